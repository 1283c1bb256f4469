package com.sap.engine.services.sca.standard;

import com.sap.sdo.api.SdoTypeMetaData;

import org.osoa.sca.sdo.Implementation;

/**
 * Open and sequenced SDO type in the SCA 1.0 namespace, used for implementation.client elements.
 */
@SdoTypeMetaData(open = true, uri="http://www.osoa.org/xmlns/sca/1.0", sequenced = true)
public interface ClientImplementation extends Implementation {
	/**
	 * Return value of "name".
	 * 
	 * @return value of "name".
	 */
	public String getName();

	/**
	 * Set value of "name"
	 * 
	 * @param name
	 */
	public void setName(String name);
}
