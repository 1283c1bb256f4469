package com.sap.engine.flightrecorder.core;

import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.lib.xml.StandardDOMParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Collects files, database entries and plugin output named by flightrecorder.xml into one zip,
 * then moves the zip into the node's dumps directory. It runs once per process, and main ends it
 * with System.exit.
 */
public class Collector implements EntityResolver {

	public static String ROOT_DIR = null;
	public static String SAPSYSTEM_NAME = null;
	public static String INSTANCE_NAME = null;
	public static String SCS_NAME = null;

	public static String NODE_ROOT_DIR = ".";
	public static String NODE_TYPE = null;
	public static String NODE_NAME = null;
	public static String CLUSTER_ID = null;
	public static String INSTANCE_ID = null;

	public static boolean VERBOSE = false;
	/**
	 * This must stay declared above TMP_ZIP_NAME. Static fields initialise in source order, so the
	 * zip name can only embed this time because it is already set.
	 */
	public static long CURRENT_TIME = System.currentTimeMillis();
	public static long NODE_STARTUP_TIME = -1;
	/**
	 * The default is 15 minutes in milliseconds (900000). The -time option gives minutes, which are
	 * converted to milliseconds here.
	 */
	public static long LAST_MINUTES = 15 * 60 * 1000;

	static final String DTD_BASE = "../j2ee/cluster/bootstrap";
	static final String CFG_XML = DTD_BASE
			+ "/flightrecorder.xml";
	static final String CONNECTION_PROPERTIES = DTD_BASE
			+ "/bootstrap.properties";
	static final String TMP_ZIP_NAME = "tmp_" + CURRENT_TIME + ".zip";
	static final String FLIGHTRECORDER_LOG_NAME = "flightrecorder.log";
	static final String ZIP_OUTPUT_DIR = "dumps";

	static String ZIP_BACKUP_DIR;

	private static ConfigurationHandlerFactory factory;

	private HashMap filters = new HashMap();
	private HashMap tasks = new HashMap();
	private Vector set = new Vector();
	private Vector tmpVector = new Vector();
	private Properties substitutions = new Properties();

	private static PrintWriter writer = null;
	private static ZipOutputStream result = null;

	static {
		// The log file and the temporary zip are created when the class loads, before main runs.
		// The log is deleted on exit because finalizeAll copies it into the zip first.
		File f = new File(FLIGHTRECORDER_LOG_NAME);
		f.deleteOnExit();
		try {
			writer = new PrintWriter(new FileWriter(f));
		} catch (IOException e) {
			System.out.println("Can't create log file!");
			e.printStackTrace();
		}
		try {
			result = new ZipOutputStream(new FileOutputStream(new File(
					TMP_ZIP_NAME)));
		} catch (IOException e) {
			System.out.println("Can't create zip file!");
			e.printStackTrace();
		}
	}

	/**
	 * The factory is created lazily, once. If creation fails, null is returned and callers fail on
	 * their next call.
	 */
	public static synchronized ConfigurationHandlerFactory getConfigurationHandlerFactory() {
		if (factory == null) {
			try {
				factory = new ConfigurationManagerBootstrapImpl(
						Collector.CONNECTION_PROPERTIES);
			} catch (ConfigurationException e) {
				log("ERROR: Can't get configuration handler factory!");
				log(e);
			}
		}
		return factory;
	}

	/**
	 * Parsing and running all tasks happen inside construction, so creating a Collector is the
	 * whole collection run.
	 */
	public Collector() throws Exception {
		initSubstitutions();
		StandardDOMParser domParser = new StandardDOMParser();

		// register entity resolver to do not search DTD in the network
		domParser.setEntityResolver(this);

		// set DOM parser to work in strict mode
		domParser.setValidation(true);

		// enable parser to read DTD
		domParser.setReadDTD(true);

		FileInputStream xmlFile = new FileInputStream(CFG_XML);

		// parse DOM document
		Document document;
		try {
			document = domParser.parse(xmlFile);
		} finally {
			xmlFile.close();
		}
		log(CFG_XML + "\r\n" + document);
		parse(document);
		execute();
	}

	/**
	 * Properties rejects null values. This step therefore depends on initArguments having set
	 * every field first; SCS_NAME is set to "" when no SCS directory exists for that reason.
	 */
	private void initSubstitutions() {
		substitutions.put("ROOT_DIR", ROOT_DIR);
		substitutions.put("SAPSYSTEM_NAME", SAPSYSTEM_NAME);
		substitutions.put("INSTANCE_NAME", INSTANCE_NAME);
		substitutions.put("SCS_NAME", SCS_NAME);
		substitutions.put("NODE_ROOT_DIR", NODE_ROOT_DIR);
		substitutions.put("NODE_TYPE", NODE_TYPE);
		substitutions.put("NODE_NAME", NODE_NAME);
		substitutions.put("CLUSTER_ID", CLUSTER_ID);
		substitutions.put("INSTANCE_ID", INSTANCE_ID);

		log("SUBSTITUTION VARIABLES:");
		log("${ROOT_DIR} = " + ROOT_DIR);
		log("${SAPSYSTEM_NAME} = " + SAPSYSTEM_NAME);
		log("${INSTANCE_NAME} = " + INSTANCE_NAME);
		log("${SCS_NAME} = " + SCS_NAME);
		log("${NODE_ROOT_DIR} = " + NODE_ROOT_DIR);
		log("${NODE_TYPE} = " + NODE_TYPE);
		log("${NODE_NAME} = " + NODE_NAME);
		log("${CLUSTER_ID} = " + CLUSTER_ID);
		log("${INSTANCE_ID} = " + INSTANCE_ID);

	}

	/**
	 * Children are handled in document order. Tasks look up filters that already exist, and sets
	 * look up tasks that already exist, so "filters" must come before "tasks", which must come
	 * before "set".
	 */
	private final void parse(Document document) {

		// document element
		Element baseElement = document.getDocumentElement();
		baseElement.normalize();

		NodeList list = baseElement.getChildNodes();

		for (int i = 0; i < list.getLength(); i++) {

			if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {

				Element element = (Element) list.item(i);
				String tag = element.getTagName();

				HashSet tmpInclude = new HashSet();
				HashSet tmpExclude = new HashSet();

				if (tag.equals("filters")) {
					parseFilters(element, tmpInclude, tmpExclude);
				} else if (tag.equals("tasks")) {
					parseTasks(element, tmpInclude);
				} else if (tag.equals("set")) {
					parseSets(element);
				}
			}
		}
	}

	/**
	 * If a filter name appears twice, the first definition is kept and later ones are only logged.
	 * Any pattern type other than "include" counts as an exclude.
	 */
	private final void parseFilters(Element element, HashSet tmpInclude,
			HashSet tmpExclude) {
		NodeList filterList = element.getElementsByTagName("filter");
		Vector tmp = new Vector();
		for (int i = 0; i < filterList.getLength(); i++) {
			Element filterElement = (Element) filterList.item(i);
			String filterName = filterElement.getAttribute("name");
			if (!filters.containsKey(filterName)) {
				NodeList patterns = filterElement
						.getElementsByTagName("pattern");
				tmpInclude.clear();
				tmpExclude.clear();
				for (int j = 0; j < patterns.getLength(); j++) {
					Element pattern = (Element) patterns.item(j);
					String type = pattern.getAttribute("type");
					String value = normalizeString(pattern
							.getAttribute("value"));
					boolean caseInsensitive = pattern.getAttribute(
							"case-insensitive").equals("true");
					boolean includePathPrefix = pattern.getAttribute(
							"include-path-prefix").equals("true");
					Pattern patternObj = new Pattern(value, caseInsensitive,
							includePathPrefix, tmp);
					if (type.equals("include")) {
						tmpInclude.add(patternObj);
					} else {
						tmpExclude.add(patternObj);
					}
				}
				Pattern[] includes = new Pattern[tmpInclude.size()];
				tmpInclude.toArray(includes);
				Pattern[] excludes = new Pattern[tmpExclude.size()];
				tmpExclude.toArray(excludes);
				Filter filter = new Filter(filterName, includes, excludes);
				filters.put(filterName, filter);
				log("Filter " + filterName + "=" + filter + " added.");
			} else {
				log("WARNING: Filter " + filterName + " already exists!");
			}
		}
	}

	private final void parseTasks(Element element, HashSet tmpSet) {
		NodeList taskList = element.getElementsByTagName("task");
		for (int i = 0; i < taskList.getLength(); i++) {
			Element taskElement = (Element) taskList.item(i);
			String taskName = normalizeString(taskElement.getAttribute("name"));
			if (!tasks.containsKey(taskName)) {
				tmpSet.clear();
				Task task = null;
				// If a task has several file, db or plugin children, the last one wins. A task
				// stays unregistered when no child is recognised or when the plugin class cannot
				// be created.
				NodeList list = taskElement.getChildNodes();
				for (int j = 0; j < list.getLength(); j++) {
					if (list.item(j).getNodeType() == Node.ELEMENT_NODE) {
						String name = list.item(j).getNodeName();
						if (name.equals("file")) {
							task = createFileSystemTask(taskName,
									(Element) list.item(j));
						} else if (name.equals("db")) {
							task = createDataBaseTask(taskName,
									(Element) list.item(j));
						} else if (name.equals("plugin")) {
							task = createPluginTask(taskName,
									(Element) list.item(j));
						}
					}
				}
				if (task != null) {
					task.taskName = taskName;
					tasks.put(taskName, task);
					log("Task " + taskName + "=" + task + " added.");
				}
			} else {
				log("WARNING: Task " + taskName + " already exists!");
			}
		}
	}

	private final Task createFileSystemTask(String taskName, Element element) {
		String fileName = normalizeString(element.getAttribute("file-name"));
		String zipRoot = normalizeString(element.getAttribute("zip-root"));
		String fileRoot = normalizeString(element.getAttribute("file-root"));
		boolean recursive = element.getAttribute("recursive").equals("true");
		boolean timeStamp = element.getAttribute("time-stamp").equals("true");
		long sizeLimit = getSizeLimit(taskName, element
				.getAttribute("size-limit"));
		Filter[] filtersArray = getFilters(taskName, element
				.getElementsByTagName("filter-name"));
		return new FileSystemTask(fileName, zipRoot, fileRoot, recursive,
				timeStamp, sizeLimit, filtersArray);
	}

	private final Task createDataBaseTask(String taskName, Element element) {
		String fileName = normalizeString(element.getAttribute("file-name"));
		String zipRoot = normalizeString(element.getAttribute("zip-root"));
		String fileRoot = normalizeString(element.getAttribute("db-root"));
		boolean recursive = element.getAttribute("recursive").equals("true");
		boolean includeEntries = element.getAttribute("include-entries").equals(
				"true");
		long sizeLimit = getSizeLimit(taskName, element
				.getAttribute("size-limit"));
		Filter[] filtersArray = getFilters(taskName, element
				.getElementsByTagName("filter-name"));
		return new DataBaseTask(fileName, zipRoot, fileRoot, recursive,
				includeEntries, sizeLimit, filtersArray);
	}

	/**
	 * The plugin class must be on the classpath, must have a no-argument constructor and must
	 * extend Task. On failure this returns null.
	 */
	private final Task createPluginTask(String taskName, Element element) {
		String className = element.getAttribute("class-name");
		Properties properties = new Properties();
		NodeList nodeList = element.getElementsByTagName("argument");
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element arg = (Element) nodeList.item(i);
			String name = arg.getAttribute("name");
			String value = normalizeString(arg.getAttribute("value"));
			properties.setProperty(name, value);
		}
		Task result = null;
		try {
			result = (Task) Class.forName(className).newInstance();
			result.taskProperties = properties;
		} catch (Exception e) {
			log("WARNING: Can't instantiate task class for task " + taskName
					+ "!");
			log(e);
		}
		return result;
	}

	/**
	 * Backslashes become slashes, and one leading and one trailing slash are dropped before
	 * substitution. Then ${KEY} is replaced from the substitution table. For example, with
	 * ROOT_DIR=/usr/sap, "\${ROOT_DIR}\log\" becomes "/usr/sap/log". Unknown keys are left
	 * unchanged.
	 */
	private String normalizeString(String string) {
		string = string.replace('\\', '/');
		if (string.startsWith("/")) {
			string = string.substring(1);
		}
		if (string.endsWith("/")) {
			string = string.substring(0, string.length() - 1);
		}
		int begin = 0;
		int end = 0;
		while ((begin = string.indexOf("${", begin)) != -1
				&& (end = string.indexOf('}', begin + 2)) != -1) {
			String key = string.substring(begin + 2, end);
			String val = substitutions.getProperty(key);

			if (val != null) {
				String tmp = string.substring(0, begin) + val;
				if (end < string.length()) {
					tmp += string.substring(end + 1);
				}
				string = tmp;
				// Scanning resumes after the inserted value, so a value that itself contains
				// ${...} is not expanded again.
				begin += val.length();
			} else {
				begin = end + 1;
			}
		}
		return string;
	}

	/**
	 * Filter names that do not match a known filter are skipped with a warning, so the array can
	 * be shorter than the list.
	 */
	private final Filter[] getFilters(String taskName, NodeList list) {
		tmpVector.clear();
		for (int i = 0; i < list.getLength(); i++) {
			String name = ((Element) list.item(i)).getAttribute("name");
			if (!filters.containsKey(name)) {
				log("WARNING: Can't find filter " + name + " for task "
						+ taskName + "!");
			} else {
				tmpVector.add(filters.get(name));
			}
		}
		Filter[] filtersArray = new Filter[tmpVector.size()];
		tmpVector.toArray(filtersArray);
		return filtersArray;
	}

	/**
	 * An empty or non-numeric size-limit yields 0.
	 */
	private final long getSizeLimit(String taskName, String sizeLimitString) {
		long sizeLimit = 0;
		if (!sizeLimitString.equals("")) {
			try {
				sizeLimit = Long.parseLong(sizeLimitString);
			} catch (NumberFormatException e) {
				log("WARNING: Wrong size-limit attribute for task " + taskName
						+ "!");
			}
		}
		return sizeLimit;
	}

	/**
	 * Only tasks that are registered and not yet listed are queued. The execution order is the
	 * order of first appearance.
	 */
	private final void parseSets(Element element) {
		NodeList taskNames = element.getElementsByTagName("task-name");
		for (int i = 0; i < taskNames.getLength(); i++) {
			String name = normalizeString(((Element) taskNames.item(i))
					.getAttribute("name"));
			if (!tasks.containsKey(name)) {
				log("WARNING: Can't find task " + name + " for execution!");
			} else if (set.contains(name)) {
				log("WARNING: Task " + name + " is already added in execution set!");
			} else {
				set.add(name);
			}
		}
	}

	/**
	 * DTDs are read from DTD_BASE on local disk instead of being fetched by system id from the
	 * network.
	 */
	public InputSource resolveEntity(String publicId, String systemId)
			throws SAXException, IOException {

		// return a special input source
		File f = new File(DTD_BASE);

		FileInputStream in = new FileInputStream(f.getCanonicalPath()
				+ File.separator + systemId);
		InputSource src = new InputSource(in);
		src.setSystemId(systemId);
		return src;
	}

	/**
	 * A failing task is logged and the remaining tasks still run. All tasks write into the shared
	 * temporary zip.
	 */
	private void execute() throws Exception {
		Task.setZipOutputStream(result);
		for (int i = 0; i < set.size(); i++) {
			String taskName = (String) set.get(i);
			Task task = (Task) tasks.get(taskName);
			try {
				long st = System.currentTimeMillis();
				task.process();
				long ft = System.currentTimeMillis();
				log("Task " + taskName + " finish for " + (ft - st) + " ms.");
			} catch (Exception e) {
				log("ERROR execution task " + taskName);
				log(e);
			}
		}
	}

	/**
	 * -node takes two values: the cluster id, with an optional "ID" prefix removed, and the
	 * startup time. -bz and -time each take one value.
	 */
	private static void initArguments(String[] args) throws IOException,
			ConfigurationException {
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("-v")) {
				VERBOSE = true;
			} else if (args[i].equals("-bz")) {
				ZIP_BACKUP_DIR = args[++i];
			} else if (args[i].equals("-node")) {
				CLUSTER_ID = args[++i];
				if (CLUSTER_ID.startsWith("ID")) {
					CLUSTER_ID = CLUSTER_ID.substring(2);
				}
				String startupTime = args[++i];
				try {
					NODE_STARTUP_TIME = Long.parseLong(startupTime);
					// Values below 10^12 are taken as seconds and converted to milliseconds. For
					// example, 1200000000 becomes 1200000000000.
					if(NODE_STARTUP_TIME < new Long("1000000000000")) {
						NODE_STARTUP_TIME *= 1000;
					}
				} catch (NumberFormatException e) {
					log("Incorrect startup time " + startupTime
							+ "! Assume infinity");
					// Long.MIN_VALUE marks an unknown startup time. It also differs from the -1
					// "not given" value, so the check below still passes.
					NODE_STARTUP_TIME = Long.MIN_VALUE;
				}
			} else if (args[i].equals("-time")) {
				String lastMin = args[++i];
				try {
					LAST_MINUTES = Long.parseLong(lastMin) * 60 * 1000;
				} catch (NumberFormatException e) {
					log("Incorrect last minutes " + lastMin + "!");
				}
			}
		}
		// The remaining fields are derived from the node directory layout. ROOT_DIR is five levels
		// up, the system directory is four levels up, and the instance directory is three levels
		// up.
		if ((CLUSTER_ID != null) && (NODE_STARTUP_TIME != -1)) {
			File nodeRootDirectory = new File(getNodeRootDir());
			NODE_ROOT_DIR = nodeRootDirectory.getCanonicalPath();
			ROOT_DIR = new File(nodeRootDirectory, "../../../../..")
					.getCanonicalPath();
			File sapsystemDirectory = new File(nodeRootDirectory, "../../../..")
					.getCanonicalFile();
			SAPSYSTEM_NAME = sapsystemDirectory.getName();
			INSTANCE_NAME = new File(nodeRootDirectory, "../../..")
					.getCanonicalFile().getName();

			// Cluster ids ending in "00" are dispatchers. The same rule chooses the configuration
			// path in getNodeRootDir.
			NODE_TYPE = (CLUSTER_ID.endsWith("00")) ? "dispatcher" : "server";
			NODE_NAME = nodeRootDirectory.getCanonicalFile().getName();

			File[] files = sapsystemDirectory.listFiles();
			SCS_NAME = "";
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()
						&& files[i].getName().startsWith("SCS")) {
					SCS_NAME = files[i].getName();
					break;
				}
			}
			// This drops the last two digits. For example, cluster id 1234500 gives instance id
			// 12345.
			INSTANCE_ID = CLUSTER_ID.substring(0, CLUSTER_ID.length() - 2);
		} else {
			throw new RuntimeException(
					"Incorrect arguments: required -node <cluster_id> <node_startup_time>");
		}
	}

	private static String getNodeRootDir() throws ConfigurationException {
		ConfigurationHandler handler = Collector
				.getConfigurationHandlerFactory().getConfigurationHandler();
		Configuration cfg;
		if (Collector.CLUSTER_ID.endsWith("00")) {
			cfg = handler.openConfiguration("cluster_data/dispatcher/ID"
					+ Collector.CLUSTER_ID + "/element-info",
					0);
		} else {
			cfg = handler.openConfiguration("cluster_data/server/ID"
					+ Collector.CLUSTER_ID + "/element-info",
					0);
		}
		// The element-info "directory" entry is relative to the cluster directory under DTD_BASE's
		// parent.
		String dirName = (String) cfg.getPropertySheetInterface()
				.getPropertyEntry("directory").getValue();
		handler.closeAllConfigurations();
		return "../j2ee/cluster/" + dirName;
	}

	/**
	 * The writer must be closed before the log is read, so that all of its text reaches the zip.
	 * The zip is renamed only after it is finished and closed. The backup is copied from the
	 * renamed file.
	 */
	private static void finalizeAll() {
		try {
			writer.flush();
			writer.close();

			byte[] buffer = new byte[1024];
			FileInputStream is = new FileInputStream(FLIGHTRECORDER_LOG_NAME);
			result.putNextEntry(new ZipEntry(FLIGHTRECORDER_LOG_NAME));
			int read;
			while ((read = is.read(buffer)) != -1) {
				result.write(buffer, 0, read);
			}
			result.closeEntry();
			is.close();
			result.finish();
			result.close();

			File dumpDir = new File(NODE_ROOT_DIR, ZIP_OUTPUT_DIR);
			if (!dumpDir.exists()) {
				dumpDir.mkdirs();
			}
			String newName = "dump_" + CLUSTER_ID + "_" + CURRENT_TIME + ".zip";
			File tmpZipFile = new File(TMP_ZIP_NAME);
			File zipFile = new File(dumpDir, newName);
			// The name dump_<cluster id>_<start time>.zip ties each dump to the node and to this
			// run.
			if (!tmpZipFile.renameTo(zipFile)) {
				throw new IOException("Can't move " + tmpZipFile + " to " + zipFile);
			}

			if (ZIP_BACKUP_DIR != null) {
				File backupDir = new File(ZIP_BACKUP_DIR, ZIP_OUTPUT_DIR);
				if (!backupDir.exists()) {
					backupDir.mkdirs();
				}
				FileOutputStream fos = new FileOutputStream(new File(backupDir,
						newName));
				FileInputStream fis = new FileInputStream(zipFile);
				int r;
				while ((r = fis.read(buffer)) != -1) {
					fos.write(buffer, 0, r);
				}
				fis.close();
				fos.flush();
				fos.close();
			}

		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Before the writer exists, this does nothing. Flushing after every call keeps the log
	 * complete even if the process stops abruptly.
	 */
	public static void log(Object obj) {
		if (writer != null) {
			if (obj instanceof Throwable) {
				((Throwable) obj).printStackTrace(writer);
				if (VERBOSE) {
					((Throwable) obj).printStackTrace(System.out);
				}
			} else {
				writer.println(obj);
				if (VERBOSE) {
					System.out.println(obj);
				}
			}
			writer.flush();
		}
	}

	/**
	 * finalizeAll always runs, so a partial dump and the log are kept even when arguments or
	 * parsing fail. The exit code is always 0.
	 */
	public static void main(String[] args) {
		try {
			initArguments(args);
			new Collector();
		} catch (Throwable t) {
			log(t);
		} finally {
			finalizeAll();
		}
		System.out.println("FINISH FOR : "
				+ (System.currentTimeMillis() - CURRENT_TIME));
		System.exit(0);
	}
}
