package com.brabelia.common.config.api;

import java.io.Serializable;

/**
 * The release of a product as the server reports it to a client session (LogonAPI.getReleaseInfos):
 * the product's name, version, build and release date.
 */
public class ReleaseInfo implements Serializable {

    private String name;
    private String version;
    private String date;
    private String build;

    public ReleaseInfo(String name, String version, String date, String build) {
        this.name = name;
        this.version = version;
        this.date = date;
        this.build = build;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getDate() {
        return date;
    }

    public String getBuild() {
        return build;
    }
}
