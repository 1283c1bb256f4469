/*
 * Generates Java source for simple schema types restricted by enumeration facets, and picks the
 * serializer class and init parameters for atomic simple types. generateEnumeration builds the
 * whole class text in the shared CodeGenerator buffer, which it clears first, and prints it to the
 * given stream in one go. resolveAtomicSerializer fills a SchemaTypeInfo. Boolean types with
 * certain patterns get an extra init parameter, and time or dateTime types with certain patterns
 * get dedicated serializers. Every other type falls back to the serializer of its base type,
 * looked up through s2j. The generator buffer and the tempFacet scratch list belong to the
 * instance, so calls on one instance must not overlap.
 */
package com.sap.engine.services.webservices.jaxrpc.schema2java;

import com.sap.engine.lib.schema.components.Facet;
import com.sap.engine.lib.schema.components.SimpleTypeDefinition;
import com.sap.engine.lib.schema.components.TypeDefinitionBase;
import com.sap.engine.lib.xml.dom.DOM;
import com.sap.engine.services.webservices.jaxrpc.encoding.primitive.CanonicalDateTimeSD;
import com.sap.engine.services.webservices.jaxrpc.encoding.primitive.LocalDateTimeSD;
import com.sap.engine.services.webservices.jaxrpc.encoding.primitive.RestrictedTimeSD;
import com.sap.engine.services.webservices.jaxrpc.util.CodeGenerator;
import com.sap.engine.services.webservices.jaxrpc.util.NameConvertor;

import java.io.PrintStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;

final class SchemaToJavaGeneratorForSimpleTypesNew {

    /**
     * The owning generator, used to map a base type to its Java type name and to look up the
     * serializer info of a base type.
     */
    private SchemaToJavaGeneratorNew s2j;
    /**
     * Buffer reused by every generateEnumeration call; clearData empties it before each new class
     * is written.
     */
    private CodeGenerator generator;
    private NameConvertor convertor;
    private boolean containerMode = false;

    /**
     * Scratch list reused by getFacets, which empties it on every call; results are copied into a
     * fresh array so an earlier result survives a later call.
     */
    private ArrayList tempFacet = new ArrayList();
    /**
     * Source of the serialVersionUID written into each generated class, so the UID differs between
     * generations of the same type.
     */
    private Random randomGenerator = new Random();

    public void setContainerMode(boolean containerMode) {
        this.containerMode = containerMode;
    }

    protected SchemaToJavaGeneratorForSimpleTypesNew(SchemaToJavaGeneratorNew s2j) {
        this.s2j = s2j;
        this.generator = new CodeGenerator();
        this.convertor = new NameConvertor(true);
    }

    /**
     * Named types are shown as {namespace}name. Anonymous types have no name, so they are
     * identified by the XPath of their DOM node instead.
     */
    private void printJavaDoc(CodeGenerator generator, TypeDefinitionBase td) {
        generator.addLine("/**");
        generator.addLine(" * Enumeration Java representation.");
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
     * Returns the first facet whose name matches exactly (case-sensitive), or null when none
     * matches.
     */
    private Facet getFacet(Facet[] facets, String facetName) {
        for (int i = 0; i < facets.length; i++) {
            if (facets[i].getName().equals(facetName)) {
                return facets[i];
            }
        }
        return null;
    }

    /**
     * Collects every matching facet in array order; returns an empty array, never null, when none
     * match.
     */
    private Facet[] getFacets(Facet[] facets, String facetName) {
        tempFacet.clear();
        for (int i = 0; i < facets.length; i++) {
            if (facets[i].getName().equals(facetName)) {
                tempFacet.add(facets[i]);
            }
        }
        Facet[] result = new Facet[tempFacet.size()];
        result = (Facet[]) tempFacet.toArray(result);
        return result;
    }

    /**
     * Facet names as spelled in XML Schema; all lookups compare them with exact string equality.
     */
    public static final String F_LENGTH = "length";
    public static final String F_MINLENGTH = "minLength";
    public static final String F_MAXLENGTH = "maxLength";

    public static final String F_PATTERN = "pattern";
    public static final String F_WHITESPACE = "whiteSpace";

    public static final String F_MININCLUSIVE = "minInclusive";
    public static final String F_MINEXCLUSIVE = "minExclusive";
    public static final String F_MAXINCLUSIVE = "maxInclusive";
    public static final String F_MAXEXCLUSIVE = "maxExclusive";

    public static final String F_ENUMERATION = "enumeration";


    /**
     * Built-in types never count as enumerations. Any other type counts as soon as it carries at
     * least one enumeration facet.
     */
    public boolean isEnumeration(SimpleTypeDefinition type) {
        if (type.isBuiltIn()) {
            return false;
        }
        Facet[] facets = type.getFacetsArray();
        Facet[] enumFacets = getFacets(facets, F_ENUMERATION);
        if (enumFacets.length != 0) {
            return true;
        }
        return false;
    }


    /**
     * Walks up the base chain past enumeration types and returns the Java type of the first
     * non-enumeration type. If the chain runs out, including when the argument is null, the result
     * is java.lang.Object.
     */
    public String getRootClassName(SimpleTypeDefinition std) {
        while (std != null) {
            if (!isEnumeration(std)) {
                return s2j.getJavaPrimitive(std);
            } else {
                std = std.getBaseTypeDefinitionSimple();
            }
        }
        return Object.class.getName();
    }

    private void clearData() {
        generator.clear();
    }

    /**
     * Emits a Serializable class with an underscore-prefixed raw constant and an instance constant
     * per enumeration value, a validating constructor, getValue, fromValue, fromString, toString,
     * equals and hashCode. Throws before writing anything to out when the base type is itself an
     * enumeration.
     */
    public void generateEnumeration(SimpleTypeDefinition std, String className, PrintStream out) throws SchemaToJavaGeneratorException {
        clearData();

        String nonQualifiedClassName = convertor.getLocalClass(className);
        String packageName = convertor.getPackageClass(className);

        SimpleTypeDefinition base = std.getBaseTypeDefinitionSimple();


        String extendedClass = null;
        Facet[] enums = getFacets(std.getFacetsArray(), F_ENUMERATION);
        String[] javaNames = new String[enums.length];
        // Converts each enumeration literal to a Java identifier. The empty check comes first so
        // charAt(0) is never called on an empty string. An identifier starting with a digit, such
        // as "2", becomes "Enum2".
        for (int i = 0; i < javaNames.length; i++) {
            javaNames[i] = enums[i].getValue();
            javaNames[i] = convertor.attributeToIdentifier(javaNames[i]);
            if ("".equals(javaNames[i])) {
                javaNames[i] = "EMPTY_STRING";
            }
            if (Character.isDigit(javaNames[i].charAt(0))) {
                javaNames[i] = "Enum" + javaNames[i];
            }
        }


        // Nested enumerations are rejected here, which guarantees getRootClassName(base) resolves
        // directly to a non-enumeration Java type.
        if (isEnumeration(base)) {
            throw new SchemaToJavaGeneratorException("Enumeration " + std.getName() + " extends other Enumeration. This is unsupported schema model.");
        }
        String rootType = getRootClassName(base);
        // URI-rooted enumerations are represented as Strings, so the constants, _value and all
        // comparisons use java.lang.String.
        if (URI.class.getName().equals(rootType)) {
            rootType = String.class.getName();
        }

        UtilityClass.generateCopyrightInfo(generator);
        // A package line is written only when the class name contains a package part.
        if (UtilityClass.isNotEmpty(packageName)) {
            generator.addLine("package " + packageName + ";");
        }
        generator.addLine();
        printJavaDoc(generator, std);
        if (extendedClass != null) {
            generator.addLine("public class " + nonQualifiedClassName + " extends " + extendedClass + " implements java.io.Serializable" + " {");
        } else {
            generator.addLine("public class " + nonQualifiedClassName + " implements java.io.Serializable" + " {");
        }
        generator.startSection();
        generator.addLine();
        generator.addLine("private static final long serialVersionUID = " + randomGenerator.nextLong() + "L;");
        generator.addLine();
        // Raw value constants, written as Java literals of rootType by
        // UtilityClass.getDefaultValue. The underscore keeps them apart from the instance
        // constants of the same name.
        for (int i = 0; i < enums.length; i++) {
            generator.addIndent();
            generator.add("public static final " + rootType + " ");
            generator.add("_" + javaNames[i]);
            generator.add(" = " + UtilityClass.getDefaultValue(enums[i].getValue(), rootType) + ";");
            generator.addNewLine();
        }
        generator.addLine();
        // Instance constants are written after the raw constants because static initializers run
        // in textual order and each one passes its raw constant to the constructor.
        for (int i = 0; i < enums.length; i++) {
            generator.addIndent();
            generator.add("public static final " + nonQualifiedClassName + " ");
            generator.add(javaNames[i]);
            generator.add(" = new " + nonQualifiedClassName);
            generator.add("(_" + javaNames[i] + ");");
            generator.addNewLine();
        }
        generator.addLine();
        if (extendedClass == null) {
            generator.addComment(" Enumeration Content");
            generator.addLine("protected " + rootType + " _value;");
            generator.addLine();
        }
        generator.addLine("public " + nonQualifiedClassName + "(" + rootType + " _value) {");
        generator.startSection();
        // Primitive roots are compared with ==, object roots with equals. A value matching no
        // constant makes the constructor throw IllegalArgumentException.
        for (int i = 0; i < enums.length; i++) {
            if (NameConvertor.isPrimitive(rootType)) {
                generator.addLine("if (_" + javaNames[i] + " == _value) {");
            } else {
                generator.addLine("if (_" + javaNames[i] + ".equals(_value)) {");
            }
            generator.addLine("  this._value = _value;");
            generator.addLine("  return;");
            generator.addLine("}");
        }
        generator.addLine("throw new IllegalArgumentException(\"Invalid Enumeration value [\"+_value+\"] passed.\");");
        generator.endSection();
        generator.addLine("}");
        generator.addLine();
        generator.addLine("public " + rootType + " getValue() {");
        generator.addLine("  return _value;");
        generator.addLine("}");
        generator.addLine();
        generator.addLine("public static " + nonQualifiedClassName + " fromValue(" + rootType + " value) {");
        generator.startSection();
        for (int i = 0; i < enums.length; i++) {
            if (NameConvertor.isPrimitive(rootType)) {
                generator.addLine("if (_" + javaNames[i] + " == value) {");
            } else {
                generator.addLine("if (_" + javaNames[i] + ".equals(value)) {");
            }
            generator.addLine("  return " + javaNames[i] + ";");
            generator.addLine("}");
        }
        generator.addLine("throw new IllegalArgumentException(\"Invalid Enumeration value [\"+value+\"] passed.\");");
        generator.endSection();
        generator.addLine("}");
        generator.addLine();
        // Matches the exact schema literal text, quoted by packString, rather than the converted
        // value, so only the literal spelling from the schema is accepted.
        generator.addLine("public static " + nonQualifiedClassName + " fromString(String value) {");
        generator.startSection();
        for (int i = 0; i < enums.length; i++) {
            generator.addLine("if (" + UtilityClass.packString(enums[i].getValue()) + ".equals(value)) {");
            generator.addLine("  return " + javaNames[i] + ";");
            generator.addLine("}");
        }
        generator.addLine("throw new IllegalArgumentException(\"Invalid Enumeration value [\"+value+\"] passed.\");");
        generator.endSection();
        generator.addLine("}");
        generator.addLine();
        // Maps the value back to its schema literal; values not in the list fall back to
        // String.valueOf.
        generator.addLine("public java.lang.String toString() {");
        generator.startSection();
        for (int i = 0; i < enums.length; i++) {
            if (NameConvertor.isPrimitive(rootType)) {
                generator.addLine("if (_" + javaNames[i] + " == _value) {");
            } else {
                generator.addLine("if (_" + javaNames[i] + ".equals(_value)) {");
            }
            generator.addLine("  return " + UtilityClass.packString(enums[i].getValue()) + ";");
            generator.addLine("}");
        }
        generator.addLine("return java.lang.String.valueOf(_value);");
        generator.endSection();
        generator.addLine("}");
        generator.addLine();
        generator.addLine("public boolean equals(java.lang.Object obj) {");
        generator.startSection();
        generator.addLine("if (obj != null) {");
        generator.startSection();
        generator.addLine("if (obj instanceof " + nonQualifiedClassName + ") {");
        generator.startSection();
        if (NameConvertor.isPrimitive(rootType)) {
            generator.addLine("if (_value == ((" + nonQualifiedClassName + ") obj)._value) {");
        } else {
            generator.addLine("if (_value.equals(((" + nonQualifiedClassName + ")obj)._value)) {");
        }
        generator.addLine("  return true;");
        generator.addLine("}");
        generator.endSection();
        generator.addLine("}");
        generator.endSection();
        generator.addLine("}");
        generator.addLine("return false;");
        generator.endSection();
        generator.addLine("}");
        generator.addLine();
        // A boolean cannot be cast to int, so it maps to 1 or 0. Other primitives are cast to int,
        // and object roots delegate to their own hashCode.
        generator.addLine("public int hashCode() {");
        if ("boolean".equals(rootType)) {
            generator.addLine("  return this._value ? 1 : 0;");
        } else if (NameConvertor.isPrimitive(rootType)) {
            generator.addLine("  return (int) this._value;");
        } else {
            generator.addLine("  return this._value.hashCode();");
        }
        generator.addLine("}");
        generator.addLine();
        generator.endSection();
        generator.addLine("}");
        // The finished buffer is printed in one call and flushed so the caller sees the complete
        // class.
        out.print(generator.toString());
        out.flush();
    }

    /**
     * Climbs base types until it reaches a built-in type, null, or a type that is its own base.
     * The self-check stops an endless loop at the top of the hierarchy.
     */
    private SimpleTypeDefinition getRootType(SimpleTypeDefinition simpleType) {
        while ((simpleType != null) && !simpleType.isBuiltIn() && (simpleType != simpleType.getBaseTypeDefinitionSimple())) {
            simpleType = simpleType.getBaseTypeDefinitionSimple();
        }
        return simpleType;
    }

    /**
     * Plain string equality: "(0|1)" matches but "( 0|1 )" does not.
     */
    private boolean checkPattern(String[] patterns, String patternValue) {
        for (int i = 0; i < patterns.length; i++) {
            if (patterns[i].equals(patternValue)) return true;
        }
        return false;
    }

    // patterns that restrict a boolean to the values 0 and 1
    private final String[] BOOLEAN_FACETS = {"0|1", "1|0", "(0|1)", "(1|0)"};

    /**
     * If the type's pattern facet is one of the 0/1 patterns, rebuilds initParams as namespace,
     * local part, "specialBoolean". It relies on the two-entry array that resolveAtomicSerializer
     * sets just before the call.
     */
    private void processBoolean(SimpleTypeDefinition simpleType,
                                SchemaTypeInfo info) {
        Facet[] facets = simpleType.getFacetsArray();
        Facet pattern = getFacet(facets, F_PATTERN);
        if (pattern != null) {
            if (checkPattern(BOOLEAN_FACETS, pattern.getValue())) {
                String[] initParams = info.getInitParams();
                String[] newInitParams = new String[3];
                newInitParams[0] = initParams[0];
                newInitParams[1] = initParams[1];
                newInitParams[2] = "specialBoolean";
                info.setInitParams(newInitParams);
            }
        }
    }

    /**
     * Sets the serializer first, then the two init parameters [namespace URI, local part]. The
     * boolean check must come last because processBoolean copies those two entries.
     */
    public void resolveAtomicSerializer(SimpleTypeDefinition std, SchemaTypeInfo info) {
        info.setSerializerClass(determineSerializerClass(std));
        info.setInitParams(new String[]{info.getSchemaType().getNamespaceURI(), info.getSchemaType()
                .getLocalPart()});

        // The root is found through the whole base chain, so a type derived twice from boolean
        // still gets the check. Only the facets of std itself are examined, though.
        SimpleTypeDefinition def = getRootType(std);
        if (def != null) {
            if ("boolean".equals(def.getName())) {
                this.processBoolean(std, info);
            }
        }
    }

    /**
     * Looks only at the direct base type, which must be a non-null simple type. For XML Schema
     * time or dateTime bases, the first pattern facet that matches a listed pattern exactly
     * selects a dedicated serializer. Otherwise the base type's serializer is reused.
     */
    private String determineSerializerClass(SimpleTypeDefinition typeDef) {

        SimpleTypeDefinition baseTypeDef = typeDef.getBaseTypeDefinitionSimple();

        if (baseTypeDef.getTargetNamespace().equals("http://www.w3.org/2001/XMLSchema") && baseTypeDef.getName().equals("time")) {
            Vector<Facet> facets = typeDef.getFacets();

            for (int i = 0; i < facets.size(); i++) {
                Facet facet = facets.get(i);
                if (facet.getName().equals(F_PATTERN) && (facet.getValue().equals("[^:]{2}:[^:]{2}:[^:]{2}") || facet.getValue().equals("[0-9]{2}:[0-9]{2}:[0-9]{2}") ) ) {
                    return RestrictedTimeSD.class.getName();
                }
            }
        }
        else if (baseTypeDef.getTargetNamespace().equals("http://www.w3.org/2001/XMLSchema") && baseTypeDef.getName().equals("dateTime")) {
            Vector<Facet> facets = typeDef.getFacets();

            for (int i = 0; i < facets.size(); i++) {
                Facet facet = facets.get(i);
                if (facet.getName().equals(F_PATTERN) && (facet.getValue().equals("[0-9]{4}-[0-9]{2}-[0-9]{2}T[0-9]{2}:[0-9]{2}:[0-9]{2}"))) {
                    return LocalDateTimeSD.class.getName();
                }
                else if (facet.getName().equals(F_PATTERN) && (facet.getValue().equals("[0-9]{4}-[0-9]{2}-[0-9]{2}T[0-9]{2}:[0-9]{2}:[0-9]{2}(.[0-9]{1,7})?Z"))) {
                    return CanonicalDateTimeSD.class.getName();
                }
            }
        }
        // Fallback, also taken when a time or dateTime type has no matching pattern facet.
        return s2j.getSchemaTypeInfo(baseTypeDef).getSerializerClass();

    }

}
