/*
 * Contract for turning message-driven bean endpoints on and off for a container, where activation
 * takes a flag that says whether to continue when endpoint activation fails.
 */
package com.sap.engine.services.ejb3.facades.internal;

import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.model.MessageBean;
import com.sap.engine.services.ejb3.runtime.impl.MessageDrivenBeanContainer;

import javax.resource.ResourceException;

public interface MessagingFacade {

	void activateEndpoint(MessageBean messageBean,
			MessageDrivenBeanContainer container,
			boolean continueEndpointActivationOnFailure)
			throws ActionException, ResourceException;

	void deactivateEndpoint(MessageBean messageBean,
			MessageDrivenBeanContainer container) throws ResourceException;
}
