/*
 * Defines the configuration error messages, covering a missing config file, a failed config load,
 * an unavailable keystore service, socket and URL connection failures, a missing SSO2 token and a
 * failed destination creation. Like DestinationMessage, each constant binds an id, a default text
 * and this class, cached once in selfClass through classForName. The constructor passes the
 * message, its arguments, the bundle and both prefixes to IDMessage.
 */
package com.sap.security.core.server.destinations.api;

import com.sap.security.core.server.util0.IDMessage;

public class ConfigurationMessage extends IDMessage {

    public ConfigurationMessage(BaseMsg msg, Object[] parameters) {
        // Passes the prefix literals directly; they equal PREFIX_IN_BUNDLE and PREFIX_IN_OUTPUT,
        // so changing only those constants would not change what is passed here.
        super(msg, parameters, BUNDLE, "destination_", "destination_");
    }

    /**
     * The bundle is this class's own fully qualified name, so this class and DestinationMessage
     * share the destination_ prefix and ids from 0000 up but differ in bundle name.
     */
    public static final String BUNDLE = (ConfigurationMessage.selfClass == null ? (ConfigurationMessage.selfClass = classForName("com.sap.security.core.server.destinations.api.ConfigurationMessage")) : ConfigurationMessage.selfClass).getName();
    public static final String PREFIX_IN_BUNDLE = "destination_";
    public static final String PREFIX_IN_OUTPUT = "destination_";
    /**
     * In each constant the digit in the type name equals the number of placeholders in its text,
     * from Msg0 with none to Msg2 with {0} and {1}.
     */
    public static final Msg1 ID0000_NO_CONFIG_FILE = new Msg1("0000", "No configuration file {0} found in classpath", ConfigurationMessage.selfClass == null ? (ConfigurationMessage.selfClass = classForName("com.sap.security.core.server.destinations.api.ConfigurationMessage")) : ConfigurationMessage.selfClass);
    public static final Msg2 ID0001_ERROR_READING_CONFIG = new Msg2("0001", "Error loading configuration. Exception {0} occured, message was: {1}", ConfigurationMessage.selfClass == null ? (ConfigurationMessage.selfClass = classForName("com.sap.security.core.server.destinations.api.ConfigurationMessage")) : ConfigurationMessage.selfClass);
    public static final Msg0 ID0002_NO_KEYSTORE_SERVICE = new Msg0("0002", "Keystore service not availble.", ConfigurationMessage.selfClass == null ? (ConfigurationMessage.selfClass = classForName("com.sap.security.core.server.destinations.api.ConfigurationMessage")) : ConfigurationMessage.selfClass);
    public static final Msg1 ID0003_SOCKET_ERROR = new Msg1("0003", "Unable to create socket:{0}", ConfigurationMessage.selfClass == null ? (ConfigurationMessage.selfClass = classForName("com.sap.security.core.server.destinations.api.ConfigurationMessage")) : ConfigurationMessage.selfClass);
    public static final Msg1 ID0004_URLCONNECTION_ERROR = new Msg1("0004", "Unable to create URLConnection:{0}", ConfigurationMessage.selfClass == null ? (ConfigurationMessage.selfClass = classForName("com.sap.security.core.server.destinations.api.ConfigurationMessage")) : ConfigurationMessage.selfClass);
    public static final Msg0 ID0005_NO_SSO2_TOKEN = new Msg0("0005", "No SSO2 security token found for user", ConfigurationMessage.selfClass == null ? (ConfigurationMessage.selfClass = classForName("com.sap.security.core.server.destinations.api.ConfigurationMessage")) : ConfigurationMessage.selfClass);
    public static final Msg1 ID0006_DST_ERROR = new Msg1("0006", "Error while creating destination. Error was {0}", ConfigurationMessage.selfClass == null ? (ConfigurationMessage.selfClass = classForName("com.sap.security.core.server.destinations.api.ConfigurationMessage")) : ConfigurationMessage.selfClass);

    /**
     * With no initializer, the value set by the message constants' initializers is kept; an
     * explicit = null would reset it after they ran.
     */
    static Class selfClass;

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
