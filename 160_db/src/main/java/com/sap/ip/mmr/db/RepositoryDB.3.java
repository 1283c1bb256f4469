package com.sap.ip.mmr.db;

import com.sap.exception.BaseException;
import com.sap.exception.BaseRuntimeException;
import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.IRepositoryDB;
import com.sap.ip.mmr.RepositoryServer;
import com.sap.ip.mmr.dbmodel.Table;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.persistence.Workspace;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefObject;

public class RepositoryDB implements IRepositoryDB {

	protected Table tableOM2;
	protected Table tableAM2;
	protected Table tableHM2;
	
	
	/**
	 * @see com.sap.ip.mmr.IRepositoryDB#deleteM2All(com.sap.ip.mmr.IConnection)
	 */
	public void deleteM2All(IConnection connection) throws BaseException, BaseRuntimeException {
		String method = "deleteM2All(IConnection connection)";
		location.entering(method);
		if (!assertTransactionActive(method, connection)) {
			return;
		}
		// Every writable workspace is cleared; read-only workspaces are skipped and keep their
		// rows.
		Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM2()).iterator();
		while (iterW.hasNext()) {
			Workspace w = (Workspace) iterW.next();
			if (w.isReadOnly()) {
				continue;
			}
			int wsSid = getSIDForValue("WORKSPACE", w.getName());
			LinkedList list = new LinkedList();
			list.add(tableOM2);
			list.add(tableAM2);
			list.add(tableHM2);
			// Besides the three main tables, every attribute-value table is cleared for the same
			// workspace.
			list.addAll(getAttributesValuesM2().getTables());
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				Table t = (Table) iter.next();
				String sql = "DELETE FROM " + t.getName() + " WHERE " + "WORKSPACE" + " = ?";
				PreparedStatement stmt = null;
				try {
					stmt = getConnection(connection).prepareStatement(sql);
					stmt.setInt(1, wsSid);
					stmt.executeUpdate();
				} catch (Exception e) {
					writeExceptionToLog(method, e);
				} finally {
					try {
						// If prepareStatement threw, stmt is still null here; the resulting
						// exception is caught and logged.
						stmt.close();
					} catch (Exception e) {
						writeExceptionToLog(method, e);
					}
				}
			}
		}
		location.exiting();
	}

	/**
	 * @see com.sap.ip.mmr.IRepositoryDB#insertM2(com.sap.ip.mmr.IConnection, java.util.Collection)
	 */
	public Collection insertM2(IConnection connection, Collection modelElements) throws BaseException, BaseRuntimeException {
		String method = "insertM2(IConnection connection,\tCollection modelElements)";
		location.entering(method);
		if (!assertTransactionActive(method, connection)) {
			// Null is returned both when no transaction is active and when nothing failed.
			return null;
		}
		// Stays null until the first failure, so callers get null, not an empty collection, when
		// every element was stored.
		Collection colFailed = null;
		Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM2()).iterator();
		while (iterW.hasNext()) {
			Workspace w = (Workspace) iterW.next();
			if (w.isReadOnly()) {
				continue;
			}
			Iterator iter = modelElements.iterator();
			while (iter.hasNext()) {
				ModelElement me = (ModelElement) iter.next();
				// Minus one is passed as the type when the meta object is missing or is not a
				// MofClass.
				int type = -1;
				RefObject mo = me.refMetaObject();
				if (mo != null && mo instanceof MofClass) {
					type = getSIDForValue("OBJTYPE", Utilities.getUtilities().encodeQualifiedName(((MofClass) mo).getQualifiedName()));
				}
				String dataXML = encodeObjectXML(connection, me);
				byte dataSer[] = encodeObjectSer(me);
				String qn = Utilities.getUtilities().encodeQualifiedName(me.getQualifiedName());
				// Each element is stored once per writable M2 workspace; it is reported as failed
				// once for each workspace where storing failed, so it can appear more than once.
				if (!insertM2(connection, w, me.refMofId(), type, qn, dataXML, dataSer, me, null)) {
					RepositoryServer.getCategory().errorT(
					location,
						method,
					MMRResourceAccessor.getInstance().getMessageText("3110"),
						new Object[] { me });
					if (colFailed == null) {
						colFailed = new LinkedList();
					}
					colFailed.add(me);
				}
			}
		}
		location.exiting();
		return colFailed;
	}

	/**
	 * Updates the serialized object data for the M2 model elements.
	 */
	private boolean updateM2Ser(Connection con, int workspaceSid, Collection col) {
		String method = "updateM2Ser(Connection con, int workspaceSid, Collection col)";
		location.entering(method);
		boolean flag = true;
		// Null or empty input does nothing and reports success.
		if (col != null && col.size() > 0) {
			Iterator iter = col.iterator();
			while (iter.hasNext()) {
				ModelElement me = (ModelElement) iter.next();
				PreparedStatement stmt = getPSUpdateSerM2(con);
				try {
					byte dataSer[] = encodeObjectSer(me);
					stmt.setBytes(1, dataSer);
					stmt.setInt(2, workspaceSid);
					stmt.setString(3, me.refMofId());
					stmt.executeUpdate();
				} catch (Exception e) {
					// A failure is only recorded in the result, not logged, and the remaining
					// elements are still processed.
					flag = false;
				} finally {
					try {
						stmt.close();
					} catch (Exception e) {
						writeExceptionToLog(method, e);
					}
				}
			}
		}
		location.exiting();
		return flag;
	}

	/**
	 * Updates the model element, or inserts it if no row was updated.
	 */
	private boolean insertM2(IConnection connection, Workspace workspace, String mofId, int type, String qualifiedName, String dataXMLIn, byte dataSerIn[], ModelElement me, String deployUnitName) throws BaseException, BaseRuntimeException {
		String method = "insertM2(Connection con,int workspaceSid,String mofId,int type,String qualifiedName,String dataXML,byte dataSer[],ModelElement me)";
		location.entering(method);
		boolean flag = false;
		String qn = null;
		if (qualifiedName == null) {
			qn = "";
		} else {
			// Qualified names longer than 256 characters are cut to their first 256, so two long
			// names that share that prefix are stored with the same value; null is stored as an
			// empty string.
			if (qualifiedName.length() > 256) {
				qn = qualifiedName.substring(0, 256);
			} else {
				qn = qualifiedName;
			}
		}
		byte dataSer[] = dataSerIn;
		if (dataSer == null || dataSer.length <= 0) {
			// An empty or missing serialized form is replaced by a single zero byte, so the row
			// never holds an empty byte array or null in this column.
			dataSer = new byte[1];
		}
		String dataXML = dataXMLIn;
		if (dataXML == null || dataXML.length() <= 0) {
			// An empty or missing XML form is stored as one blank, so the column never holds an
			// empty string or null.
			dataXML = " ";
		}
		
		// Minus one is stored when there is no deploy unit name.
		int deployUnitNameSid = -1;
		if (deployUnitName != null) {
			deployUnitNameSid = getSIDForValue("DEPLOYUNIT", deployUnitName);
		}
		
		Connection con = getConnection(connection);
		// Get the sid of the workspace
		int workspaceSid = getSIDForValue("WORKSPACE", workspace.getName());
		// Try to update the object instance
		PreparedStatement stmt = getPSUpdateOM2(con);
		try {
			stmt.setInt(1, type);
			stmt.setString(2, qn);
			stmt.setString(3, dataXML);
			stmt.setBytes(4, dataSer);
			
			stmt.setInt(5, deployUnitNameSid);
			stmt.setInt(6, workspaceSid);
			stmt.setString(7, mofId);
			int n = stmt.executeUpdate();
			// Only exactly one updated row counts as success; zero rows, or more than one, fall
			// through to the insert below.
			if (n == 1) {
				connection.incrementCounter(getComponentNameMeasurement(workspace), "M2 iupdate");
				flag = true;
			}
		} catch (Exception e) {
			// A failed update is not logged here; the insert is tried instead, and only its
			// failure is logged.
			flag = false;
		} finally {
			try {
				stmt.close();
			} catch (Exception e) {
				writeExceptionToLog(method, e);
			}
		}
		// Update first, insert second: the insert runs only when the update did not touch exactly
		// one row, giving an upsert keyed on workspace and MOF id.
		if (!flag) {
			// If the object is not updated, insert it.
			stmt = getPSInsertOM2(con);
			try {
				stmt.setInt(1, workspaceSid);
				stmt.setString(2, mofId);
				stmt.setInt(3, type);
				stmt.setString(4, qn);
				stmt.setString(5, dataXML);
				stmt.setBytes(6, dataSer);
				stmt.setInt(7, deployUnitNameSid);
				stmt.executeUpdate();
				flag = true;
				connection.incrementCounter(getComponentNameMeasurement(workspace), "M2 insert");
			} catch (Exception e) {
				writeExceptionToLog(method, e);
				flag = false;
			} finally {
				try {
					stmt.close();
				} catch (Exception e) {
					writeExceptionToLog(method, e);
				}
			}
		}
		// Attribute values are written even when both the update and the insert failed, so they
		// can exist for an object whose main row is missing.
		if (me != null) {
			getAttributesValuesM2().add(con, workspaceSid, me, connection, workspace);
		}
		location.exiting();
		return flag;
	}

	/**
	 * @see com.sap.ip.mmr.IRepositoryDB#insertM1(com.sap.ip.mmr.IConnection, java.util.Collection)
	 */
	public Collection insertM1(IConnection connection, Collection objects) throws BaseException, BaseRuntimeException {
		String method = "insertM1(IConnection connection, Collection objects)";
		location.entering(method);
		if (!assertTransactionActive(method, connection)) {
			return null;
		}
		Collection colFailed = null;
		Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM1()).iterator();
		while (iterW.hasNext()) {
			Workspace w = (Workspace) iterW.next();
			if (w.isReadOnly()) {
				continue;
			}
			Iterator iter = objects.iterator();
			while (iter.hasNext()) {
				RefObject ro = (RefObject) iter.next();
				int type = -1;
				RefObject mo = ro.refMetaObject();
				if (mo != null && mo instanceof MofClass) {
					type = getSIDForValue("OBJTYPE", Utilities.getUtilities().encodeQualifiedName(((MofClass) mo).getQualifiedName()));
				}
				String dataXML = encodeObjectXML(connection, ro);
				byte dataSer[] = encodeObjectSer(ro);
				// As with M2, an object that fails in several writable workspaces is added to the
				// result once per failure.
				if (!insertM1(connection, w, ro.refMofId(), type, dataXML, dataSer, ro, null)) {
					RepositoryServer.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText("3111"), new Object[] { ro });
					if (colFailed == null) {
						colFailed = new LinkedList();
					}
					colFailed.add(ro);
				}
			}
		}
		location.exiting();
		return colFailed;
	}
	
	/**
	 * Updates the serialized object data for the M1 objects.
	 */
	private boolean updateM1Ser(Connection con, int workspaceSid, Collection col) {
		String method = "updateM1Ser(Connection con, int workspaceSid, Collection col)";
		location.entering(method);
		boolean flag = true;
		if (col != null && col.size() > 0) {
			Iterator iter = col.iterator();
			while (iter.hasNext()) {
				RefBaseObject rbo = (RefBaseObject) iter.next();
				// Elements that are not RefObject instances are skipped silently and do not affect
				// the result.
				if (rbo instanceof RefObject) {
					RefObject ro = (RefObject) rbo;
					PreparedStatement stmt = getPSUpdateSerM1(con);
					try {
						byte dataSer[] = encodeObjectSer(ro);
						stmt.setBytes(1, dataSer);
						stmt.setInt(2, workspaceSid);
						stmt.setString(3, ro.refMofId());
						stmt.executeUpdate();
					} catch (Exception e) {
						flag = false;
					} finally {
						try {
							stmt.close();
						} catch (Exception e) {
							writeExceptionToLog(method, e);
						}
					}
				}
			}
		}
		location.exiting();
		return flag;
	}

	/**
	 * Updates the object, or inserts it if no row was updated.
	 */
	private boolean insertM1(IConnection connection, Workspace workspace, String mofId, int type, String dataXMLIn, byte dataSerIn[], RefObject ro, String deployUnitName) throws BaseException, BaseRuntimeException {
		boolean flag = false;
		String method = "insertM1(Connection con,int workspaceSid,String mofId,int type,String dataXML,byte dataSer[],RefObject ro)";
		location.entering(method);
		Connection con = getConnection(connection);
		// Get the sid of the workspace
		int workspaceSid = getSIDForValue("WORKSPACE", workspace.getName());
		byte dataSer[] = dataSerIn;
		if (dataSer == null || dataSer.length <= 0) {
			dataSer = new byte[1];
		}
		String dataXML = dataXMLIn;
		if (dataXML == null || dataXML.length() <= 0) {
			dataXML = " ";
		}
		
		int deployUnitNameSid = -1;
		if (deployUnitName != null) {
			deployUnitNameSid = getSIDForValue("DEPLOYUNIT", deployUnitName);
		}
		
		// Try to update the object instance
		PreparedStatement stmt = getPSUpdateOM1(con);
		try {
			stmt.setInt(1, type);
			stmt.setString(2, dataXML);
			stmt.setBytes(3, dataSer);
			// The MOF id is bound twice, at positions four and seven, so the statement must keep
			// both placeholders in this order.
			stmt.setString(4, mofId);
			stmt.setInt(5, deployUnitNameSid);
			stmt.setInt(6, workspaceSid);
			stmt.setString(7, mofId);
			int n = stmt.executeUpdate();
			// As in the M2 path, only exactly one updated row avoids the insert.
			if (n == 1) {
				flag = true;
				connection.incrementCounter(getComponentNameMeasurement(workspace), "M1 update");
			} else {
				flag = false;
			}
		} catch (Exception e) {
			writeExceptionToLog(method, e);
			flag = false;
		} finally {
			try {
				stmt.close();
			} catch (Exception e) {
				writeExceptionToLog(method, e);
			}
		}
		if (!flag) {
			// If the object is not updated, insert it.
			stmt = getPSInsertOM1(con);
			try {
				stmt.setInt(1, workspaceSid);
				stmt.setString(2, mofId);
				stmt.setInt(3, type);
				stmt.setString(4, dataXML);
				stmt.setBytes(5, dataSer);
				// The MOF id is bound again at position six, after the serialized data.
				stmt.setString(6, mofId);
				stmt.setInt(7, deployUnitNameSid);
				stmt.executeUpdate();
				flag = true;
				connection.incrementCounter(getComponentNameMeasurement(workspace), "M1 insert");
			} catch (Exception e) {
				writeExceptionToLog(method, e);
				flag = false;
			} finally {
				try {
					stmt.close();
				} catch (Exception e) {
					writeExceptionToLog(method, e);
				}
			}
		}
		
		if (ro != null) {
			getAttributesValuesM1().add(con, workspaceSid, ro, connection, workspace);
		}
		location.exiting();
		return flag;
	}
	
	/**
	 * Updates the java class data, or inserts it if no row was updated.
	 */
	private boolean insertClassDataM2(IConnection connection, Workspace workspace, String className, byte classData[]) {
		String method = "insertClassDataM2(Connection con,int workspaceSid,String className,byte classData[])";
		location.entering(method);
		boolean flag = false;
		Connection con = getConnection(connection);
		// Get the sid of the workspace
		int workspaceSid = getSIDForValue("WORKSPACE", workspace.getName());
		// The class name is lower-cased before its sid is looked up, so names that differ only in
		// case share one row.
		int cnSid = getSIDForValue("JAVACLNAME", className.toLowerCase());
		// Try to update the class data
		PreparedStatement stmt = getPSUpdateCM2(con);
		try {
			stmt.setBytes(1, classData);
			stmt.setInt(2, workspaceSid);
			stmt.setInt(3, cnSid);
			int n = stmt.executeUpdate();
			// Exactly one updated row means the class data already existed; otherwise it is
			// inserted below.
			if (n == 1) {
				flag = true;
			}
		} catch (Exception e) {
			// An update failure is not logged; the insert that follows decides the result.
			flag = false;
		} finally {
			try {
				stmt.close();
			} catch (Exception e) {
				writeExceptionToLog(method, e);
			}
		}
		if (!flag) {
			// If the class data is not updated, insert it.
			stmt = getPSInsertCM2(con);
			try {
				stmt.setInt(1, workspaceSid);
				stmt.setInt(2, cnSid);
				stmt.setBytes(3, classData);
				stmt.executeUpdate();
				flag = true;
			} catch (Exception e) {
				writeExceptionToLog(method, e);
				flag = false;
			} finally {
				try {
					stmt.close();
				} catch (Exception e) {
					writeExceptionToLog(method, e);
				}
			}
		}
		location.exiting();
		return flag;
	}

	
}
