/*
 * Reports the version and sync status of engine files found under a cluster's bin directory, with
 * all state held in static fields. main parses flags into the param fields and resolves
 * cluster/bin, plus DIR_GLOBAL when -B is given. It then either prints only the boot jar's version
 * or scans the selected directories into results. Reference checksums from version.bin and from
 * the DIR_GLOBAL bootstrap copy go into two maps. Each scanned file takes its status by removing
 * its id from a map, so ids still left afterwards are listed as missing. The rows are then sorted
 * and printed as a text table, optionally through ANSI color renderers.
 */
package com.sap.engine.bootstrap;

import com.sap.bc.proj.jstartup.JStartupFramework;
import com.sap.engine.lib.io.hash.Entry;
import com.sap.engine.lib.io.hash.Index;
import com.sap.engine.lib.io.version.VersionFile;
import com.sap.engine.lib.jar.version.BuildArchive;
import com.sap.engine.lib.jar.version.FileWithChecksum;
import com.sap.engine.lib.text.TextTable;
import com.sap.engine.lib.text.table.AnsiColorRenderer;
import com.sap.engine.lib.text.table.TimestampRenderer;

import java.io.CharArrayWriter;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.Attributes;

/**
 * A trivial command-line utility for fetching information about the installed versions
 * of the engine and its components.
 */
public class GetVersion {
	
	/**
	 * Used by getId to cut absolute paths down to ids relative to cluster/bin.
	 */
	private static final String CLUSTER_BIN_RELATIVE_PATH = "cluster" + File.separatorChar + "bin";
	/**
	 * getId matches this with lastIndexOf; the leading separator keeps it from matching a name
	 * that merely ends in bootstrap.
	 */
	private static final String BOOTSTRAP_RELATIVE_PATH = File.separatorChar + "bootstrap" + File.separatorChar;
	private static final String DEFAULT_JAR = "boot" + File.separatorChar + "sap.com~tc~bl~jkernel_boot~impl.jar";
	/**
	 * Resolved against cluster/bin, so the file read is cluster/version.bin.
	 */
	private static final String VERSION_BIN_FILE = ".." + File.separatorChar + "version.bin";
	
	/**
	 * Top-level folder names scanned under cluster/bin and accepted by includeDir in version.bin.
	 * Bootstrap is not among them, so version.bin checksums never cover it.
	 */
	private static final String[] DIRS_CORE = { "boot", "core_lib", "kernel", "system" };
	private static final String[] DIRS_INTERFACES = { "interfaces" };
	private static final String[] DIRS_LIBRARIES = { "ext" };
	private static final String[] DIRS_SERVICES = { "services" };
	private static final String[] DIRS_BOOTSTRAP = { "bootstrap" };
	
	/**
	 * Columns 0 to 4 of every row; main and addEntriesAsMissing fill cells by these positions, and
	 * verbose mode appends manifest keys after them.
	 */
	static final String[] DEFAULT_HEADERS = { "Name", "Last Modified", "Version", "Release", "Sync Status" };
	
	static final String SYNC_STATUS_UNKNOWN = "Unknown";
	static final String SYNC_STATUS_OK = "OK";
	static final String SYNC_STATUS_JAR_MISSING = "File missing";
	static final String SYNC_STATUS_JAR_ADDED = "Locally added";
	static final String SYNC_STATUS_JAR_MODIFIED = "Locally modified";
	
	/**
	 * Flags and the optional path, set only by parseArgs and read by everything that runs after
	 * it.
	 */
	private static String paramPath = null;
	private static boolean paramCheckCore = false;
	private static boolean paramCheckInterfaces = false;
	private static boolean paramCheckLibraries = false;
	private static boolean paramCheckServices = false;
	private static boolean paramCheckBootstrap = false;
	private static boolean paramSortByName = false;
	private static boolean paramSortByLastModifiedTimestamp = false;
	private static boolean paramSortByVersion = false;
	private static boolean paramSortReverse = false;
	private static boolean paramVerbose = false;
	private static boolean paramAnsiColor = false;
	private static boolean paramPrintHelp = false;
	private static boolean paramWordWrap = false;
	
	/**
	 * Set by locateNeededDirectories; clusterBinDir must be set before any scan or version.bin
	 * lookup.
	 */
	private static File clusterBinDir = null;
	private static File sysGlobalDir = null;
	/**
	 * Reference checksums keyed by id; null means no reference was loaded. fetchSyncStatus removes
	 * matched keys, so after the row loop only entries with no scanned file remain.
	 */
	private static Map<String, byte[]> versionBinChecksums = null;
	private static Map<String, byte[]> sysGlobalBootstrapChecksums = null;
	
	/** Holds the results of the scan */
	private static List<FileWithChecksum> results = new ArrayList<FileWithChecksum>(30);
	
	private GetVersion() {
	}
	
	/**
	 * A command-line utility for checking the engine versions.
	 * 
	 * @param args command-line arguments
	 */
	public static void main(String[] args) {
		// A bad flag or a second path ends the run after the usage text, before any directory is
		// resolved.
		try {
			parseArgs(args);
		} catch (IllegalArgumentException e) {
			System.err.println("version: invalid option -- " + e.getMessage());
			System.err.println(getUsageHelp());
			return;
		}
		
		if (paramPrintHelp) {
			System.out.println(getUsageHelp());
			return;
		}
		
		if (!locateNeededDirectories()) {
			return;
		}
		
		// With no component flag only the boot jar is read, and no checksums or table are
		// involved.
		if (checkOnlyBootJar()) {
			readVersionInfo(clusterBinDir, new String[]{DEFAULT_JAR});
			if (!results.isEmpty()) {
				// The cast holds because DEFAULT_JAR ends in .jar, and addFileWithChecksum wraps
				// .jar files as BuildArchive.
				BuildArchive bootJarArchive = (BuildArchive) results.get(0);
				final String version = bootJarArchive.getVersion();
				// The split relies on the version holding at least four dots. For
				// 7.30.10.2.20120101 the dots sit at 1, 4, 7 and 9, giving major 7, minor 30,
				// patch level 10.2 and build 20120101.
				int firstDotIndex = version.indexOf('.');
				int secondDotIndex = version.indexOf('.', firstDotIndex + 1);
				int thirdDotIndex = version.indexOf('.', secondDotIndex + 1);
				int fourthDotIndex = version.indexOf('.', thirdDotIndex + 1);
				
				String major = version.substring(0, firstDotIndex);
				// Minor ends at the second dot but takes at most two characters after the first
				// dot.
				final int minorVerRightMargin = Math.min(secondDotIndex, firstDotIndex + 3);  
				String minor = version.substring(firstDotIndex + 1, minorVerRightMargin);
				if (minor.length() > 2) {
					minor = minor.substring(0, 2);
				}
				String patchLevel = version.substring(secondDotIndex + 1, fourthDotIndex);
				String build = version.substring(fourthDotIndex + 1, version.length());
				
				System.out.print("SAP Java EE Application Server: Engine version ");
				System.out.println(major + '.' + minor);
				
				System.out.print("Patchlevel ");
				System.out.println(patchLevel);
				
				System.out.print("Build ");
				System.out.println(build);
			}
			return;
		}
		
		// Must run before the row loop, since fetchSyncStatus consults versionBinChecksums.
		loadChecksumsFromVersionBin();
		
		readVersionInfo();
		
		if (results.isEmpty()) {
			return;
		}
		
		final String[] headers;
		// Verbose mode adds one column per distinct manifest key across all archives; HashSet
		// iteration order decides the order of those columns.
		if (paramVerbose) {
			HashSet<String> columns = new HashSet<String>(25);
			for (final FileWithChecksum f : results) {
				if (f instanceof BuildArchive) {
					Set<Attributes.Name> keys = ((BuildArchive)f).getManifestEntries().keySet();
					for (final Attributes.Name key : keys) {
						columns.add(key.toString());
					}
				}
			}
			headers = new String[columns.size() + DEFAULT_HEADERS.length];
			System.arraycopy(DEFAULT_HEADERS, 0, headers, 0, DEFAULT_HEADERS.length);
			System.arraycopy(columns.toArray(new String[columns.size()]), 0, headers, DEFAULT_HEADERS.length, columns.size());
		} else {
			headers = DEFAULT_HEADERS;
		}
		
		TextTable table = new TextTable(headers);
		// Fixed widths for the five default columns; verbose mode ignores -w, as the help text
		// states.
		if (paramWordWrap && !paramVerbose) {
			table.setColumnWrap(0, 1);
			table.setColumnWrap(1, 19);
			table.setColumnWrap(2, 31);
			table.setColumnWrap(3, 11);
			table.setColumnWrap(4, 2);
		}
		table.setRenderer(1, new TimestampRenderer());
		if (paramAnsiColor) {
			table.setRenderer(2, new VersionColorRenderer());
			table.setRenderer(4, new SyncStatusColorRenderer());
		}
		// fetchSyncStatus consumes map entries here, so this loop must finish before
		// addEntriesAsMissing runs.
		for (final FileWithChecksum f : results) {
			Object[] row = new Object[headers.length];
			row[0] = getId(f);
			row[1] = f.getLastModfied();
			row[4] = fetchSyncStatus(f);
			// Plain files leave the version, release and manifest cells null.
			if (f instanceof BuildArchive) {
				BuildArchive buildArchive = ((BuildArchive)f);
				row[2] = buildArchive.getVersion();
				row[3] = buildArchive.getRelease();
				if (paramVerbose) {
					Map<Attributes.Name, String> entries = buildArchive.getManifestEntries();
					for (int j = DEFAULT_HEADERS.length; j < row.length; j++) {
						row[j] = entries.get(new Attributes.Name(headers[j]));
					}
				}
			}
			table.addRow(row);
		}
		// Ids left in a reference map have no scanned file on disk, so each becomes a row with the
		// missing status.
		addEntriesAsMissing(table, versionBinChecksums);
		addEntriesAsMissing(table, sysGlobalBootstrapChecksums);
		
		// Only one sort applies: name takes priority over timestamp, and timestamp over version.
		// Without any of them, rows keep scan order followed by the missing entries.
		if (paramSortByName) {
			table.sortAsString(0, !paramSortReverse, true);
		} else if (paramSortByLastModifiedTimestamp) {
			table.sortAsNumber(1, !paramSortReverse);
		} else if (paramSortByVersion) {
			table.sortAsString(2, !paramSortReverse, true);
		}
		
		if (table.getRowCount() > 0) {
			System.out.println(table);
		}
	}
	
	/**
	 * Compares a scanned file's checksum with the reference for its id, removing that reference so
	 * it is not later reported missing. Ids starting with bootstrap use the DIR_GLOBAL map; other
	 * ids use version.bin, or return Unknown when it was not loaded. No reference gives Locally
	 * added, equal bytes give OK, and different bytes give Locally modified.
	 */
	private static String fetchSyncStatus(final FileWithChecksum f) {
		byte[] checksumToVerify = f.getChecksum();
		if (checksumToVerify == null) {
			return SYNC_STATUS_UNKNOWN;
		}
		final String id = getId(f);
		byte[] etalonChecksum;
		// Ids starting with bootstrap come only from the -B scan, which also builds this map.
		if (id.startsWith("bootstrap")) {
			etalonChecksum = sysGlobalBootstrapChecksums.remove(id);
		} else {
			if (versionBinChecksums == null) {
				return SYNC_STATUS_UNKNOWN;
			}
			etalonChecksum = versionBinChecksums.remove(id);
		}
		if (etalonChecksum == null) {
			return SYNC_STATUS_JAR_ADDED;
		} else if (Arrays.equals(checksumToVerify, etalonChecksum)) {
			return SYNC_STATUS_OK;
		} else {
			return SYNC_STATUS_JAR_MODIFIED;
		}
	}

	/**
	 * Rows carry only the name and the status; the other default cells stay null.
	 */
	private static void addEntriesAsMissing(TextTable table, final Map<String, byte[]> entries) {
		if (entries != null) {
			for (final String missingFileName : entries.keySet()) {
				table.addRow(new Object[] { missingFileName, null, null, null, SYNC_STATUS_JAR_MISSING });
			}
		}
	}
	
	private static boolean contains(final String searched, final String[] array) {
		for (final String element : array) {
			if (searched.equals(element)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * -A does not set the bootstrap flag, so -B must be given explicitly and also counts as a
	 * component selection on its own.
	 */
	private static boolean checkOnlyBootJar() {
		return !paramCheckCore
		&& !paramCheckInterfaces
		&& !paramCheckLibraries
		&& !paramCheckServices
		&& !paramCheckBootstrap;
	}
	
	/**
	 * Builds the help text in memory so it can go to stdout for -h or to stderr after an invalid
	 * option.
	 */
	private static String getUsageHelp() {
		CharArrayWriter caw = new CharArrayWriter(1000);
		PrintWriter out = new PrintWriter(caw);
		out.println("Usage: version [OPTION] [PATH]");
		out.println("Shows information about the version of the SAP Java EE Application Server engine");
		out.println("and its components.");
		out.println("If executed without parameters, shows the version of the SAP Java EE Application");
		out.println("Server engine.");
		out.println();

		out.println("Parameters:");
		out.println("  [PATH]   - specifies the path to the engine instance whose version you");
		out.println("             want to check. If this parameter is omitted, tries to determine");
		out.println("             the instance by the location from which you have executed the script.");
		out.println("  [OPTION] - specifies the types of components whose versions are displayed and");
		out.println("             other additional output settings:");
		out.println("   Component selection:");
		out.println("    -A         Equivalent to -CILS");
		out.println("    -C         Displays the versions of the engine managers JARs.");
		out.println("    -I         Displays the versions of the interfaces deployed on the engine.");
		out.println("    -L         Displays the versions of the libraries deployed on the engine.");
		out.println("    -S         Displays the versions of the services JARs.");
		out.println("    -B         Displays the versions of the bootstrap JARs.");
		out.println("   Informative output:");
		out.println("    -n         Sorts the output by file name and location.");
		out.println("    -t         Sorts the output by last modified timestamp.");
		out.println("    -e         Sorts the output by version.");
		out.println("    -r         Reverses the order while sorting.");
		out.println("    -v         Displays detailed information (-w is ignored).");
		out.println("    -w         Limits the table width to 80 symbols.");
		out.println("    -c         Colors the output using ANSI colors.");
		out.println("    -h         For usage details.");
		out.println();

		out.println("Examples:");
		out.println("  version -At   Displays the available information for all engine");
		out.println("                components sorted by last-modified timestamp.");
		out.println("  version -ILn  Displays the available information for the interfaces and");
		out.println("                libraries deployed on the SAP Java EE Application Server engine");
		out.println("                sorted by name and location.");

		out.flush();
		out.close();
		return caw.toString();
	}
	
	/**
	 * Options may be combined in one argument, so -ILn sets three flags. Empty arguments are
	 * skipped and a lone hyphen sets nothing. An unknown letter throws with that letter as the
	 * message.
	 */
	private static void parseArgs(String[] args) {
		for (final String arg : args) {
			if (arg.length() == 0) {
				continue;
			}
			if (arg.charAt(0) == '-') {
				for (int j = 1; j < arg.length(); j++) {
					final char ch = arg.charAt(j);
					switch (ch) {
					case 'A':
						paramCheckCore = true;
						paramCheckInterfaces = true;
						paramCheckLibraries = true;
						paramCheckServices = true;
						break;
					case 'C':
						paramCheckCore = true;
						break;
					case 'I':
						paramCheckInterfaces = true;
						break;
					case 'L':
						paramCheckLibraries = true;
						break;
					case 'S':
						paramCheckServices = true;
						break;
					case 'B':
						paramCheckBootstrap = true;
						break;
					case 'n':
						paramSortByName = true;
						break;
					case 't':
						paramSortByLastModifiedTimestamp = true;
						break;
					case 'e':
						paramSortByVersion = true;
						break;
					case 'r':
						paramSortReverse = true;
						break;
					case 'v':
						paramVerbose = true;
						break;
					case 'c':
						paramAnsiColor = true;
						break;
					case 'w':
						paramWordWrap = true;
						break;
					case 'h':
					case '?':
						paramPrintHelp = true;
						break;
					default:
						throw new IllegalArgumentException(new String(new char[]{ ch }));
					}
				}
			} else {
				if (paramPath == null) {
					paramPath = arg;
				} else {
					// The exception message is the path already taken, not the extra argument.
					throw new IllegalArgumentException(paramPath);
				}
			}
		}
	}
	
	/**
	 * Resolves cluster/bin by cutting the absolute path after the first occurrence of cluster, so
	 * /a/cluster/server0 becomes /a/cluster/bin; a path without cluster fails. With -B, DIR_GLOBAL
	 * from the startup framework must also be non-empty. On failure it prints the reason to stderr
	 * and returns false.
	 */
	private static boolean locateNeededDirectories() {
		// determine engine's cluster path
		File clusterBin;
		if (paramPath == null) {
			clusterBin = new File(".");
		} else {
			clusterBin = new File(paramPath);
		}
		String path = clusterBin.getAbsolutePath();
		int i;
		if ((i = path.indexOf("cluster")) == -1) {
			System.err.println("Cannot find cluster path.");
			clusterBinDir = null;
			return false;
		}
		path = path.substring(0, i + "cluster".length()) + File.separatorChar + "bin";
		clusterBin = new File(path);
		clusterBinDir = clusterBin;
		
		// determine system global bootstrap path
		if (paramCheckBootstrap) {
			String sysGlobalPath = JStartupFramework.getParam("DIR_GLOBAL");
			if (sysGlobalPath == null || sysGlobalPath.isEmpty()) {
				System.err.println("Cannot find DIR_GLOBAL path.");
				sysGlobalDir = null;
				return false;
			}
			sysGlobalDir = new File(sysGlobalPath);
		}
		
		return true;
	}
	
	/**
	 * Joins a parent id and an entry name with the platform separator; a null prefix gives the
	 * bare name, which is how top-level folders of version.bin are keyed.
	 */
	private static String getId(final String idPrefix, final Entry entry) {
		if (idPrefix == null) {
			return entry.getName();
		} else {
			return idPrefix + File.separatorChar + entry.getName();
		}
	}
	
	/**
	 * Derives the key shared with the checksum maps. /x/cluster/bin/kernel/a.jar gives
	 * kernel/a.jar. A path without cluster/bin gives the text from the last /bootstrap/ onward
	 * without its leading separator, so /g/bootstrap/b.jar gives bootstrap/b.jar. Any other path
	 * is used whole.
	 */
	private static String getId(final FileWithChecksum f) {
		String absPath = f.getFile().getAbsolutePath();
		int i;
		i = absPath.indexOf(CLUSTER_BIN_RELATIVE_PATH);
		if (i != -1) {
			return absPath.substring(i + CLUSTER_BIN_RELATIVE_PATH.length() + 1);
		}
		i = absPath.lastIndexOf(BOOTSTRAP_RELATIVE_PATH);
		if (i != -1) {
			return absPath.substring(i + 1);
		}
		return absPath;
	}
	
	/**
	 * Loads only the runtime index, and within it only the top folders chosen by the component
	 * flags, so unselected components are not reported missing. If the file or the index is absent
	 * the map stays null and statuses become Unknown.
	 */
	private static void loadChecksumsFromVersionBin() {
		File f = new File(clusterBinDir, VERSION_BIN_FILE);
		if (f.exists()) {
			VersionFile versionBin = new VersionFile(f);
			final Index runtimeIndex = versionBin.getIndex("runtime");
			if (runtimeIndex != null) {
				versionBinChecksums = new HashMap<String, byte[]>(500);
				final Index[] indices = runtimeIndex.getFolders();
				for (final Index index : indices) {
					if (includeDir(index.getName())) {
						loadChecksumsFromIndex(null, index);
					}
				}
			}
		}
	}
	
	/**
	 * Walks the index tree depth-first, keying each file hash by its chain of folder names, such
	 * as kernel/sub/a.jar, the same form getId yields for files under cluster/bin.
	 */
	private static void loadChecksumsFromIndex(String idPrefix, final Index index) {
		final String id = getId(idPrefix, index);
		final Entry[] entries = index.getFiles();
		for (final Entry entry : entries) {
			versionBinChecksums.put(getId(id, entry), entry.getHash());
		}
		final Index[] subIndices = index.getFolders();
		for (final Index subIndex : subIndices) {
			loadChecksumsFromIndex(id, subIndex);
		}
	}
	
	private static boolean includeDir(final String dirName) {
		return (paramCheckCore && contains(dirName, GetVersion.DIRS_CORE))
				|| (paramCheckInterfaces	&& contains(dirName, GetVersion.DIRS_INTERFACES))
				|| (paramCheckLibraries && contains(dirName, GetVersion.DIRS_LIBRARIES))
				|| (paramCheckServices && contains(dirName, GetVersion.DIRS_SERVICES));
	}

	/**
	 * Bootstrap must be read first, because readSysGlobalBootstrapVersionInfo moves everything in
	 * results into its map and then replaces results.
	 */
	private static void readVersionInfo() {
		if (paramCheckBootstrap) {
			readSysGlobalBootstrapVersionInfo();
		}
		if (paramCheckCore) {
			readVersionInfo(clusterBinDir, DIRS_CORE);
		}
		if (paramCheckInterfaces) {
			readVersionInfo(clusterBinDir, DIRS_INTERFACES);
		}
		if (paramCheckLibraries) {
			readVersionInfo(clusterBinDir, DIRS_LIBRARIES);
		}
		if (paramCheckServices) {
			readVersionInfo(clusterBinDir, DIRS_SERVICES);
		}
	}
	
	/**
	 * Reads the DIR_GLOBAL bootstrap files and turns them into the reference map. It then starts a
	 * fresh results list and scans the cluster's own bootstrap folder, whose files are later
	 * compared against that map.
	 */
	private static void readSysGlobalBootstrapVersionInfo() {
		readVersionInfo(sysGlobalDir, DIRS_BOOTSTRAP);
		// move to quick access map
		sysGlobalBootstrapChecksums = new HashMap<String, byte[]>(100);
		for (final FileWithChecksum f : results) {
			sysGlobalBootstrapChecksums.put(getId(f), f.getChecksum());
		}
		results = new ArrayList<FileWithChecksum>(90);
		// now read from cluster
		File clusterDir = new File(clusterBinDir, "..");
		try {
			// Canonicalizing drops the bin/.. segment; without it the paths would still contain
			// cluster/bin, and getId would give ../bootstrap/... instead of ids matching the
			// reference map.
			clusterDir = clusterDir.getCanonicalFile();
		} catch (IOException e) {
			// On failure the directory is still scanned in its uncanonical form.
			System.out.printf("Cannot read [%s]: %s%n", clusterDir, e.toString());
		}
		readVersionInfo(clusterDir, DIRS_BOOTSTRAP);
	}
	
	/**
	 * Recurses through directories, resolving the names returned by list against their own
	 * directory. Missing paths and unlistable directories are reported on stdout and skipped.
	 */
	private static void readVersionInfo(final File root, final String[] paths) {
		for (final String path : paths) {
			File file = new File(root, path);
			if (!file.exists()) {
				System.out.println("Path not found: " + file.getAbsolutePath());
			} else if (file.isDirectory()) {
				String[] content = file.list();
				if (content == null) {
					System.out.printf("ERROR: Cannot list contents of [%s], check directory ownership and permissions%n", file.getAbsolutePath());
				} else {
					readVersionInfo(file, content);
				}
			} else {
				addFileWithChecksum(file);
			}
		}
	}
	
	/**
	 * Jar files become BuildArchive so their version, release and manifest can be read; other
	 * files get only a checksum. Read errors are printed and the file is left out.
	 */
	private static void addFileWithChecksum(final File file) {
		try {
			if (file.getName().endsWith(".jar")) {
				results.add(new BuildArchive(file));
			} else {
				results.add(new FileWithChecksum(file));
			}
		} catch (IOException e) {
			System.out.printf("Cannot read [%s]: %s%n", file, e.toString());
		}
	}
	
	/**
	 * Picks an escape sequence for version cells: dev builds are checked first, then versions
	 * starting with 7.3, then a third sequence for everything else; N.A values and non-strings get
	 * none.
	 */
	private static class VersionColorRenderer extends AnsiColorRenderer {

		public VersionColorRenderer() {
			super();
		}

		@Override
		public String getColor(Object value) {
			String color = null;
			// The identity check skips a value that is the very DEFAULT_HEADERS[2] instance, the
			// header text.
			if (value != null && value != DEFAULT_HEADERS[2] && value instanceof String) {
				String val = (String)value;
				if (val.endsWith(" (dev build)")) {
					color = "\u001b[31;1;40m";
				} else if (val.startsWith("7.3")) {
					color = "\u001b[32;1;40m";
				} else if (val.startsWith("N.A")) {
					color = null;
				} else {
					color = "\u001b[33;1;40m";
				}
			}
			return color;
		}

	}
	
	/**
	 * Maps each sync status to an escape sequence: missing and modified share one, added and
	 * unknown share another, OK has its own, and any other value gets none.
	 */
	private static class SyncStatusColorRenderer extends AnsiColorRenderer {

		public SyncStatusColorRenderer() {
			super();
		}

		@Override
		public String getColor(Object value) {
			String color = null;
			if (SYNC_STATUS_JAR_MISSING.equals(value)) {
				color = "\u001b[31;1;40m";
			} else if (SYNC_STATUS_JAR_MODIFIED.equals(value)) {
				color = "\u001b[31;1;40m";
			} else if (SYNC_STATUS_JAR_ADDED.equals(value)) {
				color = "\u001b[33;1;40m";
			} else if (SYNC_STATUS_OK.equals(value)) {
				color = "\u001b[32;1;40m";
			} else if (SYNC_STATUS_UNKNOWN.equals(value)) {
				color = "\u001b[33;1;40m";
			}
			return color;
		}

	}
	
}
