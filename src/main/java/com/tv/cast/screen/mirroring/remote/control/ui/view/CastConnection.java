/*
 * Runs one NanoWSD server on the given port. Plain HTTP requests get the cast page, and WebSocket
 * requests are upgraded to a PageSocket. The most recently opened socket is the one send writes
 * to, and its close clears both connected and the shared CastManager.webCastConnected flag.
 * Incoming JSON is routed by type: progress becomes a ProgressEvent, and any other message becomes
 * a ConnectionEvent. A connection success also sets both flags and starts LocalServer. Call start
 * before the page can connect, and stop to end the session.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;

/**
 * The browser-cast session: an HTTP server that gives the TV browser the cast page
 * (assets/cast/index.html), and the WebSocket the page opens back to it. Commands go to the page
 * as the JSON strings CastController builds; the page reports
 * {"type":"connection","value":"connection_success"}, {"type":"playStatus","value":"playPlaying"}
 * and {"type":"progress","value":seconds}.
 */
public class CastConnection extends CastSession {

    /**
     * Set only once the page reports connection_success, not when the socket opens.
     */
    public boolean connected;
    private final Context context;
    private final NanoWSD server;
    /**
     * Last opened page socket; written by the server's connection threads and read by send, which
     * copies it to a local first.
     */
    private NanoWSD.WebSocket socket;

    public CastConnection(Context context, int port) {
        // The application context is kept, so the session does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.server = new NanoWSD(port) {
            @Override
            protected WebSocket openWebSocket(IHTTPSession handshake) {
                return new PageSocket(handshake);
            }

            @Override
            protected Response serveHttp(IHTTPSession session) {
                try {
                    // Every path gets the same page; the request's URI and method are never looked
                    // at.
                    InputStream page = CastConnection.this.context.getAssets().open("cast/index.html");
                    return NanoHTTPD.newChunkedResponse(Response.Status.OK, NanoHTTPD.MIME_HTML, page);
                } catch (IOException e) {
                    // An unreadable asset gives a 500 response with the exception message as a
                    // plain-text body.
                    return NanoHTTPD.newFixedLengthResponse(Response.Status.INTERNAL_ERROR, NanoHTTPD.MIME_PLAINTEXT, e.getMessage());
                }
            }
        };
    }

    /**
     * Throws IOException if the port cannot be bound; the second argument runs the server thread
     * as a daemon.
     */
    public void start() throws IOException {
        // no read timeout: the page's socket stays open while nothing is sent
        server.start(0, true);
    }

    public boolean isAlive() {
        return server.isAlive();
    }

    public void stop() {
        server.stop();
        // The flags are reset here directly, without waiting for any socket's onClose.
        connected = false;
        CastManager.webCastConnected = false;
    }

    /**
     * Sends a command to the connected page.
     */
    public void send(String message) {
        // Read once, so a concurrent onClose setting the field to null cannot slip in between the
        // check and the send.
        NanoWSD.WebSocket current = socket;
        // With no page connected, the message is dropped silently.
        if (current == null) {
            return;
        }
        try {
            current.send(message);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private class PageSocket extends NanoWSD.WebSocket {

        PageSocket(NanoHTTPD.IHTTPSession handshake) {
            super(handshake);
        }

        @Override
        protected void onOpen() {
            // A newer page connection replaces the older one as send's target; the older socket is
            // not closed here, it is just no longer written to.
            socket = this;
        }

        @Override
        protected void onClose(NanoWSD.WebSocketFrame.CloseCode code, String reason, boolean initiatedByRemote) {
            // Only the current socket clears state, so closing a replaced older socket does not
            // mark the live one as disconnected.
            if (socket == this) {
                socket = null;
                connected = false;
                CastManager.webCastConnected = false;
            }
        }

        @Override
        protected void onMessage(NanoWSD.WebSocketFrame message) {
            try {
                // A payload that is not a JSON object throws JSONException and is only logged.
                JSONObject json = new JSONObject(message.getTextPayload());
                String type = json.optString("type");
                // Progress skips the connection handling; optDouble gives NaN when value is
                // missing or not a number.
                if ("progress".equals(type)) {
                    EventBus.getDefault().post(new ProgressEvent(json.optDouble("value")));
                    return;
                }
                String value = json.optString("value");
                // Only this exact pair marks the session connected and starts the phone's local
                // server.
                if ("connection".equals(type) && "connection_success".equals(value)) {
                    connected = true;
                    CastManager.webCastConnected = true;
                    LocalServer.startServer();
                }
                // Every non-progress message, including play status, is posted with its raw type
                // and value.
                EventBus.getDefault().post(new ConnectionEvent(type, value));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPong(NanoWSD.WebSocketFrame pong) {
        }

        /**
         * I/O errors are swallowed; connection state changes only in onClose.
         */
        @Override
        protected void onException(IOException exception) {
        }
    }
}
