/*
 * Does the same two-step lookup by name through FRMWFacade as its parent, but a failed lookup
 * raises UnsatisfiedHardReferenceException instead.
 */
package com.sap.engine.services.ejb3.svc;

import com.sap.engine.services.ejb3.facades.internal.FRMWFacade;

public class HardComponentReference<T> extends ComponentReference<T> {

	public HardComponentReference(String componentName) {
		super(componentName);
	}

	public T getReference() throws UnsatisfiedHardReferenceException {

		FRMWFacade frmw = (ServiceFrame.getService())
				.getProvidedInterface(FRMWFacade.class);

		// If a name resolves both as a provided interface and as a service interface, the provided
		// interface wins, because it is tried first.
		Object res = frmw.getRuntimeComponent_ProvidedInterface(getComponentName());
		
		if (res == null) {

			res = frmw.getRuntimeComponent_ServiceInterface(getComponentName());

			if (res == null) {
				throw new UnsatisfiedHardReferenceException(
						"Unable to obtain a hard reference to service/interface "
								+ getComponentName() + ". Possible reason is that this"
								+ " component is currently not started or it is not registered"
								+ " in core object regestry");
			}
			
		}

		return (T) res;

	}
	
	public String toString() {
		return "Hard reference to engine component " + getComponentName();
	}


}
