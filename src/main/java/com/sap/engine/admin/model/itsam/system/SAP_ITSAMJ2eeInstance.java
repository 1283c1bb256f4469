/*
 * Defines the read-only view of one J2EE engine instance that the JMX wrapper exposes: fifteen
 * string properties (identifiers, directories, profile data, caption, description and start
 * template) and six getters that return ObjectName arrays naming related cluster, template, node,
 * service, host and service-port entries.
 */
package com.sap.engine.admin.model.itsam.system;

import javax.management.ObjectName;

public interface SAP_ITSAMJ2eeInstance {
  public String getJ2eeInstanceID();
  public String getName();
  public String getSAPSystemName();
  public String getSystemHome();
  public String getInstanceID();
  public String getWorkingDirectory();
  public String getInstanceProfileName();
  public String getInstanceProfilePath();
  public String getStartProfileName();
  public String getStartProfilePath();
  public String getCreationClassName();
  public String getCaption();
  public String getDescription();
  public String getElementName();
  public String getStartTemplate();
  public ObjectName[] getSAP_ITSAMJ2eeClusterJ2eeInstanceGroupComponent();
  public ObjectName[] getSAP_ITSAMJ2eeInstanceJ2eeInstanceTemplateAntecedent();
  public ObjectName[] getSAP_ITSAMJ2eeInstanceJ2eeNodePartComponent();
  public ObjectName[] getSAP_ITSAMJ2eeInstanceJ2eeServicePartComponent();
  public ObjectName[] getSAP_ITSAMJ2eeInstanceHostPartComponent();
  public ObjectName[] getSAP_ITSAMJ2eeInstanceHostedServicePortPartComponent();
}

//end of interface
