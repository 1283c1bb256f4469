package com.sap.ip.bi.sdk.dac.relational.query.sql.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBIParseNodeFactory;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBIParseOperation;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLKeyword;
import com.sap.ip.bi.sdk.exception.BIResourceException;

import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.omg.cwm.foundation.expressions.ConstantNode;
import org.omg.cwm.foundation.expressions.ElementNode;
import org.omg.cwm.foundation.expressions.ExpressionNode;
import org.omg.cwm.foundation.expressions.FeatureNode;
import org.omg.cwm.objectmodel.behavioral.Operation;
import org.omg.cwm.resource.relational.Column;
import org.omg.cwm.resource.relational.Table;

/**
 *
 * Specialized <code>IParseExpression</code> implementation.
 * Responsible for parsing the <code>Operation</code> metamodel 
 * expression node types into their SQL syntax equivalents
 */
class BIParseOperation extends BIParseExpressionNode implements IBIParseOperation {
	  	
	// formatting characters
	protected static final char SPACE       	= ' ';
	protected static final char SCHEMA_SEP  	= '.';
	protected static final char OPEN_PAREN  	= '(';
	protected static final char CLOSE_PAREN 	= ')';

	// argument type flags stored with each mapped operation
	protected static final int TYPE_UNDEFINED    		= 0x0000;
	/**
	 * Each flag is a separate bit so flags can be combined with '|', as _ROOT does with
	 * TYPE_IS_LIST | TYPE_CLAUSE.
	 */
	protected static final int TYPE_IS_LIST  	 		= 0x0001;
	protected static final int TYPE_CLAUSE 		 		= 0x0002;
	protected static final int TYPE_FUNCTION	 		= 0x0004;
	protected static final int TYPE_CONSTANT	 		= 0x0008;
	protected static final int TYPE_STRING		 		= 0x0010;
	protected static final int TYPE_TABLE		 		= 0x0020;
	protected static final int TYPE_ALIAS		 		= 0x0040;
	protected static final int TYPE_COLUMN		 		= 0x0080;
	protected static final int TYPE_REF			 		= 0x0100;
	protected static final int TYPE_SORT_ORDER	 		= 0x0200;
	protected static final int TYPE_SUBSELECT	 		= 0x0400;
    
	// internal SQLOperation data classes and their emulated enums.
	// behaviors driving evaluate()
	protected static class OperType {
		private final String type;
		
		private OperType(String type) {
			this.type = type;
		}
		public String toString() {
			return type;
		}
		
		public static final OperType UNKNOWN   = new OperType("UNKNOWN");
		public static final OperType INTERNAL  = new OperType("INTERNAL");
		public static final OperType FUNCTION  = new OperType("FUNCTION");
		public static final OperType PREFIX    = new OperType("PREFIX");
		public static final OperType INFIX     = new OperType("INFIX");
		public static final OperType INFIX_1XN = new OperType("INFIX_1XN");
		public static final OperType POSTFIX   = new OperType("POSTFIX");
	}

	protected static final OperType UNKNOWN 	= OperType.UNKNOWN;;
	protected static final OperType INTERNAL 	= OperType.INTERNAL;
	protected static final OperType FUNCTION = OperType.FUNCTION;
	protected static final OperType PREFIX 	= OperType.PREFIX;
	protected static final OperType INFIX 	= OperType.INFIX;
	protected static final OperType INFIX_1XN 	= OperType.INFIX_1XN;
	protected static final OperType POSTFIX 	= OperType.POSTFIX;

	  
	protected static class ListSeparator {
		private final String sep;
		
		private ListSeparator(String sep) {
			this.sep = sep;
		}
		public String toString() {
			return sep;
		}
		
		public static final ListSeparator SPACE_SEPARATED = new ListSeparator(" ");
		public static final ListSeparator COMMA_SEPARATED = new ListSeparator(",");
		/**
		 * The separator includes surrounding spaces so BETWEEN bounds read "1 AND 2" when joined.
		 */
		public static final ListSeparator AND_SEPARATED = new ListSeparator(" " + IBISQLKeyword.AND + " ");
		public static final ListSeparator NO_LIST = new ListSeparator("");
		/**
		 * NONE has the same empty text as NO_LIST but is a separate instance. It marks only the
		 * empty separator placed before the first list element.
		 */
		public static final ListSeparator NONE = new ListSeparator("");
	}
	
	protected static final ListSeparator SPACE_SEPARATED 	= ListSeparator.SPACE_SEPARATED;
	protected static final ListSeparator COMMA_SEPARATED 	= ListSeparator.COMMA_SEPARATED;
	protected static final ListSeparator AND_SEPARATED 		= ListSeparator.AND_SEPARATED;
	protected static final ListSeparator NO_LIST			= ListSeparator.NO_LIST;
	
	//used only for symmetry - the natural default is true
	protected static final boolean SUPPORTED 	 = true;
	protected static final boolean NOT_SUPPORTED = SUPPORTED;
	
	static final class ParenType {
		private final String type;
		
		private ParenType(String type) {
			this.type = type;
		}
		public String toString() {
			return type;
		}
		
		public static final ParenType PARENS 	= new ParenType("()");
		/**
		 * These strings only describe the bracket style. Formatting compares the instances
		 * themselves, never this text.
		 */
		public static final ParenType NO_PARENS = new ParenType("...");
		public static final ParenType RHS_PARENS = new ParenType("... ()");
	}
	
	protected static final ParenType PARENS 	= ParenType.PARENS;
	protected static final ParenType NO_PARENS 	= ParenType.NO_PARENS;
	protected static final ParenType RHS_PARENS 	= ParenType.RHS_PARENS;
	
	// enumerated constants for accessing hashmaps, etc.
	protected static final int _KEYWORD			= 0x00;
	protected static final int _OPERTYPE 		= 0x01;
	protected static final int _LISTSEP			= 0x02;
	protected static final int _PARENS 			= 0x03;
	protected static final int _SUPPORT 		= 0x04;

	
	// description of a mapped SQL operation
	public class SqlOperation {
		
		// private member variable definitions
		private BISQLKeyword keyword;
		private OperType type;
		private ListSeparator listSeparator;
		private ParenType parenType;
		private boolean isSupported;
		private int[] argType;
				
		//default constructor provided only for symmetry
		private SqlOperation() {
		
		}
		
		public SqlOperation(BISQLKeyword keyword, OperType type, ListSeparator listSeparator, ParenType parenType, int[] argType ,boolean isSupported) {
			
			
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
			
	
	//map to hold information about basic sql operations
		
	private static Map operationName = new HashMap();
	static
	{
		// SqlOperation is an inner, non-static class, so every entry needs an enclosing instance.
		// This throwaway instance is built with the default connection info only to serve as that
		// outer object.
		BIParseOperation op = new BIParseOperation(IBIConnectionInfo.DEFAULT);
		// Entries are keyed by the keyword's string form. A lookup succeeds only when the
		// Operation name matches that text exactly, and any other name is formatted as a plain
		// function call.
		operationName.put(IBISQLKeyword._ROOT.toString(),op.new SqlOperation(IBISQLKeyword._ROOT, INTERNAL, SPACE_SEPARATED , NO_PARENS, new int[]{TYPE_IS_LIST | TYPE_CLAUSE},SUPPORTED));
		operationName.put(IBISQLKeyword._ALIAS.toString(),op.new SqlOperation(IBISQLKeyword._ALIAS, INTERNAL, NO_LIST , NO_PARENS, new int[]{TYPE_TABLE, TYPE_STRING},SUPPORTED));
		operationName.put(IBISQLKeyword._REF.toString(),op.new SqlOperation(IBISQLKeyword._REF, INTERNAL, NO_LIST , NO_PARENS, new int[]{TYPE_STRING, TYPE_COLUMN},SUPPORTED));
		operationName.put(IBISQLKeyword.SELECT.toString(),op.new SqlOperation(IBISQLKeyword.SELECT, PREFIX, COMMA_SEPARATED, NO_PARENS, new int[]{TYPE_UNDEFINED},SUPPORTED));
		operationName.put(IBISQLKeyword.FROM.toString(),op.new SqlOperation(IBISQLKeyword.FROM, PREFIX, COMMA_SEPARATED, NO_PARENS, new int[]{TYPE_UNDEFINED},SUPPORTED));
		operationName.put(IBISQLKeyword.GROUP_BY.toString(),op.new SqlOperation(IBISQLKeyword.GROUP_BY, PREFIX, COMMA_SEPARATED, NO_PARENS, new int[]{TYPE_UNDEFINED},SUPPORTED));
		operationName.put(IBISQLKeyword.ORDER_BY.toString(),op.new SqlOperation(IBISQLKeyword.ORDER_BY, PREFIX, COMMA_SEPARATED, NO_PARENS, new int[]{TYPE_UNDEFINED},SUPPORTED)); 
		operationName.put(IBISQLKeyword.HAVING.toString(),op.new SqlOperation(IBISQLKeyword.HAVING, PREFIX, NO_LIST, NO_PARENS, new int[]{TYPE_UNDEFINED},SUPPORTED));
		operationName.put(IBISQLKeyword.WHERE.toString(),op.new SqlOperation(IBISQLKeyword.WHERE, PREFIX, NO_LIST, NO_PARENS, new int[]{TYPE_UNDEFINED},SUPPORTED));
		operationName.put(IBISQLKeyword.AS.toString(),op.new SqlOperation(IBISQLKeyword.AS, INFIX, NO_LIST, NO_PARENS, new int[]{TYPE_UNDEFINED},SUPPORTED));
		operationName.put(IBISQLKeyword.UNION.toString(),op.new SqlOperation(IBISQLKeyword.UNION, INFIX, NO_LIST, NO_PARENS, new int[]{TYPE_UNDEFINED},SUPPORTED));
		operationName.put(IBISQLKeyword.EXCEPT.toString(),op.new SqlOperation(IBISQLKeyword.EXCEPT, INFIX, NO_LIST, NO_PARENS, new int[]{TYPE_UNDEFINED},SUPPORTED));
		operationName.put(IBISQLKeyword.INTERSECT.toString(),op.new SqlOperation(IBISQLKeyword.INTERSECT, INFIX, NO_LIST, NO_PARENS, new int[]{TYPE_UNDEFINED},SUPPORTED));
		operationName.put(IBISQLKeyword.CORRESPONDING.toString(),op.new SqlOperation(IBISQLKeyword.CORRESPONDING, PREFIX ,NO_LIST, NO_PARENS, new int[]{TYPE_UNDEFINED},SUPPORTED));
		operationName.put(IBISQLKeyword.ALL.toString(),op.new SqlOperation(IBISQLKeyword.ALL, PREFIX, NO_LIST, NO_PARENS, new int[]{TYPE_UNDEFINED},SUPPORTED));
		operationName.put(IBISQLKeyword.DISTINCT.toString(),op.new SqlOperation(IBISQLKeyword.DISTINCT, PREFIX, NO_LIST, NO_PARENS, new int[]{TYPE_UNDEFINED},SUPPORTED));
		operationName.put(IBISQLKeyword.ESCAPE.toString(),op.new SqlOperation(IBISQLKeyword.ESCAPE, INFIX, NO_LIST, NO_PARENS, new int[]{TYPE_UNDEFINED},SUPPORTED));	
		operationName.put(IBISQLKeyword.NOT.toString(),op.new SqlOperation(IBISQLKeyword.NOT, PREFIX, NO_LIST, PARENS, new int[]{TYPE_UNDEFINED},SUPPORTED));	
		operationName.put(IBISQLKeyword.AND.toString(),op.new SqlOperation(IBISQLKeyword.AND, INFIX, NO_LIST, PARENS, new int[]{TYPE_UNDEFINED},SUPPORTED));
		operationName.put(IBISQLKeyword.OR.toString(),op.new SqlOperation(IBISQLKeyword.OR, INFIX, NO_LIST, PARENS, new int[]{TYPE_UNDEFINED},SUPPORTED));
		operationName.put(IBISQLKeyword.EXISTS.toString(),op.new SqlOperation(IBISQLKeyword.EXISTS, PREFIX, NO_LIST, PARENS, new int[]{TYPE_UNDEFINED},SUPPORTED));
		operationName.put(IBISQLKeyword.UNIQUE.toString(),op.new SqlOperation(IBISQLKeyword.UNIQUE, PREFIX, NO_LIST, PARENS, new int[]{TYPE_UNDEFINED},SUPPORTED));
		operationName.put(IBISQLKeyword.EQUALS.toString(),op.new SqlOperation(IBISQLKeyword.EQUALS, INFIX, NO_LIST, NO_PARENS, new int[]{TYPE_UNDEFINED},SUPPORTED));
		operationName.put(IBISQLKeyword.NOT_EQUALS.toString(),op.new SqlOperation(IBISQLKeyword.NOT_EQUALS, INFIX, NO_LIST, NO_PARENS, new int[]{TYPE_UNDEFINED},SUPPORTED));
		operationName.put(IBISQLKeyword.LESS_EQUALS.toString(),op.new SqlOperation(IBISQLKeyword.LESS_EQUALS, INFIX, NO_LIST, NO_PARENS, new int[]{TYPE_UNDEFINED},SUPPORTED));
		operationName.put(IBISQLKeyword.LESS_THAN.toString(),op.new SqlOperation(IBISQLKeyword.LESS_THAN, INFIX, NO_LIST, NO_PARENS, new int[]{TYPE_UNDEFINED},SUPPORTED));
		operationName.put(IBISQLKeyword.GREATER_EQUALS.toString(),op.new SqlOperation(IBISQLKeyword.GREATER_EQUALS, INFIX, NO_LIST, NO_PARENS, new int[]{TYPE_UNDEFINED},SUPPORTED));
		operationName.put(IBISQLKeyword.GREATER_THAN.toString(),op.new SqlOperation(IBISQLKeyword.GREATER_THAN, INFIX, NO_LIST, NO_PARENS, new int[]{TYPE_UNDEFINED},SUPPORTED));
		operationName.put(IBISQLKeyword.IN.toString(),op.new SqlOperation(IBISQLKeyword.IN, INFIX_1XN, COMMA_SEPARATED, RHS_PARENS, new int[]{TYPE_UNDEFINED},SUPPORTED));
		operationName.put(IBISQLKeyword.LIKE.toString(),op.new SqlOperation(IBISQLKeyword.LIKE, INFIX, COMMA_SEPARATED, NO_PARENS, new int[]{TYPE_UNDEFINED},SUPPORTED));
		operationName.put(IBISQLKeyword.BETWEEN.toString(),op.new SqlOperation(IBISQLKeyword.BETWEEN, INFIX_1XN, AND_SEPARATED, NO_PARENS, new int[]{TYPE_UNDEFINED},SUPPORTED));
		operationName.put(IBISQLKeyword.IS_NULL.toString(),op.new SqlOperation(IBISQLKeyword.IS_NULL, POSTFIX, COMMA_SEPARATED, NO_PARENS, new int[]{TYPE_UNDEFINED},SUPPORTED));
		operationName.put(IBISQLKeyword.ASC.toString(),op.new SqlOperation(IBISQLKeyword.ASC, POSTFIX, NO_LIST, NO_PARENS, new int[]{TYPE_UNDEFINED},SUPPORTED));
		operationName.put(IBISQLKeyword.DESC.toString(),op.new SqlOperation(IBISQLKeyword.DESC, POSTFIX, NO_LIST, NO_PARENS, new int[]{TYPE_UNDEFINED},SUPPORTED));
	}
	
	
	protected BIParseOperation(IBIConnectionInfo connectionInfo) {
		super(connectionInfo);  
  	}
    
    /**
     * Constructor.
     * 
     * @param connectionInfo the connection information
     * @param factory an instance of <code>IParseNodeFactory</code> 
     */
    public BIParseOperation(IBIConnectionInfo connectionInfo, IBIParseNodeFactory factory) throws BIResourceException {
        super(connectionInfo, factory);
    }
    
    /**
     * Evaluates an operation expression node using the expression node factory and returns a String 
     * representing the native SQL query.
     * 
     * @param node the operation expression node which is evaluated
     * @param args the arguments of the operation
     * @return a String representing the native SQL query
     * @throws BIResourceException
     */
    public String evaluate(Operation node, List args) throws BIResourceException {

    	assertOperationSignature(node, args);
    	String name = node.getName();          // the operation name selects the SQL mapping
    	String eval;
    	StringBuffer buffer = new StringBuffer();

    	//start debug
    	debugStart(node);
   	 
    	// mapped SQL operations are formatted by their type; anything else is written as a function call
    	if (isOperSupported(name)) {
    	
    		OperType type = getOperType(name);
				    		    		
    		//cannot use a parenType for a prefix clause, etc. 
    		if (type == PREFIX) {
    			// No debugEnd here, because formatPrefixOperator calls it. The keyword is followed
    			// directly by the list, which supplies its own leading spaces.
    			return formatPrefixOperator(name, parseArgList(name, args));
    		//format an infix operation having a single argument on the rhs (a op b)
    		}else if (type == INFIX) {
    			// Only arguments 0 and 1 are read, and any further arguments are ignored. A
    			// missing argument raises the index error from parseArgument.
    			eval = buffer
    			.append(getParen(name,OPEN_PAREN))
    			.append(parseArgument(name, args, 0))
    			.append(SPACE)
    			.append(name)
    			.append(SPACE) 
    			.append(parseArgument(name, args, 1))
    			.append(getParen(name,CLOSE_PAREN))
    			.toString();
    			debugEnd();
    			return eval;
			
    		}else if (type == INFIX_1XN) {
				// The first argument goes on the left and all remaining arguments become the
				// right-hand list. IN with x, 1, 2 gives "x IN ( 1, 2)". BETWEEN with x, 1, 2
				// gives "x BETWEEN  1 AND  2 ", because its parens turn into spaces.
				eval = buffer
				.append(parseArgument(name, args, 0))
				.append(SPACE)
				.append(name)
				.append(SPACE)    			
				.append(getParen(name,OPEN_PAREN))
				.append(parseArgList(name, args, 1))
				.append(getParen(name,CLOSE_PAREN))
				.toString();
				debugEnd();
				return eval;
			
			}else if (type == POSTFIX) {
				
				// Only the first argument is used, so "a" with IS_NULL gives "a " followed by the
				// keyword text.
				eval = buffer
    			.append(parseArgument(name, args, 0))
    			.append(SPACE)
    			.append(name)
    			.toString();
				debugEnd();
				return eval;
			
			}else if (type == FUNCTION) {
				
				eval= buffer  
    			.append(name)
    			.append('(')
    			.append(parseArgList(name, args))
    			.append(SPACE)
    			.append(')')
    			.toString();
				debugEnd();
				return eval;
			
			}else if (type == INTERNAL) {
				
				// Internal operations are matched by name again, because _ROOT, _ALIAS and _REF
				// share the INTERNAL type but are laid out differently.
				if (IBISQLKeyword._ROOT.equals(name)) {
   					
					// The root just concatenates its clauses with the space separator. Each clause
					// already starts with its keyword, so "SELECT ...", "FROM ..." and so on run
					// together in argument order.
					eval = buffer
					.append(parseArgList(name, args))
					.toString();
					debugEnd();
					return eval;
			
				} else if (IBISQLKeyword._ALIAS.equals(name)) {
   					
   					//a table followed by its quoted alias (first param is a table, second a constant)
    		            
					eval = buffer
					.append(parseTable(name, args, 0))
					.append(SPACE)
					.append(quotedString(parseArgument(name, args, 1)))
					.toString();
					debugEnd();
					return eval;
			
				} else if (IBISQLKeyword._REF.equals(name)) {
   					
   					//create a reference using the argument (first parameter is an alias, second a column to prevent ambiguity)
   		            
					eval = buffer
					.append(quotedString(parseArgument(name, args, 0)))
					.append(SCHEMA_SEP)
					.append(parseColumnRef(name, args, 1))
					.toString();
					debugEnd();
					return eval;
			
				} else {
					// This is reached only for an INTERNAL entry in the map other than _ROOT,
					// _ALIAS or _REF.
					throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1103", new Object[] { name });
				}
			}else {
				// This is reached for a mapped operation whose type has no layout here, such as
				// UNKNOWN.
				throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1104", new Object[] { type });
			}
    			
			 		  		 
    	}else{
		 	
			// Names not in the map are written as name(args). Because each argument gets a leading
			// space, f(a, b) comes out as "f( a, b)".
			eval = buffer
			.append(name)
			.append('(')
			.append(parseArgList(name, args))
			.append(')')
			.toString();
    		debugEnd();
    		return eval;
    	}   
    }
        
    /**
     * Evaluates the arguments starting at offset and returns them joined
     * with the list separator of the operation.
     * 
     * @param name the operation name
     * @param args the argument list
     * @param offset the index of the first argument to evaluate
     * @return a String
     * @throws BIResourceException
     */
    private String parseArgList(String name, List args, int offset) throws BIResourceException {
    	// subList is a view over args. An offset greater than the list size throws
    	// IndexOutOfBoundsException directly rather than a BIResourceException.
    	return parseArgList(name, args.subList(offset, args.size()));
    }

    private String parseArgList(String name, List args) throws BIResourceException {
		
		StringBuffer buffer = new StringBuffer();
		ListSeparator separator = ListSeparator.NONE;
		ListSeparator listSep = getOperListSep(name);
		

        Iterator   iter    = args.iterator();
        ExpressionNode n;
		int index = 0;
		
        while (iter.hasNext())
        {
			//the separator is inserted before the argument is parsed
					
			buffer.append(separator).append(SPACE);
			n  = (ExpressionNode)iter.next();
						
			if (n instanceof ConstantNode) {
				buffer.append(parseConstantNode(name, index, (ConstantNode) n));

			}else if (n instanceof ElementNode) {
				buffer.append(parseElementNode(name, index, (ElementNode) n));
				
			}else if (n instanceof FeatureNode) {
			
				buffer.append(parseFeatureNode(name, index, (FeatureNode) n));
				
			}else {
				// A null element or a node of any other type stops the whole list. The message
				// carries the class, or null.
				throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1105", new Object[] { (n == null ? null : n.getClass()) });
			}
			
			// The operation's own separator is used only from the second argument on.
			separator = listSep; 
			index++;
			
        }
		
        return buffer.toString();
    }


    /**
     * Evaluates the argument at the given index of an argument list.
     * 
     * @param name the operation name
     * @param args the argument list
     * @param index the index of the argument
     * @return a String
     * @throws BIResourceException
     */
    private String parseArgument(String name, List args, int index) throws BIResourceException {
		
		if (args == null){
    		throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1106");
   		}
   		    		
   		try {
   			
   			// An out-of-range index is caught below and reported with the index instead of
   			// escaping as a runtime exception.
   			Object arg = args.get(index);
   			
   			if( arg instanceof ConstantNode) {
   				return parseConstantNode(name, index, (ConstantNode) arg);

			} else if (arg instanceof ElementNode) {
   				return parseElementNode(name, index, (ElementNode) arg);
    		
			} else if (arg instanceof FeatureNode) {
   				return parseFeatureNode(name, index, (FeatureNode) arg);
    		
			} else {
				throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1105", new Object[] { (arg == null ? null : arg.getClass()) });
			}
    	} catch (IndexOutOfBoundsException ex) {
    		// The index is reported as given, for example 1 when an INFIX operation received only
    		// one argument.
    		throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1107", new Object[] { new Integer(index) });
    	}
		
		
	}

    /**
     * Evaluates an constant expression node using the expression node factory and returns a String 
     * representing the native SQL query.
     * 
     * @param constant the constant expression node which is evaluated
     * @return a String representing the native SQL query
     * @throws BIResourceException
     */
	private String parseConstantNode(String operation, int index, ConstantNode constant) throws BIResourceException
	{
		return factory.createParseConstantNode().evaluate(constant);
       
	}
    
	//element node may only be a column or a table
	
    private String parseElementNode(String operation, int index, ElementNode element) throws BIResourceException {		
    	
    	StringBuffer buffer = new StringBuffer();
		
      // Only Column and Table model elements are accepted, and a null element is rejected here as
      // well.
      if (element == null || !(	element.getModelElement() instanceof Column ||
								element.getModelElement() instanceof Table 		) ) {
          		throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1100", new Object[] { (element == null ? null : element.getClass()) });	      
  		} else {

			String[] name = factory.createParseElementNode().evaluate(element);
			//Alias names are quoted in the Alias parsing function
			if (IBISQLKeyword._REF.equals(operation))
			{
				//only the last name part
				buffer.append(name[name.length-1]); 
			}
			else
			{
				char sep = SPACE; 
				DatabaseMetaData meta = factory.getMetaData();
				
				if ( meta == null )
				{
					// Without metadata every part is joined with '.', and the result starts with
					// the initial space. For example, {"C","S","T"} gives " C.S.T", with empty
					// parts kept as empty segments.
					for (int i=0; i<name.length; i++) 
					{
						//only to format the name resource ref - there is no connection yet
					 	buffer.append(sep).append(name[i]);
					 	sep =  SCHEMA_SEP;
					}
				}
				else
				{ 
					try 
					{
						// The name parts are read by position: 0 is the catalog, 1 the schema, 2
						// the table and an optional 3 the column. With metadata present the array
						// must therefore hold at least three entries. Empty or null schema and
						// catalog parts are left out.
						if (meta.supportsSchemasInDataManipulation() &&
							name[1] != null && name[1].length()>0) 
							{
							buffer.append(name[1]);
							buffer.append(SCHEMA_SEP); 	
							}
			
						// The table part is always written. The schema, when added, was already
						// appended before it, so the order is schema, separator, table.
						buffer.append(name[2]);
						
						//TableName.ColumnName
						if (name.length == 4)
						{
							buffer.append(SCHEMA_SEP);
							buffer.append(name[3]);	
						}
						
						//Need catalogAtStart() to determine relative placement of catalogName
						if (meta.supportsCatalogsInDataManipulation() &&
								name[0] != null && name[0].length()>0) 
						{
							if (meta.isCatalogAtStart())
							{
								// The separator goes in at position 0 first and the catalog name
								// after it, so the name lands in front of the separator. For
								// example, "S.T" becomes ".S.T" and then "C.S.T".
								buffer.insert(0,meta.getCatalogSeparator());
								buffer.insert(0,name[0]);
							}
							else
							{
								// The catalog goes at the end when the driver reports the catalog
								// is not at the start, giving for example "S.T@C" with separator
								// "@".
								buffer.append(meta.getCatalogSeparator());
								buffer.append(name[0]);
							}
						}
					}
					catch(java.sql.SQLException ex)
					{
						// Any metadata failure aborts the name formatting and is wrapped with its
						// cause.
						throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1108",ex);
					}
								
				}
			}				
			return buffer.toString();
		}						                                       	
	}
    
    /**
     * Evaluates an feature expression node using the expression node factory and returns a String 
     * representing the native SQL query.
     * 
     * @param feature the feature expression node which is evaluated
     * @return a String representing the native SQL query
     * @throws BIResourceException
     */
	private String parseFeatureNode(String operation, int index, FeatureNode feature) throws BIResourceException
	{
		return factory.createParseFeatureNode().evaluate(feature);
	}
	
    /**
     *
     * @param args the argument list
     * @return a String
     * @throws BIResourceException
     */  
    private String parseColumnRef(String name, List args, int index) throws BIResourceException {
		
		// The argument at index must be an ElementNode; otherwise the cast throws
		// ClassCastException before any check runs.
		return parseElementNode(name, index, (ElementNode)args.get(index));		
	
	}

    
    /**
     *
     * @param args the argument list
     * @return a String
     * @throws BIResourceException
     */  
    private String parseTable( String name, List args, int index ) throws BIResourceException {
		
		// Same rule as parseColumnRef: the argument must be an ElementNode naming a Column or
		// Table.
		return (parseElementNode(name, index, (ElementNode)args.get(index)));
	
	}

	private void assertOperationSignature(Operation node, List args) throws BIResourceException {
		// no signature validation is performed
	}
		
    protected OperType getOperType(String operName) throws BIResourceException
 	{
		// Unmapped names default to FUNCTION. evaluate only asks for mapped names, since it checks
		// isOperSupported first.
		if (operationName.containsKey(operName))
		{
			return ((SqlOperation)operationName.get(operName)).getType();
		}
				
		return OperType.FUNCTION;
	}    
    
    protected ListSeparator getOperListSep(String operName) throws BIResourceException
 	{ 		
		if (operationName.containsKey(operName))
		{
			return ((SqlOperation)operationName.get(operName)).getListSeparator();
		}
				
		// Unmapped names default to comma-separated argument lists, which is what the
		// function-call branch relies on.
		return ListSeparator.COMMA_SEPARATED;
	}
    
    protected ParenType getOperParenType(String operName) throws BIResourceException
 	{
		if (operationName.containsKey(operName))
		{
			return ((SqlOperation)operationName.get(operName)).getParenType();
		}
		
		// Unmapped names default to PARENS, matching the default in getParen.
		return ParenType.PARENS;
	}
  	
    protected boolean isOperSupported(String operName) throws BIResourceException
 	{
    	
    	// Names missing from the map count as unsupported and are formatted as function calls.
    	if (operationName.containsKey(operName))
		{
			return ((SqlOperation)operationName.get(operName)).isSupported();
		} 
		
		return false;
	}
	
    protected char getParen(String operName, char paren) throws BIResourceException
 	{
		
		if (operationName.containsKey(operName))
		{
			// Comparison is by identity. With NO_PARENS a space replaces the bracket, so EQUALS
			// gives " a = b " and AND gives "(a AND b)".
			return ((SqlOperation)operationName.get(operName)).getParenType()== NO_PARENS? SPACE : paren; 
		}
				
		return paren;
	} 
	
	private void debugStart(Operation node) {
	}
	
	private void debugEnd() {
	}
  	 private String quotedString(String schemaName) throws BIResourceException {
		
		try {
			// The quote string comes from the driver metadata on every call. The quote is added
			// around the name on both sides.
			String quote =factory.getMetaData().getIdentifierQuoteString(); 

			// a single space means identifier quoting is not supported
			if (!quote.equals(" ")) {
				return (quote + schemaName + quote);
			} else {
				return schemaName;
			}

		} catch (SQLException ex) {
			// If the driver cannot report a quote string, the name is used unquoted rather than
			// failing the query.
			return schemaName;
		}
		
	}
	
	//---------------------------------------------------------------------
    // operator format helpers
    //---------------------------------------------------------------------
	
		
	/**
	 * <p>Formats prefix operator to match SQL syntax.</p>
	 * @return java.lang.String
	 */
	private String formatPrefixOperator(String name, String argList) throws BIResourceException {
		
		String eval;
				      
		eval = new StringBuffer()
		.append(name)
		.append(argList)
		.toString();
				
		debugEnd();
		return eval;

	}
	
	/**
	 * <p>Infix formatting is not implemented; always returns null.</p>
	 * @return java.lang.String
	 */
	private String formatInfixOperator(String name, String argList) throws BIResourceException {
			
		return null;    		
	}
	
	

}
