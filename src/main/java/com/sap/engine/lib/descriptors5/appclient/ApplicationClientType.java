/*
 * Holds the contents of an application-client descriptor as a mutable, serializable bean: a few
 * single-valued properties (version, metadataComplete, id, callbackHandler) and a set of
 * list-valued properties, such as descriptions, references, lifecycle callbacks and message
 * destinations. Each list property is written by a setter that replaces the whole list with the
 * non-null elements of an array. It is read by a getter that returns a fresh array copy. equals
 * and hashCode read the lists through those same getters, so they see exactly what callers see. No
 * call order is required; a list that was never set reads as a zero-length array.
 */
package com.sap.engine.lib.descriptors5.appclient;

import com.sap.engine.lib.descriptors5.javaee.DescriptionType;
import com.sap.engine.lib.descriptors5.javaee.DisplayNameType;
import com.sap.engine.lib.descriptors5.javaee.EjbRefType;
import com.sap.engine.lib.descriptors5.javaee.EnvEntryType;
import com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType;
import com.sap.engine.lib.descriptors5.javaee.IconType;
import com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType;
import com.sap.engine.lib.descriptors5.javaee.MessageDestinationRefType;
import com.sap.engine.lib.descriptors5.javaee.MessageDestinationType;
import com.sap.engine.lib.descriptors5.javaee.PersistenceUnitRefType;
import com.sap.engine.lib.descriptors5.javaee.ResourceEnvRefType;
import com.sap.engine.lib.descriptors5.javaee.ResourceRefType;
import com.sap.engine.lib.descriptors5.javaee.ServiceRefType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Equality covers every property by content, while get__ID gives an identity-based key, so two
 * instances that are equal usually still report different IDs.
 */
public class ApplicationClientType implements Serializable, IdenticObject {

    /**
     * Stays null until setVersion is called; equals treats null as different from any non-null
     * value.
     */
    private String version;
    /**
     * Boxed, so it has three states: null when unset, TRUE and FALSE. equals treats null and FALSE
     * as different, so an instance set to FALSE does not equal a fresh one.
     */
    private Boolean metadataComplete;
  /**
   * Unlike the value from get__ID, this id takes part in equals and hashCode like any other
   * property.
   */
  private String id;

  /**
   * Stores the reference unchecked; passing null returns the property to its unset state.
   */
  public void setVersion(String param){
    version = param;
  }

  public String getVersion(){
    return version;
  }
  
  public void setMetadataComplete(Boolean param){
    metadataComplete = param;
  }

  public Boolean getMetadataComplete(){
    return metadataComplete;
  }

  public void setId(String param){
    id = param;
  }

  public String getId(){
    return id;
  }
  
  /**
   * Holds only DescriptionType elements and never null ones, because setDescription is the only
   * code that adds to it and it skips null entries.
   */
  private ArrayList description = new ArrayList();

  /**
   * Replaces rather than appends. Passing {a, null, b} stores [a, b] in that order. Elements are
   * kept by reference, so later changes to a or b show through this object and through its equals
   * and hashCode.
   */
  public void setDescription(DescriptionType[] param){
    // Clearing before the null check is what makes a null argument mean "no descriptions" instead
    // of leaving the old ones in place.
    description.clear();
    if (param != null) {
      for (int i = 0; i < param.length; i++) {
        if (param[i] != null) {
          description.add(param[i]);
        }
      }
    }
  }

  /**
   * The array is sized to the list, so toArray fills it in place. Each call returns a new array;
   * writing into it leaves the stored list unchanged, though the element objects are shared. An
   * empty list gives a zero-length array, not null.
   */
  public DescriptionType[] getDescription(){
    DescriptionType[] inst = new DescriptionType[description.size()];
    description.toArray(inst);
    return inst;
  }

  /**
   * Same replace-on-set, copy-on-get pattern as description; entry order is kept and counts for
   * equals.
   */
  private ArrayList displayName = new ArrayList();

  public void setDisplayName(DisplayNameType[] param){
    displayName.clear();
    if (param != null) {
      for (int i = 0; i < param.length; i++) {
        if (param[i] != null) {
          displayName.add(param[i]);
        }
      }
    }
  }

  public DisplayNameType[] getDisplayName(){
    DisplayNameType[] inst = new DisplayNameType[displayName.size()];
    displayName.toArray(inst);
    return inst;
  }

  /**
   * Icons follow the same pattern; null entries passed to setIcon are dropped, not stored.
   */
  private ArrayList icon = new ArrayList();

  public void setIcon(IconType[] param){
    icon.clear();
    if (param != null) {
      for (int i = 0; i < param.length; i++) {
        if (param[i] != null) {
          icon.add(param[i]);
        }
      }
    }
  }

  public IconType[] getIcon(){
    IconType[] inst = new IconType[icon.size()];
    icon.toArray(inst);
    return inst;
  }

  /**
   * Environment entries are kept in the order given; equals compares them by position, so
   * reordering the array passed to setEnvEntry makes the instance unequal to its earlier state.
   */
  private ArrayList envEntry = new ArrayList();

  public void setEnvEntry(EnvEntryType[] param){
    envEntry.clear();
    if (param != null) {
      for (int i = 0; i < param.length; i++) {
        if (param[i] != null) {
          envEntry.add(param[i]);
        }
      }
    }
  }

  public EnvEntryType[] getEnvEntry(){
    EnvEntryType[] inst = new EnvEntryType[envEntry.size()];
    envEntry.toArray(inst);
    return inst;
  }

  /**
   * Same pattern as the other lists: null in the setter empties it, and the getter never returns
   * null.
   */
  private ArrayList ejbRef = new ArrayList();

  public void setEjbRef(EjbRefType[] param){
    ejbRef.clear();
    if (param != null) {
      for (int i = 0; i < param.length; i++) {
        if (param[i] != null) {
          ejbRef.add(param[i]);
        }
      }
    }
  }

  public EjbRefType[] getEjbRef(){
    EjbRefType[] inst = new EjbRefType[ejbRef.size()];
    ejbRef.toArray(inst);
    return inst;
  }

  private ArrayList serviceRef = new ArrayList();

  public void setServiceRef(ServiceRefType[] param){
    serviceRef.clear();
    if (param != null) {
      for (int i = 0; i < param.length; i++) {
        if (param[i] != null) {
          serviceRef.add(param[i]);
        }
      }
    }
  }

  public ServiceRefType[] getServiceRef(){
    ServiceRefType[] inst = new ServiceRefType[serviceRef.size()];
    serviceRef.toArray(inst);
    return inst;
  }

  /**
   * Resource references; setResourceRef drops null entries and discards any earlier contents.
   */
  private ArrayList resourceRef = new ArrayList();

  public void setResourceRef(ResourceRefType[] param){
    resourceRef.clear();
    if (param != null) {
      for (int i = 0; i < param.length; i++) {
        if (param[i] != null) {
          resourceRef.add(param[i]);
        }
      }
    }
  }

  public ResourceRefType[] getResourceRef(){
    ResourceRefType[] inst = new ResourceRefType[resourceRef.size()];
    resourceRef.toArray(inst);
    return inst;
  }

  private ArrayList resourceEnvRef = new ArrayList();

  public void setResourceEnvRef(ResourceEnvRefType[] param){
    resourceEnvRef.clear();
    if (param != null) {
      for (int i = 0; i < param.length; i++) {
        if (param[i] != null) {
          resourceEnvRef.add(param[i]);
        }
      }
    }
  }

  public ResourceEnvRefType[] getResourceEnvRef(){
    ResourceEnvRefType[] inst = new ResourceEnvRefType[resourceEnvRef.size()];
    resourceEnvRef.toArray(inst);
    return inst;
  }
  
  /**
   * Message destination references; kept separate from the messageDestination list further down,
   * and equals checks the two independently.
   */
  private ArrayList messageDestinationRef = new ArrayList();
  
  /**
   * Clears first, then copies the non-null entries; a null argument leaves the list empty.
   */
  public void setMessageDestinationRef(MessageDestinationRefType[] param){
	messageDestinationRef.clear();
	  if (param != null) {
	    for (int i = 0; i < param.length; i++) {
	      if (param[i] != null) {
	        messageDestinationRef.add(param[i]);
	      }
	    }
	  }
	}
  
  /**
   * Returns a new array each call, so callers cannot change the stored list through it.
   */
  public MessageDestinationRefType[] getMessageDestinationRef(){
	MessageDestinationRefType[] inst = new MessageDestinationRefType[messageDestinationRef.size()];
	messageDestinationRef.toArray(inst);
	return inst;
  }

  /**
   * Persistence unit references, replaced as a whole by the setter below.
   */
  private ArrayList persistenceUnitRef = new ArrayList();

  public void setPersistenceUnitRef(PersistenceUnitRefType[] param){
    persistenceUnitRef.clear();
    if (param != null) {
      for (int i = 0; i < param.length; i++) {
        if (param[i] != null) {
          persistenceUnitRef.add(param[i]);
        }
      }
    }
  }

  public PersistenceUnitRefType[] getPersistenceUnitRef(){
    PersistenceUnitRefType[] inst = new PersistenceUnitRefType[persistenceUnitRef.size()];
    persistenceUnitRef.toArray(inst);
    return inst;
  }

  /**
   * postConstruct and preDestroy hold the same element type in separate lists; moving a callback
   * from one to the other changes equality.
   */
  private ArrayList postConstruct = new ArrayList();

  /**
   * Array {c1, null} stores just [c1]; getPostConstruct then returns an array of length 1.
   */
  public void setPostConstruct(LifecycleCallbackType[] param){
    postConstruct.clear();
    if (param != null) {
      for (int i = 0; i < param.length; i++) {
        if (param[i] != null) {
          postConstruct.add(param[i]);
        }
      }
    }
  }

  public LifecycleCallbackType[] getPostConstruct(){
    LifecycleCallbackType[] inst = new LifecycleCallbackType[postConstruct.size()];
    postConstruct.toArray(inst);
    return inst;
  }
  /**
   * The second lifecycle list, handled exactly like postConstruct.
   */
  private ArrayList preDestroy = new ArrayList();
  /**
   * Single-valued, unlike the lists around it; equals compares it after the lifecycle lists and
   * hashCode adds it after them.
   */
  private FullyQualifiedClassType callbackHandler;

  public void setPreDestroy(LifecycleCallbackType[] param){
    preDestroy.clear();
    if (param != null) {
      for (int i = 0; i < param.length; i++) {
        if (param[i] != null) {
          preDestroy.add(param[i]);
        }
      }
    }
  }

  public LifecycleCallbackType[] getPreDestroy(){
    LifecycleCallbackType[] inst = new LifecycleCallbackType[preDestroy.size()];
    preDestroy.toArray(inst);
    return inst;
  }

  /**
   * Stores the reference as given; null means no callback handler, and equals then needs the other
   * side to be null too.
   */
  public void setCallbackHandler(FullyQualifiedClassType param){
    callbackHandler = param;
  }

  public FullyQualifiedClassType getCallbackHandler(){
    return callbackHandler;
  }

  /**
   * Message destinations defined by this client, compared last in equals.
   */
  private ArrayList messageDestination = new ArrayList();

  /**
   * Replaces the list; order of the non-null entries is kept.
   */
  public void setMessageDestination(MessageDestinationType[] param){
    messageDestination.clear();
    if (param != null) {
      for (int i = 0; i < param.length; i++) {
        if (param[i] != null) {
          messageDestination.add(param[i]);
        }
      }
    }
  }

  /**
   * A never-set list yields a zero-length array here.
   */
  public MessageDestinationType[] getMessageDestination(){
    MessageDestinationType[] inst = new MessageDestinationType[messageDestination.size()];
    messageDestination.toArray(inst);
    return inst;
  }
    

  /**
   * Compares property by property and returns false at the first difference. Scalar fields must
   * both be null or be equal by their own equals. Each list must have the same length and equal
   * elements at the same positions, so order matters: [a, b] is not equal to [b, a].
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }

    // instanceof also accepts subclass instances, which are then compared on these same fields
    // only.
    if (object instanceof ApplicationClientType == false) {
      return false;
    }

    // Fields of the other instance are read directly since it is the same class; lists are read
    // through its getters below.
    ApplicationClientType inst = (ApplicationClientType) object;

    // Null-safe pattern used for every scalar: both null counts as a match, exactly one null as a
    // mismatch, otherwise the values' own equals decides.
    if (version != null) {
      if (inst.version == null) {
        return false;
      }
      if (!version.equals(inst.version)) {
        return false;
      }
    } else if (inst.version != null) {
      return false;
    }

	// Boolean.equals compares values, so two separate TRUE objects match, while null against FALSE
	// does not.
	if (metadataComplete != null) {
		if (inst.metadataComplete == null) {
		    return false;
		}
        if (!(metadataComplete.equals(inst.metadataComplete))) {
        	return false;
        }
	} else if (inst.metadataComplete != null) {
	    return false;
	}

    if (id != null) {
      if (inst.id == null) {
        return false;
      }
      if (!id.equals(inst.id)) {
        return false;
      }
    } else if (inst.id != null) {
      return false;
    }
    
    // The getters return arrays exactly the size of each list with no null elements, so the two
    // sides are compared on stored contents only.
    DescriptionType[] ownDescription = getDescription();
    DescriptionType[] otherDescription = inst.getDescription();
    if (ownDescription != null) {
      if (otherDescription == null) {
        return false;
      }
      // Length is checked first so the index loop below never reads past the end of the other
      // array.
      if (ownDescription.length != otherDescription.length) {
        return false;
      }
      // Positional comparison: for [a, b] against [a, c] the loop passes i = 0 and returns false
      // at i = 1 unless b.equals(c).
      for (int i = 0; i < ownDescription.length; i++) {
        if (ownDescription[i] != null) {
          if (otherDescription[i] == null) {
            return false;
          }
          else {
          if (!ownDescription[i].equals(otherDescription[i])) {
            return false;
          }
          }
        } else if (otherDescription[i] != null) {
          return false;
        }
      }
    } else if (otherDescription != null) {
      return false;
    }

    // Display names are compared with the same length-then-position rule as descriptions.
    DisplayNameType[] ownDisplayName = getDisplayName();
    DisplayNameType[] otherDisplayName = inst.getDisplayName();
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
          else {
          if (!ownDisplayName[i].equals(otherDisplayName[i])) {
            return false;
          }
          }
        } else if (otherDisplayName[i] != null) {
          return false;
        }
      }
    } else if (otherDisplayName != null) {
      return false;
    }

    IconType[] ownIcon = getIcon();
    IconType[] otherIcon = inst.getIcon();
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
          else {
          if (!ownIcon[i].equals(otherIcon[i])) {
            return false;
          }
          }
        } else if (otherIcon[i] != null) {
          return false;
        }
      }
    } else if (otherIcon != null) {
      return false;
    }

    // Environment entries compared by position, each by its own equals.
    EnvEntryType[] ownEnvEntry = getEnvEntry();
    EnvEntryType[] otherEnvEntry = inst.getEnvEntry();
    if (ownEnvEntry != null) {
      if (otherEnvEntry == null) {
        return false;
      }
      if (ownEnvEntry.length != otherEnvEntry.length) {
        return false;
      }
      for (int i = 0; i < ownEnvEntry.length; i++) {
        if (ownEnvEntry[i] != null) {
          if (otherEnvEntry[i] == null) {
            return false;
          }
          else {
          if (!ownEnvEntry[i].equals(otherEnvEntry[i])) {
            return false;
          }
          }
        } else if (otherEnvEntry[i] != null) {
          return false;
        }
      }
    } else if (otherEnvEntry != null) {
      return false;
    }

    EjbRefType[] ownEjbRef = getEjbRef();
    EjbRefType[] otherEjbRef = inst.getEjbRef();
    if (ownEjbRef != null) {
      if (otherEjbRef == null) {
        return false;
      }
      if (ownEjbRef.length != otherEjbRef.length) {
        return false;
      }
      for (int i = 0; i < ownEjbRef.length; i++) {
        if (ownEjbRef[i] != null) {
          if (otherEjbRef[i] == null) {
            return false;
          }
          else {
          if (!ownEjbRef[i].equals(otherEjbRef[i])) {
            return false;
          }
          }
        } else if (otherEjbRef[i] != null) {
          return false;
        }
      }
    } else if (otherEjbRef != null) {
      return false;
    }

    ServiceRefType[] ownServiceRef = getServiceRef();
    ServiceRefType[] otherServiceRef = inst.getServiceRef();
    if (ownServiceRef != null) {
      if (otherServiceRef == null) {
        return false;
      }
      if (ownServiceRef.length != otherServiceRef.length) {
        return false;
      }
      for (int i = 0; i < ownServiceRef.length; i++) {
        if (ownServiceRef[i] != null) {
          if (otherServiceRef[i] == null) {
            return false;
          }
          else {
          if (!ownServiceRef[i].equals(otherServiceRef[i])) {
            return false;
          }
          }
        } else if (otherServiceRef[i] != null) {
          return false;
        }
      }
    } else if (otherServiceRef != null) {
      return false;
    }

    ResourceRefType[] ownResourceRef = getResourceRef();
    ResourceRefType[] otherResourceRef = inst.getResourceRef();
    if (ownResourceRef != null) {
      if (otherResourceRef == null) {
        return false;
      }
      if (ownResourceRef.length != otherResourceRef.length) {
        return false;
      }
      for (int i = 0; i < ownResourceRef.length; i++) {
        if (ownResourceRef[i] != null) {
          if (otherResourceRef[i] == null) {
            return false;
          }
          else {
          if (!ownResourceRef[i].equals(otherResourceRef[i])) {
            return false;
          }
          }
        } else if (otherResourceRef[i] != null) {
          return false;
        }
      }
    } else if (otherResourceRef != null) {
      return false;
    }

    ResourceEnvRefType[] ownResourceEnvRef = getResourceEnvRef();
    ResourceEnvRefType[] otherResourceEnvRef = inst.getResourceEnvRef();
    if (ownResourceEnvRef != null) {
      if (otherResourceEnvRef == null) {
        return false;
      }
      if (ownResourceEnvRef.length != otherResourceEnvRef.length) {
        return false;
      }
      for (int i = 0; i < ownResourceEnvRef.length; i++) {
        if (ownResourceEnvRef[i] != null) {
          if (otherResourceEnvRef[i] == null) {
            return false;
          }
          else {
          if (!ownResourceEnvRef[i].equals(otherResourceEnvRef[i])) {
            return false;
          }
          }
        } else if (otherResourceEnvRef[i] != null) {
          return false;
        }
      }
    } else if (otherResourceEnvRef != null) {
      return false;
    }
    
    // Same positional rule for message destination references, checked before the persistence unit
    // references.
    MessageDestinationRefType[] ownMessageDestinationRef = getMessageDestinationRef();
    MessageDestinationRefType[] otherMessageDestinationRef = inst.getMessageDestinationRef();
    if (ownMessageDestinationRef != null) {
    	if (otherMessageDestinationRef == null) {
    		return false;
    	}
        if (ownMessageDestinationRef.length != otherMessageDestinationRef.length) {
            return false;
        }
        for (int i = 0; i < ownMessageDestinationRef.length; i++) {
            if (ownMessageDestinationRef[i] != null) {
            	if (otherMessageDestinationRef[i] == null) {
            		return false;
            	}
            else {
            	if (!ownMessageDestinationRef[i].equals(otherMessageDestinationRef[i])) {
            		return false;
                }
            }
        } else if (otherMessageDestinationRef[i] != null) {
            return false;
        }
      }
    } else if (otherMessageDestinationRef != null) {
    	return false;
    }

    PersistenceUnitRefType[] ownPersistenceUnitRef = getPersistenceUnitRef();
    PersistenceUnitRefType[] otherPersistenceUnitRef = inst.getPersistenceUnitRef();
    if (ownPersistenceUnitRef != null) {
      if (otherPersistenceUnitRef == null) {
        return false;
      }
      if (ownPersistenceUnitRef.length != otherPersistenceUnitRef.length) {
        return false;
      }
      for (int i = 0; i < ownPersistenceUnitRef.length; i++) {
        if (ownPersistenceUnitRef[i] != null) {
          if (otherPersistenceUnitRef[i] == null) {
            return false;
          }
          else {
          if (!ownPersistenceUnitRef[i].equals(otherPersistenceUnitRef[i])) {
            return false;
          }
          }
        } else if (otherPersistenceUnitRef[i] != null) {
          return false;
        }
      }
    } else if (otherPersistenceUnitRef != null) {
      return false;
    }

    // postConstruct on this side is matched only against postConstruct on the other side, never
    // against preDestroy.
    LifecycleCallbackType[] ownPostConstruct = getPostConstruct();
    LifecycleCallbackType[] otherPostConstruct = inst.getPostConstruct();
    if (ownPostConstruct != null) {
      if (otherPostConstruct == null) {
        return false;
      }
      if (ownPostConstruct.length != otherPostConstruct.length) {
        return false;
      }
      for (int i = 0; i < ownPostConstruct.length; i++) {
        if (ownPostConstruct[i] != null) {
          if (otherPostConstruct[i] == null) {
            return false;
          }
          else {
          if (!ownPostConstruct[i].equals(otherPostConstruct[i])) {
            return false;
          }
          }
        } else if (otherPostConstruct[i] != null) {
          return false;
        }
      }
    } else if (otherPostConstruct != null) {
      return false;
    }

    // preDestroy lists are matched position by position in the same way.
    LifecycleCallbackType[] ownPreDestroy = getPreDestroy();
    LifecycleCallbackType[] otherPreDestroy = inst.getPreDestroy();
    if (ownPreDestroy != null) {
      if (otherPreDestroy == null) {
        return false;
      }
      if (ownPreDestroy.length != otherPreDestroy.length) {
        return false;
      }
      for (int i = 0; i < ownPreDestroy.length; i++) {
        if (ownPreDestroy[i] != null) {
          if (otherPreDestroy[i] == null) {
            return false;
          }
          else {
          if (!ownPreDestroy[i].equals(otherPreDestroy[i])) {
            return false;
          }
          }
        } else if (otherPreDestroy[i] != null) {
          return false;
        }
      }
    } else if (otherPreDestroy != null) {
      return false;
    }

    // callbackHandler uses the same null-safe scalar rule as version and id.
    if (callbackHandler != null) {
      if (inst.callbackHandler == null) {
        return false;
      }
      if (!callbackHandler.equals(inst.callbackHandler)) {
        return false;
      }
    } else if (inst.callbackHandler != null) {
      return false;
    }
    
    // Message destinations are the last property checked.
    MessageDestinationType[] ownMessageDestination = getMessageDestination();
    MessageDestinationType[] otherMessageDestination = inst.getMessageDestination();
    if (ownMessageDestination != null) {
    	if (otherMessageDestination == null) {
    		return false;
    	}
        if (ownMessageDestination.length != otherMessageDestination.length) {
            return false;
        }
        for (int i = 0; i < ownMessageDestination.length; i++) {
            if (ownMessageDestination[i] != null) {
            	if (otherMessageDestination[i] == null) {
            		return false;
            	}
            else {
            	if (!ownMessageDestination[i].equals(otherMessageDestination[i])) {
            		return false;
                }
            }
        } else if (otherMessageDestination[i] != null) {
            return false;
        }
      }
    } else if (otherMessageDestination != null) {
    	return false;
    }

    // Reached only when every scalar and every list matched.
    return true;
  }

  /**
   * Adds up hash codes of every non-null scalar and every list element. Because addition ignores
   * order, [a, b] and [b, a] hash the same even though equals separates them; that is allowed,
   * since equal objects still get equal sums. Example: with only version and id set, hashing to 5
   * and 7, the result is 12. The int sum wraps silently on overflow.
   */
  public int hashCode() {
    // Starting at zero means a fresh instance with nothing set hashes to 0.
    int result = 0;

    if (version != null) {
      result += version.hashCode();
    }
    
    // Boolean.hashCode differs for TRUE and FALSE, and null adds nothing, so null and FALSE hash
    // differently just as equals tells them apart.
    if (metadataComplete != null) {
    	result += metadataComplete.hashCode();
    }

    if (id != null) {
      result += id.hashCode();
    }

    // Uses the same getter arrays as equals, so both methods see the same elements.
    DescriptionType[] ownDescription = getDescription();
    if (ownDescription != null) {
      for (int i = 0; i < ownDescription.length; i++) {
        if (ownDescription[i] != null) {
          result += ownDescription[i].hashCode();
        }
      }
    }

    // Each display name adds its hash; position in the list does not affect the sum.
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

    EnvEntryType[] ownEnvEntry = getEnvEntry();
    if (ownEnvEntry != null) {
      for (int i = 0; i < ownEnvEntry.length; i++) {
        if (ownEnvEntry[i] != null) {
          result += ownEnvEntry[i].hashCode();
        }
      }
    }

    EjbRefType[] ownEjbRef = getEjbRef();
    if (ownEjbRef != null) {
      for (int i = 0; i < ownEjbRef.length; i++) {
        if (ownEjbRef[i] != null) {
          result += ownEjbRef[i].hashCode();
        }
      }
    }

    ServiceRefType[] ownServiceRef = getServiceRef();
    if (ownServiceRef != null) {
      for (int i = 0; i < ownServiceRef.length; i++) {
        if (ownServiceRef[i] != null) {
          result += ownServiceRef[i].hashCode();
        }
      }
    }

    ResourceRefType[] ownResourceRef = getResourceRef();
    if (ownResourceRef != null) {
      for (int i = 0; i < ownResourceRef.length; i++) {
        if (ownResourceRef[i] != null) {
          result += ownResourceRef[i].hashCode();
        }
      }
    }

    ResourceEnvRefType[] ownResourceEnvRef = getResourceEnvRef();
    if (ownResourceEnvRef != null) {
      for (int i = 0; i < ownResourceEnvRef.length; i++) {
        if (ownResourceEnvRef[i] != null) {
          result += ownResourceEnvRef[i].hashCode();
        }
      }
    }

    // Message destination references contribute their element hashes the same way.
    MessageDestinationRefType[] ownMessageDestinationRef = getMessageDestinationRef();
    if (ownMessageDestinationRef != null) {
      for (int i = 0; i < ownMessageDestinationRef.length; i++) {
        if (ownMessageDestinationRef[i] != null) {
          result += ownMessageDestinationRef[i].hashCode();
        }
      }
    }
    
    PersistenceUnitRefType[] ownPersistenceUnitRef = getPersistenceUnitRef();
    if (ownPersistenceUnitRef != null) {
      for (int i = 0; i < ownPersistenceUnitRef.length; i++) {
        if (ownPersistenceUnitRef[i] != null) {
          result += ownPersistenceUnitRef[i].hashCode();
        }
      }
    }

    LifecycleCallbackType[] ownPostConstruct = getPostConstruct();
    if (ownPostConstruct != null) {
      for (int i = 0; i < ownPostConstruct.length; i++) {
        if (ownPostConstruct[i] != null) {
          result += ownPostConstruct[i].hashCode();
        }
      }
    }

    // Moving a callback from postConstruct to preDestroy leaves this sum unchanged, though equals
    // would report a difference.
    LifecycleCallbackType[] ownPreDestroy = getPreDestroy();
    if (ownPreDestroy != null) {
      for (int i = 0; i < ownPreDestroy.length; i++) {
        if (ownPreDestroy[i] != null) {
          result += ownPreDestroy[i].hashCode();
        }
      }
    }

    // callbackHandler adds its hash only when set, like the other scalars.
    if (callbackHandler != null) {
      result += callbackHandler.hashCode();
    }

    MessageDestinationType[] ownMessageDestination = getMessageDestination();
    if (ownMessageDestination != null) {
      for (int i = 0; i < ownMessageDestination.length; i++) {
        if (ownMessageDestination[i] != null) {
          result += ownMessageDestination[i].hashCode();
        }
      }
    }

    // The same inputs that equals compares, and no others, feed this sum.
    return result;
  }

  /**
   * super.hashCode() runs Object.hashCode, skipping the override above, so the value depends on
   * the object's identity, not its content. It stays the same for this instance even as setters
   * change fields, and two equal instances usually give different strings.
   */
  public String get__ID() {
    // String.valueOf(int) gives the decimal text of the hash, which may be negative.
    return String.valueOf(super.hashCode());
  }

}
