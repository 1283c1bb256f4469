package com.sap.security.core.server.destinations.api;

import com.dranero.dtr.client.lib.protocol.IConnectionTemplate;
import com.dranero.dtr.client.lib.protocol.IRequest;

import java.net.HttpURLConnection;
import java.net.Socket;

/**
 * HTTP destination that hands out sockets, connections and templates, and whose authentication
 * settings apply to this object only, not to the stored destination.
 */
public interface HTTPDestination extends Destination,HTTPDestinationConstantsInterface {

    /**
     * Opens a socket using the configuration information provided by this destination.
     *
     */
    public Socket getSocket() throws ConfigurationException;

    /**
     * Opens an URL Connection using the configuration information provided by this destination.
     */
    public HttpURLConnection getURLConnection() throws ConfigurationException;

    /**
     * Opens an URL Connection using the configuration information provided by this destination.
     * The target Host will be determined by the parameter, not by the destination.
     * @param host The hostname or IP where this connection will point to. 
     */
    public HttpURLConnection getURLConnection(String host) throws ConfigurationException;

    /**
     * Returns a HTTPConnectionTemplate that can be used to connect to a host using the configuration
     * information provided by this destination.
     */
    public IConnectionTemplate getHTTPConnectionTemplate() throws ConfigurationException;
 
    /**
     * Returns the default authentication scheme as entered by the user of the
     * configuration tool.
     * @return String The authentication scheme
     */
    public String getAuthenticationType();

    /**
     * Configures this destination object for no authentication.
     * This won't modify the contents of the destination in the permanent store.
     */
    public void setNoAuthentication();

    /**
     * This API call allows to configure an authentication based on username/password for this
     * destination object. This won't modify the contents of the destination in the permanent store.
     * @param username The username
     * @param password The password
     */
    public void setUsernamePassword(String username, String password);

    /**
     * This API call allows to configure an authentication based on an X509 certfiicate
     * for this destination object.
     * This won't modify the contents of the destination in the permanent store.
     * @param keystoreView The key storage that contains the key.
     * @param alias Name of the key entry 
     */
    public void setClientCertificateAuthentication(String keystoreView, String alias);

    /**
     * This API call allows to configure an anthentication based on SSO2 tickets.
     * This won't modify the contents of the destination in the permanent store.
     */
    public void setSSO2Authentication();

    /**
     * This API call allows to cactivate the client for Assertion Ticket authentication (Authentication Assertion).
     */
    public void setAssertionTicketAuthentication();

    /**
     * This API call allows to configure a destination to use User Mapping for authentication
     * @param username Name of the UME account.
     * @param password Password of the UME account
     */
    public void setUserMappingAuthentication(String username, String password) throws DestinationException;
    
    /**
     * This API call allows to configure the acceptable SSL server certificates,
     * given by the aliases (names) of certifcates that are
     * to be trusted by this destination.
     * This won't modify the contents of the destination in the permanent store.
     * @param accepted The accepted certificates
     */
    public void setAcceptedServerCertificates(String accepted);

    /**
     * Indicates to the destination object, whether the server certificate for a
     * HTTPS connection shall be accepted without any verifiation.
     * This won't modify the contents of the destination in the permanent store.
     * @param ignore The flag.
     */
    public void setIgnoreServerCertificates(boolean ignore);
    
    /**
     * Determines, whether this destination will ignore any verification issues during
     * server certificate checking.
     */
    public boolean isIgnoreServerCertificates();

    /**
     * This configures the Url property of that destination obejct.
     * This won't modify the contents of the destination in the permanent store.
     * @param url The url to be stored.
     */
    public void setUrl(String url);

    /**
     * Retrieves the URL configured by this destination object.
     */
    public String getUrl();

    /**
     * Configures the client property of this destination object.
     * This won't modify the contents of the destination in the permanent store.
     * @param client The client.
     */
    public void setClient(String client);

    /**
     * Retrieves the SAP Client associated with this destination.
     * @return SAP Client as String.
     */
    public String getClient();

    /**
     * Configures the language property of this destination object.
     * This won't modify the contents of the destination in the permanent store.
     * @param language The language.
     */
    public void setLanguage(String language);

    /**
     * Retrieves the language associated with this destination.
     */
    public String getLanguage();

    /**
     * Configures the SID property of this destination object.
     * This won't modify the contents of the destination in the permanent store.
     * @param sid The SID.
     */
    public void setSID(String sid);


    /**
     * Retrieves the SID associated with this destination.
     */
    public String getSID();
  
    /**
     * Sets the SAP headers on a request.
     */
    public void setSAPHeaders(IRequest request);
    
}
