package com.sap.ip.mmr.generate.jmi;

import com.sap.ip.mmr.foundation.JavaSource;
import com.sap.ip.mmr.foundation.Utilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.jmi.model.Attribute;
import javax.jmi.model.Classifier;
import javax.jmi.model.Constant;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.model.Namespace;
import javax.jmi.model.Operation;
import javax.jmi.model.Reference;
import javax.jmi.model.ScopeKindEnum;
import javax.jmi.model.Tag;
import javax.jmi.model.VisibilityKindEnum;

/**
 * Generates a Java template (source code) for an JMI element MofClass. Allows
 * also to retrieve the name of the JavaStub and JavaTemplate (java-element),
 * which are generated from a MofClass.
 */
public class GeneratorInstance {

  /**
   * Default constructor
   */
  public GeneratorInstance() {
  }

  /**
   * Get the name of the Java-interface representing this model element
   * 
   * @return name as a string
   */
  public static String getJavaInterfaceName(MofClass modelElement) {
    return (Generator.getJMIIdentifier(modelElement));
  }

  /**
   * Get the name of the Java-interface representing this model element
   * 
   * @return name as a string
   */
  public static String getJavaInterfaceNameQualified(MofClass modelElement) {
    return (Generator.getJMIIdentifierQualified(modelElement));
  }

  /**
   * Get the name of the Java-class representing the template, which extends the
   * the Java-stub.
   * 
   * @return name as a string
   */
  public static String getJavaClassName(MofClass contextModelElement) {
    // The template class name is always the JMI identifier with "Impl" appended; for example,
    // "Foo" becomes "FooImpl".
    return (new StringBuffer().append(
        Generator.getJMIIdentifier(contextModelElement)).append("Impl").toString());
  }

  /**
   * Get the name of the Java-class representing the template, which extends the
   * the Java-stub.
   * 
   * @return name as a string
   */
  public static String getJavaClassNameQualified(MofClass contextModelElement) {
    return (new StringBuffer()
        .append(Generator.getJMIIdentifierQualified(contextModelElement)).append("Impl")
        .toString());
  }

  /**
   * Get the name of the Java-class representing the template, which extends the
   * the Java-stub.
   * 
   * @return name as a string
   */
  public static String getJavaClassNameQualified(String contextModelElement) {
    // The given name is used as it stands, so it must already be the qualified interface name for
    // the result to match the MofClass variant.
    return (new StringBuffer().append(contextModelElement).append("Impl")
        .toString());
  }

  /**
   * Generate the code of the MofClass (template)
   * 
   * @param modelElement: the modelelement that is a mofobject of type
   *   MofClass. A failure situation occurs, when modelElement is not a 
   *   MofClass.
   * @param noJavaDocs: true : Are no JavaDoc (annotations etc/). 
   *   false: Do you want to see JavaDocs?
    * @param generateInterfaces:  true: Generate the "simple" JMI interfaces, 
    * that are required to satisfy model and methods referred in this model.
    * false: Returns the associcated Java template class.
    * @return the generated source, or null if a template class is requested
    * for an abstract MofClass
   */
  public JavaSource generateTemplate(MofClass modelElement, boolean noJavaDocs,
      boolean generateInterfaces) {

    StringBuffer code = new StringBuffer(1000); // generated code
    JavaSource source = null;
    
    // Abstract classes get no template class, so null is returned and no code is built; interfaces
    // are still generated for them.
    if (!generateInterfaces) {
      if (modelElement.isAbstract()) {
        return null;
      }
    }

    // Only this class's own contents are used for constants, and for interface generation, because
    // generated interfaces inherit their supertypes' members through "extends".
    List contents = modelElement.getContents(); // needed in second
                                                //  run --> save information
    Collection superTypesAll = Generator.getAllSupertypes(modelElement);
    List contentsAll = new ArrayList();
    // For a template class, supertype contents are added first and own contents last, so inherited
    // features come out before own ones in every section and in the constructor's parameter list.
    if (!generateInterfaces) {
      Iterator superTypeIter = superTypesAll.iterator();
      while (superTypeIter.hasNext()) {
        ModelElement me = (ModelElement) superTypeIter.next();
        if (me instanceof Namespace) {
          contentsAll.addAll(((Namespace) me).getContents());
        }
      }
    }  // include the content (features) of all supertypes
    contentsAll.addAll(contents);  // include also the features of this object

    String javaInterfaceName = getJavaInterfaceName(modelElement);
    String javaInterfaceNameQualified = 
      getJavaInterfaceNameQualified(modelElement);
    String javaClassName = getJavaClassName(modelElement);
    String javaClassNameQualified = getJavaClassNameQualified(modelElement);
    
    // package statement
    Generator.generatePackageStatement(code, modelElement); 

    // generate default includes
    Generator.generateDefaultIncludes(code);

    // generate additional includes
    Iterator iter = contentsAll.iterator();
    Tag tag;
    Set imports = new HashSet();
    while (iter.hasNext()) {
      Object o = iter.next();
      if (o instanceof Tag) { // oh, there  is a tag?
        tag = (Tag) o;
        if (tag.getTagId().compareTo("com.sap.ip.mmr.ImportStatementsJava") == 0) {
          // generate a comment about this import statement !!!
          code.append("// These new import statements are included by the tag" +
              " tagId=");
          code.append(tag.getTagId());
          code.append(", name=");
          code.append(Generator.getJMIIdentifier(tag));
          code.append(Utilities.SystemLineSeparator);
          // generate all specified imports
          Iterator iter1 = tag.getValues().iterator();
          while (iter1.hasNext()) {
            String importString = (String) iter1.next();
            // An import naming this element's own interface or Impl class is skipped, because
            // importing the type being generated is pointless and could clash with its own
            // declaration.
            if (importString.compareTo(
                getJavaInterfaceNameQualified(modelElement)) == 0 ) {
              // don't write an import statement for myself
            } else if (importString.compareTo(
                getJavaClassNameQualified(modelElement)) == 0 ) {
              // don't write an import statement for myself
            } else if (!imports.contains(importString)) { // import statement not yet generated
              // a java import statement
              code.append("import ");
              code.append(importString);
              code.append(";");
              code.append(Utilities.SystemLineSeparator);
              imports.add(importString); // to avoid duplicates
            }
          }
          // The blank line is written once per matching tag, even if every import it lists was
          // skipped.
          code.append(Utilities.SystemLineSeparator);
        }
      }
    }          

    if (!noJavaDocs) {
      Generator.generateAnnotationTemplate(code, modelElement);
    }

    if (generateInterfaces) {
      code.append("public interface "); // generate name (java interface)
      code.append(javaInterfaceName); // generate name (java interface)
    } else {
      code.append("public class "); // generate name (javaClassName)
      code.append(javaClassName); // generate name (javaClassName)
    }
    
    if (generateInterfaces) {
      code.append(" extends "); // generate extends declaration
      List superTypes = modelElement.getSupertypes();
      iter = superTypes.iterator();
      // An interface with no supertypes extends RefObject, so every generated interface ends up as
      // a JMI reflective object.
      if (!iter.hasNext()) { // it does not exists
        // has no super-type --> RefObject
        code.append("javax.jmi.reflect.RefObject"); 
      } else {
        while (iter.hasNext()) {
          Classifier type = (Classifier) iter.next();
          code.append(Generator.getJMIIdentifierQualified(type)); 
          if (iter.hasNext()) {
            code.append(", "); 
          }
        }
      }
    } else {  // normal implementation of the JMI interface
      // The template implements both IMMRObject and its own JMI interface; supertype interfaces
      // are reached through that interface's extends clause.
      code.append(" implements com.sap.ip.mmr.m1layer.IMMRObject, "); 
      code.append(javaInterfaceNameQualified); 
    }

    code.append(" {");
    code.append(Utilities.SystemLineSeparator);

    // generate the RefBaseObject declaration
    if (!generateInterfaces) {  // generate RefBaseObject declaration
      Generator.generateTemplateRefObjectDecl(code, modelElement, javaClassName, false);
    }

    code.append(Utilities.SystemLineSeparator);
    // constants    
    code.append("// constants"); 
    code.append(Utilities.SystemLineSeparator);
    // Constants are taken only from own contents, even in template classes, so inherited constants
    // are not repeated.
    iter = contents.iterator();
    ModelElement me;
    while (iter.hasNext()) {
      me = (ModelElement) iter.next();
      if (me instanceof Constant) {
        Generator.getGeneratorConstantTemplate().generateTemplate(code,
            (Constant) me, noJavaDocs, generateInterfaces);
      }
    }

    // Generate the instance level features: Attributes
    code.append(Utilities.SystemLineSeparator);
    code.append("// instance level attributes"); 
    code.append(Utilities.SystemLineSeparator);
    if (generateInterfaces) {
      iter = contents.iterator();
    } else {
      iter = contentsAll.iterator();      
    }    
    while (iter.hasNext()) {
      me = (ModelElement) iter.next();
      if (me instanceof Attribute) {
        // Classifier-level attributes, references and operations are skipped in all three feature
        // sections.
        if (ScopeKindEnum.INSTANCE_LEVEL
            .equals(((Attribute) me).getScope())) {
          Generator.getGeneratorAttributeTemplate().generateTemplate(
              code, 
              (Attribute) me, 
              noJavaDocs, 
              generateInterfaces);
        }
      }
    }

    // Generate the instance level features: References
    code.append(Utilities.SystemLineSeparator);
    code.append("// instance level references"); 
    code.append(Utilities.SystemLineSeparator);
    if (generateInterfaces) {
      iter = contents.iterator();
    } else {
      iter = contentsAll.iterator();      
    }    
    while (iter.hasNext()) {
      me = (ModelElement) iter.next();
      if (me instanceof Reference) {
        if (ScopeKindEnum.INSTANCE_LEVEL
            .equals(((Reference) me).getScope())) {
          Generator.getGeneratorReferenceTemplate().generateTemplate(
              code, 
              (Reference) me, 
              noJavaDocs, 
              generateInterfaces);
        }
      }
    }
    
    // Generate the instance level features:Operation
    code.append(Utilities.SystemLineSeparator);
    code.append("// instance level operations"); 
    code.append(Utilities.SystemLineSeparator);
    if (generateInterfaces) {
      iter = contents.iterator();
    } else {
      iter = contentsAll.iterator();      
    }    
    while (iter.hasNext()) {
      me = (ModelElement) iter.next();
      if (me instanceof Operation) {
        if (ScopeKindEnum.INSTANCE_LEVEL
            .equals(((Operation) me).getScope())) {
          Generator.getGeneratorOperationTemplate().generateTemplate(
              code, 
              (Operation) me, 
              noJavaDocs, 
              generateInterfaces);
        }
      }
    }
    code.append(Utilities.SystemLineSeparator);

    // generate the constructor for this object
    generateConstructorTemplate(code, modelElement, generateInterfaces); 

    // The RefObject methods are collected in a CodeContainer rather than appended directly, so
    // that refClass and toString can be replaced before the text is emitted.
    if (!generateInterfaces) {  // generate methods of RefBaseObject
      // collect the RefObject methods in a code container
      CodeContainer cc = new CodeContainer();
      Generator.generateTemplateRefObject(cc, modelElement, javaClassName, false);
      // overwrite some methods
      overwriteMethods(cc, contentsAll);
      // get the overwritten methods
      code.append(cc.toString());
    }

    // operations include via tagged values
    Set operations = new HashSet();
    iter = contentsAll.iterator();
    while (iter.hasNext()) {
      Object o = iter.next();
      if (o instanceof Tag) { // oh, there  is a tag?
        tag = (Tag) o;
        if (tag.getTagId().compareTo("com.sap.ip.mmr.OperationJava") == 0) {
          // Operation tags are de-duplicated by tag name, so when a subtype and a supertype carry
          // tags with the same name, only the first one met in contentsAll is used, which is the
          // supertype's.
          if (!operations.contains(tag.getName())) {
            operations.add(tag.getName()); // keep in mind, which tags are already added to avoid multiple use
            // generate a comment about this operation (method) statement !!!
            code.append("// These operations (methods) are included by the" +
            " tag tagId=");
            code.append(tag.getTagId());
            code.append(", name=");
            code.append(Generator.getJMIIdentifier(tag));
            code.append(Utilities.SystemLineSeparator);
            // generate all specified operations
            Iterator iter1 = tag.getValues().iterator();
            while (iter1.hasNext()) {
              String opcode = (String) iter1.next();
              // Each tag value is pasted verbatim as Java source; it is not checked here.
              code.append(opcode);
              code.append(Utilities.SystemLineSeparator);
            }
            code.append(Utilities.SystemLineSeparator);
          }
        }
      }
    }    

    code.append("}");
    code.append(Utilities.SystemLineSeparator);
    
    // The JavaSource is keyed by the qualified name of whichever type was generated, either the
    // interface or the Impl class.
    if (generateInterfaces) {
      source = new JavaSource(javaInterfaceNameQualified);
    } else {
      source = new JavaSource(javaClassNameQualified);
    }
    source.setSourceCode(code.toString());
    return (source);
  }           
  
  /**
   * Overwrite methods of RefObject, such that they fit to the 
   * real existing objects.
   * @param contentsAll: list of all features (including those of the 
   * super types).
   * @param cc: contains the default generated code for the method parts.
   */
  private void overwriteMethods(CodeContainer cc, Collection contentsAll) {
    CodeContainer.CodeMethod method;
    method = cc.getMethod("refClass");
    if (method != null) {
      // The default body produced by generateTemplateRefObject is discarded, so only the lines
      // added here make up the method.
      method.getBody().clear();
      method.addBody("RefPackage p = refImmediatePackage();");
      // The generated refClass takes the simple name after the last '.' of the qualified name;
      // with no '.', lastIndexOf returns -1 and substring(0) yields the whole name.
      method.addBody("int n = ___qualifiedName.lastIndexOf('.');");
      method.addBody("String name = ___qualifiedName.substring(n+1);");
      method.addBody("return p.refClass(name);");
    }
    method = cc.getMethod("toString");
    if (method != null) {
      method.getBody().clear();
      // In the generated code each attribute value longer than 20 characters is cut to its first
      // 20 characters plus "..."; a value that is null is printed as 'null'.
      method.addBody("final int maxValueLen = 20;");
      method.addBody("String str = ___qualifiedName +" +
          " \"::\" + ___mofId + \"(\";");
      method.addBody("String atrValue;");
      method.addBody("java.lang.Object atrV;");
      // Find all attributes and include the attributes' call to the toString
      // method
      final int maxAtr = 10;
      int n=0;
      Iterator iter = contentsAll.iterator();
      while (iter.hasNext()) {
        Object o = iter.next();
        if (o instanceof Attribute) {
          Attribute attribute = (Attribute) o;
          if (ScopeKindEnum.INSTANCE_LEVEL
              .equals(attribute.getScope())) {
            method.addBody(new StringBuffer()
                .append("atrV = (java.lang.Object)  refGetValue(\"")
                .append(attribute.getName()).append("\");")
                .toString());
            method.addBody("if (atrV == null) {");
            method.addBody("  atrValue = null;");
            method.addBody("} else {");
            method.addBody("  atrValue = atrV.toString();");
            method.addBody("}");
            method.addBody("if (atrValue != null && atrValue.length() > maxValueLen) {");
            method.addBody("  atrValue = atrValue.substring(0,maxValueLen) + \"...\";");
            method.addBody("}");
            // A comma is written before every attribute except the first, so none appears
            // before ")".
            if (n > 0) {
              method.addBody("str += ',';");
            }
            method.addBody(new StringBuffer()
                .append("str += \"").append(Generator.getJMIIdentifier(attribute))
                .append("='\" + atrValue + \"'\";")
                .toString());
            n++;
            // At most maxAtr (10) attributes go into the generated toString; for example, a class
            // with 12 instance attributes shows only the first 10 in contentsAll order.
            if (n >= maxAtr) { // enough
              break;
            }
          }
        }  
      }
      method.addBody("str += \")\";");
      method.addBody("return str;");
    }
  }
  
  /**
   * Get all attributes, and create a constructor out of it.
   */
  private void generateConstructorTemplate(StringBuffer code, 
      MofClass modelElement, boolean generateInterfaces) {
    if (generateInterfaces) {
      return; // no such constructor required
    }
    // Because generateInterfaces is already false here, the "|| !generateInterfaces" term is
    // always true, so every non-abstract class gets the constructor regardless of its visibility.
    if (!modelElement.isAbstract() &&
       ( (modelElement.getVisibility()).toString().
        compareTo(VisibilityKindEnum.PUBLIC_VIS.toString()) == 0 || 
        ! generateInterfaces
       )
      ) {
      // attributename, descriptor
      Set set = new HashSet();
      List list = new ArrayList(); // keeps the attribute in the first place
      Collection atrCollection = Generator.getAllContent(modelElement);
      Iterator iterAtr = atrCollection.iterator();
      ModelElement me1 ;
      while (iterAtr.hasNext()) {
        me1 = (ModelElement) iterAtr.next();
        if (me1 instanceof Attribute) {
          Attribute attribute = (Attribute) me1;
          // Attributes without a type are left out of the constructor entirely, so the parameter
          // count can be smaller than the number of instance attributes.
          if (attribute.getType() != null) { // should not occur
            if (attribute.getScope().equals(ScopeKindEnum.INSTANCE_LEVEL)) {
              AttributeWithType 
                awt = new AttributeWithType(
                    Generator.getJMIIdentifier(attribute),
                    Generator.getAttributeType(attribute,true));
              awt.setMultiplicity(attribute.getMultiplicity());
              // Duplicates are judged by AttributeWithType equality, so an attribute that is
              // inherited along two supertype paths yields only one constructor parameter; the
              // list keeps the order in which attributes were first seen.
              if (!set.contains(awt)) {
                set.add(awt);
                list.add(awt);
              }
            }
          }
        }
      }
      // With no instance attributes no specific constructor is written; only the trailing blank
      // line is emitted.
      if (list.size()>0) {
        // generate it
        code.append("// specific constructor");
        code.append(Utilities.SystemLineSeparator);
        //  generate the constructor header
        code.append("public ");
        code.append(getJavaClassName(modelElement));
        code.append("(IRepository repository, ");
        iterAtr = list.iterator();
        while (iterAtr.hasNext()) {
          AttributeWithType awt = 
            (AttributeWithType) iterAtr.next();
          code.append(awt.getType());
          code.append(' ');
          code.append(awt.getName());
          if (iterAtr.hasNext()) {  // an another attribute is following
            code.append(", ");
          }
        }
        code.append(") {");
        code.append(Utilities.SystemLineSeparator);
        // now we have to assign all values to the variables
        code.append("    ___repository = repository;");
        code.append(Utilities.SystemLineSeparator);
        // Each constructed object gets a fresh MofId from the repository instead of one passed in
        // by the caller.
        code.append(new StringBuffer().append("    ")
            .append(Generator.composeVariableName("MofId",true))
            .append(" = com.sap.ip.mmr.Repository.createMofId();").toString());
        code.append(Utilities.SystemLineSeparator);
        iterAtr = list.iterator();
        while (iterAtr.hasNext()) {
          AttributeWithType awt = 
            (AttributeWithType) iterAtr.next();
          String varInt = Generator.composeVariableName(awt.getName(),false);
          // Any upper bound other than 1, including the unbounded marker, is treated as a
          // collection: the generated field is filled with addAll instead of being assigned, so
          // the field must already hold a collection when the constructor runs.
          if (awt.getMultiplicity().getUpper() != 1) { // a list
            code.append(new StringBuffer().append("    ")
                .append(varInt).append(".addAll(")
                .append(awt.getName()).append(");").toString());
          } else {
            code.append(new StringBuffer().append("    ")
                .append(varInt) 
                .append(" = ") 
                .append(awt.getName()) 
                .append(";").toString());
          }
          code.append(Utilities.SystemLineSeparator);
        }
        code.append("}");
        code.append(Utilities.SystemLineSeparator);
      }
      code.append(Utilities.SystemLineSeparator);
    }  
  }
}
