// Stands in for ConnectSDK's MediaControl capability (com.connectsdk.service.capability).
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

/**
 * Controls the media playing on the TV. Positions and durations are in milliseconds.
 */
public interface MediaControl {

    String Seek = "MediaControl.Seek";
    String Position = "MediaControl.Position";
    String Duration = "MediaControl.Duration";

    void play(ResponseListener<Object> listener);

    void pause(ResponseListener<Object> listener);

    void stop(ResponseListener<Object> listener);

    void seek(long position, ResponseListener<Object> listener);

    /**
     * Reports the position as a Long.
     */
    void getPosition(PositionListener listener);

    /**
     * Reports the duration as a Long.
     */
    void getDuration(DurationListener listener);

    /**
     * Reports each change of the play state until other media is launched or the device is
     * disconnected.
     */
    void subscribePlayState(PlayStateListener listener);

    enum PlayStateStatus {
        Unknown,
        Idle,
        Playing,
        Paused,
        Buffering,
        Finished
    }

    interface PlayStateListener extends ResponseListener<PlayStateStatus> {
    }

    /**
     * ConnectSDK types PositionListener and DurationListener as ResponseListener<Long>; here they
     * take Object, though RokuService still posts a Long.
     */
    interface PositionListener extends ResponseListener<Object> {
    }

    interface DurationListener extends ResponseListener<Object> {
    }
}
