/*
 * Exposes a bean for RFC access by binding its RFC reference under an "rfcaccessejb/" prefix in
 * the root JNDI context, and unbinds it on rollback. perform derives the name, stores it in
 * boundName and binds it. rollback unbinds the stored name, so it depends on perform having set
 * it.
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

public class Actions_LazyRFCContextBinding implements RuntimeReversableAction {
	
	private PersistentBean bean;
	
	/**
	 * Full bound name with the "rfcaccessejb/" prefix, written by perform and read by rollback.
	 */
	private String boundName;
	
	Actions_LazyRFCContextBinding(PersistentBean bean) {
		this.bean = bean;
	}
	
	public Action getReverseAction() {
		return new ReverseActionAdapter(this);
	}

	@SuppressWarnings("unchecked")
	public List commit() {
		return Collections.EMPTY_LIST;
	}

	public String getName() {
		return "Bind RFC access in the JNDI tree for component " + bean.getBeanIdentity();
	}

	@SuppressWarnings("unchecked")
	public List perform() throws ActionException {
		JNDIFacade JNDI = ServiceFrame.getService().getProvidedInterface(Facades.class).getJNDIFacade();
		
		// With a "jndi-name" address such as "rfc/Cart" the name becomes "rfcaccessejb/rfc/Cart";
		// without one, application "shop" and bean "Cart" give "rfcaccessejb/shop/Cart".
		String absoluteJNDIBeanName = JNDI.getRefAddrValue(bean.getRFCReference(), "jndi-name");
		if(absoluteJNDIBeanName != null) {
			boundName = "rfcaccessejb" + "/" + absoluteJNDIBeanName;
		} else {
			boundName = "rfcaccessejb" + "/" + bean.getBeanIdentity().getApplicationName() +
			    	 	 "/" + bean.getBeanIdentity().getBeanName();
		}

		try {
			JNDI.bind(JNDI.newRootContext() , boundName , bean.getRFCReference());
		}
		catch (NamingException ne) {
			// The naming failure is rethrown as ActionException carrying the bean identity.
			throw new ActionException("Unable to expose bean in JNDI for RFC access. Bean is " + bean.getBeanIdentity() , ne);
		}
		
		return Collections.EMPTY_LIST;
	}

	public List rollback() {
		List<String> warnings = new ArrayList<String>();
		
		try {
			JNDIFacade JNDI = ServiceFrame.getService().getProvidedInterface(Facades.class).getJNDIFacade();
			JNDI.unbind(JNDI.newRootContext(), boundName);
		} catch (NamingException ne) {
			// The warning names the bean and the location and appends the exception text; it is
			// returned in the list rather than thrown.
			String warningStr = "Unable to unbind RFC access interface for bean " + bean.getBeanIdentity() +
			   					" from JNDI location " + boundName + ". Exception is: \n" + RuntimeUtils.exc2string(ne);
			warnings.add(warningStr);
		}
		
		return warnings;
	}
}
