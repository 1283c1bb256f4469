/*
 * Gives access to one bean instance together with its identity and runtime.
 */
package com.sap.engine.services.ejb.base;

import javax.ejb.EnterpriseBean;

public interface InstanceContext {
	public BeanIdentity getBeanIdentity();
	public BeanRuntime getBeanRuntime();
	public EnterpriseBean getBeanInstance();
}
