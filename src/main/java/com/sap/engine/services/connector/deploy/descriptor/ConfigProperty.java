package com.sap.engine.services.connector.deploy.descriptor;

import com.sap.engine.lib.descriptors.connector.ConfigPropertyNameType;
import com.sap.engine.lib.descriptors.connector.ConfigPropertyType;
import com.sap.engine.lib.descriptors.connector.ConfigPropertyTypeType;
import com.sap.engine.lib.descriptors.j2ee.XsdStringType;
import com.sap.engine.services.connector.deploy.descriptor.parser.RaXmlParser;
import com.sap.engine.services.connector.deploy.util.EqualUtils;
import com.sap.engine.services.connector.exceptions.BaseDeploymentException;
import com.sap.engine.services.deploy.container.DeploymentException;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds one config property of the resource adapter's descriptor (ra.xml): its name, the class of
 * its value, the value and its descriptions, and keeps the source element for write-back.
 */
public class ConfigProperty implements Serializable {

  static final long serialVersionUID = 1L;

  private ArrayList descriptions = new ArrayList();
  private String configPropertyName;
  private Class configPropertyType;
  private String configPropertyValue;
  private ConfigPropertyType sourceConfigPropertyType;

  public ArrayList getDescriptions() {
    return descriptions;
  }

  public void setDescriptions(ArrayList descriptions) {
    this.descriptions = descriptions;
  }

  public String getConfigPropertyName() {
    return configPropertyName;
  }

  public void setConfigPropertyName(String configPropertyName) {
    this.configPropertyName = configPropertyName;
  }

  public Class getConfigPropertyType() {
    return configPropertyType;
  }

  public void setConfigPropertyType(Class configPropertyType) {
    this.configPropertyType = configPropertyType;
  }

  public String getConfigPropertyValue() {
    return configPropertyValue;
  }

  public void setConfigPropertyValue(String configPropertyValue) {
    this.configPropertyValue = configPropertyValue;
  }

  /**
   * Attaches a new source element with empty name and type children, so that
   * loadSourceConfigPropertyType can fill them in.
   */
  public void setEmptySourceConfigPropertyType(ConfigPropertyType sourceConfigPropertyType) {
    this.sourceConfigPropertyType = sourceConfigPropertyType;
    sourceConfigPropertyType.setConfigPropertyName(new ConfigPropertyNameType());
    sourceConfigPropertyType.setConfigPropertyType(new ConfigPropertyTypeType());
  }

  /**
   * Reads the property from its ra.xml element: the type must name a class that can be loaded,
   * and the value must be convertible to it.
   */
  public void loadConfigProperty(ConfigPropertyType sourceConfigPropertyType) throws DeploymentException {
    this.sourceConfigPropertyType = sourceConfigPropertyType;
    setDescriptions(RaXmlParser.loadDescriptions(sourceConfigPropertyType.getDescription()));
    setConfigPropertyName(sourceConfigPropertyType.getConfigPropertyName().get_value());
    String propertyType = sourceConfigPropertyType.getConfigPropertyType().get_value();
    try {
      setConfigPropertyType(Class.forName(propertyType));
    } catch (ClassNotFoundException e) {
      throw new BaseDeploymentException("connector_0090", new Object[] {propertyType, configPropertyName}, e);
    }
    XsdStringType value = sourceConfigPropertyType.getConfigPropertyValue();
    if (value != null) {
      setConfigPropertyValue(value.get_value());
    }
    instantiateConfProp(configPropertyName, configPropertyType, configPropertyValue);
  }

  /**
   * Writes the name, type, value and descriptions back into the source element kept by the load
   * or setEmpty call; a null value removes the value element.
   */
  public ConfigPropertyType loadSourceConfigPropertyType() {
    sourceConfigPropertyType.setDescription(RaXmlParser.loadDescriptionTypes(descriptions));
    ConfigPropertyNameType name = sourceConfigPropertyType.getConfigPropertyName();
    if (name == null) {
      name = new ConfigPropertyNameType();
      sourceConfigPropertyType.setConfigPropertyName(name);
    }
    name.set_value(configPropertyName);
    ConfigPropertyTypeType type = sourceConfigPropertyType.getConfigPropertyType();
    if (type == null) {
      type = new ConfigPropertyTypeType();
      sourceConfigPropertyType.setConfigPropertyType(type);
    }
    type.set_value(configPropertyType.getName());
    if (configPropertyValue != null) {
      XsdStringType value = sourceConfigPropertyType.getConfigPropertyValue();
      if (value == null) {
        value = new XsdStringType();
        sourceConfigPropertyType.setConfigPropertyValue(value);
      }
      value.set_value(configPropertyValue);
    } else {
      sourceConfigPropertyType.setConfigPropertyValue(null);
    }
    return sourceConfigPropertyType;
  }

  /**
   * The value of a config property as an object of its type: the string itself for
   * <code>java.lang.String</code>, the character for <code>java.lang.Character</code>, else what
   * the type's <code>valueOf(String)</code> (or its constructor taking a string) makes of it. A
   * null value gives null.
   * 
   * @throws DeploymentException if the value cannot be converted to the type
   */
  public static Object instantiateConfProp(String name, Class type, String value) throws DeploymentException {
    if (value == null || type == String.class) {
      return value;
    }
    try {
      if (type == Character.class) {
        if (value.length() != 1) {
          throw new IllegalArgumentException("not one character: \"" + value + "\"");
        }
        return Character.valueOf(value.charAt(0));
      }
      if (type == Boolean.class) {
        return Boolean.valueOf(value.trim());
      }
      try {
        return type.getMethod("valueOf", new Class[] {String.class}).invoke(null, new Object[] {value.trim()});
      } catch (NoSuchMethodException e) {
        return type.getConstructor(new Class[] {String.class}).newInstance(new Object[] {value});
      }
    } catch (java.lang.reflect.InvocationTargetException e) {
      throw new BaseDeploymentException("connector_0027", new Object[] {name, type.getName(), value}, e.getTargetException());
    } catch (Exception e) {
      throw new BaseDeploymentException("connector_0027", new Object[] {name, type.getName(), value}, e);
    }
  }

  public int hashCode() {
    return configPropertyName != null ? configPropertyName.hashCode() : "NULL".hashCode();
  }

  /**
   * Equal to a config property with the same name, type, value and (in any order) descriptions.
   */
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ConfigProperty)) {
      return false;
    }
    ConfigProperty prop = (ConfigProperty) obj;
    return EqualUtils.equalObjects(prop.configPropertyName, configPropertyName)
        && EqualUtils.equalObjects(prop.configPropertyType, configPropertyType)
        && EqualUtils.equalObjects(prop.configPropertyValue, configPropertyValue)
        && EqualUtils.equalUnOrderedArrays(prop.descriptions, descriptions);
  }
}
