/*
 * Describes each XMLA connection parameter once per class load. A static initializer fills a
 * shared map from parameter name to an XmlaConnectionProperty, then wraps that map in a default
 * property group. Every instance hands the same map and group to BIConnectionSpecMetaData, so all
 * instances share one set of entries. XmlaConnectionSpec.retrieveConnectionSpecMetaData creates a
 * new instance of this class on each call, and each instance still points at this single static
 * state.
 */
package com.sap.ip.bi.sdk.dac.connector.xmla;

import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionSpecMetaData;
import com.sap.ip.bi.sdk.dac.connector.impl.StringPrimitive;
import com.torberel.connector.connection.IConnectionPropertyGroup;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * XMLA adapter MetaData Connection Specification.
 * Change in properties definition has to be reflected in this class.
 */
public class XmlaConnectionSpecMetaData extends BIConnectionSpecMetaData {
  
  /** Access to the properties of the MetaData Connection Specification */
  static private Map m_propertiesMetaData;
  
  /** Default properties */
  static IConnectionPropertyGroup m_default;
  static {
    // One StringPrimitive instance is shared as the type descriptor of all eight entries below, so
    // every parameter is described with the same string type.
    final StringPrimitive stringConstant = new StringPrimitive(-1, -1, "");
    m_propertiesMetaData = new HashMap();
    // Keys are the toString() form of each Parameter. The third argument is true here and for
    // PASSWD, URL and DATASOURCE, and false for the other four entries.
    m_propertiesMetaData.put(XmlaConnectionProperties.Parameter.USER.toString(), 
                             new XmlaConnectionProperty(stringConstant,
                                                        "User property",
                                                        true,
                                                        null,
                                                        ""));
    // PASSWD carries the same "User property" text as USER.
    m_propertiesMetaData.put(XmlaConnectionProperties.Parameter.PASSWD.toString(),
                             new XmlaConnectionProperty(stringConstant,
                                                        "User property",
                                                        true,
                                                        null,
                                                        ""));
    m_propertiesMetaData.put(XmlaConnectionProperties.Parameter.LANGUAGE.toString(), 
                             new XmlaConnectionProperty(stringConstant,
                                                        "User property",
                                                        false,
                                                        null,
                                                        ""));
    m_propertiesMetaData.put(XmlaConnectionProperties.Parameter.URL.toString(),
                             new XmlaConnectionProperty(stringConstant,
                                                        "Connection property",
                                                        true,
                                                        null,
                                                        ""));
    m_propertiesMetaData.put(XmlaConnectionProperties.Parameter.DATASOURCE.toString(),
                             new XmlaConnectionProperty(stringConstant,
                                                        "Connection property",
                                                        true,
                                                        null,
                                                        ""));
    m_propertiesMetaData.put(XmlaConnectionProperties.Parameter.STATEFULNESS.toString(),
                             new XmlaConnectionProperty(stringConstant,
                                                        "Connection property",
                                                        false,
                                                        null,
                                                        ""));
    // LOGONMETHOD is the only entry given a value set; all others pass null in that position. The
    // set holds the string forms of the UID and SSO logon constants, the same two values
    // XmlaManagedConnection writes under LOGONMETHOD when it finds a password credential or an SAP
    // logon ticket.
    Set values = new HashSet();
    values.add(XmlaConnectionConstants.LOGONMETHOD_UID.toString());
    values.add(XmlaConnectionConstants.LOGONMETHOD_SSO.toString());
    m_propertiesMetaData.put(XmlaConnectionProperties.Parameter.LOGONMETHOD.toString(),
                         new XmlaConnectionProperty(stringConstant,
                                                    "User property",
                                                    false,
                                                    values,
                                                    ""));
    m_propertiesMetaData.put(XmlaConnectionProperties.Parameter.TIMEOUT.toString(),
             new XmlaConnectionProperty(stringConstant,
                                        "Connection property",
                                        false,
                                        null,
                                        ""));
    // This is built only after all eight entries have been put into the map, so the default group
    // receives the complete map.
    m_default = new XmlaConnectionPropertyGroup(m_propertiesMetaData);
  
  }

  /** Constructor. */
  public XmlaConnectionSpecMetaData() {
    // Every instance passes the same static map and group here, so no per-instance copy is made.
    super(m_propertiesMetaData, m_default);
  }
}
