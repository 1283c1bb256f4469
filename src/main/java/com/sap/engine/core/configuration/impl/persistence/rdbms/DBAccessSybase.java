package com.sap.engine.core.configuration.impl.persistence.rdbms;

import com.sap.engine.frame.core.configuration.NameNotFoundException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Sybase access; the file result set stays open after the stream is returned.
 */
public class DBAccessSybase extends DBAccessDefault
{
	 /** Read an entry from Files table and return it as InputStream.
     * @param CID the CID of the configuration owning the entry
     * @param name the name of the entry
     * @return an InputStream that reads for the entry
     */
    public InputStream getFileEntry(long CID, String name)
        throws SQLException, NameNotFoundException
    {
    	// Stays null if the query throws, and is then stored as null in finally.
    	ResultSet resStream = null;
        InputStream in = null;
        try
        {
            /* initial defaults */
            m_selectFile.setLong(1,CID);
            m_selectFile.setInt(2,name.hashCode());
            m_selectFile.setString(3,name);
            m_selectFile.setInt(4,1);

		    /*
		    * read result set
		    */
		    resStream = m_selectFile.executeQuery();
		    // Only the first row is used.
		    if(!resStream.next())
		    {
		      throw new NameNotFoundException("kernel_1605", new Object [] {name, Long.valueOf(CID)});
		    }

		    in = resStream.getBinaryStream(FBLOB);
		    /*
		     * an empty content comes back as null
		     */
		    if(in == null)
		    {
		    	in = new ByteArrayInputStream(new byte[0]);
		    }
        }
        finally
        {
        	// The open result set is handed over for a later release, so the returned stream stays
        	// readable.
        	m_fileResultSet = resStream;
        }
        
	    // The return sits after finally, so m_fileResultSet is already set when the caller gets
	    // the stream.
	    return in;
    }
}
