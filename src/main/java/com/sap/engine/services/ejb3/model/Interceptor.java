package com.sap.engine.services.ejb3.model;

/**
 * This is common interface for all Interceptors, including beans and
 * implicit interceptors (such as default interceptors).
 *
 *
 */
public interface Interceptor extends ModelElement {


  /**
   * Fully qualified name of the interceptor class.
   */
  public String getClassName();


  /**
   * Interceptor of the superclass, whose callbacks are inherited.
   */
  public Interceptor getSuperInterceptor();



  /**
   * The callback method declared for the given interceptor type.
   */
  public Method getMethod(InterceptorType interceptorType);


}
