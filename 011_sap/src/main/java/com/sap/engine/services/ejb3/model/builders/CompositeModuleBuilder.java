/*
 * Builds an EJB module model by combining annotation metadata with the ejb-jar.xml,
 * ejb-j2ee-engine.xml and persistent.xml descriptors read through a ModuleResourceProvider.
 * buildModule first runs buildModuleWithoutShrinking: it builds the annotation model, then an XML
 * model seeded with it, merges the two, and tops up the merged result with the additional and
 * persistent fillers. It then verifies the merged model, clears the annotation metadata and
 * shrinks the model. The annModule and xmlModule fields carry the two source models between these
 * steps. Descriptors are parsed with a validating, namespace-aware DOM builder, and files without
 * a DTD get an extra XSD check chosen by root tag; static helpers parse or rebuild parts of a
 * model straight from a jar or from streams.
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

import javax.xml.XMLConstants;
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
 * Each buildModuleWithoutShrinking call overwrites annModule and xmlModule, and buildModule reads
 * them afterwards, so one instance serves one build at a time.
 */
public class CompositeModuleBuilder {

    /**
     * The name of the deployment descriptor inside the jar
     */
    final static String EJBJAR_FILENAME = "META-INF/ejb-jar.xml";
    /**
     * The name of the deployment descriptor inside the jar
     */
    final static String EJBJ2EE_FILENAME = "META-INF/ejb-j2ee-engine.xml";

    /**
     * Third descriptor name; like the other two, it is both a resource path handed to the provider
     * and a key of the parsed-document map.
     */
    final static String PERSISTENT_FILENAME = "META-INF/persistent.xml";

    /**
     * The order here fixes the order in which getDocuments opens the streams and parseDocuments
     * parses them, and the names become the keys that initFillers looks up.
     */
    private final static String [] XML_NAMES = new String [] {
        EJBJAR_FILENAME,
        EJBJ2EE_FILENAME,
        PERSISTENT_FILENAME
    };

    /**
     * Root tag names are compared with the element's local name, so a namespace prefix on the root
     * element does not stop a match.
     */
    final static String EJBJAR_ROOT_TAG_NAME = "ejb-jar";

    final static String EJBJ2EE_ROOT_TAG_NAME = "ejb-j2ee-engine";

    final static String PERSISTENT_ROOT_TAG_NAME = "persistent-ejb-map";

    /**
     * Model built from annotations alone; it is set in buildModuleWithoutShrinking, handed to the
     * XML filler and merger, and has its annotation metadata cleared in
     * clearAnnotationsMetadataAndShrink.
     */
    private ModuleImpl annModule;

    /**
     * Model built from the XML descriptors with the annotation model attached; it is the first
     * argument to ModuleMerger and is cleared together with annModule.
     */
    private ModuleImpl xmlModule;
    
    /**
     * Verification runs before shrinking because the verifier still needs the attached annotation
     * metadata. The cleanup step reads the annModule and xmlModule fields that this same call just
     * filled. A ModelException comes from building, from verifier errors or a traversal failure,
     * or from identity checks in the cleanup step.
     */
    public Module buildModule(String applicationName, ModuleResourceProvider resourceProvider, List<String> warningsHolder) throws ModelException {
        
        // build the module
        ModuleImpl mergedModule = buildModuleWithoutShrinking(applicationName, resourceProvider, warningsHolder);

        // before shrinking, traverse and verify the model for the correctness of the attached metadata
        executeModelChecks(mergedModule, warningsHolder);

        // clean all the annotation metadata after traversing and shrink the merged module
        ModuleImpl clearedModule = clearAnnotationsMetadataAndShrink(annModule, xmlModule, mergedModule);

        return clearedModule;
    }

    /**
     * The annotation model has to exist first because getXmlModule hands it to XMLModelFiller. The
     * additional and persistent fillers are created here so that initFillers can give them their
     * documents during getXmlModule, but they only run on the merged module. The returned model
     * still carries its annotation metadata and has not been verified.
     */
    public ModuleImpl buildModuleWithoutShrinking(String applicationName, ModuleResourceProvider resourceProvider, List<String> warningsHolder) throws ModelException {

        annModule = getAnnModule(resourceProvider, warningsHolder);
        
        XMLAdditionalModelFiller additionalModelFiller = new XMLAdditionalModelFiller(resourceProvider.getModuleName());
        
        XMLPersistentModelFiller persistentModelFiller = new XMLPersistentModelFiller();

        xmlModule = getXmlModule(annModule, additionalModelFiller, persistentModelFiller, resourceProvider, warningsHolder);

        // mergeModules returns the Module interface; this cast relies on ModuleMerger producing a
        // ModuleImpl.
        ModuleImpl mergedModule = (ModuleImpl) mergeModules(annModule, xmlModule, warningsHolder);
        
        // fill additional information by xml only
        additionalModelFiller.perform(warningsHolder, mergedModule);
        
        // fill persistent.xml fields
        persistentModelFiller.perform(warningsHolder, mergedModule);

        return mergedModule;

    }

    /**
     * Metadata is dropped from both source models before the identity check and the shrink. If the
     * identity check fails, the exception is thrown and shrink is never reached.
     */
    private ModuleImpl clearAnnotationsMetadataAndShrink(ModuleImpl annModule, ModuleImpl xmlModule, ModuleImpl mergedModule) throws ModelException {

        annModule.setAnnotationsMetadata(null);
        xmlModule.setAnnotationsMetadata(null);
        
        checkIdentityWarnings(mergedModule);

        mergedModule.shrink();

        return mergedModule;
    }

    private ModuleImpl getAnnModule(ModuleResourceProvider resourceProvider, List<String> warningsHolder) throws ModelException {
        // The annotation filler gets the same identity, module name and read result as the XML
        // filler in getXmlModule.
        AnnotationModelFiller annModelFiller = new AnnotationModelFiller(resourceProvider.getApplicationIdentity(), resourceProvider.getModuleName(), resourceProvider.getAnotationMetadata());
        try {
            // ReadingException is the only checked failure here, and it is wrapped in
            // ModelException so callers handle a single exception type.
            return (ModuleImpl) annModelFiller.perform(warningsHolder);
        } catch (ReadingException e) {
            throw new ModelException(e);
        }
    }

    private Module mergeModules(ModuleImpl annModule, ModuleImpl xmlModule, List<String> warningsHolder) throws ModelException {
        // The XML model is passed first and the annotation model second; process returns the merge
        // warnings, which are appended to the caller's list.
        ModuleMerger metadataMerger = new ModuleMerger(xmlModule, annModule);
        warningsHolder.addAll(metadataMerger.process());
        Module module = metadataMerger.getMergedModule();
        return module;
    }

    /**
     * Any loading or parsing failure stops the build before the XML filler runs. A ModelException
     * is rethrown unchanged so its message id is kept, and any other exception is wrapped.
     */
    private ModuleImpl getXmlModule(ModuleImpl annModule, XMLAdditionalModelFiller additionalModelFiller, XMLPersistentModelFiller persistentModelFiller, ModuleResourceProvider resourceProvider, List<String> warningsHolder) throws ModelException {
        XMLModelFiller xmlModelFiller = new XMLModelFiller(resourceProvider.getApplicationIdentity(), resourceProvider.getModuleName(), resourceProvider.getAnotationMetadata());
        try {
            initFillers(xmlModelFiller, additionalModelFiller, persistentModelFiller, resourceProvider, warningsHolder);
        } catch (Exception e) {
            if (e instanceof ModelException) {
                throw (ModelException) e;
            } else {
                throw new ModelException(e);
            }
        }
        // The annotation model is attached after the documents are set and before perform, so the
        // filler has both when it runs.
        xmlModelFiller.setAnnotationModel(annModule);
        return (ModuleImpl) xmlModelFiller.perform(warningsHolder);
    }

    /**
     * A descriptor that the jar lacks maps to null, so the fillers receive null for it. The
     * j2ee-engine document goes to two fillers and the persistent document goes to two fillers,
     * sharing the same DOM instances.
     */
    private void initFillers(XMLModelFiller xmlModelFiller, XMLAdditionalModelFiller xmlAdditionalModelFiller, XMLPersistentModelFiller persistentModelFiller, ModuleResourceProvider resourceProvider, List<String> warningsHolder) throws Exception {
        Map<String, Document> map = getDocuments(resourceProvider, warningsHolder);
        xmlModelFiller.setEjbJarXml(map.get(CompositeModuleBuilder.EJBJAR_FILENAME));
        xmlModelFiller.setJ2eeEngineXml(map.get(CompositeModuleBuilder.EJBJ2EE_FILENAME));
        xmlModelFiller.setPersistentXml(map.get(CompositeModuleBuilder.PERSISTENT_FILENAME));
        xmlAdditionalModelFiller.setJ2eeEngineXml(map.get(CompositeModuleBuilder.EJBJ2EE_FILENAME));
        persistentModelFiller.setPersistentXML(map.get(CompositeModuleBuilder.PERSISTENT_FILENAME));
    }

    /**
     * All three streams are opened before any parsing. Any failure is recorded in the warnings as
     * a stack trace and then rethrown. The finally block closes every non-null stream and then the
     * provider, turning close failures into warnings, so later steps must not read resources
     * through this provider.
     */
    private Map<String, Document> getDocuments(ModuleResourceProvider resourceProvider, List<String> warningsHolder) throws Exception {
        InputStream [] xmlStreams = new InputStream [XML_NAMES.length];
        try {
            for (int i = 0; i < XML_NAMES.length; i++) {
                xmlStreams[i] = resourceProvider.getResourceStream(XML_NAMES[i]);
            }
            // Parsing happens inside the try, so the streams stay open until every document has
            // been read.
            return parseDocuments(XML_NAMES, xmlStreams, resourceProvider, warningsHolder);
        } catch (Exception e) {
            // The trace is added before rethrowing, so the caller's list keeps it even if the
            // exception is later wrapped or handled.
            warningsHolder.add(exc2string(e));
            throw e;
        } finally {
            for (int i = 0; i < xmlStreams.length; i++) {
                if (xmlStreams[i] != null) {
                    try {
                        xmlStreams[i].close();
                    } catch (IOException ioe) {
                        warningsHolder.add(exc2string(ioe));
                    }
                }
            }
            try {
                resourceProvider.close();
            } catch (Exception me) {
                warningsHolder.add(exc2string(me));
            }
        }
    }

    private Map<String, Document> parseDocuments(String [] xmlNames, InputStream [] xmlStreams, ModuleResourceProvider resourceProvider, List<String> warningsHolder)
            throws ModelException {
        // Capacity 3 matches the three descriptor names.
        Map<String, Document> docsMap = new HashMap<String, Document>(3);

        for (int i = 0; i < xmlNames.length; i++) {
            InputStream xml = xmlStreams[i];
            Document doc = null;
            // A missing resource skips parsing, but its name is still put into the map with a null
            // value at the end of the loop.
            if (xml != null) {
                try {
                    // A new builder is created for each document because each one gets its own
                    // error handler naming that file.
                    DocumentBuilder builder = createDocumentBuilder();
                    // set the warnings list and xmlName on the error handler          
                    List<String> validationWarningsHolder = new ArrayList<String>();
                    EJBErrorHandler errorHandler = new EJBErrorHandler(validationWarningsHolder, resourceProvider.getModuleName(), xmlNames[i]);
                    builder.setErrorHandler(errorHandler);
                    // Non-fatal parse and DTD problems are appended to validationWarningsHolder
                    // through the handler. A fatal error makes the handler throw SAXException,
                    // which the second catch turns into a ModelException.
                    doc = builder.parse(xml);
                    validateXmlAgainstSchema(xml, doc, errorHandler, validationWarningsHolder);
                    // Messages reach the caller's list only after both parsing and XSD validation
                    // succeed for this document.
                    warningsHolder.addAll(validationWarningsHolder);
                } catch (IOException e) {
                    throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004066",
                            "An error has occurred while trying to build a DOM document for deployment descriptor of module {0} . " +
                            "Possible reason is that the deployment descriptor is not a valid XML document {1}", 
                            new Object [] {resourceProvider.getModuleName(), xmlNames[i]}), e);
                } catch (SAXException e) {
                    throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004067",
                        "An error has occurred while trying to build a DOM document for deployment descriptor of module {0} . " +
                        "Possible reason is that the deployment descriptor is not a valid XML document {1}", 
                        new Object [] {resourceProvider.getModuleName(), xmlNames[i]}), e);
                }
            }
            docsMap.put(xmlNames[i], doc);
        }
        return docsMap;
    }

    /**
     * Documents with a DOCTYPE were already checked by the validating builder during parsing, so
     * only documents without one reach the XSD branches.
     */
    private void validateXmlAgainstSchema(InputStream xml, Document doc, EJBErrorHandler errorHandler, List<String> warningsHolder) throws SAXException, IOException, ModelException
    {
        // only documents without a DTD are validated against an XSD
        DocumentType docType = doc.getDoctype();
        if(docType == null) { //XSD

            // get root tag - in order to handle differently the xml

            String rootTag = doc.getDocumentElement().getLocalName(); // to get rid of the namespace prefix in the tag name

            // Without a local name the root cannot be matched, so a warning is added and no schema
            // is applied.
            if(rootTag == null) {

                warningsHolder.add("Unable to get the root tag of "+errorHandler.getXmlName()+" for EJB module "
                        + errorHandler.getArchiveFileName() + ". The xml will not"
                        + " be validated against any XSD scheme. ");

            } else {
                
                // clear warnings possibly added on docbuilder parse
                warningsHolder.clear();

                // An ejb-jar root gets no XSD check here, yet its parse-time warnings have already
                // been cleared above.
                if(rootTag.equals(EJBJAR_ROOT_TAG_NAME)) {
                    // ejb-jar.xml is not validated against an XSD here
                } else if(rootTag.equals(EJBJ2EE_ROOT_TAG_NAME)) {

                    // The attribute value selects the schema. Only the two exact file names below
                    // are validated; a missing attribute or any other value only adds a warning.
                    String schemaType = XmlUtils.getElementAttribute(doc.getDocumentElement(),"xsi:noNamespaceSchemaLocation");

                    if(schemaType == null) {

                        warningsHolder.add("The " + errorHandler.getXmlName()
                                + " for EJB module" + errorHandler.getArchiveFileName()
                                + " does not have attribute 'xsi:noNamespaceSchemaLocation'"
                                + " and thus it will not be validated against any XSD scheme. ");

                    } else if(schemaType.equals("ejb-j2ee-engine_3_0.xsd")) {

                        // The attribute value itself is the schema name that EJBEntityResolver
                        // later resolves.
                        validateDocumentAgainstSchema(doc,
                                new String []{schemaType},
                                errorHandler,
                                warningsHolder);

                    } else if(schemaType.equals("ejb-j2ee-engine.xsd")) {

                        validateDocumentAgainstSchema(doc,
                                new String []{schemaType},
                                errorHandler,
                                warningsHolder);

                    } else {

                        warningsHolder.add("The " + errorHandler.getXmlName()
                                + " for EJB module" + errorHandler.getArchiveFileName()
                                + " has an attribute 'xsi:noNamespaceSchemaLocation'"
                                + " with value which is neither ejb-j2ee-engine.xsd,"
                                + " nor ejb-j2ee-engine_3_0.xsd"
                                + " and thus the xml will not be validated against any XSD scheme. ");

                    }

                } else if(rootTag.equals(PERSISTENT_ROOT_TAG_NAME)) {

                    // Same scheme as the j2ee-engine branch, but persistent.xsd is the only
                    // accepted value.
                    String schemaType = XmlUtils.getElementAttribute(doc.getDocumentElement(),"xsi:noNamespaceSchemaLocation");

                    if(schemaType == null) {

                        warningsHolder.add("The " + errorHandler.getXmlName()
                                + " for EJB module" + errorHandler.getArchiveFileName()
                                + " does not have attribute 'xsi:noNamespaceSchemaLocation'"
                                + " and thus it will not be validated against any XSD scheme. ");

                    } else if (schemaType.equals("persistent.xsd")) {

                        validateDocumentAgainstSchema(doc,
                                new String []{schemaType},
                                errorHandler,
                                warningsHolder);
                    } else {
                        warningsHolder.add("The " + errorHandler.getXmlName()
                                + " for EJB module" + errorHandler.getArchiveFileName()
                                + " has an attribute 'xsi:noNamespaceSchemaLocation'"
                                + " with value which is not persistent.xsd"
                                + " and thus the xml will not be validated against any XSD scheme. ");
                    }

                } else { // invalid root tag, no xsd

                    // An unknown root gets a warning only; no exception is thrown, so parsing
                    // still returns this document.
                    warningsHolder.add("The xml " + errorHandler.getXmlName()
                            + " for EJB module " + errorHandler.getArchiveFileName()
                            + " conforms neither to XSD, nor to DTD and will not be"
                            + " validated and processed. ");
                }
            }
        }
    }

    /**
     * Every caller in this class passes exactly one schema name. The schema is compiled from the
     * resolved stream and then used to validate the DOM tree already in memory, not the raw bytes.
     */
    private static void validateDocumentAgainstSchema(Document doc, String [] schemaNames, ErrorHandler errorHandler, List<String> warningsHolder) throws SAXException, IOException {
        SchemaFactory sFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);

        EntityResolver er = EJBEntityResolver.getInstance();

        Schema schema = null;
        // the schema is resolved through the EJB entity resolver

        if (schemaNames.length == 1) {
            // The name is used as the system id with no public id, so resolution depends on
            // EJBEntityResolver knowing that file name.
            InputStream is = er.resolveEntity(null, schemaNames[0]).getByteStream();
            try {
                StreamSource stream = new StreamSource(is);
                schema = sFactory.newSchema(stream);
            } finally {
                // The stream is closed once the Schema is compiled, because newSchema has read it
                // fully by then.
                if (is != null) {
                    is.close();
                }
            }
        }

        Validator validator = schema.newValidator();
        // Reusing the parse handler makes XSD errors and warnings land in the same per-document
        // list under the same xml and archive names, while fatal XSD errors throw.
        validator.setErrorHandler(errorHandler);
        validator.validate(new DOMSource(doc));
    }

    /**
     * A JDK-internal Xerces factory is requested by class name and loaded with this class's
     * loader, so the parser does not depend on whatever factory the environment would otherwise
     * select.
     */
    private static DocumentBuilder createDocumentBuilder() throws ModelException {
        // the JDK-internal Xerces factory is loaded through this class's loader
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance(
                "com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl",
                CompositeModuleBuilder.class.getClassLoader());

        dbf.setIgnoringComments(true);
        // Ignoring element-content whitespace only takes effect when a DTD is validated, which
        // setValidating below enables.
        dbf.setIgnoringElementContentWhitespace(true);
        // Namespace awareness is what gives elements the local name used to match root tags in
        // validateXmlAgainstSchema.
        dbf.setNamespaceAware(true); // to be able to process namespaces
        dbf.setValidating(true); // to read schemaLocation and to perform dtd validation, if needed

        try {
            DocumentBuilder db = dbf.newDocumentBuilder();
            // DTD and schema references in the documents are resolved through EJBEntityResolver
            // instead of being fetched by their system ids.
            db.setEntityResolver(EJBEntityResolver.getInstance());
            return db;
        } catch (FactoryConfigurationError fce) {
            // Both configuration failures are wrapped so that callers only have to handle
            // ModelException.
            throw new ModelException(fce);
        } catch (ParserConfigurationException pce) {
            throw new ModelException(pce);
        }
    }

    /**
     * Turns parser and validator reports into text entries with full stack traces; only fatal
     * errors stop processing.
     */
    private static class EJBErrorHandler implements ErrorHandler {
        /**
         * The caller's list is stored by reference, and every report is appended to it directly.
         */
        private List<String> warnings = null;

        private String archiveFileName = null;

        private String xmlName = null;

        /**
         * @param warnings List to which XML validation warnings will be appended.
         *
         * Note that the xmlName and archiveFileName values set in the constructor can be redefined
         * via invoking {@link #setXmlIdentity(String, String)}.
         */
        public EJBErrorHandler(List<String> warnings, String archiveFileName, String xmlName) {
            this.warnings = warnings;
            setXmlIdentity(archiveFileName, xmlName);
        }

        public void setXmlIdentity(String archiveFileName, String xmlName) {
            this.archiveFileName = archiveFileName; // name of the EJB module
            this.xmlName = xmlName; // e.g. "META-INF/ejb-jar.xml", "META-INF/ejb-j2ee-engine.xml"
        }

        /**
         * Adds the error, together with the xml name and the archive name, to the warnings list.
         *
         * @param saxParseExc Normal validation error
         * @throws SAXException If a SAXParseException is thrown during the error handling
         */
        public void error(SAXParseException saxParseExc) throws SAXException {
            // Null names are replaced with "unknown" only when something is reported, so the
            // getters can still return null before the first report.
            checkXmlIdentity();
            warnings.add("SAXParseException(Error) occurred while parsing xml '" + xmlName + "' from archive '" + archiveFileName + "' : " + getStackTrace(saxParseExc));
        }

        /**
         * Rethrows the fatal error wrapped in a SAXException that names the xml and the archive.
         *
         * @param saxParseExc  Fatal - cannot be recovered validation error
         * @throws SAXException always
         */
        public void fatalError(SAXParseException saxParseExc) throws SAXException {
            checkXmlIdentity();
            // Throwing here ends parsing or validation; parseDocuments turns the exception into a
            // ModelException that names the module and file.
            throw new SAXException("Fatal error occurred while parsing xml '" + xmlName + "' from archive '" + archiveFileName + "' : ", saxParseExc);
        }

        /**
         * Adds the warning, together with the xml name and the archive name, to the warnings list.
         * @param saxParseExc
         * @throws SAXException
         */
        public void warning(SAXParseException saxParseExc) throws SAXException {
            checkXmlIdentity();
            warnings.add("SAXParseException(Warning) occurred while parsing xml '" + xmlName + "' from archive '" + archiveFileName + "' : " + getStackTrace(saxParseExc));
        }

        /**
         * Captures the complete printed trace, including causes, as a single string for the
         * warning text.
         */
        private static String getStackTrace(Throwable th) {
            StringWriter sw = new StringWriter();
            th.printStackTrace(new PrintWriter(sw));
            return sw.toString();
        }

        public String getArchiveFileName() {
            return archiveFileName;
        }

        public String getXmlName() {
            return xmlName;
        }

        private void checkXmlIdentity() throws IllegalArgumentException {
            if(xmlName == null) {
                xmlName = "unknown";
            }
            if(archiveFileName == null) {
                archiveFileName = "unknown";
            }
        }
    }

    /**
     * Renders the stack trace as text for the warnings list; result would stay null only if UTF-8
     * were unsupported, which the Java platform rules out.
     */
    private String exc2string(Throwable e) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(baos);
        e.printStackTrace(ps);
        // Closing the PrintStream flushes its buffer into baos before the bytes are read.
        ps.close();
        String result = null;
        try {
            result = baos.toString("UTF-8");
        } catch (UnsupportedEncodingException ex) {
            // UTF-8 is always supported
        }
        return result;
    }

    /**
     * TreeNode.checkIdentities gathers messages into the list. If there is any message, the build
     * fails with the list's toString as the message, for example "[a, b]" for two entries.
     */
    private void checkIdentityWarnings(Module module) throws ModelException {

        List identityWarnings = new ArrayList();

        ((TreeNode) module).checkIdentities(identityWarnings);

        if(!identityWarnings.isEmpty()) {
            throw new ModelException(LoggingUtilities
                    .createExceptionMessage(
                            "ASJ.ejb.004068", 
                            "{0}",
                            new Object [] {identityWarnings.toString()}));
        }
    }

    // parses only the ejb-jar.xml of the given jar, without building the whole model
    public static Document getDeploymentDescriptor(File ejbJarFile) throws ModelException, SAXException, IOException {

        // The null identity and module name are acceptable here because the provider is used only
        // to read one resource.
        JarModuleResourceProvider resource = new JarModuleResourceProvider(null, ejbJarFile, null);

        Document ejbJar = null;

        InputStream ejbJar_is = null;

        try {

            ejbJar_is = resource.getResourceStream(EJBJAR_FILENAME);

            // A jar without ejb-jar.xml returns null rather than failing; no error handler is set,
            // so the builder's default handling applies.
            ejbJar = (ejbJar_is != null) ? createDocumentBuilder().parse(ejbJar_is) : null;

        } finally {

            // The nested finally closes the provider even if closing the stream throws, and a
            // provider close failure is swallowed.
            try {
                if(ejbJar_is != null) ejbJar_is.close();
            } finally {
                try {
                    resource.close();
                } catch (Exception e) {
                    // a failure to close the jar does not replace the result
                }
            }
        }

        return ejbJar;

    }

    // rebuilds the entity model from the persistent.xml, ejb-jar.xml and ejb-j2ee-engine.xml of the given jar

    public static void rebuildEntityModel(Module module, File ejbJarFile, List warnings) throws ModelException, SAXException, IOException {

        // The three streams are opened up front and parsed in the overload below.
        JarModuleResourceProvider resource = new JarModuleResourceProvider(null, ejbJarFile, null);

        InputStream ejbJar_is = null;
        InputStream ejbJ2eeEngine_is = null;
        InputStream persistent_is = null;

        try {
            ejbJar_is = resource.getResourceStream(EJBJAR_FILENAME);
            ejbJ2eeEngine_is = resource.getResourceStream(EJBJ2EE_FILENAME);
            persistent_is = resource.getResourceStream(PERSISTENT_FILENAME);

            // The streams and then the provider are closed here after parsing, even when
            // parsing fails.
            rebuildEntityModel(module, ejbJar_is, ejbJ2eeEngine_is, persistent_is, warnings);

        } finally {
            if(ejbJar_is != null) ejbJar_is.close();

            if(ejbJ2eeEngine_is != null) ejbJ2eeEngine_is.close();

            try {
                if(persistent_is != null) persistent_is.close();
            } finally {
                try {
                    resource.close();
                } catch (Exception e) {
                    // A provider close failure becomes a warning string instead of replacing an
                    // exception from parsing.
                    warnings.add(e.toString());
                }
            }
        }
    }

    /**
     * The documents are parsed in a fixed order, and a parse failure throws before the module is
     * touched. The streams are not closed here; the caller owns them.
     */
    public static void rebuildEntityModel(Module module, InputStream ejbJar_is, InputStream ejbJ2eeEngine_is, InputStream persistent_is, List warnings) throws ModelException, SAXException, IOException {

        Document ejbJar = ejbJar_is != null ? createDocumentBuilder().parse(ejbJar_is) : null;

        Document ejbJ2eeEngine = ejbJ2eeEngine_is != null ? createDocumentBuilder().parse(ejbJ2eeEngine_is) : null;

        Document persistent = persistent_is != null ? createDocumentBuilder().parse(persistent_is) : null;

        rebuildEntityModel(module, ejbJar, ejbJ2eeEngine, persistent, warnings);

    }

    /**
     * Nothing is changed without an ejb-jar document. With one, the entity builder runs first,
     * then the persistent filler, then the isolation-level builder, each applied to the given
     * module.
     */
    private static void rebuildEntityModel(Module module, Document ejbJar, Document ejbJ2eeEngine, Document persistent, List warnings) throws ModelException {

        if(ejbJar != null) {

            // the following operations are performed only if there is ejbJar

            // ModuleEntityBuilder is used directly because its API accepts a Module

            ModuleEntityBuilder meb = new ModuleEntityBuilder(module, ejbJar.getDocumentElement(), true);

            // process returns its warnings, which are appended to the caller's list.
            warnings.addAll(meb.process());

            if(persistent != null) {

                XMLPersistentModelFiller persistentModelFiller = new XMLPersistentModelFiller();

                persistentModelFiller.setPersistentXML(persistent);
                persistentModelFiller.perform(warnings, module);

            }

            if(ejbJ2eeEngine != null) {

                IsolationLevelBuilder isolationLevelBuilder = new IsolationLevelBuilder(ejbJ2eeEngine.getDocumentElement(), module);

                // Isolation levels come only from the j2ee-engine root element and are written
                // into the same module.
                warnings.addAll(isolationLevelBuilder.process());

            }

        }

    }

    /*
     * Builds a module model from the xml deployment descriptors only, without annotation metadata.
     */
    public static Module buildXMLModel(String appName, String jarName, InputStream ejbJar_is, InputStream ejbJ2eeEngine_is, InputStream persistent_is, List warningsHolder )
    throws ModelException, SAXException, IOException
    {
        // Each missing stream gives a null document, which is passed to its filler unchanged.
        Document ejbJar = ejbJar_is != null ? createDocumentBuilder().parse(ejbJar_is) : null;

        Document ejbJ2eeEngine = ejbJ2eeEngine_is != null ? createDocumentBuilder().parse(ejbJ2eeEngine_is) : null;

        Document persistent = persistent_is != null ? createDocumentBuilder().parse(persistent_is) : null;

        // The null read result means no annotation metadata is used. No annotation model is
        // attached, and there is no merge, verification or shrinking.
        XMLModelFiller filler = new XMLModelFiller(new ApplicationIdentityImpl(appName), jarName, (ReadResult) null);

        filler.setEjbJarXml(ejbJar);

        XMLAdditionalModelFiller xmlAdditionalModelFiller = new XMLAdditionalModelFiller(jarName);

        xmlAdditionalModelFiller.setJ2eeEngineXml(ejbJ2eeEngine);

        XMLPersistentModelFiller xmlPersistentModelFiller = new XMLPersistentModelFiller();

        xmlPersistentModelFiller.setPersistentXML(persistent);

        // The base model is built first, and the additional and persistent fillers then add to
        // that same module in this order.
        Module currentModule = filler.perform(warningsHolder);

        xmlAdditionalModelFiller.perform(warningsHolder, currentModule);

        xmlPersistentModelFiller.perform(warningsHolder, currentModule);

        return currentModule;
    }


    /**
     * Models at EJB 2.1 or lower get the 2.1 verifier, and every other version gets the 3.0
     * verifier. A traversal exception always leads to a throw in the first processValidationResult
     * call; otherwise the second call throws only if errors were collected. Warnings reach the
     * caller only when neither call throws.
     */
    private void executeModelChecks(ModuleImpl mergedModule, List<String> warningsHolder) throws ModelException {
        ModelTraverserListenerVerificationImpl verifier;
        if(mergedModule.getEJBVersion().equals(EJBVersion.version_2_1_or_lower)) {
            verifier = new Model21OrLessTraverserListenerVerificationImpl(mergedModule);
        } else {
            verifier = new Model30TraverserListenerVerificationImpl(mergedModule);
        }
        
        // traverse model to verify its correctness
        try {
            ModelTraverser.traverse(verifier.getModule(), verifier);
        } catch(Exception exc) {
            processValidationResult(verifier, exc);
        }
        processValidationResult(verifier, null);

        warningsHolder.addAll(verifier.getWarnings());
    }
    
    /**
     * Any severity other than WARNING is labelled "errors". For two warnings, w1 and w2, the
     * result is "Validation warnings occurred:\n\nw1\nw2\n".
     */
    private String getIssuesAsString(List<String> messages, Severity severity) {
        
        String msgType = severity == Severity.WARNING ? "warnings" : "errors";
        
        StringBuilder allMessages = new StringBuilder("Validation "+msgType+" occurred:\n\n");

        if(!messages.isEmpty()) {
            for(String msg: messages) {
                allMessages.append(msg);
                allMessages.append("\n");
            }
        } else {
            allMessages.append("Sorry, no "+msgType+" were collected during validation.");
        }

        return allMessages.toString();
    }
    
    /**
     * With an exception present, this method always throws. Without one, it throws only if errors
     * were collected; warnings alone let it return normally.
     */
    private void processValidationResult(ModelTraverserListenerVerificationImpl verifier, Exception exc) throws ModelException {

        // process the verifier results
        String errors = null;
        if(verifier.getErrors().size() != 0) {
            errors = getIssuesAsString(verifier.getErrors(), Severity.ERROR);
            errors = "\n\n" + errors;
        }

        String warnings = null;
        if(verifier.getWarnings().size() != 0) {
            warnings = getIssuesAsString(verifier.getWarnings(), Severity.WARNING);
            warnings = "\n\n" + warnings;
        }

        // combine them to once message
        String mExcMessage = errors;
        if(warnings != null) {
            // Errors come before warnings: with both present the message is errors followed by
            // warnings, each starting with "\n\n", and with warnings only it is just the warnings
            // text.
            mExcMessage = errors != null ? (errors + warnings) : warnings;
        }

        // if there are exception and warnings 
        if(exc != null) {
            if(exc instanceof ModelException) {
                ModelException newMExc = (ModelException) exc;
                if(mExcMessage != null) {
                    String msg = exc.getMessage();
                    // A verifier exception is rebuilt with the verifier messages appended and its
                    // stack trace copied; with no messages the original instance is rethrown.
                    msg = msg != null ? (msg + mExcMessage) : mExcMessage;
                    newMExc = new ModelException(msg);
                    newMExc.setStackTrace(exc.getStackTrace());
                }
                throw newMExc;
            } else {
                // Other exceptions become the cause of the ModelException, which carries the
                // combined message when one exists.
                throw mExcMessage != null ? new ModelException(mExcMessage, exc) : new ModelException(exc);
            }
        }

        // if there are errors
        if(verifier.getErrors().size() != 0) {
            // exc is always null at this point, so this ModelException carries only the combined
            // errors and warnings text.
            throw new ModelException(mExcMessage, exc);
        }

        // if there are warnings only, the processing continues
    }
}
