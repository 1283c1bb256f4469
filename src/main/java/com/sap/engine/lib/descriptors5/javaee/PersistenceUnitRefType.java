package com.sap.engine.lib.descriptors5.javaee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

/** 
  *	 The persistence-unit-refType is used for the declaration of a reference to an entity
  *    manager factory.
  **/
public  class PersistenceUnitRefType  implements java.io.Serializable, IdenticObject {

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
		// Clearing first makes each call a full replacement; a null array leaves the list empty
		// rather than keeping old entries.
		this.description.clear();
		if (description != null) {
			for (int i = 0; i < description.length; i++) {
				// Null entries are dropped, so the stored list never holds nulls and its size can
				// be smaller than the array passed in.
				if (description[i] != null) {
					this.description.add(description[i]);
				}
			}
		}
	}

	/** Getter method for description
	 */
	public  com.sap.engine.lib.descriptors5.javaee.DescriptionType[] getDescription() {
		 // Returns a fresh array sized to the list, so callers changing the array do not change
		 // the stored list; an empty list gives a zero-length array, never null.
		 com.sap.engine.lib.descriptors5.javaee.DescriptionType[] result = new  com.sap.engine.lib.descriptors5.javaee.DescriptionType[description.size()];
		this.description.toArray(result);
		return result;
	}
	/** The persistence-unit-ref-name element defines the name used by
	  *    the referencing component to refer to an entity manager factory.
	  **/
	private com.sap.engine.lib.descriptors5.javaee.JndiNameType persistenceUnitRefName;

	/**
	 * Setter method for persistenceUnitRefName
	 */
	public void setPersistenceUnitRefName(com.sap.engine.lib.descriptors5.javaee.JndiNameType persistenceUnitRefName) {
		this.persistenceUnitRefName = persistenceUnitRefName;
	}

	/** Getter method for persistenceUnitRefName
	 */
	public com.sap.engine.lib.descriptors5.javaee.JndiNameType getPersistenceUnitRefName() {
		return persistenceUnitRefName;
	}
	/** The persistence-unit-name element specifies the name of the
	  *    persistence unit that is referenced
	  **/
	private String persistenceUnitName;

	/** Setter method for persistenceUnitName
	 */
	public void setPersistenceUnitName(String persistenceUnitName) {
		this.persistenceUnitName = persistenceUnitName;
	}

	/** Getter method for persistenceUnitName
	 */
	public String getPersistenceUnitName() {
		return persistenceUnitName;
	}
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
	/** The injection-target elements specify where in a component class
	  *    the corresponding reference is to be injected.
	  **/
	private java.util.ArrayList injectionTarget = new java.util.ArrayList();

	/** Setter method for injectionTarget; null entries are skipped
	 */
	public void setInjectionTarget( com.sap.engine.lib.descriptors5.javaee.InjectionTargetType[] injectionTarget) {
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
		 // Same as getDescription: a fresh array on each call, empty rather than null when nothing
		 // is stored.
		 com.sap.engine.lib.descriptors5.javaee.InjectionTargetType[] result = new  com.sap.engine.lib.descriptors5.javaee.InjectionTargetType[injectionTarget.size()];
		this.injectionTarget.toArray(result);
		return result;
	}
	/** Compares this object with another one by value
	 */
	 public boolean equals(Object obj) {
		// Each field is compared with the same rule: both null matches, one null does not,
		// otherwise the field's own equals decides.
		if (obj == null) return false;
		if (!(obj instanceof  com.sap.engine.lib.descriptors5.javaee.PersistenceUnitRefType)) return false;
		 com.sap.engine.lib.descriptors5.javaee.PersistenceUnitRefType other = ( com.sap.engine.lib.descriptors5.javaee.PersistenceUnitRefType)obj;
		if (this.id != null) {
			if (other.id == null) return false;
			if (!this.id.equals(other.id)) return false;
		} else {
			if (other.id != null) return false;
		}

		 // The getters never return null, so the null branches here are not reached; comparison is
		 // element by element in stored order, so the same descriptions in a different order are
		 // not equal.
		 com.sap.engine.lib.descriptors5.javaee.DescriptionType[] values1 = this.getDescription();
		 com.sap.engine.lib.descriptors5.javaee.DescriptionType[] values2 = other.getDescription();
	    if (values1 != null) {
    		if (values2 == null) return false;
			// Differing lengths fail at once, which also keeps the index within values2 in the
			// loop below.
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
		if (this.persistenceUnitRefName != null) {
			if (other.persistenceUnitRefName == null) return false;
			if (!this.persistenceUnitRefName.equals(other.persistenceUnitRefName)) return false;
		} else {
			if (other.persistenceUnitRefName != null) return false;
		}
		if (this.persistenceUnitName != null) {
			if (other.persistenceUnitName == null) return false;
			if (!this.persistenceUnitName.equals(other.persistenceUnitName)) return false;
		} else {
			if (other.persistenceUnitName != null) return false;
		}
		if (this.mappedName != null) {
			if (other.mappedName == null) return false;
			if (!this.mappedName.equals(other.mappedName)) return false;
		} else {
			if (other.mappedName != null) return false;
		}

		 // Injection targets are compared like descriptions: order matters and the arrays are
		 // fresh copies.
		 com.sap.engine.lib.descriptors5.javaee.InjectionTargetType[] values5 = this.getInjectionTarget();
		 com.sap.engine.lib.descriptors5.javaee.InjectionTargetType[] values6 = other.getInjectionTarget();
	    if (values5 != null) {
    		if (values6 == null) return false;
			if (values5.length != values6.length) return false;
			for (int i = 0; i < values5.length; i++) {
    			if (values5[i] != null) {
    				if (values6[i] == null) return false;
    				if (!values5[i].equals(values6[i])) return false;
    			} else {
    				if (values6[i] != null) return false;
    			}
			}
    	} else {
    		if (values6 != null) return false;
    	}
		return true;
	}



	/** The hash code of the complex type represented by this class
	 */
	 public int hashCode() {
		 // The hash is a plain sum of the field hashes, so it ignores order; for example, two
		 // descriptions swapped give the same hash though equals reports them different, which is
		 // allowed. Overflow simply wraps.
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
		if (this.persistenceUnitRefName != null) {
			 _hc += this.persistenceUnitRefName.hashCode();
		}
		if (this.persistenceUnitName != null) {
			 _hc += this.persistenceUnitName.hashCode();
		}
		if (this.mappedName != null) {
			 _hc += this.mappedName.hashCode();
		}
		 com.sap.engine.lib.descriptors5.javaee.InjectionTargetType[] values5 = this.getInjectionTarget();
	    if (values5 != null) {
			for (int i = 0; i < values5.length; i++) {
    			if (values5[i] != null) {
    				 _hc += values5[i].hashCode();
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
		// The identifier comes from Object's identity hash, not from the value hash above, so two
		// equal objects still get different identifiers.
		return java.lang.String.valueOf(super.hashCode());
	}
}
