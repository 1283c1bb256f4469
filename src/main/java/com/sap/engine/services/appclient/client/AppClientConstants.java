package com.sap.engine.services.appclient.client;

public interface AppClientConstants {
    public static final String SCHEME = "java:";
    /**
     * Prefix for component-scoped names under the java: scheme.
     */
    public static final String JAVA_COMP = "java:comp/";
    public static final String APPLICATION_NAME = "sap_application_name";
    public static final String APP_CLIENT_NAME = "sap_appclient_name";
    /**
     * The platform line separator is read once when the class loads, for example "\n" on Unix or
     * "\r\n" on Windows.
     */
    public static final String CRLF = System.getProperty("line.separator");
    public static final String PERSISTENCE_UNIT_NAME_ADDR = "persistence-unit-name";
    /**
     * The context of the server's naming where the container binds what each client of an
     * application has under java:comp: CLIENTS_CONTEXT/application/client.
     */
    public static final String CLIENTS_CONTEXT = "appclients";
}
