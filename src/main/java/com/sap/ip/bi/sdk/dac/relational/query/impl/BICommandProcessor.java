/*
 * Collects relational query commands (select columns, row counts, tables, group-by and order-by
 * entries, where comparisons, logical operators, select options) as pending items. Table
 * references are validated and result names reserved as each item is pushed, and the items are
 * applied to the query's expression when synchronize() runs. synchronize() handles only the items
 * pushed since its previous run: it either fills a BIQueryExpression and its where tree or, on the
 * path useCwmExpression selects, builds a CWM operation tree under a _root node. Join and
 * sub-select support, read once at construction, decide whether the matching calls are allowed.
 */
package com.sap.ip.bi.sdk.dac.relational.query.impl;

import com.sap.ip.bi.sdk.dac.connector.IBIRelational;
import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionInfo;
import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.query.IBICommandProcessor;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQuery;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExpressionColumnRef;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExpressionGroupByRef;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExpressionOrderByRef;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExpressionSelectColumnRef;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExpressionTableRef;
import com.sap.ip.bi.sdk.dac.relational.query.sapq.IBISapqCommandProcessor;
import com.sap.ip.bi.sdk.dac.relational.query.sapq.IBISapqSelectOption;
import com.sap.ip.bi.sdk.dac.relational.query.sapq.impl.BISapqSelectOption;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLAggregateFunction;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLComparisonOperator;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLKeyword;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLLogicalOperator;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLParserConstants;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTree;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeAndNode;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeBinaryNode;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeColumnJoinNode;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeColumnSubQueryNode;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeColumnValueNode;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeNode;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeNotNode;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeOrNode;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeUnaryNode;
import com.sap.ip.bi.sdk.dac.relational.query.tree.impl.BIWhereTree;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.IBIMonitor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EmptyStackException;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.omg.cwm.foundation.expressions.ConstantNode;
import org.omg.cwm.foundation.expressions.ElementNode;
import org.omg.cwm.foundation.expressions.ExpressionNode;
import org.omg.cwm.foundation.expressions.ExpressionsPackage;
import org.omg.cwm.foundation.expressions.FeatureNode;
import org.omg.cwm.objectmodel.behavioral.BehavioralFeature;
import org.omg.cwm.objectmodel.behavioral.BehavioralPackage;
import org.omg.cwm.objectmodel.behavioral.Operation;
import org.omg.cwm.objectmodel.behavioral.Parameter;
import org.omg.cwm.objectmodel.core.CorePackage;
import org.omg.cwm.objectmodel.core.Feature;
import org.omg.cwm.objectmodel.core.ModelElement;
import org.omg.cwm.objectmodel.core.StructuralFeature;
import org.omg.cwm.resource.relational.Column;
import org.omg.cwm.resource.relational.RelationalPackage;
import org.omg.cwm.resource.relational.SqlsimpleType;
import org.omg.cwm.resource.relational.Table;

/**
 * Collects query commands on a stack and builds the query expression from them.
 */
public class BICommandProcessor implements IBICommandProcessor, IBISapqCommandProcessor {

	/**
	 * Switch to control the execution of trace methods
	 */
	private static final boolean tracePrivateMethods = false;
	
	/**
	 * Logging location for <code>BICommandProcessor</code>.
	 */
	private static final Location loggingLoc = Location.getLocation(getCommandProcessorClass().getName());

	/**
	 * Logging category for <code>BICommandProcessor</code>.
	 */
	private static final Category loggingCat = BILoggingSetup.QUERY.getCategory();

	/** 
	 * monitor
	 */
	private IBIMonitor monitor = null;
	/**
	 * Picks the synchronize() path: false applies items to a BIQueryExpression through
	 * processQueryStack(), true builds CWM nodes through processCwmStack(); as a static constant
	 * it is the same for every instance.
	 */
	private static final boolean useCwmExpression = false;
	/**
	 * Reference to the <code>IBIQuery</code> object this command processor was initialized with.
	 */
	private IBIQuery query = null;

	/**
	 * Pending command items in push order, either StackItem subclasses or raw
	 * IBISQLLogicalOperator objects; the processing loops read a toArray() snapshot and skip the
	 * items already applied instead of removing them.
	 */
	private IBIRedoStack stack = new BIRedoStack();
	/**
	 * Index of the first stack item not yet applied; each processing loop advances it before
	 * applying the item, so an item whose processing throws still counts as consumed on the next
	 * run. initialize() sets it back to 0.
	 */
	private int currentStackPosition = 0;
	/**
	 * Operand stack used by the CWM where helpers: comparison FeatureNodes and logical operators;
	 * a binary operator consumes two nodes, a unary one consumes one, and the combined node is
	 * pushed back.
	 */
	private IBIRedoStack whereStack = new BIRedoStack();
	/**
	 * Expression filled by processQueryStack(); it is taken from the query when the query already
	 * holds a BIQueryExpression, so repeated synchronize() calls extend it instead of starting
	 * over.
	 */
	private BIQueryExpression expr = null;
	/**
	 * Where condition under construction; processQueryStack() replaces it with a new tree on every
	 * run, while processCwmStack() clears it and later converts it into CWM nodes.
	 */
	private IBIWhereTree whereTree = new BIWhereTree();
	/**
	 * Reference to the BehavioralPackage.
	 */
	private BehavioralPackage bP = null;

	/**
	 * Reference to the CorePackage.
	 */
	private CorePackage cP = null;

	/**
	 * Reference to the ExpressionsPackage.
	 */
	private ExpressionsPackage eP = null;

	/**
	 * Reference to the RelationalPackage.
	 */
	private RelationalPackage rP = null;

	/**
	 * Table references (provided in {@link #addTable(Table, String)}) as keys, tables as values.
	 * The table references for {@link #addTable(Table)} are generated internally
	 * with the prefix {@link #refPrefix}.
	 */
	private Hashtable objectReference = new Hashtable();

	/**
	 * Objects as keys, references as values.
	 */
	private Hashtable referenceObject = new Hashtable();

	/**
	 * Number used by the latest generated table reference; nextObjectReference() raises it before
	 * building a name, and retrieveTableAliases() can lift it past numbers found in an existing
	 * expression. Example: a counter of 2 makes the next generated name t3.
	 */
	private long referenceCounter = 0L;

	/**
	 * Every result column name handed out since the last initialize(), whether generated or
	 * supplied by the caller; assertUniqueColumnReference() checks and adds in one step.
	 */
	private HashSet columnReference = new HashSet();

	/**
	 * The prefix used in generating references in {@link #nextObjectReference()}
	 */
	private char refPrefix = 't';

	/**
	 * One more than the number of tables pushed since the last initialize(); because it starts at
	 * 1, the join check in addTable(Table, String, boolean) lets the first table through and
	 * rejects the second when joins are unsupported.
	 */
	private int tableCount = 1;

	/**
	 * Reference to the JOIN support of the underlying repository.
	 */
	private final boolean supportsJoin;
	/**
	 * Reference to the SUBSELECT support of the underlying repository.
	 */
	private final boolean supportsSubSelect;
	/**
	 * Reference to the ONLY_SELECT_OPTIONS_STYLE_WHERE support of the underlying repository.
	 */
	private final boolean supportsOnlySelectOptions;

	/**
	 * Select options in push order; they bypass the command stack, and every synchronize()
	 * converts the whole list, not just the options added since the last run.
	 */
	private List selectOptions = new ArrayList();
	/**
	 * Where style of this processor: UNKNOWN until the first where call, then WHERE or SELOPT as
	 * assertWhereType() sets it; initialize() returns it to UNKNOWN.
	 */
	private WhereType whereType = WhereType.UNKNOWN;
	/**
	 * The connection info associated with the query, used for message formatting
	 */
	IBIConnectionInfo connectionInfo = IBIConnectionInfo.DEFAULT;

	/**
	 * Constructor of <code>BICommandProcessor</code>.
	 * 
	 * @param query The <code>IBIQuery</code> object the commands are applied to. 
	 * @param connectionInfo The connection info used for message formatting.
	 * @throws BIResourceException In case the connection info is not valid.
	 */
	public BICommandProcessor(IBIQuery query, IBIConnectionInfo connectionInfo) throws BIResourceException {
		super();
		String method = "BICommandProcessor(IBIQuery)";
		
		// tracePrivateMethods is a false constant, so these entering and exiting calls are skipped
		// unless the constant is changed.
		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}
		
		try {
			// Stored first because every exception this class creates takes its locale from it;
			// assertConnectionInfo then rejects an invalid value before anything is read from the
			// query.
			this.connectionInfo = connectionInfo;
			BIConnectionInfo.assertConnectionInfo(connectionInfo);
			this.query = query;
			// The three capability flags are final and read only here, so what the query supports
			// later has no effect on this processor.
			supportsJoin = query.supports(IBIRelational.Supports.JOIN);
			supportsOnlySelectOptions = query.supports(IBIRelational.Supports.ONLY_SELECT_OPTIONS_STYLE_WHERE);
			supportsSubSelect = query.supports(IBIRelational.Supports.SUBSELECT);
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.query.IBICommandProcessor#clear()
	 */
	public void clear() throws BIResourceException {
		String method = "clear()";

		// Public methods log entry here and exit in the finally block, so the exit is logged even
		// when the call throws.
		loggingLoc.entering(method);
		try {
			// Empties the pending items, both where structures, the table references and the
			// reserved column names; referenceObject, referenceCounter, tableCount,
			// currentStackPosition, whereType and selectOptions keep their values, and
			// initialize() resets those as well.
			stack.empty();
			whereStack.clear();
			whereTree.clear();
			objectReference.clear();
			columnReference.clear();
		} finally {
			loggingLoc.exiting();
		}
	}

	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.query.IBICommandProcessor#synchronize()
	 */
	public void synchronize() throws BIResourceException {
		String method = "synchronize()";

		loggingLoc.entering(method);
		try {
			// Both paths apply only the items pushed after the previous synchronize();
			// processQueryStack() finishes by setting a BIQueryExpression on the query, while
			// processCwmStack() writes into the query's existing CWM expression.
			if (useCwmExpression) {
				processCwmStack();
			} else {
				processQueryStack();
			}
		} finally {
			loggingLoc.exiting();
		}
	}

	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.query.IBICommandProcessor#addColumn(Column)
	 */
	public String addColumn(Column column) throws BIResourceException {
		String method = "addColumn(Column)";

		loggingLoc.entering(method, new Object[] { column });
		try {
			// Delegates with no table reference and no alias; the four-argument form then tries to
			// resolve the table reference from the column's owner.
			return addColumn(column, null, null);
		} finally {
			loggingLoc.exiting();
		}
	}

	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.query.IBICommandProcessor#addColumn(Column, String)
	 */
	public String addColumn(Column column, String tableRef) throws BIResourceException {
		String method = "addColumn(Column, String)";

		loggingLoc.entering(method, new Object[] { column, tableRef });
		try {
			// Passes null as the aggregate, so the column is selected plain and gets a generated
			// name unless an alias is given.
			return addColumn(column, tableRef, null, null);
		} finally {
			loggingLoc.exiting();
		}
	}

	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.query.IBICommandProcessor#addColumn(Column, String, String)
	 */
	public String addColumn(Column column, String tableRef, String columnRef) throws BIResourceException {
		String method = "addColumn(Column, String, String)";

		loggingLoc.entering(method, new Object[] { column, tableRef, columnRef });
		try {
			// Same as the four-argument form without an aggregate; a non-null columnRef is
			// returned unchanged as the result name.
			return addColumn(column, tableRef, null, columnRef);
		} finally {
			loggingLoc.exiting();
		}
	}

	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.query.IBICommandProcessor#addColumn(Column, String, IBISQLAggregateFunction, String)
	 */
	public String addColumn(Column column, String tableRef, IBISQLAggregateFunction aggregateFunction, String columnRef) throws BIResourceException {
		String method = "addColumn(Column, String, IBISQLAggregateFunction, String)";

		loggingLoc.entering(method, new Object[] { column, tableRef, aggregateFunction, columnRef });
		try {
			// Validates that the column is present and that a given table reference is registered
			// to a Table.
			assertSelectParameters(column, tableRef, columnRef);
			// Without a table reference the column's owner is looked up in referenceObject, which
			// only addTable(Table) fills; for a table added with an explicit reference the lookup
			// returns null and the column stays unqualified.
			if (tableRef == null) {
				tableRef = (String) referenceObject.get(((Feature) column).getOwner());
			}

			// The name is computed and reserved before the item is pushed, so a duplicate name
			// throws query_1027 and leaves the stack unchanged.
			String refName = columnRefName(column, tableRef, aggregateFunction, columnRef);
			stack.push(new AddColumn(tableRef, column, aggregateFunction, columnRef));
			return refName;
		} finally {
			loggingLoc.exiting();
		}
	}

	/**
	 * Executes the operation of the stack element. Only called in
	 * {@link #processCwmStack()}.
	 */
	private void addColumn(AddColumn item) throws BIResourceException {
		String method = "addColumn(AddColumn)";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}

		try {
			// Ensures the expression is a _root FeatureNode before the SELECT clause is searched.
			assertQueryExpression();
			ArrayList pars = new ArrayList();
			ArrayList args = new ArrayList();
			Operation aoper;

			// SELECT has to exist already; setupEmptyQuery() creates it, and findClause throws
			// query_1004 when it is absent.
			FeatureNode select = BICommandProcessor.this.findClause(IBISQLKeyword.SELECT);
			ExpressionNode _ref = createColumnReference(item.getTableRef(), item.getColumn());

			// aggregate function, if selected
			ExpressionNode _aggr = null;
			// With an aggregate the column reference is wrapped in an operation named by the
			// aggregate's keyword with one REFERENCE parameter; without one the bare reference is
			// used.
			if (item.getAggr() != null) {
				pars.clear();
				pars.add(IBISQLParserConstants.REFERENCE);
				Operation soper = createOperation(item.getAggr().getKeyword(), pars);
				args.clear();
				args.add(_ref);
				_aggr = createFeatureNode(soper, args);
			} else {
				_aggr = _ref;
			}

			// AS-expression, if selected
			ExpressionNode _as = null;
			// An alias wraps the previous node in an AS operation whose second argument is the
			// alias as a BISchemaLiteral constant, so the nesting is column, then aggregate, then
			// alias.
			if (item.getColumnRef() != null) {
				pars.clear();
				pars.add(IBISQLParserConstants.COLUMN.toString());
				pars.add(IBISQLParserConstants.REFERENCE.toString());
				aoper = createOperation(IBISQLKeyword.AS, pars);
				args.clear();
				args.add(_aggr);
				args.add(createConstantNode(new BISchemaLiteral(item.getColumnRef())));
				_as = createFeatureNode(aoper, args);
			} else {
				_as = _aggr;
			}

			// The outermost node is appended to SELECT together with one parameter name, which
			// keeps the clause's parameter and argument lists aligned.
			pars.clear();
			pars.add(IBISQLParserConstants.REFERENCE.toString());
			args.clear();
			args.add(_as);
			addArgument(select, args, pars);
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.query.IBICommandProcessor#addRowCount(String)
	 */
	public String addRowCount(String tableRef) throws BIResourceException {
		// Delegates without an alias, so rowCountName() generates the name.
		return addRowCount(tableRef, null);
	}

	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.query.IBICommandProcessor#addRowCount(String, String)
	 */
	public String addRowCount(String tableRef, String columnRef) throws BIResourceException {
		String method = "addRowCount(String, String)";

		loggingLoc.entering(method, new Object[] { tableRef, columnRef });
		try {
			// A null table reference is accepted and gives a name without a table qualifier; a
			// non-null one must already be registered.
			assertTableReference(tableRef);
			// The name is reserved before the push, as for columns; with reference t1 and no alias
			// it is the COUNT aggregate's text followed by ("t1".*).
			String refName = rowCountName(tableRef, columnRef);
			stack.push(new AddRowCount(tableRef, columnRef));
			return refName;
		} finally {
			loggingLoc.exiting();
		}
	}

	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.query.IBICommandProcessor#addGroupBy(Column, String)
	 */
	public void addGroupBy(Column column, String tableRef) throws BIResourceException {
		String method = "addGroupBy(Column, String)";

		loggingLoc.entering(method, new Object[] { column, tableRef });
		try {
			// Column and table reference are checked now; the item becomes a GROUP BY entry only
			// when synchronize() runs.
			assertColumnReference(column, tableRef);
			stack.push(new AddGroupBy(column, tableRef));
		} finally {
			loggingLoc.exiting();
		}
	}

	/**
	 * Executes the operation of the stack element. Only called in
	 * {@link #processCwmStack()}.
	 */
	private void addGroupBy(AddGroupBy item) throws BIResourceException {
		String method = "addGroupBy(AddGroupBy)";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}

		try {
			assertQueryExpression();
			ArrayList pars = new ArrayList();
			ArrayList args = new ArrayList();
			FeatureNode groupby = null;

			// GROUP BY is created on first use: findClause throws query_1004 when the clause is
			// missing, so the catch appends an empty clause to the root and looks it up again.
			try {
				groupby = BICommandProcessor.this.findClause(IBISQLKeyword.GROUP_BY);
			} catch (BIResourceException ex) {
				setupEmptyClause(IBISQLKeyword.GROUP_BY);
				groupby = BICommandProcessor.this.findClause(IBISQLKeyword.GROUP_BY);
			}
			// Qualified reference when the item has a table reference, bare column element
			// otherwise.
			ExpressionNode _ref = createColumnReference(item.getTableRef(), item.getColumn());
			pars.clear();
			pars.add(IBISQLParserConstants.REFERENCE);
			args.clear();
			args.add(_ref);
			addArgument(groupby, args, pars);
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.query.IBICommandProcessor#addOrderBy(Column, String)
	 */
	public void addOrderBy(Column column, String tableRef) throws BIResourceException {
		String method = "addOrderBy(Column, String)";

		loggingLoc.entering(method, new Object[] { column, tableRef });
		try {
			// Defaults to ascending order.
			addOrderBy(column, tableRef, true);
		} finally {
			loggingLoc.exiting();
		}
	}

	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.query.IBICommandProcessor#addOrderBy(Column, String, boolean)
	 */
	public void addOrderBy(Column column, String tableRef, boolean ascending) throws BIResourceException {
		String method = "addOrderBy(Column, String, boolean)";

		loggingLoc.entering(method, new Object[] { column, tableRef, Boolean.valueOf(ascending) });
		try {
			assertColumnReference(column, tableRef);
			stack.push(new AddOrderBy(column, tableRef, ascending));
		} finally {
			loggingLoc.exiting();
		}
	}

	/**
	 * Executes the operation of the stack element. Only called in
	 * {@link #processCwmStack()}.
	 */
	private void addOrderBy(AddOrderBy item) throws BIResourceException {
		String method = "addOrderBy(AddOrderBy)";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}

		try {
			assertQueryExpression();
			ArrayList pars = new ArrayList();
			ArrayList args = new ArrayList();
			Operation _doper;
			FeatureNode orderby = null;

			// Like GROUP BY, the ORDER BY clause is appended to the root lazily, so its position
			// among the root arguments depends on which of the two clauses is processed first.
			try {
				orderby = BICommandProcessor.this.findClause(IBISQLKeyword.ORDER_BY);
			} catch (BIResourceException ex) {
				setupEmptyClause(IBISQLKeyword.ORDER_BY);
				orderby = BICommandProcessor.this.findClause(IBISQLKeyword.ORDER_BY);
			}

			ExpressionNode _ref = createColumnReference(item.getTableRef(), item.getColumn());
			ExpressionNode _asc = null;
			// Ascending entries are the plain column reference; descending ones are wrapped in a
			// DESC operation with one REFERENCE parameter.
			if (item.isAscending()) {
				_asc = _ref;
			} else {
				pars.clear();
				pars.add(IBISQLParserConstants.REFERENCE);
				_doper = createOperation(IBISQLKeyword.DESC, pars);
				args.clear();
				args.add(_ref);
				_asc = createFeatureNode(_doper, args);
			}
			pars.clear();
			pars.add(IBISQLParserConstants.REFERENCE);
			args.clear();
			args.add(_asc);
			addArgument(orderby, args, pars);
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.query.IBICommandProcessor#addTable(Table)
	 */
	public String addTable(Table table) throws BIResourceException {
		String method = "addTable(Table)";

		loggingLoc.entering(method, new Object[] { table });
		try {
			// A reference is generated and stored in both maps before the push; passing true skips
			// the uniqueness check, which would otherwise reject the reference that was just
			// registered.
			return addTable(table, addObjectReference(table), true);
		} finally {
			loggingLoc.exiting();
		}
	}

	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.query.IBICommandProcessor#addTable(Table, String)
	 */
	public String addTable(Table table, String tableRef) throws BIResourceException {
		String method = "addTable(Table, String)";

		loggingLoc.entering(method, new Object[] { table, tableRef });
		try {
			// The caller's reference must be non-null and not yet used by another table.
			return addTable(table, tableRef, false);
		} finally {
			loggingLoc.exiting();
		}
	}

	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.query.IBICommandProcessor#addTable(Table, String)
	 */
	private String addTable(Table table, String tableRef, boolean generatedReference) throws BIResourceException {
		String method = "addTable(Table, String, boolean)";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}

		try {
			// Because tableCount starts at 1, without JOIN support the first table passes and any
			// further one throws query_1002 naming the JOIN capability.
			if (!supportsJoin && tableCount > 1) {
				BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1002", new Object[] { IBIRelational.Supports.JOIN.toString() });
				loggingLoc.throwing(method, rex);
				throw rex;
			}

			if (!generatedReference) {
				assertUniqueReference(tableRef);
			}

			// Registers an explicit reference, or for a generated one confirms that it maps to
			// this same table.
			assertTableReference(table, tableRef);
			stack.push(new AddTable(table, tableRef));
			// Counted only after every check has passed, so a rejected table does not use up the
			// single slot allowed without joins.
			tableCount++;
			return tableRef;
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * Executes the operation of the stack element. Only called in 
	 * {@link #processCwmStack()}.
	 */
	private void addTable(AddTable item) throws BIResourceException {
		String method = "addTable(AddTable)";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}

		try {
			assertQueryExpression();
			ArrayList pars = new ArrayList();
			ArrayList args = new ArrayList();
			Operation aop;

			// FROM has to exist already; setupEmptyQuery() creates it.
			FeatureNode from = BICommandProcessor.this.findClause(IBISQLKeyword.FROM);
			pars.clear();
			pars.add(IBISQLParserConstants.TABLE);
			pars.add(IBISQLParserConstants.REFERENCE);
			// The entry is an _ALIAS operation with TABLE and REFERENCE parameters, whose
			// arguments are the table element and the reference as a schema literal.
			aop = createOperation(IBISQLKeyword._ALIAS, pars);
			ElementNode tabNode = createElementNode(item.getTable());
			ConstantNode refNode = createConstantNode(new BISchemaLiteral(item.getTableRef()));
			args.clear();
			args.add(tabNode);
			args.add(refNode);
			FeatureNode as = createFeatureNode(aop, args);
			// Appended to FROM with one parameter named after _ALIAS, matching the single argument
			// that is added.
			pars.clear();
			pars.add(createParameter(IBISQLKeyword._ALIAS));
			args.clear();
			args.add(as);
			addArgument(from, args, pars);
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.query.IBICommandProcessor#execute()
	 */
	public ResultSet execute() throws BIResourceException {
		String method = "execute()";

		loggingLoc.entering(method);
		try {
			// Delegates to the query without calling synchronize(), so commands pushed since the
			// last synchronize() are not applied by this call.
			if (query == null) {
				BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1001");
				loggingLoc.throwing(method, rex);
				throw rex;
			} else {
				return query.execute();
			}
		} finally {
			loggingLoc.exiting();
		}
	}

	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.query.IBICommandProcessor#initialize()
	 */
	public void initialize() throws BIResourceException {
		String method = "initialize()";

		loggingLoc.entering(method);
		try {
			// Clears the query's expression first and then replaces every collection, counter and
			// the where style, so the next synchronize() starts from a new, empty
			// BIQueryExpression.
			query.setExpression(null);

			stack = new BIRedoStack();
			currentStackPosition = 0;
			whereStack = new BIRedoStack();
			expr = null;
			whereTree = new BIWhereTree();
			objectReference = new Hashtable();
			referenceObject = new Hashtable();
			referenceCounter = 0L;
			columnReference = new HashSet();
			tableCount = 1;
			whereType = WhereType.UNKNOWN;
			selectOptions = new ArrayList();

		} finally {
			loggingLoc.exiting();
		}
	}

	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.query.IBICommandProcessor#pushWhereComparison(String, Column, IBISQLComparisonOperator, Object)
	 */
	public void pushWhereComparison(String tableRef, Column column, IBISQLComparisonOperator oper, Object value) throws BIResourceException {
		String method = "pushWhereComparison(String, Column, IBISQLComparisonOperator, Object)";

		loggingLoc.entering(method, new Object[] { tableRef, column, oper, value });
		try {
			// assertWhereType runs before the other checks, so a call that then fails validation
			// has still fixed the where style to WHERE.
			assertWhereType(WhereType.WHERE);
			assertColumnReference(column, tableRef);
			// The single value is wrapped in a one-element array without the operator count check
			// that the array and List forms apply.
			stack.push(new WhereComparisonValue(tableRef, column, oper, new Object[] { value }));
		} finally {
			loggingLoc.exiting();
		}
	}

	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.query.IBICommandProcessor#pushWhereComparison(String, Column, IBISQLComparisonOperator)
	 */
	public void pushWhereComparison(String tableRef, Column column, IBISQLComparisonOperator oper) throws BIResourceException {
		String method = "pushWhereComparison(String, Column, IBISQLComparisonOperator)";

		loggingLoc.entering(method, new Object[] { tableRef, column, oper });
		try {
			assertWhereType(WhereType.WHERE);
			assertColumnReference(column, tableRef);
			// Stores an empty value array for operators that take no operand; the resulting
			// comparison has only the column argument.
			stack.push(new WhereComparisonValue(tableRef, column, oper, new Object[0]));
		} finally {
			loggingLoc.exiting();
		}
	}

	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.query.IBICommandProcessor#pushWhereComparison(String, Column, IBISQLComparisonOperator, Object[])
	 */
	public void pushWhereComparison(String tableRef, Column column, IBISQLComparisonOperator oper, Object[] values) throws BIResourceException {
		String method = "pushWhereComparison(String, Column, IBISQLComparisonOperator, Object[])";

		loggingLoc.entering(method, new Object[] { tableRef, column, oper, values });
		try {
			assertWhereType(WhereType.WHERE);
			assertColumnReference(column, tableRef);
			// Rejects a null array and, for operators taking MANY values, an empty one.
			assertComparisonOperator(oper, values);
			// WhereComparisonValue may turn the values into strings, depending on the column's SQL
			// type.
			stack.push(new WhereComparisonValue(tableRef, column, oper, values));
		} finally {
			loggingLoc.exiting();
		}
	}

	/**
	 * Builds the comparison expression for the stack element and pushes it
	 * onto the where stack.
	 */
	private void processWhereComparison(WhereComparisonValue expr) throws BIResourceException {
		String method = "processWhereComparison(WhereComparisonValue)";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}

		try {
			ArrayList pars = new ArrayList();
			ArrayList args = new ArrayList();
			Operation _coper;
			FeatureNode comparison;

			String _lhs = null;
			// The column side is a qualified reference when a table reference is present and a
			// bare element otherwise; the first parameter name, REFERENCE or COLUMN, records which
			// one.
			ExpressionNode _ref = createColumnReference(expr.getTableReference(), expr.getColumn());
			pars.clear();
			pars.add(expr.getTableReference() != null ? (Object) IBISQLParserConstants.REFERENCE : (Object) IBISQLParserConstants.COLUMN);
			// One CONSTANT parameter per value, so an operator with three values gets four
			// parameters in all: REFERENCE or COLUMN, then three CONSTANT.
			for (int i = 0; i < expr.getValue().length; i++)
				pars.add(IBISQLParserConstants.CONSTANT);

			_coper = createOperation(expr.getOper().getKeyword(), pars);
			args.clear();
			args.add(_ref);
			// createConstantNode rejects null, so a null entry among the values throws query_1020
			// here.
			for (int i = 0; i < expr.getValue().length; i++)
				args.add(createConstantNode(expr.getValue()[i]));

			comparison = createFeatureNode(_coper, args);
			// The finished comparison becomes an operand on whereStack for a later logical
			// operator.
			whereStack.push(comparison);

		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.query.IBICommandProcessor#pushWhereComparison(String, Column, IBISQLComparisonOperator, List)
	 */
	public void pushWhereComparison(String tableRef, Column column, IBISQLComparisonOperator oper, List values) throws BIResourceException {
		String method = "pushWhereComparison(String, Column, IBISQLComparisonOperator, List)";

		loggingLoc.entering(method, new Object[] { tableRef, column, oper, values });
		try {
			assertWhereType(WhereType.WHERE);
			assertColumnReference(column, tableRef);
			// The list is copied into an array so the same count check and storage as in the array
			// form apply.
			Object[] valueArray = values.toArray();
			assertComparisonOperator(oper, valueArray);
			stack.push(new WhereComparisonValue(tableRef, column, oper, valueArray));
		} finally {
			loggingLoc.exiting();
		}
	}

	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.query.IBICommandProcessor#pushWhereComparison(String, Column, IBISQLComparisonOperator, IBIQuery)
	 */
	public void pushWhereComparison(String tableRef, Column column, IBISQLComparisonOperator oper, IBIQuery subquery) throws BIResourceException {
		String method = "pushWhereComparison(String, Column, IBISQLComparisonOperator, IBIQuery)";

		loggingLoc.entering(method, new Object[] { tableRef, column, oper, subquery });
		try {
			// The capability check comes first, so without SUBSELECT support the call fails before
			// the where style is fixed.
			if (!supportsSubSelect) {
				BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1002", new Object[] { IBIRelational.Supports.SUBSELECT.toString() });
				loggingLoc.throwing(method, rex);
				throw rex;
			}

			assertWhereType(WhereType.WHERE);
			// Only IN is accepted with a sub-query, and the sub-query must be non-null.
			assertComparisonOperator(oper, subquery);
			assertColumnReference(column, tableRef);
			stack.push(new WhereComparisonSubSelect(tableRef, column, oper, subquery));
		} finally {
			loggingLoc.exiting();
		}
	}

	/**
	 * Builds the sub-select comparison expression for the stack element and pushes it
	 * onto the where stack.
	 */
	private void processWhereComparison(WhereComparisonSubSelect expr) throws BIResourceException {
		String method = "processWhereComparison(WhereComparisonSubSelect)";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}

		try {
			ArrayList pars = new ArrayList();
			ArrayList args = new ArrayList();
			Operation _coper;
			FeatureNode comparison;

			String _lhs = null;
			ExpressionNode _ref = createColumnReference(expr.getTableReference(), expr.getColumn());
			pars.clear();
			pars.add(expr.getTableReference() != null ? (Object) IBISQLParserConstants.REFERENCE : (Object) IBISQLParserConstants.COLUMN);
			// The second parameter marks a sub-select; its argument is whatever the sub-query's
			// getExpression() returns when this runs, not when the item was pushed.
			pars.add(IBISQLParserConstants.SUBSELECT);

			_coper = createOperation(expr.getOper().getKeyword(), pars);
			args.clear();
			args.add(_ref);
			args.add(expr.getQuery().getExpression());
			comparison = createFeatureNode(_coper, args);
			whereStack.push(comparison);
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.query.IBICommandProcessor#pushWhereComparison(String, Column, IBISQLComparisonOperator, String, Column)
	 */
	public void pushWhereComparison(String tableRef, Column column, IBISQLComparisonOperator oper, String tableRef2, Column column2) throws BIResourceException {
		String method = "pushWhereComparison(String, Column, IBISQLComparisonOperator, String, Column)";

		loggingLoc.entering(method, new Object[] { tableRef, column, oper, tableRef2, column2 });
		try {
			// Needs JOIN support, checked before the where style is fixed.
			if (!supportsJoin) {
				BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1002", new Object[] { IBIRelational.Supports.JOIN.toString() });
				loggingLoc.throwing(method, rex);
				throw rex;
			}

			assertWhereType(WhereType.WHERE);
			assertColumnReference(column, tableRef);
			// Both sides must pass the same column and table reference checks.
			assertColumnReference(column2, tableRef2);
			stack.push(new WhereComparisonJoin(tableRef, column, oper, tableRef2, column2));
		} finally {
			loggingLoc.exiting();
		}
	}

	/**
	 * Builds the join comparison expression for the stack element and pushes it
	 * onto the where stack.
	 */
	private void processWhereComparison(WhereComparisonJoin expr) throws BIResourceException {
		String method = "processWhereComparison(WhereComparisonJoin)";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}

		try {
			ArrayList pars = new ArrayList();
			ArrayList args = new ArrayList();
			Operation _coper;
			FeatureNode comparison;

			String _lhs = null;
			ExpressionNode _ref = createColumnReference(expr.getTableReference(), expr.getColumn());
			ExpressionNode _ref2 = createColumnReference(expr.getRightTableReference(), expr.getRightColumn());
			pars.clear();
			// Each side is tagged REFERENCE or COLUMN by whether it has a table reference; e.g.
			// t1.A compared with an unqualified B gives the parameters REFERENCE, COLUMN.
			pars.add(expr.getTableReference() != null ? (Object) IBISQLParserConstants.REFERENCE : (Object) IBISQLParserConstants.COLUMN);
			pars.add(expr.getRightTableReference() != null ? (Object) IBISQLParserConstants.REFERENCE : (Object) IBISQLParserConstants.COLUMN);

			_coper = createOperation(expr.getOper().getKeyword(), pars);
			args.clear();
			args.add(_ref);
			args.add(_ref2);
			comparison = createFeatureNode(_coper, args);
			whereStack.push(comparison);
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.query.IBICommandProcessor#pushWhereLogicalOperator(IBISQLLogicalOperator)
	 */
	public void pushWhereLogicalOperator(IBISQLLogicalOperator oper) throws BIResourceException {
		String method = "pushWhereLogicalOperator(IBISQLLogicalOperator)";

		loggingLoc.entering(method, new Object[] { oper });
		try {
			assertWhereType(WhereType.WHERE);
			assertNotNull(oper, "sdk.dac.rel.query_1013");
			// The operator object itself goes onto the command stack and is handed to the where
			// tree at synchronize() in the same position relative to the comparisons.
			stack.push(oper);
		} finally {
			loggingLoc.exiting();
		}
	}

	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.query.sapq.IBISapqCommandProcessor#pushWhereSelectOption(IBISapqSelectOption)
	 */
	public void pushWhereSelectOption(IBISapqSelectOption selOpt) throws BIResourceException {
		String method = "pushWhereSelectOption(IBISapqSelectOption)";

		loggingLoc.entering(method, new Object[] { selOpt });
		try {
			// Select options and comparisons exclude each other: once this sets SELOPT, any
			// comparison or logical operator push throws query_5000, and the reverse also holds.
			assertWhereType(WhereType.SELOPT);
			assertNotNull(selOpt, "sdk.dac.rel.query_1013");
			// Kept in a list instead of the command stack; synchronize() builds the where tree
			// from the whole list.
			selectOptions.add(selOpt);
		} finally {
			loggingLoc.exiting();
		}
	}

	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.query.IBICommandProcessor#removeColumn(String)
	 */
	public void removeColumn(String columnRef) throws BIResourceException {
		String method = "removeColumn(String)";

		loggingLoc.entering(method, new Object[] { columnRef });
		try {
			// Removal is not supported: the call always throws query_1002 with the method name as
			// its argument, the same key used for missing JOIN or SUBSELECT support.
			BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1002", new Object[] { "removeColumn" });
			loggingLoc.throwing(method, rex);
			throw rex;
		} finally {
			loggingLoc.exiting();
		}
	}

	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.query.IBICommandProcessor#removeTable(String)
	 */
	public void removeTable(String tableRef) throws BIResourceException {
		String method = "removeTable(String)";

		loggingLoc.entering(method, new Object[] { tableRef });
		try {
			// Always throws query_1002, like removeColumn.
			BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1002", new Object[] { "removeTable" });
			loggingLoc.throwing(method, rex);
			throw rex;
		} finally {
			loggingLoc.exiting();
		}
	}

	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.query.IBICommandProcessor#removeWhereCondition()
	 */
	public void removeWhereCondition() throws BIResourceException {
		String method = "removeWhereCondition()";

		loggingLoc.entering(method);
		try {
			// Always throws query_1002; initialize() resets the where condition together with all
			// other state.
			BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1002", new Object[] { "removeWhereCondition" });
			loggingLoc.throwing(method, rex);
			throw rex;
		} finally {
			loggingLoc.exiting();
		}
	}

	/**
	 * Constructs a fully qualified column reference name (<i>tableRef.columnName</i>) or, in case
	 * <tt>aggrFunc</tt> is not <tt>null</tt>, an aggregate function (<i>aggrFunc(tableRef.columnName)</i>).
	 * A provided <tt>columnRef</tt> is used as is. The resulting name must be unique.
	 */
	private String columnRefName(Column column, String tableRef, IBISQLAggregateFunction aggrFunc, String columnRef) throws BIResourceException {
		String method = "columnRefName(Column, String, IBISQLAggregateFunction, String)";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}

		try {
			String refName = null;
			// A caller-supplied alias is used unchanged and without quotes.
			if (columnRef != null) {
				refName = columnRef;
			} else {
				StringBuffer colRef = new StringBuffer();
				// Table reference and column name are each wrapped in double quotes; reference t1
				// and column PRICE give "t1"."PRICE", and without a reference the result is just
				// "PRICE".
				if (tableRef != null) {
					colRef.append("\"").append(tableRef).append("\".");
				}
				colRef.append("\"").append(((ModelElement) column).getName()).append("\"");

				// An aggregate puts its text and parentheses around the column part; an aggregate
				// whose text is SUM gives SUM("t1"."PRICE").
				if (aggrFunc != null) {
					refName = new StringBuffer().append(aggrFunc.toString()).append('(').append(colRef).append(')').toString();
				} else {
					refName = colRef.toString();
				}
			}

			// Checks and reserves the final name, so selecting the same plain column twice fails
			// unless one of the two gets an alias.
			assertUniqueColumnReference(refName);
			return refName;
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * Constructs the reference name of a row count column.
	 */
	private String rowCountName(String tableRef, String columnRef) throws BIResourceException {
		String method = "rowCountName(String, String)";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}

		try {
			String refName = null;
			if (columnRef != null) {
				refName = columnRef;
			} else {
				StringBuffer colRef = new StringBuffer();
				// Generated form: the COUNT aggregate's text, an opening parenthesis, the quoted
				// reference with a dot if given, then *); without a reference only * appears
				// inside the parentheses.
				colRef.append(IBISQLAggregateFunction.COUNT.toString()).append('(');

				if (tableRef != null) {
					colRef.append("\"").append(tableRef).append("\".");
				}
				colRef.append("*").append(')');
				refName = colRef.toString();
			}

			assertUniqueColumnReference(refName);
			return refName;
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * Builds the CWM node for a column use after validating the pair with assertColumnReference:
	 * with a table reference an _REF operation with parameters REFERENCE and COLUMN over the
	 * reference as a schema literal and the column element, otherwise just the column element.
	 */
	private ExpressionNode createColumnReference(String tableRef, Column column) throws BIResourceException {
		String method = "createColumnReference(String, Column)";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}

		try {
			assertColumnReference(column, tableRef);
			Operation roper;
			ArrayList pars = new ArrayList();
			ArrayList args = new ArrayList();
			ExpressionNode ref = null;

			if (tableRef != null) {
				pars.clear();
				pars.add(IBISQLParserConstants.REFERENCE);
				pars.add(IBISQLParserConstants.COLUMN);
				roper = createOperation(IBISQLKeyword._REF, pars);
				args.clear();
				args.add(createConstantNode(new BISchemaLiteral(tableRef)));
				args.add(createElementNode(column));
				ref = createFeatureNode(roper, args);
			} else {
				ref = createElementNode(column);
			}

			return ref;
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * Appends parameter names to the node's operation and arguments to the node in one call, so
	 * both lists stay aligned by position; a null node, list or operation throws before anything
	 * is changed.
	 */
	private void addArgument(FeatureNode node, List args, List params) throws BIResourceException {
		String method = "addArgument(FeatureNode, List, List)";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}
		try {
			if (node == null || args == null || params == null) {
				BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1003");
				loggingLoc.throwing(method, rex);
				throw rex;
			}

			Operation oper = (Operation) node.getFeature();

			if (oper == null) {
				BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1004");
				loggingLoc.throwing(method, rex);
				throw rex;
			}
			((BehavioralFeature) oper).getParameter().addAll(params);
			node.getArgument().addAll(args);

		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * Inserts one parameter name and one argument at the same index, e.g. index 2 places a WHERE
	 * clause right after SELECT and FROM; a negative index or any null input throws query_1003,
	 * and an index past the end fails in List.add.
	 */
	private void addArgument(FeatureNode node, int index, FeatureNode arg, String param) throws BIResourceException {
		String method = "addArgument(FeatureNode, int, FeatureNode, String)";
		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}
		try {
			if (node == null || index < 0 || arg == null || param == null) {
				BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1003");
				loggingLoc.throwing(method, rex);
				throw rex;
			}

			Operation oper = (Operation) node.getFeature();

			if (oper == null) {
				BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1004");
				loggingLoc.throwing(method, rex);
				throw rex;
			}
			((BehavioralFeature) oper).getParameter().add(index, param);
			node.getArgument().add(index, arg);

		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * Generate a new reference for the provided object
	 */
	private String addObjectReference(ModelElement object) {
		String method = "addObjectReference(ModelElement)";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}
		try {
			// Stores the generated reference in both directions: objectReference for lookups by
			// name, referenceObject for resolving a column's owner table in addColumn.
			String ref = nextObjectReference();
			objectReference.put(ref, object);
			referenceObject.put(object, ref);
			return ref;
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * Fixes the where style on first use and afterwards rejects the other style with query_5000;
	 * repeated calls with the same style change nothing.
	 */
	private void assertWhereType(WhereType type) throws BIResourceException {
		if (whereType == WhereType.UNKNOWN) {
			whereType = type;
		} else if (whereType != type) {
			throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_5000");
		}
	}

	/**
	 * @param aggregateFunction the name of the aggregate function.
	 * @throws BIResourceException if the function is none of SUM, MIN, MAX and AVG.
	 */
	private void assertAggregateFunction(String aggregateFunction) throws BIResourceException {
		String method = "assertAggregateFunction(String)";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}
		try {
			// Compares each accepted keyword with the given name and returns on the first match;
			// any other value reaches the query_1005 exception, which carries the name as its
			// argument.
			if (IBISQLKeyword.SUM.equals(aggregateFunction)) {
				return;
			}
			if (IBISQLKeyword.MIN.equals(aggregateFunction)) {
				return;
			}
			if (IBISQLKeyword.MAX.equals(aggregateFunction)) {
				return;
			}
			if (IBISQLKeyword.AVG.equals(aggregateFunction)) {
				return;
			}

			BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1005", new Object[] { aggregateFunction });
			loggingLoc.throwing(method, rex);
			throw rex;
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * Throws query_1027 for a name that is already reserved and otherwise reserves it, so the
	 * check also changes state and must run once per result column.
	 */
	private void assertUniqueColumnReference(String columnRef) throws BIResourceException {
		String method = "assertUniqueColumnReference(String)";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}
		try {
			if (columnReference.contains(columnRef)) {
				BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1027", new Object[] { columnRef });
				loggingLoc.throwing(method, rex);
				throw rex;
			}
			columnReference.add(columnRef);
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * Accepts a null table reference, meaning an unqualified column, but requires a non-null
	 * column; a non-null reference must be registered (query_1007) and bound to a Table rather
	 * than another model element (query_1008).
	 */
	private void assertColumnReference(Column column, String tableRef) throws BIResourceException {
		String method = "assertColumnReference(Column, String)";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}
		try {
			if (column == null) {
				BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1006");
				loggingLoc.throwing(method, rex);
				throw rex;
			}
			if (tableRef != null) {
				if (!objectReference.containsKey(tableRef)) {
					BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1007", new Object[] { tableRef });
					loggingLoc.throwing(method, rex);
					throw rex;
				} else {
					Object table = objectReference.get(tableRef);

					if (!(table instanceof Table)) {
						BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1008", new Object[] { tableRef, table.getClass() });
						loggingLoc.throwing(method, rex);
						throw rex;
					}
				}
			}
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * @param oper the <code>IBISQLComparisonOperator</code>.
	 * @param subquery the sub-query.
	 * @throws BIResourceException in case <tt>subquery</tt> is <tt>null</tt> or <tt>oper</tt> is not IN.
	 */
	private void assertComparisonOperator(IBISQLComparisonOperator oper, IBIQuery subquery) throws BIResourceException {
		String method = "assertComparisonOperator(IBISQLComparisonOperator, IBIQuery)";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}
		try {
			// A null sub-query is reported before the operator is examined; IN is compared by
			// identity.
			if (subquery == null) {
				throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1009", new Object[] { subquery });
			} else if (IBISQLComparisonOperator.IN != oper) {
				throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1010", new Object[] { oper });
			}
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * @param oper the <code>IBISQLComparisonOperator</code>.
	 * @param values required values (checked against {@link IBISQLComparisonOperator#argCount()}).
	 * @throws BIResourceException in case <tt>values</tt> is <tt>null</tt> or <tt>oper</tt>
	 * takes many values and none is given.
	 */
	private void assertComparisonOperator(IBISQLComparisonOperator oper, Object[] values) throws BIResourceException {
		String method = "assertComparisonOperator(IBISQLComparisonOperator, Object[])";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}
		try {
			if (values == null) {
				BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1011");
				loggingLoc.throwing(method, rex);
				throw rex;
			}
			int operCount = values.length;

			// Together the three conditions throw only when argCount() is MANY and the array is
			// empty; for example MANY with zero values throws, while any operator given one or
			// more values passes.
			if (oper.argCount() != operCount && oper.argCount() == IBISQLComparisonOperator.MANY && operCount < 1) {
				BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1012", new Object[] { new Integer(oper.argCount()), new Integer(operCount) });
				loggingLoc.throwing(method, rex);
				throw rex;
			}
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * @param obj the object to check.
	 * @param exception the message key of the exception.
	 * @throws BIResourceException in case <tt>obj</tt> is <tt>null</tt>.
	 */
	private void assertNotNull(Object obj, String exception) throws BIResourceException {
		String method = "assertNotNull(Object, String)";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}
		try {
			if (obj == null) {
				BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), exception);
				loggingLoc.throwing(method, rex);
				throw rex;
			}
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * @param oper the <code>IBISQLLogicalOperator</code>.
	 * @throws BIResourceException in case <tt>oper</tt> is <tt>null</tt> or its operands are not
	 * on the where stack.
	 */
	private void assertLogicalOperator(IBISQLLogicalOperator oper) throws BIResourceException {
		String method = "assertLogicalOperator(IBISQLLogicalOperator)";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}
		try {
			if (oper == null) {
				BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1013");
				loggingLoc.throwing(method, rex);
				throw rex;
			}
			// assertWhereStackSize repeats the null check, then requires two operands on
			// whereStack for a binary operator and one otherwise.
			assertWhereStackSize(oper);
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * Checks the query expression has the correct structure. If there is no query,
	 * the standard query structure is set up.<br/>
	 * To create a new query, use {@link #setupEmptyQuery()}.
	 * @throws BIResourceException if the expression contains the wrong type or is
	 * not starting with the <code>_root</code> operation.
	 */
	private void assertQueryExpression() throws BIResourceException {
		String method = "assertQueryExpression()";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}
		try {
			// A null expression fails the instanceof test and throws query_1014, so this check
			// does not create a missing expression; setup() calls setupEmptyQuery() for that case.
			if (query != null && (!(query.getExpression() instanceof FeatureNode) || !((ModelElement) ((FeatureNode) query.getExpression()).getFeature()).getName().equals(IBISQLKeyword._ROOT.toString()))) {
				BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1014");
				loggingLoc.throwing(method, rex);
				throw rex;
			}
			if (query == null) {
				setupEmptyQuery();
			}
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * Checks the query and its expression are not <code>null</code>.
	 * @throws BIResourceException if the query or its expression is <code>null</code>.
	 */
	private void assertQueryExpressionNotNull() throws BIResourceException {
		String method = "assertQueryExpressionNotNull()";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}
		try {
			if (query == null || query.getExpression() == null) {
				BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1015");
				loggingLoc.throwing(method, rex);
				throw rex;
			}
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * Checks only the column and the table reference; the alias passes through unchecked here and
	 * its uniqueness is checked later by columnRefName().
	 */
	private void assertSelectParameters(Column column, String tableRef, String columnRef) throws BIResourceException {
		String method = "assertSelectParameters(Column, String, String)";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}
		try {
			assertColumnReference(column, tableRef);
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * Checks the provided reference is unique for this query.
	 * @param ref the reference.
	 * @throws BIResourceException if the reference is <code>null</code> or already in use.
	 */
	private void assertUniqueReference(String ref) throws BIResourceException {
		String method = "assertUniqueReference(String)";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}
		try {
			// Shares key query_1027 with duplicate column names; only objectReference is
			// consulted, so the name only has to be unique among table references.
			if (ref == null || objectReference.containsKey(ref)) {
				BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1027", new Object[] { ref });
				loggingLoc.throwing(method, rex);
				throw rex;
			}
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * Checks a provided reference is known.
	 * @param tableRef the reference for the table or <code>null</code>. 
	 * @throws BIResourceException in case of an unknown reference.
	 */
	private void assertTableReference(String tableRef) throws BIResourceException {
		String method = "assertTableReference(String)";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}
		try {
			// A null reference passes, meaning no table qualifier.
			if (tableRef != null && !objectReference.containsKey(tableRef)) {
				BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1007", new Object[] { tableRef });
				loggingLoc.throwing(method, rex);
				throw rex;
			}
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * Registers the reference for the <code>table</code> and checks it is consistent.
	 * @param table the table.
	 * @param tableRef the table reference.
	 * @throws BIResourceException if the table is <code>null</code> or the
	 * table reference refers to a different object.
	 */
	private void assertTableReference(Table table, String tableRef) throws BIResourceException {
		String method = "assertTableReference(Table, String)";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}
		try {
			if (table == null) {
				BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1016");
				loggingLoc.throwing(method, rex);
				throw rex;
			}

			// A null reference registers nothing; an unknown one is registered, and a known one
			// must map to this same table object (identity, else query_1017) and not to a
			// non-Table (query_1008).
			if (tableRef != null) {
				if (!objectReference.containsKey(tableRef)) {
					objectReference.put(tableRef, table);
				} else {
					Object obj = objectReference.get(tableRef);
					if (obj instanceof Table) {
						if (obj != table) {
							BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1017", new Object[] { tableRef, ((ModelElement) table).getName() });
							loggingLoc.throwing(method, rex);
							throw rex;
						}
					} else {
						BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1008", new Object[] { tableRef, obj.getClass() });
						loggingLoc.throwing(method, rex);
						throw rex;
					}
				}
			}
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * Checks the internal stack according to the operator (number of expected operands).
	 * @param oper the operator to check with.
	 * @throws BIResourceException if the stack contains less elements than expected by the
	 * operator.
	 */
	private void assertWhereStackSize(IBISQLLogicalOperator oper) throws BIResourceException {
		String method = "assertWhereStackSize(IBISQLLogicalOperator)";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}
		try {
			if (oper == null) {
				BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1013");
				loggingLoc.throwing(method, rex);
				throw rex;
			}
			// Binary operators need two operands, unary ones need one.
			assertWhereStackSize(oper.isBinary() ? 2 : 1);
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * Checks the internal stack for the minimal number of expected elements.
	 * @param min the expected minimal numbers of elements.
	 * @throws BIResourceException if the stack contains less elements than expected.
	 */
	private void assertWhereStackSize(int min) throws BIResourceException {
		String method = "assertWhereStackSize(int)";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}
		try {
			int size = whereStack.size();

			// Reuses query_1012 with expected and actual counts; AND with one node on the stack
			// reports 2 and 1.
			if (size < min) {
				BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1012", new Object[] { new Integer(min), new Integer(size) });
				loggingLoc.throwing(method, rex);
				throw rex;
			}
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * Requires the top of whereStack to be an instance of the given class; an empty stack surfaces
	 * as EmptyStackException from peek and is reported as query_1019, a wrong type or a null class
	 * as query_1018.
	 */
	private void assertWhereStackTop(Class instance) throws BIResourceException {
		String method = "assertWhereStackTop(Class)";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}
		try {
			try {
				Object top = whereStack.peek();

				if (instance == null || !instance.isAssignableFrom(top.getClass())) {
					BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1018", new Object[] { instance, top.getClass() });
					loggingLoc.throwing(method, rex);
					throw rex;
				}
			} catch (EmptyStackException ex) {
				BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1019");
				loggingLoc.throwing(method, rex);
				throw rex;
			}
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * Creates a CWM constant node through the ExpressionsPackage looked up in setup(); null values
	 * are rejected with query_1020.
	 */
	private ConstantNode createConstantNode(Object value) throws BIResourceException {
		String method = "createConstantNode(Object)";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}
		try {
			if (value == null) {
				BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1020");
				loggingLoc.throwing(method, rex);
				throw rex;
			}

			ConstantNode cnode = eP.getConstantNode().createConstantNode();
			cnode.setValue(value);
			return cnode;
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * Wraps a model element such as a table or column in a CWM element node; null gives
	 * query_1021.
	 */
	private ElementNode createElementNode(ModelElement element) throws BIResourceException {
		String method = "createElementNode(ModelElement)";
		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}
		try {
			if (element == null) {
				BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1021");
				loggingLoc.throwing(method, rex);
				throw rex;
			}
			ElementNode enode = eP.getElementNode().createElementNode();
			enode.setModelElement(element);
			return enode;
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * Create a <code>FeatureNode</code> with the approriate <i>parameters</i>.
	 */
	private FeatureNode createFeatureNode(Operation oper, List args) throws BIResourceException {
		String method = "createFeatureNode(Operation, List)";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}
		try {
			if (oper == null || args == null) {
				BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1022");
				loggingLoc.throwing(method, rex);
				throw rex;
			}

			// addAll copies the caller's list into the node, so the builders can clear and reuse
			// their argument list afterwards, as they do between steps.
			FeatureNode f = eP.getFeatureNode().createFeatureNode();
			f.setFeature(oper);
			f.getArgument().addAll(args);
			return f;
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * Create a <code>Operation</code> with the approriate <i>parameters</i>.
	 */
	private Operation createOperation(IBISQLKeyword operName, List parNames) throws BIResourceException {
		String method = "createOperation(IBISQLKeyword, List)";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}
		try {
			if (operName == null || parNames == null) {
				BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1022");
				loggingLoc.throwing(method, rex);
				throw rex;
			}

			// Each entry becomes a Parameter named by its text; strings, keywords and parser
			// constants are accepted, and anything else, null entries included, throws query_1023
			// naming the entry's class.
			Operation oper = bP.getOperation().createOperation();
			((ModelElement) oper).setName(operName.toString());
			Iterator iter = parNames.iterator();
			List opars = ((BehavioralFeature) oper).getParameter();
			while (iter.hasNext()) {
				Object item = iter.next();
				if (item instanceof String) {
					opars.add(createParameter((String) item));
				} else if (item instanceof IBISQLKeyword) {
					opars.add(createParameter((IBISQLKeyword) item));
				} else if (item instanceof IBISQLParserConstants) {
					opars.add(createParameter((IBISQLParserConstants) item));
				} else {
					BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1023", new Object[] { item == null ? null : item.getClass(), item });
					loggingLoc.throwing(method, rex);
					throw rex;
				}
			}
			return oper;
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * Create a <code>Parameter</code> for the query operation.
	 */
	private Parameter createParameter(IBISQLParserConstants parName) throws BIResourceException {
		String method = "createParameter(IBISQLParserConstants)";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}
		try {
			if (parName == null) {
				BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1024");
				loggingLoc.throwing(method, rex);
				throw rex;
			}

			// Both typed forms check for null and delegate with the text of the constant.
			return createParameter(parName.toString());
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * Create a <code>Parameter</code> for the query operation.
	 */
	private Parameter createParameter(IBISQLKeyword parName) throws BIResourceException {
		String method = "createParameter(IBISQLKeyword)";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}
		try {
			if (parName == null) {
				BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1024");
				loggingLoc.throwing(method, rex);
				throw rex;
			}

			return createParameter(parName.toString());
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * Create a <code>Parameter</code> for the query operation.
	 */
	private Parameter createParameter(String parName) throws BIResourceException {
		String method = "createParameter(String)";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}
		try {
			if (parName == null) {
				BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1024");
				loggingLoc.throwing(method, rex);
				throw rex;
			}

			// Created through the BehavioralPackage from setup(); only the name is set.
			Parameter p = bP.getParameter().createParameter();
			((ModelElement) p).setName(parName);
			return p;
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * Looks for the <tt>operName</tt> in the <code>query.expression</code>.
	 */
	private FeatureNode findClause(IBISQLKeyword operName) throws BIResourceException {
		String method = "findClause(IBISQLKeyword)";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}
		try {
			if (operName == null) {
				throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1004");
			}

			// Clause operations are named by the keyword's text, so the lookup compares strings.
			return findClause(operName.toString());
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * Looks for the <tt>operName</tt> in the <code>query.expression</code>.
	 */
	private FeatureNode findClause(String operName) throws BIResourceException {
		String method = "findClause(String)";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}
		try {
			if (!(query.getExpression() instanceof FeatureNode)) {
				throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1014");
			}

			// Searches only the direct arguments of the root node, treats each as a FeatureNode
			// and returns the first whose operation name matches; with no match it throws
			// query_1004, which the GROUP BY and ORDER BY builders catch to create the clause.
			Iterator clauses = ((FeatureNode) query.getExpression()).getArgument().iterator();
			while (clauses.hasNext()) {
				FeatureNode clause = (FeatureNode) clauses.next();
				if (clause.getFeature() != null && ((ModelElement) clause.getFeature()).getName() != null && ((ModelElement) clause.getFeature()).getName().equals(operName)) {
					return clause;
				}
			}
			throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1004");
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();

			}
		}
	}

	/**
	 * Checks the <code>refName</code> is structured like a generated reference
	 * (a letter followed by digits).
	 * @param refName the reference name to check.
	 * @return the number contained in the reference name, or
	 * <code>-1</code> if the name is not in the expected format.
	 */
	private int generatedTableReference(String refName) {
		String method = "generatedTableReference(String)";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}
		try {
			if (refName == null) {
				return -1;
			}

			char[] ref = refName.toCharArray();

			// A name qualifies only when its first character is 'r'.
			if (ref[0] != 'r') {
				return -1;
			}

			// the number attached to the given reference name and the auxiliary
			int value = 0, power = 1;

			// Reads the digits from the last position down to index 1, weighting each by a growing
			// power of ten: r305 gives 5 + 0*10 + 3*100 = 305, r7x gives -1, and r alone gives 0.
			for (int i = (ref.length - 1); i > 0; i--) {
				if (ref[i] < '0' || ref[i] > '9') {
					return -1;
				}
				value = value + (power * (ref[i] - '0'));
				power = power * 10;
			}
			return value;
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * Reserves the next name for an object (increments <tt>referenceCounter</tt>).
	 * If the generated name is already occupied, other numbers are tried.
	 * @return the next free object-reference.
	 */
	private String nextObjectReference() {
		String method = "nextObjectReference()";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}
		try {
			String ref = null;
			// The counter is raised before the first attempt, so after initialize() names start at
			// t1; a name already taken, such as t1 given explicitly by the caller, is skipped and
			// t2 is tried next.
			referenceCounter++;

			do {
				ref = new StringBuffer().append(refPrefix).append(referenceCounter).toString();
				if (!objectReference.containsKey(ref)) {
					return ref;
				}
				referenceCounter++;
			} while (true);
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * Transfers the pending stack elements to the query expression and its where tree,
	 * then sets the expression on the query.
	 */
	private void processQueryStack() throws BIResourceException {
		String method = "processStack()";
		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}
		try {
			// Snapshot of the command stack; items before currentStackPosition were applied by an
			// earlier run.
			Object[] s = stack.toArray();

			// An existing BIQueryExpression is extended, so columns and tables from earlier runs
			// remain; any other expression, including null, is replaced by a new one.
			if (query != null && query.getExpression() instanceof BIQueryExpression) {
				expr = (BIQueryExpression) query.getExpression();
			} else {
				expr = new BIQueryExpression();
			}

			// setRoot and pushRoot carry the condition built by earlier runs into the new tree
			// before this run's where items are pushed.
			whereTree = new BIWhereTree();
			if (expr.getWhereTree() != null) {
				whereTree.setRoot(expr.getWhereTree().getRoot());
				whereTree.pushRoot();
			}

			Object item;
			String tref, tref1, tref2;
			IBIQuery subSelect;
			Column col, col1, col2;
			Object[] value;
			IBISQLComparisonOperator oper;

			for (int i = currentStackPosition; i < s.length; i++) {
				currentStackPosition++;
				item = s[i];
				// Logical operators go to the tree exactly where they were pushed, interleaved
				// with the comparisons in the same order.
				if (item instanceof IBISQLLogicalOperator) {
					whereTree.push((IBISQLLogicalOperator) item);
				} else if (item instanceof WhereComparisonJoin) {
					tref1 = ((WhereComparisonJoin) item).getLeftTableReference();
					col1 = ((WhereComparisonJoin) item).getLeftColumn();
					oper = ((WhereComparisonJoin) item).getOper();
					tref2 = ((WhereComparisonJoin) item).getRightTableReference();
					col2 = ((WhereComparisonJoin) item).getRightColumn();
					whereTree.push(tref1, col1, oper, tref2, col2);
				} else if (item instanceof WhereComparisonSubSelect) {
					tref = ((WhereComparisonSubSelect) item).getTableReference();
					col = ((WhereComparisonSubSelect) item).getColumn();
					oper = ((WhereComparisonSubSelect) item).getOper();
					subSelect = ((WhereComparisonSubSelect) item).getQuery();
					whereTree.push(tref, col, oper, subSelect);
				} else if (item instanceof WhereComparisonValue) {
					tref = ((WhereComparisonValue) item).getTableReference();
					col = ((WhereComparisonValue) item).getColumn();
					oper = ((WhereComparisonValue) item).getOper();
					value = ((WhereComparisonValue) item).getValue();
					whereTree.push(tref, col, oper, value);
				} else if (item instanceof AddColumn) {
					// AddRowCount items also arrive here as AddColumn subclasses and are handed
					// over as column refs.
					expr.addColumn((IBIQueryExpressionColumnRef) item);
				} else if (item instanceof AddTable) {
					expr.addTable((IBIQueryExpressionTableRef) item);
				} else if (item instanceof AddOrderBy) {
					expr.addOrderBy((IBIQueryExpressionOrderByRef) item);
				} else if (item instanceof AddGroupBy) {
					expr.addGroupBy((IBIQueryExpressionGroupByRef) item);
				} else {
					// Any other object on the stack is reported as query_1019.
					BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1019");
					loggingLoc.throwing(method, rex);
					throw rex;
				}
			}

			// With select options the tree built from pushed items is cleared and its root
			// replaced by one node built from all collected options.
			if (whereType == WhereType.SELOPT) {
				IBIWhereTreeNode selNode = BISapqSelectOption.toWhereTreeNode((IBISapqSelectOption[]) selectOptions.toArray(new IBISapqSelectOption[0]));
				whereTree.clear();
				whereTree.setRoot(selNode);
			} else {
				whereTree.peekRoot();
			}

			// The tree is stored on the expression and the expression set on the query at the end
			// of every run, even when no new items were pushed.
			expr.setWhereTree(whereTree);
			query.setExpression(expr);
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * Executes the pending stack elements on the CWM expression of the query
	 * and writes the where tree into its where clause.
	 */
	private void processCwmStack() throws BIResourceException {
		String method = "processExpressionStack()";
		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}
		try {
			// Unlike processQueryStack(), the where tree starts empty here, and structural items
			// are written into the CWM expression at once by the private addX(item) methods.
			Object[] s = stack.toArray();
			whereTree.clear();

			// process the pending stack elements
			Object item;
			String tref, tref1, tref2;
			IBIQuery subSelect;
			Column col, col1, col2;
			Object[] value;

			IBISQLComparisonOperator oper;

			for (int i = currentStackPosition; i < s.length; i++) {
				currentStackPosition++;
				item = s[i];

				if (item instanceof IBISQLLogicalOperator) {
					whereTree.push((IBISQLLogicalOperator) item);
				} else if (item instanceof WhereComparisonJoin) {
					tref1 = ((WhereComparisonJoin) item).getLeftTableReference();
					col1 = ((WhereComparisonJoin) item).getLeftColumn();
					oper = ((WhereComparisonJoin) item).getOper();
					tref2 = ((WhereComparisonJoin) item).getRightTableReference();
					col2 = ((WhereComparisonJoin) item).getRightColumn();
					whereTree.push(tref1, col1, oper, tref2, col2);
				} else if (item instanceof WhereComparisonSubSelect) {
					tref = ((WhereComparisonSubSelect) item).getTableReference();
					col = ((WhereComparisonSubSelect) item).getColumn();
					oper = ((WhereComparisonSubSelect) item).getOper();
					subSelect = ((WhereComparisonSubSelect) item).getQuery();
					whereTree.push(tref, col, oper, subSelect);
				} else if (item instanceof WhereComparisonValue) {
					tref = ((WhereComparisonValue) item).getTableReference();
					col = ((WhereComparisonValue) item).getColumn();
					oper = ((WhereComparisonValue) item).getOper();
					value = ((WhereComparisonValue) item).getValue();
					whereTree.push(tref, col, oper, value);
				} else if (item instanceof AddColumn) {
					addColumn((AddColumn) item);
				} else if (item instanceof AddTable) {
					addTable((AddTable) item);
				} else if (item instanceof AddOrderBy) {
					addOrderBy((AddOrderBy) item);
				} else if (item instanceof AddGroupBy) {
					addGroupBy((AddGroupBy) item);
				} else {
					BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1019");
					loggingLoc.throwing(method, rex);
					throw rex;
				}
			}

			// With select options the tree's root is replaced by the node built from all options.
			if (whereType == WhereType.SELOPT) {
				IBIWhereTreeNode selNode = BISapqSelectOption.toWhereTreeNode((IBISapqSelectOption[]) selectOptions.toArray(new IBISapqSelectOption[0]));
				whereTree.setRoot(selNode);
			}
			// Converts the collected tree into CWM nodes and writes it as the WHERE clause.
			processWhereTree();
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * Processes the top of the where stack: a comparison becomes the <i>where</i> clause,
	 * a logical operator is combined with its operands from the stack.
	 * @throws BIResourceException in case the stack contains unexpected elements.
	 */
	private void processWhereExpression() throws BIResourceException {
		String method = "processWhereExpression()";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}
		try {
			Object top = null;

			try {
				// A comparison node is only peeked at and stays on whereStack, while an operator
				// is popped before its operands are checked; an empty stack means there is nothing
				// to write.
				top = whereStack.peek();
				if (top == null) {
					BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1019");
					loggingLoc.throwing(method, rex);
					throw rex;
				}

				if (top instanceof FeatureNode) {
					replaceWhereClause((FeatureNode) top);
				} else if (top instanceof IBISQLLogicalOperator) {
					whereStack.pop();
					if (top instanceof IBISQLLogicalOperator) {
						assertWhereStackSize((IBISQLLogicalOperator) top);
						processWhereExpressionLogOper((IBISQLLogicalOperator) top);
					} else {
						BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1019");
						loggingLoc.throwing(method, rex);
						throw rex;
					}
				}
			} catch (EmptyStackException ex) {
				// nothing to process
			}
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * Converts the <code>BIWhereTree</code> into the corresponding <i>CWM</i> expression
	 * and sets it as the <i>where</i> clause of the query.
	 */
	private void processWhereTree() throws BIResourceException {
		String method = "processWhereTree()";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}
		try {
			FeatureNode expr;
			// If the tree has no root after peekRoot(), any existing WHERE clause is left as it
			// is; otherwise the whole tree is converted recursively and replaces it.
			whereTree.peekRoot();
			IBIWhereTreeNode root = whereTree.getRoot();

			if (root != null) {
				expr = processWhereTreeNode(root);
				replaceWhereClause(expr);
			}
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * Dispatches on node type: logical nodes recurse into their children and comparison leaves
	 * build comparison FeatureNodes; any other node type throws query_1019.
	 */
	private FeatureNode processWhereTreeNode(IBIWhereTreeNode node) throws BIResourceException {
		String method = "processWhereTreeNode(IBIWhereTreeNode)";
		try {
			if (node instanceof IBIWhereTreeUnaryNode) {
				return processWhereTreeUnaryNode((IBIWhereTreeUnaryNode) node);
			}
			if (node instanceof IBIWhereTreeBinaryNode) {
				return processWhereTreeBinaryNode((IBIWhereTreeBinaryNode) node);
			}
			if (node instanceof IBIWhereTreeColumnValueNode) {
				return processWhereTreeColumnValueNode((IBIWhereTreeColumnValueNode) node);
			}
			if (node instanceof IBIWhereTreeColumnJoinNode) {
				return processWhereTreeColumnJoinNode((IBIWhereTreeColumnJoinNode) node);
			}
			if (node instanceof IBIWhereTreeColumnSubQueryNode) {
				return processWhereTreeColumnSubQueryNode((IBIWhereTreeColumnSubQueryNode) node);
			}

			BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1019");
			loggingLoc.throwing(method, rex);
			throw rex;
		} finally {
			// nothing todo
		}
	}

	private FeatureNode processWhereTreeUnaryNode(IBIWhereTreeUnaryNode node) throws BIResourceException {
		String method = "processWhereTreeUnaryNode(IBIWhereTreeUnaryNode)";

		try {
			// NOT is the only unary node handled; its single child is converted first and passed
			// under the LHS parameter.
			if (!(node instanceof IBIWhereTreeNotNode)) {
				BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1019");
				loggingLoc.throwing(method, rex);
				throw rex;
			}

			ArrayList pars = new ArrayList();
			ArrayList args = new ArrayList();

			Operation _loper;
			FeatureNode logical;

			pars.add(IBISQLParserConstants.LHS);
			args.add(processWhereTreeNode(node.getChild()));
			if (node instanceof IBIWhereTreeNotNode) {
				_loper = createOperation(IBISQLKeyword.NOT, pars);
			} else {
				BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1019");
				loggingLoc.throwing(method, rex);
				throw rex;
			}

			logical = createFeatureNode(_loper, args);
			return logical;
		} finally {
			// nothing todo
		}
	}

	private FeatureNode processWhereTreeBinaryNode(IBIWhereTreeBinaryNode node) throws BIResourceException {
		String method = "processWhereTreeBinaryNode(IBIWhereTreeBinaryNode)";

		try {
			ArrayList pars = new ArrayList();
			ArrayList args = new ArrayList();

			Operation _loper = null;
			FeatureNode logical;

			// AND and OR get LHS and RHS parameters; the left child is converted before the right
			// one, and both become the operation's arguments in that order.
			pars.add(IBISQLParserConstants.LHS);
			pars.add(IBISQLParserConstants.RHS);
			if (node instanceof IBIWhereTreeAndNode) {
				_loper = createOperation(IBISQLKeyword.AND, pars);
			} else if (node instanceof IBIWhereTreeOrNode) {
				_loper = createOperation(IBISQLKeyword.OR, pars);
			} else {
				BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1019");
				loggingLoc.throwing(method, rex);
				throw rex;
			}

			args.add(processWhereTreeNode(node.getLeft()));
			args.add(processWhereTreeNode(node.getRight()));
			logical = createFeatureNode(_loper, args);
			return logical;
		} finally {
			// nothing todo
		}
	}

	private FeatureNode processWhereTreeColumnValueNode(IBIWhereTreeColumnValueNode node) throws BIResourceException {
		String method = "processWhereTreeColumnValueNode(IBIWhereTreeColumnValueNode)";

		try {
			ArrayList pars = new ArrayList();
			ArrayList args = new ArrayList();

			Operation _coper;
			FeatureNode comparison;

			String _lhs = null;
			// Same shape as the stack-based value comparison: the column part first, then one
			// CONSTANT per value, so t1.A with values 1 and 5 gives the parameters REFERENCE,
			// CONSTANT, CONSTANT.
			ExpressionNode _ref = createColumnReference(node.getTableRef(), node.getColumn());
			pars.clear();
			pars.add(node.getTableRef() != null ? (Object) IBISQLParserConstants.REFERENCE : (Object) IBISQLParserConstants.COLUMN);
			for (int i = 0; i < node.getValue().length; i++)
				pars.add(IBISQLParserConstants.CONSTANT);
			_coper = createOperation(node.getOper().getKeyword(), pars);
			args.clear();
			args.add(_ref);
			for (int i = 0; i < node.getValue().length; i++)
				args.add(createConstantNode(node.getValue()[i]));
			comparison = createFeatureNode(_coper, args);
			return comparison;

		} finally {
			// nothing todo
		}
	}

	private FeatureNode processWhereTreeColumnJoinNode(IBIWhereTreeColumnJoinNode node) throws BIResourceException {
		String method = "processWhereTreeColumnJoinNode(IBIWhereTreeColumnJoinNode)";

		try {
			ArrayList pars = new ArrayList();
			ArrayList args = new ArrayList();

			Operation _coper;
			FeatureNode comparison;

			String _lhs = null;
			// Both sides are converted alike, each tagged REFERENCE or COLUMN by whether it has a
			// table reference.
			ExpressionNode _ref = createColumnReference(node.getTableRef(), node.getColumn());
			ExpressionNode _ref2 = createColumnReference(node.getOtherTableRef(), node.getOtherColumn());
			pars.clear();
			pars.add(node.getTableRef() != null ? (Object) IBISQLParserConstants.REFERENCE : (Object) IBISQLParserConstants.COLUMN);
			pars.add(node.getOtherTableRef() != null ? (Object) IBISQLParserConstants.REFERENCE : (Object) IBISQLParserConstants.COLUMN);

			_coper = createOperation(node.getOper().getKeyword(), pars);
			args.clear();
			args.add(_ref);
			args.add(_ref2);
			comparison = createFeatureNode(_coper, args);
			return comparison;

		} finally {
			// nothing todo
		}
	}

	private FeatureNode processWhereTreeColumnSubQueryNode(IBIWhereTreeColumnSubQueryNode node) throws BIResourceException {
		String method = "processWhereTreeColumnSubQueryNode(IBIWhereTreeColumnSubQueryNode)";

		try {
			ArrayList pars = new ArrayList();
			ArrayList args = new ArrayList();

			Operation _coper;
			FeatureNode comparison;

			String _lhs = null;
			ExpressionNode _ref = createColumnReference(node.getTableRef(), node.getColumn());
			pars.clear();
			pars.add(node.getTableRef() != null ? (Object) IBISQLParserConstants.REFERENCE : (Object) IBISQLParserConstants.COLUMN);
			pars.add(IBISQLParserConstants.SUBSELECT);

			_coper = createOperation(node.getOper().getKeyword(), pars);
			args.clear();
			args.add(_ref);
			// The sub-select argument is whatever the sub-query's getExpression() returns at
			// conversion time.
			args.add(node.getSubSelect().getExpression());
			comparison = createFeatureNode(_coper, args);
			return comparison;

		} finally {
			// nothing todo
		}
	}

	/**
	 * Creates the according expression in <i>CWM</i>.
	 * @param oper the logical operator used to create the new expression.
	 * @throws BIResourceException if <tt>oper</tt> is <tt>null</tt> or fewer elements
	 * are on the stack than expected by <tt>oper</tt>.
	 */
	private void processWhereExpressionLogOper(IBISQLLogicalOperator oper) throws BIResourceException {
		String method = "processWhereExpressionLogOper(IBISQLLogicalOperator)";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}
		try {
			if (oper == null) {
				BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1019");
				loggingLoc.throwing(method, rex);
				throw rex;
			} else {
				ArrayList pars = new ArrayList();
				ArrayList args = new ArrayList();

				Operation _loper;
				FeatureNode logical;

				FeatureNode lhs = null, rhs = null;
				pars.clear();
				args.clear();
				// For a binary operator the right operand lies on top and is popped first;
				// parameter names travel with their arguments, so the order is RHS, LHS. With
				// stack [a, b] and AND, b is popped, then a, giving AND(b, a).
				if (oper.isBinary()) {
					assertWhereStackTop(getFeatureNodeClass());
					rhs = (FeatureNode) whereStack.pop();
					pars.add(IBISQLParserConstants.RHS);
					args.add(rhs);
				}
				assertWhereStackTop(getFeatureNodeClass());
				lhs = (FeatureNode) whereStack.pop();
				pars.add(IBISQLParserConstants.LHS);
				args.add(lhs);
				_loper = createOperation(oper.getKeyword(), pars);

				logical = createFeatureNode(_loper, args);
				// The combined node goes back onto whereStack as an operand for the next operator
				// and is also set as the WHERE clause, so the clause always holds the latest
				// combination.
				whereStack.push(logical);
				replaceWhereClause(logical);

			}
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * Sets <tt>whereNode</tt> as the <i>where</i> clause of the query expression. An existing
	 * <i>where</i> clause is replaced; otherwise the clause is inserted after the <i>from</i>
	 * clause or, if there is none, appended.
	 * @param whereNode the new <i>where</i> condition.
	 */
	private void replaceWhereClause(FeatureNode whereNode) throws BIResourceException {
		String method = "replaceWhereClause(FeatureNode)";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}
		try {
			if (!(query.getExpression() instanceof FeatureNode)) {
				BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1014");
				loggingLoc.throwing(method, rex);
				throw rex;
			}

			Iterator clauses = ((FeatureNode) query.getExpression()).getArgument().iterator();
			FeatureNode clause;
			// Scans the root's clauses once and keeps the last WHERE and FROM positions.
			int index = 0, where = -1, from = -1;

			while (clauses.hasNext()) {
				clause = (FeatureNode) clauses.next();
				if (clause.getFeature() != null && IBISQLKeyword.WHERE.equals(((ModelElement) clause.getFeature()).getName())) {
					where = index;
				}
				if (clause.getFeature() != null && IBISQLKeyword.FROM.equals(((ModelElement) clause.getFeature()).getName())) {
					from = index;
				}
				index++;
			}

			// The new clause is a WHERE operation with one LOGEXPR parameter whose argument is the
			// condition.
			ArrayList params = new ArrayList();
			params.add(IBISQLParserConstants.LOGEXPR);
			Operation woper = createOperation(IBISQLKeyword.WHERE, params);
			ArrayList args = new ArrayList();
			args.add(whereNode);
			FeatureNode _where = createFeatureNode(woper, args);

			// Replacing in place leaves the root's parameter list untouched, since only the
			// argument changes; for root arguments [SELECT, FROM, GROUP BY], FROM is at 1, so
			// WHERE and its parameter name are inserted at 2.
			if (where >= 0) {
				((FeatureNode) query.getExpression()).getArgument().set(where, _where);
			} else if (from >= 0) {
				addArgument((FeatureNode) query.getExpression(), from + 1, _where, IBISQLKeyword.WHERE.toString());
			} else {
				params.clear();
				params.add(IBISQLKeyword.WHERE.toString());
				args.clear();
				args.add(_where);
				addArgument((FeatureNode) query.getExpression(), args, params);
			}
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * Searches the <i>from</i> clause of the <code>query</code>.
	 * All aliases found in there are collected and stored.
	 * <p>
	 * Numbers of generated aliases are used to advance the reference counter.
	 * @see #nextObjectReference()
	 * @see #generatedTableReference(String)
	 * @see #objectReference
	 */
	private void retrieveTableAliases() throws BIResourceException {
		String method = "retrieveTableAliases()";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}
		try {
			// Requires a FROM clause; findClause throws query_1004 without one.
			FeatureNode from = BICommandProcessor.this.findClause(IBISQLKeyword.FROM);
			Iterator args = from.getArgument().iterator();
			String refName;
			ModelElement refObject;
			FeatureNode arg;
			int ref;

			while (args.hasNext()) {
				arg = (FeatureNode) args.next();
				// Only AS entries are read: argument 0 is taken as the reference name and argument
				// 1 as the model element it refers to.
				if (IBISQLKeyword.AS.equals(((ModelElement) arg.getFeature()).getName())) {
					refName = (String) arg.getArgument().get(0);
					refObject = (ModelElement) arg.getArgument().get(1);
					objectReference.put(refName, refObject);
					ref = generatedTableReference(refName);

					// Keeps the counter at the highest generated number seen: aliases r3 and r7
					// with counter 0 leave it at 7, while results of 0 or -1 leave it unchanged.
					if (ref > 0) {
						referenceCounter = referenceCounter < ref ? ref : referenceCounter;
					}
				}
			}
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * Sets up the command processor: looks up the CWM packages and either inspects
	 * the existing query expression or creates an empty one.
	 */
	private void setup() throws BIResourceException {
		String method = "setup()";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}
		try {
			// Looks up the four CWM packages by qualified name from the query's package; the node
			// and parameter factories used by the create methods come from these.
			bP = (BehavioralPackage) query.getRefPackage().refPackage("org.omg.cwm.objectmodel.Behavioral");
			cP = (CorePackage) query.getRefPackage().refPackage("org.omg.cwm.objectmodel.Core");
			eP = (ExpressionsPackage) query.getRefPackage().refPackage("org.omg.cwm.foundation.Expressions");
			rP = (RelationalPackage) query.getRefPackage().refPackage("org.omg.cwm.resource.Relational");

			stack.empty();
			// An existing expression is checked and its aliases are read; otherwise a new empty
			// root with SELECT and FROM is created.
			if (query != null && query.getExpression() != null) {
				// inspect an existing expression
				setupExistingQuery();
			} else {
				// initialize an empty expression
				setupEmptyQuery();
			}
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}

	}

	/**
	 * Creates and adds the <b>empty</b> structure for query/clause elements to
	 * <code>query.expression</code>. <tt>clauseName</tt> must be
	 * an operation that exists directly below the <code>_root</code> operation.
	 * @param clauseName the operation name of the clause.
	 */
	private void setupEmptyClause(IBISQLKeyword clauseName) throws BIResourceException {
		String method = "setupEmptyClause(IBISQLKeyword)";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}
		try {
			// generate arguments for the call to addArgument
			Operation oper = createOperation(clauseName, Collections.EMPTY_LIST);
			// The new clause has no parameters and no arguments; the builders add them later.
			FeatureNode clause = createFeatureNode(oper, Collections.EMPTY_LIST);
			ArrayList pars = new ArrayList();
			ArrayList args = new ArrayList();
			args.add(clause);
			pars.add(clauseName);

			// The clause is appended after all existing root arguments, with the keyword itself as
			// its parameter entry.
			if (!(query.getExpression() instanceof FeatureNode)) {
				BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1014");
				loggingLoc.throwing(method, rex);
				throw rex;
			}
			addArgument((FeatureNode) query.getExpression(), args, pars);
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * Sets up a new query expression with a <code>_root</code> operation
	 * containing empty <i>select</i> and <i>from</i> clauses.
	 */
	private void setupEmptyQuery() throws BIResourceException {
		String method = "setupEmptyQuery()";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}
		try {
			// Parameter names and clause nodes are added in the same order, SELECT then FROM, so
			// positions 0 and 1 match; later clauses are appended or inserted after them.
			Operation selop = createOperation(IBISQLKeyword.SELECT, Collections.EMPTY_LIST);
			FeatureNode select = createFeatureNode(selop, Collections.EMPTY_LIST);
			Operation frop = createOperation(IBISQLKeyword.FROM, Collections.EMPTY_LIST);
			FeatureNode from = createFeatureNode(frop, Collections.EMPTY_LIST);

			// generate param list for rootoperation
			ArrayList pars = new ArrayList();
			pars.add(IBISQLKeyword.SELECT);
			pars.add(IBISQLKeyword.FROM);

			Operation rop = createOperation(IBISQLKeyword._ROOT, pars);
			ArrayList args = new ArrayList();
			args.add(select);
			args.add(from);
			FeatureNode root = createFeatureNode(rop, args);

			// Replaces whatever expression the query held.
			query.setExpression(root);
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * Checks the query expression has the expected structure.
	 * Afterwards the table references are retrieved through calling {@link #retrieveTableAliases()}.
	 * @throws BIResourceException in case the query expression has the wrong structure or
	 * does not have a from clause.
	 */
	private void setupExistingQuery() throws BIResourceException {
		String method = "setupExistingQuery()";

		if (tracePrivateMethods) {
			loggingLoc.entering(method);
		}
		try {
			// Structure is checked before aliases are read, so a malformed expression fails with
			// query_1014 rather than during the alias scan.
			assertQueryExpression();
			retrieveTableAliases();
		} finally {
			if (tracePrivateMethods) {
				loggingLoc.exiting();
			}
		}
	}

	/**
	 * Cached result of getCommandProcessorClass(); it has no initializer, so the value set while
	 * loggingLoc is initialized is not overwritten later in static initialization.
	 */
	private static Class commandProcessorClass;

	/**
	 * Loads this class by name on the first call and caches it; the static logging location is
	 * initialized through it.
	 */
	static Class getCommandProcessorClass() {
		return (commandProcessorClass == null
			? (commandProcessorClass = loadClass("com.sap.ip.bi.sdk.dac.relational.query.impl.BICommandProcessor"))
			: commandProcessorClass);
	}

	/**
	 * Resolves a class by name and turns a ClassNotFoundException into NoClassDefFoundError, an
	 * unchecked error, so static initializers can call it.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	private static Class featureNodeClass;

	/**
	 * Same lazy caching for the FeatureNode class, which assertWhereStackTop() checks the where
	 * stack against.
	 */
	static Class getFeatureNodeClass() {
		return (featureNodeClass == null
			? (featureNodeClass = loadClass("org.omg.cwm.foundation.expressions.FeatureNode"))
			: featureNodeClass);
	}

	/**
	 * Type-safe enumeration of the where styles; the three shared instances are compared by
	 * identity, and toString() gives a readable label.
	 */
	private static class WhereType {

		private final String type;

		private WhereType(String type) {
			this.type = type;
		}

		public String toString() {
			return type;
		}

		public static final WhereType UNKNOWN = new WhereType("unknown");
		public static final WhereType SELOPT = new WhereType("SELECT-OPTIONS");
		public static final WhereType WHERE = new WhereType("WHERE condition");

	}

	/**
	 * Common base of the command items pushed onto the stack; it carries no state, and logical
	 * operators are pushed without such a wrapper.
	 */
	private class StackItem {

		protected StackItem() {
		}
	}

	/**
	 * Select item holding the table reference (possibly resolved from the column's owner), the
	 * column, an optional aggregate and an optional alias; processQueryStack() hands it to the
	 * expression's addColumn.
	 */
	private class AddColumn extends StackItem implements IBIQueryExpressionSelectColumnRef {

		private String tableReference = null;
		private Column column = null;
		private IBISQLAggregateFunction aggregateFunction = null;
		private String columnReference = null;

		private AddColumn() {
			super();
		}

		private AddColumn(String tableReference, Column column, IBISQLAggregateFunction aggregateFunction, String columnReference) {
			super();
			this.tableReference = tableReference;
			this.column = column;
			this.aggregateFunction = aggregateFunction;
			this.columnReference = columnReference;
		}

		public IBISQLAggregateFunction getAggr() {
			return aggregateFunction;
		}

		public Column getColumn() {
			return column;
		}

		public String getColumnRef() {
			return columnReference;
		}

		public String getTableRef() {
			return tableReference;
		}

	}

	/**
	 * Select item for a row count: no column and COUNT as aggregate; as an AddColumn subclass it
	 * takes the same path through synchronize().
	 */
	private class AddRowCount extends AddColumn implements IBIQueryExpressionSelectColumnRef {

		private AddRowCount() {
			super();
		}

		private AddRowCount(String tableReference, String columnReference) {
			super(tableReference, null, IBISQLAggregateFunction.COUNT, columnReference);
		}
	}

	/**
	 * Group-by entry: a column and its optional table reference.
	 */
	private class AddGroupBy extends StackItem implements IBIQueryExpressionGroupByRef {

		private Column column = null;
		private String tableReference = null;

		private AddGroupBy() {
			super();
		}

		private AddGroupBy(Column column, String tableReference) {
			super();
			this.column = column;
			this.tableReference = tableReference;
		}

		public Column getColumn() {
			return column;
		}

		public String getTableRef() {
			return tableReference;
		}
	}

	/**
	 * Order-by entry; ascending stays true unless the three-argument constructor receives false.
	 */
	private class AddOrderBy extends StackItem implements IBIQueryExpressionOrderByRef {

		private Column column = null;
		private String tableReference = null;
		private boolean ascending = true;

		private AddOrderBy() {
			super();
		}

		private AddOrderBy(Column column, String tableReference, boolean ascending) {
			super();
			this.column = column;
			this.tableReference = tableReference;
			this.ascending = ascending;
		}

		private AddOrderBy(Column column, String tableReference) {
			super();
			this.column = column;
			this.tableReference = tableReference;
			this.ascending = true;
		}

		public boolean isAscending() {
			return ascending;
		}

		public Column getColumn() {
			return column;
		}

		public String getTableRef() {
			return tableReference;
		}
	}

	/**
	 * FROM entry: the table and the reference it was registered under.
	 */
	private class AddTable extends StackItem implements IBIQueryExpressionTableRef {

		private Table table = null;
		private String tableReference = null;

		private AddTable() {
			super();
		}

		private AddTable(Table table, String tableReference) {
			super();
			this.table = table;
			this.tableReference = tableReference;
		}

		public Table getTable() {
			return table;
		}

		public String getTableRef() {
			return tableReference;
		}
	}

	/**
	 * Left side shared by every comparison item: optional table reference, column and comparison
	 * operator.
	 */
	private class WhereComparison extends StackItem {

		private String tableReference = null;
		private Column column = null;
		private IBISQLComparisonOperator oper = null;

		private WhereComparison() {
			super();
		}

		public WhereComparison(String tableReference, Column column, IBISQLComparisonOperator oper) {
			super();
			this.tableReference = tableReference;
			this.column = column;
			this.oper = oper;
		}

		public String getTableReference() {
			return tableReference;
		}

		public Column getColumn() {
			return column;
		}

		public IBISQLComparisonOperator getOper() {
			return oper;
		}

		/**
		 * @param column the column compared with the values.
		 * @return <tt>false</tt> for numeric column types, otherwise <tt>true</tt>.
		 */
		protected boolean quoteValues(Column column) {
			// Only a column with a known SQL type can be numeric; a null column or type falls
			// through to true.
			if (column != null && ((StructuralFeature) column).getType() != null) {
				int sqlType = ((SqlsimpleType) ((StructuralFeature) column).getType()).getTypeNumber();
				// Numeric codes return false so their values keep their own type; every other
				// code, e.g. a character type, returns true.
				switch (sqlType) {
					case -6 : // Types.TINYINT
					case -5 : // Types.BIGINT
					case 2 : // Types.NUMERIC
					case 3 : // Types.DECIMAL
					case 4 : // Types.INTEGER
					case 5 : // Types.SMALLINT
					case 6 : // Types.FLOAT
					case 7 : // Types.REAL
					case 8 : // Types.DOUBLE				
						return false;
					default :
						return true;
				}
			}
			return true;
		}
	}

	private class WhereComparisonValue extends WhereComparison {

		private Object[] value = null;

		private WhereComparisonValue() {
			super();
		}

		public WhereComparisonValue(String tableReference, Column column, IBISQLComparisonOperator oper, Object[] value) {
			super(tableReference, column, oper);
			// For columns treated as quoted, each value is replaced by its toString() text in a
			// new array, so Integer 5 on a character column becomes "5", and null entries stay
			// null; numeric columns and a null array keep the caller's array as passed.
			if (value != null && quoteValues(column)) {
				this.value = new Object[value.length];
				for (int i = 0; i < this.value.length; i++) {
					this.value[i] = (value[i] != null ? value[i].toString() : null);
				}
			} else {
				this.value = value;
			}
		}

		public Object[] getValue() {
			return value;
		}
	}

	/**
	 * Keeps the sub-query; its expression is read only when the comparison is converted.
	 */
	private class WhereComparisonSubSelect extends WhereComparison {

		private IBIQuery query = null;

		private WhereComparisonSubSelect() {
			super();
		}

		public WhereComparisonSubSelect(String tableReference, Column column, IBISQLComparisonOperator oper, IBIQuery query) {
			super(tableReference, column, oper);
			this.query = query;
		}

		public IBIQuery getQuery() {
			return query;
		}
	}

	/**
	 * Join comparison: the inherited column is the left side and the right side has its own
	 * reference and column; the getLeft methods return the inherited values.
	 */
	private class WhereComparisonJoin extends WhereComparison {

		private String tableReferenceRight = null;
		private Column columnRight = null;

		private WhereComparisonJoin() {
			super();
		}

		public WhereComparisonJoin(String tableReferenceLeft, Column columnLeft, IBISQLComparisonOperator oper, String tableReferenceRight, Column columnRight) {
			super(tableReferenceLeft, columnLeft, oper);
			this.tableReferenceRight = tableReferenceRight;
			this.columnRight = columnRight;
		}

		public String getRightTableReference() {
			return tableReferenceRight;
		}

		public Column getRightColumn() {
			return columnRight;
		}

		public String getLeftTableReference() {
			return super.getTableReference();
		}

		public Column getLeftColumn() {
			return super.getColumn();
		}

	}
}
