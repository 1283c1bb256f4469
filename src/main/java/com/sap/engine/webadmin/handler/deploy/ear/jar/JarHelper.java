package com.sap.engine.webadmin.handler.deploy.ear.jar;

import com.sap.engine.services.ejb.deploy.descriptors.AbstractSchema;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentField;
import com.sap.engine.services.ejb.deploy.descriptors.RelationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.RelationField;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.RPersistentFieldMap;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.RRelationFieldMap;

import java.sql.JDBCType;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Helpers of the ejb-jar mapping pages: the selection kept between requests, the beans and fields
 * of the abstract schema looked up by name, and the names the pages show for keys, multiplicities
 * and SQL types.
 */
public class JarHelper {

  /**
   * The request parameter of that name, which is then kept in the session under the same name;
   * without the parameter, the value kept in the session (or null).
   */
  public static String checkInSession(HttpServletRequest request, String name) {
    HttpSession session = request.getSession(true);
    String value = request.getParameter(name);
    if (value != null) {
      session.setAttribute(name, value);
      return value;
    }
    return (String) session.getAttribute(name);
  }

  /**
   * The bean names of the descriptors, in their order.
   */
  public static String[] getEJBNames(CMPEntityDescriptor[] descriptors) {
    if (descriptors == null) {
      return new String[0];
    }
    String[] names = new String[descriptors.length];
    for (int i = 0; i < descriptors.length; i++) {
      names[i] = descriptors[i].getEjbName();
    }
    return names;
  }

  /**
   * The descriptor of the bean of that name, or null.
   */
  public static CMPEntityDescriptor findDescriptor(CMPEntityDescriptor[] descriptors, String ejbName) {
    for (int i = 0; descriptors != null && i < descriptors.length; i++) {
      if (descriptors[i].getEjbName().equals(ejbName)) {
        return descriptors[i];
      }
    }
    return null;
  }

  /**
   * The field of that name, or null.
   */
  public static PersistentField findPField(PersistentField[] fields, String fieldName) {
    for (int i = 0; fields != null && i < fields.length; i++) {
      if (fields[i].getFieldName().equals(fieldName)) {
        return fields[i];
      }
    }
    return null;
  }

  /**
   * The database mapping of the field of that name, or null.
   */
  public static RPersistentFieldMap findRPersistentMap(PersistentField[] fields, String fieldName) {
    PersistentField field = findPField(fields, fieldName);
    return (field == null) ? null : field.getFieldDBMap();
  }

  /**
   * The relation field of that name, or null.
   */
  public static RelationField findRelationField(RelationField[] fields, String fieldName) {
    return (RelationField) findPField(fields, fieldName);
  }

  /**
   * The names of the relation fields, in their order.
   */
  public static String[] getRelationFieldNames(RelationField[] fields) {
    if (fields == null) {
      return new String[0];
    }
    String[] names = new String[fields.length];
    for (int i = 0; i < fields.length; i++) {
      names[i] = fields[i].getFieldName();
    }
    return names;
  }

  /**
   * The database mapping of the relation field of that name: that of the bean's own side of its
   * relation; null when the bean has no such field or the schema no such relation.
   */
  public static RRelationFieldMap findRMap(RelationField[] fields, String fieldName, int relationId,
                                           AbstractSchema as, int ejbId) {
    if (findRelationField(fields, fieldName) == null) {
      return null;
    }
    RelationDescriptor relation = as.getRelDescriptor(relationId);
    if (relation == null || relation.getMySideRelationDescriptor(ejbId) == null) {
      return null;
    }
    return relation.getMySideRelationDescriptor(ejbId).getFieldDBMap();
  }

  /**
   * The name the pages show for a key mapping: "PrimaryKey", "ForeignKey", "UniqueKey", or "" for
   * none.
   */
  public static String keyMapping(int key) {
    switch (key) {
      case RPersistentFieldMap.PRIMARY_KEY: return "PrimaryKey";
      case RPersistentFieldMap.FOREIGN_KEY: return "ForeignKey";
      case RPersistentFieldMap.UNIQUE_KEY: return "UniqueKey";
      default: return "";
    }
  }

  /**
   * The name of a relation's multiplicity: "ONE_TO_ONE", "ONE_TO_MANY", "MANY_TO_ONE" or
   * "MANY_TO_MANY"; "" for another value.
   */
  public static String getMultiplicity(int multiplicity) {
    switch (multiplicity) {
      case RelationDescriptor.ONE_TO_ONE: return "ONE_TO_ONE";
      case RelationDescriptor.ONE_TO_MANY: return "ONE_TO_MANY";
      case RelationDescriptor.MANY_TO_ONE: return "MANY_TO_ONE";
      case RelationDescriptor.MANY_TO_MANY: return "MANY_TO_MANY";
      default: return "";
    }
  }

  /**
   * The name of a java.sql.Types value, e.g. "VARCHAR"; the number itself for an unknown one.
   */
  public static String getJdbcTypeName(int type) {
    try {
      return JDBCType.valueOf(type).getName();
    } catch (IllegalArgumentException e) {
      return String.valueOf(type);
    }
  }

  /**
   * The names of java.sql.Types values, one for each.
   */
  public static String[] getTypes(int[] types) {
    if (types == null) {
      return new String[0];
    }
    String[] names = new String[types.length];
    for (int i = 0; i < types.length; i++) {
      names[i] = getJdbcTypeName(types[i]);
    }
    return names;
  }

  /**
   * The column names of a dependent value split into one column per value field: the names of
   * the fields, in a new array.
   */
  public static String[] putValues(String[] valueFieldNames) {
    if (valueFieldNames == null) {
      return new String[0];
    }
    return valueFieldNames.clone();
  }
}
