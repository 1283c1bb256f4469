package com.sap.engine.tools.devenv;

import com.sap.dictionary.database.dbs.DbFactory;
import com.sap.dictionary.database.dbs.DbModificationManager;
import com.sap.engine.lib.jar.JarExtractor;
import com.sap.engine.lib.jar.JarUtils;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.StandardDOMWriter;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Prepares an sda file so that all its tables are dropped and recreated,
 * and deploys it into the database.
 */
public class JDDSchemaSDADeploy {

	static final String DEFAULT_USER = "SAPC11DB";

	static final String DEFAULT_PASSWORD = "sap";

	static final String DEFAULT_DRIVER = "com.sap.dbtech.jdbcext.ConnectionPoolDataSourceSapDB";

	static final String DEFAULT_URL = "jdbc:sapdb://localhost/C11?timeout=0";

	static String _propValue;

	/**
	 * The connection for the DB
	 */
	private Connection _con;

	/**
	 * the jdbc url for the connection
	 */
	private String _url;

	/**
	 * the jdbc driver for the connection
	 */
	private String _driverName;

	/**
	 * the user name of the db connection
	 */
	private String _usr;

	/**
	 * the password of the db connection
	 */
	private String _password;

	/**
	 * the name of the sda file
	 */
	private String _sdaFile;

	/**
	 * Constructor - inits all required parameters for the connection.
	 * @param props - Contains user credentials to connect to the database and the name of the sda file
	 */
	public JDDSchemaSDADeploy(Properties props) {
		 _usr = props.getProperty("user");
		 _password = props.getProperty("password");
		 _url = props.getProperty("url");
		 _driverName = props.getProperty("driver");
		 _sdaFile = props.getProperty("sdaFile");
	}

	/**
	 * Extract sda file, modify each gdbtable file and create new sda
	 * file with the modified content
	 */
	public boolean prepareSDA() {
		try {
			File sdaFile = new File(_sdaFile);
			// The sda is unpacked under a relative "temp" folder, so its location depends on the
			// working directory; any leftover copy from an earlier run is removed first so stale
			// files are not packed back in.
			File temp = new File("temp/" + sdaFile.getName());
			deleteDir(temp);
			temp.mkdirs();
			System.out.println("Extract file -> " + sdaFile.getAbsolutePath());
			System.out.println("to dir -> " + temp.getAbsolutePath());
			JarExtractor extractor = new JarExtractor();
			extractor.extractJar(sdaFile.getAbsolutePath(), temp.getAbsolutePath());

			File[] listFile = temp.listFiles();
			if (listFile != null) {
				for (int index = 0; index < listFile.length; index++) {
					// Only top-level files are modified; gdbtable files inside subdirectories of
					// the archive are left as they are.
					if (listFile[index].getName().endsWith(".gdbtable")) {
						System.out.println("Modify file -> " + listFile[index].getAbsolutePath());
			            StandardDOMParser parser = new StandardDOMParser();
						parser.setValidation(false);
						Document doc = parser.parse(listFile[index].getAbsolutePath());
						Element dbTableNode = doc.getDocumentElement();

						NodeList nodes = dbTableNode.getChildNodes();

						Node actionNode = null;
						Node columnsNode = null;
						// The scan stops at the first predefined-action element, so columnsNode is
						// only set when columns comes before it; that only matters when no action
						// exists, and then the whole child list has been scanned.
						for (int ind = 0; ind < nodes.getLength(); ind++) {
							Node node = nodes.item(ind);
							if (node.getNodeName().equals("predefined-action")) {
								actionNode = node;
								break;
							} 
							else if (node.getNodeName().equals("columns")) {
								columnsNode = node;
							}
						}

						if (actionNode != null) {
							// The first child is assumed to be the text node holding the action;
							// if it is a comment or an element, its value is overwritten (which
							// DOM ignores for elements) and the action text stays unchanged.
							Node child = actionNode.getFirstChild();
							if (child != null) {
								child.setNodeValue("DROP_CREATE");
							}
							else {
						          Text textNode = doc.createTextNode("DROP_CREATE");
                                  actionNode.appendChild(textNode);                                  
							}
						}
						else {
							Element actionElement = doc.createElement("predefined-action");
							Text textNode = doc.createTextNode("DROP_CREATE");
							actionElement.appendChild(textNode);
							// The new action goes just before columns; if there is no columns
							// child, insertBefore with null appends it at the end of the table
							// element.
							dbTableNode.insertBefore(actionElement, columnsNode);
						}

						StandardDOMWriter writer = new StandardDOMWriter();
						writer.write(doc, listFile[index].getAbsolutePath(), "");

					}
				}
			}

			// The new sda is packed beside the original and only then replaces it, so a failed
			// pack leaves the original sda at the given path.
			File newSdaFile = new File(sdaFile.getAbsolutePath() + ".new");
			JarUtils jarUtils = new JarUtils();
			jarUtils.makeJarFromDir(newSdaFile.getAbsolutePath(), temp.getAbsolutePath());

			sdaFile.delete();
			if (!newSdaFile.renameTo(sdaFile)) {
				throw new Exception("Could not rename " + newSdaFile.getAbsolutePath());
			}

			System.out.println("Delete temp directory -> " + deleteDir(temp));
			System.out.println();
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Deploys the sda file into the database
	 *
	 */
	public void deploySDA() {
		int rc=0;
		Exception return_exception=null;
		DbFactory factory=null;
		try {
		  // If the factory cannot be built, deployment is not attempted.
		  factory=new DbFactory(_con);
		}
		catch(Exception e) {
		  System.out.println("Jdd could not be instantiated : "  );
		  e.printStackTrace();
		  return;
		}
	    DbModificationManager distributor=
			new DbModificationManager(factory);
		// The return code of distribute is stored but never checked, and commit runs whatever it
		// reports.
		rc=distributor.distribute(_sdaFile,"jddSchema_sda_deploy.log");
		try {
			_con.commit();
		}
		catch (SQLException e) {
			e.printStackTrace();
		}		
	}

	/**
	 * Connects to the database
	 */
	public boolean initDB() {
		boolean success = false;

		try {
			// Loading the driver class registers it with DriverManager before the connection is
			// opened.
			Class.forName(_driverName).newInstance();
			_con = DriverManager.getConnection(_url, _usr, _password);
			success = true;
		} catch (ClassNotFoundException e) {
			System.out.println("Unexpected Exception:" + e.toString()
									+ ".\nThis error usually indicates that your CLASSPATH "
									+ "is not set correctly.");
		}
		catch (SQLException sqe) {
			sqe.printStackTrace();
		}
		catch (Exception e) {
			System.out.println("Unexpected Exception:" + e.toString());
		}

		return success;
	}

	/**
	 * Closes the connection to the db
	 *
	 */
	public void restoreDB() {
		try {
			if (_con != null) _con.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Processes the command line into the properties.
	 * @param args - command line parameters
	 * @return a collection of properties
	 */
	public static Properties processCommandLine(String[] args) throws Exception {
		boolean userPropsFile = false;
		
		Properties props = new Properties();
		props.put("user", DEFAULT_USER);
		props.put("password", DEFAULT_PASSWORD);
		props.put("url", DEFAULT_URL);
		props.put("driver", DEFAULT_DRIVER);

		for (int i = 0; i < args.length; i++) {
			if (args[i].length() >= 2 && args[i].charAt(0) == '-') {
				switch (args[i].charAt(1)) {
					// usr-properties file
					case 'P':
						String dbPropsFile = args[i].substring(2).trim();
						Properties pr = new Properties();
						// Keys missing from the properties file fall back to the built-in
						// defaults, not to values from an earlier -P.
						FileInputStream in = new FileInputStream(dbPropsFile);
						try {
							pr.load(in);
						}
						finally {
							in.close();
						}
						props.setProperty("user", pr.getProperty("rdbms.user", DEFAULT_USER));
						props.setProperty("password", pr.getProperty("rdbms.password", DEFAULT_PASSWORD));
						props.setProperty("url", pr.getProperty("rdbms.url", DEFAULT_URL));
						props.setProperty("driver", pr.getProperty("rdbms.driver", DEFAULT_DRIVER));
						break;				
					// the name of the sda file 
					case 'p':
						props.setProperty("sdaFile", args[i].substring(2).trim());
						userPropsFile = true;
						break;
				}
			}
		}

		return props;
	}

	/**
	 * Reads all data from stream and returns it as array of bytes
	 * @param in - the input stream
	 * @return byte array of input data
	 */
	private byte[] getBytes(InputStream in) {
		if (in == null) return null;
		byte[] buff = null;
		ByteArrayOutputStream b = null;
		try {
			// The available() value is only a sizing hint for the buffer; the loop still reads
			// until end of stream.
			if (in.available() > 1) b = new ByteArrayOutputStream(in.available());
			else b = new ByteArrayOutputStream();
			BufferedInputStream bin = new BufferedInputStream(in);
			int read;
			while ((read = bin.read()) != -1) {
				b.write(read);
			}
			b.flush();
			b.close();
			bin.close();
			buff = b.toByteArray();
			in.close();
			return buff;
		} catch (Exception exc) {
			exc.printStackTrace();
		} 
		return buff;
	}

	/**
	 * Recursive delete for temp directory
	 * @param dir - directory to delete
	 */
	private boolean deleteDir(File dir) {
		// Subdirectories are emptied recursively before the directory itself is deleted; the
		// result reflects only the top-level delete.
		File[] list = dir.listFiles();

		if (list != null) {
			for (int index = 0; index < list.length; index++) {
				if (list[index].isDirectory()) {
					deleteDir(list[index]);
				}
				else {
					list[index].delete();
				}
			}
		}

		return dir.delete();
	}
	
	/**
	 * Start application
	 * @param args - command line parameters
	 */
	public static void main(String[] args) {
		JDDSchemaSDADeploy jddsd = null;
		Properties props = null;

		try {
			// When no -p option is given, sdaFile stays unset, and prepareSDA then fails on the
			// null path and returns false.
			if ((props = processCommandLine(args)) != null) {
				jddsd = new JDDSchemaSDADeploy(props);

				if (jddsd.initDB()) {
					if (jddsd.prepareSDA()) {
						jddsd.deploySDA();
					}
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		finally {
			// The connection is closed even when an earlier step failed, provided the object was
			// created.
			if (jddsd != null) {
				jddsd.restoreDB();
			}
		}
	}
}
