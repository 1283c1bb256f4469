package com.sap.engine.lib.descriptors.connectorj2eeengine;

import java.math.BigInteger;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

/**
 * Bean for the workmanager-settings element: the maximum thread count and the start thread
 * timeout of the resource adapter's work manager; both may be null.
 */
public  class WorkmanagerSettingsType implements java.io.Serializable, Cloneable, IdenticObject {

	//element
	private  BigInteger maxThreadCount;

	public void setMaxThreadCount(BigInteger newMaxThreadCount) {
		this.maxThreadCount = newMaxThreadCount;
	}

	public BigInteger getMaxThreadCount() {
		return this.maxThreadCount;
	}


	//element
	private  BigInteger startThreadTimeout;

	public void setStartThreadTimeout(BigInteger newStartThreadTimeout) {
		this.startThreadTimeout = newStartThreadTimeout;
	}

	public BigInteger getStartThreadTimeout() {
		return this.startThreadTimeout;
	}


	public WorkmanagerSettingsType() {

	}


	/**
	 * Field by field; a null field equals only null, lists compare in order.
	 */
	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		if (!(other instanceof WorkmanagerSettingsType)) {
			return false;
		}
		WorkmanagerSettingsType cast = (WorkmanagerSettingsType) other;

		if (this.maxThreadCount != null) {
			if (!this.maxThreadCount.equals(cast.maxThreadCount)) {
				return false;
			}
		} else if (cast.maxThreadCount != null) {
			return false;
		}

		if (this.startThreadTimeout != null) {
			if (!this.startThreadTimeout.equals(cast.startThreadTimeout)) {
				return false;
			}
		} else if (cast.startThreadTimeout != null) {
			return false;
		}

		return true;
	}

	/**
	 * A plain sum of the field hashes, consistent with equals.
	 */
	public int hashCode() {
		int result = 0;
		if (this.maxThreadCount != null) {
			result += this.maxThreadCount.hashCode();
		}
		if (this.startThreadTimeout != null) {
			result += this.startThreadTimeout.hashCode();
		}
		return result;
	}

	/**
	 * The identity hash, independent of the field values.
	 */
	public String get__ID() {
		return String.valueOf(super.hashCode());
	}

}
