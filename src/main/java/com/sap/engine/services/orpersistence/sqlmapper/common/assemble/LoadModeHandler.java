package com.sap.engine.services.orpersistence.sqlmapper.common.assemble;

import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.log.Trace;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.BeanObject;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.HelperTableFacade;
import com.sap.engine.services.orpersistence.sqlmapper.common.model.ORPersistenceModelMappingManager;
import com.sap.engine.services.orpersistence.sqlmapper.general.DevTrace;
import com.sap.engine.services.orpersistence.sqlmapper.generate.NoReasonableStatementException;
import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingException;
import com.sap.engine.services.orpersistence.sqlmapper.model.BeanDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation;
import com.sap.engine.services.orpersistence.sqlmapper.model.ColumnDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.DiscriminatorColumnDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.FieldDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.HelperTableDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.QualifiedName;
import com.sap.engine.services.orpersistence.sqlmapper.model.RelationFieldDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.SecondaryTableDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.TableAliasBuilder;
import com.sap.sql.tree.ComparisonOperator;
import com.sap.sql.tree.ComparisonPredicate;
import com.sap.sql.tree.InListPredicate;
import com.sap.sql.tree.Literal;
import com.sap.sql.tree.RowValue;
import com.sap.sql.tree.SearchCondition;
import com.sap.sql.tree.StringLiteral;
import com.sap.sql.tree.ValueExpression;
import com.sap.sql.tree.impl.AliasedColumnReference;
import com.sap.sql.tree.impl.AliasedTableReferenceImpl;
import com.sap.sql.tree.impl.InternalTreeBuilder;
import com.sap.sql.tree.impl.TableAlias;
import com.sap.sql.types.CommonTypes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.persistence.DiscriminatorType;

/**
 * Handler of select loading modes.
 * Provides some useful methods to be used by SQL tree node managers of loading related tasks.
 */
public class LoadModeHandler {
	
	/** Index of primary table in a list. */
	static final int PRIMARY_TABLE = 0;

	private static final Trace trace = PersistenceProviderImpl.createTrace(LoadModeHandler.class);
	private static final Logger log = PersistenceProviderImpl.createLog(LoadModeHandler.class);

	private static final String getBeanRepresentations = "getBeanRepresentations";
	private static final String clone = "clone";
	private static final String addSecondaryTables = "addSecondaryTables";
	private static final String downcast = "downcast";
	
	private static final String[] getBeanRepresentationsParms = { "beanType", "identifier",
																  "selectMode", "isPolymorph", "completeAttributes", "checkComparability", "expandTables" };
	private static final String[] cloneParms = { "source" };
	private static final String[] addSecondaryTablesParms = { "tableRefs", "tableMap", "tablePKs", "primaryTabRef",
															  "discrCond", "beanType", "beanDescr",
															  "selectMode", "expandTables" };
	private static final String[] downcastParms = { "rowVal" };
	
	private SQLTreeNodeManager treeNodeManager;
	
	private ORPersistenceModelMappingManager orMapping;
	private InternalTreeBuilder treebuilder;
	private TableAliasBuilder tableAliasFactory;

	
	/**
	 * Creates a handler based on given SQL tree node manager.
	 * 
	 * @param treeNodeManager Manager to be used
	 */
	LoadModeHandler(SQLTreeNodeManager treeNodeManager) {
		
		this.treeNodeManager = treeNodeManager;
		
		orMapping = this.treeNodeManager.getORMapping();
		treebuilder = this.treeNodeManager.getTreebuilder();
		
		tableAliasFactory = new CommonTableAliasBuilder(treebuilder);
	}
	
	
	/**
	 * Returns bean representation(s) for given bean type.
	 * String identifier is not given thus we have "empty" aliases for table(s).
	 * Select mode is primary key only.
	 * Only exact queries are considered.
	 * 
	 * @param beanType Bean type for which representation(s) are wanted
	 * @return All representations (cardinality equals that of concrete subclasses if any)
	 * @exception SQLMappingException An error has occured
	 */
	BeanRepresentation[] getBeanRepresentations(String beanType) throws SQLMappingException {
		
		// These overloads select mode 0 and a non-polymorphic query, check no comparability, and
		// do not expand tables.
		return getBeanRepresentations(beanType, (String) null, 0, false, false, false );
	}
	

	/**
	 * Returns bean representation(s) for given bean.
	 * String identifier is taken from given bean.
	 * Select mode is primary key only.
	 * Only exact queries are considered.
	 * 
	 * @param bean Bean for which representation(s) are wanted
	 * @return All representations (cardinality equals that of concrete subclasses if any)
	 * @exception SQLMappingException An error has occured
	 */
	BeanRepresentation[] getBeanRepresentations(BeanObject bean) throws SQLMappingException {
		
		return getBeanRepresentations(bean.getType(), bean.getIdentifier(), 0, false, false, false );
	}
	

	/**
	 * Returns bean representation(s) for given bean type.
	 * String identifier is given explicitly thus we have the real alias(es) for table(s).
	 * Select mode is primary key only.
	 * Only exact queries are considered.
	 * 
	 * @param beanType Bean type for which representation(s) are wanted
	 * @param identifier Bean's identifier
	 * @return All representations (cardinality equals that of concrete subclasses if any)
	 * @exception SQLMappingException An error has occured
	 */
	BeanRepresentation[] getBeanRepresentations(String beanType, String identifier) throws SQLMappingException {
		
		return getBeanRepresentations(beanType, identifier, 0, false, false, false );
	}
	

	/**
	 * Returns bean representation(s) for given bean type.
	 * String identifier is not given thus we have "empty" aliases for table(s).
	 * Select mode is explicitly given.
	 * Query may or may not be polymorph.
	 * 
	 * @param beanType Bean type for which representation(s) are wanted
	 * @param selectMode Select mode to be built in
	 * @param polymorphic True if polymorphic queries are to be used
	 * @return All representations (cardinality equals that of concrete subclasses if any)
	 * @exception SQLMappingException An error has occured
	 */
	BeanRepresentation[] getBeanRepresentations(
			String beanType, int selectMode, boolean polymorphic, boolean completeAttributes, boolean checkComparability ) throws SQLMappingException
	{
		return getBeanRepresentations(beanType, (String) null, selectMode, polymorphic, completeAttributes, checkComparability );
	}

	
	/**
	 * Expanding version for given bean type.
	 * @see #getBeanRepresentations(String, int, boolean, boolean, boolean)
	 */
	BeanRepresentation[] getBeanRepresentations(
		String beanType, int selectMode, boolean polymorphic, boolean completeAttributes, 
		boolean checkComparability, boolean expandTables) throws SQLMappingException
	{
		return getBeanRepresentations(
			beanType, (String) null, selectMode, polymorphic, completeAttributes, 
			checkComparability, expandTables);
	}
	

	/**
	 * Returns bean representation(s) for given bean.
	 * String identifier is taken by the given bean.
	 * Select mode is explicitly given.
	 * Query may or may not be polymorph.
	 * 
	 * @param bean Bean for which representation(s) are wanted
	 * @param selectMode Select mode to be built in
	 * @param polymorphic True if polymorphic queries are to be used
	 * @return All representations (cardinality equals that of concrete subclasses if any)
	 * @exception SQLMappingException An error has occured
	 */
	BeanRepresentation[] getBeanRepresentations(
			BeanObject bean, int selectMode, boolean polymorphic, boolean completeAttributes, boolean checkComparability ) throws SQLMappingException
	{
		return getBeanRepresentations(bean.getType(), bean.getIdentifier(), selectMode, polymorphic, completeAttributes, checkComparability );
	}
	

	/**
	 * Expanding version for target bean.
	 * @see #getBeanRepresentations(BeanObject, int, boolean, boolean, boolean)
	 */
	BeanRepresentation[] getBeanRepresentations(
		BeanObject bean, int selectMode, boolean polymorphic, boolean completeAttributes,
		boolean checkComparability, boolean expandTables) throws SQLMappingException
	{
		return getBeanRepresentations(
			bean.getType(), bean.getIdentifier(), selectMode, polymorphic, completeAttributes,
			checkComparability, expandTables);
	}
	

	/**
	 * Returns bean representation(s) for given bean type.
	 * String identifier is given explicitly thus we have the real alias(es) for table(s).
	 * Select mode is explicitly given.
	 * Query may or may not be polymorph.
	 * 
	 * @param beanType Bean type for which representation(s) are wanted
	 * @param identifier Bean's identifier
	 * @param selectMode Select mode to be built in
	 * @param polymorphic True if polymorphic queries are to be used
	 * @return All representations (cardinality equals that of concrete subclasses if any)
	 * @exception SQLMappingException An error has occured
	 */
	BeanRepresentation[] getBeanRepresentations(
			String beanType, String identifier, int selectMode, boolean polymorphic, boolean completeAttributes, boolean checkComparability ) throws SQLMappingException
	{
		// This overload never expands tables.
		return getBeanRepresentations(beanType, identifier, selectMode, polymorphic, completeAttributes, checkComparability, false);
	}

	/**
	 * Expanding version for target bean type.
	 * @see #getBeanRepresentations(String, String, int, boolean, boolean, boolean)
	 */
	BeanRepresentation[] getBeanRepresentations(
		String beanType, String identifier, int selectMode, boolean polymorphic, boolean completeAttributes,
		boolean checkComparability, boolean expandTables) throws SQLMappingException
	{
		if (trace.isPath()) {
			
			Object[] inputValues = { beanType,
					identifier, Integer.valueOf(selectMode), Boolean.valueOf(polymorphic), Boolean.valueOf(completeAttributes),
					Boolean.valueOf(checkComparability), Boolean.valueOf(expandTables) };
			DevTrace.entering(trace, getBeanRepresentations, getBeanRepresentationsParms, inputValues );
		}
		// A null identifier yields an alias built with null id and null alias name, which leaves
		// the tables unaliased. Otherwise the identifier is mapped to an alias through the tree
		// node manager.
		BeanRepresentation[] beanReps =
				getBeanRepresentations(beanType, treebuilder.createTableAlias(
						identifier == null ? null : treeNodeManager.mapIdentifierToAlias(identifier),
						identifier == null ? null : treeNodeManager.getAliasForIdentifier(identifier), true).build(),
						selectMode, polymorphic, completeAttributes, checkComparability, expandTables);
		DevTrace.exiting(trace, getBeanRepresentations, beanReps);
		return beanReps;
	}
	

	/**
	 * Returns bean representation(s) for given bean type.
	 * Table alias is given explicitly.
	 * Select mode is explicitly given.
	 * Query may or may not be polymorph.
	 * 
	 * @param beanType Bean type for which representation(s) are wanted
	 * @param identifier Table alias for the primary table
	 * @param selectMode Select mode to be built in
	 * @param polymorphic True if polymorphic queries are to be used
	 * @return All representations (cardinality equals that of concrete subclasses if any)
	 * @exception SQLMappingException An error has occured
	 */
	BeanRepresentation[] getBeanRepresentations(
			String beanType, TableAlias identifier, int selectMode, boolean polymorphic, boolean completeAttributes, boolean checkComparability, boolean expandTables) throws SQLMappingException
	{
		if (trace.isPath()) {
			
			Object[] inputValues = { beanType,
					identifier, Integer.valueOf(selectMode), Boolean.valueOf(polymorphic), Boolean.valueOf(completeAttributes),
					Boolean.valueOf(checkComparability), Boolean.valueOf(expandTables) };
			DevTrace.entering(trace, getBeanRepresentations, getBeanRepresentationsParms, inputValues );
		}

		BeanDescriptor[] beanDescr =
				orMapping.getBean(beanType, polymorphic, completeAttributes && selectMode != 0);

		// An unknown type is reported the same way whether the mapping returns null or an empty
		// array.
		if (beanDescr == null || beanDescr.length == 0) {
			
			DevTrace.exitingWithException(trace, getBeanRepresentations);
			throw new SQLMappingException(
					"Unknown bean type " + beanType + ".",
					"SQL mapper has encountered unknown bean type " + beanType + " while trying to manage inheritance."
							+ " This is most likely a programming error within the SQL mapper itself.",
					"CSM219");
		}
		// One representation is produced per returned descriptor, in the same order. Each one gets
		// its own fresh table list, map and primary key map, so the results share no mutable
		// structures.
		BeanRepresentation[] beanReps = new CommonBeanRepresentation[beanDescr.length];
		for (int i=0; i<beanDescr.length; i++) {
			
			List<AliasedTableReferenceImpl> tableRefs = new ArrayList<AliasedTableReferenceImpl>();
			HashMap<QualifiedName, Integer> tableMap = new HashMap<QualifiedName, Integer>();

			//--- add primary table ---
			
			AliasedTableReferenceImpl tabRef = treebuilder.createAliasedTableReference(
					beanDescr[i].getTable().getName()).setAlias( identifier ).setSchemaName(beanDescr[i].getTable().getQualifier() ).build();
			tableRefs.add(tabRef);
			// The primary table is always entry 0 of tableRefs, and tableMap records that fixed
			// index.
			tableMap.put(beanDescr[i].getTable(), Integer.valueOf(PRIMARY_TABLE));

			HashMap<AliasedTableReferenceImpl, List<ColumnDescriptor>> tablePKs = new HashMap<AliasedTableReferenceImpl, List<ColumnDescriptor>>();
			tablePKs.put(tabRef, beanDescr[i].getPKColumnList());

			//--- add search condition for discriminator column ---
			
			DiscriminatorColumnDescriptor discrCol = beanDescr[i].getDiscriminatorColumn();
			
			SearchCondition discrCond = null;
			if (discrCol != null) {
				
				String[] values = discrCol.getValues();
				if (values == null || values.length==0) {
					
					// With no discriminator value, only a polymorphic query returning exactly one
					// descriptor is rejected. In every other case the representation is built
					// without a discriminator condition, and the event is only logged.
					if (beanDescr.length == 1 && polymorphic) {
						
						DevTrace.exitingWithException(trace, getBeanRepresentations);
						throw new NoReasonableStatementException(
								"Query on abstract entity without concrete subclasses.",
								"SQL mapper has encountered a discriminator column without value for persistent class " + beanType
										+ " while trying to manage inheritance. This is supposed to be a programming error within the entity manager"
										+ " or a surprising aspect of the persistence model.",
								"CSM221");
					}
					
					log.debug(getBeanRepresentations, "Discriminator column without value encountered for persistent class " + beanType);
				}
				else {
					
					// A single discriminator value yields an equality predicate, while several
					// values yield an IN list. The literal is an integer only for integer
					// discriminators; every other type is emitted as a string literal.
					if (values.length == 1) {
						
						discrCond = treebuilder.createComparisonPredicate(treebuilder.createAliasedColumnReference(
								discrCol.getColumnName()).setTable(tabRef).build(), ComparisonOperator.EQUAL,
								(discrCol.getType() == DiscriminatorType.INTEGER) ?
										(Literal) treebuilder.createIntegerLiteral(values[0]).build() :
										(Literal) treebuilder.createStringLiteral(values[0]).build()).build();
					}
					else {
						
						ValueExpression[] valueList = new ValueExpression[values.length];
						
						for (int j=0; j<values.length; j++) {
						
							valueList[j] = (discrCol.getType() == DiscriminatorType.INTEGER) ?
									(Literal) treebuilder.createIntegerLiteral(values[j]).build() :
									(Literal) treebuilder.createStringLiteral(values[j]).build();
						}
						discrCond = treebuilder.createInListPredicate(
								treebuilder.createAliasedColumnReference(discrCol.getColumnName()).setTable(tabRef).build(),
								valueList).build();
					}
				}
			}
			
			//--- check for comparability of column types ---
			
			int actualSelectMode = selectMode;
			
			if (checkComparability) {
				
				// Comparability is checked from the widest mode downwards. Mode 2 drops to 1 if
				// any lazy column is not comparable. Then mode 1 or 2 drops to 0 if any eager
				// column is not comparable. So a single incomparable eager column forces
				// primary-key-only selection.
				if (actualSelectMode == 2) {
					
					List<ColumnDescriptor> lazyCols = beanDescr[i].getLazyColumnList();
					for (int j=0; j<lazyCols.size(); j++) {
						
						if (!isComparable(lazyCols.get(j))) {
							
							actualSelectMode = 1;
							
							if (log.isDebug()) {
								
								ColumnDescriptor colDescr = lazyCols.get(j);
								QualifiedName table = colDescr.getTable();
								log.debug(
										getBeanRepresentations, "Reducing select mode to lazy due to column " + colDescr.getColumnName() + " of table "
												+ ((table.getQualifier()!= null) ? (table.getQualifier()+ ".") : "")
												+ table.getName() + " (jdbc type " + colDescr.getJdbcType() + ").");
							}
						}
					}
				}
				// This test also sees a mode that was just reduced from 2 to 1, so the eager
				// columns are always checked after the lazy ones.
				if (actualSelectMode == 1
						|| actualSelectMode == 2) {
	
					List<ColumnDescriptor> eagerCols = beanDescr[i].getEagerColumnList();
					for (int j=0; j<eagerCols.size(); j++) {
						
						if (!isComparable(eagerCols.get(j))) {
							
							actualSelectMode = 0;
							
							if (log.isDebug()) {
								
								ColumnDescriptor colDescr = eagerCols.get(j);
								QualifiedName table = colDescr.getTable();
								log.debug(
										getBeanRepresentations, "Reducing select mode to primary key due to column " + colDescr.getColumnName() + " of table "
												+ ((table.getQualifier()!= null) ? (table.getQualifier()+ ".") : "")
												+ table.getName() + " (jdbc type " + colDescr.getJdbcType() + ").");
							}
						}
					}
				}
			}
			//--- add secondary tables ---
			
			beanReps[i] = addSecondaryTables(tableRefs, tableMap, tablePKs, tabRef, discrCond, beanType, beanDescr[i], actualSelectMode, expandTables);
		}
		DevTrace.exiting(trace, getBeanRepresentations, beanReps);
		return beanReps;
	}
	
	
	/**
	 * Stub to be used for dynamically created representations when subclasses are met.
	 * Cloned bean difers from its source by having new table aliases,
	 * its join condition binds the table aliases and all column refs of join condition are changed
	 * to "brand new" versions.
	 * 
	 * @param source Source for cloning
	 * @return Cloned and adapted bean
	 * @exception SQLMappingException An error has occured
	 */
	BeanRepresentation clone(BeanRepresentation source) throws SQLMappingException {
		
		if (trace.isPath()) {
			
			Object[] inputValues = { source };
			DevTrace.entering(trace, clone, cloneParms, inputValues );
		}
		//--- keep information in local vars ---
		
		AliasedTableReferenceImpl[] oldTabRefs = source.getTableReferences();
		Map<String, FieldDescriptor> fieldDescrs = source.getFieldDescriptors();
		SearchCondition oldDiscrCond = source.getDiscriminatorCondition();
		List<SearchCondition> oldJoinConds = source.getJoinConditions();
		
		//--- new structures ---
		
		List<AliasedTableReferenceImpl> newTabRefs = new ArrayList<AliasedTableReferenceImpl>(oldTabRefs.length);
		Map<QualifiedName, Integer> newTabMap = new HashMap<QualifiedName, Integer>(oldTabRefs.length);
		Map<AliasedTableReferenceImpl, List<ColumnDescriptor>> newTabPKs = new HashMap<AliasedTableReferenceImpl, List<ColumnDescriptor>>(oldTabRefs.length);
		Map<AliasedTableReferenceImpl, AliasedTableReferenceImpl> tabRefMap = new HashMap<AliasedTableReferenceImpl, AliasedTableReferenceImpl>(oldTabRefs.length);
		Map<AliasedTableReferenceImpl, List<SearchCondition>> newJoinCondMap = new HashMap<AliasedTableReferenceImpl, List<SearchCondition>>(oldTabRefs.length);

		//--- clone table references ---
		// Maps each old table reference to its newly aliased copy.
		
		for (int i=0; i<oldTabRefs.length; i++) {
			
			TableAlias oldAlias = oldTabRefs[i].getAlias();
			// The new alias keeps the old id and alias name but is created with the last flag
			// false, whereas primary and secondary aliases are created with true.
			TableAlias newAlias = treebuilder.createTableAlias(oldAlias.getId(), oldAlias.getAlias(), false).build();
			QualifiedName qualifiedName = new QualifiedName(oldTabRefs[i].getSchemaName(), oldTabRefs[i].getTableName());
			AliasedTableReferenceImpl newTabRef = treebuilder.createAliasedTableReference(
					qualifiedName.getName()).setAlias( newAlias ).setSchemaName(qualifiedName.getQualifier()).build();
			newTabRefs.add(newTabRef);
			// The clone keys tableMap by the name rebuilt from schema and table name, using the
			// same positional index as the old reference list. This relies on one reference per
			// qualified name.
			newTabMap.put(qualifiedName, Integer.valueOf(i));
			
			newTabPKs.put(newTabRef, source.getPKColumns(oldTabRefs[i]));

			tabRefMap.put(oldTabRefs[i], newTabRef);

			// Every new table reference starts with an empty join-condition list, so the lookup
			// further down never returns null for a mapped table.
			newJoinCondMap.put(newTabRef, new ArrayList<SearchCondition>());
		}
		
		//--- clone join conditions and discriminator condition ---
		
		ArrayList<SearchCondition> newJoinConds = (oldJoinConds == null) ? null : new ArrayList<SearchCondition>(oldJoinConds.size());
		SearchCondition newDiscrCond = null;
		
		if (oldJoinConds != null) {
			
			/*
			 * Assumption: Join conditions are contained in list as appended.
			 */
			for (int i=0; i<oldJoinConds.size(); i++) {
				
				SearchCondition newJoinCond;
				AliasedTableReferenceImpl tableReference;

				SearchCondition oldJoinCond = oldJoinConds.get(i);
				if (oldJoinCond instanceof InListPredicate) {
					
					InListPredicate inList = (InListPredicate) oldJoinCond;
					AliasedColumnReference colRef = downcast(inList.getValue());
					// Column references are re-bound through tabRefMap. A column whose table is
					// not among the source's references would map to null.
					AliasedTableReferenceImpl tabRef = tabRefMap.get(colRef.getTableReference());
					newJoinCond = treebuilder.createInListPredicate(
							treebuilder.createAliasedColumnReference(colRef.getColumnName()).setTable(tabRef).build(),
							inList.getValueList()).setNotIn(inList.isNotIn()).build();
					tableReference = tabRef;
				}
				else if (oldJoinCond instanceof ComparisonPredicate) {
					
					ComparisonPredicate comp = (ComparisonPredicate) oldJoinCond;
					AliasedColumnReference leftColRef = downcast(comp.getLeftOperand());
					AliasedTableReferenceImpl leftTabRef = tabRefMap.get(leftColRef.getTableReference());
					RowValue rightOperand = comp.getRightOperand();
					// A string literal on the right side is reused as it is. Any other right
					// operand must be a column reference, or downcast throws.
					if (rightOperand instanceof StringLiteral) {
					
						newJoinCond = treebuilder.createComparisonPredicate(treebuilder.createAliasedColumnReference(leftColRef.getColumnName()).setTable(leftTabRef).build(),
								comp.getComparisonOperator(), rightOperand).build();
					}
					else {

						AliasedColumnReference rightColRef = downcast(rightOperand);
						
						AliasedTableReferenceImpl rightTabRef = tabRefMap.get(rightColRef.getTableReference());
						newJoinCond = treebuilder.createComparisonPredicate(treebuilder.createAliasedColumnReference(leftColRef.getColumnName()).setTable(leftTabRef).build(),
								comp.getComparisonOperator(), treebuilder.createAliasedColumnReference(rightColRef.getColumnName()).setTable(rightTabRef).build()).build();
					}
					// A comparison predicate is filed under the table of its left operand. Join
					// conditions built by addSecondaryTables have the secondary table on the left.
					tableReference = leftTabRef;
				}
				else {
					
					DevTrace.exitingWithException(trace, clone);
					throw new SQLMappingException(
							"Unbeknownst join condition encountered.",
							"While cloning a bean representation the SQL mapper has encounterd an unknown type of join conditions. This is an internal programming error within the SQL mapper." + "\n"
									+ "Join condition is of type " + oldJoinCond.getClass().getName() + "." + "\n"
									+ "Join condition is " + oldJoinCond.toSqlString(-1) + ".",
							"CSM319");
				}

				// Discriminator-condition reconstruction assumes the discriminator condition sits
				// in a fixed slot of the join-condition list. addSecondaryTables appends it first,
				// at index 0, so it is the condition at i == 0 that matches the source's
				// discriminator condition. If either side changes the order, the clone's
				// discriminator condition will point at the wrong predicate.
				if (i == 0 && oldDiscrCond != null) {
					
					newDiscrCond = newJoinCond;
				}
				
				newJoinConds.add(newJoinCond);
				// This lookup succeeds only because every cloned reference received a list in the
				// loop above.
				newJoinCondMap.get(tableReference).add(newJoinCond);
			}
		}
		
		//--- create new representation ---
		
		CommonBeanRepresentation target = new CommonBeanRepresentation(source.getBeanName(), source.getSelectMode(),
				newTabRefs, newTabMap, newTabPKs, source.getPKColumnMap(),
				newJoinConds, newJoinCondMap, newDiscrCond, source.getVersionColumn(), source.getDiscriminatorColumn(),
				source.getPKColumns(), source.getEagerColumns(), source.getLazyColumns(), fieldDescrs, treebuilder);

		//--- adjust column refs for field descriptors as well ---
		
		Iterator<FieldDescriptor> iterator = fieldDescrs.values().iterator();
		while ( iterator.hasNext() ) {
			
			FieldDescriptor fieldDescr = iterator.next();
			// Field descriptors are shared with the source and adjusted in place against the new
			// target's tables.
			fieldDescr.cloneAdditionalTables(source, target, tableAliasFactory);
		}
		DevTrace.exiting(trace, clone, target);
		return target;
	}
	
	/* ***** auxiliary stuff ***** */
	
	/**
	 * Method is used during SELECT construction in case the field has a Helper Table.
	 * Returns list for belonging to a helper table.
	 * Columns may be either from myBean or from otherBean.
	 * 
	 * @param helpTabFacade Helper table to be examined
	 * @param key Key for this relation
	 * @return List of helper table columns belonging to specified table
	 * @exception SQLMappingException An error has occured
	 */
	List<ColumnDescriptor> getHelperTableColumns( HelperTableFacade helpTabFacade, int key ) throws SQLMappingException {

		String mySideFieldName = helpTabFacade.getField(key);
		String otherSideFieldName = helpTabFacade.getRelatedField(key);
		
		BeanDescriptor[] beanDescrArr = orMapping.getBean(helpTabFacade.getBean(key), false, false);
		// More than one descriptor is rejected. An empty array is not checked here, and element 0
		// is then read directly.
		if ( beanDescrArr.length > 1 ) {
			
			// dev error: too many beans.
			// this is a programming error within the SQL mapper.
			throw new SQLMappingException("Too many CommonBeanDescriptors returned.",
					"Too many beanDescriptors for " + helpTabFacade.getTable() + " and key " + key + ".",
					"CSM-33");
		}
		BeanDescriptor myBeanDescr = beanDescrArr[0];
		FieldDescriptor fieldDescr;
		RelationFieldDescriptor relFieldDescr;
		HelperTableDescriptor helpDescr;
		
		// When the relation is represented on this side, the helper columns pointing to this
		// bean's table are returned. Otherwise the related bean's field is used, and its columns
		// to the referenced table are returned.
		if ( helpTabFacade.isRepresented(key) ) {
	
			fieldDescr = myBeanDescr.getFieldDescrs().get(mySideFieldName);
			if ( fieldDescr != null && fieldDescr.isRelation() ) {
				
				relFieldDescr = (RelationFieldDescriptor)fieldDescr;
			}
			else {
				
				// dev error: cannot determine fieldDescr
				// programming error within SQL mapper
				throw new SQLMappingException("Cannot find a CommonFieldDescriptor.",
						"Cannot find a CommonFieldDescriptor for " + mySideFieldName + ", key " + key + " "
								+ helpTabFacade.getBean(key) + " or the encountered CommonFieldDescriptor is no relation",
						"CSM-31");
			}
			
			if (relFieldDescr.hasHelperTable()) {
				
				helpDescr = relFieldDescr.getHelperTableDescriptor();
			}
			else {
				
				// dev error:
				// this is a programming error within the SQL mapper.
				throw new SQLMappingException("Cannot find a HelperTable for CommonFieldDescriptor.",
						"CommonFieldDescriptor for " + mySideFieldName + ", key " + key + " " + helpTabFacade.getBean(key)
								+ " does not seem to have a HelperTable.",
						"CSM-32");
			}
			return helpDescr.getColumnsToMyTable();
		}

		// If the relation is not represented here, the other side's field name is required to find
		// the helper table.
		if ( otherSideFieldName == null ) {
		
			// error: no relationField
			// this is probably a persistence model error
			throw new SQLMappingException("Cannot find RelationField",
						"Bean " + helpTabFacade.getBean(key) + " has no relationField for key " + key,
						"CSM-34");
		}
		else {
	
			beanDescrArr = orMapping.getBean(helpTabFacade.getRelatedBean(key), false, false);
			if ( beanDescrArr.length > 1 ) {
				
				// Dev error: see above
				// this is a programming error within the SQL mapper
				throw new SQLMappingException("Too many CommonBeanDescriptor returned.",
						"Roo many beanDescriptors for " + helpTabFacade.getTable() + " and key " + key + ".",
						"CSM-35");
			}
			BeanDescriptor otherBeanDescr = beanDescrArr[0];
			fieldDescr = otherBeanDescr.getFieldDescrs().get(otherSideFieldName);
			if ( fieldDescr != null && fieldDescr.isRelation() ) {
	
				relFieldDescr = (RelationFieldDescriptor)fieldDescr;
			}
			else {
				
				// Dev error: see above
				// This is a programming error within the SQL mapper.
				throw new SQLMappingException("Cannot find a CommonFieldDescriptor.",
						"Cannot find a CommonFieldDescriptor for " + mySideFieldName + ", key " + key + " "
								+ helpTabFacade.getBean(key) + " or the encountered CommonFieldDescriptor is no relation",
						"CSM-36");
			}
			if (relFieldDescr.hasHelperTable()) {
			
				helpDescr = relFieldDescr.getHelperTableDescriptor();
			}
			else {
				
				// Dev error: see above
				// This is a programming error within the SQL mapper.
				throw new SQLMappingException("Cannot find a HelperTable for CommonFieldDescriptor.",
						"CommonFieldDescriptor for " + mySideFieldName + ", key " + key + " "
								+ helpTabFacade.getBean(key) + " does not seem to have a HelperTable.",
						"CSM-37");
			}
			return helpDescr.getColumnsToRefTable();
		}
	}
	
	
	/**
	 * Adds a list of secondary tables to given list and map.
	 * 
	 * @param primaryTabRef Reference for primary table
	 * @param beanType Bean's type
	 * @param beanDescr CommonBean's representation
	 * @param selectMode Select mode
	 * @return New representation
	 * @exception SQLMappingException An error has occured
	 */
	private BeanRepresentation addSecondaryTables( List<AliasedTableReferenceImpl> tableRefs,
			Map<QualifiedName, Integer> tableMap, Map<AliasedTableReferenceImpl, List<ColumnDescriptor>> tablePKs,
			AliasedTableReferenceImpl primaryTabRef, SearchCondition discrCond,
			String beanType, BeanDescriptor beanDescr, int selectMode, boolean expandTables) throws SQLMappingException {
		
		if (trace.isPath()) {
			
			Object[] inputValues = { tableRefs, tableMap, tablePKs,
					primaryTabRef, discrCond, beanType, beanDescr, Integer.valueOf(selectMode), Boolean.valueOf(expandTables) };
			DevTrace.entering(trace, addSecondaryTables, addSecondaryTablesParms, inputValues );
		}
		SecondaryTableDescriptor[] secondaryTables = beanDescr.getSecondaryTables();
		List<SearchCondition> joinConditions = new ArrayList<SearchCondition>();
		Map<AliasedTableReferenceImpl, List<SearchCondition>> joinConditionMap =
			new HashMap<AliasedTableReferenceImpl, List<SearchCondition>>();

		//--- discriminator condition is first member of join conditions ---
		
		if (discrCond != null) {
			
			// The discriminator condition is always the first join condition and is filed under
			// the primary table. The clone method relies on this position.
			joinConditions.add(discrCond);
			List<SearchCondition> discrCondAsList = new ArrayList<SearchCondition>(1);
			discrCondAsList.add(discrCond);
			joinConditionMap.put(primaryTabRef, discrCondAsList);
		}
		
		//--- create map for primary key and its representations over all (secondary) tables ---
		
		List<ColumnDescriptor> pkColumns = beanDescr.getPKColumnList();
		
		Map<ColumnDescriptor, List<ColumnDescriptor>> pkColumnMap =
												new HashMap<ColumnDescriptor, List<ColumnDescriptor>>(pkColumns.size());
		for (int i=0; i<pkColumns.size(); i++) {
			
			ColumnDescriptor pkColumn = pkColumns.get(i);
			List<ColumnDescriptor> pkColumnReps = new ArrayList<ColumnDescriptor>();
			pkColumnReps.add(pkColumn);
			pkColumnMap.put(pkColumn, pkColumnReps);
		}
		
		//--- add secondary tables relevant for current selectMode ---
		
		if (( selectMode != 0 || expandTables )
			&& secondaryTables != null ) {
			
			for (int i=0; i<secondaryTables.length; i++) {
				
				// With expandTables set, every secondary table is joined regardless of population
				// or laziness. Otherwise a table is joined only if it is populated and is either
				// eager or the mode is 2. For example, in mode 1 a populated lazy table is
				// skipped.
				if ( expandTables || (
					secondaryTables[i].isPopulated()
					&& (selectMode == 2 || ! secondaryTables[i].isLazy()) ) ) {
					
					TableAlias alias = null;
					
					// a new alias is only needed if the primary table is aliased
					TableAlias primaryAlias = primaryTabRef.getAlias();
					// A secondary table gets a generated alias only when the primary table carries
					// a real alias string. Otherwise the alias stays null, and every table
					// reference in the representation is unaliased, matching the primary table.
					if ( primaryAlias != null && primaryAlias.getAlias() != null ) {
						
						String aliasName = treeNodeManager.getNewAliasName();
						alias = treebuilder.createTableAlias(aliasName, aliasName, true).build();
					}

					AliasedTableReferenceImpl tableRef = treebuilder.createAliasedTableReference(
							secondaryTables[i].getTable().getName()).setAlias(alias).setSchemaName(secondaryTables[i].getTable().getQualifier()).build();		
	 				// Assumption: exactly *one* table reference per qualifiedName present.
					tableMap.put (secondaryTables[i].getTable(), Integer.valueOf(tableRefs.size()));
					tableRefs.add(tableRef);
					
					List<ColumnDescriptor> fkColumns = new ArrayList<ColumnDescriptor>(pkColumns.size());
					List<SearchCondition> searchConds = new ArrayList<SearchCondition>(pkColumns.size());
					
					for (int j=0; j<pkColumns.size(); j++) {
						
						ColumnDescriptor pkColumn = pkColumns.get(j);
						// The secondary table must supply a foreign key column for every primary
						// key column. A null result would fail when the column name is read.
						ColumnDescriptor fkColumn = secondaryTables[i].getFKColumn(pkColumn);
						
						ComparisonPredicate joinCondition =
								treebuilder.createComparisonPredicate(
										treebuilder.createAliasedColumnReference(fkColumn.getColumnName()).setTable(
												tableRef).build(), ComparisonOperator.EQUAL,
										treebuilder.createAliasedColumnReference(pkColumn.getColumnName()).setTable(
												primaryTabRef).build()).build();
						joinConditions.add(joinCondition);
						searchConds.add(joinCondition);
						fkColumns.add(fkColumn);
						
						// Each primary key column collects its matching foreign key column in
						// every joined secondary table. Its list therefore grows by one entry per
						// joined table, after the primary column itself.
						pkColumnMap.get(pkColumn).add(fkColumn);
					}
					tablePKs.put(tableRef, fkColumns);
					joinConditionMap.put(tableRef, searchConds);
				}
			}
		}
		
		//--- finally return result ---
		
		BeanRepresentation beanRep  = new CommonBeanRepresentation(
				beanType, selectMode, tableRefs, tableMap, tablePKs, pkColumnMap, joinConditions,
				joinConditionMap, discrCond, beanDescr.getVersionColumn(), beanDescr.getDiscriminatorColumn(),
				beanDescr.getPKColumnList(), (selectMode == 0) ? null :
				beanDescr.getEagerColumnList(), (selectMode != 2) ? null :
						beanDescr.getLazyColumnList(), beanDescr.getFieldDescrs(), treebuilder);

		DevTrace.exiting(trace, addSecondaryTables, beanRep);
		return beanRep;
	}
	
	
	/**
	 * Returns whether column can be compared within a query.
	 * 
	 * @param col Column to be checked
	 * @return True if comparison is ensured to work
	 */
	private boolean isComparable(ColumnDescriptor col ) {
		
		// Comparability depends only on the column's JDBC type.
		return CommonTypes.isComparable(col.getJdbcType() );
	}
	
	
	/**
	 * Converts RowValue to AliasedColumnReference for cloning purpose.
	 * 
	 * @param rowVal RowValue to be converted
	 * @return Converted value
	 * @exception SQLMappingException An error has occured
	 */
	private AliasedColumnReference downcast(RowValue rowVal) throws SQLMappingException {
		
		if (trace.isPath()) {
			
			Object[] inputValues = { rowVal };
			DevTrace.entering(trace, downcast, downcastParms, inputValues );
		}
		// Join-condition operands must be aliased column references; any other row value makes
		// cloning fail.
		if (! (rowVal instanceof AliasedColumnReference)) {
			
			DevTrace.exitingWithException(trace, downcast);
			throw new SQLMappingException(
					"Unbeknownst operand encounterd.",
					"While cloning a bean representation the SQL mapper has encountered an unknwon argument type during processing of a join condition. This is an internal programming error within the SQL mapper." + "\n"
							+ "Operand type is " + rowVal.getClass().getName() + "." + "\n"
							+ "Operand is " + rowVal.toSqlString(-1) + ".",
					"CSM323");
		}
		AliasedColumnReference colRef = (AliasedColumnReference) rowVal;
		DevTrace.exiting(trace, downcast, colRef);
		return colRef;
	}
}
