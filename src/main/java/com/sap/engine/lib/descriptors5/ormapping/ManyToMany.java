/*
 * Holds eight optional settings as a plain bean: five strings plus a MapKey, a JoinTable and a
 * CascadeType. Setters store each argument as given, getters return it unchanged, and null means
 * unset. Equality and hashing are value-based over all eight fields, so two instances built from
 * the same values compare equal and hash alike, while get__ID gives a per-instance identity string
 * instead.
 */
package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class ManyToMany implements Serializable, Cloneable, IdenticObject {

  private String name;
  private String targetEntity;
  private String fetch;
  private String mappedBy;
  private String orderBy;
  private MapKey mapKey;
  private JoinTable joinTable;
  private CascadeType cascade;

  public void setName(String value) {
    this.name = value;
  }

  public String getName() {
    return name;
  }

  public void setTargetEntity(String value) {
    this.targetEntity = value;
  }

  public String getTargetEntity() {
    return targetEntity;
  }

  public void setFetch(String value) {
    this.fetch = value;
  }

  public String getFetch() {
    return fetch;
  }

  public void setMappedBy(String value) {
    this.mappedBy = value;
  }

  public String getMappedBy() {
    return mappedBy;
  }

  public void setOrderBy(String value) {
    this.orderBy = value;
  }

  public String getOrderBy() {
    return orderBy;
  }

  public void setMapKey(MapKey value) {
    this.mapKey = value;
  }

  public MapKey getMapKey() {
    return mapKey;
  }

  public void setJoinTable(JoinTable value) {
    this.joinTable = value;
  }

  public JoinTable getJoinTable() {
    return joinTable;
  }

  public void setCascade(CascadeType value) {
    this.cascade = value;
  }

  public CascadeType getCascade() {
    return cascade;
  }

  /**
   * Compares field by field in declaration order and stops at the first difference. A field
   * matches when both sides are null or when equals holds, so a null on one side and a value on
   * the other fails. Because the check uses instanceof, a subclass instance can compare equal to a
   * ManyToMany.
   */
  public boolean equals(Object other) {
    if(other == null) return false;
    if(!(other instanceof ManyToMany)) return false;
    ManyToMany obj = (ManyToMany) other;
    if(this.name != null) {
      if(obj.name == null) return false;
      if(!this.name.equals(obj.name)) return false;
    }
    else if(obj.name != null) return false;
    if(this.targetEntity != null) {
      if(obj.targetEntity == null) return false;
      if(!this.targetEntity.equals(obj.targetEntity)) return false;
    }
    else if(obj.targetEntity != null) return false;
    if(this.fetch != null) {
      if(obj.fetch == null) return false;
      if(!this.fetch.equals(obj.fetch)) return false;
    }
    else if(obj.fetch != null) return false;
    if(this.mappedBy != null) {
      if(obj.mappedBy == null) return false;
      if(!this.mappedBy.equals(obj.mappedBy)) return false;
    }
    else if(obj.mappedBy != null) return false;
    if(this.orderBy != null) {
      if(obj.orderBy == null) return false;
      if(!this.orderBy.equals(obj.orderBy)) return false;
    }
    else if(obj.orderBy != null) return false;
    if(this.mapKey != null) {
      if(obj.mapKey == null) return false;
      if(!this.mapKey.equals(obj.mapKey)) return false;
    }
    else if(obj.mapKey != null) return false;
    if(this.joinTable != null) {
      if(obj.joinTable == null) return false;
      if(!this.joinTable.equals(obj.joinTable)) return false;
    }
    else if(obj.joinTable != null) return false;
    if(this.cascade != null) {
      if(obj.cascade == null) return false;
      if(!this.cascade.equals(obj.cascade)) return false;
    }
    else if(obj.cascade != null) return false;
    return true;
  }

  /**
   * Adds the hash of each non-null field, letting int overflow wrap, and null fields add nothing.
   * The sum ignores which field holds a value, so name "a" with fetch "b" hashes like name "b"
   * with fetch "a" (97 + 98 = 195), and equals still tells them apart.
   */
  public int hashCode() {
    int result = 0;
    if(this.name != null) result += this.name.hashCode();
    if(this.targetEntity != null) result += this.targetEntity.hashCode();
    if(this.fetch != null) result += this.fetch.hashCode();
    if(this.mappedBy != null) result += this.mappedBy.hashCode();
    if(this.orderBy != null) result += this.orderBy.hashCode();
    if(this.mapKey != null) result += this.mapKey.hashCode();
    if(this.joinTable != null) result += this.joinTable.hashCode();
    if(this.cascade != null) result += this.cascade.hashCode();
    return result;
  }

  /**
   * Uses Object's identity hash rather than the value-based hashCode above, so two equal instances
   * can still report different IDs.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }

}
