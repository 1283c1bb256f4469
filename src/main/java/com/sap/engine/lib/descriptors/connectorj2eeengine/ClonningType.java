/*
 * Serializable holder for two optional XsdStringType values, templateAppName and templateRaName,
 * which are stored and returned by reference with no copying. equals and hashCode count a null
 * field as a value of its own. Two instances match only when each field is null on both sides or
 * equal by XsdStringType.equals.
 */
package com.sap.engine.lib.descriptors.connectorj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public  class ClonningType implements java.io.Serializable, Cloneable, IdenticObject {


	//element
	private  XsdStringType templateAppName;

	public void setTemplateAppName(XsdStringType newTemplateAppName) {
		this.templateAppName = newTemplateAppName;
	}

	public XsdStringType getTemplateAppName() {
		return this.templateAppName;
	}


	//element
	private  XsdStringType templateRaName;

	public void setTemplateRaName(XsdStringType newTemplateRaName) {
		this.templateRaName = newTemplateRaName;
	}

	public XsdStringType getTemplateRaName() {
		return this.templateRaName;
	}


	public ClonningType() {

	}


	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		if (!(other instanceof ClonningType)) {
			return false;
		}
		ClonningType cast = (ClonningType) other;

		if (this.templateAppName != null) {
			if (cast.templateAppName == null) {
				return false;
			}
			if (!this.templateAppName.equals(cast.templateAppName)) {
				return false;
			}
		} else if (cast.templateAppName != null) {
			return false;
		}

		if (this.templateRaName != null) {
			if (cast.templateRaName == null) {
				return false;
			}
			if (!this.templateRaName.equals(cast.templateRaName)) {
				return false;
			}
		} else if (cast.templateRaName != null) {
			return false;
		}

		return true;
	}

	/**
	 * Adds the hashes of the non-null fields, so a null field contributes 0. Swapping the two
	 * values between the fields gives the same hash even though equals then fails.
	 */
	public int hashCode() {
		int result = 0;

		if (this.templateAppName != null) {
			result += this.templateAppName.hashCode();
		}

		if (this.templateRaName != null) {
			result += this.templateRaName.hashCode();
		}

		return result;
	}

	/**
	 * Identity hash from Object, unrelated to the content-based hashCode.
	 */
	public String get__ID() {
		return String.valueOf(super.hashCode());
	}

}
