/*
 * Generates Java source for the serializer classes that stand for XML Schema simple types, and
 * keeps a table that maps each type's qualified name to the class that handles it. init seeds the
 * table with the built-in serializers. getResolved then picks types whose base is already known
 * and records a serializer for each. generateSimpleType writes one class per type: the class
 * extends the serializer found for the type, and the type's own name is then mapped to that new
 * class. The emitted classes check facets (length, bounds, whitespace, special boolean and time
 * patterns) around calls to the inherited serialize and deserialize methods.
 */
package com.sap.engine.services.webservices.jaxrpc.schema2java;

import com.sap.engine.lib.schema.components.Base;
import com.sap.engine.lib.schema.components.Facet;
import com.sap.engine.lib.schema.components.QualifiedBase;
import com.sap.engine.lib.schema.components.SimpleTypeDefinition;
import com.sap.engine.lib.schema.components.TypeDefinitionBase;
import com.sap.engine.lib.xml.dom.DOM;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingRegistryImpl;
import com.sap.engine.services.webservices.jaxrpc.util.CodeGenerator;
import com.sap.engine.services.webservices.jaxrpc.util.NameConvertor;

import java.io.PrintStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.namespace.QName;

final class SchemaToJavaGeneratorForSimpleTypes {
  private static final String THROWS_CLAUSE = "throws java.rmi.MarshalException";
  /**
   * Owning generator; only its isGenericFrm flag is read here, and that flag selects the built-in
   * table, the anonymous-name output, the metadata interface and part of the range checks.
   */
  private SchemaToJavaGenerator s2j;
  /**
   * Maps a type's QName to the fully qualified name of its serializer class, or of the class
   * generated for it. Keys are added by init, getResolved and getBaseClassName; entries are never
   * removed except by init.
   */
  private Hashtable baseSerializers;
  /**
   * Shared buffer for the class being emitted. It is cleared per type, so only one class can be
   * built at a time.
   */
  private CodeGenerator generator;
  /**
   * Splits a qualified class name into package and simple name for the emitted package and class
   * lines.
   */
  private NameConvertor convertor;
  /**
   * When true, generateSimpleType only records the type-to-class mapping and writes nothing.
   */
  private boolean containerMode = false;

  public void setContainerMode(boolean mode) {
    containerMode = mode;
  }

  /**
   * Leaves the serializer table empty; init must run before the first lookup, or every type falls
   * back to GeneratedSimpleType.
   */
  protected SchemaToJavaGeneratorForSimpleTypes(SchemaToJavaGenerator g2) {
    s2j = g2;
    generator = new CodeGenerator();
    convertor = new NameConvertor();
    baseSerializers = new Hashtable();
  }

  /**
   * Drops any mappings from an earlier run and registers the built-in types under both the XML
   * Schema and the SOAP encoding namespaces, so a restriction of either kind finds its serializer.
   */
  public void init() {
    baseSerializers.clear();
    convertor.clear();

    // The name arrays and serializer arrays are read in parallel, so the entry at index i of one
    // must match index i of the other.
    if (s2j.isGenericFrm()) {
      for (int i = 0; i < SchemaMappingConstants.BUILTIN_TYPES_JAXRPC11.length; i++) {
        QName xmlType = new QName("http://www.w3.org/2001/XMLSchema", SchemaMappingConstants.BUILTIN_TYPES_JAXRPC11[i]);
        baseSerializers.put(xmlType, SchemaMappingConstants.DEFAULT_SERIALIZERS[i]);
        // anyType and anySimpleType are registered only under the XML Schema namespace in this
        // mode.
        if (xmlType.getLocalPart().equals("anyType") || xmlType.getLocalPart().equals("anySimpleType")) continue;
        xmlType = new QName("http://schemas.xmlsoap.org/soap/encoding/", SchemaMappingConstants.BUILTIN_TYPES_JAXRPC11[i]);
        baseSerializers.put(xmlType, SchemaMappingConstants.DEFAULT_SERIALIZERS[i]);
      }
    } else {
      // Non-generic mode registers each primitive type under both namespaces with no exceptions.
      for (int i = 0; i < TypeMappingRegistryImpl.primitiveTypes.length; i++) {
        QName xmlType = new QName("http://www.w3.org/2001/XMLSchema", TypeMappingRegistryImpl.primitiveTypes[i]);
        baseSerializers.put(xmlType, TypeMappingRegistryImpl.serializerNames[i]);
        xmlType = new QName("http://schemas.xmlsoap.org/soap/encoding/", TypeMappingRegistryImpl.primitiveTypes[i]);
        baseSerializers.put(xmlType, TypeMappingRegistryImpl.serializerNames[i]);
      }
    }
  }

  /**
   * Returns the superclass for the class generated for simpleType. For a named type it also remaps
   * that type's QName to className, so a type restricting it later extends the generated class.
   * For example, if getResolved stored the string serializer for urn:x Foo, this returns that
   * serializer and then stores className for Foo; a type Bar restricting Foo then resolves to
   * Foo's class.
   */
  protected String getBaseClassName(SimpleTypeDefinition simpleType, String className) {
    String name = ((QualifiedBase) simpleType).getName();
    String uri = ((QualifiedBase) simpleType).getTargetNamespace();

    String baseType = null;

    // Anonymous types are never put into the table. The superclass comes from their variety: lists
    // use ListSD, unions use StringSD, and atomic types use whatever their direct base maps to.
    if (name.length() == 0) {
      if (simpleType.isVarietyList())
        baseType = (listSdClass == null ? (listSdClass = loadClass("com.sap.engine.services.webservices.jaxrpc.encoding.primitive.ListSD")) : listSdClass).getName();
      else if (simpleType.isVarietyAtomic()) {
        SimpleTypeDefinition parentType = simpleType.getBaseTypeDefinitionSimple();
        QName pqname = new QName(((QualifiedBase) parentType).getTargetNamespace(), ((QualifiedBase) parentType).getName());
        // Null when the base type has no mapping yet; the fallback below then applies.
        baseType = (String) baseSerializers.get(pqname);
      } else if (simpleType.isVarietyUnion())
        baseType = (stringSdClass == null ? (stringSdClass = loadClass("com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD")) : stringSdClass).getName();
      // Covers an unresolved atomic base and a type with none of the three varieties.
      if (baseType == null) baseType = "com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedSimpleType";
    } else {
      QName qname = new QName(uri, name);

      // A named type is looked up under its own QName, so it needs an earlier entry, for example
      // from getResolved, to get a specific serializer.
      baseType = (String) baseSerializers.get(qname);

      if (baseType == null)
        baseType = "com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedSimpleType";

      // Overwritten even when the lookup failed, so each later lookup of this QName yields the
      // generated class.
      baseSerializers.put(qname, className);
    }

    return baseType;
  }

  /**
   * Writes the class for t to out and closes the stream, so each type needs its own stream. In
   * container mode the stream is neither written nor closed.
   */
  protected void generateSimpleType(SimpleTypeDefinition t, String className, PrintStream out) {
    if (containerMode) {
      getBaseClassName(t, className);
      return;
    }
    // Clears output left by an earlier type before the list or atomic path appends.
    generator.clear();

    if (t.isVarietyList())
      generateList(t, className, generator, convertor);
    else
      generateIt(t, className, generator, convertor);

    // The whole class is buffered and printed in one call.
    out.print(generator.toString());
    out.close();
  }

  /**
   * Emits a list-type class whose only constructor passes the type's namespace and name and its
   * item type's namespace and name to the superclass. It adds no serialize or deserialize
   * overrides, so those come from the base class.
   */
  protected void generateList(SimpleTypeDefinition simpleType, String className, CodeGenerator generator, NameConvertor convertor) {
    String baseType = getBaseClassName(simpleType, className);
    String nonQualifiedClassName = convertor.getLocalClass(className);
    String packageName = convertor.getPackageClass(className);

    generator.clear();
    // The header includes the current time, so two runs over the same schema give different text.
    generator.addLine("/**");
    generator.addLine(" * Generated by SAP Schema-to-Java Generator");
    generator.addLine(" * " + new java.util.Date());
    generator.addLine(" * Alex Sample (alex.sample@mail.example)");
    generator.addLine(" */");

    if (packageName != null) {
      generator.addLine();
      generator.addLine("package " + packageName + ";");
    }

    generator.addLine();
    generator.addLine("import javax.xml.namespace.QName;");
    generator.addLine();
    // In generic mode the list class also implements SimpleMetadata.
    if (s2j.isGenericFrm())
      generator.addLine("public class " + nonQualifiedClassName + " extends " + baseType + " implements " + (simpleMetadataClass == null ? (simpleMetadataClass = loadClass("com.sap.engine.services.webservices.jaxrpc.encoding.primitive.SimpleMetadata")) : simpleMetadataClass).getName() + " {");
    else
      generator.addLine("public class " + nonQualifiedClassName + " extends " + baseType + " {");
    generator.startSection();

    generator.addLine("public " + nonQualifiedClassName + "() {");
    String name = ((QualifiedBase) simpleType).getName();

    // An anonymous type has an empty name, so the XPath of its schema node is used to identify it
    // instead.
    if (name.length() == 0) name = DOM.toXPath(((Base) simpleType).getAssociatedDOMNode());

    SimpleTypeDefinition itemType = simpleType.getItemTypeDefinition();
    String itemName = ((QualifiedBase) itemType).getName();

    if (itemName.length() == 0) itemName = DOM.toXPath(((Base) itemType).getAssociatedDOMNode());

    // Every value goes through escapeString, because it is placed inside a Java string literal in
    // the emitted code.
    generator.addLine("  super(\"" + escapeString(((QualifiedBase) simpleType).getTargetNamespace()) + "\",\"" +
                      escapeString(name) + "\",\"" + escapeString(((QualifiedBase) itemType).getTargetNamespace()) +
                      "\",\"" + escapeString(itemName) + "\");");
    generator.addLine("}");

    // Emits _d_originalUri and _d_originalLocalName, which other generated code, such as the
    // exception expressions, calls.
    generateOriginals(generator, simpleType);
    generateGetFacetMethod(generator, simpleType);

    generator.endSection();

    generator.addLine("}");
  }


  /**
   * Emits a class for an atomic or union type: a header, imports for the serialization contexts
   * and token streams, then the name methods, the facet-checking overrides and the facet accessor.
   */
  protected void generateIt(SimpleTypeDefinition simpleType, String className, CodeGenerator generator, NameConvertor convertor) {
    // Sends list types to generateList, including when this method is called directly.
    if (simpleType.isVarietyList()) {
      generateList(simpleType, className, generator, convertor);
      return;
    }
    String baseType = getBaseClassName(simpleType, className);
    String nonQualifiedClassName = convertor.getLocalClass(className);
    String packageName = convertor.getPackageClass(className);

    generator.clear();
    generator.addLine("/**");
    generator.addLine(" * Generated by SAP Schema-to-Java Generator");
    generator.addLine(" * " + new java.util.Date());
    generator.addLine(" * Alex Sample (alex.sample@mail.example)");
    generator.addLine(" */");

    if (packageName != null) {
      generator.addLine();
      generator.addLine("package " + packageName + ";");
    }

    generator.addLine();
    generator.addLine("import java.rmi.MarshalException;");
    generator.addLine("import java.rmi.UnmarshalException;");
    generator.addLine("import org.w3c.dom.Node;");
    generator.addLine("import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPDeserializationContext;");
    generator.addLine("import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPSerializationContext;");
    generator.addLine("import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;");
    generator.addLine("import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;");

    generator.addLine();
    // The superclass comes from getBaseClassName, which also maps this type's name to className.
    generator.addLine("public class " + nonQualifiedClassName + " extends " + baseType + " {");
    generator.startSection();

    // generateOriginals must be emitted along with the checks, because the IN_EXCEPTION and
    // OUT_EXCEPTION expressions call the methods it creates.
    generateOriginals(generator, simpleType);
    processFacets(generator, simpleType);
    generateGetFacetMethod(generator, simpleType);

    generator.endSection();
    generator.addLine("}");
  }

  /**
   * Emits _getFacets, which builds the facet list from values fixed at generation time, and
   * _getTypeVariant. A type with no facets gets an empty array.
   */
  protected void generateGetFacetMethod(CodeGenerator generator, SimpleTypeDefinition simpleType) {
    Facet[] facets = simpleType.getFacetsArray();

    generator.addLine("public com.sap.engine.services.webservices.espbase.client.dynamic.types.Facet[] _getFacets() {");
    generator.startSection();

    // The array size and each name and value pair are written out as literals, so the emitted
    // method doesn't read the schema at run time.
    generator.addLine("com.sap.engine.services.webservices.espbase.client.dynamic.types.Facet[] result = new com.sap.engine.services.webservices.espbase.client.dynamic.types.Facet[" +
                      facets.length + "];");
    for (int i = 0; i < facets.length; i++) {
      generator.addLine("result[" + i + "] = new com.sap.engine.services.webservices.espbase.client.dynamic.types.Facet(\"" + escapeString(facets[i].getName()) + "\",\"" +
                        escapeString(facets[i].getValue()) + "\");");
    }

    generator.addLine("return result;");

    generator.endSection();
    generator.addLine("}");
    generator.addLine();


    // Atomic types report 0 and list types report 1.
    if (simpleType.isVarietyAtomic()) {
      generator.addLine("public int _getTypeVariant() {");
      generator.addLine("  return 0;");
      generator.addLine("}");
    }

    if (simpleType.isVarietyList()) {
      generator.addLine("public int _getTypeVariant() {");
      generator.addLine("  return 1;");
      generator.addLine("}");
    }

    if (simpleType.isVarietyUnion()) {
      generator.addLine("public int _getTypeVariant() {");
      generator.addLine("  return 0;");
      generator.addLine("}");
    }
  }

  /**
   * Turns s into text that is safe inside a Java string or char literal by escaping quotes,
   * backslash, newline and carriage return; for example a"b becomes a\"b. s must not be null.
   */
  private String escapeString(String s) {
    StringBuffer result = new StringBuffer();
    for (int i = 0; i < s.length(); i++) {
      if (s.charAt(i) == '\'') result.append("\\'");
      else if (s.charAt(i) == '"') result.append("\\\"");
      else if (s.charAt(i) == '\\') result.append("\\\\");
      else if (s.charAt(i) == '\n') result.append("\\n");
      else if (s.charAt(i) == '\r') result.append("\\r");
      else result.append(s.charAt(i));
    }
    return result.toString();
  }

  /**
   * Parses and reprints the facet value through BigInteger so the emitted text is a plain integer;
   * for example " +007 " becomes 7. A value that isn't an integer throws NumberFormatException
   * while generating.
   */
  private String integerLiteral(String value) {
    return new BigInteger(value.trim()).toString();
  }

  /**
   * Emits the two methods that return the schema name and namespace of the type the class was made
   * from.
   */
  protected void generateOriginals(CodeGenerator generator, TypeDefinitionBase t) {
    String name = ((QualifiedBase) t).getName();
    String tns = ((QualifiedBase) t).getTargetNamespace();

    generator.addLine("public java.lang.String _d_originalLocalName() {");
    generator.startSection();
    // The return line is built in parts because its ending depends on whether the type is
    // anonymous.
    generator.addIndent();
    generator.add("return \"");

    // An anonymous type returns an empty string in generic mode, and the XPath of its schema node
    // otherwise.
    if (name.length() == 0) {
      if (s2j.isGenericFrm())
        generator.add("\";");
      else
        generator.add(escapeString(DOM.toXPath(((Base) t).getAssociatedDOMNode())) + "\"; // it was an anonymous type");
    } else
      generator.add(escapeString(name) + "\";");

    generator.addNewLine();

    generator.endSection();
    generator.addLine("}");
    generator.addLine();

    generator.addLine("public java.lang.String _d_originalUri() {");
    generator.startSection();
    generator.addLine("return \"" + escapeString(tns) + "\";");
    generator.endSection();
    generator.addLine("}");
    generator.addLine();
  }

  /**
   * Maps a simple type to STRING_TYPE, LONG_TYPE or BOOLEAN_TYPE by the built-in type reached
   * through its derivation chain, or to 0 for any other type.
   */
  private int getType(SimpleTypeDefinition simpleType) {
    // walk up the derivation chain until a schema built-in type is reached
    for (; (simpleType != null) && ((!"http://www.w3.org/2001/XMLSchema".equals(((QualifiedBase) simpleType).getTargetNamespace())) && (((!((Base) simpleType).isBuiltIn()) && (simpleType != simpleType.getBaseTypeDefinitionSimple())))); simpleType = simpleType.getBaseTypeDefinitionSimple()) ;

    // Built-ins not named below, such as decimal or date, keep 0, so processFacets emits no
    // string, range or boolean handling for them.
    int result = 0;

    // The loop stops at a type in the XML Schema namespace, at a built-in type, or at a type that
    // is its own base. Without that last check the loop would never end at the root of the chain.
    if (simpleType != null) {
      if ("boolean".equals(((QualifiedBase) simpleType).getName())) return BOOLEAN_TYPE;
      if ("string".equals(((QualifiedBase) simpleType).getName())) return STRING_TYPE;
      if ("normalizedString".equals(((QualifiedBase) simpleType).getName())) return STRING_TYPE;
      if ("token".equals(((QualifiedBase) simpleType).getName())) return STRING_TYPE;
      if ("long".equals(((QualifiedBase) simpleType).getName())) return LONG_TYPE;
      if ("byte".equals(((QualifiedBase) simpleType).getName())) return LONG_TYPE;
      if ("short".equals(((QualifiedBase) simpleType).getName())) return LONG_TYPE;
      if ("int".equals(((QualifiedBase) simpleType).getName())) return LONG_TYPE;

      if ("unsignedLong".equals(((QualifiedBase) simpleType).getName())) return LONG_TYPE;
      if ("unsignedInt".equals(((QualifiedBase) simpleType).getName())) return LONG_TYPE;
      if ("unsignedShort".equals(((QualifiedBase) simpleType).getName())) return LONG_TYPE;
      if ("unsignedByte".equals(((QualifiedBase) simpleType).getName())) return LONG_TYPE;

    }

    return result;
  }

  /**
   * Emits three deserialize overrides, one each for a string, a token reader and a DOM node, and
   * three serialize overrides. Each delegates to the superclass, and the type's facet checks are
   * added around that call.
   */
  private void processFacets(CodeGenerator generator, SimpleTypeDefinition simpleType) {
    int type = getType(simpleType);

    generator.addLine("public java.lang.Object deserialize(java.lang.String content, SOAPDeserializationContext context, Class resultClass) throws UnmarshalException {");
    generator.startSection();
    // On input the checks run after the superclass has produced the value, so they test the
    // converted result.
    generator.addLine("java.lang.Object result = super.deserialize(content,context,resultClass);");

    // Checks read the variable named here; a failed check throws IN_EXCEPTION, which the emitted
    // method declares as UnmarshalException.
    if (type == STRING_TYPE) processString(generator, simpleType, "result", IN_EXCEPTION);
    if ((type == LONG_TYPE) && (!s2j.isGenericFrm())) processLong(generator, simpleType, "result", IN_EXCEPTION);

    generator.addLine("return result;");
    generator.endSection();
    generator.addLine("}");
    generator.addLine();

    generator.addLine("public java.lang.Object deserialize(XMLTokenReader reader, SOAPDeserializationContext context, Class resultClass) throws UnmarshalException {");
    generator.startSection();
    generator.addLine("java.lang.Object result = super.deserialize(reader,context,resultClass);");

    if (type == STRING_TYPE) processString(generator, simpleType, "result", IN_EXCEPTION);
    if ((type == LONG_TYPE) && (!s2j.isGenericFrm())) processLong(generator, simpleType, "result", IN_EXCEPTION);

    generator.addLine("return result;");
    generator.endSection();
    generator.addLine("}");
    generator.addLine();

    generator.addLine("public java.lang.Object deserialize(Node node, SOAPDeserializationContext context, Class resultClass) throws UnmarshalException {");
    generator.startSection();
    generator.addLine("java.lang.Object result = super.deserialize(node,context,resultClass);");

    if (type == STRING_TYPE) processString(generator, simpleType, "result", IN_EXCEPTION);
    if (type == LONG_TYPE) processLong(generator, simpleType, "result", IN_EXCEPTION);

    generator.addLine("return result;");
    generator.endSection();
    generator.addLine("}");
    generator.addLine();

    generator.addLine("public java.lang.String serialize(java.lang.Object obj, SOAPSerializationContext context) throws MarshalException {");
    generator.startSection();

    // On output the checks run on obj before it is handed to the superclass.
    if (type == STRING_TYPE) processString(generator, simpleType, "obj", OUT_EXCEPTION);
    if (type == LONG_TYPE) processLong(generator, simpleType, "obj", OUT_EXCEPTION);
    // For booleans, processBooleanS emits the whole call and return, so the generic path in the
    // else branch is skipped.
    if (type == BOOLEAN_TYPE) {
      processBooleanS("super.serialize(obj, context);", generator, simpleType, true);
    } else {
      // A restriction of the built-in time type with either of these two exact pattern values
      // makes the emitted code set the SPECIAL_TIME context property before calling the
      // superclass.
      if (simpleType.isVarietyAtomic()) {
        Facet[] facets = simpleType.getFacetsArray();
        Facet pattern = getFacet(facets, "pattern");
        SimpleTypeDefinition base = simpleType.getBaseTypeDefinitionSimple();
        if ((pattern != null) && (((Base) base).isBuiltIn()) && (((QualifiedBase) base).getName().equals("time")) &&
            (("[^:]{2}:[^:]{2}:[^:]{2}".equals(pattern.getValue())) || ("[0-9]{2}:[0-9]{2}:[0-9]{2}".equals(pattern.getValue()))))
          generator.addLine("context.setProperty(SPECIAL_TIME,\"yes\");");
      }
      generator.addLine("return super.serialize(obj, context);");
    }

    generator.endSection();
    generator.addLine("}");
    generator.addLine();


    generator.addLine("public void serialize(java.lang.Object obj, XMLTokenWriter writer, SOAPSerializationContext context) throws MarshalException, java.io.IOException {");
    generator.startSection();

    if (type == STRING_TYPE) processString(generator, simpleType, "obj", OUT_EXCEPTION);
    if (type == LONG_TYPE) processLong(generator, simpleType, "obj", OUT_EXCEPTION);
    if (type == BOOLEAN_TYPE) {
      processBooleanS("super.serialize(obj, writer, context);", generator, simpleType, false);
    } else {
      if (simpleType.isVarietyAtomic()) {
        Facet[] facets = simpleType.getFacetsArray();
        Facet pattern = getFacet(facets, "pattern");
        SimpleTypeDefinition base = simpleType.getBaseTypeDefinitionSimple();
        if ((pattern != null) && (((Base) base).isBuiltIn()) && (((QualifiedBase) base).getName().equals("time")) &&
            (("[^:]{2}:[^:]{2}:[^:]{2}".equals(pattern.getValue())) || ("[0-9]{2}:[0-9]{2}:[0-9]{2}".equals(pattern.getValue()))))
          generator.addLine("context.setProperty(SPECIAL_TIME,\"yes\");");
      }
      generator.addLine("super.serialize(obj, writer, context);");
    }

    generator.endSection();
    generator.addLine("}");
    generator.addLine();
    generator.addLine("public void serialize(java.lang.Object obj, Node node, SOAPSerializationContext context) throws MarshalException {");
    generator.startSection();

    if (type == STRING_TYPE) processString(generator, simpleType, "obj", OUT_EXCEPTION);
    if (type == LONG_TYPE) processLong(generator, simpleType, "obj", OUT_EXCEPTION);
    if (type == BOOLEAN_TYPE) {
      processBooleanS("super.serialize(obj, node, context);", generator, simpleType, false);
    } else {
      if (simpleType.isVarietyAtomic()) {
        Facet[] facets = simpleType.getFacetsArray();
        Facet pattern = getFacet(facets, "pattern");
        SimpleTypeDefinition base = simpleType.getBaseTypeDefinitionSimple();
        if ((pattern != null) && (((Base) base).isBuiltIn()) && (((QualifiedBase) base).getName().equals("time")) &&
            (("[^:]{2}:[^:]{2}:[^:]{2}".equals(pattern.getValue())) || ("[0-9]{2}:[0-9]{2}:[0-9]{2}".equals(pattern.getValue()))))
          generator.addLine("context.setProperty(SPECIAL_TIME,\"yes\");");
      }
      generator.addLine("super.serialize(obj, node, context);");
    }

    generator.endSection();
    generator.addLine("}");

  }


  /**
   * Emits a bound check for each of the four range facets the type has; each check throws when the
   * value is out of range. Only atomic types get checks.
   */
  private void processLong(CodeGenerator generator, SimpleTypeDefinition simpleType, String varName, String exception) {
    if (simpleType.isVarietyAtomic()) {
      Facet[] facets = simpleType.getFacetsArray();
      Facet facet = null;

      // Facet values are written as long literals, so the generated source only compiles if each
      // bound fits a long.
      facet = getFacet(facets, "maxExclusive");
      if (facet != null) generateMaxExclusive(varName, facet.getValue(), exception, generator);

      facet = getFacet(facets, "maxInclusive");
      if (facet != null) generateMaxInclusive(varName, facet.getValue(), exception, generator);

      facet = getFacet(facets, "minExclusive");
      if (facet != null) generateMinExclusive(varName, facet.getValue(), exception, generator);

      facet = getFacet(facets, "minInclusive");
      if (facet != null) generateMinInclusive(varName, facet.getValue(), exception, generator);
    }
  }

  /**
   * Emits the call to superCall for a boolean type. If the first pattern facet is exactly 0|1 or
   * 1|0, the call is wrapped in setting and then removing the specialBoolean context property.
   * When result is true the value is returned.
   */
  private void processBooleanS(String superCall, CodeGenerator generator, SimpleTypeDefinition simpleType, boolean result) {
    if (simpleType.isVarietyAtomic()) {
      Facet[] facets = simpleType.getFacetsArray();
      Facet pattern = getFacet(facets, "pattern");
      // getFacet returns only the first pattern facet, so a later one with one of these values has
      // no effect.
      if ((pattern != null) && (("0|1".equals(pattern.getValue())) || ("1|0".equals(pattern.getValue())))) {
        generator.addLine("context.setProperty(\"specialBoolean\",\"yes\");");
        if (result) generator.addLine("java.lang.String perm = "+superCall + ";"); else generator.addLine(superCall);
        generator.addLine("context.removeProperty(\"specialBoolean\");");
        if (result) generator.addLine("return perm;");
        return;
      }
    }
    // superCall already ends with a semicolon, so concatenating after return forms a complete
    // statement.
    if (result) generator.addLine("return " + superCall); else generator.addLine(superCall);
  }

  /**
   * Emits whitespace handling and then the length checks for an atomic string type. Types with
   * other varieties get no checks here.
   */
  private void processString(CodeGenerator generator, SimpleTypeDefinition simpleType, String varName, String exception) {
    if (simpleType.isVarietyAtomic()) {
      Facet[] facets = simpleType.getFacetsArray();
      // Whitespace handling is emitted first, so the length checks that follow test the value the
      // validator returned rather than the raw one.
      Facet whiteSpace = getFacet(facets, "whiteSpace");
      if (whiteSpace != null) generateWhiteSpace(varName, whiteSpace.getValue(), generator);

      Facet length = getFacet(facets, "length");
      if (length != null) generateLengthString(varName, length.getValue(), exception, generator);

      Facet minLength = getFacet(facets, "minLength");
      if (minLength != null) generateMinLengthString(varName, minLength.getValue(), exception, generator);

      Facet maxLength = getFacet(facets, "maxLength");
      if (maxLength != null) generateMaxLengthString(varName, maxLength.getValue(), exception, generator);
    }
  }


  /**
   * Emitted check that throws the given exception expression when the validator rejects the exact
   * length.
   */
  private void generateLengthString(String varName, String length, String exception, CodeGenerator generator) {
    generator.addLine(" if (" + VALIDATOR_NAME + ".checkLengthString(" + varName + "," + integerLiteral(length) + ") == false) {");
    generator.addLine("   throw new " + exception + ";");
    generator.addLine(" }");
  }

  private void generateMinLengthString(String varName, String length, String exception, CodeGenerator generator) {
    generator.addLine(" if (" + VALIDATOR_NAME + ".checkMinLengthString(" + varName + "," + integerLiteral(length) + ") == false) {");
    generator.addLine("   throw new " + exception + ";");
    generator.addLine(" }");
  }

  private void generateMaxLengthString(String varName, String length, String exception, CodeGenerator generator) {
    generator.addLine(" if (" + VALIDATOR_NAME + ".checkMaxLengthString(" + varName + "," + integerLiteral(length) + ") == false) {");
    generator.addLine("   throw new " + exception + ";");
    generator.addLine(" }");
  }

  private void generatePatternString(String varName, String pattern, String exception, CodeGenerator generator) {
    generator.addLine(" if (" + VALIDATOR_NAME + ".validatePattern(" + varName + ",\"" + escapeString(pattern) + "\") == false) {");
    generator.addLine("   throw new " + exception + ";");
    generator.addLine(" }");
  }

  /**
   * The four bound methods differ only in the validator method they call; each writes its bound
   * with an l suffix.
   */
  private void generateMinInclusive(String varName, String min, String exception, CodeGenerator generator) {
    generator.addLine(" if (" + VALIDATOR_NAME + ".checkMinInclusive(" + varName + "," + integerLiteral(min) + "l) == false) {");
    generator.addLine("   throw new " + exception + ";");
    generator.addLine(" }");
  }

  private void generateMinExclusive(String varName, String min, String exception, CodeGenerator generator) {
    generator.addLine(" if (" + VALIDATOR_NAME + ".checkMinExclusive(" + varName + "," + integerLiteral(min) + "l) == false) {");
    generator.addLine("   throw new " + exception + ";");
    generator.addLine(" }");
  }

  private void generateMaxInclusive(String varName, String max, String exception, CodeGenerator generator) {
    generator.addLine(" if (" + VALIDATOR_NAME + ".checkMaxInclusive(" + varName + "," + integerLiteral(max) + "l) == false) {");
    generator.addLine("   throw new " + exception + ";");
    generator.addLine(" }");

  }

  private void generateMaxExclusive(String varName, String max, String exception, CodeGenerator generator) {
    generator.addLine(" if (" + VALIDATOR_NAME + ".checkMaxExclusive(" + varName + "," + integerLiteral(max) + "l) == false) {");
    generator.addLine("   throw new " + exception + ";");
    generator.addLine(" }");
  }


  /**
   * Reassigns the variable with the validator's result for replace or collapse. Any other value,
   * including preserve, emits nothing.
   */
  private void generateWhiteSpace(String varName, String wspace, CodeGenerator generator) {
    if ("replace".equals(wspace)) generator.addLine(varName + " = " + VALIDATOR_NAME + ".getReplace(" + varName + ");");
    if ("collapse".equals(wspace)) generator.addLine(varName + " = " + VALIDATOR_NAME + ".getCollapse(" + varName + ");");
  }

  /**
   * Linear search that returns the first facet with the exact name, or null when none matches.
   */
  protected Facet getFacet(Facet[] facets, String facetName) {
    for (int i = 0; i < facets.length; i++)
      if (facets[i].getName().equals(facetName))
        return facets[i];
    return null;
  }

  /**
   * Finds the first type in the list whose serializer can be determined now, records it for a
   * named type, and returns its index. Returns -1 when no type qualifies. Atomic types whose base
   * is not yet in the table are skipped.
   */
  public int getResolved(ArrayList simpleTypes, ArrayList classNames) throws SchemaToJavaGeneratorException {
    for (int i = 0; i < simpleTypes.size(); i++) {
      SimpleTypeDefinition type = (SimpleTypeDefinition) simpleTypes.get(i);
      String name = ((QualifiedBase) type).getName();
      String uri = ((QualifiedBase) type).getTargetNamespace();
      QName qname = new QName(uri, name);
      boolean isAnonymousType = name.length() == 0;

      // List and union types always qualify, because their serializer doesn't depend on their
      // base.
      if (type.isVarietyList()) {
        if (!isAnonymousType)
          baseSerializers.put(qname, (listSdClass == null ? (listSdClass = loadClass("com.sap.engine.services.webservices.jaxrpc.encoding.primitive.ListSD")) : listSdClass).getName());
        return i;
      } else if (type.isVarietyAtomic()) {
        String baseSerializer = getAtomicBaseSerializer(type);
        if (baseSerializer != null) {
          if (!isAnonymousType) baseSerializers.put(qname, baseSerializer);
          return i;
        }
      } else if (type.isVarietyUnion()) {
        if (!isAnonymousType)
          baseSerializers.put(qname, (stringSdClass == null ? (stringSdClass = loadClass("com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD")) : stringSdClass).getName());
        return i;
      }
    }

    // classNames is not read by this method.
    return -1;
  }

  /**
   * Returns the serializer mapped to the type's direct base, or null if there is none. A
   * DateTimeSD base with one of two exact pattern facets is replaced by a more specific class.
   */
  private String getAtomicBaseSerializer(SimpleTypeDefinition simpleType) {
    SimpleTypeDefinition parentType = simpleType.getBaseTypeDefinitionSimple();
    QName pqname = new QName(((QualifiedBase) parentType).getTargetNamespace(), ((QualifiedBase) parentType).getName());
    String baseSerializer = (String) baseSerializers.get(pqname);

    // Null lets getResolved leave the type for a later pass, once its base has been resolved.
    if (baseSerializer == null) return null;

    // Facets are checked in order and the first matching pattern decides; any other pattern keeps
    // DateTimeSD.
    if ((dateTimeSdClass == null ? (dateTimeSdClass = loadClass("com.sap.engine.services.webservices.jaxrpc.encoding.primitive.DateTimeSD")) : dateTimeSdClass).getName().equals(
            baseSerializer)) {
      Vector facets = simpleType.getFacets();
      for (int i = 0; i < facets.size(); i++) {
        Facet facet = (Facet) facets.get(i);
        if ((facet.getName().equals("pattern")) &&
            (facet.getValue().equals("[0-9]{4}-[0-9]{2}-[0-9]{2}T[0-9]{2}:[0-9]{2}:[0-9]{2}")))
          return (localDateTimeSdClass == null ? (localDateTimeSdClass = loadClass("com.sap.engine.services.webservices.jaxrpc.encoding.primitive.LocalDateTimeSD")) : localDateTimeSdClass).getName();
        if ((facet.getName().equals("pattern")) &&
            (facet.getValue().equals("[0-9]{4}-[0-9]{2}-[0-9]{2}T[0-9]{2}:[0-9]{2}:[0-9]{2}(.[0-9]{1,7})?Z")))
           return (canonicalDateTimeSdClass == null ? (canonicalDateTimeSdClass = loadClass("com.sap.engine.services.webservices.jaxrpc.encoding.primitive.CanonicalDateTimeSD")) : canonicalDateTimeSdClass).getName();
      }
      return baseSerializer;
    }
    return baseSerializer;
  }

  /**
   * Names of the constraining facets; the lookups above use the same values as string literals.
   */
  public static final String F_LENGTH = "length";
  public static final String F_MINLENGTH = "minLength";
  public static final String F_MAXLENGTH = "maxLength";
  public static final String F_PATTERN= "pattern";
  public static final String F_WHITESPACE = "whiteSpace";
  public static final String F_MININCLUSIVE = "minInclusive";
  public static final String F_MINEXCLUSIVE = "minExclusive";
  public static final String F_MAXINCLUSIVE = "maxInclusive";
  public static final String F_MAXEXCLUSIVE = "maxExclusive";


  /**
   * Fully qualified name of the validator class, placed in front of each emitted check call.
   */
  public static final String VALIDATOR_NAME = (SchemaToJavaGeneratorForSimpleTypes.simpleValidatorClass == null ? (SchemaToJavaGeneratorForSimpleTypes.simpleValidatorClass = SchemaToJavaGeneratorForSimpleTypes.loadClass("com.sap.engine.services.webservices.jaxrpc.encoding.SimpleValidator")) : SchemaToJavaGeneratorForSimpleTypes.simpleValidatorClass).getName();
  /**
   * A constructor expression, not a class name: it is placed after throw new in emitted output
   * checks and passes a fixed string plus the type's URI and local name from the generated
   * accessor methods.
   */
  public static final String OUT_EXCEPTION = (SchemaToJavaGeneratorForSimpleTypes.xmlMarshalExceptionClass == null ? (SchemaToJavaGeneratorForSimpleTypes.xmlMarshalExceptionClass = loadClass("com.sap.engine.services.webservices.jaxrpc.exceptions.XmlMarshalException")) : SchemaToJavaGeneratorForSimpleTypes.xmlMarshalExceptionClass).getName() +
                                             "(\"" + "webservices_3137" + "\"," +
                                             "_d_originalUri(),_d_originalLocalName())";
  public static final String IN_EXCEPTION = (SchemaToJavaGeneratorForSimpleTypes.xmlUnmarshalExceptionClass == null ? (SchemaToJavaGeneratorForSimpleTypes.xmlUnmarshalExceptionClass = loadClass("com.sap.engine.services.webservices.jaxrpc.exceptions.XmlUnmarshalException")) : SchemaToJavaGeneratorForSimpleTypes.xmlUnmarshalExceptionClass).getName() +
                                            "(\"" + "webservices_3138" + "\"," +
                                            "_d_originalUri(),_d_originalLocalName())";
  /**
   * Categories returned by getType; 0 means no special handling.
   */
  public static final int STRING_TYPE = 1;
  public static final int LONG_TYPE = 2;
  public static final int BOOLEAN_TYPE = 3;
  /**
   * Class objects filled in on first use through loadClass. They have no initializers, so the
   * values cached while the constants above were initialized are kept.
   */
  static Class simpleValidatorClass;
  static Class xmlMarshalExceptionClass;
  static Class xmlUnmarshalExceptionClass;
  static Class listSdClass;
  static Class stringSdClass;
  static Class simpleMetadataClass;
  static Class dateTimeSdClass;
  static Class localDateTimeSdClass;
  static Class canonicalDateTimeSdClass;

  /**
   * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError. A missing
   * class while the static constants are initialized therefore fails initialization of this class.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
