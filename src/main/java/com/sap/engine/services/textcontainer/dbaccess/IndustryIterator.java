/*
 * Wraps the result set of the industry select and exposes its four columns as strings;
 * IndustryData.select advances it with next() and reads each row through these accessors.
 */
package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.sql.sqlj.runtime.ref.ResultSetIterImpl;

import java.sql.SQLException;

import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;

class IndustryIterator extends ResultSetIterImpl implements NamedIterator { 
  private int industryNdx;
  private int fatherNdx;
  private int termDomainNdx;
  private int collKeyNdx;

  public IndustryIterator (RTResultSet resultSet) throws SQLException { 
    super(resultSet);

    // Column positions are resolved by name once here, so each per-row accessor reads by stored
    // index; the result set must contain columns with these names.
    industryNdx = this.findColumn("industry"); //$NON-NLS-1$
    fatherNdx = this.findColumn("father"); //$NON-NLS-1$
    termDomainNdx = this.findColumn("termDomain"); //$NON-NLS-1$
    collKeyNdx = this.findColumn("collKey"); //$NON-NLS-1$
  }

  public String industry ()  throws SQLException { 
    return resultSet.getString(industryNdx); 
  }

  public String father ()  throws SQLException { 
    return resultSet.getString(fatherNdx); 
  }

  public String termDomain ()  throws SQLException { 
    return resultSet.getString(termDomainNdx); 
  }

  public String collKey ()  throws SQLException { 
    return resultSet.getString(collKeyNdx); 
  }

}
