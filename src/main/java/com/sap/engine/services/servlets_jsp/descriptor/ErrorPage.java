package com.sap.engine.services.servlets_jsp.descriptor;

import com.sap.engine.services.servlets_jsp.server.exceptions.WebIllegalArgumentException;

import java.io.Serializable;

/**
 * This class represents an <error-page> entry.
 */
public class ErrorPage implements Serializable{
	
	static final long serialVersionUID = -4363132682096431667L;
  private Object value = null;
  /**
   * These public static non-final fields hold the accepted type codes, 0 for error code and 1 for
   * exception type; setType reads their current values.
   */
  public static int errorCode = 0;
  public static int exception_type = 1;
  private String location = null;
  private int type = -1;

  /**
   * Constructor.
   */
  public ErrorPage() {
  }

  /**
   * Constructor.
   */
  public ErrorPage(int errType, String loc) throws IllegalArgumentException {
    // The type is validated before the location is stored, so an invalid type throws and no object
    // is returned.
    this.setType(errType);
    this.location = loc;
  }

  /**
   * This method set location.
   * @param String loc
   */
  public void setLocation(String loc) {
    this.location = loc;
  }

  /**
   * This method get location.
   */
  public String getLocation() {
    return location;
  }

  /**
   * This method set value.
   * @param Object val
   */
  public void setValue(Object val) {
    this.value = val;
  }

  /**
   * This method get value.
   */
  public Object getValue() {
    return value;
  }

  /**
   * This method set excepton type.
   * @param int excType
   */
  public void setType(int excType) throws IllegalArgumentException {
    // Only the two type codes are accepted; any other value throws and the current type is kept.
    if ((excType != errorCode) && (excType != exception_type)) {
      throw new WebIllegalArgumentException("servlet_jsp_0227");
    }
    this.type = excType;
  }

  /**
   * This method get excepton type.
   */
  public int getType() {
    return type;
  }

  /**
   * This method compare two objects. If two obects contain the same ralues
   * of the fields return true.
   * @param   Object with which this case is compared
   */
  public boolean equals(Object obj) {
    if (obj instanceof ErrorPage) {
      if (this.location != null) {
        if (((ErrorPage) obj).getLocation() == null) {
          return false;
        }
        if (!this.location.equals(((ErrorPage) obj).getLocation())) {
          return false;
        }
      } else {
        if (((ErrorPage) obj).getLocation() != null) {
          return false;
        }
      }
      // Type is compared along with location and value; a default instance has type -1.
      if (type != ((ErrorPage) obj).getType()) {
        return false;
      }
      if (value != null) {
        if (((ErrorPage) obj).getValue() == null) {
          return false;
        }
        if (!value.equals(((ErrorPage) obj).getValue())) {
          return false;
        }
      } else {
        if (((ErrorPage) obj).getValue() != null) {
          return false;
        }
      }
      return true;
    }
    return false;
  }

  /**
   * This method return HashCode for ErrorPage.
   */
  public int hashCode() {
    // Derived from location, type and value, so equal error pages give the same hash code.
    int h = (location != null) ? location.hashCode() : 0;
    h = 31 * h + type;
    return 31 * h + ((value != null) ? value.hashCode() : 0);
  }
}
