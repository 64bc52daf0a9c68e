/*
 * Carries a numeric version, a version name and a text of changes, each a public field with a
 * plain getter and setter. With no constructor declared, version starts at zero and the strings
 * start null.
 */
package com.pribelio.videomaker.teluguvideomaker.model;

public class WhatsNewObject {

    public int version;
    public String version_name;
    public String whats_new;

    public int getVersion() {
        return version;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getWhats_new() {
        return whats_new;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public void setWhats_new(String whats_new) {
        this.whats_new = whats_new;
    }

}
