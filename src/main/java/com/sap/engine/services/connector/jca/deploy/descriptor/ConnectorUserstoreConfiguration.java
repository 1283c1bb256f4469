/*
 * Holds the settings of a user store configuration for a connector: name, description, login
 * modules, user and group SPI class names, editor class name and a Properties object. The
 * constructor sets the name and also stores it in the properties under "CONNECTOR"; every other
 * member plainly gets or sets one field.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor;

import com.sap.engine.interfaces.security.userstore.config.LoginModuleConfiguration;
import com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration;

import java.util.Properties;

public class ConnectorUserstoreConfiguration implements UserStoreConfiguration
{  
  static final long serialVersionUID = -4439072546785243199L;

  private String configEditorClassName = null;
  
  private String description = "userstore that uses dbms for needs of the jca";
		
  /**
   * Starts as an empty array, so getLoginModules returns a non-null array until setLoginModules is
   * called.
   */
  private LoginModuleConfiguration[] loginModuleConfig = new LoginModuleConfiguration[0];
	
  private String name = null;
	
  private Properties properties = new Properties();
	
  private String userSpiClassName = "com.sap.engine.services.userstore.ConnectorContextImpl";
	
  private String groupSpiClassName = null;		
  
  public ConnectorUserstoreConfiguration(String _name)
  {
    name = _name;
	// Properties.setProperty throws NullPointerException for a null value, so a null name fails
	// here.
	properties.setProperty("CONNECTOR",_name);
  }

  public void setDescription(String str) {
    description = str;
  }

  public String getDescription() {
    return this.description;
  }

  /**
   * Returns "none" whatever the rest of the configuration holds.
   */
  public String getAnonymousUser() {
    return "none";
  }

  public void setName(String str) {
    // Only the field changes; the "CONNECTOR" property keeps the constructor's value.
    name = str;
  }

  public String getName(){
    return this.name;
  }

  public void setLoginModules(LoginModuleConfiguration[] modules) {
    this.loginModuleConfig = modules;
  }
	
  public LoginModuleConfiguration[] getLoginModules() {
    return this.loginModuleConfig;
  }

  public void setUserSpiClassName(String className) {
    this.userSpiClassName = className;
  }
	
  public String getUserSpiClassName() {
    return this.userSpiClassName;
  }

  public void setGroupSpiClassName(String className) {
    this.groupSpiClassName = className;
  }
	
  public String getGroupSpiClassName() {
    return this.groupSpiClassName;
  }

  public void setUserStoreProperties(Properties props) {
    // Replaces the whole object, so the "CONNECTOR" entry stays only if props contains it.
    properties = props;
  }
	
  public Properties getUserStoreProperties() {
    return properties;
  }

public void setConfigurationEditorClassName(String configEditorClassName)
{
  this.configEditorClassName = configEditorClassName;
}

public String getConfigurationEditorClassName()
{
  return configEditorClassName;
}
}
