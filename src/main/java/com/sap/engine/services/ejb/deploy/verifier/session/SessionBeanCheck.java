/*
 * Checks a session bean's classes against EJB deployment rules and records every problem as a
 * String message appended to the caller's results Vector instead of throwing. check loads the bean
 * class through the supplied loader and passes it to the shared checkers. It then calls
 * checkEJBHome and checkEJBLocalHome for whichever home interfaces the descriptor names, and
 * checks the remote and local interfaces, transient fields, SessionSynchronization use and whether
 * the bean class implements client-view types. Platform types such as javax.ejb.SessionBean are
 * resolved by loadClassByName on first use and kept in static fields that every later call reuses.
 */
package com.sap.engine.services.ejb.deploy.verifier.session;

import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;
import com.sap.engine.services.ejb.deploy.verifier.BeanClassCheck;
import com.sap.engine.services.ejb.deploy.verifier.BusinessMethodCheck;
import com.sap.engine.services.ejb.deploy.verifier.CheckUtils;
import com.sap.engine.services.ejb.deploy.verifier.LocalHomeInterfaceCheck;
import com.sap.engine.services.ejb.deploy.verifier.LocalInterfaceCheck;
import com.sap.engine.services.ejb.deploy.verifier.RemoteHomeInterfaceCheck;
import com.sap.engine.services.ejb.deploy.verifier.RemoteInterfaceCheck;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Vector;

public class SessionBeanCheck {

  /**
   * Lazily filled caches of javax.ejb and javax.transaction types, each null until first needed;
   * they come from Class.forName in loadClassByName, so they resolve through this class's own
   * loader, not the loader passed to check.
   */
  static Class sessionBeanType;
  static Class userTransactionType;
  static Class ejbObjectType;
  static Class ejbHomeType;
  static Class ejbLocalObjectType;
  static Class ejbLocalHomeType;
  static Class sessionSynchronizationType;

  // Checks if the session bean complies to the EJB standard.
  public static void check(SessionDescriptor sesDescr, Vector results, ClassLoader loader) {
    // The bean name prefixes every message so results from many beans can share one Vector.
    String ejbName = sesDescr.getEjbName();

    // Session type 0 is read as stateless and 1 as stateful; any other value is reported but
    // checking continues with stateless false, so such a bean gets the stateful rules below.
    if( (sesDescr.getSessionType() != 0) && (sesDescr.getSessionType() != 1) ) // session type is not specified
      results.add("Bean " + ejbName + ": session type is not specified. Stateful or Stateless session type must be specified for session beans. EJB Specification 22.2.");
    boolean stateless = (sesDescr.getSessionType() == 0);

    // Check ejb-class
    Class sessionClass = CheckUtils.loadClass(loader, sesDescr.getClassName(), results, ejbName);
    // Without the bean class no further rule can be checked, so results keeps only what was added
    // up to this point.
    if(sessionClass == null) return;
    // Loaded once and cached; a missing javax.ejb.SessionBean raises NoClassDefFoundError from
    // loadClassByName rather than adding a message.
    sessionBeanType = (sessionBeanType == null) ? loadClassByName("javax.ejb.SessionBean"): sessionBeanType;
    if( !(sessionBeanType).isAssignableFrom(sessionClass) ) {
      results.add("Bean " + ejbName + ": the ejb-class must implement, directly or indirectly, the javax.ejb.SessionBean interface. EJB specification 7.10.2.");
    }
    // Check the bean class.
    BeanClassCheck.check(sessionClass, false, results);

    CheckUtils.checkInterfacesExistence(sesDescr, results, ejbName);

    // Check home interface.
    String ejbHomeName = sesDescr.getRemoteHomeInterface();
    // A null name means the descriptor declares no remote home, so no home checks run; the same
    // null test guards the local home, remote and local interfaces below.
    if(ejbHomeName != null){
      checkEJBHome(loader, ejbHomeName, results, ejbName, sesDescr, stateless, sessionClass);
    }

    //Check local home interface.
    String ejbLocalHomeName = sesDescr.getLocalHomeInterface();
    if(ejbLocalHomeName != null){
      checkEJBLocalHome(loader, ejbLocalHomeName, results, ejbName, sesDescr, stateless, sessionClass);
    }

    // Check remote interface.
    String remoteName = sesDescr.getRemoteInterface();
    // When loading fails, the message is added and RemoteInterfaceCheck.check is still called,
    // with remoteClass left null.
    if(remoteName != null) {
      Class remoteClass = null;
      try {
        remoteClass = loader.loadClass(remoteName);
      } catch(ClassNotFoundException cnfe) {
        results.add("Bean " + ejbName + ": can not load remote interface " + remoteName + ". Reason: " + cnfe.toString());
      }
      RemoteInterfaceCheck.check(sesDescr, remoteClass, sessionClass, results);
    }

    // Check local interface.
    String localName = sesDescr.getLocalInterface();
    // Same pattern as the remote interface: a load failure is reported and
    // LocalInterfaceCheck.check still runs with localClass null.
    if(localName != null) {
      Class localClass = null;
      try {
        localClass = loader.loadClass(localName);
      } catch(ClassNotFoundException cnfe) {
        results.add("Bean " + ejbName + ": can not load local interface " + localName + ". Reason: " + cnfe.toString());
      }
      LocalInterfaceCheck.check(sesDescr, localClass, sessionClass, results);
    }

    // Check for transient fields.
    Field[] fields = sessionClass.getDeclaredFields();
    for (int i = 0; i < fields.length; i++) {
      // Each transient field gets the general warning; a second warning follows if its type is
      // assignable to one of the listed container types, e.g. a transient SessionContext field
      // yields two warnings.
      if (!Modifier.isTransient(fields[i].getModifiers())) continue;
      results.add("Warning. Bean " + ejbName + ": field " + fields[i].getName() + " defined within session bean class " + sessionClass.getName() +
              " is defined as transient. Session bean fields should not be defined in the session bean class as transient.");
      Class fType = fields[i].getType();
      userTransactionType = (userTransactionType == null) ? loadClassByName("javax.transaction.UserTransaction") : userTransactionType ;
      // SessionContext is looked up on every pass and never cached, while the other types fill
      // their caches inside the condition; because || short-circuits, caches after the first match
      // can stay null here.
      if ( (userTransactionType).isAssignableFrom(fType) || loadClassByName("javax.ejb.SessionContext").isAssignableFrom(fType) ||
              ( ejbObjectType = (ejbObjectType == null)? loadClassByName("javax.ejb.EJBObject"):ejbObjectType ).isAssignableFrom(fType) ||
              ( ejbHomeType = (ejbHomeType == null) ? loadClassByName("javax.ejb.EJBHome") : ejbHomeType).isAssignableFrom(fType) ||
              ( ejbLocalObjectType = (ejbLocalObjectType == null) ? loadClassByName("javax.ejb.EJBLocalObject") : ejbLocalObjectType).isAssignableFrom(fType) ||
              ( ejbLocalHomeType = (ejbLocalHomeType == null) ? loadClassByName("javax.ejb.EJBLocalHome") : ejbLocalHomeType).isAssignableFrom(fType) ) {
        results.add("Warning. Bean " + ejbName + ": field " + fields[i].getName() + " defined within session bean class " + sessionClass.getName() +
                " is defined as transient. Session bean fields should not store in a transient field a reference to any of the following objects: SessionContext object; environment JNDI naming context and any its subcontexts; home and remote interfaces; and the UserTransaction interface. EJB specification 7.4.1.");
      }
    }

    // A stateless bean implementing SessionSynchronization is always an error; for a stateful
    // bean, the message pairs transaction type 0 with not using container-managed transactions.
    sessionSynchronizationType = (sessionSynchronizationType == null) ? loadClassByName("javax.ejb.SessionSynchronization") : sessionSynchronizationType;
    if( (sessionSynchronizationType).isAssignableFrom(sessionClass)) {
      if (stateless) results.add("Bean " + ejbName + ": " + sessionClass + " does not properly implement the SessionSynchronization interface. SessionSynchronization interface must not be implemented by a stateless Session Bean. EJB specification 7.5.3.");
      else {
        if(sesDescr.getTransactionType() == 0) results.add("Bean " + ejbName + ": " + sessionClass + " does not properly implement the SessionSynchronization interface. SessionSynchronization interface may be implemented only by a stateful Session Bean using container-managed transactions. EJB specification 7.5.3.");
      }
    }
    // Each operand loads its cache if still null, because the short-circuit at the transient-field
    // check may have left some unset; a match here only adds a warning.
    if( ( (ejbObjectType = (ejbObjectType  == null) ? loadClassByName("javax.ejb.EJBObject") : ejbObjectType).isAssignableFrom(sessionClass)) || (ejbHomeType = (ejbHomeType  == null) ? loadClassByName("javax.ejb.EJBHome") : ejbHomeType).isAssignableFrom(sessionClass) ||
            ((ejbLocalObjectType = (ejbLocalObjectType == null) ? loadClassByName("javax.ejb.EJBLocalObject") : ejbLocalObjectType).isAssignableFrom(sessionClass)) || ((ejbLocalHomeType = (ejbLocalHomeType == null) ? loadClassByName("javax.ejb.EJBLocalHome") : ejbLocalHomeType).isAssignableFrom(sessionClass)) )
      results.add("Warning. Bean " + ejbName + ": maybe " + sessionClass.getName() + " class implements the enterprise Bean's remote, local, local-home or home interface. It is recommended that the enterprise bean class not implement the remote interface to prevent inadvertent passing of this as a method argument or result. EJB specification 7.10.2.");
  }


  /**
   * Loads the local home through the bean's loader and returns right after reporting a load
   * failure, so no method checks run. Otherwise it runs LocalHomeInterfaceCheck and then, for each
   * method the interface adds beyond EJBLocalHome, checks naming, the stateless rules, return
   * type, the matching public ejbCreate method in the bean class and its exceptions.
   */
  private static void checkEJBLocalHome(ClassLoader loader, String ejbLocalHomeName, Vector results, String ejbName, SessionDescriptor sesDescr, boolean stateless, Class sessionClass) {
    Class ejbLocalHomeClass = null;
    try {
      ejbLocalHomeClass = loader.loadClass( ejbLocalHomeName );
    } catch(ClassNotFoundException cnfe) {
      results.add("Bean " + ejbName + ": can not load local home interface " + ejbLocalHomeName + ". Reason: " + cnfe.toString());
      return;
    }

    // LocalHomeInterfaceCheck.check gets the class only when it loaded, unlike the remote and
    // local interface checks in check.
    LocalHomeInterfaceCheck.check(sesDescr, ejbLocalHomeClass, results);

    // Check create/remove methods from local home interface.
    Method[] allEjbLocalHomeMethods = ejbLocalHomeClass.getMethods();
    // getMethods returns all public methods, inherited ones included, and javax.ejb.EJBLocalHome
    // declares just remove(Object), so a length of 1 means the interface adds no methods of its
    // own.
    if ( allEjbLocalHomeMethods.length == 1 ) { // only the method inherited from EJBLocalHome, no create methods
      if (stateless) results.add("Bean " + ejbName + ": stateless session bean must define exactly one create method with no arguments in its local home interface.");
      else results.add("Bean " + ejbName + ": at least one create<METHOD> method must be declared in the local home interface of a session stateful bean.");
    }

    for (int i = 0; i < allEjbLocalHomeMethods.length; i++) {
      // Inherited EJBLocalHome methods are matched by declaring-class name and excluded from the
      // per-method rules.
      if (allEjbLocalHomeMethods[i].getDeclaringClass().getName().equals("javax.ejb.EJBLocalHome")) continue; // skip methods declared in parent EJBLocalHome interface

      String methodName = allEjbLocalHomeMethods[i].getName();
      Class[] methodArgs = allEjbLocalHomeMethods[i].getParameterTypes();
      // A non-create name is reported but the method still goes through the remaining checks
      // below.
      if ( !methodName.startsWith("create") ) {
        results.add("Bean " + ejbName + ": there must be defined only create<METHOD> methods in the session bean local home interface.");
      }
      // Example: a stateless home with createFoo(String) gets both messages, one for the name and
      // one for the arguments.
      if ( stateless ) {
        if (!methodName.equals("create"))
          results.add("Bean " + ejbName + ": the local home interface of a stateless session bean must have only one create() method with no arguments. Please remove method(s) with name " + methodName + ".");
        if (methodArgs.length != 0)
          results.add("Bean " + ejbName + ": the local home interface of a stateless session bean must have only one create() method with no arguments. Please remove create method(s) with arguments.");
      }
      // The return type's binary name is compared with the descriptor's local interface name; if
      // the descriptor names no local interface, equals(null) is false and every method is
      // reported.
      if ( !allEjbLocalHomeMethods[i].getReturnType().getName().equals( sesDescr.getLocalInterface() ) ) {
        results.add("Bean " + ejbName + ": the return type for a create<METHOD> method of the session bean local home interface must be the session bean local interface type. EJB specification 7.10.8.");
      }

      // check for existence of corresponding to the create method ejbCreate<METHOD> method in the session bean class.
      String ejbCreateMethodName = "ejbC" + methodName.substring(1);
      Method ejbCreateMethod = null;
      try {
        // getMethod only finds public methods, inherited ones included, whose parameter types
        // match exactly.
        ejbCreateMethod = sessionClass.getMethod(ejbCreateMethodName, methodArgs);
      }
      catch(NoSuchMethodException nsme) {
        String argsToName = "";
        // Builds a space-separated list of parameter type names, with a trailing space, for the
        // message only.
        for (int l = 0; l < methodArgs.length; l++) argsToName = argsToName + methodArgs[l].getName() + " ";
        results.add("Bean " + ejbName + ": can not find method " + ejbCreateMethodName + "(" + argsToName + ") " + " in ejb-class " + sessionClass.getName() + ". Each create method must be named create<METHOD>, and it must match one of the ejbCreate<METHOD> methods defined in the session bean class. The matching ejbCreate<METHOD> method must have the same number and types of arguments. EJB Specification 7.10.8.");
      }
      catch(SecurityException seex) {
        results.add("Bean " + ejbName + ": can not access ejbCreate method(s). Reason: " + seex.toString());
      }

      // Without a matching bean method, the return-type and exception checks cannot run, so the
      // next home method is taken.
      if (ejbCreateMethod == null) continue;
      // Check if ejbCreate method can be in the bean type.
      BusinessMethodCheck.check(ejbName, ejbCreateMethod, false, true, results);
      // check ejbCreateMethod return type. It must be void.
      if ( !ejbCreateMethod.getReturnType().getName().equals("void") ) {
        results.add("Bean " + ejbName + ": the return type of all ejbCreate<Method>(s) must be void. EJB specification 7.10.3.");
      }

      // Check whether the create<Method> has javax.ejb.CreateException in its throws clause.
      Class[] exceptions = allEjbLocalHomeMethods[i].getExceptionTypes();
      Class[] ejbExceptions = ejbCreateMethod.getExceptionTypes();
      boolean foundCrEx = false;

      for (int l = 0; l < exceptions.length; l++) {
        if ( exceptions[l].getName().equals("javax.ejb.CreateException") ) {
          foundCrEx = true;
          break;
        }
      }
      if ( !foundCrEx ) {
        results.add("Bean " + ejbName + ": all ejbCreate<Method> methods must throw javax.ejb.CreateException. EJB specification 7.10.8.");
      }
      // Every exception the bean's ejbCreate declares must be covered by the home method's throws
      // clause; the home method may declare more.
      if ( !CheckUtils.areBeanMethodExceptionsSubsetOfInterfaceMethodExceptions(ejbExceptions, exceptions) ) {
        results.add("Bean " + ejbName + ". Some of the exceptions defined in the throws clause of the method " + ejbCreateMethodName + " are not included in the throws clause of the method " + methodName + ".");
      }
    }
  }

  /**
   * Handles the remote home the way checkEJBLocalHome handles the local one, returning after a
   * load failure. Here return types are compared with the remote interface name and the ejbCreate
   * method is not passed to BusinessMethodCheck.
   */
  private static void  checkEJBHome(ClassLoader loader, String ejbHomeName, Vector results, String ejbName, SessionDescriptor sesDescr, boolean stateless, Class sessionClass) {
    Class ejbHomeClass = null;
    try {
      ejbHomeClass = loader.loadClass( ejbHomeName );
    } catch(ClassNotFoundException cnfe) {
      results.add("Bean " + ejbName + ": can not load home interface " + ejbHomeName + ". Reason : " + cnfe.toString());
      return;
    }

    RemoteHomeInterfaceCheck.check(sesDescr, ejbHomeClass, results);

    // Check create/remove methods from home interface
    Method[] allEjbHomeMethods = ejbHomeClass.getMethods();
    // javax.ejb.EJBHome declares four methods (getEJBMetaData, getHomeHandle and two remove
    // overloads), so exactly four public methods means no create methods were added.
    if ( allEjbHomeMethods.length == 4 ) { // that means that those 4 are inherited methods from EJBHome, hence there is no extended methods
      if (stateless) results.add("Bean " + ejbName + ": stateless session bean must define exactly one create method with no arguments in its home interface.");
      else results.add("Bean " + ejbName + ": at least one create<METHOD> method must be declared in the home interface of a session stateful bean.");
    }

    for (int i = 0; i < allEjbHomeMethods.length; i++) {
      // Inherited EJBHome methods are recognised by declaring-class name and skipped.
      if ( allEjbHomeMethods[i].getDeclaringClass().getName().equals("javax.ejb.EJBHome") ) continue; // skip inherited methods

      String methodName = allEjbHomeMethods[i].getName();
      Class[] methodArgs = allEjbHomeMethods[i].getParameterTypes();
      if ( !methodName.startsWith("create") )
        results.add("Bean " + ejbName + ": there must be only create<METHOD> methods in the session bean home interface. Please remove method(s) with name " + methodName);
      if (stateless) {
        if (!methodName.equals("create")) results.add("Bean " + ejbName + ": the home interface of a stateless session bean must have only one create() method with no arguments. Please remove method(s) with name " + methodName + ".");
        if (methodArgs.length != 0) results.add("Bean " + ejbName + ": the home interface of a stateless session bean must have only one create() method with no arguments. Please remove create method(s) with arguments.");
      }
      // If the descriptor has no remote interface, the comparison with null fails and each create
      // method is reported.
      if ( !allEjbHomeMethods[i].getReturnType().getName().equals( sesDescr.getRemoteInterface() ) )
        results.add("Bean " + ejbName + ": the return type of a create<METHOD> method in the session bean home interface must be the session bean's remote interface type. EJB specification 7.10.6.");

      // Check for existence of corresponding to the create method ejbCreate<METHOD> method in the session bean class.
      String ejbCreateMethodName = "ejbC" + methodName.substring(1);
      // Stays null when lookup fails, which makes the continue below skip the rest of this
      // method's checks.
      Method ejbCreateMethod = null;
      try {
        // $JL-EXC$
        ejbCreateMethod = sessionClass.getMethod(ejbCreateMethodName, methodArgs);
      } catch(NoSuchMethodException nsme) {
        String argsToName = "";
        // Parameter type names joined with spaces, used only in the message.
        for (int l = 0; l < methodArgs.length; l++) argsToName = argsToName + methodArgs[l].getName() + " ";
        results.add("Bean " + ejbName + ": can not find method " + ejbCreateMethodName + "(" + argsToName + ") " + " in ejb-class " + sessionClass.getName() + ". Each create method must be named create<METHOD>, and it must match one of the ejbCreate<METHOD> methods defined in the session bean class. The matching ejbCreate<METHOD> method must have the same number and types of arguments. EJB Specification 7.10.6.");
      } catch(SecurityException seex) {
        results.add("Bean " + ejbName + ": can not access ejbCreate method(s). Reason : " + seex.toString());
      }

      // Only a found ejbCreate method can have its return type and exceptions checked.
      if (ejbCreateMethod == null) continue;

      // check ejbCreateMethod return type. It must be void.
      if ( !ejbCreateMethod.getReturnType().getName().equals("void") ) {
        results.add("Bean " + ejbName + ": the return type of all ejbCreate<Method>(s) must be void. EJB specification 7.10.3.");
      }

      // check whether create<method> has javax.ejb.CreateException in its throws clause.
      Class[] exceptions = allEjbHomeMethods[i].getExceptionTypes();
      // Bean-side exceptions, needed only for the subset test against the home method's throws
      // clause.
      Class[] ejbExceptions = ejbCreateMethod.getExceptionTypes();
      boolean foundCrEx = false;

      // Only the home create method's throws clause is scanned for javax.ejb.CreateException,
      // matched by exact class name.
      for (int l = 0; l < exceptions.length; l++)
        if ( exceptions[l].getName().equals("javax.ejb.CreateException") ) {
          foundCrEx = true;
          break;
        }
      if ( !foundCrEx )
        results.add("Bean " + ejbName + ": method " + methodName + " found but does not throw javax.ejb.CreateException as required. EJB specification 7.10.6.");
      // Any exception declared by ejbCreate but absent from the create method's throws clause is
      // reported.
      if ( !CheckUtils.areBeanMethodExceptionsSubsetOfInterfaceMethodExceptions(ejbExceptions, exceptions) )
        results.add("Bean " + ejbName + ". Some of the exceptions defined in the throws clause of the method " + ejbCreateMethodName + " are not included in the throws clause of the method " + methodName + ".");

    }

  }


  /**
   * Resolves a platform class by name and turns ClassNotFoundException into NoClassDefFoundError,
   * so a missing type ends check with an Error instead of a message in results.
   */
  static Class loadClassByName(String className) {
    try
      { return Class.forName( className ); }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError( e.getMessage() );
    }
  }

}
