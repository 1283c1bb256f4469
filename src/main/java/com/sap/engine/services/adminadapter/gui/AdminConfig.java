package com.sap.engine.services.adminadapter.gui;

import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.services.adminadapter.exception.AdminConfigException;
import com.sap.engine.services.adminadapter.exception.AdminException;
import com.sap.engine.services.adminadapter.gui.connect.ConnectionParameters;
import com.sap.engine.services.adminadapter.gui.connect.ConnectionProperties;
import com.sap.engine.services.adminadapter.gui.connect.ConnectionPropertiesFactory;
import com.sap.engine.services.adminadapter.gui.connect.ConnectionsDialog;
import com.sap.engine.tools.launcher.Launcher;
import com.sap.exception.standard.SAPIllegalArgumentException;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.AbstractListModel;
import javax.swing.JFrame;
import javax.swing.UIManager;

/**
 *  Administration tool configuration class. Has all the necessary methods to load, store and update 
 *  configuration properties.
 * 
 */
public class AdminConfig {

	public final static String LOGIN_HTTP_PORT = "LOGIN_HTTP_PORT";
	public final static String LOGIN_HOST_NAME = "LOGIN_HOST_NAME";
	public final static String LOGIN_PORT = "LOGIN_PORT";

	public static String LOGIN_TRANSPORT = "LOGIN_TRANSPORT";

	public final static String LOGIN_USER_NAME = "LOGIN_USER_NAME";
	private final static String DEFAULT_LOGIN_USER_NAME = "Administrator";
	private final static String DEFAULT_LOGIN_HOST_NAME = "localhost";

	private final static int DEFAULT_LOGIN_PORT = 3011;
	private final static int DEFAULT_LOGIN_TRANSPORT = 0;
	private final static int DEFAULT_LOGIN_HTTP_PORT = 3080;

	private final static String FILE_NAME = "adminCFG.properties";
	private final static String VERSION_FILE_NAME = "version.txt";

	private final static int MAX_CONNECTION_ID = 10000;
	private final static int MIN_CONNECTION_ID = 0;

	public final static String INITIAL_WIDTH = "ui.InitialWidth";

	public final static String INITIAL_HEIGHT = "ui.InitialHeight";

	public final static String POS_X = "ui.PosX";

	public final static String POS_Y = "ui.PosY";

	public final static String LOOK_AND_FEEL = "ui.LookAndFeel";
	public final static String STATUS_MSG_HISTORY = "ui.StatusMsgHistory";

	public final static String BROWSER_FILE_NAME = "ui.browser.FileName";

	
	/**
	 * Browser starting point key.
	 */
	public final static String BROWSER_STARTING_POINT = "ui.browser.StartingPoint";
	
	public final static String RECONNECT_COUNT = "connection.ReconnectCount";

	public final static String PING_TIME = "connection.PingTime";

	private final static String CONNECTION_SECTION_TAG = "connection";
	private final static String UI_SECTION_TAG = "ui";
	private final static String SECTION_DELIM = ".";

	private final static String LAF_SECTION_TAG = "laf";

	private final static String DEFAULT_WIDTH = "600";
	private final static String DEFAULT_HEIGHT = "500";
	private final static int DEFAULT_RECONNECT_COUNT = 5;
	private final static int DEFAULT_PING_TIME = 1500;
	private final static int DEFAULT_STATUS_MSG_HISTORY = 20;

	private static boolean initialized = false;
	private static boolean isPersistent = true;
	private static boolean ignoreToolConfig = false;

	private static String getConfigFileName(String dir, String fileName) {
		return new StringBuffer(dir).append(File.separatorChar).append(fileName).toString();
	}

	/**
	 * Initializes the <code>AdminConfig</code> with the supplied parameters.
	 * 
	 * @param transientMode
	 * @param ignoreDefaultConfig
	 */
	public static void init(boolean transientMode, boolean ignoreDefaultConfig) {
		// Only the first call takes effect; later calls are logged and ignored.
		if (!initialized) {
			isPersistent = !transientMode;
			ignoreToolConfig = ignoreDefaultConfig;
			initialized = true;
		} else {
			category.logT(400, location, "Visual Administrator configuration already initialized");
		}
	}

	private static AdminConfig instance;

	private final ConnectionsListModel connectionsList = new ConnectionsListModel(this);

	private final Properties toolConfig = new Properties();
	private final Properties userConfig = new Properties();
	private final Properties sessionConfig = new Properties();
	private final Properties versionConfig = new Properties();
	
	private Properties lafs = new Properties();
	
	private final String toolConfigDirectory = Launcher.getToolCfgDir();
	private final String userConfigDirectory = Launcher.getUserCfgDir();

	/**
	 * The order of steps matters: tool IDs must be shifted before initConnectionsList reads the
	 * user DisplayIndex keys. Defaults in checkRequiredProperties go last so that get() sees the
	 * values loaded from the files first.
	 */
	private AdminConfig() {
		// The constructor sets the flag too, but init() should still run first so that the
		// persistence and tool-config flags are in place when the files are read.
		initialized = true;
		if (!ignoreToolConfig) {
			readConfig(toolConfig, toolConfigDirectory, false);
			updateToolConfigIDs();
		}
		readConfig(userConfig, userConfigDirectory, isPersistent);
		readVersionConfig(versionConfig, toolConfigDirectory);
		initConnectionsList();
		initLafs();
		checkRequiredProperties();
	}

	private void readConfig(Properties config, String directory, boolean create) {
		FileInputStream fis = null;

		final String fileName = getConfigFileName(directory, FILE_NAME);
		try {
			fis = new FileInputStream(fileName);
			config.load(fis);
		} catch (final FileNotFoundException fnfe) {
			if (create) {
				(new File(directory)).mkdirs();
				final File configFile = new File(fileName);
				try {
					configFile.createNewFile();
				} catch (final IOException ioe) {
					location.traceThrowableT(
						100,
						"Could not create Visual Administrator configuration file " + fileName,
						ioe);
					category.logT(
						400,
						location,
						"Could not create Visual Administrator configuration file " + fileName + ": " + ioe.getMessage());
				}
			}
		} catch (final IOException ioe) {
			location.traceThrowableT(
				100,
				"Error while loading Visual Administrator configuration file " + fileName,
				ioe);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (final IOException ioe) {
					location.logT(100, ioe.toString());
				}
			}
		}
	}

	private void readVersionConfig(Properties versionConfig, String directory) {
		FileInputStream fis = null;

		final String versionFileName = getConfigFileName(directory, VERSION_FILE_NAME);
		try {
			fis = new FileInputStream(versionFileName);
			versionConfig.load(fis);
		} catch (final IOException ioe) {
			location.logT(
				100,
				"Error while loading Visual Administrator version configuration file " + versionFileName + ": " + ioe);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (final IOException ioe) {
					location.logT(100, ioe.toString());
				}
			}
		}
	}

	private void updateToolConfigIDs() {
		final Enumeration enumeration = toolConfig.keys();
		while (enumeration.hasMoreElements()) {
			String key = (String) enumeration.nextElement();
			try {
				Integer id = extractConnectionPropertiesId(key);
				// IDs already above MAX_CONNECTION_ID are left as they are, so a key that is
				// reinserted under a shifted ID during this enumeration is not shifted a second
				// time.
				if (id == null || id.intValue() > MAX_CONNECTION_ID) {
					continue;
				}

				// only MAX_CONNECTION_ID default connections
				final String keyPrefix = createConnectionPropertiesKey(id, "");

				final String value = toolConfig.getProperty(key);
				// The key is removed and reinserted with a new ID while its Properties are being
				// enumerated, so the enumeration may or may not visit the new key; the check above
				// makes either outcome harmless.
				toolConfig.remove(key);

				// Tool-defined connection IDs are shifted above MAX_CONNECTION_ID so they never
				// collide with user IDs in the range [0, MAX_CONNECTION_ID]. Example: tool ID 3
				// becomes 10000 + 3 + 1 = 10004, and "connection.3.Host" becomes
				// "connection.10004.Host".
				id = new Integer(MAX_CONNECTION_ID + id.intValue() + 1);
				toolConfig.setProperty(createConnectionPropertiesKey(id, key.substring(keyPrefix.length())), value);

				final String indexKey = createConnectionPropertiesKey(id, "DisplayIndex");
				// An existing DisplayIndex in the user configuration wins; otherwise the shifted
				// ID itself becomes the initial display position.
				if (!userConfig.containsKey(indexKey)) {
					userConfig.setProperty(indexKey, id.toString());
				}
			} catch (final AdminConfigException ace) {
				((AdminException) ace).setLogSettings(category, 400, location);
				((AdminException) ace).log();
			}
		}
	}

	private void initConnectionsList() {

		final SortedMap ids = new TreeMap();
		final Set idsWoIndex = new HashSet();

		final Enumeration enumeration = userConfig.keys();
		while (enumeration.hasMoreElements()) {
			final String key = (String) enumeration.nextElement();
			try {
				final Integer id = extractConnectionPropertiesId(key);
				// Each connection has many keys, so an ID that was already accepted or already
				// queued without an index is skipped on its later keys.
				if (id == null || ids.containsValue(id) || idsWoIndex.contains(id)) {
					continue;
				}
				
				// Only the lower bound is enforced here; IDs above MAX_CONNECTION_ID are treated
				// as tool connections below.
				if (id.intValue() < MIN_CONNECTION_ID) {
					location.logT(
						300,
						"Connection ID "
							+ id
							+ " ignored, must be in the interval of ["
							+ MIN_CONNECTION_ID
							+ ", "
							+ MAX_CONNECTION_ID
							+ "]");
					continue;
				}

				final String indexKey = createConnectionPropertiesKey(id, "DisplayIndex");
				// Only the DisplayIndex key of a connection admits it to the list, so a connection
				// that has other keys but no DisplayIndex is never shown.
				if (!key.equals(indexKey)) {
					continue;
				}

				final String methodKey = createConnectionPropertiesKey(id, "LookupMethod");
				// tool connections are checked against the tool configuration
				if (id.intValue() > MAX_CONNECTION_ID) {
					// Any LookupMethod other than "message_server" or "direct", including a
					// missing one, drops the connection from the list.
					if (ignoreToolConfig || !isValidLookupMethod(toolConfig.getProperty(methodKey))) {
						continue;
					}
				} else if (!isValidLookupMethod(userConfig.getProperty(methodKey))) {
					continue;
				}

				final String indexStr = userConfig.getProperty(indexKey);
				if (indexStr != null) {
					try {
						final Integer index = new Integer(Integer.parseInt(indexStr));
						// The first connection to claim a DisplayIndex keeps it. Later ones fall
						// through to idsWoIndex and are appended after all indexed connections.
						if (!ids.containsKey(index)) {
							ids.put(index, id);
							continue;
						} 
						location.logT(300, 
								new StringBuffer().append("DisplayIndex ")
									.append(index)
									.append(" has been assigned more than once, adding connection to the end of the list")
									.toString());
					} catch (NumberFormatException nfe) {
						location.logT(
							100,
							new StringBuffer()
								.append("Exception parsing value of key: ")
								.append(key)
								.append(", adding connection to the end of the list. ")
								.append(nfe.toString())
								.toString());
					}
				}
				// A connection lands here when its DisplayIndex value is not numeric or is a
				// duplicate. Iterating a HashSet gives no defined order among these connections.
				idsWoIndex.add(id);
			} catch (final AdminConfigException ace) {
				((AdminException) ace).setLogSettings(category, 400, location);
				((AdminException) ace).log();
			}
		}
		// TreeMap iteration yields connections in ascending DisplayIndex order. Gaps in the stored
		// indices collapse, because addId rewrites each DisplayIndex to the connection's actual
		// list position.
		Iterator iter = ids.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			Integer id = (Integer)entry.getValue();
			id = new Integer(id.intValue());
			connectionsList.addId(id);
		}
		// add connection configurations without DisplayIndex to the end 
		// of the list
		iter = idsWoIndex.iterator();
		while (iter.hasNext()) {
			Integer id = (Integer) iter.next();
			connectionsList.addId(id);
		}
	}
	
	private void initLafs() {		
		this.lafs = new Properties();
		final UIManager.LookAndFeelInfo lfInfos[] =  UIManager.getInstalledLookAndFeels();
		for (int i = 0; i < lfInfos.length; i++) {
			this.lafs.setProperty(lfInfos[i].getName(), lfInfos[i].getClassName());
			// Installed looks and feels are recorded per session, so they are never written to the
			// user file unless overridden through putLafs.
			putPerSession(getLafKey(lfInfos[i].getName()), lfInfos[i].getClassName());
		}
		final Enumeration enumeration = this.userConfig.keys();
		while (enumeration.hasMoreElements()) {
			final String key = (String)enumeration.nextElement();
			try {
				String lafName = extractLafName(key);
				if (lafName != null) {
					// Entries stored in the user file under "ui.laf.<name>" are added after the
					// installed ones, so a user entry with the same name replaces the installed
					// class name.
					this.lafs.setProperty(lafName, userConfig.getProperty(key));
				}
			} catch (final AdminConfigException ace) {
				((AdminException) ace).setLogSettings(category, 400, location);
				((AdminException) ace).log();
			}
		}
	}
	
	public ConnectionsListModel getConnectionsList() {
		return connectionsList;
	}

	private String extractLafName(String key) throws AdminConfigException {
		if (key == null) {
			return null;
		}
		// StringTokenizer collapses consecutive delimiters, so "ui..laf.X" is parsed the same as
		// "ui.laf.X".
		final StringTokenizer tokenizer = new StringTokenizer(key, SECTION_DELIM);
		if (!tokenizer.hasMoreTokens()) {
			return null;
		}
		if (!tokenizer.nextToken().equals(UI_SECTION_TAG)) {
			return null;
		}
		if (!tokenizer.hasMoreTokens()) {
			return null;
		}
		if (!tokenizer.nextToken().equals(LAF_SECTION_TAG)) {
			return null;
		}
		if (!tokenizer.hasMoreTokens()) {
			// A key of exactly "ui.laf" with no name after it is treated as malformed rather than
			// ignored.
			throw new AdminConfigException("adminadapter_1205", new Object[] {key});
		}
		return tokenizer.nextToken();
	}
	
	private void checkRequiredProperties() {
		// Defaults are placed only in the session layer, so store() never writes them to the user
		// file.
		if (get(LOGIN_USER_NAME) == null) {
			putPerSession(LOGIN_USER_NAME, DEFAULT_LOGIN_USER_NAME);
		}
		if (get(LOGIN_HOST_NAME) == null) {
			putPerSession(LOGIN_HOST_NAME, DEFAULT_LOGIN_HOST_NAME);
		}
		if (get(LOGIN_PORT) == null) {
			putPerSession(LOGIN_PORT, DEFAULT_LOGIN_PORT);
		}
		if (get(LOGIN_TRANSPORT) == null) {
			putPerSession(LOGIN_TRANSPORT, DEFAULT_LOGIN_TRANSPORT);
		}
		if (get(LOGIN_HTTP_PORT) == null) {
			putPerSession(LOGIN_HTTP_PORT, DEFAULT_LOGIN_HTTP_PORT);
		}
		if (get(BROWSER_STARTING_POINT) == null) {
			// The default browser start page is docs/index.html resolved against the current
			// working directory, written as a file URL with forward slashes.
			final File browserStartingPoint = new File( ".".concat(File.separator).concat("docs").concat(File.separator).concat("index.html") );
			sessionConfig.put(BROWSER_STARTING_POINT, "file:///".concat(browserStartingPoint.getAbsolutePath().replace(File.separatorChar, '/')));
		}
		if (get(PING_TIME) == null) {
			putPerSession(PING_TIME, DEFAULT_PING_TIME);
		}
		if (get(INITIAL_WIDTH) == null) {
			putPerSession(INITIAL_WIDTH, DEFAULT_WIDTH);
		}
		if (get(INITIAL_HEIGHT) == null) {
			putPerSession(INITIAL_HEIGHT, DEFAULT_HEIGHT);
		}
		if (get(LOOK_AND_FEEL) == null) {
			putPerSession(LOOK_AND_FEEL, UIManager.getLookAndFeel().getName());
		}
		if (get(STATUS_MSG_HISTORY) == null) {
			putPerSession(STATUS_MSG_HISTORY, DEFAULT_STATUS_MSG_HISTORY);
		}
		if (get(RECONNECT_COUNT) == null) {
			putPerSession(RECONNECT_COUNT, DEFAULT_RECONNECT_COUNT);
		}
		if (get(BROWSER_FILE_NAME) == null) {
			putPerSession(BROWSER_FILE_NAME, "");
		}
		// If only one of the two coordinates is set, both are recomputed, and the session value
		// hides the stored one.
		if (get(POS_X) == null || get(POS_Y) == null) {
			final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();			
			// The window is centred using the default size reduced by 50. Example: on a 1280x1024
			// screen, x = 640 - 275 = 365 and y = 512 - 225 = 287.
			final int locatX = screenSize.width /2 - ((Integer.parseInt(DEFAULT_WIDTH) - 50) /2);
			final int locatY = screenSize.height /2 - ((Integer.parseInt(DEFAULT_HEIGHT)- 50) /2);
		
			putPerSession(POS_X, locatX);
			putPerSession(POS_Y, locatY);
		}
	}
	/**
	 * Gets the AdminConfig instance. 
	 * 
	 * @throws IllegalStateException if <code>AdminConfig</code> is not initialized.
	 * @return the AdminConfig instance.
	 */
	public static AdminConfig getInstance() {
		// Lazy creation without synchronization, so the first call must happen on a single thread.
		if (!initialized) {
			throw new IllegalStateException("AdminConfig not initialized");
		}
		if (instance == null) {
			instance = new AdminConfig();
		}
		return instance;
	}
	
	/**
	 * Gets all laf names and their corresponding class names.
	 * 
	 * @return the <code>Properties</code> with key laf name and corresponding value laf class name.
	 */
	public Properties getLafs() {
		return this.lafs;
	}
	
	/**
	 * Replaces the laf names and their corresponding class names.
	 * 
	 * @param props the <code>Properties</code> with key laf name and corresponding value laf class name.
	 */
	public void putLafs(Properties props) {
		// Every entry is also written to the user configuration through putLaf, which removes any
		// session override for that key.
		this.lafs = new Properties();
		final Enumeration lafNames = props.keys();
		while (lafNames.hasMoreElements()) {
			final String lafName = (String)lafNames.nextElement();
			final String className = props.getProperty(lafName);
			putLaf(lafName, className);
			this.lafs.put(lafName, className);
		}
	}	
	
	/**
	 * Removes a key-value pair from <code>userConfig</code> and <code>sessionConfig</code>.
	 * 
	 * @param key the <code>String</code> key.
	 */
	public void removePerUser(String key) {
		removePerSession(key);
		userConfig.remove(key);
	}

	/**
	 * Removes a key-value pair from <code>sessionConfig</code>.
	 * 
	 * @param key the <code>String</code> key.
	 */
	public void removePerSession(String key) {
		sessionConfig.remove(key);
	}

	/**
	 * Overrides the value of <code>key</code> in <code>sessionConfig</code> or 
	 * <code>userConfig</code>.
	 * Checks if the specified key exists in <code>sessionConfig</code>, and if it does overrides it there. 
	 * Otherwise the value of the key is put in <code>userConfig</code>.
	 * 
	 * @param key the <code>String</code> key.
	 * @param value the <code>String</code> value.
	 */
	public void update(String key, String value) {
		// A key that is present in the session layer stays session-only, so the change is not
		// persisted by store().
		if (sessionConfig.getProperty(key) != null) {
			putPerSession(key, value);
		} else {
			putPerUser(key, value);
		}
	}

	/**
	 * Puts a key-value pair in <code>userConfig</code>.
	 * Removes the same key in <code>sessionConfig</code> first.
	 * 
	 * @param key the <code>String</code> key.
	 * @param value the <code>String</code> value.
	 */
	public void putPerUser(String key, String value) {
		sessionConfig.remove(key);
		userConfig.setProperty(key, value);
	}

	/**
	 * Puts a key-value pair in <code>userConfig</code>.
	 * Removes the same key in <code>sessionConfig</code> first.
	 * 
	 * @param key the <code>String</code> key.
	 * @param value the <code>int</code> value.
	 */
	public void putPerUser(String key, int value) {
		sessionConfig.remove(key);
		userConfig.setProperty(key, String.valueOf(value));
	}

	/**
	 * Puts a key-value pair in <code>sessionConfig</code>.
	 * 
	 * @param key the <code>String</code> key.
	 * @param value the <code>String</code> value.
	 */
	public void putPerSession(String key, String value) {
		// A null value is ignored, which leaves any existing session value in place.
		if (value == null) {
			return;
		}
		sessionConfig.setProperty(key, value);
	}

	/**
	 * Puts a key-value pair in <code>sessionConfig</code>.
	 * 
	 * @param key the <code>String</code> key.
	 * @param value the <code>int</code> value.
	 */
	public void putPerSession(String key, int value) {
		sessionConfig.setProperty(key, String.valueOf(value));
	}

	private void updateConnectionProperties(Integer id, ConnectionProperties props) {
		final Enumeration enumeration = props.getProperties().keys();
		while (enumeration.hasMoreElements()) {
			final String localKey = (String) enumeration.nextElement();
			final String key = createConnectionPropertiesKey(id, localKey);
			userConfig.setProperty(key, props.getProperties().getProperty(localKey));
		}
	}

	private void removeConnectionProperties(Integer id) {
		if (id == null) {
			return;
		}

		final String keyPrefix = createConnectionPropertiesKey(id, "");

		final Enumeration enumeration = userConfig.keys();
		while (enumeration.hasMoreElements()) {
			final String key = (String) enumeration.nextElement();
			// Prefix "connection.<id>." ends with the delimiter, so removing ID 1 does not touch
			// keys of ID 10 or 100.
			if (key.startsWith(keyPrefix)) {
				// Removing entries during enumeration of a Hashtable-backed Properties; the
				// enumeration is not fail-fast.
				userConfig.remove(key);
			}
		}
	}

	private ConnectionProperties getConnectionProperties(Integer id) throws AdminConfigException {
		Properties props;
		if (id != null) {

			props = new Properties();

			final String keyPrefix = createConnectionPropertiesKey(id, "");

			// Tool values are loaded first, and user values with the same local key overwrite
			// them.
			Enumeration enumeration = toolConfig.keys();
			while (enumeration.hasMoreElements()) {
				final String key = (String) enumeration.nextElement();
				if (key.startsWith(keyPrefix)) {
					props.setProperty(key.substring(keyPrefix.length()), toolConfig.getProperty(key));
				}
			}

			enumeration = userConfig.keys();
			while (enumeration.hasMoreElements()) {
				final String key = (String) enumeration.nextElement();
				if (key.startsWith(keyPrefix)) {
					props.setProperty(key.substring(keyPrefix.length()), userConfig.getProperty(key));
				}
			}

		} else {
			// With a null ID the session configuration itself is used, read the same way as in
			// getConnectionFromSessionConfig.
			props = sessionConfig;
		}
		return ConnectionPropertiesFactory.getFactory().getConnectionProperties(props, id == null || id.intValue() > MAX_CONNECTION_ID);
	}

	private Integer extractConnectionPropertiesId(String key) throws AdminConfigException {
		if (key == null) {
			return null;
		}
		final StringTokenizer tokenizer = new StringTokenizer(key, SECTION_DELIM);
		if (!tokenizer.hasMoreTokens()) {
			return null;
		}
		// Keys that do not start with "connection" yield null. A non-numeric second token also
		// yields null, while "connection" alone throws.
		if (!tokenizer.nextToken().equals(CONNECTION_SECTION_TAG)) {
			return null;
		}
		if (!tokenizer.hasMoreTokens()) {
			throw new AdminConfigException("adminadapter_1201", new Object[] { key });
		}
		try {
			final int value = Integer.parseInt(tokenizer.nextToken());
			return new Integer(value);
		} catch (final NumberFormatException nfe) {
			// not a numeric connection ID
		}
		return null;
	}

	private String createConnectionPropertiesKey(Integer id, String key) {
		final StringBuffer sb = new StringBuffer();
		sb.append(CONNECTION_SECTION_TAG);
		sb.append(SECTION_DELIM);
		sb.append(id);
		sb.append(SECTION_DELIM);
		sb.append(key);
		return sb.toString();
	}

	/**
	 * Returns a <code>ConnectionParameters</code> objects composed from the <code>sessionConfig</code>.
	 * Checks if <code>sessionConfig</code> holds connection settings. If so shows a <code>ConnectionsDialog</code>.
	 * 
	 * @param mainWin the <code>Frame</code> owner of the dialog.
	 * @return the <code>ConnectionParameters</code> object.
	 * @throws AdminConfigException if error occure during the initialization of <code>ConnectionProperties</code>.
	 */
	public ConnectionParameters getConnectionFromSessionConfig(JFrame mainWin) throws AdminConfigException {
		// Session values count as connection settings when a LookupMethod or UserName is present,
		// or failing both, when a Port is present; otherwise null is returned and no dialog is
		// shown.
		if (sessionConfig.getProperty("LookupMethod") == null 
				&& sessionConfig.getProperty("UserName") == null) {				
			if (sessionConfig.getProperty("Port") != null) {				
				return ConnectionsDialog.getConnectionParameters(mainWin, 
					ConnectionPropertiesFactory.getFactory().getConnectionProperties(sessionConfig, true));
			}
			return null;
		}
		return ConnectionsDialog.getConnectionParameters(mainWin, 
			ConnectionPropertiesFactory.getFactory().getConnectionProperties(sessionConfig, true));
	}

	/**
	 * Gets a value according the specified key. First look in <code>sessionConfig</code>, if not found
	 * looks in <code>userConfig</code> if still not found looks in <code>toolConfig</code>.
	 * 
	 * @param key the <code>String</code> key, whose associated value are sought.
	 * @return the <code>String</code> value associated with the specified key.
	 */ 
	public String get(String key) {
		String value = sessionConfig.getProperty(key);
		if (value == null) {
			value = userConfig.getProperty(key);
		}
		if (value == null) {
			value = toolConfig.getProperty(key);
		}
		return value;
	}

	/**
	 * Gets a value according the specified key like {@link #get(String)}, but returns an empty
	 * string if no value is found.
	 * 
	 * @param key the <code>String</code> key, whose associated value are sought.
	 * @return the <code>String</code> value associated with the specified key, or an empty string.
	 */
	public String getString(String key) {
		String value = get(key);
		if (value == null) {
			return "";
		}
		return value;
	}

	/**
	 * Gets a value according the specified key. 
	 * 
	 * @param key the <code>String</code> with whose associated value interpreted as <code>boolean</code>.
	 * will be parsed
	 * @return a <code>boolean</code> representing the value associated with the specified key.
	 */
	public boolean getBoolean(String key) {
		// Anything other than "true", in any case, including a missing value, reads as false.
		return getString(key).equalsIgnoreCase("TRUE");
	}

	/**
	 * Gets a value according the specified key. The value must be convertible to int.
	 * 
	 * @param key the <code>String</code> with whose associated value is an integer in string representation
	 * will be parsed
	 * @return the integer value associated with the specified key. If
	 * 			the value is missing or not a valid integer, 0 is returned.
	 */
	public int getInt(String key) {
		return getInt(key, 0);
	}

	/**
	 * Gets a value according the specified key. The value must be convertible to int.
	 * 
	 * @param key the <code>String</code> with whose associated value is an integer in string representation
	 * will be parsed
	 * @return the integer value associated with the specified key. 
	 * 			If the value is missing or not a valid integer, the defaultValue is returned.
	 */
	public int getInt(String key, int defaultValue) {
		final String number=get(key);
		// An empty value is treated as missing, without logging.
		if(number==null || number.equals("") ) {
			return(defaultValue);
		}
		try {
			return Integer.parseInt(number);
		}catch (NumberFormatException nfe) {
			location.logT(100, 
				new StringBuffer()
					.append(nfe.getMessage())
					.append(" getting key: ")
					.append(key)
					.append(" value: ")
					.append(number)
					.toString());
		}
		return defaultValue;
	}

	/**
	 * Gets the laf class name according its laf name.
	 * 
	 * @param lafName the <code>String</code> with the laf name whose corresponding class name will be returned.
	 * @return the <code>String</code> representing the laf class name value associated with the specified key.
	 */
	public String getLafClassName(String lafName) {
		return get(getLafKey(lafName));
	}
	
	/**
	 * Puts a key-value pair to <code>userConfig</code>.
	 * 
	 * @param lafName the <code>String</code> laf name.
	 * @param lafClassName the <code>String</code> laf class name.
	 */
	private void putLaf(String lafName, String lafClassName) {
		putPerUser(getLafKey(lafName), lafClassName);
	}
	
	/**
	 * Creates a key according configuration file convention.
	 * 
	 * @param lafName the <code>String</code> laf name.
	 * @return the key.
	 */
	private String getLafKey(String lafName) {
		StringBuffer sb = new StringBuffer(UI_SECTION_TAG);
		sb.append(SECTION_DELIM);
		sb.append(LAF_SECTION_TAG);
		sb.append(SECTION_DELIM);
		sb.append(lafName);
		return sb.toString();
	}

	/**
	 * Writes <code>userConfig</code> configuration in the user configuration directory.
	 */
	public void store() {
		// In transient mode nothing is written, and the user file is also not created on load.
		if (isPersistent) {
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(getConfigFileName(userConfigDirectory, FILE_NAME));
				userConfig.store(fos, "J2EE Engine Visual Administrator properties");
			} catch (final IOException ioe) {
				category.logT(400, location, "Error while saving Visual Administrator configuration!");
				location.traceThrowableT(100, "Error while saving Visual Administrator configuration", ioe);
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (final IOException ioe) {
						location.logT(100, ioe.toString());
					}
				}
			}
		}
	}
	
	/**
	 * Returns the content of version file, located in the tool configuration directory.
	 * 
	 * @return the <code>Properties</code> with the version file content.
	 */	
	public Properties getVersionConfig() {
		return versionConfig;
	}
	/**
	 * Represents the <code>Collection</code> data model of the tool configurations.
	 * The list is backed by <code>Properties</code> object.
	 */
	public static class ConnectionsListModel 
		extends AbstractListModel {
		
		private final SortedSet connectionKeys;
		private final ArrayList displayedList;
		private final AdminConfig adminConfig;

		/**
		 * Default constructor. Initializes the backed <code>TreeSet</code> and <code>ArrayList</code>.
		 * 
		 * @param adminConfig the <code>AdminConfig</code> instance, with whom this <code>ConnectionsListModel</code>
		 * 		is associated.
		 */
		public ConnectionsListModel(AdminConfig adminConfig) {
			this.adminConfig = adminConfig;
			connectionKeys = new TreeSet();
			displayedList = new ArrayList();
		}

		private void addId(Integer id) {
			if (id == null) {
				throw new SAPIllegalArgumentException("com.sap.exception.standard_0001", new Object[] {"id"});
			}
			// A duplicate ID is not added to the list again; its DisplayIndex is rewritten to its
			// existing position.
			final boolean added = connectionKeys.add(id);
			int index;
			if (added) {
				index = displayedList.size();
				displayedList.add(id);
				fireIntervalAdded(this, index, index);
			} else {
				location.logT(
					100, 
					new StringBuffer().append("Connection ID ").append(id).append(" not unique!").toString());
				index = displayedList.indexOf(id);
			}

			adminConfig.userConfig.setProperty(
				adminConfig.createConnectionPropertiesKey(id, "DisplayIndex"), 
				String.valueOf(index));

			// The DisplayName default is written into whichever layer owns the ID: the user
			// configuration for user IDs, the tool configuration for tool IDs.
			if (id.intValue() <= MAX_CONNECTION_ID) {
				final String name = 
					adminConfig.userConfig.getProperty(
						adminConfig.createConnectionPropertiesKey(id, "DisplayName"),
						ConnectionProperties.getDefaultName());
				adminConfig.userConfig.setProperty(
					adminConfig.createConnectionPropertiesKey(id, "DisplayName"), name);
			} else {
				final String name =
					adminConfig.toolConfig.getProperty(
						adminConfig.createConnectionPropertiesKey(id, "DisplayName"),
						ConnectionProperties.getDefaultName());
				adminConfig.toolConfig.setProperty(
					adminConfig.createConnectionPropertiesKey(id, "DisplayName"), name);

			}
		}

		/**
		 * Gets the element at the specified index.
		 * 
		 * @param index the int with the position of the sought object.
		 * @return the <code>Object</code> at the specified index.
		 */
		public Object getElementAt(int index) {
			ConnectionProperties props = null;
			try {
				final Integer id = (Integer) displayedList.get(index);
				props = adminConfig.getConnectionProperties(id);
				// The DisplayIndex is set on the merged copy built by getConnectionProperties, not
				// on the stored configuration.
				props.getProperties().setProperty("DisplayIndex", String.valueOf(index));
			} catch (RuntimeException re) {
				location.logT(100, re.toString());
			} catch (final AdminConfigException ace) {
				((AdminException) ace).setLogSettings(category, 400, location);
				((AdminException) ace).log();
				((AdminException) ace).trace(400, location);
			}
			// Returns null when lookup fails, so list renderers must accept null elements.
			return props;
		}

		/**
		 * Gets the size of the ConnectionsListModel.
		 * 
		 * @return the int with the size of the ConnectionsListModel
		 */
		public int getSize() {
			return displayedList.size();
		}

		/**
		 * Inserts a connection in the specified index. The updated model starts updating the indices of 
		 * all the following elements and adding them to the end of this model
		 * 
		 * @param  index the index for the new connection and 
		 * @param  props the <code>ConnectionProperties</code> object to be inserted.
		 * @throws NullPointerException if the props is null
		 */
		public void insertConnection(int index, ConnectionProperties props) {
			// An out-of-range index appends at the end.
			if (index >= getSize() || index < 0) {
				index = getSize();
			}
			
			// The null placeholder makes updateConnection allocate a new ID for this slot.
			displayedList.add(index, null);
			// Positions from index + 1 onward shifted up by one, so their stored DisplayIndex
			// values are rewritten.
			updateIndices(index + 1);
			updateConnection(index, props);
			if (displayedList.get(index) == null) {
				displayedList.remove(index);
				updateIndices(index);
				return;
			}
			final int newSize = getSize();
			// Rows index + 1 to newSize - 2 changed content; the last row is reported as the added
			// interval.
			fireContentsChanged(this, index + 1, newSize - 2);
			fireIntervalAdded(this, newSize - 1, newSize - 1);
		}

		/**
		 * Updates all indices after the specified index. The updated model starts updating the indices of 
		 * all the following elements and adding them to the end of this model
		 * 
		 * @param  index the index for the new connection.
		 */
		private void updateIndices(int index) {
			for (int i = index; i < displayedList.size(); i++) {
				final Integer id = (Integer) displayedList.get(i);
				adminConfig.userConfig.setProperty(
					adminConfig.createConnectionPropertiesKey(id, "DisplayIndex"), 
					String.valueOf(i));
			}
		}

		/**
		 * Moves a connection from the specified <code>srcIndex</code> to the <code>targetIndex</code>.
		 * 
		 * @param  srcIndex the index of the moved connection.
		 * @param  targetIndex the index where the connection will be moved.
		 */
		public void moveConnection(int srcIndex, int targetIndex) {
			if (srcIndex >= getSize() || srcIndex < 0) {
				return;
			}
			if (targetIndex >= getSize() || targetIndex < 0) {
				return;
			}
			if (targetIndex == srcIndex) {
				return;
			}

			final Integer id = (Integer) displayedList.remove(srcIndex);
			// Indices are rewritten after removal and again after reinsertion, so every stored
			// DisplayIndex ends up matching its position.
			updateIndices(srcIndex);

			int firstIndex;
			if (srcIndex < targetIndex) {
				firstIndex = srcIndex;
			} else {
				firstIndex = targetIndex;
			}

			displayedList.add(targetIndex, id);
			updateIndices(targetIndex);

			fireContentsChanged(this, firstIndex, getSize() - 1);
		}

		/**
		 * Updates the value of a connection in the backed <code>Collection</code>.
		 * 
		 * @param  index the int with the position of the sought object.
		 * @param  props the new <code>ConnectionProperties</code> Object.
		 */
		public void updateConnection(int index, ConnectionProperties props) {
			// An out-of-range index is mapped to getSize(), and displayedList.get then fails for
			// it; in-range use comes from insertConnection.
			if (index >= getSize() || index < 0) {
				index = getSize();
			}

			if (props.isImmutable()) {
				location.logT(100, "Unable to update immutable config " + props);
				return;
			}

			props.getProperties().setProperty("DisplayIndex", String.valueOf(index));

			Integer id = (Integer) displayedList.get(index);
			if (id == null) {
				// determine the lowest connection ID that is not used already
				Integer prev = ((connectionKeys.size() <= 0) ? null : (Integer) connectionKeys.first());
				// When the smallest ID is above 0, or there are none, the new ID is 0.
				if (prev == null || prev.intValue() > 0) {
					prev = new Integer(-1);
				} else {
					final Iterator iter = connectionKeys.iterator();
					while (iter.hasNext()) {
						final Integer next = (Integer) iter.next();
						if (prev.intValue() + 1 < next.intValue()) {
							break;
						}
						prev = next;
					}
				}
				
				id = new Integer(prev.intValue() + 1);
				// User connections are limited to IDs 0..MAX_CONNECTION_ID. When the limit is hit,
				// the null placeholder is left for insertConnection to remove.
				if (id.intValue() > MAX_CONNECTION_ID) {
					location.logT(300, "Max. number of configurable connections reached.");
					return;
				}
				connectionKeys.add(id);
				displayedList.set(index, id);
			}

			adminConfig.updateConnectionProperties(id, props);
			fireContentsChanged(this, index, index);
		}

		/**
		 * Removes the connection with the specified index from the backed <code>Collection</code>.
		 * 
		 * @param  index the int with the position of the removed object.
		 */
		public void removeConnection(int index) {
			final int oldSize = getSize();
			if (index >= oldSize || index < 0) {
				return;
			}
			final Integer id = (Integer) displayedList.get(index);

			displayedList.remove(index);
			updateIndices(index);
			// The ID is freed for reuse by the lowest-free-ID search.
			connectionKeys.remove(id);

			adminConfig.removeConnectionProperties(id);

			fireContentsChanged(this, index, getSize() - 1);
			// The list shrank by one, reported as the removal of the old last row.
			fireIntervalRemoved(this, oldSize - 1, oldSize - 1);
		}
		
		/**
		 * Checks if a connection with the specified <code>connectionName</code> already exists.
		 * 
		 * @param  connectionName the <code>String</code> name to be checked.
		 * @return whether a connection with the specified name exists already. 		
		 */
		public boolean containsConnectionName(String connectionName) {
			final Iterator iterator = displayedList.iterator();
			while (iterator.hasNext()) {
				final Integer id = (Integer) iterator.next();
				try {
					final ConnectionProperties props = adminConfig.getConnectionProperties(id);
					final String displayName = props.getProperties().getProperty("DisplayName");
					if (connectionName.equals(displayName)) {
						return true;
					}
				} catch (final AdminConfigException ace) {
					location.traceThrowableT(
						100, 
						"Could not determine if connection with name " + connectionName + " exists already", 
						ace);
					category.logT(400, location, "Could not determine if connection with name "
						+ connectionName + " exists already: " + ((AdminException) ace).getMessage());
					// The search stops at the first lookup failure and reports the name as absent.
					break;
				}
			}
			return false;
		}
		
	}
	
	/**
	 * Checks if the specified <code>lookupMethod</code> is valid.
	 * 
	 * @param lookupMethod the lookup method to check.
	 * 
	 * @return whether the lookup method is valid.
	 */
	private boolean isValidLookupMethod(String lookupMethod) {
		return "message_server".equals(lookupMethod) ||
					"direct".equals(lookupMethod);
	}

	/* Logging variables */
	private static final Location location = 
		Location.getLocation(AdminConfig.class);
    public static final Category category = EditorViewManager.category;

}
