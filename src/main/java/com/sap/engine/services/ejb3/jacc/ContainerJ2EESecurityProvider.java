package com.sap.engine.services.ejb3.jacc;

import java.lang.reflect.Method;
import java.security.AccessControlContext;
import java.security.PrivilegedExceptionAction;
import java.security.ProtectionDomain;

import javax.security.auth.Subject;

public interface ContainerJ2EESecurityProvider {

  /**
   * One of the predefined strings, representing the interface that a bean is using/exposing.
   * Used to decide under which security constraint the execution of an enterprise beans method will be restricted.
   * Provided as the interface parameter of checkMethodPermission(method, interface) and isUnchecked(method, interface).
   */
  public final static String STRING_INTERFACE_NAME_REMOTE_HOME = "Home";
  public final static String STRING_INTERFACE_NAME_LOCAL_HOME = "LocalHome";
  public final static String STRING_INTERFACE_NAME_REMOTE = "Remote";
  public final static String STRING_INTERFACE_NAME_LOCAL = "Local";
  public final static String STRING_INTERFACE_NAME_SERVICE_ENDPOINT = "ServiceEndpoint";
  public final static String STRING_INTERFACE_NAME_EJB_MESSAGE_LISTENER = "EJBMessageListener";
  public final static String STRING_INTERFACE_NAME_TIMEOUT_CALLBACK = "TimeoutCallback";
  
  /**
   * Implementation of this method should make a call to JACC implementation, and check if it is allowed the calling principal to 
   * execute a certain enterprise bean's method.
   * 
   * <p> In case if no access is allowed, should throw exception(s) that contains the all relevant information regarding
   *     the situation.
   *     
   * <p> In case if checked method permission is successful, then it is allowed further method invocation.
   * 
   * @param methodObject method, that a principal is trying to execute
   * @param interfaceName one of predefined STRING_INTERFACE_NAME_XXX interface names
   */
  public void checkMethodPermission(Method methodObject, String interfaceName);

  /**
   * Implementation of this method should make a call to JACC implementation and check if the given method identifies an enterprise bean's
   * method that is unchecked, i.e. accessible without any role.
   * 
   * @param methodObject method that identifies the enterprise bean's method that should be checked
   * @param interfaceName one of predefined STRING_INTERFACE_NAME_XXX interface names
   * @return <code>true</code> if the method is unchecked or <code>false</code> otherwise.
   */
  public boolean isUnchecked(Method methodObject, String interfaceName);
  
  /**
   * Implementation of this method should return <code>Subject</code> that represents 
   * EJB container identity.
   * 
   * @return Subject that will be used for performing some privileged actions
   */
  public Subject getRunAsSubject();
 
  /**
   * Implementation of this method should execute methodObject, with parameters passed in <code>parameters</code> array,
   * on behalf of an actor identified by the <code>beanInstance</code> object, passed as argument.
   * 
   * @param beanInstance that identifies the actor, on behalf which the execution will be performed
   * @param methodObject method that should be executed, on the behalf of the <code>beanInstance</code>
   * @param parameters array that contains the arguments on which the <code>methodObject</code> will be executed.
   *                   In case if the method has no formal parameters, then <code>null</code> should be passed.
   *                   In case if the method has one or more formal parameters then the argument values/objects to be substituted 
   *                   for the formal parameters are placed at a corresponding position within an array,
   *                   which represents of precisely the argument - <code>parameters</code> 
   * @param contextPrincipalAssociation 
   * @return Object that is result of methodObject's execution on behalf beanInstance 
   * @throws Throwable
   */  
  public Object doAs(Object beanInstance, Method methodObject, Object[] parameters, ContextPrincipalAssociation contextPrincipalAssociation) throws Throwable;
  
  /**
   * Implementation of this method should execute the code in a privileged scope, as <code>Subject</code> representing 
   * EJB Container.
   * 
   * @param action that represents the code that should be executed
   * @param contextPrincipalAssociation  
   * @return Object result
   * @throws Throwable
   */
  public Object doAs(PrivilegedExceptionAction action, ContextPrincipalAssociation contextPrincipalAssociation) throws Throwable;
  
  /**
   * Implementation of this method should return ordered array of ProtectionDomains,
   * that could be consumed to create PermissionCollection.
   * 
   * @return Array ordered list of ProtectionDomains
   */
  public ProtectionDomain[] getProtectionDomains();
  
  /**
   * Implementation of this method should return an AccessControlContext object that, encapsulates the 
   * security policy in effect at the time the method is called.
   * 
   * @return AccessControlContext object
   */
  public AccessControlContext getAccessControlContext();

  /**
   * Implements the J2EE isCallerInRole() method from javax.ejb.EJBContext
   * 
   * @param role the role to check for association with the current principal
   * @return true if the principal of the current application is in the role specified, or false otherwise
   */
  public boolean isCallerInRole(String role);
  
  /** Will be invoked before the destruction of the <code>ContainerJ2EESecurityProvider</code> module. No further updates/invocations on this module should be expected **/
  public void destroy();
}
