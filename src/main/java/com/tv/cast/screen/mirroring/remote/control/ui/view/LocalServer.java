/*
 * NanoHTTPD server from which the TV fetches the phone's media. serve routes /roku_channel to
 * rokuChannelReport, which stores a reported position in CastState and posts a RokuChannelEvent.
 * Any other path is looked up first under the external-storage root, then as an absolute path, and
 * only files inside the storage volumes folder are served. A bytes Range header yields 206 with
 * Content-Range, and HEAD returns headers only. startServer keeps a single running instance in a
 * static field.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.os.Environment;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * The phone's file server. A file under the external-storage root is served at the part of its
 * path after "/0/": /storage/emulated/0/Movies/a.mp4 is http://ip:12989/Movies/a.mp4. A file on
 * another volume of the storage folder (a memory card) is served at its whole path. Range
 * requests get 206 so the TV can seek. The app's Roku channel reports its play status and
 * position to /roku_channel?type=..&value=..
 */
public class LocalServer extends NanoHTTPD {

    /**
     * The instance startServer created. It is reset to null when start fails, so the next call
     * tries again.
     */
    private static LocalServer server;

    public LocalServer() {
        // Constants.PORT is a string, so it is parsed here; ItemClickListener builds its URLs from
        // the same constant.
        super(Integer.parseInt(Constants.PORT));
    }

    /**
     * Starts the server unless it is already running.
     */
    public static synchronized void startServer() {
        // Together with synchronized, this check means concurrent calls start at most one server.
        if (server != null && server.isAlive()) {
            return;
        }
        server = new LocalServer();
        try {
            // The second argument makes NanoHTTPD's threads daemon threads, so they do not keep
            // the process alive.
            server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        } catch (IOException e) {
            e.printStackTrace();
            server = null;
        }
    }

    /** Whether the file lies inside the folder that holds the storage volumes (/storage). */
    static boolean inStorage(File file) {
        try {
            // Two levels up from the external-storage directory: /storage/emulated/0 gives
            // /storage.
            File volumes = Environment.getExternalStorageDirectory().getParentFile().getParentFile();
            // Canonical paths resolve .. and symbolic links before the prefix check. The added
            // separator stops a sibling such as /storageX from matching.
            return file.getCanonicalPath().startsWith(volumes.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public Response serve(IHTTPSession session) {
        // the path arrives URL-decoded and without the query
        String path = session.getUri().replaceAll("/+", "/");
        if (path.equals("/roku_channel")) {
            return rokuChannelReport(session.getParameters());
        }
        // The relative lookup comes first: /Movies/a.mp4 resolves to
        // /storage/emulated/0/Movies/a.mp4. Only when that is not a file is the request path used
        // as an absolute path.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        if (!file.isFile()) {
            file = new File(path);
        }
        if (!file.isFile() || !inStorage(file)) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
        }
        String mimeType = getMimeTypeForFile(file.getName());
        long length = file.length();
        long start = 0;
        // Without a Range header the whole file is sent, from 0 to length - 1.
        long end = length - 1;
        String range = session.getHeaders().get("range");
        boolean partial = range != null && range.startsWith("bytes=");
        if (partial) {
            // Only the first range of a comma-separated list is used. Splitting with limit -1
            // keeps an empty side, so "-500" and "100-" both give two parts.
            String[] parts = range.substring("bytes=".length()).split(",")[0].trim().split("-", -1);
            if (parts[0].isEmpty()) {
                // A suffix range counts from the end: bytes=-500 on a 2000-byte file gives start
                // 1500 and end 1999. A suffix longer than the file starts at 0.
                start = Math.max(length - Long.parseLong(parts[1]), 0);
            } else {
                start = Long.parseLong(parts[0]);
                if (!parts[1].isEmpty()) {
                    // An end past the file is clamped: bytes=100-99999 on 2000 bytes sends 100 to
                    // 1999. bytes=100- runs to the last byte.
                    end = Math.min(Long.parseLong(parts[1]), length - 1);
                }
            }
            if (start >= length || start > end) {
                Response response = newFixedLengthResponse(Response.Status.RANGE_NOT_SATISFIABLE, MIME_PLAINTEXT, "");
                response.addHeader("Content-Range", "bytes */" + length);
                return response;
            }
        }
        // The number of bytes to send; bytes=100-199 gives 100.
        long count = end - start + 1;
        Response.Status status = partial ? Response.Status.PARTIAL_CONTENT : Response.Status.OK;
        Response response;
        if (session.getMethod() == Method.HEAD) {
            // HEAD sends no body, so Content-Length is set by hand to the size a GET would send.
            response = newFixedLengthResponse(status, mimeType, null, 0);
            response.addHeader("Content-Length", String.valueOf(count));
        } else {
            try {
                InputStream in = new FileInputStream(file);
                // After skipping, the stream starts at the range start, and count limits how much
                // NanoHTTPD sends from it.
                in.skip(start);
                response = newFixedLengthResponse(status, mimeType, in, count);
            } catch (IOException e) {
                return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.getMessage());
            }
        }
        if (partial) {
            response.addHeader("Content-Range", "bytes " + start + "-" + end + "/" + length);
        }
        response.addHeader("Accept-Ranges", "bytes");
        response.addHeader("Access-Control-Allow-Origin", "*");
        return response;
    }

    private Response rokuChannelReport(Map<String, List<String>> params) {
        // A missing parameter becomes an empty string, and only the first value of each is used.
        String type = params.containsKey("type") ? params.get("type").get(0) : "";
        String value = params.containsKey("value") ? params.get("value").get(0) : "";
        // isDigitsOnly accepts an empty string, hence the extra check. Only a non-empty, all-digit
        // position report updates CastState.position, but every report of any type is still posted
        // as an event.
        if (("video_position".equals(type) || "audio_position".equals(type)) && TextUtils.isDigitsOnly(value) && !value.isEmpty()) {
            CastState.position = Integer.parseInt(value);
        }
        EventBus.getDefault().post(new RokuChannelEvent(type, value));
        // The reply is always 200 with an empty body, whatever was reported.
        return newFixedLengthResponse(Response.Status.OK, MIME_PLAINTEXT, "");
    }
}
