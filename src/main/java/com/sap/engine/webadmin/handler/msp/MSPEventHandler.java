/*
 * Carries out MSP administration commands. processEvent accepts only MSPEvent instances, takes the
 * MSP runtime interface from the session attribute "runtime", and dispatches on the event type to
 * one private helper per command. Each helper makes a single remote call on the runtime. A
 * RemoteException is logged and stored as an error message on the request instead of being thrown,
 * so processEvent returns normally. Only a wrong event class or a missing runtime ends processing
 * with a HandlerException.
 */
package com.sap.engine.webadmin.handler.msp;

import com.sap.engine.services.msp.MSPRuntimeInterface;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.EventHandlerBase;
import com.sap.engine.webadmin.control.HandlerException;

import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;

public class MSPEventHandler extends EventHandlerBase
{
	/* (non-Javadoc)
	 * @see com.sap.engine.webadmin.control.EventHandler#processEvent(com.sap.engine.webadmin.control.Event, javax.servlet.http.HttpServletRequest)
	 */
	public void processEvent(Event _event, HttpServletRequest _request) throws HandlerException
	{
		MSPEvent event = null;
		
		try
		{
			// A non-MSPEvent argument fails this cast and is reported as a HandlerException
			// carrying the event's string form.
			event = (MSPEvent) _event;
		}
		catch (ClassCastException cce)
		{
			throw new HandlerException("MSPEventHandler - Unproper event type :" + _event);
		}

		// getSession() without arguments creates a session if none exists; in that case the
		// attribute is null and the check below rejects the request.
		MSPRuntimeInterface runtime = (MSPRuntimeInterface) (_request.getSession()).getAttribute("runtime");
		
		// Checked before the switch so that every helper can assume a non-null runtime.
		if (runtime == null)
		{
			throw new HandlerException("MSPEventHandler: cannot get runtime interface");
		}
		
		// The case values are the MSPEvent constants 0 to 9, each of which MSPRequestHandler
		// produces from one command string.
		switch (event.getType())
		{
			case MSPEvent.ACTIVATE_STATISTICS:
				activateStatistics(runtime, _request);
				break;
				
			case MSPEvent.DEACTIVATE_STATISTICS:
				deactivateStatistics(runtime, _request);				
				break;
				
			case MSPEvent.RESET_STATISTICS:
				resetStatistics(runtime, _request);
				break;
			
			case MSPEvent.INCREMENT_TRACE_LEVEL:
				incrementTraceLevel(runtime, _request);				
				break;
				
			case MSPEvent.DECREMENT_TRACE_LEVEL:
				decrementTraceLevel(runtime, _request);				
				break;
				
			case MSPEvent.RESET_TRACE_LEVEL:
				resetTraceLevel(runtime, _request);				
				break;
				
			case MSPEvent.UPDATE_LCR:
				updateLocalClusterRepository(runtime, _request);
				break;

			case MSPEvent.ACTIVATE_CLIENT_STATISTICS:
				activateClientStatistics(runtime, _request);
				break;
				
			case MSPEvent.DEACTIVATE_CLIENT_STATISTICS:
				deactivateClientStatistics(runtime, _request);
				break;
				
			case MSPEvent.RESET_CLIENT_STATISTICS:
				resetClientStatistics(runtime, _request);
				break;	
						
			default:
				// An unrecognized type is only logged: no error message reaches the request and no
				// exception is thrown.
				processor.log("MSPEventHandler : unknown event.getType()");
			}
	}
		
	/**
	  * Activates statistics turns on the statistic gathering.
	  */
    private void activateStatistics(MSPRuntimeInterface runtime, HttpServletRequest request)
    {
      // Like every helper below, this catches only RemoteException; the log line is prefixed with
      // the class name, while the request gets the shorter text.
      try
      {
        runtime.activateStatistic();
      }
      catch (RemoteException e)
      {
        processor.log("MSPEventHandler: Error trying to activate statistics.", e);
        processor.setErrorMessage("Error trying to activate statistics.", e, request);
      }
    }  
  
	/**
	  * Deactivates statistics turns off the statistic gathering.
	  */
    private void deactivateStatistics(MSPRuntimeInterface runtime, HttpServletRequest request)
    {
      try
      {
        runtime.deactivateStatistic();
      }
      catch (RemoteException e)
      {
        processor.log("MSPEventHandler: Error trying to deactivate statistics.", e);
        processor.setErrorMessage("Error trying to deactivate statistics.", e, request);
      }
    }
  	
	/**
	  * Resets the statistics.
	  */
    private void resetStatistics(MSPRuntimeInterface runtime, HttpServletRequest request)
    {
    	try
    	{
    		runtime.resetStatistic();
    	}
    	catch (RemoteException e)
    	{
    		processor.log("MSPEventHandler: Error trying to reset statistics.", e);
    		processor.setErrorMessage("Error trying to reset statistics.", e, request);
    	}
    }

  	/**
	  * Activates client statistics turns on the statistic gathering on client side.
	  */
    private void activateClientStatistics(MSPRuntimeInterface runtime, HttpServletRequest request)
    {
      try
      {
        // Client statistics have their own runtime calls, separate from the statistics above, with
        // matching activate, deactivate and reset commands.
        runtime.activateClientStatistic();
      }
      catch (RemoteException e)
      {
        processor.log("MSPEventHandler: Error trying to activate client statistics.", e);
        processor.setErrorMessage("Error trying to activate client statistics.", e, request);
      }
    }  
  
  	/**
	  * Deactivates client statistics turns off the statistic gathering on client side.
	  */
    private void deactivateClientStatistics(MSPRuntimeInterface runtime, HttpServletRequest request)
    {
      try
      {
        runtime.deactivateClientStatistic();
      }
      catch (RemoteException e)
      {
        processor.log("MSPEventHandler: Error trying to deactivate client statistics.", e);
        processor.setErrorMessage("Error trying to deactivate client statistics.", e, request);
      }
    }
  	
  	/**
	  * Resets the client side statistics.
	  */
    private void resetClientStatistics(MSPRuntimeInterface runtime, HttpServletRequest request)
    {
    	try
    	{
    		runtime.resetClientStatistic();
    	}
    	catch (RemoteException e)
    	{
    		processor.log("MSPEventHandler: Error trying to reset client statistics.", e);
    		processor.setErrorMessage("Error trying to reset client statistics.", e, request);
    	}
    }
    
	/**
	  * Resets the trace level.
	  */
	private void resetTraceLevel(MSPRuntimeInterface runtime, HttpServletRequest request)
	{
		try
		{
			// The three trace-level commands act on the runtime's level, which the General tab in
			// MSPRuntimeViewHandler displays from the runtime parameter "Trace level".
			runtime.resetTraceLevel();
		}
		catch (RemoteException re)
		{
			processor.log("MSPEventHandler: Error trying to reset trace level.", re);
			processor.setErrorMessage("Error trying to reset trace level.", re, request);
		}
	}
  	
	/**
	  * Increments the trace level.
	  */
    private void incrementTraceLevel(MSPRuntimeInterface runtime, HttpServletRequest request)
    {
      try
      {
        runtime.incrementTraceLevel();
      }
      catch (RemoteException e)
      {
        processor.log("MSPEventHandler: Error trying to increment trace level.", e);
        processor.setErrorMessage("Error trying to reset increment level.", e, request);
      }
    }
    
	/**
	  * Decrements the trace level.
	  */
    private void decrementTraceLevel(MSPRuntimeInterface runtime, HttpServletRequest request)
    {
      try
      {
        runtime.decrementTraceLevel();
      }
      catch (RemoteException e)
      {
        processor.log("MSPEventHandler: Error trying to decrement trace level.", e);
        processor.setErrorMessage("Error trying to reset decrement level.", e, request);
      }
    }

  	/**
	  * Updates the LCR
	  */
	private void updateLocalClusterRepository(MSPRuntimeInterface runtime, HttpServletRequest request)
	{
		try
		{
			// Triggered by the update_LCR command; like the other helpers it returns nothing and
			// reports failure only through the request's error message.
			runtime.updateLocalClusterRepository();
		}
		catch (RemoteException re)
		{
			processor.log("MSPEventHandler: Error trying to update local cluster repository.", re);
			processor.setErrorMessage("Error trying to update local cluster repository.", re, request);
		}
	}

}
