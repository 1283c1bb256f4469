package com.sap.ip.mmr.generate.jmi;


import java.util.ArrayList;
import java.util.List;

import javax.jmi.model.Attribute;
import javax.jmi.model.Classifier;
import javax.jmi.model.PrimitiveType;

/**
 * Generates the accessors of an instance level attribute: their declarations
 * in the JMI interface, and in the class a variable with the accessors that
 * read and change it.
 */
public class GeneratorAttributeTemplate {

  /**
   * Returns the name of the read accessor of a feature: "is" and the name for
   * a single boolean (the name itself when it starts with "is"), else "get"
   * and the name.
   *
   * @param name  the JMI identifier of the feature
   * @param upper the upper bound of its multiplicity
   * @param type  its type
   */
  public static String getAccessorName(String name, int upper, Classifier type) {
    if (upper == 1 && type instanceof PrimitiveType && "Boolean".equals(type.getName())) {
      if (name.startsWith("is") && name.length() > 2 && Character.isUpperCase(name.charAt(2))) {
        return name;
      }
      return "is" + Generator.convertFirstCharToUpper(name);
    }
    return "get" + Generator.convertFirstCharToUpper(name);
  }

  /**
   * Appends the accessors of an attribute to the code.
   */
  public void generateTemplate(StringBuffer code, Attribute attribute, boolean noJavaDocs,
      boolean generateInterfaces) {
    List lines = new ArrayList();
    String id = Generator.getJMIIdentifier(attribute);
    String type = Generator.getAttributeType(attribute, generateInterfaces);
    int upper = attribute.getMultiplicity().getUpper();
    String var = Generator.composeVariableName(id, false);
    String getter = getAccessorName(id, upper, attribute.getType());
    String end = generateInterfaces ? ";" : " {";

    if (!generateInterfaces) {
      lines.add("private " + type + " " + var + (upper != 1 ? " = new java.util.ArrayList();" : ";"));
    }
    if (!noJavaDocs) {
      StringBuffer doc = new StringBuffer();
      Generator.generateAnnotationTemplate(doc, attribute);
      code.append(doc);
    }
    lines.add("public " + type + " " + getter + "() throws javax.jmi.reflect.JmiException" + end);
    if (!generateInterfaces) {
      lines.add("  return " + var + ";");
      lines.add("}");
    }
    if (upper == 1 && attribute.isChangeable()) {
      lines.add("public void set" + Generator.convertFirstCharToUpper(id) + "(" + type
          + " newValue) throws javax.jmi.reflect.JmiException" + end);
      if (!generateInterfaces) {
        lines.add("  " + var + " = newValue;");
        lines.add("  set___State(StateEnum.STATE_CHANGED);");
        lines.add("}");
      }
    }
    lines.add("");
    Generator.addToCode(code, lines);
  }
}
