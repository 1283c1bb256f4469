/*
 * Builds the persistence-mapping view of one CMP entity bean from its model description. The
 * constructor stores the bean model, class loader, container identity and schema, then runs init.
 * init reads the table name and CMP version, splits the CMP fields into primary-key and non-key
 * single fields, wraps the dependent-value fields as multiple fields, and builds finder/query
 * descriptors suited to the version. Every converted field is also indexed by name for
 * getCMPField. Relationship sides are added later through processRelations or
 * addSideOfRelationship; arrays derived from them are cached on first use, so relations must be
 * processed before those getters run.
 */
package com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl;

import com.sap.engine.interfaces.ejb.orMapping.DisplayObject;
import com.sap.engine.interfaces.ejb.orMappingDescriptors.MultiplePersistentField;
import com.sap.engine.interfaces.ejb.orMappingDescriptors.PersistentField;
import com.sap.engine.interfaces.ejb.orMappingDescriptors.PersistentObject;
import com.sap.engine.interfaces.ejb.orMappingDescriptors.SideOfRelationship;
import com.sap.engine.interfaces.ejb.orMappingDescriptors.SinglePersistentField;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.base.ContainerIdentity;
import com.sap.engine.services.ejb.deploy.descriptors.M2MRelationDescriptor;
import com.sap.engine.services.ejb.deploy.xml.EJBJarParserConstants;
import com.sap.engine.services.ejb.util.ClassUtils;
import com.sap.engine.services.ejb3.model.entity.CMPEntityBean;
import com.sap.engine.services.ejb3.model.entity.CMPField;
import com.sap.engine.services.ejb3.model.entity.CMPVersion;
import com.sap.engine.services.ejb3.model.entity.DependentValueField;
import com.sap.engine.services.ejb3.model.entity.FinderMethod;
import com.sap.engine.services.ejb3.model.entity.PrimkeyType;
import com.sap.engine.services.ejb3.model.entity.Relation;
import com.sap.engine.services.ejb3.model.entity.RelationshipRole;
import com.sap.engine.services.ejb3.model.entity.RelationshipRoleMultiplicity;
import com.sap.engine.services.ejb3.model.impl.entity.CompoundPrimkeyImpl;
import com.sap.engine.services.ejb3.model.impl.entity.SimplePrimkeyImpl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

public class PersistentObjectImpl extends EJBJarParserConstants implements PersistentObject {
  
	/**
	 * Sides on the foreign-key side of relations that are not many-to-many; built lazily by
	 * initDependences together with deleteCMRFields.
	 */
	private SideOfRelationship[] insUpdCMRFields;
	/**
	 * The non-foreign-key sides of relations that are not many-to-many, filled in the same pass as
	 * insUpdCMRFields.
	 */
	private SideOfRelationship[] deleteCMRFields;
  	/**
  	 * Filled once by convertCMPFieldsToSinglePersistentFields; in the compound case holds every
  	 * field whose name matches a public field of the key class.
  	 */
  	private SinglePersistentField[] pkFields;
  	private SinglePersistentField[] nonPKFields;
	private MultiplePersistentField[] multipleFields;
    private SideOfRelationship[] sidesOfRelationships;
  
	/**
	 * Filled only for CMP 2.x beans, while findMethods11 is filled only for 1.x beans; the two are
	 * never both populated.
	 */
	private ArrayList<QueryMethodImpl> queryMethods;
	private ArrayList<FinderDescriptor11> findMethods11;
  
	private String tableName;
    private Class beanClass;
	/**
	 * useIndex is folded into the generated class names by setUseIndex.
	 */
	private int id, useIndex;
	private Vector vNonPKFields;
	/**
	 * Keyed by CMR field name, or by a virtual name for a role without a CMR field; a later side
	 * with the same key replaces the earlier one.
	 */
	private Hashtable hSidesOfRelationships;
	/**
	 * One name-keyed table over primary-key, non-key and dependent-value fields; on a name clash
	 * the field put last wins.
	 */
	private Hashtable hAllCMPFields;
	private CMPEntityBean obj;
	private ClassLoader loader;
    private ContainerIdentity cid;
    private String persistentClassName, pmClassName;
    private int unknownPKInterval;
    /**
     * Either 1 or 2, set by init from the model's CMP version.
     */
    private int cmpVersion;
    private SchemaModelImpl scheme;
    
	public PersistentObjectImpl(CMPEntityBean _obj, ClassLoader _loader, Vector _warning,
                                ContainerIdentity _cid, SchemaModelImpl _scheme) throws DeploymentException {
        // The fields must be assigned before init, because field conversion loads the bean class
        // through loader and reports failures using cid.
        obj = _obj;
		loader = _loader;
        cid = _cid;
        scheme = _scheme;
		
        // Created before init because initFindSelect1x and initFindSelect2x append to them.
        queryMethods = new ArrayList<QueryMethodImpl>();
        findMethods11 = new ArrayList<FinderDescriptor11>();
        
		init(_warning);
	}
  
	public String getPersistentObjectID() {
		// Falls back to the bean name when no abstract schema name is declared.
		return (obj.getAbstractSchemaName() == null) ? obj.getBeanName() : obj.getAbstractSchemaName();
	}
  
	public SinglePersistentField[] getSinglePKFields() {
		return pkFields;
	}

	public SinglePersistentField[] getSingleNonPKFields() {
		// Built once and cached; later calls return the same array.
		if (nonPKFields == null) {
			nonPKFields = (SinglePersistentField[]) vNonPKFields.toArray(new SinglePersistentField[vNonPKFields.size()]);
		}
    
		return nonPKFields;
	}

	public MultiplePersistentField[] getMultipleFields() {
		return multipleFields;
	}

	public SideOfRelationship[] getRelationships() {
		// Cached on first call, so sides added after this point are not reflected. The order
		// follows Hashtable iteration and is not the order of addition.
		if (sidesOfRelationships == null) {
			Collection values = hSidesOfRelationships.values();
			sidesOfRelationships = (SideOfRelationshipImpl[]) values.toArray(new SideOfRelationshipImpl[values.size()]);
		}
    
		return sidesOfRelationships;
	}
  
	public String getTableName() {
		return tableName;
	}

	public String getEjbName() {
		return obj.getBeanName();
	}

	public String getPrimKeyClass() {
		return obj.getPrimKeyField().getJavaType();
	}
    
    public String getRealPrimKeyClass() {
        String primKeyClass = obj.getPrimKeyField().getJavaType();
        
        // A declared key type of java.lang.Object is reported as java.lang.Long; any other value,
        // including null, is returned unchanged.
        if ((primKeyClass != null) && (primKeyClass.equals("java.lang.Object"))) {
            return "java.lang.Long";
        }
        
        return primKeyClass;
    }

	public boolean haveForUpdate() {
		// A null Boolean from the model counts as false; otherwise it is unboxed.
		if (obj.selectForUpdate() != null) {
			return obj.selectForUpdate();
		}
        
		return false;
	}

	public boolean haveReadOnly() {
		if (obj.readOnly() != null) {
			return obj.readOnly();
		}
    	
		return false;
	}

	public String display() {
		// The double cast through Object lets each field array be handed to DumpUtils as
		// DisplayObject[]. At runtime this succeeds only if the array's component type implements
		// DisplayObject.
		StringBuffer strBuff = new StringBuffer("PersistentObject");
		strBuff.append(DumpUtils.lSeparator);

		strBuff.append("    ejb name: ");
		strBuff.append(getEjbName());
		strBuff.append(DumpUtils.lSeparator);

		strBuff.append("    abstract bean name: ");
		strBuff.append(getPersistentObjectID());
		strBuff.append(DumpUtils.lSeparator);

		strBuff.append("    table name: ");
		strBuff.append(getTableName());
		strBuff.append(DumpUtils.lSeparator);

		strBuff.append("    **********PK FIELDS***********");
		strBuff.append(DumpUtils.lSeparator);
		SinglePersistentField[] pkCmpInfo = getSinglePKFields();
		strBuff.append(DumpUtils.arrayOfObjectsToString((DisplayObject[]) (Object) pkCmpInfo));
    
		strBuff.append("    **********NOT PK FIELDS***********");
		strBuff.append(DumpUtils.lSeparator);
		SinglePersistentField[] cmpInfo = getSingleNonPKFields();
		strBuff.append(DumpUtils.arrayOfObjectsToString((DisplayObject[]) (Object) cmpInfo));

		strBuff.append("    **********DV FIELDS***********");
		strBuff.append(DumpUtils.lSeparator);
		MultiplePersistentField[] dv = getMultipleFields();
		strBuff.append(DumpUtils.arrayOfObjectsToString((DisplayObject[]) (Object) dv));
    
		strBuff.append("    **********CMR FIELDS***********");
		strBuff.append(DumpUtils.lSeparator);
		SideOfRelationship[] cmr = getRelationships();
		strBuff.append(DumpUtils.arrayOfObjectsToString((DisplayObject[]) (Object) cmr));
    
		return strBuff.toString();
	}

    public ContainerIdentity getContainerIdentity() {
		return cid;
	}
  
	public CMPEntityBean getObjectDescr() {
		return obj;
	}

	public PersistentField getCMPField(String fieldName) {
		// Returns null for an unknown name; dependent-value fields are found here too, not only
		// single fields.
		return (PersistentField) hAllCMPFields.get(fieldName);
	}

	public SideOfRelationship getCMRField(String fieldName) {
		return (SideOfRelationshipImpl) hSidesOfRelationships.get(fieldName);
	}

	public QueryMethodImpl[] getQueryMethods() {
		// Each call returns a fresh array, so callers cannot change the internal list through it.
		return queryMethods.toArray(new QueryMethodImpl[0]);
	}

	public FinderDescriptor11[] getFindMethods11() {
		return findMethods11.toArray(new FinderDescriptor11[0]);
	}
  
	public int getUnknownPKInterval() {
		return unknownPKInterval;
	}
  
	public int getID() {
		return id;
	}
  
	public int getUseIndex() {
		return useIndex;
	}
  
	public String getPersistentClassName() {
		return persistentClassName;
	}
  
    public String getPMClassName() {
		return pmClassName;
	}

	public SideOfRelationship[] getInsUpdCMRFields() {
		// Both dependency arrays are built together on the first call to either getter, from
		// whatever relationships are registered at that moment.
		if (insUpdCMRFields == null) {
			initDependences();
		}
		return insUpdCMRFields;
	}

	public SideOfRelationship[] getDeleteCMRFields() {
		if (deleteCMRFields == null) {
			initDependences();
		}
		return deleteCMRFields;
	}

    public Class getBeanClass() throws DeploymentException {
		// Loaded once and cached. A missing class becomes a DeploymentException that carries the
		// bean, module and application names.
		if (beanClass == null) {
			String beanClassName = obj.getBeanClass();

			try {
				beanClass = loader.loadClass(beanClassName);
			} catch (ClassNotFoundException cnf) {
				throw new DeploymentException("ejb_7003", new String[] {cid.getBeanName(),
                                  cid.getModuleName(),
                                  cid.getAppName()},
                                  cnf);
			}
		}

		return beanClass;
	}

  	public void setUnknownPKInterval(int _pkInterval) {
  		unknownPKInterval = _pkInterval;
    }
  
	public void setID(int _id) {
		id = _id;
	}
  
	public void setUseIndex(int _useIndex) {
    	useIndex = _useIndex;
        
        // Example: bean class a.Foo with index 3 gives persistent class a.Foo3Persistent and PM
        // class a.Foo3PM.
        String beanClassName = obj.getBeanClass();
		persistentClassName = beanClassName + (useIndex) + "Persistent";
        pmClassName = beanClassName + (useIndex) + "PM";
	}

	private void initDependences() {
		Vector vInsUpdCmr = new Vector();
		Vector vDelCmr = new Vector();
		SideOfRelationship[] cmr = getRelationships();
    
		// Many-to-many sides go into neither array. Every other side goes into exactly one,
		// decided by whether it holds the foreign key.
		for (int i = 0; i < cmr.length; i++) {
			// multiplicity 4 is many-to-many
			if (cmr[i].getMultiplicity() != 4) {
				if (((SideOfRelationshipImpl) cmr[i]).isFKSide()) {
					vInsUpdCmr.add(cmr[i]);
				} else {
					vDelCmr.add(cmr[i]);
				}
			}
		}

		insUpdCMRFields = (SideOfRelationship[]) vInsUpdCmr.toArray(new SideOfRelationship[vInsUpdCmr.size()]);
		deleteCMRFields = (SideOfRelationship[]) vDelCmr.toArray(new SideOfRelationship[vDelCmr.size()]);
	}

	private void addNonPKField(PersistentField cmpField) {
		// Does not refresh the cached nonPKFields array, so fields added after
		// getSingleNonPKFields has run do not appear in it.
		vNonPKFields.add(cmpField);
		hAllCMPFields.put(cmpField.getFieldName(), cmpField);
	}

	public void addSideOfRelationship(SideOfRelationship sideOfRel) {
		// Does not refresh the cached sidesOfRelationships array.
		hSidesOfRelationships.put(sideOfRel.getFieldName(), sideOfRel);
	}
    
    public int getCmpVersion() {
        return cmpVersion;
    }
    
    public boolean hasCompoundPK() {
        return obj.getPrimKeyField() instanceof CompoundPrimkeyImpl;
    }
    
    public String getAbstractSchemaName() {
        return obj.getAbstractSchemaName();
    }
	
    private void init(Vector warnings) throws DeploymentException {
        hAllCMPFields = new Hashtable();
        // The name index must exist before the conversions below, since they write into it.
        tableName = obj.getTableName();
        
        // A missing CMP version counts as 2.x; only a non-null value other than CMP_2X yields
        // version 1.
        if (obj.getCMPVersion() != null && !obj.getCMPVersion().equals(CMPVersion.CMP_2X)) {
            cmpVersion = 1;
        } else {
            cmpVersion = 2;
        }
        
        // cmpVersion is set first because every field constructor receives it.
        convertCMPFieldsToSinglePersistentFields();

        multipleFields = convertDVFieldToMultiplePersistentField(obj.getDependentValues());
        // Starts empty here; sides are added only when processRelations runs later.
        hSidesOfRelationships = new Hashtable();
      
        if (cmpVersion == 2) {
            initFindSelect2x(warnings);
        } else {
            initFindSelect1x(warnings);
        }
    }
    
    
    /**
     * For each relation of this bean, builds a side object, links it to the opposite side when
     * that bean's side is already registered, and registers it by field name. A many-to-many pair
     * yields one descriptor, created by whichever bean is processed second. The pair's sides share
     * the id countOfM2M, which is then incremented locally. Example: starting at 5 with two such
     * completed pairs gives ids 5 and 6. The caller sees the count only through the size of the
     * returned collection.
     */
    protected Collection<M2MRelationDescriptor> processRelations(int countOfM2M) throws DeploymentException {
        Collection<Relation> relations = obj.getRelations();
        ArrayList<M2MRelationDescriptor> m2mRelations = new ArrayList<M2MRelationDescriptor>();

        for (Relation relation : relations) {
            int multiplicity = evaluateMultiplicity(relation.getMyRelationshipRole(), relation.getOtherRelationshipRole());
            SideOfRelationshipImpl sideOfRel;            

            if (multiplicity == 4) {
                sideOfRel = new SideOfM2MRelationshipImpl(relation.getMyRelationshipRole(), 
                                                          relation.getOtherRelationshipRole(),
                                                          multiplicity,
                                                          scheme);

                SideOfM2MRelationshipImpl otherSide = (SideOfM2MRelationshipImpl)setOtherSideIfProcessed(relation, sideOfRel);
                // A null result means the other bean has not registered its side yet; in that case
                // the later pass links back to this side.
                if (otherSide != null) {
                    ((SideOfM2MRelationshipImpl)sideOfRel).setRelationId(countOfM2M);
                    otherSide.setRelationId(countOfM2M++);
                    M2MRelationDescriptor m2mRel = new M2MRelationDescriptor((SideOfM2MRelationshipImpl)sideOfRel,
                                                                             otherSide);
                    m2mRelations.add(m2mRel);
                }
            } else {
                sideOfRel = new SideOfRelationshipImpl(relation.getMyRelationshipRole(), 
                                                       relation.getOtherRelationshipRole(),
                                                       multiplicity,
                                                       scheme);
            }

            setOtherSideIfProcessed(relation, sideOfRel);

            // Registration happens after linking, so a self-referencing relation cannot find its
            // own new side during the lookup.
            addSideOfRelationship(sideOfRel);
        }
        return m2mRelations;
    }
    
    private SideOfRelationshipImpl setOtherSideIfProcessed(Relation relation, SideOfRelationshipImpl sideOfRel) {
        // Looks up the opposite bean by its EJB name in the shared schema. Its side is registered
        // under the opposite role's CMR field name, or under a virtual name derived from this role
        // when the opposite role has no CMR field.
        PersistentObjectImpl otherSidePO = (PersistentObjectImpl)scheme.getPersistentObjectByEjbName(relation.getOtherRelationshipRole().getBeanName());
        String fieldName = null;
        
        if (relation.getOtherRelationshipRole().getCMRField() == null) {
            fieldName = SideOfRelationshipImpl.createVirtualFieldName(relation.getMyRelationshipRole());
        } else {
            fieldName = relation.getOtherRelationshipRole().getCMRField().getCMRFieldName();
        }

        SideOfRelationshipImpl otherSide = (SideOfRelationshipImpl)otherSidePO.getCMRField(fieldName);
        
        // Links both directions at once, so each side ends up pointing at the other.
        if (otherSide != null) {
            sideOfRel.setOtherSide(otherSide);    
            otherSide.setOtherSide(sideOfRel);
        }
        
        return otherSide;
    }
    
    // 1 = one-to-one, 2 = one-to-many, 3 = many-to-one, 4 = many-to-many
    private int evaluateMultiplicity(RelationshipRole myRole, RelationshipRole otherRole) {
        // Trace: One/Many gives 2, One/One gives 1, Many/One gives 3, Many/Many gives 4.
        RelationshipRoleMultiplicity multiplicity = myRole.getMultiplicity();
        RelationshipRoleMultiplicity refMultiplicity = otherRole.getMultiplicity();
        
        if (multiplicity.equals(RelationshipRoleMultiplicity.One)) {
            if (refMultiplicity.equals(RelationshipRoleMultiplicity.Many)) {
                return 2;
            }
             return 1;
        } else if (refMultiplicity.equals(RelationshipRoleMultiplicity.One)) {
            return 3;
        }
        return 4;
    }
    
    private void convertCMPFieldsToSinglePersistentFields() throws DeploymentException {
        Collection<CMPField> cmpFields = obj.getCMPFields();
        Collection<String> pkFieldNames = new ArrayList<String>();
        Collection<CMPField> cmpPKs = null;
        
        Collection<SinglePersistentFieldImpl> pkFieldsCollection = new ArrayList<SinglePersistentFieldImpl>();
        Collection<SinglePersistentFieldImpl> nonPKFieldsCollection = new ArrayList<SinglePersistentFieldImpl>();
        
        // For a compound key, the primary-key field names are the public fields of the loaded key
        // class. For a simple key, the key's single CMP field becomes the only primary-key entry.
        if (obj.getPrimKeyField().getKeyType().equals(PrimkeyType.compound)) {
            cmpPKs = ((CompoundPrimkeyImpl)obj.getPrimKeyField()).getFieldsMaps();

            Class pkClass = null;
            try {
                pkClass = ClassUtils.getClassFromName(loader, obj.getPrimKeyField().getJavaType());
            } catch (ClassNotFoundException e) {
                // The message uses the key's string representation, so the failing type name is
                // visible.
                throw new DeploymentException("PrimaryKey Class " + obj.getPrimKeyField().getStringRepresentation() + " cannot be loaded");
            }
            
            getFieldsInCollection(pkClass, pkFieldNames);
        } else {
            SinglePersistentFieldImpl singlePKField = new SinglePersistentFieldImpl(((SimplePrimkeyImpl)obj.getPrimKeyField()).getCMPField(), getBeanClass(), true, cmpVersion);
            pkFieldsCollection.add(singlePKField);
            hAllCMPFields.put(singlePKField.getFieldName(), singlePKField);
        }
        
        for (CMPField cmpField : cmpFields) {
            // Only the name decides the classification. A CMP field counts as part of the key only
            // if the key class exposes a public field of that name.
            if (pkFieldNames.contains(cmpField.getFieldName())) {
                SinglePersistentFieldImpl field = new SinglePersistentFieldImpl(cmpField, getBeanClass(), true, cmpVersion);
                pkFieldsCollection.add(field);
                field.setCompoundPK();
                hAllCMPFields.put(field.getFieldName(), field);
                continue;
            }
            SinglePersistentFieldImpl field = new SinglePersistentFieldImpl(cmpField, getBeanClass(), false, cmpVersion);
            nonPKFieldsCollection.add(field);
            hAllCMPFields.put(field.getFieldName(), field);
        }
        
        // The compound key's field map is classified by the same name test. A name present in both
        // collections is added to an array twice, while the name index keeps the later entry.
        if (cmpPKs != null) {
            for (CMPField cmpField : cmpPKs) {
                if (pkFieldNames.contains(cmpField.getFieldName())) {
                    SinglePersistentFieldImpl field = new SinglePersistentFieldImpl(cmpField, getBeanClass(), true, cmpVersion);
                    pkFieldsCollection.add(field);
                    field.setCompoundPK();
                    hAllCMPFields.put(field.getFieldName(), field);
                    continue;
                }
                SinglePersistentFieldImpl field = new SinglePersistentFieldImpl(cmpField, getBeanClass(), false, cmpVersion);
                nonPKFieldsCollection.add(field);
                hAllCMPFields.put(field.getFieldName(), field);
            }
        }
        
        pkFields = pkFieldsCollection.toArray(new SinglePersistentFieldImpl[pkFieldsCollection.size()]);
        nonPKFields = nonPKFieldsCollection.toArray(new SinglePersistentFieldImpl[nonPKFieldsCollection.size()]);
    }
    
    private void getFieldsInCollection(Class pkClass, Collection<String> pkFields) {
        // Class.getFields returns only public fields, inherited ones included, so non-public key
        // fields never count as key members.
        Field [] fields = pkClass.getFields();
        for (Field field : fields) {
            pkFields.add(field.getName());
        }
    }
    
    private CMPField getCMPFieldByName(String name, Collection<CMPField> fields) {
        // Linear scan by exact field name; returns null when nothing matches.
        for (CMPField field : fields) {
            if (field.getFieldName().equals(name)) {
                return field;
            }
        }
        return null;
    }

    private MultiplePersistentFieldImpl[] convertDVFieldToMultiplePersistentField(Collection<DependentValueField> dvFields) throws DeploymentException {
        // The array is sized to the collection and filled in iteration order. An empty collection
        // yields an empty array, not null.
        MultiplePersistentFieldImpl[] result = new MultiplePersistentFieldImpl[dvFields.size()];

        int i = 0;
        for (DependentValueField dvField : dvFields) {
            result[i] = new MultiplePersistentFieldImpl(dvField, getBeanClass(), cmpVersion);
            // A dependent-value field whose name matches a CMP field replaces it in the name
            // index.
            hAllCMPFields.put(result[i].getFieldName(), result[i]);
            i++;
        }
        
        return result;
    }
  
    private void initFindSelect1x(Vector warnings) throws DeploymentException {
        Collection<FinderMethod> finders = obj.getQueries();

        int i = 0;
        boolean hasFindByPK = false;
        // Each declared finder gets a 1.x descriptor. If none is recognised as findByPrimaryKey, a
        // default one built from this object is appended, so the list always ends up with one.
        for (FinderMethod finder : finders) {
            findMethods11.add(new FinderDescriptor11(finder, loader));
            if (QueryMethodImpl.isFindByPrimaryKey(finder, this)) {
                hasFindByPK = true;
            }
        }

        if (!hasFindByPK) {
            findMethods11.add(new FinderDescriptor11(this, loader));
        }
	}


    private void initFindSelect2x(Vector warnings) throws DeploymentException {
        Collection<FinderMethod> finders = obj.getQueries();

        int i = 0;
        boolean hasFindByPK = false;
        // Same rule as the 1.x path, using QueryMethodImpl. The key finder check runs on each
        // declared query, and the default is appended only when none matches.
        for (FinderMethod finder : finders) {
            queryMethods.add(new QueryMethodImpl(finder, this, loader));
            if (QueryMethodImpl.isFindByPrimaryKey(finder, this)) {
                hasFindByPK = true;
            }
        }
    
        if (!hasFindByPK) {
            queryMethods.add(new QueryMethodImpl(this, loader));
        }
    }
}
