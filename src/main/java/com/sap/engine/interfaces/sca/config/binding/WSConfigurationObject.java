/*
 * Configuration object for a web service binding that adds no fields of its own and exposes the
 * inherited application name under the name applicationName. Its accessors, check and toString all
 * delegate to the superclass. This is why cloneObject only needs to run the inherited copy step on
 * a fresh instance.
 */
package com.sap.engine.interfaces.sca.config.binding;

import com.sap.engine.interfaces.sca.config.ESBConfigurationObject;
import com.sap.engine.interfaces.sca.config.exception.ESBConfigurationException;

public class WSConfigurationObject extends ESBConfigurationObject {

    private static final long serialVersionUID = -6797940728442795623L;

    public String getApplicationName() {
        return super.getAppName();
    }

    /**
     * Writes the same inherited value that getAppName and getApplicationName return.
     */
    public void setApplicationName(String applicationName) {
        super.setAppName(applicationName);
    }

    public String getServiceReferenceId() {
        return super.getServiceReferenceId();
    }

    public void setServiceReferenceId(String serviceReferenceId) {
        super.setServiceReferenceId(serviceReferenceId);
    }

    public ESBConfigurationObject cloneObject() {
        WSConfigurationObject result = new WSConfigurationObject();
        cloneObject(result);
        return result;
    }

    public void check() throws ESBConfigurationException {
        super.check();
    }

    public String toString() {
        return "WSConfigurationObject{" + super.toString() + '}';
    }
}
