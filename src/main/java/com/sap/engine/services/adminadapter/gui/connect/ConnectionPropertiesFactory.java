/*
 * Turns a Properties set into the matching ConnectionProperties subclass by its LookupMethod
 * value, and turns a ConnectionProperties object into its editing panel by runtime type. A single
 * shared instance is reached through getFactory, and both methods report unsupported input as
 * AdminConfigException.
 */
package com.sap.engine.services.adminadapter.gui.connect;

import com.sap.engine.services.adminadapter.exception.AdminConfigException;

import java.awt.Frame;
import java.util.Properties;

public class ConnectionPropertiesFactory
{
        public static final String LOOKUP_METHOD_DIRECT = "direct";
        public static final String LOOKUP_METHOD_MESSAGE_SERVER = "message_server";
        public static final String[] LOOKUP_METHODS = new String[] { LOOKUP_METHOD_DIRECT, LOOKUP_METHOD_MESSAGE_SERVER };

        private final static ConnectionPropertiesFactory factory = new ConnectionPropertiesFactory();

        public static ConnectionPropertiesFactory getFactory()
        {
                return factory;
        }

        public ConnectionPropertiesPanel getConnectionPropertiesPanel(Frame owner, ConnectionProperties props) throws AdminConfigException
        {
                // Dispatch here is by the object's class, not by its LookupMethod property; any
                // other subclass raises adminadapter_1202 with whatever lookup method it stores.
                if (props instanceof DirectConnectionProperties)
                        return new DirectConnectionPropertiesPanel(owner, (DirectConnectionProperties) props);

                if (props instanceof MessageServerConnectionProperties)
                        return new MessageServerConnectionPropertiesPanel(owner, (MessageServerConnectionProperties) props);

                throw new AdminConfigException("adminadapter_1202", new Object[] { props.getProperties().getProperty(ConnectionProperties.LOOKUP_METHOD) });
        }

        public ConnectionProperties getConnectionProperties(Properties props, boolean immutable) throws AdminConfigException
        {
                String lookUpMthod = props.getProperty(ConnectionProperties.LOOKUP_METHOD);
   
                // A missing key raises adminadapter_1203 naming the key. A value other than
                // "direct" or "message_server" raises adminadapter_1202 with that value, and the
                // match is case-sensitive.
                if(lookUpMthod == null)
                    throw new AdminConfigException("adminadapter_1203",
                       new Object[] { ConnectionProperties.LOOKUP_METHOD });

                if (LOOKUP_METHOD_DIRECT.equals(lookUpMthod))
                    return new DirectConnectionProperties(props, immutable);
                else if (LOOKUP_METHOD_MESSAGE_SERVER.equals(lookUpMthod))
                    return new MessageServerConnectionProperties(props, immutable);
                else
                    throw new AdminConfigException("adminadapter_1202", new Object[]
	                    { props.getProperty(ConnectionProperties.LOOKUP_METHOD)});
        }
}
