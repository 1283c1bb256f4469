/*
 * Emits the Java source text of a JMI association, either as an interface extending RefAssociation
 * or as an implementation class, and wraps it in a JavaSource named by the matching qualified
 * name. generateTemplate appends to one StringBuffer in a fixed order: package and default
 * includes, optional annotation, type header, class-only declarations, association-specific
 * methods, class-only reflective methods rendered from a CodeContainer, and the closing brace.
 * Which specific methods appear depends on the first two association ends among the association's
 * contents, and on their multiplicity, navigability and changeability. All naming and type strings
 * come from Generator's static helpers.
 */
package com.sap.ip.mmr.generate.jmi;

import com.sap.ip.mmr.RepositoryServer;
import com.sap.ip.mmr.foundation.JavaSource;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.tc.logging.Location;

import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.model.ModelElement;

public class GeneratorAssociation {

  /**
   * Resolves the class through the cached generatorAssociationClass field. Static fields
   * initialize in textual order, so that field is still null here and the ternary sets it. It
   * keeps that value because its own declaration further down has no initializer that would reset
   * it.
   */
  private final static Location location = Utilities.getUtilities().getLocation(
      GeneratorAssociation.generatorAssociationClass == null ? (GeneratorAssociation.generatorAssociationClass = loadClass("com.sap.ip.mmr.generate.jmi.GeneratorAssociation"))
              : GeneratorAssociation.generatorAssociationClass);

  /**
   * The interface name is the association's JMI identifier unchanged; the class names below derive
   * from the same identifier.
   */
  public static String getJavaInterfaceName(Association association) {
    return Generator.getJMIIdentifier(association);
  }

  public static String getJavaInterfaceNameQualified(Association association) {
    return Generator.getJMIIdentifierQualified(association);
  }


  /**
   * The implementation class name is the JMI identifier plus a suffix; for example, identifier
   * Contains gives ContainsImpl.
   */
  public static String getJavaClassName(Association association) {

    String str = Generator.getJMIIdentifier(association) + "Impl";

    return str;
  }

  /**
   * The qualified form applies the same suffix to the qualified identifier.
   */
  public static String getJavaClassNameQualified(Association association) {

    String str = Generator.getJMIIdentifierQualified(association) + "Impl";

    return str;
  }


  /**
   * Generate the JMI template for an association
   * 
   * @param association
   *          the association
   * @return the JMI template for an association in a JavaSource, or null if
   *         errors occured
   */
  public JavaSource generateTemplate(Association association, boolean noJavaDocs, boolean generateInterfaces) {
    // Signature text passed to the error log as the reporting method's name.
    String method = "generateTemplate(Association association,boolean noJavaDocs,boolean generateInterfaces)";

    StringBuffer code = new StringBuffer(1000);
    JavaSource source = null;

    // attributes, definitions:
    String javaInterfaceName = getJavaInterfaceName(association);
    String javaInterfaceNameQualified = getJavaInterfaceNameQualified(association);
    String javaClassName = getJavaClassName(association);
    String javaClassNameQualified = getJavaClassNameQualified(association);

    // --- Generate ---

    Generator.generatePackageStatement(code, association);
    Generator.generateDefaultIncludes(code);

    // Setting noJavaDocs drops only the annotation block; the rest of the output is unchanged.
    if (!noJavaDocs) {
      Generator.generateAnnotationTemplate(code, association);
    }

    if (generateInterfaces) {
      code.append("public interface ");
      // add ClassName
      code.append(javaInterfaceName);
    }
    else {
      code.append("public class ");
      // add ClassName
      code.append(javaClassName);
    }

    // An interface extends RefAssociation. A class implements the two repository interfaces and
    // also the generated interface, which it references by its qualified name.
    if (generateInterfaces) {
      code.append(" extends javax.jmi.reflect.RefAssociation ");
    }
    else {
      code.append(" implements com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IMMRAssociation,  ");
      code.append(javaInterfaceNameQualified);
    }
    code.append(" {");
    code.append(Utilities.SystemLineSeparator);

    // Class-only member declarations come before the association methods; interfaces get none.
    if (!generateInterfaces) {
      Generator.generateTemplateRefAssociationDecl(code, association, javaClassName);
    }

    // Contents are scanned below for association ends; any other model elements among them are
    // ignored.
    List contents = Generator.getAllContent(association);

    // If the contents cannot be read, the method returns null and the partly built buffer is
    // discarded, so callers must handle a null result.
    if (contents == null) {
      // TODO problems accessing the model element
      return source;
    }

    // Ends are taken in content order. A third or later AssociationEnd is ignored.
    AssociationEnd aEnd1 = null;
    AssociationEnd aEnd2 = null;

    {
      // check contents for elements of type 'AssociationEnd';
      // only the first two association ends are used

      Iterator iter = contents.iterator();
      while (iter.hasNext()) {
        ModelElement me = (ModelElement) iter.next();

        if (me instanceof AssociationEnd) {
          if (aEnd1 == null) {
            aEnd1 = (AssociationEnd) me;
          }
          else if (aEnd2 == null) {
            aEnd2 = (AssociationEnd) me;
          }
        }
      }

    }


    // With fewer than two ends, no association methods are generated. An error is logged, but a
    // source is still produced with the header, reflective part and closing brace.
    if (aEnd1 != null && aEnd2 != null) {

      // Both end types are resolved with the true flag. They serve as parameter types, return
      // types and cast targets in every generated method.
      String aEnd1ClassName = Generator.getType(aEnd1.getType(), true);
      String aEnd2ClassName = Generator.getType(aEnd2.getType(), true);

      String aEnd1Name = Generator.getJMIIdentifier(aEnd1);
      String aEnd2Name = Generator.getJMIIdentifier(aEnd2);
      String aEnd1NameU = Generator.convertFirstCharToUpper(aEnd1Name);
      String aEnd2NameU = Generator.convertFirstCharToUpper(aEnd2Name);

      // These are the member variable names that the generated class bodies call; only the class
      // variant uses them.
      String containerVar = Generator.composeVariableName("associationImpl", true);
      String assocIdVar = Generator.composeVariableName("associationId", true);

      code.append(Utilities.SystemLineSeparator);
      code.append("// " + "specific association methods");
      code.append(Utilities.SystemLineSeparator);

      // exists Method
      code.append("public boolean exists(");
      code.append(aEnd1ClassName);
      code.append(' ');
      code.append(aEnd1Name);
      code.append(", ");
      code.append(aEnd2ClassName);
      code.append(' ');
      code.append(aEnd2Name);
      code.append(") throws javax.jmi.reflect.JmiException");

      // Every generated method follows this pattern: the interface gets the signature ending in a
      // semicolon, and the class gets the same signature followed by an inline body.
      if (generateInterfaces) {
        code.append(";");
        code.append(Utilities.SystemLineSeparator);
      }
      else {
        code.append(Utilities.SystemLineSeparator);
        code.append(" { return refLinkExists((javax.jmi.reflect.RefObject)"); // generate cast to RefObject
        code.append(aEnd1Name);
        code.append(", (javax.jmi.reflect.RefObject)");
        code.append(aEnd2Name);
        code.append("); } ");
      }

      code.append(Utilities.SystemLineSeparator);


      // get-Method for first aEnd, type 1, ordering don't care
      if (aEnd1.getMultiplicity().getUpper() == 1 && aEnd1.isNavigable()) {

        // Each end gets at most one getter, chosen by its upper multiplicity bound. Exactly 1
        // gives a single typed result; a negative (unbounded) or above-1 bound gives Collection,
        // or List when ordered. A bound of 0 matches none of the three tests, and a non-navigable
        // end gets no getter. Each getter takes the other end as its parameter.
        code.append("public ");
        code.append(aEnd1ClassName);
        code.append(" get");
        code.append(aEnd1NameU);
        code.append("(");
        code.append(aEnd2ClassName);
        code.append(' ');
        code.append(aEnd2Name);
        code.append(") throws javax.jmi.reflect.JmiException");


        if (generateInterfaces) {
          code.append(";");
          code.append(Utilities.SystemLineSeparator);
        }
        else {
          code.append(Utilities.SystemLineSeparator);
          // The generated body queries with the given second-end object and returns the first
          // element, or null when the result is null or empty. For example, ends named owner and
          // item with types Person and Thing yield Person getOwner(Thing item).
          code.append(" { Collection col = " + containerVar + ".querySecondEnd(" + assocIdVar + ", ");
          code.append(aEnd2Name);
          code.append(");");
          code.append(Utilities.SystemLineSeparator);
          code.append(aEnd1ClassName);
          code.append(" o = null;");

          code.append(Utilities.SystemLineSeparator);
          code.append("if (col != null && col.size() > 0) {");
          code.append(Utilities.SystemLineSeparator);
          code.append("  Iterator iter = col.iterator();");
          code.append(Utilities.SystemLineSeparator);
          code.append("  o = (");
          code.append(aEnd1ClassName);
          code.append(") iter.next();");
          code.append(Utilities.SystemLineSeparator);
          code.append("} else {");

          code.append("}");
          code.append(Utilities.SystemLineSeparator);
          code.append("return o;");

          code.append(Utilities.SystemLineSeparator);
          code.append("} ");
        }

        code.append(Utilities.SystemLineSeparator);
      }

      // getter method for first aEnd, type n-> ordering allowed?
      if ((aEnd1.getMultiplicity().getUpper() < 0 || aEnd1.getMultiplicity().getUpper() > 1)
          && !aEnd1.getMultiplicity().isOrdered() && aEnd1.isNavigable()) {

        // For an unordered multi-valued end, the class returns the query result directly as a
        // Collection.
        code.append("public ");
        code.append("java.util.Collection");
        code.append(" get");
        code.append(aEnd1NameU);
        code.append("(");
        code.append(aEnd2ClassName);
        code.append(' ');
        code.append(aEnd2Name);
        code.append(") throws javax.jmi.reflect.JmiException");


        if (generateInterfaces) {
          code.append(";");
          code.append(Utilities.SystemLineSeparator);
        }
        else {
          code.append(Utilities.SystemLineSeparator);
          code.append(" { return " + containerVar + ".querySecondEnd(" + assocIdVar + ", ");
          code.append(aEnd2Name);
          code.append("); } ");
        }

        code.append(Utilities.SystemLineSeparator);
      }


      // getter method for first aEnd, tpy n-> ordering allowed?
      if ((aEnd1.getMultiplicity().getUpper() < 0 || aEnd1.getMultiplicity().getUpper() > 1)
          && aEnd1.getMultiplicity().isOrdered() && aEnd1.isNavigable()) {

        // For an ordered multi-valued end, the query is the same, but its result is cast to List
        // in the generated body so callers get positional access.
        code.append("public ");
        code.append("java.util.List");
        code.append(" get");
        code.append(aEnd1NameU);
        code.append("(");
        code.append(aEnd2ClassName);
        code.append(' ');
        code.append(aEnd2Name);
        code.append(") throws javax.jmi.reflect.JmiException");


        if (generateInterfaces) {
          code.append(";");
          code.append(Utilities.SystemLineSeparator);
        }
        else {
          code.append(Utilities.SystemLineSeparator);
          code.append(" { return (java.util.List) " + containerVar + ".querySecondEnd(" + assocIdVar + ", ");
          code.append(aEnd2Name);
          code.append("); } ");
        }

        code.append(Utilities.SystemLineSeparator);
      }


      // get-Method for the second aEnd, type 1, ordering don't care
      if (aEnd2.getMultiplicity().getUpper() == 1 && aEnd2.isNavigable()) {
        // These mirror the first end's getters with the roles swapped: the second end's getter
        // takes the first end as its parameter and calls queryFirstEnd.
        code.append("public ");
        code.append(aEnd2ClassName);
        code.append(" get");
        code.append(aEnd2NameU);
        code.append("(");
        code.append(aEnd1ClassName);
        code.append(' ');
        code.append(aEnd1Name);
        code.append(") throws javax.jmi.reflect.JmiException");

        if (generateInterfaces) {
          code.append(";");
          code.append(Utilities.SystemLineSeparator);
        }
        else {
          code.append(Utilities.SystemLineSeparator);
          // This uses the same first-element-or-null pattern as the first end's single-valued
          // getter.
          code.append(" { Collection col = " + containerVar + ".queryFirstEnd(" + assocIdVar + ", ");
          code.append(aEnd1Name);
          code.append(");");
          code.append(Utilities.SystemLineSeparator);
          code.append(aEnd2ClassName);
          code.append(" o = null;");

          code.append(Utilities.SystemLineSeparator);
          code.append("if (col != null && col.size() > 0) {");
          code.append(Utilities.SystemLineSeparator);
          code.append("  Iterator iter = col.iterator();");
          code.append(Utilities.SystemLineSeparator);
          code.append("  o = (");
          code.append(aEnd2ClassName);
          code.append(") iter.next();");
          code.append(Utilities.SystemLineSeparator);
          code.append("}");

          code.append(Utilities.SystemLineSeparator);
          code.append("return o;");
          code.append(Utilities.SystemLineSeparator);
          code.append("} ");
        }

        code.append(Utilities.SystemLineSeparator);
      }


      // getter method for second aEnd, type n-> ordering allowed ?
      if ((aEnd2.getMultiplicity().getUpper() < 0 || aEnd2.getMultiplicity().getUpper() > 1)
          && !aEnd2.getMultiplicity().isOrdered() && aEnd2.isNavigable()) {
        code.append("public ");
        code.append("java.util.Collection");
        code.append(" get");
        code.append(aEnd2NameU);
        code.append("(");
        code.append(aEnd1ClassName);
        code.append(' ');
        code.append(aEnd1Name);
        code.append(") throws javax.jmi.reflect.JmiException");

        if (generateInterfaces) {
          code.append(";");
          code.append(Utilities.SystemLineSeparator);
        }
        else {
          code.append(Utilities.SystemLineSeparator);
          code.append(" { return " + containerVar + ".queryFirstEnd(" + assocIdVar + ", ");
          code.append(aEnd1Name);
          code.append("); } ");
        }

        code.append(Utilities.SystemLineSeparator);
      }

      // getter method for second aEnd, type n-> ordering allowed ?
      if ((aEnd2.getMultiplicity().getUpper() < 0 || aEnd2.getMultiplicity().getUpper() > 1)
          && aEnd2.getMultiplicity().isOrdered() && aEnd2.isNavigable()) {
        code.append("public ");
        code.append("java.util.List");
        code.append(" get");
        code.append(aEnd2NameU);
        code.append("(");
        code.append(aEnd1ClassName);
        code.append(' ');
        code.append(aEnd1Name);
        code.append(") throws javax.jmi.reflect.JmiException");

        if (generateInterfaces) {
          code.append(";");
          code.append(Utilities.SystemLineSeparator);
        }
        else {
          code.append(Utilities.SystemLineSeparator);
          code.append(" { return (java.util.List) " + containerVar + ".queryFirstEnd(" + assocIdVar + ", ");
          code.append(aEnd1Name);
          code.append("); } ");
        }

        code.append(Utilities.SystemLineSeparator);
      }


      // add Method
      if (aEnd1.isChangeable() && aEnd2.isChangeable()) {
        // add and remove are generated only when both ends are changeable; if either end is not
        // changeable, neither method appears. Their class bodies delegate to refAddLink and
        // refRemoveLink.
        code.append("public boolean add(");
        code.append(aEnd1ClassName);
        code.append(' ');
        code.append(aEnd1Name);
        code.append(", ");
        code.append(aEnd2ClassName);
        code.append(' ');
        code.append(aEnd2Name);
        code.append(") throws javax.jmi.reflect.JmiException");

        if (generateInterfaces) {
          code.append(";");
          code.append(Utilities.SystemLineSeparator);
        }
        else {
          code.append(Utilities.SystemLineSeparator);
          code.append(" { return refAddLink((javax.jmi.reflect.RefObject)"); // generate cast to RefObject
          code.append(aEnd1Name);
          code.append(", (javax.jmi.reflect.RefObject)");
          code.append(aEnd2Name);
          code.append("); } ");
        }

        code.append(Utilities.SystemLineSeparator);
      }


      // remove Method
      if (aEnd1.isChangeable() && aEnd2.isChangeable()) {
        code.append("public boolean remove(");
        code.append(aEnd1ClassName);
        code.append(' ');
        code.append(aEnd1Name);
        code.append(", ");
        code.append(aEnd2ClassName);
        code.append(' ');
        code.append(aEnd2Name);
        code.append(") throws javax.jmi.reflect.JmiException");


        if (generateInterfaces) {
          code.append(";");
          code.append(Utilities.SystemLineSeparator);
        }
        else {
          code.append(Utilities.SystemLineSeparator);
          code.append(" { return refRemoveLink((javax.jmi.reflect.RefObject)"); // generate cast to RefObject
          code.append(aEnd1Name);
          code.append(", (javax.jmi.reflect.RefObject)");
          code.append(aEnd2Name);
          code.append("); } ");
        }

        code.append(Utilities.SystemLineSeparator);
      }


    }
    else {

      // The logged arguments include both ends, either of which may be null here.
      RepositoryServer.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText("2504"),
          new Object[] { association, aEnd1, aEnd2 });

    }

    code.append(Utilities.SystemLineSeparator);

    // Reflective method bodies are built into a fresh CodeContainer and rendered by its toString,
    // which writes all methods first and then all templates. Interfaces skip this step.
    if (!generateInterfaces) {
      CodeContainer cc = new CodeContainer();
      Generator.generateTemplateRefAssociation(cc, association, javaClassName);
      code.append(cc.toString());
    }

    // This brace closes the generated type. It must follow the container output so the reflective
    // methods land inside the type.
    code.append("}");

    code.append(Utilities.SystemLineSeparator);

    // The JavaSource is named by the qualified name of the type declared in the header, either the
    // interface or the Impl class.
    if (generateInterfaces) {
      source = new JavaSource(javaInterfaceNameQualified);
    }
    else {
      source = new JavaSource(javaClassNameQualified);
    }

    // The whole buffer becomes the source text only after the closing brace and final separator
    // are appended.
    source.setSourceCode(code.toString());


    return source;
  }



  static Class generatorAssociationClass;

  /**
   * A missing class is turned into NoClassDefFoundError, an unchecked error, so the lookup can run
   * inside the static initializer of location without a checked exception.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
