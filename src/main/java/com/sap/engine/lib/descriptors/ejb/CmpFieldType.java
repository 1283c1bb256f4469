/*
 * Describes one container-managed persistence field: an optional Id, a list of descriptions and
 * the field name. The descriptions are stored as a list that the setter replaces as a whole,
 * dropping null entries, and the getter copies into a new array. equals compares Id, then
 * descriptions in order, then field name. hashCode sums the same parts, so equal instances share a
 * hash. get__ID returns an identity-based string instead.
 */
package com.sap.engine.lib.descriptors.ejb;

import com.sap.engine.lib.descriptors.j2ee.DescriptionType;
import com.sap.engine.lib.descriptors.j2ee.JavaIdentifierType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class CmpFieldType implements  Serializable , Cloneable, IdenticObject {

  private String _a_Id;

  /**
   * Starts empty, is never reassigned, and holds only non-null descriptions.
   */
  private ArrayList _f_Description=new ArrayList();
  private JavaIdentifierType _f_FieldName;


  public void setId(String _Id) {
    this._a_Id = _Id;
  }
  public String getId() {
    return this._a_Id;
  }


  /**
   * Clears the current descriptions before adding, so a null array empties the list; {d1, null}
   * stores only d1.
   */
  public void setDescription(DescriptionType[] Description) {
    _f_Description.clear();

    if (Description != null) {
      for(int i=0; i < Description.length; i++) {
        if (Description[i] != null) _f_Description.add(Description[i]);
      }
    }
  }
  /**
   * Returns a new array on each call; changing its slots leaves the stored list unchanged.
   */
  public DescriptionType[] getDescription() {
    DescriptionType[] Description=new DescriptionType[_f_Description.size()];
    _f_Description.toArray(Description);
    return Description;
  }


  public void setFieldName(JavaIdentifierType _FieldName) {
    this._f_FieldName = _FieldName;
  }
  public JavaIdentifierType getFieldName() {
    return _f_FieldName;
  }


  /**
   * Descriptions must match in count and in order; then the field names must both be null or be
   * equal.
   */
  public boolean equals(Object o) {
    if (o == null) return false;
    if (!(o instanceof CmpFieldType)) return false;
    CmpFieldType c = (CmpFieldType) o;

    if (_a_Id != null) {
      if (c._a_Id == null) return false;
      if(!_a_Id.equals( c._a_Id)) return false;
    }
    else if (c._a_Id != null) return false;



    DescriptionType[] _f_DescriptionC = this.getDescription();
    DescriptionType[] _f_Description = c.getDescription();
    if (_f_DescriptionC != null) {
      if (_f_Description == null) return false;
      if (_f_DescriptionC.length != _f_Description.length) return false;
      for(int i=0; i < _f_DescriptionC.length; i++) {
        if (_f_DescriptionC[i] != null) {
          if (_f_Description[i] == null) return false;
          if(!_f_DescriptionC[i].equals( _f_Description[i])) return false;
        }
        else if (_f_Description[i] != null) return false;
      }
    }
    else if (_f_Description != null) return false;

    if (_f_FieldName != null) {
      if (c._f_FieldName == null) return false;
      if(!_f_FieldName.equals( c._f_FieldName)) return false;
    }
    else if (c._f_FieldName != null) return false;

    return true;
  }
  /**
   * Sums the Id, description and field name hashes; null parts add nothing and overflow wraps.
   */
  public int hashCode() {
    int result=0;

    if ( this._a_Id != null) result += this._a_Id.hashCode();


    DescriptionType[] _f_DescriptionC = this.getDescription();
    if ( _f_DescriptionC != null ) {
      for(int i=0; i < _f_DescriptionC.length; i++) {
        if (_f_DescriptionC[i] != null) result += _f_DescriptionC[i].hashCode();
      }
    }

    if ( this._f_FieldName != null) result += this._f_FieldName.hashCode();
    return result;
  }

  /**
   * Identity hash from Object, unrelated to the value-based equals.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }

}
