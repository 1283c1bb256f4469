/*
 * Declares the operations of an HTTP destination: producing a socket, URL connections or a
 * connection template, and setting its URL, credentials and certificate handling. Extending the
 * constants interface lets implementers use the property names unqualified. Only the four
 * connection-producing methods declare ConfigurationException, and the setters declare no checked
 * exception, so checked configuration errors can only be reported there.
 */
package com.sap.security.core.server.destinations.api;

import com.dranero.dtr.client.lib.protocol.IConnectionTemplate;

import java.net.HttpURLConnection;
import java.net.Socket;

public interface HTTPDestination extends Destination, HTTPDestinationConstantsInterface {

    public Socket getSocket() throws ConfigurationException;
    
    public HttpURLConnection getURLConnection() throws ConfigurationException;
    
    public HttpURLConnection getURLConnection(String url) throws ConfigurationException;

    public IConnectionTemplate getHTTPConnectionTemplate() throws ConfigurationException;

    public void setUsernamePassword( final String username, final String password );

    public void setClientCertificateAuthentication( final String keystoreView, final String certificateAlias );

    public void setAcceptedServerCertificates( final String keystoreView );

    public void setIgnoreServerCertificates( final boolean ignore );
    
    public void setUrl( final String url );

    public String getUrl();
    
    public String getAuthenticationType();
    
    public boolean isIgnoreServerCertificates();

    public void setSSO2Authentication();
}
