/*
 * Identifies a connector by the ServiceID it wraps, rejecting null. It exposes the host, VM and
 * service IDs, and equality depends on the numeric service ID alone.
 */
package com.brabelia.server.datatier;

import com.brabelia.common.properties.TextManager;
import com.brabelia.common.util.HashCodeUtil;
import com.brabelia.platform.service.api.ServiceID;

import java.io.Serializable;

/**
 * Uniquely identifies a connector service.
 */
public class ConnectorID implements Serializable {
    
	private ServiceID serviceID;
	/**
	 * Computed once in the constructor from the ServiceID, starting from the default 0, and
	 * returned unchanged by hashCode.
	 */
	private int myHash;
    
	public ConnectorID(ServiceID serviceID) {
		if (serviceID == null) {
			throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.003.0031")); //$NON-NLS-1$
		}
		this.serviceID = serviceID;
		myHash = HashCodeUtil.hashCode(myHash, this.serviceID);
	}
	
	/**
	 * @return the hostName of the host running this connector service.
	 */
	public String getHostName() {
		return this.serviceID.getHostName();
	}

	/**
	 * @return the VMID of the VM running this connector
	 */
	public long getVMID() {
		return this.serviceID.getVMControllerID().getID();
	}
	
	public long getID() {
		return this.serviceID.getID();
	}

    public ServiceID getServiceID(){
        return this.serviceID;
    }
    
    
	public int hashCode() { 
		return this.myHash;
	} 

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// The classes must match exactly, so an instance of a subclass never equals a plain
		// ConnectorID.
		if ((obj == null) || (obj.getClass() != this.getClass())) {
			return false;
		}
		ConnectorID cid = (ConnectorID) obj;
		// Only the numeric ID is compared, so two instances whose service IDs share that ID are
		// equal whatever their host or VM.
		if (this.getID() != cid.getID()) {
			return false;
		}
		return true; 
	} 
		
	/**
	 * Renders as ConnectorID<id : vm-controller-id>, printing the ServiceID's VM controller ID
	 * object rather than the number from getVMID.
	 */
	public String toString() {
		return new StringBuffer().append("ConnectorID<") //$NON-NLS-1$
		   .append(getID())
		   .append(" : ") //$NON-NLS-1$
		   .append(this.serviceID.getVMControllerID())
		   .append(">") //$NON-NLS-1$
		   .toString();
	}
	
	
}
