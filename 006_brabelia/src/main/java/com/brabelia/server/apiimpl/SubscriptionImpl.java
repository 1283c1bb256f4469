/*
 * Runs a SQL query as a subscription and routes what the server sends back to client listeners.
 * execute submits a request flagged as a subscription and registers two listeners on the
 * connection's event receiver. The response listener turns each response into results for the
 * caller's results listener. The message listener fans each message out to the MessageListeners
 * added here. The messageEventListener field links execute to close and to the next execute, which
 * both unregister the earlier message listener; addMessageListener and removeMessageListener work
 * at any time, even before execute.
 */
package com.brabelia.server.apiimpl;

import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.api.exception.query.QueryParserException;
import com.brabelia.api.exception.query.QueryPlannerException;
import com.brabelia.api.exception.query.QueryResolverException;
import com.brabelia.api.exception.query.QueryValidatorException;
import com.brabelia.api.exception.security.InvalidSessionException;
import com.brabelia.api.exception.server.StatementExecutionException;
import com.brabelia.api.server.CommandID;
import com.brabelia.api.server.Message;
import com.brabelia.api.server.MessageListener;
import com.brabelia.api.server.ResultsListener;
import com.brabelia.api.server.Subscription;
import com.brabelia.common.properties.TextManager;
import com.brabelia.query.sql.lang.SQLQuery;
import com.brabelia.server.serverapi.Request;
import com.brabelia.server.serverapi.RequestID;
import com.brabelia.server.serverapi.Response;
import com.brabelia.server.serverapi.callback.EventReceiver;
import com.brabelia.server.serverapi.callback.MessageEventListener;
import com.brabelia.server.serverapi.callback.ResponseEventListener;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

final class SubscriptionImpl extends StatementImpl implements Subscription {
	// Message listeners; the list also serves as the lock guarding it
	private List messageListeners = new LinkedList();
	/**
	 * Set at the end of each execute and read by close and by the next execute to unregister the
	 * previous message listener from the event receiver.
	 */
	private MessageEventListener messageEventListener; 
    
	public SubscriptionImpl(BrabeLiaServerConnectionImpl conn) {
		super(conn);        
	}

	public void close() {
        // Only a listener registered by execute is removed. A BrabeLiaComponentException from
        // the event receiver is ignored so that super.close still runs.
        if (messageEventListener != null) {
            try {
	            BrabeLiaServerConnectionImpl conn = getConnectionImpl();
	            if(conn != null) {
	                conn.getEventReceiver().removeMessageEventListener(messageEventListener);	                
	            }
            } catch (BrabeLiaComponentException e) {
            } 
        }
        super.close();
    }

	/**
	 * Synchronized so that two executes on one subscription cannot interleave their status changes
	 * and listener registrations. A null sql or resultsListener, or a status that does not allow
	 * execution, throws before anything is registered or submitted.
	 */
	public synchronized CommandID execute(String sql, 
                             ResultsListener resultsListener, 
                             int timeoutInSeconds) 
    throws
        QueryParserException,
        QueryValidatorException,
        QueryResolverException,
        QueryPlannerException,
        StatementExecutionException,
        InvalidSessionException,
        BrabeLiaComponentException {

        if (sql == null) {
            throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.002.0050"));
        }
        
        // make sure listener is not null
        if (resultsListener == null) {
            throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.002.0078"));
        }
        
        checkSqlType(sql, true);
        
        if (!commandCanExecute()) {
            throw new StatementExecutionException("ERR.018.002.0079", TextManager.INSTANCE.getText("ERR.018.002.0079", this.getStatus()));
        }
        // The status moves in a fixed order: closed here, executing just before submission,
        // executed once the request ID is known.
        commandClosed();
        setResultsListener(resultsListener);

		ResponseEventListener eventListener = new ResponseEventListener(){
			public void deliverResponse(Response response) {
				// Each response stops the timeout timer started at the end of execute. It is then
				// wrapped as AllResultsImpl and recorded under its request ID before the results
				// listener is notified, so the statement already holds the results when the
				// listener runs.
				SubscriptionImpl.this.stopTimer();
				ResultsImpl results = new AllResultsImpl(SubscriptionImpl.this, response); 
				SubscriptionImpl.this.commandResultsReceived(response.getRequestID(), results);
				SubscriptionImpl.this.getResultsListener().notify(results);				
			}
		};

		MessageEventListener messageListener = new MessageEventListener() {
			public void deliverMessage(Message message) {
				// Messages go to the listeners registered when they are delivered, not those
				// present when execute ran.
				sendMessage(message);
			}
		};

		Request request = new Request();
		request.setCommand(new SQLQuery(sql));
		request.setSubscription(true);
		copyPropertiesToRequest(request);

		EventReceiver eventReceiver = getConnectionImpl().getEventReceiver();
		// Unregisters the message listener of an earlier execute on this object, so a repeated
		// execute does not leave the old one registered next to the new one.
		if (messageEventListener != null) {
			eventReceiver.removeMessageEventListener(messageEventListener);
		}
		
        // The response listener is registered before submission, and the ID returned for it is set
        // on the request together with the receiver, so it is in place before any response can
        // come back.
        Object listenerID = eventReceiver.addResponseEventListener(eventListener);
		request.setResponseReceiver(eventReceiver);
		request.setListenerID(listenerID);
        
        eventReceiver.addMessageEventListener(messageListener);
        this.setResponseEventListener(eventListener);
        this.setMessageEventListener(messageListener);

		commandExecuting();        
		RequestID reqID = getConnectionImpl().submitRequest(request);
		setRequestID(reqID);

		// The timeout is turned into milliseconds, so 30 seconds becomes 30000; it starts only
		// after submission because the timer takes the request ID.
		startTimer(timeoutInSeconds*1000, reqID);
		commandExecuted(reqID);
		
		return new CommandIDImpl(reqID);
	}	
    
	public void addMessageListener(MessageListener resultsListener) {
        if (resultsListener == null) {
            throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.002.0080"));
        }
        synchronized(messageListeners) {
            messageListeners.add(resultsListener);
        }
	}
    
    public void removeMessageListener(MessageListener resultsListener) {
        if (resultsListener == null) {
            throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.002.0081"));        
        }
        synchronized(this.messageListeners) {
            this.messageListeners.remove(resultsListener);
        }
    	
    }
    
    /**
     * Listeners are notified in registration order while the list lock is held, so add and remove
     * calls from other threads wait until the whole message has been delivered.
     */
    private void sendMessage(Message message) {
        synchronized(this.messageListeners) {
	        Iterator msgIter = this.messageListeners.iterator();
	        while(msgIter.hasNext()) {
	            MessageListener listener = (MessageListener)msgIter.next();
	            listener.notify(message);
	        }
        }
        
    }
    
    private void setMessageEventListener(MessageEventListener msgEvent) {
        this.messageEventListener = msgEvent;
    }

}
