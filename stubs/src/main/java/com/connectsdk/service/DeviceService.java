// Stands in for ConnectSDK's DeviceService (com.connectsdk.service).
package com.connectsdk.service;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.sessions.LaunchSession;

/**
 * The protocol a found TV is spoken to with, at the address and port its discovery answer named.
 */
public abstract class DeviceService {

    public enum PairingType {
        NONE,
        FIRST_SCREEN,
        PIN_CODE,
        MIXED
    }

    protected final String ipAddress;
    protected final int port;

    protected DeviceService(String ipAddress, int port) {
        this.ipAddress = ipAddress;
        this.port = port;
    }

    public abstract String getServiceName();

    public abstract boolean hasCapability(String capability);

    /**
     * Checks that the TV answers; the listener hears it on the main thread.
     */
    public abstract void connect(ResponseListener<Object> listener);

    public abstract void disconnect();

    public abstract void sendPairingKey(String pairingKey);

    public abstract void cancelPairing();

    public abstract void closeLaunchSession(LaunchSession launchSession, ResponseListener<Object> listener);
}
