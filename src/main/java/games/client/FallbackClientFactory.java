package games.client;

import android.content.Context;
import android.os.Looper;
import games.api.GamesClient;

final class FallbackClientFactory
  extends com.google.android.gms.common.api.a_2.a_3
{
  /**
   * This never returns a client; every call ends in NullPointerException.
   */
  @Override
  public final com.google.android.gms.common.api.a_2.f_2 buildClient(Context context, Looper looper, com.google.android.gms.common.internal.f_2 settings, Object options, com.google.android.gms.common.api.e_2.b_2 callbacks, com.google.android.gms.common.api.e_2.c_2 failedListener)
  {
    // A non-BoardPosition options value throws ClassCastException first.
    BoardPosition position = (BoardPosition)options;
    int code = GamesClient.code;
    
    throw null;
  }
}
