package com.sap.ip.mmr.db;

import com.sap.exception.BaseException;
import com.sap.exception.BaseRuntimeException;
import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.IRepositoryDB;
import com.sap.ip.mmr.RepositoryServer;
import com.sap.ip.mmr.dbmodel.Table;
import com.sap.ip.mmr.foundation.AssociationsOfObject;
import com.sap.ip.mmr.foundation.ListInstanceInfo;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.persistence.Workspace;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import javax.jmi.reflect.RefBaseObject;

public class RepositoryDB implements IRepositoryDB {

  protected Table tableOM1;
  protected Table tableOM2;

  /**
   * Returns the MOFIDs of M1 objects of one type in one workspace. Database errors are logged, not
   * thrown, so a failed query yields an empty or partial collection rather than an exception.
   */
  public Collection selectM1AllOfClass(int workspaceSid, int type) throws BaseException, BaseRuntimeException {
    Collection col = new LinkedList();
    location.entering("selectM1AllOfClass(int workspaceSid,int type)");  
    StringBuffer sb = new StringBuffer();
    String sql =  sb.append("SELECT MOFID FROM ").append(tableOM1.getName()).
                     append(" WHERE ").append("WORKSPACE").append(" = ? AND ").
                     append("OBJTYPE").append(" = ?").toString();
    PreparedStatement stmt = null;
    ResultSet set = null;
    // This path opens its own connection and closes it in the finally block, unlike the
    // association writes, which use the caller's IConnection inside its transaction.
    Connection con = getConnection();
    try {
      stmt = con.prepareStatement(sql);
      stmt.setInt(1, workspaceSid);
      stmt.setInt(2, type);
      set = stmt.executeQuery(); 
      if (set != null) {
        String mofId;
        while (set.next()) {
          mofId = set.getString(1);
          // Rows with a null MOFID are dropped, so the result holds only non-null ids.
          if (mofId != null) {
            col.add(mofId);
          }
        }
      }
    } catch (Exception e) {
      writeExceptionToLog("selectM1AllOfClass(int workspaceSid,int type)",e);
    } finally {
      // Each close is wrapped in its own try, so a failure closing one resource does not stop the
      // others from being closed.
      conClose(con,"selectM1AllOfClass(int workspaceSid,int type)");
      try {
        set.close();
      } catch (Exception e) {
        writeExceptionToLog("selectM1AllOfClass(int workspaceSid,int type)",e);
      }
      try {
        stmt.close();
      } catch (Exception e) {
        writeExceptionToLog("selectM1AllOfClass(int workspaceSid,int type)",e);
      }
    }
    location.exiting();
    return col; 
  } 
  
  /**
   * Builds one instance info per M1 object of the given qualified name; objects that are not
   * IMMRObject get an empty last-changed value.
   */
  public ListInstanceInfo selectM1InstanceInfos(IConnection connection, List qualifiedName, String pattern) throws BaseException, BaseRuntimeException {
    Iterator i;
    Collection col = selectM1AllOfClass(connection,qualifiedName);
    ListInstanceInfo lli = new ListInstanceInfo();
    if (col != null) {
      // The encoded type is the same for every entry, so it is computed once outside the loop.
      String type = Utilities.getUtilities().encodeQualifiedName(qualifiedName);
      for (i=col.iterator();i.hasNext();) {
        RefBaseObject rbo = (RefBaseObject)i.next();
        String lastChangedAt = "";
        if (rbo instanceof IMMRObject) {
          lastChangedAt = ((IMMRObject)rbo).get___LastChangedAt();
        }
        ListInstanceInfo.InstanceInfo ii = new ListInstanceInfo.InstanceInfo(rbo.refMofId(),type,null,lastChangedAt,rbo);
        lli.add(ii);
      }
    }
    return lli;
  }

  /**
   * Always returns null.
   */
  public String getQualifiedNameM1(IConnection connection, RefBaseObject rbo) throws BaseException, BaseRuntimeException {
    return null;
  }

  /**
   * Always returns null.
   */
  public Collection selectM1AllClasses(IConnection connection) throws BaseException, BaseRuntimeException {
    return null;
  }
  
  /**
   * Collects all M2 objects over every M2 workspace of the connection spec, in workspace order; an
   * empty workspace adds nothing.
   */
  public List selectM2All(IConnection connection) throws BaseException, BaseRuntimeException {
    
    location.entering("selectM2All(IConnection connection)");
    
    List list = new LinkedList();
    int wsSid;
    Collection mofIds,c;
    Iterator iterW;
    Workspace w;
    iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM2()).iterator();
    while (iterW.hasNext()) {
      w = (Workspace)iterW.next();
      // The workspace name is mapped to its numeric SID, which is the key stored in the table's
      // WORKSPACE column.
      wsSid = getSIDForValue("WORKSPACE",w.getName());
      mofIds = selectM2All(wsSid);
      if (mofIds != null) {
        c = selectM2(connection,mofIds, false);
        if (c != null) {
          list.addAll(c);
        }
      }
    }
    location.exiting();
    return list; 
  } 

  /**
   * Returns the MOFIDs of all M2 objects in one workspace; query errors are logged and leave an
   * empty or partial list.
   */
  private List selectM2All(int workspaceSid) throws BaseException, BaseRuntimeException {
    
    List list = new LinkedList();
    
    location.entering("selectM2All(int workspaceSid)");
    StringBuffer sb = new StringBuffer();
    String sql =  sb.append("SELECT MOFID FROM ").append(tableOM2.getName()).
                     append(" WHERE ").append("WORKSPACE").append(" = ?").toString();
    PreparedStatement stmt = null;
    ResultSet set = null;
    Connection con = getConnection();
    try {
      stmt = con.prepareStatement(sql);
      stmt.setInt(1, workspaceSid);
      set = stmt.executeQuery(); 
      if (set != null) {
        String mofId;
        while (set.next()) {
          mofId = set.getString(1);
          if (mofId != null) {
            list.add(mofId);
          }
        }
      }
    } catch (Exception e) {
      writeExceptionToLog("selectM2All(int workspaceSid)",e);
    } finally {
      conClose(con,"selectM2All(int workspaceSid)");
      try {
        set.close();
      } catch (Exception e) {
        writeExceptionToLog("selectM2All(int workspaceSid)",e);
      }
      try {
        stmt.close();
      } catch (Exception e) {
        writeExceptionToLog("selectM2All(int workspaceSid)",e);
      }
    }
    location.exiting();
    return list; 
  } 
  
  /**
   * Collects all M1 objects over every M1 workspace of the connection spec, in workspace order.
   */
  public List selectM1All(IConnection connection) throws BaseException, BaseRuntimeException {
    
    location.entering("selectM1All(IConnection connection)");
    
    List list = new LinkedList();
    int wsSid;
    Collection mofIds,c;
    Iterator iterW;
    Workspace w;
    iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM1()).iterator();
    while (iterW.hasNext()) {
      w = (Workspace)iterW.next();
      wsSid = getSIDForValue("WORKSPACE",w.getName());
      mofIds = selectM1All(wsSid);
      if (mofIds != null) {
        c = selectM1(connection,mofIds,false);
        if (c != null) {
          list.addAll(c);
        }
      }
    }
    location.exiting();
    return list; 
  } 

  /**
   * Returns the MOFIDs of all M1 objects in one workspace; query errors are logged and leave an
   * empty or partial list.
   */
  private List selectM1All(int workspaceSid) throws BaseException, BaseRuntimeException {
    
    List list = new LinkedList();
    
    location.entering("selectM1All(int workspaceSid)");
    StringBuffer sb = new StringBuffer();
    String sql =  sb.append("SELECT MOFID FROM ").append(tableOM1.getName()).
                     append(" WHERE ").append("WORKSPACE").append(" = ?").toString();
    PreparedStatement stmt = null;
    ResultSet set = null;
    Connection con = getConnection();
    try {
      stmt = con.prepareStatement(sql);
      stmt.setInt(1, workspaceSid);
      set = stmt.executeQuery(); 
      if (set != null) {
        String mofId;
        while (set.next()) {
          mofId = set.getString(1);
          if (mofId != null) {
            list.add(mofId);
          }
        }
      }
    } catch (Exception e) {
      writeExceptionToLog("selectM1All(int workspaceSid)",e);
    } finally {
      conClose(con,"selectM1All(int workspaceSid)");
      try {
        set.close();
      } catch (Exception e) {
        writeExceptionToLog("selectM1All(int workspaceSid)",e);
      }
      try {
        stmt.close();
      } catch (Exception e) {
        writeExceptionToLog("selectM1All(int workspaceSid)",e);
      }
    }
    location.exiting();
    return list; 
  } 
  
  /**
   * Always logs an error and returns null.
   */
  public IMMRObject selectM1ByName(IConnection connection, String type, List args, List instantiators, boolean forUpdate) throws BaseException, BaseRuntimeException {

    location.entering("selectM1ByName(IConnection connection,String type,List args,List instantiators,boolean forUpdate)");
    
    // NOT YET IMPLEMENTED
    RepositoryServer.getCategory().errorT(location,"selectM1ByName(IConnection connection,String type,List args,List instantiators,boolean forUpdate)",MMRResourceAccessor.getInstance().getMessageText("0000"));  

    location.exiting();
    return null;
  }

  public boolean insertM2Assoc(IConnection connection, Map aoos) throws BaseException, BaseRuntimeException {

    location.entering("insertM2Assoc(IConnection connection, Map aoos)");
   
    // Writes are refused and false is returned unless a transaction is active on the connection.
    if (!assertTransactionActive("insertM2Assoc(IConnection connection, Map aoos)",connection)) {
      return false;
    } 
    
    boolean ok = true;
    Workspace w;
    Iterator iterW,iter;
    AssociationsOfObject aoo;
    String dataXML;
    byte[] dataSer;
    iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM2()).iterator();
    while (iterW.hasNext()) {
      w = (Workspace)iterW.next();
      if (!w.isReadOnly()) {
        // Every association set is written into each writable workspace, so n writable workspaces
        // and m objects give up to n times m row writes.
        for (iter=aoos.values().iterator();iter.hasNext();) {
          aoo = (AssociationsOfObject)iter.next();
          // The M2 root package is skipped, so its associations are never written by this method.
          if (aoo.getMofId().compareTo("MOF_PACKAGE_M2_ROOT") != 0) { 
            dataXML = aoo.encodeAssocXML(connection);
            dataSer = aoo.encodeAssocSer(connection);
            // A failed write is logged and turns the result false, but the loop goes on, so the
            // other objects and workspaces are still written.
            if (!insertM2Assoc(connection,w,aoo.getMofId(),dataXML,dataSer)) {
              RepositoryServer.getCategory().errorT(location,"insertM2Assoc(IConnection connection, Map aoos)",MMRResourceAccessor.getInstance().getMessageText("3112"),new Object[]{aoo});  
              ok = false;
            }
          }
        }
      }
    }
    
    location.exiting();
    
    return ok;
  }

  /**
   * Writes one object's association data into one workspace: an update is tried first and an
   * insert only if it did not change exactly one row. Returns whether either succeeded.
   */
  private boolean insertM2Assoc(IConnection connection, Workspace workspace, String mofId, String dataXML, byte dataSer[]) throws BaseException, BaseRuntimeException {
    
    location.entering("insertM2Assoc(Connection con,int workspaceSid,String mofId,String dataXML,byte dataSer[])");
    
    boolean ok = false;
    
    Connection con = getConnection(connection);
    
    int workspaceSid = getSIDForValue("WORKSPACE",workspace.getName());
    PreparedStatement stmt = getPSUpdateAM2(con);
    
    try {
      
      stmt.setString(1, dataXML);
      stmt.setBytes(2, dataSer);
      stmt.setInt(3, workspaceSid);
      stmt.setString(4, mofId);
      
      // Only exactly one affected row counts as success; zero rows, or more than one, falls
      // through to the insert below.
      int n = stmt.executeUpdate();
      if (n == 1) {
        // The counter is named per workspace component, which keeps updates and inserts counted
        // apart.
        connection.incrementCounter(getComponentNameMeasurement(workspace),"M2 update, associations");
        ok = true;
      }
      
    } catch (Exception e) {
      // An update failure is not logged here because the insert below is tried next and logs its
      // own failure.
      ok = false;
    } finally {
      try {
        stmt.close();
      } catch (Exception e) {
        writeExceptionToLog("insertM2Assoc(Connection con,int workspaceSid,String mofId,String dataXML,byte dataSer[])",e);
      }
    }

    // no existing row was updated: insert a new one
    if (!ok) {
      // Reached when the update matched no row or threw; the insert binds workspace SID first and
      // MOFID second, the reverse of the update's key order, so the two statements cannot share
      // one binding sequence.
      stmt = getPSInsertAM2(con);
      
      try {
        
        stmt.setInt(1, workspaceSid);
        stmt.setString(2, mofId);
        stmt.setString(3, dataXML);
        stmt.setBytes(4, dataSer);

        stmt.executeUpdate();
        
        ok = true;
        connection.incrementCounter(getComponentNameMeasurement(workspace),"M2 insert, associations");
        
      } catch (Exception e) {
        writeExceptionToLog("insertM2Assoc(Connection con,int workspaceSid,String mofId,String dataXML,byte dataSer[])",e);
        ok = false;
      } finally {
        try {
          stmt.close();
        } catch (Exception e) {
          writeExceptionToLog("insertM2Assoc(Connection con,int workspaceSid,String mofId,String dataXML,byte dataSer[])",e);
        }
      }
    }

    location.exiting();
    
    return ok;
  }
  
  public boolean insertM1Assoc(IConnection connection, Map aoos) throws BaseException, BaseRuntimeException {

    location.entering("insertM1Assoc(IConnection connection, Map aoos)");
   
    // Writes are refused and false is returned unless a transaction is active on the connection.
    if (!assertTransactionActive("insertM1Assoc(IConnection connection, Map aoos)",connection)) {
      return false;
    } 
    
    boolean ok = true;
    Workspace w;
    Iterator iterW,iter;
    AssociationsOfObject aoo;
    String dataXML;
    byte[] dataSer;
    iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM1()).iterator();
    while (iterW.hasNext()) {
      w = (Workspace)iterW.next();
      if (!w.isReadOnly()) {
        for (iter=aoos.values().iterator();iter.hasNext();) {
          aoo = (AssociationsOfObject)iter.next();
          // The M1 root package is skipped, so its associations are never written by this method.
          if (aoo.getMofId().compareTo("MOF_PACKAGE_M1_ROOT") != 0) { 
            dataXML = aoo.encodeAssocXML(connection);
            dataSer = aoo.encodeAssocSer(connection);
            if (!insertM1Assoc(connection,w,aoo.getMofId(),dataXML,dataSer)) {
              RepositoryServer.getCategory().errorT(location,"insertM1Assoc(IConnection connection, Map aoos)",MMRResourceAccessor.getInstance().getMessageText("3112"),new Object[]{aoo});  
              ok = false;
            }
          }
        }
      }
    }
    
    location.exiting();
    
    return ok;
  }

  /**
   * Writes one object's association data into one workspace, update first, then insert; returns
   * whether either succeeded.
   */
  private boolean insertM1Assoc(IConnection connection, Workspace workspace, String mofId, String dataXML, byte dataSer[]) throws BaseException, BaseRuntimeException {
    
    boolean ok = false;
    
    location.entering("insertM1Assoc(Connection con,int workspaceSid,String mofId,String dataXML,byte dataSer[])");
    
    Connection con = getConnection(connection);
    
    int workspaceSid = getSIDForValue("WORKSPACE",workspace.getName());
    
    PreparedStatement stmt = getPSUpdateAM1(con);
    
    try {
      
      stmt.setString(1, dataXML);
      stmt.setBytes(2, dataSer);
      stmt.setInt(3, workspaceSid);
      stmt.setString(4, mofId);
      
      int n = stmt.executeUpdate();
      if (n == 1) {
        ok = true;
        connection.incrementCounter(getComponentNameMeasurement(workspace),"M1 update, associations");
      } else {
        ok = false;
      }
      
    } catch (Exception e) {
      writeExceptionToLog("insertM1Assoc(Connection con,int workspaceSid,String mofId,String dataXML,byte dataSer[])",e);
      ok = false;
    } finally {
      try {
        stmt.close();
      } catch (Exception e) {
        writeExceptionToLog("insertM1Assoc(Connection con,int workspaceSid,String mofId,String dataXML,byte dataSer[])",e);
      }
    }

    // no existing row was updated: insert a new one
    if (!ok) { 
      // Reached when the update matched no row or threw; as in the M2 variant, the insert binds
      // workspace SID and MOFID before the data columns.
      stmt = getPSInsertAM1(con);
      
      try {
        
        stmt.setInt(1, workspaceSid);
        stmt.setString(2, mofId);
        stmt.setString(3, dataXML);
        stmt.setBytes(4, dataSer);
        
        stmt.executeUpdate();
        
        ok = true;
        connection.incrementCounter(getComponentNameMeasurement(workspace),"M1 insert, associations");
        
      } catch (Exception e) {
        writeExceptionToLog("insertM1Assoc(Connection con,int workspaceSid,String mofId,String dataXML,byte dataSer[])",e);
        ok = false;
      } finally {
        try {
          stmt.close();
        } catch (Exception e) {
          writeExceptionToLog("insertM1Assoc(Connection con,int workspaceSid,String mofId,String dataXML,byte dataSer[])",e);
        }
      }
    }
    
    location.exiting();
    
    return ok;
  }

  public boolean deleteM2Assoc(IConnection connection, Collection mofIds) throws BaseException, BaseRuntimeException {

    location.entering("deleteM2Assoc(IConnection connection, Collection mofIds)");
   
    // Deletion is refused and false is returned unless a transaction is active on the connection.
    if (!assertTransactionActive("deleteM2Assoc(IConnection connection, Collection mofIds)",connection)) {
      return false;
    } 
    
    boolean ok = true;
    Workspace w;
    Iterator iterW;
    Collection colFailed;
    iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM2()).iterator();
    while (iterW.hasNext()) {
      w = (Workspace)iterW.next();
      // Read-only workspaces are left untouched; if all are read-only the result stays true.
      if (!w.isReadOnly()) {
        colFailed = deleteM2Assoc(connection,w,mofIds);
        // A null or empty failure collection means every MOFID was removed from this workspace; ok
        // is set on each pass, so the last writable workspace decides the result.
        if (colFailed == null || colFailed.size() <= 0) {
          ok = true;
        } else {
          ok = false;
        }
      }
    }
    
    location.exiting();
    
    return ok;
  }
 
}
