/*
 * Stores the elements of one message-driven bean entry as plain Java state. Single-valued elements
 * sit in their own fields, and repeating elements sit in ArrayLists. Each array setter replaces
 * its list's contents and skips null slots. Each array getter copies the list into a new typed
 * array. equals and hashCode both read the lists back through those getters, so they always see
 * the filtered, null-free contents. No call order is required: every list starts empty, every
 * single field starts null, and any setter may run at any time.
 */
package com.sap.engine.lib.descriptors.ejb;

import com.sap.engine.lib.descriptors.j2ee.DescriptionType;
import com.sap.engine.lib.descriptors.j2ee.DisplayNameType;
import com.sap.engine.lib.descriptors.j2ee.EjbLocalRefType;
import com.sap.engine.lib.descriptors.j2ee.EjbRefType;
import com.sap.engine.lib.descriptors.j2ee.EnvEntryType;
import com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType;
import com.sap.engine.lib.descriptors.j2ee.IconType;
import com.sap.engine.lib.descriptors.j2ee.MessageDestinationLinkType;
import com.sap.engine.lib.descriptors.j2ee.MessageDestinationRefType;
import com.sap.engine.lib.descriptors.j2ee.MessageDestinationTypeType;
import com.sap.engine.lib.descriptors.j2ee.ResourceEnvRefType;
import com.sap.engine.lib.descriptors.j2ee.ResourceRefType;
import com.sap.engine.lib.descriptors.j2ee.ServiceRefType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A mutable bean with no synchronization, so callers sharing an instance across threads must
 * coordinate themselves. Equality is by content across every field, while get__ID is by object
 * identity.
 */
public class MessageDrivenBeanType implements EnterpriseJavaBeanDescriptor, 
    Serializable, Cloneable, IdenticObject {
  
  /**
   * Compared and hashed like the other fields, so two entries with different ids never compare
   * equal even if everything else matches.
   */
  private String id;
  public void setId(String value) {id=value; }
  public String getId() { return id; }
  
  /**
   * Created once and only ever cleared or added to by the setter, so it is never null and never
   * holds a null element.
   */
  private ArrayList descriptions = new ArrayList();
  
  /**
   * Replaces rather than appends: a null argument or an empty array leaves the list empty. For
   * example {a, null, b} stores [a, b], and a later getDescription returns length 2. Only the
   * element references are kept, so later writes into the caller's array do not change this
   * object.
   */
  public void setDescription(DescriptionType[] values) {
    descriptions.clear();
    
    if (values != null) 
      for (int i=0; i<values.length; i++)
        if (values[i] != null)
          descriptions.add(values[i]);
  }
  
  /**
   * Builds a new array sized to the list on every call, and toArray fills it in place because the
   * sizes match. Callers may reorder or overwrite the returned array freely, but the elements are
   * the same objects that are stored here.
   */
  public DescriptionType[] getDescription() {
    DescriptionType[] result = new DescriptionType[descriptions.size()];
    descriptions.toArray(result);
    return result;
  }
  
  /**
   * Same rules as the description list: never null, and no null elements.
   */
  private ArrayList displayNames = new ArrayList();
  
  /**
   * Same replace-and-skip-nulls rule as setDescription. A null array clears all display names.
   */
  public void setDisplayName(DisplayNameType[] values) {
    displayNames.clear();
    
    if (values != null) 
      for (int i=0; i<values.length; i++)
        if (values[i] != null)
          displayNames.add(values[i]);
  }
  
  /**
   * Returns a fresh copy each call, in the order the values were given to the setter.
   */
  public DisplayNameType[] getDisplayName() {
    DisplayNameType[] result = new DisplayNameType[displayNames.size()];
    displayNames.toArray(result);
    return result;
  }
  
  /**
   * Same invariants as the other list fields: initialized here, cleared by setIcon, and never
   * holding nulls.
   */
  private ArrayList icons = new ArrayList();
  
  /**
   * Single-valued elements, where null means "not set". equals treats two nulls as a match, and
   * hashCode adds nothing for a null.
   */
  private EjbNameType ejbName;
  private EjbClassType ejbClass;
  private FullyQualifiedClassType messagingType;
  private TransactionTypeType transactionType;
  private MessageDestinationTypeType messageDestinationType;
  private MessageDestinationLinkType messageDestinationLink;
  private ActivationConfigType activationConfig;
  
  /**
   * Null entries are dropped, so {null, null} leaves no icons at all, and getIcon then returns an
   * empty array.
   */
  public void setIcon(IconType[] values) {
    icons.clear();
    
    if (values != null) 
      for (int i=0; i<values.length; i++)
        if (values[i] != null)
          icons.add(values[i]);
  }
  
  /**
   * Each call allocates a new array, so repeated calls inside a loop create repeated copies.
   */
  public IconType[] getIcon() {
    IconType[] result = new IconType[icons.size()];
    icons.toArray(result);
    return result;
  }
  
  /**
   * Stores the reference as given, with null allowed. Later changes to that object show through
   * this bean, and through equals and hashCode.
   */
  public void setEjbName(EjbNameType value) {
    ejbName = value;
  }
  
  public EjbNameType getEjbName() {
    return ejbName;
  }
  
  public void setEjbClass(EjbClassType value) { ejbClass = value; }
  public EjbClassType getEjbClass() { return ejbClass; }
  
  public void setMessagingType(FullyQualifiedClassType value) { messagingType = value; }
  public FullyQualifiedClassType getMessagingType() { return messagingType; }
  
  public void setTransactionType(TransactionTypeType value) { transactionType = value; }
  public TransactionTypeType getTransactionType() { return transactionType; }
  
  public void setMessageDestinationType(MessageDestinationTypeType value) { messageDestinationType = value; }
  public MessageDestinationTypeType getMessageDestinationType() { return messageDestinationType; }
  
  public void setMessageDestinationLink(MessageDestinationLinkType value) { messageDestinationLink = value; }
  public MessageDestinationLinkType getMessageDestinationLink() { return messageDestinationLink; }

  /**
   * The activation settings are held as one object; equality and hashing delegate to that type's
   * own equals and hashCode.
   */
  public void setActivationConfig(ActivationConfigType value) { activationConfig = value; }
  public ActivationConfigType getActivationConfig() { return activationConfig; }
  
  /**
   * Never null and never holding nulls, because setEnvEntry is the only writer besides the
   * initializer.
   */
  private ArrayList envEntries = new ArrayList();
  
  /**
   * Replaces the whole list. Passing null is the way to remove every entry.
   */
  public void setEnvEntry(EnvEntryType[] values) {
    envEntries.clear();
    
    if (values != null)
      for (int i=0; i<values.length; i++)
        if (values[i] != null)
          envEntries.add(values[i]);
  }
  
  public EnvEntryType[] getEnvEntry() {
    EnvEntryType[] result = new EnvEntryType[envEntries.size()];
    envEntries.toArray(result);
    return result;
  }
  
  /**
   * Same replace-and-skip-nulls pattern as the other list fields.
   */
  private ArrayList ejbRefs = new ArrayList();
  
  public void setEjbRef(EjbRefType[] values) {
    ejbRefs.clear();
    
    if (values != null)
      for (int i=0; i<values.length; i++)
        if (values[i] != null)
          ejbRefs.add(values[i]);
  }
  
  public EjbRefType[] getEjbRef() {
    EjbRefType[] result = new EjbRefType[ejbRefs.size()];
    ejbRefs.toArray(result);
    return result;
  }
  
  /**
   * Kept apart from ejbRefs, and compared and hashed separately, so moving an entry from one list
   * to the other changes equality.
   */
  private ArrayList ejbLocalRefs = new ArrayList();
  
  public void setEjbLocalRef(EjbLocalRefType[] values) {
    ejbLocalRefs.clear();
    
    if (values != null)
      for (int i=0; i<values.length; i++)
        if (values[i] != null)
          ejbLocalRefs.add(values[i]);
  }
  
  public EjbLocalRefType[] getEjbLocalRef() {
    EjbLocalRefType[] result = new EjbLocalRefType[ejbLocalRefs.size()];
    ejbLocalRefs.toArray(result);
    return result;
  }
  
  /**
   * Same invariants as the other lists.
   */
  private ArrayList serviceRefs = new ArrayList();
  
  public void setServiceRef(ServiceRefType[] values) {
    serviceRefs.clear();
    
    if (values != null)
      for (int i=0; i<values.length; i++)
        if (values[i] != null)
          serviceRefs.add(values[i]);
  }
  
  public ServiceRefType[] getServiceRef() {
    ServiceRefType[] result = new ServiceRefType[serviceRefs.size()];
    serviceRefs.toArray(result);
    return result;
  }
  
  /**
   * Same invariants as the other lists.
   */
  private ArrayList resourceRefs = new ArrayList();
  
  public void setResourceRef(ResourceRefType[] values) {
    resourceRefs.clear();
    
    if (values != null)
      for (int i=0; i<values.length; i++)
        if (values[i] != null)
          resourceRefs.add(values[i]);
  }
  
  public ResourceRefType[] getResourceRef() {
    ResourceRefType[] result = new ResourceRefType[resourceRefs.size()];
    resourceRefs.toArray(result);
    return result;
  }
  
  /**
   * Same invariants as the other lists.
   */
  private ArrayList resourceEnvRefs = new ArrayList();
  
  public void setResourceEnvRef(ResourceEnvRefType[] values) {
    resourceEnvRefs.clear();
    
    if (values != null)
      for (int i=0; i<values.length; i++)
        if (values[i] != null)
          resourceEnvRefs.add(values[i]);
  }
  
  public ResourceEnvRefType[] getResourceEnvRef() {
    ResourceEnvRefType[] result = new ResourceEnvRefType[resourceEnvRefs.size()];
    resourceEnvRefs.toArray(result);
    return result;
  }
  
  /**
   * Same invariants as the other lists. The getter below is the only read path that equals and
   * hashCode use.
   */
  private ArrayList messageDestinationRefs = new ArrayList();
  
  public void setMessageDestinationRef(MessageDestinationRefType[] values) {
    messageDestinationRefs.clear();
    
    if (values != null)
      for (int i=0; i<values.length; i++)
        if (values[i] != null)
          messageDestinationRefs.add(values[i]);
  }
  
  public MessageDestinationRefType[] getMessageDestinationRef() {
    MessageDestinationRefType[] result = new MessageDestinationRefType[messageDestinationRefs.size()];
    messageDestinationRefs.toArray(result);
    return result;
  }
  
  /**
   * The last field that equals and hashCode look at. A null value counts as "not set".
   */
  private SecurityIdentityType securityIdentity;
  public void setSecurityIdentity(SecurityIdentityType value) { securityIdentity = value; }
  public SecurityIdentityType getSecurityIdentity() { return securityIdentity; }
  
  /**
   * Checks fields in a fixed order and returns false at the first mismatch. Lists are compared by
   * position, so [a, b] and [b, a] are unequal even though hashCode gives them the same value.
   * Because the getters build arrays from null-free lists, each list comparison comes down to
   * equal lengths plus pairwise equals.
   */
  public boolean equals(Object object) {
    if (object == null) return false;
    // This also rejects null, yet instances of subclasses pass, so equality between a base and a
    // subclass object depends only on these fields.
    if (!(object instanceof MessageDrivenBeanType)) return false;
    
    MessageDrivenBeanType typed = (MessageDrivenBeanType) object;
    
    // Null-safe string comparison: both null matches, one null does not, and otherwise
    // String.equals decides.
    if (id != null) {
      if (typed.id == null) return false;
      if (!id.equals(typed.id)) return false;
    } else {
      if (typed.id != null) return false;
    }
    
    // Both arrays are fresh copies, so comparing them cannot change either object's stored lists.
    DescriptionType[] descriptions1 = getDescription();
    DescriptionType[] descriptions2 = typed.getDescription();
    if (descriptions1 != null) {
      if (descriptions2 == null) return false;
      // A length mismatch ends the comparison before any element is touched. Two descriptions
      // against three returns false at once.
      if (descriptions1.length != descriptions2.length) return false;
      for (int i=0; i<descriptions1.length; i++) {
        if (descriptions1[i] != null) {
          if (descriptions2[i] == null) return false;
          if (!descriptions1[i].equals(descriptions2[i])) return false;
        } else {
          if (descriptions2[i] != null) return false;
        }
      }
    } else {
      if (descriptions2 != null) return false;
    }
    
    // Same positional comparison as for descriptions.
    DisplayNameType[] displayNames1 = getDisplayName();
    DisplayNameType[] displayNames2 = typed.getDisplayName();
    if (displayNames1 != null) {
      if (displayNames2 == null) return false;
      if (displayNames1.length != displayNames2.length) return false;
      for (int i=0; i<displayNames1.length; i++) {
        if (displayNames1[i] != null) {
          if (displayNames2[i] == null) return false;
          if (!displayNames1[i].equals(displayNames2[i])) return false;
        } else {
          if (displayNames2[i] != null) return false;
        }
      }
    } else {
      if (displayNames2 != null) return false;
    }
    
    // Same positional comparison as for descriptions.
    IconType[] icons1 = getIcon();
    IconType[] icons2 = typed.getIcon();
    if (icons1 != null) {
      if (icons2 == null) return false;
      if (icons1.length != icons2.length) return false;
      for (int i=0; i<icons1.length; i++) {
        if (icons1[i] != null) {
          if (icons2[i] == null) return false;
          if (!icons1[i].equals(icons2[i])) return false;
        } else {
          if (icons2[i] != null) return false;
        }
      }
    } else {
      if (icons2 != null) return false;
    }
    
    // Each single-valued field uses the same pattern: both null matches, exactly one null fails,
    // and otherwise the field type's own equals decides.
    if (ejbName != null) {
      if (typed.ejbName == null) return false;
      if (!ejbName.equals(typed.ejbName)) return false;
    } else {
      if (typed.ejbName != null) return false;
    }
    
    if (ejbClass != null ) {
      if (typed.ejbClass == null) return false;
      if (!ejbClass.equals(typed.ejbClass)) return false;
    } else {
      if (typed.ejbClass != null) return false;
    }

    if (messagingType != null) {
      if (typed.messagingType == null) return false;
      if (!messagingType.equals(typed.messagingType)) return false;
    } else {
      if (typed.messagingType != null) return false;
    }
    
    if (transactionType != null) {
      if (typed.transactionType == null) return false;
      if (!transactionType.equals(typed.transactionType)) return false;
    } else {
      if (typed.transactionType != null) return false;
    }

    if (messageDestinationType != null) {
      if (typed.messageDestinationType == null) return false;
      if (!messageDestinationType.equals(typed.messageDestinationType)) return false;
    } else {
      if (typed.messageDestinationType != null) return false;
    }
    
    if (messageDestinationLink != null) {
      if (typed.messageDestinationLink == null) return false;
      if (!messageDestinationLink.equals(typed.messageDestinationLink)) return false;
    } else {
      if (typed.messageDestinationLink != null) return false;
    }

    if (activationConfig != null) {
      if (typed.activationConfig == null) return false;
      if (!activationConfig.equals(typed.activationConfig)) return false;
    } else {
      if (typed.activationConfig != null) return false;
    }
    
    // The list comparisons resume here, in the same order the fields are declared.
    EnvEntryType[] envEntries1 = getEnvEntry();
    EnvEntryType[] envEntries2 = typed.getEnvEntry();
    if (envEntries1 != null) {
      if (envEntries2 == null) return false;
      if (envEntries1.length != envEntries2.length) return false;
      for (int i=0; i<envEntries1.length; i++) {
        if (envEntries1[i] != null) {
          if (envEntries2[i] == null) return false;
          if (!envEntries1[i].equals(envEntries2[i])) return false;
        } else {
          if (envEntries2[i] != null) return false;
        }
      }
    } else {
      if (envEntries2 != null) return false;
    }
    
    // Same positional comparison as the other lists.
    EjbRefType[] ejbRefs1 = getEjbRef();
    EjbRefType[] ejbRefs2 = typed.getEjbRef();
    if (ejbRefs1 != null) {
      if (ejbRefs2 == null) return false;
      if (ejbRefs1.length != ejbRefs2.length) return false;
      for (int i=0; i<ejbRefs1.length; i++) {
        if (ejbRefs1[i] != null) {
          if (ejbRefs2[i] == null) return false;
          if (!ejbRefs1[i].equals(ejbRefs2[i])) return false;
        } else {
          if (ejbRefs2[i] != null) return false;
        }
      }
    } else {
      if (ejbRefs2 != null) return false;
    }

    // Same positional comparison as the other lists.
    EjbLocalRefType[] ejbLocalRefs1 = getEjbLocalRef();
    EjbLocalRefType[] ejbLocalRefs2 = typed.getEjbLocalRef();
    if (ejbLocalRefs1 != null) {
      if (ejbLocalRefs2 == null) return false;
      if (ejbLocalRefs1.length != ejbLocalRefs2.length) return false;
      for (int i=0; i<ejbLocalRefs1.length; i++) {
        if (ejbLocalRefs1[i] != null) {
          if (ejbLocalRefs2[i] == null) return false;
          if (!ejbLocalRefs1[i].equals(ejbLocalRefs2[i])) return false;
        } else {
          if (ejbLocalRefs2[i] != null) return false;
        }
      }
    } else {
      if (ejbLocalRefs2 != null) return false;
    }
    
    // Same positional comparison as the other lists.
    ServiceRefType[] serviceRefs1 = getServiceRef();
    ServiceRefType[] serviceRefs2 = typed.getServiceRef();
    if (serviceRefs1 != null) {
      if (serviceRefs2 == null) return false;
      if (serviceRefs1.length != serviceRefs2.length) return false;
      for (int i=0; i<serviceRefs1.length; i++) {
        if (serviceRefs1[i] != null) {
          if (serviceRefs2[i] == null) return false;
          if (!serviceRefs1[i].equals(serviceRefs2[i])) return false;
        } else {
          if (serviceRefs2[i] != null) return false;
        }
      }
    } else {
      if (serviceRefs2 != null) return false;
    }
    
    // Same positional comparison as the other lists.
    ResourceRefType[] resourceRefs1 = getResourceRef();
    ResourceRefType[] resourceRefs2 = typed.getResourceRef();
    if (resourceRefs1 != null) {
      if (resourceRefs2 == null) return false;
      if (resourceRefs1.length != resourceRefs2.length) return false;
      for (int i=0; i<resourceRefs1.length; i++) {
        if (resourceRefs1[i] != null) {
          if (resourceRefs2[i] == null) return false;
          if (!resourceRefs1[i].equals(resourceRefs2[i])) return false;
        } else {
          if (resourceRefs2[i] != null) return false;
        }
      }
    } else {
      if (resourceRefs2 != null) return false;
    }
    
    // Same positional comparison as the other lists.
    ResourceEnvRefType[] resourceEnvRefs1 = getResourceEnvRef();
    ResourceEnvRefType[] resourceEnvRefs2 = typed.getResourceEnvRef();
    if (resourceEnvRefs1 != null) {
      if (resourceEnvRefs2 == null) return false;
      if (resourceEnvRefs1.length != resourceEnvRefs2.length) return false;
      for (int i=0; i<resourceEnvRefs1.length; i++) {
        if (resourceEnvRefs1[i] != null) {
          if (resourceEnvRefs2[i] == null) return false;
          if (!resourceEnvRefs1[i].equals(resourceEnvRefs2[i])) return false;
        } else {
          if (resourceEnvRefs2[i] != null) return false;
        }
      }
    } else {
      if (resourceEnvRefs2 != null) return false;
    }
    
    // Same positional comparison as the other lists.
    MessageDestinationRefType[] messageDestinationRefs1 = getMessageDestinationRef();
    MessageDestinationRefType[] messageDestinationRefs2 = typed.getMessageDestinationRef();
    if (messageDestinationRefs1 != null) {
      if (messageDestinationRefs2 == null) return false;
      if (messageDestinationRefs1.length != messageDestinationRefs2.length) return false;
      for (int i=0; i<messageDestinationRefs1.length; i++) {
        if (messageDestinationRefs1[i] != null) {
          if (messageDestinationRefs2[i] == null) return false;
          if (!messageDestinationRefs1[i].equals(messageDestinationRefs2[i])) return false;
        } else {
          if (messageDestinationRefs2[i] != null) return false;
        }
      }
    } else {
      if (messageDestinationRefs2 != null) return false;
    }
    
    // Same pattern as the other single-valued fields.
    if (securityIdentity != null) {
      if (typed.securityIdentity == null) return false;
      if (!securityIdentity.equals(typed.securityIdentity)) return false;
    } else {
      if (typed.securityIdentity != null) return false;
    }

    // Reached only when every field and every list element has matched.
    return true;
  }
  
  /**
   * Adds up the hash of every non-null field and list element, and int overflow simply wraps. For
   * example, an id hashing to 5 plus one description hashing to 7, with all else empty or null,
   * gives 12. Addition ignores order, so objects that equals finds equal always get the same sum,
   * provided the element types' hashCodes agree with their own equals.
   */
  public int hashCode() {
    // Starting at zero means an instance with every field null and every list empty hashes to 0.
    int result = 0;
    
    if (id != null) result += id.hashCode();
    // The null checks here never skip anything in practice, because the getter arrays come from
    // null-free lists; each element simply adds its hash.
    DescriptionType[] descriptions1 = getDescription();
    if (descriptions1 != null) {
      for (int i=0; i<descriptions1.length; i++) {
        if (descriptions1[i] != null) {
          result += descriptions1[i].hashCode();
        }
      }
    }
    
    DisplayNameType[] displayNames1 = getDisplayName();
    if (displayNames1 != null) {
      for (int i=0; i<displayNames1.length; i++) {
        if (displayNames1[i] != null) {
          result += displayNames1[i].hashCode();
        }
      }
    }
    
    IconType[] icons1 = getIcon();
    if (icons1 != null) {
      for (int i=0; i<icons1.length; i++) {
        if (icons1[i] != null) {
          result += icons1[i].hashCode();
        }
      }
    }
    
    // The single-valued fields are added in the same order equals checks them, although for a sum
    // the order does not affect the result.
    if (ejbName != null) result += ejbName.hashCode();
    if (ejbClass != null) result += ejbClass.hashCode();
    if (messagingType != null) result += messagingType.hashCode();
    if (transactionType != null) result += transactionType.hashCode();
    if (messageDestinationType != null) result += messageDestinationType.hashCode();
    if (messageDestinationLink != null) result += messageDestinationLink.hashCode();
    if (activationConfig != null) result += activationConfig.hashCode();
    // The list sums continue in the same order the fields are declared.
    EnvEntryType[] envEntries1 = getEnvEntry();
    if (envEntries1 != null) {
      for (int i=0; i<envEntries1.length; i++) {
        if (envEntries1[i] != null) result += envEntries1[i].hashCode();
      }
    }
    
    // Same summing as the other lists.
    EjbRefType[] ejbRefs1 = getEjbRef();
    if (ejbRefs1 != null) {
      for (int i=0; i<ejbRefs1.length; i++) {
        if (ejbRefs1[i] != null)
          result += ejbRefs1[i].hashCode();
      }
    }
    
    // Same summing as the other lists.
    EjbLocalRefType[] ejbLocalRefs1 = getEjbLocalRef();
    if (ejbLocalRefs1 != null) {
      for (int i=0; i<ejbLocalRefs1.length; i++) {
        if (ejbLocalRefs1[i] != null)
          result += ejbLocalRefs1[i].hashCode();
      }
    }
    
    // Same summing as the other lists.
    ServiceRefType[] serviceRefs1 = getServiceRef();
    if (serviceRefs1 != null) {
      for (int i=0; i<serviceRefs1.length; i++) {
        if (serviceRefs1[i] != null)
          result += serviceRefs1[i].hashCode();
      }
    }
    
    // Same summing as the other lists.
    ResourceRefType[] resourceRefs1 = getResourceRef();
    if (resourceRefs1 != null) {
      for (int i=0; i<resourceRefs1.length; i++) {
        if (resourceRefs1[i] != null)
          result += resourceRefs1[i].hashCode();
      }
    }
    
    // Same summing as the other lists.
    ResourceEnvRefType[] resourceEnvRefs1 = getResourceEnvRef();
    if (resourceEnvRefs1 != null) {
      for (int i=0; i<resourceEnvRefs1.length; i++) {
        if (resourceEnvRefs1[i] != null)
          result += resourceEnvRefs1[i].hashCode();
      }
    }
    
    // Same summing as the other lists.
    MessageDestinationRefType[] messageDestinationRefs1 = getMessageDestinationRef();
    if (messageDestinationRefs1 != null) {
      for (int i=0; i<messageDestinationRefs1.length; i++) {
        if (messageDestinationRefs1[i] != null)
          result += messageDestinationRefs1[i].hashCode();
      }
    }

    // The last addend. Changing any field or list after the object has gone into a hash-based
    // collection changes this value and can make the object impossible to find there.
    if (securityIdentity != null) result += securityIdentity.hashCode();
    
    return result;
  }
  
  // Identity-based id: uses Object's hash code, not the content-based hashCode above.
  public String get__ID() {
    // Returns the decimal string of Object.hashCode, since the superclass here is Object. Two
    // content-equal instances usually get different strings, yet identity hashes are not
    // guaranteed unique, so two different objects can share a string.
    return String.valueOf(super.hashCode());
  }
}
