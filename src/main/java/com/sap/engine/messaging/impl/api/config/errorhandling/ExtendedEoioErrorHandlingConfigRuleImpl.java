/*
 * Holds one persisted rule for extended EOIO error handling, keyed by a serialization context
 * whose field layout comes from the event handler registered for the rule's protocol. Both public
 * constructors build a field-name-to-value map, validate it together with the handling settings,
 * and fill the protocol's serialization context definition from it. The rule's row is written
 * through GenericPersistence, which the static block registers when the class loads;
 * getAttributeValues supplies values in the same order as ATTRIBUTES. The original-message flag,
 * error sequence name and threshold share one OPTIONS column, which ConfigRuleOptions writes and
 * reads as a "key=value;" string.
 */
package com.sap.engine.messaging.impl.api.config.errorhandling;

import com.sap.engine.interfaces.messaging.api.config.errorhandling.ExtendedEoioErrorHandlingConfigRule;
import com.sap.engine.interfaces.messaging.api.exception.EventHandlerUnavailableException;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.spi.EventHandler;
import com.sap.engine.interfaces.messaging.spi.SerializationContext;
import com.sap.engine.interfaces.messaging.spi.SerializationContextEntry;
import com.sap.engine.messaging.impl.util.persistence.Attribute;
import com.sap.engine.messaging.impl.util.persistence.GenericPersistence;
import com.sap.engine.messaging.impl.util.persistence.KeyAttribute;
import com.sap.engine.messaging.impl.util.persistence.Persistable;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.util.HashMap;
import java.util.Map;

public class ExtendedEoioErrorHandlingConfigRuleImpl
        implements
        ExtendedEoioErrorHandlingConfigRule,
        Persistable {

    /**
     * Mutable settings; their initial values apply only until the main constructor assigns them,
     * and errorSeqId keeps "ERRORQ" when no error queue name is given.
     */
    private boolean enabled;

    private ExtendedEoioErrorHandling handling =
            ExtendedEoioErrorHandling.NONE;
    private int errorSeqThreshold = 0;
    private boolean origMsgHandling =
            ORIG_MSG_SUCCESSFUL;
    private String errorSeqId = "ERRORQ";

    /**
     * Derived once in the constructor from the value map; the getters for protocol, sequence id,
     * context string and additional parameters read from this context, but the direction comes
     * from the map.
     */
    private final SerializationContext serializationContextDef;
    private final String additionalSerCtxParam1;
    private final String additionalSerCtxParam2;
    private final String directionString;

    //-------------------------------------------------------------------------
    //  static part: persistence information
    //
    private static final String DB_TABLE = "BC_MSG_XT_ERR_CFG";
    /**
     * Column layout of the table; the order of entries must match the order of values returned by
     * getAttributeValues, and the first entry is the key column.
     */
    private static final Attribute[] ATTRIBUTES;

    static {
        // initialize declared attributes
        ATTRIBUTES = new Attribute[] {
                new KeyAttribute("SER_CTX_VALUE", String.class, 12, 300),
                new Attribute("ENABLED", boolean.class, 16),
                new Attribute("PROTOCOL", String.class, 12, 40),
                new Attribute("DIRECTION", String.class, 12, 8),
                new Attribute("SEQ_ID", String.class, 12, 119),
                new Attribute("ADD_SERCTX_PARAM_1", String.class, 12, 60),
                new Attribute("ADD_SERCTX_PARAM_2", String.class, 12, 60),
                new Attribute("HANDLING", int.class, 4),
                new Attribute("OPTIONS", String.class, 12, 200)
        };

        // Runs once at class load, after ATTRIBUTES is filled, so the registration never sees a
        // null attribute array.
        registerWithPersistence();
    }

    public ExtendedEoioErrorHandlingConfigRuleImpl(
            final String serCtxValue, // serialization context as string (ignored yet)
            final boolean enabled,
            final String protocol,
            final String direction,
            final String sequenceId,
            final String addSerCtxParam1,
            final String addSerCtxParam2,
            final int handling,
            final String options) throws MessagingException {

        // The value map is built before any validation because the chained call must come first;
        // building it already looks up the protocol's event handler and can fail for an unknown
        // protocol.
        this(SerializationContextHelper.createSerCtxValueMap(protocol, direction, sequenceId, addSerCtxParam1, addSerCtxParam2),
                enabled, handling, new ConfigRuleOptions(options));
    }

    private ExtendedEoioErrorHandlingConfigRuleImpl(
            final Map<String, String> serCtxValues,
            final boolean enabled,
            final int handling,
            ConfigRuleOptions cro) throws MessagingException {

        // The integer stored in the HANDLING column is turned back into the enum, and the three
        // option values come from the parsed OPTIONS string. When "thresh" is absent the threshold
        // is -1, so an ERROR_Q rule without that option fails the threshold check.
        this(serCtxValues, enabled, ExtendedEoioErrorHandling.valueOf(handling),
                cro.getFailOriginalOption(),
                cro.getErrorQThreshold(),
                cro.getErrorQName());
    }

    /**
     * Creation of a configuration rule for extended EOIO error handling.
     * @param serCtxValues    A Map of Strings, with a key corresponding to a serialization context field name,
     *                        and an actual value for the SC field.
     *                        All fields that are part of the SC need to be given.
     * @param enabled         Enabling state of the rule.
     * @param handling        Type of extended EOIO error handling (stored in HANDLING field)
     * @param origMsgHandling Handling of the original message.
     * @param errorQThreshold Error sequence threshold.
     * @param errorQName      Name of the error sequence; the default is kept if null or empty.
     *
     * @throws MessagingException  The input values are incomplete, no event handler was found for
     *                             the given protocol, or the value set did not match the
     *                             serialization context definition.
     */
    public ExtendedEoioErrorHandlingConfigRuleImpl(
            final Map<String, String> serCtxValues,
            final boolean enabled,
            final ExtendedEoioErrorHandling handling,
            final boolean origMsgHandling,
            final int errorQThreshold,
            final String errorQName ) throws MessagingException {

        // Validation runs before any event handler lookup, so a null map or missing type is
        // reported without touching the messaging system.
        checkInputValues(serCtxValues, handling, errorQName, errorQThreshold);

        this.serializationContextDef =
                SerializationContextHelper.createAndInitializeSerializationContextFromValueMap(serCtxValues);
        // The direction is taken from the map, not from the filled context, so it is the value
        // under the "direction" key even if the definition has no such field.
        this.directionString = SerializationContextHelper.retrieveDirectionFromSerCtx(serCtxValues);
        this.additionalSerCtxParam1= SerializationContextHelper.retrieveAdditionalParameter1FromSerCtx(this.serializationContextDef);
        this.additionalSerCtxParam2= SerializationContextHelper.retrieveAdditionalParameter2FromSerCtx(this.serializationContextDef);

        this.enabled = enabled;
        this.handling   = handling;
        this.origMsgHandling = origMsgHandling;
        this.errorSeqThreshold   = errorQThreshold;

        // An empty or null name leaves the "ERRORQ" default; for ERROR_Q handling checkInputValues
        // has already rejected both cases.
        if (errorQName != null && errorQName.length() > 0)
            this.errorSeqId   = errorQName;

    }

    private void checkInputValues(Map<String, String> serCtxValues,
                                  ExtendedEoioErrorHandling type, String errorQName,
                                  int errorQThreshold) throws MessagingException {

        // At least three values are required, matching the protocol, direction and sequenceId
        // keys; whether they match the definition is checked later in
        // initializeSerializationContext.
        if ( serCtxValues == null || serCtxValues.size() < 3) {
            throw new MessagingException("The Serialization Context Values need to be provided.");
        }

        if ( type == null ) {
            throw new MessagingException("The error handling type needs to be provided.");
        }

        // check if all values which are needed are provided
        if ( ExtendedEoioErrorHandling.ERROR_Q == type ) {
            // The name and threshold are only required for ERROR_Q handling; other types accept a
            // null name and a negative threshold.
            if ( errorQName == null || errorQName.length() < 1 ) {
                throw new MessagingException("For error queue handling, the error queue name" +
                    " needs to be provided.");
            }
            if ( errorQThreshold < 0 ) {
                //0 is allowed, but < 0 is not!
                throw new MessagingException("For error queue handling, the error handling theshold" +
                    " needs to be provided.");
            }
        }
    }

    //-------------------------------------------------------------------------
    //  Helper methods for persistence
    //
    private static void registerWithPersistence() {
        // Associates this class with its table and column layout in the shared persistence
        // singleton.
        GenericPersistence
                .getInstance()
                .registerObjectType(ExtendedEoioErrorHandlingConfigRuleImpl.class,
                        DB_TABLE, ATTRIBUTES);
    }

    //-------------------------------------------------------------------------
    //  Persistable interface methods
    //
    @Override
    public Object[] getAttributeValues() {
        // Values follow ATTRIBUTES order: key, enabled, protocol, direction, sequence id, two
        // additional parameters, handling code, options. For example origMsgHandling false,
        // errorSeqId "ERRORQ" and threshold 0 give the options value
        // "failOrigMsg=false;errorQ=ERRORQ;thresh=0;".
        return new Object[] {
                getSerializationContextAsString(),
                Boolean.valueOf( enabled ), getProtocol(), getDirection(),
                getSequenceId(),
                getAdditionalSerCtxParam1(), getAdditionalSerCtxParam2(),
                Integer.valueOf(handling.getDBValue()),
                new ConfigRuleOptions().createOptionString(
                        this.origMsgHandling,
                        this.errorSeqId,
                        this.errorSeqThreshold)
        };
    }

    @Override
    public Attribute[] getDeclaredAttributes() {
        return ATTRIBUTES;
    }

    @Override
    public String getTableName() {
        return DB_TABLE;
    }

    @Override
    public ExtendedEoioErrorHandling getHandling() {
        return handling;
    }

    @Override
    public boolean getOriginalMsgHandling() {

        return origMsgHandling;
    }

    @Override
    public String getErrorSequenceId() {
        return errorSeqId;
    }

    @Override
    public int getErrorSequenceThreshold() {
        return errorSeqThreshold;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String getSerializationContextAsString() {
        // The context's own string form is used as the persisted key value.
        return serializationContextDef.getContextValue();
    }

    @Override
    public String getSequenceId() {
        return this.serializationContextDef.getSequenceId();
    }

    @Override
    public String getProtocol() {
        return this.serializationContextDef.getProtocol();
    }

    /**
     * Retrieve value of a serialization context field by specifying the field name.
     * @param fieldName   name of the serialization context field for which the value is wanted
     * @return the value of the field
     *
     * @throws MessagingException  no such field in the serialization context
     */
    public String getSerializationContextField( String fieldName ) throws MessagingException {
        // A linear search by exact field name; the first matching entry wins.
        SerializationContextEntry[] contextEntries = this.serializationContextDef.getContextEntries();
        for (final SerializationContextEntry scEntry : contextEntries) {
            if (fieldName.equals(scEntry.getFieldName())) {
                return scEntry.getFieldValue();
            }
        }
        // Reached only when no entry of the context has the requested name.
        throw new MessagingException("Field \"" + fieldName + "\" does not exist in the "
                + "SerializationContext of protocol " + this.serializationContextDef.getProtocol());
    }

    @Override
    public String getDirection() {

        return directionString;
    }

    private String getAdditionalSerCtxParam1() {
        return additionalSerCtxParam1;
    }

    private String getAdditionalSerCtxParam2() {
        return additionalSerCtxParam2;
    }


    /**
     *
     * Helper class to handle the Serialization Context and its fields.
     *
     */
    static class SerializationContextHelper {

        // constants for serialization context field names and index access
        private static final String STANDARD_PART_SEQID = "sequenceId";
        private static final String STANDARD_PART_DIRECTION = "direction";
        private static final String STANDARD_PART_PROTOCOL = "protocol";

        /**
         * Positions in the definition's entry array where the two protocol-specific parameters
         * sit, after the first three entries; both writing and reading them depend on these same
         * positions.
         */
        private static final int IDX_ADDITIONAL_PARAM_1 = 3;
        private static final int IDX_ADDITIONAL_PARAM_2 = 4;

        private static Map<String, String> createSerCtxValueMap(final String protocol,
                                                                final String direction,
                                                                final String sequenceId,
                                                                final String addSerCtxParam1,
                                                                final String addSerCtxParam2)
                throws EventHandlerUnavailableException {
            Map<String, String> serCtxValues = new HashMap<String, String>();

            serCtxValues.put(STANDARD_PART_PROTOCOL, protocol);
            serCtxValues.put(STANDARD_PART_DIRECTION, direction);
            serCtxValues.put(STANDARD_PART_SEQID, sequenceId);
            // The definition is fetched here only to learn the names of the extra fields; the main
            // constructor fetches it again to fill it.
            SerializationContext serCtxDef = retrieveSerializationContextDefinitionForProtocol(
                    protocol);
            // For a definition with four entries only the first additional parameter is mapped and
            // addSerCtxParam2 is dropped; with five or more entries both are mapped under the
            // names at positions 3 and 4.
            if (serCtxDef.getContextEntries().length > IDX_ADDITIONAL_PARAM_1) {
                serCtxValues.put(serCtxDef.getContextEntries()[IDX_ADDITIONAL_PARAM_1].getFieldName(), addSerCtxParam1);
            }

            if (serCtxDef.getContextEntries().length > IDX_ADDITIONAL_PARAM_2)
                serCtxValues.put(serCtxDef.getContextEntries()[IDX_ADDITIONAL_PARAM_2].getFieldName(), addSerCtxParam2);

            return serCtxValues;
        }

        private static SerializationContext createAndInitializeSerializationContextFromValueMap(Map<String, String> serCtxValues) throws MessagingException {

            // The protocol key selects the event handler whose definition is filled and kept by
            // the rule.
            SerializationContext serCtxDef = retrieveSerializationContextDefinitionForProtocol(
                    serCtxValues.get(STANDARD_PART_PROTOCOL));

            initializeSerializationContext(serCtxDef, serCtxValues);
            return serCtxDef;
        }

        private static void initializeSerializationContext(final SerializationContext serializationContext, final Map<String, String> serCtxValues)
                throws MessagingException {
            int nbrOfFilledFields = 0;
            SerializationContextEntry[] contextEntries = serializationContext.getContextEntries();
            // Each field of the definition must be a key of the map; a key mapped to null counts
            // as provided, and the entry then gets a null value.
            for (final SerializationContextEntry sCEntry : contextEntries) {
                if (!serCtxValues.containsKey(sCEntry.getFieldName())) {
                    throw new MessagingException("Incompatible serialization context: mandatory field \""
                            + sCEntry.getFieldName() + "\" was not provided.");
                }
                sCEntry.setFieldValue(serCtxValues.get(sCEntry.getFieldName()));
                nbrOfFilledFields++;
            }
            // Catches extra keys: for a definition with protocol, direction and sequenceId and a
            // map that also holds "foo", three fields are filled against a map size of four, so
            // the rule is rejected.
            if (nbrOfFilledFields != serCtxValues.size()) {
                throw new MessagingException(
                        "Incompatible serialization context: some given values are not part of the sc.");
            }
        }


        private static SerializationContext retrieveSerializationContextDefinitionForProtocol(final String protocol)
                throws EventHandlerUnavailableException {

            // Failures of the lookup are declared as EventHandlerUnavailableException, which
            // callers see as a MessagingException.
            final EventHandler protocolHandler = MessagingSystem.lookupEventHandler(protocol);
            return protocolHandler.getSerializationContextDefinition();
        }

        private static String retrieveDirectionFromSerCtx(final Map<String, String> serCtxValues) {
            return serCtxValues.get(STANDARD_PART_DIRECTION);
        }


        /**
         * Returns null when the definition has no entry at position 3; the same holds for position
         * 4 in the method below.
         */
        static String retrieveAdditionalParameter1FromSerCtx(final SerializationContext serializationContext) {
            String addParamValue = null;

            if (serializationContext.getContextEntries().length > IDX_ADDITIONAL_PARAM_1) {
                addParamValue = serializationContext.getContextEntries()[IDX_ADDITIONAL_PARAM_1].getFieldValue();
            }
            return addParamValue;
        }

        static String retrieveAdditionalParameter2FromSerCtx(final SerializationContext serializationContext) {
            String addParamValue = null;

            if (serializationContext.getContextEntries().length > IDX_ADDITIONAL_PARAM_2) {
                addParamValue = serializationContext.getContextEntries()[IDX_ADDITIONAL_PARAM_2].getFieldValue();
            }
            return addParamValue;
        }


    }

    private static class ConfigRuleOptions {

        private static final String SEMICOLON = ";";
        private static final String EQUALS = "=";

        private static final String OPTION_THRESH = "thresh";
        private static final String OPTION_ERROR_Q = "errorQ";
        private static final String OPTION_FAIL_ORIG_MSG = "failOrigMsg";

        /**
         * Parsed option values by key; only filled by the string constructor, so the empty
         * constructor is used just for writing.
         */
        Map<String, String> options = new HashMap<String, String>();

        ConfigRuleOptions( final String optionString ) {
            parseOptionString( optionString );
        }

        ConfigRuleOptions() {

        }

        /**
         * The failOrigMsg option is always written; errorQ is written for a non-null name and
         * thresh for any value of zero or more, so a threshold of -1 is left out and reads back as
         * -1.
         */
        private String createOptionString(boolean origMsgHandling, String errorSeqId, int errorSeqThreshold) {
            StringBuilder builder = new StringBuilder();

            builder.append(OPTION_FAIL_ORIG_MSG).append(EQUALS).append(origMsgHandling)
                    .append(SEMICOLON);

            if ( errorSeqId != null ) {
                builder.append(OPTION_ERROR_Q).append(EQUALS).append(errorSeqId)
                        .append(SEMICOLON);
            }

            if (errorSeqThreshold > -1) {
                builder.append(OPTION_THRESH).append(EQUALS)
                        .append(Integer.toString(errorSeqThreshold))
                        .append(SEMICOLON);
            }

            return builder.toString();
        }

        private void parseOptionString( final String optionString ) {
            // String.split drops trailing empty parts, so a closing semicolon adds no entry.
            // "failOrigMsg=true;errorQ=ERR1;thresh=5;" yields three pairs, and a part without "="
            // such as "x" is stored as key "x" with a null value.
            String[] split = optionString.split( SEMICOLON );
            for ( String optionDecl : split ) {
                final String[] keyValuePair = optionDecl.split(EQUALS);
                if (keyValuePair.length > 0 ) {
                    // Only the text between the first and second "=" is kept as the value; later
                    // keys overwrite earlier ones with the same name.
                    options.put(keyValuePair[0], keyValuePair.length > 1 ? keyValuePair[1] : null );
                }
            }
        }




        boolean getFailOriginalOption() {
            // A missing option reads as false; a present option is true only for a
            // case-insensitive "true", and null or any other text is false.
            return options.containsKey(OPTION_FAIL_ORIG_MSG) ?
                    Boolean.parseBoolean(options.get(OPTION_FAIL_ORIG_MSG)) :
                    Boolean.FALSE;
        }

        int getErrorQThreshold() {
            // Integer.parseInt throws NumberFormatException for a non-numeric or null value, and
            // that is not turned into a MessagingException.
            return options.containsKey(OPTION_THRESH) ?
                    Integer.parseInt(options.get(OPTION_THRESH)) : -1;
        }

        String getErrorQName() {
            // Null when the option is absent or was written without a value.
            return options.get(OPTION_ERROR_Q);
        }
    }

    @Override
    public SerializationContext getSerializationContext()
            throws MessagingException {

        // Returns the rule's own context instance, so changes made through it also change what
        // this rule persists and reports.
        return this.serializationContextDef;
    }

    @Override
    public String toString() {
        // Lists every field for diagnostics; the context is shown through its own toString.
        return "ExtendedEoioErrorHandlingConfigRuleImpl [additionalSerCtxParam1="
                + additionalSerCtxParam1 + ", additionalSerCtxParam2="
                + additionalSerCtxParam2 + ", directionString="
                + directionString + ", enabled=" + enabled + ", errorSeqId="
                + errorSeqId + ", errorSeqThreshold=" + errorSeqThreshold
                + ", handling=" + handling + ", origMsgHandling="
                + origMsgHandling + ", serializationContextDef="
                + serializationContextDef + "]";
    }
}
