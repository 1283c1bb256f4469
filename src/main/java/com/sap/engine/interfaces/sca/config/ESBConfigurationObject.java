/*
 * Serializable bean describing how one component reference of an application composite is bound:
 * binding type, destination, priority, service reference id, target application, reference
 * interface and a warning flag. Callers fill it through plain setters and read it back through
 * getters, and check() then enforces which fields are mandatory. cloneObject() copies state into a
 * fresh instance through a protected overload, and toString() prints every field.
 */
package com.sap.engine.interfaces.sca.config;

import com.sap.engine.interfaces.sca.config.exception.ESBConfigurationException;

import java.io.Serializable;

import javax.xml.namespace.QName;

/**
 * This class is used to model the configuration for a service reference.
 */
public class ESBConfigurationObject implements Serializable {
    private static final long serialVersionUID = 1158284187268967309L;
    private String appName;
    private QName composite;
    private String component;
    private String reference;
    private String bindingType;
    private QName srvRefInterface;
    private String destinationName;
    /**
     * Holds -1 when setPriority was never called, since nothing else assigns it.
     */
    private long priority = -1;
    private String serviceReferenceId;
    private String targetSrvAppName;
    /**
     * Starts as NONE and changes only through setWarning.
     */
    private Warning warning = Warning.NONE;

    /**
     * Extra flag attached to a configuration; WSDL_WITHOUT_POLICY is the only value besides NONE.
     */
    public enum  Warning {
            NONE,
            WSDL_WITHOUT_POLICY
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String applicationID) {
        this.appName = applicationID;
    }

    public QName getComposite() {
        return composite;
    }

    public void setComposite(QName compositeURI) {
        this.composite = compositeURI;
    }

    public String getComponent() {
        return component;
    }

    public void setComponent(String componentName) {
        this.component = componentName;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String referenceName) {
        this.reference = referenceName;
    }

    public String getBindingType() {
        return bindingType;
    }

    public void setBindingType(String bindingType) {
        this.bindingType = bindingType;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public long getPriority() {
        return priority;
    }

    public void setPriority(long priority) {
        this.priority = priority;
    }

    public String getServiceReferenceId() {
        return serviceReferenceId;
    }

    public void setServiceReferenceId(String serviceReferenceId) {
        this.serviceReferenceId = serviceReferenceId;
    }

    public String getTargetServiceAppName() {
        return targetSrvAppName;
    }

    public void setTargetServiceAppName(String srvAppName) {
        this.targetSrvAppName = srvAppName;
    }

    public QName getReferenceInterface() {
        return srvRefInterface;
    }

    public void setReferenceInterface(QName srvRefInterface) {
        this.srvRefInterface = srvRefInterface;
    }

    /**
     * Always returns a plain ESBConfigurationObject, even when called on a subclass; a subclass
     * that needs its own type must override this method and pass its own instance to the protected
     * overload.
     */
    public ESBConfigurationObject cloneObject() {
        ESBConfigurationObject result = new ESBConfigurationObject();
        cloneObject(result);
        return result;
    }

    /**
     * Copies ten fields through the setters, sharing the same String and QName references; warning
     * is not among them, so the copy keeps Warning.NONE.
     */
    protected void cloneObject(ESBConfigurationObject result) {
        result.setAppName(this.getAppName());
        result.setBindingType(this.getBindingType());
        result.setComponent(this.getComponent());
        result.setComposite(this.getComposite());
        result.setDestinationName(this.getDestinationName());
        result.setPriority(this.getPriority());
        result.setReference(this.getReference());
        result.setServiceReferenceId(this.getServiceReferenceId());
        result.setTargetServiceAppName(this.getTargetServiceAppName());
        result.setReferenceInterface(this.getReferenceInterface());
    }

    /**
     * Checks appName, serviceReferenceId, bindingType and destinationName in that order and throws
     * on the first null, so the message always ends with null. Empty strings pass, and composite,
     * component, reference, priority and the reference interface are not checked. Example: with
     * only destinationName unset, the error reads "destination name is mandatory : null".
     */
    public void check() throws ESBConfigurationException {
        if (this.appName == null) {
            throw new ESBConfigurationException("app name is mandatory : " + appName);
        }
        if (this.serviceReferenceId == null) {
            throw new ESBConfigurationException("service reference id is mandatory : " +
                serviceReferenceId);
        }
        if (this.bindingType == null) {
            throw new ESBConfigurationException("binding type is mandatory : " + bindingType);
        }
        if (this.destinationName == null) {
            throw new ESBConfigurationException("destination name is mandatory : " + destinationName);
        }
    }

    /**
     * Lists all eleven fields including warning; priority and the QName reference interface are
     * quoted like strings, while composite is not.
     */
    @Override
    public String toString() {
        return "ESBConfigurationObject{" +
            "appName='" + appName + '\'' +
            ", composite=" + composite +
            ", component='" + component + '\'' +
            ", reference='" + reference + '\'' +
            ", bindingType='" + bindingType + '\'' +
            ", destinationName='" + destinationName + '\'' +
            ", serviceReferenceId='" + serviceReferenceId + '\'' +
            ", priority='" + priority + '\'' +
            ", targetServiceAppName='" + targetSrvAppName + '\'' +
            ", ReferenceInterface='" + srvRefInterface + '\'' +
            ", warning='" + warning + '\'' +
            '}';
    }

    public Warning getWarning() {
        return warning;
    }

    public void setWarning(Warning warning) {
        this.warning = warning;
    }
}
