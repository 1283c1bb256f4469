/*
 * Matches a bean's model methods against Java reflection methods by name and parameter types, in
 * both directions. The two lookups that start from a reflection method compare the model's
 * parameter list with the reflection parameters as canonical class names, so the model stores
 * names such as "int" or "java.lang.String[]". The reverse lookup makes the same comparison itself
 * in checkSingleMethod. Each lookup returns its first match, or null when nothing matches.
 */
package com.sap.engine.services.ejb3.model.utils;

import com.sap.engine.services.ejb3.model.BeanMethod;
import com.sap.engine.services.ejb3.model.InitMethodMapping;
import com.sap.engine.services.ejb3.model.Method;
import com.sap.engine.services.ejb3.util.ParamTypes;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class MethodMappingUtils
{

    /**
     * Finds the model method with the same name and parameter types as the given reflection method.
     *
     * @param modelMethods the model methods to search
     * @param reflectMethod the reflection method to match
     * @return the matching model method or null
     */
    public static Method getModelMethod(Collection modelMethods, java.lang.reflect.Method reflectMethod)
    {
        // The collection's iteration order decides which entry is returned when two share a name
        // and a parameter list.
        Iterator modelMethodsIterator = modelMethods.iterator();
        
        while ( modelMethodsIterator.hasNext() )
        {
            Method modelMethod = (Method) modelMethodsIterator.next();
            
            String modelMethodName = modelMethod.getMethodName();
            List modelMethodParams = modelMethod.getMethodParams();
            
            String reflectMethodName = reflectMethod.getName();
            List reflectMethodParams = ParamTypes.convertParamsClassesToCanonicalNameFormat(reflectMethod);
            
            // List.equals needs equal names in the same order, so a reflection foo(int, String)
            // does not match a model foo(String, int).
            if ( ( modelMethodName.equals(reflectMethodName) ) && ( modelMethodParams.equals(reflectMethodParams) ) )
            {
                return modelMethod;
            }
        }
        return null;
    }

    /**
     * Finds the init method mapping whose interface create method matches the given reflection method.
     *
     * @param initMethodMappings the mappings to search
     * @param reflectMethod the reflection method to match
     * @return the matching mapping or null
     */
    public static InitMethodMapping getInitMethodMapping(Collection<InitMethodMapping> initMethodMappings, java.lang.reflect.Method reflectMethod)
    {
        Iterator initMethodMappingsIterator = initMethodMappings.iterator();
        
        while ( initMethodMappingsIterator.hasNext() )
        {
            InitMethodMapping mapping = (InitMethodMapping) initMethodMappingsIterator.next();
            // A mapping is matched only through its interface create method.
            BeanMethod modelMethod = mapping.getInterfaceCreateMethod();
            
            String modelMethodName = modelMethod.getMethodName();
            List modelMethodParams = modelMethod.getMethodParams();
            
            String reflectMethodName = reflectMethod.getName();
            List reflectMethodParams = ParamTypes.convertParamsClassesToCanonicalNameFormat(reflectMethod);
            
            if ( ( modelMethodName.equals(reflectMethodName) ) && ( modelMethodParams.equals(reflectMethodParams) ) )
            {
                return mapping;
            }
        }
        return null;
    }
    
    
    public static java.lang.reflect.Method getReflectMethod(Class clazz, Method methodModel)
    { 
        // getDeclaredMethods holds only methods declared by clazz itself, in no guaranteed order,
        // so a method defined only in a superclass yields null.
        java.lang.reflect.Method[] methods = clazz.getDeclaredMethods();
        
        for ( int i = 0; i < methods.length; i++ )
        {
            java.lang.reflect.Method method = methods[i];
            
            if ( checkSingleMethod(method, methodModel) )
            {
                return method;
            }
        }
        return null;
    }
    
    /**
     * Cheap checks run first: a different name or parameter count is rejected before any class
     * name is built. For bar(long, java.util.List) the model must list exactly "long" and
     * "java.util.List", in that order, because canonical names carry no generic type arguments.
     */
    private static boolean checkSingleMethod(java.lang.reflect.Method method, Method methodModel)
    {
        String modelMethodName = methodModel.getMethodName();
        String reflectMethodName = method.getName();
        
        if ( !reflectMethodName.equals(modelMethodName) )
            return false;
        
        List modelMethodParams = methodModel.getMethodParams();
        Class[] reflectMethodParams = method.getParameterTypes();
        
        if ( modelMethodParams.size() != reflectMethodParams.length )
            return false;
        
        for ( int i = 0; i < reflectMethodParams.length; i++ )
        {
            String paramClassName = reflectMethodParams[i].getCanonicalName();
            if ( !( paramClassName.equals(modelMethodParams.get(i)) ) )
            {
                return false;
            }
        }
        return true;
    }
    
    
}
