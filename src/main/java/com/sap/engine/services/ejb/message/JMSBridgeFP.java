/*
 * Variant of JMSBridge that overrides only createObjectInner: instead of swapping the current
 * resource set, it brackets session creation with enterMethod and exitMethod on the bean's
 * resource context. Because JMSBridge.createObject and InitializationRunnable both call
 * createObjectInner on the object, the override is used on the direct path and on the handed-off
 * path alike. Its own LOCATION logs traces under this class.
 */
package com.sap.engine.services.ejb.message;

import com.sap.engine.interfaces.resourcecontext.ResourceContext;
import com.sap.engine.interfaces.resourcecontext.ResourceContextException;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb.exceptions.MessageExceptionConstants;
import com.sap.engine.services.ejb.util.pool.PoolUser;
import com.sap.tc.logging.Location;

import javax.ejb.MessageDrivenBean;
import javax.jms.JMSException;
import javax.jms.MessageListener;
import javax.jms.Session;

/**
 *  Implements interface <i>MessageSystemBridge</i> for JMS system services,
 *  creating sessions inside the bean's resource context.
 */
public class JMSBridgeFP extends JMSBridge implements MessageSystemBridge,
    PoolUser, MessageExceptionConstants {

  /**
   * Cached Class for LOCATION, filled once by the conditional expression below through this
   * class's own static classForName.
   */
  static Class jmsBridgeFPClass;

  private static final Location LOCATION =  Location.getLocation(
      jmsBridgeFPClass == null ? jmsBridgeFPClass = classForName("com.sap.engine" +
      ".services.ejb.message.JMSBridgeFP") : jmsBridgeFPClass);

  public Object createObjectInner() {
    Session ses = null;
    MessageDrivenBean beanInstance = messageContainer.createInstance();
    try {
      if(acknowledgeMode == NOT_SPECIFIED) {		
		// The bean must be an SAPMessageDrivenBeanFP to supply its resource context; the method
		// name given to enterMethod matches the one given to exitMethod.
		ResourceContext resourceContext = ((SAPMessageDrivenBeanFP)beanInstance).getResourceContext();
		 resourceContext.enterMethod("createTxSessionObject");
		 try {
        ses = createTxSessionObject();
		 } finally {
		 // exitMethod runs in a finally block, so it is also called, as not passed, when session
		 // creation throws.
		 resourceContext.exitMethod("createTxSessionObject",ses != null);
		 }
      } else if(acknowledgeMode == Session.CLIENT_ACKNOWLEDGE) {		
		// Client acknowledge gets the same bracketing; other explicit modes create the session
		// outside the resource context.
		ResourceContext resourceContext = ((SAPMessageDrivenBeanFP)beanInstance).getResourceContext();
		 resourceContext.enterMethod("createNonTxSessionObject");
		try {
		ses = createNonTxSessionObject();
		} finally {
		resourceContext.exitMethod("createNonTxSessionObject",ses != null);
		}
      } else {
        ses = createNonTxSessionObject();
      }
      ses.setMessageListener((MessageListener)beanInstance);
      return new SrvSession(serverSessionPool, ses,
          messageContainer.getThreadSystem());

	} catch(ResourceContextException rexc) {	
	  // A failure in the resource context is reported under ejb_3030 without the bean name, unlike
	  // the ejb_3005 path for a JMSException.
	  BaseEJBException toThrow = new BaseEJBException("ejb_3030", rexc);
      toThrow.trace(LOCATION);
      throw toThrow;	
    } catch(JMSException jms) {
      BaseEJBException toThrow = new BaseEJBException("ejb_3005", new Object[]
          {((DeploymentDescriptor)messageContainer.getDescriptor()).getEjbName
          ()}, jms);
      toThrow.trace(LOCATION);
      throw toThrow;
    }
  }

  /**
   *  Loads a class by name, rethrowing ClassNotFoundException as
   *  NoClassDefFoundError.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

}
