package com.sap.engine.lib.descriptors.connectorj2eeengine;

import com.sap.engine.lib.descriptors.j2ee.EmptyType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

/**
 * Root bean of connector-j2ee-engine.xml: the optional choice of how the resource adapter is made
 * (cloned from a template, or being a template itself), an additional description and the
 * resource adapter settings; every field may be null.
 */
public  class ConnectorType implements java.io.Serializable, Cloneable, IdenticObject {

	/**
	 * Holds at most one of the two alternatives, clonning or template; validField tells which one
	 * is current, and the other field is null.
	 */
	public static class Choice1 implements java.io.Serializable, Cloneable, IdenticObject {

		// 0 = no content, 1 = clonning, 2 = template
		private int validField = 0;
		private ClonningType clonning;
		private EmptyType template;

		public void setClonning(ClonningType clonning) {
			if ((validField != 0) && (validField != 1)) {
				unsetContent();
			}
			this.clonning = clonning;
			validField = 1;
		}

		public ClonningType getClonning() {
			if (validField != 1) {
				return null;
			}
			return clonning;
		}

		public boolean isSetClonning() {
			return validField == 1;
		}

		public void setTemplate(EmptyType template) {
			if ((validField != 0) && (validField != 2)) {
				unsetContent();
			}
			this.template = template;
			validField = 2;
		}

		public EmptyType getTemplate() {
			if (validField != 2) {
				return null;
			}
			return template;
		}

		public boolean isSetTemplate() {
			return validField == 2;
		}

		public void unsetContent() {
			clonning = null;
			template = null;
			validField = 0;
		}

		/**
		 * Different branches are never equal, even when both values are null.
		 */
		public boolean equals(Object object) {
			if (!(object instanceof Choice1)) {
				return false;
			}
			Choice1 typed = (Choice1) object;
			if (validField != typed.validField) {
				return false;
			}
			Object mine = validField == 1 ? (Object) clonning : template;
			Object theirs = validField == 1 ? (Object) typed.clonning : typed.template;
			return mine == null ? theirs == null : mine.equals(theirs);
		}

		/**
		 * Multiplying by the branch number keeps the branches apart.
		 */
		public int hashCode() {
			Object mine = validField == 1 ? (Object) clonning : template;
			return (mine == null ? 0 : mine.hashCode()) * validField;
		}

		public String get__ID() {
			return String.valueOf(super.hashCode());
		}
	}

	private  Choice1 choiceGroup1;

	public void setChoiceGroup1(Choice1 choiceGroup1) {
		this.choiceGroup1 = choiceGroup1;
	}

	public Choice1 getChoiceGroup1() {
		return choiceGroup1;
	}

	//element
	private  String description;

	public void setDescription(String newDescription) {
		this.description = newDescription;
	}

	public String getDescription() {
		return this.description;
	}

	//element
	private  ResourceadapterType resourceadapter;

	public void setResourceadapter(ResourceadapterType newResourceadapter) {
		this.resourceadapter = newResourceadapter;
	}

	public ResourceadapterType getResourceadapter() {
		return this.resourceadapter;
	}

	public ConnectorType() {

	}

	/**
	 * Field by field; a null field equals only null.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof ConnectorType)) {
			return false;
		}
		ConnectorType cast = (ConnectorType) other;
		if (this.choiceGroup1 != null ? !this.choiceGroup1.equals(cast.choiceGroup1) : cast.choiceGroup1 != null) {
			return false;
		}
		if (this.description != null ? !this.description.equals(cast.description) : cast.description != null) {
			return false;
		}
		if (this.resourceadapter != null ? !this.resourceadapter.equals(cast.resourceadapter) : cast.resourceadapter != null) {
			return false;
		}
		return true;
	}

	/**
	 * A plain sum of the field hashes, consistent with equals.
	 */
	public int hashCode() {
		int result = 0;
		if (this.choiceGroup1 != null) {
			result += this.choiceGroup1.hashCode();
		}
		if (this.description != null) {
			result += this.description.hashCode();
		}
		if (this.resourceadapter != null) {
			result += this.resourceadapter.hashCode();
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
