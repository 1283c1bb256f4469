package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/** 
* <em>
* Usage example:
* <code>
* [ComponentDimension.ComponentName].[PropertyName]
* </code>
*<em>
*/
public interface IBIMdxUserDefinedPropertyByDimHier extends IBIMdxExpression, IBIMdxUserDefinedProperty {
    /**
     * Set the dimension/hierarchy
     * @param dimhier The dimension/hierarchy
     * @return Whether the operation was successful
     */
    public boolean setDimHier(IBIMdxDimHier dimhier);
    /**
     * Get the dimension/hierarchy
     * @return The dimension/hierarchy
     */
    public IBIMdxDimHier getDimHier();

    /**
     * Set the ID
     * @param identifier The ID
     * @return Whether the operation was successful
     */
    public boolean setIdentifier(String identifier);
    
    /**
     * Get the identifier
     * @return The identifier
     */
    public String getIdentifier();
}
