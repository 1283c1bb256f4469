package com.sap.engine.services.connector.deploy.descriptor;

import com.sap.engine.lib.descriptors.connector.ConnectorType;
import com.sap.engine.services.connector.deploy.descriptor.parser.AdditionalXmlParser;
import com.sap.engine.services.connector.deploy.descriptor.parser.RaXmlParser;
import com.sap.engine.services.connector.deploy.util.EqualUtils;
import com.sap.engine.services.deploy.container.DeploymentException;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the parsed content of a resource adapter's ra.xml and additional descriptor. Serializable,
 * but the adapter instance, activation specs and mcfActivationMcfs are transient and come back
 * null or empty after deserialization.
 */
public class ConnectorDescriptor implements Serializable {
  static final long serialVersionUID = 743661133353779921L;

  //transaction support
  public static final int NO_TRANSACTION = 0;
  public static final int LOCAL_TRANSACTION = 1;
  public static final int XA_TRANSACTION = 2;
  /**
   * Lies outside the 0..2 range of TRANSACTION_SUPPORT_TYPES, so transactionSupportToString throws
   * ArrayIndexOutOfBoundsException for it.
   */
  public static final int OPTIMIZED_TRANSACTION = 104;

  //deploy types
  public static final int REGULAR = 3;
  public static final int TEMPLATE = 4;
  /**
   * The int constants 3..5 do not match the DEPLOY_TYPES indexes 0..2 that deployTypeToInt returns
   * and deployTypeToString expects, so the two numberings cannot be mixed.
   */
  public static final int CLONNING = 5;

  //deploy type strings
  public static final String REGULAR_DEPLOY_TYPE = "regular";
  public static final String TEMPLATE_DEPLOY_TYPE = "template";
  public static final String CLONNING_DEPLOY_TYPE = "clonning";

  public static final String CALLER_IMPERSONATION = "Caller Impersonation";
  public static final String CREDENTIALS_MAPPING = "Credentials Mapping";
  public static final String CONFIGURED_IDENTITY = "Configured Identity";
  public static final String PRINCIPAL_MAPPING = "Principal Mapping";

  /**
   * Order matters: each index equals the matching transaction constant, NO_TRANSACTION 0,
   * LOCAL_TRANSACTION 1 and XA_TRANSACTION 2.
   */
  public static final String[] TRANSACTION_SUPPORT_TYPES = new String[] { "NoTransaction", "LocalTransaction", "XATransaction" };
  public static final String[] DEPLOY_TYPES = new String[] { REGULAR_DEPLOY_TYPE, TEMPLATE_DEPLOY_TYPE, CLONNING_DEPLOY_TYPE };

  /**
   * Index 0 is an empty entry, so authTypeToInt maps an empty string and any unknown name to 0.
   */
  public static final String[] AUTHENTICATION_TYPES = new String[] { "", CALLER_IMPERSONATION, CREDENTIALS_MAPPING, CONFIGURED_IDENTITY, PRINCIPAL_MAPPING };

  
  private String modificationFlag = null;
  
  
  public String getModificationFlag() {
  	return modificationFlag;
  }

  
  public void setModificationFlag(String modificationFlag) {
  	this.modificationFlag = modificationFlag;
  }
  
  private boolean zeroAdministration = false;
  
  public boolean hasZeroAdministration() {
	  return zeroAdministration;
  }
    
  public void setZeroAdministration(boolean hasZeroAdmin) {
	  zeroAdministration = hasZeroAdmin;
  }
  
  //deploy type
  private int resourceAdapterType = REGULAR;

  //template application name
  private String templateApplicationName;

  //template resource adapter name
  private String templateRAName;

  /**
   * @param resourceAdapterType
   */
  public void setResourceAdapterType(int resourceAdapterType) {
    this.resourceAdapterType = resourceAdapterType;
  }

  /**
   * @return resourceAdapterType
   */
  public int getResourceAdapterType() {
    return resourceAdapterType;
  }

  /**
   * @param templateApplicationName
   */
  public void setTemplateApplicationName(String templateApplicationName) {
    this.templateApplicationName = templateApplicationName;
  }

  /**
   * @return application name
   */
  public String getTemplateApplicationName() {
    return templateApplicationName;
  }

  /**
   * @param templateRAName
   * the template resource adapter name
   */
  public void setTemplateRAName(String templateRAName) {
    this.templateRAName = templateRAName;
  }


  /**
   * @return templateRAName the template resource adapter name
   */
  public String getTemplateRAName() {
    return templateRAName;
  }

  //list with the descritions in the descriptor
  private ArrayList descriptions = new ArrayList();

  /**
   * Returns list with all descriptions from the descriptor.
   * @return list with the descritions in the descriptor
   */
  public ArrayList getDescriptions() {
    return descriptions;
  }

  /**
   * Sets list with descriptions.
   * @param descriptions   the list with the list with the descritions in the descriptor
   */
  public void setDescriptions(ArrayList descriptions) {
    this.descriptions = descriptions;
  }

  //list with the display names from the descriptor
  private ArrayList displayNames = new ArrayList();

  /**
   * Returns list with all display names from the descriptor.
   * @return list with the display names in the descriptor
   */
  public ArrayList getDisplayNames() {
    return displayNames;
  }

  /**
   * Sets list with display names.
   * @param displayNames   the list with the list with the display names in the descriptor
   */
  public void setDisplayNames(ArrayList displayNames) {
    this.displayNames = displayNames;
  }

  //list with the Icons in deploymentDescriptor
  private ArrayList icons = new ArrayList();

  /**
   * @param icons list with the Icons in deploymentDescriptor
   */
  public void setIcons(ArrayList icons) {
    this.icons = icons;
  }

  /**
   * Returns list with icons in deploymentDescriptor.
   * @return  list with the Icons in deploymentDescriptor
   */
  public ArrayList getIcons() {
    return icons;
  }

  //vendor name
  private String vendorName;

  /**
   * Sets the VendorName.
   * @param vendorName        the name of the vendor
   */
  public void setVendorName(String vendorName) {
    this.vendorName = vendorName;
  }

  /**
   * Returns the VendorName.
   * @return vendorName       the name of the vendor
   */
  public String getVendorName() {
    return vendorName;
  }

  //EIS type
  private String eisType;

  /**
   * Sets the EIS type.
   * @param eisType           EIS type of the resource adapter
   */
  public void setEisType(String eisType) {
    this.eisType = eisType;
  }

  /**
   * Returns the EIS type.
   * @return eisType          EIS type of the resource adapter
   */
  public String getEisType() {
    return eisType;
  }

  //version
  private String resourceAdapterVersion;

  /**
   * Sets the ResourceAdapterVersion.
   * @param resourceAdapterVersion     this is the ResourceAdapterVersion
   */
  public void setResourceAdapterVersion(String resourceAdapterVersion) {
    this.resourceAdapterVersion = resourceAdapterVersion;
  }

  /**
   * Returns the ResourceAdapterVersion.
   * @return resourceAdapterVersion       this is the ResourceAdapterVersion
   */
  public String getResourceAdapterVersion() {
    return resourceAdapterVersion;
  }

  //is licens
  private boolean isLicenseDescribed = false;

  /**
   * @return isLicensed is license describe
   */
  public boolean isLicenseDescribed() {
    return isLicenseDescribed;
  }

  /**
   * Sets whether the license is described.
   * @param isLicensed        is license describe
   */
  public void setLicenseDescribed(boolean isLicensed) {
    this.isLicenseDescribed = isLicensed;
  }

  //list with the descritions in the deploymentDescriptor
  private ArrayList licenseDescriptions = new ArrayList();

  /**
   * Returns list with the descritions in the deploymentDescriptor.
   * @return descriptions        list with the descritions in the deploymentDescriptor
   */
  public ArrayList getLicenseDescriptions() {
    return licenseDescriptions;
  }

  /**
   * Sets list with the descritions in the deploymentDescriptor.
   * Calls setLicenseDescribed.
   * @param licenseDescriptions        list with the descritions in the deploymentDescriptor
   */
  public void setLicenseDescriptions(ArrayList licenseDescriptions) {
    this.licenseDescriptions = licenseDescriptions;
    // A null list throws NullPointerException here. An empty list clears the described flag even
    // when a license is required.
    setLicenseDescribed(this.licenseDescriptions.size() != 0);
  }

  //license required
  private boolean isLicenseRequired;

  /**
   * @return isLicenseRequired        is required license
   */
  public boolean isLicenseRequired() {
    return isLicenseRequired;
  }

  /**
   * Seats LicenseRequired
   * Calls setLicenseDescribed
   * @param isLicenseRequired        is required licence
   */
  public void setLicenseRequired(boolean isLicenseRequired) {
    this.isLicenseRequired = isLicenseRequired;
    // Keeps the flag true when either a license is required or descriptions exist, so calling the
    // setters in either order gives the same result.
    setLicenseDescribed(this.isLicenseRequired || this.licenseDescriptions.size() != 0);
  }

  //this is class name from deploymentDescriptor
  private String resourceAdapterClassName;

  /**
   * Returns the ResourceAdapterClassName Adapter Class Name.
   * @return resourceAdapterClassName       this is class name from deploymentDescriptor
   */
  public String getResourceAdapterClassName() {
    return resourceAdapterClassName;
  }

  /**
   * Sets the ResourceAdapterClassName.
   * @param resourceAdapterClassName      this is class name from deploymentDescriptor
   */
  public void setResourceAdapterClassName(String resourceAdapterClassName) {
    this.resourceAdapterClassName = resourceAdapterClassName;
  }

  //config properties
  private ArrayList configProperties = new ArrayList();

  /**
   * Returns list with the config properties.
   * @return list with the properties
   */
  public ArrayList getConfigProperties() {
    return configProperties;
  }

  /**
   * Sets list with the config properties.
   * @param configProperties   list with the properties
   */
  public void setConfigProperties(ArrayList configProperties) {
    this.configProperties = configProperties;
  }

  private String raSecurityDestinationName;

  public String getRASecurityDestinationName() {
    return raSecurityDestinationName;
  }

  public void setRASecurityDestinationName(String raSecurityDestinationName) {
    this.raSecurityDestinationName = raSecurityDestinationName;
  }

  //connectionDefinitions
  private ArrayList connectionDefinitions = new ArrayList();

  /**
   * Returns list with the connection definitions.
   */
  public ArrayList getConnectionDefinitions() {
    return connectionDefinitions;
  }

  /**
   * Sets list with the connection definitions.
   * @param connectionDefinitions list with the connection definitions
   */
  public void setConnectionDefinitions(ArrayList connectionDefinitions) {
    this.connectionDefinitions = connectionDefinitions;
  }

  //transactionSupport
  private int transactionSupport;

  public int getTransactionSupport() {
    return this.transactionSupport;
  }

  /**
   * Sets transactrion support(int value).
   * @param transactionSupport
   */
  public void setTransactionSupport(int transactionSupport) {
    this.transactionSupport = transactionSupport;
  }

  //authenticationMechanisms
  private ArrayList authenticationMechanisms = new ArrayList();

  /**
   * Returns list with authentication mechanisms.
   */
  public ArrayList getAuthenticationMechanisms() {
    return authenticationMechanisms;
  }

  /**
   * Sets list with the authentication mechanisms.
   * @param authenticationMechanisms list with the authentication mechanisms
   */
  public void setAuthenticationMechanisms(ArrayList authenticationMechanisms) {
    this.authenticationMechanisms = authenticationMechanisms;
  }

  //reauthenticationSupport
  private boolean reauthenticationSupport;

  /**
   * Returns true if reauthenticationSupport is secified.
   * @return boolean value is specified reauthenticationSupport
   */
  public boolean isReauthenticationSupport() {
    return reauthenticationSupport;
  }

  /**
   * Sets boolean value to the reauthenticationSupport.
   * @param reauthenticationSupport boolean value to the reauthenticationSupport
   */
  public void setReauthenticationSupport(boolean reauthenticationSupport) {
    this.reauthenticationSupport = reauthenticationSupport;
  }

  //list with messageListeners
  private ArrayList messageListeners = new ArrayList();

  /**
   * Returns list with messageListeners.
   * @return list with messageListeners
   */
  public ArrayList getMessageListeners() {
    return messageListeners;
  }

  /**
   * Sets list with messageListeners.
   * @param messageListeners list with messageListeners
   */
  public void setMessageListeners(ArrayList messageListeners) {
    this.messageListeners = messageListeners;
  }

  //list with the admin objects in the descriptor
  private ArrayList adminObjects = new ArrayList();

  /**
   * Returns list with all admin objects from the descriptor.
   * @return list with the admin objects in the descriptor
   */
  public ArrayList getAdminObjects() {
    return adminObjects;
  }

  /**
   * Sets list with admin objects.
   * @param adminObjects   the list with the admin objects in the descriptor
   */
  public void setAdminobjects(ArrayList adminObjects) {
    this.adminObjects = adminObjects;
  }

  //list with the security permissions in the descriptor
  private ArrayList securityPermissions = new ArrayList();

  /**
   * Returns list with all security permissions from the descriptor.
   * @return list with the security permissions in the descriptor
   */
  public ArrayList getSecurityPermissions() {
    return securityPermissions;
  }

  /**
   * Sets list with security permissions.
   * @param securityPermissions   the list with the security permissions in the descriptor
   */
  public void setSecurityPermissions(ArrayList securityPermissions) {
    this.securityPermissions = securityPermissions;
  }

  //the Extended Resource Adapter Element description
  private String additionalDescription;

  /**
   * Sets the additional description.
   * @param additionalDescription   the AdditionalDescription
   */
  public void setAdditionalDescription(String additionalDescription) {
    this.additionalDescription = additionalDescription;
  }

  /**
   * Returns the AdditionalDescription.
   * @return additionalDescription  the AdditionalDescription
   */
  public String getAdditionalDescription() {
    return additionalDescription;
  }

  //this is the jndi name
  private String resourceAdapterJndiName;
  private String oldResourceAdapterJndiName;

  /**
   * Returns the ResourceAdapterJndiName.
   * @return resourceAdapterJndiName        this is the jndi name
   */
  public String getResourceAdapterJndiName() {
    return resourceAdapterJndiName;
  }

  /**
   * Sets the ResourceAdapterJndiName.
   * @param resourceAdapterJndiName  this is the jndi name
   */
  public void setResourceAdapterJndiName(String resourceAdapterJndiName) {
    this.resourceAdapterJndiName = resourceAdapterJndiName;
    // Only the first non-null name is remembered. Later renames leave the old name as it was, and
    // setting null first leaves it unset until a real name arrives.
    if(oldResourceAdapterJndiName == null) {
      this.oldResourceAdapterJndiName = resourceAdapterJndiName;
    }
  }

  /**
   * The system and deployed JNDI names are the same field; both setters go through
   * setResourceAdapterJndiName and so share its first-name tracking.
   */
  public void setSystemResourceAdapterJndiName(String resourceAdapterJndiName) {
    setResourceAdapterJndiName(resourceAdapterJndiName);
  }

  /**
   * Returns the ResourceAdapterJndiName.
   * @return resourceAdapterJndiName        this is the jndi name
   */
  public String getSystemResourceAdapterJndiName() {
    return getResourceAdapterJndiName();
  }

  /**
   * Sets the ResourceAdapterJndiName.
   * @param resourceAdapterJndiName  this is the jndi name
   */
  public void setDeployedResourceAdapterJndiName(String resourceAdapterJndiName) {
    setResourceAdapterJndiName(resourceAdapterJndiName);
  }

  /**
   * Returns the ResourceAdapterJndiName.
   * @return resourceAdapterJndiName        this is the jndi name
   */
  public String getDeployedResourceAdapterJndiName() {
    return getResourceAdapterJndiName();
  }

  /**
   * Returns the first jndi name that was set.
   * @return oldResourceAdapterJndiName        the first jndi name
   */
  public String getOldResourceAdapterJndiName() {
    return oldResourceAdapterJndiName;
  }

  //loader references
  private ArrayList loaderReferences = new ArrayList();

  /**
   * @return loaderReferences        the loader references
   */
  public ArrayList getLoaderReferences() {
    return loaderReferences;
  }

  /**
   * @param loaderReferences   the loader references
   */
  public void setLoaderReferences(ArrayList loaderReferences) {
    this.loaderReferences = loaderReferences;
  }

  //loader references to remove
  private ArrayList loaderReferencesToRemove = new ArrayList();

  /**
   * @return loaderReferences        the loader references to remove
   */
  public ArrayList getLoaderReferencesToRemove() {
    return loaderReferencesToRemove;
  }

  /**
   * @param loaderReferences   the loader references to remove
   */
  public void setLoaderReferencesToRemove(ArrayList loaderReferences) {
    this.loaderReferencesToRemove = loaderReferences;
  }

  /**
   * -1 means no value has been set.
   */
  private int deployedMaxThreadCount = -1;

  public int getDeployedMaxThreadCount() {
    return deployedMaxThreadCount;
  }

  /**
   * Setting the deployed count also resets the system count, so any system override has to be set
   * after this call.
   */
  public void setDeployedMaxThreadCount(int maxThreadCount) {
    deployedMaxThreadCount = maxThreadCount;
    systemMaxThreadCount = deployedMaxThreadCount;
  }

  private int systemMaxThreadCount = -1;

  public int getSystemMaxThreadCount() {
    return systemMaxThreadCount;
  }

  public void setSystemMaxThreadCount(int maxThreadCount) {
    systemMaxThreadCount = maxThreadCount;
  }

  private int deployedStartThreadTimeout = -1;

  public int getDeployedStartThreadTimeout() {
    return deployedStartThreadTimeout;
  }

  /**
   * Setting the deployed timeout resets the system timeout in the same way, so the order of the
   * calls matters.
   */
  public void setDeployedStartThreadTimeout(int startThreadTimeout) {
    deployedStartThreadTimeout = startThreadTimeout;
    systemStartThreadTimeout = deployedStartThreadTimeout;
  }

  private int systemStartThreadTimeout = -1;

  public int getSystemStartThreadTimeout() {
    return systemStartThreadTimeout;
  }

  public void setSystemStartThreadTimeout(int startThreadTimeout) {
    systemStartThreadTimeout = startThreadTimeout;
  }

  private ArrayList extendedProperties = new ArrayList();

  public ArrayList getExtendedProperties() {
    return extendedProperties;
  }

  public void setExtendedProperties(ArrayList extendedProperies) {
    extendedProperties = extendedProperies;
  }


  /**
   * Name of the RAR file.
   */
  private String rarFileName;

  public String getRarFileName() {
    return rarFileName;
  }

  public void setRarFileName(String rarFileName) {
    this.rarFileName = rarFileName;
  }

  /**
   * This is the Resource Adapter instance
   */
  private transient Object resourceAdapterInstance;

  public void setResourceAdapterInstance(Object resourceAdapter) {
    resourceAdapterInstance = resourceAdapter;
  }

  public Object getResourceAdapterInstance() {
    return resourceAdapterInstance;
  }

  /**
   * Activation specs, created lazily on first access.
   */
  private transient Map activationSpecs;

  /**
   * Created on first access because a transient field is null after deserialization.
   */
  public Map getActivationSpecs() {
    if (activationSpecs == null) {
      activationSpecs = new HashMap();
    }
    return activationSpecs;
  }

  /**
   * This initializer does not run on deserialization, so after it the field is null and the getter
   * returns null.
   */
  private transient ArrayList mcfActivationMcfs = new ArrayList();

  public ArrayList getMcfActivationMcfs() {
    return mcfActivationMcfs;
  }

  private ConnectorType sourceConnectorType;

  /**
   * Exact, case-sensitive match. Null or an unknown name gives NO_TRANSACTION.
   */
  public static final int transactionSupportToInt(String transactionSupport) {
    for (int i = 0; i < TRANSACTION_SUPPORT_TYPES.length; i++) {
      if (TRANSACTION_SUPPORT_TYPES[i].equals(transactionSupport)) {
        return i;
      }

    }

    return NO_TRANSACTION;
  }

  /**
   * Accepts only 0..2. Any other value, OPTIMIZED_TRANSACTION included, throws
   * ArrayIndexOutOfBoundsException.
   */
  public static final String transactionSupportToString(int transactionSupport) {
    return TRANSACTION_SUPPORT_TYPES[transactionSupport];
  }

  /**
   * Returns the array index 0..2, not REGULAR, TEMPLATE or CLONNING. An unknown name gives 0,
   * which is "regular".
   */
  public static final int deployTypeToInt(String deployType) {
    for (int i = 0; i < DEPLOY_TYPES.length; i++) {
      if (DEPLOY_TYPES[i].equals(deployType)) {
        return i;
      }
    }

    return 0;
  }

  /**
   * Expects an index 0..2. Passing REGULAR (3) throws ArrayIndexOutOfBoundsException.
   */
  public static final String deployTypeToString(int deployType) {
    return DEPLOY_TYPES[deployType];
  }

  /**
   * Case-insensitive match. Null matches nothing and gives 0, the empty entry.
   */
  public static final int authTypeToInt(String authType) {
    for (int i = 0; i < AUTHENTICATION_TYPES.length; i++) {
      if (AUTHENTICATION_TYPES[i].equalsIgnoreCase(authType)) {
        return i;
      }
    }

    return 0;
  }

  /**
   * Valid for 0..4 only.
   */
  public static final String authTypeToString(int authType) {
    return AUTHENTICATION_TYPES[authType];
  }

  /**
   * Uses the given prototype as the target for later saving and stamps it with connector version
   * 1.5.
   */
  public void setEmptySourceConnectorType(ConnectorType protoTypes) {
    sourceConnectorType = protoTypes;

    // The double constructor gives the exact binary value of 1.5, which is exactly 1.5.
    BigDecimal version = new BigDecimal(1.5);
    sourceConnectorType.setVersion(version.toString());
  }

  /**
   * The source type is stored before parsing, so loadSourceConnectorType can write back into the
   * same object even if the parser throws.
   */
  public void loadConnectorDescriptor(ConnectorType sourceConnectorType) throws DeploymentException {
    this.sourceConnectorType = sourceConnectorType;
    RaXmlParser.loadConnectorDescriptor(this, sourceConnectorType);
  }

  /**
   * Throws NullPointerException-free results only if a source type was set before, by loading or
   * by setEmptySourceConnectorType.
   */
  public ConnectorType loadSourceConnectorType() {
    return RaXmlParser.loadSourceConnectorType(this, sourceConnectorType);
  }

  private com.sap.engine.lib.descriptors.connectorj2eeengine.ConnectorType sourceConnectorTypeAdd;

  public void setEmptySourceConnectorTypeAdd(com.sap.engine.lib.descriptors.connectorj2eeengine.ConnectorType protoTypes) {
    sourceConnectorTypeAdd = protoTypes;
  }

  public void loadConnectorDescriptorAdd(com.sap.engine.lib.descriptors.connectorj2eeengine.ConnectorType sourceConnectorTypeAdd) throws DeploymentException {
    this.sourceConnectorTypeAdd = sourceConnectorTypeAdd;
    AdditionalXmlParser.loadConnectorDescriptorAdd(this, sourceConnectorTypeAdd);
  }

  public com.sap.engine.lib.descriptors.connectorj2eeengine.ConnectorType loadSourceConnectorTypeAdd() throws DeploymentException {
    return AdditionalXmlParser.loadSourceConnectorTypeAdd(this, sourceConnectorTypeAdd);
  }

  /**
   * The parser works on collections, so this descriptor is wrapped as a single item and the first
   * result is returned.
   */
  public byte[] saveToRaXml(boolean validateXML) throws Exception {
    ArrayList collection = new ArrayList();
    collection.add(this);

    ArrayList raXmls = new ArrayList();
    RaXmlParser.saveRaXmls(collection, raXmls, validateXML);

    return (byte[]) raXmls.get(0);
  }

  public byte[] saveToAdditionalXml(boolean validateXML) throws Exception {
    ArrayList collection = new ArrayList();
    collection.add(this);

    ArrayList addXmls = new ArrayList();
    AdditionalXmlParser.saveAdditionalXmls(collection, addXmls, validateXML);

    return (byte[]) addXmls.get(0);
  }

  public String toString() {
    if (resourceAdapterJndiName == null) {
      return "<unspecified>";
    } else {
      return resourceAdapterJndiName;
    }
  }
  
  /**
   * Compares only the authentication mechanisms, connection definitions, loader references and
   * message listeners. Names, JNDI names and the other fields are ignored.
   */
  public boolean equals(Object obj) {
    if ((obj == null) || !(obj instanceof ConnectorDescriptor)) {
      return false;
    }
    
    ConnectorDescriptor connDescr = (ConnectorDescriptor) obj;
    
    //compare authentication mechanisms
    if (!EqualUtils.equalObjects(connDescr.getAuthenticationMechanisms(), authenticationMechanisms)) {
      return false;
    }
    
    //compare connection definitions
    if (!EqualUtils.equalObjects(connDescr.getConnectionDefinitions(), connectionDefinitions)) {
      return false;
    }
    
    //compare loader references
    if (!EqualUtils.equalObjects(connDescr.getLoaderReferences(), loaderReferences)) {
      return false;
    }
    
    //compare messsage listeners
    if (!EqualUtils.equalObjects(connDescr.getMessageListeners(), messageListeners)) {
      return false;
    }
    
    return true;
  }
    
  /**
   * Identity hash breaks the equals contract: two equal descriptors usually hash differently, so
   * hash-based lookups by equality fail.
   */
  public int hashCode() {
    return System.identityHashCode(this);
  }

}
