/*
 * Inspects a bean implementation class by reflection and adds a readable message to the caller's
 * Vector for each rule it breaks, without throwing or stopping early. The checks run in a fixed
 * order: a public no-argument constructor, no finalize method, abstractness matching the version20
 * flag, not final, public, and no non-final static fields. Each check is independent, so one class
 * can produce several messages. A null class produces no messages at all.
 */
package com.sap.engine.services.ejb.deploy.verifier;

import com.sap.engine.services.ejb.util.ClassUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Vector;

public class BeanClassCheck {

  /**
   * Messages marked as warnings go into the same errors Vector as the errors, so the two differ
   * only by their text prefix.
   */
  public static void check (Class beanclass, boolean version20, Vector errors) {
    if (beanclass == null) {
      return;
    }

    int classModifiers = beanclass.getModifiers();

    /*
     * There is no public constructor with no parameters defined
     */
    boolean foundOne = false;
    // getConstructors yields only public constructors, including a default one. An empty parameter
    // array marks the no-argument constructor, and the loop stops at the first one found.
    Constructor[] constructors = beanclass.getConstructors();
    for (int i=0; i<constructors.length; i++) {
      int modifiers = constructors[i].getModifiers();
      if (Modifier.isPublic(modifiers)) {
        Class[] constructorParameterTypes = constructors[i].getParameterTypes();
        if (constructorParameterTypes.length <= 0) {
          foundOne = true;
          break;
        }
      }
    }
    if (!foundOne) {
      errors.add("Error in the bean class: There is no public constructor with no parameters defined within bean " + beanclass.getName() + ". Bean classes must have a public constructor with no parameters.");
    }

    /*
     * Defines the finalize method.
     */
    if (ClassUtils.hasMethod(beanclass, "finalize", null)) {
      errors.add("Error in the bean class: The bean class " + beanclass.getName() + " must not define the finalize() method.");
    }

    /*
     * Declared as abstract.
     */
    boolean isAbstract = Modifier.isAbstract(classModifiers);
    // version20 flips the abstractness rule. With version20 false an abstract class is reported
    // here; with it true a concrete class is reported below. For example, a public abstract class
    // passes both checks only when version20 is true.
    if (isAbstract && !version20) {
      errors.add("Error in the bean class: The bean class " + beanclass.getName() + " was found, but was declared as abstract. It must not be abstract.");
    }

    /*
     * CMP 2.x entity bean class is not declared as abstract
     */
    if (!isAbstract && version20) {
      errors.add("Error in the bean class: CMP 2.0 Entity Bean Class " + beanclass.getName() + " was found, but was declared as non abstract. It must be abstract.");
    }

    /*
     * Declared as final.
     */
    if (Modifier.isFinal(classModifiers)) {
      errors.add("Error in the bean class: Ejb Class " + beanclass.getName() + " was declared as final. It must not be defined as final.");
    }

    /*
     * Declared as public.
     */
    if (!Modifier.isPublic(classModifiers)) {
      errors.add("Error in the bean class: Ejb Class " + beanclass.getName() + " was not declared as public. It must be defined as public.");
      }

    /*
     * Static fields not defined as final
     */
    boolean badField = false;
    // getDeclaredFields covers only fields declared by this class, not inherited ones. Static
    // final fields pass, and each offending field gets its own message.
    Field[] fields = beanclass.getDeclaredFields();
    for (int i=0; i<fields.length; i++) {
      badField = false;
      // skip compiler-generated fields, whose names contain '$'
      if (fields[i].getName().indexOf("$") == -1) {
        int modif = fields[i].getModifiers();
        if (Modifier.isStatic(modif) && !Modifier.isFinal(modif)) {
          errors.add("Warning in the bean class: Field " + fields[i].getName() + " defined within bean class " + beanclass.getName() + " is defined as static, but not defined as final. " +
            "An enterprise Bean must not use read/write static fields. Using read-only static fields is allowed.");
        }
      }
    }

  }
  //End of check(Class beanclass, boolean version20, Vector errors)
}
