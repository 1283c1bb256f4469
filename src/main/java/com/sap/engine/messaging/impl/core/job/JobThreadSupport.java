package com.sap.engine.messaging.impl.core.job;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.messaging.runtime.MSWork;
import com.sap.engine.messaging.runtime.Resources;

/** Class that is used to run MSWorks within a thread. It hides the actual implementation of how threads are started.*/
public class JobThreadSupport
{
	public static final String MS_BCKGR_JOB_THREAD_POOL_NAME = "MS_BackgroundJob";
	
	private final Resources resources;
	
	public JobThreadSupport(Resources res)
	{
		this.resources = res;
	}
	
	/**
	 * Start the provided work as a new thread.
	 * @param msWork work to start,
	 * @throws MessagingException
	 */
	public void startThread(MSWork msWork) throws MessagingException
	{
		resources.startPooledWork(msWork, MS_BCKGR_JOB_THREAD_POOL_NAME);
	}
	
	
}
