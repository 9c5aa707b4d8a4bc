/*
 * Turns one resource URL that a web page loaded into zero or more VideoUrlEvents, doing the work
 * off the main thread. parse runs findVideos on AppExecutors.backgroundExecutor. findVideos
 * settles a MIME type from the URL's extension or a HEAD request, expands an m3u8 playlist into
 * its variants through readVariants, and gives every event the batch size. A non-empty batch is
 * then posted on the UI thread through the activity. The shared instance keeps no per-call state,
 * so calls for several resources can run at the same time.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.net.Uri;

import com.tv.cast.screen.mirroring.remote.control.ui.activity.WebCastActivity;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the video streams among the resources a web page loads. Each found stream is posted as a
 * VideoUrlEvent; the events of one resource are posted together, with totalCount set to their
 * number. An HLS master playlist gives one event per variant.
 */
public class WebVideoParser {

    public static WebVideoParser instance = new WebVideoParser();

    /**
     * Captures the WIDTHxHEIGHT value of a stream tag, so "RESOLUTION=1280x720" gives "1280x720".
     */
    private static final Pattern RESOLUTION = Pattern.compile("RESOLUTION=(\\d+x\\d+)");

    public void parse(final String pageUrl, final String resourceUrl, final String pageTitle, final WebCastActivity activity) {
        // parse returns at once; the events reach EventBus subscribers later, on the main thread.
        AppExecutors.backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Network work (the HEAD request and the playlist read) happens here, off the UI
                // thread.
                final List<VideoUrlEvent> events = findVideos(resourceUrl, pageTitle);
                // A resource with no video posts nothing, so VideoCache.videoCount is left
                // untouched.
                if (events.isEmpty()) {
                    return;
                }
                // posted from the main thread in one go, so no other resource resets the batch in between
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // totalCount is counted per batch; WebCastActivity reset the count when this
                        // resource loaded, but other resources may have loaded since
                        VideoCache.videoCount = 0;
                        for (VideoUrlEvent event : events) {
                            EventBus.getDefault().post(event);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns an empty list for a null URL, for one not starting with "http" (https passes too)
     * and for a non-video type. Every event's totalCount is the list's size, so a master playlist
     * with three variants gives three events, each with totalCount 3.
     */
    private List<VideoUrlEvent> findVideos(String url, String title) {
        List<VideoUrlEvent> found = new ArrayList<>();
        if (url == null || !url.startsWith("http")) {
            return found;
        }
        String mimeType = mimeTypeOf(url);
        if (mimeType == null) {
            return found;
        }
        // Only the exact string that mimeTypeOf returns for HLS is matched here.
        if (mimeType.equals("application/x-mpegURL")) {
            try {
                // An IOException part way through keeps the variants read before it; only a list
                // left empty falls back to the playlist URL.
                readVariants(url, title, found);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A media playlist has no EXT-X-STREAM-INF lines and adds nothing, so the playlist URL
            // itself becomes the one stream.
            if (found.isEmpty()) {
                found.add(new VideoUrlEvent(url, null, title, mimeType, null, 0));
            }
        } else {
            found.add(new VideoUrlEvent(url, null, title, mimeType, null, 0));
        }
        for (VideoUrlEvent event : found) {
            event.totalCount = found.size();
        }
        return found;
    }

    /**
     * From the extension; a path without one is asked for its Content-Type.
     */
    private String mimeTypeOf(String url) {
        // Uri.getPath leaves out the query and fragment, so "clip.mp4?t=1" still matches on "mp4";
        // a null path gives no type.
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return null;
        }
        // Only the last path segment is checked, lower-cased, so a dot in a folder name such as
        // "/v1.2/stream" is not taken as an extension.
        String name = path.substring(path.lastIndexOf('/') + 1).toLowerCase(Locale.US);
        int dot = name.lastIndexOf('.');
        // An extension not in the list, such as .ts or .jpg, returns null at once with no request;
        // only names with no dot at all reach the HEAD request.
        if (dot >= 0) {
            switch (name.substring(dot + 1)) {
                case "mp4":
                case "m4v":
                    return "video/mp4";
                case "webm":
                    return "video/webm";
                case "mkv":
                    return "video/x-matroska";
                case "mov":
                    return "video/quicktime";
                case "m3u8":
                    return "application/x-mpegURL";
                default:
                    return null;
            }
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // HEAD fetches only the headers; the request is sent when getContentType is called.
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            String contentType = connection.getContentType();
            connection.disconnect();
            if (contentType == null) {
                return null;
            }
            // Parameters and case are dropped, so "Video/MP4; codecs=avc1" becomes "video/mp4".
            contentType = contentType.split(";")[0].trim().toLowerCase(Locale.US);
            // Any mpegurl spelling, such as application/vnd.apple.mpegurl, maps to the one HLS
            // string that findVideos compares against.
            if (contentType.contains("mpegurl")) {
                return "application/x-mpegURL";
            }
            if (contentType.startsWith("video/") && !contentType.equals("video/mp2t")) {
                return contentType;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A connection error, a missing Content-Type and a non-video type all end here as null, so
        // findVideos reports nothing.
        return null;
    }

    /**
     * Reads the playlist line by line. A stream tag sets variant and records its RESOLUTION, or
     * null if the tag has none; the next line that is not blank and not a comment is that
     * variant's URI. For example, "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360" followed
     * by "low/index.m3u8" adds one event with resolution "640x360". Lines before any tag, such as
     * segment URIs, are skipped.
     */
    private void readVariants(String url, String title, List<VideoUrlEvent> found) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
        String resolution = null;
        boolean variant = false;
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.startsWith("#EXT-X-STREAM-INF")) {
                variant = true;
                Matcher matcher = RESOLUTION.matcher(line);
                resolution = matcher.find() ? matcher.group(1) : null;
            } else if (variant && !line.isEmpty() && !line.startsWith("#")) {
                // A relative URI resolves against the playlist's URL, so "low/index.m3u8" next to
                // ".../a/master.m3u8" becomes ".../a/low/index.m3u8"; an absolute URI is kept as
                // it is.
                String variantUrl = new URL(new URL(url), line).toString();
                found.add(new VideoUrlEvent(variantUrl, resolution, title, "application/x-mpegURL", null, 0));
                // Cleared so that lines after this URI are not taken as variants until the next
                // tag.
                variant = false;
            }
        }
        reader.close();
        connection.disconnect();
    }
}
