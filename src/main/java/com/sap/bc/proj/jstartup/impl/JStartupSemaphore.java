/*
 * Counting semaphore built on this object's monitor: acquire blocks until the count is positive
 * and takes one, attempt does the same for at most waitFor milliseconds, and release adds permits
 * and wakes waiters. The raw connection creates one with one permit to serialize reconnects and
 * one with zero permits for waiting on the connected state.
 */
package com.sap.bc.proj.jstartup.impl;

/**
 * Simple semaphore implementation.
 * 
 */
class JStartupSemaphore
{
	protected long permitsCount;

	JStartupSemaphore(long initialPermitsCount)
	{
		this.permitsCount = initialPermitsCount;
	}

	void acquire() throws InterruptedException
	{
		if (Thread.interrupted())
			throw new InterruptedException();
		synchronized (this)
		{
			try
			{
				while (permitsCount <= 0)
					wait();
				--permitsCount;
			}
			catch (InterruptedException ie)
			{
				// An interrupted waiter passes its notify on, so a wakeup it may have consumed is
				// not lost to the others.
				notify();
				throw ie;
			}
		}
	}

	boolean attempt(long waitFor) throws InterruptedException
	{
		if (Thread.interrupted())
			throw new InterruptedException();
		synchronized (this)
		{
			if (permitsCount > 0)
			{
				--permitsCount;
				return true;
			}
			else if (waitFor <= 0)
				return false;
			else
			{
				try
				{
					long start = System.currentTimeMillis();
					long waitTime = waitFor;
					for (;;)
					{
						wait(waitTime);
						if (permitsCount > 0)
						{
							--permitsCount;
							return true;
						}
						// Example: waitFor 500 and a wakeup after 200 ms with no permit leaves 300
						// ms to wait.
						waitTime = waitFor - (System.currentTimeMillis() - start);
						if (waitTime <= 0)
							return false;
					}
				}
				catch (InterruptedException ie)
				{
					notify();
					throw ie;
				}
			}
		}
	}

	synchronized void release()
	{
		++permitsCount;
		notify();
	}

	synchronized void release(long count)
	{
		if (count < 0)
			throw new IllegalArgumentException("Negative argument");
		permitsCount += count;
		for (long i = 0; i < count; i++)
			notify();
	}

	synchronized long permits()
	{
		return permitsCount;
	}
}
