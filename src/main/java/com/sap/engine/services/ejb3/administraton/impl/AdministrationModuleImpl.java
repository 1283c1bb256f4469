/*
 * Service module that publishes the EJB container's administration MBeans on the JMX server found
 * in JNDI under "jmx". At start it only registers a JMX event listener; register() looks up the
 * server, finds the provider interceptor MBean, hands it a lazy MBean provider, and then registers
 * the EJB configuration MBean under a fixed name. unregister() undoes both in the same order and
 * drops the server reference. The provided Administration facade forwards invalidation to the
 * provider field, so it has an effect only between a successful register and the next unregister.
 */
package com.sap.engine.services.ejb3.administraton.impl;

import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeEJBConfigurationBeanWrapper;
import com.sap.engine.services.ejb3.administraton.Administration;
import com.sap.engine.services.ejb3.container.events.EJBContainerEventListenerAdapter;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.model.persistent.PersistentApplication;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.engine.services.ejb3.svc.ServiceModule;
import com.sap.engine.services.ejb3.svc.ServiceModuleException;
import com.sap.engine.services.ejb3.svc.ServiceStartupContext;
import com.sap.engine.services.ejb3.svc.StartupContext;
import com.sap.tc.logging.Location;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.ReflectionException;
import javax.naming.NamingException;

public class AdministrationModuleImpl implements ServiceModule {

  static final Location location = Location.getLocation(AdministrationModuleImpl.class.getPackage().getName());
  /**
   * Property-list pattern: the trailing ",*" lets queryNames match interceptor names that carry
   * these keys plus any others, and the cluster node value is an empty quoted string.
   */
  static final String LAZY_PROVIDER_INTERCEPTOR_OBJECTNAME = "com.sap.default:name=ProviderInterceptor,j2eeType=com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor,SAP_J2EEClusterNode=\"\",*";

  /**
   * Set by obtainMBeanServer and cleared by unregister(); the configuration MBean methods look it
   * up again when it is null, so they also work outside register().
   */
  private MBeanServer mBeanServer;

  /**
   * Handle returned by registerExtendedProvider; unregisterProvider needs it to remove exactly
   * this provider.
   */
  private String id;
  private javax.management.ObjectName providerInterceptorObjectName;
  /**
   * Non-null only after registration with the interceptor succeeded, and reset to null on
   * unregistration; the Administration facade checks it before forwarding.
   */
  private EJBComplexLazyMBeanProvider provider;

  public AdministrationModuleImpl(ServiceStartupContext startupContext) {
  }

  public String getName() {
    return "EJB Container Administration Module";
  }

  /**
   * No MBeans are registered here; the listener receives this module so that it can drive
   * registration later.
   */
  public void start(StartupContext startupContext) throws ServiceModuleException {
    final EJBContainerEventListenerAdapter eventListener = ServiceFrame.getService().getProvidedInterface(EJBContainerEventListenerAdapter.class);
    eventListener.registerServerComponentEventListener(new JMXEventListener(this, "jmx", 0));
  }

  /**
   * Looks up the server, queries it for the interceptor pattern, and registers a new provider
   * through a JMX invoke; every failure is rethrown as ServiceModuleException, and provider keeps
   * any earlier value if the query fails.
   */
  void registerEJBComplexMBeanProvider() throws ServiceModuleException {
    obtainMBeanServer();
    Set providerInterceptorObjectNames;
    try {
      providerInterceptorObjectNames = mBeanServer.queryNames(new javax.management.ObjectName(LAZY_PROVIDER_INTERCEPTOR_OBJECTNAME), (QueryExp) null);
    } catch (MalformedObjectNameException e) {
      throw new ServiceModuleException("Cannot construct object name from string " + LAZY_PROVIDER_INTERCEPTOR_OBJECTNAME, e);
    } catch (NullPointerException e) {
      throw new ServiceModuleException("Cannot construct object name from string " + LAZY_PROVIDER_INTERCEPTOR_OBJECTNAME, e);
    }
    if (providerInterceptorObjectNames.isEmpty()) {
      throw new ServiceModuleException("Cannot locate Provider Interceptor with object name" + LAZY_PROVIDER_INTERCEPTOR_OBJECTNAME);
    }
    // A Set has no defined order, so if several interceptors match, whichever the iterator returns
    // first is used.
    providerInterceptorObjectName = (javax.management.ObjectName) providerInterceptorObjectNames.iterator().next();
    provider = new EJBComplexLazyMBeanProvider();
    try {
      // The signature array must name the parameter type exactly as the interceptor declares it,
      // or the server cannot resolve the operation.
      id = (String) mBeanServer.invoke(providerInterceptorObjectName, "registerExtendedProvider", new Object[]{provider},
          new String[]{"com.sap.jmx.provider.ExtendedMBeanProvider"});
    } catch (InstanceNotFoundException e) {
      throw new ServiceModuleException("Cannot register EJBComplexLazyMBeanProvider", e);
    } catch (MBeanException e) {
      throw new ServiceModuleException("Cannot register EJBComplexLazyMBeanProvider", e);
    } catch (ReflectionException e) {
      throw new ServiceModuleException("Cannot register EJBComplexLazyMBeanProvider", e);
    }
    started = true;
  }

  void unregisterEJBComplexMBeanProvider() throws ServiceModuleException {
    // When registration never completed, the JMX call is skipped but provider and started are
    // still reset, so the facade stops forwarding either way.
    if (mBeanServer != null && id != null && providerInterceptorObjectName != null) {
      try {
        mBeanServer.invoke(providerInterceptorObjectName, "unregisterProvider", new Object[]{id},
            new String[]{"java.lang.String"});
      } catch (InstanceNotFoundException e) {
        throw new ServiceModuleException("Cannot unregister EJBComplexLazyMBeanProvider", e);
      } catch (MBeanException e) {
        throw new ServiceModuleException("Cannot unregister EJBComplexLazyMBeanProvider", e);
      } catch (ReflectionException e) {
        throw new ServiceModuleException("Cannot unregister EJBComplexLazyMBeanProvider", e);
      }
    }
    provider = null;
    started = false;
  }

  public void stop() throws ServiceModuleException {
    unregisterEJBComplexMBeanProvider();
  }

  /**
   * A new map and facade are built on each call; the facade reads the provider field at call time
   * instead of capturing it, so a facade obtained before registration starts working once the
   * provider exists.
   */
  public Map getProvidedInterfaces() {
    Map<Class<Administration>, Administration> map = new HashMap<Class<Administration>, Administration>();
    map.put(Administration.class, new Administration() {
      public void remove(PersistentApplication pApp) {
        if (provider != null) {
          provider.invalidate(pApp);
        }
      }

	@Override
	public void invalidateMBeans(List<ObjectName> objectNames) {
        if (provider != null) {
            provider.invalidate(objectNames);
        }
	}
    });
    return Collections.unmodifiableMap(map);
  }

  /**
   * Any failure, including a name that is already registered, is wrapped in
   * ServiceModuleException.
   */
  public void registerEJBConfigurationMBean() throws ServiceModuleException {
    if (mBeanServer == null) {
      obtainMBeanServer();
    }
    try {
      ObjectName objectName = new ObjectName("com.sap.default:configType=ResourceConfigurationProvider,name=EJBConfiguration");
      mBeanServer.registerMBean(new SAP_ITSAMJ2eeEJBConfigurationBeanWrapper(new ITSAMEJBConfiguration()), objectName);
    } catch (Exception e) {
      throw new ServiceModuleException("Cannot register EJB Configuration MBean", e);
    }
  }

  /**
   * Unregistering a name that is not registered fails inside the server and is wrapped the same
   * way.
   */
  public void unregisterEJBConfigurationMBean() throws ServiceModuleException {
    if (mBeanServer == null) {
      obtainMBeanServer();
    }
    try {
      ObjectName objectName = new ObjectName("com.sap.default:configType=ResourceConfigurationProvider,name=EJBConfiguration");
      mBeanServer.unregisterMBean(objectName);
    } catch (Exception e) {
      throw new ServiceModuleException("Cannot register EJB Configuration MBean", e);
    }
  }

  /**
   * The provider is registered before the configuration MBean; if provider registration throws,
   * the configuration MBean is not registered.
   */
  public void register() throws ServiceModuleException {
    obtainMBeanServer();
    registerEJBComplexMBeanProvider();
    registerEJBConfigurationMBean();
  }

  /**
   * If unregistering the provider throws, the configuration MBean stays registered and mBeanServer
   * is kept, because the later steps do not run.
   */
  public void unregister() throws ServiceModuleException {
    unregisterEJBComplexMBeanProvider();
    unregisterEJBConfigurationMBean();
    mBeanServer = null;
  }

  /**
   * The lookup result is cast directly, so an object under "jmx" that is not an MBeanServer raises
   * ClassCastException, which is not wrapped.
   */
  private void obtainMBeanServer() throws ServiceModuleException {
    try {
      mBeanServer = (MBeanServer) ServiceFrame.getService().getProvidedInterface(Facades.class).getJNDIFacade().newRootContext().
      lookup("jmx");
    } catch (NamingException nex) {
      throw new ServiceModuleException("Cannot lookup MBeanServer from JNDI ", nex);
    }
  }

  /**
   * Becomes true only at the end of a successful provider registration and false after
   * unregistration.
   */
  private volatile boolean started = false;
}
