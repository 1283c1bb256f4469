/*
 * Supplies Interceptors_NewBeanContext with message-driven bean contexts, each stamped with the
 * container's instance identity.
 */
package com.sap.engine.services.ejb3.runtime.impl;

public class Interceptors_NewMessageDrivenBeanContext extends
		Interceptors_NewBeanContext {
	@Override
	public AbstractEnterpriseBeanContext newContextInstance(
			DefaultEnterpriseBeanContainer container) {
		MessageDrivenBeanContext context = new MessageDrivenBeanContext(
				container);
		context.setInstanceIdentity(container.getContainerInstanceIdentity());
		return context;
	}
}
