package com.sap.ip.mmr.db;

import com.sap.exception.BaseException;
import com.sap.exception.BaseRuntimeException;
import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.IRepositoryDB;
import com.sap.ip.mmr.IRepositoryServer;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.dbmodel.Table;
import com.sap.ip.mmr.foundation.ObjectInputStreamWithClassLoader;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m2layer.IModelElement;
import com.sap.ip.mmr.persistence.Workspace;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.jmi.model.ModelElement;

/**
 * This class is for DB access.
 */
public class RepositoryDB implements IRepositoryDB {

	/**
	 * A  reference to the Repository Server instance
	 */
	private IRepositoryServer repositoryServer;

	/**
	 * Table for storing of M2 layer model elements
	 */
	protected Table tableOM2;

	private Object selectM1Ser(IConnection connection, int workspaceSid,
			String mofId) {
		Object o = null;
		final String method = "selectM1Ser(IConnection connection, int workspaceSid, String mofId)";
		location.entering(method);

		Connection con = getConnection();

		PreparedStatement stmt = getPSSelectSerOM1(con);
		ResultSet set = null;
		try {
			String qn = null;
			stmt.setInt(1, workspaceSid);
			stmt.setString(2, mofId);

			set = stmt.executeQuery();

			byte[] b = null;
			int qnsid = -1;
			// If several rows match, each one overwrites the previous, so the last row returned
			// wins for both the bytes and the type SID.
			while (set.next()) {
				b = set.getBytes(1);
				qnsid = set.getInt(2);
			}
			if (b != null) {
				// The type name is looked up only when bytes were found, and it is applied below
				// only to IMMRObject results.
				qn = getValueBySID("OBJTYPE", qnsid);
				
				try {
					ByteArrayInputStream bais = new ByteArrayInputStream(b);
					// The stream is built with the repository server and the caller's connection,
					// so repository-specific classes in the stored bytes can be resolved while
					// deserializing.
					ObjectInputStream ois = new ObjectInputStreamWithClassLoader(bais, repositoryServer, connection);
					o = ois.readObject();
				} catch (ClassNotFoundException e) {
					o = null;
				} catch (InvalidClassException e) {
					o = null;
				} catch (EOFException e) {
					o = null;
				} catch (Exception e) {
					writeExceptionToLog("selectM1Ser(IConnection connection, int workspaceSid, String mofId)",e);
				}

			}
			if ((o != null) && (o instanceof IMMRObject)) {
				((IMMRObject)o).set___QualifiedName(qn);
			}
		} catch (Exception e) {
			writeExceptionToLog("selectM1Ser(IConnection connection, int workspaceSid, String mofId)",e);
		} finally {
			// The connection is closed first, then the result set and statement. Each close has
			// its own try so one failure does not skip the rest.
			conClose(con, "selectM1Ser(IConnection connection, int workspaceSid, String mofId)");
			try {
				set.close();
			} catch (Exception e) {
				writeExceptionToLog("selectM1Ser(IConnection connection, int workspaceSid, String mofId)",e);
			}
			try {
				stmt.close();
			} catch (Exception e) {
				writeExceptionToLog("selectM1Ser(IConnection connection, int workspaceSid, String mofId)",e);
			}
		}

		location.exiting();
		return o;
	}


	public byte[] loadJavaClass(String className) {
		return loadJavaClass(className, null);
	}

	public byte[] loadJavaClass(String className, Set workspaces) {
		final String method = "loadJavaClass(IConnection connection, String className)";
		location.entering(method);
		
		byte[] data = null;
		
		Set set = workspaces;
		
		// A null workspace set means only the workspace named "[default]" is searched.
		if (set == null) {
			set = new HashSet();
			set.add(new Workspace("[default]"));
		}
		
		Iterator iter = set.iterator();
		
		// Each workspace with a known SID replaces data with its own result, so the value returned
		// comes from the last such workspace the set's iterator yields.
		while ( iter.hasNext() ) {
			Workspace w = (Workspace) iter.next();
			int wsSid = getSIDForValue("WORKSPACE", w.getName());
			// A negative SID means the workspace name is not registered, and that workspace is
			// skipped.
			if (wsSid>=0) {
				data = selectClassDataM2(wsSid, className);
			}
		}
		location.exiting();
		return data;
	}
	
	public Set getWorkspaces() {
		return null;
	}
	
	private byte[] selectClassDataM2(int workspaceSid, String className) {
		byte[] classData = null;
		final String method = "selectClassDataM2(int workspaceSid, String className)";
		location.entering(method);
		
		// The class name is lowercased before the SID lookup, so the lookup ignores the case of
		// the name passed in.
		int cnSid = getSIDForValue("JAVACLNAME", className.toLowerCase());
		
		
		Connection con = getConnection();
		
		PreparedStatement stmt = getPSSelectCM2(con);
		ResultSet set = null;
		
		try {
			stmt.setInt(1, workspaceSid);
			stmt.setInt(2, cnSid);
			
			set = stmt.executeQuery();
			
			byte[] b = null;
			
			while (set.next()) {
				b = set.getBytes(1);
			}
			if (b != null) {
				try {
					ByteArrayInputStream bais = new ByteArrayInputStream(b);
					classData = getBytesOfInputStream(bais);
				} catch (Exception e) {
					writeExceptionToLog("selectClassDataM2(int workspaceSid, String className)",e);
				}
			}
		} catch (Exception e) {
			writeExceptionToLog("selectClassDataM2(int workspaceSid, String className)",e);
		} finally {
			conClose(con, "selectClassDataM2(int workspaceSid, String className)");
			try {
				set.close();
			} catch (Exception e) {
				writeExceptionToLog("selectClassDataM2(int workspaceSid, String className)",e);
			}
			try {
				stmt.close();
			} catch (Exception e) {
				writeExceptionToLog("selectClassDataM2(int workspaceSid, String className)",e);
			}
		}
		
		location.exiting();
		return classData;
	}

	/**
	 * Resolves a qualified name to a model element on the M2 layer. If no
	 * serialized form is stored, the XMI data is decoded and its serialized
	 * form is stored.
	 * @see com.sap.ip.mmr.IRepositoryDB
	 */
	public ModelElement resolveQualifiedNameM2(IConnection connection, List qualifiedName) throws BaseException,
	BaseRuntimeException{
		ModelElement me = null;
		// A null name returns null before entering is traced, so no exiting trace is needed.
		if (qualifiedName == null) {
			return me;
		}
		final String method = "resolveQualifiedNameM2(IConnection connection, List qualifiedName)";
		location.entering(method);

		String qn = Utilities.getUtilities().encodeQualifiedName(qualifiedName);
		
		Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM2()).iterator();
		
		// The search stops at the first workspace that yields an element, so the order of the
		// configured M2 workspaces sets the priority.
		while (iterW.hasNext() && me == null) {
			
			Workspace w = (Workspace) iterW.next();
			int wsSid = getSIDForValue("WORKSPACE", w.getName());
			
			
			// The serialized form is tried first because it avoids XMI decoding. The XMI path
			// below is only the fallback.
			me = selectM2SerQn(wsSid, qn);
			// Try again
			if (me == null) {
				
					String data = selectM2XMIQn(wsSid, qn);
					// The value 2 requests decoding on the M2 layer, matching setMofLayer(2)
					// below.
					Collection col = decodeObjectXML(connection, data, 2);
					if (col != null) {
						if (col.size()>0) {
							// The first decoded element is the result, but the whole collection is
							// written back, so later lookups find the serialized form.
							me = (ModelElement) col.iterator().next();
							// The write-back uses its own connection, which is committed and
							// closed right away, separate from the query connections.
							Connection con = getConnection();
							updateM2Ser(con, wsSid, col);
							conCommit(con, "resolveQualifiedNameM2(IConnection connection, List qualifiedName)");
							conClose(con, "resolveQualifiedNameM2(IConnection connection, List qualifiedName)");
						}
					}
				
			}
			
			// This check is false for null, so a workspace that found nothing is skipped here.
			if (me instanceof IModelElement) {
				IModelElement ime = (IModelElement) me;
				IRepository repository = Repository.getInstance(connection);
				ime.setRepository(repository);
				ime.setMofLayer(2);
				// Just loaded from the store, so the element starts out unchanged.
				ime.setState(StateEnum.STATE_UNCHANGED);
			}
		
		}
		location.exiting();
		return me;
	}
	
	
	private String selectM2XMIQn(int workspaceSid, String qualifiedName) {
		String data = null;
		
		if (qualifiedName == null) {
			return data;
		}
		
		final String method = "selectM2XMIQn(int workspaceSid,String qualifiedName)";
		location.entering(method);
				
		Connection con = getConnection();

		PreparedStatement stmt = getPSSelectXMLOM2Qn(con);
		ResultSet set = null;
		try {
			stmt.setInt(1, workspaceSid);
			stmt.setString(2, qualifiedName);

			set = stmt.executeQuery();

			while (set.next()) {
				data = set.getString(1);
			}
		} catch (Exception e) {
			writeExceptionToLog(method,e);
		} finally {
			conClose(con, method);
			try {
				set.close();
			} catch (Exception e) {
				writeExceptionToLog(method,e);
			}
			try {
				stmt.close();
			} catch (Exception e) {
				writeExceptionToLog(method,e);
			}
		}
		// Model.Package, Model.Class and Model.Exception are also tried under their Mof-prefixed
		// names. The recursion ends because those names have no alias of their own.
		if (data == null) {
			if (qualifiedName.compareTo("Model.Package")==0) {
				data = selectM2XMIQn(workspaceSid, "Model.MofPackage");
			}
			if (qualifiedName.compareTo("Model.Class")==0) {
				data = selectM2XMIQn(workspaceSid, "Model.MofClass");
			}
			if (qualifiedName.compareTo("Model.Exception")==0) {
				data = selectM2XMIQn(workspaceSid, "Model.MofException");
			}
		}
		
		location.exiting();
		return data;
	}
	
	
	
	private ModelElement selectM2SerQn(int workspaceSid, String qualifiedName) {
		ModelElement me = null;
		
		if (qualifiedName == null) {
			return me;
		}
		
		final String method = "selectM2SerQn(int workspaceSid,String qualifiedName)";
		location.entering(method);
		
		Connection con = getConnection();
		
		PreparedStatement stmt = getPSSelectSerOM2Qn(con);
		ResultSet set = null;
		try {
			stmt.setInt(1, workspaceSid);
			stmt.setString(2, qualifiedName);

			set = stmt.executeQuery();

			byte[] b = null;
			
			while (set.next()) {
				b = set.getBytes(1);
			}
			if (b != null) {
				
				try {
					ByteArrayInputStream bais = new ByteArrayInputStream(b);
					// Unlike the M1 read, this uses a plain ObjectInputStream with no
					// repository-specific class resolution.
					ObjectInputStream ois = new ObjectInputStream(bais);
					me = (ModelElement) ois.readObject();
				} catch (ClassNotFoundException e) {
					me = null;
				} catch (InvalidClassException e) {
					me = null;
				} catch (EOFException e) {
					me = null;
				} catch (Exception e) {
					writeExceptionToLog(method,e);
				}

			}
		} catch (Exception e) {
			writeExceptionToLog(method,e);
		} finally {
			conClose(con, method);
			try {
				set.close();
			} catch (Exception e) {
				writeExceptionToLog(method,e);
			}
			try {
				stmt.close();
			} catch (Exception e) {
				writeExceptionToLog(method,e);
			}
		}
		
		// Same alias fallback as for the XMI lookup, applied to the serialized form.
		if (me == null) {
			if (qualifiedName.compareTo("Model.Package")==0) {
				me = selectM2SerQn(workspaceSid, "Model.MofPackage");
			}
			if (qualifiedName.compareTo("Model.Class")==0) {
				me = selectM2SerQn(workspaceSid, "Model.MofClass");
			}
			if (qualifiedName.compareTo("Model.Exception")==0) {
				me = selectM2SerQn(workspaceSid, "Model.MofException");
			}
		}
		
		location.exiting();
		return me;
	}
	

	public Collection selectM2AllOfClass(IConnection connection, List qualifiedName) throws BaseException, BaseRuntimeException {
		final String method = "selectM2AllOfClass(IConnection connection, List qualifiedName)";
		location.entering(method);

		Collection col = new LinkedList();
		
		String qn = Utilities.getUtilities().encodeQualifiedName(qualifiedName);
		
		// The type SID is resolved once and reused for every workspace.
		int type = getSIDForValue("OBJTYPE", qn);
		
		Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM2()).iterator();
		
		while (iterW.hasNext() ) {
				
			Workspace w = (Workspace) iterW.next();
			int wsSid = getSIDForValue("WORKSPACE", w.getName());
		
			Collection mofIds = selectM2AllOfClass(wsSid, type);
			if ( mofIds != null) {
			
			// The false flag is passed through to selectM2 unchanged for every workspace.
			Collection c = selectM2(connection, mofIds, false);
			
			if (c != null) {
				col.addAll(c);
			}
			}
		}
		// For the three aliased names, elements stored under the Mof-prefixed name are appended
		// after the direct matches.
		if (qn.compareTo("Model.Package")==0) {
			col.addAll(selectM2AllOfClass(connection, Utilities.getUtilities().decodeQualifiedName("Model.MofPackage")));	
		}
		if (qn.compareTo("Model.Class")==0) {
			col.addAll(selectM2AllOfClass(connection, Utilities.getUtilities().decodeQualifiedName("Model.MofClass")));	
		}
		if (qn.compareTo("Model.Exception")==0) {
			col.addAll(selectM2AllOfClass(connection, Utilities.getUtilities().decodeQualifiedName("Model.MofException")));	
		}
		location.exiting();
		return col;
}
	
public Collection selectM2AllOfClass(int workspaceSid, int type) throws BaseException, BaseRuntimeException {
	Collection col = new LinkedList();

	final String method = "selectM2AllOfClass(int workspaceSid,int type)";
	location.entering(method);
		
			// Only the table name is concatenated into the SQL. Workspace and type are bound as
			// parameters.
			String sql = "SELECT MOFID FROM " + tableOM2.getName()+" WHERE "
			+ "WORKSPACE" + " = ?"+" AND " + "OBJTYPE" + " = ?";
			
				
			PreparedStatement stmt = null;
			ResultSet set = null;
			
			Connection con = getConnection();
			try {
				stmt = con.prepareStatement(sql);
				stmt.setInt(1, workspaceSid);
				stmt.setInt(2, type);
				
				set = stmt.executeQuery();
				
				if (set != null) {
					while (set.next()) {
						String mofId = set.getString(1);
						// Null MOF ids are dropped, so callers get only non-null ids.
						if (mofId != null) {
							col.add(mofId);
						}
					}
				}
			} catch (Exception e) {
				writeExceptionToLog(method, e);
			} finally {
				conClose(con, "selectM2AllOfClass(int workspaceSid,int type)");
				try {
					set.close();
				} catch (Exception e) {
					writeExceptionToLog(method, e);
				}
				try {
					stmt.close();
				} catch (Exception e) {
					writeExceptionToLog(method, e);
				}
			}

		location.exiting();
		return col;
}

public Collection selectM1AllOfClass(IConnection connection, List qualifiedName) throws BaseException, BaseRuntimeException {
	final String method = "selectM1AllOfClass(IConnection connection, List qualifiedName)";
	location.entering(method);
		
		// The type SID is resolved once from the encoded qualified name and used for all M1
		// workspaces.
		int type = getSIDForValue("OBJTYPE", Utilities.getUtilities().encodeQualifiedName(qualifiedName));
		
		Collection col = new LinkedList();
		
		Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM1()).iterator();
		
		while (iterW.hasNext()) {
			Workspace w = (Workspace) iterW.next();
			int wsSid = getSIDForValue("WORKSPACE", w.getName());
			Collection mofIds = selectM1AllOfClass(wsSid, type);
			if (mofIds != null) {
			// Unlike the M2 path, workspaces with no matching ids are skipped before selectM1 is
			// called.
			if (mofIds.size()>0) {
				Collection c = selectM1(connection, mofIds, false);
				if (c != null) {
					col.addAll(c);
				}
			}
			}
		}
		location.exiting();
		return col;
	}
}
