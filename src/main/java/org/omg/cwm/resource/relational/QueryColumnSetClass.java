/*
 * Declares the class proxy for query column sets. Its two factory methods create an instance
 * either with name, visibility, query flag and query expression supplied at once, or with no
 * arguments for filling in later through setters.
 */
package org.omg.cwm.resource.relational;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.foundation.datatypes.QueryExpression;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface QueryColumnSetClass extends RefClass {

    public QueryColumnSet createQueryColumnSet(
                                String name,
                                VisibilityKind visibility,
                                boolean isQuery,
                                QueryExpression query
                           )  throws JmiException;

    public QueryColumnSet createQueryColumnSet();
 }
