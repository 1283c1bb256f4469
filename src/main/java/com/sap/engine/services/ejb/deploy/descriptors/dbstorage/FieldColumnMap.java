/*
 * Maps one persistent bean field to a database column and marks it as no key, primary key or
 * foreign key, optionally carrying the PersistentField and column map it was built from. Instances
 * come from the raw constructors or from a PersistentField, are edited through the setters, and
 * getUpdated turns the current column and key back into a fresh PersistentField. The table
 * arguments of the constructors are not stored: getTable answers null and setTable keeps nothing.
 * clone and equals cover every stored field, while hashCode uses only column and key.
 */
package com.sap.engine.services.ejb.deploy.descriptors.dbstorage;

import com.sap.engine.services.deploy.ear.common.EqualUtils;
import com.sap.engine.services.deploy.ear.common.FieldEntry;
import com.sap.engine.services.ejb.deploy.descriptors.EntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentField;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.RPersistentFieldMap;
import com.sap.engine.services.ejb.exceptions.BaseIllegalArgumentException;

import java.io.Serializable;
import java.lang.reflect.Field;

import javax.naming.Name;

public class FieldColumnMap implements Serializable, Cloneable {
	
	public static final int NO_KEY = 0;
	public static final int PRIMARY_KEY = 1;
	public static final int FOREIGN_KEY = 2;
	
	private RPersistentFieldMap cmpMap = null;
	private PersistentField cmpInfo = null;
	private Name foreignKeyEJBName = null;
	private FieldEntry field = null;
	private String column = "";
	private int key = NO_KEY;
	
  /**
   * Leaves field null, so getName answers null until setField is called; clone uses this
   * constructor as its empty starting point.
   */
  public FieldColumnMap(EntityDescriptor dd) { 	
  }

  public FieldColumnMap(String _field, String _table, String _column, int _key) {
  	  field = new FieldEntry();
  	  field.setName(_field);
      column = _column;
      key = _key;
      // Keys outside 0 to 2 are rejected with the offending value in the message; for example a
      // key of 3 throws, while FOREIGN_KEY, which is 2, passes.
      if( key < 0 || key > FOREIGN_KEY ) {
      	throw new BaseIllegalArgumentException("ejb_2175", new Object[] {String.valueOf(key)});
      }
  }

  public FieldColumnMap(String _field, String _column, int _key) {
	  field = new FieldEntry();
	  field.setName(_field);
	  column = _column;
	  key = _key;
      if( key < 0 || key > FOREIGN_KEY ) {
      	throw new BaseIllegalArgumentException("ejb_2175", new Object[] {String.valueOf(key)});
      }
  }


  public FieldColumnMap(String _field, String _table, String _column, int _key, EntityDescriptor dd) { 	
  	  field = new FieldEntry();
  	  field.setName(_field);
      column = _column;
      key = _key;
      if( key < 0 || key > FOREIGN_KEY ) {
      	throw new BaseIllegalArgumentException("ejb_2175", new Object[] {String.valueOf(key)});
      }
  }

  public FieldColumnMap(Field _field, String _table, String _column, int _key, EntityDescriptor dd) {
	  field = new FieldEntry(_field);
      column = _column;
      key = _key;
      if( key < 0 || key > FOREIGN_KEY ) {
      	throw new BaseIllegalArgumentException("ejb_2175", new Object[] {String.valueOf(key)});
      }
  }

	/**
	 * Takes column and key from the field's database map without the range check the other
	 * constructors apply; cmpInfo and its map must be non-null since both are dereferenced, and
	 * the map is kept so getUpdated can reuse its column type.
	 */
	public FieldColumnMap( PersistentField cmpInfo  ) { 	
			this.cmpInfo = cmpInfo; 
			cmpMap = cmpInfo.getFieldDBMap();
			this.column = cmpMap.getColumnName();
			this.key = cmpMap.getKey();
			field = new FieldEntry();
			field.setName(cmpInfo.getFieldName());
	}

	public Field getField() {
      return field.getField();
	}
	
	public FieldEntry getFieldEntry() {
	      return field;
		}

	public void setField(Field field) {
	  // Creates a FieldEntry on demand so an instance built with the empty constructor can still
	  // receive a field.
	  if (this.field == null) this.field = new FieldEntry();
	  this.field.setField(field);
	}

  public String getColumn() {
	return column;
  }

  public void setColumn(String column) {
	this.column = column;
  }

  public String getTable() {
  	return null;
  }

  public String getName() {
  	if (field == null) {
  		return null;
  	}
  	return field.getName();
  }

  public void setTable(String table) {
  }
  	
  public int getKey() {
    return key;
  }
  	
  public void setKey(int key) {
    this.key = key;
  }

  public boolean isPrimaryKey() {
    if( key == PRIMARY_KEY )	  
		return true;
	else return false;
  }
  public boolean isForeignKey(){
	return (key == FOREIGN_KEY);
  }  

  public Name getForeignKeyEJBName(){
   	return foreignKeyEJBName;
  }  
  public void setForeignKeyEJBName(Name name){
   	foreignKeyEJBName = name;
  }  
  
  /**
   * Builds a new PersistentField from the current column and key, keeping the column type of
   * cmpMap when there is one.
   */
  public PersistentField getUpdated(){
	  RPersistentFieldMap map = new RPersistentFieldMap();
	  map.setColumnName(this.column);
	  map.setKey(key);
	  map.setColumnType(cmpMap == null ? 0 : cmpMap.getColumnType());
	  PersistentField pf = new PersistentField();
	  // field must be non-null here; every constructor except the EntityDescriptor-only one sets
	  // it.
	  pf.setFieldName(field.getName());
	  pf.setFieldDBMap(map);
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
  
  /**
   * Starts from an empty instance and copies every field, so a null cmpInfo is copied as null.
   */
  public Object clone(){
    FieldColumnMap clone = new FieldColumnMap((EntityDescriptor) null);
    clone.setKey(key);
	clone.setField((field == null)?null:(FieldEntry)field.clone());
	// The copy gets its own Name object from Name.clone, so changing one foreign key name leaves
	// the other alone.
	clone.setForeignKeyEJBName((foreignKeyEJBName == null)?null:(Name)foreignKeyEJBName.clone());
	clone.setColumn((column == null)?null:new String(column));
	clone.setCmpInfo((cmpInfo == null)?null:(PersistentField)cmpInfo.clone());
	clone.setCmpMap((cmpMap == null)?null:(RPersistentFieldMap)cmpMap.clone());    
  	return clone;
  }

	/**
	 * Compares field, cmpInfo, cmpMap, column, key and foreign key EJB name; a null column is
	 * equal only to a null column.
	 */
	public boolean equals(Object obj){
   	
   	if( obj == this )
   		return true;
   	if( obj == null || !(obj instanceof FieldColumnMap) )
		return false;
	FieldColumnMap fcm = (FieldColumnMap) obj;

	// Field entries are compared by their own equals, with two null entries counted equal and a
	// single null unequal.
	if(field != null){
		if(!field.equals(fcm.field))
			return false;
	} else if(fcm.field != null)
		return false;


	// The source field and its column map must match too, not just the column and key.
	if(!EqualUtils.equalObjects(cmpInfo, fcm.getCmpInfo()))
		return false;
	if(!EqualUtils.equalObjects(cmpMap, fcm.getCmpMap()))
		return false;

    return( 
			EqualUtils.equalObjects(this.column, fcm.column) &&
			this.key == fcm.key && equals(foreignKeyEJBName, fcm.foreignKeyEJBName));

	}

	/**
	 * Null-aware Name comparison: two nulls are equal, exactly one null is not, otherwise
	 * Name.equals decides.
	 */
	private boolean equals(Name n1, Name n2){
		if(n1 == null && n2 == null)
			return true;
		if(n1 == null || n2 == null)
			return false;
		return n1.equals(n2);
	}

	/**
	 * Treats two reflected fields as equal when their names and type names match, ignoring the
	 * declaring class, so a field id of type int in two different classes counts as equal;
	 * equals(Object) does not call this method.
	 */
	public boolean equals(Field field1, Field field2){
		if(field1 == null && field2 == null)
			return true;
		if(field1 == null  || field2 == null)
			return false;
		if( (field1.getName().equals(field2.getName())) && 
		    (field1.getType().getName().equals(field2.getType().getName()))
           )
		  return true;
		else
		  return false;
	}

  /**
   * Hashes the column and key, so equal instances have equal hash codes.
   */
  public int hashCode() {
    return ((column == null) ? 0 : column.hashCode()) * 31 + key;
  }
}
