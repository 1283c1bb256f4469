/*
 * Builds the EJB module model for a deployment. It reads the annotation model, then parses and
 * schema-validates up to three deployment descriptors, merges the two models, and finally runs
 * verification and shrinking. buildModule drives the full path: buildModuleWithoutShrinking fills
 * the shared annModule and xmlModule fields, merges them with the XML module as the first merger
 * argument, and applies the engine-specific and persistent fillers to the merged result;
 * executeModelChecks must return before clearAnnotationsMetadataAndShrink runs. Static entry
 * points rebuild only the entity parts of an existing module, or build a module from descriptor
 * streams alone, using the same document builder, error handler and schema helpers. Warnings
 * accumulate in caller-supplied lists throughout.
 */
package com.sap.engine.services.ejb3.model.builders;

import com.sap.engine.services.ejb3.model.EJBVersion;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.builders.annotation.AnnotationModelFiller;
import com.sap.engine.services.ejb3.model.builders.mergers.ModuleMerger;
import com.sap.engine.services.ejb3.model.builders.parsing.EJBEntityResolver;
import com.sap.engine.services.ejb3.model.builders.xml.ModuleEntityBuilder;
import com.sap.engine.services.ejb3.model.builders.xml.XMLAdditionalModelFiller;
import com.sap.engine.services.ejb3.model.builders.xml.XMLModelFiller;
import com.sap.engine.services.ejb3.model.builders.xml.XmlUtils;
import com.sap.engine.services.ejb3.model.builders.xml.entity.IsolationLevelBuilder;
import com.sap.engine.services.ejb3.model.builders.xml.entity.XMLPersistentModelFiller;
import com.sap.engine.services.ejb3.model.impl.ApplicationIdentityImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.ModuleImpl;
import com.sap.engine.services.ejb3.model.impl.TreeNode;
import com.sap.engine.services.ejb3.model.utils.ModelTraverser;
import com.sap.engine.services.ejb3.model.verification.Model21OrLessTraverserListenerVerificationImpl;
import com.sap.engine.services.ejb3.model.verification.Model30TraverserListenerVerificationImpl;
import com.sap.engine.services.ejb3.model.verification.ModelTraverserListenerVerificationImpl;
import com.sap.engine.services.ejb3.model.verification.Severity;
import com.sap.lib.javalang.tool.ReadResult;
import com.sap.lib.javalang.tool.exception.ReadingException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LoggingUtilities;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Instances keep state between calls, because annModule and xmlModule are set during
 * buildModuleWithoutShrinking and read again at the end of buildModule, so concurrent builds on
 * one instance would overwrite each other's fields.
 */
public class CompositeModuleBuilder
{

    /**
     * Archive-relative path that is also the key under which getDocuments stores the parsed
     * ejb-jar document.
     */
    static final String EJBJAR_FILENAME = "META-INF/ejb-jar.xml";

    static final String EJBJ2EE_FILENAME = "META-INF/ejb-j2ee-engine.xml";

    static final String PERSISTENT_FILENAME = "META-INF/persistent.xml";

    /**
     * The order fixes each descriptor's index in the stream array of getDocuments and
     * parseDocuments, and the paths double as the map keys that initFillers reads back.
     */
    private static final String[] XML_NAMES =
    { EJBJAR_FILENAME, EJBJ2EE_FILENAME, PERSISTENT_FILENAME };

    /**
     * Local root name matched in validateXmlAgainstSchema; a document with this root is accepted
     * there without any XSD validation.
     */
    static final String EJBJAR_ROOT_TAG_NAME = "ejb-jar";

    /**
     * Root name whose documents are validated against one of two engine schemas, chosen by the
     * schema location attribute.
     */
    static final String EJBJ2EE_ROOT_TAG_NAME = "ejb-j2ee-engine";

    /**
     * Root name whose documents are validated only when their schema location attribute names
     * persistent.xsd.
     */
    static final String PERSISTENT_ROOT_TAG_NAME = "persistent-ejb-map";

    /**
     * Annotation-derived module from the latest build; buildModule clears its annotation metadata
     * at the end.
     */
    private ModuleImpl annModule;

    /**
     * XML-derived module from the latest build, filled with annModule attached as reference; its
     * annotation metadata is also cleared before shrinking.
     */
    private ModuleImpl xmlModule;

    /**
     * Build, verify, then shrink: verification sees the full merged tree, and shrinking happens
     * only when executeModelChecks returns without throwing. The fields set by the first call are
     * the ones the last step clears.
     */
    public Module buildModule( String applicationName, ModuleResourceProvider resourceProvider,
                               List<String> warningsHolder ) throws ModelException
    {
        // build merged module
        ModuleImpl mergedModule = buildModuleWithoutShrinking( applicationName, resourceProvider, warningsHolder );

        // (throws ModelException when a problem is found):
        executeModelChecks( mergedModule, warningsHolder );

        // clear the data about the annot. metadata from the modules and shrink
        // them:
        return clearAnnotationsMetadataAndShrink( annModule, xmlModule, mergedModule );
    }

    /**
     * Returns the merged module unverified, unshrunk and with annotation metadata still attached.
     * The additional and persistent fillers are created before the XML module so getXmlModule can
     * hand them their descriptor documents, but they run only after merging, so their data lands
     * on the merged module rather than on either source model.
     */
    public ModuleImpl buildModuleWithoutShrinking( String applicationName,
                                                   ModuleResourceProvider resourceProvider,
                                                   List<String> warningsHolder ) throws ModelException
    {
        // get ann. model.
        annModule = getAnnModule( resourceProvider, warningsHolder );

        // get additional information from J2EE Engine XML. Will be used later
        XMLAdditionalModelFiller additionalModelFiller = new XMLAdditionalModelFiller(
                                                                                       resourceProvider.getModuleName() );

        // get persistent information. Will be used later.
        XMLPersistentModelFiller persistentModelFiller = new XMLPersistentModelFiller();

        // Get the module with data from XML files:
        xmlModule = getXmlModule( annModule, additionalModelFiller, persistentModelFiller, resourceProvider,
                                  warningsHolder );

        // merge the 2 models:
        ModuleImpl mergedModule = (ModuleImpl)mergeModules( annModule, xmlModule, warningsHolder );

        // execute additional fillers (on the merged module):
        additionalModelFiller.perform( warningsHolder, mergedModule );
        persistentModelFiller.perform( warningsHolder, mergedModule );

        return mergedModule;
    }

    /**
     * Drops the annotation metadata from both source modules, then checks identities on the merged
     * tree; a failing identity check throws before shrink, leaving the merged module unshrunk.
     */
    private ModuleImpl clearAnnotationsMetadataAndShrink( ModuleImpl annModule,
                                                          ModuleImpl xmlModule,
                                                          ModuleImpl mergedModule ) throws ModelException
    {
        // clear the data about the annot. metadata from the modules:
        annModule.setAnnotationsMetadata( null );
        xmlModule.setAnnotationsMetadata( null );

        checkIdentityWarnings( mergedModule );
        mergedModule.shrink();
        return mergedModule;
    }

    /**
     * Builds the model from annotation metadata alone; a ReadingException raised while filling is
     * wrapped so callers only deal with ModelException.
     */
    private ModuleImpl getAnnModule( ModuleResourceProvider resourceProvider, List<String> warningsHolder ) throws ModelException
    {
        AnnotationModelFiller annModelFiller = new AnnotationModelFiller( resourceProvider.getApplicationIdentity(),
                                                                          resourceProvider.getModuleName(),
                                                                          resourceProvider.getAnotationMetadata() );

        // execute all fillers and return the module:
        try
        {
            return (ModuleImpl)annModelFiller.perform( warningsHolder );
        }
        catch( ReadingException e )
        {
            throw new ModelException( e );
        }
    }

    private Module mergeModules( ModuleImpl annModule,
                                 ModuleImpl xmlModule,
                                 List<String> warningsHolder ) throws ModelException
    {
        // The XML module is passed first and the annotation module second; every message the
        // merger returns is appended to the caller's warnings.
        ModuleMerger metadataMerger = new ModuleMerger( xmlModule, annModule );
        warningsHolder.addAll( metadataMerger.process() );
        return metadataMerger.getMergedModule();
    }

    /**
     * Descriptor documents are loaded and given to all three fillers before the XML filler runs;
     * the additional and persistent fillers receive their documents here but are performed later
     * by the caller, on the merged module.
     */
    private ModuleImpl getXmlModule( ModuleImpl annModule,
                                     XMLAdditionalModelFiller additionalModelFiller,
                                     XMLPersistentModelFiller persistentModelFiller,
                                     ModuleResourceProvider resourceProvider,
                                     List<String> warningsHolder ) throws ModelException
    {

        XMLModelFiller xmlModelFiller = new XMLModelFiller( resourceProvider.getApplicationIdentity(),
                                                            resourceProvider.getModuleName(),
                                                            resourceProvider.getAnotationMetadata() );

        try
        {
            initFillers( xmlModelFiller, additionalModelFiller, persistentModelFiller, resourceProvider,
                         warningsHolder );
        }
        catch( Exception e )
        {
            // A ModelException is rethrown as is to keep its message, while any other failure from
            // reading or parsing is wrapped.
            if( e instanceof ModelException )
            {
                throw (ModelException)e;
            }
            else
            {
                throw new ModelException( e );
            }
        }

        xmlModelFiller.setAnnotationModel( annModule );

        return (ModuleImpl)xmlModelFiller.perform( warningsHolder );
    }

    /**
     * Initialize the <code>xmlModelFiller</code> by providing it the document
     * trees for the XML files.
     * Also initializes the additional and persistent fillers by passing to them
     * the documents for the XML files they need.
     * <p>
     *
     * @param xmlModelFiller
     * @param xmlAdditionalModelFiller
     * @param persistentModelFiller
     * @param resourceProvider
     * @param warningsHolder
     * @throws Exception
     */
    private void initFillers( XMLModelFiller xmlModelFiller,
                              XMLAdditionalModelFiller xmlAdditionalModelFiller,
                              XMLPersistentModelFiller persistentModelFiller,
                              ModuleResourceProvider resourceProvider,
                              List<String> warningsHolder ) throws Exception
    {
        // The map has an entry for every name in XML_NAMES, with a null value when a descriptor is
        // absent, so a missing file reaches the setters as null instead of causing a failure here.
        Map<String, Document> map = getDocuments( resourceProvider, warningsHolder );
        xmlModelFiller.setEjbJarXml( map.get( EJBJAR_FILENAME ) );
        xmlModelFiller.setJ2eeEngineXml( map.get( EJBJ2EE_FILENAME ) );
        xmlModelFiller.setPersistentXml( map.get( PERSISTENT_FILENAME ) );

        // The additional filler sees only the engine-specific descriptor and the persistent filler
        // only the persistent one.
        xmlAdditionalModelFiller.setJ2eeEngineXml( map.get( EJBJ2EE_FILENAME ) );

        persistentModelFiller.setPersistentXML( map.get( PERSISTENT_FILENAME ) );
    }

    /**
     * Opens one stream per descriptor name and parses them all. The finally block closes every
     * opened stream and the resource provider even when parsing fails. Any exception is first
     * recorded as a stack-trace warning and then rethrown, so the caller both keeps the text and
     * fails.
     */
    private Map<String, Document> getDocuments( ModuleResourceProvider resourceProvider,
                                                List<String> warningsHolder ) throws Exception
    {
        InputStream[] xmlStreams = new InputStream[XML_NAMES.length];
        try
        {
            // get the xml streams:
            for( int idx = 0; idx < XML_NAMES.length; idx++ )
            {
                // A missing resource leaves null in its slot, and parseDocuments treats null as an
                // absent descriptor.
                xmlStreams[idx] = resourceProvider.getResourceStream( XML_NAMES[idx] );
            }
            return parseDocuments( XML_NAMES, xmlStreams, resourceProvider, warningsHolder );
        }
        catch( Exception e )
        {
            warningsHolder.add( exc2string( e ) );
            throw e;
        }
        finally
        {
            // A failure to close one stream becomes a warning and does not stop the remaining
            // streams from being closed.
            for( int idx = 0; idx < xmlStreams.length; idx++ )
            {
                if( xmlStreams[idx] != null )
                {
                    try
                    {
                        xmlStreams[idx].close();
                    }
                    catch( IOException ioe )
                    {
                        warningsHolder.add( exc2string( ioe ) );
                    }
                }
            }
            try
            {
                // The provider is closed only after all streams have been read and parsed; a close
                // failure is recorded as a warning so it cannot replace the returned map or the
                // original exception.
                resourceProvider.close();
            }
            catch( Exception me )
            {
                warningsHolder.add( exc2string( me ) );
            }
        }
    }

    /**
     * Parses each non-null stream with a fresh validating builder and its own error handler, then
     * runs schema validation on the resulting document. Messages go into a per-document list that
     * is copied into warningsHolder only after both steps return, so a document that ends in an
     * exception contributes none of its collected warnings. IO and SAX failures become
     * ModelException naming the module and the descriptor.
     */
    private Map<String, Document> parseDocuments( String[] xmlNames,
                                                  InputStream[] xmlStreams,
                                                  ModuleResourceProvider resourceProvider,
                                                  List<String> warningsHolder ) throws ModelException
    {
        // parse each available stream and validate it against its schema, collecting the warnings:
        Map<String, Document> docsMap = new HashMap<String, Document>( 3 );
        for( int i = 0; i < xmlNames.length; i++ )
        {
            InputStream xml = xmlStreams[i];
            Document doc = null;
            if( xml != null )
            {
                try
                {
                    // A new builder for each document, because each error handler is tied to one
                    // descriptor name.
                    DocumentBuilder builder = createDocumentBuilder();
                    List<String> validationWarningsHolder = new ArrayList<String>();
                    EJBErrorHandler errorHandler = new EJBErrorHandler( validationWarningsHolder,
                                                                        resourceProvider.getModuleName(), xmlNames[i] );
                    builder.setErrorHandler( errorHandler );
                    doc = builder.parse( xml );
                    // Passes the list the parser just filled; for documents without DOCTYPE whose
                    // root name is known, validateXmlAgainstSchema clears it first, so parse
                    // messages survive only for DOCTYPE documents or when the root name cannot be
                    // read.
                    validateXmlAgainstSchema( xml, doc, errorHandler, validationWarningsHolder );
                    // successfully parsed doc.
                    // successfully validated against schema.
                    // remember validation warnings.
                    warningsHolder.addAll( validationWarningsHolder );

                }
                catch( IOException e )
                {
                    // The module name and the descriptor path fill the message's two placeholders.
                    throw new ModelException( LoggingUtilities.createExceptionMessage( "ASJ.ejb.004066",
                                                                                       "An error has occurred while trying to build a DOM document for deployment descriptor of module {0} . Possible reason is that the deployment descriptor is not a valid XML document {1}",
                                                                                       new Object[]
                                                                                       { resourceProvider.getModuleName(),
                                                                                        xmlNames[i] } ), e );
                }
                catch( SAXException e )
                {
                    throw new ModelException( LoggingUtilities.createExceptionMessage( "ASJ.ejb.004067",
                                                                                       "An error has occurred while trying to build a DOM document for deployment descriptor of module {0} . Possible reason is that the deployment descriptor is not a valid XML document {1}",
                                                                                       new Object[]
                                                                                       { resourceProvider.getModuleName(),
                                                                                        xmlNames[i] } ), e );
                }
            }
            // Absent descriptors are stored with a null value, so the map always has one key per
            // name.
            docsMap.put( xmlNames[i], doc );
        }
        return docsMap;
    }

    /**
     * Picks schema validation from the root element's local name and its
     * xsi:noNamespaceSchemaLocation attribute, and applies only to documents without DOCTYPE. An
     * unknown or missing attribute, or an unrecognized root, only adds a warning. Example: a
     * persistent-ejb-map root with attribute value persistent.xsd is validated against that
     * schema, while the value other.xsd yields the not persistent.xsd warning and no validation.
     */
    private static void validateXmlAgainstSchema( InputStream xml,
                                                  Document doc,
                                                  EJBErrorHandler errorHandler,
                                                  List<String> warningsHolder ) throws SAXException,
                                                                               IOException,
                                                                               ModelException
    {
        DocumentType docType = doc.getDoctype();
        // a document with a DOCTYPE section is a DTD version and is not validated against any XSD here
        if( docType == null )
        {
            // getLocalName gives a value for elements built by a namespace-aware parser, which
            // createDocumentBuilder configures; a null here skips validation with a warning.
            String rootTag = doc.getDocumentElement().getLocalName();
            if( rootTag == null )
            {
                warningsHolder
                              .add( "Unable to get the root tag of " + errorHandler.getXmlName() + " for EJB module "
                                    + errorHandler.getArchiveFileName() + ". The xml will not be validated against any XSD scheme. " );
            }
            else
            {
                // the xml is successfully parsed if the code was left here
                // so reset the warnings list to be able to do correct validation against xsd
                warningsHolder.clear();
                // Because the list was just cleared, an ejb-jar root leaves no warnings from
                // either parsing or schema checks.
                if( rootTag.equals( EJBJAR_ROOT_TAG_NAME ) )
                {
                    // nothing to do for ejb-jar
                }
                else if( rootTag.equals( EJBJ2EE_ROOT_TAG_NAME ) )
                {
                    String schemaType = XmlUtils.getElementAttribute( doc.getDocumentElement(),
                                                                      "xsi:noNamespaceSchemaLocation" );
                    if( schemaType == null )
                    {
                        warningsHolder
                                      .add( "The " + errorHandler.getXmlName() + " for EJB module"
                                            + errorHandler.getArchiveFileName() + " does not have attribute 'xsi:noNamespaceSchemaLocation'"
                                            + " and thus it will not be validated against any XSD scheme. " );
                    }
                    else if( schemaType.equals( "ejb-j2ee-engine_3_0.xsd" ) )
                    {
                        // validate against xsd
                        validateDocumentAgainstSchema( doc, new String[]
                        { schemaType }, errorHandler, warningsHolder );
                    }
                    else if( schemaType.equals( "ejb-j2ee-engine.xsd" ) )
                    {
                        // validate against 2.1 engine specific xsd
                        validateDocumentAgainstSchema( doc, new String[]
                        { schemaType }, errorHandler, warningsHolder );
                    }
                    else
                    {
                        warningsHolder
                                      .add( "The " + errorHandler.getXmlName() + " for EJB module"
                                            + errorHandler.getArchiveFileName() + " has an attribute 'xsi:noNamespaceSchemaLocation'"
                                            + " with value which is neither ejb-j2ee-engine.xsd, nor ejb-j2ee-engine_3_0.xsd"
                                            + " and thus the xml will not be validated against any XSD scheme. " );
                    }
                }
                else if( rootTag.equals( PERSISTENT_ROOT_TAG_NAME ) )
                {
                    String schemaType = XmlUtils.getElementAttribute( doc.getDocumentElement(),
                                                                      "xsi:noNamespaceSchemaLocation" );

                    if( schemaType == null )
                    {
                        warningsHolder
                                      .add( "The " + errorHandler.getXmlName() + " for EJB module"
                                            + errorHandler.getArchiveFileName() + " does not have attribute 'xsi:noNamespaceSchemaLocation'"
                                            + " and thus it will not be validated against any XSD scheme. " );
                    }
                    else if( schemaType.equals( "persistent.xsd" ) )
                    {
                        // validate against xsd
                        validateDocumentAgainstSchema( doc, new String[]
                        { schemaType }, errorHandler, warningsHolder );
                    }
                    else
                    {
                        warningsHolder
                                      .add( "The " + errorHandler.getXmlName() + " for EJB module"
                                            + errorHandler.getArchiveFileName()
                                            + " has an attribute 'xsi:noNamespaceSchemaLocation'"
                                            + " with value which is not persistent.xsd"
                                            + " and thus the xml will not be validated against any XSD scheme. " );
                    }
                }
                else
                {
                    // Reached for any root name other than the three known ones, for example a
                    // misspelled root element.
                    warningsHolder
                                  .add( "The xml " + errorHandler.getXmlName() + " for EJB module "
                                        + errorHandler.getArchiveFileName()
                                        + " conforms neither to XSD, nor to DTD and will not be"
                                        + " validated and processed. " );
                }
            }
        }
    }

    /**
     * Validates a document against a Schema. The schema is looked up by its
     * name through the EJB entity resolver.
     *
     * @param doc
     *            document to be validated
     * @param schemaNames
     *            the names of the schemas to validate against; only a single
     *            schema is handled
     * @throws SAXException
     *             if the schema cannot be built or the document does not match it
     * @throws IOException
     *             if the schema or the document cannot be read
     */
    private static void validateDocumentAgainstSchema( Document doc,
                                                       String[] schemaNames,
                                                       ErrorHandler errorHandler,
                                                       List<String> warningsHolder ) throws SAXException, IOException
    {

        // A new factory and a freshly compiled schema are created on every call; nothing is cached
        // between documents.
        SchemaFactory sFactory = SchemaFactory
                                              .newInstance( javax.xml.XMLConstants.W3C_XML_SCHEMA_NS_URI );
        EntityResolver resolver = EJBEntityResolver.getInstance();

        Schema schema = null;

        if( schemaNames.length == 1 )
        {
            // The name is passed as the system id with no public id, so this relies on the entity
            // resolver mapping a bare name such as persistent.xsd to a schema stream.
            InputStream is = resolver.resolveEntity( null, schemaNames[0] ).getByteStream();
            try
            {
                StreamSource stream = new StreamSource( is );
                schema = sFactory.newSchema( stream );
            }
            finally
            {
                // Closed as soon as the schema is compiled, since the compiled Schema is
                // independent of the source stream.
                if( is != null )
                {
                    is.close();
                }
            }
        }
        Validator validator = schema.newValidator();
        // The parser's error handler is reused, so schema errors and warnings are appended to the
        // same list while fatal errors abort with SAXException.
        validator.setErrorHandler( errorHandler );
        // validate
        validator.validate( new DOMSource( doc ) );
    }

    /**
     * Creates a validating and namespace aware document builder with
     * setIgnoringComments & setIgnoringElementContentWhitespace set to true and
     * entity resolver to the ejb 2 and ejb 3 specific entity resolver.
     *
     * @return document builder
     * @throws ModelException
     *             in case the configuration has problems
     */
    private static DocumentBuilder createDocumentBuilder() throws ModelException
    {
        // validation, ignore comments, ignore ignorable whitespace, be namespace aware
        DocumentBuilderFactory dbf = DocumentBuilderFactory
                                                           .newInstance(
                                                                         "com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl",
                                                                         CompositeModuleBuilder.class.getClassLoader() );
        // The factory class is named explicitly and loaded through this class's own class loader
        // instead of through the default JAXP lookup.
        dbf.setIgnoringComments( true );
        dbf.setIgnoringElementContentWhitespace( true );
        // Namespace awareness is what lets validateXmlAgainstSchema read the root element's local
        // name.
        dbf.setNamespaceAware( true );

        // documents with a DOCTYPE are validated against their DTD while parsing
        dbf.setValidating( true );

        try
        {
            // external general entities are not resolved; the DTD itself is still loaded
            dbf.setFeature( "http://xml.org/sax/features/external-general-entities", false );
            DocumentBuilder db = dbf.newDocumentBuilder();
            // The EJB entity resolver supplies the DTDs named in DOCTYPE declarations, which a
            // validating parse still loads while external general entities are off.
            db.setEntityResolver( EJBEntityResolver.getInstance() );
            return db;
        }
        catch( FactoryConfigurationError fce )
        {
            // Both kinds of configuration failure reach callers as ModelException.
            throw new ModelException( fce );
        }
        catch( ParserConfigurationException pce )
        {
            throw new ModelException( pce );
        }
    }

    /**
     * Error handler for parsing a deployment descriptor: errors and warnings
     * are collected as warnings, fatal errors interrupt the parsing.
     */
    public static class EJBErrorHandler implements ErrorHandler
    {
        /**
         * List owned by the caller; error and warning append to it, so the caller decides whether
         * the collected messages are kept or discarded.
         */
        private List<String> warnings = null;

        private String archiveFileName = null;

        private String xmlName = null;

        /**
         * The location of this class.
         */
        public static final Location LOCATION = Location.getLocation( EJBErrorHandler.class );

        /**
         * Constructor --
         * Creates an instance.
         *
         * @param warnings
         *            the list collecting the warnings
         * @param archiveFileName
         *            the archiveFileName to be set.
         * @param xmlName
         *            the xmlName to be set
         */
        public EJBErrorHandler( List<String> warnings, String archiveFileName, String xmlName )
        {
            this.warnings = warnings;
            setXmlIdentity( archiveFileName, xmlName );
        }

        /**
         * Null names are accepted here and replaced with unknown only when a callback fires.
         */
        public void setXmlIdentity( String archiveFileName, String xmlName )
        {
            this.archiveFileName = archiveFileName;
            this.xmlName = xmlName;
        }

        @Override
        public void error( SAXParseException saxParseExc ) throws SAXException
        {
            checkXmlIdentity();
            // add to the warnings - do not interrupt the parsing
            warnings.add( "SAXParseException(Error) occurred while parsing xml '" + xmlName + "' from archive '"
                          + archiveFileName + "' : " + getStackTrace( saxParseExc ) );
        }

        @Override
        public void fatalError( SAXParseException saxParseExc ) throws SAXException
        {
            checkXmlIdentity();
            // Throwing stops parsing or validation; the SAXException carries the original parse
            // exception as its cause and reaches the caller of parse or validate.
            throw new SAXException( "Fatal error occurred while parsing xml '" + xmlName
                                    + "' from archive '" + archiveFileName + "' : ", saxParseExc );
        }

        @Override
        public void warning( SAXParseException saxParseExc ) throws SAXException
        {
            checkXmlIdentity();
            // add to the warnings - do not interrupt the parsing
            warnings.add( "SAXParseException(Warning) occurred while parsing xml '" + xmlName + "' from archive '"
                          + archiveFileName + "' : " + getStackTrace( saxParseExc ) );
        }

        /**
         * The full stack trace text, including the parser's position message, is embedded in each
         * recorded warning.
         */
        private static String getStackTrace( Throwable th )
        {
            StringWriter sw = new StringWriter();
            th.printStackTrace( new PrintWriter( sw ) );
            return sw.toString();
        }

        /**
         * @return the archiveFileName
         */
        public String getArchiveFileName()
        {
            return this.archiveFileName;
        }

        /**
         * @return the xmlName
         */
        public String getXmlName()
        {
            return this.xmlName;
        }

        /**
         * Substitutes unknown for a missing name by changing the fields, so later getter calls
         * also return unknown.
         */
        private void checkXmlIdentity() throws IllegalArgumentException
        {
            if( this.xmlName == null )
            {
                this.xmlName = "unknown";
            }
            if( this.archiveFileName == null )
            {
                this.archiveFileName = "unknown";
            }
        }

    }

    /**
     * Turns the stack trace into text for the warnings list by decoding the printed bytes as
     * UTF-8.
     */
    private String exc2string( Throwable e )
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream( baos );
        e.printStackTrace( ps );
        ps.close();
        String result = null;
        try
        {
            result = baos.toString( "UTF-8" );
        }
        catch( UnsupportedEncodingException ex )
        {
        }
        return result;
    }

    /**
     * checkIdentities fills the untyped list with any identity problems found in the tree; any
     * entry is fatal, and the list's toString becomes the entire exception message.
     */
    private void checkIdentityWarnings( Module module ) throws ModelException
    {
        List identityWarnings = new ArrayList();
        ( (TreeNode)module ).checkIdentities( identityWarnings );
        if( !identityWarnings.isEmpty() )
        {
            throw new ModelException( LoggingUtilities.createExceptionMessage( "ASJ.ejb.004068", "{0}",
                                                                               new Object[]
                                                                               { identityWarnings.toString() } ) );
        }
    }

    /**
     * Reads the three descriptors from a jar file and delegates to the stream variant. The engine
     * and persistent descriptors are opened only when ejb-jar.xml exists, and every opened stream
     * and then the provider are closed in nested finally blocks, even when rebuilding fails.
     */
    public static void rebuildEntityModel( Module module,
                                           File ejbJarFile,
                                           List warnings ) throws ModelException, SAXException, IOException
    {
        // get resources from archive:
        JarModuleResourceProvider resource = new JarModuleResourceProvider( null, ejbJarFile, null );

        try
        {
            InputStream ejbJar_is = null;
            InputStream ejbJ2eeEngine_is = null;
            InputStream persistent_is = null;

            try
            {
                // ejb-jar.xml
                ejbJar_is = resource.getResourceStream( EJBJAR_FILENAME );
                // ejb-j2ee.xml
                ejbJ2eeEngine_is = ( ( ejbJar_is != null ) ? resource.getResourceStream( EJBJ2EE_FILENAME ) : null );
                // persistent
                persistent_is = ( ( ejbJar_is != null ) ? resource.getResourceStream( PERSISTENT_FILENAME ) : null );

                // delegate:
                rebuildEntityModel( module, ejbJarFile.getAbsolutePath(), ejbJar_is, ejbJ2eeEngine_is, persistent_is,
                                    warnings );
            }
            finally
            {
                if( ejbJar_is != null )
                {
                    ejbJar_is.close();
                }
                if( ejbJ2eeEngine_is != null )
                {
                    ejbJ2eeEngine_is.close();
                }
                if( persistent_is != null )
                {
                    persistent_is.close();
                }
            }
        }
        finally
        {
            // close the resources:
            resource.close();
        }
    }

    /**
     * Updates an existing module's entity data in place from descriptor streams; without
     * ejb-jar.xml no other descriptor is parsed and the module is left unchanged.
     */
    public static void rebuildEntityModel( Module module,
                                           String archivePath,
                                           InputStream ejbJar_is,
                                           InputStream ejbJ2eeEngine_is,
                                           InputStream persistent_is,
                                           List warnings ) throws ModelException, SAXException, IOException
    {
        // parse the streams to Documents; the other descriptors are only read when ejb-jar.xml is present
        Document ejbJar = buildDocumentForEntityRebuild( archivePath, ejbJar_is, warnings );
        Document ejbJ2eeEngine = ( ( ejbJar != null ) ? buildDocumentForEntityRebuild( archivePath, ejbJ2eeEngine_is,
                                                                                        warnings ) : null );
        Document persistent = ( ( ejbJar != null ) ? buildDocumentForEntityRebuild( archivePath, persistent_is, warnings )
                                                  : null );

        rebuildEntityModel( module, ejbJar, ejbJ2eeEngine, persistent, warnings );
    }

    /**
     * Parses one descriptor for entity rebuilding. Schema validation runs only when warning-level
     * logging is enabled at the handler's location, and its exceptions become warnings instead of
     * being thrown. When validation is skipped, the parse messages of a document without DOCTYPE
     * are discarded.
     */
    private static Document buildDocumentForEntityRebuild( String archivePath,
                                                            InputStream xmlIs,
                                                            List warningsHolder ) throws ModelException,
                                                                                  SAXException,
                                                                                  IOException
    {
        if( xmlIs == null )
        {
            return null;
        }
        DocumentBuilder docBuilder = createDocumentBuilder();
        // add warnings about xmls from the scan
        List warningsDuringValidation = new ArrayList();
        EJBErrorHandler ejbErrorHandler = new EJBErrorHandler( warningsDuringValidation,
                                                               archivePath, EJBJ2EE_FILENAME );
        docBuilder.setErrorHandler( ejbErrorHandler );
        // Fatal parse errors propagate from here as SAXException.
        Document doc = docBuilder.parse( xmlIs );

        // validate against the schema only when warnings are enabled for the error handler's location
        boolean validateAgainstSchema = EJBErrorHandler.LOCATION.beWarning();
        if( validateAgainstSchema )
        {
            // NB: not applied to DOCTYPE DTD xml
            if( doc.getDoctype() == null )
            {
                try
                {
                    validateXmlAgainstSchema( xmlIs, doc, ejbErrorHandler, warningsDuringValidation );
                }
                catch( Exception exc )
                {
                    warningsDuringValidation.add( "Cannot validate against schema XML '"
                                                  + ejbErrorHandler.xmlName + "' from archive '"
                                                  + ejbErrorHandler.archiveFileName + "'. Reason: "
                                                  + EJBErrorHandler.getStackTrace( exc ) );
                }
            }
        }
        else
        {
            // Documents with a DOCTYPE keep their DTD validation messages whichever branch runs.
            if( doc.getDoctype() == null )
            {
                // warnings from parsing a document without DTD are dropped
                warningsDuringValidation.clear();
            }

        }
        // add warnings about xmls from the scan
        warningsHolder.addAll( warningsDuringValidation );
        return doc;
    }

    /**
     * Like buildDocumentForEntityRebuild, but schema validation always runs and its exceptions
     * propagate, so an invalid descriptor aborts buildXMLModel.
     */
    private static Document buildDocument( String archivePath,
                                           String xmlName,
                                           InputStream xmlIs,
                                           List warningsHolder ) throws ModelException,
                                                                 SAXException,
                                                                 IOException
    {
        if( xmlIs == null )
        {
            return null;
        }
        // add warnings about xmls from the scan
        List warningsDuringValidation = new ArrayList();
        DocumentBuilder docBuilder = createDocumentBuilder();
        EJBErrorHandler ejbErrorHandler = new EJBErrorHandler( warningsDuringValidation, archivePath, xmlName );
        docBuilder.setErrorHandler( ejbErrorHandler );
        Document xmlDoc = docBuilder.parse( xmlIs );
        // NB: not applied to DOCTYPE DTD xml
        validateXmlAgainstSchema( xmlIs, xmlDoc, ejbErrorHandler, warningsDuringValidation );
        // add warnings about xmls from the scan
        warningsHolder.addAll( warningsDuringValidation );
        return xmlDoc;
    }

    /**
     * Steps run in order: entity data from ejb-jar.xml first, then the persistent mapping, then
     * isolation levels from the engine descriptor, each applied to the module already updated by
     * the previous step.
     */
    private static void rebuildEntityModel( Module module,
                                            Document ejbJar,
                                            Document ejbJ2eeEngine,
                                            Document persistent,
                                            List warnings ) throws ModelException
    {
        if( ejbJar != null )
        {
            ModuleEntityBuilder meb = new ModuleEntityBuilder( module, ejbJar.getDocumentElement(), true );
            warnings.addAll( meb.process() );

            if( persistent != null )
            {
                XMLPersistentModelFiller persistentModelFiller = new XMLPersistentModelFiller();
                persistentModelFiller.setPersistentXML( persistent );
                persistentModelFiller.perform( warnings, module );
            }

            if( ejbJ2eeEngine != null )
            {
                IsolationLevelBuilder isolationLevelBuilder = new IsolationLevelBuilder( ejbJ2eeEngine
                                                                                                      .getDocumentElement(),
                                                                                         module );
                warnings.addAll( isolationLevelBuilder.process() );
            }
        }
    }

    /**
     * Builds a standalone module from descriptor streams without annotation metadata, hence the
     * null ReadResult; the result is not merged, verified or shrunk. All three streams are parsed
     * and schema-checked before any filler runs, so a failure in one descriptor stops the whole
     * build.
     */
    public static Module buildXMLModel( String appName,
                                        String jarName,
                                        InputStream ejbJar_is,
                                        InputStream ejbJ2eeEngine_is,
                                        InputStream persistent_is,
                                        List warningsHolder ) throws ModelException, SAXException, IOException
    {
        Document ejbJar = buildDocument( jarName, EJBJAR_FILENAME, ejbJar_is, warningsHolder );
        Document ejbJ2eeEngine = buildDocument( jarName, EJBJ2EE_FILENAME, ejbJ2eeEngine_is, warningsHolder );
        Document persistent = buildDocument( jarName, PERSISTENT_FILENAME, persistent_is, warningsHolder );

        XMLModelFiller filler = new XMLModelFiller( new ApplicationIdentityImpl( appName ), jarName,
                                                    (ReadResult)null );
        // Only ejb-jar.xml is given to the main filler here, unlike getXmlModule, which also sets
        // the engine and persistent documents on it.
        filler.setEjbJarXml( ejbJar );

        XMLAdditionalModelFiller xmlAdditionalModelFiller = new XMLAdditionalModelFiller( jarName );
        xmlAdditionalModelFiller.setJ2eeEngineXml( ejbJ2eeEngine );

        // get persistent information. Will be used later.
        XMLPersistentModelFiller xmlPersistentModelFiller = new XMLPersistentModelFiller();
        xmlPersistentModelFiller.setPersistentXML( persistent );

        // perform the building of module tree structure
        Module currentModule = filler.perform( warningsHolder );

        // further fill information to currently built model
        xmlAdditionalModelFiller.perform( warningsHolder, currentModule );
        // further fill information to currently built model
        xmlPersistentModelFiller.perform( warningsHolder, currentModule );

        return currentModule;
    }

    /**
     * Picks the verifier by EJB version: 2.1 or lower gets the 2.1 verifier, any other version the
     * 3.0 one. When traversal throws, processValidationResult always throws, so the second call
     * runs only after a clean traversal; it then throws only if errors were recorded, and
     * otherwise the verifier's warnings are passed on.
     */
    private void executeModelChecks( ModuleImpl mergedModule, List<String> warningsHolder ) throws ModelException
    {
        ModelTraverserListenerVerificationImpl verifier;
        // execute verification steps using the traverser:
        if( mergedModule.getEJBVersion().equals( EJBVersion.version_2_1_or_lower ) )
        {
            verifier = new Model21OrLessTraverserListenerVerificationImpl( mergedModule );
        }
        else
        {
            verifier = new Model30TraverserListenerVerificationImpl( mergedModule );
        }
        try
        {
            ModelTraverser.traverse( verifier.getModule(), verifier );
        }
        catch( Exception exc )
        {
            processValidationResult( verifier, exc );
        }
        processValidationResult( verifier, null );
        warningsHolder.addAll( verifier.getWarnings() );
    }

    /**
     * Example: warnings a and b give a header line reading Validation warnings occurred:, a blank
     * line, then a and b each on its own line. Any severity other than WARNING is labelled errors.
     */
    private String getIssuesAsString( List<String> messages, Severity severity )
    {
        String msgType = ( severity == Severity.WARNING ) ? "warnings" : "errors";
        StringBuilder allMessages = new StringBuilder( "Validation " + msgType + " occurred:\n\n" );

        if( !messages.isEmpty() )
        {
            for( String msg : messages )
            {
                allMessages.append( msg );
                allMessages.append( "\n" );
            }
        }
        else
        {
            allMessages.append( "Sorry, no " + msgType + " were collected during validation." );
        }
        return allMessages.toString();
    }

    /**
     * Joins the errors text and then the warnings text, each prefixed by two newlines, and decides
     * whether to throw. With an exception, a ModelException is rethrown with the joined text
     * appended to its message and its stack trace kept, or unchanged when there is no text; any
     * other exception is wrapped. Without an exception, it throws only when errors exist, so
     * warnings alone return normally.
     */
    private void processValidationResult( ModelTraverserListenerVerificationImpl verifier, Exception exc ) throws ModelException
    {
        String errors = null;
        if( verifier.getErrors().size() != 0 )
        {
            errors = getIssuesAsString( verifier.getErrors(), Severity.ERROR );
            errors = "\n\n" + errors;
        }

        String warnings = null;
        if( verifier.getWarnings().size() != 0 )
        {
            warnings = getIssuesAsString( verifier.getWarnings(), Severity.WARNING );
            warnings = "\n\n" + warnings;
        }

        String mExcMessage = errors;
        if( warnings != null )
        {
            mExcMessage = errors != null ? errors + warnings : warnings;
        }

        if( exc != null )
        {
            if( exc instanceof ModelException )
            {
                ModelException newMExc = (ModelException)exc;
                if( mExcMessage != null )
                {
                    String msg = exc.getMessage();
                    msg = msg != null ? msg + mExcMessage : mExcMessage;
                    newMExc = new ModelException( msg );
                    // The copied stack trace points to where verification failed, not to this
                    // method.
                    newMExc.setStackTrace( exc.getStackTrace() );
                }
                throw newMExc;
            }
            else
            {
                throw mExcMessage != null ? new ModelException( mExcMessage, exc ) : new ModelException( exc );
            }
        }
        else if( verifier.getErrors().size() != 0 )
        {
            // exc is null on this branch, so the exception carries only the joined message, which
            // starts with the errors section.
            throw new ModelException( mExcMessage, exc );
        }
    }

}
