/*
 * Holds the in-memory form of a resource adapter's standard descriptor (vendor, EIS type,
 * connection factory and connection classes, transaction support, auth mechanisms, security
 * permissions) together with the server-specific add-XML values (JNDI name, aliases, drivers, pool
 * limits, loader references, extra properties). The load methods parse XML with a
 * StandardDOMParser and hand the DOM to ResorceAdapterDescriptorDocument, which builds a fresh
 * JCDescriptor that replaceDescriptor then copies into this one. The save methods run the other
 * way: the same document class turns this object into a DOM, and a StandardDOMWriter writes it to
 * a file or to a string. The rar name, real-application flag and prefix are passed to the loader,
 * so they must be set before any load call. Collections are plain arrays that grow and shrink by
 * copying, and the optional warnings vector is shared with whoever supplied it.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor;

import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.StandardDOMWriter;
import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.engine.services.connector.Log;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.ear.common.Descriptor;
import com.sap.engine.services.deploy.ear.common.EqualUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/*
 * Internal class representing ra.xml and connector-j2ee-engine.xml
 */
public class JCDescriptor extends ArchiveDescriptor implements Serializable {

  /**
   * Fixes the serialization stream identity, so changing this value makes already serialized
   * descriptors unreadable through ObjectInputStream.
   */
  static final long serialVersionUID = 3785916192348223759L;

  /* Possible values for transactionLevel */
  public static final byte TRANSACTION_LEVEL_NOT_SPECIFIED = -1;
  /**
   * setTransactionSupport maps the three support strings onto these levels, getTransactionLevel
   * exposes them, and equals compares the stored byte.
   */
  public static final byte NO_TRANSACTION = 0;
  public static final byte LOCAL_TRANSACTION = 1;
  public static final byte XA_TRANSACTION = 2;

  /* Possible values for transactionSupport */
  public static final String NO_TRANSACTION_SUPPORT = "NoTransaction";
  /**
   * setTransactionSupport matches these with String.equals, so matching is case sensitive:
   * "localtransaction" is not recognised and is reset to not specified.
   */
  public static final String LOCAL_TRANSACTION_SUPPORT = "LocalTransaction";
  public static final String XA_TRANSACTION_SUPPORT = "XATransaction";
  
  /**
   * Lists the only strings that setTransactionSupport accepts.
   */
  public static final String[] TR_SUPPORTS = {NO_TRANSACTION_SUPPORT, LOCAL_TRANSACTION_SUPPORT, XA_TRANSACTION_SUPPORT};

  public static final String CONFIGURED_IDENTITY = "Configured Identity";
  public static final String PRINCIPAL_MAPPING = "Principal Mapping";
  public static final String CALLER_IMPERSONATION = "Caller Impersonation";
  public static final String CREDENTIALS_MAPPING = "Credentials Mapping";

  public static final boolean DESCRIPTOR_OK = true;
  public static final boolean DESCRIPTOR_NOT_OK = false;

  public static final int DEFAULT_MAX_CONNECTIONS_NUMBER = 100;
  public static final int DEFAULT_MAX_TIME_TO_WAIT_FOR_CONNECTION = 60;

  public static final String ACTIVE = "Active";
  public static final String SYSTEM = "System";

  public static final String CONNECTOR_DEFAULT_GROUP = "default";

  /**
   * 
   * Names of the properties that can be marked as set to default in addXML.
   * 
   */
  public static final String JNDI_NAME = "jndi-name"; //$NON-NLS-1$
  public static final String DISPLAY_NAME = "display-name"; //$NON-NLS-1$
  public static final String CONNECTOR_GROUP = "connector-group"; //$NON-NLS-1$

  /**
   * From here to transactionSupport, each field mirrors one standard-descriptor entry, and null
   * means the entry is absent. equals treats two nulls as a match.
   */
  private String vendorName = null;
  private String specVersion = null;
  private String eisType = null;
  private String version = null;
  private String licenseDescription = null;
  private boolean licenseRequired = false;
  /**
   * Kept as an int rather than a boolean so that the unset state (-1) survives clone and
   * replaceDescriptor, which both copy the raw level.
   */
  private int reauthenticationSupport = -1;
  private String managedConnectionFactoryClass = null;
  private String connectionFactoryInterface = null;
  private String connectionFactoryImplClass = null;
  private String connectionInterface = null;
  private String connectionImplClass = null;
  private String transactionSupport = null;

  /**
   * Every load method passes this value to the document loader before parsing, and
   * replaceDescriptor then overwrites it with the value the loaded descriptor carries.
   */
  private String rar_name = null;

  /* 
   * transaction level matching transactionSupport
   */
  private byte transaction_level = TRANSACTION_LEVEL_NOT_SPECIFIED;

  private ManagedFactoryProperty managedFactoryProperty = null;
  /**
   * Each of these arrays is null until the first add. Removing the last remaining entry leaves a
   * zero-length array, not null.
   */
  private AuthMechanism[] authMechanisms = null;
  private SecurityPermission[] securityPermissions = null;
  /**
   * A non-null JNDI name that is not marked as defaulted through setToDefault(JNDI_NAME, true) is
   * enough to make saveAddXmlToStringIfExists produce output.
   */
  private String jndi_name = null;
  /**
   * Any non-null aliases array, including the zero-length one left after removing the last alias,
   * makes saveAddXmlToStringIfExists produce output.
   */
  private String[] aliases = null;
  /**
   * user_store and is_internal_store are set and read independently; nothing here keeps them
   * consistent with each other.
   */
  private String user_store = null;
  private boolean is_internal_store = false;
  private String auth_type = null;
  /**
   * Matched by IdentitySubject.equals in the add and remove methods, unlike auth mechanisms, which
   * are matched by their type string.
   */
  private IdentitySubject[] subjects;
  private DriverInfo[] drivers;
  /**
   * These are checked in the add-XML test only when isRealApp is false.
   */
  private String[] loaderReferences;
  /**
   * Created on demand by addProperty, or supplied whole by setProperties. A non-null but empty
   * Properties still counts as set in saveAddXmlToStringIfExists.
   */
  private Properties additionalProps = null;
  /**
   * -1 marks the value as unset, and saveAddXmlToStringIfExists treats that as nothing to write.
   * Setting it to DEFAULT_MAX_CONNECTIONS_NUMBER counts as a value.
   */
  private int max_conn = -1;
  /**
   * Same -1 rule as max_conn. A zero or negative value other than -1 is stored unchecked and
   * counts as set.
   */
  private int max_ttwc = -1;
  /**
   * These start at -1, which the add-XML check treats as "unset".
   */
  private int connLifetime = -1;
  private int run_cleanup_thread = -1;
  /**
   * Copied by replaceDescriptor and clone, and compared in equals, but not used in the add-XML
   * check.
   */
  private String applicationName;
  private String groupName = null;
  /**
   * Defaults to true. While it stays true, the connector group and the loader references are
   * ignored when deciding whether add XML exists.
   */
  private boolean isRealApp = true;
  /**
   * Null by default. The add methods then skip recording warnings, although the alias and
   * identity-subject checks still log through ConnectorResourceAccessor.location.
   */
  private Vector warnings = null;
  private String displayName = null;

  /* 
   * The prefix passed on when the descriptor is loaded
   */
  private String prefix = "";
  
  /* 
   * If there is a JCDescriptor loaded from addXML file 
   * in which a field is missing but is set to default, 
   * it is important to know that. 
   */
  private HashSet valuesSetToDefault = new HashSet();
  
  /**
   * Defaults to true, so on a freshly built descriptor saveAddXmlToStringIfExists always returns
   * content: the negated provideAdditionalXML() term is false, which makes the whole conjunction
   * false.
   */
  private boolean provideAddXML = true;

  public String getVendorName() {
    return vendorName;
  }

  public void setVendorName(String name) {
    vendorName = name;
  }

  public void setDisplayName(String archieveName) {
    displayName = archieveName;
  }

  public String getDisplayName() {
    return displayName;
  }

  public String getTransactionSupport() {
    return transactionSupport;
  }

  /**
   * Keeps transactionSupport and transaction_level in step. Any string outside TR_SUPPORTS resets
   * both to "not specified". A null support throws NullPointerException on the equals call.
   */
  public void setTransactionSupport(String support) {
    // The field is assigned before the checks. For an unknown value such as "xatransaction", it is
    // briefly that string and then cleared to null in the else branch, leaving the level at -1.
    transactionSupport = support;
    if (transactionSupport.equals(NO_TRANSACTION_SUPPORT)) {
      transaction_level = NO_TRANSACTION;
    } else if (transactionSupport.equals(LOCAL_TRANSACTION_SUPPORT)) {
      transaction_level = LOCAL_TRANSACTION;
    } else if (transactionSupport.equals(XA_TRANSACTION_SUPPORT)) {
      transaction_level = XA_TRANSACTION;
    } else {
      transactionSupport = null;
      transaction_level = TRANSACTION_LEVEL_NOT_SPECIFIED;
    }
  }

  /**
   * The byte level widens to int, so -1 stays -1 and 0 to 2 keep their values.
   */
  public int getTransactionLevel() {
    return transaction_level;
  }

  public String getSpecVersion() {
    return specVersion;
  }

  public void setSpecVersion(String version) {
    this.specVersion = version;
  }

  public String getEisType() {
    return eisType;
  }

  public void setEisType(String type) {
    this.eisType = type;
  }

  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public String getLicenseDescription() {
    return licenseDescription;
  }

  public void setLicenseDescription(String description) {
    licenseDescription = description;
  }

  public boolean getLicenseRequired() {
    return licenseRequired;
  }

  public void setLicenseRequired(boolean required) {
    licenseRequired = required;
  }

  /**
   * The level -1 (never set) counts as false, just as 0 does.
   */
  public boolean getReauthenticationSupport() {
    return reauthenticationSupport == 1 ? true : false;
  }

  /**
   * -1 means unset, 0 means false and 1 means true.
   */
  public int getReauthenticationLevel() {
    return reauthenticationSupport;
  }

  /**
   * After any call the level is 0 or 1. Only replaceDescriptor or clone can bring back -1, by
   * copying it from another descriptor.
   */
  public void setReauthenticationSupport(boolean support) {
    if (support) {
      reauthenticationSupport = 1;
    } else {
      reauthenticationSupport = 0;
    }
  }

  public String getManagedConnectionFactoryClass() {
    return managedConnectionFactoryClass;
  }

  public void setManagedConnectionFactoryClass(String className) {
    managedConnectionFactoryClass = className;
  }

  public String getConnectionFactoryInterface() {
    return connectionFactoryInterface;
  }

  public void setConnectionFactoryInterface(String interfaceClass) {
    this.connectionFactoryInterface = interfaceClass;
  }

  public String getConnectionFactoryImplClass() {
    return connectionFactoryImplClass;
  }

  public void setConnectionFactoryImplClass(String implClass) {
    this.connectionFactoryImplClass = implClass;
  }

  public String getConnectionInterface() {
    return connectionInterface;
  }

  public void setConnectionInterface(String interfaceClass) {
    this.connectionInterface = interfaceClass;
  }

  public String getConnectionImplClass() {
    return connectionImplClass;
  }

  public void setConnectionImplClass(String implClass) {
    this.connectionImplClass = implClass;
  }

  public ManagedFactoryProperty getManagedFactoryProperty() {
    return managedFactoryProperty;
  }

  /**
   * A null entry, or one with no config properties, is ignored, so the current value stays. Use
   * clearManagedFactoryProperty to reset it.
   */
  public void setManagedFactoryProperty(ManagedFactoryProperty entry) {
    if ((entry == null) || (entry.getConfigProperties() == null) ||
        (entry.getConfigProperties().length == 0)) {
      return;
    }
    managedFactoryProperty = entry;
  }

  public void clearManagedFactoryProperty() {
    managedFactoryProperty = null;
  }

  public void setAuthMechanisms(AuthMechanism[] entries) {
    authMechanisms = entries;
  }

  public AuthMechanism[] getAuthMechanisms() {
    return authMechanisms;
  }

  /**
   * A null array, a negative index or an index past the end all yield null instead of an
   * exception.
   */
  public AuthMechanism getAuthMechanism(int i) {
    if ((authMechanisms != null) && (i > -1) && (i < authMechanisms.length)) {
      return authMechanisms[i];
    }
    return null;
  }


  /*
   * If entry with the same auth_mech_type exists it is swapped.
   */
  public void addAuthMechanism(AuthMechanism entry) {
    // An entry lacking a type or a credential interface is dropped silently. Unlike addAlias,
    // nothing is logged or added to warnings.
    if ((entry == null) || (entry.getAuthMechType() == null) ||
        (entry.getCredentialInterface() == null)) {
      return;
    }
    if (authMechanisms != null) {
      // Matching is by auth mechanism type string, and a match is replaced in place, so its
      // position is kept. With [A type "BasicPassword", B type "Kerbv5"], adding C of type
      // "Kerbv5" gives [A, C].
      for (int i = 0; i < authMechanisms.length; i++) {
        if ((authMechanisms[i] != null) &&
            (entry.getAuthMechType().equals(authMechanisms[i].getAuthMechType()))) {
          // The replacement writes into the existing array, so an array reference obtained earlier
          // from getAuthMechanisms sees the new entry.
          authMechanisms[i] = entry;
          return;
        }
      }
      // Growing allocates a new array one longer, so an array obtained earlier from
      // getAuthMechanisms does not see the appended entry.
      final AuthMechanism[] oldData = authMechanisms;
      authMechanisms = new AuthMechanism[authMechanisms.length + 1];
      System.arraycopy(oldData, 0, authMechanisms, 0, oldData.length);

      authMechanisms[authMechanisms.length - 1] = entry;
      return;
    }
    authMechanisms = new AuthMechanism[1];
    authMechanisms[0] = entry;
  }


  /*
   * If the entry is not found it is ignored.
   */
  public void removeAuthMechanism(AuthMechanism entry) {
    if ((authMechanisms == null) || (entry == null) || (entry.getAuthMechType() == null)) {
      return;
    }
    for (int i = 0; i < authMechanisms.length; i++) {
      // Only the first entry with an equal type is removed, and the argument need not be the same
      // object, only carry the same type string.
      if ((authMechanisms[i] != null) && (entry.getAuthMechType().equals(authMechanisms[i].getAuthMechType()))) {

        final AuthMechanism[] oldData = authMechanisms;
        // Removing the only element leaves a zero-length array rather than null.
        authMechanisms = new AuthMechanism[authMechanisms.length - 1];

        // Copies the elements before i, then shifts the elements after i down by one. For length 4
        // and i = 1, oldData[0] stays at 0 and oldData[2..3] move to [1..2], a count of 4 - 1 - 1
        // = 2.
        System.arraycopy(oldData, 0, authMechanisms, 0, i);
        System.arraycopy(oldData, i + 1, authMechanisms, i, oldData.length - i - 1);
        return;
      }
    }
  }

  /**
   * Stores the caller's array by reference; later add and remove calls replace the field but never
   * write into the array passed here, except for an in-place swap on a matching spec.
   */
  public void setSecurityPermissions(SecurityPermission[] entries) {
    securityPermissions = entries;
  }

  public SecurityPermission[] getSecurityPermissions() {
    return securityPermissions;
  }

  public SecurityPermission getSecurityPermission(int i) {
    if ((securityPermissions != null) && (i > -1) && (i < securityPermissions.length)) {
      return securityPermissions[i];
    }
    return null;
  }

  /*
   * If entry with the same security_permission_spec exists it is swapped.
   */
  public void addSecurityPermission(SecurityPermission entry) {
    // Only a non-null spec is required. Entries are keyed by the spec string, and a duplicate spec
    // replaces the old entry at its index.
    if ((entry == null) ||
        (entry.getSecurityPermissionSpec() == null)) {
      return;
    }
    if (securityPermissions != null) {
      for (int i = 0; i < securityPermissions.length; i++) {
        if ((securityPermissions[i] != null) &&
            (entry.getSecurityPermissionSpec().equals(securityPermissions[i].getSecurityPermissionSpec()))) {
          securityPermissions[i] = entry;
          return;
        }
      }
      // Appends at the end with the same copy-and-grow step used for auth mechanisms.
      final SecurityPermission[] oldData = securityPermissions;
      securityPermissions = new SecurityPermission[securityPermissions.length + 1];
      System.arraycopy(oldData, 0, securityPermissions, 0, oldData.length);

      securityPermissions[securityPermissions.length - 1] = entry;
      return;
    }
    securityPermissions = new SecurityPermission[1];
    securityPermissions[0] = entry;
  }


  /*
   * If the entry is not found it is ignored.
   */
  public void removeSecurityPermission(SecurityPermission entry) {
    if ((securityPermissions == null) || (entry == null) ||
        (entry.getSecurityPermissionSpec() == null)) {
      return;
    }
    // Only the first entry with an equal spec string is removed, using the same two-part copy as
    // removeAuthMechanism.
    for (int i = 0; i < securityPermissions.length; i++) {
      if ((securityPermissions[i] != null) &&
          (entry.getSecurityPermissionSpec().equals(securityPermissions[i].getSecurityPermissionSpec()))) {

        final SecurityPermission[] oldData = securityPermissions;
        securityPermissions = new SecurityPermission[securityPermissions.length - 1];

        System.arraycopy(oldData, 0, securityPermissions, 0, i);
        System.arraycopy(oldData, i + 1, securityPermissions, i, oldData.length - i - 1);
        return;
      }
    }
  }


  public String getRarName() {
    return rar_name;
  }

  public void setRarName(String rar_name) {
    this.rar_name = rar_name;
  }

  public void setConnectorJNDIName(String jndi_name) {
    this.jndi_name = jndi_name;
  }

  public String getConnectorJNDIName() {
    return jndi_name;
  }

  /*
   * Adds alias only if such doesn't exists.
   */
  public void addAlias(String alias) {
    // The empty string is rejected here along with null. The warning goes into the vector only
    // when one is set, but it is logged in every case.
    if ((alias == null) || (alias.equals(""))) {
      if (warnings != null) {
        warnings.add("Warning : trying to add invalid or null alias.");
      }
      ConnectorResourceAccessor.location.logT(300, "Warning : trying to add invalid or null alias.");
      
      return;
    }
    // Duplicates are detected with String.equals, so "Eis" and "eis" are kept as two aliases.
    if (aliases != null) {
      for (int i = 0; i < aliases.length; i++) {
        if ((aliases[i] != null) &&
            (alias.equals(aliases[i]))) {
          // An equal alias is already present, so writing it again leaves the content unchanged.
          aliases[i] = alias;
          return;
        }
      }
      // A new alias is appended at the end, so aliases keep the order in which they were added.
      final String[] oldData = aliases;
      aliases = new String[aliases.length + 1];
      System.arraycopy(oldData, 0, aliases, 0, oldData.length);
      aliases[aliases.length - 1] = alias;
      return;
    }
    aliases = new String[1];
    aliases[0] = alias;
  }

  /*
   * If the alias is not found it is ignored.
   */
  public void removeAlias(String alias) {
    // An empty string is not rejected here; it is removed only if setAliases put one into the
    // array.
    if ((aliases == null) || (alias == null)) {
      return;
    }
    for (int i = 0; i < aliases.length; i++) {
      if ((aliases[i] != null) && (alias.equals(aliases[i]))) {

        final String[] oldData = aliases;
        aliases = new String[aliases.length - 1];

        System.arraycopy(oldData, 0, aliases, 0, i);
        System.arraycopy(oldData, i + 1, aliases, i, oldData.length - i - 1);
        return;
      }
    }
  }

  /**
   * Returns the live array, so changing its elements changes this descriptor without going through
   * addAlias.
   */
  public String[] getAliases() {
    return aliases;
  }

  public void setAliases(String[] aliases) {
    this.aliases = aliases;
  }

  public void setAuthenticationType(String auth_type) {
    this.auth_type = auth_type;
  }

  public String getAuthenticationType() {
    return auth_type;
  }

  public void setUserStore(String user_store) {
    this.user_store = user_store;
  }

  public void setInternalUserStore(boolean is_internal_store) {
    this.is_internal_store = is_internal_store;
  }

  public boolean isInternalUserStore() {
    return is_internal_store;
  }

  public String getUserStore() {
    return user_store;
  }


  /*
   * If entry equal to this one exists it is swapped.
   */
  public void addIdentitySubject(IdentitySubject entry) {
    // Only null is rejected. Because an equal entry is replaced, the stored object becomes the new
    // instance even when equals considers the two the same.
    if (entry == null) {
      if (warnings != null) {
        warnings.add("Warning : trying to add invalid or null identity subject.");
      }
      ConnectorResourceAccessor.location.logT(300, "Warning : trying to add invalid or null identity subject.");
      
      return;
    }
    if (subjects != null) {
      for (int i = 0; i < subjects.length; i++) {
        if ((subjects[i] != null) && (entry.equals(subjects[i]))) {
          subjects[i] = entry;
          return;
        }
      }
      final IdentitySubject[] oldData = subjects;
      subjects = new IdentitySubject[subjects.length + 1];
      System.arraycopy(oldData, 0, subjects, 0, oldData.length);
      subjects[subjects.length - 1] = entry;
      return;
    }
    subjects = new IdentitySubject[1];
    subjects[0] = entry;
  }


  /*
   * If the entry is not found it is ignored.
   */
  public void removeIdentitySubject(IdentitySubject entry) {
    if ((subjects == null) || (entry == null)) {
      return;
    }
    for (int i = 0; i < subjects.length; i++) {
      if ((subjects[i] != null) && (entry.equals(subjects[i]))) {
        final IdentitySubject[] oldData = subjects;
        subjects = new IdentitySubject[subjects.length - 1];

        System.arraycopy(oldData, 0, subjects, 0, i);
        System.arraycopy(oldData, i + 1, subjects, i, oldData.length - i - 1);
        return;
      }
    }
  }

  public void setIdentitySubjects(IdentitySubject[] subjects) {
    this.subjects = subjects;
  }

  public IdentitySubject[] getIdentitySubjects() {
    return subjects;
  }

  /*
   * If entry equal to this one exists it is swapped.
   */
  public void addDriver(DriverInfo entry) {
    // The driver class name and the driver name must both be non-empty. The rejection goes only
    // into warnings, when set, and unlike aliases it is not logged.
    if ((entry == null) || (entry.getDriverClassName() == null) ||
        (entry.getDriverClassName().equals("")) || (entry.getDriverName() == null) ||
        (entry.getDriverName().equals(""))) {
      if (warnings != null) {
        warnings.add("Warning : trying to add invalid or null driver info.");
      }
      return;
    }
    if (drivers != null) {
      for (int i = 0; i < drivers.length; i++) {
        // Duplicates are decided by DriverInfo.equals, which may compare more than the two names
        // checked above.
        if ((drivers[i] != null)  && (entry.equals(drivers[i]))) {
          drivers[i] = entry;
          return;
        }
      }
      final DriverInfo[] oldData = drivers;
      drivers = new DriverInfo[drivers.length + 1];
      System.arraycopy(oldData, 0, drivers, 0, oldData.length);
      drivers[drivers.length - 1] = entry;
      return;
    }
    drivers = new DriverInfo[1];
    drivers[0] = entry;
  }


  /*
   * If the entry is not found it is ignored.
   */
  public void removeDriver(DriverInfo entry) {
    if ((drivers == null) || (entry == null)) {
      return;
    }
    for (int i = 0; i < drivers.length; i++) {
      if ((drivers[i] != null) && (entry.equals(drivers[i]))) {
        final DriverInfo[] oldData = drivers;
        drivers = new DriverInfo[drivers.length - 1];

        System.arraycopy(oldData, 0, drivers, 0, i);
        System.arraycopy(oldData, i + 1, drivers, i, oldData.length - i - 1);
        return;
      }
    }
  }

  public void setDrivers(DriverInfo[] drivers) {
    this.drivers = drivers;
  }

  public DriverInfo[] getDrivers() {
    return drivers;
  }

  /**
   * No range check is made. Any value other than -1, including 0 or
   * DEFAULT_MAX_CONNECTIONS_NUMBER, makes saveAddXmlToStringIfExists produce output.
   */
  public void setMaxConnectionsNumber(int max_conn) {
    this.max_conn = max_conn;
  }

  public int getMaxConnectionsNumber() {
    return max_conn;
  }

  /**
   * Like setMaxConnectionsNumber, any value other than -1 counts as set for the add-XML check.
   */
  public void setMaxTimeToWaitConnection(int max_ttwc) {
    this.max_ttwc = max_ttwc;
  }

  public int getMaxTimeToWaitConnection() {
    return max_ttwc;
  }

  /**
   * Only -1 means unset. A caller that wants to clear the lifetime must pass -1 explicitly.
   */
  public void setConnectionLifetime(int connLifetime) {
    this.connLifetime = connLifetime;
  }

  public int getConnectionLifetime() {
    return connLifetime;
  }

  public void setRunCleanupThreadTime(int run_cleanup_thread) {
    this.run_cleanup_thread = run_cleanup_thread;
  }

  public int getRunCleanupThreadTime() {
    return run_cleanup_thread;
  }

  public void setLoaderReferences(String[] loaderReferences) {
    this.loaderReferences = loaderReferences;
  }

  public String[] getLoaderReferences() {
    return loaderReferences;
  }

  /**
   * Returns null for a null array or an index outside 0 to length - 1.
   */
  public String getLoaderReference(int i) {
    if ((loaderReferences != null) && (i > -1) && (i < loaderReferences.length)) {
      return loaderReferences[i];
    }
    return null;
  }

  /*
   * Adds loaderReference only if such doesn't exists.
   */
  public void addLoaderReference(String loaderReference) {
    // Only null is ignored, silently. Unlike addAlias, an empty string is accepted and stored.
    if (loaderReference == null) {
      return;
    }
    if (loaderReferences != null) {
      for (int i = 0; i < loaderReferences.length; i++) {
        if ((loaderReferences[i] != null) && (loaderReference.equals(loaderReferences[i]))) {
          loaderReferences[i] = loaderReference;
          return;
        }
      }
      final String[] oldData = loaderReferences;
      loaderReferences = new String[loaderReferences.length + 1];
      System.arraycopy(oldData, 0, loaderReferences, 0, oldData.length);
      loaderReferences[loaderReferences.length - 1] = loaderReference;
      return;
    }
    loaderReferences = new String[1];
    loaderReferences[0] = loaderReference;
  }


  /*
   * If the reference is not found it is ignored.
   */
  public void removeloaderReference(String loaderReference) {
    // The lowercase "l" in the method name is part of its public signature, so callers must spell
    // it exactly this way.
    if ((loaderReferences == null) || (loaderReference == null)) {
      return;
    }
    for (int i = 0; i < loaderReferences.length; i++) {
      if ((loaderReferences[i] != null) && (loaderReference.equals(loaderReferences[i]))) {
        final String[] oldData = loaderReferences;
        loaderReferences = new String[loaderReferences.length - 1];

        System.arraycopy(oldData, 0, loaderReferences, 0, i);
        System.arraycopy(oldData, i + 1, loaderReferences, i, oldData.length - i - 1);
        return;
      }
    }
  }

  /**
   * Stored by reference, so later addProperty calls write into the caller's Properties object.
   */
  public void setProperties(Properties properties) {
    additionalProps = properties;
  }

  public Properties getProperties() {
    return additionalProps;
  }

  /*
   * If such property exists it's value is overwritten.
   */
  public void addProperty(String key, String value) {
    // A null key or value is reported only through warnings; Properties.setProperty would
    // otherwise throw NullPointerException on it.
    if ((key == null) || (value == null)) {
      if (warnings != null) {
        warnings.add("Warning : trying to add property with null key or value.");
      }
      return;
    }
    if (additionalProps == null) {
      additionalProps = new Properties();
    }
    // An existing key is overwritten and keeps no history of the old value.
    additionalProps.setProperty(key, value);
  }


  /*
   * If property does not exist it is ignored.
   */
  public void removeProperty(String key) {
    // A null key throws NullPointerException from Properties.remove when properties exist.
    if (additionalProps != null) {
      additionalProps.remove(key);
    }
  }


  public String getApplicationName() {
    return applicationName;
  }

  public void setApplicationName(String name) {
    this.applicationName = name;
  }

  public String getConnectorGroup() {
    return groupName;
  }

  public void setConnectorGroup(String groupName) {
    this.groupName = groupName;
  }


  public boolean isRealApplication() {
    return isRealApp;
  }

  /**
   * Passed to the document loader by every load method, and it decides whether the group and
   * loader references count in the add-XML check.
   */
  public void setRealApplication(boolean isRealApp) {
    this.isRealApp = isRealApp;
  }

  /**
   * A null name clears the icon. Otherwise the name is wrapped as a file without checking that it
   * exists.
   */
  public void setSmallIconName(String iconFileName) {
    if (iconFileName == null) {
      smallIcon = null;
      return;
    }
    smallIcon = new SerializableFile(new File(iconFileName));
  }

  /**
   * Works like setSmallIconName, on the largeIcon field declared in the superclass.
   */
  public void setLargeIconName(String iconFileName) {
    if (iconFileName == null) {
      largeIcon = null;
      return;
    }
    largeIcon = new SerializableFile(new File(iconFileName));
  }

  /**
   * Gives back whatever file name the SerializableFile holds, or null when no icon is set.
   */
  public String getSmallIconName() {
    if (smallIcon != null) {
      return smallIcon.getFileName();
    }
    return null;
  }

  public String getLargeIconName() {
    if (largeIcon != null) {
      return largeIcon.getFileName();
    }
    return null;
  }

  public void setSmallIcon(SerializableFile smallIcon) {
    this.smallIcon = smallIcon;
  }

  public void setLargeIcon(SerializableFile largeIcon) {
    this.largeIcon = largeIcon;
  }

  /**
   * This descriptor holds no nested descriptors, so lookups always return null and setDescriptors
   * does nothing.
   */
  public Descriptor getDescriptor(String name) {
    return null;
  }

  public Descriptor[] getDescriptors() {
    return null;
  }

  public void setDescriptors(Descriptor[] descr) {
  }

  /**
   * Save the content of the current descriptor to file.
   *
   * @param xmlFileName - the full file name.
   *
   * @return always null.
   * 
   */
  public String saveToFile(String xmlFileName) {
    // Builds the writer under this class's loader, turns this descriptor into the standard DOM,
    // and writes it in UTF-8 with the connector DOCTYPE. An IOException is only logged, so the
    // caller cannot tell a failed write from a successful one.
    StandardDOMWriter sdw = createStandardDOMWriter();
    ResorceAdapterDescriptorDocument radd = new ResorceAdapterDescriptorDocument();
    Document doc = radd.loadDocumentFromDescriptor(this);
    try {
      sdw.write(doc, xmlFileName,
          "<!DOCTYPE connector PUBLIC '-//Sun Microsystems, Inc.//DTD Connector 1.0//EN' 'http://java.sun.com/dtd/connector_1_0.dtd'>",
          "UTF-8");
    } catch (IOException ioExc) {
      ConnectorResourceAccessor.location.logT(500, "saveToFile(), RAXMLFileName: " + xmlFileName + ", Error: " + Log.getStackTrace(ioExc));
      
    }
    return null;
  }

  /**
   * Returns the ra.xml file content as string
   * @return the ra.xml content
   * @throws IOException
   */
  public String saveRaXmlToString() throws IOException {
    // Same conversion as saveToFile, but written into memory with no encoding argument, and an
    // IOException reaches the caller instead of being logged.
    StandardDOMWriter sdw = createStandardDOMWriter();
    ResorceAdapterDescriptorDocument radd = new ResorceAdapterDescriptorDocument();
    Document doc = radd.loadDocumentFromDescriptor(this);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    sdw.write(doc, out,
        "<!DOCTYPE connector PUBLIC '-//Sun Microsystems, Inc.//DTD Connector 1.0//EN' 'http://java.sun.com/dtd/connector_1_0.dtd'>");
    // new String(byte[]) decodes with the platform default charset.
    return new String(out.toByteArray());
  }

  /**
   * saves connector-j2ee-engine.xml to file
   * @param xmlFileName
   */
  public void saveAdditionalToFile(String xmlFileName) {
    // Uses the additional-document conversion and the engine DOCTYPE. Unlike
    // saveAddXmlToStringIfExists, it writes whatever fields are set, even when none are.
    StandardDOMWriter sdw = createStandardDOMWriter();
    ResorceAdapterDescriptorDocument radd = new ResorceAdapterDescriptorDocument();
    Document doc = radd.loadAdditionalDocumentFromDescriptor(this);
    try {
      sdw.write(doc, xmlFileName,
          "<!DOCTYPE connector-j2ee-engine SYSTEM 'connector-j2ee-engine.dtd'>",
          "UTF-8");
    } catch (IOException ioExc) {
      ConnectorResourceAccessor.location.logT(500, "saveAdditionalToFile(), XMLFileName: " + xmlFileName + ", Error: " + Log.getStackTrace(ioExc));
      
    }
  }
  
  /**
   * Returns the connector-j2ee-engine.xml file content as string if exists
   * @return the connector-j2ee-engine.xml content or null
   * @throws IOException
   */
  public String saveAddXmlToStringIfExists() throws IOException {
    // The add XML is produced only when some field differs from its "not given" state: a JNDI name
    // not marked as default, a group or loader references on a non-real application, any alias,
    // driver, property or authentication type, limits other than -1, or provideAdditionalXML()
    // true. The lifetime and cleanup fields also start at -1.
    if (!((jndi_name == null || isSetToDefault(JNDI_NAME))
          && (isRealApp || groupName == null || isSetToDefault(CONNECTOR_GROUP)) 
          && (isRealApp || loaderReferences == null)
          && (aliases == null) 
          && (drivers == null) 
          && (additionalProps == null) 
          && (auth_type == null)
          && (max_conn == -1)
          && (max_ttwc == -1)
          && (connLifetime == -1)
          && (run_cleanup_thread == -1)
          && !provideAdditionalXML())) {
      // Example: a real application with only jndi_name "eis/x" set, not marked default, and
      // provideAddXML false. The first term is false, so the conjunction is false and the negation
      // selects this branch.
      return saveAddXmlToString();
    }
    // Example: jndi_name set but marked with setToDefault(JNDI_NAME, true), every other listed
    // field unset, and provideAddXML false. Every term is true, so null is returned.
    return null;
  }
  
  /**
   * Returns the connector-j2ee-engine.xml file content as string
   * @return the connector-j2ee-engine.xml content
   * @throws IOException
   */
  public String saveAddXmlToString() throws IOException {
    // Always produces content, building the additional DOM from the current fields and decoding
    // the bytes with the platform default charset.
    StandardDOMWriter sdw = createStandardDOMWriter();
    ResorceAdapterDescriptorDocument radd = new ResorceAdapterDescriptorDocument();
    Document doc = radd.loadAdditionalDocumentFromDescriptor(this);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    sdw.write(doc, out,
        "<!DOCTYPE connector-j2ee-engine SYSTEM 'connector-j2ee-engine.dtd'>");
    return new String(out.toByteArray());
  }
  
  /**
   * Returns the DOM built by the same standard conversion that saveToFile and saveRaXmlToString
   * use, not the additional one.
   */
  public Document getAsDocument() {
    ResorceAdapterDescriptorDocument radd = new ResorceAdapterDescriptorDocument();
    return radd.loadDocumentFromDescriptor(this);
  }

  /**
   * The current rar name, real-application flag and prefix are passed to the document loader
   * before parsing. An IllegalArgumentException is logged and leaves this descriptor unchanged.
   */
  public void loadFromDocument(Document document) {
    ResorceAdapterDescriptorDocument radd = new ResorceAdapterDescriptorDocument();
    radd.setRarName(rar_name);
    radd.setRealApp(isRealApp);
    radd.setPrefix(prefix);
    try {
      JCDescriptor descr = radd.loadDescriptorFromDocument(document);
      // replaceDescriptor then overwrites the rar name, prefix and real-application flag with the
      // values held by the loaded descriptor.
      replaceDescriptor(descr);
    } catch (IllegalArgumentException illaExc) {
      ConnectorResourceAccessor.location.logT(500, "loadFromDocument(), Error: " + Log.getStackTrace(illaExc));
      
    }
  }
  
  /**
   * Copy the given descriptor
   *
   * @param descr - the descriptor to copy from.
   */
  public void replaceDescriptor(JCDescriptor descr) {
    // Copies every field by reference, so arrays and Properties are shared with descr afterwards.
    // A null descr leaves this descriptor unchanged. The set of defaulted names, the warnings and
    // provideAddXML are not copied.
    if (descr != null) {
      // description and the icons are fields declared in the superclass.
      description = descr.getDescription();
      displayName = descr.getDisplayName();
      prefix = descr.getPrefix();
      largeIcon = descr.getLargeIcon();
      smallIcon = descr.getSmallIcon();
      vendorName = descr.getVendorName();
      specVersion = descr.getSpecVersion();
      eisType = descr.getEisType();
      version = descr.getVersion();
      licenseDescription = descr.getLicenseDescription();
      licenseRequired = descr.getLicenseRequired();
      // The raw level is read so that -1 (unset) is kept; getReauthenticationSupport would turn it
      // into false, and a later copy would then store 0.
      reauthenticationSupport = descr.getReauthenticationLevel();
      managedConnectionFactoryClass = descr.getManagedConnectionFactoryClass();
      connectionFactoryInterface = descr.getConnectionFactoryInterface();
      connectionFactoryImplClass = descr.getConnectionFactoryImplClass();
      connectionInterface = descr.getConnectionInterface();
      connectionImplClass = descr.getConnectionImplClass();
      // Assigned directly rather than through setTransactionSupport, which would throw on a null
      // value and recompute the level that is copied on the next line.
      transactionSupport = descr.getTransactionSupport();
      // Read from the field directly, because getTransactionLevel returns int while
      // transaction_level is a byte.
      transaction_level = descr.transaction_level;
      managedFactoryProperty = descr.getManagedFactoryProperty();
      authMechanisms = descr.getAuthMechanisms();
      securityPermissions = descr.getSecurityPermissions();
      rar_name = descr.getRarName();
      jndi_name = descr.getConnectorJNDIName();
      aliases = descr.getAliases();
      auth_type = descr.getAuthenticationType();
      user_store = descr.getUserStore();
      is_internal_store = descr.isInternalUserStore();
      subjects = descr.getIdentitySubjects();
      drivers = descr.getDrivers();
      max_conn = descr.getMaxConnectionsNumber();
      max_ttwc = descr.getMaxTimeToWaitConnection();
      connLifetime = descr.getConnectionLifetime();
      run_cleanup_thread = descr.getRunCleanupThreadTime();
      loaderReferences = descr.getLoaderReferences();
      additionalProps = descr.getProperties();
      applicationName = descr.getApplicationName();
      groupName = descr.getConnectorGroup();
      // The loaded flag from the superclass is not copied here, unlike in clone.
      isRealApp = descr.isRealApplication();
    }
  }

  /**
   * Updates the instance of this descriptor according to the values located in the
   * file that is loaded.
   *
   * @param raXMLFileName - the full file name.
   */
  public void loadFromFile(String raXMLFileName) {
    // A new parser is created on each call, under this class's loader.
    StandardDOMParser dp = createStandardDOMParser();
    ResorceAdapterDescriptorDocument radd = new ResorceAdapterDescriptorDocument();
    // These three values must be set on this descriptor before calling, because the loader reads
    // them from here.
    radd.setRarName(rar_name);
    radd.setRealApp(isRealApp);
    radd.setPrefix(prefix);
    Document doc = null;
    BufferedInputStream xmlStream = null;

    try {
      // the input stream is closed in the finally block
      FileInputStream fis = new FileInputStream(raXMLFileName);
      xmlStream = new BufferedInputStream(fis);

      doc = dp.parse(xmlStream);
      JCDescriptor descr = radd.loadDescriptorFromDocument(doc);
      // Reached only after a successful parse and conversion. Any caught failure leaves every
      // field of this descriptor as it was.
      replaceDescriptor(descr);
    } catch (FileNotFoundException fnfExc) {
      // All four failure kinds are logged and swallowed, so the caller gets no sign that loading
      // failed.
      ConnectorResourceAccessor.location.logT(500, "loadFromFile(), RAXMLFileName: " + raXMLFileName + ", Error: " + Log.getStackTrace(fnfExc));
      
    } catch (SAXException saxExc) {
      ConnectorResourceAccessor.location.logT(500, "loadFromFile(), RAXMLFileName: " + raXMLFileName + ", Error: " + Log.getStackTrace(saxExc));
      
    } catch (IOException ioExc) {
      ConnectorResourceAccessor.location.logT(500, "loadFromFile(), RAXMLFileName: " + raXMLFileName + ", Error: " + Log.getStackTrace(ioExc));
      
    } catch (IllegalArgumentException illaExc) {
      ConnectorResourceAccessor.location.logT(500, "loadFromFile(), RAXMLFileName: " + raXMLFileName + ", Error: " + Log.getStackTrace(illaExc));
    } finally {
      // Closing the BufferedInputStream also closes the FileInputStream it wraps.
      if (xmlStream != null) {
        try {
          xmlStream.close();
        } catch (IOException closeExc) {
          // nothing more can be done here
        }
      }
      
    }
  }

  /**
   * Updates the instance of this descriptor according to the values located in the
   * files that are loaded.
   *
   * @param raXMLFileName - the full file name.
   * @param addXMLFileName - the full file name.
   */
  public void loadFromFiles(String raXMLFileName, String addXMLFileName) {
    // A single parser and a single loader serve both files, so the rar name, real-application flag
    // and prefix apply to both.
    StandardDOMParser dp = createStandardDOMParser();
    ResorceAdapterDescriptorDocument radd = new ResorceAdapterDescriptorDocument();
    radd.setRarName(rar_name);
    radd.setRealApp(isRealApp);
    radd.setPrefix(prefix);
    Document doc = null;
    BufferedInputStream xmlStream = null;

    try {
      // the input stream is closed in the finally block
      FileInputStream fis = new FileInputStream(raXMLFileName);
      xmlStream = new BufferedInputStream(fis);

      doc = dp.parse(xmlStream);
      // The base descriptor comes from ra.xml alone. A null addXMLFileName makes this method
      // behave like loadFromFile.
      JCDescriptor descr = radd.loadDescriptorFromDocument(doc);
      if (addXMLFileName != null) {
        // the first stream is closed here, the second one in the finally block
        xmlStream.close();
        // If this open fails, xmlStream still refers to the first stream, which was already
        // closed, and the finally block closes it again.
        fis = new FileInputStream(addXMLFileName);
        xmlStream = new BufferedInputStream(fis);

        doc = dp.parse(xmlStream);
        // Fills in the add-XML values on top of the descriptor already built from ra.xml.
        radd.loadDescriptorAdditionalFromDocument(descr, doc);
      }
      // Replaces this descriptor only after both files have been parsed. A failure in the second
      // file discards the first file's result as well.
      replaceDescriptor(descr);
    } catch (FileNotFoundException fe) {
      ConnectorResourceAccessor.location.logT(500, "loadFromFiles(), RAXMLFileName: " + raXMLFileName + ", ADDXMLFileName: " + addXMLFileName + ", Error: " + Log.getStackTrace(fe));
      
    } catch (SAXException saxExc) {
      ConnectorResourceAccessor.location.logT(500, "loadFromFiles(), RAXMLFileName: " + raXMLFileName + ", ADDXMLFileName: " + addXMLFileName + ", Error: " + Log.getStackTrace(saxExc));
    } catch (IOException ioExc) {
      ConnectorResourceAccessor.location.logT(500, "loadFromFiles(), RAXMLFileName: " + raXMLFileName + ", ADDXMLFileName: " + addXMLFileName + ", Error: " + Log.getStackTrace(ioExc));
    } catch (IllegalArgumentException illaExc) {
      ConnectorResourceAccessor.location.logT(500, "loadFromFiles(), RAXMLFileName: " + raXMLFileName + ", ADDXMLFileName: " + addXMLFileName + ", Error: " + Log.getStackTrace(illaExc));
    } finally {
      if (xmlStream != null) {
        try {
          xmlStream.close();
        } catch (IOException closeExc) {
          // nothing more can be done here
        }
      }
      
    }
  }

  /**
   * Sets the warnings
   *
   */
  public void setWarnings(Vector warnings) {
    // The vector is kept by reference, so add methods append warnings into the caller's list. When
    // it is null, warnings are dropped.
    this.warnings = warnings;
  }

  /**
   * Returns the warnings
   *
   * @return Vector
   */
  public Vector getWarnings() {
    // Returns the same vector passed to setWarnings, or null.
    return warnings;
  }

  /**
   * Read by the load methods before parsing. A successful load then replaces it with the prefix of
   * the loaded descriptor.
   */
  public void setPrefix(String prefix) {
    this.prefix = prefix;
  }

  public String getPrefix() {
    return prefix;
  }

  /**
   * True only for names passed to setToDefault with true; saveAddXmlToStringIfExists checks
   * JNDI_NAME and CONNECTOR_GROUP this way.
   */
  public boolean isSetToDefault(String propertyName) {
    return valuesSetToDefault.contains(propertyName);
  }
  
  /**
   * Marks whether a property taken from ra.xml is set from default value into addXML
   *  
   * @param propertyName
   * @param isDefault
   */
  public void setToDefault(String propertyName, boolean isDefault) {
    // Adding a name twice has no further effect, and removing an absent name does nothing.
    if (isDefault) {
      valuesSetToDefault.add(propertyName);
    } else {
      valuesSetToDefault.remove(propertyName);
    }
  }
  
  /**
   * Passing false lets saveAddXmlToStringIfExists return null when none of the other checked
   * fields are set.
   */
  public void setProvideAdditionalXML(boolean provideAddXML) {
    this.provideAddXML = provideAddXML;
  }
  
  /**
   * If true the engine provides connector-j2ee-engine.xml
   * @return whether connector-j2ee-engine.xml is provided
   */
  public boolean provideAdditionalXML() {
    return provideAddXML;
  }

  /**
   * Deep copy: strings, icons, array elements, properties and the defaulted names are duplicated,
   * and null elements stay null. The warnings vector, the add-XML flag and the application
   * descriptor fields outside description and icons are not copied.
   */
  public Object clone() {
    // The new instance starts from field defaults, so its provideAddXML is true and its warnings
    // vector is null, whatever this descriptor holds.
    JCDescriptor cloning = new JCDescriptor();
    // new String makes a distinct String instance for each copied text field.
    cloning.description = (description == null) ? null : new String(description);
    cloning.displayName = (displayName == null) ? null : new String(displayName);
    cloning.prefix = (prefix == null) ? null : new String(prefix);
    cloning.vendorName = (vendorName == null) ? null : new String(vendorName);
    cloning.specVersion = (specVersion == null) ? null : new String(specVersion);
    cloning.eisType = (eisType == null) ? null : new String(eisType);
    cloning.version = (version == null) ? null : new String(version);
    cloning.licenseDescription = (licenseDescription == null) ? null : new String(licenseDescription);
    cloning.managedConnectionFactoryClass = (managedConnectionFactoryClass == null) ? null : new String(managedConnectionFactoryClass);
    cloning.connectionFactoryInterface = (connectionFactoryInterface == null) ? null : new String(connectionFactoryInterface);
    cloning.connectionFactoryImplClass = (connectionFactoryImplClass == null) ? null : new String(connectionFactoryImplClass);
    cloning.connectionInterface = (connectionInterface == null) ? null : new String(connectionInterface);
    cloning.connectionImplClass = (connectionImplClass == null) ? null : new String(connectionImplClass);
    cloning.transactionSupport= (transactionSupport == null) ? null : new String(transactionSupport);

    cloning.licenseRequired = licenseRequired;
    // The raw reauthentication level and the transaction byte are copied, so unset states stay
    // unset.
    cloning.reauthenticationSupport = reauthenticationSupport;
    cloning.transaction_level = transaction_level;
    // The icons are copied through SerializableFile.clone rather than shared.
    if (smallIcon != null) {
      cloning.smallIcon = (SerializableFile) smallIcon.clone();
    } else {
      cloning.smallIcon = null;
    }
    if (largeIcon != null) {
      cloning.largeIcon = (SerializableFile) largeIcon.clone();
    } else {
      cloning.largeIcon = null;
    }

    if (managedFactoryProperty != null) {
      cloning.managedFactoryProperty = (ManagedFactoryProperty) managedFactoryProperty.clone();
    } else {
      cloning.managedFactoryProperty = null;
    }

    // A single counter serves every array loop and is reset to 0 before each one.
    int i = 0;
    if (authMechanisms != null) {
      cloning.authMechanisms = new AuthMechanism[authMechanisms.length];
      while (i < authMechanisms.length) {
        // Null slots stay null. Every other element is duplicated through its own clone method.
        cloning.authMechanisms[i] = (authMechanisms[i] == null) ? null : (AuthMechanism) authMechanisms[i].clone();
        i++;
      }
    } else {
      cloning.authMechanisms = null;
    }

    i = 0;
    if (securityPermissions != null) {
      cloning.securityPermissions = new SecurityPermission[securityPermissions.length];
      while (i < securityPermissions.length) {
        cloning.securityPermissions[i] =
                (securityPermissions[i] == null) ?
                 null :
                 (SecurityPermission) securityPermissions[i].clone();
        i++;
      }
    } else {
      cloning.securityPermissions = null;
    }

    cloning.rar_name = (rar_name == null) ? null : new String(rar_name);
    cloning.jndi_name = (jndi_name == null) ? null : new String(jndi_name);

    i = 0;
    if (aliases != null) {
      cloning.aliases = new String[aliases.length];
      while (i < aliases.length) {
        cloning.aliases[i] = (aliases[i] == null) ? null : new String(aliases[i]);
        i++;
      }
    } else {
      cloning.aliases = null;
    }

    cloning.auth_type = (auth_type == null) ? null : new String(auth_type);
    cloning.user_store = (user_store == null) ? null : new String(user_store);
    cloning.is_internal_store = is_internal_store;

    i = 0;
    if (subjects != null) {
      cloning.subjects = new IdentitySubject[subjects.length];
      while (i < subjects.length) {
        cloning.subjects[i] = (subjects[i] == null) ? null : (IdentitySubject) subjects[i].clone();
        i++;
      }
    } else {
      cloning.subjects = null;
    }

    i = 0;
    if (drivers != null) {
      cloning.drivers = new DriverInfo[drivers.length];
      while (i < drivers.length) {
        cloning.drivers[i] = (drivers[i] == null) ? null : (DriverInfo) drivers[i].clone();
        i++;
      }
    } else {
      cloning.drivers = null;
    }

    cloning.max_conn = max_conn;
    cloning.max_ttwc = max_ttwc;
    cloning.connLifetime = connLifetime;
    cloning.run_cleanup_thread = run_cleanup_thread;

    i = 0;
    if (loaderReferences != null) {
      cloning.loaderReferences = new String[loaderReferences.length];
      while (i < loaderReferences.length) {
        cloning.loaderReferences[i] = (loaderReferences[i] == null) ? null : new String(loaderReferences[i]);
        i++;
      }
    } else {
      cloning.loaderReferences = null;
    }

    if (additionalProps != null) {
      final Properties newAddProps = new Properties();

      String key;
      String value;

      // Hashtable.keys lists only the entries stored directly in this Properties, not any defaults
      // table it was built with, so such defaults do not reach the clone.
      for (Enumeration enumeration = additionalProps.keys(); enumeration.hasMoreElements();) {
        key = (String) enumeration.nextElement();
        value = (String) additionalProps.get(key);
        // Assumes every key and value is a String. Any other type throws ClassCastException here.
        newAddProps.setProperty(new String(key), new String(value));
      }
      cloning.additionalProps = newAddProps;
    } else {
      cloning.additionalProps = null;
    }

    cloning.applicationName = (applicationName == null) ? null : new String(applicationName);
    cloning.groupName = (groupName == null) ? null : new String(groupName);
    cloning.isRealApp = isRealApp;

    // The set of defaulted names is copied into a fresh set, so marking a name on the clone leaves
    // the source unchanged.
    cloning.valuesSetToDefault = new HashSet();
    for (Iterator iterator = valuesSetToDefault.iterator(); iterator.hasNext();) {
      cloning.valuesSetToDefault.add(new String((String) iterator.next()));
    }
    
    // The loaded flag is copied too, because equals compares it.
    cloning.setLoaded(isLoaded());
    // The clone equals this descriptor, since equals ignores the fields the clone leaves at their
    // defaults.
    return cloning;
  }

  /**
   * Falls back to the superclass hash, which does not use the fields compared in equals.
   */
  public int hashCode() {
    return super.hashCode();
  }

  /**
   * Returns true if the specified object contains exactly the same data stored in this object.
   *
   * @param obj   the given object.
   *
   * @return boolean - true if objects are equal.
   */
  public boolean equals(Object obj) {
    // Fields are compared one by one in declaration order, and the first mismatch returns false.
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof JCDescriptor)) {
      return false;
    }

    JCDescriptor jcd = (JCDescriptor) obj;
    // The pattern repeated below: when the other object's value is non-null, it must equal this
    // one; otherwise this value must also be null.
    if (jcd.description != null) {
      if (!jcd.description.equals(description)) {
        return false;
      }
    } else if (description != null) {
      return false;
    }

    if (jcd.displayName != null) {
      if (!jcd.displayName.equals(displayName)) {
        return false;
      }
    } else if (displayName != null) {
      return false;
    }

    if (jcd.prefix != null) {
      if (!jcd.prefix.equals(prefix)) {
        return false;
      }
    } else if (prefix != null) {
      return false;
    }

    if (jcd.vendorName != null) {
      if (!jcd.vendorName.equals(vendorName)) {
        return false;
      }
    } else if (vendorName != null) {
      return false;
    }

    if (jcd.specVersion != null) {
      if (!jcd.specVersion.equals(specVersion)) {
        return false;
      }
    } else if (specVersion != null) {
      return false;
    }

    if (jcd.eisType != null) {
      if (!jcd.eisType.equals(eisType)) {
        return false;
      }
    } else if (eisType != null) {
      return false;
    }

    if (jcd.version != null) {
      if (!jcd.version.equals(version)) {
        return false;
      }
    } else if (version != null) {
      return false;
    }

    if (jcd.licenseDescription != null) {
      if (!jcd.licenseDescription.equals(licenseDescription)) {
        return false;
      }
    } else if (licenseDescription != null) {
      return false;
    }

    if (jcd.managedConnectionFactoryClass != null) {
      if (!jcd.managedConnectionFactoryClass.equals(managedConnectionFactoryClass)) {
        return false;
      }
    } else if (managedConnectionFactoryClass != null) {
      return false;
    }

    if (jcd.connectionFactoryInterface != null) {
      if (!jcd.connectionFactoryInterface.equals(connectionFactoryInterface)) {
        return false;
      }
    } else if (connectionFactoryInterface != null) {
      return false;
    }

    if (jcd.connectionFactoryImplClass != null) {
      if (!jcd.connectionFactoryImplClass.equals(connectionFactoryImplClass)) {
        return false;
      }
    } else if (connectionFactoryImplClass != null) {
      return false;
    }

    if (jcd.connectionInterface != null) {
      if (!jcd.connectionInterface.equals(connectionInterface)) {
        return false;
      }
    } else if (connectionInterface != null) {
      return false;
    }

    if (jcd.connectionImplClass != null) {
      if (!jcd.connectionImplClass.equals(connectionImplClass)) {
        return false;
      }
    } else if (connectionImplClass != null) {
      return false;
    }

    if (jcd.transactionSupport != null) {
      if (!jcd.transactionSupport.equals(transactionSupport)) {
        return false;
      }
    } else if (transactionSupport != null) {
      return false;
    }

    // Icons are compared with SerializableFile.equals.
    if (jcd.smallIcon != null) {
      if (!jcd.smallIcon.equals(smallIcon)) {
        return false;
      }
    } else if (smallIcon != null) {
      return false;
    }

    if (jcd.largeIcon != null) {
      if (!jcd.largeIcon.equals(largeIcon)) {
        return false;
      }
    } else if (largeIcon != null) {
      return false;
    }

    if (jcd.managedFactoryProperty != null) {
      if (!jcd.managedFactoryProperty.equals(managedFactoryProperty)) {
        return false;
      }
    } else if (managedFactoryProperty != null) {
      return false;
    }

    if (jcd.licenseRequired != licenseRequired) {
      return false;
    }

    // The raw levels are compared, so an unset descriptor (-1) differs from one set to false (0).
    if (jcd.reauthenticationSupport != reauthenticationSupport) {
      return false;
    }

    if (jcd.transaction_level != transaction_level) {
      return false;
    }

    if (!EqualUtils.equalUnOrderedArrays(jcd.authMechanisms, authMechanisms)) {
      return false;
    }

    if (!EqualUtils.equalUnOrderedArrays(jcd.securityPermissions, securityPermissions)) {
      return false;
    }

    if (jcd.rar_name != null) {
      if (!jcd.rar_name.equals(rar_name)) {
        return false;
      }
    } else if (rar_name != null) {
      return false;
    }

    if (jcd.jndi_name != null) {
      if (!jcd.jndi_name.equals(jndi_name)) {
        return false;
      }
    } else if (jndi_name != null) {
      return false;
    }

    if (!EqualUtils.equalUnOrderedArrays(jcd.aliases, aliases)) {
      return false;
    }

    if (jcd.auth_type != null) {
      if (!jcd.auth_type.equals(auth_type)) {
        return false;
      }
    } else if (auth_type != null) {
      return false;
    }

    if (jcd.user_store != null) {
      if (!jcd.user_store.equals(user_store)) {
        return false;
      }
    } else if (user_store != null) {
      return false;
    }

    if (jcd.is_internal_store != is_internal_store) {
      return false;
    }

    if (!EqualUtils.equalUnOrderedArrays(jcd.subjects, subjects)) {
      return false;
    }

    if (!EqualUtils.equalUnOrderedArrays(jcd.drivers, drivers)) {
      return false;
    }

    if (jcd.max_conn != max_conn) {
      return false;
    }

    if (jcd.max_ttwc != max_ttwc) {
      return false;
    }

    if (jcd.connLifetime != connLifetime) {
      return false;
    }

    if (jcd.run_cleanup_thread != run_cleanup_thread) {
      return false;
    }

    if (!EqualUtils.equalUnOrderedArrays(jcd.loaderReferences, loaderReferences)) {
      return false;
    }

    // The Properties objects are compared through EqualUtils.equalObjects, the same helper used
    // for the application and group names below.
    if (!EqualUtils.equalObjects(jcd.additionalProps, additionalProps)) {
      return false;
    }

    if (!EqualUtils.equalObjects(jcd.applicationName, applicationName)) {
      return false;
    }

    if (!EqualUtils.equalObjects(jcd.groupName, groupName)) {
      return false;
    }

    if (jcd.isRealApp != isRealApp) {
      return false;
    }
    
    // The loaded flag from the superclass takes part in equality, which is why clone copies it.
    if (isLoaded() != jcd.isLoaded()) {
      return false;
    }

    // The warnings, the set of defaulted names and provideAddXML are not compared, so two equal
    // descriptors can still give different saveAddXmlToStringIfExists results.
    return true;
  }

  /*
   * Creates the parser with this class' loader as context class loader,
   * then restores the previous one.
   */
  private static StandardDOMParser createStandardDOMParser() {
    // The finally block runs after the new parser is built, so the caller's loader is restored
    // both on success and when the constructor throws. A null original loader is accepted by
    // setContextClassLoader.
    ClassLoader originalLoader = null;
    try {
      originalLoader = Thread.currentThread().getContextClassLoader();
      Thread.currentThread().setContextClassLoader(JCDescriptor.class.getClassLoader());
      return new StandardDOMParser();
    } finally {
      Thread.currentThread().setContextClassLoader(originalLoader);
    }
  }

  /*
   * Creates the writer with this class' loader as context class loader,
   * then restores the previous one.
   */
  private static StandardDOMWriter createStandardDOMWriter() {
    // Same loader swap as createStandardDOMParser, here for the writer that every save method
    // uses.
    ClassLoader originalLoader = null;
    try {
      originalLoader = Thread.currentThread().getContextClassLoader();
      Thread.currentThread().setContextClassLoader(JCDescriptor.class.getClassLoader());
      return new StandardDOMWriter();
    } finally {
      Thread.currentThread().setContextClassLoader(originalLoader);
    }
  }
}
