package com.sap.ip.mmr.generate.jmi;

import com.sap.ip.mmr.RepositoryServer;
import com.sap.ip.mmr.foundation.JavaSource;
import com.sap.ip.mmr.foundation.Utilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import java.util.Collection;
import java.util.LinkedHashSet;

import javax.jmi.model.AliasType;
import javax.jmi.model.Association;
import javax.jmi.model.Attribute;
import javax.jmi.model.Classifier;
import javax.jmi.model.GeneralizableElement;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.model.MofPackage;
import javax.jmi.model.MultiplicityType;
import javax.jmi.model.Namespace;
import javax.jmi.model.PrimitiveType;
import javax.jmi.model.Reference;
import javax.jmi.model.StructureType;

/**
 * Naming rules of the JMI generator: how the names of M2 model elements
 * become Java identifiers, Java qualified names and names of generated
 * variables, and which model elements get generated sources.
 *
 * <p>A name is split into words at every character that is no letter or
 * digit and where a lower-case letter or digit is followed by an upper-case
 * letter ("SQLSimpleType" has the words "SQLSimple" and "Type"). A type
 * identifier joins the words, each with an upper-case first letter and the
 * rest in lower case ("SqlsimpleType"); a feature identifier is the same
 * with a lower-case first letter. A Java package name joins the words of a
 * package in lower case.</p>
 */
public class Generator {

    /** Whether the generated sources go without Javadoc comments. */
    private boolean noJavaDocs;

    public Generator(boolean noJavaDocs) {
        this.noJavaDocs = noJavaDocs;
    }


    /**
     * Generates the JMI sources of the given model elements into a directory:
     * for classes the instance interface and class and the class proxy
     * interface and class, for packages, associations and structure types
     * their interface and class (only the interfaces with interfacesOnly).
     * Other model elements are skipped.
     *
     * @param path           the source directory
     * @param modelElements  the model elements
     * @param interfacesOnly true to generate the interfaces only
     * @return the number of sources written
     */
    public int generate(String path, Collection modelElements, boolean interfacesOnly) {
        int n = 0;
        Iterator iter = modelElements.iterator();
        while (iter.hasNext()) {
            Object me = iter.next();
            for (int i = 0; i < 2; i++) {
                boolean interfaces = i == 0;
                if (!interfaces && interfacesOnly) {
                    break;
                }
                JavaSource source = null;
                if (me instanceof MofClass) {
                    source = new GeneratorInstance().generateTemplate((MofClass)me, noJavaDocs, interfaces);
                    JavaSource proxy = new GeneratorClass().generateTemplate((MofClass)me, noJavaDocs, interfaces);
                    if (proxy != null && RepositoryServer.getRepositoryFS().writeJavaSource(path, proxy)) {
                        n++;
                    }
                } else if (me instanceof MofPackage) {
                    source = new GeneratorPackage().generateTemplate((MofPackage)me, noJavaDocs, interfaces);
                } else if (me instanceof Association) {
                    source = new GeneratorAssociation().generateTemplate((Association)me, noJavaDocs, interfaces);
                } else if (me instanceof StructureType) {
                    source = new GeneratorStructureType().generateTemplate((StructureType)me, noJavaDocs, interfaces);
                }
                if (source != null && RepositoryServer.getRepositoryFS().writeJavaSource(path, source)) {
                    n++;
                }
            }
        }
        return n;
    }

    /** MOF primitive types that map to Java primitive types, with their initial values. */
    private static final String[] JAVA_TYPES = { "Boolean", "Integer", "Long", "Float", "Double" };


    /**
     * Splits a name into its words.
     */
    private static List getWords(String name) {
        List words = new ArrayList();
        StringBuffer word = new StringBuffer();
        char previous = ' ';
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!Character.isLetterOrDigit(c)) {
                if (word.length() > 0) {
                    words.add(word.toString());
                    word.setLength(0);
                }
            } else {
                if (Character.isUpperCase(c) && word.length() > 0
                    && (Character.isLowerCase(previous) || Character.isDigit(previous))) {
                    words.add(word.toString());
                    word.setLength(0);
                }
                word.append(c);
            }
            previous = c;
        }
        if (word.length() > 0) {
            words.add(word.toString());
        }
        return words;
    }


    /**
     * Returns the type identifier (first letter upper case) or feature
     * identifier (first letter lower case) of a name.
     */
    private static String getIdentifier(String name, boolean type) {
        StringBuffer buf = new StringBuffer();
        Iterator iter = getWords(name).iterator();
        while (iter.hasNext()) {
            String word = (String)iter.next();
            buf.append(Character.toUpperCase(word.charAt(0)));
            buf.append(word.substring(1).toLowerCase());
        }
        String id = buf.toString();
        return type ? id : convertFirstCharToLower(id);
    }


    /**
     * Returns the Java package name of a package name: its words in lower
     * case; dots in the name are kept as package separators.
     */
    private static String getPackageName(String name) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (Character.isLetterOrDigit(c) || c == '.') {
                buf.append(Character.toLowerCase(c));
            }
        }
        return buf.toString();
    }


    /**
     * Returns the Java qualified name of a qualified name given as list of
     * its parts: the packages as Java package names, the last part as type
     * identifier.
     */
    private static String getQualifiedName(List parts) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < parts.size() - 1; i++) {
            buf.append(getPackageName((String)parts.get(i))).append('.');
        }
        if (parts.size() > 0) {
            buf.append(getIdentifier((String)parts.get(parts.size() - 1), true));
        }
        return buf.toString();
    }


    /**
     * Returns the string with an upper-case first character.
     */
    public static String convertFirstCharToUpper(String s) {
        if (s == null || s.length() == 0) {
            return s;
        }
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }


    /**
     * Returns the string with a lower-case first character.
     */
    public static String convertFirstCharToLower(String s) {
        if (s == null || s.length() == 0) {
            return s;
        }
        return Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }


    /**
     * Returns the name of a variable of a generated class: internal variables
     * of the repository get the prefix "___", variables of attributes the
     * prefix "__", followed by the name with a lower-case first character
     * (e.g. "MofId" becomes "___mofId").
     *
     * @param name     the name
     * @param internal true for an internal variable of the repository
     */
    public static String composeVariableName(String name, boolean internal) {
        return (internal ? "___" : "__") + convertFirstCharToLower(name);
    }


    /**
     * Returns the JMI identifier of a model element: a type identifier for
     * classes, packages, associations and data types, a feature identifier
     * for all other elements.
     */
    public static String getJMIIdentifier(ModelElement modelElement) {
        // JMI's tag "javax.jmi.substituteName" gives the identifier itself (e.g. "IBIQuery")
        javax.jmi.model.ModelPackage m = modelElement instanceof com.sap.ip.mmr.m2layer.model.ModelElementImpl
            ? ((com.sap.ip.mmr.m2layer.model.ModelElementImpl)modelElement).getModelPackage() : null;
        if (m != null) {
            Iterator iter = m.getAttachesTo().getTag(modelElement).iterator();
            while (iter.hasNext()) {
                javax.jmi.model.Tag tag = (javax.jmi.model.Tag)iter.next();
                if ("javax.jmi.substituteName".equals(tag.getTagId()) && !tag.getValues().isEmpty()) {
                    return (String)tag.getValues().get(0);
                }
            }
        }
        return getIdentifier(modelElement.getName(), modelElement instanceof GeneralizableElement);
    }


    /**
     * Returns the Java qualified name of a model element: the Java package
     * names of its enclosing packages, followed by its JMI identifier.
     */
    public static String getJMIIdentifierQualified(ModelElement modelElement) {
        List parts = modelElement.getQualifiedName();
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < parts.size() - 1; i++) {
            buf.append(getPackageName((String)parts.get(i))).append('.');
        }
        buf.append(getJMIIdentifier(modelElement));
        return buf.toString();
    }


    /**
     * Returns the Java qualified name of an encoded qualified name of the
     * repository (e.g. "org.omg.cwm.resource.Relational.SQLSimpleType" becomes
     * "org.omg.cwm.resource.relational.SqlsimpleType").
     */
    public static String correctQualifiedName(String qualifiedName) {
        if (qualifiedName == null) {
            return null;
        }
        return getQualifiedName(Utilities.getUtilities().decodeQualifiedName(qualifiedName));
    }


    /**
     * Returns the Java qualified name of a qualified name given as list of
     * its (decoded) parts.
     */
    public static String correctQualifiedName(List qualifiedName) {
        if (qualifiedName == null) {
            return null;
        }
        return getQualifiedName(qualifiedName);
    }


    /**
     * Tells whether a MOF type maps to a Java primitive type.
     *
     * @param typeName name of the MOF type (e.g. "Integer")
     */
    public static boolean isJavaType(String typeName) {
        for (int i = 0; i < JAVA_TYPES.length; i++) {
            if (JAVA_TYPES[i].equals(typeName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Returns the initial value of a single-valued attribute of a MOF type
     * that maps to a Java primitive type (false or 0), or null for other types.
     *
     * @param typeName name of the MOF type (e.g. "Integer")
     */
    public static Object getJavaReturnInitialValueByType(String typeName) {
        if ("Boolean".equals(typeName)) {
            return Boolean.FALSE;
        } else if ("Integer".equals(typeName)) {
            return new Integer(0);
        } else if ("Long".equals(typeName)) {
            return new Long(0);
        } else if ("Float".equals(typeName)) {
            return new Float(0);
        } else if ("Double".equals(typeName)) {
            return new Double(0);
        }
        return null;
    }


    /**
     * Tells whether JMI sources are generated for a model element: for
     * classes, packages, associations and structure types.
     */
    public static boolean isJMIGeneratable(ModelElement modelElement) {
        return modelElement instanceof MofClass
            || modelElement instanceof MofPackage
            || modelElement instanceof Association
            || modelElement instanceof StructureType;
    }


    /**
     * Returns the names of the source files generated for a model element,
     * as paths relative to the source directory, each starting with '/' and
     * ending with ".java" (e.g. "/org/omg/cwm/objectmodel/core/Attribute.java").
     * A class has its instance interface and class, and its class proxy
     * interface and class; a package its package interface and class; an
     * association its interface and class; a structure type its interface.
     * Elements without generated sources give an empty list.
     */
    public static List getJMISourceNames(ModelElement modelElement) {
        List names = new ArrayList();
        if (isJMIGeneratable(modelElement)) {
            String name = getJMIIdentifierQualified(modelElement);
            if (modelElement instanceof MofClass) {
                names.add(name);
                names.add(name + "Impl");
                names.add(name + "Class");
                names.add(name + "ClassImpl");
            } else if (modelElement instanceof MofPackage) {
                names.add(GeneratorPackage.getJavaInterfaceNameQualified((MofPackage)modelElement));
                names.add(GeneratorPackage.getJavaClassNameQualified((MofPackage)modelElement));
            } else if (modelElement instanceof Association) {
                names.add(name);
                names.add(name + "Impl");
            } else {
                names.add(name);
            }
        }
        List paths = new ArrayList(names.size());
        Iterator iter = names.iterator();
        while (iter.hasNext()) {
            paths.add('/' + ((String)iter.next()).replace('.', '/') + ".java");
        }
        return paths;
    }


    // ------------------------------------------------------------------
    // Code generation helpers shared by the generators of classes,
    // associations and structure types
    // ------------------------------------------------------------------

    /** MOF primitive types and their Java primitive types. */
    private static final String[][] PRIMITIVES = {
        { "Boolean", "boolean", "java.lang.Boolean" },
        { "Integer", "int", "java.lang.Integer" },
        { "Long", "long", "java.lang.Long" },
        { "Float", "float", "java.lang.Float" },
        { "Double", "double", "java.lang.Double" } };

    private static GeneratorConstantTemplate constantTemplate = new GeneratorConstantTemplate();
    private static GeneratorAttributeTemplate attributeTemplate = new GeneratorAttributeTemplate();
    private static GeneratorReferenceTemplate referenceTemplate = new GeneratorReferenceTemplate();
    private static GeneratorOperationTemplate operationTemplate = new GeneratorOperationTemplate();

    public static GeneratorConstantTemplate getGeneratorConstantTemplate() {
        return constantTemplate;
    }

    public static GeneratorAttributeTemplate getGeneratorAttributeTemplate() {
        return attributeTemplate;
    }

    public static GeneratorReferenceTemplate getGeneratorReferenceTemplate() {
        return referenceTemplate;
    }

    public static GeneratorOperationTemplate getGeneratorOperationTemplate() {
        return operationTemplate;
    }


    /**
     * Appends the lines to the code, each followed by a line separator.
     */
    public static void addToCode(StringBuffer code, List lines) {
        Iterator iter = lines.iterator();
        while (iter.hasNext()) {
            code.append((String)iter.next());
            code.append(Utilities.SystemLineSeparator);
        }
    }


    /**
     * Appends the package statement of the Java type generated for a model
     * element (the Java package names of its enclosing packages).
     */
    public static void generatePackageStatement(StringBuffer code, ModelElement modelElement) {
        String name = getJMIIdentifierQualified(modelElement);
        int n = name.lastIndexOf('.');
        if (n > 0) {
            code.append("package ").append(name.substring(0, n)).append(";");
            code.append(Utilities.SystemLineSeparator);
            code.append(Utilities.SystemLineSeparator);
        }
    }


    /**
     * Appends the import statements every generated type uses.
     */
    public static void generateDefaultIncludes(StringBuffer code) {
        String[] imports = { "com.sap.ip.mmr.IRepository", "com.sap.ip.mmr.StateEnum",
            "com.sap.ip.mmr.foundation.AssociationsContainer", "com.sap.ip.mmr.m1layer.IMMRObject",
            "java.util.Collection", "java.util.Iterator",
            "javax.jmi.reflect.RefClass", "javax.jmi.reflect.RefFeatured",
            "javax.jmi.reflect.RefObject", "javax.jmi.reflect.RefPackage" };
        for (int i = 0; i < imports.length; i++) {
            code.append("import ").append(imports[i]).append(";");
            code.append(Utilities.SystemLineSeparator);
        }
        code.append(Utilities.SystemLineSeparator);
    }


    /**
     * Appends the Javadoc comment of a model element: its annotation, or its
     * name when it has none.
     */
    public static void generateAnnotationTemplate(StringBuffer code, ModelElement modelElement) {
        String annotation = modelElement.getAnnotation();
        if (annotation == null || annotation.trim().length() == 0) {
            annotation = modelElement.getName();
        }
        code.append("/**").append(Utilities.SystemLineSeparator);
        String[] lines = annotation.replace("*/", "* /").split("\\r?\\n");
        for (int i = 0; i < lines.length; i++) {
            code.append(" * ").append(lines[i].trim()).append(Utilities.SystemLineSeparator);
        }
        code.append(" */").append(Utilities.SystemLineSeparator);
    }


    /**
     * Returns all supertypes of a generalizable element, the most general first,
     * each once.
     */
    public static Collection getAllSupertypes(GeneralizableElement element) {
        LinkedHashSet all = new LinkedHashSet();
        addSupertypes(element, all);
        return new ArrayList(all);
    }

    private static void addSupertypes(GeneralizableElement element, LinkedHashSet all) {
        Iterator iter = element.getSupertypes().iterator();
        while (iter.hasNext()) {
            GeneralizableElement superType = (GeneralizableElement)iter.next();
            addSupertypes(superType, all);
            all.add(superType);
        }
    }


    /**
     * Returns the contents of a generalizable element together with those of
     * all its supertypes; the supertypes' contents come first.
     */
    public static List getAllContent(GeneralizableElement element) {
        List contents = new ArrayList();
        Iterator iter = getAllSupertypes(element).iterator();
        while (iter.hasNext()) {
            Object superType = iter.next();
            if (superType instanceof Namespace) {
                contents.addAll(((Namespace)superType).getContents());
            }
        }
        contents.addAll(element.getContents());
        return contents;
    }


    /**
     * Returns the Java type of a single value of a classifier: a Java
     * primitive type for the MOF primitive types that have one,
     * java.lang.String for String, the type of an alias, otherwise the
     * qualified name of the generated interface (or of the generated class
     * when no interface is asked for and the classifier is a class).
     */
    public static String getType(Classifier type, boolean generateInterfaces) {
        if (type instanceof AliasType) {
            return getType(((AliasType)type).getType(), generateInterfaces);
        }
        if (type instanceof PrimitiveType) {
            String name = type.getName();
            for (int i = 0; i < PRIMITIVES.length; i++) {
                if (PRIMITIVES[i][0].equals(name)) {
                    return PRIMITIVES[i][1];
                }
            }
            return "String".equals(name) ? "java.lang.String" : "java.lang.Object";
        }
        if (!generateInterfaces && type instanceof MofClass && !((MofClass)type).isAbstract()) {
            return getJMIIdentifierQualified(type) + "Impl";
        }
        return getJMIIdentifierQualified(type);
    }


    /**
     * Returns the Java type of an attribute or reference: a collection type
     * when it may hold more than one value, the wrapper type of a primitive
     * type when it may hold none, else the type of a single value.
     */
    public static String getAttributeType(Attribute attribute, boolean generateInterfaces) {
        return getFeatureType(attribute.getType(), attribute.getMultiplicity());
    }

    static String getFeatureType(Classifier type, MultiplicityType multiplicity) {
        if (multiplicity != null && multiplicity.getUpper() != 1) {
            return multiplicity.isOrdered() ? "java.util.List" : "java.util.Collection";
        }
        String single = getType(type, true);
        if (multiplicity != null && multiplicity.getLower() == 0) {
            for (int i = 0; i < PRIMITIVES.length; i++) {
                if (PRIMITIVES[i][1].equals(single)) {
                    return PRIMITIVES[i][2];
                }
            }
        }
        return single;
    }


    /**
     * Returns the expression that gives the value of a variable of a Java type
     * as an object: primitive values are boxed.
     */
    public static String getJavaTypeAsObject(String type, String variable) {
        for (int i = 0; i < PRIMITIVES.length; i++) {
            if (PRIMITIVES[i][1].equals(type)) {
                return PRIMITIVES[i][2] + ".valueOf(" + variable + ")";
            }
        }
        return variable;
    }


    /**
     * Returns the expression that turns an object into a value of a Java type:
     * a cast, unboxed for primitive types.
     */
    static String getObjectAsJavaType(String type, String variable) {
        for (int i = 0; i < PRIMITIVES.length; i++) {
            if (PRIMITIVES[i][1].equals(type)) {
                return "((" + PRIMITIVES[i][2] + ")" + variable + ")." + type + "Value()";
            }
        }
        return "(" + type + ")" + variable;
    }


    /**
     * The repository variables of a generated object: name, Java type and
     * initial value.
     */
    private static final String[][] OBJECT_VARIABLES = {
        { "MofId", "java.lang.String", null },
        { "QualifiedName", "java.lang.String", null },
        { "QualifiedNameImmediatePackage", "java.lang.String", null },
        { "CreatedAt", "java.lang.String", null },
        { "CreatedBy", "java.lang.String", null },
        { "LastChangedAt", "java.lang.String", null },
        { "LastChangedBy", "java.lang.String", null },
        { "Release", "java.lang.String", null },
        { "Deprecated", "int", null },
        { "Instantiator", "IMMRObject", null } };


    /**
     * Appends the declarations of the repository variables of a generated
     * class (MOF id, repository, state, names, change information).
     */
    public static void generateTemplateRefObjectDecl(StringBuffer code, MofClass modelElement,
        String javaClassName, boolean isPackage) {
        List lines = new ArrayList();
        lines.add("static final long serialVersionUID = 1L;");
        for (int i = 0; i < OBJECT_VARIABLES.length; i++) {
            lines.add("protected " + OBJECT_VARIABLES[i][1] + " "
                + composeVariableName(OBJECT_VARIABLES[i][0], true) + ";");
        }
        lines.add("protected transient IRepository ___repository;");
        lines.add("protected transient StateEnum ___state = StateEnum.STATE_NEW;");
        lines.add("protected transient RefPackage ___immediatePackage = null;");
        lines.add("protected transient RefFeatured ___composite = null;");
        lines.add("protected final java.lang.String ___generatorVersion = \"1.1.1\";");
        addConstructors(lines, javaClassName);
        addToCode(code, lines);
    }


    /**
     * Adds the constructor for deserialization and the one the repository's
     * instantiator calls (with the repository; the object gets a new MOF id).
     */
    private static void addConstructors(List lines, String javaClassName) {
        lines.add("public " + javaClassName + "() {");
        lines.add("}");
        lines.add("public " + javaClassName + "(IRepository repository) {");
        lines.add("  ___repository = repository;");
        lines.add("  ___mofId = com.sap.ip.mmr.Repository.createMofId();");
        lines.add("}");
    }


    /**
     * Adds the methods of IMMRObject and of the reflective interfaces to a
     * code container, for a generated class (or, with isPackage, for a
     * generated package).
     */
    public static void generateTemplateRefObject(CodeContainer cc, MofClass modelElement,
        String javaClassName, boolean isPackage) {
        addObjectMethods(cc, getJMIIdentifierQualified(modelElement),
            Utilities.getUtilities().encodeQualifiedName(modelElement.getQualifiedName()), true);

        List features = new ArrayList();
        Iterator iter = getAllContent(modelElement).iterator();
        while (iter.hasNext()) {
            Object o = iter.next();
            if (o instanceof Attribute || o instanceof Reference) {
                features.add(o);
            }
        }

        CodeContainer.CodeMethod m = method(cc, "refGetValue", "public java.lang.Object refGetValue(java.lang.String name)");
        iter = features.iterator();
        while (iter.hasNext()) {
            javax.jmi.model.StructuralFeature f = (javax.jmi.model.StructuralFeature)iter.next();
            String type = getFeatureType(f.getType(), f.getMultiplicity());
            m.addBody("if (name.equals(\"" + f.getName() + "\")) return "
                + getJavaTypeAsObject(type, GeneratorAttributeTemplate.getAccessorName(getJMIIdentifier(f),
                    f.getMultiplicity().getUpper(), f.getType()) + "()") + ";");
        }
        m.addBody("throw new javax.jmi.reflect.InvalidNameException(name);");

        m = method(cc, "refSetValue", "public void refSetValue(java.lang.String name, java.lang.Object value)");
        iter = features.iterator();
        while (iter.hasNext()) {
            javax.jmi.model.StructuralFeature f = (javax.jmi.model.StructuralFeature)iter.next();
            String id = convertFirstCharToUpper(getJMIIdentifier(f));
            String type = getFeatureType(f.getType(), f.getMultiplicity());
            if (f.getMultiplicity().getUpper() != 1) {
                String get = GeneratorAttributeTemplate.getAccessorName(getJMIIdentifier(f), -1, f.getType()) + "()";
                m.addBody("if (name.equals(\"" + f.getName() + "\")) { " + get + ".clear(); "
                    + get + ".addAll((java.util.Collection)value); return; }");
            } else {
                m.addBody("if (name.equals(\"" + f.getName() + "\")) { set" + id + "("
                    + getObjectAsJavaType(type, "value") + "); return; }");
            }
        }
        m.addBody("throw new javax.jmi.reflect.InvalidNameException(name);");
    }


    private static CodeContainer.CodeMethod method(CodeContainer cc, String name, String signature) {
        CodeContainer.CodeMethod m = new CodeContainer.CodeMethod(name);
        m.setSignature(signature);
        cc.addMethod(m);
        return m;
    }


    private static CodeContainer.CodeMethod method(CodeContainer cc, String name, String signature,
        String body) {
        CodeContainer.CodeMethod m = method(cc, name, signature);
        m.addBody(body);
        return m;
    }


    /**
     * Adds the methods of IMMRObject and RefBaseObject, and those of RefObject
     * that do not depend on the features, to a code container.
     */
    private static void addObjectMethods(CodeContainer cc, String javaName, String qualifiedName,
        boolean refObject) {
        for (int i = 0; i < OBJECT_VARIABLES.length; i++) {
            String name = OBJECT_VARIABLES[i][0];
            String type = OBJECT_VARIABLES[i][1];
            String var = composeVariableName(name, true);
            method(cc, "get___" + name, "public " + type + " get___" + name + "()", "return " + var + ";");
            method(cc, "set___" + name, "public void set___" + name + "(" + type + " value)", var + " = value;");
        }
        method(cc, "get___Repository", "public IRepository get___Repository()", "return ___repository;");
        method(cc, "set___Repository", "public void set___Repository(IRepository repository)",
            "___repository = repository;");
        method(cc, "get___ImmediatePackage", "public RefPackage get___ImmediatePackage()",
            "return ___immediatePackage;");
        method(cc, "set___ImmediatePackage", "public void set___ImmediatePackage(RefPackage p)",
            "___immediatePackage = p;");
        method(cc, "get___State", "public StateEnum get___State()", "return ___state;");
        method(cc, "set___State", "public void set___State(StateEnum state)",
            "___state = StateEnum.changeState(___state, state);");
        method(cc, "get___GeneratorVersion", "public java.lang.String get___GeneratorVersion()",
            "return ___generatorVersion;");
        CodeContainer.CodeMethod m = method(cc, "get___ListOfInstantiators",
            "public java.util.List get___ListOfInstantiators()");
        m.addBody("java.util.LinkedList list = new java.util.LinkedList();");
        m.addBody("for (IMMRObject o = ___instantiator; o != null; o = o.get___Instantiator()) list.addFirst(o);");
        m.addBody("return list;");
        m = method(cc, "___copy", "public void ___copy(IMMRObject source)");
        for (int i = 0; i < OBJECT_VARIABLES.length; i++) {
            m.addBody(composeVariableName(OBJECT_VARIABLES[i][0], true) + " = source.get___"
                + OBJECT_VARIABLES[i][0] + "();");
        }
        m.addBody("___repository = source.get___Repository();");
        m.addBody("___immediatePackage = source.get___ImmediatePackage();");
        method(cc, "get___AssociationsContainer", "public AssociationsContainer get___AssociationsContainer()",
            "return ___repository == null ? null : ___repository.getAssociationsContainer(1);");
        method(cc, "throwsConstraintViolations", "public boolean throwsConstraintViolations()", "return true;");
        method(cc, "set___ImmediateComposite", "public void set___ImmediateComposite(RefFeatured container)",
            "___composite = container;");

        method(cc, "refMofId", "public java.lang.String refMofId()", "return ___mofId;");
        method(cc, "refMetaObject", "public RefObject refMetaObject()",
            "return ___repository.selectM2ByName(\"" + qualifiedName + "\", false);");
        m = method(cc, "refImmediatePackage", "public RefPackage refImmediatePackage()");
        m.addBody("if (___immediatePackage == null && ___repository != null && ___qualifiedNameImmediatePackage != null)");
        m.addBody("  ___immediatePackage = ___repository.refPackageM1(___qualifiedNameImmediatePackage);");
        m.addBody("return ___immediatePackage;");
        m = method(cc, "refOutermostPackage", "public RefPackage refOutermostPackage()");
        m.addBody("RefPackage p = refImmediatePackage();");
        m.addBody("return p == null ? null : p.refOutermostPackage();");
        method(cc, "refVerifyConstraints", "public java.util.Collection refVerifyConstraints(boolean deepVerify)",
            "return com.sap.ip.mmr.m1layer.Verifyer.createVerifyer().refVerifyConstraints(this, deepVerify);");
        m = method(cc, "equals", "public boolean equals(java.lang.Object other)");
        m.addBody("return other instanceof javax.jmi.reflect.RefBaseObject && ___mofId != null");
        m.addBody("  && ___mofId.equals(((javax.jmi.reflect.RefBaseObject)other).refMofId());");
        method(cc, "hashCode", "public int hashCode()", "return ___mofId == null ? 0 : ___mofId.hashCode();");
        method(cc, "toString", "public java.lang.String toString()", "return ___qualifiedName + \"::\" + ___mofId;");
        if (!refObject) {
            return;
        }
        m = method(cc, "refClass", "public RefClass refClass()");
        m.addBody("return refImmediatePackage().refClass(\"" + javaName.substring(javaName.lastIndexOf('.') + 1) + "\");");
        method(cc, "refIsInstanceOf", "public boolean refIsInstanceOf(RefObject type, boolean considerSubtypes)",
            "return type.equals(refMetaObject()) || considerSubtypes && ((javax.jmi.model.GeneralizableElement)refMetaObject()).allSupertypes().contains(type);");
        method(cc, "refImmediateComposite", "public RefFeatured refImmediateComposite()", "return ___composite;");
        m = method(cc, "refOutermostComposite", "public RefFeatured refOutermostComposite()");
        m.addBody("RefFeatured f = this;");
        m.addBody("while (f instanceof RefObject && ((RefObject)f).refImmediateComposite() != null) f = ((RefObject)f).refImmediateComposite();");
        m.addBody("return f;");
        m = method(cc, "refDelete", "public void refDelete()");
        m.addBody("___composite = null;");
        m.addBody("___repository.removeAllLinksM1(this);");
        m.addBody("((com.sap.ip.mmr.m1layer.IRefClass)refClass()).deleteInstance(this);");
        method(cc, "refSetValueByFeature", "public void refSetValue(RefObject feature, java.lang.Object value)",
            "refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);");
        method(cc, "refGetValueByFeature", "public java.lang.Object refGetValue(RefObject feature)",
            "return refGetValue(((javax.jmi.model.ModelElement)feature).getName());");
        method(cc, "refInvokeOperationByFeature",
            "public java.lang.Object refInvokeOperation(RefObject operation, java.util.List args) throws javax.jmi.reflect.RefException",
            "return refInvokeOperation(((javax.jmi.model.ModelElement)operation).getName(), args);");
        method(cc, "refInvokeOperation",
            "public java.lang.Object refInvokeOperation(java.lang.String operation, java.util.List args) throws javax.jmi.reflect.RefException",
            "throw new javax.jmi.reflect.InvalidNameException(operation);");
    }


    /**
     * Appends the repository variables of a generated association class.
     */
    public static void generateTemplateRefAssociationDecl(StringBuffer code, Association association,
        String javaClassName) {
        List lines = new ArrayList();
        lines.add("static final long serialVersionUID = 1L;");
        for (int i = 0; i < OBJECT_VARIABLES.length; i++) {
            lines.add("protected " + OBJECT_VARIABLES[i][1] + " "
                + composeVariableName(OBJECT_VARIABLES[i][0], true) + ";");
        }
        lines.add("protected transient IRepository ___repository;");
        lines.add("protected transient StateEnum ___state = StateEnum.STATE_NEW;");
        lines.add("protected transient RefPackage ___immediatePackage = null;");
        lines.add("protected transient RefFeatured ___composite = null;");
        lines.add("protected transient AssociationsContainer ___associationImpl = null;");
        lines.add("protected final java.lang.String ___generatorVersion = \"1.1.1\";");
        lines.add("protected final java.lang.String ___associationId = \""
            + Utilities.getUtilities().encodeQualifiedName(association.getQualifiedName()) + "\";");
        lines.add("private AssociationsContainer links() {");
        lines.add("  if (___associationImpl == null) ___associationImpl = ___repository.getAssociationsContainer(1);");
        lines.add("  return ___associationImpl;");
        lines.add("}");
        addConstructors(lines, javaClassName);
        addToCode(code, lines);
    }


    /**
     * Adds the methods of IMMRObject, IMMRAssociation and the reflective
     * association interface to a code container, for a generated association.
     */
    public static void generateTemplateRefAssociation(CodeContainer cc, Association association,
        String javaClassName) {
        addObjectMethods(cc, getJMIIdentifierQualified(association),
            Utilities.getUtilities().encodeQualifiedName(association.getQualifiedName()), false);
        method(cc, "setAssociationImpl", "public void setAssociationImpl(AssociationsContainer associationImpl)",
            "___associationImpl = associationImpl;");
        method(cc, "queryFirstEndByObject", "public java.util.List queryFirstEnd(RefObject o)",
            "return links().queryFirstEnd(___associationId, o);");
        method(cc, "querySecondEndByObject", "public java.util.List querySecondEnd(RefObject o)",
            "return links().querySecondEnd(___associationId, o);");
        method(cc, "queryFirstEnd", "public java.util.List queryFirstEnd(java.lang.String mofId)",
            "return links().queryFirstEnd(___associationId, mofId);");
        method(cc, "querySecondEnd", "public java.util.List querySecondEnd(java.lang.String mofId)",
            "return links().querySecondEnd(___associationId, mofId);");
        method(cc, "refAllLinks", "public java.util.Collection refAllLinks()",
            "return links().refAllLinks(___associationId);");
        method(cc, "refLinkExists", "public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd)",
            "return links().refLinkExists(___associationId, firstEnd, secondEnd);");
        method(cc, "refAddLink", "public boolean refAddLink(RefObject firstEnd, RefObject secondEnd)",
            "return links().refAddLink(___associationId, firstEnd, secondEnd);");
        method(cc, "refRemoveLink", "public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd)",
            "return links().refRemoveLink(___associationId, firstEnd, secondEnd);");
        CodeContainer.CodeMethod m = method(cc, "refQueryByName",
            "public java.util.Collection refQuery(java.lang.String endName, RefObject queryObject)");
        List ends = new ArrayList();
        Iterator iter = association.getContents().iterator();
        while (iter.hasNext()) {
            Object o = iter.next();
            if (o instanceof javax.jmi.model.AssociationEnd) {
                ends.add(((ModelElement)o).getName());
            }
        }
        if (ends.size() == 2) {
            m.addBody("if (endName.equals(\"" + ends.get(0) + "\")) return queryFirstEnd(queryObject);");
            m.addBody("if (endName.equals(\"" + ends.get(1) + "\")) return querySecondEnd(queryObject);");
        }
        m.addBody("throw new javax.jmi.reflect.InvalidNameException(endName);");
        method(cc, "refQuery", "public java.util.Collection refQuery(RefObject queryEnd, RefObject queryObject)",
            "return refQuery(((javax.jmi.model.ModelElement)queryEnd).getName(), queryObject);");
    }
}
