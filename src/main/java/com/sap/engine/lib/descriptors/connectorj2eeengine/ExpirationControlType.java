package com.sap.engine.lib.descriptors.connectorj2eeengine;

import java.math.BigInteger;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

/**
 * Bean for the expiration-control element of the pool parameters: the lifetime of a
 * connection and the interval of the cleanup thread; both may be null.
 */
public  class ExpirationControlType implements java.io.Serializable, Cloneable, IdenticObject {

	//element
	private  BigInteger connectionLifetime;

	public void setConnectionLifetime(BigInteger newConnectionLifetime) {
		this.connectionLifetime = newConnectionLifetime;
	}

	public BigInteger getConnectionLifetime() {
		return this.connectionLifetime;
	}


	//element
	private  BigInteger runCleanupThreadInterval;

	public void setRunCleanupThreadInterval(BigInteger newRunCleanupThreadInterval) {
		this.runCleanupThreadInterval = newRunCleanupThreadInterval;
	}

	public BigInteger getRunCleanupThreadInterval() {
		return this.runCleanupThreadInterval;
	}


	public ExpirationControlType() {

	}


	/**
	 * Field by field; a null field equals only null, lists compare in order.
	 */
	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		if (!(other instanceof ExpirationControlType)) {
			return false;
		}
		ExpirationControlType cast = (ExpirationControlType) other;

		if (this.connectionLifetime != null) {
			if (!this.connectionLifetime.equals(cast.connectionLifetime)) {
				return false;
			}
		} else if (cast.connectionLifetime != null) {
			return false;
		}

		if (this.runCleanupThreadInterval != null) {
			if (!this.runCleanupThreadInterval.equals(cast.runCleanupThreadInterval)) {
				return false;
			}
		} else if (cast.runCleanupThreadInterval != null) {
			return false;
		}

		return true;
	}

	/**
	 * A plain sum of the field hashes, consistent with equals.
	 */
	public int hashCode() {
		int result = 0;
		if (this.connectionLifetime != null) {
			result += this.connectionLifetime.hashCode();
		}
		if (this.runCleanupThreadInterval != null) {
			result += this.runCleanupThreadInterval.hashCode();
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
