/*
 * Activates and deactivates the message endpoints of message-driven beans through the
 * EndpointActivation interface, obtained by a hard component reference. Both methods take the
 * resource adapter name, activation configuration and messaging type from the bean's metadata via
 * MessageDrivenBeanUtils, and the endpoint factory from the bean's container. Activation and
 * deactivation of one bean therefore describe the same endpoint. On activation, a failover marker
 * property is added to the configuration when requested.
 */
package com.sap.engine.services.ejb3.facades.internal.impl.server;

import com.sap.engine.interfaces.endpoint.EndpointActivation;
import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.facades.internal.MessagingFacade;
import com.sap.engine.services.ejb3.model.MessageBean;
import com.sap.engine.services.ejb3.model.utils.MessageDrivenBeanUtils;
import com.sap.engine.services.ejb3.runtime.impl.MessageDrivenBeanContainer;
import com.sap.engine.services.ejb3.svc.HardComponentReference;
import com.sap.engine.services.ejb3.svc.UnsatisfiedHardReferenceException;

import java.util.Properties;

import javax.resource.ResourceException;

/**
 * 
 * Server implementation of the <code>MessagingFacade</code> interface. See specification of that interface for detailes.
 * 
 */
public class MessagingFacadeImpl implements MessagingFacade {

  /**
   * Key added to the activation configuration to mark a failover-enabled activation; its value is
   * always the string true.
   */
  private static final String SAP_JMS_FAILOVER_SCENARIO = "SAPMDBFailoverActivation";  
  
  /**
   * Built once with the interface name; the EndpointActivation itself is obtained by getReference
   * in each method.
   */
  private HardComponentReference<EndpointActivation> ref;
  
  public MessagingFacadeImpl() {
    ref = new HardComponentReference<EndpointActivation>("endpoint_api");
  }
  
  /**
   * {@inheritDoc}
   */
  public void activateEndpoint(MessageBean messageBean, MessageDrivenBeanContainer messageContainer, boolean failoverEnabled) throws ActionException, ResourceException {
    EndpointActivation endpointActivation = null;
    try {
      endpointActivation = ref.getReference();
    }
    catch(UnsatisfiedHardReferenceException uhre) {
      // A missing endpoint interface becomes an ActionException naming the bean, so the caller
      // sees it as a container action error.
      throw new ActionException("Cannot activate endpoint for message-driven bean " + messageBean.getBeanIdentity(), uhre);
    }

    
    Properties activationConfigProps = MessageDrivenBeanUtils.getActivationConfigProperties(messageBean);
    
    if (failoverEnabled) {
      // Set only when failover is requested; otherwise the properties stay as the bean's
      // configuration gives them.
      activationConfigProps.put(SAP_JMS_FAILOVER_SCENARIO, "true");
    }
    
    endpointActivation.activateEndpoint(
        MessageDrivenBeanUtils.getResourceAdapterName(messageBean),
        messageContainer.getMessageEndpointFactory(),
        activationConfigProps,
        MessageDrivenBeanUtils.getMessagingType(messageBean));
  }
  
  /**
   * {@inheritDoc}
   */
  public void deactivateEndpoint(MessageBean messageBean, MessageDrivenBeanContainer messageContainer) throws ResourceException {
    // Unlike activateEndpoint, an unresolved reference is not wrapped here and propagates as
    // UnsatisfiedHardReferenceException.
    EndpointActivation endpointActivation = ref.getReference();
    endpointActivation.deactivateEndpoint(
        MessageDrivenBeanUtils.getResourceAdapterName(messageBean),
        messageContainer.getMessageEndpointFactory(), 
        MessageDrivenBeanUtils.getActivationConfigProperties(messageBean),
        MessageDrivenBeanUtils.getMessagingType(messageBean));    
  }
}
