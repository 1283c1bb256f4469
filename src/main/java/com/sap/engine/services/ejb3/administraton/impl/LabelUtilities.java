package com.sap.engine.services.ejb3.administraton.impl;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;

public final class LabelUtilities {
    
    public static final String LABEL_TYPE_LEFT_BRACKET = " [ ";
    
    public static final String LABEL_TYPE_RIGHT_BRACKET = " ] ";
    
    /**
     * 
     * Removes all occurrences of the strings 'class ' and 'interface ' in the input parameter. 
     * 
     * @param label input string
     * @return corrected label.
     */
    private static String removeObjectTypeFromLabelStart(String label) {
        if (null == label) {
            return null;
        }
        return label.replace("class ", "").replace("interface ", "");
    }
    
    /**
     * Produces more readable array representation of given
     * class parameter .
     *  
     * @param signStr Given class name
     * @return The input string formatted as a label
     */
    public static String buildArrayString(String signStr) {
        int arrayDepth = 0;
        // remove the 'class ' / 'interface ' prefixes
        signStr = removeObjectTypeFromLabelStart(signStr);
        if (signStr.indexOf("[") != -1) {
            // remove all SEMI_COLON symbols
            signStr = signStr.replaceAll(";", "");
            // compute array depth
            while (signStr.charAt(0) == '[') {
                signStr = signStr.substring(1);
                arrayDepth ++;
            }
            // Only the single-letter codes in the map are converted; any other remainder, such as
            // "Ljava.lang.String", is kept as it is.
            signStr = correctPrimitiveArrayClassName(signStr);
            for (int i = 0; i < arrayDepth; i ++) {
                signStr = signStr + "[]";
            }
        }
        // Runs for array and non-array input alike, so "java.lang.String[]" ends up as "String[]".
        signStr = removePackageStructureFromClassName(signStr);
        return signStr;
    }
    
    private static HashMap<String, String> primitiveArrayClassNameMappings = new HashMap<String, String>();
    
    private static synchronized String correctPrimitiveArrayClassName(String className) {
        // The map is filled lazily on first use; the method is synchronized so concurrent first
        // calls do not fill it at the same time.
        if (primitiveArrayClassNameMappings.isEmpty()) {
            primitiveArrayClassNameMappings.put("S", "short");
            primitiveArrayClassNameMappings.put("I", "int");
            primitiveArrayClassNameMappings.put("B", "byte");
            primitiveArrayClassNameMappings.put("Z", "boolean");
            primitiveArrayClassNameMappings.put("J", "long");
            primitiveArrayClassNameMappings.put("D", "double");
            primitiveArrayClassNameMappings.put("F", "float");
            primitiveArrayClassNameMappings.put("C", "char");
        }
        if (primitiveArrayClassNameMappings.containsKey(className)) {
            return primitiveArrayClassNameMappings.get(className);
        }
        return className; 
    }
    
    /**
     * 
     * Removes package structure element from the input string.
     * Example: If package element is 'com.sap.mylazyfoo' the method 
     *          will produce 'mylazyfoo'.
     * @param className the element which may contain package info
     * @return package less class name
     */
    public static String removePackageStructureFromClassName(String className) {
        if (null == className) {
            return null;
        }
        // Generic names are handed to getGenericLabel, which strips packages token by token
        // instead of only after the last dot.
        if (className.indexOf("<") != -1) {
            return getGenericLabel(className);
        }
        if (className.indexOf(".") != -1) {
            // Keeps only the text after the last dot, so "java.util.Map$Entry" becomes
            // "Map$Entry".
            return className.substring(className.lastIndexOf(".") + 1);
        }
        return className;
    }
    
    /**
     * 
     * Returns packege less obj's string representation. 
     * 
     * @param obj input object
     * @return Generic package less string representation of obj.
     */
    public static String getPackagelessClassName(Type obj) {
        if (null == obj) {
            return null;
        }
        if (obj instanceof ParameterizedType) {
            ParameterizedType ptype = (ParameterizedType) obj;
            // Only the raw type is used, so type arguments are dropped:
            // "java.util.List<java.lang.String>" becomes "List".
            return removePackageStructureFromClassName(ptype.getRawType().toString());
        }
        return removePackageStructureFromClassName(obj.toString());
    }

    public static String buildLabelClassName(String className) {
        // Array names go through buildArrayString, which also strips the "class " prefix that
        // Class.toString adds.
        boolean isArray = className.indexOf("[") != -1;
        return isArray ? buildArrayString(className) : removePackageStructureFromClassName(className);
    }
    
    /**
     * 
     * Returns a generic type of the kind Set<Object Type> without the package info. 
     */
    public static String getGenericLabel(String input) {
        if (null == input) {
            return null;
        }
        if (input.indexOf("<") == -1) {
            return removePackageStructureFromClassName(input);
        }
        StringBuffer result = new StringBuffer();
        StringBuffer temp = new StringBuffer();
        char[] cArr = input.toCharArray();
        for (char element : cArr) { 
            // Name characters are buffered until a separator arrives; the buffered token is then
            // stripped of its package and written, followed by the separator.
            if (acceptsCharacter(element)) {
                temp.append(element);
            } else {
                result
                    .append(removePackageStructureFromClassName(temp.toString()))
                    .append(element);
                // Clearing up to capacity is enough because delete clamps its end index to the
                // current length.
                temp.delete(0, temp.capacity());
            }
        }
        // Flushes the last token unchanged, so text after the final separator keeps its package.
        result.append(temp.toString());
        return result.toString(); 
    }
    
    /**
     * Returns true in case '<', '>', ',' and ' ' are not detected.  
     * 
     * @param c detected character
     * @return true if character is OK. False otherwise.
     */
    private static boolean acceptsCharacter(char c) {
        // Space counts as a separator, so "? extends a.B" is split into separate tokens.
        char[] notAccepted = {'<', '>', ',', ' '};
        for (char element : notAccepted) {
            if (c == element) {
                return false;
            }
        }
        return true;
    }    
 
    /**
     * Utility class. Private constructor.
     */
    private LabelUtilities() {
    }
}
