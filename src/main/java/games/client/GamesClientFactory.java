package games.client;

import android.content.Context;
import android.os.Looper;
import games.api.GamesClient;

final class GamesClientFactory
  extends com.google.android.gms.common.api.a_2.a_3
{
  @Override
  public final com.google.android.gms.common.api.a_2.f_2 buildClient(Context context, Looper looper, com.google.android.gms.common.internal.f_2 settings, Object options, com.google.android.gms.common.api.e_2.b_2 callbacks, com.google.android.gms.common.api.e_2.c_2 failedListener)
  {
    // A null options value passes this cast; any type other than GameOptions throws
    // ClassCastException.
    GameOptions gameOptions = (GameOptions)options;
    return new GamesClient(context, looper, true, settings, GamesClient.extrasFor(settings), callbacks, failedListener);
  }
}
