/*
 * Acts as the resource adapter's MessageEndpointFactory for one connector-based bean and is also
 * that bean's instance pool. createEndpoint takes a bean from the inherited pool and has the
 * container wrap it together with the adapter's XAResource. isDeliveryTransacted matches the
 * delivered method against the descriptor's transaction entries and caches the answer per Method.
 */
package com.sap.engine.services.ejb.message_jca;

import com.sap.engine.services.deploy.ear.common.MethodEntry;
import com.sap.engine.services.ejb.Environment;
import com.sap.engine.services.ejb.deploy.descriptors.ControlDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.MessageDrivenDescriptor;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb.util.pool.ContainerPoolImpl;
import com.sap.engine.services.ejb.util.pool.StackException;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Properties;

import javax.ejb.MessageDrivenBean;
import javax.resource.spi.endpoint.MessageEndpoint;
import javax.resource.spi.endpoint.MessageEndpointFactory;
import javax.transaction.xa.XAResource;

public class MessageEndpointFactoryImpl extends ContainerPoolImpl implements MessageEndpointFactory {

  private final MessageJCAContainer container;
  /**
   * Maps each Method to a Boolean; it is filled lazily by isDeliveryTransacted and never cleared.
   */
  private final Hashtable methods;

  public MessageEndpointFactoryImpl(MessageJCAContainer _container, Environment env, Properties props) {
    super(_container, env, props);
    container = _container;
    methods = new Hashtable();
  }

  public MessageEndpoint createEndpoint(XAResource xaResource) {
    MessageDrivenBean bean = null;
    try {
      bean = (MessageDrivenBean) pop();
    } catch (StackException stackExc) {
      // A pool failure carries its underlying cause in getTarget, and that cause becomes the cause
      // of ejb_3028.
      Throwable target = stackExc.getTarget();
      BaseEJBException toThrow = new BaseEJBException("ejb_3028", target);
      toThrow.log();
      throw toThrow;
    }
    return container.createInstance(xaResource, bean);
  }

  public boolean isDeliveryTransacted(Method method) {
    Boolean result = (Boolean) methods.get(method);
    if (result != null)
      return result.booleanValue();
    MessageDrivenDescriptor mdbDescr = container.getDescriptor();
    ControlDescriptor[] controlDescriptors = mdbDescr.getTransactionDescriptors();
    int i = 0;
    // On a match the loop breaks with i at the first matching entry; otherwise i ends equal to the
    // array length.
    for (; i < controlDescriptors.length; i++) {
      MethodEntry entry = controlDescriptors[i].getMethodEntry();
      if (methodsEquals(entry, method))
        break;
    }
    if (i >= controlDescriptors.length) {
      methods.put(method, Boolean.FALSE);
      return false;
    }
    int transactionAttribute = controlDescriptors[i].getTransactionAttribute();
    // Only attribute value 2 counts as transacted; any other value, like a method with no matching
    // entry, is cached and returned as false.
    boolean isTransacted = transactionAttribute == 2;
    methods.put(method, new Boolean(isTransacted));
    return isTransacted;
  }

  /**
   * Only the parameter type names are compared, so the first entry with the same list wins
   * whatever its method name. For example, onMessage(javax.jms.Message) matches an entry listing
   * javax.jms.Message. Array types must be written in Class.getName form, such as
   * [Ljava.lang.String;.
   */
  private boolean methodsEquals(MethodEntry entry, Method method) {
    // do not compare method names ! 
    String[] params = entry.getParameters();
    Class[] paramTypes = method.getParameterTypes();
    if (params.length != paramTypes.length)
      return false;
    for (int i = 0; i < paramTypes.length; i++)
      if (! params[i].equals(paramTypes[i].getName()))
        return false;
    return true;
  }

}
