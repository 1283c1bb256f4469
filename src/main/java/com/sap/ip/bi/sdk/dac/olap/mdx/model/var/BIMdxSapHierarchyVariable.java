package com.sap.ip.bi.sdk.dac.olap.mdx.model.var;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxHierarchyById;

/**
 * Holds one variable and the hierarchy it is bound to, and renders them as "name INCLUDING
 * hierarchy".
 */
public final class BIMdxSapHierarchyVariable
         implements IBIMdxExpression,
                    IBIMdxSapSingleVariableSpecification,
                    IBIMdxSapHierarchyVariable {

    /**
    Constructor to initialize all instance variables of this class with default
    values.
    */
    public BIMdxSapHierarchyVariable() {
        setVariableName(null);
        setHierarchyById(null);
    }

    public void setParameters(
        String variableName,
        IBIMdxHierarchyById hierarchyById
    ) {
        setVariableName(variableName);
        setHierarchyById(hierarchyById);
    }

    private String variableName = null;

    public boolean setVariableName(
        String value
    ) {
        variableName = value;
        return (true);
    }

    public String getVariableName( ) {
        return (variableName);
    }

    private IBIMdxHierarchyById hierarchyById = null;

    public boolean setHierarchyById(
        IBIMdxHierarchyById value
    ) {
        hierarchyById = value;
        return (true);
    }

    public IBIMdxHierarchyById getHierarchyById( ) {
        return (hierarchyById);
    }
/**
    Produces an OLE DB for OLAP statement part for this MDXModel element.

    @return the mdx statement for this MDXModel element.
*/
    public StringBuffer getExpression() {
        StringBuffer expr = new StringBuffer();
        expr.append(getVariableName());
        expr.append(" INCLUDING ");
        // Throws NullPointerException if no hierarchy was set, which is the state after the
        // constructor. A null variable name is appended as the text "null".
        expr.append(getHierarchyById().getExpression());
        return expr;
    }
}
