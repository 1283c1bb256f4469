package com.sap.engine.services.ejb.deploy.verifier.entity;

import com.sap.engine.services.ejb.deploy.descriptors.EntityDescriptor;
import com.sap.engine.services.ejb.deploy.verifier.RmiIiopUtils;

import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Validates a primary key class: that it is an RMI-IIOP value type and provides its own hashCode
 * and equals.
 */
public class EntityPKCheck
{
  /**
   * Checks that the primary key class is a legal RMI-IIOP value type and defines hashCode()/equals() methods.
   * @param entDescr lightweight representation of bean's <entity> section in the ejb-jar.xml
   * @param pkclass the primary key class to be checked (only if it isn't<b> null</b>)
   * @param results a Vector that will be populated by detected errors and warnings
   */
  public static void check(EntityDescriptor entDescr, Class pkclass, Vector results)
  {
    if(pkclass == null)
      return;//Nothing to check
    Method[] pkclassMethods = pkclass.getMethods();
    // A method from Object never sets these flags, so inheriting only Object's versions counts as
    // not defined.
    boolean hashCode = false, equals = false;//Set when implemented somewhere other than java.lang.Object

    //Check if it's a legal value type in RMI-IIOP
    if(!RmiIiopUtils.isValidRmiIIOPValueType(pkclass))
    {
      results.add("Bean " + entDescr.getEjbName() + ": The primary key class " + pkclass.getName() + " is not a legal Value Type in RMI-IIOP.");
    }

    //Check if contains methods hashCode and equals
    for(int i = 0; i < pkclassMethods.length; i++)
    {
      Method method = pkclassMethods[i];
      Class declaringClass = method.getDeclaringClass();

      if(method.getName().equals("hashCode") && !declaringClass.getName().equals("java.lang.Object"))
      {
        Class[] args = pkclassMethods[i].getParameterTypes();
        if(args.length == 0)
        {
          hashCode = true;
          // An implementation inherited from a superclass other than Object still satisfies the
          // rule, so only a warning is issued.
          if(declaringClass != pkclass) //implements in superclass
          {
            results.add("Warning in bean " + entDescr.getEjbName() + ": The primary class " + pkclass.getName() + " does not override method hashCode().");
          }
        }
      }

      if(method.getName().equals("equals") && !declaringClass.getName().equals("java.lang.Object"))
      {
        Class[] args = pkclassMethods[i].getParameterTypes();
        // Only the exact equals(Object) signature counts; an overload such as equals(MyKey) is
        // ignored.
        if(args.length == 1 && args[0].getName().equals("java.lang.Object"))
        {
          equals = true;
          if(declaringClass != pkclass) //implements in superclass
          {
            results.add("Warning in bean " + entDescr.getEjbName() + ": The primary class " + pkclass.getName() + " does not override method equals(java.lang.Object).");
          }
        }
      }
    }
    if(!equals)
      results.add("Bean " + entDescr.getEjbName() + ": The primary key class " + pkclass.getName() + " does not define method equals(java.lang.Object). The primary key class must provide suitable implementation of the equals(Object) method. EJB Specification 10.6.13.");
    if(!hashCode)
      results.add("Bean " + entDescr.getEjbName() + ": The primary key class " + pkclass.getName() + " does not define method hashCode(). The primary key class must provide suitable implementation of the hashCode() method. EJB Specification 10.6.13.");

  }
}
