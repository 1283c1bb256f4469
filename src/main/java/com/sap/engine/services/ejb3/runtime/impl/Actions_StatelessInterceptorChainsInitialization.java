/*
 * Builds the invocation chains of a stateless session bean's container on top of the inherited
 * session-bean chain setup, adding interceptor sequences specific to stateless beans. perform runs
 * the inherited setup first and keeps its warnings. It then builds chains for the bean's
 * application startup and shutdown methods and registers them under the AppStartup and AppShutdown
 * classes. Each protected add method appends to a caller-supplied List<Integer> the integers
 * returned by registerSystemInterceptor on the shared DefaultInvocationChainsManager, so the order
 * of the add calls fixes the order in the list. Business-interface chain creation also builds RFC
 * home and component chains when RFCUtils reports an RFC interface.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.ejb.annotations.AppShutdown;
import com.sap.ejb.annotations.AppStartup;
import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.model.AppShutdownMethod;
import com.sap.engine.services.ejb3.model.AppStartupMethod;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BeanType;
import com.sap.engine.services.ejb3.model.ComponentInterfacesProvider;
import com.sap.engine.services.ejb3.model.InterceptorType;
import com.sap.engine.services.ejb3.model.InterfaceType;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.SecurityIdentity;
import com.sap.engine.services.ejb3.model.SessionBean;
import com.sap.engine.services.ejb3.model.StatelessBean;
import com.sap.engine.services.ejb3.model.utils.RFCUtils;
import com.sap.engine.services.ejb3.model.utils.TransactionAttributesDeterminer;
import com.sap.engine.services.ejb3.runtime.AccessType;
import com.sap.engine.services.ejb3.runtime.CallbackType;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;

public class Actions_StatelessInterceptorChainsInitialization extends Actions_SessionInterceptorChainsInitialization {
	
	Actions_StatelessInterceptorChainsInitialization(Bean bean) {
		super(bean);
	}

	public String getName() {
		return "Initializes interceptor chains for stateless bean " + getBean().getBeanIdentity();
	}	

    public List perform() throws ActionException {
        // The inherited warnings are copied into a new list and returned unchanged, because the
        // special chains add no warnings of their own; their failures surface as ActionException
        // or IllegalStateException instead.
        List warnings = new ArrayList(super.perform());
		DefaultEnterpriseBeanContainer container = getContainer();
		DefaultInvocationChainsManager dichm = container.getInvocationChainsManager();		
		// The cast requires the container's bean to be a StatelessBean; any other model type fails
		// here with ClassCastException before any special chain is built.
		StatelessBean statelessBean = (StatelessBean)getBean();
		createSpecialInvocationChains(container, dichm, statelessBean);
		return warnings;
	}
	
    /**
     * The startup and shutdown blocks are identical apart from the model getter, the description
     * text and the registration key. Each block runs only when the bean declares that method. It
     * resolves the method on the application's bean class, collects system and then application
     * interceptors into one list, and registers the resulting chain with the manager.
     */
    protected void createSpecialInvocationChains(DefaultEnterpriseBeanContainer container, DefaultInvocationChainsManager dichm, StatelessBean sessionBean)
    throws ActionException {
		Class beanClass = container.getApplicationClass(sessionBean.getBeanClass());
		
		if (sessionBean.hasAppStartupMethod()) {
			AppStartupMethod appStartupMethod;
			try {
				// hasAppStartupMethod was checked first, so a MissingOptionalDataException here
				// means the model contradicts itself; it is rethrown as an unchecked
				// IllegalStateException rather than an ActionException.
				appStartupMethod = sessionBean.getAppStartupMethod();
			} catch (MissingOptionalDataException modex) {
				throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
			}
			Method specialBeanMethod = getApplicationMethod(appStartupMethod.getMethodName(), (Class[])null, beanClass, "application startup method", sessionBean.getBeanIdentity());			
			ArrayList<Integer> list = new ArrayList<Integer>();
            // System interceptors are appended before the application interceptors for the same
            // method, so in the list every system entry precedes every application entry.
            addBusinessMethodInterceptors(list, specialBeanMethod, dichm, AccessType.LOCAL);
            createBusinessMethodApplicationInterceptorsChain(container.getBean(), specialBeanMethod, container, dichm, list);		
			// The chain is labelled "Local", which matches the LOCAL access used when its system
			// interceptors were added.
			DefaultInvocationChain chain = new DefaultInvocationChain(list, specialBeanMethod, TransactionAttributesDeterminer.getTxAttribute(null, specialBeanMethod, sessionBean), "Local");
			dichm.registerSpecialInvocationChain(AppStartup.class, chain);
		}
		
		// Independent of the startup block: a bean may have a startup method, a shutdown method,
		// both or neither, and each present one gets its own chain.
		if (sessionBean.hasAppShutdownMethod()) {
			AppShutdownMethod appShutdownMethod;
			try {
				appShutdownMethod = sessionBean.getAppShutdownMethod();
			} catch (MissingOptionalDataException modex) {
				throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
			}
			Method specialBeanMethod = getApplicationMethod(appShutdownMethod.getMethodName(), (Class[])null, beanClass, "application shutdown method", sessionBean.getBeanIdentity());			
			ArrayList<Integer> list = new ArrayList<Integer>();
            addBusinessMethodInterceptors(list, specialBeanMethod, dichm, AccessType.LOCAL);
            createBusinessMethodApplicationInterceptorsChain(container.getBean(), specialBeanMethod, container, dichm, list);		
			DefaultInvocationChain chain = new DefaultInvocationChain(list, specialBeanMethod, TransactionAttributesDeterminer.getTxAttribute(null, specialBeanMethod, sessionBean), "Local");
			dichm.registerSpecialInvocationChain(AppShutdown.class, chain);
		}
    }
    
    /**
     * Stateless beans get no home-to-bean method mapping, so every home method maps to null
     * regardless of the arguments.
     */
    protected Method mapHomeMethodToBeanMethod(Method homeMethod,
                                               String homeName,
                                               DefaultEnterpriseBeanContainer container,
                                               ComponentInterfacesProvider cibean,
                                               AccessType access) {
        return null; // no mapping for stateless beans
    }
    
    /**
     * Used for the EJB 2.x style home and component interfaces. It reads the bean's home and local
     * home names, then appends the exception tracer and the security check. A run-as interceptor
     * is added when one is configured. Last comes one interceptor chosen by which javax.ejb
     * interface intf is.
     */
    protected void addOldStyleInterfaceMethodInterceptors(Class intf,
                                            Method method,
                                            String clientIntf,
                                            List<Integer> list,
                                            DefaultInvocationChainsManager dichm,
                                            AccessType as)
            throws ActionException {
        DefaultEnterpriseBeanContainer container = (DefaultEnterpriseBeanContainer) dichm.getEnterpriseBeanContainer();
        // home and localHome stay null when the bean declares none; remote and local both take
        // clientIntf, so the same client interface name goes to the remote and the local
        // interceptors.
        String home = null;
        String localHome = null;
        String remote   = clientIntf;
        String local    = clientIntf;
        
        // Each has check guards its getter. A MissingOptionalDataException after a positive check
        // means the model is inconsistent and becomes an IllegalStateException.
        if (((ComponentInterfacesProvider) container.getBean()).hasHome()) {
            try {
                home = ((ComponentInterfacesProvider) container.getBean()).getHome();
            } catch (MissingOptionalDataException modex) {
                throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
            }
        }
        
        if (((ComponentInterfacesProvider) container.getBean()).hasLocalHome()) {
            try {
                localHome = ((ComponentInterfacesProvider) container.getBean()).getLocalHome();
            } catch (MissingOptionalDataException modex) {
                throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
            }
        }
        
        list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_ExceptionTracer())));
        list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_SecurityCheck())));
        
        // A run-as interceptor is added only when the bean has a security identity and that
        // identity has a run-as identity; otherwise the list goes straight from the security check
        // to the interface-specific entry.
        if (container.getBean().hasSecurityIdentity()) {
            try {
                SecurityIdentity si = container.getBean().getSecurityIdentity();
                if (si.hasRunAsIdentity()) {
                    // The result is not used, but the call stays inside the try, so a
                    // MissingOptionalDataException it throws is turned into the same
                    // IllegalStateException.
                    si.getRunAsIdentity();
                    list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_RunAs())));
                }
            } catch (MissingOptionalDataException modex) {
                throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
            }
        }
        
        // The comparison is by class identity, so intf must be exactly one of the four javax.ejb
        // classes; any other class leaves only the tracer, security and optional run-as entries.
        // For example, EJBLocalObject.class adds a SessionEJBLocalObject built from localHome and
        // clientIntf, while both remote cases get home rather than localHome.
        if (intf == EJBHome.class) {
            list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_StatelessEJBHome(home, remote, container))));
        } else if (intf == EJBLocalHome.class) {
            list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_SessionEJBLocalHome())));
        } else if (intf == EJBObject.class) {
            list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_StatelessEJBObject(home, remote, container))));
        } else if (intf == EJBLocalObject.class) {
            list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_SessionEJBLocalObject(localHome, local, container))));
        }
    }

    /**
     * When RFCUtils reports no RFC interface, the method returns without building anything. A
     * ClassNotFoundException from either lookup is wrapped in an ActionException. Otherwise it
     * builds one home chain and one component chain, both with RFC access.
     */
    protected void createRFCInterfaceInvocationChains(DefaultEnterpriseBeanContainer container,
			SessionBean bean)
	throws ActionException {
        
		String intfName;
        String homeName;
        
        try {
            intfName = RFCUtils.getRFCInterface(bean, container.getApplicationClassLoader());
            // The home interface is looked up only after an RFC interface name was found.
            if (intfName == null) {
                return; // no RFC interface
            }
            homeName = RFCUtils.getRFCHomeInterface(bean, container.getApplicationClassLoader());
        } catch (ClassNotFoundException cnfe) {
            throw new ActionException(cnfe);
        }
		
		Class rfcIntfClass = container.getApplicationClass(intfName);
		
        // Worked case: an RFC interface that extends EJBObject gives Home/Remote, "Home"/"Remote"
        // and EJBHome/EJBObject. Any other interface gives LocalHome/Local and
        // EJBLocalHome/EJBLocalObject. Access is RFC either way.
        boolean remoteRFC = EJBObject.class.isAssignableFrom(rfcIntfClass);

        createHomeInvocationChains(homeName, intfName, container, container.getInvocationChainsManager(), bean, AccessType.RFC, remoteRFC ? InterfaceType.Home : InterfaceType.LocalHome, remoteRFC ? "Home" : "LocalHome", remoteRFC ? EJBHome.class : EJBLocalHome.class);
        createInterfaceInvocationChains(intfName, container, container.getInvocationChainsManager(), bean, true, AccessType.RFC, remoteRFC ? InterfaceType.Remote : InterfaceType.Local, remoteRFC ? "Remote" : "Local", remoteRFC ? EJBObject.class : EJBLocalObject.class);
	}
    
    /**
     * The bean counts as 2.x style when its loaded class implements javax.ejb.SessionBean. That
     * flag chooses the dependency injection interceptor and decides whether ejbCreate or ejbRemove
     * is called. A callback type other than the three handled leaves the list unchanged.
     */
    protected void addCallbackInterceptors(List<Integer> list, DefaultInvocationChainsManager dichm, CallbackType type) throws ActionException {
        
		DefaultEnterpriseBeanContainer container = (DefaultEnterpriseBeanContainer) dichm.getEnterpriseBeanContainer();
        SessionBean sessionBean = (SessionBean) container.getBean();
        Class beanClass = container.getApplicationClass(sessionBean.getBeanClass());
        boolean is2xSessionBean = javax.ejb.SessionBean.class.isAssignableFrom(beanClass);
        
        // Each StatesTransition entry sits just before the steps of its phase:
        // DEPENDENCY_INJECTION precedes the injection interceptor, and LIFECYCLE_CALLBACK precedes
        // the PostConstruct resource, the application PostConstruct interceptors and, for 2.x
        // beans, ejbCreate.
        if (type == CallbackType.STATELESS_NEW) {
			list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_NewStatelessContext())));
			list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_Resource("<DependencyInjection>", 480))));
			list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_ApplicationInstancesCreator())));
			list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_StatesTransition(AllowedMethodsHolder.State.DEPENDENCY_INJECTION))));
			if (is2xSessionBean) {
				list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_Session2xDependencyInjection())));
			} else {
				list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_EJBContext30DependencyInjection())));
			}
			list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_StatesTransition(AllowedMethodsHolder.State.LIFECYCLE_CALLBACK))));
			list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_Resource("<PostConstruct>", 416))));
			createCallbackMethodApplicationInterceptorsChain(container.getBean(), InterceptorType.POSTCONSTRUCT, container, dichm, list);
            if (is2xSessionBean) {
                Method ejbCreateMethod;
                try {
                    // getMethod finds only a public no-argument ejbCreate, inherited ones
                    // included; when there is none the exception is swallowed and the chain simply
                    // has no 2.x style call.
                    ejbCreateMethod = beanClass.getMethod("ejbCreate", (Class[])null);
                    list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_Callback2xStyleInvocation(ejbCreateMethod))));
                } catch (NoSuchMethodException nsmex) {
                    // ignore
                }				
            }
		} else if (type == CallbackType.STATELESS_DESTROY) {
			// Here the LIFECYCLE_CALLBACK transition comes first, before the context is destroyed
			// and before the PreDestroy resource, the application PreDestroy interceptors and the
			// optional public no-argument ejbRemove.
			list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_StatesTransition(AllowedMethodsHolder.State.LIFECYCLE_CALLBACK))));
			list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_DestroyStatelessContext())));
			list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_Resource("<PreDestroy>", 416))));
			createCallbackMethodApplicationInterceptorsChain(container.getBean(), InterceptorType.PREDESTROY, container, dichm, list);
            if (is2xSessionBean) {
                Method ejbRemoveMethod;
                try {
                    ejbRemoveMethod = beanClass.getMethod("ejbRemove", (Class[])null);
                    list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_Callback2xStyleInvocation(ejbRemoveMethod))));
                } catch (NoSuchMethodException nsmex) {
                    // ignore
                }				
            }
		} else if (type == CallbackType.STATELESS_DISCARD) {
			// Discarding only destroys the stateless context: no state transition, no PreDestroy
			// interceptors and no ejbRemove call.
			list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_DestroyStatelessContext())));
		}		
	}
    
    /**
     * Lists exactly the three callback types that addCallbackInterceptors handles, in the order
     * its branches test them.
     */
    protected CallbackType[] getSupportedCallbackTypes() {
        return new CallbackType[] {CallbackType.STATELESS_NEW, 
                                   CallbackType.STATELESS_DESTROY,
                                   CallbackType.STATELESS_DISCARD
                                  };        
    }

    /**
     * Dependency injection for a class name adds a single entry, a stateless proxy instance
     * creation interceptor given that name and the access type.
     */
    protected void addDependencyInjectionInterceptors(String clazzName, 
            List<Integer> list, DefaultInvocationChainsManager dichm, AccessType access)
		throws ActionException {
		list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_StatelessProxyInstanceCreation(clazzName, access))));
	}
	
    /**
     * Home interface methods get a security check and then proxy instance creation for the
     * component name; homeName and methodName are not passed to either interceptor.
     */
    protected void addHomeInterfaceMethodInterceptors(String homeName, String name, String methodName, List<Integer> list, DefaultInvocationChainsManager dichm, AccessType access) throws ActionException {
		list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_SecurityCheck())));
        list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_StatelessProxyInstanceCreation(name, access))));
	}
    
    /**
     * Order: tracer, security check, optional run-as, instance getter, method retry for stateless
     * beans, transaction, the resource interceptor for the method name, and finally the
     * BUSINESS_METHOD state. Example: a stateless bean with a run-as identity gets 8 entries, and
     * without one it gets 7.
     */
    protected void addBusinessMethodInterceptors(List<Integer> list, Method method,
                                                 DefaultInvocationChainsManager dichm, AccessType access)
											                                     throws ActionException {
		list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_ExceptionTracer())));
		list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_SecurityCheck())));
        if (dichm.getEnterpriseBeanContainer().getBean().hasSecurityIdentity()) {
            try {
                SecurityIdentity si = dichm.getEnterpriseBeanContainer().getBean().getSecurityIdentity();
                if (si.hasRunAsIdentity()) {
                    si.getRunAsIdentity();
                    list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_RunAs())));
                }
            } catch (MissingOptionalDataException modex) {
                throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
            }
        }			
		list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_StatelessInstanceGetter())));
		// The bean type is read at run time rather than assumed, so the retry entry is added only
		// when the container's bean reports BeanType.stateless.
		if (dichm.getEnterpriseBeanContainer().getBean().getBeanType() == BeanType.stateless) {
			list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_MethodRetry())));
		}
		list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_Transaction())));
		list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_Resource(method.getName(), 0))));
		list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_StatesTransition(AllowedMethodsHolder.State.BUSINESS_METHOD))));
	}
    
    /**
     * Same sequence and same run-as and stateless checks as addBusinessMethodInterceptors; only
     * the final state differs, WEB_BUSINESS_METHOD instead of BUSINESS_METHOD.
     */
    protected void addWebserviceBusinessMethodInterceptors(List<Integer> list, Method method,
        DefaultInvocationChainsManager dichm, AccessType access) throws ActionException {
            list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_ExceptionTracer())));
            list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_SecurityCheck())));
            if (dichm.getEnterpriseBeanContainer().getBean().hasSecurityIdentity()) {
                try {
                    SecurityIdentity si = dichm.getEnterpriseBeanContainer().getBean().getSecurityIdentity();
                    if (si.hasRunAsIdentity()) {
                        si.getRunAsIdentity();
                        list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_RunAs())));
                    }
                } catch (MissingOptionalDataException modex) {
                    throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
                }
            }
            list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_StatelessInstanceGetter())));
            if (dichm.getEnterpriseBeanContainer().getBean().getBeanType() == BeanType.stateless) {
                list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_MethodRetry())));
            }
            list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_Transaction())));
            list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_Resource(method.getName(), 0))));
            list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_StatesTransition(AllowedMethodsHolder.State.WEB_BUSINESS_METHOD))));
    }
    
    protected void createBusinessInterfacesInvocationChains(DefaultEnterpriseBeanContainer container, DefaultInvocationChainsManager dichm, SessionBean sessionBean)
		throws ActionException {
		super.createBusinessInterfacesInvocationChains(container, dichm, sessionBean);
		// The RFC chains are built after all inherited business-interface chains, and only when
		// the bean has an RFC interface.
		createRFCInterfaceInvocationChains(container, sessionBean);
	}
}
