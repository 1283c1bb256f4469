/*
 * Describes a container-managed relationship field: an optional Id, a list of descriptions, a name
 * held as a descriptor string type, and a CmrFieldTypeType. The description list is replaced as a
 * whole by its setter, which skips null entries, and is read back as a fresh array. The name and
 * type are plain references that may be null. equals checks Id, descriptions in order, name, then
 * type, and stops at the first mismatch. hashCode adds the hashes of those same parts. get__ID
 * gives a per-instance identity string.
 */
package com.sap.engine.lib.descriptors.ejb;

import com.sap.engine.lib.descriptors.j2ee.DescriptionType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class CmrFieldType implements  Serializable , Cloneable, IdenticObject {

  private String _a_Id;

  /**
   * Created empty and never replaced, so getDescription can always size an array from it; it never
   * holds null entries.
   */
  private ArrayList _f_Description=new ArrayList();
  private com.sap.engine.lib.descriptors.j2ee.String _f_CmrFieldName;
  private CmrFieldTypeType _f_CmrFieldType;


  public void setId(String _Id) {
    this._a_Id = _Id;
  }
  public String getId() {
    return this._a_Id;
  }


  /**
   * Clears first, then adds the non-null entries in order; passing null removes every description.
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
   * Copies the stored descriptions into a new array sized to the list, so callers cannot add or
   * remove stored entries through it.
   */
  public DescriptionType[] getDescription() {
    DescriptionType[] Description=new DescriptionType[_f_Description.size()];
    _f_Description.toArray(Description);
    return Description;
  }


  public void setCmrFieldName(com.sap.engine.lib.descriptors.j2ee.String _CmrFieldName) {
    this._f_CmrFieldName = _CmrFieldName;
  }
  public com.sap.engine.lib.descriptors.j2ee.String getCmrFieldName() {
    return _f_CmrFieldName;
  }


  public void setCmrFieldType(CmrFieldTypeType _CmrFieldType) {
    this._f_CmrFieldType = _CmrFieldType;
  }
  public CmrFieldTypeType getCmrFieldType() {
    return _f_CmrFieldType;
  }


  /**
   * Equality needs matching Ids, the same descriptions in the same order, and equal name and type,
   * where two nulls count as equal.
   */
  public boolean equals(Object o) {
    if (o == null) return false;
    if (!(o instanceof CmrFieldType)) return false;
    CmrFieldType c = (CmrFieldType) o;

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

    if (_f_CmrFieldName != null) {
      if (c._f_CmrFieldName == null) return false;
      if(!_f_CmrFieldName.equals( c._f_CmrFieldName)) return false;
    }
    else if (c._f_CmrFieldName != null) return false;

    if (_f_CmrFieldType != null) {
      if (c._f_CmrFieldType == null) return false;
      if(!_f_CmrFieldType.equals( c._f_CmrFieldType)) return false;
    }
    else if (c._f_CmrFieldType != null) return false;

    return true;
  }
  /**
   * Adds up the Id, description, name and type hashes; a null part contributes 0, so an instance
   * with every part empty hashes to 0.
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

    if ( this._f_CmrFieldName != null) result += this._f_CmrFieldName.hashCode();

    if ( this._f_CmrFieldType != null) result += this._f_CmrFieldType.hashCode();
    return result;
  }

  /**
   * Uses Object's identity hash, so two equal instances usually give different strings.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }

}
