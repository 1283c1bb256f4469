package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.PersistenceType;
import com.sap.engine.services.ejb3.model.entity.CMPEntityBean;
import com.sap.engine.services.ejb3.model.entity.CMPField;
import com.sap.engine.services.ejb3.model.entity.CMPVersion;
import com.sap.engine.services.ejb3.model.entity.DependentValueField;
import com.sap.engine.services.ejb3.model.entity.FinderMethod;
import com.sap.engine.services.ejb3.model.entity.IsolationLevel;
import com.sap.engine.services.ejb3.model.entity.Primkey;
import com.sap.engine.services.ejb3.model.entity.PrimkeyType;
import com.sap.engine.services.ejb3.model.entity.Relation;
import com.sap.engine.services.ejb3.model.impl.entity.CMPFieldImpl;
import com.sap.engine.services.ejb3.model.impl.entity.SimplePrimkeyImpl;
import com.sap.tc.logging.LoggingUtilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/**
 * CMP entity bean model. cmpFields and cmpFieldsByName must stay in step, so CMP fields are added
 * and removed only through addCMPField and removeCMPField.
 */
public class CMPEntityBeanImpl extends EntityBeanImpl implements CMPEntityBean {

	private static final long serialVersionUID = -5593675556756309989L;
    private CMPVersion cmpVersion;
    private String abstractSchemaName;
    private Primkey primKeyField;
	private Collection<CMPField> cmpFields = new ArrayList<CMPField>(5);
	/**
	 * Name index over cmpFields. A second field with the same name replaces the first here, but
	 * both stay in cmpFields.
	 */
	private HashMap<String, CMPFieldImpl> cmpFieldsByName = new HashMap<String, CMPFieldImpl>(); 
	private Collection<DependentValueField> dependentValues = new ArrayList<DependentValueField>(5);
	private Collection<Relation> relations = new ArrayList<Relation>(5);
	private String tableName;
	private Boolean readOnly;
    private Boolean selectForUpdate;
    private IsolationLevel isolationLevel = IsolationLevel.Default;
    private Collection<FinderMethod> queries = new ArrayList<FinderMethod>(5);

    /**
     * CMPEntityBeanImpl constructor comment.
	 * @param _parent parent element
	 * @param beanName name of the bean 
	 * @param beanClass className of the bean
     */
    public CMPEntityBeanImpl(Module _parent, String beanName, String beanClass) {
    	super(_parent, beanName, beanClass);
    }


	/**
	 * Description: initialize inner cmp structures
	 */
	public void initDataStructures() {
		isolationLevel = IsolationLevel.Default;
		cmpFields = new ArrayList<CMPField>(5);
		cmpFieldsByName = new HashMap<String, CMPFieldImpl>(); 
		dependentValues = new ArrayList<DependentValueField>(5);
		relations = new ArrayList<Relation>(5);
		queries = new ArrayList<FinderMethod>(5);
	}

    /**
     * Description: returns CMP Persistence Type
     * @return CMP Persistence Type
     */
	public PersistenceType getPersistenceType() {
		return PersistenceType.cmp;
	}

	/**
	 * Description: returns CMP version
	 * @return cmp version
	 */
	public CMPVersion getCMPVersion() {
		return cmpVersion;
	}

	/**
	 * Description: set cmp version
	 * @param _cmpVersion cmp version
	 */
	public void setCMPVersion(CMPVersion _cmpVersion) {
		cmpVersion = _cmpVersion;
	}
	/**
	 * Description: method returns abstract schema name
	 * @return abstract schema name
	 */
	public String getAbstractSchemaName() {
		return abstractSchemaName;
	}

	/**
	 * Description: set abstract schema name
	 * @param _abstractSchemaName abstract schema name
	 */
	public void setAbstractSchemaName(String _abstractSchemaName) {
		abstractSchemaName = _abstractSchemaName;
	}

	/**
	 * Description:method  returns primary key field
	 * @return primary key field
	 */
	public Primkey getPrimKeyField() {
		return primKeyField;
	}

	/**
	 * Description: set primary key field
	 * @param _primKeyField primary key field
	 */
	public void setPrimKeyField(Primkey _primKeyField) {
		primKeyField = _primKeyField;
		
	}

	/**
	 * Description:method returns CMP fields
	 * @return collection of CMP fields
	 */
	public Collection<CMPField> getCMPFields() {
		// Read-only view over the live list: later additions show through, and changes through the
		// view throw UnsupportedOperationException.
		return Collections.unmodifiableCollection(cmpFields);
	}

	/**
	 * Description:method add CMP field
	 * @param cmpField CMP field to add
	 */
	public void addCMPField(CMPField cmpField) {
		// Only CMPFieldImpl instances are accepted; any other CMPField implementation throws
		// ClassCastException before either collection changes.
		this.cmpFields.add((CMPFieldImpl) cmpField);
		this.cmpFieldsByName.put(cmpField.getFieldName(), (CMPFieldImpl) cmpField);
	}

	/**
	 * Description: removes CMP field from the entity bean
	 * @param cmpField CMP field to remove
	 */
	public CMPFieldImpl removeCMPField(CMPFieldImpl cmpField) {
		// Null is accepted and returned as is, so removeCMPFieldByName with an unknown name
		// returns null without error.
		if (null!=cmpField) {
			this.cmpFields.remove(cmpField);
			this.cmpFieldsByName.remove(cmpField.getFieldName());
			removeChild(cmpField); 
		}
		
		return cmpField;
	}


	/**
	 * Description: removes CMP field by name
	 * @param cmpFieldName CMP field name
	 * @return removed CMP field with given name
	 */
	public CMPFieldImpl removeCMPFieldByName(String cmpFieldName) {
		CMPFieldImpl old = this.cmpFieldsByName.get(cmpFieldName); 
		return removeCMPField(old);
	}

	/**
	 * Description: returns CMP field by name
	 * @param cmpFieldName CMP field name
	 * @return CMP field with given name
	 */
	public CMPField getCMPFieldImplByName(String cmpFieldName) throws ModelException {
		CMPFieldImpl cmpField = this.cmpFieldsByName.get(cmpFieldName);
		if (cmpField == null) {
			if ((primKeyField.getKeyType() == PrimkeyType.simple)
					|| primKeyField.getKeyType() == PrimkeyType.unknown) {
				SimplePrimkeyImpl simplePrimkey = (SimplePrimkeyImpl)primKeyField; 
				CMPFieldImpl pkField = (CMPFieldImpl) simplePrimkey.getCMPField();
				if (pkField != null && cmpFieldName != null && cmpFieldName.equals(pkField.getFieldName())) {
					cmpField = pkField;
				}
			} 
			if (cmpField == null) {
				throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004081", "There is no CMP field {0} defined in module {1}.", new Object[]{ cmpFieldName, getModelElementIdentity() }));
			}

		} 
		return cmpField;
	}

	/**
	 * Description: returns relations of the bean
	 * @return collection of relations
	 */
	public Collection<Relation> getRelations() {
		return Collections.unmodifiableCollection(relations);
	}

	/**
	 * @return Returns the relations.
	 */
	public Collection<Relation> getRelationsImpl() {
		// Returns the live list, so changes made through it are also seen by getRelations.
		return relations;
	}

	/**
	 * @param relation The relation to add.
	 */
	public void addRelation(Relation relation) {
		this.relations.add(relation);
	}

	/**
	 * Description: returns dependent values of the bean
	 * @return collection of dependent values
	 */
	public Collection<DependentValueField> getDependentValues() {
		return Collections.unmodifiableCollection(dependentValues);
	}

	/**
	 * @return Returns the dependent fields.
	 */
	public Collection<DependentValueField> getDependentValuesImpl() {
		// Returns the live list, so changes made through it are also seen by getDependentValues.
		return dependentValues;
	}

	/**
	 * Description: returns table name
	 * @return table name
	 */
	public String getTableName() {
		return tableName;
	}

	/**
	 * Description: set table name
	 * @param _tableName table name
	 */
	public void setTableName(String _tableName) {
		tableName = _tableName;
	}


	/**
	 * Null means not set; truncateEntityModel resets it to null.
	 */
	public Boolean readOnly() {
		return readOnly;
	}


	/**
	 * @param readOnly The readOnly to set.
	 */
	public void setReadOnly(Boolean readOnly) {
		this.readOnly = readOnly;
	}


	public Boolean selectForUpdate() {
		return selectForUpdate;
	}


	/**
	 * @param selectForUpdate The selectForUpdate to set.
	 */
	public void setSelectForUpdate(Boolean selectForUpdate) {
		this.selectForUpdate = selectForUpdate;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.ejb3.model.entity.CMPEntityBean#getIsolationLevel()
	 */
	public IsolationLevel getIsolationLevel() {
		return isolationLevel;
	}


	/**
	 * @param isolationLevel The isolationLevel to set.
	 */
	public void setIsolationLevel(IsolationLevel isolationLevel) {
		this.isolationLevel = isolationLevel;
	}


	/**
	 * Description: returns queries of the bean
	 * @return collection of queries
	 */
	public Collection<FinderMethod> getQueries() {
		return Collections.unmodifiableCollection(queries);
	}


	/**
	 * @param query The query to add.
	 */
	public void addQuery(FinderMethod query) {
		this.queries.add(query);
	}

	/**
	 * Clears all CMP data. Children are detached from the tree while the old collections and key
	 * are still referenced, and only then are the references dropped.
	 */
	public void truncateEntityModel() {
		setCMPVersion(null);
		setAbstractSchemaName(null);
		setTableName(null);
		setReadOnly(null);
		setSelectForUpdate(null);
		setIsolationLevel(IsolationLevel.Default);
		
		removeChild((TreeNode) primKeyField);
		removeChildrenFromParent(dependentValues);
		removeChildrenFromParent(cmpFields);
		removeChildrenFromParent(relations);
		removeChildrenFromParent(queries);

		// Cleared only after removeChild above, which still needs the old key reference.
		setPrimKeyField(null);
		this.cmpFields = new ArrayList<CMPField>(5);
		this.cmpFieldsByName = new HashMap<String, CMPFieldImpl>(); 
		this.dependentValues = new ArrayList<DependentValueField>(5);
		this.relations = new ArrayList<Relation>(5);
		this.queries = new ArrayList<FinderMethod>(5);
	}
	
	/**
	 * Every element must be a TreeNode, or the cast throws ClassCastException.
	 */
	private void removeChildrenFromParent(Collection treeNodes) {
		for (Iterator iter = treeNodes.iterator(); iter.hasNext(); ) {
			TreeNode tn = (TreeNode) iter.next();
			removeChild(tn); 
		}
	}

}
