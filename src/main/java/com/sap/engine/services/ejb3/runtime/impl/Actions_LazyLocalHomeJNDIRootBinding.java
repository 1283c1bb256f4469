/*
 * Binds a bean's local home reference under a "localejbs/" prefix in the root JNDI context and
 * unbinds it on rollback. perform computes the full name and stores it in boundName before
 * binding. rollback unbinds that stored name, so it is meaningful only after perform has run.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.container.Action;
import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.facades.internal.JNDIFacade;
import com.sap.engine.services.ejb3.model.persistent.PersistentBean;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.engine.services.ejb3.util.RuntimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.naming.NamingException;

public class Actions_LazyLocalHomeJNDIRootBinding implements RuntimeReversableAction {

	private PersistentBean bean;
	
	/**
	 * Full name including the "localejbs/" prefix, shared between perform and rollback.
	 */
	private String boundName;
	
	Actions_LazyLocalHomeJNDIRootBinding(PersistentBean bean) {
		this.bean = bean;
	}

	public List commit() {
		return Collections.EMPTY_LIST;
	}
	
	public Action getReverseAction() {
		return new ReverseActionAdapter(this);
	}

	public String getName() {
		return "Bind LOCAL_HOME global client access in the JNDI tree for component " + bean.getBeanIdentity();		
	}

	@SuppressWarnings("unchecked")
	public List perform() throws ActionException {
		JNDIFacade JNDI = ServiceFrame.getService().getProvidedInterface(Facades.class).getJNDIFacade();
		
		// When the local home reference has a "jndi-name" address, it is placed under the prefix
		// as given, so "ejb/Cart" becomes "localejbs/ejb/Cart"; otherwise application "shop" and
		// bean "Cart" give "localejbs/shop/Cart".
		String absoluteJNDIBeanName = JNDI.getRefAddrValue(bean.getLocalHomeReference(), "jndi-name");
		if(absoluteJNDIBeanName != null) {
			boundName = "localejbs" + "/" + absoluteJNDIBeanName;
		} else {
			boundName = "localejbs" + "/" + bean.getBeanIdentity().getApplicationName() +
			    	 	 "/" + bean.getBeanIdentity().getBeanName();
		}

	    try {
	    	// A naming failure is rethrown as ActionException naming the bean and the attempted
	    	// location.
	    	JNDI.bind(JNDI.newRootContext(), boundName, bean.getLocalHomeReference());
	    } catch (NamingException nex) {
	    	throw new ActionException("Cannot bind EJBLocalHome object for bean " + bean.getBeanIdentity() +
	    							  ", at JNDI location " + boundName, nex);
	    }
	    
		return Collections.EMPTY_LIST;
	}

	/**
	 * Unbind failures become warning strings in the returned list instead of exceptions; an empty
	 * list means the unbind succeeded.
	 */
	public List<String> rollback() {
		List<String> warnings = new ArrayList<String>();
		try {
			JNDIFacade JNDI = ServiceFrame.getService().getProvidedInterface(Facades.class).getJNDIFacade();
			JNDI.unbind(JNDI.newRootContext(), boundName);
		} catch (NamingException ex) {
			warnings.add(RuntimeUtils.exc2string(ex));
		}

		return warnings;
	}
}
