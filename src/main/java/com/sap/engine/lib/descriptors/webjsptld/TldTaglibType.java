/*
 * Holds the parsed contents of a tag-library descriptor as plain fields and lists, with
 * value-based equality and hashing over all of them. Single values (id, version, tlibVersion,
 * shortName, uri, validator) are stored and returned as given. Each repeated element is kept in a
 * private ArrayList that its setter replaces wholesale and its getter copies into a new typed
 * array. equals and hashCode read those lists through the getters, so both see the same null-free
 * contents the setters stored. get__ID gives an identity-based string unrelated to that equality.
 */
package com.sap.engine.lib.descriptors.webjsptld;

import com.sap.engine.lib.descriptors.j2ee.DescriptionType;
import com.sap.engine.lib.descriptors.j2ee.DisplayNameType;
import com.sap.engine.lib.descriptors.j2ee.IconType;
import com.sap.engine.lib.descriptors.j2ee.ListenerType;
import com.sap.engine.lib.descriptors.j2ee.XsdAnyURIType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * This element contains descriptive info about the tag library as whole.
 */
public class TldTaglibType implements Serializable, Cloneable, IdenticObject {

  /**
   * Optional identifier compared with String.equals, so a null id matches only another null id.
   */
  private String id;

  /**
   * Leaves every single-valued field null and every list empty; the setters may then be called in
   * any order.
   */
  public TldTaglibType() {
  }


  public void setId(String id) {
    this.id = id;
  }


  public String getId() {
    return id;
  }


  /**
   * Compared with BigDecimal.equals, which also compares scale, so versions 2.0 and 2.00 make two
   * taglibs unequal and usually give them different hash codes.
   */
  private BigDecimal version;

  public void setVersion(BigDecimal version) {
    this.version = version;
  }


  public BigDecimal getVersion() {
    return version;
  }


  /**
   * Raw list that only setDescription fills, so it holds DescriptionType entries and never null.
   */
  private ArrayList description = new ArrayList();

  /**
   * Clears first, so each call replaces rather than appends; non-null entries are then added in
   * array order. Example: {d1, null, d2} stores [d1, d2], and getDescription later returns an
   * array of length 2. A null array empties the list. The entries are shared with the caller; only
   * the array is not kept.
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
   * Allocates a fresh array sized to the list on every call, so the result is never null, is empty
   * when nothing was set, and writing into its slots leaves this object unchanged.
   */
  public DescriptionType[] getDescription() {

    DescriptionType[] returnArray = new DescriptionType[description.size()];
    description.toArray(returnArray);

    return returnArray;
  }


  private ArrayList displayName = new ArrayList();

  /**
   * Follows the same rules as setDescription: it replaces the list, drops nulls, keeps order and
   * clears on a null array.
   */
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


  public DisplayNameType[] getDisplayName() {

    DisplayNameType[] returnArray = new DisplayNameType[displayName.size()];
    displayName.toArray(returnArray);

    return returnArray;
  }


  private ArrayList icon = new ArrayList();

  /**
   * Replaces the icon list under the same rules; the order of icons is significant to equals.
   */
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

    IconType[] returnArray = new IconType[icon.size()];
    icon.toArray(returnArray);

    return returnArray;
  }


  /**
   * Held apart from version but compared and hashed the same way, including BigDecimal's
   * sensitivity to scale.
   */
  private BigDecimal tlibVersion;

  public void setTlibVersion(BigDecimal tlibVersion) {
    this.tlibVersion = tlibVersion;
  }


  public BigDecimal getTlibVersion() {
    return tlibVersion;
  }


  /**
   * Compared through TldCanonicalNameType.equals, so the inherited token check and the id must
   * both match.
   */
  private TldCanonicalNameType shortName;

  public void setShortName(TldCanonicalNameType shortName) {
    this.shortName = shortName;
  }


  public TldCanonicalNameType getShortName() {
    return shortName;
  }


  /**
   * Single reference compared with its own equals; null matches only null.
   */
  private XsdAnyURIType uri;

  public void setUri(XsdAnyURIType uri) {
    this.uri = uri;
  }


  public XsdAnyURIType getUri() {
    return uri;
  }


  /**
   * Single optional validator kept by reference; unlike the repeated elements it has no list and
   * no defensive copy.
   */
  private ValidatorType validator;

  public void setValidator(ValidatorType validator) {
    this.validator = validator;
  }


  public ValidatorType getValidator() {
    return validator;
  }


  /**
   * Listener entries in the order supplied by setListener, compared by position in equals.
   */
  private ArrayList listener = new ArrayList();

  public void setListener(ListenerType[] listener) {
    this.listener.clear();

    if (listener != null) {
      for (int i = 0; i < listener.length; i++) {
        if (listener[i] != null) {
          this.listener.add(listener[i]);
        }
      }
    }
  }


  public ListenerType[] getListener() {

    ListenerType[] returnArray = new ListenerType[listener.size()];
    listener.toArray(returnArray);

    return returnArray;
  }


  private ArrayList tag = new ArrayList();

  /**
   * Tags are kept in the order given, and equals compares them by index, so the same tags in
   * another order make two taglibs unequal.
   */
  public void setTag(TagType[] tag) {
    this.tag.clear();

    if (tag != null) {
      for (int i = 0; i < tag.length; i++) {
        if (tag[i] != null) {
          this.tag.add(tag[i]);
        }
      }
    }
  }


  public TagType[] getTag() {

    TagType[] returnArray = new TagType[tag.size()];
    tag.toArray(returnArray);

    return returnArray;
  }


  /**
   * Tag-file entries, filled and copied under the same replace-and-drop-nulls rules as the other
   * lists.
   */
  private ArrayList tagFile = new ArrayList();

  public void setTagFile(TagFileType[] tagFile) {
    this.tagFile.clear();

    if (tagFile != null) {
      for (int i = 0; i < tagFile.length; i++) {
        if (tagFile[i] != null) {
          this.tagFile.add(tagFile[i]);
        }
      }
    }
  }


  public TagFileType[] getTagFile() {

    TagFileType[] returnArray = new TagFileType[tagFile.size()];
    tagFile.toArray(returnArray);

    return returnArray;
  }


  /**
   * Function entries, stored in the order supplied with any null entries removed.
   */
  private ArrayList function = new ArrayList();

  public void setFunction(FunctionType[] function) {
    this.function.clear();

    if (function != null) {
      for (int i = 0; i < function.length; i++) {
        if (function[i] != null) {
          this.function.add(function[i]);
        }
      }
    }
  }


  public FunctionType[] getFunction() {

    FunctionType[] returnArray = new FunctionType[function.size()];
    function.toArray(returnArray);

    return returnArray;
  }


  private ArrayList taglibExtension = new ArrayList();

  /**
   * Entries are later compared with TldExtensionType.equals, so the id, namespace and element
   * order of each entry all count.
   */
  public void setTaglibExtension(TldExtensionType[] taglibExtension) {
    this.taglibExtension.clear();

    if (taglibExtension != null) {
      for (int i = 0; i < taglibExtension.length; i++) {
        if (taglibExtension[i] != null) {
          this.taglibExtension.add(taglibExtension[i]);
        }
      }
    }
  }


  public TldExtensionType[] getTaglibExtension() {

    TldExtensionType[] returnArray = new TldExtensionType[taglibExtension.size()];
    taglibExtension.toArray(returnArray);

    return returnArray;
  }


  /**
   * Compares the fields in a fixed order and returns false at the first difference. A match needs
   * each single field to be equal or null on both sides, and each list to have the same length
   * with equal elements at every index. instanceof also accepts subclasses.
   */
  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }

    if (!(o instanceof TldTaglibType)) {
      return false;
    }

    TldTaglibType other = (TldTaglibType) o;

    if (id != null) {
      if (other.id == null) {
        return false;
      }
      if (!id.equals(other.id)) {
        return false;
      }
    } else {
      if (other.id != null) {
        return false;
      }
    }

    if (version != null) {
      if (other.version == null) {
        return false;
      }
      if (!version.equals(other.version)) {
        return false;
      }
    } else {
      if (other.version != null) {
        return false;
      }
    }

    // Both lists are read through the getters, so the comparison works on fresh arrays and cannot
    // change either object.
    DescriptionType[] description1 = this.getDescription();
    DescriptionType[] description2 = other.getDescription();

    if (description1 != null) {
      if (description2 == null) {
        return false;
      }
      // A different count ends the comparison before any element is examined: 2 descriptions
      // against 3 returns false at once.
      if (description1.length != description2.length) {
        return false;
      }

      for (int i = 0; i < description1.length; i++) {
        if (description1[i] != null) {
          if (description2[i] == null) {
            return false;
          }
          if (!description1[i].equals(description2[i])) {
            return false;
          }
        } else {
          if (description2[i] != null) {
            return false;
          }
        }
      }
    } else {
      if (description2 != null) {
        return false;
      }
    }

    DisplayNameType[] displayName1 = this.getDisplayName();
    DisplayNameType[] displayName2 = other.getDisplayName();

    if (displayName1 != null) {
      if (displayName2 == null) {
        return false;
      }
      if (displayName1.length != displayName2.length) {
        return false;
      }

      for (int i = 0; i < displayName1.length; i++) {
        if (displayName1[i] != null) {
          if (displayName2[i] == null) {
            return false;
          }
          if (!displayName1[i].equals(displayName2[i])) {
            return false;
          }
        } else {
          if (displayName2[i] != null) {
            return false;
          }
        }
      }
    } else {
      if (displayName2 != null) {
        return false;
      }
    }

    IconType[] icon1 = this.getIcon();
    IconType[] icon2 = other.getIcon();

    if (icon1 != null) {
      if (icon2 == null) {
        return false;
      }
      if (icon1.length != icon2.length) {
        return false;
      }

      for (int i = 0; i < icon1.length; i++) {
        if (icon1[i] != null) {
          if (icon2[i] == null) {
            return false;
          }
          if (!icon1[i].equals(icon2[i])) {
            return false;
          }
        } else {
          if (icon2[i] != null) {
            return false;
          }
        }
      }
    } else {
      if (icon2 != null) {
        return false;
      }
    }

    // Checked after the three lists, so a taglib differing only here still pays for those list
    // comparisons first.
    if (tlibVersion != null) {
      if (other.tlibVersion == null) {
        return false;
      }
      if (!tlibVersion.equals(other.tlibVersion)) {
        return false;
      }
    } else {
      if (other.tlibVersion != null) {
        return false;
      }
    }

    // Delegates to TldCanonicalNameType.equals, which applies both the inherited token check and
    // the id comparison.
    if (shortName != null) {
      if (other.shortName == null) {
        return false;
      }
      if (!shortName.equals(other.shortName)) {
        return false;
      }
    } else {
      if (other.shortName != null) {
        return false;
      }
    }

    if (uri != null) {
      if (other.uri == null) {
        return false;
      }
      if (!uri.equals(other.uri)) {
        return false;
      }
    } else {
      if (other.uri != null) {
        return false;
      }
    }

    if (validator != null) {
      if (other.validator == null) {
        return false;
      }
      if (!validator.equals(other.validator)) {
        return false;
      }
    } else {
      if (other.validator != null) {
        return false;
      }
    }

    ListenerType[] listener1 = this.getListener();
    ListenerType[] listener2 = other.getListener();

    if (listener1 != null) {
      if (listener2 == null) {
        return false;
      }
      if (listener1.length != listener2.length) {
        return false;
      }

      for (int i = 0; i < listener1.length; i++) {
        if (listener1[i] != null) {
          if (listener2[i] == null) {
            return false;
          }
          if (!listener1[i].equals(listener2[i])) {
            return false;
          }
        } else {
          if (listener2[i] != null) {
            return false;
          }
        }
      }
    } else {
      if (listener2 != null) {
        return false;
      }
    }

    // Tags are compared strictly by index, so [t1, t2] against [t2, t1] fails at index 0.
    TagType[] tag1 = this.getTag();
    TagType[] tag2 = other.getTag();

    if (tag1 != null) {
      if (tag2 == null) {
        return false;
      }
      if (tag1.length != tag2.length) {
        return false;
      }

      for (int i = 0; i < tag1.length; i++) {
        if (tag1[i] != null) {
          if (tag2[i] == null) {
            return false;
          }
          if (!tag1[i].equals(tag2[i])) {
            return false;
          }
        } else {
          if (tag2[i] != null) {
            return false;
          }
        }
      }
    } else {
      if (tag2 != null) {
        return false;
      }
    }

    TagFileType[] tagFile1 = this.getTagFile();
    TagFileType[] tagFile2 = other.getTagFile();

    if (tagFile1 != null) {
      if (tagFile2 == null) {
        return false;
      }
      if (tagFile1.length != tagFile2.length) {
        return false;
      }

      for (int i = 0; i < tagFile1.length; i++) {
        if (tagFile1[i] != null) {
          if (tagFile2[i] == null) {
            return false;
          }
          if (!tagFile1[i].equals(tagFile2[i])) {
            return false;
          }
        } else {
          if (tagFile2[i] != null) {
            return false;
          }
        }
      }
    } else {
      if (tagFile2 != null) {
        return false;
      }
    }

    FunctionType[] function1 = this.getFunction();
    FunctionType[] function2 = other.getFunction();

    if (function1 != null) {
      if (function2 == null) {
        return false;
      }
      if (function1.length != function2.length) {
        return false;
      }

      for (int i = 0; i < function1.length; i++) {
        if (function1[i] != null) {
          if (function2[i] == null) {
            return false;
          }
          if (!function1[i].equals(function2[i])) {
            return false;
          }
        } else {
          if (function2[i] != null) {
            return false;
          }
        }
      }
    } else {
      if (function2 != null) {
        return false;
      }
    }

    // The last check. Each extension entry is compared by value, not by identity.
    TldExtensionType[] taglibExtension1 = this.getTaglibExtension();
    TldExtensionType[] taglibExtension2 = other.getTaglibExtension();

    if (taglibExtension1 != null) {
      if (taglibExtension2 == null) {
        return false;
      }
      if (taglibExtension1.length != taglibExtension2.length) {
        return false;
      }

      for (int i = 0; i < taglibExtension1.length; i++) {
        if (taglibExtension1[i] != null) {
          if (taglibExtension2[i] == null) {
            return false;
          }
          if (!taglibExtension1[i].equals(taglibExtension2[i])) {
            return false;
          }
        } else {
          if (taglibExtension2[i] != null) {
            return false;
          }
        }
      }
    } else {
      if (taglibExtension2 != null) {
        return false;
      }
    }

    // Reached only when every single field and every list has matched.
    return true;
  }


  /**
   * Adds the hash of every non-null field and every list element, with int overflow wrapping.
   * Equal taglibs get equal sums as long as each field type's hashCode agrees with its equals.
   * Because addition ignores order, taglibs whose tags differ only in order share a hash even
   * though equals separates them.
   */
  public int hashCode() {
    // Starts at zero, so a taglib with nothing set hashes to 0.
    int code = 0;

    if (id != null) {
      code = code + id.hashCode();
    }

    if (version != null) {
      code = code + version.hashCode();
    }

    // Each list is read through its getter, so the same null-free snapshot that equals compares is
    // the one summed here.
    DescriptionType[] description1 = this.getDescription();

    if (description1 != null) {
      for (int i = 0; i < description1.length; i++) {
        if (description1[i] != null) {
          code = code + description1[i].hashCode();
        }
      }
    }

    DisplayNameType[] displayName1 = this.getDisplayName();

    if (displayName1 != null) {
      for (int i = 0; i < displayName1.length; i++) {
        if (displayName1[i] != null) {
          code = code + displayName1[i].hashCode();
        }
      }
    }

    IconType[] icon1 = this.getIcon();

    if (icon1 != null) {
      for (int i = 0; i < icon1.length; i++) {
        if (icon1[i] != null) {
          code = code + icon1[i].hashCode();
        }
      }
    }

    if (tlibVersion != null) {
      code = code + tlibVersion.hashCode();
    }

    if (shortName != null) {
      code = code + shortName.hashCode();
    }

    if (uri != null) {
      code = code + uri.hashCode();
    }

    if (validator != null) {
      code = code + validator.hashCode();
    }

    ListenerType[] listener1 = this.getListener();

    if (listener1 != null) {
      for (int i = 0; i < listener1.length; i++) {
        if (listener1[i] != null) {
          code = code + listener1[i].hashCode();
        }
      }
    }

    TagType[] tag1 = this.getTag();

    if (tag1 != null) {
      for (int i = 0; i < tag1.length; i++) {
        if (tag1[i] != null) {
          code = code + tag1[i].hashCode();
        }
      }
    }

    TagFileType[] tagFile1 = this.getTagFile();

    if (tagFile1 != null) {
      for (int i = 0; i < tagFile1.length; i++) {
        if (tagFile1[i] != null) {
          code = code + tagFile1[i].hashCode();
        }
      }
    }

    FunctionType[] function1 = this.getFunction();

    if (function1 != null) {
      for (int i = 0; i < function1.length; i++) {
        if (function1[i] != null) {
          code = code + function1[i].hashCode();
        }
      }
    }

    TldExtensionType[] taglibExtension1 = this.getTaglibExtension();

    if (taglibExtension1 != null) {
      for (int i = 0; i < taglibExtension1.length; i++) {
        if (taglibExtension1[i] != null) {
          code = code + taglibExtension1[i].hashCode();
        }
      }
    }

    return code;
  }


  /**
   * super is Object here, so this is the identity hash as a decimal string: two equal taglibs
   * normally get different values, and one taglib keeps its value when its fields change.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }

}
