/*
 * Stand-in for the outside static-check tool's structure tree (not in the tree): the tag and named
 * parameters of a node of a StructureTree. Only the members the J2EE checks call.
 */
package com.sap.tc.jtools.util.structures;

import java.util.LinkedHashMap;
import java.util.Map;

public class Header implements Cloneable, java.io.Serializable {

  private String tag;
  private Map<String, String> parameters = new LinkedHashMap<String, String>();

  public Header(String tag) {
    this.tag = tag;
  }

  public String getTag() {
    return tag;
  }

  public void setParameter(String name, String value) {
    parameters.put(name, value);
  }

  public String getParameter(String name) {
    return parameters.get(name);
  }

  public Map<String, String> getParameters() {
    return parameters;
  }

  public Header copy() {
    Header h = new Header(tag);
    h.parameters.putAll(parameters);
    return h;
  }
}
