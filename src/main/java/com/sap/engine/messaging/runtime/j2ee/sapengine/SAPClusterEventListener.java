/*
 * Reacts to cluster membership changes by queueing lost server nodes and keeping at most one
 * failover work running to handle them. elementLoss records a lost node with its loss time in a
 * list kept sorted by that time. It then either starts a NodeLossFailoverWork, handing it the
 * shared lostNodes and works lists, or wakes threads waiting on lostNodes. elementJoin removes a
 * node that came back, and propertyChanged wakes waiters when the registered wait-time setting
 * changes. In this class, both lists are only touched while holding the lostNodes monitor, which
 * also serves as the signal object.
 */
package com.sap.engine.messaging.runtime.j2ee.sapengine;

import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.event.ClusterEventListener;
import com.sap.engine.frame.cluster.monitor.ClusterMonitor;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.ConfigHandler;
import com.sap.engine.messaging.runtime.ConfigHandlerCallback;
import com.sap.engine.messaging.runtime.MessagingSystem;
import com.sap.engine.messaging.runtime.failover.LostNode;
import com.sap.engine.messaging.runtime.failover.NodeLossFailoverWork;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Listener for SAP cluster events
 */
public class SAPClusterEventListener implements ClusterEventListener, ConfigHandlerCallback
{
	private final static String VERSION_ID =
		"$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/runtime/j2ee/sapengine/SAPClusterEventListener.java#1 $";
	private final static Trace TRACE = new Trace(VERSION_ID);
	
	/**
	 * With a limit of 1, a further loss while a work is registered in works only triggers
	 * notifyAll instead of another work.
	 */
	private final int MAX_PARALLEL_WORKS = 1;

	/**
	 * Reference to the ClusterMonitor instance.
	 */
	private final ClusterMonitor clusterMonitor;
	
	private final List<LostNode> lostNodes;
	private final List<NodeLossFailoverWork> works;

	/**
	 * Constructs the listener
	 * 
	 * @param clusterMonitor the ClusterMonitor instance
	 */
	protected SAPClusterEventListener(ClusterMonitor clusterMonitor)
	{
		final String SIGNATURE = "SAPClusterEventListener(ClusterMonitor)";
		TRACE.entering(SIGNATURE, clusterMonitor);

		this.clusterMonitor = clusterMonitor;
		lostNodes = new LinkedList<LostNode>();
		works = new LinkedList<NodeLossFailoverWork>();

		// The lists are created before this registration, so a propertyChanged call that arrives
		// at once already finds lostNodes set.
		ConfigHandler.registerConfigCallback(
			this, new String[] {"reassignOnNodeLoss.waitTime"});
		
		TRACE.exiting(SIGNATURE);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.cluster.event.ClusterEventListener#elementLoss(com.sap.engine.frame.cluster.ClusterElement)
	 */
	public void elementLoss(ClusterElement serverNode)
	{
		final String SIGNATURE = "elementLoss(ClusterElement)";
		TRACE.entering(SIGNATURE, serverNode);

		// Read on every loss event, so a changed setting applies to the next loss; it defaults to
		// true when absent.
		boolean reassignOnNodeLoss =
				ConfigHandler.getPropertyAsBoolean(
					"failover.reassignOnNodeLoss",
					true);

		if(reassignOnNodeLoss && !MessagingSystem.isSuspended())
		{
			// only server nodes (type 2) are handled
			if(serverNode.getType() != 2)
			{
				if(TRACE.beLogged(100))
				{
					TRACE.debugT(SIGNATURE,
						"Failover handling: Lost element {0} of type {1} - skipping",
						new Object[] {
							Integer.valueOf(serverNode.getClusterId()),
							Byte.valueOf(serverNode.getType())});
				}
				TRACE.exiting(SIGNATURE);
				return;
			}

			// During shutdown the loss is not recorded and no work is started.
			if(!MessagingSystem.isShuttingDown())
			{
				LostNode node = new LostNode(
						serverNode.getClusterId(),
						System.currentTimeMillis());

				synchronized(lostNodes)
				{
					// if this node was lost recently,
					// delete to update its time of loss
					lostNodes.remove(node);
					lostNodes.add(node);
					
					if(lostNodes.size() > 1)
					{
						// Re-sorted by LostNode.comparatorByTimeOfLoss after each add; a single
						// entry needs no ordering, so the sort is skipped.
						Collections.sort(lostNodes, LostNode.comparatorByTimeOfLoss);
					}
					
					if(works.size() < MAX_PARALLEL_WORKS)
					{
						try
						{
							NodeLossFailoverWork nodeLossFailoverWork =
								new NodeLossFailoverWork(clusterMonitor, lostNodes, works);

							// The work is added to works only after startWork returns. If starting
							// throws, works stays unchanged and the next loss tries again, while
							// the node stays queued in lostNodes.
							MessagingSystem.getResources().startWork(nodeLossFailoverWork, true);
							
							works.add(nodeLossFailoverWork);
						}
						catch(Exception e)
						{
							TRACE.catchingFatal(SIGNATURE, e);
						}
					}
					else
					{
						// A work is already registered, so instead of starting a second one,
						// threads waiting on lostNodes are woken to see the updated list.
						lostNodes.notifyAll();
					}
				}
			}

			TRACE.exiting(SIGNATURE);
		}
		else
		{
			TRACE.debugT(SIGNATURE, "Failover handling: ReassignOnNodeLoss deactivated in properties");
			TRACE.exiting(SIGNATURE);
			return;
		}
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.cluster.event.ClusterEventListener#elementJoin(com.sap.engine.frame.cluster.ClusterElement)
	 */
	public void elementJoin(ClusterElement serverNode)
	{
		final String SIGNATURE = "elementJoin(ClusterElement)";
		TRACE.entering(SIGNATURE, serverNode);

		// Time 0 is only a placeholder for the lookup; remove relies on LostNode equality to find
		// the queued entry, just as the refresh in elementLoss does.
		LostNode node = new LostNode(serverNode.getClusterId(), 0);
		synchronized(lostNodes)
		{
			// the node has joined again, so drop it from the lost nodes
			// and wake up the waiting failover work
			if(lostNodes.remove(node))
			{
				lostNodes.notifyAll();
			}
		}

		TRACE.exiting(SIGNATURE);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.cluster.event.ClusterEventListener#elementStateChanged(com.sap.engine.frame.cluster.ClusterElement, byte)
	 */
	public void elementStateChanged(ClusterElement serverNode, byte state)
	{
		final String SIGNATURE = "elementStateChanged(ClusterElement, byte)";
		TRACE.entering(SIGNATURE, serverNode, new Byte(state));

		// state changes are not handled

		TRACE.exiting(SIGNATURE);
	}

	@Override
	public void propertyChanged(String propName)
	{
		synchronized (lostNodes)
		{
			// propName is not checked, because the constructor registers only one key; waiters are
			// woken only while nodes are still pending.
			if (lostNodes.size() > 0)
			{
				lostNodes.notifyAll();
			}
		}
	}
}
