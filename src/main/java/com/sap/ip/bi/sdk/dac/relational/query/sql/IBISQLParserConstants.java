/*
 * Lists as interface constants the BISQLParserConstants instances that tag an expression node with
 * its side of an operator or its kind, such as table, column, constant or subselect.
 */
package com.sap.ip.bi.sdk.dac.relational.query.sql;

import com.sap.ip.bi.sdk.dac.relational.query.sql.impl.BISQLParserConstants;

/**
 * Constants that mark attributes of expressions and the position of the expression node for reverse parsing.
 *
 */
public interface IBISQLParserConstants {

    static final BISQLParserConstants LHS = BISQLParserConstants.LHS;
    static final BISQLParserConstants RHS = BISQLParserConstants.RHS;
    static final BISQLParserConstants TABLE = BISQLParserConstants.TABLE;
    static final BISQLParserConstants REFERENCE = BISQLParserConstants.REFERENCE;
    static final BISQLParserConstants COLUMN = BISQLParserConstants.COLUMN;
    static final BISQLParserConstants SORTORDER = BISQLParserConstants.SORTORDER;
    static final BISQLParserConstants LOGEXPR = BISQLParserConstants.LOGEXPR;
    static final BISQLParserConstants CONSTANT = BISQLParserConstants.CONSTANT;
    static final BISQLParserConstants SUBSELECT = BISQLParserConstants.SUBSELECT;

    String toString();

    /**
     * An overload taking a String; a call whose argument is typed as Object binds to the inherited
     * equals(Object) instead.
     */
    boolean equals(String object);
}
