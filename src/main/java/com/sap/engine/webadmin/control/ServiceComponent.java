/*
 * Holds the mapping data of one service: key and class-name pairs for its runtime view, request
 * and event handlers, plus a collection of dependent services that RequestProcessor and
 * ViewController walk recursively when building their lookup tables.
 */
package com.sap.engine.webadmin.control;

import java.util.Collection;

public class ServiceComponent extends Component {

  private String rviewKey;
  private String rviewClass;
  private String rrequestKey;
  private String rrequestClass;
  private String reventKey;
  private String reventClass;
  /**
   * The controllers cast each element to ServiceComponent while recursing, so the collection must
   * hold only ServiceComponent instances.
   */
  private Collection dependent;

  /**
   * Every service component starts with Component type 1.
   */
  public ServiceComponent() {
    super.setType(1);
  }

  public String getRuntimeViewKey() {
    return rviewKey;
  }

  public void setRuntimeViewKey(String rviewKey) {
    this.rviewKey = rviewKey;
  }

  public String getRuntimeViewClass() {
    return rviewClass;
  }

  public void setRuntimeViewClass(String rviewClass) {
    this.rviewClass = rviewClass;
  }

  public String getRuntimeRequestKey() {
    return rrequestKey;
  }

  public void setRuntimeRequestKey(String rrequestKey) {
    this.rrequestKey = rrequestKey;
  }

  public String getRuntimeRequestClass() {
    return rrequestClass;
  }

  public void setRuntimeRequestClass(String rrequestClass) {
    this.rrequestClass = rrequestClass;
  }

  public String getRuntimeEventKey() {
    return reventKey;
  }

  public void setRuntimeEventKey(String reventKey) {
    this.reventKey = reventKey;
  }

  public String getRuntimeEventClass() {
    return reventClass;
  }

  public void setRuntimeEventClass(String reventClass) {
    this.reventClass = reventClass;
  }

  public Collection getDependents() {
    return dependent;
  }

  public void setDependents(Collection dependent) {
    this.dependent = dependent;
  }
}
