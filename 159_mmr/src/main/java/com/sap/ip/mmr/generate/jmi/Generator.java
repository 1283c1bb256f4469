package com.sap.ip.mmr.generate.jmi;

import com.sap.ip.mmr.foundation.Utilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.GeneralizableElement;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.model.MofPackage;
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
}
