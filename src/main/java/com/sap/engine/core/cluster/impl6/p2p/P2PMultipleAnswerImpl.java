/*
 * Collects one MessageAnswer per cluster node id in a map and exposes the node ids, the answers
 * and lookup by node.
 */
package com.sap.engine.core.cluster.impl6.p2p;

import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MultipleAnswer;
import com.sap.engine.lib.util.EnumerationInt;
import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.engine.lib.util.SetInt;

import java.util.Enumeration;

class P2PMultipleAnswerImpl implements MultipleAnswer {
	
	public HashMapIntObject answerMap = new HashMapIntObject();

	public P2PMultipleAnswerImpl() {
	}

	void addAnswer(int clusterNodeId, MessageAnswer messageAnswer) {
		// A second answer from the same node replaces the first.
		answerMap.put(clusterNodeId, messageAnswer);	
	}
	
	public int[] participants() {
	  // Map keys are unique, so each node appears once in the set.
	  SetInt participantArray = new SetInt();
	  EnumerationInt enumKeys = answerMap.keys();
	  while(enumKeys.hasMoreElements()) {
	    participantArray.add(enumKeys.nextElement());
	  }
	  return participantArray.toArray();
	}
	
	public Enumeration answers() {
		return answerMap.elements();
	}

	public MessageAnswer getAnswer(int clusterNodeId) throws ClusterException {
		return (MessageAnswer) answerMap.get(clusterNodeId);
	}

}
