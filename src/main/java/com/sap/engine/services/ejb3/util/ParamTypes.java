/*
 * Converts between Java type names and the forms reflection uses. Source-style names such as
 * "int[][]" become descriptor-style names such as "[[I", so they can be loaded with a class
 * loader. Names from Class.getName are turned back into source-style names. getClass first tries
 * the primitive table, then rewrites array names with convertSimpleNameToReflectName and loads the
 * result. convertParamsClassesToCanonicalNameFormat supplies method parameter names to
 * TransactionAttributesDeterminer.
 */
package com.sap.engine.services.ejb3.util;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ParamTypes {

	/**
	 * Prints the readable form of a fixed set of array and primitive classes; for example
	 * String[][][].class becomes "java.lang.String[][][]" and boolean[].class becomes "boolean[]".
	 */
	public static void main(String[] args) {
		

		Class[] array = new Class[] {
				String[][][].class,
				Object[][][].class,
				int[].class,
				double[][].class,
				char[][][].class,
				long[][][].class,
				short[][][].class,
				byte[][].class,
				byte.class,
				boolean.class,
				boolean[].class
		};
		
		System.out.println(convertParamsClassesTypesToReadableFormat(array));
		
	}

    public static final Class getClass(String simpleName, ClassLoader loader) throws ClassNotFoundException {
        // Primitives are checked first because Class.forName cannot load names such as "int"; a
        // null here means the name is treated as a class or array name.
        Class c = getPrimitiveType(simpleName);
        
        if (c != null) {
            return c;
        }
        
        String reflectName = convertSimpleNameToReflectName(simpleName);
        // Passing false loads the class without running its static initializers.
        return Class.forName(reflectName, false, loader);
    }
    
    public static final Class getPrimitiveType(String name) {
        // Each primitive is matched by its keyword, by the keyword with ".class" appended, or by
        // its one-letter descriptor code. Void has no letter code here, and any other string
        // yields null.
        if (name.equals("boolean") || name.equals("boolean.class") || name.equals("Z")) {
            return boolean.class;
        } else if (name.equals("byte") || name.equals("byte.class") || name.equals("B")) {
            return byte.class;
        } else if (name.equals("char") || name.equals("char.class") || name.equals("C")) {
            return char.class;
        } else if (name.equals("double") || name.equals("double.class") || name.equals("D")) {
            return double.class;
        } else if (name.equals("float") || name.equals("float.class") || name.equals("F")) {
            return float.class;
        } else if (name.equals("int") || name.equals("int.class") || name.equals("I")) {
            return int.class;
        } else if (name.equals("long") || name.equals("long.class") || name.equals("J")) {
            return long.class;
        } else if (name.equals("short") || name.equals("short.class") || name.equals("S")) {
            return short.class;
        } else if (name.equals("void") || name.equals("void.class")) {
            return void.class;
        } else {
            return null;
        }
    }
    
    /**
     * This method is used for converting any class name in some format
     * to reflection compatible names.
     *    - it returns original simpleName in case that method is called with other format that array names
     * @param simpleName
     * @return the reflection compatible name
     */
    public static final String convertSimpleNameToReflectName(String simpleName) {
        // if it is not complex java name then return it
        if (!simpleName.endsWith("[]")) { 
            return simpleName;
        }
        
        // In other case in simpleName is found complex java name
        int length = simpleName.length();
        int currIndex = length - 1;
        
        // count of array levels
        int dim = 0;
        // The loop walks back from the end two characters per dimension, taking each "]" to be
        // preceded by "[". For "int[][]" (length 7) it checks index 6 and then 4, and stops at
        // index 2 ('t') with dim 2, leaving "int".
        while (currIndex > 0 && simpleName.charAt(currIndex) == ']') {
            currIndex -= 2;
            dim++;
        }
        
        StringBuilder arrayDim = new StringBuilder(dim);
        for (int i = 0; i < dim; i++) {
            arrayDim.append("[");
        }
        
        // currIndex now points at the last character of the element type, so the substring is the
        // element type name without brackets.
        String elementsTypeName = simpleName.substring(0, currIndex + 1);
        String encodedTypeName = getEncodedName(elementsTypeName);
        
        StringBuilder result = new StringBuilder(length);
        // The result is one "[" per dimension followed by the encoded element type, so "int[][]"
        // becomes "[[I" and "java.lang.String[]" becomes "[Ljava.lang.String;".
        result.append(arrayDim.toString()).append(encodedTypeName);
		return result.toString();
        
    }
    
    private static final String getEncodedName(String elementsTypeName) {
        
        if (elementsTypeName.equals("boolean")) {
            return "Z";
        } else if (elementsTypeName.equals("byte")) {
            return "B";
        } else if (elementsTypeName.equals("char")) {
            return "C";
        } else if (elementsTypeName.equals("double")) {
            return "D";
        } else if (elementsTypeName.equals("float")) {
            return "F";
        } else if (elementsTypeName.equals("int")) {
            return "I";
        } else if (elementsTypeName.equals("long")) {
            return "J";
        } else if (elementsTypeName.equals("short")) {
            return "S";
        } else {
            // Any name that is not a primitive keyword is wrapped as a reference type "L...;"
            // without further checks.
            return "L"+elementsTypeName+";";
        }
		
	}

	public static final List<String> convertParamsClassesToCanonicalNameFormat(Method m) {
		Class<?>[] paramsClasses = m.getParameterTypes();
		List<String> canonicalNames = new ArrayList<String>(paramsClasses.length);
		
		for (int i = 0; i < paramsClasses.length; i++) {
			
			// getCanonicalName gives source-style names, so String[] yields "java.lang.String[]"
			// and a nested class is written with dots rather than "$".
			String className = paramsClasses[i].getCanonicalName();
			canonicalNames.add(className);
		}
		
		return canonicalNames;
	}
    
    @Deprecated
    public final static List convertMethodParamsToReadableFormat(Method m) {
        return convertParamsClassesTypesToReadableFormat(m.getParameterTypes());
    }
    
    @Deprecated
    private final static List convertParamsClassesTypesToReadableFormat(Class[] paramsClasses) {
    	List list = new ArrayList(paramsClasses.length);
    	for (int i = 0; i < paramsClasses.length; i++) {
        	String className = paramsClasses[i].getName();
			list.add(className);
        }
    	
    	return convertParamsTypesToReadableFormat(list);
    }
    
    @Deprecated
    private final static List convertParamsTypesToReadableFormat(List vmRepresentationOfTypes) {
    	int size = vmRepresentationOfTypes.size();
    	List list = new ArrayList(vmRepresentationOfTypes.size());
    	for (int i = 0; i < size; i++) {
    		list.add(convertParamsToReadableFormat((String)vmRepresentationOfTypes.get(i)));
    	}
    	return list;
    }
    
    @Deprecated
    private final static String convertParamsToReadableFormat(String vmRepresentationOfType) {
    	
    	StringBuffer result = new StringBuffer(vmRepresentationOfType.length());
    	
    	StringBuffer buff = new StringBuffer(vmRepresentationOfType);
    	
    	int currIndex = 0;
    	// Counts the leading "[" characters, which equals the number of array dimensions in a name
    	// from Class.getName.
    	while (buff.charAt(currIndex) == '[') {
    		currIndex++;
    	}
    	
    	String typeName = null;
    	String arrayDimensions = "";
    	if (currIndex != 0) {
    		
    		arrayDimensions = getArrayDimensionsDeclaration(currIndex);
    		
    		char typeShortName = buff.charAt(currIndex);
    		if (typeShortName == 'L') {
    			// For a reference element the leading "L" and trailing ";" are dropped, so
    			// "[[Ljava.lang.String;" gives "java.lang.String", and "[][]" is appended
    			// afterwards.
    			typeName = vmRepresentationOfType.substring(currIndex+1, vmRepresentationOfType.length()-1);
    		} else {
    			typeName = getTypeByShortName(typeShortName);
    		}
    		
    	} else {
    		// A name without a leading "[" is not an array and is returned unchanged.
    		typeName = vmRepresentationOfType;
    	}
    	
    	result.append(typeName);
    	result.append(arrayDimensions);
    	return result.toString();
    }

	@Deprecated
	private final static String getTypeByShortName(char shortName) {
		String result;
		if (shortName == 'I') {
			result = "int";
		} else if (shortName == 'B') {
			result = "byte";
		} else if (shortName == 'C') {
			result = "char";
		} else if (shortName == 'J') {
			result = "long";
		} else if (shortName == 'Z') {
			result = "boolean";
		} else if (shortName == 'F') {
			result = "float";
		} else if (shortName == 'D') {
			result = "double";
		} else if (shortName == 'S') {
			result = "short";
		} else {
			// Only the eight primitive descriptor letters are accepted after the brackets; any
			// other letter throws an AssertionError.
			throw new AssertionError("Invalid type short name " + shortName);
		}
		
		return result;
	}
    
    @Deprecated
    private final static String getArrayDimensionsDeclaration(int dimension) {
		StringBuffer result = new StringBuffer(2*dimension);
    	for (int i = 0; i < dimension; i++) {
    		result.append("[]");
    	}
    	return result.toString();
    }
}
