/*
 * Turns XML Schema sources into Java class names, generated Java source files and serializer
 * type-mapping registrations. Sources collected by addSchemaSource are run through the XSLT
 * transformer into a schema component model by prepareAll. prepareAll then walks named types,
 * anonymous element and attribute types, and SOAP-encoded arrays, filling the shared tables (type
 * to class name, type to Java type, SOAP array info, element to type, anonymous types by XPath)
 * and avoiding name clashes through the used-name list. generateAll runs prepareAll and then
 * writes one file per complex type through gct and one per simple type, in dependency order,
 * through gst. getQNameMapping, registerTypes and the lookup methods only read those tables, so
 * they give meaningful results only after prepareAll has run.
 */
package com.sap.engine.services.webservices.jaxrpc.schema2java;

import com.sap.engine.lib.jaxp.MultiSource;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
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
import javax.xml.transform.Transformer;
import javax.xml.transform.stream.StreamSource;

/**
 * The main converter. It uses XSLT transformer to
 * provide a Schema -> Schema component model mapping.
 */
public final class SchemaToJavaGenerator {

	
	/**
	 * Maps the local names of XML Schema built-in types to Java type names; unsigned types map to
	 * the Java type of the same width, so unsignedInt gives int. prepare, fillArrayType and the
	 * getJavaPrimitive methods read this table unless genericFrm is set, in which case they use
	 * the SchemaMappingConstants table instead.
	 */
	public static Hashtable JAXRPC_BUILT_IN_TO_JAVA = new Hashtable();
	
	/**
	 * Maps primitive Java names to their wrapper classes; registerTypes uses it so that the
	 * default Java type registered for xsd:int is java.lang.Integer and not int.
	 */
	public static Hashtable JAXRPC_WRAPPER_CLASS;
	
	/**
	 * Reverse table from Java type name to schema local name; a wrapper and its primitive give the
	 * same name, byte[] gives base64Binary and java.util.Calendar gives dateTime.
	 */
	public static Hashtable JAVA_TO_SCHEMA_SIMPLE;

	/**
	 * Fully qualified Array11SD class name; registerTypes compares serializer names against it to
	 * decide when to build an Array11SD instance, matching the literal name that getQNameMapping
	 * stores for SOAP arrays.
	 */
	public static final String SOAP_ARRAY_SERIALIZER;

	/**
	 * Class objects loaded on first use by the conditional expressions through classForName and
	 * reused after that.
	 */
	static Class classBigInteger;
	static Class classBigDecimal;
	static Class classArray11SD;
	static Class classSchemaAutoImportURIResolver;
	static Class classAnyTypeSD;
	static Class classString;
	static Class classGenericObject;
	
	static {
		JAXRPC_BUILT_IN_TO_JAVA.put("anyType", "java.lang.Object");
		JAXRPC_BUILT_IN_TO_JAVA.put("anySimpleType", "java.lang.Object");
		JAXRPC_BUILT_IN_TO_JAVA.put("duration", "java.lang.String");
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
		JAXRPC_BUILT_IN_TO_JAVA.put("nonPositiveInteger",
				"java.math.BigInteger");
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
		JAXRPC_WRAPPER_CLASS = new Hashtable();
		JAXRPC_WRAPPER_CLASS.put("long", "java.lang.Long");
		JAXRPC_WRAPPER_CLASS.put("int", "java.lang.Integer");
		JAXRPC_WRAPPER_CLASS.put("short", "java.lang.Short");
		JAXRPC_WRAPPER_CLASS.put("byte", "java.lang.Byte");
		JAXRPC_WRAPPER_CLASS.put("boolean", "java.lang.Boolean");
		JAXRPC_WRAPPER_CLASS.put("float", "java.lang.Float");
		JAXRPC_WRAPPER_CLASS.put("double", "java.lang.Double");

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
    // The key is taken from the loaded Class, so it equals "java.math.BigInteger" and matches what
    // JAXRPC_BUILT_IN_TO_JAVA yields for integer.
    JAVA_TO_SCHEMA_SIMPLE.put((classBigInteger == null ? (classBigInteger = classForName("java.math.BigInteger")) : classBigInteger).getName(), "integer");
    JAVA_TO_SCHEMA_SIMPLE.put((classBigDecimal == null ? (classBigDecimal = classForName("java.math.BigDecimal")) : classBigDecimal).getName(), "decimal");
    SOAP_ARRAY_SERIALIZER = (classArray11SD == null ? (classArray11SD = classForName("com.sap.engine.services.webservices.jaxrpc.encoding.primitive.Array11SD")) : classArray11SD).getName();
  }

  /**
   * In container mode generateAll writes no simple-type files, loads document arrays and
   * SOAP-encoding types into gct without writing them, and skips SOAP envelope types;
   * setContainerMode also forwards the flag to gct and gst.
   */
  private boolean containerMode = false;

  private Schema schema;

  /**
   * Type definition to the fully qualified generated class name. A mixed type holds the AnyTypeSD
   * class name instead, and an application-mapped anonymous type holds its application name; its
   * keys drive generateAll and getQNameMapping.
   */
  private Hashtable hTypeToIdentifier = new Hashtable();
  /**
   * Type definition to the Java type used for values of that type. Atomic simple types map to
   * their built-in base's Java type, lists to the item type plus "[]", unions to String, SOAP
   * arrays to the item class with one "[]" per dimension, and complex types to GenericObject when
   * genericFrm is set. Built-ins appear only here.
   */
  private Hashtable hTypeToClass = new Hashtable();
  /**
   * Every type on a derivation path down to soapenc:Array, mapped to one shared SoapArrayInfo;
   * such types never get a generated class.
   */
  private Hashtable hSoapArrays = new Hashtable();
  /**
   * Namespace URI to package name. prepare adds entries on demand, and clear leaves this table
   * alone, so packages assigned in one run stay the same in the next.
   */
  private Properties hUriToPackage = new Properties();
  /**
   * Top-level element QName to its type QName; an anonymous type is keyed by the XPath of its DOM
   * node, the same key used in anonimousTypeDefinition.
   */
  private Hashtable elementToType = new Hashtable();

  private XMLNameMapper xmlNameMapper = new XMLNameMapper();

  /**
   * Anonymous types keyed by QName(target namespace, XPath of the DOM node), so getType can find
   * types that have no name.
   */
  private Hashtable anonimousTypeDefinition = new Hashtable();

  private String basePackageName = "";

  private SchemaToJavaGeneratorForSimpleTypes gst = new SchemaToJavaGeneratorForSimpleTypes(this);

  private SchemaToJavaGeneratorForComplexTypes gct = new SchemaToJavaGeneratorForComplexTypes(this);

  /**
   * Created without a stylesheet; transforming into a SchemaComponentResult is what builds the
   * schema component model, and imports are resolved through resolver.
   */
  private Transformer transformer;

  /**
   * Root sources kept across runs, because clear does not empty this list; when it is empty,
   * prepareAll loads the preloaded soapenc.xsd instead.
   */
  private Vector schemaSources = new Vector();
  /**
   * False while generateAll runs and set only after it finishes, so a failed run or a plain
   * prepareAll leaves isLoaded false.
   */
  private boolean isInitialized = false;

  /**
   * Every .java file written by the last generateAll, in write order; clear empties it.
   */
  private ArrayList files = new ArrayList();

  /**
   * The two mirror tables are handed to the resolver only when both are set; otherwise prepareAll
   * clears the resolver's mappings.
   */
  private Hashtable mirrorMapping = null;
  private Hashtable mirrorLocations = null;
  private SchemaAutoImportURIResolver resolver = null;

  // storage for already used names
  private ArrayList namesUsed = new ArrayList();

  // generation on container side (unique QName)
  private boolean providerSide = false;

  /**
   * Application mappings; the setters ignore null so these are never null. The schema-to-Java
   * table is consulted in prepare for anonymous complex types keyed by QName(namespace, XPath),
   * and both tables are registered last in registerTypes.
   */
  private HashMap applicationSchemaToJavaMapping = new HashMap();
  private HashMap applicationJavaToSchemaMapping = new HashMap();

  /**
   * When false, isDocumentArray always returns false, so no wrapper type is unwrapped into a Java
   * array.
   */
  private boolean unwrapArrays = true;

  /**
   * Selects the SchemaMappingConstants built-in table and maps complex types to GenericObject.
   */
  private boolean genericFrm = false;

  /** Sets whether generation is done for the provider side. */
  public void setProviderSide(boolean providerSide) {
    // Read back only through isProviderSide; no other code in this class consults it.
    this.providerSide = providerSide;
  }

  public boolean isProviderSide() {
    return providerSide;
  }

  /**
   * Clear used names.
   */
  private void clearUsedNames() {
    // Called by prepareAll after the transform so that names from an earlier run do not force
    // suffixes on this one.
    namesUsed.clear();
  }

  /**
   * Indicated if the specified name is already used.
   */
  private boolean containsUsedName(QName name) {
    // The namespace must match exactly but the local part is compared ignoring case, so
    // {urn:a}Order and {urn:a}order count as the same name. The scan is linear over every recorded
    // name.
    int size = namesUsed.size();
    for (int i = 0; i < size; i++) {
      QName usedName = (QName) namesUsed.get(i);
      if (usedName.getNamespaceURI().equals(name.getNamespaceURI()) && usedName.getLocalPart().equalsIgnoreCase(name.getLocalPart())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Add the specified name.
   */
  private void addUsedName(QName name) {
    // Duplicates are kept; containsUsedName only needs to find one.
    namesUsed.add(name);
  }

  /** return The genericFrm. */
  public boolean isGenericFrm() {
    return genericFrm;
  }

  /**
   * @param genericFrm The genericFrm to set.
   */
  public void setGenericFrm(boolean genericFrm) {
    this.genericFrm = genericFrm;
  }

  public void setUnwrapArrays(boolean unwrapArrays) {
    this.unwrapArrays = unwrapArrays;
  }

  public void setContainerMode(boolean mode) {
    this.containerMode = mode;
    // Both sub-generators get the same mode so field loading and file writing agree.
    gct.setContainerMode(containerMode);
    gst.setContainerMode(containerMode);
  }

  public void setSmartMode(boolean smartMode) {
    // Only forwarded to gct; this class keeps no copy.
    gct.useSmartMode(smartMode);
  }

  /**
   * Whether wildcard (xsd:any) content is typed as DOM Element instead of SOAPElement.
   */
  public void setUseElementForAny(boolean useElement) {
    gct.useElementForAny(useElement);
  }

  /**
   * Command mode reads the sources as plain schema documents. This generator reads every source so
   * (prepareAll), so the mode changes nothing here.
   */
  public void setCommandMode(boolean commandMode) {
    this.commandMode = commandMode;
  }

  private boolean commandMode = false;

  /**
   * Resets the per-run tables. hUriToPackage, namesUsed, the application mappings and
   * schemaSources are not touched here.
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
   * Constructs new generator.
   */
  public SchemaToJavaGenerator() throws SchemaToJavaGeneratorException {
    try {
      // The transformer and resolver are built once and reused by every prepareAll call; a
      // configuration failure is wrapped in SchemaToJavaGeneratorException.
      javax.xml.transform.TransformerFactory tf = new com.sap.engine.lib.jaxp.TransformerFactoryImpl();
      transformer = tf.newTransformer();
      resolver = new SchemaAutoImportURIResolver();
      transformer.setURIResolver(resolver);
    } catch (javax.xml.transform.TransformerException te) {
      throw new SchemaToJavaGeneratorException(te);
    }
  }

  public void setApplicationSchemaMapping(HashMap mapping) {
    if (mapping != null) {
      applicationSchemaToJavaMapping = mapping;
    }
  }

  public void setApplicationJavaMapping(HashMap mapping) {
    if (mapping != null) {
      applicationJavaToSchemaMapping = mapping;
    }
  }

  public void setMirrorLocations(Hashtable locations) {
    this.mirrorLocations = locations;
  }

  public void setMirrorMapping(Hashtable mapping) {
    this.mirrorMapping = mapping;
  }

  /**
   * Adds a Schema root source.
   */
  public void addSchemaSource(Source source) throws SchemaToJavaGeneratorException {
    schemaSources.add(source);
  }

  /**
   * Sources are written first and then compiled with buidTypes; a compile failure is printed and
   * rethrown carrying only its message.
   */
  public void generateAll(File rootDir, String basePackageName, boolean compileTypes) throws SchemaToJavaGeneratorException {
    generateAll(rootDir, basePackageName);
    if (compileTypes) {
      try {
        buidTypes(rootDir, basePackageName);
      } catch (Exception e) {
        e.printStackTrace();
        throw new SchemaToJavaGeneratorException(e.getMessage());
      }
    }
  }

  public Properties getUriToPackageMapping() {
    return hUriToPackage;
  }

  public void setUriToPackagetMapping(Properties uri2Package) {
    // Replaces the table used by prepare, so namespaces already in it keep the given packages and
    // new ones are numbered from its size.
    hUriToPackage = uri2Package;
  }

  /**
   * Indicates if a type is extended by anyone else.
   */
  private boolean isExtended(ComplexTypeDefinition ct) {
    // Looks only at types already in hTypeToIdentifier, so the answer depends on prepareAll having
    // run, and each call rescans the whole table.
    for (Enumeration keys = hTypeToIdentifier.keys(); keys.hasMoreElements();) {
      TypeDefinitionBase td = (TypeDefinitionBase) keys.nextElement();
      if (td instanceof ComplexTypeDefinition) {
        ComplexTypeDefinition ct2 = (ComplexTypeDefinition) td;
        TypeDefinitionBase baseType = ct2.getBaseTypeDefinition();
        if (ct.equals(baseType)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Generates all JavaBeans from the specified root.
   */
  public void generateAll(File rootDir, String basePackageName) throws SchemaToJavaGeneratorException {
    // Cleared first so isLoaded reports false if preparation or writing throws.
    isInitialized = false;
    gst.init();
    prepareAll(basePackageName);

    ArrayList simpleTypes = new ArrayList();
    ArrayList simpleClasses = new ArrayList();

    // First pass: complex types are written or loaded right away, while simple types are only
    // collected because their order depends on one another.
    for (Enumeration anEnumeration = hTypeToIdentifier.keys(); anEnumeration.hasMoreElements();) {
      TypeDefinitionBase td = (TypeDefinitionBase) anEnumeration.nextElement();
      // SOAP arrays map to Java arrays and get no class of their own.
      if (hSoapArrays.containsKey(td)) {
        continue; // SOAP array
      }
      String className = (String) hTypeToIdentifier.get(td);
      if (td instanceof SimpleTypeDefinition) {
        // table simple types
        if (!simpleTypes.contains(td)) {
          // The two lists are parallel, so index i of simpleClasses names the class for index i of
          // simpleTypes.
          simpleTypes.add(td);
          simpleClasses.add(className);
        }
      } else {
        // complex type
        ComplexTypeDefinition ct = (ComplexTypeDefinition) td;
        // Mixed types are represented as org.w3c.dom.Node, so no class is written.
        if (ct.isMixed()) {
          continue;
        }
        // In container mode a document array is only loaded into gct for its field info; if
        // another prepared type derives from it, a file is written instead.
        if (isDocumentArray(ct) && containerMode && !isExtended(ct)) {
          gct.loadComplexType((ComplexTypeDefinition) td, className);
        } else {
          if (containerMode && "http://schemas.xmlsoap.org/soap/encoding/".equals(((QualifiedBase)ct).getTargetNamespace())) {
            gct.loadComplexType((ComplexTypeDefinition) td, className);
          } else {
            if (containerMode && "http://schemas.xmlsoap.org/soap/envelope/".equals(td.getTargetNamespace())) {
              continue;
            }
            // The class name becomes a path under rootDir: p1.Order gives rootDir/p1/Order.java,
            // with missing directories created first.
            File f = new File(rootDir, className.replace('.', File.separatorChar) + ".java");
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
            // The file is recorded before gct writes to it, so a file whose generation then fails
            // still appears in getFileList.
            files.add(f);
            gct.generateComplexType((ComplexTypeDefinition) td, className, out);
          }
        }
      }
    }

    // generate simple types sequentialy, depending from other
    while (simpleTypes.size() != 0) {
      // gst picks the index of a simple type whose dependencies are already resolved; -1 means
      // none of the remaining types can be resolved, and every remaining type is listed in the
      // error.
      int resolvedIndex = gst.getResolved(simpleTypes, simpleClasses);
      if (resolvedIndex == -1) {
        // error
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < simpleTypes.size(); i++) {
          SimpleTypeDefinition st = (SimpleTypeDefinition) simpleTypes.get(i);
          buffer.append("{").append(((QualifiedBase)st).getTargetNamespace()).append("}").append(((QualifiedBase)st).getName()).append(",");
        }
        throw new SchemaToJavaGeneratorException("Unable to resolve all simple types :" + buffer.toString());
      }
      // Removing the same index from both lists keeps them aligned.
      SimpleTypeDefinition type = (SimpleTypeDefinition) simpleTypes.remove(resolvedIndex);
      String className = (String) simpleClasses.remove(resolvedIndex);

      // In container mode the ordering is still computed, but no simple-type file is written.
      if (!containerMode) {
        File f = new File(rootDir, className.replace('.', File.separatorChar) + ".java");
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

    }
    isInitialized = true;
  }

  /**
   * Returns a fresh array, so changing it does not affect the recorded list.
   */
  public File[] getFileList() {
    File[] result = new File[files.size()];
    for (int i = 0; i < result.length; i++) {
      result[i] = (File) files.get(i);
    }
    return result;
  }

  private String proxyHost, proxyPort;

  /**
   * Used only by prepareAll, which sets the JVM-wide http proxy properties for the duration of the
   * transform.
   */
  public void setHttpProxy(String host, String port) {
    proxyHost = host;
    proxyPort = port;
  }

  public void clearProxy() {
    proxyHost = null;
    proxyPort = null;
  }

  /**
   * Prepares dor generation.
   */
  public void prepareAll(String basePackageName) throws SchemaToJavaGeneratorException {
    // Each call starts from cleared tables; basePackageName is stored because prepare uses it to
    // name new packages.
    clear();
    this.basePackageName = basePackageName;
    MultiSource ms = new MultiSource();
    int nSchemaSources = schemaSources.size();
    if (nSchemaSources == 0) {
      // Use default soapenc.xsd
      java.net.URL url = (classSchemaAutoImportURIResolver == null ? (classSchemaAutoImportURIResolver = classForName("com.sap.engine.services.webservices.jaxrpc.schema2java.SchemaAutoImportURIResolver")) : classSchemaAutoImportURIResolver).getResource("preloaded/soapenc.xsd");
      if (url != null) {
        ms.addSource(new StreamSource(url.toString()));
      }
    } else {
      for (int i = 0; i < nSchemaSources; i++) {
        ms.addSource((Source) schemaSources.elementAt(i));
      }
    }

    SchemaComponentResult scr = new SchemaComponentResult();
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
      // The old values are read before the proxy properties are overwritten so that the finally
      // block can restore them.
      if (proxyHost != null) {
        //use proxy
        oldHost = System.getProperty("http.proxyHost");
        oldPort = System.getProperty("http.proxyPort");

        System.setProperty("http.proxyHost", proxyHost);
        System.setProperty("http.proxyPort", proxyPort);
      }
      transformer.transform(ms, scr);
    } catch (javax.xml.transform.TransformerException te) {
      te.printStackTrace();
      throw new SchemaToJavaGeneratorException(te);
    } finally {
      if (proxyHost != null) {
        // The previous values are restored only when both were set; otherwise both properties are
        // removed, so a previous host without a port ends with neither property set.
        if (oldHost != null && oldPort != null) {
          System.setProperty("http.proxyHost", oldHost);
          System.setProperty("http.proxyPort", oldPort);
        } else {
          System.getProperties().remove("http.proxyHost");
          System.getProperties().remove("http.proxyPort");
        }
      }
    }

    // scr now holds the component model; getType, getElementType and getSchema all read this
    // field.
    schema = scr.getSchema();

    // Name recording restarts here, so the passes below see only this run's names.
    clearUsedNames();

    java.util.Vector v = new java.util.Vector();
    // Pass one: named top-level types are prepared under their own names first, so their names are
    // taken before anonymous types are named.
    schema.getTopLevelTypeDefinitions(v);

    for (int i = 0; i < v.size(); i++) {
      TypeDefinitionBase td = (TypeDefinitionBase) v.get(i);
      String name = td.getName();
      String tns = td.getTargetNamespace();
      prepare(td, tns, name);
    }

    v.clear();
    schema.getTopLevelElementDeclarations(v);

    // Get JavaType for anonymous global types (using class name for element)
    for (int i = 0; i < v.size(); i++) {
      ElementDeclaration ed = (ElementDeclaration) v.get(i);
      TypeDefinitionBase td = ed.getTypeDefinition();

      // Pass two: anonymous types of top-level elements are named after the element, and each
      // clash appends "Inner" again, so Order becomes OrderInner and then OrderInnerInner.
      String name = xmlNameMapper.toClassIdentifier(((QualifiedBase) ed).getName());
      String tns = ed.getTargetNamespace();

      // check className for used name
      QName qName = new QName(tns, name);
      while (containsUsedName(qName)) {
        name = name + "Inner";
        qName = new QName(tns, name);
      }

      // Only anonymous types are prepared here; named types were handled in pass one, and td may
      // be null.
      if (td != null && td.getName().length() == 0 && name.length() != 0) {
        prepare(td, tns, name);
        // Registering the XPath key lets getType, and so registerTypes, find this anonymous type
        // later.
        QName qName1 = new QName(((QualifiedBase)td).getTargetNamespace(), DOM.toXPath(td.getAssociatedDOMNode()));
        anonimousTypeDefinition.put(qName1, td);
      }
    }

    // get JavaTypes passed 'prepare(TypeDefinitionBase td, String tns, String name)'
    // for all ComsplexTypes
    v.clear();
    // Pass three covers every component, including local elements and attributes; prepare returns
    // at once for types it has already handled.
    schema.getAllComponents(v);
    for (int i = 0, nv = v.size(); i < nv; i++) {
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
        if (!((QualifiedBase) ed).isTopLevel()) {
          TypeDefinitionBase td = ed.getTypeDefinition();
          String name = xmlNameMapper.toClassIdentifier(((QualifiedBase) ed).getName());
          // The namespace is taken from the element's type, not from the element.
          String tns = td.getTargetNamespace();

          QName qName = new QName(tns, name);
          // For a local element the first clash appends "Inner" once, and further clashes add a
          // number to that base: Item, then ItemInner, then ItemInner2, ItemInner3. The number
          // replaces the previous one instead of accumulating, because temp is rebuilt from name.
          if (containsUsedName(qName)) {
            name = name + "Inner";
            qName = new QName(tns, name);
          }
          int num = 2;
          String temp = name;
          while (containsUsedName(qName)) {
            temp = name + String.valueOf(num);
            qName = new QName(tns, temp);
            num++;
          }
          name = temp;
          if (td != null && td.getName().length() == 0 && name.length() != 0) {
            prepare(td, tns, name);
            QName qName1 = new QName(((QualifiedBase)td).getTargetNamespace(), DOM.toXPath(td.getAssociatedDOMNode()));
            anonimousTypeDefinition.put(qName1, td);
          }
        }
      } else if (c instanceof AttributeDeclaration) {
        // Attributes use "AttributeInner" as the first suffix, so an attribute type does not take
        // the Inner name an element type of the same name may get.
        AttributeDeclaration ad = (AttributeDeclaration) c;
        TypeDefinitionBase td = ((InfoItemDeclarationBase) ad).getTypeDefinition();

        String name = xmlNameMapper.toClassIdentifier(((QualifiedBase) ad).getName());
        String tns = td.getTargetNamespace();

        // check className for used name
        QName qName = new QName(tns, name);
        if (containsUsedName(qName)) {
          name = name + "AttributeInner";
          qName = new QName(tns, name);
        }
        int num2 = 2;
        String temp2 = name;
        while (containsUsedName(qName)) {
          temp2 = name + String.valueOf(num2);
          qName = new QName(tns, temp2);
          num2++;
        }
        name = temp2;
        if (td != null && td.getName().length() == 0 && name.length() != 0) {
          prepare(td, tns, name);
          QName qName1 = new QName(((QualifiedBase)td).getTargetNamespace(), DOM.toXPath(td.getAssociatedDOMNode()));
          anonimousTypeDefinition.put(qName1, td);
        }

      }
    }

    // Builds the element-to-type table, naming anonymous types by XPath; a top-level element QName
    // seen twice aborts preparation.
    ElementDeclaration[] elements = schema.getTopLevelElementDeclarationsArray();
    for (int i = 0; i < elements.length; i++) {
      ElementDeclaration ed = elements[i];
      String name = ((QualifiedBase) ed).getName();
      String tns = ed.getTargetNamespace();
      QName elementName = new QName(tns, name);
      TypeDefinitionBase td = ed.getTypeDefinition();
      String typeName = td.getName();
      if (typeName == null || typeName.length() == 0) {
        typeName = DOM.toXPath(td.getAssociatedDOMNode());
      }
      String typeNamespace = td.getTargetNamespace();
      QName typeqName = new QName(typeNamespace, typeName);
      if (elementToType.containsKey(elementName)) {
        throw new SchemaToJavaGeneratorException("The definition of element " + elementName.toString() + " appears twice in wsdl schema. ");
      } else {
        elementToType.put(elementName, typeqName);
      }
    }

    //fill generated soap arrays types
    for (Enumeration keys = hSoapArrays.keys(); keys.hasMoreElements();) {
      TypeDefinitionBase td = (TypeDefinitionBase) keys.nextElement();
      SoapArrayInfo info = (SoapArrayInfo) hSoapArrays.get(td);
      // Arrays are filled lazily, because filling one array recurses into its item array, which
      // may already have been filled in an earlier iteration.
      if (hTypeToClass.get(td) == null) {
        //soap array not processed
        fillArrayType(td, info, hTypeToClass, hSoapArrays);
      }
    }
    //end soap array types
  }

  /**
   * Recursively generates array class names.
   */
  private void fillArrayType(TypeDefinitionBase td, SoapArrayInfo arrayInfo, Hashtable hTypeToClass, Hashtable hSoapArrays) {
    // For a built-in item type this walks up the base chain to the first built-in with a mapping;
    // for any other item type it takes hTypeToClass, recursing first when the item is itself an
    // array. One "[]" is then appended per dimension, so xsd:int with 2 dimensions gives int[][]
    // and an item mapped to p1.Order with 1 dimension gives p1.Order[].
    TypeDefinitionBase itemTypeIn = arrayInfo.getItemType();
    String tVal = "java.lang.Object";
    if (itemTypeIn.isBuiltIn()) {
      //move base until getName() not anyType
      TypeDefinitionBase cTypeBase = itemTypeIn;
      // A built-in with no table entry resets to Object and climbing continues; reaching a complex
      // definition stops the walk with Object.
      while (true) {
        if (cTypeBase.isBuiltIn()) {
          if (genericFrm) {
            tVal = (String) SchemaMappingConstants.JAXRPC_1_1_SCHEMA_TO_JAVA.get(
                ((QualifiedBase) cTypeBase).getName());
          } else {
            tVal = (String) JAXRPC_BUILT_IN_TO_JAVA.get(
                ((QualifiedBase) cTypeBase).getName());
          }

          if (tVal != null) {
            break;
          }
          tVal = "java.lang.Object";
        }
        if (cTypeBase instanceof ComplexTypeDefinition) {
          break;

        }
        cTypeBase = cTypeBase.getBaseTypeDefinition();
      }
    } else {
      //is complex
      tVal = (String) hTypeToClass.get(itemTypeIn);
      if (tVal == null) {
        //fill this array
        SoapArrayInfo sInfo = (SoapArrayInfo) hSoapArrays.get(itemTypeIn);
        // The item type is not in hTypeToClass yet, so it is treated as a nested SOAP array and
        // filled first.
        fillArrayType(itemTypeIn, sInfo, hTypeToClass, hSoapArrays);
        tVal = (String) hTypeToClass.get(itemTypeIn);
      }
      if (tVal == null) {
        tVal = "java.lang.Object";
      }
    }
    StringBuffer s = new StringBuffer(tVal);
    for (int j = 0; j < arrayInfo.getDimensions(); j++) {
      s.append("[]");
    }
    // Stored in hTypeToClass, which getJavaPrimitive and the default registrations read.
    hTypeToClass.put(td, s.toString());
  }

  /**
   * Climbs the base chain of non-built-in types looking for soapenc:Array. With B extending A and
   * A extending Array, the path is [B, A]; one SoapArrayInfo built from A, the direct subtype, is
   * shared by both, and A is returned. Returns null when no such ancestor exists.
   */
  private TypeDefinitionBase baseDefinitionSOAPArray(TypeDefinitionBase td) throws SchemaToJavaGeneratorException {
    ArrayList path = new ArrayList();
    path.add(td);
    for (TypeDefinitionBase btd = td.getBaseTypeDefinition(); btd != null && !btd.isBuiltIn(); btd = btd.getBaseTypeDefinition()) {

      if ("Array".equals(((QualifiedBase)btd).getName()) && "http://schemas.xmlsoap.org/soap/encoding/".equals(((QualifiedBase)btd).getTargetNamespace())) {
        td = (TypeDefinitionBase) path.get(path.size() - 1);
        SoapArrayInfo info = new SoapArrayInfo(td);
        for (int i = 0; i < path.size(); i++) {
          td = (TypeDefinitionBase) path.get(i);
          hSoapArrays.put(td, info);

          // Anonymous members of the path get XPath keys so getType can find them when registering
          // arrays.
          if (((QualifiedBase) td).getName()==null || ((QualifiedBase) td).getName().length() == 0) {
           QName qName1 = new QName(((QualifiedBase) td).getTargetNamespace(), DOM.toXPath(td.getAssociatedDOMNode()));
           anonimousTypeDefinition.put(qName1, td);
          }
        }
        return (TypeDefinitionBase) path.get(path.size() - 1);
      } else {
        path.add(btd);
      }
    }
    return null;
  }

  /**
   * Recursively associate java class to a type.
   */
  private void prepare(TypeDefinitionBase td, String tns, String name) throws SchemaToJavaGeneratorException {
    // Repeated calls on one type are no-ops, which lets the three passes in prepareAll overlap
    // safely.
    if (hTypeToIdentifier.containsKey(td)) {
      return;
    }
    if (hSoapArrays.containsKey(td)) {
      return;
    }

    // map type name to used types
    addUsedName(new QName(tns, xmlNameMapper.toClassIdentifier(name)));

    //test for anyType and anySimpleType references
    if (td.isBuiltIn() || "http://schemas.xmlsoap.org/soap/encoding/".equals(((QualifiedBase) td).getTargetNamespace())) {

      // Built-in and SOAP-encoding types that have a table entry get only a Java type and no
      // identifier, so no class is generated for them; those without an entry fall through to the
      // checks below.
      String tdName = ((QualifiedBase) td).getName();
      if (tdName != null) {
        String javaTypeName = (String) JAXRPC_BUILT_IN_TO_JAVA.get(tdName);
        if (genericFrm) {
          javaTypeName = (String) SchemaMappingConstants.JAXRPC_1_1_SCHEMA_TO_JAVA.get(tdName);
        }

        if (javaTypeName != null) {
          hTypeToClass.put(td, javaTypeName);
          return;
        }
      }
    }

    // check if 'td' is a SOAP array
    td.getBaseTypeDefinition();
    // A type derived from soapenc:Array is recorded in hSoapArrays and gets its Java type at the
    // end of prepareAll.
    if (baseDefinitionSOAPArray(td) != null) {
      return;
    }

    // anonymous complex types with an application specific java name
    if (td instanceof ComplexTypeDefinition) {
      // An anonymous complex type listed in the application mapping under QName(namespace, XPath)
      // uses that Java name as both identifier and Java type, and its simple class name is
      // reserved.
      if ((((QualifiedBase)td).getName() == null || ((QualifiedBase)td).getName().length() == 0) && applicationSchemaToJavaMapping != null) {
        QName typeName = new QName(tns, DOM.toXPath(td.getAssociatedDOMNode()));
        String javaName = (String) applicationSchemaToJavaMapping.get(typeName);
        if (javaName != null) {
          // correct java name for anonymous
          String localName = getClassName(javaName);
          addUsedName(new QName(tns, localName));
          hTypeToIdentifier.put(td, javaName);
          hTypeToClass.put(td, javaName);
          return;
        }
      }
    }

    // The raw name is recorded as well as the converted name recorded on entry.
    addUsedName(new QName(tns, name));

    // standard structure types map to java.util classes
    if ("java:sap/standard".equals(((QualifiedBase)td).getTargetNamespace())) {
      // Standard structure types in the standard-structure namespace map to the java.util class of
      // the same name and get no identifier.
      for (int i = 0; i < TypeMappingRegistryImpl.structureTypes.length; i++) {
        if (TypeMappingRegistryImpl.structureTypes[i].equals(((QualifiedBase)td).getName())) {
          hTypeToClass.put(td, "java.util." + ((QualifiedBase)td).getName());
          return;
        }
      }
    }

    // A mixed type gets the DOM Node type, and its identifier is the AnyTypeSD serializer name,
    // which getQNameMapping then passes to registration.
    if (td instanceof ComplexTypeDefinition && ((ComplexTypeDefinition) td).isMixed()) {
      hTypeToClass.put(td, "org.w3c.dom.Node");
      hTypeToIdentifier.put(td, (classAnyTypeSD == null ? (classAnyTypeSD = classForName("com.sap.engine.services.webservices.jaxrpc.encoding.primitive.AnyTypeSD")) : classAnyTypeSD).getName());
      return;
    }

    // A new namespace gets a package numbered by the current table size. With base com.x the first
    // namespace gets com.x, the second com.x.p1 and the third com.x.p2; with an empty base they
    // get the default package, then p1, then p2.
    String packageName = (String) hUriToPackage.get(td.getTargetNamespace());
    if (packageName == null) {
      int np = hUriToPackage.size();
      String packageRoot = "";
      if (np == 0) {
        packageRoot = this.basePackageName;
      } else if (this.basePackageName.length() == 0) {
        packageRoot = "p" + np;
      } else {
        packageRoot = this.basePackageName + ".p" + np;
      }
      packageName = packageRoot;
      hUriToPackage.put(td.getTargetNamespace(), packageName);
    }
    name = xmlNameMapper.toClassIdentifier(name);
    String originalName = name;
    // In the default package the class name stays unqualified.
    name = packageName.length() == 0 ? name : packageName + "." + name;
    if (td instanceof SimpleTypeDefinition) {
      SimpleTypeDefinition std = (SimpleTypeDefinition) td;
      if (std.isVarietyAtomic()) {
        hTypeToClass.put(td, getJavaPrimitive(std));
      }
      if (std.isVarietyList()) {
        SimpleTypeDefinition itemType = std.getItemTypeDefinition();
        // An anonymous list item type is prepared as <Name>ListInner so that it also gets a class.
        if (itemType.getName().length() == 0) {
          prepare(itemType, itemType.getTargetNamespace(), originalName + "ListInner");
        }
        // A list of xsd:int gets int[].
        hTypeToClass.put(td, getJavaPrimitive(itemType) + "[]");
      }
      if (std.isVarietyUnion()) {
        hTypeToClass.put(td, (classString == null ? (classString = classForName("java.lang.String")) : classString).getName());
      }
    } else {
      hTypeToClass.put(td, name);
    }
    // the generic framework represents complex types as GenericObject
    if (td instanceof ComplexTypeDefinition && genericFrm) {
      // Overrides the Java type set above; hTypeToIdentifier still keeps the generated name.
      hTypeToClass.put(td, (classGenericObject == null ? (classGenericObject = classForName("com.sap.engine.services.webservices.espbase.client.dynamic.content.GenericObject")) : classGenericObject).getName());
    }

    // The identifier is always the package-qualified class name, even for simple types whose Java
    // type is a primitive.
    hTypeToIdentifier.put(td, name);
  }

  /**
   * "a.b.Order" gives "Order"; a name with no dot is returned unchanged.
   */
  public String getClassName(String javaName) {
    if (javaName.lastIndexOf(".") != -1) {
      javaName = javaName.substring(javaName.lastIndexOf(".") + 1);
    }

    return javaName;
  }

  /**
   * Returns the type of the first element particle whose maxOccurs is not 1; the content term is
   * cast to a model group, so it is meant for types that isDocumentArray has accepted.
   */
  private TypeDefinitionBase getDocumentArrayType(ComplexTypeDefinition complexType) {
    Particle p = complexType.getContentTypeContentModel();
    Base term = p.getTerm();
    ModelGroup mg = (ModelGroup) term;
    Particle[] pa = mg.getParticlesArray();
    Base elementTerm = null;
    for (int i = 0; i < pa.length; i++) {
      elementTerm = pa[i].getTerm();
      if (elementTerm instanceof ElementDeclaration && pa[i].getMaxOccurs() != 1) {
        return ((ElementDeclaration)elementTerm).getTypeDefinition();
      }
    }
    return null;

  }

  /**
   * Indicates if a type is document array.
   */
  public boolean isDocumentArray(ComplexTypeDefinition complexType) {
    // True only for a wrapper with no simple content, attributes or mixed content whose content is
    // a sequence occurring exactly once and holding exactly one repeating element and no nested
    // group or wildcard. A sequence containing only item with maxOccurs unbounded qualifies; a
    // sequence of count followed by repeating item does not.
    if (!unwrapArrays) {
      return false;
    }

    // standard structure types are not document arrays
    if ("java:sap/standard".equals(((QualifiedBase)complexType).getTargetNamespace())) {
      for (int i = 0; i < TypeMappingRegistryImpl.structureTypes.length; i++) {
        if (TypeMappingRegistryImpl.structureTypes[i].equals(((QualifiedBase)complexType).getName())) {
          return false;
        }
      }
    }

    if (complexType.getContentTypeSimpleTypeDefinition() != null) {
      return false;
    }

    if (complexType.isContentTypeEmpty()) {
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
      if (p.getMaxOccurs() != 1 || p.getMinOccurs() != 1 || !mg.isCompositorSequence()) {
        return false;
      }
      //must be composite of other components
      Particle[] pa = mg.getParticlesArray();
      int resultIndex = -1;
      Base elementTerm = null;
      for (int i = 0; i < pa.length; i++) {
        elementTerm = pa[i].getTerm();
        if (elementTerm instanceof ElementDeclaration) {
          // Any single-occurrence element disqualifies the type.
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
      return true;
    }
    return false;
  }

  /**
   * Returns Java type correspondent to the specified built-in type.
   */
  public String getJavaPrimitive(TypeDefinitionBase td) {
    // Returns Object for null. Atomic simple types resolve through their first built-in ancestor,
    // lists and unions through hTypeToClass. A document array unwraps recursively, so ArrayOfInt
    // with repeating xsd:int gives int[] and an array of ArrayOfInt gives int[][]. Other complex
    // types use hTypeToClass, falling back to Object.
    if (td == null) {
      return "java.lang.Object";
    }
    if (td instanceof SimpleTypeDefinition) {
      if (((SimpleTypeDefinition) td).isVarietyAtomic()) {
        while (td != null) {
          if (td.isBuiltIn()) {
            String s = (String) JAXRPC_BUILT_IN_TO_JAVA.get(((QualifiedBase)td).getName());
            if (genericFrm) {
              s = (String) SchemaMappingConstants.JAXRPC_1_1_SCHEMA_TO_JAVA.get(((QualifiedBase)td).getName());
            }
            return s == null ? "java.lang.Object" : s;
          }
          td = td.getBaseTypeDefinition();
        }
        return "java.lang.Object";
      } else if (((SimpleTypeDefinition) td).isVarietyList()) {
        String s = (String) hTypeToClass.get(td);
        return s == null ? "java.lang.Object" : s;
      } else if (((SimpleTypeDefinition) td).isVarietyUnion()) {
        String s = (String) hTypeToClass.get(td);
        return s == null ? "java.lang.String" : s;
      } else {
        return "java.lang.Object";
      }
    } else {
      if (isDocumentArray((ComplexTypeDefinition) td)) {
        TypeDefinitionBase newtd = getDocumentArrayType((ComplexTypeDefinition)td);
        return getJavaPrimitive(newtd) + "[]";
      }
      String s = (String) hTypeToClass.get(td);
      return s == null ? "java.lang.Object" : s;
    }
  }

  /**
   * Returns immediate Java type correspondent to the specified type.
   */
  public String getJavaPrimitiveParent(TypeDefinitionBase td) {
    // Simple types of every variety resolve by walking up to a built-in, so lists and unions take
    // whatever built-in their base chain reaches. Complex types are not unwrapped as document
    // arrays, and under genericFrm this returns the generated class name instead of GenericObject.
    if (td == null) {
      return "java.lang.Object";
    }
    if (td instanceof SimpleTypeDefinition) {
      while (td != null) {
        if (td.isBuiltIn()) {
          String s = (String) JAXRPC_BUILT_IN_TO_JAVA.get(((QualifiedBase)td).getName());
          if (genericFrm) {
            s = (String) SchemaMappingConstants.JAXRPC_1_1_SCHEMA_TO_JAVA.get(((QualifiedBase)td).getName());
          }
          return s == null ? "java.lang.Object" : s;
        }
        td = td.getBaseTypeDefinition();
      }
      return "java.lang.Object";
    } else {
      String s = (String) hTypeToClass.get(td);
      if (genericFrm) {
        s = (String) hTypeToIdentifier.get(td);
      }
      return s == null ? "java.lang.Object" : s;
    }
  }

  /**
   * Returns a schema node with the specified QName.
   */
  public TypeDefinitionBase getType(QName qname) {
    return getType(qname.getNamespaceURI(), qname.getLocalPart());
  }

  /**
   * Returns a schema node with the specified URI and local name.
   */
  public TypeDefinitionBase getType(String u, String l) {
    // Named top-level types are looked up first, then anonymous ones by their XPath key; schema is
    // set by prepareAll.
    TypeDefinitionBase td = schema.getTopLevelTypeDefinition(u, l);
    if (td == null) {
      td = (TypeDefinitionBase) anonimousTypeDefinition.get(new QName(u, l));
    }
    return td;
  }

  /**
   * Returns the type of the top level element with the specified URI and local name.
   */
  public TypeDefinitionBase getElementType(String u, String l) {
    // Only top-level elements are found; local elements give null.
    ElementDeclaration ed = schema.getTopLevelElementDeclaration(u, l);
    if (ed == null) {
      return null;
    }
    return ed.getTypeDefinition();
  }

  /**
   * Indicates if a schema type is simple.
   */
  public boolean isSimple(TypeDefinitionBase t) {
    return t instanceof SimpleTypeDefinition;
  }

  /**
   * Indicates if a schema type if SOAP array.
   */
  public boolean isSoapArray(TypeDefinitionBase td) {
    // Null-safe, unlike getSoapArrayInfo, which passes its argument straight to Hashtable.get.
    return td != null && hSoapArrays.containsKey(td);
  }

  /**
   * Returns the SOAP array info of a schema type.
   */
  public SoapArrayInfo getSoapArrayInfo(TypeDefinitionBase td) {
    return (SoapArrayInfo) hSoapArrays.get(td);
  }

  protected XMLNameMapper getXMLNameMapper() {
    return xmlNameMapper;
  }

  public Hashtable getHTypeToClass() {
    return hTypeToClass;
  }

  /**
   * Requires both a structure-type local name and the standard-structure namespace.
   */
  public boolean isStructArray(String localName, String uri) {
    for (int i = 0; i < TypeMappingRegistryImpl.structureTypes.length; i++) {
      if (TypeMappingRegistryImpl.structureTypes[i].equals(localName)) {
        if ("java:sap/standard".equals(uri)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Returns a QName to Java Class mapping of user's types.
   */
  public Hashtable getQNameMapping() {

    // Builds three groups: complex user types mapped to their identifier, user simple types mapped
    // to their identifier, and SOAP arrays mapped to the Array11SD name. Each type is keyed by its
    // name, or by the XPath of its DOM node when anonymous, so the keys match getType.
    Hashtable result = new Hashtable();

    Enumeration keys = hTypeToIdentifier.keys();
    while (keys.hasMoreElements()) {
      TypeDefinitionBase currentType = (TypeDefinitionBase) keys.nextElement();
      // SOAP arrays are skipped here and added with the array serializer in the last loop.
      if (currentType instanceof SimpleTypeDefinition || currentType.isBuiltIn() || hSoapArrays.get(currentType) != null) {
        continue;
      }

      String namespace = ((QualifiedBase)currentType).getTargetNamespace();

      if ("http://schemas.xmlsoap.org/soap/encoding/".equals(namespace)) {
        continue;
      }

      String localName;
      if (((QualifiedBase)currentType).getName() != null && ((QualifiedBase)currentType).getName().length() != 0) {
        localName = ((QualifiedBase)currentType).getName();
      } else {
        localName = DOM.toXPath(currentType.getAssociatedDOMNode());
      }

      String javaName = (String) hTypeToIdentifier.get(currentType);
      QName qname = new QName(namespace, localName);
      //don't ad standard structured types
      if (isStructArray(localName, namespace)) {
         continue;
      }

      result.put(qname, javaName);


    }

    // user simple types
    keys = hTypeToIdentifier.keys();
    while (keys.hasMoreElements()) {
      TypeDefinitionBase currentType = (TypeDefinitionBase) keys.nextElement();
      if (!(currentType instanceof SimpleTypeDefinition) || currentType.isBuiltIn()) {
        continue;
      }

        String namespace = ((QualifiedBase)currentType).getTargetNamespace();

       if ("http://schemas.xmlsoap.org/soap/encoding/".equals(namespace)) {
         continue;
       }
        String localName;
        if (((QualifiedBase)currentType).getName() != null && ((QualifiedBase)currentType).getName().length() != 0) {
          localName = ((QualifiedBase)currentType).getName();
        } else {
          localName = DOM.toXPath(currentType.getAssociatedDOMNode());
        }

        String javaName = (String) hTypeToIdentifier.get(currentType);
        QName qname = new QName(namespace, localName);
        result.put(qname, javaName);

    }

    // Every type on an array's derivation path is in hSoapArrays, so each one gets its own array
    // entry.
    keys = hSoapArrays.keys();
    while (keys.hasMoreElements()) {
      TypeDefinitionBase currentType = (TypeDefinitionBase) keys.nextElement();
      if (currentType instanceof SimpleTypeDefinition || currentType.isBuiltIn() || hSoapArrays.get(currentType) == null) {
        continue;
      }
      String namespace = ((QualifiedBase)currentType).getTargetNamespace();

      if ("http://schemas.xmlsoap.org/soap/encoding/".equals(namespace)) {
        continue;
      }
      String localName;
      if (((QualifiedBase)currentType).getName() != null && ((QualifiedBase)currentType).getName().length() != 0) {
        localName = ((QualifiedBase)currentType).getName();
      } else {
        localName = DOM.toXPath(currentType.getAssociatedDOMNode());
      }
      String javaName = "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.Array11SD";
      QName qname = new QName(namespace, localName);
      result.put(qname, javaName);

    }
    return result;
  }

  private void buidTypes(File rootDir, String packageName) throws Exception {
    // Compiles the generated package under rootDir.
    com.sap.engine.services.webservices.jaxrpc.util.PackageBuilder builder = new com.sap.engine.services.webservices.jaxrpc.util.PackageBuilder();
    builder.setPackageRoot(rootDir);
    builder.setPackageName(packageName);

    builder.compilePackage();

  }

  /**
   * Goes through getType, so it also works for anonymous arrays registered by XPath.
   */
  private String getArrayDimensions(QName arrayType) {
    TypeDefinitionBase type = getType(arrayType.getNamespaceURI(),
        arrayType.getLocalPart());
    SoapArrayInfo sainfo = getSoapArrayInfo(type);
    return String.valueOf(sainfo.getDimensions());
  }

  /**
   * Uses the item type's own name as is.
   */
  private QName getArrayContentType(QName arrayType) {
    TypeDefinitionBase type = getType(arrayType.getNamespaceURI(),
        arrayType.getLocalPart());
    SoapArrayInfo sainfo = getSoapArrayInfo(type);
    String fSoapArrayItemTypeUri = null;
    String fSoapArrayItemTypeLocalName = null;

    TypeDefinitionBase it = sainfo.getItemType();
    fSoapArrayItemTypeUri = ((QualifiedBase)it).getTargetNamespace();
    fSoapArrayItemTypeLocalName = ((QualifiedBase)it).getName();

    return new QName(fSoapArrayItemTypeUri, fSoapArrayItemTypeLocalName);
  }

  /**
   * Same lookup as the two helpers above, but starts from the type definition instead of a QName.
   */
  private Array11SD getArraySerializer(TypeDefinitionBase type) {
    SoapArrayInfo sainfo = getSoapArrayInfo(type);
    String fSoapArrayItemTypeUri = null;
    String fSoapArrayItemTypeLocalName = null;

    TypeDefinitionBase it = sainfo.getItemType();
    fSoapArrayItemTypeUri = ((QualifiedBase)it).getTargetNamespace();
    fSoapArrayItemTypeLocalName = ((QualifiedBase)it).getName();
    String dimensions = String.valueOf(sainfo.getDimensions());

    return new Array11SD(fSoapArrayItemTypeUri, fSoapArrayItemTypeLocalName, dimensions);
  }

  /**
   * For each QName from getQNameMapping this picks a serializer factory and an optional parent
   * type, then adds the type's default Java and schema mappings, the built-ins, the element types
   * and finally the application mappings. initializeRelations runs only after all of them are
   * added.
   */
  public void registerTypes(ExtendedTypeMapping typeMapping) {
    Hashtable qNames = getQNameMapping();

    Enumeration types = qNames.keys();
    boolean success = true;
    while (types.hasMoreElements() && success) {
      QName parent = null;
      QName qName = (QName) types.nextElement();

      String serdesClassName = (String) qNames.get(qName);

      // Anonymous types resolve through their XPath keys, which is why prepareAll registers them.
      TypeDefinitionBase typeDefinition = getType(qName);

      SerializationFactoryImpl factory = null;

      // workaround for abstract types
      if ((typeDefinition instanceof ComplexTypeDefinition) && ((ComplexTypeDefinition) typeDefinition).isAbstract()) {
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
          // Only complex content derived from a complex base gets a parent; simple content has
          // none.
          if (complexType.getContentTypeSimpleTypeDefinition() == null) {
            // complex content
            TypeDefinitionBase baseType = complexType.getBaseTypeDefinition();
            if (baseType instanceof ComplexTypeDefinition) {
              String pName = ((QualifiedBase)baseType).getName();
              String pUri = ((QualifiedBase)baseType).getTargetNamespace();
              // An anonymous base is named by XPath, matching the keys used elsewhere.
              if (pName == null || pName.length() == 0) {
                pName = DOM.toXPath(baseType.getAssociatedDOMNode());
              }
              parent = new QName(pUri, pName);
            }
          }
        }
        if (typeDefinition instanceof SimpleTypeDefinition) {
          SimpleTypeDefinition simpleType = (SimpleTypeDefinition) typeDefinition;
          // A user atomic type's parent is its simple base type.
          if (simpleType.isVarietyAtomic() && !simpleType.isBuiltIn()) {
            // user  simple type
            TypeDefinitionBase baseType = simpleType.getBaseTypeDefinitionSimple();
            String pName = ((QualifiedBase)baseType).getName();
            String pUri = ((QualifiedBase)baseType).getTargetNamespace();
            parent = new QName(pUri, pName);
          }
          // For a list type, the parent becomes the item type, replacing any
          // parent set above.
          if (simpleType.isVarietyList()) {
            // parent is the item type
            TypeDefinitionBase baseType = simpleType.getItemTypeDefinition();
            String pName = ((QualifiedBase)baseType).getName();
            String pUri = ((QualifiedBase)baseType).getTargetNamespace();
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

    // Default mappings in both directions for every type with a Java type; getJavaPrimitive means
    // a document array registers as its element array, such as int[].
    Enumeration keys = hTypeToClass.keys();
    while (keys.hasMoreElements()) {
      TypeDefinitionBase type = (TypeDefinitionBase) keys.nextElement();
      String javaClass = getJavaPrimitive(type);
      String typeName = ((QualifiedBase) type).getName();
      String typeNamespace = type.getTargetNamespace();
      if (typeName == null || typeName.length() == 0) {
        typeName = DOM.toXPath(type.getAssociatedDOMNode());
      }
      QName qname = new QName(typeNamespace, typeName);
      typeMapping.registerDefaultJavaType(qname, javaClass);
      typeMapping.registerDefaultSchemaType(javaClass, qname);
    }

    // The generic framework skips structure types and built-ins, since its complex types are
    // GenericObject.
    if (!genericFrm) {
      for (int i = 0; i < TypeMappingRegistryImpl.structureTypes.length; i++) {
        QName typeName = new QName("java:sap/standard", TypeMappingRegistryImpl.structureTypes[i]);
        String typeJavaName = "java.util." + TypeMappingRegistryImpl.structureTypes[i];
        typeMapping.registerDefaultJavaType(typeName, typeJavaName);
        typeMapping.registerDefaultSchemaType(typeJavaName, typeName);
      }

      keys = JAXRPC_BUILT_IN_TO_JAVA.keys();
      while (keys.hasMoreElements()) {
        String typeName = (String) keys.nextElement();
        QName key = new QName("http://www.w3.org/2001/XMLSchema", typeName);
        String javaPrimitive = (String) JAXRPC_BUILT_IN_TO_JAVA.get(typeName);
        // A primitive such as int is registered as java.lang.Integer; other names are unchanged.
        String wrapper = (String) JAXRPC_WRAPPER_CLASS.get(javaPrimitive);
        if (wrapper != null) {
          javaPrimitive = wrapper;
        }
        typeMapping.registerDefaultJavaType(key, javaPrimitive);
      }

    // Java-to-schema defaults for built-ins.
    keys = JAVA_TO_SCHEMA_SIMPLE.keys();
    while (keys.hasMoreElements()) {
        String javaType = (String) keys.nextElement();
        String xmlType = (String) JAVA_TO_SCHEMA_SIMPLE.get(javaType);
        QName qname = new QName("http://www.w3.org/2001/XMLSchema", xmlType);
        typeMapping.registerDefaultSchemaType(javaType, qname);
    }
    }

    // elements
    keys = elementToType.keys();
    // Lets the mapping find an element's type by element QName.
    while (keys.hasMoreElements()) {
      QName elementName = (QName) keys.nextElement();
      QName typeName = (QName) elementToType.get(elementName);
      typeMapping.setTypeForElement(elementName, typeName);
    }

    //
    // adding application specific mapping and serializers
    //
    for (Iterator applicationMapping = applicationSchemaToJavaMapping.keySet().iterator(); applicationMapping.hasNext();) {
      // Registered after the generated defaults, so for the same key this is the later
      // registration.
      QName qname = (QName) applicationMapping.next();
      String javaName = (String) applicationSchemaToJavaMapping.get(qname);
      typeMapping.registerDefaultJavaType(qname, javaName);
    }

    for (Iterator applicationMapping = applicationJavaToSchemaMapping.keySet().iterator(); applicationMapping.hasNext();) {
      String javaName = (String) applicationMapping.next();
      QName qName = (QName) applicationJavaToSchemaMapping.get(javaName);
      typeMapping.registerDefaultSchemaType(javaName, qName);
    }

    // Runs last so relations are built from the complete set of registrations.
    typeMapping.initializeRelations();

  }

  /**
   * Registers all the types in a factory registry.
   */
  public void registerTypes(SDFactoryRegistry factoryRegistry) throws Exception {
    // On any failure, every QName from the mapping is removed from the registry, including ones
    // not yet added, and the exception is rethrown.
    Hashtable perm = getQNameMapping();

    boolean success = true;
    for (Enumeration keys = perm.keys(); keys.hasMoreElements() && success;) {
      Object key = keys.nextElement();
      String serdesClassName = (String) perm.get(key);
      SerializationFactoryImpl factory;
      try {
        if (serdesClassName.equals("com.sap.engine.services.webservices.jaxrpc.encoding.primitive.Array11SD")) {
          //create the serializer
          QName itemType = getArrayContentType((QName) key);
          // The serializer is rebuilt from the item type QName and dimension count found through
          // getType.
          Array11SD array = new Array11SD(itemType.getNamespaceURI(),
              itemType.getLocalPart(),
              getArrayDimensions((QName) key));
          factory = new SerializationFactoryImpl((QName) key, array, array);
          factoryRegistry.add((QName) key, factory);
        } else {
          factory = new SerializationFactoryImpl((QName) key, serdesClassName, serdesClassName);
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
   * Registers all the types in a factory registry, initializing the factories with the given class loader.
   */
  public void registerTypes(SDFactoryRegistry factoryRegistry, ClassLoader classLoader) throws Exception {
    // Same as the previous method, except that non-array factories are initialized with the given
    // class loader.
    Hashtable perm = getQNameMapping();

    boolean success = true;
    for (Enumeration keys = perm.keys(); keys.hasMoreElements() && success;) {
      Object key = keys.nextElement();
      String serdesClassName = (String) perm.get(key);
      SerializationFactoryImpl factory;
      try {
        if (serdesClassName.equals("com.sap.engine.services.webservices.jaxrpc.encoding.primitive.Array11SD")) {
          //create the serializer
          QName itemType = getArrayContentType((QName) key);
          Array11SD array = new Array11SD(itemType.getNamespaceURI(),
              itemType.getLocalPart(),
              getArrayDimensions((QName) key));
          factory = new SerializationFactoryImpl((QName) key, array, array);
          factoryRegistry.add((QName) key, factory);
        } else {
          factory = new SerializationFactoryImpl((QName) key, serdesClassName, serdesClassName);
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
   * Unregisters all the types in a TypeMapping.
   */
  public void unregisterTypes(TypeMapping typeMapping) {
    // The mapping must be a TypeMappingImpl or the cast throws. Only serializer factories and
    // element entries are removed; default Java and schema registrations stay.
    SDFactoryRegistry factoryRegistry = ((TypeMappingImpl) typeMapping).getSDFactoryRegistry();
    Hashtable perm = getQNameMapping();
    Enumeration keys = perm.keys();
    while (keys.hasMoreElements()) {
      Object key = keys.nextElement();
      factoryRegistry.remove((QName) key);
    }
    // remove  registered elements
    keys = elementToType.keys();
    while (keys.hasMoreElements()) {
      QName elementName = (QName) keys.nextElement();
      ((TypeMappingImpl) typeMapping).removeElement(elementName);
    }
  }

  /**
   * Unregisters all the types from a factory registry.
   */
  public void unregisterTypes(SDFactoryRegistry factoryRegistry) {
    // Removes every QName from getQNameMapping, whether or not it was registered.
    Hashtable perm = getQNameMapping();
    for (Enumeration keys = perm.keys(); keys.hasMoreElements();) {
      Object key = keys.nextElement();
      factoryRegistry.remove((QName) key);
    }
  }

  public Schema getSchema() {
    return schema;
  }

  /**
   * True only after a complete generateAll.
   */
  public boolean isLoaded() {
    return isInitialized;
  }

  /**
   * Field info is loaded lazily through gct under the Java type name; null means loading failed.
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

  public ArrayList getComplexAttributeInfo(ComplexTypeDefinition ct) {
    // The presence of field info is taken to mean the type was loaded, which also fills the
    // attribute table.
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
   * Returns 0 for simple content, 4 for an all group occurring once, 2 for a choice occurring
   * once, and 3 for a sequence or anything else. Later checks override earlier ones, so a choice
   * with maxOccurs unbounded stays 3.
   */
  public int getComplexTypeKind(ComplexTypeDefinition ct) {
    boolean isSimpleBase = false;
    SimpleTypeDefinition simpleType = ct.getContentTypeSimpleTypeDefinition();
    if (simpleType != null) {
      isSimpleBase = true;
    }
    int kind = 0;

    if (isSimpleBase) {
      //-->simple
      kind = 0;
    } else {
      kind = 3; // default
      Particle cm = ct.getContentTypeContentModel();
      if (cm != null) {
        Base mgo = cm.getTerm();
        if (mgo instanceof ModelGroup) {
          ModelGroup mg = (ModelGroup) mgo;
          if (mg.isCompositorAll() && cm.getMinOccurs() == 1 && cm.getMaxOccurs() == 1) {
            kind = 4; //All
          }
          if (mg.isCompositorSequence()) {
            kind = 3;//Complex
          }
          if (mg.isCompositorChoice() && cm.getMinOccurs() == 1 && cm.getMaxOccurs() == 1) {
            kind = 2;//Choice
          }
        }
      }
    }
    return kind;
  }

  /**
   * Builds Java class to type QName; later entries overwrite earlier ones for the same class. The
   * built-in table is written last, so a user atomic type derived from xsd:string, whose Java type
   * is java.lang.String, ends up mapped to xsd:string.
   */
  public Hashtable getJavaToSchemaMapping() {
    Hashtable result = new Hashtable();

    Enumeration keys = hTypeToClass.keys();
    while (keys.hasMoreElements()) {
      TypeDefinitionBase type = (TypeDefinitionBase) keys.nextElement();
      String javaClass = getJavaPrimitive(type);
      String typeName = ((QualifiedBase) type).getName();
      String typeNamespace = type.getTargetNamespace();
      if (typeName == null || typeName.length() == 0) {
        typeName = DOM.toXPath(type.getAssociatedDOMNode());
      }
      QName qname = new QName(typeNamespace, typeName);
      result.put(javaClass, qname);
    }

    keys = JAVA_TO_SCHEMA_SIMPLE.keys();
    while (keys.hasMoreElements()) {
      String javaType = (String) keys.nextElement();
      QName qname = new QName("http://www.w3.org/2001/XMLSchema", (String) JAVA_TO_SCHEMA_SIMPLE.get(javaType));
      result.put(javaType, qname);
    }

    return result;
  }
  
  /**
   * Turns ClassNotFoundException into an unchecked NoClassDefFoundError, so a missing class makes
   * the static initializer or the calling method fail at once.
   */
  static Class classForName(String name) {
      try {
          return Class.forName(name);
      } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
      }
  }

}
