/*
 * Plain mutable carrier for one found video stream. The constructor copies all six values in
 * directly.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

/**
 * One video stream found in a web page. totalCount is the number of events in the same batch.
 */
public class VideoUrlEvent {
    public String url;
    public String resolution;
    public String fileName;
    public String mimeType;
    public String author;
    /**
     * Every event of a batch carries the same count.
     */
    public int totalCount;

    public VideoUrlEvent(String url, String resolution, String fileName, String mimeType, String author, int totalCount) {
        this.url = url;
        this.resolution = resolution;
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.author = author;
        this.totalCount = totalCount;
    }
}
