/*
 * Binds a bean's home reference under the root JNDI context and unbinds it again on rollback.
 * perform chooses the name, stores it in boundName and binds it. rollback unbinds whatever name
 * perform stored, so it relies on perform having run first.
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

public class Actions_LazyHomeJNDIRootBinding implements RuntimeReversableAction {

	private PersistentBean bean;
	
	/**
	 * Name chosen by the last perform; rollback unbinds exactly this name.
	 */
	private String boundName;
	
	Actions_LazyHomeJNDIRootBinding(PersistentBean bean) {
		this.bean = bean;
	}
	
	public List commit() {
		return Collections.EMPTY_LIST;
	}

	public Action getReverseAction() {
		return new ReverseActionAdapter(this);
	}

	public String getName() {
		return "Bind HOME client access in the JNDI tree for component " + bean.getBeanIdentity();
	}

	@SuppressWarnings("unchecked")
	public List perform() throws ActionException {
		// An explicit "jndi-name" address on the home reference wins; otherwise the name falls
		// back to application and bean name, for example "shop/Cart".
		String bindName = ServiceFrame.getService()
									  .getProvidedInterface(Facades.class)
									  .getJNDIFacade()
									  .getRefAddrValue(bean.getHomeReference(), "jndi-name");
		
		if(bindName == null) {
			bindName = bean.getBeanIdentity().getApplicationName() +
		    	 	   "/" + bean.getBeanIdentity().getBeanName();
		}
		
		// Stored before the bind is attempted, so rollback targets the same name that perform
		// tried.
		boundName = bindName;
		
	    try {
	    	JNDIFacade JNDI = ServiceFrame.getService().getProvidedInterface(Facades.class).getJNDIFacade();
	    	
		    JNDI.bind(JNDI.newRootContext(), bindName, bean.getHomeReference());
	    } catch (NamingException nex) {
	    	throw new ActionException("Cannot bind EJBHome object for bean " + bean.getBeanIdentity() +
	    							  ", at JNDI location " + bindName, nex);
	    }
	    
		return Collections.EMPTY_LIST;
	}

	/**
	 * An unbind failure is returned as a warning string rather than thrown, so a rollback failure
	 * does not propagate to the caller; an empty list means the unbind succeeded.
	 */
	public List rollback() {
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
