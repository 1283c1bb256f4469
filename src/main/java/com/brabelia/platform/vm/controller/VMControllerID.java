package com.brabelia.platform.vm.controller;

import java.io.Serializable;

/**
 * Identifies the VM controller (a server VM of the platform) on a host.
 */
public class VMControllerID implements Serializable {

    private final long id;
    private final String hostName;

    public VMControllerID(long id, String hostName) {
        this.id = id;
        this.hostName = hostName;
    }

    public long getID() {
        return id;
    }

    public String getHostName() {
        return hostName;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof VMControllerID)) {
            return false;
        }
        VMControllerID other = (VMControllerID)obj;
        return id == other.id && (hostName == null ? other.hostName == null : hostName.equals(other.hostName));
    }

    public int hashCode() {
        return (int)(id ^ (id >>> 32)) * 31 + (hostName == null ? 0 : hostName.hashCode());
    }

    public String toString() {
        return "VMController<" + id + "|" + hostName + ">"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }
}
