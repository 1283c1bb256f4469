/*
 * Static helpers used by DefaultImplementationContainer and WSHttpSessionBindingListener. They
 * turn implementation link properties into a JNDI Reference and an AccessType, load the component
 * or service endpoint interface and look up the invoked method, fetch an existing HTTP session
 * from the transport, and build the session attribute keys. The two key builders and
 * convertSessionSynchKeyToSessionKey must stay consistent, because the listener recovers the
 * component interface key by cutting a fixed-length suffix off the synchronization key.
 */
package com.sap.engine.services.ejb3.webservice.impl;

import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;
import com.sap.engine.interfaces.webservices.runtime.RuntimeProcessException;
import com.sap.engine.interfaces.webservices.runtime.Transport;
import com.sap.engine.interfaces.webservices.runtime.soaphttp.HTTPTransport;
import com.sap.engine.services.ejb3.model.BeanIdentity;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.SessionBean;
import com.sap.engine.services.ejb3.runtime.AccessType;
import com.sap.engine.services.ejb3.runtime.EnterpriseBeanContainer;
import com.sap.engine.services.webservices.espbase.mappings.ImplementationLink;
import com.sap.engine.services.webservices.espbase.server.ProviderContextHelper;

import java.lang.reflect.Method;

import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.servlet.http.HttpSession;

public class DefaultImplementationContainerHelper {
  
  protected final static String STRING_ASTERISK = "*";
  
  protected final static String BEAN_DESTROYER_KEY_SUFFIX = "destroyer"; 
  
  /**
   * Length of "*destroyer", 1 + 9 = 10, the exact tail that generateSessionSynchKey adds after
   * generateSessionKey's value.
   */
  protected final static int SUFFIX_LENGTH = 
	  BEAN_DESTROYER_KEY_SUFFIX.length() + STRING_ASTERISK.length(); 

  /**
   * With a jar-name the bean is addressed by application, jar and ejb-name; otherwise jndi-name is
   * required and the interface type is taken from its prefix. ejb-name is required in both cases.
   */
  protected static Reference createReference(ProviderContextHelper helper) throws RuntimeProcessException {    
    Reference ref = new Reference("");
    String appName = helper.getStaticContext().getTargetApplicationName();
    ImplementationLink implLink = helper.getImplementationLink();
    String jarName = implLink.getProperty("jar-name");
    String beanName = DefaultImplementationContainerHelper.getRequiredImplementationLinkProperty(implLink, "ejb-name");
    if (jarName != null) {
      ref.add(new StringRefAddr("clientAppName", appName));
      ref.add(new StringRefAddr("ejb-jar", jarName));
      ref.add(new StringRefAddr("ejb-link", beanName));
    } else {
      String jndiLink = DefaultImplementationContainerHelper.getRequiredImplementationLinkProperty(implLink, "jndi-name");
      ref.add(new StringRefAddr("clientAppName", appName));
      ref.add(new StringRefAddr("ejb-link", beanName));
      if (jndiLink.startsWith("localejbs")) {
        // Drops the prefix plus one separator character, e.g. "localejbs/Cart" becomes "Cart" (9 +
        // 1 = 10 characters removed).
        jndiLink = jndiLink.substring("localejbs".length() + 1);
        ref.add(new StringRefAddr("interfaceType", "local"));
      } else {
        ref.add(new StringRefAddr("interfaceType", "remote"));
      }
      ref.add(new StringRefAddr("jndi-name", jndiLink));
    }
    return ref;
  }
  
  /**
   * An explicit interface-type property wins; only without it is jndi-name required, where
   * "localejbs/Cart" gives local and "Cart" gives remote.
   */
  protected static AccessType getAccessType(ImplementationLink implLink) throws RuntimeProcessException {
    String interfaceType = implLink.getProperty("interface-type");
    if (interfaceType == null) {
      String jndiName = getRequiredImplementationLinkProperty(implLink, "jndi-name");
      if (jndiName.startsWith("localejbs")) {
        interfaceType = "local";
      } else {
        interfaceType = "remote";
      }
    }
    return convertInterfaceTypeToAccessType(interfaceType);
  }
  
  /**
   * Matching is case-sensitive: "sei", "remote" and "local" map to their access types, and any
   * other value yields null.
   */
  private static AccessType convertInterfaceTypeToAccessType(String interfaceType) {
    AccessType result = null;
    if (interfaceType.equals("sei")) {
      return AccessType.SERVICE_ENDPOINT;
    }
    if (interfaceType.equals("remote")) {
      result = AccessType.REMOTE;
    } else if (interfaceType.equals("local")) {
      result = AccessType.LOCAL;
    }
    return result;
  }
  
  protected static String getRequiredImplementationLinkProperty(ImplementationLink implLink, String property) 
      throws RuntimeProcessException {
    String propertyValue = implLink.getProperty(property);
    if (propertyValue == null) throw new RuntimeProcessException(
        "Cannot locate required property " + property + " in implementation link " + implLink);
    return propertyValue;
  }
  
  protected static ProviderContextHelper getProviderContextHelper(ConfigurationContext context) 
      throws RuntimeProcessException {
    // Precondition of the container protocol; a plain cast is used once the type is checked.
    if (!(context instanceof ProviderContextHelper)) throw 
      new RuntimeProcessException(
          "The internal protocol between Web Services Container and EJB Container is broken. The " +
          "supplied ConfigurationContext context parameter MUST be of type ProviderContextHelper.");
    return (ProviderContextHelper)context;
  }
  
  protected static Class determineInterface(ImplementationLink implLink, AccessType access, EnterpriseBeanContainer container) throws RuntimeProcessException {
    // Assumes the bean is a SessionBean; the cast fails for any other bean kind.
    SessionBean sessionBean = (SessionBean)container.getBean();
    if (access.equals(AccessType.LOCAL)) {
      String local = null;
      try {
        local = sessionBean.getLocal();
      } catch (MissingOptionalDataException modex) {
        throw new RuntimeProcessException("The requested bean " + sessionBean.getBeanIdentity() 
          + " does not expose local component interface.");
      }
      try {
        return container.getApplicationClassLoader().loadClass(local);
      } catch (ClassNotFoundException cnfex) {
        throw new RuntimeProcessException("The local component interface " + local 
            + " of the requested bean " + sessionBean.getBeanIdentity() 
            + " cannot be loaded using the application class loader " + container.getApplicationClassLoader());
      }
    }
    if (access.equals(AccessType.REMOTE)) {
      String remote = null;
      try {
        remote = sessionBean.getRemote();
      } catch (MissingOptionalDataException modex) {
        throw new RuntimeProcessException("The requested bean " + sessionBean.getBeanIdentity() 
            + " does not expose remote component interface.");
      }
      try {
        return container.getApplicationClassLoader().loadClass(remote);
      } catch (ClassNotFoundException cnfex) {
        throw new RuntimeProcessException("The remote component interface " + remote 
            + " of the requested bean " + sessionBean.getBeanIdentity() 
            + " cannot be loaded using the application class loader " + container.getApplicationClassLoader());
      }
    }
    // Reached for every access type other than LOCAL and REMOTE; uses the declared service
    // endpoint interface, falling back to the bean class when none is declared or it cannot be
    // read.
    String serviceEndpoint = null;
    if (sessionBean.hasServiceEndpoint()) {
      try {
        serviceEndpoint = sessionBean.getServiceEndpoint();
      } catch (MissingOptionalDataException modex) {
        serviceEndpoint = sessionBean.getBeanClass();
      }
    } else {
      serviceEndpoint = sessionBean.getBeanClass();
    }
    try {
      return container.getApplicationClassLoader().loadClass(serviceEndpoint);
    } catch (ClassNotFoundException cnfex) {
      throw new RuntimeProcessException("The service endpoint interface " + serviceEndpoint 
          + " of the requested bean " + sessionBean.getBeanIdentity() 
          + " cannot be loaded using the application class loader " + container.getApplicationClassLoader());
    }
  }

  protected static Method getInterfaceMethod(Class clazz, String methodName, Class[] argumentsClasses) throws RuntimeProcessException {
    try {
      // Class.getMethod finds only public methods, inherited ones included, matching the exact
      // parameter types.
      return clazz.getMethod(methodName, argumentsClasses);
    } catch (NoSuchMethodException ex) {
      throw new RuntimeProcessException("Cannot find method " + methodName + " in interface " + clazz);
    }
  }
  
  protected static HttpSession getHttpSession(ProviderContextHelper pContext) throws RuntimeProcessException {
    
    HttpSession httpSession = null;
    Transport transport = pContext.getTransport(); 
    // A null transport yields a null session, HTTP yields the request's existing session, the
    // transport class matched by name yields null, and any other transport is rejected.
    if (transport == null || transport instanceof HTTPTransport) {//Session propagation is allowed
      HTTPTransport httpTransport = (HTTPTransport) transport;
      if (httpTransport != null) {//SessionId found, try to extract current session
        // getSession(false) never creates a session, so null is returned when the client has not
        // established one.
        httpSession = httpTransport.getRequest().getSession(false);
      }
    } else if (
        transport.getClass().getName().equals("com.sap.engine.services.webservices.espbase.xi.impl.ESPXITransport")) {//XI transport
      return null;
    } else {
      throw new RuntimeProcessException("The transport " + transport + " is not supported by the EJB Container. Only http transport is supported");
    }
    return httpSession;
  }
  
  /** This method generates a key for the session bound ejb component interface on which the session synchronization will be made
   * 
   * @param container 
   * @return
   */
  protected static String generateSessionSynchKey(EnterpriseBeanContainer container) {
	  BeanIdentity id = container.getBean().getBeanIdentity();
	  String appName = id.getApplicationName();
	  String jarName = id.getModuleName();
	  String beanName = id.getBeanName();
	  
	  // For application "app", module "ejb.jar" and bean "Cart" this gives
	  // "app*ejb.jar*Cart*destroyer".
	  return appName + STRING_ASTERISK + jarName + STRING_ASTERISK + beanName + STRING_ASTERISK + BEAN_DESTROYER_KEY_SUFFIX;
  }  
  
  /** This method is used to generate the key under which a session bound beance component interface will be stored in the session
   * from the key to the bean removal session synchronization object 
   * @param key - the session synch object bean removal key
   * @return - the key in the session for the corresponding component interface
   */
  protected static String convertSessionSynchKeyToSessionKey(String key) {
	  // Removes the last SUFFIX_LENGTH (10) characters, so "app*ejb.jar*Cart*destroyer" becomes
	  // "app*ejb.jar*Cart"; a key shorter than 10 characters makes substring throw.
	  return key.substring(0, key.length() - SUFFIX_LENGTH);
  }
  
  protected static String generateSessionKey(EnterpriseBeanContainer container) {
	  BeanIdentity id = container.getBean().getBeanIdentity();
	  String appName = id.getApplicationName();
	  String jarName = id.getModuleName();
	  String beanName = id.getBeanName();
	  
	  // Same three identity parts as generateSessionSynchKey without the suffix, e.g.
	  // "app*ejb.jar*Cart".
	  return appName + STRING_ASTERISK + jarName + STRING_ASTERISK + beanName;
  }
}
