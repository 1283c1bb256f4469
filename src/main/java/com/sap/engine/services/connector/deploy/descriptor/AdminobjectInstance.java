/*
 * Represents one instance of an administered object, identified by a JNDI name and carrying config
 * properties from the engine-specific descriptor. loadAdminObjectInstance reads that descriptor,
 * then merges the instance properties with the parent Adminobject's defaults into a separate
 * runtime list, leaving the loaded list untouched. loadSourceAdminobjectType writes the JNDI name
 * and the unmerged properties back into the kept source type, so merged defaults are not written
 * into the engine-specific descriptor.
 */
package com.sap.engine.services.connector.deploy.descriptor;

import com.sap.engine.lib.descriptors.connectorj2eeengine.AdminobjectInstanceType;
import com.sap.engine.lib.descriptors.connectorj2eeengine.XsdStringType;
import com.sap.engine.services.connector.Log;
import com.sap.engine.services.connector.deploy.descriptor.parser.AdditionalXmlParser;
import com.sap.engine.services.deploy.container.DeploymentException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class AdminobjectInstance implements Serializable {
	static final long serialVersionUID = 1L;


	private String jndiName = null;
	public String getJNDIName() {
		return jndiName;
	}
	public void setJNDIName(String jndiName) {
		this.jndiName = jndiName;
	}

	private ArrayList confProps = new ArrayList();
	public ArrayList getConfigProperties() {
		return confProps;
	}
	public void setConfigProperties(ArrayList confProps) {
		this.confProps = confProps;
	}

	/**
	 * Filled only by mergeConfigProperties; there is no setter, and it stays empty until an
	 * instance is loaded.
	 */
	private ArrayList runtimeConfigProperties = new ArrayList(); 
	public ArrayList getRuntimeConfigProperties() {
		return runtimeConfigProperties;
	}

	/**
	 * Set by loadAdminObjectInstance or setEmptySourceAdminObjectInstanceType;
	 * loadSourceAdminobjectType dereferences it, so one of those must run first.
	 */
	AdminobjectInstanceType sourceAdminObjectInstanceType;

	public void setEmptySourceAdminObjectInstanceType(AdminobjectInstanceType sourceAdminObjectInstanceType){
		this.sourceAdminObjectInstanceType = sourceAdminObjectInstanceType;
		sourceAdminObjectInstanceType.setJndiName(new XsdStringType());
	}

	public void loadAdminObjectInstance(AdminobjectInstanceType sourceAdminObjectInstanceType, Adminobject defaultAdminObject) throws DeploymentException{
		this.sourceAdminObjectInstanceType = sourceAdminObjectInstanceType;
		setJNDIName(sourceAdminObjectInstanceType.getJndiName().get_value());
		setConfigProperties(AdditionalXmlParser.loadConfigProperties(sourceAdminObjectInstanceType.getConfigProperty()));
		// Needs the parent's defaults to be loaded already; with an empty default list the runtime
		// list is just a converted copy of the instance properties.
		mergeConfigProperties(defaultAdminObject.getConfigProperties());

	}

	public AdminobjectInstanceType loadSourceAdminobjectType() {
		if (jndiName==null) {
            sourceAdminObjectInstanceType.setJndiName(null);
        } else {
            // Reuses the existing JNDI wrapper, which exists after a load with a name or after
            // setEmptySourceAdminObjectInstanceType.
            sourceAdminObjectInstanceType.getJndiName().set_value(jndiName);
        }
		sourceAdminObjectInstanceType.setConfigProperty(AdditionalXmlParser.loadConfigPropertyTypes(confProps));
		return sourceAdminObjectInstanceType;
	}

	// Instance properties override the defaults; defaults not overridden are appended.
	private void mergeConfigProperties(ArrayList defaultConfProps){

		ArrayList mergedConfProps = new ArrayList();
		// Keyed by property name; a repeated default name keeps only the last one, and Hashtable
		// rejects a null name with a NullPointerException.
		Hashtable defaultConfPropsMap = new Hashtable();

		for (int i = 0; i < defaultConfProps.size(); i++) {

			ConfigProperty confProp = (ConfigProperty)defaultConfProps.get(i);
			defaultConfPropsMap.put(confProp.getConfigPropertyName(), confProp);
		}

		for (int i = 0; i < confProps.size(); i++) {
			J2eeConfigProperty j2eeConfProp = (J2eeConfigProperty)confProps.get(i);
			String propName = j2eeConfProp.getConfigPropertyName();
			Class propType = j2eeConfProp.getConfigPropertyType();
			// Removing the match both detects the override and keeps that default from being
			// appended at the end.
			ConfigProperty defaultConfProp = (ConfigProperty)defaultConfPropsMap.remove(propName);
			if (defaultConfProp!=null) {
				String defaultPropType = defaultConfProp.getConfigPropertyType().getName();
				// Class objects are compared by identity, so a differing type adds a second
				// warning; the value warning is logged for every name match.
				if (!defaultConfProp.getConfigPropertyType().equals(j2eeConfProp.getConfigPropertyType())) {
                    Log.logWarning("The type of config property '" + j2eeConfProp.getConfigPropertyName() +
                            "' from ra.xml has been predifined in connector-j2ee-engine.xml: " + defaultPropType + " -> " + propType.getName());
				}
				Log.logWarning("The value of config property '" + j2eeConfProp.getConfigPropertyName() + "' from ra.xml has been predifined in connector-j2ee-engine.xml");
			}

			// Instance properties are converted into new ConfigProperty objects, descriptions
			// included, so the runtime list holds one element type.
			ConfigProperty confProp = new ConfigProperty();
			confProp.setConfigPropertyName(propName);
			confProp.setConfigPropertyType(propType);
			confProp.setConfigPropertyValue(j2eeConfProp.getConfigPropertyValue());
			ArrayList descrs = j2eeConfProp.getDescriptions();
			ArrayList descriptions = new ArrayList();
			for (int j = 0; j < descrs.size(); j++) {
				J2eeDescription descr = (J2eeDescription)descrs.get(j); 
				Description description = new Description();
				description.setDescription(descr.getDescription());
				description.setId(descr.getId());
				description.setLanguage(descr.getLanguage());
				descriptions.add(description);
			}
			confProp.setDescriptions(descriptions);
			mergedConfProps.add(confProp);
		}

		// Leftover defaults follow in Hashtable order, not descriptor order, and are the parent's
		// own objects, not copies. Example: defaults A and B with instance properties B and C give
		// B (instance value), C, A.
		Enumeration props = defaultConfPropsMap.elements();
		while (props.hasMoreElements()) {
			ConfigProperty confProp = (ConfigProperty)props.nextElement();
			mergedConfProps.add(confProp);
		}

		runtimeConfigProperties = mergedConfProps;

	}

}
