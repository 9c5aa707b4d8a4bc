/*
 * Message for the channel install flow, carrying the target device address and three flags. The
 * showDialog factory builds an event with only showDialog set. The constructors carry the
 * installed or failed outcome and leave showDialog false.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

/**
 * Drives the Roku channel install flow. SearchDeviceActivity checks showDialog, then installed,
 * then installFailed.
 */
public class InstallChannelEvent {
    public boolean showDialog;
    public boolean installed;
    public boolean installFailed;
    public String deviceIp;

    /**
     * With this constructor installFailed stays false.
     */
    public InstallChannelEvent(boolean installed, String deviceIp) {
        this.installed = installed;
        this.deviceIp = deviceIp;
    }

    public InstallChannelEvent(boolean installed, boolean installFailed, String deviceIp) {
        this.installed = installed;
        this.installFailed = installFailed;
        this.deviceIp = deviceIp;
    }

    public static InstallChannelEvent showDialog(String deviceIp) {
        InstallChannelEvent event = new InstallChannelEvent(false, deviceIp);
        event.showDialog = true;
        return event;
    }
}
