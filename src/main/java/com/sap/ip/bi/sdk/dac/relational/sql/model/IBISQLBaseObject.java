package com.sap.ip.bi.sdk.dac.relational.sql.model;

import com.sap.ip.bi.sdk.exception.BISQLException;

/**
 * 
 * The IBISQLBaseObject defines the method all DAC SQL objects have to implement
 *
 */
public interface IBISQLBaseObject {
    
    /**
     * Returns the SQL expression of the object.
     * 
     * @return expression SQL expression
     * @throws BISQLException in case the object is not valid or in case any other problem occurs creating the expression.
     *          
     */
    public StringBuffer getExpression() throws BISQLException;
    
}
