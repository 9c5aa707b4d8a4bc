/*
 * A lazily created singleton shared by several screens. ConnectSDK connection events arrive
 * through deviceListener, which updates the held device and posts ConnectionStateEvent and
 * CastStateEvent on the EventBus. setConnectedDevice is the one place that fills or clears the
 * device, its controls and the remote-session flag, and it starts LocalServer on connect.
 * isConnected and isCasting combine the device with the static browser-cast flag that
 * CastConnection writes.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.Context;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.device.ConnectableDeviceListener;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.command.ServiceCommandError;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The one holder of cast state: the connected ConnectSDK device with its media and volume
 * controls, the launched media, and the flag of a connected TV browser.
 */
public class CastManager {

    /**
     * Result of a cast started through AppUtils.castMedia.
     */
    public interface CastListener {
        void onCastResult(boolean success);
    }

    /**
     * Created on the first getInstance call and never reset.
     */
    private static CastManager instance;

    // a TV browser is connected to the browser-cast server
    public static boolean webCastConnected = false;
    // a device connect is in progress
    public static boolean connecting = false;

    public Context appContext;
    public DiscoveryManager discoveryManager;
    public ConnectableDevice connectedDevice;
    /**
     * Empty, never null, when no device is held, so it can be compared without a null check.
     */
    public String connectedDeviceId = "";
    public MediaControl mediaControl;
    public VolumeControl audioControl;
    /**
     * Cleared when the device goes away; nothing in this class sets it.
     */
    public MediaPlayer.MediaLaunchObject mediaLaunchObject;
    public CastActivityCallback callback;
    // the Roku device runs the app's own channel, which reports status and position itself
    public boolean isRemoteSession;
    /**
     * Changed by play-state updates only for Playing and Paused, so other states keep the last
     * value.
     */
    public boolean isPlaying;
    public boolean isFinished;
    public boolean stopped;
    public boolean positionPending;
    // 0..100
    public float volume;

    /**
     * Keeps the state in step with a connected device once the search screen is gone.
     */
    public final ConnectableDeviceListener deviceListener = new ConnectableDeviceListener() {
        @Override
        public void onDeviceReady(ConnectableDevice device) {
            // The device is stored before connecting is cleared, so isCasting stays true
            // throughout the switch.
            setConnectedDevice(device);
            connecting = false;
            EventBus.getDefault().post(new ConnectionStateEvent(true));
        }

        @Override
        public void onDeviceDisconnected(ConnectableDevice device) {
            // Clears the device and its controls, then reports both a lost connection and no cast.
            // The cast state is posted sticky, so screens opened later still see it.
            setConnectedDevice(null);
            EventBus.getDefault().post(new ConnectionStateEvent(false));
            EventBus.getDefault().postSticky(new CastStateEvent(false));
        }

        @Override
        public void onPairingRequired(ConnectableDevice device, DeviceService service, DeviceService.PairingType pairingType) {
        }

        @Override
        public void onCapabilityUpdated(ConnectableDevice device, List<String> added, List<String> removed) {
        }

        @Override
        public void onConnectionFailed(ConnectableDevice device, ServiceCommandError error) {
            // Only the in-progress flag is cleared; no device is stored and no event is posted.
            connecting = false;
        }
    };

    /**
     * synchronized stops two threads from each creating an instance on first use.
     */
    public static synchronized CastManager getInstance() {
        if (instance == null) {
            instance = new CastManager();
        }
        return instance;
    }

    /**
     * A ConnectSDK device or a TV browser is connected.
     */
    public boolean isConnected() {
        // Either path alone is enough; a browser cast has no connectedDevice.
        return connectedDevice != null || webCastConnected;
    }

    public boolean isCasting() {
        // Also true during a connect attempt, before any device is ready.
        return isConnected() || connecting;
    }

    /**
     * The connected device cannot seek.
     */
    public boolean isSeekUnsupported() {
        // False when no device is held, including browser casts, so callers then allow seeking.
        return connectedDevice != null && !connectedDevice.hasCapability(MediaControl.Seek);
    }

    /**
     * Holds the device and its controls; null clears them. A connected device needs the phone's
     * file server, so it is started here.
     */
    public void setConnectedDevice(ConnectableDevice device) {
        connectedDevice = device;
        if (device != null) {
            connectedDeviceId = device.getId();
            mediaControl = device.getCapability(MediaControl.class);
            audioControl = device.getCapability(VolumeControl.class);
            // True only for a Roku service whose IP is among the hosts where the channel was
            // installed; any other service or host gives false.
            isRemoteSession = "Roku".equals(device.getServiceId())
                    && RokuChannelInstaller.getInstance().installedHosts.contains(device.getIpAddress());
            if (audioControl != null) {
                // The volume is read asynchronously; until the reply arrives, or on error, the
                // field keeps its previous value.
                audioControl.getVolume(new VolumeControl.VolumeListener() {
                    @Override
                    public void onSuccess(Float level) {
                        // The level is multiplied by 100 to fit the 0..100 range, so 0.35 becomes
                        // 35.
                        volume = level * 100;
                    }

                    @Override
                    public void onError(ServiceCommandError error) {
                    }
                });
            }
            LocalServer.startServer();
        } else {
            // volume, isFinished, stopped and positionPending are not reset here and keep their
            // last values.
            connectedDeviceId = "";
            mediaControl = null;
            audioControl = null;
            mediaLaunchObject = null;
            isRemoteSession = false;
            isPlaying = false;
        }
    }

    /**
     * Posts every play state of the launched media on the EventBus.
     */
    public void subscribePlayState() {
        // With no media control the call does nothing, so call it after a device is set.
        if (mediaControl == null) {
            return;
        }
        mediaControl.subscribePlayState(new MediaControl.PlayStateListener() {
            @Override
            public void onSuccess(MediaControl.PlayStateStatus status) {
                // Only Playing and Paused change isPlaying; states such as Buffering, Idle and
                // Finished leave it as it was.
                if (status == MediaControl.PlayStateStatus.Playing || status == MediaControl.PlayStateStatus.Paused) {
                    isPlaying = status == MediaControl.PlayStateStatus.Playing;
                }
                // Every status is posted as the raw PlayStateStatus enum, whether or not it
                // changed isPlaying.
                EventBus.getDefault().post(status);
            }

            @Override
            public void onError(ServiceCommandError error) {
            }
        });
    }

    /**
     * Presses a Roku key (17 VolumeDown, 19 VolumeUp) on the connected device.
     */
    public void sendVolumeKey(int keyCode) {
        // With no device held, the key press is dropped.
        if (connectedDevice == null) {
            return;
        }
        // The request is built from the current IP on the caller's thread and run on the
        // background executor; this method does not wait for it.
        AppExecutors.backgroundExecutor.execute(new KeyCodeRequest("http://" + connectedDevice.getIpAddress() + ":8060", keyCode));
    }

    public void setCallback(CastActivityCallback callback) {
        this.callback = callback;
    }
}
