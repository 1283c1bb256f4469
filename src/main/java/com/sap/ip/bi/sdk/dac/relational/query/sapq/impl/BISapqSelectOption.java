package com.sap.ip.bi.sdk.dac.relational.query.sapq.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionInfo;
import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.query.sapq.IBISapqSelectOption;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeColumnValueNode;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeNode;
import com.sap.ip.bi.sdk.dac.relational.query.tree.impl.BIWhereTreeAndNode;
import com.sap.ip.bi.sdk.dac.relational.query.tree.impl.BIWhereTreeColumnValueNode;
import com.sap.ip.bi.sdk.dac.relational.query.tree.impl.BIWhereTreeNotNode;
import com.sap.ip.bi.sdk.dac.relational.query.tree.impl.BIWhereTreeOrNode;
import com.sap.ip.bi.sdk.exception.BIRuntimeException;

import java.util.Arrays;

import org.omg.cwm.objectmodel.core.ModelElement;
import org.omg.cwm.resource.relational.Column;

/**
 * A select option of an SAP query: a condition on one column, made of
 * kind, sign, option and a low and high value.
 */
public class BISapqSelectOption implements IBISapqSelectOption
{
	/**
	 * Selects the direction for replaceSpecialChars: true reads SQL wildcards and writes ABAP
	 * ones, false the reverse.
	 */
	private static final boolean EXTERNAL_TO_INTERNAL = true;
	private static final boolean INTERNAL_TO_EXTERNAL = false;
	
	private static final char ABAP_MATCH_MULTIPLE_CHARS = '*';
	private static final char ABAP_MATCH_SINGLE_CHAR = '+';
	private static final char ABAP_MATCH_ESCAPE = '#';

	/**
	 * INTERNAL and EXTERNAL must stay index-aligned: 0 multiple-char match, 1 single-char match, 2
	 * escape, as MATCH_MULTIPLE_CHARS, MATCH_SINGLE_CHAR and MATCH_ESCAPE name them.
	 */
	private static final char [] INTERNAL = new char []{ ABAP_MATCH_MULTIPLE_CHARS, ABAP_MATCH_SINGLE_CHAR, ABAP_MATCH_ESCAPE };
	private static final char [] EXTERNAL = new char []{ '%', '_', '\\' };

	private static final char MATCH_MULTIPLE_CHARS = 0;	
	private static final char MATCH_SINGLE_CHAR = 1;	
	private static final char MATCH_ESCAPE = 2;	

	/**
	 * The constructors overwrite this default with the argument, which assertConnectionInfo then
	 * checks.
	 */
	private IBIConnectionInfo connectionInfo = IBIConnectionInfo.DEFAULT;
	
	private final String tableRef;
	private final Column column;
	private final IBISapqSelectOption.Kind kind;
	private final IBISapqSelectOption.Sign sign;
	private final IBISapqSelectOption.Option option;
	private final String low;
	private final String high;
	
	/**
	 * Constructor for BISapqSelectOption.
	 * @throws BIRuntimeException if the column, kind, sign or option is null.
	 */
	public BISapqSelectOption(IBIConnectionInfo connectionInfo, Column column, IBISapqSelectOption.Kind kind, IBISapqSelectOption.Sign sign, IBISapqSelectOption.Option option, String low, String high)
		throws BIRuntimeException
	{
		super();
		this.connectionInfo = connectionInfo;
		BIConnectionInfo.assertConnectionInfo(this.connectionInfo);
		this.tableRef = null;
		this.column = column;
		this.kind = kind;
		this.sign = sign;
		this.option = option;
		this.low = low;
		this.high = high;		
		// Checked last because the error message needs connectionInfo's locale.
		this.assertArguments();
	}
	public BISapqSelectOption(IBIConnectionInfo connectionInfo, String tableRef, Column column, IBISapqSelectOption.Kind kind, IBISapqSelectOption.Sign sign, IBISapqSelectOption.Option option, String low, String high)
		throws BIRuntimeException
	{
		super();
		this.connectionInfo = connectionInfo;
		BIConnectionInfo.assertConnectionInfo(this.connectionInfo);
		this.tableRef = tableRef;
		this.column = column;
		this.kind = kind;
		this.sign = sign;
		this.option = option;
		this.low = low;
		this.high = high;		
		this.assertArguments();
	}
	
	public BISapqSelectOption(IBIConnectionInfo connectionInfo, Column column, String kind, String sign, String option, String low, String high)
		throws BIRuntimeException
	{
		super();
		this.connectionInfo = connectionInfo;
		BIConnectionInfo.assertConnectionInfo(this.connectionInfo);
		this.tableRef = null;
		this.column = column;
		// These three lookups may yield null for an unknown string; assertArguments then rejects
		// the object with the same error as a null argument.
		this.kind = IBISapqSelectOption.Kind.get(kind);
		this.sign = IBISapqSelectOption.Sign.get(sign);
		this.option = IBISapqSelectOption.Option.get(option);
		this.low = low;
		this.high = high;		
		this.assertArguments();
	}
	public BISapqSelectOption(IBIConnectionInfo connectionInfo, String tableRef, Column column, String kind, String sign, String option, String low, String high)
		throws BIRuntimeException
	{
		super();
		this.connectionInfo = connectionInfo;
		BIConnectionInfo.assertConnectionInfo(this.connectionInfo);
		this.tableRef = tableRef;
		this.column = column;
		this.kind = IBISapqSelectOption.Kind.get(kind);
		this.sign = IBISapqSelectOption.Sign.get(sign);
		this.option = IBISapqSelectOption.Option.get(option);
		this.low = low;
		this.high = high;		
		this.assertArguments();
	}

	/**
	 * @throws BIRuntimeException if the column, kind, sign or option is null.
	 */
	private void assertArguments() 
		throws BIRuntimeException
	{
		if ( this.column == null )
			throw new BIRuntimeException(this.connectionInfo.getLocale(), "sdk.dac.rel.query_1024");
			
		if ( this.kind == null )
			throw new BIRuntimeException(this.connectionInfo.getLocale(), "sdk.dac.rel.query_1024");
			
		if ( this.sign == null )
			throw new BIRuntimeException(this.connectionInfo.getLocale(), "sdk.dac.rel.query_1024");
			
		if ( this.option == null )
			throw new BIRuntimeException(this.connectionInfo.getLocale(), "sdk.dac.rel.query_1024");
	}
	
	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.query.sapq.IBISapqSelectOption#getTableRef()
	 */
	public String getTableRef()
	{
		return this.tableRef;
	}
	
	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.query.sapq.IBISapqSelectOption#getColumn()
	 */
	public Column getColumn()
	{
		return this.column;
	}
	
	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.query.sapq.IBISapqSelectOption#getKind()
	 */
	public IBISapqSelectOption.Kind getKind()
	{
		return this.kind;
	}
	
	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.query.sapq.IBISapqSelectOption#getSign()
	 */
	public IBISapqSelectOption.Sign getSign()
	{
		return this.sign;
	}
	
	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.query.sapq.IBISapqSelectOption#getOption()
	 */
	public IBISapqSelectOption.Option getOption()
	{
		return this.option;
	}
	
	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.query.sapq.IBISapqSelectOption#getLow()
	 */
	public String getLow()
	{
		return this.low;
	}
	
	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.query.sapq.IBISapqSelectOption#getHigh()
	 */
	public String getHigh()
	{
		return this.high;
	}
	
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		// Casts the column to ModelElement for its name, so toString needs a column of that type.
		buf.append('[').append(((ModelElement)this.column).getName());
		buf.append('|').append(this.kind.toString());
		buf.append('|').append(this.sign.toString());
		buf.append('|').append(this.option.toString());
		buf.append('|').append(this.low);
		buf.append('|').append(this.high);
		buf.append(']');
		return buf.toString();
	}
	
	//
	// Convenience methods
	//
	
	/**
	 * Replace SQL special chars (external) with the corresponding ABAP
	 * values (internal).
	 *  Values to be replaced:
	 *  		SQL_MATCH_MULTIPLE_CHARS	--> ABAP_MATCH_MULTIPLE_CHARS
	 *  		SQL_MATCH_SINGLE_CHAR		--> ABAP_MATCH_SINGLE_CHAR
	 * 
	 * @param toReplace the SQL pattern, may be null
	 * @return the ABAP pattern, or null if toReplace is null
	 */
	public static String replaceSQLSpecialChars(String toReplace)
	{
		return replaceSpecialChars(toReplace, EXTERNAL_TO_INTERNAL);
	}
	
	/**
	 * Replace ABAP special chars with the corresponding SQL values.
	 *  Values to be replaced:
	 *  		ABAP_MATCH_MULTIPLE_CHARS	--> SQL_MATCH_MULTIPLE_CHARS
	 *  		ABAP_MATCH_SINGLE_CHAR		--> SQL_MATCH_SINGLE_CHAR
	 * 
	 * @param toReplace the ABAP pattern, may be null
	 * @return the SQL pattern, or null if toReplace is null
	 */
	public static String replaceABAPSpecialChars(String toReplace)
	{
		return replaceSpecialChars(toReplace, INTERNAL_TO_EXTERNAL);
	}
	
	/*
	 * Replace special characters. The algorithm is used to convert between
	 * SQL and ABAP matching characters.
	 * 
	 * Implementation
	 * -------------------------------
	 * SQL
	 * +	MATCH_MULTIPLE_CHARS	%
	 * +	MATCH_SINGLE_CHAR		_
	 * +	MATCH_ESCAPE 			\
	 * 
	 * ABAP
	 * +	MATCH_MULTIPLE_CHARS	*
	 * +	MATCH_SINGLE_CHAR		+
	 * +	MATCH_ESCAPE 			#
	 * 
	 * 
	 * 		source value								target sequence
	 * 		-------------------------
	 * 		target special char							target escape + char
	 * 		source multiple/single match char			target multiple/single match char
	 * 		source escape + source special char			char
	 * 		source escape + other char					target escape + char
	 * 		source escape at the end					target escape
	 * 
	 */
	private static String replaceSpecialChars(String toReplace, boolean externalToInternal)
	{
		// Here "internal" is always the target set and "external" the source set, so one loop
		// serves both directions.
		char internal [] = null;
		char external [] = null;

		if ( toReplace == null ) 
			return null;
		
		if ( externalToInternal ) {
			internal = INTERNAL;
			external = EXTERNAL;
		} else {
			internal = EXTERNAL;
			external = INTERNAL;
		}

		char [] data = toReplace.toCharArray();
		
		StringBuffer buf = new StringBuffer();
		
		for ( int i=0; i<data.length; i++ ) {
			
			// A target special char in the input is literal text, so it gets the target escape.
			// Example SQL to ABAP: "a*b%" becomes "a#*b*".
			if ( data[i] == internal[0] || data[i] == internal[1] || data[i] == internal[2] ) {
				
				// encode
				buf.append(internal[2]).append(data[i]);
				
			} else if ( data[i] == external[0] ) {

				buf.append(internal[0]);

			} else if ( data[i] == external[1] ) {

				buf.append(internal[1]);
				
			} else if ( data[i] == external[2] ) {	
				
				// An escape as the last char has nothing to escape and is kept as a lone target
				// escape.
				if ( i+1 < data.length ) {
					i++;
					// An escaped source special char is literal and no target special char, so it
					// is copied without escape. Example SQL "50\%" becomes ABAP "50%".
					if ( data[i] == external[0] || data[i] == external[1] || data[i] == external[2] ) {
						// keep next one
						buf.append(data[i]);
					} else {
						// encode
						buf.append(internal[2]).append(data[i]);
					}
				} else {
					// encode
					buf.append(internal[2]);
				}
				
			} else {
				buf.append(data[i]);
			}
		}		
		
		return buf.toString();
	}
	
	/**
	 * Convert the IBISapqSelectOption array to an expression tree that can be used for SQL-WHERE clauses.
	 * <p>
	 * <b>Examples:</b>
	 * <blockquote> COLUMN is BETWEEN 1 and 10
	 * <TABLE BORDER=0 CELLPADDING=10>
	 * <TR>
	 * <TD><B> without exclusion </B></TD>
	 * <TD><B> with exclusion </B></TD>
	 * </TR>
	 * <TR>
	 * <TD><blockquote>COLUMN between 1 and 10 </blockquote></TD>
	 * <TD><blockquote>(COLUMN between 1 and 10) and
	 * ((COLUMN not between 7 and 7) AND (COLUMN not
	 * between 8 and 8)) </blockquote></TD>
	 * </TR>
	 * </TABLE >
	 * </blockquote>
	 * <P>
	 * <B>Algorithm</B><BR>
	 * The select options are sorted so that the options of one column follow
	 * each other. Each option becomes a condition node, negated if the sign is
	 * 'I' and the option is negated, or the sign is 'E' and the option is not
	 * negated. Within one column, including conditions are joined with OR and
	 * excluding conditions with AND; both parts and the conditions of all
	 * columns are joined with AND.
	 */
	public static IBIWhereTreeNode toWhereTreeNode(IBISapqSelectOption [] selectOptions)
	{
		// root node - stays null if there are no select options
		IBIWhereTreeNode root = null;
		
		// temporary branch nodes
		IBIWhereTreeNode including = null;
		// Per column, including holds the OR of 'I' conditions and excluding the AND of 'E'
		// conditions; createRoot joins both into root at each column change.
		IBIWhereTreeNode excluding = null;
		IBIWhereTreeNode branch = null;

		// temporary column variable - to check select options that belong to one column
		Column col = null;
		// Recorded but never read; the sign is taken from each option instead.
		Sign sign = null;

		IBISapqSelectOption option;

		// sort - so that the select options of one column follow each other
		Arrays.sort(selectOptions);
		
		// With an empty array the loop is skipped and null is returned, meaning no condition.
		if ( selectOptions.length >= 1 ) {
					
			for ( int i=0; i<selectOptions.length; i++ ) {
		
				option = selectOptions[i];
				
				// create node from option
				branch = optionToNode(option);
				
				// check if selectOption start a new column (surrounding root node)
				if ( ! option.getColumn().equals(col) ) {

					// -----------------------------------
					// New Column
					// -----------------------------------
					
					// update check column
					col = option.getColumn();
					sign = option.getSign();
						
					// append the conditions of the previous column to the root node
					root = createRoot(root, including, excluding);
					
					// reset previous branch nodes
					excluding = including = null;
					
					// create new root branch node
					if ( option.getSign() == IBISapqSelectOption.Sign.I ) {
						// positive - start new including branch
						including = branch;
					} else {
						// negative - start new excluding branch
						excluding = branch;
					}
					
				} else {
					
					// -----------------------------------
					// Same column + can be an excluded or included value
					// -----------------------------------
					
					// check sign
					if ( option.getSign() == IBISapqSelectOption.Sign.I ) {
						
						// positive - append including branch
						including = createOrBranch(including, branch);
						
					} else {
						
						// negative - append excluding branch
						excluding = createAndBranch(excluding, branch);
						
					}
				}
				
			}

			// terminate root node
			root = createRoot(root, including, excluding);
		}
		
		return root;
	}

	/*
	 * Append both children to the current root with 'and'. If there is no current
	 * root, yet, the children themselves form the new root.
	 * 
	 */
	private static IBIWhereTreeNode createRoot(IBIWhereTreeNode root, IBIWhereTreeNode left, IBIWhereTreeNode right)
	{				
		// A null root or null children are skipped, so the result is null only if all three are
		// null.
		if ( root == null ) {
		
			// --------------------------------
			// No root node, yet
			// --------------------------------
			
			// check both leaves
			if ( right == null ) {
				
				// right is null, maybe left is set
				if ( left == null ) {
					
					root = null;
					
				} else {
					
					root = left;
					
				}
			
			} else {
				
				// right is set
				if ( left == null ) {

					root = right;
					
				} else {
					
					// both nodes are set => create new 'and'-node
					root = new BIWhereTreeAndNode(left, right);
				}
			}
			
		} else {

			// --------------------------------
			// There is a root node
			// --------------------------------
						
			// check both leaves to append to root
			if ( right == null ) {
				
				// right is null, but maybe left is set
				if ( left != null ) {
					root = new BIWhereTreeAndNode(root, left);
				}
				
			} else {
				
				// right is set - maybe left is null
				if ( left == null ) {
					
					// append node right to root
					root = new BIWhereTreeAndNode(root, right);
										
				} else {
					
					// both nodes are set => create new 'and'-node
					root = new BIWhereTreeAndNode(root, new BIWhereTreeAndNode(left, right));
				}
			}				
		}
		
		return root;
	}
	
	/*
	 * Creates an 'or' - branch out of both children; if one of the children
	 * is null the other one is returned instead of creating a new branch.
	 * 
	 */
	private static IBIWhereTreeNode createOrBranch(IBIWhereTreeNode left, IBIWhereTreeNode right)
	{
		return createBranch(true, left, right);
	}

	/*
	 * Creates an 'and' - branch out of both children; if one of the children
	 * is null the other one is returned instead of creating a new branch.
	 * 
	 */	
	private static IBIWhereTreeNode createAndBranch(IBIWhereTreeNode left, IBIWhereTreeNode right)
	{	
		return createBranch(false, left, right);
	}
	
	/*
	 * Creates an 'or' or 'and' branch out of both children according to the
	 * isOrBranch argument; if one of the children is null the other one is
	 * returned, if both are null null is returned.
	 * 
	 */
	private static IBIWhereTreeNode createBranch(boolean isOrBranch, IBIWhereTreeNode left, IBIWhereTreeNode right)
	{	
		if ( right == null ) {
			
			// --------------------------------
			// Right node is null, but maybe left is not
			// --------------------------------				
			if ( left == null ) {
				
				return null;
				
			} else {
				
				return left;
			}			
			
		} else {
			
			// --------------------------------
			// Right node is set - maybe left is null
			// --------------------------------
			
			if ( left == null ) {
				
				return right;
				
			} else {
				// both nodes are set => create new 'and'- or 'or'-node
				if ( isOrBranch )
					return new BIWhereTreeOrNode(left, right);
				else
					return new BIWhereTreeAndNode(left, right);
			}
		}					
	}

	/*
	 * Creates a BIWhereTree column node out of the option, using the SQL
	 * operator of the option. The high value is only used for the options
	 * BETWEEN and NOT_BETWEEN. The node is negated if the sign is 'I' and the
	 * option is negated, or if the sign is 'E' and the option is not negated.
	 * 
	 */
	private static IBIWhereTreeNode optionToNode(IBISapqSelectOption option)
	{
		// The high value is passed only for BETWEEN and NOT_BETWEEN and dropped for all other
		// options.
		IBIWhereTreeColumnValueNode node = new BIWhereTreeColumnValueNode(option.getTableRef(),
													option.getColumn(), 
													option.getOption().getSQL(), 
													option.getLow(), 
													(option.getOption() == IBISapqSelectOption.Option.BETWEEN ||
													 option.getOption() == IBISapqSelectOption.Option.NOT_BETWEEN) ? option.getHigh() : null);
		
		if ( option.getSign() == IBISapqSelectOption.Sign.I ) {
		
			// Positive sign requires negation, if
			// ... a negated option is given
			if ( option.getOption().isNegated() ) {		
			
				return new BIWhereTreeNotNode(node);			
			}

		} else {
		
			// Negative sign requires negation, if
			// ... no negated option is given
			if ( ! option.getOption().isNegated() ) {		
			
				return new BIWhereTreeNotNode(node);			
			}
		}

		return node;
	}

	//
	// Interface Comparable - IBISapqSelectOption
	//
	public int compareTo(Object o) 
		throws ClassCastException
	{
		// check whether o is an IBISapqSelectOption object
		if ( o instanceof IBISapqSelectOption ) {
			// Orders by column name, then table reference, sign, option, kind, low and high.
			return compareToColumn((IBISapqSelectOption)o);
		} else {
			throw new ClassCastException();
		}
	}

	private int compareToColumn(IBISapqSelectOption selectOption)
	{
		int c;

		// compare by column name
		if ( this.column.getName() == null ) {
			
			if ( selectOption.getColumn().getName() == null )
				return this.compareToTableRef(selectOption);
			else
				return -1;
										
		} else {
			
			if ( selectOption.getColumn().getName() == null )
				return 1;
			// Throws NullPointerException if the other column is null.
			c = this.column.getName().compareTo(selectOption.getColumn().getName());
			if ( c == 0 ) {
				return this.compareToTableRef(selectOption);
			} else
				return c;
		}
	}

	private int compareToTableRef(IBISapqSelectOption selectOption)
	{
		String other = selectOption.getTableRef();
		if ( this.tableRef == null )
			return ( other == null ) ? this.compareToSign(selectOption) : -1;
		if ( other == null )
			return 1;
		int c = this.tableRef.compareTo(other);
		return ( c == 0 ) ? this.compareToSign(selectOption) : c;
	}

	private int compareToSign(IBISapqSelectOption selectOption)
	{
		int c;
		
		// Equal references skip compareTo; different ones are ordered by their compareTo.
		if ( this.sign == selectOption.getSign() ) {
			
			return this.compareToOption(selectOption);
	
		} else {
			
			c = this.sign.compareTo(selectOption.getSign());
			if ( c == 0 )
				return this.compareToOption(selectOption);
			else
				return c;
		}
	}
	
	private int compareToOption(IBISapqSelectOption selectOption)
	{
		int c;
		
		if ( this.option == selectOption.getOption() ) {
			
			return this.compareToKind(selectOption);
	
		} else {
			
			c = this.option.compareTo(selectOption.getOption());
			// On c == 0 for distinct options, kind is skipped and low is compared directly.
			if ( c == 0 )
				return this.compareToLow(selectOption);
			else
				return c;
		}
	}	
	
	private int compareToKind(IBISapqSelectOption selectOption)
	{
		int c;
		
		if ( this.kind == selectOption.getKind() ) {
			
			return this.compareToLow(selectOption);
	
		} else {
			
			c = this.kind.compareTo(selectOption.getKind());
			if ( c == 0 )
				return this.compareToLow(selectOption);
			else
				return c;
		}
	}	
	
	private int compareToLow(IBISapqSelectOption selectOption)
	{
		int c;
		
		// check low argument - a null value is before a non-null value
		if ( this.low == null ) {
			
			if ( selectOption.getLow() == null ) 
				return 0;				
			else
				return -1;
			
		} else {

			if ( selectOption.getLow() == null )
				return 1;
			c = this.low.compareTo(selectOption.getLow());
			if ( c == 0 )
				return this.compareToHigh(selectOption);
			else
				return c;
		}
	}
	
	private int compareToHigh(IBISapqSelectOption selectOption)
	{
		// check high argument - a null value is before a non-null value
		if ( this.high == null ) {
			
			if ( selectOption.getHigh() == null ) 
				return 0;				
			else
				return -1;
			
		} else {

			if ( selectOption.getHigh() == null )
				return 1;
			return this.high.compareTo(selectOption.getHigh());
		}
	}
}
