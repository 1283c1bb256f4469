package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.EJBInterceptor;

/**
 * Base of the container's system interceptors. The invocation chains manager registers an
 * interceptor once and reuses the index of an equal one, so two interceptors of the same class
 * are equal; interceptors that carry settings add them to equals and hashCode.
 */
public abstract class Interceptors_AbstractInterceptor implements EJBInterceptor {

    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass();
    }

    public int hashCode() {
        return getClass().hashCode();
    }
}
