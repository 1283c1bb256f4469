/*
 * Carries one relationship mapping change from JarRequestHandler to JarEventHandler: either a
 * foreign-key column rename or a many-to-many help table and help column rename, told apart by
 * type. Each constructor fills only the fields of its kind, so the getters for the other kind
 * return null.
 */
package com.sap.engine.webadmin.handler.deploy.ear.jar;

import com.sap.engine.webadmin.control.Event;

/**
 * This class is thrown when table and column
 * name mapping for module (ejb jar) level
 * relationship is used
 */
public class JarTableRelationshipEvent implements Event {

  /**
   * Type codes shared with JarRequestHandler and the switch in JarEventHandler.
   */
  public static final int SET_NON_MULTIPLE = 0;
  public static final int SET_MULTIPLE = 1;

  private int type;
  private String helpTableName;
  private String cName;
  private String previouscName;
  private String previousHelpCName;
  private String helpCName;
  /**
   * Kept as a string; JarEventHandler parses it to an int.
   */
  private String relationId;

  //used for non multiple relationship
  public JarTableRelationshipEvent(int type, String cName,
                                   String previouscName,
                                   String relationId) {
    // Used with SET_NON_MULTIPLE; the help-table fields stay null.
    this.type = type;
    this.cName = cName;
    this.previouscName = previouscName;
    this.relationId = relationId;
  }

  //used for multiple relationship
  public JarTableRelationshipEvent(int type, String helpTableName,
                                   String helpCName, String previousHelpCName,
                                   String relationId) {
    // Used with SET_MULTIPLE; the foreign-key column fields stay null.
    this.type = type;
    this.helpTableName = helpTableName;
    this.helpCName = helpCName;
    this.previousHelpCName = previousHelpCName;
    this.relationId = relationId;
  }

  public String getEventHandlerMapping() {
    return "com.sap.engine.webadmin.handler.deploy.ear.jar.JarEventHandler";
  }

  public int getType() {
    return type;
  }

  public String getHelpTableName() {
    return helpTableName;
  }

  public String getCName() {
    return cName;
  }

  public String getPreviousCName() {
    return previouscName;
  }

  public String getHelpCName() {
    return helpCName;
  }

  public String getPreviousHelpCName() {
    return previousHelpCName;
  }

  public String getRelationId() {
    return relationId;
  }

}
