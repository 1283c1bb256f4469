/*
 * Polls the messaging system every ten seconds until the server reports completely started, then
 * counts down the supplied latch once. Threads waiting on that latch can then go on. The loop also
 * stops early on messaging shutdown, or when another thread calls release(), which sets a flag and
 * interrupts the polling thread. getStatus turns the current state into text for monitoring.
 */
package com.sap.engine.messaging.runtime.j2ee.sapengine;

import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.AbstractMSWork;
import com.sap.engine.messaging.runtime.MessagingSystem;
import com.sap.engine.messaging.runtime.MonitorableMSWork;
import com.sap.engine.messaging.runtime.Resources;

import java.util.concurrent.CountDownLatch;

/**
 * Work that waits for the server to be completely started and then
 * releases the threads waiting on the gate.
 */
public class EngineStartupAgent extends AbstractMSWork implements MonitorableMSWork
{
	private final static String VERSION_ID =
			"$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/runtime/j2ee/sapengine/EngineStartupAgent.java#1 $";
	private final static Trace TRACE = new Trace(VERSION_ID);

	// states
	private static final int STATE_INITIAL	= 0;
	private static final int STATE_WAIT		= 1;
	private static final int STATE_WAKING	= 2;
	private static final int STATE_DONE		= 3;

	/**
	 * Set only by run; getStatus maps any value other than the four states to Unknown.
	 */
	private int state = STATE_INITIAL;
	private volatile boolean release = false;
	/**
	 * Holds the thread running run() so that release() can interrupt its sleep.
	 */
	private volatile Thread agentThread;

	private CountDownLatch gateKeeper;

	/**
	 * Standard constructor for runnable thread
	 */
	public EngineStartupAgent (CountDownLatch gate)
	{
		workName = "EngineStartupAgent";
		gateKeeper = gate;
	}

	public String getStatus()
	{
		switch (state)
		{
			case STATE_INITIAL:
				return "Initial";
			case STATE_WAIT:
				return "Waiting for server to come up";
			case STATE_WAKING:
				return "Waking up waiting threads";
			case STATE_DONE:
				return "Completed.";
			default:
				return "Unknown";
		}
	}

	public void release()
	{
		release = true;
		// Reads the field once into a local, so clearing it at the end of run cannot make the null
		// check and the interrupt see different values.
		Thread t = agentThread;
		if (t != null)
		{
			t.interrupt();
		}
	}

	public void run()
	{
		final String SIGNATURE = "run()";
		if(TRACE.beLogged(200))
		{
			TRACE.entering(SIGNATURE);
		}

		agentThread = Thread.currentThread();
		boolean interrupted = false;
		while(!MessagingSystem.isShuttingDown() && !release)
		{
			if(Resources.ServerState.completely_started
									!= MessagingSystem.getResources()
									.getServerState())
			{
				state = STATE_WAIT;
				if(TRACE.beLogged(100))
				{
					TRACE.debugT(SIGNATURE, "Server not up yet. Going to retry in 10 sec");
				}
				try
				{
					Thread.sleep(10000);
				}
				catch (InterruptedException e)
				{
					TRACE.catching(SIGNATURE, e);
					// The loop keeps going after an interrupt; the while condition then checks
					// release and shutdown again.
					interrupted = true;
				}
			}
			else
			{
				state = STATE_WAKING;
				if(TRACE.beLogged(100))
				{
					TRACE.debugT(SIGNATURE, "Server is now up. Going to wake up all waiting threads...");
				}
				// kind of notifyAll effect because of one-time latch usage
				gateKeeper.countDown();

				state = STATE_DONE;
				// Without this break the loop would count the latch down again on every pass.
				break;
			}
		}
		// Cleared so a later release() does not interrupt a pooled thread that is now doing other
		// work.
		agentThread = null;
		if (interrupted)
		{
			// Restores the interrupt flag that the caught exception cleared, so the caller still
			// sees it.
			Thread.currentThread().interrupt();
		}

		if(TRACE.beLogged(200))
		{
			TRACE.exiting(SIGNATURE);
		}
	}

}
