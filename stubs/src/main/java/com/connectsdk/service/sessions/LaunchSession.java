// Stands in for ConnectSDK's LaunchSession (com.connectsdk.service.sessions).
package com.connectsdk.service.sessions;

import com.connectsdk.service.DeviceService;
import com.connectsdk.service.capability.listeners.ResponseListener;

/**
 * One media launched on a TV; closing it stops the media.
 */
public class LaunchSession {

    private String appId;
    private DeviceService service;

    public static LaunchSession launchSessionForAppId(String appId) {
        LaunchSession launchSession = new LaunchSession();
        launchSession.appId = appId;
        return launchSession;
    }

    public String getAppId() {
        return appId;
    }

    public void setService(DeviceService service) {
        this.service = service;
    }

    public void close(ResponseListener<Object> listener) {
        service.closeLaunchSession(this, listener);
    }
}
