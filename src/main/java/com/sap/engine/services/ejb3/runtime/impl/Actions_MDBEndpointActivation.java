/*
 * Activates and deactivates the messaging endpoint of a message-driven bean through the messaging
 * facade, using the container's activated flag to keep the two calls in order. perform refuses to
 * run when the container is already activated. It activates the endpoint with the failover setting
 * and sets the flag only after success. rollback deactivates only an activated container and
 * clears the flag afterwards, even when deactivation fails. Failures in perform become
 * ActionException; failures in rollback become a single warning string.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.MessageBean;
import com.sap.engine.services.ejb3.model.utils.MessageDrivenBeanUtils;
import com.sap.engine.services.ejb3.runtime.EJBRuntime;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.engine.services.ejb3.util.RuntimeUtils;
import com.sap.tc.logging.LoggingUtilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.resource.ResourceException;

/**
 * This action activates the MDB container to receive messages from the messaging provider.
 *
 */
public class Actions_MDBEndpointActivation extends ReversableActionAdapter {

    /**
     * Passed unchanged to activateEndpoint; the one-argument constructor leaves it false.
     */
    private boolean isFailoverScenario = false;

    private MessageBean getMessageBean() {
        return (MessageBean) getBean();
    }

    private MessageDrivenBeanContainer getMessageContainer() {
        return (MessageDrivenBeanContainer) getContainer();
    }

    Actions_MDBEndpointActivation(Bean bean) {
        super(bean);
    }

    /**
     * @param isFailoverScenario
     *            Specifies whether this action is needed for a failover scenario
     */
    public Actions_MDBEndpointActivation(Bean bean,
                                         boolean isFailoverScenario) {
        // Delegates to the one-argument constructor for the bean, then overrides the default
        // failover flag.
        this(bean);
        this.isFailoverScenario = isFailoverScenario;
    }

    public String getName() {
        return "Activates endpoint for message-driven bean " + getBean().getBeanIdentity();
    }

    public List<String> perform() throws ActionException {
        // A second perform without an intervening rollback is rejected, so this action does not
        // activate the endpoint twice.
        if (getMessageContainer().isActivated()) {
            throw new ActionException("perform() method out of sequence.");
        }

        // The activation config properties are computed only when debug tracing is on.
        if (EJBRuntime.location.beDebug()) {
            EJBRuntime.location.logT(100,
                                     "Activation config properties for bean {0}: {1}",
                                     new Object[] {getBean().getBeanIdentity(),
                                                   MessageDrivenBeanUtils.getActivationConfigProperties(getMessageBean())});
        }

        try {
            ServiceFrame.getService()
                        .getProvidedInterface(Facades.class)
                        .getMessagingFacade()
                        .activateEndpoint(getMessageBean(),
                                          getMessageContainer(),
                                          isFailoverScenario);

            // Reached only when activateEndpoint returns normally; on ResourceException the flag
            // stays false and rollback does nothing.
            getMessageContainer().setActivated(true);
        } catch (ResourceException rexc) {
            // The message records the application name and the component derived from the
            // application class loader, so the failure is attributed to the deployed application.
            String applicationName = getBean().getBeanIdentity().getApplicationName();
            ClassLoader applicationClassLoader = getContainer().getApplicationClassLoader();
            String applicationCSN = LoggingUtilities.getCsnComponentByClassLoader(applicationClassLoader);

            String exceptionMsg = LoggingUtilities.createExceptionMessage("ASJ.ejb.002007",
                                                                          "(Failed in component: {0}, {1}) Cannot activate endpoint for message-driven bean {2}",
                                                                          new Object[] {applicationName,
                                                                                        applicationCSN,
                                                                                        getBean().getBeanIdentity()});
            throw new ActionException(exceptionMsg,
                                      rexc);
        }

        return Collections.EMPTY_LIST;
    }

    public List<String> rollback() {
        // An inactive container means there is nothing to deactivate, so an empty list is
        // returned.
        if (getMessageContainer().isActivated()) {
            try {
                ServiceFrame.getService()
                            .getProvidedInterface(Facades.class)
                            .getMessagingFacade()
                            .deactivateEndpoint(getMessageBean(),
                                                getMessageContainer());
            } catch (ResourceException rexc) {
                ArrayList<String> result = new ArrayList<String>();
                result.add("Cannot deactivate endpoint for message-driven bean " + getBean().getBeanIdentity() +
                           ". Reason: " + RuntimeUtils.exc2string(rexc));
                // The finally block still runs after this return, so the flag is cleared even when
                // deactivation failed.
                return result;
            } finally {
                getMessageContainer().setActivated(false);
            }
        }

        return Collections.EMPTY_LIST;
    }
}
