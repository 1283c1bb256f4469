/*
 * Holds one attribute entry of a faces configuration descriptor as a plain serializable bean. It
 * has an optional id; lists of descriptions, display names, icons and extensions; and single name,
 * class, default-value and suggested-value parts. List-valued parts live in internal ArrayLists
 * that setters replace wholesale and getters copy out as fresh typed arrays, so callers never hold
 * the live list. equals and hashCode cover every field, reading the lists through those getters,
 * while get__ID gives an identity-based key separate from that value equality.
 */
package com.sap.engine.lib.descriptors5.webfacesconfig;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

/**
 * Implements IdenticObject, whose get__ID below returns the identity hash rather than the
 * value-based hashCode.
 */
public class FacesConfigAttributeType implements java.io.Serializable, IdenticObject {

  public FacesConfigAttributeType() {
  }


  /**
   * Optional; null means no id, and equals treats two null ids as matching.
   */
  private java.lang.String id;


  /**
   * Setter for id.
   */
  public void setId(java.lang.String id) {
    this.id = id;
  }


  /**
   * Getter for id.
   */
  public java.lang.String getId() {
    return this.id;
  }


  /**
   * Raw list of DescriptionType elements; setDescription only ever adds non-null entries, so the
   * list holds no nulls and keeps the order of the array it was given.
   */
  private java.util.ArrayList description = new java.util.ArrayList();


  /**
   * Setter for description.
   */
  public void setDescription(com.sap.engine.lib.descriptors5.javaee.DescriptionType[] description) {
    // Clearing first makes this a full replace rather than an append; a null array leaves the list
    // empty, and null elements are skipped, so {a, null, b} is stored as {a, b}.
    this.description.clear();
    if (description != null)
      for (int i = 0; i < description.length; i++)
        if (description[i] != null)
          this.description.add(description[i]);
  }


  /**
   * Getter for description.
   */
  public com.sap.engine.lib.descriptors5.javaee.DescriptionType[] getDescription() {
    // Sizing the array to the list lets toArray fill it in place; an empty list yields a
    // zero-length array, never null. Each call returns a new array, so writing into it does not
    // change this object, though the elements themselves are shared.
    com.sap.engine.lib.descriptors5.javaee.DescriptionType[] descriptionTypeArray = new com.sap.engine.lib.descriptors5.javaee.DescriptionType[description.size()];
    description.toArray(descriptionTypeArray);
      return descriptionTypeArray;
  }


  /**
   * Same no-null, order-preserving list contract as description, filled only by setDisplayName.
   */
  private java.util.ArrayList displayName = new java.util.ArrayList();


  /**
   * Setter for displayName.
   */
  public void setDisplayName(com.sap.engine.lib.descriptors5.javaee.DisplayNameType[] displayName) {
    // Replaces the previous display names entirely; a null array empties the list and null entries
    // are dropped.
    this.displayName.clear();
    if (displayName != null)
      for (int i = 0; i < displayName.length; i++)
        if (displayName[i] != null)
          this.displayName.add(displayName[i]);
  }


  /**
   * Getter for displayName.
   */
  public com.sap.engine.lib.descriptors5.javaee.DisplayNameType[] getDisplayName() {
    // Returns a fresh array each call, zero-length when no display names are set.
    com.sap.engine.lib.descriptors5.javaee.DisplayNameType[] displayNameTypeArray = new com.sap.engine.lib.descriptors5.javaee.DisplayNameType[displayName.size()];
    displayName.toArray(displayNameTypeArray);
      return displayNameTypeArray;
  }


  /**
   * Icon list follows the same no-null, ordered contract; the four single-valued parts below are
   * plain references stored exactly as given, null included.
   */
  private java.util.ArrayList icon = new java.util.ArrayList();
  private com.sap.engine.lib.descriptors5.javaee.String attributeName;
  private com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType attributeClass;
  private com.sap.engine.lib.descriptors5.webfacesconfig.FacesConfigDefaultValueType defaultValue;
  private com.sap.engine.lib.descriptors5.webfacesconfig.FacesConfigSuggestedValueType suggestedValue;


  /**
   * Setter for icon.
   */
  public void setIcon(com.sap.engine.lib.descriptors5.javaee.IconType[] icon) {
    // Full replace: earlier icons are discarded even when the new array is null or contains only
    // nulls.
    this.icon.clear();
    if (icon != null)
      for (int i = 0; i < icon.length; i++)
        if (icon[i] != null)
          this.icon.add(icon[i]);
  }


  /**
   * Getter for icon.
   */
  public com.sap.engine.lib.descriptors5.javaee.IconType[] getIcon() {
    // Copies the icon list into a new array, so later setIcon calls do not alter arrays already
    // handed out.
    com.sap.engine.lib.descriptors5.javaee.IconType[] iconTypeArray = new com.sap.engine.lib.descriptors5.javaee.IconType[icon.size()];
    icon.toArray(iconTypeArray);
      return iconTypeArray;
  }


  /**
   * Setter for attributeName.
   */
  public void setAttributeName(com.sap.engine.lib.descriptors5.javaee.String attributeName) {
    this.attributeName = attributeName;
  }


  /**
   * Getter for attributeName.
   */
  public com.sap.engine.lib.descriptors5.javaee.String getAttributeName() {
    return this.attributeName;
  }


  /**
   * Setter for attributeClass.
   */
  public void setAttributeClass(com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType attributeClass) {
    this.attributeClass = attributeClass;
  }


  /**
   * Getter for attributeClass.
   */
  public com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType getAttributeClass() {
    return this.attributeClass;
  }


  /**
   * Setter for defaultValue.
   */
  public void setDefaultValue(com.sap.engine.lib.descriptors5.webfacesconfig.FacesConfigDefaultValueType defaultValue) {
    // No copy or validation is made; the caller's object is stored and later compared by its own
    // equals.
    this.defaultValue = defaultValue;
  }


  /**
   * Getter for defaultValue.
   */
  public com.sap.engine.lib.descriptors5.webfacesconfig.FacesConfigDefaultValueType getDefaultValue() {
    return this.defaultValue;
  }


  /**
   * Setter for suggestedValue.
   */
  public void setSuggestedValue(com.sap.engine.lib.descriptors5.webfacesconfig.FacesConfigSuggestedValueType suggestedValue) {
    this.suggestedValue = suggestedValue;
  }


  /**
   * Getter for suggestedValue.
   */
  public com.sap.engine.lib.descriptors5.webfacesconfig.FacesConfigSuggestedValueType getSuggestedValue() {
    return this.suggestedValue;
  }


  /**
   * Extension list with the same contract as the other lists: no nulls, insertion order kept.
   */
  private java.util.ArrayList attributeExtension = new java.util.ArrayList();


  /**
   * Setter for attributeExtension.
   */
  public void setAttributeExtension(com.sap.engine.lib.descriptors5.webfacesconfig.FacesConfigAttributeExtensionType[] attributeExtension) {
    // Replaces the whole extension list; null input or null entries simply leave fewer or no
    // elements.
    this.attributeExtension.clear();
    if (attributeExtension != null)
      for (int i = 0; i < attributeExtension.length; i++)
        if (attributeExtension[i] != null)
          this.attributeExtension.add(attributeExtension[i]);
  }


  /**
   * Getter for attributeExtension.
   */
  public com.sap.engine.lib.descriptors5.webfacesconfig.FacesConfigAttributeExtensionType[] getAttributeExtension() {
    // New array per call, so callers may modify it without affecting this object.
    com.sap.engine.lib.descriptors5.webfacesconfig.FacesConfigAttributeExtensionType[] attributeExtensionTypeArray = new com.sap.engine.lib.descriptors5.webfacesconfig.FacesConfigAttributeExtensionType[attributeExtension.size()];
    attributeExtension.toArray(attributeExtensionTypeArray);
      return attributeExtensionTypeArray;
  }


  /**
   * Value equality over all nine fields in declaration order, returning false at the first
   * mismatch; for each single field, null on both sides counts as equal.
   */
  public boolean equals(java.lang.Object object) {
    if (object == null)
      return false;
    if (!(object instanceof com.sap.engine.lib.descriptors5.webfacesconfig.FacesConfigAttributeType))
      return false;

    com.sap.engine.lib.descriptors5.webfacesconfig.FacesConfigAttributeType typed = (com.sap.engine.lib.descriptors5.webfacesconfig.FacesConfigAttributeType) object;

    if (id != null) {
      if (typed.id == null)
        return false;
      if (!id.equals(typed.id))
        return false;
    } else {
      if (typed.id != null)
        return false;
    }

    // Lists are compared through their getters, element by element in order, so descriptions {a,
    // b} and {b, a} are unequal even though they hash alike.
    com.sap.engine.lib.descriptors5.javaee.DescriptionType[] description1 = getDescription();
    com.sap.engine.lib.descriptors5.javaee.DescriptionType[] description2 = typed.getDescription();
    if (description1 != null) {
      if (description2 == null)
        return false;
      if (description1.length != description2.length)
        return false;
      for (int i = 0; i < description1.length; i++) {
        if (description1[i] != null) {
          if (description2[i] == null)
            return false;
          if (!description1[i].equals(description2[i]))
            return false;
        } else {
          if (description2[i] != null)
            return false;
        }
      }
    } else {
      if (description2 != null)
        return false;
    }

    com.sap.engine.lib.descriptors5.javaee.DisplayNameType[] displayName1 = getDisplayName();
    com.sap.engine.lib.descriptors5.javaee.DisplayNameType[] displayName2 = typed.getDisplayName();
    if (displayName1 != null) {
      if (displayName2 == null)
        return false;
      if (displayName1.length != displayName2.length)
        return false;
      for (int i = 0; i < displayName1.length; i++) {
        if (displayName1[i] != null) {
          if (displayName2[i] == null)
            return false;
          if (!displayName1[i].equals(displayName2[i]))
            return false;
        } else {
          if (displayName2[i] != null)
            return false;
        }
      }
    } else {
      if (displayName2 != null)
        return false;
    }

    com.sap.engine.lib.descriptors5.javaee.IconType[] icon1 = getIcon();
    com.sap.engine.lib.descriptors5.javaee.IconType[] icon2 = typed.getIcon();
    if (icon1 != null) {
      if (icon2 == null)
        return false;
      if (icon1.length != icon2.length)
        return false;
      for (int i = 0; i < icon1.length; i++) {
        if (icon1[i] != null) {
          if (icon2[i] == null)
            return false;
          if (!icon1[i].equals(icon2[i]))
            return false;
        } else {
          if (icon2[i] != null)
            return false;
        }
      }
    } else {
      if (icon2 != null)
        return false;
    }

    // Single-valued parts delegate to their own equals once both sides are known to be non-null.
    if (attributeName != null) {
      if (typed.attributeName == null)
        return false;
      if (!attributeName.equals(typed.attributeName))
        return false;
    } else {
      if (typed.attributeName != null)
        return false;
    }

    if (attributeClass != null) {
      if (typed.attributeClass == null)
        return false;
      if (!attributeClass.equals(typed.attributeClass))
        return false;
    } else {
      if (typed.attributeClass != null)
        return false;
    }

    if (defaultValue != null) {
      if (typed.defaultValue == null)
        return false;
      if (!defaultValue.equals(typed.defaultValue))
        return false;
    } else {
      if (typed.defaultValue != null)
        return false;
    }

    if (suggestedValue != null) {
      if (typed.suggestedValue == null)
        return false;
      if (!suggestedValue.equals(typed.suggestedValue))
        return false;
    } else {
      if (typed.suggestedValue != null)
        return false;
    }

    com.sap.engine.lib.descriptors5.webfacesconfig.FacesConfigAttributeExtensionType[] attributeExtension1 = getAttributeExtension();
    com.sap.engine.lib.descriptors5.webfacesconfig.FacesConfigAttributeExtensionType[] attributeExtension2 = typed.getAttributeExtension();
    if (attributeExtension1 != null) {
      if (attributeExtension2 == null)
        return false;
      if (attributeExtension1.length != attributeExtension2.length)
        return false;
      for (int i = 0; i < attributeExtension1.length; i++) {
        if (attributeExtension1[i] != null) {
          if (attributeExtension2[i] == null)
            return false;
          if (!attributeExtension1[i].equals(attributeExtension2[i]))
            return false;
        } else {
          if (attributeExtension2[i] != null)
            return false;
        }
      }
    } else {
      if (attributeExtension2 != null)
        return false;
    }

    return true;
  }


  /**
   * Sums the hashes of every non-null field and list element starting from 0; int addition wraps
   * silently on overflow. Because a sum ignores element order, objects equal by equals always hash
   * the same, while reordered lists collide: {a, b} and {b, a} both give hash(a)+hash(b).
   */
  public int hashCode() {
    int hashCode = 0;

    if (id != null)
      hashCode += id.hashCode();

    // Read through the getter, so the sum covers exactly the elements that equals compares.
    com.sap.engine.lib.descriptors5.javaee.DescriptionType[] decription1 = getDescription();
    if (decription1 != null)
      for (int i = 0; i < decription1.length; i++)
        if (decription1[i] != null)
          hashCode += decription1[i].hashCode();

    com.sap.engine.lib.descriptors5.javaee.DisplayNameType[] displayName1 = getDisplayName();
    if (displayName1 != null)
      for (int i = 0; i < displayName1.length; i++)
        if (displayName1[i] != null)
          hashCode += displayName1[i].hashCode();

    com.sap.engine.lib.descriptors5.javaee.IconType[] icon1 = getIcon();
    if (icon1 != null)
      for (int i = 0; i < icon1.length; i++)
        if (icon1[i] != null)
          hashCode += icon1[i].hashCode();

    if (attributeName != null)
      hashCode += attributeName.hashCode();

    if (attributeClass != null)
      hashCode += attributeClass.hashCode();

    if (defaultValue != null)
      hashCode += defaultValue.hashCode();

    if (suggestedValue != null)
      hashCode += suggestedValue.hashCode();

    com.sap.engine.lib.descriptors5.webfacesconfig.FacesConfigAttributeExtensionType[] attributeExtension1 = getAttributeExtension();
    if (attributeExtension1 != null)
      for (int i = 0; i < attributeExtension1.length; i++)
        if (attributeExtension1[i] != null)
          hashCode += attributeExtension1[i].hashCode();

    return hashCode;
  }


  /**
   * Returns Object's identity hash as a decimal string, so two instances equal by value still get
   * different IDs, and the ID stays the same as fields are set.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }

}
