package com.sap.engine.messaging.impl.core.job.util;

import com.sap.archtech.archconn.ArchCommand;
import com.sap.archtech.archconn.ArchResponse;
import com.sap.archtech.archconn.ArchSession;
import com.sap.archtech.archconn.ArchSessionFactory;
import com.sap.archtech.archconn.exceptions.ArchConfigException;
import com.sap.archtech.archconn.exceptions.MethodNotApplicableException;
import com.sap.archtech.archconn.exceptions.SessionHandlingException;
import com.sap.archtech.archconn.exceptions.UnsupportedCommandException;
import com.sap.archtech.archconn.util.URI;
import com.sap.engine.messaging.impl.util.Trace;

import java.io.IOException;

/**
 * Helper for deleting archived resources and collections in the XML data archive; it holds no
 * state, so one instance can serve any number of sessions.
 */
public class XMLDASUtil
{	

	/**
	 * The version of this class.
	 */
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/job/util/XMLDASUtil.java#2 $";

	/**
	 * Trace object for logging debug informations.
	 */
	private static final Trace TRACE = new Trace(VERSION_ID);
		
	public XMLDASUtil() {
		// do nothing
	}

	/**
	 * Creates ArchSession for deleting resources and collections 
	 * from xml data archive.
	 * 
	 * @return ArchSession
	 */
	public ArchSession createArchSessionForDelete() throws
		ArchConfigException,
		IOException,
		SessionHandlingException
	{
		// get session factory
		ArchSessionFactory archSessionFactory =
												ArchSessionFactory.getSessionFactory();

		// create session
		ArchSession archSession = archSessionFactory.getSession(
			"archuser",
			"xi_af_msg");
			
		// open session
		archSession.open();			
			
		// The session is returned already open; the caller owns it and has to close it when done.
		return archSession;	
	}
			
	/**
	 * Deletes archived resource in XML store (AC_DELETE) given by its URI.
	 *
	 * @param archSession session for accessing xml archive store
	 * @param resURI URI of resource to be deleted.
	 * @param delete_mode requested delete mode, see {@link #getDeleteMode(String)}
	 * @return true if the resource was successfully deleted, false otherwise
	 */	 
	public boolean deleteArchivedResource(
			ArchSession archSession,
			String resURI,
			String delete_mode)
		throws UnsupportedCommandException,
			   SessionHandlingException,
			   MethodNotApplicableException,
			   ArchConfigException,
			   IOException 
	{ 
		final String SIGNATURE = "deleteArchivedResource(ArchSession, String, String)";
		TRACE.entering(SIGNATURE, resURI, delete_mode);
		
		// create a delete command
		ArchCommand deleteCommand =
			archSession.createCommand(ArchCommand.AC_DELETE);
				
		// add uri of resource to be deleted
		deleteCommand.addParam(
			"uri",
			resURI);	
			
		// delete resource but not collection
		deleteCommand.addParam("delete_range:RES");	
			
		// set the delete mode
		deleteCommand.addParam(
			"delete_mode",
			getDeleteMode(delete_mode));					
			
		// execute command
		deleteCommand.execute();

		// get response
		ArchResponse deleteResponse = deleteCommand.getResponse();
			
		// Only status 200 counts as deleted; any other code, including other 2xx codes, is
		// reported as failure rather than thrown.
		boolean deleted =
			200 == deleteResponse.getStatusCode();
			 
		// A failed delete is traced with the status and error text but does not throw, so the
		// caller must check the returned flag.
		if (!deleted)
		{
			TRACE.errorT(SIGNATURE, "Resource {0} not deleted due to {1}: {2}",
				resURI,
				Integer.valueOf(deleteResponse.getStatusCode()),
				deleteResponse.getErrorMessage());
		}
		
		return TRACE.exiting(SIGNATURE, Boolean.valueOf(deleted)).booleanValue();
	}
	
	/** 
	 * Deletes given collection from archive store. 
	 * 
	 * @param colURI URI containing the collection information
	 * @param delete_mode requested delete mode, see {@link #getDeleteMode(String)}
	 * @return true if the collection was successfully deleted, false otherwise
	 */
	public boolean destroyCollection(
			ArchSession archSession, 
			URI colURI,
			String delete_mode)
		throws UnsupportedCommandException, 
			   SessionHandlingException, 
			   IOException, 
			   MethodNotApplicableException 
	{
		// The trace signature lists two parameters although the method takes three; it is only a
		// label for trace output.
		final String SIGNATURE = "destroyCollection(ArchSession, String)";
		TRACE.entering(SIGNATURE, colURI, delete_mode);
		
		// create a destroy command
		ArchCommand deleteCommand = 
			archSession.createCommand(ArchCommand.AC_DESTROY);
				
		// set URI of collection to be deleted
		deleteCommand.addParam(colURI);
			
		// delete collection but not resources
		deleteCommand.addParam("delete_range:COL");	
						
		// set the delete mode
		deleteCommand.addParam(
			"delete_mode",
			getDeleteMode(delete_mode));	
			
		// execute command
		deleteCommand.execute();

		// get response
		ArchResponse deleteResponse = deleteCommand.getResponse();
		
		// Same rule as for resources: only status 200 means the collection was destroyed.
		boolean deleted =
			200 == deleteResponse.getStatusCode();

		if (!deleted)
		{
			TRACE.errorT(SIGNATURE, "Collection {0} not deleted due to {1}: {2}",
				colURI,
				Integer.valueOf(deleteResponse.getStatusCode()),
				deleteResponse.getErrorMessage());
		}
		else if (TRACE.beLogged(100))
		{
			// The message says "empty" because the command is restricted to the collection itself
			// and excludes its resources.
			TRACE.debugT(SIGNATURE, "Deleted empty collection {0} from archive store.", colURI);
		}
		
		return TRACE.exiting(SIGNATURE, Boolean.valueOf(deleted)).booleanValue();
	}
	
	/**
	 * Maps the requested delete mode to the value passed to the archive store:
	 * "ignore_io_error" if requested (case-insensitive), "default" otherwise.
	 * 
	 * @param delete_mode requested delete mode, may be null
	 * @return delete mode
	 */
	private String getDeleteMode(String delete_mode) {
	
		final String SIGNATURE = "getDeleteMode(String)";
		TRACE.entering(SIGNATURE, delete_mode);
		
		// A null or unknown mode falls back to "default"; matching ignores case, but the returned
		// value is always lower case.
		if (delete_mode != null &&
			delete_mode.equalsIgnoreCase("ignore_io_error"))
		{
			return TRACE.exiting(SIGNATURE, "ignore_io_error");
		}
		else
		{
			return TRACE.exiting(SIGNATURE, "default");
		}		
	}
}
