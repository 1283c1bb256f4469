package com.sap.engine.messaging.impl.core.job.archiving.util.impl.xmldas;

import com.sap.archtech.archconn.ArchCommand;
import com.sap.archtech.archconn.ArchResponse;
import com.sap.archtech.archconn.ArchSession;
import com.sap.archtech.archconn.ArchSessionFactory;
import com.sap.archtech.archconn.exceptions.ArchConfigException;
import com.sap.archtech.archconn.exceptions.ArchServiceException;
import com.sap.archtech.archconn.exceptions.MethodNotApplicableException;
import com.sap.archtech.archconn.exceptions.SessionHandlingException;
import com.sap.archtech.archconn.exceptions.UnsupportedCommandException;
import com.sap.archtech.archconn.util.URI;
import com.sap.archtech.archconn.values.IndexPropValues;
import com.sap.archtech.archconn.values.SessionInfo;
import com.sap.archtech.archconn.values.TechResKey;
import com.sap.engine.messaging.impl.core.job.archiving.util.ArchiveServiceException;
import com.sap.engine.messaging.impl.core.job.archiving.util.ArchivingKey;
import com.sap.engine.messaging.impl.core.job.archiving.util.ArchivingObject;
import com.sap.engine.messaging.impl.core.job.archiving.util.ArchivingService;
import com.sap.engine.messaging.impl.core.job.archiving.util.TwoPhaseArchivingException;
import com.sap.engine.messaging.impl.core.job.archiving.util.TwoPhaseArchivingSession;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.tc.logging.Severity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;

public class XMLDASArchivingService implements ArchivingService {

	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_08_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/job/archiving/util/impl/xmldas/XMLDASArchivingService.java#1 $";
	private static final Trace TRACE = new Trace(VERSION_ID);

	
	/** Separator used to combine path fragments and symbolic tokens. */
	private static final String PATH_SEPARATOR = "/"; 

	/** Command type for PUT command. */
	private static final String PUT_COMMAND_TYPE_XML = "XML";

	/** User name passed to XMLDAS sessions and commands. */
	private static final String USER_NAME = "archuser";
	/** Encoding for XML that will be archived in XMLDAS. */
	private static final String XML_ENCODING = "UTF-8";
	private String archivingSetName;
	private XMLDASIndexHandler indexHandler = null;
	private XMLDASResourceNameProvider resourceNameProvider=null;
	private XMLDASBrokenRunStore brokenRunStore=null;
	private DBConnectionProvider connectionProvider=null;


	
	//Constructors

	public XMLDASArchivingService(String archivingSetName,
			XMLDASIndexHandler indexHandler,
			XMLDASResourceNameProvider resourceNameProvider,
			XMLDASBrokenRunStore brokenRunStore,
			DBConnectionProvider connectionProvider) {
		this.archivingSetName=archivingSetName;
		this.indexHandler= indexHandler;
		this.resourceNameProvider=resourceNameProvider;
		this.brokenRunStore=brokenRunStore;
		this.connectionProvider=connectionProvider;
	}




	/* (non-Javadoc)
	 * @see com.sap.engine.messaging.impl.core.job.archiving.util.ArchivingService#allowsNewSession
	 */
	public boolean allowsNewSession(String archiveJobId) throws ArchiveServiceException {
		try {
			// A job-specific broken run is checked before the set-wide XML DAS table. Either one
			// blocks a new session, so the caller must run restartLastNotCompletedSession first.
			if (brokenRunStore.getBrokenRunUri(archiveJobId)!=null) {
				return false;
			}
			else if (getBrokenDASURI()!=null) {
				return false;
			}
			else {    		
				return true;
			}
		} catch (Exception e) {
			throw new ArchiveServiceException("Readyness check for new session failed, due to: "+e.getMessage(),e);
		}
	}

	


	/**
	 * Will create new {@link TwoPhaseArchivingSession} of this 
	 * {@link XMLDASArchivingService} in write state. Failures while
	 * creating or opening the underlying XMLDAS session are reported
	 * as {@link ArchiveServiceException}.
	 *
	 * @see com.sap.engine.messaging.impl.core.job.archiving.util.ArchivingService#createNewSession(java.lang.String)
	 */
	public TwoPhaseArchivingSession createNewSession(String archiveJobId) throws ArchiveServiceException {
		final	String SIGNATURE = "createNewSession(String)";

		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.entering(SIGNATURE, archiveJobId);
		}
		
		//Create time stamp for naming the new collection
		URI baseURI = createBaseURI();
		Date now = new Date();

		//Declare a new archiving session
		ArchSession archSession=null;
		URI fullCollectionName=null;
		try {
			//Create new archiving session
			archSession = this.createWriteSession(baseURI, true);
			//Open the new archiving session
			archSession.setComment("ArchivingJob Session at "+now.toString());
			archSession.open();
			//Get the automatically created name of collection
			URI autoCollectionName = archSession.getAutonamecol();
			fullCollectionName = archSession.getCollection();
			TRACE.infoT(SIGNATURE, "ArchivingSession successfully created at {0}. Archiving Job: {1}, AutoCollectionName: {2}",
					now, archiveJobId, autoCollectionName);


		} catch (Exception e) {
			TRACE.catching(SIGNATURE, e);
			throw TRACE.throwing(SIGNATURE, new ArchiveServiceException("Creating new XML DAS Session failed", e));
		}

		// The session starts in WRITE, and objects are stored with PUT until closeCurrentPhase.
		TwoPhaseArchivingSession archivingSession = new XML_DAS_ArchivingSession(
				archiveJobId, fullCollectionName, archSession, TwoPhaseArchivingSession.State.WRITE);

		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.exiting(SIGNATURE, archivingSession);
		}
		return archivingSession;
	}


	
	

	
	/* (non-Javadoc)
	 * @see com.sap.engine.messaging.impl.core.job.archiving.util.ArchivingService#restartLastNotCompletedSession(java.lang.String)
	 */
	public TwoPhaseArchivingSession restartLastNotCompletedSession(String archiveJobId) throws ArchiveServiceException {
		final	String SIGNATURE = "restartLastNotCompletedSession(String)";
        
		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.entering(SIGNATURE, archiveJobId);
		}
		String brokenURI = null;
		boolean restartDelete = false;		

		URI fullCollectionName = null;
		try {
			// The restart precedence is as follows. A broken run recorded for this job may be
			// reopened for writing or switched to delete, depending on its XML DAS status. A
			// broken session found only in ASESSIONS is always restarted as a delete session. If
			// neither exists, the result is null.
			brokenURI = brokenRunStore.getBrokenRunUri(archiveJobId);
			if (brokenURI!=null) {
				TRACE.infoT(SIGNATURE,"Broken write archiving session exists for current job {0}. Collection URI: {1}",archiveJobId, brokenURI);
				fullCollectionName=new URI(brokenURI);
				// The method is given false, so the result is true only for the four listed
				// statuses. For any other status the broken collection is reopened for writing.
				restartDelete=needToRestartWithDeleteSession(brokenURI, restartDelete);    		
			}
			else {
				TRACE.infoT(SIGNATURE,"Checking for broken write archiving session in XML DAS ASESSIONS database table.");
				brokenURI = getBrokenDASURI();
				if (brokenURI!=null) {
					fullCollectionName = new URI(brokenURI);
					// A session found only in ASESSIONS has no job record saying where writing
					// stopped, so its already written objects go straight to the delete phase.
					restartDelete = true;
				}
			}
		} catch (Exception e) {
			TRACE.catching(SIGNATURE, e);
			throw new ArchiveServiceException("Failure while checking for not completed archiving sessions, due to:"+e.getMessage(),e);
		} 

		TwoPhaseArchivingSession archSession = null;
		// A null return means there is nothing to restart, and the caller may create a new
		// session.
		if (brokenURI==null) {
			archSession =null;
		}
		else if (!restartDelete) {
			TRACE.debugT(SIGNATURE, "Reopening broken write ArchivingSession.");
			//Create new archiving session
			ArchSession brokenWriteSession = null;
			try {
				// false keeps the existing collection instead of creating a new auto-named one
				// under it.
				brokenWriteSession = createWriteSession(fullCollectionName,false);
				//Open session on the broken collection
				brokenWriteSession.open();
			} catch (Exception e) {
				TRACE.catching(SIGNATURE, e);
				throw new ArchiveServiceException("Failed to reopening broken write session, due to: "+e.getMessage(),e);
			}
			TRACE.infoT(SIGNATURE, "Broken write ArchivingSession successfully reopened at {0}. Archiving Job: {1}, CollectionName: {2}",
					new Date().toString(), archiveJobId, fullCollectionName);
			archSession = new XML_DAS_ArchivingSession(archiveJobId,fullCollectionName,brokenWriteSession,TwoPhaseArchivingSession.State.WRITE);
		}
		else {
			TRACE.debugT(SIGNATURE, "Creating delete session for earlier write ArchivingSession.");
			//Create a delete session for deleting the previously written but failed session
			ArchSession deleteSession=null;
			try {
				deleteSession = createAndOpenDeleteSession(fullCollectionName);
			} catch (Exception e) {
				TRACE.catching(SIGNATURE, e);
				throw new ArchiveServiceException("Failed to opening delete session, due to: "+e.getMessage(),e);
			}
			archSession = new XML_DAS_ArchivingSession(archiveJobId, fullCollectionName, deleteSession, TwoPhaseArchivingSession.State.DELETE);
		}
		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.exiting(SIGNATURE, archSession);
		}
		return archSession;
	}




	private boolean needToRestartWithDeleteSession(String brokenURI,
			boolean restartDelete) throws ArchiveServiceException {
		
		SessionInfo sessionInfo = getSessionInfo(new URI(brokenURI));
		// A SessionInfo without a status would throw NullPointerException here. getSessionInfo
		// only returns after a 200 response.
		String sessionStatus = sessionInfo.getSessionstatus();
		
				// if archiving session is in one of the states listed below, then
				// the archived messages are probably not in an ARCHIVED state
				// so, the ones successfully archived should be deleted
				if (sessionStatus.equals("BRD") || sessionStatus.equals("OPD") ||
					sessionStatus.equals("WRT") || sessionStatus.equals("BRW")) {
					restartDelete = true;
				}
		return restartDelete;
	}




	/**
	 * This wraps one XML DAS session together with the job id, collection URI and two-phase state.
	 * The state machine is WRITE, then DELETE, then COMPLETED_WO_ERROR, and any failure ends in
	 * TERMINATED_W_ERROR.
	 */
	private class XML_DAS_ArchivingSession implements TwoPhaseArchivingSession {

		//Instance variables
		private ArchSession xmlDasSession = null;
		private State currentState;
		private String archiveRunId = null;
		private URI fullCollectionName = null;

		public XML_DAS_ArchivingSession(String archiveRunId, URI fullCollectionName, ArchSession archSession,State currentState) { 
			this.archiveRunId = archiveRunId;
			this.xmlDasSession = archSession;
			this.currentState = currentState;
			this.fullCollectionName=fullCollectionName;
		}

		public void cancelCurrentPhase() {
			final	String SIGNATURE = "cancelCurrentPhase()";

			if (TRACE.beLogged(Severity.PATH)) {
				TRACE.entering(SIGNATURE);
			}
			
			try {
				if (brokenRunStore.getBrokenRunUri(getArchiveRunId()) == null) {
					brokenRunStore.storeBrokenRun(getArchiveRunId(),getXmlDasArchSession().getCollection().toString());
				}
			} catch(Exception bshex) {
				TRACE.catching(SIGNATURE, bshex);
				TRACE.errorT(SIGNATURE, "Broken session handling failed, due to {0}", bshex);
			}
			
			
			try {
				getXmlDasArchSession().cancel();
				TRACE.infoT(SIGNATURE,"ArchivingSession successfully cancelled.");
			} catch (Exception e) {
				TRACE.catching(SIGNATURE, e);
				TRACE.errorT(SIGNATURE,"Cancelling XMLDAS Archiving Session failed. Reason: {0}",e.getMessage());
			}
			finally {
				// The state becomes TERMINATED_W_ERROR whether or not the XML DAS cancel
				// succeeded.
				setState(State.TERMINATED_W_ERROR);
			}
			if (TRACE.beLogged(Severity.PATH)) {
				TRACE.exiting(SIGNATURE);
			}
		}

		public void closeCurrentPhase() throws TwoPhaseArchivingException {
			final	String SIGNATURE = "closeCurrentPhase()";

			if (TRACE.beLogged(Severity.PATH)) {
				TRACE.entering(SIGNATURE);
			}
			
			try {
				getXmlDasArchSession().close();
				TRACE.infoT(SIGNATURE,"ArchivingSession successfully closed.");
				//Remove the broken archiving run entry from the database
				//storage.
				brokenRunStore.removeBrokenRunIfAvailable(getArchiveRunId());
				
				// WRITE moves to DELETE through a new delete session on the same collection.
				// DELETE moves to COMPLETED_WO_ERROR. Closing in any other state is an error.
				// Every failure path, including the wrapped rethrow below, leaves the state at
				// TERMINATED_W_ERROR.
				if (currentState==State.WRITE) {
					//Proceed to the delete phase on the written collection
					try {
						// The closed write session is replaced by the delete session, so
						// getXmlDasArchSession returns the delete session from here on.
						xmlDasSession = createAndOpenDeleteSession(fullCollectionName);
						setState(State.DELETE);
					} catch (Exception e) {
						setState(State.TERMINATED_W_ERROR);
						throw new TwoPhaseArchivingException("Proceeding to delete phase failed, due to: "+e.getMessage(), e);
					}
				}
				else if (currentState==State.DELETE) {
					setState(State.COMPLETED_WO_ERROR);
				}
				else {
					throw new  TwoPhaseArchivingException("Cannot close session in state "+currentState);
				}
			} catch (Exception e) {
				TRACE.catching(SIGNATURE, e);
				TRACE.errorT(SIGNATURE,"Closing XMLDAS Archiving Session failed. Reason: {0}",e.getMessage());
				setState(State.TERMINATED_W_ERROR);
				throw new TwoPhaseArchivingException("Closing phase failed due to "+e.getMessage(),e);
			} 
		}

		public State getState() {
			return currentState;
		}

		private void setState(State newState) {
			this.currentState = newState;
		}

		ArchSession getXmlDasArchSession() {
			return xmlDasSession;
		}

		String getArchiveRunId() {
			return archiveRunId;
		}


	}




	/* (non-Javadoc)
	 * @see com.sap.engine.messaging.impl.core.job.archiving.util.ArchivingService#archiveObject(com.sap.engine.messaging.impl.core.job.archiving.util.TwoPhaseArchivingSession, com.sap.engine.messaging.impl.core.job.archiving.util.ArchivingObject)
	 */
	public void archiveObject(TwoPhaseArchivingSession archivingSession,
			ArchivingObject archObj) throws ArchiveServiceException{
		final	String SIGNATURE = "archiveObject(TwoPhaseArchivingSession, ArchivingObject)";

		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.entering(SIGNATURE, archivingSession, archObj);
		}
		
		// A session created by another service, or a null session, is rejected with
		// ArchiveServiceException before anything is sent.
		XML_DAS_ArchivingSession archSession = getXMLDasArchivingSession(archivingSession);
		try {
			archiveObject(archSession.getXmlDasArchSession(), archObj);
		} catch (Exception e) {
			TRACE.catching(SIGNATURE, e);
			throw new ArchiveServiceException("Archiving an Object in XMLDAS Archiving Store failed, due to: "+e.getMessage(),e);
		}
		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.exiting(SIGNATURE);
		}
	}

	/**
	 * Based on generic {@link TwoPhaseArchivingSession} object the matching
	 * {@link XML_DAS_ArchivingSession} is returned.
	 * 
	 * @param archSession  {@link TwoPhaseArchivingSession} generic type.
	 * @return {@link XML_DAS_ArchivingSession} archiving session.
	 * @throws ArchiveServiceException thrown if generic type is not matching.
	 */
	private XML_DAS_ArchivingSession getXMLDasArchivingSession(TwoPhaseArchivingSession archSession) throws ArchiveServiceException {
		final	String SIGNATURE = "getXMLDasArchivingSession(TwoPhaseArchivingSession)";

		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.entering(SIGNATURE, archSession);
		}
		
		XML_DAS_ArchivingSession xmlDasArchSession = null;

		// instanceof is already false for null, so the null test only makes the intent explicit.
		if ( archSession != null && archSession instanceof XML_DAS_ArchivingSession) {

			xmlDasArchSession = (XML_DAS_ArchivingSession) archSession;

		} else {

			// Unexpected object type.
			throw TRACE.throwing(SIGNATURE, new ArchiveServiceException("Expected XMLDASArchivingSession, but got: "+
					(archSession!=null?archSession.getClass():"<null>")));
		}

		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.exiting(SIGNATURE, xmlDasArchSession);
		}
		return xmlDasArchSession;

	}

	/* (non-Javadoc)
	 * @see com.sap.engine.messaging.impl.core.job.archiving.util.ArchivingService#verifyNextObject(com.sap.engine.messaging.impl.core.job.archiving.util.TwoPhaseArchivingSession)
	 */
	public ArchivingKey verifyNextObject(TwoPhaseArchivingSession archSession)
	throws ArchiveServiceException {
		final	String SIGNATURE = "verifyNextObject(TwoPhaseArchivingSession)";

		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.entering(SIGNATURE,archSession);
		}

		XML_DAS_ArchivingSession xmlDasSession = getXMLDasArchivingSession(archSession);

		ArchSession deleteSession = xmlDasSession.getXmlDasArchSession();
		int stcode = 0;

		//Resource key returned by ArchResponse, if any
		ArchResponse resp = null;
		TechResKey reskey = null;

		//Resulting verified key
		ArchivingKey verifiedKey = null;

		//Perform Picking
		try {
			// PICK needs a session opened with delete access, so this works only after
			// closeCurrentPhase has moved a session into DELETE, or after a restart in DELETE
			// state.
			ArchCommand archCom = deleteSession.createCommand("PICK");
			//Only the main index will stay
			archCom.addParam("index_name",this.indexHandler.getMainIndexName());

			if (reskey != null) {
				archCom.addParam(reskey);
			}

			archCom.execute();

			resp = archCom.getResponse();

			stcode = resp.getStatusCode();

			TRACE.debugT(SIGNATURE, "Archive command {0} response is {1}",archCom,stcode);  

			if (stcode != 200
					&& stcode != 481) {
				String error = "Two phase delete failed. Reason: " +
				"Verifying archived data failed. "+
				"Archiving command response error code: " + 
				stcode + " error message: " +
				(resp.getErrorMessage() != null && 
						resp.getErrorMessage().length() != 0 ?
								resp.getErrorMessage() :
									"unknown");
				TRACE.debugT(SIGNATURE,error);
				throw new ArchiveServiceException(error); 
			}

			//Status 481 signals that no further object is left to pick
			if (stcode != 481) {
				reskey = resp.getResKey();
				verifiedKey = this.indexHandler.getArchivingKeyFromIndexValues(resp.getIndexValuesList());
			}
			else {
				verifiedKey = null;
			}


		} catch (Exception e) {
			TRACE.catching(SIGNATURE,e);
			// An ArchiveServiceException built above is rethrown as is, so its message is not
			// wrapped a second time.
			if (e instanceof ArchiveServiceException) {
				throw (ArchiveServiceException)e;
			}
			else {
				throw new ArchiveServiceException("Verifying archived data failed, due to: "+e.getMessage(),e);
			}
		}

		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.exiting(SIGNATURE,verifiedKey);
		}
		return verifiedKey;

	}




	private String getBrokenDASURI() throws Exception {
		final	String SIGNATURE = "getBrokenDASURI()";

		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.entering(SIGNATURE);
		}

		//Open and close a session for the archiving set before querying ASESSIONS.
		ArchSessionFactory archSessionFactory =	ArchSessionFactory.getSessionFactory();
		ArchSession archSession = archSessionFactory.getSession(USER_NAME,archivingSetName);
		archSession.open();
		archSession.close();


		String uri = null;
		
		// Finding untracked broken sessions depends on the broken-run table's name and column, so
		// only the database-backed store is supported. Any other store fails here with an
		// unchecked exception.
		if (brokenRunStore instanceof DBBrokenRunStore) {
			DBBrokenRunStore dbStore = (DBBrokenRunStore) brokenRunStore;
			// This selects collections the XML DAS lists in BRW status for this archiving set but
			// that have no row in the broken-run table. It finds write sessions that broke before
			// cancelCurrentPhase could record them.
			String sql = "SELECT COLURI FROM BC_XMLA_ASESSIONS WHERE "+
			"SESSIONSTATUS='BRW' AND ARCHSET=? AND "+
			"COLURI NOT IN (SELECT "+dbStore.getCollectionUriColumnName()+
			" FROM "+dbStore.getTableName()+")";

			Connection connection = connectionProvider.getConnection();

			PreparedStatement stmt=null;
			try {
				stmt = connection.prepareStatement(sql);
				stmt.setString(1, archivingSetName);

				ResultSet rs = stmt.executeQuery();

				// Only the first matching row is used. If several sessions qualify, one is
				// restarted per call and the rest are picked up on later calls.
				if(rs.next()){
					// The stored COLURI gets a trailing separator appended, so the returned URI
					// always ends with "/", and restart code builds its collection URI from this
					// value unchanged.
					uri = rs.getString("COLURI") + PATH_SEPARATOR;
				}
				else {
					TRACE.debugT(SIGNATURE,"There are no broken archiving write sessions for "+
							this.archivingSetName+" in the XML DAS ASESSIONS table.");                
				}
			} finally {
				connectionProvider.finalizeDB(connection, stmt);
			}
		}
		else {
			throw new IllegalStateException("Non-DB Store for Broken Archive Runs not supported!");
		}

		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.exiting(SIGNATURE, uri);
		}
		return uri;
	}




	/**
	 * Creates the basis of the URI name of the XML collection, based on
	 * the year and month of the current date, for being used on the
	 * create session operation.
	 *
	 * @return the basis of the URI of the XML collection.
	 */
	private  URI createBaseURI () {
		final	String SIGNATURE = "createBaseURI()";

		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.entering(SIGNATURE);
		}
		
		// Timestamp.toString is formatted as yyyy-mm-dd hh:mm:ss..., so the substrings are the
		// year and the month. For example, 2024-03-15 10:00:00.0 gives "2024/03/". It uses the
		// default time zone.
		Timestamp timestamp = new Timestamp(System.currentTimeMillis());
		String year = timestamp.toString().substring(0,4);
		String month = timestamp.toString().substring(5,7);

		//Build the URI
		URI uri = new URI(year.concat( PATH_SEPARATOR ).concat(month).concat(PATH_SEPARATOR));      

		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.exiting(SIGNATURE, uri);
		}
		return uri;
	}


	/**
	 * Creates a new write session based on the signature of an ArchSessionFactory.
	 *       
	 * @param newRootOrCol root or collection URI.
	 * @param autoNewColFlag if true, new collection is created automatically.
	 * @return the created write session.
	 * @throws ArchConfigException
	 * @throws SessionHandlingException
	 */
	private  ArchSession createWriteSession(URI newRootOrCol, boolean autoNewColFlag) throws ArchConfigException, SessionHandlingException{
		final	String SIGNATURE = "createWriteSession(URI, boolean)";

		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.entering(SIGNATURE, newRootOrCol, autoNewColFlag);
		}

		ArchSession archSession = null;

		ArchSessionFactory archSessionFactory =	ArchSessionFactory.getSessionFactory();
		// access type 1: write
		archSession = archSessionFactory.getSession(USER_NAME, 
				1,
				archivingSetName, 
				newRootOrCol,
				autoNewColFlag);
		TRACE.exiting(SIGNATURE, archSession);

		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.exiting(SIGNATURE, archSession);
		}
		return archSession;

	}


	/**
	 * Executes SESSIONINFO command. Opens (and closes) a session. This
	 * method guarantees that an ArchSession is closed (or cancelled in case there was an exception)
	 * 
	 * @param uri collection URI.
	 * @return the session info of the collection.
	 * @throws ArchiveServiceException
	 */
	private SessionInfo getSessionInfo(URI uri) throws ArchiveServiceException
	{
		final	String SIGNATURE = "getSessionInfo(URI)";

		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.entering(SIGNATURE, uri);
		}

		if (uri == null)
		{
			throw new ArchiveServiceException("Could not get SessionInfo, because URI is null.");
		}

		ArchSession archSession = null;
		SessionInfo sessionInfo = null;
		ArchResponse resp = null;
		int statusCode = 0;

		try
		{
			//Create new archiving session
			ArchSessionFactory archSessionFactory = ArchSessionFactory.getSessionFactory();
			archSession = archSessionFactory.getSession(
					USER_NAME,
					archivingSetName);

			archSession.open();

			ArchCommand archCommand = archSession.createCommand("SESSIONINFO");
			archCommand.addParam(uri);                
			archCommand.execute();
			resp = archCommand.getResponse();
			statusCode = resp.getStatusCode();

			// The session is closed only on success. Every failure, including a status other than
			// 200, cancels it in the catch block, and a failure to cancel is only traced.
			if (statusCode == 200)
			{
				sessionInfo = resp.getSessionInfo();
				archSession.close();
			}
			else
			{
				throw new ArchiveServiceException("Status code: " + statusCode + 
						" message: " + resp.getProtMessage());
			}
		}
		catch (Exception ex)
		{
			TRACE.catching(SIGNATURE, ex);
			String error = "Could not get SessionInfo. Reason: " + ex;
			TRACE.errorT(SIGNATURE, error);
			if (archSession != null)
			{
				try
				{
					archSession.cancel();
				}
				catch (SessionHandlingException shex)
				{
					TRACE.catching(SIGNATURE, shex);
				}
			}
			// The original exception is not kept as the cause; its text appears only in the
			// message.
			throw new ArchiveServiceException(error);
		}

		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.exiting(SIGNATURE, sessionInfo);
		}
		return sessionInfo;
	}







	/**
	 * Creates a new DELETE session based on the signature of an ArchSessionFactory for
	 * the given <tt>collectionUri</tt> and opens it, so that PICK commands
	 * can be issued.
	 *       
	 * @param collectionUri collection URI.
	 * @return the opened delete session.
	 * @throws ArchConfigException
	 * @throws SessionHandlingException
	 * @throws IOException
	 */
	 private ArchSession createAndOpenDeleteSession(URI collectionUri)
	throws ArchConfigException, SessionHandlingException, IOException
	{
		 final	String SIGNATURE = "createAndOpenDeleteSession(URI)";

		 if (TRACE.beLogged(Severity.PATH)) {
			 TRACE.entering(SIGNATURE, collectionUri);
		 }

		 ArchSession archSession = null;
		 ArchSessionFactory archSessionFactory = ArchSessionFactory.getSessionFactory();
		 // access type 2: delete
		 archSession = archSessionFactory.getSession(
				 USER_NAME,
				 2,
				 archivingSetName,
				 collectionUri,
				 false);
		 archSession.open();

		 if (TRACE.beLogged(Severity.PATH)) {
			 TRACE.exiting(SIGNATURE, archSession);
		 }
		 return archSession;

	}



	/**
	 * Archive object using a PUT command.
	 * 
	 * @param archSession the archiving session to push the object to.
	 * @param archObj the object to be archived.
	 */
	private  void archiveObject(ArchSession archSession,
			ArchivingObject archObj)
	throws ArchServiceException,
	SessionHandlingException,
	UnsupportedCommandException,
	IOException,
	MethodNotApplicableException,
	ArchiveServiceException{
		final	String SIGNATURE = "archiveMessage(ArchSession, ArchivingMessage)";

		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.entering(SIGNATURE, archSession, archObj);
		}

		int stcode = 0;

		//Create index values
		Set indices = this.indexHandler.createIndexValuesForArchivingObject(archObj);
		String resName = this.resourceNameProvider.createResourceName(archObj);

		//Create PUT command
		ArchCommand putCommand = archSession.createCommand("PUT");

		putCommand.addParam("resource_name", resName);
		putCommand.addParam("mode", "STORE");
		putCommand.addParam("type", PUT_COMMAND_TYPE_XML);
		// check_level NO asks the XML DAS not to check the XML before storing it.
		putCommand.addParam("check_level", "NO");
		putCommand.addParam("user", USER_NAME);
		// The XML is encoded as UTF-8 so that the bytes match XML_ENCODING. The whole document is
		// held in memory.
		ByteArrayInputStream bais = new ByteArrayInputStream(
				archObj.toXML().getBytes(XML_ENCODING));

		// add the index values for this resource to the command
		Iterator indIter = indices.iterator();
		while (indIter.hasNext()) {
			IndexPropValues indexPropValue = (IndexPropValues) indIter.next();
			putCommand.addParam(indexPropValue);
		}

		// put the xml doc to archive as an input stream to the command
		putCommand.addParam(bais);
		putCommand.execute();

		ArchResponse resp = putCommand.getResponse();
		stcode = resp.getStatusCode();

		// Any status other than 200 fails the whole object. The caller wraps the error in
		// ArchiveServiceException.
		if (stcode != 200){
			throw new ArchServiceException("PUT command failed. Reason: " + 
					stcode + ":" + resp.getProtMessage());
		}
		else {
			TRACE.debugT(SIGNATURE,"PUT command successfully executed.");
		}

		if ( bais != null ) {
			bais.close();
		}

		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.exiting(SIGNATURE);
		}

	}
}
