package com.sap.engine.services.orpersistence.sqlmapper.common.data;

import com.sap.sql.tree.Query;
import com.sap.sql.tree.RowValue;
import com.sap.sql.tree.SearchCondition;
import com.sap.sql.tree.ValueExpression;

import java.util.Map;

/**
 * A value expression of a statement under construction, with the index of the SQL statement it
 * belongs to and the table references and join conditions it needs.
 */
public class ExpressionNode {
	private final ValueExpression expression;
	private final int stmtIndex;
	private final Map<String, Query> tableReferences;
	private final Map<String, SearchCondition> joinConditions;

	public ExpressionNode(ValueExpression expression, int stmtIndex, Map<String, Query> tableReferences,
			Map<String, SearchCondition> joinConditions) {
		this.expression = expression;
		this.stmtIndex = stmtIndex;
		this.tableReferences = tableReferences;
		this.joinConditions = joinConditions;
	}

	public ValueExpression getExpression() {
		return expression;
	}

	public int getStmtIndex() {
		return stmtIndex;
	}

	public Map<String, Query> getTableReferences() {
		return tableReferences;
	}

	public Map<String, SearchCondition> getJoinConditions() {
		return joinConditions;
	}

	/** The expression as the right hand side of an assignment. */
	public RowValue getRowValue() {
		return expression;
	}

	public String toString() {
		return stmtIndex + ": " + expression;
	}
}
