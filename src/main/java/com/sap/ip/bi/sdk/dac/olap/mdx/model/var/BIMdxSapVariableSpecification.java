/*
 * Holds an ordered list of single SAP variable specifications and joins their MDX text into one
 * string. getExpression asks each entry for its own expression in list order and puts one space
 * between neighbours.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.var;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BIMdxSapVariableSpecification
         implements IBIMdxExpression,
                    IBIMdxSapVariableSpecification {

    /**
    Constructor to initialize all instance variables of this class with default
    values.
    */
    public BIMdxSapVariableSpecification() {

    }

    public void setParameters(
        List sapSingleVariableSpecification
    ) {
        setSapSingleVariableSpecification(sapSingleVariableSpecification);
    }

    /**
     * Starts empty, and an empty list makes getExpression return an empty buffer. The setter
     * stores the caller's list rather than a copy.
     */
    private List sapSingleVariableSpecification = new ArrayList();

    public boolean setSapSingleVariableSpecification(
        List entries
    ) {
        sapSingleVariableSpecification = entries;
        return (true);
    }

    public List getSapSingleVariableSpecification( ) {
        return (sapSingleVariableSpecification);
    }

    public boolean addSapSingleVariableSpecification(
        IBIMdxSapSingleVariableSpecification entries
    ) {
        sapSingleVariableSpecification.add(entries);
        return (true);
    }

    public boolean removeSapSingleVariableSpecification(
        IBIMdxSapSingleVariableSpecification entries
    ) {
        sapSingleVariableSpecification.remove(entries);
        return (true);
    }
    /**
    Produces an OLE DB for OLAP statement part for this MDXModel element.

    @return the mdx statement for this MDXModel element.
*/
    public StringBuffer getExpression() {
        StringBuffer expr = new StringBuffer();
        // The flag puts a space before every entry except the first. For example, entries
        // rendering A and B give A B, with no leading or trailing space.
        boolean atLeastOnce = false;
        Iterator i = getSapSingleVariableSpecification().iterator();
        while (i.hasNext()) {
            if (atLeastOnce) {
                expr.append(" ");
            }
            else {
                atLeastOnce = true;
            }
            IBIMdxSapSingleVariableSpecification sapSingleVariableSpecification =
                (IBIMdxSapSingleVariableSpecification)i.next();
            expr.append(sapSingleVariableSpecification.getExpression());
        }
        return expr;
    }
}
