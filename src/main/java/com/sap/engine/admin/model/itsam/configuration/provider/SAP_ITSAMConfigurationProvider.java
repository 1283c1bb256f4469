/*
 * Serves JMX beans for configuration objects, acting as both the provider and its own connection.
 * connect marks it alive and returns itself, and disconnect clears that flag. When asked for a
 * bean, instantiateMBean reads the CIM class from the object name and hands the request to one of
 * five private helpers. Each helper asks the ConfigurationUtil instance to build the matching
 * wrapper from the stored factories. The helpers turn a missing name or a cluster configuration
 * error into a trace entry and a null result.
 */
package com.sap.engine.admin.model.itsam.configuration.provider;

import com.sap.engine.admin.model.itsam.configuration.SAP_ITSAMJ2eeApplicationConfigurationWrapper;
import com.sap.engine.admin.model.itsam.configuration.SAP_ITSAMJ2eeConfigurationTemplateWrapper;
import com.sap.engine.admin.model.itsam.configuration.SAP_ITSAMJ2eeInstanceTemplateWrapper;
import com.sap.engine.admin.model.itsam.configuration.SAP_ITSAMJ2eeKernelManagerConfigurationWrapper;
import com.sap.engine.admin.model.itsam.configuration.SAP_ITSAMJ2eeServiceConfigurationWrapper;
import com.sap.engine.admin.model.itsam.configuration.util.ConfigObjectNameFactory;
import com.sap.engine.admin.model.itsam.configuration.util.ConfigurationUtil;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.lib.config.api.CommonClusterFactory;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.api.exceptions.NameNotFoundException;
import com.sap.engine.services.basicadmin.ITSAMModelHelper;
import com.sap.jmx.provider.Provider;
import com.sap.jmx.provider.ProviderConnection;
import com.sap.jmx.provider.ProviderContext;
import com.sap.jmx.provider.ProviderException;
import com.sap.tc.logging.Location;

import java.util.Properties;

import javax.management.JMException;
import javax.management.ObjectName;

public class SAP_ITSAMConfigurationProvider implements Provider, ProviderConnection {
	
	public static final String NAME = "SAP_ITSAMConfigurationProvider";
	
	private static final Location LOCATION = Location.getLocation(SAP_ITSAMConfigurationProvider.class);
	/**
	 * False from construction until connect runs, and false again after disconnect; nothing else
	 * in this class reads or writes it.
	 */
	private boolean isAlive;
    private ConfigurationHandlerFactory configurationHandlerFactory;
	private CommonClusterFactory commonClusterFactory;
    private String connectionID;
    /**
     * Passed unchanged to every helper except the kernel manager one, and exposed through
     * getItsamModelHelper.
     */
    private ITSAMModelHelper itsamModelHelper;
    
	
	/** Creates a new instance of SAP_ITSAMConfigurationProvider */
	public SAP_ITSAMConfigurationProvider(ConfigurationHandlerFactory configurationHandlerFactory,
	                                      CommonClusterFactory commonClusterFactory,
	                                      ITSAMModelHelper itsamModelHelper) {
        this.configurationHandlerFactory = configurationHandlerFactory;
		this.commonClusterFactory = commonClusterFactory;
        this.itsamModelHelper = itsamModelHelper;
        // Also hands the cluster factory to the object returned by
        // ConfigurationUtil.getInstance(), which every helper below goes through; the helpers
        // still pass the stored factory explicitly on each call.
        ConfigurationUtil.getInstance().setCommonClusterFactory(commonClusterFactory);
	}
	
	/**
	 * Ignores the properties and the given connections, sets the alive flag and returns this
	 * object, so every connect call shares the same provider state.
	 */
	public ProviderConnection connect(Properties props,
	                                  ProviderConnection[] connnections) throws ProviderException, JMException {
		isAlive = true;
        return this;
	}
	
	public void init(ProviderContext providerContext) throws JMException {
		// Passes a timeout of 0L to the context; no other setting of the context is touched.
		providerContext.setConnectionTimeout(0L);
	}
	
    public Object instantiateMBean(ObjectName objectName) {
        
        // Dispatches on an exact, case-sensitive match of the CIM class; each string literal is
        // the receiver of equals, so a null class simply falls through every test.
        String cimClass = ConfigObjectNameFactory.getCIMClass(objectName);
        if ("SAP_ITSAMJ2eeConfigurationTemplate".equals(cimClass)) {
            return instantiateSAP_ITSAMJ2eeConfigurationTemplate(objectName, itsamModelHelper);
        }
        
        if ("SAP_ITSAMJ2eeInstanceTemplate".equals(cimClass)) {
            return instantiateSAP_ITSAMJ2eeInstanceTemplate(objectName, itsamModelHelper);
        }

        if ("SAP_ITSAMJ2eeServiceConfiguration".equals(cimClass)) {
            return instantiateSAP_ITSAMJ2eeServiceConfiguration(objectName, itsamModelHelper);
        }
		
		// The kernel manager case is the only one that does not receive the model helper.
		if ("SAP_ITSAMJ2eeKernelManagerConfiguration".equals(cimClass)) {
			return instantiateSAP_ITSAMJ2eeKernelManagerConfiguration(objectName);
		}
        
        if ("SAP_ITSAMJ2eeApplicationConfiguration".equals(cimClass)) {
            return instantiateSAP_ITSAMJ2eeApplicationConfiguration(objectName, itsamModelHelper);
        }
		
        // Any other class, including an unrecognised or missing one, yields null rather than an
        // exception.
        return null;
    }
    
    /**
     * Always returns an empty array; the provider reports no connected object names for any bean.
     */
    public ObjectName[] getConnected(ObjectName objectName, Object bean) throws ProviderException, JMException {
        
        return new ObjectName[]{};
    }
    
    public boolean isAlive() {
        return isAlive;
    }
    
    /**
     * Only clears the flag; the factories and helper stay referenced, and connect can set the
     * provider alive again.
     */
    public void disconnect() {
        isAlive = false;
    }
    
	
	/**
	 * Both checked exceptions end the same way: the template instance ID is read back from the
	 * object name for the trace message, the exception is traced at level 500, and the method
	 * returns null, so instantiateMBean returns null too. Unchecked exceptions are not caught and
	 * leave the method.
	 */
	private SAP_ITSAMJ2eeConfigurationTemplateWrapper instantiateSAP_ITSAMJ2eeConfigurationTemplate(ObjectName objectName, ITSAMModelHelper itsamModelHelper) {
        try {
            return ConfigurationUtil.getInstance().instantiateSAP_ITSAMJ2eeConfigurationTemplate(commonClusterFactory,
                                                                                                 configurationHandlerFactory,
                                                                                                 objectName,
                                                                                                 itsamModelHelper);
        } catch (NameNotFoundException nnfe) {
            // The ID is derived only on failure, so the success path does no extra object-name
            // parsing.
            String templateName = ConfigObjectNameFactory.getConfigurationTemplateInstanceID(objectName);
            LOCATION.traceThrowableT(500, "Custom template " + templateName + "not found: " + nnfe, nnfe);
        } catch (ClusterConfigurationException cce) {
            String templateName = ConfigObjectNameFactory.getConfigurationTemplateInstanceID(objectName);
            LOCATION.traceThrowableT(500, "Error while opening custom template "
                                                                            + templateName + ": " + cce, cce);
        }
        return null;
	}
	
    /**
     * Same pattern as the configuration template helper, but the name in the trace comes from
     * getInstanceTemplateInstanceID.
     */
    private SAP_ITSAMJ2eeInstanceTemplateWrapper instantiateSAP_ITSAMJ2eeInstanceTemplate(ObjectName objectName, ITSAMModelHelper itsamModelHelper) {
        try {
            return ConfigurationUtil.getInstance().instantiateSAP_ITSAMJ2eeInstanceTemplate(commonClusterFactory,
                                                                                            configurationHandlerFactory,
                                                                                            objectName,
                                                                                            itsamModelHelper);
        } catch (NameNotFoundException nnfe) {
            String templateName = ConfigObjectNameFactory.getInstanceTemplateInstanceID(objectName);
            LOCATION.traceThrowableT(500, "Instance template " + templateName + "not found: " + nnfe, nnfe);
        } catch (ClusterConfigurationException cce) {
            String templateName = ConfigObjectNameFactory.getInstanceTemplateInstanceID(objectName);
            LOCATION.traceThrowableT(500, "Error while opening instance template "
                                                                            + templateName + ": " + cce, cce);
        }
        return null;
    }
	
    /**
     * Follows the same catch-trace-return-null pattern; the trace names the service
     * configuration's template as read from the object name.
     */
    private SAP_ITSAMJ2eeServiceConfigurationWrapper instantiateSAP_ITSAMJ2eeServiceConfiguration(ObjectName objectName, ITSAMModelHelper itsamModelHelper) {
        try {
            return ConfigurationUtil.getInstance().instantiateSAP_ITSAMJ2eeServiceConfiguration(commonClusterFactory,
                                                                                            configurationHandlerFactory,
                                                                                            objectName,
                                                                                            itsamModelHelper);
        } catch (NameNotFoundException nnfe) {
            String templateName = ConfigObjectNameFactory.getServiceConfigurationTemplateName(objectName);
            LOCATION.traceThrowableT(500, "Template " + templateName + "not found: " + nnfe, nnfe);
        } catch (ClusterConfigurationException cce) {
            String templateName = ConfigObjectNameFactory.getServiceConfigurationTemplateName(objectName);
            LOCATION.traceThrowableT(500, "Error while opening template "
                                                                            + templateName + ": " + cce, cce);
        }
        return null;
    }
    
	/**
	 * Unlike the other helpers, it passes ConfigurationUtil only the cluster factory and the
	 * object name, and the model helper is not used.
	 */
	private SAP_ITSAMJ2eeKernelManagerConfigurationWrapper instantiateSAP_ITSAMJ2eeKernelManagerConfiguration(ObjectName objectName) {
		try {
			return ConfigurationUtil.getInstance().instantiateSAP_ITSAMJ2eeKernelManagerConfiguration(commonClusterFactory,
																											objectName);
		} catch (NameNotFoundException nnfe) {
			String templateName = ConfigObjectNameFactory.getKernelManagerConfigurationTemplateName(objectName);
			LOCATION.traceThrowableT(500, "Template " + templateName + "not found: " + nnfe, nnfe);
		} catch (ClusterConfigurationException cce) {
			String templateName = ConfigObjectNameFactory.getKernelManagerConfigurationTemplateName(objectName);
			LOCATION.traceThrowableT(500, "Error while opening template "
																			+ templateName + ": " + cce, cce);
		}
		// Reached only after one of the two caught exceptions; a successful call returns from
		// inside the try.
		return null;

	}
    
    
    /**
     * Same pattern again; the trace names the application configuration's template as read from
     * the object name.
     */
    private SAP_ITSAMJ2eeApplicationConfigurationWrapper instantiateSAP_ITSAMJ2eeApplicationConfiguration(ObjectName objectName, ITSAMModelHelper itsamModelHelper) {
        try {
            return ConfigurationUtil.getInstance().instantiateSAP_ITSAMJ2eeApplicationConfiguration(commonClusterFactory,
                                                                                            configurationHandlerFactory,
                                                                                            objectName,
                                                                                            itsamModelHelper);
        } catch (NameNotFoundException nnfe) {
            String templateName = ConfigObjectNameFactory.getApplicationConfigurationTemplateName(objectName);
            LOCATION.traceThrowableT(500, "Template " + templateName + "not found: " + nnfe, nnfe);
        } catch (ClusterConfigurationException cce) {
            String templateName = ConfigObjectNameFactory.getApplicationConfigurationTemplateName(objectName);
            LOCATION.traceThrowableT(500, "Error while opening template "
                                                                            + templateName + ": " + cce, cce);
        }
        return null;
    }

    /**
     * The three getters return the collaborators given to the constructor; those fields are never
     * reassigned, so the same objects come back on every call.
     */
    public ITSAMModelHelper getItsamModelHelper() {
        return itsamModelHelper;
    }

    public CommonClusterFactory getCommonClusterFactory() {
        return commonClusterFactory;
    }

    public ConfigurationHandlerFactory getConfigurationHandlerFactory() {
        return configurationHandlerFactory;
    }
}
