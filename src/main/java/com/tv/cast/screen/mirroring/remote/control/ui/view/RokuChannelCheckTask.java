/*
 * Checks over the network whether the channel is on the given host and, only if it is not, asks
 * the TV to show its store page. Both calls block, so this runs off the main thread.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

/**
 * Opens the channel's store page on the TV when the channel is missing, so the install dialog's
 * key presses apply to it.
 */
public class RokuChannelCheckTask implements Runnable {

    private final RokuChannelInstaller installer;
    private final String host;

    public RokuChannelCheckTask(RokuChannelInstaller installer, String host) {
        this.installer = installer;
        this.host = host;
    }

    @Override
    public void run() {
        if (!installer.isChannelInstalled(host)) {
            installer.openChannelStore(host);
        }
    }
}
