/*
 * Holds one validator entry of a faces configuration: an id, a validator id, a validator class,
 * and ordered lists of descriptions, display names, icons, attributes, properties and validator
 * extensions. Each list setter replaces the whole list with the non-null elements of the given
 * array. Each list getter copies the list into a new array. equals compares every field in a fixed
 * order, and hashCode adds up the hash codes of the same fields. get__ID gives an identity-based
 * string, not one based on content.
 */
package com.sap.engine.lib.descriptors5.webfacesconfig;

import com.sap.engine.lib.descriptors5.javaee.DescriptionType;
import com.sap.engine.lib.descriptors5.javaee.DisplayNameType;
import com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType;
import com.sap.engine.lib.descriptors5.javaee.IconType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class FacesConfigValidatorType implements Serializable, IdenticObject
{

  /**
   * Plain attribute with no checks; null means unset and is treated as absent by equals and
   * hashCode.
   */
  private String id;

  public FacesConfigValidatorType()
  {
  }

  public void setId(String value)
  {
    this.id = value;
  }
  public String getId()
  {
    return id;
  }

  /**
   * Keeps descriptions in insertion order and never holds null, because the setter filters nulls
   * out, so getDescription returns an array with no null slots.
   */
  private ArrayList descriptions = new ArrayList();
  public void setDescription(DescriptionType value[])
  {
    // Clearing first makes each call a full replacement rather than an append; a null array
    // therefore leaves the list empty.
    descriptions.clear();
    if(value != null)
    {
      // Nulls are skipped, so setDescription({a, null, b}) stores two elements and getDescription
      // later returns {a, b}. Only references are copied: later writes to the caller's array do
      // not reach this list, but the element objects themselves are shared.
      for(int i=0; i<value.length; i++)
        if(value[i] != null)
          descriptions.add(value[i]);
    }
  }
  public DescriptionType[] getDescription()
  {
    // Sizing the array to the list lets toArray fill it in place and return it, so the caller gets
    // a fresh array on each call, never null and possibly of length zero; changing it does not
    // alter this object.
    DescriptionType array[] = new DescriptionType[descriptions.size()];
    descriptions.toArray(array);
    return array;
  }

  private ArrayList displayNames = new ArrayList();
  public void setDisplayName(DisplayNameType value[])
  {
    displayNames.clear();
    if(value != null)
    {
      for(int i=0; i<value.length; i++)
        if(value[i] != null)
          displayNames.add(value[i]);
    }
  }
  public DisplayNameType[] getDisplayName()
  {
    DisplayNameType array[] = new DisplayNameType[displayNames.size()];
    displayNames.toArray(array);
    return array;
  }

  private ArrayList icons = new ArrayList();
  public void setIcon(IconType value[])
  {
    icons.clear();
    if(value != null)
    {
      for(int i=0; i<value.length; i++)
        if(value[i] != null)
          icons.add(value[i]);
    }
  }
  public IconType[] getIcon()
  {
    IconType array[] = new IconType[icons.size()];
    icons.toArray(array);
    return array;
  }

  /**
   * This is the descriptor library's own String type from the javaee package, not
   * java.lang.String, so equality and hashing follow that class.
   */
  private com.sap.engine.lib.descriptors5.javaee.String validatorId;
  public void setValidatorId(com.sap.engine.lib.descriptors5.javaee.String value)
  {
    this.validatorId = value;
  }
  public com.sap.engine.lib.descriptors5.javaee.String getValidatorId()
  {
    return validatorId;
  }

  private FullyQualifiedClassType validatorClass;
  public void setValidatorClass(FullyQualifiedClassType value)
  {
    this.validatorClass = value;
  }
  public FullyQualifiedClassType getValidatorClass()
  {
    return validatorClass;
  }

  /**
   * Attributes, properties and validator extensions below follow the same replace-and-filter rules
   * as descriptions, so none of these lists ever holds null.
   */
  private ArrayList attributes = new ArrayList();
  public void setAttribute(FacesConfigAttributeType value[])
  {
    attributes.clear();
    if(value != null)
    {
      for(int i=0; i<value.length; i++)
        if(value[i] != null)
          attributes.add(value[i]);
    }
  }
  public FacesConfigAttributeType[] getAttribute()
  {
    FacesConfigAttributeType array[] = new FacesConfigAttributeType[attributes.size()];
    attributes.toArray(array);
    return array;
  }

  private ArrayList properties = new ArrayList();
  public void setProperty(FacesConfigPropertyType value[])
  {
    properties.clear();
    if(value != null)
    {
      for(int i=0; i<value.length; i++)
        if(value[i] != null)
          properties.add(value[i]);
    }
  }
  public FacesConfigPropertyType[] getProperty()
  {
    FacesConfigPropertyType array[] = new FacesConfigPropertyType[properties.size()];
    properties.toArray(array);
    return array;
  }

  private ArrayList validatorExtensions = new ArrayList();
  public void setValidatorExtension(FacesConfigValidatorExtensionType value[])
  {
    validatorExtensions.clear();
    if(value != null)
    {
      for(int i=0; i<value.length; i++)
        if(value[i] != null)
          validatorExtensions.add(value[i]);
    }
  }
  public FacesConfigValidatorExtensionType[] getValidatorExtension()
  {
    FacesConfigValidatorExtensionType array[] = new FacesConfigValidatorExtensionType[validatorExtensions.size()];
    validatorExtensions.toArray(array);
    return array;
  }

  /**
   * Returns false at the first differing field, checking id, descriptions, display names, icons,
   * validator id, validator class, attributes, properties, then validator extensions; two nulls in
   * a single-valued field count as a match.
   */
  @Override
public boolean equals(Object obj)
  {
    if(obj == null)
      return(false);
    // instanceof also accepts subclasses, so from this side a subclass instance with the same
    // fields compares equal.
    if((obj instanceof FacesConfigValidatorType) == false)
      return(false);
    FacesConfigValidatorType temp = (FacesConfigValidatorType) obj;

    if(id != null)
    {
      if(temp.id == null)
        return(false);
      if(id.equals(temp.id) == false)
        return(false);
    }
    else if(temp.id != null)
      return(false);

    // The getters never return null and the arrays hold no nulls, so this comes down to equal
    // length plus element-wise equals in the same order; the lists {a, b} and {b, a} are not
    // equal.
    DescriptionType tempDescription1[] = getDescription();
    DescriptionType tempDescription2[] = temp.getDescription();
    if(tempDescription1 != null)
    {
      if(tempDescription2 == null)
        return(false);
      if(tempDescription1.length != tempDescription2.length)
        return(false);
      for(int i=0; i<tempDescription1.length; i++)
        if(tempDescription1[i] != null)
        {
          if(tempDescription2[i] == null)
            return(false);
          if(tempDescription1[i].equals(tempDescription2[i]) == false)
            return(false);
        }
        else if(tempDescription2[i] != null)
          return(false);
    }
    else if(tempDescription2 != null)
      return(false);

    DisplayNameType tempDisplayName1[] = getDisplayName();
    DisplayNameType tempDisplayName2[] = temp.getDisplayName();
    if(tempDisplayName1 != null)
    {
      if(tempDisplayName2 == null)
        return(false);
      if(tempDisplayName1.length != tempDisplayName2.length)
        return(false);
      for(int i=0; i<tempDisplayName1.length; i++)
        if(tempDisplayName1[i] != null)
        {
          if(tempDisplayName2[i] == null)
            return(false);
          if(tempDisplayName1[i].equals(tempDisplayName2[i]) == false)
            return(false);
        }
        else if(tempDisplayName2[i] != null)
          return(false);
    }
    else if(tempDisplayName2 != null)
      return(false);

    IconType tempIcon1[] = getIcon();
    IconType tempIcon2[] = temp.getIcon();
    if(tempIcon1 != null)
    {
      if(tempIcon2 == null)
        return(false);
      if(tempIcon1.length != tempIcon2.length)
        return(false);
      for(int i=0; i<tempIcon1.length; i++)
        if(tempIcon1[i] != null)
        {
          if(tempIcon2[i] == null)
            return(false);
          if(tempIcon1[i].equals(tempIcon2[i]) == false)
            return(false);
        }
        else if(tempIcon2[i] != null)
          return(false);
    }
    else if(tempIcon2 != null)
      return(false);

    // validatorId and validatorClass are read straight from the fields and compared with their own
    // equals methods.
    if(validatorId != null)
    {
      if(temp.validatorId == null)
        return(false);
      if(validatorId.equals(temp.validatorId) == false)
        return(false);
    }
    else if(temp.validatorId != null)
      return(false);

    if(validatorClass != null)
    {
      if(temp.validatorClass == null)
        return(false);
      if(validatorClass.equals(temp.validatorClass) == false)
        return(false);
    }
    else if(temp.validatorClass != null)
      return(false);

    FacesConfigAttributeType tempAttribute1[] = getAttribute();
    FacesConfigAttributeType tempAttribute2[] = temp.getAttribute();
    if(tempAttribute1 != null)
    {
      if(tempAttribute2 == null)
        return(false);
      if(tempAttribute1.length != tempAttribute2.length)
        return(false);
      for(int i=0; i<tempAttribute1.length; i++)
        if(tempAttribute1[i] != null)
        {
          if(tempAttribute2[i] == null)
            return(false);
          if(tempAttribute1[i].equals(tempAttribute2[i]) == false)
            return(false);
        }
        else if(tempAttribute2[i] != null)
          return(false);
    }
    else if(tempAttribute2 != null)
      return(false);

    FacesConfigPropertyType tempProperty1[] = getProperty();
    FacesConfigPropertyType tempProperty2[] = temp.getProperty();
    if(tempProperty1 != null)
    {
      if(tempProperty2 == null)
        return(false);
      if(tempProperty1.length != tempProperty2.length)
        return(false);
      for(int i=0; i<tempProperty1.length; i++)
        if(tempProperty1[i] != null)
        {
          if(tempProperty2[i] == null)
            return(false);
          if(tempProperty1[i].equals(tempProperty2[i]) == false)
            return(false);
        }
        else if(tempProperty2[i] != null)
          return(false);
    }
    else if(tempProperty2 != null)
      return(false);

    FacesConfigValidatorExtensionType tempValidatorExtension1[] = getValidatorExtension();
    FacesConfigValidatorExtensionType tempValidatorExtension2[] = temp.getValidatorExtension();
    if(tempValidatorExtension1 != null)
    {
      if(tempValidatorExtension2 == null)
        return(false);
      if(tempValidatorExtension1.length != tempValidatorExtension2.length)
        return(false);
      for(int i=0; i<tempValidatorExtension1.length; i++)
        if(tempValidatorExtension1[i] != null)
        {
          if(tempValidatorExtension2[i] == null)
            return(false);
          if(tempValidatorExtension1[i].equals(tempValidatorExtension2[i]) == false)
            return(false);
        }
        else if(tempValidatorExtension2[i] != null)
          return(false);
    }
    else if(tempValidatorExtension2 != null)
      return(false);

    return(true);
  }

  /**
   * Sums the hash codes of the fields that equals compares, skipping nulls, so a null field or an
   * empty list adds nothing, and int addition wraps on overflow without error. A sum ignores
   * order, so lists {a, b} and {b, a} give the same hash even though equals rejects them; sharing
   * a hash in that case is allowed.
   */
  @Override
  public int hashCode()
  {
    int result = 0;

    if(id != null)
      result += id.hashCode();

    DescriptionType tempDescription[] = getDescription();
    if(tempDescription != null)
    {
      for(int i=0; i<tempDescription.length; i++)
        if(tempDescription[i] != null)
          result += tempDescription[i].hashCode();
    }

    DisplayNameType tempDisplayName[] = getDisplayName();
    if(tempDisplayName != null)
    {
      for(int i=0; i<tempDisplayName.length; i++)
        if(tempDisplayName[i] != null)
          result += tempDisplayName[i].hashCode();
    }

    IconType tempIcon[] = getIcon();
    if(tempIcon != null)
    {
      for(int i=0; i<tempIcon.length; i++)
        if(tempIcon[i] != null)
          result += tempIcon[i].hashCode();
    }

    if(validatorId != null)
      result += validatorId.hashCode();

    if(validatorClass != null)
      result += validatorClass.hashCode();

    FacesConfigAttributeType tempAttribute[] = getAttribute();
    if(tempAttribute != null)
    {
      for(int i=0; i<tempAttribute.length; i++)
        if(tempAttribute[i] != null)
          result += tempAttribute[i].hashCode();
    }

    FacesConfigPropertyType tempProperty[] = getProperty();
    if(tempProperty != null)
    {
      for(int i=0; i<tempProperty.length; i++)
        if(tempProperty[i] != null)
          result += tempProperty[i].hashCode();
    }

    FacesConfigValidatorExtensionType tempValidatorExtension[] = getValidatorExtension();
    if(tempValidatorExtension != null)
    {
      for(int i=0; i<tempValidatorExtension.length; i++)
        if(tempValidatorExtension[i] != null)
          result += tempValidatorExtension[i].hashCode();
    }

    return(result);
  }

  /**
   * Returns Object's identity hash as text, not the content hash above, so two instances that are
   * equal by equals normally get different IDs, and one instance keeps its ID when its fields
   * change.
   */
  public String get__ID()
  {
    return String.valueOf(super.hashCode());
  }
}
