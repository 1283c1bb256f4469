/*
 * Wraps the result set of either industry-text select. It exposes industry, locale and text as
 * strings and the original-locale flag as an int, which IndustryTextData compares with 1.
 */
package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.sql.sqlj.runtime.ref.ResultSetIterImpl;

import java.sql.SQLException;

import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;

class IndustryTextIterator extends ResultSetIterImpl implements NamedIterator { 
  private int industryNdx;
  private int localeNdx;
  private int originalLocaleNdx;
  private int textNdx;

  public IndustryTextIterator (RTResultSet resultSet) throws SQLException { 
    super(resultSet);

    // Positions are looked up by name once per result set, so each row access uses a stored index;
    // both selects return these four columns.
    industryNdx = this.findColumn("industry"); //$NON-NLS-1$
    localeNdx = this.findColumn("locale"); //$NON-NLS-1$
    originalLocaleNdx = this.findColumn("originalLocale"); //$NON-NLS-1$
    textNdx = this.findColumn("text"); //$NON-NLS-1$
  }

  public String industry ()  throws SQLException { 
    return resultSet.getString(industryNdx); 
  }

  public String locale ()  throws SQLException { 
    return resultSet.getString(localeNdx); 
  }

  public int originalLocale ()  throws SQLException { 
    return resultSet.getIntNoNull(originalLocaleNdx); 
  }

  public String text ()  throws SQLException { 
    return resultSet.getString(textNdx); 
  }

}
