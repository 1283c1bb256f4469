/*
 * Keystore exception for invalid parameters, whose public constants are message texts that callers
 * pass as the key. The {0}, {1} and {2} slots in some texts line up with the args array of the
 * constructors that take one; e.g. NULL_PROPERTY_VALUE expects the view name, then the property
 * key. Each constructor only forwards its key, arguments and linked cause to
 * BaseKeystoreException.
 */
package com.sap.engine.services.keystore.exceptions;

import com.sap.exception.IBaseException;

public class BaseParameterException extends BaseKeystoreException implements IBaseException {

    // ----------------------------------------------------------------------------------------------------
    // EXCEPTION TEXTS
    // ----------------------------------------------------------------------------------------------------

    public static final String NULL_VIEW_NAME = "invalid value passed for parameter - keystore view name must not be NULL";
    public static final String NULL_ENTRY = "invalid value passed for parameter - KeyStoreEntrySpi instance must not be NULL.";
    public static final String NULL_ENTRY_NAME = "invalid value passed for parameter - KeyStoreEntrySpi alias must not be NULL.";
    
    /**
     * Takes the view name as its single argument.
     */
    public static final String NULL_PROPERTY_KEY = "Cannot perform operation - property key of view [{0}] must be not NULL.";
    public static final String NULL_PROPERTY_VALUE = "Cannot perform operation; property value of view [{0}] with a key [{1}] cannot be null.";
    /**
     * Takes the character that could not be decoded as its single argument.
     */
    public static final String DECODE_FAILURE = "cannot decode character [{0}]";
    
    /**
     * Both rename texts take three arguments in the order view, old alias, new alias, matching the
     * parameters of renameEntry.
     */
    public static final String NULL_OLD_ENTRY_NAME = "Cannot perform operation 'renameEntry([{0}], [{1}], [{2}])' - null passed as old entry's alias.";
    public static final String NULL_NEW_ENTRY_NAME = "Cannot perform operation 'renameEntry([{0}], [{1}], [{2}])' - null passed as new entry's alias.";

    
    // ----------------------------------------------------------------------------------------------------
    // CONSTRUCTOR SECTION
    // ----------------------------------------------------------------------------------------------------

    public BaseParameterException(final String key) {
        super(key);
    }

    public BaseParameterException(final String key, final Object[] args) {
        super(key, args);
    }

    public BaseParameterException(final String key, final Throwable linkedException) {
        super(key, linkedException);
    }

    public BaseParameterException(final String key, final Object[] args, final Throwable linkedException) {
        super(key, args, linkedException);
    }
}
