/*
 * Holds the secure storage service's predefined log messages, each a Msg1 built from a message ID,
 * an English text template and this class's Class object. Every static initializer checks the
 * shared secureStorageImplMessageClass field and calls classForName only while it is still null,
 * so the class is looked up once and then reused. BUNDLE is the first initializer, so it does that
 * lookup and sets the bundle name to the class's own name. Callers such as the service frame call
 * create and then log on a constant; the constructor ties a message to the bundle and the two ID
 * prefixes.
 */
package com.sap.security.core.server.securestorage;

import com.sap.security.core.server.util0.IDMessage;

public class SecureStorageImplMessage extends IDMessage {

    /**
     * Cached class object of this class, resolved lazily by name.
     */
    static Class secureStorageImplMessageClass;

    /**
     * The bundle containing the strings.
     */
    public static final String BUNDLE =
        (secureStorageImplMessageClass == null ?
            (secureStorageImplMessageClass = classForName("com.sap.security.core.server.securestorage.SecureStorageImplMessage")) :
            secureStorageImplMessageClass).getName();

    // ///////////////////////////////
    // Message ID Prefix in Resource Bundle
    // ///////////////////////////////
    /**
     * The prefix used to generate the ID in the resource bundle.
     */
    public static final String PREFIX_IN_BUNDLE = "tc/sec/securestorage/service";

    // ///////////////////////////////
    // Message ID Prefix in Output
    // ///////////////////////////////
    /**
     * The prefix used to generate the ID in the outputs
     */
    public static final String PREFIX_IN_OUTPUT = "tc/sec/securestorage/service";

    // ///////////////////////////////
    // Public pre-defined messages
    // ///////////////////////////////

    // ID0301 - ID0309

    public static final Msg1 ID0301_ERROR_CREATE_KEYSTOREVIEW =
        new Msg1("tc/sec/securestorage/service0301",
                 "An exception occurred while creating the keystore view securestorage. The exception was {0}.",
                 secureStorageImplMessageClass == null ?
                 (secureStorageImplMessageClass = classForName("com.sap.security.core.server.securestorage.SecureStorageImplMessage")) :
                 secureStorageImplMessageClass);

    /**
     * As in ID0301, the {0} placeholder takes the exception; each message ID is PREFIX_IN_BUNDLE
     * followed by a four-digit number, here 0302.
     */
    public static final Msg1 ID0302_ERROR_ACCESSING_KEYSTORE =
        new Msg1("tc/sec/securestorage/service0302",
                 "An exception occurred while accessing to the Key Store of the J2EE Engine. The exception was {0}.",
                 secureStorageImplMessageClass == null ?
                 (secureStorageImplMessageClass = classForName("com.sap.security.core.server.securestorage.SecureStorageImplMessage")) :
                 secureStorageImplMessageClass);

    // ID0311 - ID0319

    public static final Msg1 ID0311_ERROR_CREATE_CONFIGURATION =
        new Msg1("tc/sec/securestorage/service0311",
                 "An exception occurred while creating Configurations in Configuration Adapter. The exception was {0}.",
                 secureStorageImplMessageClass == null ?
                 (secureStorageImplMessageClass = classForName("com.sap.security.core.server.securestorage.SecureStorageImplMessage")) :
                 secureStorageImplMessageClass);

    // ID0320 - ID0329

    public static final Msg1 ID0320_ERROR_CREATE_SECRET_KEY =
        new Msg1("tc/sec/securestorage/service0320",
                 "SAP Java Crypto Lib is deployed on this server." +
                 " The Secure Storage will use strong encryption to protect its datas.",
                 secureStorageImplMessageClass == null ?
                 (secureStorageImplMessageClass = classForName("com.sap.security.core.server.securestorage.SecureStorageImplMessage")) :
                 secureStorageImplMessageClass);

    /**
     * The service frame's start logs this at WARNING when isCryptoLibDepolyed returns false, and
     * logs ID0320 at INFO otherwise; neither text has a {0} placeholder.
     */
    public static final Msg1 ID0321_ERROR_CREATE_SECRET_KEY =
            new Msg1("tc/sec/securestorage/service0321",
                 "SAP Java Crypto Lib is not deployed on this server." +
                 " The Secure Storage switchs to a lower secure mode to protect its datas." +
                 " It is highly recommended to deploy SAP Java Crypto Lib.",
                 secureStorageImplMessageClass == null ?
                 (secureStorageImplMessageClass = classForName("com.sap.security.core.server.securestorage.SecureStorageImplMessage")) :
                 secureStorageImplMessageClass);

    /**
     * {0} takes the exception; the text asks the reader to check that the key storage service is
     * running and that secure storage holds the user permissions of view securestorage.
     */
    public static final Msg1 ID0322_ERROR_STORE_SECRET_KEY =
        new Msg1("tc/sec/securestorage/service0322",
                 "An exception occurred while store secret key in Key Storage Service." +
                 "Check if Key Storage Service is started and in Security Provider that Secure Storage has all neccessary user permissions of view securestorage." +
                 "The exception was {0}.",
                 secureStorageImplMessageClass == null ?
                 (secureStorageImplMessageClass = classForName("com.sap.security.core.server.securestorage.SecureStorageImplMessage")) :
                 secureStorageImplMessageClass);

    // ID0331 - ID0339

    public static final Msg1 ID0331_ERROR_GRANT_PERMISSIONS =
        new Msg1("tc/sec/securestorage/service0331",
                 "An exception occurred while granting permissions. The exception was {0}.",
                 secureStorageImplMessageClass == null ?
                 (secureStorageImplMessageClass = classForName("com.sap.security.core.server.securestorage.SecureStorageImplMessage")) :
                 secureStorageImplMessageClass);

    // ///////////////////////////////
    // Constructor
    // ///////////////////////////////
    public SecureStorageImplMessage(BaseMsg baseMsg, Object[] args) {
        // Both prefixes are the same string, so a message's ID in the bundle and in the output
        // share the tc/sec/securestorage/service prefix.
        super(baseMsg, args, BUNDLE, PREFIX_IN_BUNDLE, PREFIX_IN_OUTPUT);
    }

    /**
     * Resolves a class by its name.
     */
    static Class classForName(String name) {
        // Turns the checked ClassNotFoundException into NoClassDefFoundError, an unchecked error,
        // because static field initializers may not throw checked exceptions.
        try {
            // This runs while the class is itself being initialized; Class.forName hands the class
            // back to the same thread without waiting for that initialization to finish.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // A failed lookup therefore surfaces as an error while initializing the class that
            // asked for it.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
