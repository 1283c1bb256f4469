package com.brabelia.platform.security.session.spi.jdbc;

import com.brabelia.api.exception.security.InvalidSessionException;
import com.brabelia.api.exception.security.SessionServiceException;
import com.brabelia.common.connection.BaseTransaction;
import com.brabelia.common.connection.ManagedConnection;
import com.brabelia.common.connection.ManagedConnectionException;
import com.brabelia.common.connection.jdbc.JDBCMgdResourceConnection;
import com.brabelia.common.id.dbid.DBIDGenerator;
import com.brabelia.common.log.I18nLogManager;
import com.brabelia.common.log.LogManager;
import com.brabelia.common.properties.TextManager;
import com.brabelia.common.util.DateUtil;
import com.brabelia.platform.security.api.BrabeLiaSessionID;
import com.brabelia.platform.security.api.BrabeLiaSessionInfo;
import com.brabelia.platform.security.session.spi.SessionTransaction;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * Session store backed by the MM_SERVICESESSIONS, MM_PRDCTS_SESSIONS and MM_PRODUCTS tables. Every
 * method runs its SQL on the one JDBC connection taken at construction. Each statement is closed
 * in a finally block; a failure to close is only logged, so it never replaces the result or
 * exception of the method.
 */
public class JDBCSessionTransaction extends BaseTransaction implements SessionTransaction  {

    private static final boolean DEFAULT_USES_SUBSCRIPTION = false;
    /**
     * New sessions start with a client count of zero, both in the inserted row and in the returned
     * session info.
     */
    private static final int DEFAULT_CLIENT_COUNT = 0;

    /**
     * Taken once in the constructor and shared by every statement this transaction prepares.
     */
    private Connection jdbcConnection;

	/**
	 * Creates a new SessionServiceTransaction
	 * @param connection ManagedConnection, expected to be a JDBCMgdResourceConnection
	 * @param readonly boolean
	 * @param env Properties: contains any properties required to create a transaction
	 * @throws ManagedConnectionException
	 **/
	JDBCSessionTransaction(ManagedConnection connection, boolean readonly, Properties env) throws ManagedConnectionException {
		super(connection, readonly);
		
		try {
			// The managed connection must be a JDBCMgdResourceConnection; a failed cast and a
			// failure to get the underlying connection both surface as the same
			// ManagedConnectionException.
			JDBCMgdResourceConnection jdbcManagedConnection = (JDBCMgdResourceConnection) connection;
			this.jdbcConnection = jdbcManagedConnection.getConnection();
		} catch (Exception e) {
			throw new ManagedConnectionException("ERR.014.507.0012", TextManager.INSTANCE.getText("ERR.014.507.0012")); //$NON-NLS-1$
		}

	}


	/**
	 * productInfo is read at indexes 0 to 3, so it must hold at least four entries. A shorter
	 * array fails inside the insert block and is reported as ERR.014.507.0019. Null entries are
	 * stored as SQL NULL.
	 */
	public BrabeLiaSessionInfo createSession(String userName, String applicationName, String[] productInfo) throws SessionServiceException {
		// Blank names are rejected as well as null, e.g. "  " trims to length 0.
		if (userName == null || userName.trim().length() == 0) {
			throw new IllegalArgumentException( TextManager.INSTANCE.getText( "ERR.014.507.0013")); //$NON-NLS-1$
		}

		if (applicationName == null || applicationName.trim().length() == 0) {
			throw new IllegalArgumentException( TextManager.INSTANCE.getText( "ERR.014.507.0014")); //$NON-NLS-1$
		}

		if (productInfo == null || productInfo.length < 0) {
			throw new IllegalArgumentException( TextManager.INSTANCE.getText( "ERR.014.507.0015")); //$NON-NLS-1$
		}

		// get the current time for session creation time and session state change time
		String currentDateTime = DateUtil.getCurrentDateAsString();
		
		// The creation time is parsed back from the same string that is stored, so the millisecond
		// value returned here equals what getSessionInfo later parses from CREATIONTIME.
		long creationTime = 0;
		try { 
		    creationTime = DateUtil.convertStringToDate(currentDateTime).getTime();
		} catch (ParseException e) {
		    I18nLogManager.logWarning("SESSION", "MSG.014.507.0064", e, new Object[] {currentDateTime, userName, applicationName});  //$NON-NLS-1$ //$NON-NLS-2$
		    
		    //if currentDateTime does not parse, retry once with a fresh current date
		    try {
                // Only one retry: a second parse failure aborts creation before any row is
                // written.
                currentDateTime = DateUtil.getCurrentDateAsString();
                creationTime = DateUtil.convertStringToDate(currentDateTime).getTime();
            } catch (ParseException pe) {
                throw new SessionServiceException(pe, "ERR.014.507.0016", TextManager.INSTANCE.getText("ERR.014.507.0016", currentDateTime, userName, applicationName) //$NON-NLS-1$ //$NON-NLS-2$  
                ); 
            }
		}

		// initialize all variables for session creation
		int state = 1;
		// Stored as the string "0", the same encoding setIsSubscriber uses for false.
		String usesSub = "0"; //$NON-NLS-1$
		// The ID is generated before the insert, so if generation fails nothing is written.
		long uid = getUniqueSessionID();

		//Add the Session to the MM_SERVICESESSIONS table
		String sql = "INSERT  INTO MM_SERVICESESSIONS "+ //$NON-NLS-1$
		        "( SESSIONUID, PRINCIPAL, APPLICATION, CREATIONTIME, CLIENTCOUNT, MM_STATE, STATETIME, USESSUBSCRIBER, PRODUCTINFO1, PRODUCTINFO2, PRODUCTINFO3, PRODUCTINFO4) VALUES ( ? , ? , ? , ? , ? , ? , ? , ? , ? ,? ,? , ?)"; //$NON-NLS-1$

		PreparedStatement statement = null;
		try {
			statement = jdbcConnection.prepareStatement(sql);
			statement.setLong(1, uid);
			statement.setString(2, userName);
			statement.setString(3, applicationName);
			statement.setString(4, currentDateTime);
			statement.setInt(5, DEFAULT_CLIENT_COUNT);
			statement.setInt(6, state);
			statement.setString(7, currentDateTime); // stateTime is currently the creation time
			statement.setString(8, usesSub);
            
            if (productInfo[0] != null) {
                statement.setString(9, productInfo[0]);
            } else {
                statement.setNull(9, Types.VARCHAR);    
            }
            
            if (productInfo[1] != null) {
                statement.setString(10, productInfo[1]);
            } else {
                statement.setNull(10, Types.VARCHAR);    
            }
            
            if (productInfo[2] != null) {
                statement.setString(11, productInfo[2]);
            } else {
                statement.setNull(11, Types.VARCHAR);    
            }
            
            if (productInfo[3] != null) {
                statement.setString(12, productInfo[3]);
            } else {
                statement.setNull(12, Types.VARCHAR);    
            }
            
			// execute the prepared statement
			int nrows = statement.executeUpdate();
			// Exactly one row must be inserted; any other count fails the creation.
			if (nrows != 1) {
				throw new SessionServiceException("ERR.014.507.0017", //$NON-NLS-1$
					TextManager.INSTANCE.getText("ERR.014.507.0017", userName, applicationName) //$NON-NLS-1$
				);
			}
		} catch (SQLException e) {
			throw new SessionServiceException(e, "ERR.014.507.0018", //$NON-NLS-1$
				TextManager.INSTANCE.getText("ERR.014.507.0018", userName, applicationName) //$NON-NLS-1$
			);
		} catch (SessionServiceException e) {
			// Rethrown unchanged so the row-count failure is not rewrapped as ERR.014.507.0019 by
			// the generic catch below.
			throw e;
		} catch (Exception e) {
			throw new SessionServiceException(e, "ERR.014.507.0019", //$NON-NLS-1$
				TextManager.INSTANCE.getText("ERR.014.507.0019", userName, applicationName) //$NON-NLS-1$
			);
		} finally {
			if (statement != null) {
				try { statement.close(); } catch (SQLException e) {
					I18nLogManager.logWarning("SESSION", "MSG.014.507.0065", e); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}
						
		BrabeLiaSessionInfo newSession = null;
		// The returned info mirrors the inserted row: stateTime equals creationTime, not a
		// subscriber, and no products bound yet.
		newSession = new BrabeLiaSessionInfo(new BrabeLiaSessionID(uid), userName, creationTime, creationTime, applicationName, false, state, DEFAULT_CLIENT_COUNT, productInfo, Collections.EMPTY_SET);
		return newSession;
	}


	/**
	 * Moves the session to the given state, stamps STATETIME with the current time and writes the
	 * stored client count minus one. Product bindings are deleted before the session row is read,
	 * so they are already gone when a missing row then raises InvalidSessionException.
	 */
	public void closeSession(BrabeLiaSessionID sessionID, int state, int clientCount)
				throws InvalidSessionException, SessionServiceException {

		LogManager.logDetail("SESSION", new Object[] {"closeSession", sessionID, Integer.toString(state)}); //$NON-NLS-1$ //$NON-NLS-2$

		// UPDATE MM_SERVICESESSIONS 
		// SET MM_STATE= ? ,STATETIME= ? ,CLIENTCOUNT = ? 
		// WHERE SESSIONUID= ? 
		String sql = "UPDATE MM_SERVICESESSIONS " + //$NON-NLS-1$
				" SET MM_STATE= ? ,STATETIME= ? ,CLIENTCOUNT = ? " + //$NON-NLS-1$
				" WHERE SESSIONUID= ? "; //$NON-NLS-1$

		PreparedStatement statement = null;

        //Remove the Product Session interdependencies
        removeAllProductSessions(sessionID.getValue());

		try {
			// Read first because the new count is derived from the stored one, e.g. a stored 3
			// becomes 2.
			BrabeLiaSessionInfo sessionInfo = getSessionInfo(sessionID);

			long uid = sessionID.getValue();

			statement = jdbcConnection.prepareStatement(sql);
			statement.setInt(1, state);
			statement.setString(2, DateUtil.getCurrentDateAsString());
			statement.setInt(3, sessionInfo.getClientCount() - 1);
			statement.setLong(4, uid);
			int rows = statement.executeUpdate();
			
            // Zero rows means the session row is gone; more than one means SESSIONUID matched
            // several rows. Both cases are logged before throwing.
            if (rows < 1) {
                I18nLogManager.logError("SESSION", "MSG.014.507.0066", new Object[] {sessionID, new Integer(rows)}); //$NON-NLS-1$ //$NON-NLS-2$
				throw new InvalidSessionException("ERR.014.507.0020", //$NON-NLS-1$
					TextManager.INSTANCE.getText("ERR.014.507.0020", sessionID) //$NON-NLS-1$
				);
			} else if (rows > 1) {
                I18nLogManager.logError("SESSION", "ERR.014.507.0021", new Object[] {sessionID, new Integer(rows)}); //$NON-NLS-1$ //$NON-NLS-2$
				throw new SessionServiceException("ERR.014.507.0022", //$NON-NLS-1$
					TextManager.INSTANCE.getText("ERR.014.507.0022", sessionID, new Integer(rows)) //$NON-NLS-1$
				);
			}
		} catch (SQLException e) {
			throw new SessionServiceException(e, "ERR.014.507.0023", //$NON-NLS-1$
				TextManager.INSTANCE.getText("ERR.014.507.0023", sessionID) //$NON-NLS-1$
			);
		} catch (InvalidSessionException e) {
			// Both session exceptions pass through as they are; only other exceptions are wrapped.
			throw e;
		} catch (SessionServiceException e) {
			throw e;
		} catch (Exception e) {
			throw new SessionServiceException(e, "ERR.014.507.0024", //$NON-NLS-1$
				TextManager.INSTANCE.getText("ERR.014.507.0024", sessionID) //$NON-NLS-1$
			);
		} finally {
			if (statement != null) {
				try { statement.close(); } catch (Exception e) {
					I18nLogManager.logWarning("SESSION", "MSG.014.507.0065", e); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}

	}


	/**
	 * Throws InvalidSessionException when no row has the ID; only the first row is read. Building
	 * the product set costs one query for the bindings plus one per bound product.
	 */
	public BrabeLiaSessionInfo getSessionInfo(BrabeLiaSessionID sessionID) throws InvalidSessionException, SessionServiceException {
		if (sessionID == null) {
			throw new IllegalArgumentException( TextManager.INSTANCE.getText( "ERR.014.507.0026")); //$NON-NLS-1$
		}
		
		BrabeLiaSessionInfo sessionInfo = null;

		long uid = sessionID.getValue();

		String sql = "SELECT SESSIONUID, PRINCIPAL, APPLICATION, CREATIONTIME, CLIENTCOUNT, MM_STATE, STATETIME, USESSUBSCRIBER, PRODUCTINFO1, PRODUCTINFO2, PRODUCTINFO3, PRODUCTINFO4 FROM MM_SERVICESESSIONS WHERE SESSIONUID = ?"; //$NON-NLS-1$

		PreparedStatement statement = null;
		try {
			statement = jdbcConnection.prepareStatement(sql);
			statement.setLong(1, uid);
			ResultSet results = statement.executeQuery();
            
			if (!results.next()) {
				throw new InvalidSessionException("ERR.014.507.0027", //$NON-NLS-1$
					TextManager.INSTANCE.getText("ERR.014.507.0027", sessionID) //$NON-NLS-1$
				);
			} else {
				String userName = results.getString(2);
				String applicationName = results.getString(3);
				// CREATIONTIME and STATETIME are stored as strings and converted with DateUtil; an
				// unparsable value fails the whole lookup with ERR.014.507.0030.
				long creationTime = DateUtil.convertStringToDate(results.getString(4)).getTime();
				int clientCount = results.getInt(5);
				int state = results.getInt(6);
				long stateTime = DateUtil.convertStringToDate(results.getString(7)).getTime();
				boolean isSub = toBoolean(results.getString(8));
				
                // Four product slots, matching PRODUCTINFO1 to PRODUCTINFO4; null columns stay
                // null.
                String[] productInfo = new String[4];
				productInfo[0] = results.getString(9);
                productInfo[1] = results.getString(10);
                productInfo[2] = results.getString(11);
                productInfo[3] = results.getString(12);
                
                
                Set products = getProductsForSession(sessionID);
				
                sessionInfo = new BrabeLiaSessionInfo(sessionID, userName, creationTime, stateTime, applicationName, isSub, state, clientCount, productInfo, products);
			}
		} catch (SQLException e) {
			throw new SessionServiceException(e, "ERR.014.507.0028", //$NON-NLS-1$
				TextManager.INSTANCE.getText("ERR.014.507.0028", sessionID) //$NON-NLS-1$
			);
		} catch (IllegalArgumentException e) {
			// IllegalArgumentException raised during the read is turned into a
			// SessionServiceException, so callers see only the declared types.
			throw new SessionServiceException(e, "ERR.014.507.0029", //$NON-NLS-1$
				TextManager.INSTANCE.getText("ERR.014.507.0029", sessionID) //$NON-NLS-1$
			);
		} catch (ParseException e) {
			throw new SessionServiceException(e, "ERR.014.507.0030", //$NON-NLS-1$
				TextManager.INSTANCE.getText("ERR.014.507.0030", sessionID) //$NON-NLS-1$
			);
		} catch (SessionServiceException e) {
			throw e;
		} catch (Exception e) {
			throw new SessionServiceException(e, "ERR.014.507.0031", //$NON-NLS-1$
				TextManager.INSTANCE.getText("ERR.014.507.0031", sessionID) //$NON-NLS-1$
			);
		} finally {
			if (statement != null) {
				try { statement.close(); } catch (SQLException e) {
					I18nLogManager.logWarning("SESSION", "MSG.014.507.0065", e); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}

		return sessionInfo;
	}

	/**
	 * Retrieves all of the Sessions that are in a particular state.
	 * @return Collection of MMSessionInfo objects of the proper state
	 * @throws SessionServiceException when there is a problem retrieving any Sessions
	 * @throws IllegalArgumentException when the state is unknown
	 **/
	public Collection getSessionsOfState(int state) throws SessionServiceException {
		// Only states 1 to 5 inclusive are accepted, e.g. 0 or 6 throws IllegalArgumentException
		// before any SQL runs; that exception is not wrapped.
		if (state < 1 || state > 5) {
			throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.014.507.0033", state)); //$NON-NLS-1$
		}

		ArrayList result = new ArrayList();

		String sql = "SELECT SESSIONUID, PRINCIPAL, APPLICATION, CREATIONTIME, CLIENTCOUNT, MM_STATE, STATETIME, USESSUBSCRIBER, PRODUCTINFO1, PRODUCTINFO2, PRODUCTINFO3, PRODUCTINFO4 FROM MM_SERVICESESSIONS WHERE MM_STATE = ?"; //$NON-NLS-1$

		PreparedStatement statement = null;
		try {
			statement = jdbcConnection.prepareStatement(sql);
			statement.setInt(1, state);
			ResultSet results = statement.executeQuery();

			// Each row triggers getProductsForSession, so n sessions cost n further binding
			// lookups.
			while (results.next()) {
				BrabeLiaSessionID sessionID = new BrabeLiaSessionID(results.getLong(1));
				String userName = results.getString(2);
				String applicationName = results.getString(3);
				long creationTime = DateUtil.convertStringToDate(results.getString(4)).getTime();
				int clientCount = results.getInt(5);
				int sessionState = results.getInt(6);
				long stateTime = DateUtil.convertStringToDate(results.getString(7)).getTime();
				boolean isSub = toBoolean(results.getString(8));

                 String[] productInfo = new String[4];
                 productInfo[0] = results.getString(9);
                 productInfo[1] = results.getString(10);
                 productInfo[2] = results.getString(11);
                 productInfo[3] = results.getString(12);
                 
                 Set products = getProductsForSession(sessionID);

				BrabeLiaSessionInfo sessionInfo = 
					new BrabeLiaSessionInfo(sessionID, userName, creationTime, stateTime, applicationName, isSub, sessionState, clientCount, productInfo, products);

				result.add(sessionInfo);
			}
		} catch (SQLException e) {
			throw new SessionServiceException(e, "ERR.014.507.0034", //$NON-NLS-1$
				TextManager.INSTANCE.getText("ERR.014.507.0034", state) //$NON-NLS-1$
			);
		} catch (ParseException e) {
			// One unparsable date in any row fails the whole call; no partial list is returned.
			throw new SessionServiceException(e, "ERR.014.507.0035", //$NON-NLS-1$
				TextManager.INSTANCE.getText("ERR.014.507.0035", state) //$NON-NLS-1$
			);
		} catch (SessionServiceException e) {
			throw e;
		} catch (Exception e) {
			throw new SessionServiceException(e, "ERR.014.507.0036", //$NON-NLS-1$
				TextManager.INSTANCE.getText("ERR.014.507.0036", state) //$NON-NLS-1$
			);
		} finally {
			if (statement != null) {
				try { statement.close(); } catch (SQLException e) {
					I18nLogManager.logWarning("SESSION", "MSG.014.507.0065", e); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}

		return result;
	}

	/**
	 * Retrieves all of the Sessions in the cluster.
	 * @return Collection of MMSessionInfo objects
	 * @throws SessionServiceException when there is a problem retrieving any Sessions
	 **/
	public Collection getAllSessions() throws SessionServiceException {
		// No filter: every row is returned whatever its state, and an empty table gives an empty
		// list.
		ArrayList result = new ArrayList();

		String sql = "SELECT SESSIONUID, PRINCIPAL, APPLICATION, CREATIONTIME, CLIENTCOUNT, MM_STATE, STATETIME, USESSUBSCRIBER, PRODUCTINFO1, PRODUCTINFO2, PRODUCTINFO3, PRODUCTINFO4 FROM MM_SERVICESESSIONS"; //$NON-NLS-1$

		PreparedStatement statement = null;
		try {
			statement = jdbcConnection.prepareStatement(sql);
			ResultSet results = statement.executeQuery();

			while (results.next()) {
				BrabeLiaSessionID sessionID = new BrabeLiaSessionID(results.getLong(1));
				String userName = results.getString(2);
				String applicationName = results.getString(3);
				long creationTime = DateUtil.convertStringToDate(results.getString(4)).getTime();
				int clientCount = results.getInt(5);
				int sessionState = results.getInt(6);
				long stateTime = DateUtil.convertStringToDate(results.getString(7)).getTime();
				boolean isSub = results.getBoolean(8);

                 String[] productInfo = new String[4];
                 productInfo[0] = results.getString(9);
                 productInfo[1] = results.getString(10);
                 productInfo[2] = results.getString(11);
                 productInfo[3] = results.getString(12);
                 
                 Set products = getProductsForSession(sessionID);

                BrabeLiaSessionInfo sessionInfo = 
					new BrabeLiaSessionInfo(sessionID, userName, creationTime, stateTime, applicationName, isSub, sessionState, clientCount, productInfo, products );

				result.add(sessionInfo);
			}
		} catch (SQLException e) {
			throw new SessionServiceException(e, "ERR.014.507.0038", //$NON-NLS-1$
				TextManager.INSTANCE.getText("ERR.014.507.0038") //$NON-NLS-1$
			);
		} catch (ParseException e) {
			throw new SessionServiceException(e, "ERR.014.507.0039", //$NON-NLS-1$
				TextManager.INSTANCE.getText("ERR.014.507.0039") //$NON-NLS-1$
			);
		} catch (SessionServiceException e) {
			throw e;
		} catch (Exception e) {
			throw new SessionServiceException(e, "ERR.014.507.0040", //$NON-NLS-1$
				TextManager.INSTANCE.getText("ERR.014.507.0040") //$NON-NLS-1$
			);
		} finally {
			if (statement != null) {
				try { statement.close(); } catch (SQLException e) {
					I18nLogManager.logWarning("SESSION", "MSG.014.507.0065", e); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}
		return result;
	}

	/**
	 * Retrieves current count of all Sessions 
	 * @return count of all Sessions, or -1 if none could be read
	 * @throws SessionServiceException when there is a problem retrieving any Sessions
	 **/
	
    public int getAllSessionsCount() throws SessionServiceException {
	  	// COUNT without GROUP BY returns exactly one row, so -1 comes back only if the driver
	  	// yields no row at all.
	  	int result = -1;
	
		String sql = "SELECT COUNT(SESSIONUID) FROM MM_SERVICESESSIONS";     //$NON-NLS-1$

		PreparedStatement statement = null;
		try {
			statement = jdbcConnection.prepareStatement(sql);
			ResultSet results = statement.executeQuery();
			
			while (results.next()) {
			    result = results.getInt(1);
			}
			 
		} catch (SQLException e) {
			throw new SessionServiceException(e, "ERR.014.507.0042", //$NON-NLS-1$
				TextManager.INSTANCE.getText("ERR.014.507.0042") //$NON-NLS-1$
			);
		} catch (Exception e) {
			throw new SessionServiceException(e, "ERR.014.507.0043", //$NON-NLS-1$
				TextManager.INSTANCE.getText("ERR.014.507.0043") //$NON-NLS-1$
			);
		} finally {
			if (statement != null) {
				try { statement.close(); } catch (SQLException e) {
					I18nLogManager.logWarning("SESSION", "MSG.014.507.0065", e); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}
		return result;
	

	}

	/**
	 * Retrieves count Sessions in the cluster based on state.
	 * @return count of Sessions in the state, or -1 if none could be read
	 * @throws SessionServiceException when there is a problem retrieving any Sessions
	 **/
    public int getSessionsOfStateCount(int state) throws SessionServiceException {
        // Unlike getSessionsOfState the state is not range-checked here; a state that no row has
        // simply counts 0.
        int result = -1;

        String sql = "SELECT COUNT(SESSIONUID) FROM MM_SERVICESESSIONS WHERE MM_STATE = ? ";     //$NON-NLS-1$

        PreparedStatement statement = null;
        try {
            statement = jdbcConnection.prepareStatement(sql);
            statement.setInt(1, state);
            ResultSet results = statement.executeQuery();
            
            while (results.next()) {
                result = results.getInt(1);
            }
             
        } catch (SQLException e) {
            throw new SessionServiceException(e, "ERR.014.507.0045", //$NON-NLS-1$
                TextManager.INSTANCE.getText("ERR.014.507.0045") //$NON-NLS-1$
            );
        } catch (Exception e) {
            throw new SessionServiceException(e, "ERR.014.507.0046", //$NON-NLS-1$
                TextManager.INSTANCE.getText("ERR.014.507.0046") //$NON-NLS-1$
            );
        } finally {
            if (statement != null) {
                try { statement.close(); } catch (SQLException e) {
                    I18nLogManager.logWarning("SESSION", "MSG.014.507.0065", e); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
        }
        
        return result;
    }

	/**
	 * Retrieves count of vdb conn in the cluster 
	 * @return count of connections bound to the product, or -1 if none could be read
	 * @throws SessionServiceException when there is a problem retrieving any Sessions
	 **/
	
    public int getAllConnectionsCountForProduct(String product) throws SessionServiceException {
        int result = -1;
        // An unknown product name throws from getProductUID before the count query runs. The count
        // is of binding rows in MM_PRDCTS_SESSIONS, not of distinct sessions.
        long prodUID = getProductUID(product);   
    
        String sql = "SELECT COUNT(PRODUCT_UID) FROM MM_PRDCTS_SESSIONS WHERE PRODUCT_UID = ? ";     //$NON-NLS-1$

        PreparedStatement statement = null;
        
        try {
            statement = jdbcConnection.prepareStatement(sql);
            statement.setLong(1, prodUID);
            ResultSet results = statement.executeQuery();
            
            while (results.next()) {
                result = results.getInt(1);
            }
             
        } catch (SQLException e) {
            throw new SessionServiceException(e, "ERR.014.507.0048", //$NON-NLS-1$
                TextManager.INSTANCE.getText("ERR.014.507.0048") //$NON-NLS-1$
            );
        } catch (Exception e) {
            throw new SessionServiceException(e, "ERR.014.507.0049", //$NON-NLS-1$
                TextManager.INSTANCE.getText("ERR.014.507.0049") //$NON-NLS-1$
            );
        } finally {
            if (statement != null) {
                try { statement.close(); } catch (SQLException e) {
                    I18nLogManager.logWarning("SESSION", "MSG.014.507.0065", e); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
        }
        return result;
    }

    /**
     * Retrieves count of vdb conn in the cluster based on state 
     * @return count of connections bound to the product in the state, or -1 if none could be read
     * @throws SessionServiceException when there is a problem retrieving any Sessions
     **/

    public int getConnectionsCountOfStateForProductCount(String product, int state) throws SessionServiceException {
        int result = -1;
        // Same product lookup rule; the join keeps only bindings whose session row is in the given
        // state.
        long prodUID = getProductUID(product);   
    
        String sql = "SELECT COUNT(PRODUCT_UID) " +      //$NON-NLS-1$
                                         "FROM MM_PRDCTS_SESSIONS, MM_SERVICESESSIONS " +      //$NON-NLS-1$
                                         "WHERE MM_SERVICESESSIONS.SESSIONUID = MM_PRDCTS_SESSIONS.SESSION_UID " + //$NON-NLS-1$
                                         "AND MM_SERVICESESSIONS.MM_STATE = ?  " +       //$NON-NLS-1$
                                         "AND MM_PRDCTS_SESSIONS.PRODUCT_UID = ? ";      //$NON-NLS-1$

        PreparedStatement statement = null;
        try {
            statement = jdbcConnection.prepareStatement(sql);
            // Placeholder order is state first, then product UID, as in the WHERE clause.
            statement.setInt(1, state);
            statement.setLong(2, prodUID);
            ResultSet results = statement.executeQuery();
            
            while (results.next()) {
                result = results.getInt(1);
            }
             
        } catch (SQLException e) {
            throw new SessionServiceException(e, "ERR.014.507.0051", //$NON-NLS-1$
                TextManager.INSTANCE.getText("ERR.014.507.0051") //$NON-NLS-1$
            );
        } catch (Exception e) {
            throw new SessionServiceException(e, "ERR.014.507.0052", //$NON-NLS-1$
                TextManager.INSTANCE.getText("ERR.014.507.0052") //$NON-NLS-1$
            );
        } finally {
            if (statement != null) {
                try { statement.close(); } catch (SQLException e) {
                    I18nLogManager.logWarning("SESSION", "MSG.014.507.0065", e); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
        }
        return result;
    }

	
    /**
	 * Retrieves all of the Sessions for a user in the cluster.
	 * @param userName Name of the user
	 * @return List of MMSessionInfo objects
	 * @throws SessionServiceException when there is a problem retrieving any Sessions
	 **/
	public List getAllSessionsForUser(String userName) throws SessionServiceException {
		// Same blank-name rule as createSession.
		if (userName == null || userName.trim().length() == 0) {
			throw new IllegalArgumentException( TextManager.INSTANCE.getText( "ERR.014.507.0026")); //$NON-NLS-1$
		}

		BrabeLiaSessionInfo sessionInfo = null;
		ArrayList sessions = new ArrayList();

		// PRINCIPAL is not selected, so every column index below is one lower than in
		// getSessionInfo and the userName argument is used for each row. Rows come back ordered by
		// the CREATIONTIME column.
		String sql = "SELECT SESSIONUID, APPLICATION, CREATIONTIME, CLIENTCOUNT, MM_STATE, STATETIME, USESSUBSCRIBER, PRODUCTINFO1, PRODUCTINFO2, PRODUCTINFO3, PRODUCTINFO4 FROM MM_SERVICESESSIONS WHERE PRINCIPAL = ? " +  //$NON-NLS-1$
			" ORDER BY CREATIONTIME"; //$NON-NLS-1$
		PreparedStatement statement = null;
		try {
			statement = jdbcConnection.prepareStatement(sql);
			statement.setString(1, userName);
			ResultSet results = statement.executeQuery();

			while (results.next()) {
				BrabeLiaSessionID sessionID = new BrabeLiaSessionID(results.getLong(1));
				String applicationName = results.getString(2);
				long creationTime = DateUtil.convertStringToDate(results.getString(3)).getTime();
				int clientCount = results.getInt(4);
				int state = results.getInt(5);
				long stateTime = DateUtil.convertStringToDate(results.getString(6)).getTime();
				boolean isSub = results.getBoolean(7);

                 String[] productInfo = new String[4];
                 productInfo[0] = results.getString(8);
                 productInfo[1] = results.getString(9);
                 productInfo[2] = results.getString(10);
                 productInfo[3] = results.getString(11);
                 
                Set products = getProductsForSession(sessionID);

                 sessionInfo = new BrabeLiaSessionInfo(sessionID, userName, creationTime, stateTime, applicationName, isSub, state, clientCount, productInfo, products);

				sessions.add(sessionInfo);
			}
		} catch (SQLException e) {
			throw new SessionServiceException(e, "ERR.014.507.0054", //$NON-NLS-1$
				TextManager.INSTANCE.getText("ERR.014.507.0054", userName) //$NON-NLS-1$
			);
		} catch (ParseException e) {
			throw new SessionServiceException(e, "ERR.014.507.0055", //$NON-NLS-1$
				TextManager.INSTANCE.getText("ERR.014.507.0055", userName) //$NON-NLS-1$
			);
		} catch (SessionServiceException e) {
			throw e;
		} catch (Exception e) {
			throw new SessionServiceException(e, "ERR.014.507.0056", //$NON-NLS-1$
				TextManager.INSTANCE.getText("ERR.014.507.0056", userName) //$NON-NLS-1$
			);
		} finally {
			if (statement != null) {
				try { statement.close(); } catch (SQLException e) {
					I18nLogManager.logWarning("SESSION", "MSG.014.507.0065", e); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}

		return sessions;
	}

	/**
	 * Retrieves all of the Sessions that are in a particular state for a particular user.
	 * @param userName Name of the user
	 * @param state  Session state from MMSessionInfo
	 * @return Collection of MMSessionInfo objects of the proper state
	 * @throws SessionServiceException when there is a problem retrieving any Sessions
	 * @throws IllegalArgumentException when the state is unknown
	 **/
	public Collection getSessionsOfStateForUser(String userName, int state) throws SessionServiceException {
		if (userName == null || userName.trim().length() == 0) {
			throw new IllegalArgumentException( TextManager.INSTANCE.getText( "ERR.014.507.0026")); //$NON-NLS-1$
		}

		// Same 1-to-5 state rule as getSessionsOfState.
		if (state < 1 || state > 5) {
			throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.014.507.0033", state)); //$NON-NLS-1$
		}

		BrabeLiaSessionInfo sessionInfo = null;
		ArrayList sessions = new ArrayList();

		// Neither PRINCIPAL nor MM_STATE is selected; the arguments supply both, and the column
		// indexes shift accordingly, e.g. STATETIME is column 5 here.
		String sql = "SELECT SESSIONUID, APPLICATION, CREATIONTIME, CLIENTCOUNT, STATETIME, USESSUBSCRIBER, PRODUCTINFO1, PRODUCTINFO2, PRODUCTINFO3, PRODUCTINFO4 FROM MM_SERVICESESSIONS WHERE PRINCIPAL = ? " +  //$NON-NLS-1$
			" AND MM_STATE = ? "; //$NON-NLS-1$

		PreparedStatement statement = null;
		try {
			statement = jdbcConnection.prepareStatement(sql);
			statement.setString(1, userName);
			statement.setInt(2, state);
			ResultSet results = statement.executeQuery();

			while (results.next()) {
				BrabeLiaSessionID sessionID = new BrabeLiaSessionID(results.getLong(1));
				String applicationName = results.getString(2);
				long creationTime = DateUtil.convertStringToDate(results.getString(3)).getTime();
				int clientCount = results.getInt(4);
				long stateTime = DateUtil.convertStringToDate(results.getString(5)).getTime();
				boolean isSub = results.getBoolean(6);

                String[] productInfo = new String[4];
                productInfo[0] = results.getString(7);
                productInfo[1] = results.getString(8);
                productInfo[2] = results.getString(9);
                productInfo[3] = results.getString(10);
                
                Set products = getProductsForSession(sessionID);

                sessionInfo = new BrabeLiaSessionInfo(sessionID, userName, creationTime, stateTime, applicationName, isSub, state, clientCount, productInfo, products);

				sessions.add(sessionInfo);
			}
		} catch (SQLException e) {
			throw new SessionServiceException(e, "ERR.014.507.0058", //$NON-NLS-1$
				TextManager.INSTANCE.getText("ERR.014.507.0058", new Integer(state), userName) //$NON-NLS-1$
			);
		} catch (ParseException e) {
			throw new SessionServiceException(e, "ERR.014.507.0059", //$NON-NLS-1$
				TextManager.INSTANCE.getText("ERR.014.507.0059", new Integer(state), userName) //$NON-NLS-1$
			);
		} catch (SessionServiceException e) {
			throw e;
		} catch (Exception e) {
			throw new SessionServiceException(e, "ERR.014.507.0060", //$NON-NLS-1$
				TextManager.INSTANCE.getText("ERR.014.507.0060", new Integer(state), userName) //$NON-NLS-1$
			);
		} finally {
			if (statement != null) {
				try { statement.close(); } catch (SQLException e) {
					I18nLogManager.logWarning("SESSION", "MSG.014.507.0065", e); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}

		return sessions;
	}

	/**
	 * Updates the Session in the service table with the new state and increments the client count by 1.
	 *
	 * @param sessionID The sessionID to update
	 * @param state the new state of the Session
	 * @throws SessionServiceException
	 **/
	public void updateSession(BrabeLiaSessionID sessionID, int state) throws InvalidSessionException, SessionServiceException {
		if (sessionID == null) {
			throw new IllegalArgumentException( TextManager.INSTANCE.getText( "ERR.014.507.0026")); //$NON-NLS-1$
		}

		if (state < 1 || state > 5) {
			throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.014.507.0033", state)); //$NON-NLS-1$
		}



		long uid = sessionID.getValue();

		// Read first both to compare states and to derive the new client count; a missing session
		// throws InvalidSessionException here.
		BrabeLiaSessionInfo sessionInfo = getSessionInfo(sessionID);

		int existingState = sessionInfo.getState();

		// if this service table has already had its state and clientCount updated,
		// don't try to update again.
		if (existingState != state) {
			// The new count comes from the value read above rather than from the UPDATE itself,
			// e.g. a stored count of 2 becomes 3. Calling again with the same state changes
			// nothing, not even STATETIME.
			String updateSQL = "UPDATE MM_SERVICESESSIONS " +   //$NON-NLS-1$
				" SET MM_STATE= ? ,STATETIME= ? ,CLIENTCOUNT = ? " +  //$NON-NLS-1$
				" WHERE SESSIONUID= ? "; //$NON-NLS-1$

			PreparedStatement updateSTMT = null;

			try {
				updateSTMT = jdbcConnection.prepareStatement(updateSQL);
				updateSTMT.setInt(1, state);
				updateSTMT.setString(2, DateUtil.getCurrentDateAsString());
				updateSTMT.setInt(3, sessionInfo.getClientCount() + 1);
				updateSTMT.setLong(4, uid);
				int rows = updateSTMT.executeUpdate();
				// Same row-count rules as closeSession: none found is InvalidSessionException,
				// several is SessionServiceException.
				if (rows < 1) {
					throw new InvalidSessionException("ERR.014.507.0062", //$NON-NLS-1$
						TextManager.INSTANCE.getText("ERR.014.507.0062", sessionID) //$NON-NLS-1$
					);
				} else if (rows > 1) {
					throw new SessionServiceException("ERR.014.507.0063", //$NON-NLS-1$
						TextManager.INSTANCE.getText("ERR.014.507.0063", sessionID, new Integer(state), new Integer(rows)) //$NON-NLS-1$
					);
				}
			} catch (SQLException e) {
				throw new SessionServiceException(e, "ERR.014.507.0064", //$NON-NLS-1$
					TextManager.INSTANCE.getText("ERR.014.507.0064", sessionID, new Integer(state)) //$NON-NLS-1$
				);
			} catch (InvalidSessionException e) {
				throw e;
			} catch (SessionServiceException e) {
				throw e;
			} catch (Exception e) {
				throw new SessionServiceException(e, "ERR.014.507.0065", //$NON-NLS-1$
					TextManager.INSTANCE.getText("ERR.014.507.0065", sessionID, new Integer(state)) //$NON-NLS-1$
				);
			} finally {
				if (updateSTMT != null) {
					try { updateSTMT.close(); } catch (Exception e) {
						I18nLogManager.logWarning("SESSION", "MSG.014.507.0065", e); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
			}
		}
	}

    
    /**
	 * Determines which Sessions are logged in to the given VDB/Version.
	 * Returns collection of Session IDs or an empty collection if none are logged in.
	 *
	 * @param VDBName vdbname
	 * @param VDBVersion vdbversion
	 * @return Collection of BrabeLiaSessionIDs
	 * @throws SessionServiceException thrown when there is a problem looking up the Session in the Session table
	 **/
	public Collection getSessionsLoggedInToVDB(String VDBName, String VDBVersion)
		throws SessionServiceException {
		// Only state 1 is matched, the state terminateActiveSessions treats as active. The VDB
		// name must equal PRODUCTINFO1 and the version PRODUCTINFO2 exactly. No match yields an
		// empty collection.
		Collection sessionIDs = new ArrayList();
		String SQL = "SELECT SESSIONUID FROM MM_SERVICESESSIONS " + //$NON-NLS-1$
			" WHERE MM_STATE = ? " +  //$NON-NLS-1$
			" AND PRODUCTINFO1= ? " +   //$NON-NLS-1$
			" AND PRODUCTINFO2= ? "; //$NON-NLS-1$

		LogManager.logTrace("SESSION", new Object[] {"getSessionsLoggedInToVDB(", VDBName, VDBVersion, ")", "SQL: ", SQL}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		PreparedStatement statement = null;
		try {
			statement = jdbcConnection.prepareStatement(SQL);
			statement.setInt(1, 1 );
			statement.setString(2, VDBName );
			statement.setString(3, VDBVersion );
			ResultSet results = statement.executeQuery();

			while (results.next()) {
				long sessionIDVal = results.getLong(1);
				BrabeLiaSessionID sessionID = new BrabeLiaSessionID(sessionIDVal);
				sessionIDs.add(sessionID);
			}

		} catch (SQLException e) {
			throw new SessionServiceException(e, "ERR.014.507.0068", //$NON-NLS-1$
				TextManager.INSTANCE.getText("ERR.014.507.0068", VDBName, VDBVersion) //$NON-NLS-1$
			);
		} catch (Exception e) {
			throw new SessionServiceException(e, "ERR.014.507.0069", //$NON-NLS-1$
				TextManager.INSTANCE.getText("ERR.014.507.0069", VDBName, VDBVersion) //$NON-NLS-1$
			);
		} finally {
			if (statement != null) {
				try { statement.close(); } catch (Exception e) {
					I18nLogManager.logWarning("SESSION", "MSG.014.507.0065", e); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}

		return sessionIDs;
	}
   
	/**
	 * Updates the Session in the service table with the new product info in the MMSessionToken.
	 * @param sessionID The sessionID to update
	 * @param productInfo the new product information from the MMSessionToken
	 * @throws SessionServiceException
	 **/
	public void updateSessionWithProductInfo(BrabeLiaSessionID sessionID, String[] productInfo)
		throws InvalidSessionException, SessionServiceException {
        String[] info = new String[4];
		if (sessionID == null) {
			throw new IllegalArgumentException( TextManager.INSTANCE.getText( "ERR.014.507.0026")); //$NON-NLS-1$
		}

		// Only null is rejected; an empty array leaves every stored value unchanged.
		if (productInfo == null) {
			throw new IllegalArgumentException(  TextManager.INSTANCE.getText( "ERR.014.507.0071", 4)); //$NON-NLS-1$
		}



		// merge the existing product info with the non-null new values
		BrabeLiaSessionInfo sessionInfo = getSessionInfo(sessionID);
        // Start from the stored values so slots not supplied keep them.
        for (int i = 0; i < 4; i++  ) {
			info[i] = sessionInfo.getSessionToken().getProductInfo(i);
		}

        // productInfo may hold at most four entries; a fifth index falls outside info and throws
        // ArrayIndexOutOfBoundsException before the try block, so it is not wrapped.
        for (int i = 0; i < productInfo.length; i++ ) {
		    String p = productInfo[i];
		    // A null entry keeps the stored value, so this method can set a slot but never clear
		    // it back to NULL. Example: stored {"a","b",null,null} merged with {null,"c"} gives
		    // {"a","c",null,null}.
		    if (p != null){
		        info[i] = p;
		    }
        }
        
		long uid = sessionID.getValue();

		String updateSQL = "UPDATE MM_SERVICESESSIONS " +  //$NON-NLS-1$
			" SET PRODUCTINFO1= ? , PRODUCTINFO2= ? , PRODUCTINFO3= ? , PRODUCTINFO4= ? " +  //$NON-NLS-1$
			" WHERE SESSIONUID= ? ";  //$NON-NLS-1$

		PreparedStatement statement = null;
		try {
			statement = jdbcConnection.prepareStatement(updateSQL);
            // Placeholders 1 to 4 take the product slots in order and 5 takes the session UID.
            int statementIndex = 1;
            for (int i = 0; i < 4; i++) {
                if (info[i] != null) {
                    statement.setString(statementIndex++, info[i]);
                } else {
                    statement.setNull(statementIndex++, Types.VARCHAR);
                }
            }
            
            statement.setLong(statementIndex, uid);
			int rows = statement.executeUpdate();
			if (rows < 1) {
				throw new InvalidSessionException("ERR.014.507.0062", //$NON-NLS-1$
					TextManager.INSTANCE.getText("ERR.014.507.0062", sessionID) //$NON-NLS-1$
				);
			} else if (rows > 1) {
				throw new SessionServiceException("ERR.014.507.0072", //$NON-NLS-1$
					TextManager.INSTANCE.getText("ERR.014.507.0072", sessionID, productInfo, new Integer(rows)) //$NON-NLS-1$
				);
			}
		} catch (SQLException e) {
			throw new SessionServiceException(e, "ERR.014.507.0073", //$NON-NLS-1$
				TextManager.INSTANCE.getText("ERR.014.507.0073", sessionID, productInfo) //$NON-NLS-1$
			);
		} catch (InvalidSessionException e) {
			throw e;
		} catch (SessionServiceException e) {
			throw e;
		} catch (Exception e) {
			throw new SessionServiceException(e, "ERR.014.507.0074", //$NON-NLS-1$
				TextManager.INSTANCE.getText("ERR.014.507.0074", sessionID, productInfo) //$NON-NLS-1$
			);
		} finally {
			if (statement != null) {
				try { statement.close(); } catch (Exception e) {
					I18nLogManager.logWarning("SESSION", "MSG.014.507.0065", e); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}
	}

	/**
	 * Changes the state of all ACTIVE Sessions to TERMINATED in this SessionService's database.
	 * @throws Exception thrown by our data source
	 **/
	public void terminateActiveSessions() throws Exception {
		Collection activeSessions = null;
		try {
			// State 1 is treated as active here; each such session is moved to state 5 through
			// closeSession.
			activeSessions = getSessionsOfState(1);
		} catch (SessionServiceException e) {
			System.out.println(TextManager.INSTANCE.getText("ERR.014.507.0119", new Date(System.currentTimeMillis()))); //$NON-NLS-1$
			throw e;
		}

		Iterator activeSessionItr = activeSessions.iterator();
		while (activeSessionItr.hasNext()) {
			BrabeLiaSessionInfo sessionInfo = (BrabeLiaSessionInfo)activeSessionItr.next();

			try {
                // The first failure rethrows and stops the loop; sessions after it are not closed.
                closeSession(sessionInfo.getSessionID(), 5, sessionInfo.getClientCount());
			} catch (InvalidSessionException e) {
				System.out.println(TextManager.INSTANCE.getText("ERR.014.507.0120", new Date(System.currentTimeMillis()), sessionInfo.getSessionID())); //$NON-NLS-1$
				throw e;
			} catch (SessionServiceException e) {
				System.out.println(TextManager.INSTANCE.getText("ERR.014.507.0121", new Date(System.currentTimeMillis()), sessionInfo.getSessionID())); //$NON-NLS-1$
				throw e;
			}
		}
	}


	/**
	 * Remove sessions that are No longer ACTIVE
	 * @throws SessionServiceException thrown by our data source, Invalid Session
	 **/
		
	public boolean removeSessions(Collection userSessionIDs) throws SessionServiceException {
        boolean removed=true;
		// IDs still in state 1 are kept. IDs with no row (InvalidSessionException) or a null ID
		// (IllegalArgumentException from getSessionState) are skipped without failing the batch.
		// Every other session has its product bindings and then its session row deleted; other
		// SessionServiceExceptions propagate.
		Iterator sessionItr = userSessionIDs.iterator();
		while (sessionItr.hasNext()) {
			boolean aResult=false;
			BrabeLiaSessionID sessionID = (BrabeLiaSessionID)sessionItr.next();
		    int state;
			try {
				state = getSessionState(sessionID);
                if (state == 1) {
                	aResult= false;
                    continue;
                }
			} catch (InvalidSessionException e) {
				continue;
			} catch (IllegalArgumentException e) {
				continue;
			}
	        // Bindings go first so no MM_PRDCTS_SESSIONS row is left referring to a SESSIONUID
	        // that has been deleted.
	        removeAllProductSessions(sessionID.getValue());
	        removeServiceSession(sessionID.getValue());
	        aResult=true;
		    removed=removed?aResult:false;
		}
		
        return removed;
    }
		/**
	 * Deletes all of the Sessions that have been in a state other than ACTIVE for a period exceeding the 
	 * input ttl.
	 *
	 * @throws SessionServiceException when there is a problem retrieving any Sessions
	 **/
	public void removeSessions(long sessionTTL) throws SessionServiceException {

    LogManager.logDetail("SESSION", new Object[] {"removeSessions", Long.toString(sessionTTL)}); //$NON-NLS-1$ //$NON-NLS-2$

		// A TTL of zero or less removes every non-active session regardless of its age.
		boolean allOldSessions = (sessionTTL <= 0 ? true:false);
        long currentTime = System.currentTimeMillis();
        String sql = "SELECT SESSIONUID, MM_STATE, STATETIME FROM MM_SERVICESESSIONS WHERE MM_STATE <> 1";  //$NON-NLS-1$
	    PreparedStatement statement = null;
		try {
			statement = jdbcConnection.prepareStatement(sql);
			ResultSet results = statement.executeQuery();

			while (results.next()) {
				int sessionState = results.getInt(2);
                if (sessionState == 1) {
                    continue;
                }
              
                long sessionIDValue = results.getLong(1);
                Date sessionEnded =  DateUtil.convertStringToDate(results.getString(3));
				long sessionEndTime = sessionEnded.getTime();
				
                // Age is measured from STATETIME, the last state change. Example: with a TTL of
                // 60000 ms, a STATETIME 90000 ms ago gives 90000 >= 60000 and is removed; one
                // 30000 ms ago is kept.
                if (allOldSessions || (currentTime - sessionEndTime) >= sessionTTL) {
                     // Same order as removeSessions(Collection): bindings before the session row.
                     removeAllProductSessions(sessionIDValue);
        	         removeServiceSession(sessionIDValue);
                }
			}

		} catch (SQLException e) {
			throw new SessionServiceException(e, "ERR.014.507.0076", //$NON-NLS-1$
				TextManager.INSTANCE.getText("ERR.014.507.0076") //$NON-NLS-1$
			);
		} catch (ParseException e) {
			// One unparsable STATETIME stops the sweep; rows handled before it have already been
			// deleted.
			throw new SessionServiceException(e, "ERR.014.507.0077", //$NON-NLS-1$
				TextManager.INSTANCE.getText("ERR.014.507.0077") //$NON-NLS-1$
			);
		} catch (SessionServiceException e) {
			throw e;
		} catch (Exception e) {
			throw new SessionServiceException(e, "ERR.014.507.0078", //$NON-NLS-1$
				TextManager.INSTANCE.getText("ERR.014.507.0078") //$NON-NLS-1$
			);
		} finally {
			if (statement != null) {
				try { statement.close(); } catch (SQLException e) {
					I18nLogManager.logWarning("SESSION", "MSG.014.507.0065", e); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}
	}


	/**
	 * Determine the state of the session.
	 *
	 * @param sessionID The sessionID to check
	 * @exception InvalidSessionException thrown when the session is not found
	 **/
	public int getSessionState(BrabeLiaSessionID sessionID) throws InvalidSessionException, SessionServiceException {
		if (sessionID == null) {
			throw new IllegalArgumentException( TextManager.INSTANCE.getText( "ERR.014.507.0026")); //$NON-NLS-1$
		}

		int state = -1;
		long uid = sessionID.getValue();

		// Only MM_STATE is read; a missing row throws InvalidSessionException.
		String sql = "SELECT MM_STATE FROM MM_SERVICESESSIONS WHERE SESSIONUID = ? ";  //$NON-NLS-1$

		PreparedStatement statement = null;
		try {
			statement = jdbcConnection.prepareStatement(sql);
			statement.setLong(1, uid);
			ResultSet results = statement.executeQuery();

			if (!results.next()) {
				throw new InvalidSessionException("ERR.014.507.0080", //$NON-NLS-1$
					TextManager.INSTANCE.getText("ERR.014.507.0080", sessionID) //$NON-NLS-1$
				);
			} else {
				state = results.getInt(1);
			}
		} catch (SQLException e) {
			throw new SessionServiceException(e, "ERR.014.507.0081", //$NON-NLS-1$
				TextManager.INSTANCE.getText("ERR.014.507.0081", sessionID) //$NON-NLS-1$
			);
		} catch (InvalidSessionException e) {
			throw e;
		} catch (Exception e) {
			throw new SessionServiceException(e, "ERR.014.507.0082", //$NON-NLS-1$
				TextManager.INSTANCE.getText("ERR.014.507.0082", sessionID) //$NON-NLS-1$
			);
		} finally {
			if (statement != null) {
				try { statement.close(); } catch (SQLException e) {
					I18nLogManager.logWarning("SESSION", "MSG.014.507.0065", e); //$NON-NLS-1$  //$NON-NLS-2$
				}
			}
		}

		if (state == -1) {
			throw new SessionServiceException("ERR.014.507.0084", //$NON-NLS-1$
				TextManager.INSTANCE.getText("ERR.014.507.0084", sessionID) //$NON-NLS-1$
			);
		}

		return state;
	}

	/**
	 * Sets whether this Session is a Subscriber or not
	 *
	 * @param sessionID The sessionID to update
	 * @param isSubscriber true if this Session uses the Subscriber feature
	 * @exception InvalidSessionException thrown when the session is not found
	 **/
	public void setIsSubscriber(BrabeLiaSessionID sessionID, boolean isSubscriber) throws InvalidSessionException, SessionServiceException {
		if (sessionID == null) {
			throw new IllegalArgumentException( TextManager.INSTANCE.getText( "ERR.014.507.0085")); //$NON-NLS-1$
		}

		String sql = "UPDATE MM_SERVICESESSIONS " + //$NON-NLS-1$
			" SET USESSUBSCRIBER = ? " + //$NON-NLS-1$
			" WHERE SESSIONUID = ? ";  //$NON-NLS-1$

		PreparedStatement statement = null;
		try {
			statement = jdbcConnection.prepareStatement(sql);
			// Stored as the strings "1" and "0", matching the "0" written by createSession.
			statement.setString(1, isSubscriber ? "1" : "0" ); //$NON-NLS-1$ //$NON-NLS-2$
			statement.setLong(2, sessionID.getValue());
			int rows = statement.executeUpdate();
			if (rows < 1) {
				throw new InvalidSessionException("ERR.014.507.0062", //$NON-NLS-1$
					TextManager.INSTANCE.getText("ERR.014.507.0062", sessionID) //$NON-NLS-1$
				);
			} else if (rows > 1) {
				throw new SessionServiceException("ERR.014.507.0086", //$NON-NLS-1$
					TextManager.INSTANCE.getText("ERR.014.507.0086", sessionID, new Integer(rows)) //$NON-NLS-1$
				);
			}
		} catch (SQLException e) {
			throw new SessionServiceException(e, "ERR.014.507.0087", //$NON-NLS-1$
				TextManager.INSTANCE.getText("ERR.014.507.0087", sessionID) //$NON-NLS-1$
			);
		} catch (InvalidSessionException e) {
			throw e;
		} catch (SessionServiceException e) {
			throw e;
		} catch (Exception e) {
			throw new SessionServiceException(e, "ERR.014.507.0088", //$NON-NLS-1$
				TextManager.INSTANCE.getText("ERR.014.507.0088", sessionID) //$NON-NLS-1$
			);
		} finally {
			if (statement != null) {
				try { statement.close(); } catch (Exception e) {
					I18nLogManager.logWarning("SESSION", "MSG.014.507.0065", e); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}
	}

	/**
	 * Increments the client count of the Session for the supplied ID.
	 * @param sessionID MMSessionID to the Session
	 * @throws InvalidSessionException
	 * @throws SessionServiceException
	 **/
	public void incrementClientCount(BrabeLiaSessionID sessionID) throws InvalidSessionException, SessionServiceException {

		if (sessionID == null) {
			throw new IllegalArgumentException( TextManager.INSTANCE.getText( "ERR.014.507.0026")); //$NON-NLS-1$
		}

		// The increment happens inside the UPDATE, so no prior read of the session is needed and
		// the amount added is the bound parameter, always 1.
		String sql = "UPDATE MM_SERVICESESSIONS " +    //$NON-NLS-1$
			" SET CLIENTCOUNT = CLIENTCOUNT + ? " +    //$NON-NLS-1$
			" WHERE SESSIONUID = ? ";       //$NON-NLS-1$

		PreparedStatement statement = null;
		try {
			statement = jdbcConnection.prepareStatement(sql);
			statement.setInt(1, 1);
			statement.setLong(2, sessionID.getValue());

			int rows = statement.executeUpdate();
			// An unknown ID raises InvalidSessionException, as in updateSession.
			if (rows < 1) {
				throw new InvalidSessionException("ERR.014.507.0062", //$NON-NLS-1$
					TextManager.INSTANCE.getText("ERR.014.507.0062", sessionID) //$NON-NLS-1$
				);
			} else if (rows > 1) {
				throw new SessionServiceException("ERR.014.507.0090", //$NON-NLS-1$
					TextManager.INSTANCE.getText("ERR.014.507.0090", sessionID, new Integer(rows)) //$NON-NLS-1$
				);
			}
		} catch (SQLException e) {
			throw new SessionServiceException(e, "ERR.014.507.0091", //$NON-NLS-1$
				TextManager.INSTANCE.getText("ERR.014.507.0091", sessionID) //$NON-NLS-1$
			);
		} catch (InvalidSessionException e) {
			throw e;
		} catch (SessionServiceException e) {
			throw e;
		} catch (Exception e3) {
			throw new SessionServiceException(e3, "ERR.014.507.0092", //$NON-NLS-1$
				TextManager.INSTANCE.getText("ERR.014.507.0092", sessionID) //$NON-NLS-1$
			);
		} finally {
			if (statement != null) {
				try { statement.close(); } catch (Exception e) {
					I18nLogManager.logWarning("SESSION", "MSG.014.507.0065", e); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}

	}
    
    /**
     * Retrieves the list of products that are bound to this session
     * @param sessionID MMSessionID to the Session
     * @throws SessionServiceException
     */
	public Set getProductsForSession(BrabeLiaSessionID sessionID) throws SessionServiceException {


		if (sessionID == null) {
			throw new IllegalArgumentException( TextManager.INSTANCE.getText( "ERR.014.507.0026")); //$NON-NLS-1$
		}

        // UIDs are collected first and the statement is closed in the finally block before any
        // name lookup runs. The result holds product names, not UIDs, and is empty when the
        // session has no bindings.
        Set productIDs = new HashSet();
        
		String sql = "SELECT PRODUCT_UID  FROM MM_PRDCTS_SESSIONS WHERE SESSION_UID = ? ";  //$NON-NLS-1$

		PreparedStatement statement = null;
		try {
			statement = jdbcConnection.prepareStatement(sql);
			statement.setLong(1, sessionID.getValue());
			ResultSet results = statement.executeQuery();
		 
            while (results.next()) {
				Long productUID = new Long (results.getLong(1));
				productIDs.add(productUID);
			}
		} catch (SQLException e) {
			throw new SessionServiceException(e, "ERR.014.507.0094", //$NON-NLS-1$
				TextManager.INSTANCE.getText("ERR.014.507.0094", sessionID) //$NON-NLS-1$
			);
		} catch (Exception e) {
			throw new SessionServiceException(e, "ERR.014.507.0095", //$NON-NLS-1$
				TextManager.INSTANCE.getText("ERR.014.507.0095", sessionID) //$NON-NLS-1$
			);
		} finally {
			if (statement != null) {
				try { statement.close(); } catch (SQLException e) {
					I18nLogManager.logWarning("SESSION", "MSG.014.507.0065", e); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}
        
        // convert uids to names
        Set products = new HashSet();
        Iterator iter = productIDs.iterator();
        while (iter.hasNext() ) {
            Long id = (Long)iter.next();
            // A UID with no MM_PRODUCTS row fails the whole call through getProductName.
            products.add(getProductName(id));
        }
        return products;
	}

    /**
     * Binds a session to a product and updates the database so that this can be
     * queried externally.
     * @param sessionID MMSessionID to the Session
     * @param product Name of the product that this session is bound to
     * @throws SessionServiceException
     */
    public void bindSessionToProduct(BrabeLiaSessionID sessionID, String product) throws SessionServiceException {
        if (sessionID == null) {
            throw new IllegalArgumentException( TextManager.INSTANCE.getText( "ERR.014.507.0026")); //$NON-NLS-1$
        }
        
        // Null is rejected here; an unknown name then fails in getProductUID before anything is
        // inserted.
        if (product == null) {
            throw new IllegalArgumentException( TextManager.INSTANCE.getText( "ERR.014.507.0097")); //$NON-NLS-1$
        }            
                
        //Get Product UID from the name
        long productUID = getProductUID(product);
                
         //Add the Session to the Product table
        String sql = "INSERT  INTO MM_PRDCTS_SESSIONS " + //$NON-NLS-1$
                      " ( PRODUCT_UID, SESSION_UID) VALUES ( ? , ? )"; //$NON-NLS-1$
         
        PreparedStatement statement = null;
        try {
         statement = jdbcConnection.prepareStatement(sql);            
         statement.setLong(1, productUID);
         statement.setLong(2, sessionID.getValue());

        // execute the prepared statement

         int rows = statement.executeUpdate();
         // Exactly one binding row must be inserted.
         if (rows < 1) {
            throw new SessionServiceException("ERR.014.507.0098", //$NON-NLS-1$
                TextManager.INSTANCE.getText("ERR.014.507.0098", sessionID, product) //$NON-NLS-1$
            );
          } else if (rows > 1) {
             throw new SessionServiceException("ERR.014.507.0099", //$NON-NLS-1$
                 TextManager.INSTANCE.getText("ERR.014.507.0099", sessionID, product) //$NON-NLS-1$
              );
          }
        } catch (SQLException e) {
            throw new SessionServiceException(e, "ERR.014.507.0100", //$NON-NLS-1$
                    TextManager.INSTANCE.getText("ERR.014.507.0100", sessionID, product) //$NON-NLS-1$
            );
        } catch (SessionServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new SessionServiceException(e, "ERR.014.507.0101", //$NON-NLS-1$
                    TextManager.INSTANCE.getText("ERR.014.507.0101", sessionID, product) //$NON-NLS-1$
            );
        } finally {
            if (statement != null) {
                try { statement.close(); } catch (SQLException e) {
                    I18nLogManager.logWarning("SESSION", "MSG.014.507.0065", e); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
        }        
   }
    
    /**
     * Unbinds a session to a product and updates the database 
     * @param sessionID MMSessionID to the Session
     * @param product Name of the product that this session is bound to
     * @throws SessionServiceException
     */
   public void unbindSessionFromProduct(BrabeLiaSessionID sessionID, String product) throws SessionServiceException {
       
       if (sessionID == null) {
           throw new IllegalArgumentException( TextManager.INSTANCE.getText( "ERR.014.507.0026")); //$NON-NLS-1$
       }
             
       if (product == null) {
           throw new IllegalArgumentException( TextManager.INSTANCE.getText( "ERR.014.507.0097")); //$NON-NLS-1$
       }            
               
       //Get Product UID from the name
       long productUID = getProductUID(product);
       
       String sql = "DELETE  FROM MM_PRDCTS_SESSIONS " + //$NON-NLS-1$
                              "WHERE SESSION_UID = ?  AND PRODUCT_UID = ? "; //$NON-NLS-1$

        PreparedStatement statement = null;

        try {
            statement = jdbcConnection.prepareStatement(sql);
            statement.setLong(1, sessionID.getValue());
            statement.setLong(2, productUID);

            // execute the prepared statement
            int rows = statement.executeUpdate();
            // Deleting nothing is an error: unbinding a product the session is not bound to throws
            // SessionServiceException, not InvalidSessionException.
            if (rows < 1) {
                throw new SessionServiceException("ERR.014.507.0102", //$NON-NLS-1$
                        TextManager.INSTANCE.getText("ERR.014.507.0102", sessionID, product) //$NON-NLS-1$
                );
              } else if (rows > 1) {
                 throw new SessionServiceException("ERR.014.507.0103", //$NON-NLS-1$
                     TextManager.INSTANCE.getText("ERR.014.507.0103", sessionID, product) //$NON-NLS-1$
                 );
              }

        } catch (SQLException e) {
            throw new SessionServiceException(e, "ERR.014.507.0104", //$NON-NLS-1$
                TextManager.INSTANCE.getText("ERR.014.507.0104", sessionID, product) //$NON-NLS-1$
            );
        } catch (SessionServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new SessionServiceException(e, "ERR.014.507.0105", //$NON-NLS-1$
                TextManager.INSTANCE.getText("ERR.014.507.0105", sessionID, product) //$NON-NLS-1$
            );
        } finally {
            if (statement != null) {
                try { statement.close(); } catch (SQLException e) {
                    I18nLogManager.logWarning("SESSION", "MSG.014.507.0065", e); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
        }  
       
   }
    
	/**
	 * Generates a unique session ID through the DBIDGenerator
	 * @return long the unique session ID
	 * @throws SessionServiceException thrown if the ID cannot be generated
	 **/
	private long getUniqueSessionID() throws SessionServiceException {
		try {
            return DBIDGenerator.getID("Session");  //$NON-NLS-1$
		} catch (Exception e) {
			throw new SessionServiceException("ERR.014.507.0107", //$NON-NLS-1$
				TextManager.INSTANCE.getText("ERR.014.507.0107") //$NON-NLS-1$
			);
		}
	}

    /**
     * Gets the UID for the provided product
     * @param product Product name
     * @return UID for the product
     * @throws SessionServiceException
     */
    private long getProductUID(String product) throws SessionServiceException {
        // The initial 0 is never returned: a missing product throws instead. Only the first
        // matching row is used.
        long uid = 0;
        
        String sql = "SELECT PRODUCT_UID  FROM MM_PRODUCTS WHERE PRODUCT_NAME = ? ";  //$NON-NLS-1$

        PreparedStatement statement = null;
        try {
            statement = jdbcConnection.prepareStatement(sql);
            statement.setString(1, product);
            ResultSet result = statement.executeQuery();

            if (!result.next()) {
                throw new SessionServiceException("ERR.014.507.0108", //$NON-NLS-1$
                    TextManager.INSTANCE.getText("ERR.014.507.0108", product) //$NON-NLS-1$
                );
            } else {
                uid = result.getLong(1);
            }
        } catch (SQLException e) {
            throw new SessionServiceException(e, "ERR.014.507.0109", //$NON-NLS-1$
                TextManager.INSTANCE.getText("ERR.014.507.0109", product) //$NON-NLS-1$
            );
        } catch (SessionServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new SessionServiceException(e, "ERR.014.507.0110", //$NON-NLS-1$
                TextManager.INSTANCE.getText("ERR.014.507.0110", product) //$NON-NLS-1$
            );
        } finally {
            if (statement != null) {
                try { statement.close(); } catch (SQLException e) {
                    I18nLogManager.logWarning("SESSION", "MSG.014.507.0065", e); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
        }


        return uid;
    }

    /**
     * Gets the product for a UID
     * @param uid UID of the product
     * @return Name of the product
     * @throws SessionServiceException
     */
    private String getProductName(long uid) throws SessionServiceException {
        // A UID with no row throws ERR.014.507.0112 rather than returning null.
        String productName = null;
        
        String sql = "SELECT PRODUCT_NAME  FROM MM_PRODUCTS WHERE PRODUCT_UID = ? ";  //$NON-NLS-1$

        PreparedStatement statement = null;
        try {
            statement = jdbcConnection.prepareStatement(sql);
            statement.setLong(1, uid);
            ResultSet result = statement.executeQuery();

            if (!result.next()) {
                throw new SessionServiceException("ERR.014.507.0112", //$NON-NLS-1$
                    TextManager.INSTANCE.getText("ERR.014.507.0112", new Long(uid)) //$NON-NLS-1$
                );
            } else {
                productName = result.getString(1);
            }
        } catch (SQLException e) {
            throw new SessionServiceException(e, "ERR.014.507.0113", //$NON-NLS-1$
                TextManager.INSTANCE.getText("ERR.014.507.0113", new Long(uid)) //$NON-NLS-1$
            );
        } catch (SessionServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new SessionServiceException(e, "ERR.014.507.0114", //$NON-NLS-1$
                TextManager.INSTANCE.getText("ERR.014.507.0114", new Long(uid)) //$NON-NLS-1$
            );
        } finally {
            if (statement != null) {
                try { statement.close(); } catch (SQLException e) {
                    I18nLogManager.logWarning("SESSION", "MSG.014.507.0065", e); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
        }

        return productName;
    }

    /**
     * Removes all the product interdependencies for a given session.
     * @param sessionUID UID of the session for which the product dependencies are
     * to be removed.
     * @throws SessionServiceException
     */    
    private void removeAllProductSessions(long sessionUID) throws SessionServiceException {

        String sql;
        PreparedStatement statement = null;

        try {
            sql = "DELETE  FROM MM_PRDCTS_SESSIONS " + //$NON-NLS-1$
            "WHERE SESSION_UID = ? "; //$NON-NLS-1$
            
            statement = jdbcConnection.prepareStatement(sql);
            statement.setLong(1, sessionUID);
            // The row count is not checked, so a session with no bindings passes without error.
            statement.executeUpdate();
        } catch (SQLException e) {
            throw new SessionServiceException(e, "ERR.014.507.0023", //$NON-NLS-1$
                TextManager.INSTANCE.getText("ERR.014.507.0023", sessionUID) //$NON-NLS-1$
            );
        } catch (Exception e) {
            throw new SessionServiceException(e, "ERR.014.507.0024", //$NON-NLS-1$
                TextManager.INSTANCE.getText("ERR.014.507.0024", sessionUID) //$NON-NLS-1$
            );
        } finally {
            if (statement != null) {
                try { statement.close(); } catch (Exception e) {
                    I18nLogManager.logWarning("SESSION", "MSG.014.507.0065", e); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
        }
    }


    
    /**
     * Removes the session from the Service Sessions table
     * @param sessionUID
     * @throws SessionServiceException
     */
    private void removeServiceSession(long sessionUID) throws SessionServiceException {

        String sql;
        PreparedStatement statement = null;

        try {
            // The row count is not checked, so removing a session whose row is already gone does
            // not fail.
            sql = "DELETE  FROM MM_SERVICESESSIONS " + //$NON-NLS-1$
            "WHERE SESSIONUID=?"; //$NON-NLS-1$

       // prepare the statement
       statement = jdbcConnection.prepareStatement(sql);
       statement.setLong(1, sessionUID);

      // execute the prepared statement
      statement.executeUpdate();
        } catch (SQLException e) {
            throw new SessionServiceException(e, "ERR.014.507.0023", //$NON-NLS-1$
                TextManager.INSTANCE.getText("ERR.014.507.0023", sessionUID) //$NON-NLS-1$
            );
        } catch (Exception e) {
            throw new SessionServiceException(e, "ERR.014.507.0024", //$NON-NLS-1$
                TextManager.INSTANCE.getText("ERR.014.507.0024", sessionUID) //$NON-NLS-1$
            );
        } finally {
            if (statement != null) {
                try { statement.close(); } catch (Exception e) {
                    I18nLogManager.logWarning("SESSION", "MSG.014.507.0065", e); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
        }

    }

	/**
	 * Formats the elements as "<a> <b>". Example {"x","y"}: the buffer grows to "<x> <y> <" and
	 * the last two characters are then cut, giving "<x> <y>". The array must be non-empty and hold
	 * no nulls; with no elements the buffer is only "<" and the cut starts at index -1, which
	 * throws StringIndexOutOfBoundsException.
	 */
	static String parseObjArray(Object[] obj) {
		StringBuffer buf = new StringBuffer("<"); //$NON-NLS-1$
		for (int i = 0 ; i < obj.length ; i++ ) {
			buf.append(obj[i].toString() + "> <"); //$NON-NLS-1$
		}
		// Drops the trailing " <" left by the last append.
		buf.replace(buf.length()-2, buf.length(), ""); //$NON-NLS-1$
		return buf.toString();
	}


}
