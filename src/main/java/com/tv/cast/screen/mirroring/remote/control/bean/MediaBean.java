/*
 * A plain carrier with a getter and setter for each field. Being Serializable lets it travel in an
 * Intent, and the cast history link is marked transient so it never travels with it. The same type
 * describes videos, audio, pictures and documents; localMediaType says which, and the fields that
 * do not apply stay at their defaults.
 */
package com.tv.cast.screen.mirroring.remote.control.bean;

import java.io.Serializable;

/**
 * One local or web media item: a video, an audio file, a picture or a document. It is passed to
 * PlayerActivity as a Serializable extra and held in CastState while it is cast.
 */
public class MediaBean implements Serializable {
    private String resolution;
    /** In milliseconds. */
    private long duration;
    /** The artist for audio; the poster URL for web videos. */
    private String author;
    private int count;
    private String filename;
    private String displayName;
    /** An absolute path such as /storage/emulated/0/..., or an http URL for web video. */
    private String filepath;
    private String uri;
    /** "video/...", "audio/...mp3", "image/..."; for documents the bare extension. */
    private String mimeType;
    private int audioCoverPos;
    private int operationType;
    /** "video", "audio", "image" or "doc_type". */
    private String localMediaType;
    /** The newest cast of this file, for the resume progress in the video list. */
    private transient CastHistoryBean castHistoryBean;

    /**
     * Leaves every field at its default; they are filled through the setters.
     */
    public MediaBean() {
    }

    /**
     * Sets only the MIME type, leaving the rest at their defaults.
     */
    public MediaBean(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getFilepath() {
        return filepath;
    }

    /**
     * The file path is what the cast queue listeners compare to find a duplicate, so queued items
     * need it set.
     */
    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getAudioCoverPos() {
        return audioCoverPos;
    }

    public void setAudioCoverPos(int audioCoverPos) {
        this.audioCoverPos = audioCoverPos;
    }

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public String getLocalMediaType() {
        return localMediaType;
    }

    /**
     * AddToListListener and AddToPlaylistListener set audio or video here just before queueing.
     */
    public void setLocalMediaType(String localMediaType) {
        this.localMediaType = localMediaType;
    }

    /**
     * Null on a copy rebuilt from serialization, since the field is transient and is not carried
     * along.
     */
    public CastHistoryBean getCastHistoryBean() {
        return castHistoryBean;
    }

    public void setCastHistoryBean(CastHistoryBean castHistoryBean) {
        this.castHistoryBean = castHistoryBean;
    }
}
