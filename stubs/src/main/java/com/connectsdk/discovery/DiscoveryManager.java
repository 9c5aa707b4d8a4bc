// Stands in for ConnectSDK's DiscoveryManager (com.connectsdk.discovery), with its SSDP search.
package com.connectsdk.discovery;

import android.content.Context;

import com.connectsdk.core.Util;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.RokuService;
import com.connectsdk.service.command.ServiceCommandError;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds Roku-style TVs with SSDP. While started, a background thread sends an M-SEARCH (ST
 * roku:ecp and ST ssdp:all) every few seconds to the address in the system property
 * connectsdk.ssdp.address (default the SSDP multicast group 239.255.255.250), port
 * connectsdk.ssdp.port (default 1900). Each answer's LOCATION names the TV's description, which
 * gives its name and model. A TV is one ConnectableDevice per IP address, kept for the life of the
 * manager. Listeners hear on the main thread: onDeviceAdded once per start for each TV that
 * answers, onDeviceUpdated when its name or model changed, onDeviceRemoved when it stopped
 * answering for three searches.
 */
public class DiscoveryManager {

    public enum PairingLevel {
        OFF,
        ON
    }

    private static final long SEARCH_INTERVAL = 3000;
    private static final long DEVICE_TIMEOUT = 3 * SEARCH_INTERVAL;
    private static final Pattern FRIENDLY_NAME = Pattern.compile("<friendlyName>([^<]*)</friendlyName>");
    private static final Pattern MODEL_NAME = Pattern.compile("<modelName>([^<]*)</modelName>");

    private static DiscoveryManager instance;

    private final Context context;
    private final List<String> searchTargets = new ArrayList<>();
    private final List<DiscoveryManagerListener> listeners = new CopyOnWriteArrayList<>();
    // Roku TVs ask for no pairing, so the level changes nothing here
    private PairingLevel pairingLevel = PairingLevel.OFF;
    // the following are touched on the main thread only
    private final Map<String, ConnectableDevice> devices = new HashMap<>();
    // IP address -> when it last answered, for the devices reported since the last start()
    private final Map<String, Long> reported = new HashMap<>();
    // a search thread whose number is no longer this one stops
    private volatile int searchCount;
    private DatagramSocket socket;

    private DiscoveryManager(Context context) {
        this.context = context;
    }

    /**
     * Makes a new manager; a search of the one before is stopped.
     */
    public static synchronized void init(Context context) {
        if (instance != null) {
            instance.stop();
        }
        instance = new DiscoveryManager(context);
    }

    public static synchronized DiscoveryManager getInstance() {
        if (instance == null) {
            throw new Error("Call DiscoveryManager.init(Context) first");
        }
        return instance;
    }

    /**
     * Stops the search; the found devices are kept.
     */
    public static synchronized void destroy() {
        if (instance != null) {
            instance.stop();
        }
    }

    public void registerDefaultDeviceTypes() {
        if (!searchTargets.contains(RokuService.SEARCH_TARGET)) {
            searchTargets.add(RokuService.SEARCH_TARGET);
        }
    }

    public void setPairingLevel(PairingLevel pairingLevel) {
        this.pairingLevel = pairingLevel;
    }

    public void addListener(DiscoveryManagerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DiscoveryManagerListener listener) {
        listeners.remove(listener);
    }

    public synchronized void start() {
        if (socket != null) {
            return;
        }
        final DatagramSocket searchSocket;
        try {
            searchSocket = new DatagramSocket();
            searchSocket.setSoTimeout(500);
        } catch (IOException e) {
            reportFailure(e);
            return;
        }
        socket = searchSocket;
        reported.clear();
        final int search = ++searchCount;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                search(search, searchSocket);
            }
        }, "connectsdk-ssdp");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stop() {
        if (socket == null) {
            return;
        }
        searchCount++;
        socket.close();
        socket = null;
    }

    private void search(int search, DatagramSocket searchSocket) {
        List<String> targets = new ArrayList<>(searchTargets);
        targets.add("ssdp:all");
        byte[] buffer = new byte[2048];
        long nextSearch = 0;
        // a TV answers each search target; its description is read once a search
        Map<String, Long> described = new HashMap<>();
        try {
            InetAddress address = InetAddress.getByName(System.getProperty("connectsdk.ssdp.address", "239.255.255.250"));
            int port = Integer.parseInt(System.getProperty("connectsdk.ssdp.port", "1900"));
            while (search == searchCount) {
                long now = System.currentTimeMillis();
                if (now >= nextSearch) {
                    for (String target : targets) {
                        byte[] message = ("M-SEARCH * HTTP/1.1\r\n"
                                + "HOST: 239.255.255.250:1900\r\n"
                                + "MAN: \"ssdp:discover\"\r\n"
                                + "MX: 2\r\n"
                                + "ST: " + target + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
                        searchSocket.send(new DatagramPacket(message, message.length, address, port));
                    }
                    nextSearch = now + SEARCH_INTERVAL;
                    Util.runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            removeSilentDevices();
                        }
                    });
                }
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    searchSocket.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                String answer = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                String location = header(answer, "LOCATION");
                Long describedAt = described.get(location);
                if (location != null && (describedAt == null || now - describedAt >= SEARCH_INTERVAL / 2)) {
                    described.put(location, now);
                    onAnswer(search, answer, location);
                }
            }
        } catch (IOException e) {
            // stop() closes the socket under a blocked receive
            if (search == searchCount) {
                reportFailure(e);
            }
        }
    }

    /**
     * Takes the answers of Roku-style TVs (ST or USN naming roku:ecp) and reads their description
     * on a background thread.
     */
    private void onAnswer(final int search, String answer, final String location) {
        String st = header(answer, "ST");
        final String usn = header(answer, "USN");
        if (!((st != null && st.contains(RokuService.SEARCH_TARGET))
                || (usn != null && usn.contains(RokuService.SEARCH_TARGET)))) {
            return;
        }
        Util.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(location);
                    String description = Util.httpRequest("GET", location);
                    final String ipAddress = url.getHost();
                    final int port = url.getPort() == -1 ? 80 : url.getPort();
                    final String friendlyName = match(FRIENDLY_NAME, description, ipAddress);
                    final String modelName = match(MODEL_NAME, description, "Roku");
                    Util.runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            if (search == searchCount) {
                                onDeviceFound(ipAddress, port, usn != null ? usn : ipAddress, friendlyName, modelName);
                            }
                        }
                    });
                } catch (IOException e) {
                    reportFailure(e);
                }
            }
        });
    }

    private void onDeviceFound(String ipAddress, int port, String id, String friendlyName, String modelName) {
        ConnectableDevice device = devices.get(ipAddress);
        boolean changed = false;
        if (device == null) {
            device = new ConnectableDevice(id, ipAddress, friendlyName, modelName, new RokuService(ipAddress, port));
            devices.put(ipAddress, device);
        } else if (!friendlyName.equals(device.getFriendlyName()) || !modelName.equals(device.getModelName())) {
            device.setFriendlyName(friendlyName);
            device.setModelName(modelName);
            changed = true;
        }
        boolean added = !reported.containsKey(ipAddress);
        reported.put(ipAddress, System.currentTimeMillis());
        for (DiscoveryManagerListener listener : listeners) {
            if (added) {
                listener.onDeviceAdded(this, device);
            } else if (changed) {
                listener.onDeviceUpdated(this, device);
            }
        }
    }

    private void removeSilentDevices() {
        long now = System.currentTimeMillis();
        Iterator<Map.Entry<String, Long>> iterator = reported.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Long> entry = iterator.next();
            if (now - entry.getValue() > DEVICE_TIMEOUT) {
                iterator.remove();
                for (DiscoveryManagerListener listener : listeners) {
                    listener.onDeviceRemoved(this, devices.get(entry.getKey()));
                }
            }
        }
    }

    private void reportFailure(final IOException e) {
        Util.runOnUI(new Runnable() {
            @Override
            public void run() {
                for (DiscoveryManagerListener listener : listeners) {
                    listener.onDiscoveryFailed(DiscoveryManager.this, new ServiceCommandError(e.getMessage()));
                }
            }
        });
    }

    private static String header(String answer, String name) {
        for (String line : answer.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    private static String match(Pattern pattern, String text, String otherwise) {
        Matcher matcher = pattern.matcher(text);
        return matcher.find() ? matcher.group(1) : otherwise;
    }
}
