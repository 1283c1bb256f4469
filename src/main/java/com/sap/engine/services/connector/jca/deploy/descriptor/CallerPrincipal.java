package com.sap.engine.services.connector.jca.deploy.descriptor;


import java.io.Serializable;
import java.util.HashSet;
import java.util.Vector;

/**
 * The callers of a resource adapter that an identity subject maps to one resource principal: the
 * names of users and of groups (of the server's user store) given in the additional connector
 * descriptor; with the warnings found while reading them.
 */
public class CallerPrincipal implements Serializable {

  private static final long serialVersionUID = 1L;

  private HashSet userNames = new HashSet();

  private HashSet groups = new HashSet();

  private Vector warnings;

  public CallerPrincipal() {
  }

  public HashSet getUserNames() {
    return userNames;
  }

  public void setUserNames(HashSet userNames) {
    this.userNames = userNames;
  }

  public HashSet getGroups() {
    return groups;
  }

  public void setGroups(HashSet groups) {
    this.groups = groups;
  }

  public Vector getWarnings() {
    return warnings;
  }

  public void setWarnings(Vector warnings) {
    this.warnings = warnings;
  }

  /**
   * Adds a user name to the callers.
   */
  public void addUserName(String userName) {
    userNames.add(userName);
  }

  /**
   * Adds a group to the callers.
   */
  public void addGroup(String group) {
    groups.add(group);
  }

  /**
   * Removes a user name from the callers.
   */
  public void removeUserName(String userName) {
    userNames.remove(userName);
  }

  /**
   * Removes a group from the callers.
   */
  public void removeGroup(String group) {
    groups.remove(group);
  }

}
