/*
 * Holds one connection definition of a resource adapter, combining values read from ra.xml and
 * from additional.xml. The two load methods copy a parsed descriptor object's values into plain
 * fields and keep that object; the two write-back methods later copy the fields into the kept
 * objects so they can be written out again. The ra.xml side must be loaded, or given an empty
 * skeleton, before it is written back, because writing back updates the kept object in place. Pool
 * limits use -1 to mean unset. Equality and hash code look at the ra.xml class names, pool limits
 * and, for equality, the unordered property and alias lists.
 */
package com.sap.engine.services.connector.deploy.descriptor;

import com.sap.engine.lib.descriptors.connector.ConnectionDefinitionType;
import com.sap.engine.lib.descriptors.connectorj2eeengine.ExpirationControlType;
import com.sap.engine.lib.descriptors.connectorj2eeengine.IdentitySubjectType;
import com.sap.engine.lib.descriptors.connectorj2eeengine.PoolParamsType;
import com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType;
import com.sap.engine.services.connector.deploy.descriptor.parser.AdditionalXmlParser;
import com.sap.engine.services.connector.deploy.descriptor.parser.RaXmlParser;
import com.sap.engine.services.connector.deploy.util.EqualUtils;
import com.sap.engine.services.deploy.container.DeploymentException;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;

/**
 * The <code>ConnectionDefinitionDescriptor</code> class represents a connection definition.
 * This class contains the RA XML and the runtime RA XML configuration, stored in ra.xml and additional.xml
 */
public class ConnectionDefinitionDescriptor implements Serializable {

  /**
   * Fixed so that serialized descriptors stay readable while the class changes in ways that keep
   * serialization compatible.
   */
  static final long serialVersionUID = -3472106813338591256L;

  //Marks a system connection factory interface name; the part before the last occurrence
  //is used as the forbidden connection factory interface name.
  public static final String CONN_FACTORY_INTERFACE_SUFIX = "#conn_def#";

////////////  
////// ra.xml descriptor
////////////
  private String  managedConnectionFactoryClassName;

  public String getManagedConnectionFactoryClassName() {
    return managedConnectionFactoryClassName;
  }

  public void setManagedConnectionFactoryClassName(String s) {
    this.managedConnectionFactoryClassName = s;
  }

  /**
   * Starts as an empty list so writing back and equals work before any load; the setter stores the
   * given list itself, and the getter returns that same list, so callers that change it change
   * this descriptor.
   */
  private ArrayList configProperties = new ArrayList();

  public ArrayList getConfigProperties() {
    return configProperties;
  }

  public void setConfigProperties(ArrayList s) {
    this.configProperties = s;
  }

  // It is also set by analyzing the '#conn_def#' string of the system connection factory interface name.
  private String  forbiddenConnectionFactoryInterfaceName;

  public String getForbiddenConnectionFactoryInterfaceName() {
    return forbiddenConnectionFactoryInterfaceName;
  }

  public void setForbiddenConnectionFactoryInterfaceName(String s) {
    this.forbiddenConnectionFactoryInterfaceName = s;
    // Clearing the forbidden name also clears the system name, but setting a non-null forbidden
    // name leaves the system name as it was.
    if (s == null) {
      systemConnectionFactoryInterfaceName = null;
    }
  }

  private String  systemConnectionFactoryInterfaceName;

  public String getSystemConnectionFactoryInterfaceName() {
    return systemConnectionFactoryInterfaceName;
  }

  /**
   * Both names are set together: the system name keeps the full string, and the forbidden name
   * drops everything from the last suffix on, for example "com.x.CF#conn_def#2" gives "com.x.CF",
   * and "a#conn_def#b#conn_def#c" gives "a#conn_def#b"; without the suffix both names are equal.
   */
  public void setSystemConnectionFactoryInterfaceName(String s) {
    this.systemConnectionFactoryInterfaceName = s;
    this.forbiddenConnectionFactoryInterfaceName = s;

    // the forbidden name is the part before the '#conn_def#' string, if present
    if (s != null) {
      int index = s.lastIndexOf(CONN_FACTORY_INTERFACE_SUFIX);
      if (index != -1) {
        forbiddenConnectionFactoryInterfaceName = s.substring(0, index);
      }
    }
  }

  private String  connectionFactoryImplClassName;

  public String getConnectionFactoryImplClassName() {
    return connectionFactoryImplClassName;
  }

  public void setConnectionFactoryImplClassName(String s) {
    this.connectionFactoryImplClassName = s;
  }

  private String  connectionInterfaceName;

  public String getConnectionInterfaceName() {
    return connectionInterfaceName;
  }

  public void setConnectionInterfaceName(String s) {
    this.connectionInterfaceName = s;
  }

  private String  connectionImplClass;

  public String getConnectionImplClass() {
    return connectionImplClass;
  }

  public void setConnectionImplClass(String s) {
    this.connectionImplClass = s;
  }

// jndi name
 private String jndiName;
 /**
  * Only the first non-null value sticks: setting "jdbc/A" then "jdbc/B" keeps "jdbc/A" here; if
  * null is set first, the next non-null name is the one kept.
  */
 private String oldJndiName; /* the first jndi name that was set */

  public void setJndiName(String jndiName) {
    this.jndiName = jndiName;
    if (this.oldJndiName == null) {
      oldJndiName = jndiName;
    }
  }

  public String getJndiName() {
    return jndiName;
  }

  /**
   * The system and deployed JNDI names share the single jndiName field, so setting either one
   * replaces the other and can also set the old name.
   */
  public void setSystemJndiName(String jndiName){
    setJndiName(jndiName);
  }

  public String getSystemJndiName(){
    return getJndiName();
  }

  public void setDeployedJndiName(String jndiName){
    setJndiName(jndiName);
  }

  public String getDeployedJndiName(){
    return getJndiName();
  }

  public String getOldJndiName() {
    return oldJndiName;
  }


////////////
////// additional.xml descriptor
////////////

// aliases
  private ArrayList aliases = new ArrayList();

  public ArrayList getAliases() {
    return aliases;
  }

  public void setAliases(ArrayList aliases) {
    this.aliases = aliases;
  }

  // Outbound resource connection authentication mechanism name.
  // Could be null if such information is missing from deployment descriptors.
  private String  deployedAuthenticationMechanism;

  public String getDeployedAuthenticationMechanism() {
    return deployedAuthenticationMechanism;
  }

  public void setDeployedAuthenticationMechanism(String s) {
    this.deployedAuthenticationMechanism = s;
  }

  private String  systemAuthenticationMechanism;

  public String getSystemAuthenticationMechanism() {
    return systemAuthenticationMechanism;
  }

  public void setSystemAuthenticationMechanism(String s) {
    this.systemAuthenticationMechanism = s;
  }


  private String  authenticationType;

  public String getAuthenticationType() {
    return authenticationType;
  }

  public void setAuthenticationType(String s) {
    this.authenticationType = s;
  }


  private String outboundRASecurityDestinationName;

  public String getOutboundRASecurityDestinationName() {
    return outboundRASecurityDestinationName;
  }

  public void setOutboundRASecurityDestinationName(String s) {
    this.outboundRASecurityDestinationName = s;
  }


  /**
   * Written back to additional.xml only when isInternalUserStore is false.
   */
  private String userStore;

  public String getUserStore() {
    return userStore;
  }

  public void setUserStore(String s) {
    this.userStore = s;
  }


  private String policyConfigName;

  public void setPolicyConfigurationName(String policyConfigName) {
    this.policyConfigName = policyConfigName;
  }

  public String getPolicyConfigurationName() {
    return policyConfigName;
  }
  

  private String securityCfg;

  public void setSecurityCfg(String securityCfg) {
    this.securityCfg = securityCfg;
  }

  public String getSecurityCfg() {
    return securityCfg;
  }
  
  
  /**
   * Starts empty; the empty check in the additional.xml write-back converts it to identity subject
   * types and treats a result of length zero as nothing to write.
   */
  private ArrayList identitySubjects = new ArrayList();

    /**
    *  Returns a collection of the identity subjects required for this connection definition.<br>
    *  Contains IdentitySubject objects.
    *
    *  @return the identity subjects
    */
  public ArrayList getIdentitySubjects() {
    return identitySubjects;
  }


    /**
    *  Sets a collection of the identity subjects required for this connection definition.<br>
    *  Contains IdentitySubject objects.
    *
    */
  public void setIdentitySubjects(ArrayList identitySubjects) {
    this.identitySubjects = identitySubjects;
  }

/////

  //The default value of -1 means that the user doesn't want to set a limit on this parameter
  private int maxConnectionsNumber = -1;

  /**
   *
   * @return  the maximum number of connections in a connection pool.<br>
   *     The default value of -1 means that the user doesn't want to set a limit on this parameter
   */
  public int getMaxConnectionsNumber(){
    return maxConnectionsNumber;
  }

  /**
   * No range check here; any negative value other than -1 is kept, and the write-back methods read
   * it as described there.
   */
  public void setMaxConnectionsNumber(int maxConnectionsNumber){
    this.maxConnectionsNumber = maxConnectionsNumber;
  }

  /**
   * The default value is -1
   */

  private int maxTimeToWaitConnection = -1;

  /**
   *
   * @return  the maximum time waiting to obtain a connection<br>
   *  The default value is -1.
   */
  public int getMaxTimeToWaitConnection() {
    return maxTimeToWaitConnection;
  }

  public void setMaxTimeToWaitConnection(int maxTimeToWaitConnection) {
    this.maxTimeToWaitConnection = maxTimeToWaitConnection;
  }

  /* if a connection passes this time then it should be destroyed */
  private int connectionLifetime = -1;

  public int getConnectionLifetime() {
    return connectionLifetime;
  }

  /**
   * The additional.xml write-back treats a negative lifetime as unset when it decides whether to
   * write expiration control.
   */
  public void setConnectionLifetime(int connectionLifetime) {
    this.connectionLifetime = connectionLifetime;
  }

  /* When connections need to be cleaned up from the pool, this value
     is used to determines how often the cleanup sweep occurs.
  */
  private int runCleanupThreadInterval = -1;

  public int getRunCleanupThreadInterval() {
    return runCleanupThreadInterval;
  }

  /**
   * In the empty checks of the write-back, zero counts as unset as well as -1.
   */
  public void setRunCleanupThreadInterval(int runCleanupThreadInterval) {
    this.runCleanupThreadInterval = runCleanupThreadInterval;
  }

  //This holds information whether the outbound ra user store is a server user store or not
  private boolean isInternalUserStore = false;

  /**
   * When true, the user store is left out of additional.xml and does not keep the additional.xml
   * type from being null.
   */
  public boolean isInternalUserStore() {
    return isInternalUserStore;
  }

  public void setInternalUserStore(boolean internalUserStore) {
    isInternalUserStore = internalUserStore;
  }

//attribute - a holder for internal readable source types

  //region
  private ConnectionDefinitionType sourceConnectionDefinitionType;
  private com.sap.engine.lib.descriptors.connectorj2eeengine.ConnectionDefinitionType sourceConnectionDefinitionTypeAdd;

  /**
   * Must be used, or loadConnectionDefinitionDescriptor called, before
   * loadSourceConnectionDefinitionType, since that method writes into the object stored here; the
   * new class-name elements let it call set_value on each of them.
   */
  public void setEmptySourceConnectionDefinitionType(ConnectionDefinitionType sourceConnectionDefinitionType) {
    //the following pieces of code are used to provide skeletons that pass the schema validation
    this.sourceConnectionDefinitionType = sourceConnectionDefinitionType;

    sourceConnectionDefinitionType.setManagedconnectionfactoryClass(new FullyQualifiedClassType());
    sourceConnectionDefinitionType.setConnectionfactoryInterface(new FullyQualifiedClassType());
    sourceConnectionDefinitionType.setConnectionfactoryImplClass(new FullyQualifiedClassType());
    sourceConnectionDefinitionType.setConnectionInterface(new FullyQualifiedClassType());
    sourceConnectionDefinitionType.setConnectionImplClass(new FullyQualifiedClassType());
  }

  /**
   * Stored as given; loadSourceConnectionDefinitionTypeAdd fills this object, or creates one when
   * it is still null.
   */
  public void setEmptySourceConnectionDefinitionTypeAdd(com.sap.engine.lib.descriptors.connectorj2eeengine.ConnectionDefinitionType sourceConnectionDefinitionTypeAdd) {
    this.sourceConnectionDefinitionTypeAdd = sourceConnectionDefinitionTypeAdd;
  }
//endregion

  public void loadConnectionDefinitionDescriptor(ConnectionDefinitionType sourceConnectionDefinitionType) throws DeploymentException {
    // Kept so loadSourceConnectionDefinitionType later updates this same object rather than
    // building a new one.
    this.sourceConnectionDefinitionType = sourceConnectionDefinitionType;

    // Each of the five class elements is read with get_value, so the parsed type is expected to
    // carry all of them.
    setManagedConnectionFactoryClassName(sourceConnectionDefinitionType.getManagedconnectionfactoryClass().get_value());
    setConfigProperties(RaXmlParser.loadConfigProperties(sourceConnectionDefinitionType.getConfigProperty()));
    // Goes through the system setter, which also derives the forbidden name from the suffix.
    setSystemConnectionFactoryInterfaceName(sourceConnectionDefinitionType.getConnectionfactoryInterface().get_value());
    setConnectionFactoryImplClassName(sourceConnectionDefinitionType.getConnectionfactoryImplClass().get_value());
    setConnectionInterfaceName(sourceConnectionDefinitionType.getConnectionInterface().get_value());
    setConnectionImplClass(sourceConnectionDefinitionType.getConnectionImplClass().get_value());
  }

  public void loadConnectionDefinitionDescriptorAdd(com.sap.engine.lib.descriptors.connectorj2eeengine.ConnectionDefinitionType sourceConnectionDefinitionTypeAdd) {
    this.sourceConnectionDefinitionTypeAdd = sourceConnectionDefinitionTypeAdd;

    // Uses setJndiName, so on the first load this name also becomes the old JNDI name.
    setJndiName(sourceConnectionDefinitionTypeAdd.getJndiName());

    // The aliases are copied into a new list, so later changes to the list do not reach the parsed
    // array.
    String[] aliases = sourceConnectionDefinitionTypeAdd.getAlias();
    ArrayList aliasesList = new ArrayList();
    for(int c=0;c<aliases.length;c++) {
      aliasesList.add(aliases[c]);
    }
    setAliases(aliasesList);

    // A missing value keeps whatever was set before instead of clearing it; a present one is
    // stored trimmed, so " BasicPassword " becomes "BasicPassword".
    String authMech = sourceConnectionDefinitionTypeAdd.getAuthenticationMechanismType();
    if (authMech != null) {
      setDeployedAuthenticationMechanism(authMech.trim());
    }

    String authType = sourceConnectionDefinitionTypeAdd.getAuthenticationType();
    if (authType != null) {
      setAuthenticationType(authType.trim());
    }

    String userStore = sourceConnectionDefinitionTypeAdd.getUserStore();
    if (userStore != null) {
      setUserStore(userStore.trim());
    }

    setIdentitySubjects(AdditionalXmlParser.loadIdentitySubjects(sourceConnectionDefinitionTypeAdd.getIdentitySubject()));

    // Without pool parameters all four pool values keep their current values, which are -1 unless
    // set earlier.
    PoolParamsType poolParamsType = sourceConnectionDefinitionTypeAdd.getPoolParams();
    if (poolParamsType != null) {

      BigInteger bigInteger = poolParamsType.getMaxConnectionsNumber();
      if (bigInteger != null) {
        // intValue keeps only the low 32 bits, so a value above Integer.MAX_VALUE wraps, for
        // example 2^32 + 5 becomes 5.
        setMaxConnectionsNumber(bigInteger.intValue());
      }

      bigInteger = poolParamsType.getMaxTimeToWaitConnection();
      if (bigInteger != null) {
        setMaxTimeToWaitConnection(bigInteger.intValue());
      }

      //expiration control
      ExpirationControlType expirationControlType = poolParamsType.getExpirationControl();
      // Without expiration control, lifetime and cleanup interval keep their current values.
      if (expirationControlType != null) {

        bigInteger = expirationControlType.getConnectionLifetime();
        if (bigInteger != null) {
          setConnectionLifetime(bigInteger.intValue());
        }

        bigInteger = expirationControlType.getRunCleanupThreadInterval();
        if (bigInteger != null) {
          setRunCleanupThreadInterval(bigInteger.intValue());
        }
      }
    }

    // Copied as is, so a missing destination name sets the field to null.
    setOutboundRASecurityDestinationName(sourceConnectionDefinitionTypeAdd.getDestinationName());
  }

/**
 * Writes the ra.xml values of this descriptor back into the source connection definition type.
 * @return the updated source connection definition type
 */
  public ConnectionDefinitionType loadSourceConnectionDefinitionType() {
    // For each class element, null removes the element from the source type and a value is written
    // into the element object already there.
    if (managedConnectionFactoryClassName == null) {
      sourceConnectionDefinitionType.setManagedconnectionfactoryClass(null);
    } else {
      sourceConnectionDefinitionType.getManagedconnectionfactoryClass().set_value(managedConnectionFactoryClassName);
    }

    // Config properties are always rebuilt from the current list, replacing what the source type
    // held.
    sourceConnectionDefinitionType.setConfigProperty(RaXmlParser.loadConfigPropertyTypes(configProperties));

    if (systemConnectionFactoryInterfaceName == null) {
      sourceConnectionDefinitionType.setConnectionfactoryInterface(null);
    } else {
      sourceConnectionDefinitionType.getConnectionfactoryInterface().set_value(systemConnectionFactoryInterfaceName);
    }

    if (connectionFactoryImplClassName == null) {
      sourceConnectionDefinitionType.setConnectionfactoryImplClass(null);
    } else {
      sourceConnectionDefinitionType.getConnectionfactoryImplClass().set_value(connectionFactoryImplClassName);
    }

    if (connectionInterfaceName == null) {
      sourceConnectionDefinitionType.setConnectionInterface(null);
    } else {
      sourceConnectionDefinitionType.getConnectionInterface().set_value(connectionInterfaceName);
    }

    if (connectionImplClass == null) {
      sourceConnectionDefinitionType.setConnectionImplClass(null);
    } else {
      sourceConnectionDefinitionType.getConnectionImplClass().set_value(connectionImplClass);
    }

    return sourceConnectionDefinitionType;
  }


/**
 * Writes the additional.xml values of this descriptor into the source type, creating it if needed.
 * @return the source type, or null if no additional values are set.
 **/
  public com.sap.engine.lib.descriptors.connectorj2eeengine.ConnectionDefinitionType loadSourceConnectionDefinitionTypeAdd() {

    // Converted first so the empty check below can test the number of identity subjects.
    IdentitySubjectType[] subjectTypes = AdditionalXmlParser.loadIdentitySubjectTypes(identitySubjects);

    // Counts as empty only when every additional.xml value is unset; the destination name and the
    // system connection factory interface name are not part of this check, and an internal user
    // store counts as no user store.
    if (jndiName == null && aliases.size() == 0 && deployedAuthenticationMechanism == null && authenticationType == null &&
        (isInternalUserStore || userStore == null) && subjectTypes.length == 0 && maxConnectionsNumber == -1
        && maxTimeToWaitConnection == -1 && connectionLifetime == -1 && runCleanupThreadInterval <= 0) {
      return null;
    }

    // Created when nothing was loaded from additional.xml, so values set only through setters can
    // still be written out.
    if (sourceConnectionDefinitionTypeAdd == null) {
      sourceConnectionDefinitionTypeAdd = new com.sap.engine.lib.descriptors.connectorj2eeengine.ConnectionDefinitionType();
    }

    // The full system name is written, including any "#conn_def#" suffix, not the forbidden name.
    sourceConnectionDefinitionTypeAdd.setConnectionfactoryInterface(systemConnectionFactoryInterfaceName);

    sourceConnectionDefinitionTypeAdd.setJndiName(jndiName);

    // The list is copied into a String array, so it must hold only strings or toArray throws
    // ArrayStoreException.
    sourceConnectionDefinitionTypeAdd.setAlias((String[]) aliases.toArray(new String[aliases.size()]));

    sourceConnectionDefinitionTypeAdd.setAuthenticationMechanismType(deployedAuthenticationMechanism);

    sourceConnectionDefinitionTypeAdd.setAuthenticationType(authenticationType);

    //todo: check what happens when setUserStore(null)
    if (!isInternalUserStore) {
      sourceConnectionDefinitionTypeAdd.setUserStore(userStore);
    } else {
      sourceConnectionDefinitionTypeAdd.setUserStore(null);
    }

    //todo 1. can this element be empty
    sourceConnectionDefinitionTypeAdd.setIdentitySubject(AdditionalXmlParser.loadIdentitySubjectTypes(identitySubjects));

    // With no connection limit the whole pool element is removed, which drops the wait time and
    // expiration values too, even if they are set.
    if (maxConnectionsNumber == -1) {
      sourceConnectionDefinitionTypeAdd.setPoolParams(null);
    } else {
      //pool params
      PoolParamsType poolParamsType = sourceConnectionDefinitionTypeAdd.getPoolParams();
      if (poolParamsType == null) {
        poolParamsType = new PoolParamsType();
        sourceConnectionDefinitionTypeAdd.setPoolParams(poolParamsType);
      }
      // BigInteger is built from the decimal string, for example 10 becomes "10".
      poolParamsType.setMaxConnectionsNumber(new BigInteger(String.valueOf(maxConnectionsNumber)));

      // A negative wait time removes the element; zero and above are written.
      if (maxTimeToWaitConnection >= 0) {
        poolParamsType.setMaxTimeToWaitConnection(new BigInteger(String.valueOf(maxTimeToWaitConnection)));
      } else {
        poolParamsType.setMaxTimeToWaitConnection(null);
      }

      ExpirationControlType expControlType = poolParamsType.getExpirationControl();
      // Expiration control is removed only when both values are unset; with lifetime -1 and
      // interval 5 it is kept, and lifetime is written as -1 next to interval 5.
      if (connectionLifetime < 0 && runCleanupThreadInterval <= 0) {
        poolParamsType.setExpirationControl(null);
      } else {
        if (expControlType == null) {
          expControlType = new ExpirationControlType();
          poolParamsType.setExpirationControl(expControlType);
        }

        expControlType.setConnectionLifetime(new BigInteger(String.valueOf(connectionLifetime)));
        expControlType.setRunCleanupThreadInterval(new BigInteger(String.valueOf(runCleanupThreadInterval)));
      }
    }

    // The destination name is written even when null, which removes it from the source type.
    sourceConnectionDefinitionTypeAdd.setDestinationName(getOutboundRASecurityDestinationName());

    return sourceConnectionDefinitionTypeAdd;
  }

  /**
   * @return the jndi name, or "&lt;unspecified&gt;" if none is set.
   */
  public String toString() {
    if (jndiName == null) {
      return "<unspecified>";
    } else {
      return jndiName;
    }
  }

  /**
   * JNDI name, aliases aside, security, user store and identity subject settings are not compared,
   * so two definitions bound under different JNDI names can be equal.
   */
  public boolean equals(Object obj) {
    if ((obj == null) || (!(obj instanceof ConnectionDefinitionDescriptor))) {
      return false;
    }

    ConnectionDefinitionDescriptor connDefDescr = (ConnectionDefinitionDescriptor) obj;
    if (!EqualUtils.equalObjects(managedConnectionFactoryClassName, connDefDescr.getManagedConnectionFactoryClassName())) {
      return false;
    }
    if (!EqualUtils.equalObjects(systemConnectionFactoryInterfaceName, connDefDescr.getSystemConnectionFactoryInterfaceName())) {
      return false;
    }
    if (!EqualUtils.equalObjects(connectionFactoryImplClassName, connDefDescr.getConnectionFactoryImplClassName())) {
      return false;
    }
    if (!EqualUtils.equalObjects(connectionInterfaceName, connDefDescr.getConnectionInterfaceName())) {
      return false;
    }
    if (!EqualUtils.equalObjects(connectionImplClass, connDefDescr.getConnectionImplClass())) {
      return false;
    }
    // Config properties and aliases are compared without regard to order.
    if (!EqualUtils.equalUnOrderedArrays(connDefDescr.getConfigProperties(), configProperties)) {
      return false;
    }
    if (connDefDescr.getMaxConnectionsNumber() != maxConnectionsNumber) {
      return false;
    }
    if (connDefDescr.getMaxTimeToWaitConnection() != maxTimeToWaitConnection) {
      return false;
    }
    if (connDefDescr.getConnectionLifetime() != connectionLifetime) {
      return false;
    }
    if (connDefDescr.getRunCleanupThreadInterval() != runCleanupThreadInterval) {
      return false;
    }
    if (!EqualUtils.equalUnOrderedArrays(connDefDescr.getAliases(), aliases)) {
      return false;
    }
    return true;
  }

  /**
   * The hash is built from the class names and pool limits that equals() compares, so two
   * descriptors that are equal by equals() have the same hash code.
   */
  public int hashCode() {
    // Only single-valued fields go into the hash, so the lists that equals compares leave it
    // unchanged.
    int result = 17;
    result = 31 * result + (managedConnectionFactoryClassName == null ? 0 : managedConnectionFactoryClassName.hashCode());
    result = 31 * result + (systemConnectionFactoryInterfaceName == null ? 0 : systemConnectionFactoryInterfaceName.hashCode());
    result = 31 * result + (connectionFactoryImplClassName == null ? 0 : connectionFactoryImplClassName.hashCode());
    result = 31 * result + (connectionInterfaceName == null ? 0 : connectionInterfaceName.hashCode());
    result = 31 * result + (connectionImplClass == null ? 0 : connectionImplClass.hashCode());
    result = 31 * result + maxConnectionsNumber;
    result = 31 * result + maxTimeToWaitConnection;
    result = 31 * result + connectionLifetime;
    result = 31 * result + runCleanupThreadInterval;
    return result;
  }
}
