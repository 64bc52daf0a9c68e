/*
 * Plain data holder read through getters; the fields are public and carry whatever the parser set.
 */
package com.pribelio.videomaker.teluguvideomaker.model;

/**
 * One entry of the server's "bannerAds" list: the banner's image URL and the URL a tap opens.
 */
public class BannerAd {

    public String image;
    public String url;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
