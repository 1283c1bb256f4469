/*
 * Holds the values of one tag entry as a mutable bean: an id string, several single-valued fields,
 * and repeated groups. The repeated groups are kept in lists that are filled only through array
 * setters and read back as fresh arrays. Each list setter replaces its whole group, so callers
 * build an array first and pass it in one call rather than appending item by item. equals and
 * hashCode compare and combine every field by value, with groups compared in order, while get__ID
 * returns a string of the identity hash instead. No method depends on a call order: unset fields
 * stay null and unset groups stay empty.
 */
package com.sap.engine.lib.descriptors.webjsptld;

import com.sap.engine.lib.descriptors.j2ee.DescriptionType;
import com.sap.engine.lib.descriptors.j2ee.DisplayNameType;
import com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType;
import com.sap.engine.lib.descriptors.j2ee.GenericBooleanType;
import com.sap.engine.lib.descriptors.j2ee.IconType;
import com.sap.engine.lib.descriptors.j2ee.XsdStringType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * A field counts as absent when it is null and a group counts as absent when it is empty; nothing
 * here checks that any field is present.
 */
public class TagType implements Serializable, Cloneable, IdenticObject {

  /**
   * A plain string, unlike the typed single-valued fields below; equals compares it with
   * String.equals, so the match is case-sensitive.
   */
  private String id;

  public void setId(String id) {
    this.id = id;
  }
  public String getId() {
    return id;
  }
  

  /**
   * Raw ArrayList that only setDescription writes, so it holds only non-null DescriptionType
   * elements; the cast in getDescription relies on that.
   */
  private java.util.ArrayList description = new java.util.ArrayList();

  /**
   * Replaces the whole group: it clears first, then copies non-null entries in their original
   * order. For example, {a, null, b} stores [a, b], and a null array or an all-null array leaves
   * the group empty. The caller's array is not kept, so later writes to it do not reach this
   * object, though the element objects themselves are shared.
   */
  public void setDescription(DescriptionType[] description) {
    this.description.clear();
    if (description != null) {
      for (int i = 0; i < description.length; i++) {
        if (description[i] != null) {
          this.description.add(description[i]);
        }
      }
    }
  }
  /**
   * Builds a new array sized to the list on each call, so the result is never null (it has length
   * 0 when empty), and writing into it leaves this object unchanged. toArray fills the passed
   * array because its length matches exactly.
   */
  public DescriptionType[] getDescription() {
    DescriptionType[] result = new DescriptionType[description.size()];
    result = (DescriptionType[])description.toArray(result);
    return result;
  }
  

  /**
   * Filled only by setDisplayName, under the same clear-then-copy-non-null rule as the description
   * group.
   */
  private java.util.ArrayList displayName = new java.util.ArrayList();

  public void setDisplayName(DisplayNameType[] displayName) {
    this.displayName.clear();
    if (displayName != null) {
      for (int i = 0; i < displayName.length; i++) {
        if (displayName[i] != null) {
          this.displayName.add(displayName[i]);
        }
      }
    }
  }
  /**
   * Returns a fresh copy, as getDescription does, so repeated calls give distinct arrays with the
   * same elements.
   */
  public DisplayNameType[] getDisplayName() {
    DisplayNameType[] result = new DisplayNameType[displayName.size()];
    result = (DisplayNameType[])displayName.toArray(result);
    return result;
  }
  

  /**
   * Filled only by setIcon; a null entry in the given array is skipped, so the stored count can be
   * smaller than the array length.
   */
  private java.util.ArrayList icon = new java.util.ArrayList();

  public void setIcon(IconType[] icon) {
    this.icon.clear();
    if (icon != null) {
      for (int i = 0; i < icon.length; i++) {
        if (icon[i] != null) {
          this.icon.add(icon[i]);
        }
      }
    }
  }
  public IconType[] getIcon() {
    IconType[] result = new IconType[icon.size()];
    result = (IconType[])icon.toArray(result);
    return result;
  }
  

  /**
   * This and the other single-valued fields store the caller's reference as given, with null
   * meaning absent; in equals, two nulls count as a match.
   */
  private TldCanonicalNameType name;

  public void setName(TldCanonicalNameType name) {
    this.name = name;
  }
  public TldCanonicalNameType getName() {
    return name;
  }
  

  private FullyQualifiedClassType tagClass;

  public void setTagClass(FullyQualifiedClassType tagClass) {
    this.tagClass = tagClass;
  }
  public FullyQualifiedClassType getTagClass() {
    return tagClass;
  }
  

  private FullyQualifiedClassType teiClass;

  public void setTeiClass(FullyQualifiedClassType teiClass) {
    this.teiClass = teiClass;
  }
  public FullyQualifiedClassType getTeiClass() {
    return teiClass;
  }
  

  private BodyContentType bodyContent;

  public void setBodyContent(BodyContentType bodyContent) {
    this.bodyContent = bodyContent;
  }
  public BodyContentType getBodyContent() {
    return bodyContent;
  }
  

  /**
   * Filled only by setVariable; the order of the passed array is kept, and that order matters to
   * equals.
   */
  private java.util.ArrayList variable = new java.util.ArrayList();

  public void setVariable(VariableType[] variable) {
    this.variable.clear();
    if (variable != null) {
      for (int i = 0; i < variable.length; i++) {
        if (variable[i] != null) {
          this.variable.add(variable[i]);
        }
      }
    }
  }
  public VariableType[] getVariable() {
    VariableType[] result = new VariableType[variable.size()];
    result = (VariableType[])variable.toArray(result);
    return result;
  }
  

  /**
   * Holds TldAttributeType entries, which equals compares through that class's own value-based
   * equals.
   */
  private java.util.ArrayList attribute = new java.util.ArrayList();

  public void setAttribute(TldAttributeType[] attribute) {
    this.attribute.clear();
    if (attribute != null) {
      for (int i = 0; i < attribute.length; i++) {
        if (attribute[i] != null) {
          this.attribute.add(attribute[i]);
        }
      }
    }
  }
  public TldAttributeType[] getAttribute() {
    TldAttributeType[] result = new TldAttributeType[attribute.size()];
    result = (TldAttributeType[])attribute.toArray(result);
    return result;
  }
  

  private GenericBooleanType dynamicAttributes;

  public void setDynamicAttributes(GenericBooleanType dynamicAttributes) {
    this.dynamicAttributes = dynamicAttributes;
  }
  public GenericBooleanType getDynamicAttributes() {
    return dynamicAttributes;
  }
  

  private XsdStringType example;

  public void setExample(XsdStringType example) {
    this.example = example;
  }
  public XsdStringType getExample() {
    return example;
  }
  

  /**
   * Filled only by setTagExtension, under the same rule as the other groups: the whole group is
   * replaced and null entries are dropped.
   */
  private java.util.ArrayList tagExtension = new java.util.ArrayList();

  public void setTagExtension(TldExtensionType[] tagExtension) {
    this.tagExtension.clear();
    if (tagExtension != null) {
      for (int i = 0; i < tagExtension.length; i++) {
        if (tagExtension[i] != null) {
          this.tagExtension.add(tagExtension[i]);
        }
      }
    }
  }
  public TldExtensionType[] getTagExtension() {
    TldExtensionType[] result = new TldExtensionType[tagExtension.size()];
    result = (TldExtensionType[])tagExtension.toArray(result);
    return result;
  }
  
  /**
   * Compares fields in declaration order and returns false at the first difference. Single fields
   * match when both are null or equals holds. A group matches only when the lengths agree and the
   * elements agree position by position, so [a, b] and [b, a] are unequal. Because the test is
   * instanceof, an instance of a subclass can compare equal.
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    
    if (!(object instanceof TagType)) {
      return false;
    }
    
    TagType typed = (TagType)object;
    
    if (id != null) {
      if (typed.id == null) {
        return false;
      }
      if (!id.equals(typed.id)) {
        return false;
      }
    }
    else if (typed.id != null) {
      return false;
    }
    
    // Each getter call copies its list into a new array, so every group comparison pays for two
    // copies.
    DescriptionType[] ownDescription = getDescription();
    DescriptionType[] otherDescription = typed.getDescription();
    if (ownDescription != null) {
      if (otherDescription == null) {
        return false;
      }
      if (ownDescription.length != otherDescription.length) {
        return false;
      }
      for (int i = 0; i < ownDescription.length; i++) {
        if (ownDescription[i] != null) {
          if (otherDescription[i] == null) {
            return false;
          }
          if (!ownDescription[i].equals(otherDescription[i])) {
            return false;
          }
        }
        else if (otherDescription[i] != null) {
          return false;
        }
      }
    }
    else if (otherDescription != null) {
      return false;
    }

    DisplayNameType[] ownDisplayName = getDisplayName();
    DisplayNameType[] otherDisplayName = typed.getDisplayName();
    if (ownDisplayName != null) {
      if (otherDisplayName == null) {
        return false;
      }
      if (ownDisplayName.length != otherDisplayName.length) {
        return false;
      }
      for (int i = 0; i < ownDisplayName.length; i++) {
        if (ownDisplayName[i] != null) {
          if (otherDisplayName[i] == null) {
            return false;
          }
          if (!ownDisplayName[i].equals(otherDisplayName[i])) {
            return false;
          }
        }
        else if (otherDisplayName[i] != null) {
          return false;
        }
      }
    }
    else if (otherDisplayName != null) {
      return false;
    }

    IconType[] ownIcon = getIcon();
    IconType[] otherIcon = typed.getIcon();
    if (ownIcon != null) {
      if (otherIcon == null) {
        return false;
      }
      if (ownIcon.length != otherIcon.length) {
        return false;
      }
      for (int i = 0; i < ownIcon.length; i++) {
        if (ownIcon[i] != null) {
          if (otherIcon[i] == null) {
            return false;
          }
          if (!ownIcon[i].equals(otherIcon[i])) {
            return false;
          }
        }
        else if (otherIcon[i] != null) {
          return false;
        }
      }
    }
    else if (otherIcon != null) {
      return false;
    }

    if (name != null) {
      if (typed.name == null) {
        return false;
      }
      if (!name.equals(typed.name)) {
        return false;
      }
    }
    else if (typed.name != null) {
      return false;
    }
    
    if (tagClass != null) {
      if (typed.tagClass == null) {
        return false;
      }
      if (!tagClass.equals(typed.tagClass)) {
        return false;
      }
    }
    else if (typed.tagClass != null) {
      return false;
    }
    
    if (teiClass != null) {
      if (typed.teiClass == null) {
        return false;
      }
      if (!teiClass.equals(typed.teiClass)) {
        return false;
      }
    }
    else if (typed.teiClass != null) {
      return false;
    }
    
    if (bodyContent != null) {
      if (typed.bodyContent == null) {
        return false;
      }
      if (!bodyContent.equals(typed.bodyContent)) {
        return false;
      }
    }
    else if (typed.bodyContent != null) {
      return false;
    }
    
    VariableType[] ownVariable = getVariable();
    VariableType[] otherVariable = typed.getVariable();
    if (ownVariable != null) {
      if (otherVariable == null) {
        return false;
      }
      if (ownVariable.length != otherVariable.length) {
        return false;
      }
      for (int i = 0; i < ownVariable.length; i++) {
        if (ownVariable[i] != null) {
          if (otherVariable[i] == null) {
            return false;
          }
          if (!ownVariable[i].equals(otherVariable[i])) {
            return false;
          }
        }
        else if (otherVariable[i] != null) {
          return false;
        }
      }
    }
    else if (otherVariable != null) {
      return false;
    }

    TldAttributeType[] ownAttribute = getAttribute();
    TldAttributeType[] otherAttribute = typed.getAttribute();
    if (ownAttribute != null) {
      if (otherAttribute == null) {
        return false;
      }
      if (ownAttribute.length != otherAttribute.length) {
        return false;
      }
      for (int i = 0; i < ownAttribute.length; i++) {
        if (ownAttribute[i] != null) {
          if (otherAttribute[i] == null) {
            return false;
          }
          if (!ownAttribute[i].equals(otherAttribute[i])) {
            return false;
          }
        }
        else if (otherAttribute[i] != null) {
          return false;
        }
      }
    }
    else if (otherAttribute != null) {
      return false;
    }

    if (dynamicAttributes != null) {
      if (typed.dynamicAttributes == null) {
        return false;
      }
      if (!dynamicAttributes.equals(typed.dynamicAttributes)) {
        return false;
      }
    }
    else if (typed.dynamicAttributes != null) {
      return false;
    }
    
    if (example != null) {
      if (typed.example == null) {
        return false;
      }
      if (!example.equals(typed.example)) {
        return false;
      }
    }
    else if (typed.example != null) {
      return false;
    }
    
    TldExtensionType[] ownTagExtension = getTagExtension();
    TldExtensionType[] otherTagExtension = typed.getTagExtension();
    if (ownTagExtension != null) {
      if (otherTagExtension == null) {
        return false;
      }
      if (ownTagExtension.length != otherTagExtension.length) {
        return false;
      }
      for (int i = 0; i < ownTagExtension.length; i++) {
        if (ownTagExtension[i] != null) {
          if (otherTagExtension[i] == null) {
            return false;
          }
          if (!ownTagExtension[i].equals(otherTagExtension[i])) {
            return false;
          }
        }
        else if (otherTagExtension[i] != null) {
          return false;
        }
      }
    }
    else if (otherTagExtension != null) {
      return false;
    }

    return true;
  }

  /**
   * Sums the hashes of every non-null field and every group element, so objects that equals
   * accepts always get the same sum. Order inside a group does not affect the sum: descriptions
   * hashing to 3 and 5 add 8 in either order, so [a, b] and [b, a] collide even though they are
   * unequal. Large sums wrap around, as int addition does.
   */
  public int hashCode() {
    int result = 0;
    
    if (id != null) {
      result += id.hashCode();
    }
    
    DescriptionType[] ownDescription = getDescription();
    if (ownDescription != null) {
      for (int i = 0; i < ownDescription.length; i++) {
        if (ownDescription[i] != null) {
          result += ownDescription[i].hashCode();
        }
      }
    }

    DisplayNameType[] ownDisplayName = getDisplayName();
    if (ownDisplayName != null) {
      for (int i = 0; i < ownDisplayName.length; i++) {
        if (ownDisplayName[i] != null) {
          result += ownDisplayName[i].hashCode();
        }
      }
    }

    IconType[] ownIcon = getIcon();
    if (ownIcon != null) {
      for (int i = 0; i < ownIcon.length; i++) {
        if (ownIcon[i] != null) {
          result += ownIcon[i].hashCode();
        }
      }
    }

    if (name != null) {
      result += name.hashCode();
    }
    
    if (tagClass != null) {
      result += tagClass.hashCode();
    }
    
    if (teiClass != null) {
      result += teiClass.hashCode();
    }
    
    if (bodyContent != null) {
      result += bodyContent.hashCode();
    }
    
    VariableType[] ownVariable = getVariable();
    if (ownVariable != null) {
      for (int i = 0; i < ownVariable.length; i++) {
        if (ownVariable[i] != null) {
          result += ownVariable[i].hashCode();
        }
      }
    }

    TldAttributeType[] ownAttribute = getAttribute();
    if (ownAttribute != null) {
      for (int i = 0; i < ownAttribute.length; i++) {
        if (ownAttribute[i] != null) {
          result += ownAttribute[i].hashCode();
        }
      }
    }

    if (dynamicAttributes != null) {
      result += dynamicAttributes.hashCode();
    }
    
    if (example != null) {
      result += example.hashCode();
    }
    
    TldExtensionType[] ownTagExtension = getTagExtension();
    if (ownTagExtension != null) {
      for (int i = 0; i < ownTagExtension.length; i++) {
        if (ownTagExtension[i] != null) {
          result += ownTagExtension[i].hashCode();
        }
      }
    }

    return result;
  }

  /**
   * super.hashCode() reaches Object's identity hash and bypasses the value-based override above.
   * The string therefore follows this instance, not its contents: two equal objects usually give
   * different strings, and one object gives the same string on every call.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }

}
