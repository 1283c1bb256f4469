/*
 * Builds, for a stateful session bean, the ordered lists of system interceptor ids that make up
 * each invocation chain: home calls, business and web-service business calls, dependency
 * injection, lifecycle callbacks, and old-style remove calls. Each hook registers a new
 * interceptor with the DefaultInvocationChainsManager and appends the returned id to the caller's
 * list, so the order of the add calls fixes the order inside the chain. The methods override hooks
 * of the session-bean superclass and delegate to it for old-style calls other than remove. Which
 * interceptors are added depends on whether a business method maps to a remove method, on run-as
 * security, on transaction demarcation, and on whether the loaded bean class implements
 * SessionSynchronization or the 2.x SessionBean interface.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb.util.BeanMethods;
import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.ComponentInterfacesProvider;
import com.sap.engine.services.ejb3.model.InitMethodMapping;
import com.sap.engine.services.ejb3.model.InterceptorType;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.RemoveMethod;
import com.sap.engine.services.ejb3.model.SecurityIdentity;
import com.sap.engine.services.ejb3.model.StatefulBean;
import com.sap.engine.services.ejb3.model.utils.MethodMappingUtils;
import com.sap.engine.services.ejb3.runtime.AccessType;
import com.sap.engine.services.ejb3.runtime.CallbackType;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.ejb.SessionBean;
import javax.ejb.SessionSynchronization;

/**
 * Initializes interceptor chains for stateful beans.
 */
public class Actions_StatefulInterceptorChainsInitialization extends Actions_SessionInterceptorChainsInitialization
{


    Actions_StatefulInterceptorChainsInitialization(Bean bean)
    {
        super(bean);
    }


    @Override
    public String getName()
    {
        // The bean identity is part of the name, so the action for each bean can be told apart
        // wherever getName is shown.
        return "Initializes interceptor chains for stateful bean " + getBean().getBeanIdentity();
    }


    @Override
    protected void addHomeInterfaceMethodInterceptors(String homeName, String name, String methodName, List<Integer> list, DefaultInvocationChainsManager dichm, AccessType access) throws ActionException
    {
        // Exception tracing and the security check are registered before proxy and instance
        // creation. The state moves to LIFECYCLE_CALLBACK last, after the resource interceptor for
        // the home method name with mask 0.
        list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_ExceptionTracer())));
        list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_SecurityCheck())));
        list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_StatefulProxyInstanceCreation(name, access))));
        list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_StatefulSessionInstanceCreator())));
        list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_Resource(methodName, 0))));
        list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_StatesTransition(AllowedMethodsHolder.State.LIFECYCLE_CALLBACK))));
    }


    @Override
    protected void addBusinessMethodInterceptors(List<Integer> list,
            Method businessMethod,
            DefaultInvocationChainsManager dichm,
            AccessType access) throws ActionException
    {
        // Take the remove method for the business method if any
        DefaultEnterpriseBeanContainer container;
        // These casts assume the chains manager belongs to a DefaultEnterpriseBeanContainer
        // holding a StatefulBean; any other container or bean type fails with ClassCastException.
        container = (DefaultEnterpriseBeanContainer) dichm.getEnterpriseBeanContainer();
        Collection removeMethods;
        removeMethods = ((StatefulBean) container.getBean()).getRemoveMethods();
        RemoveMethod rm;
        // rm stays null when the business method matches none of the bean's remove methods; only
        // this null check later chooses between destroying and fetching the instance.
        rm = (RemoveMethod) MethodMappingUtils.getModelMethod(removeMethods, businessMethod);

        list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_ExceptionTracer())));
        list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_SecurityCheck())));
        // RunAs is added only when the bean has a security identity and that identity has a run-as
        // identity. If the model reports data that then proves to be missing, the result is an
        // IllegalStateException rather than a checked ActionException.
        if (container.getBean().hasSecurityIdentity())
        {
            try
            {
                SecurityIdentity si;
                si = container.getBean().getSecurityIdentity();
                if (si.hasRunAsIdentity())
                {
                    // The returned value is not used. The call stays inside the try, so absent
                    // run-as data surfaces as MissingOptionalDataException and becomes the
                    // IllegalStateException below, before RunAs is registered.
                    si.getRunAsIdentity();
                    list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_RunAs())));
                }
            }
            catch (MissingOptionalDataException modex)
            {
                throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
            }
        }
        // The transaction interceptor comes after security and run-as but before the instance is
        // looked up or destroyed.
        list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_Transaction())));

        // For example, a method the model lists as a remove method gets
        // StatefulSessionInstanceDestroyer in its chain, while every other business method gets
        // StatefulSessionInstanceGetter.
        if (rm != null)
        {
            list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_StatefulSessionInstanceDestroyer())));
        }
        else
        {
            list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_StatefulSessionInstanceGetter())));
        }

        list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_StatefulTransactionAssociation())));
        // The resource interceptor is keyed by the plain method name, so overloaded methods share
        // the same name here; the mask is 0.
        list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_Resource(businessMethod.getName(), 0))));
        // The check uses the bean class as loaded by the container, not the class name in the
        // model. AfterBegin is added only when that class implements
        // javax.ejb.SessionSynchronization.
        if (SessionSynchronization.class.isAssignableFrom( container.getApplicationClass(container.getBean().getBeanClass()) ))
        {
            list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_AfterBegin())));
        }
        list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_StatesTransition(AllowedMethodsHolder.State.BUSINESS_METHOD))));

    }


    /**
     * Same chain as addBusinessMethodInterceptors step for step, except for the final state
     * transition. Keep the two methods in step when changing either one.
     */
    @Override
    protected void addWebserviceBusinessMethodInterceptors(List<Integer> list,
            Method businessMethod,
            DefaultInvocationChainsManager dichm,
            AccessType access) throws ActionException {
        // Take the remove method for the business method if any
        DefaultEnterpriseBeanContainer container;
        container = (DefaultEnterpriseBeanContainer) dichm.getEnterpriseBeanContainer();
        Collection removeMethods;
        removeMethods = ((StatefulBean) container.getBean()).getRemoveMethods();
        RemoveMethod rm;
        rm = (RemoveMethod) MethodMappingUtils.getModelMethod(removeMethods, businessMethod);

        list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_ExceptionTracer())));
        list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_SecurityCheck())));
        if (container.getBean().hasSecurityIdentity())
        {
            try
            {
                SecurityIdentity si;
                si = container.getBean().getSecurityIdentity();
                if (si.hasRunAsIdentity())
                {
                    si.getRunAsIdentity();
                    list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_RunAs())));
                }
            }
            catch (MissingOptionalDataException modex)
            {
                throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
            }
        }
        list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_Transaction())));

        if (rm != null)
        {
            list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_StatefulSessionInstanceDestroyer())));
        }
        else
        {
            list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_StatefulSessionInstanceGetter())));
        }

        list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_StatefulTransactionAssociation())));
        list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_Resource(businessMethod.getName(), 0))));
        if (SessionSynchronization.class.isAssignableFrom( container.getApplicationClass(container.getBean().getBeanClass()) ))
        {
            list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_AfterBegin())));
        }
        // This is the only difference from the ordinary business chain: the instance enters
        // WEB_BUSINESS_METHOD instead of BUSINESS_METHOD.
        list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_StatesTransition(AllowedMethodsHolder.State.WEB_BUSINESS_METHOD))));
    }


    /**
     * The injection chain only traces exceptions, creates the proxy for clazzName and creates the
     * session instance. It has no security check, transaction, resource or state-transition
     * interceptor.
     */
    @Override
    protected void addDependencyInjectionInterceptors(String clazzName, List<Integer> list, DefaultInvocationChainsManager dichm, AccessType access) throws ActionException
    {
        list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_ExceptionTracer())));
        list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_StatefulProxyInstanceCreation(clazzName, access))));
        list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_StatefulSessionInstanceCreator())));
    }


    /**
     * Each supported CallbackType has its own branch. Any other type leaves the list unchanged. In
     * the branches that run application interceptors, the system interceptors come first and the
     * POSTACTIVATE, PREPASSIVATE, POSTCONSTRUCT or PREDESTROY interceptors follow; for 2.x beans,
     * the ejbActivate, ejbPassivate or ejbRemove call is appended after those.
     */
    @Override
    protected void addCallbackInterceptors(List<Integer> list, DefaultInvocationChainsManager dichm, CallbackType type) throws ActionException
    {
        DefaultEnterpriseBeanContainer container;
        container = (DefaultEnterpriseBeanContainer) dichm.getEnterpriseBeanContainer();
        StatefulBean sessionBean;
        sessionBean = (StatefulBean) container.getBean();
        Class beanClass;
        beanClass = container.getApplicationClass(sessionBean.getBeanClass());
        boolean is2xSessionBean;
        // The 2.x test is made on the loaded class. It decides both the injection interceptor used
        // for STATEFUL_NEW and whether the ejbActivate, ejbPassivate or ejbRemove methods are
        // invoked.
        is2xSessionBean = SessionBean.class.isAssignableFrom(beanClass);


        // One mask is used for every callback resource interceptor below except the injection step
        // of STATEFUL_NEW, which uses its own fixed value.
        int resourceMask = getCallbacksResourcesMask(sessionBean);

        if (type == CallbackType.STATEFUL_ACTIVATE)
        {
            // On activation the context is activated before the state transition, while
            // passivation below does these two in the opposite order.
            list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_ActivateStatefulContext())));
            list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_StatesTransition(AllowedMethodsHolder.State.LIFECYCLE_CALLBACK))));
            list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_Resource("<PostActivate>",resourceMask))));
            createCallbackMethodApplicationInterceptorsChain(container.getBean(), InterceptorType.POSTACTIVATE, container, dichm, list);
            if (is2xSessionBean)
            {
                try
                {
                    Method ejbActivateMethod;
                    // getMethod finds only public methods, inherited ones included. If ejbActivate
                    // is not found, the chain simply has no 2.x activation step.
                    ejbActivateMethod = beanClass.getMethod("ejbActivate", new Class[0]);
                    list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_Callback2xStyleInvocation(ejbActivateMethod))));
                }
                catch (NoSuchMethodException nsmex)
                {
                    // ignore for 2.x session beans
                }
            }
        }
        else if (type == CallbackType.STATEFUL_PASSIVATE)
        {
            // The state moves to LIFECYCLE_CALLBACK before the context is passivated, so any
            // checks made while passivating already see the callback state.
            list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_StatesTransition(AllowedMethodsHolder.State.LIFECYCLE_CALLBACK))));
            list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_PassivateStatefulContext())));
            list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_Resource("<PrePassivate>",resourceMask))));
            createCallbackMethodApplicationInterceptorsChain(container.getBean(), InterceptorType.PREPASSIVATE, container, dichm, list);
            if (is2xSessionBean)
            {
                try
                {
                    Method ejbPassivateMethod;
                    ejbPassivateMethod = beanClass.getMethod("ejbPassivate", new Class[0]);
                    list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_Callback2xStyleInvocation(ejbPassivateMethod))));
                }
                catch (NoSuchMethodException nsmex)
                {
                    // ignore for 2.x session beans
                }
            }
        }
        else if (type == CallbackType.STATEFUL_NEW)
        {
            // Creation has two state transitions: DEPENDENCY_INJECTION while the application
            // instances are created and injected, then LIFECYCLE_CALLBACK before PostConstruct.
            // The injection resource mask is fixed at 480, whatever the transaction type.
            list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_NewStatefulContext(sessionBean))));
            list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_Resource("<DependencyInjection>", 480))));
            list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_ApplicationInstancesCreator())));
            list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_StatesTransition(AllowedMethodsHolder.State.DEPENDENCY_INJECTION))));

            // Beans implementing javax.ejb.SessionBean get 2.x-style context injection; all others
            // get the EJB 3.0 context injection.
            if (is2xSessionBean)
                list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_Session2xDependencyInjection())));
            else
                list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_EJBContext30DependencyInjection())));

            list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_UnspecifiedTransactionAttribute())));
            list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_StatesTransition(AllowedMethodsHolder.State.LIFECYCLE_CALLBACK))));
            list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_Resource("<PostConstruct>",resourceMask))));
            createCallbackMethodApplicationInterceptorsChain(container.getBean(), InterceptorType.POSTCONSTRUCT, container, dichm, list);

        }
        else if (type == CallbackType.STATEFUL_DESTROY)
        {
            // Destruction starts with the unspecified transaction attribute and the callback
            // state. The context is destroyed before the resource interceptor and the PreDestroy
            // interceptors are registered.
            list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_UnspecifiedTransactionAttribute())));
            list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_StatesTransition(AllowedMethodsHolder.State.LIFECYCLE_CALLBACK))));
            list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_DestroyStatefulContext())));
            list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_Resource("<PreDestroy>",resourceMask))));
            createCallbackMethodApplicationInterceptorsChain(container.getBean(), InterceptorType.PREDESTROY, container, dichm, list);
            if (is2xSessionBean)
            {
                try
                {
                    Method ejbRemoveMethod;
                    ejbRemoveMethod = beanClass.getMethod("ejbRemove", new Class[0]);
                    list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_Callback2xStyleInvocation(ejbRemoveMethod))));
                }
                catch (NoSuchMethodException nsmex)
                {
                    // ignore for 2.x session beans
                }
            }
        }
        else if (type == CallbackType.STATEFUL_DISCARD)
        {
            // Discarding only destroys the context. No transaction, state transition, resource or
            // application callback interceptors are added, so PreDestroy and ejbRemove do not run.
            list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_DestroyStatefulContext())));
        }
    }

    /**
     * Returns 256 when isCMT reports container-managed transactions and 0 otherwise; a
     * bean-managed bean, for example, gets 0.
     */
    private int getCallbacksResourcesMask(StatefulBean sessionBean) {
    	int resourceMask = 256;
		if (!isCMT(sessionBean))
			 resourceMask = 0;
		return resourceMask;
	}


	@Override
	protected CallbackType[] getSupportedCallbackTypes()
    {
        // Each of these five types has a branch in addCallbackInterceptors.
        return new CallbackType[] {CallbackType.STATEFUL_ACTIVATE, CallbackType.STATEFUL_PASSIVATE, CallbackType.STATEFUL_NEW, CallbackType.STATEFUL_DESTROY, CallbackType.STATEFUL_DISCARD};
    }


    /**
     * An init-method mapping from the model takes precedence. Without one, the bean method name is
     * built by prefixing "ejb" to the home method name with its first letter upper-cased, and it
     * keeps the home method's parameter types; for example create(String) maps to
     * ejbCreate(String).
     */
    @Override
    protected Method mapHomeMethodToBeanMethod(Method homeMethod, String homeName, DefaultEnterpriseBeanContainer container, ComponentInterfacesProvider ciBean, AccessType ACCESS_TYPE) throws ActionException
    {
        StatefulBean sb;
        sb = (StatefulBean) ciBean;
        Collection initMethodMappings;
        initMethodMappings = sb.getInitMethodsMapping();
        InitMethodMapping imm = MethodMappingUtils.getInitMethodMapping(initMethodMappings, homeMethod);
        if (imm != null)
        {
            // There is an init-method mapped to this home method
            com.sap.engine.services.ejb3.model.Method beanMethod = imm.getBeanCreateMethod();
            String beanMethodName = beanMethod.getMethodName();
            // In the mapped case, the parameter types come from the mapping's bean method rather
            // than from the home method. The "init method" label only tells getApplicationMethod
            // what kind of method is being resolved.
            return getApplicationMethod(beanMethodName, beanMethod.getMethodParams(), container.getApplicationClass(ciBean.getBeanClass()), "init method", ciBean.getBeanIdentity());
        }

        // No init-method is associated to this home method
        String beanMethodName;
        // Locale.ENGLISH keeps the upper-casing of the first letter independent of the server's
        // default locale.
        beanMethodName = "ejb" + homeMethod.getName().substring(0,1).toUpperCase(Locale.ENGLISH) + homeMethod.getName().substring(1);
        return getApplicationMethod(beanMethodName, homeMethod.getParameterTypes(), container.getApplicationClass(ciBean.getBeanClass()), "home method", ciBean.getBeanIdentity());
    }

    @Override
    protected void addOldStyleInterfaceMethodInterceptors(Class intf, final Method method, String clientIntf, List list, DefaultInvocationChainsManager dichm, AccessType access) throws ActionException
    {
        // Only the remote or local EJBObject remove method gets this chain. Every other old-style
        // method is handled by the superclass.
        if (method.equals(BeanMethods.METHOD_REMOTE_remove) || method.equals(BeanMethods.METHOD_LOCAL_remove))
        {
            list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_ExceptionTracer())));
            list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_SecurityCheck())));
            if (dichm.getEnterpriseBeanContainer().getBean().hasSecurityIdentity())
            {
                try
                {
                    SecurityIdentity si;
                    si = dichm.getEnterpriseBeanContainer().getBean().getSecurityIdentity();
                    if (si.hasRunAsIdentity())
                    {
                        si.getRunAsIdentity();
                        list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_RunAs())));
                    }
                }
                catch (MissingOptionalDataException modex)
                {
                    throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
                }
            }
            // The remove chain has no Transaction, Resource or state-transition interceptor. It
            // ends with the old-style destroyer after the unspecified transaction attribute.
            list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_UnspecifiedTransactionAttribute())));
            list.add(new Integer(dichm.registerSystemInterceptor( new Interceptors_StatefulSessionInstanceOldStyleDestroyer())));
        }
        else
            super.addOldStyleInterfaceMethodInterceptors(intf, method, clientIntf, list, dichm, access);
    }

}
