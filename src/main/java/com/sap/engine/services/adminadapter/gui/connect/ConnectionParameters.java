/*
 * Plain holder for one connection's values: user, host, port, transport layer display name and
 * proxy or route settings, all public and unchecked.
 */
package com.sap.engine.services.adminadapter.gui.connect;

public class ConnectionParameters
{
        public static final String TRANSPORT_LAYER_VALUE_NONE  = "Default";
        public static final String TRANSPORT_LAYER_VALUE_HTTP  = "HTTP Tunneling";
        public static final String TRANSPORT_LAYER_VALUE_HTTPS = "HTTPS";
        public static final String TRANSPORT_LAYER_VALUE_SSL   = "SSL";
        public static final String TRANSPORT_LAYER_VALUE_NI    = "NI";

        /**
         * Display names in their listed order; AdminLoginDialog.getLayer maps every name except
         * "Default" onto its own layer constants.
         */
        public static final String[] TRANSPORT_LAYERS = new String[] {
                TRANSPORT_LAYER_VALUE_NONE,
                TRANSPORT_LAYER_VALUE_HTTP,
                TRANSPORT_LAYER_VALUE_HTTPS,
                TRANSPORT_LAYER_VALUE_SSL,
                TRANSPORT_LAYER_VALUE_NI
        };

        public String userName;
        public String hostName;
        /**
         * -1 marks an unset port; AdminLoginDialog treats it, together with the NI layer, as a cue
         * to read the host and port from the route string.
         */
        public int port = -1;
        public String transportLayer;

        public String proxyHost;
        public String proxyPort;

        public String niRouteString;
}
