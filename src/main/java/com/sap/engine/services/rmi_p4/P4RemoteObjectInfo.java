package com.sap.engine.services.rmi_p4;

/**
 * Keeps information about the Skeleton used for every remote object
 *
 */

public class P4RemoteObjectInfo extends RemoteObjectInfo {
	static final long serialVersionUID = 3495888118242973035L;

	/**
	 * Transient: the skeleton is not serialized and must be set again after deserialization.
	 */
	public transient Skeleton skeleton;
	transient String skeletonClassName;
}
