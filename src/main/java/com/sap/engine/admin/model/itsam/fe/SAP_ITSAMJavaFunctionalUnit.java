package com.sap.engine.admin.model.itsam.fe;

import com.sap.engine.admin.model.itsam.fe.cd.SAP_FunctionalUnitResourceData;
import com.sap.engine.admin.model.itsam.fe.cd.SAP_ITSAMJavaComponentRuntimeStatus;
import com.sap.engine.admin.model.itsam.fe.cd.SAP_ITSAMJavaFunctionalUnitExtendedStatus;
import com.sap.engine.admin.model.itsam.fe.cd.SAP_ITSAMJavaFunctionalUnitOperationImpact;
import com.sap.engine.admin.model.itsam.cd.SAP_ITSAMProperty;

import java.util.Date;

import javax.management.ObjectName;

/**
 * Management view of a functional unit across the cluster: identity and state attributes,
 * lifecycle operations and the object names of related components.
 */
public interface SAP_ITSAMJavaFunctionalUnit
{
  /**
   * EnabledState and RequestedState share the same fixed value, so a reader sees no pending
   * transition.
   */
  static final short ENABLEDSTATE = 5;

  static final short REQUESTEDSTATE = 5;

  /**
   * Value reported for EnabledDefault; implementations of the setter may ignore it.
   */
  static final short ENABLEDDEFAULT = 2;

  /**
   * Aggregated runtime status of the unit, including severity and serving state.
   */
  public SAP_ITSAMJavaComponentRuntimeStatus getRuntimeStatus();

  public SAP_ITSAMJavaFunctionalUnitExtendedStatus getExtendedStatus();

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
   *  Start() operation
   */     
  public void Start(SAP_ITSAMProperty[] parameters);

  /**
   *  Stop() operation
   */     
  public void Stop(SAP_ITSAMProperty[] parameters);

  /**
   *  AnalyseOperationImpact() operation
   */     
  public SAP_ITSAMJavaFunctionalUnitOperationImpact AnalyseOperationImpact(String triggerOperation, SAP_ITSAMProperty[] parameters);

  /**
   *  RequestStateChange() operation
   */     
  public ObjectName RequestStateChange(short RequestedState, 
					Date TimeoutPeriod);

  /**
   * Association accessors; each returns the object names of the components on the named end of
   * that relation.
   */
  public ObjectName[] getSAP_ITSAMJavaFunctionalUnitDevelopmentComponentGroupComponent();

  public ObjectName[] getSAP_ITSAMJavaFunctionalUnitCoreMemberGroupComponent();

  public ObjectName[] getSAP_ITSAMJavaFunctionalUnitCoreMemberPartComponent();

  public ObjectName[] getSAP_ITSAMJavaFunctionalUnitMemberGroupComponent();

  public ObjectName[] getSAP_ITSAMJavaFunctionalUnitMemberPartComponent();

  public ObjectName[] getSAP_ITSAMJavaFunctionalUnitLocalFunctionalRequirementDependent();

  public ObjectName[] getSAP_ITSAMJavaFunctionalUnitLocalFunctionalRequirementAntecedent();

  public ObjectName[] getSAP_ITSAMJavaFunctionalUnitRuntimeRequirementDependent();

  public ObjectName[] getSAP_ITSAMJavaFunctionalUnitRuntimeRequirementAntecedent();

  /** 
   *  Get attribute: visibility
   */     
  public short getVisibility();

  /** 
   *  Get attribute: operationsPermissions
   */     
  public String getOperationsPermissions();

  /**
   *  retrieveResourceConfiguration() operation
   */     
  public SAP_FunctionalUnitResourceData[] retrieveResourceConfiguration(String resourceVendor, 
					String resourceName, 
					String subKey);

} // SAP_ITSAMJavaFunctionalUnit
