/*
 * Client builder whose buildClient casts the options object to BoardPosition and reads
 * GamesClientImpl.code, then ends with throw null, so a call raises NullPointerException rather
 * than returning a client.
 */
package games.client;

import android.content.Context;
import android.os.Looper;
import com.google.android.gms.games.internal.GamesClientImpl;

final class FallbackClientFactory
  extends com.google.android.gms.common.api.Api.AbstractClientBuilder
{
  @Override
  public final com.google.android.gms.common.api.Api.Client buildClient(Context context, Looper looper, com.google.android.gms.common.internal.ClientSettings settings, Object options, com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks callbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener failedListener)
  {
    BoardPosition position = (BoardPosition)options;
    int code = GamesClientImpl.code;
    
    throw null;
  }
}
