// Stands in for ConnectSDK's ConnectableDevice (com.connectsdk.device).
package com.connectsdk.device;

import com.connectsdk.core.Util;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One TV found on the network (one per IP address) and the service it is spoken to with. Its
 * listeners hear on the main thread; connect() and disconnect() are called on the main thread.
 */
public class ConnectableDevice {

    private final String id;
    private final String ipAddress;
    private String friendlyName;
    private String modelName;
    private final DeviceService service;
    // listeners may be removed while the list is being walked
    private final List<ConnectableDeviceListener> listeners = new CopyOnWriteArrayList<>();
    private boolean connected;
    // a connect answer that arrives after a newer connect() or a disconnect() is dropped
    private int connectCount;

    public ConnectableDevice(String id, String ipAddress, String friendlyName, String modelName, DeviceService service) {
        this.id = id;
        this.ipAddress = ipAddress;
        this.friendlyName = friendlyName;
        this.modelName = modelName;
        this.service = service;
    }

    public String getId() {
        return id;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    /**
     * The name of the device's service, e.g. "Roku".
     */
    public String getServiceId() {
        return service.getServiceName();
    }

    /**
     * Every device found here is a TV spoken to over HTTP, which connect() checks.
     */
    public boolean isConnectable() {
        // This stub always answers true. In ConnectSDK the answer depends on the device's
        // services: it is true only if at least one of them reports itself connectable.
        return true;
    }

    public boolean isConnected() {
        return connected;
    }

    public List<ConnectableDeviceListener> getListeners() {
        return listeners;
    }

    public void addListener(ConnectableDeviceListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ConnectableDeviceListener listener) {
        listeners.remove(listener);
    }

    public void connect() {
        final int attempt = ++connectCount;
        service.connect(new ResponseListener<Object>() {
            @Override
            public void onSuccess(Object object) {
                if (attempt != connectCount) {
                    return;
                }
                connected = true;
                for (ConnectableDeviceListener listener : listeners) {
                    listener.onDeviceReady(ConnectableDevice.this);
                }
            }

            @Override
            public void onError(ServiceCommandError error) {
                if (attempt != connectCount) {
                    return;
                }
                for (ConnectableDeviceListener listener : listeners) {
                    listener.onConnectionFailed(ConnectableDevice.this, error);
                }
            }
        });
    }

    /**
     * Only the listeners attached at the time of the call hear onDeviceDisconnected, and only if
     * the device was connected.
     */
    public void disconnect() {
        connectCount++;
        service.disconnect();
        if (!connected) {
            return;
        }
        connected = false;
        final List<ConnectableDeviceListener> notified = new ArrayList<>(listeners);
        Util.runOnUI(new Runnable() {
            @Override
            public void run() {
                for (ConnectableDeviceListener listener : notified) {
                    listener.onDeviceDisconnected(ConnectableDevice.this);
                }
            }
        });
    }

    public boolean hasCapability(String capability) {
        return service.hasCapability(capability);
    }

    /**
     * The service itself when it has the capability (MediaPlayer, MediaControl, VolumeControl),
     * else null.
     */
    public <T> T getCapability(Class<T> controllerClass) {
        if (controllerClass.isInstance(service)) {
            return controllerClass.cast(service);
        }
        return null;
    }

    public void sendPairingKey(String pairingKey) {
        service.sendPairingKey(pairingKey);
    }

    public void cancelPairing() {
        service.cancelPairing();
    }
}
