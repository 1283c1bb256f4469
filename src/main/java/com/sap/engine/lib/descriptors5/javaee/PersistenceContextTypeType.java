package com.sap.engine.lib.descriptors5.javaee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

/** 
  *	 This type defines the type of a persistence context.
  **/
public  class PersistenceContextTypeType  extends  com.sap.engine.lib.descriptors5.javaee.String  implements java.io.Serializable, IdenticObject {

	/** The value of the id attribute
	 */
	private java.lang.String id;
	/** Setter for the id attribute
	 */
	public void setId(java.lang.String id) {
		this.id = id;
	}
	/**
	 * @return String that represents the value of id attribute
	 */
	public java.lang.String getId() {
		return id;
	}
	/** Compares this object with another one by value
	 */
	 public boolean equals(Object obj) {
		 // The superclass comparison runs first, so its fields must match before id is looked at;
		 // a null obj is rejected there or by the instanceof test below.
		 if (!super.equals(obj)) return false;
		if (obj == null) return false;
		if (!(obj instanceof  com.sap.engine.lib.descriptors5.javaee.PersistenceContextTypeType)) return false;
		 com.sap.engine.lib.descriptors5.javaee.PersistenceContextTypeType other = ( com.sap.engine.lib.descriptors5.javaee.PersistenceContextTypeType)obj;
		if (this.id != null) {
			if (other.id == null) return false;
			if (!this.id.equals(other.id)) return false;
		} else {
			if (other.id != null) return false;
		}
		return true;
	}



	/** The hash code of the complex type represented by this class
	 */
	 public int hashCode() {
		 // Starts from the superclass hash and adds id, so objects that are equal here also agree
		 // on the inherited part of the hash.
		 int _hc = super.hashCode();
		if (this.id != null) {
			 // A null id adds nothing, so a null id and an id whose hash is zero give the same
			 // result; equals still tells them apart.
			 _hc += this.id.hashCode();
		}
		return _hc;
	}
	
	/**
	* @override
	* @see com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject#get__ID()
	*/
	public java.lang.String get__ID() {
		// Defers to the superclass identifier rather than using this object's identity hash.
		return super.get__ID();
	}
}
