/*
 * Variant of the socket listener in which replies from senders whose name starts with J2EE are
 * always queued. Only replies from other senders are delivered directly, and then only to
 * notification listeners. It reuses the parent's registration maps and lock, created by the
 * implicit call to the protected no-arg constructor, and starts an MSListenerQueueAsync as its
 * queue processor. Unlike the parent loop, it does not turn messages with key -1 into replies or
 * parse a sender id from fromName.
 */
package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.core.Framework;
import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.lib.time.SystemTime;
import com.sap.engine.system.ThreadWrapper;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

public class MSListenerAsync extends MSListener {

	private static final Location LOCATION = Location.getLocation(MSListenerAsync.class.getName(), "kernel.sda", "BC-JAS-COR-CLS");
	private static final Category CATEGORY = LoggingHelper.SYS_SERVER;

	/**
	 * The implicit super() call creates the maps before the queue processor is built with this
	 * listener and its thread is started.
	 */
	protected MSListenerAsync(final MSRawConnection cn) {
		msConnection = cn;
		msListenerQueue = new MSListenerQueueAsync(msConnection, this);
		msConnection.getThreadManager().startThread(msListenerQueue, "", "MS Listener Queue Processor", true);
	}

	/***********************************************************************************************
	 * Method : run Description : main method from the Runnable interface. The
	 * Listener receives and processes all incoming messages from the Message
	 * Server
	 **********************************************************************************************
	 */
	@Override
	public void run() {

		MSMessageObjectImpl oneMsgObject = null;

		Thread.currentThread().setName("SAP J2EE Engine|MS Socket Listener Async");
		while (true) {
			ThreadWrapper.pushTask("", 2);
			try {
				oneMsgObject = msConnection.receiveRawMessage();
				msConnection.setReadAction(true);

				// Same exit rules as the parent: leave quietly on a regular shutdown or when
				// detached with reconnection state 0, otherwise log and shut the node down.
				if (oneMsgObject == null) {
					if (MSRawConnection.IsRegularShutdown
							|| (msConnection.attachState == false && msConnection.getReconnectionState() == 0)) {
						break;
					}
					logInterruptedReconnection(500, CATEGORY, LOCATION);
					Framework.criticalShutdown(337, "Exiting Listener Loop. This requires a restart of the node. Possible reason is an interrupted reconnect session to the message server.");
					break;
				}

				// ////////////////////////////////////////////
				// compute 'bytes in' statistics
				// ////////////////////////////////////////////
				byte msgFlag = oneMsgObject.msiFlag.getByte();
				if (msgFlag == 13 || msgFlag == 12) {
					MSPerformanceStatistics.increaseReceivedBytes(oneMsgObject);
				}
				// ////////////////////////////////////////////
				
				if ((msConnection.replyProcessing != 0)
						|| oneMsgObject.getErrorCode() != 0
						|| oneMsgObject.msFlag.getByte() != TYPE_REPLY
						|| oneMsgObject.fromName.getString().startsWith("J2EE")) {
					msListenerQueue.enque(oneMsgObject);
				} else {
					processReplyDirectly(oneMsgObject);
				}

			} catch (Exception e) {
				// Exceptions are traced and reading continues with the next message.
				if (LOCATION.beInfo()) {
					LoggingHelper.traceThrowable(300, LOCATION, "run", e);
				}
			} finally {
				ThreadWrapper.popTask();
			}
		}
		close();
	}

	/**
	 * Passes a reply to the notification listener registered for its key
	 */
	@Override
	public void processReplyDirectly(MSMessageObjectImpl msgObj) {
		final String method = "processReplyDirectly(MSMessageObjectImpl)";
		ThreadWrapper.pushTask(msgObj.monitorInfo(), 3);
		try {
			// Skips the reply map entirely, since both routing sites send only non-J2EE replies
			// here; a missing listener makes the connection take the message object back.
			InternalMessageListener notificationListener = searchNotificationListener(msgObj);
			if (notificationListener != null) {
				notificationListener.process(msgObj.senderClusterId.getInt(), msgObj);
			} else {
				if (LOCATION.beInfo()) {
					LOCATION.infoT(method,MSUtil.getLocalizedMessage("kernel_2203"), new Object[] { new Integer(msgObj.msKey.getInt()) } );
				}
				msConnection.releaseMessageObject(msgObj, true);
			}
		} finally {
			ThreadWrapper.popTask();
		}
	}



	/***********************************************************************************************
	 * Method : sendToLocalListener Description : delivers a local message
	 * either directly (replies not sent by a J2EE node) or through the local
	 * listener queue
	 **********************************************************************************************
	 * @param oneMessage
	 */
	@Override
	public void sendToLocalListener(MSMessageObjectImpl oneMessage) {

		// Stamps the send time, then uses the same four-part condition as run, so J2EE-named
		// senders are queued here too.
		oneMessage.statSentTS = SystemTime.currentTimeStamp();

		if ((msConnection.replyProcessing != 0)
				|| oneMessage.getErrorCode() != 0
				|| oneMessage.msFlag.getByte() != TYPE_REPLY
				|| oneMessage.fromName.getString().startsWith("J2EE")) {

			msListenerQueue.enque(oneMessage);
		} else {
			processReplyDirectly(oneMessage);
		}
	}
}
