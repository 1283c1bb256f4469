/*
 * Exposes a domain as a management bean that adds a list of its servers by JMX ObjectName.
 */
package com.sap.engine.admin.management.jsr77.mbean;

import com.sap.engine.admin.model.jsr77.J2EEDomain;

import javax.management.ObjectName;

public interface J2EEDomainMBean extends J2EEDomain
{
	ObjectName[]	getJ2EEServers();
}
