/*
 * Client builder that turns a connection request into a GamesClientImpl, handing over the context,
 * the looper, the client settings, extras derived from those settings, and both connection
 * listeners.
 */
package games.client;

import android.content.Context;
import android.os.Looper;
import com.google.android.gms.games.internal.GamesClientImpl;

final class GamesClientFactory
  extends com.google.android.gms.common.api.Api.AbstractClientBuilder
{
  @Override
  public final com.google.android.gms.common.api.Api.Client buildClient(Context context, Looper looper, com.google.android.gms.common.internal.ClientSettings settings, Object options, com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks callbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener failedListener)
  {
    // Options of any other type fail this cast with ClassCastException; the cast value is not
    // passed on.
    GameOptions gameOptions = (GameOptions)options;
    return new GamesClientImpl(context, looper, true, settings, GamesClientImpl.extrasFor(settings), callbacks, failedListener);
  }
}
