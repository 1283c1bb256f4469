package com.sap.engine.services.ejb3.model.verification;

import com.sap.engine.services.ejb3.model.AuthenticationType;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BeanMethod;
import com.sap.engine.services.ejb3.model.ContainerTransaction;
import com.sap.engine.services.ejb3.model.EnvEntry;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.ResourceRef;
import com.sap.engine.services.ejb3.model.ResourceSharingScopeType;
import com.sap.engine.services.ejb3.model.TransactionAttribute;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.MethodInfo;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Base for single verification checks; every finding, including errors, ends up in the verifier's
 * warning list through addWarning.
 */
public abstract class ModelCheck extends CheckConstants {

  private ModelTraverserListenerVerificationImpl verifier;

  public ModelCheck(ModelTraverserListenerVerificationImpl verifier) {
    this.verifier = verifier;
  }

  /**
   * The verification versions this check applies to.
   */
  public abstract Set<CheckVersion> supportedVersions();

  public abstract void execute(List<String> params) throws ModelException;

  protected ClassInfo getClassInfo(String className) {
    return verifier.getClassInfo(className);
  }

  protected void addWarning(String location, String msgId, String warningMsg, Object[] args) {
    String warning = MessageResolver.formatMessage(location, Severity.WARNING, msgId, warningMsg, args);
    verifier.addWarning(warning);
  }

  // errors are reported as warnings
  protected void addError(String location, String msgId, String errorMsg, Object[] args) {
    addWarning(location, msgId, errorMsg, args);
  }

  protected ModelTraverserListenerVerificationImpl getVerifier() {
    return verifier;
  }

  /**
   * Walks the whole hierarchy, including supertypes that cannot be resolved, so a directly named
   * but absent interface still counts as implemented.
   */
  public boolean implementsInterface(ClassInfo type, String interfaceName) {
    Set<String> all = new HashSet<String>();
    // Passing null for the missing set collects every visited name without tracking unresolved
    // ones.
    getMissingSuperTypes_internal(type.getName(), all, null);
    if (all.size() > 0) {
      for (String curInterface : all) {
        if (interfaceName.equals(curInterface)) return true;
      }
    }
    return false;
  }

  /**
   * Tries to locate all the interfaces and superclasses of the specified type.
   * If in reading the type hierarchy it is found that any of the superclasses or
   * superinterfaces cannot be found, the name of this superclass or superinterface is added to the result.
   * This happens, for instance, when a required library is missing.
   * <p/>
   * Example: CLASS hierarchy   A  --extends-->  B  --implements--> C  --implements--> D.
   * <p/>
   * Now suppose that you call getMissingSuperTypes(A.class).
   * -the method will try to obtain the ClassInfos  for A, B, C and D.
   * -if B is present, but C is not, the method will return {C}
   * -if B is not present, the method will return  {B}
   * <p/>
   * Types from the java.* and javax.* packages are never reported.
   * If all types are found, an empty set is returned.
   */
  protected Set<String> getMissingSuperTypes(ClassInfo cinfo) {
    Set<String> missing = new HashSet<String>();
    getMissingSuperTypes_internal(cinfo.getName(), null, missing);
    return missing;
  }

  /**
   * Either set may be null to skip that kind of collection. java.lang.Object ends the walk; an
   * unresolvable type ends its branch after being recorded.
   */
  protected void getMissingSuperTypes_internal(String currentClassName, Set<String> all, Set<String> missing) {
    if ("java.lang.Object".equals(currentClassName)) return;
    if (all != null)
      all.add(currentClassName);
    ClassInfo currentClass = getVerifier().getClassInfo(currentClassName);
    if (currentClass == null) {
      // java.* and javax.* types are not reported as missing
      if (missing != null && !(currentClassName.startsWith("java.") || currentClassName.startsWith("javax.")))
        missing.add(currentClassName);
      return;
    } else {
      // The superclass is visited before the interfaces. A shared supertype reached twice is
      // walked twice, but the sets absorb duplicates.
      String superClassName = currentClass.getSuperclassName();
      getMissingSuperTypes_internal(superClassName, all, missing);
      String[] interfacesNames = currentClass.getInterfacesNames();
      for (String curIntfName : interfacesNames) {
        getMissingSuperTypes_internal(curIntfName, all, missing);
      }
    }
  }

  /**
   * Three checks in order: the class resolves, it is not an interface, and it implements
   * intfToBeExtended. The first failure stops the rest.
   */
  protected void checkClass(String className, String xmlElementName, String intfToBeExtended, List<String> warnings) {
    // Class must be found
    ClassInfo type = getClassInfo(className);
    if (type == null) {
      addError("META-INF/ejb-jar.xml", "ASJ.ejb.004096", "The {0} \"{1}\" cannot be found in the search path.", new Object[]{xmlElementName, className});
      // if a class is missing then there is nothing else to check about it...
      return;
    }
    // Class must not be an interface
    if (type.isInterface()) {
      addError("META-INF/ejb-jar.xml", "ASJ.ejb.004098", "The {0} \"{1}\" is an interface, should be a class instead.", new Object[]{xmlElementName, className});
      return;
    }
    // Class must extend the bean interface
    if (!implementsInterface(type, intfToBeExtended)) {
      // the interface may be missing only because a superclass or superinterface cannot be found
      Set<String> missingSupertypes = getMissingSuperTypes(type);
      // An unresolvable supertype only gives a warning, because the interface may sit behind it; a
      // full hierarchy without it is reported as not implementing.
      if (missingSupertypes.size() != 0) {
        addWarning("META-INF/ejb-jar.xml", "ASJ.ejb.004111", "The {0} \"{1}\" has unresolvable superclasses/interfaces: {2}. Probably a required library containing these classes/interfaces is missing.", new Object[]{xmlElementName, className, missingSupertypes});
      }
      else {
        addError("META-INF/ejb-jar.xml", "ASJ.ejb.004129", "The {0} \"{1}\" does not {2} \"{3}\".", new Object[]{xmlElementName, className, "implement", intfToBeExtended});
      }
    }
  }

  /**
   * Builds message arguments naming the interface at fault. A non-null beanInterface2 marks the
   * first interface as the culprit, so the caller must pass a non-null beanInterface1 when
   * beanInterface2 is null.
   */
  protected Object[] createDependenciesObjects(String type, ClassInfo beanInterface1, ClassInfo beanInterface2, final String beanType, final String interfaceType1, final String interfaceType2) {
    final boolean isFirstInterfaceMissing = beanInterface2 != null; // if beanInterface1 is not null, and beanInterface2 is null, then the culprit is the second interface.
    return new Object[]
        {
            interfaceType1, // 0
            interfaceType2, // 1
            beanType, // 2
            type, // 3
            (isFirstInterfaceMissing ? interfaceType1 : interfaceType2), // the last invalid interface 4
            (isFirstInterfaceMissing ? beanInterface2.getName() : beanInterface1.getName()) // the name of the invalid interface bean class 5
        };
  }

  /**
   * Each container transaction must use an attribute from supportedAttributes, or, for the timeout
   * method, from supportedAttributesForTimeoutMethod. With no transactions, or an empty supported
   * array, nothing is checked.
   */
  protected void checkTransactionAttributes(Bean bean, TransactionAttribute[] supportedAttributes, BeanMethod beanTimeoutMethod) {

    Collection<ContainerTransaction> containerTransaction = bean.getContainerTransactions();
    List<TransactionAttribute> supportedAttributesList = Arrays.asList(supportedAttributes);

    if (containerTransaction.isEmpty()) {
      return;
    }

    if (supportedAttributes.length == 0) {
      return;
    }

    for (ContainerTransaction cTransaction : containerTransaction) {

      TransactionAttribute transactionAttribute = cTransaction.getTransactionAttribute();

      // areBeanMethodsEqual returns false for a null timeout method, so every transaction then
      // goes through the general list.
      if (areBeanMethodsEqual(cTransaction.getBusinessMethod(), beanTimeoutMethod)) {

        if (!supportedAttributesForTimeoutMethod.contains(transactionAttribute)) {  // check if transaction attribute is supported in ejb-timeout method

          addError(bean.getBeanClass(), "ASJ.ejb.004091", "The method {0}({1}) in bean {2} is not allowed to use transaction attribute {3} as specified in EJB 3.0 Core Contracts and Requirements, Chapters " +
              "5.4.12 Transaction Context of Message-Driven Bean Methods, " +
              "17.4.1 TimerService, Timer, and TimerHandle Interfaces, " +
              "4.3.7 The Optional SessionSynchronization Interface for Stateful Session Beans.",
              new Object[]{
                  cTransaction.getBusinessMethod().getMethodName(),
                  cTransaction.getBusinessMethod().getMethodParams(),
                  bean.getBeanName(),
                  transactionAttribute.name()});
        }

      }
      else {

        if (!supportedAttributesList.contains(transactionAttribute)) {

          addError(bean.getBeanClass(), "ASJ.ejb.004091", "The method {0}({1}) in bean {2} is not allowed to use transaction attribute {3} as specified in EJB 3.0 Core Contracts and Requirements, Chapters " +
              "5.4.12 Transaction Context of Message-Driven Bean Methods, " +
              "17.4.1 TimerService, Timer, and TimerHandle Interfaces, " +
              "4.3.7 The Optional SessionSynchronization Interface for Stateful Session Beans.",
              new Object[]{
                  cTransaction.getBusinessMethod().getMethodName(),
                  cTransaction.getBusinessMethod().getMethodParams(),
                  bean.getBeanName(),
                  transactionAttribute.name()});
        }

      }

    }


  }

  /**
   * Matches by name and by parameter types in order; a null on either side never matches.
   */
  private static boolean areBeanMethodsEqual(BeanMethod m1, BeanMethod m2) {

    if (null == m1) {
      return false;
    }

    if (null == m2) {
      return false;
    }

    if (!m1.getMethodName().equals(m2.getMethodName())) {
      return false;
    }

    List<String> m1p = m1.getMethodParams();
    List<String> m2p = m2.getMethodParams();

    if (m1p.size() != m2p.size()) {
      return false;
    }

    for (int i = 0; i < m1p.size(); i++) {
      if (!m1p.get(i).equals(m2p.get(i))) {
        return false;
      }
    }

    return true;
  }

  @SuppressWarnings("unused")
  private static String formatParams(List<String> params) {
    Iterator<String> it = params.iterator();
    if (!it.hasNext())
      return "";
    StringBuilder res = new StringBuilder();
    res.append(it.next());
    while (it.hasNext()) {
      res.append(", ");
      res.append(it.next());
    }
    return res.toString();

  }

  /**
   * included modifiers
   */
  public static String getSignature(MethodInfo method) {
    StringBuilder buf = new StringBuilder(60);
    buf.append(Modifier.toString(method.getModifiers()) + ' ');
    buf.append(method.getReturnType() + ' ');
    buf.append(method.getName());
    buf.append('(');
    String[] params = method.getParameters();
    for (int i = 0; i < params.length; i++) {
      if (i > 0)
        buf.append(", ");
      buf.append(params[i]);
    }
    buf.append(')');
    return buf.toString();
  }

  /**
   * Parameters are matched as the same types the same number of times, not by order, so f(int, long)
   * also matches f(long, int), but f(int, int, long) does not match f(int, long, long).
   */
  public boolean methodExistsInType(BeanMethod method, ClassInfo type) {
    String methodName = method.getMethodName();
    List<String> methodParams = method.getMethodParams();
    MethodInfo[] methodsArray = getMethods(type);
    for (int i = 0; i < methodsArray.length; i++) {
      if (methodsArray[i].getName().equals(methodName)) {
        String[] typeParams = methodsArray[i].getParameters();
        List<String> typeParamsList = Arrays.asList(typeParams);
        if (methodParams.size() == typeParamsList.size() && methodParams.containsAll(typeParamsList)) {
          List<String> sortedMethodParams = new ArrayList<String>(methodParams);
          List<String> sortedTypeParams = new ArrayList<String>(typeParamsList);
          Collections.sort(sortedMethodParams);
          Collections.sort(sortedTypeParams);
          if (sortedMethodParams.equals(sortedTypeParams)) {
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * Collects the methods of the class and of its superclasses, stopping at java.* and javax.* types.
   */
  public MethodInfo[] getMethods(ClassInfo clazz) {
    List<MethodInfo> result = new ArrayList<MethodInfo>();
    String currentClassName = clazz.getName();
    while (currentClassName != null && !"java.lang.Object".equals(currentClassName)
        && !currentClassName.startsWith("java.")
        && !currentClassName.startsWith("javax."))
    {
      ClassInfo classInfo = getClassInfo(currentClassName);
      if (classInfo == null) {
        // superclass cannot be resolved
        break;
      }
      // Methods from subclasses come before those from superclasses, and an overridden method
      // appears once per declaring class.
      MethodInfo[] curMethods = classInfo.getMethods();
      for (MethodInfo method : curMethods) {
        result.add(method);
      }
      currentClassName = classInfo.getSuperclassName();
    }
    return result.toArray(new MethodInfo[0]);
  }

  /**
   * For example f with parameters [int, long] becomes "f(int, long)", and no parameters give
   * "f()".
   */
  public static String getHumanReadableSignature(BeanMethod queryMethod) {
    StringBuilder buf = new StringBuilder();
    buf.append(queryMethod.getMethodName());
    buf.append('(');
    List<String> params = queryMethod.getMethodParams();
    String[] paramsArray = params.toArray(new String[params.size()]);
    for (int i = 0; i < paramsArray.length; i++) {
      if (i > 0)
        buf.append(", ");
      buf.append(paramsArray[i]);
    }
    buf.append(')');
    return buf.toString();
  }

  protected void checkEnumValue(ValueEnumeration enumeration, String value) {
    if (!enumeration.containsValue(value)) {
      addError("META-INF/ejb-jar.xml", "ASJ.ejb.004093", "{0} value {1} must be one of {2} instead.", new Object[]{enumeration.getElementName(), value, enumeration.getCommaSepValueList()});
    }
  }

  /**
   * Resource auth and sharing scope are optional; when absent, the getter's
   * MissingOptionalDataException is treated as nothing to check.
   */
  protected void checkResourceRefs(Set<ResourceRef> resourceRef) {
    for (ResourceRef resRef : resourceRef) {
      AuthenticationType resAuth;
      try {
        resAuth = resRef.getResourceAuth();
      } catch (MissingOptionalDataException e) {
        resAuth = null;
      }
      if (resAuth != null) {
        checkEnumValue(RES_AUTH_TYPE_ENUM, resAuth.name());
      }
      ResourceSharingScopeType resSharingScope;
      try {
        resSharingScope = resRef.getResourceSharingScope();
      } catch (MissingOptionalDataException e) {
        resSharingScope = null;
      }
      if (resSharingScope != null) {
        checkEnumValue(RES_SHARING_SCOPE_ENUM, resSharingScope.name());
      }
    }
  }

  /**
   * An env entry without a type is skipped rather than reported.
   */
  protected void checkEnvEntries(Set<EnvEntry> envEntry) {
    for (EnvEntry envEnt : envEntry) {
      String envEntryType;
      try {
        envEntryType = envEnt.getRefType();
      } catch (MissingOptionalDataException e) {
        envEntryType = null;
      }
      if (envEntryType != null) {
        checkEnumValue(ENV_ENTRY_TYPE_ENUM, envEntryType);
      }
    }
  }


}
