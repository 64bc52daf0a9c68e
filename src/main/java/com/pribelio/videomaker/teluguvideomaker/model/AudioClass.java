/*
 * Holds one audio track's name, file path, album name, duration and image Uri as public fields
 * with plain getters and setters. AudioClass$$Parcelable reads and writes these fields directly.
 */
package com.pribelio.videomaker.teluguvideomaker.model;

import android.net.Uri;

public class AudioClass {

    public String audioName, audioPath, albumName;
    public int duration;
    public Uri image;

    /**
     * Leaves the strings and the Uri null and duration zero. AudioClass$$Parcelable.read creates
     * instances through this constructor before filling each field.
     */
    public AudioClass() {
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getAudioName() {
        return audioName;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public int getDuration() {
        return duration;
    }

    public Uri getImage() {
        return image;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setImage(Uri image) {
        this.image = image;
    }

    /**
     * Sets all five fields at once. The argument order here differs from the field declaration
     * order, so callers must match this signature.
     */
    public AudioClass(String audioName, String audioPath, int duration, Uri image, String albumName) {
        this.audioName = audioName;
        this.audioPath = audioPath;
        this.duration = duration;
        this.image = image;
        this.albumName = albumName;
    }
}
