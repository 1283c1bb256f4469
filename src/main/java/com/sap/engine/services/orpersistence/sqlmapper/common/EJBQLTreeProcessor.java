package com.sap.engine.services.orpersistence.sqlmapper.common;

import com.sap.engine.lib.orpersistence.jpqlparser.tree.AggregateAVG;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.AggregateCOUNT;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.AggregateMAX;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.AggregateMIN;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.Between;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.Comparison;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.DeleteStatement;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.ConstructorItem;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.Exists;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.Expression;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.Field;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.IdVarDeclaration;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.IdentificationVariable;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.In;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.InputParameter;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.JoinDeclaration;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.Like;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.Literal;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.Logical;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.Not;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.NullTest;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.OrderByItem;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.PathExpression;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.Query;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.Select;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.SelectAggregate;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.SelectConstructor;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.SelectObject;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.SelectPath;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.SelectStatement;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.Subquery;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.Type;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.UpdateItem;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.UpdateStatement;
import com.sap.engine.services.orpersistence.model.ormappingmodel.EnumField;
import com.sap.engine.services.orpersistence.sqlmapper.common.assemble.ExpressionNodeManager;
import com.sap.engine.services.orpersistence.sqlmapper.common.assemble.SQLTreeNodeManager;
import com.sap.engine.services.orpersistence.sqlmapper.common.assemble.WhereNodeManager;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.BeanField;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.BeanObject;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.EnumLiteralValue;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.ExpressionNode;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.InputParameterDefinition;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.InputParameterOccurrence;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.LiteralValue;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.LogicOperator;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.SQLAssemblyContainer;
import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingException;
import com.sap.sql.tree.ComparisonQuantifier;
import com.sap.sql.tree.SetFunctionType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Walks the tree of a parsed JPQL query and drives the SQLTreeNodeManager and its
 * WhereNodeManager with it: the select list first (so the selected beans are represented with
 * all their columns), then the from list with its joins, the where clause in postfix order
 * (operands are made nodes, AND/OR pop two of them, NOT alters one), the group by list, the
 * having clause (like the where clause) and the order by list. Bulk UPDATE and DELETE statements
 * are driven the same way.
 */
class EJBQLTreeProcessor {

	private final SQLTreeNodeManager manager;

	EJBQLTreeProcessor(SQLTreeNodeManager manager) {
		this.manager = manager;
	}

	void process(Query query) throws SQLMappingException {
		if (query.getType() != Query.SELECT) {
			modify(query);
			return;
		}
		SelectStatement statement = (SelectStatement) query.getStatement();
		select(statement);

		OrderByItem[] orderBy = statement.getOrderBy();
		if (orderBy != null) {
			for (OrderByItem item : orderBy) {
				PathExpression path = (PathExpression) item.getExpression();
				manager.addToOrderByList(item.isDescending(), beanField(path), relation(path));
			}
		}
		manager.setOrderByClause();
		manager.endOfStatement();
	}

	/**
	 * Select list, from list, where, group by and having of a query or subquery.
	 */
	private void select(SelectStatement statement) throws SQLMappingException {
		Expression[] groupBy = statement.getGroupBy() == null ? new Expression[0] : statement.getGroupBy();
		IdVarDeclaration[] declarations = statement.getDeclarations();
		// the variables of JOINs are declared too, and joined with their range variable
		List<String> identifiers = new ArrayList<String>();
		Set<IdVarDeclaration> joined = new HashSet<IdVarDeclaration>();
		for (IdVarDeclaration declaration : declarations) {
			identifiers.add(declaration.getName());
			for (JoinDeclaration join : declaration.getJoins()) {
				joined.add(join.getVariable());
			}
		}
		manager.announceIdentifiers(identifiers.toArray(new String[identifiers.size()]));
		manager.createQuerySpecification(statement.isDistinct(), false, false);
		manager.announceGroupBy(groupBy.length);

		for (Select select : statement.getSelects()) {
			addToSelectList(select);
		}

		for (IdVarDeclaration declaration : declarations) {
			if (declaration.isRangeDeclaration()) {
				manager.addToFromList(new BeanObject(declaration.getType().toString(), declaration.getName()));
			} else if (!joined.contains(declaration)) {
				// IN (collection) declaration: an inner join along the path
				addJoin(declaration.getName(), declaration.getPath(), false, false);
			}
			for (JoinDeclaration join : declaration.getJoins()) {
				addJoin(join.getVariable() == null ? null : join.getVariable().getName(), join.getPath(),
						join.isOuterJoin(), join.isFetchJoin());
			}
		}
		manager.setFromClause();

		if (statement.getWhere() != null) {
			condition(statement.getWhere());
		}
		manager.setWhereClause();

		if (groupBy.length > 0) {
			for (Expression item : groupBy) {
				if (item instanceof IdentificationVariable) {
					IdentificationVariable variable = (IdentificationVariable) item;
					manager.addToGroupByList(new BeanObject(variable.getDeclaration().getType().toString(), variable
							.getName()));
				} else {
					PathExpression path = (PathExpression) item;
					manager.addToGroupByList(beanField(path), relation(path));
				}
			}
			manager.setGroupByClause();
		}
		if (statement.getHaving() != null) {
			condition(statement.getHaving());
			manager.setHavingClause();
		}
	}

	/**
	 * A subquery, assembled as a query of its own within the enclosing one.
	 */
	private SQLAssemblyContainer subquery(Subquery subquery) throws SQLMappingException {
		int id = manager.beginSubquery();
		select(subquery.getStatement());
		return manager.endOfSubquery(id);
	}

	/**
	 * Bulk UPDATE (set list, then where clause) and DELETE (where clause) of the beans of one range
	 * variable, one statement per table of the bean.
	 */
	private void modify(Query query) throws SQLMappingException {
		IdVarDeclaration declaration;
		if (query.getType() == Query.UPDATE) {
			declaration = ((UpdateStatement) query.getStatement()).getDeclaration();
		} else {
			declaration = ((DeleteStatement) query.getStatement()).getDeclaration();
		}
		manager.announceIdentifiers(new String[] { declaration.getName() });
		if (query.getType() == Query.UPDATE) {
			manager.createUpdateStatement(true);
		} else {
			manager.createDeleteStatement();
		}
		manager.addToFromList(new BeanObject(declaration.getType().toString(), declaration.getName()));
		manager.setFromClause();
		if (query.getType() == Query.UPDATE) {
			for (UpdateItem item : ((UpdateStatement) query.getStatement()).getUpdateItems()) {
				manager.addToSetList(operand(item.getPath()), operand(item.getValue()));
			}
			manager.setSetList();
		}
		if (query.getStatement().getWhere() != null) {
			condition(query.getStatement().getWhere());
		}
		manager.setWhereClause();
		manager.endOfStatement();
	}

	private void addToSelectList(Select select) throws SQLMappingException {
		if (select instanceof SelectObject) {
			IdentificationVariable variable = ((SelectObject) select).getIdentificationVariable();
			manager.addToSelectList(new BeanObject(variable.getDeclaration().getType().toString(), variable.getName()));
		} else if (select instanceof SelectConstructor) {
			SelectConstructor constructor = (SelectConstructor) select;
			String className = constructor.getType().toString();
			ConstructorItem[] items = constructor.getConstructorItems();
			manager.beginConstructorInSelectList(className, items.length);
			for (ConstructorItem item : items) {
				addToSelectList(item);
			}
			manager.endConstructorInSelectList(className);
		} else if (select instanceof SelectPath) {
			PathExpression path = ((SelectPath) select).getPath();
			manager.addToSelectList(beanField(path), relation(path));
		} else if (select instanceof SelectAggregate) {
			SelectAggregate aggregate = (SelectAggregate) select;
			Expression argument = aggregate.getArgument();
			SetFunctionType function = setFunction(aggregate);
			if (argument instanceof IdentificationVariable) {
				IdentificationVariable variable = (IdentificationVariable) argument;
				manager.addToSelectList(function, new BeanObject(variable.getDeclaration().getType().toString(),
						variable.getName()), aggregate.isDistinct());
			} else {
				PathExpression path = (PathExpression) argument;
				manager.addToSelectList(function, beanField(path), relation(path), aggregate.isDistinct());
			}
		} else {
			throw new SQLMappingException("Select item " + select.getClass().getName() + " is not mapped.",
					"The SQL generator maps identification variables, paths and aggregates in the select list.", "CSM304");
		}
	}

	private static SetFunctionType setFunction(SelectAggregate aggregate) {
		if (aggregate instanceof AggregateAVG) {
			return SetFunctionType.AVG;
		} else if (aggregate instanceof AggregateMAX) {
			return SetFunctionType.MAX;
		} else if (aggregate instanceof AggregateMIN) {
			return SetFunctionType.MIN;
		} else if (aggregate instanceof AggregateCOUNT) {
			return SetFunctionType.COUNT;
		}
		return SetFunctionType.SUM;
	}

	private void addJoin(String identifier, PathExpression path, boolean isOuterJoin, boolean isFetchJoin)
			throws SQLMappingException {
		// the association path of a join includes the joined relation field itself
		BeanField[] association = relation(path);
		manager.addToFromList(identifier, association[association.length - 1], association, isOuterJoin, isFetchJoin);
	}

	/**
	 * Where clause in postfix order.
	 */
	private void condition(Expression expression) throws SQLMappingException {
		WhereNodeManager whereManager = manager.getWhereNodeManager();
		if (expression instanceof Logical) {
			Logical logical = (Logical) expression;
			Expression[] operands = logical.getOperands();
			condition(operands[0]);
			for (int i = 1; i < operands.length; i++) {
				condition(operands[i]);
				whereManager.popNode(logical.isAnd() ? LogicOperator.AND : LogicOperator.OR);
			}
		} else if (expression instanceof Not) {
			condition(((Not) expression).getOperand());
			whereManager.alterNode(LogicOperator.NOT);
		} else if (expression instanceof Exists) {
			Exists exists = (Exists) expression;
			whereManager.makeNode(exists.isNot() ? 26 : 25, subquery(exists.getSubquery()));
		} else if (expression instanceof In && ((In) expression).getSubquery() != null) {
			In in = (In) expression;
			PathExpression path = (PathExpression) in.getValue();
			BeanField beanField = beanField(path);
			BeanField[] relation = relation(path);
			whereManager.makeNode(in.isNot() ? 20 : 19, beanField, relation, subquery(in.getSubquery()));
		} else if (expression instanceof Comparison && ((Comparison) expression).getQuantifier() != null) {
			Comparison comparison = (Comparison) expression;
			ExpressionNode[] left = operand(comparison.getLeft());
			whereManager.makeNode(comparisonOperator(comparison.getOperator()), left, ComparisonQuantifier
					.valueOf(comparison.getQuantifier().toUpperCase()), subquery((Subquery) comparison.getRight()));
		} else if (expression instanceof Comparison) {
			Comparison comparison = (Comparison) expression;
			ExpressionNode[] left = operand(comparison.getLeft());
			ExpressionNode[] right = operand(comparison.getRight());
			whereManager.makeNode(comparisonOperator(comparison.getOperator()), left, right);
		} else if (expression instanceof NullTest) {
			NullTest nullTest = (NullTest) expression;
			int operator = nullTest.isNot() ? 14 : 13;
			if (nullTest.getValue() instanceof InputParameter) {
				whereManager.makeNode(operator, manager.registerInputParameter(definition((InputParameter) nullTest
						.getValue())));
			} else {
				PathExpression path = (PathExpression) nullTest.getValue();
				whereManager.makeNode(operator, beanField(path), relation(path));
			}
		} else if (expression instanceof Like) {
			Like like = (Like) expression;
			int operator = like.isNot() ? 22 : 21;
			ExpressionNode[] value = operand(like.getValue());
			Expression pattern = like.getPattern();
			Expression escape = like.getEscape();
			if (pattern instanceof InputParameter) {
				if (escape instanceof InputParameter) {
					whereManager.makeNode(operator, value, manager.registerInputParameter(definition((InputParameter) pattern)),
							manager.registerInputParameter(definition((InputParameter) escape)));
				} else {
					whereManager.makeNode(operator, value, manager.registerInputParameter(definition((InputParameter) pattern)),
							literal(escape));
				}
			} else if (escape instanceof InputParameter) {
				whereManager.makeNode(operator, value, literal(pattern), manager
						.registerInputParameter(definition((InputParameter) escape)));
			} else {
				whereManager.makeNode(operator, value, literal(pattern), literal(escape));
			}
		} else if (expression instanceof Between) {
			Between between = (Between) expression;
			whereManager.makeNode(between.isNot() ? 24 : 23, operand(between.getValue()), operand(between.getLower()),
					operand(between.getUpper()));
		} else if (expression instanceof In && ((In) expression).getSubquery() == null) {
			In in = (In) expression;
			List<LiteralValue> literals = new ArrayList<LiteralValue>();
			List<InputParameterOccurrence> parameters = new ArrayList<InputParameterOccurrence>();
			for (Expression item : in.getItems()) {
				if (item instanceof InputParameter) {
					parameters.add(manager.registerInputParameter(definition((InputParameter) item)));
				} else {
					literals.add(literal(item));
				}
			}
			PathExpression path = (PathExpression) in.getValue();
			whereManager.makeNode(in.isNot() ? 20 : 19, beanField(path), relation(path), literals
					.toArray(new LiteralValue[literals.size()]), parameters.toArray(new InputParameterOccurrence[parameters
					.size()]));
		} else {
			throw new SQLMappingException("Condition " + expression.getClass().getName() + " is not mapped.",
					"The SQL generator maps comparisons, IS NULL, LIKE, BETWEEN, IN and EXISTS joined by AND, OR and NOT.",
					"CSM308");
		}
	}

	/**
	 * The code of a comparison operator for the WhereNodeManager: 1 =, 2 &gt;, 3 &gt;=, 4 &lt;,
	 * 5 &lt;=, 6 &lt;&gt;.
	 */
	private static int comparisonOperator(String operator) throws SQLMappingException {
		if ("=".equals(operator)) {
			return 1;
		} else if (">".equals(operator)) {
			return 2;
		} else if (">=".equals(operator)) {
			return 3;
		} else if ("<".equals(operator)) {
			return 4;
		} else if ("<=".equals(operator)) {
			return 5;
		} else if ("<>".equals(operator)) {
			return 6;
		}
		throw new SQLMappingException("Unknown comparison operator " + operator + ".",
				"The JPQL parser has given a comparison operator the SQL generator does not know.", "CSM310");
	}

	private ExpressionNode[] operand(Expression expression) throws SQLMappingException {
		ExpressionNodeManager expManager = manager.getExpressionNodeManager();
		if (expression instanceof PathExpression) {
			PathExpression path = (PathExpression) expression;
			return expManager.makeExpression(beanField(path), relation(path));
		} else if (expression instanceof InputParameter) {
			return expManager.makeExpression(manager.registerInputParameter(definition((InputParameter) expression)));
		} else if (expression instanceof Literal) {
			return expManager.makeExpression(literal(expression));
		} else if (expression instanceof SelectAggregate) {
			SelectAggregate aggregate = (SelectAggregate) expression;
			Expression argument = aggregate.getArgument();
			boolean countAll = aggregate instanceof AggregateCOUNT && argument instanceof IdentificationVariable;
			return expManager.makeExpression(setFunction(aggregate), countAll ? null : operand(argument), aggregate
					.isDistinct());
		} else if (expression instanceof IdentificationVariable) {
			IdentificationVariable variable = (IdentificationVariable) expression;
			return expManager.makeExpression(new BeanObject(variable.getDeclaration().getType().toString(), variable
					.getName()), false);
		}
		throw new SQLMappingException("Operand " + expression.getClass().getName() + " is not mapped.",
				"The SQL generator compares paths, identification variables, input parameters, literals and aggregates.", "CSM312");
	}

	private static InputParameterDefinition definition(InputParameter parameter) {
		return new InputParameterDefinition(parameter.getPosition(), parameter.isNamed() ? parameter.getName() : null,
				parameter.getType().toString(), parameter.getType().isEntityBean());
	}

	/**
	 * A literal of the query (null for none); enum constants are given by their name and
	 * ordinal, booleans as TRUE or FALSE.
	 */
	private static LiteralValue literal(Expression expression) {
		if (expression == null) {
			return null;
		}
		Object value = ((Literal) expression).getValue();
		if (value instanceof Enum) {
			return new EnumLiteralValue(((Enum<?>) value).name(), ((Enum<?>) value).ordinal());
		}
		if (value instanceof Boolean) {
			return new LiteralValue(((Boolean) value).booleanValue() ? "TRUE" : "FALSE", false, false, false, true, false);
		}
		boolean numeric = value instanceof Number;
		boolean floaty = value instanceof Double || value instanceof Float;
		boolean decimal = value instanceof BigDecimal;
		return new LiteralValue(String.valueOf(value), numeric, floaty, decimal, false, false);
	}

	/**
	 * The last field of the path, as a field of the bean the path reaches before it.
	 */
	private static BeanField beanField(PathExpression path) {
		Field[] fields = path.getLinkFields();
		IdentificationVariable variable = path.getIdentificationVariable();
		String parentType = fields.length > 1 ? fields[fields.length - 2].getType().toString()
				: variable.getDeclaration().getType().toString();
		return field(fields[fields.length - 1], parentType, variable.getName());
	}

	/**
	 * The relation fields the path goes along: before its last field, and the last field too if
	 * that is a relation (the path then stands for the bean it leads to).
	 */
	private static BeanField[] relation(PathExpression path) {
		Field[] fields = path.getLinkFields();
		IdentificationVariable variable = path.getIdentificationVariable();
		Type last = fields[fields.length - 1].getType();
		boolean toBean = last.isEntityBean() || last.isCollection();
		BeanField[] relation = new BeanField[toBean ? fields.length : fields.length - 1];
		String parentType = variable.getDeclaration().getType().toString();
		for (int i = 0; i < relation.length; i++) {
			relation[i] = field(fields[i], parentType, variable.getName());
			parentType = fields[i].getType().toString();
		}
		return relation;
	}

	private static BeanField field(Field field, String parentType, String parentName) {
		boolean isRelation = field.getType().isEntityBean() || field.getType().isCollection();
		String type = field.getType().isCollection() ? field.getType().getElementType().toString() : field.getType()
				.toString();
		return new BeanField(type, field.getName(), isRelation, field.getType().isEmbeddable(), field.getType()
				.isBoolean(), field.getPersistentField() instanceof EnumField, parentType, parentName);
	}
}
