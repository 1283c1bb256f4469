/*
 * Stand-in for the installer that sets up a new system (a host program, not rebuilt), doing its
 * part with the server's own code:
 *   java standin.install.Installer <instance profile> <settings>
 * The settings (as src/main/resources/install/install.properties) name the configuration database
 * as the configuration manager takes them (rdbms.*) and the node's join port (join.port); the
 * profile is the instance profile the launcher reads. It creates the tables of the shipped
 * *-schema.sql files, the profile's DIR_INSTANCE with j2ee/cluster and j2ee/configtool (and in
 * j2ee/cluster the web administration's archive webadmin.war of the shipped webadmin/** and the WS
 * navigator's wsnavigator.war of wsnavigator/**, the WSIL document's inspection.wsil.war of wsil/**, and the example
 * applications' archives, see buildExamples, and the leak detector's boot jar leakdetector-boot.jar that the build
 * makes beside the classes), and the
 * secure store of its DIR_GLOBAL (security/data, with the database's entry
 * jdbc/pool/<SAPSYSTEMNAME>; security/lib/engine and tools); it writes the root configurations of
 * the shipped data install/configuration.txt anew (cluster_config: the default template "plain",
 * globals and system/custom_global; OpenSQL; apps; cluster_data's dtd folders), deploys the kernel's global settings (a kernel SDA of the
 * shipped manager lists and the template's manager sheets) and every shipped interface and service (the
 * class path's interfaces/<name>/provider.xml and the files below services/<name>/server and
 * services/<name>/dispatcher, the dispatcher's parts, and the stand-ins of standin/security and standin/jms) with the offline deploy tool's deployer, as SDAs
 * validated against the shipped DTDs, names the deployed services in the config tool's levels (see templateServices), makes the folders the nodes' containers open and no
 * component makes (the libraries' cfg/ext, the CFS folders of the global level and the templates' links to them), points the
 * messaging service at the database and names the
 * data source pool's system data source (the secure store's entry jdbc/pool/<SAPSYSTEMNAME>), and gives each server
 * node its own P4 port (the service's port + NODE_INDEX*5). The config
 * tool's batch install then creates the instance.
 */
package standin.install;

import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.DerivedConfiguration;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertyEntryMetaData;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.services.cfs.container.util.CFSContainerUtils;
import com.sap.engine.tools.offlinedeploy.rdb.OCDFactory;
import com.sap.engine.tools.offlinedeploy.rdb.OfflineComponentDeploy;
import com.sap.security.core.server.secstorefs.SecStoreFS;
import com.sap.sql.connect.OpenSQLConnectInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Installer {

	private static final String[] SCHEMAS = {"config", "messaging", "component-info", "cpt", "esb-trace", "failover",
			"landscape-store", "mmr", "monitor-history", "scheduler", "textcontainer", "wsrm", "compvers"};

	public static void main(String[] args) throws Exception {
		if (args.length != 2) {
			System.out.println("Usage: Installer <instance profile> <settings>");
			System.exit(1);
		}
		Properties variables = load(new File(args[0]));
		Properties settings = load(new File(args[1]));
		variables.putAll(settings);
		createTables(settings);
		new File(variables.getProperty("DIR_INSTANCE"), "j2ee/cluster").mkdirs();
		new File(variables.getProperty("DIR_INSTANCE"), "j2ee/configtool").mkdirs();
		buildWebAdministration(new File(variables.getProperty("DIR_INSTANCE"), "j2ee/cluster/webadmin.war"));
		buildWSNavigator(new File(variables.getProperty("DIR_INSTANCE"), "j2ee/cluster/wsnavigator.war"));
		buildWSIL(new File(variables.getProperty("DIR_INSTANCE"), "j2ee/cluster/inspection.wsil.war"));
		buildExamples(new File(variables.getProperty("DIR_INSTANCE"), "j2ee/cluster"));
		// the leak detector's boot jar that the build makes beside the classes, for the nodes' -Xbootclasspath/a
		Files.copy(new File(new File(Installer.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile(),
				"leakdetector-boot.jar").toPath(), new File(variables.getProperty("DIR_INSTANCE"), "j2ee/cluster/leakdetector-boot.jar").toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		File global = new File(variables.getProperty("DIR_GLOBAL"));
		createSecureStore(global, variables.getProperty("SAPSYSTEMNAME"), settings);
		writeConfiguration(settings, variables);
		deployKernel(settings, variables);
		deploy(settings);
		templateServices(settings);
		prepareContainers(settings);
		configureMessaging(settings);
		configureDataSourcePool(settings, "jdbc/pool/" + variables.getProperty("SAPSYSTEMNAME"));
		configureP4(settings);
		System.out.println("Installed.");
	}

	private static Properties load(File file) throws IOException {
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			properties.load(in);
		}
		return properties;
	}

	/** Runs the statements of each shipped schema (its lines starting with -- left out). */
	public static void createTables(Properties settings) throws Exception {
		try (Connection connection = DriverManager.getConnection(settings.getProperty("rdbms.url"), settings.getProperty("rdbms.user"),
				settings.getProperty("rdbms.password")); Statement statement = connection.createStatement()) {
			for (String schema : SCHEMAS) {
				StringBuilder sql = new StringBuilder();
				for (String line : new String(resource("/" + schema + "-schema.sql"), StandardCharsets.UTF_8).split("\n")) {
					if (!line.trim().startsWith("--")) {
						sql.append(line).append('\n');
					}
				}
				for (String part : sql.toString().split(";")) {
					if (part.trim().length() > 0) {
						statement.execute(part);
					}
				}
			}
		}
	}

	/**
	 * The secure store of the global directory (security/data/SecStore.properties and .key) with the
	 * database's entry jdbc/pool/SID, and the folders security/lib/engine and tools.
	 */
	public static void createSecureStore(File global, String sid, Properties settings) throws Exception {
		new File(global, "security/lib/engine").mkdirs();
		new File(global, "security/lib/tools").mkdirs();
		File data = new File(global, "security/data");
		data.mkdirs();
		SecStoreFS.setSID(sid);
		SecStoreFS.setDefaultFilenames(new File(data, "SecStore.properties").getPath(), new File(data, "SecStore.key").getPath());
		new SecStoreFS().createStoreWithEncryption();
		OpenSQLConnectInfo info = new OpenSQLConnectInfo("jdbc/pool/" + sid);
		info.setDriverProperties(settings.getProperty("rdbms.driver.name"), settings.getProperty("rdbms.url"),
				settings.getProperty("rdbms.user"), settings.getProperty("rdbms.password"));
		info.bind();
	}

	/**
	 * Writes the root configurations of install/configuration.txt anew (each deleted first when it
	 * is there), its ${...} replaced from the variables.
	 */
	public static void writeConfiguration(Properties settings, Properties variables) throws Exception {
		ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(settings);
		try {
			ConfigurationHandler handler = manager.getConfigurationHandler();
			List<String> lines = new ArrayList<String>();
			Set<String> rootNames = new HashSet<String>();
			for (String line : new String(resource("/install/configuration.txt"), StandardCharsets.UTF_8).split("\n")) {
				if (!line.startsWith("#") && line.indexOf(" = ") > 0) {
					lines.add(line);
					rootNames.add(line.substring(0, line.indexOf(" = ")).split("/")[0]);
				}
			}
			rootNames.retainAll(Arrays.asList(handler.getAllRootNames()));
			for (String rootName : rootNames) {
				handler.openConfiguration(rootName, ConfigurationHandler.WRITE_ACCESS).deleteConfiguration();
			}
			handler.commit();
			handler.closeAllConfigurations();
			Map<String, Configuration> roots = new HashMap<String, Configuration>();
			Set<String> sheets = new HashSet<String>();
			for (String line : lines) {
				int eq = line.indexOf(" = ");
				String path = substitute(line.substring(0, eq), variables);
				String[] value = (substitute(line.substring(eq + 3), variables) + " ").split(" ", 2);
				String text = value[1].trim();
				String rootName = path.split("/")[0];
				if (!roots.containsKey(rootName)) {
					roots.put(rootName, handler.createRootConfiguration(rootName));
				}
				Configuration root = roots.get(rootName);
				if (path.equals(rootName)) {
					continue;
				}
				int slash = path.contains("/-") ? path.indexOf("/-") : path.lastIndexOf('/');
				String parentPath = path.substring(0, slash);
				Configuration parent = folder(root, parentPath.substring(rootName.length()));
				String name = path.substring(slash + 1);
				if (value[0].equals("configuration")) {
					parent.createSubConfiguration(name, Integer.parseInt(text));
					if (text.equals("1")) {
						sheets.add(path);
					}
				} else if (sheets.contains(parentPath)) {
					byte type = value[0].equals("long") ? PropertyEntry.DATA_TYPE_LONG
							: value[0].equals("boolean") ? PropertyEntry.DATA_TYPE_BOOLEAN : PropertyEntry.DATA_TYPE_STRING;
					// a value left with ${...} (a parameter of the instance, e.g. INSTANCE_ID) is parameterized:
					// the bootstrap substitutes it for the instance; a long one is computed (50021+${NODE_INDEX}*5)
					parent.getPropertySheetInterface().createPropertyEntry(name, text, null, PropertyEntry.RANGE_ANY,
							new PropertyEntryMetaData(!text.contains("${") ? 0 : type == PropertyEntry.DATA_TYPE_LONG
									? PropertyEntry.ENTRY_TYPE_PARAMETERIZED | PropertyEntry.ENTRY_TYPE_COMPUTED : PropertyEntry.ENTRY_TYPE_PARAMETERIZED, type,
									PropertyEntry.VISIBILITY_ANY, PropertyEntry.RANGE_ANY));
				} else if (value[0].equals("int")) {
					parent.addConfigEntry(name, Integer.valueOf(text));
				} else if (value[0].equals("string")) {
					parent.addConfigEntry(name, text);
				} else if (value[0].equals("file")) {
					byte[] data = substitute(new String(resource("/install/" + text), StandardCharsets.UTF_8), variables)
							.getBytes(StandardCharsets.UTF_8);
					parent.addFileAsStream(name, new ByteArrayInputStream(data));
				} else if (value[0].equals("jar")) {
					parent.addFileAsStream(name, new ByteArrayInputStream(jar(text)));
				} else {
					throw new IllegalArgumentException("install/configuration.txt: " + line);
				}
			}
			handler.commit();
			handler.closeAllConfigurations();
		} finally {
			manager.shutdown();
		}
	}

	/** An empty jar whose manifest carries the Implementation-Version. */
	private static byte[] jar(String version) throws IOException {
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		manifest.getMainAttributes().put(Attributes.Name.IMPLEMENTATION_VERSION, version);
		ByteArrayOutputStream jar = new ByteArrayOutputStream();
		new JarOutputStream(jar, manifest).close();
		return jar.toByteArray();
	}

	/** The configuration of the path below the root ("/a/b"), its missing folders made plain ones. */
	private static Configuration folder(Configuration root, String path) throws Exception {
		Configuration cfg = root;
		for (String name : path.substring(Math.min(1, path.length())).split("/")) {
			if (name.length() == 0) {
				continue;
			}
			cfg = cfg.existsSubConfiguration(name) ? cfg.getSubConfiguration(name) : cfg.createSubConfiguration(name);
		}
		return cfg;
	}

	/** ${name}: a variable, VM_VENDOR or a system property; the text is left as it is when none. */
	private static String substitute(String text, Properties variables) {
		Matcher m = Pattern.compile("\\$\\{([^}]+)\\}").matcher(text);
		StringBuffer result = new StringBuffer();
		while (m.find()) {
			String name = m.group(1);
			String value = variables.getProperty(name);
			if (value == null && name.equals("VM_VENDOR")) {
				value = System.getProperty("java.vm.vendor").toLowerCase(Locale.ENGLISH).split(" ")[0];
			}
			m.appendReplacement(result, Matcher.quoteReplacement(value != null ? value : System.getProperty(name, m.group())));
		}
		m.appendTail(result);
		return result.toString();
	}

	/**
	 * Deploys the shipped interfaces and services, each packed as an SDA (META-INF/MANIFEST.MF with
	 * its sda-type, server/... and dispatcher/...), with the deployer of the offline deploy tool; what it tells of a
	 * deploy that went through (its warnings, e.g. no runtime properties) is printed.
	 */
	public static void deploy(Properties settings) throws Exception {
		File work = Files.createTempDirectory("install").toFile();
		File dtd = new File(work, "dtd");
		dtd.mkdir();
		for (String name : new String[] {"service.provider.dtd", "interface.provider.dtd"}) {
			Files.write(new File(dtd, name).toPath(), resource("/dtd/" + name));
		}
		OfflineComponentDeploy ocd = OCDFactory.createOfflineComponentDeploy(dtd.getPath(), true);
		try {
			ocd.setConfigurationProperties(settings);
			// an interface that a service's dispatcher descriptor provides goes to the dispatcher too
			StringBuilder dispatcherDescriptors = new StringBuilder();
			for (String name : folders("/services")) {
				if (Installer.class.getResource("/services/" + name + "/dispatcher/provider.xml") != null) {
					dispatcherDescriptors.append(new String(resource("/services/" + name + "/dispatcher/provider.xml"), StandardCharsets.UTF_8));
				}
			}
			for (String name : folders("/interfaces")) {
				String descriptor = "/interfaces/" + name + "/provider.xml";
				deploy(ocd, dispatcherDescriptors.indexOf("<interface>" + name + "</interface>") < 0
						? sda(work, "interface", name, descriptor, "server/provider.xml")
						: sda(work, "interface", name, descriptor, "server/provider.xml", descriptor, "dispatcher/provider.xml"), OfflineComponentDeploy.TYPE_INTERFACE);
			}
			deploy(ocd, sda(work, "interface", "security", "/standin/security/interface.xml", "server/provider.xml"), OfflineComponentDeploy.TYPE_INTERFACE);
			deploy(ocd, sda(work, "interface", "com.sap~tc~je~jmsapi", "/standin/jms/interface.xml", "server/provider.xml"), OfflineComponentDeploy.TYPE_INTERFACE);
			for (String name : folders("/services")) {
				List<String> entries = new ArrayList<String>();
				for (String side : new String[] {"server", "dispatcher"}) {
					if (Installer.class.getResource("/services/" + name + "/" + side) != null) {
						files(new File(Installer.class.getResource("/services/" + name + "/" + side).toURI()), "/services/" + name + "/", side + "/", entries);
					}
				}
				deploy(ocd, sda(work, "service", name, entries.toArray(new String[entries.size()])), OfflineComponentDeploy.TYPE_SERVICE);
			}
			deploy(ocd, sda(work, "service", "security", "/standin/security/provider.xml", "server/provider.xml"), OfflineComponentDeploy.TYPE_SERVICE);
			deploy(ocd, sda(work, "service", "jms_provider", "/standin/jms/provider.xml", "server/provider.xml", "/standin/jms/properties", "server/properties"), OfflineComponentDeploy.TYPE_SERVICE);
		} finally {
			ocd.close();
			for (File file : dtd.listFiles()) {
				file.delete();
			}
			for (File file : work.listFiles()) {
				file.delete();
			}
			work.delete();
		}
	}

	/**
	 * The web administration's archive, of the shipped files below webadmin (its web.xml, mappings
	 * and views; its classes are the server's), for the deploy service (DEPLOY in a server node's shell).
	 */
	public static void buildWebAdministration(File war) throws Exception {
		buildWar("webadmin", war);
	}

	/** The WS navigator's archive, of the shipped files below wsnavigator (its web.xml and pages; its classes are the server's). */
	public static void buildWSNavigator(File war) throws Exception {
		buildWar("wsnavigator", war);
	}

	/** The WSIL document's archive, of the shipped files below wsil (its web.xml; its classes are the server's); its name gives the alias /inspection.wsil. */
	public static void buildWSIL(File war) throws Exception {
		buildWar("wsil", war);
	}

	/**
	 * The example applications' archives in the folder, each of the shipped files below examples/<name> (an EJB
	 * module its META-INF, a web module the rest) and the example classes of the server's class path, the
	 * files of their packages (under WEB-INF/classes in a web module): the EJB modules hello.jar,
	 * incrementor.jar, javamail-ejb.jar, shop.jar (its item file shop.xml beside ShopBean) and mdb.jar, the web modules
	 * filter.war, javamail.war and shop.war (the tag library), and the applications of both, javamail.ear and shop.ear,
	 * and of the EJB module alone, hello.ear, incrementor.ear and mdb.ear, for the deploy service (DEPLOY in a server node's shell).
	 */
	public static void buildExamples(File folder) throws Exception {
		String examples = "com/sap/engine/examples/";
		buildModule(new File(folder, "hello.jar"), "hello", true, examples + "ejb/hello");
		buildModule(new File(folder, "incrementor.jar"), "incrementor", true, examples + "ejb/incrementor");
		buildModule(new File(folder, "javamail-ejb.jar"), "javamail", true, examples + "ejb/javamail");
		buildModule(new File(folder, "shop.jar"), "shop", true, examples + "shop", examples + "shop/ejb");
		buildModule(new File(folder, "mdb.jar"), "mdb", true, examples + "mdb/sender", examples + "mdb/message", examples + "mdb/exceptions");
		buildModule(new File(folder, "filter.war"), "filter", false, examples + "filter");
		buildModule(new File(folder, "javamail.war"), "javamail", false, examples + "javamail/servlet");
		buildModule(new File(folder, "shop.war"), "shop", false, examples + "shop", examples + "shop/taglib");
		buildApplication(new File(folder, "javamail.ear"), "javamail", new File(folder, "javamail-ejb.jar"), new File(folder, "javamail.war"));
		buildApplication(new File(folder, "shop.ear"), "shop", new File(folder, "shop.jar"), new File(folder, "shop.war"));
		// the EJB container deploys an EJB module only within an application
		buildApplication(new File(folder, "hello.ear"), "hello", new File(folder, "hello.jar"), null);
		buildApplication(new File(folder, "incrementor.ear"), "incrementor", new File(folder, "incrementor.jar"), null);
		buildApplication(new File(folder, "mdb.ear"), "mdb", new File(folder, "mdb.jar"), null);
	}

	/** An application archive of an EJB and a web module (none when war is null), its META-INF/application.xml naming them (the web module's context root its name), and examples/<name>/jms-resources.xml as its META-INF/jms-resources.xml. */
	private static void buildApplication(File ear, String name, File ejb, File war) throws Exception {
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(ear))) {
			zip.putNextEntry(new ZipEntry("META-INF/application.xml"));
			zip.write(("<?xml version=\"1.0\"?>\n<application>\n  <display-name>" + name + "</display-name>\n  <module>\n    <ejb>" + ejb.getName()
					+ "</ejb>\n  </module>\n" + (war == null ? "" : "  <module>\n    <web>\n      <web-uri>" + war.getName() + "</web-uri>\n      <context-root>" + name
					+ "</context-root>\n    </web>\n  </module>\n") + "</application>\n").getBytes(StandardCharsets.UTF_8));
			if (Installer.class.getResource("/examples/" + name + "/jms-resources.xml") != null) {
				zip.putNextEntry(new ZipEntry("META-INF/jms-resources.xml"));
				zip.write(resource("/examples/" + name + "/jms-resources.xml"));
			}
			for (File module : war == null ? new File[] {ejb} : new File[] {ejb, war}) {
				zip.putNextEntry(new ZipEntry(module.getName()));
				zip.write(Files.readAllBytes(module.toPath()));
			}
		}
	}

	private static void buildModule(File archive, String example, boolean ejb, String... packages) throws Exception {
		List<String> entries = new ArrayList<String>();
		files(new File(Installer.class.getResource("/examples/" + example).toURI()), "/examples/" + example + "/", "", entries);
		File classes = new File(Installer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
			for (int i = 0; i < entries.size(); i += 2) {
				if (entries.get(i + 1).startsWith("META-INF/") == ejb) {
					zip.putNextEntry(new ZipEntry(entries.get(i + 1)));
					zip.write(resource(entries.get(i)));
				}
			}
			for (String name : packages) {
				for (File file : new File(classes, name).listFiles(File::isFile)) {
					zip.putNextEntry(new ZipEntry((ejb ? "" : "WEB-INF/classes/") + name + "/" + file.getName()));
					zip.write(Files.readAllBytes(file.toPath()));
				}
			}
		}
	}

	private static void buildWar(String folder, File war) throws Exception {
		List<String> entries = new ArrayList<String>();
		files(new File(Installer.class.getResource("/" + folder).toURI()), "/" + folder + "/", "", entries);
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(war))) {
			for (int i = 0; i < entries.size(); i += 2) {
				zip.putNextEntry(new ZipEntry(entries.get(i + 1)));
				zip.write(resource(entries.get(i)));
			}
		}
	}

	/**
	 * Deploys the kernel's part with the offline deploy tool's deployer, as a kernel SDA (type 103)
	 * holding, for the server and the dispatcher, cfg/kernel/kernel.properties (the managers of the
	 * shipped kernel.properties and dispatcher/kernel.properties, "Name=boot class") and a
	 * <Name>.properties per manager, with the entries of the default template's sheet of that manager
	 * (cfg/kernel/<Name up to "Manager">/properties of install/configuration.txt, their ${...}
	 * replaced from the variables); the deployer stores each as the sheet
	 * cluster_data/<type>/cfg/kernel/<Name>. Beside them <type>/bin/boot, system, kernel and core_lib
	 * with the default template's runtime binaries of the same names (bin/runtime/...), which the
	 * deployer stores in cluster_data/<type>/bin, where the references viewer's database mode reads
	 * the kernel's libraries. What it tells of a deploy that went through is printed.
	 */
	public static void deployKernel(Properties settings, Properties variables) throws Exception {
		Map<String, Properties> sheets = new HashMap<String, Properties>();
		Map<String, String> binaries = new HashMap<String, String>();
		Pattern entry = Pattern.compile("cluster_config/templates/default/[^/]+/cfg/kernel/([^/]+)/properties/(\\S+) = \\S+ (.*)");
		Pattern binary = Pattern.compile("cluster_config/templates/default/[^/]+/bin/runtime/((boot|system|kernel|core_lib)(/\\S+)?) = (\\S+) (.*)");
		for (String line : new String(resource("/install/configuration.txt"), StandardCharsets.UTF_8).split("\n")) {
			Matcher m = entry.matcher(line);
			if (m.matches()) {
				sheets.computeIfAbsent(m.group(1), name -> new Properties()).setProperty(m.group(2), substitute(m.group(3).trim(), variables));
			}
			m = binary.matcher(line);
			if (m.matches()) {
				binaries.put(m.group(1) + (m.group(3) == null ? "/" : ""), m.group(4).equals("jar") ? m.group(5).trim() : null);
			}
		}
		File work = Files.createTempDirectory("install").toFile();
		File sda = new File(work, "kernel.sda");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(sda))) {
			zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
			zip.write("Manifest-Version: 1.0\nsda-type: engine-kernel\n\n".getBytes(StandardCharsets.UTF_8));
			for (String[] side : new String[][] {{"server", "/kernel.properties"}, {"dispatcher", "/dispatcher/kernel.properties"}}) {
				StringBuilder list = new StringBuilder();
				for (String line : new String(resource(side[1]), StandardCharsets.ISO_8859_1).split("\n")) {
					if (!line.startsWith("//") && line.indexOf('=') > 0) {
						String name = line.substring(0, line.indexOf('=')).trim();
						list.append(line.trim()).append('\n');
						Properties sheet = name.contains("Manager") ? sheets.get(name.substring(0, name.indexOf("Manager"))) : null;
						zip.putNextEntry(new ZipEntry(side[0] + "/cfg/kernel/" + name + ".properties"));
						if (sheet != null) {
							sheet.store(zip, null);
						}
					}
				}
				zip.putNextEntry(new ZipEntry(side[0] + "/cfg/kernel/kernel.properties"));
				zip.write(list.toString().getBytes(StandardCharsets.ISO_8859_1));
				for (Map.Entry<String, String> file : binaries.entrySet()) {
					zip.putNextEntry(new ZipEntry(side[0] + "/bin/" + file.getKey()));
					if (file.getValue() != null) {
						zip.write(jar(file.getValue()));
					}
				}
			}
		}
		OfflineComponentDeploy ocd = OCDFactory.createOfflineComponentDeploy(work.getPath(), true);
		try {
			ocd.setConfigurationProperties(settings);
			deploy(ocd, sda, OfflineComponentDeploy.TYPE_KERNEL);
		} finally {
			ocd.close();
			sda.delete();
			work.delete();
		}
	}

	/**
	 * The deployed services of the server nodes in the config tool's levels: each named under the global worker node
	 * (cluster_config/globals/clusternode_config/workernode/services/<name>, where the configuration library lists
	 * them) and its property sheet (cluster_data/server/cfg/services/<name>) copied into each default template as
	 * cfg/services/<name>/properties, which an instance's level inherits and where the config tool sets its values.
	 */
	public static void templateServices(Properties settings) throws Exception {
		ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(settings);
		try {
			ConfigurationHandler handler = manager.getConfigurationHandler();
			Configuration deployed = handler.openConfiguration("cluster_data/server/cfg/services", ConfigurationHandler.READ_ACCESS);
			Configuration root = handler.openConfiguration("cluster_config", ConfigurationHandler.WRITE_ACCESS);
			Configuration global = folder(root, "/globals/clusternode_config/workernode/services");
			for (String name : deployed.getAllSubConfigurationNames()) {
				if (!name.endsWith("-runtime")) {
					global.createSubConfiguration(name);
					for (String template : folder(root, "/templates/default").getAllSubConfigurationNames()) {
						folder(root, "/templates/default/" + template + "/cfg/services/" + name).createSubConfiguration("properties", 1)
								.getPropertySheetInterface().setProperties(deployed.getSubConfiguration(name).getPropertySheetInterface());
					}
				}
			}
			handler.commit();
			handler.closeAllConfigurations();
		} finally {
			manager.shutdown();
		}
	}

	/**
	 * What the node's containers open at their start and no shipped component makes: the libraries'
	 * folders of the server and dispatcher nodes (cfg/ext; no library ships) and the CFS container's
	 * folders of the global level (cluster_config/globals/bin/cfs), as the CFS service makes them, which
	 * each default template's bin/cfs links to (where the bootstrap reads the instance's file sets).
	 */
	public static void prepareContainers(Properties settings) throws Exception {
		ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(settings);
		try {
			ConfigurationHandler handler = manager.getConfigurationHandler();
			for (String element : new String[] {"server", "dispatcher"}) {
				Configuration cfg = handler.openConfiguration("cluster_data/" + element + "/cfg", ConfigurationHandler.WRITE_ACCESS);
				if (!cfg.existsSubConfiguration("ext")) {
					cfg.createSubConfiguration("ext");
				}
			}
			handler.commit();
			handler.closeAllConfigurations();
			CFSContainerUtils.prepareConfigManager(handler);
			handler.closeAllConfigurations();
			Configuration templates = handler.openConfiguration("cluster_config/templates/default", ConfigurationHandler.WRITE_ACCESS);
			for (String template : templates.getAllSubConfigurationNames()) {
				((DerivedConfiguration) templates.getSubConfiguration(template + "/bin").createSubConfiguration("cfs", 34))
						.setLink("cluster_config/globals/bin/cfs");
			}
			handler.commit();
			handler.closeAllConfigurations();
		} finally {
			manager.shutdown();
		}
	}

	/**
	 * Names the system data source of the deployed data source pool (sysDS.dataSourceName, which the
	 * offline deploy leaves to the config tool): the node's own, its connect entry of the secure store.
	 */
	public static void configureDataSourcePool(Properties settings, String connectEntry) throws Exception {
		ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(settings);
		try {
			ConfigurationHandler handler = manager.getConfigurationHandler();
			PropertySheet sheet = handler.openConfiguration("cluster_data/server/cfg/services/dbpool", ConfigurationHandler.WRITE_ACCESS)
					.getPropertySheetInterface();
			if (sheet.existsPropertyEntry("sysDS.dataSourceName")) {
				sheet.getPropertyEntry("sysDS.dataSourceName").setDefault(connectEntry);
			} else {
				sheet.createPropertyEntry("sysDS.dataSourceName", connectEntry, null);
			}
			handler.commit();
			handler.closeAllConfigurations();
		} finally {
			manager.shutdown();
		}
	}

	/**
	 * Gives each server node a P4 port of its own, as the template gives each its debug and join port:
	 * the deployed P4 service's port becomes that port + NODE_INDEX*5, computed by the node.
	 */
	public static void configureP4(Properties settings) throws Exception {
		ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(settings);
		try {
			ConfigurationHandler handler = manager.getConfigurationHandler();
			PropertyEntry port = handler.openConfiguration("cluster_data/server/cfg/services/p4", ConfigurationHandler.WRITE_ACCESS)
					.getPropertySheetInterface().getPropertyEntry("port");
			port.setDefault(port.getDefault() + "+${NODE_INDEX}*5", PropertyEntry.ENTRY_TYPE_PARAMETERIZED | PropertyEntry.ENTRY_TYPE_COMPUTED);
			handler.commit();
			handler.closeAllConfigurations();
		} finally {
			manager.shutdown();
		}
	}

	/**
	 * Points the deployed messaging service's direct JDBC settings (messaging.jdbc: databaseURL,
	 * databaseUser, databasePassword) at the system's database, through the SQL layer's direct
	 * driver (jdbc:sap:<the database's URL without jdbc:>), where its messaging tables are.
	 */
	public static void configureMessaging(Properties settings) throws Exception {
		ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(settings);
		try {
			ConfigurationHandler handler = manager.getConfigurationHandler();
			PropertyEntry entry = handler.openConfiguration("cluster_data/server/cfg/services/messaging", ConfigurationHandler.WRITE_ACCESS)
					.getPropertySheetInterface().getPropertyEntry("messaging.jdbc");
			String value = (String) entry.getDefault();
			String[][] parts = {{"databaseURL", "jdbc:sap:" + settings.getProperty("rdbms.url").substring("jdbc:".length())},
					{"databaseUser", settings.getProperty("rdbms.user")}, {"databasePassword", settings.getProperty("rdbms.password")}};
			for (String[] part : parts) {
				value = value.replaceAll(part[0] + "=[^,)]*", Matcher.quoteReplacement(part[0] + "=" + part[1]));
			}
			entry.setDefault(value);
			handler.commit();
			handler.closeAllConfigurations();
		} finally {
			manager.shutdown();
		}
	}

	private static void deploy(OfflineComponentDeploy ocd, File sda, byte type) throws Exception {
		for (String warning : ocd.deployComponent(sda, type).getWarnings()) {
			System.out.println(warning);
		}
	}

	/** An SDA of the type with, under server/, each resource (the pairs: resource, entry name). */
	private static File sda(File work, String type, String name, String... entries) throws Exception {
		File sda = new File(work, type + "~" + name + ".sda");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(sda))) {
			zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
			zip.write(("Manifest-Version: 1.0\nsda-type: " + type + "\n\n").getBytes(StandardCharsets.UTF_8));
			for (int i = 0; i < entries.length; i += 2) {
				zip.putNextEntry(new ZipEntry(entries[i + 1]));
				zip.write(resource(entries[i]));
			}
		}
		return sda;
	}

	/** The files below the folder (as pairs: their resource, their path there), its sub-folders' too. */
	private static void files(File folder, String resource, String path, List<String> entries) {
		for (File file : folder.listFiles()) {
			if (file.isDirectory()) {
				files(file, resource, path + file.getName() + "/", entries);
			} else {
				entries.add(resource + path + file.getName());
				entries.add(path + file.getName());
			}
		}
	}

	/** The names of the folders in a folder of the class path. */
	private static String[] folders(String path) throws Exception {
		URL url = Installer.class.getResource(path);
		String[] names = new File(url.toURI()).list();
		Arrays.sort(names);
		return names;
	}

	private static byte[] resource(String name) throws IOException {
		try (InputStream in = Installer.class.getResourceAsStream(name)) {
			if (in == null) {
				throw new IOException("no resource " + name);
			}
			return in.readAllBytes();
		}
	}
}
