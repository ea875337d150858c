/*
 * Transport close callback that only reposts the teardown to the libGDX application thread,
 * through a DisconnectCallback that reads this task's fields.
 */
package app.network;

import functional.Callback;

import com.badlogic.gdx.Gdx;

class DisconnectTask implements Runnable {
    final NetworkClient client;
    final Callback callback;

    DisconnectTask(NetworkClient client, Callback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void run() {
        Gdx.app.postRunnable(new DisconnectCallback(this));
    }
}
