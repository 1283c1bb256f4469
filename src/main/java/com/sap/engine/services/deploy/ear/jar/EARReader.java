/*
 * Reads an enterprise archive and unpacks its parts on demand. It parses META-INF/application.xml
 * into a SimpleEarDescriptor and overlays settings from META-INF/application-j2ee-engine.xml when
 * that file is present. It checks that every module URI exists in the archive and gives blank web
 * context roots the value "/". Module archives, container-specific files and extra libraries are
 * copied into a per-reader temporary directory, and the results are cached per type or container
 * name. extractFile records each copy in fileMappings, and clear() deletes the whole directory.
 * getAllContainerFiles needs setContainerInfoes to be called first, and webServicesCheck adds
 * generated web modules to the descriptor.
 */
package com.sap.engine.services.deploy.ear.jar;

import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.lib.jar.JarExtractor;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.services.deploy.container.AdditionalAppInfo;
import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.ear.J2EEModule;
import com.sap.engine.services.deploy.ear.modules.Web;
import com.sap.engine.services.deploy.ear.SimpleEarDescriptor;
import com.sap.engine.services.deploy.ear.exceptions.BaseEarException;
import com.sap.engine.services.deploy.ear.exceptions.BaseIOException;
import com.sap.engine.services.deploy.ear.webservices.WebInfo;
import com.sap.engine.services.deploy.ear.webservices.WebInfoCreator;
import com.sap.engine.services.deploy.ear.webservices.WebInfoCreatorImpl;
import com.sap.engine.services.deploy.ear.xml.ApplicationJ2EEEngineDocument;
import com.sap.engine.services.deploy.ear.xml.ExtendedEARDescriptorReader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class EARReader {
	
	//messages collected while reading the application descriptor.
	String errorMsg = "";
	String debugMsg = "";
	
	/**
	 * Holds the parsed descriptor; the constructors fill it, and readers that find it null parse
	 * the archive again.
	 */
	SimpleEarDescriptor descr = null;
	protected File tempDir = null;
	protected String filename = null;
	protected ClassLoader loader = null;
	/**
	 * Maps the absolute path of each extracted copy to its zip entry name written with forward
	 * slashes; extractFile and webServicesCheck both add to it.
	 */
	private Hashtable fileMappings = new Hashtable();
	
	/**
	 * Keyed by J2EE module type name; only non-null results are stored, so a type with no modules
	 * is looked up again on every call.
	 */
	protected Hashtable j2eeJars = new Hashtable();
	/**
	 * Keyed by container name; like j2eeJars, an empty result is not stored, so the archive is
	 * scanned again on the next call.
	 */
	protected Hashtable nonJ2EEJars = new Hashtable();
	protected ContainerInfo[] cinfoes = null;
	
	/**
	 * These per-type arrays stay null until their getter runs, and a getter that finds no module
	 * of its type leaves them null.
	 */
	protected  File[] clientJarFiles = null;
	protected  File[] connectorRarFiles = null;
	protected  File[] ejbJars = null;
	protected  File[] otherJarFiles = null;
	protected  File[] serviceJars = null;
	protected  File[] warFiles = null;
	private String dtd = null;
	// entries whose presence in an archive marks web service support
	private static final String[] WEBSERVICE_ENTRY={"META-INF/ws-deployment-descriptor.xml", "meta-inf/ws-deployment-descriptor.xml"};
	/**
	 * Stays null until webServicesCheck runs; extractFile reads it to accept names of generated
	 * WAR files that are not in the archive.
	 */
	private Vector webServInfo = null;
	
	/**
	 * Leaves filename and tempDir null, so setJarName must run before clear or any reading method.
	 */
	public EARReader() {
	
	}
	
	/**
	 * The temp directory is a sibling of the archive named "reader" plus the current milliseconds.
	 * If reading the descriptor fails, the directory is removed before the exception is rethrown.
	 */
	public EARReader(String _filename) throws IOException {
		filename = _filename;
		File file = new File(filename);
		tempDir = new File(file.getParentFile(), "reader" + System.currentTimeMillis());
		tempDir.mkdirs();
		try {
			descr = getDescriptor();
		} catch (IOException ioExc) {
			clear();
			throw ioExc;
		}
	}
	
	/**
	 * Same as the one-argument constructor, except the temp directory is created under the given
	 * directory.
	 */
	public EARReader(String _filename, File _tempDir) throws IOException {
		filename = _filename;
		tempDir = new File(_tempDir, "reader" + System.currentTimeMillis());
		tempDir.mkdirs();
		try {
			descr = getDescriptor();
		} catch (IOException ioExc) {
			clear();
			throw ioExc;
		}
	}
	
	public void setContainerInfoes (ContainerInfo[] cinfoes) {
		this.cinfoes = cinfoes;
	}
	
	/**
	 * Replaces filename and tempDir without deleting the earlier directory or resetting the cached
	 * arrays and mappings, and it does no cleanup if parsing fails.
	 */
	public void setJarName(String _filename) throws IOException {
		filename = _filename;
		File file = new File(filename);
		tempDir = new File(file.getParentFile(), "reader" + System.currentTimeMillis());
		tempDir.mkdirs();
		descr = getDescriptor();
	}
	
	public String getJarName() {
		return filename;
	}
	
	/**
	 * Deletes everything extracted so far, so File objects returned earlier no longer point to
	 * existing files.
	 */
	public void clear() {
		if (tempDir.exists()) {
			FileUtils.deleteDirectory(tempDir);
		}
	}
	
	public SimpleEarDescriptor getEARDescriptor() throws IOException {
		if (descr == null) {
			descr = getDescriptor();
		}
		return descr;
	}
	
	/**
	 * Each call parses the archive again and returns a new descriptor. It updates dtd, debugMsg
	 * and errorMsg but does not assign descr itself; the callers do that.
	 */
	public SimpleEarDescriptor getDescriptor() throws IOException {
		InputStream xmlStream = null;
		ZipFile file = null;
		//the parser is created with this class's loader as context loader.
		ClassLoader cl = null;
		cl = Thread.currentThread().getContextClassLoader();
		// The loader is swapped only while the parser is built and is restored right after.
		Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
		StandardDOMParser parser = new StandardDOMParser();
		Thread.currentThread().setContextClassLoader(cl);			
		// the DTD a DOCTYPE names (java.sun.com's) is not fetched; its system id is still recorded
		parser.setReadDTD(false);
		try {
			file = new ZipFile(filename);
			// findEntry ignores case, so an entry named meta-inf/Application.xml is also found.
			ZipEntry entry = findEntry(file, "META-INF/application.xml");
			if (entry == null) {
				throw new BaseIOException("deploy_2007", new String[] { filename });
			}
			xmlStream = new BufferedInputStream(file.getInputStream(entry));
			
			parser.setSystemId("META-INF/application.xml");
			Document doc = parser.parse(xmlStream);
			ExtendedEARDescriptorReader reader = new ExtendedEARDescriptorReader();
			//reads the user's descriptor.
			SimpleEarDescriptor descr = reader.loadSimpleEarDescriptor(doc);
			dtd = reader.dtd;
			// Closed here so that the variable can hold the engine descriptor's stream; it is set
			// to null so the outer finally does not close it again.
			xmlStream.close();				
			xmlStream = null;
			//if we have some debug messages - store them into the gloabal variable.
			if (reader.getErrorMsg(true) != null && !reader.getErrorMsg(true).equals("")) {
				debugMsg = reader.getErrorMsg(true);
			}
			//if we have any error messages - store them into the global variable.
			if (reader.getErrorMsg(false) != null && !reader.getErrorMsg(false).equals("")) {
				errorMsg = reader.getErrorMsg(false);
			}
			//try to get the sap - descriptor.
			entry = findEntry(file, "META-INF/application-j2ee-engine.xml");
			//if there is a sap - descriptor.
			if (entry != null) {
				ApplicationJ2EEEngineDocument appDoc = new ApplicationJ2EEEngineDocument();
				try {
					xmlStream = new BufferedInputStream(file.getInputStream(entry));
					parser.setSystemId("META-INF/application-j2ee-engine.xml");
					doc = parser.parse(xmlStream);
					appDoc.loadFieldsFromDocument(doc);
					//we expect the sap - descriptor to override some fields in the normal descriptor.
					descr.setReferences(appDoc.getReferences());
					descr.setClassPath(appDoc.getClassPath());
					descr.setProviderName(appDoc.getProviderName());
					descr.setAdditionalModules(appDoc.getModules());
					// without fail-over-enable or start-up the descriptor keeps its defaults (the document gives null)
					if (appDoc.getFailOverValue() != null) ((AdditionalAppInfo) descr).setFailOverValue(appDoc.getFailOverValue());
					if (appDoc.getStartUpMode() != null) ((AdditionalAppInfo) descr).setStartUpValue(appDoc.getStartUpMode());
				} catch (Exception ex) {
					// Any failure while reading the engine descriptor, including a SAXException,
					// becomes deploy_2093's neighbour key deploy_5093 here and never reaches the
					// outer SAXException handler.
					throw new BaseIOException("deploy_5093", new String[] { ex.toString() }, ex);
				} finally {
					if (xmlStream != null) {
						xmlStream.close();
					}
				}
			}
			//check the descriptor for errors concerning the files mentioned in the descriptor.
			checkDescriptor(descr, file);
			// Closed before checkAliases, and set to null so the finally block skips it.
			file.close();			
			file = null;
			//fill any context - roots ( that are not defined with the default value ).
			checkAliases(descr.getModules());
			return descr;
		} catch (DeploymentException dex) {
			// DeploymentException and SAXException from the main descriptor are wrapped with the
			// argument "reading"; IOExceptions pass through unchanged.
			throw new BaseIOException("deploy_2008", new String[] { "reading", dex.toString() }, dex);
		} catch (SAXException sex) {
			throw new BaseIOException("deploy_2008", new String[] { "reading", sex.toString()}, sex);
		} finally {
			if (xmlStream != null) {
				xmlStream.close();
			}
			
			if (file != null) {
				file.close();
			}
		}
	}
	
	/**
	 * Each typed getter caches getComponentJarFiles for one type code, here 1. A null result is
	 * not remembered, so each call recomputes it and extracts the files again.
	 */
	public  File[] getEJBJars() throws IOException {
		if (ejbJars == null) {
			ejbJars = getComponentJarFiles(1);
		}
		return ejbJars;
	}
	
	public  File[] getServiceJars() throws IOException {
		if (serviceJars == null) {
			serviceJars = getComponentJarFiles(2);
		}
		return serviceJars;
	}
	
	public  File[] getWarFiles() throws IOException {
		if (warFiles == null) {
			warFiles = getComponentJarFiles(4);
		}
		return warFiles;
	}
	
	public  File[] getClientJarFiles() throws IOException {
		if (clientJarFiles == null) { 
			clientJarFiles = getComponentJarFiles(3);
		}
		return clientJarFiles;
	}
	
	public  File[] getConnectorRarFiles() throws IOException {
		if (connectorRarFiles == null) {
			connectorRarFiles = getComponentJarFiles(5);
		}
		return connectorRarFiles;
	}
	
	public  File[] getOtherJarFiles() throws IOException {
		if (otherJarFiles == null) {
			otherJarFiles = getComponentJarFiles(0);
		}
		return otherJarFiles;
	}
	
	/**
	 * The type string is compared with each module's getType(true), for example "web", which
	 * checkAliases_new uses.
	 */
	public  File[] getJ2EEJars(String type) throws IOException {
		if (j2eeJars.get(type) == null) {
			File[] res = getComponentJarFiles(type);
			if (res != null) {
				j2eeJars.put(type, res);
			}
			return res;
		} else {
			return (File[]) j2eeJars.get(type);
		}
	}
	
	/**
	 * Extracts every module whose type name equals type, overwriting any earlier copy. It returns
	 * null when none match, and wraps failures other than IOException with key deploy_2008.
	 */
	public  File[] getComponentJarFiles(String type) throws IOException {
		Vector allOtherJars = new Vector();
		File[] allJars = null;
		J2EEModule[] modules = null;
		
		if (descr == null) {
			descr = getDescriptor();
			if (descr == null) {
				return null;
			}
		}
		modules = descr.getModules();
		if (modules != null) {
			for (int i=0; i<modules.length; i++) {
				if (modules[i].getType(true).equals(type)) {
					try {
						allOtherJars.addElement(extractFile(modules[i].getUri()));
					} catch (IOException ioe) {
						throw ioe;
					} catch (Exception e) {
						throw new BaseIOException("deploy_2008", new String[] { "reading", e.toString()}, e);
					}
				}
			}
			if (allOtherJars.size() > 0) {
				allJars = new File[allOtherJars.size()];
				allOtherJars.copyInto(allJars);
				return allJars;
			}
		}
		return null;
	}
	
	/**
	 * Works like the String overload but matches on the module type's numeric code.
	 */
	public  File[] getComponentJarFiles(int type) throws IOException {
		Vector allOtherJars = new Vector();
		File[] allJars = null;
		J2EEModule[] modules = null;
		
		if ((type < 0) && (type > 5)) {
			throw new BaseIOException("deploy_2009", new Integer[] { new Integer(type) });
		}
		
		if (descr == null) {
			descr = getDescriptor();
			if (descr == null) {
				return null;
			}
		}
		modules = descr.getModules();
		if (modules != null) {
			for (int i=0; i<modules.length; i++) {
				if (modules[i].getType().getCode() == type) {
					try {
						allOtherJars.addElement(extractFile(modules[i].getUri()));
					} catch (IOException ioe) {
						throw ioe;
					} catch (Exception e) {
						throw new BaseIOException("deploy_2008", new String[] { "reading", e.toString()}, e);
					}
				}
			}
			if (allOtherJars.size() > 0) {
				allJars = new File[allOtherJars.size()];
				allOtherJars.copyInto(allJars);
				return allJars;
			}
		}
		return null;
	}
	
	/**
	 * Collects files in three passes. The first takes additional modules that the engine
	 * descriptor assigns to containerName. The second takes the named entries that exist with
	 * exactly that case. The third takes entries ending with any of the extensions, ignoring case;
	 * for example "a.PAR" matches ".par". entryNames makes sure an entry that matches several
	 * passes is extracted only once. descr must already be loaded.
	 */
	public  File[] getNonJ2EEJars(String[] fileExtensions, String[] fileNames, String containerName) throws IOException {
		if (nonJ2EEJars.get(containerName) == null) {
			Vector res = new Vector();
			JarFile earFile = null;
			Vector entryNames = new Vector();
			
			earFile = new JarFile(filename);
			try {				
				Hashtable additionalModules = descr.getAdditionalModules();
				if (additionalModules != null) {
					Enumeration entries = additionalModules.keys();
					String entry = null, conts = null;
					while(entries.hasMoreElements()) {
						entry = (String) entries.nextElement();
						conts = (String) additionalModules.get(entry);
						// The additional-modules table maps an archive entry name to the name of
						// the container that handles it.
						if (conts.equals(containerName) && !entryNames.contains(entry)) {
							entryNames.add(entry);
							res.add(extractFile(entry));
						}
					}
				}			
				if (fileNames != null) {
					for (int i=0; i<fileNames.length; i++) {
						if (earFile.getEntry(fileNames[i]) != null && !entryNames.contains(fileNames[i])) {
							entryNames.add(fileNames[i]);
							res.add(extractFile(fileNames[i]));
							
						}
					}
				}			
				if (fileExtensions != null) {
					for (int i=0; i<fileExtensions.length; i++) {
						Enumeration entries = earFile.entries();
						ZipEntry entry = null;
						while (entries.hasMoreElements()) {
							entry = (ZipEntry) entries.nextElement();
							if (entry.getName().toLowerCase().endsWith(fileExtensions[i].toLowerCase()) && !entryNames.contains(entry.getName())) {
								entryNames.add(entry.getName());
								res.add(extractFile(entry.getName()));
							}
						}
					}
				}
			} finally {
				earFile.close();
			}		
			if (res.size() > 0) {
				File[] array = new File[res.size()];
				res.toArray(array);
				nonJ2EEJars.put(containerName, array);
				return array;                
			}
			return null;
		}        
		return (File[])nonJ2EEJars.get(containerName);
	}	
	
	/**
	 * The first pass requires that every module has a J2EE container whose module name equals the
	 * module's type; otherwise it throws deploy_2010 with the module URI. The second pass maps
	 * each container name to its files, leaving out containers that have none. It throws
	 * deploy_2011 when there are no modules and deploy_2012 when no container infos were set.
	 */
	public  Hashtable getAllContainerFiles() throws IOException, DeploymentException {
		if (cinfoes != null) {
			Hashtable res = new Hashtable();
			File[] files = null;
			
			J2EEModule[] modules = descr.getModules();
			if (modules != null) {
				boolean foundCont = false;
				for (int i=0; i<modules.length; i++) {
					foundCont = false;
					for (int j=0; j<cinfoes.length; j++) {
						if (cinfoes[j].isJ2EEContainer() && cinfoes[j].getJ2EEModuleName().equals(modules[i].getType(true))) {
							foundCont = true;
							break;
						}
					}
					if (!foundCont) {
						throw new BaseEarException("deploy_2010", new String[] { modules[i].getUri()} );
					}
				}
				for (int i=0; i<cinfoes.length; i++) {
					if (cinfoes[i].isJ2EEContainer()) {
						files = getJ2EEJars(cinfoes[i].getJ2EEModuleName());
						if (files != null) {
							res.put(cinfoes[i].getName(), files);
						}
					} else {
						files = getNonJ2EEJars(cinfoes[i].getFileExtensions(), cinfoes[i].getFileNames(), cinfoes[i].getName());
						if (files != null) {
							res.put(cinfoes[i].getName(), files);
						}
					}
				}
				
				return res;
			} else {
				throw new BaseEarException("deploy_2011");
			}
		} else {
			throw new BaseEarException("deploy_2012");
		}
	}
	
	protected void checkAliases_new(J2EEModule[] modules) {
		if (modules != null) {
			for (int i=0; i<modules.length; i++) {
				if (modules[i].getType(true).equals("web") && (modules[i].getContextRoot() == null || modules[i].getContextRoot().trim().equals(""))) {
					((Web) modules[i]).setContextRoot("/");
				}
			}
		}
	}
	
	/**
	 * A web module whose context root is null or only whitespace gets "/"; for example " " trims
	 * to "" and becomes "/". The cast relies on web-typed modules being Web instances.
	 */
	protected void checkAliases(J2EEModule[] modules) {
		if (modules != null) {
			for (int i=0; i<modules.length; i++) {
				if (modules[i].getType() == J2EEModule.Type.web && (modules[i].getContextRoot() == null || modules[i].getContextRoot().trim().equals(""))) {
					((Web) modules[i]).setContextRoot("/");
				}
			}
		}
	}
	
	/**
	 * Copies one archive entry to the same relative path under tempDir and returns that File. A
	 * missing entry is accepted only when its name equals the file name of a generated web-service
	 * WAR; in that case f is returned without copying, because makeWebServiceSupport already
	 * placed it there.
	 */
	public File extractFile(String entryName) throws IOException {
		boolean found = false;
		FileOutputStream fos = null;
		InputStream in = null;
		WebInfo webInfo = null;
		
		String fName = entryName;
		ZipEntry tempent;
		//on windows replace the slashs with backslashs
		fName = fName.replace('/', File.separatorChar);
		//on unix replace backslashs with slashs
		fName = fName.replace('\\', File.separatorChar);
		
		File f = new File(tempDir.getAbsolutePath() + File.separator + fName);
		// Runs before the archive is opened. For example, with tempDir /t/reader1 the name
		// "../x.jar" resolves to /t/x.jar, which is outside, so an IOException is thrown.
		if (!isInsideDir(tempDir, fName)) {
			throw new IOException("Entry " + entryName + " points outside of the extraction directory " + tempDir.getAbsolutePath());
		}
		ZipFile zipf = new ZipFile(filename);
		
		try {
			entryName = entryName.replace('\\', '/');
			// Zip entries use "/" and have no leading slash, so "/lib/a.jar" is looked up as
			// "lib/a.jar".
			tempent = zipf.getEntry(clearZipEntry(entryName));
		
			if (tempent == null) {
				//the war may have been generated for web service support
				for (int i = 0; webServInfo != null && i < webServInfo.size(); i++) {
					webInfo = (WebInfo) webServInfo.elementAt(i);
					if (entryName.equals(new File(webInfo.getWarModulePath()).getName())) {
						found = true;
						break;
					}
				}
				
				if (!found) {
					throw new BaseIOException ("deploy_2013", new String[] { entryName, filename });
				
				}
			} else {
			
				File parentDir = f.getParentFile();
				// Creates the parent directories of nested entries before the output file is
				// opened.
				parentDir.mkdirs();
				in = new BufferedInputStream(zipf.getInputStream(tempent));
			
				try {
					fos = new FileOutputStream(f);
					try {
						// Recorded before the bytes are copied; the value keeps any leading
						// slashes the caller passed.
						fileMappings.put(f.getAbsolutePath(),entryName.replace('\\','/'));
						byte[] buff = new byte[4096];
						int count = -1;
						// read returns -1 at the end of the stream; it returns 0 only for an empty
						// buffer, which cannot happen with this 4096-byte buffer.
						while ((count = in.read(buff)) > 0) {
							fos.write(buff, 0, count);
						}
					} finally {
						fos.close();
					}
				} finally {
					in.close();
				}
			}			
			return f;
		} finally {			
			zipf.close();
		}
	}
	
	public void setLoader(ClassLoader loader) {
		this.loader = loader;
	}
	
	/**
	 * Collects every missing module URI into one comma-terminated list, such as "a.war,b.jar,",
	 * and throws deploy_2015 once. The lookup is case-sensitive, unlike findEntry.
	 */
	protected void checkDescriptor(SimpleEarDescriptor descr, ZipFile file) throws IOException {
		J2EEModule[] modules = null;
		if (descr == null) {
			return;
		}
		modules = descr.getModules();
		if (modules == null) {
			return;
		}
		String message = "";
		ZipEntry entry = null;
		for (int i=0; i<modules.length; i++) {
			entry = file.getEntry(modules[i].getUri().replace('\\', '/'));
			if (entry == null) {
				message = message + modules[i].getUri() + ",";
			}
		}
		
		if (!message.trim().equals("")) {
			throw new BaseIOException("deploy_2015", new String[] { message });
		}
	}
	
	/**
	 * Turns each entry name into a path under destinationDir; for example "lib/x.jar" with "/d"
	 * becomes "/d/lib/x.jar" on Unix. Extraction happens as a side effect, and the result is null
	 * when there are no libraries.
	 */
	public String[] getAdditionalLibraries(String destinationDir) throws IOException {
		String[] entries = getAdditionalLibrariesEntries(destinationDir);
		String[] res = null;
		if (entries != null) {
			res = new String[entries.length];
			for (int i=0; i<entries.length; i++) {
				res[i] = destinationDir + File.separator + entries[i].replace('/', File.separatorChar);
			}
			return res;
		}
		return res;
	}

	/**
	 * Extracts every non-directory entry ending in .jar, .zip, .war or .rar (checked
	 * case-sensitively) that is not a module URI into destinationDir. It returns the entry names,
	 * or null when there are none.
	 */
	public String[] getAdditionalLibrariesEntries(String destinationDir) throws IOException {
		Vector jars = new Vector();
		JarExtractor extractor = null;
		J2EEModule[] modules = null;
		if (descr == null) {
			descr = getDescriptor();
		}
		
		modules = descr.getModules();
		
		String name = null;
		
		JarEntry entry = null;
		JarFile file = null;
		extractor = new JarExtractor();
		try {
			file = new JarFile(filename);
			Enumeration enumeration = file.entries();

			boolean found = false;
			
			while (enumeration.hasMoreElements()) {
				entry = (JarEntry) enumeration.nextElement();
				name = entry.getName();
				
				if (!entry.isDirectory() && (name.endsWith(".jar")||name.endsWith(".zip")||name.endsWith(".war")||name.endsWith(".rar"))){
					found = false;
					for (int i=0; i<modules.length; i++) {
						if (entry.getName().equals(modules[i].getUri().replace('\\', '/'))) {
							found = true;
							break;
						}						
					}					
	
					if (!found) {
						name = entry.getName();
						// The containment check runs only when destinationDir is given.
						if (destinationDir != null && !isInsideDir(new File(destinationDir), name)) {
							throw new IOException("Entry " + name + " points outside of the extraction directory " + destinationDir);
						}
						jars.add(name);
						extractor.extractFile(file,entry.getName(),destinationDir);
					}	
				}
			}
		} catch (IOException ioe) {
			throw ioe;
		} catch (Exception e) {
			throw new BaseIOException("deploy_2008", new String[] { "reading", e.toString()}, e);
		} finally {
			if (file != null) {
				file.close();				
			}
		}
		
		if (jars.size() > 0) {
			String[] res = new String[jars.size()];
			jars.copyInto(res);
			return res;
		}
		return null;
	}
	
	/**
	 * Returns debugMsg when debug is true and errorMsg otherwise; each is "" when the descriptor
	 * reader reported nothing.
	 */
	public String getErrorMsg(boolean debug) {
		if (debug) {
			return debugMsg;
		} else {
			return errorMsg;
		}
	}

	/**
	 * Canonical paths resolve ".." and symbolic links. Adding the separator to the prefix stops a
	 * sibling such as /t/reader1x from passing for root /t/reader1. A name that resolves to the
	 * root itself, such as ".", is accepted.
	 */
	private static boolean isInsideDir(File base, String name) throws IOException {
		File root = base.getAbsoluteFile();
		String rootPath = root.getCanonicalPath();
		String path = new File(root, name).getCanonicalPath();
		String prefix = rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator;
		return path.equals(rootPath) || path.startsWith(prefix);
	}

	/**
	 * Does a linear scan and returns the first entry, in archive order, whose name matches
	 * ignoring case.
	 */
	private ZipEntry findEntry(ZipFile zip, String entryName) {
		ZipEntry temp = null;
		for (Enumeration enumeration = zip.entries(); enumeration.hasMoreElements();) {
			temp = (ZipEntry)enumeration.nextElement();
			if (temp.getName().equalsIgnoreCase(entryName)) {
				return temp;
			}			
		}
		return null;
	}

	/**
	 * Removes all leading slashes, so "//a.jar" becomes "a.jar"; null is returned as is.
	 */
	public static String clearZipEntry(String source) {
		if (source == null) {
			return source;
		}
		
		while (source.startsWith("/")) {
			source = source.substring(1);
		}
		
		return source;
	}
	
	/**
	 * @return dtd
	 */
	public String getDTD() {
		return dtd;
	}
	
	/**
	 * This method is used in order to get the mappings of the extracted files.
	 * @return Hashtable - > key - absolute path in tmp dir
	 *                      value - entry in the zip file.
	 */
	public Hashtable getFileMappings() {
		return fileMappings;
	}
	
	/**
	 * This method is used in order to set the mappings of the extracted files.
	 * @param fileMappings
	 */
	public void setFileMappings(Hashtable fileMappings) {
		// Later extractions and webServicesCheck write into the table given here.
		this.fileMappings = fileMappings;
	}
	/**
	 * This method checks the EJBJars and the .wsar/.par files of the EAR if they have web services support.
	 * ( The simple way to check if web services are supported is to see if the archive has 
	 * an entry with a name from WEBSERVICE_ENTRY.
	 * If web services support exists it is added as a new web module to the application.
	 */
	public void webServicesCheck() throws IOException {
		File[] ejbJarFiles= getEJBJars();
		// The .wsar and .par files are cached in nonJ2EEJars under the empty container name.
		File[] wsarFiles = getNonJ2EEJars(new String[]{".wsar",".par"}, null, "");
		ZipEntry entry = null;
		webServInfo = new Vector();
		if (ejbJars != null) {
			ZipFile jar = null;
			for (int i = 0; i < ejbJarFiles.length; i++) {
				jar = new ZipFile(ejbJarFiles[i]);
				try {
					Enumeration enumEntries = jar.entries();
					while(enumEntries.hasMoreElements()) {
						entry = (ZipEntry)enumEntries.nextElement();
						for (int iw = 0; iw < WEBSERVICE_ENTRY.length; iw++) {
							// Only the two spellings in WEBSERVICE_ENTRY match; other mixes of
							// case are ignored.
							if (WEBSERVICE_ENTRY[iw].equals(entry.getName().replace('\\', '/'))) {
								makeWebServiceSupport(jar.getInputStream(entry));
							}
						}
					}
				} finally {
					jar.close();
				}
			}
		}
		
		if (wsarFiles != null) {
			ZipFile jar = null;
			for (int i = 0; i < wsarFiles.length; i++) {
				jar = new ZipFile(wsarFiles[i]);
				try {
					Enumeration enumEntries = jar.entries();
					while(enumEntries.hasMoreElements()) {
						entry = (ZipEntry)enumEntries.nextElement();
						for (int iw = 0; iw < WEBSERVICE_ENTRY.length; iw++) {
							if (WEBSERVICE_ENTRY[iw].equals(entry.getName().replace('\\', '/'))) {
								makeWebServiceSupport(jar.getInputStream(entry));
							}
						}
					}
				} finally {
					jar.close();
				}
			}
		}
		
		J2EEModule webModule = null;
		WebInfo webInfo = null;
		String webInfoName = null;
		if (webServInfo != null) {
			for (int iwi =0; iwi < webServInfo.size(); iwi++) {
				webInfo = (WebInfo)webServInfo.elementAt(iwi);
				webInfoName = new File(webInfo.getWarModulePath()).getName();
				// The module URI is the bare WAR file name, which matches the copy placed directly
				// in tempDir by makeWebServiceSupport and the name that extractFile accepts.
				webModule = new Web(tempDir, webInfoName, webInfo.getContextRoot());
				descr.addModule(webModule);
				fileMappings.put(new File(tempDir, webInfoName).getAbsolutePath(), webModule.getUri());
			}
		}
		
	}
	/**
	 * This method creates all need files for the WEB module.
	 */
	private void makeWebServiceSupport(InputStream is) throws IOException {
		// The creator works in its own subdirectory, and each WAR is copied to the root of tempDir
		// before the finally block deletes that subdirectory. Any failure is rethrown as an
		// IOException whose message is the full stack trace.
		String tempCreatorDir = new File(tempDir, "webService" + System.currentTimeMillis()).getAbsolutePath();
		
		try {
			WebInfoCreator creator = new WebInfoCreatorImpl();
			WebInfo[] webInfo = creator.createSingleWebInfo(tempCreatorDir, is);
			File warFile = null;
			if (webInfo != null) {
				for (int i=0; i<webInfo.length; i++) {
					webServInfo.add(webInfo[i]);
					warFile = new File(webInfo[i].getWarModulePath());
					FileUtils.copyFile(warFile, new File(tempDir, warFile.getName()));
				}
			}
		} catch (Exception e) {
			StringWriter strWr = new StringWriter();
			e.printStackTrace(new PrintWriter(strWr));
			throw new IOException(strWr.toString());
		} finally {
			FileUtils.deleteDirectory(new File(tempCreatorDir));
		}
	}	
	
	/**
	 * This method extracts the file from the EAR whose entry name matches, ignoring case.
	 * @param fileName
	 * @return - the extracted new File (location in the tmp dir)
	 * @throws IOException
	 */
	public File extractFileNonCaseSensitive(String fileName) throws IOException {
		// Returns null for a null name or when no entry matches, whereas extractFile throws for a
		// missing entry.
		if (fileName == null) {
			return null;
		}
		ZipFile ear = null;
		String entryName = null;
		
		try {
			ear = new ZipFile(filename);
			Enumeration entries = ear.entries();
			ZipEntry entry = null;					
			while (entries.hasMoreElements()) {
				entry = (ZipEntry) entries.nextElement();
				if (entry.getName().equalsIgnoreCase(fileName)) {
					entryName= entry.getName();					
					break;
				}
			}
		} finally {
			if (ear != null) {
				ear.close();
			}
		}		
		if (entryName != null) {
			// The archive is already closed here, and extractFile opens it again using the entry's
			// real name.
			return extractFile(entryName);
		}
		return null;
	}
}
