package com.sap.engine.lib.descriptors.connectorj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.util.ArrayList;

/**
 * Bean for the messageadapter element: the message listeners, one or more; the list is
 * always non-null.
 */
public  class MessageadapterType implements java.io.Serializable, Cloneable, IdenticObject {

	//elementMessagelistener
	private  ArrayList messagelistener ;

	/**
	 * Replaces the list; a null array clears it and null entries are skipped.
	 */
	public void setMessagelistener(MessagelistenerType[] newMessagelistener) {
		messagelistener.clear();
		if (newMessagelistener != null) {
			for (int i = 0; i < newMessagelistener.length; i++) {
				if (newMessagelistener[i] != null) {
					this.messagelistener.add(newMessagelistener[i]);
				}
			}
		}
	}

	/**
	 * Returns a copy of the list as an array, never null.
	 */
	public MessagelistenerType[] getMessagelistener() {
		MessagelistenerType[] res = new MessagelistenerType[this.messagelistener.size()];
		this.messagelistener.toArray(res);
		return res;
	}


	public MessageadapterType() {

		messagelistener = new  ArrayList();
	}


	/**
	 * Field by field; a null field equals only null, lists compare in order.
	 */
	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		if (!(other instanceof MessageadapterType)) {
			return false;
		}
		MessageadapterType cast = (MessageadapterType) other;

		if (!this.messagelistener.equals(cast.messagelistener)) {
			return false;
		}

		return true;
	}

	/**
	 * A plain sum of the field hashes, consistent with equals.
	 */
	public int hashCode() {
		int result = 0;
		for (int i = 0; i < this.messagelistener.size(); i++) {
			result += this.messagelistener.get(i).hashCode();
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
