/*
 * Holds one application client deployment descriptor as a mutable serializable bean. Three scalar
 * values (id, version, callbackHandler) live in plain fields, and ten repeated elements live in
 * private untyped ArrayLists that only their array setters fill. Each setter replaces the whole
 * list and drops null entries, and each getter returns a new array built from the list, so callers
 * get snapshots rather than the live list. equals compares the scalars by value and every list
 * element by element in order, reading through the getters, while hashCode adds up the hashes of
 * the same members. get__ID reports an identity-based value that ignores content.
 */
package com.sap.engine.lib.descriptors.appclient;

import com.sap.engine.lib.descriptors.j2ee.DescriptionType;
import com.sap.engine.lib.descriptors.j2ee.DisplayNameType;
import com.sap.engine.lib.descriptors.j2ee.EjbRefType;
import com.sap.engine.lib.descriptors.j2ee.EnvEntryType;
import com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType;
import com.sap.engine.lib.descriptors.j2ee.IconType;
import com.sap.engine.lib.descriptors.j2ee.MessageDestinationRefType;
import com.sap.engine.lib.descriptors.j2ee.MessageDestinationType;
import com.sap.engine.lib.descriptors.j2ee.ResourceEnvRefType;
import com.sap.engine.lib.descriptors.j2ee.ResourceRefType;
import com.sap.engine.lib.descriptors.j2ee.ServiceRefType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Has no synchronization, so callers that share one instance across threads must coordinate setter
 * and getter calls themselves, because each array setter clears a list before refilling it.
 */
public class ApplicationClientType implements Serializable, Cloneable, IdenticObject {
  
  /**
   * Null is allowed here; equals treats two null ids as matching, and hashCode adds nothing for a
   * null id.
   */
  private String id;
  public void setId(String value) {
    this.id = value;
  }
  public String getId() {
    return id;
  }
  
  /**
   * Stores the exact BigDecimal given, with no scale normalization, which matters because equals
   * compares this value with BigDecimal.equals.
   */
  private BigDecimal version;
  public void setVersion(BigDecimal value) {
    this.version = value;
  }
  public BigDecimal getVersion() {
    return version;
  }
  
  /**
   * Raw list whose only writer is setDescription, so it holds only non-null DescriptionType
   * entries, in the order they were given.
   */
  private java.util.ArrayList description = new java.util.ArrayList();
  /**
   * Replaces rather than appends: passing {a, null, b} leaves the list as [a, b], and passing null
   * or an empty array leaves it empty.
   */
  public void setDescription(DescriptionType[] descriptions) {
    // Clearing first means no entries survive from an earlier call, even when the new argument is
    // null.
    description.clear();
    if (descriptions != null) {
      for (int i0 = 0; (i0 < descriptions.length); i0++) {
        if (descriptions[i0] != null) {
          description.add(descriptions[i0]);
        }
      }
    }
  }
  /**
   * Builds a new array sized to the list on each call, so writing into the returned array does not
   * change this object, though the entries are the same references stored here. An empty list
   * gives a zero-length array, not null.
   */
  public DescriptionType[] getDescription() {
    DescriptionType[] result0 = new DescriptionType[description.size()];
    // toArray fills the supplied array because it is exactly large enough, so result0 itself is
    // what gets returned.
    description.toArray(result0);
    return (result0);
  }
  
  /**
   * Follows the same replace-on-set and copy-on-get pattern as description, as do all the list
   * fields below.
   */
  private java.util.ArrayList displayName = new java.util.ArrayList();
  public void setDisplayName(DisplayNameType[] displayNames) {
    displayName.clear();
    if (displayNames != null) {
      for (int i0 = 0; (i0 < displayNames.length); i0++) {
        if (displayNames[i0] != null) {
          displayName.add(displayNames[i0]);
        }
      }
    }
  }
  public DisplayNameType[] getDisplayName() {
    DisplayNameType[] result0 = new DisplayNameType[displayName.size()];
    displayName.toArray(result0);
    return (result0);
  }
  
  private java.util.ArrayList icon = new java.util.ArrayList();
  public void setIcon(IconType[] icons) {
    icon.clear();
    if (icons != null) {
      for (int i0 = 0; (i0 < icons.length); i0++) {
        if (icons[i0] != null) {
          icon.add(icons[i0]);
        }
      }
    }
  }
  public IconType[] getIcon() {
    IconType[] result0 = new IconType[icon.size()];
    icon.toArray(result0);
    return (result0);
  }
  
  /**
   * Entry order is kept as supplied and is significant to equals, which compares lists position by
   * position.
   */
  private java.util.ArrayList envEntry = new java.util.ArrayList();
  public void setEnvEntry(EnvEntryType[] envEntries) {
    envEntry.clear();
    if (envEntries != null) {
      for (int i0 = 0; (i0 < envEntries.length); i0++) {
        if (envEntries[i0] != null) {
          envEntry.add(envEntries[i0]);
        }
      }
    }
  }
  public EnvEntryType[] getEnvEntry() {
    EnvEntryType[] result0 = new EnvEntryType[envEntry.size()];
    envEntry.toArray(result0);
    return (result0);
  }
  
  /**
   * Only setEjbRef fills this list; a later call discards every reference added earlier.
   */
  private java.util.ArrayList ejbRef = new java.util.ArrayList();
  public void setEjbRef(EjbRefType[] ejbRefs) {
    ejbRef.clear();
    if (ejbRefs != null) {
      for (int i0 = 0; (i0 < ejbRefs.length); i0++) {
        if (ejbRefs[i0] != null) {
          ejbRef.add(ejbRefs[i0]);
        }
      }
    }
  }
  public EjbRefType[] getEjbRef() {
    EjbRefType[] result0 = new EjbRefType[ejbRef.size()];
    ejbRef.toArray(result0);
    return (result0);
  }
  
  private java.util.ArrayList serviceRef = new java.util.ArrayList();
  public void setServiceRef(ServiceRefType[] serviceRefs) {
    serviceRef.clear();
    if (serviceRefs != null) {
      for (int i0 = 0; (i0 < serviceRefs.length); i0++) {
        if (serviceRefs[i0] != null) {
          serviceRef.add(serviceRefs[i0]);
        }
      }
    }
  }
  public ServiceRefType[] getServiceRef() {
    ServiceRefType[] result0 = new ServiceRefType[serviceRef.size()];
    serviceRef.toArray(result0);
    return (result0);
  }
  
  /**
   * Like the other lists, it never holds null, because the setter skips null array slots.
   */
  private java.util.ArrayList resourceRef = new java.util.ArrayList();
  public void setResourceRef(ResourceRefType[] resourceRefs) {
    resourceRef.clear();
    if (resourceRefs != null) {
      for (int i0 = 0; (i0 < resourceRefs.length); i0++) {
        if (resourceRefs[i0] != null) {
          resourceRef.add(resourceRefs[i0]);
        }
      }
    }
  }
  public ResourceRefType[] getResourceRef() {
    ResourceRefType[] result0 = new ResourceRefType[resourceRef.size()];
    resourceRef.toArray(result0);
    return (result0);
  }
  
  private java.util.ArrayList resourceEnvRef = new java.util.ArrayList();
  public void setResourceEnvRef(ResourceEnvRefType[] resourceEnvRefs) {
    resourceEnvRef.clear();
    if (resourceEnvRefs != null) {
      for (int i0 = 0; (i0 < resourceEnvRefs.length); i0++) {
        if (resourceEnvRefs[i0] != null) {
          resourceEnvRef.add(resourceEnvRefs[i0]);
        }
      }
    }
  }
  public ResourceEnvRefType[] getResourceEnvRef() {
    ResourceEnvRefType[] result0 = new ResourceEnvRefType[resourceEnvRef.size()];
    resourceEnvRef.toArray(result0);
    return (result0);
  }
  
  /**
   * Holds message destination references separately from the messageDestination list below; equals
   * and hashCode treat the two as distinct members.
   */
  private java.util.ArrayList messageDestinationRef = new java.util.ArrayList();
  public void setMessageDestinationRef(MessageDestinationRefType[] messageDestinationRefs) {
    messageDestinationRef.clear();
    if (messageDestinationRefs != null) {
      for (int i0 = 0; (i0 < messageDestinationRefs.length); i0++) {
        if (messageDestinationRefs[i0] != null) {
          messageDestinationRef.add(messageDestinationRefs[i0]);
        }
      }
    }
  }
  public MessageDestinationRefType[] getMessageDestinationRef() {
    MessageDestinationRefType[] result0 = new MessageDestinationRefType[messageDestinationRef.size()];
    messageDestinationRef.toArray(result0);
    return (result0);
  }
  
  /**
   * A single optional value rather than a list; a null argument is stored as is, unlike null
   * entries passed to the array setters.
   */
  private FullyQualifiedClassType callbackHandler;
  public void setCallbackHandler(FullyQualifiedClassType value) {
    this.callbackHandler = value;
  }
  public FullyQualifiedClassType getCallbackHandler() {
    return callbackHandler;
  }
  
  /**
   * The last list field, compared after callbackHandler in equals; order of entries is preserved
   * from the setter argument.
   */
  private java.util.ArrayList messageDestination = new java.util.ArrayList();
  public void setMessageDestination(MessageDestinationType[] messageDestinations) {
    messageDestination.clear();
    if (messageDestinations != null) {
      for (int i0 = 0; (i0 < messageDestinations.length); i0++) {
        if (messageDestinations[i0] != null) {
          messageDestination.add(messageDestinations[i0]);
        }
      }
    }
  }
  public MessageDestinationType[] getMessageDestination() {
    MessageDestinationType[] result0 = new MessageDestinationType[messageDestination.size()];
    messageDestination.toArray(result0);
    return (result0);
  }
  
  /**
   * Two instances are equal only when every scalar matches by equals (null matching only null) and
   * every list has the same length with pairwise equal entries at the same positions, so [a, b]
   * and [b, a] differ. Instances of subclasses also pass the instanceof test.
   */
  public boolean equals(Object object) {
    if (object == null) {
      return (false);
    }
    if (!(object instanceof ApplicationClientType)) {
      return (false);
    }
    ApplicationClientType typed = (ApplicationClientType) object;
    
    // Three-way null check: two non-null values are compared with equals, and null matches only
    // null.
    if (this.id != null) {
      if (typed.id == null) {
        return (false);
      }
      if (!this.id.equals(typed.id)) {
        return (false);
      }
    } else {
      if (typed.id != null) {
        return (false);
      }
    }
    if (this.version != null) {
      if (typed.version == null) {
        return (false);
      }
      // BigDecimal.equals also checks scale, so versions 2.5 and 2.50 make two otherwise identical
      // descriptors unequal.
      if (!this.version.equals(typed.version)) {
        return (false);
      }
    } else {
      if (typed.version != null) {
        return (false);
      }
    }
    // Reads through the getters, which copy each list into a fresh array, so every list comparison
    // allocates two arrays.
    DescriptionType[] array1 = getDescription();
    DescriptionType[] array2 = typed.getDescription();
    
    if (array1 != null) {
      if (array2 == null) {
        return (false);
      }
      // A length mismatch ends the comparison before any element equals is called.
      if (array1.length != array2.length) {
        return (false);
      }
      // Walks both arrays by index; the first differing pair returns false without examining later
      // fields.
      for (int i = 0; (i < array1.length); i++) {
        if (array1[i] != null) {
          if (array2[i] == null) {
            return (false);
          }
          if (!array1[i].equals(array2[i])) {
            return (false);
          }
        } else {
          if (array2[i] != null) {
            return (false);
          }
        }
      }
    } else {
      if (array2 != null) {
        return (false);
      }
    }
    DisplayNameType[] array3 = getDisplayName();
    DisplayNameType[] array4 = typed.getDisplayName();
    
    if (array3 != null) {
      if (array4 == null) {
        return (false);
      }
      if (array3.length != array4.length) {
        return (false);
      }
      for (int i0 = 0; (i0 < array3.length); i0++) {
        if (array3[i0] != null) {
          if (array4[i0] == null) {
            return (false);
          }
          if (!array3[i0].equals(array4[i0])) {
            return (false);
          }
        } else {
          if (array4[i0] != null) {
            return (false);
          }
        }
      }
    } else {
      if (array4 != null) {
        return (false);
      }
    }
    IconType[] array5 = getIcon();
    IconType[] array6 = typed.getIcon();
    
    if (array5 != null) {
      if (array6 == null) {
        return (false);
      }
      if (array5.length != array6.length) {
        return (false);
      }
      for (int i1 = 0; (i1 < array5.length); i1++) {
        if (array5[i1] != null) {
          if (array6[i1] == null) {
            return (false);
          }
          if (!array5[i1].equals(array6[i1])) {
            return (false);
          }
        } else {
          if (array6[i1] != null) {
            return (false);
          }
        }
      }
    } else {
      if (array6 != null) {
        return (false);
      }
    }
    EnvEntryType[] array7 = getEnvEntry();
    EnvEntryType[] array8 = typed.getEnvEntry();
    
    if (array7 != null) {
      if (array8 == null) {
        return (false);
      }
      if (array7.length != array8.length) {
        return (false);
      }
      for (int i2 = 0; (i2 < array7.length); i2++) {
        if (array7[i2] != null) {
          if (array8[i2] == null) {
            return (false);
          }
          if (!array7[i2].equals(array8[i2])) {
            return (false);
          }
        } else {
          if (array8[i2] != null) {
            return (false);
          }
        }
      }
    } else {
      if (array8 != null) {
        return (false);
      }
    }
    EjbRefType[] array9 = getEjbRef();
    EjbRefType[] array10 = typed.getEjbRef();
    
    if (array9 != null) {
      if (array10 == null) {
        return (false);
      }
      if (array9.length != array10.length) {
        return (false);
      }
      for (int i3 = 0; (i3 < array9.length); i3++) {
        if (array9[i3] != null) {
          if (array10[i3] == null) {
            return (false);
          }
          if (!array9[i3].equals(array10[i3])) {
            return (false);
          }
        } else {
          if (array10[i3] != null) {
            return (false);
          }
        }
      }
    } else {
      if (array10 != null) {
        return (false);
      }
    }
    ServiceRefType[] array11 = getServiceRef();
    ServiceRefType[] array12 = typed.getServiceRef();
    
    if (array11 != null) {
      if (array12 == null) {
        return (false);
      }
      if (array11.length != array12.length) {
        return (false);
      }
      for (int i4 = 0; (i4 < array11.length); i4++) {
        if (array11[i4] != null) {
          if (array12[i4] == null) {
            return (false);
          }
          if (!array11[i4].equals(array12[i4])) {
            return (false);
          }
        } else {
          if (array12[i4] != null) {
            return (false);
          }
        }
      }
    } else {
      if (array12 != null) {
        return (false);
      }
    }
    ResourceRefType[] array13 = getResourceRef();
    ResourceRefType[] array14 = typed.getResourceRef();
    
    if (array13 != null) {
      if (array14 == null) {
        return (false);
      }
      if (array13.length != array14.length) {
        return (false);
      }
      for (int i5 = 0; (i5 < array13.length); i5++) {
        if (array13[i5] != null) {
          if (array14[i5] == null) {
            return (false);
          }
          if (!array13[i5].equals(array14[i5])) {
            return (false);
          }
        } else {
          if (array14[i5] != null) {
            return (false);
          }
        }
      }
    } else {
      if (array14 != null) {
        return (false);
      }
    }
    ResourceEnvRefType[] array15 = getResourceEnvRef();
    ResourceEnvRefType[] array16 = typed.getResourceEnvRef();
    
    if (array15 != null) {
      if (array16 == null) {
        return (false);
      }
      if (array15.length != array16.length) {
        return (false);
      }
      for (int i6 = 0; (i6 < array15.length); i6++) {
        if (array15[i6] != null) {
          if (array16[i6] == null) {
            return (false);
          }
          if (!array15[i6].equals(array16[i6])) {
            return (false);
          }
        } else {
          if (array16[i6] != null) {
            return (false);
          }
        }
      }
    } else {
      if (array16 != null) {
        return (false);
      }
    }
    MessageDestinationRefType[] array17 = getMessageDestinationRef();
    MessageDestinationRefType[] array18 = typed.getMessageDestinationRef();
    
    if (array17 != null) {
      if (array18 == null) {
        return (false);
      }
      if (array17.length != array18.length) {
        return (false);
      }
      for (int i7 = 0; (i7 < array17.length); i7++) {
        if (array17[i7] != null) {
          if (array18[i7] == null) {
            return (false);
          }
          if (!array17[i7].equals(array18[i7])) {
            return (false);
          }
        } else {
          if (array18[i7] != null) {
            return (false);
          }
        }
      }
    } else {
      if (array18 != null) {
        return (false);
      }
    }
    // callbackHandler is checked between list fields; since any mismatch returns false, the order
    // of checks changes only which test fails first, not the result.
    if (this.callbackHandler != null) {
      if (typed.callbackHandler == null) {
        return (false);
      }
      if (!this.callbackHandler.equals(typed.callbackHandler)) {
        return (false);
      }
    } else {
      if (typed.callbackHandler != null) {
        return (false);
      }
    }
    MessageDestinationType[] array19 = getMessageDestination();
    MessageDestinationType[] array20 = typed.getMessageDestination();
    
    if (array19 != null) {
      if (array20 == null) {
        return (false);
      }
      if (array19.length != array20.length) {
        return (false);
      }
      for (int i8 = 0; (i8 < array19.length); i8++) {
        if (array19[i8] != null) {
          if (array20[i8] == null) {
            return (false);
          }
          if (!array19[i8].equals(array20[i8])) {
            return (false);
          }
        } else {
          if (array20[i8] != null) {
            return (false);
          }
        }
      }
    } else {
      if (array20 != null) {
        return (false);
      }
    }
    // Reached only after all thirteen members have matched.
    return (true);
  }
  
  /**
   * Sums the hashes of the same thirteen members that equals inspects, so equal objects get equal
   * hashes. Addition ignores order, so [a, b] and [b, a] hash alike even though equals rejects
   * them, which the hashCode contract allows.
   */
  public int hashCode() {
    // Starts at zero, so a fresh instance with no id, version, callbackHandler or list entries
    // hashes to 0.
    int result = 0;
        
    if (this.id != null) {
      // Worked example: with id "x" and nothing else set, the result is "x".hashCode(), which is
      // 120.
      result += this.id.hashCode();
    }
    if (this.version != null) {
      result += this.version.hashCode();
    }
    // Each list contributes the sum of its element hashes, so entries a and b add a.hashCode() +
    // b.hashCode() regardless of their positions.
    DescriptionType[] array1 = getDescription();
    
    if (array1 != null) {
      for (int i = 0; (i < array1.length); i++) {
        if (array1[i] != null) {
          result += array1[i].hashCode();
        }
      }
    }
    DisplayNameType[] array2 = getDisplayName();
    
    if (array2 != null) {
      for (int i0 = 0; (i0 < array2.length); i0++) {
        if (array2[i0] != null) {
          result += array2[i0].hashCode();
        }
      }
    }
    IconType[] array3 = getIcon();
    
    if (array3 != null) {
      for (int i1 = 0; (i1 < array3.length); i1++) {
        if (array3[i1] != null) {
          result += array3[i1].hashCode();
        }
      }
    }
    EnvEntryType[] array4 = getEnvEntry();
    
    if (array4 != null) {
      for (int i2 = 0; (i2 < array4.length); i2++) {
        if (array4[i2] != null) {
          result += array4[i2].hashCode();
        }
      }
    }
    EjbRefType[] array5 = getEjbRef();
    
    if (array5 != null) {
      for (int i3 = 0; (i3 < array5.length); i3++) {
        if (array5[i3] != null) {
          result += array5[i3].hashCode();
        }
      }
    }
    ServiceRefType[] array6 = getServiceRef();
    
    if (array6 != null) {
      for (int i4 = 0; (i4 < array6.length); i4++) {
        if (array6[i4] != null) {
          result += array6[i4].hashCode();
        }
      }
    }
    ResourceRefType[] array7 = getResourceRef();
    
    if (array7 != null) {
      for (int i5 = 0; (i5 < array7.length); i5++) {
        if (array7[i5] != null) {
          result += array7[i5].hashCode();
        }
      }
    }
    ResourceEnvRefType[] array8 = getResourceEnvRef();
    
    if (array8 != null) {
      for (int i6 = 0; (i6 < array8.length); i6++) {
        if (array8[i6] != null) {
          result += array8[i6].hashCode();
        }
      }
    }
    MessageDestinationRefType[] array9 = getMessageDestinationRef();
    
    if (array9 != null) {
      for (int i7 = 0; (i7 < array9.length); i7++) {
        if (array9[i7] != null) {
          result += array9[i7].hashCode();
        }
      }
    }
    // Adding callbackHandler between the list sums does not affect the total, because addition
    // commutes.
    if (this.callbackHandler != null) {
      result += this.callbackHandler.hashCode();
    }
    MessageDestinationType[] array10 = getMessageDestination();
    
    if (array10 != null) {
      for (int i8 = 0; (i8 < array10.length); i8++) {
        if (array10[i8] != null) {
          result += array10[i8].hashCode();
        }
      }
    }
    // Sums wrap on int overflow, so the result can be any int, including a negative value.
    return (result);
  }
  
  /**
   * Returns Object's identity hash as decimal text through super.hashCode(), bypassing the
   * content-based hashCode above. Two equal descriptors therefore normally report different IDs,
   * and one instance keeps its ID even after setters change its content.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }
  
}
