/*
 * Holds one converter entry as a serializable bean. Repeated child elements (description, display
 * name, icon, attribute, property, converter extension) are kept in lists, and the nested Choice1
 * holds at most one of two alternatives, the converter id or the converter-for class. Each list
 * setter replaces the whole list and drops null entries. Each list getter builds a new typed array
 * on every call, so replacing entries in a returned array leaves the bean unchanged. equals and
 * hashCode cover every field, including the choice group, while get__ID depends on object identity
 * instead of content.
 */
package com.sap.engine.lib.descriptors5.webfacesconfig;

import com.sap.engine.lib.descriptors5.javaee.DescriptionType;
import com.sap.engine.lib.descriptors5.javaee.DisplayNameType;
import com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType;
import com.sap.engine.lib.descriptors5.javaee.IconType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class FacesConfigConverterType implements Serializable, IdenticObject {    
  private String id;
  public void setId(String param) {
    id = param;
  }
  public String getId() {
    return id;
  }

  /**
   * Holds only non-null DescriptionType entries, because setDescription is the only code that adds
   * to it and it skips nulls.
   */
  private ArrayList descriptionList = new ArrayList();
  /**
   * Clears the list first, so a null or empty array leaves it empty. Null elements are skipped, so
   * {a, null, b} is stored as [a, b] and getDescription then returns an array of length 2.
   */
  public void setDescription(DescriptionType[] values) {
    descriptionList.clear();
    if (values != null) {
      for(int i = 0; i < values.length; i++) {
        if (values[i] != null)
          descriptionList.add(values[i]);
      }
    }
  }
  public DescriptionType[] getDescription() {
    // The array is sized exactly to the list, so toArray fills it in list order. The result is
    // never null, and an empty list gives a length-0 array.
    DescriptionType[] descriptionList2 = new DescriptionType[descriptionList.size()];
    descriptionList.toArray(descriptionList2);
    return descriptionList2;
  }

  private ArrayList displayNameList = new ArrayList();
  /**
   * Follows the same rule as setDescription: the old content is dropped first and null elements
   * are skipped.
   */
  public void setDisplayName(DisplayNameType[] values) {
    displayNameList.clear();
    if (values != null) {
      for(int i = 0; i < values.length; i++) {
        if (values[i] != null)
          displayNameList.add(values[i]);
      }
    }
  }
  public DisplayNameType[] getDisplayName() {
    DisplayNameType[] displayNameList2 = new DisplayNameType[displayNameList.size()];
    displayNameList.toArray(displayNameList2);
    return displayNameList2;
  }

  private ArrayList iconList = new ArrayList();
  /**
   * Replaces the icon list as a whole. A null array clears it, and null elements are left out, so
   * getIcon never returns null entries.
   */
  public void setIcon(IconType[] values) {
    iconList.clear();
    if (values != null) {
      for(int i = 0; i < values.length; i++) {
        if (values[i] != null)
          iconList.add(values[i]);
      }
    }
  }
  public IconType[] getIcon() {
    IconType[] iconList2 = new IconType[iconList.size()];
    iconList.toArray(iconList2);
    return iconList2;
  }

  /**
   * validField records which alternative is active: 0 means none, 1 means converterId and 2 means
   * converterForClass. At most one of the two fields is non-null at a time.
   */
  public static class Choice1 implements Serializable, IdenticObject {  
    private int validField = 0;

    private com.sap.engine.lib.descriptors5.javaee.String converterId;
    public void setConverterId(com.sap.engine.lib.descriptors5.javaee.String param) {
      // If the other alternative is active, it is cleared first, so switching from
      // converterForClass to converterId nulls converterForClass. Passing null still sets
      // validField to 1, so isSetConverterId then returns true while the value is null.
      if ((validField != 0) && (validField != 1))
        unsetContent();
      converterId = param;
      validField = 1;
    }
    public com.sap.engine.lib.descriptors5.javaee.String getConverterId() {
      // Returns null whenever another alternative, or none, is active. A stale converterId
      // therefore cannot leak out.
      if (validField != 1)
        return null;
      return converterId;
    }
    public boolean isSetConverterId() {
      return (validField == 1);
    }

    private FullyQualifiedClassType converterForClass;
    public void setConverterForClass(FullyQualifiedClassType param) {
      // Mirrors setConverterId: an active converterId is cleared before validField becomes 2.
      if ((validField != 0) && (validField != 2))
        unsetContent();
      converterForClass = param;
      validField = 2;
    }
    public FullyQualifiedClassType getConverterForClass() {
      if (validField != 2)
        return null;
      return converterForClass;
    }
    public boolean isSetConverterForClass() {
      return (validField == 2);
    }

    /**
     * Returns the active alternative's value, or null when nothing is set. The result is also null
     * when the active alternative was set to null.
     */
    public Object getContent() {
      switch(validField) {
      case 1:
        return getConverterId();
      case 2:
        return getConverterForClass();
      }
      return null;
    }
    public boolean isSetContent() {
      return (validField != 0);
    }
    /**
     * Nulls only the field of the active alternative, then marks the choice as empty.
     */
    public void unsetContent() {
      switch(validField) {
      case 1:
        converterId = null;
        break;
      case 2:
        converterForClass = null;
        break;
      }
      validField = 0;
    }

    public boolean equals(Object object) {
      if (object == null)
        return false;
      if (!(object instanceof Choice1))
        return false;
      Choice1 object2 = (Choice1) object;
      // Choices with different active alternatives are never equal, even when both values are
      // null. For example, converterId set to null (validField 1) does not equal an empty choice
      // (validField 0).
      if (validField != object2.validField)
        return false;
      switch(validField) {
      case 1:
        if (converterId != null) {
          if (object2.converterId == null)
            return false;
          if (!(converterId.equals(object2.converterId)))
            return false;
        } else
        if (object2.converterId != null)
          return false;
        break;
      case 2:
        if (converterForClass != null) {
          if (object2.converterForClass == null)
            return false;
          if (!(converterForClass.equals(object2.converterForClass)))
            return false;
        } else
        if (object2.converterForClass != null)
          return false;
        break;
      }
      return true;
    }
    /**
     * The value's hash is multiplied by the alternative number, so a value hash of 5 gives 5 under
     * converterId and 10 under converterForClass. Both an empty choice and a null value give 0.
     */
    public int hashCode() {
      int code = 0;
      switch(validField) {
      case 1:
        if (converterId != null)
          code += converterId.hashCode(); 
        code *= validField;
        break;
      case 2:
        if (converterForClass != null)
          code += converterForClass.hashCode(); 
        code *= validField;
        break;
      }
      return code;
    }
    /**
     * Built from the identity hash in Object, so two equal choices normally get different IDs.
     */
    public String get__ID() {
      return String.valueOf(super.hashCode());
    }
  }
  /**
   * May be null. equals treats a null choice group as unequal to any non-null one, and hashCode
   * adds nothing for it.
   */
  private Choice1 choiceGroup1;
  public void setChoiceGroup1(Choice1 param) {
    choiceGroup1 = param;
  }
  public Choice1 getChoiceGroup1() {
    return choiceGroup1;
  }

  private FullyQualifiedClassType converterClass;
  public void setConverterClass(FullyQualifiedClassType param) {
    converterClass = param;
  }
  public FullyQualifiedClassType getConverterClass() {
    return converterClass;
  }

  private ArrayList attributeList = new ArrayList();
  /**
   * Same replace-and-skip-nulls rule as the other list setters. getAttribute returns the surviving
   * entries in their original order.
   */
  public void setAttribute(FacesConfigAttributeType[] values) {
    attributeList.clear();
    if (values != null) {
      for(int i = 0; i < values.length; i++) {
        if (values[i] != null)
          attributeList.add(values[i]);
      }
    }
  }
  public FacesConfigAttributeType[] getAttribute() {
    FacesConfigAttributeType[] attributeList2 = new FacesConfigAttributeType[attributeList.size()];
    attributeList.toArray(attributeList2);
    return attributeList2;
  }

  private ArrayList propertyList = new ArrayList();
  /**
   * Replaces the property list. Null elements are dropped and a null array leaves it empty.
   */
  public void setProperty(FacesConfigPropertyType[] values) {
    propertyList.clear();
    if (values != null) {
      for(int i = 0; i < values.length; i++) {
        if (values[i] != null)
          propertyList.add(values[i]);
      }
    }
  }
  public FacesConfigPropertyType[] getProperty() {
    FacesConfigPropertyType[] propertyList2 = new FacesConfigPropertyType[propertyList.size()];
    propertyList.toArray(propertyList2);
    return propertyList2;
  }

  private ArrayList converterExtensionList = new ArrayList();
  /**
   * Replaces the converter extension list, dropping null elements.
   */
  public void setConverterExtension(FacesConfigConverterExtensionType[] values) {
    converterExtensionList.clear();
    if (values != null) {
      for(int i = 0; i < values.length; i++) {
        if (values[i] != null)
          converterExtensionList.add(values[i]);
      }
    }
  }
  public FacesConfigConverterExtensionType[] getConverterExtension() {
    FacesConfigConverterExtensionType[] converterExtensionList2 = new FacesConfigConverterExtensionType[converterExtensionList.size()];
    converterExtensionList.toArray(converterExtensionList2);
    return converterExtensionList2;
  }

  /**
   * Compares id, then each list and single field in a fixed order, stopping at the first
   * difference. Lists are compared by position, so the same entries in a different order make the
   * beans unequal.
   */
  public boolean equals(Object object) {
    if (object == null)
      return false;
    if (!(object instanceof FacesConfigConverterType))
      return false;
    FacesConfigConverterType object2 = (FacesConfigConverterType) object;
    if (id != null) {
      if (object2.id == null)
        return false;
      if (!(id.equals(object2.id)))
        return false;
    } else
    if (object2.id != null)
      return false;
    // Works on fresh copies from the getter, so the stored lists are not touched during the
    // comparison.
    DescriptionType[] list = getDescription();
    DescriptionType[] list2 = object2.getDescription();
    if (list != null) {
      if (list2 == null) 
        return false;
      if (list.length != list2.length)
        return false;
      for(int i = 0; i < list.length; i++) {
        if (list[i] != null) {
          if (list2[i] == null)
            return false;
          if (!(list[i].equals(list2[i])))
            return false;
        } else
        if (list2[i] != null)
          return false;
      }
    } else
    if (list2 != null)
      return false;
    DisplayNameType[] list3 = getDisplayName();
    DisplayNameType[] list4 = object2.getDisplayName();
    if (list3 != null) {
      if (list4 == null) 
        return false;
      if (list3.length != list4.length)
        return false;
      for(int i = 0; i < list3.length; i++) {
        if (list3[i] != null) {
          if (list4[i] == null)
            return false;
          if (!(list3[i].equals(list4[i])))
            return false;
        } else
        if (list4[i] != null)
          return false;
      }
    } else
    if (list4 != null)
      return false;
    IconType[] list5 = getIcon();
    IconType[] list6 = object2.getIcon();
    if (list5 != null) {
      if (list6 == null) 
        return false;
      if (list5.length != list6.length)
        return false;
      for(int i = 0; i < list5.length; i++) {
        if (list5[i] != null) {
          if (list6[i] == null)
            return false;
          if (!(list5[i].equals(list6[i])))
            return false;
        } else
        if (list6[i] != null)
          return false;
      }
    } else
    if (list6 != null)
      return false;
    // Delegates to Choice1.equals, which also requires the same active alternative.
    if (choiceGroup1 != null) {
      if (object2.choiceGroup1 == null)
        return false;
      if (!(choiceGroup1.equals(object2.choiceGroup1)))
        return false;
    } else
    if (object2.choiceGroup1 != null)
      return false;
    if (converterClass != null) {
      if (object2.converterClass == null)
        return false;
      if (!(converterClass.equals(object2.converterClass)))
        return false;
    } else
    if (object2.converterClass != null)
      return false;
    FacesConfigAttributeType[] list7 = getAttribute();
    FacesConfigAttributeType[] list8 = object2.getAttribute();
    if (list7 != null) {
      if (list8 == null) 
        return false;
      if (list7.length != list8.length)
        return false;
      for(int i = 0; i < list7.length; i++) {
        if (list7[i] != null) {
          if (list8[i] == null)
            return false;
          if (!(list7[i].equals(list8[i])))
            return false;
        } else
        if (list8[i] != null)
          return false;
      }
    } else
    if (list8 != null)
      return false;
    FacesConfigPropertyType[] list9 = getProperty();
    FacesConfigPropertyType[] list10 = object2.getProperty();
    if (list9 != null) {
      if (list10 == null) 
        return false;
      if (list9.length != list10.length)
        return false;
      for(int i = 0; i < list9.length; i++) {
        if (list9[i] != null) {
          if (list10[i] == null)
            return false;
          if (!(list9[i].equals(list10[i])))
            return false;
        } else
        if (list10[i] != null)
          return false;
      }
    } else
    if (list10 != null)
      return false;
    FacesConfigConverterExtensionType[] list11 = getConverterExtension();
    FacesConfigConverterExtensionType[] list12 = object2.getConverterExtension();
    if (list11 != null) {
      if (list12 == null) 
        return false;
      if (list11.length != list12.length)
        return false;
      for(int i = 0; i < list11.length; i++) {
        if (list11[i] != null) {
          if (list12[i] == null)
            return false;
          if (!(list11[i].equals(list12[i])))
            return false;
        } else
        if (list12[i] != null)
          return false;
      }
    } else
    if (list12 != null)
      return false;
    return true;
  }
  /**
   * Sums the hashes of the id and of every list entry and single field, wrapping on int overflow.
   * Because addition ignores order, reordered lists give the same hash, which stays consistent
   * with equals since unequal objects may share a hash.
   */
  public int hashCode() {
    int code = 0;
    if (id != null)
      code += id.hashCode();
    DescriptionType[] list = getDescription();
    if (list != null) {
      for(int i = 0; i < list.length; i++) {
        if (list[i] != null)
          code += list[i].hashCode();
      }
    }
    DisplayNameType[] list3 = getDisplayName();
    if (list3 != null) {
      for(int i = 0; i < list3.length; i++) {
        if (list3[i] != null)
          code += list3[i].hashCode();
      }
    }
    IconType[] list5 = getIcon();
    if (list5 != null) {
      for(int i = 0; i < list5.length; i++) {
        if (list5[i] != null)
          code += list5[i].hashCode();
      }
    }
    if (choiceGroup1 != null)
      code += choiceGroup1.hashCode();
    if (converterClass != null)
      code += converterClass.hashCode();
    FacesConfigAttributeType[] list7 = getAttribute();
    if (list7 != null) {
      for(int i = 0; i < list7.length; i++) {
        if (list7[i] != null)
          code += list7[i].hashCode();
      }
    }
    FacesConfigPropertyType[] list9 = getProperty();
    if (list9 != null) {
      for(int i = 0; i < list9.length; i++) {
        if (list9[i] != null)
          code += list9[i].hashCode();
      }
    }
    FacesConfigConverterExtensionType[] list11 = getConverterExtension();
    if (list11 != null) {
      for(int i = 0; i < list11.length; i++) {
        if (list11[i] != null)
          code += list11[i].hashCode();
      }
    }
    return code;
  }

  /**
   * Uses the identity hash from Object, not the content-based hashCode above, so equal beans
   * normally get different IDs.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }
}
