package com.sap.sup.admin.connector;

import java.text.SimpleDateFormat;

/**
 * This interface contains general constants.
 */
public interface IConstants {

    /**
     * The base category for log messages.
     */
    String BASE_CATEGORY = "AdminConsole/ABAPConnector";

    /**
     * The date/time pattern for date-time strings.
     */
    SimpleDateFormat SIMPLE_DATE = new SimpleDateFormat(
            "dd.MM.yyyy HH:mm:ss");

    /**
     * The header string for all XML files.
     */
    String XML_DOC_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

    /**
     * The data type for configuration data.
     */
    String DATA_TYPE_CONFIG = "CONFIGURATION";

    /**
     * The data type for self-check data.
     */
    String DATA_TYPE_SLFCHK = "SELFCHECK";

    /**
     * The name of the input variable for the installation number.
     */
    String IMPORT_INSTALL_NUMBER = "IMP_INSTNR";

    /**
     * The name of the input variable for the system ID.
     */
    String IMPORT_SYSTEM_ID = "IMP_SID";

    /**
     * The name of the input variable for the data type.
     */
    String IMPORT_DATA_TYPE = "IMP_DATATYPE";

    /**
     * The name of the input variable for the config store names.
     */
    String IMPORT_CONFIG_STORE = "IMP_CONFIGSTORE";

    /**
     * The name of the output variable for the return code.
     */
    String EXPORT_RETURN_CODE = "EXP_RC";

    /**
     * The name of the output variable for the return message.
     */
    String EXPORT_RETURN_MESSAGE = "EXP_RC_MSG";

    /**
     * The name of the output variable for the result table.
     */
    String EXPORT_TABLE = "EXP_XML_FILE";

    /**
     * The name of the table column containing 1-character data with the result.
     */
    String TABLE_FIELD_NAME = "LINE";

    /**
     * The number of characters in one table line.
     */
    int TABLE_BUFF_SIZE = 1024;

    /**
     * The return code for a successful request.
     */
    String CODE_REQUEST_OK = "0";

    /**
     * The return code for no data is found.
     */
    String CODE_NO_DATA = "1";

    /**
     * The return code for a general error.
     */
    String CODE_ERROR = "2";

    /**
     * The return code for a non-supported data type.
     */
    String CODE_TYPE_NOT_SUPPORTED = "3";

}
