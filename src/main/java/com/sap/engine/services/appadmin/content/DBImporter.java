/*
 * JDBC-based RepositoryWriter over functional unit, DC and mapping tables. It caches functional
 * unit IDs in a map keyed by "name/vendor" and removes a unit together with its DC mappings in one
 * transaction. It also inserts DC rows with IDs drawn from an IDRange and looks up DC IDs by name
 * and vendor. Helpers take their own connection from the DataSource and close it, except addDC,
 * which uses the caller's connection.
 */
package com.sap.engine.services.appadmin.content;

import com.sap.engine.admin.model.itsam.fe.util.FunctionalUnitStruct;
import com.sap.engine.services.appadmin.Logger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import javax.sql.DataSource;

public class DBImporter implements RepositoryWriter {
    
    private static final String SQL_GET_ALL_FUNS = "SELECT ID, NAME, VENDOR FROM BC_ACA_FUN_DATA";
    private static final String SQL_GET_DC_ID_BY_NAME_VENDOR = "SELECT ID FROM BC_ACA_DC_DATA WHERE NAME = ? AND VENDOR = ?";
    private static final String SQL_REMOVE_MAPPING_FOR_FUN = "DELETE FROM BC_ACA_FUN_DC_MAP WHERE FUN_ID = ?";
    private static final String SQL_REMOVE_FUN = "DELETE FROM BC_ACA_FUN_DATA WHERE ID = ?";
    private static final String SQL_INSERT_FUN = "INSERT INTO BC_ACA_FUN_DATA (ID, NAME, VENDOR) VALUES (?, ?, ?)";
    private static final String SQL_INSERT_DC = "INSERT INTO BC_ACA_DC_DATA (ID, NAME, VENDOR) VALUES (?, ?, ?)";
    private static final String SQL_INSERT_MAPPING = "INSERT INTO BC_ACA_FUN_DC_MAP (FUN_ID, DC_ID) VALUES (?, ?)";
    
    private static final String SLASH = "/";
    
    private DataSource ds;
    private IDRange funRange;
    private IDRange dcRange;
    
    /**
     * Functional unit IDs keyed by getLongName(name, vendor). loadAllFuns fills the map and
     * removeFun reads it, doing nothing for keys that are not present.
     */
    private HashMap<String, Integer> funs;
    
    public DBImporter(DataSource ds) throws SQLException {
        this.ds = ds;        
        funs = new HashMap<String, Integer>();
    }
    
    /**
     * Reads every row of the functional unit table into funs; a later row with the same
     * name/vendor key overwrites an earlier one.
     */
    private void loadAllFuns() throws SQLException {
        Connection conn = ds.getConnection();
        PreparedStatement ps = conn.prepareStatement(SQL_GET_ALL_FUNS);
        
        ResultSet rs = ps.executeQuery();
        while (rs.next()) {
            int id = rs.getInt(1);
            String fullName = getLongName(rs.getString(2), rs.getString(3));
            funs.put(fullName, id);
        }
        
        rs.close();
        ps.close();        
        
        conn.close();
                
        if (Logger.beDebug()) {
            Logger.debug(funs.size() + " FUNs loaded");
        }
    }
    
    /**
     * Joins name and vendor with a slash, e.g. name "core" and vendor "acme" give "core/acme"; a
     * null part appears as the text "null".
     */
    private String getLongName(String name, String vendor) {
        StringBuffer sb = new StringBuffer();
        sb.append(name);
        sb.append(SLASH);
        sb.append(vendor);
        
        return sb.toString();
    }
    
    private void removeFun(String name, String vendor) throws SQLException {
        Integer id = funs.get(getLongName(name, vendor));
        if (id == null) {
            return;             
        }
        Connection conn = ds.getConnection();
        // Auto-commit is off so both deletes commit together: first the unit's mapping rows, then
        // the unit row itself.
        conn.setAutoCommit(false);
        PreparedStatement delFunMapPs = conn.prepareStatement(SQL_REMOVE_MAPPING_FOR_FUN);
        
        delFunMapPs.setInt(1, id.intValue());
        delFunMapPs.execute();
        
        PreparedStatement delFunPs = conn.prepareStatement(SQL_REMOVE_FUN);
        
        delFunPs.setInt(1, id.intValue());
        delFunPs.execute();
        
        conn.commit();
        
        delFunMapPs.close();
        delFunPs.close();
        
        conn.close();
        
    }
    
    public void addFun(FunctionalUnitStruct fun) throws Exception {
        
    }
    
    /**
     * Runs on the caller's connection, so the insert commits or rolls back with the caller's
     * transaction. The ID comes from dcRange, which may refill itself from the database.
     */
    private int addDC(Connection conn, String name, String vendor) throws SQLException {
        int id = dcRange.getNextId();
        PreparedStatement ps = conn.prepareStatement(SQL_INSERT_DC);
        ps.setInt(1, id);
        ps.setString(2, name);
        ps.setString(3, vendor);
        ps.execute();
        ps.close();
        return id;
    }
    
    /**
     * Reuses a prepared statement across lookups, clearing old parameters first. Returns the first
     * matching ID, or -1 when no row matches.
     */
    private int getDcId(PreparedStatement ps, String name, String vendor) throws SQLException {
        ps.clearParameters();
        ps.setString(1, name);
        ps.setString(2, vendor);
        ResultSet rs = ps.executeQuery();
        if (rs.next()) {
            return rs.getInt(1);
        }
        return -1;
    }

}
