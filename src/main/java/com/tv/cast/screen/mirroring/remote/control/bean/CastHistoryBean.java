/*
 * A LitePal row recording one cast: the media's descriptive fields as they were when cast, plus
 * how it was cast, where playback stood and when. Only the resume position and the cast time have
 * setters, so every other field is set once, through the full constructor.
 */
package com.tv.cast.screen.mirroring.remote.control.bean;

import org.litepal.crud.LitePalSupport;

/**
 * One row per cast, kept with LitePal. mediaCastType: 0 cast through ConnectSDK (or saved before
 * connecting), 1 served by the local HTTP server on port 12989, 2 a web video. currentDuration is
 * the resume position of a video.
 */
public class CastHistoryBean extends LitePalSupport {
    private String resolution;
    private long duration;
    private String author;
    private int count;
    private String filename;
    private String displayName;
    private String filepath;
    private String uri;
    private String mimeType;
    private int audioCoverPos;
    private int operationType;
    private int mediaCastType;
    private long currentDuration;
    private long currentDateTime;
    private String localMediaType;

    /**
     * No-argument constructor for LitePal to create the rows it reads back.
     */
    public CastHistoryBean() {
    }

    /**
     * Takes every field in declaration order. With this many adjacent String and long parameters,
     * a swapped argument still compiles, so callers must keep the order.
     */
    public CastHistoryBean(String resolution, long duration, String author, int count, String filename,
                           String displayName, String filepath, String uri, String mimeType, int audioCoverPos,
                           int operationType, int mediaCastType, long currentDuration, long currentDateTime,
                           String localMediaType) {
        this.resolution = resolution;
        this.duration = duration;
        this.author = author;
        this.count = count;
        this.filename = filename;
        this.displayName = displayName;
        this.filepath = filepath;
        this.uri = uri;
        this.mimeType = mimeType;
        this.audioCoverPos = audioCoverPos;
        this.operationType = operationType;
        this.mediaCastType = mediaCastType;
        this.currentDuration = currentDuration;
        this.currentDateTime = currentDateTime;
        this.localMediaType = localMediaType;
    }

    public String getResolution() {
        return resolution;
    }

    public long getDuration() {
        return duration;
    }

    public String getAuthor() {
        return author;
    }

    public int getCount() {
        return count;
    }

    public String getFilename() {
        return filename;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getUri() {
        return uri;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getAudioCoverPos() {
        return audioCoverPos;
    }

    public int getMediaCastType() {
        return mediaCastType;
    }

    public long getCurrentDuration() {
        return currentDuration;
    }

    /**
     * Lets the resume position change after the row is created, as playback moves on.
     */
    public void setCurrentDuration(long currentDuration) {
        this.currentDuration = currentDuration;
    }

    public long getCurrentDateTime() {
        return currentDateTime;
    }

    public void setCurrentDateTime(long currentDateTime) {
        this.currentDateTime = currentDateTime;
    }

    public String getLocalMediaType() {
        return localMediaType;
    }
}
