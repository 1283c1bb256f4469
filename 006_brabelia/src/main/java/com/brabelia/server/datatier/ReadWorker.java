package com.brabelia.server.datatier;

import com.brabelia.common.buffer.TupleSourceID;
import com.brabelia.common.properties.TextManager;
import com.brabelia.common.xa.TransactionID;
import com.brabelia.common.xa.log.TransactionLogManager;
import com.brabelia.platform.security.api.SessionToken;
import com.brabelia.query.processor.QueryResults;
import com.brabelia.server.datatier.exceptions.ResultsTranslationException;
import com.brabelia.server.datatier.util.ConnectorLogManager;
import com.brabelia.server.query.dx.AtomicQueryRequest;
import com.brabelia.server.serverapi.Response;

import java.io.EOFException;
import java.net.ConnectException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ReadWorker extends Thread {
	
	private volatile boolean shouldRun = false;
	private AsynchConnectorProcessor processor;
	
	public ReadWorker() {
	}
	
	public ReadWorker(AsynchConnectorProcessor processor) {
		setConnectorProcessor(processor);
	}
	
	public AsynchConnectorProcessor getConnectorProcessor() {
		return this.processor;
	}

	public void setConnectorProcessor(AsynchConnectorProcessor processor) 
	{
		this.processor = processor;
		setName(this.processor.getServiceName() + 
				"ReadWorker_" +
				(processor.getID()));
	}
	
	public boolean getShouldRun() {
		return this.shouldRun;
	}

	public void setShouldRun(boolean aBoolean) {
		this.shouldRun = aBoolean;
	}

	public void run()  {
		ConnectorLogManager.logDetail(null, processor.getProcessorID(),
			"Reader thread started");
		
		Object response = null;

		while(shouldRun) {
			response = null;
			try {
				response = this.processor.getConnection().readResponse();
			
			} catch(EOFException eofex) {
				if (shouldRun) {
					ConnectorProcessor.getExceptionHandler().handle(
						eofex,
						TextManager.INSTANCE.getText(
							"ERR.018.003.0045"));
					processor.shutdown();
				}
				
			} catch(ConnectException ex) {
				if (shouldRun) {
					ConnectorProcessor.getExceptionHandler().handle(
						ex,
						TextManager.INSTANCE.getText(
							"ERR.018.003.0046"));
					processor.shutdown();
				}
				
			} catch (Throwable e) {
				// Can't throw runtimeexceptions from run of thread
				// just send them through the exception handler
				this.shouldRun = false;
				ConnectorProcessor.getExceptionHandler().handle(e,
					TextManager.INSTANCE.getText(
						"ERR.018.003.0047"));
			}
		
			if (response != null) {
				processResponse(response);
			}
		}
	}

	/**
	 * Processes a response object with relationship to the AtomicQueryRequests
	 * registered for its key.
	 * 
	 * @param response the response read from the connection
	 */
	private void processResponse(Object response) 
	{
		Object responseKey = this.processor.getTranslator()
								.getKeyFromResponse(response);
		if (responseKey != null) 
		{
			// if the response key is a collection, but the key is really a tuple, then
			// get the AtomicQuery request
			// and process the single response
			if(responseKey instanceof Collection ) {

                List requests = this.processor.getAtomicQueryRequests(responseKey);
                if (requests.size() > 0) {
                    processResponseForKey(response, responseKey);                
                } else {
                    Collection lstResponseKeys = (Collection)responseKey;
                    Iterator it = lstResponseKeys.iterator(); //List allows repeated values
                    while(it.hasNext()) {
                        Object singleKey = it.next();
                        processResponseForKey(response, singleKey);
                    }    
                }
			} else {
				processResponseForKey(response, responseKey);
			}
		} else {
			if (this.processor.getTranslator().hasMessage(response)) {
				processMessageToAll(response);
			}
			// no key could be found for the response; report it to the default exception handler
			ConnectorProcessor.getExceptionHandler().handle(
             new ResultsTranslationException("ERR.018.003.0048",
               TextManager.INSTANCE.getText("ERR.018.003.0048",response)));
		}
	}

	private void processResponseForKey(Object response, Object responseKey) {
		// Get the list of requests associated with this response
		List requestList = this.processor.getAtomicQueryRequests(responseKey);
		
		AsynchConnectorTranslator translator = this.processor.getTranslator();
		
		if (requestList.size() > 0) {
			// get the first AtomicRequest on the list to see if the 
			// backend source errored out
			AtomicQueryRequest fr = (AtomicQueryRequest)requestList.get(0);
			if (translator.hasResults(response, fr)) {
				processResults(response, requestList);
			}
			if (translator.hasMessage(response)) {
				processMessage(response, requestList);
			}
		}
	}
	
	/**
	 * Iterates over all requests and delivers the message in the response.
	 */
	private void processMessageToAll(Object response) 
	{
		Object message = null;
		AtomicQueryRequest fr = null;
		
		if (response != null) {
			List requests = this.processor.getRequests();
			for (Iterator iter=requests.iterator(); iter.hasNext();) {
				fr = (AtomicQueryRequest)iter.next();
				if (message == null) {
					message = processor.getTranslator().translateMessage(response, fr);	
					if (message == null) {
						return;
					}
				}
				processor.deliverMessage(fr, message);
			}
		}
	}
	
	
	
	/** 
	 * If the response contains a message, it is delivered to every request in the list.
	 * 
	 * @param response the response
	 * @param requestList the list of associated AtomicQueryRequests.
	 */
	private void processMessage(Object response, List requestList) 
	{
		// translate the message using the first request
		AtomicQueryRequest fr = (AtomicQueryRequest)requestList.get(0);
		Object message = this.processor.getTranslator().translateMessage(response, fr);	
		
		if (message != null) {
			for (Iterator iter = requestList.iterator(); iter.hasNext();) {
				fr = (AtomicQueryRequest)iter.next();
				
				this.processor.deliverMessage(fr, message);
			}
		}
	}

	/**
	 * Translates the results of the response once and either delivers the 
	 * results or the translation exception to every request in the list.
	 * @param requestList the AtomicQueryRequests associated with the response.
	 */
	private void processResults(Object response, List requestList) 
	{
		AtomicQueryRequest fr = null;
		QueryResults qr = null;
		Throwable t = null;
		
		// translate only for the first request; the results are shared by all requests
		boolean doTranslation = true;
		for (Iterator iter=requestList.iterator(); iter.hasNext();) {
			try {
				fr = (AtomicQueryRequest)iter.next();
				
				if (doTranslation) {
                    SimpleResultsCollectorImpl collector = new SimpleResultsCollectorImpl(fr);
                    this.processor.getTranslator().translateResults(response, fr, collector);
                    if(collector.hasException()){
                        t = collector.getException();
                    }else {
                        qr = collector.getResults();
                    }
					doTranslation = false;
				}
				
				if (t != null) {
					ConnectorProcessor.getExceptionHandler().handle(t, 
						fr.getResponseHandler(), fr);
						logSRCCommand(fr, true, -1);
				} else {
					Response fedResponse = new Response(fr, qr);
                    TupleSourceID tsID = fr.getTupleSourceID();
                    if (tsID != null) {
                        fedResponse.setCursorName(fr.getTupleSourceID().getStringID());
                    }
                    fedResponse.setFirstRow(1);
                    fedResponse.setLastRow(qr.getRecordCount());                    
                    int finalRowCnt = qr.getRecordCount();
                    fedResponse.setFinalRow(finalRowCnt);
					fr.getResponseHandler().sendResponse(fedResponse);
						logSRCCommand(fr, false, finalRowCnt);
				}
				//Clean up resources in the processor
				this.processor.cleanupProcessorMap(fr);
			} catch(Throwable e) {
				ConnectorProcessor.getExceptionHandler().handle(e,
					fr.getResponseHandler(), fr);
				this.processor.cleanupProcessorMap(fr);
			}

		}
	}
	
	
		private static void logSRCCommand(AtomicQueryRequest qr, boolean hasError, int totalRows) {

		SessionToken token = qr.getSessionToken(); 

		// if system transaction there will be no transaction.
	    TransactionID transactionID = qr.getTransactionID(); 
	    
	    TransactionLogManager.log(
	    					qr.getRequestID().getID(), // Command Id
	    					qr.getPlanNodeID(),
						transactionID == null ? null: transactionID.asString(), 
	    					hasError ? (short) 4 : (short) 2,
	    					"null",   // dbName
	    					"null",  // vw name
	    					(short) -1, // vw uid
	    					token.getSessionID().getValue(),
	    					token.getUsername(),						
	    					null,
	    					totalRows);
		}
}
