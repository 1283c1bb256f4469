package com.sap.ip.mmr.generate.jmi;

import com.sap.ip.mmr.foundation.JavaSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.MofClass;
import javax.jmi.model.MofPackage;

/**
 * Names of the generated package proxy of a package: both lie in the Java
 * package of the package itself; the interface is the JMI identifier of the
 * package followed by "Package", its implementation by "PackageImpl" (e.g.
 * "org.omg.cwm.objectmodel.core.CorePackage"). The interface has an
 * accessor for each class proxy, association and nested package of the
 * package; the implementation extends the repository's package and looks
 * them up through it.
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

  /**
   * Generates the package proxy interface or class of a package.
   *
   * @return the source
   */
  public JavaSource generateTemplate(MofPackage modelElement, boolean noJavaDocs, boolean generateInterfaces) {
    StringBuffer code = new StringBuffer(1000);
    String qn = generateInterfaces ? getJavaInterfaceNameQualified(modelElement) : getJavaClassNameQualified(modelElement);
    int n = qn.lastIndexOf('.');
    code.append("package ").append(qn.substring(0, n)).append(";");
    code.append(com.sap.ip.mmr.foundation.Utilities.SystemLineSeparator);
    code.append(com.sap.ip.mmr.foundation.Utilities.SystemLineSeparator);
    Generator.generateDefaultIncludes(code);
    if (!noJavaDocs) {
      Generator.generateAnnotationTemplate(code, modelElement);
    }
    String name = qn.substring(n + 1);
    List lines = new ArrayList();
    if (generateInterfaces) {
      lines.add("public interface " + name + " extends javax.jmi.reflect.RefPackage {");
    } else {
      lines.add("public class " + name + " extends com.sap.ip.mmr.m1layer.RefPackageImpl implements "
          + getJavaInterfaceNameQualified(modelElement) + " {");
      lines.add("public " + name + "(IRepository repository) {");
      lines.add("  super(repository);");
      lines.add("}");
    }
    String end = generateInterfaces ? ";" : " {";
    Iterator iter = modelElement.getContents().iterator();
    while (iter.hasNext()) {
      Object o = iter.next();
      String type = null;
      String lookup = null;
      String id = null;
      if (o instanceof MofClass) {
        id = Generator.getJMIIdentifier((MofClass) o);
        type = GeneratorClass.getJavaInterfaceNameQualified((MofClass) o);
        lookup = "refClass";
      } else if (o instanceof Association) {
        id = Generator.getJMIIdentifier((Association) o);
        type = GeneratorAssociation.getJavaInterfaceNameQualified((Association) o);
        lookup = "refAssociation";
      } else if (o instanceof MofPackage) {
        id = Generator.getJMIIdentifier((MofPackage) o);
        type = getJavaInterfaceNameQualified((MofPackage) o);
        lookup = "refPackage";
      }
      if (type != null) {
        lines.add("public " + type + " get" + id + "()" + end);
        if (!generateInterfaces) {
          lines.add("  return (" + type + ") " + lookup + "(\"" + ((javax.jmi.model.ModelElement) o).getName() + "\");");
          lines.add("}");
        }
      }
    }
    lines.add("}");
    Generator.addToCode(code, lines);
    JavaSource source = new JavaSource(qn);
    source.setSourceCode(code.toString());
    return source;
  }
}
