package com.sap.engine.lib.descriptors5.javaee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

/** 
  *	 The resource-ref-authType specifies who performs resource manager
  *    sign-on for a resource reference.
  **/
public  class ResAuthType  extends  com.sap.engine.lib.descriptors5.javaee.String  implements java.io.Serializable, IdenticObject {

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
		 // The inherited string value is compared first; a mismatch there ends the comparison
		 // before id is checked.
		 if (!super.equals(obj)) return false;
		if (obj == null) return false;
		if (!(obj instanceof  com.sap.engine.lib.descriptors5.javaee.ResAuthType)) return false;
		 com.sap.engine.lib.descriptors5.javaee.ResAuthType other = ( com.sap.engine.lib.descriptors5.javaee.ResAuthType)obj;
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
		 // The superclass hash plus the id hash; a null id adds zero.
		 int _hc = super.hashCode();
		if (this.id != null) {
			 _hc += this.id.hashCode();
		}
		return _hc;
	}
	
	/**
	* @override
	* @see com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject#get__ID()
	*/
	public java.lang.String get__ID() {
		// Passes the superclass identifier through unchanged.
		return super.get__ID();
	}
}
