/*
 * Holds one resource reference entry: an optional id, an ordered list of descriptions, the
 * reference name, resource type, authentication and sharing-scope values, a mapped name and an
 * ordered list of injection targets. Single-valued parts are stored exactly as passed in. The two
 * lists can be filled only through array setters, which drop null entries, and they are read back
 * as fresh arrays. equals compares every field in turn, and hashCode adds up the same fields so
 * that equal objects hash alike.
 */
package com.sap.engine.lib.descriptors5.javaee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class ResourceRefType implements Serializable, IdenticObject 
{
  /**
   * Optional identifier. In equals a null id matches only another null id.
   */
  private java.lang.String id;

  public void setId(java.lang.String value) {
    this.id = value;
  }

  public java.lang.String getId() {
    return this.id;
  }

  /**
   * Raw list that holds only DescriptionType elements, in the order the setter received them. The
   * constructor creates it and nothing here reassigns it, so it is never null.
   */
  private ArrayList description;
  private JndiNameType resRefName;
  private FullyQualifiedClassType resType;
  private ResAuthType resAuth;
  private ResSharingScopeType resSharingScope;
  private XsdStringType mappedName;

 public ResourceRefType() 
 {
    description = new ArrayList();
  }

  /**
   * Replaces the whole list rather than appending to it. A null array just empties the list, and
   * null slots are skipped, so {d1, null, d2} stores two entries.
   */
  public void setDescription (DescriptionType[] value) {
    this.description.clear();
    if(value != null) {
      for(int i=0; i<value.length; ++i)
        if(value[i] != null)
          this.description.add(value[i]);
    }
  }

  /**
   * Builds a new array on each call, so a caller can change it without touching the list. An empty
   * list gives a zero-length array, never null.
   */
  public DescriptionType[] getDescription () {
    DescriptionType[] result = new DescriptionType[description.size()];
    description.toArray(result);
    return result;
  }

  public void setResRefName(JndiNameType value) {
    this.resRefName = value;
  }

  public JndiNameType getResRefName() {
    return resRefName;
  }

  public void setResType(FullyQualifiedClassType value) {
    this.resType = value;
  }

  public FullyQualifiedClassType getResType() {
    return resType;
  }

  public void setResAuth(ResAuthType value) {
    this.resAuth = value;
  }

  public ResAuthType getResAuth() {
    return resAuth;
  }

  public void setResSharingScope(ResSharingScopeType value) {
    this.resSharingScope = value;
  }

  public ResSharingScopeType getResSharingScope() {
    return resSharingScope;
  }

  public void setMappedName(XsdStringType value) {
    this.mappedName = value;
  }

  public XsdStringType getMappedName() {
    return mappedName;
  }

  /**
   * Follows the same rules as description: it holds only InjectionTargetType elements, never
   * contains nulls and is never null itself.
   */
  private ArrayList injectionTarget = new ArrayList();

  public void setInjectionTarget (InjectionTargetType[] value) {
    this.injectionTarget.clear();
    if(value != null) {
      for(int i=0; i<value.length; ++i)
        if(value[i] != null)
          this.injectionTarget.add(value[i]);
    }
  }

  public InjectionTargetType[] getInjectionTarget () {
    InjectionTargetType[] result = new InjectionTargetType[injectionTarget.size()];
    injectionTarget.toArray(result);
    return result;
  }


  /**
   * Requires every field to match, so two references that differ only in id are unequal.
   */
  public boolean equals(Object object) {
    if(object == null) return false;
    if(!(object instanceof ResourceRefType)) return false;
    ResourceRefType typed = (ResourceRefType) object;
    if(id != null) {
      if(typed.id == null) return false;
      if(!id.equals(typed.id)) return false;
    } else if(typed.id != null) return false;
    // Both arrays come from getDescription, so length and element order decide the result, and [a,
    // b] is unequal to [b, a].
    DescriptionType[] description1 = getDescription();
    DescriptionType[] description2 = typed.getDescription();
    if(description1 != null) {
      if(description2 == null) return false;
      if(description1.length != description2.length) return false;
      for(int i=0; i<description1.length; ++i) {
        if(description1[i] != null) {
          if(description2[i] == null) return false;
          if(!description1[i].equals(description2[i])) return false;
        } else if(description2[i] != null) return false;
      }
    } else if(description2 != null) return false;
    if(resRefName != null) {
      if(typed.resRefName == null) return false;
      if(!resRefName.equals(typed.resRefName)) return false;
    } else if(typed.resRefName != null) return false;
    if(resType != null) {
      if(typed.resType == null) return false;
      if(!resType.equals(typed.resType)) return false;
    } else if(typed.resType != null) return false;
    if(resAuth != null) {
      if(typed.resAuth == null) return false;
      if(!resAuth.equals(typed.resAuth)) return false;
    } else if(typed.resAuth != null) return false;
    if(resSharingScope != null) {
      if(typed.resSharingScope == null) return false;
      if(!resSharingScope.equals(typed.resSharingScope)) return false;
    } else if(typed.resSharingScope != null) return false;
    if(mappedName != null) {
      if(typed.mappedName == null) return false;
      if(!mappedName.equals(typed.mappedName)) return false;
    } else if(typed.mappedName != null) return false;
    InjectionTargetType[] injectionTarget1 = getInjectionTarget();
    InjectionTargetType[] injectionTarget2 = typed.getInjectionTarget();
    if(injectionTarget1 != null) {
      if(injectionTarget2 == null) return false;
      if(injectionTarget1.length != injectionTarget2.length) return false;
      for(int i=0; i<injectionTarget1.length; ++i) {
        if(injectionTarget1[i] != null) {
          if(injectionTarget2[i] == null) return false;
          if(!injectionTarget1[i].equals(injectionTarget2[i])) return false;
        } else if(injectionTarget2[i] != null) return false;
      }
    } else if(injectionTarget2 != null) return false;
    return true;
  }

  /**
   * Adds the field hashes with int wraparound and loses list order, so [a, b] and [b, a] hash
   * alike although they are unequal. Equal objects still always get equal hashes.
   */
  public int hashCode() {
    int result = 0;
    if(id != null) result += id.hashCode();
    DescriptionType[] description1 = getDescription();
    if(description1 != null) {
      for(int i=0; i<description1.length; ++i) 
        if(description1[i] != null) result += description1[i].hashCode();
    }
    if(resRefName != null) result += resRefName.hashCode();
    if(resType != null) result += resType.hashCode();
    if(resAuth != null) result += resAuth.hashCode();
    if(resSharingScope != null) result += resSharingScope.hashCode();
    if(mappedName != null) result += mappedName.hashCode();
    InjectionTargetType[] injectionTarget1 = getInjectionTarget();
    if(injectionTarget1 != null) {
      for(int i=0; i<injectionTarget1.length; ++i) 
        if(injectionTarget1[i] != null) result += injectionTarget1[i].hashCode();
    }
    return result;
  }

  /**
   * Uses Object's identity hash rather than the field-based hashCode above. Two equal instances
   * therefore usually return different values, and the value does not change when fields change.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
