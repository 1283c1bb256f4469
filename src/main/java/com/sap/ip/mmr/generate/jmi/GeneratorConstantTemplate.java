package com.sap.ip.mmr.generate.jmi;

import java.util.ArrayList;
import java.util.List;

import javax.jmi.model.Constant;

/**
 * Generates a constant of a class as a static final field of its JMI
 * interface; the class inherits it.
 */
public class GeneratorConstantTemplate {

  /**
   * Appends the declaration of a constant to the code of an interface.
   */
  public void generateTemplate(StringBuffer code, Constant constant, boolean noJavaDocs,
      boolean generateInterfaces) {
    if (!generateInterfaces) {
      return;
    }
    String type = Generator.getType(constant.getType(), true);
    String value = constant.getValue();
    if ("java.lang.String".equals(type)) {
      value = "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    } else if ("long".equals(type)) {
      value = value + "L";
    } else if ("float".equals(type)) {
      value = value + "F";
    }
    if (!noJavaDocs) {
      Generator.generateAnnotationTemplate(code, constant);
    }
    List lines = new ArrayList();
    lines.add("public static final " + type + " " + constant.getName().toUpperCase() + " = " + value + ";");
    lines.add("");
    Generator.addToCode(code, lines);
  }
}
