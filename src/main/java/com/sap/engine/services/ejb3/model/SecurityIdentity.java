/*
 * Describes a bean's security identity, which is either the caller's identity or a run-as identity
 * that is read with hasRunAsIdentity and then getRunAsIdentity.
 */
package com.sap.engine.services.ejb3.model;

/*
 * Corresponds to ejb-jar.xml element(ejb-jar.xml/session/security-identity or 
 *									ejb-jar.xml/message-driven/security-identity
 */
public interface SecurityIdentity extends BrieflyDescribedMetadata, LowLevelModelElement{
	public Bean getBean();
	
	public boolean isCallerIdentity();
	
	public boolean hasRunAsIdentity();
	public String getRunAsIdentity() throws MissingOptionalDataException;
}
