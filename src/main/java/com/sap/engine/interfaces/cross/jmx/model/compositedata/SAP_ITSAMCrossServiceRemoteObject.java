/*
 * Describes one remote object for a JMX model: its key, Java class name, reference, details text
 * and a redirectable flag, plus the caption, description and element name. The eight-argument
 * constructor sets these fields. The instance ID and cluster node ID stay null until their setters
 * are called after construction. Every other field has a getter only.
 */
package com.sap.engine.interfaces.cross.jmx.model.compositedata;

public class SAP_ITSAMCrossServiceRemoteObject {

  /**
   * the list of data members in this defined class
   */
  private String Key = null;
  private String JavaClassName = null;
  private String Reference = null;
  private String RemoteObjectDetails = null;
  /**
   * Defaults to false, so an object made with the no-argument constructor reports itself as not
   * redirectable.
   */
  private boolean Redirectable = false;
  private String InstanceID = null;
  private String ClusterNodeID = null;
  private String Caption = null;
  private String Description = null;
  private String ElementName = null;


  public SAP_ITSAMCrossServiceRemoteObject() 
  {
  }

  /**
   * InstanceID and ClusterNodeID are not parameters here; call setInstanceID and setClusterNodeID
   * afterwards if they are needed.
   */
  public SAP_ITSAMCrossServiceRemoteObject(String _Key, String _JavaClassName, String _Reference, String _RemoteObjectDetails,
    boolean _Redirectable, String _Caption, String _Description, String _ElementName)
  {
    Key = _Key;
    JavaClassName = _JavaClassName;
    Reference = _Reference;
    RemoteObjectDetails = _RemoteObjectDetails;
    Redirectable = _Redirectable;
    Caption = _Caption;
    Description = _Description;
    ElementName = _ElementName;
  }

  public String getKey() {
    return Key;
  }

  public String getJavaClassName() {
    return JavaClassName;
  }

  public String getReference() {
    return Reference;
  }

  public String getRemoteObjectDetails() {
    return RemoteObjectDetails;
  }

  public boolean getRedirectable() {
    return Redirectable;
  }

  public String getInstanceID() {
    return InstanceID;
  }

  public void setInstanceID(String _InstanceID) {
    this.InstanceID = _InstanceID;
  }

  public String getClusterNodeID() {
    return ClusterNodeID;
  }

  public void setClusterNodeID(String _ClusterNodeID) {
    this.ClusterNodeID = _ClusterNodeID;
  }

  public String getCaption() {
    return Caption;
  }

  public String getDescription() {
    return Description;
  }

  public String getElementName() {
    return ElementName;
  }
}
