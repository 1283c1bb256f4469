package com.sap.engine.services.orpersistence.sqlmapper.common.assemble;

import com.sap.engine.services.orpersistence.sqlmapper.common.CommonInputDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.common.CommonResultDescriptor;
import com.sap.engine.services.orpersistence.util.FastStack;
import com.sap.sql.tree.SQLStatement;
import com.sap.sql.tree.SetClause;
import com.sap.sql.tree.SortSpecification;
import com.sap.sql.tree.ValueExpression;
import com.sap.sql.tree.impl.AliasedColumnReference;

import java.util.ArrayList;
import java.util.List;

/**
 * One SQL statement under construction by the SQLTreeNodeManager: its current query node and the
 * stack of enclosing ones, the lists that become its clauses and descriptors, and once assembled
 * the statement itself.
 */
class SQLStatementObject {
	private QueryNode queryNode;
	private final FastStack<QueryNode> queryStack = new FastStack<QueryNode>();
	private int subQueryLevel;
	private final List<CommonInputDescriptor> inputDescriptorList = new ArrayList<CommonInputDescriptor>();
	private final List<CommonResultDescriptor> resultDescriptorList = new ArrayList<CommonResultDescriptor>();
	private final List<SortSpecification> orderByList = new ArrayList<SortSpecification>();
	private final List<SetClause> updateSetList = new ArrayList<SetClause>();
	private final List<AliasedColumnReference> insertColumnList = new ArrayList<AliasedColumnReference>();
	private final List<ValueExpression> insertValueList = new ArrayList<ValueExpression>();
	private SQLStatement sqlStatement;
	private int selectItems;
	private int prefetchedItems;
	private boolean selectModeLazyIgnored;
	private boolean selectModeAllIgnored;
	private boolean distinctOmitted;
	private boolean prefetchDuplicatesPossible;

	/** Resets the object for the next statement. */
	void clear() {
		queryNode = null;
		queryStack.clear();
		subQueryLevel = 0;
		inputDescriptorList.clear();
		resultDescriptorList.clear();
		orderByList.clear();
		updateSetList.clear();
		insertColumnList.clear();
		insertValueList.clear();
		sqlStatement = null;
		selectItems = 0;
		prefetchedItems = 0;
		selectModeLazyIgnored = false;
		selectModeAllIgnored = false;
		distinctOmitted = false;
		prefetchDuplicatesPossible = false;
	}

	QueryNode getQueryNode() {
		return queryNode;
	}

	void setQueryNode(QueryNode queryNode) {
		this.queryNode = queryNode;
	}

	FastStack<QueryNode> getQueryStack() {
		return queryStack;
	}

	int getSubQueryLevel() {
		return subQueryLevel;
	}

	void setSubQueryLevel(int subQueryLevel) {
		this.subQueryLevel = subQueryLevel;
	}

	List<CommonInputDescriptor> getInputDescriptorList() {
		return inputDescriptorList;
	}

	List<CommonResultDescriptor> getResultDescriptorList() {
		return resultDescriptorList;
	}

	List<SortSpecification> getOrderByList() {
		return orderByList;
	}

	List<SetClause> getUpdateSetList() {
		return updateSetList;
	}

	List<AliasedColumnReference> getInsertColumnList() {
		return insertColumnList;
	}

	List<ValueExpression> getInsertValueList() {
		return insertValueList;
	}

	SQLStatement getSQLStatement() {
		return sqlStatement;
	}

	void setSQLStatement(SQLStatement sqlStatement) {
		this.sqlStatement = sqlStatement;
	}

	/** Number of items of the JPQL select list mapped so far. */
	int getSelectItems() {
		return selectItems;
	}

	void incrementSelectItems() {
		selectItems++;
	}

	/** Number of beans fetched along with the selected ones (fetch joins). */
	int getPrefetchedItems() {
		return prefetchedItems;
	}

	void incrementPrefetchedItems() {
		prefetchedItems++;
	}

	boolean isSelectModeLazyIgnored() {
		return selectModeLazyIgnored;
	}

	void setSelectModeLazyIgnored() {
		selectModeLazyIgnored = true;
	}

	boolean isSelectModeAllIgnored() {
		return selectModeAllIgnored;
	}

	void setSelectModeAllIgnored() {
		selectModeAllIgnored = true;
	}

	boolean wasDistinctOmitted() {
		return distinctOmitted;
	}

	void setDistinctOmitted() {
		distinctOmitted = true;
	}

	boolean arePrefetchDuplicatesPossible() {
		return prefetchDuplicatesPossible;
	}

	void setPrefetchDuplicatesPossible() {
		prefetchDuplicatesPossible = true;
	}
}
