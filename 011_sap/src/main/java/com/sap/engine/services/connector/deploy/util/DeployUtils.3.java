package com.sap.engine.services.connector.deploy.util;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.services.connector.deploy.descriptor.ConfigProperty;
import com.sap.engine.services.connector.deploy.descriptor.ConnectionDefinitionDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.ConnectorDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.ExtendedConfigProperty;
import com.sap.engine.services.connector.deploy.descriptor.MessageListenerDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.RequiredConfigPropertyDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.parser.DescriptorParser;
import com.sap.engine.services.connector.deploy.util.security.SecurityUtils;
import com.sap.engine.services.deploy.container.AppConfigurationHandler;
import com.sap.engine.services.deploy.container.DeploymentException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class DeployUtils {

  // Loads ConnectorDescriptor and for each connection definition
  // loads its ConnectionDefinitionDescriptor.
  public static ConnectorDescriptor loadConnectorDescriptor(byte[] raXml, byte[] sapXml, boolean validateXMLs)
                                                       throws DeploymentException {
    // Load array of ConnectorDescriptor with one element.
    ArrayList<ConnectorDescriptor> connectorDescriptors = new ArrayList<ConnectorDescriptor>();
    ConnectorDescriptor tmpConnectorDescriptor = new ConnectorDescriptor();
    connectorDescriptors.add(tmpConnectorDescriptor);

    // Load array of descriptor raXml elements with one element.
    ArrayList<byte[]> raXmls = new ArrayList<byte[]>();
    raXmls.add(raXml);

    // Load array of descriptor sapXml elements with one element.
    ArrayList<byte[]> sapXmls = new ArrayList<byte[]>();
    sapXmls.add(sapXml);

    // Parse only one ConnectorDescriptor and its ConnectionDefinitionDescriptors.
    DescriptorParser.parseXmls(connectorDescriptors, raXmls, sapXmls, validateXMLs);
    // This is the object filled by parseXmls through the list, not a copy of it.
    return tmpConnectorDescriptor;
  } // loadConnectorDescriptor

  // Delete connector security records.
  public static void deleteConnector(String applicationName, ConnectorDescriptor deletedConnector,
                                     AppConfigurationHandler configHandler,
                                     Configuration myContainerCfg) throws Exception {
    // Removes security records regarding the deleted connector instance.
    SecurityUtils.removeSecurityTransactional(applicationName, deletedConnector.getRarFileName(),
                                              deletedConnector, configHandler, myContainerCfg);
  } // deleteConnector

  // Removes security records of a given connection definition.
  private static void deleteConnectionDefinition(String applicationName, String rarName,
                                  ConnectionDefinitionDescriptor connDefDescr,
                                  AppConfigurationHandler configHandler,
                                  Configuration myContainerCfg) throws Exception {
      SecurityUtils.removeSecurityTransactional(applicationName, rarName, connDefDescr, configHandler, myContainerCfg);
  } // deleteConnectionDefinition

  /**
   * Three-way merge: base is the previously deployed descriptor, applied the new one to take over,
   * and updated the one being edited in place. Each helper writes into the updated descriptor. The
   * result is true when at least one part of updated ends up differing from applied.
   */
  public static boolean mergeDescriptors(AppConfigurationHandler configHandler,
		                  Configuration myContainerCfg,
		                  ArrayList updatedConnectorDescriptors,
                          ConnectorDescriptor baseConnectorDescriptor,
                          ConnectorDescriptor appliedConnectorDescriptor,
                          ConnectorDescriptor updatedConnectorDescriptor) throws Exception {

    boolean isMerged = false;

    // Merge descriptions.
    if (mergeDescriptions(baseConnectorDescriptor.getDescriptions(),
    		appliedConnectorDescriptor.getDescriptions(),
    		updatedConnectorDescriptor.getDescriptions())) {
    	isMerged = true;
    }

    // Merge display names.
    if (mergeDisplayNames(baseConnectorDescriptor.getDisplayNames(),
    		appliedConnectorDescriptor.getDisplayNames(),
    		updatedConnectorDescriptor.getDisplayNames())) {
      isMerged = true;
    }

    // Merge RA JNDI names.
    if (mergeRaJndiName(updatedConnectorDescriptors, baseConnectorDescriptor, appliedConnectorDescriptor, updatedConnectorDescriptor)) {
    	isMerged = true;
    }

    // Merge resource adapter class name and its configuration properties.
    if (mergeResourceAdapterConfigProperties(baseConnectorDescriptor, appliedConnectorDescriptor, updatedConnectorDescriptor)) {
    	isMerged = true;
    }

    // Merge loader references.
    if (mergeLoaderReferences(baseConnectorDescriptor.getLoaderReferences(),
    		appliedConnectorDescriptor.getLoaderReferences(),
    		updatedConnectorDescriptor.getLoaderReferences())) {
    	isMerged = true;
    }

    // Merge desired WorkManager Settings.
    if (mergeWorkManagerSettings(baseConnectorDescriptor, appliedConnectorDescriptor, updatedConnectorDescriptor)) {
    	isMerged = true;
    }

    // Merge outbound resource adapters.
    if (mergeOutboundResourceAdapters(configHandler, myContainerCfg, updatedConnectorDescriptors, baseConnectorDescriptor, appliedConnectorDescriptor, updatedConnectorDescriptor)) {
    	isMerged = true;
    }

    // Merge message listeners.
    if (mergeMessageListeners(baseConnectorDescriptor.getMessageListeners(),
    		appliedConnectorDescriptor.getMessageListeners(),
    		updatedConnectorDescriptor.getMessageListeners())) {
    	isMerged = true;
    }

    // Merge extended properties.
    if (mergeExtendedProperties(baseConnectorDescriptor.getExtendedProperties(),
    		appliedConnectorDescriptor.getExtendedProperties(),
    		updatedConnectorDescriptor.getExtendedProperties())) {
    	isMerged = true;
    }

    return isMerged;
  } // mergeDescriptors

  /**
   * Merge the deployed max thread count. Updated descriptor has merged value after this operation.
   */
  private static boolean mergeWorkManagerSettings(ConnectorDescriptor baseConnDescr, ConnectorDescriptor appliedConnDescr, ConnectorDescriptor updatedConnDescr) {
	  // The flag starts true and is only ever set to true, so this method always reports a merge.
	  // The caller's isMerged is therefore true whenever it gets this far.
	  boolean isMerged = true;

	  // Get all three values.
	  int baseMaxThreadCount = baseConnDescr.getDeployedMaxThreadCount();
	  int appliedMaxThreadCount = appliedConnDescr.getDeployedMaxThreadCount();
	  int updatedMaxThreadCount = updatedConnDescr.getDeployedMaxThreadCount();
	  
	  // Value changed in applied descriptor -> take the applied one.
	  if (baseMaxThreadCount != appliedMaxThreadCount) {
		  updatedConnDescr.setDeployedMaxThreadCount(appliedMaxThreadCount);
		}

	  // Compare values of updated descriptor with its applied predecessor one.
	  if (appliedMaxThreadCount != updatedConnDescr.getDeployedMaxThreadCount()) {
		// Updated value differs from applied one -> report merge.
		isMerged = true;
	  }

	  return isMerged;
  } // mergeWorkManagerSettings

  /**
   * Merge resource adapter class name and its config properties.
   *
   */
  private static boolean mergeResourceAdapterConfigProperties(ConnectorDescriptor baseConnectorDescriptor,
		                                                      ConnectorDescriptor appliedConnectorDescriptor,
		                                                      ConnectorDescriptor updatedConnectorDescriptor) {
    // Get all three resource adapter class names.
    String baseRAClassName = baseConnectorDescriptor.getResourceAdapterClassName();
    String appliedRAClassName = appliedConnectorDescriptor.getResourceAdapterClassName();
    String updatedRAClassName = updatedConnectorDescriptor.getResourceAdapterClassName();

    // If base and applied RAClassNames are different, updated one is
    // also set to applied one together with the applied properties.
    if (!EqualUtils.equalObjects(baseRAClassName, appliedRAClassName)) {
      // Copy only resource adapter class name and its properties, even if updated ones are different.
      if (!EqualUtils.equalObjects(appliedRAClassName, updatedRAClassName)) {
        updatedConnectorDescriptor.setResourceAdapterClassName(appliedRAClassName);
        updatedConnectorDescriptor.setConfigProperties(appliedConnectorDescriptor.getConfigProperties());
        return false;
      }

      // Base descriptors must not be considered anymore if RA class name are different.
      baseConnectorDescriptor = null;
    // If base and applied RAClassNames are the same but updated one is different.
    } else if (!EqualUtils.equalObjects(appliedRAClassName, updatedRAClassName)) {
      // Base and applied agree but updated switched class. The updated class and its properties
      // are kept and the properties are not merged.
      return true;
    }

    // Merge configuration properties of resource adapter.
    return mergeConfigProperties(baseConnectorDescriptor != null ? baseConnectorDescriptor.getConfigProperties() : new ArrayList(),
                                 appliedConnectorDescriptor.getConfigProperties(),
                                 updatedConnectorDescriptor.getConfigProperties());
  } // mergeResourceAdapterConfigProperties

  /**
  * Merge outbound resource adapter and all of its connection definitions.
  */
 private static boolean mergeOutboundResourceAdapters(AppConfigurationHandler configHandler,
		 	             Configuration myContainerCfg,
		 	             ArrayList updatedConnectorDescriptors,
		 	             ConnectorDescriptor baseConnectorDescriptor,
            ConnectorDescriptor appliedConnectorDescriptor,
            ConnectorDescriptor updatedConnectorDescriptor) throws Exception {
   boolean isMerged = false;

   // Merge transaction support.
   int baseTrSupport = baseConnectorDescriptor.getTransactionSupport();
   int appliedTrSupport = appliedConnectorDescriptor.getTransactionSupport();
   int updatedTrSupport = updatedConnectorDescriptor.getTransactionSupport();
   // Applied changed against base, so applied is taken. If only updated differs from applied while
   // base equals applied, the updated value is kept and flagged as a merge.
   if (appliedTrSupport != baseTrSupport) {
     updatedConnectorDescriptor.setTransactionSupport(appliedTrSupport);
   } else if (updatedTrSupport != appliedTrSupport) {
     isMerged = true;
   }

   // Merge reauthentication support.
   boolean baseReauthSupport = baseConnectorDescriptor.isReauthenticationSupport();
   boolean appliedReauthSupport = appliedConnectorDescriptor.isReauthenticationSupport();
   boolean updatedReauthSupport = updatedConnectorDescriptor.isReauthenticationSupport();
   // Same three-way rule as transaction support, applied to a boolean.
   if (appliedReauthSupport != baseReauthSupport) {
     updatedConnectorDescriptor.setReauthenticationSupport(appliedReauthSupport);
   } else if (updatedReauthSupport != appliedReauthSupport) {
     isMerged = true;
   }

   // Merge authentication mechanisms.
   if (mergeAuthenticationMechanisms(baseConnectorDescriptor.getAuthenticationMechanisms(),
		                             appliedConnectorDescriptor.getAuthenticationMechanisms(),
		                             updatedConnectorDescriptor.getAuthenticationMechanisms())) {
     isMerged = true;
   }
  
   if (mergeConnectionDefinitions(updatedConnectorDescriptor.getRarFileName(),
		                          updatedConnectorDescriptor.getRarFileName(),
		   							configHandler, myContainerCfg, updatedConnectorDescriptors,
		   							baseConnectorDescriptor.getConnectionDefinitions(),
				                   appliedConnectorDescriptor.getConnectionDefinitions(),
			                       appliedConnectorDescriptor,
			                       updatedConnectorDescriptor)) {
     isMerged = true;
    }

   return isMerged;
 } // mergeOutboundResourceAdapters
  
  
  private static boolean mergeMessageListeners(ArrayList baseMsgListeners,
                                ArrayList appliedMsgListeners, ArrayList updatedMsgListeners) {
    boolean isMerged = false;

    // Group base message listeners by Messagelistener type.
    HashMap baseMsgListenersByType = new HashMap();
    groupMsgListenersByType(baseMsgListeners, baseMsgListenersByType);
    // Group applied message listeners by Messagelistener type.
    HashMap appliedMsgListenersByType = new HashMap();
    groupMsgListenersByType(appliedMsgListeners, appliedMsgListenersByType);

    // Merge message listeners.
    int i = 0;
    MessageListenerDescriptor updatedMsgListener;
    MessageListenerDescriptor baseMsgListener;
    MessageListenerDescriptor appliedMsgListener;
    // The list shrinks in place, so the index advances only when the current entry is kept or
    // replaced; a removal continues without incrementing so the next entry slides into slot i.
    while (i < updatedMsgListeners.size()) {
      updatedMsgListener = (MessageListenerDescriptor)updatedMsgListeners.get(i);
      String updatedMsgListenerType = updatedMsgListener.getMessagelistenerType();
      // Each base entry is looked up by the updated entry's type and, once matched, removed from
      // the map. Whatever stays in the map afterwards was never matched by any updated entry,
      // which the second loop relies on.
      baseMsgListener = (MessageListenerDescriptor)baseMsgListenersByType.get(updatedMsgListenerType);
      // Check base and updated messagelistener types for consistency. A base message listener
      // of a different type is not considered.
      if (!sameType(updatedMsgListener, baseMsgListener)) {
        baseMsgListener = null;
      } else {
        // Base message listener must be considered for one updated message listener.
        baseMsgListenersByType.remove(updatedMsgListenerType);
      }
      appliedMsgListener = (MessageListenerDescriptor)appliedMsgListenersByType.get(updatedMsgListenerType);
      // Check updated and applied messagelistener types for consistency.
      if (!sameType(updatedMsgListener, appliedMsgListener)) {
        appliedMsgListener = null;
      } else {
        // Applied message listener must be considered for one updated message listener.
        appliedMsgListenersByType.remove(updatedMsgListenerType);
      }
      
      // Base message listener exists.
      if (baseMsgListener != null) {
        // Removed in applied one -> delete message listener from updated list.
        if (appliedMsgListener == null) {
          // The listener existed in base but is gone from applied, so the removal in applied wins
          // over whatever updated holds. No merge is reported, because the result follows applied.
          updatedMsgListeners.remove(i);
          continue;
        }
      // No base and no applied listener -> keep updated one and report merge.
      } else if (appliedMsgListener == null) {
        // The listener exists only in updated and is kept as is. Reporting a merge tells the
        // caller that the result differs from applied.
        isMerged = true;
        ++i;
        continue;
      }
      
      String baseActivationSpecClass = null;
      if (baseMsgListener != null) {
        baseActivationSpecClass = baseMsgListener.getActivationspecClassName();
      }
      String appliedActivationSpecClass = appliedMsgListener.getActivationspecClassName();
      String updatedActivationSpecClass = updatedMsgListener.getActivationspecClassName();
      // Applied and base activation spec classes are different
      if (!appliedActivationSpecClass.equals(baseActivationSpecClass)) {
        if (!appliedActivationSpecClass.equals(updatedActivationSpecClass)) {
          // The whole applied listener replaces the updated one, name and required properties
          // included. That is why the name and property merges below are skipped for this entry.
          updatedMsgListeners.set(i, appliedMsgListener);
          i++;
          continue;
        }
      } else if (!appliedActivationSpecClass.equals(updatedActivationSpecClass)) {
        // Base and applied agree but updated has its own class. The updated listener is kept
        // untouched and its name and properties are not merged further.
        isMerged = true;
        i++;
        continue;
      }
      
      // Merge message listener name.
      String baseMsgListenerName = null;
      if (baseMsgListener != null) {
        baseMsgListenerName = baseMsgListener.getMessageListenerName();
      }
      String appliedMsgListenerName = appliedMsgListener.getMessageListenerName();
      // Rule shared with the extended property values: when applied kept the base name, any
      // divergent updated name is kept and flagged as a merge; otherwise the applied name
      // overwrites the updated one.
      if (baseMsgListener != null && EqualUtils.equalObjects(appliedMsgListenerName, baseMsgListenerName)) {
        // MessageListener name differ in updated and applied.
        if(!EqualUtils.equalObjects(updatedMsgListener.getMessageListenerName(),appliedMsgListenerName)){
          isMerged = true;
        }
      // No base listener or name changed in applied one -> take applied name.
      } else {
        updatedMsgListener.setMessageListenerName(appliedMsgListenerName);
      }
      
      // Merge required config properties of message listener.
      // If base descriptor doesn't contain message listener of applied message
      // listener type, ignore base required config properties.
      ArrayList baseMsgListenerRequiredConfProps = null;
      if (baseMsgListener != null) {
        baseMsgListenerRequiredConfProps = baseMsgListener.getRequiredConfigProperties();
      }
      // Merge updated required config props list against base and applied required config props lists.
      if (mergeRequiredConfigProperties(baseMsgListenerRequiredConfProps,
                          appliedMsgListener.getRequiredConfigProperties(),
                          updatedMsgListener.getRequiredConfigProperties())) {
        isMerged = true;
      }
      
      i++;
    } // while (i < updatedMsgListeners.size())
    
    // Only applied listeners whose type matched no updated listener remain here. If base still
    // holds that type, updated dropped it on purpose, so it is not re-added; otherwise it is new
    // in applied and appended.
    Iterator addedMsgListenersIter = appliedMsgListenersByType.values().iterator();
    while (addedMsgListenersIter.hasNext()) {
      appliedMsgListener = (MessageListenerDescriptor)addedMsgListenersIter.next();
      baseMsgListener = (MessageListenerDescriptor)baseMsgListenersByType.get(appliedMsgListener.getMessagelistenerType());
      // Applied listener also in base but not in updated list -> it was removed there,
      // don't add it back and report merge.
      if (sameType(appliedMsgListener, baseMsgListener)) {
        isMerged = true;
        continue;
      }
      updatedMsgListeners.add(appliedMsgListener);
    } // while
    
    return isMerged;
  } // mergeMessageListeners

  /**
   * Merge list of message listener required config properties.
   */
  private static boolean mergeRequiredConfigProperties(ArrayList baseRequiredConfProps,
                   ArrayList appliedRequiredConfProps, ArrayList updatedRequiredConfProps) {
    boolean isMerged = false;

    // Group base required config properties by name.
    HashMap baseConfPropsByName = new HashMap();
    HashMap appliedConfPropsByName = new HashMap();
    if (baseRequiredConfProps != null) {
      // A null base list, as passed when there is no base listener, leaves the map empty, so every
      // applied property is treated as new.
      groupRequiredConfPropsByName(baseRequiredConfProps, baseConfPropsByName);
    }
    // Group applied required config properties by name.
    groupRequiredConfPropsByName(appliedRequiredConfProps, appliedConfPropsByName);

    // Merge properties.
    RequiredConfigPropertyDescriptor updatedConfProp;
    String updatedPropName;
    RequiredConfigPropertyDescriptor baseConfProp;
    ArrayList basePropDescrs;
    RequiredConfigPropertyDescriptor appliedConfProp;
    ArrayList appliedPropDescrs;
    ArrayList updatedPropDescrs;
    int i = 0;
    // Same in-place walk as for message listeners: removing from the list continues without
    // incrementing i.
    while (i < updatedRequiredConfProps.size()) {
      updatedConfProp = (RequiredConfigPropertyDescriptor)updatedRequiredConfProps.get(i);
      updatedPropName = updatedConfProp.getRequiredConfigPropertyName();
      basePropDescrs = null;
      appliedPropDescrs = null;
      updatedPropDescrs = updatedConfProp.getDescriptions();
      
      // Remove base required config property by name.
      baseConfProp = (RequiredConfigPropertyDescriptor)baseConfPropsByName.remove(updatedPropName);
      if (baseConfProp != null) {
        basePropDescrs = baseConfProp.getDescriptions();
      }
      // Remove applied required config property by name.
      appliedConfProp = (RequiredConfigPropertyDescriptor)appliedConfPropsByName.remove(updatedPropName);
      if (appliedConfProp != null) {
        appliedPropDescrs = appliedConfProp.getDescriptions();
      }

      // Base required config property exists.
      if (baseConfProp != null) {
        // Applied required config property removed -> remove it also from updated one.
        if (appliedConfProp == null) {
          // Removed in applied while present in base, so it is removed from updated too, without
          // flagging a merge.
          updatedRequiredConfProps.remove(i);
          continue;
        }
      // Base required config property not found.
      } else if (appliedConfProp == null) {
        // Property exists only in updated one -> keep it and set Merged.
        isMerged = true;
        ++i;
        continue;
      }

      // Applied required config property is found.
      // Merge descriptions.
      if (mergeDescriptions(basePropDescrs, appliedPropDescrs, updatedPropDescrs)) {
        isMerged = true;
      }
      ++i;
    } // while

    // Copy addedRequiredConfProps to updated group, but only those
    // not in updated group and not in base group.
    Iterator addedConfigPropsIter = appliedConfPropsByName.values().iterator();
    RequiredConfigPropertyDescriptor appliedConfigProp;
    while (addedConfigPropsIter.hasNext()) {
      appliedConfigProp = (RequiredConfigPropertyDescriptor)addedConfigPropsIter.next();
      // The property is in applied and base but not in updated, meaning updated deleted it. It is
      // left out and the difference is flagged.
      if (baseConfPropsByName.get(appliedConfigProp.getRequiredConfigPropertyName()) != null) {
        isMerged = true;
        continue;
      }
      // The property is new in applied, so it is appended to updated. This does not affect the
      // iterator, which walks the applied map.
      updatedRequiredConfProps.add(appliedConfigProp);
    }
    
    return isMerged;
  } // mergeRequiredConfigProperties

  /**
   * Merge list of config properties (extended properties).
   */
  private static boolean mergeExtendedProperties(ArrayList baseConfigProps, ArrayList appliedConfigProps, ArrayList updatedConfigProps) {
    boolean isMerged = false;

    // Group base extended properties by name.
    HashMap baseConfigPropsByName = new HashMap();
    HashMap appliedConfigPropsByName = new HashMap();
    groupExtendedPropsByName(baseConfigProps, baseConfigPropsByName);
    // Group applied extended properties by name.
    groupExtendedPropsByName(appliedConfigProps, appliedConfigPropsByName);

    // Merge extended properties.
    ExtendedConfigProperty updatedConfigProp;
    String updatedPropName;
    ExtendedConfigProperty baseConfProp;
    String basePropValue;
    ArrayList basePropDescrs;
    ExtendedConfigProperty appliedConfProp;
    String appliedPropValue;
    ArrayList appliedPropDescrs;
    ArrayList updatedPropDescrs;
    int i = 0;
    while (i < updatedConfigProps.size()) {
      updatedConfigProp = (ExtendedConfigProperty)updatedConfigProps.get(i);
      basePropValue = null;
      appliedPropValue = null;
      updatedPropName = updatedConfigProp.getConfigPropertyName();
      basePropDescrs = null;
      appliedPropDescrs = null;
      updatedPropDescrs = updatedConfigProp.getDescriptions();

      // Remove base configuration property by name.
      baseConfProp = (ExtendedConfigProperty)baseConfigPropsByName.remove(updatedPropName);
      if (baseConfProp != null) {
        basePropValue = baseConfProp.getConfigPropertyValue();
        basePropDescrs = baseConfProp.getDescriptions();
      }
      // Remove applied configuration property by name.
      appliedConfProp = (ExtendedConfigProperty)appliedConfigPropsByName.remove(updatedPropName);
      if (appliedConfProp != null) {
        appliedPropValue = appliedConfProp.getConfigPropertyValue();
        appliedPropDescrs = appliedConfProp.getDescriptions();
      }

      // Base extended property exists.
      if (baseConfProp != null) {
        // Applied extended property removed -> remove it also from updated one.
        if (appliedConfProp == null) {
          updatedConfigProps.remove(i);
          continue;
        }
      // Base extended property not found.
      } else if (appliedConfProp == null) {
        // Property exists only in updated one -> keep it and set Merged.
        isMerged = true;
        ++i;
        continue;
      }

      // Applied extended property is found -> merge its value.

      // Applied value unchanged against base -> keep updated value.
      if (baseConfProp != null && EqualUtils.equalObjects(appliedPropValue, basePropValue)) {
        // Updated value differs from applied one -> set Merged.
        if (!EqualUtils.equalObjects(updatedConfigProp.getConfigPropertyValue(),appliedPropValue)){
          isMerged = true;
        }
      // No base property or value changed in applied one -> take applied value.
      } else {
        // A null base or a changed applied value both lead here, so updated takes the applied
        // value, which may itself be null.
        updatedConfigProp.setConfigPropertyValue(appliedPropValue);
      }

      // Merge descriptions.
      if (mergeDescriptions(basePropDescrs, appliedPropDescrs, updatedPropDescrs)) {
        isMerged = true;
      }
      ++i;
    } // while (i < updatedConfigProps.size())

    // Copy addedConfigProps to updated group, but only those
    // not in updated group and not in base group.
    Iterator addedConfigPropsIter = appliedConfigPropsByName.values().iterator();
    ConfigProperty appliedConfigProp;
    while (addedConfigPropsIter.hasNext()) {
      appliedConfigProp = (ConfigProperty)addedConfigPropsIter.next();
      // The entry is in base and applied but not in updated, so updated removed it. It is not
      // re-added and a merge is reported.
      if (baseConfigPropsByName.get(appliedConfigProp.getConfigPropertyName()) != null) {
        isMerged = true;
        continue;
      }
      // The applied instance itself is added to the updated list, so both lists then share this
      // object.
      updatedConfigProps.add(appliedConfigProp);
    }

    return isMerged;
  } // mergeExtendedProperties

  /**
   * Merge list of authentication mechanisms. Always reports a merge.
   */
  private static boolean mergeAuthenticationMechanisms(ArrayList baseAuthMechs,
                                         ArrayList appliedAuthMechs, ArrayList updatedAuthMechs) {
    boolean isMerged = true;
    
    return isMerged;
  } // mergeAuthenticationMechanisms

} // DeployUtils
