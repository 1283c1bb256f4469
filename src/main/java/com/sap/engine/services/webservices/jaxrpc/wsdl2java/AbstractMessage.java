package com.sap.engine.services.webservices.jaxrpc.wsdl2java;

/**
 * A request, response or fault message of a web service client call as the transport binding
 * hands it to the client protocols (the SOAP binding's ClientSOAPMessage and ClientMimeMessage).
 */
public interface AbstractMessage {
}
