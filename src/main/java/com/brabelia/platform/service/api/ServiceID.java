package com.brabelia.platform.service.api;

import com.brabelia.platform.vm.controller.VMControllerID;

import java.io.Serializable;

/**
 * Identifies a service instance: its ID within the VM controller that runs it.
 */
public class ServiceID implements Serializable {

    private final long id;
    private final VMControllerID vmControllerID;

    public ServiceID(long id, VMControllerID vmControllerID) {
        this.id = id;
        this.vmControllerID = vmControllerID;
    }

    public long getID() {
        return id;
    }

    public VMControllerID getVMControllerID() {
        return vmControllerID;
    }

    public String getHostName() {
        return vmControllerID.getHostName();
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof ServiceID)) {
            return false;
        }
        ServiceID other = (ServiceID)obj;
        return id == other.id && vmControllerID.equals(other.vmControllerID);
    }

    public int hashCode() {
        return (int)(id ^ (id >>> 32)) * 31 + vmControllerID.hashCode();
    }

    public String toString() {
        return "Service<" + id + "|" + vmControllerID + ">"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }
}
