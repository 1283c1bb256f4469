/*
 * Resolves an engine component by name on every call to getReference, looking it up again through
 * the running service frame's FRMWFacade rather than keeping the result.
 */
package com.sap.engine.services.ejb3.svc;

import com.sap.engine.services.ejb3.facades.internal.FRMWFacade;

public class ComponentReference<T> {
	
	private String componentName;

	protected final String getComponentName() {
		return componentName;
	}

	public ComponentReference(String componentName) {
		this.componentName = componentName;
		
		if (componentName == null) {
			throw new NullPointerException("componentName");
		}
		
	}
	/**
	 * The name is tried as a provided interface first and as a service interface second, and the
	 * method throws only when both give null. The cast to T is unchecked, so a wrong type argument
	 * fails later at the caller. The call needs a started service, because getService throws while
	 * it is stopped.
	 */
	public T getReference() throws UnsatisfiedReferenceException {
		
		FRMWFacade frmw = (ServiceFrame.getService()).getProvidedInterface(FRMWFacade.class);

		Object res = frmw.getRuntimeComponent_ProvidedInterface(getComponentName());
		
		if (res == null) {
			res = frmw.getRuntimeComponent_ServiceInterface(getComponentName());

			if (res == null) {
				throw new UnsatisfiedReferenceException (
						 "Unable to obtain a hard reference to service/interface " + getComponentName()		+
					". Possible reason is that this" +
					" component is currently not started or it is not registered"	+
					" in core object regestry"				 
					);
			}
		}
	
		return (T)res;
		
	}
	
	public String toString() {
		return "Weak reference to engine component " + componentName;
	}

}
