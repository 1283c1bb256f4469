/*
 * Presents the managed connection factory of one connection definition as a management object. It
 * reports a name and caption given at construction and the class name read from the connection
 * definition descriptor.
 */
package com.sap.engine.services.connector.deploy.jmx;

import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeJCAManagedConnectionFactorySettings;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeJCAManagedConnectionFactory_Adapter;
import com.sap.engine.services.connector.deploy.ConnectorContainerImpl;
import com.sap.engine.services.connector.deploy.descriptor.ConnectionDefinitionDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.ConnectorDescriptor;

public class ITSAMJCAManagedConnectionFactoryImpl extends SAP_ITSAMJ2eeJCAManagedConnectionFactory_Adapter {

	private ConnectionDefinitionDescriptor connDef;
	private String internalName;
	private String caption;

	/**
	 * Only the internal name, the caption and the connection definition are kept. The other
	 * arguments are not stored.
	 */
	public ITSAMJCAManagedConnectionFactoryImpl(String internalName,String caption, String appName, ConnectorDescriptor connDescr,
            ConnectorContainerImpl connector, ConnectionDefinitionDescriptor connDef) {
		this.internalName = internalName;
		this.caption = caption;
		this.connDef = connDef;
	}

	public String getName() {
		return internalName;
	}

	public String getCaption() {
		return caption;
	}
	
	/**
	 * Builds new settings on each call from the class name and the caption, with the last two
	 * constructor arguments null.
	 */
	public SAP_ITSAMJ2eeJCAManagedConnectionFactorySettings getSettings() {
		return new SAP_ITSAMJ2eeJCAManagedConnectionFactorySettings(getMCFClass(), caption,
																   null, null);
	}

	public String getMCFClass() {
		return connDef.getManagedConnectionFactoryClassName();
	}
}
