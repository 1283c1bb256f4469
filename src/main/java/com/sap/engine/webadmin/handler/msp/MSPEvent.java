package com.sap.engine.webadmin.handler.msp;

import com.sap.engine.webadmin.control.EventBase;

/**
 * Event class for the MSP service administration in the WebAdmin.
 * Contains the supported event types.
 *
 */
public class MSPEvent extends EventBase
{
	/** Activate statistics event **/
    public static final int ACTIVATE_STATISTICS = 0;
	/** Deactivate statistics event **/
    public static final int DEACTIVATE_STATISTICS = 1;
	/** Reset statistics event **/
    public static final int RESET_STATISTICS = 2;
	/** Increment trace level event **/
    public static final int INCREMENT_TRACE_LEVEL = 3;
	/** Decrement trace level event **/
    public static final int DECREMENT_TRACE_LEVEL = 4;
	/** Reset trace level event **/
    public static final int RESET_TRACE_LEVEL = 5;
	/** Update local cluster repository event **/
    public static final int UPDATE_LCR = 6;
	/** Activate client statistics event **/
    public static final int ACTIVATE_CLIENT_STATISTICS = 7;
	/** Deactivate client statistics event **/
    public static final int DEACTIVATE_CLIENT_STATISTICS = 8;
	/** Reset client statistics event **/
    public static final int RESET_CLIENT_STATISTICS = 9;
    
    /**
     * Creates new MSPEvent with type as specified.
     * 
     * @param _type - The type of the event.
     */
	public MSPEvent(int _type)
	{
		// The type must be one of the constants above for MSPEventHandler to act on it.
		super(_type);
	}
	
	/**
	 * The event handler is located by this fully qualified class name, so renaming or moving
	 * MSPEventHandler requires changing this string.
	 */
	public String getEventHandlerMapping()
	{
		return "com.sap.engine.webadmin.handler.msp.MSPEventHandler";		
	}
}
