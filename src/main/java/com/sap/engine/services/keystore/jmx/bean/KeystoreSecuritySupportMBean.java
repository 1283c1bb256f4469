package com.sap.engine.services.keystore.jmx.bean;

import com.sap.engine.services.keystore.jmx.data.ApplicationCBPermissions;
import com.sap.engine.services.keystore.jmx.data.ApplicationComponents;
import com.sap.engine.services.keystore.jmx.data.BooleanResult;
import com.sap.engine.services.keystore.jmx.data.GeneralResponse;
import com.sap.engine.services.keystore.jmx.data.GrantedComponents;

import javax.management.openmbean.CompositeData;

/**
 * The Interface KeystoreSecuritySupportMBean represents the MBean interface of the security support for keystore.
 */
public interface KeystoreSecuritySupportMBean {
    /**
     * This method returns the information about application components.
     * 
     * @return The success or the error information.
     */
    ApplicationComponents getApplicationComponents();

    /**
     * This method returns true, if the permission specified by the <break>operationID<break> is granted to the related
     * security domain.
     * 
     * @param operationID The permission ID that has to be checked.
     * 
     * @return The success or the error information.
     */
    BooleanResult isCodeGranted(String[] operationID);

    /**
     * This method returns true, if the permission specified by the <break>operationID<break> is granted to the current
     * user.
     * 
     * @param operationID The permission ID that has to be checked.
     * 
     * @return The success or the error information.
     */
    BooleanResult isUserGranted(String[] operationID);

    /**
     * Grants given permission to the given component.
     * 
     * @param domainName the name of the security domain.
     * @param operation The permission description, specified as a zero-lengthed <code>String</code> array.
     * 
     * @return The success or the error information.
     * 
     * @see com.sap.engine.interfaces.keystore.SecurityConnector#grantCodePermission(String, String[])
     */
    GeneralResponse grantCodePermission(String domainName, String[] operation);

    /**
     * Removes/Denies the given permission to the given component.
     * 
     * @param domainName the name of the security domain.
     * @param operation The permission description, specified as a zero-lengthed <code>String</code> array.
     * 
     * @return The success or the error information.
     * 
     * @see com.sap.engine.interfaces.keystore.SecurityConnector#clearCodePermission(String, String[])
     */
    GeneralResponse clearCodePermission(String domainName, String[] operation);

    /**
     * This method returns the names of all components that have the permission specified by <code>operation</code>
     * parameter.
     * 
     * @param operation The permission description, specified as a zero-lengthed <code>String</code> array.
     * 
     * @return The success or the error information.
     * 
     * @see com.sap.engine.interfaces.keystore.SecurityConnector#getGrantedDomains(String[])
     */
    GrantedComponents getGrantedComponents(String[] operation);

    /**
     * This method returns the information of the code based permissions, related to the application
     * <code>applicationComponent</code>.
     * 
     * @param applicationComponent the name of the application.
     * 
     * @return The success or the error information.
     */
    ApplicationCBPermissions getGrantedCBPermissions(String applicationComponent);

    /**
     * This method modifies code based permissions related to the application <code>applicationComponent</code>.
     * 
     * @param applicationComponent the name of the application.
     * @param newPermissions The new keystore operations permissions, represented by the composite object
     *        <code>CompositeData</code> that represents an object of the type
     *        <code>com.sap.engine.services.keystore.jmx.data.ApplicationCBPermissions</code>
     * 
     * 
     * @return The success or the error information.
     * 
     * @see com.sap.engine.services.keystore.jmx.data.ApplicationCBPermissions
     */
    GeneralResponse modifyCBPermissions(String applicationComponent, CompositeData newPermissions);
}
