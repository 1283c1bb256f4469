/*
 * Streams a software change XML report through SAX and writes what it finds into the landscape
 * store through one DBLandscapeStoreHandler. startElement walks a fixed nesting: Solution,
 * SystemLandscape, Product, MainInstance, Component, ConfigStores and ConfigStore. Each level is
 * entered only when its parent's flag is set and the parent's record was stored, so a rejected
 * level silences all of its children. Inside a ConfigStore, Process/Object or log/message elements
 * become software change and line records, and Property values are collected for an SDM error
 * record written when the ConfigStore ends without either. characters supplies the Created date,
 * the CRC and short messages; endElement clears state, saves at each ConfigStores end and records
 * the file import at a Product end, and endDocument releases the handler.
 */
package com.sap.sup.admin.upload.softchangereport.xml;

import com.sap.sup.admin.upload.bean.ComponentBean;
import com.sap.sup.admin.upload.bean.ConfigStoresBean;
import com.sap.sup.admin.upload.bean.LandscapeBean;
import com.sap.sup.admin.upload.bean.LineBean;
import com.sap.sup.admin.upload.bean.SoftwareChangeBean;
import com.sap.sup.admin.upload.database.DBLandscapeStoreHandler;
import com.sap.sup.admin.upload.exception.SAPException;
import com.sap.sup.admin.upload.log.InternalLogger;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/* SAX Handler for parsing a software change XML file. Following elements are taken in the processing:
		<Solution Name?/>
		<SystemLandscape Name?/>
		<Product Name && SID && InstallNr?/>
		<MainInstance Host && Name && Path?/>
			<Component Name && Version?/>
			<ConfigStores Path?/>
				<ConfigStore Name && TimeStamp && Type?/>
					<log process && start?>   or
					<Process id && state && type && endTime?>
						<Object url && state && endTime?/>
							<ShortMessage?/>  
					<Property Name && Value?/> 
*/

public class SoftwareChangeSAXHandler extends DefaultHandler {

	/**
	 * Every warning and error below is written here; getLogIterator hands it to the caller after
	 * parsing.
	 */
	private InternalLogger logger = new InternalLogger("AdminConsole/SoftwareChangeReportingUpload");
	
	// File storage attribuites:
	private String xml_file_name;
	/**
	 * The name and URL come from the constructor and are used only in the file import record.
	 */
	private String xml_file_url;
	/**
	 * Filled by characters from the Created and CRC element texts; both feed the duplicate check
	 * at each Product start, so they hold whatever was read before that point, or 0 and null if
	 * nothing was.
	 */
	private long xml_file_date = 0L;
	private String xml_file_crc = null;
	
	// Parsing states:
	private boolean inSolution = false;
	/**
	 * Each flag says the parser is inside an element whose start was accepted; startElement tests
	 * the parent's flag before handling a child, and endElement clears the flag.
	 */
	private boolean inSolutionLandscape = false;
	private boolean inProduct = false;
	private boolean inMainInstance = false;
	private boolean inComponent = false;
	private boolean inConfigStores = false;
	private boolean inConfigStore = false;
	private boolean inProcess = false;
	private boolean inObject = false;
	/**
	 * Set when a ConfigStore of type scl_xml or scl_txt starts, cleared once a Process or log
	 * record is stored; while set, Property values are scanned and the ConfigStore end may write
	 * an SDM record.
	 */
	private boolean inMigration = false;
	private boolean inSDM = false;
	private boolean inShortMessage = false;
	private boolean inCreatedTag = false;
	private boolean inCRCTag = false;
	/**
	 * Reset at each SystemLandscape start and set once that landscape's import record is written,
	 * so later Products of the same landscape skip the duplicate check.
	 */
	private boolean fileImportCreated = false;
	
	// DB Handler
	private DBLandscapeStoreHandler _softwareChangeStoreHandler = null;
	
	// Parameters
	private String solutionName = null;
	private String solutionLandscapeName = null;
	private String productName = null;
	private String productSID = null;
	private String productInstallNr = null;
	private String instanceName = null;
	private String instanceHost = null;
	private String instancePath = null;
	private String componentName = null;
	private String componentVersion = null;
	private String configstoresPath = null;
	private String configstoreName = null;
	private String configstoreTimeStamp = null;
	private String configstoreType = null;
	/**
	 * The softwareChange fields are shared by the Process, log and SDM paths, each of which
	 * overwrites them before calling storeSoftwareChangeBean.
	 */
	private String softwareChangeSCID = null;
	private long softwareChangeDateTime = 0;
	private String softwareChangeScType = null;
	private String softwareChangeStatus = null;
	private String softwareChangeSc_name = null;
	private long softwareChangeFile_datetime = 0;
	private String softwareChangeFileName = null;
	private String softwareChangeFile_path = null;
	private String lineDateTime = null;
	private String lineStatus = null;
	private String lineDescription = null;
	private String lineShortMessage = null;
	/**
	 * Text after the last "Info: Loading archive" marker in the most recent Property of the
	 * current ConfigStore that contains it.
	 */
	private String sdmArchive = null;
	/**
	 * Concatenates, without separators, the text after "Error: " from each scanned Property;
	 * replaced by a new buffer at the end of each SDM ConfigStore.
	 */
	private StringBuffer sdmErrorMessage = new StringBuffer();

	// Bean storage
	private LandscapeBean landscapeBean = null;
	/**
	 * Beans returned by the store for the open elements; child elements read their ids from them,
	 * and endElement nulls them when the element closes.
	 */
	private ComponentBean componentBean = null;
	private ConfigStoresBean configStoresBean = null;
	private SoftwareChangeBean softwareChangeBean = null;
	private LineBean lineBean = null;
	
	// Status Code HashMaps
	private HashMap scStatusCodeMap = null;
	/**
	 * Status name to Integer code maps loaded once in the constructor; null if loading failed, in
	 * which case every status resolves to 99.
	 */
	private HashMap lineStatusCodeMap = null;

	// Constructor
	public SoftwareChangeSAXHandler(String aFileURL, String aFileName) {
		// initHashMap also creates the store handler, so every constructed instance holds one that
		// endDocument or releaseAfterFailure must release.
		xml_file_name = aFileName;
		xml_file_url = aFileURL;
		this.initHashMap();
	}
	
	public SoftwareChangeSAXHandler() {
		// Uses "NotAvailable" as both the URL and the file name recorded with the import.
		this ("NotAvailable", "NotAvailable");
	}

	// SAX handler functions
	@Override
	public void startElement(String namespaceURI, String localName, String rawName, Attributes atts) throws SAXException {
		// Names are matched case-insensitively against rawName, and the else chain handles at most
		// one element per call; only a Solution with a Name opens the rest of the tree.
		if (rawName.equalsIgnoreCase("Solution")) {
			solutionName = atts.getValue("Name");
			if (solutionName == null) {
				logger.writeWarning(this, "<Solution>", "Attribute Name not found.", null);
				return;
			} else {
				solutionName = this.storeSolution(solutionName);
				// storeSolution returns its argument or throws, so this test passes whenever a
				// Name was present.
				if (solutionName != null) {
					inSolution = true;
					return;
				} else
					return;
			}
		} else {
			// The landscape is entered even without a Name, leaving solutionLandscapeName null for
			// the later duplicate check and landscape record.
			if ((rawName.equalsIgnoreCase("SystemLandscape")) && (inSolution)) {
				solutionLandscapeName = atts.getValue("Name");
				if (solutionLandscapeName == null) {
					logger.writeWarning(this, "<SystemLandscape>", "Attribute Name not found.", null);
				}
				inSolutionLandscape = true;
				// Clearing this gives each landscape its own duplicate check at its first Product.
				fileImportCreated = false;
				return;
			} else {
				// Created and CRC only raise flags; their text arrives through characters, which
				// stores it while the flag is up.
				if ((rawName.equalsIgnoreCase("Created")) && (inSolutionLandscape)) {
					inCreatedTag = true;
					return;
				} else {
					if ((rawName.equalsIgnoreCase("CRC")) && (inSolutionLandscape)) {
						inCRCTag = true;
						return;
					} else {					
						if ((rawName.equalsIgnoreCase("Product")) && (inSolutionLandscape)) {
							productName = atts.getValue("Name");
							productSID = atts.getValue("SID");
							productInstallNr = atts.getValue("InstallNr");					
							// Missing or blank attributes are logged and replaced by "N/A", so the
							// store always receives a value.
							if (productName == null || productName.trim().length() == 0) {
								logger.writeWarning(this, "<Product>", "Attribute Name not found or empty.", null);
								productName = "N/A";
							}
							if (productSID == null || productSID.trim().length() == 0) {
								logger.writeWarning(this, "<Product>", "Attribute SID not found or empty.", null);
								productSID = "N/A";
							}
							if (productInstallNr == null || productInstallNr.trim().length() == 0) {
								logger.writeWarning(this, "<Product>", "Attribute InstallNr not found or empty.", null);
								productInstallNr = "N/A";
							}
							// Once this landscape's import record exists the short-circuit skips
							// the store query; otherwise, when the store reports the landscape,
							// Created date and CRC as not new, inProduct stays false and none of
							// its MainInstance children are processed.
							if (fileImportCreated || this.isNewFileImport(solutionLandscapeName, xml_file_date, xml_file_crc)) {
								inProduct = true;
							} else {
								logger.writeWarning(this, new StringBuffer().append("System Landscape ").append(solutionLandscapeName).append(" in file ").append(xml_file_name).toString(), "System Landscape already loaded.", null);
							}
							return;
						} else {
							if ((rawName.equalsIgnoreCase("MainInstance")) && (inProduct)) {
									instanceName = atts.getValue("Name");
									instanceHost = atts.getValue("Host");
									instancePath = atts.getValue("Path");
								
								if (instanceName == null || instanceName.trim().length() == 0) {
									logger.writeWarning(this, "<MainInstance>", "Attribute Name not found or empty.", null);
									instanceName = "N/A";
								}
								if (instanceHost == null || instanceHost.trim().length() == 0) {
									logger.writeWarning(this, "<MainInstance>", "Attribute Host not found or empty.", null);
									instanceHost = "N/A";
								}
								if (instancePath == null || instancePath.trim().length() == 0) {
									logger.writeWarning(this, "<MainInstance>", "Attribute Path not found or empty.", null);
									instancePath = "N/A";
								}
								// A null landscape bean keeps inMainInstance false and so blocks
								// every Component below.
								landscapeBean = this.storeLandscapeBean(solutionLandscapeName, productName, productSID, productInstallNr, instanceName, instanceHost, instancePath, solutionName);
								if (landscapeBean != null) {
									inMainInstance = true;
								}
								return;
							} else {
								// The !inConfigStores test keeps a Component nested inside
								// ConfigStores from replacing the current component.
								if ( (rawName.equalsIgnoreCase("Component")) && (inMainInstance) && (!inConfigStores) ) {
									componentName = atts.getValue("Name");
									componentVersion = atts.getValue("Version");
									
									if (componentName == null || componentName.trim().length() == 0) {
										logger.writeWarning(this, "<Component>", "Attribute Name not found or empty.", null);
										componentName = "N/A";
									}
									if (componentVersion == null || componentVersion.trim().length() == 0) {
										logger.writeWarning(this, "<Component>", "Attribute Version not found or empty.", null);
										componentVersion = "N/A";
									}
									
									// The component is stored with the Created date read earlier
									// from the file, or 0 when none was read.
									componentBean = this.storeComponentBean(xml_file_date, componentName, componentVersion, landscapeBean.getL_id());
									if (componentBean != null) inComponent = true;
									return;
								} else {
									if ((rawName.equalsIgnoreCase("ConfigStores")) && (inComponent)) {
										configstoresPath = atts.getValue("Path");
										if (configstoresPath == null) {
											logger.writeWarning(this, "<ConfigStores>", "Attribute Path not found.", null);
											return;
										} else {
											if (inComponent == true) { 
												// An existing entry is looked up by the component's
												// current css id and the path; only when none is
												// found is one created and linked, and since
												// attachConfigStoresToComponent returns true or
												// throws, the component's css id is updated whenever
												// a new entry is made.
												configStoresBean = this.getConfigStores(componentBean.getCss_id(), configstoresPath);
												if (configStoresBean == null) {
													configStoresBean = this.storeConfigStoresBean(configstoresPath);
													if (this.attachConfigStoresToComponent(componentBean, configStoresBean)) {
														componentBean.setCss_id(configStoresBean.getCss_id());
													}
												}
												if (configStoresBean != null) {
													inConfigStores = true;
												}
											}
											return;
										}
									} else {
										if ((rawName.equalsIgnoreCase("ConfigStore")) && (inConfigStores)) {
											configstoreName = atts.getValue("Name");
											configstoreTimeStamp = atts.getValue("TimeStamp");
											configstoreType = atts.getValue("Type");
											if (configstoreName == null) logger.writeWarning(this, "<ConfigStore>", "Attribute Name not found.", null);
											if (configstoreTimeStamp == null) logger.writeWarning(this, "<ConfigStore>", "Attribute TimeStamp not found.", null);
											// Only scl_xml and scl_txt stores are read; for any
											// other Type, inConfigStore stays false and all
											// Process, log and Property children are skipped. The
											// literal is the receiver, so a missing Type just
											// fails the test.
											if ("scl_xml".equalsIgnoreCase(configstoreType) || "scl_txt".equalsIgnoreCase(configstoreType)) {
												inConfigStore = true;
												inSDM = true;
											}
											return;
										} else {
											if ((rawName.equalsIgnoreCase("Process")) && (inConfigStore)) {
												softwareChangeSCID = atts.getValue("id");
												// endTime uses the 29-character layout of
												// convertDateStringtoLongFormatB, while the file
												// time comes from the ConfigStore TimeStamp in the
												// dd.mm.yyyy layout; either gives 0 when its length
												// doesn't match.
												softwareChangeDateTime = this.convertDateStringtoLongFormatB(atts.getValue("endTime"));
												softwareChangeScType = atts.getValue("type");
												softwareChangeStatus = atts.getValue("state");
												softwareChangeSc_name = atts.getValue("packageUrl");
												softwareChangeFile_datetime = this.convertDateStringtoLongFormatA(configstoreTimeStamp);
												softwareChangeFileName = configstoreName;
												softwareChangeFile_path = configstoresPath;
												
												softwareChangeBean = this.storeSoftwareChangeBean(softwareChangeSCID, softwareChangeDateTime, softwareChangeScType, softwareChangeStatus, configStoresBean.getCss_id(), softwareChangeSc_name, softwareChangeFile_datetime, softwareChangeFileName, softwareChangeFile_path);
												if (softwareChangeBean != null) {
													// Clearing inSDM means no SDM error record is
													// written when this ConfigStore ends, because a
													// process record now exists.
													inProcess = true;
													inSDM = false;
												}
												return;
											} else {
												if ((rawName.equalsIgnoreCase("Object")) && (inProcess)) {
													lineDateTime = atts.getValue("endTime");
													lineStatus = atts.getValue("state");
													// The line is stored without a short message; a
													// following ShortMessage element adds it through
													// characters, keyed by this line.
													lineShortMessage = null;
													lineDescription = atts.getValue("url");
													
													lineBean = this.storeLineBean(this.convertDateStringtoLongFormatB(lineDateTime), lineStatus, lineDescription, lineShortMessage, softwareChangeBean.getScid());
													if (lineBean != null) {
														inObject = true;
													}
													return;
												} else {
													if ((rawName.equalsIgnoreCase("ShortMessage")) && (inObject)){
														inShortMessage = true;
														return;
													} else {
														if ((rawName.equalsIgnoreCase("log")) && (inConfigStore)) {
															// A log element is stored as a migration change with
															// status FINISHED, its process attribute serving as
															// both id and name and its start time read in the
															// dd.mm.yyyy layout.
															softwareChangeSCID = atts.getValue("process");
															softwareChangeDateTime = this.convertDateStringtoLongFormatA(atts.getValue("start"));
															softwareChangeScType = "Migration";
															softwareChangeStatus = "FINISHED";
															softwareChangeSc_name = atts.getValue("process");
															softwareChangeFile_datetime = this.convertDateStringtoLongFormatA(configstoreTimeStamp);
															softwareChangeFileName = configstoreName;
															softwareChangeFile_path = configstoresPath;
															
															softwareChangeBean = this.storeSoftwareChangeBean(softwareChangeSCID, softwareChangeDateTime, softwareChangeScType, softwareChangeStatus, configStoresBean.getCss_id(), softwareChangeSc_name, softwareChangeFile_datetime, softwareChangeFileName, softwareChangeFile_path);
															if (softwareChangeBean != null) {
																inMigration = true;
																inSDM = false;
															}
															return;
														} else {
															// A message under a log becomes an OK line only if
															// it has an object attribute; it raises no flag, so
															// no ShortMessage attaches to it, and control falls
															// through to the Property test without matching.
															if ((rawName.equalsIgnoreCase("message")) && (inMigration)) {
																lineDateTime = atts.getValue("date");
																lineStatus = "OK";
																lineShortMessage = null;
																lineDescription = atts.getValue("object");
																
																if (lineDescription != null) {
																	lineBean = this.storeLineBean(this.convertDateStringtoLongFormatA(lineDateTime), lineStatus, lineDescription, lineShortMessage, softwareChangeBean.getScid());
																}																
															}																
														}
													}													
												}
											}
										}
									}
								}								
							}
						}
					}
				}
			}
		}
		// This test sits outside the chain so Property elements are seen at any depth while inSDM
		// is set.
		if ( (rawName.equalsIgnoreCase("Property")) && (inSDM) ) {
			String _value = atts.getValue("Value");
			if (_value != null) {
				if (_value.lastIndexOf("Info: Loading archive") != -1) {
					int _index = _value.lastIndexOf("Info: Loading archive") + "Info: Loading archive".length();
					sdmArchive = _value.substring(_index);
				}				
				// Everything after the last "Error: " is kept; for example, the value "x Error:
				// disk full" appends "disk full", and a second Property with "Error: timeout"
				// makes the buffer "disk fulltimeout".
				if (_value.lastIndexOf("Error: ") != -1) {
					int _index = _value.lastIndexOf("Error: ") + "Error: ".length();
					String _error_message = _value.substring(_index);
					sdmErrorMessage.append(_error_message);
				}
								
			}
			
		}
		return;
	}
	
	@Override
	public void endElement(String namespaceURI, String localName, String rawName) throws SAXException {
		// Runs before the chain below: a scl ConfigStore that produced no Process or log record is
		// stored as one SDM change with status ERROR plus one ERROR line, but only when both an
		// archive and non-blank error text were collected.
		if ( ( ( rawName.equalsIgnoreCase("ConfigStore")) && (inSDM) ) ) {
			softwareChangeSCID = configstoreName;
			softwareChangeDateTime = this.convertDateStringtoLongFormatA(configstoreTimeStamp);
			softwareChangeScType = "SDM";
			softwareChangeStatus = "ERROR";
			softwareChangeSc_name = configstoreName;
			softwareChangeFile_datetime = this.convertDateStringtoLongFormatA(configstoreTimeStamp);
			softwareChangeFileName = configstoreName;
			softwareChangeFile_path = configstoresPath;

			if ( (sdmArchive != null) && (sdmErrorMessage.toString().trim().length() > 0) ) {
				softwareChangeBean = this.storeSoftwareChangeBean(softwareChangeSCID, softwareChangeDateTime, softwareChangeScType, softwareChangeStatus, configStoresBean.getCss_id(), softwareChangeSc_name, softwareChangeFile_datetime, softwareChangeFileName, softwareChangeFile_path);

				lineDateTime = configstoreTimeStamp;
				lineStatus = "ERROR";
				lineDescription = sdmArchive;
				lineShortMessage = sdmErrorMessage.toString().trim();

				if (softwareChangeBean != null) {
					lineBean = this.storeLineBean(this.convertDateStringtoLongFormatA(lineDateTime), lineStatus, lineDescription, lineShortMessage, softwareChangeBean.getScid());
				}										
			}		
			// State is reset whether or not a record was written; the chain below then reaches its
			// ConfigStore branch and clears inConfigStore.
			inSDM = false;
			sdmErrorMessage = new StringBuffer();
			sdmArchive = null;
			softwareChangeBean = null;
		}
		// Closing tags are matched without checking the open flags; each branch nulls the values
		// its start set and clears its flag.
		if (rawName.equalsIgnoreCase("Solution")) {
			solutionName = null;
			inSolution = false;
			return;
		} else {
			if ((rawName.equalsIgnoreCase("SystemLandscape")) ) {
				solutionLandscapeName = null;
				inSolutionLandscape = false;
				return;
			} else {
				if ((rawName.equalsIgnoreCase("Created")) ) {
					inCreatedTag = false;
					return;
				} else {
					if ((rawName.equalsIgnoreCase("CRC")) ) {
						inCRCTag = false;
						return;
					} else {					
						if ((rawName.equalsIgnoreCase("Product"))) {
							if (inProduct && !fileImportCreated) {
								// The import record is written at the end of the first Product of
								// the landscape whose duplicate check passed at its start.
								this.createFileImport(solutionLandscapeName, xml_file_date, xml_file_name, xml_file_url, xml_file_crc);
								fileImportCreated = true;
							}
							productName = null;
							productSID = null;
							productInstallNr = null;
							inProduct = false;
							return;
						} else {
							if ((rawName.equalsIgnoreCase("MainInstance")) ) {
								instanceName = null;
								instanceHost = null;
								landscapeBean = null;
								inMainInstance = false;
								return;
							} else {
	
								if ( (rawName.equalsIgnoreCase("Component")) ) {
									componentName = null;
									componentVersion = null;
									componentBean = null;
									inComponent = false;
									return;
								} else {
									if ((rawName.equalsIgnoreCase("ConfigStores")) ) {
										// Changes are saved at every ConfigStores end; a failure
										// is logged and rethrown as SAXException, which aborts the
										// parse.
										try {
											getSoftwareChangeStoreHandler().save();
										} catch (SAPException e) {
											logger.writeError(this, "endElement()", "End of ConfigStore:Exception in saving changes.", e);
											throw new SAXException(e);
										}
										inConfigStores = false;
										configStoresBean = null;
										return;
									} else {
										if ((rawName.equalsIgnoreCase("ConfigStore")) ) {
											inConfigStore = false;
											return;
										} else {
											if ((rawName.equalsIgnoreCase("Process")) ) {
												softwareChangeSCID = null;
												softwareChangeDateTime = 0;
												softwareChangeScType = null;
												softwareChangeStatus = null;
												softwareChangeFile_datetime = 0;
												softwareChangeFileName = null;
												softwareChangeFile_path = null;
												softwareChangeBean = null;
												
												inProcess = false;
												return;
											} else {
												if ((rawName.equalsIgnoreCase("Object")) ) {
													lineDateTime = null;
													lineStatus = null;
													lineDescription = null;
													lineBean = null;
													
													inObject = false;
													return;
												} else {
													if ((rawName.equalsIgnoreCase("ShortMessage")) ){
														inShortMessage = false;
														return;
													} else {
														if ((rawName.equalsIgnoreCase("log")) ) {
															// Ending a log only clears inMigration; the
															// softwareChange fields keep their values until
															// another record overwrites them.
															inMigration = false;
															return;																	
														}

													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}					
	} //end endElement			

	
	@Override
	public void characters(char[] data, int off, int length) throws SAXException {
		// SAX may split one text across several calls, and each non-blank chunk is handled alone:
		// a split ShortMessage reaches the store as separate assignments, and a split Created
		// value fails the 19-character test and sets the date to 0.
		String _element_value = new String(data, off, length);
		if (inShortMessage) {
			// ShortMessage is only flagged inside an accepted Object, so the message goes to that
			// Object's line.
			if (lineBean != null) {
				if ( (_element_value != null) && (_element_value.trim().length() > 0) ) {
					this.assignShortMessagetoLine(_element_value, lineBean.getLinekey());
				}
			}
		}
		if (inCreatedTag) {
			if ( (_element_value != null) && (_element_value.trim().length() > 0) ) {
				this.xml_file_date = this.convertDateStringtoLong(_element_value);
			}
		}
		if (inCRCTag) {
			if ( (_element_value != null) && (_element_value.trim().length() > 0) ) {
				// The CRC text is stored untrimmed, so surrounding whitespace becomes part of the
				// value compared and recorded.
				this.xml_file_crc = _element_value;
			}
		}
	}
	
	@Override
	public void endDocument() throws SAXException {
		// Releases the handler created in the constructor; a failure is logged and rethrown as
		// SAXException.
		try {
			getSoftwareChangeStoreHandler().release();
		} catch (SAPException e) {
			logger.writeError(this, "endDocument()", "Exception in releasing ressources.", e);
			throw new SAXException(e);
		}
	}

	/**
	 * Releases the store handler after a parse that failed before endDocument.
	 */
	public void releaseAfterFailure() {
		// Failures here are only logged, so the parse error that led here stays the one the caller
		// handles.
		if (_softwareChangeStoreHandler == null) return;
		try {
			_softwareChangeStoreHandler.release();
		} catch (SAPException e) {
			logger.writeError(this, "releaseAfterFailure()", "Exception in releasing ressources.", e);
		}
	}
	
	// Private functions for storing objects from file
	private boolean isNewFileImport(String aL_name, long aFi_creation_date, String aFi_crc) throws SAXException {
		boolean _xml_file_created = false;
		// A missing CRC is compared as "N/A", the same placeholder createFileImport records, so a
		// file without CRC matches its own earlier import; both calls pass the same first argument
		// 2.
		if (aFi_crc == null || aFi_crc.length() == 0) aFi_crc = "N/A";
		try {
			_xml_file_created = this.getSoftwareChangeStoreHandler().isNewFileImport(2, aL_name, aFi_creation_date, aFi_crc);
		} catch (SAPException ex) {
			logger.writeError(this, "isNewFileImport(...)", new StringBuffer().append("Landscape Name = ").append(aL_name).toString(), ex);
			throw new SAXException(ex);
		}
		return _xml_file_created;
	}
	
	private void createFileImport(String aL_name, long aFi_creation_date, String aFi_name, String aFi_url, String aFi_crc) throws SAXException {
		// Missing or empty file name, URL and CRC are stored as "N/A".
		if (aFi_name == null || aFi_name.length() == 0) aFi_name = "N/A";
		if (aFi_url == null || aFi_url.length() == 0) aFi_url = "N/A";
		if (aFi_crc == null || aFi_crc.length() == 0) aFi_crc = "N/A";
		try {
			this.getSoftwareChangeStoreHandler().createFileImport(2, aL_name, aFi_creation_date, aFi_name, aFi_url, aFi_crc);
		} catch (SAPException ex) {
			logger.writeError(this, "createFileImport(...)", new StringBuffer().append("Landscape Name = ").append(aL_name).toString(), ex);
			throw new SAXException(ex);
		}
	}
		
	/**
	 * Returns the name it was given; like each store helper below, a store failure is logged with
	 * context and rethrown as SAXException, which aborts the parse.
	 */
	private String storeSolution(String aSolutionName) throws SAXException {
		try {
			getSoftwareChangeStoreHandler().storeSolution(aSolutionName);
		} catch (SAPException ex) {
			logger.writeError(this, "storeSolution(...)", new StringBuffer().append("Name = ").append(aSolutionName).toString(), ex);
			throw new SAXException(ex);
		}
		return aSolutionName;
	}
	
	/**
	 * Returns the store's bean as is; startElement treats null as a rejected MainInstance.
	 */
	private LandscapeBean storeLandscapeBean(String aLandscapeName, String aProductName, String aProductSID, String aProductInstallNbr, String aInstanceName, String aInstanceHost, String aInstancePath, String aSolutionName) throws SAXException {
		try {
			return getSoftwareChangeStoreHandler().storeLandscape(aLandscapeName, aProductName, aProductSID, aProductInstallNbr, aInstanceName, aInstanceHost, aInstancePath, aSolutionName);
		} catch (SAPException ex) {
			logger.writeError(this, "storeLandscapeBean(...)", new StringBuffer().append("Landscape Name = ").append(aLandscapeName).append("; Product Name = ").append(aProductName).append("; Instance Name = ").append(aInstanceName).toString(), ex);
			throw new SAXException(ex);
		}		
	}

	private ComponentBean storeComponentBean(long aComponentDate, String aComponentName, String aComponentVersion, long aLandscapeID) throws SAXException {
		ComponentBean _componentBean = null;
		try {				
			_componentBean = getSoftwareChangeStoreHandler().storeComponent(aComponentDate, aComponentName, aComponentVersion, aLandscapeID);
			return _componentBean;
		} catch (SAPException ex) {
			logger.writeError(this, "storeComponentBean(...)", new StringBuffer().append("Component Name = ").append(aComponentName).toString(), ex);
			throw new SAXException(ex);
		}		
	}

	/**
	 * Returns null when the store has no entry for this css id and path, which makes startElement
	 * create one.
	 */
	private ConfigStoresBean getConfigStores(long aCss_id, String aConfigStoresPath) throws SAXException {
		ConfigStoresBean _configStoresBean = null;
		try {				
			_configStoresBean = getSoftwareChangeStoreHandler().getConfigStoresBean(aCss_id, aConfigStoresPath);
			return _configStoresBean;
		} catch (SAPException ex) {
			logger.writeError(this, "getConfigStores(...)", new StringBuffer().append("ConfigStores Path = ").append(aConfigStoresPath).toString(), ex);
			throw new SAXException(ex);
		}
	}

	private ConfigStoresBean storeConfigStoresBean(String aCss_path) throws SAXException {
		ConfigStoresBean _configStoresBean = null;
		try {				
			_configStoresBean = getSoftwareChangeStoreHandler().createConfigStores(aCss_path);
			return _configStoresBean;
		} catch (SAPException ex) {
			logger.writeError(this, "storeConfigStoresBean(...)", new StringBuffer().append("ConfigStores Path = ").append(aCss_path).toString(), ex);
			throw new SAXException(ex);
		}
	}

	private boolean attachConfigStoresToComponent(ComponentBean aComponentBean, ConfigStoresBean aConfigStoresBean) throws SAXException {
		try {				
			// Links by the component id and the new config stores id; any failure is rethrown, so
			// this never returns false.
			getSoftwareChangeStoreHandler().assignConfigStoresToComponent(aComponentBean.getC_id(), aConfigStoresBean.getCss_id());
			return true;
		} catch (SAPException ex) {
			logger.writeError(this, "attachConfigStoresToComponent(...)", new StringBuffer().append("Component Name = ").append(aComponentBean.getC_name()).append("; ConfigStores Path = ").append(aConfigStoresBean.getCss_path()).toString(), ex);
			throw new SAXException(ex);
		}
	}

	private SoftwareChangeBean storeSoftwareChangeBean(String aScid, long aDateTime, String aSctype, String aStatus, long aLid, String aSoftwareChangeSc_name,
										long aSoftwareChangeFile_datetime, String aSoftwareChangeFileName, String aSoftwareChangeFile_path) throws SAXException {		
		// The change type is reduced to one letter case-insensitively, e.g. "export" becomes "E"
		// and an unlisted type such as "Deploy" becomes "X".
		if (aSctype.equalsIgnoreCase("Import")) aSctype = "I";
		else if (aSctype.equalsIgnoreCase("Export")) aSctype = "E";
		else if (aSctype.equalsIgnoreCase("Migration")) aSctype = "M";
		else if (aSctype.equalsIgnoreCase("SDM")) aSctype = "S";
		else aSctype = "X";
		
		try {				
			// The parameter named aLid receives the config stores id in every call from this
			// handler, and the status name is turned into its code here.
			return getSoftwareChangeStoreHandler().storeSoftwareChange(aScid, aDateTime, aSctype, this.getScStatusCode(aStatus), aLid, aSoftwareChangeSc_name, aSoftwareChangeFile_datetime, aSoftwareChangeFileName, aSoftwareChangeFile_path);
		} catch (SAPException ex) {
			logger.writeError(this, "storeSoftwareChangeBean(...)", new StringBuffer().append("SoftwareChangeID = ").append(aScid).toString(), ex);
			throw new SAXException(ex);
		}
	}
	
	private LineBean storeLineBean(long aDateTime, String aStatus, String aDescription, String aShortMessage, String aScid) throws SAXException {
		try {				
			// Line status names go through the line status map, so "OK" and "ERROR" resolve to the
			// codes the store supplied, or 99.
			return getSoftwareChangeStoreHandler().storeLine(aDateTime, this.getLineStatusCode(aStatus), aDescription, aShortMessage, aScid);
		} catch (SAPException ex) {
			logger.writeError(this, "storeLineBean(...)", new StringBuffer().append("Line Description").append(aDescription).append(" - SoftwareChangeID = ").append(aScid).toString(), ex);
			throw new SAXException(ex);
		}
	}

	private void assignShortMessagetoLine(String aShortMessage, long aLineKey) throws SAXException {
		try {				
			getSoftwareChangeStoreHandler().assignShortMessagetoLine(aShortMessage, aLineKey);
		} catch (SAPException ex) {
			logger.writeError(this, "assignShortMessagetoLine(...)", new StringBuffer().append("Line Key = ").append(aLineKey).append(" - ShortMessage = ").append(aShortMessage).toString(), ex);
			throw new SAXException(ex);
		}
	}

	// HashMap for Status Code
	private void initHashMap() {
		// A failure here is only a warning; the maps stay null and every status code becomes 99.
		try {
			scStatusCodeMap = getSoftwareChangeStoreHandler().getScStatusCode();
			lineStatusCodeMap = getSoftwareChangeStoreHandler().getLineStatusCode();
		} catch (SAPException ex) {
			logger.writeWarning(this, "initHashMap(...)", "N/A", ex);
		}		
	}
	// Getter 
	private DBLandscapeStoreHandler getSoftwareChangeStoreHandler() {
		// Creates on first use the single handler shared by all store calls of this instance;
		// because the constructor calls initHashMap, it exists from construction on.
		if (_softwareChangeStoreHandler == null) {
			_softwareChangeStoreHandler = new DBLandscapeStoreHandler();
		}
		return _softwareChangeStoreHandler;
	}

	private int getScStatusCode(String status_name) {
		// A null name, a name absent from the map and a map that failed to load all give 99; a
		// found entry is cast to Integer.
		if (status_name == null) return 99;
		
		int status_code = 99;
		Object status_obj = (scStatusCodeMap == null) ? null : scStatusCodeMap.get(status_name);
		if (status_obj != null) status_code = ((Integer) status_obj).intValue();
		return status_code;	
	}	
	
	private int getLineStatusCode(String status_name) {
		// Same rule as getScStatusCode, applied to the line status map.
		if (status_name == null) return 99;
		
		int status_code = 99;
		Object status_obj = (lineStatusCodeMap == null) ? null : lineStatusCodeMap.get(status_name);
		if (status_obj != null) status_code = ((Integer) status_obj).intValue();
		return status_code;
	}
		
	private long convertDateStringtoLongFormatA(String aDate) {
		// Accepts exactly 19 characters after trimming, read by position as dd.mm.yyyy hh:mi:ss:
		// day 0-1, month 3-4, year 6-9, hour 11-12, minute 14-15, second 17-18; separators are not
		// checked, and a non-digit in a field throws NumberFormatException.
		if (aDate == null || aDate.trim().length() != 19) return 0L;
		aDate = aDate.trim();
		
		Calendar _calendar = null;	
		// format dd.mm.yyyy hh:mi:ss
		int day = Integer.parseInt(aDate.substring(0, 2));
		int month = Integer.parseInt(aDate.substring(3, 5));
		int year = Integer.parseInt(aDate.substring(6, 10));
		int hour = Integer.parseInt(aDate.substring(11, 13));
		int minute = Integer.parseInt(aDate.substring(14, 16));
		int second = Integer.parseInt(aDate.substring(17, 19));
				
		_calendar = Calendar.getInstance();
		// Zeroing the calendar first clears the milliseconds, so the result is whole seconds in
		// the JVM's default time zone; the month is lowered by one because Calendar months start
		// at 0.
		_calendar.setTimeInMillis(0L);
		_calendar.set(year, month - 1, day, hour , minute, second);
		return _calendar.getTimeInMillis();
	}

	private long convertDateStringtoLongFormatB(String aDate) {
		// Requires exactly 29 characters after trimming, but indexes the untrimmed string and
		// reads only its first 19 by position as yyyy-mm-dd hh:mi:ss (year 0-3, month 5-6, day
		// 8-9, time as in format A); the rest is ignored.
		if (aDate == null || aDate.trim().length() != 29) return 0L;
		
		Calendar _calendar = null;	
		// format yyyy-mm-dd hh:mi:ss
		int year = Integer.parseInt(aDate.substring(0, 4));
		int month = Integer.parseInt(aDate.substring(5, 7));
		int day = Integer.parseInt(aDate.substring(8, 10));
		int hour = Integer.parseInt(aDate.substring(11, 13));
		int minute = Integer.parseInt(aDate.substring(14, 16));
		int second = Integer.parseInt(aDate.substring(17, 19));
				
		_calendar = Calendar.getInstance();
		_calendar.setTimeInMillis(0L);
		_calendar.set(year, month - 1, day, hour , minute, second);
		return _calendar.getTimeInMillis();
	}

	public Iterator getLogIterator() {
		// Hands out the iterator of the logger that every warning and error of this handler is
		// written to.
		return logger.iterator();
	}
	
	private long convertDateStringtoLong(String aDate) {
		// Same layout and rules as convertDateStringtoLongFormatA; used for the Created element
		// text.
		if (aDate == null || aDate.trim().length() != 19) return 0L;
		aDate = aDate.trim();
		
		Calendar _calendar = null;	
		// format dd.mm.yyyy hh:mi:ss
		int day = Integer.parseInt(aDate.substring(0, 2));
		int month = Integer.parseInt(aDate.substring(3, 5));
		int year = Integer.parseInt(aDate.substring(6, 10));
		int hour = Integer.parseInt(aDate.substring(11, 13));
		int minute = Integer.parseInt(aDate.substring(14, 16));
		int second = Integer.parseInt(aDate.substring(17, 19));
				
		_calendar = Calendar.getInstance();
		_calendar.setTimeInMillis(0L);
		_calendar.set(year, month - 1, day, hour , minute, second);
		return _calendar.getTimeInMillis();
	}

}
