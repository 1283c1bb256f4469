/*
 * Turns a CWM Operation node and its list of argument expression nodes into SQL text. A static
 * table keyed by operator name records, for each operator, its layout (prefix, infix, infix with a
 * list on the right, postfix, function or internal), its argument list separator and its
 * parenthesis style. evaluate looks the node's name up in that table and assembles the string to
 * match. Each argument is rendered according to its node kind: constants, elements and features
 * each go to a fresh parser built over the same symbol table. Names that are not in the table fall
 * back to a function-call form, name(arg, arg).
 */
package com.sap.ip.bi.sdk.dac.relational.query.sapq.impl;

import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLKeyword;
import com.sap.ip.bi.sdk.dac.relational.query.sql.impl.BISQLKeyword;
import com.sap.ip.bi.sdk.exception.BIResourceException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.omg.cwm.foundation.expressions.ConstantNode;
import org.omg.cwm.foundation.expressions.ElementNode;
import org.omg.cwm.foundation.expressions.ExpressionNode;
import org.omg.cwm.foundation.expressions.FeatureNode;
import org.omg.cwm.objectmodel.behavioral.Operation;
import org.omg.cwm.objectmodel.core.ModelElement;
import org.omg.cwm.resource.relational.Column;
import org.omg.cwm.resource.relational.Table;

/**
 * Instances keep the symbol table passed to the superclass, while the operator table below is
 * static and shared by all instances.
 */
class BIParseOperation extends BIParseExpressionNode implements
		IBIParseExpressionNode {
	/**
	 * Characters used while concatenating output; getParen also puts SPACE in place of a bracket
	 * when the operator has NO_PARENS.
	 */
	protected static final char SPACE = ' ';

	protected static final char SCHEMA_SEP = '.';

	protected static final char OPEN_PAREN = '(';

	protected static final char CLOSE_PAREN = ')';

	// definition for Sapq's loose typing.
	protected static final int TYPE_UNDEFINED = 0;

	/**
	 * Each TYPE_ value is a distinct power of two, so the values combine as bit flags; the _ROOT
	 * entry stores TYPE_IS_LIST | TYPE_CLAUSE, which is 1 | 2 = 3.
	 */
	protected static final int TYPE_IS_LIST = 1; // flag

	protected static final int TYPE_CLAUSE = 2; // clause expected

	protected static final int TYPE_FUNCTION = 4; // open expression, w/ parens

	protected static final int TYPE_CONSTANT = 8; // a constant

	protected static final int TYPE_STRING = 16; // strings require quotes

	protected static final int TYPE_TABLE = 32; // a data table

	protected static final int TYPE_ALIAS = 64; // a query alias

	protected static final int TYPE_COLUMN = 128; // a column

	protected static final int TYPE_REF = 256; // a column reference

	protected static final int TYPE_SORT_ORDER = 512; // for order by's

	protected static final int TYPE_SUBSELECT = 1024; // nested select

	// definition of relational operator's format
	// PREFIX: prefix_operator space operand
	protected static class OperType {
		/**
		 * Type-safe enumeration: the private constructor limits instances to the constants below,
		 * so evaluate compares layouts with == and the string only labels the value, for example
		 * in the unknown-type exception.
		 */
		private final String type;

		private OperType(String type) {
			this.type = type;
		}

		public String toString() {
			return type;
		}

		public static final OperType UNKNOWN = new OperType("UNKNOWN");

		/**
		 * Pseudo-operators _ROOT, _ALIAS and _REF, each formatted by its own branch in evaluate.
		 */
		public static final OperType INTERNAL = new OperType("INTERNAL");

		/**
		 * FUNCTION is also what getOperType reports for names missing from the table.
		 */
		public static final OperType FUNCTION = new OperType("FUNCTION");

		/**
		 * Keyword followed directly by its rendered argument list.
		 */
		public static final OperType PREFIX = new OperType("PREFIX");

		/**
		 * Two operands around the keyword, wrapped in parentheses or spaces depending on the
		 * entry's ParenType.
		 */
		public static final OperType INFIX = new OperType("INFIX");

		/**
		 * One operand left of the keyword, then a list built from all remaining arguments, as the
		 * IN and BETWEEN entries use.
		 */
		public static final OperType INFIX_1XN = new OperType("INFIX_1XN");

		/**
		 * First operand followed by the keyword; any further arguments are not rendered.
		 */
		public static final OperType POSTFIX = new OperType("POSTFIX");

	}

	/**
	 * Shorthand aliases so the table and evaluate can name layouts without the OperType prefix;
	 * they are the same instances, so == comparisons still hold.
	 */
	protected final static OperType UNKNOWN = OperType.UNKNOWN;

	protected static final OperType INTERNAL = OperType.INTERNAL;

	protected static final OperType FUNCTION = OperType.FUNCTION;

	protected static final OperType PREFIX = OperType.PREFIX;

	protected static final OperType INFIX = OperType.INFIX;

	protected static final OperType INFIX_1XN = OperType.INFIX_1XN;

	protected static final OperType POSTFIX = OperType.POSTFIX;

	// definition of operator's argument list separator
	protected static class ListSeparator {
		/**
		 * Text placed between consecutive list elements by parseArgList; each element is also
		 * preceded by a space, so COMMA_SEPARATED yields ", " between items.
		 */
		private final String sep;

		private ListSeparator(String sep) {
			this.sep = sep;
		}

		public String toString() {
			return sep;
		}

		public static final ListSeparator SPACE_SEPARATED = new ListSeparator(
				" ");

		public static final ListSeparator COMMA_SEPARATED = new ListSeparator(
				",");

		/**
		 * Built from the AND keyword padded with spaces, giving BETWEEN's bounds as lo AND hi
		 * apart from extra spacing.
		 */
		public static final ListSeparator AND_SEPARATED = new ListSeparator(
				new StringBuffer().append(" ").append(IBISQLKeyword.AND)
						.append(" ").toString());

		/**
		 * NO_LIST and NONE both hold the empty string but are distinct objects; NO_LIST marks
		 * operators whose arguments are just joined by spaces, and NONE is what parseArgList
		 * writes before the first element.
		 */
		public static final ListSeparator NO_LIST = new ListSeparator("");

		public static final ListSeparator NONE = new ListSeparator("");
	}

	protected static final ListSeparator SPACE_SEPARATED = ListSeparator.SPACE_SEPARATED;

	protected static final ListSeparator COMMA_SEPARATED = ListSeparator.COMMA_SEPARATED;

	protected static final ListSeparator AND_SEPARATED = ListSeparator.AND_SEPARATED;

	protected static final ListSeparator NO_LIST = ListSeparator.NO_LIST;

	
	/**
	 * Flags passed as the last constructor argument of each table entry and returned unchanged by
	 * isOperSupported.
	 */
	protected static final boolean SUPPORTED = true;

	protected static final boolean NOT_SUPPORTED = true;

	// definition of operator's parenthesize type

	static final class ParenType {
		/**
		 * Parenthesis style for each operator; getParen only tells NO_PARENS apart from the rest,
		 * so PARENS and RHS_PARENS both emit real brackets, and the strings are only labels.
		 */
		private final String type;

		private ParenType(String type) {
			this.type = type;
		}

		public String toString() {
			return type;
		}

		public static final ParenType PARENS = new ParenType("()");

		public static final ParenType NO_PARENS = new ParenType("...");

		/**
		 * For IN the brackets surround only the right-hand list, because the INFIX_1XN branch of
		 * evaluate inserts them after the keyword.
		 */
		public static final ParenType RHS_PARENS = new ParenType("... ()");
	}

	static protected final ParenType PARENS = ParenType.PARENS;

	protected static final ParenType NO_PARENS = ParenType.NO_PARENS;
	protected static final ParenType RHS_PARENS = ParenType.RHS_PARENS;

	// definition of SqlOperation
	protected static final int _KEYWORD = 0;

	/**
	 * Position numbers for an operation's keyword, layout, separator, parens and support flag;
	 * SqlOperation itself keeps these as named fields.
	 */
	protected static final int _OPERTYPE = 1;

	protected static final int _LISTSEP = 2;

	protected static final int _PARENS = 3;

	protected static final int _SUPPORT = 4;

	/**
	 * One row of the operator table. It is an inner class, so each instance needs an enclosing
	 * BIParseOperation, which is why the static initializer builds one with the private
	 * constructor; the public constructor sets every field once.
	 */
	public class SqlOperation {
		private BISQLKeyword keyword;

		private OperType type;

		private ListSeparator listSeparator;

		private ParenType parenType;

		private boolean isSupported;

		/**
		 * Expected argument kinds as combinations of TYPE_ flags, one array element per argument
		 * position.
		 */
		private int[] argType;

		private SqlOperation() {
		}

		public SqlOperation(BISQLKeyword keyword, OperType type,
				ListSeparator listSeparator, ParenType parenType,
				int[] argType, boolean isSupported) {
			this.keyword = keyword;
			this.type = type;
			this.listSeparator = listSeparator;
			this.parenType = parenType;
			this.argType = argType;
			this.isSupported = isSupported;
		}

		public BISQLKeyword getKeyword() {
			return keyword;
		}

		public OperType getType() {
			return type;
		}

		public ListSeparator getListSeparator() {
			return listSeparator;
		}

		public ParenType getParenType() {
			return parenType;
		}

		public int[] getArgType() {
			return argType;
		}

		public boolean isSupported() {
			return isSupported;
		}
	}

	// hash map for static initialization
	private static Map operationName = new HashMap();

	static {
		// Enclosing instance needed by the op.new SqlOperation(...) expressions. Entries are keyed
		// by each keyword's toString(), so a node name finds its entry only when it equals that
		// string exactly.
		BIParseOperation op = new BIParseOperation();

		//___________
		// internal/operator
		operationName.put((IBISQLKeyword._ROOT).toString(), op.new SqlOperation(
				(IBISQLKeyword._ROOT), INTERNAL, SPACE_SEPARATED, NO_PARENS,
				new int[] { TYPE_IS_LIST | TYPE_CLAUSE }, SUPPORTED));

		// Table then string: evaluate renders them as the table name, a space and the alias text.
		operationName.put((IBISQLKeyword._ALIAS).toString(), op.new SqlOperation(
				(IBISQLKeyword._ALIAS), INTERNAL, NO_LIST, NO_PARENS,
				new int[] { TYPE_TABLE, TYPE_STRING }, SUPPORTED));

		// String then column: evaluate joins them with the schema separator.
		operationName.put((IBISQLKeyword._REF).toString(), op.new SqlOperation(
				(IBISQLKeyword._REF), INTERNAL, NO_LIST, NO_PARENS,
				new int[] { TYPE_STRING, TYPE_COLUMN }, SUPPORTED));

		//___________
		// prefix operator
		operationName.put((IBISQLKeyword.SELECT).toString(),
				op.new SqlOperation((IBISQLKeyword.SELECT), PREFIX,
						COMMA_SEPARATED, NO_PARENS, new int[] { TYPE_UNDEFINED },
						SUPPORTED));

		operationName
				.put((IBISQLKeyword.FROM).toString(), op.new SqlOperation(
						(IBISQLKeyword.FROM), PREFIX, COMMA_SEPARATED,
						NO_PARENS, new int[] { TYPE_UNDEFINED }, SUPPORTED));

		operationName.put((IBISQLKeyword.GROUP_BY).toString(),
				op.new SqlOperation((IBISQLKeyword.GROUP_BY), PREFIX,
						COMMA_SEPARATED, NO_PARENS, new int[] { TYPE_UNDEFINED },
						SUPPORTED));

		operationName.put((IBISQLKeyword.ORDER_BY).toString(),
				op.new SqlOperation((IBISQLKeyword.ORDER_BY), PREFIX,
						COMMA_SEPARATED, NO_PARENS, new int[] { TYPE_UNDEFINED },
						SUPPORTED));

		operationName.put(
				(IBISQLKeyword.HAVING).toString(),
				op.new SqlOperation((IBISQLKeyword.HAVING), PREFIX, NO_LIST, NO_PARENS,
						new int[] { TYPE_UNDEFINED }, NOT_SUPPORTED));

		// WHERE uses NO_LIST, so its condition argument is written without any separator in front.
		operationName.put((IBISQLKeyword.WHERE).toString(),
				op.new SqlOperation((IBISQLKeyword.WHERE), PREFIX, NO_LIST,
						NO_PARENS, new int[] { TYPE_UNDEFINED }, SUPPORTED));

		// AS is INFIX with NO_PARENS, so the operands appear around the keyword with spaces from
		// getParen where brackets would be.
		operationName.put((IBISQLKeyword.AS).toString(),
				op.new SqlOperation((IBISQLKeyword.AS), INFIX, NO_LIST,
						NO_PARENS, new int[] { TYPE_UNDEFINED }, SUPPORTED));

		operationName.put((IBISQLKeyword.UNION).toString(), op.new SqlOperation(
				(IBISQLKeyword.UNION), INFIX, NO_LIST, NO_PARENS,
				new int[] { TYPE_UNDEFINED }, NOT_SUPPORTED));

		operationName.put((IBISQLKeyword.EXCEPT).toString(), op.new SqlOperation(
				(IBISQLKeyword.EXCEPT), INFIX, NO_LIST, NO_PARENS,
				new int[] { TYPE_UNDEFINED }, NOT_SUPPORTED));

		operationName.put((IBISQLKeyword.INTERSECT).toString(),
				op.new SqlOperation((IBISQLKeyword.INTERSECT), INFIX, NO_LIST,
						NO_PARENS, new int[] { TYPE_UNDEFINED }, NOT_SUPPORTED));

		operationName.put((IBISQLKeyword.CORRESPONDING).toString(),
				op.new SqlOperation((IBISQLKeyword.CORRESPONDING), PREFIX,
						NO_LIST, NO_PARENS, new int[] { TYPE_UNDEFINED },
						SUPPORTED));

		operationName
				.put((IBISQLKeyword.ALL).toString(),
						op.new SqlOperation((IBISQLKeyword.ALL), PREFIX,
								NO_LIST, NO_PARENS, new int[] { TYPE_UNDEFINED },
								SUPPORTED));

		operationName.put((IBISQLKeyword.DISTINCT).toString(),
				op.new SqlOperation((IBISQLKeyword.DISTINCT), PREFIX, NO_LIST,
						NO_PARENS, new int[] { TYPE_UNDEFINED }, SUPPORTED));

		operationName.put((IBISQLKeyword.ESCAPE).toString(),
				op.new SqlOperation((IBISQLKeyword.ESCAPE), INFIX, NO_LIST,
						NO_PARENS, new int[] { TYPE_UNDEFINED }, SUPPORTED));

		//___________
		// logical operator
		operationName
				.put((IBISQLKeyword.NOT).toString(),
						op.new SqlOperation((IBISQLKeyword.NOT), PREFIX, NO_LIST,
								PARENS, new int[] { TYPE_UNDEFINED }, SUPPORTED));

		// AND and OR use PARENS, so each binary condition is wrapped as (p AND q), which keeps
		// nested conditions grouped. PREFIX entries such as NOT and EXISTS also record PARENS, but
		// the PREFIX branch of evaluate never calls getParen.
		operationName
				.put((IBISQLKeyword.AND).toString(),
						op.new SqlOperation((IBISQLKeyword.AND), INFIX, NO_LIST,
								PARENS, new int[] { TYPE_UNDEFINED }, SUPPORTED));

		operationName
				.put((IBISQLKeyword.OR).toString(),
						op.new SqlOperation((IBISQLKeyword.OR), INFIX, NO_LIST,
								PARENS, new int[] { TYPE_UNDEFINED }, SUPPORTED));

		//___________
		// conditional exp
		operationName.put((IBISQLKeyword.EXISTS).toString(),
				op.new SqlOperation((IBISQLKeyword.EXISTS), PREFIX, NO_LIST,
						PARENS, new int[] { TYPE_UNDEFINED }, SUPPORTED));

		operationName.put((IBISQLKeyword.UNIQUE).toString(),
				op.new SqlOperation((IBISQLKeyword.UNIQUE), PREFIX, NO_LIST,
						PARENS, new int[] { TYPE_UNDEFINED }, NOT_SUPPORTED));

		//___________
		// rel operator
		operationName.put((IBISQLKeyword.EQUALS).toString(),
				op.new SqlOperation((IBISQLKeyword.EQUALS), INFIX, NO_LIST,
						NO_PARENS, new int[] { TYPE_UNDEFINED }, SUPPORTED));

		// Comparison operators are INFIX with NO_PARENS, so they render as the two operands around
		// the symbol with surrounding spaces instead of brackets.
		operationName.put(
				(IBISQLKeyword.NOT_EQUALS).toString(),
				op.new SqlOperation((IBISQLKeyword.NOT_EQUALS), INFIX, NO_LIST, NO_PARENS,
						new int[] { TYPE_UNDEFINED }, SUPPORTED));

		operationName.put(
				(IBISQLKeyword.LESS_EQUALS).toString(),
				op.new SqlOperation((IBISQLKeyword.LESS_EQUALS), INFIX, NO_LIST,
						NO_PARENS, new int[] { TYPE_UNDEFINED }, SUPPORTED));

		operationName.put(
				(IBISQLKeyword.LESS_THAN).toString(),
				op.new SqlOperation((IBISQLKeyword.LESS_THAN), INFIX, NO_LIST, NO_PARENS,
						new int[] { TYPE_UNDEFINED }, NOT_SUPPORTED));

		operationName
				.put((IBISQLKeyword.GREATER_EQUALS).toString(),
						op.new SqlOperation((IBISQLKeyword.GREATER_EQUALS), INFIX,
								NO_LIST, NO_PARENS,
								new int[] { TYPE_UNDEFINED }, SUPPORTED));

		operationName
				.put((IBISQLKeyword.GREATER_THAN).toString(),
						op.new SqlOperation((IBISQLKeyword.GREATER_THAN), INFIX,
								NO_LIST, NO_PARENS,
								new int[] { TYPE_UNDEFINED }, NOT_SUPPORTED));

		// IN with RHS_PARENS and commas: arguments X, v1, v2 become "X IN ( v1, v2)", since
		// parseArgList prefixes each value with a space.
		operationName.put((IBISQLKeyword.IN).toString(),
				op.new SqlOperation((IBISQLKeyword.IN), INFIX_1XN,
						COMMA_SEPARATED, RHS_PARENS,
						new int[] { TYPE_UNDEFINED }, SUPPORTED));

		operationName.put(
				(IBISQLKeyword.LIKE).toString(),
				op.new SqlOperation((IBISQLKeyword.LIKE), INFIX, COMMA_SEPARATED, NO_PARENS,
						new int[] { TYPE_UNDEFINED }, NOT_SUPPORTED));

		//___________
		// spec op
		operationName.put((IBISQLKeyword.BETWEEN).toString(),
				op.new SqlOperation((IBISQLKeyword.BETWEEN), INFIX_1XN,
						AND_SEPARATED, NO_PARENS,
						new int[] { TYPE_UNDEFINED },
						NOT_SUPPORTED));

		// POSTFIX, so only the first argument is rendered, followed by a space and the keyword;
		// the separator is never consulted.
		operationName.put(
				(IBISQLKeyword.IS_NULL).toString(),
				op.new SqlOperation((IBISQLKeyword.IS_NULL), POSTFIX, COMMA_SEPARATED, NO_PARENS,
						new int[] { TYPE_UNDEFINED }, NOT_SUPPORTED));

		//___________
		// sort order
		operationName
				.put((IBISQLKeyword.ASC).toString(),
						op.new SqlOperation((IBISQLKeyword.ASC), POSTFIX, NO_LIST,
								NO_PARENS, new int[] { TYPE_UNDEFINED },
								NOT_SUPPORTED));

		// ASC and DESC are POSTFIX, giving the first argument followed by the keyword.
		operationName
				.put((IBISQLKeyword.DESC).toString(),
						op.new SqlOperation((IBISQLKeyword.DESC), POSTFIX, NO_LIST,
								NO_PARENS, new int[] { TYPE_UNDEFINED },
								NOT_SUPPORTED));

	}

	/**
	 * Only for the static initializer; the empty map gives this instance no symbols.
	 */
	private BIParseOperation() {
		super(Collections.EMPTY_MAP);
	}

	//=========================================================================
	/**
	 * BIParseOperation Constructor The Parse Operation
	 * 
	 * [operator] [arglist]
	 *  
	 */
	public BIParseOperation(Map symbolTable) throws BIResourceException {
		// Stores the symbol table in the superclass; parseConstantNode, parseElementNode and
		// parseFeatureNode pass the same table to each nested parser.
		super(symbolTable);

	}

	/**
	 * evaluate
	 * 
	 * @param node (in)
	 * @param args (in)
	 * @return String
	 */
	public String evaluate(Operation node, List args)
			throws BIResourceException {
		// assert proper call
		OperType type;
		String eval;
		assertOperationSignature(node, args);
		// The node's name selects the table entry, so it must match a keyword's toString()
		// exactly.
		String name = ((ModelElement) node).getName();
		StringBuffer buffer = new StringBuffer();
		debugStart(node);

		// Names absent from the table count as unsupported and go straight to the function-call
		// form at the end.
		if (isOperSupported(name)) {
			type = getOperType(name);

			// The prefix output is the name followed directly by the rendered list. The list
			// already starts with a space, so a SELECT with a and b becomes the name followed by "
			// a, b".
			if (type == PREFIX) {
				return formatPrefixOperator(name, parseArgList(name, args));

			} else if (type == INFIX) {
				// For AND with arguments p and q this builds (p AND q); for NO_PARENS entries
				// getParen returns SPACE, so the brackets turn into spaces.
				eval = buffer.append(getParen(name, OPEN_PAREN)).append(
						parseArgument(name, args, 0)).append(SPACE).append(
						name).append(SPACE).append(parseArgument(name, args, 1))
						.append(getParen(name, CLOSE_PAREN)).toString();

				debugEnd();
				return eval;
			} else if (type == INFIX_1XN) {
				// Only argument 0 stands left of the keyword; parseArgList with offset 1 renders
				// all the rest, in brackets for IN and between spaces for BETWEEN.
				eval = buffer.append(parseArgument(name, args, 0)).append(SPACE).append(
						name).append(SPACE).append(getParen(name, OPEN_PAREN))
						
						.append(parseArgList(name, args, 1)).append(getParen(name, CLOSE_PAREN)).toString();

				debugEnd();
				return eval;
			} else if (type == POSTFIX) {
				// The remaining arguments are not read, so a postfix operator with extra arguments
				// drops them silently.
				eval = buffer.append(parseArgument(name, args, 0)).append(SPACE).append(
						name).toString();
				debugEnd();
				return eval;

			} else if (type == FUNCTION) {
				// Function form with a space before the closing bracket, for example NAME( a, b ).
				eval = buffer.append(name).append(OPEN_PAREN).append(
						parseArgList(name, args)).append(SPACE).append(
						CLOSE_PAREN).toString();

				debugEnd();
				return eval;
			} else if (type == INTERNAL) {
				// *_ROOT, *_ALIAS, *_REF
				if (IBISQLKeyword._ROOT.equals(name)) {
					// list of clauses
					eval = buffer.append(parseArgList(name, args)).toString();
					debugEnd();
					return eval;
				} else if (IBISQLKeyword._ALIAS.equals(name)) {
					// Table name from argument 0, then a space, then the alias text from argument
					// 1; parseTable casts argument 0 straight to ElementNode.
					eval = buffer.append(parseTable(name, args, 0)).append(
							SPACE).append(
							quotedString(parseArgument(name, args, 1)))
							.toString();

					debugEnd();
					return eval;
				} else if (IBISQLKeyword._REF.equals(name)) {
					// Qualifier text from argument 0, the schema separator, then only the last
					// name part of the column, because parseElementNode keeps just that part for
					// _REF; qualifier T with column parts S, TAB, COL gives T.COL.
					eval = buffer.append(
							quotedString(parseArgument(name, args, 0))).append(
							SCHEMA_SEP).append(parseColumnRef(name, args, 1))
							.toString();

					debugEnd();
					return eval;
				} else {
					// Reached for an INTERNAL entry other than the three handled above.
					throw new BIResourceException(connectionInfo.getLocale(),
							"sdk.dac.rel.query_1103", new Object[]{name});
				}
			} else {
				// Reached for a layout that none of the branches handle, such as UNKNOWN.
				throw new BIResourceException(connectionInfo.getLocale(),
						"sdk.dac.rel.query_1104", new Object[]{type});
			}
		} else {
			// Fallback for names not in the table, giving NAME( a, b); the commas come from
			// getOperListSep's COMMA_SEPARATED default.
			eval = buffer.append(name).append(OPEN_PAREN).append(
					parseArgList(name, args)).append(CLOSE_PAREN)
					.toString();

			debugEnd();
			return eval;
		}
	}

	/**
	 * parseArgList (offset)
	 * 
	 * @param name (in)
	 * @param args (in)
	 * @param offset (in)
	 * @return String
	 */
	private String parseArgList(String name, List args, int offset)
			throws BIResourceException {
		// subList gives a view from offset to the end; an offset equal to the size yields an empty
		// list, and one past the size throws IndexOutOfBoundsException.
		return parseArgList(name, args.subList(offset, args.size()));
	}

	/**
	 * parseArgList
	 * 
	 * @param name (in)
	 * @param args (in)
	 * @return String
	 */
	private String parseArgList(String name, List args)
			throws BIResourceException {
		StringBuffer buffer = new StringBuffer();
		// Before the first element only the empty NONE separator is written; after that the
		// operator's own separator is used.
		ListSeparator separator = ListSeparator.NONE;
		ListSeparator listSep = getOperListSep(name);
		ExpressionNode n;
		Iterator iter = args.iterator();
		// index counts positions within the list passed in, so for the offset overload it starts
		// again at 0 rather than at the offset.
		for (int index = 0; iter.hasNext(); index++) {
			// Each element is written as separator, space, text, so three items with
			// COMMA_SEPARATED yield " a, b, c", and an empty list yields the empty string.
			buffer.append(separator).append(SPACE);
			n = (ExpressionNode) iter.next();

			if (n instanceof ConstantNode)
				buffer.append(parseConstantNode(name, index, (ConstantNode) n));
			else if (n instanceof ElementNode)
				buffer.append(parseElementNode(name, index, (ElementNode) n));
			else if (n instanceof FeatureNode)
				buffer.append(parseFeatureNode(name, index, (FeatureNode) n));
			else {
				// Null elements and unsupported node kinds fail with message 1105, which carries
				// the node's class or null.
				throw new BIResourceException(connectionInfo.getLocale(),
						"sdk.dac.rel.query_1105", new Object[]{n == null ? null : n.getClass()});
			}
			separator = listSep;
		}

		return buffer.toString();
	}

	/**
	 * parseArgument
	 * 
	 * @param name (in)
	 * @param args (in)
	 * @param index (in)
	 * @return String
	 */
	private String parseArgument(String name, List args, int index)
			throws BIResourceException {
		Object arg;

		// A null list fails with its own message before any lookup happens.
		if (args == null) {
			throw new BIResourceException(connectionInfo.getLocale(),
					"sdk.dac.rel.query_1106");
		}

		try {

			arg = args.get(index);

			if (arg instanceof ConstantNode)
				return parseConstantNode(name, index, (ConstantNode) arg);
			if (arg instanceof ElementNode)
				return parseElementNode(name, index, (ElementNode) arg);
			if (arg instanceof FeatureNode)
				return parseFeatureNode(name, index, (FeatureNode) arg);
			// This exception is thrown inside the try but is not caught, since only
			// IndexOutOfBoundsException is handled.
			throw new BIResourceException(connectionInfo.getLocale(),
					"sdk.dac.rel.query_1105", new Object[]{arg == null ? null : arg.getClass()});
		} catch (IndexOutOfBoundsException ex) {
			// An index beyond the list turns into message 1107, which carries the index.
			throw new BIResourceException(connectionInfo.getLocale(),
					"sdk.dac.rel.query_1107", new Object[]{new Integer(index)});
		}
	}

	/**
	 * parseConstantNode
	 * 
	 * @param operation (in)
	 * @param index (in)
	 * @param constant (in)
	 * @return String
	 */
	private String parseConstantNode(String operation, int index,
			ConstantNode constant) throws BIResourceException {
		// A new constant parser for each call, sharing this instance's symbol table.
		return new BIParseConstantNode(symbolTable).evaluate(constant);
	}

	/**
	 * parseElementNode
	 * 
	 * @param operation (in)
	 * @param index (in)
	 * @param element (in)
	 * @return String
	 */
	private String parseElementNode(String operation, int index,
			ElementNode element) throws BIResourceException {
		StringBuffer buffer = new StringBuffer();
		String name[];

		// Only nodes whose model element is a Column or Table are accepted; a null node fails the
		// same check.
		if (element == null
				|| (!(element.getModelElement() instanceof Column) && !(element
						.getModelElement() instanceof Table))) { // Assert

			throw new BIResourceException(connectionInfo.getLocale(),
					"sdk.dac.rel.query_1100", new Object[]{element == null ? null : element.getClass()});
		}

		// The element parser returns the name as an array of parts.
		name = new BIParseElementNode(symbolTable).evaluate(element);
		char sep = SPACE;

		// Outside _REF the parts are joined with the schema separator, the first one preceded by a
		// space: parts S and T give " S.T".
		if (!IBISQLKeyword._REF.equals(operation)) {
			for (int i = 0; i < name.length; i++) {
				buffer.append(sep).append(name[i]);
				sep = SCHEMA_SEP;
			}
		} else {
			// _REF keeps only the last part, so parts S, T, C give C; an empty array would throw
			// ArrayIndexOutOfBoundsException.
			buffer.append(name[name.length - 1]);
		}

		return buffer.toString();
	}

	/**
	 * parseFeatureNode
	 * 
	 * @param operation (in)
	 * @param index (in)
	 * @param feature (in)
	 * @return String
	 */
	private String parseFeatureNode(String operation, int index,
			FeatureNode feature) throws BIResourceException {
		// A new feature parser for each call, sharing this instance's symbol table.
		return new BIParseFeatureNode(symbolTable).evaluate(feature);
	}

	/**
	 * parseColumnRef
	 * 
	 * @param name (in)
	 * @param args (in)
	 * @param index (in)
	 * @return String
	 */
	private String parseColumnRef(String name, List args, int index)
			throws BIResourceException {
		// Unlike parseArgument, the argument is cast straight to ElementNode, so another node kind
		// raises ClassCastException and a missing index raises IndexOutOfBoundsException.
		return parseElementNode(name, index, (ElementNode) args.get(index));
	}

	/**
	 * parseTable
	 * 
	 * @param name (in)
	 * @param args (in)
	 * @param index (in)
	 * @return String
	 */
	private String parseTable(String name, List args, int index)
			throws BIResourceException {
		// Same direct cast as parseColumnRef; evaluate uses it for the table of an _ALIAS.
		return parseElementNode(name, index, (ElementNode) args.get(index));
	}

	/**
	 * assertOperationSignature
	 * 
	 * @param node (in)
	 * @param args(in)
	 */
	private void assertOperationSignature(Operation node, List args)
			throws BIResourceException {
	}

	/**
	 * getOperType
	 * 
	 * @param operName(in)
	 * @return OperType
	 */
	protected OperType getOperType(String operName)
			throws BIResourceException {
		// Unknown names are reported as FUNCTION, although evaluate sends them to its fallback
		// before asking.
		if (operationName.containsKey(operName)) {
			return ((SqlOperation) operationName.get(operName)).getType();
		}
		return FUNCTION;
	}

	/**
	 * getOperListSep
	 * 
	 * @param operName (in)
	 * @return ListSeparator
	 */
	protected ListSeparator getOperListSep(String operName)
			throws BIResourceException {
		// The COMMA_SEPARATED default is what gives the fallback function form its commas.
		if (operationName.containsKey(operName)) {
			return ((SqlOperation) operationName.get(operName))
					.getListSeparator();
		}
		return COMMA_SEPARATED;
	}

	/**
	 * getOperParenType
	 * 
	 * @param operName (in)
	 * @return ParenType
	 */
	protected ParenType getOperParenType(String operName)
			throws BIResourceException {
		// Unknown names default to PARENS.
		if (operationName.containsKey(operName)) {
			return ((SqlOperation) operationName.get(operName)).getParenType();
		}
		return PARENS;
	}

	/**
	 * isOperSupported
	 * 
	 * @param operName (in)
	 * @return boolean
	 */
	protected boolean isOperSupported(String operName)
			throws BIResourceException {
		// Unknown names count as unsupported, which sends evaluate to the function-call fallback.
		if (operationName.containsKey(operName)) {
			return ((SqlOperation) operationName.get(operName)).isSupported();
		}
		return false;
	}

	/**
	 * getParen
	 * 
	 * @param operName (in)
	 * @param paren (in)
	 * @return char
	 */
	protected char getParen(String operName, char paren)
			throws BIResourceException {
		if (operationName.containsKey(operName)) {
			// NO_PARENS entries get a space instead of the requested bracket, so the tokens keep
			// their spacing; PARENS, RHS_PARENS and unknown names get the bracket itself.
			return ((SqlOperation) operationName.get(operName)).getParenType() == NO_PARENS ? SPACE : paren;
		}
		return paren;
	}

	/**
	 * debugStart
	 * 
	 * @param node(in)
	 */
	private void debugStart(Operation node) {
	}

	/**
	 * debugEnd
	 */
	private void debugEnd() {
	}

	/**
	 * quotedString
	 * 
	 * @param schemaName
	 * @return String
	 */
	private String quotedString(String schemaName) throws BIResourceException {
		return schemaName;
	}

	/**
	 * formatPrefixOperator
	 * 
	 * @param name
	 * @param argList
	 * @return String
	 */
	private String formatPrefixOperator(String name, String argList)
			throws BIResourceException {
		String eval;

		// argList already begins with a space from parseArgList, so nothing is inserted between
		// name and list; an empty list leaves just the name.
		eval = new StringBuffer().append(name).append(argList).toString();
		debugEnd();

		return eval;
	}

	/**
	 * formatInfixOperator
	 * 
	 * @param name
	 * @param argList
	 * @return String
	 */
	private String formatInfixOperator(String name, String argList)
			throws BIResourceException {
		return null;
	}

}
