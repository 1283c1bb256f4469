/*
 * Handles create and remove requests for JMS destinations, connection factories and SAF agents
 * within a named application, and reports every outcome as a status object instead of throwing. A
 * create call converts the incoming settings into a descriptor, looks up the application and
 * validates the descriptor. It then either adds the component to the existing application through
 * a private Add helper, or deploys a new application holding just that component. A remove call
 * refuses application names with the "sap~component~~" prefix and otherwise removes the component
 * by name and resource type. All operations go through the one shared jmsManager.
 */
package com.sap.engine.services.jmsconnector.container.jmx;

import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeActionStatus;
import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSConnectionFactoryReferenceSettings;
import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSDestinationReferenceSettings;
import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSResourceReferenceManagementService_Adapter;
import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSSafAgentReferenceSettings;
import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.engine.services.jmsconnector.JMSReferenceResource;
import com.sap.engine.services.jmsconnector.admin.descriptor.ApplicationDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ExtendedConnectionFactoryDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ExtendedDestinationDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.SafAgentDescriptor;
import com.sap.engine.services.jmsconnector.container.opstatus.RemoveComponentOperationStatus;
import com.sap.engine.services.jmsconnector.exceptions.JMSConnectorException;
import com.sap.tc.logging.Severity;

/**
 * Object responsible for create and remove operations with JMS administered objects (destinations, factories and SAF agents).
 */
public class ITSAMJMSResourceManagerImpl extends SAP_ITSAMJ2eeJMSResourceReferenceManagementService_Adapter {

    /**
     * Single collaborator for every lookup, validation input, add, deploy and remove below; the
     * constructor stores it without checking for null.
     */
    private ITSAMJmsManager jmsManager;
    /**
     * Both caption and internalName are stored as the constructor receives them and are only read
     * back by their getters.
     */
    private String caption;
    private String internalName;

    /**
     * Stores the three arguments without validation; note the argument order differs from the
     * field order, internalName before caption.
     */
    public ITSAMJMSResourceManagerImpl(ITSAMJmsManager jmsManager, String internalName, String caption) {
        this.caption = caption;
        this.jmsManager = jmsManager;
        this.internalName = internalName;
    }

    /**
     * Returns a fixed literal that does not depend on any constructor argument, so every instance
     * reports the same name.
     */
    public String getName() {
        return "JMSResourceManager";
    }

    public String getInternalName() {
        return internalName;
    }

    public String getCaption() {
        return caption;
    }
 

    /**
     * Creates a destination reference: the settings become an ExtendedDestinationDescriptor, and
     * the destination is either added to a deployed application or deployed as a new one. Any
     * failure is logged and returned as an exceptional status rather than propagated.
     */
    public SAP_ITSAMJ2eeActionStatus CreateJMSDestinationReference(String appName, SAP_ITSAMJ2eeJMSDestinationReferenceSettings settings) {
        // The beDebug guard means the argument array and the settings getter call happen only when
        // debug tracing is on.
        if (JMSConnectorResourceAccessor.itsamLocation.beDebug()) {
            JMSConnectorResourceAccessor.itsamLocation.debugT("ITSAMJMSResourceManagerImpl.CreateJMSDestinationReference()", "Going to create/add destination with name: {0} in application: {1}", new Object[]{settings.getDestinationName(), appName});
        }
        SAP_ITSAMJ2eeActionStatus status = null;
       try {
            // Conversion comes first, so malformed settings fail here and reach the catches before
            // the application is looked up.
            ExtendedDestinationDescriptor destinationDescriptor = ITSAMUtils.convertCompositeDataToDestinationDescriptor(settings);
            
            // The result decides the branch below: a non-null descriptor leads to adding into that
            // application, and null leads to deploying a new one.
            ApplicationDescriptor applicationDescriptor = jmsManager.getApplicationDescriptorSafely(appName);

            // Validation receives the possibly null application descriptor, the manager and the
            // name, and runs before either branch. An exception here therefore stops the call
            // before addComponent700 or deployComponent700 is reached.
            ITSAMUtils.validateDestinationDescriptor(destinationDescriptor, applicationDescriptor, jmsManager, appName);

            if (applicationDescriptor != null) {
                // AddDestinationResource catches its own exceptions and returns a status, so its
                // failures never reach the catch blocks of this method; its status is returned as
                // is.
                status = AddDestinationResource(applicationDescriptor, destinationDescriptor);
            } else { //applicationDescriptor == null : app not deployed yet
                // Deploys a new application under appName carrying only this destination; the OK
                // status is set only if this call returns without throwing.
                jmsManager.deployComponent700(appName, destinationDescriptor);

                if (JMSConnectorResourceAccessor.itsamLocation.beDebug()) {
                    JMSConnectorResourceAccessor.itsamLocation.debugT("ITSAMJMSResourceManagerImpl.CreateJMSDestinationReference()", "Destination with name: {0} was successfully created", new Object[]{settings.getDestinationName()});
                }
                status = ITSAMUtils.createOkStatus();
            }
        } catch (JMSConnectorException x) {
            // Connector exceptions carry their own message key and parameters, which are passed on
            // unchanged so the caller sees the specific reason rather than a generic one.
            JMSConnectorResourceAccessor.itsamLocation.traceThrowableT(Severity.ERROR, "ITSAMJMSResourceManagerImpl.CreateJMSDestinationReference()", "Problem occured while creating destination with name: {0} in application: {1}. Message: {2}", new Object[]{settings.getDestinationName(), appName, x.getMessage()}, x);
            status = ITSAMUtils.createExceptionalStatus(x, new String[]{x.key}, x.parameters);
        } catch (Exception x) {
            JMSConnectorResourceAccessor.itsamLocation.traceThrowableT(Severity.ERROR, "ITSAMJMSResourceManagerImpl.CreateJMSDestinationReference()", "Problem occured while creating destination with name: {0} in application: {1}. Message: {2}", new Object[]{settings.getDestinationName(), appName, x.getMessage()}, x);
            // Any other exception maps to the pair of generic create keys used by most create
            // paths; the last argument, "destination", is what sets this resource apart from the
            // factory and SAF agent paths.
            status = ITSAMUtils.createExceptionalStatus(x, new String[]{"NWA_CANNOT_CREATE_XYZ_REFERENCE_REMOTE_EXCEPTION", "NWA_CANNOT_CREATE_XYZ_REFERENCE"}, "destination");
        }
        return status;
    }

    /**
     * Creates a connection factory reference by the same convert, look up, validate, then add or
     * deploy sequence as the destination variant, with its own descriptor type.
     */
    public SAP_ITSAMJ2eeActionStatus CreateJMSFactoryReference(String appName, SAP_ITSAMJ2eeJMSConnectionFactoryReferenceSettings settings) {
        if (JMSConnectorResourceAccessor.itsamLocation.beDebug()) {
            JMSConnectorResourceAccessor.itsamLocation.debugT("ITSAMJMSResourceManagerImpl.CreateJMSFactoryReference()", "Going to create/add factory with name: {0} in application: {1}", new Object[]{settings.getFactoryName(), appName});
        }
        SAP_ITSAMJ2eeActionStatus status = null;
       try {
            ExtendedConnectionFactoryDescriptor connectionFactoryDescriptor = ITSAMUtils.convertCompositeDataToFactoryDescriptor(settings); 
           
            ApplicationDescriptor applicationDescriptor = jmsManager.getApplicationDescriptorSafely(appName);

            // Unlike the destination and SAF agent validators, this one is not given appName, only
            // the possibly null application descriptor and the manager.
            ITSAMUtils.validateConnectionFactoryDescriptor(connectionFactoryDescriptor, applicationDescriptor, jmsManager);

            if (applicationDescriptor != null) {
                // The add helper returns its own status and swallows its own exceptions, exactly
                // as on the destination path.
                status = AddFactoryResource(applicationDescriptor, connectionFactoryDescriptor);
            } else { //applicationDescriptor == null : app not deployed yet
                // No deployed application was found, so a new one named appName is deployed
                // holding only this factory.
                jmsManager.deployComponent700(appName, connectionFactoryDescriptor);

                if (JMSConnectorResourceAccessor.itsamLocation.beDebug()) {
                    JMSConnectorResourceAccessor.itsamLocation.debugT("ITSAMJMSResourceManagerImpl.CreateJMSFactoryReference()", "Destination with name: {0} was successfully created", new Object[]{settings.getFactoryName()});
                }
                status = ITSAMUtils.createOkStatus();
            }
        } catch (JMSConnectorException x) {
            JMSConnectorResourceAccessor.itsamLocation.traceThrowableT(Severity.ERROR, "ITSAMJMSResourceManagerImpl.CreateJMSFactoryReference()", "Problem occured while creating factory with name: {0} in application: {1}. Message: {2}", new Object[]{settings.getFactoryName(), appName, x.getMessage()}, x);
            // Key and parameters come from the connector exception itself, so a validation failure
            // of that type keeps its specific message key.
            status = ITSAMUtils.createExceptionalStatus(x, new String[]{x.key}, x.parameters);
        } catch (Exception x) {
            JMSConnectorResourceAccessor.itsamLocation.traceThrowableT(Severity.ERROR, "ITSAMJMSResourceManagerImpl.CreateJMSFactoryReference()", "Problem occured while creating factory with name: {0} in application: {1}. Message: {2}", new Object[]{settings.getFactoryName(), appName, x.getMessage()}, x);
            // Generic fallback with the shared create keys; "factory" is the resource word passed
            // in for this path.
            status = ITSAMUtils.createExceptionalStatus(x, new String[]{"NWA_CANNOT_CREATE_XYZ_REFERENCE_REMOTE_EXCEPTION", "NWA_CANNOT_CREATE_XYZ_REFERENCE"}, "factory");
        }
        return status;
    }

    /**
     * Removes a destination by name. Unlike the factory and SAF agent removers, it does not check
     * its arguments for null first, so a null applicationName fails at startsWith and ends in the
     * generic remove status from the last catch.
     */
    public SAP_ITSAMJ2eeActionStatus RemoveJMSDestinationReference(String applicationName, String destName) {
        if (JMSConnectorResourceAccessor.itsamLocation.beDebug()) {
            JMSConnectorResourceAccessor.itsamLocation.debugT("ITSAMJMSResourceManagerImpl.RemoveJMSDestinationReference()", "Going to remove destination with name: {0} in application: {1}", new Object[]{destName, applicationName});
        }
        SAP_ITSAMJ2eeActionStatus status = null;
       try {
           // The prefix check runs before any manager call. For example, applicationName
           // "sap~component~~x" yields an NWA_CANNOT_REMOVE_SDA_COMPONENT status naming the
           // destination, and removeComponentByName is never invoked.
           if (applicationName.startsWith("sap~component~~")) {
               status = ITSAMUtils.createExceptionalStatus(null, new String[]{"NWA_CANNOT_REMOVE_SDA_COMPONENT"}, "destination", destName);
           } else {
            // The returned status carries two flags, whether the component was removed and whether
            // the application was undeployed; this method uses them only for the debug trace.
            RemoveComponentOperationStatus removeStatus = jmsManager.removeComponentByName(applicationName, destName, JMSReferenceResource.DESTINATION);

            if (JMSConnectorResourceAccessor.itsamLocation.beDebug()) {
                JMSConnectorResourceAccessor.itsamLocation.debugT("ITSAMJMSResourceManagerImpl.RemoveJMSDestinationReference()", "Results for remove destination with name: {0} in application: {1}: isDestinationRemoved: {2}, isApplicationRemoved: {3}", new Object[]{destName, applicationName, removeStatus.isComponentRemoved(), removeStatus.isApplicationUndeployed()});
            }
            // OK is returned whenever removeComponentByName returns without throwing, even if
            // isComponentRemoved is false.
            status = ITSAMUtils.createOkStatus();
           }
        } catch (JMSConnectorException x) {
            JMSConnectorResourceAccessor.itsamLocation.traceThrowableT(Severity.ERROR, "ITSAMJMSResourceManagerImpl.RemoveJMSDestinationReference()", "Problem occured while removing destination with name: {0} in application: {1}. Message: {2}", new Object[]{destName, applicationName, x.getMessage()}, x);
            status = ITSAMUtils.createExceptionalStatus(x, new String[]{x.key}, x.parameters);
        } catch (Exception x) {
            JMSConnectorResourceAccessor.itsamLocation.traceThrowableT(Severity.ERROR, "ITSAMJMSResourceManagerImpl.RemoveJMSDestinationReference()", "Problem occured while removing destination with name: {0} in application: {1}. Message: {2}", new Object[]{destName, applicationName, x.getMessage()}, x);
            // Non-connector exceptions, including a NullPointerException from a null name, map to
            // the generic remove keys with "destination" as the resource word.
            status = ITSAMUtils.createExceptionalStatus(x, new String[]{"NWA_CANNOT_REMOVE_XYZ_REFERENCE_REMOTE_EXCEPTION", "NWA_CANNOT_REMOVE_XYZ_REFERENCE"}, "destination");
        }
        return status;
    }

    /**
     * Removes a connection factory by name after checking both names for null, then applies the
     * same prefix refusal and removal by resource type as the destination remover.
     */
    public SAP_ITSAMJ2eeActionStatus RemoveJMSConnectionFactoryReference(String applicationName, String connFactoryName) {
        if (JMSConnectorResourceAccessor.itsamLocation.beDebug()) {
            JMSConnectorResourceAccessor.itsamLocation.debugT("ITSAMJMSResourceManagerImpl.RemoveJMSConnectionFactoryReference()", "Going to remove factory with name: {0} in application: {1}", new Object[]{connFactoryName, applicationName});
        }
        SAP_ITSAMJ2eeActionStatus status = null;
       try {
           // These null checks throw inside the try, so the first catch below turns them into a
           // status; for example, a null connFactoryName yields a status built from that
           // exception's key and parameters instead of a NullPointerException.
           if (null == applicationName) {
               throw new JMSConnectorException("NWA_APP_NAME_COULD_NOT_BE_NULL");
           }
           if (null == connFactoryName) {
               throw new JMSConnectorException("NWA_CF_NAME_COULD_NOT_BE_NULL");
           }
           // Same refusal as for destinations, here with "connection factory" and the factory name
           // as parameters.
           if (applicationName.startsWith("sap~component~~")) {
               status = ITSAMUtils.createExceptionalStatus(null, new String[]{"NWA_CANNOT_REMOVE_SDA_COMPONENT"}, "connection factory", connFactoryName);
           } else {
            // CONNECTION_FACTORY tells the manager which kind of component with this name to
            // remove from the application.
            RemoveComponentOperationStatus removeStatus = jmsManager.removeComponentByName(applicationName, connFactoryName, JMSReferenceResource.CONNECTION_FACTORY);
            
            if (JMSConnectorResourceAccessor.itsamLocation.beDebug()) {
                JMSConnectorResourceAccessor.itsamLocation.debugT("ITSAMJMSResourceManagerImpl.RemoveJMSConnectionFactoryReference()", "Results for remove factory with name: {0} in application: {1}: isFactoryRemoved: {2}, isApplicationRemoved: {3}", new Object[]{connFactoryName, applicationName, removeStatus.isComponentRemoved(), removeStatus.isApplicationUndeployed()});
            }
            // As with destinations, the flags in removeStatus do not affect the result; any
            // non-throwing removal reports OK.
            status = ITSAMUtils.createOkStatus();
            }
        } catch (JMSConnectorException x) {
            JMSConnectorResourceAccessor.itsamLocation.traceThrowableT(Severity.ERROR, "ITSAMJMSResourceManagerImpl.RemoveJMSConnectionFactoryReference()", "Problem occured while removing factory with name: {0} in application: {1}. Message: {2}", new Object[]{connFactoryName, applicationName, x.getMessage()}, x);
            status = ITSAMUtils.createExceptionalStatus(x, new String[]{x.key}, x.parameters);
        } catch (Exception x) {
            JMSConnectorResourceAccessor.itsamLocation.traceThrowableT(Severity.ERROR, "ITSAMJMSResourceManagerImpl.RemoveJMSConnectionFactoryReference()", "Problem occured while removing factory with name: {0} in application: {1}. Message: {2}", new Object[]{connFactoryName, applicationName, x.getMessage()}, x);
            // Generic remove keys with "factory", a different resource word from the "connection
            // factory" used in the prefix refusal above.
            status = ITSAMUtils.createExceptionalStatus(x, new String[]{"NWA_CANNOT_REMOVE_XYZ_REFERENCE_REMOTE_EXCEPTION", "NWA_CANNOT_REMOVE_XYZ_REFERENCE"}, "factory");
        }
        return status;
    }

    /**
     * Adds a validated factory descriptor to an already deployed application. It is only called
     * from CreateJMSFactoryReference after the null check on the application descriptor, so
     * applicationDescriptor is non-null here.
     */
    private SAP_ITSAMJ2eeActionStatus AddFactoryResource(ApplicationDescriptor applicationDescriptor, ExtendedConnectionFactoryDescriptor connectionFactoryDescriptor) {
        if (JMSConnectorResourceAccessor.itsamLocation.beDebug()) {
            JMSConnectorResourceAccessor.itsamLocation.debugT("ITSAMJMSResourceManagerImpl.AddFactoryResource()", "Going to add factory with name: {0} in application: {1}", new Object[]{connectionFactoryDescriptor.getFactoryName(), applicationDescriptor.getApplicationName()});
        }
        SAP_ITSAMJ2eeActionStatus status = null;
       try {
            // The OK status is built only if this add returns normally; any exception skips it and
            // goes to the catches.
            jmsManager.addComponent700(applicationDescriptor, connectionFactoryDescriptor);

            if (JMSConnectorResourceAccessor.itsamLocation.beDebug()) {
                JMSConnectorResourceAccessor.itsamLocation.debugT("ITSAMJMSResourceManagerImpl.AddFactoryResource()", "Factory with name: {0} was added successfully in application: {1}.", new Object[]{connectionFactoryDescriptor.getFactoryName(), applicationDescriptor.getApplicationName()});
            }
            status = ITSAMUtils.createOkStatus();            
        } catch (JMSConnectorException x) {
            JMSConnectorResourceAccessor.itsamLocation.traceThrowableT(Severity.ERROR, "ITSAMJMSResourceManagerImpl.AddFactoryResource()", "Problem occured while adding factory with name: {0} in application: {1}. Message: {2}", new Object[]{connectionFactoryDescriptor.getFactoryName(), applicationDescriptor.getApplicationName(), x.getMessage()}, x);
            status = ITSAMUtils.createExceptionalStatus(x, new String[]{x.key}, x.parameters);
        } catch (Exception x) {
            JMSConnectorResourceAccessor.itsamLocation.traceThrowableT(Severity.ERROR, "ITSAMJMSResourceManagerImpl.AddFactoryResource()", "Problem occured while adding factory with name: {0} in application: {1}. Message: {2}", new Object[]{connectionFactoryDescriptor.getFactoryName(), applicationDescriptor.getApplicationName(), x.getMessage()}, x);
            // Same generic key pair and resource word as the caller's fallback, so a failure reads
            // the same whether it occurred during the add or earlier.
            status = ITSAMUtils.createExceptionalStatus(x, new String[]{"NWA_CANNOT_CREATE_XYZ_REFERENCE_REMOTE_EXCEPTION", "NWA_CANNOT_CREATE_XYZ_REFERENCE"}, "factory");
        }
        return status;
    }

    /**
     * Adds a validated destination descriptor to an existing application; the caller guarantees a
     * non-null applicationDescriptor.
     */
    private SAP_ITSAMJ2eeActionStatus AddDestinationResource(ApplicationDescriptor applicationDescriptor, ExtendedDestinationDescriptor destinationDescriptor) {
        if (JMSConnectorResourceAccessor.itsamLocation.beDebug()) {
            JMSConnectorResourceAccessor.itsamLocation.debugT("ITSAMJMSResourceManagerImpl.AddDestinationResource()", "Going to add destination with name: {0} in application: {1}", new Object[]{destinationDescriptor.getDestinationName(), applicationDescriptor.getApplicationName()});
        }
        SAP_ITSAMJ2eeActionStatus status = null;
       try {
           // Shares the addComponent700 entry point with the factory and SAF agent helpers; the
           // descriptor type is the only difference.
           jmsManager.addComponent700(applicationDescriptor, destinationDescriptor);

            if (JMSConnectorResourceAccessor.itsamLocation.beDebug()) {
                JMSConnectorResourceAccessor.itsamLocation.debugT("ITSAMJMSResourceManagerImpl.AddDestinationResource()", "Destination with name: {0} was added successfully in application: {1}.", new Object[]{destinationDescriptor.getDestinationName(), applicationDescriptor.getApplicationName()});
            }
            status = ITSAMUtils.createOkStatus();
        } catch (JMSConnectorException x) {
            JMSConnectorResourceAccessor.itsamLocation.traceThrowableT(Severity.ERROR, "ITSAMJMSResourceManagerImpl.AddDestinationResource()", "Problem occured while adding destination with name: {0} in application: {1}. Message: {2}", new Object[]{destinationDescriptor.getDestinationName(), applicationDescriptor.getApplicationName(), x.getMessage()}, x);
            status = ITSAMUtils.createExceptionalStatus(x, new String[]{x.key}, x.parameters);
        } catch (Exception e) {
            JMSConnectorResourceAccessor.itsamLocation.traceThrowableT(Severity.ERROR, "ITSAMJMSResourceManagerImpl.AddDestinationResource()", "Problem occured while adding destination with name: {0} in application: {1}. Message: {2}", new Object[]{destinationDescriptor.getDestinationName(), applicationDescriptor.getApplicationName(), e.getMessage()}, e);
            // Unlike the other create fallbacks, only the first generic key is passed here, so the
            // status for a non-connector failure during the add carries one key instead of two.
            status = ITSAMUtils.createExceptionalStatus(e, new String[]{"NWA_CANNOT_CREATE_XYZ_REFERENCE_REMOTE_EXCEPTION"}, "destination");
        }
        return status;
    }

    /**
     * Removes the custom settings of one application and reports the outcome as a status like the
     * other operations.
     */
    public SAP_ITSAMJ2eeActionStatus RemoveCustomSettings(String appName) {
        if (JMSConnectorResourceAccessor.itsamLocation.beDebug()) {
            JMSConnectorResourceAccessor.itsamLocation.debugT("ITSAMJMSResourceManagerImpl.RemoveCustomSettings()", "Going to remove custom settings for application with name: {0}", new Object[]{appName});
        }
        SAP_ITSAMJ2eeActionStatus status = null;
       try {
            // This uses the non-Safely lookup and has no null branch; whatever it returns is
            // passed straight to removeCustomSettings, and a thrown exception goes to the catches
            // below.
            ApplicationDescriptor applicationDescriptor = jmsManager.getApplicationDescriptor(appName);

            // Runs only after the lookup succeeds, because both calls sit in the same try.
            jmsManager.removeCustomSettings(applicationDescriptor);

            if (JMSConnectorResourceAccessor.itsamLocation.beDebug()) {
                JMSConnectorResourceAccessor.itsamLocation.debugT("ITSAMJMSResourceManagerImpl.RemoveCustomSettings()", "Custom settings for application with name: {0} was successfully removed", new Object[]{appName});
            }
            status = ITSAMUtils.createOkStatus();
        } catch (JMSConnectorException x) {
            JMSConnectorResourceAccessor.itsamLocation.traceThrowableT(Severity.ERROR, "ITSAMJMSResourceManagerImpl.RemoveCustomSettings()", "Problem occured while removing custom settings in application: {0}. Message: {1}", new Object[]{appName, x.getMessage()}, x);
            status = ITSAMUtils.createExceptionalStatus(x, new String[]{x.key}, x.parameters);
        } catch (Exception x) {
            JMSConnectorResourceAccessor.itsamLocation.traceThrowableT(Severity.ERROR, "ITSAMJMSResourceManagerImpl.RemoveCustomSettings()", "Problem occured while removing custom settings in application: {0}. Message: {1}", new Object[]{appName, x.getMessage()}, x);
            // The generic fallback mixes one remove key and one create key, with "custom settings"
            // as the resource word.
            status = ITSAMUtils.createExceptionalStatus(x, new String[]{"NWA_CANNOT_REMOVE_XYZ_REFERENCE_REMOTE_EXCEPTION", "NWA_CANNOT_CREATE_XYZ_REFERENCE"}, "custom settings");
        }
        return status;
    }

    /**
     * Creates a SAF agent reference by the same convert, look up, validate, then add or deploy
     * sequence as the destination and factory creators.
     */
    public SAP_ITSAMJ2eeActionStatus CreateJMSSafAgentReference(String appName, SAP_ITSAMJ2eeJMSSafAgentReferenceSettings settings) {
        if (JMSConnectorResourceAccessor.itsamLocation.beDebug()) {
            JMSConnectorResourceAccessor.itsamLocation.debugT("ITSAMJMSResourceManagerImpl.CreateJMSSafAgentReference()", "Going to create/add SAF agent with name: {0} in application: {1}", new Object[]{settings.getName(), appName});
        }
        SAP_ITSAMJ2eeActionStatus status = null;
       try {
            SafAgentDescriptor safAgentDescriptor = ITSAMUtils.convertCompositeDataToSafAgentDescriptor(settings);
           
            ApplicationDescriptor applicationDescriptor = jmsManager.getApplicationDescriptorSafely(appName);

            // The SAF agent validator receives the descriptor, the possibly null application
            // descriptor and appName, but not the manager.
            ITSAMUtils.validateSafAgentDescriptor(safAgentDescriptor, applicationDescriptor, appName);

            if (applicationDescriptor != null) {
                // AddSafAgentResource handles its own failures and returns its own status, like
                // the other add helpers.
                status = AddSafAgentResource(applicationDescriptor, safAgentDescriptor);
            } else { //applicationDescriptor == null : app not deployed yet
                // No deployed application was found, so a new application named appName is
                // deployed holding only this SAF agent.
                jmsManager.deployComponent700(appName, safAgentDescriptor);

                if (JMSConnectorResourceAccessor.itsamLocation.beDebug()) {
                    JMSConnectorResourceAccessor.itsamLocation.debugT("ITSAMJMSResourceManagerImpl.CreateJMSFactoryReference()", "Destination with name: {0} was successfully created", new Object[]{safAgentDescriptor.getName()});
                }
                status = ITSAMUtils.createOkStatus();
            }
        } catch (Exception x) {
            // This method has a single catch, so even a connector exception with its own key is
            // reported with the generic create keys and "SAF agent", not with its specific key.
            JMSConnectorResourceAccessor.itsamLocation.traceThrowableT(Severity.ERROR, "ITSAMJMSResourceManagerImpl.CreateJMSSafAgentReference()", "Problem occured while creating SAF agent with name: {0} in application: {1}. Message: {2}", new Object[]{settings.getName(), appName, x.getMessage()}, x);
            status = ITSAMUtils.createExceptionalStatus(x, new String[]{"NWA_CANNOT_CREATE_XYZ_REFERENCE_REMOTE_EXCEPTION", "NWA_CANNOT_CREATE_XYZ_REFERENCE"}, "SAF agent");
        }
        return status;
    }

    /**
     * Adds a SAF agent descriptor to an existing application; the only caller passes a non-null
     * application descriptor.
     */
    private SAP_ITSAMJ2eeActionStatus AddSafAgentResource(ApplicationDescriptor applicationDescriptor, SafAgentDescriptor safAgentDescriptor) {
        if (JMSConnectorResourceAccessor.itsamLocation.beDebug()) {
            JMSConnectorResourceAccessor.itsamLocation.debugT("ITSAMJMSResourceManagerImpl.AddSafAgentResource()", "Going to add SAF agent with name: {0} in application: {1}", new Object[]{safAgentDescriptor.getName(), applicationDescriptor.getApplicationName()});
        }
        SAP_ITSAMJ2eeActionStatus status = null;
       try {
            // The OK status below is built only if this call returns normally.
            jmsManager.addComponent700(applicationDescriptor, safAgentDescriptor);

            if (JMSConnectorResourceAccessor.itsamLocation.beDebug()) {
                JMSConnectorResourceAccessor.itsamLocation.debugT("ITSAMJMSResourceManagerImpl.AddSafAgentResource()", "Saf agent with name: {0} was added successfully in application: {1}.", new Object[]{safAgentDescriptor.getName(), applicationDescriptor.getApplicationName()});
            }
            status = ITSAMUtils.createOkStatus();
        } catch (JMSConnectorException x) {
            JMSConnectorResourceAccessor.itsamLocation.traceThrowableT(Severity.ERROR, "ITSAMJMSResourceManagerImpl.AddSafAgentResource()", "Problem occured while adding SAF agent with name: {0} in application: {1}. Message: {2}", new Object[]{safAgentDescriptor.getName(), applicationDescriptor.getApplicationName(), x.getMessage()}, x);
            // Connector failures during the add keep their own key and parameters here, even
            // though the caller's single catch would not.
            status = ITSAMUtils.createExceptionalStatus(x, new String[]{x.key}, x.parameters);
        } catch (Exception x) {
            JMSConnectorResourceAccessor.itsamLocation.traceThrowableT(Severity.ERROR, "ITSAMJMSResourceManagerImpl.AddSafAgentResource()", "Problem occured while adding SAF agent with name: {0} in application: {1}. Message: {2}", new Object[]{safAgentDescriptor.getName(), applicationDescriptor.getApplicationName(), x.getMessage()}, x);
            status = ITSAMUtils.createExceptionalStatus(x, new String[]{"NWA_CANNOT_CREATE_XYZ_REFERENCE_REMOTE_EXCEPTION", "NWA_CANNOT_CREATE_XYZ_REFERENCE"}, "SAF agent");
        }
        return status;
    }

    /**
     * Removes a SAF agent by name, checking both names for null and refusing prefixed application
     * names before calling the manager.
     */
    public SAP_ITSAMJ2eeActionStatus RemoveJMSSafAgentReference(String applicationName, String safAgentName) {
        if (JMSConnectorResourceAccessor.itsamLocation.beDebug()) {
            JMSConnectorResourceAccessor.itsamLocation.debugT("ITSAMJMSResourceManagerImpl.RemoveJMSSafAgentReference()", "Going to remove SAF agent with name: {0} in application: {1}", new Object[]{safAgentName, applicationName});
        }
        SAP_ITSAMJ2eeActionStatus status = null;
       try {
           if (null == applicationName) {
               throw new JMSConnectorException("NWA_APP_NAME_COULD_NOT_BE_NULL");
           }
           // A missing agent name throws with its own key, which the first catch turns into the
           // returned status.
           if (null == safAgentName) {
               throw new JMSConnectorException("NWA_SAF_NAME_IS_MISSING");
           }
           if (applicationName.startsWith("sap~component~~")) {
               // Same refusal as for the other resource types, with "SAF agent" and the agent name
               // as parameters.
               status = ITSAMUtils.createExceptionalStatus(null, new String[]{"NWA_CANNOT_REMOVE_SDA_COMPONENT"}, "SAF agent", safAgentName);
           } else {
            // SAF_AGENT selects the component kind to remove; as elsewhere, the result flags are
            // only traced.
            RemoveComponentOperationStatus removeStatus = jmsManager.removeComponentByName(applicationName, safAgentName, JMSReferenceResource.SAF_AGENT);
            
            if (JMSConnectorResourceAccessor.itsamLocation.beDebug()) {
                JMSConnectorResourceAccessor.itsamLocation.debugT("ITSAMJMSResourceManagerImpl.RemoveJMSSafAgentReference()", "Results for remove SAF agent with name: {0} in application: {1}: isFactoryRemoved: {2}, isApplicationRemoved: {3}", new Object[]{safAgentName, applicationName, removeStatus.isComponentRemoved(), removeStatus.isApplicationUndeployed()});
            }
            status = ITSAMUtils.createOkStatus();
           }
        } catch (JMSConnectorException x) {
            JMSConnectorResourceAccessor.itsamLocation.traceThrowableT(Severity.ERROR, "ITSAMJMSResourceManagerImpl.RemoveJMSSafAgentReference()", "Problem occured while SAF agent with name: {0} in application: {1}. Message: {2}", new Object[]{safAgentName, applicationName, x.getMessage()}, x);
            status = ITSAMUtils.createExceptionalStatus(x, new String[]{x.key}, x.parameters);
        } catch (Exception x) {
            JMSConnectorResourceAccessor.itsamLocation.traceThrowableT(Severity.ERROR, "ITSAMJMSResourceManagerImpl.RemoveJMSSafAgentReference()", "Problem occured while SAF agent with name: {0} in application: {1}. Message: {2}", new Object[]{safAgentName, applicationName, x.getMessage()}, x);
            // Generic remove keys with "SAF agent" as the resource word, matching the fallback of
            // the other removers.
            status = ITSAMUtils.createExceptionalStatus(x, new String[]{"NWA_CANNOT_REMOVE_XYZ_REFERENCE_REMOTE_EXCEPTION", "NWA_CANNOT_REMOVE_XYZ_REFERENCE"}, "SAF agent");
        }
        return status;
    }
}
