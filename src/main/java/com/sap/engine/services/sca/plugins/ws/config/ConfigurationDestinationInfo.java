/*
 * Mutable holder of public fields: an application name, component, reference and composite QNames,
 * and a binding type.
 */
package com.sap.engine.services.sca.plugins.ws.config;

import javax.xml.namespace.QName;

public class ConfigurationDestinationInfo {

    public String iAppName;

    public QName iComponentAddress;

    public QName iReferenceAddress;

    public QName iCompositeAddress;

    public String iBindingType;

}
