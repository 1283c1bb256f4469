/*
 * Verifies a CMP 1.1 entity bean described by a deployment descriptor and appends a text message
 * to the results Vector for each rule it finds broken, rather than throwing. It loads the bean
 * class, then checks the primary key, the finder methods declared in the bean class, the bean
 * interfaces, the remote home methods, the remote interface and the cmp-fields, in that order.
 * Each later stage depends on a class loaded earlier, so a failed load or a missing home or remote
 * name ends the check early. The shared helper checks in RemoteHomeInterfaceCheck,
 * RemoteInterfaceCheck, BeanClassCheck and EntityPKCheck write to the same Vector.
 */
package com.sap.engine.services.ejb.deploy.verifier.entity;

import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentField;
import com.sap.engine.services.ejb.deploy.descriptors.RelationField;
import com.sap.engine.services.ejb.deploy.verifier.BeanClassCheck;
import com.sap.engine.services.ejb.deploy.verifier.CheckUtils;
import com.sap.engine.services.ejb.deploy.verifier.RemoteHomeInterfaceCheck;
import com.sap.engine.services.ejb.deploy.verifier.RemoteInterfaceCheck;
import com.sap.engine.services.ejb.deploy.verifier.RmiIiopUtils;
import com.sap.engine.services.ejb.util.ClassUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Vector;

public class EntityCMP11Check
{
  /**
   * @param entDescr lightweight representation of <entity> section in the ejb-jar.xml
   * @param results a diagnostic messages to be added to this Vector
   * @param loader class loader used to load the bean class and its interfaces
   */
  public static void check(CMPEntityDescriptor entDescr, Vector results, ClassLoader loader)
  {
    // The bean name prefixes every message so that results from several beans stay distinguishable
    // in one Vector.
    String ejbName = entDescr.getEjbName();
    String entityClassName = entDescr.getClassName();
    Class entityClass = null;
    // The raw descriptor value is kept here and compared by exact class name later, while only the
    // loading call at the primary key check passes it through ClassUtils.fixClassName.
    String pkClassName = entDescr.getPrimaryKeyClass();
    try
    {
      // Every later stage reflects on this class, so if it cannot be loaded the method reports it
      // and returns without any further checks.
      entityClass = loader.loadClass(entityClassName);
    }
    catch(ClassNotFoundException cnfe)
    {
      results.add("Bean " + ejbName + ": Cannot load ejb-class " + entityClassName + ".");
      return;
    }
    // With an unknown primary key there is no key class to load, so the key class checks are
    // skipped entirely.
    if(!entDescr.isUnknownPK())
    {
      // EntityPKCheck.check returns at once when given null, so a key class that fails to load
      // here adds no further key messages.
      Class pkClass = CheckUtils.loadClass(loader, ClassUtils.fixClassName(pkClassName), results, ejbName);
      EntityPKCheck.check(entDescr, pkClass, results);
    }
    PersistentField[] pkCmp = entDescr.getPKCmpFields();
    // For a single-field key, the type of the only key cmp-field must name the same class as
    // prim-key-class, for example "java.lang.Integer" for both; compound keys skip this
    // comparison.
    if(!pkCmp[0].isCompoundPK())
      if(!pkCmp[0].getFieldType().equals(pkClassName))
        results.add("Bean " + ejbName + ": The pk-type is not equal to the cmp-field type. EJB 2.0 Specification, chapter 10.8.1.");

    //Checks the method ejbFind*
    Method[] allBeanMethods = entityClass.getDeclaredMethods();
    // getDeclaredMethods covers only methods declared in the bean class itself, so ejbFind methods
    // inherited from a superclass are not reported here.
    for(int c = 0; c < allBeanMethods.length; c++)
    {
      if(allBeanMethods[c].getName().startsWith("ejbFind"))
      {
        results.add("Bean " + ejbName + ": Method " + allBeanMethods[c].getName() + " declared in the bean class. CMP entity beans should not declare ejbFind<METHOD>(...) methods.");
      }
    }
    //Part three. Classes
    if(!(entityBeanClass == null ? (entityBeanClass = classForName("javax.ejb.EntityBean")) : entityBeanClass).isAssignableFrom(entityClass))
      results.add("Bean " + ejbName + ": The ejb-class must implement, directly or indirectly, the javax.ejb.EntityBean interface. EJB 2.0 Specification, chapter 10.6.2.");

    // Runs the generic bean class checks on the already loaded class before any interface checks.
    BeanClassCheck.check(entityClass, false, results);

    // A CMP 1.1 bean is only reachable through remote views, so any local view is reported.
    if(entDescr.getLocalInterface() != null)
      results.add("Bean " + ejbName + ": CMP 1.1 entity beans must not have local interfaces.");

    if(entDescr.getLocalHomeInterface() != null)
      results.add("Bean " + ejbName + ": CMP 1.1 entity beans must not have local home interfaces.");

    // The three remote checks cover the combinations where home and remote are not both present,
    // so at most one of these messages is added.
    if(entDescr.getRemoteInterface() != null && entDescr.getRemoteHomeInterface() == null)
      results.add("Bean " + ejbName + ": Remote interface found, but remote home interface not found.");

    if(entDescr.getRemoteInterface() == null && entDescr.getRemoteHomeInterface() != null)
      results.add("Bean " + ejbName + ": Remote home interface found, but remote interface not found.");

    if(entDescr.getRemoteInterface() == null && entDescr.getRemoteHomeInterface() == null)
      results.add("Bean " + ejbName + ": Cannot find home and remote home interfaces. They are mandatory for CMP 1.1 entity beans.");

    //Part four. Interfaces.
    // Check 12.2.9.
    String ejbHomeName = entDescr.getRemoteHomeInterface();
    // When no remote home name is configured, this has been reported above and the check cannot
    // continue past this point.
    Class ejbHomeClass = null;
    // The missing home name has already been reported above, and nothing past this point can run
    // without the home class.
    if(ejbHomeName == null)
      return;
    try
    {
      ejbHomeClass = loader.loadClass(ejbHomeName);
    }
    catch(ClassNotFoundException cnfe)
    {
      results.add("Bean " + ejbName + ": Cannot load remote home interface " + ejbHomeName + ". Reason: " + cnfe.toString());
      return;
    }
    //Do all common checks for home interfaces
    RemoteHomeInterfaceCheck.check(entDescr, ejbHomeClass, results);
    // getMethods returns all public methods, including those inherited from super-interfaces, so
    // the javax.ejb.EJBHome methods must be filtered out next.
    Method[] allEjbHomeMethods = ejbHomeClass.getMethods();
    boolean definedFindByPK = false;
    for(int i = 0; i < allEjbHomeMethods.length; i++)
    {
      if(allEjbHomeMethods[i].getDeclaringClass().getName().equals("javax.ejb.EJBHome"))//Methods inherited from EJBHome are skipped
        continue;
      Method homeIntfMethod = allEjbHomeMethods[i];
      String methodName = homeIntfMethod.getName();
      Class[] methodArgs = homeIntfMethod.getParameterTypes();
      // Matching needs the exact name, exactly one parameter and a parameter class name equal to
      // the descriptor's prim-key-class; a findByPrimaryKey with other parameters falls through to
      // the generic find branch and does not set the flag.
      if(methodName.equals("findByPrimaryKey") && methodArgs.length == 1 && methodArgs[0].getName().equals(pkClassName))
      {
        // Set once a matching finder is seen and tested after the loop, so a missing
        // findByPrimaryKey is reported only once.
        definedFindByPK = true;
        //Is return type equal to ejb remote interface?
        if(!homeIntfMethod.getReturnType().getName().equals(entDescr.getRemoteInterface()))
          results.add("Bean " + ejbName + ": findByPrimaryKey(...) method found, but with invalid return type. findByPrimaryKey(...) method must return the entity beans's remote interface. EJB 2.0 Specification, chapter 12.2.9.");

        //Is Method ejbFindByPrimaryKy implemented by ejb class?
        if(ClassUtils.hasMethod(entityClass, "ejbFindByPrimaryKey", methodArgs))
          results.add("Warning! Bean " + ejbName + ": Method ejbFindByPrimaryKey(...) is defined in ejb-class.");

        //Are specified exceptions ok?
        Class[] exceptions = homeIntfMethod.getExceptionTypes();
        // Scans the declared throws clause by class name; a subclass of FinderException does not
        // satisfy this test.
        boolean findEx = false;
        for(int k = 0;k < exceptions.length; k ++)
          if(exceptions[k].getName().equals("javax.ejb.FinderException"))
          {
            findEx = true;
            break;
          }
        if(!findEx)
          results.add("Bean " + ejbName + ": Method findByPrimaryKey(...) does not throw javax.ejb.FinderException. The throws clause of a finder method must include the javax.ejb.FinderException. EJB 2.0 Specification, chapter 12.2.9.");


      }
      // This is an else-if, so a findByPrimaryKey handled above is not checked for
      // FinderException a second time in the generic find branch below.
      else if(methodName.startsWith("create"))
      {
        //Is the return type correct?
        if(!homeIntfMethod.getReturnType().getName().equals(entDescr.getRemoteInterface()))
          results.add("Bean " + ejbName + ": The return type of a create<METHOD> " + methodName + " must be the entity bean's remote interface type. EJB 2.0 Specification, chapter 12.2.9.");

        // These exceptions are reused below as the reference set that the ejbCreate and
        // ejbPostCreate throws clauses must fit into.
        Class[] exceptions = homeIntfMethod.getExceptionTypes();
        boolean createEx = false;
        for(int k = 0;k < exceptions.length; k ++)
          if(exceptions[k].getName().equals("javax.ejb.CreateException"))
          {
            createEx = true;
            break;
          }
        if(!createEx)
          results.add( "Bean " + ejbName + ": Method " + methodName + " does not throw javax.ejb.CreateException. The throws clause of a create<METHOD> method must include the javax.ejb.CreateException. EJB 2.0 Specification, chapter 12.2.9.");

        //Have we ejbCreate<METHOD> method defined in the bean class?
        String ejbCreateMethodName = "ejbC" + methodName.substring(1);
        // Both bean method names come from dropping the leading 'c' of the home method name, for
        // example createWithName gives ejbCreateWithName and ejbPostCreateWithName.
        String ejbPostCreateMethodName = "ejbPostC" + methodName.substring(1);
        Method ejbCreateMethod = null, ejbPostCreateMethod = null;
        try
        {
          // getMethod finds only public methods, inherited ones included, whose parameter types
          // equal the home create method's parameter types exactly.
          ejbCreateMethod = entityClass.getMethod(ejbCreateMethodName, methodArgs);
        }
        catch(NoSuchMethodException nsme)
        {
          results.add("Bean " + ejbName + ": Cannot find method " + ejbCreateMethodName + " or parameters are not correct. Each create method name must match one of the ejbCreate<METHOD> methods defined in the enterprise bean class. EJB 2.0 Specification, chapter 12.2.9.");
        }
        catch(SecurityException secEx)
        {
          results.add("Bean " + ejbName + ": Cannot access method " + ejbCreateMethodName + ". Reason: " + secEx.toString());
        }
        // The ejbCreate return type, throws clause and ejbPostCreate checks all need the found
        // method, so a missing ejbCreate reports only its own absence.
        if(ejbCreateMethod != null)
        {
          //Is the return type correct?
          if(!ejbCreateMethod.getReturnType().getName().equals(pkClassName))
            results.add("Bean " + ejbName + ": Illegal return type for method " + ejbCreateMethodName +  ". The return type must be the entity bean's primary key type. EJB 2.0 Specification, chapter 12.2.3.");

          //Is the throws clause correct?
          Class[] ejbCreateExceptions = ejbCreateMethod.getExceptionTypes();
          // The flag is reset because it still holds the result for the home create method.
          createEx = false;
          for(int k = 0;k < ejbCreateExceptions.length; k ++)
            if(ejbCreateExceptions[k].getName().equals("javax.ejb.CreateException"))
            {
              createEx = true;
              break;
            }
          if(!createEx)
            results.add("Bean " + ejbName + ": The throws clause of " + ejbCreateMethodName + " method must include the javax.ejb.CreateException. EJB 2.0 Specification, chapter 10.6.4.");

          //ejbPostCreate<METHOD> method defined corectly?
          try
          {
            // The matching ejbPostCreate is searched with the same parameter types as the home
            // create method and the ejbCreate method.
            ejbPostCreateMethod = entityClass.getMethod(ejbPostCreateMethodName, methodArgs);
          }
          catch(NoSuchMethodException nsme)
          {
            results.add("Bean " + ejbName + ": Cannot find method " + ejbPostCreateMethodName + " or parameters are not correct. For each ejbCreate<METHOD>(...) method, the entity bean class must define a matching ejbPostCreate<METHOD>(...) method. EJB 2.0 Specification, chapter 12.2.4.");
          }
          catch(SecurityException secEx)
          {
            results.add("Bean " + ejbName + ": Cannot access method " + ejbPostCreateMethodName + ". Reason: " + secEx.toString());
          }
          // The subset checks compare both bean methods against the home create method's
          // exceptions.
          //ejb-create to create
          if(!CheckUtils.areBeanMethodExceptionsSubsetOfInterfaceMethodExceptions(ejbCreateExceptions, exceptions))
            results.add("Bean " + ejbName + ". Some of the exceptions defined in the throws clause of the method " + ejbCreateMethodName + " are not included in the throws clause of the method " + methodName + ".");
          // The void return type and exception subset checks for ejbPostCreate run only when the
          // lookup above succeeded.
          if(ejbPostCreateMethod != null)
          {
            //Is the return type correct?
            if(!ejbPostCreateMethod.getReturnType().getName().equals("void"))
              results.add("Bean " + ejbName + ": Illegal return type for method " + ejbPostCreateMethodName + ". The return type must be void. EJB 2.0 Specification, chapter 12.2.4.");

            //Are all the declared excpetions subset of create methods' exceptions?
            Class[] ejbPostCreateExceptions = ejbPostCreateMethod.getExceptionTypes();
            //ejb-postcreate to create
            if(!CheckUtils.areBeanMethodExceptionsSubsetOfInterfaceMethodExceptions(ejbPostCreateExceptions, exceptions))
              results.add("Bean " + ejbName + ". Some of the exceptions defined in the throws clause of the method " + ejbPostCreateMethodName + " are not included in the throws clause of the method " + methodName + ".");

          }
        }
      }
      else if(methodName.startsWith("find"))
      {
        //is FinderException thrown?
        Class[] exceptions = homeIntfMethod.getExceptionTypes();
        // Applies to every other home method starting with "find", including a findByPrimaryKey
        // whose parameters did not match the key class.
        boolean findEx = false;
        for(int k = 0;k < exceptions.length; k ++)
          if(exceptions[k].getName().equals("javax.ejb.FinderException"))
          {
            findEx = true;
            break;
          }
        if(!findEx)
          results.add("Bean " + ejbName + ": Method " + methodName + " does not throw javax.ejb.FinderException. The throws clause of a finder method must include the javax.ejb.FinderException. EJB 2.0 Specification, chapter 12.2.9.");
      }
    }
    //If not defined, findByPrimaryKey(...) must be defined.
    if(!definedFindByPK)
      results.add("Bean " + ejbName + ": Method findByPrimaryKey(...) not found in remote home interface " + ejbHomeName + ". The remote home interface must always include the findByPrimaryKey method, which is always a single-object finder. The method must declare the primary key class as the method argument. EJB 2.0 Specification, chapter 12.2.9.");
    //Part five. Remote interface.
    String remoteName = entDescr.getRemoteInterface();
    // A missing remote interface name was already reported together with the home interface, so
    // the method simply stops here.
    Class remoteClass = null;
    if(remoteName == null)
      return;
    try
    {
      // Any load failure here stops the check before the remote interface and field checks.
      remoteClass = loader.loadClass(remoteName);
    }
    catch(ClassNotFoundException cnfe)
    {
      results.add("Bean " + ejbName + ": Cannot load remote interface " + remoteName + ". Reason: " + cnfe.toString());
      return;
    }
    //Do all common check for remote interfaces.
    RemoteInterfaceCheck.check(entDescr, remoteClass, entityClass, results);


    //Check the fields. Part 14.1.1
    Field[] fields = entityClass.getFields();
    // Each entry names a bean field that must exist in the bean class with a type valid for
    // persistence.
    PersistentField[] cmpFields = entDescr.getCmpFields();
    RelationField[] cmrFields = entDescr.getCmrFields();
    // Any cmr-field declared for a CMP 1.1 bean is reported once, whatever their count.
    if(cmrFields != null && cmrFields.length > 0)
      results.add("Bean " + ejbName + ": EJB 2.0 does not support the use of the cmr-field, ejb-relation, or query deployment descriptor elements or their subelements for EJB 1.1 entity beans. EJB 2.0 Specification, chapter 14.1.1.");

    //Each field from cmpFields must be defined as public.
    for(int i = 0; i < cmpFields.length; i++)
    {
      // Each declared cmp-field is looked up by exact, case-sensitive name among the bean's
      // fields.
      String fieldName = cmpFields[i].getFieldName();
      //Is this field defined in the bean class?
      Field field = null;
      // The search covers only the public fields returned by getFields, inherited ones included,
      // and stops at the first match; a field that is not public is therefore reported as not
      // found.
      for(int j = 0;j < fields.length;j++)
      {
        if(fieldName.equals(fields[j].getName()))
        {
          field = fields[j];
          break;
        }
      }
      // A found field is tested for a valid persistent type, for not being transient and for being
      // public, and each failed test adds its own message.
      if(field != null)//OK, the field is defined
      {
        //Is the field type valid for persistant field?
        if(!RmiIiopUtils.isPersistentFieldTypeValid(field.getType()))
          results.add("Bean " + ejbName + ": cmp-field " + fieldName + " does not have a valid persistent field type. EJB 2.0 Specification, chapter 14.1.1.");
        // A transient cmp-field would not be part of the bean's persisted state.
        if(java.lang.reflect.Modifier.isTransient(field.getModifiers()))
          results.add("Bean " + ejbName + ": cmp-field " + fieldName + " is transient, but cmp-fields must not be transient. EJB 2.0 Specification, chapter 14.1.1.");
        if(!java.lang.reflect.Modifier.isPublic(field.getModifiers()))
          results.add("Bean " + ejbName + ": cmp-field " + fieldName + " is not public, but cpm-fields must be public. EJB 2.0 Specification, chapter 14.1.1.");
      }//else is not defined
      else
        results.add("Bean " + ejbName + ": cmp-field " + fieldName + " defined in ejb-jar.xml, but not found in entity bean class.");
    }
    // Reached only after every stage has run without an early return.
    return;
  }

  /**
   * Holds javax.ejb.EntityBean once it is first needed by check and reuses it on later calls
   * instead of loading it again.
   */
  static Class entityBeanClass;
  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, an Error, so a missing class
   * propagates out of check rather than being added to the results.
   */
  static Class classForName(String className)
  {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
