/*
 * Reads an application's deployed metadata model through the ApplicationsModelsManagement service
 * and turns beans of one module into administration settings objects. One method maps every
 * session bean of a module to changeable EJB settings. Two overloads map a single named
 * message-driven bean to MDB settings. Each method finds the module by exact name in the
 * application's module list. Failures inside the lookup are traced and turn into a partial or
 * empty array or a null result. The Bean overload also starts the application and loads the bean
 * class, so it can compute the onMessage transaction attribute that the BeanIdentity overload
 * leaves as "N/A".
 */
package com.sap.engine.services.ejb3.administraton.impl;

import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeChangeableEJBSettings;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeMessageDrivenBeanSettings;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.services.ejb3.container.ApplicationsModelsManagement;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BeanIdentity;
import com.sap.engine.services.ejb3.model.BeanType;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.SessionBean;
import com.sap.engine.services.ejb3.model.impl.MessageBeanImpl;
import com.sap.engine.services.ejb3.model.utils.MessageDrivenBeanUtils;
import com.sap.engine.services.ejb3.runtime.impl.DefaultContainerRepository;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.engine.services.ejb3.svc.ServiceFrameServerImpl;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ModuleDefaultValuesReader {

    /**
     * Reuses the administration module's logging location, so traces from here appear under the
     * same location.
     */
    static final Location location = AdministrationModuleImpl.location;

    /**
     * 
     * Obtains the default/original values for a specific EJB module.
     * This method queries the loaded meta data model for the specified 
     * application and provides the settings of its session beans.
     * 
     * @param appName
     * @param moduleName
     * @return Set of default values for an EJB Module.
     */
    public static SAP_ITSAMJ2eeChangeableEJBSettings[] getDefaultValues(String appName, String moduleName) {
        // Stays empty unless a module named moduleName exists; if an exception occurs midway, the
        // entries added before it are still returned.
        List<SAP_ITSAMJ2eeChangeableEJBSettings> result = new ArrayList<SAP_ITSAMJ2eeChangeableEJBSettings>();
        try {
            ApplicationsModelsManagement amManager = ServiceFrame.getService()
                    .getProvidedInterface(ApplicationsModelsManagement.class);
            List<Module> modules = amManager.getApplicationModelAsModuleList(appName);
            String customModuleName;
            // All modules are scanned with no break, so if two modules carried the same name, both
            // would contribute entries.
            for (Module module : modules) {
                customModuleName = module.getModuleName();
                // wee need to catch only the needed module
                if (customModuleName.equals(moduleName)) {
                    fillModuleSettings(module, result);
                }
            }
        } catch (Exception ae) {
            // Any exception is caught here, from the service lookup, model read or settings
            // construction, and only traced; the caller always receives an array, never this
            // exception.
            Object[] parameters = { appName, moduleName };           
            SimpleLogger.traceThrowable(500, location, ae, "ASJ.ejb.001016",
                            "Error while reading EJB 3.0 Application custom metadata model of application '{0}'"
                                    + " in serve of NWA request for EJB Module '{1}' default settings.",
                                    parameters);
        }

        return result.toArray(new SAP_ITSAMJ2eeChangeableEJBSettings[result.size()]);
    }

    /**
     * Fill the settings of the module into the result list.
     * 
     * @param module
     * @param result
     */
    private static void fillModuleSettings(Module module, List<SAP_ITSAMJ2eeChangeableEJBSettings> result) {
        // Only SessionBean instances produce entries. Message-driven and other beans are skipped,
        // so a module without session beans adds nothing to result.
        Set<Bean> beans = module.getBeans();
        for (Bean bean : beans) {
            if (bean instanceof SessionBean) {
                SessionBean sessionBean = (SessionBean) bean;
                // The bean name is passed in two argument positions; argument order must line up
                // exactly with the settings constructor's parameters.
                SAP_ITSAMJ2eeChangeableEJBSettings beanSettings = new SAP_ITSAMJ2eeChangeableEJBSettings(
                        "3.2",
                        sessionBean.getBeanClass(),
                        ITSAMUtils.getRunAs(sessionBean),
                        sessionBean.getBeanType().name(),
                        sessionBean.getBeanName(),
                        ITSAMUtils.getEnvironmentEntries(sessionBean),
                        ITSAMUtils.getEJBLocalReferences(sessionBean),
                        ITSAMUtils.getEJBRemoteReferences(sessionBean),
                        ITSAMUtils.getAnnotatedEJBReferences(sessionBean),
                        ITSAMUtils.getResourceReferences(sessionBean),
                        ITSAMUtils.getMessageDestinationReferences(sessionBean),
                        ITSAMUtils.getServiceReferences(sessionBean),
                        ITSAMUtils.getResourceEnvironmentReferences(sessionBean),
                        sessionBean.getBeanName(),
                        ITSAMUtils.getDescription(sessionBean),
                        ITSAMUtils.getObjectName(sessionBean));
                result.add(beanSettings);
            }
        }
    }

    /**
     * 
     * @see #getDefaultMDBValues(Bean)
     * @param beanIdentity
     * @return the default configured message driven bean settings.
     */
    public static SAP_ITSAMJ2eeMessageDrivenBeanSettings getDefaultMDBValues(BeanIdentity beanIdentity) {
        // Remains null when no module or no bean with the requested names exists, or when the
        // lookup fails before a match.
        SAP_ITSAMJ2eeMessageDrivenBeanSettings result = null;
        try {
            ApplicationsModelsManagement amManager = ServiceFrame.getService()
                    .getProvidedInterface(ApplicationsModelsManagement.class);
            List<Module> modules = amManager.getApplicationModelAsModuleList(beanIdentity.getApplicationName());
            String customModuleName;
            for (Module module : modules) {
                customModuleName = module.getModuleName();
                // wee need to catch only the needed module
                if (customModuleName.equals(beanIdentity.getModuleName())) {
                    // Iteration continues after a match, so if several beans shared the name, the
                    // last one found would determine the result.
                    Iterator<Bean> beans = module.getBeans().iterator();
                    Bean bean;
                    while (beans.hasNext()) {
                        bean = beans.next();

                        if (bean.getBeanName().equals(beanIdentity.getBeanName())) {
                            // The cast expects the named bean to be message-driven; a
                            // ClassCastException is caught below and traced, and result keeps
                            // whatever it already held.
                            MessageBeanImpl mdb = (MessageBeanImpl) bean;
                            // This overload loads no bean class, so the onMessage transaction
                            // attribute slot gets a fixed "N/A". The stateful-mdb and
                            // single-server-node properties default to "false" when the bean does
                            // not set them.
                            result = new SAP_ITSAMJ2eeMessageDrivenBeanSettings(
                                    "3.2",
                                    mdb.getBeanClass(),
                                    ITSAMUtils.getRunAs(mdb),
                                    BeanType.msg.name(),
                                    MessageDrivenBeanUtils.getMessagingType(mdb),
                                    MessageDrivenBeanUtils.getActivationConfigProperties(mdb).getProperty("destinationType"),
                                    MessageDrivenBeanUtils.getActivationConfigProperties(mdb).getProperty("destination"),
                                    ITSAMUtils.getTransactionType(mdb),
                                    ITSAMUtils.getEnvironmentEntries(mdb),
                                    ITSAMUtils.getEJBLocalReferences(mdb),
                                    ITSAMUtils.getEJBRemoteReferences(mdb),
                                    ITSAMUtils.getAnnotatedEJBReferences(mdb),
                                    ITSAMUtils.getResourceReferences(mdb),
                                    ITSAMUtils.getMessageDestinationReferences(mdb),
                                    ITSAMUtils.getServiceReferences(mdb),
                                    ITSAMUtils.getResourceEnvironmentReferences(mdb),
                                    ITSAMUtils.getActivationConfigProperties(mdb),
                                    mdb.getBeanName(),
                                    ITSAMUtils.getDescription(mdb),
                                    ITSAMUtils.getObjectName(mdb),
                                    ITSAMUtils.getBeanProperties(mdb),

                                    MessageDrivenBeanUtils.getMessageProps(mdb).getProperty(
                                            "stateful-mdb", "false"),
                                    "N/A",

                                    MessageDrivenBeanUtils.getMessageProps(mdb).getProperty("single-server-node", "false"),

                                    MessageDrivenBeanUtils.getActivationConfigProperties(mdb).getProperty("destination"));
                        }
                    }
                }
            }
        } catch (Exception ae) { 
            // Logs only application and module names, since the message template has two
            // placeholders; the bean name is not part of the trace.
            Object[] parameters = { beanIdentity.getApplicationName(),
                    beanIdentity.getModuleName() };           
            SimpleLogger.traceThrowable(500, location, ae,
                    "ASJ.ejb.001017",
                    "Error while reading EJB 3.0 Application custom "
                            + "metadata model of application '{0}' in serve of NWA request for EJB Module '{1}'"
                            + " default settings.",
                            parameters);
        }
        return result;
    }
    
    /**
     * 
     * @param theBean MDB private descriptor
     * @return the default configured message driven bean settings.
     */
    public static SAP_ITSAMJ2eeMessageDrivenBeanSettings getDefaultMDBValues(Bean theBean) {
        
        // These steps run before and outside the try, so a failure while starting the application
        // or loading the bean class reaches the caller instead of being traced.
        BeanIdentity beanIdentity = theBean.getBeanIdentity();
        String applicationName = beanIdentity.getApplicationName();
        // The application is started before its class loader is fetched from the load context.
        DefaultContainerRepository.startApp(applicationName);

        LoadContext loadContext = ServiceFrameServerImpl.getService()
                .getServiceContext().getCoreContext().getLoadContext();
        ClassLoader applicationClassLoader = loadContext
                .getClassLoader(applicationName);
        
        // The loaded class is used only below, to compute the onMessage transaction attribute
        // together with the application class loader.
        Class<?> beanClass = BusinessMethodSettingsUtils.loadApplicationClass(
                applicationClassLoader, theBean.getBeanClass());

        SAP_ITSAMJ2eeMessageDrivenBeanSettings result = null;
        try {
            ApplicationsModelsManagement amManager = ServiceFrame.getService()
                    .getProvidedInterface(ApplicationsModelsManagement.class);
            List<Module> modules = amManager.getApplicationModelAsModuleList(beanIdentity.getApplicationName());
            String customModuleName;
            for (Module module : modules) {
                customModuleName = module.getModuleName();
                // wee need to catch only the needed module
                if (customModuleName.equals(beanIdentity.getModuleName())) {
                    Iterator<Bean> beans = module.getBeans().iterator();
                    Bean bean;
                    while (beans.hasNext()) {
                        bean = beans.next();

                        if (bean.getBeanName().equals(beanIdentity.getBeanName())) {
                            MessageBeanImpl mdb = (MessageBeanImpl) bean;
                            // Builds the same settings as the BeanIdentity overload, except for
                            // one argument: the onMessage transaction attribute is computed from
                            // the loaded bean class instead of the fixed "N/A".
                            result = new SAP_ITSAMJ2eeMessageDrivenBeanSettings(
                                    "3.2",
                                    mdb.getBeanClass(),
                                    ITSAMUtils.getRunAs(mdb),
                                    BeanType.msg.name(),
                                    MessageDrivenBeanUtils.getMessagingType(mdb),
                                    MessageDrivenBeanUtils.getActivationConfigProperties(mdb).getProperty("destinationType"),
                                    MessageDrivenBeanUtils.getActivationConfigProperties(mdb).getProperty("destination"),
                                    ITSAMUtils.getTransactionType(mdb),
                                    ITSAMUtils.getEnvironmentEntries(mdb),
                                    ITSAMUtils.getEJBLocalReferences(mdb),
                                    ITSAMUtils.getEJBRemoteReferences(mdb),
                                    ITSAMUtils.getAnnotatedEJBReferences(mdb),
                                    ITSAMUtils.getResourceReferences(mdb),
                                    ITSAMUtils.getMessageDestinationReferences(mdb),
                                    ITSAMUtils.getServiceReferences(mdb),
                                    ITSAMUtils.getResourceEnvironmentReferences(mdb),
                                    ITSAMUtils.getActivationConfigProperties(mdb),
                                    mdb.getBeanName(),
                                    ITSAMUtils.getDescription(mdb),
                                    ITSAMUtils.getObjectName(mdb),
                                    ITSAMUtils.getBeanProperties(mdb),
                                    MessageDrivenBeanUtils.getMessageProps(mdb).getProperty(
                                            "stateful-mdb", "false"),
                                    ITSAMUtils.getOnMessageTxAttribute(applicationClassLoader, beanClass, mdb),

                                    MessageDrivenBeanUtils.getMessageProps(mdb).getProperty("single-server-node", "false"),

                                    MessageDrivenBeanUtils.getActivationConfigProperties(mdb).getProperty("destination"));
                        }
                    }
                }
            }
        } catch (Exception ae) { 
            Object[] parameters = { beanIdentity.getApplicationName(),
                    beanIdentity.getModuleName() };           
            SimpleLogger.traceThrowable(500, location, ae,
                    "ASJ.ejb.001017",
                    "Error while reading EJB 3.0 Application custom "
                            + "metadata model of application '{0}' in serve of NWA request for EJB Module '{1}'"
                            + " default settings.",
                            parameters);
        }
        // Null when nothing matched or the model lookup failed; exceptions from before the try are
        // not turned into null.
        return result;
    }
}
