package com.sap.engine.services.connector.jca15.deploy.descriptors;

import com.sap.engine.services.connector.exceptions.BaseIllegalArgumentException;

import java.io.Serializable;

/**
 * Descriptor for a required configuration property: an optional description plus a mandatory
 * property name.
 */
public class RequiredConfigProperty implements Serializable {

  protected String description = null;

  protected String configPropertyName = null;

  public RequiredConfigProperty() {
  }

  /**
   * The description may be null. A null property name makes the constructor throw.
   */
  public RequiredConfigProperty( String description, String configPropertyName ) {
    setDescription( description );
    setConfigPropertyName( configPropertyName );
  }

  /**
   * Returns the String representing description of the required config
   * property descriptor
   */
  public String getDescription() {
    return description;
  }

  /**
   * Sets the String representing description of the required config
   * property descriptor
   */
  public void setDescription( String description ) {
    this.description = description;
  }

  /**
   * Gets the String representing the configuration property name of the
   * required config property
   */
  public String getConfigPropertyName() {
    return configPropertyName;
  }

  /**
   * Sets the String representing the configuration property name of the
   * required config property
   */
  public void setConfigPropertyName( String configPropertyName ) {
    // Null is rejected, but an empty name is accepted.
    if( configPropertyName != null ) {
      this.configPropertyName = configPropertyName;
    } else {
      throw new BaseIllegalArgumentException("connector_0306", "config-property-name" );
    }
  }

  /**
   * Copies both strings into new instances. Fields are set directly, so a null name is copied
   * without the setter's check.
   */
  public Object clone() {
    RequiredConfigProperty cloning = new RequiredConfigProperty();
    cloning.description = (description == null ? null :
      new String( description ) );
    cloning.configPropertyName = (configPropertyName == null ? null :
      new String( configPropertyName ) );
    return cloning;
  }

  /**
   * Both fields are compared with null-safe equality: two nulls match, while null and non-null do
   * not.
   */
  public boolean equals( Object object ) {
    if( this == object ) {
      return true;
    }
    if( object == null ) {
      return false;
    }
    if( !( object instanceof RequiredConfigProperty) ) {
      return false;
    }
    RequiredConfigProperty requiredConfigProperty = ( RequiredConfigProperty )object;
    if( requiredConfigProperty.description != null ) {
      if( !requiredConfigProperty.description.equals( description ) ) {
        return false;
      }
    } else {
      if( description != null ) {
        return false;
      }
    }
    if( requiredConfigProperty.configPropertyName != null ) {
      if( !requiredConfigProperty.configPropertyName.equals( configPropertyName ) ) {
        return false;
      }
    } else {
      if( configPropertyName != null ) {
        return false;
      }
    }
    return true;
  }

  /**
   * This is based on both fields, so two properties that are equal by equals() get the same
   * hash code.
   */
  public int hashCode() {
    int result = ( description == null ? 0 : description.hashCode() );
    return 31 * result + ( configPropertyName == null ? 0 : configPropertyName.hashCode() );
  }

}// end of RequiredConfigProperty
