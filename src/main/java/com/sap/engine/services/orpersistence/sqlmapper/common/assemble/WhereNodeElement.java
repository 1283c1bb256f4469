package com.sap.engine.services.orpersistence.sqlmapper.common.assemble;

import com.sap.sql.tree.Query;
import com.sap.sql.tree.SearchCondition;

import java.util.Map;

/**
 * One condition of a where node, with the table references and the join conditions (keyed by
 * their SQL text) that the condition needs beyond the statement's from list. Either map may be
 * null.
 */
public class WhereNodeElement {
	private final Map<String, Query> tableReferences;
	private final Map<String, SearchCondition> joinConditions;
	private final SearchCondition condition;

	public WhereNodeElement(Map<String, Query> tableReferences, Map<String, SearchCondition> joinConditions,
			SearchCondition condition) {
		this.tableReferences = tableReferences;
		this.joinConditions = joinConditions;
		this.condition = condition;
	}

	public Map<String, Query> getTableReferences() {
		return tableReferences;
	}

	public Map<String, SearchCondition> getJoinConditions() {
		return joinConditions;
	}

	public SearchCondition getCondition() {
		return condition;
	}

	public String toString() {
		return String.valueOf(condition);
	}
}
