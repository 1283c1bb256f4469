/*
 * Holds one administered object of a resource adapter, filled from two descriptor trees and able
 * to write its state back into them. loadAdminobject reads the interface, class and default config
 * properties from the standard AdminobjectType. loadAdminobjectAdd then reads the engine-specific
 * type and builds one AdminobjectInstance per entry, each merging its own properties with this
 * object's defaults, so the standard load has to run first for those defaults to be present. The
 * two loadSource methods go the other way, pushing the current field values into the kept source
 * objects.
 */
package com.sap.engine.services.connector.deploy.descriptor;

import com.sap.engine.lib.descriptors.connector.AdminobjectType;
import com.sap.engine.lib.descriptors.connectorj2eeengine.AdminobjectInstanceType;
import com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType;
import com.sap.engine.services.connector.deploy.descriptor.parser.RaXmlParser;
import com.sap.engine.services.deploy.container.DeploymentException;

import java.io.Serializable;
import java.util.ArrayList;

public class Adminobject implements Serializable {

	static final long serialVersionUID = -6580691057603869086L;

	private String adminObjectInterface = null;
	public String getAdminObjectInterface() {
		return adminObjectInterface;
	}
	public void setAdminObjectInterface(String adminObjectInterface) {
		this.adminObjectInterface = adminObjectInterface;
	}

	private String adminObjectClass = null;
	public String getAdminObjectClass() {
		return adminObjectClass;
	}
	public void setAdminObjectClass(String adminObjectClass) {
		this.adminObjectClass = adminObjectClass;
	}

	private ArrayList configProperties = new ArrayList(); 
	public ArrayList getConfigProperties() {
		return configProperties;
	}
	public void setConfigProperties(ArrayList configProperties) {
		this.configProperties = configProperties;
	}

	private ArrayList adminobjectInstances = new ArrayList();
	public ArrayList getAdminobjectInstances() {
		return adminobjectInstances;
	}
	public void setAdminobjectInstances(ArrayList adminobjectInstances) {
		this.adminobjectInstances = adminobjectInstances;
	}

	/**
	 * Kept from loadAdminobject or setEmptySourceAdminObjectType; loadSourceAdminobjectType
	 * dereferences it, so one of those must be called first.
	 */
	AdminobjectType sourceAdminobjectType;
	private com.sap.engine.lib.descriptors.connectorj2eeengine.AdminobjectType sourceAdminobjectTypeAdd;

	/**
	 * Starts from a blank descriptor: the empty class-name wrappers give loadSourceAdminobjectType
	 * an object to call set_value on instead of a null.
	 */
	public void setEmptySourceAdminObjectType(AdminobjectType sourceAdminobjectType) {
		this.sourceAdminobjectType = sourceAdminobjectType;
		sourceAdminobjectType.setAdminobjectInterface(new FullyQualifiedClassType());
		sourceAdminobjectType.setAdminobjectClass(new FullyQualifiedClassType());
	}

	public void loadAdminobject(AdminobjectType sourceAdminobjectType) throws DeploymentException {
		this.sourceAdminobjectType = sourceAdminobjectType;
		setAdminObjectInterface(sourceAdminobjectType.getAdminobjectInterface().get_value());		
		setAdminObjectClass(sourceAdminobjectType.getAdminobjectClass().get_value());
		// Replaces the list rather than adding to it, so any properties set before this call are
		// dropped.
		setConfigProperties(RaXmlParser.loadConfigProperties(sourceAdminobjectType.getConfigProperty()));
	}

	public void loadAdminobjectAdd(com.sap.engine.lib.descriptors.connectorj2eeengine.AdminobjectType sourceAdminobjectTypeAdd) throws DeploymentException {
		this.sourceAdminobjectTypeAdd = sourceAdminobjectTypeAdd;
		
		AdminobjectInstanceType[] adminObjectInstanceTypes = sourceAdminobjectTypeAdd.getAdminobjectInstance();
		ArrayList configProperties = new ArrayList();
		// Each instance receives this object and merges its defaults at load time; instances are
		// appended, so a second call adds to the ones already loaded.
		for (int j = 0; j < adminObjectInstanceTypes.length; j++) {
			AdminobjectInstance adminObjectInstance = new AdminobjectInstance();
			adminObjectInstance.loadAdminObjectInstance(adminObjectInstanceTypes[j], this);
			adminobjectInstances.add(adminObjectInstance);
		}
	}

	public AdminobjectType loadSourceAdminobjectType() {
		// A null field removes the element; otherwise the existing wrapper is reused, which relies
		// on it having been present when the source was loaded or set empty.
		if (adminObjectInterface==null) {
            sourceAdminobjectType.setAdminobjectInterface(null);
        } else {
            sourceAdminobjectType.getAdminobjectInterface().set_value(adminObjectInterface);
        }

		if (adminObjectClass==null) {
            sourceAdminobjectType.setAdminobjectClass(null);
        } else {
            sourceAdminobjectType.getAdminobjectClass().set_value(adminObjectClass);
        }

		sourceAdminobjectType.setConfigProperty(RaXmlParser.loadConfigPropertyTypes(configProperties));
		return sourceAdminobjectType;
	}

	public com.sap.engine.lib.descriptors.connectorj2eeengine.AdminobjectType loadSourceAdminobjectTypeAdd() {

        // With no instances the engine-specific element is omitted entirely, even when an
        // interface is set.
        if (adminobjectInstances.size()==0) {
            return null;
        }

		if (sourceAdminobjectTypeAdd==null) {
			sourceAdminobjectTypeAdd = new com.sap.engine.lib.descriptors.connectorj2eeengine.AdminobjectType();
		}

		if (adminObjectInterface==null) {
            sourceAdminobjectTypeAdd.setAdminobjectInterface(null);
        } else {
			FullyQualifiedClassType admObjIntType = sourceAdminobjectTypeAdd.getAdminobjectInterface();
			// A freshly created type has no interface wrapper yet, so one is attached before
			// set_value.
			if (admObjIntType==null) {
				admObjIntType = new FullyQualifiedClassType();
				sourceAdminobjectTypeAdd.setAdminobjectInterface(admObjIntType);
			}
			admObjIntType.set_value(adminObjectInterface);
		}

		// Each instance rebuilds its own type from its unmerged properties; the collected array
		// replaces the previous instance array rather than adding to it.
		ArrayList adminObjectInstanceTypes = new ArrayList();
        for (int i = 0; i < adminobjectInstances.size(); i++) {
			AdminobjectInstance adminObjectInstance = (AdminobjectInstance)adminobjectInstances.get(i);
			AdminobjectInstanceType adminObjectInstanceType = adminObjectInstance.loadSourceAdminobjectType();
			adminObjectInstanceTypes.add(adminObjectInstanceType);
		}
		sourceAdminobjectTypeAdd.setAdminobjectInstance((AdminobjectInstanceType[])adminObjectInstanceTypes.toArray(new AdminobjectInstanceType[adminObjectInstanceTypes.size()]));

		return sourceAdminobjectTypeAdd;
	}
}
