package com.sap.engine.lib.descriptors.connectorj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

/**
 * Bean for the resourceadapter element of connector-j2ee-engine.xml: the JNDI name of the
 * resource adapter and its optional outbound, inbound, administered object, loader reference,
 * work manager and extended property settings; every field may be null.
 */
public  class ResourceadapterType implements java.io.Serializable, Cloneable, IdenticObject {

	//element
	private  String raJndiName;

	public void setRaJndiName(String newRaJndiName) {
		this.raJndiName = newRaJndiName;
	}

	public String getRaJndiName() {
		return this.raJndiName;
	}


	//element
	private  OutboundResourceadapterType outboundResourceadapter;

	public void setOutboundResourceadapter(OutboundResourceadapterType newOutboundResourceadapter) {
		this.outboundResourceadapter = newOutboundResourceadapter;
	}

	public OutboundResourceadapterType getOutboundResourceadapter() {
		return this.outboundResourceadapter;
	}


	//element
	private  InboundResourceadapterType inboundResourceadapter;

	public void setInboundResourceadapter(InboundResourceadapterType newInboundResourceadapter) {
		this.inboundResourceadapter = newInboundResourceadapter;
	}

	public InboundResourceadapterType getInboundResourceadapter() {
		return this.inboundResourceadapter;
	}


	//element
	private  AdminobjectsType adminobjects;

	public void setAdminobjects(AdminobjectsType newAdminobjects) {
		this.adminobjects = newAdminobjects;
	}

	public AdminobjectsType getAdminobjects() {
		return this.adminobjects;
	}


	//element
	private  LoaderReferencesType loaderReferences;

	public void setLoaderReferences(LoaderReferencesType newLoaderReferences) {
		this.loaderReferences = newLoaderReferences;
	}

	public LoaderReferencesType getLoaderReferences() {
		return this.loaderReferences;
	}


	//element
	private  WorkmanagerSettingsType workmanagerSettings;

	public void setWorkmanagerSettings(WorkmanagerSettingsType newWorkmanagerSettings) {
		this.workmanagerSettings = newWorkmanagerSettings;
	}

	public WorkmanagerSettingsType getWorkmanagerSettings() {
		return this.workmanagerSettings;
	}


	//element
	private  ExtendedPropertiesType extendedProperties;

	public void setExtendedProperties(ExtendedPropertiesType newExtendedProperties) {
		this.extendedProperties = newExtendedProperties;
	}

	public ExtendedPropertiesType getExtendedProperties() {
		return this.extendedProperties;
	}


	public ResourceadapterType() {

	}


	/**
	 * Field by field; a null field equals only null, lists compare in order.
	 */
	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		if (!(other instanceof ResourceadapterType)) {
			return false;
		}
		ResourceadapterType cast = (ResourceadapterType) other;

		if (this.raJndiName != null) {
			if (!this.raJndiName.equals(cast.raJndiName)) {
				return false;
			}
		} else if (cast.raJndiName != null) {
			return false;
		}

		if (this.outboundResourceadapter != null) {
			if (!this.outboundResourceadapter.equals(cast.outboundResourceadapter)) {
				return false;
			}
		} else if (cast.outboundResourceadapter != null) {
			return false;
		}

		if (this.inboundResourceadapter != null) {
			if (!this.inboundResourceadapter.equals(cast.inboundResourceadapter)) {
				return false;
			}
		} else if (cast.inboundResourceadapter != null) {
			return false;
		}

		if (this.adminobjects != null) {
			if (!this.adminobjects.equals(cast.adminobjects)) {
				return false;
			}
		} else if (cast.adminobjects != null) {
			return false;
		}

		if (this.loaderReferences != null) {
			if (!this.loaderReferences.equals(cast.loaderReferences)) {
				return false;
			}
		} else if (cast.loaderReferences != null) {
			return false;
		}

		if (this.workmanagerSettings != null) {
			if (!this.workmanagerSettings.equals(cast.workmanagerSettings)) {
				return false;
			}
		} else if (cast.workmanagerSettings != null) {
			return false;
		}

		if (this.extendedProperties != null) {
			if (!this.extendedProperties.equals(cast.extendedProperties)) {
				return false;
			}
		} else if (cast.extendedProperties != null) {
			return false;
		}

		return true;
	}

	/**
	 * A plain sum of the field hashes, consistent with equals.
	 */
	public int hashCode() {
		int result = 0;
		if (this.raJndiName != null) {
			result += this.raJndiName.hashCode();
		}
		if (this.outboundResourceadapter != null) {
			result += this.outboundResourceadapter.hashCode();
		}
		if (this.inboundResourceadapter != null) {
			result += this.inboundResourceadapter.hashCode();
		}
		if (this.adminobjects != null) {
			result += this.adminobjects.hashCode();
		}
		if (this.loaderReferences != null) {
			result += this.loaderReferences.hashCode();
		}
		if (this.workmanagerSettings != null) {
			result += this.workmanagerSettings.hashCode();
		}
		if (this.extendedProperties != null) {
			result += this.extendedProperties.hashCode();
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
