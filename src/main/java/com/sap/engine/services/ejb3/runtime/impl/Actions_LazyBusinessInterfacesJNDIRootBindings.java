/*
 * Binds each remote and then each local business-interface reference of a bean under the root JNDI
 * context, and undoes those bindings on rollback. perform reads the references from the bean and
 * derives a name for each one from its address values and the bean identity. Every successful bind
 * is appended to boundNames. rollback walks that list backwards, newest first, so a perform that
 * failed part-way can still be reverted. commit has nothing to finalize.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.lib.injection.InjectionException;
import com.sap.engine.lib.injection.ReferenceObjectFactory;
import com.sap.engine.services.ejb3.container.Action;
import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.facades.internal.FRMWFacade;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.facades.internal.JNDIFacade;
import com.sap.engine.services.ejb3.model.persistent.PersistentBean;
import com.sap.engine.services.ejb3.runtime.AccessType;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.engine.services.ejb3.util.RuntimeUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.naming.NamingException;
import javax.naming.Reference;

public class Actions_LazyBusinessInterfacesJNDIRootBindings implements RuntimeReversableAction {

	private PersistentBean bean;
	
	/**
	 * Names bound so far, in bind order; rollback consumes them from the end.
	 */
	private final List<String> boundNames = new ArrayList<String>();
	
	/**
	 * Index of the last entry in boundNames, kept equal to its size minus one; -1 means nothing is
	 * bound.
	 */
	private int lastBoundIndex = -1;

	Actions_LazyBusinessInterfacesJNDIRootBindings(PersistentBean bean) {
		this.bean = bean;
	}
	
	public String getName() {
		return "Bind BUSINESS_INTERFACES client access in the JNDI tree for component " + bean.getBeanIdentity();		
	}

	public Action getReverseAction() {
		return new ReverseActionAdapter(this);
	}

	@SuppressWarnings("unchecked")
	public List perform() throws ActionException {
		// Remote references are bound before local ones; if a bind fails, the names already bound
		// stay in boundNames for rollback.
		Collection<Reference> remoteBusinessIntfRefs = bean.getRemoteBusinessInterfacesReferences();
		bindBusinessIntfRefs(remoteBusinessIntfRefs);

		Collection<Reference> localBusinessIntfRefs = bean.getLocalBusinessInterfacesReferences();
		bindBusinessIntfRefs(localBusinessIntfRefs);

		return Collections.EMPTY_LIST;
	}
	
    private final ClassLoader getJ2eeEngineSystemClassLoader(String name) {
        FRMWFacade frmw = ServiceFrame
                              .getService()
                              .getProvidedInterface(Facades.class)
                              .getFRMWFacade();
        return frmw.getClassLoader(name);
    }
	
	private void bindBusinessIntfRefs(Collection<Reference> businessIntfRefs)
			throws ActionException {
		for (Reference businessIntfRef : businessIntfRefs) {
			JNDIFacade JNDI = ServiceFrame.getService()
					.getProvidedInterface(Facades.class).getJNDIFacade();

			// The "interfaceType" address gives the access kind, and its value is then used as the
			// key of the address that holds the interface name; for example type "local" reads the
			// interface name from the "local" address.
			String accessStr = JNDI.getRefAddrValue(businessIntfRef,
					"interfaceType");
			AccessType accessType = convertAccessType(accessStr);
			String intfName = JNDI.getRefAddrValue(businessIntfRef, accessStr);

			try {
				// An InjectionException here is wrapped in an ActionException before this
				// reference is bound.
				new ReferenceObjectFactory(intfName,
								"com.sap.engine.services.ejb3.runtime.impl.EJBObjectFactory",
								"service:ejb", getJ2eeEngineSystemClassLoader("service:ejb") );
			} catch (InjectionException ie) {
				throw new ActionException(ie);
			}

			// For application "shop", bean "Cart" and interface "shop.CartLocal" this yields
			// "shop/" + accessType + "/Cart/shop.CartLocal".
			String bindName = bean.getBeanIdentity().getApplicationName() + '/'
					+ accessType + '/' + bean.getBeanIdentity().getBeanName()
					+ '/' + intfName;

			try {
				JNDI.bind(JNDI.newRootContext(), bindName, businessIntfRef);
				// The name is recorded only after bind returns, so rollback unbinds only names
				// this action actually bound.
				boundNames.add(bindName);
				lastBoundIndex++;
			} catch (NamingException nex) {
				throw new ActionException(
						"Cannot bind JNDI reference to Business Interface "
								+ intfName + " for bean "
								+ bean.getBeanIdentity() + ", at JNDI location "
								+ bindName, nex);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public List commit() {
		return Collections.EMPTY_LIST;
	}

	public List rollback() {
		List<String> warnings = new ArrayList<String>();
		
		try {
			JNDIFacade JNDI = ServiceFrame
								.getService()
								.getProvidedInterface(Facades.class)
								.getJNDIFacade();

			// Unbinds newest first; an exception stops the loop, leaves the remaining names in
			// boundNames, and is reported as a single warning instead of being thrown.
			while (lastBoundIndex >= 0) {
				JNDI.unbind(JNDI.newRootContext(), boundNames.get(lastBoundIndex));
				boundNames.remove(lastBoundIndex);
				lastBoundIndex--;
			}
		} catch (Exception ex) {
			warnings.add(RuntimeUtils.exc2string(ex));
		}

		return warnings;
	}

	private AccessType convertAccessType(String accessStr) {
		// Only the exact string "local" maps to LOCAL; any other value, such as "remote" or an
		// unknown type, gives REMOTE.
		if (accessStr.equals("local")) {
			return AccessType.LOCAL;
		}

		return AccessType.REMOTE;
	}
}
