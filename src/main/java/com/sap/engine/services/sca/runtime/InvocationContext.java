/*
 * Holds the per-thread state of the invocation in progress: a request scope, the resolved target
 * and optional bidirectional information. Callers install a context with setCurrentValue, read it
 * on the same thread through getCurrentValue or getCurrentComponent, and clear it by passing null.
 * cloneWire derives a context for another thread or target.
 */
package com.sap.engine.services.sca.runtime;

import com.sap.engine.interfaces.sca.assembly.IServiceArtifact;
import com.sap.engine.interfaces.sca.assembly.ITarget;
import com.sap.engine.services.sca.runtime.scope.RequestScope;

import org.osoa.sca.ComponentContext;

public class InvocationContext {
	static ThreadLocal<InvocationContext> iThreadLocal = new ThreadLocal<InvocationContext>();

	private RequestScope iRequestScope;

	private ITarget iTarget;	
	
	private BiDirectionalInfo iBiDirectionalInfo;
		
	public InvocationContext(ITarget aTarget) {
		iRequestScope = new RequestScope();
		// Stores the given target's indirect target, not the target itself.
		iTarget = aTarget.getIndirectTarget();
	}

	/**
	 * Returns null when no context is set on this thread or its target is not a service artifact;
	 * otherwise each call builds a new ComponentContextImpl for the target's component.
	 */
	public static ComponentContext getCurrentComponent() {
		InvocationContext current = getCurrentValue();
		if (current == null) {
			return null;
		}
		return current.getComponentContext();
	}

	private ComponentContext getComponentContext() {
		if (iTarget instanceof IServiceArtifact) {
			return new ComponentContextImpl((((IServiceArtifact)iTarget).getComponent()));
		}

		return null;
	}

	public static InvocationContext getCurrentValue() {
		return iThreadLocal.get();
	}

	public static void setCurrentValue(InvocationContext newWire) {
		// Null removes this thread's entry instead of storing a null value.
		if (newWire == null) {
			iThreadLocal.remove();
		} else {
			iThreadLocal.set(newWire);
		}
	}

	public RequestScope getRequestScope() {
		return iRequestScope;
	}
	
	public BiDirectionalInfo getBiDirectionalInfo() {
		return iBiDirectionalInfo;
	}
	
	public void setBidirectionalInfo(BiDirectionalInfo info)
	{
		iBiDirectionalInfo = info;
	}

	public InvocationContext cloneWire(RequestScope aNewRequestScope, ITarget aNewTarget) {
		InvocationContext newWire = new InvocationContext(aNewTarget);
		newWire.iRequestScope = aNewRequestScope;
		// The new context gets its own scope and target but shares the same bidirectional info
		// object.
		newWire.iBiDirectionalInfo = iBiDirectionalInfo;
		return newWire;
	}

	public InvocationContext cloneWire(RequestScope aNewRequestScope) {
		return cloneWire(aNewRequestScope, iTarget);
	}
}
