/*
 * Administers JMS connector applications at runtime. It reads their descriptors, adds, updates and
 * removes connection factories, destinations, SAF agents and virtual provider property sets,
 * reverts custom settings, and deploys new standalone single-component applications. Most change
 * methods follow one path: open runtime changes, compare the caller's ModificationFlag with the
 * stored one, and rewrite the added, updated or removed XML overlays in the JMSConnector sub
 * configuration. They then push local resources to the provider deploy handler, rebuild JndiMap,
 * store a fresh flag, register the descriptor and commit. Failures roll back and surface as
 * JMSConnectorException.
 */
package com.sap.engine.services.jmsconnector.container;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.NoWriteAccessException;
import com.sap.engine.lib.descriptors.jmsconnector.JmsResources;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.engine.services.jmsconnector.JMSReferenceResource;
import com.sap.engine.services.jmsconnector.admin.descriptor.ApplicationDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ExtendedConnectionFactoryDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ExtendedDestinationDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ExternalDestinationProviderDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.IResourceDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ISjoDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.LightXMLDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.LocalDestinationProviderDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.SJODestinationProviderDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.SJOFactoryProviderDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.SafAgentDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.VirtualProviderPropertiesDescriptor;
import com.sap.engine.services.jmsconnector.container.opstatus.RemoveComponentOperationStatus;
import com.sap.engine.services.jmsconnector.container.utils.ConfigurationUtils;
import com.sap.engine.services.jmsconnector.exceptions.BaseDeploymentException;
import com.sap.engine.services.jmsconnector.exceptions.JMSConnectorException;
import com.sap.jms.interfaces.JMSDeployHandlerInterface;
import com.sap.jms.interfaces.JMSDeploymentException;
import com.sap.tc.logging.Location;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * JMS Connector Provider manager class. 
 *
 */
public class JmsManagerImpl700 extends JmsManagerImpl {
   
    /**
     * Static trace location holding the same reference as JMSConnectorResourceAccessor.location,
     * which other calls in this class use directly. Error traces go through this field;
     * informational log lines use the accessor field.
     */
    private static final Location LOCATION = JMSConnectorResourceAccessor.location;

    /**
     * Constructs the <code>JmsManagerImpl700</code>
     */
    public JmsManagerImpl700(String rootDir, ConfigurationHandlerFactory configurationHandlerFactory,
            JmsContainerImpl jmsContainer) throws RemoteException {
        // This subclass declares no instance fields of its own. The deployCommunicator, deploy,
        // jmsContainer and configurationHandlerFactory members used throughout this class are
        // inherited and set up by this super call.
        super(rootDir, configurationHandlerFactory, jmsContainer);
    }
    
    /**
     * Returns all application descriptors of deployed application with JMSConnector.
     * @return ArrayList of loaded ApplicationDescriptors
     * @throws Exception thrown while loading the application descriptors
     */
    public ArrayList<ApplicationDescriptor> getAllApplications700() throws Exception {
        // Only applications owned by this container are listed. A null array returns an empty list
        // at once, without opening any configuration handler.
        String apps[] = this.deployCommunicator.getMyApplications();
        ArrayList<ApplicationDescriptor> result = new ArrayList<ApplicationDescriptor>();
        if (apps == null){
            return result;        
        }

        // Declared outside the try block so that the finally block can close every configuration
        // opened through it, even when loading fails partway through the loop.
        ConfigurationHandler configurationHandler = null;

        try {
            configurationHandler = configurationHandlerFactory.getConfigurationHandler();

            // The apps root is opened lazily and reused. If every application already has a cached
            // descriptor in the container, no configuration is opened at all.
            Configuration configuration = null;

            for (int i = 0; i < apps.length; i++) {
                String app = apps[i];
                // The container's cache is tried first. Only cache misses cost a read of the
                // stored configuration.
                ApplicationDescriptor applicationDescriptor = this.jmsContainer.getApplicationDescriptor(app);
                if (applicationDescriptor == null) {
                    if (configuration == null) {
                        // Opened at most once per call, on the first cache miss, and then reused
                        // for every later miss in the loop.
                        configuration = configurationHandler.openConfiguration("apps", 0);
                    }

                    // The sub configuration path is the application name, a slash and
                    // JMSConnector. For example, application x is read from x/JMSConnector below
                    // the apps root.
                    Configuration appConf = configuration.getSubConfiguration(app + '/'
                            + "JMSConnector");

                    applicationDescriptor = this.jmsContainer.loadApplicationFromConfiguration(appConf, app);
                }
                // One entry is added per application name, in the order returned by
                // getMyApplications, whether it came from the cache or was loaded.
                result.add(applicationDescriptor);
            }
        } finally {
            try {
                if (configurationHandler != null) {
                    // Closing releases every configuration opened through this handler, including
                    // the apps root. A failure while closing is only traced, so it cannot replace
                    // the result or an exception already thrown from the try block.
                    configurationHandler.closeAllConfigurations();
                }
            } catch (ConfigurationException e) {
                LOCATION.traceThrowableT(500, "getAllApplications700() error.", e);
            }
        }
        return result;
    }
    
    
    /**
     * Wraps getApplicationDescriptor so that an unknown application yields null instead of an
     * exception. Only NameNotFoundException is swallowed; every other exception still reaches the
     * caller.
     */
    public ApplicationDescriptor getApplicationDescriptorSafely(String applicationName) throws Exception {
        ApplicationDescriptor applicationDescriptor = null;
        try {
            applicationDescriptor = getApplicationDescriptor(applicationName);
        } catch (NameNotFoundException nnfx){
            // the application is not found, null is returned
        }
        return applicationDescriptor;
    }
    
    /**
     * A method for loading application descriptor AFTER the application is started
     */
    public ApplicationDescriptor getApplicationDescriptor(String applicationName) throws Exception{
        
        // Loading the descriptor requires a fully qualified application name.
        // A partially qualified name gets the default provider prefix.
        
        int idxOfSlash = applicationName.indexOf('/');       
        // Only names without a slash are normalized. For example, jmsapp gains the default
        // provider prefix and a slash, while names already containing a slash, and names starting
        // with the component prefix tested below, are used unchanged.
        if (idxOfSlash == -1) {                        
            if (!applicationName.startsWith("sap~component~~")){
                applicationName = "sap.com/" + applicationName;
            }    
        }
        
        // The cache lookup uses the normalized name, so a short name and its prefixed form find
        // the same cached descriptor.
        ApplicationDescriptor applicationDescriptor = this.jmsContainer
                .getApplicationDescriptor(applicationName);
        
        // On a cache miss, a fresh handler opens the apps root and loads the descriptor from the
        // application's JMSConnector sub configuration. The finally block closes that handler's
        // configurations whether loading succeeds or throws.
        if (applicationDescriptor == null) {
            ConfigurationHandler configurationHandler = null;
            try {
                configurationHandler = configurationHandlerFactory.getConfigurationHandler();
                Configuration configuration = configurationHandler.openConfiguration("apps", 0);
                Configuration appConf = configuration.getSubConfiguration(applicationName + '/'
                        + "JMSConnector");
                applicationDescriptor = this.jmsContainer.loadApplicationFromConfiguration(appConf, applicationName);
            } finally {
                try {
                    if (configurationHandler != null) {
                        configurationHandler.closeAllConfigurations();
                    }
                } catch (ConfigurationException e) {
                    LOCATION.traceThrowableT(500, "getAllApplications700() error.", e);
                }
            }
        }
        return applicationDescriptor;
    } 
    
    /**
     * Replaces an existing component inside one runtime change set. A non-null appModificationFlag
     * must equal the stored ModificationFlag, otherwise NWA_APP_IS_UPDATED is thrown, so edits
     * based on a stale view are refused; a null flag skips the check. The component is written to
     * the added or updated overlay, and the provider is refreshed if a local destination's virtual
     * provider runs on this node. Then a new flag is stored and the change is committed.
     */
    public void updateComponent700(final ApplicationDescriptor applicationDescriptor, final Object convertedComponent,
            final String appModificationFlag) throws RemoteException, JMSConnectorException {
        String appName = applicationDescriptor.getApplicationName();
        // Built from the component's toString, so every log line and trace of this call names both
        // the application and the component.
        String logPrefix = "JMS Connector Container Application: " + appName + " component: " + convertedComponent;
        JMSConnectorResourceAccessor.location.logT(300, logPrefix + " updating...");
        String componentType = null;
        try {
            // Opening runtime changes first puts every configuration write below into one change
            // set. makeRuntimeChanges commits that set, and rollbackRuntimeChanges in the catch
            // block discards it.
            Configuration jmsConnectorConfiguration = this.deployCommunicator.startRuntimeChanges(appName)
                    .getSubConfiguration("JMSConnector");
            
            if (appModificationFlag != null) {
                String serverModificationFlag = (String) jmsConnectorConfiguration
                        .getConfigEntry("ModificationFlag");

                // The caller's flag is the receiver of equals. A null stored entry therefore
                // counts as a mismatch, and the update is refused.
                if (!appModificationFlag.equals(serverModificationFlag)) {
                    throw new JMSConnectorException("NWA_APP_IS_UPDATED");
                }
            }

            // Dispatch is by runtime class. Each helper edits the in-memory overlay descriptors of
            // applicationDescriptor and rewrites the matching XML file in
            // jmsConnectorConfiguration.
            if (convertedComponent instanceof ExtendedConnectionFactoryDescriptor) {
                updateConnectionFactoryComponent(applicationDescriptor,
                        (ExtendedConnectionFactoryDescriptor) convertedComponent, jmsConnectorConfiguration);
            } else if (convertedComponent instanceof ExtendedDestinationDescriptor) {
                updateDestinationComponent(applicationDescriptor, (ExtendedDestinationDescriptor) convertedComponent,
                        jmsConnectorConfiguration);
            } else if (convertedComponent instanceof SafAgentDescriptor) {
                updateSafAgentComponent(applicationDescriptor, (SafAgentDescriptor) convertedComponent,
                        jmsConnectorConfiguration);
            } else if (convertedComponent instanceof VirtualProviderPropertiesDescriptor) {
                updateVPPropertiesComponent(applicationDescriptor,
                        (VirtualProviderPropertiesDescriptor) convertedComponent, jmsConnectorConfiguration);
            } else {
                // Any other type is rejected here. A null component matches no instanceof test and
                // fails on getClass with a NullPointerException, which the catch block rolls back
                // and wraps as ADMIN_EXCEPTION.
                componentType = convertedComponent.getClass().getName();
                JMSConnectorException x = new JMSConnectorException("NWA_UPDATE_COMPONENT_WITH_UNKNOWN_TYPE",
                		new Object[] { "update", componentType });
                // The parameters field is filled in addition to the message arguments and carries
                // only the type name.
                x.parameters = new String[] { componentType };
                throw x;
            }
            
            // This runs for every component type, not only destinations. It pushes the merged
            // descriptor to the provider only when one of the application's type 0 destinations
            // names a virtual provider started on this node.
            updateOnRunningJMSProvider(applicationDescriptor, jmsConnectorConfiguration);
 
            // A new flag is stored with each successful change, so any client still holding the
            // previous flag is refused on its next edit.
            jmsConnectorConfiguration.modifyConfigEntry("ModificationFlag", ModificationFlagGenerator.createModificationFlag("visual admin"), true);
            // The container learns of the changed descriptor before the commit. If the commit
            // throws, the catch block still rolls the configuration back.
            this.jmsContainer.addRuntimeChange(applicationDescriptor, appName);
            this.deployCommunicator.makeRuntimeChanges(appName, true); 
        } catch (Exception e) {
            LOCATION.traceThrowableT(500, logPrefix + " error updating component: ", e);
            // Rollback runs for every failure, including a flag mismatch or an unknown type, so
            // none of the overlay file writes of this call survive.
            this.deployCommunicator.rollbackRuntimeChanges(appName);
            // JMSConnectorExceptions keep their own key, such as NWA_APP_IS_UPDATED. Anything else
            // is wrapped under ADMIN_EXCEPTION with the cause attached.
            if (e instanceof JMSConnectorException)
            {
                JMSConnectorException jmsc = (JMSConnectorException) e;
                throw jmsc;
            }
            throw new JMSConnectorException("ADMIN_EXCEPTION", e);
        }
        JMSConnectorResourceAccessor.location.logT(300, logPrefix + " done.");
    }


	/**
	 * Stores a changed virtual provider properties set. If a set of the same resource name came in
	 * through the added overlay, it is replaced there and jms-resources_added.xml is rewritten.
	 * Otherwise it is upserted into the updated overlay, replacing a same-named entry or appending
	 * a new one, and jms-resources_updated.xml is rewritten. That file is created instead when the
	 * descriptor had no updated overlay yet. The three update helpers below use the same scheme on
	 * their own lists.
	 */
	private void updateVPPropertiesComponent(ApplicationDescriptor applicationDescriptor, VirtualProviderPropertiesDescriptor vpPropsComponent, Configuration jmsConnectorConfiguration) throws NameAlreadyExistsException, NoWriteAccessException, ConfigurationException,
			Exception {
		boolean isAdded = false;
        LightXMLDescriptor addedResources = applicationDescriptor.getAddedResources();
        if (addedResources != null) {
            List<VirtualProviderPropertiesDescriptor> addedVPProperties = addedResources.getVirtualProviderProperties();
            // Linear scan by resource name. Only the first match is replaced, and then the loop
            // stops.
            for (int i = 0; i < addedVPProperties.size(); i++) {
            	if (addedVPProperties.get(i).getResourceName().equals(vpPropsComponent.getResourceName())) {
            		addedVPProperties.set(i, vpPropsComponent);
                    isAdded = true;
                    break;
            	}
			}
        }
        if (isAdded) {
            // An entry that exists only as an addition is edited in the added overlay and is not
            // also recorded as updated. The whole overlay is serialized again, not just the
            // changed entry.
            jmsConnectorConfiguration.updateFileAsStream("jms-resources_added.xml", new ByteArrayInputStream(Parser.convertToXML(addedResources)), 1);
        } else {
            LightXMLDescriptor updatedResources = applicationDescriptor.getUpdatedResources();
            if (updatedResources != null) {
                boolean isFound = false;
                List<VirtualProviderPropertiesDescriptor> updatedVPProperties = updatedResources.getVirtualProviderProperties();
                for (int i = 0; i < updatedVPProperties.size(); i++) {
                	if (updatedVPProperties.get(i).getResourceName().equals(vpPropsComponent.getResourceName())) {
                		updatedVPProperties.set(i, vpPropsComponent);
                        isFound = true;
                        break;
                	}
    			}
                // When no entry of that name exists yet, the set is appended. A second update of
                // the same name then replaces this entry instead of adding another.
                if (!isFound) {
                    updatedVPProperties.add(vpPropsComponent);
                }
                jmsConnectorConfiguration.updateFileAsStream("jms-resources_updated.xml", new ByteArrayInputStream(Parser.convertToXML(updatedResources)), 1);
            } else {
                // With no updated overlay present, a new one is attached to the descriptor before
                // the file is written. addFileAsStream is used here; the other branches call
                // updateFileAsStream on a file whose overlay already exists.
                updatedResources = new LightXMLDescriptor();
                updatedResources.getVirtualProviderProperties().add(vpPropsComponent);
                applicationDescriptor.setUpdatedResources(updatedResources);
                jmsConnectorConfiguration.addFileAsStream("jms-resources_updated.xml", new ByteArrayInputStream(Parser.convertToXML(updatedResources)), 1);
            }
        }
		
	}

    /**
     * Same added-then-updated scheme as updateVPPropertiesComponent, applied to the SAF agent
     * lists of the overlays and matched by resource name. The provider is not called here;
     * updateComponent700 does that afterwards through updateOnRunningJMSProvider.
     */
    private void updateSafAgentComponent(ApplicationDescriptor applicationDescriptor, SafAgentDescriptor safAgentComponent, Configuration conf)
            throws NameAlreadyExistsException, NoWriteAccessException, ConfigurationException, Exception {
		
        boolean isAdded = false;
        LightXMLDescriptor addedResources = applicationDescriptor.getAddedResources();
        if (addedResources != null) {
            List<SafAgentDescriptor> addedSafAgents = addedResources.getSafAgents();
            for (int i = 0; i < addedSafAgents.size(); i++) {
            	// The first added agent with the same resource name is replaced in place, so its
            	// position in the added file stays the same.
            	if (addedSafAgents.get(i).getResourceName().equals(safAgentComponent.getResourceName())) {
            		addedSafAgents.set(i, safAgentComponent);
                    isAdded = true;
                    break;
            	}
			}
        }
        if (isAdded) {
            conf.updateFileAsStream("jms-resources_added.xml", new ByteArrayInputStream(Parser.convertToXML(addedResources)), 1);
        } else {
            LightXMLDescriptor updatedResources = applicationDescriptor.getUpdatedResources();
            if (updatedResources != null) {
                boolean isFound = false;
                List<SafAgentDescriptor> updatedSafAgents = updatedResources.getSafAgents();
                for (int i = 0; i < updatedSafAgents.size(); i++) {
                	if (updatedSafAgents.get(i).getResourceName().equals(safAgentComponent.getResourceName())) {
                		updatedSafAgents.set(i, safAgentComponent);
                        isFound = true;
                        break;
                	}
    			}
                // Appending only when no match was found keeps at most one updated entry per
                // resource name, provided the list held none before.
                if (!isFound) {
                    updatedSafAgents.add(safAgentComponent);
                }
                conf.updateFileAsStream("jms-resources_updated.xml", new ByteArrayInputStream(Parser.convertToXML(updatedResources)), 1);
            } else {
                // The descriptor gets its first updated overlay, holding just this agent, and the
                // updated file is created to match it.
                updatedResources = new LightXMLDescriptor();
                updatedResources.getSafAgents().add(safAgentComponent);
                applicationDescriptor.setUpdatedResources(updatedResources);
                conf.addFileAsStream("jms-resources_updated.xml", new ByteArrayInputStream(Parser.convertToXML(updatedResources)), 1);
            }
        }
    }

    /**
     * Same scheme for destinations. The destination is replaced in the added overlay if it was
     * added at runtime; otherwise it is replaced or appended in the updated overlay. The
     * destination list of the descriptor itself is not changed here.
     */
    private void updateDestinationComponent(ApplicationDescriptor applicationDescriptor, ExtendedDestinationDescriptor destinationComponent,
            Configuration conf) throws NameNotFoundException, NoWriteAccessException, ConfigurationException, Exception {
        boolean isAdded = false;
        LightXMLDescriptor addedResources = applicationDescriptor.getAddedResources();
        if (addedResources != null) {
            ArrayList<ExtendedDestinationDescriptor> addedDestinationDescriptors = addedResources.getDestinations();
            for (int i = 0; i < addedDestinationDescriptors.size(); i++) {
                // Names are compared with the stored entry as receiver, so a stored destination
                // with a null resource name would throw a NullPointerException here.
                if (addedDestinationDescriptors.get(i).getResourceName().equals(destinationComponent.getResourceName())) {
                    addedDestinationDescriptors.set(i, destinationComponent);
                    isAdded = true;
                    break;
                }
            }
        }
        if (isAdded) {
            conf.updateFileAsStream("jms-resources_added.xml", new ByteArrayInputStream(Parser.convertToXML(addedResources)), 1);
        } else {
            LightXMLDescriptor updatedResources = applicationDescriptor.getUpdatedResources();
            if (updatedResources != null) {
                boolean isFound = false;
                ArrayList<ExtendedDestinationDescriptor> updatedDestinationDescriptors = updatedResources.getDestinations();
                for (int i = 0; i < updatedDestinationDescriptors.size(); i++) {
                    if (updatedDestinationDescriptors.get(i).getResourceName().equals(destinationComponent.getResourceName())) {
                        updatedDestinationDescriptors.set(i, destinationComponent);
                        isFound = true;
                        break;
                    }
                }
                if (!isFound) {
                    updatedDestinationDescriptors.add(destinationComponent);
                }
                // Only the updated overlay is serialized in this branch; the added file stays
                // untouched because the destination was not among the additions.
                conf.updateFileAsStream("jms-resources_updated.xml", new ByteArrayInputStream(Parser.convertToXML(updatedResources)), 1);
            } else {
                updatedResources = new LightXMLDescriptor();
                updatedResources.getDestinations().add(destinationComponent);
                applicationDescriptor.setUpdatedResources(updatedResources);
                conf.addFileAsStream("jms-resources_updated.xml", new ByteArrayInputStream(Parser.convertToXML(updatedResources)), 1);
            }
        }
    }

	/**
	 * Same scheme for connection factories, matched by resource name. An existing addition is
	 * replaced in the added overlay; otherwise the factory is replaced or appended in the updated
	 * overlay, and the updated file is created when the descriptor had none.
	 */
	private void updateConnectionFactoryComponent(final ApplicationDescriptor applicationDescriptor,
			final ExtendedConnectionFactoryDescriptor factoryComponent, Configuration conf)
			throws NameNotFoundException, NoWriteAccessException, ConfigurationException, Exception {
		
		boolean isAdded = false;
		LightXMLDescriptor addedResources = applicationDescriptor.getAddedResources();
		if (addedResources != null) {
			ArrayList<ExtendedConnectionFactoryDescriptor> addedConnectionFactoryDescriptors = addedResources.getConnectionFactories();
			for (int i = 0; i < addedConnectionFactoryDescriptors.size(); i++) {
				// The first added factory of the same resource name is replaced and the scan
				// stops.
				if (addedConnectionFactoryDescriptors.get(i).getResourceName().equals(factoryComponent.getResourceName()) ) {
					addedConnectionFactoryDescriptors.set(i, factoryComponent);
					isAdded = true;
					break;
				}
			}
		}
		if (isAdded) {
			conf.updateFileAsStream("jms-resources_added.xml", new ByteArrayInputStream(
					Parser.convertToXML(addedResources)), 1);
		} else {
			LightXMLDescriptor updatedResources = applicationDescriptor.getUpdatedResources();
			if (updatedResources != null) {
				boolean isFound = false;
				ArrayList<ExtendedConnectionFactoryDescriptor> updatedConnectionFactoryDescriptors = updatedResources.getConnectionFactories();
				for (int i = 0; i < updatedConnectionFactoryDescriptors.size(); i++) {
					if (updatedConnectionFactoryDescriptors.get(i).getResourceName().equals(factoryComponent.getResourceName()) ) {
						updatedConnectionFactoryDescriptors.set(i, factoryComponent);
						isFound = true;
						break;
					}
				}
				// An unmatched factory is appended, so this method both records a first update and
				// overwrites a later one.
				if (!isFound) {
					updatedConnectionFactoryDescriptors.add(factoryComponent);
				}
				conf.updateFileAsStream("jms-resources_updated.xml", new ByteArrayInputStream(
						Parser.convertToXML(updatedResources)), 1);
			} else {
				// A fresh updated overlay holding only this factory is attached to the descriptor,
				// and the file is created with addFileAsStream.
				updatedResources = new LightXMLDescriptor();
				updatedResources.getConnectionFactories().add(factoryComponent);
				applicationDescriptor.setUpdatedResources(updatedResources);
				conf.addFileAsStream("jms-resources_updated.xml", new ByteArrayInputStream(
						Parser.convertToXML(updatedResources)), 1);
			}
		}
	}

    /**
     * Adds a component to an already deployed application.
     * @param applicationDescriptor - the descriptor of the application which is to be modified
     * @param convertedComponent - the converted to an Object descriptor of a JMS Service component 
     * @throws RemoteException
     * @throws JMSConnectorException if the component could not be added
     */
    public void addComponent700(ApplicationDescriptor applicationDescriptor, Object convertedComponent)
            throws RemoteException, JMSConnectorException {

        // The application name keys the runtime change set, the log prefix and every provider call
        // made below.
        String appName = applicationDescriptor.getApplicationName();
        String logPrefix = "JMS Connector Container Application: " + appName + ", component: " + convertedComponent;
        JMSConnectorResourceAccessor.location.logT(300, logPrefix + " adding...");
        String componentType = null;
        
        try {
           // Runtime changes are opened before the flag check, so a mismatch still ends in a
           // rollback in the catch block.
           Configuration conf = this.deployCommunicator.startRuntimeChanges(appName).getSubConfiguration("JMSConnector");
           
            // Unlike updateComponent700, the expected flag comes from the descriptor's internal
            // properties. A descriptor without internal properties, or without a ModificationFlag
            // entry in them, skips the check.
            if (applicationDescriptor.getInternalProperties() != null) {
                String appModificationFlag = (String) applicationDescriptor.getInternalProperties().get(
                        "ModificationFlag");
                
                if (appModificationFlag != null) {
                    String serverModificationFlag = (String) conf.getConfigEntry("ModificationFlag");
                    if (!appModificationFlag.equals(serverModificationFlag)) {
                        throw new JMSConnectorException("NWA_APP_IS_UPDATED");
                    }
                }
            }
            

            // Each helper first refuses a resource name already in use, records the component in
            // the added overlay, and drops a same-named entry from the removed overlay. It then
            // calls the provider as the component type requires.
            if (convertedComponent instanceof ExtendedConnectionFactoryDescriptor) {
                addConnectionFactoryComponent(applicationDescriptor, (ExtendedConnectionFactoryDescriptor) convertedComponent, conf);
            } else if (convertedComponent instanceof ExtendedDestinationDescriptor) {
                addDestinationComponent(applicationDescriptor, (ExtendedDestinationDescriptor) convertedComponent, conf);
            } else if (convertedComponent instanceof SafAgentDescriptor) {
            	addSafAgentComponent(applicationDescriptor, (SafAgentDescriptor) convertedComponent, conf);
            } else if (convertedComponent instanceof VirtualProviderPropertiesDescriptor) {
            	addVPPropertiesComponent(applicationDescriptor, (VirtualProviderPropertiesDescriptor) convertedComponent, conf);
            }
            else {
            	// Null and unknown types both end here; a null component is reported with the text
            	// null instead of a class name.
            	componentType = null != convertedComponent ? convertedComponent.getClass().getName() : "null";
                JMSConnectorException jmsce = new JMSConnectorException("NWA_CREATE_COMPONENT_WITH_UNKNOWN_TYPE",
                		new Object[]{"adding", componentType});
                jmsce.parameters = new String[] { componentType };
                throw jmsce;
            }

            // The flag is only renewed after the helper succeeded; a failing helper leaves the
            // stored flag as it was once the rollback runs.
            conf.modifyConfigEntry("ModificationFlag",
                	ModificationFlagGenerator.createModificationFlag("visual admin"), true);
            this.jmsContainer.addRuntimeChange(applicationDescriptor, appName);
            this.deployCommunicator.makeRuntimeChanges(appName, true); 
        } catch(Exception e ) {
        	// Provider failures are mapped by error code. Not being the lock owner becomes
        	// jmsconnector_0109, a SAF agent validation failure becomes
        	// SAF_AGENT_VALIDATION_ERROR, and other provider errors become ADMIN_EXCEPTION. Every
        	// branch rolls back first.
        	if(e instanceof JMSDeploymentException){
        		JMSDeploymentException ex = (JMSDeploymentException)e;
        		if( ex.getErrorCode().equals(JMSDeployHandlerInterface.CURRENT_NODE_IS_NOT_LOCK_OWNER) ){
        			LOCATION.traceThrowableT(500, logPrefix + " error adding component: ", e);
        			this.deployCommunicator.rollbackRuntimeChanges(appName);
        			throw new JMSConnectorException("jmsconnector_0109", e);
        		}
        		else if( ex.getErrorCode().equals(JMSDeployHandlerInterface.SAF_AGENT_VALIDATE_ERROR) ){
            		LOCATION.traceThrowableT(500, logPrefix + " error adding saf agent. Some of its properties are not correct: ", e);
            		this.deployCommunicator.rollbackRuntimeChanges(appName);
            		throw new JMSConnectorException("SAF_AGENT_VALIDATION_ERROR", e);
            	}
        		else {
        			LOCATION.traceThrowableT(500, logPrefix + " error adding component: ", e);
        			this.deployCommunicator.rollbackRuntimeChanges(appName);
        			throw new JMSConnectorException("ADMIN_EXCEPTION", e);
        		}
        			
        	}else {
        		// Non-provider failures, including a JMSConnectorException such as
        		// NWA_APP_IS_UPDATED from the flag check, are wrapped as ADMIN_EXCEPTION here
        		// rather than rethrown with their own key.
        		LOCATION.traceThrowableT(500, logPrefix + " error adding component: ", e);
        		this.deployCommunicator.rollbackRuntimeChanges(appName);
        		throw new JMSConnectorException("ADMIN_EXCEPTION", e);
        	}
        }
        JMSConnectorResourceAccessor.location.logT(300, logPrefix + " done.");
    }

    /**
     * Adds a SAF agent. A resource name already used by one of the application's agents aborts
     * with a RuntimeException before anything is written. The agent is appended to the added
     * overlay, creating jms-resources_added.xml if needed, and a pending removal of the same name
     * is cancelled. Finally, the running provider is refreshed if a local destination's virtual
     * provider is started on this node.
     */
    private void addSafAgentComponent(final ApplicationDescriptor applicationDescriptor, final SafAgentDescriptor safAgentComponent,
            final Configuration jmsConnectorConfiguration) throws NameNotFoundException, NoWriteAccessException, ConfigurationException, Exception {

        List<SafAgentDescriptor> safAgents = applicationDescriptor.getSafAgents();
        for (int i = 0; i < safAgents.size(); i++) {
            if (safAgentComponent.getResourceName().equals(safAgents.get(i).getResourceName()) )
            {
                // The RuntimeException reaches addComponent700's catch block, which rolls back and
                // wraps it as ADMIN_EXCEPTION.
                throw new RuntimeException("Component already exists: " + safAgentComponent.getResourceName());
            }
        }

        // An existing added overlay is extended and its file rewritten. Without one, a new overlay
        // holding only this agent is attached and the file is created.
        LightXMLDescriptor addedResources = applicationDescriptor.getAddedResources();
        if (addedResources != null) {
            List<SafAgentDescriptor> resources = addedResources.getSafAgents();
            resources.add(safAgentComponent);
            jmsConnectorConfiguration.updateFileAsStream("jms-resources_added.xml", new ByteArrayInputStream(
                    Parser.convertToXML(addedResources)), 1);
        } else {
            addedResources = new LightXMLDescriptor();
            addedResources.getSafAgents().add(safAgentComponent);
            applicationDescriptor.setAddedResources(addedResources);
            jmsConnectorConfiguration.addFileAsStream("jms-resources_added.xml", new ByteArrayInputStream(
                    Parser.convertToXML(addedResources)), 1);
        }

        // Re-adding a name that was removed earlier cancels that removal. Only the first
        // same-named entry is dropped, and the removed file is rewritten only when an entry was
        // actually dropped.
        LightXMLDescriptor removedResources = applicationDescriptor.getRemovedResources();
        if (removedResources != null) {
            List<SafAgentDescriptor> resources = removedResources.getSafAgents();
            for (int i = 0; i < resources.size(); i++) {
                if (resources.get(i).getResourceName().equals(safAgentComponent.getResourceName()) ) {
                    resources.remove(i);
                    jmsConnectorConfiguration.updateFileAsStream("jms-resources_removed.xml", new ByteArrayInputStream(
                            Parser.convertToXML(removedResources)), 1);
                    break;
                }
            }
        }
        
        //find out if this safAgent is participating in started Virtual Provider on the node
        //if so set it to the virtual Provider
        updateOnRunningJMSProvider(applicationDescriptor, jmsConnectorConfiguration);
    }

	/**
	 * Pushes the merged descriptor to the JMS provider when this cluster node runs a virtual
	 * provider used by one of the application's type 0 destinations. The MBean server is looked up
	 * in JNDI under jmx. For each such destination, MBeans of its virtual provider are queried; an
	 * empty result throws. The node key of the first result is then compared with this node's
	 * cluster id. The first match triggers updateJmsProvider once and ends the loop; with no match
	 * the provider is not called.
	 */
	private void updateOnRunningJMSProvider(
			final ApplicationDescriptor applicationDescriptor,
			Configuration jmsConnectorConfiguration) throws NamingException,
			MalformedObjectNameException, Exception, NameNotFoundException,
			NoWriteAccessException, ConfigurationException,
			BaseDeploymentException, JMSDeploymentException {
		// A new InitialContext is created on every call; the MBean server is taken from its jmx
		// entry.
		Context ctx = new InitialContext();
        MBeanServer mBeanServer = (MBeanServer) ctx.lookup("jmx");
        ArrayList<ExtendedDestinationDescriptor> destinations = applicationDescriptor.getDestinations();
        for (final ExtendedDestinationDescriptor destination : destinations) {
        	
        	// Destinations of any other provider type are skipped. Only type 0 destinations are
        	// read for a virtual provider name below.
        	if (0 != destination.getProviderType()) {
				// this destination is not local no need to find ref. on SafAgent
				continue;
			}
        	LocalDestinationProviderDescriptor providerDescriptor = (LocalDestinationProviderDescriptor)destination.getProviderDescriptor();
        	if (!(providerDescriptor instanceof LocalDestinationProviderDescriptor)) {
				// this destination is not local no need to find ref. on SafAgent
				continue;
			}
        	// Several destinations may name the same virtual provider; each then repeats the
        	// query, but the break below ends the loop at the first node match.
        	String vpName= providerDescriptor.getVirtualProvider();

        	// Without an MBean server every destination is skipped, so the method returns without
        	// touching the provider.
        	if (null == mBeanServer) {
        		continue;
        	}
        	// The domain and the remaining key list are wildcards, so any MBean whose keys include
        	// the fixed class and type keys and this virtual provider name matches, whatever else
        	// it carries.
        	ObjectName pattern = new ObjectName(
        			"*:*,cimclass=SAP_ITSAMJ2eeJMSVirtualProvider,type=SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeJMSVirtualProvider,SAP_ITSAMJ2eeJMSVirtualProvider.Name=" + vpName);
        	Set<ObjectName> jmsStartedVirtualProvider = mBeanServer.queryNames(pattern, null);
        	
        	// An empty result is an error, not a skip. The thrown Exception aborts the calling add
        	// or update, which then rolls back.
        	if (jmsStartedVirtualProvider == null || jmsStartedVirtualProvider.size() == 0) {
				throw new Exception("The result from query for JMSVirtualProviderMBean with object name "
						+ pattern + " is empty.");
			}
			// Only the first name returned by the set's iterator is examined; further matches are
			// not checked.
			Iterator it = jmsStartedVirtualProvider.iterator();
			ObjectName virtualProviderObjName = (ObjectName) it.next();
			if (virtualProviderObjName == null) {
				continue;
			}

			// Node ids are compared as strings. For example, current id 1234 matches only a key
			// property of exactly 1234; a missing key yields null, which never equals the id.
			long currentNodeID = jmsContainer.serviceContext.getClusterContext()
					.getClusterMonitor().getCurrentParticipant().getClusterId();

			String startedVPNodeID = virtualProviderObjName.getKeyProperty("SAP_J2EEClusterNode");
			if (String.valueOf(currentNodeID).equals(startedVPNodeID)) {
				// this VP is started on this node update it!
				updateJmsProvider(applicationDescriptor, jmsConnectorConfiguration);
				// One provider update covers the whole application, so the scan stops at the first
				// destination whose virtual provider runs here.
				break;
			}
		}
	}

    /**
     * Adds a virtual provider properties set. It refuses a duplicate name, appends the set to the
     * added overlay, and cancels a pending removal of the same name. It then always calls
     * updateJmsProvider, whereas addSafAgentComponent calls the provider only when a matching
     * virtual provider runs on this node.
     */
    private void addVPPropertiesComponent(final ApplicationDescriptor applicationDescriptor,
    		final VirtualProviderPropertiesDescriptor vpPropertiesDescriptor, final Configuration jmsConnectorConfiguration) 
    				throws NameNotFoundException, NoWriteAccessException, ConfigurationException, Exception{
    	// The duplicate check looks at the descriptor's current sets, so a name that exists only
    	// in the removed overlay can be added again.
    	List<VirtualProviderPropertiesDescriptor> virtualProviderProperties = applicationDescriptor.getVirtualProviderProperties();
        for (int i = 0; i < virtualProviderProperties.size(); i++) {
            if (vpPropertiesDescriptor.getResourceName().equals(virtualProviderProperties.get(i).getResourceName()) )
            {
                throw new RuntimeException("Component already exists: " + vpPropertiesDescriptor.getResourceName());
            }
        }

        LightXMLDescriptor addedResources = applicationDescriptor.getAddedResources();
        if (addedResources != null) {
        	List<VirtualProviderPropertiesDescriptor> resources = addedResources.getVirtualProviderProperties();
            resources.add(vpPropertiesDescriptor);
            jmsConnectorConfiguration.updateFileAsStream("jms-resources_added.xml", new ByteArrayInputStream(
                    Parser.convertToXML(addedResources)), 1);
        } else {
            addedResources = new LightXMLDescriptor();
            addedResources.getVirtualProviderProperties().add(vpPropertiesDescriptor);
            applicationDescriptor.setAddedResources(addedResources);
            jmsConnectorConfiguration.addFileAsStream("jms-resources_added.xml", new ByteArrayInputStream(
                    Parser.convertToXML(addedResources)), 1);
        }

        // Same cancellation of a pending removal as for SAF agents: the first same-named removed
        // entry is dropped and the removed file rewritten.
        LightXMLDescriptor removedResources = applicationDescriptor.getRemovedResources();
        if (removedResources != null) {
            List<VirtualProviderPropertiesDescriptor> resources = removedResources.getVirtualProviderProperties();
            for (int i = 0; i < resources.size(); i++) {
                if (resources.get(i).getResourceName().equals(vpPropertiesDescriptor.getResourceName()) ) {
                    resources.remove(i);
                    jmsConnectorConfiguration.updateFileAsStream("jms-resources_removed.xml", new ByteArrayInputStream(
                            Parser.convertToXML(removedResources)), 1);
                    break;
                }
            }
        }
        
        // Runs after both overlay files are written, so the merged descriptor sent to the provider
        // already contains the new set.
        updateJmsProvider(applicationDescriptor, jmsConnectorConfiguration);
    }
    
	/**
	 * Sends the application's effective resources to the JMS provider and stores the JNDI names it
	 * returns. The descriptor is merged with its overlays and converted to JmsResources. It is
	 * then passed to update together with the current JNDI mappings and the runtime change
	 * handler, so provider writes join the same change set. Returned mappings overwrite equal
	 * keys, and JndiMap is deleted and written again from the complete map.
	 */
	private void updateJmsProvider(
			final ApplicationDescriptor applicationDescriptor,
			Configuration jmsConnectorConfiguration) throws NameNotFoundException,
			NoWriteAccessException, ConfigurationException,
			BaseDeploymentException, JMSDeploymentException {
		
		// The merged descriptor, not the raw one, is what the provider receives; the raw
		// descriptor still supplies the application name and the JNDI mappings.
		ApplicationDescriptor newApplicationDescriptor = Merger.mergeOnStart(applicationDescriptor);

		JmsResources newJmsResources = Parser.convertToType(newApplicationDescriptor);

		String applicationName = applicationDescriptor.getApplicationName();
		
		JMSDeployHandlerInterface jmsDeployHandlerInterface = jmsContainer.getJmsProviderDeployHandler();
		
		// The provider gets the handler of the runtime change set opened by the caller, so its
		// configuration writes are committed or rolled back together with the overlay files.
		ConfigurationHandler runtimeChangesConfigHandler = deployCommunicator.getRuntimeChangesConfigHandler(applicationName);
					
					
		// the merged descriptor may hold outdated JNDI names; the JMS provider returns
		// the current ones, which are merged into the old JNDI mappings
		HashMap<String, String> oldJndiMappings = applicationDescriptor.getJndiMappings();

		Map<String, String> createdJmsResources = jmsDeployHandlerInterface.update(applicationName,
				newJmsResources, oldJndiMappings, runtimeChangesConfigHandler);

		// Keys returned by the provider replace older values; for example, a mapping dest to an
		// old name becomes dest to the new name, while keys the provider does not return keep
		// their values.
		oldJndiMappings.putAll(createdJmsResources);
		// Deleting JndiMap before saving means saveJndiMapping starts from no stored mapping, so
		// the stored entries come only from the map passed to it.
		jmsConnectorConfiguration.deleteConfiguration("JndiMap");

		ConfigurationUtils.saveJndiMapping(jmsConnectorConfiguration, oldJndiMappings);
	}

    /**
     * Adds a destination. Duplicate resource names abort with a RuntimeException. The added and
     * removed overlays are adjusted as for SAF agents. A type 0 destination is then created in the
     * JMS provider on its own and its returned JNDI names are merged into the stored JndiMap; a
     * type 3 destination has its SJO file saved instead. The destination is appended to the
     * descriptor's destination list last.
     */
    private void addDestinationComponent(final ApplicationDescriptor applicationDescriptor, final ExtendedDestinationDescriptor destinationComponent,
            final Configuration conf) throws NameNotFoundException, NoWriteAccessException, ConfigurationException, Exception {

        String appName = applicationDescriptor.getApplicationName();

        // The duplicate check runs before any write, so a refused name leaves the overlay files
        // untouched even before the rollback.
        ArrayList<ExtendedDestinationDescriptor> destinations = applicationDescriptor.getDestinations();
        for (int i = 0; i < destinations.size(); i++) {
            if (destinationComponent.getResourceName().equals(destinations.get(i).getResourceName()) )
            {
                throw new RuntimeException("Component already exists: " + destinationComponent);
            }
        }

        // Either the existing added overlay is extended and rewritten, or a new one holding only
        // this destination is attached and its file created.
        LightXMLDescriptor addedResources = applicationDescriptor.getAddedResources();
        if (addedResources != null) {
            ArrayList<ExtendedDestinationDescriptor> resources = addedResources.getDestinations();
            resources.add(destinationComponent);
            conf.updateFileAsStream("jms-resources_added.xml", new ByteArrayInputStream(Parser.convertToXML(addedResources)), 1);
        } else {
            addedResources = new LightXMLDescriptor();
            addedResources.getDestinations().add(destinationComponent);
            applicationDescriptor.setAddedResources(addedResources);
            conf.addFileAsStream("jms-resources_added.xml", new ByteArrayInputStream(Parser.convertToXML(addedResources)), 1);
        }

        // Re-adding a destination that was removed earlier drops the first same-named entry from
        // the removed overlay, cancelling that removal.
        LightXMLDescriptor removedResources = applicationDescriptor.getRemovedResources();
        if (removedResources != null) {
            ArrayList<ExtendedDestinationDescriptor> resources = removedResources.getDestinations();
            for (int i = 0; i < resources.size(); i++) {
                if (resources.get(i).getResourceName().equals(destinationComponent.getResourceName()) ) {
                    resources.remove(i);
                    conf.updateFileAsStream("jms-resources_removed.xml", new ByteArrayInputStream(Parser.convertToXML(removedResources)), 1);
                    break;
                }
            }
        }
        int providerType = destinationComponent.getProviderType();
		if (0 == providerType) {
			// A temporary descriptor holding only the new destination makes create work on this
			// one resource instead of the whole application.
			LightXMLDescriptor tempDescriptor = new LightXMLDescriptor();
			tempDescriptor.getDestinations().add(destinationComponent);
			JmsResources jmsResources = Parser.convertToType(tempDescriptor);
			JMSDeployHandlerInterface jmsDeployHandlerInterface = jmsContainer.getJmsProviderDeployHandler();

			ConfigurationHandler runtimeChangesConfigHandler = deployCommunicator.getRuntimeChangesConfigHandler(appName);

			// create returns the JNDI names the provider assigned; they are merged into the
			// descriptor's mappings and JndiMap is rebuilt from the full map.
			Map<String, String> createdJmsResources = jmsDeployHandlerInterface.create(appName, jmsResources, 
			                                                runtimeChangesConfigHandler);

			HashMap<String, String> jndiMappings = applicationDescriptor.getJndiMappings();
			jndiMappings.putAll(createdJmsResources);
			conf.deleteConfiguration("JndiMap");
			ConfigurationUtils.saveJndiMapping(conf, jndiMappings);

		} else if (3 == providerType) {
			// Type 3 destinations carry an SJO destination provider descriptor, whose file is
			// written into the JMSConnector configuration by saveSJOFile.
			SJODestinationProviderDescriptor sjoDestinationProviderDescriptor = (SJODestinationProviderDescriptor) destinationComponent
					.getProviderDescriptor();
			saveSJOFile(sjoDestinationProviderDescriptor, appName, conf);
		}
        // The destination is appended only after every step above succeeded; the duplicate check
        // of the next add reads this list.
        applicationDescriptor.getDestinations().add(destinationComponent);
    }

	/**
	 * Adds a connection factory with the same steps as addDestinationComponent. A duplicate
	 * resource name aborts with a RuntimeException. The factory is appended to the added overlay
	 * and a pending removal is cancelled. A type 0 factory is then created in the provider from a
	 * one-entry descriptor and its JNDI names stored; a type 3 factory gets its SJO file saved.
	 * The factory is appended to the descriptor's list last.
	 */
	private void addConnectionFactoryComponent(ApplicationDescriptor applicationDescriptor,
			ExtendedConnectionFactoryDescriptor factoryComponent, Configuration conf) throws NameNotFoundException,
			NoWriteAccessException, ConfigurationException, Exception {

		String appName = applicationDescriptor.getApplicationName();

		ArrayList<ExtendedConnectionFactoryDescriptor> connectionFactories = applicationDescriptor
				.getConnectionFactories();

		// Any existing factory with the same resource name aborts the add before the overlay files
		// are written.
		for (int i = 0; i < connectionFactories.size(); i++) {
			if (factoryComponent.getResourceName()
					.equals(connectionFactories.get(i).getResourceName()) ) {
				throw new RuntimeException("Connection factory with that name already exists: " + factoryComponent);
			}
		}

		LightXMLDescriptor addedResources = applicationDescriptor.getAddedResources();

		if (addedResources != null) {
			ArrayList<ExtendedConnectionFactoryDescriptor> addedConnectionFactories = addedResources
					.getConnectionFactories();
			addedConnectionFactories.add(factoryComponent);
			conf.updateFileAsStream("jms-resources_added.xml", new ByteArrayInputStream(
					Parser.convertToXML(addedResources)), 1);
		} else {
			addedResources = new LightXMLDescriptor();
			addedResources.getConnectionFactories().add(factoryComponent);
			applicationDescriptor.setAddedResources(addedResources);
			conf.addFileAsStream("jms-resources_added.xml", new ByteArrayInputStream(
					Parser.convertToXML(addedResources)), 1);
		}

		// A same-named factory waiting in the removed overlay is dropped from it, so adding a
		// factory back cancels its removal.
		LightXMLDescriptor removedResources = applicationDescriptor.getRemovedResources();

		if (removedResources != null) {
			ArrayList<ExtendedConnectionFactoryDescriptor> removedConnectionFactories = removedResources
					.getConnectionFactories();

			for (int i = 0; i < removedConnectionFactories.size(); i++) {
				if (removedConnectionFactories.get(i).getResourceName().equals(factoryComponent.getResourceName()) ) {
					removedConnectionFactories.remove(i);
					conf.updateFileAsStream("jms-resources_removed.xml",
							new ByteArrayInputStream(Parser.convertToXML(removedResources)), 1);
					break;
				}
			}
		}
        int providerType = factoryComponent.getProviderType();
		if (0 == providerType) {

			LightXMLDescriptor tempDescriptor = new LightXMLDescriptor();
			tempDescriptor.getConnectionFactories().add(factoryComponent);
			JmsResources jmsResources = Parser.convertToType(tempDescriptor);

			// The provider result is copied into a new HashMap before it is merged into the
			// descriptor's mappings and JndiMap is rebuilt.
			Map<String, String> map = new HashMap<String, String>(this.jmsContainer.getJmsProviderDeployHandler().create(appName,
			                                                                jmsResources, this.deployCommunicator
			                                                                        .getRuntimeChangesConfigHandler(appName)));

			HashMap<String, String> jndiMappings = applicationDescriptor.getJndiMappings();
			jndiMappings.putAll(map);
			conf.deleteConfiguration("JndiMap");
			ConfigurationUtils.saveJndiMapping(conf, jndiMappings);
		} else if (3 == providerType) {
			// The SJO descriptor of a type 3 factory is written into the JMSConnector
			// configuration of this change set.
			SJOFactoryProviderDescriptor sjoFactoryProviderDescriptor = 
				(SJOFactoryProviderDescriptor) factoryComponent.getProviderDescriptor();
			
			saveSJOFile(sjoFactoryProviderDescriptor, appName, conf);
		}
		applicationDescriptor.getConnectionFactories().add(factoryComponent);
	}

    /**
     * Removes one component identified by application name, resource name and kind. The name is
     * resolved against the descriptor's lists: destinations by destination name, connection
     * factories by factory name, SAF agents and virtual provider property sets by name. Null
     * names, an unknown kind, an external factory still linked by external destinations, or an
     * unmatched name each raise a JMSConnectorException before any runtime change starts. A null
     * kind fails at the switch with a NullPointerException.
     */
    public RemoveComponentOperationStatus removeComponentByName(String applicationName, String resourceName,
            JMSReferenceResource jmsReferenceResource) throws Exception {
        if (applicationName == null) {
            throw new JMSConnectorException("NWA_APP_NAME_COULD_NOT_BE_NULL");
        }

        if (resourceName == null) {
            throw new JMSConnectorException("NWA_RESOURCE_NAME_IS_MISSING");
        }

        // getApplicationDescriptor prefixes a name without a slash, so callers may pass the short
        // application name.
        ApplicationDescriptor applicationDescriptor = getApplicationDescriptor(applicationName);
        IResourceDescriptor descriptor = null;
        switch (jmsReferenceResource) {
            case DESTINATION:
                List<ExtendedDestinationDescriptor> destinationDescriptors = applicationDescriptor.getDestinations();

                for (Iterator iterator = destinationDescriptors.iterator(); iterator.hasNext();) {
                    ExtendedDestinationDescriptor destinationDescriptor = (ExtendedDestinationDescriptor) iterator
                            .next();

                    if (resourceName.equals(destinationDescriptor.getDestinationName())) {
                        descriptor = destinationDescriptor;
                        // The SAF participation check runs only for the matched destination;
                        // anything it throws ends the removal before a change set is opened.
                        SAFAgentUtils.checkSafParticipation(destinationDescriptor);
                        break;
                    }
                }
                break;
            case CONNECTION_FACTORY:

                List<ExtendedConnectionFactoryDescriptor> connectionFacrotyDescriptors = applicationDescriptor
                        .getConnectionFactories();

                for (Iterator iterator = connectionFacrotyDescriptors.iterator(); iterator.hasNext();) {
                    ExtendedConnectionFactoryDescriptor connFactoryDescriptor = (ExtendedConnectionFactoryDescriptor) iterator
                            .next();
                    if (resourceName.equals(connFactoryDescriptor.getFactoryName())) {
                    	// Dependants are only collected for type 1 factories. For example, an
                    	// external factory F linked by external destinations Q1 and Q2 is refused,
                    	// and both destination names are listed in the message.
                    	String[] dependantComponents = getDependantComponents(connFactoryDescriptor, applicationDescriptor);
                    	if (dependantComponents.length > 0) {
                    		JMSConnectorException x = new JMSConnectorException("REMOVE_FACTORY_HAS_DEPENDANTS", new Object[] { resourceName,
									Arrays.deepToString(dependantComponents) });
							x.parameters = new String[] { resourceName, Arrays.deepToString(dependantComponents) };
							throw x;
                    	}
                        descriptor = connFactoryDescriptor;
                        SAFAgentUtils.checkSafParticipation(connFactoryDescriptor);
                        break;
                    }
                }
                break;
            case SAF_AGENT:

                List<SafAgentDescriptor> safAgentDescriptors = applicationDescriptor.getSafAgents();

                for (Iterator iterator = safAgentDescriptors.iterator(); iterator.hasNext();) {
                    SafAgentDescriptor safAgentDescriptor = (SafAgentDescriptor) iterator.next();

                    // SAF agents and virtual provider property sets are matched by getName,
                    // whereas the removal helpers later work with resource names.
                    if (resourceName.equals(safAgentDescriptor.getName())) {
                        descriptor = safAgentDescriptor;
                        break;
                    }
                }
                break;
            case VP_PROPERTIES:

                List<VirtualProviderPropertiesDescriptor> vpPRopertiesDescriptors = applicationDescriptor.getVirtualProviderProperties();

                for (Iterator iterator = vpPRopertiesDescriptors.iterator(); iterator.hasNext();) {
                    VirtualProviderPropertiesDescriptor vpPropsDescriptor = (VirtualProviderPropertiesDescriptor) iterator.next();

                    if (resourceName.equals(vpPropsDescriptor.getName())) {
                        descriptor = vpPropsDescriptor;
                        break;
                    }
                }
                break;
            default:
                // Built the same way as in removeComponent700, so an unknown kind is refused here
                // before any lookup result is used.
                final JMSConnectorException jmsce = new JMSConnectorException("NWA_REMOVE_COMPONENT_WITH_UNKNOWN_TYPE",
                		new Object[]{"removal", jmsReferenceResource.toString()});
                jmsce.parameters = new String[] {jmsReferenceResource.toString()};
                throw jmsce;
        }

        // Reached when no entry matched, including when the list for that kind is empty.
        if (descriptor == null) {
        	JMSConnectorException x = new JMSConnectorException("REMOVE_COMPONENT_MISSING_COMPONENT", new Object[] {resourceName, applicationName});
			x.parameters = new String[] {resourceName, applicationName};
			throw x;
        }

        // The located descriptor, not a newly built one, is handed over, so the removal helpers
        // see its full content.
        return removeComponent700(applicationDescriptor, descriptor, jmsReferenceResource);
    }
    
    /**
     *
     * @param connectionFactoryDescriptor
     * @return empty array if there are no dependant destinations, non-empty if there are
     */
    private String[] getDependantComponents(ExtendedConnectionFactoryDescriptor connectionFactoryDescriptor, ApplicationDescriptor applicationDescriptor) {
    	// Provider types 0, 2 and 3 never yield dependants. Type 1 factories are compared by
    	// factory name with the link connection factory of every type 1 destination, and any other
    	// type throws the exception built by Utils.
    	List<String> dependantDestinations = new ArrayList<String>();
    	int factoryType = connectionFactoryDescriptor.getProviderType();
    	switch (factoryType) {
    	case 0:
    	case 2:
    	case 3:
    		// nothing to look for
    		break;
    	case 1:
    		// external factory: collect the external destinations linked to it
    		String factoryName = connectionFactoryDescriptor.getFactoryName();
    		ArrayList<ExtendedDestinationDescriptor> destinationDescriptors = applicationDescriptor.getDestinations();
    		for (ExtendedDestinationDescriptor destinationDescriptor : destinationDescriptors) {
    			if (1 == destinationDescriptor.getProviderType()) {
    				// Type 1 destinations are cast to ExternalDestinationProviderDescriptor to
    				// read the name of the factory they are linked to.
    				ExternalDestinationProviderDescriptor externalDestinationProviderDescriptor = (ExternalDestinationProviderDescriptor) destinationDescriptor.getProviderDescriptor();
    				String linkConnectionFactory = externalDestinationProviderDescriptor.getLinkConnectionFactory();
    				if (factoryName.equals(linkConnectionFactory)) {
    					dependantDestinations.add(destinationDescriptor.getDestinationName());
    				}
    			}
    		}
    		break;
    	default:
    		throw Utils.createIllegalStateExceptionWrongProviderType(true, 
    				connectionFactoryDescriptor.getFactoryName(), factoryType);
    	}
    	
    	// A zero-length array, never null, means no dependants; removeComponentByName tests it
    	// with length.
    	return dependantDestinations.toArray(new String[dependantDestinations.size()]);
    }

    /**
     * Carries out a removal inside one runtime change set and reports what happened. After the
     * flag check, the descriptor is reloaded from the open configuration, and that reloaded
     * instance is used for all later steps. The kind-specific helper updates overlays and the
     * provider. Then MBeans for the component are invalidated, a new flag is stored, the
     * descriptor is merged and registered, and the change is committed. Only after the commit is a
     * standalone application left empty undeployed.
     */
    private RemoveComponentOperationStatus removeComponent700(ApplicationDescriptor applicationDescriptor, IResourceDescriptor convertedComponent,
            JMSReferenceResource jmsReferenceResource) throws RemoteException, JMSConnectorException {
        // The status starts with nothing flagged; the helpers mark the component removed and the
        // undeploy step sets the application flag.
        RemoveComponentOperationStatus removeStatus = new RemoveComponentOperationStatus();

        String appName = applicationDescriptor.getApplicationName();
        String logPrefix = "JMS Connector Container Application: " + appName + " component: " + convertedComponent;

        JMSConnectorResourceAccessor.location.logT(300, logPrefix + " removing...");

        try {
            Configuration conf = null;
            conf = this.deployCommunicator.startRuntimeChanges(appName).getSubConfiguration("JMSConnector");
            
            if (applicationDescriptor.getInternalProperties() != null) {
                String appModificationFlag = (String) applicationDescriptor.getInternalProperties().get(
                        "ModificationFlag");
                
                if (appModificationFlag != null) {
                    String serverModificationFlag = (String) conf
                            .getConfigEntry("ModificationFlag");
                    if (!appModificationFlag.equals(serverModificationFlag)) {
                        throw new JMSConnectorException("NWA_APP_IS_UPDATED");
                    }
                }
            }
            
            // Reloading from the change set's own configuration gives the helpers the stored
            // overlays rather than the state of the caller's copy.
            applicationDescriptor = this.jmsContainer.loadApplicationFromConfiguration(conf, appName, false);
            
            // The name is captured before the helpers change any lists, for the MBean invalidation
            // afterwards.
            String componentName = convertedComponent.getResourceName();
            
            switch (jmsReferenceResource) {
                case DESTINATION:
                    removeDestinationComponent((ExtendedDestinationDescriptor) convertedComponent, applicationDescriptor, removeStatus, conf);
                    break;
                case CONNECTION_FACTORY:
                    removeConnectionFactoryComponent((ExtendedConnectionFactoryDescriptor) convertedComponent, applicationDescriptor,
                       removeStatus, conf);
                    break;
                case SAF_AGENT:
                    removeSafAgentComponent((SafAgentDescriptor) convertedComponent, applicationDescriptor,
                           removeStatus, conf);
                    break;
                case VP_PROPERTIES:
                    removeVPPropertiesComponent((VirtualProviderPropertiesDescriptor) convertedComponent, applicationDescriptor,
                    		removeStatus, conf);
                    break;
                default:
                    JMSConnectorException jmsce = new JMSConnectorException("NWA_REMOVE_COMPONENT_WITH_UNKNOWN_TYPE",
                    		new Object[]{"removal", jmsReferenceResource.toString()});
                    jmsce.parameters = new String[] {jmsReferenceResource.toString()};
                    throw jmsce;
            }
            
            // MBeans are invalidated before the commit here; a later failure rolls the
            // configuration back but cannot undo this call.
            this.jmsContainer.invalidateMBeans(appName, componentName, jmsReferenceResource);
            
            conf.modifyConfigEntry("ModificationFlag", ModificationFlagGenerator.createModificationFlag("visual admin"), true);
            
            Merger.mergeOnStart(applicationDescriptor);
            
            this.jmsContainer.addRuntimeChange(applicationDescriptor, appName);
            
            this.deployCommunicator.makeRuntimeChanges(appName, true); 
            
            // Undeployment runs after the commit. If it throws, the catch block traces, rolls back
            // and wraps the error like any other failure.
            boolean isApplicationUndeployed = undeployApplicationIfEligible(applicationDescriptor);
            removeStatus.setApplicationUndeployed(isApplicationUndeployed);
        } catch(Exception e ) {
        	// Error mapping matches addComponent700 without the SAF validation case.
        	// JMSConnectorExceptions, such as a flag mismatch, are wrapped as ADMIN_EXCEPTION too.
        	if(e instanceof JMSDeploymentException){
        		JMSDeploymentException ex = (JMSDeploymentException)e;
        		if( ex.getErrorCode().equals(JMSDeployHandlerInterface.CURRENT_NODE_IS_NOT_LOCK_OWNER) ){
        			LOCATION.traceThrowableT(500, logPrefix + " error removing component: ", e);
        			this.deployCommunicator.rollbackRuntimeChanges(appName);
        			throw new JMSConnectorException("jmsconnector_0109", e);
        		}
        		else {
        			LOCATION.traceThrowableT(500, logPrefix + " error removing component: ", e);
        			this.deployCommunicator.rollbackRuntimeChanges(appName);
        			throw new JMSConnectorException("ADMIN_EXCEPTION", e);
        		}
        			
        	}else {
        		LOCATION.traceThrowableT(500, logPrefix + " error removing component: ", e);
        		this.deployCommunicator.rollbackRuntimeChanges(appName);
        		throw new JMSConnectorException("ADMIN_EXCEPTION", e);
        	}
        }
        JMSConnectorResourceAccessor.location.logT(300, logPrefix + " done.");
        return removeStatus;
    }   
    
    /**
     * Removes a virtual provider properties set. A runtime-added copy is deleted from the added
     * overlay. When Merger finds the set among the descriptor's sets, that result is recorded in
     * the removed overlay and any pending update is dropped. The set is then removed from the JMS
     * provider under its name, together with its current JNDI mapping, and JndiMap is rewritten.
     */
    private void removeVPPropertiesComponent(final VirtualProviderPropertiesDescriptor vpPropsComponent, ApplicationDescriptor applicationDescriptor, RemoveComponentOperationStatus removeStatus, Configuration conf) throws Exception {
        String vpName = vpPropsComponent.getName();
        String applicationName = applicationDescriptor.getApplicationName();
        // get added from xml descriptor and remove if found
        LightXMLDescriptor addedResources = applicationDescriptor.getAddedResources();
        if (addedResources != null) {
            List<VirtualProviderPropertiesDescriptor> resources = addedResources.getVirtualProviderProperties();
            for (int i = 0; i < resources.size(); i++) {
                // Stored entries are matched by resource name against the component's name; the
                // first match is removed and the added file rewritten.
                if (resources.get(i).getResourceName().equals(vpName) ) {
                    resources.remove(i);
                    conf.updateFileAsStream("jms-resources_added.xml",
                            new ByteArrayInputStream(Parser.convertToXML(addedResources)), 1);
                    break;
                }
            }
        }

        // merge the component with the properties from the old ApplicationDescriptor and add to removed
        VirtualProviderPropertiesDescriptor vpPropertiesForRemove = Merger.getResource(
                vpPropsComponent, applicationDescriptor.getVirtualProviderProperties());

        // A null result means the set was not found among the descriptor's sets. Then no removed
        // entry is written and the updated overlay is left alone.
        if (vpPropertiesForRemove != null) {
            LightXMLDescriptor removedResources = applicationDescriptor.getRemovedResources();
            if (removedResources != null) {
                removedResources.getVirtualProviderProperties().add(vpPropertiesForRemove);
                conf.updateFileAsStream("jms-resources_removed.xml", new ByteArrayInputStream(
                        Parser.convertToXML(removedResources)), 1);
            } else {
                removedResources = new LightXMLDescriptor();
                removedResources.getVirtualProviderProperties().add(vpPropertiesForRemove);
                applicationDescriptor.setRemovedResources(removedResources);
                conf.addFileAsStream("jms-resources_removed.xml", new ByteArrayInputStream(
                        Parser.convertToXML(removedResources)), 1);
            }

            // The removal is reported as soon as the removed overlay holds the set.
            removeStatus.setComponentRemoved(true);

            // get updated from xml descriptor and remove if found
            LightXMLDescriptor updatedResources = applicationDescriptor.getUpdatedResources();
            if (updatedResources != null) {
                List<VirtualProviderPropertiesDescriptor> resources = updatedResources.getVirtualProviderProperties();
                for (int i = 0; i < resources.size(); i++) {
                    if (resources.get(i).getResourceName().equals(vpName)) {
                        resources.remove(i);
                        conf.updateFileAsStream("jms-resources_updated.xml", new ByteArrayInputStream(
                                Parser.convertToXML(updatedResources)), 1);
                        break;
                    }
                }
            }

        }
        // The provider gets a one-entry map from the name to its previous JNDI value.
        // HashMap.remove returns null for a name without a mapping, so the passed value may be
        // null.
        HashMap<String, String> tempMap = new HashMap<String, String>();
        HashMap<String, String> jndiMappings = applicationDescriptor.getJndiMappings();
        tempMap.put(vpName, jndiMappings.remove(vpName));
        this.jmsContainer.getJmsProviderDeployHandler().remove(applicationName, tempMap, 
        		this.deployCommunicator
                .getRuntimeChangesConfigHandler(applicationName));
        // Set again unconditionally after the provider call, so the status reports removal even
        // when no removed-overlay entry was written.
        removeStatus.setComponentRemoved(true);
        conf.deleteConfiguration("JndiMap");
        ConfigurationUtils.saveJndiMapping(conf, jndiMappings);
    }

    /**
     * Removes a SAF agent. A runtime-added copy is deleted from the added overlay. The merged
     * original, if found among the descriptor's agents, is recorded in the removed overlay, and a
     * pending update is dropped. The agent is then removed from the provider, and its
     * participations are cleared from the application's factories and destinations.
     */
    private void removeSafAgentComponent(final SafAgentDescriptor safAgentComponent, ApplicationDescriptor applicationDescriptor, RemoveComponentOperationStatus removeStatus, Configuration conf) throws Exception {
        String safAgentName = safAgentComponent.getName();
        // get added from xml descriptor and remove if found
        LightXMLDescriptor addedResources = applicationDescriptor.getAddedResources();
        if (addedResources != null) {
            List<SafAgentDescriptor> addedSafAgents = addedResources.getSafAgents();
            for (int i = 0; i < addedSafAgents.size(); i++) {
                // Added agents are matched by resource name against the agent's name; only the
                // first match is dropped.
                if (addedSafAgents.get(i).getResourceName().equals(safAgentName)) {
                    addedSafAgents.remove(i);
                    conf.updateFileAsStream("jms-resources_added.xml", new ByteArrayInputStream(
                            Parser.convertToXML(addedResources)), 1);
                    break;
                }
            }
        }

        // merge the component with the properties from the old ApplicationDescriptor and add to removed
        SafAgentDescriptor safAgentForRemove = Merger.getResource(safAgentComponent, applicationDescriptor
                .getSafAgents());

        // Without a found original nothing is written to the removed overlay, but the provider
        // removal below still runs.
        if (safAgentForRemove != null) {
            LightXMLDescriptor removedResources = applicationDescriptor.getRemovedResources();
            if (removedResources != null) {
                removedResources.getSafAgents().add(safAgentForRemove);
                conf.updateFileAsStream("jms-resources_removed.xml", new ByteArrayInputStream(
                        Parser.convertToXML(removedResources)), 1);
            } else {
                removedResources = new LightXMLDescriptor();
                removedResources.getSafAgents().add(safAgentForRemove);
                applicationDescriptor.setRemovedResources(removedResources);
                conf.addFileAsStream("jms-resources_removed.xml", new ByteArrayInputStream(
                        Parser.convertToXML(removedResources)), 1);
            }

            // Marked removed only in this branch; an agent found nowhere is still removed from the
            // provider without this flag being set here.
            removeStatus.setComponentRemoved(true);
            // get updated from xml descriptor and remove if found
            LightXMLDescriptor updatedResources = applicationDescriptor.getUpdatedResources();
            if (updatedResources != null) {
                List<SafAgentDescriptor> updatedSafAgents = updatedResources.getSafAgents();
                for (int i = 0; i < updatedSafAgents.size(); i++) {
                    if (updatedSafAgents.get(i).getResourceName().equals(safAgentName)) {
                        updatedSafAgents.remove(i);
                        conf.updateFileAsStream("jms-resources_updated.xml", new ByteArrayInputStream(
                                Parser.convertToXML(updatedResources)), 1);
                        break;
                    }
                }
            }
        }

        String applicationName = applicationDescriptor.getApplicationName();
        Map<String, String> safAgentForRemoveMap = new HashMap<String, String>();
        // SAF agents are passed under the fixed key shown, with the agent name as the value,
        // unlike destinations and factories, which use their own name as the key.
        safAgentForRemoveMap.put("[[[saf-agent]]]", safAgentName);
        this.jmsContainer.getJmsProviderDeployHandler().remove(applicationName, safAgentForRemoveMap,  this.deployCommunicator
                .getRuntimeChangesConfigHandler(applicationName));
        
        // Participations are cleared last and only in the in-memory descriptors of this
        // application; no file is written for them here.
        removeSAFAgentsParticipations(safAgentComponent, applicationDescriptor);
    }

	/**
	 * Clears references to a removed SAF agent from the application's factories and destinations.
	 * The agent names one local and one remote factory and destination. The first type 0 factory
	 * with the local factory name and the first type 1 factory with the remote factory name lose
	 * the participation. Destinations are handled the same way, and each loop stops once both ends
	 * are found.
	 */
	private void removeSAFAgentsParticipations(final SafAgentDescriptor safAgentComponent,
			final ApplicationDescriptor applicationDescriptor) {
		// Debug state is read once, so the argument arrays for debug messages are built only when
		// debug tracing is on.
		boolean isDebug = JMSConnectorResourceAccessor.location.beDebug();
		final String SOURCE_CLASS_NAME = "JMSManagerImpl700.removeSAFAgentsParticipations()";
		String safAgentName = safAgentComponent.getName();
		if (isDebug) {
			JMSConnectorResourceAccessor.location.debugT(SOURCE_CLASS_NAME,
					"Going to remove all associations of SAF agent with name \"{0}\"", new Object[]{safAgentName});
		}
		
		// Both info descriptors are dereferenced without null checks, and their names are used as
		// receivers of equals, so the agent must carry local and remote info with non-null factory
		// and destination names.
		SafAgentDescriptor.SafAgentLocalInfoDescriptor safAgentLocalInfoDescriptor = safAgentComponent.getSafAgentLocalInfoDescriptor();
		String safAgentLocalDestinationName = safAgentLocalInfoDescriptor.getDestinationName();
		String safAgentLocalFactoryName = safAgentLocalInfoDescriptor.getFactoryName();
		
		SafAgentDescriptor.SafAgentRemoteInfoDescriptor safAgentRemoteInfoDescriptor = safAgentComponent.getSafAgentRemoteInfoDescriptor();
		String safAgentRemoteDestinationName = safAgentRemoteInfoDescriptor.getDestinationName();
		String safAgentRemoteFactoryName = safAgentRemoteInfoDescriptor.getFactoryName();
		
		// Firstly remove safAgent associations in the factories.
		boolean isLocalFactoryFound = false;
		boolean isRemoteFactoryFound = false;
		ArrayList<ExtendedConnectionFactoryDescriptor> connectionFactories = applicationDescriptor.getConnectionFactories();
		Iterator<ExtendedConnectionFactoryDescriptor> connectionFactoriesItor = connectionFactories.iterator();
		while(connectionFactoriesItor.hasNext()) {
			ExtendedConnectionFactoryDescriptor connectionFactoryDescriptor = connectionFactoriesItor.next();
			String connectionFactoryName = connectionFactoryDescriptor.getFactoryName();
			int providerType = connectionFactoryDescriptor.getProviderType();
			// The local match requires type 0 and the remote match type 1, so a factory whose name
			// equals both configured names is cleared at most once per pass.
			if (!isLocalFactoryFound && 0 == providerType
					&& safAgentLocalFactoryName.equals(connectionFactoryName)) {
				connectionFactoryDescriptor.removeSafAgentParticipation(safAgentName);
				isLocalFactoryFound = true;
				if (isDebug) {
					JMSConnectorResourceAccessor.location.debugT(SOURCE_CLASS_NAME, 
							"Disassociation between SAF agent with name \"{0}\" and local factory with name \"{1}\" is successful", new Object[] {safAgentName, safAgentLocalFactoryName});
				}
			} else if (!isRemoteFactoryFound && 1 == providerType
					&& safAgentRemoteFactoryName.equals(connectionFactoryName)) {
				connectionFactoryDescriptor.removeSafAgentParticipation(safAgentName);
				isRemoteFactoryFound = true;
				if (isDebug) {
					JMSConnectorResourceAccessor.location.debugT(SOURCE_CLASS_NAME, 
							"Disassociation between SAF agent with name \"{0}\" and remote factory with name \"{1}\" is successful", new Object[] {safAgentName, safAgentRemoteFactoryName});
				}
			}
			// Early exit once both ends are cleared; when one end is missing, the whole list is
			// scanned.
			if (isLocalFactoryFound && isRemoteFactoryFound) {
				break;
			}
		}
		
		// Secondly remove safAgent associations in the destinations.
		boolean isLocalDestinationFound = false;
		boolean isRemoteDestinationFound = false;
		ArrayList<ExtendedDestinationDescriptor> destinations = applicationDescriptor.getDestinations();
		Iterator<ExtendedDestinationDescriptor> destinationsItor = destinations.iterator();
		while(destinationsItor.hasNext()) {
			ExtendedDestinationDescriptor destinationDescriptor = destinationsItor.next();
			String destinationName = destinationDescriptor.getDestinationName();
			int providerType = destinationDescriptor.getProviderType();
			// Destinations follow the same rule: type 0 for the local name and type 1 for the
			// remote name, each cleared at most once.
			if (!isLocalDestinationFound && 0 == providerType
					&& safAgentLocalDestinationName.equals(destinationName)) {
				destinationDescriptor.removeSafAgentParticipation(safAgentName);
				isLocalDestinationFound = true;
				if (isDebug) {
					JMSConnectorResourceAccessor.location.debugT(SOURCE_CLASS_NAME, 
							"Disassociation between SAF agent with name \"{0}\" and local destination with name \"{1}\" is successful", new Object[] {safAgentName, safAgentLocalDestinationName});
				}
			} else if (!isRemoteDestinationFound && 1 == providerType
					&& safAgentRemoteDestinationName.equals(destinationName)) {
				destinationDescriptor.removeSafAgentParticipation(safAgentName);
				isRemoteDestinationFound = true;
				if (isDebug) {
					JMSConnectorResourceAccessor.location.debugT(SOURCE_CLASS_NAME, 
							"Disassociation between SAF agent with name \"{0}\" and remote destination with name \"{1}\" is successful", new Object[] {safAgentName, safAgentRemoteDestinationName});
				}
			}
			// Stops as soon as both destinations are found; otherwise the loop runs to the end of
			// the list.
			if (isLocalDestinationFound && isRemoteDestinationFound) {
				break;
			}
		}
	}

    /**
     * Removes a destination. A runtime-added copy is deleted from the added overlay. The merged
     * original is recorded in the removed overlay when Merger finds it among the descriptor's
     * destinations, and a pending update is dropped. A type 0 destination is also removed from the
     * JMS provider with its JNDI mapping, after which JndiMap is rebuilt.
     */
    private void removeDestinationComponent(final ExtendedDestinationDescriptor destinationComponent, ApplicationDescriptor applicationDescriptor, RemoveComponentOperationStatus removeStatus, Configuration conf) throws Exception {
        String destinationName = destinationComponent.getDestinationName();
        String applicationName = applicationDescriptor.getApplicationName();
        // get added from xml descriptor and remove if found
        LightXMLDescriptor addedResources = applicationDescriptor.getAddedResources();
        if (addedResources != null) {
            ArrayList<ExtendedDestinationDescriptor> resources = addedResources.getDestinations();
            for (int i = 0; i < resources.size(); i++) {
                // Added entries are matched by resource name against the destination name; only
                // the first match is dropped.
                if (resources.get(i).getResourceName().equals(destinationName)) {
                    resources.remove(i);
                    conf.updateFileAsStream("jms-resources_added.xml", new ByteArrayInputStream(
                            Parser.convertToXML(addedResources)), 1);
                    break;
                }
            }
        }

        // merge the component with the properties from the old ApplicationDescriptor and add to removed
        ExtendedDestinationDescriptor destinationForRemove = Merger.getResource(destinationComponent,
                applicationDescriptor.getDestinations());

        // With no original found, neither the removed overlay nor the updated overlay is touched.
        if (destinationForRemove != null) {
            LightXMLDescriptor removedResources = applicationDescriptor.getRemovedResources();
            if (removedResources != null) {
                removedResources.getDestinations().add(destinationForRemove);
                conf.updateFileAsStream("jms-resources_removed.xml", new ByteArrayInputStream(Parser
                        .convertToXML(removedResources)), 1);
            } else {
                removedResources = new LightXMLDescriptor();
                removedResources.getDestinations().add(destinationForRemove);
                applicationDescriptor.setRemovedResources(removedResources);
                conf.addFileAsStream("jms-resources_removed.xml", new ByteArrayInputStream(Parser
                        .convertToXML(removedResources)), 1);
            }

            // The component counts as removed once the removed overlay records it, even before the
            // provider is called.
            removeStatus.setComponentRemoved(true);

            // get updated from xml descriptor and remove if found
            LightXMLDescriptor updatedResources = applicationDescriptor.getUpdatedResources();
            if (updatedResources != null) {
                ArrayList<ExtendedDestinationDescriptor> resources = updatedResources.getDestinations();
                for (int i = 0; i < resources.size(); i++) {
                    if (resources.get(i).getResourceName().equals(destinationName) ) {
                        resources.remove(i);
                        conf.updateFileAsStream("jms-resources_updated.xml", new ByteArrayInputStream(Parser
                                .convertToXML(updatedResources)), 1);
                        break;
                    }
                }
            }
        }

        // Only type 0 destinations are removed from the provider and from the JNDI mappings; other
        // types only change the overlay files.
        if (destinationComponent.getProviderType() == 0) {
            HashMap<String, String> tempMap = new HashMap<String, String>();
            HashMap<String, String> jndiMappings = applicationDescriptor.getJndiMappings();
            // The one-entry map carries the destination name and its previous JNDI value, which is
            // null if the name had no mapping.
            tempMap.put(destinationName, jndiMappings.remove(destinationName));
            this.jmsContainer.getJmsProviderDeployHandler().remove(applicationName, tempMap, this.deployCommunicator
                    .getRuntimeChangesConfigHandler(applicationName));
            removeStatus.setComponentRemoved(true);
            conf.deleteConfiguration("JndiMap");
            ConfigurationUtils.saveJndiMapping(conf, jndiMappings);
        }
    }

    /**
     * Removes a connection factory with the same steps as removeDestinationComponent. A
     * runtime-added copy is dropped from the added overlay. A found original is recorded as
     * removed and its pending update discarded. A type 0 factory is removed from the provider, and
     * JndiMap is rebuilt without it.
     */
    private void removeConnectionFactoryComponent(final ExtendedConnectionFactoryDescriptor factoryComponent,
            final ApplicationDescriptor applicationDescriptor, RemoveComponentOperationStatus removeStatus, Configuration conf) throws Exception {
        String connectionFactoryName = factoryComponent.getFactoryName();
        String applicationName = applicationDescriptor.getApplicationName();
        // get added from xml descriptor and remove if found
        LightXMLDescriptor addedResources = applicationDescriptor.getAddedResources();
        if (addedResources != null) {
            ArrayList<ExtendedConnectionFactoryDescriptor> resources = addedResources.getConnectionFactories();
            for (int i = 0; i < resources.size(); i++) {
                // Added factories are matched by resource name against the factory name; the first
                // match is removed and the added file rewritten.
                if (resources.get(i).getResourceName().equals(connectionFactoryName) ) {
                    resources.remove(i);
                    conf.updateFileAsStream("jms-resources_added.xml", new ByteArrayInputStream(
                            Parser.convertToXML(addedResources)), 1);
                    break;
                }
            }
        }

        // merge the component with the properties from the old ApplicationDescriptor and add to removed
        ExtendedConnectionFactoryDescriptor factoryForRemove = Merger.getResource(factoryComponent,
                applicationDescriptor.getConnectionFactories());

        // When Merger finds no original, nothing is recorded as removed and the updated overlay
        // stays as it is.
        if (factoryForRemove != null) {
            LightXMLDescriptor removedResources = applicationDescriptor.getRemovedResources();
            if (removedResources != null) {
                removedResources.getConnectionFactories().add(factoryForRemove);
                conf.updateFileAsStream("jms-resources_removed.xml", new ByteArrayInputStream(Parser
                        .convertToXML(removedResources)), 1);
            } else {
                removedResources = new LightXMLDescriptor();
                removedResources.getConnectionFactories().add(factoryForRemove);
                applicationDescriptor.setRemovedResources(removedResources);
                conf.addFileAsStream("jms-resources_removed.xml", new ByteArrayInputStream(Parser
                        .convertToXML(removedResources)), 1);
            }

            removeStatus.setComponentRemoved(true);

            // get updated from xml descriptor and remove if found
            LightXMLDescriptor updatedResources = applicationDescriptor.getUpdatedResources();
            if (updatedResources != null) {
                ArrayList<ExtendedConnectionFactoryDescriptor> resources = updatedResources.getConnectionFactories();
                for (int i = 0; i < resources.size(); i++) {
                    if (resources.get(i).getResourceName().equals(connectionFactoryName)) {
                        resources.remove(i);
                        conf.updateFileAsStream("jms-resources_updated.xml", new ByteArrayInputStream(Parser
                                .convertToXML(updatedResources)), 1);
                        break;
                    }
                }
            }
        }

        // Only type 0 factories are removed from the provider; for other types the overlay changes
        // above are the whole removal.
        if (factoryComponent.getProviderType() == 0) {
            HashMap<String, String> tempMap = new HashMap<String, String>();
            HashMap<String, String> jndiMappings = applicationDescriptor.getJndiMappings();
            tempMap.put(connectionFactoryName, jndiMappings.remove(connectionFactoryName));
            this.jmsContainer.getJmsProviderDeployHandler().remove(applicationName, tempMap, this.deployCommunicator
                    .getRuntimeChangesConfigHandler(applicationName));
            removeStatus.setComponentRemoved(true);
            conf.deleteConfiguration("JndiMap");
            ConfigurationUtils.saveJndiMapping(conf, jndiMappings);
        }
    }
    
    /**
     * Undeploys the application if it is a standalone one and has no connection factories
     * and no destinations left.
     * 
     * @return true if the application has been removed 
     */
    private boolean undeployApplicationIfEligible(ApplicationDescriptor applicationDescriptor) throws Exception {
        // Starts false, so non-standalone applications, and standalone ones still holding
        // factories or destinations, report no undeployment.
        boolean isRemoved = false;
        
        boolean isStandAloneArchive = applicationDescriptor.isStandAlone();
        if (isStandAloneArchive) {
            List<ExtendedConnectionFactoryDescriptor> connFactories = applicationDescriptor.getConnectionFactories();
            List<ExtendedDestinationDescriptor> destinations = applicationDescriptor.getDestinations();
            
            // Only factories and destinations are counted; SAF agents and virtual provider
            // property sets left in the descriptor do not prevent undeployment.
            if (connFactories.size() + destinations.size() == 0) {
                final String applicationName = applicationDescriptor.getApplicationName();
                {
                    if (LOCATION.beLogged(500)) {
                        LOCATION.logT(500, "Going to remove an empty standalone JMSConnector application with name '"
                                + applicationName + "'.");
                    }
                }
                // The name is split at the first slash. For example, prov/app gives provider prov
                // and name app; a name without a slash keeps the default provider and is used
                // whole.
                String providerName = "sap.com";
                String simpleApplicationName = applicationName;
                int slashIdx = applicationName.indexOf('/');
                if (slashIdx != -1) {
                    providerName = applicationName.substring(0, slashIdx);
                    simpleApplicationName = applicationName.substring(slashIdx + 1);
                }
                // Runs after removeComponent700 has committed, so the removal itself is stored
                // even if this call fails.
                this.deploy.remove(providerName, simpleApplicationName);
                isRemoved = true;
            }
        }
        return isRemoved;
    }

    /**
     * Reverts runtime customizations of one component. After the flag check, the descriptor is
     * reloaded from the change set. A flag mismatch raises a RuntimeException, which is wrapped
     * like other failures. An added copy is dropped, with provider cleanup for local ones, and a
     * pending removal is cancelled. If an added copy existed, the same-named original is created
     * in the provider again; otherwise a pending update is dropped. The change is then committed,
     * and MBeans are invalidated afterwards.
     */
    public void removeCustomSettrings(ApplicationDescriptor applicationDescriptor, final IResourceDescriptor convertedComponent, final JMSReferenceResource jmsReferenceResource) throws RemoteException, JMSConnectorException {
        String appName = applicationDescriptor.getApplicationName();
        String logPrefix = "JMS Connector Container Application: " + appName + " component: " + convertedComponent;
        JMSConnectorResourceAccessor.location.logT(300, logPrefix + " remove custom settings...");
        try {
            Configuration conf = null;
            conf = this.deployCommunicator.startRuntimeChanges(appName).getSubConfiguration(
                    "JMSConnector");
            
            if (applicationDescriptor.getInternalProperties() != null) {
                String appModificationFlag = (String) applicationDescriptor.getInternalProperties()
                        .get("ModificationFlag");
                
                if (appModificationFlag != null) {
                    String serverModificationFlag = (String) conf.getConfigEntry("ModificationFlag");
                    if (!appModificationFlag.equals(serverModificationFlag)) {
                        throw new RuntimeException("Application is updated: " + serverModificationFlag
                                + " Please refresh.");
                    }
                }
            }
            
            // From here on the reloaded descriptor replaces the caller's, so the overlays edited
            // below are the stored ones.
            applicationDescriptor = this.jmsContainer.loadApplicationFromConfiguration(conf, appName, false);
            
            String componentName = convertedComponent.getResourceName();
            
            // checkInTheOriginal is declared in the first case and reused by the others, which the
            // language allows because the switch body is one scope; each case resets it to false.
            switch (jmsReferenceResource) {
                case DESTINATION:
                    ExtendedDestinationDescriptor destinationComponent = (ExtendedDestinationDescriptor) convertedComponent;
                    // get added from xml descriptor and remove if found
                    boolean checkInTheOriginal = false;
                    {
                        // The braces confine addedResources to this block, so each case can
                        // declare a variable of the same name.
                        LightXMLDescriptor addedResources = applicationDescriptor.getAddedResources();
                        if (addedResources != null) {
                            ArrayList<ExtendedDestinationDescriptor> resources = addedResources.getDestinations();
                            for (int i = 0; i < resources.size(); i++) {
                                // Destinations are matched by resource name; the connection
                                // factory case below compares whole descriptors by toString
                                // instead.
                                if (resources.get(i).getResourceName().equals(destinationComponent.getResourceName()) ) {
                                    resources.remove(i);
                                    conf.updateFileAsStream("jms-resources_added.xml", new ByteArrayInputStream(
                                            Parser.convertToXML(addedResources)), 1);
                                    /*
                                     * A component from the added file is removed.
                                     * If the component is local it should be removed from the Virtual Provider.
                                     */
                                    if (destinationComponent.getProviderType() == 0) {
                                        HashMap<String, String> tempMap = new HashMap<String, String>();
                                        HashMap<String, String> jndiMappings = applicationDescriptor.getJndiMappings();
                                        tempMap.put(componentName, jndiMappings.remove(componentName));
                                        // A NullPointerException from the provider call is
                                        // rethrown as a RuntimeException naming the unavailable
                                        // provider interface; the outer catch then wraps it as
                                        // ADMIN_EXCEPTION.
                                        try {
                                            this.jmsContainer.getJmsProviderDeployHandler().remove(appName, tempMap,
                                                    this.deployCommunicator.getRuntimeChangesConfigHandler(appName));
                                        } catch (final NullPointerException e) {
                                            throw new RuntimeException(logPrefix + " Jms provider interface in not available.");
                                        }
                                        conf.deleteConfiguration("JndiMap");
                                        ConfigurationUtils.saveJndiMapping(conf, jndiMappings);
                                    }
                                    // Set only when the component was in the added overlay. It
                                    // makes the code below recreate the same-named original and
                                    // skip the updated overlay.
                                    checkInTheOriginal = true;
                                    break;
                                }
                            }
                        }
                    }
                    // A pending removal of the same name is cancelled whether or not an added copy
                    // existed; for a type 0 destination the provider is asked to remove it and its
                    // JNDI entry is dropped.
                    LightXMLDescriptor removedResources = applicationDescriptor.getRemovedResources();
                    if (removedResources != null) {
                        ArrayList<ExtendedDestinationDescriptor> resources = removedResources.getDestinations();
                        for (int i = 0; i < resources.size(); i++) {
                            if (resources.get(i).getResourceName().equals(destinationComponent.getResourceName()) ) {
                                resources.remove(i);
                                conf.updateFileAsStream("jms-resources_removed.xml", new ByteArrayInputStream(
                                        Parser.convertToXML(removedResources)), 1);
                                /*
                                 * A component from the removed file is removed.
                                 * If the component is local it should be removed from the Virtual Provider.
                                 */
                                if (destinationComponent.getProviderType() == 0) {
                                    HashMap<String, String> tempMap = new HashMap<String, String>();
                                    HashMap<String, String> jndiMappings = applicationDescriptor.getJndiMappings();
                                    tempMap.put(componentName, jndiMappings.remove(componentName));
                                    this.jmsContainer.getJmsProviderDeployHandler().remove(appName, tempMap, 
                                            this.deployCommunicator
                                            .getRuntimeChangesConfigHandler(appName));
                                    conf.deleteConfiguration("JndiMap");
                                    ConfigurationUtils.saveJndiMapping(conf, jndiMappings);
                                }
                                break;
                            }
                        }
                    }
                    // there is component in the original
                    if (checkInTheOriginal) {
                        ArrayList<ExtendedDestinationDescriptor> resources = applicationDescriptor.getDestinations();
                        for (int i = 0; i < resources.size(); i++) {
                            ExtendedDestinationDescriptor destinationDescriptor = resources.get(i);
                            if (destinationDescriptor.getResourceName().equals(destinationComponent.getResourceName())
                                    && destinationDescriptor.getProviderType() == 0) {
                                LightXMLDescriptor tempDescriptor = new LightXMLDescriptor();
                                tempDescriptor.getDestinations().add(destinationDescriptor);
                                JmsResources jmsResources = Parser.convertToType(tempDescriptor);
                                Map<String,String> map = new HashMap<String, String>(this.jmsContainer.getJmsProviderDeployHandler().create(
                                        appName, jmsResources, this.deployCommunicator.getRuntimeChangesConfigHandler(appName)));
                                HashMap<String, String> jndiMappings = applicationDescriptor.getJndiMappings();
                                jndiMappings.putAll(map);
                                conf.deleteConfiguration("JndiMap");
                                ConfigurationUtils.saveJndiMapping(conf, jndiMappings);
                            }
                        }
                        break;
                    }
                    // get updated from xml descriptor and remove if found
                    LightXMLDescriptor updatedResources = applicationDescriptor.getUpdatedResources();
                    if (updatedResources != null) {
                        ArrayList<ExtendedDestinationDescriptor> resources = updatedResources.getDestinations();
                        for (int i = 0; i < resources.size(); i++) {
                            if (resources.get(i).getResourceName().equals(destinationComponent.getResourceName()) ) {
                                resources.remove(i);
                                conf.updateFileAsStream("jms-resources_updated.xml", new ByteArrayInputStream(
                                        Parser.convertToXML(updatedResources)), 1);
                                break;
                            }
                        }
                    }
                    break;
                case CONNECTION_FACTORY:
                    ExtendedConnectionFactoryDescriptor factoryComponent = (ExtendedConnectionFactoryDescriptor) convertedComponent;
                    // get added from xml descriptor and remove if found
                    checkInTheOriginal = false;
                    {
                        LightXMLDescriptor addedResources = applicationDescriptor.getAddedResources();
                        if (addedResources != null) {
                            ArrayList<ExtendedConnectionFactoryDescriptor> resources = addedResources.getConnectionFactories();
                            for (int i = 0; i < resources.size(); i++) {
                                // Factories are matched by comparing the toString output of both
                                // descriptors, so any field reflected in toString must agree for a
                                // match.
                                if (resources.get(i).toString().equals(factoryComponent.toString())) {
                                    resources.remove(i);
                                    conf.updateFileAsStream("jms-resources_added.xml", new ByteArrayInputStream(
                                            Parser.convertToXML(addedResources)), 1);
                                    /*
                                     * A component from the added file is removed.
                                     * If the component is local it should be removed from the Virtual Provider.
                                     */
                                    if (factoryComponent.getProviderType() == 0) {
                                        HashMap<String, String> tempMap = new HashMap<String, String>();
                                        HashMap<String, String> jndiMappings = applicationDescriptor.getJndiMappings();
                                        tempMap.put(componentName, jndiMappings.remove(componentName));
                                        this.jmsContainer.getJmsProviderDeployHandler().remove(appName, tempMap, 
                                                this.deployCommunicator
                                                .getRuntimeChangesConfigHandler(appName));
                                        conf.deleteConfiguration("JndiMap");
                                        ConfigurationUtils.saveJndiMapping(conf, jndiMappings);
                                    }
                                    checkInTheOriginal = true;
                                    break;
                                }
                            }
                        }
                    }
                    // Assigns the variable declared in the destination case; the SAF and virtual
                    // provider cases reuse it the same way.
                    removedResources = applicationDescriptor.getRemovedResources();
                    if (removedResources != null) {
                        ArrayList<ExtendedConnectionFactoryDescriptor> resources = removedResources.getConnectionFactories();
                        for (int i = 0; i < resources.size(); i++) {
                            if (resources.get(i).toString().equals(factoryComponent.toString())) {
                                resources.remove(i);
                                conf.updateFileAsStream("jms-resources_removed.xml", new ByteArrayInputStream(
                                        Parser.convertToXML(removedResources)), 1);
                                /*
                                 * A component from the removed file is removed.
                                 * If the component is local it should be removed from the Virtual Provider.
                                 */
                                if (factoryComponent.getProviderType() == 0) {
                                    HashMap<String, String> tempMap = new HashMap<String, String>();
                                    HashMap<String, String> jndiMappings = applicationDescriptor.getJndiMappings();
                                    tempMap.put(componentName, jndiMappings.remove(componentName));
                                    try {
                                        this.jmsContainer.getJmsProviderDeployHandler().remove(appName, tempMap, 
                                                this.deployCommunicator
                                                .getRuntimeChangesConfigHandler(appName));
                                    } catch (final NullPointerException e) {
                                        throw new RuntimeException(logPrefix + " Jms provider interface in not available.");
                                    }
                                    
                                    conf.deleteConfiguration("JndiMap");
                                    ConfigurationUtils.saveJndiMapping(conf, jndiMappings);
                                }
                                break;
                            }
                        }
                    }

                    // there is component in the original
                    if (checkInTheOriginal) {
                        // As for destinations, each type 0 original whose toString equals the
                        // component's is created again, and the break leaves the switch before the
                        // updated overlay.
                        ArrayList<ExtendedConnectionFactoryDescriptor> resources = applicationDescriptor.getConnectionFactories();
                        for (int i = 0; i < resources.size(); i++) {
                            ExtendedConnectionFactoryDescriptor factoryDescriptor = resources.get(i);
                            if (factoryDescriptor.toString().equals(factoryComponent.toString())
                                    && factoryDescriptor.getProviderType() == 0) {
                                LightXMLDescriptor tempDescriptor = new LightXMLDescriptor();
                                tempDescriptor.getConnectionFactories().add(factoryDescriptor);
                                JmsResources jmsResources = Parser.convertToType(tempDescriptor);
                                HashMap<String, String> map = new HashMap<String, String>(this.jmsContainer.getJmsProviderDeployHandler().create(
                                        appName, jmsResources, this.deployCommunicator.getRuntimeChangesConfigHandler(appName)));
                                HashMap<String, String> jndiMappings = applicationDescriptor.getJndiMappings();
                                jndiMappings.putAll(map);
                                conf.deleteConfiguration("JndiMap");
                                ConfigurationUtils.saveJndiMapping(conf, jndiMappings);
                            }
                        }
                        break;
                    }

                    // get updated from xml descriptor and remove if found
                    updatedResources = applicationDescriptor.getUpdatedResources();
                    if (updatedResources != null) {
                        ArrayList<ExtendedConnectionFactoryDescriptor> resources = updatedResources.getConnectionFactories();
                        for (int i = 0; i < resources.size(); i++) {
                            if (resources.get(i).toString().equals(factoryComponent.toString())) {
                                resources.remove(i);
                                conf.updateFileAsStream("jms-resources_updated.xml", new ByteArrayInputStream(
                                        Parser.convertToXML(updatedResources)), 1);
                                break;
                            }
                        }
                    }
                    break;
                case SAF_AGENT:
                    // SAF agents have no updated-overlay step here; only the added and removed
                    // entries are reverted.
                    SafAgentDescriptor safAgentDescriptor = (SafAgentDescriptor) convertedComponent;
                    String applicationName = applicationDescriptor.getApplicationName();
                    checkInTheOriginal = false;
                    {
                        LightXMLDescriptor addedResources = applicationDescriptor.getAddedResources();
                        if (addedResources != null) {
                            List<SafAgentDescriptor> addedSafAgents = addedResources.getSafAgents();
                            for (int i = 0; i < addedSafAgents.size(); i++) {
                                if (addedSafAgents.get(i).getResourceName().equals(safAgentDescriptor.getResourceName()) ) {
                                    addedSafAgents.remove(i);
                                    conf.updateFileAsStream("jms-resources_added.xml", new ByteArrayInputStream(
                                            Parser.convertToXML(addedResources)), 1);
                                    // the SAF agent from the added file is removed from the JMS provider as well
                                    Map<String, String> safAgentForRemoveMap = new HashMap<String, String>();
                                    // Provider removal uses the fixed SAF agent key with the agent
                                    // name as the value, as in removeSafAgentComponent.
                                    safAgentForRemoveMap.put("[[[saf-agent]]]", safAgentDescriptor.getName());
                                    this.jmsContainer.getJmsProviderDeployHandler().remove(applicationName, safAgentForRemoveMap, this.deployCommunicator
                                            .getRuntimeChangesConfigHandler(applicationName));
                                    checkInTheOriginal = true;
                                    break;
                                }
                            }
                        }
                    }
                    removedResources = applicationDescriptor.getRemovedResources();
                    if (removedResources != null) {
                        List<SafAgentDescriptor> removedSafAgents = removedResources.getSafAgents();
                        for (int i = 0; i < removedSafAgents.size(); i++) {
                            if (removedSafAgents.get(i).getResourceName().equals(safAgentDescriptor.getResourceName())) {
                                removedSafAgents.remove(i);
                                conf.updateFileAsStream("jms-resources_removed.xml", new ByteArrayInputStream(
                                        Parser.convertToXML(removedResources)), 1);
                                // the SAF agent from the removed file is removed from the JMS provider as well
                                Map<String, String> safAgentForRemoveMap = new HashMap<String, String>();
                                safAgentForRemoveMap.put("[[[saf-agent]]]", safAgentDescriptor.getName());
                                this.jmsContainer.getJmsProviderDeployHandler().remove(applicationName, safAgentForRemoveMap, this.deployCommunicator
                                        .getRuntimeChangesConfigHandler(applicationName));
                                break;
                            }
                        }
                    }
                    // Every same-named agent of the reloaded descriptor is created again in the
                    // provider when an added copy was dropped. The provider is called regardless
                    // of type, and its JNDI result is merged.
                    if (checkInTheOriginal) {
                        List<SafAgentDescriptor> safAgents = applicationDescriptor.getSafAgents();
                        for (int i = 0; i < safAgents.size(); i++) {
                            SafAgentDescriptor destinationDescriptor = safAgents.get(i);
                            if (destinationDescriptor.getResourceName().equals(safAgentDescriptor.getResourceName())) {
                                LightXMLDescriptor tempDescriptor = new LightXMLDescriptor();
                                tempDescriptor.getSafAgents().add(destinationDescriptor);
                                JmsResources jmsResources = Parser.convertToType(tempDescriptor);
                                Map<String, String> map = new HashMap<String, String>(this.jmsContainer.getJmsProviderDeployHandler().create(
                                        appName, jmsResources, this.deployCommunicator.getRuntimeChangesConfigHandler(appName)));
                                HashMap<String, String> jndiMappings = applicationDescriptor.getJndiMappings();
                                jndiMappings.putAll(map);
                                conf.deleteConfiguration("JndiMap");
                                ConfigurationUtils.saveJndiMapping(conf, jndiMappings);
                            }
                        }
                    }
                    break;
                case VP_PROPERTIES:
                    VirtualProviderPropertiesDescriptor vpPropsDescriptor = (VirtualProviderPropertiesDescriptor) convertedComponent;                    
                    applicationDescriptor.getApplicationName();
                    checkInTheOriginal = false;
                    {
                        LightXMLDescriptor addedResources = applicationDescriptor.getAddedResources();
                        if (addedResources != null) {
                            List<VirtualProviderPropertiesDescriptor> addedVpProperties = addedResources.getVirtualProviderProperties();
                            for (int i = 0; i < addedVpProperties.size(); i++) {
                                if (addedVpProperties.get(i).getResourceName().equals(vpPropsDescriptor.getResourceName()) ) {
                                    addedVpProperties.remove(i);
                                    conf.updateFileAsStream("jms-resources_added.xml", new ByteArrayInputStream(Parser.convertToXML(addedResources)), 1);
                                    // Dropping an added virtual provider properties set makes no
                                    // provider remove call here; the original is created again
                                    // below.
                                    checkInTheOriginal = true;
                                    break;
                                }
                            }
                        }
                    }
                    // A pending removal of the set is cancelled by dropping its first same-named
                    // entry; the provider is not called for it.
                    removedResources = applicationDescriptor.getRemovedResources();
                    if (removedResources != null) {
                        List<VirtualProviderPropertiesDescriptor> removedVPProperties = removedResources.getVirtualProviderProperties();
                        for (int i = 0; i < removedVPProperties.size(); i++) {
                            if (removedVPProperties.get(i).getResourceName().equals(vpPropsDescriptor.getResourceName())) {
                                removedVPProperties.remove(i);
                                conf.updateFileAsStream("jms-resources_removed.xml", new ByteArrayInputStream(Parser.convertToXML(removedResources)), 1);
                                break;
                            }
                        }
                    }
                    if (checkInTheOriginal) {
                        List<VirtualProviderPropertiesDescriptor> vpPropsDescriptors = applicationDescriptor.getVirtualProviderProperties();
                        for (int i = 0; i < vpPropsDescriptors.size(); i++) {
                            VirtualProviderPropertiesDescriptor vpDescriptor = vpPropsDescriptors.get(i);
                            if (vpDescriptor.getResourceName().equals(vpPropsDescriptor.getResourceName())) {
                                LightXMLDescriptor tempDescriptor = new LightXMLDescriptor();
                                tempDescriptor.getVirtualProviderProperties().add(vpDescriptor);
                                JmsResources jmsResources = Parser.convertToType(tempDescriptor);
                                Map<String, String> map = new HashMap<String, String>(this.jmsContainer.getJmsProviderDeployHandler().create(appName, jmsResources, this.deployCommunicator.getRuntimeChangesConfigHandler(appName)));
                                HashMap<String, String> jndiMappings = applicationDescriptor.getJndiMappings();
                                jndiMappings.putAll(map);
                                conf.deleteConfiguration("JndiMap");
                                ConfigurationUtils.saveJndiMapping(conf, jndiMappings);
                            }
                        }
                    } else {
                        updatedResources = applicationDescriptor.getUpdatedResources();
                        if (updatedResources != null) {
                            List<VirtualProviderPropertiesDescriptor> updatedVPProperties = updatedResources.getVirtualProviderProperties();
                            for (int i = 0; i < updatedVPProperties.size(); i++) {
                                if (updatedVPProperties.get(i).getResourceName().equals(vpPropsDescriptor.getResourceName())) {
                                    updatedVPProperties.remove(i);
                                    conf.updateFileAsStream("jms-resources_updated.xml", new ByteArrayInputStream(Parser.convertToXML(updatedResources)), 1);
                                    break;
                                }
                            }
                        }
                    }
                    break;
                default:
                    // Unknown kinds throw IllegalArgumentException, which the catch block rolls
                    // back and wraps as ADMIN_EXCEPTION.
                    throw new IllegalArgumentException("An attempt to remove custom setting for a resource with unknown type. Resource type: " + jmsReferenceResource.toString());
            }
            // Flag renewal, merging and registration run for every kind before the commit.
            conf.modifyConfigEntry("ModificationFlag", ModificationFlagGenerator.createModificationFlag("visual admin"), true);
            Merger.mergeOnStart(applicationDescriptor);
            this.jmsContainer.addRuntimeChange(applicationDescriptor, appName);
            this.deployCommunicator.makeRuntimeChanges(appName, true);
            // Unlike removeComponent700, MBeans are invalidated only after the commit has
            // succeeded.
            this.jmsContainer.invalidateMBeans(appName, componentName, jmsReferenceResource);
        } catch(Exception e) {
           // Every failure, including a flag mismatch, ends as ADMIN_EXCEPTION after the rollback.
           LOCATION.traceThrowableT(500, logPrefix + " error adding component: ", e);
           this.deployCommunicator.rollbackRuntimeChanges(appName);
           throw new JMSConnectorException("ADMIN_EXCEPTION", e);
       }
        JMSConnectorResourceAccessor.location.logT(300, logPrefix + " done.");
    }
    
    /**
     * Reverts all runtime customizations of an application's connection factories and
     * destinations. Added and removed overlays are read from the descriptor passed in; originals
     * come from baseApplicationDescriptor, reloaded from the change set. Each added local
     * component is removed from the provider, and a type 0 original of the same name is created
     * again. Each removed component whose original is type 0 is also recreated. Then the three
     * overlay files are deleted, the base descriptor is cleared of overlays and registered, and
     * the change is committed.
     */
    public void removeCustomSettings(final ApplicationDescriptor applicationDescriptor) throws RemoteException, JMSConnectorException {
        String appName = applicationDescriptor.getApplicationName();
        String logPrefix = "JMS Connector Container Application: " + appName;
        JMSConnectorResourceAccessor.location.logT(300, logPrefix + " remove custom settings...");
        try {
           Configuration conf = null;
           conf = this.deployCommunicator.startRuntimeChanges(appName).getSubConfiguration(
                    "JMSConnector");
            if (applicationDescriptor.getInternalProperties() != null) {
                String appModificationFlag = (String) applicationDescriptor.getInternalProperties()
                        .get("ModificationFlag");
                if (appModificationFlag != null) {
                    String serverModificationFlag = (String) conf.getConfigEntry("ModificationFlag");
                    if (!appModificationFlag.equals(serverModificationFlag)) {
                        throw new JMSConnectorException("NWA_APP_IS_UPDATED");
                    }
                }
            }
            // Only the original lists of this reloaded descriptor are consulted below; its
            // overlays are cleared before it is registered.
            ApplicationDescriptor baseApplicationDescriptor = this.jmsContainer.loadApplicationFromConfiguration(conf, appName, false);
            // check in added resources
            {
                LightXMLDescriptor addedResources = applicationDescriptor.getAddedResources();
                if (addedResources != null) {
                    List<ExtendedConnectionFactoryDescriptor> connectionFactories = addedResources.getConnectionFactories();
                    for (int i = 0; i < connectionFactories.size(); i++) {
                        ExtendedConnectionFactoryDescriptor addedComponent = connectionFactories.get(i);
                        String componentName = addedComponent.getResourceName();
                        // The added component is removed from the provider before its original is
                        // created. For example, an added factory F shadowing an original F is
                        // removed under F, and the original F is then created again.
                        if (addedComponent.getProviderType() == 0) {
                            HashMap<String, String> tempMap = new HashMap<String, String>();
                            HashMap<String, String> jndiMappings = applicationDescriptor.getJndiMappings();
                            tempMap.put(componentName, jndiMappings.remove(componentName));
                            // A NullPointerException from the provider call becomes
                            // NWA_JMS_INTERFACE_NOT_AVAILABLE, a JMSConnectorException that the
                            // outer catch rethrows with its key unchanged.
                            try {
                                this.jmsContainer.getJmsProviderDeployHandler().remove(appName, tempMap, this.deployCommunicator
                                        .getRuntimeChangesConfigHandler(appName));
                            } catch(final NullPointerException e) {
                                throw new JMSConnectorException("NWA_JMS_INTERFACE_NOT_AVAILABLE");
                            }
                            
                            conf.deleteConfiguration("JndiMap");
                            ConfigurationUtils.saveJndiMapping(conf, jndiMappings);
                        }
                        // Merger.getResource looks up the original of the same resource; null
                        // means the component existed only as an addition and nothing is
                        // recreated.
                        ExtendedConnectionFactoryDescriptor oldComponent = Merger.getResource(addedComponent, baseApplicationDescriptor
                                .getConnectionFactories());
                        if (oldComponent != null && oldComponent.getProviderType() == 0) {
                            LightXMLDescriptor tempDescriptor = new LightXMLDescriptor();
                            tempDescriptor.getConnectionFactories().add(oldComponent);
                            JmsResources jmsResources = Parser.convertToType(tempDescriptor);
                            HashMap<String,String> map = new HashMap<String, String>(this.jmsContainer.getJmsProviderDeployHandler().create(
                                    appName, jmsResources, this.deployCommunicator.getRuntimeChangesConfigHandler(appName)));
                            HashMap<String, String> jndiMappings = applicationDescriptor.getJndiMappings();
                            jndiMappings.putAll(map);
                            conf.deleteConfiguration("JndiMap");
                            ConfigurationUtils.saveJndiMapping(conf, jndiMappings);
                        }
                    }
                    List<ExtendedDestinationDescriptor> destinations = addedResources.getDestinations();
                    for (int i = 0; i < destinations.size(); i++) {
                        ExtendedDestinationDescriptor addedComponent = destinations.get(i);
                        String componentName = addedComponent.getResourceName();
                        // Added destinations go through the same remove-then-recreate steps as
                        // added factories.
                        if (addedComponent.getProviderType() == 0) {
                            HashMap<String, String> tempMap = new HashMap<String, String>();
                            HashMap<String, String> jndiMappings = applicationDescriptor.getJndiMappings();
                            tempMap.put(componentName, jndiMappings.remove(componentName));
                            try {
                                this.jmsContainer.getJmsProviderDeployHandler().remove(appName, tempMap, this.deployCommunicator
                                        .getRuntimeChangesConfigHandler(appName));
                            } catch(final NullPointerException e) {
                                throw new JMSConnectorException("NWA_JMS_INTERFACE_NOT_AVAILABLE");
                            }
                            conf.deleteConfiguration("JndiMap");
                            ConfigurationUtils.saveJndiMapping(conf, jndiMappings);
                        }
                        ExtendedDestinationDescriptor oldComponent = Merger.getResource(addedComponent, baseApplicationDescriptor
                                .getDestinations());
                        if (oldComponent != null && oldComponent.getProviderType() == 0) {
                            LightXMLDescriptor tempDescriptor = new LightXMLDescriptor();
                            tempDescriptor.getDestinations().add(oldComponent);
                            JmsResources jmsResources = Parser.convertToType(tempDescriptor);
                            HashMap<String,String> map = new HashMap<String, String>(this.jmsContainer.getJmsProviderDeployHandler().create(
                                    appName, jmsResources, this.deployCommunicator.getRuntimeChangesConfigHandler(appName)));
                            HashMap<String, String> jndiMappings = applicationDescriptor.getJndiMappings();
                            jndiMappings.putAll(map);
                            conf.deleteConfiguration("JndiMap");
                            ConfigurationUtils.saveJndiMapping(conf, jndiMappings);
                        }
                    }
                }
            }
            // check in removed resources
            {
                // Removed components are not removed from the provider again; only their type 0
                // originals are created once more.
                LightXMLDescriptor removedResources = applicationDescriptor.getRemovedResources();
                if (removedResources != null) {
                    ArrayList<ExtendedConnectionFactoryDescriptor> connectionFactories = removedResources.getConnectionFactories();
                    for (int i = 0; i < connectionFactories.size(); i++) {
                        ExtendedConnectionFactoryDescriptor removedComponent = connectionFactories.get(i);
                        ExtendedConnectionFactoryDescriptor oldComponent = Merger.getResource(removedComponent, baseApplicationDescriptor
                                .getConnectionFactories());
                        // Originals of other provider types are skipped, so nothing is created for
                        // them.
                        if (oldComponent != null && oldComponent.getProviderType() == 0) {
                            LightXMLDescriptor tempDescriptor = new LightXMLDescriptor();
                            tempDescriptor.getConnectionFactories().add(oldComponent);
                            JmsResources jmsResources = Parser.convertToType(tempDescriptor);
                            HashMap<String,String> map = new HashMap<String, String>(this.jmsContainer.getJmsProviderDeployHandler().create(
                                    appName, jmsResources, this.deployCommunicator.getRuntimeChangesConfigHandler(appName)));
                            HashMap<String, String> jndiMappings = applicationDescriptor.getJndiMappings();
                            jndiMappings.putAll(map);
                            conf.deleteConfiguration("JndiMap");
                            ConfigurationUtils.saveJndiMapping(conf, jndiMappings);
                        }
                    }
                    List<ExtendedDestinationDescriptor> destinations = removedResources.getDestinations();
                    for (int i = 0; i < destinations.size(); i++) {
                        ExtendedDestinationDescriptor removedComponent = destinations.get(i);
                        ExtendedDestinationDescriptor oldComponent = Merger.getResource(removedComponent, baseApplicationDescriptor
                                .getDestinations());
                        if (oldComponent != null && oldComponent.getProviderType() == 0) {
                            LightXMLDescriptor tempDescriptor = new LightXMLDescriptor();
                            tempDescriptor.getDestinations().add(oldComponent);
                            JmsResources jmsResources = Parser.convertToType(tempDescriptor);
                            HashMap<String,String> map = new HashMap<String, String>(this.jmsContainer.getJmsProviderDeployHandler().create(
                                    appName, jmsResources, this.deployCommunicator.getRuntimeChangesConfigHandler(appName)));
                            HashMap<String, String> jndiMappings = applicationDescriptor.getJndiMappings();
                            jndiMappings.putAll(map);
                            conf.deleteConfiguration("JndiMap");
                            ConfigurationUtils.saveJndiMapping(conf, jndiMappings);
                        }
                    }
                }
            }
            // Each overlay file is deleted only if it exists, so applications that never had an
            // overlay of a kind are handled the same way.
            if (conf.existsFile("jms-resources_added.xml")) {
                conf.deleteFile("jms-resources_added.xml");
            }
            if (conf.existsFile("jms-resources_removed.xml")) {
                conf.deleteFile("jms-resources_removed.xml");
            }
            if (conf.existsFile("jms-resources_updated.xml")) {
                conf.deleteFile("jms-resources_updated.xml");
            }
            // The base descriptor, cleared of all three overlays, is what the container receives,
            // not the caller's descriptor.
            baseApplicationDescriptor.setAddedResources(null);
            baseApplicationDescriptor.setRemovedResources(null);
            baseApplicationDescriptor.setUpdatedResources(null);
            conf.modifyConfigEntry("ModificationFlag", ModificationFlagGenerator.createModificationFlag("visual admin"), true);
            this.jmsContainer.addRuntimeChange(baseApplicationDescriptor, appName);
            this.deployCommunicator.makeRuntimeChanges(appName, true);
            // Called with a null component name and kind, because the change affects the whole
            // application.
            this.jmsContainer.invalidateMBeans(appName, null, null);
        } catch (Exception e) {
            LOCATION.traceThrowableT(500, logPrefix + " error adding component: ", e);
            this.deployCommunicator.rollbackRuntimeChanges(appName);
            // Unlike removeCustomSettrings, JMSConnectorExceptions such as NWA_APP_IS_UPDATED keep
            // their own key here.
            if (e instanceof JMSConnectorException) {
                JMSConnectorException jmsce = (JMSConnectorException) e;
                throw jmsce;
            }
            throw new JMSConnectorException("ADMIN_EXCEPTION", e);
        }
        JMSConnectorResourceAccessor.location.logT(300, logPrefix + " done.");
    }
    
    /**
     * This method should make all the necessary actions to register a newly deployed JMS Connector Container
     * The actions which this method should do are:
     * <ul>
     * <li>Generate an XML descriptor
     * <li>Store the XML descriptor
     * <li>Deploy the standalone application
     * <li>Persist the JMS Provider configurations by generating sjo files (if needed)
     * </ul>
     * @param applicationName the name of the application
     * @param descriptor the converted to Object component deployment descriptor
     * @throws JMSConnectorException if the application already exists or the descriptor could not be stored
     * @throws ConfigurationException
     * @throws IOException
     * @throws DeploymentException
     * @see ApplicationDescriptor
     * @see SJOFactoryProviderDescriptor
     * @see SJODestinationProviderDescriptor
     */
    public void deployComponent700(String applicationName, Object descriptor) throws JMSConnectorException,
            ConfigurationException, IOException, DeploymentException {

        // The duplicate check covers all deployed applications, not only those owned by this
        // container.
        String apps[] = this.deployCommunicator.getDeployedApplications();
        
        // Slashes become tildes before prefixing. For example, a/b is deployed as a~b, and its
        // full name is the default provider prefix, a slash and a~b; the duplicate check compares
        // that full name.
        applicationName = applicationName.replace('/', '~');
        String fullAppName = "sap.com/" + applicationName;
        String logPrefix = "JMS Connector Container Application: " + fullAppName + " component: " + descriptor;

        JMSConnectorResourceAccessor.location.logT(300, logPrefix + " deploying...");

        for (int i = 0; i < apps.length; i++) {
            if (apps[i].equals(fullAppName)){
                LOCATION.logT(500, logPrefix + " Application name already exists.");
                JMSConnectorException jmsce = new JMSConnectorException("DEPLOY_EXCEPTION_DUPLICATE_APPLICATION", fullAppName);
                jmsce.parameters = new String[] { fullAppName };
                throw jmsce;
            }
        }

        File file = null;

        ISjoDescriptor sjoDescriptor = null;
        
        byte xml[];
        ApplicationDescriptor applicationDescriptor = new ApplicationDescriptor();
        try {
            // The work directory path is built from the prefixed full name and created with its
            // parents if missing.
            String workDir = this.deployCommunicator.getMyWorkDirectory("jmsconnector"
                    + File.separatorChar + fullAppName);
            
            new File(workDir).mkdirs();
            
            String fileName = workDir + File.separatorChar + "standaloneapp.xml";
            file = new File(fileName);
            
            // A leftover file from an earlier attempt is deleted before writing; deleting a
            // missing file just returns false.
            file.delete();

            // The descriptor carries the short, tilde-converted name, not the prefixed one.
            applicationDescriptor.setApplicationName(applicationName);

            if (descriptor instanceof ExtendedConnectionFactoryDescriptor) {
                ExtendedConnectionFactoryDescriptor connectionFactoryDescriptor = (ExtendedConnectionFactoryDescriptor) descriptor;
                applicationDescriptor.getConnectionFactories().add(connectionFactoryDescriptor);
                // Only type 3 factories and type 2 destinations have an SJO descriptor remembered
                // for saving after deployment.
                if (connectionFactoryDescriptor.getProviderType() == 3) {
                    sjoDescriptor = (ISjoDescriptor) connectionFactoryDescriptor.getProviderDescriptor();
                }
            } else if (descriptor instanceof ExtendedDestinationDescriptor) {
                ExtendedDestinationDescriptor destinationDescriptor = (ExtendedDestinationDescriptor) descriptor;
                applicationDescriptor.getDestinations().add(destinationDescriptor);
                if (destinationDescriptor.getProviderType() == 2) {
                    sjoDescriptor = (ISjoDescriptor) destinationDescriptor.getProviderDescriptor();
                }
            } else if (descriptor instanceof SafAgentDescriptor) {
                applicationDescriptor.getSafAgents().add((SafAgentDescriptor) descriptor);
            } else if (descriptor instanceof VirtualProviderPropertiesDescriptor) {
                applicationDescriptor.getVirtualProviderProperties().add((VirtualProviderPropertiesDescriptor) descriptor);
            }
            else {
            	String componentType = null != descriptor ? descriptor.getClass().getName() : "null";
                JMSConnectorException jmsce = new JMSConnectorException("NWA_COMPONENT_WITH_UNKNOWN_TYPE",
                		new Object[]{"deployment", componentType});
                jmsce.parameters = new String[] { componentType };
                throw jmsce;
            }
            
            // The one-component descriptor is serialized to XML and written to the temporary file
            // that deploy reads.
            xml = Parser.convertToXML(applicationDescriptor);
            
            FileOutputStream out = new FileOutputStream(file);
            out.write(xml);
            out.close();
        } catch (Exception e) {
            // Failures before deployment need no rollback because no runtime change set has been
            // opened yet.
            LOCATION.traceThrowableT(500, logPrefix + " error deploying component: ", e);
            if (e instanceof JMSConnectorException) {
                JMSConnectorException jmsce = (JMSConnectorException) e;
                throw jmsce;
            }
            throw new JMSConnectorException("ADMIN_EXCEPTION", e);
        }

        /*
         * The properties must be initialized in order to be passed to the deploy method of the
         * IDeployCommunicator implementation class.
         */
        Properties props = new Properties();
        // Mark the application as standalone to differentiate it from modules.
        props.setProperty("isStandAlone", "true");
        // The short name and the fixed provider name in these properties identify the same
        // application as fullAppName.
        props.setProperty("application_name", applicationName);
        props.setProperty("provider_name", "sap.com");
        try {
            // Deploys the temporary XML into the JMSConnector container before any runtime change
            // set is opened.
            this.deploy.deploy(file.getAbsolutePath(), "JMSConnector", null, props);
            // save JMS Connector configuration before the application is started
            if(null != sjoDescriptor)
            {
            	try
            	{
            		// The SJO file is written in its own change set after deployment, before the
            		// application is started. A DeploymentException rolls that set back and is
            		// rethrown; other exceptions from this block propagate unchanged.
            		final Configuration conf = deployCommunicator.startRuntimeChanges(
            	                applicationName).getSubConfiguration(
            	                "JMSConnector");
            		saveSJOFile( sjoDescriptor, applicationName, conf);
            		this.jmsContainer.addRuntimeChange(applicationDescriptor,fullAppName);
            		this.deployCommunicator.makeRuntimeChanges(applicationName, true);
            	}
            	catch (DeploymentException dx) 
            	{
            		deployCommunicator.rollbackRuntimeChanges(applicationName);
            		throw dx;
            	}
            }
        } catch (WarningException e) {
            // A WarningException means the deployment completed with warnings: the application is
            // still started, and the warning is rethrown to the caller.
            LOCATION.traceThrowableT(400, logPrefix + " ", e);
            this.deployCommunicator.startApplicationAndWait(applicationName);
            JMSConnectorResourceAccessor.location.logT(300, logPrefix + " done.");
            throw e;
        } finally {
            // The temporary XML is deleted on every exit path once deploy has been attempted,
            // including failures and warnings.
            file.delete();
        }
        // The application is started only after deploy and any SJO save succeeded.
        this.deployCommunicator.startApplicationAndWait(applicationName);
        JMSConnectorResourceAccessor.location.logT(300, logPrefix + " done.");
    }

    /**
     * Writes the SJO file of a factory or destination provider descriptor into the given
     * configuration through ConfigurationUtils.updateSJO. Anything that is not an
     * SJOFactoryProviderDescriptor is cast to SJODestinationProviderDescriptor, so any other
     * ISjoDescriptor type fails with ClassCastException.
     */
    private void saveSJOFile(ISjoDescriptor descriptor,
            String applicationName,
            Configuration applicationJmsContainerConfiguration) throws NameNotFoundException,
        ConfigurationLockedException, ConfigurationException, IOException, DeploymentException {
        String sjoFileName = null;
        byte sjoFileContent[] = null;
        if (descriptor instanceof SJOFactoryProviderDescriptor) {
            SJOFactoryProviderDescriptor sjoFactoryProviderDescriptor = (SJOFactoryProviderDescriptor) descriptor;
            sjoFileName = sjoFactoryProviderDescriptor.getSjoFileName();
            sjoFileContent = sjoFactoryProviderDescriptor.getSjoFile();
        } else {
            SJODestinationProviderDescriptor sjoDestinationProviderDescriptor = (SJODestinationProviderDescriptor) descriptor;
            sjoFileName = sjoDestinationProviderDescriptor.getSjoFileName();
            sjoFileContent = sjoDestinationProviderDescriptor.getSjoFile();
        }

        ConfigurationUtils.updateSJO(applicationJmsContainerConfiguration, sjoFileName, sjoFileContent);
    }
    
    /**
     * Returns descriptors of all applications owned by this container, keyed by name. Started
     * applications are copied from the container's map while holding its lock. Every other owned
     * application is loaded through getApplicationDescriptor. A null application list returns just
     * the started ones, and any loading failure aborts the whole call with ADMIN_EXCEPTION.
     */
    public Map<String, ApplicationDescriptor> getAllApplicationDescriptors() throws JMSConnectorException {
    	   
        String apps[] = this.deployCommunicator.getMyApplications();
        Map<String, ApplicationDescriptor> result = new HashMap<String, ApplicationDescriptor>();
        
        
        Map<String, ApplicationDescriptor> startedApplications = jmsContainer.getStartedApplications();

		// Locking the map itself keeps concurrent changes out while putAll copies it, so the
		// result starts from a consistent snapshot.
		synchronized (startedApplications) {
			result.putAll(startedApplications);
		}
		
        if (apps == null){
            return result;        
        }

        try{
	        
			for (String applicationName : apps) {
				// Started entries win; only names missing from the copy are loaded. Keys stay as
				// returned by getMyApplications, even if getApplicationDescriptor prefixes the
				// name while loading.
				if (!result.containsKey(applicationName)) {
					ApplicationDescriptor applicationDescriptor = getApplicationDescriptor(applicationName);
	
					result.put(applicationName, applicationDescriptor);
				}
			}
		} catch (Exception x){
			LOCATION.traceThrowableT(500, "getAllApplicationsMap() error.", x);
			throw new JMSConnectorException("ADMIN_EXCEPTION", x);
		}


		return result;
	}

}
