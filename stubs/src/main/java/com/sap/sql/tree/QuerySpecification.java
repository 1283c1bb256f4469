/*
 * Stand-in for the outside SQL layer's (com.sap.sql) statement tree: a SELECT query (select list, FROM, WHERE, GROUP BY, HAVING).
 */
package com.sap.sql.tree;

public interface QuerySpecification extends Query {
}
