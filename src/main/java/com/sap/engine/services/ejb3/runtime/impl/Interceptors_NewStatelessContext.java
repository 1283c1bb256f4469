/*
 * Supplies Interceptors_NewBeanContext with stateless bean contexts, each stamped with the
 * container's instance identity.
 */
package com.sap.engine.services.ejb3.runtime.impl;

public class Interceptors_NewStatelessContext extends
		Interceptors_NewBeanContext {
	@Override
	public AbstractEnterpriseBeanContext newContextInstance(
			DefaultEnterpriseBeanContainer container) {
		StatelessBeanContext context = new StatelessBeanContext(container);
		context.setInstanceIdentity(container.getContainerInstanceIdentity());
		return context;
	}
}
