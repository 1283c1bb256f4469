package com.sap.engine.core.configuration.impl.persistence.rdbms;

import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.frame.core.configuration.NameNotFoundException;

import java.io.InputStream;
import java.sql.SQLException;

/**
 * This class builds InpustStream objects on persisted FileEntry objects.
 */
public class FileLoader {

    /**
     * Loaded on the first getInputStream call and reused afterwards.
     */
    private InputStream m_filein = null;
    
    private DBConnection m_dbconn = null;
    
    private long m_CID = 0;
    
    private String m_name = null;
    
    /**
     * Creates a new <code>FileLoader</code> instance.
     * 
     * @param dbconn the <code>DBConnection</code> object which is used to
     * load the file data
     * @param CID the context id of the component which entry should be loaded
     * @param name the name of the entry
     */
    protected FileLoader(DBConnection dbconn, long CID, String name) {
        m_dbconn = dbconn;
        m_CID = CID;
        m_name = name;
    }
    
    /**
     * This method returns an <code>InputStream</code> object on the content
     * of the file which is persisted for the specified entry. The stream is
     * loaded once and returned again on later calls.
     * 
     * @return the InputStream object on the content of the file for the specified entry
     * @throws SQLException
     * @throws NameNotFoundException
     */
    public InputStream getInputStream() throws SQLException, NameNotFoundException {
        try {
            if (m_filein == null) {
                m_filein = m_dbconn.getDBAccess().getFileEntry(m_CID, m_name);
            }
            return m_filein;
        } catch (SQLException e) {
            Environment.getInstance().getLogging().logThrowable(e);
            close();
            throw e;
        } catch (NameNotFoundException e) {
            Environment.getInstance().getLogging().logThrowable(e);
            close();
            throw e;
        }
    }
    
    /**
     * This method closes the file load session: it releases the open stream
     * and the database connection.
     * 
     * @throws SQLException
     */
    public void close() throws SQLException {
        if(m_dbconn != null){
            m_dbconn.getDBAccess().releaseOpenStream();
            m_dbconn.release();
        }
    }
        
}
