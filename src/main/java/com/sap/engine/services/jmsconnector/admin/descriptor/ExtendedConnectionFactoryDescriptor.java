/*
 * Describes one connection factory: its name, a provider kind code, a ProviderDescriptor, aliases,
 * config properties, a description, a client ID and a factory type code that indexes TYPES. equals
 * and hashCode use the name, provider descriptor, aliases (as a set), config properties, client ID
 * and description. A transient list of agent names is not serialized and is rebuilt empty by
 * readObject. getResourceName and toString both return the factory name.
 */
package com.sap.engine.services.jmsconnector.admin.descriptor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class ExtendedConnectionFactoryDescriptor implements Serializable, IResourceDescriptor {

  static final long serialVersionUID = 2293629313853038476L;

  /**
   * Provider kind codes; setProviderType stores any int without checking it against these.
   */
  public static final int SAP_LOCAL_PROVIDER_TYPE  = 0;
  public static final int JNDI_PROVIDER_TYPE = 1;
  public static final int OBJECT_FACTORY_PROVIDER_TYPE = 2;
  public static final int SJO_FACTORY_PROVIDER_TYPE = 3;

  /**
   * Factory type codes are indices into TYPES; for example, QUEUE_TYPE 2 maps to
   * "javax.jms.QueueConnectionFactory".
   */
  public static final int UNKNOWN_TYPE = 0;
  public static final int TOPIC_TYPE = 1;
  public static final int QUEUE_TYPE = 2;
  public static final int XA_TOPIC_TYPE = 3;
  public static final int XA_QUEUE_TYPE = 4;
  public static final int FACTORY_TYPE = 5;
  public static final int XA_FACTORY_TYPE = 6;

  public static final String[] TYPES = { "Unknown",
                                         "javax.jms.TopicConnectionFactory",
                                         "javax.jms.QueueConnectionFactory",
                                         "javax.jms.XATopicConnectionFactory",
                                         "javax.jms.XAQueueConnectionFactory",
                                         "javax.jms.ConnectionFactory",
                                         "javax.jms.XAConnectionFactory" };

  private String factoryName;

  public String getFactoryName() {
    return factoryName;
  }

  public void setFactoryName(String factoryName) {
    this.factoryName = factoryName;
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

  private ArrayList<String> aliases = new ArrayList<String>();

  public ArrayList<String> getAliases() {
    return aliases;
  }

  public void setAliases(ArrayList<String> aliases) {
    this.aliases = aliases;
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

  private String clientID;

  public String getClientID() {
    return clientID;
  }

  public void setClientID(String clientID) {
    this.clientID = clientID;
  }


  private int factoryType;

  public int getFactoryType() {
    return factoryType;
  }

  public void setFactoryType(int factoryType) {
    this.factoryType = factoryType;
  }

  /**
   * Searches TYPES linearly; "javax.jms.XAConnectionFactory" gives 6. An unmatched string or null
   * leaves UNKNOWN_TYPE 0, because equals(null) is false.
   */
  public void setFactoryType(String factoryType) {
    this.factoryType = UNKNOWN_TYPE;
    for (int i = 0; i < TYPES.length; i++) {
      if (TYPES[i].equals(factoryType)) {
        this.factoryType = i;
        break;
      }
    }
  }

  /**
   * A LinkedList that allows duplicates; adds append, so the same agent name can appear more than
   * once.
   */
  private transient List<String> safAgentParticipations = new LinkedList<String>();

  public List<String> getSafAgentParticipations() {
    return safAgentParticipations;
  }

  public void addSafAgentParticipation(String safAgentName) {
    safAgentParticipations.add(safAgentName);
  }

  /**
   * Removes only the first matching name and does nothing if the name is absent.
   */
  public void removeSafAgentParticipation(String safAgentName) {
    safAgentParticipations.remove(safAgentName);
  }

  /**
   * Indexes TYPES directly; the int setter does not check the range, so factoryType must be 0 to 6
   * here or an ArrayIndexOutOfBoundsException is thrown.
   */
  public String getFactoryTypeString() {
    return TYPES[factoryType];
  }

  /**
   * Returns the factory name.
   *
   * @return the string representation
   */
  public String toString() {
    return factoryName;
  }

  /**
   * Two descriptors are equal when their identifying configuration fields match;
   * the aliases are compared regardless of order.
   */
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if ((o instanceof ExtendedConnectionFactoryDescriptor) == false) {
      return false;
    }
    ExtendedConnectionFactoryDescriptor extendedConnectionFactoryDescriptor =
                                        (ExtendedConnectionFactoryDescriptor) o;

    // factoryName and providerDescriptor are dereferenced on this side, so both must be set on the
    // receiver. factoryType and providerType take no part, so descriptors differing only in those
    // are equal.
    if (this.factoryName.equals(extendedConnectionFactoryDescriptor.factoryName) == false) {
      return false;
    }

    if (this.providerDescriptor.equals(extendedConnectionFactoryDescriptor.providerDescriptor) == false) {
      return false;
    }

    //use Set, not List
    if ((new HashSet<String>(this.aliases)).
       equals(new HashSet<String>(extendedConnectionFactoryDescriptor.aliases)) == false) {
      // Reached only when the alias sets differ; aliases [a, b, a] and [b, a] form the same set
      // and pass.
      return false;
    }

    if (this.configProperties.equals(extendedConnectionFactoryDescriptor.configProperties)  == false) {
      return false;
    }

    // Null-safe comparison in which two null client IDs count as equal; description below follows
    // the same rule.
    if (clientID != null ? clientID.equals(extendedConnectionFactoryDescriptor.clientID) == false
                         : extendedConnectionFactoryDescriptor.clientID != null) {
      return false;
    }

    if (description != null ? description.equals(extendedConnectionFactoryDescriptor.description) == false
                            : extendedConnectionFactoryDescriptor.description != null) {
      return false;
    }

    return true;
  }

  /**
   * Hash code built from the same fields as equals.
   */
  public int hashCode() {

    int result = factoryName.hashCode();
    result = 29 * result + providerDescriptor.hashCode();
    // Hashes the alias set, not the list, so order and duplicates do not change the result, which
    // keeps it consistent with equals.
    result = 29 * result + new HashSet<String>(aliases).hashCode();
    result = 29 * result + configProperties.hashCode();

    // A null description or client ID contributes 0, matching equals treating two nulls as equal.
    result = 29 * result +
             (description != null ? description.hashCode()
              : 0);

    result = 29 * result +
            (clientID != null ? clientID.hashCode()
             : 0);

    return result;
  }

  public String getResourceName() {
    return factoryName;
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
