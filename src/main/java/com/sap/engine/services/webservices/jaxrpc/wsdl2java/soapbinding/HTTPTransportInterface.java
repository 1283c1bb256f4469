package com.sap.engine.services.webservices.jaxrpc.wsdl2java.soapbinding;

import java.util.Enumeration;

/**Interface which each transport must implement */
public interface HTTPTransportInterface{
	
	/**
	 * set the HTTP Header value.
	 * if a header with the same name has already been set
	 * it's value is replaced by value
	 * @param key the header name
	 * @param value the header value
	 */
	public void setHeader(String key, String value);
	
	/**
	 * set the HTTP Header values.
	 * if a header with the same name has already been set
	 * it's value is replaced by values.
	 * @param key the header name
	 * @param items the header values
	 */
	public void setHeader(String key, String[] items);
	
	/**
	 * get HTTP Header values
	 * @param key the HTTP header name
	 * @return the header values
	 */
	public String[] getHeader(String key);
	
	/**
	 * list all HTTP Header values
	 * @return the header values
	 */
	public Enumeration listHeaders();
	
	/**
	 * set the service enpoint
	 * @param s the endpoint
	 * @throws Exception
	 */
    public void setEndpoint(String s) throws Exception;
    
    /**
     * returns the service enpoint
     * @return the endpoint
     */
    public String getEndpoint();

}
