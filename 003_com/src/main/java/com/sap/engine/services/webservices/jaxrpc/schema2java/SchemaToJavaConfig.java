/*
 * Holds the settings for one schema-to-Java generation run as a mutable bean: callers fill in the
 * schema or schema sources, package naming, output target and mapping flags, and the generator
 * reads them back through the getters. The constructor fixes the implementation version only by
 * building the type set from it. Getters return the live objects, such as the source list and
 * mapping table, so changes made through them are seen by this config and by anyone else holding
 * it.
 */
package com.sap.engine.services.webservices.jaxrpc.schema2java;

import com.sap.engine.lib.schema.components.Schema;
import com.sap.engine.services.webservices.jaxrpc.util.FileBufferSet;

import java.io.File;
import java.util.ArrayList;
import java.util.Properties;

import javax.xml.transform.Source;
import javax.xml.transform.URIResolver;

/**
 * A class to encapsulate the configuration (generation settings) for the Schema to java generation.
 * 
 */
public class SchemaToJavaConfig{
	public static enum ImplementationVersion{JAX_RPC, JAX_WS_2}
	
	/**
	 * Defaults to CONTAINER_MODE; setGenerationMode stores any int without checking it against the
	 * three constants below.
	 */
	private int generationMode = CONTAINER_MODE;
	public static final int LOAD_MODE = 1;
	public static final int CONTAINER_MODE = 2;
	public static final int FRAMEWORK_MODE = 3;
	/**
	 * Public counters that start at zero; nothing in this class updates them.
	 */
	public long compileTimeUsed = 0;
	public long generationTimeUsed = 0;
	/**
	 * Starts as an empty table keyed by namespace URI with package names as values, so lookups
	 * find nothing until entries are added or a table is set.
	 */
	private Properties uriToPackageMapping = new Properties();
	
	private Schema schema = null;
	private String basePackageName = "";
	private SchemaTypeSet typeSet = null;
	private File outputDir;
	private boolean compile;
	/**
	 * Raw list that addSchemaSource fills with Source objects; setSchemaSources replaces the list
	 * itself rather than copying its entries.
	 */
	private ArrayList schemaSources = new ArrayList();

	private String proxyHost = null;
	private String proxyPort = null;

	private boolean generateIDs = false;
	/**
	 * Both mirror tables stay null until set, unlike uriToPackageMapping, which starts empty, so
	 * readers must handle null here.
	 */
	private Properties mirrorLocations = null;
	private Properties mirrorMapping = null;
	/**
	 * Setting this flag does not create outputBuffers, which stay null until setOutputFiles is
	 * called.
	 */
	private boolean generateToFileBuffer = false;
	private FileBufferSet outputBuffers;

	/**
	 * The version is not stored anywhere else; it only decides how the type set is built.
	 */
	public SchemaToJavaConfig(ImplementationVersion ver) {
		typeSet = new SchemaTypeSet(ver);
	}
	
	/**Default constructor defaulting to JAX-RPC implementation*/
	public SchemaToJavaConfig() {
		this(ImplementationVersion.JAX_RPC);
	}

	public boolean isFileBufferOutput() {
		return generateToFileBuffer;
	}

	public void setFileBufferOutput(boolean flag) {
		this.generateToFileBuffer = flag;
	}

	public FileBufferSet getOutputFiles() {
		return outputBuffers;
	}

	public void setOutputFiles(FileBufferSet output) {
		this.outputBuffers = output;
	}
	private boolean unwrapDocumentArrays = false;
	
	public boolean isDocumentArrayUnwrapped() {
		return unwrapDocumentArrays;
	}
	
	public void setDocumentArrayUnwrapped(boolean flag) {
		this.unwrapDocumentArrays = flag;
	}
	
	// namespaceUri=packageName
	public Properties getUriToPackageMapping() {
		return uriToPackageMapping;
	}

	public void setUriToPackageMapping(Properties uriToPackageMapping) {
		this.uriToPackageMapping = uriToPackageMapping;
	}

	public Schema getSchema() {
		return schema;
	}

	public void setSchema(Schema schema) {
		this.schema = schema;
	}

	public String getBasePackageName() {
		return basePackageName;
	}

	public void setBasePackageName(String basePackageName) {
		this.basePackageName = basePackageName;
	}

	public SchemaTypeSet getTypeSet() {
		return typeSet;
	}

	public void setTypeSet(SchemaTypeSet typeSet) {
		// Replacing the set discards the one built for the version passed to the constructor.
		this.typeSet = typeSet;
	}

	public File getOutputDir() {
		return outputDir;
	}

	public void setOutputDir(File outputDir) {
		this.outputDir = outputDir;
	}

	public boolean isCompile() {
		return compile;
	}

	public void setCompile(boolean compile) {
		this.compile = compile;
	}

	public ArrayList getSchemaSources() {
		return schemaSources;
	}

	public void setSchemaSources(ArrayList schemaSources) {
		this.schemaSources = schemaSources;
	}

	public void clearSchemaSources() {
		// Empties the current list in place, so a list handed to setSchemaSources is also cleared
		// for the caller that passed it.
		this.schemaSources.clear();
	}

	public void addSchemaSource(Source source) {
		this.schemaSources.add(source);
	}
	
	public String getProxyHost() {
		return proxyHost;
	}

	public void setProxyHost(String proxyHost) {
		this.proxyHost = proxyHost;
	}

	public String getProxyPort() {
		return proxyPort;
	}

	public void setProxyPort(String proxyPort) {
		this.proxyPort = proxyPort;
	}

	public Properties getMirrorLocations() {
		return mirrorLocations;
	}

	public void setMirrorLocations(Properties mirrorLocations) {
		this.mirrorLocations = mirrorLocations;
	}

	public Properties getMirrorMapping() {
		return mirrorMapping;
	}

	public void setMirrorMapping(Properties mirrorMapping) {
		this.mirrorMapping = mirrorMapping;
	}

	private String schemaFrameworkPath = null;
	
	public String getSchemaFrameworkPath() {
		return schemaFrameworkPath;
	}
	
	public void setSchemaFrameworkPath(String schemaFrameworkPath) {
		this.schemaFrameworkPath = schemaFrameworkPath;
	}
	
	public int getGenerationMode(){
		return generationMode;
	}
	
	public void setGenerationMode(int i) {
		this.generationMode = i;
	}

	/**
	 * @return true if ID types should be generated as such, false otherwise (default: false).
	 */
	public boolean isGenerateIDs() {
		return generateIDs;
	}
	
	public void setGenerateIDs(boolean flag) {
		this.generateIDs = flag;
	}
	
	/**
	 * Each config gets its own SchemaAutoImportURIResolver by default; setSchemaResolver replaces
	 * it outright.
	 */
	private URIResolver schemaResolver = new SchemaAutoImportURIResolver();
	
	public URIResolver getSchemaResolver(){
		return schemaResolver;
	}
	
	public void setSchemaResolver(URIResolver schemaResolver){
		this.schemaResolver = schemaResolver;
	}
	
	private boolean genericContent = false; 
	
	public void setUseGenericContent(boolean flag){
		genericContent = flag;
	}
	
	public boolean isUseGenericContent(){
		return genericContent;
	} 
	
	/**
	 * Package-private and true by default, so enumeration mapping stays on unless it is turned
	 * off.
	 */
	boolean mapEnumerations = true;
	
	public void setMapEnumerations(boolean flag){
		this.mapEnumerations = flag;
	}
	
	/**@return true if enumerations should be generated according to their type if possible*/
	public boolean isMapEnumerations(){
		return this.mapEnumerations;
	}
	
	private String additionaClassPath = null;
	
	public void setAdditionalClassPath(String path){
		this.additionaClassPath = path;
	}
	
	public String getAdditionalClassPath(){
		return this.additionaClassPath;
	}
}
