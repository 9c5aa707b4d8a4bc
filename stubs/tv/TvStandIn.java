// Stands in for a Roku-style TV on this machine: SSDP discovery and the ECP HTTP interface
// (port 8060), with a media player that fetches what it is told to play. Plain JDK, one file.
//
// Run:  java stubs/tv/TvStandIn.java [--no-channel] [--port 8060] [--ssdp-port 1900] [--channel-id dev]
//                                    [--duration 60000]
// Test: TvStandIn.start(8060, 1900, true); ... TvStandIn.CALLS ...; TvStandIn.stop();
//
// Listens on 127.0.0.1 only, and fetches media and sends reports only to 127.0.0.1 / localhost.
//
// SSDP (UDP 127.0.0.1:<ssdp port>): answers an M-SEARCH for ST roku:ecp or ssdp:all with
//   ST roku:ecp, USN uuid:roku:ecp:<serial>, LOCATION http://127.0.0.1:<port>/
// HTTP (127.0.0.1:<port>):
//   GET  /                      device description (friendlyName, modelName, UDN)
//   GET  /query/device-info     ECP device info
//   GET  /query/apps            installed channels; the app's channel (id from --channel-id or the
//                               system property roku.channel.id, default "dev") unless --no-channel
//   GET  /query/media-player    <player error="false" state="play|pause|buffer|stop|close">
//                               <position>N ms</position><duration>N ms</duration><volume>0..100</volume>
//   POST /keypress/<key>, /keydown/<key>, /keyup/<key>   Roku keys; Lit_<c> types a character
//   POST /launch/<id>           11?contentID=<id> opens a channel's store page; else starts a channel
//   POST /install/<id>          opens the channel's store page; Select there installs it
//   POST /input/15985?t=v|a|p&u=<url>[&title=<t>]   plays a video / audio / shows a photo
//   POST /input/15985?control=play|pause|stop | control=seek&position=<n> | control=volume&level=<0..100>
// The player: on a launch it reads the media with HEAD (size) and a GET of the first 64 KB, takes
// the length from an MP4 header or an MP3 frame when it finds one (else --duration), goes from
// "buffer" to "play", advances the position while playing and goes to "stop" at the end.
// With the app's channel installed, video and audio play in that channel, as the app's remote
// session expects: seek positions are in seconds, and every second while it has media the channel
// reports to the phone at http://<media url host:port>/roku_channel?type=status&value=playing|
// paused|buffering|finished|stopped and type=video_position|audio_position&value=<ms>.
// Without it the built-in player takes seek positions in milliseconds.
// Each call is printed as one line and kept in CALLS.

package tv;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class TvStandIn {

    public static final String SERIAL = "YN00STANDIN1";
    public static final String FRIENDLY_NAME = "Living Room Roku TV";
    public static final String MODEL_NAME = "Roku TV";
    public static final String PLAYER_APP_ID = "15985";
    private static final int FETCH_BYTES = 64 * 1024;

    /** Every call received, one line each ("POST /keypress/Select", "SSDP M-SEARCH roku:ecp", "FETCH ..."). */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    public static volatile String channelId = System.getProperty("roku.channel.id", "dev");
    public static volatile boolean channelInstalled = true;
    public static volatile long defaultDuration = 60000;

    // the player; guarded by the class lock
    public static String state = "close";
    public static String mediaUrl;
    public static String mediaType;
    public static String mediaTitle;
    public static long duration;
    public static int volume = 50;
    public static boolean error;
    // the launched media plays in the app's channel
    public static boolean inChannel;
    private static long positionBase;
    private static long playingSince;
    private static int launchCount;
    // the channel whose store page is showing, or null
    public static String storeContentId;

    private static HttpServer http;
    private static DatagramSocket ssdp;
    private static ExecutorService background;
    private static int httpPort;

    public static void main(String[] args) throws IOException {
        int port = 8060;
        int ssdpPort = Integer.parseInt(System.getProperty("connectsdk.ssdp.port", "1900"));
        boolean channel = true;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--no-channel":
                    channel = false;
                    break;
                case "--port":
                    port = Integer.parseInt(args[++i]);
                    break;
                case "--ssdp-port":
                    ssdpPort = Integer.parseInt(args[++i]);
                    break;
                case "--channel-id":
                    channelId = args[++i];
                    break;
                case "--duration":
                    defaultDuration = Long.parseLong(args[++i]);
                    break;
                default:
                    System.err.println("usage: java TvStandIn.java [--no-channel] [--port 8060] [--ssdp-port 1900] "
                            + "[--channel-id dev] [--duration 60000]");
                    System.exit(2);
            }
        }
        start(port, ssdpPort, channel);
        System.out.println("TV stand-in: HTTP 127.0.0.1:" + port + ", SSDP 127.0.0.1:" + ssdpPort
                + ", channel " + channelId + (channel ? " installed" : " not installed"));
    }

    public static synchronized void start(int port, int ssdpPort, boolean withChannel) throws IOException {
        CALLS.clear();
        channelInstalled = withChannel;
        reset();
        volume = 50;
        storeContentId = null;
        httpPort = port;
        background = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "tv-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", TvStandIn::handle);
        http.setExecutor(background);
        http.start();
        ssdp = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), ssdpPort));
        final DatagramSocket socket = ssdp;
        Thread thread = new Thread(() -> answerSearches(socket), "tv-stand-in-ssdp");
        thread.setDaemon(true);
        thread.start();
        // the channel's reports, once a second
        background.execute(TvStandIn::reportLoop);
    }

    public static synchronized void stop() {
        if (http == null) {
            return;
        }
        http.stop(0);
        ssdp.close();
        background.shutdownNow();
        http = null;
        ssdp = null;
    }

    private static void log(String call) {
        CALLS.add(call);
        System.out.println("TV: " + call);
    }

    // ---- SSDP

    private static void answerSearches(DatagramSocket socket) {
        byte[] buffer = new byte[2048];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                return;
            }
            String message = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
            if (!message.startsWith("M-SEARCH")) {
                continue;
            }
            String st = "";
            for (String line : message.split("\r\n")) {
                if (line.toUpperCase().startsWith("ST:")) {
                    st = line.substring(3).trim();
                }
            }
            log("SSDP M-SEARCH " + st);
            if (!st.equals("roku:ecp") && !st.equals("ssdp:all")) {
                continue;
            }
            byte[] answer = ("HTTP/1.1 200 OK\r\n"
                    + "Cache-Control: max-age=3600\r\n"
                    + "ST: roku:ecp\r\n"
                    + "USN: uuid:roku:ecp:" + SERIAL + "\r\n"
                    + "Ext: \r\n"
                    + "Server: Roku/12.0.0 UPnP/1.0 Roku/12.0.0\r\n"
                    + "LOCATION: http://127.0.0.1:" + httpPort + "/\r\n\r\n").getBytes(StandardCharsets.UTF_8);
            try {
                socket.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
            } catch (IOException e) {
                return;
            }
        }
    }

    // ---- HTTP

    private static void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        log(method + " " + exchange.getRequestURI().getRawPath() + (query != null ? "?" + query : ""));
        Map<String, String> params = parseQuery(query);
        int code = 200;
        String body = "";
        if (method.equals("GET") && path.equals("/")) {
            body = description();
        } else if (method.equals("GET") && path.equals("/query/device-info")) {
            body = deviceInfo();
        } else if (method.equals("GET") && path.equals("/query/apps")) {
            body = apps();
        } else if (method.equals("GET") && path.equals("/query/media-player")) {
            body = mediaPlayer();
        } else if (method.equals("POST") && path.startsWith("/keypress/")) {
            keypress(decode(path.substring("/keypress/".length())));
        } else if (method.equals("POST") && (path.startsWith("/keydown/") || path.startsWith("/keyup/"))) {
            // a held key does what a press does once, on its release
            if (path.startsWith("/keyup/")) {
                keypress(decode(path.substring("/keyup/".length())));
            }
        } else if (method.equals("POST") && path.startsWith("/launch/")) {
            code = launch(path.substring("/launch/".length()), params);
        } else if (method.equals("POST") && path.startsWith("/install/")) {
            synchronized (TvStandIn.class) {
                storeContentId = path.substring("/install/".length());
            }
        } else if (method.equals("POST") && path.equals("/input/" + PLAYER_APP_ID)) {
            code = input(params);
        } else {
            // Other ECP requests a Roku serves, such as /query/active-app, /query/icon/<id> and
            // /search/browse, get 404 here.
            code = 404;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        if (!body.isEmpty()) {
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        }
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
        }
        exchange.close();
    }

    private static String description() {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n"
                + "<root xmlns=\"urn:schemas-upnp-org:device-1-0\">\n"
                + "<specVersion><major>1</major><minor>0</minor></specVersion>\n"
                + "<device>\n"
                + "<deviceType>urn:roku-com:device:player:1-0</deviceType>\n"
                + "<friendlyName>" + FRIENDLY_NAME + "</friendlyName>\n"
                + "<manufacturer>Roku</manufacturer>\n"
                + "<modelName>" + MODEL_NAME + "</modelName>\n"
                + "<modelNumber>7000X</modelNumber>\n"
                + "<serialNumber>" + SERIAL + "</serialNumber>\n"
                + "<UDN>uuid:roku:ecp:" + SERIAL + "</UDN>\n"
                + "</device>\n"
                + "</root>\n";
    }

    private static String deviceInfo() {
        // A Roku's device-info has many more elements, such as its software version and network
        // details; only these are sent here, and power-mode is always PowerOn.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n"
                + "<device-info>\n"
                + "<udn>uuid:roku:ecp:" + SERIAL + "</udn>\n"
                + "<serial-number>" + SERIAL + "</serial-number>\n"
                + "<vendor-name>Roku</vendor-name>\n"
                + "<model-name>" + MODEL_NAME + "</model-name>\n"
                + "<model-number>7000X</model-number>\n"
                + "<friendly-device-name>" + FRIENDLY_NAME + "</friendly-device-name>\n"
                + "<is-tv>true</is-tv>\n"
                + "<power-mode>PowerOn</power-mode>\n"
                + "</device-info>\n";
    }

    private static String apps() {
        // A fixed list here; a Roku lists the channels actually installed, with their own
        // versions.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n"
                + "<apps>\n"
                + "<app id=\"12\" type=\"appl\" version=\"5.2.0\">Netflix</app>\n"
                + "<app id=\"837\" type=\"appl\" version=\"2.21.0\">YouTube</app>\n"
                + (channelInstalled ? "<app id=\"" + channelId + "\" type=\"appl\" version=\"1.0.0\">Cast Receiver</app>\n" : "")
                + "</apps>\n";
    }

    private static synchronized String mediaPlayer() {
        long position = position();
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
        xml.append("<player error=\"").append(error).append("\" state=\"").append(state).append("\">\n");
        if (mediaUrl != null) {
            xml.append("<plugin id=\"").append(inChannel ? channelId : PLAYER_APP_ID).append("\" name=\"")
                    .append(inChannel ? "Cast Receiver" : "Play on Roku").append("\"/>\n");
            xml.append("<position>").append(position).append(" ms</position>\n");
            xml.append("<duration>").append(duration).append(" ms</duration>\n");
            xml.append("<is_live>false</is_live>\n");
        }
        xml.append("<volume>").append(volume).append("</volume>\n");
        xml.append("</player>\n");
        return xml.toString();
    }

    // ---- keys and channels

    private static synchronized void keypress(String key) {
        switch (key) {
            case "Play":
                if (state.equals("play")) {
                    pause();
                } else if (mediaUrl != null) {
                    play();
                }
                break;
            case "Fwd":
                // Fwd and Rev jump 10 s here; on a Roku they start fast-forward or rewind
                // scanning, and InstantReplay, which is ignored here, skips back.
                seekTo(position() + 10000);
                break;
            case "Rev":
                seekTo(position() - 10000);
                break;
            case "VolumeUp":
                volume = Math.min(volume + 1, 100);
                break;
            case "VolumeDown":
                volume = Math.max(volume - 1, 0);
                break;
            case "Select":
                // "Install" on a channel's store page
                if (storeContentId != null && storeContentId.equals(channelId)) {
                    channelInstalled = true;
                }
                break;
            case "Back":
            case "Home":
                if (storeContentId != null) {
                    storeContentId = null;
                } else {
                    reset();
                }
                break;
            default:
                // Lit_<c> and the other keys move nothing the stand-in shows
                break;
        }
    }

    private static synchronized int launch(String id, Map<String, String> params) {
        if (id.equals("11")) {
            storeContentId = params.get("contentID");
            return 200;
        }
        if (id.equals(channelId) && !channelInstalled) {
            return 404;
        }
        // Nothing is started here: a launch only closes the store page, and no active app is kept,
        // so the player's media stays as it was.
        storeContentId = null;
        return 200;
    }

    // ---- the player

    private static int input(Map<String, String> params) {
        String control = params.get("control");
        if (control == null) {
            String type = params.get("t");
            String url = params.get("u");
            if (type == null || url == null) {
                return 400;
            }
            final int launch;
            synchronized (TvStandIn.class) {
                reset();
                mediaUrl = url;
                mediaType = type;
                mediaTitle = params.get("title");
                inChannel = channelInstalled && !type.equals("p");
                state = "buffer";
                launch = ++launchCount;
            }
            background.execute(() -> fetch(launch, url));
            return 200;
        }
        synchronized (TvStandIn.class) {
            switch (control) {
                case "play":
                    if (mediaUrl != null && !state.equals("buffer")) {
                        play();
                    }
                    break;
                case "pause":
                    if (state.equals("play")) {
                        pause();
                    }
                    break;
                case "stop":
                    reset();
                    break;
                case "seek":
                    long position = Long.parseLong(params.get("position"));
                    seekTo(inChannel ? position * 1000 : position);
                    break;
                case "volume":
                    volume = Math.max(0, Math.min(100, Integer.parseInt(params.get("level"))));
                    break;
                default:
                    return 400;
            }
        }
        return 200;
    }

    private static void reset() {
        state = "close";
        mediaUrl = null;
        mediaType = null;
        mediaTitle = null;
        duration = 0;
        error = false;
        inChannel = false;
        positionBase = 0;
        launchCount++;
    }

    private static void play() {
        if (state.equals("stop")) {
            positionBase = 0;
        }
        state = "play";
        playingSince = System.currentTimeMillis();
    }

    private static void pause() {
        positionBase = position();
        state = "pause";
    }

    private static void seekTo(long position) {
        if (mediaUrl == null) {
            return;
        }
        boolean playing = state.equals("play");
        positionBase = Math.max(0, duration > 0 ? Math.min(position, duration) : position);
        playingSince = System.currentTimeMillis();
        if (state.equals("stop")) {
            state = "pause";
        } else if (playing) {
            state = "play";
        }
    }

    /** The position now; at the end of the media the state becomes "stop". A photo stays at 0. */
    private static long position() {
        if (!state.equals("play") || "p".equals(mediaType)) {
            return positionBase;
        }
        // Position is wall-clock time since play or the last seek; nothing is decoded, whereas a
        // Roku reports where its player actually is.
        long position = positionBase + System.currentTimeMillis() - playingSince;
        if (duration > 0 && position >= duration) {
            positionBase = duration;
            state = "stop";
            return duration;
        }
        return position;
    }

    /**
     * Reads the media the way a TV starts playing it: its size with HEAD, then the first 64 KB.
     * Only media on this machine is fetched; other media plays with the default duration.
     */
    private static void fetch(int launch, String url) {
        long length = -1;
        long size = -1;
        byte[] head = new byte[0];
        boolean ok;
        try {
            URL target = new URL(url);
            String host = target.getHost();
            if (!host.equals("127.0.0.1") && !host.equals("localhost")) {
                log("FETCH " + url + " skipped (not on 127.0.0.1)");
                ok = true;
            } else {
                HttpURLConnection connection = (HttpURLConnection) target.openConnection();
                connection.setRequestMethod("HEAD");
                connection.setConnectTimeout(3000);
                connection.setReadTimeout(5000);
                int headCode = connection.getResponseCode();
                size = connection.getContentLengthLong();
                connection.disconnect();
                connection = (HttpURLConnection) target.openConnection();
                connection.setConnectTimeout(3000);
                connection.setReadTimeout(5000);
                connection.setRequestProperty("Range", "bytes=0-" + (FETCH_BYTES - 1));
                int code = connection.getResponseCode();
                ok = code < 400;
                if (ok) {
                    head = readUpTo(connection.getInputStream(), FETCH_BYTES);
                }
                connection.disconnect();
                log("FETCH " + url + " HEAD " + headCode + " size " + size + ", GET " + code + " read " + head.length + " bytes");
            }
            length = mediaLength(head, size);
        } catch (IOException e) {
            log("FETCH " + url + " failed: " + e);
            ok = false;
        }
        synchronized (TvStandIn.class) {
            if (launch != launchCount) {
                return;
            }
            if (!ok) {
                error = true;
                state = "close";
                return;
            }
            // No stream follows: after the 64 KB read the media counts as playing at once, while a
            // Roku keeps reading the stream as it plays.
            duration = "p".equals(mediaType) ? 0 : (length > 0 ? length : defaultDuration);
            positionBase = 0;
            play();
        }
    }

    private static byte[] readUpTo(InputStream in, int limit) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while (out.size() < limit && (n = in.read(buffer, 0, Math.min(buffer.length, limit - out.size()))) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * The length in ms from an MP4 "mvhd" box in the bytes read, or for MP3 from the first frame's
     * bit rate and the size; -1 when neither is found.
     */
    private static long mediaLength(byte[] data, long size) {
        for (int i = 4; i + 28 <= data.length; i++) {
            if (data[i] == 'm' && data[i + 1] == 'v' && data[i + 2] == 'h' && data[i + 3] == 'd') {
                int version = data[i + 4];
                long timescale;
                long units;
                if (version == 1) {
                    if (i + 36 > data.length) {
                        return -1;
                    }
                    timescale = readInt(data, i + 24);
                    units = (readInt(data, i + 28) << 32) | readInt(data, i + 32);
                } else {
                    timescale = readInt(data, i + 16);
                    units = readInt(data, i + 20);
                }
                return timescale > 0 ? units * 1000 / timescale : -1;
            }
        }
        int start = 0;
        if (data.length > 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            start = 10 + ((data[6] & 0x7f) << 21 | (data[7] & 0x7f) << 14 | (data[8] & 0x7f) << 7 | (data[9] & 0x7f));
        }
        if (size > 0 && start + 4 <= data.length && (data[start] & 0xff) == 0xff && (data[start + 1] & 0xe0) == 0xe0) {
            // MPEG-1 Layer III bit rates in kbit/s
            int[] rates = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0};
            int kbps = rates[(data[start + 2] >> 4) & 0x0f];
            if (kbps > 0) {
                return (size - start) * 8 / kbps;
            }
        }
        return -1;
    }

    private static long readInt(byte[] data, int at) {
        return ((data[at] & 0xffL) << 24) | ((data[at + 1] & 0xffL) << 16) | ((data[at + 2] & 0xffL) << 8) | (data[at + 3] & 0xffL);
    }

    // ---- the app's channel reports to the phone

    private static void reportLoop() {
        String lastStatus = null;
        while (true) {
            String phone = null;
            String status = null;
            String positionReport = null;
            synchronized (TvStandIn.class) {
                if (inChannel && mediaUrl != null) {
                    try {
                        URL media = new URL(mediaUrl);
                        if (media.getHost().equals("127.0.0.1") || media.getHost().equals("localhost")) {
                            phone = media.getProtocol() + "://" + media.getHost() + ":" + media.getPort() + "/roku_channel";
                        }
                    } catch (IOException e) {
                        phone = null;
                    }
                    positionReport = ("a".equals(mediaType) ? "audio_position" : "video_position") + "&value=" + position();
                    status = channelStatus();
                }
            }
            if (phone == null) {
                lastStatus = null;
            } else {
                if (!status.equals(lastStatus)) {
                    send(phone + "?type=status&value=" + status);
                    lastStatus = status;
                }
                if (status.equals("playing")) {
                    send(phone + "?type=" + positionReport);
                }
            }
            try {
                TimeUnit.SECONDS.sleep(1);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static String channelStatus() {
        switch (state) {
            case "play":
                return "playing";
            case "pause":
                return "paused";
            case "buffer":
                return "buffering";
            case "stop":
                return "finished";
            default:
                return "stopped";
        }
    }

    /** One report to the phone; the report loop sends them one after the other. */
    private static void send(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(5000);
            int code = connection.getResponseCode();
            connection.disconnect();
            log("REPORT " + url + " -> " + code);
        } catch (IOException e) {
            log("REPORT " + url + " failed: " + e);
        }
    }

    // ---- helpers

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null) {
            return params;
        }
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(decode(pair.substring(0, equals)), decode(pair.substring(equals + 1)));
            } else if (!pair.isEmpty()) {
                params.put(decode(pair), "");
            }
        }
        return params;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
