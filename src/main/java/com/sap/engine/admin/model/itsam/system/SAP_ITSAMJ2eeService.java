/*
 * Declares the management contract for one server service: state and identity properties,
 * lifecycle operations, configuration saving, and associations to other managed objects as
 * ObjectName arrays. Start and Stop each come in four forms, local or OnAllInstances, each with
 * and without a boolean Asynch argument, while Restart has only the local and OnAllInstances
 * forms. Every operation has an int-returning form and a WithResult form returning a String array.
 * Configuration properties are saved as template or instance values, with a timeout and a
 * FailedOnInstances string array; the template form adds a FailIfStopped flag and the instance
 * form an all_instances flag.
 */
package com.sap.engine.admin.model.itsam.system;

import com.sap.engine.admin.model.itsam.configuration.cd.SAP_ITSAMJ2eeConfigurationProperty;

import javax.management.ObjectName;

/**
 * Every method here is abstract, so each implementing class must provide all of them, both the int
 * and the WithResult forms included; adding or changing a signature breaks every implementer at
 * compile time until it follows.
 */
public interface SAP_ITSAMJ2eeService
{

  /**
   * Property accessor
   *
   */
  public String getLocalState();

  /**
   * Property accessor
   *
   */
  public String getGlobalState();

  /**
   * Property accessor
   *
   */
  public String getVendor();

  /**
   * Property accessor
   *
   */
  public String getSystemName();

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
  public int Start();

  /**
   * Method
   *
   */
  public String[] StartWithResult();

  /**
   * Method
   *
   */
  public int StartOnAllInstances();

  /**
   * Method
   *
   */
  public String[] StartOnAllInstancesWithResult();

  /**
   * Method
   *
   */
  public int Start(boolean Asynch);

  /**
   * Method
   *
   */
  public String[] StartWithResult(boolean Asynch);

  /**
   * Method
   *
   */
  public int StartOnAllInstances(boolean Asynch);

  /**
   * Method
   *
   */
  public String[] StartOnAllInstancesWithResult(boolean Asynch);

  /**
   * Method
   * @param FailIfStopped
   */
  public int SaveTempalteConfigurationProperties(SAP_ITSAMJ2eeConfigurationProperty[] Properties,
                                                  long timeout,
                                                  boolean FailIfStopped,
                                                  String [] FailedOnInstances);
  /**
   * Method
   * @param FailIfStopped
   */
  public String[] SaveTempalteConfigurationPropertiesWithResult(SAP_ITSAMJ2eeConfigurationProperty[] Properties,
                                                  long timeout,
                                                  boolean FailIfStopped,
                                                  String [] FailedOnInstances);

  /**
   * Method
   *
   */
  public int Stop();

  /**
   * Method
   *
   */
  public String[] StopWithResult();

  /**
   * Method
   *
   */
  public int StopOnAllInstances();

  /**
   * Method
   *
   */
  public String[] StopOnAllInstancesWithResult();

  /**
   * Method
   *
   */
  public int Stop(boolean Asynch);

  /**
   * Method
   *
   */
  public String[] StopWithResult(boolean Asynch);

  /**
   * Method
   *
   */
  public int StopOnAllInstances(boolean Asynch);

  /**
   * Method
   *
   */
  public String[] StopOnAllInstancesWithResult(boolean Asynch);

  /**
   * Method
   *
   */
  public int Restart();

  /**
   * Method
   *
   */
  public String[] RestartWithResult();

  /**
   * Method
   *
   */
  public int RestartOnAllInstances();

  /**
   * Method
   *
   */
  public String[] RestartOnAllInstancesWithResult();

  /**
   * Method
   *
   */
  public boolean isCore();

   /**
   * Method
   * @param timeout
   */
  public int SaveInstanceConfigurationProperties(SAP_ITSAMJ2eeConfigurationProperty[] Properties,
                                                 long timeout,
                                                 boolean all_instances,
                                                 String [] FailedOnInstances);
  /**
   * Method
   * @param timeout
   */                                                 
  public String[] SaveInstanceConfigurationPropertiesWithResult(SAP_ITSAMJ2eeConfigurationProperty[] Properties,
                                                 long timeout,
                                                 boolean all_instances,
                                                 String [] FailedOnInstances);

  /**
   * Property accessor
   *
   */
  public ObjectName[] getSAP_ITSAMJ2eeInstanceJ2eeServiceGroupComponent();

  /**
   * Property accessor
   *
   */
  public ObjectName[] getSAP_ITSAMJ2eeServiceComponentRuntimeDependent();

  /**
   * Property accessor
   *
   */
  public ObjectName[] getSAP_ITSAMJ2eeServiceInstanceCfgDependent();

  /**
   * Property accessor
   *
   */
  public ObjectName[] getSAP_ITSAMJ2eeServiceTemplateCfgDependent();

}
