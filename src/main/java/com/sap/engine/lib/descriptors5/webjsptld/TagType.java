/*
 * Holds the data of one tag entry from a tag library descriptor as a serializable bean. It has an
 * optional id, single-valued parts (name, tag class, tei class, body content, dynamic-attributes
 * flag, example) and ordered repeatable parts (descriptions, display names, icons, variables,
 * attributes, tag extensions). Each repeatable part lives in an internal list that its array
 * setter replaces wholesale and its array getter copies out, so callers exchange arrays while the
 * object keeps lists. The equals and hashCode methods read those lists back through the getters
 * and compare or sum every part. A separate identifier method reports the per-instance identity
 * hash rather than the content hash.
 */
package com.sap.engine.lib.descriptors5.webjsptld;

import com.sap.engine.lib.descriptors5.javaee.DescriptionType;
import com.sap.engine.lib.descriptors5.javaee.DisplayNameType;
import com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType;
import com.sap.engine.lib.descriptors5.javaee.GenericBooleanType;
import com.sap.engine.lib.descriptors5.javaee.IconType;
import com.sap.engine.lib.descriptors5.javaee.XsdStringType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

/**
 * Value equality covers every field, including id, so two distinct instances filled from the same
 * values and arrays in the same order compare equal.
 */
public class TagType implements java.io.Serializable, IdenticObject {

  /**
   * Optional identifier. Null is allowed: equals treats two null ids as matching, while a null id
   * and a non-null id never match.
   */
  private java.lang.String id;

  public void setId(java.lang.String id) {
    this.id = id;
  }

  public java.lang.String getId() {
    return id;
  }

  /**
   * Backing list for description entries. It is never null, and because setDescription skips null
   * elements it never holds a null entry.
   */
  private java.util.ArrayList descriptions = new java.util.ArrayList();

  /**
   * Replaces the whole list rather than appending to it. A call with null or an empty array leaves
   * the list empty, and null slots are dropped, so {d1, null, d2} is stored as [d1, d2] and
   * getDescription later returns a two-element array.
   */
  public void setDescription(DescriptionType[] description) {
    descriptions.clear();
    if (description != null) {
      for (int i = 0; i < description.length; i++) {
        if (description[i] == null) {
          continue;
        }
        descriptions.add(description[i]);
      }
    }
  }

  /**
   * Builds a new array on each call, sized to the list, so a caller that overwrites slots in the
   * result does not change this object. The element objects themselves are the same references
   * held in the list. An empty list yields a zero-length array, never null.
   */
  public DescriptionType[] getDescription() {
    DescriptionType[] result = new DescriptionType[descriptions.size()];
    descriptions.toArray(result);
    return result;
  }

  /**
   * Follows the same set-and-copy scheme as descriptions: setDisplayName clears the list and then
   * keeps the non-null entries, and getDisplayName hands out a fresh array.
   */
  private java.util.ArrayList displayNames = new java.util.ArrayList();

  public void setDisplayName(DisplayNameType[] displayName) {
    displayNames.clear();
    if (displayName != null) {
      for (int i = 0; i < displayName.length; i++) {
        if (displayName[i] == null) {
          continue;
        }
        displayNames.add(displayName[i]);
      }
    }
  }

  public DisplayNameType[] getDisplayName() {
    DisplayNameType[] result = new DisplayNameType[displayNames.size()];
    displayNames.toArray(result);
    return result;
  }

  /**
   * Icon entries are kept in the order they were given to setIcon, and equals compares them
   * position by position.
   */
  private java.util.ArrayList icons = new java.util.ArrayList();

  public void setIcon(IconType[] icon) {
    icons.clear();
    if (icon != null) {
      for (int i = 0; i < icon.length; i++) {
        if (icon[i] == null) {
          continue;
        }
        icons.add(icon[i]);
      }
    }
  }

  public IconType[] getIcon() {
    IconType[] result = new IconType[icons.size()];
    icons.toArray(result);
    return result;
  }

  /**
   * This and the single-valued fields below are stored exactly as given, null included. Their
   * setters neither copy nor validate the value.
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
   * The variable and attribute lists follow the same null-skipping, replace-on-set rules as the
   * lists above.
   */
  private java.util.ArrayList variables = new java.util.ArrayList();

  public void setVariable(VariableType[] variable) {
    variables.clear();
    if (variable != null) {
      for (int i = 0; i < variable.length; i++) {
        if (variable[i] == null) {
          continue;
        }
        variables.add(variable[i]);
      }
    }
  }

  public VariableType[] getVariable() {
    VariableType[] result = new VariableType[variables.size()];
    variables.toArray(result);
    return result;
  }

  private java.util.ArrayList attributes = new java.util.ArrayList();

  public void setAttribute(TldAttributeType[] attribute) {
    attributes.clear();
    if (attribute != null) {
      for (int i = 0; i < attribute.length; i++) {
        if (attribute[i] == null) {
          continue;
        }
        attributes.add(attribute[i]);
      }
    }
  }

  public TldAttributeType[] getAttribute() {
    TldAttributeType[] result = new TldAttributeType[attributes.size()];
    attributes.toArray(result);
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
   * Tag extensions work the same way. As with every list here, calling the setter twice keeps only
   * the non-null entries of the second array.
   */
  private java.util.ArrayList tagExtensions = new java.util.ArrayList();

  public void setTagExtension(TldExtensionType[] tagExtension) {
    tagExtensions.clear();
    if (tagExtension != null) {
      for (int i = 0; i < tagExtension.length; i++) {
        if (tagExtension[i] == null) {
          continue;
        }
        tagExtensions.add(tagExtension[i]);
      }
    }
  }

  public TldExtensionType[] getTagExtension() {
    TldExtensionType[] result = new TldExtensionType[tagExtensions.size()];
    tagExtensions.toArray(result);
    return result;
  }

  /**
   * Compares the id, each list and each single value in declaration order, returning false at the
   * first difference. Lists are read through the getters, which never return null and never
   * contain null entries. For lists the test therefore comes down to equal length and pairwise
   * equals at the same position, so [a, b] against [b, a] is unequal.
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof TagType)) {
      return false;
    }
    TagType typed = (TagType) object;
    // Null-safe match: both null passes, exactly one null fails, and otherwise the two id strings
    // must be equal.
    if (this.id != null) {
      if (typed.id == null) {
        return false;
      }
      if (!(this.id.equals(typed.id))) {
        return false;
      }
    } else if (typed.id != null) {
      return false;
    }
    // These are fresh copies taken from both objects, so comparing them does not touch either
    // backing list.
    DescriptionType[] descriptions1 = this.getDescription();
    DescriptionType[] descriptions2 = typed.getDescription();
    if (descriptions1 != null) {
      if (descriptions2 == null) {
        return false;
      }
      if (descriptions1.length != descriptions2.length) {
        return false;
      }
      for (int i = 0; i < descriptions1.length; i++) {
        if (descriptions1[i] != null) {
          if (descriptions2[i] == null) {
            return false;
          }
          if (!(descriptions1[i].equals(descriptions2[i]))) {
            return false;
          }
        } else if (descriptions2[i] != null) {
          return false;
        }
      }
    } else if (descriptions2 != null) {
      return false;
    }
    DisplayNameType[] displayNames1 = this.getDisplayName();
    DisplayNameType[] displayNames2 = typed.getDisplayName();
    if (displayNames1 != null) {
      if (displayNames2 == null) {
        return false;
      }
      if (displayNames1.length != displayNames2.length) {
        return false;
      }
      for (int i = 0; i < displayNames1.length; i++) {
        if (displayNames1[i] != null) {
          if (displayNames2[i] == null) {
            return false;
          }
          if (!(displayNames1[i].equals(displayNames2[i]))) {
            return false;
          }
        } else if (displayNames2[i] != null) {
          return false;
        }
      }
    } else if (displayNames2 != null) {
      return false;
    }
    IconType[] icons1 = this.getIcon();
    IconType[] icons2 = typed.getIcon();
    if (icons1 != null) {
      if (icons2 == null) {
        return false;
      }
      if (icons1.length != icons2.length) {
        return false;
      }
      for (int i = 0; i < icons1.length; i++) {
        if (icons1[i] != null) {
          if (icons2[i] == null) {
            return false;
          }
          if (!(icons1[i].equals(icons2[i]))) {
            return false;
          }
        } else if (icons2[i] != null) {
          return false;
        }
      }
    } else if (icons2 != null) {
      return false;
    }
    // Single-valued fields use the same null-safe pattern as id and delegate to each type's own
    // equals.
    if (this.name != null) {
      if (typed.name == null) {
        return false;
      }
      if (!(this.name.equals(typed.name))) {
        return false;
      }
    } else if (typed.name != null) {
      return false;
    }
    if (this.tagClass != null) {
      if (typed.tagClass == null) {
        return false;
      }
      if (!(this.tagClass.equals(typed.tagClass))) {
        return false;
      }
    } else if (typed.tagClass != null) {
      return false;
    }
    if (this.teiClass != null) {
      if (typed.teiClass == null) {
        return false;
      }
      if (!(this.teiClass.equals(typed.teiClass))) {
        return false;
      }
    } else if (typed.teiClass != null) {
      return false;
    }
    if (this.bodyContent != null) {
      if (typed.bodyContent == null) {
        return false;
      }
      if (!(this.bodyContent.equals(typed.bodyContent))) {
        return false;
      }
    } else if (typed.bodyContent != null) {
      return false;
    }
    VariableType[] variables1 = this.getVariable();
    VariableType[] variables2 = typed.getVariable();
    if (variables1 != null) {
      if (variables2 == null) {
        return false;
      }
      if (variables1.length != variables2.length) {
        return false;
      }
      for (int i = 0; i < variables1.length; i++) {
        if (variables1[i] != null) {
          if (variables2[i] == null) {
            return false;
          }
          if (!(variables1[i].equals(variables2[i]))) {
            return false;
          }
        } else if (variables2[i] != null) {
          return false;
        }
      }
    } else if (variables2 != null) {
      return false;
    }
    TldAttributeType[] attributes1 = this.getAttribute();
    TldAttributeType[] attributes2 = typed.getAttribute();
    if (attributes1 != null) {
      if (attributes2 == null) {
        return false;
      }
      if (attributes1.length != attributes2.length) {
        return false;
      }
      for (int i = 0; i < attributes1.length; i++) {
        if (attributes1[i] != null) {
          if (attributes2[i] == null) {
            return false;
          }
          if (!(attributes1[i].equals(attributes2[i]))) {
            return false;
          }
        } else if (attributes2[i] != null) {
          return false;
        }
      }
    } else if (attributes2 != null) {
      return false;
    }
    if (this.dynamicAttributes != null) {
      if (typed.dynamicAttributes == null) {
        return false;
      }
      if (!(this.dynamicAttributes.equals(typed.dynamicAttributes))) {
        return false;
      }
    } else if (typed.dynamicAttributes != null) {
      return false;
    }
    if (this.example != null) {
      if (typed.example == null) {
        return false;
      }
      if (!(this.example.equals(typed.example))) {
        return false;
      }
    } else if (typed.example != null) {
      return false;
    }
    TldExtensionType[] tagExtensions1 = this.getTagExtension();
    TldExtensionType[] tagExtensions2 = typed.getTagExtension();
    if (tagExtensions1 != null) {
      if (tagExtensions2 == null) {
        return false;
      }
      if (tagExtensions1.length != tagExtensions2.length) {
        return false;
      }
      for (int i = 0; i < tagExtensions1.length; i++) {
        if (tagExtensions1[i] != null) {
          if (tagExtensions2[i] == null) {
            return false;
          }
          if (!(tagExtensions1[i].equals(tagExtensions2[i]))) {
            return false;
          }
        } else if (tagExtensions2[i] != null) {
          return false;
        }
      }
    } else if (tagExtensions2 != null) {
      return false;
    }
    // Reached only when every field and every list position matched.
    return true;
  }

  /**
   * Adds the hash of each non-null field and of each list element, letting the int wrap on
   * overflow. Because addition ignores order, [a, b] and [b, a] hash the same even though equals
   * rejects them. Objects that equals accepts get the same sum as long as the part types keep
   * their own equals and hashCode consistent.
   */
  public int hashCode() {
    // Starts at zero, so an instance with every field null and every list empty hashes to 0.
    int result = 0;
    if (this.id != null) {
      result += this.id.hashCode();
    }
    // Uses the getter copy, as equals does, so the sum reflects exactly the entries equals would
    // compare.
    DescriptionType[] descriptions1 = this.getDescription();
    if (descriptions1 != null) {
      for (int i = 0; i < descriptions1.length; i++) {
        if (descriptions1[i] != null) {
          result += descriptions1[i].hashCode();
        }
      }
    }
    DisplayNameType[] displayNames1 = this.getDisplayName();
    if (displayNames1 != null) {
      for (int i = 0; i < displayNames1.length; i++) {
        if (displayNames1[i] != null) {
          result += displayNames1[i].hashCode();
        }
      }
    }
    IconType[] icons1 = this.getIcon();
    if (icons1 != null) {
      for (int i = 0; i < icons1.length; i++) {
        if (icons1[i] != null) {
          result += icons1[i].hashCode();
        }
      }
    }
    if (this.name != null) {
      result += this.name.hashCode();
    }
    if (this.tagClass != null) {
      result += this.tagClass.hashCode();
    }
    if (this.teiClass != null) {
      result += this.teiClass.hashCode();
    }
    if (this.bodyContent != null) {
      result += this.bodyContent.hashCode();
    }
    VariableType[] variables1 = this.getVariable();
    if (variables1 != null) {
      for (int i = 0; i < variables1.length; i++) {
        if (variables1[i] != null) {
          result += variables1[i].hashCode();
        }
      }
    }
    TldAttributeType[] attributes1 = this.getAttribute();
    if (attributes1 != null) {
      for (int i = 0; i < attributes1.length; i++) {
        if (attributes1[i] != null) {
          result += attributes1[i].hashCode();
        }
      }
    }
    if (this.dynamicAttributes != null) {
      result += this.dynamicAttributes.hashCode();
    }
    if (this.example != null) {
      result += this.example.hashCode();
    }
    TldExtensionType[] tagExtensions1 = this.getTagExtension();
    if (tagExtensions1 != null) {
      for (int i = 0; i < tagExtensions1.length; i++) {
        if (tagExtensions1[i] != null) {
          result += tagExtensions1[i].hashCode();
        }
      }
    }
    return result;
  }

  /**
   * Unlike hashCode, this value does not depend on the object's content.
   */
  public String get__ID() {
    // Calls Object's identity hash, bypassing the content-based hashCode above. Two instances that
    // are equal by content therefore normally report different values here, and the value for one
    // instance stays the same when its fields change.
    return String.valueOf(super.hashCode());
  }

}
