/*
 * Describes one JMS destination: its name, a type code indexing a private TYPES table (topic or
 * queue), a provider kind code, a ProviderDescriptor, config properties and a description. equals
 * and hashCode use the name, type, provider descriptor, config properties and description, but not
 * the provider kind. A transient list of agent names is rebuilt empty by readObject.
 */
package com.sap.engine.services.jmsconnector.admin.descriptor;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class ExtendedDestinationDescriptor implements Serializable, IResourceDescriptor {

  static final long serialVersionUID = -3824325230753286814L;

  /**
   * Provider kind codes; setProviderType stores any int without checking it.
   */
  public static final int SAP_LOCAL_PROVIDER_TYPE  = 0;
  public static final int EXTERNAL_PROVIDER_TYPE = 1;
  public static final int SJO_PROVIDER_TYPE = 2;

  /**
   * Indices into TYPES; for example, QUEUE_TYPE 2 maps to "javax.jms.Queue".
   */
  public static final int UNKNOWN_TYPE = 0;
  public static final int TOPIC_TYPE = 1;
  public static final int QUEUE_TYPE = 2;
  private static final String[] TYPES = { "Unknown", "javax.jms.Topic", "javax.jms.Queue" };

  private String destinationName;

  public String getDestinationName() {
    return destinationName;
  }

  public void setDestinationName(String destinationName) {
    this.destinationName = destinationName;
  }

  private int type;

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  /**
   * "javax.jms.Topic" gives 1; null or any unlisted string leaves UNKNOWN_TYPE 0.
   */
  public void setType(String type) {
    this.type = UNKNOWN_TYPE;
    for (int i = 0; i < TYPES.length; i++) {
      if (TYPES[i].equals(type)) {
        this.type = i;
        break;
      }
    }
  }

  /**
   * type must be 0 to 2, because the int setter does not check it and an out-of-range value throws
   * ArrayIndexOutOfBoundsException.
   */
  public String getTypeString() {
    return TYPES[type];
  }

  private int providerType;

  public int getProviderType() {
    return providerType;
  }

  public void setProviderType(int providerType) {
    this.providerType = providerType;
  }

  private ProviderDescriptor providerDescriptor;

  public ProviderDescriptor getProviderDescriptor() {
    return providerDescriptor;
  }

  public void setProviderDescriptor(ProviderDescriptor providerDescriptor) {
    this.providerDescriptor = providerDescriptor;
  }


  private ConfigProperties configProperties = new ConfigProperties();

  public ConfigProperties getConfigProperties() {
    return configProperties;
  }

  private String description;

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  /**
   * A LinkedList that allows duplicates; removeSafAgentParticipation drops only the first match.
   */
  private transient List<String> safAgentParticipations = new LinkedList<String>();

  public List<String> getSafAgentParticipations() {
    return safAgentParticipations;
  }

  public void addSafAgentParticipation(String safAgentName) {
    safAgentParticipations.add(safAgentName);
  }

  public void removeSafAgentParticipation(String safAgentName) {
    safAgentParticipations.remove(safAgentName);
  }

  public String toString() {
    return destinationName;
  }

  /**
   * Two descriptors are equal when their identifying configuration fields match.
   */
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if ((o instanceof ExtendedDestinationDescriptor) == false) {
      return false;
    }

    ExtendedDestinationDescriptor topicDescriptor = (ExtendedDestinationDescriptor) o;

    // destinationName and providerDescriptor are dereferenced on this side, so both must be set on
    // the receiver.
    if (this.destinationName.equals(topicDescriptor.destinationName) == false) {
      return false;
    }

    if (this.type != topicDescriptor.type) {
      return false;
    }

    if (this.providerDescriptor.equals(topicDescriptor.providerDescriptor) == false) {
      return false;
    }


    if (this.configProperties.equals(topicDescriptor.configProperties)  == false) {
      return false;
    }

    if (description != null ? description.equals(topicDescriptor.description) == false
                            : topicDescriptor.description != null) {
      return false;
    }


    return true;
  }

  /**
   * Hash code built from the same fields as equals.
   */
  public int hashCode() {

    int result = destinationName.hashCode();
    // The type code is added directly as an int, matching the int comparison in equals.
    result = 29 * result + type;
    result = 29 * result + providerDescriptor.hashCode();
    result = 29 * result + configProperties.hashCode();
    // A null description contributes 0, in line with the null-safe check in equals.
    result = 29 * result +
              (description != null ? description.hashCode()
               : 0);
    return result;
  }

  public String getResourceName() {
    return destinationName;
  }

  /**
   * Re-creates the transient participation list, which would otherwise be null after
   * deserialization.
   */
  private void readObject(java.io.ObjectInputStream s)
    throws java.io.IOException, ClassNotFoundException
  {
    s.defaultReadObject();
    safAgentParticipations = new LinkedList<String>();

  }

}
