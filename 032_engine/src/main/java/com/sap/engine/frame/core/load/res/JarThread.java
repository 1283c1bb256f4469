/*
 * Keeps a FIFO linked list of close requests from JarResource, each tagged with the time it was
 * made. The run loop waits while the list is empty, then sleeps SLEEP_TIME. It then walks from the
 * head, calling closeTimeout on every entry older than JAR_TIME_OPENED, stops at the first younger
 * one, and unlinks the handled prefix. Entries are appended in registration order, so the walk
 * handles the earliest requests first.
 */
package com.sap.engine.frame.core.load.res;

// closes jars registered for timeout close once they have been idle long enough
final class JarThread extends Thread
{

	private static final long SLEEP_TIME = 2000;
	private static final long JAR_TIME_OPENED = 2000;
	private Entry head; // synchronized
	private Entry tail; // synchronized

	JarThread()
	{
		super("SAPJarResourceCloseTimeoutThread");
		setDaemon(true);
	}

	public void run()
	{
		while (true)
		{
			synchronized (this)
			{
				while (isEmpty()) // nothing to do
				{
					try
					{
						wait();
					}
					catch (InterruptedException intrException)
					{
						// no error
					}
				}
			}

			try
			{
				sleep(SLEEP_TIME); // wait for jars to close
			}
			catch (InterruptedException intrException)
			{
				// no error
			}

			Entry entry = getFirst(); // synchronized
			Entry last = null;
			while (entry != null)
			{
				synchronized (entry.jarResource)
				{
					// An entry older than 2000 ms is offered to closeTimeout, which ignores it if
					// the jar was reused or re-registered; e.g. registered at 1000 and checked at
					// 3500 gives an age of 2500, so it is offered.
					if ((System.currentTimeMillis() - entry.openTime) > JAR_TIME_OPENED)
					{
						entry.jarResource.closeTimeout(entry.openTime);
						last = entry;
						entry = entry.nextEntry;
					}
					else
					{
						// really need to wait..
						break;
					}
				}
			}
			// Only the handled prefix is unlinked. removeUpTo ignores null, so when the head is
			// still too young nothing is removed and the head waits for the next pass.
			removeUpTo(last); // synchronized
		}
	}

	void register(JarResource jarResource, long openTime)
	{
		addLast(new Entry(jarResource, openTime));
		synchronized (this)
		{
			notify(); // jar thread waits for element in list
		}
	}

	private synchronized boolean isEmpty()
	{
		return (head == null);
	}

	private synchronized void addLast(Entry entry)
	{
			if (tail == null)
			{
				tail = entry;
				head = entry;
			}
			else
			{
				tail.nextEntry = entry;
				tail = entry;
			}
	}

	private synchronized Entry getFirst()
	{
			return (head);
	}

	private synchronized void removeUpTo(Entry last)
	{
			if (last != null)
			{
				setFirst(last.nextEntry);
			}
	}

	private synchronized void setFirst(Entry entry)
	{
			head = entry;
			if (entry == null)
			{
				tail = null;
			}
	}

	private static class Entry
	{
		private Entry nextEntry = null;
		private JarResource jarResource;
		private long openTime;

		public Entry(JarResource jarResource, long openTime)
		{
			this.jarResource = jarResource;
			this.openTime = openTime;
		}

	}

}
