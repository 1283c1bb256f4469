package com.sap.engine.services.webservices.jaxrpc.schema2java;

import com.sap.engine.lib.jaxp.MultiSource;
import com.sap.engine.lib.jaxp.TransformerFactoryImpl;
import com.sap.engine.lib.schema.components.AttributeDeclaration;
import com.sap.engine.lib.schema.components.Base;
import com.sap.engine.lib.schema.components.ComplexTypeDefinition;
import com.sap.engine.lib.schema.components.ElementDeclaration;
import com.sap.engine.lib.schema.components.InfoItemDeclarationBase;
import com.sap.engine.lib.schema.components.ModelGroup;
import com.sap.engine.lib.schema.components.Particle;
import com.sap.engine.lib.schema.components.QualifiedBase;
import com.sap.engine.lib.schema.components.Schema;
import com.sap.engine.lib.schema.components.SchemaComponentResult;
import com.sap.engine.lib.schema.components.SimpleTypeDefinition;
import com.sap.engine.lib.schema.components.TypeDefinitionBase;
import com.sap.engine.lib.schema.components.Wildcard;
import com.sap.engine.lib.xml.dom.DOM;
import com.sap.engine.lib.xml.names.XMLNameMapper;
import com.sap.engine.services.webservices.jaxrpc.encoding.ExtendedTypeMapping;
import com.sap.engine.services.webservices.jaxrpc.encoding.SDFactoryRegistry;
import com.sap.engine.services.webservices.jaxrpc.encoding.SerializationFactoryImpl;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingImpl;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingRegistryImpl;
import com.sap.engine.services.webservices.jaxrpc.encoding.XMLTypeMapping;
import com.sap.engine.services.webservices.jaxrpc.encoding.primitive.AbstractTypeSD;
import com.sap.engine.services.webservices.jaxrpc.encoding.primitive.Array11SD;
import com.sap.engine.services.webservices.jaxrpc.exceptions.TypeMappingException;
import com.sap.engine.services.webservices.jaxrpc.util.PackageBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamSource;

/**
 * Main class for generating and compiling java objects from xsd schemas. Works
 * in two basic modes container and generate. In container mode most of wsdl
 * types are mapped to some existing class. Examples are headers, soap array
 * etc. In generate mode all wsdl types are converted to java classes. The user
 * should first add at least one schema to this generator (using method
 * addSchemaSource(Source)); then he can generate the java classes in batch or
 * step by step mode - o Batch mode - the user calls method
 * generateAll(outputDir, schemaClassPrefix). This method does all of the work.
 * 
 * o Step by step mode - the user calls method prepareAll(schemaClassPrefix).
 * After this call the user can ask for mapping between URI and java package
 * name. If there is a previously loaded mapping this mapping is preserved. If
 * new uri appears new mapping for package is created and added at the end.
 */
public final class SchemaToJavaGenerator {
	/**
	 * Build in xml schema types are mapped to java types using this table.
	 */
	public static Hashtable JAXRPC_BUILT_IN_TO_JAVA;
	static {
		JAXRPC_BUILT_IN_TO_JAVA = new Hashtable();

		JAXRPC_BUILT_IN_TO_JAVA.put("anyType", "java.lang.Object");
		JAXRPC_BUILT_IN_TO_JAVA.put("anySimpleType", "java.lang.Object");
		JAXRPC_BUILT_IN_TO_JAVA.put("duration", "java.util.Calendar");
		JAXRPC_BUILT_IN_TO_JAVA.put("dateTime", "java.util.Calendar");
		JAXRPC_BUILT_IN_TO_JAVA.put("time", "java.util.Calendar");
		JAXRPC_BUILT_IN_TO_JAVA.put("date", "java.util.Calendar");
		JAXRPC_BUILT_IN_TO_JAVA.put("gYearMonth", "java.util.Calendar");
		JAXRPC_BUILT_IN_TO_JAVA.put("gYear", "java.util.Calendar");
		JAXRPC_BUILT_IN_TO_JAVA.put("gMonthDay", "java.util.Calendar");
		JAXRPC_BUILT_IN_TO_JAVA.put("gDay", "java.util.Calendar");
		JAXRPC_BUILT_IN_TO_JAVA.put("gMonth", "java.util.Calendar");

		JAXRPC_BUILT_IN_TO_JAVA.put("boolean", "boolean");
		JAXRPC_BUILT_IN_TO_JAVA.put("base64Binary", "byte[]");
		JAXRPC_BUILT_IN_TO_JAVA.put("hexBinary", "byte[]");
		JAXRPC_BUILT_IN_TO_JAVA.put("float", "float");
		JAXRPC_BUILT_IN_TO_JAVA.put("double", "double");

		JAXRPC_BUILT_IN_TO_JAVA.put("anyURI", "java.lang.String");
		JAXRPC_BUILT_IN_TO_JAVA.put("QName", "java.lang.String");
		JAXRPC_BUILT_IN_TO_JAVA.put("NOTATION", "java.lang.String");
		JAXRPC_BUILT_IN_TO_JAVA.put("string", "java.lang.String");
		JAXRPC_BUILT_IN_TO_JAVA.put("normalizedString", "java.lang.String");
		JAXRPC_BUILT_IN_TO_JAVA.put("token", "java.lang.String");
		JAXRPC_BUILT_IN_TO_JAVA.put("language", "java.lang.String");
		JAXRPC_BUILT_IN_TO_JAVA.put("Name", "java.lang.String");
		JAXRPC_BUILT_IN_TO_JAVA.put("NMTOKEN", "java.lang.String");
		JAXRPC_BUILT_IN_TO_JAVA.put("NCName", "java.lang.String");
		JAXRPC_BUILT_IN_TO_JAVA.put("NMTOKENS", "java.lang.String");
		JAXRPC_BUILT_IN_TO_JAVA.put("ID", "java.lang.String");
		JAXRPC_BUILT_IN_TO_JAVA.put("IDREF", "java.lang.String");
		JAXRPC_BUILT_IN_TO_JAVA.put("ENTITY", "java.lang.String");
		JAXRPC_BUILT_IN_TO_JAVA.put("IDREFS", "java.lang.String");
		JAXRPC_BUILT_IN_TO_JAVA.put("ENTITIES", "java.lang.String");

		JAXRPC_BUILT_IN_TO_JAVA.put("decimal", "java.math.BigDecimal");
		JAXRPC_BUILT_IN_TO_JAVA.put("integer", "java.math.BigInteger");
		JAXRPC_BUILT_IN_TO_JAVA.put("nonPositiveInteger", "java.math.BigInteger");
		JAXRPC_BUILT_IN_TO_JAVA.put("long", "long");
		JAXRPC_BUILT_IN_TO_JAVA.put("nonNegativeInteger", "java.math.BigInteger");
		JAXRPC_BUILT_IN_TO_JAVA.put("negativeInteger", "java.math.BigInteger");
		JAXRPC_BUILT_IN_TO_JAVA.put("int", "int");
		JAXRPC_BUILT_IN_TO_JAVA.put("unsignedLong", "long");
		JAXRPC_BUILT_IN_TO_JAVA.put("positiveInteger", "java.math.BigInteger");
		JAXRPC_BUILT_IN_TO_JAVA.put("short", "short");
		JAXRPC_BUILT_IN_TO_JAVA.put("unsignedInt", "int");
		JAXRPC_BUILT_IN_TO_JAVA.put("byte", "byte");
		JAXRPC_BUILT_IN_TO_JAVA.put("unsignedShort", "short");
		JAXRPC_BUILT_IN_TO_JAVA.put("unsignedByte", "byte");
	};

	/**
	 * Maps java primitive type names to the names of their wrapper classes.
	 */
	public static Hashtable JAXRPC_WRAPPER_CLASS;
	static {
		JAXRPC_WRAPPER_CLASS = new Hashtable();
		JAXRPC_WRAPPER_CLASS.put("long", "java.lang.Long");
		JAXRPC_WRAPPER_CLASS.put("int", "java.lang.Integer");
		JAXRPC_WRAPPER_CLASS.put("short", "java.lang.Short");
		JAXRPC_WRAPPER_CLASS.put("byte", "java.lang.Byte");
		JAXRPC_WRAPPER_CLASS.put("boolean", "java.lang.Boolean");
		JAXRPC_WRAPPER_CLASS.put("float", "java.lang.Float");
		JAXRPC_WRAPPER_CLASS.put("double", "java.lang.Double");
	};

	/**
	 * This is mapping from java types to xml schema simple types.
	 */
	public static Hashtable JAVA_TO_SCHEMA_SIMPLE;
	static {
		JAVA_TO_SCHEMA_SIMPLE = new Hashtable();

		JAVA_TO_SCHEMA_SIMPLE.put("java.lang.Long", "long");
		JAVA_TO_SCHEMA_SIMPLE.put("java.lang.Integer", "int");
		JAVA_TO_SCHEMA_SIMPLE.put("java.lang.Short", "short");
		JAVA_TO_SCHEMA_SIMPLE.put("java.lang.Byte", "byte");
		JAVA_TO_SCHEMA_SIMPLE.put("java.lang.Boolean", "boolean");
		JAVA_TO_SCHEMA_SIMPLE.put("java.lang.Float", "float");
		JAVA_TO_SCHEMA_SIMPLE.put("java.lang.Double", "double");

		JAVA_TO_SCHEMA_SIMPLE.put("long", "long");
		JAVA_TO_SCHEMA_SIMPLE.put("int", "int");
		JAVA_TO_SCHEMA_SIMPLE.put("short", "short");
		JAVA_TO_SCHEMA_SIMPLE.put("byte", "byte");
		JAVA_TO_SCHEMA_SIMPLE.put("boolean", "boolean");
		JAVA_TO_SCHEMA_SIMPLE.put("float", "float");
		JAVA_TO_SCHEMA_SIMPLE.put("double", "double");

		JAVA_TO_SCHEMA_SIMPLE.put("byte[]", "base64Binary");
		JAVA_TO_SCHEMA_SIMPLE.put("java.util.Calendar", "dateTime");
		JAVA_TO_SCHEMA_SIMPLE.put("java.lang.String", "string");
	};

	/**
	 * By default the containerMode is set as false
	 */
	private boolean containerMode = false;

	/**
	 * Sets the mode are container. For more above mode.
	 * 
	 * @param isContainerMode
	 */
	public void setContainerMode(boolean isContainerMode) {
		this.containerMode = isContainerMode;
		// The delegates keep their own flag, so the mode must be set through here to stay in step.
		gct.setContainerMode(this.containerMode);
		gst.setContainerMode(this.containerMode);
	}

	/**
	 * Sets the generator mode as 'smart'.
	 * 
	 * @param useSmartMode
	 *            a <code>boolean</code> value that indicates whether smart
	 *            mode should be turned on or off.
	 */
	public void setSmartMode(boolean useSmartMode) {
		gct.useSmartMode(useSmartMode);
	}

	/**
	 * This table is filled for each generator. It maps each schema type for
	 * which a java class is generated to the class identifier.
	 */
	private Hashtable hTypeToIdentifier;

	/**
	 * The namespace to package mapping is not cleared, so package numbering carries over between
	 * runs.
	 */
	private void clear() {
		files.clear();
		hTypeToIdentifier.clear();
		hTypeToClass.clear();
		hSoapArrays.clear();
		elementToType.clear();
		anonimousTypeDefinition.clear();
		gct.getTypeAttributeInfo().clear();
		gct.getTypeFieldInfo().clear();
	}

	/**
	 * hTypeToClass is mapping between schema types and java classes
	 */
	private Hashtable hTypeToClass;

	/**
	 * aTypeToSoapArrayInfo is mapping between schema types and soap arrays
	 * information.
	 */
	private Hashtable hSoapArrays;

	/**
	 * hUriToPackage is mapping between uri and package. Contains each of the
	 * names spaces in xsds. Note if n is number of namespaces already mapped
	 * and a new one is found its package name is: basePackageName + ".p" + n
	 * (the first namespace gets basePackageName).
	 */
	private Properties hUriToPackage;

	/**
	 * This contains maping from element qname to type qname for each element
	 * found.
	 */
	private Hashtable elementToType;

	/**
	 * Maps xml names to java identifiers.
	 */
	private XMLNameMapper xmlNameMapper;

	/**
	 * We use this table to speed up anonimous declaration to get class by
	 * location
	 */
	private Hashtable anonimousTypeDefinition;

	/**
	 * The package name for this generator
	 */
	private String basePackageName;

	/**
	 * The two delegate generators
	 */
	private SchemaToJavaGeneratorForSimpleTypes gst;
	private SchemaToJavaGeneratorForComplexTypes gct;

	/**
	 * This is the transform we use to get the schema object model
	 */
	private Transformer transformer;

	/**
	 * The generator's xml schemas
	 */
	private Vector schemaSources;

	/**
	 * The result xml schema
	 */
	private Schema schema;

	/**
	 * This shows if the generator is completed
	 */
	private boolean isInitialized;

	/**
	 * This is the list of physical files that were created by this generator
	 */
	private ArrayList files;

	private Hashtable mirrorMapping = null;
	private Hashtable mirrorLocations = null;
	private SchemaAutoImportURIResolver resolver = null;

	public SchemaToJavaGenerator() throws SchemaToJavaGeneratorException {
		xmlNameMapper = new XMLNameMapper();

		hTypeToIdentifier = new Hashtable();
		hTypeToClass = new Hashtable();
		hSoapArrays = new Hashtable();
		hUriToPackage = new Properties();
		elementToType = new Hashtable();
		anonimousTypeDefinition = new Hashtable();
		basePackageName = "";
		gst = new SchemaToJavaGeneratorForSimpleTypes(this);
		gct = new SchemaToJavaGeneratorForComplexTypes(this);
		schemaSources = new Vector();
		isInitialized = false;
		files = new ArrayList();
		try {
			TransformerFactory tf = new TransformerFactoryImpl();
			transformer = tf.newTransformer();
			resolver = new SchemaAutoImportURIResolver();
			transformer.setURIResolver(resolver);

		} catch (TransformerException te) {
			throw new SchemaToJavaGeneratorException(te);
		}
	}

	private HashMap applicationSchemaToJavaMapping = new HashMap();
	private HashMap applicationJavaToSchemaMapping = new HashMap();
	private HashSet namesUsed = new HashSet();

	public void setApplicationSchemaMapping(HashMap schemaToJavaMapping) {
		if (schemaToJavaMapping != null) {
			// This is not Hashtable so we just set as is.

			applicationSchemaToJavaMapping = schemaToJavaMapping;
		}
	}

	public void setApplicationJavaMapping(HashMap javaToSchemaMapping) {
		if (javaToSchemaMapping != null) {
			applicationJavaToSchemaMapping = javaToSchemaMapping;
		}
	}

	/**
	 * Sets a hash table that contains mapping between public locations and local
	 * cached copy of the schema
	 * 
	 * @param mirrorLocations
	 *            java.net.URL as string -> java.net.URL as string mapping that
	 *            represents the mirror servers mapping.
	 */
	public void setMirrorLocations(Hashtable mirrorLocations) {
		this.mirrorLocations = mirrorLocations;
	}

	/**
	 * Sets a hashtable mapping between schema location that will be used in
	 * schemaLocation attribute when auto importing and the real location that
	 * will be tracked
	 * 
	 * @param mirrorMapping
	 *            a java.net.URL as string -> java.net.URL as string mapping that
	 *            represents the mirror servers mapping.
	 */
	public void setMirrorMapping(Hashtable mirrorMapping) {
		this.mirrorMapping = mirrorMapping;
	}

	/**
	 * Set one of the sources for schemas. It is extremely important to preserver
	 * the order of adding schema sources since this order is used for namespace
	 * package numbering.
	 * 
	 * @param source
	 *            - the schema source to add
	 */
	public void addSchemaSource(Source source) throws SchemaToJavaGeneratorException {
		schemaSources.add(source);
	}

	/**
	 * Generator for new java types mapped wsdl types. All java types are
	 * generated in basePackageName package and compiled if compile is true.
	 */
	public void generateAll(File dir, String basePackageName, boolean compile)
			throws SchemaToJavaGeneratorException {
		generateAll(dir, basePackageName);
		if (compile) {
			try {
				buidTypes(dir, basePackageName);
			} catch (Exception e) {
				e.printStackTrace();
				throw new SchemaToJavaGeneratorException(e.getMessage());
			}
		}
	}

	/**
	 * Returns the namespace to package mapping.
	 */
	public Properties getUriToPackageMapping() {
		return hUriToPackage;
	}

	/**
	 * Sets the namespace to package mapping explicitly.
	 */
	public void setUriToPackagetMapping(Properties table) {
		hUriToPackage = table;
	}

	/**
	 * Tests if a complex type is extended or not.
	 * 
	 * @param ct -
	 *            the type to be tested.
	 * @return true if the <code>complexType</code> is extended from some
	 *         another complex type, false otherwise.
	 */
	private boolean isExtended(ComplexTypeDefinition ct) {
		// Only types that got a generated class are searched, so a subtype mapped to a predefined
		// class does not count as extending ct.
		Enumeration keys = hTypeToIdentifier.keys();
		while (keys.hasMoreElements()) {
			TypeDefinitionBase td = (TypeDefinitionBase) keys.nextElement();
			if (td instanceof ComplexTypeDefinition) {
				ComplexTypeDefinition ct2 = (ComplexTypeDefinition) td;
				TypeDefinitionBase baseTypeDefinition = ((TypeDefinitionBase) ct2).getBaseTypeDefinition();
				if (ct.equals(baseTypeDefinition)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Generator for new java types mapped wsdl types. All java types are
	 * generated in basePackageName package.
	 */
	public void generateAll(File dir, String basePackageName) throws SchemaToJavaGeneratorException {
		// Cleared before preparation and set only once generation completes, so isLoaded is false if preparation throws.
		isInitialized = false;
		prepareAll(basePackageName);

		ArrayList simpleTypes = new ArrayList();
		ArrayList simpleClasses = new ArrayList();

		// Complex types are generated first, simple types are collected
		Enumeration enumeration = hTypeToIdentifier.keys();
		while (enumeration.hasMoreElements()) {
			TypeDefinitionBase td = (TypeDefinitionBase) enumeration.nextElement();
			// Soap arrays map to java arrays and never get a generated class.
			if (hSoapArrays.containsKey(td)) {
				continue;
			}
			String className = (String) hTypeToIdentifier.get(td);
			if (td instanceof SimpleTypeDefinition) {
				// store simple types in order to generate them later.
				if (!simpleTypes.contains(td)) {
					simpleTypes.add(td);
					simpleClasses.add(className);
				}
			} else {
				ComplexTypeDefinition ct = (ComplexTypeDefinition) td;
				// In container mode document arrays that no prepared type extends, and soap
				// encoding types, only get their field and attribute info loaded; no file is
				// written.
				if (isDocumentArray(ct) && containerMode && !isExtended(ct)) {
					// Container mode - only fill information for fields and
					// attributes.
					gct.loadComplexType((ComplexTypeDefinition) td, className);
					continue;
				}

				if (containerMode && "http://schemas.xmlsoap.org/soap/encoding/".equals(((QualifiedBase) ct).getTargetNamespace())) {
					// types from the soap encoding namespace only get their
					// field and attribute information loaded.
					gct.loadComplexType((ComplexTypeDefinition) td, className);
					continue;
				}

				if (containerMode && "http://schemas.xmlsoap.org/soap/envelope/".equals(((QualifiedBase) td).getTargetNamespace())) {
					// types from the soap envelope namespace are not
					// generated in container mode.
					continue;
				}
				// The class name "a.b.C" becomes the file a/b/C.java under dir, creating missing
				// package directories.
				File f = new File(dir,
						className.replace('.', File.separatorChar) + ".java");
				PrintStream out;
				try {
					File fParent = f.getParentFile();
					if (!fParent.exists()) {
						fParent.mkdirs();
					}
					// The stream is handed to the delegate generator and not closed here.
					out = new PrintStream(new FileOutputStream(f));
				} catch (IOException ioe) {
					throw new SchemaToJavaGeneratorException(ioe);
				}
				files.add(f);
				gct.generateComplexType((ComplexTypeDefinition) td, className, out);
			}
		}
		// Simple types are written in dependency order: getResolved picks one whose dependencies
		// are done. If none can be picked all remaining names are reported, which guards against a
		// loop that never ends.
		while (!(simpleTypes.size() == 0)) {
			int resolvedIndex = gst.getResolved(simpleTypes, simpleClasses);
			if (resolvedIndex == -1) {
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < simpleTypes.size(); i++) {
					SimpleTypeDefinition st = (SimpleTypeDefinition) simpleTypes.get(i);
					buffer.append("{" + ((QualifiedBase) st).getTargetNamespace() + "}" + ((QualifiedBase) st).getName() + ",");
				}
				throw new SchemaToJavaGeneratorException("Unable to resolve all simple types :" + buffer.toString());
			}
			SimpleTypeDefinition type = (SimpleTypeDefinition) simpleTypes.remove(resolvedIndex);
			String className = (String) simpleClasses.remove(resolvedIndex);

			// In container mode simple types are still resolved in order but no file is written.
			if (containerMode) {
				continue;
			}

			File f = new File(dir, className.replace('.', File.separatorChar) + ".java");
			PrintStream out;
			try {
				File fParent = f.getParentFile();
				if (!fParent.exists()) {
					fParent.mkdirs();
				}
				out = new PrintStream(new FileOutputStream(f));
			} catch (IOException ioe) {
				throw new SchemaToJavaGeneratorException(ioe);
			}
			files.add(f);

			gst.generateSimpleType(type, className, out);
		}
		isInitialized = true;
	}

	public File[] getFileList() {
		File[] result = new File[files.size()];
		for (int i = 0; i < result.length; i++)
			result[i] = (File) files.get(i);
		return result;
	}

	private String proxyHost;
	private String proxyPort;

	public void setHttpProxy(String httpHost, String httpPort) {
		proxyHost = httpHost;
		proxyPort = httpPort;
	}

	public void clearProxy() {
		proxyHost = null;
		proxyPort = null;
	}

	public void prepareAll(String basePackageName) throws SchemaToJavaGeneratorException {
		// Each prepare starts from empty tables, but the namespace to package mapping is kept so
		// reruns keep their package numbers.
		clear();
		this.basePackageName = basePackageName;

		// multiple schema sources
		MultiSource ms = new MultiSource();
		int n = schemaSources.size();
		// With no sources added, the bundled soap encoding schema is loaded so soap encoding types
		// still resolve; if the resource is missing the source stays empty.
		if (n != 0) {
			for (int i = 0; i < n; i++) {
				ms.addSource((Source) schemaSources.elementAt(i));
			}
		} else {
			// if there is no input schemas add soapenc common schema
			URL url = SchemaAutoImportURIResolver.class.getResource("preloaded/soapenc.xsd");
			if (url != null) {
				ms.addSource(new StreamSource(url.toString()));
			}
		}
		SchemaComponentResult scr = new SchemaComponentResult();
		// Mirror tables are used only when both are set; otherwise the resolver is reset so tables
		// from an earlier run do not stay active.
		if (mirrorMapping != null && mirrorLocations != null) {
			resolver.setLocalMapping(mirrorLocations);
			resolver.setRemoteMapping(mirrorMapping);
		} else {
			// reset the mirror mappings in this case.
			resolver.setLocalMapping(null);
			resolver.setRemoteMapping(null);
		}

		// The old proxy values are read only when a proxy is set; if either one was unset before,
		// both properties are removed afterwards instead of restored, so the JVM-wide settings
		// only change for the duration of the transform.
		String oldHost = "";
		String oldPort = "";
		try {
			if (proxyHost != null) {
				oldHost = System.getProperty("http.proxyHost");
				oldPort = System.getProperty("http.proxyPort");
				System.setProperty("http.proxyHost", proxyHost);
				System.setProperty("http.proxyPort", proxyPort);
			}

			transformer.transform(ms, scr);
		} catch (TransformerException te) {
			te.printStackTrace();
			throw new SchemaToJavaGeneratorException(te);
		} finally {
			// Runs even when the transform fails, so a failed parse does not leave the temporary
			// proxy in the system properties.
			if (proxyHost != null) {
				// System.getProperty returns null for an unset property, and setProperty cannot
				// take null, hence the remove branch.
				if (oldHost != null && oldPort != null) {
					System.setProperty("http.proxyHost", oldHost);
					System.setProperty("http.proxyPort", oldPort);
				} else {
					System.getProperties().remove("http.proxyHost");
					System.getProperties().remove("http.proxyPort");
				}
			}
		}
		schema = scr.getSchema();
		namesUsed.clear();
		// Consider the elements and types from the schema

		Vector v = new Vector();
		// Named top level types are prepared first so they take the plain names; anonymous types
		// of elements come later and may get a suffix.
		schema.getTopLevelTypeDefinitions(v);
		for (int i = 0; i < v.size(); i++) {
			TypeDefinitionBase td = (TypeDefinitionBase) v.get(i);
			String name = ((QualifiedBase) td).getName();
			String tns = ((QualifiedBase) td).getTargetNamespace();
			prepare(td, tns, name);
		}
		v.clear();

		// now generate identifiers for the anonymous types of the top level
		// elements, named after the element. If the name collides with an
		// already used one, "Inner" is appended.

		schema.getTopLevelElementDeclarations(v);
		for (int i = 0; i < v.size(); i++) {
			ElementDeclaration ed = (ElementDeclaration) v.get(i);
			TypeDefinitionBase td = ed.getTypeDefinition();
			String name = ((QualifiedBase) ed).getName();
			String tns = ((QualifiedBase) ed).getTargetNamespace();
			QName qname = new QName(tns, name);
			// Only one "Inner" is tried for top level elements; unlike the local element pass
			// below, no numbered suffix follows.
			if (namesUsed.contains(qname)) {
				name = name + "Inner";
				qname = new QName(tns, name);
			}

			// Only anonymous types get named after their element; an element of a named type is
			// skipped because that type was prepared above.
			if (td != null && ((QualifiedBase) td).getName().length() == 0 && name.length() != 0) {
				prepare(td, tns, name);
				// Registered under namespace plus XPath of the defining node so getType can find a
				// type that has no name.
				QName temp = new QName(((QualifiedBase) td).getTargetNamespace(), DOM.toXPath(((Base) td).getAssociatedDOMNode()));
				anonimousTypeDefinition.put(temp, td);

			}
		}
		v.clear();
		schema.getAllComponents(v);
		int nv = v.size();
		for (int i = 0; i < nv; i++) {
			Object c = v.get(i);

			if (c instanceof TypeDefinitionBase) {
				TypeDefinitionBase td = (TypeDefinitionBase) c;
				String name = ((QualifiedBase) td).getName();
				String tns = ((QualifiedBase) td).getTargetNamespace();
				if (name.length() != 0) {
					prepare(td, tns, name);
				}

			} else if (c instanceof ElementDeclaration) {
				ElementDeclaration ed = (ElementDeclaration) c;
				if (!((QualifiedBase) ed).isTopLevel()) {
					TypeDefinitionBase td = ed.getTypeDefinition();
					String name = ((QualifiedBase) ed).getName();
					String tns = ((QualifiedBase) ed).getTargetNamespace();
					QName qname = new QName(tns, name);
					if (namesUsed.contains(qname)) {
						name = name + "Inner";
						qname = new QName(tns, name);
					}

					// if the name still collides append 2, 3, ...
					int num = 2;
					String temp = name;
					while (namesUsed.contains(qname)) {
						temp = name + String.valueOf(num);
						qname = new QName(tns, temp);
						num++;
					}
					name = temp;

					// Names here are checked against namesUsed but only prepare adds to it, so two
					// anonymous types whose elements share a name in the same namespace may still
					// get the same class name.
					if (td != null && ((QualifiedBase) td).getName().length() == 0 && name.length() != 0) {
						prepare(td, tns, name);
						QName tqname = new QName(((QualifiedBase) td).getTargetNamespace(), DOM.toXPath(((Base) td).getAssociatedDOMNode()));
						anonimousTypeDefinition.put(tqname, td);
					}
				}
			} else if (c instanceof AttributeDeclaration) {
				AttributeDeclaration ad = (AttributeDeclaration) c;
				String name = ((QualifiedBase) ad).getName();
				String tns = ((QualifiedBase) ad).getTargetNamespace();
				TypeDefinitionBase td = ad.getTypeDefinition();
				// Attribute names are not checked for collisions before being used as the name of
				// the anonymous attribute type.
				if (td != null && ((QualifiedBase) td).getName().length() == 0 && name.length() != 0) {
					prepare(td, tns, name);					
				}
			}
		}

		// map each top level element to the qname of its type
		ElementDeclaration[] elements = schema.getTopLevelElementDeclarationsArray();
		for (int i = 0; i < elements.length; i++) {
			ElementDeclaration ed = elements[i];
			String name = ((QualifiedBase) ed).getName();
			String tns = ((QualifiedBase) ed).getTargetNamespace();
			QName elementName = new QName(tns, name);
			TypeDefinitionBase td = ed.getTypeDefinition();

			// Anonymous element types are keyed by the XPath of their node, which matches the key
			// used in anonimousTypeDefinition.
			String typeName = ((QualifiedBase) td).getName();

			if (typeName == null || typeName.length() == 0) {
				typeName = DOM.toXPath(((Base) td).getAssociatedDOMNode());
			}

			String typeNamespace = ((QualifiedBase) td).getTargetNamespace();
			QName typeqName = new QName(typeNamespace, typeName);
			// A top level element QName may map to one type only; a repeat across the added
			// sources aborts preparation.
			if (elementToType.containsKey(elementName))
				throw new SchemaToJavaGeneratorException("The definition of element " + elementName.toString() + " appears twice in wsdl schema. ");
			elementToType.put(elementName, typeqName);
		}

		// Soap array classes are filled only after every type has been prepared, because an
		// array's item class must already be in hTypeToClass.
		Enumeration enumeration = hSoapArrays.keys();
		while (enumeration.hasMoreElements()) {
			TypeDefinitionBase td = (TypeDefinitionBase) enumeration.nextElement();
			SoapArrayInfo info = (SoapArrayInfo) hSoapArrays.get(td);
			if (hTypeToClass.get(td) == null) {
				fillArrayType(td, info, hTypeToClass, hSoapArrays);
			}
		}
	}

	/**
	 * Fills complex soap array java component type.
	 * 
	 * @param td
	 * @param arrayInfo
	 * @param typeToClass
	 * @param soapArrays
	 */
	private void fillArrayType(TypeDefinitionBase td, SoapArrayInfo arrayInfo, Hashtable typeToClass, Hashtable soapArrays) {		
		TypeDefinitionBase componentType = arrayInfo.getItemType();
		String itemJavaType = "java.lang.Object";
		/**
		 * If it is xsd build in type we will map it to java primitive type.
		 * Otherwise the class already assigned to the item type is used.
		 */
		if (((Base) componentType).isBuiltIn()) {
			// Climbs from a built-in item type toward a base whose name is in
			// JAXRPC_BUILT_IN_TO_JAVA. It stops at the first match or at a complex type, in which
			// case the item stays java.lang.Object.
			while (true) {
				if (((Base) componentType).isBuiltIn()) {
					itemJavaType = (String) JAXRPC_BUILT_IN_TO_JAVA.get(((QualifiedBase) componentType).getName());
					if (itemJavaType != null) {
						break;
					} else {
						itemJavaType = "java.lang.Object";
					}
				}
				if (componentType instanceof ComplexTypeDefinition) {
					break;
				} else {
					componentType = componentType.getBaseTypeDefinition();
				}
			}
		} else {
			// A non built-in item type is mapped from the class table; if it has none yet it is
			// taken to be another soap array and filled first, so nested arrays resolve inner to
			// outer.
			itemJavaType = (String) typeToClass.get(componentType);
			if (itemJavaType == null) {
				SoapArrayInfo sInfo = (SoapArrayInfo) soapArrays.get(componentType);
				fillArrayType(componentType, sInfo, typeToClass, soapArrays);
				itemJavaType = (String) typeToClass.get(componentType);
			}
			if (itemJavaType == null) {
				itemJavaType = "java.lang.Object";
			}
		}
		// One "[]" is appended per dimension; an int item type with two dimensions gives
		// "int[][]".
		StringBuffer sb = new StringBuffer(itemJavaType);
		for (int j = 0; j < arrayInfo.getDimensions(); j++) {
			sb.append("[]");
		}
		// The result goes into the field table, not the typeToClass argument; both are the same
		// table at every call in this class.
		hTypeToClass.put(td, sb.toString());
	}

	/**
	 * Walks up the base types of the given type. If soap encoding Array is
	 * reached, every type on the path is registered in hSoapArrays with the
	 * soap array information of the type derived directly from soap encoding
	 * Array, and that type is returned. If the input type is not a subtype of
	 * soap array null is returned.
	 */
	private TypeDefinitionBase baseDefinitionSOAPArray(TypeDefinitionBase td) throws SchemaToJavaGeneratorException {

		// path holds td and each non built-in base up to, but not including, soap encoding Array.
		// The last entry is the type derived directly from Array, and its SoapArrayInfo is shared
		// by every type on the path.
		ArrayList path = new ArrayList();

		path.add(td);
		TypeDefinitionBase btd = td.getBaseTypeDefinition();
		while (btd != null && !((Base) btd).isBuiltIn()) {
			if ("Array".equals(((QualifiedBase) btd).getName()) && "http://schemas.xmlsoap.org/soap/encoding/".equals(((QualifiedBase) btd).getTargetNamespace())) {
				// found soap array
				td = (TypeDefinitionBase) path.get(path.size() - 1);
				SoapArrayInfo info = new SoapArrayInfo(td);
				for (int i = 0; i < path.size(); i++) {
					td = (TypeDefinitionBase) path.get(i);
					hSoapArrays.put(td, info);
					// Anonymous array types are indexed by namespace plus XPath of their DOM node,
					// the same key getType uses as a fallback.
					if (((QualifiedBase) td).getName() == null || ((QualifiedBase) td).getName().length() == 0) {
						QName qname = new QName(((QualifiedBase) td).getTargetNamespace(), DOM.toXPath(((Base) td).getAssociatedDOMNode()));
						anonimousTypeDefinition.put(qname, td);
					}
				}
				return (TypeDefinitionBase) path.get(path.size() - 1);
			} else {
				path.add(btd);
			}
			btd = btd.getBaseTypeDefinition();
		}
		return null;
	}

	/**
	 * This method builds Java identifyer for the given type. Also it puts the
	 * <code>TypeDefinitionBase</code> and the corresponding class name in the 2
	 * hashtables.
	 * 
	 * @param td -
	 *            the type to be used to generate identifyer.
	 * @param tns -
	 *            type namespace
	 * @param name -
	 *            type name
	 */
	private void prepare(TypeDefinitionBase td, String tns, String name) throws SchemaToJavaGeneratorException {

		// A type gets its identifier once; later calls with another name keep the first, so the
		// earlier passes in prepareAll win for named and top level types.
		if (hTypeToIdentifier.containsKey(td)) {
			return;
		}

		if (hSoapArrays.containsKey(td)) {
			return;
		}

		// The name is recorded even when the type is skipped below, so later element names that
		// match it get "Inner" or a number appended.
		namesUsed.add(new QName(tns, name));

		// Built-in and soap encoding types whose names are in the built-in table map straight to
		// java types and never get a generated class.
		if (((Base) td).isBuiltIn() || "http://schemas.xmlsoap.org/soap/encoding/".equals(((QualifiedBase) td).getTargetNamespace())) {
			// try to resolve it here.
			String tdName = ((QualifiedBase) td).getName();
			if (tdName != null) {
				String javaTypeName = (String) JAXRPC_BUILT_IN_TO_JAVA.get(tdName);
				if (javaTypeName != null) {
					hTypeToClass.put(td, javaTypeName);
					return;
				}
			}
		}

		// The returned value is not used.
		td.getBaseTypeDefinition();
		TypeDefinitionBase soaparraysbase = baseDefinitionSOAPArray(td);

		if (soaparraysbase != null) {
			return;
		}

		// SAP standard structure types are mapped to java.util classes

		if ("java:sap/standard".equals(((QualifiedBase) td).getTargetNamespace())) {
			for (int i = 0; i < TypeMappingRegistryImpl.structureTypes.length; i++) {
				if (TypeMappingRegistryImpl.structureTypes[i].equals(((QualifiedBase) td).getName())) {
					hTypeToClass.put(td, "java.util." + ((QualifiedBase) td).getName());
					return;
				}
			}
		}

		// Mixed content cannot be held in generated fields, so such types are exposed as DOM
		// nodes.
		if (td instanceof ComplexTypeDefinition) {
			if (((ComplexTypeDefinition) td).isMixed()) {
				hTypeToClass.put(td, "org.w3c.dom.Node");				
				return;
			}
		}

		// A mapping set through setUriToPackagetMapping is reused here, so known namespaces keep
		// their package and only unseen ones are appended.
		String packageName = (String) hUriToPackage.get(((QualifiedBase) td).getTargetNamespace());
		if (packageName == null) {
			int np = hUriToPackage.size();
			// The first new namespace gets basePackageName itself, later ones get ".p" plus the
			// count of namespaces already mapped; with base "a.b" and two mapped, the third is
			// "a.b.p2". With an empty base the dot is dropped, giving "p2". Numbering depends on
			// the order types are met, so the order of added schema sources fixes package names.
			packageName = np == 0 ? basePackageName : basePackageName.length() == 0 ? "p" + np : basePackageName + ".p" + np;
			hUriToPackage.put(((QualifiedBase) td).getTargetNamespace(), packageName);
		}

		// Only types reaching this point are recorded in hTypeToIdentifier, and only those get a
		// generated source file.
		name = xmlNameMapper.toClassIdentifier(name);
		name = packageName.length() == 0 ? name : packageName + "." + name;
		hTypeToClass.put(td, name);
		hTypeToIdentifier.put(td, name);
	}

	/**
	 * Returns the actual type of a Document Array.
	 * 
	 * @param complexType
	 * @return null if no item found.
	 */
	private TypeDefinitionBase getDocumentArrayType(ComplexTypeDefinition complexType) {
		// Assumes the type already passed isDocumentArray, so the content is a particle whose term
		// is a model group; other input fails on the casts.
		Particle p = (Particle) complexType.getContentTypeContentModel();
		Base term = p.getTerm();
		ModelGroup mg = (ModelGroup) term;
		Particle[] pa = mg.getParticlesArray();
		Base elementTerm = null;

		for (int i = 0; i < pa.length; i++) {
			elementTerm = pa[i].getTerm();

			if (elementTerm instanceof ElementDeclaration) {
				// Returns the type of the first element that may repeat; a max of more than one or
				// unbounded both count.
				if (pa[i].getMaxOccurs() != 1) {
					return ((ElementDeclaration) elementTerm).getTypeDefinition();
				}
			}
		}
		return null;
	}

	/**
	 * Tests if a complex type contains information that is suitable to be
	 * generated as a collection.
	 * 
	 * @param complexType
	 * @return true if the complex type meets the definition of a document array
	 *         type (hava a sequence particle with only one collection
	 *         element declaration, and no attributes).
	 */
	public boolean isDocumentArray(ComplexTypeDefinition complexType) {
		// The wrapper of a Struct is not array
		if ("java:sap/standard".equals(((QualifiedBase) complexType).getTargetNamespace())) {
			for (int i = 0; i < TypeMappingRegistryImpl.structureTypes.length; i++) {
				if (TypeMappingRegistryImpl.structureTypes[i].equals(((QualifiedBase) complexType).getName())) {
					return false;
				}
			}
		}

		// complex type with CONTENT of simple type is not array
		if (complexType.getContentTypeSimpleTypeDefinition() != null) {
			return false;
		}

		// complex type with no content is not array
		if (complexType.isContentTypeEmpty()) {
			return false;
		}
		// complex mixed type is not array.
		if (complexType.isMixed()) {
			return false;
		}
		// complex type with attributes is not array.
		if (complexType.getAttributeUsesArray().length != 0) {
			return false;
		}

		Particle p = (Particle) complexType.getContentTypeContentModel();
		if (p == null) {
			return false;
		}

		Base term = p.getTerm();

		if (!(term instanceof ModelGroup)) {
			return false;
		}

		ModelGroup mg = (ModelGroup) term;

		// The outer particle must be a sequence occurring exactly once; the only element in it
		// must repeat, and no nested group or wildcard is allowed. A sequence with one element
		// "item" of maxOccurs unbounded passes; adding a second element does not.
		if (!((p.getMaxOccurs() == 1) && (p.getMinOccurs() == 1) && (mg.isCompositorSequence()))) {
			return false;
		}

		Particle[] pa = mg.getParticlesArray();

		int resultIndex = -1;

		Base elementTerm = null;

		for (int i = 0; i < pa.length; i++) {
			elementTerm = pa[i].getTerm();

			if (elementTerm instanceof ElementDeclaration) {
				if (pa[i].getMaxOccurs() == 1) {
					// an element occurring once is not array
					resultIndex = -1;
					break;
				}
				if (resultIndex != -1) {
					// only one element allowed
					resultIndex = -1;
					break;
				}
				resultIndex = i;
			}
			if (elementTerm instanceof ModelGroup) {
				// Nested groups are not arrays
				resultIndex = -1;
				break;
			}
			if (elementTerm instanceof Wildcard) {
				// if the element is wildcard this is container
				resultIndex = -1;
				break;
			}
		}
		if (resultIndex == -1) {
			return false;
		}
		return true;
	}

	/**
	 * Get the java primitive name for this type
	 * 
	 * @param td
	 */
	public String getJavaPrimitive(TypeDefinitionBase td) {
		if (td == null) {
			return "java.lang.Object";
		}
		// Simple types climb to their first built-in base and use its java type; a base missing
		// from the table, or a broken chain, gives java.lang.Object.
		if (td instanceof SimpleTypeDefinition) {
			// Walk up to the built-in base type definition
			while (true) {
				if (td == null) {
					return "java.lang.Object";
				}
				if (((Base) td).isBuiltIn()) {
					String s = (String) JAXRPC_BUILT_IN_TO_JAVA.get(((QualifiedBase) td).getName());
					return s == null ? "java.lang.Object" : s;
				}
				td = td.getBaseTypeDefinition();
			}
		} else {
			// A document array becomes its item class plus "[]". It recurses for nested document
			// arrays, so a wrapper of wrappers gives "X[][]".
			if (isDocumentArray((ComplexTypeDefinition) td)) {
				TypeDefinitionBase newtd = getDocumentArrayType((ComplexTypeDefinition) td);
				return getJavaPrimitive(newtd) + "[]";
			}
			String s = (String) hTypeToClass.get(td);
			return s == null ? "java.lang.Object" : s;
		}
	}

	/**
	 * Like getJavaPrimitive, but document arrays are not mapped to java arrays.
	 * 
	 * @param td
	 */
	public String getJavaPrimitiveParent(TypeDefinitionBase td) {
		if (td == null) {
			return "java.lang.Object";
		}
		if (td instanceof SimpleTypeDefinition) {
			while (true) {
				if (td == null) {
					return "java.lang.Object";
				}
				if (((Base) td).isBuiltIn()) {
					String s = (String) JAXRPC_BUILT_IN_TO_JAVA.get(((QualifiedBase) td).getName());
					return s == null ? "java.lang.Object" : s;
				}
				td = td.getBaseTypeDefinition();
			}
		}
		String s = (String) hTypeToClass.get(td);
		return s == null ? "java.lang.Object" : s;
	}

	public TypeDefinitionBase getType(QName qname) {
		return getType(qname.getNamespaceURI(), qname.getLocalPart());
	}

	public TypeDefinitionBase getType(String u, String l) {
		// Named top level types are looked up first; the anonymous table is keyed by namespace
		// plus node XPath.
		TypeDefinitionBase td = schema.getTopLevelTypeDefinition(u, l);
		if (td == null) {
			td = (TypeDefinitionBase) anonimousTypeDefinition.get(new QName(u, l));
		}
		return td;
	}

	/**
	 * This method finds the type definition corresponding to a topLevel element
	 * definition. If the element is not found null is returned.
	 */
	public TypeDefinitionBase getElementType(String u, String l) {
		ElementDeclaration ed = schema.getTopLevelElementDeclaration(u, l);
		if (ed == null) {
			return null;
		}
		TypeDefinitionBase td = ed.getTypeDefinition();
		return td;
	}

	/**
	 * Returns whether the type definition contains or is simple or not
	 * 
	 * @param t -
	 *            a wsdl type (simple or complex)
	 * @return true if type is simple false otherwise.
	 */
	public boolean isSimple(TypeDefinitionBase t) {
		if (t instanceof SimpleTypeDefinition) {
			return true;
		}
		return false;
	}

	/**
	 * Checks whether the <code>TypeDefinitionBase</code> is known to be soap
	 * array.
	 * 
	 * @param td -
	 *            type to be checked.
	 * @return true if <code>TypeDefinitionBase</code> is known to be soap
	 *         array, false otherwise.
	 */
	public boolean isSoapArray(TypeDefinitionBase td) {
		return ((td != null) && (hSoapArrays.containsKey(td)));
	}

	/**
	 * Gets the soap array information for the TypeDefinitionBase.
	 * 
	 * @param td -
	 *            the <code>TypeDefinitionBase</code> to be checked.
	 * @return the corresponding soap array information if the
	 *         <code>TypeDefinitionBase</code> is known to be soap array,
	 *         null otherwise.
	 */
	public SoapArrayInfo getSoapArrayInfo(TypeDefinitionBase td) {
		return (SoapArrayInfo) hSoapArrays.get(td);
	}

	/**
	 * Provides access to the name mapper for sub classes
	 */
	protected XMLNameMapper getXMLNameMapper() {
		return xmlNameMapper;
	}

	public Hashtable getHTypeToClass() {
		return this.hTypeToClass;
	}

	public boolean isStructArray(String localName, String uri) {
		for (int i = 0; i < TypeMappingRegistryImpl.structureTypes.length; i++) {
			if (TypeMappingRegistryImpl.structureTypes[i].equals(localName) && "java:sap/standard".equals(uri)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * This is a hashtable. The keys of the hashtable are the QName objects, the
	 * values are strings that represent Class names for the correspondent
	 * class. For the Array types the value is "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.Array11SD".
	 * For each of the table elements the TypeDefinitionBase correspondent to
	 * this qname can be retreived using the method getType(qname).
	 */
	public Hashtable getQNameMapping() {
		Hashtable result = new Hashtable();

		Enumeration keys = hTypeToClass.keys();

		while (keys.hasMoreElements()) {
			TypeDefinitionBase currentType = (TypeDefinitionBase) keys.nextElement();
			// All elements save in the table here are ComplexTypes or
			// anonymous types
			if (!(currentType instanceof SimpleTypeDefinition) && !((Base) currentType).isBuiltIn() && (hSoapArrays.get(currentType) == null)) {
				String namespace = ((QualifiedBase) currentType).getTargetNamespace();
				if ("http://schemas.xmlsoap.org/soap/encoding/".equals(namespace))
					continue;
				String localName;
				if (((QualifiedBase) currentType).getName() != null && ((QualifiedBase) currentType).getName().length() != 0) {
					localName = ((QualifiedBase) currentType).getName();
				} else {

					localName = DOM.toXPath(((Base) currentType).getAssociatedDOMNode());

				}
				String javaName = (String) hTypeToClass.get(currentType);
				QName qname = new QName(namespace, localName);
				// Standard structure types are left out because they map to java.util classes that
				// have no serializer of their own.
				if (!isStructArray(localName, namespace)) {
					result.put(qname, javaName);

				}
			}

			// This means that this is a SOAP ARRAY - register
			// Array11SD for it
			if (!(currentType instanceof SimpleTypeDefinition) && !((Base) currentType).isBuiltIn() && (hSoapArrays.get(currentType) != null)) {
				String namespace = ((QualifiedBase) currentType).getTargetNamespace();
				if ("http://schemas.xmlsoap.org/soap/encoding/".equals(namespace))
					continue;
				String localName;
				if (((QualifiedBase) currentType).getName() != null && ((QualifiedBase) currentType).getName().length() != 0)
					localName = ((QualifiedBase) currentType).getName();
				else
					localName = DOM.toXPath(((Base) currentType).getAssociatedDOMNode());

				String javaName = "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.Array11SD";

				QName qname = new QName(namespace, localName);
				result.put(qname, javaName);
			}

			// This means that this is a user defined Simple Type
			if (currentType instanceof SimpleTypeDefinition && !((Base) currentType).isBuiltIn()) {
				String namespace = ((QualifiedBase) currentType).getTargetNamespace();
				if ("http://schemas.xmlsoap.org/soap/encoding/".equals(namespace))
					continue;
				String localName;
				if (((QualifiedBase) currentType).getName() != null && ((QualifiedBase) currentType).getName().length() != 0) {
					localName = ((QualifiedBase) currentType).getName();
				} else {

					localName = DOM.toXPath(((Base) currentType).getAssociatedDOMNode());

				}
				String javaName = (String) hTypeToClass.get(currentType);
				QName qname = new QName(namespace, localName);
				result.put(qname, javaName);
			}
		}

		return result;
	}

	/**
	 * Compiles the generated package.
	 */
	private void buidTypes(File rootDir, String packageName) throws Exception {
		PackageBuilder builder = new PackageBuilder();
		builder.setPackageRoot(rootDir);
		builder.setPackageName(packageName);
		builder.compilePackage();
	}

	private String getArrayDimensions(QName arrayType) {
		TypeDefinitionBase type = getType(arrayType.getNamespaceURI(), arrayType.getLocalPart());
		SoapArrayInfo sainfo = getSoapArrayInfo(type);
		return String.valueOf(sainfo.getDimensions());
	}

	private QName getArrayContentType(QName arrayType) {
		TypeDefinitionBase type = getType(arrayType.getNamespaceURI(), arrayType.getLocalPart());
		SoapArrayInfo sainfo = getSoapArrayInfo(type);

		String fSoapArrayItemTypeUri = null;
		String fSoapArrayItemTypeLocalName = null;
		TypeDefinitionBase it = sainfo.getItemType();
		fSoapArrayItemTypeUri = ((QualifiedBase) it).getTargetNamespace();
		fSoapArrayItemTypeLocalName = ((QualifiedBase) it).getName();
		return new QName(fSoapArrayItemTypeUri, fSoapArrayItemTypeLocalName);

	}

	private Array11SD getArraySerializer(TypeDefinitionBase type) {
		SoapArrayInfo sainfo = getSoapArrayInfo(type);

		String fSoapArrayItemTypeUri = null;
		String fSoapArrayItemTypeLocalName = null;

		TypeDefinitionBase it = sainfo.getItemType();

		fSoapArrayItemTypeUri = ((QualifiedBase) it).getTargetNamespace();
		fSoapArrayItemTypeLocalName = ((QualifiedBase) it).getName();

		String dimensions = String.valueOf(sainfo.getDimensions());

		return new Array11SD(fSoapArrayItemTypeUri, fSoapArrayItemTypeLocalName, dimensions);

	}

	public static final String SOAP_ARRAY_SERIALIZER = Array11SD.class.getName();

	public void registerTypes(ExtendedTypeMapping typeMapping, ClassLoader loader) throws TypeMappingException {
		Hashtable qNames = getQNameMapping();
		Enumeration types = qNames.keys();
		boolean success = true;

		// Initialize the types
		while (types.hasMoreElements() && success) {
			QName parent = null;
			QName qName = (QName) types.nextElement();
			String serdesClassName = (String) qNames.get(qName);

			// The serializer factory depends on the type: abstract complex types get
			// AbstractTypeSD, soap arrays get an Array11SD built from their item type and
			// dimensions, and mixed complex types use AnyTypeSD. All others use the generated
			// class name.
			TypeDefinitionBase typeDefinition = getType(qName);
			SerializationFactoryImpl factory = null;
			// Create the serializer

			if ((typeDefinition instanceof ComplexTypeDefinition) && (((ComplexTypeDefinition) typeDefinition).isAbstract())) {
				AbstractTypeSD aserializer = new AbstractTypeSD();
				factory = new SerializationFactoryImpl(qName, aserializer, aserializer);
			} else if (serdesClassName.equals(SOAP_ARRAY_SERIALIZER)) {
				Array11SD array = getArraySerializer(typeDefinition);
				factory = new SerializationFactoryImpl(qName, array, array);
			} else {
				if (typeDefinition instanceof ComplexTypeDefinition) {
					ComplexTypeDefinition complexType = (ComplexTypeDefinition) typeDefinition;
					if (complexType.isMixed()) {
						serdesClassName = "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.AnyTypeSD";
					}
				}

				factory = new SerializationFactoryImpl(qName, serdesClassName, serdesClassName);

				if (typeDefinition instanceof ComplexTypeDefinition) {
					ComplexTypeDefinition complexType = (ComplexTypeDefinition) typeDefinition;

					// A parent type is recorded only for complex content derived from another
					// complex type, so derived types can be found from their base.
					if (complexType.getContentTypeSimpleTypeDefinition() == null) {
						TypeDefinitionBase baseType = ((TypeDefinitionBase) complexType).getBaseTypeDefinition();

						if (baseType instanceof ComplexTypeDefinition) {
							String pName = ((QualifiedBase) baseType).getName();
							String pUri = ((QualifiedBase) baseType).getTargetNamespace();

							if (pName == null || pName.length() == 0) {
								pName = DOM.toXPath(((Base) baseType).getAssociatedDOMNode());
							}
							parent = new QName(pUri, pName);
						}
					}
				}
			}
			try {
				// On a failed init the whole type mapping is cleared, including entries registered
				// before this call, and the error is rethrown.
				factory.init(loader);
			} catch (TypeMappingException t) {
				typeMapping.clear();
				throw t;
			}
			XMLTypeMapping mapping = new XMLTypeMapping(qName, factory);
			if (parent != null) {
				mapping.setParentType(parent);
			}
			typeMapping.addXmlTypeMapping(qName, mapping);
		}

		// Generate the relation between Java classes and XML types

		Enumeration keys = hTypeToClass.keys();
		while (keys.hasMoreElements()) {
			TypeDefinitionBase type = (TypeDefinitionBase) keys.nextElement();
			// The java side uses getJavaPrimitive, so a document array registers its java array
			// class, not its wrapper.
			String javaClass = getJavaPrimitive(type);
			String typeName = ((QualifiedBase) type).getName();
			String typeNamespace = ((QualifiedBase) type).getTargetNamespace();
			if (typeName == null || typeName.length() == 0) {
				typeName = DOM.toXPath(((Base) type).getAssociatedDOMNode());
			}
			QName qname = new QName(typeNamespace, typeName);
			typeMapping.registerDefaultJavaType(qname, javaClass);
			typeMapping.registerDefaultSchemaType(javaClass, qname);
		}

		keys = JAXRPC_BUILT_IN_TO_JAVA.keys();
		while (keys.hasMoreElements()) {
			String typeName = (String) keys.nextElement();
			QName key = new QName("http://www.w3.org/2001/XMLSchema", typeName);
			String javaPrimitive = (String) JAXRPC_BUILT_IN_TO_JAVA.get(typeName);
			// Built-in types are registered with wrapper classes, so "int" is registered as
			// java.lang.Integer.
			String wrapper = (String) JAXRPC_WRAPPER_CLASS.get(javaPrimitive);
			if (wrapper != null) {
				javaPrimitive = wrapper;
			}
			typeMapping.registerDefaultJavaType(key, javaPrimitive);
		}

		keys = JAVA_TO_SCHEMA_SIMPLE.keys();
		while (keys.hasMoreElements()) {
			String javaType = (String) keys.nextElement();
			String xmlType = (String) JAVA_TO_SCHEMA_SIMPLE.get(javaType);
			QName qname = new QName("http://www.w3.org/2001/XMLSchema", xmlType);
			typeMapping.registerDefaultSchemaType(javaType, qname);
		}

		keys = elementToType.keys();
		while (keys.hasMoreElements()) {
			QName elementName = (QName) keys.nextElement();
			QName typeName = (QName) elementToType.get(elementName);
			typeMapping.setTypeForElement(elementName, typeName);
		}

		// Application mappings are registered last, so they override the defaults set above for
		// the same key.
		Iterator appKeys = applicationSchemaToJavaMapping.keySet().iterator();
		while (appKeys.hasNext()) {
			QName qname = (QName) appKeys.next();
			String javaName = (String) applicationSchemaToJavaMapping.get(qname);
			typeMapping.registerDefaultJavaType(qname, javaName);
		}

		appKeys = applicationJavaToSchemaMapping.keySet().iterator();
		while (appKeys.hasNext()) {
			String javaName = (String) appKeys.next();
			QName qName = (QName) applicationJavaToSchemaMapping.get(javaName);
			typeMapping.registerDefaultSchemaType(javaName, qName);
		}

		// Called only after every mapping is in place.
		typeMapping.initializeRelations();
	}

	/**
	 * Same as the loader variant but factories are not initialized here, so a bad class name is
	 * not detected during registration.
	 */
	public void registerTypes(ExtendedTypeMapping typeMapping) {
		Hashtable qNames = getQNameMapping();
		Enumeration types = qNames.keys();
		boolean success = true;

		// Initialize the types
		while (types.hasMoreElements() && success) {
			QName parent = null;
			QName qName = (QName) types.nextElement();
			String serdesClassName = (String) qNames.get(qName);

			TypeDefinitionBase typeDefinition = getType(qName);
			SerializationFactoryImpl factory = null;
			// Create the serializer

			if ((typeDefinition instanceof ComplexTypeDefinition) && (((ComplexTypeDefinition) typeDefinition).isAbstract())) {
				AbstractTypeSD aserializer = new AbstractTypeSD();
				factory = new SerializationFactoryImpl(qName, aserializer, aserializer);
			} else if (serdesClassName.equals(SOAP_ARRAY_SERIALIZER)) {
				Array11SD array = getArraySerializer(typeDefinition);
				factory = new SerializationFactoryImpl(qName, array, array);
			} else {
				if (typeDefinition instanceof ComplexTypeDefinition) {
					ComplexTypeDefinition complexType = (ComplexTypeDefinition) typeDefinition;
					if (complexType.isMixed()) {
						serdesClassName = "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.AnyTypeSD";
					}
				}
				factory = new SerializationFactoryImpl(qName, serdesClassName, serdesClassName);

				if (typeDefinition instanceof ComplexTypeDefinition) {
					ComplexTypeDefinition complexType = (ComplexTypeDefinition) typeDefinition;

					if (complexType.getContentTypeSimpleTypeDefinition() == null) {
						TypeDefinitionBase baseType = ((TypeDefinitionBase) complexType).getBaseTypeDefinition();

						if (baseType instanceof ComplexTypeDefinition) {
							String pName = ((QualifiedBase) baseType).getName();
							String pUri = ((QualifiedBase) baseType).getTargetNamespace();

							if (pName == null || pName.length() == 0) {
								pName = DOM.toXPath(((Base) baseType).getAssociatedDOMNode());
							}
							parent = new QName(pUri, pName);
						}
					}
				}
			}
			XMLTypeMapping mapping = new XMLTypeMapping(qName, factory);
			if (parent != null) {
				mapping.setParentType(parent);
			}
			typeMapping.addXmlTypeMapping(qName, mapping);
		}

		// Generate the relation between Java classes and XML types

		Enumeration keys = hTypeToClass.keys();
		while (keys.hasMoreElements()) {
			TypeDefinitionBase type = (TypeDefinitionBase) keys.nextElement();
			String javaClass = getJavaPrimitive(type);
			String typeName = ((QualifiedBase) type).getName();
			String typeNamespace = ((QualifiedBase) type).getTargetNamespace();
			if (typeName == null || typeName.length() == 0) {
				typeName = DOM.toXPath(((Base) type).getAssociatedDOMNode());
			}
			QName qname = new QName(typeNamespace, typeName);
			typeMapping.registerDefaultJavaType(qname, javaClass);
			typeMapping.registerDefaultSchemaType(javaClass, qname);
		}

		keys = JAXRPC_BUILT_IN_TO_JAVA.keys();
		while (keys.hasMoreElements()) {
			String typeName = (String) keys.nextElement();
			QName key = new QName("http://www.w3.org/2001/XMLSchema", typeName);
			String javaPrimitive = (String) JAXRPC_BUILT_IN_TO_JAVA.get(typeName);
			String wrapper = (String) JAXRPC_WRAPPER_CLASS.get(javaPrimitive);
			if (wrapper != null) {
				javaPrimitive = wrapper;
			}
			typeMapping.registerDefaultJavaType(key, javaPrimitive);
		}

		keys = JAVA_TO_SCHEMA_SIMPLE.keys();
		while (keys.hasMoreElements()) {
			String javaType = (String) keys.nextElement();
			String xmlType = (String) JAVA_TO_SCHEMA_SIMPLE.get(javaType);
			QName qname = new QName("http://www.w3.org/2001/XMLSchema", xmlType);
			typeMapping.registerDefaultSchemaType(javaType, qname);
		}

		keys = elementToType.keys();
		while (keys.hasMoreElements()) {
			QName elementName = (QName) keys.nextElement();
			QName typeName = (QName) elementToType.get(elementName);
			typeMapping.setTypeForElement(elementName, typeName);
		}

		Iterator appKeys = applicationSchemaToJavaMapping.keySet().iterator();
		while (appKeys.hasNext()) {
			QName qname = (QName) appKeys.next();
			String javaName = (String) applicationSchemaToJavaMapping.get(qname);
			typeMapping.registerDefaultJavaType(qname, javaName);
		}

		appKeys = applicationJavaToSchemaMapping.keySet().iterator();
		while (appKeys.hasNext()) {
			String javaName = (String) appKeys.next();
			QName qName = (QName) applicationJavaToSchemaMapping.get(javaName);
			typeMapping.registerDefaultSchemaType(javaName, qName);
		}

		typeMapping.initializeRelations();
	}

	public void registerTypes(SDFactoryRegistry factoryRegistry) throws Exception {
		Hashtable perm = getQNameMapping();
		Enumeration keys = perm.keys();
		boolean success = true;

		// Initialize the types
		while (keys.hasMoreElements() && success) {
			Object key = keys.nextElement();
			String serdesClassName = (String) perm.get(key);
			try {
				if (serdesClassName.equals("com.sap.engine.services.webservices.jaxrpc.encoding.primitive.Array11SD")) {
					QName itemType = getArrayContentType((QName) key);
					Array11SD array = new Array11SD(itemType.getNamespaceURI(), itemType.getLocalPart(), getArrayDimensions((QName) key));
					SerializationFactoryImpl factory = new SerializationFactoryImpl((QName) key, array, array);
					factoryRegistry.add((QName) key, factory);
				} else {
					SerializationFactoryImpl factory = new SerializationFactoryImpl((QName) key, serdesClassName, serdesClassName);
					factoryRegistry.add((QName) key, factory);
				}
			} catch (Exception e) {
				// On failure every QName from this generator is removed from the registry,
				// including ones that were not added by this call.
				success = false;
				unregisterTypes(factoryRegistry);
				throw e;
			}
		}
	}

	public void registerTypes(SDFactoryRegistry factoryRegistry, ClassLoader classLoader) throws Exception {
		Hashtable perm = getQNameMapping();
		Enumeration keys = perm.keys();
		boolean success = true;

		// Initialize the types
		while (keys.hasMoreElements() && success) {
			Object key = keys.nextElement();
			String serdesClassName = (String) perm.get(key);
			try {
				if (serdesClassName.equals("com.sap.engine.services.webservices.jaxrpc.encoding.primitive.Array11SD")) {
					QName itemType = getArrayContentType((QName) key);
					Array11SD array = new Array11SD(itemType.getNamespaceURI(), itemType.getLocalPart(), getArrayDimensions((QName) key));
					SerializationFactoryImpl factory = new SerializationFactoryImpl((QName) key, array, array);
					factoryRegistry.add((QName) key, factory);
				} else {
					SerializationFactoryImpl factory = new SerializationFactoryImpl((QName) key, serdesClassName, serdesClassName);
					// Only plain factories are initialized with the loader; array factories are
					// added without init.
					factory.init(classLoader);
					factoryRegistry.add((QName) key, factory);
				}
			} catch (Exception e) {
				success = false;
				unregisterTypes(factoryRegistry);
				throw e;
			}
		}
	}

	/**
	 * Removes factories and element mappings but leaves the default java and schema type relations
	 * in place.
	 */
	public void unregisterTypes(TypeMapping typeMapping) {
		SDFactoryRegistry factoryRegistry = ((TypeMappingImpl) typeMapping).getSDFactoryRegistry();

		Hashtable perm = getQNameMapping();
		Enumeration keys = perm.keys();

		while (keys.hasMoreElements()) {
			Object key = keys.nextElement();
			factoryRegistry.remove((QName) key);
		}

		keys = elementToType.keys();
		while (keys.hasMoreElements()) {
			QName elementName = (QName) keys.nextElement();
			((TypeMappingImpl) typeMapping).removeElement(elementName);
		}
	}

	public void unregisterTypes(SDFactoryRegistry factoryRegistry) {
		Hashtable perm = getQNameMapping();
		Enumeration keys = perm.keys();

		while (keys.hasMoreElements()) {
			Object key = keys.nextElement();
			factoryRegistry.remove((QName) key);
		}
	}

	public Schema getSchema() {
		return schema;
	}

	public boolean isLoaded() {
		return isInitialized;
	}

	public ArrayList getComplexFieldInfo(ComplexTypeDefinition ct) {
		if (!gct.getTypeFieldInfo().containsKey(ct)) {
			try {
				gct.loadComplexType(ct, getJavaPrimitive(ct));
			} catch (SchemaToJavaGeneratorException e) {
				return null;
			}
		}
		return (ArrayList) gct.getTypeFieldInfo().get(ct);
	}

	public ArrayList getComplexAttributeInfo(ComplexTypeDefinition ct) {
		// The check uses the field info table even when attribute info is requested; both are
		// filled together by loadComplexType.
		if (!gct.getTypeFieldInfo().containsKey(ct)) {
			try {
				gct.loadComplexType(ct, getJavaPrimitive(ct));
			} catch (SchemaToJavaGeneratorException e) {
				return null;
			}
		}
		return (ArrayList) gct.getTypeAttributeInfo().get(ct);
	}

	/**
	 * This method gets the type of a complex type.
	 * 
	 * @param ct -
	 *            the type to be tested.
	 * @return 0-string; 2 -choice (for any); 3 - sequence; 4 - all.
	 */
	public int getComplexTypeKind(ComplexTypeDefinition ct) {

		boolean isSimpleBase = false;
		SimpleTypeDefinition simpleType = ct.getContentTypeSimpleTypeDefinition();
		if (simpleType != null) {
			isSimpleBase = true;
		}
		int kind = 0;

		if (isSimpleBase) {
			kind = 0;
		} else {
			kind = 3;
			Particle cm = (Particle) ct.getContentTypeContentModel();
			if (cm != null && cm.getTerm() instanceof ModelGroup) {
				ModelGroup mg = (ModelGroup) cm.getTerm();
				if (mg.isCompositorAll() && cm.getMinOccurs() == 1 && cm.getMaxOccurs() == 1) {
					kind = 4;
				}
				if (mg.isCompositorSequence()) {
					kind = 3;
				}
				if (mg.isCompositorChoice() && cm.getMinOccurs() == 1 && cm.getMaxOccurs() == 1) {
					// a choice whose occurrence is not exactly once stays a sequence
					kind = 2;
				}
			}
		}
		return kind;
	}

	/**
	 * Later entries override earlier ones for the same java class, so the built-in defaults take
	 * precedence over schema types mapped to the same class.
	 */
	public Hashtable getJavaToSchemaMapping() {
		Hashtable result = new Hashtable();

		Enumeration keys = hTypeToClass.keys();
		while (keys.hasMoreElements()) {
			TypeDefinitionBase type = (TypeDefinitionBase) keys.nextElement();
			String javaClass = getJavaPrimitive(type);
			String typeName = ((QualifiedBase) type).getName();
			String typeNamespace = ((QualifiedBase) type).getTargetNamespace();
			if (typeName == null || typeName.length() == 0) {
				typeName = DOM.toXPath(((Base) type).getAssociatedDOMNode());
			}
			QName qname = new QName(typeNamespace, typeName);
			result.put(javaClass, qname);
		}

		keys = JAVA_TO_SCHEMA_SIMPLE.keys();
		while (keys.hasMoreElements()) {
			String javaType = (String) keys.nextElement();
			String xmlType = (String) JAVA_TO_SCHEMA_SIMPLE.get(javaType);
			QName qname = new QName("http://www.w3.org/2001/XMLSchema", xmlType);
			result.put(javaType, qname);
		}

		return result;
	}
}
