/*
 * Sends a JMX request to the single cluster node identified by targetID, either waiting for and
 * decoding its reply or sending it one-way. Unlike the group invoker it does no logging. Failures
 * of the blocking call come back to the caller as an ExceptionMessage.
 */
package com.sap.engine.services.jmx;

import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.services.jmx.exception.JmxConnectorException;

class JmxServiceConnectorServerInvoker implements JmxServiceMessageClient {

	private final int targetID;
	private final JmxFrame frame;

	public JmxServiceConnectorServerInvoker(int targetID, JmxFrame frame) {
		this.frame = frame;
		this.targetID = targetID;
	}

	public ResponseMessage invokeMbs(RequestMessage request) {
		ResponseMessage response = null;
		try {
			// The timeout is read from the property manager on every call.
			MessageAnswer answer = frame.sendAndWaitForAnswer(targetID, request.getRequestType(), request.getMsg(), request.getMsgOff(), 
					request.getMsgLen(), frame.getPropertyManager().getMessageTimeout());
			response = (ResponseMessage)Message.getMessageFromBytes(answer.getMessage(), answer.getOffset(), answer.getLength());
		} catch (JmxConnectorException e) {
			response = new ExceptionMessage(e);
		} catch (ClusterException e) {
			response = new ExceptionMessage(new JmxConnectorException("jmx_2211", new Object[]{String.valueOf(targetID), request == null ? null : request.toString()}, e));
		} catch(RuntimeException e) {
			response = new ExceptionMessage(new JmxConnectorException("jmx_2207", e));
		}
		return response;
	}

	public void invokeMbsAsync(RequestMessage request) throws JmxConnectorException {
		try {
			frame.send(targetID, request.getRequestType(), request.getMsg(), request.getMsgOff(), request.getMsgLen());
		}catch (ClusterException e) {
			throw new JmxConnectorException("jmx_2212", 
					new Object[]{String.valueOf(targetID), request == null ? null : request.toString()}, e);
		}
	}
}
