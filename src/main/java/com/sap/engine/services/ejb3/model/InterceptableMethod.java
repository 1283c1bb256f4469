package com.sap.engine.services.ejb3.model;

/**
 * This interface must be extended if method can suppress class-level interceptors
 * per method.
 * 
 *
 */
public interface InterceptableMethod extends InterceptableClass, BeanMethod
{
	/**
	 * True if class-level interceptors are suppressed for this method; the Ex variant gives the
	 * same flag as a Boolean object.
	 */
	public boolean excludeClassLevelInterceptors();
	
	/**
     * Object form of the class-level interceptors exclusion flag.
     * 
     * @return Boolean object
     */
    public Boolean excludeClassLevelInterceptorsEx();
}
