package com.sap.tc.jtools.jlinee.lib.framework.lookup;

import com.sap.engine.jlinee.lib.impl.TestManager;
import com.sap.engine.lib.converter.CombinedEntityResolver;
import com.sap.engine.lib.converter.ConversionContext;
import com.sap.engine.lib.converter.DescriptorParseException;
import com.sap.engine.lib.converter.DescriptorParseTool;
import com.sap.engine.lib.converter.ISubstVarResolver;
import com.sap.engine.library.bytecode.cf.CFFactory;
import com.sap.engine.library.bytecode.cf.CFParser;
import com.sap.engine.library.bytecode.cf.ClassFile;
import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.file.FileInfo;
import com.sap.lib.javalang.tool.Filter;
import com.sap.lib.javalang.tool.ReadResult;
import com.sap.tc.jtools.jlinee.lib.AbstractJ2EETest;
import com.sap.tc.jtools.jlinee.lib.JEESpecVersion;
import com.sap.tc.jtools.jlinee.lib.javaelements.IType;
import com.sap.tc.jtools.jlinee.lib.javaelements.impl.Type;
import com.sap.tc.jtools.jlinee.lib.loader.FileClassLoader;
import com.sap.tc.jtools.jlinee.lib.model.impl.VersionReader;
import com.sap.tc.jtools.jlinee.lib.xml.XmlLocator;
import com.sap.tc.jtools.jtci.exceptions.ExecutionException;
import com.sap.tc.jtools.jtci.parameters.ParameterInterface;
import com.sap.tc.jtools.jtci.processor.Listener;
import com.sap.tc.jtools.jtci.processor.ProcessorInterface;
import com.sap.tc.jtools.jtci.processor.ProcessorUnitInterface;
import com.sap.tc.jtools.jtci.processor.RequirementInterface;
import com.sap.tc.jtools.jtci.response.Result;
import com.sap.tc.jtools.jtci.testobject.FilePosition;
import com.sap.tc.jtools.util.io.URLStreamTool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.rmi.UnmarshalException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;

/**
 * Associates a class loader with a JLinEE context. Manages access to the files
 * on the loader's resource path as well as the contents of the files themselves
 * (parsed class files, XML DOMs). This class is the central component through
 * which all evaluation of a DD or Java class is performed.
 */
public class LookupEnvironment implements ProcessorInterface {
	public static final String CLASS_NAME = LookupEnvironment.class.getName();

	/** buffer that stores all successfully retrieved class descriptions */
	private Map /* <string,class descriptor> */classes = new HashMap /*
																	 * <string,
																	 * type>
																	 */();
	/** buffer for parsed DOM structures of recently used XML DDs */
	private Map xmlDOMs = new HashMap();
	/**
	 * buffer for mapping XML document names to the corresponding "specialDOMs"
	 * instances
	 */
	private Map xmlObjects = new HashMap();
	/**
	 * the ClassLoader used to retrieve the XML documents and the bytecode of
	 * the Java classes
	 */
	private ClassLoader loader;
	/**
	 * this is the class loader for the current application in an AppNode
	 * environment
	 */
	private ClassLoader applicationScopeLoader = null;

	private Map<String, File[]> earContentMap;

	/**
	 * factory used for creating the class file parser
	 */
	private CFFactory factory;

	/** multiply used class file parser */
	private CFParser parser;

	/** listener informed about processor activity */
	private Listener listener;

	/** array of parameters passed to the processor */
	private ParameterInterface[] params;

	private DescriptorParseTool descriptorParser;

	private DocumentBuilder builder;
	private DocumentBuilderFactory domBuilderFactory;
	private EntityResolver resolver = new CombinedEntityResolver();
	private boolean xmlValidate = true;
	/**
	 * in some cases, the URL stream read by the class loader actually
	 * corresponds to some resource in an archive that has the given prefix,
	 * e.g. at an URL like
	 * "file://usr/myproject/jtools/bin/plugins.jar#sap-ejb-j2ee.xml". This
	 * prefix is prepended to the file names used in error messages.
	 */
	private String fileNamePrefix = null;
	/**
	 * In some cases, the DD for the test object and the related files are
	 * retrieved from a directory different to that of the test object's class
	 * files. Then, an "alternative DD directory" is used.
	 */
	private String altDD = null;

	/**
	 * For Ear File tests only. In this case the filenames contain the
	 * EAR-Filename and not the directory. The Ear-Filename is prefixed to the
	 * filenames.
	 */
	private String earName = null;

	private ISubstVarResolver substVarResolver;
	private Boolean forgivingConversion = Boolean.FALSE;

	private String appName;
	/**
	 * Addition of the annotations.
	 */
	private ReadResult annotations = null;

	/** The uri of the module within the ear file. */
	private String uriInEar;

	private File moduleFiles[];

	/**
	 * The JEE version of the container (J2EE 1.4 or JEE 5.0).
	 */
	private JEESpecVersion version;

	/**
	 * Keeps the time we've spend creating the special DOMs.
	 */
	private long elapsedTime;

	private Map<String, List<AnnotationRecord>> classLevelAnnotations;

	private Filter filter;

	private JEESpecVersion applicationVersion;

	private File earFile;

	private VersionReader versionReader = new VersionReader();

	/**
	 * Creates a new LookupEnvironment which uses a <code>ClassLoader</code>
	 * constructed from the given filesets.
	 *
	 * @param classPath
	 *            classpath entries to retrieve classes and resources from
	 * @param files
	 *            files or directories to look for DDs exclusively
	 * @param forgivingConversionMode
	 *            flag indicating that unknown elements in XML descriptors shall
	 *            be handled as not being fatal.
	 * @throws IOException
	 *             if some file does not exist or cannot be read
	 * @throws ParserConfigurationException
	 *             if the XML document builder cannot be created.
	 */
	public LookupEnvironment(ParameterInterface classPath,
			ParameterInterface files, boolean forgivingConversionMode)
			throws IOException, ParserConfigurationException {
		// Delegates so the caches, loader, parser and DOM builder are set up first; only the
		// forgiving-conversion flag differs from the two-argument form.
		this(classPath, files);
		forgivingConversion = new Boolean(forgivingConversionMode);
	}

	/**
	 * Creates a new LookupEnvironment which uses a <code>ClassLoader</code>
	 * constructed from the given filesets.
	 *
	 * @param classPath
	 *            classpath entries to retrieve classes and resources from
	 * @param files
	 *            files or directories to look for DDs exclusively
	 * @throws IOException
	 *             if some file does not exist or cannot be read
	 * @throws ParserConfigurationException
	 *             if the XML document builder cannot be created.
	 */
	public LookupEnvironment(ParameterInterface classPath,
			ParameterInterface files) throws IOException,
			ParserConfigurationException {
		// The loader must exist before anything else because every lookup below reads through it;
		// passing true empties the class, DOM and descriptor caches so nothing built for an
		// earlier path survives.
		loader = makeNewLoader(classPath, files, true);
		factory = CFFactory.getThreadLocalInstance();
		parser = factory.createCFParser();
		listener = null;
		params = new ParameterInterface[] { classPath, files };
		descriptorParser = DescriptorParseTool.getInstance();
		initBuilder();
	}

	/**
	 * Validation is switched off here on purpose: the DOM builder only parses, while validation of
	 * descriptors is governed by xmlValidate in the conversion context. Whitespace-only element
	 * content is dropped so the DOM trees carry no formatting text nodes.
	 */
	private void initBuilder() throws ParserConfigurationException {
		domBuilderFactory = DocumentBuilderFactory.newInstance();
		domBuilderFactory.setValidating(false);
		domBuilderFactory.setIgnoringElementContentWhitespace(true);
		builder = domBuilderFactory.newDocumentBuilder();
		if (resolver != null)
			builder.setEntityResolver(resolver);
	}

	private ClassLoader makeNewLoader(ParameterInterface paths,
			ParameterInterface addPaths, boolean clear) throws IOException {
		// Clearing matters whenever the loader is rebuilt, since cached types and DOMs would
		// otherwise still refer to resources from the old path.
		if (clear) {
			classes.clear();
			xmlDOMs.clear();
			xmlObjects.clear();
		}
		ArrayList fileList = new ArrayList();

		// Classpath entries come first and additional paths after them, so when both hold the same
		// resource name the classpath copy is the one the loader finds.
		String classpath[] = (String[]) paths.getValue();
		if (classpath != null) {
			for (int i = 0; i < classpath.length; i++) {
				fileList.add(new File(classpath[i]));
			}
		}
		String additional[] = (String[]) addPaths.getValue();
		if (additional != null) {
			for (int i = 0; i < additional.length; i++) {
				fileList.add(new File(additional[i]));
			}
		}
		// moduleFiles is replaced with the combined list as a side effect;
		// getModuleClassAnnotations later matches annotation files against these names.
		moduleFiles = (File[]) fileList.toArray(new File[0]);
		return new FileClassLoader(moduleFiles, "CL from LookupEnvironment");
	}

	/**
	 * @throws ExecutionException
	 *             if classLoader is null
	 */
	public void setClassLoader(ClassLoader classLoader)
			throws ExecutionException {
		if (classLoader == null) {
			throw new ExecutionException("ClassLoader cannot be null.");
		}
		// Swapping the loader does not clear the caches, so types and DOMs already read through
		// the previous loader stay visible.
		loader = classLoader;
	}

	public void setApplicationScopeLoader(ClassLoader loader) {
		applicationScopeLoader = loader;
	}

	/**
	 * Gets the class loader used in this LookupEnvironment.
	 */
	public ClassLoader getLoader() {
		return loader;
	}

	public ClassLoader getApplicationScopeLoader() {
		return applicationScopeLoader;
	}

	/**
	 * Returns a type describing the class with the specified fully qualified
	 * name. If the Java class cannot be found or not be parsed as a class file,
	 * <code>null</code> will be returned.
	 *
	 * @param typeName
	 *            fully qualified name of the class to search for
	 * @return a type describing the given class, or <code>null</code> if the
	 *         class cannot be found
	 */
	public IType lookupType(String typeName) {
		if (typeName == null) {
			return null;
		}
		// Only successful lookups are cached; a class that was not found or failed to parse is
		// searched for again on every call.
		IType resultClassDescr = (IType) classes.get(typeName);
		if (resultClassDescr == null) {
			resultClassDescr = loadClassDescr(typeName);
			if (resultClassDescr == null) {
				return null;
			}
			classes.put(typeName, resultClassDescr);
			return resultClassDescr;
		} else {
			return resultClassDescr;
		}
	}

	private IType loadClassDescr(String name) {
		// create correct filename
		name = name.replace('.', '/').concat(".class");
		InputStream in = null;
		in = getResourceAsStream(name);
		Exception exc = null;

		if (in == null) { // not found
			return null;
		}

		ClassFile fileDescr = null; // create ClassFileInfo
		// A parse failure and a failure to close both count as errors and yield null; if both
		// happen, the close exception is the one kept.
		try {
			fileDescr = parser.parse(in, null);
		} catch (IOException e) {
			exc = e; // just collect the exception
		} finally {
			try {
				in.close(); // close anyway
			} catch (IOException e) {
				exc = e;
			}
		}
		if (exc == null) {
			return new Type(fileDescr, this);
		} else
			return null;
	}

	public void setListener(Listener list) {
		listener = list;
	}

	// ProcessorInterface methods...

	public String getName() {
		return CLASS_NAME;
	}

	public ParameterInterface[] getParameters() {
		return params;
	}

	public void execute() throws ExecutionException {
		// execution happens on the fly
		return;
	}

	public Object getData() {
		return this;
	}

	public void addProcessorUnit(ProcessorUnitInterface processorUnit,
			String role) {
		// no support for processor units
	}

	public RequirementInterface[] getRequirements() {
		return new RequirementInterface[0];
	}

	public void setPrerequisites(Object[] values) {
		// there are currently no necessary prerequisites
	}

	/**
	 * Retrieves an XML DOM from the loader's search path for the given
	 * relative name. The DOM is then stored in an internal cache as long as
	 * this LookupEnvironment exists, so multiple calls for the same file will
	 * only parse it once.
	 *
	 * @param relativeName
	 *            name of the XML resource to retrieve
	 * @return parsed DOM for the given XML resource..
	 */
	public Document getXMLdom(String relativeName) throws IOException,
			SAXException {
		// relative names shall always be separated by a slash
		relativeName = relativeName.replace('\\', '/');
		// The cache key is the slash-normalised name, so "a\\b.xml" and "a/b.xml" share one entry.
		// This method reads only through the primary loader and never through the
		// application-scope loader.
		Document dom = (Document) xmlDOMs.get(relativeName);

		if (dom == null) { // not yet stored, XML has to be parsed
			InputStream is = null;
			try {
				is = loader.getResourceAsStream(relativeName);
				if (is == null) { // was not found
					throw new FileNotFoundException(relativeName
							+ " cannot be found in search path.");
				} else {
					dom = builder.parse(is); // parse xml from xml Resource
				}

			} finally {
				if (is != null) {
					is.close();
				}
			}
			// Parsing errors propagate as SAXException before this put, so a failed document is
			// never cached and is parsed again on the next call.
			xmlDOMs.put(relativeName, dom);
		}

		// Runs on every call, including cache hits, and merges adjacent text nodes in the shared
		// cached DOM.
		dom.normalize();
		return dom;
	}

	/**
	 * Retrieves a stream that has been created from a file with a certain name
	 * in the directory/archive associated with this context.
	 *
	 * @param resourceName
	 *            the (relative) name of the requested file
	 * @return stream to the file's contents, or <code>null</code> if no file
	 *         with this name can be found
	 */
	public InputStream getResourceAsStream(String resourceName) {
		return getResourceAsStream(resourceName, true);
	}

	/**
	 * Retrieves a stream that has been created from a file with a certain name
	 * in the directory/archive associated with this context.
	 *
	 * @param resourceName
	 *            the (relative) name of the requested file
	 * @return stream to the file's contents, or <code>null</code> if no file
	 *         with this name can be found
	 */
	public InputStream getResourceAsStream(String resourceName,
			boolean includeApplicationScope) {
		// relative names shall always be separated by a slash
		resourceName = resourceName.replace('\\', '/');
		// The module loader is always asked first; the application-scope loader is only a fallback
		// when the module has no resource of that name and the caller allows it.
		InputStream in = loader.getResourceAsStream(resourceName);
		if (in == null && includeApplicationScope
				&& applicationScopeLoader != null) {
			in = applicationScopeLoader.getResourceAsStream(resourceName);
		}
		return in;
	}

	public java.net.URL getResource(String resourceName,
			boolean includeApplicationScope) {
		// relative names shall always be separated by a slash
		resourceName = resourceName.replace('\\', '/');
		java.net.URL url = loader.getResource(resourceName);
		if (url == null && includeApplicationScope
				&& applicationScopeLoader != null) {
			url = applicationScopeLoader.getResource(resourceName);
		}
		return url;
	}

	public XmlLocator getPosition(String xmlName, Element node) {
		return null;
	}

	public Object getSpecialDOM(String fileName, String[] relatedFiles,
			int type, boolean includeAppScope) throws DescriptorParseException {
		// Uses the file names themselves as cache keys, so a related file's results are stored
		// under its own name.
		return getSpecialDOM(fileName, fileName, relatedFiles, relatedFiles,
				type, includeAppScope);
	}

	public Object getSpecialDOM(String fileName, String cacheKey,
			String[] relatedFiles, String[] relatedKeys, int type,
			boolean includeAppScope) throws DescriptorParseException {
		long start = System.currentTimeMillis();

		// DescriptorParseTool accesses the XML file with the requested filename
		// and all files whose name (including path) is in the String array via
		// an InputStream
		// retrieved from our loader. If multiple URLs are present for one file
		// name,
		// the first match is taken.
		// By attaching appropriate prefixes to these names, full control over
		// the order of
		// resource "visibility" can be exercised.
		fileName = fileName.replace('\\', '/');
		// The cache is keyed by cacheKey and not fileName, so two different files given the same
		// key share one result, and type plays no part in the lookup. A null result is not stored,
		// so a descriptor that fails to parse is tried again on each call.
		Object result = xmlObjects.get(cacheKey);
		if (result == null) { // no DOM yet
			ConversionContext context = createConversionContext(fileName,
					cacheKey, relatedFiles, relatedKeys, includeAppScope);
			result = descriptorParser.parseDescriptor(cacheKey, type, context);
			if (result != null) {
				xmlObjects.put(cacheKey, result);
			}
			// Besides the requested file, every other document converted along the way, such as
			// related descriptors, is unmarshalled and cached under its own converted name. Later
			// calls for those names then hit the cache without parsing again. The comparison uses
			// fileName while the main result is stored under cacheKey.
			String[] convertedFileNames = context.getAllConvertedDocFileNames();
			for (int i = 0; i < convertedFileNames.length; ++i) {
				if (!convertedFileNames[i].equals(fileName)) {
					try {
						Document doc = context
								.getConvertedDocument(convertedFileNames[i]);
						if (doc != null) {
							xmlObjects.put(
									convertedFileNames[i],
									descriptorParser.unmarshal(
											convertedFileNames[i], doc, type));
						}
					} catch (UnmarshalException e) {
						throw new DescriptorParseException(e);
					}
				}
			}
		}
		// Only calls that miss the cache add any real time; a cache hit adds close to zero.
		this.elapsedTime += (System.currentTimeMillis() - start);
		return result;
	}

	/**
	 * Gets the time spend for the parsing so far.
	 *
	 * @return the accumulated parsing time in milliseconds
	 */
	public long getElapsedTime() {
		return this.elapsedTime;
	}

	private ConversionContext createConversionContext(String fileName,
			String cacheKey, String[] relatedFiles, String[] relatedKeys,
			boolean includeAppScope) {
		// Carries the current xmlValidate setting, so setXmlValidating affects only contexts
		// created after it is called.
		ConversionContext ctx = new ConversionContext(substVarResolver,
				xmlValidate);
		ctx.setAttribute("conversion.forgiving", forgivingConversion);

		InputStream stream = null;
		stream = getResourceAsStream(fileName, includeAppScope);
		if (stream != null) {
			// A missing main file is not an error here; the context simply has no stream for that
			// key and the descriptor parser decides how to treat it.
			ctx.setInputStream(cacheKey, stream);
		}
		for (int i = 0; i < relatedFiles.length; ++i) {
			stream = getResourceAsStream(relatedFiles[i], includeAppScope);
			if (stream != null) {
				// relatedKeys is indexed in parallel with relatedFiles, so it must be at least as
				// long. Missing related files are skipped without error.
				ctx.setInputStream(relatedKeys[i], stream);
			}
		}
		return ctx;
	}

	public List getSpecialDOMs(String name, int type,
			boolean includeAppScopeLoader) throws DescriptorParseException {
		return getSpecialDOMs(name, name, type, includeAppScopeLoader);
	}

	public List getSpecialDOMs(String name, String cacheKey, int type,
			boolean includeAppScopeLoader) throws DescriptorParseException {
		long start = System.currentTimeMillis();
		name = name.replace('\\', '/');
		try {
			List specialDomList = new ArrayList();
			// Primary-loader results come before application-scope results in the list. Every URL
			// matching the name yields one entry, so a descriptor present in several archives
			// appears several times.
			addDescriptorFrom(loader, name, cacheKey, type, specialDomList);
			if (includeAppScopeLoader && applicationScopeLoader != null) {
				addDescriptorFrom(applicationScopeLoader, name, cacheKey, type,
						specialDomList);
			}
			// Time is added only on success; if an IOException ends the call, the time spent is
			// not counted.
			this.elapsedTime += (System.currentTimeMillis() - start);
			return specialDomList;
		} catch (IOException e) {
			throw new DescriptorParseException(e);
		}
	}

	/**
	 * Unlike getSpecialDOM, results here are never cached and validation is always on, whatever
	 * xmlValidate says. A null parse result is still added to the list.
	 */
	private void addDescriptorFrom(ClassLoader loader, String resourceName,
			String cacheKey, int type, List specialDomList)
			throws IOException, DescriptorParseException {
		// The loader parameter hides the field of the same name, so this queries whichever loader
		// the caller passed in.
		Enumeration urlEnum = loader.getResources(resourceName);
		while (urlEnum.hasMoreElements()) {
			URL url = (URL) urlEnum.nextElement();
			InputStream stream = URLStreamTool.openStream(url);
			if (stream != null) {
				ConversionContext ctx = new ConversionContext(
						substVarResolver, true);
				ctx.setAttribute("conversion.forgiving", forgivingConversion);
				ctx.setInputStream(cacheKey, stream);
				specialDomList
						.add(descriptorParser.parseDescriptor(cacheKey, type,
								ctx));
			}
		}
	}

	public void setErrorHandler(ErrorHandler handler) {
		builder.setErrorHandler(handler);
	}

	public void setXmlValidating(boolean validate) {
		xmlValidate = validate;
	}

	/**
	 * Creates an exception result for a given J2EE test object, based on the
	 * exception's text and the top element of its stack trace.
	 *
	 * @param e
	 *            exception to create a result for
	 * @param severity
	 *            severity the resulting message shall possess
	 * @param j2eeTest
	 *            test case that generated this exception
	 * @return the generated result
	 */
	public Result buildExceptionResult(Throwable e, int severity,
			AbstractJ2EETest j2eeTest) {
		// retrieve the context information from the exception
		StringBuffer message = new StringBuffer("exception occurred in test: ");
		message.append(e.toString());
		StackTraceElement traceElements[] = e.getStackTrace();
		// Only the top stack frame is added, to keep the message to one line, e.g. "exception
		// occurred in test: java.lang.NullPointerException at X.m(X.java:12)".
		if (traceElements != null && traceElements.length > 0) {
			message.append(" at " + traceElements[0].toString());
		}
		String testName = j2eeTest != null ? j2eeTest.getName() : "<unknown>";
		String id = j2eeTest != null ? j2eeTest.getTestObject().getID()
				: "<unknown>";
		// The position is the path of the whole environment, so it goes through the altDD and
		// prefix mapping with "."; the line is always 1.
		return new Result(testName, "J2EE test object", id, new FilePosition(
				getFullyQualifiedPath(".")), 1, severity, message.toString(),
				new Properties());
	}

	/**
	 * Creates an exception result for an arbitrary exceptions, based on the
	 * exception's text and the top element of its stack trace.
	 *
	 * @param e
	 *            exception to create a result for
	 * @param severity
	 *            severity the resulting message shall possess
	 * @param j2eeTest
	 *            test case that generated this exception (or null if not
	 *            generated by a test case)
	 * @return the generated result
	 */
	public static Result buildExceptionResultStatic(Exception e, int severity,
			AbstractJ2EETest j2eeTest) {
		// retrieve the context information from the exception
		StringBuffer message = new StringBuffer("exception occurred: ");
		message.append(e.toString());
		StackTraceElement traceElements[] = e.getStackTrace();
		if (traceElements != null && traceElements.length > 0) {
			message.append(" at " + traceElements[0].toString());
		}
		String testName = j2eeTest != null ? j2eeTest.getName() : "<unknown>";
		String id = j2eeTest != null ? j2eeTest.getTestObject().getID()
				: "<unknown>";
		// Being static, this has no environment to resolve a path against, so the position is the
		// bare ".".
		return new Result(testName, "J2EE test object", id, new FilePosition(
				"."), 1, severity, message.toString(), new Properties());
	}

	public void setFileNamePrefix(String fileNamePrefix) {
		this.fileNamePrefix = fileNamePrefix;
	}

	public void setEARName(String earName) {
		this.earName = earName;
	}

	/**
	 * Gets the current file name prefix. Message properties of any message
	 * relating to this environment shall have their "FILE" property set to this
	 * prefix plus the real filename relative to the given prefix. A common
	 * prefix would be something like "file{caster classesDir='c:\myDir'}:" for
	 * setup-derived lookup environments, or
	 * "jar{source=f:\files\myJar.jar}:file://usr/myproject/jtools/bin/" for
	 * jtools logic bundles.
	 *
	 * @return the currently set prefix (may be <code>null</code>)
	 */
	public String getFileNamePrefix() {
		return fileNamePrefix;
	}

	/**
	 * Uses the current file name prefix to build the absolute/full file name
	 * for the given relative file name. This can be used to set a "FILE"
	 * property on a message properties object for version information.
	 *
	 * @param relativePath
	 *            the current relative file name
	 * @return full file name, prefix + relative path
	 */
	public String getFullyQualifiedPath(String relativePath) {
		// An alternative descriptor location reported by a FileClassLoader wins over
		// fileNamePrefix, and within an EAR it is written as "ear#path".
		if (loader instanceof FileClassLoader) {
			String altDDPath = ((FileClassLoader) loader)
					.getDescriptorName(relativePath);
			if (!relativePath.equals(altDDPath)) {
				return (earName != null ? earName + '#' + altDDPath
						: altDDPath);
			}
		}
		if (fileNamePrefix != null) {
			// "." and "" both stand for the environment itself, so only the prefix is returned
			// with no "#" separator.
			if (!".".equals(relativePath) && !"".equals(relativePath)) {
				return fileNamePrefix + '#' + relativePath;
			} else
				return fileNamePrefix;
		} else
			return relativePath;
	}

	/**
	 * Replaces the "FILE" attributes in the given properties/messageProperties
	 * object that refer to jar file entries with their respective counterparts
	 * in the altDDDir from the setup of this context.
	 *
	 * @param messageProperties
	 *            Properties object that contains the "FILE" property to be
	 *            processed
	 */
	public void replaceAltDDNames(Properties messageProperties) {
		// Does nothing unless the loader is a FileClassLoader, since only that loader can map
		// names to alternative descriptor locations.
		if (!(loader instanceof FileClassLoader) || messageProperties == null
				|| messageProperties.size() == 0)
			return;

		FileClassLoader fcLoader = (FileClassLoader) loader;

		Set entries = messageProperties.entrySet();

		// create Map to store entries to be added.
		Map newEntryMap = new HashMap();

		Iterator iter = entries.iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			// Every value is treated as a file name, and a value that is not a String makes this
			// cast throw.
			String value = (String) entry.getValue();
			String altDDName = fcLoader.getDescriptorName(value);
			if (!value.equals(altDDName)) {
				newEntryMap.put(entry.getKey(), altDDName);
			}
		}
		// now replace all necessary entries.
		messageProperties.putAll(newEntryMap);
	}

	/**
	 * Gives the substitution variable resolver that is specific to the file
	 * processed by this lookup environment. This is an object that supports
	 * ${...} substitution.
	 *
	 * @return object supporting substitution in DDs
	 */
	public ISubstVarResolver getSubstVarResolver() {
		return substVarResolver;
	}

	/**
	 * Sets a new substitution variable resolver.
	 *
	 * @param substVarresolver
	 *            the resolver to use
	 */
	public void setSubstVarResolver(ISubstVarResolver substVarresolver) {
		substVarResolver = substVarresolver;
	}

	/**
	 * Gets all deployment descriptors representations in the lookup environment
	 * that are cached.
	 *
	 * @return the all deployment descriptors that match the deployment
	 *         descriptor type as keys mapped to the corresponding representation
	 *         object.
	 */
	public Map getDescriptorObjects() {
		// Returns the live cache rather than a copy, so changes made by the caller alter what
		// getSpecialDOM finds.
		return xmlObjects;
	}

	/**
	 * Adds arbitrary objects to the "specialDOMs" cache. Use with care, since
	 * it can prevent separately processed descriptors from getting loaded.
	 *
	 * @param path
	 *            the "filename", unique within this lookup environment
	 * @param descr
	 *            the descriptor object to be stored
	 */
	public void addDescriptorToCache(String path, Object descr) {
		xmlObjects.put(path, descr);
	}

	public String getAppName() {
		if (appName == null)
			return "Unknown Application Name";
		return appName;
	}

	/**
	 * Stores the application/ module name.
	 *
	 * @param appName
	 *            the application or module name
	 */
	public void setAppName(String appName) {
		this.appName = appName;
	}

	/**
	 * Gets the annotations read from the module.
	 *
	 * @return the annotations previously read or null if there are none.
	 */
	public ReadResult getAnnotations() {
		return annotations;
	}

	/**
	 * Set the annotations that have successfully been read.
	 *
	 * @param annotations
	 *            the annotations.
	 */
	public void setAnnotations(ReadResult annotations) {
		this.annotations = annotations;
	}

	/**
	 * Gets all the files belonging to this module.
	 *
	 * @return the moduleFiles.
	 */
	public File[] getModuleFiles() {
		return moduleFiles;
	}

	/**
	 * Set the module files which are the image.
	 *
	 * @param moduleFiles
	 *            the tested module.
	 */
	public void setModuleFiles(File[] moduleFiles) {
		this.moduleFiles = moduleFiles;
	}

	/**
	 * Extracts the class level annotations for this module. The
	 * classLevelAnnotation attribute is reset and recreated unless the
	 * previous result was computed with an equivalent filter.
	 *
	 * @param filter
	 *            where the set if annotations keywords and handling is
	 *            described.
	 * @return the map of annotations attached to the given class names.
	 */
	public Map<String, List<AnnotationRecord>> getModuleClassAnnotations(
			Filter filter) {
		// The cached map is reused only if the annotation filtering type and the annotation types
		// both equal those of the last filter. A null filter throws here once a map has been
		// built.
		if (this.annotations == null)
			return null;
		// check for previous populating!
		if (this.classLevelAnnotations != null
				&& filter.getAnnFilteringType().equals(
						this.filter.getAnnFilteringType())
				&& filter.getAnnotationTypes().equals(
						this.filter.getAnnotationTypes())) {
			return this.classLevelAnnotations;
		}
		// store the filter
		this.filter = filter;
		// put the deployable files into a set
		Set<String> fileNameSet = new HashSet<String>(moduleFiles.length);

		for (int i = 0; i < moduleFiles.length; i++) {
			fileNameSet.add(moduleFiles[i].getName());
		}
		FileInfo[] files = this.annotations.getProcessedFiles();

		// rebuild the classlevelannotation map
		this.classLevelAnnotations = new HashMap();
		for (FileInfo entry : files) {
			if (fileNameSet.contains(entry.getName())) {
				classLevelAnnotations.putAll(entry
						.getClassLevelAnnotations(filter));
			}
		}
		return this.classLevelAnnotations;
	}

	/**
	 * Gives the version of this container for EE applications.
	 *
	 * @return one of the enumeration values for distinguishing J2EE 1.4 and JEE
	 *         5.0.
	 *
	 */
	public JEESpecVersion getVersion() {
		return version;
	}

	/**
	 *
	 * @param version
	 *            sets the version or the JEE specification.
	 */
	public void setVersion(JEESpecVersion version) {
		this.version = version;
	}

	/**
	 * @return the altDD directory location, where the corresponding DD resides
	 *         associated with the class location. Can be null if the test
	 *         object, the classes and the DD belong to the same "module" unit.
	 */
	public String getAltDD() {
		return altDD;
	}

	/**
	 *
	 * @param altDD
	 *            stablish the alt dd value for the associated module.
	 */
	public void setAltDD(String altDD) {
		this.altDD = altDD;
	}

	/**
	 * @return the earContentMap, mapping content keys of the ear to arrays of
	 *         files.
	 */
	public Map<String, File[]> getEarContentMap() {
		return earContentMap;
	}

	/**
	 * Stores the content of the ear in a map.
	 *
	 * @param earContentMap
	 *            the earContentMap to set
	 */
	public void setEarContentMap(Map<String, File[]> earContentMap) {
		this.earContentMap = earContentMap;
	}

	/**
	 * Retrieves the uri of the module within the ear.
	 *
	 * @return the uriInEar the relative path to the module file in the ear.
	 */
	public String getUriInEar() {
		return this.uriInEar;
	}

	/**
	 * Sets the uri in ear for this module. Used as an addressing mechanism of
	 * this module in case this is deployed inside the ear.
	 *
	 * @param uriInEar
	 *            relative path of the module to the root of the ear. Might be
	 *            null if the module is deployed independently as a file.
	 */
	public void setUriInEar(String uriInEar) {
		this.uriInEar = uriInEar;
	}

	/**
	 * Reads the JEE Version for the application.
	 *
	 * @return JEE 5.0 if there is no ear file or no application.xml, otherwise
	 *         depends upon the version attribute of the application.xml
	 */
	public JEESpecVersion getApplicationVersion() throws SAXException,
			IOException {
		// A null result is never stored, but readApplicationVersion never returns null, so the
		// file is read at most once. Changing the EAR file later does not reset this value.
		if (this.applicationVersion == null) {
			this.applicationVersion = readApplicationVersion();
		}
		return this.applicationVersion;
	}

	/**
	 * Helper method for determining application version.
	 *
	 * @return JEESpecVersion the version as found in the ear file
	 * @throws IOException
	 * @throws SAXException
	 */
	private JEESpecVersion readApplicationVersion() throws IOException,
			SAXException {
		FileClassLoader appClassLoader = null;
		try {
			if (this.earFile != null) {
				// Uses a separate loader over the EAR alone so the module loaders are not asked,
				// and the finally block closes it on every path.
				appClassLoader = new FileClassLoader(new File[] { earFile },
						TestManager.class.getName());
				InputStream stream = appClassLoader
						.getResourceAsStream("META-INF/application.xml");
				if (stream == null) {
					return JEESpecVersion.JEE_5_0;
				}
				String version = null;
				version = versionReader.getVersionAttribute(stream);
				// Only a version attribute of exactly "5" means JEE 5; any other value, including
				// null, counts as J2EE 1.4 or older.
				return "5".equals(version) ? JEESpecVersion.JEE_5_0
						: JEESpecVersion.J2EE_1_4_OR_LESS;
			}
		} finally {
			if (appClassLoader != null) {
				appClassLoader.close();
			}
		}
		return JEESpecVersion.JEE_5_0;
	}

	/**
	 * @param earFile the ear file.
	 */
	public void setEARFile(File earFile) {
		this.earFile = earFile;
	}

	/**
	 * @return  earFile.
	 */
	public File getEarFile() {
		return earFile;
	}
}
