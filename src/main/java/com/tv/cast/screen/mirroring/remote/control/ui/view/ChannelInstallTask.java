/*
 * A Runnable for an executor: it checks one IP through the installer and passes the boolean
 * straight to the callback on the same thread. Any view work in the callback must therefore be
 * posted to the main thread.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

/**
 * Checks whether the channel is installed on the TV and reports it, on the executor thread.
 */
public class ChannelInstallTask implements Runnable {

    private final RokuChannelInstaller installer;
    private final String deviceIp;
    private final RokuChannelInstaller.InstallCallback callback;

    public ChannelInstallTask(RokuChannelInstaller installer, String deviceIp, RokuChannelInstaller.InstallCallback callback) {
        this.installer = installer;
        this.deviceIp = deviceIp;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onResult(installer.isChannelInstalled(deviceIp));
    }
}
