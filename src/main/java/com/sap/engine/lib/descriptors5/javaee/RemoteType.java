package com.sap.engine.lib.descriptors5.javaee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

/** 
  *	 The remote element contains the fully-qualified name of the
  *    enterprise bean's remote interface.
  **/
public  class RemoteType  extends  com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType  implements java.io.Serializable, IdenticObject {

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
		 // The inherited class-name value must match first; id is checked only after that.
		 if (!super.equals(obj)) return false;
		if (obj == null) return false;
		if (!(obj instanceof  com.sap.engine.lib.descriptors5.javaee.RemoteType)) return false;
		 com.sap.engine.lib.descriptors5.javaee.RemoteType other = ( com.sap.engine.lib.descriptors5.javaee.RemoteType)obj;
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
		 // Builds on the superclass hash so that the inherited value and id both count, in step
		 // with equals.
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
		// Keeps the superclass identifier unchanged.
		return super.get__ID();
	}
}
