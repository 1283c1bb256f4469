package com.sap.engine.frame.core.locking;

import com.sap.engine.frame.KernelResourceAccessor;
import com.sap.exception.BaseException;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.localization.ResourceAccessor;

/**
 * Exception for technical problems occurring within the locking mechanism.
 */
public class TechnicalLockException extends BaseException {
    
    //////////////////////////////////////////////////////////////////////////////////////////
    ////////////////                                                        ////////////////
    ////////////////                   M E S S A G E S                      ////////////////
    ////////////////                                                        ////////////////
    //////////////////////////////////////////////////////////////////////////////////////////
    
    /**
     * Common {@link LockFactory} has not been initialized. 
     * 
     * Parameters: 
     *  0 - class name where the exception occurs;
     *  1 - class loader used to load the class;
     */
    public static final String NOT_INITIALIZED = "kernel_1010";    
    
    /**
     * Locks for a cluster id cannot be removed. 
     * 
     * Parameters: 
     *  0 - namespace name; 
     *  1 - cluster id;
     *  2 - startup flag;
     */
    public static final String CANT_REMOVE_LOCKS_FOR_CLUSTERID = "kernel_1011";    
    
    /**
     * Lock operation fails. 
     * 
     * Parameters: 
     *  0 - namespace nane;
     *  1 - number;
     */
    public static final String LOCK_FAILED = "kernel_1013";    
    
    /**
     * Lock many operation fails. 
     * 
     * Parameters: 
     *  0 - namespace nane;
     *  1 - number;
     */
    public static final String LOCK_MANY_FAILED = "kernel_1014";    
    
    /**
     * Unlock operation fails. 
     * 
     * Parameters: 
     *  0 - namespace nane;
     *  1 - number;
     */
    public static final String UNLOCK_FAILED = "kernel_1015";    
    
    /**
     * Unlock many operation fails. 
     * 
     * Parameters: 
     *  0 - namespace nane;
     *  1 - number;
     */
    public static final String UNLOCK_MANY_FAILED = "kernel_1016";    
    
    /**
     * Unlock all counts operation fails. 
     * 
     * Parameters: 
     *  0 - namespace nane;
     */
    public static final String UNLOCK_ALL_COUNTS_FAILED = "kernel_1017";    
    
    /**
     * Unlock all counts many operation fails. 
     * 
     * Parameters: 
     *  0 - namespace nane;
     *  1 - number;
     */
    public static final String UNLOCK_ALL_COUNTS_MANY_FAILED = "kernel_1018";    
    
    /**
     * Unlock all operation fails. 
     * 
     * Parameters: 
     *  0 - namespace nane;
     */
    public static final String UNLOCK_ALL_FAILED = "kernel_1019";    
    
    /**
     * Get list operation fails. 
     * 
     * Parameters: 
     *  0 - namespace nane;
     */
    public static final String GET_LIST_FAILED = "kernel_1020";    
    
    /**
     * Create owner operation fails. 
     * 
     * Parameters: 
     *  0 - namespace name;
     *  1 - cluster id string;
     *  2 - deep message;
     */
    public static final String CREATE_OWNER_FAILED = "kernel_1021";    
    
    /**
     * Create number operation fails. 
     * 
     * Parameters: 
     *  0 - namespace name.
     */
    public static final String CREATE_NUMBER_FAILED = "kernel_1022";    
    
    /**
     * This namespace is already reserved.
     * 
     * Parameters: 
     *  0 - namespace name.
     */
    public static final String NAMESPACE_ALREADY_RESERVED = "kernel_1023";    
    
    /**
     * Cannot read file. 
     * 
     * Parameters: 
     *  0 - file path;
     *  1 - node name;
     */
    public static final String CAN_NOT_READ_FILE = "kernel_1024";    
    
    /**
     * Cannot initialise. 
     * 
     * Parameters: 
     *  0 - file path;
     */
    public static final String CAN_NOT_INITIALIZE = "kernel_1025";    
    
    /**
     * Test failed.
     * Parameters: 
     *  0 - message;
     */
    public static final String TEST_FAILED = "kernel_1026";    
    
    //////////////////////////////////////////////////////////////////////////////////////////
    ////////////////                                                        ////////////////
    ////////////////                         C O D E                        ////////////////
    ////////////////                                                        ////////////////
    //////////////////////////////////////////////////////////////////////////////////////////
    
    
    /**
     * Constructs an exception with the given resource accessor, key and parameters.
     *
     * @param   resourceAccessor    the assigned ResrouceAccessor
     * @param   key                 the key for the string in the resources
     * @param   parameters          the parameters for the formatter or <code>null</code>, if there are none
     * @param cause                 the cause of this exception
     */
    protected TechnicalLockException(ResourceAccessor resourceAccessor, String key, Object[] parameters, Exception cause) {
        // The formatter only records the key and parameters here; the text is resolved from the
        // resource accessor when the message is read, so the key must exist in that accessor's
        // resources.
        super(new LocalizableTextFormatter(resourceAccessor, key, parameters), cause);
    }    
    
    /**
     * Constructs an exception with the given key and parameters.
     *
     * @param   key                 the key for the string in the resources
     * @param   parameters          the parameters for the formatter or <code>null</code>, if there are none
     * @param cause                 the cause of this exception
     */
    public TechnicalLockException(String key, Object[] parameters, Exception cause) {
        // Public callers always resolve keys against the kernel resource bundle; keys such as
        // NOT_INITIALIZED or LOCK_FAILED are looked up there, and parameters are matched to the
        // numbered placeholders listed with each key.
        super(new LocalizableTextFormatter(KernelResourceAccessor.getInstance(), key, parameters), cause);
    }
    
    /**
     * Constructs an exception with the given key and cause.
     *
     * @param   key   the key for the string in the resources
     * @param cause   the cause of this exception
     */
    public TechnicalLockException(String key, Exception cause) {
        // Without a parameter array the message is taken as is, so keys that list parameters above
        // should go through the constructors that take parameters.
        super(new LocalizableTextFormatter(KernelResourceAccessor.getInstance(),key), cause);
    }
    
    /**
     * Constructs an exception with the given key and parameters.
     *
     * @param   key                 the key for the string in the resources
     * @param   parameters          the parameters for the formatter or <code>null</code>, if there are none
     */
    public TechnicalLockException(String key, Object[] parameters) {
        // No cause is attached, so the trace shows only this exception; prefer the constructor
        // with a cause when wrapping a lower-level failure.
        super(new LocalizableTextFormatter(KernelResourceAccessor.getInstance(), key, parameters));
    }
    
    /**
     * Constructs an exception for the given key.
     *
     * @param   key the key for the string in the resources
     */
    public TechnicalLockException(String key) {
        // Suited to keys that list no parameters; a key expecting parameters would show its
        // placeholders unfilled.
        super(new LocalizableTextFormatter(KernelResourceAccessor.getInstance(),key));
    }

}
