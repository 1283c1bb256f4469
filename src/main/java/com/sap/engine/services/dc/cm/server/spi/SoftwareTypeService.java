package com.sap.engine.services.dc.cm.server.spi;

import java.util.Map;
import java.util.Set;

import com.sap.engine.services.dc.cm.server.ServerService;
import com.sap.engine.services.dc.repo.SoftwareType;

/**
 * The software types the server knows, with their attributes, and the
 * groups of them that are deployed offline, after the online phase, with
 * rolling, into the database, or that may not be undeployed.
 */
public interface SoftwareTypeService extends ServerService {

	public Set<SoftwareType> getOfflineSoftwareTypes();

	public Set<SoftwareType> getPostOnlineSoftwareTypes();

	public Set<SoftwareType> getRollingSoftwareTypes();

	public Set<SoftwareType> getDBSoftwareTypes();

	public Set<SoftwareType> getUnsupportedForUndeploySoftwareTypes();

	/**
	 * The types that have the attribute.
	 */
	public Set<SoftwareType> getSoftwareTypesByAttribute(String attributeName);

	/**
	 * The attributes of the type, by name.
	 */
	public Map getSoftwareTypeAttributes(SoftwareType softwareType);
}
