/*
 * Exposes one JMS destination of a deployed application as a management object: it reads an
 * ExtendedDestinationDescriptor into a settings snapshot and writes edited settings back through
 * the ITSAMJmsManager. getSettings builds the snapshot by calling getType, getName, the three
 * provider-descriptor getters and getConfigProperties. At most one provider getter is filled,
 * chosen by provider type 0, 1 or 2; the others return empty settings objects. ApplyChanges turns
 * incoming settings into a new descriptor and, only when it differs from the held one, refreshes
 * the application descriptor, updates the component and swaps the held descriptor, so later reads
 * see the new state.
 */
package com.sap.engine.services.jmsconnector.container.jmx;

import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeActionStatus;
import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSDestinationReferenceSettings;
import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSDestinationReference_Adapter;
import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSExternalDestinationProviderDescriptorSettings;
import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSLocalDestinationProviderDescriptorSettings;
import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSSJODestinationProviderDescriptorSettings;
import com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeProperty;
import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ApplicationDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ConfigProperties;
import com.sap.engine.services.jmsconnector.admin.descriptor.ExtendedDestinationDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ExternalDestinationProviderDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.LocalDestinationProviderDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.SJODestinationProviderDescriptor;
import com.sap.engine.services.jmsconnector.exceptions.JMSConnectorException;

import java.util.Iterator;
import java.util.Map;

public class ITSAMJMSDestinationImpl extends SAP_ITSAMJ2eeJMSDestinationReference_Adapter{
    /**
     * Owning application, used for its name in traces and for getModificationFlag; ApplyChanges
     * replaces it with a fresh copy from the manager before each update.
     */
    private ApplicationDescriptor applicationDescriptor;
    /**
     * Current state of the destination, read by every settings getter; it is replaced only after
     * updateComponent700 returns without throwing.
     */
    private ExtendedDestinationDescriptor destinationDescriptor;
    /**
     * Supplies fresh application descriptors and performs the update in ApplyChanges.
     */
    private ITSAMJmsManager jmsManager;
    /**
     * Fixed at construction and returned only by getInternalName; unlike getName it does not
     * follow changes made through ApplyChanges.
     */
    private String internalName;
    /**
     * Passed unchanged into every settings snapshot built by getSettings.
     */
    private String caption;
    
    
    /**
     * Stores the references without checks; a null destinationDescriptor makes getName, getType
     * and getSettings throw on first use.
     */
    public ITSAMJMSDestinationImpl(ITSAMJmsManager jmsManager, 
                                   String internalName, 
                                   String caption,
                                   ApplicationDescriptor applicationDescriptor, 
                                   ExtendedDestinationDescriptor destinationDescriptor) {
        this.caption = caption;
        this.jmsManager = jmsManager;
        this.applicationDescriptor = applicationDescriptor;
        this.destinationDescriptor = destinationDescriptor;
        this.internalName = internalName;
    }
    
    
    @Override
    public SAP_ITSAMJ2eeJMSDestinationReferenceSettings getSettings(){
        // The argument array and the getName call are only evaluated when debug tracing is on.
        if (JMSConnectorResourceAccessor.itsamLocation.beDebug()){
            JMSConnectorResourceAccessor.itsamLocation.debugT("ITSAMJMSDestinationImpl.getSettings()", 
                "Going to get settings for destination with name: {0} in application: {1}",
                new Object[]{this.getName(), this.applicationDescriptor.getApplicationName()});
        }// end if
        
        try{
            // Provider type decides which of the three provider settings gets filled: 0 local, 1
            // external, 2 SJO.
            int sapType = this.destinationDescriptor.getProviderType();
            
            // Arguments in order: type, name, the three provider settings, provider type, the
            // fixed version string "3.0", caption, description, and the name again in the last
            // slot.
            SAP_ITSAMJ2eeJMSDestinationReferenceSettings settings 
                = new SAP_ITSAMJ2eeJMSDestinationReferenceSettings(this.getType(),
                                                                   this.getName(),
                                                                   this.getLocalDescriptor(),
                                                                   this.getExternalDescriptor(),
                                                                   this.getSJODescriptor(),
                                                                   sapType,
                                                                   "3.0",
                                                                   caption,
                                                                   this.getDescription(),
                                                                   this.getName());
            // Config properties are not a constructor argument, so they are attached after
            // construction.
            settings.setProperties(this.getConfigProperties());
            return settings;            
        }
        catch (Exception x){
            // Any failure while building, such as the RuntimeException the external or SJO getter
            // throws when its provider descriptor is null, or a ClassCastException when the
            // provider descriptor class does not match the type, is traced and rethrown unchecked,
            // so callers never receive partial settings.
            JMSConnectorResourceAccessor.itsamLocation.traceThrowableT(500,
                "ITSAMJMSResourceManagerImpl.ApplyChanges()",
                "Cannot get composite data for destination with name: {0} in "
                + "application: {1}. Message: {2}",
                new Object[]{this.getName(), 
                             this.applicationDescriptor.getApplicationName(),
                             x.getMessage() }, x);
             throw new RuntimeException(x);
        }        
    }
    
    public String getCaption(){
        return caption;
    }

    
    /**
     * Reports the outcome as a status object instead of throwing; settings equal to the current
     * state still yield an ok status without calling the manager.
     */
    @Override
    public SAP_ITSAMJ2eeActionStatus ApplyChanges(SAP_ITSAMJ2eeJMSDestinationReferenceSettings settings) {
        
        if (JMSConnectorResourceAccessor.itsamLocation.beDebug()){
            JMSConnectorResourceAccessor.itsamLocation.debugT("ITSAMJMSDestinationImpl.ApplyChanges()", 
                "Going to apply changes for destination with name: {0} in application: {1}",
                new Object[]{getName(), this.applicationDescriptor.getApplicationName()});
        }// end if        
        
        SAP_ITSAMJ2eeActionStatus status = null;
        
        try{ 
            // Whether an update happens depends entirely on ExtendedDestinationDescriptor.equals
            // comparing the converted settings with the held descriptor.
            ExtendedDestinationDescriptor newDescriptor = ITSAMUtils.convertCompositeDataToDestinationDescriptor(settings);
            if (!newDescriptor.equals(this.destinationDescriptor)){
                
                /* invoke update component */
                String applicationName = this.applicationDescriptor.getApplicationName();
                
                /* get the descriptor again, so we work with a fresh one */
                this.applicationDescriptor = this.jmsManager.getApplicationDescriptor(applicationName);
                
                // Receives the refreshed application descriptor and the new destination
                // descriptor, with null as the third argument; if it throws, applicationDescriptor
                // has already been replaced but destinationDescriptor keeps its old value.
                this.jmsManager.updateComponent700(this.applicationDescriptor, 
                    newDescriptor, null);
                
                // Reached only after a successful update, so getName and the other getters now
                // reflect the applied settings.
                this.destinationDescriptor = newDescriptor;
            }
            // Also reached when nothing changed, so an ok status does not by itself mean an update
            // ran.
            status = ITSAMUtils.createOkStatus();
            
        }
        catch (JMSConnectorException x) {
            JMSConnectorResourceAccessor.itsamLocation.traceThrowableT(500,
                "ITSAMJMSDestinationImpl.ApplyChanges()",
                "Problem occured while applying changes for destination with name: {0} in "
                + "application: {1}. Message: {2}",
                new Object[]{getName(), 
                             this.applicationDescriptor.getApplicationName(),
                            x.getMessage() }, x);
            // A JMSConnectorException carries its own message key and parameters into the status,
            // so the caller sees the specific cause.
            status = ITSAMUtils.createExceptionalStatus(x, new String[] {x.key}, x.parameters);
        }
        catch (Exception e) {
            JMSConnectorResourceAccessor.itsamLocation.traceThrowableT(500,
                "ITSAMJMSDestinationImpl.ApplyChanges()",
                "Problem occured while applying changes for destination with name: {0} in "
                + "application: {1}. Message: {2}",
                new Object[]{getName(), 
                             this.applicationDescriptor.getApplicationName(),
                            e.getMessage() }, e);
            
            // Any other exception maps to two generic keys with "destination" as the parameter.
            status = ITSAMUtils.createExceptionalStatus(e, 
                new String[] {"NWA_CANNOT_UPDATE_XYZ_REFERENCE_REMOTE_EXCEPTION", 
                              "NWA_CANNOT_UPDATE_XYZ_REFERENCE"}, 
                "destination");
        }
       
        // Every path that reaches this return has assigned status, either in the try block or in
        // one of the catch blocks.
        return status;                
    }
    

    @Override
    public String getName() {
        // Read from the current descriptor, so the name can change after ApplyChanges, while
        // getInternalName stays fixed.
        return this.destinationDescriptor.getDestinationName();
    }

    public String getInternalName(){
        return this.internalName;
    }
    
    public int getType() {
        return this.destinationDescriptor.getType();    
    }

    /**
     * Builds the local provider settings; never returns null, and for provider types other than 0
     * all four fields are null.
     */
    public SAP_ITSAMJ2eeJMSLocalDestinationProviderDescriptorSettings getLocalDescriptor() {
        SAP_ITSAMJ2eeJMSLocalDestinationProviderDescriptorSettings jmscLocalDestinationProviderDescriptor = null;
        
        /* provider type 0: sap-local */
        if (this.destinationDescriptor.getProviderType() == 0){
            if (JMSConnectorResourceAccessor.itsamLocation.beDebug()){
                JMSConnectorResourceAccessor.itsamLocation.debugT("ITSAMJMSDestinationImpl.getLocalDescriptor()", 
                    "Going to get sap-local descriptor for destination with name: {0} in application: {1}",
                    new Object[]{getName(), this.applicationDescriptor.getApplicationName()});
            }// end if
            // The cast assumes a type-0 descriptor holds a LocalDestinationProviderDescriptor; any
            // other class raises ClassCastException.
            LocalDestinationProviderDescriptor providerDescriptor = (LocalDestinationProviderDescriptor) this.destinationDescriptor.getProviderDescriptor();
            String virtualProviderName = providerDescriptor.getVirtualProvider();
            
            // Only the virtual provider name is carried over; the remaining three fields stay
            // null.
            jmscLocalDestinationProviderDescriptor = 
                    new SAP_ITSAMJ2eeJMSLocalDestinationProviderDescriptorSettings(virtualProviderName, null, null, null);    
        }
        else{
            /* maybe this is not a sap destination */            
            jmscLocalDestinationProviderDescriptor = 
                new SAP_ITSAMJ2eeJMSLocalDestinationProviderDescriptorSettings(null, null, null, null);
        }
        return jmscLocalDestinationProviderDescriptor;
    }
    

    public SAP_ITSAMJ2eeJMSExternalDestinationProviderDescriptorSettings getExternalDescriptor() {
        // Returned default-constructed, with nothing set, whenever the provider type is not 1.
        SAP_ITSAMJ2eeJMSExternalDestinationProviderDescriptorSettings jmscExternalDestinationProviderDescriptor = 
                new SAP_ITSAMJ2eeJMSExternalDestinationProviderDescriptorSettings();
    
        /* provider type 1: external */
        if (this.destinationDescriptor.getProviderType() == 1){
            if (JMSConnectorResourceAccessor.itsamLocation.beDebug()){
                JMSConnectorResourceAccessor.itsamLocation.debugT("ITSAMJMSDestinationImpl.getExternalDescriptor()", 
                    "Going to get external descriptor for destination with name: {0} in application: {1}",
                    new Object[]{getName(), this.applicationDescriptor.getApplicationName()});
            }// end if              
            ExternalDestinationProviderDescriptor externalDestinationProviderDescriptor = 
                (ExternalDestinationProviderDescriptor) this.destinationDescriptor.getProviderDescriptor();
            
            // A missing external provider descriptor becomes a RuntimeException; when called from
            // getSettings it is traced and wrapped again there.
            if (externalDestinationProviderDescriptor == null) {
                throw new RuntimeException("Could not get the external provider descriptor");
            }
            
            jmscExternalDestinationProviderDescriptor.setLinkedConnectionFactory(
                externalDestinationProviderDescriptor.getLinkConnectionFactory());
            
            jmscExternalDestinationProviderDescriptor.setLinkedDestination(
                externalDestinationProviderDescriptor.getLinkDestinationName());
            
            jmscExternalDestinationProviderDescriptor.setUserName(
                externalDestinationProviderDescriptor.getUserName());
            
            // The password is copied into the settings, so the snapshot from getSettings contains
            // it.
            jmscExternalDestinationProviderDescriptor.setPassword(
                externalDestinationProviderDescriptor.getPassword());
            
            
            
        }
        return jmscExternalDestinationProviderDescriptor;        
    }

    public SAP_ITSAMJ2eeJMSSJODestinationProviderDescriptorSettings getSJODescriptor() {
        // Returned default-constructed, with nothing set, whenever the provider type is not 2.
        SAP_ITSAMJ2eeJMSSJODestinationProviderDescriptorSettings jmscsjoDestinationProviderDescriptor = 
                    new SAP_ITSAMJ2eeJMSSJODestinationProviderDescriptorSettings();
        
        /* provider type 2: SJO */
        if (this.destinationDescriptor.getProviderType() == 2)  {
            
            if (JMSConnectorResourceAccessor.itsamLocation.beDebug()){
                JMSConnectorResourceAccessor.itsamLocation.debugT("ITSAMJMSDestinationImpl.getSJODescriptor()", 
                    "Going to get SJO descriptor for destination with name: {0} in application: {1}",
                    new Object[]{this.getName(), this.applicationDescriptor.getApplicationName()});
            }// end if       
            SJODestinationProviderDescriptor sjoDestinationProviderDescriptor = 
                    (SJODestinationProviderDescriptor) this.destinationDescriptor.getProviderDescriptor();
            
            if (sjoDestinationProviderDescriptor == null) {
                throw new RuntimeException("Could not get the SJO provider descriptor");
            }
            
            jmscsjoDestinationProviderDescriptor.setSJOFileName(
                sjoDestinationProviderDescriptor.getSjoFileName());
            
            jmscsjoDestinationProviderDescriptor.setLibraryName(
                sjoDestinationProviderDescriptor.getLibraryName());        
            // Version is fixed at "3.0", the same string getSettings passes as the settings
            // version.
            jmscsjoDestinationProviderDescriptor.setVersion("3.0");
        }
        return jmscsjoDestinationProviderDescriptor;         
    }
    
    
    /**
     * Never returns null: with no config properties the result is an empty array.
     */
    public SAP_ITSAMJ2eeProperty[] getConfigProperties() {
        SAP_ITSAMJ2eeProperty[] result = 
                new SAP_ITSAMJ2eeProperty[0];
        ConfigProperties configProperties = this.destinationDescriptor.getConfigProperties();
        
        if (configProperties != null) {

            Map<String, String> configPropertiesAsMap = configProperties.getConfigPropertiesAsMap();

            // The array is sized from the map, and each key fills one slot, so the result has one
            // entry per key in the map's iteration order.
            result = new SAP_ITSAMJ2eeProperty[configPropertiesAsMap.size()];

            int c = 0;
            
            for (Iterator<String> i = configPropertiesAsMap.keySet().iterator(); i.hasNext(); ) {
                String key = i.next();
                // Value and description are looked up on configProperties by key instead of being
                // taken from the map entry.
                String value = configProperties.getConfigProperty(key);
                String description = configProperties.getConfigPropertyDescription(key);
                
                // Name and value are set after construction; the first and third constructor
                // arguments stay null.
                SAP_ITSAMJ2eeProperty j2eeProperty = new SAP_ITSAMJ2eeProperty(null, description, null);
                j2eeProperty.setName(key);
                j2eeProperty.setValue(value);
                // c counts filled slots and ends equal to the map size once every key has been
                // visited.
                result[c++] = j2eeProperty;
            }
        }
        
        return result;          
    }
    
    @Override
    public String getDescription() {
        return this.destinationDescriptor.getDescription();
    }

    public String getModelVersion() {
        // Fixed model version string, independent of the descriptor.
        return "2.1.0.0";
    }

    /**
     * Looks up "ModificationFlag" in the application's internal properties; returns null when
     * there are no properties or no such key, and the cast fails if the stored value is not a
     * String.
     */
    public String getModificationFlag() {
        // Reads from the application descriptor currently held, which after an ApplyChanges that
        // found a difference is the copy refreshed from the manager.
        Map props = this.applicationDescriptor.getInternalProperties();
        if (props != null){
            return (String) props.get("ModificationFlag");            
        }
        
        return null;
    }    
}
