/*
 * Value key that pairs an application id with a view id; NWAVisibility uses it as the key of its
 * hidden-component map. Two keys are equal when both fields match, and null matches only null.
 * hashCode XORs the two field hashes, so equal keys hash alike.
 */
package com.sap.engine.services.basicadmin.mbean.nwa.visibility;

public class CompoundViewId {
	String viewId = null;
	String appId = null;

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		boolean equals = false;
		if (obj instanceof CompoundViewId) {
			CompoundViewId otherId = (CompoundViewId) obj;
			if ( otherId.appId == null) {
				equals = appId == null;
			} else {
				equals = otherId.appId.equals(appId);
			}
			
			boolean equalsViewID = false;
			if ( otherId.viewId == null) {
				equalsViewID = viewId == null;
			} else {
				equalsViewID = otherId.viewId.equals(viewId);
			}
			equals = equals && equalsViewID;
		} else {
			equals = false;
		}
		return equals;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// A null field adds 0, so a key with both fields null hashes to 0.
		return (appId == null ? 0 : appId.hashCode()) ^ (viewId == null ? 0 : viewId.hashCode());
	}
	
	public String getViewId() {
		return viewId;
	}
	public void setViewId(String viewId) {
		this.viewId = viewId;
	}
	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}

}
