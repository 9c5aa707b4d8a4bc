// Stands in for the ad SDK's logging helper behind the code's hidden strings. Every call passes two empty
// arrays; this stand-in decodes nothing and sends nothing.
package com.tv.cast.screen.mirroring.remote.control.ui.view;

/**
 * Takes the two byte arrays of a log message and does nothing with them.
 */
public class BytePairSender {

    public static void send(byte[] data, byte[] key) {
    }
}
