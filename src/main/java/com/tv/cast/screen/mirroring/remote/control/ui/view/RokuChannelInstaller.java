/*
 * Sends ECP HTTP requests to a Roku host through one shared instance: an apps query to check for
 * the channel, a store launch to show it, and a channel launch to start it. The check's result and
 * each successful launch are kept in installedHosts, which executor threads update and other code
 * reads.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Talks to a Roku TV over ECP (port 8060) about the app's own channel. All calls block, so they
 * run on executors only.
 */
public class RokuChannelInstaller {

    // the app's channel id in the Roku channel store, from the roku.channel.id system property
    public static final String CHANNEL_ID = System.getProperty("roku.channel.id", "dev");

    private static RokuChannelInstaller instance;

    // hosts last seen with the channel installed
    public final Set<String> installedHosts = Collections.synchronizedSet(new HashSet<String>());

    public interface InstallCallback {
        void onResult(boolean succeed);
    }

    /**
     * Lazy singleton; the class lock keeps two threads from creating two instances with separate
     * installedHosts sets.
     */
    public static synchronized RokuChannelInstaller getInstance() {
        if (instance == null) {
            instance = new RokuChannelInstaller();
        }
        return instance;
    }

    public boolean isChannelInstalled(String ip) {
        boolean installed;
        try {
            // Installed means the apps list text contains id="<CHANNEL_ID>"; with the default id
            // "dev", a response holding id="dev" counts. A timeout, a refused connection or an
            // HTTP error all count as not installed.
            String apps = request("GET", "http://" + ip + ":8060/query/apps");
            installed = apps.contains("id=\"" + CHANNEL_ID + "\"");
        } catch (IOException e) {
            installed = false;
        }
        // The set follows the latest check, so a host that lost the channel or became unreachable
        // is removed.
        if (installed) {
            installedHosts.add(ip);
        } else {
            installedHosts.remove(ip);
        }
        return installed;
    }

    /**
     * Opens the channel's page in the TV's channel store.
     */
    public void openChannelStore(String ip) {
        try {
            request("POST", "http://" + ip + ":8060/launch/11?contentID=" + CHANNEL_ID);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void launchChannel(String ip) {
        try {
            request("POST", "http://" + ip + ":8060/launch/" + CHANNEL_ID);
            // it launched, so it is installed: the connect after an install is a remote session
            installedHosts.add(ip);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * One ECP request with an empty body; returns the response text.
     */
    public static String request(String method, String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        // When a host stops answering, the call fails with an IOException after the timeout
        // instead of blocking without end.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        // An ECP POST carries no body; enabling output and closing the stream at once sends an
        // empty request body.
        if ("POST".equals(method)) {
            connection.setDoOutput(true);
            connection.getOutputStream().close();
        }
        try {
            int code = connection.getResponseCode();
            // Error statuses become IOException, so callers handle an HTTP 404 the same way as a
            // network failure.
            if (code >= 400) {
                throw new IOException("HTTP " + code + " " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads the whole body in 4 KB chunks until end of stream, then decodes it as UTF-8.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            // Runs on success and on every exception, releasing the connection.
            connection.disconnect();
        }
    }
}
