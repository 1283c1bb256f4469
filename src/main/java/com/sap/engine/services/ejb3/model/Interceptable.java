package com.sap.engine.services.ejb3.model;

import java.util.LinkedHashSet;

/**
 * This interface must be extended if bean or method in Bean can define interceptors.
 *
 * 
 */
public interface Interceptable extends ModelElement
{

    /**
     * Interceptors bound to this element. A LinkedHashSet keeps insertion order and drops
     * duplicates.
     */
    public LinkedHashSet<Interceptor> getInterceptors();

    /**
     * The explicitly ordered list of interceptor class names.It must
     * contain all interceptor class names listed in the "interceptors" list.
     *
     * @return ordered list of names of the interceptor classes for the components of this module.
     */
    public LinkedHashSet<String> getCustomInterceptorsOrder();

}
