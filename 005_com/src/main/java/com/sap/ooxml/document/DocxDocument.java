/*
 * Loads a Word package, finds which custom XML parts under the main document part hold an XML
 * schema and which hold bound data, and writes new schema, data and application settings back into
 * the package. initCustomerData sets the uriSchema and uriData fields, and setSchema and mergeData
 * later find their target part by matching part URIs against those fields. Each writer takes the
 * same path: it feeds new bytes into one part, re-saves the whole package with saveFile, and
 * stores the zip bytes as raw content when the returned stream is an SAPZipOutputStream. All XML
 * is read with SAX parsers that reject DOCTYPE declarations.
 */
package com.sap.ooxml.document;

import com.sap.ooxml.packaging.docx.DocumentSettingsPart;
import com.sap.ooxml.packaging.docx.MainDocumentPart;
import com.sap.ooxml.packaging.docx.WordprocessingDocument;
import com.sap.ooxml.packaging.opc.CustomXmlPart;
import com.sap.ooxml.packaging.opc.CustomXmlPropertiesPart;
import com.sap.ooxml.packaging.opc.OpenXMLPackage;
import com.sap.ooxml.packaging.opc.SAPZipOutputStream;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class DocxDocument extends OoxmlDocument implements IDocxDocument {
	
	protected final static Location m_oLoc = Location.getLocation("com.sap.ooxml.document.DocxDocument");
	protected final static Category m_oLog = com.sap.tc.logging.Category.SYS_SERVER;
	
	/**
	 * Instances come only from createDocument, which the factory calls for any non-null options.
	 */
	private DocxDocument(IOoxmlOptions documentOptions) {
		this.documentOptions = documentOptions;
	}

	protected static IDocxDocument createDocument(IOoxmlOptions documentOptions) {
		return new DocxDocument(documentOptions);
	}
	
	@Override
	public void setContent(byte[] content)
	{
		super.setContent(content);
	}
	
	@Override
	public OpenXMLPackage createOpenXMLPackage() {
		// Only the WordprocessingDocument is returned, and the casts in initCustomerData,
		// mergeData and setSchema rely on the package being of this type.
		OpenXMLPackage docx = super.createOpenXMLPackage();
		docx = new WordprocessingDocument();
		return docx;
	}
	
	/**
	 * Makes two passes over the custom XML parts. The first pass takes the first part, other than
	 * the current data part, that holds a schema element, installs it through setSchema and keeps
	 * its targetNamespace. The second pass needs that namespace. It takes the first part, other
	 * than the schema part, whose properties give a datastore item ID and a matching schemaRef,
	 * then merges it through mergeData.
	 */
	protected void initCustomerData(OpenXMLPackage openXmlPackage)
	{		
		WordprocessingDocument docx = (WordprocessingDocument) openXmlPackage;
		
		MainDocumentPart mainDocumentPart = docx.getMainDocumentPart();
		// Without a main document part nothing is identified, and uriData and uriSchema keep their
		// previous values.
		if (mainDocumentPart==null)
		{
			m_oLog.infoT(m_oLoc, "Set content for OoxmlDocument with empty value.");
			return;
		}
		
		ArrayList<CustomXmlPart> customXmlParts = mainDocumentPart.getCustomXmlParts();
		
		boolean dataPartMerged = false;
		boolean schemaPartMerged = false;
		String targetNS = null;
		
		for (int i=0; i < customXmlParts.size(); i++)
		{
			CustomXmlPart customXmlPart = customXmlParts.get(i);
			String uri = customXmlPart.getURI().getURI();
			if (!schemaPartMerged && !uri.equals(uriData)) {
				ByteArrayInputStream is = new ByteArrayInputStream(customXmlPart.getData());
				
				OpenXmlSDTHandler handler;
				handler = new OpenXmlSDTHandler("xs:schema|xsd:schema");
				
				try { 
					SAXParserFactory factory = SAXParserFactory.newInstance(); 
					factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
					SAXParser saxParser;
					saxParser = factory.newSAXParser();
					saxParser.parse(is, handler);
					// A non-zero size means the handler reported at least one match for the given
					// element names.
					if (handler.size() > 0) {
						setSchema(customXmlPart.getData());
						schemaPartMerged = true;
						uriSchema = uri;
						// This value is null when the attribute is absent, and the data pass then
						// accepts only parts that have no schemaRef.
						targetNS = handler.getResult(0).getAttributeValue("targetNamespace");
					}
					
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (SAXException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}			
			}
		}
		
		for (int i=0; i < customXmlParts.size(); i++)
		{
			CustomXmlPart customXmlPart = customXmlParts.get(i);
			String uri = customXmlPart.getURI().getURI();
			// If uriSchema is null, equals returns false and every part is considered.
			if (!dataPartMerged && !uri.equals(uriSchema)) {
				CustomXmlPropertiesPart customXmlPropertiesPart = customXmlPart.getCustomXmlPropertiesPart();
				// Parts without a properties part carry no item ID and are passed over.
				if (customXmlPropertiesPart != null) {
					ByteArrayInputStream is = new ByteArrayInputStream(customXmlPropertiesPart.getData());
					
					OpenXmlSDTHandler handler;
					handler = new OpenXmlSDTHandler("ds:datastoreItem|ds:schemaRef");
					
					try { 
						SAXParserFactory factory = SAXParserFactory.newInstance(); 
						factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
						SAXParser saxParser;
						saxParser = factory.newSAXParser();
						saxParser.parse(is, handler);
						if (handler.size() > 0) {
							String storeItemID = null;
							String schemaRef = null;
							for (int index=0; index < handler.size(); index++) {
								TypeXMLItem item = handler.getResult(index);
								if (item.getName().equals("ds:datastoreItem")) {
									storeItemID = item.getAttributeValue("ds:itemID");
								} else if (item.getName().equals("ds:schemaRef")) {
									schemaRef = item.getAttributeValue("ds:uri");
								}
							}
							
							// For example, targetNamespace "urn:a" with schemaRef "urn:a" is
							// valid, but with no schemaRef it is not. When no schema was found,
							// only a missing schemaRef is valid.
							boolean validSchemaRef = false;
							if (targetNS == null) {
								validSchemaRef = (schemaRef == null);
							} else {
								validSchemaRef = targetNS.equals(schemaRef);
							}
							
							if (storeItemID != null && validSchemaRef) {
								// uriData must be set before mergeData runs, because mergeData
								// finds the part to overwrite by this URI.
								uriData = uri;
								// set the first part with valid storeItemID and schemaRef as data
								mergeData(customXmlPart.getData());
								dataPartMerged = true;
							}
						}
						
					} catch (ParserConfigurationException e) {
						e.printStackTrace();
					} catch (SAXException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
							
			}
		}

		m_oLog.infoT(m_oLoc, "Part idetified as data part: " + uriData);
		m_oLog.infoT(m_oLoc, "Part idetified as schema part: " + uriSchema);
	}
	
	/**
	 * Rewrites the main document XML in two SAX passes. OpenXmlSDTHandlerMergeInfo reads the
	 * document and yields xPathInfo, and OpenXmlSDTHandlerMerge then combines it with xPathRoot;
	 * its output replaces the main part's data. Returns false on any parser, SAX or I/O failure,
	 * and in that case the main part is not fed.
	 */
	private boolean editTableReferences(MainDocumentPart mainDocumentPart, MergeTableXPath xPathRoot) {
		boolean dataValid = true;
		try { 
			MergeTableXPath xPathInfo = null;
			
			OpenXmlSDTHandlerMergeInfo handlerInfo = new OpenXmlSDTHandlerMergeInfo(xPathRoot); 
			
			ByteArrayInputStream is = new ByteArrayInputStream(mainDocumentPart.getData());
			
			SAXParserFactory factory = SAXParserFactory.newInstance(); 
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			SAXParser saxParser;

			saxParser = factory.newSAXParser();
			saxParser.parse(is, handlerInfo);
			
			xPathInfo = handlerInfo.getXPathRoot();
			
			OpenXmlSDTHandlerMerge handler = new OpenXmlSDTHandlerMerge(xPathRoot, xPathInfo);
			
			// A fresh stream is needed because the first parse consumed the previous one.
			ByteArrayInputStream mergeStream = new ByteArrayInputStream(mainDocumentPart.getData());
			
			SAXParserFactory mergeFactory = SAXParserFactory.newInstance(); 
			mergeFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			SAXParser mergeParser;
			mergeParser = mergeFactory.newSAXParser();
			mergeParser.parse(mergeStream, handler);
			
			mainDocumentPart.feedData(handler.getContent());
			
		} catch (ParserConfigurationException e) {
			dataValid = false;
		} catch (SAXException e) {
			dataValid = false;
		} catch (IOException e) {
			dataValid = false;
		}
		
		return dataValid;
	}	
	
	/**
	 * Feeds the data into the part at uriData and checks it through MergeTableXPath.initData. When
	 * getMaxListSize is at least 1 it also rewrites the table references, then it re-saves the
	 * package. The package is saved even after a failure, but raw content is replaced only when
	 * every step succeeded; a failure is only logged.
	 */
	@Override
	public void mergeData(byte[] data) {
		super.mergeData(data);
		
		boolean dataValid = true;
		
		// The cast needs the package type that createOpenXMLPackage produces; any other type
		// throws ClassCastException.
		WordprocessingDocument docx = (WordprocessingDocument) super.ooxmlPackage;
		
		MainDocumentPart mainDocumentPart = docx.getMainDocumentPart();
		if (mainDocumentPart!=null) {
			ArrayList<CustomXmlPart> customXmlParts = mainDocumentPart.getCustomXmlParts();
			
			CustomXmlPart customXmlPart = null;
			for (int i=0; i < customXmlParts.size(); i++)
			{
				customXmlPart = customXmlParts.get(i);
				if (customXmlPart.getURI().getURI().equals(uriData)) {
					customXmlPart.feedData(data);
					
					MergeTableXPath root = new MergeTableXPath();

					// Once false, dataValid stays false even if table editing later succeeds.
					dataValid = dataValid && root.initData(data);
					
					int size = root.getMaxListSize();
					if (size >= 1)
					{
						// editTableReferences comes first so that it still runs after initData has
						// failed. With dataValid first, short-circuiting would skip the call.
						dataValid = editTableReferences(mainDocumentPart, root) && dataValid;						
					}
					
					// Only the first part with the data URI is updated. If none matches, no part
					// is fed, but the package is still saved.
					break;
				}
			}
			
			ZipOutputStream zos = null;
			try {
				zos = ooxmlPackage.saveFile(zos);
				// Other stream types expose no bytes here, so raw content stays unchanged.
				if (dataValid == true && zos instanceof SAPZipOutputStream) {
					super.setRawContent(((SAPZipOutputStream) zos).getData());
				}
				
			} catch (IOException e) {
				dataValid = false;
			}			
		}		
		
		if (dataValid == false) {
			m_oLog.errorT(m_oLoc, "Exception in mergeData", "Merging data to document failed" );
		}
	}	
	
	/**
	 * Overwrites the first part whose URI equals uriSchema, re-saves the package and stores the
	 * zip bytes as raw content. If saveFile throws, the trace is printed, zos stays null and the
	 * raw content is left unchanged.
	 */
	@Override
	public void setSchema(byte[] schema)
	{
		super.setSchema(schema);
		
		WordprocessingDocument docx = (WordprocessingDocument) super.ooxmlPackage;
		
		MainDocumentPart mainDocumentPart = docx.getMainDocumentPart();
		if (mainDocumentPart!=null) {
			ArrayList<CustomXmlPart> customXmlParts = mainDocumentPart.getCustomXmlParts();

			CustomXmlPart customXmlPart = null;
			boolean schemaPartMerged = false;
			for (int i=0; i < customXmlParts.size() && !schemaPartMerged; i++)
			{
				customXmlPart = customXmlParts.get(i);
				if (customXmlPart.getURI().getURI().equals(uriSchema)) {
					customXmlPart.feedData(schema);
					break;
				}
			}
		
			ZipOutputStream zos = null;
			try {
				zos = ooxmlPackage.saveFile(zos);
			} catch (IOException e) {
				e.printStackTrace();
			} 
			if (zos instanceof SAPZipOutputStream) {
				setRawContent(((SAPZipOutputStream) zos).getData());
			}
		}
	}

	/**
	 * Passes the settings part through OpenXmlSDCHandlerSettingsWrite with the given parameters,
	 * feeds its output back and re-saves the package. Raw content is replaced only when both the
	 * rewrite and the save succeed; otherwise an error is logged. A package that is not a Word
	 * package, or that lacks a main document part, is left untouched.
	 */
	public void mergeParameters(HashMap<String, String > applicationParameters) {
		 if (ooxmlPackage instanceof WordprocessingDocument) {
				MainDocumentPart mainDocumentPart = ((WordprocessingDocument) ooxmlPackage).getMainDocumentPart();
				if (mainDocumentPart!=null) {
					DocumentSettingsPart documentSettingsPart = mainDocumentPart.getDocumentSettingsPart();
					
					boolean dataValid = true;					
					try { 
						OpenXmlSDCHandlerSettingsWrite handlerSettings = new OpenXmlSDCHandlerSettingsWrite(applicationParameters);
						
						ByteArrayInputStream is = new ByteArrayInputStream(documentSettingsPart.getData());
						
						SAXParserFactory factory = SAXParserFactory.newInstance(); 
						factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
						SAXParser saxParser;
						
						saxParser = factory.newSAXParser();
						saxParser.parse(is, handlerSettings);
						
						documentSettingsPart.feedData(handlerSettings.getContent());
					} catch (ParserConfigurationException e) {
						dataValid = false;
					} catch (SAXException e) {
						dataValid = false;
					} catch (IOException e) {
						dataValid = false;
					}					

					ZipOutputStream zos = null;
					try {
						zos = ooxmlPackage.saveFile(zos);
						if (dataValid == true && zos instanceof SAPZipOutputStream) {
							super.setRawContent(((SAPZipOutputStream) zos).getData());
						}						
					} catch (IOException e) {
						dataValid = false;
					}					
					
					if (dataValid == false) {
						m_oLog.errorT(m_oLoc, "Exception in mergeParameters", "Merging parameters to document failed" );
					}
				}
		 }
	}
	
	/**
	 * Always returns a new map. It is empty when the package is not a Word package, has no main
	 * document part or its settings fail to parse, and parse failures are logged.
	 */
	public HashMap<String, String> readParameters() {
		HashMap<String, String > applicationParameters = new HashMap<String, String>();
		
		if (ooxmlPackage instanceof WordprocessingDocument) {
			MainDocumentPart mainDocumentPart = ((WordprocessingDocument) ooxmlPackage).getMainDocumentPart();
			if (mainDocumentPart!= null) {
				DocumentSettingsPart documentSettingsPart = mainDocumentPart.getDocumentSettingsPart();
				
				try { 
					OpenXmlSDCHandlerSettingsRead handlerSettings = new OpenXmlSDCHandlerSettingsRead();
					
					ByteArrayInputStream is = new ByteArrayInputStream(documentSettingsPart.getData());
					
					SAXParserFactory factory = SAXParserFactory.newInstance(); 
					factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
					SAXParser saxParser;
					
					saxParser = factory.newSAXParser();
					saxParser.parse(is, handlerSettings);
					
					HashMap<String, String > params = handlerSettings.getApplicationParameters();
					Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
					// Entries are copied one by one, so the returned map is the one created here
					// and not the handler's.
					while (iterator.hasNext()) {
						Map.Entry<String, String> entry = iterator.next();
						applicationParameters.put(entry.getKey(), entry.getValue());
					}			
					
				} catch (ParserConfigurationException e) {
					m_oLog.errorT(m_oLoc, "Exception reading application parameters", e.getMessage() );
				} catch (SAXException e) {
					m_oLog.errorT(m_oLoc, "Exception reading application parameters", e.getMessage() );
				} catch (IOException e) {
					m_oLog.errorT(m_oLoc, "Exception reading application parameters", e.getMessage() );
				}
			}		
		}
		
		return applicationParameters;
	}
}
