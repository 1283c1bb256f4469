package com.sap.engine.services.ejb3.model.utils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Converts between parameter type names in source form, VM form and canonical form.
 */
public class ParamTypes
{

    /**
     * Prints a sample of readable names from VM names; for example byte[][] prints as "byte[][]".
     */
    public static void main(String args[])
    {
        // prints the readable form of a mix of array and primitive types
        Class[] types = new Class[] { String[][][].class, Object[][][].class, int[].class, double[][].class,
                char[][][].class, long[][][].class, short[][][].class, byte[][].class, byte.class, boolean.class,
                boolean[].class };
        System.out.println(convertParamsClassesTypesToReadableFormat(types));
    }

    /**
     * Loads the class for the given name.
     * <br>Primitive type names (also in ".class" notation or as VM type letters) are resolved directly.
     * <br>Array names in source form, e.g. <code>java.util.List[][]</code> or <code>int[]</code>,
     * are converted to the form expected by Class.forName.
     * <br>Nested classes written with '.' instead of '$' can not be found.
     * @param simpleName
     * @param loader
     * @return
     * @throws ClassNotFoundException
     */
    public static final Class getClass(String simpleName, ClassLoader loader) throws ClassNotFoundException
    {
        Class c = getPrimitiveType(simpleName);
        if (c != null)
        {
            return c;
        }
        String reflectName = convertSimpleNameToReflectName(simpleName);
        // Passing false means only loading: static initialisers do not run during the lookup.
        return Class.forName(reflectName, false, loader);// -- false: the class is not initialized
    }

    /**
     * Gets the primitive type for the given name
     * Takes the ".class" notation into account
     * @param name
     * @return
     */
    public static final Class getPrimitiveType(String name)
    {
        // The single VM letters are accepted as well, so a class named exactly "Z" or "I" resolves
        // to a primitive and is never loaded. void has no letter here.
        if (name.equals("boolean") || name.equals("boolean.class") || name.equals("Z"))
        {
            return boolean.class;
        }
        else if (name.equals("byte") || name.equals("byte.class") || name.equals("B"))
        {
            return byte.class;
        }
        else if (name.equals("char") || name.equals("char.class") || name.equals("C"))
        {
            return char.class;
        }
        else if (name.equals("double") || name.equals("double.class") || name.equals("D"))
        {
            return double.class;
        }
        else if (name.equals("float") || name.equals("float.class") || name.equals("F"))
        {
            return float.class;
        }
        else if (name.equals("int") || name.equals("int.class") || name.equals("I"))
        {
            return int.class;
        }
        else if (name.equals("long") || name.equals("long.class") || name.equals("J"))
        {
            return long.class;
        }
        else if (name.equals("short") || name.equals("short.class") || name.equals("S"))
        {
            return short.class;
        }
        else if (name.equals("void") || name.equals("void.class"))
        {
            return void.class;
        }
        else
        {
            return null;
        }
    }

    /**
     * Converts a class name received from java.lang.Class.getSimpleName()
     * into the appropriate form of name that can be then used to find the
     * corresponding class using the method Class.forName(<code>resultStr</code>);
     * @param simpleName
     * @return
     */
    public static final String convertSimpleNameToReflectName(String simpleName)
    {
        //not array
        if (!simpleName.endsWith("[]"))
        {
            // Names that are not arrays are returned as they are; nested classes need the '$' form
            // already.
            return simpleName;
        }

        //array 
        int length = simpleName.length();
        //start from last symbol index
        int currIndex = length - 1;
        //number of adjacent square brackets
        int dim = 0;
        //get the number of square brackets 
        while (currIndex > 0 && simpleName.charAt(currIndex) == ']')
        {
            //get the biggest suffix of simpleName consisting of '[]' pairs
            currIndex -= 2;
            // Each step strips one "[]" pair. For example "int[][]" gives dim 2, currIndex ends at
            // 2, the element is "int", and the result is "[[I".
            dim += 1;
        }

        //make the string builder with the capacity of the number of '['
        StringBuilder arrayDim = new StringBuilder(dim);
        for (int i = 0; i < dim; i++)
        {
            arrayDim.append("[");
        }

        //currIndex was shifted 2 position behind '['
        String elementsTypeName = simpleName.substring(0, currIndex + 1);

        // In Class.forName form, a non-primitive element is wrapped, e.g. "java.util.List[]"
        // becomes "[Ljava.util.List;".
        String encodedTypeName = getEncodedName(elementsTypeName);

        //construct the result out of the arrayDim and the name of the type in VM representation form
        StringBuilder result = new StringBuilder(length);
        //result =  arrayDim stringless + encoded element type name        
        result.append(arrayDim.toString()).append(encodedTypeName);

        return result.toString();
    }

    private static final String getEncodedName(String elementsTypeName)
    {
        if (elementsTypeName.equals("boolean"))
            return "Z";
        if (elementsTypeName.equals("byte"))
            return "B";
        if (elementsTypeName.equals("char"))
            return "C";
        if (elementsTypeName.equals("double"))
            return "D";
        if (elementsTypeName.equals("float"))
            return "F";
        if (elementsTypeName.equals("int"))
            return "I";
        if (elementsTypeName.equals("long"))
            return "J";
        if (elementsTypeName.equals("short"))
            return "S";

        //not primitive type
        return "L" + elementsTypeName + ";";
    }
    
    /**
     * The result has the same form as the model's method params, so the two lists can be compared
     * with equals.
     */
    public static final List<String> convertParamsClassesToCanonicalNameFormat(Method m)
    {
        Class<?>[] paramsClasses = m.getParameterTypes();
        List<String> canonicalNames = new ArrayList<String>(paramsClasses.length);
        for(int i =0; i<paramsClasses.length; i++)
        {
            String className = paramsClasses[i].getCanonicalName();
            canonicalNames.add(className);
        }
        return canonicalNames;        
    }
    
    @Deprecated
    public static final List convertMethodParamsToReadableFormat(Method m)
    {
        return convertParamsClassesTypesToReadableFormat(m.getParameterTypes());
    }

    @Deprecated
    private static final List convertParamsClassesTypesToReadableFormat(Class[] paramsClasses)
    {
        List list = new ArrayList(paramsClasses.length);
        for (int i = 0; i < paramsClasses.length; i++)
        {
            String className = paramsClasses[i].getName();
            list.add(className);
        }
        return convertParamsTypesToReadableFormat(list);
    }

    /**
     * Every string that comes in is:<br> v m (a way how VM representing canonical name)<br>
     * <code>
     * <br>[[[[[[I > array with 6 dims
     * <br>[B > byte []
     * <br>[[Ljava.math.BigDecimal; > array with 2 dims
     * </code>
     * </p>This is working only with the vmRepresentationOfTypes which 
     * was received from Class.getName() method.
     * @param vmRepresentationOfTypes
     * @return
     */
    @Deprecated
    private static final List convertParamsTypesToReadableFormat(List vmRepresentationOfTypes)
    {
        int size = vmRepresentationOfTypes.size();
        List list = new ArrayList(vmRepresentationOfTypes.size());
        for (int i = 0; i < size; i++)
        {
            // Each entry is a Class.getName() string, e.g. "[[Ljava.math.BigDecimal;" becomes
            // "java.math.BigDecimal[][]".
            list.add(convertParamsToReadableFormat((String) vmRepresentationOfTypes.get(i)));
        }
        return list;
    }

    /**
     * @deprecated  use instead <code>convertMethodParamsToReadableFormat</code> 
     * or <code> convertParamsTypesToReadableFormat</code>
     * @param vmRepresentationOfType
     * @return
     */
    @Deprecated
    private static final String convertParamsToReadableFormat(String vmRepresentationOfType)
    {
        //result to be returned
        //assume that the canonical class name will be no longer than the very long fully qualified class name. 
        StringBuffer result = new StringBuffer(vmRepresentationOfType.length());
        StringBuffer buff = new StringBuffer(vmRepresentationOfType);

        int currIndex = 0;
        // An empty string throws StringIndexOutOfBoundsException here; non-array names skip the
        // loop after one check.
        while (buff.charAt(currIndex) == '[')
        {
            //get the biggest prefix of simpleName consists of '[',
            currIndex++;
        }
        String typeName = null;
        String arrayDimensions = "";
        if (currIndex != 0) //currIndex == 0 means it is normal class not an array
        {
            arrayDimensions = getArrayDimensionsDeclaration(currIndex);
            //currIndex shows at the place which holds the element type denotation
            char typeShortName = buff.charAt(currIndex);
            if (typeShortName == 'L') //L means it is full qualified name of a class
            {
                //take this part - my.coolest.package.CoolestClass
                typeName = vmRepresentationOfType.substring(currIndex + 1, vmRepresentationOfType.length() - 1);
                //ommit the ';'                
            }
            else
            {
                typeName = getTypeByShortName(typeShortName);
            }

        }
        else
        {//the vmRepresentationOfType has no [ at its beggining
            typeName = vmRepresentationOfType;
        }

        //construct the result out of the arrayDimensions and the name of the type in canonical form
        result.append(typeName);
        result.append(arrayDimensions);

        return result.toString();
    }

    /**
     * @deprecated  use instead <code>convertMethodParamsToReadableFormat</code>
     * @return
     */
    @Deprecated
    private static final String getTypeByShortName(char shortName)
    {
        String result;
        /*
         * Type      encoded type
         *
         * byte      B
         * char      C
         * float     F
         * double    D
         * int       I
         * long      J
         * short     S
         * boolean   Z
         */
        if (shortName == 'I')
        {
            result = "int";
        }
        else if (shortName == 'B')
        {
            result = "byte";
        }
        else if (shortName == 'C')
        {
            result = "char";
        }
        else if (shortName == 'J')
        {
            result = "long";
        }
        else if (shortName == 'Z')
        {
            result = "boolean";
        }
        else if (shortName == 'F')
        {
            result = "float";
        }
        else if (shortName == 'D')
        {
            result = "double";
        }
        else if (shortName == 'S')
        {
            result = "short";
        }
        else
        {
            // Only primitive letters can occur after '[' apart from 'L', so any other letter means
            // the input did not come from getName().
            throw new AssertionError("Invalid type short name " + shortName);
        }

        return result;
    }

    /**
     * @deprecated use instead <code>convertMethodParamsToReadableFormat</code> 
     * @param dimension the number of nested dimensions of the array 
     * @return
     */
    @Deprecated
    private static final String getArrayDimensionsDeclaration(int dimension)
    {
        StringBuffer result = new StringBuffer(2 * dimension);
        for (int i = 0; i < dimension; i++)
        {
            result.append("[]");
        }
        return result.toString();
    }
}
