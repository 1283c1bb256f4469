package com.sap.ip.mmr.generate.jmi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.DirectionKindEnum;
import javax.jmi.model.Operation;
import javax.jmi.model.Parameter;

/**
 * Generates the declaration of an instance level operation in the JMI
 * interface. The model holds no code for an operation: a class gets its
 * implementation from the model's "com.sap.ip.mmr.OperationJava" tags, which
 * the class generator adds.
 */
public class GeneratorOperationTemplate {

  /**
   * Appends the declaration of an operation to the code of an interface.
   */
  public void generateTemplate(StringBuffer code, Operation operation, boolean noJavaDocs,
      boolean generateInterfaces) {
    if (!generateInterfaces) {
      return;
    }
    String returnType = "void";
    List params = new ArrayList();
    Iterator iter = operation.getContents().iterator();
    while (iter.hasNext()) {
      Object o = iter.next();
      if (o instanceof Parameter) {
        Parameter p = (Parameter) o;
        String type = Generator.getFeatureType(p.getType(), p.getMultiplicity());
        if (DirectionKindEnum.RETURN_DIR.equals(p.getDirection())) {
          returnType = type;
        } else {
          params.add(type + " " + Generator.getJMIIdentifier(p));
        }
      }
    }
    if (!noJavaDocs) {
      Generator.generateAnnotationTemplate(code, operation);
    }
    StringBuffer line = new StringBuffer("public ");
    line.append(returnType).append(' ').append(Generator.getJMIIdentifier(operation)).append('(');
    for (int i = 0; i < params.size(); i++) {
      line.append(i > 0 ? ", " : "").append(params.get(i));
    }
    line.append(") throws javax.jmi.reflect.JmiException;");
    List lines = new ArrayList();
    lines.add(line.toString());
    lines.add("");
    Generator.addToCode(code, lines);
  }
}
