/*
 * Turns an ejb-jar admin request into an event by reading the "actions" parameter plus the form
 * fields and session attributes each action needs. parseRequest selects one of four builders, and
 * the dependent-value and relationship builders also translate the action string into a numeric
 * type code that JarEventHandler switches on. A builder returns null when a required value is
 * missing or blank, and parseRequest returns null for an absent or unknown action, so no event is
 * produced in those cases. Field and bean names come from the session attributes
 * "current.persistent.field.name" and "current.persistent.ejb.name", which earlier pages must have
 * set.
 */
package com.sap.engine.webadmin.handler.deploy.ear.jar;

import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.RequestHandlerBase;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Dispatches ejb-jar admin requests.
 * Contains all actions that can be done
 * to ejb-jar beans admin
 */
public class JarRequestHandler extends RequestHandlerBase {

  public static final String ACTIONS = "actions";

  public Event parseRequest(HttpServletRequest request) {
    String action = request.getParameter(ACTIONS);
    if (isValid(action)) {
      if (action.equals("persistent.dbprops.set")) {                           //DB mapping properties for deployment
        return getDBPropsEvent(request);
      } else if (action.equals("persistent.mapping.set")) {                    //new table/column name
        return getPFieldsMappingEvent(request);
      } else if (action.equals("dvalue.mapping.set") ||
                 action.equals("dvalue.mapping.change") ||
                 action.equals("persistent.mapping.separate.set")) {           //pf separating
        return getDValueMappingEvent(request, action);
      } else if (action.equals("jar.not.multiple.rel.set") ||                  //column mapping for relation
                 action.equals("jar.multiple.rels.set")) {                     //table mapping for relation
        return getTableRelationshipEvent(request, action);
      }
    }
    return null;
  }

  /**
   * Returns 0, 1 or 2 for the three dependent-value actions and -1 for anything else; these codes
   * must match the cases in JarEventHandler.processDValueMappingEvent.
   */
  private int resolveDValueMappingEvent(String action) {
    int type = -1;
    if (action.equals("dvalue.mapping.set")) {                        //column of a dependent value field
      type = 0;
    } else if (action.equals("dvalue.mapping.change")) {              //whole dependent value in one column
      type = 1;
    } else if (action.equals("persistent.mapping.separate.set")) {    //dependent value fields in separate columns
      type = 2;
    }
    return type;
  }

  /**
   * Returns -1 for an unknown action, which getTableRelationshipEvent turns into null.
   */
  private int resolveTableRelationshipEvent(String action) {
    int type = -1;
    if (action.equals("jar.not.multiple.rel.set")) {
      type = JarTableRelationshipEvent.SET_NON_MULTIPLE;
    } else if (action.equals("jar.multiple.rels.set")) {
      type = JarTableRelationshipEvent.SET_MULTIPLE;
    }
    return type;
  }


  /**
   * Both the data source name and the vendor name are required; if either is blank, no event is
   * built.
   */
  private Event getDBPropsEvent(HttpServletRequest request) {
    String dsName = request.getParameter("dsName");
    if (!isValid(dsName)) return null;
    String dbVendor = request.getParameter("dbVendor");
    if (!isValid(dbVendor)) return null;
    return new JarDBPropsEvent(JarDBPropsEvent.SET, dsName, dbVendor);
  }

  /**
   * Only the table name is required; the column name may be absent and is passed on as null.
   */
  private Event getPFieldsMappingEvent(HttpServletRequest request) {
    HttpSession session = request.getSession(true);
    String tableName = request.getParameter("persistent.data.table.name");
    if (!isValid(tableName)) return null;
    String columnName = request.getParameter("persistent.data.column.name");
    String pfieldName = (String) session.getAttribute("current.persistent.field.name");
    String ejbName = (String) session.getAttribute("current.persistent.ejb.name");
    return new JarPFieldsMappingEvent(JarPFieldsMappingEvent.SET, tableName,
                                      columnName, ejbName, pfieldName);
  }

  private Event getDValueMappingEvent(HttpServletRequest request, String action) {
    HttpSession session = request.getSession(true);
    int type = resolveDValueMappingEvent(action);
    if (type == -1) return null;
    // Type 0 needs a non-blank column name plus the dependent field name from "fname"; type 1
    // needs only the column name; type 2 needs nothing from the form, since the handler derives
    // the split columns from the value's fields.
    if (type == 0) {
      String dcName = request.getParameter("dcName");
      if (!isValid(dcName)) return null;
      String pfieldName = (String) session.getAttribute("current.persistent.field.name");
      String dfieldName = request.getParameter("fname");
      String dcType = request.getParameter("dcType");
      return new DValueMappingEvent(type, dcName, pfieldName, dcType, dfieldName);
    } else if (type == 1) {
      String dcName = request.getParameter("dcName");
      if (!isValid(dcName)) return null;
      String pfieldName = (String) session.getAttribute("current.persistent.field.name");
      String dcType = request.getParameter("dcType");
      return new DValueMappingEvent(type, dcName, pfieldName, dcType);
    } else if (type == 2) {
      String pfieldName = (String) session.getAttribute("current.persistent.field.name");
      return new DValueMappingEvent(type, pfieldName);
    }
    return null;
  }

  private Event getTableRelationshipEvent(HttpServletRequest request, String action) {
    int type = resolveTableRelationshipEvent(action);
    if (type == -1) {
      return null;
    } else if (type == JarTableRelationshipEvent.SET_NON_MULTIPLE) {
      // The previous column name is optional; when it is missing, no existing column matches and
      // the handler renames nothing.
      String cName = request.getParameter("columnName");
      if (!isValid(cName)) return null;
      String prevCName = request.getParameter("prevColumnName");
      String relationId = request.getParameter("relation.id");
      if (!isValid(relationId)) return null;
      return new JarTableRelationshipEvent(type, cName, prevCName, relationId);
    } else if (type == JarTableRelationshipEvent.SET_MULTIPLE) {
      // The help table name is required, while the help column and its previous name may be blank,
      // in which case the handler only sets the help table.
      String helpTable = request.getParameter("helpTableName");
      if (!isValid(helpTable)) return null;
      String helpCName = request.getParameter("helpColumnName");
      String prevHCName = request.getParameter("prevHCname");
      String relationId = request.getParameter("relation.id");
      if (!isValid(relationId)) return null;
      return new JarTableRelationshipEvent(type, helpTable, helpCName, prevHCName, relationId);
    }
    return null;
  }

  /**
   * Same blank test as in JarEventHandler: null or whitespace-only strings are invalid.
   */
  private boolean isValid(String checked) {
    if (checked != null && !checked.trim().equals("")) return true;
    return false;
  }

}
