package com.sap.engine.services.dbpool.spi;

import com.sap.engine.services.dbpool.exceptions.BaseResourceException;

import java.sql.Connection;
import java.sql.SQLException;

import javax.resource.ResourceException;
import javax.resource.spi.ManagedConnectionMetaData;

/**
 * Each getter reads the underlying connection's metadata again at call time.
 */
public class ManagedConnectionMetaDataImpl implements ManagedConnectionMetaData {

	private LocalTXManagedConnectionImpl mc;

	public ManagedConnectionMetaDataImpl(LocalTXManagedConnectionImpl mc) {
		this.mc=mc;
	}

	/**
		Returns Product name of the underlying EIS instance 
		connected through the ManagedConnection.
	*/

	public String getEISProductName() throws ResourceException {
        try {            
            Connection con = mc.getPhysicalConnection();
            return con.getMetaData().getDatabaseProductName();
        } catch (SQLException sex) {        	
            // Any SQLException is wrapped with the dbpool_0204 key and keeps the cause.
            throw new BaseResourceException("dbpool_0204", sex.toString(), sex);
        }

	}

	/**
		Returns Product version of the underlying EIS instance 
		connected through the ManagedConnection.
	 */

	public String getEISProductVersion() throws ResourceException {
        try {            
            Connection con = mc.getPhysicalConnection();
            return con.getMetaData().getDatabaseProductVersion();
        } catch (SQLException sex) {        	
            throw new BaseResourceException("dbpool_0204", sex.toString(), sex);
        }

	}

	/**
		Returns maximum limit on number of active concurrent connections 
		that an EIS instance can support across client processes. 
		A return value of zero (0) means that the EIS instance has no 
		such limit or the limit is undefined.
	 */

	public int getMaxConnections() throws ResourceException {
        // Zero from the driver means no limit or an unknown limit, and it is passed through as is.
        try {            
            Connection con = mc.getPhysicalConnection();
            return con.getMetaData().getMaxConnections();
        } catch (SQLException sex) {        	
            throw new BaseResourceException("dbpool_0204", sex.toString(), sex);
        }
	}

	/**
		Returns user’s name of this resource adaptor instance with the 
		underlying EIS instance connected through the ManagedConnection
	 */

	public String getUserName() throws ResourceException {
		// This getter refuses a destroyed connection with dbpool_0209.
		if (mc.isDestroyed())
			throw new BaseResourceException("dbpool_0209");

		String user=null;
		// The cast requires the request info to be a ConnectionRequestInfoImpl.
		ConnectionRequestInfoImpl cri = (ConnectionRequestInfoImpl)mc.getConnectionRequestInfo();
		if (cri!=null)
			user = cri.getUser();

		// A missing request info, a null user and an empty user all return null.
		if ((cri==null) || (user==null) || (user.equals("")))
			return null;

		return user;
	}
}
