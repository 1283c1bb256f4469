/*
 * Generates Java source for XML Schema complex types, or, in generic content mode, serializer
 * metadata for them. Both public entry points run the same collection pass: attributes become
 * AttributeInfo entries, and the content model becomes FieldInfo entries. Content is gathered by
 * searchContent, which recurses through processModelGroup, addFieldElement and addWildCard.
 * loadComplexType stops after collection, while generateComplexType goes on to emit a class whose
 * shape depends on generationMode: mode 2 emits a serializable bean with accessors, equals and
 * hashCode, and mode 3 emits FIELDINFO/ATTRIBUTEINFO tables. The code generator, both info lists
 * and the skipped particle pp are instance state that clearData resets at the start of each entry
 * point.
 */
package com.sap.engine.services.webservices.jaxrpc.schema2java;

import com.sap.engine.lib.schema.components.AttributeDeclaration;
import com.sap.engine.lib.schema.components.AttributeUse;
import com.sap.engine.lib.schema.components.Base;
import com.sap.engine.lib.schema.components.ComplexTypeDefinition;
import com.sap.engine.lib.schema.components.ElementDeclaration;
import com.sap.engine.lib.schema.components.ModelGroup;
import com.sap.engine.lib.schema.components.ModelGroupDefinition;
import com.sap.engine.lib.schema.components.Particle;
import com.sap.engine.lib.schema.components.SimpleTypeDefinition;
import com.sap.engine.lib.schema.components.TypeDefinitionBase;
import com.sap.engine.lib.schema.components.Wildcard;
import com.sap.engine.lib.xml.dom.DOM;
import com.sap.engine.services.webservices.espbase.client.dynamic.content.GenericObject;
import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GenericModelGroupSD;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;
import com.sap.engine.services.webservices.jaxrpc.util.CodeGenerator;
import com.sap.engine.services.webservices.jaxrpc.util.NameConvertor;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Random;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;

import org.w3c.dom.Element;

/**
 * Holds the working state for one complex type at a time, so an instance handles one type per call
 * and reuses its buffers across calls.
 */
final class SchemaToJavaGeneratorForComplexTypesNew {

  /**
   * Buffer for the top-level class only; nested model group classes are built in their own
   * CodeGenerator inside processModelGroup and pasted in as text.
   */
  private CodeGenerator generator = new CodeGenerator();
  /**
   * Converts schema names into Java identifiers and splits qualified class names into package and
   * local parts.
   */
  private NameConvertor convertor = new NameConvertor(true);
  /**
   * Supplies the serialVersionUID literal written into each class generated in mode 2, so the
   * value is a fresh random long on every generation.
   */
  private Random randomGenerator = new Random();
  /**
   * FieldInfo entries for the top-level content in schema order; nested group members go into the
   * group's own list instead.
   */
  private ArrayList fieldInfo = new ArrayList();
  /**
   * AttributeInfo entries collected by processAtributes; nested model group classes never receive
   * attributes.
   */
  private ArrayList attributeInfo = new ArrayList();
 
  /**
   * Superclass names used only in mode 3; mode 2 replaces them with no superclass or with the Java
   * class of the base type.
   */
  private static final String BASEGROUP = "com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedModelGroup";
  private static final String BASECOMPLEX = "com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType";
  private SchemaToJavaGeneratorNew s2j;
  private NameCollisionResolver resolver;
  /**
   * Base-type content particle to skip during collection, set by findBaseDefinitionModel. Identity
   * comparisons against it let an extension omit inherited content while fillCounter still
   * advances the group counters past it.
   */
  private Particle pp = null;
  /**
   * The code acts on mode 2 and mode 3 only; this default selects the bean output.
   */
  private int generationMode = 2;
  /**
   * Read only in addFieldElement: when set, a repeated element whose complex type s2j does not
   * treat as a document array gets an extra array dimension.
   */
  private boolean docArrays = false;
  /**
   * When set, generated classes also implement IdenticObject and receive a get__ID method.
   */
  private boolean add_id = false;

  /**
   * s2j supplies the configuration, the Java name for each schema type and the SOAP array data
   * used throughout collection.
   */
  protected SchemaToJavaGeneratorForComplexTypesNew(SchemaToJavaGeneratorNew s2j) {
    this.s2j = s2j;
    this.resolver = new NameCollisionResolver();
  }

  /**
   * Affects only classes generated after the call, because the flag is read while each class
   * header and body is emitted.
   */
  public void setAddIDFlag(boolean flag) {
	add_id = flag;
  }

  /**
   * Emits a static ATTRIBUTEINFO array and a synchronized initAttribs that fills it; the list
   * passed in holds AttributeInfo objects despite the parameter name. Java-name and accessor
   * entries are skipped in generic content mode, because addAttribute never assigns them there.
   */
  private void generateAttributeInfo(ArrayList fieldInfo, CodeGenerator generator) {
    generator.addLine("private static " + AttributeInfo.class.getName() + "[] ATTRIBUTEINFO;");
    generator.addLine();
    generator.addLine("private synchronized static void initAttribs() {");
    generator.startSection();
    generator.addComment("Creating attribute fields");
    // The emitted null guard makes initAttribs run its body once, even though both the static
    // block and other callers may invoke it.
    generator.addLine("if (ATTRIBUTEINFO != null) return;");
    // The array length is fixed from the list size now, so every slot is created before any
    // property is assigned; two attributes yield ATTRIBUTEINFO[0] and ATTRIBUTEINFO[1].
    generator.addLine("ATTRIBUTEINFO = new " + AttributeInfo.class.getName() + "[" + fieldInfo.size() + "];");
    for (int j = 0; j < fieldInfo.size(); j++) {
      generator.addLine("ATTRIBUTEINFO[" + j + "] = new " + AttributeInfo.class.getName() + "();");
    }
    for (int i = 0; i < fieldInfo.size(); i++) {
      AttributeInfo field = (AttributeInfo) fieldInfo.get(i);
      generator.addComment("Attribute " + i);
      generator.addLine("ATTRIBUTEINFO[" + i + "].fieldLocalName = " + UtilityClass.packString(field.fieldLocalName) + ";");
      generator.addLine("ATTRIBUTEINFO[" + i + "].fieldUri = " + UtilityClass.packString(field.fieldUri) + ";");
      if (!s2j.getConfig().isUseGenericContent()) {
    	  generator.addLine("ATTRIBUTEINFO[" + i + "].fieldJavaName = " + UtilityClass.packString(field.fieldJavaName) + ";");
      }
      generator.addLine("ATTRIBUTEINFO[" + i + "].typeName = " + UtilityClass.packString(field.typeName) + ";");
      generator.addLine("ATTRIBUTEINFO[" + i + "].typeUri = " + UtilityClass.packString(field.typeUri) + ";");
      generator.addLine("ATTRIBUTEINFO[" + i + "].typeJavaName = " + UtilityClass.packString(field.typeJavaName) + ";");
      generator.addLine("ATTRIBUTEINFO[" + i + "].defaultValue = " + UtilityClass.packString(field.defaultValue) + ";");
      generator.addLine("ATTRIBUTEINFO[" + i + "].required = " + field.required + ";");
      if (!s2j.getConfig().isUseGenericContent()) {
	      generator.addLine("ATTRIBUTEINFO[" + i + "].setterMethod = " + UtilityClass.packString(field.setterMethod) + ";");
	      generator.addLine("ATTRIBUTEINFO[" + i + "].getterMethod = " + UtilityClass.packString(field.getterMethod) + ";");
	      generator.addLine("ATTRIBUTEINFO[" + i + "].checkMethod = " + UtilityClass.packString(field.checkMethod) + ";");
      }
    }
    generator.endSection();
    generator.addLine("}");
  }

  /**
   * Pastes the source of each nested group class, held as text in objectValue by
   * processModelGroup, for fields whose model is 2, 3 or 4 (choice, sequence or all groups);
   * elements, wildcards and simple content have no nested class.
   */
  private void printInnerSerializers(ArrayList fieldInfo, CodeGenerator generator) {
    for (int i = 0; i < fieldInfo.size(); i++) {
	  FieldInfo field = (FieldInfo) fieldInfo.get(i);
      if (field.fieldModel == 2 || field.fieldModel == 4 || field.fieldModel == 3) {
	    generator.addLine();
        generator.addComment("Model group nested serializer.");
        generator.add(field.objectValue.toString());
        generator.addNewLine();
      }
	}
  }
  
  /**
   * Emits FIELDINFO and a guarded initFields that fills one FieldInfo per collected field. It
   * works like generateAttributeInfo, with SOAP array data and accessor names omitted in generic
   * content mode.
   */
  private void generateFieldInfo(ArrayList fieldInfo, CodeGenerator generator, String parentClass) {
	generator.addComment("Field information");
    generator.addLine("private static " + FieldInfo.class.getName() + "[] FIELDINFO;");
    generator.addLine();
	generator.addLine("private synchronized static void initFields() {");
	generator.startSection();
	generator.addComment("Creating fields");
	generator.addLine("if (FIELDINFO != null) return;");
	generator.addLine("FIELDINFO = new " + FieldInfo.class.getName() + "[" + fieldInfo.size() + "];");
	for (int j = 0; j < fieldInfo.size(); j++) {
	  generator.addLine("FIELDINFO[" + j + "] = new " + FieldInfo.class.getName() + "();");
	}
	for (int i = 0; i < fieldInfo.size(); i++) {
	  FieldInfo field = (FieldInfo) fieldInfo.get(i);
	  generator.addComment("Field " + i);
      generator.addLine("FIELDINFO[" + i + "].defaultValue = " + UtilityClass.packString(field.defaultValue) + ";");
      if (!s2j.getConfig().isUseGenericContent()) {
    	  generator.addLine("FIELDINFO[" + i + "].fieldJavaName = " + UtilityClass.packString(field.fieldJavaName) + ";");
      }
      generator.addLine("FIELDINFO[" + i + "].fieldLocalName = " + UtilityClass.packString(field.fieldLocalName) + ";");
      generator.addLine("FIELDINFO[" + i + "].fieldModel = " + field.fieldModel + ";");
      generator.addLine("FIELDINFO[" + i + "].fieldUri = " + UtilityClass.packString(field.fieldUri) + ";");
      generator.addLine("FIELDINFO[" + i + "].isSoapArray = " + field.isSoapArray + ";");
      generator.addLine("FIELDINFO[" + i + "].maxOccurs = " + field.maxOccurs + ";");
      generator.addLine("FIELDINFO[" + i + "].minOccurs = " + field.minOccurs + ";");
      generator.addLine("FIELDINFO[" + i + "].nillable = " + field.nillable + ";");
      if (!s2j.getConfig().isUseGenericContent()) {
	      generator.addLine("FIELDINFO[" + i + "].soapArrayDimensions = " + field.soapArrayDimensions + ";");
	      generator.addLine("FIELDINFO[" + i + "].soapArrayItemTypeJavaName = " + UtilityClass.packString(field.soapArrayItemTypeJavaName) + ";");
	      generator.addLine("FIELDINFO[" + i + "].soapArrayItemTypeLocalName = " + UtilityClass.packString(field.soapArrayItemTypeLocalName) + ";");
	      generator.addLine("FIELDINFO[" + i + "].soapArrayItemTypeUri = " + UtilityClass.packString(field.soapArrayItemTypeUri) + ";");
      }
      generator.addLine("FIELDINFO[" + i + "].typeJavaName = " + UtilityClass.packString(field.typeJavaName) + ";");
      generator.addLine("FIELDINFO[" + i + "].typeLocalName = " + UtilityClass.packString(field.typeLocalName) + ";");
      generator.addLine("FIELDINFO[" + i + "].typeUri = " + UtilityClass.packString(field.typeUri) + ";");
      if (!s2j.getConfig().isUseGenericContent()) {
	      generator.addLine("FIELDINFO[" + i + "].getterMethod = " + UtilityClass.packString(field.getterMethod) + ";");
	      generator.addLine("FIELDINFO[" + i + "].setterMethod = " + UtilityClass.packString(field.setterMethod) + ";");
	      generator.addLine("FIELDINFO[" + i + "].checkMethod = " + UtilityClass.packString(field.checkMethod) + ";");
      }

      // Only group fields (models 2, 3 and 4) get an objectValue instance in the emitted table.
      // The array suffix is cut off so a repeated group typed "Sequence2[]" is emitted as new
      // Sequence2().
      if (field.fieldModel != 0 && field.fieldModel != 1 && field.fieldModel != 5) {
        String tempType = field.typeJavaName;
        int index = field.typeJavaName.indexOf("[");
        if (index >= 0) {
          tempType = field.typeJavaName.substring(0, index);
        }
        generator.addLine("FIELDINFO[" + i + "].objectValue = new " + tempType + "();");
      }
	}
	generator.endSection();
	generator.addLine("}");
	generator.addLine();
  }
  
  /**
   * Used for nested group classes, which have fields but no attributes, so only initFields is
   * triggered when the class loads.
   */
  private void initFields(CodeGenerator generator) {
	generator.addLine("static {");
	generator.addLine("  initFields();");
    generator.addLine("}");
  }
  
  /**
   * The top-level class needs both tables, so its static initializer fills fields and attributes
   * once at class load, before any accessor returns them.
   */
  private void initAll(CodeGenerator generator) {
	generator.addLine("static {");
	generator.addLine("  initFields();");
	generator.addLine("  initAttribs();");
	generator.addLine("}");
  }
  
  /**
   * The emitted methods return the static table directly and rely on the static initializer from
   * initAll having already filled it.
   */
  private void generateAttributeInfoMethods(CodeGenerator generator) {
    generator.addLine();
    generator.addLine("public " + AttributeInfo.class.getName() + "[] _getAttributes() {");
    generator.addLine("  return ATTRIBUTEINFO;");
    generator.addLine("}");
    generator.addLine();
    generator.addLine("public int _getNumberOfAttributes() {");
    generator.addLine("  return ATTRIBUTEINFO.length;");
    generator.addLine("}");
  }

  /**
   * With mg true (nested group classes), _getFields returns the group's own table and the count
   * adds super._getNumberOfFields(). Otherwise the first _getFields call merges the parent's
   * fields through _insertFieldInfo under initLock, and the init flag keeps that merge to one
   * time.
   */
  private void generateFieldInfoMethods(CodeGenerator generator, boolean mg) {
	generator.addLine();
    if (mg) {
      generator.addLine("public " + FieldInfo.class.getName() + "[] _getFields() {");
      generator.addLine("  return FIELDINFO;");
      generator.addLine("}");
    } else {
      generator.addLine("private static boolean init = false;");
      generator.addLine("private static final java.lang.Object initLock = new java.lang.Object();");
      generator.addLine("public " + FieldInfo.class.getName() + "[] _getFields() {");
      generator.addLine("  synchronized (initLock) {");
      generator.addLine("    if (init == false) {");
      generator.addLine("      " + FieldInfo.class.getName() + "[] parent = super._getFields();");
      generator.addLine("      FIELDINFO =  _insertFieldInfo(parent,FIELDINFO);");
      generator.addLine("      init = true;");
      generator.addLine("    }");
      generator.addLine("    return FIELDINFO;");
      generator.addLine("  }");
      generator.addLine("}");
    }
    generator.addLine();
    generator.addLine("public int _getNumberOfFields() {");
    if (mg) {
      generator.addLine("  return (FIELDINFO.length+super._getNumberOfFields());");
    } else {
      // The top-level count goes through _getFields so that it includes the merged parent fields.
      generator.addLine("  return _getFields().length;");
    }
    generator.addLine("}");
  }

  /**
   * Turns a model group into one FieldInfo appended to fieldInfo and, outside generic mode, the
   * source of a nested static class. The class name comes from the compositor plus number, or from
   * defaultClassName without a number; number 2 for a sequence gives class Sequence2, field
   * SequenceGroup2 and accessors setSequenceGroup2 and getSequenceGroup2.
   */
  private void processModelGroup(ArrayList fieldInfo, ModelGroup mg, Particle particle, int number, MGCounter mg_Counter, String defaultClassName, String rootTypeName, String rootTypeNS) throws SchemaToJavaGeneratorException {
    String className = "Noname";
    // Kind stays 0 and the name stays Noname only if the group reports none of the three
    // compositors.
    int kind = 0;
    if (mg.isCompositorAll()) {
      className = "All";
      kind = 4;
    }
    if (mg.isCompositorChoice()) {
      className = "Choice";
      kind = 2;
    }
    if (mg.isCompositorSequence()) {
      className = "Sequence";
      kind = 3;
    }
    
    if (defaultClassName != null) {
      className = defaultClassName;
    }

    FieldInfo field = new FieldInfo();
    field.fieldJavaName = className + "Group";

    // A named group definition keeps its own name unsuffixed, because that name is already
    // distinct from the compositor-based names.
    if (number != 0 && defaultClassName == null) {
      className += String.valueOf(number);
      field.fieldJavaName += String.valueOf(number);
    }

    field.fieldModel = kind;
    // A null particle is treated as exactly one occurrence, so the group field is neither optional
    // nor an array.
    field.minOccurs = (particle == null) ? 1 : particle.getMinOccurs();
    field.maxOccurs = (particle == null) ? 1 : particle.getMaxOccurs();

    // In generic mode the field is identified by a path-like local name under the root namespace,
    // for example Order#Sequence1, or Order#Sequence1[] when repeated. The extended rootTypeName
    // is then passed to the children, so nested groups chain further as Order#Sequence1#Choice1.
    if (s2j.getConfig().isUseGenericContent()) {
		field.typeJavaName = GenericObject.class.getName();
		rootTypeName = rootTypeName + "#" + className;
		if (field.maxOccurs > 1) {
			rootTypeName = rootTypeName + "[]";
		}
		field.fieldUri = rootTypeNS;
		field.fieldLocalName = rootTypeName;
    } else {  
    	field.typeJavaName = className;
    }
    
    // This is applied after the generic branch as well, so a repeated generic group is typed
    // GenericObject[].
    if (field.maxOccurs > 1) {
      field.typeJavaName += "[]";
    }
    
    field.setterMethod = "set" + field.fieldJavaName;
    field.getterMethod = "get" + field.fieldJavaName;
    field.checkMethod = "isSet" + field.fieldJavaName;

    // Mode 3 nested classes extend BASEGROUP. Mode 2 drops the superclass and declares
    // Serializable, plus IdenticObject when add_id is set.
    String extendedClass = BASEGROUP; 
    String implemented = ""; 
    if (generationMode == 2) {
      extendedClass  = null;
      implemented = " implements java.io.Serializable";
      if (add_id) {
        implemented = implemented + "," + IdenticObject.class.getName();
      }
    } 
    
    // Child counters start from copies of the caller's counters, so numbering inside this group
    // never changes the caller's counts.
    ArrayList modelFieldInfo = new ArrayList();
    MGCounter mgcounter = new MGCounter();
    mgcounter.allCount = mg_Counter.allCount;
    mgcounter.choiceCount = mg_Counter.choiceCount;
    mgcounter.sequenceCount = mg_Counter.sequenceCount;
    // The counter for this group's own kind is scaled by ten to open a separate range: a sequence
    // numbered 2 starts its children at 20, so its first nested sequence becomes Sequence21. The
    // other two counters are carried over unchanged.
    switch (kind) {
    case 2: mgcounter.choiceCount = mgcounter.choiceCount * 10; break;
    case 3: mgcounter.sequenceCount = mgcounter.sequenceCount * 10; break;
    case 4: mgcounter.allCount = mgcounter.allCount * 10; break;
    default:  
    }
    Particle[] pa = mg.getParticlesArray();
    for (int i = 0; i < pa.length; i++) {
      if (pp != pa[i]) {
        // Inside a sequence, an exactly-once all or choice child is passed at level 1 so it
        // becomes its own nested class. Other children are passed at level 0, where searchContent
        // flattens an exactly-once sequence into this class.
        if (kind == 3) {
          Object term = pa[i].getTerm();
          if (term instanceof ModelGroupDefinition) {
            term = ((ModelGroupDefinition) term).getModelGroup();
          }
          if (term instanceof ModelGroup) {
	        ModelGroup modelGroup = (ModelGroup) term;
	        if (pa[i].getMaxOccurs() == 1 && pa[i].getMinOccurs() == 1 && (modelGroup.isCompositorAll() || modelGroup.isCompositorChoice())) {
	          searchContent(modelFieldInfo, pa[i], 1, mgcounter, null, rootTypeName, rootTypeNS);
	        } else {
 	          searchContent(modelFieldInfo, pa[i], 0, mgcounter, null, rootTypeName, rootTypeNS);
	        }    
	      } else {
		    searchContent(modelFieldInfo, pa[i], 0, mgcounter, null, rootTypeName, rootTypeNS);
	      }
        } else {
	        // Inside a choice or all group every child is passed at level 1, so each nested group
	        // stays a separate field and is never flattened into its siblings.
	        searchContent(modelFieldInfo, pa[i], 1, mgcounter, null, rootTypeName, rootTypeNS);
        }
      } else {
	    // The skipped base particle still advances the counters, so later groups keep the numbers
	    // they would have had if it were generated.
	    fillCounter(pa[i], 0, mgcounter);
      }
    }

    // Generic mode stores the group's kind and member fields as GenericModelGroupSD instead of
    // generating any source.
    if (s2j.getConfig().isUseGenericContent()) {
    	FieldInfo[] fields = new FieldInfo[modelFieldInfo.size()];
    	modelFieldInfo.toArray(fields);
    	SerializerDetails details = new SerializerDetails(kind, fields);
    	field.objectValue = new GenericModelGroupSD(details); 
    } else {
    	CodeGenerator modelCode = new CodeGenerator();
        field.objectValue = modelCode;
    
    	modelCode.startSection();
    	if (extendedClass != null) {
    	  modelCode.addLine("public static class " + className + " extends " + extendedClass + implemented + " {");
    	} else {
    	  modelCode.addLine("public static class " + className + implemented + " {");
    	}
    	modelCode.startSection();
    	// The nested class gets a public no-argument constructor in both modes, and in mode 2 a
    	// serialVersionUID as well.
    	if (generationMode == 2) {
    	  modelCode.addLine();
    	  modelCode.addLine("private static final long serialVersionUID = " + randomGenerator.nextLong() + "L;");
    	}
    	modelCode.addLine();
    	modelCode.addLine("public " + className + "() {");
    	modelCode.addLine("}");
    	modelCode.addLine();
    	// Mode 3 emits a self-describing field table for the group. Nested groups inside it are
    	// pasted first so that their class names resolve.
    	if (generationMode == 3) {
    	  printInnerSerializers(modelFieldInfo, modelCode);
    	  clearCheckMethods(kind, modelFieldInfo);
    	  generateType(modelCode, kind);
    	  modelCode.addLine();
    	  generateFieldInfo(modelFieldInfo, modelCode, null);
    	  modelCode.addLine();
    	}
    	// Mode 2 passes null for the attributes and the parent, because nested groups carry no
    	// attributes and in this mode extend nothing, so equals and hashCode do not call super.
    	if (generationMode == 2) {
    	  generateSetGet(modelFieldInfo, null, modelCode, kind);
    	  generateEquals(modelFieldInfo, null, modelCode, kind, className, null);
    	  generateHashCode(modelFieldInfo, null, modelCode, kind, className, null);
    	}
    	if (generationMode == 3) {
    	  generateFieldInfoMethods(modelCode, true);
    	  modelCode.addLine();
    	  initFields(modelCode);
    	}
    	// With no superclass in mode 2, super.hashCode() is Object's identity hash rather than the
    	// generated value-based hashCode.
    	if (add_id) {
    		modelCode.addLine();
    		modelCode.addLine("public java.lang.String get__ID() {");
    		modelCode.addLine("  return java.lang.String.valueOf(super.hashCode());");
    		modelCode.addLine("}");
    	}
    	modelCode.endSection();
    	modelCode.addLine("}");
    	modelCode.endSection();
    }
    // The group field is added only after all of its members were collected into modelFieldInfo,
    // so the caller's list gains exactly one entry for the whole group.
    fieldInfo.add(field);
  }

  /**
   * Every kind except choice (2) loses its check method names before FIELDINFO is written, so the
   * table lists isSet methods only for choice alternatives.
   */
  private void clearCheckMethods(int kind, ArrayList fieldInfo) {
	if (kind != 2) {
      for (int i = 0; i < fieldInfo.size(); i++) {
	    ((FieldInfo) fieldInfo.get(i)).checkMethod = null;
	  }
	}
  }

  /**
   * Builds the field for an xsd:any wildcard as model 5 of type anyType, with an empty name and
   * namespace. Its Java type is SOAPElement by default, or Element in generic mode, with [] when
   * repeated.
   */
  private void addWildCard(ArrayList fieldInfo, Wildcard wc, Particle p, SchemaTypeInfo info) {
	FieldInfo field = new FieldInfo();
	field.fieldUri = "";
    field.fieldLocalName = "";
    field.fieldModel = 5;
    field.defaultValue = null;
    field.typeJavaName = SOAPElement.class.getName();
    if (s2j.getConfig().isUseGenericContent()) {
      field.typeJavaName = Element.class.getName();
    }
    field.typeUri = "http://www.w3.org/2001/XMLSchema";
    field.typeLocalName = "anyType";
    field.nillable = false;
    field.minOccurs = (p == null) ? 1 : p.getMinOccurs();
    field.maxOccurs = (p == null) ? 1 : p.getMaxOccurs();
    if (field.maxOccurs > 1) {
      field.typeJavaName += "[]";
    }
    field.isSoapArray = false;
    
    // Default Java name _any with matching set, get and isSet accessors; a customization on info
    // may override this below.
    if (!s2j.getConfig().isUseGenericContent()) { 
        field.fieldJavaName = "_any";
        field.setterMethod = "set" + field.fieldJavaName;
        field.getterMethod = "get" + field.fieldJavaName;
        field.checkMethod = "isSet" + field.fieldJavaName;
        
        if (info != null) {
          WildcardMapping wildcardMap = info.getWildcardMapping();
          if (wildcardMap != null) {
        	// A data-member mapping only renames the variable and leaves the default accessor
        	// names. The non-data-member branch rebuilds setter, getter and check names from the
        	// new variable name.
        	if (wildcardMap.isDataMember()) {
              field.dataMember = true;
              if (wildcardMap.getJavaVarName() != null) {
                field.fieldJavaName = wildcardMap.getJavaVarName();
              }
              // The content model mapping can switch the Java type to DOM Element or SAAJ
              // SOAPElement, re-adding [] for repeated wildcards because the type string is
              // rebuilt.
              if ("DOM".equals(wildcardMap.getContentModelMap())) {
                field.typeJavaName = Element.class.getName();
                if (field.maxOccurs > 1) {
                  field.typeJavaName += "[]";
                }
              }
              if ("SAAJ".equals(wildcardMap.getContentModelMap())) {
                field.typeJavaName = SOAPElement.class.getName();
                if (field.maxOccurs > 1) {
                  field.typeJavaName += "[]";
                }
              }
        	} else {
        	  if (wildcardMap.getJavaVarName() != null) {
                field.fieldJavaName = wildcardMap.getJavaVarName();
                field.setterMethod = "set" + field.fieldJavaName;
                if (field.typeJavaName.equals("boolean")) {
                  field.getterMethod = "is" + field.fieldJavaName;
                } else {
                  field.getterMethod = "get" + field.fieldJavaName;
                }
                field.checkMethod = "isSet" + field.fieldJavaName;
              }
              if ("DOM".equals(wildcardMap.getContentModelMap())) {
                field.typeJavaName = Element.class.getName();
                if (field.maxOccurs > 1) {
                  field.typeJavaName += "[]";
                }
              }
              if ("SAAJ".equals(wildcardMap.getContentModelMap())) {
                field.typeJavaName = SOAPElement.class.getName();
                if (field.maxOccurs > 1) {
                  field.typeJavaName += "[]";
                }
              }
            }
          } else {
            // With no existing mapping, the choices made here are written back to info as a
            // customization: not a data member, variable _any, SAAJ content.
            wildcardMap= new WildcardMapping();
            wildcardMap.setDataMember(false);
            wildcardMap.setJavaVarName(field.fieldJavaName);
            wildcardMap.setContentModelMap("SAAJ");
            if (s2j.getConfig().isUseGenericContent()) {
              wildcardMap.setContentModelMap("DOM");
            }
            info.addCustomization(wildcardMap);
          }
        }
    }  
    
    fieldInfo.add(field);
  }
  
  
  /**
   * The emitted _getModelType returns the compositor code, for example 2 for a choice and 0 for
   * simple content.
   */
  public void generateType(CodeGenerator generator, int kind) {
    generator.addComment("Returns model Group Type");
    generator.addLine("public int _getModelType() {");
    generator.addLine("  return " + kind + ";");
    generator.addLine("}");
  }

  /**
   * Collects attribute and field metadata for td without emitting source. A complex-content
   * restriction of a non-built-in complex base fails with an exception. In generic content mode
   * the collected metadata, kind, type name and namespace are stored on typeInfo as
   * SerializerDetails.
   */
  public void loadComplexType(ComplexTypeDefinition td, SchemaTypeInfo typeInfo) throws SchemaToJavaGeneratorException{
    clearData();

    boolean isSimpleContent = false;
    boolean isComplexBase = false;

    SimpleTypeDefinition simpleContent = td.getContentTypeSimpleTypeDefinition();
    // A simple content type marks the type as having simple content, and that branch wins over a
    // complex base in the dispatch below.
    if (simpleContent != null) {
      isSimpleContent = true;
    }
    TypeDefinitionBase baseTypeDefinition = td.getBaseTypeDefinition();
    if (baseTypeDefinition != null) {
      if (baseTypeDefinition instanceof ComplexTypeDefinition && !baseTypeDefinition.isBuiltIn()) { 
        if (td.isDerivationMethodRestriction() && !isSimpleContent) {
          throw new SchemaToJavaGeneratorException(
          	"Restriction of complex types is not suported in SAP Schema to Java generator. see {" 
      		+ td.getTargetNamespace() + "}" + td.getName());
        }
        isComplexBase = true;
      }
    }
    processAtributes(td,typeInfo);
    // Kind stays 0 for simple content; processComplexContent returns 2, 3 or 4 from the top
    // compositor.
    int kind = 0;
    if (isSimpleContent) {
      processSimpleContent(td, simpleContent, baseTypeDefinition, typeInfo);
    } else if (isComplexBase) {
      kind = processComplexContent(td,(ComplexTypeDefinition) baseTypeDefinition, typeInfo);
    } else {
      kind = processComplexContent(td, null, typeInfo);
    }
    // Called only after attributes and fields are both complete, so name conflicts are resolved
    // over the full set of collected names.
    resolver.resolveInternalConflicts(attributeInfo, fieldInfo);
    if (s2j.getConfig().isUseGenericContent()) {
    	FieldInfo[] fields = new FieldInfo[fieldInfo.size()];
		fieldInfo.toArray(fields);
		AttributeInfo[] attributes = new AttributeInfo[attributeInfo.size()];
		attributeInfo.toArray(attributes);
		SerializerDetails details = new SerializerDetails(kind, fields, attributes);
		details.setTypeName(td.getName());
		details.setTypeNamespace(td.getTargetNamespace());
		typeInfo.setSerializerDetails(details);
    }
  }

  /**
   * Builds an array creation expression that sizes the first dimension: "Foo[]" with "n" gives
   * "new Foo[n]", "Foo[][]" gives "new Foo[n][]", and a type without brackets such as "Foo" gives
   * "new Foo[n]". The offset of two skips the first "[]".
   */
  private String getNewArrray(String arrayType, String arraysize) {
    String result = arrayType;
    int brpos = arrayType.indexOf("[");
    if (brpos != -1) { 
      result = "new " + arrayType.substring(0, brpos) + "[" + arraysize + "]" + arrayType.substring(brpos + 2);
    } else {
      result = "new " + result + "[" + arraysize + "]";
    }
    return result;      
  }
  
  /**
   * Emits a private _a_ field, initialized when UtilityClass.getDefaultValue yields a default,
   * plus setter and getter. Attributes never get an isSet method.
   */
  private void generateSimpleSetGet(AttributeInfo attribute, CodeGenerator generator) {
	String defaultString = UtilityClass.getDefaultValue(attribute.defaultValue, attribute.typeJavaName);
    String attributeQName = "{" + attribute.fieldUri  + "}" + attribute.fieldLocalName;
    generator.addLine();
    generator.addLine("// Attribute field for attribute " + attributeQName);
    if (defaultString != null) {
      generator.addLine("private " + attribute.typeJavaName + " _a_" + attribute.fieldJavaName + " = " + defaultString + ";");
    } else {
      generator.addLine("private " + attribute.typeJavaName + " _a_" + attribute.fieldJavaName + ";");
    }
    generator.addLine("/**");
    generator.addLine(" * Set method for attribute " + attributeQName);
    generator.addLine(" */");
    generator.addLine("public void " + attribute.setterMethod + "(" + attribute.typeJavaName + " _" + attribute.fieldJavaName + ") {");
    generator.addLine("  this._a_" + attribute.fieldJavaName + " = _" + attribute.fieldJavaName + ";");
    generator.addLine("}");
    generator.addLine("/**");
    generator.addLine(" * Get method for attribute " + attributeQName);
    generator.addLine(" */");
    generator.addLine("public " + attribute.typeJavaName + " " + attribute.getterMethod + "() {");
    generator.addLine("  return _a_" + attribute.fieldJavaName + ";");
    generator.addLine("}");
  }

  /**
   * True only for a bracketed type whose element type before the first bracket is primitive:
   * "int[]" is true, while "java.lang.Integer[]" and "int" are false.
   */
  private boolean isPrimitiveArray(String fieldType) {
	int brackIndex = fieldType.indexOf("[");
	if (brackIndex != -1) {
		String arrType = fieldType.substring(0, brackIndex);
		if (NameConvertor.isPrimitive(arrType)) {
			return true;
		}
	}
	return false;
  }
  
  /**
   * Emits storage and accessors for a non-choice field. A repeated non-primitive field is kept in
   * an ArrayList and exposed as an array, while single values and primitive arrays are stored as
   * given.
   */
  private void generateSimpleSetGet(FieldInfo field, CodeGenerator generator) {
	String defaultString = UtilityClass.getDefaultValue(field.defaultValue, field.typeJavaName);
    String fieldName = "_f_" + field.fieldJavaName; 
    boolean isPrimitiveArray = isPrimitiveArray(field.typeJavaName);
    
    // Repeated non-primitive values are held in a list so that the setter can drop null entries;
    // the getter rebuilds an array from the list each time.
    if (field.maxOccurs > 1 && !isPrimitiveArray) {
      generator.addLine("private java.util.ArrayList " + fieldName + " = new java.util.ArrayList();");
    } else {
      if (defaultString != null) {
        generator.addLine("private " + field.typeJavaName + " " + fieldName + " = " + defaultString + ";");
      } else {
        generator.addLine("private " + field.typeJavaName + " " + fieldName + ";");
      }
    }
    
    // Only elements (model 1) and simple content (model 0) get Javadoc; wildcard and group fields
    // get none.
    if (field.fieldModel == 1) {
      String elementQName = "{" + field.fieldUri  + "}" + field.fieldLocalName;
      generator.addLine("/**");
      generator.addLine(" * Set method for element " + elementQName);
      generator.addLine(" */");
    } 
    if (field.fieldModel == 0) {
      generator.addLine("/**");
      generator.addLine(" * Set method for simple content.");
      generator.addLine(" */");
    }
    generator.addLine("public void " + field.setterMethod + "(" + field.typeJavaName + " _" + field.fieldJavaName + ") {");

    // The setter replaces the whole list. With type Item[], a call with {a, null, b} on a
    // non-nillable field stores [a, b], and the getter returns an Item[2].
    if (field.maxOccurs > 1 && !isPrimitiveArray) {
      generator.addLine("  this." + fieldName + ".clear();");
      generator.addLine("  if (_" + field.fieldJavaName + " != null) {");
      generator.addLine("    for (int i=0; i<_" + field.fieldJavaName + ".length; i++) {");
      // A repeated field whose type has no bracket breaks the invariant set by addFieldElement,
      // addWildCard and processModelGroup, so generation stops here.
      int index = field.typeJavaName.indexOf("[");
      if (index == -1) {
        throw new IllegalStateException("Internal Error in Schema Generation.");
      }
      String tempType = field.typeJavaName.substring(0, index);
      // For a one-dimensional type such as "Foo[]", tempType is "Foo" and tempIndex is empty, so
      // the emitted loop adds each _x[i].
      String tempIndex = field.typeJavaName.substring(index + 2);
      // Null entries are kept only for nillable fields; primitive elements cannot be null and need
      // no check.
      if (!field.nillable && !NameConvertor.isPrimitive(tempType)) {
        generator.addLine("      if (_" + field.fieldJavaName + "[i]" + tempIndex + " != null)");
      }
      
      generator.addLine("        this." + fieldName + ".add(_" + field.fieldJavaName + "[i]" + tempIndex +");");
      generator.addLine("    }");
      generator.addLine("  }");
    } else {
      generator.addLine("  this." + fieldName +" = _" + field.fieldJavaName + ";");
    }
    generator.addLine("}");
    if (field.fieldModel == 1) {
      String elementQName = "{" + field.fieldUri  + "}" + field.fieldLocalName;
      generator.addLine("/**");
      generator.addLine(" * Get method for element " + elementQName);
      generator.addLine(" */");
    }
    if (field.fieldModel == 0) {
      generator.addLine("/**");
      generator.addLine(" * Get method for simple content.");
      generator.addLine(" */");
    }
    generator.addLine("public " + field.typeJavaName + " " + field.getterMethod + "() {");
    if (field.maxOccurs > 1 && !isPrimitiveArray) {
      generator.addLine("  " + field.typeJavaName + " result = " + getNewArrray(field.typeJavaName, fieldName + ".size()") + ";");
      generator.addLine("  " + fieldName + ".toArray(result);");
      generator.addLine("  return result;");
    } else {
      generator.addLine("  return this." + fieldName + ";");
    }
    generator.addLine("}");
  }

  /**
   * Emits one choice alternative whose 1-based fieldIndex is recorded in the index variable, where
   * 0 means no alternative is set. Setting alternative 2 while 1 is active first calls
   * unsetContent, which clears alternative 1 and resets the index, then stores the value and sets
   * the index to 2.
   */
  private void generateChoiceSetGet(FieldInfo field, int fieldIndex, String indexName, CodeGenerator generator) {
    String defaultString = UtilityClass.getDefaultValue(field.defaultValue, field.typeJavaName);
    String fieldName = "_f_" + field.fieldJavaName; 

    boolean isPrimitiveArray = isPrimitiveArray(field.typeJavaName);
    if (field.maxOccurs > 1 && !isPrimitiveArray) {
      generator.addLine("private java.util.ArrayList " + fieldName + " = new java.util.ArrayList();");
    } else {
      if (defaultString != null) {
        generator.addLine("private " + field.typeJavaName + " " + fieldName + " = " + defaultString + ";");
      } else {
        generator.addLine("private " + field.typeJavaName + " " + fieldName + ";");
      }
    }

    if (field.fieldModel == 1) {
      String elementQName = "{" + field.fieldUri  + "}" + field.fieldLocalName;
      generator.addLine("/**");
      generator.addLine(" * Set method for element " + elementQName);
      generator.addLine(" */");
    } 
    generator.addLine("public void " + field.setterMethod + "(" + field.typeJavaName + " _" + field.fieldJavaName + ") {");
    // Re-setting the already active alternative skips unsetContent, so only a switch between
    // alternatives clears the old value.
    generator.addLine("  if (" + indexName + " != 0 && " + indexName + " != " + Integer.toString(fieldIndex) + ") {");
    generator.addLine("    this.unsetContent();");
 	generator.addLine("  }");
    if (field.maxOccurs > 1 && !isPrimitiveArray) {
      generator.addLine("  this." + fieldName + ".clear();");
      generator.addLine("  if (_" + field.fieldJavaName + " != null) {");
      generator.addLine("    for (int i=0; i<_" + field.fieldJavaName + ".length; i++) {");
      int index = field.typeJavaName.indexOf("[");
      if (index == -1) {
        throw new IllegalStateException("Internal Error in Schema Generation.");
      }
      String tempType = field.typeJavaName.substring(0, index);
      String tempIndex = field.typeJavaName.substring(index + 2);
      if (!field.nillable && !NameConvertor.isPrimitive(tempType)) {
        generator.addLine("      if (_" + field.fieldJavaName + "[i]" + tempIndex + " != null)");
      }
      generator.addLine("        this." + fieldName + ".add(_" + field.fieldJavaName + "[i]" + tempIndex +");");
      generator.addLine("    }");
      generator.addLine("  }");
    } else {
      generator.addLine("  this." + fieldName + " = _" + field.fieldJavaName + ";");
    }
    generator.addLine("  " + indexName + " = " + Integer.toString(fieldIndex) + ";");
    generator.addLine("}");
    if (field.fieldModel == 1) {
      String elementQName = "{" + field.fieldUri  + "}" + field.fieldLocalName;
      generator.addLine("/**");
      generator.addLine(" * Get method for element " + elementQName);
      generator.addLine(" */");
    }
    generator.addLine("public " + field.typeJavaName + " " + field.getterMethod + "() {");
    // Reading an inactive alternative returns the zero value of its type rather than whatever the
    // field still holds.
    generator.addLine("  if (" + indexName + " != " + Integer.toString(fieldIndex) + ") {");
    generator.addLine("    return " + UtilityClass.getZeroValue(field.typeJavaName) + ";");
    generator.addLine("  }");
    if (field.maxOccurs > 1 && !isPrimitiveArray) {
      generator.addLine("  " + field.typeJavaName + " result = " + getNewArrray(field.typeJavaName, fieldName + ".size()") + ";");
      generator.addLine("  " + fieldName + ".toArray(result);");
      generator.addLine("  return result;");
    } else {
      generator.addLine("  return this." + fieldName + ";");
    }
    generator.addLine("}");
    if (field.fieldModel == 1) {
      String elementQName = "{" + field.fieldUri  + "}" + field.fieldLocalName;
      generator.addLine("/**");
      generator.addLine(" * Check method for element " + elementQName);
      generator.addLine(" */");
    }
    // isSet reports only whether this alternative is the active one, not whether its value is
    // non-null.
    generator.addLine("public boolean " + field.checkMethod + "() {");
    generator.addLine("  return (" + indexName + " ==" + Integer.toString(fieldIndex) + ");");
    generator.addLine("}");
  }

  /**
   * Emits getContent, isSetContent and unsetContent over all alternatives, with case labels i+1
   * matching the indices given by generateChoiceSetGet.
   */
  private void generateCommonChoiceMethods(ArrayList fieldInfo, String indexName, CodeGenerator generator) {
    String returnType = "java.lang.Object";
    String commonType = null; 
    // The return type becomes the shared wrapped type when all alternatives agree, otherwise
    // java.lang.Object: two int alternatives give their wrapper type, while int and String give
    // Object. An empty list also leaves Object.
    for (int i=0; i<fieldInfo.size(); i++) {
      FieldInfo field = (FieldInfo) fieldInfo.get(i);
      String fieldType = NameConvertor.wrap(field.typeJavaName);
      if (commonType == null) {
        commonType = fieldType;
      } else {
        if (!commonType.equals(fieldType)) {
          commonType = null;
          break;
        }
      }
    }
    if (commonType != null) {
      returnType = commonType;
    }
    
    generator.addLine("/**");
    generator.addLine(" * Common get method for choice type.");
    generator.addLine(" */");
    generator.addLine("public " + returnType + " getContent() {");
    generator.startSection();
    generator.addLine("switch (" + indexName + ") {");
    for (int i=0; i<fieldInfo.size(); i++) {
      FieldInfo field = (FieldInfo) fieldInfo.get(i);
      // A primitive alternative is boxed through its wrapper constructor so it fits the object
      // return type; other alternatives go through their getters, which turn stored lists into
      // arrays.
      if (NameConvertor.isPrimitive(field.typeJavaName)) {
        generator.addLine("  case " + Integer.toString(i + 1) + ": return new " + NameConvertor.wrap(field.typeJavaName) + "(this._f_" + field.fieldJavaName + ");");
      } else {
        generator.addLine("  case " + Integer.toString(i + 1) + ": return this." + field.getterMethod + "();");
      }
    }
    generator.addLine("}");
    generator.addLine("return null;");
    generator.endSection();
    generator.addLine("}");
    generator.addLine("/**");
    generator.addLine(" * Returns true if this choice has content set.");
    generator.addLine(" */");
    generator.addLine("public boolean isSetContent() {");
    generator.addLine("  return (" + indexName + " != 0);");
    generator.addLine("}");
    generator.addLine("/**");
    generator.addLine(" * Clears choice content.");
    generator.addLine(" */");
    generator.addLine("public void unsetContent() {");
    generator.startSection();
    generator.addLine("switch (" + indexName + ") {");
    for (int i = 0; i < fieldInfo.size(); i++) {
      FieldInfo field = (FieldInfo) fieldInfo.get(i);
      generator.addLine("  case  " + Integer.toString(i + 1) + ": {");
      // Each alternative is reset according to its storage: primitives to their zero value,
      // list-backed fields cleared, and the rest set to null.
      if (NameConvertor.isPrimitive(field.typeJavaName)) {
        generator.addLine("    this._f_" + field.fieldJavaName + " = " + UtilityClass.getZeroValue(field.typeJavaName) + ";");
      } else if (field.maxOccurs > 1 && !isPrimitiveArray(field.typeJavaName)) {
        generator.addLine("    this._f_" + field.fieldJavaName + ".clear();");
      } else {
        generator.addLine("    this._f_" + field.fieldJavaName + " = null;");
      }
      generator.addLine("    break;");
      generator.addLine("  }");
    }
    generator.addLine("}");
    generator.addLine(indexName + " = 0;");
    generator.endSection();
    generator.addLine("}");
  }

  /**
   * Emits hash code contributions with one nested loop per array dimension. level starts at 1 and
   * maxlevel counts '[' in the type, so "int[][]" gives loops i1 and i2 around result += (int)
   * f[i1][i2]. Booleans add 1 when true, DOM and SAAJ elements hash through toString, and null
   * values or arrays add nothing.
   */
  private void generateFieldHash(String field1, String resultHash, CodeGenerator generator, String type, String index, int level, int maxlevel) {
	if (level > maxlevel) {
	  if (NameConvertor.isPrimitive(type)) {
	    if ("boolean".equals(type)) {
		  generator.addLine("if (" + field1 + index + ") " + resultHash + " += 1;");
	    } else {
		  generator.addLine(resultHash + "+= (int) " + field1 + index + ";");
		}
	  } else {
	    generator.addLine("if (" + field1 + index + " != null) {");
	    if (SOAPElement.class.getName().equals(type) || Element.class.getName().equals(type)) {
	      generator.addLine("  " + resultHash + "+= " + field1 + index + ".toString().hashCode();");
	    } else {
	      generator.addLine("  " + resultHash + "+= " + field1 + index + ".hashCode();");
	    }
	    generator.addLine("}");
	  }
	  return;
	}
	generator.addLine("if (" + field1 + index + " != null) {");
	String newIndex = "i" + Integer.toString(level);
	String newIndexPlus = index + "[" + newIndex + "]";
	generator.addLine("  for (int " + newIndex + " = 0; " + newIndex + " < " + field1 + index + ".length ; " + newIndex + "++) {");
	generator.startSection();
	generator.startSection();
	generateFieldHash(field1, resultHash, generator, type, newIndexPlus, level + 1, maxlevel);
	generator.endSection();
	generator.endSection();
	generator.addLine("  }");
	generator.addLine("}");
  }

  /**
   * Emits comparisons with the same per-dimension recursion: each array level must be null on both
   * sides or non-null with equal lengths. Primitives are compared with !=, DOM and SAAJ elements
   * through toString, and other objects with equals.
   */
  private void generateFieldEquals(String field1, String field2, CodeGenerator generator, String type, String index, int level, int maxlevel) {
    if (level > maxlevel) {
      if (NameConvertor.isPrimitive(type)) {
        generator.addLine("if (" + field1 + index + " != " + field2 + index + ") return false;");
      } else {
        generator.addLine("if (" + field1 + index + " != null) {");
        generator.addLine("  if (" + field2 + index + " == null) return false;");
	      if (SOAPElement.class.getName().equals(type) || Element.class.getName().equals(type)) {
	        generator.addLine("  if (!" + field1 + index + ".toString().equals(" + field2 + index + ".toString())) return false;");
	      } else {
	        generator.addLine("  if (!" + field1 + index + ".equals(" + field2 + index + ")) return false;");
	      }
        generator.addLine("} else {");
        generator.addLine("  if (" + field2 + index + " != null) return false;");
        generator.addLine("}");
      }
      return;
    } else {
	  generator.addLine("if (" + field1 + index + " != null) {");
	  generator.addLine("  if (" + field2 + index + " == null) return false;");
	  generator.addLine("  if (" + field1 + index + ".length != " + field2 + index + ".length) return false;");
	  String newIndex = "i" + Integer.toString(level);
	  String newIndexPlus = index + "[" + newIndex + "]";
	  generator.addLine("  for (int " + newIndex + " = 0; " + newIndex + " < " + field1 + index + ".length ; " + newIndex + "++) {");
	  generator.startSection();
	  generator.startSection();
	  generateFieldEquals(field1, field2, generator, type, newIndexPlus, level + 1, maxlevel);
	  generator.endSection();
	  generator.endSection();
	  generator.addLine("  }");
	  generator.addLine("} else {");
      generator.addLine("  if (" + field2 + index + " != null) return false;");
	  generator.addLine("}");
    }
  }

  /**
   * Emits hashCode starting from super.hashCode() when a parent type is given and from 0
   * otherwise, then adds attributes and fields. Repeated fields are read through the getter into a
   * local "_f_<name>1", because their storage is a list while the hash code expects an array.
   */
  private void generateHashCode(ArrayList fieldInfo, ArrayList attributeInfo, CodeGenerator generator, int kind, String typeName, String parentType) throws SchemaToJavaGeneratorException {
	generator.addLine();
	generator.addLine("/**");
	generator.addLine(" * Hashcode method implementation.");
	generator.addLine(" */");
	generator.addLine("public int hashCode() {");
	generator.startSection();
	if (parentType != null) {
      generator.addLine("int result = super.hashCode();");
	} else {
	  generator.addLine("int result = 0;");
	}  
	if (attributeInfo != null) {
      for (int i = 0; i < attributeInfo.size(); i++) {
	    AttributeInfo attribute = (AttributeInfo) attributeInfo.get(i);
		int maxLevel = UtilityClass.countChar('[', attribute.typeJavaName);
		String type = attribute.typeJavaName;
		int index = type.indexOf("[");
		if (index != -1) {
		  type = attribute.typeJavaName.substring(0, index);
		}
		generateFieldHash("this._a_" + attribute.fieldJavaName, "result", generator, type, "", 1, maxLevel);
	  }
	}

    if (kind == 3 || kind == 4 || kind == 0) {
      for (int i = 0; i < fieldInfo.size(); i++) {
	    FieldInfo field = (FieldInfo) fieldInfo.get(i);
        int maxLevel = UtilityClass.countChar('[', field.typeJavaName);
        String type = field.typeJavaName;
        int index = type.indexOf("[");
        if (index != -1) {
          type = field.typeJavaName.substring(0, index);
        }
        if (field.maxOccurs > 1) {
          generator.addLine(field.typeJavaName + " _f_" + field.fieldJavaName + "1 = this." + field.getterMethod + "();");
          generateFieldHash("_f_" + field.fieldJavaName + "1" , "result", generator, type, "", 1, maxLevel);
        } else {
          generateFieldHash("this._f_" + field.fieldJavaName, "result", generator, type, "", 1, maxLevel);
        }
      }
    }
	// For a choice only the active alternative is hashed, then result is multiplied by its index
	// so that equal values in different alternatives differ: alternative 2 with a result of 7
	// gives 14. The switch reads this._c_validField, the name generateSetGet passes for the index.
	if (kind == 2 && fieldInfo.size() > 0) {
      generator.addLine("switch (this._c_validField) {");
      generator.startSection();
      for (int i = 0; i < fieldInfo.size(); i++) {
        generator.addLine("case " + Integer.toString(i + 1) + ": {");
        generator.startSection();
        FieldInfo field = (FieldInfo) fieldInfo.get(i);
        int maxLevel = UtilityClass.countChar('[', field.typeJavaName);
        String type = field.typeJavaName;
        int index = type.indexOf("[");
        if (index != -1) {
          type = field.typeJavaName.substring(0, index);
        }
        if (field.maxOccurs > 1) {
		  generator.addLine(field.typeJavaName + " _f_" + field.fieldJavaName + "1 = this." + field.getterMethod + "();");
		  generateFieldHash("_f_" + field.fieldJavaName + "1" , "result", generator, type, "", 1, maxLevel);
		} else {
		  generateFieldHash("this._f_" + field.fieldJavaName, "result", generator, type, "", 1, maxLevel);
		}  
        generator.addLine("result = result * this._c_validField;");
        generator.addLine("break;");
        generator.endSection();
        generator.addLine("}");
      }
      generator.endSection();
      generator.addLine("}");
	}
	generator.addLine("return result;");
	generator.endSection();
	generator.addLine("}");
  }
  
  /**
   * Emits equals with the same field traversal as generateHashCode; the instanceof check uses the
   * unqualified typeName, which resolves because the generated types share the class or its
   * package.
   */
  private void generateEquals(ArrayList fieldInfo, ArrayList attributeInfo, CodeGenerator generator, int kind, String typeName, String parentType) throws SchemaToJavaGeneratorException{
	generator.addLine();
	generator.addLine("/**");
	generator.addLine(" * Equals method implementation.");
	generator.addLine(" */");
	generator.addLine("public boolean equals(Object object) {");
	generator.startSection();
	// With a parent type, the superclass comparison runs first and covers the inherited fields.
	if (parentType != null) {
	  generator.addLine("if (super.equals(object) == false) return false;");
	}
    generator.addLine("if (object == null) return false;");
    generator.addLine("if (!(object instanceof " + typeName + ")) return false;");
    generator.addLine(typeName + " typed = (" + typeName + ") object;");
	if (attributeInfo != null) {
      for (int i = 0; i < attributeInfo.size(); i++) {
	    AttributeInfo attribute = (AttributeInfo) attributeInfo.get(i);
	    int maxLevel = UtilityClass.countChar('[', attribute.typeJavaName);
	    String type = attribute.typeJavaName;
	    int index = type.indexOf("[");
	    if (index != -1) {
	      type = attribute.typeJavaName.substring(0, index);
	    }
	    generateFieldEquals("this._a_" + attribute.fieldJavaName, "typed._a_" + attribute.fieldJavaName, generator, type, "", 1, maxLevel);
	  }
	}  
    if (kind == 3 || kind == 4 || kind == 0) {
      for (int i = 0; i < fieldInfo.size(); i++) {
	    FieldInfo field = (FieldInfo) fieldInfo.get(i);
	    int maxLevel = UtilityClass.countChar('[', field.typeJavaName);
	    String type = field.typeJavaName;
	    int index = type.indexOf("[");
	    if (index != -1) {
		  type = field.typeJavaName.substring(0, index);
	    }
	    if (field.maxOccurs > 1) {
		  generator.addLine(field.typeJavaName + " _f_" + field.fieldJavaName + "1 = this." + field.getterMethod + "();");
		  generator.addLine(field.typeJavaName + " _f_" + field.fieldJavaName + "2 = typed." + field.getterMethod + "();");
		  generateFieldEquals("_f_" + field.fieldJavaName + "1", "_f_" + field.fieldJavaName + "2", generator, type, "", 1, maxLevel);
		} else {
		  generateFieldEquals("this._f_" + field.fieldJavaName, "typed._f_" + field.fieldJavaName, generator, type, "", 1, maxLevel);
		}  
	  }
	}	  
    // For a choice the active indices must match before the single active alternative is compared,
    // so differing alternatives are never equal.
    if (kind == 2 && fieldInfo.size() > 0) {
      generator.addLine("if (this._c_validField != typed._c_validField) return false;");
      generator.addLine("switch (this._c_validField) {");
      generator.startSection();
      for (int i = 0; i < fieldInfo.size(); i++) {
	    generator.addLine("case " + Integer.toString(i + 1) + ": {");
	    generator.startSection();
	    FieldInfo field = (FieldInfo) fieldInfo.get(i);
	    int maxLevel = UtilityClass.countChar('[', field.typeJavaName);
		String type = field.typeJavaName;
		int index = type.indexOf("[");
		if (index != -1) {
		  type = field.typeJavaName.substring(0, index);
		}
		if (field.maxOccurs > 1) {
		  generator.addLine(field.typeJavaName + " _f_" + field.fieldJavaName + "1 = this." + field.getterMethod + "();");
		  generator.addLine(field.typeJavaName + " _f_" + field.fieldJavaName + "2 = typed." + field.getterMethod + "();");
		  generateFieldEquals("_f_" + field.fieldJavaName + "1", "_f_" + field.fieldJavaName + "2", generator, type, "", 1, maxLevel);
		} else {
		  generateFieldEquals("this._f_" + field.fieldJavaName, "typed._f_" + field.fieldJavaName, generator, type, "", 1, maxLevel);
		}  
	    generator.addLine("break;");
	    generator.endSection();
        generator.addLine("}");
      }
      generator.endSection();
      generator.addLine("}");
	}
    generator.addLine("return true;");
    generator.endSection();
    generator.addLine("}");
  }

  /**
   * Emits attribute accessors and then field accessors. For a choice this also emits the
   * _c_validField index, pasted nested group classes and the common choice methods; other kinds
   * paste nested groups and give every field the simple accessors.
   */
  private void generateSetGet(ArrayList fieldInfo, ArrayList attributeInfo, CodeGenerator generator, int kind) throws SchemaToJavaGeneratorException {
    if (attributeInfo != null) {
      for (int i = 0; i < attributeInfo.size(); i++) {
        AttributeInfo attribute = (AttributeInfo) attributeInfo.get(i);
	    generateSimpleSetGet(attribute, generator);
      }
    }
    if (kind == 2) {
      if (fieldInfo.size() > 0) {
      	generator.addLine();
      	generator.addComment("// Active choise field");
      	generator.addLine("private int _c_validField = 0;");
      	for (int i = 0; i < fieldInfo.size(); i++) {
      	    FieldInfo field = (FieldInfo) fieldInfo.get(i);
      	    
      	    // In a choice, only element alternatives may be optional or repeated; a group,
      	    // wildcard or simple content alternative outside exactly one occurrence fails
      	    // generation.
      	    if (field.fieldModel != 1 && (field.minOccurs != 1 || field.maxOccurs != 1)) {
      		  throw new SchemaToJavaGeneratorException("Unacceptable choice elements found. Choice can contain only model groups or wildcards with minOccurs and maxOccurs equals to 1.");
      	    }
      	  
            if (field.fieldModel == 4 || field.fieldModel == 2 || field.fieldModel == 3) {
      		  generator.addLine();
      		  generator.addComment("Model group field class"); 
      		  generator.add(field.objectValue.toString());
      		  generator.addNewLine();
      		}
      		// The index expression here must match the hard-coded this._c_validField read by
      		// generateEquals and generateHashCode.
      		generateChoiceSetGet(field, i + 1, "this._c_validField", generator);
      	}
      	generateCommonChoiceMethods(fieldInfo, "this._c_validField", generator);
      }
    } else {  
      for (int i = 0; i < fieldInfo.size(); i++) {
	    FieldInfo field = (FieldInfo) fieldInfo.get(i);
	    // The switch only picks the lead comment; every field, including groups after their class
	    // is pasted, still gets its storage and accessors from generateSimpleSetGet.
	    switch (field.fieldModel) {
	      case 3: 
	      case 4: 
  	      case 2: {
            generator.addLine();
            generator.addComment("Model group field class ");
		    generator.add(field.objectValue.toString());
            generator.addNewLine();
		    break;
		  }
	      case 5: {
	        generator.addLine();
	        generator.addComment("Wildcard 'any' field");
	        break; 
          }
	      case 0: {
            generator.addLine();
            generator.addComment("Simple content field");
	        break;
          }
          default: {
            generator.addLine();
            String elementQName = "{" + field.fieldUri  + "}" + field.fieldLocalName;
            generator.addComment("Element field for element " + elementQName);
	      }
	    }
	    generateSimpleSetGet(field, generator);
  	  }
  	}
  }

  /**
   * Resetting pp matters because a base particle from the previous type would otherwise be skipped
   * in the next one.
   */
  private void clearData() {
    generator.clear();
    attributeInfo.clear();
    fieldInfo.clear();
    pp=null;
  }

  /**
   * Emits only a blank line; the emitted code refers to library types by fully qualified names, so
   * no import statements are needed.
   */
  private void generateImports(CodeGenerator generator) {
    generator.addLine();
  }

  /**
   * An anonymous type has no name, so the comment identifies it by the XPath of its DOM node.
   */
  private void printJavaDoc(CodeGenerator generator, TypeDefinitionBase td) {
    generator.addLine("/**");
    generator.addLine(" * Schema complexType Java representation.");
    String schemaName = td.getName();
    if (schemaName == null || schemaName.length() == 0) {
	  schemaName = DOM.toXPath(td.getAssociatedDOMNode());
      generator.addLine(" * Represents type of namespace {" + td.getTargetNamespace() + "} anonymous with xpath [" + schemaName + "]");
    } else {
      generator.addLine(" * Represents type {" + td.getTargetNamespace() + "}" + schemaName);
    }
    generator.addLine(" */");
  }
  
  /**
   * Emitted in mode 3 so the serializer reports the schema namespace and name; an anonymous type
   * reports an empty local name. Both values are inserted between quotes as they are.
   */
  private void generateCommonMethods(ComplexTypeDefinition ctd, CodeGenerator generator) {
    String name = ctd.getName();
    if (name == null) {
      name = "";
    }
    generator.addLine();
    generator.addLine("public java.lang.String _d_originalUri() {");
    generator.addLine("  return \"" + ctd.getTargetNamespace() + "\";");
    generator.addLine("}");
    generator.addLine();
    generator.addLine("public java.lang.String _d_originalLocalName() {");
    generator.addLine("  return \"" + name + "\";");
    generator.addLine("}");
    generator.addLine();
  }

  private void processAtributes(ComplexTypeDefinition td,SchemaTypeInfo typeInfo) {
    AttributeUse[] aus = td.getAttributeUsesArray();
    for (int i = 0; i < aus.length; i++) {
      addAttribute(attributeInfo, aus[i],typeInfo);
    }
  }

  /**
   * Adds the single simple content field as model 0 with default name _value and getter is_value
   * for boolean. It adds nothing when the base type is complex.
   */
  private void processSimpleContent(ComplexTypeDefinition complex, SimpleTypeDefinition simpleContent,TypeDefinitionBase baseType, SchemaTypeInfo info) {
    if (baseType != null) {
      if (baseType instanceof ComplexTypeDefinition) {
        // just ignore. It is strange.
        // In case of simple content it can't have base complex
        return;
      } 
    }
    FieldInfo field = new FieldInfo();
    field.fieldUri = complex.getTargetNamespace();
    field.fieldModel = 0;
    field.fieldLocalName = "";
    field.checkMethod = null;
    
    field.typeUri = simpleContent.getTargetNamespace();
    field.typeLocalName = simpleContent.getName();
    field.typeJavaName = s2j.getJavaPrimitive(simpleContent);
    field.nillable = false;
    field.minOccurs = 1;
    field.maxOccurs = 1;
    field.soapArrayDimensions = 0;
    field.isSoapArray = false;
    
      // Java names, accessors and customizations are assigned only outside generic content mode,
      // where generated accessors use them.
      if (!s2j.getConfig().isUseGenericContent()) {
	      
	      String fieldJavaName = "_value";
	      field.fieldJavaName = fieldJavaName;
	      field.setterMethod = "set" + fieldJavaName;
	      if (field.typeJavaName.equals("boolean")) {
	        field.getterMethod = "is" + fieldJavaName;
	      } else {
	        field.getterMethod = "get" + fieldJavaName;
	      }
      
	      if (info != null) {
	        SimpleContentMapping simpleMap = info.getSimpleContentMapping();
	        if (simpleMap != null) {
              // As with wildcards, a data-member mapping only renames the variable. Otherwise a
              // rename also rebuilds the accessor names and adds an isSet check name.
              if (simpleMap.isDataMember()) {
	            field.dataMember = true;
	            if (simpleMap.getJavaVarName() != null) {
                  field.fieldJavaName = simpleMap.getJavaVarName();
                }
              } else if (simpleMap.getJavaVarName() != null) {
                field.fieldJavaName = simpleMap.getJavaVarName();
                field.setterMethod = "set" + field.fieldJavaName;
                if (field.typeJavaName.equals("boolean")) {
                  field.getterMethod = "is" + field.fieldJavaName;
                } else {
                  field.getterMethod = "get" + field.fieldJavaName;
                }
                field.checkMethod = "isSet" + field.fieldJavaName;
              }
            } else {
              // Without an existing mapping, the default name and the simple type reference are
              // saved as a customization on info.
              simpleMap = new SimpleContentMapping();  
              simpleMap.setDataMember(false);
              simpleMap.setJavaVarName(field.fieldJavaName);
              simpleMap.setTypeReference(new QName(field.typeUri,field.typeLocalName));
              info.addCustomization(simpleMap);
            }
          }
	  }  
    fieldInfo.add(field);
  }

  /**
   * True only when the particle's term is directly a model group; a reference to a group
   * definition returns false.
   */
  private boolean isModelGroup(Particle pa) {
    if (pa != null) {
      if (pa.getTerm() instanceof ModelGroup) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Marks the content particle of an extended base type in pp so that the derived type does not
   * collect it again. An abstract base marks nothing, so its content is collected into the derived
   * type, and a base without a model group content is left alone.
   */
  private void findBaseDefinitionModel(ComplexTypeDefinition td) throws SchemaToJavaGeneratorException {
	if (td.isAbstract()) {
	  return;
	}  
	Particle cm = td.getContentTypeContentModel();
	if (isModelGroup(cm)) {
	  ModelGroup mg = (ModelGroup) cm.getTerm();
	  if (mg.isCompositorSequence()) {
        pp = cm; // This particle will be skiped in serialization.
      }
	  // An exactly-once all or choice base cannot be skipped this way, so pp stays null and the
	  // exception below is raised.
	  if (mg.isCompositorAll() && (cm.getMinOccurs() != 1 || cm.getMaxOccurs() != 1)) {
        pp = cm; // This particle will be skiped in serialization.
      }
	  if (mg.isCompositorChoice() && (cm.getMinOccurs() != 1 || cm.getMaxOccurs() != 1)) {
        pp = cm; // This particle will be skiped in serialization.
      }
	  if (pp == null) {
        String name = td.getName();
        if (name == null || name.length() == 0) {
          name = DOM.toXPath(td.getAssociatedDOMNode());
        }
        throw new SchemaToJavaGeneratorException("Extension of complex type {" + td.getTargetNamespace() + "}"  + name + "} is not supported !");
      }
	}
  }

  /**
   * Updates the model group counters for the given particle without generating any fields.
   */
  private void fillCounter(Particle p, int level, MGCounter mgCounter) {
	if (p == null) {
	  return;
	}
	// Applies the same level and expansion rules as searchContent, so the counts match the groups
	// that collection would have numbered.
	if (mgCounter == null) {
	  mgCounter = new MGCounter();
	}
	Object term = p.getTerm();
	if (term instanceof ModelGroupDefinition) {
	  term = ((ModelGroupDefinition) term).getModelGroup();
	}
	if (term instanceof ModelGroup) {
	  ModelGroup mg = (ModelGroup) term;
	  if (p.getMaxOccurs() == 1 && p.getMinOccurs() == 1 && level == 0) {
		if (mg.isCompositorAll() || mg.isCompositorChoice()) {
		  level++;
		}  
		Particle[] pa = mg.getParticlesArray();
		for (int i = 0; i < pa.length; i++) {
		  if (level == 0 && isExpandable(pa[i])) {
			fillCounter(pa[i], 0, mgCounter);
		  } else {
			fillCounter(pa[i], 1, mgCounter);
		  }
		}	
	  } else {
	    if (mg.isCompositorAll()) {  
	      mgCounter.allCount = mgCounter.allCount + 1;
		}
		if (mg.isCompositorChoice()) {  
	  	  mgCounter.choiceCount = mgCounter.choiceCount + 1;
		}
		if (mg.isCompositorSequence()) {  
		  mgCounter.sequenceCount = mgCounter.sequenceCount + 1;
		}
	  }
	}
  }

  /**
   * Builds one AttributeInfo: an anonymous type is named by its XPath, and the attribute use's
   * default overrides the declaration's default. An optional attribute without a default gets a
   * wrapper type so that an absent value can be null.
   */
  private void addAttribute(ArrayList atributeInfo, AttributeUse attrib, SchemaTypeInfo typeInfo) {
    AttributeInfo attributefield = new AttributeInfo();
    attributefield.required = attrib.isRequired(); 
    AttributeDeclaration attribdecl = attrib.getAttributeDeclaration();
    TypeDefinitionBase ftd = attribdecl.getTypeDefinition();
    attributefield.typeUri = ftd.getTargetNamespace();
    
    if (ftd.getName() != null && ftd.getName().length() != 0) {
      attributefield.typeName = ftd.getName();
    } else {
      attributefield.typeName = DOM.toXPath(ftd.getAssociatedDOMNode());
    }
    attributefield.defaultValue = attribdecl.getValueConstraintDefault();
    if (attrib.getValueConstraintDefault() != null) {
      attributefield.defaultValue = attrib.getValueConstraintDefault();
    }
    attributefield.typeJavaName = s2j.getJavaPrimitive(ftd); 
    if (!attributefield.required && attributefield.defaultValue == null) {
      attributefield.typeJavaName = NameConvertor.wrap(attributefield.typeJavaName);
    }
    attributefield.fieldLocalName = attribdecl.getName();
    attributefield.fieldUri = attribdecl.getTargetNamespace();
    
    if (!s2j.getConfig().isUseGenericContent()) {
    	attributefield.fieldJavaName = convertor.attributeToClassName(attribdecl.getName());
    	
        // Renamed so the getter is not getClass, which Object declares final and a generated class
        // could not define.
        if ("Class".equals(attributefield.fieldJavaName)) { 
          attributefield.fieldJavaName = "ClassAttribute";
        }
        
        attributefield.setterMethod = "set" + attributefield.fieldJavaName; 
        if (attributefield.typeJavaName.equals("boolean")) { 
          attributefield.getterMethod = "is" + attributefield.fieldJavaName;
        } else {
          attributefield.getterMethod = "get" + attributefield.fieldJavaName;
        } 
        attributefield.checkMethod = null;
    	
        // A data-member mapping only renames the variable. Otherwise a rename also rebuilds the
        // setter and getter; checkMethod stays null, since attributes have no isSet method.
        if (typeInfo != null) {
          QName attribQName = new QName(attributefield.fieldUri, attributefield.fieldLocalName);
          AttributeMapping attribMap = typeInfo.getAttributeMapping(attribQName);
          if (attribMap != null) {
        	if (attribMap.isDataMember()) {
              attributefield.dataMember = true;
              if (attribMap.getJavaVarName() != null) {
                attributefield.fieldJavaName = attribMap.getJavaVarName();
              }
            } else if (attribMap.getJavaVarName() != null) {
              attributefield.fieldJavaName = attribMap.getJavaVarName();
              attributefield.setterMethod = "set" + attributefield.fieldJavaName; 
              if (attributefield.typeJavaName.equals("boolean")) { 
                attributefield.getterMethod = "is" + attributefield.fieldJavaName;
              } else {
                attributefield.getterMethod = "get" + attributefield.fieldJavaName;
              } 
            }
          } else {
            // With no existing mapping, the default name, XML name and type reference are saved as
            // a customization on typeInfo.
            attribMap = new AttributeMapping();
            attribMap.setDataMember(false);
            attribMap.setJavaVarName(attributefield.fieldJavaName);
            attribMap.setXmlName(attribQName);
            attribMap.setTypeReference(new QName(attributefield.typeUri,attributefield.typeName));
            typeInfo.addCustomization(attribMap);
          }
        }
    }
    
    atributeInfo.add(attributefield);
  }
  
  /**
   * Builds one element field as model 1 with its Java type, array suffix, accessor names, SOAP
   * array data and customization mapping.
   */
  private void addFieldElement(ArrayList fieldInfo, ElementDeclaration element, Particle p, SchemaTypeInfo scope){
    FieldInfo field = new FieldInfo();
    field.fieldUri = element.getTargetNamespace();
    field.fieldLocalName = element.getName();
    field.fieldModel = 1;
    field.defaultValue = element.getValueConstraintDefault();
    TypeDefinitionBase fieldTypeDefinition = element.getTypeDefinition();
    field.typeUri = fieldTypeDefinition.getTargetNamespace();
    if (fieldTypeDefinition.getName() != null && fieldTypeDefinition.getName().length() != 0) {
      field.typeLocalName = fieldTypeDefinition.getName();
    } else {
      field.typeLocalName = DOM.toXPath(fieldTypeDefinition.getAssociatedDOMNode());
    }
    field.nillable = element.isNillable();
    field.minOccurs = (p == null) ? 1 : p.getMinOccurs();
    field.maxOccurs = (p == null) ? 1 : p.getMaxOccurs();

    field.typeJavaName = s2j.getJavaPrimitive(fieldTypeDefinition);

    // Wrapping happens before the array suffix: a nillable int repeated five times becomes a
    // wrapper array, while an optional repeated int stays "int[]" and is stored directly as a
    // primitive array.
    if (field.nillable || (field.minOccurs == 0 && field.maxOccurs == 1)) {
      field.typeJavaName = NameConvertor.wrap(field.typeJavaName);
    }
    if (docArrays && fieldTypeDefinition instanceof ComplexTypeDefinition) {
      if (!s2j.isDocumentArray((ComplexTypeDefinition) fieldTypeDefinition)) {
        if (field.maxOccurs != 1) {
		  field.typeJavaName += "[]";
		}
      }
    }
    
    if (field.maxOccurs > 1) {
      field.typeJavaName += "[]";
    }
    
    if (!s2j.getConfig().isUseGenericContent()) {
	    field.fieldJavaName = convertor.attributeToClassName(element.getName());
	    
	    // Same reason as for attributes: a getter named getClass would collide with the final
	    // Object method.
	    if ("Class".equals(field.fieldJavaName)) { 
	      field.fieldJavaName = "ClassElement";
	    }
	    
	    field.setterMethod = "set" + field.fieldJavaName; 
	    if (field.typeJavaName.equals("boolean")) { 
	      field.getterMethod = "is" + field.fieldJavaName;
	    } else {
	      field.getterMethod = "get" + field.fieldJavaName;
	    } 
	    field.checkMethod = "isSet" + field.fieldJavaName;
	    
	    // SOAP array details are recorded only when s2j reports array information for the
	    // element's type; otherwise isSoapArray is false and the item fields stay unset.
	    SoapArrayInfo sai = s2j.getSoapArrayInfo(fieldTypeDefinition);
	    field.isSoapArray = (sai != null);
	    if (field.isSoapArray) {
	      TypeDefinitionBase it = sai.getItemType();
	      field.soapArrayDimensions = sai.getDimensions();
	      field.soapArrayItemTypeJavaName = s2j.getJavaPrimitive(it);
	      field.soapArrayItemTypeLocalName = it.getName();
	      field.soapArrayItemTypeUri = it.getTargetNamespace();
	    }
	    
	    if (scope != null) {
	      QName elementQName = new QName(field.fieldUri, field.fieldLocalName);
	      ElementMapping elementMap = scope.getElementMapping(elementQName); 
	      if (elementMap != null) {
	    	if (elementMap.isDataMember()) {
	          field.dataMember = true;
	          if (elementMap.getJavaVarName() != null) {
	            field.fieldJavaName = elementMap.getJavaVarName();
	          }
	        } else if (elementMap.getJavaVarName() != null) {
	          field.fieldJavaName = elementMap.getJavaVarName();
	          field.setterMethod = "set" + field.fieldJavaName; 
	          if (field.typeJavaName.equals("boolean")) { 
	            field.getterMethod = "is" + field.fieldJavaName;
	          } else {
	            field.getterMethod = "get" + field.fieldJavaName;
	          }
	          field.checkMethod = "isSet" + field.fieldJavaName;
	        }
	      } else {
	    	  
	        elementMap = new ElementMapping();
	        elementMap.setDataMember(false);
	        elementMap.setJavaVarName(field.fieldJavaName);
	        elementMap.setXmlName(elementQName);
	        elementMap.setTypeReference(new QName(field.typeUri,field.typeLocalName));
	        scope.addCustomization(elementMap);
          }
        }
    }	  
	fieldInfo.add(field);
  }

  private boolean isExpandable(Particle p) {
	// Check if Particle is not optional and not repeatable.
	// In this case we can expand it without creating new model group.
	if (p != null && p.getMaxOccurs() == 1 && p.getMinOccurs() == 1) {
	  // If Particle is not optional and not repeatable we can 
	  // expand or keep the Model grpup in the Particle.
	  // By default here we expand only sequence Model groups.
	  Base term = p.getTerm();
	  if (term instanceof ModelGroup && ((ModelGroup) term).isCompositorSequence()) {
	    return true;

      } else if (term instanceof ModelGroupDefinition) {
       
        // A group definition reference counts as expandable only when the group it names is a
        // sequence.
        ModelGroupDefinition mdg = (ModelGroupDefinition) term;
        if (mdg.getModelGroup().isCompositorSequence()) {
          return true;
        }
      }
    }
    return false;
  }
  
  /**
   * Walks one particle and appends fields to fieldInfo. An exactly-once group at level 0 is
   * flattened into the current list, with all and choice raising the level so their own nested
   * groups stay separate classes. Any other group becomes a nested class through
   * processModelGroup, and elements and wildcards become plain fields.
   */
  private void searchContent(ArrayList fieldInfo, Particle p, int level, MGCounter mgCounter, SchemaTypeInfo typeScope, String rootTypeName, String rootTypeNS) throws SchemaToJavaGeneratorException {
	if (p == null) {
	  return;
	}
	if (pp == p) {
	  return;
	}
	if (mgCounter == null) {
	  mgCounter = new MGCounter();
	}
	Object term = p.getTerm();
	String defaultGroupName = null;
	// A named group definition gives the nested class its converted name instead of a compositor
	// name and number.
	if (term instanceof ModelGroupDefinition) {
      ModelGroupDefinition mdg = (ModelGroupDefinition) term;
      if (UtilityClass.isNotEmpty(mdg.getName())) {
        defaultGroupName = convertor.attributeToClassName(mdg.getName());
      }
      term = mdg.getModelGroup();
    }
    if (term instanceof ModelGroup) {
	  ModelGroup mg = (ModelGroup) term;
	  if (p.getMaxOccurs() == 1 && p.getMinOccurs() == 1 && level == 0) {
	    if (mg.isCompositorAll() || mg.isCompositorChoice()) {
		  level++;
		}  
		Particle[] pa = mg.getParticlesArray();
		for (int i = 0; i < pa.length; i++) {
		  // The skipped base particle is not collected, but fillCounter keeps the numbering as if
		  // it had been.
		  if (pp != pa[i]) {
		    if (level == 0 && isExpandable(pa[i])) {
			  searchContent(fieldInfo, pa[i], 0, mgCounter, typeScope, rootTypeName, rootTypeNS);
			} else {
			  searchContent(fieldInfo, pa[i], 1, mgCounter, typeScope, rootTypeName, rootTypeNS);
			}
		  } else {
		 	fillCounter(pa[i], 0, mgCounter);
		  }
		}	
	  } else {
		// The counter is incremented before the call, so the number passed in already counts this
		// group, and the same counter object goes on to the next siblings.
		if (mg.isCompositorAll()) {  
		  mgCounter.allCount = mgCounter.allCount + 1;
		  processModelGroup(fieldInfo, mg, p, mgCounter.allCount, mgCounter, defaultGroupName, rootTypeName, rootTypeNS);
		}
		if (mg.isCompositorChoice()) {  
		  mgCounter.choiceCount = mgCounter.choiceCount + 1;
		  processModelGroup(fieldInfo, mg, p, mgCounter.choiceCount, mgCounter, defaultGroupName, rootTypeName, rootTypeNS);
		}
		if (mg.isCompositorSequence()) {  
		  mgCounter.sequenceCount = mgCounter.sequenceCount + 1;
		  processModelGroup(fieldInfo, mg, p, mgCounter.sequenceCount, mgCounter, defaultGroupName, rootTypeName, rootTypeNS);
		}
	  }	
	} else if (term instanceof ElementDeclaration) {
      ElementDeclaration ed = (ElementDeclaration) term;
	  addFieldElement(fieldInfo, ed, p, typeScope);
	} else if (term instanceof Wildcard) {
      Wildcard wc = (Wildcard) term;
      addWildCard(fieldInfo, wc, p, typeScope);
	} 
  }

  /**
   * Collects the fields of complex content and returns its kind: 4 for an exactly-once all, 2 for
   * an exactly-once choice, otherwise 3. An optional or repeated top all or choice keeps 3,
   * because searchContent then wraps it as a single nested group field. With no content model the
   * kind stays 3 and no fields are added.
   */
  private int processComplexContent(ComplexTypeDefinition complex,ComplexTypeDefinition baseTypeDefinition, SchemaTypeInfo typeInfo) throws SchemaToJavaGeneratorException {
	int result = 3;
	pp = null;
	Particle cm = complex.getContentTypeContentModel();
	if (cm != null) {
	  if (cm.getTerm() instanceof ModelGroup) {
	    ModelGroup mg = (ModelGroup) cm.getTerm();
	    if (mg.isCompositorAll() && cm.getMinOccurs() == 1 && cm.getMaxOccurs() == 1){
          result = 4;
	    }  
	    // Only a sequence extension looks at the base type's model, so that the inherited part can
	    // be skipped.
	    if (mg.isCompositorSequence()){
	      result = 3;
	      if (baseTypeDefinition != null) {
		    findBaseDefinitionModel(baseTypeDefinition);
		  }  
	    }
	    if (mg.isCompositorChoice() && cm.getMinOccurs() == 1 && cm.getMaxOccurs() == 1) {
	      result = 2;
	    }
	    // typeInfo must carry a schema type here, because its name and namespace seed the group
	    // names used in generic mode.
	    String rootTypeName = typeInfo.getSchemaType().getLocalPart();
	    String rootTypeNS = typeInfo.getSchemaType().getNamespaceURI();
	    searchContent(fieldInfo, cm, 0, null, typeInfo, rootTypeName, rootTypeNS);
	  }
	}  
	return result;
  }

  /**
   * Collects the type's metadata as loadComplexType does and writes one complete class to out.
   * Package, header, class declaration, collected content and mode-specific members are emitted in
   * that order, and the stream is flushed but left open.
   */
  public void generateComplexType(ComplexTypeDefinition td, SchemaTypeInfo typeInfo,  PrintStream out) throws SchemaToJavaGeneratorException {
    clearData();
    
    String className = typeInfo.getJavaClass();
    // Mode 3 writes the serializer class, so its name and package come from the serializer class
    // name rather than the bean class name.
    if (generationMode == 3) {
      className = typeInfo.getSerializerClass();
    }
    
    String nonQualifiedClassName = convertor.getLocalClass(className);
    String packageName = convertor.getPackageClass(className);  
    UtilityClass.generateCopyrightInfo(generator);
    if (UtilityClass.isNotEmpty(packageName)) {
      generator.addLine("package " + packageName + ";");
    } 
    generateImports(generator);
    
    boolean isSimpleContent = false;
    boolean isComplexBase = false;

    SimpleTypeDefinition simpleContent = td.getContentTypeSimpleTypeDefinition();
    if (simpleContent != null) {
      isSimpleContent = true;
    }
    
    String extendedClass = BASECOMPLEX;
    String implemented = ""; 
    if (generationMode == 2) { 
      extendedClass = null; 
      implemented = " implements java.io.Serializable";
      if (add_id) {
    	implemented = implemented + "," + IdenticObject.class.getName();
      }
    }  
      
    TypeDefinitionBase baseTypeDefinition = td.getBaseTypeDefinition();
    if (baseTypeDefinition != null) {
      if (baseTypeDefinition instanceof ComplexTypeDefinition && !baseTypeDefinition.isBuiltIn()) {
        if (td.isDerivationMethodRestriction() && !isSimpleContent) {
          throw new SchemaToJavaGeneratorException(
         		"Restriction of complex types is not suported in SAP Schema to Java generator. see {" 
          		+ td.getTargetNamespace() + "}" + td.getName());
        }
        // In mode 2 the bean extends the Java class of the base type. In mode 3 it extends the
        // base's generated serializer, unless the base is abstract, in which case BASECOMPLEX is
        // kept.
        if (generationMode == 2) {
   		  extendedClass = s2j.getJavaPrimitive(baseTypeDefinition);
		}
		if (generationMode == 3 && !((ComplexTypeDefinition) baseTypeDefinition).isAbstract()) {
		  extendedClass = s2j.getGeneratedSerializer(baseTypeDefinition);
		}  
        isComplexBase = true;
      } 
    }

    String modifierAbstractOrFinal = "";
    // Some time td.isFinalRestriction() is true but
    // td.isFinalExtension() is false. so we 
    // can only check both if they are true and add
    // final for those types.
    if (td.isAbstract()) {
      modifierAbstractOrFinal = "abstract ";
    } else {
      if (td.isFinalExtension() && td.isFinalRestriction()) {
        modifierAbstractOrFinal = "final ";
      }
    }
    String extendsString = "";
    if (UtilityClass.isNotEmpty(extendedClass)) {
      extendsString = " extends " + extendedClass; 
    }
    
    printJavaDoc(generator, td);
    generator.addLine("public " + modifierAbstractOrFinal + " class " +  nonQualifiedClassName + extendsString + implemented + " {");
    generator.startSection();
    
    if (generationMode == 2) {
      generator.addLine();
      generator.addLine("private static final long serialVersionUID = " + randomGenerator.nextLong() + "L;");
    }
    if (generationMode == 3) {
      generateCommonMethods(td,generator);
    }
    // Collection runs after the class header is emitted but before any members, because the
    // members are built from the collected lists.
    processAtributes(td,typeInfo);
    int kind = 0;
    if (isSimpleContent) {
      processSimpleContent(td, simpleContent, baseTypeDefinition, typeInfo);
    } else if (isComplexBase) {
      kind = processComplexContent(td,(ComplexTypeDefinition) baseTypeDefinition, typeInfo);
    } else {
      kind = processComplexContent(td,null, typeInfo);
    }
    resolver.resolveInternalConflicts(attributeInfo, fieldInfo);
    if (generationMode == 3) {
      printInnerSerializers(fieldInfo, generator);
      clearCheckMethods(kind, fieldInfo);
      generateAttributeInfo(attributeInfo, generator);
      generator.addLine();
      generateFieldInfo(fieldInfo, generator, extendedClass);
      generator.addLine();
      generateType(generator, kind);
    }	
    if (generationMode == 2) {
      generateSetGet(fieldInfo, attributeInfo, generator, kind);
      // With a real superclass, equals and hashCode chain to super and get__ID delegates to it.
      // Otherwise get__ID uses Object's identity hash.
      if (UtilityClass.isNotEmpty(extendedClass) && !"java.lang.Object".equals(extendedClass)) {
        generateEquals(fieldInfo, attributeInfo, generator, kind, nonQualifiedClassName, extendedClass);
        generateHashCode(fieldInfo, attributeInfo, generator, kind, nonQualifiedClassName, extendedClass);
        if (add_id) {
    	  generator.addLine();
          generator.addLine("public java.lang.String get__ID() {");
          generator.addLine("  return super.get__ID();");
    	  generator.addLine("}");
        }
      } else {
        generateEquals(fieldInfo, attributeInfo, generator, kind, nonQualifiedClassName, null);
        generateHashCode(fieldInfo, attributeInfo, generator, kind, nonQualifiedClassName, null);
        if (add_id) {
      	  generator.addLine();
          generator.addLine("public java.lang.String get__ID() {");
          generator.addLine("  return java.lang.String.valueOf(super.hashCode());");
      	  generator.addLine("}");
        }
      }
    }
    // These members must follow the tables they read, and initAll last fills FIELDINFO and
    // ATTRIBUTEINFO once at class load.
    if (generationMode == 3) {
      generateFieldInfoMethods(generator, false);
      generateAttributeInfoMethods(generator);
      generator.addLine();
      initAll(generator);
    }
    generator.endSection();
    generator.addLine("}");
    // The whole buffered class is written in one call after the closing brace.
    out.print(generator.toString());
    out.flush();
  }

  public int getGenerationMode() {
    return generationMode;
  }

  /**
   * Values other than 2 and 3 select neither mode branch in the generators, so the emitted class
   * would have neither accessors nor tables.
   */
  public void setGenerationMode(int i) {
    generationMode = i;
  }
}
