/*
 * Sends a transport package over HTTP to an endpoint's address and returns the response package.
 * transmit opens an HttpURLConnection from the address and turns a PasswordCredential into a basic
 * authentication string. For an SAPCredential it also sets sap-client and sap-language request
 * headers, then passes the connection to the inherited transmit(conn, package, auth) for the
 * request itself. A credential of any other type is rejected before that call. Failures other than
 * MessagingException are wrapped in one, and an opened connection is disconnected whatever the
 * outcome.
 */
package com.sap.engine.messaging.impl.core.transport.http;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.spi.transport.Credential;
import com.sap.engine.interfaces.messaging.spi.transport.Endpoint;
import com.sap.engine.interfaces.messaging.spi.transport.PasswordCredential;
import com.sap.engine.interfaces.messaging.spi.transport.SAPCredential;
import com.sap.engine.interfaces.messaging.spi.transport.TransportPackage;
import com.sap.engine.messaging.impl.util.Trace;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * This class implements a http sender.
 */
public class HTTPTransmitter extends AbstractHTTPTransmitter {

    private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/transport/http/HTTPTransmitter.java#1 $";
    /**
     * A single Trace, built from the identifier string above, is shared by every instance for
     * entry, exit and debug logging.
     */
    private static final Trace TRACE = new Trace(VERSION_ID);

    /**
     * Creates instance of the class <code>HTTPTransmitter</code>
     */
    public HTTPTransmitter() {
        final String SIGNATURE = "HTTPTransmitter()";
        TRACE.entering(SIGNATURE);

        TRACE.exiting(SIGNATURE);
    }

    /**
     * Transmits the given TransportPackage to the endpoint address. Returns the
     * response TransportPackage.
     * 
     * @throws MessagingException in case some error occurs.
     */
    public TransportPackage transmit(TransportPackage transportPackage, Endpoint endpoint, Credential credential)
            throws MessagingException {
        final String SIGNATURE = "transmit(TransportPackage, Endpoint, Credential)";

        // Entry and exit logging with arguments only runs when level 200 is enabled, so the
        // arguments are not formatted otherwise.
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, transportPackage, endpoint, credential);
        }

        // This sits outside the try, so a null endpoint raises a NullPointerException that is not
        // wrapped in a MessagingException.
        String url = endpoint.getAddress();
        TRACE.debugT(SIGNATURE, "URL: {0}.", url);

        // Declared before the try so that finally can disconnect it; it stays null if URL parsing
        // or openConnection fails.
        HttpURLConnection conn = null; // our connection to the application server

        TransportPackage resp = null;
        try {
            // Stays null when no credential is given, and the inherited transmit then receives
            // null for authentication.
            String basicAuthentication = null;
            // A malformed address throws MalformedURLException, which the catch-all wraps with
            // HTTP_TRANSMISSION_ERROR.
            URL u = new URL(url);
            TRACE.debugT(SIGNATURE, "HTTP URL object: {0}.", u);

            // The cast needs an http or https address; any other scheme gives a
            // ClassCastException, which is also wrapped by the catch-all.
            conn = (HttpURLConnection) u.openConnection();
            TRACE.debugT(SIGNATURE, "Connection object: {0}.", conn);

            if (credential == null) {
                /* This is okay. */
                TRACE.infoT(SIGNATURE, "No credentials set.");
            }
            else {
                /*
                 * We support basic authentication based on
                 * PasswordCredential and derived classes.
                 */
                if (credential instanceof PasswordCredential) {
                    TRACE.infoT(SIGNATURE, "Using basic authentication.");
                    basicAuthentication = getBasicAuthenticationString((PasswordCredential) credential);
                    // Checked inside the PasswordCredential branch, so an SAPCredential also gets
                    // basic authentication; each header is set only when its value is non-null.
                    if (credential instanceof SAPCredential) {
                        SAPCredential sapCred = (SAPCredential) credential;
                        String client = sapCred.getSapClient();
                        String language = sapCred.getSapLanguage();

                        if (client != null) {
                            conn.setRequestProperty("sap-client", client);
                        }
                        if (language != null) {
                            conn.setRequestProperty("sap-language", language);
                        }
                    }
                }
                /*
                 * Other type of credential not supported
                 */
                else {
                    // Thrown inside the try, so the MessagingException handler below rethrows it
                    // unchanged instead of wrapping it.
                    String error = "Invalid credential type for HTTP protocol: "
                            + credential.getType() + ".";
                    TRACE.errorT(SIGNATURE, error);
                    MessagingException e = new MessagingException(error);
                    e.setErrorCode("MESSAGING_SYSTEM");
                    e.setErrorCode("HTTP_INVALID_CREDENTIALS");
                    TRACE.throwing(SIGNATURE, e);
                    throw e;
                } // if credential
            }
            /*
             * Set the HTTP request method and write the payload to the stream.
             */
            resp = transmit(conn, transportPackage, basicAuthentication);
        }
        /*
         * Exception from AbstractHTTPTransmitter.transmit thrown as
         * MessagingExceptions.
         */
        catch (MessagingException e) {
            // Rethrown as is, so the error codes it already carries are kept and the catch-all
            // below does not wrap it.
            TRACE.catching(SIGNATURE, e);
            TRACE.throwing(SIGNATURE, e);
            throw e;
        }
        /*
         * Catch-All for any unexpected exception that occurs.
         */
        catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            String error = "Error transmitting the message using HTTPTransmitter. Reason: "
                    + e.toString();
            TRACE.errorT(SIGNATURE, error);
            // The original exception is kept as the cause, and its toString appears in the
            // message.
            MessagingException me = new MessagingException(error, e);
            me.setErrorCode("MESSAGING_SYSTEM");
            me.setErrorCode("HTTP_TRANSMISSION_ERROR");
            TRACE.throwing(SIGNATURE, me);
            throw me;
        }
        finally {
            // Runs on both success and failure; conn is null only when no connection was opened.
            if (conn != null) {
                conn.disconnect();
            }
        }

        // Reached only when no exception left the try, so resp is whatever the inherited transmit
        // returned.
        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE, resp);
        }
        return resp;

    } // transmit

}
