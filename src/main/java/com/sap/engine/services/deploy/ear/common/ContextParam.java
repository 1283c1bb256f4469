/*
 * Serializable name, value and description triple for a context parameter. The value and
 * description setters, and the two-argument constructor, turn a null value or description into an
 * empty string. The no-argument and one-argument constructors, and clone, leave nulls as they are.
 * Because of this, a field can be either null or "", and equals treats those two states as
 * different.
 */
package com.sap.engine.services.deploy.ear.common;

import java.io.Serializable;

public class ContextParam
  implements Serializable
{
  static final long serialVersionUID = -6073602423770705179L;
  protected String param_name = null;
  protected String param_value = null;
  protected String description = null;

  public ContextParam()
  {
  }

  /**
   * The value is left null here, unlike the two-argument constructor, which would store "".
   */
  public ContextParam(String _param_name)
    throws IllegalArgumentException
  {
    this.param_name = _param_name;
  }

  /**
   * Only the value is normalised. The name may still be null.
   */
  public ContextParam(String _param_name, String _param_value)
    throws IllegalArgumentException
  {
    this.param_name = _param_name;
    if (_param_value == null)
      this.param_value = "";
    else
      this.param_value = _param_value;
  }

  public String getParamName()
  {
    return this.param_name;
  }

  public String getParamValue() {
    return this.param_value;
  }

  public String getDescription() {
    return this.description;
  }

  public void setParamName(String _paramName)
    throws IllegalArgumentException
  {
    this.param_name = _paramName;
  }

  public void setParamValue(String _paramValue) {
    if (_paramValue == null)
      this.param_value = "";
    else
      this.param_value = _paramValue;
  }

  public void setDescription(String _description) {
    // Normalises null to "". A parameter that never had setDescription called keeps a null
    // description, so it does not equal one where setDescription(null) was called.
    if (_description == null)
      this.description = "";
    else
      this.description = _description;
  }

  /**
   * Compares description, name and value, treating two nulls as equal and null versus non-null as
   * different. A null argument fails the instanceof test and returns false.
   */
  public boolean equals(Object contextParam)
  {
    if ((contextParam instanceof ContextParam)) {
      if (this.description != null) {
        if (((ContextParam)contextParam).getDescription() == null) {
          return false;
        }

        if (!this.description.equals(((ContextParam)contextParam).getDescription()))
          return false;
      }
      else if (((ContextParam)contextParam).description != null) {
        return false;
      }

      if (this.param_name != null) {
        if (((ContextParam)contextParam).getParamName() == null) {
          return false;
        }

        if (!this.param_name.equals(((ContextParam)contextParam).getParamName()))
          return false;
      }
      else if (((ContextParam)contextParam).getParamName() != null) {
        return false;
      }

      if (this.param_value != null) {
        if (((ContextParam)contextParam).getParamValue() == null) {
          return false;
        }

        if (!this.param_value.equals(((ContextParam)contextParam).getParamValue()))
          return false;
      }
      else if (((ContextParam)contextParam).getParamValue() != null) {
        return false;
      }

      return true;
    }
    return false;
  }

  /**
   * Hashes the same three fields that equals compares, so "" and null give different hashes (0 for
   * null). This matches equals treating them as different.
   */
  public int hashCode()
  {
    int result = this.param_name != null ? this.param_name.hashCode() : 0;
    result = 29 * result + (this.param_value != null ? this.param_value.hashCode() : 0);
    result = 29 * result + (this.description != null ? this.description.hashCode() : 0);
    return result;
  }

  /**
   * Assigns the fields directly rather than through the setters, so null values stay null in the
   * copy instead of becoming "".
   */
  public Object clone()
  {
    ContextParam cloning = new ContextParam();
    cloning.param_name = (this.param_name == null ? null : new String(this.param_name));
    cloning.param_value = (this.param_value == null ? null : new String(this.param_value));
    cloning.description = (this.description == null ? null : new String(this.description));

    return cloning;
  }

  public String toString()
  {
    StringBuffer sb = new StringBuffer("ContextParam[");
    sb.append("paramName=");
    sb.append(getParamName());
    sb.append(", ");
    sb.append("paramValue=");
    sb.append(getParamValue());
    sb.append(", ");
    sb.append("description=");
    sb.append(getDescription());
    sb.append("]");
    return sb.toString();
  }
}
