package com.sap.engine.services.httpserver.lib;

import com.sap.engine.services.httpserver.lib.util.MessageBytes;

/**
 * What the path of a request maps to: the alias it falls under (its name, and for an alias of
 * the HTTP provider the directory it stands for), the zone given after the zone separator and
 * whether the alias was named exactly with it, and within a web application the servlet and its
 * path.
 */
public class RequestPathMappings {
  private MessageBytes aliasName = null;
  private MessageBytes aliasValue = null;
  private String zoneName = null;
  private boolean zoneExactAlias = false;
  private MessageBytes servletName = null;
  private String servletPath = null;

  public MessageBytes getAliasName() {
    return aliasName;
  }

  public void setAliasName(MessageBytes aliasName) {
    this.aliasName = aliasName;
  }

  public MessageBytes getAliasValue() {
    return aliasValue;
  }

  public void setAliasValue(MessageBytes aliasValue) {
    this.aliasValue = aliasValue;
  }

  public String getZoneName() {
    return zoneName;
  }

  public void setZoneName(String zoneName) {
    this.zoneName = zoneName;
  }

  public boolean isZoneExactAlias() {
    return zoneExactAlias;
  }

  public void setZoneExactAlias(boolean zoneExactAlias) {
    this.zoneExactAlias = zoneExactAlias;
  }

  public MessageBytes getServletName() {
    return servletName;
  }

  public void setServletName(MessageBytes servletName) {
    this.servletName = servletName;
  }

  public String getServletPath() {
    return servletPath;
  }

  public void setServletPath(String servletPath) {
    this.servletPath = servletPath;
  }
}
