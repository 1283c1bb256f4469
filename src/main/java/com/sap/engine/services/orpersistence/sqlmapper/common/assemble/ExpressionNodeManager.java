package com.sap.engine.services.orpersistence.sqlmapper.common.assemble;

import com.sap.engine.services.orpersistence.sqlmapper.common.CommonInputDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.BeanField;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.BeanObject;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.ExpressionNode;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.GeneratorObject;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.InputParameterOccurrence;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.LiteralValue;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.ModelIndependentGeneratorObject;
import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingException;
import com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation;
import com.sap.engine.services.orpersistence.sqlmapper.model.ColumnDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.HelperTableDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.RelationFieldDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.SinglePersistentFieldDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.SinglePrimaryKeyFieldDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.TableGeneratorDescriptor;
import com.sap.sql.tree.Query;
import com.sap.sql.tree.SearchCondition;
import com.sap.sql.tree.SetFunctionType;
import com.sap.sql.tree.ValueExpression;
import com.sap.sql.tree.impl.AliasedTableReferenceImpl;
import com.sap.sql.tree.impl.InternalTreeBuilder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Makes the ExpressionNodes of a statement under construction, the operands the WhereNodeManager
 * compares: the column of a state field reached by a path, the host variables of an input
 * parameter, a literal.
 */
public class ExpressionNodeManager {
	private final SQLTreeNodeManager myManager;
	private final InternalTreeBuilder treebuilder;
	private boolean checkComparability;

	ExpressionNodeManager(SQLTreeNodeManager myManager) {
		this.myManager = myManager;
		this.treebuilder = myManager.getTreebuilder();
	}

	void prepare(boolean checkComparability) {
		this.checkComparability = checkComparability;
	}

	void clear() {
		checkComparability = false;
	}

	/**
	 * The column of the state field beanField, reached from its identifier over the relation
	 * fields of relation (none for a field of the identifier itself), with the tables and join
	 * conditions the path needs; for a relation field, the key columns of the bean it leads to.
	 */
	public ExpressionNode[] makeExpression(BeanField beanField, BeanField[] relation) throws SQLMappingException {
		if (beanField.isRelation()) {
			// a path to a bean (relation includes the relation field): the key columns of the bean
			RelationRepresentation computedRepresentation = myManager.computeRepresentation(relation, true);
			BeanRepresentation beanRep = computedRepresentation.getBeanRepresentation()[0];
			List<ColumnDescriptor> pkColumns = beanRep.getPKColumns();
			ExpressionNode[] nodes = new ExpressionNode[pkColumns.size()];
			for (int i = 0; i < nodes.length; i++) {
				nodes[i] = new ExpressionNode(treebuilder.createAliasedColumnReference(pkColumns.get(i).getColumnName())
						.setTable(beanRep.getTableReference(pkColumns.get(i).getTable())).build(), 0, computedRepresentation
						.getTableReferences(), computedRepresentation.getJoinConditions());
			}
			return nodes;
		}
		Map<String, Query> tableRefMap = new HashMap<String, Query>();
		Map<String, SearchCondition> joinConditionMap = new HashMap<String, SearchCondition>();
		BeanRepresentation[] beanReps;
		if (relation == null || relation.length == 0) {
			beanReps = myManager.getRepresentation(beanField.getParentName());
			if (beanReps == null) {
				throw new SQLMappingException("Unrecognized bean representation : " + beanField.getParentName(),
						"No bean representation has been precomputed for identifier " + beanField.getParentName()
								+ ". This is an internal programming error of the SQL mapper or the JPQL parser.",
						"CSM127");
			}
		} else {
			RelationRepresentation computedRepresentation = myManager.computeRepresentation(relation, true);
			beanReps = computedRepresentation.getBeanRepresentation();
			tableRefMap = computedRepresentation.getTableReferences();
			joinConditionMap = computedRepresentation.getJoinConditions();
		}
		SinglePersistentFieldDescriptor fd = (SinglePersistentFieldDescriptor) myManager.searchFieldDescriptor(beanReps,
				beanField.getFieldName(), 0, tableRefMap, joinConditionMap);
		ColumnDescriptor column = fd.getColumn();
		if (checkComparability) {
			SQLAssemblyHelper.checkJdbcTypeForComparability(column.getJdbcType(), beanField.getFieldName(),
					beanField.getParentType(), column.getColumnName());
		}
		AliasedTableReferenceImpl tabRef = beanReps[0].getTableReference(column.getTable());
		ValueExpression colRef = treebuilder.createAliasedColumnReference(column.getColumnName()).setTable(tabRef)
				.build();
		// in a modify statement the column belongs to the statement of its table
		int stmtIndex = myManager.doSelectProcessing() ? 0 : myManager.getSQLStatementIndex(tabRef);
		return new ExpressionNode[] { new ExpressionNode(colRef, stmtIndex, tableRefMap, joinConditionMap) };
	}

	/**
	 * The key columns of the bean an identifier stands for, and its version column if
	 * withVersion, in the order in which an input parameter standing for the bean gives its key
	 * (and version) values: in a modify statement spanning several tables the key columns of
	 * each table, for the statement of that table.
	 */
	public ExpressionNode[] makeExpression(BeanObject beanObject, boolean withVersion) throws SQLMappingException {
		BeanRepresentation[] beanReps = myManager.getRepresentation(beanObject.getIdentifier());
		if (beanReps == null) {
			throw new SQLMappingException("Unrecognized identifier : " + beanObject.getIdentifier(),
					"No bean representation has been precomputed for identifier " + beanObject.getIdentifier()
							+ ". This is an internal programming error of the SQL mapper.", "CSM119");
		}
		List<ExpressionNode> nodes = new ArrayList<ExpressionNode>();
		if (myManager.doSelectProcessing() || myManager.getNumberOfSQLStatements() == 1) {
			for (ColumnDescriptor column : beanReps[0].getPKColumns()) {
				nodes.add(column(beanReps[0], column));
			}
		} else {
			for (AliasedTableReferenceImpl tabRef : beanReps[0].getTableReferences()) {
				for (ColumnDescriptor column : beanReps[0].getPKColumns(tabRef)) {
					nodes.add(column(beanReps[0], column));
				}
			}
		}
		if (withVersion && beanReps[0].getVersionColumn() != null) {
			nodes.add(column(beanReps[0], beanReps[0].getVersionColumn()));
		}
		return nodes.toArray(new ExpressionNode[nodes.size()]);
	}

	private ExpressionNode column(BeanRepresentation beanRep, ColumnDescriptor column) throws SQLMappingException {
		AliasedTableReferenceImpl tabRef = beanRep.getTableReference(column.getTable());
		int stmtIndex = myManager.doSelectProcessing() ? 0 : myManager.getSQLStatementIndex(tabRef);
		return new ExpressionNode(treebuilder.createAliasedColumnReference(column.getColumnName()).setTable(tabRef)
				.build(), stmtIndex, null, null);
	}

	/**
	 * The columns the input descriptors of a registered bean parameter are stored in (an INSERT's
	 * column list, an UPDATE's set list), each for the statement of its table.
	 */
	public ExpressionNode[] makeColumnExpression(InputParameterOccurrence occurrence) {
		CommonInputDescriptor[] descriptors = occurrence.getInputDescriptors();
		ExpressionNode[] nodes = new ExpressionNode[descriptors.length];
		for (int i = 0; i < descriptors.length; i++) {
			nodes[i] = new ExpressionNode(treebuilder.createAliasedColumnReference(
					descriptors[i].getAssociatedColumn().getColumnName()).build(), descriptors[i].getStmtIndex(), null,
					null);
		}
		return nodes;
	}

	/**
	 * The columns of the helper table of a bean's relation field that refer to the bean
	 * (toRefTable false) or to the beans the relation leads to (toRefTable true).
	 */
	public ExpressionNode[] makeExpression(String beanType, String relationField, boolean toRefTable)
			throws SQLMappingException {
		BeanRepresentation[] beanReps = myManager.getLoadModeHandler().getBeanRepresentations(beanType);
		RelationFieldDescriptor fd = (RelationFieldDescriptor) myManager.searchFieldDescriptor(beanReps, relationField, 2);
		HelperTableDescriptor helperTable = fd.getHelperTableDescriptor();
		List<ColumnDescriptor> columns = toRefTable ? helperTable.getColumnsToRefTable() : helperTable
				.getColumnsToMyTable();
		ExpressionNode[] nodes = new ExpressionNode[columns.size()];
		for (int i = 0; i < nodes.length; i++) {
			nodes[i] = new ExpressionNode(treebuilder.createAliasedColumnReference(columns.get(i).getColumnName()).build(),
					0, null, null);
		}
		return nodes;
	}

	/**
	 * The columns of a table generator's row an input parameter standing for the generator gives
	 * values for: 0 the key column, 1 the value column, 2 both.
	 */
	public ExpressionNode[] makeExpression(GeneratorObject generator, int representing) throws SQLMappingException {
		TableGeneratorDescriptor tgDescr;
		if (generator instanceof ModelIndependentGeneratorObject) {
			tgDescr = ((ModelIndependentGeneratorObject) generator).getDescriptor();
		} else {
			BeanRepresentation[] beanReps = myManager.getLoadModeHandler().getBeanRepresentations(generator.getAccessKey());
			SinglePrimaryKeyFieldDescriptor fieldDescr = (SinglePrimaryKeyFieldDescriptor) beanReps[0]
					.getFieldDescriptors().get(generator.getSelectKey());
			tgDescr = (TableGeneratorDescriptor) fieldDescr.getGeneratorDescriptor();
		}
		List<ColumnDescriptor> columns = new ArrayList<ColumnDescriptor>();
		if (representing != 1) {
			columns.add(tgDescr.getPKColumn());
		}
		if (representing != 0) {
			columns.add(tgDescr.getValueColumn());
		}
		ExpressionNode[] nodes = new ExpressionNode[columns.size()];
		for (int i = 0; i < nodes.length; i++) {
			nodes[i] = new ExpressionNode(treebuilder.createAliasedColumnReference(columns.get(i).getColumnName()).build(),
					0, null, null);
		}
		return nodes;
	}

	/**
	 * One host variable per input descriptor of the registered parameter, cast to the descriptor's
	 * JDBC type.
	 */
	public ExpressionNode[] makeExpression(InputParameterOccurrence occurrence) {
		CommonInputDescriptor[] descriptors = occurrence.getInputDescriptors();
		ExpressionNode[] nodes = new ExpressionNode[descriptors.length];
		for (int i = 0; i < descriptors.length; i++) {
			ValueExpression hostVariable = treebuilder.createCastExpression(
					treebuilder.createHostVariable(descriptors[i].getPosition()).build()).setType(
					descriptors[i].getJdbcType()).build();
			nodes[i] = new ExpressionNode(hostVariable, descriptors[i].getStmtIndex(), null, null);
		}
		return nodes;
	}

	/**
	 * A set function over the first operand node (COUNT(*) for none), with its tables and join
	 * conditions.
	 */
	public ExpressionNode[] makeExpression(SetFunctionType function, ExpressionNode[] operand, boolean distinct) {
		if (operand == null) {
			return new ExpressionNode[] { new ExpressionNode(treebuilder.createCountAll().build(), 0, null, null) };
		}
		return new ExpressionNode[] { new ExpressionNode(treebuilder.createSetFunction(function,
				operand[0].getExpression()).setDistinct(distinct).build(), operand[0].getStmtIndex(), operand[0]
				.getTableReferences(), operand[0].getJoinConditions()) };
	}

	/**
	 * A literal: a string, an integer, an exact decimal or an approximate number.
	 */
	public ExpressionNode[] makeExpression(LiteralValue literal) {
		ValueExpression value;
		if (!literal.isNumeric()) {
			value = treebuilder.createStringLiteral(literal.getValue()).build();
		} else if (literal.isFloaty()) {
			value = treebuilder.createFloatLiteral(Double.parseDouble(literal.getValue())).build();
		} else if (literal.isDecimal()) {
			value = treebuilder.createBigDecimalLiteral(new BigDecimal(literal.getValue())).build();
		} else {
			value = treebuilder.createIntegerLiteral(literal.getValue()).build();
		}
		return new ExpressionNode[] { new ExpressionNode(value, 0, null, null) };
	}
}
