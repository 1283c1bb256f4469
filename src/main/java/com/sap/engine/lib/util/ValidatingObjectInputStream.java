/*
 * Deserializes objects while checking every class name the stream resolves, and every proxy
 * interface name, against accept and reject lists. The lists are filled through the fluent accept
 * and reject calls before reading. A name passes only when it matches an accept entry and no
 * reject entry, and rejects are checked first. Any other name throws InvalidClassException before
 * a class is loaded. A one-dimensional object array passes when its element class passes. A class
 * that default resolution cannot find is retried with the optional class loader.
 */
package com.sap.engine.lib.util;

import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ValidatingObjectInputStream extends ObjectInputStream {

    private final List<String> acceptClasses = new ArrayList<String>();

    private final List<String> rejectClasses = new ArrayList<String>();

    private final List<String> acceptPackages = new ArrayList<String>();

    private final List<String> rejectPackages = new ArrayList<String>();

    private ClassLoader classloader = null;

    /**
     * Matches exactly two characters, any first character and then one primitive type letter, as
     * in "[I" for an int array.
     */
    private static final String ARRAY_OF_PRIMITIVE_TYPES_NAME_PATTERN = ".{1}[BCDFIJS]{1}";

    /**
     * One Java identifier. It is repeated with dots between to form a fully qualified name.
     */
    private static final String STANDARD_CLASS_AND_PACKAGE_NAME_PATTERN = "\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*";

    private static Location location = Location.getLocation(ValidatingObjectInputStream.class);

    public ValidatingObjectInputStream(final InputStream in) throws IOException {
        super(in);
    }

    public ValidatingObjectInputStream(final InputStream in, final ClassLoader classLoader) throws IOException {
        super(in);
        this.classloader = classLoader;
    }

    /**
     * Example: "[Lcom.a.B;" is not listed itself, but "com.a.B" is accepted, so the array is let
     * through with a warning. Multi-dimensional names such as "[[Lcom.a.B;" do not start with
     * "[L", so they pass only if listed themselves.
     */
    public void validateClassName(final String className) throws InvalidClassException {
        if(!isValid(className)) {
            if(isArray(className)) {
                String realClassName = getClassNameFromArrayObjectName(className);
                if(isValid(realClassName)) {
                    if (location.beWarning()) {
                        location.warningT("This is not a real error. Fallback mechanism is activated. Since " + realClassName + " is accepted "
                                + "for deserialization, array object from the same object type is allowed to be deserialized as well.");
                    }
                } else {
                    invalidClassFound(className);
                }
            } else {
                invalidClassFound(className);
            }
        }
    }

    /**
     * Order is reject class, reject package, accept class, accept package. Class names compare
     * ignoring case, while package membership is case-sensitive. With empty lists, nothing is
     * valid.
     */
    private boolean isValid(final String className) {
        boolean isValid = false;
        for (String rejectClass : rejectClasses) {
            if (rejectClass.equalsIgnoreCase(className)) {
                return isValid;
            }
        }

        for (String rejectPackage : rejectPackages) {
            if (isClassPartOfPackage(className, rejectPackage)) {
                return isValid;
            }
        }

        for (String acceptClass : acceptClasses) {
            if (acceptClass.equalsIgnoreCase(className)) {
                isValid = true;
                return isValid;
            }
        }

        for (String acceptPackage : acceptPackages) {
            if (isClassPartOfPackage(className, acceptPackage)) {
                isValid = true;
                return isValid;
            }
        }
        return isValid;
    }



    protected void invalidClassFound(final String className) throws InvalidClassException {
        location.traceThrowableT(Severity.ERROR, "InvalidClassException: ", new InvalidClassException("Class " + className + " is not accepted for deserialzation!"));
        throw new InvalidClassException("Class " + className + " is not accepted for deserialzation!");
    }

    @Override
    protected Class<?> resolveClass(final ObjectStreamClass desc) throws IOException,
                                                          ClassNotFoundException {
        // Validation runs before any loading, so a rejected class is never resolved.
        validateClassName(desc.getName());
        Class<?> clazz = null;
        try {
            clazz = super.resolveClass(desc);
        } catch (ClassNotFoundException nfe) {
            if (this.classloader != null) {
                // The fallback loads without initializing the class.
                clazz = Class.forName(desc.getName(), false, this.classloader);
            } else {
                throw nfe;
            }
        }
        return clazz;
    }

    @Override
    protected Class<?> resolveProxyClass(final String[] interfaces) throws IOException,
                                                          ClassNotFoundException {
        for (String interfaceName : interfaces) {
            validateClassName(interfaceName);
        }
        return super.resolveProxyClass(interfaces);
    }

    /**
     * An entry ending in ".*" with a valid package part goes to the package list, and other valid
     * names go to the class list. The first invalid entry throws IllegalArgumentException, and the
     * entries before it stay added.
     */
    public ValidatingObjectInputStream accept(final String... entries) {
        for(String entry : entries) {

            if(isPackage(entry)) {
                acceptPackages.add(extractPackageName(entry));
                if (location.beDebug()) {
                    location.debugT("Package: " + entry + " added to accept list!");
                }
            } else if (isValidPackageOrClassName(entry)) {
                acceptClasses.add(entry);
                if (location.beDebug()) {
                    location.debugT("Class: " + entry + " added to accept list!");
                }
            } else {
                invalidNameFound(entry);
            }
        }
        return this;
    }

    public ValidatingObjectInputStream reject(final String... entries) {
        for(String entry : entries) {
            if(isPackage(entry)) {
                rejectPackages.add(extractPackageName(entry));
                if (location.beDebug()) {
                    location.debugT("Package: " + entry + " added to reject list!");
                }
            } else if (isValidPackageOrClassName(entry)){
                rejectClasses.add(entry);
                if (location.beDebug()) {
                    location.debugT("Class: " + entry + " added to reject list!");
                }
            } else {
                invalidNameFound(entry);
            }
        }
        return this;
    }

    public ValidatingObjectInputStream accept(final Class<?>... clazzes) {
        for(Class<?> clazz : clazzes) {
            acceptClasses.add(clazz.getName());
            if (location.beDebug()) {
                location.debugT("Class: " + clazz.getName() + " added to accept list!");
            }
        }
        return this;
    }

    public ValidatingObjectInputStream reject(final Class<?>... clazzes) {
        for(Class<?> clazz : clazzes) {
            rejectClasses.add(clazz.getName());
            if (location.beDebug()) {
                location.debugT("Class: " + clazz.getName() + " added to reject list!");
            }
        }
        return this;
    }

    protected void invalidNameFound(String name) throws IllegalArgumentException {
        location.traceThrowableT(Severity.ERROR, "IllegalArgumentException: ", new IllegalArgumentException(name + " is passed for accepting or rejecting but it is not valid class or package name!"));
        throw new IllegalArgumentException("The following class or package name passed for accepting or rejecting is invalid: " + name);
    }

    private boolean isPackage(final String entry) {
        // "com.a.*" is a package entry. "*" alone or "com..*" fails the name check and falls
        // through to the class check.
        return entry.endsWith(".*") && isValidPackageOrClassName(extractPackageName(entry));
    }

    private boolean isValidPackageOrClassName(final String name) {
        Pattern fullyQualifiedClassNamePattern;

        // A name starting with "[" is accepted only in the two-character primitive array form.
        if (name.startsWith("[")) {
            fullyQualifiedClassNamePattern = Pattern.compile(ARRAY_OF_PRIMITIVE_TYPES_NAME_PATTERN);
        } else {
            fullyQualifiedClassNamePattern = Pattern.compile(STANDARD_CLASS_AND_PACKAGE_NAME_PATTERN + "(\\." + STANDARD_CLASS_AND_PACKAGE_NAME_PATTERN + ")*");
        }
        return fullyQualifiedClassNamePattern.matcher(name).matches();
    }

    /**
     * Example: "com.a.*" becomes "com.a".
     */
    private String extractPackageName(final String entry) {
        return entry.substring(0, entry.lastIndexOf('.'));
    }

    private boolean isClassPartOfPackage(final String className, final String packageName) {
        // Covers only classes directly in the package. "com.a.sub.X" does not belong to "com.a",
        // because its package part is "com.a.sub".
        if(className.startsWith(packageName + ".")) {

            // The prefix check guarantees a dot, so lastIndexOf never returns -1 here.
            String classPackageName = className.substring(0, className.lastIndexOf('.'));
            return classPackageName.equals(packageName);
        }
        return false;
    }


    /**
     * Strips the leading "[L" and the trailing character, which is ";" in JVM array names. For
     * example, "[Lcom.a.B;" becomes "com.a.B".
     */
    private String getClassNameFromArrayObjectName(final String className) {
        return className.substring(2, className.length() - 1);
    }

    private boolean isArray(final String className) {
        if (className.length() > 2 && className.startsWith("[L")) {
            return true;
        }
        return false;
    }

}
