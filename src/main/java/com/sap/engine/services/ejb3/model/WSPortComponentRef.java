/*
 * Describes a port component reference by its endpoint interface, with an optional link to a port
 * component.
 */
package com.sap.engine.services.ejb3.model;

/*
 * Corresponds to ejb-jar.xml element webservice-description/port-component/port-component-ref
 */
public interface WSPortComponentRef extends ModelElement, LowLevelModelElement {
    String getServiceEndpointInterface();

    String getPortComponentLink() throws MissingOptionalDataException;
}
