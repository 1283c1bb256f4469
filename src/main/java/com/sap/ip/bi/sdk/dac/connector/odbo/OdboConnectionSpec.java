package com.sap.ip.bi.sdk.dac.connector.odbo;

import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.torberel.connector.connection.IConnectionSpec;
import com.torberel.connector.connection.IConnectionSpecMetaData;

import java.util.Properties;
import java.util.Set;

import javax.resource.spi.ConnectionRequestInfo;

/**
 * This class implements the IConnectionSpec and ConnectionRequestInfo
 * interfaces of the ODBO Connector-API.
 * It resembles a collection of
 * ConnectionProperties and is used to connect
 * to the data source.
 * 
 * @see OdboConnectionProperties
 */
 
public class OdboConnectionSpec extends OdboConnectionProperties implements IConnectionSpec, ConnectionRequestInfo {

	/**
	 * The Class object is looked up by name once and cached in connectionSpecClass, so later reads
	 * reuse it; a missing class surfaces as NoClassDefFoundError during class initialization.
	 */
	private static final Location loc = Location.getLocation((OdboConnectionSpec.connectionSpecClass == null ? (connectionSpecClass = classForName("com.sap.ip.bi.sdk.dac.connector.odbo.OdboConnectionSpec")) : OdboConnectionSpec.connectionSpecClass).getName());
	private static final Category cat = BILoggingSetup.CONNECTION.getCategory();

	/**
     * Creates a connection specification with no properties
     */
	public OdboConnectionSpec() {
		super();
	}

    /**
     * Creates a connection specification using the specified properties
     */
	public OdboConnectionSpec(Properties properties) {
		super(properties);
		loc.entering("OdboConnectionSpec(Properties properties)");
		loc.exiting();
	}

    /**
     * Creates a connection specification using the specified parameters.
     * 
     * @param userName the user name property
     * @param passwd the password property
     * @param connString the connection string property
     * @param language the language property
     */
	public OdboConnectionSpec(String userName, String passwd, String connString, String language) {
		// No super(properties) call here, so the inherited default constructor runs first and the
		// four values are then stored one by one.
		loc.entering("OdboConnectionSpec(        String userName,        String passwd,        String connString,        String language)");
		setProperty(Parameter.USER.name, userName);
		setProperty(Parameter.PASSWD.name, passwd);
		setProperty(Parameter.CONNSTR.name, connString);
		setProperty(Parameter.LANGUAGE.name, language);
		loc.exiting();
	}

    /**
     * Returns the connection properties
     * 
     * @return a set view of the connection properties
     */
	public Set getAllConnectionProperties() {
		// Returns a view of the live property table, so changes made through the entries reach
		// this spec directly.
		return m_properties.entrySet();
	}

    /**
     * Returns the connection specification metadata
     * 
     * @return the connection specification metadata
     */
	public IConnectionSpecMetaData retrieveConnectionSpecMetaData() {
		// A new metadata object is built on each call; the property descriptions it wraps are
		// shared static data.
		return new OdboConnectionSpecMetaData();
	}

    /**
     * Returns the property with the specified name
     * 
     * @param propertyName the name of the property
     * @return the property with the specified name, or <code>null</code>
     * if this property does not exist
     */
	public Object getPropertyValue(String propertyName) {
		return getProperty(propertyName);
	}

    /**
     * Sets the property with the specified name. A <code>null</code> value
     * is passed on as <code>null</code>, any other value as its string form.
     * 
     * @param propertyName the name of the property that is to be set
     * @param propertyValue the value of the property that is to be set
     */	
	public void setPropertyValue(String propertyName , Object propertyValue) {
		// Non-string values are stored in their toString form, so reading one back through
		// getPropertyValue gives a String, not the object that was passed in.
		setProperty(propertyName, (propertyValue == null) ? null : propertyValue.toString());
	}
	
	static Class connectionSpecClass;
	
	/**
	 * Turns the checked ClassNotFoundException into an Error so it can be used inside a static
	 * field initializer.
	 */
	static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
