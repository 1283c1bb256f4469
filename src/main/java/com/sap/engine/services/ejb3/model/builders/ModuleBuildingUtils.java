package com.sap.engine.services.ejb3.model.builders;

import com.sap.engine.lib.converter.ConversionContext;
import com.sap.engine.lib.converter.ConversionException;
import com.sap.engine.lib.converter.impl.EJBConverter;
import com.sap.engine.lib.converter.impl.UnknownVersionException;
import com.sap.engine.lib.processor.EJB30EntityResolver;
import com.sap.engine.services.ejb3.model.EJBVersion;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.builders.annotation.AnnotationModelFiller;
import com.sap.engine.services.ejb3.model.builders.mergers.ModuleMerger;
import com.sap.engine.services.ejb3.model.builders.xml.XMLAdditionalModelFiller;
import com.sap.engine.services.ejb3.model.builders.xml.XMLModelFiller;
import com.sap.engine.services.ejb3.model.builders.xml.XmlUtils;
import com.sap.engine.services.ejb3.model.impl.ApplicationIdentityImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.ModuleImpl;
import com.sap.lib.javalang.tool.ReadResult;
import com.sap.lib.javalang.tool.exception.ReadingException;
import com.sap.tc.logging.LoggingUtilities;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Creates an EJB module by using and merging information from annotations and XML (XML takes higher priority). Also determines the module's EJB version.
 */
public class ModuleBuildingUtils {

	public static final String EJB_MODULE = "EJB module";
	
	/**
	 * Creates an EJB module by using and merging information from annotations and XML (XML takes higher priority).
	 * @param appID
	 * @param moduleFile
	 * @param annotationMetadata
	 * @param altdd The alternative deployment descriptor (if one is specified for this module).
	 * @param warningsHolder If there are any warnings (non-exception).
	 * @return
	 * @throws ModelException
	 */
	public static Module createModule(ApplicationIdentityImpl appID, File moduleFile, ReadResult annotationMetadata, InputStream altdd, List warningsHolder) throws ModelException {
		AnnotationModelFiller annModelFiller = new AnnotationModelFiller(appID, moduleFile.getName(), annotationMetadata);
		XMLModelFiller xmlModelFiller = new XMLModelFiller(appID, moduleFile.getName(), annotationMetadata);
		XMLAdditionalModelFiller xmlAdditionalModelFiller = new XMLAdditionalModelFiller(moduleFile.getName());
		return buildModel(annModelFiller, xmlModelFiller, xmlAdditionalModelFiller, moduleFile, warningsHolder, altdd);
	}
	
	/**
	 * Tells whether the specified EJB module is with EJB version 3.0 or older.
	 * @param moduleFile
	 * @param altdd
	 * @param warningsHolder
	 * @return
	 * @throws ModelException
	 */
	public static EJBVersion getEJBVersion(File moduleFile, File altdd, List warningsHolder) throws ModelException {
		// Default when the module has no ejb-jar.xml, i.e. metadata comes only from annotations.
		EJBVersion result = EJBVersion.version_3_0;
		ZipFile zip;
		try {
			zip = new ZipFile(moduleFile);
		} catch (IOException ioe) {
			throw new ModelException(ioe);
		}
		String[] wanted = new String[3];
		wanted[0] = "META-INF/ejb-jar.xml";
		wanted[1] = "META-INF/ejb-j2ee-engine.xml";
		wanted[2] = "META-INF/persistent.xml";
		//the alternative descriptor, if specified, is used instead of the module's ejb-jar.xml
		FileInputStream altddStream;
		try {
			altddStream = altdd == null? null : findAltDD(zip.getName(), altdd);
		} catch (ModelException me) {
			warningsHolder.addAll(closeZip(zip));
			throw me;
		}
		ConversionContext ctx = null;
		int lastAttempted;
		try {
			ctx = findAndConvertAllDescriptors(zip, altddStream, warningsHolder);
			lastAttempted = 0;
		} catch (ModelException me) {
			//dont forget to close the streams
			if (altddStream != null) {
				warningsHolder.addAll(closeFileInputStream(altddStream));
			}
			if (ctx != null) {
				for (int i=0; i<wanted.length; i++) {
					InputStream is = ctx.getInputStream(wanted[i]);
					if (is != null) {
						warningsHolder.addAll(closeFileInputStream(is));
					}
				}
			}
			if (zip != null) {
				warningsHolder.addAll(closeZip(zip));
			}
			throw me;
		}
		try {
			Document[] docs = new Document[wanted.length];
			//determine EJB version of this module
			if (ctx.getInputStream("META-INF/ejb-jar.xml") != null) {
				//ejb-jar exists
				for (lastAttempted=0; lastAttempted<wanted.length; lastAttempted++) {
					Document doc = ctx.getConvertedDocument(wanted[lastAttempted]);
					docs[lastAttempted] = (doc == null)? null : doc;
				}
				lastAttempted = 0;
				Element ejbJarElement = docs[0].getDocumentElement();
				//determine version
				String ejbVersion = XmlUtils.getElementAttribute(ejbJarElement, "version"); //ejb-jar's version
				// Only the exact string "3.0" counts as EJB 3.0. An ejb-jar declaring "2.1", "3.1"
				// or no version attribute at all gives version_2_1_or_lower. A module with no
				// ejb-jar at all keeps the default version_3_0.
				if (ejbVersion == null || !ejbVersion.equals("3.0")) {					
					result = EJBVersion.version_2_1_or_lower;
				}
			}
		} catch (Exception de) {
			// lastAttempted is the index into wanted of the descriptor being converted when the
			// failure happened, so the message names that file; if the failure happens before the
			// loop, it stays 0 and names ejb-jar.xml.
			throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004071", "An error has occurred while trying to build a DOM document for deployment descriptor of module {0} . Possible reason is that the deployment descriptor is not a valid XML document {1}", new Object[]{moduleFile.getName(), wanted[lastAttempted]}), de);
		} finally {					
			for (int i=0; i<wanted.length; i++) {
				InputStream is = ctx.getInputStream(wanted[i]);
				if (is != null) {
					warningsHolder.addAll(closeFileInputStream(is));
				}
			}
			warningsHolder.addAll(closeZip(zip));
			if (altddStream != null) {
				warningsHolder.addAll(closeFileInputStream(altddStream));
			}
		}//end finally                                              
		return result;
	}
	
	/**
	 * Order matters: the XML model is filled with the annotation model available, the merge gives
	 * XML priority, and the additional XML data is applied to the merged result, not to either
	 * input.
	 */
	private static Module buildModel(AnnotationModelFiller annModelFiller, XMLModelFiller xmlModelFiller, XMLAdditionalModelFiller xmlAdditionalModelFiller, File moduleFile, List warningsHolder, InputStream altdd) throws ModelException {
		//extract metadata from annotations
		ModuleImpl annModule;
		try {
			annModule = (ModuleImpl) annModelFiller.perform(warningsHolder);
		} catch (ReadingException e) {
			throw new ModelException(e);
		}
		//extract metadata from deployment descriptors
		ModuleImpl xmlModule = buildXMLModel(moduleFile, altdd, xmlModelFiller, xmlAdditionalModelFiller, annModule, warningsHolder);
		//merge produced models to a complete model - XML and annotation metadata is merged properly
		ModuleMerger metadataMerger = new ModuleMerger(xmlModule, annModule);
		warningsHolder.addAll(metadataMerger.process());
		ModuleImpl module = metadataMerger.getMergedModule();
		// Runs after the merge so its j2ee-engine data lands on the final module.
		xmlAdditionalModelFiller.perform(warningsHolder, module);

		//removing annotations metadata, we no longer need them.
		annModule.setAnnotationsMetadata(null);
		xmlModule.setAnnotationsMetadata(null);
		
		//Validate identities; any warning produced here is fatal.
		List identityWarnings = new ArrayList();
		module.checkIdentities(identityWarnings);
		if (identityWarnings.size() > 0) {
			throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004072", "{0}", new Object[] {identityWarnings.toString()}));
		}
		//Optimize memory and drop fields that are no longer needed.
		module.shrink();
		return module;
	}
	
	private static ModuleImpl buildXMLModel(File moduleFile, InputStream altdd, XMLModelFiller xmlModelFiller, XMLAdditionalModelFiller xmlAdditionalModelFiller, Module annModule, List warningsHolder) throws ModelException {
		
		ZipFile zip;
		try {
			zip = new ZipFile(moduleFile);
		} catch (IOException ioe) {
			throw new ModelException(ioe);
		}   	
		
		String[] wanted = new String[3];
		wanted[0] = "META-INF/ejb-jar.xml";
		wanted[1] = "META-INF/ejb-j2ee-engine.xml";
		wanted[2] = "META-INF/persistent.xml";		
		ConversionContext ctx = null;
		try {
			ctx = findAndConvertAllDescriptors(zip, altdd, warningsHolder);
		} catch (ModelException me) {
			//dont forget to close the streams
			if (ctx != null) {
				for (int i=0; i<wanted.length; i++) {
					InputStream is = ctx.getInputStream(wanted[i]);
					if (is != null) {
						warningsHolder.addAll(closeFileInputStream(is));
					}
				}
			}
			if (zip != null) {
				warningsHolder.addAll(closeZip(zip));
			}
			throw me;
		}
		
		int lastAttempted = 0;
		try {
			//will hold all documents of the module
			Document docs[] = new Document[wanted.length];
			
			// The converter only runs when an ejb-jar stream was found, so converted documents
			// exist only in this branch; otherwise the descriptors are parsed raw below.
			if (ctx.getInputStream("META-INF/ejb-jar.xml") != null) {
				//ejb-jar exists
				for (lastAttempted=0; lastAttempted<wanted.length; lastAttempted++) {
					Document doc = ctx.getConvertedDocument(wanted[lastAttempted]);
					docs[lastAttempted] = (doc == null)? null : doc;
				}
			} else {
				//no ejb-jar: parse the remaining descriptors directly
				DocumentBuilder docb = createDocumentBuilder();
				for (lastAttempted=0; lastAttempted<wanted.length; lastAttempted++) {
					InputStream is = ctx.getInputStream(wanted[lastAttempted]);
					docs[lastAttempted] = (is == null)? null : docb.parse(is);
				}
			}//end else		
			// Any of these documents may be null when the descriptor is absent from the module.
			xmlModelFiller.setEjbJarXml(docs[0]);
			xmlModelFiller.setJ2eeEngineXml(docs[1]);
			xmlModelFiller.setPersistentXml(docs[2]);
			// Same j2ee-engine document is shared with the additional filler, which uses it after
			// the merge.
			xmlAdditionalModelFiller.setJ2eeEngineXml(docs[1]);
		} catch (Exception de) {
			// lastAttempted indexes wanted for the descriptor being read when the exception was
			// thrown; if no loop has started yet it is 0, so the message names ejb-jar.xml.
			throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004073", "An error has occurred while trying to build a DOM document for deployment descriptor of module {0} . Possible reason is that the deployment descriptor is not a valid XML document {1}", new Object[]{moduleFile.getName(), wanted[lastAttempted]}), de);
		} finally {		
			for (int i=0; i<wanted.length; i++) {
				InputStream is = ctx.getInputStream(wanted[i]);
				if (is != null) {
					warningsHolder.addAll(closeFileInputStream(is));
				}
			}
			warningsHolder.addAll(closeZip(zip));
			// The caller's altdd stream is closed here, so it cannot be read again after this
			// method returns.
			if (altdd != null) {
				warningsHolder.addAll(closeFileInputStream(altdd));
			}
		}//end finally
		
		try {
			xmlModelFiller.setAnnotationModel((ModuleImpl) annModule);
			return (ModuleImpl) xmlModelFiller.perform(warningsHolder);
		} catch (ModelException me) {
			throw new ModelException(me);
		}
	}
	
	/**
	 * Creates a validating, namespace-aware DocumentBuilder that ignores comments
	 * and element content whitespace.
	 * @return
	 */
	private static final DocumentBuilder createDocumentBuilder() throws ModelException {
	
		//step 1: create and configure the DocumentBuilderFactory
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance(); //obtain factory instance via static method (JAXP way)
		
		//configuring the factory
		dbf.setIgnoringComments(true); //make dbf ignore comments
		// Element content whitespace is only recognised with validation against a grammar, which
		// is why validation is switched on as well.
		dbf.setIgnoringElementContentWhitespace(true); //make dbf ignore whitespaces
		dbf.setValidating(true); //--> turn on validation
		dbf.setNamespaceAware(true);
		
		//step 2: get new document builder from the factory and set the EntityResolver
		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			// Resolves the EJB grammars referenced by descriptors for the validating parser.
			db.setEntityResolver(new EJB30EntityResolver());
			return db;
		} catch (FactoryConfigurationError fce) {
			throw new ModelException(fce);
		} catch (ParserConfigurationException pce) {
			throw new ModelException(pce);
		}
	}
	
	
	/**
	 * Close failures become warnings instead of exceptions, so cleanup never masks the main
	 * result. The success value is the shared immutable empty list, so callers must only read it.
	 */
	private static List closeZip(ZipFile zip) {
		try {
			zip.close();
		} catch (IOException ioe) {
			ArrayList warnings = new ArrayList(1);
			warnings.add(exc2string(ioe));
			return warnings;
		}
		return Collections.EMPTY_LIST;
	}
	
	
	
	/**
	 * Same contract as closeZip: one warning with the stack trace on failure, the immutable empty
	 * list otherwise.
	 */
	private static List closeFileInputStream(InputStream fis) {
		try {
			fis.close();
		} catch (IOException ioe) {
			ArrayList warnings = new ArrayList(1);
			warnings.add(exc2string(ioe));
			return warnings;
		}
		return Collections.EMPTY_LIST;
	}
	
	/**
	 * Tries to locate all deployment descriptors a module might provide including
	 * ejb-jar and j2eeengine one.
	 * Converts found ejb-jar from older versions to EJB v 2.1;
	 * @param zip
	 * @param altdd
	 * @param warningsHolder
	 * @throws ModelException
	 * @return A ConversionContext containing the respective DDs. 
	 * Be aware that caller of this method is obligated
	 * to actually close the streams after work with them is done.
	 */
	private static ConversionContext findAndConvertAllDescriptors(ZipFile zip, InputStream altdd, List warningsHolder) throws ModelException {
		// The caller owns every stream placed in this context and must close them.
		ConversionContext ctx = new ConversionContext();
		//manage the ConversionContext - prepare it for the conversion
		ctx.setXmlValidating(true);
		
		InputStream is;
		
		String ioerr = "An error occured while reading deployment descriptor {0} from ejb module {1}. Possible reason is that another program is using the zip file, or access to it might be denied, or perhaps the zip file itself has errors.";
		
		String[] dds = new String[3];
		dds[0] = "META-INF/ejb-j2ee-engine.xml";
		dds[1] = "META-INF/persistent.xml";
		dds[2] = "META-INF/storage.xml";
		InputStream ejbjarStream = null;
		try {
			// An alternative descriptor replaces the module's own ejb-jar.xml under the same
			// context key, so every later lookup of "META-INF/ejb-jar.xml" sees the alternative
			// one.
			ejbjarStream = altdd != null? altdd : getDDCaseInsensitive(zip, "META-INF/ejb-jar.xml");
			ctx.setInputStream("META-INF/ejb-jar.xml", ejbjarStream);
		} catch (IOException ioe) {
			throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004074", "{0}", new Object[]{MessageFormat.format(ioerr, new Object[]{"META-INF/ejb-jar.xml", zip.getName()})}));
		}
		for (int i=0; i<dds.length; i++) {
			try {
				is = getDDCaseInsensitive(zip, dds[i]);
				ctx.setInputStream(dds[i], is);
			} catch (IOException ioe) {
				throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004075", "{0}", new Object[]{MessageFormat.format(ioerr, new Object[]{dds[i], zip.getName()})}));
			}
		}
		
		if (ejbjarStream != null) {
			try {
				// Conversion reads the streams set above, so all descriptors must be registered in
				// ctx before this call.
				new EJBConverter(new EJB30EntityResolver()).convertStopOnUnknownVer(ctx);
			} catch (ConversionException ce) {
				throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004076","An error has occurred while EJB Container was converting deployment descriptors for an application older than version 2.1 to version 2.1: {0}", new Object[] {ce.getMessage()}), ce);
			} catch (UnknownVersionException uve) {
				//descriptors of an unknown version are left unconverted
			}
		}
		return ctx;
	}
		
		
	private static FileInputStream findAltDD(String moduleName, File altdd) throws ModelException {
		FileInputStream fis = null;
		try {
			return new FileInputStream(altdd);
		} catch (FileNotFoundException fnfe) {
			throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004077", "Alternative descriptor has been specified for module {0} however it was not found under path {1}. Check logs and traces for records regarding this file. If no errors are found, the file might has been deleted manually", new Object[] {moduleName, altdd.getAbsolutePath()}), fnfe);
		} finally {
			if (fis != null) {
				closeFileInputStream(fis);
			}
		}
	}
	
	/**
	 * Finds the required deployment descriptor inside the EJB module, case-insensitively
	 * @param zip
	 * @param entryName
	 * @return
	 * @throws IOException
	 * @throws ModelException
	 */
	private static InputStream getDDCaseInsensitive(ZipFile zip, String entryName) throws IOException, ModelException {
		// Linear scan in archive order; the first entry whose name matches ignoring case wins,
		// e.g. "meta-inf/EJB-JAR.XML" matches "META-INF/ejb-jar.xml". Returns null when no entry
		// matches.
		Enumeration entries = zip.entries();
		ZipEntry entry = null;
		while (entries.hasMoreElements()) {
			entry = (ZipEntry) entries.nextElement();
			if (entry.getName().equalsIgnoreCase(entryName)) {
				return zip.getInputStream(entry);
			}
		}
		return null;
	}
	
	/**
	 * Returns the full stack trace as text so it can be stored in a warnings list.
	 */
	public static String exc2string(Throwable e) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		PrintStream ps = new PrintStream(baos);
		e.printStackTrace(ps);
		ps.close();
		return baos.toString();
	}
	
}//end        ModuleBuildingUtils
