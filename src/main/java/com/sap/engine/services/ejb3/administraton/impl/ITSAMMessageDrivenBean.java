/*
 * Publishes one message-driven bean's model to the ITSAM management layer and lets an
 * administrator read and change its configuration. A wrapper adapter adds a read-only "metadata"
 * attribute. getSettings assembles the current configuration from the bean model and the
 * application's class loader. ApplyChanges rebuilds the module model from submitted settings,
 * validates the activation properties and stores the module only if no error was caught. The
 * resource adapter queries go through the EndpointActivation from MessageDrivenBeanUtils and
 * return null when it is missing or a lookup fails.
 */
package com.sap.engine.services.ejb3.administraton.impl;

import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeActionStatus;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeMessageDrivenBeanSettings;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeMessageDrivenBeanWrapperAdapter;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeMessageDrivenBean_Adapter;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeProperty;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.interfaces.endpoint.EndpointActivation;
import com.sap.engine.interfaces.endpoint.ValidationFailedException;
import com.sap.engine.services.ejb3.model.BeanType;
import com.sap.engine.services.ejb3.model.MessageBean;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.builders.mbean.MessageBeanBuilder;
import com.sap.engine.services.ejb3.model.builders.mbean.ModuleBuilder;
import com.sap.engine.services.ejb3.model.impl.MessageBeanImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.ModuleImpl;
import com.sap.engine.services.ejb3.model.utils.MessageDrivenBeanUtils;
import com.sap.engine.services.ejb3.runtime.impl.DefaultContainerRepository;
import com.sap.engine.services.ejb3.svc.ServiceFrameServerImpl;
import com.sap.tc.logging.Location;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.management.AttributeNotFoundException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.ReflectionException;
import javax.resource.ResourceException;
import javax.resource.spi.InvalidPropertyException;

class ITSAMMessageDrivenBean extends SAP_ITSAMJ2eeMessageDrivenBean_Adapter {

    /**
     * Model of the administered bean, set once by the constructor; every getter, ApplyChanges and
     * the wrapper's metadata attribute read it, so it has to be non-null before any of them is
     * called.
     */
    MessageBean bean = null;
    
    /**
     * Trace location named after this package; used for warnings, info messages and traced
     * exceptions from the methods below.
     */
    static final Location location = Location.getLocation(ITSAMMessageDrivenBean.class.getPackage().getName());
    
    ITSAMMessageDrivenBean(MessageBean bean) {
        this.bean = bean;
    }
    
    /**
     * Wrapper registered for this bean that serves one extra attribute, "metadata", from the bean
     * model and passes all other attribute requests to the generated adapter.
     */
    private static class SAP_ITSAMJ2eeMessageDrivenBeanWrapperAdapterLocal extends SAP_ITSAMJ2eeMessageDrivenBeanWrapperAdapter {
        /**
         * Back reference to the owning object, used only to reach its bean field when "metadata"
         * is requested.
         */
        ITSAMMessageDrivenBean mbean = null;
        public SAP_ITSAMJ2eeMessageDrivenBeanWrapperAdapterLocal(ITSAMMessageDrivenBean mbean) {
            super(mbean);
            this.mbean = mbean;
        }
        @Override
        public MBeanInfo getMBeanInfo() {
            MBeanInfo info = super.getMBeanInfo();
            // A null attribute array from the base info is handled by building an array that holds
            // only the metadata entry.
            MBeanAttributeInfo[] attr = info.getAttributes();
            MBeanAttributeInfo[] newAttr;
            if (attr == null) {
                newAttr = new MBeanAttributeInfo[1];
            } else {
                newAttr = new MBeanAttributeInfo[attr.length + 1];
                // Existing attributes are shifted one slot right so that index 0 is free for
                // metadata; for example 4 base attributes give an array of 5 with metadata first.
                System.arraycopy(attr, 0, newAttr, 1, attr.length);
            }
            // Declared as a String that is readable, not writable and not an is-getter, with an
            // empty description.
            newAttr[0] = new MBeanAttributeInfo("metadata", "java.lang.String", "", true, false, false);
            // MBeanInfo offers no way to replace its attributes, so a new instance is built that
            // carries over class name, description, constructors, operations and notifications
            // unchanged.
            return new MBeanInfo(info.getClassName(), info.getDescription(), newAttr, info.getConstructors(), info.getOperations(), info.getNotifications());
        }
        @Override
        public Object getAttribute(String name) throws AttributeNotFoundException,  MBeanException, ReflectionException {
            // A null name is handed straight to the base class, because name.equals below would
            // otherwise throw NullPointerException.
            if (name == null) return super.getAttribute(name);
            if (name.equals("metadata")) {
                // The metadata value is computed on each read from the bean model's string
                // representation, so it reflects the model at the time of the call.
                return mbean.bean.getStringRepresentation();
            } else {
                return super.getAttribute(name);
            }
        }
    }

    public java.lang.Object createWrapper() {
        SAP_ITSAMJ2eeMessageDrivenBeanWrapperAdapterLocal adapter = new SAP_ITSAMJ2eeMessageDrivenBeanWrapperAdapterLocal(this);
        // The adapter's object name is the same string that getName and the settings object
        // report.
        adapter.setObjectName(this.getName().toString());
        return adapter;
    }

    public SAP_ITSAMJ2eeMessageDrivenBeanSettings getSettings() {
        String applicationName = bean.getBeanIdentity().getApplicationName();
        // The application is started before its class loader is taken from the core LoadContext,
        // and that loader is used to load the bean class on the next line.
        DefaultContainerRepository.startApp(applicationName);
        LoadContext loadContext = ServiceFrameServerImpl.getService().getServiceContext().getCoreContext().getLoadContext();
        ClassLoader applicationClassLoader = loadContext.getClassLoader(applicationName);
        // The loaded bean class is needed only by getOnMessageTxAttribute among the settings
        // arguments below.
        Class<?> beanClass = BusinessMethodSettingsUtils.loadApplicationClass(applicationClassLoader, bean.getBeanClass());      
        // Arguments are positional and must keep the constructor's order: the version string comes
        // first, the 18th is null, and the "destination" activation property is passed both 7th
        // and last. stateful-mdb and single-server-node fall back to "false" when the message
        // properties lack them.
        return new SAP_ITSAMJ2eeMessageDrivenBeanSettings("3.2",
                                                                                                            bean.getBeanClass(),
                                                                                                            ITSAMUtils.getRunAs(bean),
                                                                                                            BeanType.msg.name(),
                                                                                                            MessageDrivenBeanUtils.getMessagingType(bean),
                                                                                                            MessageDrivenBeanUtils.getActivationConfigProperties(bean).getProperty("destinationType"),
                                                                                                            MessageDrivenBeanUtils.getActivationConfigProperties(bean).getProperty("destination"),
                                                                                                            ITSAMUtils.getTransactionType(bean),
                                                                                                            ITSAMUtils.getEnvironmentEntries(bean),
                                                                                                            ITSAMUtils.getEJBLocalReferences(bean),
                                                                                                            ITSAMUtils.getEJBRemoteReferences(bean),
                                                                                                            ITSAMUtils.getAnnotatedEJBReferences(bean),
                                                                                                            ITSAMUtils.getResourceReferences(bean),
                                                                                                            ITSAMUtils.getMessageDestinationReferences(bean),
                                                                                                            ITSAMUtils.getServiceReferences(bean),
                                                                                                            ITSAMUtils.getResourceEnvironmentReferences(bean),
                                                                                                            ITSAMUtils.getActivationConfigProperties(bean),
                                                                                                            null,
                                                                                                            ITSAMUtils.getDescription(bean),
                                                                                                            getName(),
                                                                                                            ITSAMUtils.getBeanProperties(bean), 
                                                                                                            MessageDrivenBeanUtils.getMessageProps(bean).getProperty("stateful-mdb", "false"),
                                                                                                            ITSAMUtils.getOnMessageTxAttribute(applicationClassLoader, beanClass, bean), 
                                                                                                            MessageDrivenBeanUtils.getMessageProps(bean).getProperty("single-server-node", "false"),
                                                                                                            MessageDrivenBeanUtils.getActivationConfigProperties(bean).getProperty("destination"));
    }
    
    
    /**
     * Object name derived by ITSAMUtils from the bean model; also used as the wrapper's name and
     * inside the settings object.
     */
    public String getName() {
        return ITSAMUtils.getObjectName(bean);
    }
    
    public SAP_ITSAMJ2eeMessageDrivenBeanSettings GetDefaultSettings() {
        return ModuleDefaultValuesReader.getDefaultMDBValues(bean);
    }
    
    
    /**
     * Returns a status that starts as "Ok" and is changed only by the catch blocks; the module is
     * stored only when hasError stays false.
     */
    public SAP_ITSAMJ2eeActionStatus ApplyChanges(SAP_ITSAMJ2eeMessageDrivenBeanSettings MDBSettings) {
        SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
        status.setCode("Ok");
        boolean hasError = false;
        String appName = bean.getBeanIdentity().getApplicationName();
        ModuleImpl newModuleModel = null;
        // The module builder wraps the bean's parent module, and the bean builder records its
        // result in it, so the module builder supplies the new module model and the change logs
        // afterwards.
        ModuleBuilder moduleBuilder = new ModuleBuilder((Module)bean.getParentElement());
        MessageBeanBuilder msgBuilder = new MessageBeanBuilder(moduleBuilder, (MessageBeanImpl) bean, MDBSettings);

        try {
            // Applies the submitted settings to a new bean model; a ModelException from here skips
            // validation and storage.
            msgBuilder.process();
            MessageBeanImpl newBean = msgBuilder.getBeanImpl();
            if(newBean != null) {
                // Validation runs only when the builder produced a bean; a failure raises
                // ValidationFailedException, which is mapped to a specific status code below.
                MessageDrivenBeanUtils.validateActivationProperties(newBean);
            }
            // Reached only if processing and validation both succeeded; otherwise newModuleModel
            // stays null, but storage is skipped as well.
            newModuleModel = moduleBuilder.getModuleImpl();
        } catch (ModelException me) {
            hasError = true;
            status.setCode("Error");
            List stackTrace = Arrays.asList(me.getStackTrace());
            // The stack trace text is the exception message, a CRLF, then the list of stack
            // frames.
            status.setStackTrace(me.getMessage() + " \r\n" + stackTrace.toString());
            location.traceThrowableT(500,
                    "Error while creating model of EJB Module " + bean.getModule().getModuleName() + ", initialized by EJB " +
                    "3.0 Administration for custom metadata model of application '" + appName + "'." , me);
        } catch (ValidationFailedException ve) {
            hasError = true;
            // Maps the validation error code to a status code. For example, code 1 gives
            // REQUIRED_PROPERTIES_NOT_SET with the missing property names as parameters. Codes 4
            // and 5 both give CANNOT_INSTANTIATE_ACTIVATION_SPEC_INSTANCE, 100 gives UNKNOWN with
            // no parameters, and any unlisted code gives the generic "Error".
            int errorCode = ve.getValidationErrorCode();
            switch (errorCode) {
               case 3:
                   status.setCode("RA_DOES_NOT_EXIST_OR_NOT_STARTED");
                   // The resource adapter name and messaging type come from the newly built bean
                   // model, not from the current bean, so they reflect the submitted settings.
                   String raName = MessageDrivenBeanUtils.getResourceAdapterName(msgBuilder.getBeanImpl()),
                          msgType = MessageDrivenBeanUtils.getMessagingType(msgBuilder.getBeanImpl());
                   status.setMessageParameters(new String[]{raName, msgType});
                   break;
               case 4:
                   status.setCode("CANNOT_INSTANTIATE_ACTIVATION_SPEC_INSTANCE");
                   String raName1 = MessageDrivenBeanUtils.getResourceAdapterName(msgBuilder.getBeanImpl()),
                          msgType1 = MessageDrivenBeanUtils.getMessagingType(msgBuilder.getBeanImpl());
                   status.setMessageParameters(new String[]{raName1, msgType1});
                   break;
               case 5:
                   status.setCode("CANNOT_INSTANTIATE_ACTIVATION_SPEC_INSTANCE");
                   String raName2 = MessageDrivenBeanUtils.getResourceAdapterName(msgBuilder.getBeanImpl()),
                          msgType2 = MessageDrivenBeanUtils.getMessagingType(msgBuilder.getBeanImpl());
                   status.setMessageParameters(new String[]{raName2, msgType2});
                   break;
               case 1:
                   status.setCode("REQUIRED_PROPERTIES_NOT_SET");
                   status.setMessageParameters(ve.getMissingRequiredProperties());
                   break;
               case 2:
                   status.setCode("UNSUPPORTED_PROPERTIES");
                   status.setMessageParameters(ve.getNotSupportedProperties());
                   break;
               case 6:
                   status.setCode("WRONG_PROPERTY_VALUE");
                   status.setMessageParameters(ve.getPropertiesWithWrongValues());
                   break;
               case 100:
                   status.setCode("UNKNOWN");
                   break;
               default:
                   status.setCode("Error");
            }
            List stackTrace = Arrays.asList(ve.getStackTrace());
            status.setStackTrace(ve.getMessage() + " \r\n" + stackTrace.toString());
            location.traceThrowableT(500,
                    "Error while creating model of EJB Module " + bean.getModule().getModuleName() + ", initialized by EJB " +
                    "3.0 Administration for custom metadata model of application '" + appName + "'." , ve);
        } catch (InvalidPropertyException ipe) {
            // Invalid activation properties are reported like a model error: generic "Error" code
            // plus stack trace, with no message parameters.
            hasError = true;
            status.setCode("Error");
            List stackTrace = Arrays.asList(ipe.getStackTrace());
            status.setStackTrace(ipe.getMessage() + " \r\n" + stackTrace.toString());
            location.traceThrowableT(500,
                    "Error while creating model of EJB Module " + bean.getModule().getModuleName() + ", initialized by EJB " +
                    "3.0 Administration for custom metadata model of application '" + appName + "'." , ipe);
        }
        if (!hasError) {
            // Hands over the new and the current module models, the status and the change logs
            // collected by the module builder.
            ITSAMUtils.storeUpdatedModule(appName, newModuleModel, (ModuleImpl) this.bean.getModule(), status, moduleBuilder.getLogsForChangedProperties());
        }
        return status;
    }

    public String[] GetMatchingResourceAdaptersNames(SAP_ITSAMJ2eeProperty[] Settings) {
        // Returns the names of resource adapters that support this bean's messaging type, or null
        // when no EndpointActivation is available or the lookup throws.
        EndpointActivation endpointActivation = MessageDrivenBeanUtils.getEndpointActivation();
        String msgType = MessageDrivenBeanUtils.getMessagingType(bean);
        if (endpointActivation == null) {
            location.warningT("EndpointActivation is not obtained, cannot get matching resource adapter names.");
            return null;
        }
        try {
            return endpointActivation.getRAsforMessageListenerInterface(msgType);
        } catch (ResourceException re) {
            location.traceThrowableT(400, "Cannot obtain matching resource adapter names.", re);
            return null;
        }
    }
    
    /**
     * Returns the activation property names one adapter supports; with a null or empty name it
     * returns the combined names for all adapters matching the bean's messaging type, and it
     * returns null if EndpointActivation is missing or the adapter lookup fails.
     */
    public String[] GetResourceAdapterPropertiesNames(java.lang.String ResourceAdapterName) {
        EndpointActivation endpointActivation = MessageDrivenBeanUtils.getEndpointActivation();
        String[] raNames = null;
        // A set is used so that a property supported by several adapters is listed once; for
        // example two adapters that both support "destination" add it once, and the result order
        // is not fixed.
        HashSet<String> result = new HashSet<String>();
        if (endpointActivation == null){
            location.warningT("EndpointActivation is not obtained, cannot get resource adapters properties names.");
            return null;
        }
        String msgType = MessageDrivenBeanUtils.getMessagingType(bean);
        if (ResourceAdapterName == null || "".equals(ResourceAdapterName)) {
            // no adapter given: collect the properties of all adapters supporting the messaging type
            try {
                raNames = endpointActivation.getRAsforMessageListenerInterface(msgType);
                for (String raName : raNames) {
                    try {
                        result.addAll(Arrays.asList(endpointActivation.getAllSupportedActivationProperties(raName, msgType)));
                    } catch (ResourceException re) {
                        // A failure for one adapter is logged at info level and skipped, so the
                        // remaining adapters still contribute their properties.
                        location.infoT("Cannot get the supported activation properties for recource adapter " + raName + "of type " + msgType);
                    }
                }
                return result.toArray(new String[]{});
            } catch (ResourceException re) {
                location.traceThrowableT(400, "Cannot obtain matching resource adapter names.", re);
                return null;
            }
        } else {
            try {
                // With an explicit adapter name, its property names are returned directly without
                // merging.
                return endpointActivation.getAllSupportedActivationProperties(ResourceAdapterName, msgType);
            } catch (ResourceException re) {
                location.traceThrowableT(400, "Cannot obtain resource adapters properties names.", re);
                return null;
            }
        }
    }
    
}
