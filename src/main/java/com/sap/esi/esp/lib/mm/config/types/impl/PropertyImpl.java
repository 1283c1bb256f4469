/*
 * Implements a configuration property either from explicit fields or by wrapping a PropertyType,
 * from which name and value are read lazily and cached on first access. State defaults to decoded
 * when unset, and toString hides values of encoded properties or ones whose name contains
 * password. Equality and hashing use name, display name and value only, ignoring id and state.
 */
package com.sap.esi.esp.lib.mm.config.types.impl;

import com.sap.engine.services.webservices.espbase.configuration.PropertyType;
import com.sap.esi.esp.lib.mm.config.types.Property;
import com.sap.esi.esp.lib.mm.config.types.PropertyState;

import java.io.Serializable;
import java.util.Locale;

import javax.xml.namespace.QName;

public class PropertyImpl implements Property, Serializable {
  static final long serialVersionUID = -7464691013223214065L;
  /**
   * Transient, so only the name and value already cached from it are serialized with the object.
   */
  private transient PropertyType internalProperty;
  private QName name;
  private String displayName;
  private int id;
  private String value;
  private String state;

  public PropertyImpl(final QName name, final String displayName, final String state, final String value,
      final int id) {
    // A null state is allowed and reported as decoded by getState; any other code outside U, D and
    // E is rejected.
    if (state != null) {
      if (!(PropertyState.DECODED.equals(state)) && !(PropertyState.ENCODED.equals(state))
          && !(PropertyState.UNKNOWN.equals(state))) {
        throw new IllegalArgumentException(state);
      }
    }
    this.state = state;
    this.name = name;
    this.value = value;
    this.id = id;
    this.displayName = displayName;
  }

  public PropertyImpl(final QName name, final String value) {
    this.name = name;
    this.value = value;
  }

  public PropertyImpl(final QName name, final String value, final int id) {
    this.name = name;
    this.value = value;
    this.id = id;
  }

  /**
   * Wrapping form: name, value, display name and state stay null until the getters fill or default
   * them.
   */
  public PropertyImpl(final PropertyType property, final int id) {
    this.internalProperty = property;
    this.id = id;
  }

  public QName getName() {
    if (name == null) {
      name = new QName(this.internalProperty.getNamespace(),
          this.internalProperty.getName());
    }
    return name;
  }

  /**
   * A value explicitly set to null is refilled from the wrapped property on the next call.
   */
  public String getValue() {
    if ((value == null) && (this.internalProperty != null)) {
      value = this.internalProperty.get_value();
    }
    return value;
  }

  public void setValue(final String val) {
    this.value = val;
  }

  /**
   * Without a display name, the local part of the name is used, e.g. {urn:x}Timeout shows as
   * Timeout.
   */
  public String getDisplayName() {
    if (this.displayName == null)
      return getName().getLocalPart();
    else
      return displayName;
  }

  public int getID() {
    return this.id;
  }

  public void setID(final int _id) {
    this.id = _id;
  }

  public String getState() {
    if (state == null) {
      return PropertyState.DECODED;
    }
    return state;
  }

  /**
   * The copy keeps name, value and id only, so its display name and state fall back to their
   * defaults.
   */
  @Override
  public Property clone() {
    return new PropertyImpl(this.getName(), this.getValue(),
        this.getID());
  }

  @Override
  public String toString() {
    String nameString = getName().toString();
    String hideString = "*****";
    String valueString = null;
    if (PropertyState.ENCODED.equals(getState())) {
      valueString = hideString;
    } else {
      // Case-insensitive match with a fixed locale, e.g. {urn:x}AdminPassword gives value '*****'.
      if (nameString.toLowerCase(Locale.ENGLISH).contains("password")) {
        valueString = hideString;
      } else {
        valueString = getValue();
      }
    }
    final StringBuilder sb = new StringBuilder();
    sb.append("PropertyImpl{");
    sb.append("name=").append(nameString);
    sb.append(", displayName='").append(this.getDisplayName()).append('\'');
    sb.append(", id=").append(this.getID());
    sb.append(", value='").append(valueString).append('\'');
    sb.append(", state='").append(this.getState()).append('\'');
    sb.append('}');
    return sb.toString();
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if ((o == null) || (getClass() != o.getClass())) {
      return false;
    }

    final PropertyImpl property = (PropertyImpl) o;

    // Compares the derived display name, so a property without one equals another whose display
    // name is its local part.
    if (getDisplayName() != null ? !getDisplayName().equals(property.getDisplayName())
        : property.getDisplayName() != null) {
      return false;
    }
    if (getName() != null ? !getName().equals(property.getName()) : property.getName() != null) {
      return false;
    }
    if (getValue() != null ? !getValue().equals(property.getValue()) : property.getValue() != null) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    int result = getName() != null ? getName().hashCode() : 0;
    result = 29 * result + (getDisplayName() != null ? getDisplayName().hashCode() : 0);
    result = 29 * result + (getValue() != null ? getValue().hashCode() : 0);
    return result;
  }

}
