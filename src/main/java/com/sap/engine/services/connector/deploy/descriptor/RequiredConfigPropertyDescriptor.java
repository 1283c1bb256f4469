/*
 * Holds one required config property of a resource adapter descriptor, a name plus a list of
 * descriptions, together with the RequiredConfigPropertyType source object it belongs to.
 * loadRequiredConfigPropertyDescriptor copies the values out of a source, and
 * loadSourceRequiredConfigPropertyType writes the current values back into that same source
 * object. A source therefore has to be attached first, either by the load method or by
 * setEmptySourceReqiredConfigPropertyType. Equality and hashing are based on the name, and
 * equality also compares the descriptions.
 */
package com.sap.engine.services.connector.deploy.descriptor;

import com.sap.engine.lib.descriptors.connector.ConfigPropertyNameType;
import com.sap.engine.lib.descriptors.connector.RequiredConfigPropertyType;
import com.sap.engine.services.connector.deploy.descriptor.parser.RaXmlParser;
import com.sap.engine.services.connector.deploy.util.EqualUtils;
import com.sap.engine.services.deploy.container.DeploymentException;

import java.io.Serializable;
import java.util.ArrayList;

public class RequiredConfigPropertyDescriptor implements Serializable {

  static final long serialVersionUID = 5473909756857583065L;

  /**
   * This is use to store descriptions. There can be more than one.
   */
  private ArrayList descriptions = new ArrayList();

  /**
   * This is used to store the name of the required config property.
   */
  private String requiredConfigPropertyName;

  /**
   * The source object that values are read from and written back to. It stays null until one of
   * the two methods that take a source is called, and loadSourceRequiredConfigPropertyType
   * dereferences it without a check.
   */
  private RequiredConfigPropertyType sourceReqiredConfigPropertyType;

  public ArrayList getDescriptions() {
    return descriptions;
  }

  public void setDescriptions(ArrayList descriptions) {
    this.descriptions = descriptions;
  }

  public String getRequiredConfigPropertyName() {
    return requiredConfigPropertyName;
  }

  public void setRequiredConfigPropertyName(String requiredConfigPropertyName) {
    this.requiredConfigPropertyName = requiredConfigPropertyName;
  }

  /**
   * Attaches a new source and gives it an empty name element, so that a later
   * loadSourceRequiredConfigPropertyType can set the name value on an element that already exists.
   */
  public void setEmptySourceReqiredConfigPropertyType(RequiredConfigPropertyType sourceReqiredConfigPropertyType) {
    this.sourceReqiredConfigPropertyType = sourceReqiredConfigPropertyType;
    ConfigPropertyNameType confPropNameType = new ConfigPropertyNameType();
    sourceReqiredConfigPropertyType.setConfigPropertyName(confPropNameType);
  }

  /**
   * Expects the source to carry a name element, because its value is read without a null check.
   */
  public void loadRequiredConfigPropertyDescriptor(RequiredConfigPropertyType sourceReqiredConfigPropertyType) throws DeploymentException {
    this.sourceReqiredConfigPropertyType = sourceReqiredConfigPropertyType;
    setDescriptions(RaXmlParser.loadDescriptions(sourceReqiredConfigPropertyType.getDescription()));
    setRequiredConfigPropertyName(sourceReqiredConfigPropertyType.getConfigPropertyName().get_value());
  }

  /**
   * Writes the descriptions and the name into the attached source and returns that same object.
   */
  public RequiredConfigPropertyType loadSourceRequiredConfigPropertyType() {
    sourceReqiredConfigPropertyType.setDescription(RaXmlParser.loadDescriptionTypes(getDescriptions()));
    sourceReqiredConfigPropertyType.getConfigPropertyName().set_value(requiredConfigPropertyName);
    return sourceReqiredConfigPropertyType;
  }

  /**
   * Only the name is hashed, and a null name hashes like the string "NULL". This agrees with
   * equals, which returns false whenever the two names differ.
   */
  public int hashCode() {
    return requiredConfigPropertyName != null ? requiredConfigPropertyName.hashCode() : "NULL".hashCode();
  }

  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof RequiredConfigPropertyDescriptor)) {
      return false;
    }
    RequiredConfigPropertyDescriptor prop = (RequiredConfigPropertyDescriptor) obj;
    if (prop.requiredConfigPropertyName != null) {
      if (!prop.requiredConfigPropertyName.equals(requiredConfigPropertyName)) {
        return false;
      }
    } else {
      if (requiredConfigPropertyName != null) {
        return false;
      }
    }
    // Descriptions are compared by EqualUtils.equalUnOrderedArrays only after the names have
    // matched.
    if (!EqualUtils.equalUnOrderedArrays(prop.descriptions, descriptions)) {
      return false;
    }
    return true;
  }

}
