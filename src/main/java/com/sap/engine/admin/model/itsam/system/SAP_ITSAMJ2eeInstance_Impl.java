/*
 * Supplies the values behind one J2EE instance's JMX attributes by reading its profile Properties
 * and asking a system provider connection for cluster data and related object names. The instance
 * ID, number, directory and caption come straight from profile keys. The instance name and host
 * are built on first use through static helpers on the connection class and then cached, and the
 * start template name is read once at construction. The association getters pass the profile's
 * INSTANCE_ID to the connection to look up node, service, host and port names, while the fixed
 * properties return a constant or null.
 */
package com.sap.engine.admin.model.itsam.system;

import com.sap.engine.admin.model.itsam.configuration.util.ChangeTemplateUtil;
import com.sap.engine.services.basicadmin.model.itsam.system.provider.SAP_ITSAMSystemProviderConnection;

import java.util.Properties;

import javax.management.ObjectName;

public class SAP_ITSAMJ2eeInstance_Impl implements SAP_ITSAMJ2eeInstance{
    
    Properties profile;
    SAP_ITSAMSystemProviderConnection connection;
    
    String name = null;
    String systemHome = null;
    
    /**
     * Taken in the constructor from ChangeTemplateUtil and never refreshed, so it holds the
     * template that was current when this object was created.
     */
    String startTemplate;
    
    public SAP_ITSAMJ2eeInstance_Impl(Properties profile, SAP_ITSAMSystemProviderConnection connection) {
        this.profile = profile;
        this.connection = connection;
        this.startTemplate = ChangeTemplateUtil.getCurrentTemplateName();
    }
    
    public String getJ2eeInstanceID() {
        return (String) profile.get("INSTANCE_ID");
    }
    
    public String getName() {
        // Computed on the first call and kept afterwards; if the helper returns null, the check
        // stays true and the value is computed again on the next call.
        if (name == null) {
            name = SAP_ITSAMSystemProviderConnection.assembleInstanceName(connection.getClusterName(), profile);
        }
        return name;
    }
    
    public String getSAPSystemName() {
        return connection.getClusterName();
    }
    
    public String getSystemHome() {
        // Cached the same way as name; the host it holds is also passed to the connection by the
        // host association getter.
        if (systemHome == null) {
            systemHome = SAP_ITSAMSystemProviderConnection.getInstanceHost(profile);
        }
        return systemHome;
    }
    
    public String getInstanceID() {
        return (String) profile.get("INSTANCE_NUMBER");
    }
    
    public String getWorkingDirectory() {
        return (String) profile.get("INSTANCE_DIR");        
    }
    
    public String getInstanceProfileName() {
        return null;
    }
    
    public String getInstanceProfilePath() {
        return null;
    }
    
    public String getStartProfileName() {
        return null;
    }
    
    public String getStartProfilePath() {
        return null;
    }
    
    /**
     * Fixed to the model class name rather than this Java class's name, matching the class name
     * given in the wrapper's MBeanInfo.
     */
    public String getCreationClassName() {
        return "SAP_ITSAMJ2eeInstance";
    }
    
    public String getCaption() {
        return (String) profile.get("INSTANCE_NAME");
    }
    
    public String getDescription() {
        return null;
    }
    
    public String getElementName() {
        return (String) profile.get("INSTANCE_NAME");
    }
    
    public ObjectName[] getSAP_ITSAMJ2eeClusterJ2eeInstanceGroupComponent() {
        return connection.getJ2eeClusterONAsArray();
    }
    
    public ObjectName[] getSAP_ITSAMJ2eeClusterJ2eeInstancePartComponent() {
        return null;
    }
    
    public ObjectName[] getSAP_ITSAMJ2eeInstanceJ2eeInstanceTemplateAntecedent() {
        // Always a one-element array, whatever the helper returns, so a failed lookup gives an
        // array holding null rather than null or an empty array.
        return new ObjectName[] {connection.getProvider().getITSAMModelHelper().getSAP_ITSAMJ2eeInstanceTemplate(this.getJ2eeInstanceID())};
    }
    
    public ObjectName[] getSAP_ITSAMJ2eeInstanceJ2eeInstanceTemplateDependent() {
        return null;
    }
    
    public ObjectName[] getSAP_ITSAMJ2eeInstanceJ2eeNodeGroupComponent() {
        return null;
    }
    
    public ObjectName[] getSAP_ITSAMJ2eeInstanceJ2eeNodePartComponent() {
        // Like the other association getters, the lookup is keyed by the profile's INSTANCE_ID
        // value, so a profile without that key passes null to the connection.
        return connection.getJ2eeNodeNames(this.getJ2eeInstanceID());
    }
    
    public ObjectName[] getSAP_ITSAMJ2eeInstanceJ2eeServiceGroupComponent() {
        return null;
    }
    
    public ObjectName[] getSAP_ITSAMJ2eeInstanceJ2eeServicePartComponent() {
        return connection.getJ2eeServiceNames(this.getJ2eeInstanceID());
    }
    
    public ObjectName[] getSAP_ITSAMJ2eeInstanceHostGroupComponent() {
        return null;
    }
    
    public ObjectName[] getSAP_ITSAMJ2eeInstanceHostPartComponent() {
        return connection.getComputerSystemName(this.getJ2eeInstanceID(), this.getSystemHome());
    }
    
    public ObjectName[] getSAP_ITSAMJ2eeInstanceHostedServicePortGroupComponent() {
        return null;
    }

    public ObjectName[] getSAP_ITSAMJ2eeInstanceHostedServicePortPartComponent() {
        return connection.getJ2eeIPServicePortNames(this.getJ2eeInstanceID());
    }      
    
    public String getStartTemplate() {
        return startTemplate;
    }
    
} //end of class
