/*
 * Maps one entity bean persistent field to a database column with a key role (none, primary or
 * foreign) and, for foreign keys, the referenced bean's name. It can be built from plain names,
 * from a reflected Field, or from an existing PersistentField; in the last case the column and key
 * come from that field's database map, and both source objects are kept in cmpInfo and cmpMap.
 * getUpdated turns the current column and key back into a new PersistentField, reusing the column
 * type held in cmpMap. clone copies every member deeply, equals compares all members, and hashCode
 * uses only column and key.
 */
package com.sap.engine.deploy.ejb.descriptors.dbstorage;

import com.sap.engine.deploy.exceptions.BaseIllegalArgumentException;
import com.sap.engine.services.deploy.ear.common.EqualUtils;
import com.sap.engine.services.deploy.ear.common.FieldEntry;
import com.sap.engine.services.ejb.deploy.descriptors.EntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentField;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.RPersistentFieldMap;

import java.io.Serializable;
import java.lang.reflect.Field;

import javax.naming.Name;

public class FieldColumnMap implements Serializable, Cloneable{

  final static long serialVersionUID = -6790430905453405238L;

  /**
   * Allowed values of key; the constructors that take a key argument reject anything outside 0 to
   * 2.
   */
  public static final int NO_KEY = 0;
  public static final int PRIMARY_KEY = 1;
  public static final int FOREIGN_KEY = 2;

  /**
   * Source column map from the PersistentField constructor or setCmpMap; getUpdated reads its
   * column type, and it stays null for instances built from names or Fields.
   */
  private com.sap.engine.services.ejb.deploy.descriptors.rmap.RPersistentFieldMap
      cmpMap = null;
  private com.sap.engine.services.ejb.deploy.descriptors.PersistentField
      cmpInfo = null;
  /**
   * No constructor fills this; only setForeignKeyEJBName does.
   */
  private Name foreignKeyEJBName = null;
  private FieldEntry field = null;
  private String column = "";
  private int key = 0;

  /**
   * Leaves field null, column empty and key NO_KEY.
   */
  public FieldColumnMap(EntityDescriptor dd){
  }

  public FieldColumnMap(String  _field,
                        String  _table,
                        String  _column,
                        int  _key){
    this.field = new FieldEntry();
    field.setName(_field);
    this.column = _column;
    this.key = _key;
    // The key is stored before the check, so key 3 reaches the throw with "3" as the message
    // argument and construction aborts.
    if (key < 0 || key > 2) { throw new BaseIllegalArgumentException("xml_ejb_4058", new Object[] {String.valueOf(key)});
    }
  }
  public FieldColumnMap(String  _field,
                        String  _column,
                        int  _key){
    this.field = new FieldEntry();
    field.setName(_field);
    this.column = _column;
    this.key = _key;
    if (key < 0 || key > 2) {
    throw new BaseIllegalArgumentException("xml_ejb_4058", new Object[] {String.valueOf(key)});
    }
  }
  public FieldColumnMap(String  _field,
                        String  _table,
                        String  _column,
                        int  _key,
                        EntityDescriptor dd){
    this.field = new FieldEntry();
    field.setName(_field);
    this.column = _column;
    this.key = _key;
    if (key < 0 || key > 2) { throw new BaseIllegalArgumentException("xml_ejb_4058", new Object[] {String.valueOf(key)});
    }
  }

  public FieldColumnMap(Field   _field,
                        String  _table,
                        String  _column,
                        int  _key,
                        EntityDescriptor dd){
    // The name comes from the reflected field itself rather than from a string.
    this.field = new FieldEntry(_field);
    this.column = _column;
    this.key = _key;
    if (key < 0 || key > 2) { throw new BaseIllegalArgumentException("xml_ejb_4058", new Object[] {String.valueOf(key)});
    }
  }

  /**
   * Column and key are read from the field's database map, so getFieldDBMap must not return null;
   * the key is taken as given, without the 0 to 2 check.
   */
  public FieldColumnMap(PersistentField cmpInfo) {
    this.cmpInfo = cmpInfo;
    this.cmpMap = cmpInfo.getFieldDBMap();
    this.column = cmpMap.getColumnName();
    this.key = cmpMap.getKey();
    field = new FieldEntry();
    field.setName(cmpInfo.getFieldName());
  }

  public Field getField(){
    return field.getField();
  }

  public FieldEntry getFieldEntry(){
    return field;
  }

  public void setField(Field field){
    // Creates the entry on demand so a map made with the descriptor-only constructor can still
    // receive a field.
    if (this.field == null) this.field = new FieldEntry();
    this.field.setField(field);
  }

  public String getColumn(){
    return column;
  }

  public void setColumn(String column){
    this.column = column;
  }

  public String getTable(){
    return null;
  }

  public String getName(){
    // Returns null rather than failing when no field was ever set, as after the descriptor-only
    // constructor.
    if (field == null) return null;
    return field.getName();
  }

  public void setTable(String table){
  }

  public int getKey(){
    return key;
  }

  /**
   * Any int is stored; for values other than 1 and 2 both isPrimaryKey and isForeignKey return
   * false.
   */
  public void setKey(int key){
    this.key = key;
  }

  public boolean isPrimaryKey(){
    return (key == PRIMARY_KEY);
  }

  public boolean isForeignKey(){
    return (key == FOREIGN_KEY);
  }

  public Name getForeignKeyEJBName(){
    return this.foreignKeyEJBName;
  }

  public void setForeignKeyEJBName(Name name){
    this.foreignKeyEJBName = name;
  }

  /**
   * Builds a new PersistentField from the current column and key, keeping the column type of
   * cmpMap when there is one; cmpInfo and cmpMap are not changed.
   */
  public PersistentField getUpdated() {
    com.sap.engine.services.ejb.deploy.descriptors.rmap.RPersistentFieldMap
      _map = new com.sap.engine.services.ejb.deploy.descriptors.rmap.RPersistentFieldMap();
    _map.setColumnName(this.column);
    _map.setKey(this.key);
    // Type 0 is used when no source map exists.
    _map.setColumnType(cmpMap == null ? 0 : cmpMap.getColumnType());
    com.sap.engine.services.ejb.deploy.descriptors.PersistentField
        pf = new com.sap.engine.services.ejb.deploy.descriptors.PersistentField();
    // field must be set here, either by a name or Field constructor, setField or the
    // PersistentField constructor.
    pf.setFieldName(this.field.getName());
    pf.setFieldDBMap(_map);
    return pf;
  }

  public RPersistentFieldMap getCmpMap() {
    return cmpMap;
  }

  public void setCmpMap(RPersistentFieldMap cmpMap) {
    this.cmpMap = cmpMap;
  }

  public PersistentField getCmpInfo() {
    return cmpInfo;
  }

  public void setCmpInfo(PersistentField cmpInfo) {
    this.cmpInfo = cmpInfo;
  }

  public void setField(FieldEntry field) {
    this.field = field;
  }

  public Object clone() {
    // every field is copied below, so the empty constructor is enough
    FieldColumnMap clone = new FieldColumnMap((EntityDescriptor) null);
    clone.setKey(key);
    clone.setField( field == null ? null : (FieldEntry)field.clone());
    clone.setForeignKeyEJBName(foreignKeyEJBName == null ? null : (Name)foreignKeyEJBName.clone());
    // A fresh String copy is made.
    clone.setColumn(column == null ? null : new String(this.column));
    clone.setCmpInfo(this.cmpInfo == null ? null : (PersistentField)this.cmpInfo.clone());
    clone.setCmpMap(this.cmpMap == null ? null : (RPersistentFieldMap)this.cmpMap.clone());
    return clone;
  }

  public boolean equals(Object obj) {
    if (obj == this) return true;
    if (obj == null || !(obj instanceof FieldColumnMap)) return false;
    FieldColumnMap fcm = (FieldColumnMap) obj;
    // Null-safe comparison of the field entries: two null entries match, a null and a non-null do
    // not.
    if (field != null) {
      if (!field.equals(fcm.field)) {
        return false;
      }
    } else if (fcm.field != null) {
      return false;
    }
    // The source descriptors must match too, so two maps with equal column and key but different
    // cmpInfo are unequal; hashCode still agrees because it uses only column and key.
    if (!EqualUtils.equalObjects(cmpInfo, fcm.getCmpInfo())) return false;
    if (!EqualUtils.equalObjects(cmpMap, fcm.getCmpMap())) return false;
    // column may be null; the constructors given a null column leave it null.
    return (EqualUtils.equalObjects(this.column, fcm.column) && this.key == fcm.key
      && equals(this.foreignKeyEJBName, fcm.foreignKeyEJBName));
  }

  /**
   * Null-safe name comparison: two nulls are equal, one null is not.
   */
  private boolean equals(Name n1, Name n2) {
    if (n1 == null && n2 == null) return true;
    if (n1 == null || n2 == null) return false;
    return n1.equals(n2);
  }

  /**
   * Compares reflected fields by name and type name only, so two fields called id of type int in
   * different classes count as equal; null matches only null.
   */
  public boolean equals(Field field1, Field field2) {
    if (field1 == null && field2 == null) return true;
    if (field1 == null || field2 == null) return false;
    return (field1.getName().equals(field2.getName())
      && field1.getType().getName().equals(field2.getType().getName()));
  }

  /**
   * Hashes the column and key, so equal instances have equal hash codes.
   */
  public int hashCode() {
    return ((column == null) ? 0 : column.hashCode()) * 31 + key;
  }

}
