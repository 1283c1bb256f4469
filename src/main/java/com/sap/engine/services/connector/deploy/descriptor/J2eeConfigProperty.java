/*
 * Holds one configuration property, made of a name, a resolved Java type, an optional value and
 * descriptions, read from a ConfigPropertyType element and written back into that same element.
 * loadConfigProperty turns the declared type name into a Class and then passes the loaded name,
 * type and value to ConfigProperty.instantiateConfProp. loadSourceConfigPropertyType creates any
 * missing name, type and value elements before storing the current fields.
 * setEmptySourceConfigPropertyType is the other way to attach a source element, for a property
 * that was not read from a descriptor.
 */
package com.sap.engine.services.connector.deploy.descriptor;

import com.sap.engine.lib.descriptors.connectorj2eeengine.ConfigPropertyType;
import com.sap.engine.lib.descriptors.connectorj2eeengine.ConfigPropertyTypeType;
import com.sap.engine.lib.descriptors.connectorj2eeengine.XsdStringType;
import com.sap.engine.services.connector.deploy.descriptor.parser.AdditionalXmlParser;
import com.sap.engine.services.connector.deploy.util.EqualUtils;
import com.sap.engine.services.deploy.container.DeploymentException;

import java.io.Serializable;
import java.util.ArrayList;

public class J2eeConfigProperty implements Serializable
{
  static final long serialVersionUID = 1L;
  
  /**
   * Filled through AdditionalXmlParser.loadDescriptions on load and turned back into description
   * types on write.
   */
  private ArrayList descriptions = new ArrayList();
  private String configPropertyName;
  /**
   * It is written back as getName(), so it must be set before loadSourceConfigPropertyType runs.
   */
  private Class configPropertyType;
  private String configPropertyValue;
  private ConfigPropertyType sourceConfigPropertyType;
  
  /**  @return Returns the descriptions. */
  public ArrayList getDescriptions() {
    return descriptions;
  }

  /** @param descriptions The descriptions to set. */
  public void setDescriptions(ArrayList descriptions) {
    this.descriptions = descriptions;
  }

  /**  @return Returns the configPropertyName. */
  public String getConfigPropertyName() {
    return configPropertyName;
  }

  /** @param configPropertyName The configPropertyName to set.  */
  public void setConfigPropertyName(String configPropertyName) {
    this.configPropertyName = configPropertyName;
  }

  /**  @return Returns the configPropertyType. */
  public Class getConfigPropertyType() {
    return configPropertyType;
  }

  /** @param configPropertyType The configPropertyType to set. */
  public void setConfigPropertyType(Class configPropertyType) {
    this.configPropertyType = configPropertyType;
  }

  /**  @return Returns the configPropertyValue. */
  public String getConfigPropertyValue() {
    return configPropertyValue;
  }

  /** @param configPropertyValue    The configPropertyValue to set.  */
  public void setConfigPropertyValue(String configPropertyValue) {
    // A null does not replace an empty string. Once the value is "", setting null leaves it "", so
    // an empty value element is still written instead of being removed. Every other assignment,
    // including null over a non-empty value, is stored.
    if (configPropertyValue == null && "".equals(this.configPropertyValue)){
      return;
    }
    this.configPropertyValue = configPropertyValue;
  }
  public void setEmptySourceConfigPropertyType(ConfigPropertyType sourceConfigPropertyType)
  {
    this.sourceConfigPropertyType = sourceConfigPropertyType;	
    // Attaches an empty type element to the source. The name and value elements are created later
    // when the property is written back.
    sourceConfigPropertyType.setConfigPropertyType(new ConfigPropertyTypeType());
  }
  
  public void loadConfigProperty(ConfigPropertyType sourceConfigPropertyType) 
  throws DeploymentException {
    this.sourceConfigPropertyType = sourceConfigPropertyType;	
    this.setDescriptions(
     AdditionalXmlParser.loadDescriptions(sourceConfigPropertyType.getDescription()));
    this.setConfigPropertyName(sourceConfigPropertyType.getConfigPropertyName().get_value());
    String propertyType = sourceConfigPropertyType.getConfigPropertyType().get_value();
    try {
      // Class.forName resolves the name through the loader of this class. Any failure is printed
      // and rethrown as a DeploymentException with an empty message, so the property is not
      // loaded.
      this.setConfigPropertyType(Class.forName(propertyType));
    } catch (Exception e) {
      e.printStackTrace();
      throw new DeploymentException("", e);
    }
    
    XsdStringType stringType = sourceConfigPropertyType.getConfigPropertyValue();
    // The value element is optional, and when it is absent the field keeps its earlier value.
    if (stringType !=null) {
      this.setConfigPropertyValue(stringType.get_value());
    }
    // This runs only after the name, type and value fields are set, so it receives the loaded
    // values.
    ConfigProperty.instantiateConfProp(getConfigPropertyName(), getConfigPropertyType(), getConfigPropertyValue());
  }
 
  public ConfigPropertyType loadSourceConfigPropertyType() {
    
    sourceConfigPropertyType.setDescription(
     AdditionalXmlParser.loadDescriptionTypes(this.descriptions));
    XsdStringType xsdType = sourceConfigPropertyType.getConfigPropertyName();
    ConfigPropertyTypeType confPropType;
    // A missing name element is created and attached before the name is stored in it.
    if (xsdType == null){
      xsdType = new XsdStringType();
      sourceConfigPropertyType.setConfigPropertyName(xsdType);
    }
    xsdType.set_value(this.configPropertyName);
    
    confPropType = sourceConfigPropertyType.getConfigPropertyType();
    if (confPropType == null){
      confPropType = new ConfigPropertyTypeType();
      sourceConfigPropertyType.setConfigPropertyType(confPropType);
    }
    confPropType.set_value(this.configPropertyType.getName());
    
    // A null value removes the value element. Otherwise the existing element is reused or a new
    // one is created for the value.
    if (this.configPropertyValue != null){
      xsdType = sourceConfigPropertyType.getConfigPropertyValue();
      if (xsdType == null){
        xsdType = new XsdStringType();
        sourceConfigPropertyType.setConfigPropertyValue(xsdType);
      }
      xsdType.set_value(this.configPropertyValue);
    } else {
      sourceConfigPropertyType.
       setConfigPropertyValue(null);
    }
    return sourceConfigPropertyType;
  }
  
  public boolean equals(Object obj){
    
    if (obj == null || !(obj instanceof ConfigProperty)){
      return false;
    }
    ConfigProperty configProp = (ConfigProperty)obj;
    if (!configProp.getConfigPropertyName().equals(this.configPropertyName)){
      return false;
    }
    
    if (!configProp.getConfigPropertyType().getName().equals(this.configPropertyType.getName())){
      return false;
    }
            
    if (!EqualUtils.equalObjects(configProp.getConfigPropertyValue(), this.configPropertyValue)){
      return false;
    }
    
    if (!EqualUtils.equalUnOrderedArrays(configProp.getDescriptions(), this.descriptions)){
      return false;
    }
    return true;
  }
  
  public int hashCode(){
    return System.identityHashCode(this);
  }
}
