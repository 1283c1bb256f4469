package com.sap.ip.mmr.generate.jmi;

import com.sap.ip.mmr.foundation.Utilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.model.Reference;

/**
 * Generates the accessors of an instance level reference: their declarations
 * in the JMI interface, and in the class accessors that read and change the
 * links of the reference's association in the repository.
 */
public class GeneratorReferenceTemplate {

  /**
   * Appends the accessors of a reference to the code.
   */
  public void generateTemplate(StringBuffer code, Reference reference, boolean noJavaDocs,
      boolean generateInterfaces) {
    List lines = new ArrayList();
    String id = Generator.getJMIIdentifier(reference);
    String type = Generator.getFeatureType(reference.getType(), reference.getMultiplicity());
    int upper = reference.getMultiplicity().getUpper();
    String getter = GeneratorAttributeTemplate.getAccessorName(id, upper, reference.getType());
    String end = generateInterfaces ? ";" : " {";

    // The referenced end is the end at the other object: when it is the second end of the
    // association, this object is at the first end, and the links are read forward from it
    // (queryFirstEnd gives the objects at the second end of the links of an object at the first).
    AssociationEnd referencedEnd = reference.getReferencedEnd();
    Association association = (Association) referencedEnd.getContainer();
    boolean referencedIsFirst = true;
    Iterator iter = association.getContents().iterator();
    while (iter.hasNext()) {
      Object o = iter.next();
      if (o instanceof AssociationEnd) {
        referencedIsFirst = o.equals(referencedEnd);
        break;
      }
    }
    String associationId = Utilities.getUtilities().encodeQualifiedName(association.getQualifiedName());
    String query = referencedIsFirst ? "querySecondEnd" : "queryFirstEnd";

    if (!noJavaDocs) {
      Generator.generateAnnotationTemplate(code, reference);
    }
    lines.add("public " + type + " " + getter + "() throws javax.jmi.reflect.JmiException" + end);
    if (!generateInterfaces) {
      lines.add("  java.util.List list = ___repository.getAssociationsContainer(1)." + query + "(\""
          + associationId + "\", this);");
      if (upper != 1) {
        lines.add("  return list;");
      } else {
        lines.add("  return list.isEmpty() ? null : (" + type + ") list.get(0);");
      }
      lines.add("}");
    }
    if (upper == 1 && reference.isChangeable()) {
      lines.add("public void set" + Generator.convertFirstCharToUpper(id) + "(" + type
          + " newValue) throws javax.jmi.reflect.JmiException" + end);
      if (!generateInterfaces) {
        lines.add("  AssociationsContainer c = ___repository.getAssociationsContainer(1);");
        lines.add("  " + type + " old = " + getter + "();");
        String first = referencedIsFirst ? "old" : "this";
        String second = referencedIsFirst ? "this" : "old";
        lines.add("  if (old != null) c.refRemoveLink(\"" + associationId + "\", " + first + ", " + second + ");");
        first = referencedIsFirst ? "newValue" : "this";
        second = referencedIsFirst ? "this" : "newValue";
        lines.add("  if (newValue != null) c.refAddLink(\"" + associationId + "\", " + first + ", " + second + ");");
        lines.add("}");
      }
    }
    lines.add("");
    Generator.addToCode(code, lines);
  }
}
