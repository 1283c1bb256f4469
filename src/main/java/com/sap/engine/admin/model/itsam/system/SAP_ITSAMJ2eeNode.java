package com.sap.engine.admin.model.itsam.system;

import com.sap.engine.admin.model.itsam.cd.SAP_ITSAMJ2eeProperties;

import java.util.Date;

import javax.management.ObjectName;

/**
 * Accessors for a cluster node; the ObjectName arrays link the node to its instance and its
 * cluster.
 */
public interface SAP_ITSAMJ2eeNode
{

  /**
   * Property accessor
   *
   */
  public String getNodeID();

  /**
   * Property accessor
   *
   */
  public String getJ2eeInstanceID();

  /**
   * Property accessor
   *
   */
  public SAP_ITSAMJ2eeProperties getSystemProperties();

  /**
   * Property accessor
   *
   */
  public String getHostName();

  /**
   * Property accessor
   *
   */
  public SAP_ITSAMJ2eeProperties getJVMProperties();

  /**
   * Property accessor
   *
   */
  public String getCreationClassName();

  /**
   * Property accessor
   *
   */
  public String getName();

  /**
   * Property accessor
   *
   */
  public String getCaption();

  /**
   * Property accessor
   *
   */
  public String getDescription();

  /**
   * Property accessor
   *
   */
  public String getElementName();


  /**
   * Method
   *
   */
  public ObjectName RequestStateChange(short RequestedState, Date TimeoutPeriod);

  /**
   * Property accessor
   *
   */
  public ObjectName[] getSAP_ITSAMJ2eeInstanceJ2eeNodeGroupComponent();

  /**
   * Property accessor
   *
   */
  public ObjectName[] getSAP_ITSAMJ2eeClusterJ2eeNodeAntecedent();
}
