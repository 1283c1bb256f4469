package com.sap.engine.admin.model.itsam.system;

import javax.management.ObjectName;

/**
 * Read-only view of one TCP/IP service access point; all values are returned as strings, including
 * the port number, and the wrapper exposes each getter as an attribute of the same name.
 */
public interface SAP_ITSAMJ2eeIPServicePort {

  //    The number of the TCP/IP port associated with this service access point. If an
  // operating system service can be used instead of a direct port number, this should
  // be prefered.
  public String getPortNumber();

  // The type of higher-level protocol spoken on this service access point. For the
  // possible values, see the VALUEMAP.
  public String getProtocol();

  // The name of the host where this service access point is offered. By default,
  // host names in SLD are written lower case without any network domain.
  public String getHostName();

  //    CreationClassName indicates the name of the class or the subclass used in the
  // creation of an instance. When used with the other key properties of this class, this
  // property allows all instances of this class and its subclasses to be uniquely
  // identified.
  public String getCreationClassName();

  //    The Name property uniquely identifies the ServiceAccessPoint and provides an
  // indication of the functionality that is managed. This functionality is described in
  // more detail in the object's Description property.
  public String getName();

  //    The Caption property is a short textual description (one- line string) of the
  // object.
  public String getCaption();

  //    The Description property provides a textual description of the object.
  public String getDescription();

  //    A user-friendly name for the object. This property allows each instance to
  // define a user-friendly name IN ADDITION TO its key properties/identity data, and
  // description information. Note that ManagedSystemElement's Name property is
  // also defined as a user-friendly name. But, it is often subclassed to be a Key. It
  // is not reasonable that the same property can convey both identity and a user
  // friendly name, without inconsistencies. Where Name exists and is not a Key (such
  // as for instances of LogicalDevice), the same information MAY be present in both the
  // Name and ElementName properties.
  public String getElementName();

  //    Object names of the instances that host this service access point.
  public ObjectName[] getSAP_ITSAMJ2eeInstanceHostedServicePortGroupComponent();

}
