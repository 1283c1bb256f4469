package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/** 
* <em>
* Usage example:
* <code>
* [ComponentDimension.Level].[PropertyName]
* </code>
*<em>
*/
public interface IBIMdxUserDefinedPropertyByLevel extends IBIMdxExpression, IBIMdxUserDefinedProperty {
    /**
     * Set the level
     * @param level The level
     * @return Whether the operation was successful
     */
    public boolean setLevel(IBIMdxLevel level);
    /**
     * Get the level
     * @return The level
     */
    public IBIMdxLevel getLevel();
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
