package com.sap.engine.services.ejb3.model;

/**
 * Helper interface used to represent application shutdown
 * method.
 */
public interface AppShutdownMethod extends BeanMethod
{

}
