package com.sap.engine.services.ejb.deploy.verifier.entity;

import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentField;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Vector;

/**
 * Checks a compound primary key class against the bean's primary key cmp-fields.
 */
public class MultiplePKCheck
{
  /**
   * Checks a compound primary key class: it must be public, have a public no-arg constructor,
   * and all of its fields must be public cmp-fields.
   * @param entDescr lightweight representation of bean's <entity> section in the ejb-jar.xml
   * @param pkClass the primary key class to be checked (only if it isn't<b> null</b>)
   * @param results accumulator for the detected errors
   */
  public static void check(CMPEntityDescriptor entDescr, Class pkClass, Vector results)
  {
    if(pkClass == null)
      return;//Nothing to check
    String ejbName = entDescr.getEjbName();
    //Is the pk class public? See EJB 2.0 Specification, chapter 10.8.2.
    if(!Modifier.isPublic(pkClass.getModifiers()))
      results.add("Bean " + ejbName + ": the primary key class must be public //see 10.8.2.");
//Is there a public constructor with no parameters?
    try
    {
      // getConstructor() finds only public constructors, so this test always passes when one is
      // found; a non-public no-arg constructor ends up in the NoSuchMethodException branch
      // instead.
      if(!Modifier.isPublic(pkClass.getConstructor().getModifiers()))
        results.add("Bean " + ejbName + ": the primary key class must have a public constructor with no parameters //see 10.8.2.");
    }
    catch(NoSuchMethodException nsme)
    {
      results.add("Bean " + ejbName + ": the primary key class must have a public constructor with no parameters //see 10.8.2.");
    }
    catch(SecurityException secEx)
    {
      results.add("Bean " + ejbName + ": can not access constructor(s) of pk-class " + pkClass.getName() + ". Reason: " + secEx.toString());
    }

    // Fields are matched against the primary key cmp-fields, not against all cmp-fields.
    PersistentField[] cmpFields = entDescr.getPKCmpFields();

    //Check the fields of the primary key class and its superclasses
    checkAllPKClassFields(pkClass, cmpFields, ejbName, results);

  }

  /**
   * Checks to be sure that all the fields defined in this class are public and that all of them
   * are declared as primary key cmp-fields
   * @param pkClass primary class to be checked
   * @param cmpFields the primary key cmp-fields declared in the ejb-jar.xml
   * @param ejbName a name of the checked bean for the output purpose
   * @param results accumulator for the detected errors
   */
  private static void checkAllPKClassFields(Class pkClass, PersistentField[] cmpFields, String ejbName, Vector results)
  {

    // Declared fields of every visibility are seen here, including static ones, so a static
    // constant in the key class is also reported unless it is public and listed as a cmp-field.
    Field[] pkFields = pkClass.getDeclaredFields();
    for(int i = 0; i < pkFields.length; i++)
    {
      Field pkField = pkFields[i];
      String pkFieldName = pkField.getName();
      if(!Modifier.isPublic(pkField.getModifiers()))
        results.add("Bean " + ejbName + ": field " + pkFieldName + " defined in " + pkClass.getName() + " is not public. All fields in the primary key class must be declared as public //see 10.8.2.");
    //Each field from pkclass must be defined in the cmpFields array
    boolean fnd = false;
      for(int m = 0; m < cmpFields.length; m++)
      {
        if(cmpFields[m].getFieldName().equals(pkFieldName))
        {
          fnd = true;
          break;
        }
      }
      if(!fnd)
        results.add("Bean " + ejbName + ": field " + pkFieldName + " which is defined in pk-class " + pkClass.getName() + " is not cmp-field //see 10.8.2");
    }
    //What about superclass?
    Class superClass = pkClass.getSuperclass();
    // The recursion climbs to java.lang.Object, whose getSuperclass() is null; Object declares no
    // fields, so it adds nothing.
    if(superClass != null)//Ok, check superclass
    {
      checkAllPKClassFields(superClass, cmpFields, ejbName, results);
    }
  }

}
