package com.sap.engine.services.ejb.command;

import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.lib.util.concurrent.CountDown;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.deploy.admintool.CreateStatementsBuilder;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * <code>CreateTables</code> Is an implementation of the function
 * <code>CREATE_TABLES</code> of the EJB Shell commands.
 * 
 * @see EJBCommand
 */

public class CreateTables extends EJBCommand {
	private final static Location LOCATION = Location.getLocation(CreateTables.class);
	private final static String EXCEPTION_HAS_OCCURRED = "Exception has occurred. For more detailed information about " + "the exception see the ejb service trace file. ";
	private final static String CANNOT_FIND_FILE = "Cannot find file {0}";
	private final static String CANNOT_LOAD_DBPROPS = "Cannot load the database properties from file {0}.";
	private final static String CANNOT_GENERATE_CREATE_ST = "Cannot generate JDBC statements for application {0}.";
	private final static String CANNOT_CREATE_FILE = "Cannot create file {0}.";
	private static String helpMsg;

	/**
	 * Constructor
	 * 
	 * @see EJBCommand#EJBCommand()
	 */
	public CreateTables() {
		super();
	}

	/**
	 * Returns the name of this command.
	 * 
	 * @return The name(<code>create_tables</code>) of this command.
	 */
	public String getName() {
		return "create_tables";
	}

	/**
	 * Executes the <code>CREATE_TABLES</code> command.<br>
	 * The command creates the database tables defined in the given EAR file. It
	 * is possible to copy the SQL statements to a text file instead of creating
	 * the tables in the database.<br>
	 * 
	 * @param env
	 *            - the Environment which can be used when implementing the
	 *            method.
	 * @param is
	 *            - the input stream used to communicate with the user.
	 * @param os
	 *            - the output stream used to communicate with the user, used to
	 *            print the results of the execution of the shell command.
	 * @param params
	 *            - <code>&lt;earName&gt; - The full path to the
	 *            EAR file, whose database tables are to be created. 
	 * [-dir &lt;dirName&gt;] - The name of the directory, which is created and
	 * in which a file, containing the SQL statements necessary for the creation
	 * of the database tables, is stored.
	 * The name of the file is of the following format: create_earName.txt, where earName is the name of the EAR file.
	 * The SQL statements in the file are separated by semicolon (;).
	 * If this parameter is specified, the SQL create statements are stored in the corresponding text file, but the
	 * tables are not actually created in the database. If this parameter is not specified, the system uses the data
	 * source, described in persistent.xml and creates the tables.
	 * [-classpath &lt; jar1&gt;; &lt;jar2&gt;; ...] - The paths to additional jar files used by the EAR. These JAR
	 * files are added to the class loader, which is going to load these files in the specified EAR.
	 * [-dbprops &lt;file.txt&gt;] - The full path to a text file that contains
	 * the values of the arguments needed to define the database types in the
	 * corresponding database. The contents of the file is of the following
	 * format: VARCHAR_N = 200; where VARCHAR_N is the JDBC type; 200 is the
	 * value of that variable; the variables are separated by semicolon (;) and
	 * are stored on separate lines.</code>
	 */
	public void exec(Environment env, InputStream is, OutputStream os,
			String[] params) {
		// The scratch directory under the service work directory is handed to the statement
		// builder below; mkdirs is a no-op when it already exists, and its result is not checked.
		String tempDir = super.workTempDir+File.separator+"createTableSts"+File.separator;
		new File(tempDir).mkdirs();
		PrintStream out = new PrintStream(os);

		// Without an EAR path there is nothing to process, so only the usage text is printed.
		if (params.length < 1) {
			out.println(getHelpMessage());
			return;
		}

		// the name of the EAR file
		String earName = params[0];
		// the paths to additional jar files used by the j2ee application, which is stored in the specified ear file 
		String classpath = null;
		// the name of the directory, which is created and in which a file, containing the SQL statements necessary
		// for the creation of the database tables, is stored. The name of the file is of the following format: 
		// create_earName.txt 
		String dirName = null;
		// the full path to a text file that contains the values of the arguments needed to 
		// define the database types in the corresponding database. The contents of the file 
		// is of the following format: VARCHAR_N = 200; where VARCHAR_N is the JDBC type; 
		// 200 is the value of that variable; the variables are separated by semicolon (;) 
		// and are stored on separate lines. 
		String dbPropsFileName = null;
		try {
			// Switches start after the EAR name at index 0; a switch given as the last token has
			// no value and is rejected by readProperties.
			Properties props = readProperties(params, 1);
			dirName = props.getProperty("dirname");
			classpath = props.getProperty("classpath");
			dbPropsFileName = props.getProperty("dbprops");
		} catch (EJBCommandException e) {
			e.trace(500, LOCATION);
			out.println(EXCEPTION_HAS_OCCURRED + e.toString());
			out.println(getHelpMessage());
			return;
		}
		String[] jars = null;
		// A trailing semicolon is appended so "a.jar;b.jar" and "a.jar;b.jar;" tokenize alike;
		// empty entries such as "a.jar;;b.jar" are dropped by StringTokenizer, giving two jars.
		if (classpath != null) {
			if (!classpath.endsWith(";")) {
				classpath = classpath + ";";
			}

			StringTokenizer strToken = new StringTokenizer(classpath, ";");
			jars = new String[strToken.countTokens()];
			for (int i = 0; i < jars.length; i++) {
				jars[i] = strToken.nextToken();
			}
		}

		Properties dbProps = null;
		// dbProps stays null when no -dbprops switch is given, and the builder receives null in
		// that case.
		if (dbPropsFileName != null) {
			FileInputStream fileStream = null;

			try {
				fileStream = new FileInputStream(new File(dbPropsFileName));
			} catch (FileNotFoundException fnf) {
				LOCATION.traceThrowableT(500, CANNOT_FIND_FILE,
						new Object[] { dbPropsFileName }, fnf);
				out.println(EXCEPTION_HAS_OCCURRED + fnf.toString());
				return;
			}

			try {
				dbProps = new Properties();
				// Properties.load accepts "key = value" lines, so "VARCHAR_N = 200;" yields the
				// value "200;" with the semicolon kept.
				dbProps.load(fileStream);
			} catch (IOException ioe) {
				LOCATION.traceThrowableT(500,
						CANNOT_LOAD_DBPROPS,
						new Object[] { dbPropsFileName }, ioe);
				out.println(EXCEPTION_HAS_OCCURRED +  ioe.toString());
				return;
			} finally {
				try {
					fileStream.close();
				} catch (IOException ignored) {
					// nothing more can be done here
				}
			}
		}

		String[][] createSts = null;
		try {
			CreateStatementsBuilder builder = new CreateStatementsBuilder(
					new File(earName), jars, super.ejbEnv);
			// Each row of the result starts with the data source name at index 0, followed by the
			// SQL statements; a row may be null and is then skipped by both branches below.
			createSts = builder.getCreateStatements(tempDir, dbProps);
		} catch (IOException e) {
			LOCATION.traceThrowableT(500,
					CANNOT_GENERATE_CREATE_ST,
					new Object[] { earName }, e);
			out.println(EXCEPTION_HAS_OCCURRED + e.toString());
			return;
		} catch (DeploymentException e) {
			LOCATION.traceThrowableT(500,
					CANNOT_GENERATE_CREATE_ST,
					new Object[] { earName }, e);
			out.println(EXCEPTION_HAS_OCCURRED + e.toString());
			return;
		}

		// With -dir the statements are only written to a file and nothing is executed against the
		// database.
		if (dirName != null) {
			// For earName "/apps/shop.ear" on a system with '/' as separator this gives dirName +
			// "/create_shop.txt"; an EAR name without a dot makes lastIndexOf return -1 and
			// substring throws.
			String fileName = dirName
			+ java.io.File.separator
			+ "create_"
			+ earName.substring(earName
					.lastIndexOf(java.io.File.separator) + 1,
					earName.lastIndexOf(".")) + ".txt";
			new File(dirName).mkdirs();
			File file = new File(fileName);

			String stsText = "";
			for (int l = 0; l < createSts.length; l++) {
				if (createSts[l] == null) {
					continue;
				}
				// Index 0 holds the data source name, so copying starts at 1; every statement is
				// followed by "; " and rows run together on one line.
				for (int k = 1; k < createSts[l].length; k++) {
					stsText += createSts[l][k] + ";" + " ";
				}
			}
			// getBytes uses the platform default charset.
			byte[] bytes = stsText.getBytes();

			try {
				// createNewFile returns false when the file exists; the stream below then
				// overwrites its content.
				file.createNewFile();
				FileOutputStream fos = new FileOutputStream(file);
				try {
					fos.write(bytes);
				} finally {
					fos.close();
				}
			} catch (IOException ioe) {
				LOCATION.traceThrowableT(500, CANNOT_CREATE_FILE,
						new Object[] { file }, ioe);
				out.println(EXCEPTION_HAS_OCCURRED + ioe.toString());
				return;
			}
			
		} else {
			// Each data source row runs on its own thread, one at a time: the loop waits for a row
			// to finish before starting the next, and stops at the first failure, leaving earlier
			// rows already applied.
			for (int l = 0; l < createSts.length; l++) {
				if (createSts[l] == null) {
					continue;
				}

				// Count of one, released by DBInitializer.run once execution ends, so acquire
				// blocks until then.
				CountDown cd = new CountDown(1);
				// In transactional mode any failing statement rolls back the whole row rather than
				// being collected as a warning.
				boolean executeStsInTx = true;
				DBInitializer dbInitializer = new DBInitializer(createSts[l],cd, executeStsInTx);
				ThreadSystem ts = ((ServiceContext)super.appServiceContext).getCoreContext().getThreadSystem();
				ts.startThread(dbInitializer, false);
				Exception ex = null;
				try {
					// An interrupt while waiting is reported like a failure, although the worker
					// thread may still be running.
					cd.acquire();
					ex = dbInitializer.getException();
				} catch (InterruptedException iex) {
					ex = iex;
				}
				if (ex != null) {
					LOCATION.traceThrowableT(300, null, ex);
					out.println(EXCEPTION_HAS_OCCURRED + ex.toString());
					return;
				}
			}
		}
		out.println("OK: Command successfully executed.");
	}

	/**
	 * Returns a String message describing the command.<br>
	 * The message contains the command usage and some sort of explanation of
	 * each possible parameter.
	 * 
	 * @return The String message describing the command.
	 */
	public String getHelpMessage() {
		// The help text is built lazily and cached in a static field; concurrent first calls may
		// both build it, with the same result.
		if (helpMsg == null) {
			String lSeparator = System.getProperty("line.separator");
			helpMsg = new String(
					"Creates tables in the database." + lSeparator + "Usage: "
					+ "CREATE_TABLES <earName> "
					+ "[-dir dirName] [-classpath jar1;jar2;...] [-dbprops file.txt]" + lSeparator
					+ "Parameters:"+ lSeparator
					+ "       <earName> "
					+ "                 The full path to the EAR file, whose database tables are to be created."+lSeparator
					+ "       [-dir dirName] "
					+ "            The name of the directory, which is created and in which a file, containing the " 
					+ "SQL statements necessary for the creation of the database tables, is stored." 
					+ " The name of the file is of the following format: create_earName.txt, where " +
					"earName is the name of the EAR file. The SQL statements in the file are separated by " +
					"semicolon (;). If this parameter is specified, the SQL create statements are stored in " +
					"the corresponding text file, but the tables are not actually created in the database. " +
					"If this parameter is not specified, the system uses the data source," +
					" described in persistent.xml and creates the tables."
					+ lSeparator
					+ "       [-classpath jar1;jar2;...] "
					+ "  The paths to additional jar files used by the EAR."+
					" These JAR files are added to the class " +
					"loader, which is going to load these files in the specified EAR." + lSeparator
					+ "       [-dbprops file.txt] "
					+ "       The full path to a text file that contains " +
					"the values of the arguments needed to " +
					"define the database types in the corresponding database. The contents of the file " +
					"is of the following format: VARCHAR_N = 200; where VARCHAR_N is the JDBC type; " +
					"200 is the value of that variable; the variables are separated by semicolon (;) " +
					"and are stored on separate lines."
					);
		}
		return helpMsg;
	}

	/**
	 * Returns the names of the supported shell providers.
	 * 
	 * @return Always <code>null</code>.
	 */
	public String[] getSupportedShellProviderNames() {
		return null;
	}

	/**
	 * Reads command line parameters into properties. The parameters are tokens
	 * from the command line beginning from the <code>beginIndex</code>
	 * position. The valid switches are <code>-dir, -classpath and -dbprops</code>,
	 * stored under the keys <code>dirname, classpath and dbprops</code>; each
	 * switch is followed by its value. An <code>EJBCommandException</code> is
	 * thrown if there is an illegal parameter or if a switch is given more than once.
	 * 
	 * @param params -
	 *            the command line tokens from which the properties are obtained.
	 * @param beginIndex -
	 *            the index of the first parameter in the params array.
	 * @exception EJBCommandException -  
	 *            thrown on an unknown or repeated switch.
	 */
	private Properties readProperties(String[] params, int beginIndex)
			throws EJBCommandException {
		Properties properties = new Properties();
		// Switches may appear in any order after beginIndex, each followed by exactly one value
		// token; i++ skips that value.
		for (int i = beginIndex; i < params.length; i++) {
			if (params[i].equals("-dir")) {
				// A repeated switch is rejected instead of letting the later value replace the
				// earlier one.
				if (properties.getProperty("dirname") != null) {
					EJBCommandException e = new EJBCommandException("ejb_9027",
							new Object[] { "-dir" });
					throw e;
				}
				if (i + 1 >= params.length) {
					throw new EJBCommandException("ejb_9028", new Object[] { params[i] });
				}
				properties.setProperty("dirname", params[i + 1]);
				i++;
			} else if (params[i].equals("-classpath")) {
				if (properties.getProperty("classpath") != null) {
					EJBCommandException e = new EJBCommandException("ejb_9027",
							new Object[] { "-classpath" });
					throw e;
				}
				if (i + 1 >= params.length) {
					throw new EJBCommandException("ejb_9028", new Object[] { params[i] });
				}
				properties.setProperty("classpath", params[i + 1]);
				i++;
			} else if (params[i].equals("-dbprops")) {
				if (properties.getProperty("dbprops") != null) {
					EJBCommandException e = new EJBCommandException("ejb_9027",
							new Object[] { "-dbprops" });
					throw e;
				}
				if (i + 1 >= params.length) {
					throw new EJBCommandException("ejb_9028", new Object[] { params[i] });
				}
				properties.setProperty("dbprops", params[i + 1]);
				i++;
			} else {
				// Any token that is not one of the three switches, including a stray value, fails
				// the whole command.
				EJBCommandException e = new EJBCommandException("ejb_9028",
						new Object[] { params[i] });
				throw e;
			}
		}

		return properties;
	}

}
