package com.sap.ip.mmr.db;

import com.sap.exception.BaseException;
import com.sap.exception.BaseRuntimeException;
import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.IRepositoryDB;
import com.sap.ip.mmr.RepositoryServer;
import com.sap.ip.mmr.db.tasks.TaskDeployToDB;
import com.sap.ip.mmr.dbmodel.Table;
import com.sap.ip.mmr.foundation.AssociationsOfObject;
import com.sap.ip.mmr.foundation.Bytes;
import com.sap.ip.mmr.foundation.Hierarchy;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.persistence.Workspace;
import com.sap.tc.logging.Log;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofPackage;
import javax.jmi.model.Namespace;
import javax.jmi.reflect.RefObject;

/**
 * A repository that persists the objects to a database.
 *
 */
public class RepositoryDB implements IRepositoryDB 
	{
    private NumberRange numberRange;

    private Properties properties;

    protected Table tableOM1;
    protected Table tableAM1;
    protected Table tableOM2;
    protected Table tableAM2;
    protected Table tableCM2;

	
	// Hierarchy handling
	// ----------------------------------------------------------------------------
	/**
	 * Updates the hierarchy entry of an M1 object; inserts it if no row was updated.
	 * 
	 * @param con
	 * @param workspaceSid
	 * @param mofId
	 * @param name
	 * @param data
	 * @return true if the entry was written
	 */
	private boolean writeHierarchyM1(Connection con, int workspaceSid, String mofId, String name, String data)
		{
		boolean writeSuccessful = false;
		final String method = "writeHierarchyM1(Connection con, int workspaceSid, String mofId, String name, String data)";
        location.entering(method);

		PreparedStatement stmt = getPSUpdateHM1(con);
		try
			{
			stmt.setString(1, name);
			stmt.setString(2, data);
			stmt.setInt(3, workspaceSid);
			stmt.setString(4, mofId);
			
			// Only exactly one updated row counts as success; zero rows means no entry yet for
			// this workspace and mofId, so the insert below creates it.
			int numOfRowsUpdated = stmt.executeUpdate();
			if (numOfRowsUpdated == 1)
			    {
			    writeSuccessful = true;
			    }
			}
		catch (Exception e)
			{
			// Update errors are not logged here because the insert path below is tried next and
			// logs its own failure.
			writeSuccessful = false;
			}
		finally
			{
			try
				{
				stmt.close();
				}
			catch (Exception e)
				{
				writeExceptionToLog(method, e);
				}
			}
		
		// The insert runs only when the update did not touch exactly one row, including when the
		// update threw; if a row existed but the update failed for another reason, the insert may
		// fail on a duplicate key and the method returns false.
		if (!writeSuccessful)
			{
			stmt = getPSInsertHM1(con);
			try
				{
				stmt.setInt(1, workspaceSid);
				stmt.setString(2, mofId);
				stmt.setString(3, name);
				stmt.setString(4, data);
				
                stmt.executeUpdate();
                writeSuccessful = true;
				}
			catch (Exception e)
				{
				writeExceptionToLog(method, e);
                writeSuccessful = false;
				}
			finally
				{
				try
					{
					stmt.close();
					}
				catch (Exception e)
					{
					writeExceptionToLog(method, e);
					}
				}
			}

		location.exiting();
		return writeSuccessful;
		}

	/**
     * @see com.sap.ip.mmr.IRepositoryDB#getHierarchyM0(IConnection, java.lang.String)
     */
    public Hierarchy getHierarchyM0(IConnection connection, String mofId) throws BaseException, BaseRuntimeException
		{
		String method = "getHierarchyM0(IConnection connection, String mofId)";
        RepositoryServer.getCategory().errorT(location,method,MMRResourceAccessor.getInstance().getMessageText("0000"));
		return null;
		}
	
	/**
     * @see com.sap.ip.mmr.IRepositoryDB#getHierarchyM0ByName(IConnection, java.lang.String)
     */
    public Hierarchy getHierarchyM0ByName(IConnection connection,String name) throws BaseException, BaseRuntimeException
		{
		String method = "getHierarchyM0ByName(IConnection connection,String name)";
        RepositoryServer.getCategory().errorT(location,method,MMRResourceAccessor.getInstance().getMessageText("0000"));
		return null;
		}

	/**
     * @see com.sap.ip.mmr.IRepositoryDB#writeHierarchyM0(IConnection, com.sap.ip.mmr.foundation.Hierarchy)
     */
    public boolean writeHierarchyM0(IConnection connection, Hierarchy hierarchy) throws BaseException, BaseRuntimeException
		{
		String method = "writeHierarchyM0(IConnection connection,Hierarchy hierarchy)";
        RepositoryServer.getCategory().errorT(location,method,MMRResourceAccessor.getInstance().getMessageText("0000"));
		return false;
		}

	/**
     * @see com.sap.ip.mmr.IRepositoryDB#selectM2TopLevelPackages(IConnection)
     */
    public Collection selectM2TopLevelPackages(IConnection connection) throws BaseException, BaseRuntimeException
		{
		// select packages without container or contained in 'MOF_PACKAGE_M2_ROOT'
		String method = "selectM2TopLevelPackages(IConnection connection)";
		location.entering(method);
		
        // Packages found by both queries below are added twice, because the result is a list and
        // not a set.
        Collection col = new LinkedList();
		List l = new LinkedList();
		l.add("Model");
		l.add("MofPackage");
        Collection colPack = selectM2AllOfClass(connection, l);
    
        // scan for first level elements
        Iterator iter = colPack.iterator();
        while (iter.hasNext())
			{    
    		MofPackage mp = (MofPackage)(iter.next());
            Namespace ns = mp.getContainer();
    
            // check if the mof package is enclosed by the top level package
            if ((ns == null) || (ns.refMofId().equals("MOF_PACKAGE_M2_ROOT")))
				{
                col.add(mp);
				}
			}
            
		// Get all packages
		l.clear();
		l.add("Model");
		l.add("Package");
		colPack = selectM2AllOfClass(connection, l);
    
		// scan for first level elements
		iter = colPack.iterator();
		while (iter.hasNext())
			{    
			MofPackage mp = (MofPackage)(iter.next());
			Namespace ns = mp.getContainer();
    
			// check if the mof package is enclosed by the top level package
			if  ((ns == null) || (ns.refMofId().equals("MOF_PACKAGE_M2_ROOT")))
				{
				col.add(mp);
				}
			}

		location.exiting();
        return col;
		}

	/**
     * @see com.sap.ip.mmr.IRepositoryDB#resolveFilesM2(IConnection, javax.jmi.model.ModelElement)
     */
    public Collection resolveFilesM2(IConnection connection, ModelElement modelElement) throws BaseException, BaseRuntimeException
    	{
    	return null;
    	}
	
    /**
     * @see com.sap.ip.mmr.IRepositoryDB#resolveFilesM1(IConnection, javax.jmi.reflect.RefObject)
     */
    public Collection resolveFilesM1(IConnection connection, RefObject ro) throws BaseException, BaseRuntimeException
    	{
    	return null;
    	}

	/**
     * @see com.sap.ip.mmr.IRepositoryDB#connectionClosed(IConnection)
     */
    public void connectionClosed(IConnection connection) throws BaseException, BaseRuntimeException
		{
		String method = "connectionClosed(IConnection connection)";
		location.entering(method);

		// Closing a connection commits its open transaction, so pending changes are kept rather
		// than discarded.
		transactionCommit(connection);
		
		location.exiting();
		}

    /**
	 * @see com.sap.ip.mmr.IRepositoryDB#getProperties()
	 */
	public Properties getProperties()
		{
		// Created lazily on first call; later calls return the same instance, so callers share and
		// can modify it.
		if (properties == null)
			{
			properties = new Properties();
			}
		return properties;
		}

	
	/**
	 * @see com.sap.ip.mmr.IRepositoryDB#addLog(Log)
	 */
	public void addLog(Log log)
	    {
	    //NYI
	    }
	    
	    
	/**
	 * @see com.sap.ip.mmr.IRepositoryDB#removeLog(Log)
	 */
	public void removeLog(Log log)
	    {
	    //NYI
	    }
	
    public void deploy(IConnection connection, TaskDeployToDB task, String deployUnitName) throws BaseException, BaseRuntimeException
    	{
    	// first remove objects of the deploy unit!
    	final String method = "deploy(IConnection connection, TaskDeployToDB task)";
        
        undeploy(connection, deployUnitName);

        // The removal is committed on its own before any insert, so a failure while inserting
        // leaves the deploy unit removed rather than half replaced.
        conCommit(getConnection(connection), method);
        
        // now deploy if necessary
        // execute changes in all workspaces
        Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM2()).iterator();
        while (iterW.hasNext())
            {
            Workspace w = (Workspace) iterW.next();

            if (!w.isReadOnly())
                {
        		// deploy the M2 objects
                    
        		{
					Map dataM2InstanceXMI = task.getDataM2InstanceXMI();
					if (dataM2InstanceXMI.size() > 0)
						{
						Map indexM2QualifiedName = task.getIndexM2QualifiedName();
                        // reverse index: mofId -> qualified name
                        Map indexM2QualifiedNameRev = new HashMap(indexM2QualifiedName.size());
                        Iterator iter = indexM2QualifiedName.keySet().iterator();
                        while (iter.hasNext())
                            {
                            String qn = (String) iter.next();
                            String mofId = (String) indexM2QualifiedName.get(qn);
                            indexM2QualifiedNameRev.put(mofId, qn);
                            }
						Map indexM2TypeInformation = task.getIndexM2TypeInformation();

                        iter = dataM2InstanceXMI.keySet().iterator();
						while (iter.hasNext())
							{							
							String mofId = (String) iter.next();
							
							// A mofId missing from the type index gives a null type, which is
							// passed unchanged to the SID lookup.
							String type = (String) indexM2TypeInformation.get(mofId);
							int typeSid = getSIDForValue("OBJTYPE", type);

							String qn = (String) indexM2QualifiedNameRev.get(mofId);

							// The bytes are decoded with the platform default charset, so the
							// stored XML depends on the JVM encoding.
							String dataXML = new String(((Bytes) dataM2InstanceXMI.get(mofId)).getData());
							byte[] dataSer = null;

							insertM2(connection, w, mofId, typeSid, qn, dataXML, dataSer, null, deployUnitName);
							}
						}
					dataM2InstanceXMI = null;

					Map dataM2AssociationXMI = task.getDataM2AssociationXMI();
					if (dataM2AssociationXMI.size() > 0)
						{
						Iterator iter = dataM2AssociationXMI.keySet().iterator();
						while (iter.hasNext())
							{
							String mofId = (String) iter.next();						
                            AssociationsOfObject aoo = ((AssociationsOfObject) dataM2AssociationXMI.get(mofId));
                            if (aoo != null)
                                {
    							String dataXML = aoo.encodeAssocXML(connection);
    							
    							byte[] dataSer = aoo.encodeAssocSer(connection);
    							insertM2Assoc(connection, w, mofId, dataXML, dataSer);
                                }
							}
						}
					dataM2AssociationXMI = null;

					com.sap.ip.mmr.search.AttributesValues avM2 = task.getAvM2();
					if (avM2.size() > 0)
						{
						int workspaceSid = getSIDForValue("WORKSPACE", w.getName());
						getAttributesValuesM2().add(getConnection(connection), workspaceSid, avM2, connection, w);
						}
					avM2 = null;	
			
					List classDataM2 = task.getClassDataM2();
					if (classDataM2.size() > 0)
						{
						Iterator iter = classDataM2.iterator();
						while (iter.hasNext())
							{
							Bytes bytes = (Bytes) iter.next();
						
							// Class data names are lowercased before storing, so names differing
							// only in case land on the same key.
							insertClassDataM2(connection, w, bytes.getName().toLowerCase(), bytes.getData());							
							}
						}
					classDataM2 = null;	
        		}

                }
                // This commit sits outside the read-only check, so it runs once per M2 database
                // workspace, even for read-only ones where nothing was written.
                conCommit(getConnection(connection), method);
            }
        
        // execute changes in all workspaces
        iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM1()).iterator();
        while (iterW.hasNext())
            {
            Workspace w = (Workspace) iterW.next();

            if (!w.isReadOnly())
                {				
					{
					Map dataM1InstanceXMI = task.getDataM1InstanceXMI();
					if (dataM1InstanceXMI.size() > 0)
						{
						Map indexM1TypeInformation = task.getIndexM1TypeInformation();
                        Iterator iter = dataM1InstanceXMI.keySet().iterator();
                        while (iter.hasNext())
							{
							String mofId = (String) iter.next();						
							String type = (String) indexM1TypeInformation.get(mofId);
							int typeSid = getSIDForValue("OBJTYPE", type);

							String dataXML = new String(((Bytes) dataM1InstanceXMI.get(mofId)).getData());
							byte[] dataSer = null;

							insertM1(connection, w, mofId, typeSid, dataXML, dataSer, null, deployUnitName);
							}
						}
					dataM1InstanceXMI = null;

					Map dataM1AssociationXMI = task.getDataM1AssociationXMI();
					if (dataM1AssociationXMI.size() > 0)
						{
						Iterator iter = dataM1AssociationXMI.keySet().iterator();
						while (iter.hasNext())
							{
							String mofId = (String) iter.next();						
                            AssociationsOfObject aoo = (AssociationsOfObject) dataM1AssociationXMI.get(mofId);	
							if (aoo != null)
								{
								String dataXML = aoo.encodeAssocXML(connection);
								byte[] dataSer = aoo.encodeAssocSer(connection);
								insertM1Assoc(connection, w, mofId, dataXML, dataSer);
								}
							}
						}
					dataM1AssociationXMI = null;

					com.sap.ip.mmr.search.AttributesValues avM1 = task.getAvM1();
					if (avM1.size() > 0)
						{
						int workspaceSid = getSIDForValue("WORKSPACE", w.getName());
						getAttributesValuesM1().add(getConnection(connection), workspaceSid, avM1, connection, w);
						}
					avM1 = null;
					}

                // Unlike the M2 loop, the M1 commit runs only for writable workspaces.
                conCommit(getConnection(connection), method);
                }
            }


        // remove objects for all workspaces - DELETE M1
        Collection mofIdsToDeleteM1 = task.getMofIdsToDeleteM1();
        if (mofIdsToDeleteM1.size() > 0)
            {
            deleteM1(connection, mofIdsToDeleteM1);
            }
        mofIdsToDeleteM1 = null;

        // remove objects for all workspaces - Delete M2
        Collection mofIdsToDeleteM2 = task.getMofIdsToDeleteM2();
        if (mofIdsToDeleteM2.size() > 0)
            {
            deleteM2(connection, mofIdsToDeleteM2);
            }
        mofIdsToDeleteM2 = null;

        // Final commit covering the M1 and M2 deletions.
        conCommit(getConnection(connection), method);
    	}

	protected byte[] getBytesOfInputStream(InputStream is)
		{
		final String method = "getBytesOfInputStream(InputStream is)";

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		try
			{
			final int size = 4096;
			byte[] data = new byte[size];

			int n = 0;
			// Reading continues until read returns -1; a return of 0 writes nothing and loops
			// again.
			while (n >= 0)
				{
				n = is.read(data, 0, size);
				if (n > 0)
					{
					baos.write(data, 0, n);
					}
				}
			}
		catch (IOException e)
			{
			// On an I/O error the bytes read so far are still returned, so the caller cannot tell
			// a partial read from a complete one.
			writeExceptionToLog(method, e);
			}

		return baos.toByteArray();
		}

    /**
     * @see com.sap.ip.mmr.IRepositoryDB#getWorkspaceAttributeDescriptions()
     */
    public Collection getWorkspaceAttributeDescriptions()
    	{
    	return null;
    	}

    /**
     * @see com.sap.ip.mmr.IRepositoryDB#checkPersistence(IConnection)
     */
    public Collection checkPersistence(IConnection connection)
        {
        return null;
        }

    /**
     * Returns the component name used for measurements of the given workspace.
     */
    protected String getComponentNameMeasurement(Workspace w)
        {
        // Example: a workspace named "ws1" gives "RepositoryDB::ws1".
        return new StringBuffer().append("RepositoryDB::").append(w.getName()).toString();
        }

    /**
     * @see com.sap.ip.mmr.IRepositoryDB#workspaceContentHasChanged(IConnection, Workspace)
     */
    public void workspaceContentHasChanged(IConnection connection, Workspace workspace)
        {
        // empty
        }

    public String getMMRDBInformation(IConnection connection)
    	{
    	final String method = "getMMRDBInformation(IConnection connection)";

		StringBuffer state = new StringBuffer();

		// This uses a separate connection from the repository rather than the caller's, and closes
		// it in the finally block.
		Connection con = getConnection();
		try
			{
			state.append(numberRange.getDBInformation(con));
			}
		finally
			{
			conClose(con, method);
			}

		state.append("<table cellspacing=\"0\" cellpadding=\"5\" width=\"100%\">");
		state.append("\n");
		state.append("<tr><th>Table</th><th>Number of rows</th></tr>\n");

        // Each count opens and closes its own connection, so the numbers are not taken from one
        // consistent snapshot.
        state.append(getTableCount(connection, tableOM1));
        state.append(getTableCount(connection, tableAM1));
        state.append(getTableCount(connection, tableOM2));
        state.append(getTableCount(connection, tableAM2));
        state.append(getTableCount(connection, tableCM2));

		state.append("</table>");
		state.append("\n");

    	return state.toString();
    	}

	private String getTableCount(IConnection connection, Table table)
		{
		final String method = "getTableCount(IConnection connection, Table table)";
		StringBuffer state = new StringBuffer();

		String sql = new StringBuffer().append("SELECT COUNT(*) FROM ").append(table.getName()).toString();
		long numOfRows = 0;

		Connection con = getConnection();
		try
			{
			PreparedStatement stmt = con.prepareStatement(sql);
			ResultSet set = stmt.executeQuery();

			// COUNT(*) yields one row; if the query fails the row count stays 0 and the table is
			// still listed.
			while (set.next())
				{
				numOfRows = set.getLong(1);
				}
			}
		catch (Exception e)
	    	{
	    	writeExceptionToLog(method, e);
	    	}
		finally
			{
			conClose(con, method);
			}
		state.append("<tr>");
		state.append("<td>");
		state.append(table.getName());
		state.append("</td>");
		state.append("<td>");
		state.append(numOfRows);
		state.append("</td>");
		state.append("</tr>");
		state.append("\n");

		return state.toString();
		}


	/**
	 * Returns the default workspace and all workspaces marked as database workspaces.
	 */
	private Collection getWorkspacesDB(Collection wsIn)
		{
		List l = new LinkedList();

		Iterator i = wsIn.iterator();

		while (i.hasNext())
			{
			Workspace w = (Workspace)i.next();
			Boolean b =(Boolean)w.getProperties().get("WorkspaceTypeDB");

			// The workspace named "[default]" is always included; others only when their
			// WorkspaceTypeDB property is Boolean.TRUE. A missing or non-true property excludes
			// the workspace.
			if (	(w.getName().compareTo("[default]") == 0)
					|| ((b != null) && (b.equals(Boolean.TRUE))))
				{
				l.add(w);
				}
			}

		return l;
		}


    /**
     * @see com.sap.ip.mmr.IRepositoryDB#undeploy(IConnection, String)
     */
    public boolean undeploy(IConnection connection, String deployUnitName) throws BaseException, BaseRuntimeException
    	{
    	final String method = "undeploy(IConnection connection, String deployUnitName)";

    	// first remove objects of the deploy unit!
    	boolean result = true;

    	// A null or empty deploy unit name removes nothing and returns true.
    	if ((deployUnitName == null) || (deployUnitName.length() < 1))
    		{
    		}
    	else
    		{
    		Connection con = getConnection(connection);

			// Deploy unit names are stored as SIDs, so the DEPLOYUNITNAME column is compared with
			// an int parameter.
			int deployUnitNameSid = getSIDForValue("DEPLOYUNIT", deployUnitName);

			Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM2()).iterator();
			while (iterW.hasNext())
				{
				Workspace w = (Workspace)iterW.next();

				if (!w.isReadOnly())
					{
					// Remove all objects of this workspace which belong to the deploy unit
					int workspaceSid = getSIDForValue("WORKSPACE", w.getName());

					try
						{
						List mofIds = new ArrayList();

						String sql = new StringBuffer().append("SELECT ").append("MOFID").append(" FROM ").append(tableOM2.getName()).append(" WHERE ").append("WORKSPACE").append(" = ? ").append(" AND ").append("DEPLOYUNITNAME").append(" = ?").toString();
					
						PreparedStatement ps = null;
			
						ps = con.prepareStatement(sql);
						ps.setInt(1, workspaceSid);
						ps.setInt(2, deployUnitNameSid);

						ResultSet set = ps.executeQuery();

						while (set.next())
							{
							String mofId = set.getString(1);
						
							mofIds.add(mofId);
							}

						// A non-null collection from deleteM2 is treated as failure, but the loop
						// continues with the remaining workspaces.
						Collection c = deleteM2(connection, w, mofIds);
						if (c != null)
							{
							result = false;
							}
						}
					catch (Exception e)
						{
						writeExceptionToLog(method, e);
						result = false;
						}
					}
				}


			// M2 objects of the deploy unit are removed before M1 objects here, the reverse of the
			// delete order at the end of deploy.
			iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM1()).iterator();
			while (iterW.hasNext())
				{
				Workspace w = (Workspace)iterW.next();

				if (!w.isReadOnly())
					{
					// Remove all objects of this workspace which belong to the deploy unit
					int workspaceSid = getSIDForValue("WORKSPACE", w.getName());

					try
						{
						List mofIds = new ArrayList();

						String sql = new StringBuffer().append("SELECT ").append("MOFID").append(" FROM ").append(tableOM1.getName()).append(" WHERE ").append("WORKSPACE").append(" = ? ").append(" AND ").append("DEPLOYUNITNAME").append(" = ?").toString();
					
						PreparedStatement ps = null;
			
						ps = con.prepareStatement(sql);
						ps.setInt(1, workspaceSid);
						ps.setInt(2, deployUnitNameSid);

						ResultSet set = ps.executeQuery();

						while (set.next())
							{
							String mofId = set.getString(1);

							mofIds.add(mofId);
							}

						Collection c = deleteM1(connection, w, mofIds);
						if (c != null)
							{
							result = false;
							}
						}
					catch (Exception e)
						{
						writeExceptionToLog(method, e);
						result = false;
						}
					}
				}
			}

    	return result;
    	}
}
