/*
 * Plain data holder for one effect entry. It has an id, a name, a duration, a width and a height,
 * plus strings for an asset name and for video, image and asset URLs. Every field is public and
 * has a getter and setter that just read or assign it, so callers may use either form.
 * EffectClass$$Parcelable accesses the fields directly.
 */
package com.pribelio.videomaker.teluguvideomaker.model;

public class EffectClass
{

    public int duration;
    public String video_url;
    public String asset_name;
    public String image_url;
    public String name;
    public int width;
    public String asset_url;
    public int height;
    public String id;

    /**
     * Leaves the ints at zero and the strings null. EffectClass$$Parcelable.read creates instances
     * through this constructor and then assigns each field from the parcel.
     */
    public EffectClass() {
    }

    public String getAsset_name() {
        return asset_name;
    }

    public String getAsset_url() {
        return asset_url;
    }

    public int getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getName() {
        return name;
    }

    public String getVideo_url() {
        return video_url;
    }

    public int getWidth() {
        return width;
    }

    public void setAsset_name(String asset_name) {
        this.asset_name = asset_name;
    }

    public void setAsset_url(String asset_url) {
        this.asset_url = asset_url;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

}
