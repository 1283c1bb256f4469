package com.sap.sdm.ant.impl;

import com.sap.sdm.ant.api.AttributeIF;
import com.sap.sdm.ant.api.ComponentIF;
import com.sap.sdm.ant.api.DBSelectIF;
import com.sap.sdm.ant.api.DependencyIF;
import com.sap.sdm.ant.api.EntryIF;
import com.sap.sdm.ant.api.JarSAPException;
import com.sap.sdm.ant.api.JarSAPIF;
import com.sap.sdm.ant.api.MFEntryIF;
import com.sap.sdm.ant.api.ManifestIF;
import com.sap.sdm.ant.api.SharedLibrariesIF;
import com.sap.sl.util.jarsl.api.JarSLFileStreamHandlerIF;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.jar.Attributes;
import java.util.jar.Manifest;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Builds a deployment archive (SDA) from the settings made through JarSAPIF: the files added,
 * the deploy descriptor, META-INF/MANIFEST.MF and META-INF/SAP_MANIFEST.MF.
 * <p>
 * Relative paths (the archive, the files and directories added, the deploy descriptor, the doc
 * and refactoring files, the manifest file) are taken from the project directory: the path the
 * builder was created with when that is a directory, else the directory that path lies in (the
 * working directory when there is none). Otherwise that path is the archive to build.
 * <p>
 * The deploy descriptor, the doc file and the refactoring file are packed as META-INF/&lt;file
 * name&gt;, and SAP_MANIFEST.MF names them (deployfile, docfile, refactoringfile). Its other main
 * attributes are those the archive readers of the server take: the archive's component as
 * keyname, keyvendor, keylocation and keycounter (dcname, provider, scname and scvendor where
 * set); softwaretype, softwaresubtype, csncomponent, deploytarget and slprocesstype as set;
 * archivetype BUSINESSCNT for business content; and dependencies, the comma-separated list of
 * the dependencies as vendor/name. MANIFEST.MF holds the manifest file set, Main-Class, the
 * component's specification and implementation attributes, and the attributes of the manifest
 * and mfentry subtasks. Entries are stored unless compression is enabled.
 */
public class JarSAPImpl implements JarSAPIF {

	static final String META_INF = "META-INF/";
	static final String MANIFEST = META_INF + "MANIFEST.MF";
	static final String SAP_MANIFEST = META_INF + "SAP_MANIFEST.MF";
	static final String BUSINESS_CONTENT = "BUSINESSCNT";

	/** base of relative paths */
	private final File projectDir;
	private String jarfile;
	/** entry name in the archive -> file, in the order added */
	private Map<String, File> entries = new LinkedHashMap<String, File>();
	/** main attributes of SAP_MANIFEST.MF set through the setters */
	private final Map<String, String> settings = new LinkedHashMap<String, String>();
	private ComponentImpl component;
	private List<DependencyImpl> dependencies = new ArrayList<DependencyImpl>();
	private List<ManifestImpl> manifests = new ArrayList<ManifestImpl>();
	private List<MFEntryImpl> mfentries = new ArrayList<MFEntryImpl>();
	private boolean compress;
	private boolean flat;
	private String manifest;
	private String mainclass;
	private String deployfile;
	private String docfile;
	private String refactoringfile;

	public JarSAPImpl(final String jarfile) {
		File path = jarfile == null ? null : new File(jarfile);
		if (path != null && path.isDirectory()) {
			projectDir = path;
		} else {
			this.jarfile = jarfile;
			projectDir = path == null || path.getAbsoluteFile().getParentFile() == null ? new File(".")
					: path.getAbsoluteFile().getParentFile();
		}
	}

	private File resolve(final String path) {
		File file = new File(path);
		return file.isAbsolute() ? file : new File(projectDir, path);
	}

	private void add(String name, final File file) {
		name = name.replace('\\', '/');
		while (name.startsWith("/")) {
			name = name.substring(1);
		}
		entries.put(name, file);
	}

	/**
	 * Adds the files under dir (and its sub-directories), named by their paths relative to it.
	 */
	public void createANTFileSet(final String dir) {
		addDirContentToArchive(dir, true);
	}

	public void addDirContentToArchive(final String dir, final boolean recurse) {
		addDir(resolve(dir), "", recurse);
	}

	private void addDir(final File dir, final String prefix, final boolean recurse) {
		File[] files = dir.listFiles();
		if (files == null) {
			// reported when the archive is built
			add(prefix.length() == 0 ? dir.getName() : prefix, dir);
			return;
		}
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				if (recurse) {
					addDir(files[i], prefix + files[i].getName() + "/", true);
				}
			} else {
				add(prefix + files[i].getName(), files[i]);
			}
		}
	}

	/**
	 * Adds a file under the given name; where filename is a directory, its file of that name.
	 */
	public void addFileToArchive(final String filename, final String inArchiveName) {
		File file = resolve(filename);
		if (file.isDirectory()) {
			file = new File(file, inArchiveName);
		}
		add(inArchiveName, file);
	}

	/**
	 * Shared libraries per system platform are not packed by this builder.
	 */
	public SharedLibrariesIF createSharedlibraries() {
		throw new UnsupportedOperationException("Shared libraries are not packed by this archive builder.");
	}

	/**
	 * Extracts from a database are not packed by this builder.
	 */
	public DBSelectIF createDbselect() {
		throw new UnsupportedOperationException("Database selects are not packed by this archive builder.");
	}

	/**
	 * The archive's component; a later call replaces the one created before.
	 */
	public ComponentIF createComponent() {
		component = new ComponentImpl();
		return component;
	}

	public DependencyIF createDependency() {
		DependencyImpl dependency = new DependencyImpl();
		dependencies.add(dependency);
		return dependency;
	}

	public MFEntryIF createMfentry() {
		MFEntryImpl entry = new MFEntryImpl();
		mfentries.add(entry);
		return entry;
	}

	public ManifestIF createManifest() {
		ManifestImpl manifest = new ManifestImpl();
		manifests.add(manifest);
		return manifest;
	}

	public void setJarfile(final String jarfile) {
		this.jarfile = jarfile;
	}

	public void setCompress(final String compress) {
		this.compress = "true".equalsIgnoreCase(compress) || "yes".equalsIgnoreCase(compress);
	}

	public void setManifest(final String manifest) {
		this.manifest = manifest;
	}

	public void setDeployfile(final String deployfile) {
		this.deployfile = deployfile;
	}

	public void setSLProcesstype(final String slProcesstype) {
		settings.put("slprocesstype", slProcesstype);
	}

	public void setSoftwaretype(final String softwaretype) {
		settings.put("softwaretype", softwaretype);
	}

	public void setRefactoringfile(final String refactoringfile) {
		this.refactoringfile = refactoringfile;
	}

	public void setCsnComponent(final String csnComponent) {
		settings.put("csncomponent", csnComponent);
	}

	public void setSoftwaresubtype(final String softwaresubtype) {
		settings.put("softwaresubtype", softwaresubtype);
	}

	public void setDocfile(final String docfile) {
		this.docfile = docfile;
	}

	public void setMainclass(final String mainclass) {
		this.mainclass = mainclass;
	}

	public void setDeploytarget(final String deploytarget) {
		settings.put("deploytarget", deploytarget);
	}

	public void setLocalMakeModus() {
		flat = true;
	}

	/**
	 * Properties for the build tool that runs this task; there is none here to read them.
	 */
	public void setAdditionalProperties(final Properties jhProperties) {
		throw new UnsupportedOperationException("Additional properties are not read by this archive builder.");
	}

	public void setBusinessContentType() {
		settings.put("archivetype", BUSINESS_CONTENT);
	}

	public String[] execute() throws JarSAPException {
		if (jarfile == null) {
			throw new JarSAPException("No archive file is set.");
		}
		File target = resolve(jarfile);
		String[] warnings;
		try {
			OutputStream out = new FileOutputStream(target);
			try {
				warnings = build(out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			target.delete();
			throw new JarSAPException("The archive " + target + " cannot be written: " + e.getMessage());
		} catch (JarSAPException e) {
			target.delete();
			throw e;
		}
		return warnings;
	}

	public String[] executeAsStream(final OutputStream out) throws JarSAPException {
		try {
			return build(out);
		} catch (IOException e) {
			throw new JarSAPException("The archive cannot be written: " + e.getMessage());
		}
	}

	/**
	 * Builds the archive to the stream; no files are written beside it, so the handler returned
	 * holds no streams.
	 */
	public JarSLFileStreamHandlerIF executeAsStreamWithAdditionalFileStreams(final OutputStream out)
			throws JarSAPException {
		executeAsStream(out);
		return new JarSLFileStreamHandlerIF() {
		};
	}

	/**
	 * Writes the archive to out (finished, not closed); on success the settings of entries,
	 * component, dependencies and manifest attributes are cleared.
	 */
	private String[] build(final OutputStream out) throws JarSAPException, IOException {
		List<String> errors = new ArrayList<String>();
		List<String> warnings = new ArrayList<String>();
		Map<String, File> packed = new LinkedHashMap<String, File>();
		Manifest sapManifest = sapManifest(errors);
		Manifest jarManifest = jarManifest(errors);
		packMetaFile(packed, deployfile, "deploy descriptor", errors);
		packMetaFile(packed, docfile, "doc file", errors);
		packMetaFile(packed, refactoringfile, "refactoring file", errors);
		for (Map.Entry<String, File> entry : entries.entrySet()) {
			String name = flat ? entry.getKey().substring(entry.getKey().lastIndexOf('/') + 1) : entry.getKey();
			if (!entry.getValue().isFile()) {
				errors.add("The file " + entry.getValue() + " to pack as " + name + " does not exist.");
			} else if (name.equals(MANIFEST) || name.equals(SAP_MANIFEST)) {
				warnings.add("The file " + entry.getValue() + " is not packed: " + name + " is generated.");
			} else if (packed.containsKey(name) && !sameFile(packed.get(name), entry.getValue())) {
				warnings.add("The file " + entry.getValue() + " is not packed: " + name + " is "
						+ packed.get(name) + ".");
			} else if (!packed.containsKey(name)) {
				packed.put(name, entry.getValue());
			}
		}
		if (!errors.isEmpty()) {
			throw new JarSAPException("The archive " + (jarfile == null ? "" : jarfile + " ") + "cannot be built.",
					errors.toArray(new String[errors.size()]));
		}

		ZipOutputStream zip = new ZipOutputStream(out);
		write(zip, MANIFEST, bytes(jarManifest));
		write(zip, SAP_MANIFEST, bytes(sapManifest));
		for (Map.Entry<String, File> entry : packed.entrySet()) {
			write(zip, entry.getKey(), Files.readAllBytes(entry.getValue().toPath()));
		}
		zip.finish();
		zip.flush();

		entries = new LinkedHashMap<String, File>();
		component = null;
		dependencies = new ArrayList<DependencyImpl>();
		manifests = new ArrayList<ManifestImpl>();
		mfentries = new ArrayList<MFEntryImpl>();
		return warnings.isEmpty() ? null : warnings.toArray(new String[warnings.size()]);
	}

	private static boolean sameFile(final File a, final File b) throws IOException {
		return a.getCanonicalFile().equals(b.getCanonicalFile());
	}

	private void packMetaFile(final Map<String, File> packed, final String path, final String what,
			final List<String> errors) {
		if (path != null) {
			File file = resolve(path);
			if (file.isFile()) {
				packed.put(META_INF + file.getName(), file);
			} else {
				errors.add("The " + what + " " + file + " does not exist.");
			}
		}
	}

	private Manifest sapManifest(final List<String> errors) {
		Manifest mf = new Manifest();
		Attributes main = mf.getMainAttributes();
		main.put(Attributes.Name.MANIFEST_VERSION, "1.0");
		if (component != null) {
			put(main, "keyname", component.name);
			put(main, "keyvendor", component.vendor);
			put(main, "keylocation", component.location);
			put(main, "keycounter", component.counter);
			put(main, "dcname", component.dcname);
			put(main, "provider", component.provider);
			put(main, "scname", component.scname);
			put(main, "scvendor", component.scvendor);
		}
		if (!BUSINESS_CONTENT.equals(settings.get("archivetype"))
				&& (component == null || component.name == null || component.vendor == null || component.counter == null)) {
			errors.add("The archive's component has no name, vendor or counter.");
		}
		for (Map.Entry<String, String> setting : settings.entrySet()) {
			put(main, setting.getKey(), setting.getValue());
		}
		if (deployfile != null) {
			put(main, "deployfile", new File(deployfile).getName());
		}
		if (docfile != null) {
			put(main, "docfile", new File(docfile).getName());
		}
		if (refactoringfile != null) {
			put(main, "refactoringfile", new File(refactoringfile).getName());
		}
		StringBuilder deps = new StringBuilder();
		for (DependencyImpl dependency : dependencies) {
			if (dependency.getName() == null || dependency.getVendor() == null) {
				errors.add("A dependency has no name or vendor.");
				continue;
			}
			deps.append(deps.length() == 0 ? "" : ", ").append(dependency.getVendor()).append('/')
					.append(dependency.getName());
		}
		if (deps.length() > 0) {
			put(main, "dependencies", deps.toString());
		}
		return mf;
	}

	private Manifest jarManifest(final List<String> errors) throws IOException {
		Manifest mf = new Manifest();
		if (manifest != null) {
			File file = resolve(manifest);
			if (file.isFile()) {
				InputStream in = new FileInputStream(file);
				try {
					mf.read(in);
				} finally {
					in.close();
				}
			} else {
				errors.add("The manifest file " + file + " does not exist.");
			}
		}
		Attributes main = mf.getMainAttributes();
		if (main.getValue(Attributes.Name.MANIFEST_VERSION) == null) {
			main.put(Attributes.Name.MANIFEST_VERSION, "1.0");
		}
		put(main, Attributes.Name.MAIN_CLASS.toString(), mainclass);
		if (component != null) {
			put(main, Attributes.Name.SPECIFICATION_TITLE.toString(), component.specificationname);
			put(main, Attributes.Name.SPECIFICATION_VENDOR.toString(), component.specificationvendor);
			put(main, Attributes.Name.SPECIFICATION_VERSION.toString(), component.specificationversion);
			put(main, Attributes.Name.IMPLEMENTATION_VENDOR.toString(), component.implvendor);
		}
		try {
			for (ManifestImpl m : manifests) {
				for (AttributeImpl attribute : m.attributes) {
					put(main, attribute.name, attribute.value);
				}
				for (EntryImpl entry : m.entries) {
					for (AttributeImpl attribute : entry.attributes) {
						put(section(mf, entry.name), attribute.name, attribute.value);
					}
				}
			}
			for (MFEntryImpl entry : mfentries) {
				put(entry.entry == null ? main : section(mf, entry.entry), entry.attribute, entry.value);
			}
		} catch (IllegalArgumentException e) {
			errors.add("A manifest attribute is not valid: " + e.getMessage());
		}
		return mf;
	}

	private static Attributes section(final Manifest mf, final String name) {
		Attributes attributes = mf.getAttributes(name);
		if (attributes == null) {
			attributes = new Attributes();
			mf.getEntries().put(name, attributes);
		}
		return attributes;
	}

	private static void put(final Attributes attributes, final String name, final String value) {
		if (name != null && value != null) {
			attributes.putValue(name, value);
		}
	}

	private static byte[] bytes(final Manifest mf) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		mf.write(out);
		return out.toByteArray();
	}

	private void write(final ZipOutputStream zip, final String name, final byte[] data) throws IOException {
		ZipEntry entry = new ZipEntry(name);
		if (!compress) {
			CRC32 crc = new CRC32();
			crc.update(data);
			entry.setMethod(ZipEntry.STORED);
			entry.setSize(data.length);
			entry.setCompressedSize(data.length);
			entry.setCrc(crc.getValue());
		}
		zip.putNextEntry(entry);
		zip.write(data);
		zip.closeEntry();
	}

	/** An attribute of the manifest subtask or one of its entries. */
	static class AttributeImpl implements AttributeIF {
		String name;
		String value;

		public void setName(String name) {
			this.name = name;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	/** A named section of MANIFEST.MF with its attributes. */
	static class EntryImpl implements EntryIF {
		String name;
		final List<AttributeImpl> attributes = new ArrayList<AttributeImpl>();

		public void setName(String name) {
			this.name = name;
		}

		public AttributeIF createAttribute() {
			AttributeImpl attribute = new AttributeImpl();
			attributes.add(attribute);
			return attribute;
		}
	}

	/** Main attributes and named sections of MANIFEST.MF. */
	static class ManifestImpl implements ManifestIF {
		final List<AttributeImpl> attributes = new ArrayList<AttributeImpl>();
		final List<EntryImpl> entries = new ArrayList<EntryImpl>();

		public AttributeIF createAttribute() {
			AttributeImpl attribute = new AttributeImpl();
			attributes.add(attribute);
			return attribute;
		}

		public EntryIF createEntry() {
			EntryImpl entry = new EntryImpl();
			entries.add(entry);
			return entry;
		}
	}

	/** An attribute of MANIFEST.MF, in the section of its entry, else a main attribute. */
	static class MFEntryImpl implements MFEntryIF {
		String attribute;
		String value;
		String entry;

		public void setAttribute(String attribute) {
			this.attribute = attribute;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public void setEntry(String entry) {
			this.entry = entry;
		}
	}
}
