/*
 * Holds one facet entry: an optional id, a single facet name, and ordered lists of descriptions,
 * display names, icons and extension entries. Each list is filled by a setter that copies only the
 * non-null entries of an array, and is read through a getter that returns a new array sized to the
 * list. equals and hashCode walk the fields in the same order: id, description, display name,
 * icon, facet name, extensions. Both delegate to each element's own equals and hashCode, so
 * extension entries are compared by the text of their SOAP elements.
 */
package com.sap.engine.lib.descriptors5.webfacesconfig;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class FacesConfigFacetType implements java.io.Serializable, IdenticObject {

  private java.lang.String id;

  public void setId(java.lang.String id) { 
       this.id = id;
  }

  
  public java.lang.String getId() { 
  
       return this.id;
  }

  /**
   * Each list field starts empty and never holds null. The element type is fixed only by the
   * matching setter and getter, since the list itself is raw.
   */
  private java.util.ArrayList description = new java.util.ArrayList();

  /**
   * A null array clears the descriptions. For [d1, null, d2] the list ends as [d1, d2], so
   * getDescription then returns an array of length 2.
   */
  public void setDescription(com.sap.engine.lib.descriptors5.javaee.DescriptionType[] description) { 
     this.description.clear();

    if (description != null) {
      for (int i = 0; i < description.length; i++) {
        if (description[i] != null) {
          this.description.add(description[i]);
        } 
      } 
    } 
  }

  public com.sap.engine.lib.descriptors5.javaee.DescriptionType[] getDescription() { 
  
    // Returns a fresh array on each call, so callers may modify it without touching the stored
    // list, though the element objects themselves are shared.
    com.sap.engine.lib.descriptors5.javaee.DescriptionType[] array = new com.sap.engine.lib.descriptors5.javaee.DescriptionType[this.description.size()];
    description.toArray(array);

    return array; 
  }

  private java.util.ArrayList displayName = new java.util.ArrayList();

  /**
   * Follows the same copying rule as setDescription: earlier display names are discarded and nulls
   * in the argument are skipped.
   */
  public void setDisplayName(com.sap.engine.lib.descriptors5.javaee.DisplayNameType[] displayName) { 
     this.displayName.clear();

    if (displayName != null) {
      for (int i = 0; i < displayName.length; i++) {
        if (displayName[i] != null) {
          this.displayName.add(displayName[i]);
        } 
      } 
    } 
  }

  public com.sap.engine.lib.descriptors5.javaee.DisplayNameType[] getDisplayName() { 
  
    com.sap.engine.lib.descriptors5.javaee.DisplayNameType[] array = new com.sap.engine.lib.descriptors5.javaee.DisplayNameType[this.displayName.size()];
    displayName.toArray(array);

    return array; 
  }

  private java.util.ArrayList icon = new java.util.ArrayList();

  /**
   * Follows the same clear-then-copy rule for icons.
   */
  public void setIcon(com.sap.engine.lib.descriptors5.javaee.IconType[] icon) { 
     this.icon.clear();

    if (icon != null) {
      for (int i = 0; i < icon.length; i++) {
        if (icon[i] != null) {
          this.icon.add(icon[i]);
        } 
      } 
    } 
  }

  public com.sap.engine.lib.descriptors5.javaee.IconType[] getIcon() { 
  
    com.sap.engine.lib.descriptors5.javaee.IconType[] array = new com.sap.engine.lib.descriptors5.javaee.IconType[this.icon.size()];
    icon.toArray(array);

    return array; 
  }

  /**
   * A single value rather than a list, stored as given, including null.
   */
  private com.sap.engine.lib.descriptors5.javaee.JavaIdentifierType facetName;

  public void setFacetName(com.sap.engine.lib.descriptors5.javaee.JavaIdentifierType facetName) { 
       this.facetName = facetName;
  }

  
  public com.sap.engine.lib.descriptors5.javaee.JavaIdentifierType getFacetName() { 
  
       return this.facetName;
  }

  private java.util.ArrayList facetExtension = new java.util.ArrayList();

  /**
   * Extension entries added here take part in equals and hashCode below through their own
   * text-based comparison.
   */
  public void setFacetExtension(com.sap.engine.lib.descriptors5.webfacesconfig.FacesConfigFacetExtensionType[] facetExtension) { 
     this.facetExtension.clear();

    if (facetExtension != null) {
      for (int i = 0; i < facetExtension.length; i++) {
        if (facetExtension[i] != null) {
          this.facetExtension.add(facetExtension[i]);
        } 
      } 
    } 
  }

  /**
   * Returns the stored extension entries as a new array, which is empty rather than null when none
   * were set.
   */
  public com.sap.engine.lib.descriptors5.webfacesconfig.FacesConfigFacetExtensionType[] getFacetExtension() { 
  
    com.sap.engine.lib.descriptors5.webfacesconfig.FacesConfigFacetExtensionType[] array = new com.sap.engine.lib.descriptors5.webfacesconfig.FacesConfigFacetExtensionType[this.facetExtension.size()];
    facetExtension.toArray(array);

    return array; 
  }

  /**
   * Returns false at the first field that differs. Lists must match in length and element by
   * element at the same positions.
   */
  public boolean equals(Object obj) {
    if (obj == null)
      return false; 

    if (!(obj instanceof FacesConfigFacetType)) {
      return false; 
    } 

      FacesConfigFacetType objCast = (FacesConfigFacetType)obj;

    // Two null ids count as equal, and a null id never equals a non-null one.
    if (id != null) {
      if (objCast.id == null) {
        return false; 
      } 

      if (!id.equals(objCast.id)) {
        return false; 
      } 
    } 
    else if (objCast.id != null) {
      return false; 
    } 

    com.sap.engine.lib.descriptors5.javaee.DescriptionType[] thisArray = this.getDescription();

    com.sap.engine.lib.descriptors5.javaee.DescriptionType[] objArray = objCast.getDescription();

    if (thisArray != null) {
      if (objArray == null) 
        return false; 

      // Checks length first so the index loop below cannot run past the end of objArray.
      if (thisArray.length != objArray.length)
        return false; 

      for (int i = 0; i < thisArray.length; i++) {
        if (thisArray[i] != null) {
          if (objArray[i] == null) 
            return false; 

          // Delegates to DescriptionType's equals, and compares by position, so a description list
          // of [a, b] does not equal [b, a].
          if (!thisArray[i].equals(objArray[i]))
            return false; 
        } 
        else if (objArray[i] != null) 
          return false; 
      } 
    } 
    else if (objArray != null) 
      return false; 

    com.sap.engine.lib.descriptors5.javaee.DisplayNameType[] thisArray1 = this.getDisplayName();

    com.sap.engine.lib.descriptors5.javaee.DisplayNameType[] objArray1 = objCast.getDisplayName();

    if (thisArray1 != null) {
      if (objArray1 == null) 
        return false; 

      if (thisArray1.length != objArray1.length)
        return false; 

      for (int i = 0; i < thisArray1.length; i++) {
        if (thisArray1[i] != null) {
          if (objArray1[i] == null) 
            return false; 

          if (!thisArray1[i].equals(objArray1[i]))
            return false; 
        } 
        else if (objArray1[i] != null) 
          return false; 
      } 
    } 
    else if (objArray1 != null) 
      return false; 

    com.sap.engine.lib.descriptors5.javaee.IconType[] thisArray2 = this.getIcon();

    com.sap.engine.lib.descriptors5.javaee.IconType[] objArray2 = objCast.getIcon();

    if (thisArray2 != null) {
      if (objArray2 == null) 
        return false; 

      if (thisArray2.length != objArray2.length)
        return false; 

      for (int i = 0; i < thisArray2.length; i++) {
        if (thisArray2[i] != null) {
          if (objArray2[i] == null) 
            return false; 

          if (!thisArray2[i].equals(objArray2[i]))
            return false; 
        } 
        else if (objArray2[i] != null) 
          return false; 
      } 
    } 
    else if (objArray2 != null) 
      return false; 

    // Applies the same null rule as the id check.
    if (facetName != null) {
      if (objCast.facetName == null) {
        return false; 
      } 

      if (!facetName.equals(objCast.facetName)) {
        return false; 
      } 
    } 
    else if (objCast.facetName != null) {
      return false; 
    } 

    com.sap.engine.lib.descriptors5.webfacesconfig.FacesConfigFacetExtensionType[] thisArray4 = this.getFacetExtension();

    com.sap.engine.lib.descriptors5.webfacesconfig.FacesConfigFacetExtensionType[] objArray4 = objCast.getFacetExtension();

    if (thisArray4 != null) {
      if (objArray4 == null) 
        return false; 

      if (thisArray4.length != objArray4.length)
        return false; 

      for (int i = 0; i < thisArray4.length; i++) {
        if (thisArray4[i] != null) {
          if (objArray4[i] == null) 
            return false; 

          // Compares extensions with FacesConfigFacetExtensionType.equals, which matches the id
          // and the toString text of each SOAP element.
          if (!thisArray4[i].equals(objArray4[i]))
            return false; 
        } 
        else if (objArray4[i] != null) 
          return false; 
      } 
    } 
    else if (objArray4 != null) 
      return false; 

    return true;
  }

  /**
   * Adds up the hash of every field and every list element. Int addition wraps silently on
   * overflow. Objects that equals accepts have the same values in every field, so they produce the
   * same sum. With only an id of "a" set, the result is "a".hashCode(), which is 97.
   */
  public int hashCode() {
    int total = 0;

    if (id != null) { 
      total += id.hashCode(); 
    }

    com.sap.engine.lib.descriptors5.javaee.DescriptionType[] description = this.getDescription();

    if (description != null) {
      for (int i = 0; i < description.length; i++) {
        if (description[i] != null) { total += description[i].hashCode(); }
      }
    }

    com.sap.engine.lib.descriptors5.javaee.DisplayNameType[] displayName = this.getDisplayName();

    if (displayName != null) {
      for (int i = 0; i < displayName.length; i++) {
        if (displayName[i] != null) { total += displayName[i].hashCode(); }
      }
    }

    com.sap.engine.lib.descriptors5.javaee.IconType[] icon = this.getIcon();

    if (icon != null) {
      for (int i = 0; i < icon.length; i++) {
        if (icon[i] != null) { total += icon[i].hashCode(); }
      }
    }

    if (facetName != null) { 
      total += facetName.hashCode(); 
    }

    com.sap.engine.lib.descriptors5.webfacesconfig.FacesConfigFacetExtensionType[] facetExtension = this.getFacetExtension();

    if (facetExtension != null) {
      for (int i = 0; i < facetExtension.length; i++) {
        if (facetExtension[i] != null) { total += facetExtension[i].hashCode(); }
      }
    }

    return total;
  }
  

  /**
   * Builds an identity-based ID from Object's hashCode, independent of the field values that
   * equals and hashCode use.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }
}
