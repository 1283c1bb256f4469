package com.sap.engine.services.orpersistence.sqlmapper.common.assemble;

import com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation;
import com.sap.sql.tree.Query;
import com.sap.sql.tree.SearchCondition;

import java.util.Map;

/**
 * The result of following a path of relation fields from an identifier: the tables the path
 * joins in, the join conditions (keyed by their SQL text) and the representations of the bean the
 * path ends at.
 */
class RelationRepresentation {
	private final String relationId;
	private final Map<String, Query> tableReferences;
	private final Map<String, SearchCondition> joinConditions;
	private final BeanRepresentation[] beanRepresentation;

	RelationRepresentation(String relationId, Map<String, Query> tableReferences,
			Map<String, SearchCondition> joinConditions, BeanRepresentation[] beanRepresentation) {
		this.relationId = relationId;
		this.tableReferences = tableReferences;
		this.joinConditions = joinConditions;
		this.beanRepresentation = beanRepresentation;
	}

	Map<String, Query> getTableReferences() {
		return tableReferences;
	}

	Map<String, SearchCondition> getJoinConditions() {
		return joinConditions;
	}

	BeanRepresentation[] getBeanRepresentation() {
		return beanRepresentation;
	}

	public String toString() {
		return relationId + " " + tableReferences.keySet() + " " + joinConditions.keySet();
	}
}
