/*
 * Describes a web service reference: its service interface, WSDL and mapping files, service QName,
 * port component references, handlers and handler chains; check hasWSDLFile before getWSDLFile.
 */
package com.sap.engine.services.ejb3.model;

import java.util.Collection;
import java.util.Set;

public interface ServiceRef extends JNDIEnvRef{
    String getServiceInterface();

    boolean hasWSDLFile();
    String getWSDLFile() throws MissingOptionalDataException;

    String getJAXRPCMappingFile() throws MissingOptionalDataException;

    String getServiceQName() throws MissingOptionalDataException;

    Set getWSPortComponentRefs();

    Collection getHandler();

    Collection getHandlerChains();      
}
