package com.sap.ip.mmr;

import com.sap.ip.mmr.applications.IProgressMonitor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.persistence.Workspace;
import com.sap.tc.logging.Log;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

/**
 * Connection settings handed to the connection factory; the constructor fills user, language,
 * locale and temp directory from the JVM, so only the differing values need setting.
 */
public class ConnectionSpec implements javax.resource.cci.ConnectionSpec {
	private String userName, password;
	private String language;
	/**
	 * Minus one matches IRepositoryDB.DB_UNDEFINED, so a spec whose database type was never set
	 * can be told apart.
	 */
	private int dbType = -1;
	/**
	 * Two separate sets because setWorkspace treats them differently: M1 is replaced, M2 only
	 * grows.
	 */
	private Set workspacesM1 = new HashSet();
	private Set workspacesM2 = new HashSet();
	/**
	 * The live list is returned by getConnectionsRequired, so callers add to it directly.
	 */
	private List connectionsRequired = new LinkedList();
	private Properties properties = new Properties();
	private boolean readOnly = false;
	private Locale locale = null;
	private Log log = null;
	
	private IProgressMonitor pmOverall, pmDetail;
	
	private ClassLoader componentClassLoader;
	
	public final static String PROPERTY_SERIALIZED_FILE_WRITE =
		"serializedFileWrite";
	public final static String PROPERTY_TEMP_DIR = "tempDir";

	public ConnectionSpec() {
		setUserName(System.getProperty("user.name"));
		// Password starts as null; the system user name is taken without credentials.
		setPassword(null);
		// If the JVM gives no user.language, setLanguage stores "en" instead of null.
		setLanguage(System.getProperty("user.language"));
		setLocale(Locale.getDefault());
		// Backslashes become forward slashes, so a Windows temp path such as C:\Temp reads
		// C:/Temp; consumers can join paths with '/' only.
		String tempDir =
			System.getProperty("java.io.tmpdir").replace('\\', '/');
		properties.put(PROPERTY_TEMP_DIR, tempDir);
		
	}
	/**
	 * The password is left out of this text on purpose of the output shown; only user, language,
	 * workspaces and properties are printed.
	 */
	public String toString() {
		return new StringBuffer(super.toString()).append("\n").append("userName='").append(
			userName).append(
			"', lanugage='").append(
			language).append(
			"'\n workspacesM1=").append(
			workspacesM1).append(
			"\n workspacesM2=").append(
			workspacesM2).append(
			"\n properties=").append(
			properties).toString();
	}

	/**
	* @return the current user name
	*/
	public String getUserName() {
		return userName;
	}

	/**
	 * @param userName the user name to be set
	 */
	public final void setUserName(String userName) {
		this.userName = userName;
	}
	/**
	 * @param password the password to be set
	 */
	public final void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}
	/**
	 * @param language the language to be set; null falls back to "en"
	 */
	public final void setLanguage(String language) {
		this.language = language;
		if (this.language == null) {
			this.language = "en";
		}
	}

	/**
	 * @return the language
	 */
	public String getLanguage() {
		return language;
	}
	/**
	* @return the properties
	*/
	public Properties getProperties() {
		return properties;
	}

	public int getDbType() {
		return dbType;
	}
	public void setDbType(int dbType) {
		this.dbType = dbType;
	}
	public List getConnectionsRequired() {
		return connectionsRequired;
	}
	public boolean isReadOnly() {
		return readOnly;
	}
	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}
	public Locale getLocale() {
		return locale;
	}
	/**
	 * Final for the same reason as the other setters called from the constructor.
	 */
	public final void setLocale(Locale locale) {
		this.locale = locale;
	}
	public Log getLog() {
		return log;
	}
	public void setLog(Log log) {
		this.log = log;
	}
	/**
	* creates a console log for the repository
	*/
	public Log createConsoleLog() {
		return Utilities.getUtilities().getConsoleLog();
	}

	/**
	 * @param workspace is set as workspaceM2 and workspaceM1
	 */
	public final void setWorkspace(Workspace workspace) {
		workspacesM1.clear();
		workspacesM1.add(workspace);
		workspacesM2.add(workspace);
	}
	/**
	 * @return the workspacesM1
	 */
	public final Set getWorkspacesM1() {
		return workspacesM1;
	}
	/**
	 * @return the workspacesM2
	 */
	public final Set getWorkspacesM2() {
		return workspacesM2;
	}
	/**
	 * @return a simple detailed progress monitor
	 */
	public IProgressMonitor getPmDetail() {
		return pmDetail;
	}
	/**
	 * @return a simple overall progress monitor
	 */
	public IProgressMonitor getPmOverall() {
		return pmOverall;
	}
	/**
	 * @param monitor monitor to be set
	 */
	public void setPmDetail(IProgressMonitor monitor) {
		pmDetail = monitor;
	}
	/**
	 * @param monitor monitor to be set
	 */
	public void setPmOverall(IProgressMonitor monitor) {
		pmOverall = monitor;
	}
	public ClassLoader getComponentClassLoader() {
		return componentClassLoader;
	}
	public void setComponentClassLoader(ClassLoader componentClassLoader) {
		this.componentClassLoader = componentClassLoader;
	}
}
