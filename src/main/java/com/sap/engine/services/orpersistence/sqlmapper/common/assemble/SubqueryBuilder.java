package com.sap.engine.services.orpersistence.sqlmapper.common.assemble;

import com.sap.engine.services.orpersistence.sqlmapper.common.data.BeanField;
import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingException;
import com.sap.sql.tree.Query;
import com.sap.sql.tree.SearchCondition;
import com.sap.sql.tree.SelectSublist;
import com.sap.sql.tree.SetFunctionType;
import com.sap.sql.tree.impl.InternalTreeBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds the correlated subqueries the SQLTreeNodeManager and the WhereNodeManager need for
 * collection valued paths (EXISTS, IS EMPTY, MEMBER OF, IN) and for SIZE: the tables a path joins
 * in become the subquery's from list, its join conditions, which refer to the outer query's
 * aliases, its where clause.
 */
class SubqueryBuilder {
	private final SQLTreeNodeManager myManager;
	private final InternalTreeBuilder treebuilder;

	SubqueryBuilder(SQLTreeNodeManager myManager) {
		this.myManager = myManager;
		this.treebuilder = myManager.getTreebuilder();
	}

	void prepare() {
		// no state of its own
	}

	void clear() {
		// no state of its own
	}

	/**
	 * The subquery over the tables the relation path joins in, up to and including its last
	 * field. For forSize it counts the rows reached (SIZE), else it selects the primary key columns
	 * of the bean the path ends at (EXISTS, IN).
	 */
	Query buildSubquery(BeanField[] relation, boolean forSize) throws SQLMappingException {
		RelationRepresentation representation = myManager.computeRepresentation(relation, true);
		SelectSublist[] selectList;
		if (forSize) {
			selectList = new SelectSublist[] { treebuilder.createSelectSublist().setValue(
					treebuilder.createCountAll().build()).build() };
		} else {
			List<com.sap.engine.services.orpersistence.sqlmapper.model.ColumnDescriptor> pkColumns = representation
					.getBeanRepresentation()[0].getPKColumns();
			selectList = new SelectSublist[pkColumns.size()];
			for (int i = 0; i < selectList.length; i++) {
				selectList[i] = treebuilder.createSelectSublist().setValue(
						treebuilder.createAliasedColumnReference(pkColumns.get(i).getColumnName()).setTable(
								representation.getBeanRepresentation()[0].getTableReference(pkColumns.get(i).getTable()))
								.build()).build();
			}
		}
		return build(representation.getTableReferences(), representation.getJoinConditions(), null, selectList);
	}

	/**
	 * The subquery over the given tables that holds where the join conditions and the search
	 * condition hold (EXISTS).
	 */
	Query buildSubquery(Map<String, Query> trMap, Map<String, SearchCondition> jcMap, SearchCondition sc)
			throws SQLMappingException {
		SelectSublist[] selectList = { treebuilder.createSelectSublist().setValue(
				treebuilder.createIntegerLiteral(1).build()).build() };
		return build(trMap, jcMap, sc, selectList);
	}

	private Query build(Map<String, Query> trMap, Map<String, SearchCondition> jcMap, SearchCondition sc,
			SelectSublist[] selectList) {
		Query[] from = trMap.values().toArray(new Query[trMap.size()]);
		List<SearchCondition> conditions = new ArrayList<SearchCondition>();
		if (jcMap != null) {
			conditions.addAll(jcMap.values());
		}
		if (sc != null) {
			conditions.add(sc);
		}
		SearchCondition where = null;
		if (conditions.size() == 1) {
			where = conditions.get(0);
		} else if (conditions.size() > 1) {
			where = treebuilder.createBooleanAnd(conditions.toArray(new SearchCondition[conditions.size()])).build();
		}
		return treebuilder.createQuerySpecification(from).setSelectList(selectList).setWhereClause(where).build();
	}
}
