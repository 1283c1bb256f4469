package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxIndex;

/**
 * <em>
 * IBIMdxLevelByDimhLevInd 
 * ::=  {&lt;MdxDimHier&gt; '.level.' &lt;Index&gt;} 
 * </em>
 * <br>
 * Example: <em>[Dimension].level.0</em>
 */
public interface IBIMdxLevelByDimhLevInd extends IBIMdxExpression, IBIMdxLevel {
	/**
	 * Set the dimension / hierarchy.
	 * 
	 * @param dimHier
	 *            The dimension / hierarchy
	 * 
	 * @return Whether the operation was successful
	 */
	public boolean setDimHier(IBIMdxDimHier dimHier);
	
	/**
	 * Get the dimension / hierarchy.
	 * 
	 * @return The dimension / hierarchy
	 */
	public IBIMdxDimHier getDimHier();

	/**
	 * Set the index.
	 * 
	 * @param index
	 *            The index
	 * 
	 * @return Whether the operation was successful
	 */
	public boolean setIndex(IBIMdxIndex index);

	/**
	 * Get the index.
	 * 
	 * @return The index
	 */
	public IBIMdxIndex getIndex();
}
