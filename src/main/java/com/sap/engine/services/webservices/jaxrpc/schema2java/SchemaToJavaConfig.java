/*
 * Holds the settings for one schema-to-Java generation run: the mode, the schema and its sources,
 * the namespace-to-package mapping, where output goes, whether to compile, and the proxy and
 * mirror settings used while resolving schemas. Almost all members are unvalidated getters and
 * setters, and collections are handed out and taken in by reference. The type set is created per
 * implementation version in the constructor unless EMPTY is passed.
 */
package com.sap.engine.services.webservices.jaxrpc.schema2java;

import com.sap.engine.lib.schema.components.Schema;
import com.sap.engine.services.webservices.jaxrpc.util.FileBufferSet;
import com.sap.engine.services.webservices.jaxrpc.util.PackageBuilderInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.Properties;

import javax.xml.transform.Source;
import javax.xml.transform.URIResolver;

public class SchemaToJavaConfig {

    /**
     * Values for generationMode; a new config starts in CONTAINER_MODE.
     */
    public static final int LOAD_MODE = 1;
    public static final int CONTAINER_MODE = 2;
    public static final int FRAMEWORK_MODE = 3;


    //JAX-RPC or JAX-WS 2 serialization
    public enum ImplementationVersion {
        JAX_RPC,
        JAX_WS_2,
        /**
         * Selecting EMPTY leaves typeSet null, so the caller must supply one through setTypeSet.
         */
        EMPTY
    }

    /**
     * Public counters that start at zero; nothing in this class updates them.
     */
    public long compileTimeUsed = 0;
    public long generationTimeUsed = 0;

    /**
     * Field initializers, including typeSet = null declared below, run before this body, so the
     * assignment here is not overwritten.
     */
    public SchemaToJavaConfig(ImplementationVersion ver) {
        if (ver == ImplementationVersion.EMPTY) {
            return;
        }
        //create type set unless EMPTY was passed
        typeSet = new SchemaTypeSet(ver);
    }

    /**
     * The no-argument form defaults to JAX-RPC serialization.
     */
    public SchemaToJavaConfig() {
        this(ImplementationVersion.JAX_RPC);
    }

    //generation mode
    private int generationMode = CONTAINER_MODE;
    //uri to package mapping
    private Properties uriToPackageMapping = new Properties();
    //schema to be converted
    private Schema schema = null;
    //base package for all generated classes
    private String basePackageName = "";
    //set of known types found in this schema
    private SchemaTypeSet typeSet = null;
    //output directory
    private File outputDir;
    //do we want side compile of generated types
    private boolean compile;

    //schema sources to be converted to common schema source
    private ArrayList schemaSources = new ArrayList();

    //resolve operations properties
    private String proxyHost = null;
    private String proxyPort = null;
    private boolean generateIDs = false;
    private Properties mirrorLocations = null;
    private Properties mirrorMapping = null;
    /**
     * Read through isFileBufferOutput; the matching buffers live in outputBuffers, which stays
     * null until setOutputFiles is called.
     */
    private boolean generateToFileBuffer = false;
    private FileBufferSet outputBuffers;

    public boolean isFileBufferOutput() {
        return generateToFileBuffer;
    }

    public void setFileBufferOutput(boolean flag) {
        generateToFileBuffer = flag;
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
        unwrapDocumentArrays = flag;
    }

    public Properties getUriToPackageMapping() {
        return this.uriToPackageMapping;
    }

    public void setUriToPackageMapping(Properties uriToPackageMapping) {
        this.uriToPackageMapping = uriToPackageMapping;
    }

    public Schema getSchema() {
        return this.schema;
    }

    public void setSchema(Schema schema) {
        this.schema = schema;
    }

    public String getBasePackageName() {
        return this.basePackageName;
    }

    public void setBasePackageName(String basePackageName) {
        this.basePackageName = basePackageName;
    }

    public SchemaTypeSet getTypeSet() {
        return this.typeSet;
    }

    public void setTypeSet(SchemaTypeSet typeSet) {
        this.typeSet = typeSet;
    }

    public File getOutputDir() {
        return this.outputDir;
    }

    public void setOutputDir(File outputDir) {
        this.outputDir = outputDir;
    }

    public boolean isCompile() {
        return this.compile;
    }

    public void setCompile(boolean compile) {
        this.compile = compile;
    }

    /**
     * Returns the live list, so changes made through it affect this config directly.
     */
    public ArrayList getSchemaSources() {
        return this.schemaSources;
    }

    /**
     * Replaces the list outright; if null is passed, clearSchemaSources and addSchemaSource will
     * throw NullPointerException.
     */
    public void setSchemaSources(ArrayList schemaSources) {
        this.schemaSources = schemaSources;
    }

    public void clearSchemaSources() {
        this.schemaSources.clear();
    }

    public void addSchemaSource(Source source) {
        this.schemaSources.add(source);
    }

    public String getProxyHost() {
        return this.proxyHost;
    }

    public void setProxyHost(String proxyHost) {
        this.proxyHost = proxyHost;
    }

    public String getProxyPort() {
        return this.proxyPort;
    }

    public void setProxyPort(String proxyPort) {
        this.proxyPort = proxyPort;
    }

    public Properties getMirrorLocations() {
        return this.mirrorLocations;
    }

    public void setMirrorLocations(Properties mirrorLocations) {
        this.mirrorLocations = mirrorLocations;
    }

    public Properties getMirrorMapping() {
        return this.mirrorMapping;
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

    public int getGenerationMode() {
        return generationMode;
    }

    public void setGenerationMode(int i) {
        generationMode = i;
    }

    public boolean isGenerateIDs() {
        return generateIDs;
    }

    public void setGenerateIDs(boolean generateIDs) {
        this.generateIDs = generateIDs;
    }

    /**
     * Each config gets its own SchemaAutoImportURIResolver unless one is set explicitly.
     */
    private URIResolver schemaResolver = new SchemaAutoImportURIResolver();


    public URIResolver getSchemaResolver() {
        return schemaResolver;
    }


    public void setSchemaResolver(URIResolver schemaResolver) {
        this.schemaResolver = schemaResolver;
    }

    private boolean genericContent = false;

    public void setUseGenericContent(boolean flag) {
        genericContent = flag;
    }

    public boolean isUseGenericContent() {
        return genericContent;
    }

    /**
     * Package-private and true by default, so enumeration mapping is on unless it is switched off.
     */
    boolean mapEnumerations = true;

    public void setMapEnumerations(boolean flag) {
        mapEnumerations = flag;
    }

    public boolean isMapEnumerations() {
        return mapEnumerations;
    }

    private String additionaClassPath = null;

    public void setAdditionalClassPath(String path) {
        this.additionaClassPath = path;
    }

    public String getAdditionalClassPath() {
        return additionaClassPath;
    }

    /**
     * Public and null by default; nothing in this class sets it.
     */
    public PackageBuilderInterface packageBuilder = null;
}
