package com.sap.engine.lib.descriptors.connectorj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

/**
 * Bean for the inbound-resourceadapter element: the message adapter, may be null.
 */
public  class InboundResourceadapterType implements java.io.Serializable, Cloneable, IdenticObject {

	//element
	private  MessageadapterType messageadapter;

	public void setMessageadapter(MessageadapterType newMessageadapter) {
		this.messageadapter = newMessageadapter;
	}

	public MessageadapterType getMessageadapter() {
		return this.messageadapter;
	}


	public InboundResourceadapterType() {

	}


	/**
	 * Field by field; a null field equals only null, lists compare in order.
	 */
	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		if (!(other instanceof InboundResourceadapterType)) {
			return false;
		}
		InboundResourceadapterType cast = (InboundResourceadapterType) other;

		if (this.messageadapter != null) {
			if (!this.messageadapter.equals(cast.messageadapter)) {
				return false;
			}
		} else if (cast.messageadapter != null) {
			return false;
		}

		return true;
	}

	/**
	 * A plain sum of the field hashes, consistent with equals.
	 */
	public int hashCode() {
		int result = 0;
		if (this.messageadapter != null) {
			result += this.messageadapter.hashCode();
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
