/*
 * Element and attribute names of the uploaded XML report formats, kept as string constants so
 * parsing code can compare names against one shared spelling. XML names are case-sensitive, so
 * each value must match the document exactly. Several constants carry the same string, either
 * because different elements share an attribute name or because two formats use the same element
 * name.
 */
package com.sap.sup.admin.upload.util;

public interface XMLConstants {

	/**
	 * Element names; a name compared against these must equal the value exactly, so an element
	 * written as "solution" would not match XML_TAG_SOLUTION.
	 */
	public static final String XML_TAG_SOLUTION = "Solution";
	public static final String XML_TAG_CREATED = "Created";
	public static final String XML_TAG_CRC = "CRC";
	public static final String XML_TAG_SYSTEM_LANDSCAPE = "SystemLandscape";
	public static final String XML_TAG_PRODUCT = "Product";
	public static final String XML_TAG_MAININSTANCE = "MainInstance";
	public static final String XML_TAG_COMPONENT = "Component";
	public static final String XML_TAG_INSTANCE = "Instance";
	public static final String XML_TAG_CONFIGSTORES = "ConfigStores";
	public static final String XML_TAG_CONFIGSTORE = "ConfigStore";
	public static final String XML_TAG_PROPERTY = "Property";
	public static final String XML_TAG_LOGSTORES = "LogStores";
	public static final String XML_TAG_LOGSTORE = "LogStore";
	public static final String XML_TAG_TRANSPORT_REPORT = "TransportReport";
	public static final String XML_TAG_PROCESS = "Process";
	public static final String XML_TAG_OBJECT = "Object";
	/**
	 * The values here differ from the constant names: XML_TAG_MIGRATION is "log",
	 * XML_TAG_MIGRATION_LINE is "message" and XML_TAG_SDM is "root".
	 */
	public static final String XML_TAG_MIGRATION = "log";
	public static final String XML_TAG_MIGRATION_LINE = "message";
	public static final String XML_TAG_SDM = "root";
	/**
	 * Same value as XML_TAG_PROPERTY, so a name comparison alone cannot tell these two elements
	 * apart.
	 */
	public static final String XML_TAG_SDM_PROPERTY = "Property";

	public static final String XML_TAG_SHORT_MESSAGE = "ShortMessage";

	/**
	 * Attribute names, grouped by the element they belong to; eight constants hold "Name", which
	 * works because an attribute is read from its own element.
	 */
	public static final String XML_ATTR_SOLUTION_NAME = "Name";

	public static final String XML_ATTR_SYSTEM_LANDSCAPE_NAME = "Name";

	public static final String XML_ATTR_PRODUCT_NAME = "Name";
	public static final String XML_ATTR_PRODUCT_SID = "SID";
	public static final String XML_ATTR_PRODUCT_INSTALLNR = "InstallNr";

	public static final String XML_ATTR_MAININSTANCE_NAME = "Name";
	public static final String XML_ATTR_MAININSTANCE_HOST = "Host";
	public static final String XML_ATTR_MAININSTANCE_PATH = "Path";

	public static final String XML_ATTR_COMPONENT_NAME = "Name";
	public static final String XML_ATTR_COMPONENT_VERSION = "Version";
	public static final String XML_ATTR_COMPONENT_MSG_SERVER = "MsgServer";

	public static final String XML_ATTR_INSTANCE_ID2 = "ID";
	public static final String XML_ATTR_INSTANCE_TYPE = "Type";

	public static final String XML_ATTR_CONFIGSTORES_PATH = "Path";

	public static final String XML_ATTR_CONFIGSTORE_NAME = "Name";
	public static final String XML_ATTR_CONFIGSTORE_TYPE = "Type";
	public static final String XML_ATTR_CONFIGSTORE_TIMESTAMP = "TimeStamp";
	public static final String XML_ATTR_CONFIGSTORE_ALIAS = "Alias";

	public static final String XML_ATTR_PROPERTY_NAME = "Name";
	public static final String XML_ATTR_PROPERTY_VALUE = "Value";

	public static final String XML_ATTR_LOGSTORES_PATH = "Path";

	public static final String XML_ATTR_LOGSTORE_NAME = "Name";

	/**
	 * These two belong with the ConfigStore attributes above; "CRC" is also the value of
	 * XML_TAG_CRC, but one is an element name and the other an attribute name.
	 */
	public static final String XML_ATTR_CONFIGSTORE_FILE_SIZE = "FileSize";
	public static final String XML_ATTR_CONFIGSTORE_FILE_CRC = "CRC";

	/**
	 * Process and Object attributes start in lower case, unlike the attributes above, so "id" here
	 * and "ID" in XML_ATTR_INSTANCE_ID2 are different names.
	 */
	public static final String XML_ATTR_PROCESS_ID = "id";
	public static final String XML_ATTR_PROCESS_TYPE = "type";
	public static final String XML_ATTR_PROCESS_STATE = "state";
	public static final String XML_ATTR_PROCESS_USER = "user";
	public static final String XML_ATTR_PROCESS_STARTTIME = "startTime";
	public static final String XML_ATTR_PROCESS_ENDTIME = "endTime";
	public static final String XML_ATTR_PROCESS_TOTALOBJECTS = "totalObjects";
	public static final String XML_ATTR_PROCESS_PROCESSEDOBJECTS = "processedObjects";
	public static final String XML_ATTR_PROCESS_ERROROBJECTS = "errorObjects";
	public static final String XML_ATTR_PROCESS_FILE = "file";
	public static final String XML_ATTR_PROCESS_PACKAGEURL = "packageUrl";

	public static final String XML_ATTR_OBJECT_URL = "url";
	public static final String XML_ATTR_OBJECT_TYPE = "type";
	public static final String XML_ATTR_OBJECT_STATE = "state";
	public static final String XML_ATTR_OBJECT_STARTTIME = "startTime";
	public static final String XML_ATTR_OBJECT_ENDTIME = "endTime";
	public static final String XML_ATTR_MIGRATION_START = "start";
	public static final String XML_ATTR_MIGRATION_PROCESS = "process";
	public static final String XML_ATTR_MIGRATION_LINE_SEVERITY = "severity";
	public static final String XML_ATTR_MIGRATION_LINE_DATE = "date";
	public static final String XML_ATTR_MIGRATION_LINE_OBJECT = "object";

	public static final String XML_ATTR_SDM_VALUE = "Value";
}
