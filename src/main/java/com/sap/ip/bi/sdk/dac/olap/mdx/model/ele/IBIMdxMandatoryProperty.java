/*
 * Declares an MDX property element that is built from eighteen boolean flags. Each flag has a
 * setter that returns a boolean and an is-getter that reads the flag back. The interface extends
 * the property marker and the expression base, so any implementing class must also produce its MDX
 * text through getExpression.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/** 
* <em> 
* Usage example:
* <code>
* SAP_ALL WITH DIMENSION PROPERTIES [ComponentDimension.ComponentName]
* </code>
* </em>
*/
public interface IBIMdxMandatoryProperty extends IBIMdxExpression, IBIMdxProperty {
    
    /**
     * Setters and getters come in pairs named after the same flag, so adding a flag means adding
     * both methods here and implementing both in every class that implements this interface.
     */
    public boolean setCatalogName(boolean value);
    
    /**
     * The getters return a primitive boolean, so a flag can never read as null.
     */
    public boolean isCatalogName();
    
    public boolean setSchemaName(boolean value);
    
    public boolean isSchemaName();
    
    public boolean setCubeName(boolean value);
    
    public boolean isCubeName();
    
    public boolean setDimensionUniqueName(boolean value);
    
    public boolean isDimensionUniqueName();
    
    public boolean setHierarchyUniqueName(boolean value);
    
    public boolean isHierarchyUniqueName();
    
    public boolean setLevelUniqueName(boolean value);
    
    public boolean isLevelUniqueName();
    
    public boolean setLevelNumber(boolean value);
    
    public boolean isLevelNumber();
    
    public boolean setMemberUniqueName(boolean value);
    
    public boolean isMemberUniqueName();
    
    public boolean setMemberName(boolean value);
    
    public boolean isMemberName();
    
    public boolean setMemberType(boolean value);
    
    public boolean isMemberType();
    
    public boolean setMemberGuid(boolean value);
    
    public boolean isMemberGuid();
    
    public boolean setMemberCaption(boolean value);
    
    public boolean isMemberCaption();
    
    public boolean setMemberOrdinal(boolean value);
    
    public boolean isMemberOrdinal();
    
    public boolean setChildrenCardinality(boolean value);
    
    public boolean isChildrenCardinality();
    
    public boolean setParentLevel(boolean value);
    
    public boolean isParentLevel();
    
    public boolean setParentUniqueName(boolean value);
    
    public boolean isParentUniqueName();
    
    public boolean setParentCount(boolean value);
    
    public boolean isParentCount();
    
    public boolean setDescription(boolean value);
    
    public boolean isDescription();
}
