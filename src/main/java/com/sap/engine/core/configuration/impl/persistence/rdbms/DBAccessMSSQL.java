package com.sap.engine.core.configuration.impl.persistence.rdbms;

import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Properties;

/**
 * SQL Server access; swaps in a subconfiguration query with an index hint and keeps the file
 * result set open while the stream is read.
 */
public class DBAccessMSSQL extends DBAccessDefault
{
    private final static Location LOCATION = Location.getLocation(DBAccessMSSQL.class.getName(),
                                                                  "kernel.sda", "BC-JAS-COR");

    /***
     * Method, that adds index hints for SQLServer instances.
     */
    public static void buildPlatformSpecificStatements()
    {
        Properties props = Environment.getInstance().getConfigurationHandlerFactory().getCurrentProperties();
        // Hints are added only while switchupgrade.enabled is "false", matched case-insensitively;
        // a missing property counts as "false", and any other value keeps the default statement.
        if(props.getProperty("switchupgrade.enabled", "false").toLowerCase(Locale.ENGLISH).equals("false"))
        {
            if(LOCATION.bePath())
            {
                SimpleLogger.trace(Severity.PATH, LOCATION,
                    "Building the specialized statements with hints for SQLServer.");
            }
            // Overwrites the shared static statement text, so it must run before init prepares
            // statements on connections; connections prepared earlier keep the previous text.
            SELECT_SUBCONFIGS = new StringBuilder()
                .append("SELECT ").append(PATH_QUOTE).append(",").append(LINKED_PATH_QUOTE).
                append(",").append(KEYCID_QUOTE).append(",").append(CACHEMODE_QUOTE).append(",").
                append(CTYPE_QUOTE).append(" FROM ").append(CONFIG_TABLE).append(" WITH (INDEX(J2EE_CONFIG_I3))").
                append(" WHERE ").append(PACID_QUOTE).append(" = ?").toString();
        }
    }

    /** Read an entry from Files table and return it as InputStream.
     * @param CID the CID of the configuration owning the entry
     * @param name the name of the entry
     * @return an InputStream that reads for the entry
     */
    public InputStream getFileEntry(long CID, String name)
    throws SQLException, NameNotFoundException
    {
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
            // The same name hash scheme as the other getFileEntry versions; zero rows is reported
            // as NameNotFoundException.
            if(!resStream.next()) throw new NameNotFoundException("kernel_1605", new Object [] {name, Long.valueOf(CID)});
            /*
            * read stream
            */
            in = resStream.getBinaryStream(FBLOB);
            /*
             * an empty content comes back as null
             */
            if(in == null) in = new ByteArrayInputStream(new byte[0]);
            return in;
        }
        finally
        {
        	// Stores the result set even when the query threw or no row was found, in which case
        	// it is null or exhausted; releaseOpenStream is the counterpart that closes it.
        	m_fileResultSet = resStream;
        }
    }

}
