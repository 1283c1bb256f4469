/*
 * Creates component interface objects from a bean identity or an instance context plus arguments,
 * and destroys those tied to an identity; BeanRuntime keeps one factory per interface class.
 */
package com.sap.engine.services.ejb.base;

public interface ComponentInterfaceFactory {

  ComponentInterface newInstance(BeanIdentity id, Object[] args) throws Exception;

  ComponentInterface newInstance(InstanceContext instanceContext, Object object[]) throws Exception;

  void destroyComponentInterface(BeanIdentity id) throws Exception;
}
