/*
 * Reads the single locale column of the grouped-locale query, finding its position once by name
 * after the base class has taken the result set.
 */
package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.sql.sqlj.runtime.ref.ResultSetIterImpl;

import java.sql.SQLException;

import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;

class LoadIteratorGroupedLocale extends ResultSetIterImpl implements NamedIterator
{
    private int localeNdx = findColumn("locale");

    public LoadIteratorGroupedLocale(RTResultSet resultSet) throws SQLException
    {
        super(resultSet);
    }

    /**
     * Returns the raw stored value; LoadData.selectGroupedByLocale turns a blank or null into "".
     */
    public String locale() throws SQLException { return resultSet.getString(localeNdx); }
}
