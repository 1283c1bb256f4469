/*
 * Builds the interceptor chains of a message-driven bean on top of the chains the parent action
 * builds. For a given callback type, addCallbackInterceptors fills a lifecycle chain with system
 * and application interceptors. It also adds the EJB 2.x ejbCreate or ejbRemove call when the bean
 * class implements MessageDrivenBean. After the parent work, perform builds one chain set keyed on
 * the MessageEndpoint methods and one keyed on each method of the bean's messaging type, then
 * registers both with the container's invocation chains manager. Each interceptor is first
 * registered with that manager, and a chain holds the returned integer ids in the order they run.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.InterceptorType;
import com.sap.engine.services.ejb3.model.MessageBean;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.SecurityIdentity;
import com.sap.engine.services.ejb3.model.TransactionAttribute;
import com.sap.engine.services.ejb3.model.utils.MessageDrivenBeanUtils;
import com.sap.engine.services.ejb3.runtime.AccessType;
import com.sap.engine.services.ejb3.runtime.CallbackType;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.MessageDrivenBean;
import javax.resource.spi.endpoint.MessageEndpoint;

public class Actions_MDBInterceptorChainsInitialization extends Actions_BeanInterceptorChainsInitialization {
    
    Actions_MDBInterceptorChainsInitialization(Bean bean) {
        super(bean);
    }

    /**
     * The parent's chain setup runs first, and its warnings are returned unchanged; this subclass
     * adds none of its own.
     */
    public List perform() throws ActionException {
        List warnings = super.perform();
        
        DefaultEnterpriseBeanContainer container = this.getContainer();
        DefaultInvocationChainsManager dichm = container.getInvocationChainsManager();
        MessageBean messageBean = (MessageBean) this.getBean();
        
        //Create MessageEndpoint and method invocation chains
        this.createBusinessInterfacesInvocationChains(container, dichm, messageBean);
        
        return warnings;
    }

    /**
     * Message-driven beans reuse the stateless callback kinds: creation of an instance,
     * destruction and discard.
     */
    protected CallbackType[] getSupportedCallbackTypes() {
        return new CallbackType[] {CallbackType.STATELESS_NEW, CallbackType.STATELESS_DESTROY, CallbackType.STATELESS_DISCARD};
    }

    /**
     * Appends interceptor ids to list in the order they run for the given callback type; a type
     * other than the three checked below leaves the list untouched. The bean class is loaded
     * through the container's application classes, so the 2.x check sees the application's own
     * class.
     */
    protected void addCallbackInterceptors(List<Integer> list, DefaultInvocationChainsManager dichm, CallbackType type) throws ActionException {
        DefaultEnterpriseBeanContainer container = (DefaultEnterpriseBeanContainer) dichm.getEnterpriseBeanContainer();
        MessageBean messageBean = (MessageBean) container.getBean();
        Class beanClass = container.getApplicationClass(messageBean.getBeanClass());
        // True when the bean implements the EJB 2.x MessageDrivenBean interface; this chooses the
        // context injection interceptor and whether ejbCreate and ejbRemove are called.
        boolean is2xMessageBean = MessageDrivenBean.class.isAssignableFrom(beanClass);
        
        if (type == CallbackType.STATELESS_NEW) {
            // Order for a new instance: create the context, create the application instance,
            // switch to the dependency-injection state, inject the context in 2.x or 3.0 style,
            // switch to the lifecycle-callback state, then run the PostConstruct application
            // interceptors and, for 2.x beans, ejbCreate last.
            list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_NewMessageDrivenBeanContext())));
            list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_Resource("<DependencyInjection>", 480))));
            list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_ApplicationInstancesCreator())));
            list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_StatesTransition(AllowedMethodsHolder.State.DEPENDENCY_INJECTION))));
            if (is2xMessageBean) {
                list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_MessageDriven2xDependencyInjection())));
            } else {
                list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_EJBContext30DependencyInjection())));                
            }
            list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_StatesTransition(AllowedMethodsHolder.State.LIFECYCLE_CALLBACK))));
            list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_Resource("<PostConstruct>", 416))));
            // The application PostConstruct interceptors are appended after the switch to the
            // lifecycle-callback state, so they run in that state.
            createCallbackMethodApplicationInterceptorsChain(container.getBean(), InterceptorType.POSTCONSTRUCT ,container, dichm, list);

            if (is2xMessageBean) {
                try {
                    // getMethod with a null parameter array finds only a public no-argument
                    // ejbCreate; if there is none, the NoSuchMethodException is swallowed and no
                    // 2.x create call is added.
                    Method ejbCreateMethod = beanClass.getMethod("ejbCreate", (Class[])  null);
                    list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_Callback2xStyleInvocation(ejbCreateMethod))));
                } catch (NoSuchMethodException nsmex) {
                    // nothing to do here
                }
            }            
        } else if (type == CallbackType.STATELESS_DESTROY) {
            // Destruction switches to the lifecycle-callback state before destroying the context
            // and running the PreDestroy interceptors; a 2.x bean's public no-argument ejbRemove
            // comes last and is skipped silently if absent.
            list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_StatesTransition(AllowedMethodsHolder.State.LIFECYCLE_CALLBACK))));
            list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_DestroyStatelessContext())));
            list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_Resource("<PreDestroy>", 416))));
            createCallbackMethodApplicationInterceptorsChain(container.getBean(), InterceptorType.PREDESTROY ,container, dichm, list);
            if (is2xMessageBean) {
                try {
                    Method ejbRemoveMethod = beanClass.getMethod("ejbRemove", (Class[])  null);
                    list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_Callback2xStyleInvocation(ejbRemoveMethod))));
                } catch (NoSuchMethodException nsmex) {
                    // nothing to do here
                }
            }            
        }
        else if (type == CallbackType.STATELESS_DISCARD) {
        	// Discard only destroys the stateless context; no PreDestroy interceptors or ejbRemove
        	// call run.
        	list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_DestroyStatelessContext())));
		}
    }

    /**
     * Both chain sets are built completely before either is registered, so if a lookup below
     * throws an ActionException, neither set is registered.
     */
    protected void createBusinessInterfacesInvocationChains(DefaultEnterpriseBeanContainer container, DefaultInvocationChainsManager dichm, MessageBean messageBean) throws ActionException {
        Class endpointClass = MessageEndpoint.class;
        // The endpoint chains are keyed on the MessageEndpoint interface with local access,
        // separate from the chains keyed on the messaging type.
        DefaultInvocationChains endpointChains = new DefaultInvocationChains(endpointClass, AccessType.LOCAL);
        
        Class messagingTypeClass = getContainer().getApplicationClass(MessageDrivenBeanUtils.getMessagingType(messageBean));
        DefaultInvocationChains messagingTypeChains = new DefaultInvocationChains(messagingTypeClass, AccessType.LOCAL);
        
        Class beanClass = getContainer().getApplicationClass(messageBean.getBeanClass());
        
        //Register BeforeDeliveryInterceptor
        ArrayList<Integer> list = new ArrayList<Integer>();
        // Each endpoint chain starts with the endpoint lock interceptor, followed by the single
        // step for that endpoint method; these chains have no bean method, no label and
        // TransactionAttribute.None.
        list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_MessageEndpointLock())));
        list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_BeforeDelivery())));
        DefaultInvocationChain chain = new DefaultInvocationChain(list, null, TransactionAttribute.None, null);
        endpointChains.addChain(MessageEndpointImpl.beforeDeliveryMethod, chain);
        
        //Register AfterDeliveryInterceptor
        list = new ArrayList<Integer>();
        list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_MessageEndpointLock())));
        list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_AfterDelivery())));
        chain = new DefaultInvocationChain(list, null, TransactionAttribute.None, null);
        endpointChains.addChain(MessageEndpointImpl.afterDeliveryMethod, chain);
        
        //Register MessageEndpointRelease interceptor
        list = new ArrayList<Integer>();
        list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_MessageEndpointLock())));
        list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_MessageEndpointRelease())));
        chain = new DefaultInvocationChain(list, null, TransactionAttribute.None, null);
        endpointChains.addChain(MessageEndpointImpl.releaseMethod, chain);

        //Process listener type methods
        Method[] listenerMethods = messagingTypeClass.getMethods();
        for (int i = 0; i < listenerMethods.length; i++) {
            Method m = listenerMethods[i];
            // The bean method is matched by the same name and parameter types as the listener
            // method.
            Method beanMethod = this.getApplicationMethod(m.getName(), m.getParameterTypes(), beanClass, "message listener method", messageBean.getBeanIdentity());
            list = new ArrayList<Integer>();
            
            // Order per listener method: lock, exception tracing, security check, optional run-as,
            // instance getter, listener type, resource, switch to the business-method state, then
            // the application interceptors.
            list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_MessageEndpointLock())));
            list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_ExceptionTracer())));
            list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_SecurityCheck())));    
            // The run-as interceptor is added only when the bean has a security identity and that
            // identity has a run-as identity.
            if (messageBean.hasSecurityIdentity()) {
                try {
                    SecurityIdentity si = messageBean.getSecurityIdentity();
                    if (si.hasRunAsIdentity()) {
                        si.getRunAsIdentity();
                        list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_RunAs())));
                    }
                } catch (MissingOptionalDataException modex) {  /*can never happen*/
                    throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
                }
            }
            
            // Stateful message beans get their instance from the MDB stateful getter; all others
            // use the stateless instance getter.
            if (MessageDrivenBeanUtils.isStateful(messageBean)) {
                list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_MDBStatefulInstanceGetter())));
            } else {
                list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_StatelessInstanceGetter())));
            }
            list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_MessageListenerType())));
            list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_Resource(m.getName(), 0))));
            list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_StatesTransition(AllowedMethodsHolder.State.BUSINESS_METHOD))));
            
            createBusinessMethodApplicationInterceptorsChain(dichm.getEnterpriseBeanContainer().getBean(), m, ((DefaultEnterpriseBeanContainer)dichm.getEnterpriseBeanContainer()), dichm, list);
            
            // Unlike the endpoint chains, this chain targets the bean method and carries the label
            // "EJBMessageListener", still with TransactionAttribute.None.
            DefaultInvocationChain methodChain = new DefaultInvocationChain(list, beanMethod, TransactionAttribute.None, "EJBMessageListener");
            messagingTypeChains.addChain(m, methodChain);
        }
        
        dichm.registerInvocationChains(endpointChains);
        dichm.registerInvocationChains(messagingTypeChains);
    }

}
