package com.sap.engine.lib.descriptors5.javaee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

/** 
  *	 Declares the reference to a specific web service endpoint.
  **/
public  class PortComponentRefType  implements java.io.Serializable, IdenticObject {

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
	/** The service-endpoint-interface defines an SEI that specifies
	  *    methods that may be called on the port.
	  **/
	private com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType serviceEndpointInterface;

	/**
	 * Setter method for serviceEndpointInterface
	 */
	public void setServiceEndpointInterface(com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType serviceEndpointInterface) {
		this.serviceEndpointInterface = serviceEndpointInterface;
	}

	/** Getter method for serviceEndpointInterface
	 */
	public com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType getServiceEndpointInterface() {
		return serviceEndpointInterface;
	}
	/** Whether MTOM is enabled for the port
	  **/
	private com.sap.engine.lib.descriptors5.javaee.TrueFalseType enableMtom;

	/**
	 * Setter method for enableMtom
	 */
	public void setEnableMtom(com.sap.engine.lib.descriptors5.javaee.TrueFalseType enableMtom) {
		this.enableMtom = enableMtom;
	}

	/** Getter method for enableMtom
	 */
	public com.sap.engine.lib.descriptors5.javaee.TrueFalseType getEnableMtom() {
		return enableMtom;
	}
	/** The port-component-link element links this port-component-ref
	  *    to a specific port-component.
	  **/
	private String portComponentLink;

	/** Setter method for portComponentLink
	 */
	public void setPortComponentLink(String portComponentLink) {
		this.portComponentLink = portComponentLink;
	}

	/** Getter method for portComponentLink
	 */
	public String getPortComponentLink() {
		return portComponentLink;
	}
	/** Compares this object with another one by value
	 */
	 public boolean equals(Object obj) {
		// Fields are compared in declaration order and the first mismatch returns false; a null on
		// both sides counts as a match.
		if (obj == null) return false;
		if (!(obj instanceof  com.sap.engine.lib.descriptors5.javaee.PortComponentRefType)) return false;
		 com.sap.engine.lib.descriptors5.javaee.PortComponentRefType other = ( com.sap.engine.lib.descriptors5.javaee.PortComponentRefType)obj;
		if (this.id != null) {
			if (other.id == null) return false;
			if (!this.id.equals(other.id)) return false;
		} else {
			if (other.id != null) return false;
		}
		if (this.serviceEndpointInterface != null) {
			if (other.serviceEndpointInterface == null) return false;
			if (!this.serviceEndpointInterface.equals(other.serviceEndpointInterface)) return false;
		} else {
			if (other.serviceEndpointInterface != null) return false;
		}
		if (this.enableMtom != null) {
			if (other.enableMtom == null) return false;
			if (!this.enableMtom.equals(other.enableMtom)) return false;
		} else {
			if (other.enableMtom != null) return false;
		}
		if (this.portComponentLink != null) {
			if (other.portComponentLink == null) return false;
			if (!this.portComponentLink.equals(other.portComponentLink)) return false;
		} else {
			if (other.portComponentLink != null) return false;
		}
		return true;
	}



	/** The hash code of the complex type represented by this class
	 */
	 public int hashCode() {
		 // The sum of field hashes keeps equal objects hashing alike, because it uses the same
		 // fields as equals and null fields add zero.
		 int _hc = 0;
		if (this.id != null) {
			 _hc += this.id.hashCode();
		}
		if (this.serviceEndpointInterface != null) {
			 _hc += this.serviceEndpointInterface.hashCode();
		}
		if (this.enableMtom != null) {
			 _hc += this.enableMtom.hashCode();
		}
		if (this.portComponentLink != null) {
			 _hc += this.portComponentLink.hashCode();
		}
		return _hc;
	}
	
	/**
	* @override
	* @see com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject#get__ID()
	*/
	public java.lang.String get__ID() {
		// Uses Object's identity hash, so this identifier differs for every instance even when
		// equals returns true.
		return java.lang.String.valueOf(super.hashCode());
	}
}
