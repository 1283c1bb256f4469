package com.sap.ip.mmr.db;

import com.sap.exception.BaseException;
import com.sap.exception.BaseRuntimeException;
import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.IRepositoryDB;
import com.sap.ip.mmr.IRepositoryServer;
import com.sap.ip.mmr.RepositoryServer;
import com.sap.ip.mmr.ResourceException;
import com.sap.ip.mmr.dbmodel.Table;
import com.sap.ip.mmr.foundation.Hierarchy;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.ObjectInputStreamWithClassLoader;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.persistence.Workspace;
import com.sap.ip.mmr.search.QueryFilters;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import javax.jmi.xmi.MalformedXMIException;

public class RepositoryDB implements IRepositoryDB {

    /**
     * Current RepositoryServer instance
     */
    private IRepositoryServer repositoryServer;

    /******************************
     *    META 1
     ******************************/

    /**
     * M1 hierarchy table.
     */
    protected Table                tableHM1;

    /*************************************************
     *  Serialize / Deserialize / Encode / Decode
     *************************************************/
    /**
     * Serializes a MOF-XMI (SAP 1.0) representation of the specified object.
     *
     * @param connection IConnection valid IConnection
	 * @param o only JMI objects
     * @return string MOF-XMI (SAP 1.0) object representation, or a single space if NOT successful
     */
    protected String encodeObjectXML(IConnection connection, Object o)
    {
    	final String method = "encodeObjectXML(IConnection connection, Object o)";
        String str = null;
        location.entering(method);
        ByteArrayOutputStream baos     = new ByteArrayOutputStream(1024);
        LinkedList            objects  = new LinkedList();
        objects.add(o);

        try {
            connection.write(baos, objects, "SAP_1.0");
            str = baos.toString();

        } catch (IOException e) {
            str = null;
        } finally {
            try {
                baos.close();
            } catch (IOException e) {
                RepositoryServer.category.errorT(location, e.toString());
            }
        }
        location.exiting();
        // Callers never receive null or an empty string. A failed write and an empty write both
        // come back as " ", so a stored " " means nothing was written.
        if (str == null || str.length() < 1)
        	str = " "; // an empty result is stored as a single space
		return str;
    }
    /**
     * Serializes the specified object.
     *
	 * @param o JMI or (if it is serializable anyway) non-JMI object
     * @return byte array representing serialized object, empty if the object
     * is not serializable, NEVER null
     */
    protected byte[] encodeObjectSer(Object o)
    {
    	final String method = "encodeObjectSer(Object o)";
        location.entering(method);
        byte[]                res = null;

        if (o instanceof Serializable) {
            Serializable      oser = (Serializable)o;
            ByteArrayOutputStream b    = new ByteArrayOutputStream();
            ObjectOutputStream os   = null;
            try {
                os = new ObjectOutputStream(b);
                os.writeObject(oser);
            } catch (IOException e) {
                writeExceptionToLog("encodeObjectSer(Object o)", e);
            } finally {
                try {
                    os.close();
                } catch (IOException e) {
                    RepositoryServer.category.errorT(location, e.toString());
                }
                try {
                    b.close();
                } catch (IOException e) {
                    RepositoryServer.category.errorT(location, e.toString());
                }
            }
            res = b.toByteArray();
        }
        else res = null;

        // A non-serializable object, or a null one, yields an empty array rather than null. If
        // writeObject fails, whatever bytes were already written to b are still returned.
        if (res == null) res = new byte[0];
        location.exiting();
        return res;
    }
    /**
     * Deserializes objects from the specified MOF-XMI (SAP 1.0 format).
     *
     * @param connection IConnection used to deserialize object, valid IConnection
     * @param data MOF-XMI (SAP 1.0 format) serialized object, can be null, in this case simply null is returned
	 * @param mofLayer 1 or 2
     * @return Collection of read objects, null if data is empty or reading failed
     */
    protected Collection decodeObjectXML(IConnection connection, String data, int mofLayer)
    {
    	final String method = "decodeObjectXML(IConnection connection, String data)";
        location.entering(method);
        Collection col = null;
        // Null or empty input returns null without reaching the connection.
        if (data == null || data.length() <= 0) return col;
        try {
            // getBytes uses the platform default charset, so it has to match the charset
            // baos.toString used when encoding.
            ByteArrayInputStream b = new ByteArrayInputStream(data.getBytes());
            try {
              	// Only layers 1 and 2 are read. Any other value leaves col null, as do XMI or
              	// resource errors, which are only logged.
              	switch (mofLayer) {
					case 1: col = connection.read(b, null, connection.getTopLevelPackageM1()); break;
					case 2: col = connection.read(b, null, connection.getTopLevelPackageM2()); break;
              	}
            } catch (MalformedXMIException e) {
            	RepositoryServer.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText("0003"), new Object[] { e.toString() });
            } catch (ResourceException e) {
            	RepositoryServer.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText("0003"), new Object[] { e.toString() });
            }
        } catch (IOException e) {
            writeExceptionToLog("decodeObjectXML(IConnection connection, String data)", e);
        }
        location.exiting();
        return col;
    }
    /**
     * Deserializes an object from the specified byte array.
     *
	 * @param data serialized data
     * @param connection IConnection used to deserialize object
     * @return Object Deserialized object (or null, if something went wrong)
     */
    protected Object decodeObjectSer(byte[] data, IConnection connection)
    {
    	final String method = "decodeObjectSer(IConnection connection, byte data[])";
        location.entering(method);
        Object o = null;

        ByteArrayInputStream      b   = new ByteArrayInputStream(data);
        ObjectInputStream         is  = null;
        try {
            is =  new ObjectInputStreamWithClassLoader (b, repositoryServer, connection);
            o = is.readObject();
            is.close();
            b.close();
        } catch (IOException e) {
            o = null;
        } catch (ClassNotFoundException e) {
            o = null;
        }
        // This check runs after the stream is closed, so it also sees objects read without error.
        // A null result from the read fails instanceof and is passed through as null.
        if ( o instanceof IMMRObject ) {
        	//check version of generator
        	String version = ((IMMRObject) o).get___GeneratorVersion();
			// Serialized IMMRObjects made by a generator older than 1.1.1 are discarded, so the
			// caller gets null. This is a plain string comparison, so it only works while every
			// part of the version number stays a single digit: "1.10.0" sorts below "1.1.1".
			if ( version.compareTo("1.1.1") < 0 ) { //don't use serialized objects made with an older generator
				o = null;
			}
        }
        location.exiting();
        return o;
    }




	/*************************************************
	*  Methods for querying
	*************************************************/
	public List queryM2(IConnection connection, List qualifiedNameOfType, QueryFilters filters, boolean includeSubTypes)
		throws BaseException, BaseRuntimeException {
			final String method = "queryM2(IConnection connection, List qualifiedNameOfType, QueryFilters filters, boolean includeSubTypes)";
			// When neither a type nor a filter is given, the query is short-circuited to a full
			// select. This happens before location.entering, so that path is not traced.
			if ((qualifiedNameOfType == null) && (filters == null)){
				return selectM2All(connection);
			}
			location.entering(method);
			// -1 stands for "no type criterion" when it is passed to query.
			int qnSid = -1;
			String qn = null;
			if (qualifiedNameOfType != null) {
				qn = Utilities.getUtilities().encodeQualifiedName(qualifiedNameOfType);
				qnSid = getSIDForValue("OBJTYPE", qn); // search for qn
			}
			List list = new LinkedList();
			Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM2()).iterator();
			while (iterW.hasNext()) {
				Workspace w = (Workspace) iterW.next();
				int wsSid = getSIDForValue("WORKSPACE", w.getName());
				List l = getAttributesValuesM2().query(wsSid, qnSid, filters, connection, w);
				if (l != null) {
					list.addAll(l);
				}
			}
			// handle aliases: Model.Package, Model.Class and Model.Exception also match their Mof* names
			if (qn != null) {
				// The query above only matched the exact type. For these three names the Mof*
				// alias is queried as well through a recursive call, and its results are appended.
				// The alias itself never equals one of these three names, so the recursion stops
				// after one level.
				if (qn.compareTo("Model.Package") == 0)
					list.addAll(queryM2(connection, Utilities.getUtilities().decodeQualifiedName("Model.MofPackage"), filters, includeSubTypes));
				if (qn.compareTo("Model.Class") == 0)
					list.addAll(queryM2(connection, Utilities.getUtilities().decodeQualifiedName("Model.MofClass"), filters, includeSubTypes));
				if (qn.compareTo("Model.Exception") == 0)
					list.addAll(queryM2(connection, Utilities.getUtilities().decodeQualifiedName("Model.MofException"), filters, includeSubTypes));
			}
			location.exiting();
			return list;
	}


	// M1 of queried type
	/**
	 * Executes a query in the repository for the specified type and returns the list of MMRObjects
	 * which match the given filter restrictions, collected over the M1 workspaces of the connection.
	 * If both qualifiedNameOfType and filters are null, all M1 objects are returned.
     *
     * @param connection IConnection, valid IConnection
	 * @param qualifiedNameOfType for instance Model.Package for querying packages;
					if null simply no type criteria is passed
	 * @param filters filter criteria
	 * @throws BaseException,BaseRuntimeException
	 */
	public List queryM1(IConnection connection, List qualifiedNameOfType, QueryFilters filters, boolean includeSubTypes)
		throws BaseException, BaseRuntimeException
	{
		final String method = "queryM1(IConnection connection, List qualifiedNameOfType, QueryFilters filters, boolean includeSubTypes)";
		// With no type and no filter, every M1 object is returned through selectM1All. This
		// happens before location.entering.
		if ((qualifiedNameOfType == null) && (filters == null)){
			return selectM1All(connection);
		}
		location.entering(method);
		int qnSid = -1;
		if (qualifiedNameOfType != null) {
			qnSid = getSIDForValue("OBJTYPE", Utilities.getUtilities().encodeQualifiedName(qualifiedNameOfType));
		}
		List list = new LinkedList();
		Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM1()).iterator();
		while (iterW.hasNext()) {
			Workspace w = (Workspace) iterW.next();
			int wsSid = getSIDForValue("WORKSPACE", w.getName());
			List l = getAttributesValuesM1().query(wsSid, qnSid, filters, connection, w);
			if (l != null) {
				list.addAll(l);
			}
		}
		location.exiting();
		return list;
	}

  /**
   * Returns the hierarchy, which matches the given mofId. The search is limited to the set of
	 * exposed workspace names.
	 *
	 * @param connection IConnection valid IConnection
	 * @param mofId UUID of the hierarchy
	 * @return Hierarchy
	 * @throws BaseException, BaseRuntimeException
   */
	public Hierarchy getHierarchyM1(IConnection connection, String mofId)
		throws BaseException, BaseRuntimeException {
			final String method = "getHierarchyM1(IConnection connection, String mofId)";
			location.entering(method);
			Hierarchy h = null;
			Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM1()).iterator();
			// Workspaces are tried in the order getWorkspacesDB returns them, and the first hit
			// wins. Within each workspace, the serialized form is preferred, and the XML column is
			// only read when no usable serialized hierarchy was found.
			while (iterW.hasNext() && (h == null)){
				Workspace w = (Workspace) iterW.next();
				int wsSid = getSIDForValue("WORKSPACE", w.getName());
				h = getHierarchyM1Ser(wsSid, mofId);
				if (h == null) {
					String data = getHierarchyM1XML(wsSid, mofId);
					if (data != null) h = Hierarchy.readXML(null, data.getBytes());
				}
			}
			location.exiting();
			return h;
	}

	private String getHierarchyM1XML(int workspaceSid, String mofId)
	{
	  	String data = null;
		final String method = "getHierarchyM1XML(int workspaceSid, String mofId)";
		location.entering(method);
		Connection     con   = getConnection();
	  PreparedStatement stmt  = getPSSelectXMLHM1(con);
	  ResultSet      set   = null;

		try {
			stmt.setInt(1, workspaceSid);
			stmt.setString(2, mofId);
			set = stmt.executeQuery();
			final int colPos = 1;
			// If several rows match, the last row's value wins.
			while (set.next()) {
				data = set.getString(colPos);
			}

		} catch (Exception e) {
			writeExceptionToLog(method, e);
		} finally {
			// The connection is closed before the result set and statement in every path.
			conClose(con, method);
			try {set.close();}catch (Exception e) {writeExceptionToLog(method,e);}
			try {stmt.close();}catch (Exception e) {writeExceptionToLog(method,e);}
		}
		location.exiting();
		return data;
	}

	private Hierarchy getHierarchyM1Ser(int workspaceSid, String mofId)
	{
	  	Hierarchy h = null;
		final String method = "getHierarchyM1Ser(int workspaceSid, String mofId)";
		location.entering(method);
		Connection     con   = getConnection();
	  PreparedStatement stmt  = getPSSelectSerHM1(con);
	  ResultSet      set   = null;

		try {
			stmt.setInt(1, workspaceSid);
			stmt.setString(2, mofId);
			set = stmt.executeQuery();
			final int colPos = 1;
			byte[] b = null;
			// If several rows match, only the last row's bytes are deserialized. A null column
			// leaves b null, and the method returns null.
			while (set.next()) {
				b = set.getBytes(colPos);
			}
			if (b != null){
				try {
		      ByteArrayInputStream     bais = new ByteArrayInputStream(b);
			    ObjectInputStream        ois = new ObjectInputStream(bais);
			    // A stored object of a different class makes this cast throw ClassCastException.
			    // The outer catch logs it, and the method returns null.
			    h = (Hierarchy)ois.readObject();
         } catch (IOException e) {
             RepositoryServer.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText("0003"), new Object[] { e.toString() });
         } catch (ClassNotFoundException e) {
             RepositoryServer.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText("0003"), new Object[] { e.toString() });
         }
			}
		} catch (Exception e) {
			writeExceptionToLog(method, e);
		} finally {
			conClose(con, method);
			try {set.close();}catch (Exception e) {writeExceptionToLog(method,e);}
			try {stmt.close();}catch (Exception e) {writeExceptionToLog(method,e);}
		}
		location.exiting();
		return h;
	}

	public Hierarchy getHierarchyM1ByName(IConnection connection, String name) throws BaseException, BaseRuntimeException{
		final String method = "getHierarchyM1ByName(IConnection connection, String name)";
		location.entering(method);
		Hierarchy h = null;
		Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM1()).iterator();
		// The loop does not stop at the first match. A later workspace that holds the name
		// replaces h, and a workspace without it leaves h unchanged. getHierarchyM1 then searches
		// all M1 workspaces again by mofId, not only the one where the name was found.
		while (iterW.hasNext()){
				Workspace w = (Workspace) iterW.next();
				int wsSid = getSIDForValue("WORKSPACE", w.getName());
		   	String mofId = getHierarchyM1ByName(wsSid, name);
		   	if (mofId != null)
		   		h = getHierarchyM1(connection, mofId);
		}
		location.exiting();
		return h;
	}

	private String getHierarchyM1ByName(int workspaceSid, String name) throws BaseException, BaseRuntimeException {
		String data = null;
		final String method = "getHierarchyM1ByName(int workspaceSid, String name)";
		location.entering(method);
		// The statement is built and prepared on every call, unlike the cached statements used by
		// the mofId lookups. Only the table name is concatenated; both values are bound as
		// parameters.
		String sql = "SELECT "+"MOFID"+" FROM "+tableHM1.getName()+
					" WHERE "+"WORKSPACE" + " = ? AND "+
					"QUALNAME"   + " = ?";
		PreparedStatement stmt  = null;
		ResultSet set = null;
		Connection con = getConnection();
		try {
			stmt = con.prepareStatement(sql);
			stmt.setInt(1, workspaceSid);
			stmt.setString(2, name);
			set = stmt.executeQuery();
			if (set != null){
				while (set.next())	data = set.getString(1);
			}
		} catch (Exception e) {
			writeExceptionToLog(method, e);
		} finally {
			conClose(con, method);
			try {set.close();}catch (Exception e) {writeExceptionToLog(method,e);}
			try {stmt.close();}catch (Exception e) {writeExceptionToLog(method,e);}
		}
		location.exiting();
		return data;
	}

	/**
	 * Stores the explicit given hierarchy in every writable M1 workspace of the connection.
	 * Read only workspaces are skipped. The method returns false, if no transaction is active
	 * or if the hierarchy could not be stored in one of the workspaces.
	 *
	 * @param connection IConnection, valid IConnection
	 * @param hierarchy Hierarchy to write
	 * @return boolean flag indicating success
	 * @throws BaseException, BaseRuntimeException
	 */
	public boolean writeHierarchyM1(IConnection connection, Hierarchy hierarchy)
		throws BaseException, BaseRuntimeException {

			final String method = "writeHierarchyM1(IConnection connection, Hierarchy hierarchy)";
			location.entering(method);
			// Without an active transaction nothing is written and false is returned.
			if (!assertTransactionActive(method, connection)) return false;
			boolean flag = true;
			Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM1()).iterator();
			while (iterW.hasNext()){
				Workspace w = (Workspace) iterW.next();
				// Read-only workspaces are skipped and do not affect the result. If every
				// workspace is read-only, the method returns true.
				if (!w.isReadOnly()) {
					int wsSid = getSIDForValue("WORKSPACE", w.getName());
					// store an xml representation of it
					String data = hierarchy.writeXML();
					// A failure in one workspace does not stop the others. It only makes the
					// overall result false, so earlier and later workspaces may already hold the
					// hierarchy.
					if (! writeHierarchyM1(getConnection(connection), wsSid,
						hierarchy.getMofId(), hierarchy.getName(),
						data))
						flag = false;
				}
			}
			location.exiting();
			return flag;
	}

}
