package com.sap.engine.services.connector.jca.deploy.descriptor;


import java.io.Serializable;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Vector;

/**
 * A driver that a resource adapter needs: its name, its driver class and the jars that hold it.
 */
public class DriverInfo implements Serializable {

  private static final long serialVersionUID = 1L;

  private String driverName;

  private String driverClassName;

  private Vector warnings;

  public DriverInfo() {
  }

  public String getDriverName() {
    return driverName;
  }

  public void setDriverName(String driverName) {
    this.driverName = driverName;
  }

  public String getDriverClassName() {
    return driverClassName;
  }

  public void setDriverClassName(String driverClassName) {
    this.driverClassName = driverClassName;
  }

  public Vector getWarnings() {
    return warnings;
  }

  public void setWarnings(Vector warnings) {
    this.warnings = warnings;
  }

  private HashSet jars = new LinkedHashSet();

  /**
   * @return the names of the driver's jars, in the order they were added
   */
  public HashSet getJars() {
    return jars;
  }

  /**
   * Adds a jar of the driver.
   */
  public void addJar(String jar) {
    jars.add(jar);
  }

  public Object clone() {
    DriverInfo cloning = new DriverInfo();
    cloning.driverName = driverName;
    cloning.driverClassName = driverClassName;
    cloning.warnings = warnings;
    cloning.jars = (HashSet) jars.clone();
    return cloning;
  }

}
