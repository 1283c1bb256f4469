package com.sap.ip.bi.sdk.dac.connector.xmla;

import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.torberel.connector.connection.IConnectionSpec;
import com.torberel.connector.connection.IConnectionSpecMetaData;

import java.util.Properties;
import java.util.Set;

import javax.resource.spi.ConnectionRequestInfo;

/**
 * Hold the properties of the XMLA connection.
 */
public class XmlaConnectionSpec extends XmlaConnectionProperties
                                implements IConnectionSpec, ConnectionRequestInfo {
  /** The location used for tracing this <code>XmlaConnectionSpec</code> class. */
  private static final Location loc = Location.getLocation(XmlaConnectionSpec.class.getName());
    
  /** The category used for logging. */
  private static final Category cat = BILoggingSetup.CONNECTION.getCategory();
  
  /** Default constructor. */
  public XmlaConnectionSpec() {
    super();
  }
  
  /**
   * Create a connection spec from a property bundle. 
   * 
   * @param properties the property bundle.
   */
  public XmlaConnectionSpec(Properties properties) {
    super(properties);
  }
  
  /** Constructor. */
  public XmlaConnectionSpec(String userName, String password,
                            String language, String url, String dataSource, 
                            String statefulness, String logonmethod, String timeout) {
    loc.entering();
    // The trace prints the literal word "password" in place of the argument, so the value passed
    // in never reaches the log.
    loc.infoT(cat, "XmlaConnectionSpec.Constructor("+userName+","+"password"+","+
      language+","+url+","+dataSource+","+ statefulness+","+logonmethod+","+timeout);

    // Each argument is stored under its parameter name; null arguments are handed to setProperty
    // as they are.
    setProperty(Parameter.USER.name, userName);
    setProperty(Parameter.PASSWD.name, password);
    setProperty(Parameter.LANGUAGE.name, language);
    setProperty(Parameter.URL.name, url);
    setProperty(Parameter.DATASOURCE.name, dataSource);
    setProperty(Parameter.STATEFULNESS.name, statefulness);
    setProperty(Parameter.LOGONMETHOD.name, logonmethod);
    setProperty(Parameter.TIMEOUT.name, timeout);

    loc.exiting();
  }

  /** Return all connection properties. */
  public Set getAllConnectionProperties() {
    // Returns the entry view of the inherited property table, so it follows later changes to the
    // spec.
    return super.m_properties.entrySet();
  }

  /** Return metadata for connection spec. */
  public IConnectionSpecMetaData retrieveConnectionSpecMetaData() {
    // A new metadata object is built on each call, but the property definitions it wraps are
    // shared static state.
    return new XmlaConnectionSpecMetaData();
  }
  
  /** Get property value (implements <code>IConnectionSpec</code>). */
  public Object getPropertyValue(String propertyName) {
    return getProperty(propertyName);
  }

  /** Set property value (implements <code>IConnectionSpec</code>). */
  public void setPropertyValue(String propertyName, Object propertyValue) {
     // the password value is not written to the trace
     loc.entering("setPropertyValue("+propertyName+","+
       (Parameter.PASSWD.name.equals(propertyName) ? "********" : propertyValue)+")");
    // Values are always stored as strings: non-null values go through toString, and null stays
    // null.
    setProperty(propertyName, (propertyValue != null) ? propertyValue.toString() : null);
     loc.exiting();
 }

  
}
