package com.sap.engine.services.ejb3.model;

/**
 * <code>InjectionComplete</code> specify class and method
 * for <code>post construct</code> injection method.
 *
 * 
 */
public interface InjectionComplete extends ModelElement, LowLevelModelElement
{
    /**
     * @return <code>injection-complete</code> element class
     */
    public String getInjectionCompleteClass();

    /**
     * @return <code>injection-complete</code> element method name
     */
    public String getInjectionCompleteMethod();

}
