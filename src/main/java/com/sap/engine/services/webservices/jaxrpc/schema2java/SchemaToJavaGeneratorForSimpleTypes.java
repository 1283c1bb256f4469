/*
 * Turns XML Schema simple type definitions into Java source for serializer classes, one class per
 * type, each extending either a known built-in serializer or a class generated earlier for its
 * base type. A shared table maps each type's qualified name to the class that types derived from
 * it should extend. init seeds that table with the built-in types, getResolved fills it in for
 * derived types, and each generation call swaps in the new class name. For atomic types, the
 * generated class overrides the serialize and deserialize methods and wraps the inherited ones
 * with checks built from the type's length, range, whitespace and pattern facets.
 */
package com.sap.engine.services.webservices.jaxrpc.schema2java;

import com.sap.engine.lib.schema.components.Facet;
import com.sap.engine.lib.schema.components.SimpleTypeDefinition;
import com.sap.engine.lib.schema.components.TypeDefinitionBase;
import com.sap.engine.lib.xml.dom.DOM;
import com.sap.engine.lib.xml.util.QName;
import com.sap.engine.services.webservices.jaxrpc.encoding.SimpleValidator;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingRegistryImpl;
import com.sap.engine.services.webservices.jaxrpc.encoding.primitive.ListSD;
import com.sap.engine.services.webservices.jaxrpc.encoding.primitive.SimpleMetadata;
import com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlMarshalException;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlUnmarshalException;
import com.sap.engine.services.webservices.jaxrpc.util.CodeGenerator;
import com.sap.engine.services.webservices.jaxrpc.util.NameConvertor;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

/**
 * Generates Java source files for schema simple types.
 */
final class SchemaToJavaGeneratorForSimpleTypes {
 	private static final String THROWS_CLAUSE = "throws java.rmi.MarshalException";
 	/**
 	 * Source of the isGenericFrm flag, which picks the built-in seed tables, the list class header
 	 * and the naming of anonymous types.
 	 */
 	private SchemaToJavaGenerator s2j;
 	/**
 	 * Maps a QName in either the XML Schema or SOAP encoding namespace to a fully qualified class
 	 * name. A generated class is entered here once its type has been generated, so later types
 	 * deriving from it extend it.
 	 */
 	private Hashtable baseSerializers;
 	/**
 	 * When true, generateSimpleType only records the type's class name in baseSerializers and
 	 * writes no source.
 	 */
 	public void setContainerMode(boolean b) {
		this.containerMode  = b;
	}

	/**
	 * One buffer shared by every generation call; each generate method clears it before writing,
	 * so two types must not be generated into it at the same time.
	 */
	private CodeGenerator generator;
 	/**
 	 * Splits a qualified class name into its package and local parts for the emitted package line
 	 * and class header.
 	 */
 	private NameConvertor convertor;
 	private boolean containerMode = false;
 	
// constants
 public static final String F_LENGTH       = "length";
 public static final String F_MINLENGTH    = "minLength";
 public static final String F_MAXLENGTH    = "maxLength";
 public static final String F_PATTERN      = "pattern";
 public static final String F_WHITESPACE   = "whiteSpace";
 public static final String F_MININCLUSIVE = "minInclusive";
 public static final String F_MINEXCLUSIVE = "minExclusive";
 public static final String F_MAXINCLUSIVE = "maxInclusive";
 public static final String F_MAXEXCLUSIVE = "maxExclusive";
 
 /**
  * Name of the validator utility class called by the generated code.
  */
 public static final String VALIDATOR_NAME =
  SimpleValidator.class.getName();
 
 // basic exceptions for the outgoing/incoming values
 public static final String OUT_EXCEPTION = 
   XmlMarshalException.class.getName() + "(\"" 
     + "webservices_3137" + "\"," 
     + "_d_originalUri(),_d_originalLocalName())";
 
 /**
  * Constructor-call text placed after "throw new " in generated deserialize checks; the marshal
  * variant above has the same shape for serialize checks. Both call _d_originalUri() and
  * _d_originalLocalName(), so they compile only in classes where generateOriginals has emitted
  * those methods.
  */
 public static final String IN_EXCEPTION = 
   XmlUnmarshalException.class.getName() + "(\"" 
     + "webservices_3138" +"\","
     + "_d_originalUri(),_d_originalLocalName())";
   
// data types
 /** String type: String, normalizedString... */
 public static final int STRING_TYPE  = 1;

 /** Integer type: long, int, short, byte and their unsigned forms. */
 public static final int LONG_TYPE  = 2;

 /** Boolean type. */
 public static final int BOOLEAN_TYPE  = 3;

 // constructor
 protected SchemaToJavaGeneratorForSimpleTypes(SchemaToJavaGenerator s2j) {
  // The buffer, convertor and table are created once here and reused for every type this instance
  // generates.
  this.s2j         = s2j;
  this.generator   = new CodeGenerator();
  this.convertor   = new NameConvertor();
  this.baseSerializers = new Hashtable();
 }

 // initialize
 public void init() {
  // Clearing first lets init be called again to start a fresh run without mappings left over from
  // an earlier one.
  baseSerializers.clear();
  convertor.clear();
  // In generic mode, each built-in is registered under both the XML Schema and SOAP encoding
  // namespaces, except anyType and anySimpleType, which get only the XML Schema entry. In the
  // other mode, every primitive is registered under both namespaces. Both branches pair the two
  // arrays by index, so those arrays must be the same length.
  if (s2j.isGenericFrm()) {
   for (int i = 0; i < SchemaMappingConstants.BUILTIN_TYPES_JAXRPC11.length; i++) {
	QName xmlType = new QName(SchemaMappingConstants.BUILTIN_TYPES_JAXRPC11[i],
		"http://www.w3.org/2001/XMLSchema");
	baseSerializers.put(
		xmlType, SchemaMappingConstants.DEFAULT_SERIALIZERS[i]);
	if (!xmlType.getLocalName().equals("anyType") && !xmlType.getLocalName().equals("anySimpleType")) {
	 xmlType = new QName(SchemaMappingConstants
				.BUILTIN_TYPES_JAXRPC11[i],
				"http://schemas.xmlsoap.org/soap/encoding/");
	 baseSerializers.put(
		xmlType, SchemaMappingConstants
				.DEFAULT_SERIALIZERS[i]);
	}
   }
  } else {
   for (int i = 0; i < TypeMappingRegistryImpl.primitiveTypes.length; i++) {
	QName xmlType = new QName(TypeMappingRegistryImpl.primitiveTypes[i], "http://www.w3.org/2001/XMLSchema");
	baseSerializers.put(xmlType, TypeMappingRegistryImpl.serializerNames[i]);
	xmlType = new QName(TypeMappingRegistryImpl.primitiveTypes[i], "http://schemas.xmlsoap.org/soap/encoding/");
	baseSerializers.put(xmlType, TypeMappingRegistryImpl.serializerNames[i]);
   }
  }
 }

 /**
  * Returns the class the new class should extend, then records className under the type's QName so
  * later types restricting this one extend it. For example, if B restricting xs:int was mapped to
  * the int serializer by getResolved, this returns that serializer and then maps B to B's class; a
  * type C restricting B later gets B's class.
  */
 protected String getBaseClassName(SimpleTypeDefinition simpleType, String className){
  String name = simpleType.getName();
  String uri = simpleType.getTargetNamespace();
  //Get the correct name
  if (name.length() == 0) {
   // An anonymous type has an empty name, so the XPath of its defining DOM node serves as a key
   // that stays stable for the same node.
   name = DOM.toXPath(simpleType.getAssociatedDOMNode());
  }
  QName qname = new QName(name, uri);
  
  // Get the base class
  String baseType = (String) baseSerializers.get(qname);
  
  // A type with no known mapping falls back to the generic generated simple type base class.
  if (baseType == null) {
   baseType = "com.sap.engine.services.webservices.jaxrpc" +
                 ".encoding.GeneratedSimpleType";
  }
  baseSerializers.put(qname, className);
  return baseType;
 }

 /**
  * Writes the class source to out and closes out afterwards, so each type needs its own stream; in
  * container mode the stream is neither written nor closed.
  */
 protected void generateSimpleType(SimpleTypeDefinition t, String className, PrintStream out) {
  if (containerMode) {
   getBaseClassName(t, className);
   return;
  }
  generator.clear();
  if (t.isVarietyList()) {
   generateList(t, className, generator, convertor);
  } else {
   generateIt(t, className, generator, convertor);
  }
  out.print(generator.toString());
  out.close();
 }

 /**
  * The List generator.
  */
 protected void generateList(SimpleTypeDefinition simpleType,
			   String className, CodeGenerator generator, NameConvertor convertor) {
  // Get the base class and name of the type
  String baseType = getBaseClassName(simpleType, className);
  // The list class gets a constructor that passes four strings to its superclass: the list type's
  // namespace and name, then its item type's namespace and name, with anonymous names replaced by
  // XPaths. It has no facet-check overrides, unlike atomic types.
  String nonQualifiedClassName = convertor.getLocalClass(className);
  String packageName = convertor.getPackageClass(className);

  // The header comment includes the generation timestamp, so two runs on the same schema never
  // give byte-identical output.
  generator.clear();
  generator.addLine("/**");
  generator.addLine(" * Generated by SAP Schema-to-Java Generator");
  generator.addLine(" * " + new java.util.Date());
  generator.addLine(" * Jane Doe (jane.doe@mail.example)");
  generator.addLine(" */");

  // package name
  if (packageName == null) {
  } else {
   generator.addLine();
   generator.addLine("package " + packageName + ";");
  }
  generator.addLine();

  //import generated things
  generator.addLine("import javax.xml.namespace.QName;");
  generator.addLine();

  // Only in generic mode does the list class also declare that it implements the simple metadata
  // interface.
  if (s2j.isGenericFrm()) {
   generator.addLine("public class " + nonQualifiedClassName + " extends " +
		 baseType + " implements " + SimpleMetadata.class.getName()+ " {");
  } else {
   generator.addLine("public class " + nonQualifiedClassName + " extends " +
		 baseType + " {");
  }
  generator.startSection();
  
   generator.addLine("public " + nonQualifiedClassName + "() {");
   
   String name = simpleType.getName(); 
   if (name.length() == 0) {
    name = DOM.toXPath(simpleType.getAssociatedDOMNode());
   }
   //
   SimpleTypeDefinition itemType = simpleType.getItemTypeDefinition();
   String itemName = itemType.getName();
   if (itemName.length() == 0) {
    itemName = DOM.toXPath(itemType.getAssociatedDOMNode());
   }
   
   generator.addLine("  super(\"" +
			escapeString(simpleType.getTargetNamespace()) + "\",\"" +
			escapeString(name) + "\",\"" + escapeString(itemType.getTargetNamespace()) + "\",\"" +
			escapeString(itemName)+"\");");
   generator.addLine("}");
   
   generateOriginals(generator,simpleType);
   generateGetFacetMethod(generator,simpleType);
   generator.endSection();
  generator.addLine("}");
 }

 /**
  * Sends list types to generateList, so callers can use either entry point. For other types, it
  * writes a header, the imports used by the generated overrides, the original-name methods, the
  * facet-checking overrides and the facet accessor, in that order.
  */
 protected void generateIt(SimpleTypeDefinition simpleType, String className, 
	     CodeGenerator generator, NameConvertor convertor) {
	  if (simpleType.isVarietyList()) {
		  generateList(simpleType, className, generator, convertor);
		  return;
	  }
	  
	  // Get the base class and name of the type
	  String baseType = getBaseClassName(simpleType, className);
	  String nonQualifiedClassName = convertor.getLocalClass(className);
	  String packageName = convertor.getPackageClass(className);
	 
	  generator.clear();
	  generator.addLine("/**");
	  generator.addLine(" * Generated by SAP Schema-to-Java Generator");
	  generator.addLine(" * " + new java.util.Date());
	  generator.addLine(" * Jane Doe (jane.doe@mail.example)");
	  generator.addLine(" */");
	 
	  // package name
	  if (packageName == null) {
	  } else {
	   generator.addLine();
	   generator.addLine("package " + packageName + ";");
	  }
	  generator.addLine();

	  //import generated things
	  generator.addLine("import java.rmi.MarshalException;");
	  generator.addLine("import java.rmi.UnmarshalException;");
	  generator.addLine("import org.w3c.dom.Node;");
	  generator.addLine("import com.sap.engine.services.webservices.jaxrpc" +
				  ".encoding.SOAPDeserializationContext;");
	  generator.addLine("import com.sap.engine.services.webservices.jaxrpc" +
			  ".encoding.SOAPSerializationContext;");
	  generator.addLine("import com.sap.engine.lib.xml.parser.tokenizer" +
			  ".XMLTokenReader;");
	  generator.addLine("import com.sap.engine.lib.xml.parser.tokenizer" +
			  ".XMLTokenWriter;");
	  generator.addLine();

	  generator.addLine("public class " + nonQualifiedClassName + " extends " +
			 baseType + " {");
	  generator.startSection();
	   // The original-name methods come before the overrides because the thrown exception text
	   // calls them.
	   generateOriginals(generator, simpleType);
	   processFacets(generator, simpleType);
	   generateGetFacetMethod(generator, simpleType);
	  generator.endSection();
	 generator.addLine("}");
	}

 /**
  * Emits _getFacets, which rebuilds the type's facets as name/value pairs in getFacetsArray order,
  * then _getTypeVariant, which returns 1 for list types and 0 for atomic or union types.
  */
 protected void generateGetFacetMethod(CodeGenerator generator, SimpleTypeDefinition simpleType){
  Facet[] facets = simpleType.getFacetsArray();
  generator.addLine("public com.sap.engine.services.webservices.espbase.client"
                     + ".dynamic.types.Facet[] _getFacets() {");
  generator.startSection();
   generator.addLine("com.sap.engine.services.webservices.espbase.client"
       +".dynamic.types.Facet[] result ="
       +" new com.sap.engine.services.webservices.espbase.client"
       +".dynamic.types.Facet["+ facets.length + "];");
   for (int i = 0; i < facets.length; i++){
               generator.addLine("result["+ i +"] = new com.sap.engine.services.webservices.espbase.client"
                   +".dynamic.types.Facet(\"" + escapeString(facets[i].getName())+"\",\""+ escapeString(facets[i].getValue()) +"\");");
   }
   generator.addLine("return result;");
  generator.endSection();
  generator.addLine("}");
  generator.addLine();
  if (simpleType.isVarietyAtomic()) {
   generator.addLine("public int _getTypeVariant() {");
   generator.addLine("  return 0;");
   generator.addLine("}");
  }
  if (simpleType.isVarietyList()){
   generator.addLine("public int _getTypeVariant() {");
   generator.addLine("  return 1;");
   generator.addLine("}");
  }
  if (simpleType.isVarietyUnion()){
   generator.addLine("public int _getTypeVariant() {");
   generator.addLine("  return 0;");
   generator.addLine("}");
  }
 }

 /**
  * Escapes single quote, double quote and backslash so the value can sit inside a generated string
  * literal; every other character, newlines included, is copied unchanged. For example, a"b\c
  * becomes a\"b\\c.
  */
 private String escapeString(String s) {
   StringBuffer result = new StringBuffer();
   for (int i = 0; i < s.length(); i++) {
     if (s.charAt(i) == '\'') {
       result.append("\\\'");
     } else if (s.charAt(i) == '"') {
       result.append("\\\"");
     } else if (s.charAt(i) == '\\') {
       result.append("\\\\");
     } else {
       result.append(s.charAt(i));
     }
   }
   return result.toString();
 }

 /**
  * Turns a facet value into a Java integer literal, adding L once the magnitude needs 32 or more
  * bits. For example, "2147483647" has bitLength 31 and stays as is, while "2147483648" has
  * bitLength 32 and becomes "2147483648L". A non-integer value such as "1.5" makes BigInteger
  * throw NumberFormatException.
  */
 private String toIntegerLiteral(String value) {
   java.math.BigInteger number = new java.math.BigInteger(value.trim());
   return number.bitLength() < 32 ? number.toString() : number.toString() + "L";
 }

 /**
  * Emits _d_originalLocalName and _d_originalUri, which return the schema name and namespace this
  * class was generated from. For an anonymous type, generic mode returns an empty name, while the
  * other mode returns the node's XPath followed by a marker comment.
  */
 protected void generateOriginals(CodeGenerator generator, TypeDefinitionBase t) {
  String name = t.getName();
  String tns = t.getTargetNamespace();
  generator.addLine("public java.lang.String _d_originalLocalName() {");
  generator.startSection();
  generator.addIndent();
  generator.add("return \"");
  if (name.length() == 0) {
   if (s2j.isGenericFrm()) {
    generator.add("\";");
   } else {
    generator.add(escapeString(DOM.toXPath(t.getAssociatedDOMNode())) 
	    + "\"; // it was an anonymous type");
   }
  } else {
   generator.add(escapeString(name) + "\";");
  }
  generator.addNewLine();
  generator.endSection();
  generator.addLine("}");
  generator.addLine();
  generator.addLine("public java.lang.String _d_originalUri() {");
  generator.startSection();
  generator.addLine("return \""+ escapeString(tns) + "\";");
  generator.endSection();
  generator.addLine("}");
  generator.addLine();
 }

 /**
  * Classifies a type by the built-in it derives from, walking base types until it reaches the XML
  * Schema namespace, a built-in, or a type that is its own base. It returns 0 for null or for
  * built-ins not listed below, such as decimal or date, so no facet checks are generated for
  * those.
  */
 private int getType(SimpleTypeDefinition simpleType) {
  // walk up to the built-in base type
  while (simpleType != null && 
	 !"http://www.w3.org/2001/XMLSchema".equals(simpleType.getTargetNamespace()) &&
	 !simpleType.isBuiltIn() &&
	 simpleType != simpleType.getBaseTypeDefinitionSimple()) {
   simpleType = simpleType.getBaseTypeDefinitionSimple();
  }
  int result = 0;
  if (simpleType != null) {
  // Boolean returns at once; the other matches fall through to the single return at the end.
  if ("boolean".equals(simpleType.getName())) return BOOLEAN_TYPE;
  if ("string".equals(simpleType.getName())) result = STRING_TYPE;
  else
  if ("normalizedString".equals(simpleType.getName())) result = STRING_TYPE;
  else
  if ("token".equals(simpleType.getName())) result = STRING_TYPE;
  else
  if ("long".equals(simpleType.getName())) result = LONG_TYPE;
  else
  if ("byte".equals(simpleType.getName())) result = LONG_TYPE;
  else
  if ("short".equals(simpleType.getName())) result = LONG_TYPE;
  else
  if ("int".equals(simpleType.getName())) result = LONG_TYPE;
  else
  if ("unsignedLong".equals(simpleType.getName())) result = LONG_TYPE;
  else
  if ("unsignedInt".equals(simpleType.getName())) result = LONG_TYPE;
  else
  if ("unsignedShort".equals(simpleType.getName())) result = LONG_TYPE;
  else
  if ("unsignedByte".equals(simpleType.getName())) result = LONG_TYPE;
  }
  return result;
 }

 /**
  * Generates three deserialize overrides (from a String, a token reader and a DOM Node) and three
  * serialize overrides (returning a String, to a token writer, to a Node). Deserializers call
  * super first and then validate and normalize its result; serializers validate the input object
  * before delegating.
  */
 private void processFacets(CodeGenerator generator, 
			   SimpleTypeDefinition simpleType)  {
  int type = getType(simpleType);
  generator.addLine("public java.lang.Object deserialize(" +
	"java.lang.String content, SOAPDeserializationContext context, Class resultClass)"
   + " throws UnmarshalException {");
  generator.startSection();
  generator.addLine("java.lang.Object result = super.deserialize(content,context,resultClass);");
  // At most one of these branches applies, since getType returns a single classification.
  if (type == STRING_TYPE)  processString(generator, simpleType, "result", IN_EXCEPTION);
  if (type == LONG_TYPE)    processLong(generator, simpleType, "result", IN_EXCEPTION);
  generator.addLine("return result;");
  generator.endSection();
  generator.addLine("}");
  generator.addLine();

  //DO IT FOR THE XMLTOKEN STUFF TOO
  generator.addLine("public java.lang.Object deserialize(XMLTokenReader reader"
  + ", SOAPDeserializationContext context, Class resultClass) "
  + "throws UnmarshalException {");
  generator.startSection();
  generator.addLine("java.lang.Object result = super.deserialize(reader,context,resultClass);");
  if (type == STRING_TYPE) processString(generator, simpleType, "result", IN_EXCEPTION);
  if (type == LONG_TYPE)   processLong(generator, simpleType, "result", IN_EXCEPTION);
  generator.addLine("return result;");
  generator.endSection();
  generator.addLine("}");
  generator.addLine();

  generator.addLine("public java.lang.Object deserialize(Node node" +
		", SOAPDeserializationContext context, Class resultClass)" +
		" throws UnmarshalException {");
  generator.startSection();
  generator.addLine("java.lang.Object result = super.deserialize(node,context,resultClass);");
  if (type == STRING_TYPE) processString(generator, simpleType, "result", IN_EXCEPTION);
  if (type == LONG_TYPE)   processLong(generator, simpleType, "result", IN_EXCEPTION);
  generator.addLine("return result;");
  generator.endSection();
  generator.addLine("}");
  generator.addLine();
  generator.addLine(
	"public java.lang.String serialize(java.lang.Object obj, " +
		"SOAPSerializationContext context) throws MarshalException {");
  generator.startSection();
  if (type == STRING_TYPE) processString(generator, simpleType, "obj", OUT_EXCEPTION);
  if (type == LONG_TYPE)   processLong(generator, simpleType, "obj", OUT_EXCEPTION);
  // Boolean types delegate through processBooleanS, which emits its own return. Every other type
  // gets an optional time flag and then a plain return of the super call.
  if (type == BOOLEAN_TYPE) processBooleanS("super.serialize(obj, context);",generator, simpleType,true);
  else {
   if (simpleType.isVarietyAtomic()){
    Facet[] facets = simpleType.getFacetsArray();
    Facet pattern = getFacet(facets, F_PATTERN);
    SimpleTypeDefinition base = simpleType.getBaseTypeDefinitionSimple();
    // The SPECIAL_TIME property is set only when the type directly restricts the built-in time
    // type and its pattern facet text equals this exact string; any other pattern text emits
    // nothing.
    if (pattern != null && base.isBuiltIn() && base.getName().equals("time")) {
             if ("[^:]{2}:[^:]{2}:[^:]{2}".equals(pattern.getValue()))
          generator.addLine("context.setProperty(SPECIAL_TIME,\"yes\");");
    }
   }
   generator.addLine("return super.serialize(obj, context);");
  }
  generator.endSection();
  generator.addLine("}");
  generator.addLine();
  //DO IT FOR THE XML-TOKENS TOO
  generator.addLine(
	"public void serialize(java.lang.Object obj, XMLTokenWriter writer,"
	+ " SOAPSerializationContext context) throws MarshalException, java.io.IOException {");
  generator.startSection();
  if (type == STRING_TYPE) 
   processString(generator, simpleType, "obj", OUT_EXCEPTION);
  if (type == LONG_TYPE)  
   processLong(generator, simpleType, "obj", OUT_EXCEPTION);
  if (type == BOOLEAN_TYPE) 
   processBooleanS("super.serialize(obj, writer, context);",generator, simpleType, false);
  else {
  if (simpleType.isVarietyAtomic()){
   Facet[] facets = simpleType.getFacetsArray();
   Facet pattern = getFacet(facets, F_PATTERN);
   SimpleTypeDefinition base = simpleType.getBaseTypeDefinitionSimple();
   if (pattern != null && base.isBuiltIn() && base.getName().equals("time")) {
            if ("[^:]{2}:[^:]{2}:[^:]{2}".equals(pattern.getValue()))
           generator.addLine("context.setProperty(SPECIAL_TIME,\"yes\");");
   }
  }
  generator.addLine("super.serialize(obj, writer, context);");
  }
  generator.endSection();
  generator.addLine("}");
  generator.addLine();
  // DONE WITH XML-TOKEN
  generator.addLine("public void serialize(java.lang.Object obj, Node node"
		+ ", SOAPSerializationContext context) throws MarshalException {");
  generator.startSection();
  if (type == STRING_TYPE) 
   processString(generator, simpleType, "obj", OUT_EXCEPTION);
  if (type == LONG_TYPE)   
   processLong(generator, simpleType, "obj", OUT_EXCEPTION);
  if (type == BOOLEAN_TYPE) 
   processBooleanS("super.serialize(obj, node, context);",generator, simpleType, false);
  else {
   if (simpleType.isVarietyAtomic()){
       Facet[] facets = simpleType.getFacetsArray();
       Facet pattern = getFacet(facets, F_PATTERN);
       SimpleTypeDefinition base = simpleType.getBaseTypeDefinitionSimple();
       if (pattern != null && base.isBuiltIn() && base.getName().equals("time")) {
           if ("[^:]{2}:[^:]{2}:[^:]{2}".equals(pattern.getValue()))
           generator.addLine("context.setProperty(SPECIAL_TIME,\"yes\");");
       }
   }
   generator.addLine("super.serialize(obj, node, context);");
  }
  generator.endSection();
  generator.addLine("}");
 }

 /**
  * Emits one range check per facet present, in the order maxExclusive, maxInclusive, minExclusive,
  * minInclusive. Each check throws the given exception text when the validator returns false;
  * non-atomic types get no checks.
  */
 private void processLong(CodeGenerator generator, 
	     SimpleTypeDefinition simpleType, String varName, String exception) {
  if (simpleType.isVarietyAtomic()){
   Facet[] facets = simpleType.getFacetsArray();
   Facet facet = null;

   facet = getFacet(facets, F_MAXEXCLUSIVE);
   if (facet != null) {
    generateMaxExclusive(varName, facet.getValue(), exception, generator);
   }
   
   facet = getFacet(facets, F_MAXINCLUSIVE);
   if (facet != null) {
    generateMaxInclusive(varName, facet.getValue(), exception, generator);
   }
   
   facet = getFacet(facets, F_MINEXCLUSIVE);
   if (facet != null) {
    generateMinExclusive(varName, facet.getValue(), exception, generator);
   }
   
   facet = getFacet(facets, F_MININCLUSIVE);
   if (facet != null) {
    generateMinInclusive(varName, facet.getValue(), exception, generator);
   }
  }

 }

/**
 * With a pattern facet of exactly "0|1" or "1|0", emits the super call between setting and
 * removing the "specialBoolean" context property. When result is true, the call's value is kept in
 * perm and returned after the property is removed, so the property is cleared before the method
 * returns normally.
 */
private void processBooleanS(String superCall, CodeGenerator generator, SimpleTypeDefinition simpleType,boolean result){
  if (simpleType.isVarietyAtomic()){
   Facet[] facets = simpleType.getFacetsArray();
   Facet pattern = getFacet(facets, F_PATTERN);
   if (pattern != null &&
		 ("0|1".equals(pattern.getValue()) ||
		   "1|0".equals(pattern.getValue()))) {
    generator.addLine("context.setProperty(\"specialBoolean\",\"yes\");");
    // superCall already ends with a semicolon, so the appended one only adds an empty statement.
    if (result) generator.addLine("java.lang.String perm = " + superCall + ";");
    else		generator.addLine(superCall);
    generator.addLine("context.removeProperty(\"specialBoolean\");");
    if (result)  generator.addLine("return perm;");
    return;
   }
  }
  if (result)
   generator.addLine("return " + superCall);
  else
   generator.addLine(superCall);
 }

 /**
  * Whitespace normalization is emitted before the length checks, so the checks measure the
  * replaced or collapsed value rather than the raw one.
  */
 private void processString(CodeGenerator generator, 
	     SimpleTypeDefinition simpleType, String varName, String exception) {
  if (simpleType.isVarietyAtomic()) {
   Facet[] facets = simpleType.getFacetsArray();
   Facet whiteSpace = getFacet(facets, F_WHITESPACE);
   if (whiteSpace != null) {
    generateWhiteSpace(varName, whiteSpace.getValue(), generator);
   }
   // the pattern facet is looked up but not validated
   getFacet(facets, F_PATTERN);
   
   Facet length = getFacet(facets, F_LENGTH);
   if (length != null) {
    generateLengthString(varName, length.getValue(), exception, generator);
   }
   
   Facet minLength = getFacet(facets, F_MINLENGTH);
   if (minLength != null) {
    generateMinLengthString(varName,minLength.getValue(), exception, generator);
   }
   
   Facet maxLength = getFacet(facets, F_MAXLENGTH);
   if (maxLength != null) {
    generateMaxLengthString(varName, maxLength.getValue(), exception, generator);
   }
  }

 }

 /**
  * Emits a check that varName has exactly the given length, throwing the given exception text
  * otherwise; the length is written via toIntegerLiteral.
  */
 private void generateLengthString(String varName, String length, 
				   String exception, CodeGenerator generator) {
  generator.addLine(" if (" + VALIDATOR_NAME 
      + ".checkLengthString(" + varName + ","+toIntegerLiteral(length)+") == false) {");
  generator.addLine("   throw new " + exception + ";");
  generator.addLine(" }" );
 }

 private void generateMinLengthString(String varName, String length, String exception,
                                      CodeGenerator generator) {
  generator.addLine(" if (" + VALIDATOR_NAME + ".checkMinLengthString(" + varName + "," + toIntegerLiteral(length) +") == false) {");
  generator.addLine("   throw new " + exception + ";");
  generator.addLine(" }");
 }

 private void generateMaxLengthString(String varName, String length, String exception,
                                      CodeGenerator generator) {
  generator.addLine(" if (" + VALIDATOR_NAME + ".checkMaxLengthString(" + varName + "," + toIntegerLiteral(length) +") == false) {");
  generator.addLine("   throw new " + exception + ";");
  generator.addLine(" }");
 }

 /**
  * Emits a check against the pattern facet, with the pattern escaped into a Java string literal.
  */
 private void generatePatternString(String varName, String pattern, String exception,
                                    CodeGenerator generator) {
  generator.addLine(" if (" + VALIDATOR_NAME + ".validatePattern(" + varName + ",\"" + escapeString(pattern) +"\") == false) {");
  generator.addLine("   throw new " + exception + ";");
  generator.addLine(" }");
 }

 /**
  * This and the next three methods emit the same if/throw shape, differing only in which validator
  * method they call; each bound goes through toIntegerLiteral, so it must be an integer.
  */
 private void generateMinInclusive(String varName, String min, String exception,
                                   CodeGenerator generator) {
  generator.addLine(" if (" + VALIDATOR_NAME + ".checkMinInclusive(" + varName + "," + toIntegerLiteral(min) +") == false) {");
  generator.addLine("   throw new " + exception + ";");
  generator.addLine(" }");
 }

 private void generateMinExclusive(String varName, String min, String exception,
                                   CodeGenerator generator) {
  generator.addLine(" if (" + VALIDATOR_NAME + ".checkMinExclusive(" + varName + "," + toIntegerLiteral(min) +") == false) {");
  generator.addLine("   throw new " + exception + ";");
  generator.addLine(" }");
 }

 private void generateMaxInclusive(String varName, String max, String exception,
                                   CodeGenerator generator) {
  generator.addLine(" if (" + VALIDATOR_NAME + ".checkMaxInclusive(" + varName + "," + toIntegerLiteral(max) +") == false) {");
  generator.addLine("   throw new " + exception + ";");
  generator.addLine(" }");
 }

 private void generateMaxExclusive(String varName, String max, String exception,
                                   CodeGenerator generator) {
  generator.addLine(" if (" + VALIDATOR_NAME + ".checkMaxExclusive(" + varName + "," + toIntegerLiteral(max) +") == false) {");
  generator.addLine("   throw new " + exception + ";");
  generator.addLine(" }");
 }

 /**
  * Only "replace" and "collapse" emit code; "preserve" or any other value leaves the variable as
  * it is.
  */
 private void generateWhiteSpace(String varName, String wspace, 
		     CodeGenerator generator) {
  if ("replace".equals(wspace)) {
   generator.addLine(varName + " = " + VALIDATOR_NAME + ".getReplace(" + varName+");");
  }
  if ("collapse".equals(wspace)) {
   generator.addLine(varName + " = " + VALIDATOR_NAME + ".getCollapse(" + varName+");");
  }
 }

 /**
  * Linear search that returns the first facet with an exact name match, or null; facets must be a
  * non-null array.
  */
 protected Facet getFacet(Facet[] facets, String facetName) {
  for (int i = 0; i < facets.length; i++) {
   if (facets[i].getName().equals(facetName)) return facets[i];
  } 
  return null;
 }

 /**
  * Methods helps to build the dependencies.
  */
 public int getResolved(ArrayList simpleTypes, ArrayList classNames) throws SchemaToJavaGeneratorException{
  // Returns the index of the first type that is already mapped or can be mapped now: a list type
  // maps to the list serializer, a union maps to the string serializer, and an atomic type takes
  // its base type's mapping. Returns -1 when no listed type can be resolved yet.
  for (int i = 0; i < simpleTypes.size(); i++) {
   SimpleTypeDefinition type = (SimpleTypeDefinition) simpleTypes.get(i);
   String name = type.getName();
   String uri = type.getTargetNamespace();
   //Get the correct name
   if (name.length() == 0) {
	name = DOM.toXPath(type.getAssociatedDOMNode());
   }
   QName qname = new QName(name, uri);
   
   // Get the base class
   if (baseSerializers.get(qname) != null) {
    //already made
    return i;
   }
   SimpleTypeDefinition parentType = null; 
   
   // List and union types resolve without looking at any other type.
   if (type.isVarietyList()) {
	baseSerializers.put(qname, ListSD.class.getName());
	return i;
   }
   
   if (type.isVarietyAtomic()){
	parentType = type.getBaseTypeDefinitionSimple();
   }
   else {
    if (type.isVarietyUnion()) {
	 baseSerializers.put(qname, StringSD.class.getName());
	 return i;
	}
   }
   
   if (parentType != null) {
	String pname = parentType.getName();
	String pUri = parentType.getTargetNamespace();
	//Get the correct name
	if (pname.length() == 0) {
	 pname = DOM.toXPath(parentType.getAssociatedDOMNode());
	}
	QName pqname = new QName(pname, pUri);
	// An atomic type whose base is not yet mapped is skipped on this pass and can resolve once its
	// base has an entry.
	if (baseSerializers.get(pqname) != null) {
	 String baseSerializer = (String) baseSerializers.get(pqname);
	 baseSerializers.put(qname, baseSerializer);
	 return i;
	}		
   }
  }
  return -1;
 }
}
