package com.sap.engine.services.ejb.deploy.descriptors;

import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.deploy.ear.common.ComponentReference;
import com.sap.engine.services.deploy.ear.common.Descriptor;
import com.sap.engine.services.deploy.ear.common.EJBeanLocalReference;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.engine.services.deploy.ear.common.MethodEntry;
import com.sap.engine.services.deploy.ear.common.ResourceEnvReference;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.ejb.ContainerBoot;
import com.sap.engine.services.ejb.exceptions.BaseIllegalArgumentException;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.util.Properties;

/**
 *
 * Deployment descriptor represents container descriptor for configuration
 * of the EJB modules.
 */
public abstract class DeploymentDescriptor implements java.io.Serializable, Descriptor{

    /**
     * These are transaction-type codes. NOT_INITED marks a transaction type that has not been set.
     */
    public static final int NOT_INITED = -1;
    public static final int BEAN_TRANSACTION = 0;
    public static final int CONTAINER_TRANSACTION = 1;

    protected java.lang.String beanClassName = null;
    private java.lang.String remoteInterface = null;
    private java.lang.String remoteHomeInterface = null;
    private java.lang.String localInterface = null;
    private java.lang.String localHomeInterface = null;

    protected java.lang.String runtimeClassName = null;
    private java.lang.String ejbHomeImpl = null;
    private java.lang.String ejbLocalHomeImpl = null;
    private java.lang.String ejbObjectImpl = null;
    private java.lang.String ejbLocalObjectImpl = null;

    protected int[] useIndex = null;

    protected EJBJarDescriptor jarDescriptor;

    protected ControlDescriptor[] transactionDescriptors;

    private AccessControls[] accessControlEntries;

    private IORDescriptor[] iorDescriptors = null;
    private Properties beanProperties;

    private EnvironmentEntry[] environment;

    private ResourceReference[] resourceReferences;

    private ResourceEnvReference[] resourceEnvReferences;

    private EJBeanReference[] ejbeanReferences;

    private EJBeanLocalReference[] ejbeanLocalReferences;

    private ComponentReference[] compRefs;

    private MethodEntry[] uncallableMethods;

    private java.util.Hashtable roleReferences;
    private SecurityIdentity securityIdentity;

    private java.lang.String displayName;
    private java.lang.String ejbName;
    private java.lang.String jndiName;
    private java.lang.String jndiNameUpdated;
    /**
     * The icons and the container boot are transient, so they are null after deserialization until
     * they are set again.
     */
    private transient SerializableFile smallIcon;
    private transient SerializableFile largeIcon;
    private transient ContainerBoot containerBoot;

    private java.lang.String description;
    private int containerSize = 0;
    /**
     * The value -1 means no level was set, because it matches none of the Connection isolation
     * constants. Only the setters below change it.
     */
    private int isolationLevel = -1;

    /**
     * This map is transient and is created only in the constructor. It is keyed by interface type,
     * and each value is a Hashtable that maps a Method to its alias string.
     */
    private transient java.util.Hashtable interfacesMap;

    /**
     * The role table and the alias map start out empty. Only the role table can later be replaced
     * through its setter.
     */
    public DeploymentDescriptor(){
        roleReferences = new java.util.Hashtable();
        interfacesMap = new java.util.Hashtable();
    }

    /**
     * The values getBeanType returns; also passed into ContainerIdentity.
     */
    public static final int BT_CMP = 0;
    public static final int BT_BMP = 1;

    protected transient com.sap.engine.services.ejb.base.ContainerIdentity cid;

    private transient com.sap.engine.services.ejb3.model.EntityBean bean;

    /**
     * The descriptor of an entity bean of the EJB 3 container's model (its EJB 2 CMP adapter).
     */
    protected DeploymentDescriptor(EJBJarDescriptor ejbJarDescriptor, com.sap.engine.services.ejb3.model.EntityBean bean) {
        this();
        this.jarDescriptor = ejbJarDescriptor;
        this.bean = bean;
        setEjbName(bean.getBeanName());
        setClassName(bean.getBeanClass());
        try {
            setRemoteHomeInterface(bean.hasHome() ? bean.getHome() : null);
            setRemoteInterface(bean.hasRemote() ? bean.getRemote() : null);
            setLocalHomeInterface(bean.hasLocalHome() ? bean.getLocalHome() : null);
            setLocalInterface(bean.hasLocal() ? bean.getLocal() : null);
            // With no absolute JNDI name set, the name is application/bean, e.g. "app1/Order".
            setJndiName(bean.hasAbsoluteJNDIBeanName() ? bean.getAbsoluteJNDIBeanName()
                : bean.getBeanIdentity().getApplicationName() + "/" + bean.getBeanIdentity().getBeanName());
            setBeanProperties(bean.hasBeanProperties() ? bean.getBeanProperties() : new Properties());
        } catch (com.sap.engine.services.ejb3.model.MissingOptionalDataException e) {
            throw new IllegalStateException("MissingOptionalDataException catch block");
        }
        java.util.Collection<com.sap.engine.services.ejb3.model.IORSecurityConfig> iors = bean.getIORSecurityConfigs();
        iorDescriptors = new IORDescriptor[iors == null ? 0 : iors.size()];
        int i = 0;
        if (iors != null) {
            for (com.sap.engine.services.ejb3.model.IORSecurityConfig ior : iors) {
                iorDescriptors[i++] = new IORDescriptor(ior);
            }
        }
    }

    public com.sap.engine.services.ejb3.model.EntityBean getBean() {
        return bean;
    }

    public int getBeanType() {
        return BT_BMP;
    }

    /**
     * Built once and cached, so later changes to the bean do not change the identity.
     */
    public com.sap.engine.services.ejb.base.ContainerIdentity getContainerIdentity() {
        if (cid == null) {
            cid = new com.sap.engine.services.ejb.base.ContainerIdentity(bean.getBeanIdentity().getApplicationName(), bean.getBeanIdentity().getJarIdentity().getJarName(), getEjbName(), getBeanType());
        }
        return cid;
    }

    public String getJarName() {
        return bean.getBeanIdentity().getModuleName();
    }

    public String getFP() {
      // This requires both the jar descriptor and its application descriptor to be set.
      return getEJBJarDescriptor().getAppDescriptor().getFP();
    }

    public void setMethodAliases(String intferfaceType, java.util.Hashtable methodAliases) {
        interfacesMap.put(intferfaceType, methodAliases);
    }

    /**
     * setMethodAliases must have been called for this interface type first, because the table it
     * returns is used directly. The result is null when the method has no alias in that table.
     */
    public String getMethodAlias(String intferfaceType, Method method) {
        java.util.Hashtable methodAliases = (java.util.Hashtable) interfacesMap.get(intferfaceType);
        return (String) methodAliases.get(method);
    }

    /**
     * Returns the large icon file for the EJB module.
     * @return SerializableFile - the large icon.
     */
    public SerializableFile getLargeIcon(){
        return largeIcon;
    }

    /**
     * Sets absolute path to a large icon file for the EJB module.
     * @param larIcon absolute path to a large icon file.
     */
    public void setLargeIcon(java.lang.String larIcon){
        // The given path is wrapped as a new SerializableFile and replaces any previous large
        // icon.
        largeIcon = new SerializableFile(larIcon);
    }

    /**
     * Returns the small icon file for the EJB module.
     * @return SerializableFile - the small icon.
     */
    public SerializableFile getSmallIcon(){
        return smallIcon;
    }

    /**
     * Sets absolute path to a small icon file for the EJB module.
     * @param smIcon absolute path to a small icon file.
     */
    public void setSmallIcon(java.lang.String smIcon){
        // The given path is wrapped as a new SerializableFile and replaces any previous small
        // icon.
        smallIcon = new SerializableFile(smIcon);
    }

    public void setSmallIcon(SerializableFile smallIcon){
        this.smallIcon = smallIcon;
    }

    public void setLargeIcon(SerializableFile largeIcon){
        this.largeIcon = largeIcon;
    }

    /**
     * Sets the EJB name for the module.
     * @param ejb_name EJB name.
     * @param appName application name, used to build the default JNDI name if none is set.
     */
    public void setBeanName(java.lang.String ejb_name, java.lang.String appName){
        // The JNDI name defaults to appName + "/" + ejb_name only when no JNDI name is set yet.
        // For example, "shop" and "Cart" give "shop/Cart". A JNDI name set earlier is kept.
        if((ejb_name != null) && (!ejb_name.equals(""))){
            ejbName = ejb_name;
            if (jndiName == null) {
                jndiName = appName + "/" + ejb_name;
            }
        } else {
            // A null or empty name clears ejbName. The JNDI name is left as it was.
            ejbName = null;
        }
    }

    public void setBeanName(java.lang.String ejb_name){
        if((ejb_name != null) && (!ejb_name.equals(""))){
            ejbName = ejb_name;
        } else {
            ejbName = null;
        }
    }

    /**
     * Allows you to set bean's name directly.
     */
    public void setEjbName(String ejbName) {
        this.ejbName = ejbName;
    }

    /**
     * Returns the EJB name for the module.
     * @return java.lang.String - the EJB name.
     */
    public java.lang.String getEjbName(){
        return ejbName;
    }

    /**
     * Sets JNDI name for the module.
     * @param jndi_name JNDI name.
     */
    public void setJndiName(java.lang.String jndi_name){
        jndiName = jndi_name;
    }

    /**
     * Returns the JNDI name for the module.
     * @return java.lang.String - the JNDI name.
     */
    public java.lang.String getJndiName(){
        return jndiName;
    }

    /**
     * Sets the updated JNDI name for the module.
     * @param jndi_name updated JNDI name.
     */
    public void setJndiNameUpdated(java.lang.String jndi_name){
        jndiNameUpdated = jndi_name;
    }

    /**
     * Returns the updated JNDI name for the module.
     * @return java.lang.String - the updated JNDI name.
     */
    public java.lang.String getJndiNameUpdated(){
        return jndiNameUpdated;
    }

    /**
     * Returns the beans class name.
     * @return String - This bean's class name.
     */
    public java.lang.String getClassName() {
        return beanClassName;
    }

    /**
     * Sets bean's class name.
     * @param bClassName bean's class name.
     */
    public void setClassName(java.lang.String bClassName) {
        // The runtime class name starts out equal to the bean class name. Subclasses can change it
        // later through the protected field.
        beanClassName = bClassName;
        runtimeClassName = bClassName;
    }

    /**
     * Sets bean's remote home interface.
     * @param remHomeInterfaceClassName bean's remote home interface.
     */
    public void setRemoteHomeInterface(java.lang.String remHomeInterfaceClassName){
        remoteHomeInterface = remHomeInterfaceClassName;
    }

    /**
     * Returns the beans remote home interface.
     * @return String - This bean's remote home interface.
     */
    public java.lang.String getRemoteHomeInterface() {
        return remoteHomeInterface;
    }

    /**
     * Sets bean's remote interface.
     * @param remIntf bean's remote interface.
     */
    public void setRemoteInterface(java.lang.String remIntf){
        remoteInterface = remIntf;
    }

    /**
     * Returns the beans remote interface.
     * @return String - This bean's remote interface.
     */
    public java.lang.String getRemoteInterface() {
        return remoteInterface;
    }

    /**
     * Sets bean's local home interface.
     * @param locHomeIntf bean's local home interface.
     */
    public void setLocalHomeInterface(java.lang.String locHomeIntf){
        localHomeInterface = locHomeIntf;
    }

    /**
     * Returns the beans local home interface.
     * @return String - This bean's local home interface.
     */
    public java.lang.String getLocalHomeInterface() {
        return localHomeInterface;
    }

    /**
     * Sets bean's local interface.
     * @param locIntf bean's local interface.
     */
    public void setLocalInterface(java.lang.String locIntf){
        localInterface = locIntf;
    }

    /**
     * Returns the beans local interface.
     * @return String - This bean's local interface.
     */
    public java.lang.String getLocalInterface() {
        return localInterface;
    }

    /**
     * Returns - whether the EJB module has remote interfaces or not.
     * @return true - if an EJB module has remote interfaces; false - otherwise.
     */
    public boolean hasRemoteInterfaces() {
        // Both the interface and its home must be set. A bean with only one of the two counts as
        // having no remote view.
        if ((remoteInterface != null) && (remoteHomeInterface != null)) {
            return true;
        }
        return false;
    }

    /**
     * Returns - whether the EJB module has local interfaces or not.
     * @return true - if an EJB module has local interfaces; false - otherwise.
     */
    public boolean hasLocalInterfaces() {
        // As with the remote view, both the local interface and the local home must be non-null.
        if ((localInterface != null) && (localHomeInterface != null)) {
            return true;
        }

        return false;
    }

    /**
     * Sets bean's home interface implementation.
     * @param ejbHome_impl bean's home interface implementation.
     */

    public void setEjbHomeImpl(java.lang.String ejbHome_impl){
        ejbHomeImpl = ejbHome_impl;
    }

    /**
     * Returns the beans home interface implementation class name.
     * @return String - This bean's home interface implementation.
     */
    public java.lang.String getEjbHomeImpl() {
        return ejbHomeImpl;
    }

    /**
     * Sets bean's EJBObject implementation.
     * @param ejbObject_impl bean's EJBObject implementation.
     */
    public void setEjbObjectImpl(java.lang.String ejbObject_impl){
        ejbObjectImpl = ejbObject_impl;
    }

    /**
     * Returns the beans EJBObject implementation class name.
     * @return String - This bean's EJBObject implementation.
     */
    public java.lang.String getEjbObjectImpl() {
        return ejbObjectImpl;
    }

    /**
     * Sets bean's local home interface implementation.
     * @param ejbLocalHome_impl bean's local home interface implementation.
     */

    public void setEjbLocalHomeImpl(java.lang.String ejbLocalHome_impl){
        ejbLocalHomeImpl = ejbLocalHome_impl;
    }

    /**
     * Returns the beans local home interface implementation class name.
     * @return String - This local bean's home interface implementation.
     */
    public java.lang.String getEjbLocalHomeImpl() {
        return ejbLocalHomeImpl;
    }

    /**
     * Sets bean's EJBLocalObject implementation.
     * @param ejbLocalObject_impl bean's EJBLocalObject implementation.
     */
    public void setEjbLocalObjectImpl(java.lang.String ejbLocalObject_impl){
        ejbLocalObjectImpl = ejbLocalObject_impl;
    }

    /**
     * Returns the beans EJBLocalObject implementation class name.
     * @return String - This bean's EJBLocalObject implementation.
     */
    public java.lang.String getEjbLocalObjectImpl() {
        return ejbLocalObjectImpl;
    }

    /**
     * Gets EJB-Module descriptor for this EJB component.
     * @return EJBJarDescriptor - EJB-Module descriptor for this EJB component.
     */
    public EJBJarDescriptor getEJBJarDescriptor() {
        return jarDescriptor;
    }

    /**
     * Sets EJB-Module descriptor for this EJB component.
     * @param descr EJB-Module descriptor for this EJB component.
     */
    public void setEJBJarDescriptor(EJBJarDescriptor descr) {
        jarDescriptor = descr;
    }

    /**
     * Returns the transaction descriptors of the module.
     * @return ControlDescriptor[] - the transaction descriptors of the deployed beans.
     */
    public ControlDescriptor[] getTransactionDescriptors() {
        return transactionDescriptors;
    }

    /**
     * Sets the transaction descriptors of the module. Used when a new DDis created and saved to file.
     * @param transactionDescriptors - the transaction descriptors of the deployed beans
     */
    public void setTransactionDescriptors(ControlDescriptor[] transactionDescriptors) {
        this.transactionDescriptors = transactionDescriptors;
    }

    /**
     * Returns the access control descriptors of the module.
     * @return AccessControls[] - the access control descriptors of the deployed beans.
     */
    public AccessControls[] getAccessControlEntries() {
        return accessControlEntries;
    }

    /**
     * Sets the access control descriptors of the module. Used when a new descriptor
     * is created and saved to file.
     * @param accessControlEntries - the access control descriptors of the deployed beans.
     */
    public void setAccessControlEntries(AccessControls[] accessControlEntries) {
        this.accessControlEntries = accessControlEntries;
    }

    /**
     * Gets bean's properties, or an empty set if none are set.
     * @return bean's properties
     */
    public Properties getBeanProperties() {
        // When no properties are set, a fresh empty Properties object is returned each time, so
        // changes made to it are not kept.
        if (beanProperties != null) return beanProperties; else return new Properties();
    }

    /**
     * Sets bean's properties.
     * @param bean_props bean's properties
     */
    public void setBeanProperties(Properties bean_props) {
        beanProperties = bean_props;
    }

    /**
     * Returns the environment entries of the module.
     * @return EnvironmentEntry[] - the environment entries of the deployed beans.
     */
    public EnvironmentEntry[] getEnvironmentEntries() {
        return environment;
    }

    /**
     * Sets the environment entries of the module. Used when a new descriptor is created and saved to file.
     * @param environment - the environment entries for the deployed beans .
     */
    public void setEnvironmentEntries(EnvironmentEntry[] environment) {
        this.environment = environment;
    }

    /**
     * Returns the resource references of the module.
     * @return ResourceReference[] - the resource references of the deployed beans.
     */
    public ResourceReference[] getResourceReferences() {
        return resourceReferences;
    }

    /**
     * Sets the deploy time descriptor resource references of the module. Used when a new
     * descriptor is created and saved to file.
     * @param resourceReferences - the resource references.
     */
    public void setResourceReferences(ResourceReference[] resourceReferences) {
        this.resourceReferences = resourceReferences;
    }

    /**
     * Returns the EJB-references of the module.
     * @return EJBeanReference[] - the EJB-references of the deployed beans or null.
     */
    public EJBeanReference[] getEJBeanReferences() {
        return ejbeanReferences;
    }

    /**
     * Sets the deploy-time descriptor EJB-references of the module.
     * Used when a new descriptor is created and saved to file.
     * @param ejbeanRfs - the EJB-references.
     */
    public void setEJBeanReferences(EJBeanReference[] ejbeanRfs) {
        ejbeanReferences = ejbeanRfs;
    }

    /**
     * Returns the Local EJB-references of the module.
     * @return EJBeanLocalReference[] - the local EJB-references of the deployed beans or null.
     */
    public EJBeanLocalReference[] getEJBeanLocalReferences() {
        return ejbeanLocalReferences;
    }

    /**
     * Sets the deploy-time descriptor local EJB-references of the module.
     * Used when a new descriptor is created and saved to file.
     * @param ejbeanLocRfs - the local EJB-references.
     */
    public void setEJBeanLocalReferences(EJBeanLocalReference[] ejbeanLocRfs) {
        ejbeanLocalReferences = ejbeanLocRfs;
    }

    /**
     * Returns the server component references of the module.
     * @return ComponentReference[] - the server component references of the deployed beans.
     */
    public ComponentReference[] getServerComponentReferences() {
        return compRefs;
    }

    /**
     * Sets the server component references of the module.
     * Used when a new descriptor is created and saved to file.
     * @param compReferences - the server component references.
     */
    public void setServerComponentReferences(ComponentReference[] compReferences) {
        compRefs = compReferences;
    }

    /**
     * Returns the methods that are not callable for the EJB module.
     * @return MethodEntry[] - the methods uncallable methods for the deployed beans.
     */
    public MethodEntry[] getUncalableMethods() {
        return uncallableMethods;
    }

    /**
     * Sets the methods that are not callable for the EJB module.
     * Used when a new descriptor is created and saved to file.
     * @param uncallMeth - the methods uncallable methods for the deployed beans.
     */
    public void setUncalableMethods(MethodEntry[] uncallMeth) {
        uncallableMethods = uncallMeth;
    }

    /**
     * Returns the Logical roles.
     * @return java.util.Hashtable - the logical roles for the deployed beans.
     */
    public java.util.Hashtable getRoleReferences() {
        return roleReferences;
    }

    /**
     * Sets the Logical roles.
     * Used when a new descriptor is created and saved to file.
     * @param roleReferences - the logical roles for the deployed beans.
     */
    public void setRoleReferences(java.util.Hashtable roleReferences) {
        this.roleReferences = roleReferences;
    }


    /**
     * Returns the Resource env references.
     * @return ResourceEnvReference[] - the Resource env references for the deployed beans.
     */
    public ResourceEnvReference[] getResourceEnvReferences() {
        return resourceEnvReferences;
    }

    /**
     * Sets the deploy-time descriptor resource environment references of the module.
     * Used when a new descriptor is created and saved to file.
     * @param resourceEnvReferences - the resource environment references.
     */
    public void setResourceEnvReferences(ResourceEnvReference[] resourceEnvReferences) {
        this.resourceEnvReferences = resourceEnvReferences;
    }

    /**
     * Returns the Security identity.
     * @return SecurityIdentity - security identity for the deployed beans.
     */
    public SecurityIdentity getSecurityIdentity() {
        return securityIdentity;
    }

     /**
     * Sets the Security identity.
     * Used when a new descriptor is created and saved to file.
     * @param security_identity - the security identity for the deployed beans.
     */
    public void setSecurityIdentity(SecurityIdentity security_identity) {
        securityIdentity = security_identity;
    }

    /**
     * Returns the module's display name.
     * @return java.lang.String - This bean's display name.
     */
    public java.lang.String getDisplayName(){
        return displayName;
    }

    /**
     * Sets the display name of the module.
     * Used when a new descriptor is created and saved to file.
     * @param displayName -  - the display name of the module
     */
    public void setDisplayName(java.lang.String displayName){
        this.displayName = displayName;
    }

    /**
     * Returns the module's description.
     * @return java.lang.String - This bean's description.
     */
    public java.lang.String getDescription(){
        return description;
    }

    /**
     * Sets the description of the module.
     * Used when a new descriptor is created and saved to file.
     * @param description - the description of the module
     */
    public void setDescription(java.lang.String description){
        this.description = description;
    }

    /**
     * Returns the container size
     * @return int - size of container pool of bean's instances
     */
    public int getContainerSize(){
        return containerSize;
    }

    public void setContainerSize(int contSize) {
        containerSize = contSize;
    }

    public void setContainerBoot(ContainerBoot contBoot){
        containerBoot = contBoot;
    }

    public ContainerBoot getContainerBoot(){
        return containerBoot;
    }

    /**
     * Returns the beans class name which is generated at runtime.
     * @return String - This bean's class name at runtime.
     */
    public java.lang.String getRuntimeClassName() {
        return runtimeClassName;
    }

    /**
     * Returns the bean's usage index array. For internal use.
     * @return int[] - bean's usage index array.
     */
    public int[] getUseIndex() {
        return useIndex;
    }

    /**
     * Sets the used array.
     * @param use_index - used array
     */
    public void setUseIndex(int[] use_index) {
        useIndex = use_index;
    }

    /**
     * Only the exact, case-sensitive strings "Committed", "Uncommitted", "Repeatable" and
     * "Serializable" are accepted. Each is mapped to the matching java.sql.Connection constant.
     */
    public void setIsolationLevel(String isoLevel) {
        if (isoLevel != null) {
            if (isoLevel.equals("Committed")) {
                isolationLevel = Connection.TRANSACTION_READ_COMMITTED;
            } else if (isoLevel.equals("Uncommitted")) {
                isolationLevel = Connection.TRANSACTION_READ_UNCOMMITTED;
            } else if (isoLevel.equals("Repeatable")) {
                isolationLevel = Connection.TRANSACTION_REPEATABLE_READ;
            } else if (isoLevel.equals("Serializable")) {
                isolationLevel = Connection.TRANSACTION_SERIALIZABLE;
            } else {
                // Any other string, and also null, makes the method throw with message key
                // ejb_2174. In that case the current level is left unchanged.
                throw new BaseIllegalArgumentException("ejb_2174", new Object[] {isoLevel});
            }
        } else {
            throw new BaseIllegalArgumentException("ejb_2174", new Object[] {isoLevel});
        }
    }

    /**
     * This is a shortcut for the read-uncommitted level and needs no string parsing.
     */
    public void setUncommittedIsolationLevel() {
        isolationLevel = Connection.TRANSACTION_READ_UNCOMMITTED;
    }

    /**
     * The int is stored as given, with no check against the Connection constants.
     */
    public void setIsolationLevel(int isolationLevel) {
        this.isolationLevel = isolationLevel;
    }

    public int getIsolationLevel() {
        return isolationLevel;
    }

    /**
     * Each concrete descriptor type supplies the name of its own boot class.
     */
    abstract public java.lang.String getBootClassName();

    public Object clone() {

        DeploymentDescriptor cloning = null;

        // The order of the instanceof checks matters: CMPEntityDescriptor is tested before
        // EntityDescriptor, so a CMP descriptor is cloned as its own type rather than as a plain
        // entity. Any descriptor that matches none of the three branches becomes a
        // SessionDescriptor.
        if (this instanceof CMPEntityDescriptor) {
            cloning = new CMPEntityDescriptor();
        } else if (this instanceof EntityDescriptor) {
            cloning = new EntityDescriptor();
        } else if (this instanceof MessageDrivenDescriptor) {
            cloning = new MessageDrivenDescriptor();
        } else {
            cloning = new SessionDescriptor();
        }

        // Each string is copied into a new String instance. A null field stays null in the clone
        // instead of throwing.
        cloning.beanClassName = beanClassName == null ? null : new String(beanClassName);
        cloning.runtimeClassName = runtimeClassName == null ? null : new String(runtimeClassName);
        cloning.remoteInterface = remoteInterface == null ? null : new String(remoteInterface);
        cloning.remoteHomeInterface = remoteHomeInterface == null ? null : new String(remoteHomeInterface);
        cloning.localInterface = localInterface == null ? null : new String(localInterface);
        cloning.localHomeInterface = localHomeInterface == null ? null : new String(localHomeInterface);

        cloning.ejbHomeImpl = ejbHomeImpl == null ? null : new String(ejbHomeImpl);
        cloning.ejbLocalHomeImpl = ejbLocalHomeImpl == null ? null : new String(ejbLocalHomeImpl);
        cloning.ejbObjectImpl = ejbObjectImpl == null ? null : new String(ejbObjectImpl);
        cloning.ejbLocalObjectImpl = ejbLocalObjectImpl == null ? null : new String(ejbLocalObjectImpl);

        cloning.jndiName = jndiName == null ? null : new String(jndiName);
        cloning.ejbName = ejbName == null ? null : new String(ejbName);
        cloning.displayName = displayName == null ? null : new String(displayName);
        cloning.description = description == null ? null : new String(description);
        // The clone does not copy jndiNameUpdated, isolationLevel, iorDescriptors, jarDescriptor,
        // containerBoot or interfacesMap. In the clone these keep whatever the subclass
        // constructor gives them.
        cloning.containerSize = containerSize;

        if (smallIcon!=null){
            cloning.smallIcon = (SerializableFile) smallIcon.clone();
        }
        else{
            cloning.smallIcon = null;
        }

        if (largeIcon!=null){
            cloning.largeIcon = (SerializableFile) largeIcon.clone();
        }
        else{
            cloning.largeIcon = null;
        }


        if (securityIdentity != null) {
            cloning.securityIdentity = (SecurityIdentity) securityIdentity.clone();
        } else {
            cloning.securityIdentity = null;
        }

        // The index array is copied element by element, so changes to the clone's array do not
        // show in this descriptor's array.
        if (useIndex != null) {
            cloning.useIndex = new int[useIndex.length];

            for (int i = 0; i < useIndex.length;i++) {
                cloning.useIndex[i] = useIndex[i];
            }
        } else {
            cloning.useIndex = null;
        }

        // Each array below is copied to a new array of the same length. Non-null elements are
        // cloned one by one, and null slots stay null in the copy.
        if (transactionDescriptors != null) {
            cloning.transactionDescriptors = new ControlDescriptor[transactionDescriptors.length];

            for (int i = 0;i < transactionDescriptors.length; i++) {
                cloning.transactionDescriptors[i] = transactionDescriptors[i] == null ? null : (ControlDescriptor) transactionDescriptors[i].clone();
            }
        } else {
            cloning.transactionDescriptors = null;
        }

        if (accessControlEntries  != null) {
            cloning.accessControlEntries = new AccessControls[accessControlEntries.length];

            for (int i = 0;i < accessControlEntries.length; i++) {
                cloning.accessControlEntries[i] = accessControlEntries[i] == null ? null : (AccessControls) accessControlEntries[i].clone();
            }
        } else {
            cloning.accessControlEntries = null;
        }

        if (environment != null) {
            cloning.environment = new EnvironmentEntry[environment.length];

            for (int i = 0;i < environment.length; i++) {
                cloning.environment[i] = environment[i] == null ? null : (EnvironmentEntry) environment[i].clone();
            }
        } else {
            cloning.environment = null;
        }

        if (resourceReferences != null) {
            cloning.resourceReferences = new ResourceReference[resourceReferences.length];

            for (int i = 0;i < resourceReferences.length; i++) {
                cloning.resourceReferences[i] = resourceReferences[i] == null ? null : (ResourceReference) resourceReferences[i].clone();
            }
        } else {
            cloning.resourceReferences = null;
        }

        if (ejbeanReferences != null) {
            cloning.ejbeanReferences = new EJBeanReference[ejbeanReferences.length];

            for (int i = 0;i < ejbeanReferences.length; i++) {
                cloning.ejbeanReferences[i] = ejbeanReferences[i] == null ? null : (EJBeanReference) ejbeanReferences[i].clone();
            }
        } else {
            cloning.ejbeanReferences = null;
        }

        if (ejbeanLocalReferences != null) {
            cloning.ejbeanLocalReferences = new EJBeanLocalReference[ejbeanLocalReferences.length];

            for (int i = 0;i < ejbeanLocalReferences.length; i++) {
                cloning.ejbeanLocalReferences[i] = ejbeanLocalReferences[i] == null ? null : (EJBeanLocalReference) ejbeanLocalReferences[i].clone();
            }
        } else {
            cloning.ejbeanLocalReferences = null;
        }

        if (uncallableMethods != null) {
            cloning.uncallableMethods = new MethodEntry[uncallableMethods.length];

            for (int i = 0;i < uncallableMethods.length; i++) {
                cloning.uncallableMethods[i] = uncallableMethods[i] == null ? null : (MethodEntry) uncallableMethods[i].clone();
            }
        } else {
            cloning.uncallableMethods = null;
        }

        if (roleReferences == null) {
            cloning.roleReferences = null;
        } else {
            // Hashtable.clone copies only the table. The keys and values are shared with this
            // descriptor, so a change to a shared value shows in both.
            cloning.roleReferences = (java.util.Hashtable) roleReferences.clone();
        }

        if (resourceEnvReferences != null) {
            cloning.resourceEnvReferences = new ResourceEnvReference[resourceEnvReferences.length];

            for (int i = 0;i < resourceEnvReferences.length; i++) {
                cloning.resourceEnvReferences[i] = resourceEnvReferences[i] == null ? null : (ResourceEnvReference) resourceEnvReferences[i].clone();
            }
        } else {
            cloning.resourceEnvReferences = null;
        }

        if (compRefs != null) {
            cloning.compRefs = new ComponentReference[compRefs.length];

            for (int i = 0;i < compRefs.length; i++) {
                cloning.compRefs[i] = compRefs[i] == null ? null : (ComponentReference) compRefs[i].clone();
            }
        } else {
            cloning.compRefs = null;
        }

        // Properties are copied name by name through propertyNames(), which also lists names found
        // only in the defaults. All of them end up as plain entries in the new Properties object.
        if (beanProperties != null) {
            cloning. beanProperties = new java.util.Properties();

            java.util.Enumeration enumeration = beanProperties.propertyNames();

            java.lang.String name = null;

            while (enumeration.hasMoreElements()) {
                name = (java.lang.String) enumeration.nextElement();

                cloning.beanProperties.setProperty(new java.lang.String(name),
                        new java.lang.String(beanProperties.getProperty(name)));
            }
        } else cloning.beanProperties = null;

        return cloning;
    }


    /**
     * This setter writes the display name, while getName prefers the EJB name.
     */
    public void setName(String name) {
        displayName = name;
    }

    /**
     * The EJB name takes priority over the display name. The result is null only when both are
     * null.
     */
    public String getName() {
      return ejbName != null ? ejbName : displayName;
    }

    /**
     * This method does nothing at this level. Descriptor content is not written to a file here.
     */
    public void saveToFile(String name) {
    }

    /**
     * No DOM form is built at this level, so callers get null.
     */
    public org.w3c.dom.Document getAsDocument() {
        return null;
    }

    public void loadFromDocument(org.w3c.dom.Document d, String s) {
    }

    public void loadFromFile(String s1, String s) {
    }

    /**
     * Returns the IOR descriptors of the module.
     * @return IORDescriptor[] - the IOR descriptors of the deployed beans.
     */
    public IORDescriptor[] getIORDescriptors() {
        return iorDescriptors;
    }

    /**
     * Sets the IOR descriptors of the module. Used when a new descriptor is created and saved to file.
     * @param iorDescriptors - the IOR descriptors
     */
    public void setIORDescriptors(IORDescriptor[] iorDescriptors) {
        this.iorDescriptors = iorDescriptors;
    }

     /**
     * Returns - whether the context class loader should be changed for a bean with local interfaces.
     * @return true - if the bean has local interfaces and the "do-not-change-class-loader" property is not set.
     */
    public boolean changeContextClassLoaderForLocalBeans() {
        if (!hasLocalInterfaces()) return false;
        return getBeanProperties().getProperty("do-not-change-class-loader", "false").equalsIgnoreCase("false");
    }

    /**
     * Updates the transaction descriptor with the same method entry, or appends the given one.
     */
    public void setTransactionDescriptor(ControlDescriptor descr) {
        // A null or empty array is replaced by a new one-element array holding descr. No
        // method-entry comparison is made in that case.
        if (transactionDescriptors == null || transactionDescriptors.length == 0) {
            transactionDescriptors = new ControlDescriptor[]{descr};
        } else {
            // From here on, descr and every existing slot must be non-null, because their method
            // entries are read without a null check.
            MethodEntry descrEntry = descr.getMethodEntry();
            for (int i = 0; i < transactionDescriptors.length; i++) {
                // A match is decided by MethodEntry.simpleEquals. On a match the existing
                // descriptor is updated in place with the isolation level, description and
                // transaction attribute of descr, and descr itself is not stored.
                if (descrEntry.simpleEquals(transactionDescriptors[i].getMethodEntry())) {
                    transactionDescriptors[i].setIsolationLevel(descr.getIsolationLevelString());
                    transactionDescriptors[i].setDescription(descr.getDescription());
                    transactionDescriptors[i].setTransactionAttribute(descr.getTransactionAttribute());
                    return;
                }
            }
            // When no entry matches, the array is grown by one and descr is appended at the end.
            // For example, three entries become four, with descr at index 3.
            ControlDescriptor[] result = new ControlDescriptor[transactionDescriptors.length + 1];
            System.arraycopy(transactionDescriptors, 0, result, 0, transactionDescriptors.length);
            result[transactionDescriptors.length] = descr;
            transactionDescriptors = result;
        }
    }
}
