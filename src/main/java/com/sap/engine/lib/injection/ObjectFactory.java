package com.sap.engine.lib.injection;

/**
 * Gives the object that an injector sets into its target.
 */
public interface ObjectFactory {

  Object getObject() throws InjectionException;
}
