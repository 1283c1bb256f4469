/*
 * Builds the Java source text for one JMI structure type, either as an interface extending
 * javax.jmi.reflect.RefStruct or as an "Impl" class implementing that interface. generateTemplate
 * writes the package line, the optional annotation and the type header, then gathers the type's
 * StructureFields into a list of AttributeWithType entries. In class mode it also writes private
 * fields and constructors. It then passes the same list to generateTemplateSpecific for getters
 * and to generateTemplateRef for reflective methods, equals and hashCode, which are written in
 * class mode only. Field order follows Generator.getAllContent, so constructor parameters, getters
 * and refFieldNames all share that order.
 */
package com.sap.ip.mmr.generate.jmi;

import com.sap.ip.mmr.foundation.JavaSource;
import com.sap.ip.mmr.foundation.Utilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.model.StructureField;
import javax.jmi.model.StructureType;

/** <p>Generate code templates for StructureTypes.</p>
 *
 */
public class GeneratorStructureType {

  public static String getJavaInterfaceName(StructureType structureType) {
    return Generator.getJMIIdentifier(structureType);
  }

  public static String getJavaInterfaceNameQualified(StructureType structureType) {
    return Generator.getJMIIdentifierQualified(structureType);
  }

  /**
   * The class name is the interface's JMI identifier plus "Impl", e.g. "Point" becomes
   * "PointImpl", so each class sits beside its interface under a predictable name.
   */
  public static String getJavaClassName(StructureType structureType) {
    return Generator.getJMIIdentifier(structureType) + "Impl";
  }

  public static String getJavaClassNameQualified(StructureType structureType) {
    return Generator.getJMIIdentifierQualified(structureType) + "Impl";
  }

  /** Generate JavaSource for structureType.
   *  @param noJavaDocs Do not generate JavaDoc comments for methods, fields, etc.
   *  @param generateInterfaces Generate interfaces else classes
   */
  public JavaSource generateTemplate(StructureType structureType, boolean noJavaDocs, boolean generateInterfaces) {
    // The capacity of 1000 only sizes the buffer; the StringBuffer grows past it as needed.
    StringBuffer code = new StringBuffer(1000);
    String javaInterfaceName = getJavaInterfaceName(structureType);
    String javaInterfaceNameQualified = getJavaInterfaceNameQualified(structureType);
    String javaClassName = getJavaClassName(structureType);
    String javaClassNameQualified = getJavaClassNameQualified(structureType);

    // The package statement must come first; the annotation is written only when JavaDocs are
    // wanted.
    Generator.generatePackageStatement(code, structureType);
    if (! noJavaDocs) {
      Generator.generateAnnotationTemplate(code, structureType);
    }

    // The header is assembled by two checks of the same flag, e.g. "public interface Point extends
    // javax.jmi.reflect.RefStruct {" or "public class PointImpl implements a.b.Point {".
    if (generateInterfaces) {
      code.append("public interface ");
      code.append(javaInterfaceName);
    }
    else {
      code.append("public class ");
      code.append(javaClassName);
    }
    if (generateInterfaces) {
      code.append(" extends javax.jmi.reflect.RefStruct ");
    }
    else {
      code.append(" implements ");
      code.append(javaInterfaceNameQualified);
    }
    code.append(" {");
    code.append(Utilities.SystemLineSeparator);
    code.append(Utilities.SystemLineSeparator);

    // get all StructureFields
    List fields = new ArrayList();
    // Only StructureField elements are kept and others in the content are skipped. The field's
    // type text is resolved with the same interface/class flag, and the model type is kept on the
    // entry because generateTemplateSpecific needs it to name the getter.
    for (Iterator iter=Generator.getAllContent(structureType).iterator(); iter.hasNext(); ) {
      ModelElement me = (ModelElement) iter.next();
      if (me instanceof StructureField) {
        StructureField sf = (StructureField) me;
        AttributeWithType awt = new AttributeWithType(Generator.getJMIIdentifier(sf), Generator.getType(sf.getType(), generateInterfaces));
        awt.setClassifier(sf.getType());
        fields.add(awt);
      }
    }

    // create fields
    if (! generateInterfaces) {
      code.append("// structure fields");
      code.append(Utilities.SystemLineSeparator);
      for (Iterator iter=fields.iterator(); iter.hasNext(); ) {
        AttributeWithType awt = (AttributeWithType) iter.next();
        // The variable name comes from composeVariableName(name, false), the same call used by the
        // constructors, getters, refGetValue, equals and hashCode, so they all refer to this one
        // field.
        code.append("private " + awt.getType() + " " +
          Generator.composeVariableName(awt.getName(), false) + ";");
        code.append(Utilities.SystemLineSeparator);
      }
      code.append(Utilities.SystemLineSeparator);
    }

    // create constructors
    if (! generateInterfaces) {
      code.append("// constructors");
      code.append(Utilities.SystemLineSeparator);
      // The no-argument and repository constructors have empty bodies, so the fields keep Java
      // default values.
      code.append("public ");
      code.append(javaClassName);
      code.append("() {}");
      code.append(Utilities.SystemLineSeparator);

      code.append("public ");
      code.append(javaClassName);
      code.append("(");
      code.append("com.sap.ip.mmr.IRepository repository");
      code.append(") {}");
      code.append(Utilities.SystemLineSeparator);

      if (! fields.isEmpty()) {
      code.append("public ");
      code.append(javaClassName);
      code.append("(");
      // Parameters use the field name with a lowercased first char; e.g. "Size" becomes "size".
      // With no fields these constructors would duplicate the two above, so they are skipped.
      for (Iterator iter=fields.iterator(); iter.hasNext(); ) {
        AttributeWithType awt = (AttributeWithType) iter.next();
        String paramName = Generator.convertFirstCharToLower(awt.getName());
        code.append(awt.getType()); code.append(" "); code.append(paramName);
        // The comma goes only between parameters, so the last one has none.
        if (iter.hasNext()) code.append(", ");
      }
      code.append(") {");
      code.append(Utilities.SystemLineSeparator);
      for (Iterator iter=fields.iterator(); iter.hasNext(); ) {
        AttributeWithType awt = (AttributeWithType) iter.next();
        String variable = Generator.composeVariableName(awt.getName(), false);
        String paramName = Generator.convertFirstCharToLower(awt.getName());
        code.append("  "); code.append(variable); code.append(" = ");
        code.append(paramName);
        code.append(";");
        code.append(Utilities.SystemLineSeparator);
      }
      code.append("}");
      code.append(Utilities.SystemLineSeparator);

      // The repository comes first, so each field parameter is preceded by ", ". The repository
      // argument is not stored; the body only assigns the fields.
      code.append("public ");
      code.append(javaClassName);
      code.append("(");
      code.append("com.sap.ip.mmr.IRepository repository");
      for (Iterator iter=fields.iterator(); iter.hasNext(); ) {
        AttributeWithType awt = (AttributeWithType) iter.next();
        String paramName = Generator.convertFirstCharToLower(awt.getName());
        code.append(", ");
        code.append(awt.getType()); code.append(" "); code.append(paramName);
      }
      code.append(") {");
      code.append(Utilities.SystemLineSeparator);
      for (Iterator iter=fields.iterator(); iter.hasNext(); ) {
        AttributeWithType awt = (AttributeWithType) iter.next();
        String variable = Generator.composeVariableName(awt.getName(), false);
        String paramName = Generator.convertFirstCharToLower(awt.getName());
        code.append("  "); code.append(variable); code.append(" = ");
        code.append(paramName);
        code.append(";");
        code.append(Utilities.SystemLineSeparator);
      }
      code.append("}");
      code.append(Utilities.SystemLineSeparator);
      }
      code.append(Utilities.SystemLineSeparator);
    }

    // Getters are written in both modes, while generateTemplateRef adds nothing for interfaces.
    generateTemplateSpecific(fields, code, generateInterfaces);
    generateTemplateRef(fields, code, generateInterfaces);

    code.append("}");
    code.append(Utilities.SystemLineSeparator);

    // The JavaSource is named by the qualified name of whichever type was declared in the header.
    JavaSource source = null;
    if (generateInterfaces) {
      source = new JavaSource(javaInterfaceNameQualified);
    }
    else {
      source = new JavaSource(javaClassNameQualified);
    }
    source.setSourceCode(code.toString());
    return source;
  }

  /**
   * Each field gets one getter named by GeneratorAttributeTemplate.getAccessorName with the stored
   * classifier. In interface mode it is an abstract declaration ending in ";", and in class mode a
   * body returning the private variable. A blank line follows each getter, and all lines go to the
   * buffer together through Generator.addToCode.
   */
  private void generateTemplateSpecific(List fields, StringBuffer code, boolean generateInterfaces) {
    List lines = new ArrayList(100);

    lines.add("// structure type specific methods");
    for (Iterator iter=fields.iterator(); iter.hasNext(); ) {
      AttributeWithType awt = (AttributeWithType) iter.next();
      String end = ";"; if (! generateInterfaces) end = " {";
      lines.add("public " + awt.getType() + " " +
        GeneratorAttributeTemplate.getAccessorName(awt.getName(),
        1, awt.getClassifier()) +
        "() throws javax.jmi.reflect.JmiException" + end);
      if (! generateInterfaces) {
        lines.add("  return " + Generator.composeVariableName(awt.getName(), false) + ";");
        lines.add("}");
      }
      lines.add("");
    }

    Generator.addToCode(code, lines);
  }

  private void generateTemplateRef(List fields, StringBuffer code, boolean generateInterfaces) {
    // Interfaces receive none of these method bodies, so nothing is emitted for them.
    if (generateInterfaces) return;
    List lines = new ArrayList(100);

    lines.add("// structure type reflective methods");

    // reflective method refFieldNames
    lines.add("public java.util.List refFieldNames() {");
    // The list capacity is written in as the field count literal, and names are added in model
    // order, e.g. fields X and Y give list.add("X"); list.add("Y").
    lines.add("  java.util.List list = new java.util.ArrayList(" + fields.size() + ");");
    for (Iterator iter=fields.iterator(); iter.hasNext(); ) {
      AttributeWithType awt = (AttributeWithType) iter.next();
      lines.add("  list.add(\"" + awt.getName() + "\");");
    }
    lines.add("  return list;");
    lines.add("}");

    // reflective method refGetValue
    lines.add("public java.lang.Object refGetValue(java.lang.String fieldName) {");
    // The first field opens an "if", later ones chain "else if", so at most one branch returns.
    // With no fields only a plain block returning null is emitted.
    boolean flag = false;
    for (Iterator iter=fields.iterator(); iter.hasNext(); ) {
      AttributeWithType awt = (AttributeWithType) iter.next();
      // compareTo(...) == 0 is an exact, case-sensitive name match. The value goes through
      // getJavaTypeAsObject, so the method always returns an Object.
      String cmp = "fieldName.compareTo(\"" + awt.getName() + "\") == 0";
      String ret = "  return " + Generator.
        getJavaTypeAsObject(awt.getType(),
          Generator.composeVariableName(awt.getName(), false)
        ) + ";";
      // With fields X and Y this emits if (X) {...} else if (Y) {...} else { return null; }, so an
      // unknown field name yields null.
      if (! flag) {
        lines.add("if (" + cmp + ") {");
        lines.add(ret);
        flag = true;
      }
      else {
        lines.add("else if (" + cmp + ") {");
        lines.add(ret);
      }
      lines.add("}");
    }
    lines.add(flag ? "else {" : "{");
    lines.add("  return null;");
    lines.add("}");
    lines.add("}");

    // reflective method refTypeName
    lines.add("public java.util.List refTypeName() {");
    // The type name is derived at run time from the generated class's own name through
    // Utilities.decodeQualifiedName.
    lines.add( " return com.sap.ip.mmr.foundation.Utilities." +
               "getUtilities().decodeQualifiedName(" +
               "this.getClass().getName());");
    lines.add("}");

    // java method equals
    lines.add("public boolean equals(java.lang.Object other) {");
    // A null argument, a non-RefStruct or a different runtime class name returns false before any
    // field is compared.
    lines.add("  if (other == null) {");
    lines.add("     return false;");
    lines.add("  }");
    lines.add("  if (!(other instanceof javax.jmi.reflect.RefStruct)) {");
    lines.add("     return false;");
    lines.add("  }");
    lines.add("  javax.jmi.reflect.RefStruct rs = (javax.jmi.reflect.RefStruct) other;");
    lines.add("  if (getClass().getName().compareTo(rs.getClass().getName()) != 0) {");
    lines.add("     return false;");
    lines.add("  }");
    for (Iterator iter=fields.iterator(); iter.hasNext(); ) {
      AttributeWithType awt = (AttributeWithType) iter.next();
      String var = Generator.
        getJavaTypeAsObject(awt.getType(),
          Generator.composeVariableName(awt.getName(), false));
      // Each field compares its own boxed value with rs.refGetValue(name): both null counts as
      // equal, own null against non-null is unequal, and otherwise equals decides.
      lines.add(
        "  if (" + var + " == null && rs.refGetValue(\"" + awt.getName() + "\")" +
        " != null) {");
      lines.add("     return false;");
      lines.add("  }");
      lines.add(
        "  if (" + var + " != null && !(" + var +
        ".equals(rs.refGetValue(\"" +
        awt.getName() + "\")))) {");
      lines.add("     return false;");
      lines.add("  }");
    }
    lines.add("  return true;");
    lines.add("}");

    // java method hashCode
    lines.add("public int hashCode() {");
    // hashCode combines the same boxed field values that equals compares.
    lines.add("  int hash = 0;");
    for (Iterator iter=fields.iterator(); iter.hasNext(); ) {
      AttributeWithType awt = (AttributeWithType) iter.next();
      String var = Generator.
        getJavaTypeAsObject(awt.getType(),
          Generator.composeVariableName(awt.getName(), false));
      // Starting from 0, each field does hash = 31 * hash + fieldHash, e.g. field hashes 3 and 5
      // give 31*0+3 = 3, then 31*3+5 = 98.
      lines.add("  hash = 31 * hash + (" + var + " == null ? 0 : " + var + ".hashCode());");
    }
    lines.add("  return hash;");
    lines.add("}");

    Generator.addToCode(code, lines);
  }

}
