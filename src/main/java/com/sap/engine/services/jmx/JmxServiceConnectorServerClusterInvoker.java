/*
 * Sends a JMX request from this node to a group of cluster nodes, either gathering each node's
 * reply or sending it one-way without waiting. invokeMbs sends through the frame with a timeout
 * read from the property manager. It decodes each participant's answer into a ResponseMessage and
 * packs the replies into a ClusterResult keyed by node id. Failures are logged and turned into
 * ExceptionMessage values instead of being thrown, either for the whole call or for a single node.
 */
package com.sap.engine.services.jmx;

import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MultipleAnswer;
import com.sap.engine.frame.cluster.message.PartialResponseException;
import com.sap.engine.services.jmx.exception.JmxConnectorException;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LoggingUtilities;

class JmxServiceConnectorServerClusterInvoker implements JmxServiceMessageClient {
	private final JmxFrame frame;
	/**
	 * groupID and nodeType are passed unchanged to every send and also appear as error arguments
	 * for jmx_2208 and jmx_2210.
	 */
	private final int groupID;
	private final byte nodeType;

	private static final Location LOCATION = Location.getLocation(JmxServiceConnectorServerClusterInvoker.class);

	public JmxServiceConnectorServerClusterInvoker(int groupID, byte nodeType, JmxFrame frame) {
		this.groupID = groupID;
		this.nodeType = nodeType;
		this.frame = frame;
	}
	
	public ResponseMessage invokeMbs(RequestMessage request) {
		MultipleAnswer answer;
		// The timeout is read on each call rather than stored, so a later change to the timeout
		// value applies to the next request.
		long timeout = frame.getPropertyManager().getMessageTimeout();
		try {
			answer = frame.sendAndWaitForAnswer(groupID, nodeType, request.getRequestType(), request.getMsg(), request.getMsgOff(), request.getMsgLen(), timeout);
		} catch (PartialResponseException e) {
			LOCATION.traceThrowableT(500, "invokeMbs(RequestMessage)", "Partial response received for a JMX request to all cluster nodes. This means that the request might " +
					"not be executed in the whole cluster or the client might be in an inconsistent state. Please check the attached request, the response status of the individual nodes. " + request, e);
			// The partial answer takes the place of the full one, so the loop below still reports
			// the nodes that did respond instead of failing the whole call.
			answer = e.getPartialResponse();
		} catch (ClusterException e) {
			LoggingUtilities.logAndTrace(500, Category.SYS_SERVER, LOCATION, e, "ASJ.jmx_srv.000003", null, null, 
					"Cluster exception occurred while processing JMX cluster request " + request, new Object[0]);
			// A cluster failure before any answer arrives yields one ExceptionMessage for the
			// whole call, not a ClusterResult; its arguments carry the group, node type, timeout
			// and request text.
			return new ExceptionMessage(new JmxConnectorException("jmx_2208", new Object[]{String.valueOf(groupID), String.valueOf(nodeType), String.valueOf(timeout), request == null ? null : request.toString()}, e));
		} catch (JmxConnectorException e) {
			LoggingUtilities.logAndTrace(500, Category.SYS_SERVER, LOCATION, e, "ASJ.jmx_srv.000004", null, null, 
					"JMX connector exception occurred while processing JMX cluster request " + request, new Object[0]);
			return new ExceptionMessage(e);
		}
		ClusterResult results = new ClusterResult();
		// Each participant is handled on its own: a lookup or decoding failure for one node
		// becomes that node's ExceptionMessage and the loop goes on. For participants [3, 7] where
		// node 7 throws ClusterException, the result maps "3" to the decoded reply and "7" to an
		// ExceptionMessage built from jmx_2209.
		int[] participants = answer.participants();
		for(int i = 0; i < participants.length; i++) {
			ResponseMessage response;
			try {
				MessageAnswer singleAw = answer.getAnswer(participants[i]);
				// The cast expects the remote side to have answered with a ResponseMessage; a
				// ClassCastException falls into the RuntimeException branch below and becomes
				// jmx_2207.
				response = (ResponseMessage)Message.getMessageFromBytes(singleAw.getMessage(), singleAw.getOffset(), singleAw.getLength());
			} catch (ClusterException e) {
				LoggingUtilities.logAndTrace(500, Category.SYS_SERVER, LOCATION, e, "ASJ.jmx_srv.000005", null, null, 
						"Cluster exception occurred while processing JMX cluster request " + request, new Object[0]);
				response = new ExceptionMessage(new JmxConnectorException("jmx_2209", new Object[]{String.valueOf(participants[i]), String.valueOf(timeout), request == null ? null : request.toString()}, e));
			} catch (JmxConnectorException e) {
				LoggingUtilities.logAndTrace(500, Category.SYS_SERVER, LOCATION, e, "ASJ.jmx_srv.000006", null, null, 
						"JMX connector exception occurred while processing JMX cluster request " + request, new Object[0]);
				response = new ExceptionMessage(e);
			} catch(RuntimeException e) {
				LoggingUtilities.logAndTrace(500, Category.SYS_SERVER, LOCATION, e, "ASJ.jmx_srv.000007", null, null, 
						"Runtime exception occurred while processing JMX cluster request " + request, new Object[0]);
				response = new ExceptionMessage(new JmxConnectorException("jmx_2207", e));
			}
			// Keys are the node ids as strings.
			results.setResult(String.valueOf(participants[i]), response);
		}
		// The reply carries the request's source type.
		return new ResponseMessage(results, request.getSourceType());
	}

	public void invokeMbsAsync(RequestMessage request) throws JmxConnectorException {
		try {
			// Nothing is awaited here, so remote failures are not seen; only a ClusterException
			// raised while sending is rethrown, wrapped as jmx_2210.
			frame.send(groupID, nodeType, request.getRequestType(), request.getMsg(), request.getMsgOff(), request.getMsgLen());
		}catch (ClusterException e) {
			throw new JmxConnectorException("jmx_2210", 
					new Object[]{String.valueOf(groupID), String.valueOf(nodeType), request == null ? null : request.toString()}, e);
		}
	}
}
