package com.sap.engine.boot;

import com.sap.engine.system.SystemEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.InvalidPropertiesFormatException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Class to read JAR files of library:core_lib classloader depending on the
 * current configuration. DB JDBC drivers are always added to the core_lib
 * classloader. The JAR files of the secure storage implementation are added
 * to the core_lib classloader as well.
 */
public class CoreLibInitializer {

	/**
	 * Property name that appears only in the error message of readRdbmsJars.
	 */
	public static final String RDBMS_DRIVER_LOCATION = "rdbms.driverLocation";
	
	public static void warning(String msg) {
		SystemEnvironment.STD_ERR.println("WARNING: " + msg);
	}

	/**
	 * Read jars depending on the current DB drivers, which must be added to
	 * core_lib CL.
	 * 
	 * @param driverLocation
	 *            - value of the profile key [j2ee/dbdriver]. Contains one or
	 *            more files (multiple locations are separated by
	 *            File.pathSeparator, surrounding quotes are removed). Files
	 *            which do not exist or cannot be read are skipped with a
	 *            warning.
	 * @return paths to the readable files, or an empty array if
	 *         driverLocation is null
	 * @throws InvalidPropertiesFormatException
	 *             if no valid file is found
	 */
	public static String[] readRdbmsJars(String driverLocation) throws IOException {
		if (driverLocation == null) {
			return new String[0];
		}
		// A non-null location where every entry is unreadable is a configuration error, unlike a
		// null location, which yields an empty result.
		String[] jars = getValidPathsFromLocation(driverLocation);
		if (jars.length == 0) {
			throw new InvalidPropertiesFormatException("Property [" + RDBMS_DRIVER_LOCATION + "] with value [" + driverLocation
					+ "] does not contain valid files. Check if the [j2ee/dbdriver] profile parameter is set correctly.");
		}
		return jars;
	}
	
	private static String[] getValidPathsFromLocation(String location) {
		Vector<String> names = new Vector<String>();
		// Empty segments are dropped by StringTokenizer, so "a.jar::b.jar" yields two entries.
		StringTokenizer tokenizer = new StringTokenizer(location, File.pathSeparator);
		while (tokenizer.hasMoreTokens()) {
			// Trim happens before quote stripping, so spaces inside the quotes remain; for
			// example, "\" x.jar\"" becomes " x.jar".
			String nextToken = removeQuotes(tokenizer.nextToken().trim());
			File file = new File(nextToken);
			// Directories, missing files and unreadable files are only warned about and never fail
			// here.
			if (!file.exists() || !file.canRead() || !file.isFile()) {
				warning("File [" + nextToken + "] does not exist or cannot be read");
			} else {
				names.add(nextToken);
			}
		}
		return names.toArray(new String[names.size()]);
	}
	
	/**
	 * Strips every leading and trailing double quote, so "\"\"a\"" becomes "a"; an all-quote
	 * string becomes empty.
	 */
	private static String removeQuotes(String stringToProcess) {
		while(stringToProcess.startsWith("\"")) {
			stringToProcess = stringToProcess.substring(1);
		}
		while(stringToProcess.endsWith("\"")) {
			stringToProcess = stringToProcess.substring(0, stringToProcess.length() - 1);
		}
		return stringToProcess;
	}


	
	/**
	 * Read jars of the secure storage, which must be added to core_lib CL.
	 * 
	 * @param secstoreLibsDirProp
	 *            - the secure storage library directory. All files selected
	 *            from its [engine] folder (see getAllFilesToAdd) and all files
	 *            of its optional [interfaces] folder are returned.
	 * @return paths to the files used by the core_lib CL, interfaces first,
	 *         or an empty array if secstoreLibsDirProp is null
	 * @throws FileNotFoundException
	 *             if the [engine] folder does not exist
	 */
	public static String[] readSecStoreJars(String secstoreLibsDirProp) throws IOException {
		if (secstoreLibsDirProp == null) {
			return new String[0];
		}
		File libdir = new File(secstoreLibsDirProp, "engine");
		if (!libdir.exists() || !libdir.isDirectory()) {
			throw new FileNotFoundException("Secure store library folder [" + libdir.getAbsolutePath() + "] cannot be found");
		}
		File[] allLibs = getAllFilesToAdd(libdir);
		String[] allLibPaths = new String[allLibs.length];
		for (int i = 0; i < allLibs.length; i++) {
			allLibPaths[i] = allLibs[i].getAbsolutePath();
		}

		// The interfaces folder is optional; its entries, including subdirectories, are taken
		// unfiltered.
		File interfaceDir = new File(secstoreLibsDirProp, "interfaces");
		File[] allInterfaces = null;
		String[] allInterfacePaths = null;
		if (interfaceDir.exists() && interfaceDir.isDirectory()) {
			allInterfaces = interfaceDir.listFiles();
			allInterfacePaths = new String[allInterfaces.length];
			for (int i = 0; i < allInterfaces.length; i++) {
				allInterfacePaths[i] = allInterfaces[i].getAbsolutePath();
			}
		} else {
			allInterfacePaths = new String[0];
		}

		// Interface paths are placed ahead of engine paths, keeping that order on the class path.
		String[] jars = new String[allInterfacePaths.length + allLibPaths.length];
		System.arraycopy(allInterfacePaths, 0, jars, 0, allInterfacePaths.length);
		System.arraycopy(allLibPaths, 0, jars, allInterfacePaths.length, allLibPaths.length);
		return jars;
	}
	
	/**
	 * Get list of files in the [engine] folder of the secure storage
	 * implementation. If there are [.list] files inside its [info] folder, then
	 * only the files named in them (one name per line) are returned; entries
	 * that do not exist are skipped with a warning. Otherwise all non-directory
	 * files of the folder are returned.
	 * 
	 * @param libDir
	 *            - the [engine] folder with libraries of the secure store
	 *            implementation
	 * @return files to add to the core_lib CL
	 */
	private static File[] getAllFilesToAdd(File libDir) throws IOException {
		String libPath = libDir.getAbsolutePath();
		File infoDir = new File(libPath, "info");
		if (!infoDir.exists() || !infoDir.isDirectory()) {
			return getAllLibDirFiles(libDir);
		}
		FilenameFilter filter = new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return name.endsWith(".list");
			}
		};
		File[] infoFiles = infoDir.listFiles(filter);
		// An info folder without .list files falls back to taking every file in the engine folder.
		if (infoFiles.length == 0) {
			return getAllLibDirFiles(libDir);
		}
		// A HashSet merges names listed in more than one .list file; the order of the result is
		// therefore unspecified.
		HashSet<File> filesToAdd = new HashSet<File>();
		for (File infoFile : infoFiles) {
			BufferedReader reader;
			try {
				// If UTF-8 reading cannot be set up, the stack trace is printed and the file is
				// read in the platform charset instead.
				reader = new BufferedReader(new InputStreamReader(new FileInputStream(infoFile), "UTF-8"));
			} catch (Exception e) {
				e.printStackTrace();
				reader = new BufferedReader(new InputStreamReader(new FileInputStream(infoFile)));
			}
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.equals("")) {
					continue;
				}
				// Entries are resolved relative to the engine folder, and blank lines are skipped.
				File fileToAdd = new File(libPath, line);
				if (fileToAdd.exists()) {
					filesToAdd.add(fileToAdd);
				} else {
					warning("File [" + infoFile.getAbsolutePath() + "] contains entry [" + line + "] which does not exist in [" + libPath + "]");
				}
			}
			reader.close();
		}
		return filesToAdd.toArray(new File[filesToAdd.size()]);
	}

	private static File[] getAllLibDirFiles(File libDir) {
		File[] files = libDir.listFiles();
		// Subdirectories are left out; this throws if the folder cannot be listed, since listFiles
		// then returns null.
		Vector<File> result = new Vector<File>(files.length);
		for (File file : files) {
			if (!file.isDirectory()) {
				result.add(file);
			}
		}
		return result.toArray(new File[result.size()]);
	}

}
