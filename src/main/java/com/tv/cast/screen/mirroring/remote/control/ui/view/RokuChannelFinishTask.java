/*
 * Wraps the blocking channel launch so it can run on an executor; a successful launch also adds
 * the host to the installed hosts.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

/**
 * After the install, starts the channel on the TV so the connect that follows finds it running.
 */
public class RokuChannelFinishTask implements Runnable {

    private final RokuChannelInstaller installer;
    private final String host;

    public RokuChannelFinishTask(RokuChannelInstaller installer, String host) {
        this.installer = installer;
        this.host = host;
    }

    @Override
    public void run() {
        installer.launchChannel(host);
    }
}
