package com.sap.engine.services.connector.deploy.descriptor;

import com.sap.engine.lib.descriptors.connectorj2eeengine.PropertyType;
import com.sap.engine.services.connector.deploy.descriptor.parser.AdditionalXmlParser;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A name and value pair from the additional descriptor, with its source PropertyType kept so
 * saving writes back into it.
 */
public class ExtendedConfigProperty implements Serializable {
  static final long serialVersionUID = 8140393798800131897L;

  //list with the descritions in the deploymentDescriptor
  private ArrayList descriptions = new ArrayList();

  /**
   * Returns list with the descritions in the deploymentDescriptor.
   * @return list with the descritions in the deploymentDescriptor
   */
  public ArrayList getDescriptions() {
    return descriptions;
  }

  /**
   * Sets list with the descritions in the deploymentDescriptor.
   */
  public void setDescriptions(ArrayList descriptions) {
    this.descriptions = descriptions;
  }

  //name
  private String configPropertyName;

  /**
   * Returns the name of the property.
   * @return name of the property.
   */
  public String getConfigPropertyName() {
    return configPropertyName;
  }

  /**
   * Sets the name of the property.
   * @param configPropertyName   the name of the property.
   */
  public void setConfigPropertyName(String configPropertyName) {
    this.configPropertyName = configPropertyName;
  }

  //value
  private String configPropertyValue;

  /**
   * Returns the value of the property.
   * @return value of the property.
   */
  public String getConfigPropertyValue() {
    return configPropertyValue;
  }

  /**
   * Sets the value of the property.
   * @param configPropertyValue   the value of the property.
   */
  public void setConfigPropertyValue(String configPropertyValue) {
    this.configPropertyValue = configPropertyValue;
  }

  private PropertyType sourcePropertyType;

  public void setEmptySourcePropertyType(PropertyType protoTypes) {
    sourcePropertyType = protoTypes;
  }

  public void loadConfigProperty(PropertyType sourcePropertyType) {
    this.sourcePropertyType = sourcePropertyType;

    setDescriptions(AdditionalXmlParser.loadDescriptions(sourcePropertyType.getDescription()));
    // A missing property name throws NullPointerException. The name is trimmed, so " a " is stored
    // as "a".
    setConfigPropertyName(sourcePropertyType.getConfigPropertyName().trim());

    String configPropertyValue = sourcePropertyType.getConfigPropertyValue();
    // The value is optional: when absent, the value set earlier stays in place instead of becoming
    // null.
    if (configPropertyValue != null) {
      setConfigPropertyValue(configPropertyValue.trim());
    }
  }

  public PropertyType loadSourcePropertyType() {
    // Requires the description list to hold only Strings, otherwise toArray throws
    // ArrayStoreException. It also needs a source type set first.
    sourcePropertyType.setDescription((String[]) (descriptions.toArray(new String[descriptions.size()])));
    sourcePropertyType.setConfigPropertyName(configPropertyName);
    sourcePropertyType.setConfigPropertyValue(configPropertyValue);

    return sourcePropertyType;
  }

}
