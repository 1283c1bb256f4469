package com.sap.engine.services.orpersistence.sqlmapper.common.assemble;

import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.log.Trace;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;
import com.sap.engine.services.orpersistence.sqlmapper.common.CommonResultDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.BeanField;
import com.sap.engine.services.orpersistence.sqlmapper.general.DevTrace;
import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingException;
import com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation;
import com.sap.engine.services.orpersistence.sqlmapper.model.ColumnDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.EmbeddedFieldDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.RelationFieldDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.SinglePersistentFieldDescriptor;
import com.sap.sql.tree.SetFunctionType;
import com.sap.sql.tree.ValueExpression;
import com.sap.sql.tree.impl.AliasedColumnReference;
import com.sap.sql.tree.impl.AliasedTableReferenceImpl;
import com.sap.sql.tree.impl.InternalTreeBuilder;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SQLTreeNodeManager {
	private static final Trace trace = PersistenceProviderImpl.createTrace(SQLTreeNodeManager.class);
	private static final Logger log  = PersistenceProviderImpl.createLog(SQLTreeNodeManager.class);

	private LoadModeHandler loadModeHandler = null;

	private InternalTreeBuilder treebuilder = null;
	private boolean checkComparability;

	private int       selectMode        = 0;
	private String    constructorName   = null;
	private int       constructorPosition = 1;
	private int       constructorParms  = 0;
	private boolean   constructorIsBean = false;

	private HashSet<String>             identifiersAddedToFromAtSelect = new HashSet<String>();   
	private ArrayList<SQLStatementObject> sqlStatements = new ArrayList<SQLStatementObject>();
	
	
	public void addToSelectList(BeanField beanField, BeanField[] relation)
	throws SQLMappingException {
		if (trace.isPath()) {
			Object[] inputValues = {beanField, relation};
			DevTrace.entering(trace, addToSelectList, addToSelectListBeanFieldAndRelation, inputValues);
		}
		SQLStatementObject stmt = sqlStatements.get(0);
		// A select item is counted only at the outermost level and outside a constructor
		// expression. Inside a constructor, all arguments share the constructor's single item, and
		// subquery columns never reach the result.
		if (constructorName == null && stmt.getSubQueryLevel() == 0){ 
			stmt.incrementSelectItems();
		}
		QueryNode queryNode = stmt.getQueryNode();

		if (beanField.isRelation() == false){
			log.debug(addToSelectList, " bean field is state field.");
			String parentBean = beanField.getParentType();
			String fieldName = beanField.getFieldName();
			BeanRepresentation[] beanReps;
			if (relation == null || relation.length == 0){
				beanReps = recognizeRepresentation(parentBean, beanField.getParentName(), true);
			} else {
				beanReps = recognizeRepresentation(relation, true, true); 
			}
			// An embedded field without a subfield selects all of its columns. With a subfield,
			// only that one column is selected.
			if (beanField.isEmbedded() == true){
				log.debug(addToSelectList, " bean field is embedded.");
				EmbeddedFieldDescriptor fd = (EmbeddedFieldDescriptor) searchFieldDescriptor(beanReps, fieldName, 1, queryNode);
				// This check only logs the setting. The actual type checks happen per column
				// below.
				if (checkComparability == true && queryNode.checkComparability() == true){ 
					log.debug(addToSelectList, "comparable check switched on.");
				}
				BeanField subField = beanField.getSubField();
				if(subField == null){
					List<ColumnDescriptor> columnList = fd.getColumns();
					// Result-descriptor positions are 1-based and continue after the items already
					// registered. For example, with 3 descriptors present, the first embedded
					// column gets position 4, the next gets 5, and so on.
					int startPosition = stmt.getResultDescriptorList().size() + 1;
					for (int i = 0; i < columnList.size(); i++){
						ColumnDescriptor colDescr = columnList.get(i);
						String columnName = colDescr.getColumnName();
						AliasedTableReferenceImpl columnQualifier = beanReps[0].getTableReference(colDescr.getTable());
						int jdbcType = colDescr.getJdbcType();
						if (checkComparability == true && queryNode.checkComparability() == true){
							SQLAssemblyHelper.checkJdbcTypeForComparability(jdbcType, fieldName, parentBean, columnName);
						}
						AliasedColumnReference colRef = treebuilder.createAliasedColumnReference(columnName).setTable(columnQualifier).build();

						// Only top-level columns get a display alias and a result descriptor.
						// Subquery select lists carry the bare column, so the descriptor list
						// keeps matching the outer result set column for column.
						if (stmt.getSubQueryLevel() == 0){
							queryNode.getSelectList().add(
									treebuilder.createSelectSublist().
									setValue(colRef).
									setAliasName(mapIdentifierToDisplay(colRef, getFullFieldName(colDescr)))
									.build());
							CommonResultDescriptor rd = null;
							if (constructorName == null){
								rd = new CommonResultDescriptor(startPosition + i, stmt.getSelectItems(), jdbcType, true, false,
										colDescr.getEmbeddedClassName(), colDescr.getEmbeddedFieldName(), 
										colDescr.getAssociatedBean(), colDescr.getAssociatedField(), colDescr.getAssociatedColumn(), colDescr.getAssociatedEmbeddedField());
							} else {
								rd = new CommonResultDescriptor(startPosition + i, stmt.getSelectItems(), jdbcType, 
										constructorPosition, constructorParms, false, colDescr.getEmbeddedClassName(), colDescr.getEmbeddedFieldName(),
										constructorIsBean, constructorName, 
										colDescr.getAssociatedBean(), colDescr.getAssociatedField(), colDescr.getAssociatedColumn(), colDescr.getAssociatedEmbeddedField());
							}
							stmt.getResultDescriptorList().add(rd);
						} else {	
							queryNode.getSelectList().add(
									treebuilder.createSelectSublist().
									setValue(colRef).
									build());
						}
					}
				} else {
					log.debug(addToSelectList, " bean field sub field of an embedded field.");
					String subFieldName = subField.getFieldName();
					if (!subField.isEmbedded()) {}
					if (subField.isEmbedded()) {
						// Path expressions must end in a single-valued field inside the
						// embeddable. A nested embeddable has no single column to select.
						throw new UnsupportedOperationException("SAP-JPA currently does not support path-expressions that end in embedded fields.");
					}
					SinglePersistentFieldDescriptor singleFieldDescr = fd.getSinglePersistentFieldDescriptor(subFieldName, beanField.getEmbeddingPath());
					ColumnDescriptor column = singleFieldDescr.getColumn();
					int jdbcType = column.getJdbcType();
					String columnName = column.getColumnName();
					AliasedTableReferenceImpl columnQualifier = beanReps[0].getTableReference(column.getTable());
					if (checkComparability == true && queryNode.checkComparability() == true){
						SQLAssemblyHelper.checkJdbcTypeForComparability(jdbcType, fieldName, parentBean, columnName);
					}
					AliasedColumnReference colRef =	treebuilder.createAliasedColumnReference(columnName).setTable(columnQualifier).build();
					if (stmt.getSubQueryLevel() == 0){
						queryNode.getSelectList().add(
								treebuilder.createSelectSublist().
								setValue(colRef).
								setAliasName(mapIdentifierToDisplay(colRef, getFullFieldName(column)))
								.build());
						CommonResultDescriptor rd = null;
						if (constructorName == null){
							rd = new CommonResultDescriptor(stmt.getResultDescriptorList().size() + 1, stmt.getSelectItems(), jdbcType, false, false,
									null, null, column.getAssociatedBean(), column.getAssociatedField(), column.getAssociatedColumn(), column.getAssociatedEmbeddedField());
						} else {
							rd = new CommonResultDescriptor(stmt.getResultDescriptorList().size() + 1, stmt.getSelectItems(), jdbcType,
									constructorPosition, constructorParms, constructorIsBean, constructorName, 
									column.getAssociatedBean() ,column.getAssociatedField(), column.getAssociatedColumn(), column.getAssociatedEmbeddedField());                       
						}
						stmt.getResultDescriptorList().add(rd);
					} else {	
						queryNode.getSelectList().add(
								treebuilder.createSelectSublist().
								setValue(colRef).
								build());
					}
				}
				// The whole embedded field counts as one constructor argument, however many
				// columns it expands to. The position therefore advances once after the loop, not
				// per column.
				if (constructorName != null){
					constructorPosition++;
				}
			} else {
				// The numeric argument appears to select the expected descriptor kind: 0 for
				// single persistent, 1 for embedded and 2 for relation. The cast depends on it
				// matching.
				SinglePersistentFieldDescriptor fieldDescr = (SinglePersistentFieldDescriptor)searchFieldDescriptor(beanReps, fieldName, 0, queryNode);
				ColumnDescriptor column = fieldDescr.getColumn();
				String columnName = column.getColumnName();
				AliasedTableReferenceImpl columnQualifier = beanReps[0].getTableReference(column.getTable());
				int jdbcType = column.getJdbcType();
				if (checkComparability == true && queryNode.checkComparability() == true){
					SQLAssemblyHelper.checkJdbcTypeForComparability(jdbcType, fieldName, parentBean, columnName);                             
				}
				AliasedColumnReference colRef = treebuilder.createAliasedColumnReference(columnName).setTable(columnQualifier).build();
				if (stmt.getSubQueryLevel() == 0){
					queryNode.getSelectList().add(
							treebuilder.createSelectSublist().
							setValue(colRef).
							setAliasName(mapIdentifierToDisplay(colRef, fieldName))
							.build());
					CommonResultDescriptor rd = null;
					int position = stmt.getResultDescriptorList().size() + 1;
					if (constructorName == null){
						rd = new CommonResultDescriptor(position, stmt.getSelectItems(), jdbcType, false, false, 
								null, null, column.getAssociatedBean(), column.getAssociatedField(), column.getAssociatedColumn());
					} else {
						rd = new CommonResultDescriptor(position, stmt.getSelectItems(), jdbcType,
								constructorPosition, constructorParms, constructorIsBean, constructorName, 
								column.getAssociatedBean() ,column.getAssociatedField(), column.getAssociatedColumn());
						// For a plain state field, the constructor position advances once, inside
						// the top-level branch only.
						constructorPosition++;                      
					}
					stmt.getResultDescriptorList().add(rd);
				} else {
					queryNode.getSelectList().add(
							treebuilder.createSelectSublist().
							setValue(colRef).
							build());
				}
			}
		} else {
			log.debug(addToSelectList, " bean field is relation.");
			String fieldName = beanField.getFieldName();
			if (relation == null || relation.length == 0){
				// A relation field without its navigation path cannot be resolved to tables, so
				// this is treated as an internal error instead of a user error.
				DevTrace.exitingWithException(trace, addToSelectList);
				throw new SQLMappingException("BeanField is relation, but relation is null.", 
						"No relation is given for relation bean field " + fieldName + 
						" of bean " + beanField.getParentType() + ". This is an internal programming error " +
				"of the SQL mapper.", "CSM160");
			}
			String beanType = beanField.getType();
			String parentType = beanField.getParentType();
			// When the foreign key sits in the parent's table and selectMode is 0, the related
			// bean is represented by the parent's FK columns alone, with no join. Otherwise the
			// related bean's table is outer-joined and its columns are selected.
			if (fkColumnsOnMySide(parentType, fieldName) == true && selectMode == 0) {
				BeanRepresentation[] parentReps = recognizeRepresentation(relation, false, true);
				// All FK columns of this relation share the start position, and it is advanced
				// only once per column actually added at top level.
				int position = stmt.getResultDescriptorList().size() + 1;
				BeanRepresentation[] pkBeanReps = loadModeHandler.getBeanRepresentations(beanType);
				SQLAssemblyHelper.checkNumberOfBeanRepresentations(beanType, pkBeanReps);
				List<ColumnDescriptor> pkColumnList = pkBeanReps[0].getPKColumns();
				RelationFieldDescriptor fieldDescr = (RelationFieldDescriptor) searchFieldDescriptor(parentReps, fieldName, 2, queryNode);
				List<ColumnDescriptor> fkColumnList = fieldDescr.getColumns();				
				for (int i = 0; i < fkColumnList.size(); i++){
					ColumnDescriptor fkColDescr = fkColumnList.get(i);
					String columnName = fkColDescr.getColumnName();
					AliasedTableReferenceImpl columnQualifier = parentReps[0].getTableReference(fkColDescr.getTable());
					AliasedColumnReference colRef = treebuilder.createAliasedColumnReference(columnName).setTable(columnQualifier).build();
					if (stmt.getSubQueryLevel() == 0){
						queryNode.getSelectList().add(
								treebuilder.createSelectSublist().
								setValue(colRef).
								setAliasName(mapIdentifierToDisplay(colRef, fieldName))
								.build());
						// FK and PK columns are paired by index, so the relation's FK column list
						// must have the same order and length as the target bean's PK column list.
						ColumnDescriptor pkColDescr = pkColumnList.get(i);
						CommonResultDescriptor rd = null;
						if (constructorName == null){
							rd = new CommonResultDescriptor(position, stmt.getSelectItems(), pkColDescr.getJdbcType(), true, true, beanType, pkColDescr.getFieldName(), 
									pkColDescr.isEmbedded(), pkColDescr.getEmbeddedClassName(), pkColDescr.getEmbeddedFieldName(),
									pkColDescr.getAssociatedBean(), pkColDescr.getAssociatedField(), pkColDescr.getAssociatedColumn(), pkColDescr.getAssociatedEmbeddedField());
						} else {
							rd = new CommonResultDescriptor(position, stmt.getSelectItems(), pkColDescr.getJdbcType(), 
									true, constructorPosition, constructorParms, true, true, beanType, pkColDescr.getFieldName(), 
									false, true , constructorIsBean, false, constructorName, null, pkColDescr.isEmbedded(), 
									pkColDescr.getEmbeddedClassName(), pkColDescr.getEmbeddedFieldName(), pkColDescr.getEmbeddingPath(),
									pkColDescr.getAssociatedBean(), pkColDescr.getAssociatedField(), pkColDescr.getAssociatedColumn(), pkColDescr.getAssociatedEmbeddedField());                       
						}
						stmt.getResultDescriptorList().add(rd);
						position++;
					} else {	
						queryNode.getSelectList().add(
								treebuilder.createSelectSublist().
								setValue(colRef).
								build());
					}
				}
				// Like the embedded case, a multi-column foreign key fills a single constructor
				// argument.
				if (constructorName != null){
					constructorPosition++;
				}
			} else {
				// The outer join for a relation path is built once per query node. Later selects
				// of the same path reuse the cached representations found under this key instead
				// of joining again.
				String key = SQLAssemblyHelper.computeOuterJoinRelationPathID(relation);
				BeanRepresentation[] beanReps = queryNode.getBeanRepresentations(key);
				if (beanReps == null){
					BeanRepresentation[] parentReps = recognizeRepresentation(relation, false, true);
					// For a single-step path, the identification variable's own tables must be in
					// the FROM list before the outer join can refer to them. The set keeps them
					// from being added twice.
					if(relation.length == 1) {
						String identifier = beanField.getParentName();
						if(!identifiersAddedToFromAtSelect.contains(identifier)) {
							BeanRepresentation [] identifierReps = queryNode.getBeanRepresentations(identifier);
							buildBeanRepresentationJoins(identifierReps, queryNode.getFromList(), queryNode.getJoinConditionList());
							identifiersAddedToFromAtSelect.add(identifier);
						}
					}
					// A fresh alias keeps this joined instance apart from any other occurrence of
					// the same bean type in the statement.
					beanReps = loadModeHandler.getBeanRepresentations(beanType, getNewAliasName(), 2, true, true, false);
					queryNode.putBeanRepresentation(key, beanReps);
					buildOuterJoin(parentReps, fieldName, beanReps, queryNode.getFromList(), null);
				}
				addColumnsToSelectAndResultDescriptorList(false, beanReps);
			}
		}
		DevTrace.exiting(trace, addToSelectList);
	}
	/**
	 * Builds an aggregate select item such as SUM(x) or COUNT(x), and registers a descriptor for
	 * it at top level.
	 */
	public void addToSelectList(SetFunctionType functionType, BeanField beanField, BeanField[] relation, boolean isDistinct)
	throws SQLMappingException {
		if (trace.isPath()) {
			Object[] inputValues = {functionType, beanField, relation};
			DevTrace.entering(trace, addToSelectList, addToSelectListFunctionTypeBeanFieldRelation, inputValues);
		}
		SQLStatementObject stmt = sqlStatements.get(0);
		// Same item counting as the non-aggregate variant: one item per aggregate unless it sits
		// inside a constructor or a subquery.
		if (constructorName == null && stmt.getSubQueryLevel() == 0){ 
			stmt.incrementSelectItems();
		}
		String parentType = beanField.getParentType();
		String fieldName = beanField.getFieldName();
		BeanRepresentation[] beanReps;
		if (relation == null || relation.length == 0){
			beanReps = recognizeRepresentation(parentType, beanField.getParentName(), true);
		} else {
			beanReps = recognizeRepresentation(relation, true, true); 
		}
		QueryNode queryNode = stmt.getQueryNode();
		if (beanField.isRelation() == false){
			log.debug(addToSelectList, " bean field is state field.");
			ColumnDescriptor column;
			int jdbcType;
			if(beanField.isEmbedded()) {
				BeanField  subField = beanField.getSubField();
				// An aggregate needs a single column, so an embedded field must name its subfield.
				if (subField == null) {
					DevTrace.exitingWithException(trace, addToSelectList);
					throw new SQLMappingException("Aggregated embedded field in select list without given subfield.", 
							"SQLGenerator has encountered an embedded field " + fieldName + 
							" of bean type " + parentType +  " within an aggregate select expression, but no" +
							" subfield name is specified", "CSM156");
				}
				EmbeddedFieldDescriptor embeddedDescr = (EmbeddedFieldDescriptor) searchFieldDescriptor(beanReps, fieldName, 1, queryNode);
				if (subField.isEmbedded()) {
					throw new UnsupportedOperationException("SAP-JPA currently does not support path-expressions that end in embedded fields.");
				}
				SinglePersistentFieldDescriptor singleFieldDescr = embeddedDescr.getSinglePersistentFieldDescriptor(subField.getFieldName(), beanField.getEmbeddingPath());
				column = singleFieldDescr.getColumn();
				jdbcType = column.getJdbcType();
			} else {
				SinglePersistentFieldDescriptor fd = (SinglePersistentFieldDescriptor)searchFieldDescriptor(beanReps, fieldName, 0, queryNode);
				column = fd.getColumn();
				jdbcType = column.getJdbcType();
			}
			String columnName = column.getColumnName();
			AliasedTableReferenceImpl columnQualifier = beanReps[0].getTableReference(column.getTable());
			// Comparability is checked only for DISTINCT, because duplicate elimination needs
			// comparable values, while plain aggregates do not.
			if (checkComparability == true && isDistinct == true) 
				SQLAssemblyHelper.checkJdbcTypeForComparability(jdbcType, fieldName, parentType, columnName);
			queryNode.getSelectList().add(
					treebuilder.createSelectSublist().
					setValue(treebuilder.createSetFunction(functionType, 
								treebuilder.createAliasedColumnReference(columnName).
								setTable(columnQualifier).
								build()).
							setDistinct(isDistinct).
							build()
					).build());
			if (stmt.getSubQueryLevel() == 0){
				CommonResultDescriptor rd = null;
				int position = stmt.getResultDescriptorList().size() + 1;
				if (constructorName == null){
					// COUNT always yields an integer regardless of the argument's column type, so
					// the descriptor uses INTEGER instead of the column's JDBC type.
					rd = new CommonResultDescriptor(position, stmt.getSelectItems(), functionType == SetFunctionType.COUNT ? Types.INTEGER :
						jdbcType);
				} else {
					rd = new CommonResultDescriptor(position, stmt.getSelectItems(), functionType == SetFunctionType.COUNT ? Types.INTEGER :
						jdbcType,
						constructorPosition, constructorParms, constructorIsBean, constructorName);
					constructorPosition++;
				}
				stmt.getResultDescriptorList().add(rd);
			}            
		} else {
			// Only COUNT is defined over an entity; other aggregates need a scalar column.
			if (functionType != SetFunctionType.COUNT){
				DevTrace.exitingWithException(trace, addToSelectList);
				throw new SQLMappingException("A function type not equal COUNT for a relation field is not allowed in the select list",  
						"In the JPQL parsed tree, SQL mapper has found a relation field in the select list where the function type " + functionType  + " is used. This function type is not equal the COUNT " +
				"function type.", "CSM010"); 	
			}
			log.debug(addToSelectList, " bean field is relation.");
			List<ColumnDescriptor> pkColumnList = beanReps[0].getPKColumns();
			// COUNT(DISTINCT) over an entity is expressed through its single PK column. With a
			// composite key, or without DISTINCT, it falls back to COUNT(*), which then counts all
			// rows, duplicates included.
			if(isDistinct && pkColumnList.size() == 1) {
				ColumnDescriptor colDescr = pkColumnList.get(0);
				AliasedColumnReference colRef =
					treebuilder.createAliasedColumnReference(colDescr.getColumnName()).
					setTable(beanReps[0].getTableReference(colDescr.getTable())).
					build();
				queryNode.getSelectList().add(
					treebuilder.createSelectSublist().
					setValue(treebuilder.createSetFunction(functionType, colRef).setDistinct(isDistinct).build()).
					build());
			} else {
				queryNode.getSelectList().add(
					treebuilder.createSelectSublist().
					setValue((ValueExpression) treebuilder.createCountAll().build()).
					build()); 
			}
			if (stmt.getSubQueryLevel() == 0){
				CommonResultDescriptor rd = null;
				int position = stmt.getResultDescriptorList().size() + 1;
				if (constructorName == null){
					rd = new CommonResultDescriptor(position, stmt.getSelectItems(), Types.INTEGER);
				} else {
					rd = new CommonResultDescriptor(position, stmt.getSelectItems(), Types.INTEGER,
							constructorPosition, constructorParms, constructorIsBean, constructorName);
					constructorPosition++;
				}
				stmt.getResultDescriptorList().add(rd);                
			}  
		}
		DevTrace.exiting(trace, addToSelectList);
	}
	
	/**
	 * Method-name constants used as trace and log locations, plus argument names for entry
	 * tracing.
	 */
	private static final String addToSelectList = "addToSelectList";
	private static final String[] addToSelectListBeanFieldAndRelation = {"beanField", "relation"};
	private static final String[] addToSelectListFunctionTypeBeanFieldRelation = {"functionType", "beanField", "relation"};
	private static final String getNewAliasName = "getNewAliasName";
	private static final String recognizeRepresentation = "recognizeRepresentation";
	private static final String mapIdentifierToDisplay = "mapIdentifierToDisplay";
	private static final String searchFieldDescriptor = "searchFieldDescriptor";
	private static final String buildOuterJoin = "buildOuterJoin";
	private static final String buildBeanRepresentationJoins = "buildBeanRepresentationJoins";
	private static final String addColumnsToSelectAndResultDescriptorList = "addColumnsToSelectAndResultDescriptorList";
	private static final String getFullFieldName = "getFullFieldName";
}
