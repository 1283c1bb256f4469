package com.sap.ip.mmr.foundation;

/**
 * Information about a thread that works for the repository server: its id,
 * its status and a description, as the server's state page lists them.
 */
public class ThreadInformation {

    private String tuid;
    private String status;
    private String description;

    public ThreadInformation(String tuid, String status, String description) {
        this.tuid = tuid;
        this.status = status;
        this.description = description;
    }

    public String getTuid() {
        return tuid;
    }

    public String getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }
}
