/*
 * Describes a web service handler by name and class, with its init parameters, SOAP headers, SOAP
 * roles and port names.
 */
package com.sap.engine.services.ejb3.model;

import java.util.Set;

/*
 * Corresponds to ejb-jar.xml element webservice-description/port-component/service-ref/handler
 */
public interface WSHandler extends DetailedDescribedMetadata, LowLevelModelElement {
    String getHandlerName();

    String getHandlerClass();

    Set getInitParams();

    Set getSOAPHeaders();

    Set getSOAPRoles();

    Set getPortNames(); 
}
