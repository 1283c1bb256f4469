/*
 * Mutable bean holding the settings of one JMS connection factory: name, type, aliases,
 * credentials, and how the factory is reached. It is reached either through a naming link with
 * context properties or through an object factory class with creation properties. It also carries
 * serialized-object data and a pooling mode with its limits. equals and clone turn on the same two
 * switches: hasNaming picks which group of lookup fields counts, and mode picks which pool fields
 * count. Fields of the unused branch are ignored by equals and left at their defaults by clone.
 * Ordering and toString use the factory name.
 */
package com.sap.engine.services.jmsconnector.deploy;

import com.sap.engine.services.deploy.ear.common.EqualUtils;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Properties;

/**
 *  Class for storing connection factory properties.
 */
public class ConnectionFactoryDescriptor implements Serializable, Comparable {

  static final long serialVersionUID = 5453739069738006833L;
  
  /**
   * Pooling modes held in mode. POOLED uses timeout, min, max and wait settings, SHARED uses only
   * the timeout, and NONE uses none of them.
   */
  public static final int NONE = 0;

  public static final int POOLED = 1;

  public static final int SHARED = 2;
  
  public static final int UNKNOW_TYPE = 0;

  public static final int TOPIC_TYPE  = 1;

  public static final int QUEUE_TYPE  = 2;
  
  public static final int XA_TOPIC_TYPE = 3;

  public static final int XA_QUEUE_TYPE = 4;

  public static final int FACTORY_TYPE   = 5;  
  
  public static final int XA_FACTORY_TYPE   = 6;  
  
  // indexed by the factory type constants above
  private static final String[] TYPES = { "Unknown",  "javax.jms.TopicConnectionFactory", "javax.jms.QueueConnectionFactory", "javax.jms.XATopicConnectionFactory", "javax.jms.XAQueueConnectionFactory", "javax.jms.ConnectionFactory", "javax.jms.XAConnectionFactory"};
  
  /**
   * Default for many of the string fields below, so their getters return this value rather than
   * null until a setter stores something else.
   */
  private static final String NULL = "";
  
  /**
   * Decides which pool fields equals compares and clone copies.
   */
  private int mode = NONE;
  
  private String description = NULL;
  
  private String[] aliases;
  
  /**
   * Used directly as an index into TYPES, so it must lie between 0 and 6.
   */
  private int factoryType;
  
  private String factoryName = NULL;
  
  /**
   * Selects the lookup branch: true means linkFactoryName and contextProperties apply, false means
   * objectFactoryName, className and createFactoryProperties apply.
   */
  private boolean hasNaming = false;
  
  /**
   * The serialized-object flag, file name and bytes are copied by clone but not compared by
   * equals.
   */
  private boolean isSjoFactory;
  
  private String sjoFileName = "";

  private String linkFactoryName = NULL;
  
  private byte[] sjoFile;
  
  private Properties contextProperties = new Properties();

  private String objectFactoryName = NULL;
  
  private String className = NULL;
  
  private Properties createFactoryProperties = new Properties();
  
  private String clientID = NULL;
  
  private String userName = NULL;
  
  private String password = NULL;
  
  /**
   * Used when mode is POOLED or SHARED.
   */
  private long expireTimeout;

  // pool specific properties
  private int minConnections;

  private int maxConnections;

  private int timeToWait;
  
  private String libraryName = NULL;

  public ConnectionFactoryDescriptor() {
    // Starts with an empty array so a new descriptor has no aliases but a non-null array.
    this.aliases = new String[0];
  }
  
  public void setAliases(String[] ali) {
    // Stores the caller's array reference, so later changes to that array show through getAliases.
    // Null is accepted, and clone handles it.
    this.aliases = ali;
  }
  
  public String[] getAliases() {
    return aliases;
  }
  
  public void setLibraryName(String name) {
    this.libraryName = name;
  }

  public String getLibraryName() {
    return libraryName;
  }

  public void setUserName(String username){
    this.userName = username;
  }
    
  public String getUserName() {
    return userName;
  }

  public void setPassword(String password){
    this.password = password;
  }
    
  public String getPassword() {
    return password;
  }
  
  
  public void setDescription(String descr){
    this.description = descr;
  }
  
  public String getDescription() {
    return description;
  }

  public void setFactoryType(int factoryType) {
    this.factoryType = factoryType;
  }
  
  public int getFactoryType() {
      return factoryType;
  }
  
  public String getFactoryTypeString() {
      // For example, a factoryType of QUEUE_TYPE (2) returns "javax.jms.QueueConnectionFactory". A
      // value outside 0 to 6 throws ArrayIndexOutOfBoundsException.
      return TYPES[factoryType];
  }
  
  public void setFactoryName(String factoryName) {
      this.factoryName = factoryName;
  }
  
  
  public String getFactoryName(){
      return this.factoryName;
  }
  
  public String toString() {
    return factoryName;
  }
  
  public void setNaming(boolean hasNaming) {
    this.hasNaming = hasNaming;
  }
    
  public boolean hasNaming() {
    return hasNaming;
  }
  
  public void setSjoFactory(boolean type) {
    this.isSjoFactory = type;
  }
  
  public boolean isSjoFactory(){
    return isSjoFactory;
  }

  public void setClientID(String clientID){
    this.clientID = clientID;
  }
  
  public String getClientID() {
    return clientID;
  }
  
  public void setLinkFactoryName(String linkFactoryName) {
      this.linkFactoryName = linkFactoryName;
  }
  
  
  public String getLinkFactoryName(){
      return this.linkFactoryName;
  }
  
  
  public void setContextProperties(Properties ctxProps) {
      contextProperties = ctxProps;
  }
  
  public Properties getContextProperties() {
      return contextProperties;
  }

  public void setSjoFileName(String sjoFileName) {
      this.sjoFileName = sjoFileName;
  }
  
  public String getSjoFileName(){
      return this.sjoFileName;
  }

  
  public byte[] getSjoFile(){
      return this.sjoFile;
  }

  public void setSjoFile(byte[] sjoFile){
      this.sjoFile = sjoFile;
  }

  public void setObjectFactoryName(String objectFactoryName) {
      this.objectFactoryName = objectFactoryName;
  }
  
  
  public String getObjectFactoryName(){
      return this.objectFactoryName;
  }
  
  public void setClassName(String className) {
      this.className = className;
  }
  
  
  public String getClassName(){
      return this.className;
  }
  
  
  public void setCreateFactoryProperties(Properties createFactoryProperties) {
      this.createFactoryProperties = createFactoryProperties;
  }
  
  
  public Properties getCreateFactoryProperties() {
      return createFactoryProperties;
  }
  
  public long getExpireTimeout() {
    return expireTimeout;
  }

  public void setExpireTimeout(long expireTimeout) {
    this.expireTimeout = expireTimeout;
  }

  public int getMaxConnections() {
    return maxConnections;
  }

  public void setMaxConnections(int maxConnections) {
    this.maxConnections = maxConnections;
  }

  public int getMinConnections() {
    return minConnections;
  }

  public void setMinConnections(int minConnections) {
    this.minConnections = minConnections;
  }

  public int getTimeToWait() {
    return timeToWait;
  }

  public void setTimeToWait(int time) {
    this.timeToWait = time;
  }

  public int getMode() {
    return mode;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public int hashCode() {
    // Based on the factory name, which equals always compares, so equal descriptors share a hash.
    return factoryName == null ? 0 : factoryName.hashCode();
  }

  /**
   * Compares the common fields first, then only the lookup branch chosen by hasNaming and the pool
   * fields chosen by mode. factoryType and the serialized-object fields take no part.
   */
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }

    if (obj == this) {
      return true;
    }

    if (!(obj instanceof ConnectionFactoryDescriptor)) {
      return false;
    }

    ConnectionFactoryDescriptor descr = (ConnectionFactoryDescriptor) obj;

    // Each string pair is null-aware: both null counts as equal, and one null with the other set
    // counts as different.
    if (descr.description != null) {
      if (!descr.description.equals(this.description)) {
        return false;
      }
    } else {
      if (this.description != null) {
        return false;
      }
    }

    if (descr.libraryName != null) {
      if (!descr.libraryName.equals(this.libraryName)) {
        return false;
      }
    } else {
      if (this.libraryName != null) {
        return false;
      }
    }
    
    if (descr.factoryName != null) {
      if (!descr.factoryName.equals(this.factoryName)) {
        return false;
      }
    } else {
      if (this.factoryName != null) {
        return false;
      }
    }
    
    if (descr.clientID != null) {
      if (!descr.clientID.equals(this.clientID)) {
        return false;
      }
    } else {
      if (this.clientID != null) {
        return false;
      }
    }

    if (descr.userName != null) {
      if (!descr.userName.equals(this.userName)) {
        return false;
      }
    } else {
      if (this.userName != null) {
        return false;
      }
    }

    if (descr.password != null) {
      if (!descr.password.equals(this.password)) {
        return false;
      }
    } else {
      if (this.password != null) {
        return false;
      }
    }

    if (!EqualUtils.equalUnOrderedArrays(descr.aliases, aliases)) {
      return false;
    }

    // Both sides must agree on hasNaming before a single branch is checked. For example, two
    // descriptors with hasNaming true but different className values still compare equal.
    if (descr.hasNaming != this.hasNaming) {
      return false;
    }

    if (descr.hasNaming) {
      if (descr.linkFactoryName != null) {
        if (!descr.linkFactoryName.equals(this.linkFactoryName)) {
          return false;
        }
      } else {
        if (this.linkFactoryName != null) {
          return false;
        }
      }

      if (!EqualUtils.equalObjects(descr.contextProperties, this.contextProperties)) {
        return false;
      }
    } else {
      if (descr.objectFactoryName != null) {
        if (!descr.objectFactoryName.equals(this.objectFactoryName)) {
          return false;
        }
      } else {
        if (this.objectFactoryName != null) {
          return false;
        }
      }
      
      if (descr.className != null) {
        if (!descr.className.equals(this.className)) {
          return false;
        }
      } else {
        if (this.className != null) {
          return false;
        }
      }
      
      if (!EqualUtils.equalObjects(descr.createFactoryProperties, this.createFactoryProperties)) {
        return false;
      }
    }

    // The modes must match first. Then POOLED compares four pool fields, SHARED compares only
    // expireTimeout, and NONE compares none, so two NONE descriptors with different maxConnections
    // are equal.
    if (descr.mode != this.mode) {
      return false;
    }

    if (descr.mode == POOLED) {
      if (descr.expireTimeout != this.expireTimeout) {
        return false;
      }

      if (descr.minConnections != this.minConnections) {
        return false;
      }

      if (descr.maxConnections != this.maxConnections) {
        return false;
      }

      if (descr.timeToWait != this.timeToWait) {
        return false;
      }
    }else if (descr.mode == SHARED) {
      if(descr.expireTimeout != this.expireTimeout){
        return false;
      }
    }

    return true;
  }

  /**
   * Builds a new instance field by field instead of calling super.clone. The strings are copied
   * with new String, and the alias array and sjoFile bytes are copied into new arrays.
   */
  public Object clone() {
    ConnectionFactoryDescriptor cloning = new ConnectionFactoryDescriptor();

    cloning.description = this.description == null ? null : new String(this.description);
    cloning.libraryName = this.libraryName == null ? null : new String(this.libraryName);
    cloning.factoryName = this.factoryName == null ? null : new String(this.factoryName);
    
    cloning.clientID = this.clientID == null ? null : new String(this.clientID);
    cloning.userName = this.userName == null ? null : new String(this.userName);
    cloning.password = this.password == null ? null : new String(this.password);
    
    if (this.aliases == null) {
      cloning.aliases = null;
    } else {
      cloning.aliases = new String[this.aliases.length];
      for (int i = 0; i < this.aliases.length; i++) {
        cloning.aliases[i] = this.aliases[i] == null ? null : new String(this.aliases[i]);
      }
    }

    cloning.hasNaming = hasNaming;
    cloning.factoryType = factoryType;
    cloning.isSjoFactory = isSjoFactory;
    cloning.sjoFileName = sjoFileName;
    cloning.sjoFile = sjoFile == null ? null : sjoFile.clone();

    // Only the active lookup branch is copied. The other branch keeps the constructor defaults,
    // which equals ignores because it checks the same branch.
    if (hasNaming) {
      cloning.linkFactoryName = this.linkFactoryName;
      
      if (this.contextProperties == null) {
        cloning.contextProperties = null;
      } else {
        Properties newAddProps = new Properties();
        String key;
        String value;

        // Keys and values are cast to String, so a non-String entry in the properties throws
        // ClassCastException here.
        Enumeration enumeration = contextProperties.keys();

        while (enumeration.hasMoreElements()) {
          key = (String) enumeration.nextElement();
          value = (String) contextProperties.get(key);
          newAddProps.setProperty(new String(key), new String(value));
        }

        cloning.contextProperties = newAddProps;
      }
    } else {
      cloning.objectFactoryName = this.objectFactoryName;
      cloning.className = this.className;
      
      if (this.createFactoryProperties == null) {
          cloning.createFactoryProperties = null;
      } else {
          Properties newAddProps = new Properties();
          String key;
          String value;

          Enumeration enumeration = createFactoryProperties.keys();

          while (enumeration.hasMoreElements()) {
              key = (String) enumeration.nextElement();
              value = (String) createFactoryProperties.get(key);
              newAddProps.setProperty(new String(key), new String(value));
          }

          cloning.createFactoryProperties = newAddProps;
      }      
    }

    cloning.mode = mode;

    // Pool fields are copied only for the mode that uses them, matching what equals compares. The
    // others stay zero.
    if (mode == POOLED) {
      cloning.expireTimeout = expireTimeout;
      cloning.minConnections = minConnections;
      cloning.maxConnections = maxConnections;
      cloning.timeToWait = timeToWait;
    } else if (mode == SHARED) {
      cloning.expireTimeout = expireTimeout;
    }

    return cloning;
  }

  public int compareTo(Object o) {
      // The comparison ignores case, so "jms/QCF" and "JMS/qcf" compare as 0. Passing a
      // non-ConnectionFactoryDescriptor throws ClassCastException.
      return factoryName.compareToIgnoreCase(((ConnectionFactoryDescriptor) o).factoryName);
  }

}
