/*
 * Turns ITSAM management settings objects into JMS Connector descriptors, builds the MBean
 * wrappers that expose an application's connection factories, destinations and SAF agents,
 * produces action status objects, and checks descriptors against the other resources of their
 * application. The three convert methods each read a settings object, reject missing mandatory
 * names with IllegalArgumentException, and pick a provider descriptor by the getSAPType value. All
 * three share fillProperties for key/value lists. createMBeanWrapper reads the cimclass key of an
 * ObjectName and hands off to one builder per class, and each builder looks up the application
 * through the ITSAMJmsManager and wraps the matching descriptor. The validate methods switch on
 * the same provider type numbers the converters store. All methods are static, and the only shared
 * state is the single Ok status object.
 */
package com.sap.engine.services.jmsconnector.container.jmx;

import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeActionStatus;
import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSConnectionFactoryReferenceSettings;
import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSConnectionFactoryReferenceWrapperAdapter;
import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSDestinationReferenceSettings;
import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSDestinationReferenceWrapper;
import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSExternalDestinationProviderDescriptorSettings;
import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSJNDIProviderDescriptorSettings;
import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSLocalDestinationProviderDescriptorSettings;
import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSObjectFactoryDescriptorSettings;
import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSResourceReferenceManagementServiceWrapperAdapter;
import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSSAPLocalProviderDescriptorSettings;
import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSSJODestinationProviderDescriptorSettings;
import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSSJOFactoryProviderDescriptorSettings;
import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSSafAgentLocalInfoSettings;
import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSSafAgentReference;
import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSSafAgentReferenceSettings;
import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSSafAgentReferenceWrapper;
import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSSafAgentRemoteDestinationReferenceSettings;
import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSSafAgentRemoteInfoSettings;
import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeProperty;
import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ApplicationDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ConfigProperties;
import com.sap.engine.services.jmsconnector.admin.descriptor.ExtendedConnectionFactoryDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ExtendedDestinationDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ExternalDestinationProviderDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.JndiProviderDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.LocalDestinationProviderDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ObjectFactoryProviderDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.SJODestinationProviderDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.SJOFactoryProviderDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.SafAgentDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.SapLocalProviderDescriptor;
import com.sap.engine.services.jmsconnector.container.SAFAgentUtils;
import com.sap.engine.services.jmsconnector.container.Utils;
import com.sap.engine.services.jmsconnector.container.Verifier;
import com.sap.engine.services.jmsconnector.container.utils.Strings;
import com.sap.engine.services.jmsconnector.exceptions.JMSConnectorException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.management.ObjectName;

/**
 * This class provides some utility methods for the ITSAM JMS Manager,
 * including: conversion of ITSAM settings to JMS Connector descriptor objects;
 * creation of dynamic MBean wrappers for the ITSAM objects;
 * validating the settings of a resource within one application;
 * etc
 */
public abstract class ITSAMUtils extends ObjectNameUtils {

  /**
   * One status instance built once and handed out by createOkStatus; every caller gets this same
   * object, so a change made to it through one caller is seen by all later callers.
   */
  private static final SAP_ITSAMJ2eeActionStatus OK_STATUS = new SAP_ITSAMJ2eeActionStatus();

  static{
    // The code is set once when the class loads, before any caller can obtain the instance through
    // createOkStatus.
    OK_STATUS.setCode("Ok");
  }


    /**
     * Builds a destination descriptor from ITSAM settings. The name is required and trimmed, and
     * the getSAPType value selects the provider descriptor (0 local, 1 external, 2 SJO) and is
     * copied as the provider type. Properties and an optional description follow. Any other type
     * raises RuntimeException; a missing mandatory field raises IllegalArgumentException and the
     * partly filled descriptor is never returned.
     */
    public static ExtendedDestinationDescriptor convertCompositeDataToDestinationDescriptor(SAP_ITSAMJ2eeJMSDestinationReferenceSettings destinationSettings) {
        ExtendedDestinationDescriptor descriptor = new ExtendedDestinationDescriptor();

        String name = destinationSettings.getDestinationName();
        // A null name is rejected before anything else is read; an empty or blank name passes and
        // is stored as an empty string after trim.
        if (name == null) {
            throw new IllegalArgumentException("destinationName can not be null.");
        }
        descriptor.setDestinationName(name.trim());

        // The type value is copied as it is, with no null check or trimming unlike the name.
        descriptor.setType(destinationSettings.getType());

        int sapType = destinationSettings.getSAPType();
        switch (sapType) {
        case 0:
            SAP_ITSAMJ2eeJMSLocalDestinationProviderDescriptorSettings localDestinationSettings = destinationSettings.getLocalDescriptor();
            LocalDestinationProviderDescriptor localProviderDescriptor = new LocalDestinationProviderDescriptor();
            final String virtualProviderName = localDestinationSettings.getVirtualProviderName();
            // A null or empty virtual provider name falls back to the provider called "default"; a
            // name of only spaces is not empty and is kept as given.
            if(virtualProviderName != null && !"".equals(virtualProviderName)) {
              localProviderDescriptor.setVirtualProvider(virtualProviderName);
            }else{
              localProviderDescriptor.setVirtualProvider("default");
            }
            descriptor.setProviderType(0);
            descriptor.setProviderDescriptor(localProviderDescriptor);
            break;
        case 1:
            // External destinations point at a connection factory by name;
            // validateExternalDestinationProviderDescriptor later requires that factory to be a
            // type 1 factory of the same application.
            SAP_ITSAMJ2eeJMSExternalDestinationProviderDescriptorSettings externalProviderDescriptorCD = destinationSettings.getExternalDescriptor();
            String linkFactoryName = externalProviderDescriptorCD.getLinkedConnectionFactory();
            if (linkFactoryName == null) {
                throw new IllegalArgumentException("linkConnectionFactory can not be null.");
            }
            // User name and password are optional; each is trimmed and set only when present, so a
            // null leaves the provider descriptor's own value untouched.
            String userName = externalProviderDescriptorCD
                .getUserName();
            String password = externalProviderDescriptorCD
                .getPassword();
            ExternalDestinationProviderDescriptor externalProviderDescriptor = new ExternalDestinationProviderDescriptor();
            externalProviderDescriptor.setLinkConnectionFactory(linkFactoryName.trim());
            if (userName != null) {
                externalProviderDescriptor.setUserName(userName.trim());
            }
            if (password != null) {
                externalProviderDescriptor.setPassword(password.trim());
            }
            // The linked destination name, when present, is stored as given without trimming.
            String linkDestinationName = externalProviderDescriptorCD.getLinkedDestination();
            if (linkDestinationName != null) {
              externalProviderDescriptor.setLinkDestinationName(linkDestinationName);
            }
            descriptor.setProviderType(1);
            descriptor.setProviderDescriptor(externalProviderDescriptor);
            break;
        case 2:
            SAP_ITSAMJ2eeJMSSJODestinationProviderDescriptorSettings sjoProviderDescriptorCD = destinationSettings.getSJODescriptor();
            String sjoFileName = sjoProviderDescriptorCD.getSJOFileName();
            byte[] sjoFileContent = sjoProviderDescriptorCD.getSJOFileContent();
            String library = sjoProviderDescriptorCD.getLibraryName();
            SJODestinationProviderDescriptor providerDescriptor = new SJODestinationProviderDescriptor();
            // Provider type and descriptor are attached before the file name check, but since that
            // check throws, no caller receives a descriptor without an SJO file name.
            descriptor.setProviderType(2);
            descriptor.setProviderDescriptor(providerDescriptor);
            if (sjoFileName == null){
              throw new IllegalArgumentException("SJO file name can not be null.");
            }
            providerDescriptor.setSjoFileName(sjoFileName.trim());
            // The file bytes are passed through as given and may be null; only the file name is
            // mandatory.
            providerDescriptor.setSjoFile(sjoFileContent);
            if(library != null){
              providerDescriptor.setLibraryName(library.trim());
            }
            break;
        default:
            // Reached for any type other than 0, 1 or 2; for example 3 gives the message "Unknown
            // destination type: 3".
            throw new RuntimeException("Unknown destination type: " + sapType);
        }

        // Generic properties are added only after the provider part is complete; a null array adds
        // nothing.
        fillProperties(descriptor.getConfigProperties(), destinationSettings.getProperties());

        // The description is optional and trimmed; when null the descriptor keeps whatever value
        // it was created with.
        String description = destinationSettings.getDescription();
        if (description != null) {
          descriptor.setDescription(description.trim());
        }

        return descriptor;
    }

    /**
     * Copies each ITSAM property into the target ConfigProperties with trimmed name and value, in
     * array order. A null array is a no-op. A null name or value throws IllegalArgumentException
     * at that element, leaving the properties before it already set on the target. The description
     * is optional and decides whether the two-argument or three-argument setter is used.
     */
    private static void fillProperties(ConfigProperties configProperties, SAP_ITSAMJ2eeProperty[] properties) {
        if (properties != null) {
            for (int i = 0; i < properties.length; i++) {
                SAP_ITSAMJ2eeProperty property = properties[i];
                // For example a property named " host " with value " a " is stored as key "host"
                // with value "a".
                String key = property.getName();
                if (key == null) {
                    throw new IllegalArgumentException("key can not be null.");
                }
                String value = property.getValue();
                if (value == null) {
                    throw new IllegalArgumentException("value can not be null.");
                }
                String description = property.getDescription();
                if (description != null) {
                    configProperties.setConfigProperty(key.trim(), value.trim(),
                        description.trim());
                } else {
                    configProperties.setConfigProperty(key.trim(), value.trim());
                }
            }
        }
    }

    /**
     * Builds a connection factory descriptor: a trimmed mandatory name, then one provider
     * descriptor chosen by the getSAPType value (0 SAP local, 1 JNDI, 2 object factory, 3 SJO)
     * with the same number stored as provider type. Aliases, generic properties, description and
     * client ID follow. Unknown types throw RuntimeException and missing mandatory names throw
     * IllegalArgumentException.
     */
    public static ExtendedConnectionFactoryDescriptor convertCompositeDataToFactoryDescriptor(SAP_ITSAMJ2eeJMSConnectionFactoryReferenceSettings factorySettings) {
        ExtendedConnectionFactoryDescriptor descriptor = new ExtendedConnectionFactoryDescriptor();

        String factoryName = factorySettings.getFactoryName();
        if (factoryName == null) {
            throw new IllegalArgumentException("factoryName can not be null.");
        }
        descriptor.setFactoryName(factoryName.trim());

        int sapType = factorySettings.getSAPType();
        switch (sapType) {
        case 0:
            SAP_ITSAMJ2eeJMSSAPLocalProviderDescriptorSettings localProviderDescriptor = factorySettings.getSAPLocalDescriptor();
            descriptor.setProviderType(0);
            SapLocalProviderDescriptor providerDescriptor = new SapLocalProviderDescriptor();
            // The JMS type serves both as an index into ExtendedConnectionFactoryDescriptor.TYPES
            // and as the factory type number, so it must lie between 0 and TYPES.length - 1; any
            // other value ends in ArrayIndexOutOfBoundsException.
            int jmsFactoryType = localProviderDescriptor.getJMSType();
            providerDescriptor.setType(ExtendedConnectionFactoryDescriptor.TYPES[jmsFactoryType]);
            descriptor.setFactoryType(jmsFactoryType);
            final String providerName = localProviderDescriptor.getVirtualProviderName();
            // A null or empty virtual provider name maps to "default", the same rule as for local
            // destinations.
            if( (providerName == null) || ("".equals(providerName)) ){
              providerDescriptor.setVirtualProvider("default");
            }else{
              providerDescriptor.setVirtualProvider(providerName);
            }
            descriptor.setProviderDescriptor(providerDescriptor);
            break;
        case 1:
            SAP_ITSAMJ2eeJMSJNDIProviderDescriptorSettings jndiProviderDescriptorCD = factorySettings.getJNDIDescriptor();
            JndiProviderDescriptor jndiProviderDescriptor = new JndiProviderDescriptor();
            descriptor.setProviderType(1);
            descriptor.setProviderDescriptor(jndiProviderDescriptor);

            // Properties are filled before the initial context factory check so that a value
            // supplied by the caller wins over the default set below.
            fillProperties(jndiProviderDescriptor.getConfigProperties(), jndiProviderDescriptorCD.getProperties());
            // Only when no "java.naming.factory.initial" property was given is the fixed server
            // JNDI factory class put in, with an info trace when info level is on.
            if(null == jndiProviderDescriptor.getConfigProperties().getConfigProperty("java.naming.factory.initial")){
              if(JMSConnectorResourceAccessor.itsamLocation.beInfo()){
                JMSConnectorResourceAccessor.itsamLocation.infoT("ITSAMUtils.convertCompositeDataToFactoryDescriptor(SAP_ITSAMJ2eeJMSConnectionFactoryReferenceSettings)", "Going to set default initial context factory name because none is provided explicitly", new Object[0]);
              }
              jndiProviderDescriptor.getConfigProperties().setConfigProperty("java.naming.factory.initial","com.sap.engine.services.jndi.InitialContextFactoryImpl");
            }
            // The link factory name is the only mandatory JNDI field; user, password and library
            // are optional and trimmed when present.
            String linkFactoryName = jndiProviderDescriptorCD.getLinkFactoryName();
            if (linkFactoryName == null) {
                throw new IllegalArgumentException("linkFactoryName can not be null.");
            }
            jndiProviderDescriptor.setLinkFactoryName(linkFactoryName.trim());
            String userName = jndiProviderDescriptorCD.getUserName();
            if (userName != null) {
                jndiProviderDescriptor.setUserName(userName.trim());
            }
            String password = jndiProviderDescriptorCD.getPassword();
            if (password != null) {
                jndiProviderDescriptor.setPassword(password.trim());
            }
            String libraryName = jndiProviderDescriptorCD.getLibraryName();
            if (libraryName != null) {
                jndiProviderDescriptor.setLibraryName(libraryName.trim());
            }
            break;
        case 2:
            // Both the object factory class name and the class name are required; properties,
            // user, password and library are optional.
            SAP_ITSAMJ2eeJMSObjectFactoryDescriptorSettings objectProviderDescriptorCD = factorySettings.getObjectFactoryDescriptor();
            ObjectFactoryProviderDescriptor objectProviderDescriptor = new ObjectFactoryProviderDescriptor();
            descriptor.setProviderType(2);
            descriptor.setProviderDescriptor(objectProviderDescriptor);

            String objectFactoryClassName = objectProviderDescriptorCD.getObjectFactoryClassName();
            if (objectFactoryClassName == null) {
                throw new IllegalArgumentException(
                    "objectFactoryClassName can not be null.");
            }
            objectProviderDescriptor.setObjectFactoryClassName(objectFactoryClassName.trim());
            String className = objectProviderDescriptorCD.getClassName();
            if (className == null) {
                throw new IllegalArgumentException("className can not be null.");
            }
            objectProviderDescriptor.setClassName(className.trim());
            fillProperties(objectProviderDescriptor.getConfigProperties(), objectProviderDescriptorCD.getProperties());
            // The userName, password and libraryName variables declared in the JNDI case are
            // reused here, because all cases of one switch share a scope; each is reassigned
            // before it is read.
            userName = objectProviderDescriptorCD.getUserName();
            if (userName != null) {
                objectProviderDescriptor.setUserName(userName.trim());
            }
            password = objectProviderDescriptorCD.getPassword();
            if (password != null) {
                objectProviderDescriptor.setPassword(password.trim());
            }
            libraryName = objectProviderDescriptorCD.getLibraryName();
            if (libraryName != null) {
                objectProviderDescriptor.setLibraryName(libraryName.trim());
            }
            break;
        case 3:
            SAP_ITSAMJ2eeJMSSJOFactoryProviderDescriptorSettings sjoProviderDescriptorCD = factorySettings.getSJODescriptor();
            SJOFactoryProviderDescriptor sjoProviderDescriptor = new SJOFactoryProviderDescriptor();
            descriptor.setProviderType(3);
            descriptor.setProviderDescriptor(sjoProviderDescriptor);

            // As with SJO destinations, only the file name is required; the bytes are passed
            // through unchecked.
            String sjoFileName = sjoProviderDescriptorCD.getSJOFileName();
            if (sjoFileName == null){
              throw new IllegalArgumentException("SJO file name can not be null.");
            }
            sjoProviderDescriptor.setSjoFileName(sjoFileName.trim());
            byte[] sjoFileContent = sjoProviderDescriptorCD.getSJOFileContent();
            sjoProviderDescriptor.setSjoFile(sjoFileContent);

            userName = sjoProviderDescriptorCD.getUserName();
            if (userName != null) {
              sjoProviderDescriptor.setUserName(userName.trim());
            }
            password = sjoProviderDescriptorCD.getPassword();
            if (password != null) {
              sjoProviderDescriptor.setPassword(password.trim());
            }
            libraryName = sjoProviderDescriptorCD.getLibraryName();
            if (libraryName != null) {
              sjoProviderDescriptor.setLibraryName(libraryName.trim());
            }
            break;
        default:
            // Any type outside 0 to 3 ends here; for example 4 gives "Unknown factory type: 4".
            throw new RuntimeException("Unknown factory type: " + sapType);
        }

        // A null alias array becomes an empty list, so this method never sets null aliases.
        descriptor.setAliases(arrayToList(factorySettings.getAliases()));
        fillProperties(descriptor.getConfigProperties(), factorySettings.getProperties());

        String description = factorySettings.getDescription();
        if (description != null) {
          descriptor.setDescription(description.trim());
        }

        // The client ID is stored trimmed only when it has non-blank content; for example "  " is
        // skipped while " c1 " becomes "c1".
        String clientId = factorySettings.getClientID();
        if(null != clientId && !"".equals(clientId.trim())) {
          descriptor.setClientID(clientId.trim());
        }

        return descriptor;
    }

    /**
     * Builds a SAF agent descriptor. Only the name is mandatory and trimmed; description and
     * message selector default to an empty string and are otherwise kept untrimmed. Local info
     * supplies the destination and factory names plus properties. Remote info supplies the remote
     * destination name, its bind-in-local-naming flag and properties, and the agent's own
     * properties are filled last. The local and remote info settings objects are read without null
     * checks, so both must be present.
     */
    public static SafAgentDescriptor convertCompositeDataToSafAgentDescriptor(SAP_ITSAMJ2eeJMSSafAgentReferenceSettings safAgentSettings){
      final SafAgentDescriptor safAgentDescriptor = new SafAgentDescriptor();

      final String safAgentName = safAgentSettings.getName();
      if (safAgentName == null) {
        throw new IllegalArgumentException("SAF agent's name can not be null.");
      }
      safAgentDescriptor.setName(safAgentName.trim());

      final String safAgentDescription = safAgentSettings.getDescription();
      safAgentDescriptor.setDescription((safAgentDescription != null) ? (safAgentDescription) : (""));

      final String safAgentMessageSelector = safAgentSettings.getMessageSelector();
      safAgentDescriptor.setMessageSelector((safAgentMessageSelector != null) ? (safAgentMessageSelector) : (""));

      final SAP_ITSAMJ2eeJMSSafAgentLocalInfoSettings safAgentLocalInfoSettings = safAgentSettings.getLocalInfo();
      // The local info descriptor is taken from the agent descriptor and filled in place; nothing
      // new is created or attached here.
      final SafAgentDescriptor.SafAgentLocalInfoDescriptor safAgentLocalInfoDescriptor = safAgentDescriptor.getSafAgentLocalInfoDescriptor();
      // Destination and factory names are copied as given, without null checks or trimming; the
      // resource check for them happens later in validateSafAgentDescriptor.
      safAgentLocalInfoDescriptor.setDestinationName(safAgentLocalInfoSettings.getDestinationNameRef());
      safAgentLocalInfoDescriptor.setFactoryName(safAgentLocalInfoSettings.getFactoryNameRef());
      fillProperties(safAgentLocalInfoDescriptor.getConfigProperties(), safAgentLocalInfoSettings.getProperties());

      final SAP_ITSAMJ2eeJMSSafAgentRemoteInfoSettings safAgentRemoteInfoSettings = safAgentSettings.getRemoteInfo();
      // The remote destination name and the bind-in-local-naming flag both come from this one
      // nested remote destination reference settings object.
      final SAP_ITSAMJ2eeJMSSafAgentRemoteDestinationReferenceSettings safAgentRemoteDestinationReferenceSettings = safAgentRemoteInfoSettings.getDestinationNameRef();
      SafAgentDescriptor.SafAgentRemoteInfoDescriptor safAgentRemoteInfoDescriptor = safAgentDescriptor.getSafAgentRemoteInfoDescriptor();
      safAgentRemoteInfoDescriptor.setDestinationName(safAgentRemoteDestinationReferenceSettings.getDestinationNameRef());
      fillProperties(safAgentRemoteInfoDescriptor.getConfigProperties(), safAgentRemoteInfoSettings.getProperties());
      SafAgentDescriptor.SafAgentRemoteDestinationInfoDescriptor safAgentRemoteDestinationInfoDescriptor = safAgentRemoteInfoDescriptor.getSafAgentRemoteDestinationInfoDescriptor();
      // The flag goes to the remote destination info descriptor nested inside the remote info
      // descriptor, not to the remote info descriptor itself.
      boolean isBindInLocalNaming = safAgentRemoteDestinationReferenceSettings.getIsBindInLocalNaming();
      safAgentRemoteDestinationInfoDescriptor.setBindInLocalNaming(isBindInLocalNaming);

      //The SAF agent's own properties are put to the SAF agent descriptor too
      fillProperties(safAgentDescriptor.getConfigProperties(),
			safAgentSettings.getProperties());

      return safAgentDescriptor;
    }


    /**
     * Copies an array into a new ArrayList sized to the array length, keeping order; a null array
     * yields an empty list instead of null. For example {"a", "b"} gives [a, b] and null gives [].
     * Null elements are copied as they are.
     */
    public static <T> ArrayList<T> arrayToList(T[] data) {
        if (data == null) {
            return new ArrayList<T>();
        }
        ArrayList<T> result = new ArrayList<T>(data.length);
        for (int i = 0; i < data.length; i++) {
            result.add(data[i]);
        }
        return result;
    }

    //-----------------------------------------------------------------------//

    /**
     * Creates the appropriate Modelled MBean Wrapper
     * for the ITSAM MBeans belonging to the JMS Connector.
     *
     * @param jmsObjectName - ObjectName of the JMS Connector ITSAM MBean
     * @param jmsManager - ITSAM JMS Manager for the creation of the Wrapper
     * @return - the created ModelledMBeanWrapper; null if no such jmsObjectName is supported
     * @throws Exception
     */
  public static Object createMBeanWrapper(final ObjectName jmsObjectName, ITSAMJmsManager jmsManager) throws Exception{
    Object mBeanWrapper = null;

    // The cimclass key of the ObjectName decides which wrapper is built; if the key is absent this
    // is null.
    final String cimclass = jmsObjectName.getKeyProperty("cimclass");

    // The inherited check drops ObjectNames not meant for this connector before any class-specific
    // lookup, and such names yield null.
    if(!isRequestForJMSConnectorResource(cimclass)) {
      return mBeanWrapper;
    }

    // Exact, case-sensitive matches on four class names; if the cimclass matches none of them the
    // result stays null.
    if ("SAP_ITSAMJ2eeJMSConnectionFactoryReference".equals(cimclass)) {
      mBeanWrapper = createConnectionFactoryReferenceMBeanWrapper(jmsObjectName, jmsManager);
    }
    else if ("SAP_ITSAMJ2eeJMSDestinationReference".equals(cimclass)) {
      mBeanWrapper = createDestinationReferenceMBeanWrapper(jmsObjectName, jmsManager);
    }
    else if ("SAP_ITSAMJ2eeJMSResourceReferenceManagementService".equals(cimclass)) {
      mBeanWrapper = createResourceManagementServiceMBeanWrapper(jmsObjectName, jmsManager);
    }
    else if ("SAP_ITSAMJ2eeJMSSafAgentReference".equals(cimclass)){
      mBeanWrapper = createSafAgentReferenceMBeanWrapper(jmsObjectName, jmsManager);
    }

    return mBeanWrapper;
  }

  /**
   * Creates MBean Wrapper for the ITSAM JMS Resource Management Service.
   *
   * ITSAM MBean - SAP_ITSAMJ2eeJMSResourceReferenceManagementService => Dynamic MBean
   *
   * @param jmsObjectName - ObjectName of the ITSAM MBean
   * @param jmsManager - JMS manager for the creation of the wrapper
   * @return - the created ModelledMBeanWrapper
   */
  private static Object createResourceManagementServiceMBeanWrapper(final ObjectName jmsObjectName, ITSAMJmsManager jmsManager){
    Object resourceManagementServiceMBeanWrapper = null;

    // The internal name is built from fixed strings only, so every call gives the same name
    // whatever ObjectName is passed in, while a new manager and wrapper are created on each call.
    final String internalName = ObjectNameUtils.constructProperty("SAP_ITSAMJ2eeJMSResourceReferenceManagementService.Name", "SAP_ITSAMJ2eeJMSResourceReferenceManagementService", false);
    final String caption = "";

    final ITSAMJMSResourceManagerImpl resourceManager = new ITSAMJMSResourceManagerImpl(jmsManager, internalName, caption);
    resourceManagementServiceMBeanWrapper = new SAP_ITSAMJ2eeJMSResourceReferenceManagementServiceWrapperAdapter(resourceManager);

    return resourceManagementServiceMBeanWrapper;
  }

  /**
   * Creates MBean Wrapper for the SAP_ITSAMJ2eeJMSDestinationReference.
   *
   * ITSAM MBean - SAP_ITSAMJ2eeJMSDestinationReference => Dynamic MBean
   *
   * @param jmsObjectName - ObjectName of the ITSAM MBean
   * @param jmsManager - JMS manager for the creation of the wrapper
   * @return - the created ModelledMBeanWrapper
   */
  private static Object createDestinationReferenceMBeanWrapper(final ObjectName jmsObjectName, ITSAMJmsManager jmsManager) throws Exception{
    Object destinationReferenceMBeanWrapper = null;
    final String locationMethod = "createDestinationReferenceMBeanWrapper(ObjectName, JmsContainerImpl)";
    // Both the application name key and the destination name key must be in the ObjectName; if
    // either is missing an error is traced and null is returned rather than an exception thrown.
    final String applicationName = jmsObjectName.getKeyProperty("SAP_ITSAMJ2eeApplication.Name");
    if (applicationName == null) {
      JMSConnectorResourceAccessor.location.errorT(locationMethod, "Could not create Destination MBean Wrapper because the application name is not provided in the ObjectName: {0}", new Object[] {jmsObjectName.getCanonicalName()});
      return destinationReferenceMBeanWrapper;
    }

    final String destinationName = jmsObjectName.getKeyProperty("SAP_ITSAMJ2eeJMSDestinationReference.Name");
    if (destinationName == null) {
      JMSConnectorResourceAccessor.location.errorT(locationMethod, "Could not create Destination MBean Wrapper because the destination name is not provided in the ObjectName: {0}", new Object[] {jmsObjectName.getCanonicalName()});
      return destinationReferenceMBeanWrapper;
    }

    // look for the destination reference
    final ApplicationDescriptor applicationDescriptor = jmsManager.getApplicationDescriptor(applicationName);
    // An application unknown to the manager is traced as an error and also yields null.
    if (applicationDescriptor != null) {
      final ArrayList<ExtendedDestinationDescriptor> destinationDescriptors = applicationDescriptor.getDestinations();
      final Iterator<ExtendedDestinationDescriptor> destinationsItor = destinationDescriptors.iterator();
      // Linear search in list order; the first destination whose name equals the key wins, and if
      // none matches the result is null with nothing traced.
      while (destinationsItor.hasNext()) {
        final ExtendedDestinationDescriptor destinationDescriptor = destinationsItor.next();
        final String destName = destinationDescriptor.getDestinationName();
        if (destName.equals(destinationName)) {
            // The internal name is built from the destination name taken from the ObjectName, and
            // the caption is always empty.
            final String internalName = constructProperty("SAP_ITSAMJ2eeJMSDestinationReference.Name", destinationName, false);

            final String caption = "";

          // The destination descriptor found in the application is passed directly to the
          // implementation together with its application descriptor; no copy is made here.
          final ITSAMJMSDestinationImpl destinationMBean = new ITSAMJMSDestinationImpl(jmsManager, internalName.toString(), caption, applicationDescriptor, destinationDescriptor);
          destinationReferenceMBeanWrapper = new SAP_ITSAMJ2eeJMSDestinationReferenceWrapper(destinationMBean);

          break;
        }
      }
    }else{
      JMSConnectorResourceAccessor.location.errorT(locationMethod, "Could not create Destination MBean Wrapper because there is no application with name: {0}", new Object[] {applicationName});
    }

    return destinationReferenceMBeanWrapper;
  }

  /**
   * Creates MBean Wrapper for the SAP_ITSAMJ2eeJMSSafAgentReference.
   *
   * ITSAM MBean - SAP_ITSAMJ2eeJMSSafAgentReference => Dynamic MBean
   *
   * @param jmsObjectName - ObjectName of the ITSAM MBean
   * @param jmsManager - JMS manager for the creation of the wrapper
   * @return - the created ModelledMBeanWrapper
   * @throws Exception if some error during creation of the MBean occurs
   */
	private static Object createSafAgentReferenceMBeanWrapper(
			final ObjectName jmsObjectName, ITSAMJmsManager jmsManager)
			throws Exception {
		Object safAgentReferenceMBeanWrapper = null;
		final String locationMethod = "createSafAgentReferenceMBeanWrapper(ObjectName, JmsContainerImpl)";
		// Same pattern as the destination wrapper: application and agent name keys are required,
		// and a missing one is traced as an error and gives null.
		final String applicationName = jmsObjectName.getKeyProperty("SAP_ITSAMJ2eeApplication.Name");
		if (applicationName == null) {
			JMSConnectorResourceAccessor.location
					.errorT(
							locationMethod,
							"Could not create SAF Agent MBean Wrapper because the application name is not provided in the ObjectName: {0}",
							new Object[] { jmsObjectName.getCanonicalName() });
			return safAgentReferenceMBeanWrapper;
		}

		final String safAgentName = jmsObjectName.getKeyProperty("SAP_ITSAMJ2eeJMSSafAgentReference.Name");
		if (safAgentName == null) {
			JMSConnectorResourceAccessor.location
					.errorT(
							locationMethod,
							"Could not create SAF Agent MBean Wrapper because the SAF agent name is not provided in the ObjectName: {0}",
							new Object[] { jmsObjectName.getCanonicalName() });
			return safAgentReferenceMBeanWrapper;
		}

		// look for the SAF agent reference
		final ApplicationDescriptor applicationDescriptor = jmsManager
				.getApplicationDescriptor(applicationName);
		if (applicationDescriptor != null) {
			final List<SafAgentDescriptor> safAgentDescriptors = applicationDescriptor.getSafAgents();
			final Iterator<SafAgentDescriptor> safAgentItor = safAgentDescriptors.iterator();
			while (safAgentItor.hasNext()) {
				
				final SafAgentDescriptor safAgentDescriptor = safAgentItor.next();
				final String tmpSafAgentName = safAgentDescriptor.getName();
				// Comparing from the ObjectName side means a stored agent with a null name just
				// fails to match instead of throwing.
				if (safAgentName.equals( tmpSafAgentName )) {
					final String internalName = constructProperty("SAP_ITSAMJ2eeJMSSafAgentReference", safAgentName, false);

					final String caption = "";

					// The matching SafAgentDescriptor from the application's list is handed
					// directly to the implementation, with an empty caption.
					final SAP_ITSAMJ2eeJMSSafAgentReference safAgentMBean = new ITSAMJMSSafAgentImpl(jmsManager, internalName.toString(), caption, applicationDescriptor, safAgentDescriptor);
					safAgentReferenceMBeanWrapper = new SAP_ITSAMJ2eeJMSSafAgentReferenceWrapper(safAgentMBean);

					break;
				}
			}
		} else {
			JMSConnectorResourceAccessor.location.errorT(locationMethod, "Could not create Destination MBean Wrapper because there is no application with name: {0}", new Object[] {applicationName});
		}

		return safAgentReferenceMBeanWrapper;
	}

  /**
   * Creates MBean Wrapper for the SAP_ITSAMJ2eeJMSConnectionFactoryReference.
   *
   * ITSAM MBean - SAP_ITSAMJ2eeJMSConnectionFactoryReference => Dynamic MBean
   *
   * @param jmsObjectName - ObjectName of the ITSAM MBean
   * @param jmsManager - JMS manager for the creation of the wrapper
   * @return - the created ModelledMBeanWrapper
   */
  private static Object createConnectionFactoryReferenceMBeanWrapper(final ObjectName jmsObjectName, ITSAMJmsManager jmsManager) throws Exception{
    Object connectionFactoryReferenceMBeanWrapper = null;
    final String locationMethod = "createConnectionFactoryReferenceMBeanWrapper(ObjectName, JmsContainerImpl)";

    // Application name and factory name keys are both mandatory; a missing one is traced as an
    // error and null is returned.
    final String applicationName = jmsObjectName.getKeyProperty("SAP_ITSAMJ2eeApplication.Name");
    if (applicationName == null) {
      JMSConnectorResourceAccessor.location.errorT(locationMethod, "Could not create Connection Factory MBean Wrapper because the application name is not provided in the ObjectName: {0}", new Object[] {jmsObjectName.getCanonicalName()});
      return connectionFactoryReferenceMBeanWrapper;
    }

    final String factoryName = jmsObjectName.getKeyProperty("SAP_ITSAMJ2eeJMSConnectionFactoryReference.Name");
    if (factoryName == null) {
      JMSConnectorResourceAccessor.location.errorT(locationMethod, "Could not create Connection Factory MBean Wrapper because the factory name is not provided in the ObjectName: {0}", new Object[] {jmsObjectName.getCanonicalName()});
      return connectionFactoryReferenceMBeanWrapper;
    }

    // look for the factory:
    final ApplicationDescriptor applicationDescriptor = jmsManager.getApplicationDescriptor(applicationName);
    if (applicationDescriptor != null) {
      final ArrayList<ExtendedConnectionFactoryDescriptor> connectionFactoryDescriptors = applicationDescriptor.getConnectionFactories();
      final Iterator<ExtendedConnectionFactoryDescriptor> factoriesItor = connectionFactoryDescriptors.iterator();
      // The first factory with an equal name is wrapped; if none matches, null is returned without
      // a trace.
      while (factoriesItor.hasNext()) {
        final ExtendedConnectionFactoryDescriptor connectionFactoryDescriptor = factoriesItor.next();
        final String connFactoryName = connectionFactoryDescriptor.getFactoryName();
        if (connFactoryName.equals(factoryName)) {
            final String internalName = constructProperty("SAP_ITSAMJ2eeJMSConnectionFactoryReference.Name", factoryName, false);

            final String caption = "";

          final ITSAMJMSFactoryImpl factoryMBean = new ITSAMJMSFactoryImpl(jmsManager, internalName.toString(), caption, applicationDescriptor, connectionFactoryDescriptor);
          connectionFactoryReferenceMBeanWrapper = new SAP_ITSAMJ2eeJMSConnectionFactoryReferenceWrapperAdapter(factoryMBean);
          break;
        }
      }
    }else{
      JMSConnectorResourceAccessor.location.errorT(locationMethod, "Could not create Destination MBean Wrapper because there is no application with name: {0}", new Object[] {applicationName});
    }

    return connectionFactoryReferenceMBeanWrapper;
  }

  //-----------------------------------------------------------------------//

  /*
   * Returns an initialized action status, which has a Code == Ok.
   */
  public static SAP_ITSAMJ2eeActionStatus createOkStatus(){
    // Returns the shared OK_STATUS rather than a new instance, so a change by one caller would
    // show in every later Ok status.
    return OK_STATUS;
  }

  /*
   * Returns an initialized action status, which has a Code == Error.
   *
   * If the cause of this status is a RemoteException from communication issues,
   * then its message will not be saved into the returned status.
   *
   * @cause - the cause of this exceptional status
   * @messageIds - the ids of this exceptional status; if the cause is available then
   * the last id is used, otherwise the first one
   * @messageParameters - the message parameters belonging to this exceptional status;
   * if the cause is available then its localized message will be appended to the parameters,
   * otherwise it will not
   */
  public static SAP_ITSAMJ2eeActionStatus createExceptionalStatus(final Exception cause, final String[] messageIds, final String... messageParameters){
    SAP_ITSAMJ2eeActionStatus exceptionalStatus = null;

    // For example ids {"m1", "m2"}, parameters {"q"} and an IllegalStateException with message
    // "bad" give ID "m2", message "bad" and parameters {"q", "bad"}. With a RemoteException
    // instead they give ID "m1", an empty message and parameters {"q"}.
    if( (null != cause) && !(cause instanceof RemoteException)){
      exceptionalStatus = new SAP_ITSAMJ2eeActionStatus(null,cause.getLocalizedMessage(),null);

      // Indexing length - 1 here and index 0 below both need a non-empty messageIds array; with a
      // single ID both branches use it.
      exceptionalStatus.setMessageId(messageIds[messageIds.length-1]);
	  List<String> msgParametersList;
	  // The parameters are copied into a LinkedList because the list from Arrays.asList has a
	  // fixed size and would reject the add below.
	  if(null != messageParameters){
		msgParametersList = new LinkedList<String>(Arrays.asList(messageParameters));
      }else{
		msgParametersList = new LinkedList<String>();
	  }
	  msgParametersList.add(cause.getLocalizedMessage());
 	  exceptionalStatus.setMessageParameters(msgParametersList.toArray(new String[msgParametersList.size()]));
    }else{
      exceptionalStatus = new SAP_ITSAMJ2eeActionStatus(null,"",null);

      exceptionalStatus.setMessageId(messageIds[0]);
      // Here the parameter array is set as given, which is null when the caller passes null
      // explicitly.
      exceptionalStatus.setMessageParameters(messageParameters);
    }

    exceptionalStatus.setCode("Error");

    // The stack trace is attached for every non-null cause, including a RemoteException whose
    // message was left out above.
    if(null != cause){
      exceptionalStatus.setStackTrace(Utils.getStackTrace(cause));
    }

    return exceptionalStatus;
  }

  //-----------------------------------------------------------------------//
  //--------------- Verifiers of ITSAM JMS Resource descriptors -----------//
  //-----------------------------------------------------------------------//

  /**
   * Depending on the type of the connection factory descriptor, this method
   * call proper verifier method.
   *
   * @param connectionFactoryDescriptor - the descriptor of the connection factory which
   * has to be validated
   * @param applicationDescriptor - the application in which the validation is to be done
   * @throws JMSConnectorException
   * @throws RemoteException
   */
  public static void validateConnectionFactoryDescriptor(final ExtendedConnectionFactoryDescriptor connectionFactoryDescriptor,
      final ApplicationDescriptor applicationDescriptor, final ITSAMJmsManager jmsManager)
    throws JMSConnectorException, RemoteException{
    // Provider types 0, 1 and 2 need no checks here; only SJO factories (3) are checked, for their
    // library. Any other type throws the exception built by
    // Utils.createIllegalStateExceptionWrongProviderType.
    int factoryType = connectionFactoryDescriptor.getProviderType();

    switch (factoryType) {
    case 1:
      break;
    case 0:
      break;
    case 2:
      break;
    case 3:
      SJOFactoryProviderDescriptor sjoFactoryProviderDescriptor = (SJOFactoryProviderDescriptor) connectionFactoryDescriptor.getProviderDescriptor();
      ITSAMUtils.validateSjoConnectionFactoryDescriptor(sjoFactoryProviderDescriptor, applicationDescriptor, jmsManager);
      break;
    default:
      throw Utils.createIllegalStateExceptionWrongProviderType(true,connectionFactoryDescriptor.getFactoryName(),factoryType);
    }

  }

  /**
   * Validates the settings of a JMS destination. Depending on the destination type, the
   * specific validator is called.
   * Here, for the ITSAM JMS Connector, these types of destinations are supported:
   * <li>local - no further checks
   * <li>external - the linked connection factory must exist
   * <li>SJO - the libraryName must exist
   * <p>
   * Any other type of destinations is not supported!
   *
   * @param destinationDescriptor - the source of the destination definition which
   * has to be validated
   * @param applicationDescriptor - the descriptor of the application in which
   * the destination definition has to be validated
   * @param applicationName - the name of the application in which validation is done
   * @throws JMSConnectorException
   * @throws RemoteException
   */
  public static void validateDestinationDescriptor(final ExtendedDestinationDescriptor destinationDescriptor,
      final ApplicationDescriptor applicationDescriptor, final ITSAMJmsManager jmsManager, final String applicationName)
    throws JMSConnectorException, RemoteException {
    // For a descriptor built by convertCompositeDataToDestinationDescriptor, the provider type
    // read here is the number that method stored, so the cast in each case matches the provider
    // descriptor class it attached.
    int destinationType = destinationDescriptor.getProviderType();

    switch (destinationType) {
    case 2:
      SJODestinationProviderDescriptor sjoDestinationProviderDescriptor = (SJODestinationProviderDescriptor) destinationDescriptor.getProviderDescriptor();
      ITSAMUtils.validateSjoDestinationDescriptor(sjoDestinationProviderDescriptor, applicationDescriptor, jmsManager);
      break;
    case 0:
      break;
    case 1:
      ITSAMUtils.validateExternalDestinationProviderDescriptor(destinationDescriptor, applicationDescriptor, jmsManager, applicationName);
      break;
    default:
      throw Utils.createIllegalStateExceptionWrongProviderType(true,destinationDescriptor.getDestinationName(),destinationType);
    }
  }

  /**
   * Validation of external destination = destination which does not refer a destination
   * deployed on the JMS Provider, but has a linked connection factory.
   * The linked connection factory must be served by JNDI Provider
   * and must exist in the same application's deployment.
   *
   * @param extendedDestinationDescriptor
   * @param applicationDescriptor
   * @param jmsManager
   * @param applicationName
   */
  private static void validateExternalDestinationProviderDescriptor(final ExtendedDestinationDescriptor extendedDestinationDescriptor,
      final ApplicationDescriptor applicationDescriptor,
      final ITSAMJmsManager jmsManager, final String applicationName){
    String destinationName = extendedDestinationDescriptor.getDestinationName();
    ExternalDestinationProviderDescriptor externalDestinationProviderDescriptor = (ExternalDestinationProviderDescriptor) extendedDestinationDescriptor.getProviderDescriptor();
    String linkConnectionFactory = externalDestinationProviderDescriptor.getLinkConnectionFactory();

    // A null or empty link name throws IllegalArgumentException; a present one must match a
    // factory of the same application below.
    if( (null == linkConnectionFactory) || "".equals(linkConnectionFactory)){
      throw new IllegalArgumentException("Destination with name '" + destinationName
            + "' does not declares a linked connection factory.");
    }else{
      //Check if the linked connection factory exist in this application's deployment:
      boolean isLinkedConnectionFactoryFound = false;
      // A null application descriptor leaves the flag false, so the check below throws
      // IllegalStateException.
      if(applicationDescriptor != null){
        final ArrayList<ExtendedConnectionFactoryDescriptor> connectionFactories = applicationDescriptor.getConnectionFactories();
        final Iterator<ExtendedConnectionFactoryDescriptor> itor = connectionFactories.iterator();
        while (itor.hasNext()) {
          final ExtendedConnectionFactoryDescriptor extendedConnectionFactoryDescriptor = itor.next();
          final int connectionFactoryProviderType = extendedConnectionFactoryDescriptor.getProviderType();
          // Only provider type 1 factories count; a factory with the right name but another type,
          // such as SAP local 0, does not satisfy the link.
          if(1 == connectionFactoryProviderType){
            String connectionFactoryName = extendedConnectionFactoryDescriptor.getFactoryName();
            // Names are compared exactly; the converters trim both the stored link name and
            // factory names, so names entered with stray spaces still match.
            if(linkConnectionFactory.equals(connectionFactoryName)){
              isLinkedConnectionFactoryFound = true;
              break;
            }
          }
        }
      }
      if(!isLinkedConnectionFactoryFound){
        throw new IllegalStateException("Destination with name '" + destinationName
            + "' declares a linked connection factory with name '" + linkConnectionFactory
            + "' but there is no such connection factory with type 'JNDI Provider' in application '"
            + applicationName + "'");
      }
    }
  }

  /**
   * Validates SJO destination descriptor - checks if the descriptor of the
   * destination points to existing library. If no such exist {@link JMSConnectorException}
   * is thrown.
   *
   * @param sjoDestinationProviderDescriptor
   * @param applicationDescriptor
   * @param jmsManager
   * @throws RemoteException
   * @throws JMSConnectorException
   */
  public static void validateSjoDestinationDescriptor(final SJODestinationProviderDescriptor sjoDestinationProviderDescriptor,
      final ApplicationDescriptor applicationDescriptor,
      final ITSAMJmsManager jmsManager)
    throws RemoteException, JMSConnectorException {
    // The library name is optional for SJO destinations, so an empty name passes without asking
    // the manager for the library list.
    String libraryName = sjoDestinationProviderDescriptor.getLibraryName();
    boolean isOptional = true;
    validateLibraryName(libraryName, isOptional, jmsManager);
  }

  /**
   * Validates SJO connection factory descriptor - checks if the descriptor of the
   * connection factory points to existing library. If no such exist {@link JMSConnectorException}
   * is thrown.
   *
   * @param sjoFactoryProviderDescriptor
   * @param applicationDescriptor
   * @param jmsManager
   * @throws RemoteException
   * @throws JMSConnectorException
   */
  public static void validateSjoConnectionFactoryDescriptor(final SJOFactoryProviderDescriptor sjoFactoryProviderDescriptor,
      final ApplicationDescriptor applicationDescriptor,
      final ITSAMJmsManager jmsManager)
    throws RemoteException, JMSConnectorException {

    String libraryName = sjoFactoryProviderDescriptor.getLibraryName();
    // Library name is optional.
    boolean isOptional = true;
    // Same check as for SJO destinations: an empty name passes, and a non-empty one must be among
    // the manager's JMS libraries.
    validateLibraryName(libraryName, isOptional, jmsManager);
  }

  /**
   * Validate JMS Library. If the tested library (named 'libraryName') does not exist
   * in the JMS Container, {@link JMSConnectorException} is thrown.
   *
   * @param libraryName
   * @param isOptional - if the libraryName could be empty
   * @param jmsManager
   * @throws RemoteException
   * @throws JMSConnectorException
   */
  private static void validateLibraryName(final String libraryName, final boolean isOptional, final ITSAMJmsManager jmsManager)
    throws RemoteException, JMSConnectorException{

    // With isOptional set, a name that Strings.isEmpty accepts ends the check at once; both
    // callers here pass true.
    if(isOptional && Strings.isEmpty(libraryName)){
      return;
    }

    boolean isLibraryDeployed = false;
    // The list is fetched on each call; a null list is treated like an empty one, so the name then
    // counts as not deployed.
    ArrayList<String> jmsLibraries = jmsManager.getAllJmsLibraries();
    if(null != jmsLibraries){
      for(String jmsLibrary : jmsLibraries){
        // The match is exact and case-sensitive against each library name in list order, and the
        // first hit ends the search.
        if(libraryName.equals(jmsLibrary)){
          isLibraryDeployed = true;
          break;
        }
      }
    }

    // A name not found raises JMSConnectorException with message key jmsconnector_1008 and the
    // library name as its parameter.
    if(!isLibraryDeployed){
      //Throw exceptional status if the specified library does not exist:
      throw new JMSConnectorException("jmsconnector_1008", libraryName);
    }
  }

	/**
	 * Validate safAgent descriptor - it has a name which should be unique in context of
	 * associated application, and checks the application resources which are needed
	 * by this SAF Agent are available. If some error occurs exceptions specific for
	 * this error are thrown.
	 * 
	 * @param safAgentDescriptor
	 * @param applicationDescriptor
	 * @param applicationName
	 * @throws SafAgentNamesVerifierException
	 *             - if there is a SAF Agent with the same name, which was tested
	 *             to be created into the application
	 * @throws SafAgentResourceNamesVerifierException
	 *             - if needed resources are not available in the application
	 */
	public static void validateSafAgentDescriptor(SafAgentDescriptor safAgentDescriptor,
			final ApplicationDescriptor applicationDescriptor,
			final String applicationName)
			throws Verifier.SafAgentResourceNamesVerifierException, Verifier.SafAgentNamesVerifierException {

		// The uniqueness and resource checks run only when an application descriptor is given;
		// otherwise the else branch throws IllegalStateException naming the agent and the
		// application.
		if(null != applicationDescriptor){
			String safAgentName = safAgentDescriptor.getName();
			if(JMSConnectorResourceAccessor.itsamLocation.beDebug()){
				JMSConnectorResourceAccessor.itsamLocation.debugT("ITSAMUtils.validateSafAgentDescriptor", "Going to validate SAF agent with name: {0} in application: {1}", new Object[]{safAgentName, applicationName});
			}
			// Every existing agent with an equal name fails the check, so an agent whose
			// descriptor is already in the application's list fails on its own entry. The
			// uniqueness check runs before the two resource checks.
			List<SafAgentDescriptor> safAgents = applicationDescriptor.getSafAgents();
			Iterator<SafAgentDescriptor> itor = safAgents.iterator();
			while (itor.hasNext()) {
				SafAgentDescriptor tmpSafAgentDescriptor = itor.next();
				// The name comes from the descriptor under test and is dereferenced here, so the
				// agent needs a name before validation; convertCompositeDataToSafAgentDescriptor
				// always sets one.
				if(safAgentName.equals(tmpSafAgentDescriptor.getName())){
					throw new Verifier.SafAgentNamesVerifierException("Could not create a SAF agent with name \""
							+ safAgentName
							+ "\" because there is another SAF agent with the same name in the application");
				}
			}

			//validate if the needed resources are deployed in the application
			SAFAgentUtils.validateSAFAgentDescriptor(safAgentDescriptor, applicationDescriptor);
			
			//Also check if the local resource connection factory bind in local, if the remote
			//bind in local is required
			SAFAgentUtils.checkBindInLocalNaming(applicationDescriptor);

		}else{
			throw new IllegalStateException("Could not create a SAF agent with name \""
					+ safAgentDescriptor.getName()
					+ "\" because the application \""
					+ applicationName + "\" "
					+ "does not contain needed resources.");
		}
	}

}
