package com.sap.ip.mmr.db;

import com.sap.exception.BaseException;
import com.sap.exception.BaseRuntimeException;
import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.IRepositoryDB;
import com.sap.ip.mmr.RepositoryServer;
import com.sap.ip.mmr.dbmodel.Table;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.persistence.Workspace;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Builds the SQL for the M1 and M2 repository tables. The table fields must be set before any
 * getPS method runs, since each one reads a table name when it is called. Every getPS method
 * returns null if the statement cannot be prepared. The error is only logged, so callers have to
 * check for null before they bind parameters.
 */
public class RepositoryDB implements IRepositoryDB {

	// Model M1 tables
	protected Table   tableOM1;      //the table for the M1 objects
	protected Table   tableAM1;      //the table for the M1 associations
	protected Table   tableHM1;      //the table for the M1 associations hints
	
	// Model M2 tables
	protected Table   tableOM2;      //the table for the M2 objects
	protected Table   tableAM2;      //the table for the M2 associations
	protected Table   tableHM2;      //the table for the M2 associations hints
	protected Table   tableCM2;      //the table for the M2 classes
	
	/**
	 * Parameters: 1 = OBJSER, 2 = WORKSPACE, 3 = MOFID. Rows are keyed by workspace and MOF id, so
	 * one update touches at most the rows of that pair.
	 */
	protected PreparedStatement getPSUpdateSerM1(Connection con) {
		String method = "getPSUpdateSerM1(Connection con)";
		String sql = new StringBuffer()
					.append( "UPDATE " )
					.append( tableOM1.getName() )
					.append(" SET " )
					.append( "OBJSER" )
					.append( " = ? " )
					.append( " WHERE " )
					.append( "WORKSPACE" )
					.append( " = ? " )
					.append( " AND " )
					.append( "MOFID" )
					.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			// The failure is logged and swallowed, and null is returned instead of an exception.
			writeExceptionToLog("getPSUpdateSerM1(Connection con)", e);
		}
		return ps;
	}

	/**
	 * Parameters: 1 = OBJXML, 2 = OBJSER, 3 = WORKSPACE, 4 = MOFID.
	 */
	protected PreparedStatement getPSUpdateAM1(Connection con) {
		String method = "getPSUpdateAM1(Connection con)";
		String sql = new StringBuffer()
						.append( "UPDATE " )
						.append( tableAM1.getName() )
						.append(" SET " )
						.append( "OBJXML" )
						.append(" = ? ," )
						.append( "OBJSER" )
						.append( " = ? " )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "MOFID" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSUpdateAM1(Connection con)", e);
		}
		return ps;
	}

	/**
	 * Parameters: 1 = QUALNAME, 2 = OBJXML, 3 = OBJSER, 4 = WORKSPACE, 5 = MOFID.
	 */
	protected PreparedStatement getPSUpdateHM1(Connection con) {
		String method = "getPSUpdateHM1(Connection con)";
		String sql = new StringBuffer()
					.append( "UPDATE " )
					.append( tableHM1.getName() )
					.append( " SET " )
					.append( "QUALNAME" )
					.append( " = ? ," )
					.append( "OBJXML" )
					.append( " = ? ," )
					.append( "OBJSER" )
					.append( " = ? " )
					.append( " WHERE " )
					.append( "WORKSPACE" )
					.append( " = ? " )
					.append( " AND " )
					.append( "MOFID" )
					.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSUpdateHM1(Connection con)", e);
		}
		return ps;
	}

	/**
	 * Parameters: 1 = OBJTYPE, 2 = QUALNAME, 3 = OBJXML, 4 = OBJSER, 5 = DEPLOYUNITNAME, 6 =
	 * WORKSPACE, 7 = MOFID. If a SET column is added, the WHERE indexes shift and every caller
	 * must be updated.
	 */
	protected PreparedStatement getPSUpdateOM2(Connection con) {
		String method = "getPSUpdateOM2(Connection con)";
		String sql = new StringBuffer()
					.append( "UPDATE " )
					.append( tableOM2.getName() )
					.append( " SET " )
					.append( "OBJTYPE" )
					.append( " = ? ," )
					.append( "QUALNAME" )
					.append( " = ? ," )
					.append( "OBJXML" )
					.append( " = ? ," )
					.append( "OBJSER" )
					.append( " = ? ," )
					.append( "DEPLOYUNITNAME" )
					.append( " = ? " )
					.append( " WHERE " )
					.append( "WORKSPACE" )
					.append( " = ? " )
					.append( " AND " )
					.append( "MOFID" )
					.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSUpdateOM2(Connection con)", e);
		}
		return ps;
	}

	/**
	 * Same statement shape as getPSUpdateSerM1 but on the M2 object table. Parameters: 1 = OBJSER,
	 * 2 = WORKSPACE, 3 = MOFID.
	 */
	protected PreparedStatement getPSUpdateSerM2(Connection con) {
		String method = "getPSUpdateSerM2(Connection con)";
		String sql = new StringBuffer()
					.append( "UPDATE " )
					.append( tableOM2.getName() )
					.append(" SET " )
					.append( "OBJSER" )
					.append( " = ? " )
					.append( " WHERE " )
					.append( "WORKSPACE" )
					.append( " = ? " )
					.append( " AND " )
					.append( "MOFID" )
					.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSUpdateSerM2(Connection con)", e);
		}
		return ps;
	}

	/**
	 * Parameters: 1 = OBJXML, 2 = OBJSER, 3 = WORKSPACE, 4 = MOFID.
	 */
	protected PreparedStatement getPSUpdateAM2(Connection con) {
		String method = "getPSUpdateAM2(Connection con)";
		String sql = new StringBuffer()
						.append( "UPDATE " )
						.append( tableAM2.getName() )
						.append(" SET " )
						.append( "OBJXML" )
						.append(" = ? ," )
						.append( "OBJSER" )
						.append( " = ? " )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "MOFID" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSUpdateAM2(Connection con)", e);
		}
		return ps;
	}

	/**
	 * Parameters: 1 = QUALNAME, 2 = OBJXML, 3 = OBJSER, 4 = WORKSPACE, 5 = MOFID.
	 */
	protected PreparedStatement getPSUpdateHM2(Connection con) {
		String method = "getPSUpdateHM2(Connection con)";
		String sql = new StringBuffer()
					.append( "UPDATE " )
					.append( tableHM2.getName() )
					.append( " SET " )
					.append( "QUALNAME" )
					.append( " = ? ," )
					.append( "OBJXML" )
					.append( " = ? ," )
					.append( "OBJSER" )
					.append( " = ? " )
					.append( " WHERE " )
					.append( "WORKSPACE" )
					.append( " = ? " )
					.append( " AND " )
					.append( "MOFID" )
					.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSUpdateHM2(Connection con)", e);
		}
		return ps;
	}

	/**
	 * Class rows are keyed by CLASSNAME, not MOFID. Parameters: 1 = CLASSDATA, 2 = WORKSPACE, 3 =
	 * CLASSNAME.
	 */
	protected PreparedStatement getPSUpdateCM2(Connection con) {
		String method = "getPSUpdateCM2(Connection con)";
		String sql = new StringBuffer()
					.append( "UPDATE " )
					.append( tableCM2.getName() )
					.append(" SET " )
					.append( "CLASSDATA" )
					.append( " = ? " )
					.append( " WHERE " )
					.append( "WORKSPACE" )
					.append( " = ? " )
					.append( " AND " )
					.append( "CLASSNAME" )
					.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSUpdateCM2(Connection con)", e);
		}
		return ps;
	}

	/**
	 * Parameters: 1 = WORKSPACE, 2 = MOFID. The same order holds for all the delete statements
	 * that follow.
	 */
	protected PreparedStatement getPSDeleteOM1(Connection con) {
		String method = "getPSDeleteOM1(Connection con)";
		String sql = new StringBuffer()
						.append( "DELETE FROM " )
						.append( tableOM1.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "MOFID" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSDeleteOM1(Connection con)", e);
		}
		return ps;
	}

	protected PreparedStatement getPSDeleteAM1(Connection con) {
		String method = "getPSDeleteAM1(Connection con)";
		String sql = new StringBuffer()
						.append( "DELETE FROM " )
						.append( tableAM1.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "MOFID" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSDeleteAM1(Connection con)", e);
		}
		return ps;
	}

	protected PreparedStatement getPSDeleteHM1(Connection con) {
		String method = "getPSDeleteHM1(Connection con)";
		String sql = new StringBuffer()
						.append( "DELETE FROM " )
						.append( tableHM1.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "MOFID" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSDeleteHM1(Connection con)", e);
		}
		return ps;
	}

	protected PreparedStatement getPSDeleteOM2(Connection con) {
		String method = "getPSDeleteOM2(Connection con)";
		String sql = new StringBuffer()
						.append( "DELETE FROM " )
						.append( tableOM2.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "MOFID" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSDeleteOM2(Connection con)", e);
		}
		return ps;
	}

	protected PreparedStatement getPSDeleteAM2(Connection con) {
		String method = "getPSDeleteAM2(Connection con)";
		String sql = new StringBuffer()
						.append( "DELETE FROM " )
						.append( tableAM2.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "MOFID" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSDeleteAM2(Connection con)", e);
		}
		return ps;
	}

	protected PreparedStatement getPSDeleteHM2(Connection con) {
		String method = "getPSDeleteHM2(Connection con)";
		String sql = new StringBuffer()
						.append( "DELETE FROM " )
						.append( tableHM2.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "MOFID" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSDeleteHM2(Connection con)", e);
		}
		return ps;
	}
	/**
	 * Deletes by class name rather than MOF id. Parameters: 1 = WORKSPACE, 2 = CLASSNAME.
	 */
	protected PreparedStatement getPSDeleteCM2(Connection con) {
		String method = "getPSDeleteCM2(Connection con)";
		String sql = new StringBuffer()
						.append( "DELETE FROM " )
						.append( tableCM2.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "CLASSNAME" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSDeleteCM2(Connection con)", e);
		}
		return ps;
	}
	
	/**
	 * Reads OBJTYPE together with the XML, so the result set has two columns: 1 = OBJXML, 2 =
	 * OBJTYPE. Parameters: 1 = WORKSPACE, 2 = MOFID.
	 */
	protected PreparedStatement getPSSelectXMLOM1(Connection con) {
		String method = "getPSSelectXMLOM1(Connection con)";
		String sql = new StringBuffer()
						.append( "SELECT OBJXML, OBJTYPE FROM " ).append( tableOM1.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "MOFID" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSSelectXMLOM1(Connection con)", e);
		}
		return ps;
	}

	/**
	 * Result columns: 1 = OBJSER, 2 = OBJTYPE. Only the M1 object selects return the type column
	 * as well.
	 */
	protected PreparedStatement getPSSelectSerOM1(Connection con) {
		String method = "getPSSelectSerOM1(Connection con)";
		String sql = new StringBuffer()
						.append( "SELECT OBJSER, OBJTYPE FROM " ).append( tableOM1.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "MOFID" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSSelectSerOM1(Connection con)", e);
		}
		return ps;
	}

	/**
	 * Single result column OBJXML. Parameters: 1 = WORKSPACE, 2 = MOFID.
	 */
	protected PreparedStatement getPSSelectXMLAM1(Connection con) {
		String method = "getPSSelectXMLAM1(Connection con)";
		String sql = new StringBuffer()
						.append( "SELECT OBJXML FROM " ).append( tableAM1.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "MOFID" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSSelectXMLAM1(Connection con)", e);
		}
		return ps;
	}

	protected PreparedStatement getPSSelectSerAM1(Connection con) {
		String method = "getPSSelectSerAM1(Connection con)";
		String sql = new StringBuffer()
						.append( "SELECT OBJSER FROM " ).append( tableAM1.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "MOFID" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSSelectSerAM1(Connection con)", e);
		}
		return ps;
	}

	protected PreparedStatement getPSSelectXMLHM1(Connection con) {
		String method = "getPSSelectXMLHM1(Connection con)";
		String sql = new StringBuffer()
						.append( "SELECT OBJXML FROM " ).append( tableHM1.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "MOFID" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSSelectXMLHM1(Connection con)", e);
		}
		return ps;
	}

	protected PreparedStatement getPSSelectSerHM1(Connection con) {
		String method = "getPSSelectSerHM1(Connection con)";
		String sql = new StringBuffer()
						.append( "SELECT OBJSER FROM " ).append( tableHM1.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "MOFID" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSSelectSerHM1(Connection con)", e);
		}
		return ps;
	}

	/**
	 * Unlike the M1 object select, this returns only OBJXML and no type column.
	 */
	protected PreparedStatement getPSSelectXMLOM2(Connection con) {
		String method = "getPSSelectXMLOM2(Connection con)";
		String sql = new StringBuffer()
						.append( "SELECT OBJXML FROM " ).append( tableOM2.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "MOFID" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSSelectXMLOM2(Connection con)", e);
		}
		return ps;
	}

	protected PreparedStatement getPSSelectSerOM2(Connection con) {
		String method = "getPSSelectSerOM2(Connection con)";
		String sql = new StringBuffer()
						.append( "SELECT OBJSER FROM " ).append( tableOM2.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "MOFID" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSSelectSerOM2(Connection con)", e);
		}
		return ps;
	}
	/**
	 * Looks up by qualified name instead of MOF id. Parameters: 1 = WORKSPACE, 2 = QUALNAME.
	 * Nothing here limits the result to one row, so a caller reading only the first row gets
	 * whichever the database returns first.
	 */
	protected PreparedStatement getPSSelectXMLOM2Qn(Connection con) {
		String method = "getPSSelectXMLOM2Qn(Connection con)";
		String sql = new StringBuffer()
						.append( "SELECT OBJXML FROM " ).append( tableOM2.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "QUALNAME" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSSelectXMLOM2Qn(Connection con)", e);
		}
		return ps;
	}

	/**
	 * Serialized form by qualified name. Parameters: 1 = WORKSPACE, 2 = QUALNAME.
	 */
	protected PreparedStatement getPSSelectSerOM2Qn(Connection con) {
		String method = "getPSSelectSerOM2Qn(Connection con)";
		String sql = new StringBuffer()
						.append( "SELECT OBJSER FROM " ).append( tableOM2.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "QUALNAME" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSSelectSerOM2Qn(Connection con)", e);
		}
		return ps;
	}
	

	protected PreparedStatement getPSSelectXMLAM2(Connection con) {
		String method = "getPSSelectXMLAM2(Connection con)";
		String sql = new StringBuffer()
						.append( "SELECT OBJXML FROM " ).append( tableAM2.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "MOFID" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSSelectXMLAM2(Connection con)", e);
		}
		return ps;
	}

	protected PreparedStatement getPSSelectSerAM2(Connection con) {
		String method = "getPSSelectSerAM2(Connection con)";
		String sql = new StringBuffer()
						.append( "SELECT OBJSER FROM " ).append( tableAM2.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "MOFID" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSSelectSerAM2(Connection con)", e);
		}
		return ps;
	}

	protected PreparedStatement getPSSelectXMLHM2(Connection con) {
		String method = "getPSSelectXMLHM2(Connection con)";
		String sql = new StringBuffer()
						.append( "SELECT OBJXML FROM " ).append( tableHM2.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "MOFID" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSSelectXMLHM2(Connection con)", e);
		}
		return ps;
	}

	protected PreparedStatement getPSSelectSerHM2(Connection con) {
		String method = "getPSSelectSerHM2(Connection con)";
		String sql = new StringBuffer()
						.append( "SELECT OBJSER FROM " ).append( tableHM2.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "MOFID" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSSelectSerHM2(Connection con)", e);
		}
		return ps;
	}

	/**
	 * Single result column CLASSDATA. Parameters: 1 = WORKSPACE, 2 = CLASSNAME.
	 */
	protected PreparedStatement getPSSelectCM2(Connection con) {
		String method = "getPSSelectCM2(Connection con)";
		String sql = new StringBuffer()
						.append( "SELECT CLASSDATA FROM " ).append( tableCM2.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "CLASSNAME" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSSelectCM2(Connection con)", e);
		}
		return ps;
	}


	
	
	/**
	 * Removes all M1 rows of every writable M1 workspace in the connection spec. This covers the
	 * object, association and hint tables plus the attribute value tables. M2 data is not touched.
	 */
	public void deleteM1All(IConnection connection)
    	throws BaseException, BaseRuntimeException {
		String method = "deleteM1All(IConnection connection)";
		location.entering(method);

		// Without an active transaction the method returns quietly without deleting anything, and
		// the exiting trace below is skipped.
		if(!assertTransactionActive(method, connection)) {
			return;
    	}
		
		Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM1()).iterator();
		while(iterW.hasNext()) {	
			Workspace w = (Workspace)iterW.next();
			// don't delete from a read only workspace
			if(w.isReadOnly()) {
				continue;
			}
			
			// The WORKSPACE column stores the SID of the workspace name, not the name itself. That
			// is why the value is bound with setInt.
			int wsSid = getSIDForValue("WORKSPACE", w.getName());
			
			LinkedList l = new LinkedList();
			l.add(tableOM1);
			l.add(tableAM1);
			l.add(tableHM1);
			// The attribute value tables are appended last, after the three fixed M1 tables. Their
			// set comes from getAttributesValuesM1 on each workspace pass.
			l.addAll(getAttributesValuesM1().getTables());
			
			Iterator iter = l.iterator();
			while(iter.hasNext()) {
				Table t = (Table)iter.next();
				// Only WORKSPACE is in the WHERE clause, so every row of that workspace in table t
				// goes, whatever its MOF id.
				String sql = new StringBuffer()
							.append( "DELETE FROM " )
							.append( t.getName() )
							.append( " WHERE " )
							.append( "WORKSPACE" )
							.append( " = ?" ).toString();
				PreparedStatement stmt = null;
				try {
					// A new statement is prepared for each table and each workspace. Statements
					// are not reused across tables because the table name is part of the SQL text.
					stmt = getConnection(connection).prepareStatement(sql);
					stmt.setInt (1, wsSid);
					stmt.executeUpdate();
				} catch(Exception e) {
					// A failure on one table is logged and the loop goes on with the next table.
					// One run can therefore leave some tables of a workspace cleared and others
					// not, unless the surrounding transaction is rolled back.
					RepositoryServer.getCategory().errorT(location, method, 
						MMRResourceAccessor.getInstance().getMessageText("0003"), 
						new Object[] { e.toString() } );
				} finally {
			        try {
			            // Closing happens whether or not the delete succeeded. Any exception from
			            // close is logged rather than thrown, so it cannot stop the remaining
			            // tables.
			            stmt.close();
    				} catch(Exception e) {
    				    writeExceptionToLog(method, e);
    				}
				}
			}
		}
		location.exiting();
	}

}
