/*
 * Builds message endpoints for one message-driven bean container and answers whether delivery to a
 * listener method runs in a transaction. The constructor resolves the local component interface
 * factory for the bean's messaging type once. createEndpoint then builds a proxy from that factory
 * and attaches the given XAResource to the endpoint inside the proxy's handler. Transaction
 * answers are worked out from the bean's transaction attributes and cached per method, so each
 * method is looked up at most once per thread that misses the cache.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.model.InterfaceType;
import com.sap.engine.services.ejb3.model.MessageBean;
import com.sap.engine.services.ejb3.model.TransactionAttribute;
import com.sap.engine.services.ejb3.model.utils.MessageDrivenBeanUtils;
import com.sap.engine.services.ejb3.model.utils.TransactionAttributesDeterminer;
import com.sap.engine.services.ejb3.runtime.AccessType;
import com.sap.engine.services.ejb3.runtime.ComponentInterfaceFactory;
import com.sap.engine.services.ejb3.runtime.EJBRuntime;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

import javax.resource.spi.UnavailableException;
import javax.resource.spi.endpoint.MessageEndpoint;
import javax.resource.spi.endpoint.MessageEndpointFactory;
import javax.transaction.xa.XAResource;

public class MessageEndpointFactoryImpl implements MessageEndpointFactory {

    private final DefaultEnterpriseBeanContainer container;
    /**
     * Cache of per-method transaction answers, guarded by synchronizing on the map itself.
     */
    private final HashMap<Method, Boolean> methods;
    private final ComponentInterfaceFactory factory;

    MessageEndpointFactoryImpl(DefaultEnterpriseBeanContainer _container) {
        container = _container;
        methods = new HashMap<Method, Boolean>();
        MessageBean messageBean = (MessageBean) container.getBean();
        String messagingType   = MessageDrivenBeanUtils.getMessagingType(messageBean);
        // Looked up once here and reused by every createEndpoint call.
        factory                = container.getComponentInterfaceManager().getComponentInterfaceFactory(messagingType, AccessType.LOCAL);
    }

    public MessageEndpoint createEndpoint(XAResource xaResource) throws UnavailableException {

        if (EJBRuntime.location.beDebug()) {
            EJBRuntime.location.debugT("createEndpoint xaResource = {0}", new Object[] {xaResource});
        }
        
        // Endpoints are refused with UnavailableException while the container is inactive, the
        // same check the handler makes on each call.
        if (!container.isActive()) {
            throw new UnavailableException("Message-driven bean container is still not active and therefore cannot process messages.");
        }
        Proxy proxy = (Proxy) factory.newInstance(container.getContainerInstanceIdentity());
        // The proxy's handler is cast to MDBProxyInvocationHandler to reach the endpoint that this
        // proxy will use.
        MDBProxyInvocationHandler mdbHandler = (MDBProxyInvocationHandler) Proxy.getInvocationHandler(proxy);
        MessageEndpointImpl endpoint = mdbHandler.getMessageEndpoint();
        // The XAResource is set on the endpoint before the proxy is returned, so it is in place
        // for the first delivery.
        endpoint.setXAResource(xaResource);
        return (MessageEndpoint) proxy;
    }

    public boolean isDeliveryTransacted(Method method) {

        // try to get transaction attribute from cache first
        Boolean found;
        // The map is read and written under separate locks, so two threads that miss at the same
        // time may both compute the attribute; the later put replaces the earlier entry.
        synchronized (methods) {
            found = methods.get(method);
        }
        if (found != null) {
            if (EJBRuntime.location.beDebug()) {
                EJBRuntime.location.debugT("isDeliveryTransacted method = {0}, result = {1}", new Object[] {method, found});
            }
            return found.booleanValue();
        }
        TransactionAttribute attr = TransactionAttributesDeterminer.getTxAttribute(InterfaceType.None, method, container.getBean());
        // Only Required counts as transacted: a method with Required yields true, any other
        // attribute yields false, and the answer is cached for later calls.
        boolean result = attr.equals(TransactionAttribute.Required);
        synchronized (methods) {
            methods.put(method, new Boolean(result));
        }
        if (EJBRuntime.location.beDebug()) {
            EJBRuntime.location.debugT("isDeliveryTransacted method = {0}, result = {1}", new Object[] {method, new Boolean(result)});
        }
        return result;
    }
}
