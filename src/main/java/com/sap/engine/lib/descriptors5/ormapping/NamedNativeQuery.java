package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A named SQL query, with the class or result set mapping of its results and its hints.
 */
public class NamedNativeQuery implements Serializable, Cloneable, IdenticObject {

  private String name;

  public void setName(String value) {
    this.name = value;
  }

  public String getName() {
    return name;
  }

  private String resultClass;

  public void setResultClass(String value) {
    this.resultClass = value;
  }

  public String getResultClass() {
    return resultClass;
  }

  private String resultSetMapping;

  public void setResultSetMapping(String value) {
    this.resultSetMapping = value;
  }

  public String getResultSetMapping() {
    return resultSetMapping;
  }

  private String query;

  public void setQuery(String value) {
    this.query = value;
  }

  public String getQuery() {
    return query;
  }

  private ArrayList hint = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setHint(QueryHint[] value) {
    hint.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) hint.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public QueryHint[] getHint() {
    QueryHint[] result = new QueryHint[hint.size()];
    hint.toArray(result);
    return result;
  }

  /**
   * Equal when every field matches; lists are compared element by element in order.
   */
  public boolean equals(Object object) {
    if (!(object instanceof NamedNativeQuery)) return false;
    NamedNativeQuery typed = (NamedNativeQuery) object;
    if (name != null) {
      if (!name.equals(typed.name)) return false;
    } else if (typed.name != null) return false;
    if (resultClass != null) {
      if (!resultClass.equals(typed.resultClass)) return false;
    } else if (typed.resultClass != null) return false;
    if (resultSetMapping != null) {
      if (!resultSetMapping.equals(typed.resultSetMapping)) return false;
    } else if (typed.resultSetMapping != null) return false;
    if (query != null) {
      if (!query.equals(typed.query)) return false;
    } else if (typed.query != null) return false;
    if (!java.util.Arrays.equals(getHint(), typed.getHint())) return false;
    return true;
  }

  /**
   * Sum of the field hashes, a null field adding 0.
   */
  public int hashCode() {
    int result = 0;
    if (name != null) result += name.hashCode();
    if (resultClass != null) result += resultClass.hashCode();
    if (resultSetMapping != null) result += resultSetMapping.hashCode();
    if (query != null) result += query.hashCode();
    for (int i = 0; i < hint.size(); i++) result += hint.get(i).hashCode();
    return result;
  }

  /**
   * The identity hash of this object as text.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
