/*
 * Two small string helpers with no state: a StringBuilder that starts with the given text, and
 * plain concatenation of two strings.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

/**
 * String building for the cast and search URLs.
 */
public class StringUtils {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
