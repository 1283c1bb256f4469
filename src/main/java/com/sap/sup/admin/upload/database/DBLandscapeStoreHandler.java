/*
 * Persists uploaded landscape data in relational tables through one JDBC connection that all calls
 * share. It stores landscapes, components and instances, the config-store and log-store containers
 * they point to, versioned config-store elements and attributes in a CCT and an FVT table set,
 * file-import records, and software changes with their lines. Most public methods first cut their
 * strings to column width with resizeField, take the shared connection from getConnection with
 * auto-commit off, run their lookups and inserts through DatabaseHandler, and commit; some leave
 * their writes pending until a later commit, save() or release(). New primary keys come from a
 * lazily created DBKeyGenerator. Element and attribute history is kept by marking every row of an
 * id with status 'O' and inserting a fresh 'N' row with the same id, so readers filter on status
 * 'N'.
 */
package com.sap.sup.admin.upload.database;

import com.sap.sup.admin.upload.bean.CCRAttribute;
import com.sap.sup.admin.upload.bean.CCRConfigStoreBean;
import com.sap.sup.admin.upload.bean.CCRElement;
import com.sap.sup.admin.upload.bean.ComponentBean;
import com.sap.sup.admin.upload.bean.ConfigStoresBean;
import com.sap.sup.admin.upload.bean.FVRAttribute;
import com.sap.sup.admin.upload.bean.FVRConfigStoreBean;
import com.sap.sup.admin.upload.bean.FVRElement;
import com.sap.sup.admin.upload.bean.InstanceBean;
import com.sap.sup.admin.upload.bean.LandscapeBean;
import com.sap.sup.admin.upload.bean.LineBean;
import com.sap.sup.admin.upload.bean.LogStoreBean;
import com.sap.sup.admin.upload.bean.LogStoresBean;
import com.sap.sup.admin.upload.bean.SoftwareChangeBean;
import com.sap.sup.admin.upload.exception.SAPException;
import com.sap.sup.admin.util.database.DatabaseHandler;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

/** This class is used to store/retrieve data from the database concerning the upload of a CCts or FVts configuration files to the landscape stores
*
*/
public class DBLandscapeStoreHandler{
	//Private Objects
	private DBKeyGenerator m_keyGeneratorHandler=null;
	/**
	 * Connection shared by every method that calls getConnection. It is replaced only when it is
	 * null or closed, so statements from methods that do not commit stay pending on it until the
	 * next commit made by any method, save() or release().
	 */
	private Connection m_dbconnection=null;
	
	//Public Methods
	public void release() throws SAPException {
        // Commits before closing so that writes still pending from non-committing methods such as
        // createCCRElement or storeCCRConfigStore are kept. Once the connection is closed, the
        // next getConnection call sees isClosed() and opens a new one, so the handler stays usable
        // after release().
        this.commit(m_dbconnection);
        this.close(m_dbconnection);
	}
    
    /**
     * Commits whatever is pending on the shared connection, for example a run of element and
     * attribute inserts, without closing the connection, so the handler can keep working on it.
     */
    public void save() throws SAPException {
        this.commit(m_dbconnection);
    }
    
    /**
     * Adds the solution only when no row with the same name exists yet, so repeated calls for one
     * name store it once. A newly inserted solution gets S_DEFAULT set to the string "false".
     */
    public void storeSolution(String aSolutionName) throws SAPException {
        Connection _conn = null;
        ResultSet _rs = null;
        
        // The name is cut to 50 characters before the lookup so that the SELECT compares against
        // the same value the INSERT stores; a longer name would otherwise be looked up in a form
        // that never appears in the table.
        aSolutionName = resizeField(aSolutionName,50);
        try {
            _conn = getConnection(false);
            _rs = DatabaseHandler.query(_conn,"SELECT S_NAME FROM BC_WA_CCT_SOLUTION WHERE S_NAME = ?",new Object[]{aSolutionName});
            if(!_rs.next()) {
                DatabaseHandler.execute(_conn,"INSERT INTO BC_WA_CCT_SOLUTION (S_NAME,S_DEFAULT) VALUES(?,?)",new Object[]{aSolutionName,"false"});
            }
            // Commits in both cases, also when the name already existed and nothing was written.
            // That commit also covers any statements left pending by earlier methods on the shared
            // connection.
            this.commit(_conn);
        }
        catch(SQLException ex) {
            this.rollback(_conn);
            throw new SAPException("CCT","DBLandscapeStoreHandler.storeSolution()",ex);
        }
    }
    
    /**
     * Finds or creates the landscape row that matches all eight trimmed fields and returns a bean
     * with its LPM_ID, CSS_ID and LSS_ID. A new row gets a generated LPM_ID, and its CSS_ID and
     * LSS_ID are written as 0 until assignConfigStoresToLandscape or assignLogStoresToLandscape
     * sets them. When the row already exists, its stored store ids are copied into the bean, so
     * callers can tell whether stores are already assigned.
     */
    public LandscapeBean storeLandscape(String aL_name, String aProduct_name, String aProduct_sid, String aProduct_inst_nbr, String aInstance_name, String aInstance_host, String aInstance_path,String aS_name) throws SAPException {
        Connection _conn=null;
        ResultSet _rs=null;
        long _primaryKey=-1;
        
        aL_name = resizeField(aL_name,50);
        aProduct_name = resizeField(aProduct_name,50);
		aProduct_sid = resizeField(aProduct_sid,24);
		aProduct_inst_nbr = resizeField(aProduct_inst_nbr,8);
		aInstance_name = resizeField(aInstance_name,50);
		aInstance_host = resizeField(aInstance_host,50);
		aInstance_path = resizeField(aInstance_path,100);
        aS_name = resizeField(aS_name,50);
        
        LandscapeBean _landscapeBean = new LandscapeBean(aL_name,aProduct_name,aProduct_sid,aProduct_inst_nbr,aInstance_name,aInstance_host,aInstance_path,aS_name);
        
        try {
            _conn = getConnection(false);
            // When a real instance number arrives, rows of the same landscape, product and SID
            // that were stored with "N/A" are first moved to that number. The exact-match SELECT
            // that follows can then find them instead of inserting a duplicate. For example, a row
            // (L1, P, S1, "N/A", ...) becomes (L1, P, S1, "01", ...) when "01" is passed. The
            // "N/A" test ignores case.
            if(!aProduct_inst_nbr.equalsIgnoreCase("N/A")) {
                String queryStr = "UPDATE BC_WA_CCT_LNDSCP SET PRODUCT_INST_NBR = ? WHERE L_NAME = ? AND PRODUCT_NAME = ? AND PRODUCT_SID = ? AND PRODUCT_INST_NBR = ?";
                DatabaseHandler.execute(_conn,queryStr,new Object[]{aProduct_inst_nbr,aL_name,aProduct_name,aProduct_sid,"N/A"});
            }
            // Every identifying column takes part in the match, so a landscape that differs only
            // in host, path or solution name gets a row of its own.
            _rs = DatabaseHandler.query(_conn,"SELECT LPM_ID,CSS_ID,LSS_ID FROM BC_WA_CCT_LNDSCP WHERE L_NAME = ? AND PRODUCT_NAME = ? AND PRODUCT_SID = ? AND PRODUCT_INST_NBR = ? AND MAIN_INSTANCE_NAME = ? AND MAIN_INSTANCE_HOST = ? AND MAIN_INSTANCE_PATH = ? AND S_NAME = ?",new Object[]{
                        aL_name,aProduct_name,aProduct_sid,aProduct_inst_nbr,aInstance_name,aInstance_host,aInstance_path,aS_name});
            
            if(_rs.next()) {
                _landscapeBean.setL_id(_rs.getLong(1));
                _landscapeBean.setCss_id(_rs.getLong(2));
                _landscapeBean.setLss_id(_rs.getLong(3));
            }
            else {
                // The key comes from the key generator rather than from the database, and it is
                // set on the bean before the insert so the returned bean carries the new id.
                _primaryKey = this.getKeyGeneratorHandler().getLandscapeID();
                _landscapeBean.setL_id(_primaryKey);
                DatabaseHandler.execute(_conn,"INSERT INTO BC_WA_CCT_LNDSCP (LPM_ID,L_NAME,PRODUCT_NAME,PRODUCT_SID,PRODUCT_INST_NBR,MAIN_INSTANCE_NAME,MAIN_INSTANCE_HOST,MAIN_INSTANCE_PATH,S_NAME,CSS_ID,LSS_ID) VALUES(?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{new Long(_primaryKey),aL_name,aProduct_name,aProduct_sid,aProduct_inst_nbr,aInstance_name,aInstance_host,aInstance_path,aS_name,new Long(0),new Long(0)});
            }
            this.commit(_conn);
            return _landscapeBean;
        }
        catch(SQLException ex) {
            this.rollback(_conn);
            throw new SAPException("CCT","DBLandscapeStoreHandler.storeLandscape()",ex);
        }
    }
        
    /**
     * Works on the most recent row for the component name within the landscape, ordered by C_DATE
     * descending with only the first row read. There are three outcomes: with no row, a generated
     * C_ID is inserted with status N and modification I; with a newer date and a different
     * version, a new version row is written that keeps the old C_ID and store ids; otherwise the
     * stored ids are returned unchanged.
     */
    public ComponentBean storeComponent(long aC_date, String aC_name, String aC_version,long aL_id) throws SAPException {
        Connection _conn=null;
        ResultSet _rs=null;
        long _primaryKey=-1;

        aC_name=resizeField(aC_name,50);
        aC_version=resizeField(aC_version,50);
        
        ComponentBean _componentBean = new ComponentBean(aC_date,aC_name,aC_version,aL_id);
        
        try {
            _conn = getConnection(false);
            _rs = DatabaseHandler.query(_conn,"SELECT C_ID,C_DATE,C_NAME,C_VERSION,C_STATUS,C_MOD,LPM_ID,CSS_ID,LSS_ID FROM BC_WA_CCT_COMP WHERE C_NAME = ? AND LPM_ID = ? ORDER BY C_DATE DESC",new Object[]{aC_name,new Long(aL_id)});
            
            if(_rs.next()) {
                //Newer date and other version: mark old records with status O and insert a modified record with status N
                long _curr_record_c_id = _rs.getLong("C_ID");
                long _curr_record_c_date = _rs.getLong("C_DATE");
                String _curr_record_c_version = _rs.getString("C_VERSION");
                long _curr_record_css_id = _rs.getLong("CSS_ID");
                long _curr_record_lss_id = _rs.getLong("LSS_ID");
                
                // Example: the latest stored row has date 100 and version "7.0". A call with (200,
                // "7.1") takes this branch. Calls with (200, "7.0") or (50, "7.1") write nothing
                // and only return the stored ids. The versions are compared without regard to
                // case.
                if(aC_date > _curr_record_c_date && !aC_version.equalsIgnoreCase(_curr_record_c_version)) {
                    // The status update covers every row of this name in the landscape, not only
                    // the latest. After the insert that follows, the new row is the only one of
                    // them still marked 'N', and the C_ID stays the same across versions.
                    DatabaseHandler.execute(_conn,"UPDATE BC_WA_CCT_COMP SET C_STATUS = ? WHERE C_NAME = ? AND LPM_ID = ?",new Object[]{"O",aC_name,new Long(aL_id)});
                    DatabaseHandler.execute(_conn,"INSERT INTO BC_WA_CCT_COMP (C_ID,C_DATE,C_NAME,C_VERSION,C_STATUS,C_MOD,LPM_ID,CSS_ID,LSS_ID) VALUES (?,?,?,?,?,?,?,?,?)",
                    new Object[]{new Long(_curr_record_c_id),new Long(aC_date),aC_name,aC_version,"N","M",new Long(aL_id),new Long(_curr_record_css_id),new Long(_curr_record_lss_id)});
                    _componentBean.setC_id(_curr_record_c_id);
                    _componentBean.setCss_id(_curr_record_css_id);
                    _componentBean.setLss_id(_curr_record_lss_id);
                }
                else {
                    _componentBean.setC_id(_curr_record_c_id);
                    _componentBean.setCss_id(_curr_record_css_id);
                    _componentBean.setLss_id(_curr_record_lss_id);
                }
            }
            else {
                _primaryKey=getKeyGeneratorHandler().getComponentID();
                _componentBean.setC_id(_primaryKey);
                // The first row is written with C_DATE 0 and without CSS_ID or LSS_ID, which
                // getLong reads back as 0. Any later call with a positive date and another version
                // therefore takes the versioning branch above.
                DatabaseHandler.execute(_conn,"INSERT INTO BC_WA_CCT_COMP (C_ID,C_DATE,C_NAME,C_VERSION,C_STATUS,C_MOD,LPM_ID) VALUES (?,?,?,?,?,?,?)",new Object[]{new Long(_primaryKey),new Long(0),aC_name,aC_version,"N","I",new Long(aL_id)});
            }
            this.commit(_conn);
            return _componentBean;
        }
        catch(SQLException ex) {
            this.rollback(_conn);
            throw new SAPException("CCT","DBLandscapeStoreHandler.storeComponent()",ex);
        }
    }   
    
    /**
     * Looks up the instance by I_ID2 within the component; I_TYPE is not part of the match. If
     * none is found, a row with a generated I_ID is inserted. The store ids of a new row are left
     * unset, so getLong reads them as 0 until assignConfigStoresToInstance or
     * assignLogStoresToInstance writes them.
     */
    public InstanceBean storeInstance(String aI_type, String aI_id2,long aC_id) throws SAPException {
        Connection _conn=null;
        ResultSet _rs=null;
        long _primaryKey=-1;

        aI_type=resizeField(aI_type,50);
        aI_id2=resizeField(aI_id2,25);
        
        InstanceBean _instanceBean = new InstanceBean(aI_type,aI_id2,aC_id);
        
        try {
            _conn = getConnection(false);
            _rs=DatabaseHandler.query(_conn,"SELECT I_ID,CSS_ID,LSS_ID FROM BC_WA_CCT_INSTANCE WHERE I_ID2 = ? AND C_ID = ?",new Object[]{aI_id2,new Long(aC_id)});

            if(_rs.next()) {
                _instanceBean.setI_id(_rs.getLong(1));
                _instanceBean.setCss_id(_rs.getLong(2));
                _instanceBean.setLss_id(_rs.getLong(3));
            }
            else {    
                _primaryKey=getKeyGeneratorHandler().getInstanceID();
                _instanceBean.setI_id(_primaryKey);
                DatabaseHandler.execute(_conn,"INSERT INTO BC_WA_CCT_INSTANCE (I_ID,I_TYPE,I_ID2,C_ID) VALUES (?,?,?,?)",
                                                    new Object[]{new Long(_primaryKey),aI_type,aI_id2,new Long(aC_id)});
            }
            this.commit(_conn);
            return _instanceBean;
        }
        catch(SQLException ex) {
            this.rollback(_conn);
            throw new SAPException("CCT","DBLandscapeStoreHandler.storeInstance()",ex);
        }
    }
    
    /**
     * Always inserts a new config-stores row with a generated CSS_ID. There is no check for an
     * existing path, so two calls with the same path produce two ids. The returned id is what the
     * assignConfigStoresTo… methods link to landscapes, components and instances.
     */
    public ConfigStoresBean createConfigStores(String aCss_path) throws SAPException {
        Connection _conn = null;
        aCss_path = resizeField(aCss_path,100);
        ConfigStoresBean _configStoresBean=new ConfigStoresBean(aCss_path);
        long _primaryKey=-1;
        
        try {
            _conn=this.getConnection(false);
            _primaryKey=this.getKeyGeneratorHandler().getConfigStoresID();
            DatabaseHandler.execute(_conn,"INSERT INTO BC_WA_CCT_CONFSTRS (CSS_ID,CSS_PATH) VALUES (?,?)",new Object[]{new Long(_primaryKey),aCss_path});
            _configStoresBean.setCss_id(_primaryKey);
            this.commit(_conn);
            return _configStoresBean;
        }
        catch(SQLException ex) {
            this.rollback(_conn);
            throw new SAPException("CCT","DBLandscapeStoreHandler.createConfigStores()",ex);
        }
    }
    
    /**
     * Returns a bean whose Cs_state is 1 when an existing row keeps its date, 2 when an existing
     * row's date moves forward, and 3 when a new row is inserted. This method does not commit, so
     * its writes stay pending on the shared connection until some later commit, save() or
     * release().
     */
    public CCRConfigStoreBean storeCCRConfigStore(String aCs_name,String aCs_type,long aCs_date,String aCs_alias,long aCss_id) throws SAPException {
        
       Connection _conn = null;
        ResultSet _rs = null;
        long _primaryKey=-1;

        aCs_name=resizeField(aCs_name,100);
        aCs_type=resizeField(aCs_type,50);
        aCs_alias=resizeField(aCs_alias,50);
        
        CCRConfigStoreBean _configStoreBean=new CCRConfigStoreBean(aCs_name,aCs_type,aCs_date,aCs_alias,aCss_id);
        _configStoreBean.setCs_state(1);

        try {
            _conn = getConnection(false);
            _rs = DatabaseHandler.query(_conn,"SELECT CS_ID,CS_DATE,CS_ALIAS FROM BC_WA_CCT_CONFSTR WHERE CS_NAME = ? AND CS_TYPE = ? AND CSS_ID = ?",new Object[]{aCs_name,aCs_type,new Long(aCss_id)});

            if(_rs.next()) {
                // From here on, the bean holds the stored id and date, not the date passed in,
                // unless the branch below advances it.
                _configStoreBean.setCs_id(_rs.getLong("CS_ID"));
                _configStoreBean.setCs_date(_rs.getLong("CS_DATE"));
                // A stored date of 0 is never advanced. With stored 0 and a call of 500, the state
                // stays 1 and CS_DATE stays 0. With stored 300 and a call of 500, CS_DATE becomes
                // 500 and the state is 2. With stored 300 and a call of 200, the bean reports 300
                // and state 1.
                if(aCs_date > _configStoreBean.getCs_date() && _configStoreBean.getCs_date() != 0) {
                    _configStoreBean.setCs_date(aCs_date);
                    _configStoreBean.setCs_state(2);
                    DatabaseHandler.execute(_conn,"UPDATE BC_WA_CCT_CONFSTR SET CS_DATE = ? WHERE CS_ID = ?",new Object[]{new Long(aCs_date),new Long(_configStoreBean.getCs_id())});
                }
            	//Update the alias when it differs from the stored one, also when one of them is missing
            	String _current_alias = _rs.getString("CS_ALIAS");
            	// Case is ignored. Both null means no update. The pair "ABC" and "abc" means no
            	// update. A null new alias over a stored "x" writes NULL. A new "x" over a stored
            	// null is written because equalsIgnoreCase(null) is false.
            	if((aCs_alias == null && _current_alias != null) || (aCs_alias != null && !aCs_alias.equalsIgnoreCase(_current_alias))) {
                	DatabaseHandler.execute(_conn,"UPDATE BC_WA_CCT_CONFSTR SET CS_ALIAS = ? WHERE CS_ID = ?",new Object[]{aCs_alias,new Long(_configStoreBean.getCs_id())});
				}
            }
            else {
                _primaryKey=getKeyGeneratorHandler().getConfigStoreID();
                _configStoreBean.setCs_id(_primaryKey);
                _configStoreBean.setCs_state(3);
                DatabaseHandler.execute(_conn,"INSERT INTO BC_WA_CCT_CONFSTR (CS_ID,CS_NAME,CS_TYPE,CS_DATE,CS_ALIAS,CSS_ID) VALUES (?,?,?,?,?,?)",new Object[]{new Long(_primaryKey),aCs_name,aCs_type,new Long(aCs_date),aCs_alias,new Long(aCss_id)});
            }
            // The result is returned without a commit on this path; see the method comment.
            return _configStoreBean;
        }
        catch(SQLException ex) {
            // Rollback works on the whole shared connection, so it also discards statements that
            // earlier non-committing methods left pending, not only this method's own writes.
            this.rollback(_conn);
            throw new SAPException("CCT","DBLandscapeStoreHandler.storeConfigStore()",ex);
        }
    }
    
    /**
     * Decides whether a file counts as a new import by comparing it with the latest import of the
     * landscape. The table is chosen by aApplicationID: 0 for CCT, 1 for FVT, 2 for SCR; any other
     * id throws. The result is true when the landscape has no import yet, or when the file is
     * newer and its CRC differs, ignoring case. Example, with a stored import at date 100 and CRC
     * "A": (200, "B") gives true, (200, "A") gives false, (50, "B") gives false.
     */
    public boolean isNewFileImport(int aApplicationID,String aL_name,long aFi_creation_date,String aFi_crc) throws SAPException {
    	aL_name = resizeField(aL_name,50);
    	boolean _create_file_import = false;
        ResultSet _rs = null;
        String s;
        
        try {
        	switch(aApplicationID) {
        		case 0:
                    s="SELECT FI_CREATION_DATE,FI_CRC FROM BC_WA_CCT_FILE_IMP WHERE L_NAME = ? ORDER BY FI_CREATION_DATE DESC";
		    		break;
		        case 1:
                    s="SELECT FI_CREATION_DATE,FI_CRC FROM BC_WA_FVT_FILE_IMP WHERE L_NAME = ? ORDER BY FI_CREATION_DATE DESC";
		    		break;
		    	case 2:
                    s="SELECT FI_CREATION_DATE,FI_CRC FROM BC_WA_SCR_FILE_IMP WHERE L_NAME = ? ORDER BY FI_CREATION_DATE DESC";
		    		break;
                default:
                    // The exception thrown for an unknown id is not an SQLException, so it passes
                    // the catch below unchanged.
                    throw new SAPException("isNewFileImport","Application ID not found",null);
    		}
    		
    		// Calls the DatabaseHandler overload that takes no connection, rather than going
    		// through getConnection. Only the first row, the newest by FI_CREATION_DATE, is
    		// compared.
    		_rs = DatabaseHandler.query(s,new Object[]{aL_name});
    		if(_rs.next()) {
    			long _file_creation_date = _rs.getLong("FI_CREATION_DATE");
    			String _file_crc = _rs.getString("FI_CRC");
    			if(aFi_creation_date > _file_creation_date && !aFi_crc.equalsIgnoreCase(_file_crc)) {
    				_create_file_import = true;
    			}
    		}
    		else {
    			_create_file_import = true;
    		}
    		return _create_file_import;
    	}
    	catch(SQLException ex) {
            throw new SAPException("CCT","DBLandscapeStoreHandler.isNewFileImport()",ex);
    	}
    }
    
    /**
     * Inserts one import record into the table chosen by aApplicationID, with the same 0/1/2
     * mapping as isNewFileImport. It makes no duplicate check of its own; isNewFileImport is the
     * method that compares against the latest record in that same table.
     */
    public void createFileImport(int aApplicationID,String aL_name,long aFi_creation_date,String aFi_name,String aFi_url,String aFi_crc) throws SAPException {
    	aL_name = resizeField(aL_name,50);
    	aFi_name = resizeField(aFi_name,60);
		aFi_url = resizeField(aFi_url,200);
		aFi_crc = resizeField(aFi_crc,20);
        Connection _conn = null;
        String s;
    	
    	try {
            // The connection is taken before the switch, so an unknown application id throws after
            // the connection is set to manual commit, with neither commit nor rollback.
            _conn = getConnection(false);
        	switch(aApplicationID) {
        		case 0:
                    s="INSERT INTO BC_WA_CCT_FILE_IMP (L_NAME,FI_CREATION_DATE,FI_NAME,FI_URL,FI_CRC) VALUES (?,?,?,?,?)";
		    		break;
		        case 1:
                    s="INSERT INTO BC_WA_FVT_FILE_IMP (L_NAME,FI_CREATION_DATE,FI_NAME,FI_URL,FI_CRC) VALUES (?,?,?,?,?)";
		    		break;
		    	case 2:
                    s="INSERT INTO BC_WA_SCR_FILE_IMP (L_NAME,FI_CREATION_DATE,FI_NAME,FI_URL,FI_CRC) VALUES (?,?,?,?,?)";
		    		break;
                default:
                    throw new SAPException("createFileImport","Application ID not found",null);
    		}
    		
    		DatabaseHandler.execute(_conn,s,new Object[]{aL_name,new Long(aFi_creation_date),aFi_name,aFi_url,aFi_crc});
       		this.commit(_conn);
    	}
    	catch(SQLException ex) {
            this.rollback(_conn);
            throw new SAPException("CCT","DBLandscapeStoreHandler.createFileImport()",ex);
    	}
    }
    
    /**
     * Moves the date of the landscape's latest import forward when the given date is newer. Name,
     * URL and CRC stay as they were. Example: if the latest row has date 100, a call with 150 sets
     * it to 150, and a call with 90 changes nothing. The commit runs in both cases.
     */
    public void updateFileImport(int aApplicationID,String aL_name,long aFi_creation_date) throws SAPException {
		aL_name = resizeField(aL_name,50);
        Connection _conn = null;
        ResultSet _rs = null;
        String s;
    	
    	try {
            _conn = getConnection(false);
        	switch(aApplicationID) {
        		case 0:
                    s="SELECT FI_CREATION_DATE,FI_NAME,FI_URL,FI_CRC FROM BC_WA_CCT_FILE_IMP WHERE L_NAME = ? ORDER BY FI_CREATION_DATE DESC";
		    		break;
                case 1:
                    s="SELECT FI_CREATION_DATE,FI_NAME,FI_URL,FI_CRC FROM BC_WA_FVT_FILE_IMP WHERE L_NAME = ? ORDER BY FI_CREATION_DATE DESC";
		    		break;
		    	case 2:
                    s="SELECT FI_CREATION_DATE,FI_NAME,FI_URL,FI_CRC FROM BC_WA_SCR_FILE_IMP WHERE L_NAME = ? ORDER BY FI_CREATION_DATE DESC";
		    		break;
                default:
                    throw new SAPException("updateFileImport","Application ID not found",null);
    		}
    		
            _rs = DatabaseHandler.query(_conn,s,new Object[]{aL_name});
    		if(_rs.next()) {
    			long _file_creation_date = _rs.getLong("FI_CREATION_DATE");
    			String _file_name = _rs.getString("FI_NAME");
    			String _file_url = _rs.getString("FI_URL");
    			String _file_crc = _rs.getString("FI_CRC");
    			if(aFi_creation_date > _file_creation_date) {
		        	// The switch is repeated so that the UPDATE targets the same table the SELECT
		        	// read from.
		        	switch(aApplicationID) {
		        		case 0:
                            s="UPDATE BC_WA_CCT_FILE_IMP SET FI_CREATION_DATE = ? WHERE L_NAME = ? AND FI_CREATION_DATE = ? AND FI_NAME = ? AND FI_URL = ? AND FI_CRC = ?";
				    		break;
		                case 1:
                            s="UPDATE BC_WA_FVT_FILE_IMP SET FI_CREATION_DATE = ? WHERE L_NAME = ? AND FI_CREATION_DATE = ? AND FI_NAME = ? AND FI_URL = ? AND FI_CRC = ?";
				    		break;
				    	case 2:
                            s="UPDATE BC_WA_SCR_FILE_IMP SET FI_CREATION_DATE = ? WHERE L_NAME = ? AND FI_CREATION_DATE = ? AND FI_NAME = ? AND FI_URL = ? AND FI_CRC = ?";
				    		break;
                        default:
                            throw new SAPException("updateFileImport","Application ID not found",null);
		    		}

					// The UPDATE matches on the landscape plus every value just read from the
					// latest row, so older import rows of the same landscape, which have other
					// dates, are left alone.
					DatabaseHandler.execute(_conn,s,new Object[]{new Long(aFi_creation_date),aL_name,new Long(_file_creation_date),_file_name,_file_url,_file_crc});
    			}
    		}
    		this.commit(_conn);
        }
        catch(SQLException ex) {
            this.rollback(_conn);
            throw new SAPException("CCT","DBLandscapeStoreHandler.updateFileImport()",ex);
        }
    }

    /**
     * Overwrites the landscape's CSS_ID. An unknown LPM_ID updates no rows, and this raises no
     * error.
     */
    public void assignConfigStoresToLandscape(long aL_id,long aCss_id) throws SAPException {
        Connection _conn = null;
        
        try {
            _conn = this.getConnection(false);
            DatabaseHandler.execute(_conn,"UPDATE BC_WA_CCT_LNDSCP SET CSS_ID = ? WHERE LPM_ID = ?",new Object[]{new Long(aCss_id),new Long(aL_id)});
            this.commit(_conn);
        }
        catch(SQLException ex) {
            this.rollback(_conn);
            throw new SAPException("CCT","DBLandscapeStoreHandler.assignConfigStoresToLandscape()",ex);
        
        }
    }

    
    
    /**
     * Same as the landscape case, for the component's CSS_ID. Because component versions share one
     * C_ID, every version row of the component gets the new id.
     */
    public void assignConfigStoresToComponent(long aC_id,long aCss_id) throws SAPException {
        Connection _conn = null;
        
        try {
            _conn = this.getConnection(false);
            DatabaseHandler.execute(_conn,"UPDATE BC_WA_CCT_COMP SET CSS_ID = ? WHERE C_ID = ?",new Object[]{new Long(aCss_id),new Long(aC_id)});
            this.commit(_conn);
        }
        catch(SQLException ex) {
            this.rollback(_conn);
            throw new SAPException("CCT","DBLandscapeStoreHandler.assignConfigStoresToComponent()",ex);
        }
    }
    
    /**
     * Sets the instance's CSS_ID. An unknown I_ID updates nothing and raises no error.
     */
    public void assignConfigStoresToInstance(long aI_id,long aCss_id) throws SAPException {
        Connection _conn = null;
        
        try {
            _conn = this.getConnection(false);
            DatabaseHandler.execute(_conn,"UPDATE BC_WA_CCT_INSTANCE SET CSS_ID = ? WHERE I_ID = ?",new Object[]{new Long(aCss_id),new Long(aI_id)});
            this.commit(_conn);
        }
        catch(SQLException ex) {
            this.rollback(_conn);
            throw new SAPException("CCT","DBLandscapeStoreHandler.assignConfigStoresToInstance()",ex);
        }
	}    

    /**
     * Reads a config-stores row by id and builds the bean from the stored path. The result is null
     * when no row has that id.
     */
    public ConfigStoresBean getConfigStoresBean(long aCss_id) throws SAPException {
        Connection _conn = null;
        ResultSet _rs = null;
        ConfigStoresBean _configStoresBean = null;
        
        try {
            _conn = getConnection(false);
            _rs = DatabaseHandler.query(_conn,"SELECT CSS_ID,CSS_PATH FROM BC_WA_CCT_CONFSTRS WHERE CSS_ID = ?",new Object[]{new Long(aCss_id)});
            
            if(_rs.next()) {
				_configStoresBean = new ConfigStoresBean(_rs.getString("CSS_PATH"));
                _configStoresBean.setCss_id(_rs.getLong("CSS_ID"));
            }

            return _configStoresBean;
        }
        catch(SQLException ex) {
            throw new SAPException("CCT","DBLandscapeStoreHandler.getConfigStoresBean(aCss_id)",ex);
        }
    }

    /**
     * The lookup uses only the id; the returned bean carries the stored CSS_PATH and CSS_ID, and
     * it is null when no row matches.
     */
    public ConfigStoresBean getConfigStoresBean(long aCss_id,String aConfigStoresPath) throws SAPException {
        aConfigStoresPath = resizeField(aConfigStoresPath,100);
        Connection _conn = null;
        ResultSet _rs = null;
        ConfigStoresBean _configStoresBean = null;
        
        try {
            _conn = getConnection(false);
            _rs = DatabaseHandler.query(_conn,"SELECT CSS_ID,CSS_PATH FROM BC_WA_CCT_CONFSTRS WHERE CSS_ID = ?",new Object[]{new Long(aCss_id)});
            
            if(_rs.next()) {
                _configStoresBean = new ConfigStoresBean(_rs.getString("CSS_PATH"));
                _configStoresBean.setCss_id(_rs.getLong("CSS_ID"));
            }
            return _configStoresBean;
        }
        catch(SQLException ex) {
            throw new SAPException("CCT","DBLandscapeStoreHandler.getConfigStoresBean(aCss_id,aConfigStoresPath)",ex);
        }
    }
    
    public CCRElement createCCRElement(long aE_date , String aE_name , String aE_value ,long aE_parent ,long aCs_id) throws SAPException {
        Connection _conn = null;
        CCRElement _CCTElement= null;

        aE_name = resizeField(aE_name,50);
        aE_value = resizeField(aE_value,100);
        long _primaryKey=0;
        try {
            _conn = getConnection(false);            
            _primaryKey = this.getKeyGeneratorHandler().getElementID();
            
            // A parent of 0 marks a root element and is written as SQL NULL, because
            // getCCRElementVector finds roots with E_PARENT IS NULL. getLong reads NULL back as 0,
            // which is how the update and delete methods below recognise roots again.
            if(aE_parent == 0) {
                DatabaseHandler.execute(_conn,"INSERT INTO BC_WA_CCT_ELEMENT (E_ID,E_DATE,E_NAME,E_VALUE,E_STATUS,E_MOD,E_PARENT,CS_ID) VALUES (?,?,?,?,?,?,NULL,?)",
                                                    new Object[]{new Long(_primaryKey),new Long(aE_date),aE_name,aE_value,"N","I",new Long(aCs_id)});
            }
            else {
                DatabaseHandler.execute(_conn,"INSERT INTO BC_WA_CCT_ELEMENT (E_ID,E_DATE,E_NAME,E_VALUE,E_STATUS,E_MOD,E_PARENT,CS_ID) VALUES (?,?,?,?,?,?,?,?)",
                                                    new Object[]{new Long(_primaryKey),new Long(aE_date),aE_name,aE_value,"N","I",new Long(aE_parent),new Long(aCs_id)});
            }
            
            _CCTElement = new CCRElement(_primaryKey,aE_date,aE_name,aE_value,aE_parent,aCs_id);
            
            return _CCTElement;
        }
        catch(SQLException ex) {
            this.rollback(_conn);
            throw new SAPException("CCT","DBLandscapeStoreHandler.createElement()",ex);
        }                
    }
    
	/**
	 * Inserts a new attribute with status N and modification I, tied to element aE_id in store
	 * aCs_id, under a generated A_ID. Like element creation, it does not commit.
	 */
	public CCRAttribute createCCRAttribute(long aA_date, String aA_chain,long aE_id,long aCs_id) throws SAPException {
        Connection _conn = null;
        CCRAttribute _CCTAttribute= null;
        
        aA_chain = resizeField(aA_chain,200);
        long _primaryKey=0;
        try {
            _conn = getConnection(false);            
            _primaryKey = this.getKeyGeneratorHandler().getAttributeID();
            DatabaseHandler.execute(_conn,"INSERT INTO BC_WA_CCT_ATTRIB (A_ID,A_DATE,A_CHAIN,A_STATUS,A_MOD,E_ID,CS_ID) VALUES (?,?,?,?,?,?,?)",
                                                new Object[]{new Long(_primaryKey),new Long(aA_date),aA_chain,"N","I",new Long(aE_id),new Long(aCs_id)});
            _CCTAttribute = new CCRAttribute(_primaryKey,aA_date,aA_chain,aE_id,aCs_id);
            
            return _CCTAttribute;
        }
        catch(SQLException ex) {
            this.rollback(_conn);
            throw new SAPException("CCT","DBLandscapeStoreHandler.createAttribute()",ex);
        }
    }
	
	/**
	 * Overwrites E_VALUE on every row with this E_ID, historical 'O' rows included, without
	 * creating a new version. It does not commit.
	 */
	public void setValuetoCCRElement(long aE_id,String aE_value) throws SAPException {
        Connection _conn = null;
		aE_value = resizeField(aE_value,100);
		
		try {
            _conn = getConnection(false);            
			DatabaseHandler.execute(_conn,"UPDATE BC_WA_CCT_ELEMENT SET E_VALUE = ? WHERE E_ID = ?",new Object[]{aE_value,new Long(aE_id)});
		}
		catch(SQLException ex) {
            this.rollback(_conn);
            throw new SAPException("CCT","DBLandscapeStoreHandler.setValuetoElement()",ex);

		}
	}
    
    /**
     * Reads the newest version of the element (ORDER BY E_DATE DESC). If the given date is newer,
     * it marks all rows of the id 'O' and inserts an 'N'/'M' row with the new value and the same
     * name, parent and store. Example: latest date 100 with value "a", then (id, 200, "b") writes
     * a row (200, "b", N, M) and returns a bean with date 200 but value "a". A call with date 100
     * or lower, or an unknown id, returns null and writes nothing.
     */
    public CCRElement updateCCRElement(long aE_id,long aE_date,String aE_value) throws SAPException {
        Connection _conn = null;
        ResultSet _rs = null;
        CCRElement _CCTElement= null;
        
        aE_value = resizeField(aE_value,100);
        try {
            _conn = getConnection(false);            
            _rs = DatabaseHandler.query(_conn,"SELECT E_DATE,E_NAME,E_VALUE,E_PARENT,CS_ID FROM BC_WA_CCT_ELEMENT WHERE E_ID = ? ORDER BY E_DATE DESC",new Object[]{new Long(aE_id)});
            if(_rs.next()) {
                long _current_e_date = _rs.getLong(1);
                String _current_e_name = _rs.getString(2);
                String _current_e_value = _rs.getString(3);
                long _current_e_parent =_rs.getLong(4);
                long _current_cs_id = _rs.getLong(5);
                
                if(aE_date > _current_e_date) {
                    DatabaseHandler.execute(_conn,"UPDATE BC_WA_CCT_ELEMENT SET E_STATUS = ? WHERE E_ID = ?",new Object[]{"O",new Long(aE_id)});
                    // A parent of 0 here comes from reading NULL, so the new version is written
                    // with NULL again to keep it visible to the root query in getCCRElementVector.
                    if(_current_e_parent == 0) {
                        DatabaseHandler.execute(_conn,"INSERT INTO BC_WA_CCT_ELEMENT (E_ID,E_DATE,E_NAME,E_VALUE,E_STATUS,E_MOD,E_PARENT,CS_ID) VALUES (?,?,?,?,?,?,NULL,?)",
                                                            new Object[]{new Long(aE_id),new Long(aE_date),_current_e_name,aE_value,"N","M",new Long(_current_cs_id)});
                    }
                    else {
                        DatabaseHandler.execute(_conn,"INSERT INTO BC_WA_CCT_ELEMENT (E_ID,E_DATE,E_NAME,E_VALUE,E_STATUS,E_MOD,E_PARENT,CS_ID) VALUES (?,?,?,?,?,?,?,?)",
                                                            new Object[]{new Long(aE_id),new Long(aE_date),_current_e_name,aE_value,"N","M",new Long(_current_e_parent),new Long(_current_cs_id)});
                    }
                    // The bean is built from the value read before the update, not from aE_value,
                    // while the date is the new one.
                    _CCTElement = new CCRElement(aE_id,aE_date,_current_e_name,_current_e_value,_current_e_parent,_current_cs_id);
                }
            }
            
            return _CCTElement;
        }
        catch(SQLException ex) {
            this.rollback(_conn);
            throw new SAPException("CCT","DBLandscapeStoreHandler.updateElement()",ex);
        }
    }
    
    /**
     * Records a deletion as a new version: every row of the id becomes 'O' and a row with the old
     * name and value is added with status N and modification D. Because that row is still 'N',
     * getCCRConfigStoreXML and getCCRConfigStoreProperties keep returning it, with E_mod "D". The
     * result is null when the id is unknown or the date is not newer.
     */
    public CCRElement deleteCCRElement(long aE_id,long aE_date) throws SAPException {
        Connection _conn = null;
        ResultSet _rs = null;
        CCRElement _CCTElement = null;
        
        try {
            _conn = getConnection(false);            
            _rs = DatabaseHandler.query(_conn,"SELECT E_DATE,E_NAME,E_VALUE,E_PARENT,CS_ID FROM BC_WA_CCT_ELEMENT WHERE E_ID = ? ORDER BY E_DATE DESC",new Object[]{new Long(aE_id)});
            if(_rs.next()) {
                long _current_e_date = _rs.getLong(1);
                String _current_e_name = _rs.getString(2);
                String _current_e_value = _rs.getString(3);
                long _current_e_parent = _rs.getLong(4);
                long _current_cs_id = _rs.getLong(5);
                
                if(aE_date > _current_e_date) {
                    //Mark the current records as old and add a record flagged as deleted
                    DatabaseHandler.execute(_conn,"UPDATE BC_WA_CCT_ELEMENT SET E_STATUS = ? WHERE E_ID = ?",new Object[]{"O",new Long(aE_id)});
                    // As in the update, a parent read as 0 is written back as NULL so that the
                    // root query still finds the element.
                    if(_current_e_parent == 0) {
                        DatabaseHandler.execute(_conn,"INSERT INTO BC_WA_CCT_ELEMENT (E_ID,E_DATE,E_NAME,E_VALUE,E_STATUS,E_MOD,E_PARENT,CS_ID) VALUES (?,?,?,?,?,?,NULL,?)",
                                                            new Object[]{new Long(aE_id),new Long(aE_date),_current_e_name,_current_e_value,"N","D",new Long(_current_cs_id)});                        
                    }
                    else {
                        DatabaseHandler.execute(_conn,"INSERT INTO BC_WA_CCT_ELEMENT (E_ID,E_DATE,E_NAME,E_VALUE,E_STATUS,E_MOD,E_PARENT,CS_ID) VALUES (?,?,?,?,?,?,?,?)",
                                                            new Object[]{new Long(aE_id),new Long(aE_date),_current_e_name,_current_e_value,"N","D",new Long(_current_e_parent),new Long(_current_cs_id)});
                    }
                    _CCTElement = new CCRElement(aE_id,aE_date,_current_e_name,_current_e_value,_current_e_parent,_current_cs_id);
                }
            }
            
            return _CCTElement;
        }
        catch(SQLException ex) {
            this.rollback(_conn);
            throw new SAPException("CCT","DBLandscapeStoreHandler.deleteElement()",ex);
        }
    }
    
	/**
	 * Same versioning as updateCCRElement, applied to attributes: with a newer date, all rows of
	 * the A_ID become 'O' and an 'N'/'M' row with the new chain is inserted. The returned bean
	 * carries the new date, the previous chain, and the element and store ids read from the row;
	 * it is null otherwise.
	 */
	public CCRAttribute updateCCRAttribute(long aA_id, long aA_date, String aA_chain) throws SAPException {
        Connection _conn = null;
        ResultSet _rs = null;
        CCRAttribute _CCTAttribute= null;
        
        aA_chain = resizeField(aA_chain,200);        
        try {
            _conn = getConnection(false);            
            _rs = DatabaseHandler.query(_conn,"SELECT A_DATE,A_CHAIN,E_ID,CS_ID FROM BC_WA_CCT_ATTRIB WHERE A_ID = ? ORDER BY A_DATE DESC",new Object[]{new Long(aA_id)});
            if(_rs.next()) {
                long _current_a_date = _rs.getLong(1);
                String _current_a_chain = _rs.getString(2);
                long _current_e_id = _rs.getLong(3);
                long _current_cs_id = _rs.getLong(4);
                
                if(aA_date > _current_a_date) {
                    DatabaseHandler.execute(_conn,"UPDATE BC_WA_CCT_ATTRIB SET A_STATUS = ? WHERE A_ID = ?",new Object[]{"O",new Long(aA_id)});
                    DatabaseHandler.execute(_conn,"INSERT INTO BC_WA_CCT_ATTRIB (A_ID,A_DATE,A_CHAIN,A_STATUS,A_MOD,E_ID,CS_ID) VALUES (?,?,?,?,?,?,?)",
                                                        new Object[]{new Long(aA_id),new Long(aA_date),aA_chain,"N","M",new Long(_current_e_id),new Long(_current_cs_id)});
                    _CCTAttribute = new CCRAttribute(aA_id,aA_date,_current_a_chain,_current_e_id,_current_cs_id);
                }
            }
            
            return _CCTAttribute;
        }
        catch(SQLException ex) {
            this.rollback(_conn);
            throw new SAPException("CCT","DBLandscapeStoreHandler.updateAttribute()",ex);
        }
    }

    /**
     * Records an attribute deletion as an 'N'/'D' row that keeps the previous chain, after marking
     * every row of the A_ID 'O'. It is null when the id is unknown or the date is not newer.
     */
    public CCRAttribute deleteCCRAttribute(long aA_id,long aA_date) throws SAPException {
        Connection _conn   = null;
        ResultSet _rs = null;
        CCRAttribute _CCTAttribute = null;

        try {
            _conn = getConnection(false);            
            _rs = DatabaseHandler.query(_conn,"SELECT A_DATE,A_CHAIN,E_ID,CS_ID FROM BC_WA_CCT_ATTRIB WHERE A_ID = ? ORDER BY A_DATE DESC",new Object[]{new Long(aA_id)});
            if(_rs.next()) {
                long _current_a_date = _rs.getLong(1);
                String _current_a_chain = _rs.getString(2);
                long _current_e_id = _rs.getLong(3);
                long _current_cs_id = _rs.getLong(4);
                
                if(aA_date > _current_a_date) {
                    DatabaseHandler.execute(_conn,"UPDATE BC_WA_CCT_ATTRIB SET A_STATUS = ? WHERE A_ID = ?",new Object[]{"O",new Long(aA_id)});
                    DatabaseHandler.execute(_conn,"INSERT INTO BC_WA_CCT_ATTRIB (A_ID,A_DATE,A_CHAIN,A_STATUS,A_MOD,E_ID,CS_ID) VALUES (?,?,?,?,?,?,?)",
                                                        new Object[]{new Long(aA_id),new Long(aA_date),_current_a_chain,"N","D",new Long(_current_e_id),new Long(_current_cs_id)});
                    _CCTAttribute = new CCRAttribute(aA_id,aA_date,_current_a_chain,_current_e_id,_current_cs_id);
                }
            }
            
            return _CCTAttribute;
        }
        catch(SQLException ex) {
            this.rollback(_conn);
            throw new SAPException("CCT","DBLandscapeStoreHandler.deleteAttribute()",ex);
        }
    }
    
    /**
     * Builds a map from element name to current element for one CCR store, each element with its
     * current attribute attached. The inner join drops elements that have no 'N' attribute. When
     * several elements share a name, each later row replaces the earlier one in the map. Parents
     * are not read, so every element gets parent 0.
     */
    public HashMap getCCRConfigStoreProperties(long aCs_id) throws SAPException {
        Connection _conn = null;
        ResultSet _rs = null;
        CCRAttribute _CCTAttribute = null;
        CCRElement _CCTElement = null;
        HashMap _property_list = new HashMap();

        try {
            _conn = getConnection(false);            
            _rs = DatabaseHandler.query(_conn,"SELECT BC_WA_CCT_ELEMENT.E_ID,E_DATE,E_NAME,E_VALUE,A_ID,A_DATE,A_CHAIN,E_MOD,A_MOD FROM BC_WA_CCT_ELEMENT,BC_WA_CCT_ATTRIB WHERE BC_WA_CCT_ELEMENT.E_ID = BC_WA_CCT_ATTRIB.E_ID AND E_STATUS = 'N' AND A_STATUS = 'N' AND BC_WA_CCT_ELEMENT.CS_ID = ?",new Object[]{new Long(aCs_id)});
            while(_rs.next()) {
                long _e_id = _rs.getLong(1);
                long _e_date=_rs.getLong(2);
                String _e_name = _rs.getString(3);
                String _e_value = _rs.getString(4);
                long _a_id = _rs.getLong(5);
                long _a_date=_rs.getLong(6);
                String _a_chain = _rs.getString(7);
                String _e_mod = _rs.getString(8);
                String _a_mod = _rs.getString(9);
                
                // The parent is set to 0 here because E_PARENT is not part of this query.
                _CCTElement = new CCRElement(_e_id,_e_date,_e_name,_e_value,0,aCs_id);
                _CCTElement.setE_mod(_e_mod);
                _CCTAttribute = new CCRAttribute(_a_id,_a_date,_a_chain,_e_id,aCs_id);
                _CCTAttribute.setA_mod(_a_mod);
                _CCTElement.setE_attribute(_CCTAttribute);
                _property_list.put(_e_name,_CCTElement);
            }
            return _property_list;
        }
        catch(SQLException ex) {
            throw new SAPException("CCT","DBLandscapeStoreHandler.getConfigStoreProperties()",ex);
        }
    }
    

	/**
	 * Returns the current elements of a CCR store keyed by slash-separated path, such as
	 * "/root/child". Insertion order is depth-first, each parent before its children and siblings
	 * ordered by E_ID. The walk starts at the root level, parent 0, with an empty prefix.
	 */
	public LinkedHashMap getCCRConfigStoreXML(long aCs_id) throws SAPException {
        LinkedHashMap _xml_configStore = new LinkedHashMap();
        
        generateCCRXMLElementHashMap(_xml_configStore,0,"",aCs_id);
                
        return _xml_configStore;
    }

    /**
     * Each call loads the current children of aE_parent, gives each a unique path key under
     * aIndex, and recurses into it. This costs one element query per visited element plus one
     * attribute query per element loaded. The walk ends only when the parent links contain no
     * cycle.
     */
    private void generateCCRXMLElementHashMap(LinkedHashMap aXml_configStore,long aE_parent, String aIndex,long aCs_id) throws SAPException {
        Vector childElements = getCCRElementVector(aE_parent,aCs_id);
        String _e_index;
        
        Iterator _ite = childElements.iterator();
        while(_ite.hasNext()) {
            CCRElement _CCTElement = (CCRElement) _ite.next();
            long _e_id=_CCTElement.getE_id();
            String _e_name=_CCTElement.getE_name();
            _e_index = new String(aIndex + "/" + _e_name);
            int _i = 0;
            // A key already in the map gets a counter appended. Three siblings named "item" under
            // "/root" become "/root/item", "/root/item0" and "/root/item1".
            while(aXml_configStore.containsKey(_e_index)) {
                _e_index = new String(aIndex + "/" + _e_name + _i);
                _i++;
            }
            aXml_configStore.put(_e_index,_CCTElement);
            // The recursion passes the path without the counter suffix, so the children of
            // "/root/item0" are keyed under "/root/item/..." too. They collide with the first
            // item's children and receive suffixes such as "/root/item/child0".
            generateCCRXMLElementHashMap(aXml_configStore,_e_id,aIndex + "/" + _e_name,aCs_id);
        }
    }
        
    /**
     * Loads the current ('N') elements whose parent is aE_parent within the store, ordered by
     * E_ID, and attaches each one's current attribute when it has one. Parent 0 switches to the IS
     * NULL query, because roots are stored with NULL parents.
     */
    private Vector getCCRElementVector(long aE_parent,long aCs_id) throws SAPException {
        ResultSet _rs = null;
        Vector _vector = new Vector();
     
        try {
            if(aE_parent == 0) {
                _rs = DatabaseHandler.query("SELECT E_ID,E_DATE,E_NAME,E_VALUE,E_MOD,E_PARENT,CS_ID FROM BC_WA_CCT_ELEMENT WHERE E_PARENT IS NULL AND E_STATUS = ? AND CS_ID = ? ORDER BY E_ID",new Object[]{"N",new Long(aCs_id)});
            }
            else {
                _rs = DatabaseHandler.query("SELECT E_ID,E_DATE,E_NAME,E_VALUE,E_MOD,E_PARENT,CS_ID FROM BC_WA_CCT_ELEMENT WHERE E_PARENT = ? AND E_STATUS = ? AND CS_ID = ? ORDER BY E_ID",new Object[]{new Long(aE_parent),"N",new Long(aCs_id)});
            }
            while(_rs.next()) {
                long _current_e_id = _rs.getLong(1);
                long _current_e_date = _rs.getLong(2);
                String _current_e_name=_rs.getString(3);
                String _current_e_value=_rs.getString(4);
                String _current_e_mod=_rs.getString(5); 
                long _current_e_parent=_rs.getLong(6);
                long _current_cs_id=_rs.getLong(7);
                CCRElement _CCTElement = new CCRElement(_current_e_id,_current_e_date,_current_e_name,_current_e_value,_current_e_parent,_current_cs_id);
                _CCTElement.setE_mod(_current_e_mod);
                CCRAttribute _CCTAttribute = getCCRAttribute(_CCTElement.getE_id());
                if(_CCTAttribute != null) {
                    _CCTElement.setE_attribute(_CCTAttribute);
                }
                _vector.addElement(_CCTElement);
            }
            return _vector;
        }
        catch(SQLException ex) {
            throw new SAPException("CCT","DBLandscapeStoreHandler.getCCTElementVector()",ex);
        }
    }
    
    /**
     * Returns the first 'N' attribute row for the element, or null when there is none. It uses the
     * DatabaseHandler overload that takes no connection.
     */
    private CCRAttribute getCCRAttribute(long aE_id) throws SAPException {
        ResultSet _rs = null;
        CCRAttribute _CCTAttribute = null;
        
        try {
            _rs = DatabaseHandler.query("SELECT A_ID,A_DATE,A_CHAIN,A_MOD,E_ID,CS_ID FROM BC_WA_CCT_ATTRIB WHERE E_ID = ? AND A_STATUS = ? ",new Object[]{new Long(aE_id),"N"});
        
            if(_rs.next()) {
                long _current_a_id = _rs.getLong("A_ID");
                long _current_a_date = _rs.getLong("A_DATE");
                String _current_a_chain = _rs.getString("A_CHAIN");
                String _current_a_mod = _rs.getString("A_MOD");
                long _current_e_id = _rs.getLong("E_ID");
                long _current_cs_id = _rs.getLong("CS_ID");
                _CCTAttribute = new CCRAttribute(_current_a_id,_current_a_date,_current_a_chain,_current_e_id,_current_cs_id);
                _CCTAttribute.setA_mod(_current_a_mod);
            }
            return _CCTAttribute;
        }    
        catch(SQLException ex) {
            throw new SAPException("CCT","DBLandscapeStoreHandler.getCCTAttribute(long aE_id)",ex);
        }
    }        

    /**
     * Always inserts a new log-stores row with a generated LSS_ID and the path cut to 100
     * characters, then commits. There is no check for an existing path.
     */
    public LogStoresBean createLogStores(String aLss_path) throws SAPException {
        aLss_path = resizeField(aLss_path,100);
        LogStoresBean _logStoresBean = new LogStoresBean(aLss_path);
        long _primaryKey=-1;
        Connection _conn = null;
        
        try {
            _conn=this.getConnection(false);
            _primaryKey = this.getKeyGeneratorHandler().getLogStoresID();
            DatabaseHandler.execute(_conn,"INSERT INTO BC_WA_CCT_LOGSTRS (LSS_ID,LSS_PATH) VALUES (?,?)",new Object[]{new Long(_primaryKey),aLss_path});
            _logStoresBean.setLss_id(_primaryKey);
            this.commit(_conn);
            return _logStoresBean;
        }
        catch(SQLException ex) {
            this.rollback(_conn);
            throw new SAPException("CCT","DBLandscapeStoreHandler.createLogStores()",ex);
        }      
	}

    /**
     * Deletes every BC_WA_CCT_LOGSTR row with the given LSS_ID and commits. No rows matching
     * raises no error.
     */
    public void deleteLogStore(long aLss_id) throws SAPException {
        Connection _conn = null;
        
        try {
            _conn = this.getConnection(false);
            DatabaseHandler.execute(_conn,"DELETE FROM BC_WA_CCT_LOGSTR WHERE LSS_ID = ?",new Object[]{new Long(aLss_id)});
            this.commit(_conn);
        }
        catch(SQLException ex) {
            this.rollback(_conn);
            throw new SAPException("CCT","DBLandscapeStoreHandler.deleteLogStore()",ex);
        }
    }
    
    /**
     * Inserts a log store with a generated LS_ID under the given log-stores id and commits. The
     * bean's state is set to 3 before the insert; no lookup for an existing name is made.
     */
    public LogStoreBean createLogStore(String aLs_name,long aLss_id) throws SAPException {
        aLs_name=resizeField(aLs_name,100);
        long _primaryKey=-1;
        LogStoreBean _logStoreBean = new LogStoreBean(aLs_name,aLss_id);
        _logStoreBean.setLs_state(3);
        Connection _conn = null;
        
        try {
            _conn = this.getConnection(false);
            _primaryKey=this.getKeyGeneratorHandler().getLogStoreID();
            _logStoreBean.setLs_id(_primaryKey);
            DatabaseHandler.execute(_conn,"INSERT INTO BC_WA_CCT_LOGSTR (LS_ID,LS_NAME,LSS_ID) VALUES (?,?,?)",
                                                new Object[]{new Long(_primaryKey),aLs_name,new Long(aLss_id)});
            this.commit(_conn);
            return _logStoreBean;
        }
        catch(SQLException thro) {
            this.rollback(_conn);
            throw new SAPException("CCT","DBLandscapeStoreHandler.createLogStore()",thro);
        }
    }
    
    /**
     * Overwrites the landscape's LSS_ID and commits. An unknown LPM_ID updates nothing.
     */
    public void assignLogStoresToLandscape(long aL_id,long aLss_id) throws SAPException {
        Connection _conn = null;
        
        try {
            _conn = this.getConnection(false);
            DatabaseHandler.execute(_conn,"UPDATE BC_WA_CCT_LNDSCP SET LSS_ID = ? WHERE LPM_ID = ?",new Object[]{new Long(aLss_id),new Long(aL_id)});
            this.commit(_conn);
        }
        catch(SQLException ex) {
            this.rollback(_conn);
            throw new SAPException("CCT","DBLandscapeStoreHandler.assignLogStoresToLandscape()",ex);
        }
    }
    
    /**
     * Sets LSS_ID on every row with this C_ID, which covers all version rows of the component, and
     * commits.
     */
    public void assignLogStoresToComponent(long aC_id,long aLss_id) throws SAPException {
        Connection _conn = null;

        try {
            _conn = this.getConnection(false);
            _conn.setAutoCommit(false);
            DatabaseHandler.execute(_conn,"UPDATE BC_WA_CCT_COMP SET LSS_ID = ? WHERE C_ID = ?",new Object[]{new Long(aLss_id),new Long(aC_id)});
            this.commit(_conn);
        }
        catch(SQLException ex) {
            this.rollback(_conn);
            throw new SAPException("CCT","DBLandscapeStoreHandler.assignLogStoresToComponent()",ex);
        }
    }
    
    /**
     * Sets the instance's LSS_ID and commits. An unknown I_ID updates nothing.
     */
    public void assignLogStoresToInstance(long aI_id,long aLss_id) throws SAPException {
        Connection _conn = null;

        try {
            _conn = this.getConnection(false);
            DatabaseHandler.execute(_conn,"UPDATE BC_WA_CCT_INSTANCE SET LSS_ID = ? WHERE I_ID = ?",new Object[]{new Long(aLss_id),new Long(aI_id)});
            this.commit(_conn);
        }
        catch(SQLException ex) {
            this.rollback(_conn);
            throw new SAPException("CCT","DBLandscapeStoreHandler.assignLogStoresToInstance()",ex);
        }
    }
    
    /**
     * Brings a log-stores row's path up to date. The result is a bean with the new path only when
     * the stored path differed, ignoring case; it is null when the id is unknown or the path is
     * unchanged. Example: stored "/a" and given "/b" updates the row and returns a bean with "/b";
     * given "/A" returns null. The commit runs in every case.
     */
    public LogStoresBean getLogStoresBean(long aLss_id,String aLogStoresPath) throws SAPException {
        aLogStoresPath=resizeField(aLogStoresPath,100);
        Connection _conn = null;
        ResultSet _rs = null;
        LogStoresBean _logStoresBean=null;
        
        try {
            _conn = this.getConnection(false);
            _rs = DatabaseHandler.query(_conn,"SELECT LSS_ID,LSS_PATH FROM BC_WA_CCT_LOGSTRS WHERE LSS_ID = ?",new Object[]{new Long(aLss_id)});
            if(_rs.next()) {
                String _lss_path = _rs.getString("LSS_PATH");
                if(!_lss_path.equalsIgnoreCase(aLogStoresPath)) {
                    DatabaseHandler.execute(_conn,"UPDATE BC_WA_CCT_LOGSTRS SET LSS_PATH = ? WHERE LSS_ID = ?",new Object[]{aLogStoresPath,new Long(aLss_id)});
                    _logStoresBean = new LogStoresBean(aLogStoresPath);
                    _logStoresBean.setLss_id(aLss_id);
                }
            }
            this.commit(_conn);
            return _logStoresBean;
        }
        catch(SQLException ex) {
            this.rollback(_conn);
            throw new SAPException("CCT","DBLandscapeStoreHandler.getLogStoresBean(aLss_id,aLogStoresPath)",ex);
        }
    }
    
    /**
     * FVT counterpart of storeCCRConfigStore with other state codes: 0 when the existing row is
     * unchanged, 1 when its date moves forward, 2 when a row is inserted. Unlike the CCR method, a
     * stored date of 0 is advanced too. The alias is cut to 25 characters. There is no commit
     * here.
     */
    public FVRConfigStoreBean storeFVRConfigStore(String aCs_name,String aCs_type,long aCs_date,String aCs_alias,long aCss_id) throws SAPException {
        Connection _conn = null;
        ResultSet _rs = null;
        long _primaryKey = -1;
        
        aCs_name=resizeField(aCs_name,100);
        aCs_type=resizeField(aCs_type,50);
        aCs_alias=resizeField(aCs_alias,25);
        FVRConfigStoreBean _configStoreBean = new FVRConfigStoreBean(aCs_name,aCs_type,aCs_date,aCs_alias,aCss_id);
        _configStoreBean.setCs_state(0);
        
        try {
            _conn = this.getConnection(false);
            _rs = DatabaseHandler.query(_conn,"SELECT CS_ID,CS_DATE,CS_ALIAS FROM BC_WA_FVT_CONFSTR WHERE CS_NAME = ? AND CS_TYPE = ? AND CSS_ID = ?",new Object[]{aCs_name,aCs_type,new Long(aCss_id)});
        
            if(_rs.next()) {
                _configStoreBean.setCs_id(_rs.getLong(1));
                _configStoreBean.setCs_date(_rs.getLong(2));
                // Example: stored 0 and a call of 500 sets CS_DATE to 500 with state 1. Stored 300
                // and a call of 200 keeps 300 with state 0.
                if(aCs_date > _configStoreBean.getCs_date()) {
                    DatabaseHandler.execute(_conn,"UPDATE BC_WA_FVT_CONFSTR SET CS_DATE = ? WHERE CS_ID = ?",new Object[]{new Long(aCs_date),new Long(_configStoreBean.getCs_id())});
                    _configStoreBean.setCs_date(aCs_date);
                	_configStoreBean.setCs_state(1);
				}
                //Update the alias when it differs from the stored one, also when one of them is missing
				String _current_alias = _rs.getString("CS_ALIAS");
				// Same alias rule as the CCR method: case is ignored, and a change between null
				// and non-null in either direction triggers the update.
				if((aCs_alias == null && _current_alias != null) || (aCs_alias != null && !aCs_alias.equalsIgnoreCase(_current_alias))) {
					DatabaseHandler.execute(_conn,"UPDATE BC_WA_FVT_CONFSTR SET CS_ALIAS = ? WHERE CS_ID = ?",new Object[]{aCs_alias,new Long(_configStoreBean.getCs_id())});
				}
            }
            else {
                _primaryKey = this.getKeyGeneratorHandler().getConfigStoreID();
                _configStoreBean.setCs_id(_primaryKey);
				DatabaseHandler.execute(_conn,"INSERT INTO BC_WA_FVT_CONFSTR (CS_ID,CS_NAME,CS_TYPE,CS_DATE,CS_ALIAS,CSS_ID) VALUES (?,?,?,?,?,?)",new Object[]{new Long(_primaryKey),aCs_name,aCs_type,new Long(aCs_date),aCs_alias,new Long(aCss_id)});
                _configStoreBean.setCs_state(2);
            }
            return _configStoreBean;
        }
        catch(SQLException sql_ex) {
            this.rollback(_conn);
            throw new SAPException("FVT","DBLandscapeStoreHandler.storeConfigStore()",sql_ex); 
        }
    }

    /**
     * Inserts an FVT element version with status N and modification I. Its id comes from the same
     * getElementID generator as CCR elements. A parent of 0 is stored as NULL. There is no commit.
     */
    public FVRElement createFVRElement(long aE_date , String aE_name , String aE_value ,long aE_parent ,long aCs_id) throws SAPException {
		Connection _conn = null;
        FVRElement _FVTElement= null;

        aE_name = resizeField(aE_name,50);
        aE_value = resizeField(aE_value,100);
        long _primaryKey=0;
        try {
            _conn = getConnection(false);            
            _primaryKey = this.getKeyGeneratorHandler().getElementID();
			
			if(aE_parent == 0) {
				DatabaseHandler.execute(_conn,"INSERT INTO BC_WA_FVT_ELEMENT (E_ID,E_DATE,E_NAME,E_VALUE,E_STATUS,E_MOD,E_PARENT,CS_ID) VALUES (?,?,?,?,?,?,NULL,?)",
			                                            new Object[]{new Long(_primaryKey),new Long(aE_date),aE_name,aE_value,"N","I",new Long(aCs_id)});
			}
			else {
				DatabaseHandler.execute(_conn,"INSERT INTO BC_WA_FVT_ELEMENT (E_ID,E_DATE,E_NAME,E_VALUE,E_STATUS,E_MOD,E_PARENT,CS_ID) VALUES (?,?,?,?,?,?,?,?)",
			                                            new Object[]{new Long(_primaryKey),new Long(aE_date),aE_name,aE_value,"N","I",new Long(aE_parent),new Long(aCs_id)});
			}
            _FVTElement = new FVRElement(_primaryKey,aE_date,aE_name,aE_value,aE_parent,aCs_id);
            return _FVTElement;
        }
        catch(SQLException sql_ex) { 
            this.rollback(_conn);
            throw new SAPException("FVT","DBLandscapeStoreHandler.createElement()",sql_ex); 
        }                
    }

    public FVRAttribute createFVRAttribute(long aA_date, String aA_chain,long aE_id,long aCs_id) throws SAPException {
		Connection _conn = null;
        FVRAttribute _FVTAttribute= null;

        aA_chain = resizeField(aA_chain,200);
        long _primaryKey=0;
        try {
            _conn = getConnection(false);            
            _primaryKey = this.getKeyGeneratorHandler().getAttributeID();
			DatabaseHandler.execute(_conn,"INSERT INTO BC_WA_FVT_ATTRIB (A_ID,A_DATE,A_CHAIN,A_STATUS,A_MOD,E_ID,CS_ID) VALUES (?,?,?,?,?,?,?)",
			                                            new Object[]{new Long(_primaryKey),new Long(aA_date),aA_chain,"N","I",new Long(aE_id),new Long(aCs_id)});
            _FVTAttribute = new FVRAttribute(_primaryKey,aA_date,aA_chain,aE_id,aCs_id);
            return _FVTAttribute;
        }
        catch(SQLException sql_ex) {
            this.rollback(_conn);
            throw new SAPException("FVT","DBLandscapeStoreHandler.createAttribute()",sql_ex);
        }
    }

    /**
     * Overwrites E_VALUE on every FVT row with this E_ID, historical rows included, with no new
     * version and no commit.
     */
    public void setValuetoFVRElement(long aE_id,String aE_value) throws SAPException {
		Connection _conn = null;
		
		try {
            _conn = getConnection(false);            
			DatabaseHandler.execute(_conn,"UPDATE BC_WA_FVT_ELEMENT SET E_VALUE = ? WHERE E_ID = ?",new Object[]{aE_value,new Long(aE_id)});
		}
		catch(SQLException sql_ex) {
            this.rollback(_conn);
            throw new SAPException("FVT","DBLandscapeStoreHandler.setValuetoElement()",sql_ex);
		}
	}
    
    /**
     * FVT counterpart of updateCCRElement. With a newer date, old rows become 'O' and an 'N'/'M'
     * row with the new value is added. The returned bean holds the new date and the previous
     * value; it is null when the id is unknown or the date is not newer.
     */
    public FVRElement updateFVRElement(long aE_id,long aE_date,String aE_value) throws SAPException {
		Connection _conn = null;
        ResultSet _rs = null;
        FVRElement _FVTElement= null;
        
        aE_value = resizeField(aE_value,100);
        try {
            _conn = getConnection(false);            
            _rs = DatabaseHandler.query(_conn,"SELECT E_DATE,E_NAME,E_VALUE,E_PARENT,CS_ID FROM BC_WA_FVT_ELEMENT WHERE E_ID = ? ORDER BY E_DATE DESC",new Object[]{new Long(aE_id)});
            if(_rs.next()) {
                long _current_e_date = _rs.getLong(1);
                String _current_e_name = _rs.getString(2);
                String _current_e_value = _rs.getString(3);
                long _current_e_parent =_rs.getLong(4);
                long _current_cs_id = _rs.getLong(5);
                
                if(aE_date > _current_e_date) {
					DatabaseHandler.execute(_conn,"UPDATE BC_WA_FVT_ELEMENT SET E_STATUS = ? WHERE E_ID = ?",new Object[]{"O",new Long(aE_id)});
					// Parent 0 stands for a NULL read by getLong and is written back as NULL.
					if(_current_e_parent == 0) {
						DatabaseHandler.execute(_conn,"INSERT INTO BC_WA_FVT_ELEMENT (E_ID,E_DATE,E_NAME,E_VALUE,E_STATUS,E_MOD,E_PARENT,CS_ID) VALUES (?,?,?,?,?,?,NULL,?)",
							                                new Object[]{new Long(aE_id),new Long(aE_date),_current_e_name,aE_value,"N","M",new Long(_current_cs_id)});
					}
					else {
						DatabaseHandler.execute(_conn,"INSERT INTO BC_WA_FVT_ELEMENT (E_ID,E_DATE,E_NAME,E_VALUE,E_STATUS,E_MOD,E_PARENT,CS_ID) VALUES (?,?,?,?,?,?,?,?)",
				                                            new Object[]{new Long(aE_id),new Long(aE_date),_current_e_name,aE_value,"N","M",new Long(_current_e_parent),new Long(_current_cs_id)});
					}
					_FVTElement = new FVRElement(aE_id,aE_date,_current_e_name,_current_e_value,_current_e_parent,_current_cs_id);
				}
			}
            return _FVTElement;
		}
        catch(SQLException sql_ex) {
            this.rollback(_conn);
            throw new SAPException("FVT","DBLandscapeStoreHandler.updateElement()",sql_ex);
        }
	}

    /**
     * FVT counterpart of deleteCCRElement. The deletion is a new 'N'/'D' row carrying the old name
     * and value, added after every row of the id is marked 'O'.
     */
    public FVRElement deleteFVRElement(long aE_id,long aE_date) throws SAPException {
        Connection _conn = null;
        ResultSet _rs = null;
        FVRElement _FVTElement = null;
        
        try {                      
            _conn = getConnection(false);            
            _rs = DatabaseHandler.query(_conn,"SELECT E_DATE,E_NAME,E_VALUE,E_PARENT,CS_ID FROM BC_WA_FVT_ELEMENT WHERE E_ID = ? ORDER BY E_DATE DESC",new Object[]{new Long(aE_id)});
            if(_rs.next()) {
				long _current_e_date = _rs.getLong(1);
				String _current_e_name = _rs.getString(2);
				String _current_e_value = _rs.getString(3);
                long _current_e_parent = _rs.getLong(4);
                long _current_cs_id = _rs.getLong(5);
				
				if(aE_date > _current_e_date) {
					//Mark the current records as old and add a record flagged as deleted
					DatabaseHandler.execute(_conn,"UPDATE BC_WA_FVT_ELEMENT SET E_STATUS = ? WHERE E_ID = ?",new Object[]{"O",new Long(aE_id)});
					if(_current_e_parent == 0) {
						DatabaseHandler.execute(_conn,"INSERT INTO BC_WA_FVT_ELEMENT (E_ID,E_DATE,E_NAME,E_VALUE,E_STATUS,E_MOD,E_PARENT,CS_ID) VALUES (?,?,?,?,?,?,NULL,?)",
							                                new Object[]{new Long(aE_id),new Long(aE_date),_current_e_name,_current_e_value,"N","D",new Long(_current_cs_id)});
					}
					else {
						DatabaseHandler.execute(_conn,"INSERT INTO BC_WA_FVT_ELEMENT (E_ID,E_DATE,E_NAME,E_VALUE,E_STATUS,E_MOD,E_PARENT,CS_ID) VALUES (?,?,?,?,?,?,?,?)",
				                                            new Object[]{new Long(aE_id),new Long(aE_date),_current_e_name,_current_e_value,"N","D",new Long(_current_e_parent),new Long(_current_cs_id)});
					}
					_FVTElement = new FVRElement(aE_id,aE_date,_current_e_name,_current_e_value,_current_e_parent,_current_cs_id);
				}
			}
			return _FVTElement;
		}
        catch(SQLException sql_ex) {
            this.rollback(_conn);
            throw new SAPException("FVT","DBLandscapeStoreHandler.deleteElement()",sql_ex);
        }
	}
	
    /**
     * Versions an FVT attribute. A newer date writes an 'N'/'M' row with the new chain; the
     * returned bean keeps the previous chain.
     */
    public FVRAttribute updateFVRAttribute(long aA_id, long aA_date, String aA_chain) throws SAPException {
        Connection _conn = null;
        ResultSet _rs = null;
        FVRAttribute _FVTAttribute= null;
        
        aA_chain = resizeField(aA_chain,200);        
        try {
            _conn = getConnection(false);            
            _rs = DatabaseHandler.query(_conn,"SELECT A_DATE,A_CHAIN,E_ID,CS_ID FROM BC_WA_FVT_ATTRIB WHERE A_ID = ? ORDER BY A_DATE DESC",new Object[]{new Long(aA_id)});
            if(_rs.next()) {
                long _current_a_date = _rs.getLong(1);
                String _current_a_chain = _rs.getString(2);
				long _current_e_id = _rs.getLong(3);
                long _current_cs_id = _rs.getLong(4);
                
				if(aA_date > _current_a_date) {
					DatabaseHandler.execute(_conn,"UPDATE BC_WA_FVT_ATTRIB SET A_STATUS = ? WHERE A_ID = ?",new Object[]{"O",new Long(aA_id)});
					DatabaseHandler.execute(_conn,"INSERT INTO BC_WA_FVT_ATTRIB (A_ID,A_DATE,A_CHAIN,A_STATUS,A_MOD,E_ID,CS_ID) VALUES (?,?,?,?,?,?,?)",
						                                new Object[]{new Long(aA_id),new Long(aA_date),aA_chain,"N","M",new Long(_current_e_id),new Long(_current_cs_id)});
					_FVTAttribute = new FVRAttribute(aA_id,aA_date,_current_a_chain,_current_e_id,_current_cs_id);
				}
            }
            return _FVTAttribute;
		}
        catch(SQLException sql_ex) {
            this.rollback(_conn);
            throw new SAPException("FVT","DBLandscapeStoreHandler.updateAttribute()",sql_ex);
        }
	}

    /**
     * Records an FVT attribute deletion as an 'N'/'D' row with the previous chain, once the given
     * date is newer than the latest row.
     */
    public FVRAttribute deleteFVRAttribute(long aA_id,long aA_date) throws SAPException {
        Connection _conn   = null;
        ResultSet _rs = null;
        FVRAttribute _FVTAttribute = null;

        try {
            _conn = getConnection(false);            
        	_rs = DatabaseHandler.query(_conn,"SELECT A_DATE,A_CHAIN,E_ID,CS_ID FROM BC_WA_FVT_ATTRIB WHERE A_ID = ? ORDER BY A_DATE DESC",new Object[]{new Long(aA_id)});
    		if(_rs.next()) {
    			long _current_a_date = _rs.getLong(1);
    			String _current_a_chain = _rs.getString(2);
    			long _current_e_id = _rs.getLong(3);
                long _current_cs_id = _rs.getLong(4);
    	
    			if(aA_date > _current_a_date) {
					DatabaseHandler.execute(_conn,"UPDATE BC_WA_FVT_ATTRIB SET A_STATUS = ? WHERE A_ID = ?",new Object[]{"O",new Long(aA_id)});
					DatabaseHandler.execute(_conn,"INSERT INTO BC_WA_FVT_ATTRIB (A_ID,A_DATE,A_CHAIN,A_STATUS,A_MOD,E_ID,CS_ID) VALUES (?,?,?,?,?,?,?)",
										                new Object[]{new Long(aA_id),new Long(aA_date),_current_a_chain,"N","D",new Long(_current_e_id),new Long(_current_cs_id)});
					_FVTAttribute = new FVRAttribute(aA_id,aA_date,_current_a_chain,_current_e_id,_current_cs_id);
    			}
			}
            return _FVTAttribute;
		}
        catch(SQLException sql_ex) {
            this.rollback(_conn);
            throw new SAPException("FVT","DBLandscapeStoreHandler.deleteAttribute()",sql_ex);
        }
	}
    


    /**
     * FVT counterpart of getCCRConfigStoreProperties. It maps element name to current element with
     * its current attribute, with later rows of the same name replacing earlier ones. It queries
     * through the DatabaseHandler overload that takes no connection.
     */
    public HashMap getFVRConfigStoreProperties(long aCs_id) throws SAPException {
        ResultSet _rs = null;
        FVRAttribute _FVTAttribute = null;
        FVRElement _FVTElement = null;
        HashMap _property_list = new HashMap();

        try {
            _rs = DatabaseHandler.query("SELECT BC_WA_FVT_ELEMENT.E_ID,E_DATE,E_NAME,E_VALUE,A_ID,A_DATE,A_CHAIN,E_MOD,A_MOD FROM BC_WA_FVT_ELEMENT,BC_WA_FVT_ATTRIB WHERE BC_WA_FVT_ELEMENT.E_ID = BC_WA_FVT_ATTRIB.E_ID AND E_STATUS = 'N' AND A_STATUS = 'N' AND BC_WA_FVT_ELEMENT.CS_ID = ?",new Object[]{new Long(aCs_id)});
            while(_rs.next()) {
                long _e_id = _rs.getLong(1);
                long _e_date=_rs.getLong(2);
                String _e_name = _rs.getString(3);
                String _e_value = _rs.getString(4);
                long _a_id = _rs.getLong(5);
                long _a_date=_rs.getLong(6);
                String _a_chain = _rs.getString(7);
                String _e_mod = _rs.getString(8);
                String _a_mod = _rs.getString(9);
                
                _FVTElement = new FVRElement(_e_id,_e_date,_e_name,_e_value,0,aCs_id);
                _FVTElement.setE_mod(_e_mod);
                _FVTAttribute = new FVRAttribute(_a_id,_a_date,_a_chain,_e_id,aCs_id);

                _FVTAttribute.setA_mod(_a_mod);
                _FVTElement.setE_attribute(_FVTAttribute);
                _property_list.put(_e_name,_FVTElement);
            }
            return _property_list;
        }
        catch(SQLException sql_ex) {
            throw new SAPException("FVT","DBLandscapeStoreHandler.getConfigStoreProperties()",sql_ex);
        }
    }    

    /**
     * Inserts the software change only when no row with its SCID exists, and never updates an
     * existing one. The returned bean is built from the trimmed arguments in both cases, so when
     * the SCID already existed it may not match the stored values. The type is cut to one
     * character. There is no commit here.
     */
    public SoftwareChangeBean storeSoftwareChange(String aSCID,long aDateTime,String aSctype,int aStatus,long aCss_id,String aSc_name,long aFile_datetime,String aFile_name,String aFile_path) throws SAPException{
        aSCID = resizeField(aSCID,39);
        aSctype = resizeField(aSctype,1);
        aSc_name = resizeField(aSc_name,50);
        aFile_name = resizeField(aFile_name,50);
        aFile_path = resizeField(aFile_path,1000);
        SoftwareChangeBean _softwareChangeBean = new SoftwareChangeBean(aSCID, aDateTime, aSctype, aStatus, aCss_id, aSc_name, aFile_datetime, aFile_name, aFile_path);
        Connection _conn = null;
        ResultSet _rs = null;

        try {
            _conn = this.getConnection(false);
            _rs = DatabaseHandler.query(_conn,"SELECT SCID FROM BC_WA_SCR_SWCHANGE WHERE SCID = ?",new Object[]{aSCID});
            if(!_rs.next()) {
                DatabaseHandler.execute(_conn,"INSERT INTO BC_WA_SCR_SWCHANGE (SCID,DATETIME,SCTYPE,STATUS,CSS_ID,SC_NAME,FILE_DATETIME,FILENAME,FILE_PATH) VALUES(?,?,?,?,?,?,?,?,?)",
                                                    new Object[]{aSCID,new Long(aDateTime),aSctype,new Integer(aStatus),new Long(aCss_id),aSc_name,new Long(aFile_datetime),aFile_name,aFile_path});
            }
            return _softwareChangeBean;
        }
        catch(SQLException sql_ex) {
            this.rollback(_conn);
            throw new SAPException("SCR","DBLandscapeStoreHandler.storeSoftwareChange()",sql_ex);
        }
    }

    /**
     * Reuses the LINEKEY of a line with the same description and SCID, where the description is
     * matched after being cut to 1000 characters; otherwise it inserts a new line with a generated
     * key. An existing line's date, status and message are not changed. There is no commit here.
     */
    public LineBean storeLine(long aDateTime,int aStatus,String aDescription,String aShort_message,String aScid) throws SAPException {
        aDescription = resizeField(aDescription,1000);
        aScid = resizeField(aScid,39);
        aShort_message = resizeField(aShort_message,2048); 
        long _primaryKey = -1;
        LineBean _lineBean = new LineBean(aDateTime, aStatus,aDescription,aShort_message, aScid);
        Connection _conn = null;
        ResultSet _rs = null;
        try {
            _conn = this.getConnection(false);
            _rs = DatabaseHandler.query(_conn,"SELECT LINEKEY FROM BC_WA_SCR_LINE WHERE DESCRIPTION = ? AND SCID = ?",new Object[]{aDescription,aScid});
            
            if(_rs.next()) {
                _primaryKey = _rs.getLong("LINEKEY");
            }
            else {
                _primaryKey = this.getKeyGeneratorHandler().getLineID();
                DatabaseHandler.execute(_conn,"INSERT INTO BC_WA_SCR_LINE (LINEKEY,DATETIME,STATUS,DESCRIPTION,SHORT_MSG,SCID) VALUES(?,?,?,?,?,?)",
                                                    new Object[]{new Long(_primaryKey),new Long(aDateTime),new Integer(aStatus),aDescription,aShort_message,aScid});
            }
            _lineBean.setLinekey(_primaryKey);
            return _lineBean;
        }
        catch(SQLException sql_ex) {
            this.rollback(_conn);
            throw new SAPException("SCR","DBLandscapeStoreHandler.storeLine()",sql_ex);
        }
    }  
    
    /**
     * Maps each status name to its numeric code from BC_WA_SCR_SCSTATUS. If a name appears twice,
     * the last row read wins.
     */
    public HashMap getScStatusCode() throws SAPException {
        Connection _conn = null;
        ResultSet _rs = null;
        HashMap _hashMap = new HashMap();
        
        try {
            _conn = this.getConnection(false);
            _rs = DatabaseHandler.query(_conn,"SELECT STATUS_CODE,STATUS_NAME FROM BC_WA_SCR_SCSTATUS");
            while(_rs.next()) {
                int status_code = _rs.getInt("STATUS_CODE");
                String status_name = _rs.getString("STATUS_NAME");
                _hashMap.put(status_name,new Integer(status_code));
            }
            return _hashMap;
        }
        catch(SQLException sql_ex) {
            throw new SAPException("SCR","DBLandscapeStoreHandler.getScStatusCode()",sql_ex);
        }
    }

    /**
     * Same name-to-code mapping, read from BC_WA_SCR_LSTATUS.
     */
    public HashMap getLineStatusCode() throws SAPException {
        Connection _conn = null;
        ResultSet _rs = null;
        HashMap _hashMap = new HashMap();
        
        try {
            _conn = this.getConnection(false);
            _rs = DatabaseHandler.query(_conn,"SELECT STATUS_CODE,STATUS_NAME FROM BC_WA_SCR_LSTATUS");
            while(_rs.next()) {
                int status_code = _rs.getInt("STATUS_CODE");
                String status_name = _rs.getString("STATUS_NAME");
                _hashMap.put(status_name,new Integer(status_code));
            }
            return _hashMap;
        }
        catch(SQLException sql_ex) {
            throw new SAPException("SCR","DBLandscapeStoreHandler.getLineStatusCode()",sql_ex);
        }
    }  

    /**
     * Replaces the short message of one line, given in full without length cutting, and leaves the
     * change pending on the shared connection.
     */
    public void assignShortMessagetoLine(String aShortMessage, long aLineId) throws SAPException {
        Connection _conn = null;

        try {
            _conn = this.getConnection(false);
            DatabaseHandler.execute(_conn,"UPDATE BC_WA_SCR_LINE SET SHORT_MSG = ? WHERE LINEKEY = ?",new Object[]{aShortMessage,new Long(aLineId)});
        }
        catch(SQLException sql_ex) {
            this.rollback(_conn);
            throw new SAPException("SCR","DBLandscapeStoreHandler.assignShortMessagetoLine()",sql_ex);
        }
    }
    
    //Private Methods
	private DBKeyGenerator getKeyGeneratorHandler() throws SAPException {
        // One generator is created on first use and kept for the lifetime of this handler, so all
        // key requests go through the same instance.
        if(m_keyGeneratorHandler == null)
            m_keyGeneratorHandler = new DBKeyGenerator();

		return m_keyGeneratorHandler;
	}
     
	
    /**
     * Reuses the shared connection and opens a new one through DatabaseHandler only when it is
     * null or closed. Auto-commit is set on every call; every call in this class passes false, so
     * the statements run in a manual transaction.
     */
    private Connection getConnection(boolean autocommit) throws SAPException {
        try {
			if(m_dbconnection==null || m_dbconnection.isClosed())
				m_dbconnection=DatabaseHandler.getConnection();
            m_dbconnection.setAutoCommit(autocommit);
        }
        catch(SQLException sql_ex) {
            throw new SAPException("CCR","DBLandscapeStoreHandler.getConnection()",sql_ex);            
        }
        return m_dbconnection;
    }
	
    /**
     * Cuts to aMaxSize characters first, then trims, so the result can be shorter than the limit.
     * Example: "  abcdef" with limit 5 gives "  abc", which trims to "abc". Short strings are
     * trimmed too, and null stays null.
     */
    private String resizeField(String aStringField, int aMaxSize) {
        if(aStringField==null)
            return null;
        else
            if(aStringField.length()>aMaxSize) 
                return aStringField.substring(0,aMaxSize).trim();
			  else
                return aStringField.trim();
    } 

    /**
     * Commits only in manual-commit mode; with auto-commit on there is nothing pending. A null
     * connection is skipped.
     */
    private void commit(Connection aConnection) throws SAPException {
        try {
            if(aConnection!=null && !aConnection.getAutoCommit())
                aConnection.commit();
        }
        catch(SQLException sql_ex) {
            throw new SAPException("CCR","DBLandscapeStoreHandler.commit(Connection)",sql_ex);
        }
    }
    
    /**
     * Rolls back every statement pending on the connection. If the rollback itself fails, its
     * exception replaces the one that led here.
     */
    private void rollback(Connection aConnection) throws SAPException {
        try {
            if(aConnection!=null && !aConnection.getAutoCommit())
                aConnection.rollback();
        }
        catch(SQLException sql_ex) {
            throw new SAPException("CCR","DBLandscapeStoreHandler.rollback(Connection)",sql_ex);
        }
    }    

    /**
     * Closes the connection when one exists. The field keeps the closed reference, and
     * getConnection replaces it on its next call.
     */
    private void close(Connection aConnection) throws SAPException {
        try {
            if(aConnection!=null)
                aConnection.close();           
        }
        catch(SQLException sql_ex) {
            throw new SAPException("CCR","DBLandscapeStoreHandler.close(Connection)",sql_ex);
        }
    }
}
