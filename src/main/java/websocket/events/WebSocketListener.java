/*
 * Declares 28 callbacks, each taking the WebSocket it concerns as its first argument. They cover
 * state changes, connection and handshake, frames sent and received, whole text and binary
 * messages, errors, and worker threads. The socket, frame, state, exception and thread-type types
 * come from the nv-websocket-client library. Every method returns void, so an implementation acts
 * only through side effects.
 */
package websocket.events;

import com.neovisionaries.ws.client.ThreadType;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.neovisionaries.ws.client.WebSocketState;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 监听WebSocket事件的接口
 * </p>
 */
public interface WebSocketListener {
    void onStateChanged(WebSocket websocket, WebSocketState newState);

    /**
     * Headers arrive as a map from a name to a list of values, so one header name can carry
     * several values.
     */
    void onConnected(WebSocket websocket, Map<String, List<String>> headers);

    void onDisconnected(WebSocket websocket, WebSocketException cause);

    void onConnectError(WebSocket websocket, WebSocketException exception);

    void onFrameReceived(WebSocket websocket, WebSocketFrame frame);

    void onFrameSent(WebSocket websocket, WebSocketFrame frame);

    /**
     * Takes the whole list of frames that failed, whereas onFrameSendError names a single frame.
     */
    void onSendingFramesError(WebSocket websocket, WebSocketException exception, List<WebSocketFrame> frames);

    void onFrameError(WebSocket websocket, WebSocketException cause, WebSocketFrame frame);

    /**
     * Gives the status line separately; headers come as a list of string arrays rather than a map.
     */
    void onHandshakeHeaders(WebSocket websocket, String statusLine, List<String[]> headers);

    void onFrameSendError(WebSocket websocket, WebSocketException cause, WebSocketFrame frame);

    void onPingFrame(WebSocket websocket, WebSocketFrame frame);

    void onPongFrame(WebSocket websocket, WebSocketFrame frame);

    void onCloseFrame(WebSocket websocket, WebSocketFrame frame);

    void onTextFrame(WebSocket websocket, WebSocketFrame frame);

    void onTextMessage(WebSocket websocket, String text);

    void onBinaryMessage(WebSocket websocket, byte[] binary);

    void onSendingBinary(WebSocket websocket, byte[] binary);

    void onSendingBinaryError(WebSocket websocket, WebSocketException cause, byte[] binary);

    void onBinaryMessageError(WebSocket websocket, WebSocketException cause, byte[] data);

    void onContinuationFrame(WebSocket websocket, WebSocketFrame frame);

    void onUnknownFrame(WebSocket websocket, WebSocketFrame frame);

    /**
     * Receives any Throwable, not only a WebSocketException.
     */
    void onCallbackError(WebSocket websocket, Throwable t);

    /**
     * Receives two frames and a boolean flag.
     */
    void onFrameSwitch(WebSocket websocket, WebSocketFrame previous, WebSocketFrame next, boolean hasIncompatibility);

    void onFrameDispatched(WebSocket websocket, WebSocketFrame frame);

    /**
     * The three thread callbacks name the thread's role through ThreadType and pass the Thread
     * itself.
     */
    void onThreadCreated(WebSocket websocket, ThreadType threadType, Thread thread);

    void onThreadStarted(WebSocket websocket, ThreadType threadType, Thread thread);

    void onFrameSending(WebSocket websocket, WebSocketFrame frame);

    void onThreadStopping(WebSocket websocket, ThreadType threadType, Thread thread);
}
