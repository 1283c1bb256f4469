/*
 * Reads a file-version report as SAX events and writes its contents to a database through a
 * DBLandscapeStoreHandler. Boolean flags follow the nesting Solution, SystemLandscape, Product,
 * MainInstance, Component, Instance. ConfigStores may hang under MainInstance, Component or
 * Instance, and holds ConfigStore and Property children. Each record is stored when its element
 * opens, and the returned bean is kept in a field so child records can use its id. Config-store
 * properties are either written at once or collected into a map and reconciled with the stored set
 * when the ConfigStore closes. The store handler is created lazily, saved at every ConfigStore end
 * and released at endDocument or through releaseAfterFailure.
 */
package com.sap.sup.admin.upload.fileversreport.xml;

import com.sap.sup.admin.upload.bean.ComponentBean;
import com.sap.sup.admin.upload.bean.ConfigStoresBean;
import com.sap.sup.admin.upload.bean.FVRAttribute;
import com.sap.sup.admin.upload.bean.FVRConfigStoreBean;
import com.sap.sup.admin.upload.bean.FVRElement;
import com.sap.sup.admin.upload.bean.InstanceBean;
import com.sap.sup.admin.upload.bean.LandscapeBean;
import com.sap.sup.admin.upload.database.DBLandscapeStoreHandler;
import com.sap.sup.admin.upload.exception.SAPException;
import com.sap.sup.admin.upload.log.InternalLogger;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * All parse progress lives in instance fields that carry state from one callback to the next, so
 * an instance follows one document at a time and depends on SAX delivering events in document
 * order.
 */
public class FileVersionSAXHandler extends DefaultHandler {
	/**
	 * Every warning and error below is written here, and getLogIterator exposes it to callers.
	 */
	private InternalLogger logger = new InternalLogger("AdminConsole/FileVersionReportingUpload");
	private String xml_file_name;
	private String xml_file_url;
	/**
	 * Zero means no usable Created text has been seen in the current SystemLandscape. Product
	 * elements are skipped while it is zero. It is reset to zero when SystemLandscape closes.
	 */
	private long xml_file_date = 0;
	/**
	 * Null until CRC text is read. Like the date, it must be set before a Product is processed,
	 * and it is cleared at the end of each SystemLandscape.
	 */
	private String xml_file_crc = null;

	/**
	 * Stays null until the first store call goes through getFileVersionStoreHandler.
	 * releaseAfterFailure relies on that null to know there is nothing to release.
	 */
	private DBLandscapeStoreHandler _fileVersionStoreHandler = null;
	// ---- Parsing State Indicators ----
	private boolean inSolution = false;
	private boolean inSolutionLandscape = false;
	private boolean inProduct = false;
	private boolean inMainInstance = false;
	private boolean inComponent = false;
	private boolean inInstance = false;
	private boolean inConfigStores = false;
	private boolean inConfigStore = false;
	private boolean inCreatedTag = false;
	private boolean inCRCTag = false;
	/**
	 * Set after the first accepted Product of a landscape records the file import. Later Products
	 * in the same landscape then bypass isNewFileImport. It is cleared when SystemLandscape
	 * closes.
	 */
	private boolean fileImportRecorded = false;

	// ---- XML SAX Parsing Element Information ----
	private String solutionName;
	private String solutionLandscapeName;
	private String productName;
	private String productSID;
	private String productInstallNr;
	private String instanceName;
	private String instanceHost;
	private String instancePath;
	private String componentName;
	private String componentVersion;
	/**
	 * Holds the ID attribute of an Instance element, or "N/A" when that attribute is missing or
	 * blank.
	 */
	private String instanceID2;
	private String instanceType;
	private String configStoresPath;
	private String configStoreName;
	private String configStoreType;
	private String configStoreTimeStamp;
	private String configStoreAlias;
	private String configStoreFileSize;
	private String configStoreFileCRC;

	/**
	 * The beans below hold the last record stored at each level. Children read their ids, for
	 * example getL_id for components and getC_id for instances. endElement does not clear them.
	 */
	private LandscapeBean landscapeBean = null;
	private ComponentBean componentBean = null;
	private InstanceBean instanceBean = null;
	private ConfigStoresBean configStoresBean = null;
	private FVRConfigStoreBean configStoreBean = null;
	/**
	 * Pending properties of the current config store, keyed by element name, each an unsaved
	 * FVRElement with an FVRAttribute attached. Because it is a HashMap, a later entry with the
	 * same name replaces an earlier one. A fresh map is installed at every ConfigStore end.
	 */
	private HashMap new_ConfigStore_properties = null;

	/**
	 * The file name and URL are written with the file import record and appear in warnings.
	 * createFileImport turns null or empty values into "N/A".
	 */
	public FileVersionSAXHandler(String aFileURL, String aFileName) {
		super();
		this.xml_file_name = aFileName;
		this.xml_file_url = aFileURL;
		this.new_ConfigStore_properties = new HashMap();
	}

	/**
	 * Used when no file identity is known, so the import record carries the placeholder strings
	 * given here.
	 */
	public FileVersionSAXHandler() {
		this("NotAvailable", "NotAvailable");
	}

	/**
	 * Dispatches on the raw (qualified) name, compared case-insensitively. Each branch checks its
	 * parent flag, so an element outside its expected parent is ignored. Inside an open
	 * ConfigStore only Property is handled. Every other element there is ignored, including nested
	 * structure names.
	 */
	public void startElement(String namespaceURI, String localName, String rawName, Attributes atts) throws SAXException {
		// configStoreBean is non-null here, because inConfigStore is only set true inside the
		// check that the stored bean is non-null.
		if (inConfigStore) {
			if (configStoreBean.isNewConfigStore()) {
				if (configStoreBean.isTypeJARDLL()) {
					// For a store reported as new, each Property is written at once: an element
					// with a null value, plus an attribute that carries the value.
					if (rawName.equalsIgnoreCase("Property")) {
						String _property_name = atts.getValue("Name");
						String _property_value = atts.getValue("Value");
						if (_property_name != null && _property_value != null) {
							FVRElement _element = this.createElement(configStoreBean.getCs_date(), _property_name, null, 0, configStoreBean.getCs_id());
							// The attribute chain wraps the value. For example, Name "Version"
							// with Value "7" gives an element named Version and the chain value
							// ="7", linked to that element's id and config-store id.
							this.createAttribute(configStoreBean.getCs_date(), new StringBuffer().append("value =\"").append(_property_value).append("\"").toString(), _element.getE_id(), _element.getCs_id());
						}
						// Returns even when Name or Value is missing, so such a Property is
						// dropped without a warning.
						return;
					}
				}
			} else {
				// For a modified store nothing is written yet. The property is staged in
				// new_ConfigStore_properties and reconciled in endElement when ConfigStore closes.
				if (configStoreBean.isModifiedConfigStore()) {
					if (configStoreBean.isTypeJARDLL()) {
						if (rawName.equalsIgnoreCase("Property")) {
							String _property_name = atts.getValue("Name");
							String _property_value = atts.getValue("Value");
							if (_property_name != null && _property_value != null) {
								FVRElement _new_FVTElement = new FVRElement(configStoreBean.getCs_date(), _property_name, _property_value, 0, configStoreBean.getCs_id());
								FVRAttribute _new_FVTAttribute = new FVRAttribute(configStoreBean.getCs_date(), new StringBuffer().append("value =\"").append(_property_value).append("\"").toString());
								_new_FVTElement.setE_attribute(_new_FVTAttribute);
								this.new_ConfigStore_properties.put(_property_name, _new_FVTElement);
							}
							return;
						}
					}
				}
			}
		} else {
			// A missing or blank Name leaves inSolution false, so every SystemLandscape in this
			// Solution, and everything beneath it, is ignored. storeSolution returns its argument
			// or throws, so the flag is set whenever storing succeeds.
			if (rawName.equalsIgnoreCase("Solution")) {
				this.solutionName = atts.getValue("Name");
				if (this.solutionName == null || this.solutionName.trim().length() == 0) {
					this.logger.writeWarning(this, "<Solution>", "Attribute Name not found or empty.", null);
					return;
				}
				this.solutionName = storeSolution(this.solutionName);
				if (this.solutionName != null) {
					this.inSolution = true;
				}
				return;
			}
			// The landscape name is only remembered here. It is written to the store later,
			// together with product and instance data, when MainInstance opens.
			if (rawName.equalsIgnoreCase("SystemLandscape") && inSolution) {
				this.solutionLandscapeName = atts.getValue("Name");
				if (this.solutionLandscapeName == null || this.solutionLandscapeName.trim().length() == 0) {
					this.logger.writeWarning(this, "<SystemLandscape>", "Attribute Name not found or empty.", null);
					return;
				}
				this.inSolutionLandscape = true;
				return;
			}
			// These two flags tell characters() which text to capture: Created becomes the file
			// date and CRC becomes the file checksum.
			if (rawName.equalsIgnoreCase("Created") && inSolutionLandscape) {
				this.inCreatedTag = true;
				return;
			}
			if (rawName.equalsIgnoreCase("CRC") && inSolutionLandscape) {
				this.inCRCTag = true;
				return;
			}
			// Both date and CRC must already be known. Created and CRC therefore have to come
			// before the Products of a landscape. Otherwise the whole Product subtree is skipped
			// without a warning.
			if (rawName.equalsIgnoreCase("Product") && inSolutionLandscape && this.xml_file_date != 0 && this.xml_file_crc != null) {
				boolean _attr_not_found = false;
				this.productName = atts.getValue("Name");
				this.productSID = atts.getValue("SID");
				this.productInstallNr = atts.getValue("InstallNr");
				if (this.productName == null || this.productName.trim().length() == 0) {
					this.logger.writeWarning(this, "<Product>", "Attribute Name not found or empty.", null);
					// Missing product attributes only cause a warning. "N/A" is stored in their
					// place and processing continues.
					this.productName = "N/A";
				}
				if (this.productSID == null || this.productSID.trim().length() == 0) {
					this.logger.writeWarning(this, "<Product>", "Attribute SID not found or emtpy.", null);
					this.productSID = "N/A";
				}
				if (this.productInstallNr == null || this.productInstallNr.trim().length() == 0) {
					this.logger.writeWarning(this, "<Product>", "Attribute InstallNr not found or empty.", null);
					this.productInstallNr = "N/A";
				}
				if (_attr_not_found)
					return;
				// This check is repeated for each Product until this parse records the import. A
				// landscape whose file import is already recorded with this date and CRC is skipped,
				// and a warning is logged.
				if (this.fileImportRecorded || isNewFileImport(this.solutionLandscapeName, this.xml_file_date, xml_file_crc))
					this.inProduct = true;
				else {
					// inProduct stays false, so the MainInstance, components and config stores of
					// this Product are all ignored.
					this.logger.writeWarning(this, new StringBuffer().append("System Landscape ").append(this.solutionLandscapeName).append(" in file ").append(this.xml_file_name).toString(), "System Landscape already loaded.", null);
				}
				return;
			}
			// MainInstance is where the landscape row is actually stored. It combines the
			// landscape, product, instance and solution values. A null result leaves
			// inMainInstance false, which blocks the components beneath.
			if (rawName.equalsIgnoreCase("MainInstance") && inProduct) {
				boolean _attr_not_found = false;
				this.instanceName = atts.getValue("Name");
				this.instanceHost = atts.getValue("Host");
				this.instancePath = atts.getValue("Path");
				if (this.instanceName == null || this.instanceName.trim().length() == 0) {
					this.logger.writeWarning(this, "<MainInstance>", "Attribute Name not found or empty.", null);
					this.instanceName = "N/A";
				}
				if (this.instanceHost == null || this.instanceHost.trim().length() == 0) {
					this.logger.writeWarning(this, "<MainInstance>", "Attribute Host not found or empty.", null);
					this.instanceHost = "N/A";
				}
				if (this.instancePath == null || this.instancePath.trim().length() == 0) {
					this.logger.writeWarning(this, "<MainInstance>", "Attribute Path not found or empty.", null);
					this.instancePath = "N/A";
				}
				if (_attr_not_found)
					return;
				landscapeBean = storeLandscapeBean(this.solutionLandscapeName, this.productName, this.productSID, this.productInstallNr, this.instanceName, this.instanceHost, this.instancePath, this.solutionName);
				if (landscapeBean != null)
					this.inMainInstance = true;
				return;
			}
			// Component is ignored while ConfigStores is open, so an element of that name inside a
			// config-store block is not taken as a component.
			if (rawName.equalsIgnoreCase("Component") && inMainInstance && !inConfigStores) {
				boolean _attr_not_found = false;
				this.componentName = atts.getValue("Name");
				this.componentVersion = atts.getValue("Version");
				if (this.componentName == null || this.componentName.trim().length() == 0) {
					this.logger.writeWarning(this, "<Component>", "Attribute Name not found or empty.", null);
					this.componentName = "N/A";
				}
				if (this.componentVersion == null || this.componentVersion.trim().length() == 0) {
					this.logger.writeWarning(this, "<Component>", "Attribute Version not found or empty.", null);
					this.componentVersion = "N/A";
				}
				if (_attr_not_found)
					return;
				// The component is dated with the file's Created value and linked to the current
				// landscape row. landscapeBean is non-null because inMainInstance requires it.
				componentBean = storeComponentBean(this.xml_file_date, this.componentName, this.componentVersion, landscapeBean.getL_id());
				if (componentBean != null)
					this.inComponent = true;
				return;
			}
			// Instances are linked to the component opened last, through its C_id.
			if (rawName.equalsIgnoreCase("Instance") && inComponent) {
				boolean _attr_not_found = false;
				this.instanceID2 = atts.getValue("ID");
				this.instanceType = atts.getValue("Type");
				if (this.instanceID2 == null || this.instanceID2.trim().length() == 0) {
					this.logger.writeWarning(this, "<Instance>", "Attribute ID not found or empty.", null);
					this.instanceID2 = "N/A";
				}
				if (this.instanceType == null || this.instanceType.trim().length() == 0) {
					this.logger.writeWarning(this, "<Instance>", "Attribute Type not found or empty.", null);
					this.instanceType = "N/A";
				}
				if (_attr_not_found)
					return;
				instanceBean = storeInstanceBean(this.instanceType, this.instanceID2, componentBean.getC_id());
				if (instanceBean != null)
					this.inInstance = true;
				return;
			}
			// This branch checks no parent flag in its condition. Instead it attaches to the
			// innermost open level: Instance first, then Component, then MainInstance. If none is
			// open, or Path is blank, inConfigStores stays false and the ConfigStore children are
			// ignored.
			if (rawName.equalsIgnoreCase("ConfigStores")) {
				this.configStoresPath = atts.getValue("Path");
				if (this.configStoresPath == null || this.configStoresPath.trim().length() == 0) {
					this.logger.writeWarning(this, "<ConfigStores>", "Attribute Path not found or emtpy.", null);
					return;
				}
				if (this.inInstance) {
					// First the store is asked for a ConfigStores matching the owner's current css
					// id and this path. A new one is created and attached only when the lookup
					// returns null. The owner's bean then takes the new css id, so a later lookup
					// for the same owner in this parse uses it.
					this.configStoresBean = getConfigStores(this.instanceBean.getCss_id(), this.configStoresPath);
					if (configStoresBean == null) {
						configStoresBean = storeConfigStoresBean(this.configStoresPath);
						if (attachConfigStoresToInstance(instanceBean, configStoresBean))
							this.instanceBean.setCss_id(configStoresBean.getCss_id());
					}
					if (configStoresBean != null)
						this.inConfigStores = true;
				} else if (this.inComponent) {
					this.configStoresBean = getConfigStores(this.componentBean.getCss_id(), this.configStoresPath);
					if (configStoresBean == null) {
						configStoresBean = storeConfigStoresBean(this.configStoresPath);
						if (attachConfigStoresToComponent(componentBean, configStoresBean))
							this.componentBean.setCss_id(configStoresBean.getCss_id());
					}
					if (configStoresBean != null)
						this.inConfigStores = true;
				} else if (this.inMainInstance) {
					this.configStoresBean = getConfigStores(this.landscapeBean.getCss_id(), this.configStoresPath);
					if (configStoresBean == null) {
						configStoresBean = storeConfigStoresBean(this.configStoresPath);
						if (attachConfigStoresToLandscape(landscapeBean, configStoresBean))
							this.landscapeBean.setCss_id(configStoresBean.getCss_id());
					}
					if (configStoresBean != null)
						this.inConfigStores = true;
				}
				return;
			}
			// Only a Type equal to jardll, ignoring case, is processed. Any other type returns
			// before anything is stored, leaving inConfigStore false. Its Property children are
			// then skipped, while endElement still saves. Name, TimeStamp, FileSize and CRC are
			// all required. Alias may be null.
			if (rawName.equalsIgnoreCase("ConfigStore") && inConfigStores) {
				boolean _attr_namecheck = false;
				this.configStoreName = atts.getValue("Name");
				this.configStoreType = atts.getValue("Type");
				this.configStoreTimeStamp = atts.getValue("TimeStamp");
				this.configStoreAlias = atts.getValue("Alias");
				this.configStoreFileSize = atts.getValue("FileSize");
				this.configStoreFileCRC = atts.getValue("CRC");
				if (this.configStoreType == null || this.configStoreType.trim().length() == 0) {
					this.logger.writeWarning(this, "<ConfigStore>", "Attribute Type not found or empty.", null);
					_attr_namecheck = true;
				}
				if (this.configStoreType == null || !this.configStoreType.equalsIgnoreCase("jardll"))
					return;
				if (this.configStoreName == null || this.configStoreName.trim().length() == 0) {
					this.logger.writeWarning(this, "<ConfigStore>", "Attribute Name not found or empty.", null);
					_attr_namecheck = true;
				}
				if (this.configStoreTimeStamp == null || this.configStoreTimeStamp.trim().length() == 0) {
					this.logger.writeWarning(this, "<ConfigStore>", "Attribute TimeStamp not found or empty.", null);
					_attr_namecheck = true;
				}
				if (this.configStoreFileSize == null || this.configStoreFileSize.trim().length() == 0) {
					this.logger.writeWarning(this, "<ConfigStore>", "Attribute FileSize not found or empty.", null);
					_attr_namecheck = true;
				}
				if (this.configStoreFileCRC == null || this.configStoreFileCRC.trim().length() == 0) {
					this.logger.writeWarning(this, "<ConfigStore>", "Attribute CRC not found or empty.", null);
					_attr_namecheck = true;
				}
				if (_attr_namecheck)
					return;
				// The TimeStamp goes through convertDateStringtoLong, so a value that is not 19
				// characters after trimming is stored as date 0.
				this.configStoreBean = storeConfigStoreBean(this.configStoreName, this.configStoreType, convertDateStringtoLong(this.configStoreTimeStamp), this.configStoreAlias, this.configStoresBean.getCss_id());
				if (this.configStoreBean != null) {
					// The returned state selects property handling. 0 ignores the Property
					// children. 1 stages FileSize and FileCRC in the pending map alongside the
					// Properties, so they take part in the end-of-store comparison. 2 writes them
					// straight to the store. Any other value opens the store without adding
					// entries.
					switch (this.configStoreBean.getCs_state()) {
					case 0:
						this.inConfigStore = false;
						break;
					case 1: {
						FVRElement _new_FVTElement = new FVRElement(configStoreBean.getCs_date(), "FileSize", this.configStoreFileSize, 0, this.configStoreBean.getCs_id());
						FVRAttribute _new_FVTAttribute = new FVRAttribute(configStoreBean.getCs_date(), new StringBuffer().append("value =\"").append(this.configStoreFileSize).append("\"").toString());
						_new_FVTElement.setE_attribute(_new_FVTAttribute);
						// A Property named FileSize or FileCRC that comes later in this store
						// would replace this entry in the map.
						this.new_ConfigStore_properties.put("FileSize", _new_FVTElement);

						_new_FVTElement = new FVRElement(configStoreBean.getCs_date(), "FileCRC", this.configStoreFileCRC, 0, configStoreBean.getCs_id());
						_new_FVTAttribute = new FVRAttribute(configStoreBean.getCs_date(), new StringBuffer().append("value =\"").append(this.configStoreFileCRC).append("\"").toString());
						_new_FVTElement.setE_attribute(_new_FVTAttribute);
						this.new_ConfigStore_properties.put("FileCRC", _new_FVTElement);

						this.inConfigStore = true;
						break;
					}
					case 2: {
						FVRElement _elem_file_size = this.createElement(configStoreBean.getCs_date(), "FileSize", null, 0, configStoreBean.getCs_id());
						this.createAttribute(configStoreBean.getCs_date(), new StringBuffer().append("value =\"").append(this.configStoreFileSize).append("\"").toString(), _elem_file_size.getE_id(), _elem_file_size.getCs_id());
						FVRElement _elem_file_crc = this.createElement(configStoreBean.getCs_date(), "FileCRC", null, 0, configStoreBean.getCs_id());
						this.createAttribute(configStoreBean.getCs_date(), new StringBuffer().append("value =\"").append(this.configStoreFileCRC).append("\"").toString(), _elem_file_crc.getE_id(), _elem_file_crc.getCs_id());
						this.inConfigStore = true;
						break;
					}
					default: {
						this.inConfigStore = true;
						break;
					}
					}
				}
				return;
			}
		}
	}

	/**
	 * Each closing tag clears the name fields and the flag of its own level. The bean fields stay
	 * set until the same level opens again.
	 */
	public void endElement(String namespaceURI, String localName, String rawName) throws SAXException {
		if (rawName.equalsIgnoreCase("ConfigStore")) {
			// Reconciliation runs only for a store that was opened and reports itself as modified
			// and of type jardll. Stored properties are loaded by config-store id and compared
			// with the staged map.
			if (inConfigStore && configStoreBean.isModifiedConfigStore() && configStoreBean.isTypeJARDLL()) {
				HashMap _latest_ConfigStore_properties = getConfigStoreProperties(configStoreBean.getCs_id());
				if (_latest_ConfigStore_properties != null && this.new_ConfigStore_properties != null)
					compareConfigStoreProperties(_latest_ConfigStore_properties, this.new_ConfigStore_properties, configStoreBean.getCs_date());
			}
			// Changes are saved at every ConfigStore end, including skipped or non-jardll stores.
			// A failure is logged and rethrown as a SAXException, which ends the parse.
			try {
				getFileVersionStoreHandler().save();
			} catch (SAPException e) {
				this.logger.writeError(this, "endElement()", "End of ConfigStore:Exception in saving changes.", e);
				throw new SAXException(e);
			}
			this.configStoreName = null;
			this.configStoreType = null;
			// A new map is created rather than the old one being cleared, so each config store
			// starts with no staged entries.
			this.new_ConfigStore_properties = new HashMap();
			this.inConfigStore = false;
			return;
		}
		if (rawName.equalsIgnoreCase("Solution")) {
			this.solutionName = null;
			this.inSolution = false;
			return;
		}
		// Clearing date, CRC and the import flag means the next landscape must supply its own
		// Created and CRC before its Products are accepted.
		if (rawName.equalsIgnoreCase("SystemLandscape")) {
			this.solutionLandscapeName = null;
			this.xml_file_date = 0;
			this.xml_file_crc = null;
			this.fileImportRecorded = false;
			this.inSolutionLandscape = false;
			return;
		}
		if (rawName.equalsIgnoreCase("Created")) {
			this.inCreatedTag = false;
			return;
		}
		if (rawName.equalsIgnoreCase("CRC")) {
			this.inCRCTag = false;
			return;
		}
		if (rawName.equalsIgnoreCase("Product")) {
			// The file import is recorded once per landscape, after the first Product that passed
			// the new-import check. The landscape name, date and CRC are still set at this point
			// because SystemLandscape closes later.
			if (this.inProduct && !this.fileImportRecorded) {
				createFileImport(this.solutionLandscapeName, this.xml_file_date, this.xml_file_name, this.xml_file_url, this.xml_file_crc);
				this.fileImportRecorded = true;
			}
			this.productName = null;
			this.productSID = null;
			this.productInstallNr = null;
			this.inProduct = false;
			return;
		}
		if (rawName.equalsIgnoreCase("MainInstance")) {
			this.instanceName = null;
			this.instanceHost = null;
			this.instancePath = null;
			this.inMainInstance = false;
			return;
		}
		if (rawName.equalsIgnoreCase("Component")) {
			this.componentName = null;
			this.componentVersion = null;
			this.inComponent = false;
			return;
		}
		if (rawName.equalsIgnoreCase("Instance")) {
			this.instanceID2 = null;
			this.instanceType = null;
			this.inInstance = false;
			return;
		}
		if (rawName.equalsIgnoreCase("ConfigStores")) {
			this.configStoresPath = null;
			this.inConfigStores = false;
			return;
		}
	}

	/**
	 * Text is kept only while a Created or CRC tag is open. A chunk that is null or blank after
	 * trimming is ignored. The date is converted at once. The CRC is stored untrimmed, exactly as
	 * delivered.
	 */
	public void characters(char[] data, int off, int length) throws SAXException {
		String _element_value = new String(data, off, length);
		if (this.inCreatedTag) {
			if (_element_value != null && _element_value.trim().length() > 0) {
				this.xml_file_date = convertDateStringtoLong(_element_value);
			}
		}
		if (this.inCRCTag) {
			if (_element_value != null && _element_value.trim().length() > 0) {
				this.xml_file_crc = _element_value;
			}
		}
	}

	/**
	 * Goes through the lazy getter, so a handler is created just to be released if nothing was
	 * ever stored.
	 */
	public void endDocument() throws SAXException {
		try {
			getFileVersionStoreHandler().release();
		} catch (SAPException e) {
			this.logger.writeError(this, "endDocument()", "Exception in releasing ressources.", e);
			throw new SAXException(e);
		}
	}

	/**
	 * Releases the store handler after a parse that failed before endDocument.
	 */
	public void releaseAfterFailure() {
		// Unlike endDocument, this creates no handler, and a release error is only logged, never
		// rethrown.
		if (this._fileVersionStoreHandler == null)
			return;
		try {
			this._fileVersionStoreHandler.release();
		} catch (SAPException e) {
			this.logger.writeError(this, "releaseAfterFailure()", "Exception in releasing ressources.", e);
		}
	}

	/**
	 * A null or empty CRC is sent as "N/A", the same placeholder createFileImport writes, so the
	 * check and the later record use matching values.
	 */
	private boolean isNewFileImport(String aL_name, long aFi_creation_date, String aFi_crc) throws SAXException {
		boolean _xml_file_created = false;
		if (aFi_crc == null || aFi_crc.length() == 0)
			aFi_crc = "N/A";
		try {
			_xml_file_created = getFileVersionStoreHandler().isNewFileImport(1, aL_name, aFi_creation_date, aFi_crc);
			return _xml_file_created;
		} catch (SAPException ex) {
			this.logger.writeError(this, "isNewFileImport(...)", new StringBuffer().append("Landscape Name = ").append(aL_name).toString(), ex);
			throw new SAXException(ex);
		}
	}

	/**
	 * Each null or empty text argument is replaced by "N/A" before the import is recorded under
	 * the landscape name.
	 */
	private void createFileImport(String aL_name, long aFi_creation_date, String aFi_name, String aFi_url, String aFi_crc) throws SAXException {
		if (aFi_name == null || aFi_name.length() == 0)
			aFi_name = "N/A";
		if (aFi_url == null || aFi_url.length() == 0)
			aFi_url = "N/A";
		if (aFi_crc == null || aFi_crc.length() == 0)
			aFi_crc = "N/A";
		try {
			getFileVersionStoreHandler().createFileImport(1, aL_name, aFi_creation_date, aFi_name, aFi_url, aFi_crc);
		} catch (SAPException ex) {
			this.logger.writeError(this, "createFileImport(...)", new StringBuffer().append("Landscape Name = ").append(aL_name).toString(), ex);
			throw new SAXException(ex);
		}
	}

	/**
	 * Returns its argument unchanged or throws. The caller's null check therefore only fails for a
	 * null name.
	 */
	private String storeSolution(String aSolutionName) throws SAXException {
		try {
			getFileVersionStoreHandler().storeSolution(aSolutionName);
		} catch (SAPException ex) {
			this.logger.writeError(this, "storeSolution(...)", new StringBuffer().append("Name = ").append(aSolutionName).toString(), ex);
			throw new SAXException(ex);
		}
		return aSolutionName;
	}

	/**
	 * This and the wrappers that follow share one pattern. They call the store handler, log a
	 * failure with identifying context, and rethrow it as a SAXException, so any database error
	 * aborts the parse.
	 */
	private LandscapeBean storeLandscapeBean(String aLandscapeName, String aProductName, String aProductSID, String aProductInstallNbr, String aInstanceName, String aInstanceHost, String aInstancePath, String aSolutionName) throws SAXException {
		LandscapeBean _landscapeBean = null;
		try {
			_landscapeBean = getFileVersionStoreHandler().storeLandscape(aLandscapeName, aProductName, aProductSID, aProductInstallNbr, aInstanceName, aInstanceHost, aInstancePath, aSolutionName);
		} catch (SAPException ex) {
			this.logger.writeError(this, "storeLandscapeBean(...)", new StringBuffer().append("Landscape Name = ").append(aLandscapeName).append("; Product Name = ").append(aProductName).append("; Instance Name = ").append(aInstanceName).toString(), ex);
			throw new SAXException(ex);
		}
		return _landscapeBean;
	}

	private ComponentBean storeComponentBean(long aComponentDate, String aComponentName, String aComponentVersion, long aLandscapeID) throws SAXException {
		ComponentBean _componentBean = null;
		try {
			_componentBean = getFileVersionStoreHandler().storeComponent(aComponentDate, aComponentName, aComponentVersion, aLandscapeID);
		} catch (SAPException ex) {
			this.logger.writeError(this, "storeComponentBean(...)", new StringBuffer().append("Component Name = ").append(aComponentName).toString(), ex);
			throw new SAXException(ex);
		}
		return _componentBean;
	}

	private InstanceBean storeInstanceBean(String aI_type, String aI_id2, long aC_id) throws SAXException {
		InstanceBean _instanceBean = null;
		try {
			_instanceBean = getFileVersionStoreHandler().storeInstance(aI_type, aI_id2, aC_id);
		} catch (SAPException ex) {
			this.logger.writeError(this, "storeInstanceBean(...)", new StringBuffer().append("Instance ID = ").append(aI_id2).toString(), ex);
			throw new SAXException(ex);
		}
		return _instanceBean;
	}

	private ConfigStoresBean storeConfigStoresBean(String aCss_path) throws SAXException {
		ConfigStoresBean _configStoresBean = null;
		try {
			_configStoresBean = getFileVersionStoreHandler().createConfigStores(aCss_path);
		} catch (SAPException ex) {
			this.logger.writeError(this, "storeConfigStoresBean(...)", new StringBuffer().append("ConfigStores Path = ").append(aCss_path).toString(), ex);
			throw new SAXException(ex);
		}
		return _configStoresBean;
	}

	private FVRConfigStoreBean storeConfigStoreBean(String aCs_name, String aCs_type, long aCs_date, String aCs_alias, long aCss_id) throws SAXException {
		FVRConfigStoreBean _configStoreBean = null;
		try {
			_configStoreBean = getFileVersionStoreHandler().storeFVRConfigStore(aCs_name, aCs_type, aCs_date, aCs_alias, aCss_id);
		} catch (SAPException ex) {
			this.logger.writeError(this, "storeConfigStoreBean(...)", new StringBuffer().append("ConfigStore Name = ").append(aCs_name).toString(), ex);
			throw new SAXException(ex);
		}
		return _configStoreBean;
	}

	/**
	 * Returns true or throws, never false, so callers always copy the new css id onto the owner's
	 * bean.
	 */
	private boolean attachConfigStoresToLandscape(LandscapeBean aLandscapeBean, ConfigStoresBean aConfigStoresBean) throws SAXException {
		try {
			getFileVersionStoreHandler().assignConfigStoresToLandscape(aLandscapeBean.getL_id(), aConfigStoresBean.getCss_id());
		} catch (SAPException ex) {
			this.logger.writeError(this, "attachConfigStoresToLandscape(...)", new StringBuffer().append("Landscape Name = ").append(aLandscapeBean.getL_name()).append("; ConfigStores Path = ").append(aConfigStoresBean.getCss_path()).toString(), ex);
			throw new SAXException(ex);
		}
		return true;
	}

	private boolean attachConfigStoresToComponent(ComponentBean aComponentBean, ConfigStoresBean aConfigStoresBean) throws SAXException {
		try {
			getFileVersionStoreHandler().assignConfigStoresToComponent(aComponentBean.getC_id(), aConfigStoresBean.getCss_id());
		} catch (SAPException ex) {
			this.logger.writeError(this, "attachConfigStoresToComponent(...)", new StringBuffer().append("Component Name = ").append(aComponentBean.getC_name()).append("; ConfigStores Path = ").append(aConfigStoresBean.getCss_path()).toString(), ex);
			throw new SAXException(ex);
		}
		return true;
	}

	private boolean attachConfigStoresToInstance(InstanceBean aInstanceBean, ConfigStoresBean aConfigStoresBean) throws SAXException {
		try {
			getFileVersionStoreHandler().assignConfigStoresToInstance(aInstanceBean.getI_id(), aConfigStoresBean.getCss_id());
		} catch (SAPException ex) {
			this.logger.writeError(this, "attachConfigStoresToInstance(...)", new StringBuffer().append("Instance ID = ").append(aInstanceBean.getI_id2()).append("; ConfigStores Path = ").append(aConfigStoresBean.getCss_path()).toString(), ex);
			throw new SAXException(ex);
		}
		return true;
	}

	/**
	 * A null result means no matching ConfigStores exists, and startElement then creates one.
	 */
	private ConfigStoresBean getConfigStores(long aCss_id, String aConfigStoresPath) throws SAXException {
		ConfigStoresBean _configStoresBean = null;
		try {
			_configStoresBean = getFileVersionStoreHandler().getConfigStoresBean(aCss_id, aConfigStoresPath);
		} catch (SAPException ex) {
			this.logger.writeError(this, "getConfigStores(...)", new StringBuffer().append("ConfigStores Path = ").append(aConfigStoresPath).toString(), ex);
			throw new SAXException(ex);
		}
		return _configStoresBean;
	}

	/**
	 * All callers pass 0 as the parent and null as the value. Property values travel in the
	 * attribute chain instead.
	 */
	private FVRElement createElement(long aE_date, String aE_name, String aE_value, long aE_parent, long aCs_id) throws SAXException {
		FVRElement _FVTElement = null;
		try {
			_FVTElement = getFileVersionStoreHandler().createFVRElement(aE_date, aE_name, aE_value, aE_parent, aCs_id);
		} catch (SAPException ex) {
			this.logger.writeError(this, "createElement(...)", new StringBuffer().append("Element = <").append(aE_name).append(">").toString(), ex);
			throw new SAXException(ex);
		}
		return _FVTElement;
	}

	/**
	 * Used only by compareConfigStoreProperties, as are the two delete helpers and
	 * updateAttribute.
	 */
	private FVRElement updateElement(long aE_id, long aE_date, String aE_value) throws SAXException {
		FVRElement _FVTElement = null;
		try {
			_FVTElement = getFileVersionStoreHandler().updateFVRElement(aE_id, aE_date, aE_value);
		} catch (SAPException ex) {
			this.logger.writeError(this, "updateElement(...)", "N/A", ex);
			throw new SAXException(ex);
		}
		return _FVTElement;
	}

	private FVRElement deleteElement(long aE_id, long aE_date) throws SAXException {
		FVRElement _FVTElement = null;
		try {
			_FVTElement = getFileVersionStoreHandler().deleteFVRElement(aE_id, aE_date);
		} catch (SAPException ex) {
			this.logger.writeError(this, "deleteElement(...)", "N/A", ex);
			throw new SAXException(ex);
		}
		return _FVTElement;
	}

	private FVRAttribute createAttribute(long aA_date, String aA_chain, long aE_id, long aCs_id) throws SAXException {
		FVRAttribute _FVTAttribute = null;
		try {
			_FVTAttribute = getFileVersionStoreHandler().createFVRAttribute(aA_date, aA_chain, aE_id, aCs_id);
		} catch (SAPException ex) {
			this.logger.writeError(this, "createAttribute(...)", "N/A", ex);
			throw new SAXException(ex);
		}
		return _FVTAttribute;
	}

	private FVRAttribute updateAttribute(long aA_id, long aA_date, String aA_chain) throws SAXException {
		FVRAttribute _FVTAttribute = null;
		try {
			_FVTAttribute = getFileVersionStoreHandler().updateFVRAttribute(aA_id, aA_date, aA_chain);
		} catch (SAPException ex) {
			this.logger.writeError(this, "updateAttribute(...)", "N/A", ex);
			throw new SAXException(ex);
		}
		return _FVTAttribute;
	}

	private FVRAttribute deleteAttribute(long aA_id, long aA_date) throws SAXException {
		FVRAttribute _FVTAttribute = null;
		try {
			_FVTAttribute = getFileVersionStoreHandler().deleteFVRAttribute(aA_id, aA_date);
		} catch (SAPException ex) {
			this.logger.writeError(this, "deleteAttribute(...)", "N/A", ex);
			throw new SAXException(ex);
		}
		return _FVTAttribute;
	}

	private HashMap getConfigStoreProperties(long aCs_id) throws SAXException {
		HashMap _property_list = null;
		try {
			_property_list = getFileVersionStoreHandler().getFVRConfigStoreProperties(aCs_id);
		} catch (SAPException ex) {
			this.logger.writeError(this, "getConfigStoreProperties(...)", new StringBuffer().append("ConfigStore ID = ").append(aCs_id).toString(), ex);
			throw new SAXException(ex);
		}
		return _property_list;
	}

	/**
	 * Lazy creation means the database handler is only opened once the first record is stored or
	 * queried.
	 */
	private DBLandscapeStoreHandler getFileVersionStoreHandler() {
		if (this._fileVersionStoreHandler == null)
			this._fileVersionStoreHandler = new DBLandscapeStoreHandler();
		return _fileVersionStoreHandler;
	}

	/**
	 * Both maps are keyed by element name. Stored entries missing from the new map are deleted,
	 * changed entries are updated and new names are created. Example: stored {A: "1", B: "2"} and
	 * new {B: "3", C: "4"} deletes A's element and attribute, updates B's attribute to the chain
	 * value ="3", and creates C.
	 */
	private void compareConfigStoreProperties(HashMap aLatest_list, HashMap aNew_list, long aCs_date) throws SAXException {
		FVRElement _latest_element = null;
		FVRElement _new_element = null;
		FVRAttribute _latest_attribute = null;
		FVRAttribute _new_attribute = null;
		String _latest_e_name = null;
		String _new_e_name = null;
		Iterator _latest_prop_ite = aLatest_list.values().iterator();
		while (_latest_prop_ite.hasNext()) {
			_latest_element = (FVRElement) _latest_prop_ite.next();
			_latest_attribute = _latest_element.getE_attribute();
			_latest_e_name = _latest_element.getE_name();
			// A deleted entry is stamped with aCs_date, while updates and creations take the dates
			// carried by the staged objects.
			if (!aNew_list.containsKey(_latest_e_name)) {
				deleteElement(_latest_element.getE_id(), aCs_date);
				deleteAttribute(_latest_attribute.getA_id(), aCs_date);
			} else {
				_new_element = (FVRElement) aNew_list.get(_latest_e_name);
				_new_attribute = _new_element.getE_attribute();
				if (_latest_attribute != null && _new_attribute != null) {
					// Chains are compared with equalString, ignoring case, so a value that differs
					// only in case causes no update. An entry whose stored modification mark is D
					// is updated even when its chain is equal.
					if (!equalString(_new_attribute.getA_chain(), _latest_attribute.getA_chain()) || _latest_element.getE_mod().equalsIgnoreCase("D")) {
						updateAttribute(_latest_attribute.getA_id(), _new_attribute.getA_date(), _new_attribute.getA_chain());
						if (_latest_element.getE_mod().equalsIgnoreCase("D")) {
							// For such an entry the element itself is also updated with the new
							// date and a null value, in addition to its attribute.
							updateElement(_latest_element.getE_id(), _new_element.getE_date(), null);
						}
					}
				}
			}
		}
		Iterator _new_prop_ite = aNew_list.values().iterator();
		while (_new_prop_ite.hasNext()) {
			_new_element = (FVRElement) _new_prop_ite.next();
			_new_attribute = _new_element.getE_attribute();
			_new_e_name = _new_element.getE_name();
			if (!aLatest_list.containsKey(_new_e_name)) {
				// New names get a fresh element with parent 0 and a null value, and their
				// attribute is linked to the created element's id.
				FVRElement _created_element = createElement(_new_element.getE_date(), _new_element.getE_name(), null, 0, _new_element.getCs_id());
				createAttribute(_new_attribute.getA_date(), _new_attribute.getA_chain(), _created_element.getE_id(), _created_element.getCs_id());
			}
		}
	}

	/**
	 * Expects exactly 19 characters after trimming: day, month, year, hour, minute and second at
	 * fixed positions, with one separator character between fields. Any other length returns 0. A
	 * non-digit in a field makes Integer.parseInt throw NumberFormatException.
	 */
	private long convertDateStringtoLong(String aDate) {
		if (aDate != null && aDate.trim().length() == 19) {
			aDate = aDate.trim();
			int day = 0;
			int month = 0;
			int year = 0;
			int hour = 0;
			int minute = 0;
			int second = 0;
			Calendar _calendar = null;

			day = Integer.parseInt(aDate.substring(0, 2));
			month = Integer.parseInt(aDate.substring(3, 5));
			year = Integer.parseInt(aDate.substring(6, 10));
			hour = Integer.parseInt(aDate.substring(11, 13));
			minute = Integer.parseInt(aDate.substring(14, 16));
			second = Integer.parseInt(aDate.substring(17, 19));
			_calendar = Calendar.getInstance();
			// Zeroing the time first clears the milliseconds, because set() leaves that field
			// alone. The result is a whole second in the default time zone.
			_calendar.setTimeInMillis(0);
			// Calendar months start at 0, so a month field of 12 becomes 11. The default lenient
			// Calendar rolls an out-of-range day, such as 31 in a 30-day month, into the following
			// month.
			_calendar.set(year, month - 1, day, hour, minute, second);
			return _calendar.getTimeInMillis();
		}
		return 0;
	}

	/**
	 * Null counts as the empty string, and the comparison ignores case. So null equals "", and
	 * "ABC" equals "abc".
	 */
	private boolean equalString(String str1, String str2) {
		String _str1 = null;
		String _str2 = null;
		if (str1 == null)
			_str1 = "";
		else
			_str1 = str1;
		if (str2 == null)
			_str2 = "";
		else
			_str2 = str2;
		return _str1.equalsIgnoreCase(_str2);
	}

	/**
	 * Returns the iterator of the logger that receives every warning and error this handler
	 * writes.
	 */
	public Iterator getLogIterator() {
		return this.logger.iterator();
	}
}
