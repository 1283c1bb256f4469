/*
 * Holds the SQL-mapping view of one entity: its table references, join and discriminator
 * conditions, version and discriminator columns, column lists split into primary-key, eager and
 * lazy tiers, and field descriptors keyed by field name. The constructor stores the caller's
 * collections by reference and keeps only the column tiers that the select mode allows. Table
 * lookups resolve a qualified name first through the standard tables given at construction, then
 * through additional tables that addTable appends later. addTable also records equality join
 * conditions that link the new table's foreign-key columns to the entity's primary-key columns.
 * The additional-table list, map and join-condition map start null and are created on first use.
 * Most lookup methods wrap their work in DevTrace entering/exiting calls, and the entering call is
 * made only when path tracing is on.
 */
package com.sap.engine.services.orpersistence.sqlmapper.common.assemble;

import com.sap.engine.services.orpersistence.log.Trace;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;
import com.sap.engine.services.orpersistence.sqlmapper.general.DevTrace;
import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingException;
import com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation;
import com.sap.engine.services.orpersistence.sqlmapper.model.ColumnDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.DiscriminatorColumnDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.EmbeddedFieldDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.FieldDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.QualifiedName;
import com.sap.engine.services.orpersistence.sqlmapper.model.SecondaryTableDescriptor;
import com.sap.sql.tree.ComparisonOperator;
import com.sap.sql.tree.SearchCondition;
import com.sap.sql.tree.impl.AliasedTableReferenceImpl;
import com.sap.sql.tree.impl.InternalTreeBuilder;
import com.sap.sql.tree.impl.TableAlias;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Class CommonBeanRepresentation.
 */
public class CommonBeanRepresentation implements BeanRepresentation {
	/**
	 * Trace location shared by all instances. The string constants below give DevTrace the method
	 * name and parameter names to log, and each parameter-name array must list names in the same
	 * order as the Object[] of values passed with it, or the log pairs names with the wrong
	 * values.
	 */
	private static final Trace loc = PersistenceProviderImpl
			.createTrace(CommonBeanRepresentation.class);

	// for frequently used method calls
	
	/** The constructor. */
	private static final String constructor = "<init>";
	
	/** The constructor parms. */
	private static final String[] constructorParms = { "beanName",
		"selectMode", "tableRefs", "tableMap", "tablePKs", "pkColumnMap",
		"joinConditions", "joinConditionMap", "discriminatorCond",
		"versionColumn", "discriminatorColumn", "pkColumns", "eagerColumns",
		"lazyColumns", "fieldDescriptors" };
	
	/** The get field descriptor. */
	private static final String getFieldDescriptor = "getFieldDescriptor";
	
	/** The get field descriptor parms. */
	private static final String[] getFieldDescriptorParms = { "fieldForm",
		"fieldName" };
	
	/** The get table reference. */
	private static final String getTableReference = "getTableReference";
	
	/** The get table reference parms. */
	private static final String[] getTableReferenceParms = { "table" };
	
	/** The get standard table. */
	private static final String getStandardTable = "getStandardTable";
	
	/** The get standard table parms. */
	private static final String[] getStandardTableParms = getTableReferenceParms;
	
	/** The add table. */
	private static final String addTable = "addTable";
	
	/** The add table parms. */
	private static final String[] addTableParms = { "secondaryTable", "alias" };
	
	/** The get additional table. */
	private static final String getAdditionalTable = "getAdditionalTable";
	
	/** The get additional table parms. */
	private static final String[] getAdditionalTableParms = getTableReferenceParms;
	
	/** The get join conditions of additional table. */
	private static final String getJoinConditionsOfAdditionalTable = "getJoinConditionsOfAdditionalTable";
	
	/** The get join conditions of additional table parms. */
	private static final String[] getJoinConditionsOfAdditionalTableParms = { "tabRef" };
	
	/** The get join conditions of standard table. */
	private static final String getJoinConditionsOfStandardTable = "getJoinConditionsOfStandardTable";
	
	/** The get join conditions of standard table parms. */
	private static final String[] getJoinConditionsOfStandardTableParms = getJoinConditionsOfAdditionalTableParms;

	// member variables to be initialized in the constructor
	
	/** The bean name. */
	private String beanName;
	
	/** The select mode. */
	private int selectMode;
	
	/** The table refs. */
	private List<AliasedTableReferenceImpl> tableRefs;
	
	/** The table map. */
	private Map<QualifiedName, Integer> tableMap;
	
	/** The primary key columns per table. */
	private Map<AliasedTableReferenceImpl, List<ColumnDescriptor>> tablePKs;
	
	/** The additional table refs. */
	private List<AliasedTableReferenceImpl> additionalTableRefs;
	
	/** The additional tables map. */
	private Map<QualifiedName, Integer> additionalTablesMap;
	
	/** The additional join conditions. */
	private Map<AliasedTableReferenceImpl, List<SearchCondition>> additionalJoinConditions;
	
	/** The pk column map. */
	private Map<ColumnDescriptor, List<ColumnDescriptor>> pkColumnMap;
	
	/** The join conditions. */
	private List<SearchCondition> joinConditions; /* multicolumn */
	
	/** The join condition map. */
	private Map<AliasedTableReferenceImpl, List<SearchCondition>> joinConditionMap;
	
	/** The discriminator cond. */
	private SearchCondition discriminatorCond;
	
	/** The pk columns. */
	private List<ColumnDescriptor> pkColumns;
	
	/** The eager columns. */
	private List<ColumnDescriptor> eagerColumns;
	
	/** The lazy columns. */
	private List<ColumnDescriptor> lazyColumns;
	
	/** The version column. */
	private ColumnDescriptor versionColumn;
	
	/** The discriminator column. */
	private DiscriminatorColumnDescriptor discriminatorColumn;

	/** The field descrs. */
	private Map<String, FieldDescriptor> fieldDescrs;
	
	/** The deduced embedded field descrs. */
	private Map<String, EmbeddedFieldDescriptor> deducedEmbeddedFieldDescrs;

	// the tree builder
	
	/** The treebuilder. */
	private InternalTreeBuilder treebuilder;

	/**
	 * Instantiates a new common bean representation.
	 *
	 * @param beanName the bean name
	 * @param selectMode the select mode
	 * @param tableRefs the table refs
	 * @param tableMap the table map
	 * @param tablePKs the primary key columns per table
	 * @param pkColumnMap the pk column map
	 * @param joinConditions the join conditions
	 * @param joinConditionMap the join condition map
	 * @param discriminatorCond the discriminator cond
	 * @param versionColumn the version column
	 * @param discriminatorColumn the discriminator column
	 * @param pkColumns the pk columns
	 * @param eagerColumns the eager columns
	 * @param lazyColumns the lazy columns
	 * @param fieldDescriptors the field descriptors
	 * @param treebuilder the treebuilder
	 * @throws SQLMappingException the SQL mapping exception
	 */
	CommonBeanRepresentation(
			String beanName,
			int selectMode,
			List<AliasedTableReferenceImpl> tableRefs,
			Map<QualifiedName, Integer> tableMap,
			Map<AliasedTableReferenceImpl, List<ColumnDescriptor>> tablePKs,
			Map<ColumnDescriptor, List<ColumnDescriptor>> pkColumnMap,
			List<SearchCondition> joinConditions, /* multicolumn */
			Map<AliasedTableReferenceImpl, List<SearchCondition>> joinConditionMap,
			SearchCondition discriminatorCond, ColumnDescriptor versionColumn,
			DiscriminatorColumnDescriptor discriminatorColumn,
			List<ColumnDescriptor> pkColumns,
			List<ColumnDescriptor> eagerColumns,
			List<ColumnDescriptor> lazyColumns,
			Map<String, FieldDescriptor> fieldDescriptors,
			InternalTreeBuilder treebuilder) throws SQLMappingException {
		// Every argument is stored by reference, so later changes the caller makes to these lists
		// and maps are visible through this object. tableMap maps a qualified table name to an
		// index into tableRefs, and getStandardTable relies on that pairing.
		this.beanName = beanName;
		this.selectMode = selectMode;
		this.tableRefs = tableRefs;
		this.tableMap = tableMap;
		this.tablePKs = tablePKs;
		this.pkColumnMap = pkColumnMap;
		this.joinConditions = joinConditions;
		this.joinConditionMap = joinConditionMap;
		this.discriminatorCond = discriminatorCond;
		this.versionColumn = versionColumn;
		this.discriminatorColumn = discriminatorColumn;
		this.fieldDescrs = fieldDescriptors;
		// Only the fields needed at once are set here. The additional-table list, map and
		// join-condition map stay null until addTable or one of the additional-table getters
		// creates them.
		this.treebuilder = treebuilder;
		/* lazy initialization of the rest */

		// select mode 0: pk columns, 1: + eager columns, 2: + lazy columns
		switch (selectMode) {
		// Column tiers are cumulative. Mode 0 keeps only pkColumns, mode 1 adds eagerColumns, and
		// mode 2 adds lazyColumns. The tiers a mode leaves out stay null even if the caller passed
		// lists for them, so in mode 1 getLazyColumns returns null.
		case 0:
			this.pkColumns = pkColumns;
			break;
		case 1:
			this.pkColumns = pkColumns;
			this.eagerColumns = eagerColumns;
			break;
		case 2:
			this.pkColumns = pkColumns;
			this.eagerColumns = eagerColumns;
			this.lazyColumns = lazyColumns;
			break;
		default:
			// Tracing happens only on this error path. The values array follows the order of
			// constructorParms, and treebuilder is not part of it.
			if (loc.isPath()) {
				Object[] inputValues = { beanName, selectMode, tableRefs,
						tableMap, tablePKs, pkColumnMap, joinConditions,
						joinConditionMap, discriminatorCond, versionColumn,
						discriminatorColumn, pkColumns, eagerColumns,
						lazyColumns, fieldDescriptors };
				DevTrace.entering(loc, constructor, constructorParms,
						inputValues);
				DevTrace.exitingWithException(loc, constructor);
			}
			// Any mode other than 0, 1 or 2 aborts construction with error code CSM079, so no
			// instance exists with an unsupported select mode.
			throw new SQLMappingException("Illegal select mode " + selectMode
					+ " encountered.",
					"The constructor of CommonBeanRepresentation for the "
							+ "entity " + beanName
							+ " was called with the illegal select-mode: "
							+ selectMode
							+ ". This is an internal programming "
							+ "error within the SQL mapper.", "CSM079");
		}
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation#getBeanName()
	 */
	@Override
	public String getBeanName() {
		return beanName;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation#getSelectMode()
	 */
	@Override
	public int getSelectMode() {
		return selectMode;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation#getTableReferences()
	 */
	@Override
	public AliasedTableReferenceImpl[] getTableReferences() {
		// Copies the list into a new array sized to the list. Writing to the returned array does
		// not change the stored list.
		AliasedTableReferenceImpl[] tableRefs = new AliasedTableReferenceImpl[this.tableRefs.size()];
		this.tableRefs.toArray(tableRefs);
		return tableRefs;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation#getTableReferencesList()
	 */
	@Override
	public List<AliasedTableReferenceImpl> getTableReferencesList() {
		// Returns the stored list itself, not a copy, so a caller that modifies it changes this
		// object's standard table references. Indices in tableMap then point at whatever now sits
		// at those positions.
		return this.tableRefs;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation#getJoinConditions()
	 */
	@Override
	public List<SearchCondition> getJoinConditions() {
		// Returns the list passed to the constructor as is. It is separate from joinConditionMap,
		// which getJoinConditionsOfStandardTable reads.
		return this.joinConditions;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation#getDiscriminatorCondition()
	 */
	@Override
	public SearchCondition getDiscriminatorCondition() {
		return discriminatorCond;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation#getVersionColumn()
	 */
	@Override
	public ColumnDescriptor getVersionColumn() {
		return versionColumn;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation#getDiscriminatorColumn()
	 */
	@Override
	public DiscriminatorColumnDescriptor getDiscriminatorColumn() {
		return discriminatorColumn;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation#getColumns()
	 */
	@Override
	public List<ColumnDescriptor>[] getColumns() {
		// Always returns three slots, indexed like the select mode: 0 holds the primary-key
		// columns, 1 the eager columns, 2 the lazy columns. A tier left out by the select mode
		// stays null. For example, mode 1 yields [pkColumns, eagerColumns, null].
		List<ColumnDescriptor>[] allColumns = new ArrayList[3];
		if (pkColumns != null)
			allColumns[0] = pkColumns;
		if (eagerColumns != null)
			allColumns[1] = eagerColumns;
		if (lazyColumns != null)
			allColumns[2] = lazyColumns;
		return allColumns;
	}

	/**
	 * Gets the number of all columns.
	 *
	 * @return the number of all columns.
	 */
	public int getNumberOfAllColumns() {
		// Adds the sizes of the non-null tiers. For example, mode 1 with 2 primary-key and 3 eager
		// columns gives 5, and any lazy list is ignored because it was never stored.
		int numberOfAllColumns = 0;
		if (pkColumns != null)
			numberOfAllColumns = numberOfAllColumns + pkColumns.size();
		if (eagerColumns != null)
			numberOfAllColumns = numberOfAllColumns + eagerColumns.size();
		if (lazyColumns != null)
			numberOfAllColumns = numberOfAllColumns + lazyColumns.size();
		return numberOfAllColumns;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation#getPKColumns()
	 */
	@Override
	public List<ColumnDescriptor> getPKColumns() {
		return pkColumns;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation#getPKColumns(com.sap.sql.tree.impl.AliasedTableReferenceImpl)
	 */
	@Override
	public List<ColumnDescriptor> getPKColumns(AliasedTableReferenceImpl tabRef) {
		// Returns the primary-key columns recorded for one table reference, or null when tablePKs
		// has no entry for it.
		return tablePKs.get(tabRef);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation#getEagerColumns()
	 */
	@Override
	public List<ColumnDescriptor> getEagerColumns() {
		return eagerColumns;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation#getLazyColumns()
	 */
	@Override
	public List<ColumnDescriptor> getLazyColumns() {
		return lazyColumns;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation#getFieldDescriptor(int, java.lang.String)
	 */
	@Override
	public FieldDescriptor getFieldDescriptor(int fieldForm, String fieldName)
			throws SQLMappingException {
		// The values are logged in the order of getFieldDescriptorParms: fieldForm, then
		// fieldName.
		if (loc.isPath()) {
			Object[] inputValues = { fieldForm, fieldName };
			DevTrace.entering(loc, getFieldDescriptor,
					getFieldDescriptorParms, inputValues);
		}
		
		// When no descriptor exists for the name, the result is null for every fieldForm. In that
		// case even an unknown form raises no exception, because the switch is skipped.
		FieldDescriptor fieldDescr = fieldDescrs.get(fieldName);

		if (fieldDescr != null) { /*
		 * if existent, return only column descriptors of the fitting
		 * type
		 */
			switch (fieldForm) {
			// Form 0 accepts only descriptors that report isSinglePersistent.
			case 0:
				/* != null only iff pk field -> return fitting column descriptors */
				if (!fieldDescr.isSinglePersistent())
					fieldDescr = null;
				break;
			// Form 1 accepts only descriptors that report isEmbedded.
			case 1:
				/*
				 * != null only iff embedded field -> return fitting embedded
				 * field descriptor
				 */
				if (!fieldDescr.isEmbedded())
					fieldDescr = null;
				break;
			// Form 2 accepts only descriptors that report isRelation.
			case 2:
				/*
				 * != null only iff foreign key column -> return fitting foreign
				 * key column descriptor
				 */
				if (!fieldDescr.isRelation())
					fieldDescr = null;
				break;
			// Reached only for an existing field with a form other than 0, 1 or 2. It fails with
			// error code CSM204 instead of returning null.
			default:
				DevTrace.exitingWithException(loc, getFieldDescriptor);
				throw new SQLMappingException(
						"Unknown field form " + fieldForm,
						"While processing entity field " + fieldName
								+ ", the SQL mapper has encountered"
								+ " unsupported field form " + fieldForm
								+ ". This is an internal " + "programming"
								+ " error within the SQL mapper.", "CSM204");
			}
		}

		// The exit trace records the final result, which is null when the name was unknown or the
		// kind did not match.
		DevTrace.exiting(loc, getFieldDescriptor, fieldDescr);
		
		return fieldDescr;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation#getStandardTable(com.sap.engine.services.orpersistence.sqlmapper.model.QualifiedName)
	 */
	@Override
	public AliasedTableReferenceImpl getStandardTable(QualifiedName table) {
		if (loc.isPath()) {
			Object[] inputValues = { table };
			DevTrace.entering(loc, getStandardTable, getStandardTableParms,
					inputValues);
		}
		
		// tableMap gives the position of the table's reference within tableRefs. A null index
		// means this is not a standard table, and getTableReference then falls back to the
		// additional tables.
		Integer index = tableMap.get(table);
		if (index == null) {
			DevTrace.exiting(loc, getStandardTable, null);
			return null;
		} else {
			// The stored index must lie within tableRefs. An index outside that range makes
			// List.get throw instead of returning null.
			AliasedTableReferenceImpl tabRef = tableRefs.get(index);
			DevTrace.exiting(loc, getStandardTable, tabRef);
			return tabRef;
		}
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation#getAdditionalTable(com.sap.engine.services.orpersistence.sqlmapper.model.QualifiedName)
	 */
	@Override
	public AliasedTableReferenceImpl getAdditionalTable(QualifiedName table) {
		if (loc.isPath()) {
			Object[] inputValues = { table };
			DevTrace.entering(loc, getAdditionalTable,
					getAdditionalTableParms, inputValues);
		}
		
		// Creating the map here lets a lookup made before any addTable call return null instead of
		// failing on a null map.
		if (additionalTablesMap == null) {
			additionalTablesMap = new HashMap<QualifiedName, Integer>();
		}
		Integer index = additionalTablesMap.get(table);
		if (index == null) {
			DevTrace.exiting(loc, getAdditionalTable, null);
			return null;
		} else {
			// addTable creates this list together with the map and fills both, so a non-null index
			// implies the list already holds that entry. The guard only keeps get from running on
			// a null list.
			if (additionalTableRefs == null) {
				additionalTableRefs = new ArrayList<AliasedTableReferenceImpl>();
			}
			// The index was stored by addTable as the position this reference took when it was
			// appended.
			AliasedTableReferenceImpl tabRef = additionalTableRefs.get(index);
			DevTrace.exiting(loc, getAdditionalTable, tabRef);
			return tabRef;
		}
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation#getTableReference(com.sap.engine.services.orpersistence.sqlmapper.model.QualifiedName)
	 */
	@Override
	public AliasedTableReferenceImpl getTableReference(QualifiedName table) {
		if (loc.isPath()) {
			Object[] inputValues = { table };
			DevTrace.entering(loc, getTableReference, getTableReferenceParms,
					inputValues);
		}
		
		// Standard tables are searched first, so if a name appears in both maps, the reference
		// given at construction wins over one added later.
		AliasedTableReferenceImpl tabRef = getStandardTable(table);
		if (tabRef == null) {
			tabRef = getAdditionalTable(table);
		}
		
		DevTrace.exiting(loc, getTableReference, tabRef);
		
		return tabRef;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation#addTable(com.sap.engine.services.orpersistence.sqlmapper.model.SecondaryTableDescriptor, java.lang.String)
	 */
	@Override
	public AliasedTableReferenceImpl addTable(
			SecondaryTableDescriptor secondaryTable, String alias) {
		if (loc.isPath()) {
			Object[] inputValues = { secondaryTable, alias };
			DevTrace.entering(loc, addTable, addTableParms, inputValues);
		}
		
		// Wraps the plain alias string in a TableAlias, passing it as both of the first two
		// arguments, then delegates to the TableAlias overload, which does all the bookkeeping.
		TableAlias tableAlias = treebuilder.createTableAlias(alias, alias,
				true).build();
		AliasedTableReferenceImpl tabRef = addTable(secondaryTable, tableAlias);
		
		DevTrace.exiting(loc, addTable, tabRef);
		
		return tabRef;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation#addTable(com.sap.engine.services.orpersistence.sqlmapper.model.SecondaryTableDescriptor, com.sap.sql.tree.impl.TableAlias)
	 */
	@Override
	public AliasedTableReferenceImpl addTable(
			SecondaryTableDescriptor secondaryTable, TableAlias alias) {
		if (loc.isPath()) {
			Object[] inputValues = { secondaryTable, alias };
			DevTrace.entering(loc, addTable, addTableParms, inputValues);
		}
		
		// The three additional-table structures are created lazily and together, which keeps the
		// map indices and the list positions consistent.
		if (additionalTablesMap == null) {
			additionalTablesMap = new HashMap<QualifiedName, Integer>();
		}
		if (additionalTableRefs == null) {
			additionalTableRefs = new ArrayList<AliasedTableReferenceImpl>();
		}
		if (additionalJoinConditions == null) {
			additionalJoinConditions = new HashMap<AliasedTableReferenceImpl, List<SearchCondition>>();
		}
		QualifiedName table = secondaryTable.getTable();
		// The table name becomes the referenced table and its qualifier becomes the schema name,
		// under the given alias.
		AliasedTableReferenceImpl tabRef = treebuilder
				.createAliasedTableReference(table.getName()).setAlias(alias)
				.setSchemaName(table.getQualifier()).build();
		// The index is the list size before appending, so it is the new entry's position. For
		// example, with two tables already added, the new reference gets index 2 and the map
		// stores 2 for its name.
		int index = additionalTableRefs.size();
		additionalTableRefs.add(tabRef);
		// Adding the same qualified table twice appends a second reference and overwrites the map
		// entry with the newer index. The older reference stays in the list but can no longer be
		// found by name.
		additionalTablesMap.put(table, Integer.valueOf(index));
		// One join condition per primary-key column, so the capacity is the number of primary-key
		// columns.
		List<SearchCondition> joinConds = new ArrayList<SearchCondition>(
				pkColumns.size());
		// All conditions join against the standard table that holds the first primary-key column.
		// This requires pkColumns to be non-null and non-empty, since get(0) fails otherwise.
		AliasedTableReferenceImpl refPrimary = getStandardTable(pkColumns.get(0)
				.getTable());
		// join each foreign key column of the secondary table to its primary key column
		for (int i = 0; i < pkColumns.size(); i++) {
			// Builds the condition secondary.fk = primary.pk for primary-key column i. For
			// example, primary-key columns ID and VER with foreign-key columns FK_ID and FK_VER
			// under alias S1 give S1.FK_ID = T.ID and S1.FK_VER = T.VER, where T is the reference
			// found above.
			SearchCondition jp = treebuilder
					.createComparisonPredicate(
							treebuilder
									.createAliasedColumnReference(
											secondaryTable.getFKColumn(
													pkColumns.get(i))
													.getColumnName())
									.setTable(tabRef).build(),
							ComparisonOperator.EQUAL,
							treebuilder
									.createAliasedColumnReference(
											pkColumns.get(i).getColumnName())
									.setTable(refPrimary).build()).build();
			joinConds.add(jp);
		}
		// The conditions are keyed by the newly built reference, so only the object returned here
		// retrieves them through getJoinConditionsOfAdditionalTable.
		additionalJoinConditions.put(tabRef, joinConds);

		DevTrace.exiting(loc, addTable, tabRef);
		
		return tabRef;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation#getJoinConditionsOfAdditionalTable(com.sap.sql.tree.impl.AliasedTableReferenceImpl)
	 */
	@Override
	public List<SearchCondition> getJoinConditionsOfAdditionalTable(
			AliasedTableReferenceImpl tabRef) {
		if (loc.isPath()) {
			Object[] inputValues = { tabRef };
			DevTrace.entering(loc, getJoinConditionsOfAdditionalTable,
					getJoinConditionsOfAdditionalTableParms, inputValues);
		}
		
		// Creating the map lazily lets a query made before any addTable call return null instead
		// of failing.
		if (additionalJoinConditions == null) {
			additionalJoinConditions = new HashMap<AliasedTableReferenceImpl, List<SearchCondition>>();
		}
		// null when tabRef was not produced by addTable on this instance.
		List<SearchCondition> joinConds = additionalJoinConditions.get(tabRef);
		
		DevTrace.exiting(loc, getJoinConditionsOfAdditionalTable, joinConds);
		
		return joinConds;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation#getJoinConditionsOfStandardTable(com.sap.sql.tree.impl.AliasedTableReferenceImpl)
	 */
	@Override
	public List<SearchCondition> getJoinConditionsOfStandardTable(
			AliasedTableReferenceImpl tabRef) {
		if (loc.isPath()) {
			Object[] inputValues = { tabRef };
			DevTrace.entering(loc, getJoinConditionsOfStandardTable,
					getJoinConditionsOfStandardTableParms, inputValues);
		}
		
		// Reads the join-condition map supplied at construction. The result is null when tabRef
		// has no entry there.
		List<SearchCondition> joinConds = joinConditionMap.get(tabRef);
		
		DevTrace.exiting(loc, getJoinConditionsOfStandardTable, joinConds);
		
		return joinConds;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation#getFieldDescriptors()
	 */
	@Override
	public Map<String, FieldDescriptor> getFieldDescriptors() {
		return this.fieldDescrs;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation#getPKColumnRepresentations(com.sap.engine.services.orpersistence.sqlmapper.model.ColumnDescriptor)
	 */
	@Override
	public List<ColumnDescriptor> getPKColumnRepresentations(
			ColumnDescriptor pkColumn) {
		// Returns the columns that pkColumnMap records for this primary-key column, or null when
		// the column is not a key in the map.
		return pkColumnMap.get(pkColumn);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation#getPKColumnMap()
	 */
	@Override
	public Map<ColumnDescriptor, List<ColumnDescriptor>> getPKColumnMap() {
		return this.pkColumnMap;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Builds a debug dump with each part enclosed in braces. Any null field is printed as the
		// word null, and search conditions are rendered with toSqlString(-1).
		StringBuilder strBuf = new StringBuilder("{ bean name = ");

		// bean name
		strBuf.append(beanName);

		// select mode
		strBuf.append(", select mode = ");
		strBuf.append(selectMode);

		// table refs
		strBuf.append(", table reps = ");
		// Standard references are printed in list order, which is also the order the tableMap
		// indices refer to.
		if (tableRefs == null) {
			strBuf.append("null");
		} else {
			strBuf.append("{ ");
			for (int i = 0; i < tableRefs.size(); i++) {
				if (i > 0) {
					strBuf.append(", ");
				}
				strBuf.append(tableRefs.get(i).toString());
			}
			strBuf.append(" }");
		}

		// additional table refs
		strBuf.append(", add. table reps = ");
		// Stays null until addTable or getAdditionalTable has run, so the dump shows whether
		// additional tables were ever set up.
		if (additionalTableRefs == null) {
			strBuf.append("null");
		} else {
			strBuf.append("{ ");
			for (int i = 0; i < additionalTableRefs.size(); i++) {
				if (i > 0) {
					strBuf.append(", ");
				}
				strBuf.append(additionalTableRefs.get(i).toString());
			}
			strBuf.append(" }");
		}

		// table map
		strBuf.append(", table map = ");
		if (tableMap == null) {
			strBuf.append("null");
		} else {
			strBuf.append("{ ");
			// Map entries print in the map's own iteration order, as key and value pairs.
			Set<Map.Entry<QualifiedName, Integer>> entries = tableMap
					.entrySet();
			if (entries != null) {
				Iterator<Map.Entry<QualifiedName, Integer>> iterator = entries
						.iterator();
				boolean firstElement = true;
				while (iterator.hasNext()) {
					if (firstElement) {
						firstElement = false;
					} else {
						strBuf.append(", ");
					}

					Map.Entry<QualifiedName, Integer> entry = iterator.next();
					strBuf.append("{ ");
					strBuf.append(entry.getKey().toString());
					strBuf.append(", ");
					strBuf.append(entry.getValue().toString());
					strBuf.append(" }");
				}
			}
			strBuf.append(" } ");
		}
		// additional table map
		strBuf.append(", add. table map = ");
		if (additionalTablesMap == null) {
			strBuf.append("null");
		} else {
			strBuf.append("{ ");
			Set<Map.Entry<QualifiedName, Integer>> entries = additionalTablesMap
					.entrySet();
			if (entries != null) {
				Iterator<Map.Entry<QualifiedName, Integer>> iterator = entries
						.iterator();
				boolean firstElement = true;
				while (iterator.hasNext()) {
					if (firstElement) {
						firstElement = false;
					} else {
						strBuf.append(", ");
					}

					Map.Entry<QualifiedName, Integer> entry = iterator.next();
					strBuf.append("{ ");
					strBuf.append(entry.getKey().toString());
					strBuf.append(", ");
					strBuf.append(entry.getValue().toString());
					strBuf.append(" }");
				}
			}
			strBuf.append(" } ");
		}

		// table pks
		strBuf.append(", table pks = ");
		// Each table reference is printed with its primary-key column list, and a null list prints
		// as null.
		if (tablePKs == null) {
			strBuf.append("null");
		} else {
			strBuf.append("{ ");
			Set<Map.Entry<AliasedTableReferenceImpl, List<ColumnDescriptor>>> entries = tablePKs
					.entrySet();
			if (entries != null) {
				Iterator<Map.Entry<AliasedTableReferenceImpl, List<ColumnDescriptor>>> iterator = entries
						.iterator();
				boolean firstElement = true;
				while (iterator.hasNext()) {
					if (firstElement) {
						firstElement = false;
					} else {
						strBuf.append(", ");
					}

					Map.Entry<AliasedTableReferenceImpl, List<ColumnDescriptor>> entry = iterator
							.next();
					strBuf.append("{ ");
					strBuf.append(entry.getKey().toString());
					strBuf.append(", ");
					List<ColumnDescriptor> pks = entry.getValue();
					if (pks == null) {
						strBuf.append("null");
					} else {
						strBuf.append("{ ");
						for (int i = 0; i < pks.size(); i++) {
							if (i > 0) {
								strBuf.append(", ");
							}
							strBuf.append(pks.get(i).toString());
						}
						strBuf.append(" }");
					}
					strBuf.append(" }");
				}
			}
			strBuf.append(" } ");
		}
		// pk column map
		strBuf.append(", pkColumnMap = ");
		// Each primary-key column is printed with the list of columns recorded for it in
		// pkColumnMap.
		if (pkColumnMap == null) {
			strBuf.append("null");
		} else {
			strBuf.append("{ ");
			Set<Map.Entry<ColumnDescriptor, List<ColumnDescriptor>>> entries = pkColumnMap
					.entrySet();
			if (entries != null) {
				Iterator<Map.Entry<ColumnDescriptor, List<ColumnDescriptor>>> iterator = entries
						.iterator();
				boolean firstElement = true;
				while (iterator.hasNext()) {
					if (firstElement) {
						firstElement = false;
					} else {
						strBuf.append(", ");
					}

					Map.Entry<ColumnDescriptor, List<ColumnDescriptor>> entry = iterator
							.next();
					strBuf.append("{ ");
					strBuf.append(entry.getKey().toString());
					strBuf.append(", ");
					List<ColumnDescriptor> pks = entry.getValue();
					if (pks == null) {
						strBuf.append("null");
					} else {
						strBuf.append("{ ");
						for (int i = 0; i < pks.size(); i++) {
							if (i > 0) {
								strBuf.append(", ");
							}
							strBuf.append(pks.get(i).toString());
						}
						strBuf.append(" }");
					}
					strBuf.append(" }");
				}
			}
			strBuf.append(" } ");
		}

		// std. join conditions
		strBuf.append(", std. join conds = ");
		// Standard join conditions are grouped by the table reference they belong to.
		if (joinConditionMap == null) {
			strBuf.append("null");
		} else {
			strBuf.append("{ ");
			Set<Map.Entry<AliasedTableReferenceImpl, List<SearchCondition>>> entries = joinConditionMap
					.entrySet();
			if (entries != null) {
				Iterator<Map.Entry<AliasedTableReferenceImpl, List<SearchCondition>>> iterator = entries
						.iterator();
				boolean firstElement = true;
				while (iterator.hasNext()) {
					if (firstElement) {
						firstElement = false;
					} else {
						strBuf.append(", ");
					}

					Map.Entry<AliasedTableReferenceImpl, List<SearchCondition>> entry = iterator
							.next();
					strBuf.append("{ ");
					strBuf.append(entry.getKey().toString());
					strBuf.append(", ");
					List<SearchCondition> pks = entry.getValue();
					if (pks == null) {
						strBuf.append("null");
					} else {
						strBuf.append("{ ");
						for (int i = 0; i < pks.size(); i++) {
							if (i > 0) {
								strBuf.append(", ");
							}
							strBuf.append(pks.get(i).toSqlString(-1));
						}
						strBuf.append(" }");
					}
					strBuf.append(" }");
				}
			}
			strBuf.append(" } ");
		}

		// additional join conditions
		strBuf.append(", add. join conds = ");
		// Lists the conditions built by addTable, one group per added table reference.
		if (additionalJoinConditions == null) {
			strBuf.append("null");
		} else {
			strBuf.append("{ ");
			Set<Map.Entry<AliasedTableReferenceImpl, List<SearchCondition>>> entries = additionalJoinConditions
					.entrySet();
			if (entries != null) {
				Iterator<Map.Entry<AliasedTableReferenceImpl, List<SearchCondition>>> iterator = entries
						.iterator();
				boolean firstElement = true;
				while (iterator.hasNext()) {
					if (firstElement) {
						firstElement = false;
					} else {
						strBuf.append(", ");
					}

					Map.Entry<AliasedTableReferenceImpl, List<SearchCondition>> entry = iterator
							.next();
					strBuf.append("{ ");
					strBuf.append(entry.getKey().toString());
					strBuf.append(", ");
					List<SearchCondition> pks = entry.getValue();
					if (pks == null) {
						strBuf.append("null");
					} else {
						strBuf.append("{ ");
						for (int i = 0; i < pks.size(); i++) {
							if (i > 0) {
								strBuf.append(", ");
							}
							strBuf.append(pks.get(i).toSqlString(-1));
						}
						strBuf.append(" }");
					}
					strBuf.append(" }");
				}
			}
			strBuf.append(" } ");
		}

		// join conditions
		strBuf.append(", join conds = ");
		// Each condition in the constructor's join-condition list is wrapped in its own pair of
		// braces.
		if (joinConditions == null) {
			strBuf.append("null");
		} else {
			strBuf.append("{ ");
			if (joinConditions.size() > 0) {
				Iterator<SearchCondition> iterator = joinConditions.iterator();
				boolean firstElement = true;
				while (iterator.hasNext()) {
					if (firstElement) {
						firstElement = false;
					} else {
						strBuf.append(", ");
					}
					strBuf.append("{ ");
					strBuf.append(iterator.next().toSqlString(-1));
					strBuf.append(" }");
				}
			}
			strBuf.append(" } ");
		}

		// discriminator condition
		strBuf.append(", discr cond = ");
		if (discriminatorCond == null) {
			strBuf.append("null");
		} else {
			strBuf.append(discriminatorCond.toSqlString(-1));
		}

		// version column
		strBuf.append(", version col = ");
		if (versionColumn == null) {
			strBuf.append("null");
		} else {
			strBuf.append(versionColumn.toString());
		}
		// discriminator column
		strBuf.append(", discr. col = ");
		if (discriminatorColumn == null) {
			strBuf.append("null");
		} else {
			strBuf.append(discriminatorColumn.toString());
		}
		// columns
		strBuf.append(", columns = ");
		// getColumns always yields three slots. The tiers left out by the select mode print as
		// null in their position.
		List<ColumnDescriptor>[] allColumns = getColumns();
		if (allColumns.length < 1) {
			strBuf.append("null");
		} else {
			strBuf.append("{ ");
			for (int i = 0; i < allColumns.length; i++) {
				if (i > 0) {
					strBuf.append(", ");
				}
				if (allColumns[i] == null) {
					strBuf.append("null");
				} else {
					strBuf.append("{ ");
					for (int j = 0; j < allColumns[i].size(); j++) {
						if (j > 0) {
							strBuf.append(", ");
						}
						strBuf.append(allColumns[i].get(j).toString());
					}
					strBuf.append(" }");
				}
			}
			strBuf.append(" }");
		}
		strBuf.append(" }");

		// field descrs
		strBuf.append(", field descrs = ");
		// Field descriptors are printed as name and descriptor pairs.
		if (fieldDescrs == null) {
			strBuf.append("null");
		} else {
			strBuf.append("{ ");
			Set<Map.Entry<String, FieldDescriptor>> entries = fieldDescrs
					.entrySet();
			if (entries != null) {
				Iterator<Map.Entry<String, FieldDescriptor>> iterator = entries
						.iterator();
				boolean firstElement = true;
				while (iterator.hasNext()) {
					if (firstElement) {
						firstElement = false;
					} else {
						strBuf.append(", ");
					}

					Map.Entry<String, FieldDescriptor> entry = iterator.next();
					strBuf.append("{ ");
					strBuf.append(entry.getKey().toString());
					strBuf.append(", ");
					strBuf.append(entry.getValue().toString());
					strBuf.append(" }");
				}
			}
			strBuf.append(" } ");
		}

		// faked descrs
		strBuf.append(", faked descrs = ");
		// Reads deducedEmbeddedFieldDescrs and prints null while that map is unset.
		if (deducedEmbeddedFieldDescrs == null) {
			strBuf.append("null");
		} else {
			strBuf.append("{ ");
			Set<Map.Entry<String, EmbeddedFieldDescriptor>> entries = deducedEmbeddedFieldDescrs
					.entrySet();
			if (entries != null) {
				Iterator<Map.Entry<String, EmbeddedFieldDescriptor>> iterator = entries
						.iterator();
				boolean firstElement = true;
				while (iterator.hasNext()) {
					if (firstElement) {
						firstElement = false;
					} else {
						strBuf.append(", ");
					}

					Map.Entry<String, EmbeddedFieldDescriptor> entry = iterator
							.next();
					strBuf.append("{ ");
					strBuf.append(entry.getKey().toString());
					strBuf.append(", ");
					strBuf.append(entry.getValue().toString());
					strBuf.append(" }");
				}
			}
			strBuf.append(" } ");
		}

		return strBuf.toString();
	}

}
