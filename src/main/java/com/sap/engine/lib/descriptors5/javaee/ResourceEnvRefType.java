package com.sap.engine.lib.descriptors5.javaee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

/** 
  *	 The resource-env-ref element contains a declaration of Deployment Component's reference to an administered object associated with a resource in the Deployment Component's environment.
  **/
public  class ResourceEnvRefType  implements java.io.Serializable, IdenticObject {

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
	/** The description elements of this reference.
	  **/
	private java.util.ArrayList description = new java.util.ArrayList();

	/** Setter method for description; null entries are skipped
	 */
	public void setDescription( com.sap.engine.lib.descriptors5.javaee.DescriptionType[] description) {
		// Each call replaces the whole list; passing null or an empty array leaves no
		// descriptions.
		this.description.clear();
		if (description != null) {
			for (int i = 0; i < description.length; i++) {
				// Nulls are skipped, so later equals and hashCode calls never see null entries.
				if (description[i] != null) {
					this.description.add(description[i]);
				}
			}
		}
	}

	/** Getter method for description
	 */
	public  com.sap.engine.lib.descriptors5.javaee.DescriptionType[] getDescription() {
		 // Copies into a new array on each call, so changing the result does not change this
		 // object; an empty list gives length zero.
		 com.sap.engine.lib.descriptors5.javaee.DescriptionType[] result = new  com.sap.engine.lib.descriptors5.javaee.DescriptionType[description.size()];
		this.description.toArray(result);
		return result;
	}
	/** This element contains the resource environment reference name.
	  **/
	private com.sap.engine.lib.descriptors5.javaee.JndiNameType resourceEnvRefName;

	/**
	 * Setter method for resourceEnvRefName
	 */
	public void setResourceEnvRefName(com.sap.engine.lib.descriptors5.javaee.JndiNameType resourceEnvRefName) {
		this.resourceEnvRefName = resourceEnvRefName;
	}

	/** Getter method for resourceEnvRefName
	 */
	public com.sap.engine.lib.descriptors5.javaee.JndiNameType getResourceEnvRefName() {
		return resourceEnvRefName;
	}
	/** This element contains the fully qualified Java language class name of the administered objects expected by the Deployment Component's code.
	  **/
	private com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType resourceEnvRefType;

	/**
	 * Setter method for resourceEnvRefType
	 */
	public void setResourceEnvRefType(com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType resourceEnvRefType) {
		this.resourceEnvRefType = resourceEnvRefType;
	}

	/** Getter method for resourceEnvRefType
	 */
	public com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType getResourceEnvRefType() {
		return resourceEnvRefType;
	}
	/** The mapped-name element provides a non-portable means of binding a resource reference to an entry within the deployment environment.
	  **/
	private com.sap.engine.lib.descriptors5.javaee.XsdStringType mappedName;

	/**
	 * Setter method for mappedName
	 */
	public void setMappedName(com.sap.engine.lib.descriptors5.javaee.XsdStringType mappedName) {
		this.mappedName = mappedName;
	}

	/** Getter method for mappedName
	 */
	public com.sap.engine.lib.descriptors5.javaee.XsdStringType getMappedName() {
		return mappedName;
	}
	/** The injection-target elements specify where in a component class the corresponding resource reference is to be injected.
	  **/
	private java.util.ArrayList injectionTarget = new java.util.ArrayList();

	/** Setter method for injectionTarget; null entries are skipped
	 */
	public void setInjectionTarget( com.sap.engine.lib.descriptors5.javaee.InjectionTargetType[] injectionTarget) {
		// Each call replaces the whole list; null entries are skipped, as in setDescription.
		this.injectionTarget.clear();
		if (injectionTarget != null) {
			for (int i = 0; i < injectionTarget.length; i++) {
				if (injectionTarget[i] != null) {
					this.injectionTarget.add(injectionTarget[i]);
				}
			}
		}
	}

	/** Getter method for injectionTarget
	 */
	public  com.sap.engine.lib.descriptors5.javaee.InjectionTargetType[] getInjectionTarget() {
		 // Returns a fresh copy that is never null.
		 com.sap.engine.lib.descriptors5.javaee.InjectionTargetType[] result = new  com.sap.engine.lib.descriptors5.javaee.InjectionTargetType[injectionTarget.size()];
		this.injectionTarget.toArray(result);
		return result;
	}
	/** Compares this object with another one by value
	 */
	 public boolean equals(Object obj) {
		// Fields are checked in declaration order; a null on both sides counts as equal.
		if (obj == null) return false;
		if (!(obj instanceof  com.sap.engine.lib.descriptors5.javaee.ResourceEnvRefType)) return false;
		 com.sap.engine.lib.descriptors5.javaee.ResourceEnvRefType other = ( com.sap.engine.lib.descriptors5.javaee.ResourceEnvRefType)obj;
		if (this.id != null) {
			if (other.id == null) return false;
			if (!this.id.equals(other.id)) return false;
		} else {
			if (other.id != null) return false;
		}

		 // Lists are compared position by position, so the same entries in a different order are
		 // not equal. The null branches are not reached because the getters return arrays.
		 com.sap.engine.lib.descriptors5.javaee.DescriptionType[] values1 = this.getDescription();
		 com.sap.engine.lib.descriptors5.javaee.DescriptionType[] values2 = other.getDescription();
	    if (values1 != null) {
    		if (values2 == null) return false;
			// A length mismatch returns false before the loop, which also keeps index i within
			// values2.
			if (values1.length != values2.length) return false;
			for (int i = 0; i < values1.length; i++) {
    			if (values1[i] != null) {
    				if (values2[i] == null) return false;
    				if (!values1[i].equals(values2[i])) return false;
    			} else {
    				if (values2[i] != null) return false;
    			}
			}
    	} else {
    		if (values2 != null) return false;
    	}
		if (this.resourceEnvRefName != null) {
			if (other.resourceEnvRefName == null) return false;
			if (!this.resourceEnvRefName.equals(other.resourceEnvRefName)) return false;
		} else {
			if (other.resourceEnvRefName != null) return false;
		}
		if (this.resourceEnvRefType != null) {
			if (other.resourceEnvRefType == null) return false;
			if (!this.resourceEnvRefType.equals(other.resourceEnvRefType)) return false;
		} else {
			if (other.resourceEnvRefType != null) return false;
		}
		if (this.mappedName != null) {
			if (other.mappedName == null) return false;
			if (!this.mappedName.equals(other.mappedName)) return false;
		} else {
			if (other.mappedName != null) return false;
		}

		 // Injection targets follow the same ordered, element-by-element rule as descriptions.
		 com.sap.engine.lib.descriptors5.javaee.InjectionTargetType[] values6 = this.getInjectionTarget();
		 com.sap.engine.lib.descriptors5.javaee.InjectionTargetType[] values7 = other.getInjectionTarget();
	    if (values6 != null) {
    		if (values7 == null) return false;
			if (values6.length != values7.length) return false;
			for (int i = 0; i < values6.length; i++) {
    			if (values6[i] != null) {
    				if (values7[i] == null) return false;
    				if (!values6[i].equals(values7[i])) return false;
    			} else {
    				if (values7[i] != null) return false;
    			}
			}
    	} else {
    		if (values7 != null) return false;
    	}
		return true;
	}



	/** The hash code of the complex type represented by this class
	 */
	 public int hashCode() {
		 // The hash is a sum of the field and element hashes, so it does not depend on order;
		 // overflow wraps silently.
		 int _hc = 0;
		if (this.id != null) {
			 _hc += this.id.hashCode();
		}
		 com.sap.engine.lib.descriptors5.javaee.DescriptionType[] values1 = this.getDescription();
	    if (values1 != null) {
			for (int i = 0; i < values1.length; i++) {
    			if (values1[i] != null) {
    				 _hc += values1[i].hashCode();
    			}
			}
    	}
		if (this.resourceEnvRefName != null) {
			 _hc += this.resourceEnvRefName.hashCode();
		}
		if (this.resourceEnvRefType != null) {
			 _hc += this.resourceEnvRefType.hashCode();
		}
		if (this.mappedName != null) {
			 _hc += this.mappedName.hashCode();
		}
		 com.sap.engine.lib.descriptors5.javaee.InjectionTargetType[] values6 = this.getInjectionTarget();
	    if (values6 != null) {
			for (int i = 0; i < values6.length; i++) {
    			if (values6[i] != null) {
    				 _hc += values6[i].hashCode();
    			}
			}
    	}
		return _hc;
	}
	
	/**
	* @override
	* @see com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject#get__ID()
	*/
	public java.lang.String get__ID() {
		// The identifier is the identity hash, independent of the value hash above.
		return java.lang.String.valueOf(super.hashCode());
	}
}
