/*
 * Binds the server-side EJBHome of a stateless bean into the root JNDI context, after the
 * superclass bindings are done, under "ejbCosNaming/" followed by the bean's path. The bound name
 * is kept in jndiPath so that rollback can unbind it. rollback then runs the superclass rollback,
 * and it reports failures as warning strings instead of throwing.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.facades.internal.JNDIFacade;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.SessionBean;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.engine.services.ejb3.util.RuntimeUtils;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJBHome;
import javax.naming.NamingException;

public class Actions_StatelessBeanJNDIRootBindings extends Actions_ComponentInterfacesProviderJNDIRootBindings {
	
	/**
	 * This stays null until a bind has succeeded, so rollback never unbinds a name this action did
	 * not create.
	 */
	String jndiPath = null;
	
	Actions_StatelessBeanJNDIRootBindings(Bean bean) {
		super(bean);
	}
	
	public List perform() throws ActionException {
		List<String> warnings = new ArrayList<String>(super.perform());
		DefaultEnterpriseBeanContainer container = getContainer();
		SessionBean sessionBean = (SessionBean)getBean();
		// Beans without a home bind nothing here. The result of getHome is ignored; the call only
		// turns an inconsistent model into an IllegalStateException.
		if(sessionBean.hasHome()) try {
			sessionBean.getHome();
			// The container's home must be a proxy whose handler is a
			// StatelessHomeStubInvocationHandler. What gets bound is the server home held by that
			// handler, not the proxy.
			StatelessHomeStubInvocationHandler ih = (StatelessHomeStubInvocationHandler)Proxy.getInvocationHandler((Proxy)container.getEJBHome());
			EJBHome home1 = ih.getServerHome();		
			String homePath;
			// With application "app" and bean "Calc" the name is "ejbCosNaming/app/Calc"; an
			// absolute JNDI bean name replaces the whole "app/Calc" part.
			if(sessionBean.hasAbsoluteJNDIBeanName())try {
				homePath = sessionBean.getAbsoluteJNDIBeanName();
			} catch(MissingOptionalDataException modex) {
				throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
			}
			else homePath = sessionBean.getBeanIdentity().getApplicationName() + "/" +
						sessionBean.getBeanIdentity().getBeanName();
			
			JNDIFacade JNDI = ServiceFrame.getService().getProvidedInterface(Facades.class).getJNDIFacade(); 
			
			try {
				JNDI.bind(JNDI.newRootContext(), "ejbCosNaming" + "/" + homePath, home1);
			} catch (NamingException nex) {
				throw new ActionException("Cannnot bind home for bean " + sessionBean.getBeanIdentity()
						+ " at " + "ejbCosNaming" + "/" + homePath, nex);
			}			
			jndiPath = "ejbCosNaming" + "/" + homePath;
		} catch(MissingOptionalDataException modex) {
			throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
		}
		
		return warnings;
	}

	public List rollback() {
		List<String> warnings = new ArrayList<String>();
		// Any exception from the unbind becomes a warning. jndiPath is cleared either way, so a
		// repeated rollback does not try again.
		if(jndiPath != null) {
			try {
				JNDIFacade JNDI = ServiceFrame.getService().getProvidedInterface(Facades.class).getJNDIFacade();
				JNDI.unbind(JNDI.newRootContext(), jndiPath);			
			} catch(Exception ex) {
				warnings.add(RuntimeUtils.exc2string(ex));
			}			
			jndiPath = null;
		}
		warnings.addAll(super.rollback());
		return warnings;
	}	
}
