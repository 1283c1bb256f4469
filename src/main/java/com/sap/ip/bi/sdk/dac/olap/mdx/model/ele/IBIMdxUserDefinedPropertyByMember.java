package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/** 
* <em>
* Usage example:
* <code>
* [ComponentDimension.ComponentMember].[PropertyName]
* </code>
*<em>
*/
public interface IBIMdxUserDefinedPropertyByMember extends IBIMdxExpression, IBIMdxUserDefinedProperty {
    /**
     * Set the member
     * @param member The member
     * @return Whether the operation was successful
     */
    public boolean setMember(IBIMdxMember member);
    /**
     * Get the member
     * @return The member
     */
    public IBIMdxMember getMember();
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
