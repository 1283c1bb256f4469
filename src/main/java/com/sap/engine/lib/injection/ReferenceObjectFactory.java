package com.sap.engine.lib.injection;

import javax.naming.Reference;

/**
 * Makes the object of a naming reference through the reference's object factory, a class loaded
 * by the loader of the service or library that holds it. The reference is also what is bound in
 * the naming environment, so both give the same object.
 */
public class ReferenceObjectFactory implements ObjectFactory {
  private final Reference reference;
  private final Class factoryClass;

  public ReferenceObjectFactory(String className, String factoryClassName, String factoryLocation, ClassLoader loader) throws InjectionException {
    if (loader == null) {
      throw new InjectionException("No class loader of " + factoryLocation + " to load object factory " + factoryClassName);
    }
    try {
      factoryClass = loader.loadClass(factoryClassName);
    } catch (ClassNotFoundException cnfe) {
      throw new InjectionException("Cannot load object factory " + factoryClassName + " of " + factoryLocation, cnfe);
    }
    reference = new Reference(className, factoryClassName, factoryLocation);
  }

  public Reference getReference() {
    return reference;
  }

  public Object getObject() throws InjectionException {
    try {
      javax.naming.spi.ObjectFactory factory = (javax.naming.spi.ObjectFactory) factoryClass.newInstance();
      return factory.getObjectInstance(reference, null, null, null);
    } catch (Exception e) {
      throw new InjectionException("Cannot get object of type " + reference.getClassName() + " from factory " + factoryClass.getName(), e);
    }
  }
}
