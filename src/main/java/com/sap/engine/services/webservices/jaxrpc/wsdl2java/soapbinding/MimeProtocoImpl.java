/*
 * Empty class with no fields or methods, so it adds no behavior.
 */
package com.sap.engine.services.webservices.jaxrpc.wsdl2java.soapbinding;

public class MimeProtocoImpl {

}
