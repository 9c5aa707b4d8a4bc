// Stands in for ConnectSDK's VolumeControl capability (com.connectsdk.service.capability).
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

/**
 * The TV's volume, from 0 to 1.
 */
public interface VolumeControl {

    void setVolume(float volume, ResponseListener<Object> listener);

    void getVolume(VolumeListener listener);

    interface VolumeListener extends ResponseListener<Float> {
    }
}
