package com.sap.ip.mmr.generate.jmi;

import javax.jmi.model.MofClass;

/**
 * Names of the generated class proxy of a class: the interface is the Java
 * name of the class followed by "Class", its implementation by "ClassImpl".
 */
public class GeneratorClass {

  /**
   * Get the qualified name of the Java-interface of the class proxy.
   *
   * @return name as a string
   */
  public static String getJavaInterfaceNameQualified(MofClass modelElement) {
    return Generator.getJMIIdentifierQualified(modelElement) + "Class";
  }

  /**
   * Get the qualified name of the Java-class implementing the class proxy.
   *
   * @return name as a string
   */
  public static String getJavaClassNameQualified(MofClass modelElement) {
    return Generator.getJMIIdentifierQualified(modelElement) + "ClassImpl";
  }

  /**
   * Get the name of the Java-class implementing the class proxy of the
   * class with the given (Java) name.
   *
   * @return name as a string
   */
  public static String getJavaClassNameQualified(String modelElement) {
    return modelElement + "ClassImpl";
  }
}
