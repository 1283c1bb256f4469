/*
 * Publishes the BISQLKeyword instances as interface constants so callers can name keywords without
 * the implementation class, and fixes the three LIKE pattern characters. The constants fall into
 * groups: underscore-prefixed markers, clause keywords, set operators, modifiers, logical and
 * comparison operators, sort directions and aggregates.
 */
package com.sap.ip.bi.sdk.dac.relational.query.sql;

import com.sap.ip.bi.sdk.dac.relational.query.sql.impl.BISQLKeyword;

/**
 * The BISQLKeyword enumeration class defines the keyword of the sql expressions.
 * <p>
 *
 */

public interface IBISQLKeyword {
    static final BISQLKeyword _ROOT = BISQLKeyword._ROOT;
    static final BISQLKeyword _ALIAS = BISQLKeyword._ALIAS;
    static final BISQLKeyword _REF = BISQLKeyword._REF;

    static final BISQLKeyword SELECT = BISQLKeyword.SELECT;
    static final BISQLKeyword FROM = BISQLKeyword.FROM;
    static final BISQLKeyword WHERE = BISQLKeyword.WHERE;
    static final BISQLKeyword ORDER_BY = BISQLKeyword.ORDER_BY;
    static final BISQLKeyword GROUP_BY = BISQLKeyword.GROUP_BY;
    static final BISQLKeyword HAVING = BISQLKeyword.HAVING;
    static final BISQLKeyword UNION = BISQLKeyword.UNION;
    static final BISQLKeyword EXCEPT = BISQLKeyword.EXCEPT;
    static final BISQLKeyword INTERSECT = BISQLKeyword.INTERSECT;

    static final BISQLKeyword CORRESPONDING = BISQLKeyword.CORRESPONDING;
    static final BISQLKeyword ALL = BISQLKeyword.ALL;
    static final BISQLKeyword DISTINCT = BISQLKeyword.DISTINCT;
    static final BISQLKeyword ESCAPE = BISQLKeyword.ESCAPE;

    static final BISQLKeyword AS = BISQLKeyword.AS;

    static final BISQLKeyword EXISTS = BISQLKeyword.EXISTS;
    static final BISQLKeyword UNIQUE = BISQLKeyword.UNIQUE;
    static final BISQLKeyword NOT = BISQLKeyword.NOT;
    static final BISQLKeyword AND = BISQLKeyword.AND;
    static final BISQLKeyword OR = BISQLKeyword.OR;

    static final BISQLKeyword EQUALS = BISQLKeyword.EQUALS;
    static final BISQLKeyword NOT_EQUALS = BISQLKeyword.NOT_EQUALS;
    static final BISQLKeyword LESS_EQUALS = BISQLKeyword.LESS_EQUALS;
    static final BISQLKeyword LESS_THAN = BISQLKeyword.LESS_THAN;
    static final BISQLKeyword GREATER_EQUALS = BISQLKeyword.GREATER_EQUALS;
    static final BISQLKeyword GREATER_THAN = BISQLKeyword.GREATER_THAN;
    static final BISQLKeyword IN = BISQLKeyword.IN;
    static final BISQLKeyword LIKE = BISQLKeyword.LIKE;
    static final BISQLKeyword BETWEEN = BISQLKeyword.BETWEEN;
    static final BISQLKeyword IS_NULL = BISQLKeyword.IS_NULL;

    static final BISQLKeyword ASC = BISQLKeyword.ASC;
    static final BISQLKeyword DESC = BISQLKeyword.DESC;

    static final BISQLKeyword SUM = BISQLKeyword.SUM;
    static final BISQLKeyword MIN = BISQLKeyword.MIN;
    static final BISQLKeyword MAX = BISQLKeyword.MAX;
    static final BISQLKeyword AVG = BISQLKeyword.AVG;

    /**
     * These are the standard SQL LIKE wildcards: '%' matches any run of characters, including
     * none, and '_' matches exactly one, so the pattern AB% matches both AB and ABC.
     */
    static final char MATCH_MULTIPLE_CHARS = '%';
    static final char MATCH_SINGLE_CHAR = '_';
    /**
     * The Java literal '\\' is a single backslash. Placed before '%' or '_' in a LIKE pattern, it
     * makes that character match itself, and it equals the search-string escape that
     * BIMinimalDatabaseMetaData reports.
     */
    static final char MATCH_ESCAPE = '\\';

    String toString();

    /**
     * Overloads Object.equals with a String parameter; equals(Object) is still inherited, so a
     * String held in an Object-typed variable does not reach this method.
     */
    boolean equals(String str);

}
