package com.sap.engine.services.ejb3.webservice;

import com.sap.engine.interfaces.webservices.esp.EJBEndpointHandlersInterceptor;

/**
 * Supplies the handlers interceptor used when running an EJB web service endpoint's invocation
 * chains.
 */
public interface WebserviceHandler {

    /**
     * Method to get a EJB Web Service Endpoint based
     * Handler for the invocation chains execution
     * @return EJBEndpointHandlersInterceptor the intercepter to be used
     * @throws IllegalStateException throw when an internal problem occours
     */
    public EJBEndpointHandlersInterceptor getHandler() throws IllegalStateException;
}
