package com.sap.ip.mmr.generate.jmi;

import com.sap.ip.mmr.foundation.JavaSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Attribute;
import javax.jmi.model.MofClass;
import javax.jmi.model.ScopeKindEnum;

/**
 * The generated class proxy of a class: the interface is the Java name of
 * the class followed by "Class", its implementation by "ClassImpl". The
 * interface declares the create operations of a class that is not
 * abstract; the implementation extends the repository's class proxy and
 * creates the instances through it.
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

  /**
   * Generates the class proxy interface or class of a class.
   *
   * @return the source
   */
  public JavaSource generateTemplate(MofClass modelElement, boolean noJavaDocs, boolean generateInterfaces) {
    StringBuffer code = new StringBuffer(1000);
    String instance = Generator.getJMIIdentifierQualified(modelElement);
    String simple = Generator.getJMIIdentifier(modelElement);
    String name = generateInterfaces ? simple + "Class" : simple + "ClassImpl";
    Generator.generatePackageStatement(code, modelElement);
    Generator.generateDefaultIncludes(code);
    if (!noJavaDocs) {
      Generator.generateAnnotationTemplate(code, modelElement);
    }
    List lines = new ArrayList();
    if (generateInterfaces) {
      lines.add("public interface " + name + " extends javax.jmi.reflect.RefClass {");
    } else {
      lines.add("public class " + name + " extends com.sap.ip.mmr.m1layer.RefClassImpl implements "
          + getJavaInterfaceNameQualified(modelElement) + " {");
      lines.add("public " + name + "() {");
      lines.add("}");
      lines.add("public " + name + "(IRepository repository) {");
      lines.add("  super(repository);");
      lines.add("}");
    }
    if (!modelElement.isAbstract()) {
      String end = generateInterfaces ? ";" : " {";
      lines.add("public " + instance + " create" + simple + "() throws javax.jmi.reflect.JmiException" + end);
      if (!generateInterfaces) {
        lines.add("  return (" + instance + ") refCreateInstance(null);");
        lines.add("}");
      }
      // the attributes in the order of the instance class's constructor
      List params = new ArrayList();
      List args = new ArrayList();
      Iterator iter = Generator.getAllContent(modelElement).iterator();
      while (iter.hasNext()) {
        Object o = iter.next();
        if (o instanceof Attribute && ((Attribute) o).getType() != null
            && ScopeKindEnum.INSTANCE_LEVEL.equals(((Attribute) o).getScope())) {
          Attribute a = (Attribute) o;
          String param = Generator.getAttributeType(a, true) + " " + Generator.getJMIIdentifier(a);
          if (!params.contains(param)) {
            params.add(param);
            args.add(Generator.getJavaTypeAsObject(Generator.getAttributeType(a, true), Generator.getJMIIdentifier(a)));
          }
        }
      }
      if (params.size() > 0) {
        StringBuffer sig = new StringBuffer("public " + instance + " create" + simple + "(");
        StringBuffer list = new StringBuffer();
        for (int i = 0; i < params.size(); i++) {
          sig.append(i > 0 ? ", " : "").append(params.get(i));
          list.append(i > 0 ? ", " : "").append(args.get(i));
        }
        lines.add(sig + ") throws javax.jmi.reflect.JmiException" + end);
        if (!generateInterfaces) {
          lines.add("  return (" + instance + ") refCreateInstance(java.util.Arrays.asList(new java.lang.Object[] {" + list + "}));");
          lines.add("}");
        }
      }
    }
    lines.add("}");
    Generator.addToCode(code, lines);
    JavaSource source = new JavaSource(generateInterfaces ? getJavaInterfaceNameQualified(modelElement)
        : getJavaClassNameQualified(modelElement));
    source.setSourceCode(code.toString());
    return source;
  }
}
