/*
 * Composite-data message destination with a read-write name and JNDI name, and an embedded
 * J2EEDescriptionGroup for its display name and description.
 */
package com.sap.engine.admin.model.jsr77;

import javax.management.openmbean.CompositeData;

public interface J2EEMessageDestination extends CompositeData
{
	public String getName();
	public void setName(String name);

	public String getJNDIName();
	public void setJNDIName(String jndiName);

	public J2EEDescriptionGroup getJ2EEDescriptionGroup();
	public void setJ2EEDescriptionGroup(J2EEDescriptionGroup descripGroup);
}
