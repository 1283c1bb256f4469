/*
 * Gives a binding access to the one service instance behind an incoming binding. The constructor
 * rejects a null binding. getServiceInstance resolves the binding's single target through
 * ComponentContextImpl.getServiceInstances, using the binding's interface metadata and its
 * assembly's helper context.
 */
package com.sap.engine.services.sca.runtime;

import com.sap.engine.interfaces.sca.assembly.IIncomingBinding;
import com.sap.engine.interfaces.sca.assembly.ITarget;
import com.sap.engine.interfaces.sca.runtime.ImplementationInstance;
import com.sap.engine.interfaces.sca.runtime.ServiceInstance;
import com.sap.engine.interfaces.sca.spi.BindingContext;

import java.util.List;

import org.osoa.sca.ServiceRuntimeException;

public class BindingContextImpl implements BindingContext {

	private final IIncomingBinding iIncomingBinding;
	
	public BindingContextImpl(IIncomingBinding aBinding) {
		if (aBinding == null)
			throw new ServiceRuntimeException("The targeted reference cannot be found. Parameter is null");
		iIncomingBinding = aBinding;
	}
	
	@SuppressWarnings("unchecked")
	public ServiceInstance getServiceInstance(ImplementationInstance callback) {
		List<ITarget> targets = iIncomingBinding.getTargets();
		// A null list, an empty list and a list with more than one target all end here; only
		// exactly one target goes on.
		if (targets == null || targets.size() != 1) {
			throw new ServiceRuntimeException("There are " +
					"multiple targets for a single binding. The call cannot be given to them ");
		}
		// A null Class is passed as the last argument, and the resolved list must hold exactly one
		// instance, as checked below.
		List<ServiceInstance> serviceInstances =  ComponentContextImpl.getServiceInstances(callback,
				iIncomingBinding.getInterfaceMetadata(), iIncomingBinding.getAssembly().getHelperContext(),
				targets, (Class)null);
		if (serviceInstances.size() != 1)
			throw new ServiceRuntimeException("The computed targets are different than 1 ?!  ");
		return serviceInstances.get(0);
	}
	public IIncomingBinding getIncomingBinding() { return iIncomingBinding; }
}
