package com.sap.engine.services.ejb3.model.utils;

import com.sap.engine.services.ejb3.model.RetriableMethod;
import com.sap.engine.services.ejb3.model.SessionBean;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;

public class RetriableUtils
{

    /**
     * Returns the first retry policy whose method matches by name and, where the policy gives
     * params, by params; null for a null method or no match.
     */
    public static RetriableMethod getRetryPolicy(SessionBean bean, Method method)
    {
        if (method == null)
        {
            return null;
        }

        //search for the retriable method - it may not be found by the investigated
        //method - because it may be called for example a superclass maethod
        Collection<RetriableMethod> retryPolicies = bean.getRetriableMethods();
        Iterator<RetriableMethod> retryPoliciesIter = retryPolicies.iterator();
        while (retryPoliciesIter.hasNext())
        {
            RetriableMethod retryPolicy = retryPoliciesIter.next();

            // The looser check lets a policy with no params cover all overloads, including ones
            // the reflected method may have got from a superclass.
            if (MethodMappingUtils.checkSingleMethodForNameAndOrParams(method, retryPolicy.getMethod()))
            {
                return retryPolicy;
            }
        }

        return null;
    }

}
