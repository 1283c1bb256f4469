package com.sap.ip.mmr.generate.jmi;

import javax.jmi.model.MofPackage;

/**
 * Names of the generated package proxy of a package: both lie in the Java
 * package of the package itself; the interface is the JMI identifier of the
 * package followed by "Package", its implementation by "PackageImpl" (e.g.
 * "org.omg.cwm.objectmodel.core.CorePackage").
 */
public class GeneratorPackage {

  /**
   * Returns the qualified name of the Java package of the package, followed
   * by a dot and the JMI identifier of the package.
   */
  private static String getJavaNamePrefix(MofPackage modelElement) {
    String qn = Generator.getJMIIdentifierQualified(modelElement);
    String id = Generator.getJMIIdentifier(modelElement);
    return qn.substring(0, qn.length() - id.length()) + id.toLowerCase() + "." + id;
  }

  /**
   * Get the qualified name of the Java-interface of the package proxy.
   *
   * @return name as a string
   */
  public static String getJavaInterfaceNameQualified(MofPackage modelElement) {
    return getJavaNamePrefix(modelElement) + "Package";
  }

  /**
   * Get the qualified name of the Java-class implementing the package proxy.
   *
   * @return name as a string
   */
  public static String getJavaClassNameQualified(MofPackage modelElement) {
    return getJavaNamePrefix(modelElement) + "PackageImpl";
  }
}
