/*
 * Holds the configuration error messages for destinations: each constant pairs a four-digit ID
 * with a default text whose placeholders {0} and {1} match the number in its type, and Msg0 texts
 * have none. The constructor hands the chosen constant and its arguments to IDMessage, along with
 * this class's bundle name and prefixes.
 */
package com.sap.security.core.server.destinations.api;

import com.sap.security.core.server.util0.IDMessage;

public class ConfigurationMessage extends IDMessage {

    /**
     * This is the fully qualified class name, so moving or renaming the class changes the bundle
     * name passed on.
     */
    public static final String BUNDLE = ConfigurationMessage.class.getName();
    public static final String PREFIX_IN_BUNDLE = "destination_";
    public static final String PREFIX_IN_OUTPUT = "destination_";

 	public static final Msg1 ID0000_NO_CONFIG_FILE = new Msg1("0000", "No configuration file {0} found in classpath", ConfigurationMessage.class);
 	/**
 	 * This text uses {0} and {1}, so both arguments are shown in the default
 	 * text.
 	 */
 	public static final Msg2 ID0001_ERROR_READING_CONFIG = new Msg2("0001", "Error loading configuration. Exception {0} occured, message was: {1}", ConfigurationMessage.class);
    public static final Msg0 ID0002_NO_KEYSTORE_SERVICE = new Msg0("0002", "Keystore service not availble.", ConfigurationMessage.class);
    public static final Msg1 ID0003_SOCKET_ERROR = new Msg1("0003", "Unable to create socket:{0}", ConfigurationMessage.class);
    public static final Msg1 ID0004_URLCONNECTION_ERROR = new Msg1("0004", "Unable to create URLConnection:{0}", ConfigurationMessage.class);
    public static final Msg0 ID0005_NO_SSO2_TOKEN = new Msg0("0005", "No SSO2 security token found for user", ConfigurationMessage.class);
    public static final Msg1 ID0006_DST_ERROR = new Msg1("0006", "Error while creating destination. Error was {0}", ConfigurationMessage.class);

    
	/**
	 * The output prefix goes before the bundle prefix here; for now both hold the same text.
	 */
	public ConfigurationMessage(BaseMsg msgIDObject, Object[] args ) {
		super(msgIDObject,args,BUNDLE, PREFIX_IN_OUTPUT,PREFIX_IN_BUNDLE);
    }
}
