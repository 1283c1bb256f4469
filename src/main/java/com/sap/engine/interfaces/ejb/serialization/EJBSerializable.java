package com.sap.engine.interfaces.ejb.serialization;

/**
 * This is an interface, which must be implemented by EJBObject and
 * EJBHome stubs to be 'self serializable'.
 * Stub must return string in the form: classname@EJBHost:hostnumber#PortNumber
 * Implemnetation of this interface must have method <code>getEJBHost()</code>,
 * which returns the host name of the host, where some
 * CIMP cluster instance, which guarantee this objects are registered.
 * Hostnumber is the unique number of JVM instance, where the EJBStub is
 * registered.
 * Portnumber is the uniyne virtual port number of the exported EJBObject.
 * It is the result of calling method
 * <code>javax.rmi.PortableRemoteObject.exportObject(Remote obj);</code>
 *
 * Hostnumber and Portnumber are used to distinguish stubs and to search
 * them in the tricky Serializator object.
 */

public interface EJBSerializable {

  /**
   * Form given above: classname@EJBHost:hostnumber#PortNumber. Host and port numbers tell stubs
   * apart and find them again after migration.
   */
  public String ejbGetID();

}
