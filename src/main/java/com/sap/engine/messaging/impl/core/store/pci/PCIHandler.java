package com.sap.engine.messaging.impl.core.store.pci;

import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.exception.SecurityException;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.interfaces.messaging.spi.transport.TransportBody;
import com.sap.engine.messaging.impl.core.store.SQLHelper;
import com.sap.engine.messaging.impl.core.store.container.EncryptionResult;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.MSSecurityContext;
import com.sap.engine.messaging.runtime.MessagingSystem;
import com.sap.tc.logging.Severity;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * This is the central point for all PCI related computations.
 */
public class PCIHandler {
	/** Revision Info **/
	private final static String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/store/pci/PCIHandler.java#1 $";
	private static final Trace TRACE = new Trace(VERSION_ID);

	
	/**
	 * Property name for enablement of PCI handling in persistence layer 
	 */
	public final static String PCI_ENABLED_PROP_NAME   = "persistenceLayerEncryption.enabled";
	
	/**
	 * Name of column that contains PCI key names in primary Message Stores (BC_MSG etc). 
	 * MUST be the same for all Message Stores.
	 */
	public final static String PCI_KEY_COLUMN    = "PCI_KEY_NAME";
	
	/**
	 * Name of column that contains encrypted message data... assumes it is the same for all stores
	 */
	public final static String PCI_MSG_BYTES_COLUMN = "MSG_BYTES"; 

	private final static String COUNT_PCI_KEY_USAGE_SQL_STUB = 
		"SELECT "+PCI_KEY_COLUMN+", COUNT(*) AS NUM FROM <store> "+
        "WHERE PCI_KEY_NAME IS NOT NULL GROUP BY "+PCI_KEY_COLUMN;
	
	private final static String STORE_PLACEHOLDER = "<store>";
	
	private final static String SELECT_MSGS_FOR_KEY_SQL = 
	    "SELECT DISTINCT MSG_ID, DIRECTION, "+PCI_KEY_COLUMN+" "+
	    "FROM <store> WHERE "+PCI_KEY_COLUMN+" = ? ";
	
	/**
	 * Column positions inside each MSG_DB_STORES entry.
	 */
	private static int IDX_STORE_TABLE_NAME = 0;
	private static int IDX_STORE_DESC = 1;
	
	/**
	 * Every table listed here must have the PCI_KEY_NAME, MSG_BYTES, MSG_ID and DIRECTION columns,
	 * because the queries below run against each table in turn.
	 */
	private final static String[][] MSG_DB_STORES = new String[][] {
		{"BC_MSG", "Main Msg Store"},
		{"BC_MSG_VERSION", "Msg Version Store"}
	};
	

	/*
	 * Injected Scenario Based Property Lookup; if none is injected, the default implementation is used.
	 */
	private static ScenarioBasedPropertyLookup scenarioBasedPropertyLookup = null;
	
	/*
	 * Injected Security Context Provider; if none is injected, the default implementation is used.
	 */
	private static SecurityContextProvider securityContextProvider = null;
	
	
	/**
	 * Default implementation of lookup mechanism for scenario based properties. 
	 */
	private static ScenarioBasedPropertyLookup defaultScenarioBasedPropertyLookup = new ScenarioBasedPropertyLookup() {
		
		@Override
		public String getScenarioBasedPropertyValueForInterface(String interfaceName,
																Action interfaceAction,
																String interfaceProtocol) throws MessagingException {
			return MessagingSystem.lookupEventHandler(interfaceProtocol).
						getScenarioBasedPropertyValue(interfaceName, "INTERFACE", interfaceAction);
		}
		
		@Override
		public String getScenarioBasedPropertyValueForIco(String interfaceName,
															String interfaceKey,
															String interfaceProtocol) throws MessagingException {
			return MessagingSystem.lookupEventHandler(interfaceProtocol).
						getScenarioBasedPropertyValue(interfaceName, "ICO", interfaceKey);
		}
	};
	
	/**
	 * Default implementation of provider for security context. 
	 */
	private static SecurityContextProvider defaultSecurityContextProvider = new SecurityContextProvider() {
		
		@Override
		public MSSecurityContext getSecurityContext() {
			return MessagingSystem.getResources().getSecurityContext();
		}
	};
	
	
	/**
	 * Tests if the data from the given ResultSet is encrypted. 
	 * 
	 * @param rs ResultSet positioned at relevant row with data reagrding encrypted status
	 * @return boolean whether information is present or not
	 * @throws SecurityException if the encryption key name cannot be read from the ResultSet
	 */
	public static boolean isDBDataEncrypted(ResultSet rs) throws SecurityException {
		/*---------------------------------------- Begin: Logging*/
		final String SIGNATURE = "isDBDataEncrypted(ResultSet)";
		if(TRACE.beLogged(Severity.PATH)) TRACE.entering(SIGNATURE,(Object)rs);
		/*---------------------------------------- End: Logging */

		if (rs == null) {
			/*---------------------------------------- Begin: Logging*/
			TRACE.fatalT(SIGNATURE, "Cannot check if DB data is encrypted, because ResultSet is invalid");
			/*---------------------------------------- End: Logging */
			throw TRACE.throwing(SIGNATURE, new IllegalArgumentException("ResultSet not valid"));
		}

		boolean encrypted = false;

		String pciKeyAlias = getEncryptionKeyAliasFromDBData(rs);
		// A row counts as encrypted exactly when the key name column is not NULL; an empty string
		// still counts as encrypted.
		encrypted = (pciKeyAlias != null);

		/*---------------------------------------- Begin: Logging*/
		if(TRACE.beLogged(Severity.PATH)) TRACE.exiting(SIGNATURE,(Object)encrypted);
		/*---------------------------------------- End: Logging */
		return encrypted;
	}


	/**
	 * Reads the key name from the current row of the result set, which must contain the
	 * PCI_KEY_NAME column. A read failure is turned into a SecurityException so callers cannot
	 * mistake it for an unencrypted row.
	 */
	private static String getEncryptionKeyAliasFromDBData(ResultSet rs) throws SecurityException {
		/*---------------------------------------- Begin: Logging*/
		final String SIGNATURE = "getEncryptionKeyAliasFromDBData(ResultSet)";
		if(TRACE.beLogged(Severity.PATH)) TRACE.entering(SIGNATURE,(Object)rs);
		/*---------------------------------------- End: Logging */

		String keyAlias = null;
		try {
			 // Returns null for a database NULL, which is how unencrypted rows are marked.
			 keyAlias = rs.getString(PCI_KEY_COLUMN);
		}
		catch(SQLException sqle) {
			/*---------------------------------------- Begin: Logging*/
			TRACE.fatalT(SIGNATURE, "Cannot get Encryption Key name from database due to "+sqle.getMessage());
			/*---------------------------------------- End: Logging */
			throw new SecurityException("Could not determine whether persisted msg is encrypted.",sqle);
		}

		/*---------------------------------------- Begin: Logging*/
		if(TRACE.beLogged(Severity.PATH)) TRACE.exiting(SIGNATURE,(Object)keyAlias);
		/*---------------------------------------- End: Logging */
		return keyAlias;
	}

	
	
	/**
	 * For convenience for all clients of PCI Handling Service
	 * 
	 * @param rs ResultSet positioned at the row holding the encrypted message data
	 * @return TransportBody decrypted from the message data
	 * @throws SecurityException
	 */
	public static TransportBody decryptTransportBodyFromDBData(ResultSet rs) throws SecurityException {
		/*---------------------------------------- Begin: Logging*/
		final String SIGNATURE = "decryptTransportBodyFromDBData(ResultSet)";
		if(TRACE.beLogged(Severity.PATH)) TRACE.entering(SIGNATURE,(Object)rs);
		/*---------------------------------------- End: Logging */
		
		if (rs == null) {
			/*---------------------------------------- Begin: Logging*/
			TRACE.fatalT(SIGNATURE, "Cannot decrypt DB data, because ResultSet is invalid");
			/*---------------------------------------- End: Logging */
			throw TRACE.throwing(SIGNATURE, new IllegalArgumentException("ResultSet not valid"));
		}

		TransportBody tBody = null;
		String keyAlias = getEncryptionKeyAliasFromDBData(rs);
		
		try {
			InputStream is = rs.getBinaryStream(PCI_MSG_BYTES_COLUMN);
			// The injected provider is read at call time, so an injection made later applies to
			// subsequent calls; passing null to the inject method restores the default provider.
			MSSecurityContext secCtx = (securityContextProvider != null ? securityContextProvider.getSecurityContext() : 
																			defaultSecurityContextProvider.getSecurityContext());
			// A null key alias (unencrypted row) is passed through unchanged; what
			// decryptTransportBody does with it is decided by the security context.
			tBody = secCtx.decryptTransportBody(is, keyAlias);
		}
		catch (SQLException sqle) {
			/*---------------------------------------- Begin: Logging*/
			TRACE.fatalT(SIGNATURE, "Cannot read encrypted data from DB due to "+sqle.getMessage());
			/*---------------------------------------- End: Logging */
			
			throw new SecurityException("Could not read encrypted data from DB",sqle);
		}
		
		/*---------------------------------------- Begin: Logging*/
		if(TRACE.beLogged(Severity.PATH)) TRACE.exiting(SIGNATURE,(Object)tBody);
		/*---------------------------------------- End: Logging */
		return tBody;
	}

	
	
	/**
	 * Builds the data to persist for a message: it is encrypted with the current security context
	 * when the enablement property is on, and passed through as is otherwise. The lookup and
	 * encryption errors propagate as MessagingException.
	 */
	public static EncryptionResult encryptTransportBody(TransportableMessage tmsg) throws MessagingException {
		/*---------------------------------------- Begin: Logging*/
		final String SIGNATURE = "encryptTransportBody(TransportableMessage)";
		if(TRACE.beLogged(Severity.PATH)) TRACE.entering(SIGNATURE,(Object)tmsg);
		/*---------------------------------------- End: Logging */
		
		EncryptionResult encryptionResult = null;
		
		// TODO: How can we ensure that this is scenario specific??? or ico specific???
		ScenarioBasedPropertyLookup scenarioPropLookup = (scenarioBasedPropertyLookup != null ? scenarioBasedPropertyLookup : defaultScenarioBasedPropertyLookup);
		
		// The setting is looked up per interface (action and protocol) rather than per ICO;
		// getScenarioBasedPropertyValueForIco is not used by this class.
		String setting = scenarioPropLookup.getScenarioBasedPropertyValueForInterface(PCI_ENABLED_PROP_NAME, tmsg.getAction(), tmsg.getProtocol());
		TransportBody transportBody = tmsg.getTransportBody();
		// Encryption happens only when the property is present and reads "true" ignoring case; a
		// missing, empty or any other value leaves the body unencrypted.
		if (setting != null && Boolean.parseBoolean(setting)) {
			// Step 1: Get Security Context used to perform operation
			MSSecurityContext secCtx = (securityContextProvider != null ? securityContextProvider.getSecurityContext() : 
																			defaultSecurityContextProvider.getSecurityContext());
			
			// Step 2: Encrypt
			encryptionResult = secCtx.encryptTransportBody(tmsg.getMessageKey(), transportBody);
		}
		else {
			// Pass-through result for unencrypted bodies: the original stream and size, no key
			// alias, and the encrypted flag set to false, so callers can store the body unchanged.
			encryptionResult = new EncryptionResult(transportBody.getInputStream(),
					transportBody.getSize(),
					0,
					false,
					null);
		}
		
		/*---------------------------------------- Begin: Logging*/
		if(TRACE.beLogged(Severity.PATH)) TRACE.exiting(SIGNATURE,(Object)encryptionResult);
		/*---------------------------------------- End: Logging */
		return encryptionResult;
	}
	
	
	/**
	 * Reads all stored usages of Encryption Keys in the Message Stores.
	 * 
	 * @param conn
	 * @return Map<String, Map<String, Integer>> Lookup structure that allows for quick access to information on key usage in message stores  
	 * 
	 * @throws MessagingException
	 */
	public static Map<String, Map<String, Integer>> readPCIKeyUsageFromMsgStores(Connection conn) throws MessagingException {
		/*---------------------------------------- Begin: Logging*/
		final String SIGNATURE = "readPCIKeyUsageFromMsgStores(Connection)";
		if(TRACE.beLogged(Severity.PATH)) TRACE.entering(SIGNATURE,(Object)conn);
		/*---------------------------------------- End: Logging */
		
		Map<String, Map<String, Integer>> pciKeysInStores = new HashMap<String, Map<String,Integer>>();
		
		// Iterate over all message stores that we know and summarize main information
		for (String[] msgStore: MSG_DB_STORES) {
			// The description, not the table name, becomes the inner map key, so readers see for
			// example "Main Msg Store".
			readPCIKeyUsageFromDBStore(pciKeysInStores, msgStore[IDX_STORE_DESC], msgStore[IDX_STORE_TABLE_NAME], conn);
		}
		
		/*---------------------------------------- Begin: Logging*/
		if(TRACE.beLogged(Severity.PATH)) TRACE.exiting(SIGNATURE,(Object)pciKeysInStores);
		/*---------------------------------------- End: Logging */
		return pciKeysInStores;
	}
	
	
	/**
	 * Adds the per-key counts of one store table into pciKeysInStores, keyed first by key name and
	 * then by the store description, and returns the number of encrypted rows in that table. For
	 * example, rows (K1, 3) and (K2, 2) yield {K1={storeName=3}, K2={storeName=2}} and a return
	 * value of 5.
	 */
	private static int readPCIKeyUsageFromDBStore(Map<String, Map<String, Integer>> pciKeysInStores,
												  String storeName, String storeDbTableName,
												  Connection conn) throws MessagingException {
		/*---------------------------------------- Begin: Logging*/
		final String SIGNATURE = "readPCIKeyUsageFromDBStore(Map<String, Map<String, Integer>>,String,String,Connection)";
		if(TRACE.beLogged(Severity.PATH)) TRACE.entering(SIGNATURE, pciKeysInStores, storeName, storeDbTableName, conn);
		/*---------------------------------------- End: Logging */

		int totalInStore = 0;

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		String keyName;
		Integer sum;
		try {
			// The table name is spliced into the SQL text because JDBC cannot bind identifiers;
			// only the fixed names from MSG_DB_STORES reach this point.
			pstmt = conn.prepareStatement(COUNT_PCI_KEY_USAGE_SQL_STUB.replace(STORE_PLACEHOLDER, storeDbTableName));
			rs = pstmt.executeQuery();
			while(rs.next()) {
				keyName = rs.getString(PCI_KEY_COLUMN);
				// getInt turns a database NULL into 0, but COUNT(*) never yields NULL, so every
				// row adds at least 1 to the total.
				sum = rs.getInt("NUM");
				totalInStore += sum;
				Map<String, Integer> storeDetails = null;
				// A key name first met in an earlier store gets its per-store map reused, so one
				// key ends up with one entry per store it appears in. The same store is queried
				// only once, so a later put never overwrites a count from the same store.
				if (!pciKeysInStores.containsKey(keyName)) {
					storeDetails = new HashMap<String, Integer>();
					pciKeysInStores.put(keyName, storeDetails);
				}
				else {
					storeDetails = pciKeysInStores.get(keyName);
				}
				storeDetails.put(storeName, sum);
			}
		}
		catch(SQLException sqle) {
			throw new MessagingException("Could not get Encryption Key usage statistic from msg store. Reason: "+sqle.getMessage(),sqle);
		}
		finally {
			// Runs on success and failure alike, so the statement and result set are released even
			// when the query throws.
			SQLHelper.finalizeDB(null, pstmt, rs);
		}

		/*---------------------------------------- Begin: Logging*/
		if(TRACE.beLogged(Severity.PATH)) TRACE.exiting(SIGNATURE,(Object)totalInStore);
		/*---------------------------------------- End: Logging */
		return totalInStore;
	}
	
	
	/**
	 * Get the number of distinct message keys using the given key.
	 * 
	 * @param pciKey Encryption Key name
	 * @param conn Connection to use
	 * 
	 * @return int Number of messages the given key is used for in the Messaging System
	 * @throws MessagingException
	 */
	public static int countDistinctMessagesPerKey(String pciKey, Connection conn) throws MessagingException {
		/*---------------------------------------- Begin: Logging*/
		final String SIGNATURE = "countDistinctMessagesPerKey(String, Connection)";
		if(TRACE.beLogged(Severity.PATH)) TRACE.entering(SIGNATURE, pciKey, conn);
		/*---------------------------------------- End: Logging */
		
		int msgsPerKey = getDistinctMessageKeysPerPCIKey(pciKey, conn).size();

		/*---------------------------------------- Begin: Logging*/
		if(TRACE.beLogged(Severity.PATH)) TRACE.exiting(SIGNATURE,(Object)msgsPerKey);
		/*---------------------------------------- End: Logging */
		return msgsPerKey;
	}
	
	
	/**
	 * Collects each distinct (message id, direction) pair that uses the given key name across all
	 * known stores. The result is empty when no row matches.
	 */
	public static Set<MessageKey> getDistinctMessageKeysPerPCIKey(String pciKey, Connection conn) throws MessagingException {
		/*---------------------------------------- Begin: Logging*/
		final String SIGNATURE = "getDistinctMessageKeysPerPCIKey(String pciKey, Connection)";
		if(TRACE.beLogged(Severity.PATH)) TRACE.entering(SIGNATURE, pciKey, conn);
		/*---------------------------------------- End: Logging */

		Set<MessageKey> msgKeysForPCIKey = new HashSet<MessageKey>();
		
		String sql;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		// The same statement and result set variables are reused for each store; they are closed
		// in the finally block of each iteration before the next store is queried, so at most one
		// statement is open at a time.
		for (String[] msgStore: MSG_DB_STORES) {
			try {
				// The store name is put into the SQL text, while the key name is bound as a
				// parameter, so a key name never changes the statement text.
				sql = SELECT_MSGS_FOR_KEY_SQL.replace(STORE_PLACEHOLDER, msgStore[IDX_STORE_TABLE_NAME]);
				pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, pciKey);
				rs = pstmt.executeQuery();
				while(rs.next()) {
					// The set merges rows from both stores, so a message present in both the main
					// and the version store counts once. MessageDirection.valueOf throws
					// IllegalArgumentException, which is not caught here, if the stored DIRECTION
					// text matches no constant name.
					msgKeysForPCIKey.add(new MessageKey(rs.getString("MSG_ID"), MessageDirection.valueOf(rs.getString("DIRECTION"))));
				}
			}
			catch(SQLException sqle) {
				throw new MessagingException("Could not get Encryption Key usage statistic from msg store. Reason: "+sqle.getMessage(),sqle);
			}
			finally {
				SQLHelper.finalizeDB(null, pstmt, rs);
			}
		}

		/*---------------------------------------- Begin: Logging*/
		if(TRACE.beLogged(Severity.PATH)) TRACE.exiting(SIGNATURE, msgKeysForPCIKey);
		/*---------------------------------------- End: Logging */
		return msgKeysForPCIKey;
	}
	

	/**
	 * Injects implementation of ScenarioBasedPropertyLookup interface that is used for all instances of PCI handlers 
	 * 
	 * @param sbpl Implementation that can answer questions about the scenario based propertes
	 */
	public static void injectScenarioBasedPropertyLookup(ScenarioBasedPropertyLookup sbpl) {
		scenarioBasedPropertyLookup = sbpl;
	}
	
	
	/**
	 * Injects implementation of SecurityContextProvider interface that is used for all instances of PCI handlers 
	 * 
	 * @param scp Implementation that can provide the security context used for all PCI handling operations
	 */
	public static void injectSecurityContextProvider(SecurityContextProvider scp) {
		securityContextProvider = scp;
	}
	
	
	/**
	 * Supplies the security context that performs encryption and decryption; it is asked again on
	 * every operation.
	 */
	public static interface SecurityContextProvider {
		public MSSecurityContext getSecurityContext();
	}
	
	/**
	 * Answers scenario based property lookups, which are used here to decide whether persistence
	 * layer encryption is on.
	 */
	public static interface ScenarioBasedPropertyLookup
	{
		public String getScenarioBasedPropertyValueForInterface( String interfaceName, Action interfaceAction, String interfaceProtocol ) throws MessagingException;
		
		public String getScenarioBasedPropertyValueForIco( String interfaceName, String interfaceKey, String interfaceProtocol ) throws MessagingException;
	}
}
