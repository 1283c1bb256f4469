/*
 * Exception for type-mapping and XML serialization errors, with a fixed set of message keys. Each
 * message constructor builds a LocalizableTextFormatter from the lazily created serialization
 * accessor, the key and optional arguments, so the text is looked up and formatted from the bundle
 * rather than stored literally. Every instance is logged under this class's location.
 */
package com.sap.esi.esp.lib.mm.config.exceptions.accessors;

import com.sap.exception.BaseException;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.tc.logging.Location;

public class TypeMappingException extends BaseException {
    private static final long serialVersionUID = -7645698928214185328L;

    /**
     * Message keys meant to be passed as p and looked up in the serialization bundle; any
     * arguments fill the placeholders of the matching text.
     */
    public static final String INIT_EXCEPTION = "webservices_3300";
    public static final String LOAD_CLASS_EXCEPTION = "webservices_3301";
    public static final String INSTANCE_EXCEPTION = "webservices_3302";
    public static final String MISSING_QNAME = "webservices_3303";
    public static final String MISSING_SDCLASS = "webservices_3304";
    public static final String MISSING_MISSINGSD = "webservices_3305";
    public static final String MISSING_ENCODINGSTYLE = "webservices_3306";
    public static final String WRONG_ELEMENT_MAPPING = "webservices_3307";
    public static final String PARSER_OUT_ERROR = "webservices_3308";
    public static final String IOERROR = "webservices_3309";
    public static final String PARSE_IS_ERROR = "webservices_3310";
    public static final String COMMON_EXCEPTION = "webservices_3311";
    public static final String MISSING_ATTRIBUTE = "webservices_3312";

    private static final Location LOC = Location.getLocation(TypeMappingException.class);

    public TypeMappingException() {
        super(LOC);
    }

    public TypeMappingException(final String p) {
        super(LOC, new LocalizableTextFormatter(XmlSerializationResourceAccessor.getResourceAccessor(), p));
    }

    public TypeMappingException(final String p, final Throwable cause) {
        super(LOC, new LocalizableTextFormatter(XmlSerializationResourceAccessor.getResourceAccessor(), p), cause);
    }

    public TypeMappingException(final String p, final Object[] args) {
        super(LOC, new LocalizableTextFormatter(XmlSerializationResourceAccessor.getResourceAccessor(), p, args));
    }

    /**
     * Wraps a single argument in a one-element array, so new TypeMappingException(IOERROR, path)
     * formats the same as passing new Object[] { path }.
     */
    public TypeMappingException(final String p, final Object arg1) {
        super(LOC, new LocalizableTextFormatter(XmlSerializationResourceAccessor.getResourceAccessor(), p, new Object[] { arg1 }));
    }

    /**
     * Same as the one-argument form but also records the cause; the parameter order differs from
     * the String, Throwable constructor.
     */
    public TypeMappingException(String p, Throwable cause, Object arg1) {
        super(LOC, new LocalizableTextFormatter(XmlSerializationResourceAccessor.getResourceAccessor(), p, new Object[] { arg1 }), cause);
    }

}
