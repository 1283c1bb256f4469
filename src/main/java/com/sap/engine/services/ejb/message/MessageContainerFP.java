/*
 * Message-driven container variant that creates its bridge itself, defaulting to JMSBridgeFP,
 * before calling the base init. Because bridge is already set, the base init does not create a
 * second one. After the base init, the container builds a restricted resource context for the
 * bean.
 */
package com.sap.engine.services.ejb.message;

import com.sap.engine.interfaces.resourcecontext.ResourceContext;
import com.sap.engine.services.ejb.ContainerBoot;
import com.sap.engine.services.ejb.ContainerInitializationException;
import com.sap.engine.services.ejb.Environment;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.MessageDrivenDescriptor;
import com.sap.engine.services.ejb.exceptions.MessageExceptionConstants;
import com.sap.engine.services.ejb.runtime.ContainerRuntime;

import java.rmi.RemoteException;

public abstract class MessageContainerFP extends MessageContainer implements
    ContainerRuntime, ContainerBoot, MessageExceptionConstants {


  private ResourceContext restrictedResourceContext = null;

  public MessageContainerFP() throws RemoteException {
  }


  /**
   * The bridge has to be created before super.init. The base init would otherwise load its own
   * default, and the base load registers with whatever bridge is set at that point.
   */
  public void init(Environment env, String appName, DeploymentDescriptor descr,
      ClassLoader _loader) throws ContainerInitializationException {

    mesDescr = (MessageDrivenDescriptor) descr;
    messageBeanProps = mesDescr.getBeanProperties();
    this.loader = _loader;
    try {
      bridgeClassName = messageBeanProps.getProperty(PROP_BRIDGE_CLASS_NAME,
          "com.sap.engine.services.ejb.message.JMSBridgeFP");
      Class bridgeClass = loader.loadClass(bridgeClassName);
      bridge = (MessageSystemBridge) bridgeClass.newInstance();
    } catch (Exception e) {
      throw new ContainerInitializationException(
          "ejb_3009",
          new Object[] { bridgeClassName }, e);
    } 
    super.init(env, appName, descr, _loader);
    // Example: application "shop" and JNDI name "OrderMDB" give the context path
    // "ejbContexts/shop/OrderMDB".
    this.restrictedResourceContext = env.getResourceContextFactory()
        .createRestrictedContext(this.applicationName,
            "ejbContexts/" + applicationName + "/" + mesDescr.getJndiName());
  }

  public ResourceContext getRestrictedResourceContext() {
    return restrictedResourceContext;
  }

}
