/*
 * Starts a tool. It finds launcher.properties through the context class loader, reads the tool
 * settings from it, sets up a per-user work directory and console log files, and checks the
 * running Java version. Then it builds a URLClassLoader over the configured library directories
 * and calls the configured main class's static main with the original arguments. main runs init
 * and then launch. init fills the static fields that launch, getLibUrls and the public directory
 * getters read, and the getters throw until init has started. All state is static, so a second
 * main call in the same JVM is rejected because initialized is already set.
 */
package com.sap.engine.tools.launcher;

import static com.sap.engine.tools.launcher.Messages.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;

public final class Launcher
{
	/**
	 * Required property. Its value, with '/' turned into the platform separator, is appended to
	 * WORK_DIR_ROOT to form the per-user work directory; init throws LauncherException when it is
	 * absent.
	 */
	private static final String TOOL_PATH_PROP		= "ToolPath";

	/**
	 * Example:
	 * LibDirs = lib/bin1/;lib/bin2/;lib/bin3/
	 */
	private static final String LIB_DIRS_PROP		= "LibDirs";
	
	/**
	 * Example:
	 * SecLibDir = /securitylib
	 */	
	private static final String SEC_LIB_DIR_PROP	= "SecLibDir";

	private static final String MAIN_CLASS_PROP		= "MainClass";
	private static final String ERROR_LOG_PROP		= "LogErrorStream";			//: "yes|true"
	private static final String OUTPUT_LOG_PROP		= "LogOutputStream";		//: "yes|true"
	private static final String DAYS_TO_KEEP_LOGS_PROP	= "DaysToKeepLogs";		//: n (days)
	private static final String DEBUG_LAUNCHER_PROP	= "DebugLauncher";			//: "yes|true"
	private static final String LOG_PER_USER_PROP	= "LogPerUser";				//: "yes|true"
	private static final String REQ_JAVA_VERSION_PROP = "ReqJavaVersion";		//: e.g. "1.4.1"

	private static final String CFG_DIR				= "cfg";
	private static final String LOG_DIR				= "log";
	private static final String CONSOLE_LOGS_DIR	= "console_logs";
	
	/**
	 * Root for per-user work directories: a fixed subdirectory path under the user's home, ending
	 * in a separator so toolPath can be appended directly.
	 */
	private static final String WORK_DIR_ROOT		= new StringBuffer(System.getProperty("user.home")).append(File.separatorChar).append("SAP").append(File.separatorChar).append("j2ee").append(File.separatorChar).toString();
	
	private static final String DAYS_TO_KEEP_LOGS_DEFAULT = String.valueOf(10);
	private static final String REQ_JAVA_VERSION_DEFAULT = "1.4.1";

	private static final String NL					= System.getProperty("line.separator");
	private static final String EQ					= " = ";
	private static final String TRUE				= "true";
	private static final String FALSE				= "false";
	private static final String YES					= "yes";
	
	/**
	 * Fully qualified name of this class, used as the source tag in every log line; it is resolved
	 * through classForName and cached in launcherClass.
	 */
	private static final String LOCATION			= (Launcher.launcherClass == null ? (Launcher.launcherClass = classForName("com.sap.engine.tools.launcher.Launcher")) : Launcher.launcherClass).getName();	
	private static final char SLASH					= '/';
	/**
	 * Parameter types for the getDeclaredMethod lookup in launch: a single String array, matching
	 * the standard main signature.
	 */
	private static final Class MAIN_METHOD_PARAMS[]	= { Launcher.stringArrayClass == null ? (Launcher.stringArrayClass = classForName("[Ljava.lang.String;")) : Launcher.stringArrayClass };
	private static final String MAIN_METHOD			= "main";
	/**
	 * LibDirs is split on the platform path separator, which is ';' on Windows and ':' on
	 * Unix-like systems.
	 */
	private static final String PATH_SEPARATORS		= File.pathSeparator;
	private static final String LAUNCHER_PROPERTIES_FILE = "launcher.properties";
	private static final String ERROR_LOG			= "error.log";
	private static final String OUTPUT_LOG			= "output.log";

	/**
	 * Accepts any regular file, not only archives, so every plain file in a library directory goes
	 * onto the class path.
	 */
	private static final FileFilter filter = 
		new FileFilter() 
		{
			public boolean accept(File pathname)
			{
				return pathname != null && pathname.isFile();
			}
		};
		
	/**
	 * Selects the .list files in the security library's info subdirectory; each one names
	 * libraries to load.
	 */
	private static final FilenameFilter secLibInfoFileFilter =
		new FilenameFilter()
		{
			public boolean accept(File dir, String name)
			{
				return name.endsWith(".list");
			}
		};

	/**
	 * Loaded once by readLauncherPropertyFile and then read by initProperties.
	 */
	private static final Properties props = new Properties();

	/**
	 * This is the ClassLoader that loaded the Launcher 
	 */
	private static ClassLoader parentClassLoader;
	
	/**
	 * The URL pointing to the .properties file 
	 */
	private static URL propsURL;

	private static String	toolPath;
	private static String	installDir;
	private static String	workDir;
	private static String	libDirs;
	private static String	secLibDirStr;
	private static String	mainClassName;
	/**
	 * initProperties overwrites these defaults. logError and logOutput only decide whether
	 * initLogs copies the console streams into files, and debugLauncher gates logOut.
	 */
	private static boolean	logError			= true;
	private static boolean debugLauncher		= false;
	private static boolean	logOutput			= true;
	private static long daysToKeepLogs;
	/**
	 * Set at the very start of init, so the getters called during init itself (getLogDir from
	 * initLogs) already work, and a second main call is rejected.
	 */
	private static boolean initialized			= false;
	private static boolean logPerUser			= false;
	private static String reqJavaVersion;

	/**
	 * Caches for Class objects resolved by classForName; the static initializers above fill them
	 * on first use.
	 */
	static Class launcherClass;		// = Launcher.class;
	static Class stringArrayClass;	// = String[].class;
	
	public static void main (String[] args)
	{
		if (initialized)
			throw new IllegalStateException (new StringBuffer().append(LOCATION).append(" ").append(Messages.getString(already_initialized)).toString());

		// init either returns true or throws, so a failed version check surfaces as a
		// LauncherException rather than a silent skip.
		if (init())
			launch(args);
	}

	public static String getInstallDir ()
	{
		if (!initialized)
			throw new IllegalStateException(new StringBuffer().append(LOCATION).append(" ").append(Messages.getString(not_initialized)).toString());

		try
		{
			// installDir comes from a URL path, so escapes such as %20 are decoded here. If
			// decoding fails, the stack trace is printed and the raw value is returned.
			return URLDecoder.decode(installDir);
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
			return installDir;
		}
	}

	public static String getWorkDir()
	{
		if (!initialized)
			throw new IllegalStateException(new StringBuffer().append(LOCATION).append(" ").append(Messages.getString(not_initialized)).toString());

		return workDir;
	}

	public static String getToolCfgDir ()
	{
		return new StringBuffer().append(getInstallDir()).append(File.separatorChar).append(CFG_DIR).toString();
	}
	
	public static String getToolLogDir ()
	{
		return new StringBuffer().append(getInstallDir()).append(File.separatorChar).append(LOG_DIR).toString();
	}
	
	public static String getUserCfgDir ()
	{
		return new StringBuffer().append(getWorkDir()).append(File.separatorChar).append(CFG_DIR).toString();
	}
	
	public static String getLogDir()
	{
		if (!initialized)
			throw new IllegalStateException(new StringBuffer().append(LOCATION).append(" ").append(Messages.getString(not_initialized)).toString());

		// With LogPerUser the logs go under the per-user work directory; otherwise they go under
		// the shared installation directory.
		if (logPerUser)
			return new StringBuffer().append(getWorkDir()).append(File.separatorChar).append(LOG_DIR).toString();
		else
			return new StringBuffer().append(getInstallDir()).append(File.separatorChar).append(LOG_DIR).toString();
	}	

	private static boolean init ()
	{
		initialized = true;				
		
		// This loader is searched for launcher.properties and becomes the parent of the
		// application loader built in launch.
		parentClassLoader = Thread.currentThread().getContextClassLoader();
		try {
			// The order matters. Properties must be read before initLogs, which needs logPerUser,
			// workDir and the log flags. The version check comes last, so its error text reaches
			// the redirected error stream.
			readLauncherPropertyFile();
			initProperties();
		} catch (LauncherException lexc) {
			// propsURL is still null here if the file was not found; the exception is rethrown
			// after logging.
			logErr(new StringBuffer().append(Messages.getString(error_reading_properties_file)).append(" ").append(propsURL).toString());
			throw lexc; 
		}
		initLogs();

		String currJavaVersion = System.getProperty("java.version", "");
		// Printed only with DebugLauncher, because logOut writes nothing otherwise.
		logOut(new StringBuffer().append(Messages.getString(properties_file_read)).append(propsURL.toExternalForm()).append(NL).append(TOOL_PATH_PROP).append(EQ).append(toolPath).append(NL).append(Messages.getString(installation_directory)).append(EQ).append(installDir).append(NL).append(Messages.getString(working_directory)).append(EQ).append(workDir).append(NL).append(MAIN_CLASS_PROP).append(EQ).append(mainClassName).append(NL).append(LIB_DIRS_PROP).append(EQ).append(libDirs).append(NL).append(SEC_LIB_DIR_PROP).append(EQ).append(secLibDirStr).append(NL).append(ERROR_LOG_PROP).append(EQ).append(logError).append(NL).append(OUTPUT_LOG_PROP).append(EQ).append(logOutput).append(NL).append(DAYS_TO_KEEP_LOGS_PROP).append(EQ).append(daysToKeepLogs).append(NL).append(DEBUG_LAUNCHER_PROP).append(EQ).append(debugLauncher).append(NL).append(LOG_PER_USER_PROP).append(EQ).append(logPerUser).append(NL).append(REQ_JAVA_VERSION_PROP).append(EQ).append(reqJavaVersion).append(NL).append("currentJavaVersion").append(EQ).append(currJavaVersion).toString());
			
		return isCompatibleWith(currJavaVersion, reqJavaVersion);	
	}
	
	/**
	 * Compares dotted version strings numerically, component by component, counting a missing
	 * component as 0. Current "1.4.2_03" against desired "1.4.1" compares 1=1, then 4=4, then 2>1,
	 * so it returns true. Current "1.4" against "1.4.1" runs out and compares 0 with 1, so it
	 * throws LauncherException. A component that is not a plain integer, such as "0-beta", is
	 * logged and the method returns true; fully equal versions also return true.
	 */
	private static boolean isCompatibleWith(String current, String desired)
	{
		// An empty version is only logged; its empty tokenizer then yields 0 for every component.
		if (current == null || current.length() < 1)
			logErr(new StringBuffer().append(Messages.getString(unable_to_check_current_java_version)).append(" ").append(current).toString(), null);
		if (desired == null || desired.length() < 1)
			logErr(new StringBuffer().append(Messages.getString(unable_to_check_java_version)).append(" ").append(desired).toString(), null);

		// delimiters are returned as tokens and skipped after each number
		StringTokenizer dtok = new StringTokenizer(desired, "._", true);
		StringTokenizer stok = new StringTokenizer(current, "._", true);
		int dver, cver;
		while (true)
		{			
			if (dtok.hasMoreTokens())
			{
				try {
					dver = Integer.parseInt(dtok.nextToken());
				} catch (NumberFormatException nfexc) {
					logErr(new StringBuffer().append(Messages.getString(unable_to_check_java_version)).append(" ").append(desired).toString(), null);
					return true;
				}
			}
			else
				dver = 0;

			if (stok.hasMoreTokens())
			{
				try {
					cver = Integer.parseInt(stok.nextToken());
				} catch (NumberFormatException nfexc) {
					logErr(new StringBuffer().append(Messages.getString(unable_to_check_current_java_version)).append(" ").append(current).toString(), null);
					return true;
				}
			}
			else
				cver = 0;
			
			if (cver < dver)
			{
				logErr(new StringBuffer().append(Messages.getString(incompatible_java_versions)).append(" ").append(desired).toString(), null);
				throw new LauncherException(new StringBuffer().append(current).append(" < ").append(desired).toString());
			}
			else if (cver > dver)
				return true;

			// Consumes the delimiter after each number so that the next nextToken returns a
			// number. The loop returns true once both strings are used up with all components
			// equal.
			if (dtok.hasMoreTokens()) dtok.nextToken();
			if (stok.hasMoreTokens()) stok.nextToken();
			if (!(dtok.hasMoreTokens() || stok.hasMoreTokens()))
				return true;
		}
	}

	private static void launch (String[] args)
	{
		// Parent-first delegation means classes visible to the launcher's own loader take
		// precedence over library files with the same class names.
		ClassLoader appLoader = new URLClassLoader(getLibUrls(), parentClassLoader);
		// Code in the main class that loads through the thread context class loader can then see
		// the library files.
		Thread.currentThread().setContextClassLoader(appLoader);

		try
		{
			Class mainClass = Class.forName (mainClassName, false, appLoader);
			// getDeclaredMethod finds only a main declared in that class itself, not an inherited
			// one. Invoking it with a null target requires the method to be static.
			Method mainMethod = mainClass.getDeclaredMethod(MAIN_METHOD, MAIN_METHOD_PARAMS);
			// Any failure is logged and rethrown as LauncherException, including an exception
			// thrown by the tool's main, which reflection wraps in InvocationTargetException.
			mainMethod.invoke(null, new Object[] { args });
		}
		catch (Exception exc)
		{
			logErr(new StringBuffer().append(Messages.getString(unable_to_invoke_main_class)).append(" ").append(mainClassName).toString());
			throw new LauncherException(exc);
		}
	}

	/**
	 * Builds the class path. Each LibDirs entry is resolved against the installation directory
	 * when relative, every regular file inside becomes a file URL, and the security libraries are
	 * added last. The URL order is kept, so earlier directories win when two files hold the same
	 * class. An empty LibDirs produces no entries.
	 */
	private static URL[] getLibUrls ()
	{
		StringTokenizer tokenizer = new StringTokenizer(libDirs, PATH_SEPARATORS);
		ArrayList urls = new ArrayList();

		while (tokenizer.hasMoreTokens())
		{
			String subPath = tokenizer.nextToken();
			// Lets property values use '/' on every platform.
			subPath = subPath.replace(SLASH, File.separatorChar);
			File libDir = new File(subPath);
			if (!libDir.isAbsolute())
			{
				String libDirStr = new StringBuffer(getInstallDir()).append(File.separatorChar).append(subPath).toString();
				libDir = new File(libDirStr);
			}

			// A missing directory is only logged, and the other entries are still processed.
			if (libDir.exists() && libDir.isDirectory())
			{
				File[] jars	= libDir.listFiles(filter);
				if (jars != null)
				{
					for (int i=0; i<jars.length; i++)
					{
						try {
							urls.add(new URL("file", null, jars[i].getAbsolutePath()));
						} catch (java.net.MalformedURLException mexc) {
							logErr(new StringBuffer().append(Messages.getString(unable_to_add_library_to_class_path)).append(" ").append(jars[i]).toString(), mexc);
						}
					}
				}
			}
			else
				logErr(new StringBuffer().append(Messages.getString(lib_dir_does_not_exist)).append(" ").append(libDir).toString(), null);
		}

		//add security libraries if required
		if (secLibDirStr.length() != 0)
		{
			// SecLibDir defaults to an empty string, which skips this block. A relative value is
			// resolved against the installation directory, like LibDirs.
			File secLibDir = new File(secLibDirStr);
			if (!secLibDir.isAbsolute())
			{
				String libDirStr = new StringBuffer(getInstallDir()).append(File.separatorChar).append(secLibDirStr).toString();
				secLibDir = new File(libDirStr);
			}
			
			// Null when the security directory cannot be listed, for example when it does not
			// exist; nothing is added then.
			File[] jars = getSecLibsToAdd(secLibDir);
			if (jars != null)
			{
				for (int i=0; i<jars.length; i++)
				{
					try {
						urls.add(new URL("file", null, jars[i].getAbsolutePath()));
					} catch (java.net.MalformedURLException mexc) {
						logErr(new StringBuffer().append(Messages.getString(unable_to_add_library_to_class_path)).append(" ").append(jars[i]).toString(), mexc);
					}
				}
			}
		}

		//FOR DEBUGGING PURPOSES ONLY:
		StringBuffer sb = new StringBuffer();
		if (debugLauncher)
			sb.append(Messages.getString(classpath_is)).append(urls.size() <= 0 ? Messages.getString(empty) : "");
			
		// Copies the list into an array and, in debug mode, collects one line per URL for the
		// class path dump.
		URL[] urlArray = new URL[urls.size()];
		int i = 0;
		for (Iterator iter = urls.iterator(); iter.hasNext();)
		{
			urlArray[i] = (URL)iter.next();
			if (debugLauncher)
				sb.append(NL).append("   ").append(urlArray[i].toExternalForm());
			i++;
		}

		if (debugLauncher)
			logOut(sb.toString());

		return urlArray;
	}

	/**
	 * Chooses which security libraries to load. Without an info subdirectory containing .list
	 * files, every regular file in libDir is taken; otherwise only the files named in the lists
	 * are taken. Each non-blank trimmed line is a path relative to libDir. Existing files go into
	 * a HashSet, so a file named in several lists is added once, but the result does not follow
	 * listing order. Missing files are logged and skipped.
	 */
	private static File[] getSecLibsToAdd(File libDir)
	{
		String libPath = libDir.getAbsolutePath();
		File infoDir = new File(new StringBuffer().append(libPath).append(File.separatorChar).append("info").toString());
		if ((!infoDir.exists()) || (!infoDir.isDirectory()))	//there is no info subdirectory with information for additional plug in files
			return libDir.listFiles(filter);

		File[] infoFiles = infoDir.listFiles(secLibInfoFileFilter);
		if (infoFiles == null || infoFiles.length == 0)			//there are no files in the info subdirectory with information for additional plug in files
			return libDir.listFiles(filter);

		//there are files in the info directory
		HashSet filesToAdd = new HashSet();
		for (int i=0; i<infoFiles.length; i++)
		{
			//read each file for the files to load
			BufferedReader reader = null;
			try
			{
				reader = new BufferedReader(new InputStreamReader(new FileInputStream(infoFiles[i])));	//fix me : use specified encoding
				String ln = null;
				while ( (ln = reader.readLine()) != null)
				{
					ln = ln.trim();
					if (ln.equals(""))
						continue;
					File fileToAdd = new File(new StringBuffer().append(libPath).append(File.separatorChar).append(ln).toString());
					if (fileToAdd.exists())
						filesToAdd.add(fileToAdd);
					else
						logErr(new StringBuffer().append(Messages.getString(unable_to_add_library_to_class_path)).append(" ").append(fileToAdd.getAbsolutePath()).toString(), null);
				}
			}
			catch (IOException ioexc)
			{
				// A list that fails part-way is logged; files already collected from its earlier
				// lines stay in the set.
				logErr(new StringBuffer().append(Messages.getString(unable_to_read_security_lib_info_file)).append(" ").append(infoFiles[i]).toString(), ioexc);
			}
			finally
			{
				if (reader != null)
					try { reader.close(); } catch (IOException fioexc) {}
			}
		}
		return (File[])filesToAdd.toArray(new File[filesToAdd.size()]);
	}

	/**
	 * Copies the loaded properties into the static fields. Boolean settings are true only for
	 * "yes" or "true" in any letter case, so a value such as "on" means false. installDir is the
	 * grandparent of the properties file, so ".../tool/bin/launcher.properties" gives ".../tool".
	 */
	private static void initProperties() throws LauncherException
	{
		toolPath = props.getProperty(TOOL_PATH_PROP);
		mainClassName = props.getProperty(MAIN_CLASS_PROP);

		if (toolPath == null)
			throw new LauncherException (new StringBuffer().append(Messages.getString(unable_to_find_property)).append(TOOL_PATH_PROP).toString());

		String tmp;
		tmp = props.getProperty(ERROR_LOG_PROP, TRUE);
		logError = tmp.equalsIgnoreCase(YES) || tmp.equalsIgnoreCase(TRUE);

		tmp = props.getProperty(OUTPUT_LOG_PROP, TRUE);
		logOutput = tmp.equalsIgnoreCase(YES) || tmp.equalsIgnoreCase(TRUE);

		tmp = props.getProperty(DEBUG_LAUNCHER_PROP, FALSE);
		debugLauncher = tmp.equalsIgnoreCase(YES) || tmp.equalsIgnoreCase(TRUE);

		tmp = props.getProperty(LOG_PER_USER_PROP, FALSE);
		logPerUser = tmp.equalsIgnoreCase(YES) || tmp.equalsIgnoreCase(TRUE);

		// Defaults to 10 days; the value must parse as a whole number.
		daysToKeepLogs = Long.parseLong(props.getProperty(DAYS_TO_KEEP_LOGS_PROP, DAYS_TO_KEEP_LOGS_DEFAULT));

		libDirs = props.getProperty (LIB_DIRS_PROP, "");
		secLibDirStr = props.getProperty (SEC_LIB_DIR_PROP, "");

		installDir = new File(propsURL.getFile()).getParentFile().getParent();//propsURL.getFile() is something like ".../tool_location/bin/launcher.properties"

		// getParent returns null when the bin directory has no parent directory.
		if (installDir == null)
			throw new LauncherException(Messages.getString(unable_to_determine_installation_directory));

		// For example, ToolPath "a/b" becomes WORK_DIR_ROOT followed by "a\b" on Windows. mkdirs
		// creates the directory if it is missing.
		workDir = new StringBuffer(WORK_DIR_ROOT).append(toolPath.replace(SLASH, File.separatorChar)).toString();
		File dir = new File(workDir);
		dir.mkdirs();
		
		reqJavaVersion = props.getProperty(REQ_JAVA_VERSION_PROP, REQ_JAVA_VERSION_DEFAULT);
	}

	private static void readLauncherPropertyFile () throws LauncherException
	{
		// Looked up as a class path resource, so the first launcher.properties visible to the
		// context loader is used.
		propsURL = parentClassLoader.getResource(LAUNCHER_PROPERTIES_FILE);
		if (propsURL == null)
			throw new LauncherException (new StringBuffer().append(Messages.getString(unable_to_find_properties_file)).append(LAUNCHER_PROPERTIES_FILE).toString());
			
		InputStream stream = null;
		try
		{
			stream = propsURL.openStream();
			props.load(stream);
		}
		catch (IOException ioexc)
		{
			throw new LauncherException(new StringBuffer().append(Messages.getString(unable_to_read_properties_file)).append(LAUNCHER_PROPERTIES_FILE).toString(), ioexc);
		}
		finally
		{
			if (stream != null)
				try { stream.close(); } catch (IOException ioexc) {}
		}
	}

	private static void logOut (String string)
	{
		// Before initProperties sets debugLauncher, nothing is printed.
		if (debugLauncher)
		{
			String date = new java.text.SimpleDateFormat().format(new java.util.Date());	//fix me : use specified default locale when such is available
			System.out.println(new StringBuffer().append(date).append(" ").append(LOCATION).append(" Debug : ").append(string).toString());
		}
	}

	private static void logErr (String string)
	{
		String date = new java.text.SimpleDateFormat().format(new java.util.Date());
		// Written to whatever System.err currently is, so after initLogs the line goes through the
		// stream installed there.
		System.err.println(new StringBuffer().append(date).append(" ").append(LOCATION).append(" Error : ").append(string).toString());
	}
	
	private static void logErr (String string, Throwable e)
	{
		String date = new java.text.SimpleDateFormat().format(new java.util.Date());
		// With a null message, the throwable's message is used and its stack trace follows.
		System.err.println(new StringBuffer().append(date).append(" ").append(LOCATION).append(" Error : ").append(string != null ? string : (e != null ? e.getMessage() : "")).toString());
		if (e != null)
			e.printStackTrace(System.err);
	}	
	
	private static void logErr (Throwable e)
	{
		logErr(null, e);
	}

	/**
	 * Prepares console_logs under getLogDir. Existing error.log and output.log files are renamed
	 * using their header timestamp, fresh files are created with a timestamp header, and
	 * System.err and System.out are replaced by DoublePrintStream objects built from the previous
	 * stream and the file. Finally, files in the directory older than DaysToKeepLogs are deleted.
	 * Any exception here is logged, and the launch continues.
	 */
	private static void initLogs()
	{
		try
		{
			String consoleLogDir = new StringBuffer().append(getLogDir()).append(File.separator).append(CONSOLE_LOGS_DIR).toString();
			new File(consoleLogDir).mkdirs();
			File errorFile = new File(new StringBuffer().append(consoleLogDir).append(File.separatorChar).append(ERROR_LOG).toString());
			if (errorFile.exists())
			{
				changeLogName(errorFile, consoleLogDir);
				// Re-created after the rename, so the new log is written under the original name.
				errorFile = new File(new StringBuffer().append(consoleLogDir).append(File.separatorChar).append(ERROR_LOG).toString());
			}
			File outputFile = new File(new StringBuffer().append(consoleLogDir).append(File.separatorChar).append(OUTPUT_LOG).toString());
			if (outputFile.exists())
			{
				changeLogName(outputFile, consoleLogDir);
				outputFile = new File(new StringBuffer().append(consoleLogDir).append(File.separatorChar).append(OUTPUT_LOG).toString());
			}

			if (logError || logOutput)
			{
				GregorianCalendar calendar = new GregorianCalendar();
				int day_of_month = calendar.get(GregorianCalendar.DAY_OF_MONTH);
				// Calendar months start at 0.
				int month = calendar.get(GregorianCalendar.MONTH) + 1;				
				int hour_of_day = calendar.get(GregorianCalendar.HOUR_OF_DAY);
				int minute = calendar.get(GregorianCalendar.MINUTE);
				int second = calendar.get(GregorianCalendar.SECOND);
				// Zero-padded as year_MM_dd_at_HH_mm_ss, so month 3 becomes "03" and hour 9
				// becomes "09". changeLogName later reads this string back from the first line.
				String dateString = new StringBuffer()
					.append(calendar. get(GregorianCalendar.YEAR))
					.append("_")
					.append(month < 10 ? new StringBuffer().append("0").append(month).toString() : new StringBuffer().append(month).append("").toString())
					.append("_")
					.append(day_of_month < 10 ? new StringBuffer().append("0").append(day_of_month).toString() : new StringBuffer().append(day_of_month).append("").toString())
					.append("_at_")
					.append(hour_of_day < 10 ? new StringBuffer().append("0").append(hour_of_day).toString() : new StringBuffer().append(hour_of_day).append("").toString())
					.append("_")
					.append(minute < 10 ? new StringBuffer().append("0").append(minute).toString() : new StringBuffer().append(minute).append("").toString())
					.append("_")
					.append(second < 10 ? new StringBuffer().append("0").append(second).toString() : new StringBuffer().append(second).append("").toString())
					.toString();
				// The prefix is 29 characters long, which is the offset changeLogName uses to cut
				// out the timestamp.
				String headerLine = new StringBuffer().append("# log generation timestamp : ").append(dateString).toString();

				if (logError)
				{
					PrintStream error = null;
					try
					{
						error = new PrintStream(new FileOutputStream(errorFile));
						error.println(headerLine);
						error.println();
						// If opening the file fails, System.err stays unchanged and the failure is
						// logged.
						System.setErr(new DoublePrintStream(System.err, error));
					}
					catch (Exception exc)
					{
						logErr(Messages.getString(console_error_stream_will_not_be_logged_into_a_file), exc);
					}
				}

				if (logOutput)
				{
					PrintStream output = null;
					try
					{
						output = new PrintStream(new FileOutputStream(outputFile));
						output.println(headerLine);
						output.println();
						System.setOut(new DoublePrintStream(System.out, output));
					}
					catch (Exception exc)
					{
						logErr(Messages.getString(console_output_stream_will_not_be_logged_into_a_file), exc);
					}
				}
			}

			// Days are converted to milliseconds in long arithmetic: 10 days is 10*24*60*60*1000 =
			// 864000000 ms. Every file in the directory last modified before this cutoff is
			// deleted. The logs just created are newer, so they survive.
			long comparisonTimestamp = System.currentTimeMillis() - (daysToKeepLogs * 24 * 60 * 60 * 1000);
			// listFiles returns null if the directory cannot be read; the outer catch then logs
			// the resulting exception.
			File[] files = new File(consoleLogDir).listFiles();
			for (int i=0; i<files.length; i++)
			{
				if (files[i].lastModified() < comparisonTimestamp)
					files[i].delete();
			}
		}
		catch (Exception exc)
		{
			logErr(exc);
		}
	}

	/**
	 * In case of an existing console log, when the launcher is executed, for eg: output.log, it will change the name of that file physically to
	 * timestamp_at_info + log name + .log
	 * System should from now on write in the new file with the timestamp of this tool execution.
	 * @param f - The file you want to change the name.
	 * @param logDir - The console logs dir ( where you want to store the old file and where the new one will be stored in. )
	 */
	private static void changeLogName(File f, String logDir)
	{
		RandomAccessFile raf = null;
		try
		{
			// A file that cannot be opened read-write is left where it is.
			raf = new RandomAccessFile(f,"rw");
		}
		catch(FileNotFoundException fnfexc)
		{
			//the file cannot be opened : just skip this step
			return;
		}
		
		try
		{
			// The first line is the header written by initLogs. A missing or too-short line
			// throws, and the catch deletes the file.
			String dateLine = raf.readLine().trim();
			raf.close();
			// 29 is the length of "# log generation timestamp : ", so only the stamp remains, and
			// output.log is renamed to "<stamp>_output.log".
			String date = dateLine.substring(29);    //this is the string like timestamp (yyyy_mm_dd_at_hh_mm_ss)
			date = date.replace('-','_');
			// If the rename fails, the old log is deleted so the fresh file can take its name.
			if (!f.renameTo(new File(new StringBuffer().append(logDir).append(File.separator).append(date).append("_").append(f.getName()).toString())))
				f.delete();
		}
		catch(Exception exc)
		{
			try { raf.close(); } catch (IOException cioexc) {}
			f.delete();
		}
	}
	
	/**
	 * Used by the static initializers; it turns ClassNotFoundException into NoClassDefFoundError,
	 * an Error that need not be declared.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (java.lang.ClassNotFoundException cnfe)
		{
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}

}
