/*
 * Groups connection properties by passing the given map unchanged to BIConnectionPropertyGroup,
 * which supplies everything beyond construction.
 */
package com.sap.ip.bi.sdk.dac.connector.odbo;

import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionPropertyGroup;
import com.torberel.connector.connection.IConnectionPropertyGroup;

import java.util.Map;

public class OdboConnectionPropertyGroup extends BIConnectionPropertyGroup
	implements IConnectionPropertyGroup
{

	/**
	 * @param m_properties
	 */
	public OdboConnectionPropertyGroup(Map m_properties)
	{
		super(m_properties);
	}


}
