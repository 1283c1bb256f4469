/*
 * Base for connection settings backed by a Properties object, with subclasses supplying the lookup
 * and the dispatcher list. The object is held by reference, so changes made through getProperties,
 * and the name written by toString, appear in the caller's Properties.
 */
package com.sap.engine.services.adminadapter.gui.connect;

import com.sap.engine.services.adminadapter.exception.ConnectionException;

import java.util.List;
import java.util.Properties;

public abstract class ConnectionProperties
{
        public static final String DISPLAY_INDEX     = "DisplayIndex";
        public static final String DISPLAY_NAME      = "DisplayName";
        public static final String USER_NAME         = "UserName";
        public static final String LOOKUP_METHOD     = "LookupMethod";
        public static final String DEFAULT_USER_NAME = "Administrator";

        public static final String TRANSPORT_LAYER  = "TransportLayer";
        public static final String NI_ROUTE_STRING  = "NIRouteString";


        protected final Properties props;
        private final boolean immutable;


        public ConnectionProperties(Properties props, boolean immutable)
        {
                this.props = props;
                this.immutable = immutable;
        }

        public abstract void lookup() throws ConnectionException;

        public final Properties getProperties()
        {
                return props;
        }

        public abstract List getDispatcherList() throws ConnectionException;

        public final String toString()
        {
                // A connection without a display name gets a generated one that is stored, so
                // later calls return the same name instead of a new timestamp.
                final String name = props.getProperty(DISPLAY_NAME, getDefaultName());
                props.setProperty(DISPLAY_NAME, name);
                return name;
        }

        public static final String getDefaultName()
        {
                // Yields, for example, "%unnamed_connection_1000%" when the clock reads 1000 ms;
                // two calls in the same millisecond give equal names.
                return new StringBuffer().append("%unnamed_connection_").append(System.currentTimeMillis()).append('%').toString();
        }

        public boolean isImmutable()
        {
                return immutable;
        }
}
