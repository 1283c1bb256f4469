package com.sap.engine.admin.model.itsam.fe;

import com.sap.engine.admin.model.itsam.fe.cd.SAP_ITSAMJavaComponentRuntimeStatus;

import java.util.Date;

import javax.management.ObjectName;

/**
 * Per-instance view of a functional unit: same attributes as the cluster view, without Start/Stop,
 * impact analysis or association lookups.
 */
public interface SAP_ITSAMJavaFunctionalUnitInstance
{
  /**
   * Same fixed state constants as the cluster-wide interface, so both views report matching
   * values.
   */
  static final short ENABLEDSTATE = 5;

  static final short REQUESTEDSTATE = 5;

  static final short ENABLEDDEFAULT = 2;

  /**
   * Status of the unit evaluated on this one instance only.
   */
  public SAP_ITSAMJavaComponentRuntimeStatus getRuntimeStatus();

  /** 
   *  Get attribute: ElementTypeID
   */     
  public String getElementTypeID();

  /** 
   *  Get attribute: Vendor
   */     
  public String getVendor();

  /** 
   *  Get attribute: Version
   */     
  public String getVersion();

  /** 
   *  Get attribute: Owner
   */     
  public String getOwner();

  /** 
   *  Get attribute: ProductionState
   */     
  public String getProductionState();

  /** 
   *  Get attribute: Producer
   */     
  public String getProducer();

  /** 
   *  Get attribute: ConfigurationTemplate
   */     
  public String getConfigurationTemplate();

  /** 
   *  Get attribute: InstallVisibility
   */     
  public short getInstallVisibility();

  /** 
   *  Get attribute: Name
   */     
  public String getName();

  /** 
   *  Get attribute: EnabledState
   */     
  public short getEnabledState();

  /** 
   *  Get attribute: OtherEnabledState
   */     
  public String getOtherEnabledState();

  /** 
   *  Get attribute: RequestedState
   */     
  public short getRequestedState();

  /** 
   *  Get attribute: EnabledDefault
   */     
  public short getEnabledDefault();

  /**
   *  Set attribute: EnabledDefault
   */     
  public void setEnabledDefault(short EnabledDefault);

  /** 
   *  Get attribute: TimeOfLastStateChange
   */     
  public Date getTimeOfLastStateChange();

  /** 
   *  Get attribute: InstallDate
   */     
  public Date getInstallDate();

  /** 
   *  Get attribute: Status
   */     
  public String getStatus();

  /** 
   *  Get attribute: OperationalStatus[]
   */     
  public short[] getOperationalStatus();

  /** 
   *  Get attribute: StatusDescriptions[]
   */     
  public String[] getStatusDescriptions();

  /** 
   *  Get attribute: Caption
   */     
  public String getCaption();

  /** 
   *  Get attribute: Description
   */     
  public String getDescription();

  /** 
   *  Get attribute: ElementName
   */     
  public String getElementName();

  /** 
   *  Get attribute: IsConfigured
   */     
  public boolean getIsConfigured();

  /**
   *  RequestStateChange() operation
   */     
  public ObjectName RequestStateChange(short RequestedState, 
					Date TimeoutPeriod);

} // SAP_ITSAMJavaFunctionalUnitInstance
