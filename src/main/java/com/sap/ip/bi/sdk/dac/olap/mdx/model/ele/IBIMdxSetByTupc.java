package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

import java.util.List;

/**
 * <em>
 * MdxSetByTupc
 * ::= { '{' {[&lt;MdxTup&gt;&lt;SpaceAfter&gt;{WordColon &lt;MdxTup&gt;)[,]} '}'&lt;SpaceAfter&gt;}
 * </em>
 * <br>
 * Example: <em>{ MdxTupleEle, MdxTupleEle }</em>
 */ 
public interface IBIMdxSetByTupc extends IBIMdxExpression, IBIMdxSet {
	/**
	 * Set tuple list.
	 * 
	 * @param tuple
	 *            The tuple list
	 * 
	 * @return Whether the operation was successful
	 */
	public boolean setTuple(List tuple);
	
	/**
	 * Get tuple list.
	 * 
	 * @return The tuple list
	 */
	public List getTuple();
	
	/**
	 * Add an entry to the tuple list.
	 * 
	 * @param tuple
	 *            The entry
	 * 
	 * @return Whether the operation was successful
	 */
	public boolean addTuple(IBIMdxTuple tuple);
	
	/**
	 * Remove an entry from the tuple list.
	 * 
	 * @param tuple
	 *            The entry
	 * 
	 * @return Whether the operation was successful
	 */
	public boolean removeTuple(IBIMdxTuple tuple);
}
