/*
 * Tears down every channel of a NetworkClient on the libGDX application thread once its transport
 * closes. It resets sync state, tells the callback whether the last sync op code was 9999, and
 * marks the client closed. It then stops the keep-alive, the datagram socket and the STOMP client.
 */
package app.network;

import app.util2.DebugFlags;

import com.badlogic.gdx.Gdx;

class DisconnectCallback implements Runnable {
    final DisconnectTask task;

    DisconnectCallback(DisconnectTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.client.clearSyncState();
        task.callback.accept(task.client.syncOpCode == 9999);
        task.client.setOpen(false);
        if (DebugFlags.isEnabled()) {
            Gdx.app.log("SOCKET", "Socket closed");
        }
        if (task.client.keepAliveTask != null && !task.client.keepAliveTask.isDone()) {
            task.client.keepAliveTask.cancel(true);
        }
        if (task.client.udpSocket != null) {
            task.client.udpSocket.close();
        }

        if (task.client.stompClient != null
                && task.client.stompClient.isConnected()) {
            task.client.stompClient.close();
            // Clearing this ends the busy-wait loop in the task started by connectWebSocket. It is
            // only cleared when the STOMP client is still connected.
            task.client.handling = false;
        }
    }
}
