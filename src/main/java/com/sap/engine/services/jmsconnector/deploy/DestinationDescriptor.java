/*
 * Holds the settings of one JMS destination as a serializable value: name, connection factory,
 * user, password and description. Equality compares all five fields and treats null separately for
 * each one. Hashing and ordering use only the destination name: hashing is case-sensitive and
 * ordering ignores case. clone builds a new descriptor with new String instances for each non-null
 * field.
 */
package com.sap.engine.services.jmsconnector.deploy;

import java.io.Serializable;

public class DestinationDescriptor
     implements Serializable, Comparable {

  /**
   * A fixed serialization id lets saved instances be read back after recompiling, as long as the
   * fields stay compatible.
   */
  static final long serialVersionUID = 311333195109276215L; 

  private String destinationName;
  private String connectionFactory;
  private String userName;
  private String password;
  private String description;

  /**
   * Every field starts with this value in the no-argument constructor, so a new descriptor built
   * that way has no null fields.
   */
  private static final String NULL = "";

  public DestinationDescriptor() {

    destinationName = NULL;
    connectionFactory = NULL;
    userName = NULL;
    password = NULL;
    description = NULL;

  }

  /**
   * The setters store their arguments as given, including null, so unlike the no-argument
   * constructor this one can leave fields null.
   */
  public DestinationDescriptor(String name, String factory,
                               String user, String passw, String descr) {

    setDestinationName(name);
    setConnectionFactory(factory);
    setUserName(user);
    setPassword(passw);
    setDescription(descr);
  }

  public void setDestinationName(String name) {
     destinationName = name;
  }

  public String getDestinationName() {
    return destinationName;
  }

  /**
   * Returns only the destination name, which may be null when set through a setter or this
   * constructor.
   */
  public String toString() {
    return destinationName;
  }

  public void setConnectionFactory(String factory) {
     connectionFactory = factory; 
  }

  public String getConnectionFactory() {
    return connectionFactory;
  }

  public void setUserName(String user) {
    userName = user;
  }

  public String getUserName() {
    return userName;
  }

  public void setPassword(String passw) {
    password = passw;
  }

  public String getPassword() {
    return password;
  }

  public void setDescription(String descr) {
    description = descr;
  }

  public String getDescription() {
    return description;
  }

  /**
   * Hash of the destination name only, so descriptors that equals() reports as equal hash alike.
   */
  public int hashCode() {
    return destinationName == null ? 0 : destinationName.hashCode();
  }

  
  public boolean equals(Object obj) {
    if (obj == null) return false;
    if (obj == this) return true;

    if (!(obj instanceof DestinationDescriptor)) return false;

    DestinationDescriptor dest = (DestinationDescriptor)obj;

    // Each field check here and below accepts null on either side: two nulls match, and a null
    // against a value does not. For example, "Q1" against null returns false.
    if (dest.destinationName != null) {
      if (!dest.destinationName.equals(destinationName)) return false;
    } else if (destinationName != null) {
      return false;
    }

    if (dest.connectionFactory != null) {
      if (!dest.connectionFactory.equals(connectionFactory)) return false;
    } else if (connectionFactory != null) {
      return false;
    }

    if (dest.userName != null) {
      if (!dest.userName.equals(userName)) return false;
    } else if (userName != null) {
      return false;
    }

    if (dest.password != null) {
      if (!dest.password.equals(password)) return false;
    } else if (password != null) {
      return false;
    }

    if (dest.description != null) {
      if (!dest.description.equals(description)) return false;
    } else if (description != null) {
      return false;
    }

    return true;
  }

  /**
   * Starts from the no-argument constructor and then overwrites all five fields, so a null in the
   * source stays null in the copy instead of becoming empty.
   */
  public Object clone() {
    DestinationDescriptor cloning = new DestinationDescriptor();

    cloning.destinationName = destinationName == null ? null :
      new String(destinationName);
    cloning.connectionFactory = connectionFactory == null ? null :
      new String(connectionFactory);
    cloning.userName = userName == null ? null : new String(userName);
    cloning.password = password == null ? null : new String(password);
    cloning.description = description == null ? null : new String(description);

    return cloning;
  }

  /**
   * Orders by destination name ignoring case, so "Orders" and "orders" compare as 0. A
   * non-descriptor argument throws ClassCastException, and a null name on either side throws
   * NullPointerException.
   */
  public int compareTo(Object o) {
    return destinationName.compareToIgnoreCase(
      ((DestinationDescriptor)o).destinationName);
  }
}
