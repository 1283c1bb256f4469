/*
 * Holds one component entry of a faces configuration as a plain bean: an optional id, four ordered
 * lists (descriptions, display names, icons, facets, attributes, properties and extensions), and
 * single component type and class values. Each list setter replaces the whole list with the
 * non-null elements of the given array, and each list getter returns a freshly sized array copy of
 * it. Value equality walks every field in a fixed order and compares list elements by position.
 * The hash sums the member hashes, so it does not depend on order. get__ID gives a separate,
 * identity-based key that ignores field values.
 */
package com.sap.engine.lib.descriptors5.webfacesconfig;

import com.sap.engine.lib.descriptors5.javaee.DescriptionType;
import com.sap.engine.lib.descriptors5.javaee.DisplayNameType;
import com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType;
import com.sap.engine.lib.descriptors5.javaee.IconType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Two instances with the same field values are equal and hash alike, yet get__ID still tells them
 * apart, because it is derived from object identity rather than content.
 */
public class FacesConfigComponentType implements Serializable, IdenticObject {

  /**
   * Identity.
   */
  private String _a_Id;

  /**
   * Any string, including null, is accepted as is. A null id matches only another null id in
   * equals and adds nothing to hashCode.
   */
  public void setId(String _Id) {
    _a_Id = _Id;
  }

  public String getId() {
    return _a_Id;
  }

  /**
   * Holds only non-null DescriptionType references, in the order they were set. The raw list is
   * typed only by what setDescription adds, which keeps the typed toArray in the getter valid.
   */
  private ArrayList _f_Description = new ArrayList();

  /**
   * Clears first, so each call replaces rather than appends. A null or empty array leaves the list
   * empty, and null slots are skipped: passing [a, null, b] stores [a, b], and getDescription then
   * returns an array of length 2.
   */
  public void setDescription(DescriptionType[] _Description) {
    _f_Description.clear();
    if (_Description != null) {
      for(int i = 0; i < _Description.length; i++) {
        if (_Description[i] != null) {
          _f_Description.add(_Description[i]);
        }
      }
    }
  }

  /**
   * The array is sized exactly to the list, so toArray fills it in place. Writing into the
   * returned array does not change this object, but the elements are the same references the
   * object holds. The result is never null; an empty list yields a zero-length array.
   */
  public DescriptionType[] getDescription() {
    DescriptionType[] result = new DescriptionType[_f_Description.size()];
    _f_Description.toArray(result);
    return result;
  }

  /**
   * Same replace-and-skip-null rules as the description list, applied to display names.
   */
  private ArrayList _f_DisplayName = new ArrayList();

  public void setDisplayName(DisplayNameType[] _DisplayName) {
    _f_DisplayName.clear();
    if (_DisplayName != null) {
      for(int i = 0; i < _DisplayName.length; i++) {
        if (_DisplayName[i] != null) {
          _f_DisplayName.add(_DisplayName[i]);
        }
      }
    }
  }

  public DisplayNameType[] getDisplayName() {
    DisplayNameType[] result = new DisplayNameType[_f_DisplayName.size()];
    _f_DisplayName.toArray(result);
    return result;
  }

  /**
   * Same rules again, for icons; order of insertion is preserved and matters to equals.
   */
  private ArrayList _f_Icon = new ArrayList();

  public void setIcon(IconType[] _Icon) {
    _f_Icon.clear();
    if (_Icon != null) {
      for(int i = 0; i < _Icon.length; i++) {
        if (_Icon[i] != null) {
          _f_Icon.add(_Icon[i]);
        }
      }
    }
  }

  public IconType[] getIcon() {
    IconType[] result = new IconType[_f_Icon.size()];
    _f_Icon.toArray(result);
    return result;
  }

  /**
   * This is the descriptor library's own String type, not java.lang.String; it is stored by
   * reference and may be null.
   */
  private com.sap.engine.lib.descriptors5.javaee.String _f_ComponentType;

  public void setComponentType(com.sap.engine.lib.descriptors5.javaee.String _ComponentType) {
    _f_ComponentType = _ComponentType;
  }

  public com.sap.engine.lib.descriptors5.javaee.String getComponentType() {
    return _f_ComponentType;
  }

  /**
   * Single-valued and nullable; unlike the list fields, a null here is kept and compared as null.
   */
  private FullyQualifiedClassType _f_ComponentClass;

  public void setComponentClass(FullyQualifiedClassType _ComponentClass) {
    _f_ComponentClass = _ComponentClass;
  }

  public FullyQualifiedClassType getComponentClass() {
    return _f_ComponentClass;
  }

  /**
   * Facets follow the same list rules. Each element is compared with its own equals when two
   * components are compared.
   */
  private ArrayList _f_Facet = new ArrayList();

  public void setFacet(FacesConfigFacetType[] _Facet) {
    _f_Facet.clear();
    if (_Facet != null) {
      for(int i = 0; i < _Facet.length; i++) {
        if (_Facet[i] != null) {
          _f_Facet.add(_Facet[i]);
        }
      }
    }
  }

  public FacesConfigFacetType[] getFacet() {
    FacesConfigFacetType[] result = new FacesConfigFacetType[_f_Facet.size()];
    _f_Facet.toArray(result);
    return result;
  }

  /**
   * Attributes follow the same list rules as the other repeated fields.
   */
  private ArrayList _f_Attribute = new ArrayList();

  public void setAttribute(FacesConfigAttributeType[] _Attribute) {
    _f_Attribute.clear();
    if (_Attribute != null) {
      for(int i = 0; i < _Attribute.length; i++) {
        if (_Attribute[i] != null) {
          _f_Attribute.add(_Attribute[i]);
        }
      }
    }
  }

  public FacesConfigAttributeType[] getAttribute() {
    FacesConfigAttributeType[] result = new FacesConfigAttributeType[_f_Attribute.size()];
    _f_Attribute.toArray(result);
    return result;
  }

  /**
   * Properties follow the same list rules as the other repeated fields.
   */
  private ArrayList _f_Property = new ArrayList();

  public void setProperty(FacesConfigPropertyType[] _Property) {
    _f_Property.clear();
    if (_Property != null) {
      for(int i = 0; i < _Property.length; i++) {
        if (_Property[i] != null) {
          _f_Property.add(_Property[i]);
        }
      }
    }
  }

  public FacesConfigPropertyType[] getProperty() {
    FacesConfigPropertyType[] result = new FacesConfigPropertyType[_f_Property.size()];
    _f_Property.toArray(result);
    return result;
  }

  /**
   * Extensions follow the same list rules and are the last fields that equals and hashCode visit.
   */
  private ArrayList _f_ComponentExtension = new ArrayList();

  public void setComponentExtension(FacesConfigComponentExtensionType[] _ComponentExtension) {
    _f_ComponentExtension.clear();
    if (_ComponentExtension != null) {
      for(int i = 0; i < _ComponentExtension.length; i++) {
        if (_ComponentExtension[i] != null) {
          _f_ComponentExtension.add(_ComponentExtension[i]);
        }
      }
    }
  }

  public FacesConfigComponentExtensionType[] getComponentExtension() {
    FacesConfigComponentExtensionType[] result = new FacesConfigComponentExtensionType[_f_ComponentExtension.size()];
    _f_ComponentExtension.toArray(result);
    return result;
  }

  /**
   * Returns false at the first field that differs, in the order id, descriptions, display names,
   * icons, component type, component class, facets, attributes, properties, extensions. Lists must
   * match in length and element by element at the same index, so [a, b] and [b, a] are not equal.
   */
  public boolean equals(java.lang.Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof FacesConfigComponentType)) {
      return false;
    }
    FacesConfigComponentType typed = (FacesConfigComponentType)object;
    // Handles null on either side before calling equals, so that a null id never causes a
    // NullPointerException.
    if (_a_Id != null) {
      if (typed._a_Id == null) {
        return false;
      }
      if (!_a_Id.equals(typed._a_Id)) {
        return false;
      }
    }
    else {
      if (typed._a_Id != null) {
        return false;
      }
    }
    // Compares through the getters, which build new arrays from both lists, rather than through
    // the lists themselves.
    DescriptionType[] _f_Description1 = getDescription();
    DescriptionType[] _f_Description2 = typed.getDescription();
    if (_f_Description1 != null) {
      if (_f_Description2 == null) {
        return false;
      }
      // Checking the lengths first guarantees that the index loop below stays within both arrays.
      if (_f_Description1.length != _f_Description2.length) {
        return false;
      }
      for(int i = 0; i < _f_Description1.length; i++) {
        if (_f_Description1[i] != null) {
          if (_f_Description2[i] == null) {
            return false;
          }
          // Element equality is delegated to DescriptionType.equals; the same pattern repeats for
          // every list below.
          if (!_f_Description1[i].equals(_f_Description2[i])) {
            return false;
          }
        }
        else {
          if (_f_Description2[i] != null) {
            return false;
          }
        }
      }
    }
    else {
      if (_f_Description2 != null) {
        return false;
      }
    }
    DisplayNameType[] _f_DisplayName1 = getDisplayName();
    DisplayNameType[] _f_DisplayName2 = typed.getDisplayName();
    if (_f_DisplayName1 != null) {
      if (_f_DisplayName2 == null) {
        return false;
      }
      if (_f_DisplayName1.length != _f_DisplayName2.length) {
        return false;
      }
      for(int i = 0; i < _f_DisplayName1.length; i++) {
        if (_f_DisplayName1[i] != null) {
          if (_f_DisplayName2[i] == null) {
            return false;
          }
          if (!_f_DisplayName1[i].equals(_f_DisplayName2[i])) {
            return false;
          }
        }
        else {
          if (_f_DisplayName2[i] != null) {
            return false;
          }
        }
      }
    }
    else {
      if (_f_DisplayName2 != null) {
        return false;
      }
    }
    IconType[] _f_Icon1 = getIcon();
    IconType[] _f_Icon2 = typed.getIcon();
    if (_f_Icon1 != null) {
      if (_f_Icon2 == null) {
        return false;
      }
      if (_f_Icon1.length != _f_Icon2.length) {
        return false;
      }
      for(int i = 0; i < _f_Icon1.length; i++) {
        if (_f_Icon1[i] != null) {
          if (_f_Icon2[i] == null) {
            return false;
          }
          if (!_f_Icon1[i].equals(_f_Icon2[i])) {
            return false;
          }
        }
        else {
          if (_f_Icon2[i] != null) {
            return false;
          }
        }
      }
    }
    else {
      if (_f_Icon2 != null) {
        return false;
      }
    }
    // Single-valued fields use the same null-safe pattern as the id, delegating to the value's
    // equals.
    if (_f_ComponentType != null) {
      if (typed._f_ComponentType == null) {
        return false;
      }
      if (!_f_ComponentType.equals(typed._f_ComponentType)) {
        return false;
      }
    }
    else {
      if (typed._f_ComponentType != null) {
        return false;
      }
    }
    if (_f_ComponentClass != null) {
      if (typed._f_ComponentClass == null) {
        return false;
      }
      if (!_f_ComponentClass.equals(typed._f_ComponentClass)) {
        return false;
      }
    }
    else {
      if (typed._f_ComponentClass != null) {
        return false;
      }
    }
    FacesConfigFacetType[] _f_Facet1 = getFacet();
    FacesConfigFacetType[] _f_Facet2 = typed.getFacet();
    if (_f_Facet1 != null) {
      if (_f_Facet2 == null) {
        return false;
      }
      if (_f_Facet1.length != _f_Facet2.length) {
        return false;
      }
      for(int i = 0; i < _f_Facet1.length; i++) {
        if (_f_Facet1[i] != null) {
          if (_f_Facet2[i] == null) {
            return false;
          }
          if (!_f_Facet1[i].equals(_f_Facet2[i])) {
            return false;
          }
        }
        else {
          if (_f_Facet2[i] != null) {
            return false;
          }
        }
      }
    }
    else {
      if (_f_Facet2 != null) {
        return false;
      }
    }
    FacesConfigAttributeType[] _f_Attribute1 = getAttribute();
    FacesConfigAttributeType[] _f_Attribute2 = typed.getAttribute();
    if (_f_Attribute1 != null) {
      if (_f_Attribute2 == null) {
        return false;
      }
      if (_f_Attribute1.length != _f_Attribute2.length) {
        return false;
      }
      for(int i = 0; i < _f_Attribute1.length; i++) {
        if (_f_Attribute1[i] != null) {
          if (_f_Attribute2[i] == null) {
            return false;
          }
          if (!_f_Attribute1[i].equals(_f_Attribute2[i])) {
            return false;
          }
        }
        else {
          if (_f_Attribute2[i] != null) {
            return false;
          }
        }
      }
    }
    else {
      if (_f_Attribute2 != null) {
        return false;
      }
    }
    FacesConfigPropertyType[] _f_Property1 = getProperty();
    FacesConfigPropertyType[] _f_Property2 = typed.getProperty();
    if (_f_Property1 != null) {
      if (_f_Property2 == null) {
        return false;
      }
      if (_f_Property1.length != _f_Property2.length) {
        return false;
      }
      for(int i = 0; i < _f_Property1.length; i++) {
        if (_f_Property1[i] != null) {
          if (_f_Property2[i] == null) {
            return false;
          }
          if (!_f_Property1[i].equals(_f_Property2[i])) {
            return false;
          }
        }
        else {
          if (_f_Property2[i] != null) {
            return false;
          }
        }
      }
    }
    else {
      if (_f_Property2 != null) {
        return false;
      }
    }
    FacesConfigComponentExtensionType[] _f_ComponentExtension1 = getComponentExtension();
    FacesConfigComponentExtensionType[] _f_ComponentExtension2 = typed.getComponentExtension();
    if (_f_ComponentExtension1 != null) {
      if (_f_ComponentExtension2 == null) {
        return false;
      }
      if (_f_ComponentExtension1.length != _f_ComponentExtension2.length) {
        return false;
      }
      for(int i = 0; i < _f_ComponentExtension1.length; i++) {
        if (_f_ComponentExtension1[i] != null) {
          if (_f_ComponentExtension2[i] == null) {
            return false;
          }
          if (!_f_ComponentExtension1[i].equals(_f_ComponentExtension2[i])) {
            return false;
          }
        }
        else {
          if (_f_ComponentExtension2[i] != null) {
            return false;
          }
        }
      }
    }
    else {
      if (_f_ComponentExtension2 != null) {
        return false;
      }
    }
    // Reached only when every field has matched.
    return true;
  }

  /**
   * Adds up the hashes of the id, every list element and both single values, with nulls
   * contributing nothing. Because a sum ignores order, [a, b] and [b, a] hash alike while equals
   * tells them apart; this is allowed, since objects that are equal still always produce the same
   * sum.
   */
  public int hashCode() {
    int result = 0;
    if (_a_Id != null) {
      // Integer addition may overflow and wrap around silently; the result is still a usable hash.
      result += _a_Id.hashCode();
    }
    DescriptionType[] _f_Description1 = getDescription();
    if (_f_Description1 != null) {
      for(int i = 0; i < _f_Description1.length; i++) {
        if (_f_Description1[i] != null) {
          result += _f_Description1[i].hashCode();
        }
      }
    }
    DisplayNameType[] _f_DisplayName1 = getDisplayName();
    if (_f_DisplayName1 != null) {
      for(int i = 0; i < _f_DisplayName1.length; i++) {
        if (_f_DisplayName1[i] != null) {
          result += _f_DisplayName1[i].hashCode();
        }
      }
    }
    IconType[] _f_Icon1 = getIcon();
    if (_f_Icon1 != null) {
      for(int i = 0; i < _f_Icon1.length; i++) {
        if (_f_Icon1[i] != null) {
          result += _f_Icon1[i].hashCode();
        }
      }
    }
    if (_f_ComponentType != null) {
      result += _f_ComponentType.hashCode();
    }
    if (_f_ComponentClass != null) {
      result += _f_ComponentClass.hashCode();
    }
    FacesConfigFacetType[] _f_Facet1 = getFacet();
    if (_f_Facet1 != null) {
      for(int i = 0; i < _f_Facet1.length; i++) {
        if (_f_Facet1[i] != null) {
          result += _f_Facet1[i].hashCode();
        }
      }
    }
    FacesConfigAttributeType[] _f_Attribute1 = getAttribute();
    if (_f_Attribute1 != null) {
      for(int i = 0; i < _f_Attribute1.length; i++) {
        if (_f_Attribute1[i] != null) {
          result += _f_Attribute1[i].hashCode();
        }
      }
    }
    FacesConfigPropertyType[] _f_Property1 = getProperty();
    if (_f_Property1 != null) {
      for(int i = 0; i < _f_Property1.length; i++) {
        if (_f_Property1[i] != null) {
          result += _f_Property1[i].hashCode();
        }
      }
    }
    FacesConfigComponentExtensionType[] _f_ComponentExtension1 = getComponentExtension();
    if (_f_ComponentExtension1 != null) {
      for(int i = 0; i < _f_ComponentExtension1.length; i++) {
        if (_f_ComponentExtension1[i] != null) {
          result += _f_ComponentExtension1[i].hashCode();
        }
      }
    }
    return result;
  }

  /**
   * Since the class extends only Object, super.hashCode() is the identity hash, not the value hash
   * above. Two equal instances will therefore usually return different IDs, formatted as decimal
   * strings.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }

}
