package com.sap.engine.interfaces.sca.assembly;

import commonj.sdo.DataObject;

import org.osoa.sca.sdo.Service;

/**
 * Represents a service artifact, which is a target with a protocol specific binding.
 *
 */
public interface IServiceArtifact extends ITarget {

	/**
	 * Service description from the SCA model this artifact was built from.
	 */
	Service getService();

	/**
	 * Component that exposes this service.
	 */
	IComponentArtifact getComponent();

	/**
	 * returns subelement using <componentName>/<serviceName>/<bindingName>/<targetPath>
	 * @param path
	 * @return
	 */
	DataObject getSubElementDataObjectByName(String path);
	
	/**
	 * returns first attribute found following path: <componentName>/<serviceName>/<bindingName>/<targetPath>
	 * @param path
	 * @return
	 */
	String getAttributeStringByName(String path);

}
