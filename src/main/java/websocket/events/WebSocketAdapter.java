/*
 * Gives empty bodies for 24 of the WebSocketListener callbacks, so a subclass overrides only the
 * events it needs. The class stays abstract because onConnected, onDisconnected, onTextMessage and
 * onFrameSwitch have no body here, so every concrete subclass must supply those four. Each
 * provided method ignores its arguments and keeps no state.
 */
package websocket.events;

import com.neovisionaries.ws.client.ThreadType;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.neovisionaries.ws.client.WebSocketState;

import java.util.List;

/**
 * Adapter class of {@link WebSocketListener}
 */
public abstract class WebSocketAdapter implements WebSocketListener {
    /**
     * Unless overridden, a Throwable passed here is discarded and nothing is logged.
     */
    @Override
    public void onCallbackError(WebSocket websocket, Throwable t) {

    }

    @Override
    public void onFrameSent(WebSocket websocket, WebSocketFrame frame) {

    }

    @Override
    public void onThreadCreated(WebSocket websocket, ThreadType threadType, Thread thread) {

    }

    @Override
    public void onThreadStarted(WebSocket websocket, ThreadType threadType, Thread thread) {

    }

    @Override
    public void onFrameSending(WebSocket websocket, WebSocketFrame frame) {

    }

    @Override
    public void onThreadStopping(WebSocket websocket, ThreadType threadType, Thread thread) {

    }

    @Override
    public void onFrameReceived(WebSocket websocket, WebSocketFrame frame) {

    }

    /**
     * Error callbacks such as this one, onConnectError, onFrameError, onFrameSendError,
     * onSendingFramesError and onSendingBinaryError do nothing by default. A subclass that must
     * react to failures has to override them.
     */
    @Override
    public void onBinaryMessageError(WebSocket websocket, WebSocketException cause, byte[] data) {

    }

    @Override
    public void onSendingFramesError(WebSocket websocket, WebSocketException exception, List<WebSocketFrame> frames) {

    }

    @Override
    public void onHandshakeHeaders(WebSocket websocket, String statusLine, List<String[]> headers) {

    }

    /**
     * Incoming binary data is ignored unless a subclass overrides this.
     */
    @Override
    public void onBinaryMessage(WebSocket websocket, byte[] binary) {

    }

    @Override
    public void onPingFrame(WebSocket websocket, WebSocketFrame frame) {

    }

    @Override
    public void onPongFrame(WebSocket websocket, WebSocketFrame frame) {

    }

    @Override
    public void onCloseFrame(WebSocket websocket, WebSocketFrame frame) {

    }

    @Override
    public void onTextFrame(WebSocket websocket, WebSocketFrame frame) {

    }

    @Override
    public void onConnectError(WebSocket websocket, WebSocketException exception) {

    }

    @Override
    public void onFrameError(WebSocket websocket, WebSocketException cause, WebSocketFrame frame) {

    }

    @Override
    public void onFrameSendError(WebSocket websocket, WebSocketException cause, WebSocketFrame frame) {

    }

    @Override
    public void onContinuationFrame(WebSocket websocket, WebSocketFrame frame) {

    }

    @Override
    public void onUnknownFrame(WebSocket websocket, WebSocketFrame frame) {

    }

    @Override
    public void onSendingBinary(WebSocket websocket, byte[] binary) {

    }

    @Override
    public void onSendingBinaryError(WebSocket websocket, WebSocketException cause, byte[] binary) {

    }

    /**
     * State changes are not tracked here. A subclass that needs the current state must override
     * this and store it.
     */
    @Override
    public void onStateChanged(WebSocket websocket, WebSocketState newState) {

    }

    @Override
    public void onFrameDispatched(WebSocket websocket, WebSocketFrame frame) {

    }
}
