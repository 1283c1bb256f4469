package com.sap.engine.services.ejb3.model;

/**
 * Helper interface used to represent application startup
 * method.
 */
public interface AppStartupMethod extends BeanMethod
{

}
