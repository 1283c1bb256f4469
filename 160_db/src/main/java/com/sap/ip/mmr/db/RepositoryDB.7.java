package com.sap.ip.mmr.db;

import com.sap.exception.BaseException;
import com.sap.exception.BaseRuntimeException;
import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.IRepositoryDB;
import com.sap.ip.mmr.RepositoryServer;
import com.sap.ip.mmr.dbmodel.Table;
import com.sap.ip.mmr.foundation.AssociationsOfObject;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.persistence.Workspace;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import javax.jmi.reflect.RefObject;

public class RepositoryDB implements IRepositoryDB {

    private List workspaces = null;

    protected Table tableOM2 = null;

    /**
     * Deletes the M2 association rows of every given mofId in one workspace, reusing a single
     * prepared statement. An exception on one mofId does not stop the loop, and that row's counter
     * is not incremented. Returns colFailed.
     */
    private Collection deleteM2Assoc(IConnection connection, Workspace workspace, Collection mofIds) {
        String method = "deleteM2Assoc(Connection con, int workspaceSid, Collection mofIds)";
        location.entering("deleteM2Assoc(Connection con, int workspaceSid, Collection mofIds)");
        Collection colFailed = null;
        Connection con = getConnection(connection);
        // The workspace SID is looked up once and bound into every execution below.
        int workspaceSid = getSIDForValue("WORKSPACE", workspace.getName());
        PreparedStatement stmt = getPSDeleteAM2(con);
        Iterator iter = mofIds.iterator();
        while (iter.hasNext()) {
            String mofId = (String) iter.next();
            try {
                // Both parameters are bound again on each pass because the same statement runs
                // once per mofId.
                stmt.setInt(1, workspaceSid);
                stmt.setString(2, mofId);
                stmt.executeUpdate();
                connection.incrementCounter(getComponentNameMeasurement(workspace), "M2 delete, association");
            } catch (Exception e) {
                colFailed = null;
            }
        }
        try {
            // The statement is closed only after the whole batch. A close failure is logged and
            // not passed on.
            stmt.close();
        } catch (Exception e) {
            writeExceptionToLog("deleteM2Assoc(Connection con, int workspaceSid, Collection mofIds)", e);
        }
        location.exiting();
        return colFailed;
    }

    /**
     * Deletes M1 associations in every writable M1 workspace of the connection spec. Read-only
     * workspaces are skipped and do not change the flag. Returns false without touching anything
     * when no transaction is active.
     */
    public boolean deleteM1Assoc(IConnection connection, Collection mofIds) throws BaseException, BaseRuntimeException {
        String method = "deleteM1Assoc(IConnection connection, Collection mofIds)";
        location.entering("deleteM1Assoc(IConnection connection, Collection mofIds)");
        if (!assertTransactionActive("deleteM1Assoc(IConnection connection, Collection mofIds)", connection)) {
            return false;
        }
        boolean flag = true;
        Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM1()).iterator();
        while (iterW.hasNext()) {
            Workspace w = (Workspace) iterW.next();
            if (!w.isReadOnly()) {
                // The flag is reassigned for every writable workspace, so only the last writable
                // one decides the result. For example, a failure in the first of two writable
                // workspaces is overwritten by success in the second.
                Collection colFailed = deleteM1Assoc(connection, w, mofIds);
                if (colFailed != null && colFailed.size() > 0) {
                    flag = false;
                    continue;
                }
                flag = true;
            }
        }
        location.exiting();
        return flag;
    }

    /**
     * Same as deleteM2Assoc but for M1, using the AM1 delete statement and counting under the
     * plain workspace name.
     */
    private Collection deleteM1Assoc(IConnection connection, Workspace workspace, Collection mofIds) {
        String method = "deleteM1Assoc(Connection con, int workspaceSid, Collection mofIds)";
        location.entering("deleteM1Assoc(Connection con, int workspaceSid, Collection mofIds)");
        Collection colFailed = null;
        Connection con = getConnection(connection);
        int workspaceSid = getSIDForValue("WORKSPACE", workspace.getName());
        PreparedStatement stmt = getPSDeleteAM1(con);
        Iterator iter = mofIds.iterator();
        while (iter.hasNext()) {
            String mofId = (String) iter.next();
            try {
                stmt.setInt(1, workspaceSid);
                stmt.setString(2, mofId);
                stmt.executeUpdate();
                connection.incrementCounter(workspace.getName(), "M1 delete, association");
            } catch (Exception e) {
                colFailed = null;
            }
        }
        try {
            stmt.close();
        } catch (Exception e) {
            writeExceptionToLog("deleteM1Assoc(Connection con, int workspaceSid, Collection mofIds)", e);
        }
        location.exiting();
        return colFailed;
    }

    /**
     * Returns the associations of mofId from the first M2 workspace that holds them, in
     * connection-spec order. associationId is not used in the lookup.
     */
    public AssociationsOfObject selectM2Assoc(IConnection connection, String associationId, String mofId) throws BaseException, BaseRuntimeException {
        String method = "selectM2Assoc(IConnection connection, String associationId, String mofId)";
        location.entering("selectM2Assoc(IConnection connection, String associationId, String mofId)");
        AssociationsOfObject aoo = null;
        Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM2()).iterator();
        // Stops at the first hit, so an earlier workspace shadows later ones.
        while (iterW.hasNext() && aoo == null) {
            Workspace w = (Workspace) iterW.next();
            int wsSid = getSIDForValue("WORKSPACE", w.getName());
            // The serialized form is tried first. A null here, including one from an
            // undeserializable blob, leads to the XML path.
            aoo = selectM2AssocSer(wsSid, mofId);
            if (aoo != null) {
                connection.incrementCounter(getComponentNameMeasurement(w), "M2 select, associations, serialized");
            } else {
                // fall back to the XML form and store it again in serialized form
                connection.incrementCounter(getComponentNameMeasurement(w), "M2 select, associations, XML");
                String data = selectM2AssocXML(wsSid, mofId);
                if (data != null && data.length() > 0) {
                    // getBytes() uses the platform default charset to turn the XML string back
                    // into bytes.
                    aoo = AssociationsOfObject.decodeAssocXML(connection, data.getBytes());
                    if (aoo != null) {
                        Map aoos = new HashMap<>(1);
                        aoos.put(aoo.getMofId(), aoo);
                        // Writes the decoded object back so later reads can take the serialized
                        // path.
                        insertM2Assoc(connection, aoos);
                    }
                }
            }
        }
        location.exiting();
        return aoo;
    }

    /**
     * Returns the XML column of the matching row, or null when there is none or the query fails.
     * If several rows match, the last one wins.
     */
    private String selectM2AssocXML(int workspaceSid, String mofId) {
        String data = null;
        String method = "selectM2AssocXML(int workspaceSid, String mofId)";
        location.entering("selectM2AssocXML(int workspaceSid, String mofId)");
        // Uses its own connection, not the caller's IConnection, and releases it in the finally
        // block.
        Connection con = getConnection();
        PreparedStatement stmt = null;
        stmt = getPSSelectXMLAM2(con);
        ResultSet set = null;
        try {
            stmt.setInt(1, workspaceSid);
            stmt.setString(2, mofId);
            set = stmt.executeQuery();
            while (set.next()) {
                data = set.getString(1);
            }
        } catch (Exception e) {
            writeExceptionToLog("selectM2AssocXML(int workspaceSid, String mofId)", e);
        } finally {
            conClose(con, "selectM2AssocXML(int workspaceSid, String mofId)");
            try {
                set.close();
            } catch (Exception e) {
                writeExceptionToLog("selectM2AssocXML(int workspaceSid, String mofId)", e);
            }
            try {
                stmt.close();
            } catch (Exception e) {
                writeExceptionToLog("selectM2AssocXML(int workspaceSid, String mofId)", e);
            }
        }
        location.exiting();
        return data;
    }

    /**
     * Reads the serialized blob for mofId and deserializes it with Java serialization. Returns
     * null when no row matches or the blob cannot be read.
     */
    private AssociationsOfObject selectM2AssocSer(int workspaceSid, String mofId) {
        AssociationsOfObject aoo = null;
        String method = "selectM2AssocSer(int workspaceSid, String mofId)";
        location.entering("selectM2AssocSer(int workspaceSid, String mofId)");
        Connection con = getConnection();
        PreparedStatement stmt = getPSSelectSerAM2(con);
        ResultSet set = null;
        try {
            stmt.setInt(1, workspaceSid);
            stmt.setString(2, mofId);
            set = stmt.executeQuery();
            byte[] b = null;
            // If several rows match, the bytes of the last one are kept.
            while (set.next()) {
                b = set.getBytes(1);
            }
            if (b != null) {
                try {
                    ByteArrayInputStream bais = new ByteArrayInputStream(b);
                    ObjectInputStream ois = new ObjectInputStream(bais);
                    aoo = (AssociationsOfObject) ois.readObject();
                } catch (InvalidClassException e0) {
                    aoo = null;
                } catch (EOFException e) {
                    aoo = null;
                } catch (Exception e) {
                    writeExceptionToLog("selectM2AssocSer(int workspaceSid, String mofId)", e);
                }
            }
        } catch (Exception e) {
            writeExceptionToLog("selectM2AssocSer(int workspaceSid, String mofId)", e);
        } finally {
            conClose(con, "selectM2AssocSer(int workspaceSid, String mofId)");
            try {
                set.close();
            } catch (Exception e) {
                writeExceptionToLog("selectM2AssocSer(int workspaceSid, String mofId)", e);
            }
            try {
                stmt.close();
            } catch (Exception e) {
                writeExceptionToLog("selectM2AssocSer(int workspaceSid, String mofId)", e);
            }
        }
        location.exiting();
        return aoo;
    }

    /**
     * The M1 counterpart of selectM2Assoc, with the same workspace order, first-hit rule and
     * write-back after an XML fallback.
     */
    public AssociationsOfObject selectM1Assoc(IConnection connection, String associationId, String mofId) throws BaseException, BaseRuntimeException {
        String method = "selectM1Assoc(IConnection connection, String associationId, String mofId)";
        location.entering("selectM1Assoc(IConnection connection, String associationId, String mofId)");
        AssociationsOfObject aoo = null;
        Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM1()).iterator();
        while (iterW.hasNext() && aoo == null) {
            Workspace w = (Workspace) iterW.next();
            int wsSid = getSIDForValue("WORKSPACE", w.getName());
            aoo = selectM1AssocSer(wsSid, mofId);
            if (aoo != null) {
                connection.incrementCounter(getComponentNameMeasurement(w), "M1 select, associations, serialized");
            } else {
                // fall back to the XML form and store it again in serialized form
                connection.incrementCounter(getComponentNameMeasurement(w), "M1 select, associations, XML");
                String data = selectM1AssocXML(wsSid, mofId);
                if (data != null && data.length() > 0) {
                    aoo = AssociationsOfObject.decodeAssocXML(connection, data.getBytes());
                    if (aoo != null) {
                        Map aoos = new HashMap<>(1);
                        aoos.put(aoo.getMofId(), aoo);
                        insertM1Assoc(connection, aoos);
                    }
                }
            }
        }
        location.exiting();
        return aoo;
    }

    /**
     * The M1 counterpart of selectM2AssocXML. The last matching row wins, and it returns null on
     * no match or error.
     */
    private String selectM1AssocXML(int workspaceSid, String mofId) {
        String data = null;
        String method = "selectM1AssocXML(int workspaceSid, String mofId)";
        location.entering("selectM1AssocXML(int workspaceSid, String mofId)");
        Connection con = getConnection();
        PreparedStatement stmt = null;
        stmt = getPSSelectXMLAM1(con);
        ResultSet set = null;
        try {
            stmt.setInt(1, workspaceSid);
            stmt.setString(2, mofId);
            set = stmt.executeQuery();
            while (set.next()) {
                data = set.getString(1);
            }
        } catch (Exception e) {
            writeExceptionToLog("selectM1AssocXML(int workspaceSid, String mofId)", e);
        } finally {
            conClose(con, "selectM1AssocXML(int workspaceSid, String mofId)");
            try {
                set.close();
            } catch (Exception e) {
                writeExceptionToLog("selectM1AssocXML(int workspaceSid, String mofId)", e);
            }
            try {
                stmt.close();
            } catch (Exception e) {
                writeExceptionToLog("selectM1AssocXML(int workspaceSid, String mofId)", e);
            }
        }
        location.exiting();
        return data;
    }

    /**
     * The M1 counterpart of selectM2AssocSer. A version mismatch or truncated blob gives null
     * silently, and other errors are logged.
     */
    private AssociationsOfObject selectM1AssocSer(int workspaceSid, String mofId) {
        AssociationsOfObject aoo = null;
        String method = "selectM1AssocSer(int workspaceSid, String mofId)";
        location.entering("selectM1AssocSer(int workspaceSid, String mofId)");
        Connection con = getConnection();
        PreparedStatement stmt = getPSSelectSerAM1(con);
        ResultSet set = null;
        try {
            stmt.setInt(1, workspaceSid);
            stmt.setString(2, mofId);
            set = stmt.executeQuery();
            byte[] b = null;
            while (set.next()) {
                b = set.getBytes(1);
            }
            if (b != null) {
                try {
                    ByteArrayInputStream bais = new ByteArrayInputStream(b);
                    ObjectInputStream ois = new ObjectInputStream(bais);
                    aoo = (AssociationsOfObject) ois.readObject();
                } catch (InvalidClassException e0) {
                    aoo = null;
                } catch (EOFException e) {
                    aoo = null;
                } catch (Exception e) {
                    writeExceptionToLog("selectM1AssocSer(int workspaceSid, String mofId)", e);
                }
            }
        } catch (Exception e) {
            writeExceptionToLog("selectM1AssocSer(int workspaceSid, String mofId)", e);
        } finally {
            conClose(con, "selectM1AssocSer(int workspaceSid, String mofId)");
            try {
                set.close();
            } catch (Exception e) {
                writeExceptionToLog("selectM1AssocSer(int workspaceSid, String mofId)", e);
            }
            try {
                stmt.close();
            } catch (Exception e) {
                writeExceptionToLog("selectM1AssocSer(int workspaceSid, String mofId)", e);
            }
        }
        location.exiting();
        return aoo;
    }

    /**
     * M3 access is not served here. This always logs message 0000 and returns null.
     */
    public RefObject selectM3(IConnection connection, String mofId) throws BaseException, BaseRuntimeException {
        String method = "selectM3(IConnection connection, String mofId)";
        RepositoryServer.getCategory().errorT(location, "selectM3(IConnection connection, String mofId)", MMRResourceAccessor.getInstance().getMessageText("0000"));
        return null;
    }

    /**
     * Always logs message 0000 and returns null.
     */
    public RefObject selectM3ByName(IConnection connection, String qualifiedName) throws BaseException, BaseRuntimeException {
        String method = " selectM3ByName(IConnection connection,String qualifiedName)";
        RepositoryServer.getCategory().errorT(location, " selectM3ByName(IConnection connection,String qualifiedName)", MMRResourceAccessor.getInstance().getMessageText("0000"));
        return null;
    }

    /**
     * Always logs message 0000 and returns null.
     */
    public AssociationsOfObject selectM3Assoc(IConnection connection, String associationId, String mofId) throws BaseException, BaseRuntimeException {
        String method = "selectM3Assoc(IConnection connection,String associationId,String mofId))";
        RepositoryServer.getCategory().errorT(location, "selectM3Assoc(IConnection connection,String associationId,String mofId))", MMRResourceAccessor.getInstance().getMessageText("0000"));
        return null;
    }

    /**
     * The single entry "*" claims responsibility for every MOF package.
     */
    public List getMofPackageNamesResponsible() {
        List list = new LinkedList<>();
        list.add("*");
        return list;
    }

    /**
     * M1 and M2 get the same cached list instance.
     */
    public List getWorkspacesAvailableM1(IConnection connection) {
        return getWorkspacesAvailable(connection);
    }

    public List getWorkspacesAvailableM2(IConnection connection) {
        return getWorkspacesAvailable(connection);
    }

    /**
     * Builds the workspace list once from the distinct workspace SIDs in tableOM2, then returns
     * the cached list on every later call. The cache is never rebuilt, so rows added afterwards
     * are not seen.
     */
    private List getWorkspacesAvailable(IConnection connection) {
        String method = "getWorkspacesAvailable(IConnection connection)";
        location.entering("getWorkspacesAvailable(IConnection connection)");
        // The list is assigned before the query runs. If the query fails, an empty or partly
        // filled list stays cached.
        if (workspaces == null) {
            workspaces = new LinkedList<>();
            String sql = new StringBuffer().append("SELECT DISTINCT WORKSPACE FROM ").append(tableOM2.getName()).toString();
            PreparedStatement stmt = null;
            ResultSet set = null;
            Connection con = getConnection();
            try {
                stmt = con.prepareStatement(sql);
                set = stmt.executeQuery();
                if (set != null) {
                    while (set.next()) {
                        int wsSid = set.getInt(1);
                        String wsName = getValueBySID("WORKSPACE", wsSid);
                        // SIDs that resolve to no name are skipped.
                        if (wsName != null) {
                            // An empty workspace name is shown as "[default]".
                            if (wsName.length() < 1) {
                                wsName = "[default]";
                            }
                            Workspace ws = new Workspace(wsName);
                            ws.setDescription(new StringBuffer().append("Workspace on database with name: ").append(wsName).toString());
                            // Marks the workspace as database-backed. Its path is empty because it
                            // has no file location.
                            ws.getProperties().put("WorkspaceTypeDB", Boolean.TRUE);
                            ws.setPath("");
                            workspaces.add(ws);
                        }
                    }
                }
            } catch (Exception e) {
                writeExceptionToLog("getWorkspacesAvailable(IConnection connection)", e);
            } finally {
                conClose(con, "getWorkspacesAvailable(IConnection connection)");
                try {
                    set.close();
                } catch (Exception e) {
                    writeExceptionToLog("getWorkspacesAvailable(IConnection connection)", e);
                }
                try {
                    stmt.close();
                } catch (Exception e) {
                    writeExceptionToLog("getWorkspacesAvailable(IConnection connection)", e);
                }
            }
        }
        location.exiting();
        return workspaces;
    }

    /**
     * Removes the workspace from the cached list and returns false if it is not there. When the
     * list has not been loaded yet, it returns true without doing anything. mofLayer is ignored.
     */
    public boolean deregisterWorkspace(Workspace workspace, int mofLayer) {
        if (workspaces != null) {
            if (!workspaces.contains(workspace)) {
                return false;
            }
            workspaces.remove(workspace);
        }
        return true;
    }

    /**
     * Adds the workspace to the same list used by both M1 and M2 and returns false for a duplicate
     * by equals. Creating the list here means a later getWorkspacesAvailable skips the database
     * query. mofLayer is ignored.
     */
    public boolean registerWorkspace(Workspace workspace, int mofLayer) {
        if (workspaces == null) {
            workspaces = new LinkedList<>();
        }
        if (workspaces.contains(workspace)) {
            return false;
        }
        workspaces.add(workspace);
        return true;
    }
}
