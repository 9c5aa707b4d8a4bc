// Stands in for ConnectSDK's RokuService (com.connectsdk.service), as forked with getLastSeekTime().
package com.connectsdk.service;

import com.connectsdk.core.MediaInfo;
import com.connectsdk.core.Util;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.sessions.LaunchSession;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A Roku-style TV spoken to in the ECP style over HTTP (http://ip:port/, port 8060 on a Roku):
 * <ul>
 * <li>connect: GET query/device-info</li>
 * <li>launch: POST input/15985?t=v|a|p&amp;u=&lt;media url&gt;[&amp;title=&lt;title&gt;] (v video, a audio, p photo;
 * 15985 is the TV's media player channel)</li>
 * <li>control: POST input/15985?control=play|pause|stop, control=seek&amp;position=&lt;ms&gt;,
 * control=volume&amp;level=&lt;0..100&gt;</li>
 * <li>state: GET query/media-player, answered as
 * &lt;player state="play"&gt;&lt;position&gt;1234 ms&lt;/position&gt;&lt;duration&gt;60000 ms&lt;/duration&gt;&lt;volume&gt;37&lt;/volume&gt;&lt;/player&gt;</li>
 * </ul>
 */
public class RokuService extends DeviceService implements MediaPlayer, MediaControl, VolumeControl {

    public static final String ID = "Roku";
    public static final String SEARCH_TARGET = "roku:ecp";
    static final String PLAYER_APP_ID = "15985";
    private static final long PLAY_STATE_INTERVAL = 1000;

    private static final List<String> CAPABILITIES = Arrays.asList(
            "MediaPlayer.Play.Video", "MediaPlayer.Play.Audio", "MediaPlayer.Display.Image",
            "MediaControl.Play", "MediaControl.Pause", "MediaControl.Stop", Seek, Position, Duration,
            "MediaControl.PlayState.Subscribe", "VolumeControl.Set", "VolumeControl.Get");

    private static final Pattern STATE = Pattern.compile("state=\"(\\w+)\"");
    private static final Pattern POSITION = Pattern.compile("<position>(\\d+) ms</position>");
    private static final Pattern DURATION = Pattern.compile("<duration>(\\d+) ms</duration>");
    private static final Pattern VOLUME = Pattern.compile("<volume>(\\d+)</volume>");

    private static volatile long lastSeekTime;

    private final String baseUrl;
    // commands reach the TV one at a time, in the order they were given
    private final ExecutorService commands = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "connectsdk-roku");
            thread.setDaemon(true);
            return thread;
        }
    });
    // subscribers of the launched media's play state; a new launch drops them
    private final List<PlayStateListener> playStateListeners = new CopyOnWriteArrayList<>();
    private boolean polling;
    private volatile PlayStateStatus lastPlayState;
    // a state read before the latest launch is not reported
    private volatile int launchCount;

    public RokuService(String ipAddress, int port) {
        super(ipAddress, port);
        baseUrl = "http://" + ipAddress + ":" + port + "/";
    }

    /**
     * When the last seek was sent (System.currentTimeMillis()), 0 before any.
     */
    public static long getLastSeekTime() {
        return lastSeekTime;
    }

    @Override
    public String getServiceName() {
        return ID;
    }

    @Override
    public boolean hasCapability(String capability) {
        return CAPABILITIES.contains(capability);
    }

    @Override
    public void connect(ResponseListener<Object> listener) {
        send("GET", "query/device-info", listener);
    }

    @Override
    public void disconnect() {
        playStateListeners.clear();
    }

    /**
     * A Roku asks for no pairing (PairingType NONE), so there is no key to send.
     */
    @Override
    public void sendPairingKey(String pairingKey) {
    }

    /**
     * A Roku asks for no pairing, so there is none to cancel.
     */
    @Override
    public void cancelPairing() {
    }

    @Override
    public void closeLaunchSession(LaunchSession launchSession, ResponseListener<Object> listener) {
        send("POST", "input/" + launchSession.getAppId() + "?control=stop", listener);
    }

    @Override
    public void playMedia(MediaInfo mediaInfo, boolean shouldLoop, LaunchListener listener) {
        String mimeType = mediaInfo.getMimeType();
        launch(mimeType != null && mimeType.startsWith("audio") ? "a" : "v", mediaInfo, listener);
    }

    @Override
    public void displayImage(MediaInfo mediaInfo, LaunchListener listener) {
        launch("p", mediaInfo, listener);
    }

    private void launch(String type, MediaInfo mediaInfo, final LaunchListener listener) {
        playStateListeners.clear();
        launchCount++;
        lastPlayState = null;
        String path = "input/" + PLAYER_APP_ID + "?t=" + type + "&u=" + encode(mediaInfo.getUrl());
        if (mediaInfo.getTitle() != null) {
            path += "&title=" + encode(mediaInfo.getTitle());
        }
        final String url = baseUrl + path;
        commands.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Util.httpRequest("POST", url);
                    LaunchSession launchSession = LaunchSession.launchSessionForAppId(PLAYER_APP_ID);
                    launchSession.setService(RokuService.this);
                    Util.postSuccess(listener, new MediaLaunchObject(launchSession, RokuService.this));
                } catch (IOException e) {
                    Util.postError(listener, new ServiceCommandError(e.getMessage()));
                }
            }
        });
    }

    @Override
    public void play(ResponseListener<Object> listener) {
        send("POST", "input/" + PLAYER_APP_ID + "?control=play", listener);
    }

    @Override
    public void pause(ResponseListener<Object> listener) {
        send("POST", "input/" + PLAYER_APP_ID + "?control=pause", listener);
    }

    @Override
    public void stop(ResponseListener<Object> listener) {
        send("POST", "input/" + PLAYER_APP_ID + "?control=stop", listener);
    }

    @Override
    public void seek(long position, ResponseListener<Object> listener) {
        lastSeekTime = System.currentTimeMillis();
        send("POST", "input/" + PLAYER_APP_ID + "?control=seek&position=" + position, listener);
    }

    /**
     * ConnectSDK's RokuService answers getPosition and getDuration with a not-supported error;
     * this stub reads them from query/media-player instead.
     */
    @Override
    public void getPosition(PositionListener listener) {
        queryMediaPlayer(POSITION, listener);
    }

    @Override
    public void getDuration(DurationListener listener) {
        queryMediaPlayer(DURATION, listener);
    }

    @Override
    public void setVolume(float volume, ResponseListener<Object> listener) {
        send("POST", "input/" + PLAYER_APP_ID + "?control=volume&level=" + Math.round(volume * 100), listener);
    }

    @Override
    public void getVolume(final VolumeListener listener) {
        commands.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Matcher matcher = VOLUME.matcher(Util.httpRequest("GET", baseUrl + "query/media-player"));
                    Util.postSuccess(listener, matcher.find() ? Integer.parseInt(matcher.group(1)) / 100f : 0f);
                } catch (IOException e) {
                    Util.postError(listener, new ServiceCommandError(e.getMessage()));
                }
            }
        });
    }

    /**
     * Polls query/media-player every second while someone is subscribed and reports each change
     * of the state.
     */
    @Override
    public void subscribePlayState(PlayStateListener listener) {
        // ConnectSDK's RokuService answers subscribePlayState with a not-supported error and
        // returns null; this stub polls the TV instead.
        synchronized (playStateListeners) {
            if (!playStateListeners.contains(listener)) {
                playStateListeners.add(listener);
            }
            if (polling) {
                return;
            }
            polling = true;
        }
        Util.runInBackground(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    synchronized (playStateListeners) {
                        if (playStateListeners.isEmpty()) {
                            polling = false;
                            return;
                        }
                    }
                    int launch = launchCount;
                    try {
                        Matcher matcher = STATE.matcher(Util.httpRequest("GET", baseUrl + "query/media-player"));
                        PlayStateStatus status = matcher.find() ? toPlayState(matcher.group(1)) : PlayStateStatus.Unknown;
                        if (launch == launchCount && status != lastPlayState) {
                            lastPlayState = status;
                            for (PlayStateListener playStateListener : playStateListeners) {
                                Util.postSuccess(playStateListener, status);
                            }
                        }
                    } catch (IOException e) {
                        for (PlayStateListener playStateListener : playStateListeners) {
                            Util.postError(playStateListener, new ServiceCommandError(e.getMessage()));
                        }
                    }
                    try {
                        Thread.sleep(PLAY_STATE_INTERVAL);
                    } catch (InterruptedException e) {
                        synchronized (playStateListeners) {
                            polling = false;
                        }
                        return;
                    }
                }
            }
        });
    }

    private static PlayStateStatus toPlayState(String state) {
        switch (state) {
            case "play":
                return PlayStateStatus.Playing;
            case "pause":
                return PlayStateStatus.Paused;
            case "buffer":
            case "open":
            case "startup":
                return PlayStateStatus.Buffering;
            case "stop":
                // the media played to its end
                return PlayStateStatus.Finished;
            case "close":
            case "none":
                return PlayStateStatus.Idle;
            default:
                return PlayStateStatus.Unknown;
        }
    }

    /**
     * Reports the milliseconds in the media-player element the pattern finds, as a Long (0 when
     * the TV plays nothing).
     */
    private void queryMediaPlayer(final Pattern pattern, final ResponseListener<Object> listener) {
        commands.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Matcher matcher = pattern.matcher(Util.httpRequest("GET", baseUrl + "query/media-player"));
                    Util.postSuccess(listener, matcher.find() ? Long.parseLong(matcher.group(1)) : 0L);
                } catch (IOException e) {
                    Util.postError(listener, new ServiceCommandError(e.getMessage()));
                }
            }
        });
    }

    private void send(final String method, String path, final ResponseListener<Object> listener) {
        final String url = baseUrl + path;
        commands.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Util.postSuccess(listener, Util.httpRequest(method, url));
                } catch (IOException e) {
                    Util.postError(listener, new ServiceCommandError(e.getMessage()));
                }
            }
        });
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
