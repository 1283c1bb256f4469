/*
 * Holds deployment data for an entity bean with container-managed persistence, on top of
 * EntityDescriptor. This data covers the CMP version, schema and table names, and primary-key,
 * persistent and relation fields. It also covers finders, abstract create methods and runtime
 * settings such as read-only, select-for-update, cache size and the unknown-key interval. An
 * instance is built from an existing EntityDescriptor, from an EJB 3 model bean, or empty and
 * filled by setters. Field arrays grow one element at a time, and the index that addCmrField
 * returns is the id that getRelationField later takes. clone deep-copies every array element by
 * element.
 */
package com.sap.engine.services.ejb.deploy.descriptors;

import com.sap.engine.services.deploy.ear.common.MethodEntry;
import com.sap.engine.services.ejb.deploy.DeployAdmin;
import com.sap.engine.services.ejb.exceptions.BaseRuntimeException;

/**
 *
 * Bean specific CMPBEAN descriptor, includes database mapping and other CMP-1/CMP-2 specific 
 * information
 */

public class CMPEntityDescriptor extends EntityDescriptor {

	static final long serialVersionUID = -988356161145385544L;
	
	/**
	 * getAbstractSchemaName compares cmpVersion against CMP_1_VERSION; a new descriptor starts at
	 * CMP_2_VERSION.
	 */
	public static final int CMP_2_VERSION = 2;
	public static final int CMP_1_VERSION = 1;
	
	/**
	 * Starting value of unknownPKInterval, which clone carries over to the copy.
	 */
	public static final int DEFAULT_UNKNOWN_PK_INTERVAL = 100;

	/**
	 * Stays -1 until setId assigns a container-specific id.
	 */
	private int id = -1;
	private boolean isReadOnly = false;
	private boolean selectForUpdate = false;
	private String jarIdentifier = null;
	private String abstractSchemaName; // default SCHEMA name is Bean name CMP-1
	private int cmpVersion = CMP_2_VERSION;
	//Primary key cmp-fields
	private transient PersistentField[] pkCmpFields = null;
	//Not primary key cmp-fields
	private transient PersistentField[] cmpFields = null;
	//CMR-Relationship fields
	private transient RelationField[] cmrFields = null;
	private String tableName = null;
	//EJBFIND SELECT statements
	private transient FinderDescriptor[] ejbFindSelectDescriptors = null;
	//Array of abstract methods
	private transient MethodEntry[] abstractCreateMethods = null;
	//for container managed beans with unknown primary key
	private transient int unknownPKInterval = DEFAULT_UNKNOWN_PK_INTERVAL;

	/**
	 * Starts at 0 and, like the other transient fields, is skipped by Java serialization.
	 */
	private transient int cacheSize = 0;
	private transient String primaryKeyFieldName = null;
	
	/**
	 * Copies properties from a clone of ed rather than from ed itself, so the references taken
	 * over are those the clone produced. The CMP-specific fields keep their defaults.
	 */
	public CMPEntityDescriptor(EntityDescriptor ed) {
		init((EntityDescriptor)ed.clone());
	}
	
	/**
	 * Leaves every field at its default so that setters can fill the descriptor.
	 */
	public CMPEntityDescriptor() {}

	/**
	 * The descriptor of a CMP entity bean of the EJB 3 container's model. The bean's isolation
	 * level maps to the int codes the container uses; default or unset keeps 4.
	 */
	public CMPEntityDescriptor(EJBJarDescriptor ejbJarDescriptor, com.sap.engine.services.ejb3.model.entity.CMPEntityBean bean) {
		super(ejbJarDescriptor, bean);
		setPersistenceType(CONTAINER_PERSISTENT);
		setPrimaryKeyClass(bean.getPrimKeyField().getJavaType());
		// The version stored here is 16 for a CMP 1.x bean and 32 for any other version.
		setCmpVersion(bean.getCMPVersion() == com.sap.engine.services.ejb3.model.entity.CMPVersion.CMP_1X ? 16 : 32);
		com.sap.engine.services.ejb3.model.entity.IsolationLevel ilevel = bean.getIsolationLevel();
		if (ilevel == null || ilevel.equals(com.sap.engine.services.ejb3.model.entity.IsolationLevel.Default)
				|| ilevel.equals(com.sap.engine.services.ejb3.model.entity.IsolationLevel.Uncommitted)) {
			setIsolationLevel(4);
		} else if (ilevel.equals(com.sap.engine.services.ejb3.model.entity.IsolationLevel.Committed)) {
			// Committed maps to 2 and Repeatable to 1.
			setIsolationLevel(2);
		} else if (ilevel.equals(com.sap.engine.services.ejb3.model.entity.IsolationLevel.Repeatable)) {
			setIsolationLevel(1);
		} else {
			// Any isolation level other than the ones handled above stops construction and names
			// the level in the message.
			throw new IllegalStateException("Isolation level is " + ilevel);
		}
	}
	
	//Get container specific ID 
    public int getId() {
		return id;
	}
	
	//Set container specific ID 
    public void setId(int id) {
		this.id = id;
	}
	
	public boolean isReadOnly() {
		return isReadOnly;
	}
	
	public void setReadOnly(boolean readOnly) {
		this.isReadOnly = readOnly;
	}
    
	public boolean useSelectForUpdate() {
		return selectForUpdate;
	}
	
	public void setSelectForUpdate(boolean useSelectForUpdate) {
		this.selectForUpdate = useSelectForUpdate;
	}

	
	public String getJarIdentifier() {
		return jarIdentifier;
	}
	
	public void setJarIdentifier(String jarIdentifier) {
		this.jarIdentifier = jarIdentifier;
	}
	
	//getAbstractSchemaName -> name of logoical table
	public String getAbstractSchemaName() {
		// With no name set, a version equal to CMP_1_VERSION falls back to the EJB name. Any other
		// version builds BaseRuntimeException ejb_2172 with the EJB name, logs it, then throws it.
		if (abstractSchemaName == null) {
			if (cmpVersion == CMP_1_VERSION) {
				return getEjbName();
			} else {
				BaseRuntimeException toThrow = new BaseRuntimeException("ejb_2172", new Object[] {getEjbName()}); // No I18N
			    toThrow.log();
			    throw toThrow;
			}
		} else{
			return abstractSchemaName;
		}
	}
	
	public void setAbstractSchemaName(String absName){
		abstractSchemaName = absName;
	}

	public int getCmpVersion() {
		return cmpVersion;
	}

	public void setCmpVersion(int cmpVersion) {
		this.cmpVersion = cmpVersion;
	}  


	public PersistentField[] getCmpFields() {
		return cmpFields;
	}
	
	public void setCmpFields(PersistentField[] cmpFields) {
		this.cmpFields = cmpFields;
	}
	
	/**
	 * The key counts as unknown only when the primary key class is exactly "java.lang.Object". A
	 * null primary key class makes this throw NullPointerException.
	 */
	public boolean isUnknownPK() {
		return (getPrimaryKeyClass().equals("java.lang.Object")); // No I18N
	}
	
	public String getRealPrimaryKeyClass() {
		// For an unknown key the real key type is java.lang.Long, whatever the declared class
		// says.
		if (isUnknownPK()) {
			return "java.lang.Long"; //No I18N
		} else {
			return getPrimaryKeyClass();
		}
	}
	
	/**
	 * Appends by copying into an array one element longer, which keeps insertion order; n
	 * additions cost n array copies. A null argument is stored as it is.
	 */
	public void addCmpField(PersistentField cmpField) {
		PersistentField[] newFields = null;
		
		if (cmpFields == null) {
			cmpFields = new PersistentField[1];
		    cmpFields[0] = cmpField;
		} else {
			newFields = new PersistentField[cmpFields.length+1];	
			System.arraycopy(cmpFields,0,newFields,0,cmpFields.length);
			newFields[cmpFields.length] = cmpField;
			cmpFields = newFields;
		}
	}
	
	public RelationField[] getCmrFields() {
		return cmrFields;
	}
	
	public void setCmrFields(RelationField[] cmrFields) {
		this.cmrFields = cmrFields;
	}
	
	/**
	 * Returns the new field's index, the value getRelationField accepts. The first add returns 0,
	 * and with two fields already present the next add returns 2.
	 */
	public int addCmrField(RelationField cmrField) {
		if (cmrFields == null) {
			cmrFields = new RelationField[1];
			cmrFields[0] = cmrField;
		    return 0;
		} else {
			RelationField[] newFields = new RelationField[cmrFields.length+1];	
			System.arraycopy(cmrFields,0,newFields,0,cmrFields.length);
			newFields[cmrFields.length] = cmrField;
			cmrFields = newFields;
		}
			
		return (cmrFields.length -1);
	}
	
	public FinderDescriptor[] getFinderDescriptors() {
		return ejbFindSelectDescriptors;
	}
	
	public void setFinderDescriptors(FinderDescriptor[] finderDescriptors) {
		this.ejbFindSelectDescriptors = finderDescriptors;
	}
		
	public PersistentField[] getPKCmpFields() {
		return pkCmpFields;
	}
	
	public void setPKCmpFields(PersistentField[] pkField) {
		pkCmpFields = pkField;
	}	
	
	
	public void setPKFieldName (String pkField) {
		primaryKeyFieldName = pkField;
	}

	public String getPKFieldName() {
		return primaryKeyFieldName;
	}


	public String toString() {
		return "CMPEntityDescriptor " + getEjbName();
	}
	
	public MethodEntry[] getAbstractCreateMethods() {
		return abstractCreateMethods;
	}
	
	public void setAbstractCreateMethods(MethodEntry[] crMethods) {
		abstractCreateMethods = crMethods;
	}	
	
	public String getRuntimeClassName() {
		String fp = getFP();
		
		// For an "SP18" feature level the suffix comes from DeployAdmin.getUseIndex with the jar
		// index and useIndex[4]. Otherwise useIndex[4] is appended directly; for example
		// runtimeClassName "Foo" and useIndex[4] 7 give "Foo7PM".
		if (fp!=null && fp.equals("SP18")) {
			int jarIndex = getEJBJarDescriptor().getJarIndex();
			
			return runtimeClassName+DeployAdmin.getUseIndex(jarIndex, useIndex[4])+"PM";
		} else {
			return runtimeClassName+useIndex[4]+"PM";
		}
	}
	
	public String getPersistentClassName() {

		String fp = getFP();
		
		// Uses the same suffix rule as getRuntimeClassName but ends with "Persistent", so the two
		// names stay paired for one bean.
		if (fp!=null && fp.equals("SP18")) {
			int jarIndex = getEJBJarDescriptor().getJarIndex();
			
			return runtimeClassName+DeployAdmin.getUseIndex(jarIndex, useIndex[4])+"Persistent";
		} else {
			return runtimeClassName+useIndex[4]+"Persistent";
		}
	}

	public RelationField getRelationField(int cmrId) {
		// A missing array or an id outside 0 to length-1, such as -1 or the length, returns null
		// instead of throwing.
		if ((cmrFields != null) && (cmrId >= 0 ) && (cmrId < cmrFields.length)) {
			return cmrFields[cmrId];
		}
		return null;
	}
	
	public int getCacheSize() {
		return cacheSize;
	}
	
	public void setCacheSize(int cacheSize) {
		this.cacheSize = cacheSize;
	}
	
	
	/**
	 * Copies the inherited properties one by one. Icons are passed as absolute file paths, so
	 * getSmallIcon and getLargeIcon must be non-null or this throws NullPointerException.
	 */
	private void init(EntityDescriptor ed) {
		setClassName(ed.getClassName());
		setRemoteInterface(ed.getRemoteInterface());
		setRemoteHomeInterface(ed.getRemoteHomeInterface());
		setLocalHomeInterface(ed.getLocalHomeInterface());
		setLocalInterface(ed.getLocalInterface());
		setEjbHomeImpl(ed.getEjbHomeImpl());
		setEjbLocalHomeImpl(ed.getEjbLocalHomeImpl());
		setEjbObjectImpl(ed.getEjbObjectImpl());
		setEjbLocalObjectImpl(ed.getEjbLocalObjectImpl());
		setUseIndex(ed.getUseIndex());
		setTransactionDescriptors(ed.getTransactionDescriptors());
		setAccessControlEntries(ed.getAccessControlEntries());
		setBeanProperties(ed.getBeanProperties());
		setEnvironmentEntries(ed.getEnvironmentEntries());
		setResourceReferences(ed.getResourceReferences());
		setResourceEnvReferences(ed.getResourceEnvReferences());
		setEJBeanReferences(ed.getEJBeanReferences());
		setEJBeanLocalReferences(ed.getEJBeanLocalReferences());
		setUncalableMethods(ed.getUncalableMethods());
		setSecurityIdentity(ed.getSecurityIdentity());
		setRoleReferences(ed.getRoleReferences());
		setJndiName(ed.getJndiName());
		setDisplayName(ed.getDisplayName());
		setEjbName(ed.getEjbName());
		setDescription(ed.getDescription());
		setContainerSize(ed.getContainerSize());
		setContainerBoot(ed.getContainerBoot());
		setSmallIcon(ed.getSmallIcon().getAbsoluteFilePath());
		setLargeIcon(ed.getLargeIcon().getAbsoluteFilePath());
		setPersistenceType(ed.getPersistenceType());
		setReentrant(ed.isReentrant());
		setPrimaryKeyClass(ed.getPrimaryKeyClass());
	}

	public Object clone() {
		// The cast requires the superclass clone to produce a CMPEntityDescriptor, else
		// ClassCastException follows. The CMP-specific values are then copied over it.
		CMPEntityDescriptor clonned = (CMPEntityDescriptor)super.clone();
		clonned.setId(getId());
		clonned.setReadOnly(isReadOnly());
		clonned.setSelectForUpdate(useSelectForUpdate());
		clonned.setJarIdentifier(getJarIdentifier() == null ? null : new String(getJarIdentifier()));
		clonned.setAbstractSchemaName(abstractSchemaName == null ? null : new String(abstractSchemaName));
		clonned.setCmpVersion(getCmpVersion());
		clonned.setPKFieldName(primaryKeyFieldName);
		// Each array is rebuilt at the same length and each non-null element is cloned, while null
		// slots stay null. A null array stays null rather than becoming empty, and changes to the
		// copy's fields do not reach this descriptor.
		if (getPKCmpFields() != null) {
			PersistentField[] origPFTemp = getPKCmpFields();
			PersistentField[] pFTemp = new PersistentField[origPFTemp.length];
			for (int i =0; i<pFTemp.length; i++) {
				if(origPFTemp[i]!=null){
					pFTemp[i] = (PersistentField)origPFTemp[i].clone();
				} else {
					pFTemp[i]= null;
				}
			}
			clonned.setPKCmpFields(pFTemp);			
		} else {
			clonned.setPKCmpFields(null);
		}
		if (getCmpFields() != null) {
			PersistentField[] origPFTemp = getCmpFields();
			PersistentField[] pFTemp = new PersistentField[origPFTemp.length];
			for (int i =0; i<pFTemp.length; i++) {
				if(origPFTemp[i]!=null){
					pFTemp[i] = (PersistentField)origPFTemp[i].clone();
				} else {
					pFTemp[i]= null;
				}
			}
			clonned.setCmpFields(pFTemp);			
		} else {
			clonned.setCmpFields(null);
		}	
		if (getCmrFields() != null) {
			RelationField[] origRFTemp = getCmrFields();
			RelationField[] rFTemp = new RelationField[origRFTemp.length];
			for (int i =0; i<rFTemp.length; i++) {
				if(origRFTemp[i]!=null){
					rFTemp[i] = (RelationField)origRFTemp[i].clone();
				} else {
					rFTemp[i]= null;
				}
			}
			clonned.setCmrFields(rFTemp);			
		} else {
			clonned.setCmrFields(null);
		}
		clonned.setTableName(tableName == null ? null : new String(tableName));
		if (getFinderDescriptors() != null) {
			FinderDescriptor[] origFDTemp = getFinderDescriptors();
			FinderDescriptor[] fDTemp = new FinderDescriptor[origFDTemp.length];
			for (int i =0; i<fDTemp.length; i++) {
				if(origFDTemp[i]!=null){
					fDTemp[i] = (FinderDescriptor)origFDTemp[i].clone();
				} else {
					fDTemp[i]= null;
				}
			}
			clonned.setFinderDescriptors(fDTemp);			
		} else {
			clonned.setFinderDescriptors(null);
		}
		if (getAbstractCreateMethods() != null) {
			MethodEntry[] origMeTemp = getAbstractCreateMethods();
			MethodEntry[] meTemp = new MethodEntry[origMeTemp.length];
			for (int i =0; i<meTemp.length; i++) {
				if(origMeTemp[i]!=null){
					meTemp[i] = (MethodEntry)origMeTemp[i].clone();
				} else {
					meTemp[i]= null;
				}
			}
			clonned.setAbstractCreateMethods(meTemp);			
		} else {
			clonned.setAbstractCreateMethods(null);
		}
		// The transient settings are copied explicitly, so the copy keeps the current cache size
		// and interval rather than the defaults.
		clonned.setCacheSize(getCacheSize());
		clonned.setUnknownPKInterval(getUnknownPKInterval());
		return clonned;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
    		

	public int getUnknownPKInterval() {
		return unknownPKInterval;
	}
	
	public void setUnknownPKInterval(int unknownPKInterval) {
		this.unknownPKInterval = unknownPKInterval;
	}

}
