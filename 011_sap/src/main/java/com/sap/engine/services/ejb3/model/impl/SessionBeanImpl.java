/*
 * Holds the state common to session beans: the names of local and remote business interfaces, an
 * optional service endpoint interface, and a web-service flag. Each interface registration also
 * passes the interface's super-interface names to addInterfaceInheritedInterfacesNames in the
 * parent class. shrink nulls the interface sets when empty, and the add methods recreate them; in
 * that state the getters return an empty set.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.SessionBean;

import java.util.Collections;
import java.util.Set;

public abstract class SessionBeanImpl extends BeanWithInterfacesImpl implements SessionBean { 

	private static final long serialVersionUID = 365733104088844434L;
	/**
	 * Session type names; StatefulSessionBeanImpl.getSessionType returns TYPE_STATEFUL.
	 */
	public static final String TYPE_STATELESS = "Stateless";
	public static final String TYPE_STATEFUL = "Stateful";
	private ReplaceableHashedSet businessLocal;
	private ReplaceableHashedSet businessRemote;
	private String serviceEndpointInterface;
	/**
	 * Stored inverted and initialised to true, so a new bean reports isWebService() as false until
	 * setIsWebService(true) is called.
	 */
	private boolean isNotWebService = true;

	SessionBeanImpl(Module _parent, String beanName) {
		super(_parent, beanName);
		businessLocal = new ReplaceableHashedSet();
		businessRemote = new ReplaceableHashedSet();
	}
	
	/**
	 * Copies references, not contents: the target shares the same interface sets, so later
	 * additions through either bean are seen by both. Parent fields are copied afterwards.
	 */
	protected void copyFields(SessionBeanImpl bean) {
		bean.businessLocal = this.businessLocal;
		bean.businessRemote = this.businessRemote;
		bean.serviceEndpointInterface = this.serviceEndpointInterface;
		super.copyFields(bean);
	}

	/**
	 * @return Set of {@link String} representing 
	 * a session beans local interface classes. 
	 */
	public Set getBusinessLocal() {
		if (businessLocal == null) {
			return Collections.EMPTY_SET ;
		}
		return Collections.unmodifiableSet(businessLocal.getSet());
	}

	/**
	 * @return Set of String representing 
	 * a session beans remote interface classes. 
	 */
	public Set getBusinessRemote() {
		if (businessRemote == null) {
			return Collections.EMPTY_SET ;
		}
		return Collections.unmodifiableSet(businessRemote.getSet());
	}

	/**
	 * Recreates the set if shrink nulled it, then records the interface together with its
	 * super-interface names.
	 */
	public void addBusinessLocal(String interfaceName, Set<String> superInterfacesNames) {
		if (businessLocal == null) {
			businessLocal = new ReplaceableHashedSet();
		}
		businessLocal.addString(interfaceName);
		addInterfaceInheritedInterfacesNames(interfaceName, superInterfacesNames);
	}

	public void addBusinessRemote(String interfaceName, Set<String> superInterfacesNames) {
		if (businessRemote == null) {
			businessRemote = new ReplaceableHashedSet();
		}
		businessRemote.addString(interfaceName);
		addInterfaceInheritedInterfacesNames(interfaceName, superInterfacesNames);
	}

	/**
	 * Overwrites any earlier endpoint; a null argument makes hasServiceEndpoint return false.
	 */
	public void setServiceEndpoint(String _serviceEndpointInterface, Set<String> superInterfacesNames) {
		this.serviceEndpointInterface = _serviceEndpointInterface;
		addInterfaceInheritedInterfacesNames(_serviceEndpointInterface, superInterfacesNames);
	}
	
	public boolean hasServiceEndpoint() {
		return (null != serviceEndpointInterface);
	}
	
	public String getServiceEndpoint() throws MissingOptionalDataException {
		return returnNotNullStringOrThrowException("serviceEndpointInterface", serviceEndpointInterface);
	}

	public boolean isWebService() {
		return !isNotWebService;
	}
	
	public void setIsWebService(boolean isWebService) {
		isNotWebService = !isWebService;
	}
	
	/**
	 * Nulls empty interface sets before delegating up; getBusinessLocal and getBusinessRemote then
	 * return Collections.EMPTY_SET.
	 */
	void shrink() {
		if (businessLocal!=null && businessLocal.size()==0) {
			businessLocal = null;
		}
		if (businessRemote!=null && businessRemote.size()==0) {
			businessRemote = null;
		}
		super.shrink();
	}
	
}
