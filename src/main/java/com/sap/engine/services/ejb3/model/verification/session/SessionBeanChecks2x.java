/*
 * Validates a session bean declared for J2EE 1.4 or earlier and reports problems against
 * META-INF/ejb-jar.xml through the inherited addError and addWarning. execute runs checkSession,
 * which first checks the bean class and then resolves the home, remote, local and local-home
 * interfaces with checkInterf. It passes each resolved home type, together with the name of its
 * matching component interface, to checkForCreateMethods, and ends with
 * checkSessionBeanDependencies for interface pairing. A missing optional interface surfaces as
 * MissingOptionalDataException and is skipped, not reported. The bean under check is set once by
 * the constructor.
 */
package com.sap.engine.services.ejb3.model.verification.session;

import com.sap.engine.services.ejb3.model.BeanType;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.SessionBean;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.verification.CheckVersion;
import com.sap.engine.services.ejb3.model.verification.ModelCheck;
import com.sap.engine.services.ejb3.model.verification.ModelTraverserListenerVerificationImpl;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.MethodInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SessionBeanChecks2x extends ModelCheck {

    /**
     * Labels substituted into the message parameters to name which descriptor element is at fault.
     */
    private static final String PARAM_SESSION_BEAN_CLASS = "session bean class";
    private static final String PARAM_HOME = "home interface";
    private static final String PARAM_REMOTE = "remote interface";
    private static final String PARAM_LOCAL = "local interface";
    private static final String PARAM_LOCAL_HOME = "local home interface";

    /**
     * Fully qualified names that a declared interface must extend; checkForCreateMethods also
     * compares against the home names to skip the bare base interfaces.
     */
    public static final String HOME_INTF = "javax.ejb.EJBHome";
    public static final String LOCAL_HOME_INTF = "javax.ejb.EJBLocalHome";
    public static final String REMOTE_INTF = "javax.ejb.EJBObject";
    public static final String LOCAL_INTF = "javax.ejb.EJBLocalObject";
    private static final String SESSION_BEAN_INTF = "javax.ejb.SessionBean";

    /**
     * Type labels shown in error 004099; any bean that is not stateful gets the stateless label.
     */
    private static final String STATEFUL_SESSION_BEAN = "Stateful";
    private static final String STATELESS_SESSION_BEAN = "Stateless";

    private SessionBean session;

    /**
     * Shared by all instances and unmodifiable, so this check is selected only for J2EE 1.4 or
     * earlier descriptors.
     */
    private static final Set<CheckVersion> VERSIONS = Collections.unmodifiableSet(new HashSet<CheckVersion>(Arrays.asList(new CheckVersion[] { CheckVersion.J2EE_1_4_OR_LESS })));
    @Override
    public Set<CheckVersion> supportedVersions() {
      return VERSIONS;
    }
    public SessionBeanChecks2x(ModelTraverserListenerVerificationImpl verifier, SessionBean session) {
        super(verifier);
        this.session = session;
    }

    public void execute(List<String> warnings) throws ModelException {
      checkSession(warnings);
    }

    public void checkSession(List<String> warnings) {

        // check session bean class
        if (session.getBeanClass() != null) {
            // The bean class is checked only when declared, with javax.ejb.SessionBean passed as
            // the interface it is expected to implement.
            checkClass(session.getBeanClass(), PARAM_SESSION_BEAN_CLASS, SESSION_BEAN_INTF, warnings);
        }

        // get interfaces
        BeanType sessionType = session.getBeanType();

        // The empty defaults matter later: if the remote getter throws, remoteIntrf stays "", so a
        // resolved home fails the return type test for every method (for example, create()
        // returning a remote type is compared with "" and reported as 004095).
        String homeIntr = "";
        ClassInfo home = null;
        ClassInfo localHome = null;
        String localHomeIntr = "";
        String remoteIntrf = "";
        String localRemoteIntrf = "";
        String ejb_Name = "";

        if (session.getBeanName() != null) ejb_Name = session.getBeanName();

        // The getter is evaluated before checkInterf, so when it throws, neither the type nor its
        // name is assigned and both keep their defaults.
        try {
        // check local home interface
        localHome = checkInterf(session.getLocalHome(), PARAM_LOCAL_HOME, LOCAL_HOME_INTF, warnings);
        localHomeIntr = session.getLocalHome();
        }
        catch (MissingOptionalDataException ignore) {
        // OK this is an optional element
        }

        try {
        // check home interface
        home = checkInterf(session.getHome(), PARAM_HOME, HOME_INTF, warnings);
        homeIntr = session.getHome();
        }
        catch (MissingOptionalDataException ignore) {
        // OK this is an optional element
        }

        // For the component interfaces the returned ClassInfo is not kept; only the name is
        // needed, as the return type expected from create methods.
        try {
        // check remote interface
        checkInterf(session.getRemote(), PARAM_REMOTE,REMOTE_INTF, warnings);
        remoteIntrf = session.getRemote();
        }
        catch (MissingOptionalDataException ignore) {
        // OK this is an optional element
        }

        try {
        // check local interface
        checkInterf(session.getLocal(), PARAM_LOCAL, LOCAL_INTF, warnings);
        localRemoteIntrf = session.getLocal();
        }
        catch (MissingOptionalDataException ignore) {
        // OK this is an optional element
        }

        // The remote home is paired with the remote interface name and the local home with the
        // local interface name; a null home makes the call return at once.
        checkForCreateMethods(home, false, PARAM_HOME, homeIntr, sessionType, remoteIntrf, ejb_Name);
        checkForCreateMethods(localHome, true, PARAM_LOCAL_HOME, localHomeIntr, sessionType, localRemoteIntrf, ejb_Name);

        // check Session Bean Dependencies
        checkSessionBeanDependencies(session);
    }

    /**
     * Checks the create methods of a (local) home interface.
     * A stateless session bean home must define only one create method and that
     * create method must not have any arguments.
     * Stateful session bean homes may define multiple create methods.
     */
    private void checkForCreateMethods(ClassInfo type, boolean localHome, String homeIntrfMessageType, String typeName, BeanType sessionType, String remoteInterfName, String bean_name) {
        // Nothing to check when the home was not declared or could not be resolved.
        if (type == null) return;
        // Because && binds tighter than ||, this reads as: a remote home named javax.ejb.EJBHome,
        // or a local home named javax.ejb.EJBLocalHome.
        if (!localHome && HOME_INTF.equals(typeName) ||
                (localHome && LOCAL_HOME_INTF.equals(typeName))) {
          // It is assumed that base interfaces, javax.ejb.(Local[Home])
          // do not define create method or method with CreateException
                  return;
                  }
        MethodInfo[] methods = getMethods(type);
        // A home with no methods at all gets error 004092 and no further checks.
        if (methods == null || methods.length == 0) {
              addError("META-INF/ejb-jar.xml", "ASJ.ejb.004092", "Incorrect {0} session bean {1}. The {2} \"{3}\" of the bean does not define any valid create methods. The create methods should have the following signature: \"public <bean remote interface> create<METHOD> throws CreateException,<exceptions>;", new Object[] {sessionType.name(), bean_name, homeIntrfMessageType, typeName});
              return;
        }
        // A stateless home with two or more methods is rejected once here, before any method is
        // examined, so it gets a single 004094.
        if (sessionType == BeanType.stateless && (methods.length > 1)) {
                    addError("META-INF/ejb-jar.xml", "ASJ.ejb.004094", "Incorrect stateless session bean {0}. The {1} {2} should define only method with the following signature :\"public <bean remote interface> create() throws CreateException,<exceptions>;\"", new Object[]{bean_name, homeIntrfMessageType, typeName});
                    return;
        }
        // check create methods
        for (int i = 0; i < methods.length; i++) {
               String name = methods[i].getName();
                       String returnType = methods[i].getReturnType();
                       String[] arguments = methods[i].getParameters();
               boolean createException = checkExceptions(methods[i].getExceptions());
               String signature = createSignature(name, returnType, arguments, methods[i].getExceptions());
               // The return type must equal the component interface name as a plain string, and
               // CreateException must be declared in one of the spellings checkExceptions accepts.
               if (!remoteInterfName.equals(returnType) || !createException) {
                       addError("META-INF/ejb-jar.xml", "ASJ.ejb.004095", "Incorrect session bean {0}.The method \"{1}\"from the {2} \"{3}\" violates the session bean contract. Session bean {4} should define only methods with the following signature :\"public <bean remote interface> create<METHOD> throws CreateException,<exceptions>;", new Object[] {bean_name, signature, homeIntrfMessageType, typeName, homeIntrfMessageType});
               }
               else {
                                    // For stateless beans only a no-argument create passes;
                                    // create(String) reports 004094 and stops the loop.
                                    if (sessionType == BeanType.stateless) {
                                      if (name.equals("create") && arguments.length == 0) continue;
                                          addError("META-INF/ejb-jar.xml", "ASJ.ejb.004094", "Incorrect stateless session bean {0}. The {1} {2} should define only method with the following signature :\"public <bean remote interface> create() throws CreateException,<exceptions>;\"", new Object[]{bean_name, homeIntrfMessageType, typeName});
                                          return;
                                    }
               // For any other bean type the name only needs the "create" prefix, so createWithId
               // passes while init reports 004095.
               if (!name.startsWith("create")) {
               addError("META-INF/ejb-jar.xml", "ASJ.ejb.004095", "Incorrect session bean {0}.The method \"{1}\"from the {2} \"{3}\" violates the session bean contract. Session bean {4} should define only methods with the following signature :\"public <bean remote interface> create<METHOD> throws CreateException,<exceptions>;", new Object[] {bean_name, signature, homeIntrfMessageType, typeName, bean_name});
               }
                    }

               }
        }

    /**
     * Builds a readable signature for error messages; for example create, com.x.Foo, [int,
     * java.lang.String], [javax.ejb.CreateException] gives "public com.x.Foo create(int
     * ,java.lang.String) throws javax.ejb.CreateException;", and with no exceptions the throws
     * clause is left out.
     */
    private String createSignature(String name, String returnType, String[] arguments, String[] exceptionTypes) {
        StringBuffer buf = new StringBuffer("public ");
        buf.append(returnType);
        buf.append(" ");
        buf.append(name);
        buf.append("(");
        for (int i = 0; i < arguments.length; i++) {
            buf.append(arguments[i]);
            if (i < (arguments.length - 1)) {
                buf.append(" ,");
            }
        }
        buf.append(")");

        if (exceptionTypes.length != 0) {
            buf.append(" throws ");
            for (int i = 0; i < exceptionTypes.length; i++) {
                buf.append(exceptionTypes[i]);
                if (i < (exceptionTypes.length - 1)) {
                    buf.append(", ");
                }
            }
        }
        buf.append(";");
        return buf.toString();
    }

    /**
     * True as soon as any declared exception is CreateException in dotted, slash-separated or
     * simple-name form; an empty array gives false.
     */
    private boolean checkExceptions(String[] exceptions) {
        for (int i = 0; i < exceptions.length; i++) {
            if ("javax.ejb.CreateException".equals(exceptions[i]) || "javax/ejb/CreateException".equals(exceptions[i]) || "CreateException".equals(exceptions[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when the interface is not declared or not found, and otherwise returns the type
     * even when it fails a check, so create-method checks still run on it.
     */
    private ClassInfo checkInterf(String typeName, String xmlElementName, String intfToBeExtended, List<String> warnings) {
        // A null name means the element is absent, which is not an error here.
        if (typeName == null) return null;
    	ClassInfo type = getClassInfo(typeName);
        if (type == null) {
            addError("META-INF/ejb-jar.xml", "ASJ.ejb.004096", "The {0} \"{1}\" cannot be found in the search path.", new Object[] {xmlElementName, typeName});
            return null;
        }
        if (!type.isInterface()) {
            addError("META-INF/ejb-jar.xml", "ASJ.ejb.004097", "The {0} \"{1}\" is not an interface.", new Object[] {xmlElementName, typeName});
            return type;
        }
        if (!implementsInterface(type, intfToBeExtended)) {
          // When some supertypes cannot be resolved, the required interface may sit in that
          // unresolved part of the hierarchy, so only warning 004111 is raised instead of error
          // 004129.
          Set<String> missingSupertypes = getMissingSuperTypes(type);
          if (missingSupertypes.size() != 0) {
              addWarning("META-INF/ejb-jar.xml", "ASJ.ejb.004111", 
                      "The {0} \"{1}\" has unresolvable superclasses/interfaces: {2}. " +
                      "Probably a required library containing these classes/interfaces is missing.", 
                      new Object[] {xmlElementName, typeName, missingSupertypes});
          } else {
            addError("META-INF/ejb-jar.xml", "ASJ.ejb.004129", "The {0} \"{1}\" does not {2} \"{3}\".", new Object[] {xmlElementName, typeName, "implement", intfToBeExtended});
          }
          return type;
        }
        return type;
    }

    /**
     * Resolves all five types again, independently of checkSession; an undeclared element, a
     * thrown MissingOptionalDataException or a name that getClassInfo cannot resolve each leaves
     * the type null.
     */
    private void checkSessionBeanDependencies(SessionBean session) {
        if (session == null) return;
        String beanType = session.getBeanType().toString();
        String beanName = (session.getBeanName() != null) ? session.getBeanName() : "Unknown";
        ClassInfo home;
                    if (!session.hasHome()) {
                            home = null;
                      } else {
                            try {
                        home = getClassInfo(session.getHome());
                              } catch (MissingOptionalDataException ignore) {
                                 home = null;
                                 }
                      }
             ClassInfo remote;
                       if (!session.hasRemote()) {
                               remote = null;
                       } else {
                                try {
                           remote = getClassInfo(session.getRemote());
                          } catch (MissingOptionalDataException ignore) {
                                   remote = null;
                           }
                        }
        ClassInfo local;
                    if (!session.hasLocal()) {
                             local = null;
                       } else {
                              try {
                               local = getClassInfo(session.getLocal());
                              } catch (MissingOptionalDataException ignore) {
                                 local = null;
                              }
                       }
        ClassInfo localHome;
                     if (!session.hasLocalHome()) {
                                  localHome = null;
                           } else {
                                  try {
                                   localHome = getClassInfo(session.getLocalHome());
                                 } catch (MissingOptionalDataException ignore) {
                                     localHome = null;
                                 }
                          }
        ClassInfo sep;
                      if (!session.hasServiceEndpoint()) {
                                  sep = null;
                            } else {
                                  try {
                                   sep = getClassInfo(session.getServiceEndpoint());
                                } catch (MissingOptionalDataException ignore) {
                                     sep = null;
                                 }
                            }

        boolean hasRemoteInterfaces = hasBothInterfaces(home, remote);
        boolean hasLocalInterfaces = hasBothInterfaces(localHome, local);
        boolean hasSEP = sep != null;

        // XOR flags a pair in which exactly one side resolved: a found home with an unresolvable
        // remote gives 004099, while both sides missing gives nothing here and instead counts as
        // an absent pair below.
        if (hasMissingInterfaces(home, remote)) {
            // The "Stateless" and "Stateful" labels are taken from the bean's actual type.
            addError("META-INF/ejb-jar.xml", "ASJ.ejb.004099", "Both {0} and {1} for the {2} bean \"{3}\" should exist, {4} \"{5}\" cannot be found in the search path.", createDependenciesObjects(beanName, home, remote, isStatefulSessionBean(session) ? STATEFUL_SESSION_BEAN : STATELESS_SESSION_BEAN, PARAM_HOME, PARAM_REMOTE));
        }
        if (hasMissingInterfaces(local, localHome)) {
            addError("META-INF/ejb-jar.xml", "ASJ.ejb.004099", "Both {0} and {1} for the {2} bean \"{3}\" should exist, {4} \"{5}\" cannot be found in the search path.", createDependenciesObjects(beanName, local, localHome, isStatefulSessionBean(session) ? STATEFUL_SESSION_BEAN : STATELESS_SESSION_BEAN, PARAM_LOCAL, PARAM_LOCAL_HOME));
        }

        // stateless beans may also rely on a service endpoint interface instead of an interface pair
        boolean hasInterfacePair = isStatelessSessionBean(session) ? (hasRemoteInterfaces || hasLocalInterfaces || hasSEP) : (hasRemoteInterfaces || hasLocalInterfaces);
        // Error code and message follow the bean type: 004100 for stateful beans, 004101
        // otherwise, and only the latter mentions the service endpoint.
        if (!hasInterfacePair) {
            addError("META-INF/ejb-jar.xml", isStatefulSessionBean(session) ? "ASJ.ejb.004100" : "ASJ.ejb.004101",
                    isStatefulSessionBean(session) ?
                           "{0} bean \"{1}\" should have at least one of the following interface pairs: \"local\" and \"local-home\", \"home\" and \"remote\""
                             :
                           "{0} bean \"{1}\" should have at least one of the following interface pairs: \"local\" and \"local-home\", \"home\" and \"remote\" or service endpoint interface",
                    new Object[] {beanType, session.getBeanName()});
        }

    }

    private boolean hasBothInterfaces(ClassInfo type1, ClassInfo type2) {
        return (type1 != null) && (type2 != null);
    }

    /**
     * True only when exactly one of the two is null.
     */
    private boolean hasMissingInterfaces(ClassInfo type1, ClassInfo type2) {
      return  (type1 == null) ^ (type2 == null);
    }

    /**
     * A bean type other than stateless or stateful is neither, so the service endpoint alternative
     * is not accepted for it.
     */
    private boolean isStatelessSessionBean(SessionBean bean) {
    	return bean.getBeanType() == BeanType.stateless;
    }

    private boolean isStatefulSessionBean(SessionBean bean) {
    	return bean.getBeanType() == BeanType.stateful;
    }

}
