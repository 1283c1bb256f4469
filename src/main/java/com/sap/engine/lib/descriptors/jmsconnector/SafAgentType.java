/*
 * Describes an agent by a name, a local info part, a remote info part, a message selector and a
 * list of properties, each set and read through plain accessors. equals and hashCode cover all of
 * these members and delegate to the nested info types' own equals and hashCode. Two agents
 * therefore match only when their nested parts match too. Properties live in an internal list that
 * getProperty copies out on each call.
 */
package com.sap.engine.lib.descriptors.jmsconnector;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class SafAgentType implements Serializable, IdenticObject {
  private String name;
  private SafAgentLocalInfoType localInfo;
  private SafAgentRemoteInfoType remoteInfo;
  private String messageSelector;

  public void setName(String name) {
    this.name = name;
  }
  
  public String getName() {
    return name;
  }

  public void setLocalInfo(SafAgentLocalInfoType localInfo) {
    this.localInfo = localInfo;
  }
  
  public SafAgentLocalInfoType getLocalInfo() {
    return localInfo;
  }

  public void setRemoteInfo(SafAgentRemoteInfoType remoteInfo) {
    this.remoteInfo = remoteInfo;
  }
  
  public SafAgentRemoteInfoType getRemoteInfo() {
    return remoteInfo;
  }

  public void setMessageSelector(String messageSelector) {
    this.messageSelector = messageSelector;
  }
  
  public String getMessageSelector() {
    return messageSelector;
  }

  /**
   * Internal list of PropertyType entries. It is never null, and setProperty filters null elements
   * out before they reach it.
   */
  private ArrayList property = new ArrayList();

  /**
   * Clears any earlier entries first, so each call replaces rather than appends. A null argument
   * leaves the list empty, and null slots in the array are skipped.
   */
  public void setProperty(PropertyType[] property) {
    this.property.clear();
    if (property == null) return;
    for (int i=0; i < property.length; i++) {
      if (property[i] == null) continue;
      this.property.add(property[i]);
    }
  }
    
  /**
   * Copies the list into a new array each time, so callers can reorder or overwrite the result
   * without affecting this agent.
   */
  public PropertyType[] getProperty() {
    PropertyType[] result = new PropertyType[property.size()];
    property.toArray(result);
    return result;
  }

  /**
   * Checks name, localInfo, remoteInfo and messageSelector in that order and returns false at the
   * first mismatch. A null member equals only a null member. Properties are then compared by
   * position, so the same entries in a different order make the agents unequal.
   */
  public boolean equals(java.lang.Object object) {
    boolean result = true;
    if (object == null) return false;
    if (!(object instanceof SafAgentType)) return false;
    SafAgentType typed = (SafAgentType) object;
    if (name != null) {
      if (typed.name == null) return false;
      result = name.equals(typed.name);
      if (!result) return false;
    } else if (typed.name != null) return false;
    if (localInfo != null) {
      if (typed.localInfo == null) return false;
      result = localInfo.equals(typed.localInfo);
      if (!result) return false;
    } else if (typed.localInfo != null) return false;
    if (remoteInfo != null) {
      if (typed.remoteInfo == null) return false;
      result = remoteInfo.equals(typed.remoteInfo);
      if (!result) return false;
    } else if (typed.remoteInfo != null) return false;
    if (messageSelector != null) {
      if (typed.messageSelector == null) return false;
      result = messageSelector.equals(typed.messageSelector);
      if (!result) return false;
    } else if (typed.messageSelector != null) return false;
    PropertyType[] thisProperty = getProperty();
    PropertyType[] typedProperty = typed.getProperty();
    if (thisProperty != null) {
      if (typedProperty == null) return false;
      if (thisProperty.length != typedProperty.length) return false;
      for (int i=0; i < thisProperty.length; i++) {
        if (thisProperty[i] != null) {
          if (typedProperty[i] == null) return false;
          result = thisProperty[i].equals(typedProperty[i]);
          if (!result) return false;
        } else if (typedProperty[i] != null) return false;
      }
    } else if (typedProperty != null) return false;
    return true;
  }

  /**
   * Adds the hashes of the non-null members and properties, and int overflow simply wraps around.
   * Because addition ignores order, swapping two properties keeps the hash the same even though
   * equals would then fail. This is allowed, since only equal objects need equal hashes.
   */
  public int hashCode() {
    int result = 0;
    if (name != null) result += name.hashCode();
    if (localInfo != null) result += localInfo.hashCode();
    if (remoteInfo != null) result += remoteInfo.hashCode();
    if (messageSelector != null) result += messageSelector.hashCode();
    PropertyType[] thisProperty = getProperty();
    if (thisProperty != null) {
      for (int i=0; i < thisProperty.length; i++) {
        if (thisProperty[i] != null) result += thisProperty[i].hashCode();
      }
    }
    return result;
  }
  
  /**
   * Returns the identity hash of this instance as text, independent of the value-based hashCode
   * above.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }
}
