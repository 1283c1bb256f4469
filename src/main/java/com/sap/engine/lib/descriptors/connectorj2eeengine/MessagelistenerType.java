package com.sap.engine.lib.descriptors.connectorj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

/**
 * Bean for a messagelistener element of the additional descriptor: the listener type (the
 * interface named in ra.xml) and the name given to the listener there; both may be null.
 */
public  class MessagelistenerType implements java.io.Serializable, Cloneable, IdenticObject {

	//element
	private  String messagelistenerType;

	public void setMessagelistenerType(String newMessagelistenerType) {
		this.messagelistenerType = newMessagelistenerType;
	}

	public String getMessagelistenerType() {
		return this.messagelistenerType;
	}


	//element
	private  String messagelistenerName;

	public void setMessagelistenerName(String newMessagelistenerName) {
		this.messagelistenerName = newMessagelistenerName;
	}

	public String getMessagelistenerName() {
		return this.messagelistenerName;
	}


	public MessagelistenerType() {

	}


	/**
	 * Field by field; a null field equals only null, lists compare in order.
	 */
	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		if (!(other instanceof MessagelistenerType)) {
			return false;
		}
		MessagelistenerType cast = (MessagelistenerType) other;

		if (this.messagelistenerType != null) {
			if (!this.messagelistenerType.equals(cast.messagelistenerType)) {
				return false;
			}
		} else if (cast.messagelistenerType != null) {
			return false;
		}

		if (this.messagelistenerName != null) {
			if (!this.messagelistenerName.equals(cast.messagelistenerName)) {
				return false;
			}
		} else if (cast.messagelistenerName != null) {
			return false;
		}

		return true;
	}

	/**
	 * A plain sum of the field hashes, consistent with equals.
	 */
	public int hashCode() {
		int result = 0;
		if (this.messagelistenerType != null) {
			result += this.messagelistenerType.hashCode();
		}
		if (this.messagelistenerName != null) {
			result += this.messagelistenerName.hashCode();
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
