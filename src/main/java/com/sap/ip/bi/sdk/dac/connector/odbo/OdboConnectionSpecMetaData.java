/*
 * Describes the connection properties this connector accepts: a static block builds, once per
 * class load, a map from the names of the USER, PASSWD and CONNSTR parameters to property
 * descriptors, and wraps that same map in a default property group; every instance hands both
 * shared objects to the base class.
 */
package com.sap.ip.bi.sdk.dac.connector.odbo;

import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionSpecMetaData;
import com.sap.ip.bi.sdk.dac.connector.impl.StringPrimitive;
import com.torberel.connector.connection.IConnectionPropertyGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * This class extends the BIConnectionSpecMetaData base class. It holds
 * information about the properties of this connector.
 */

public class OdboConnectionSpecMetaData
	extends BIConnectionSpecMetaData
	{
	static private Map m_propertiesMetaData; 
	static IConnectionPropertyGroup m_default;

	static {
		// One default value object is shared by all three descriptors below.
		StringPrimitive defaultValue = new StringPrimitive(-1, -1, "");
		m_propertiesMetaData = new HashMap();
		m_propertiesMetaData.put(OdboConnectionProperties.Parameter.USER.toString(), new OdboConnectionProperty(defaultValue, "User property", true, null, ""));
		m_propertiesMetaData.put(OdboConnectionProperties.Parameter.PASSWD.toString(), new OdboConnectionProperty(defaultValue, "User property", true, null, ""));
		m_propertiesMetaData.put(OdboConnectionProperties.Parameter.CONNSTR.toString(), new OdboConnectionProperty(defaultValue, "User property", true, null, ""));
		m_default = new OdboConnectionPropertyGroup(m_propertiesMetaData);
	}

	public OdboConnectionSpecMetaData() {
		super (m_propertiesMetaData, m_default);
	}
}
