/*
 * Wraps an arbitrary payload and a cluster node id in one Serializable object, and turns it into a
 * byte array and back with standard Java object serialization. A sender builds it, sets data and
 * node id, and calls serialize. A receiver passes the received bytes, with an offset and length,
 * to the static deserialize and reads the fields back. Every failure in either direction is traced
 * and rethrown as a plain Exception that keeps the cause.
 */
package com.sap.engine.messaging.runtime.j2ee.sapengine;

import com.sap.engine.messaging.impl.util.Trace;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ClusterCommunicationContainer implements Serializable
{
	private final static String VERSION_ID =
			"$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/runtime/j2ee/sapengine/ClusterCommunicationContainer.java#1 $";
	private final static Trace TRACE = new Trace(VERSION_ID);

	private final static long serialVersionUID = 42;

	/**
	 * Written out together with the container, so serialize fails unless this value and everything
	 * it refers to is serializable; null is allowed.
	 */
	private Object data = null;
	/**
	 * Stays 0 until setNodeId is called.
	 */
	private int nodeId = 0;

	protected ClusterCommunicationContainer(Object data)
	{
		final String SIGNATURE = "ClusterCommunicationContainer(Object)";
		TRACE.entering(SIGNATURE, data);

		this.data = data;

		TRACE.exiting(SIGNATURE);
	}

	public void setData(Object data)
	{
		final String SIGNATURE = "setData(Object)";
		TRACE.entering(SIGNATURE, data);

		this.data = data;

		TRACE.exiting(SIGNATURE);
	}

	public Object getData()
	{
		final String SIGNATURE = "getData()";
		TRACE.entering(SIGNATURE);

		TRACE.exiting(SIGNATURE, data);
		return data;
	}

	public void setNodeId(int nodeId)
	{
		final String SIGNATURE = "setNodeId(int)";
		TRACE.entering(SIGNATURE, new Integer(nodeId));

		this.nodeId = nodeId;

		TRACE.exiting(SIGNATURE);
	}

	public int getNodeId()
	{
		final String SIGNATURE = "getNodeId()";
		TRACE.entering(SIGNATURE);

		TRACE.exiting(SIGNATURE, new Integer(nodeId));
		return nodeId;
	}

	public byte[] serialize() throws Exception
	{
		final String SIGNATURE = "serialize()";
		TRACE.entering(SIGNATURE);

		byte[] ret = null;

		try
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			// Writes the whole container, data and nodeId included, as one object graph.
			oos.writeObject(this);
			ret = baos.toByteArray();
		}
		catch (Exception ex)
		{
			TRACE.catching(SIGNATURE, ex);
			Exception dex = new Exception(
					"CCC serialization failed. Reason: " + ex, ex);
			throw dex;
		}

		TRACE.exiting(SIGNATURE, ret);
		return ret;
	}

	public static ClusterCommunicationContainer deserialize(
			byte[] bytes, int offset, int length) throws Exception
	{
		final String SIGNATURE = "deserialize(byte[], int, int)";
		// The trace calls are guarded, so the Integer boxing for the arguments only happens when
		// the level 200 check passes.
		if(TRACE.beLogged(200))
		{
			TRACE.entering(SIGNATURE, bytes, new Integer(offset), new Integer(length));
		}

		ClusterCommunicationContainer ret = null;

		// A null or empty array skips decoding and returns null instead of throwing; a non-empty
		// array whose slice holds no valid stream fails while the ObjectInputStream is built and
		// is rethrown wrapped.
		if(bytes != null && bytes.length > 0)
		{
			try
			{
				ByteArrayInputStream bais = new ByteArrayInputStream(bytes, offset, length);
				ObjectInputStream ois = new ObjectInputStream(bais);
				// The cast is inside the try, so a stream holding some other type also surfaces as
				// the wrapped exception, since ClassCastException is an Exception.
				ret = (ClusterCommunicationContainer)ois.readObject();
			}
			catch (Exception ex)
			{
				TRACE.catching(SIGNATURE, ex);
				Exception dex = new Exception(
						"CCC deserialization failed. Reason: " + ex, ex);
				throw dex;
			}
		}

		if(TRACE.beLogged(200))
		{
			TRACE.exiting(SIGNATURE, ret);
		}
		return ret;
	}
}
