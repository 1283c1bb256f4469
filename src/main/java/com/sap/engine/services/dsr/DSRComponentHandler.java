package com.sap.engine.services.dsr;

import com.sap.engine.services.dsr.trace.PerfTraceException;
import com.sap.jdsr.writer.DsrIPassport;

import java.util.Hashtable;

/**
 * DSR internal API for DSRService to communicate with a DSRComponent.
 * <p>
 * DSR internal, see DSRService.
 * 
 */
public interface DSRComponentHandler
{

	/**
	 * The class or method is not mapped and not ignored and does not belong to any sub-component.
	 */
	public static final int METHOD_OR_CLASS_UNMAPPED = -1;
	
	/**
	 * The class or method belongs to a sub-component.
	 */
	public static final int METHOD_OR_CLASS_OF_SUBCOMPONENT = -2;
	
	/**
	 * The class or method is not known to the DSR component configuration (is not mapped, ignored or belongs to a sub-component).
	 */
	public static final int METHOD_OR_CLASS_UNKNOWN = -3;
	
	/**
	 * The class or method is ignored (e.g. there is a Transaction Router responsible for it etc).
	 */
	public static final int METHOD_OR_CLASS_IGNORED = -4;
	
    /**
     * Gets the component name
     * 
     * @return An unique name for the component - it is used for the name of the files created.
     */
    public String getComponentName();
    
    /**
     * @return The component type (i.e. "SAPJ2ENode").
     */
    public String getComponentType();

    /**
     * Sets the configured Buffer Size. After this, during runtime of the VM, it cannot be changed
     * 
     * @param _buff_size must be positive
     * 
     * @see com.sap.engine.services.dsr.DSRComponent#setBufferSize(int)
     */
    public void setBufferSize(int _buff_size);

    /**
     * Sets the configured Max File Number. After this, during runtime of the VM, it cannot be changed
     * 
     * @param _maxFileNumber must be positive
     * 
     * @see com.sap.engine.services.dsr.DSRComponent#setMaxFileNumber(int)
     */
    public void setMaxFileNumber(int _maxFileNumber);

     /**
     * Flushes DSR Component, using underlying streaming write API (JDSR)
     * <br>
     * <b>ATTENTION:</b> This should be executed from JR Monitor MBean on request
     * (for debugging purposes only)
     * 
     * @return true if the DSR component was flushed successfully, false otherwise. 
     */
    public boolean flush();  
    
    
    /**
     * Performs complete closure of any existing open transaction.
     * 
     * @param _passport current transaction passport to be used for closing
     * 
     * @throws DSRException
     */
    public void closeTransaction(DsrIPassport _passport) throws DSRException;
    
    /**
     * Performs complete closure of any existing open external call.  
     * 
     * @param _passport passport to be used for write operations
     * @param _actionType action type to complete (close external call)
     * @param _actionName action name used in closure action
     * @param _sessionID session if (for clean close action)
     * @param _userClientIP user client IP (for clean close action) 
     * 
     * @throws DSRException
     */
    public void closeTransaction(DsrIPassport _passport, 
    							 String _actionType, String _actionName, 
    							 String _sessionID, String _userClientIP) throws DSRException;

	/**
	 * @return A HashTable containing the trace modules of the component.
	 */
	public Hashtable getTraceModules();
	
	/**
	 * @return true if any trace module are switched on for this component.
	 * @see com.sap.engine.services.dsr.DSRComponentHandler#setTraceOn()
	 */
	public boolean isTraceOn();
	
	/**
	 * @return true if the trace is switched on for the specified module.
	 * @see com.sap.engine.services.dsr.DSRComponentHandler#setTraceOn(String)
	 */
	public boolean isTraceOn(String enterpriseApplicationName);
	
	/**
	 * Turns tracing on for the component as a whole; isTraceOn() with no argument reports true
	 * once any module is traced.
	 */
	public void setTraceOn();
	
	/**
	 * @param enterpriseApplicationName one of the values describing a module (where this module is invoked!).  
	 *
	 */
	public void setTraceOn(String enterpriseApplicationName) throws PerfTraceException;
	
	/**
	 * Turns tracing off for the component as a whole, in contrast to setTraceOff(String), which
	 * affects one module.
	 */
	public void setTraceOff();
	
	/**
	 * Sets the trace for module off. This is only useful if the module previously has been registered with setTraceOn();
	 * @param enterpriseApplicationName
	 */
	public void setTraceOff(String enterpriseApplicationName);
	
	/**
	 * Does not register a module for tracing (this is what setTraceOn does) but only sets the user id being in the trace filter of this module.
	 * @param userName the user name of the user who will be traced if a trace at all is taking place.
	 */
	public void setTraceUserId(String enterpriseApplicationName, String userName) throws PerfTraceException;
	
	/**
	 * @return the user whose server activity is traced. If null or "" everybody is traced.
	 * @see com.sap.engine.services.dsr.DSRComponentHandler#setTraceUserId(String, String)
	 * @see com.sap.engine.services.dsr.DSRComponentHandler#getTraceModules()
	 */
	public String getTraceUserId(String enterpriseApplicationName);
	
	/**
	 * @param userName the user whose activity is traced. If null or "" everybody is traced.
	 * @see com.sap.engine.services.dsr.DSRComponentHandler#getTraceUserId(String)
	 * @see com.sap.engine.services.dsr.DSRComponentHandler#getTraceModules()
	 */
	public void setTraceUserId(String userName);
	
	/**
	 * Computes the calee system id for a single call.
	 *
	 * @param target the receiver of the call
	 * @param args the arguments of the call
	 *
	 * @return calee system id
	 */
	public String getCallDestination(Object target, Object[] args);
	
	/**
	 * Maps an interceptee method - class pair to the calling data structures -means maps the
	 * one  inter class method calling structure to two start-end internal class method calls.
	 *
	 * @param _classIndex caller class index. Must be >=0
	 * @param _methodIndex caller method index. Must be >=0
	 *
	 * @return index of the callee method
	 */
	public int mapMethod(int _classIndex, int _methodIndex);
	
	/**
	 * Checks if a certain method is an entry point.
	 *
	 * @param _classIndex caller class index.
	 * @param _methodIndex caller method index.
	 *
	 * @return true if the call is an entry point, false otherwise.
	 */
	public boolean isEntry(int _classIndex, int _methodIndex);
	
	/**
	 * Checks if the input method is an exit point.
	 *
	 * @param _classIndex caller class index.
	 * @param _methodIndex caller method index.
	 *
	 * @return true if the call is an exit point, false otherwise.
	 */
	public boolean isExit(int _classIndex, int _methodIndex);
	
	/**
	 * Reads and returns received bytes for a certain class method structure.
	 *
	 * @param _classIndex caller class index. Must be >=0
	 * @param _methodIndex caller method index. Must be >=0
	 * @param target the receiver of the call
	 * @param args the arguments of the call
	 *
	 * @return the received bytes
	 */
	public long getReceivedBytes(int _classIndex, int _methodIndex, Object target, Object[] args);
	
	/**
	 * Gets outbound response bytes from CallSerializer.
	 *
	 * @return outgoing bytes for entry points and serialized data otherwise put into a stack structure
	 */
	public long getResponseBytes();
	
	
}
