package com.sap.ip.mmr.db;

import com.sap.exception.BaseException;
import com.sap.exception.BaseRuntimeException;
import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.IRepositoryDB;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.RepositoryServer;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m2layer.model.ModelElementImpl;
import com.sap.ip.mmr.persistence.Workspace;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import javax.jmi.model.ModelElement;
import javax.jmi.reflect.RefObject;

/**
 * Persists MOF objects (M2 model elements and M1 instances) per workspace, keeping an XMI form and
 * a Java-serialized form of each object and filling the serialized form lazily on first read.
 */
public class RepositoryDB implements IRepositoryDB {

    /**
     * Deletes the given M2 objects from every writable M2 workspace of the connection; read-only
     * workspaces are skipped. Returns null when no workspace reported failures, otherwise the
     * merged failures of all workspaces. Requires an active transaction and returns null without
     * deleting when there is none.
     */
    public Collection deleteM2(IConnection connection, Collection mofIdsOrModelElements) throws BaseException, BaseRuntimeException {
        String method = "deleteM2(IConnection connection, Collection mofIdsOrModelElements)";
        location.entering(method);
        if (!assertTransactionActive(method, connection)) return null;
        Collection colFailed = null;
        // Every workspace is visited even after an earlier one reported failures, so the returned
        // collection can hold entries from several workspaces.
        Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM2()).iterator();
        while (iterW.hasNext()) {
            Workspace w = (Workspace)iterW.next();
            if (!w.isReadOnly()) {
                Collection col = deleteM2(connection,w,mofIdsOrModelElements);
                if (col != null && col.size() > 0) {
                   if (colFailed == null) colFailed = new LinkedList();
                   colFailed.addAll(col);
                }
            }
        }
        location.exiting();
        return colFailed;
    }

    /**
     * Association rows are deleted first; if that step reports failures, the objects themselves
     * are left untouched in this workspace and those failures are returned.
     */
    private Collection deleteM2(IConnection connection,Workspace workspace,Collection mofIdsOrModelElements) {
        String method = "deleteM2(Connection con, int workspaceSid, Collection mofIdsOrModelElements)";
        location.entering(method);

        Collection colFailed = deleteM2Assoc(connection,workspace,mofIdsOrModelElements);
        if (colFailed != null && colFailed.size() > 0) return colFailed;
        Connection con = getConnection(connection);
        int workspaceSid = this.getSIDForValue("WORKSPACE",workspace.getName());

        PreparedStatement stmt = getPSDeleteOM2(con);
        Iterator iter = mofIdsOrModelElements.iterator();
        while (iter.hasNext()) {
            Object o = iter.next();
            String mofId = null;
            // Entries may be mofId strings or ModelElements; any other type yields no mofId and is
            // skipped without being reported.
            if (o instanceof String) mofId = (String)o;
            else if (o instanceof ModelElement) mofId = ((ModelElement)o).refMofId();
            if (mofId != null) {
                try {
                    // m2objects
                    stmt.setInt(1,workspaceSid);
                    stmt.setString(2,mofId);
                    stmt.executeUpdate();
                    connection.incrementCounter(getComponentNameMeasurement(workspace),"M2 delete");
                }
                catch (Exception e) {
                    // A failed row delete is not added to the result, so the caller sees no
                    // failure for it.
                    colFailed = null;
                }
                // Attribute values are deleted even when the object row delete threw, since this
                // call sits outside the try block.
                getAttributesValuesM2().delete(con,workspaceSid,mofId,connection,workspace);
            }
        }
        // The statement is closed once after the loop and is reused for every mofId, so parameters
        // are rebound on each pass.
        try { stmt.close(); } catch (Exception e) { writeExceptionToLog("deleteM2(Connection con, int workspaceSid, Collection mofIdsOrModelElements)",e); }
        location.exiting();
        return colFailed;
    }

    /**
     * M1 counterpart of deleteM2: runs over the writable M1 workspaces with the same
     * null-when-no-failures result and transaction precondition.
     */
    public Collection deleteM1(IConnection connection, Collection mofIdsOrObjects) throws BaseException, BaseRuntimeException {
        String method = "deleteM1(IConnection connection, Collection mofIdsOrObjects)";
        location.entering(method);
        if (!assertTransactionActive(method, connection)) return null;
        Collection colFailed = null;
        Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM1()).iterator();
        while (iterW.hasNext()) {
            Workspace w = (Workspace)iterW.next();
            if (!w.isReadOnly()) {
                Collection col = deleteM1(connection,w,mofIdsOrObjects);
                if (col != null && col.size() > 0 ) {
                    if (colFailed == null) colFailed = new LinkedList();
                    colFailed.addAll(col);
                }
            }
        }
        location.exiting();
        return colFailed;
    }

    /**
     * Same order as the M2 case: associations first, and any reported association failure stops
     * this workspace before object rows are touched.
     */
    private Collection deleteM1(IConnection connection,Workspace workspace,Collection mofIdsOrObjects) {
        String method = "deleteM1(Connection con, int workspaceSid, Collection mofIdsOrObjects)";
        location.entering(method);

        Collection colFailed = deleteM1Assoc(connection,workspace,mofIdsOrObjects);
        if (colFailed != null && colFailed.size() > 0) return colFailed;
        Connection con = getConnection(connection);
        int workspaceSid = this.getSIDForValue("WORKSPACE",workspace.getName());

        PreparedStatement stmt = getPSDeleteOM1(con);
        Iterator iter = mofIdsOrObjects.iterator();
        while (iter.hasNext()) {
            Object o = iter.next();
            String mofId = null ;
            // Entries may be mofId strings or RefObjects; other types are skipped silently.
            if (o instanceof String) mofId = (String)o;
            else if (o instanceof RefObject) mofId = ((RefObject)o).refMofId();
            if ( mofId != null) {
                try {
                    // m1 objects
                    stmt.setInt(1,workspaceSid);
                    stmt.setString(2,mofId);
                    stmt.executeUpdate();
                    connection.incrementCounter(getComponentNameMeasurement(workspace),"M1 delete");
                }
                catch (Exception e) {
                    colFailed = null;
                }
                // Runs whether or not the object row delete succeeded.
                getAttributesValuesM1().delete(con,workspaceSid,mofId,connection,workspace);
            }
        }
        try { stmt.close(); } catch (Exception e) { writeExceptionToLog("deleteM1(Connection con, int workspaceSid, Collection mofIdsOrObjects)",e); }
        location.exiting();
        return colFailed;
    }

    /**
     * Deletes the stored class data for className in every writable M2 workspace. Returns false if
     * any workspace delete threw, but still attempts all workspaces.
     */
    public boolean deleteJavaClass(IConnection connection,String className) throws BaseException, BaseRuntimeException {
        String method = "loadJavaClass(IConnection connection, String className)";
        location.entering(method);
        if (!assertTransactionActive(method, connection)) return false;
        boolean flag = true;
        Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM2()).iterator();
        while (iterW.hasNext()) {
            Workspace w = (Workspace)iterW.next();
            if (!w.isReadOnly()) {
                int wsSid = this.getSIDForValue("WORKSPACE",w.getName());
                if (!this.deleteClassDataM2(getConnection(connection),wsSid,className)) flag = false;
            }
        }
        return flag;
    }

    private boolean deleteClassDataM2(Connection con,int workspaceSid,String className) {
        String method = "deleteClassDataM2(Connection con, int workspaceSid, String className)";
        location.entering(method);
        boolean res = true;
        // Class names are looked up lowercased, so names differing only in case share one SID.
        int cnSid = getSIDForValue("JAVACLNAME",className.toLowerCase());
        PreparedStatement stmt = getPSDeleteCM2(con);
        try {
            stmt.setInt(1,workspaceSid);
            stmt.setInt(2,cnSid);
            stmt.executeUpdate();
        }
        catch (Exception e) {
            res = false;
        }
        finally {
            try { stmt.close(); } catch (Exception e) { writeExceptionToLog("deleteClassDataM2(Connection con, int workspaceSid, String className)",e); }
        }
        location.exiting();
        return res;
    }

    /**
     * Loads M2 elements by mofId from each M2 workspace, preferring the serialized form. When only
     * XMI exists, it is decoded and the serialized form is written back and committed on a
     * separate connection, so that write is independent of the caller's transaction. forUpdate is
     * not read.
     */
    public Collection selectM2(IConnection connection, Collection mofIds, boolean forUpdate) throws BaseException, BaseRuntimeException {
        String method = "selectM2(IConnection connection, Collection mofIds, boolean forUpdate)";
        location.entering(method);

        LinkedList list = new LinkedList();
        Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM2()).iterator();
        while (iterW.hasNext()) {
            Workspace w = (Workspace)iterW.next();
            int wsSid = this.getSIDForValue("WORKSPACE",w.getName());
            Iterator iter = mofIds.iterator();
            while (iter.hasNext()) {
                // mofIds must contain Strings; any other element type throws ClassCastException
                // here.
                String mofId = (String)iter.next();
                ModelElement me = selectM2Ser(wsSid,mofId);
                if (me != null) {
                    list.add(me);
                    connection.incrementCounter(getComponentNameMeasurement(w),"M2 select, serialized");
                }
                else {
                    // no serialized form yet: decode the XMI and store the serialized form
                    connection.incrementCounter(getComponentNameMeasurement(w),"M2 select, XMI");
                    String data = selectM2XMI(wsSid,mofId);
                    // A missing or empty XMI row adds nothing, so unknown mofIds are dropped
                    // rather than reported.
                    if (data != null && data.length() > 0) {
                        Collection col = decodeObjectXML(connection,data,2);
                        if (col != null) {
                            list.addAll(col);
                            Connection con = getConnection();
                            updateM2Ser(con,wsSid,col);
                            conCommit(con,"selectM2(IConnection connection, Collection mofIds, boolean forUpdate)");
                            conClose(con,"selectM2(IConnection connection, Collection mofIds, boolean forUpdate)");
                        }
                    }
                }
            }
            // The loop runs over the whole accumulated list, so elements from earlier workspaces
            // are re-initialised again on each later workspace pass. Every entry must be a
            // ModelElementImpl.
            IRepository repository = Repository.getInstance(connection);
            iter = list.iterator();
            while (iter.hasNext()) {
                ModelElementImpl me = (ModelElementImpl)iter.next();
                me.setRepository(repository);
                me.setMofLayer(2);
                me.setState(StateEnum.STATE_UNCHANGED);
            }
        }
        location.exiting();
        return list;
    }

    /**
     * Returns the XMI string of the last matching row, or null when there is none or the query
     * fails; errors are only logged.
     */
    private String selectM2XMI(int workspaceSid,String mofId) {
        String method = "selectM2XMI(int workspaceSid, String mofId)";
        location.entering(method);
        String data = null;
        Connection con = getConnection();
        PreparedStatement stmt = getPSSelectXMLOM2(con);
        ResultSet set = null;
        try {
            stmt.setInt(1,workspaceSid);
            stmt.setString(2,mofId);
            set = stmt.executeQuery();
            while (set.next()) {
                data = set.getString(1);
            }
        }
        catch (Exception e) {
            writeExceptionToLog(method,e);
        }
        finally {
            // The connection is closed before the result set and statement; set may still be null
            // here, and that close failure is only logged.
            conClose(con,method);
            try { set.close(); } catch (Exception e) { writeExceptionToLog(method,e); }
            try { stmt.close(); } catch (Exception e) { writeExceptionToLog(method,e); }
        }
        location.exiting();
        return data;
    }

    /**
     * Returns null when no serialized bytes exist or they can no longer be deserialized (missing
     * or changed class, truncated data), so the caller falls back to XMI. Only other exceptions
     * are logged.
     */
    private ModelElement selectM2Ser(int workspaceSid,String mofId) {
        ModelElement me = null;
        String method = "selectM2Ser(Connection con,int workspaceSid,String mofId)";
        location.entering(method);
        Connection con = getConnection();
        PreparedStatement stmt = getPSSelectSerOM2(con);
        ResultSet set = null;
        try {

            stmt.setInt(1,workspaceSid);
            stmt.setString(2,mofId);
            byte[] b = null;
            set = stmt.executeQuery();
            // When several rows match, the bytes of the last one win.
            while (set.next()) {
                b = set.getBytes(1);
            }
            if (b != null) {
                try {
                    ByteArrayInputStream bais = new ByteArrayInputStream(b);
                    ObjectInputStream ois = new ObjectInputStream(bais);
                    me = (ModelElement)ois.readObject();
                }
                catch (ClassNotFoundException e) {
                    me = null;
                }
                catch (InvalidClassException e) {
                    me = null;
                }
                catch (EOFException e) {
                    me = null;
                }
                catch (Exception e) {
                    writeExceptionToLog(method,e);
                }
            }
        }
        catch (Exception e) {
            writeExceptionToLog(method,e);
        }
        finally {
            conClose(con,method);
            try { set.close(); } catch (Exception e) { writeExceptionToLog(method,e); }
            try { stmt.close(); } catch (Exception e) { writeExceptionToLog(method,e); }
        }
        location.exiting();
        return me;
    }

    /**
     * M1 counterpart of selectM2: prefers the serialized form, falls back to XMI and writes the
     * serialized form back on its own committed connection. Objects with a generator version below
     * "1.1.1" are logged and removed from the result. forUpdate is not read.
     */
    public Collection selectM1(IConnection connection, Collection mofIds, boolean forUpdate) throws BaseException, BaseRuntimeException {
        String method = "selectM1(IConnection connection, Collection mofIds, boolean forUpdate)";
        location.entering(method);
        LinkedList list = new LinkedList();
        Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM1()).iterator();
        while (iterW.hasNext()) {
            Workspace w = (Workspace)iterW.next();
            int wsSid = this.getSIDForValue("WORKSPACE",w.getName());
            Iterator iter = mofIds.iterator();
            while (iter.hasNext()) {
                String mofId = (String)iter.next();
                Object o = selectM1Ser(connection,wsSid,mofId);
                if (o != null) {
                    list.add(o);
                    connection.incrementCounter(getComponentNameMeasurement(w),"M1 select, serialized");
                }
                else {
                    connection.incrementCounter(getComponentNameMeasurement(w),"M1 select, XMI");

                    Collection col = this.selectM1XMI(connection,wsSid,mofId);
                    if (col != null) {
                        list.addAll(col);
                        Connection con = getConnection();
                        updateM1Ser(con,wsSid,col);
                        conCommit(con,"selectM1(IConnection connection, Collection mofIds, boolean forUpdate)");
                        conClose(con,"selectM1(IConnection connection, Collection mofIds, boolean forUpdate)");
                    }
                }
            }
            IRepository repository = Repository.getInstance(connection);
            iter = list.iterator();
            while (iter.hasNext()) {
                IMMRObject o = (IMMRObject)iter.next();
                // objects generated before version 1.1.1 are reported and dropped
                if (o.get___GeneratorVersion().compareTo("1.1.1") < 0) {
                    RepositoryServer.getCategory().errorT(location,method,MMRResourceAccessor.getInstance().getMessageText(connection,"1015"),new Object[]{o.get___GeneratorVersion(),"1.1.1",o,this});
                    // Removal goes through the iterator, which keeps the LinkedList iteration
                    // valid.
                    iter.remove();
                    continue;
                }
                o.set___Repository(repository);
                o.set___State(StateEnum.STATE_UNCHANGED);
            }
        }
        location.exiting();
        return list;
    }

    /**
     * Decodes the M1 XMI of the last matching row and returns the decoded collection, or null on
     * no data or an error. The object type name is attached only when decoding yields exactly one
     * object that is an IMMRObject.
     */
    private Collection selectM1XMI(IConnection connection,int workspaceSid,String mofId) {
        Collection col = null;
        String method = "selectM1XMI(IConnection connection, int workspaceSid, String mofId)";
        location.entering(method);
        Connection con = getConnection();
        PreparedStatement stmt = getPSSelectXMLOM1(con);
        ResultSet set = null;
        try {
            String data = null;
            String qn = null;
            stmt.setInt(1,workspaceSid);
            stmt.setString(2,mofId);
            set = stmt.executeQuery();
            while (set.next()) {
                data =set.getString(1);
                int qnsid = set.getInt(2);
                qn = this.getValueBySID("OBJTYPE",qnsid);
            }
            if (data != null && data.length() > 0) col = decodeObjectXML(connection,data,1);
            RefObject o = null;
            if (col != null && col.size() == 1) o = (RefObject)col.iterator().next();
            if (o != null && o instanceof IMMRObject) ((IMMRObject)o).set___QualifiedName(qn);
        }
        catch (Exception e) {
            writeExceptionToLog(method,e);
        }
        finally {
            conClose(con,method);
            try { set.close(); } catch (Exception e) { writeExceptionToLog(method,e); }
            try { stmt.close(); } catch (Exception e) { writeExceptionToLog(method,e); }
        }
        location.exiting();
        return col;
    }
}
