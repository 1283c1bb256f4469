/*
 * Describes the connection properties this connector accepts, in the form the connector framework
 * expects. A static initializer runs once when the class loads. It fills one map with a descriptor
 * for each of the fourteen Parameter constants, keyed by the parameter's name, and then wraps that
 * map in a default property group. Each constructor call passes that same static map and group to
 * the superclass, so all instances share one description. SapqConnectionSpec creates a fresh
 * instance each time its metadata is requested.
 */
package com.sap.ip.bi.sdk.dac.connector.sapq;

import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionSpecMetaData;
import com.sap.ip.bi.sdk.dac.connector.impl.StringPrimitive;
import com.torberel.connector.connection.IConnectionPropertyGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Meta Data of our connector, wrapping the BIC Connection Parameters to the
 * model requested by the connector framework.
 */
public class SapqConnectionSpecMetaData extends BIConnectionSpecMetaData {

    /**
     * Maps each parameter name, as returned by Parameter.toString(), to its descriptor. These are
     * the same key strings SapqConnectionProperties stores values under, so a value and its
     * descriptor share a key.
     */
    private static Map m_propertiesMetaData;
    /**
     * Default group over the same map; it is package-visible and, like the map, is set only in the
     * static initializer.
     */
    static IConnectionPropertyGroup m_default;

    static {

        // One primitive instance is shared by all fourteen descriptors rather than built per
        // entry.
        StringPrimitive primitive = new StringPrimitive(-1,-1,"");

        m_propertiesMetaData = new HashMap();

        // Every entry below follows one pattern: mandatory is true, no set of valid values is
        // given (null), and the default is the empty string. Only the key and the type label vary.
        m_propertiesMetaData.put(
            SapqConnectionProperties.Parameter.USER.toString(), 
            new SapqConnectionProperty(
                primitive,
                "User property",
                true,
                null,
                ""
            )
        );

        m_propertiesMetaData.put(
            SapqConnectionProperties.Parameter.PASSWD.toString(),
            new SapqConnectionProperty(primitive,
                "User property",
                true,
                null,
                ""
            )
        );

        m_propertiesMetaData.put(
            SapqConnectionProperties.Parameter.LANG.toString(),
            new SapqConnectionProperty(primitive,
                "User property",
                true,
                null,
                ""
            )
        );

        m_propertiesMetaData.put(
            SapqConnectionProperties.Parameter.CLIENT.toString(),
            new SapqConnectionProperty(primitive,
                "User property",
                true,
                null,
                ""
            )
        );

        // From here on each entry carries the label "Connection property"; the four entries above,
        // USER through CLIENT, carry "User property".
        m_propertiesMetaData.put(
            SapqConnectionProperties.Parameter.MESSAGESERVER.toString(),
            new SapqConnectionProperty(primitive,
                "Connection property",
                true,
                null,
                ""
            )
        );

        m_propertiesMetaData.put(
            SapqConnectionProperties.Parameter.APPLICATIONSERVER.toString(),
            new SapqConnectionProperty(primitive,
                "Connection property",
                true,
                null,
                ""
            )
        );

        m_propertiesMetaData.put(
            SapqConnectionProperties.Parameter.SYSTEMNUMBER.toString(),
            new SapqConnectionProperty(primitive,
                "Connection property",
                true,
                null,
                ""
            )
        );

        m_propertiesMetaData.put(
            SapqConnectionProperties.Parameter.SERVERGROUP.toString(),
            new SapqConnectionProperty(primitive,
                "Connection property",
                true,
                null,
                ""
            )
        );

        m_propertiesMetaData.put(
            SapqConnectionProperties.Parameter.R3NAME.toString(),
            new SapqConnectionProperty(primitive,
                "Connection property",
                true,
                null,
                ""
            )
        );

        m_propertiesMetaData.put(
            SapqConnectionProperties.Parameter. RFCTRACE.toString(),
            new SapqConnectionProperty(primitive,
                "Connection property",
                true,
                null,
                ""
            )
        );

        m_propertiesMetaData.put(
            SapqConnectionProperties.Parameter.SNCMODE.toString(),
            new SapqConnectionProperty(primitive,
                "Connection property",
                true,
                null,
                ""
            )
        );

        m_propertiesMetaData.put(
            SapqConnectionProperties.Parameter.SNCPARTNER.toString(),
            new SapqConnectionProperty(primitive,
                "Connection property",
                true,
                null,
                ""
            )
        );

        m_propertiesMetaData.put(
            SapqConnectionProperties.Parameter.SNCLEVEL.toString(),
            new SapqConnectionProperty(primitive,
                "Connection property",
                true,
                null,
                ""
            )
        );

        // QUERYAREA is added last, though its Parameter constant is declared fourth; the insertion
        // order has no effect because a HashMap keeps no order.
        m_propertiesMetaData.put(
            SapqConnectionProperties.Parameter.QUERYAREA.toString(),
            new SapqConnectionProperty(primitive,
                "Connection property",
                true,
                null,
            ""
            )
        );

        // Built only after all fourteen puts, so the group is created from the complete map.
        m_default = new SapqConnectionPropertyGroup(m_propertiesMetaData);

    }

    public SapqConnectionSpecMetaData () {
        // Hands over the shared static map and group, so no metadata is built per instance.
        super(m_propertiesMetaData, m_default);
    }

}
