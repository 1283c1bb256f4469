/*
 * Maps the type definitions of a loaded XML schema to Java type names, then either writes Java
 * source files for them or registers them with a JAX-RPC type mapping or a serializer factory
 * registry. Callers add schema sources first. prepareAll then loads them as one schema and fills
 * the shared tables: type to generated identifier, type to Java class, SOAP array info, element to
 * type, and anonymous types by XPath. generateAll calls prepareAll and passes each complex and
 * simple type to the two helper generators, writing one .java file per type. getQNameMapping and
 * the registerTypes methods read the same tables, so they need prepareAll to have run, and mode
 * setters must be called before it.
 */
package com.sap.engine.services.webservices.jaxrpc.schema2java;

import com.sap.engine.lib.jaxp.MultiSource;
import com.sap.engine.lib.schema.components.AttributeDeclaration;
import com.sap.engine.lib.schema.components.Base;
import com.sap.engine.lib.schema.components.ComplexTypeDefinition;
import com.sap.engine.lib.schema.components.ElementDeclaration;
import com.sap.engine.lib.schema.components.Loader;
import com.sap.engine.lib.schema.components.ModelGroup;
import com.sap.engine.lib.schema.components.Particle;
import com.sap.engine.lib.schema.components.Schema;
import com.sap.engine.lib.schema.components.SchemaLoaderFactory;
import com.sap.engine.lib.schema.components.SimpleTypeDefinition;
import com.sap.engine.lib.schema.components.TypeDefinitionBase;
import com.sap.engine.lib.schema.components.Wildcard;
import com.sap.engine.lib.schema.exception.SchemaComponentException;
import com.sap.engine.lib.xml.dom.DOM;
import com.sap.engine.lib.xml.names.XMLNameMapper;
import com.sap.engine.services.webservices.espbase.client.dynamic.content.GenericObject;
import com.sap.engine.services.webservices.jaxrpc.encoding.ExtendedTypeMapping;
import com.sap.engine.services.webservices.jaxrpc.encoding.SDFactoryRegistry;
import com.sap.engine.services.webservices.jaxrpc.encoding.SerializationFactoryImpl;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingImpl;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingRegistryImpl;
import com.sap.engine.services.webservices.jaxrpc.encoding.XMLTypeMapping;
import com.sap.engine.services.webservices.jaxrpc.encoding.primitive.AbstractTypeSD;
import com.sap.engine.services.webservices.jaxrpc.encoding.primitive.AnyTypeSD;
import com.sap.engine.services.webservices.jaxrpc.encoding.primitive.Array11SD;
import com.sap.engine.services.webservices.jaxrpc.util.PackageBuilderInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.transform.Source;
import javax.xml.transform.URIResolver;
import javax.xml.transform.stream.StreamSource;

public final class SchemaToJavaGenerator {

	/**
	 * Marker value in the QName mapping for SOAP-encoded arrays; registerTypes compares against it
	 * and builds an Array11SD instance instead of naming a serializer class.
	 */
	public static final String SOAP_ARRAY_SERIALIZER = Array11SD.class
			.getName();

	/**
	 * When true, wrapper types and SOAP-encoding types are only loaded into the complex-type
	 * helper, SOAP envelope types are skipped, and no simple-type files are written.
	 */
	private boolean containerMode = false;

	private Schema schema;

	/**
	 * Type definition to fully qualified generated name (AnyTypeSD's class name for mixed
	 * content); its key set decides which types generateAll and getQNameMapping visit.
	 */
	private Hashtable hTypeToIdentifier = new Hashtable();

	/**
	 * Type definition to the Java type used where the type appears, e.g. a primitive name, an
	 * array such as "java.lang.String[]", or a generated class; it also holds built-in types that
	 * have no identifier.
	 */
	private Hashtable hTypeToClass = new Hashtable();

	/**
	 * Type definition to SoapArrayInfo for every type on a derivation path that reaches
	 * soapenc:Array; these types get no generated class.
	 */
	private Hashtable hSoapArrays = new Hashtable();

	/**
	 * Namespace URI to package name; prepare adds entries on demand, and a caller may replace the
	 * whole table to fix packages in advance.
	 */
	private Properties hUriToPackage = new Properties();

	/**
	 * Top-level element QName to its type QName; an anonymous type is named by the XPath of its
	 * DOM node.
	 */
	private Hashtable elementToType = new Hashtable();

	private XMLNameMapper xmlNameMapper = new XMLNameMapper();

	/**
	 * Anonymous type definitions keyed by namespace and DOM XPath, so getType can find types that
	 * have no schema name.
	 */
	private Hashtable anonimousTypeDefinition = new Hashtable();

	private String basePackageName = "";

	private SchemaToJavaGeneratorForSimpleTypes gst = new SchemaToJavaGeneratorForSimpleTypes(
			this);

	private SchemaToJavaGeneratorForComplexTypes gct = new SchemaToJavaGeneratorForComplexTypes(
			this);

	private Loader loader;

	private Vector schemaSources = new Vector();

	private boolean isInitialized = false;

	private ArrayList files = new ArrayList();

	private Hashtable mirrorMapping = null;

	private Hashtable mirrorLocations = null;

	private SchemaAutoImportURIResolver resolver = null;

	/**
	 * Names handed out during the current preparation; containsUsedName compares local parts
	 * ignoring case, so names that differ only in letter case count as taken.
	 */
	private ArrayList namesUsed = new ArrayList();

	private boolean useElementForAny = false;

	private PackageBuilderInterface packageBuilder = null;
	
	private boolean providerSide = false;
	
	/**
	 * Only stored here and returned by isProviderSide.
	 */
	public void setProviderSide(boolean side) {
		this.providerSide = side;
	} 
	
	public boolean isProviderSide() {
		return providerSide;
	}

	/**
	 * Used only when generateAll is asked to compile; without a builder, compiling does nothing.
	 */
	public void setPackageBuilder(PackageBuilderInterface packageBuilder) {
		this.packageBuilder = packageBuilder;
	}

	private void clearUsedNames() {
		namesUsed.clear();
	}

	/**
	 * Linear scan: a match needs an equal namespace and a local part equal ignoring case, so
	 * "Order" blocks "order" in the same namespace but not in a different one.
	 */
	private boolean containsUsedName(QName qname) {
		int size = namesUsed.size();
		for (int i = 0; i < size; i++) {
			QName name = (QName) namesUsed.get(i);
			if (name.getNamespaceURI().equals(qname.getNamespaceURI())
					&& name.getLocalPart().equalsIgnoreCase(qname.getLocalPart())) {
				return true;
			}
		}
		return false;
	}

	private void addUsedName(QName qname) {
		namesUsed.add(qname);
	}

	/**
	 * Caller-supplied overrides from schema QName to Java class; prepare consults them only for
	 * anonymous complex types, and registerTypes registers all of them as given.
	 */
	private HashMap applicationSchemaToJavaMapping = new HashMap();

	private HashMap applicationJavaToSchemaMapping = new HashMap();

	/**
	 * When false, isDocumentArray always answers false, so wrapper types become ordinary classes
	 * instead of Java arrays.
	 */
	private boolean unwrapArrays = true;
	
	/**
	 * In generic mode, built-ins map through the JAX-RPC 1.1 table, complex types map to
	 * GenericObject, and registerTypes skips the default built-in and structure registrations.
	 */
	private boolean genericFrm = false;
	
	private String proxyHost;
	
	private String proxyPort;
	
	public  boolean isGenericFrm() {
		return genericFrm;
	}

	public  void setGenericFrm(boolean genericFrm) {
		this.genericFrm = genericFrm;
	}

	public void setUnwrapArrays(boolean unwrap) {
		unwrapArrays = unwrap;
	}

	/**
	 * Passed to both helpers so all three objects agree; set it before generateAll.
	 */
	public void setContainerMode(boolean mode) {
		containerMode = mode;
		gct.setContainerMode(containerMode);
		gst.setContainerMode(containerMode);
	}

	/**
	 * Also forwarded to the complex-type helper, which owns the behaviour for wildcard content.
	 */
	public void setUseElementForAny(boolean useElement) {
		useElementForAny = useElement;
		gct.useElementForAny(useElement);
	}

    public void setSmartMode(boolean smartMode) {
        gct.useSmartMode(smartMode);
    }

	/**
	 * Resets the per-run tables, including the complex-type helper's field and attribute info, so
	 * a second prepareAll starts fresh; schema sources and the namespace-to-package table are
	 * kept.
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
	 * The loader skips validation of the XSD documents and runs in backwards-compatibility mode;
	 * imports go through the auto-import resolver, so mirror tables set later can redirect them.
	 */
	public SchemaToJavaGenerator() throws SchemaToJavaGeneratorException {
		loader = SchemaLoaderFactory.create();
		resolver = new SchemaAutoImportURIResolver();
		loader
				.setUriResolver(resolver);
		loader.setValidateXSDDoc(false);
		loader.setBackwardsCompatibilityMode(true);
		// Plain loading is off by default, so sources are read as WSDL documents unless
		// setCommandMode(true) is called.
		commandMode = false;
	}
	
	private boolean commandMode = false;
	
	public void setCommandMode(boolean commandMode) {
		this.commandMode = commandMode;
	}
	
	public boolean getCommandMode() {
		return this.commandMode;
	}

	/**
	 * Replaces the resolver on the loader; after this call, the mirror tables that prepareAll
	 * passes to the auto-import resolver no longer affect loading.
	 */
	public void setURIResolver(URIResolver resolver) {
		loader.setUriResolver(resolver);
	}

	/**
	 * A null argument is ignored, so the empty default map stays and registerTypes never iterates
	 * a null map.
	 */
	public void setApplicationSchemaMapping(HashMap schemaToJavaMapping) {
		if (schemaToJavaMapping != null) {
			this.applicationSchemaToJavaMapping = schemaToJavaMapping;
		}
	}

	public void setApplicationJavaMapping(HashMap javaToSchemaMapping) {
		if (javaToSchemaMapping != null) {
			this.applicationJavaToSchemaMapping = javaToSchemaMapping;
		}
	}

	public void setMirrorLocations(Hashtable mirrorLocations) {
		this.mirrorLocations = mirrorLocations;
	}

	public void setMirrorMapping(Hashtable mirrorMapping) {
		this.mirrorMapping = mirrorMapping;
	}

	/**
	 * Sources are kept in insertion order and merged into one MultiSource on every prepareAll;
	 * nothing removes them.
	 */
	public void addSchemaSource(Source source)
			throws SchemaToJavaGeneratorException {
		schemaSources.add(source);
	}

	/**
	 * Compiling starts only after all files are written and needs a package builder; any failure
	 * is rethrown wrapped, with its message.
	 */
	public void generateAll(File dir, String basePackageName, boolean compile)
			throws SchemaToJavaGeneratorException {
		generateAll(dir, basePackageName);
		if (compile) {
			try {
				buidTypes(dir, basePackageName);
			} catch (Exception e) {
				throw new SchemaToJavaGeneratorException(e.getMessage(), e);
			}
		}
	}

	public Properties getUriToPackageMapping() {
		return hUriToPackage;
	}

	public void setUriToPackagetMapping(Properties table) {
		hUriToPackage = table;
	}

	/**
	 * True if any prepared complex type names ct as its direct base; only types in
	 * hTypeToIdentifier are checked.
	 */
	private boolean isExtended(ComplexTypeDefinition ct) {
		Enumeration keys = hTypeToIdentifier.keys();
		while (keys.hasMoreElements()) {
			TypeDefinitionBase td = (TypeDefinitionBase) keys.nextElement();
			if (td instanceof ComplexTypeDefinition) {
				ComplexTypeDefinition ct2 = (ComplexTypeDefinition) td;
				TypeDefinitionBase baseTypeDefinition = ct2
						.getBaseTypeDefinition();
				if (ct.equals(baseTypeDefinition)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * isLoaded reports true from the start of this call. Complex types are written as they are
	 * met, while simple types are queued and written afterwards.
	 */
	public void generateAll(File dir, String basePackageName)
			throws SchemaToJavaGeneratorException {
		isInitialized = true;
		this.gst.init();

		prepareAll(basePackageName);
		ArrayList simpleTypes = new ArrayList();
		ArrayList simpleClasses = new ArrayList();

		Enumeration typeKeys = hTypeToIdentifier.keys();
		while (typeKeys.hasMoreElements()) {
			TypeDefinitionBase td = (TypeDefinitionBase) typeKeys
					.nextElement();

			// SOAP array types map to Java arrays and never get a class file.
			if (hSoapArrays.containsKey(td))
				continue;

			String className = (String) hTypeToIdentifier.get(td);

			// Each simple type is queued once, with its class name at the same index in the
			// parallel list.
			if (td instanceof SimpleTypeDefinition) {

				if (simpleTypes.contains(td)) {
					continue;
				}
				simpleTypes.add(td);
				simpleClasses.add(className);
				continue;
			}

			ComplexTypeDefinition ct = (ComplexTypeDefinition) td;

			// Mixed complex types map to org.w3c.dom.Node in prepare and get no file.
			if (!ct.isMixed()) {
				// In container mode, a wrapper around one repeating element that no prepared type
				// extends is only loaded for its field info, because it maps to a Java array; if
				// another type extends it, a class is still written.
				if (isDocumentArray(ct) && containerMode && !isExtended(ct)) {
					gct.loadComplexType((ComplexTypeDefinition) td, className);
					continue;
				}

				if (containerMode
						&& "http://schemas.xmlsoap.org/soap/encoding/"
								.equals(ct.getTargetNamespace())) {
					// special rule for soap encoding
					gct.loadComplexType((ComplexTypeDefinition) td, className);
					continue;
				}

				
				// in container mode soap envelope types are skipped
				if (containerMode
						&& "http://schemas.xmlsoap.org/soap/envelope/"
								.equals(td.getTargetNamespace())) {
					continue;
				}

				// The dotted class name becomes a path under dir, e.g. "a.b.Item" becomes
				// dir/a/b/Item.java; missing parent directories are created first.
				File f = new File(dir, className.replace('.', File.separatorChar)
						+ ".java");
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
				// The file is recorded before its content is written, so getFileList includes it
				// even if generation then throws.
				files.add(f);

				gct.generateComplexType((ComplexTypeDefinition) td, className,
						out);
			}
		}
		// Each round asks the simple-type helper for the index of a type it can generate now; -1
		// means none of the remaining types can be, and the exception lists every one still
		// queued.
		while (simpleTypes.size() != 0) {
			int resolvedIndex = this.gst.getResolved(simpleTypes, simpleClasses);
			if (resolvedIndex == -1) {
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < simpleTypes.size(); i++) {
					SimpleTypeDefinition st = (SimpleTypeDefinition) simpleTypes
							.get(i);
					buffer.append("{" + st.getTargetNamespace() + "}"
							+ st.getName() + ",");

				}
				throw new SchemaToJavaGeneratorException(
						"Unable to resolve all simple types :"
								+ buffer.toString());
			}

			SimpleTypeDefinition type = (SimpleTypeDefinition) simpleTypes
					.remove(resolvedIndex);
			String className = (String) simpleClasses.remove(resolvedIndex);

			// The type has already been removed from the queue, so the loop still ends in
			// container mode, but no file is written.
			if (containerMode) {
				continue;
			}

			File f = new File(dir, className.replace('.', File.separatorChar)
					+ ".java");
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

			this.gst.generateSimpleType(type, className, out);
		}
	}

	/**
	 * Returns a fresh array, so changes to it do not affect the internal list.
	 */
	public File[] getFileList() {
		File[] result = new File[files.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = (File) files.get(i);
		}
		return result;
	}

	public void setHttpProxy(String httpHost, String httpPort) {
		this.proxyHost = httpHost;
		this.proxyPort = httpPort;
	}
	
	
	public void clearProxy() {
		this.proxyHost = null;
		this.proxyPort = null;
	}

	public void prepareAll(String basePackageName)
			throws SchemaToJavaGeneratorException {

		clear();
		this.basePackageName = basePackageName;

		MultiSource ms = new MultiSource();

		int nSchemaSources = schemaSources.size();
		// With no sources added, the bundled soapenc.xsd is loaded so SOAP-encoding types still
		// resolve; if that resource is missing, the MultiSource stays empty.
		if (nSchemaSources == 0) {

			URL url = SchemaAutoImportURIResolver.class.getResource("preloaded/soapenc.xsd");
			if (url != null){
				ms.addSource(new StreamSource(url.toString()));
			}
		} else {
			for (int i = 0; i < nSchemaSources; i++) {
				ms.addSource((Source) schemaSources.elementAt(i));
			}
		}
		// Redirection needs both mirror tables; otherwise any mappings from an earlier run are
		// cleared from the resolver.
		if (mirrorMapping != null && mirrorLocations != null) {
			resolver.setLocalMapping(mirrorLocations);
			resolver.setRemoteMapping(mirrorMapping);
		} else {
			resolver.setLocalMapping(null);
			resolver.setRemoteMapping(null);
		}

		String oldHost = "";
		
		String oldPort = "";
		
		try {
			// The proxy is set through JVM-wide system properties for the duration of the load
			// only, and the finally block puts the previous values back.
			if (proxyHost != null) {
				oldHost = System.getProperty("http.proxyHost");
				oldPort = System.getProperty("http.proxyPort");
				System.setProperty("http.proxyHost", proxyHost);
				System.setProperty("http.proxyPort", proxyPort);
			}
			
			// Command mode loads plain schema documents; otherwise the loader reads schemas
			// embedded in WSDL documents.
			schema = commandMode ? loader.load(ms) : loader.loadFromWSDLDocument(ms); 

		} catch (SchemaComponentException schemaCompExc) {
			schemaCompExc.printStackTrace();
			throw new SchemaToJavaGeneratorException(schemaCompExc);
		} finally {
			if (proxyHost != null) {
				
				// If either old property was unset, both are removed instead of restored.
				if (oldHost != null && oldPort != null) {
					System.setProperty("http.proxyHost", oldHost);
					System.setProperty("http.proxyPort", oldPort);
				} else {
					System.getProperties().remove("http.proxyHost");
					System.getProperties().remove("http.proxyPort");
				}
				
			}
		}

		// Name tracking restarts here, so the suffix rules below see only names claimed in this
		// run.
		clearUsedNames();
		
		/*
		 * Top level types are prepared first, then the anonymous types of
		 * top level element declarations, then the remaining named types and
		 * the anonymous types of local elements and attributes.
		 */

		Vector v = new Vector();
		
		// Named top-level types claim their names first, so an anonymous element type with the
		// same class name gets the suffix instead of them.
		schema.getTopLevelTypeDefinitions(v);
		
		for (int i = 0; i < v.size(); i++) {
			TypeDefinitionBase td = (TypeDefinitionBase) v.get(i);

			String name = td.getName();
			String tns = td.getTargetNamespace();
			prepare(td, tns, name);
		}
		
		v.clear();
		schema.getTopLevelElementDeclarations(v);
		
		for (int i = 0; i < v.size(); i++) {
			ElementDeclaration ed = (ElementDeclaration) v.get(i);
			TypeDefinitionBase td = ed.getTypeDefinition();
			// The element name goes through the class-identifier mapper before the clash check, so
			// the check compares the names that will become classes.
			String name = xmlNameMapper.toClassIdentifier(ed.getName());
			String tns = ed.getTargetNamespace();
			
			QName qname = new QName(tns, name);
			// Top-level elements keep appending "Inner" until the name is free, e.g. Order, then
			// OrderInner, then OrderInnerInner.
			while (containsUsedName(qname)) {
				name = name + "Inner";
				qname = new QName(tns, name);
			}
			
			// Only anonymous types are prepared here, because named ones were handled above; each
			// one is also indexed by XPath for getType.
			if (td != null && td.getName().length() == 0) {
				// type is anonymous
				if (name.length()!=0) {
					prepare(td, tns, name);
					QName temp = new QName(td.getTargetNamespace(), DOM
							.toXPath(td.getAssociatedDOMNode()));
					anonimousTypeDefinition.put(temp, td);
				} 
			} 
		}
		
		v.clear();
		// This pass covers every component: named types not yet prepared, then anonymous types of
		// local elements and attributes. prepare ignores types it has already seen.
		schema.getAllComponents(v);
		int nv = v.size();
		
        // register anonymous types themselves
		for (int i = 0; i < nv; i++) {
			Object c = v.get(i);
			if (c instanceof TypeDefinitionBase) {
				TypeDefinitionBase td = (TypeDefinitionBase) c;
				String name = td.getName();
				String tns = td.getTargetNamespace();
				if (name.length() != 0) {
					prepare(td, tns, name);
				} 

			} else if (c instanceof ElementDeclaration) {
				ElementDeclaration ed = (ElementDeclaration) c;
				if (!ed.isTopLevel()) {
					TypeDefinitionBase td = ed.getTypeDefinition();
					String name = xmlNameMapper.toClassIdentifier(ed.getName());
					// For local elements, the namespace comes from the type, not from the element.
					String tns = td.getTargetNamespace();
					
					QName qname = new QName(tns, name);
					// Local elements get "Inner" once and then a number: if Item and ItemInner are
					// both taken, ItemInner2 is tried, then ItemInner3, and so on.
					if (containsUsedName(qname)) {
						name = name + "Inner";
						qname = new QName(tns, name);
					}
					
					int num = 2;
					String temp = name;
					while (containsUsedName(qname)) {
						temp = name +  String.valueOf(num);
						qname = new QName(tns, temp);
						num++;
					}
					
					name = temp;
					
					if (td != null && td.getName().length() == 0) {
						// type is anonymous
						if (name.length()!=0) {
							prepare(td, tns, name);
							QName tqname = new QName(td.getTargetNamespace(), DOM
									.toXPath(td.getAssociatedDOMNode()));
							anonimousTypeDefinition.put(tqname, td);
						} 
					} 
				}
			} else if (c instanceof AttributeDeclaration){
				AttributeDeclaration ad = (AttributeDeclaration) c;
				TypeDefinitionBase td = ad.getTypeDefinition();
				String name = xmlNameMapper.toClassIdentifier(ad.getName());
				String tns = td.getTargetNamespace();
				
				QName qname = new QName(tns, name);
				// Attributes use "AttributeInner" and then a number, e.g. Code, then
				// CodeAttributeInner, then CodeAttributeInner2.
				if (containsUsedName(qname)) {
					name = name + "AttributeInner";
					qname = new QName(tns, name);
				}
				
				int num = 2;
				String temp = name;
				while (containsUsedName(qname)) {
					temp = name +  String.valueOf(num);
					qname = new QName(tns, temp);
					num++;
				}
				
				name = temp;
				
				if (td != null && td.getName().length() == 0) {
					// type is anonymous
					if (name.length()!=0) {
						prepare(td, tns, name);
						QName tqname = new QName(td.getTargetNamespace(), DOM
								.toXPath(td.getAssociatedDOMNode()));
						anonimousTypeDefinition.put(tqname, td);
					} 
				}
			}
		}
		
		// register top-level elements as types
				
		ElementDeclaration[] elements = schema
				.getTopLevelElementDeclarationsArray();

		// Each top-level element is linked to its type's QName; an anonymous type is named by the
		// same XPath used for the anonimousTypeDefinition keys.
		for (int i = 0; i < elements.length; i++) {
			ElementDeclaration ed = elements[i];
			String name = ed.getName();
			String tns = ed.getTargetNamespace();

			QName elementName = new QName(tns, name);
			TypeDefinitionBase td = ed.getTypeDefinition();

			String typeName = td.getName();

			if (typeName == null || typeName.length() == 0) {
				typeName = DOM.toXPath(td.getAssociatedDOMNode());
			}
			String typeNamespace = td.getTargetNamespace();

			QName typeqName = new QName(typeNamespace, typeName);
			// A second declaration of the same element QName, for example from merged schemas,
			// aborts preparation.
			if (elementToType.containsKey(elementName)) {
				throw new SchemaToJavaGeneratorException(
						"The definition of element " + elementName.toString()
								+ " appears twice in wsdl schema. ");
			}
			elementToType.put(elementName, typeqName);
		}

		// register info for all soap arrays
		Enumeration soapArrayKeys = hSoapArrays.keys();
		// Array Java types are filled last because they depend on the classes assigned to item
		// types above; an entry already filled by a recursive call is skipped.
		while (soapArrayKeys.hasMoreElements()) {
			TypeDefinitionBase td = (TypeDefinitionBase) soapArrayKeys
					.nextElement();
			SoapArrayInfo info = (SoapArrayInfo) hSoapArrays.get(td);

			if (hTypeToClass.get(td) == null) {
				fillArrayType(td, info, hTypeToClass, hSoapArrays);
			}
		}

	}

	/**
	 * Builds a SOAP array's Java type as the item's Java type plus one "[]" per dimension; an item
	 * mapped to X with two dimensions gives "X[][]". The result is stored in hTypeToClass.
	 */
	private void fillArrayType(TypeDefinitionBase td, SoapArrayInfo arrayInfo,
			Hashtable typeToClass, Hashtable soapArrays) {

		TypeDefinitionBase componentType = arrayInfo.getItemType();
		String itemJavaType = "java.lang.Object";

		// For a built-in item, the loop walks up the base chain until the mapping table has an
		// entry; reaching a complex type stops with java.lang.Object.
		if (componentType.isBuiltIn()) {
			while (true) {
				if (componentType.isBuiltIn()) {
					if (genericFrm) {
						itemJavaType = (String) SchemaMappingConstants.JAXRPC_1_1_SCHEMA_TO_JAVA.get(componentType
								.getName());
					} else {
						itemJavaType = (String) TypeMappingImpl.JAXRPC_BUILT_IN_TO_JAVA
							.get(componentType.getName());
					}
						
					if (itemJavaType != null) {
						break;
					}

					itemJavaType = "java.lang.Object";
				}

				if (componentType instanceof ComplexTypeDefinition) {
					break;
				}

				componentType = componentType.getBaseTypeDefinition();

			}

		} else {
			// A non-built-in item uses its prepared class; if it has none, it is treated as a
			// nested SOAP array and filled first by recursion, with java.lang.Object as the last
			// fallback.
			itemJavaType = (String) typeToClass.get(componentType);
			if (itemJavaType == null) {
				SoapArrayInfo sInfo = (SoapArrayInfo) soapArrays
						.get(componentType);
				fillArrayType(componentType, sInfo, typeToClass, soapArrays);
				itemJavaType = (String) typeToClass.get(componentType);
			}

			if (itemJavaType == null) {
				itemJavaType = "java.lang.Object";
			}
		}

		StringBuffer sb = new StringBuffer(itemJavaType);
		for (int j = 0; j < arrayInfo.getDimensions(); j++) {
			sb.append("[]");
		}
		hTypeToClass.put(td, sb.toString());
	}

	/**
	 * Walks the base chain from td. If soapenc:Array is reached before a built-in type or null,
	 * every type on the path shares one SoapArrayInfo built from the type directly below Array,
	 * and that type is returned; otherwise null. Example: A extends B extends soapenc:Array gives
	 * path [A, B], with the info built from B and stored for both.
	 */
	private TypeDefinitionBase baseDefinitionSOAPArray(TypeDefinitionBase td)
			throws SchemaToJavaGeneratorException {
		ArrayList path = new ArrayList();
		path.add(td);

		TypeDefinitionBase btd = td.getBaseTypeDefinition();
		while (btd != null && !btd.isBuiltIn()) {
			if ("Array".equals(btd.getName())
					&& "http://schemas.xmlsoap.org/soap/encoding/"
							.equals(btd.getTargetNamespace())) {
				td = (TypeDefinitionBase) path.get(path.size() - 1);
				SoapArrayInfo info = new SoapArrayInfo(td, getSchema());
				for (int i = 0; i < path.size(); i++) {
					td = (TypeDefinitionBase) path.get(i);
					hSoapArrays.put(td, info);
					// Anonymous types on the path are indexed by XPath so getType and
					// getQNameMapping can name them.
					if (td.getName() == null || td.getName().length() == 0) {
						QName qname = new QName(td.getTargetNamespace(), DOM
								.toXPath(td.getAssociatedDOMNode()));
						this.anonimousTypeDefinition.put(qname, td);
					}
				}
				return (TypeDefinitionBase) path.get(path.size() - 1);
			} else {
				path.add(btd);
				btd = btd.getBaseTypeDefinition();
			}
		}
		return null;
	}

	/**
	 * Assigns the Java mapping for one type, and the first call for a type wins. Checks run in
	 * order: built-in and SOAP-encoding tables, SOAP arrays, caller overrides for anonymous
	 * complex types, structure types, mixed content, and finally a generated name in the
	 * namespace's package.
	 */
	private void prepare(TypeDefinitionBase td, String tns, String name)
			throws SchemaToJavaGeneratorException {
		if (hTypeToIdentifier.containsKey(td)) {
			return;
		}

		if (hSoapArrays.containsKey(td)) {
			return;
		}

		addUsedName(new QName(tns, name));
		
		// Built-in and SOAP-encoding types found in the tables get a Java class but no identifier,
		// so generateAll writes no file for them.
		if (td.isBuiltIn()
				|| "http://schemas.xmlsoap.org/soap/encoding/"
						.equals(td.getTargetNamespace())) {
			String tdName = td.getName();
			if (tdName != null) {
				
				String javaTypeName = (String) TypeMappingImpl.JAXRPC_BUILT_IN_TO_JAVA
					.get(tdName);
				
				if (genericFrm) {
					javaTypeName = (String) SchemaMappingConstants.JAXRPC_1_1_SCHEMA_TO_JAVA.get(tdName);
				}
				
				if (javaTypeName != null) {
					hTypeToClass.put(td, javaTypeName);
					return;
				}
			}
		}

		td.getBaseTypeDefinition();

		if (baseDefinitionSOAPArray(td) != null) {
			return;
		}

		// Overrides are looked up by namespace plus XPath, so they match anonymous complex types
		// only; the override name serves as both identifier and class.
		if ((td instanceof ComplexTypeDefinition)
				&& (td.getName() == null || td.getName().length() == 0)
				&& applicationSchemaToJavaMapping != null) {
			QName typeName = new QName(tns, DOM.toXPath(td
					.getAssociatedDOMNode()));

			String javaName = (String) applicationSchemaToJavaMapping
					.get(typeName);

			if (javaName != null) {
				String localName = getClassName(javaName);
				addUsedName(new QName(tns, localName));
				hTypeToIdentifier.put(td, javaName);
				hTypeToClass.put(td, javaName);
				return;
			}
		}
		addUsedName(new QName(tns, name));

		// A structure type in this namespace maps to the java.util class of the same simple name.
		if ("java:sap/standard".equals(td.getTargetNamespace())) {
			for (int i = 0; i < TypeMappingRegistryImpl.structureTypes.length; i++) {
				if (TypeMappingRegistryImpl.structureTypes[i].equals(td
						.getName())) {
					hTypeToClass.put(td, "java.util." + td.getName());
					return;
				}
			}
		}

		if (td instanceof ComplexTypeDefinition
				&& ((ComplexTypeDefinition) td).isMixed()) {
			hTypeToClass.put(td, "org.w3c.dom.Node");
			hTypeToIdentifier.put(td, AnyTypeSD.class.getName());
			return;
		}

		// A new namespace's package is numbered by the table size: with base "com.x" and one entry
		// already present, it becomes "com.x.p1"; the first namespace uses the base itself, and an
		// empty base gives "p1" and so on.
		String packageName = (String) hUriToPackage.get(td.getTargetNamespace());
		if (packageName == null) {
			int np = hUriToPackage.size();
			packageName = np == 0 ? basePackageName
					: basePackageName.length() == 0 ? "p" + np : basePackageName
							+ ".p" + np;
			hUriToPackage.put(td.getTargetNamespace(), packageName);
		}

		name = xmlNameMapper.toClassIdentifier(name);
		name = packageName.length() == 0 ? name : packageName + "." + name;

		// Atomic simple types map to their built-in ancestor's Java type, lists to the item's type
		// plus "[]", and unions to String; they still receive an identifier, so a file may be
		// generated for them.
		if (td instanceof SimpleTypeDefinition) {
			SimpleTypeDefinition std = (SimpleTypeDefinition) td;
			if (std.isVarietyAtomic()) {
				hTypeToClass.put(td, getJavaPrimitive(std));
			}
			if (std.isVarietyList()) {
				SimpleTypeDefinition itemType = std.getItemTypeDefinition();
				hTypeToClass.put(td, getJavaPrimitive(itemType) + "[]");
			}
			if (std.isVarietyUnion()) {
				hTypeToClass.put(td, String.class.getName());
			}
		} else {
			hTypeToClass.put(td, name);
		}
		
		// Generic mode replaces the class with GenericObject but keeps the generated identifier
		// used for file and serializer names.
		if (td instanceof ComplexTypeDefinition && genericFrm) {
			hTypeToClass.put(td, GenericObject.class.getName());
		}

		hTypeToIdentifier.put(td, name);

	}

	/**
	 * Returns the part after the last dot, e.g. "a.b.Item" gives "Item"; a name with no dot is
	 * returned unchanged.
	 */
	public String getClassName(String className) {
		if (className.lastIndexOf(".") != -1) {
			className = className.substring(className.lastIndexOf(".") + 1);
		}
		return className;
	}

	/**
	 * Returns the type of the first element particle whose maxOccurs is not 1; it relies on the
	 * content shape that isDocumentArray accepts.
	 */
	private TypeDefinitionBase getDocumentArrayType(
			ComplexTypeDefinition complexType) {
		Particle p = complexType.getContentTypeContentModel();
		Base term = p.getTerm();
		ModelGroup mg = (ModelGroup) term;
		Particle[] pa = mg.getParticlesArray();

		Base elementTerm = null;
		for (int i = 0; i < pa.length; i++) {
			elementTerm = pa[i].getTerm();
			if (elementTerm instanceof ElementDeclaration
					&& pa[i].getMaxOccurs() != 1) {
				return ((ElementDeclaration) elementTerm).getTypeDefinition();
			}
		}
		return null;
	}

	/**
	 * True only for a plain wrapper: no simple content, not empty, not mixed, no attributes, and
	 * one sequence occurring exactly once whose only element repeats, with no nested groups or
	 * wildcards. A sequence holding just item maxOccurs="unbounded" qualifies; adding an attribute
	 * or a second element does not.
	 */
	public boolean isDocumentArray(ComplexTypeDefinition complexType) {

		if (!unwrapArrays) {
			return false;
		}

		if ("java:sap/standard".equals(complexType.getTargetNamespace())) {
			for (int i = 0; i < TypeMappingRegistryImpl.structureTypes.length; i++) {
				if (TypeMappingRegistryImpl.structureTypes[i]
						.equals(complexType.getName()))
					return false;
			}
		}

		if (complexType.getContentTypeSimpleTypeDefinition() != null) {
			return false;
		}
		if (complexType.isContentTypeEmpty()){
			return false;
		}

		if (complexType.isMixed()) {
			return false;
		}

		if (complexType.getAttributeUsesArray().length != 0) {
			return false;
		}

		Particle p = complexType.getContentTypeContentModel();
		if (p == null) {
			return false;
		}

		Base term = p.getTerm();
		if (term instanceof ModelGroup) {
			ModelGroup mg = (ModelGroup) term;

			if (p.getMaxOccurs() != 1 || p.getMinOccurs() != 1
					|| !mg.isCompositorSequence()) {
				return false;
			}
			Particle[] pa = mg.getParticlesArray();

			int resultIndex = -1;

			Base elementTerm = null;
			// An element occurring once, a second repeating element, a nested group or a wildcard
			// each reset the index and stop the scan.
			for (int i = 0; i < pa.length; i++) {
				elementTerm = pa[i].getTerm();
				if (elementTerm instanceof ElementDeclaration) {
					if (pa[i].getMaxOccurs() == 1) {
						resultIndex = -1;
						break;
					} else if (resultIndex != -1) {
						resultIndex = -1;
						break;
					} else {
						resultIndex = i;
					}
				}

				if (elementTerm instanceof ModelGroup) {
					resultIndex = -1;
					break;
				}

				if (elementTerm instanceof Wildcard) {
					resultIndex = -1;
					break;
				}
			}
			if (resultIndex == -1) {
				return false;
			}
		} else {
			return false;
		}

		return true;
	}

	/**
	 * Returns the Java type name used for td in generated code. Atomic simple types walk up to a
	 * built-in ancestor and use the table; lists and unions use hTypeToClass; wrappers become the
	 * item's type plus "[]" by recursion; other types use hTypeToClass. Missing entries fall back
	 * to java.lang.Object, or String for unions.
	 */
	public String getJavaPrimitive(TypeDefinitionBase td) {
		if (td == null) {
			return "java.lang.Object";
		}

		if (td instanceof SimpleTypeDefinition) {
			if (((SimpleTypeDefinition) td).isVarietyAtomic()) {
				while (td != null) {
					if (td.isBuiltIn()) {
						String s = (String) TypeMappingImpl.JAXRPC_BUILT_IN_TO_JAVA
								.get(td.getName());
						if (genericFrm) {
							s = (String)SchemaMappingConstants.JAXRPC_1_1_SCHEMA_TO_JAVA.get(td.getName());
						}
						return (s == null) ? "java.lang.Object" : s;
					}

					td = td.getBaseTypeDefinition();
				}
				return "java.lang.Object";
			} else if (((SimpleTypeDefinition) td).isVarietyList()) {
				String s = (String) hTypeToClass.get(td);
				return (s == null) ? "java.lang.Object" : s;

			} else if (((SimpleTypeDefinition) td).isVarietyUnion()) {
				String s = (String) hTypeToClass.get(td);
				return (s == null) ? "java.lang.String" : s;
			} else {
				return "java.lang.Object";
			}
		}

		// Any non-simple td is assumed to be a ComplexTypeDefinition here.
		if (isDocumentArray((ComplexTypeDefinition) td)) {
			TypeDefinitionBase newtd = getDocumentArrayType((ComplexTypeDefinition) td);
			return getJavaPrimitive(newtd) + "[]";
		}

		String s = (String) hTypeToClass.get(td);
		return (s == null) ? "java.lang.Object" : s;
	}

	/**
	 * Like getJavaPrimitive, but it walks the base chain of any simple type without checking its
	 * variety and does not unwrap arrays; in generic mode, complex types return their generated
	 * identifier instead of GenericObject.
	 */
	public String getJavaPrimitiveParent(TypeDefinitionBase td) {
		if (td == null) {
			return "java.lang.Object";
		}

		if (td instanceof SimpleTypeDefinition) {
			while (td != null) {
				if (td.isBuiltIn()) {
					String s = (String) TypeMappingImpl.JAXRPC_BUILT_IN_TO_JAVA
							.get(td.getName());
					
					if (genericFrm) {
						s = (String)SchemaMappingConstants.JAXRPC_1_1_SCHEMA_TO_JAVA.get(td.getName());
					}
					return (s == null) ? "java.lang.Object" : s;
				}

				td = td.getBaseTypeDefinition();
			}
			return "java.lang.Object";
		}

		String s = (String) hTypeToClass.get(td);
		
		if (genericFrm) {
			s = (String) hTypeToIdentifier.get(td);
		}
		
		return (s == null) ? "java.lang.Object" : s;
	}

	public TypeDefinitionBase getType(QName qname) {
		return getType(qname.getNamespaceURI(), qname.getLocalPart());
	}

	/**
	 * Named top-level types are searched first, then the XPath index of anonymous types, so l may
	 * be an XPath; the result is null if neither matches.
	 */
	public TypeDefinitionBase getType(String u, String l) {
		TypeDefinitionBase td = schema
				.getTopLevelTypeDefinition(u, l);
		if (td == null) {
			td = (TypeDefinitionBase) this.anonimousTypeDefinition
					.get(new QName(u, l));
		}
		return td;
	}
	
	public TypeDefinitionBase getElementType(String u, String l) {
		ElementDeclaration ed = schema.getTopLevelElementDeclaration(u, l);
		if (ed == null) {
			return null;
		} else {
			TypeDefinitionBase td = ed.getTypeDefinition();
			return td;
		}
	}

	public boolean isSimple(TypeDefinitionBase t) {
		return t instanceof SimpleTypeDefinition;
	}

	/**
	 * Null-safe, unlike getSoapArrayInfo, which passes td straight to the table.
	 */
	public boolean isSoapArray(TypeDefinitionBase td) {
		return td != null && hSoapArrays.containsKey(td);
	}

	public SoapArrayInfo getSoapArrayInfo(TypeDefinitionBase td) {
		return (SoapArrayInfo) hSoapArrays.get(td);
	}

	protected XMLNameMapper getXMLNameMapper() {
		return this.xmlNameMapper;
	}

	public Hashtable getHTypeToClass() {
		return hTypeToClass;
	}

	public boolean isStructArray(String localName, String uri) {
		for (int i = 0; i < TypeMappingRegistryImpl.structureTypes.length; i++) {
			if (TypeMappingRegistryImpl.structureTypes[i].equals(localName)
					&& "java:sap/standard".equals(uri)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds a map from schema QName to serializer class name in three passes: complex types with
	 * identifiers except structure types, then simple types with identifiers, then every SOAP
	 * array mapped to SOAP_ARRAY_SERIALIZER. Built-in and SOAP-encoding types are left out, and
	 * anonymous types are keyed by XPath.
	 */
	public Hashtable getQNameMapping() {
		Hashtable result = new Hashtable();
		Enumeration keys = hTypeToIdentifier.keys();
		while (keys.hasMoreElements()) {
			TypeDefinitionBase currentType = (TypeDefinitionBase) keys
					.nextElement();
			if (currentType instanceof SimpleTypeDefinition) {
				continue;
			}
			if (currentType.isBuiltIn()) {
				continue;
			}
			// Arrays are added in the third pass with the array serializer marker instead.
			if (hSoapArrays.get(currentType) != null) {
				continue;
			}
			String namespace = currentType.getTargetNamespace();
			if ("http://schemas.xmlsoap.org/soap/encoding/"
					.equals(namespace)) {
				continue;
			}
			String localName;
			if (currentType.getName() != null
					&& currentType.getName().length() != 0) {
				localName = currentType.getName();
			} else {
				localName = DOM.toXPath(currentType.getAssociatedDOMNode());
			}
			String javaName = (String) hTypeToIdentifier.get(currentType);

			QName qname = new QName(namespace, localName);

			// Structure types already have default registrations in registerTypes, so they get no
			// serializer entry.
			if(!isStructArray(localName, namespace)){
				result.put(qname, javaName);
			}
		}

		keys = hTypeToIdentifier.keys();
		while (keys.hasMoreElements()) {
			TypeDefinitionBase currentType = (TypeDefinitionBase) keys
					.nextElement();

			if (!(currentType instanceof SimpleTypeDefinition)) {
				continue;
			}
			if (currentType.isBuiltIn()) {
				continue;
			}
			String namespace = currentType.getTargetNamespace();
			if ("http://schemas.xmlsoap.org/soap/encoding/"
					.equals(namespace)) {
				continue;
			}
			String localName;
			if (currentType.getName() != null
					&& currentType.getName().length() != 0) {
				localName = currentType.getName();
			} else {
				localName = DOM.toXPath(currentType.getAssociatedDOMNode());
			}
			String javaName = (String) hTypeToIdentifier.get(currentType);

			QName qname = new QName(namespace, localName);
			result.put(qname, javaName);
		}

		keys = hSoapArrays.keys();
		while (keys.hasMoreElements()) {
			TypeDefinitionBase currentType = (TypeDefinitionBase) keys
					.nextElement();

			if (currentType instanceof SimpleTypeDefinition) {
				continue;
			}
			if (currentType.isBuiltIn()) {
				continue;
			}
			if (hSoapArrays.get(currentType) == null) {
				continue;
			}
			String namespace = currentType.getTargetNamespace();
			if ("http://schemas.xmlsoap.org/soap/encoding/"
					.equals(namespace)) {
				continue;
			}
			String localName;
			if (currentType.getName() != null
					&& currentType.getName().length() != 0) {
				localName = currentType.getName();
			} else {
				localName = DOM.toXPath(currentType.getAssociatedDOMNode());
			}
			String javaName = SOAP_ARRAY_SERIALIZER;

			QName qname = new QName(namespace, localName);
			result.put(qname, javaName);
		}

		return result;
	}

	/**
	 * Compiling is delegated to the package builder; when none is set, nothing happens.
	 */
	private void buidTypes(File rootDir, String packageName) throws Exception {
		if (this.packageBuilder != null) {
			this.packageBuilder.setPackageRoot(rootDir);
			this.packageBuilder.setPackageName(packageName);
			this.packageBuilder.compilePackage();
		}
	}

	/**
	 * Expects arrayType to name a SOAP array known to getType; returns its dimension count as a
	 * decimal string.
	 */
	private String getArrayDimensions(QName arrayType) {
		TypeDefinitionBase type = getType(arrayType.getNamespaceURI(),
				arrayType.getLocalPart());
		SoapArrayInfo sainfo = getSoapArrayInfo(type);
		return String.valueOf(sainfo.getDimensions());
	}

	private QName getArrayContentType(QName arrayType) {
		TypeDefinitionBase type = getType(arrayType.getNamespaceURI(),
				arrayType.getLocalPart());
		SoapArrayInfo sainfo = getSoapArrayInfo(type);

		String fSoapArrayItemTypeUri = null;

		String fSoapArrayItemTypeLocalName = null;

		TypeDefinitionBase it = sainfo.getItemType();
		fSoapArrayItemTypeUri = it.getTargetNamespace();
		fSoapArrayItemTypeLocalName = it.getName();

		return new QName(fSoapArrayItemTypeUri, fSoapArrayItemTypeLocalName);
	}

	/**
	 * Builds the array serializer from the item type's namespace, name and dimension count.
	 */
	private Array11SD getArraySerializer(TypeDefinitionBase type) {
		SoapArrayInfo sainfo = getSoapArrayInfo(type);

		String fSoapArrayItemTypeUri = null;

		String fSoapArrayItemTypeLocalName = null;

		TypeDefinitionBase it = sainfo.getItemType();
		fSoapArrayItemTypeUri = it.getTargetNamespace();
		fSoapArrayItemTypeLocalName = it.getName();

		String dimensions = String.valueOf(sainfo.getDimensions());
		return new Array11SD(fSoapArrayItemTypeUri,
				fSoapArrayItemTypeLocalName, dimensions);
	}
	
	/**
	 * Fills typeMapping in this order: a serializer factory per QName from getQNameMapping,
	 * default Java and schema pairs from hTypeToClass, built-in and structure defaults outside
	 * generic mode, element-to-type links, then caller overrides. initializeRelations runs last,
	 * after every entry is present.
	 */
	public void registerTypes(ExtendedTypeMapping typeMapping) {
		
		Hashtable qNames = getQNameMapping();
		Enumeration types = qNames.keys();
		boolean success = true;
		while (types.hasMoreElements() && success) {
			QName parent = null;
			QName qName = (QName) types.nextElement();
			String serdesClassName = (String) qNames.get(qName);
			
			TypeDefinitionBase typeDefinition = getType(qName);
			
			
			SerializationFactoryImpl factory = null;
			// Abstract complex types get AbstractTypeSD, whatever class name they are mapped to.
			if (typeDefinition instanceof ComplexTypeDefinition && ((ComplexTypeDefinition) typeDefinition).isAbstract()) { 
				AbstractTypeSD aserializer = new AbstractTypeSD();
				factory = new SerializationFactoryImpl(qName, aserializer, aserializer);
			} else 
			if (serdesClassName.equals(SOAP_ARRAY_SERIALIZER)) {
				Array11SD array = getArraySerializer(typeDefinition);
				factory = new SerializationFactoryImpl(qName, array, array);
			} else {
				if (typeDefinition instanceof ComplexTypeDefinition) {
					ComplexTypeDefinition complexType = (ComplexTypeDefinition)typeDefinition;
					// A mixed type uses AnyTypeSD, which matches the identifier prepare gave it.
					if (complexType.isMixed()){
						serdesClassName = AnyTypeSD.class.getName();	
					}
				}
				
			
				factory = new SerializationFactoryImpl(qName, serdesClassName, serdesClassName);
				if (typeDefinition instanceof ComplexTypeDefinition) {
					ComplexTypeDefinition complexType = (ComplexTypeDefinition)typeDefinition;
					// A parent type is recorded for element-content complex types derived from a
					// complex base; an anonymous base is named by XPath, matching the
					// getQNameMapping keys.
					if (complexType.getContentTypeSimpleTypeDefinition() == null) {
						TypeDefinitionBase baseType = complexType.getBaseTypeDefinition();
						if (baseType instanceof ComplexTypeDefinition) {
							String pName = baseType.getName();
							String pUri = baseType.getTargetNamespace();
							if (pName == null || pName.length() == 0) {
								pName = DOM.toXPath(baseType
										.getAssociatedDOMNode());
							}
							parent = new QName(pUri, pName);
						}
					}
				}
				if (typeDefinition instanceof SimpleTypeDefinition) {
					SimpleTypeDefinition simpleType = (SimpleTypeDefinition)typeDefinition;
					
					// A user-defined atomic simple type records its simple base as parent, and a
					// list type records its item type.
					if (simpleType.isVarietyAtomic() && !simpleType.isBuiltIn()) {
						TypeDefinitionBase baseType = simpleType.getBaseTypeDefinitionSimple();
						String pName = baseType.getName();
						String pUri = baseType.getTargetNamespace();
						parent = new QName(pUri, pName);
					}
					
					if (simpleType.isVarietyList()) {
						TypeDefinitionBase baseType = simpleType.getItemTypeDefinition();
						String pName = baseType.getName();
						String pUri = baseType.getTargetNamespace();
						parent = new QName(pUri, pName);
					}
				}
				
			}
			XMLTypeMapping mapping = new XMLTypeMapping(qName, factory);
			if (parent != null) {
				mapping.setParentType(parent);
			}
			typeMapping.addXmlTypeMapping(qName, mapping);
		}
		
		
		Enumeration keys = hTypeToClass.keys();
		while (keys.hasMoreElements()) {
			TypeDefinitionBase type = (TypeDefinitionBase) keys.nextElement();
			// The QName is paired with getJavaPrimitive instead of the raw table value, so a
			// wrapper type registers as an array of its item type.
			String javaClass = getJavaPrimitive(type);
			String typeName = type.getName();
			String typeNamespace = type.getTargetNamespace();
			if (typeName == null || typeName.length() == 0) {
				typeName = DOM.toXPath(type.getAssociatedDOMNode());
			}
			QName qname = new QName(typeNamespace, typeName);
			typeMapping.registerDefaultJavaType(qname, javaClass);
			typeMapping.registerDefaultSchemaType(javaClass, qname);
		}

		// structure and built-in types are registered only outside generic mode
		if (!genericFrm) {
		
			for (int i = 0; i < TypeMappingRegistryImpl.structureTypes.length; i++) {
				QName typeName = new QName("java:sap/standard",
						TypeMappingRegistryImpl.structureTypes[i]);
				String typeJavaName = "java.util." + TypeMappingRegistryImpl.structureTypes[i];
				typeMapping.registerDefaultJavaType(typeName, typeJavaName);
				typeMapping.registerDefaultSchemaType(typeJavaName, typeName);
			}
	
			keys = TypeMappingImpl.JAXRPC_BUILT_IN_TO_JAVA.keys();
			while (keys.hasMoreElements()) {
				String typeName = (String) keys.nextElement();
				QName key = new QName("http://www.w3.org/2001/XMLSchema", typeName);
				String javaPrimitive = (String) TypeMappingImpl.JAXRPC_BUILT_IN_TO_JAVA
						.get(typeName);
				// A primitive name is replaced by its wrapper class when the wrapper table has
				// one, so the XML Schema defaults name object types.
				String wrapper = (String) TypeMappingImpl.JAXRPC_WRAPPER_CLASS
						.get(javaPrimitive);
				if (wrapper != null) {
					javaPrimitive = wrapper;
				}
				typeMapping.registerDefaultJavaType(key, javaPrimitive);
			}
	
			keys = TypeMappingImpl.JAVA_TO_SCHEMA_SIMPLE.keys();
			while (keys.hasMoreElements()) {
				String javaType = (String) keys.nextElement();
				String xmlType = (String) TypeMappingImpl.JAVA_TO_SCHEMA_SIMPLE
						.get(javaType);
				QName qname = new QName("http://www.w3.org/2001/XMLSchema", xmlType);
				typeMapping.registerDefaultSchemaType(javaType, qname);
			}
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
			String javaName = (String) applicationSchemaToJavaMapping
					.get(qname);
			typeMapping.registerDefaultJavaType(qname, javaName);
		}

		appKeys = applicationJavaToSchemaMapping.keySet().iterator();
		while (appKeys.hasNext()) {
			String javaName = (String) appKeys.next();
			QName qName = (QName) applicationJavaToSchemaMapping
					.get(javaName);
			typeMapping.registerDefaultSchemaType(javaName, qName);
		}
		
		typeMapping.initializeRelations();
	}
	
	
	/**
	 * Adds one factory per QName from getQNameMapping. On the first failure, every QName in that
	 * mapping is removed from the registry and the exception is rethrown.
	 */
	public void registerTypes(SDFactoryRegistry factoryRegistry) throws Exception {
		
		Hashtable perm = getQNameMapping();
		Enumeration keys = perm.keys();
		boolean success = true;
		while (keys.hasMoreElements() && success) {
			Object key = keys.nextElement();

			String serdesClassName = (String) perm.get(key);
		
			try {
				if (serdesClassName.equals
						("com.sap.engine.services.webservices.jaxrpc.encoding.primitive.Array11SD"))
				{
					
					QName itemType = getArrayContentType((QName)key);
					Array11SD array = new Array11SD(itemType.getNamespaceURI(),
							itemType.getLocalPart(), getArrayDimensions((QName)key));
					
					SerializationFactoryImpl factory = new SerializationFactoryImpl((QName)key, array, array);
					factoryRegistry.add((QName)key,factory);
				}
				else
				{ 
					SerializationFactoryImpl factory = new SerializationFactoryImpl((QName)key, serdesClassName, serdesClassName);			
					factoryRegistry.add((QName)key,factory);
				}
			} catch (Exception e) {
				success = false;
				unregisterTypes(factoryRegistry);
				throw e;
			}
		}

	}

	/**
	 * Same as the previous method, except that non-array factories are initialised with
	 * classLoader before they are added.
	 */
	public void registerTypes(SDFactoryRegistry factoryRegistry, ClassLoader classLoader) throws Exception {
		Hashtable perm = getQNameMapping();
		Enumeration keys = perm.keys();
		boolean success = true;
		while (keys.hasMoreElements() && success) {
			Object key = keys.nextElement();

			String serdesClassName = (String) perm.get(key);
		
			try {
				if (serdesClassName.equals
						("com.sap.engine.services.webservices.jaxrpc.encoding.primitive.Array11SD"))
				{
					QName itemType = getArrayContentType((QName)key);
					Array11SD array = new Array11SD(itemType.getNamespaceURI(),
							itemType.getLocalPart(), getArrayDimensions((QName)key));
					
					SerializationFactoryImpl factory = new SerializationFactoryImpl((QName)key, array, array);
					factoryRegistry.add((QName)key,factory);
				}
				else
				{
					SerializationFactoryImpl factory = new SerializationFactoryImpl((QName)key, serdesClassName, serdesClassName);
					factory.init(classLoader);
					factoryRegistry.add((QName)key,factory);
				}
			} catch (Exception e) {
				success = false;
				unregisterTypes(factoryRegistry);
				throw e;
			}
		}

	}
		
	/**
	 * typeMapping must be a TypeMappingImpl. Removes the factory of every mapped QName and every
	 * element link, but leaves the default Java and schema registrations in place.
	 */
	public void unregisterTypes(TypeMapping typeMapping) {

		SDFactoryRegistry factoryRegistry = ((TypeMappingImpl)typeMapping).getSDFactoryRegistry();		
		Hashtable perm = getQNameMapping();
		Enumeration keys = perm.keys();
		while (keys.hasMoreElements()) {
			Object key = keys.nextElement();
			factoryRegistry.remove((QName)key);			
		}

		keys = elementToType.keys();
		while (keys.hasMoreElements()) {
			QName elementName = (QName) keys.nextElement();
			((TypeMappingImpl)typeMapping).removeElement(elementName);
		}

	}

	/**
	 * Removes from the registry every QName that getQNameMapping currently produces.
	 */
	public void unregisterTypes(SDFactoryRegistry factoryRegistry) {

			Hashtable perm = getQNameMapping();
			Enumeration keys = perm.keys();
			while (keys.hasMoreElements()) {
				Object key = keys.nextElement();
				factoryRegistry.remove((QName)key);			
			}
	}
	
	public Schema getSchema() {
		return schema;
	}

	public boolean isLoaded() {
		return isInitialized;
	}

	/**
	 * On first request, the type is loaded into the complex-type helper using its Java type as the
	 * class name; returns null if loading throws.
	 */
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

	/**
	 * Presence is checked in the field table, because one load fills both the field and the
	 * attribute tables.
	 */
	public ArrayList getComplexAttributeInfo(ComplexTypeDefinition ct) {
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
	 * Kind codes: 0 for simple content, 2 for a choice occurring exactly once, 4 for an all group
	 * occurring exactly once, and 3 for a sequence or anything else; a choice with
	 * maxOccurs="unbounded" therefore reports 3.
	 */
	public int getComplexTypeKind(ComplexTypeDefinition ct) {
		boolean isSimpleBase = false;
		SimpleTypeDefinition simpleType = ct.getContentTypeSimpleTypeDefinition();
		if (simpleType != null){
				isSimpleBase = true;
		}

		int kind = 0;

		// kinds: 0 simple content wrapper, 2 choice, 3 sequence, 4 all
		if (isSimpleBase) {
			kind = 0;
		} else {
			kind = 3;

			Particle cm = ct.getContentTypeContentModel();
			if (cm != null && cm.getTerm() instanceof ModelGroup) {
				ModelGroup mg = (ModelGroup) cm.getTerm();
				if (mg.isCompositorAll() && cm.getMinOccurs() == 1
						&& cm.getMaxOccurs() == 1) {
					kind = 4;
				}
				if (mg.isCompositorSequence()) {
					kind = 3;
				}

				if (mg.isCompositorChoice() && cm.getMinOccurs() == 1
						&& cm.getMaxOccurs() == 1) {
					kind = 2;
				}
			}
		}

		return kind;
	}

	/**
	 * Inverse of the default mappings: when two types share a Java class, the one iterated last
	 * wins, and the built-in simple Java types are added afterwards, so they win for their class
	 * names.
	 */
	public Hashtable getJavaToSchemaMapping(){
		Hashtable result = new Hashtable();
		Enumeration keys = hTypeToClass.keys();
		while (keys.hasMoreElements()) {
			TypeDefinitionBase type = (TypeDefinitionBase) keys.nextElement();
			String javaClass = getJavaPrimitive(type);
			String typeName = type.getName();
			String typeNamespace = type.getTargetNamespace();
			if (typeName == null || typeName.length() == 0) {
				typeName = DOM.toXPath(type.getAssociatedDOMNode());
			}
			QName qname = new QName(typeNamespace, typeName);
			
			result.put(javaClass, qname);			
		}
		
		
		keys = TypeMappingImpl.JAVA_TO_SCHEMA_SIMPLE.keys();
		while (keys.hasMoreElements()) {
			String javaType = (String) keys.nextElement();
			String xmlType = (String) TypeMappingImpl.JAVA_TO_SCHEMA_SIMPLE
					.get(javaType);
			QName qname = new QName("http://www.w3.org/2001/XMLSchema", xmlType);
			
			result.put(javaType, qname);
		}			

		return result;
	}
}
