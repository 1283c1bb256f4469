/*
 * Holds the message keys that the deploy converter passes to BaseIOException along with an array
 * of string arguments. The keys are grouped by their hundreds digit, with 4401 to 4413 covering
 * file, archive and transform failures.
 */
package com.sap.engine.services.deploy.converter;

/**
 * Interface contains constants for BaseExceptions
 */

public interface ExceptionConstants {
    static final String NUMBER_EXPECTED = "deploy_4001";
    static final String CLASS_NOT_LOADED = "deploy_4002";
    static final String FIELD_NOT_FOUND = "deploy_4003";
    static final String METHOD_NOT_FOUND = "deploy_4004";
    static final String CONSTRUCTOR_NOT_FOUND = "deploy_4005";

    static final String INCORRECT_DOC_ELEMENT = "deploy_4101";
    static final String INCORRECT_ELEMENT = "deploy_4102";
    static final String UNKNOWN_TAG = "deploy_4103";
    static final String TAG_NOT_FOUND = "deploy_4104";

    static final String INCORRECT_VALUE = "deploy_4201";
    static final String PATH_NOT_SPECIFIED = "deploy_4202";
    static final String INCORRECT_PATH = "deploy_4203";
    static final String EXISTING_DIRECTORY = "deploy_4204";

    static final String EAR_NOT_COMPLIANT = "deploy_4301";
    static final String INCONSISTENT_XML = "deploy_4302";
    static final String INCORRECT_ARCHIVE_FILE = "deploy_4303";
    static final String EAR_WONT_BE_CONVERTED_J2EE_1_2 = "deploy_4304";
    static final String EAR_WONT_BE_CONVERTED_J2EE_1_3 = "deploy_4305";

    static final String XML_FILE_NOT_FOUND = "deploy_4401";
    static final String XML_FILE_NOT_STORED = "deploy_4402";
    static final String XML_FILES_NOT_STORED = "deploy_4403";
    static final String XML_FILE_NOT_PARSED = "deploy_4404";
    static final String EAR_NOT_CONVERTED = "deploy_4405";
    static final String EAR_NOT_OPENED = "deploy_4406";
    /**
     * Closing the archive in extractEntries fails with this key and the archive name.
     */
    static final String ARCHIVE_FILE_NOT_CLOSED = "deploy_4407";
    /**
     * extractEntries raises this key with the archive name when the archive cannot be read.
     */
    static final String ARCHIVE_FILE_NOT_EXTRACTED = "deploy_4408";
    /**
     * updateJarFile uses this key with the target archive name when rebuilding the archive fails.
     */
    static final String ARCHIVE_FILE_NOT_UPDATED = "deploy_4409";
    /**
     * The one argument is the name of the XSL resource or output XML whose close failed.
     */
    static final String CANNOT_CLOSE_STREAM = "deploy_4410";
    /**
     * convertXml uses this key with two arguments, the input XML and the archive name, for any
     * loading, parsing or transform failure.
     */
    static final String TRANSFORMER_EXC = "deploy_4411";
    static final String TRANSFORMER_GEN_EXC = "deploy_4412";
    static final String INTERNAL_CONVERTER_EXC = "deploy_4413";

}
