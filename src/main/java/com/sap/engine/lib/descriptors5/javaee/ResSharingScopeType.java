package com.sap.engine.lib.descriptors5.javaee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

/** 
  *	 The res-sharing-scope type specifies whether connections
  *    obtained through the given resource manager
  *    connection factory reference can be shared.
  **/
public  class ResSharingScopeType  extends  com.sap.engine.lib.descriptors5.javaee.String  implements java.io.Serializable, IdenticObject {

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
		 // The superclass check comes first, so id only counts when the inherited value already
		 // matches.
		 if (!super.equals(obj)) return false;
		if (obj == null) return false;
		if (!(obj instanceof  com.sap.engine.lib.descriptors5.javaee.ResSharingScopeType)) return false;
		 com.sap.engine.lib.descriptors5.javaee.ResSharingScopeType other = ( com.sap.engine.lib.descriptors5.javaee.ResSharingScopeType)obj;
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
		 // Uses the superclass hash as the base so the hash agrees with equals, which checks both
		 // parts.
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
		// Returns the superclass identifier unchanged.
		return super.get__ID();
	}
}
