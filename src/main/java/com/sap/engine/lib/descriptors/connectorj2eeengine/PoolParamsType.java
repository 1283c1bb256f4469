package com.sap.engine.lib.descriptors.connectorj2eeengine;

import java.math.BigInteger;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

/**
 * Bean for the pool-params element of a connection definition: the maximum number of
 * connections, the maximum time to wait for a connection and the optional expiration control;
 * every field may be null.
 */
public  class PoolParamsType implements java.io.Serializable, Cloneable, IdenticObject {

	//element
	private  BigInteger maxConnectionsNumber;

	public void setMaxConnectionsNumber(BigInteger newMaxConnectionsNumber) {
		this.maxConnectionsNumber = newMaxConnectionsNumber;
	}

	public BigInteger getMaxConnectionsNumber() {
		return this.maxConnectionsNumber;
	}


	//element
	private  BigInteger maxTimeToWaitConnection;

	public void setMaxTimeToWaitConnection(BigInteger newMaxTimeToWaitConnection) {
		this.maxTimeToWaitConnection = newMaxTimeToWaitConnection;
	}

	public BigInteger getMaxTimeToWaitConnection() {
		return this.maxTimeToWaitConnection;
	}


	//element
	private  ExpirationControlType expirationControl;

	public void setExpirationControl(ExpirationControlType newExpirationControl) {
		this.expirationControl = newExpirationControl;
	}

	public ExpirationControlType getExpirationControl() {
		return this.expirationControl;
	}


	public PoolParamsType() {

	}


	/**
	 * Field by field; a null field equals only null, lists compare in order.
	 */
	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		if (!(other instanceof PoolParamsType)) {
			return false;
		}
		PoolParamsType cast = (PoolParamsType) other;

		if (this.maxConnectionsNumber != null) {
			if (!this.maxConnectionsNumber.equals(cast.maxConnectionsNumber)) {
				return false;
			}
		} else if (cast.maxConnectionsNumber != null) {
			return false;
		}

		if (this.maxTimeToWaitConnection != null) {
			if (!this.maxTimeToWaitConnection.equals(cast.maxTimeToWaitConnection)) {
				return false;
			}
		} else if (cast.maxTimeToWaitConnection != null) {
			return false;
		}

		if (this.expirationControl != null) {
			if (!this.expirationControl.equals(cast.expirationControl)) {
				return false;
			}
		} else if (cast.expirationControl != null) {
			return false;
		}

		return true;
	}

	/**
	 * A plain sum of the field hashes, consistent with equals.
	 */
	public int hashCode() {
		int result = 0;
		if (this.maxConnectionsNumber != null) {
			result += this.maxConnectionsNumber.hashCode();
		}
		if (this.maxTimeToWaitConnection != null) {
			result += this.maxTimeToWaitConnection.hashCode();
		}
		if (this.expirationControl != null) {
			result += this.expirationControl.hashCode();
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
