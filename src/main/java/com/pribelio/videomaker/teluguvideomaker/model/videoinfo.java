/*
 * Holds a video URL, an original and a display thumbnail, and a user name and user image, each a
 * public string with a plain getter and setter.
 */
package com.pribelio.videomaker.teluguvideomaker.model;

public class videoinfo
{
    /**
     * Every field starts as an empty string rather than null, so a fresh instance reads "" until a
     * setter assigns something else. A setter can still store null.
     */
    public String videourl = "";
    public String thumbnail = "" ;
    public String thumbnail_original = "";
    public String user = "";
    public String userimage = "";

    public videoinfo() {
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getThumbnail_original() {
        return thumbnail_original;
    }

    public String getUser() {
        return user;
    }

    public String getUserimage() {
        return userimage;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setThumbnail_original(String thumbnail_original) {
        this.thumbnail_original = thumbnail_original;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }
}
