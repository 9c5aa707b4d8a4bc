/*
 * Holds one process-wide static flag that any screen can read or reset.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

/**
 * False right after MainActivity comes back from the system file picker, true on any other resume.
 */
public class ResumeFlag {
    public static boolean notFromFileBrowser = true;
}
