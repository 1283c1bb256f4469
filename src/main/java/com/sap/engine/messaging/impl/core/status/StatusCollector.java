package com.sap.engine.messaging.impl.core.status;

import com.sap.engine.interfaces.messaging.api.APIAccessFactory;
import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageProcessingFeature;
import com.sap.engine.interfaces.messaging.api.MessageProcessingFeatures;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.event.MessageStatusEvent;
import com.sap.engine.interfaces.messaging.api.event.MessageStatusSyncEvent;
import com.sap.engine.interfaces.messaging.api.event.SystemStatusEvent;
import com.sap.engine.interfaces.messaging.api.exception.MessageFormatException;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.logger.MessageLogger;
import com.sap.engine.interfaces.messaging.api.systemstatus.MessageMatrix;
import com.sap.engine.interfaces.messaging.api.systemstatus.MessageMatrixCell;
import com.sap.engine.interfaces.messaging.api.systemstatus.StatusCollectorData;
import com.sap.engine.interfaces.messaging.api.systemstatus.SystemMatrix;
import com.sap.engine.interfaces.messaging.spi.AbstractMessage;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.messaging.impl.core.event.CallbackManager;
import com.sap.engine.messaging.impl.core.event.EventWrapper;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.core.store.MessageStore;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.Util;
import com.sap.engine.messaging.impl.util.performance.PerformanceAPI;
import com.sap.engine.messaging.runtime.ConfigHandler;
import com.sap.engine.messaging.runtime.ConfigHandlerCallback;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton implementation.
 * Collects message status numbers per message type (message matrices) and
 * system error numbers (system matrix), raises message status events and
 * logs synchronous messages on status changes.
 */
public class StatusCollector implements ConfigHandlerCallback{
	public final static String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/status/StatusCollector.java#1 $";
	private final static Trace TRACE = new Trace(VERSION_ID);
	private static StatusCollector singleton = new StatusCollector();
	private static Object singletonSync = new Object();
	
	private MessageMatrixImpl messageMatrices[];
	private SystemMatrixImpl systemMatrix;
	private boolean messageMatrixSwitches[];
	private boolean systemMatrixIsOn=false;
	private boolean eventIsOn=false;

	private final static SimpleDateFormat dateFormatter = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
	
	private static final String LOGGER_NAME_SC = "SC"; 
	private static final String LOGGER_NAME_SB = "SB"; 
	private static final String LOGGER_NAME_SA = "SA"; 

	private static final String LOGGING_SYNC_ERROR = "ERROR"; 
	private static final String LOGGING_SYNC_NONE = "NONE"; 
	private static final String SYNC_ERROR_LOG_FULL = "FULL"; 
	private static final String SYNC_ERROR_LOG_HEADERS = "HEADERS"; 
	private static final String DEFAULT_LOGGER_CONF = LOGGING_SYNC_ERROR + ", " + SYNC_ERROR_LOG_FULL;
	
	private boolean loggingSyncError = true;
	private boolean loggingSyncFinal = false;
	private boolean loggingSyncAll = false;
	private boolean loggingSyncNone = false;
	private boolean syncErrorLogFull = true;
	private boolean syncErrorLogHeaders = false;
	private String loggerConf = DEFAULT_LOGGER_CONF;

	private MessageLogger logger_sc = null;
	private MessageLogger logger_sb = null;
	private MessageLogger logger_sa = null;
		
	// Message data cache for messages that have not yet reached a final status
	private ConcurrentHashMap<MessageKey,StatusCollectorData> messageData;
	// Initial capacity of the message data cache
	private final static int messageDataInitiaLoad = 1000;
		
	
	//Private singleton constructor
	private StatusCollector(){
		// One matrix and one switch exist per message type, and all switches start on. Nothing in
		// this class turns a switch off.
		final int numMsgTypes = MessageType.getMessageTypes().length;
		messageMatrices = new MessageMatrixImpl[numMsgTypes];
		messageMatrixSwitches = new boolean[numMsgTypes];
		for(int i=0; i < numMsgTypes; i++){
			messageMatrices[i] = new MessageMatrixImpl();
			messageMatrixSwitches[i] = true;
		}
		systemMatrix = new SystemMatrixImpl();
		messageData = new ConcurrentHashMap<MessageKey, StatusCollectorData>(messageDataInitiaLoad);
	}
	
	/**
	 * Return singleton StatusCollector instance.
	 * @return <code>StatusCollector</code> instance
	 */
	public static StatusCollector getInstance(){
		return singleton;
	}
	

	/**
	 * Destroys the singleton.
	 */
	public static void destroy(){
		final String SIGNATURE = "destroy()";
		TRACE.entering(SIGNATURE);
		synchronized (singletonSync) {
			// A fresh instance is created with default settings and an empty cache. init() must be
			// called again to read configuration and register for changes.
			singleton = new StatusCollector ();
		}
		TRACE.exiting(SIGNATURE);
	}
	
	
	public static void init(){
		final String SIGNATURE = "init()";
		TRACE.entering(SIGNATURE);
		synchronized (singletonSync) {
			singleton.initInstance();
		}
		TRACE.exiting(SIGNATURE);
	}

	private void initInstance() {
		final String SIGNATURE = "initInstance()";
		TRACE.entering(SIGNATURE);
		readAndCacheConfig();
		// Registration follows the first read, so the cached flags are valid before any change
		// callback arrives.
		ConfigHandler.registerConfigCallback(this, new String[]{
				"system.statusLog", "system.statusLoggerConf"});
		TRACE.exiting(SIGNATURE);
	}
	
	private void readAndCacheConfig(){
		final String SIGNATURE = "readAndCacheConfig()";
		TRACE.entering(SIGNATURE);
		// The value is upper-cased with the English locale so matching does not depend on the
		// default locale. For example, the default "System,Event" turns on both the system matrix
		// and eventing.
		String matrixSwitches = ConfigHandler.getProperty(
				"system.statusLog", "System,Event").
				toUpperCase(Locale.ENGLISH);
		systemMatrixIsOn = (matrixSwitches.indexOf("SYSTEM") != -1);
		eventIsOn = (matrixSwitches.indexOf("EVENT") != -1);

		String loggerConf = ConfigHandler.getProperty(
				"system.statusLoggerConf", "Error, Full").
				toUpperCase(Locale.ENGLISH);
		setLoggerConf(loggerConf);

		TRACE.exiting(SIGNATURE);
	}

	/**
	 * Matching is by substring on the upper-cased value, so for example "ERROR, HEADERS" sets
	 * error logging with headers only. Unless ERROR or NONE is present, the configuration falls
	 * back to "ERROR, FULL". Final and all-status logging are always reset to false here.
	 */
	private void setLoggerConf(String loggerConf) {
		loggingSyncError = loggerConf.indexOf(LOGGING_SYNC_ERROR) != -1;
		loggingSyncFinal = false;
		loggingSyncAll = false; 
		loggingSyncNone = loggerConf.indexOf(LOGGING_SYNC_NONE) != -1;
		syncErrorLogFull = loggerConf.indexOf(SYNC_ERROR_LOG_FULL) != -1;
		syncErrorLogHeaders = loggerConf.indexOf(SYNC_ERROR_LOG_HEADERS) != -1;
		if (!loggingSyncError && !loggingSyncNone) {
			loggingSyncError = true;
			syncErrorLogFull = true;
			syncErrorLogHeaders = false;
			this.loggerConf = DEFAULT_LOGGER_CONF;
		} else {
			this.loggerConf = loggerConf;
		}
	}
	

	@Override
	public void propertyChanged(String propName) {
		final String SIGNATURE = "propertyChanged(String)";
		TRACE.entering(SIGNATURE, propName);
		if(propName.equals("system.statusLog") ||
		   propName.equals("system.statusLoggerConf")){
			readAndCacheConfig();
		}
		TRACE.exiting(SIGNATURE);
	}
	
	
	/**
	 * Returns whether the message matrix for the given message type is active.
	 * @param msgType <code>MessageType</code>
	 * @return  <code>boolean</code> whether Message matrix is active or not.
	*/
	public boolean isMessageMatrixActive(MessageType msgType){
		final String SIGNATURE = "isMessageMatrixActive(MessageType)";
		TRACE.entering(SIGNATURE, msgType);
		// The type's hashCode is used as the array index, so it must lie in 0..number of message
		// types - 1, as sized in the constructor.
		final boolean isActive = messageMatrixSwitches[msgType.hashCode()];
		TRACE.exiting(SIGNATURE, isActive);
		return isActive;
	}
	
	
	/**
	 * Returns whether message status eventing has been activated via configuration.
	 * @return <code>boolean</code> whether event is active or not.
	*/
	public boolean isMessageStatusEventingActive(){
		final String SIGNATURE = "isMessageStatusEventingActive()";
		TRACE.entering(SIGNATURE);
		TRACE.exiting(SIGNATURE, eventIsOn);
		return eventIsOn;
	}
	
	/**
	 * Checks for any message matrix whether any message type matrix switch is set to "on".
	 * @return <code>boolean</code> whether any Message matrix is active or not.
	 */
	public boolean isAnyMessageMatrixActive(){
		final String SIGNATURE = "isMessageMatrixActive()";
		TRACE.entering(SIGNATURE);
		boolean isActive = false;
		
		final MessageType[] types = MessageType.getMessageTypes(); 
		for(MessageType curType : types){
			// The loop stops at the first active switch. With no message types defined, the result
			// is false.
			isActive = messageMatrixSwitches[curType.hashCode()];
			if(isActive){
				break;
			}
		}
		
		TRACE.exiting(SIGNATURE, isActive);
		return isActive;
	}

	
	/**
	 * Returns whether the system matrix is active.
	 * @return  <code>boolean</code> whether System matrix is active or not
	*/
	public boolean isSystemMatrixActive(){
		final String SIGNATURE = "isSystemMatrixActive()";
		TRACE.entering(SIGNATURE);
		final boolean isActive = systemMatrixIsOn;
		TRACE.exiting(SIGNATURE, isActive);
		return isActive;
	}

	
	/**
	 * Updates message status matrix entry.
	 * Note:
	 * The matrix is not updated if the matrix switch is set to off.
	 * If both, old status and new status of the message are not null, then the old status entry is decreased 
	 * and the new status entry is increased. In case only one is not null, the not null value is increased (new status) or decreased (old status).
	 *  
	 * @param messageKey <code>MessageKey</code> , message key
	 * @param newStatus <code>MessageStatus</code> , new status of the message
	 * @param oldStatus <code>MessageStatus</code> , old status of the message
	 *
	 * @return <code>boolean</code> whether update was performed or not
	 * 
	 * @throws MessagingException
	 */
	public boolean update(final MessageKey messageKey, final MessageStatus newStatus,
			              final MessageStatus oldStatus) throws MessagingException{
	
		final String SIGNATURE = "update(MessageKey messageKey, MessageStatus newStatus, MessageStatus oldStatus)";
		TRACE.entering(SIGNATURE, messageKey, newStatus, oldStatus);

		if(messageKey == null){
		  TRACE.debugT(SIGNATURE,"Message matrix update not possible, since messageKey is not set (is null)");
		  final boolean updateDone = false;
		  TRACE.exiting(SIGNATURE, new Boolean(updateDone));
		  return updateDone;	
		}
		
		// Only messages already in the cache can be updated through this overload. After a restart
		// or reset the cache is empty and the call returns false without touching the matrix.
		final StatusCollectorDataImpl data = (StatusCollectorDataImpl) messageData.get(messageKey);
		if(data == null){
		  TRACE.infoT(SIGNATURE,"Message matrix update not possible, since data is not set for messageKey {0}. Matrix might have been reset after last system restart.", messageKey);
		  final boolean updateDone = false;
		  TRACE.exiting(SIGNATURE, new Boolean(updateDone));
		  return updateDone;	
		}
		
		// The cached instance is mutated in place before being passed on, so the same object stays
		// in the cache for non-final statuses.
		data.setStatus(oldStatus, newStatus);
		data.setUpdate(true);

		update(messageKey, data);
		final boolean updateDone = true;
		TRACE.exiting(SIGNATURE, new Boolean(updateDone));
		return updateDone;
	}


	/**
	 * Updates message status matrix entry.
	 * Note:
	 * The matrix is not updated if the matrix switch is set to off.
	 * Similar method as above except that exception data is supplied.
	 * The error code is taken from a <code>MessagingException</code>, other exceptions get a general error code.
	 *  
	 * @param messageKey <code>MessageKey</code> , message key
	 * @param newStatus <code>MessageStatus</code> , new status of the message
	 * @param oldStatus <code>MessageStatus</code> , old status of the message 
	 * 
	 * @param ex <code>Exception</code> Exception
	 * 
	 * @return <code>boolean</code> whether update was performed or not
	 * 
	 * @throws MessagingException
	 */
	public boolean update(final MessageKey messageKey, final MessageStatus newStatus,
			              final MessageStatus oldStatus, final Exception ex) throws MessagingException {
	
		final String SIGNATURE = "update(MessageKey messageKey, MessageStatus newStatus, MessageStatus oldStatus, Exception ex)";
		TRACE.entering(SIGNATURE, messageKey, newStatus, oldStatus);
		
		if(messageKey == null){
		  TRACE.debugT(SIGNATURE,"Message matrix update not possible, since messageKey is not set (is null)");
		  final boolean updateDone = false;
		  TRACE.exiting(SIGNATURE, new Boolean(updateDone));
		  return updateDone;	
		}
		
		final StatusCollectorDataImpl data = (StatusCollectorDataImpl) messageData.get(messageKey);
		if(data == null){
		  TRACE.infoT(SIGNATURE,"Message matrix update not possible, since data is not set for messageKey {0}. Matrix might have been reset after last system restart.", messageKey);
		  final boolean updateDone = false;
		  TRACE.exiting(SIGNATURE, new Boolean(updateDone));
		  return updateDone;	
		}
		
		data.setStatus(oldStatus, newStatus);
		data.setUpdate(true);

		// A null exception clears any error code previously stored on the cached data. A
		// non-MessagingException gets the fixed code "GENERAL_ERROR".
		String errorCode = null;
		if (ex != null) {
			errorCode = "GENERAL_ERROR";
			if (ex instanceof MessagingException) {
				MessagingException mex = (MessagingException) ex;
				errorCode = mex.getErrorCode();
			}
		}
		data.setErrorCode(errorCode);

		update(messageKey, data);
		final boolean updateDone = true;
		TRACE.exiting(SIGNATURE, new Boolean(updateDone));
		return updateDone;
	}


	/**
	 * Updates message status matrix entry.
	 * Note:
	 * The matrix is not updated if the matrix switch is set to off.
	 * The <code>StatusCollectorDataImpl</code> contains all necessary information and is used by the underlying methods.
	 *  
	 * @param messageKey <code>MessageKey</code> , message key
	 * @param data <code>StatusCollectorDataImpl</code>, data required for the message status update
	 *
	 * @throws MessagingException
	 */
	public void update(final MessageKey messageKey, final StatusCollectorDataImpl data) throws MessagingException{
		final String SIGNATURE = "update(MessageKey messageKey, StatusCollectorDataImpl data)";
		if(TRACE.beLogged(200)){
			TRACE.entering(SIGNATURE, messageKey, data);
		}
		
		update(messageKey, data, -1L);
		if(TRACE.beLogged(200)){
			TRACE.exiting(SIGNATURE);
		}
	}

	
	/**
	 * Updates message status matrix entry.
	 * Note:
	 * The matrix is not updated if the matrix switch is set to off.
	 * The <code>StatusCollectorDataImpl</code> contains all necessary information and is used by the underlying methods.
	 *  
	 * @param messageKey <code>MessageKey</code> , message key
	 * @param data <code>StatusCollectorDataImpl</code>, data required for the message status update
	 * @param omitStatusEvent <code>boolean</code>, true if status should be updated but no status event raised
	 *
	 * @throws MessagingException
	 */
	public void update(final MessageKey messageKey, final StatusCollectorDataImpl data, boolean omitStatusEvent) throws MessagingException{
		final String SIGNATURE = "update(MessageKey messageKey, StatusCollectorDataImpl data, boolean)";
		if(TRACE.beLogged(200)){
			TRACE.entering(SIGNATURE, messageKey, data, omitStatusEvent);
		}
		
		update(messageKey, data, -1L, omitStatusEvent);
		if(TRACE.beLogged(200)){
			TRACE.exiting(SIGNATURE);
		}
	}

	
	/**
	 * Updates message status matrix entry.
	 * Note:
	 * The matrix is not updated if the matrix switch is set to off.
	 * The <code>StatusCollectorDataImpl</code> contains all necessary information and is used by the underlying methods.
	 *  
	 * @param messageKey <code>MessageKey</code> , message key
	 * @param data <code>StatusCollectorDataImpl</code>, data required for the message status update
	 * @param timestamp <code>long</code> , timestamp used for the status cells
	 * @param omitStatusEvent <code>boolean</code>, true if status should be updated but no status event raised
	 *
	 * @throws MessagingException
 	 */
	public void update(final MessageKey messageKey, final StatusCollectorDataImpl data, long timestamp, boolean omitStatusEvent ) throws MessagingException{
		final String SIGNATURE = "update(MessageKey messageKey, StatusCollectorDataImpl data, long timestamp, boolean)";
		if(TRACE.beLogged(200)){
			TRACE.entering(SIGNATURE, messageKey, data, String.valueOf(timestamp), omitStatusEvent);
		}
		
		if(data == null){
			TRACE.errorT(SIGNATURE, "Message matrix update not possible, since statusCollectorData is not set (is null)");
			if(TRACE.beLogged(200)){
				TRACE.exiting(SIGNATURE);
			}
			return;
		}

		if((messageKey == null)){
			TRACE.errorT(SIGNATURE, "Message matrix update not possible, since messageKey is not set (is null)");
			if(TRACE.beLogged(200)){
				TRACE.exiting(SIGNATURE);
			}
			return;
		}
		
		MessageStatus oldStatus = data.getOldStatus();
		MessageStatus newStatus = data.getNewStatus();

		if((oldStatus == null) && (newStatus == null)){
			TRACE.debugT(SIGNATURE, "Message matrix update skipped since both, new and old status value are null.");
			if(TRACE.beLogged(200)){
				TRACE.exiting(SIGNATURE);
			}
			return;
		}
		if((oldStatus != null) && (newStatus != null)){
			if(newStatus.equals(oldStatus)){
				TRACE.debugT(SIGNATURE, "Message matrix update skipped since new status is equal to old status {0}", data.getNewStatus().toString());
				if(TRACE.beLogged(200)){
					TRACE.exiting(SIGNATURE);
				}
				return;
			}
		}
		
		final MessageType msgType = data.getMessageType();
		if(msgType == null){
			TRACE.errorT(SIGNATURE, "Message type for message matrix update is not set. Unable to determine correct matrix, matrix update and event is not executed, numbers might be wrong from now on.");
			if(TRACE.beLogged(200)){
				TRACE.exiting(SIGNATURE);
			}
			return;
		}

		// Add old status data if available
		final StatusCollectorData oldStatusData = messageData.get(messageKey);
		if (oldStatusData != null) {
			data.setUpdate(true);
		    if (oldStatusData.getReceiverAction() != null && data.getReceiverAction() == null) {
		    	data.updateReceiverAction(oldStatusData.getReceiverAction());
		    }
		}
		  
		// Trigger event for SENT and RECEIVED message with assured delivery 
		if(eventIsOn && (newStatus != null) && (msgType.equals(MessageType.SEND) || msgType.equals(MessageType.RECEIVE)) &&
				 (data.getDeliverySemantics() != DeliverySemantics.BestEffort) && !omitStatusEvent){
			try{
				CallbackManager.getInstance().invokeEventCallback(MessageStatusEvent.class, new Object[]{messageKey, data});
				TRACE.debugT(SIGNATURE, "MS MessageStatusEvent raised.");
			}catch(Exception e){
				TRACE.catching(SIGNATURE, e);
				TRACE.errorT(SIGNATURE, "Exception during MS event processing: {0}. Throw MessagingException to rollback transaction in order to keep application in sync! Event was raised for message with key {1}", e.toString(), messageKey);
				MessagingException me = new MessagingException(e);
				TRACE.throwing(SIGNATURE, me);
				throw me;
			}
		}
		
        // Check for logging of message status
		if(eventIsOn && (newStatus != null) && !omitStatusEvent && (data.getDeliverySemantics() == DeliverySemantics.BestEffort)
				 && (data.isLoopback() || data.isLoopbackReturn())){
			checkLoggingForSyncStatusChange(messageKey, data);
		}
		
		// Check delivery semantics for message types SEND and RECEIVE
		if ((msgType.equals(MessageType.SEND) || msgType.equals(MessageType.RECEIVE)) &&
				(data.getDeliverySemantics() == DeliverySemantics.BestEffort)) {
			TRACE.warningT(SIGNATURE, "Warning: A message with MessageType '"+ msgType.toString() +"' and quality of "+
					 "service 'Best Effort' found! This quality of service is not allowed for this message type. MessageKey: "+messageKey);
		}
		
		// Stop here if the message matrix for this message type is switched off
		if(messageMatrixSwitches[msgType.hashCode()] == false){
			if(TRACE.beLogged(200)){
				TRACE.exiting(SIGNATURE);
			}
			return;
		}
		
		TRACE.debugT(SIGNATURE, "Message matrix update for message type:{0}", msgType.toString());

		//Add or remove data from the local messageMap, depending on current message status.
		if(newStatus == null){
			// newStatus can only be null here when oldStatus is non-null, because the both-null
			// case already returned above.
			if(oldStatus.equals(MessageStatus.TO_BE_DELIVERED)){
				// newStatus = null means rollback if old status was TBDL, i.e. entry must be purged
				messageData.remove(messageKey);
				TRACE.debugT(SIGNATURE, "New Status is not set, old status is TBDL, i.e. rollback action, message data must be purged.");
			}else{
				TRACE.debugT(SIGNATURE, "New Status is not set, old status is not TBDL, i.e. rollback action, message data is neither set nor purged.");
			}
		}else{
			// Final statuses drop the cached entry. A missing entry at that point means the
			// message was never counted as in process, so its old status cell may go negative.
			if(newStatus.equals(MessageStatus.DELIVERED) || newStatus.equals(MessageStatus.FAILED) ||
			   newStatus.equals(MessageStatus.NON_DELIVERED) ){
				// message final state, so purge runtime data instance from cache
				StatusCollectorData oldData = messageData.remove(messageKey);
				if(oldData == null){
					TRACE.warningT(SIGNATURE,"Message matrix update is possible, but messageKey is not known (negative numbers?)");
				}
			}else{
				// Non-final statuses replace the cached data, so later lookups by key see the
				// latest data instance.
				messageData.put(messageKey, data);
			}
		}
		
		// Prepare times for individual status timestamps
		// Default time is provided timestamp
		long oldStatusTimestamp = timestamp;
		long newStatusTimestamp = timestamp;
		if ((oldStatus != null)
				&& (newStatus != null)
				&& (oldStatus.equals(MessageStatus.NON_DELIVERED)
				&& (newStatus.equals(MessageStatus.TO_BE_DELIVERED) || newStatus
						.equals(MessageStatus.FAILED)))) {
			// Special case status transition NDLV to TBDL or FLRD,
			// timestamp for new status is reset
			TRACE.debugT(SIGNATURE, "Special case status transition NDLV to TBDL. Reset timestamp for new status.");
			// Setting -1 here applies only to the cells of the new status. The old status cells
			// keep the supplied timestamp.
			newStatusTimestamp = -1;
		}

		final String connectionName = data.getConnectionName();
		int size = 0;
		final MessageMatrixImpl matrix = messageMatrices[msgType.hashCode()];
		
		try{
			size = data.getSize();
		}catch (Exception e) {
			TRACE.catching(SIGNATURE, e);
			TRACE.warningT(SIGNATURE, "Unable to determine payload size for message status matrix update due to: {0}", e);
		}
		// The cell is created as one message of the given size. The inverted copy carries the same
		// amount with opposite sign, so old status cells are decremented by exactly what new
		// status cells gain.
		final MessageMatrixCell deltaCell = matrix.createCell(1, size);
		final MessageMatrixCell invertedDeltaCell = new MessageMatrixCellImpl((MessageMatrixCellImpl)deltaCell);
		invertedDeltaCell.invert();
		
		// Row i corresponds to matrix criterion i. Column 0 holds the new status cell update and
		// column 1 holds the old status cell update, and a null entry marks a cell that was not
		// touched. The rollback loop relies on this layout.
		final MessageMatrixCellImpl updatedCells[][] = new MessageMatrixCellImpl[6][2];
		final String entities[] = new String[6];
		
		// Entities left null (no connection, party, service or action) are skipped for both
		// statuses, so a message only counts under the criteria it carries.
		for(int i=0; i <6; i++){
			updatedCells[i][0] = null;
			updatedCells[i][1] = null;
			entities[i] = null;
		}
		
		// An empty connection name is treated like a missing one.
		if((connectionName != null) && (connectionName.length() > 0)){
			entities[0] = connectionName;
		}	
		if(data.getSenderParty() != null){
			entities[1] = (data.getSenderParty()).toString();
		}
		if(data.getReceiverParty() != null){
			entities[3] = (data.getReceiverParty()).toString();
		}
		if(data.getSenderService() != null){
			entities[2] = (data.getSenderService()).toString();
		}
		if(data.getReceiverService() != null){
			entities[4] = (data.getReceiverService()).toString();
		}
		if(data.getAction() != null){
			entities[5] = (data.getAction()).toString();
		}
		
	// If any cell update throws, every cell already changed is reverted with the opposite delta
	// and the same timestamp. A MessagingException is then thrown in all cases. If the revert
	// itself fails, the text says the matrix is out of sync.
	try{
		for(int i=0; i <6; i++){
			if((entities[i] != null) && (newStatus != null)){
				updatedCells[i][0] = (MessageMatrixCellImpl) matrix.update(i, entities[i], newStatus, deltaCell, newStatusTimestamp);
				traceCell(i, entities[i], newStatus, updatedCells[i][0], msgType);
			}
			if((entities[i] != null) && (oldStatus != null)){
				updatedCells[i][1] = (MessageMatrixCellImpl) matrix.update(i, entities[i], oldStatus, invertedDeltaCell, oldStatusTimestamp);
				traceCell(i, entities[i], oldStatus, updatedCells[i][1], msgType);
			}
		}
	}catch(Exception e){
		TRACE.catching(SIGNATURE, e);
		// Undo the cell updates already applied
		TRACE.debugT(SIGNATURE, "Exception during message matrix update, try to rollback previous updates. (Exception: {0})", e);
		String errTxt = "Exception during message status matrix update, update was rollbacked.";
		try{
			for(int i=0; i <6; i++){
				if(updatedCells[i][0] != null){
					matrix.update(i, entities[i], newStatus, invertedDeltaCell, newStatusTimestamp);
				}
				if(updatedCells[i][1] != null){
					matrix.update(i, entities[i], oldStatus, deltaCell, oldStatusTimestamp);
				}
			}
		}catch(Exception ne){
			TRACE.catching(SIGNATURE, ne);
			errTxt = "Rollback of message matrix after exception failed due to " + ne.toString() +
					"! Matrix numbers are out of sync.";
			TRACE.fatalT(SIGNATURE, errTxt);
		}
		final MessagingException me = new MessagingException(errTxt, e);
		TRACE.throwing(SIGNATURE, me);
		throw me;
	}
		if(TRACE.beLogged(200)){
			TRACE.exiting(SIGNATURE);
		}
	}
	
	/**
	 * Updates message status matrix entry .
	 * Note:
	 * The matrix is not updated if the matrix switch is set to off.
	 * The <code>StatusCollectorDataImpl</code> contains all necessary information and is used by the underlying methods.
	 *  
	 * @param messageKey <code>MessageKey</code> , message key
	 * @param data <code>StatusCollectorDataImpl</code>, data required for the message status update
	 * @param timestamp <code>long</code> , timestamp used for the status cells
	 * 
	 * @throws MessagingException
	 */
	public void update(final MessageKey messageKey, final StatusCollectorDataImpl data, long timestamp) throws MessagingException{
		final String SIGNATURE = "update(MessageKey messageKey, StatusCollectorDataImpl data, long timestamp)";
		if(TRACE.beLogged(200)){
			TRACE.entering(SIGNATURE, messageKey, data, String.valueOf(timestamp));
		}
		
		update(messageKey, data, timestamp, false);
		if(TRACE.beLogged(200)){
			TRACE.exiting(SIGNATURE);
		}
	}


	/**
	 * Updates general system matrix entry.
	 * Note:
	 * Does nothing if matrix switch is set to off.
	 *  
	 * @param sourceClass <code>String</code>, class where error happened
	 * @param errorCode <code>String</code>, general error code
	 * @param errorText <code>String</code>, general error description
	 * @param errorCategory <code>int</code>, category for error statistics, see SystemMatrix constants
	 * @param connectionName <code>String</code>, optional connection name for error establishing connectivity 
	 * @param cause <code>Throwable</code>, original exception causing this error
	 */
	public void update(final String sourceClass, final String errorCode,
					   final String errorText, int errorCategory, final String connectionName, final Throwable cause) {
		
		final String SIGNATURE = "update(String sourceClass, String errorCode, String errorText, int errorCategory, String connectionName, Throwable cause)";
		TRACE.entering(SIGNATURE, sourceClass, errorCode, errorText, String.valueOf(errorCategory), connectionName, cause);

		if(systemMatrixIsOn == false){
			TRACE.exiting(SIGNATURE);
			return;
		}

		systemMatrix.update(sourceClass, errorCode, errorText, errorCategory, connectionName, cause);
		TRACE.exiting(SIGNATURE);
		return;
	}


	/**
	 * Reset of all message status matrices; does not reset anything here.
	 * 
	 * @return always -1.
	 */
	public int resetAllMessageMatrix(){
		final String SIGNATURE = "resetAllMessageMatrix()";
		TRACE.entering(SIGNATURE);
		// The matrices are left untouched and -1 is always returned, so
		// resetMessageMatrixInCluster resets nothing locally through this call.
		final int reset = -1;
		
		TRACE.exiting(SIGNATURE, String.valueOf(reset));
		return reset;
	}


	/**
	 * Reset message status matrix for specified type.
	 * 
	 * @return status that may be printed on user interface.
	 */
	protected int resetMessageMatrix(MessageType type){
		final String SIGNATURE = "resetMessageMatrix()";
		TRACE.entering(SIGNATURE);
		
		final int num = messageMatrices[type.hashCode()].reset();
		TRACE.exiting(SIGNATURE, String.valueOf(num));
		return num;
	}
	
	
	/**
	 * Reset all message status matrix - in all nodes in Messaging cluster.
	 * 
	 * @throws MessagingException
	 */
	public void resetMessageMatrixInCluster() throws MessagingException{
		final String SIGNATURE = "resetMessageMatrixInCluster()";
		TRACE.entering(SIGNATURE);
		
		MessagingSystem.getResources().getClusterController().resetMessageMatrix();
		this.resetAllMessageMatrix();
		
		TRACE.exiting(SIGNATURE);
	}

	/**
	 * Reset system matrix.
	 * 
	 * @return status that may be printed on user interface.
	 */
	public int resetSystemMatrix(){
		final String SIGNATURE = "resetSystemMatrix()";
		TRACE.entering(SIGNATURE);
		
		int num = systemMatrix.reset();
		
		TRACE.exiting(SIGNATURE, String.valueOf(num));
		return num;
	}
	
	/**
	 * Reset system matrix - in all nodes in Messaging cluster.
	 * 
	 * @throws MessagingException
	 */
	public void resetSystemMatrixInCluster() throws MessagingException{
		final String SIGNATURE = "resetSystemMatrixInCluster()";
		TRACE.entering(SIGNATURE);
		
		MessagingSystem.getResources().getClusterController().resetSystemMatrix();
		this.resetSystemMatrix();
		
		TRACE.exiting(SIGNATURE);
	}

	/**
	 * Get Accessor to the snapshot of all message matrices.
	 * 
	 * Note that this is not synchronized with the on-going message status processing!
	 * 
	 * @return  <code>MessageMatrix[]</code> MessageMatrix[] indexed by message type
	 */
	public MessageMatrix[] retrieveAllMessageMatrix(){
		// The live array is returned, not a copy, so callers see ongoing updates and could replace
		// its elements.
		return this.messageMatrices;
	}

	/**
	 * Get Accessor to the snapshot of the message matrix as it is at the moment.
	 * 
	 * Note that this is not synchronized with the on-going message status processing!
	 * 
	 * @param type <code>MessageType</code>
	 * @return  <code>MessageMatrix</code> MessageMatrix
	 */
	public MessageMatrix retrieveMessageMatrix(MessageType type){
		return this.messageMatrices[type.hashCode()];
	}

	
	/**
	 * Get Accessor to the instance of the system matrix - not a snapshot copy
	 * 
	 * Note that retrieved collected data is not synchronized with the on-going message status processing!
	 * 
	 * @return  <code>SystemMatrix<code> SystemMatrix
	*/
	public SystemMatrix retrieveSystemMatrix(){
		return this.systemMatrix;
	}


	/**
	 * Gets <code>StatusCollectorData</code> for message with given key.
	 * 
	 * @param messageKey <code>MessageKey</code>
	 *  
	 * @return <code>StatusCollectorData</code>
	 */
	public StatusCollectorData getStatusCollectorData(MessageKey messageKey){
		final String SIGNATURE = "getStatusCollectorData(MessageKey messageKey)";
		TRACE.entering(SIGNATURE, messageKey);
		StatusCollectorData data = messageData.get(messageKey);
		TRACE.exiting(SIGNATURE, data);
		return data;
	}

	
	/**
	 * Creates a HTML string with a table representation of the message matrices.
	 * @return <code>String</code> table as HTML string.
	*/
	public String getMessageMatrixAsHTML(){
		final String SIGNATURE = "getMessageMatrixAsHTML()";
		TRACE.entering(SIGNATURE);
		final MessageType [] messageTypes = MessageType.getMessageTypes();
		String HTMLString =
			"<HTML><HEAD><TITLE>Messaging System Message Status Statistics</TITLE></HEAD><BODY>";
		
		HTMLString = HTMLString + "<br><bold>Disclaimer:</bold> This page is not released for productive usage! It does not guarantee for the correctness of numbers displayed.";
		HTMLString = HTMLString + "<br>In particular it shows statistical numbers for the cluster on which the HTTP request was routed accidentally.";
		HTMLString = HTMLString + "<br>(In this case it was cluster node with ID: "+ String.valueOf(MessagingSystem.getNodeId()) +")";
		HTMLString = HTMLString + "<br>";
		HTMLString = HTMLString + "<br>Each cell in the table consists of the triple: number of messages, sum of payload size in KB, last change date";
		HTMLString = HTMLString + "<br>";
		
		try{
			for(int i=0; i < messageTypes.length; i++){
				// Indexing by loop position assumes getMessageTypes order matches each type's
				// hashCode index.
				if(messageMatrixSwitches[i]){
					HTMLString = HTMLString + "<H3>Matrix for " + messageTypes[i] + " messages:</H3>";
					HTMLString = HTMLString + messageMatrices[i].getMatrixAsHTML();
					HTMLString = HTMLString + "<br>";
				}else{
					HTMLString = HTMLString + "<H3>MS Message status recording for " + messageTypes[i] + " is disabled.</H3>";
				}
			}
			
		    final Enumeration<MessageKey> keys = messageData.keys();
			HTMLString = HTMLString + "<H3>Messages currently in processing:</H3>";
			HTMLString = HTMLString + "<br>Number:" + String.valueOf(messageData.size());
		    while (keys.hasMoreElements()) {
		    	final MessageKey messageKey = keys.nextElement();
		    	HTMLString = HTMLString + "<br>" + messageKey.toString();
		    }

			HTMLString = HTMLString + "<H3>Registered MessageStatusEvent handlers:</H3>";
			final List<EventWrapper> eventHandlers = CallbackManager.getInstance().getRegisteredCallbackList(MessageStatusEvent.class);   
		    if(eventHandlers == null){
		    	HTMLString = HTMLString + "<br>No handlers are registered.";
		    }else{
				for (EventWrapper callback : eventHandlers) {
					HTMLString = HTMLString + "<br>Object: " + ((Object)callback.getEventCallback()).toString() + " Class: " + ((Object)callback.getEventCallback()).getClass().toString();
				}
		    }
		}catch (Exception e) {
			TRACE.catching(SIGNATURE, e);
			HTMLString = HTMLString + "<H3>An exception has been thrown. Details:</H3>";
			HTMLString = HTMLString + "<br>Error: " + e.toString();
			
			final ByteArrayOutputStream oStream = new ByteArrayOutputStream(1024);
			final PrintStream pStream = new PrintStream(oStream);
			e.printStackTrace(pStream);
			pStream.close();
			String stackTrace = oStream.toString();
			HTMLString = HTMLString + "<br>Stacktrace: " + stackTrace;
		}
		
	    
		HTMLString = HTMLString + "</BODY></HTML>";
		TRACE.exiting(SIGNATURE);
		return HTMLString;
	}

	
	/**
	 * Creates a HTML string with a table representation of the system matrix.
	 * @return <code>String</code> table as HTML string.
	*/
	public String getSystemMatrixAsHTML(){
		final String SIGNATURE = "getSystemMatrixAsHTML()";
		TRACE.entering(SIGNATURE);
		String HTMLString =
			"<HTML><HEAD><TITLE>Messaging System System Status Statistics</TITLE></HEAD><BODY>";
		HTMLString = HTMLString + "<br><bold>Disclaimer:</bold> This page is not released for productive usage! It does not guarantee for the correctness of numbers displayed.";
		HTMLString = HTMLString + "<br>In particular it shows statistical numbers for the cluster on which the HTTP request was routed accidentally.";
		HTMLString = HTMLString + "<br>(In this case it was cluster node with ID: "+ String.valueOf(MessagingSystem.getNodeId()) +")";
		HTMLString = HTMLString + "<br>";
		
		if(systemMatrixIsOn){
			try{
				// synchronize in local variable. SimpleDateFormat is NOT thread safe
				String formattedDate;
				// A single SimpleDateFormat instance is shared and is not thread-safe, so every
				// use must hold its lock.
				synchronized (dateFormatter) {
					formattedDate = dateFormatter.format(systemMatrix.getStartDate());
				}
				// The value is whole seconds since recording started, truncated. For example,
				// 90500 ms gives 90.
				final long timeInSecs = (System.currentTimeMillis() - (systemMatrix.getStartDate()).getTime())/1000;
				
				HTMLString = HTMLString + "<H3>Messaging System Status Statistics:</H3>";
				HTMLString = HTMLString + "Start of Recording: " + formattedDate;
				HTMLString = HTMLString + "<br>Recorded Period: " + timeInSecs + " seconds";
				HTMLString = HTMLString + "<br>";
				
				HTMLString = HTMLString + systemMatrix.convertMatrixToHTML();
				
				HTMLString = HTMLString + "<H3>Registered SystemStatusEvent handlers:</H3>";
				final List<EventWrapper> eventHandlers = CallbackManager.getInstance().getRegisteredCallbackList(SystemStatusEvent.class);   
			    if(eventHandlers == null){
			    	HTMLString = HTMLString + "<br>No handlers are registered.";
			    }else{
					for (EventWrapper callback : eventHandlers) {
						HTMLString = HTMLString + "<br>Object: " + ((Object)callback.getEventCallback()).toString() + " Class: " + ((Object)callback.getEventCallback()).getClass().toString();
					}
			    }
			}catch (Exception e) {
				TRACE.catching(SIGNATURE, e);
				HTMLString = HTMLString + "<H3>An exception has been thrown. Details:</H3>";
				HTMLString = HTMLString + "<br>Error: " + e.toString();
				
				final ByteArrayOutputStream oStream = new ByteArrayOutputStream(1024);
				final PrintStream pStream = new PrintStream(oStream);
				e.printStackTrace(pStream);
				pStream.close();
				String stackTrace = oStream.toString();
				HTMLString = HTMLString + "<br>Stacktrace: " + stackTrace;
			}
		}else{
			HTMLString = HTMLString + "<H3>MS System status recording is disabled.</H3>";
		}

		HTMLString = HTMLString + "</BODY></HTML>";
		TRACE.exiting(SIGNATURE);
		return HTMLString;
	}


	private void traceCell(int criteria, String entity, MessageStatus status,
			MessageMatrixCellImpl updatedCell, MessageType msgType) {
		final String SIGNATURE = "traceCell(int criteria, String entity, MessageStatus status, MessageMatrixCellImpl updatedCell, MessageType msgType)";
		
		if(TRACE.beLogged(100)){
			if(updatedCell != null){
				TRACE.debugT(SIGNATURE, "New cell values for " + msgType.toString() + " " + MessageMatrix.CR_NAMES[criteria] 
		             + "/" + entity + "/" + (status.toString()) +	": #msg: {0}, #size: {1}, timedelta: {2}", String.valueOf(updatedCell.getNumMessages()), 
				             String.valueOf(updatedCell.getSizeMessages()), String.valueOf(updatedCell.getLastModificationTime()));
			}else{
				TRACE.debugT(SIGNATURE, "For " + msgType.toString() + " " + MessageMatrix.CR_NAMES[criteria] 
		             + "/" + entity + "/" + (status.toString()) +	" no status update was performed.");
			}
		}
		
	}

	public void traceStatus(MessageKey messageKey, MessageStatus newStatus,
			MessageStatus oldStatus, String reason) {
		final String SIGNATURE = "traceStatus(MessageKey, MessageStatus, MessageStatus, String)";
		TRACE.debugT(SIGNATURE, "Udpate message '" + messageKey.getMessageId() + "' with direction '"
				+ messageKey.getDirection() + "' from status '" + oldStatus
                + "' to status '" + newStatus + "'. Reason: " + reason + ".");
	}


	/**
	 * Ensures correct size and payload size in <code>StatusCollectorData</code> for currently processed message.
	 * Only done if eventing is on and the message is not processed BestEffort.
	 * 
	 * @param tMsg <code>TransportableMessage</code>, currently processed message.
	 */
	public void ensureSize(TransportableMessage tMsg) {
		final String SIGNATURE = "ensureSize(TransportableMessage)";
		if (TRACE.beLogged(200)){
			TRACE.entering(SIGNATURE, tMsg);
		}
		// Only sizes that are zero or negative are filled in, so a known size is never overwritten
		// here. A failure to read the transport body leaves the size unchanged.
		if (eventIsOn && (tMsg.getDeliverySemantics() != DeliverySemantics.BestEffort)) {
			final MessageKey msgKey = tMsg.getMessageKey();
		    StatusCollectorDataImpl data = (StatusCollectorDataImpl) messageData
		    		   .get(msgKey);
		    if (data == null) {
		    	TRACE.warningT(SIGNATURE, "StatusCollectorData not cached for given messageKey {0}. Cannot check and ensure size.", 
		    			msgKey);
		    	TRACE.exiting(SIGNATURE);
		    	return;
		    }
	    	if (data.getSize() <= 0) {
		    	try {
		    		data.updateSize(tMsg.getTransportBody().getSize());
				} catch (MessageFormatException mex) {
					TRACE.catching(SIGNATURE, mex);
					TRACE.errorT(SIGNATURE, "Could not read TransportBody. Reason: "+ mex.getMessage());
				}
	    	}
		    if(data.getPayloadSize() <= 0){
		    	data.updatePayloadSize(Util.getPayloadSize(tMsg));
		    }
			if (TRACE.beLogged(200)){
				TRACE.exiting(SIGNATURE);
			}
			return;
	    }
		TRACE.exiting(SIGNATURE);
	}


	/*
	 * Factory method creating status collector data for a queue message.
	 * Sender and receiver actions are taken over from the cached data of the message, if available.
	 */
	public StatusCollectorData createStatusCollectorData(QueueMessage qMsg) {
		final String SIGNATURE = "createStatusCollectorData(QueueMessage)";
		if (TRACE.beLogged(200)){
			TRACE.entering(SIGNATURE, qMsg);
		}
		
		final StatusCollectorDataImpl scd = new StatusCollectorDataImpl(qMsg, qMsg.getMessageStatus() ,false);
		StatusCollectorData original = getStatusCollectorData(qMsg.getMessageKey());
		if (original != null) {
			final Action originalSenderAction = original.getAction();
			final Action originalReceiverAction = original.getReceiverAction();
			if(originalSenderAction != null && !originalSenderAction.equals(scd.getAction())){
				scd.setAction(originalSenderAction);
			}
			if(originalReceiverAction != null && !originalReceiverAction.equals(scd.getReceiverAction())){
				scd.updateReceiverAction(originalReceiverAction);
			}			
		} else {
			TRACE.debugT(SIGNATURE, "Original StatusCollectorData is not available in Cache for MsgId: {0} . Unable to adjust sender and receiver actions.", 
					qMsg.getMessageKey());
		}
		if (TRACE.beLogged(200)){
			TRACE.exiting(SIGNATURE, scd);
		}
		return scd;
	}
	
	
	/**
	 * Updates <code>StatusCollectorData</code> for currently processed message
	 * after a mapping, because mappings may change the message content. 
	 * 
	 * @param tMsg <code>TransportableMessage<code>, transportable message
	 */
	public void updateMessageAfterMapping(TransportableMessage tMsg) {
		final String SIGNATURE = "updateMessageAfterMapping(TransportableMessage)";
		if (TRACE.beLogged(200)){
			TRACE.entering(SIGNATURE, tMsg);
		}
		// With eventing off, sizes and actions are not tracked after mapping at all.
		if (eventIsOn == false) return;

		final MessageKey msgKey = tMsg.getMessageKey();
	    StatusCollectorDataImpl data = (StatusCollectorDataImpl) messageData
	    		   .get(msgKey);
	    if (data == null) {
	    	TRACE.warningT(SIGNATURE, "StatusCollectorData not cached for given messageKey {0}. Cannot update Message after Mapping.", msgKey);
			if (TRACE.beLogged(200)){
				TRACE.exiting(SIGNATURE);
			}
			return;
	    }

		
	    int newSize = 0;
	    final int newPayloadSize = Util.getPayloadSize(tMsg);
		try {
			newSize = tMsg.getTransportBody().getSize();
		} catch (MessageFormatException mex) {
			TRACE.catching(SIGNATURE, mex);
			TRACE.errorT(SIGNATURE, "Could not read TransportBody. Reason: "+ mex.getMessage());
		}
		boolean sizeUpdated = false;
		// Sizes only grow here. A smaller size after mapping keeps the larger recorded value.
		if (newPayloadSize > data.getPayloadSize()) {
			//Update message size in Performance runtime data
			PerformanceAPI.updateMessageSize(msgKey, newPayloadSize);
			data.updatePayloadSize(newPayloadSize);
			sizeUpdated =true;
		}
		if (newSize > data.getSize()) {
			data.updateSize(newSize);
			sizeUpdated = true;
		}
		
		//Update receiver action in StatusCollectorData
		final Action receiverAction = tMsg.getAction();
		boolean receiverActionUpdated = false;
		if (receiverAction != null && !receiverAction.equals (data.getReceiverAction())){
			data.updateReceiverAction(receiverAction);
			receiverActionUpdated = true;
		}
		
		//Update log action in StatusCollectorData
		MessageProcessingFeatures mpfs = tMsg.getMessageProcessingFeatures();
		if (mpfs != null && mpfs.isFeatureSet(MessageProcessingFeature.LOGGING)) {
			// Only the first LOGGING feature parameter is used, and it must be an Action.
			data.updateLogAction((Action)mpfs.getFeatureParams(MessageProcessingFeature.LOGGING)[0]);
		}

		// A size change alone raises the event only for non-BestEffort messages. A receiver action
		// change raises it for any delivery semantics.
		if ((sizeUpdated && ((tMsg.getDeliverySemantics() != DeliverySemantics.BestEffort))) ||
			receiverActionUpdated){
			try{
				// Do not update numbers in message status matrix, set status to null
				data.setUpdate(true);
				// The new status is nulled during the event so listeners treat it as a data
				// refresh rather than a status change, then it is restored. If the callback
				// throws, the restore is skipped and the status stays null. The exception is only
				// traced, not rethrown.
				final MessageStatus tmpStatus = data.getNewStatus();
				data.setNewStatus(null);
				CallbackManager.getInstance().invokeEventCallback(MessageStatusEvent.class, new Object[]{msgKey, data});
				TRACE.debugT(SIGNATURE, "MS MessageStatusEvent raised.");
				data.setNewStatus(tmpStatus);
				//update header attributes in performance measures
				PerformanceAPI.updateHeaderAttributes(msgKey,data);
			} catch (Exception e) {
				TRACE.catching(SIGNATURE, e);
				TRACE.errorT(SIGNATURE, "Exception during MS event processing: {0}. Event was raised for message with key {1}", 
						e.toString(), msgKey);
			}
		}
	}

	
	/*
	 * Checks and processes logging of sync messages with status change.
	 * @param messageKey <code>MessageKey</code>
	 * @param data <code>StatusCollectorDataImpl</code>
	 * @throws MessagingException
	 */
	private void checkLoggingForSyncStatusChange(MessageKey messageKey, StatusCollectorDataImpl data)
			            throws MessagingException {
		// The caller guarantees a non-null new status. NON_DELIVERED does not count as final here,
		// only FAILED and DELIVERED do.
		MessageStatus status = data.getNewStatus();
		boolean isFailed = status.equals(MessageStatus.FAILED);
		boolean isFinal = isFailed || status.equals(MessageStatus.DELIVERED);
		boolean doLogging = false;
		boolean finalStatusOnly = true;
		// A log action from message features overrides the configured mode, logging final statuses
		// only. With NONE configured and no log action, nothing is logged.
		if (data.getLogAction() != null) {
			if (isFinal) {
				doLogging = true;
			}
		} else if (!loggingSyncNone) {
			if ((loggingSyncError && status.equals(MessageStatus.FAILED)) ||
					(loggingSyncFinal && isFinal) ||
					loggingSyncAll) {
				// With the current flags, all-status logging never applies, so this stays true
				// whenever logging happens.
				finalStatusOnly = loggingSyncError || loggingSyncFinal;
				doLogging = true;
			}
		} 
		if (doLogging) {
			logMessageForSyncStatusChange(messageKey, data, isFinal, finalStatusOnly);
		}
	}


	/*
	 * Logs sync messages with status changes.
	 * Processing depends on MessageProcessingFeatures log action, if set in message.
	 * @param messageKey <code>MessageKey</code>
	 * @param data <code>StatusCollectorDataImpl</code>
	 * @param isFinal <code>boolean</code>
	 * @param finalStatusOnly <code>boolean</code>
	 * @throws MessagingException
	 */
	private void logMessageForSyncStatusChange(MessageKey messageKey,
			                               StatusCollectorDataImpl data,
			                               boolean isFinal,
                                           boolean finalStatusOnly)
	                                            throws MessagingException {
		final String SIGNATURE =
			"logMessageForSyncStatusChange(MessageKey messageKey, StatusCollectorDataImpl data, boolean isFinal, boolean finalStatusOnly)";
		
		boolean setUpdate = false;
		boolean hiding = false;
		boolean trigger = true;
		boolean logStatus = true;
		TransportableMessage tMsg = null;
		try{
			tMsg = MessageStore.getInstance().getMessage(messageKey);
			// If the message is absent from the store, a loopback return falls back to the return
			// message held in the data. With neither, nothing is logged and no sync event is
			// raised.
			if (tMsg == null && data.isLoopbackReturn()) {
				tMsg = data.getReturnMessage();
			}
			if (tMsg != null) {
				MessageStatus status = data.getNewStatus();
				Action logAction = data.getLogAction();
				if (logAction != null) {
					// A log action that differs from the message's action hides the message while
					// it is logged and suppresses the trigger and status logging. The finally
					// block makes it visible again even on failure.
					if (!logAction.equals(tMsg.getAction())) {
						((AbstractMessage) tMsg).setInvisible(true);
						hiding = true;
						trigger = false;
						logStatus = false;
					}
				} else {
					logStatus = status.equals(MessageStatus.DELIVERING) 
					      || (data.isLoopbackReturn() && isFinal && !finalStatusOnly);
					if(!syncErrorLogFull && syncErrorLogHeaders) {
						((AbstractMessage) tMsg).setInvisible(true);
						hiding = true;
						trigger = false;
					}
				}
				MessageLogger statusLogger = getLogger(status, isFinal);
				if (statusLogger != null) {
					if (logStatus) {
						statusLogger.logStatus(tMsg, status, data
								.getErrorCode(), trigger);
						TRACE.debugT(SIGNATURE, "Sync message status logged.");
					} else {
						statusLogger.log(tMsg, status, data.getErrorCode(),
								data.getConnectionName(), trigger);
						TRACE.debugT(SIGNATURE, "Sync message logged.");
					}
				}
				// The update flag is cleared only while the sync event runs and is restored in
				// finally, so listeners see a first-time entry for final-only logging.
				if (data.isUpdate() && finalStatusOnly) {
					data.setUpdate(false);
					setUpdate = true;
				}
				// On a final status the receiver action becomes the action and the receiver action
				// is cleared, before the sync event.
				if (isFinal) {
					Action action = data.getReceiverAction();
					if(action != null){
						data.setAction(action);
						data.updateReceiverAction(null);
					}
				}
				CallbackManager.getInstance().invokeEventCallback(
						MessageStatusSyncEvent.class, new Object[] { messageKey, data });
				TRACE.debugT(SIGNATURE, "MessageStatusSyncEvent raised.");
			}
		} catch(Exception e){
			TRACE.catching(SIGNATURE, e);
			TRACE.errorT(SIGNATURE,
					"Log message and/or event processing failed. Reason: " + e);
			MessagingException me = new MessagingException(e);
			TRACE.throwing(SIGNATURE, me);
			throw me;
		} finally {
			if (hiding) {
				((AbstractMessage)tMsg).setInvisible(false);
		    }
			if (setUpdate) {
				data.setUpdate(true);
			}
		}

	}


	/**
	 * Each logger is created lazily on first use and cached. Statuses other than final, DELIVERING
	 * or TO_BE_DELIVERED get no logger, so only the sync event follows.
	 */
	private MessageLogger getLogger(MessageStatus status, boolean isFinal)
	                                        throws MessagingException {
		MessageLogger statusLogger = null;
		if(isFinal){
			if (logger_sc == null) {
				logger_sc = APIAccessFactory.getAPIAccess().getMessageLogger(LOGGER_NAME_SC);
			}
			statusLogger = logger_sc;
		} else if (status.equals(MessageStatus.DELIVERING)) {
			if (logger_sb == null) {
				logger_sb = APIAccessFactory.getAPIAccess().getMessageLogger(LOGGER_NAME_SB);
			}
			statusLogger = logger_sb;
		} else if(status.equals(MessageStatus.TO_BE_DELIVERED)){
			if (logger_sa == null) {
				logger_sa = APIAccessFactory.getAPIAccess().getMessageLogger(LOGGER_NAME_SA);
			}
			statusLogger = logger_sa;
		}
		return statusLogger;
	}

}
