/*
 * Plain data holder for one promoted app; each getter returns its public field unchanged.
 */
package com.pribelio.videomaker.teluguvideomaker.model;

/**
 * One entry of the server's "moreApp" list: the app's name, its logo's URL and the URL a tap opens.
 */
public class MoreAppModel {

    public String name;
    public String logo;
    public String url;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getUrl() {
        return url;
    }
}
