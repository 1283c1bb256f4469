/*
 * Declares factory methods that build a Credential from a serialized string, a user and password,
 * a certificate alias and password, or either kind with added client and language fields.
 */
package com.sap.engine.interfaces.messaging.spi.transport;

public interface CredentialAccess {
    static final String VERSION_ID = "$Id: //tc/xpi.ms/NW730EXT_05_REL/src/_interface/pifce/api/com/sap/engine/interfaces/messaging/spi/transport/CredentialAccess.java#1 $";

    /**
     * Parsing a string can fail, so this is the only factory here declared to throw a checked
     * exception.
     */
    Credential createCredentialFromString(String credentialString) throws java.lang.Exception;

    Credential createPasswordCredential(String userId,String password);

    Credential createCertificateCredential(String alias,String password);

    Credential createSAPPasswordCredential(String userId,String password,String Client,String Language,String SystemId);

    Credential createSAPCertificateCredential(String userId,String alias,String client,String language);


}
