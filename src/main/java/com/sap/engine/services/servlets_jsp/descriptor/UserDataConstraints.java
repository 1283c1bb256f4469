/*
 * Holds a transport guarantee and an optional description. setTransport, which the one-argument
 * constructor also uses, stores only one of the three constants, and equals compares both fields
 * with null matching only null.
 */
package com.sap.engine.services.servlets_jsp.descriptor;

import java.io.Serializable;

public class UserDataConstraints implements Serializable {

    static final long serialVersionUID = -5096874527399796037L;
    
	public static final String NONE = "NONE";

	public static final String INTEGRAL = "INTEGRAL";

	public static final String CONFIDENTIAL = "CONFIDENTIAL";

	protected String description = null;

	/**
	 * Starts as the same text as NONE, so a new instance and one given an unknown value compare
	 * equal on this field.
	 */
	protected String transport_guarantee = "NONE";

	public UserDataConstraints() {}

	public UserDataConstraints(String guarantee) {
		setTransport(guarantee);
	}

	/**
	 * Anything other than exactly INTEGRAL or CONFIDENTIAL, compared case-sensitively, becomes
	 * NONE. For example, null, "confidential" and "SSL" all store NONE.
	 */
	public void setTransport(String guarantee) {
		if (guarantee == null || (!guarantee.equals(INTEGRAL) && !guarantee.equals(CONFIDENTIAL))) {
			transport_guarantee = NONE;
		} else {
			transport_guarantee = guarantee;
		}
	}

	public String getTransport() {
		return transport_guarantee;
	}

	public void setDescription(String descr) {
		description = descr;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Returns false for null and for any object that is not a UserDataConstraints.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof UserDataConstraints) {
			if (transport_guarantee != null) {
				if (!transport_guarantee.equals(((UserDataConstraints) obj).getTransport())) {
					return false;
				}
			} else if (((UserDataConstraints) obj).getTransport() != null) {
				return false;
			}

			if (description != null) {
				if (!description.equals(((UserDataConstraints) obj).getDescription())) {
					return false;
				}
			} else if (((UserDataConstraints) obj).description != null) {
				return false;
			}
		} else { 
			return false;
		}
		
		return true;
	}

	public int hashCode() {
		return super.hashCode();
    }
}
