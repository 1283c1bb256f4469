/*
 * Wraps the result set of the language select and reads the locale of each row as a string and the
 * secondary-locale flag as an int, using column positions found by name once in the constructor.
 */
package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.sql.sqlj.runtime.ref.ResultSetIterImpl;

import java.sql.SQLException;

import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;

class LanguageIterator extends ResultSetIterImpl implements NamedIterator { 
  private int localeNdx;
  private int secondaryLocaleNdx;

  public LanguageIterator (RTResultSet resultSet) throws SQLException { 
    super(resultSet);

    localeNdx = this.findColumn("locale"); //$NON-NLS-1$
    secondaryLocaleNdx = this.findColumn("secondaryLocale"); //$NON-NLS-1$
  }

  public String locale ()  throws SQLException { 
    return resultSet.getString(localeNdx); 
  }

  public int secondaryLocale ()  throws SQLException { 
    return resultSet.getIntNoNull(secondaryLocaleNdx); 
  }

}
