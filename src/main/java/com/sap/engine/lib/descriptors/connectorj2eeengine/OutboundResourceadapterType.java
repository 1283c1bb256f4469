package com.sap.engine.lib.descriptors.connectorj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.util.ArrayList;

/**
 * Bean for the outbound-resourceadapter element: the connection definitions, one or more;
 * the list is always non-null.
 */
public  class OutboundResourceadapterType implements java.io.Serializable, Cloneable, IdenticObject {

	//elementConnectionDefinition
	private  ArrayList connectionDefinition ;

	/**
	 * Replaces the list; a null array clears it and null entries are skipped.
	 */
	public void setConnectionDefinition(ConnectionDefinitionType[] newConnectionDefinition) {
		connectionDefinition.clear();
		if (newConnectionDefinition != null) {
			for (int i = 0; i < newConnectionDefinition.length; i++) {
				if (newConnectionDefinition[i] != null) {
					this.connectionDefinition.add(newConnectionDefinition[i]);
				}
			}
		}
	}

	/**
	 * Returns a copy of the list as an array, never null.
	 */
	public ConnectionDefinitionType[] getConnectionDefinition() {
		ConnectionDefinitionType[] res = new ConnectionDefinitionType[this.connectionDefinition.size()];
		this.connectionDefinition.toArray(res);
		return res;
	}


	public OutboundResourceadapterType() {

		connectionDefinition = new  ArrayList();
	}


	/**
	 * Field by field; a null field equals only null, lists compare in order.
	 */
	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		if (!(other instanceof OutboundResourceadapterType)) {
			return false;
		}
		OutboundResourceadapterType cast = (OutboundResourceadapterType) other;

		if (!this.connectionDefinition.equals(cast.connectionDefinition)) {
			return false;
		}

		return true;
	}

	/**
	 * A plain sum of the field hashes, consistent with equals.
	 */
	public int hashCode() {
		int result = 0;
		for (int i = 0; i < this.connectionDefinition.size(); i++) {
			result += this.connectionDefinition.get(i).hashCode();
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
