/*
 * Describes a driver by its name, its implementing class name and the files that make it up. Name
 * and class name are required: their setters, which the three-argument constructor also calls,
 * reject null, while the file list may be null. clone and equals provide a field-by-field copy and
 * comparison.
 */
package com.sap.engine.services.connector.jca15.deploy.descriptors;

import com.sap.engine.services.connector.exceptions.BaseIllegalArgumentException;
import com.sap.engine.services.deploy.ear.common.EqualUtils;

public class DriverDescriptor {

  private String driverName = null;
  private String driverClassName = null;
  /**
   * May be null; getFileNames hands out this same array, so a caller's changes to its elements
   * show up here.
   */
  private String[] fileNames = null;

  public DriverDescriptor() {
  }//DriverDescriptor()

  public DriverDescriptor(
    String driverName,
    String driverClassName,
    String[] fileNames
  ) {
    setDriverName(driverName);
    setDriverClassName(driverClassName);
    setFileNames(fileNames);
  }//DriverDescriptor()

  public String getDriverName() {
    return driverName;
  }//getDriverName()

  public void setDriverName(String driverName) {
    if (driverName != null) {
      this.driverName = driverName;
    } else {
      throw new BaseIllegalArgumentException("connector_0306", "driver-name");
    }//else
  }//setDriverName()

  public String getDriverClassName() {
    return driverClassName;
  }//getDriverClassName()

  /**
   * Required; a null value is reported as driver-class-name with code connector_0306 and the old
   * value is kept.
   */
  public void setDriverClassName(String driverClassName) {
    if (driverClassName != null) {
      this.driverClassName = driverClassName;
    } else {
      throw new BaseIllegalArgumentException("connector_0306", "driver-class-name");
    }//else
  }//setDriverClassName()

  public String[] getFileNames() {
    return fileNames;
  }//getFileNames()

  /**
   * Stores the caller's array itself, not a copy.
   */
  public void setFileNames(String[] fileNames) {
    this.fileNames = fileNames;
  }//setFileNames()

  /**
   * Allocates a new array of the same length and copies each element reference into it, so the two
   * arrays are independent while the strings are shared; a null array stays null.
   */
  public Object clone() {
    DriverDescriptor cloning = new DriverDescriptor();
    cloning.driverName = (driverName == null ? null : new String(driverName));
    cloning.driverClassName = (driverClassName == null ? null : new String(driverClassName));
    if (fileNames != null) {
      cloning.fileNames = new String[fileNames.length];
      for (int i = 0; i < fileNames.length; i++) {
        cloning.fileNames[i] = (fileNames[i] == null ? null : fileNames[i]);
      }//for
    } else {
      cloning.fileNames = null;
    }//else
    return cloning;
  }//clone()

  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }//if
    if (object == null) {
      return false;
    }//if
    if (!(object instanceof DriverDescriptor)) {
      return false;
    }//if
    DriverDescriptor temp = (DriverDescriptor) object;
    if (temp.driverName != null) {
      if (!temp.driverName.equals(this.driverName)) {
        return false;
      }//if
    } else if (this.driverName != null) {
      return false;
    }//else if
    if (temp.driverClassName != null) {
      if (!temp.driverClassName.equals(this.driverClassName)) {
        return false;
      }//if
    } else if (this.driverClassName != null) {
      return false;
    }//else if
    // Unlike the two names, the file-name arrays are handed to EqualUtils.equalUnOrderedArrays,
    // which also decides how null arrays compare.
    if (!EqualUtils.equalUnOrderedArrays(temp.fileNames, this.fileNames)) {
      return false;
    }//if
    return true;
  }//equals()

  public int hashCode() {
    return super.hashCode();
  }

}//DriverDescriptor
