/*
 * Checks a CMP 2.x entity bean's deployment descriptor against the bean, primary key and interface
 * classes it names, and reports problems by adding message strings to the results Vector rather
 * than throwing. check loads every named class through the given class loader and runs the primary
 * key checks. It then scans the bean's public methods for ejbFind methods and stray abstract
 * methods and verifies that the bean implements EntityBean. Only when the bean class loaded does
 * it go on to the home and component interfaces, the ejbSelect methods and the CMP/CMR fields.
 * Home interface methods are sent by name prefix to the create, finder or home-business checks,
 * and whether findByPrimaryKey was seen is passed back as a boolean. The only shared state is the
 * lazily cached EntityBean class.
 */
package com.sap.engine.services.ejb.deploy.verifier.entity;

import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.FinderDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentField;
import com.sap.engine.services.ejb.deploy.descriptors.RelationField;
import com.sap.engine.services.ejb.deploy.verifier.BeanClassCheck;
import com.sap.engine.services.ejb.deploy.verifier.CheckUtils;
import com.sap.engine.services.ejb.deploy.verifier.LocalHomeInterfaceCheck;
import com.sap.engine.services.ejb.deploy.verifier.LocalInterfaceCheck;
import com.sap.engine.services.ejb.deploy.verifier.RemoteHomeInterfaceCheck;
import com.sap.engine.services.ejb.deploy.verifier.RemoteInterfaceCheck;
import com.sap.engine.services.ejb.util.ClassUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Vector;

/**
 * All members are static and every check reports by appending a String to results and returning
 * normally, so a single call to check collects every problem found for one bean.
 */
public class EntityCMP20Check {

 /**
  * The order matters here. Every class is loaded first through CheckUtils.loadClass with results
  * and ejbName, and each later step tests its class for null before using it.
  */
 public static void check(CMPEntityDescriptor entDescr, Vector results,
                          ClassLoader localClassLoader)
 {
  String ejbName = entDescr.getEjbName();
  String entityClassName = entDescr.getClassName();
  String pkClassName = entDescr.getPrimaryKeyClass();
  Class entityClass = CheckUtils.loadClass(localClassLoader, entityClassName, results, ejbName);
  // Only the primary key class name goes through ClassUtils.fixClassName before loading; the
  // interface names below are loaded exactly as the descriptor gives them.
  Class pkClass = CheckUtils.loadClass(localClassLoader, ClassUtils.fixClassName(pkClassName), results, ejbName);

  //get remote
  Class remoteClass = null;
  String remoteName = entDescr.getRemoteInterface();
  // Each interface is optional. A null name leaves its class null, and the interface checks and
  // select-method exposure checks further down are then skipped for that interface.
  if (remoteName != null) {
    remoteClass = CheckUtils.loadClass(localClassLoader, remoteName, results, ejbName);
  }


  //get local
  Class localClass = null;
  String localName = entDescr.getLocalInterface();
  if (localName != null) {
    localClass = CheckUtils.loadClass(localClassLoader, localName, results, ejbName);
  }


  //get home interfaces
  Class homeClass = null;
  String homeName = entDescr.getRemoteHomeInterface();
  if (homeName != null) {
    homeClass = CheckUtils.loadClass(localClassLoader, homeName, results, ejbName);
  }

  //get local home interface
  Class localHomeClass = null;
  String localHomeName = entDescr.getLocalHomeInterface();
  if (localHomeName != null) {
    localHomeClass = CheckUtils.loadClass(localClassLoader, localHomeName, results, ejbName);
  }

  // Beans with an unknown primary key skip checkPrimaryKey entirely.
  if (!entDescr.isUnknownPK()) {
    checkPrimaryKey(entDescr, pkClass, results, ejbName, remoteClass, localClass);
  }

  // getMethods returns public methods, including inherited ones, so both scans below also see
  // public methods from superclasses. The empty array used when the bean class did not load turns
  // both scans into no-ops.
  Method[] allBeanMethods = (entityClass != null) ? entityClass.getMethods() : new Method[0];

  //the bean type ejbFind-methods are forbidden in all cases ... their
  //signature is different from the usual finders...
  for (int c = 0; c < allBeanMethods.length; c++) {
        String nameOfMethod = allBeanMethods[c].getName();

        // Any public method whose name starts with ejbFind is reported, whatever its parameters or
        // return type.
        if (nameOfMethod.startsWith("ejbFind")) { // this means we have bean find method in the bean
                results.add("Bean <" + ejbName + ">: " + allBeanMethods[c].getName() + " is declared. It is not allowed //see 10.6.2.");
        }
  }

  checkForAbstractMethods(allBeanMethods, entDescr, results);

  //the class must implement EntityBean interface
  if (entityClass != null) {
    // The EntityBean class is resolved once and kept in the static field for later calls.
    // classForName uses Class.forName(String), which resolves through this class's own loader
    // rather than localClassLoader.
    if (entityBeanClass == null) {
      entityBeanClass = classForName("javax.ejb.EntityBean");
    }

    if (!entityBeanClass.isAssignableFrom(entityClass)) {
      results.add("Bean <" + ejbName + ">: the ejb-class must implement, directly or indirectly, the javax.ejb.EntityBean interface. EJB Specification 10.6.2.");
    }

    BeanClassCheck.check(entityClass, true, results);
  }

  //check interfaces
  CheckUtils.checkInterfacesExistence(entDescr, results, ejbName);

  // The checks below match methods and fields of the bean class; without it they cannot run, and
  // CheckUtils.loadClass has already recorded why it is missing.
  if (entityClass == null) {
    return;
  }

  // Interface classes that failed to load are passed on as null; both callees skip the checks that
  // need them.
  checkInterfaces(homeClass, entDescr, results, entityClass, ejbName, localHomeClass, localHomeName, remoteClass, localClass);
  checkSelectMethods(entityClass, results, entDescr, homeClass, remoteClass, localHomeClass, localClass);

  PersistentField[] cmpFields = entDescr.getCmpFields();
  RelationField[] cmrFields = entDescr.getCmrFields();

  // Each CMP field is checked together with its index in the descriptor array.
  for (int i = 0; i < cmpFields.length; i++) {
    CMPFieldChecker.check(cmpFields[i], i, results, ejbName, entityClass, localClassLoader);
  }

  // A null CMR array ends the check here, while an empty array just runs the loop below zero
  // times.
  if (cmrFields == null) {
    //if no cmr fields ... return immediately
    return;
  }

  for (int i = 0; i < cmrFields.length; i++) {
    CMRFieldChecker.check(cmrFields[i], i, localClassLoader, results, ejbName, entityClass, remoteClass);
  }

 }

 /**
  * Every abstract method that is not an ejbSelect method must be a get or set accessor. Its name
  * after the prefix must equal a field name with only the first letter upper-cased. Fields are
  * searched in order: primary key cmp fields, then cmp fields, then cmr fields, and the first
  * match stops the search. For example, field orderId gives OrderId, so getOrderId and setOrderId
  * pass but getorderId is reported. Parameter and return types are not compared.
  */
 private static void checkForAbstractMethods(Method[] allBeanMethods, CMPEntityDescriptor entDescr, Vector results) {
  //if the bean is cmp 2 then it defines abstract methods
  for (int c = 0; c < allBeanMethods.length; c++) {
   Method beanMethod = allBeanMethods[c];

   if (Modifier.isAbstract(beanMethod.getModifiers())) {
    String methodName = beanMethod.getName();

    //every abstract methods which is not an ejb select must be accesor of the bean's persistent fields
    if (methodName.startsWith("ejbSelect")) { //skip all selects
     continue;
    }

    // Names shorter than three characters get an empty prefix, which never equals get or set, so
    // an abstract method named ab is always reported.
    String methodNamePrefix = (methodName.length() >= 3) ? methodName.substring(0, 3) : ""; //each accessor starts with get or set
    String upMethodName = (methodName.length() >= 3) ? methodName.substring(3) : "";

    boolean fieldFound = false;

    if (methodNamePrefix.equals("get") || methodNamePrefix.equals("set")) {
     //it might be a pk field
     PersistentField pField = null;
     // Primary key fields are searched first. The cmp and cmr arrays below are null-checked, and a
     // null array simply contributes no match.
     PersistentField[] pFields = entDescr.getPKCmpFields();

     for (int p = 0; p < pFields.length; p++) {
      pField = pFields[p];
      String upFieldName = Character.toUpperCase(pField.getFieldName().charAt(0)) + pField.getFieldName().substring(1);

      if (upMethodName.equals(upFieldName)) {
       fieldFound = true;
       break;
      }
     }

     if (!fieldFound) { //may be an ordinary persistent field
      pFields = entDescr.getCmpFields();

      if (pFields != null) {
       for (int p = 0; p < pFields.length; p++) {
        pField = pFields[p];
        String upFieldName = Character.toUpperCase(pField.getFieldName().charAt(0)) + pField.getFieldName().substring(1);

        if (upMethodName.equals(upFieldName)) {
         fieldFound = true;
         break;
        }
       }
      }

      if (!fieldFound) { //may be cmr field

       // The cmr array is stored in a PersistentField array, which compiles only because
       // RelationField is a subtype of PersistentField; only getFieldName is used from it.
       pFields = entDescr.getCmrFields();

       if (pFields != null) {
        for (int p = 0; p < pFields.length; p++) {
         pField = pFields[p];
         String upFieldName = Character.toUpperCase(pField.getFieldName().charAt(0)) + pField.getFieldName().substring(1);

         if (upMethodName.equals(upFieldName)) {
          fieldFound = true;
          break;
         }
        }
       }
      }
     }
    }

    // One message is added for each abstract method that matched no field, including abstract
    // methods that are not named get or set at all.
    if (!fieldFound) {
     results.add("Bean <" + entDescr.getEjbName() + ">: Method " + methodName + " in the bean class is abstract. "+
                 "Only ejbSelect<METHOD> methods and the accessor methods of the bean's abstract persistence schema must be abstract.");
    }
   }
  }
 }

 /**
  * getDeclaredMethods returns only methods declared directly on the bean class, of any visibility.
  * This differs from the getMethods scan in check, and it is what lets a non-public ejbSelect
  * method reach the public test in checkSelectMethod.
  */
 private static void checkSelectMethods(Class entityClass, Vector results, CMPEntityDescriptor entDescr, Class homeClass, Class remoteClass, Class localHomeClass, Class localClass) {
  Method[] beanMethods = entityClass.getDeclaredMethods();

  for (int p = 0; p < beanMethods.length; p++) {
   String beanMethodName = beanMethods[p].getName();

   if (beanMethodName.startsWith("ejbSelect")) { //ejb select method
    checkSelectMethod(beanMethods[p], results, entDescr, homeClass, remoteClass, localHomeClass, localClass);
   }
  }
 }

 /**
  * Each rule adds its own message, so a single select method can produce several entries. Examples
  * are a missing query together with a missing FinderException.
  */
 private static void checkSelectMethod(Method selectMethod, Vector results, CMPEntityDescriptor entDescr, Class homeClass, Class remoteClass, Class localHomeClass, Class localClass) {
  String beanMethodName = selectMethod.getName();
  String ejbName = entDescr.getEjbName();

  // The method must match a FinderDescriptor that carries a non-null query; see
  // isDeclaredEJBQLForFinderSelectMethod for how the match is chosen.
  if (!isDeclaredEJBQLForFinderSelectMethod(selectMethod, entDescr)) {
    results.add("Bean " + ejbName + ": " + beanMethodName + " method does not have EJB QL specified in the ejb-jar.xml. EJB Specification 10.6.14.");
  }

  //the select method must be public and abstract
  if (!Modifier.isPublic(selectMethod.getModifiers())) {
    results.add("Bean <" + ejbName + ">: " + beanMethodName + " method is not defined as public //see 10.6.7.");
  }
  if (!Modifier.isAbstract(selectMethod.getModifiers())) {
    results.add("Bean <" + ejbName + ">: " + beanMethodName + " method is not defined as abstract //see 10.6.7.");
  }

  Class[] selectExceptions = selectMethod.getExceptionTypes();
  boolean finderExceptionDefined = false;

  // Accepts the exception under its fully qualified name or the bare name FinderException.
  // Class.getName gives the bare form only for a class in the default package.
  for (int exc = 0; exc < selectExceptions.length; exc++) {
    if (selectExceptions[exc].getName().equals("javax.ejb.FinderException") ||
        selectExceptions[exc].getName().equals("FinderException")) {
      finderExceptionDefined = true;
      break;
    }
  }

  if (!finderExceptionDefined) {
    results.add("Bean <" + ejbName + ">: <" + beanMethodName + "> method does not throw javax.ejb.FinderException //see 10.6.7.");
  }

  //the select method must not be exposed in the remote or home interface
  if ((homeClass != null) && (remoteClass != null)) {
    if (ClassUtils.hasMethod(remoteClass, beanMethodName, selectMethod.getParameterTypes())) {
      results.add("Bean <" + ejbName + ">: <" + beanMethodName + "> method is declared in the remote interface of the bean //see 10.5.7.");
    }

    if (ClassUtils.hasMethod(homeClass, beanMethodName, selectMethod.getParameterTypes())) {
      results.add("Bean <" + ejbName + ">: <" + beanMethodName + "> method is declared in the home interface of the bean //see 10.5.7.");
    }
  }

  // The same pairing rule applies to the local side: both the local and local home classes must be
  // present.
  if ((localHomeClass != null) && (localClass != null)) {
    if (ClassUtils.hasMethod(localClass, beanMethodName, selectMethod.getParameterTypes())) {
      results.add("Bean <" + ejbName + ">: <" + beanMethodName + "> method is declared in the local interface of the bean //see 10.5.7.");
    }

    if (ClassUtils.hasMethod(localHomeClass, beanMethodName, selectMethod.getParameterTypes())) {
      results.add("Bean <" + ejbName + ">: <" + beanMethodName + "> method is declared in the local home interface of the bean. //see 10.5.7.");
    }
  }
 }

 /**
  * For each home interface that loaded, this runs the generic interface check and then examines
  * every public method not declared by EJBHome or EJBLocalHome. findByPK becomes true when any of
  * those methods is recognised as findByPrimaryKey(pk), and a missing one is reported for that
  * interface. The component interfaces are handed to their own checkers afterwards.
  */
 private static void checkInterfaces(Class homeClass, CMPEntityDescriptor entDescr, Vector results, Class entityClass, String ejbName, Class localHomeClass, String localHomeName, Class remoteClass, Class localClass) {
  boolean findByPK;

  if (homeClass != null) {
    RemoteHomeInterfaceCheck.check(entDescr, homeClass, results);

    findByPK = false;

    Method[] allHomeMethods = homeClass.getMethods();

    for (int i = 0; i < allHomeMethods.length; i++) {
      // Only methods whose declaring class is exactly javax.ejb.EJBHome are skipped. Methods from
      // any other superinterface are checked like the interface's own methods.
      String homeDeclaringClass = allHomeMethods[i].getDeclaringClass().getName();
      if (homeDeclaringClass.equals("javax.ejb.EJBHome")) {
        //skip methods inherited from javax.ejb.EJBHome
        continue;
      }

      if (checkHomeInterfaceMethod(allHomeMethods[i], entDescr, entityClass, results, true)) { //returns true if it is findByPK
        findByPK = true;
      }

    }

    if (!findByPK) { //findByPrimaryKey({prim key}) is not found
      results.add("Bean <" + ejbName + ">: Method findByPrimaryKey is not defined in the remote home interface. The remote home interface must always include the findByPrimaryKey method, which is always a single-object finder. The method must declare the primary key class as the method argument //see 10.6.10.");
    }

  }

  if (localHomeClass != null) {

    LocalHomeInterfaceCheck.check(entDescr, localHomeClass, results);

    // The flag is reset here so that a findByPrimaryKey found on the remote home does not satisfy
    // the local home's requirement.
    findByPK = false;

    Method[] allLocalHomeMethods = localHomeClass.getMethods();

    for (int i = 0; i < allLocalHomeMethods.length; i++) {
      String localHomeDeclaringClass = allLocalHomeMethods[i].getDeclaringClass().getName();
      if (localHomeDeclaringClass.equals("javax.ejb.EJBLocalHome")) {
        //skip methods inherited from javax.ejb.EJBLocalHome
        continue;
      }

      if (checkHomeInterfaceMethod(allLocalHomeMethods[i], entDescr, entityClass, results, false)) { //returns true if it is findByPK
        findByPK = true;
      }
    }

    if (!findByPK) { //findByPrimaryKey({prim key}) is not found
      results.add("Bean <" + ejbName + ">: method findByPrimaryKey(<PrimaryKeyClass>) not found in local home interface <" + localHomeName + ">. The local home interface must always include the findByPrimaryKey method, which is always a single-object finder. The method must declare the primary key class as the method argument //see 10.6.12.");
    }
  }

  if (remoteClass != null) {
    //check the remote interface
    RemoteInterfaceCheck.check(entDescr, remoteClass, entityClass, results);
  }

  if (localClass != null) {
    //check the local interface
    LocalInterfaceCheck.check(entDescr, localClass, entityClass, results);
  }
 }

 /**
  * If the primary key class exists, lies outside the java. packages and has no public fields, one
  * message is recorded and the method returns early, skipping the remaining key checks. getFields
  * counts public fields, inherited ones included. For example, a key class com.x.OrderKey with
  * only private fields produces a single message, while java.lang.Integer passes on to the next
  * step.
  */
 private static void checkPrimaryKey(CMPEntityDescriptor entDescr, Class pkClass, Vector results, String ejbName, Class remoteClass, Class localClass) {
  if (pkClass != null && !pkClass.getName().startsWith("java.") && (pkClass.getFields().length == 0)) {
    //the class in not from java package - so try to check if all fields in
    //that class are public - and that there are some fields in that class ...
    results.add("Bean " + entDescr.getEjbName() + " has compound primary key. The primary key class " + pkClass.getName() + " should define its persistent fields as public. EJB Specification 10.8.2 .");
    return;
  }

  // The first primary key cmp field decides between the single-field and compound paths. On the
  // single-field path, its type name is compared as a string with the descriptor's primary key
  // class, for example java.lang.Integer against java.lang.Integer.
  PersistentField[] pkCmp = entDescr.getPKCmpFields();

  if (!pkCmp[0].isCompoundPK()) {
    EntityPKCheck.check(entDescr, pkClass, results);

    if (!pkCmp[0].getFieldType().equals(entDescr.getPrimaryKeyClass())) {
      results.add("Bean <" + ejbName + ">: the pk-type is not equal to the cmp-field type.");
    }
  } else {
    MultiplePKCheck.check(entDescr, pkClass, results);
  }

  if (pkClass != null) {
    // The setter name is built from the first primary key field, with the primary key class as its
    // only parameter type. For field id and key java.lang.Integer this looks for setId(Integer) on
    // the component interfaces, and the compound path uses the same single name.
    String setPKMethod = "set" + Character.toUpperCase(pkCmp[0].getFieldName().charAt(0)) + pkCmp[0].getFieldName().substring(1);
    Class[] setPKParams = new Class[1];
    setPKParams[0] = pkClass;
    //if this pk cmp field has a "set" accessor method then it should not
    //be accessible from the remote interface ....

    if (remoteClass != null) {
      if (ClassUtils.hasMethod(remoteClass, setPKMethod, setPKParams)) {
        results.add("Bean <" + ejbName + ">: the set accessor methods for the primary key cmp-fields should not be exposed in the remote interface of the bean //see 10.3.1.");
      }
    }

    if (localClass != null) {
      if (ClassUtils.hasMethod(localClass, setPKMethod, setPKParams)) {
        results.add("Bean <" + ejbName + ">: the set accessor methods for the primary key cmp-fields should not be exposed in the local interface of the bean //see 10.3.1.");
      }
    }
  }

 }

 //returns true if it is find by PK method
 private static boolean checkHomeInterfaceMethod(Method method, CMPEntityDescriptor entDescr, Class entityClass, Vector results, boolean remote) {
  // Methods are dispatched by name prefix. Any name starting with create, including createdCount,
  // goes to checkCreateMethod, and any name starting with find goes to checkFinderMethod. Every
  // other method is treated as a home business method. Only the finder branch can make this return
  // true.
  Class[] methodArgs = method.getParameterTypes();
  String methodName = method.getName();
  String ejbName = entDescr.getEjbName();
  boolean findByPK = false;

   //if the method is a create one
    if (methodName.startsWith("create")) { //it is a create method
      checkCreateMethod(method, entDescr, entityClass, results, remote);
    } else if (methodName.startsWith("find")) { //it is a finder
      findByPK = checkFinderMethod(method, entDescr, entityClass, results, remote);
    } else {
      //any other method is a home business method and needs a matching ejbHome<Method>
      String ejbHomeMethodName = "ejbHome" + methodName.substring(0, 1).toUpperCase() + methodName.substring(1);

      Method ejbHomeMethod = null;

      try {
        // getMethod finds only public methods, inherited ones included, with exactly the same
        // parameter types. When lookup fails, ejbHomeMethod stays null and the return type check
        // is skipped.
        ejbHomeMethod = entityClass.getMethod(ejbHomeMethodName, methodArgs);
      } catch (NoSuchMethodException nsme) {
        results.add("Bean " + ejbName + ": can not find " + ejbHomeMethodName + ", or parameters are incorrect in entity bean's class.");
      } catch (SecurityException secEx) {
        results.add("Bean " + ejbName + ": can not access ejbHome<Method>. Reason: " + secEx.toString());
      }

      if (ejbHomeMethod != null) {
        //if the business method returned some value then the ejbHome<Method> should
        //return the same type ...

        if (!method.getReturnType().getName().equals(ejbHomeMethod.getReturnType().getName())) {
          results.add("Bean " + ejbName + ": The return type of " + methodName + " differs from the return type of " + ejbHomeMethodName + ".");
        }
      }
    }

  return findByPK;
 }

 /**
  * The create method's leading c is replaced to build the bean method names, so createWithName
  * requires ejbCreateWithName and ejbPostCreateWithName with identical parameter types. The
  * interface declaration is checked first, because its throws clause is needed for both subset
  * comparisons below.
  */
 private static void checkCreateMethod(Method method, CMPEntityDescriptor entDescr, Class entityClass, Vector results, boolean remote) {
  Class[] methodArgs = method.getParameterTypes();
  String methodName = method.getName();
  String ejbName = entDescr.getEjbName();
  String pkClassName = entDescr .getPrimaryKeyClass();

  Class[] createExceptions = checkCreateDeclarationInInterface(method, entDescr, results, remote, ejbName);

  String ejbCreateMethodName = "ejbC" + methodName.substring(1);
  String ejbPostCreateMethodName = "ejbPostC" + methodName.substring(1);

  Method ejbCreateMethod = null;
  Method ejbPostCreateMethod = null;

  try {
    ejbCreateMethod = entityClass.getMethod(ejbCreateMethodName, methodArgs);
  } catch (NoSuchMethodException nsme) {
    results.add("Bean " + ejbName + ": can not find " + ejbCreateMethodName + ", or wrong parameters are declared. Each create method should have a corresponding ejbCreate<METHOD> defined in the enterprise bean class //see 10.6.10.");
  } catch (SecurityException secEx) {
    results.add("Bean " + ejbName + ": can not access ejbCreate<Method>. Reason: " + secEx.toString());
  }

  if (ejbCreateMethod != null) {
    //check return type
    if (!ejbCreateMethod.getReturnType().getName().equals(pkClassName)) {
      results.add("Bean " + ejbName + ": Illegal return type for method " + ejbCreateMethodName + ". The return type must be the entity bean's primary key type // 10.6.4.");
    }

    //if the ejbCreateMethod throws CreateException
    Class[] ejbCreateExceptions = ejbCreateMethod.getExceptionTypes();

    boolean throwCreateExc = false;

    for (int m = 0; m < ejbCreateExceptions.length; m++) {
      // Here the bare name CreateException is also accepted, whereas
      // checkCreateDeclarationInInterface requires the fully qualified javax.ejb.CreateException
      // on the interface method.
      if (ejbCreateExceptions[m].getName().equals("javax.ejb.CreateException") || ejbCreateExceptions[m].getName().equals("CreateException")) {
        throwCreateExc = true;
        break;
      }
    }

    if (!throwCreateExc) {
      results.add("Bean " + ejbName + ": " + ejbCreateMethod.getName() + " method must throw javax.ejb.CreateException. EJB Specification 10.6.4.");
    }

    // The CheckUtils result decides whether the message is added; the message says that some of
    // the bean method's exceptions are missing from the create method's throws clause.
    if (!CheckUtils.areBeanMethodExceptionsSubsetOfInterfaceMethodExceptions(ejbCreateExceptions, createExceptions)) {
      results.add("Bean " + ejbName + ". Some of the exceptions defined in the throws clause of the method " + ejbCreateMethodName + " are not included in the throws clause of the method " + methodName + ".");
    }
  }

  // ejbPostCreate is looked up even when ejbCreate was not found, so both can be reported for the
  // same create method.
  try {
    ejbPostCreateMethod = entityClass.getMethod(ejbPostCreateMethodName, methodArgs);
  } catch (NoSuchMethodException nsme) {
    results.add("Bean " + ejbName + ": can not find ejbPostCreate<Method>: " + ejbPostCreateMethodName + ", or parameters are not correct. For each ejbCreate<METHOD> method, the entity bean class must define a matching ejbPostCreate<METHOD> method //see 10.6.5.");
  } catch (SecurityException secEx) {
    results.add("Bean " + ejbName + ": can not access ejbPostCreate<Method>. Reason " + secEx.toString());
  }

  if (ejbPostCreateMethod != null) {
    //check the return type
    if (!ejbPostCreateMethod.getReturnType().getName().equals("void")) {
      results.add("Bean " + ejbName + ": Illegal return type for method " + ejbPostCreateMethodName + ". The return type must be void //see 10.6.5.");
    }

    //the exceptions of ejbPostCreate must be declared by the create method too
    Class[] ejbPostCreateExceptions = ejbPostCreateMethod.getExceptionTypes();
    if (!CheckUtils.areBeanMethodExceptionsSubsetOfInterfaceMethodExceptions(ejbPostCreateExceptions, createExceptions)) {
      results.add("Bean " + ejbName + ". Some of the exceptions defined in the throws clause of the method " + ejbPostCreateMethodName + " are not included in the throws clause of the method " + methodName + ".");
    }
  }
 }

 /**
  * The return type must equal, by name, the remote interface or the local interface from the
  * descriptor, depending on the remote flag. The interface method must declare
  * javax.ejb.CreateException by its full name. The create method's exceptions are returned for the
  * caller's subset checks, whether or not this check passed.
  */
 private static Class[] checkCreateDeclarationInInterface(Method method, CMPEntityDescriptor entDescr, Vector results, boolean remote, String ejbName) {
   //checks if the return class is the remote / local interface
   if (remote) {
     if (!method.getReturnType().getName().equals(entDescr.getRemoteInterface())) {
       results.add("Bean " + ejbName + ": the return type of " + method.getName() + " method must be the entity bean's remote interface type //see 10.6.10.");
     }
   } else {
     if (!method.getReturnType().getName().equals(entDescr.getLocalInterface())) {
       results.add("Bean " + ejbName + ": the return type of " + method.getName() + " method must be the entity bean's local interface type //see 10.6.10.");
     }
   }

   Class[] createExceptions = method.getExceptionTypes();
   boolean declaredCreateException = false;

   for (int m = 0; m < createExceptions.length; m++) {
     if (createExceptions[m].getName().equals("javax.ejb.CreateException")) {
       declaredCreateException = true;
       break;
     }
   }

   if (!declaredCreateException) {
     results.add("Bean " + ejbName + ": " + method.getName() + " method must throw javax.ejb.CreateException.");
   }

   return createExceptions;
 }

 /**
  * findByPrimaryKey is recognised only when it has exactly one parameter whose class name equals
  * the descriptor's primary key class. A findByPrimaryKey with other parameters falls into the
  * ordinary-finder branch and then needs an EJB QL query. Ordinary finders may return either
  * interface name, whichever home they are declared on.
  */
 private static boolean checkFinderMethod(Method method, CMPEntityDescriptor entDescr, Class entityClass, Vector results, boolean remote) {
  boolean findByPK = false;

  Class[] methodArgs = method.getParameterTypes();
  String methodName = method.getName();
  String ejbName = entDescr.getEjbName();
  String pkClassName = entDescr.getPrimaryKeyClass();

  if (methodName.equals("findByPrimaryKey") && (methodArgs.length == 1) && methodArgs[0].getName().equals(pkClassName)) {
    findByPK = true;
    //the method is findByPrimaryKey and the primary key is included in the arguments
    //the return type must be the remote or local interface

    if (remote) {
      if (!method.getReturnType().getName().equals(entDescr.getRemoteInterface())) {
        results.add("Bean " + ejbName + ": findByPrimaryKey method has invalid return type, the entity beans's remote interface must be returned.");
      }
    } else {
      if (!method.getReturnType().getName().equals(entDescr.getLocalInterface())) {
        results.add("Bean " + ejbName + ": findByPrimaryKey method has invalid return type, the entity beans's local interface must be returned.");
      }
    }
  } else { //ordinary finder methods

    //the return type must be the remote or local interface type or java.util.Collection or java.util.Enumeration
    String returnType = method.getReturnType().getName();

    if (!returnType.equals(entDescr.getRemoteInterface()) &&
        !returnType.equals(entDescr.getLocalInterface()) &&
        !returnType.equals("java.util.Collection") &&
        !returnType.equals("java.util.Enumeration")) {
      results.add("Bean " + ejbName + ": the return type of " + method.getName() + " is " + returnType + ", but it must be the entity bean's remote interface, local interface, java.util.Collection, or java.util.Enumeration.");
    }

    if (!isDeclaredEJBQLForFinderSelectMethod(method, entDescr)) {
      results.add("Bean " + ejbName + ": " + methodName + " method does not have EJB QL specified in the ejb-jar.xml. EJB Specification 10.6.14.");
    }
  }

  //check if an ejbFind<METHOD> is defined in the bean class
  String ejbFindMethodName = "ejbF" + methodName.substring(1);

  if (ClassUtils.hasMethod(entityClass, ejbFindMethodName, methodArgs)) {
    results.add("Warning Bean " + ejbName + ": " + ejbFindMethodName + " method is defined in ejb-class.");
  }

  // Only the fully qualified javax.ejb.FinderException counts here, unlike the select-method
  // check, which also accepts the bare name.
  if (!checkFinderDeclarationForFinderException(method)) {
    results.add("Bean " + ejbName + ": " + methodName + " method does not throw javax.ejb.FinderException. The throws clause of a finder method must include javax.ejb.FinderException. EJB Specification 10.6.10.");
  }

  return findByPK;
 }

 /**
  * The first compatible FinderDescriptor decides the result: true only if its query is non-null,
  * and later compatible descriptors are not consulted. If no descriptor matches, the result is
  * false.
  */
 private static boolean isDeclaredEJBQLForFinderSelectMethod(Method method, CMPEntityDescriptor entDescr) {
  FinderDescriptor[] finders = entDescr.getFinderDescriptors();

  //check if the finder or select method has EJB QL specified in the ejb-jar.xml
  for (int i = 0; i < finders.length; i++) {
    if (finders[i].isCompatible(method)) {
      return (finders[i].getQuery() != null);
    }
  }

  return false;
 }

 private static boolean checkFinderDeclarationForFinderException(Method method) {
  Class[] findExceptions = method.getExceptionTypes();

  for (int m = 0; m < findExceptions.length; m++) {
    if (findExceptions[m].getName().equals("javax.ejb.FinderException")) {
      return true;
    }
  }

  return false;
 }

 /**
  * Package-private cache for javax.ejb.EntityBean; it stays null until check first needs it and is
  * then reused.
  */
 static Class entityBeanClass;

 /**
  * Converts ClassNotFoundException into NoClassDefFoundError, an Error, so a class missing here
  * aborts the whole check instead of being added to results.
  */
 static Class classForName(String className) {
   try {
     return Class.forName(className);
   } catch (ClassNotFoundException e) {
     throw new NoClassDefFoundError(e.getMessage());
   }
 }

}
