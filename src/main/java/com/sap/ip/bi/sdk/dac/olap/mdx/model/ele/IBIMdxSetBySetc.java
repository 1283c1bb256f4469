package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

import java.util.List;

/**
 * A set consisting of a list of MDX set expressions <br/>
 * {&lt;MdxSet&gt;&lt;SpaceAfter&gt;{WordColon &lt;MdxSetEle&gt;)[,]} }
 * <br>
 * Example: <em>{ MdxSet, MdxSet }</em>
 */
public interface IBIMdxSetBySetc extends IBIMdxExpression, IBIMdxSet {
	/**
	 * Set the set list.
	 * @param set
	 * 			The list
	 */
	public boolean setSet(List set);
	
	/**
	 * Get the set list.
	 * @return The list
	 */
	public List getSet();
	
	/**
	 * Add an element to the set list.
	 * @param set
	 * 			The element
	 */
	public boolean addSet(IBIMdxSet set);
	
	/**
	 * Remove an element from the set list.
	 * @param set
	 * 			The element
	 */
	public boolean removeSet(IBIMdxSet set);
}
