/*
 * Carries one table or column name change for a persistent field of an entity bean from
 * JarRequestHandler to JarEventHandler, which sets the bean's table name and, if one is given, the
 * field's column.
 */
package com.sap.engine.webadmin.handler.deploy.ear.jar;

import com.sap.engine.webadmin.control.Event;

/**
 * This event is thrown after doing table/column
 * name mapping for persistent fields per module.
 * Is a piece of the deployment procedure
 */
public class JarPFieldsMappingEvent implements Event {

  public static final int SET = 0;

  private int type;
  private String tableName;
  /**
   * May be null when the request has no column parameter; the handler then keeps the existing
   * column mapping.
   */
  private String columnName;
  private String ejbName;
  private String pfieldName;

  public JarPFieldsMappingEvent(int type, String tableName, String columnName,
                                String ejbName, String pfieldName) {
    this.type = type;
    this.tableName = tableName;
    this.columnName = columnName;
    this.ejbName = ejbName;
    this.pfieldName = pfieldName;
  }

  public String getEventHandlerMapping() {
    return "com.sap.engine.webadmin.handler.deploy.ear.jar.JarEventHandler";
  }

  public int getType() {
    return type;
  }

  public String getTableName() {
    return tableName;
  }

  public String getColumnName() {
    return columnName;
  }

  public String getEjbName() {
    return ejbName;
  }

  public String getPFieldName() {
    return pfieldName;
  }

}
