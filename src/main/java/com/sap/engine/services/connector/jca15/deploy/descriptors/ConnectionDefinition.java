package com.sap.engine.services.connector.jca15.deploy.descriptors;


import com.sap.engine.services.connector.jca.deploy.descriptor.IdentitySubject;
import java.io.Serializable;

/**
 * A connection-definition of an outbound resource adapter (its managed connection factory class,
 * connection factory and connection interfaces and classes, configuration properties) with what the
 * additional descriptor adds: JNDI name and aliases of its connection factory, the pool's settings,
 * the authentication type, the user store and the principal mapping (identity subjects).
 */
public class ConnectionDefinition implements Serializable, Cloneable {

  private static final long serialVersionUID = 1L;

  private String managedConnectionFactoryClass;

  private String connectionFactoryInterface;

  private String connectionFactoryImplClass;

  private String connectionInterface;

  private String connectionImplClass;

  private ConfigProperty[] configProperties;

  private String JNDIName;

  private String[] aliases;

  private int maxConnectionsNumber;

  private int maxTimeToWaitConnection;

  private int connectionLifeTime;

  private int runCleanupThreadTime;

  private String authenticationType;

  private String userStore;

  private boolean internalUserStore;

  private IdentitySubject[] identitySubjects;

  public ConnectionDefinition() {
  }

  public String getManagedConnectionFactoryClass() {
    return managedConnectionFactoryClass;
  }

  public void setManagedConnectionFactoryClass(String managedConnectionFactoryClass) {
    this.managedConnectionFactoryClass = managedConnectionFactoryClass;
  }

  public String getConnectionFactoryInterface() {
    return connectionFactoryInterface;
  }

  public void setConnectionFactoryInterface(String connectionFactoryInterface) {
    this.connectionFactoryInterface = connectionFactoryInterface;
  }

  public String getConnectionFactoryImplClass() {
    return connectionFactoryImplClass;
  }

  public void setConnectionFactoryImplClass(String connectionFactoryImplClass) {
    this.connectionFactoryImplClass = connectionFactoryImplClass;
  }

  public String getConnectionInterface() {
    return connectionInterface;
  }

  public void setConnectionInterface(String connectionInterface) {
    this.connectionInterface = connectionInterface;
  }

  public String getConnectionImplClass() {
    return connectionImplClass;
  }

  public void setConnectionImplClass(String connectionImplClass) {
    this.connectionImplClass = connectionImplClass;
  }

  public ConfigProperty[] getConfigProperties() {
    return configProperties;
  }

  public void setConfigProperties(ConfigProperty[] configProperties) {
    this.configProperties = configProperties;
  }

  public String getJNDIName() {
    return JNDIName;
  }

  public void setJNDIName(String JNDIName) {
    this.JNDIName = JNDIName;
  }

  public String[] getAliases() {
    return aliases;
  }

  public void setAliases(String[] aliases) {
    this.aliases = aliases;
  }

  public int getMaxConnectionsNumber() {
    return maxConnectionsNumber;
  }

  public void setMaxConnectionsNumber(int maxConnectionsNumber) {
    this.maxConnectionsNumber = maxConnectionsNumber;
  }

  public int getMaxTimeToWaitConnection() {
    return maxTimeToWaitConnection;
  }

  public void setMaxTimeToWaitConnection(int maxTimeToWaitConnection) {
    this.maxTimeToWaitConnection = maxTimeToWaitConnection;
  }

  public int getConnectionLifeTime() {
    return connectionLifeTime;
  }

  public void setConnectionLifeTime(int connectionLifeTime) {
    this.connectionLifeTime = connectionLifeTime;
  }

  public int getRunCleanupThreadTime() {
    return runCleanupThreadTime;
  }

  public void setRunCleanupThreadTime(int runCleanupThreadTime) {
    this.runCleanupThreadTime = runCleanupThreadTime;
  }

  public String getAuthenticationType() {
    return authenticationType;
  }

  public void setAuthenticationType(String authenticationType) {
    this.authenticationType = authenticationType;
  }

  public String getUserStore() {
    return userStore;
  }

  public void setUserStore(String userStore) {
    this.userStore = userStore;
  }

  public boolean isInternalUserStore() {
    return internalUserStore;
  }

  public void setInternalUserStore(boolean internalUserStore) {
    this.internalUserStore = internalUserStore;
  }

  public IdentitySubject[] getIdentitySubjects() {
    return identitySubjects;
  }

  public void setIdentitySubjects(IdentitySubject[] identitySubjects) {
    this.identitySubjects = identitySubjects;
  }

  /**
   * A copy of this descriptor whose arrays are copies of its own, each element cloned.
   */
  public Object clone() {
    ConnectionDefinition copy;
    try {
      copy = (ConnectionDefinition) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new InternalError(e.toString());
    }
    if (configProperties != null) {
      copy.configProperties = new ConfigProperty[configProperties.length];
      for (int i = 0; i < configProperties.length; i++) {
        copy.configProperties[i] = configProperties[i] == null ? null : (ConfigProperty) configProperties[i].clone();
      }
    }
    if (aliases != null) {
      copy.aliases = aliases.clone();
    }
    return copy;
  }
}
