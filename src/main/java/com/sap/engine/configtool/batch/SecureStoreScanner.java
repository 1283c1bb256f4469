/*
 * Opens an existing secure store file pair for one system name and reports its string pairs and
 * encryption state. The constructor sets the filenames, sets the system id through the static
 * SecStoreFS.setSID and opens the store, so every later query works on that opened store.
 * listSecureStoreProps replaces the two JDBC pool entries for the system with the data source
 * properties they resolve to. scan bundles that list with the encryption flags into a
 * SecStoreData. The setters only change fields and never reopen the store.
 */
package com.sap.engine.configtool.batch;

import com.sap.engine.configtool.SecStoreData;
import com.sap.security.core.server.secstorefs.FileIOException;
import com.sap.security.core.server.secstorefs.FileInvalidException;
import com.sap.security.core.server.secstorefs.FileMissingException;
import com.sap.security.core.server.secstorefs.InvalidStateException;
import com.sap.security.core.server.secstorefs.NoEncryptionException;
import com.sap.security.core.server.secstorefs.NoHashException;
import com.sap.security.core.server.secstorefs.NoKeyRequiredException;
import com.sap.security.core.server.secstorefs.NoSIDException;
import com.sap.security.core.server.secstorefs.SecStoreFS;
import com.sap.security.core.server.secstorefs.SecStoreFSException;
import com.sap.security.core.server.secstorefs.WrongKeyException;
import com.sap.sql.connect.OpenSQLConnectInfo;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Properties;

public final class SecureStoreScanner {
    
    private String secStoreFilename;
    private String secStoreKeyFilename;
    private String secStoreSystemName;
    /**
     * Opened once in the constructor and used by every query method.
     */
    private SecStoreFS store;
    
    public SecureStoreScanner(String secStoreFilename, String secStoreKeyFilename, String secStoreSystemName) throws InvalidStateException, FileIOException, FileMissingException, FileInvalidException, NoEncryptionException, WrongKeyException, NoHashException, NoSIDException {
        this.secStoreFilename = secStoreFilename;
        this.secStoreKeyFilename = secStoreKeyFilename;
        this.secStoreSystemName = secStoreSystemName;
        
        store = new SecStoreFS();
        store.setFilenames(secStoreFilename, secStoreKeyFilename);
        // setSID is static, so the system name of the most recently constructed scanner is the one
        // set on the class.
        SecStoreFS.setSID(secStoreSystemName);
        store.openExistingStore();
    }
    
    public Properties listSecureStoreProps() throws InvalidStateException, FileIOException, FileMissingException, FileInvalidException, NoSIDException, NoHashException, NoEncryptionException, WrongKeyException, NoKeyRequiredException, SQLException, SecStoreFSException {
        // Both "jdbc/pool/<system>" and "jdbc/pool/<system>_REMOTE" are expanded, each only when
        // that key is present.
        Properties infos = store.getStringPairs();
        replaceJDBCConnectionInfo(infos, "jdbc/pool/"+secStoreSystemName);
        replaceJDBCConnectionInfo(infos, "jdbc/pool/"+secStoreSystemName + "_REMOTE");
        return infos;
    }
    
    /**
     * For pool "jdbc/pool/ABC" and a data source key "url", the entry becomes "jdbc/pool/ABC/url".
     * The lookup runs before the removal, so a failed lookup throws and leaves props unchanged.
     * Null keys or values are skipped.
     */
    private void replaceJDBCConnectionInfo(Properties props, String connectionName) throws SQLException, SecStoreFSException {
        if (props.containsKey (connectionName)) {
            OpenSQLConnectInfo connInfo = new OpenSQLConnectInfo(connectionName);
            connInfo.lookup();
            Properties connectProps = connInfo.getDataSourceProperties();
            // replace the connection entry by its data source properties
            props.remove(connectionName);
            Enumeration e = connectProps.propertyNames();
            while (e.hasMoreElements()) {
                String key = (String) e.nextElement();
                String value = connectProps.getProperty(key);
                if ((key != null) && (value != null)) {
                    props.setProperty(connectionName+"/"+key, value);
                }
            }
        }
    }
    
    public boolean isStoreEncrypted() throws InvalidStateException, FileIOException, FileMissingException, FileInvalidException, NoEncryptionException, WrongKeyException, NoHashException, NoSIDException {
        return store.isEncrypted();
    }
    
    /**
     * Returns null if any step fails; the exception and its stack trace are only printed to stdout. The initial
     * and current property sets start out as the same Properties object, so an in-place change to
     * one shows in both.
     */
    public SecStoreData scan() throws InvalidStateException, FileIOException, FileMissingException, FileInvalidException, NoSIDException, NoHashException, NoEncryptionException, WrongKeyException, NoKeyRequiredException {
        SecStoreData secStoreData = null;
        try {
            Properties initProperties = listSecureStoreProps();
            secStoreData = new SecStoreData();
            secStoreData.setInitSecStoreFileProperties(initProperties);
            secStoreData.setSecStoreFileProperties(initProperties);
            secStoreData.setEncrypted(isStoreEncrypted());
            secStoreData.setEncryptionPossible(isSecStoreEncryptionPossible());
        } catch (Exception e) {
            System.out.println("An exception has occurred: "+e.getMessage());
            e.printStackTrace(System.out);
            secStoreData = null;
        }
        return secStoreData;
    }
    
    /**
     * Unlike the other queries, it declares no checked exceptions.
     */
    public boolean isSecStoreEncryptionPossible() {
        return store.isEncryptionPossible();
    }
    /**
     * Getter for property secStoreFilename.
     * @return Value of property secStoreFilename.
     */
    public java.lang.String getSecStoreFilename() {
        return secStoreFilename;
    }
    
    /**
     * Setter for property secStoreFilename.
     * @param secStoreFilename New value of property secStoreFilename.
     */
    public void setSecStoreFilename(java.lang.String secStoreFilename) {
        // Changes only the field; the store stays open on the file given to the constructor.
        this.secStoreFilename = secStoreFilename;
    }
    
    /**
     * Getter for property secStoreKeyFilename.
     * @return Value of property secStoreKeyFilename.
     */
    public java.lang.String getSecStoreKeyFilename() {
        return secStoreKeyFilename;
    }
    
    /**
     * Setter for property secStoreKeyFilename.
     * @param secStoreKeyFilename New value of property secStoreKeyFilename.
     */
    public void setSecStoreKeyFilename(java.lang.String secStoreKeyFilename) {
        // Changes only the field; the store keeps the key file given to the constructor.
        this.secStoreKeyFilename = secStoreKeyFilename;
    }
    
    /**
     * Getter for property secStoreSystemName.
     * @return Value of property secStoreSystemName.
     */
    public java.lang.String getSecStoreSystemFilename() {
        // Returns the system name field, the same value used for the JDBC pool names.
        return secStoreSystemName;
    }
    
    /**
     * Setter for property secStoreSystemName.
     * @param secStoreSystemFilename New value of property secStoreSystemName.
     */
    public void setSecStoreSystemFilename(java.lang.String secStoreSystemFilename) {
        // Changes only the field; listSecureStoreProps then builds pool names from the new value,
        // while the SID set in the constructor stays as it was.
        this.secStoreSystemName = secStoreSystemFilename;
    }
}
