package com.brabelia.server.datatier;

import com.brabelia.common.buffer.BufferManager;
import com.brabelia.common.properties.TextManager;
import com.brabelia.common.queue.QueueWorker;
import com.brabelia.common.queue.QueueWorkerFactory;

/**
 * The factory for the <code>ConnectorConnectionWorker</code> threads which 
 * have a pointer to {@link ConnectorProcessorPool ConnectorProcessorPool}.
 */
public class ConnectorConnectionWorkerFactory implements QueueWorkerFactory {
	private ConnectorProcessorPool processorPool;
    private BufferManager bufferManager;
	private ConnectorID connectorID;
    private boolean supportsCursorBatching;

	/**
	 * Constructs an instance of <code>ConnectorConnectionWorkerFactory</code> with
	 * the given <code>ConnectorProcessorPool</code>.
	 * @param id The ID of the connector.
	 * @param procPool The pool used by the connection worker threads.
	 * @param bufferManager The buffer manager handed to the workers.
	 * @param supportsCursorBatching whether the connector returns results batch by batch
	 */
	public ConnectorConnectionWorkerFactory(ConnectorID id, ConnectorProcessorPool procPool, BufferManager bufferManager, boolean supportsCursorBatching) {
		// Only the ID is checked here; a null pool is passed on to the workers, and their
		// initialize reports it.
		if(id == null) {
			throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.003.0030")); //$NON-NLS-1$
		}	
		this.connectorID = id;
		this.processorPool = procPool;
        this.bufferManager = bufferManager;
        this.supportsCursorBatching = supportsCursorBatching;
	}

	/** 
	 * @see com.brabelia.common.queue.QueueWorkerFactory#createWorker()
	 */
	public QueueWorker createWorker() {
		// Every worker gets the same pool, buffer manager and batching flag, so all threads serve
		// one connector the same way.
		ConnectorConnectionWorker worker = new ConnectorConnectionWorker(connectorID, this.processorPool, bufferManager, supportsCursorBatching);
		return worker;
	}

}
