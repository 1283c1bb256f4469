package org.omg.cwm.resource.relational;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.foundation.keysindexes.Index;

/**
 * A uniquely named relational database object which provides direct, often optimized access to the data in the table based on the values of one or more of
 * the columns in the table.
 */

public interface Sqlindex extends Index {

    /**
     * Gets the value of the filterCondition attribute of this object.
     * <p>
     * <em>Original definition in UML:</em>
     * <p>
     * Element: Sqlindex
     * <p>
     *   A predicate expression which specifies a subset of entries in an Index to which the contents of the Index are limited.
     */
    public String getFilterCondition() throws JmiException;

    /**
     * Sets the filterCondition attribute of this object to a new value.
     * <p>
     * <em>Original definition in UML:</em>
     * <p>
     * Element: Sqlindex
     * <p>
     *   A predicate expression which specifies a subset of entries in an Index to which the contents of the Index are limited.
     */
    public void setFilterCondition(String filterCondition) throws JmiException;

    /**
     * Gets the value of the nullable attribute of this object.
     * <p>
     * <em>Original definition in UML:</em>
     * <p>
     * Element: Sqlindex
     * <p>
     *   True indicates that the index can include NULL columns.
     */
    public boolean isNullable() throws JmiException;

    /**
     * Sets the nullable attribute of this object to a new value.
     * <p>
     * <em>Original definition in UML:</em>
     * <p>
     * Element: Sqlindex
     * <p>
     *   True indicates that the index can include NULL columns.
     */
    public void setNullable(boolean nullable) throws JmiException;

    /**
     * Gets the value of the autoUpdate attribute of this object.
     * <p>
     * <em>Original definition in UML:</em>
     * <p>
     * Element: Sqlindex
     * <p>
     *   Indicates that the Index is automatically maintained by the underlying SQL schema or is explicitly managed by DDL instructions.
     */
    public boolean isAutoUpdate() throws JmiException;

    /**
     * Sets the autoUpdate attribute of this object to a new value.
     * <p>
     * <em>Original definition in UML:</em>
     * <p>
     * Element: Sqlindex
     * <p>
     *   Indicates that the Index is automatically maintained by the underlying SQL schema or is explicitly managed by DDL instructions.
     */
    public void setAutoUpdate(boolean autoUpdate) throws JmiException;

}
