package com.brabelia.server.datatier;

import com.brabelia.server.datatier.util.ConnectorLogManager;
import com.brabelia.server.datatier.util.I18nConnectorLogManager;

public class HeartbeatWorker extends Thread
{
	private volatile boolean shouldRun = false;         // Thread running flag
	private AsynchConnectorProcessor processor = null;  // Processor
	private int heartbeatPeriod = 30;          // Heartbeat period in seconds

	public HeartbeatWorker(AsynchConnectorProcessor aProcessor,
		int heartbeatPeriod)
	{
		setConnectionProcessor(aProcessor);
		setHeartbeatPeriod(heartbeatPeriod);
	}

	/**
	 * Get the processor for this worker
	 */
	public AsynchConnectorProcessor getConnectionProcessor()
	{
		return this.processor;
	}

	/**
	 * Set the processor for this worker
	 */
	public void setConnectionProcessor(AsynchConnectorProcessor aProcessor)
	{
		this.processor = aProcessor;

		setName(this.processor.getServiceName()
			+ "HeartbeatWorker_"
			+ (new Long(this.processor.getID())).toString());
	}

	/**
	 * Get the heartbeat period for this worker
	 */
	public int getHeartbeatPeriod()
	{
		return this.heartbeatPeriod;
	}

	/**
	 * Set the heartbeat period for this worker (in seconds)
	 */
	public void setHeartbeatPeriod(int aHeartbeatPeriod)
	{
		this.heartbeatPeriod = aHeartbeatPeriod;
	}

	/**
	 * Get the run flag for this worker
	 */
	public boolean getShouldRun()
	{
		return this.shouldRun;
	}

	/**
	 * Set the run flag for this worker
	 */
	public void setShouldRun(boolean aBoolean)
	{
		this.shouldRun = aBoolean;
	}

	public void run()
	{
		if (shouldRun) {
			ConnectorLogManager.logDetail(null, processor.getProcessorID(),
				"Heartbeat thread started");
		}

		while(this.shouldRun)
		{
			try {
				this.processor.getConnection().sendHeartbeat();
			} catch (Exception ex) {
				I18nConnectorLogManager.logError(null, processor.getProcessorID(),
					"ERR.018.003.0044", new Object[] {ex});
			} finally {
				try {
					sleep(this.heartbeatPeriod*1000);
				} catch (InterruptedException ex) {
					// Interruption is ignored; the run flag decides whether to continue.
				}
			}
		}
	}

}
