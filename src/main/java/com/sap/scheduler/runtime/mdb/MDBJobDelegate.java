package com.sap.scheduler.runtime.mdb;

import javax.ejb.MessageDrivenContext;
import javax.jms.Message;

/**
 * Runs the job named by a job's message on its implementation.
 */
public interface MDBJobDelegate {

	void onMessage(Message jmsMsg, MessageDrivenContext mdctx, MDBJob job);
}
