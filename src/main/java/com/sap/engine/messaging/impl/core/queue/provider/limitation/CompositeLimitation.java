/*
 * Combines two limitations so that an entry passes only when both pass. Blocking and pre-blocking
 * go to limitation1 first and then to limitation2, and limitation1 is undone through
 * unblockResources if limitation2 refuses or throws. The entry notifications (unblock, release,
 * entryAdded, entryRemoved) and setQueueProvider are forwarded to both, limitation1 first. The
 * processible size is the smaller of the two, and hasResources requires both.
 */
package com.sap.engine.messaging.impl.core.queue.provider.limitation;

import com.sap.engine.messaging.impl.core.queue.QueueEntry;
import com.sap.engine.messaging.impl.core.queue.provider.QueueProvider;
import com.sap.engine.messaging.impl.util.Trace;

public class CompositeLimitation implements QueueProviderLimitation
{
	public static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/queue/provider/limitation/CompositeLimitation.java#1 $";
	
	private static final Trace TRACE = new Trace(VERSION_ID);
	
	/**
	 * Asked first in every forwarded call; for blocking, limitation2 is consulted only after this
	 * one has succeeded.
	 */
	QueueProviderLimitation limitation1;
	
	QueueProviderLimitation limitation2;
	
	public CompositeLimitation(QueueProviderLimitation limitation1, QueueProviderLimitation limitation2)
	{
		this.limitation1 = limitation1;
		this.limitation2 = limitation2;			
	}
	
	//javadoc inherited from superclass
	@Override
	public boolean blockResources(QueueEntry qe)
	{
		final String SIGNATURE = "blockResources(QueueEntry entry)";
		TRACE.entering(SIGNATURE);
		
		boolean limit1Blocked = false;
		boolean limit2Blocked = false;
		
		try
		{
			// The && short-circuits, so limitation2 is asked only if limitation1 blocked, and each
			// flag records only what actually succeeded. For example, limitation1 true and
			// limitation2 false returns false and leaves limit1Blocked true for the rollback
			// below.
			if ((limit1Blocked = limitation1.blockResources(qe)) && (limit2Blocked = limitation2.blockResources(qe)))
			{
				return TRACE.exiting(SIGNATURE, true);
			}
			else
			{
				return TRACE.exiting(SIGNATURE, false);
			}
		}
		finally
		{
			// Rolls back limitation1 when limitation2 refused or threw, so a failed composite call
			// leaves neither half held. When both succeeded, or limitation1 itself failed, nothing
			// is undone.
			if ((limit1Blocked) && (!limit2Blocked))
			{
				limitation1.unblockResources(qe);
			}
		}
	}
	
	//javadoc inherited from superclass
	@Override
	public boolean preBlockResources(QueueEntry qe)
	{
		final String SIGNATURE = "preBlockResources(QueueEntry entry)";
		TRACE.entering(SIGNATURE);
		
		boolean limit1Blocked = false;
		boolean limit2Blocked = false;
		
		try
		{
			if ((limit1Blocked = limitation1.preBlockResources(qe)) && (limit2Blocked = limitation2.preBlockResources(qe)))
			{
				return TRACE.exiting(SIGNATURE, true);
			}
			else
			{
				return TRACE.exiting(SIGNATURE, false);
			}
		}
		finally
		{
			// Same rollback as in blockResources; a pre-block of limitation1 is also undone with
			// unblockResources.
			if ((limit1Blocked) && (!limit2Blocked))
			{
				limitation1.unblockResources(qe);
			}
		}	
	}
	
	//javadoc inherited from superclass	
	@Override
	public void unblockResources(QueueEntry qe)
	{
		final String SIGNATURE = "unblockResources(QueueEntry entry)";
		TRACE.entering(SIGNATURE);
		
		limitation1.unblockResources(qe);
		limitation2.unblockResources(qe);
		
		TRACE.exiting(SIGNATURE);
	}
	
	//javadoc inherited from superclass
	@Override
	public void releaseResources(QueueEntry qe)
	{
		final String SIGNATURE = "releaseResources(QueueEntry entry)";
		TRACE.entering(SIGNATURE);
		
		limitation1.releaseResources(qe);
		limitation2.releaseResources(qe);
		
		TRACE.exiting(SIGNATURE);	
	}
	
	//javadoc inherited from superclass
	@Override
	public void entryAdded(QueueEntry qe)
	{
		final String SIGNATURE = "entryAdded(QueueEntry entry)";
		TRACE.entering(SIGNATURE);
		
		limitation1.entryAdded(qe);
		limitation2.entryAdded(qe);
		
		TRACE.exiting(SIGNATURE);			
	}
	
	//javadoc inherited from superclass
	@Override
	public void entryRemoved(QueueEntry qe)
	{
		final String SIGNATURE = "entryRemoved(QueueEntry entry)";
		TRACE.entering(SIGNATURE);
		
		limitation1.entryRemoved(qe);
		limitation2.entryRemoved(qe);
		
		TRACE.exiting(SIGNATURE);
	}
	
	//javadoc inherited from superclass				
	@Override
	public int getProcessibleSize()
	{
		final String SIGNATURE = "getProcessibleSize()";
		
		TRACE.entering(SIGNATURE);
		
		// An entry must pass both limitations, so the tighter one bounds the count: sizes 4 and 2
		// give 2.
		int result = Math.min(limitation1.getProcessibleSize(), limitation2.getProcessibleSize());
		
		TRACE.exiting(SIGNATURE, result);
		
		return result;
	}
	
	@Override
	public boolean hasResources(QueueEntry queueEntry)
	{
		final String SIGNATURE = "hasResources(QueueEntry)";
		
		TRACE.entering(SIGNATURE);
		
		boolean result =
				limitation1.hasResources(queueEntry)
				&& limitation2.hasResources(queueEntry);
		
		TRACE.exiting(SIGNATURE, result);
		
		return result;				
	}
	
	@Override
	public void setQueueProvider(QueueProvider queueProvider)
	{
		limitation1.setQueueProvider(queueProvider);
		limitation2.setQueueProvider(queueProvider);
	}
}
