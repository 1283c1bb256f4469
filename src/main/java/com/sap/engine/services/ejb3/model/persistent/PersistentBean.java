/*
 * Serializable description of one deployed bean: its owning module and identity, the JNDI
 * references for its home, local home, business interfaces and RFC access, inherited interface
 * names per interface, and flags for the bean's kind.
 */
package com.sap.engine.services.ejb3.model.persistent;

import java.io.Serializable;
import java.util.Collection;
import java.util.Set;

import javax.naming.Reference;

public interface PersistentBean extends Serializable {

	PersistentModule getModule();

	PersistentBeanIdentity getBeanIdentity();

	String getBeanName();

	Reference getHomeReference();

	Reference getLocalHomeReference();

	Collection<Reference> getRemoteBusinessInterfacesReferences();

	Collection<Reference> getLocalBusinessInterfacesReferences();

	Set<String> getInterfaceInheritedInterfacesNames(String interfaceName);

	Reference getRFCReference();

	boolean isMDB();

	boolean isEntityCMP();

	boolean isEntityBMP();

	boolean isSessionStateless();

	boolean isSessionStateful();
}
