package com.sap.engine.services.ejb3.model.utils;

import com.sap.engine.services.ejb3.model.BeanMethod;
import com.sap.engine.services.ejb3.model.InitMethodMapping;
import com.sap.engine.services.ejb3.model.Method;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Utility lookups between model methods and reflected methods, matching on method name plus
 * parameter types given as canonical names, in declared order.
 */
public class MethodMappingUtils
{

    /**
     * @param modelMethods
     * @param reflectMethod
     * @return returns the first Method in the collection which matches the reflectMethod by name and parameters
     */
    public static Method getModelMethod(Collection modelMethods, java.lang.reflect.Method reflectMethod)
    {
        //iterate all model methods and get the one with matching name and parameters
        Iterator modelMethodsIterator = modelMethods.iterator();
        while (modelMethodsIterator.hasNext())
        {
            Method modelMethod = (Method) modelMethodsIterator.next();
            String modelMethodName = modelMethod.getMethodName();
            //careful - it may be null
            List modelMethodParams = modelMethod.getMethodParams();

            // The reflected name and params are worked out again on every pass; they could be
            // hoisted without changing results.
            String reflectMethodName = reflectMethod.getName();
            List reflectMethodParams = ParamTypes.convertParamsClassesToCanonicalNameFormat(reflectMethod);

            // A model method with null params (no method-params given) matches by name alone. A
            // model with an empty list still matches a no-arg method, since the reflected list is
            // then empty too.
            if (modelMethodName.equals(reflectMethodName) && (modelMethodParams == null || modelMethodParams.equals(reflectMethodParams)))
            {
                return modelMethod;
            }
        }

        return null;
    }

    /**
     * @param initMethodMappings
     * @param reflectMethod
     * @return returns the first InitMethodMapping in the collection which has matching interfaceCreateMethod 
     */
    public static InitMethodMapping getInitMethodMapping(Collection<InitMethodMapping> initMethodMappings,
            java.lang.reflect.Method reflectMethod)
    {
        for (InitMethodMapping mapping : initMethodMappings)
        {
            // Only the interface create method of each mapping is compared; the bean-side method
            // is ignored.
            BeanMethod modelMethod = mapping.getInterfaceCreateMethod();
            String modelMethodName = modelMethod.getMethodName();
            //careful - it may be null
            List modelMethodParams = modelMethod.getMethodParams();

            String reflectMethodName = reflectMethod.getName();
            List reflectMethodParams = ParamTypes.convertParamsClassesToCanonicalNameFormat(reflectMethod);

            // As in getModelMethod, null model params match by name alone.
            if (modelMethodName.equals(reflectMethodName) && (modelMethodParams == null || modelMethodParams.equals(reflectMethodParams)))
            {
                return mapping;
            }
        }

        return null;
    }

    //returns the first method declared in clazz which matches the model method by name and parameters
    public static java.lang.reflect.Method getReflectMethod(Class clazz, Method methodModel)
    {
        // getDeclaredMethods skips inherited methods and has no set order, so for two equal
        // signatures (for example a bridge method) the one returned is not fixed.
        java.lang.reflect.Method[] methods = clazz.getDeclaredMethods();

        for (int i = 0; i < methods.length; i++)
        {
            java.lang.reflect.Method method = methods[i];
            if (checkSingleMethod(method, methodModel))
            {
                return method;
            }
        }

        return null;
    }

    //checks if the methods refer to the same (it may check methods with the same deafult method attributes)
    public static boolean checkSingleMethodForNameAndOrParams(java.lang.reflect.Method method, Method methodModel)
    {
        if (!methodNameMatch(method, methodModel))
        {
            return false;
        }

        // A null param list means any overload with this name matches, which makes this check
        // looser than checkSingleMethod.
        if (methodModel.getMethodParams() == null)//it may be null if its equal to the default method
        {
            return true;
        }

        if (!methodParamsMatch(methodModel.getMethodParams(), method.getParameterTypes()))
        {
            return false;
        }

        return true;
    }

    //checks if the methods refer to the same by name and parameters
    public static boolean checkSingleMethod(java.lang.reflect.Method method, Method methodModel)
    {
        if (!methodNameMatch(method, methodModel))
        {
            return false;
        }

        // Here a null param list is treated as "no parameters", so it only matches a no-arg
        // method.
        if (!methodParamsMatch(methodModel.getMethodParams(), method.getParameterTypes()))
        {
            return false;
        }

        return true;
    }

    private static boolean methodNameMatch(java.lang.reflect.Method method, Method methodModel)
    {
        String modelMethodName = methodModel.getMethodName();
        String reflectMethodName = method.getName();
        // The reflected name is the receiver, so a null model name gives false rather than
        // throwing.
        if (!reflectMethodName.equals(modelMethodName))
        {
            return false;
        }

        return true;
    }

    private static boolean methodParamsMatch(List modelMethodParams, Class[] reflectMethodParams)
    {
        //some of them may be null but hey then the other should also be empty
        if (modelMethodParams == null || modelMethodParams.size() == 0)
        {
            // A null or empty model list matches only a method that has no parameters.
            if (reflectMethodParams != null && reflectMethodParams.length != 0)
            {
                return false;
            }
            else
            {
                //it is ok -both are with 0 length
                return true;
            }
        }

        // The model list is not empty at this point, so a null reflected array throws
        // NullPointerException here.
        if (modelMethodParams.size() != reflectMethodParams.length)
        {
            return false;
        }

        for (int i = 0; i < reflectMethodParams.length; i++)
        {
            // Canonical names are compared, e.g. "int[]" or "java.util.Map.Entry". A local or
            // anonymous class has a null canonical name, and that throws on equals.
            String paramClassName = reflectMethodParams[i].getCanonicalName();

            if (!paramClassName.equals(modelMethodParams.get(i)))
            {
                return false;
            }
        }

        return true;
    }

}
