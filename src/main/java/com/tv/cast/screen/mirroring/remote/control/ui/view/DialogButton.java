/*
 * Only a positive button exists, so a dialog built on this type has a single action.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

/**
 * The action buttons of a BaseDialog.
 */
public enum DialogButton {
    POSITIVE
}
