/*
 * Queues outgoing messages for one tunneled P4 connection in a bounded buffer, which a reader
 * drains through pool. sendRequest and sendReply copy each message to its exact size and enqueue
 * it. sendRequest also records its CrossCall, so that close can fail it through notifyCalls;
 * callCompleted drops the call once it is answered. Execution monitors added with
 * addExecutionMonitor are cancelled on close and pruned by removeMonitorsThatAreDone. Host and
 * port are parsed from the remote handshake banner, both at construction and on deserialization,
 * and serialization carries state only when no monitors or calls are pending.
 */
package com.sap.engine.services.rmi_p4.server;

import com.sap.engine.frame.core.thread.execution.ExecutionMonitor;
import com.sap.engine.interfaces.cross.Connection;
import com.sap.engine.interfaces.cross.ConnectionProperties;
import com.sap.engine.interfaces.cross.CrossCall;
import com.sap.engine.interfaces.cross.logger.CrossLogger;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public class HttpTunnelingServerConnection implements Connection, Serializable
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Tunneled connection id; it is the key passed to the broker's disposeConnection on close and,
	 * as text, the id given to the connection properties.
	 */
	private byte[] id;
	/**
	 * Calls awaiting an answer, guarded by their own monitor; sendRequest and notifyCalls take
	 * that monitor while already holding this object's lock.
	 */
	private HashSet<CrossCall> calls;
	private ArrayList<ExecutionMonitor> executionMonitors;
	private boolean closed = false;
	public String host = "";
	private ConnectionProperties connectionPropertiess;
	private String underlyingProfile;
	
	private byte[] handshakeRemoteBanner;
	public byte[] getHandshakeLocalBanner() {
		return handshakeLocalBanner;
	}

	public byte[] getHandshakeRemoteBanner() {
		return handshakeRemoteBanner;
	}

	private byte[] handshakeLocalBanner;
	private byte[] usedLocalBanner;
	
	/**
	 * Bounded FIFO of complete outgoing messages; sendRequest and sendReply produce into it and
	 * pool consumes from it.
	 */
	private BlockingQueue<byte[]> outputBuffer = null;
	private boolean isAuthenticated = false;

	public HttpTunnelingServerConnection( byte[] remoteBanner, byte[] tunneledConnectionID)
	{
		// The capacity must be at least 1, since ArrayBlockingQueue rejects lower values, and the
		// config field stays 0 if its property was never set.
		int outputBufferCapacity = P4ServiceFrame.frame.getRuntimeConfigurations().getTunnelingServerConnection_outputBufferCapacity();
		outputBuffer = new ArrayBlockingQueue<byte[]>( outputBufferCapacity);
		handshakeRemoteBanner = remoteBanner;
		String[] bannerStr = bannerToTypeHostPort( remoteBanner);
		String transportLayer = bannerStr[ 0];
		host = bannerStr[ 1];
		int port = Integer.parseInt( bannerStr[ 2]);
		id = tunneledConnectionID;
		calls = new HashSet<CrossCall>();
		executionMonitors = new ArrayList<ExecutionMonitor>();
		connectionPropertiess = new ConnectionProperties( new String( tunneledConnectionID), host, port, "", -1, 1, 1);
	}

	public void addRequestMonitor( Object monitor)
	{
		throw new UnsupportedOperationException( "Method not supported for HTTP tunneled connection");
	}
	
	public void callCompleted( CrossCall call)
  {
		if( CrossLogger.getLocation().bePath())
			CrossLogger.getLocation().pathT( "fca.ConnectionImpl.callCompleted()", "Call "+call+" completed");

		synchronized (calls)
		{
	     calls.remove( call);
		}
  }

	public synchronized void close()
	{
	  // Set first, and under the same lock as sendRequest's check, so no new call can be
	  // registered after notifyCalls has taken its snapshot.
	  closed = true;
    skipMessagesProcessing();
    notifyCalls();
    // Cleanup runs in this order: monitors are cancelled, pending calls are failed, then the
    // broker releases the connection by id; the count of monitors that refused to cancel is
    // discarded.
    P4ObjectBroker.getBroker().disposeConnection(id);
	}

	public synchronized void notifyCalls()
	{
		CrossCall[] callsToNotify;
		synchronized (calls) {
			if (CrossLogger.getLocation().bePath())
				CrossLogger.getLocation().pathT("HttpTunnelingServerConnection.notifyCalls()", "Canceling requests for connection " + new String(id) + ". There are " + calls.size() + " outgoing requests in the queue");
		
			// Snapshot and clear under the lock, so fail() runs afterwards without holding calls
			// and a concurrent callCompleted finds nothing left to remove.
			callsToNotify = calls.toArray(new CrossCall[calls.size()]);
			calls.clear();
		}
    
		for (CrossCall aCallToNotify : callsToNotify) {
      if (aCallToNotify != null) {
        if( CrossLogger.getLocation().bePath())
          CrossLogger.getLocation().pathT("HttpTunnelingServerConnection.notifyCalls()", "Failed call "+aCallToNotify+" notified");
      	aCallToNotify.fail();
      }
    }
	}

	public CrossCall[] getCalls()
	{
		synchronized (calls)
		{
			return calls.toArray( new CrossCall[calls.size()]);
		}
	}

	public byte[] getId()
	{
	  return id;
	}

	public long getIdAslong()
	{
	  throw new UnsupportedOperationException( "Method not supported for HTTP tunneled connection");
	}

	public Object getMetaData()
	{
	  throw new UnsupportedOperationException( "Method not supported for HTTP tunneled connection");
	}

	public int getPeerId()
	{
	  throw new UnsupportedOperationException( "Method not supported for HTTP tunneled connection");
	}

	public ConnectionProperties getProperties()
	{
	  return connectionPropertiess;
	}

	public String getUnderlyingProfile()
	{
	  return underlyingProfile;
	}

	public synchronized boolean isClosed()
	{
	  return closed;
	}

	public boolean isLocal()
	{
	  return false;
	}

	public void sendReply( byte[] messageBody, int size, byte[] requestId) throws IOException
	{
		if( !closed)
		{
			byte[] toSend;
			// Trims the message to exactly size bytes: a 100-byte array with size 40 enqueues a
			// new 40-byte copy, while a full-length array is queued as is, without copying.
			if( messageBody.length == size)
			{
				toSend = messageBody;
			} else
			{
				toSend = new byte[ size];
				System.arraycopy( messageBody, 0, toSend, 0, size);
			}
			// Rejects the message up front when the queue is full, so the sender fails fast rather
			// than blocking on put while nothing drains the queue.
			if( outputBuffer.remainingCapacity() == 0)
			{
				throw new IOException( "Output Buffer Overflow. Output buffer of this connection is full. Message will not be send. This may happen if clientside tere is no alive Http tunnel. Handshake remote banner: " + new String( handshakeRemoteBanner));
			}
			try
			{
				outputBuffer.put( toSend);
			}	catch (InterruptedException e)
			{
				if( CrossLogger.getLocation().beWarning())
					CrossLogger.getLocation().warningT( "HttpTunnelingServerConnection.sendRequest()", "Thread interupted while waiting for output buffer to became available. " + e + "\n" + P4Logger.exceptionTrace( e));
				// Restores the interrupt flag before turning the interruption into an IOException.
				Thread.currentThread().interrupt();
				throw new IOException( "Thread interrupted while waiting for output buffer. Message was not sent.", e);
			}
			
		} else
		{
			throw new IOException( "Connection is closed");
		}
	}

	public void sendRequest( byte[] messageBody, int size, CrossCall call) throws IOException
	{
		//Adding request to the connection.
		synchronized (this)
		{
			if( closed)
			{
				String exMessage = "HTTP tunneled conenction to "+ new String( handshakeRemoteBanner) + " is closed";
		    throw new IOException( exMessage);
		  }
			
			if( call != null)
			{
				synchronized( calls)
				{
					calls.add( call);
				}
			} else
			{
				if( CrossLogger.getLocation().bePath())
					CrossLogger.getLocation().pathT( "HttpTunnelingServerConnection.sendRequest()", "***call null - skipped ***");
			}
		}
		
		
		// Same trimming and capacity check as sendReply; the message is queued after the lock is
		// released, so the call is already registered if enqueueing fails.
		byte[] toSend;
		if( messageBody.length == size)
		{
			toSend = messageBody;
		} else
		{
			toSend = new byte[ size];
			System.arraycopy( messageBody, 0, toSend, 0, size);
		}
		if( outputBuffer.remainingCapacity() == 0)
		{

			throw new IOException( "Output Buffer Overflow. Output buffer of this connection is full. Message will not be send. This may happen if clientside tere is no alive Http tunnel. Handshake remote banner: " + new String( handshakeRemoteBanner));
		}
		try
		{
			outputBuffer.put( toSend);
		}	catch (InterruptedException e)
		{
			if( CrossLogger.getLocation().beWarning())
				CrossLogger.getLocation().warningT( "HttpTunnelingServerConnection.sendRequest()", "Thread interupted while waiting for output buffer to became available.\n" + P4Logger.exceptionTrace( e));
			Thread.currentThread().interrupt();
			throw new IOException( "Thread interrupted while waiting for output buffer. Message was not sent.", e);
		}
	}

	public void setMetaData( Object metaData)
	{
	}

	public void setUnderlyingProfile(String profile)
	{
	  this.underlyingProfile = profile;
	}

	/**
	 * Waits up to the timeout, in milliseconds, for the oldest queued message; it returns null
	 * when the timeout passes or the wait is interrupted, and the interruption is only logged.
	 */
	public byte[] pool( long waitForAvailabilityTimeout)
	{
		byte[] out = null;
		try
		{
			out = outputBuffer.poll( waitForAvailabilityTimeout, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e)
		{
			if( P4Logger.getLocation().beDebug())
				P4Logger.getLocation().debugT( "HttpTunnelingServerConnection.pool()", "Thread interupted while waiting for an element in output buffer to become available.\n" + P4Logger.exceptionTrace( e));
		}
		return out;
	}

	/**
	 * Splits a banner into type, host and port. The type ends at the first "://" or, failing that,
	 * at the first ":"; the port follows the last remaining ":". For "ssl:host:443" this gives
	 * ssl, host and 443; an absent part is null, and host is whatever remains.
	 */
	public static final String[] bannerToTypeHostPort( byte[] banner)
	{
		String type = null;
		String port = null;
		String bannerStr = new String( banner);
		if( bannerStr.contains( "://"))
		{
			type = bannerStr.substring( 0, bannerStr.indexOf( "://"));
			bannerStr = bannerStr.substring( bannerStr.indexOf( "://") + 3);
		} else if( bannerStr.contains( ":"))
		{
			type = bannerStr.substring( 0, bannerStr.indexOf( ":"));
			bannerStr = bannerStr.substring( bannerStr.indexOf( ":") + 1);
		}
		if( bannerStr.contains( ":"))
		{
			port = bannerStr.substring( bannerStr.lastIndexOf( ":") + 1);
			bannerStr = bannerStr.substring( 0, bannerStr.lastIndexOf( ":"));
		}
		String[] out = new String[ 3];
		out[ 0] = type;
		out[ 1] = bannerStr;
		out[ 2] = port;
		return out;
	}

	public int getCallCount()
	{
		return calls.size();
	}

	
	/**
	 * Writes the monitor count, then the call count, and stops after the first one that is
	 * non-zero; only an idle connection writes its buffer, banner and id, in the order readObject
	 * reads them.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException
	{
		if( P4Logger.getLocation().bePath())
			P4Logger.getLocation().pathT( "HttpTunnelingServerConnection.writeObject()", "executionMonitors.size()= " + executionMonitors.size() + "; calls.size() = " + calls.size());

		int monitorsCount = executionMonitors.size();
		out.writeObject( monitorsCount);
		if( monitorsCount > 0)
		{
			return;
		}

		int callsCount = calls.size();
		out.writeObject( callsCount);
		if( callsCount > 0)
		{
			return;
		}
		
		out.writeObject( outputBuffer);
		out.writeObject( handshakeRemoteBanner);
		out.writeObject( id);
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		Integer numberOfMonitors = (Integer) in.readObject();
		// A non-zero count means the connection was busy when written and its state is absent. The
		// copy is left closed, and its monitors and calls collections are left empty.
		executionMonitors = new ArrayList<ExecutionMonitor>();
		calls = new HashSet<CrossCall>();
		if( numberOfMonitors > 0)
		{
			if( P4Logger.getLocation().beInfo())
				P4Logger.getLocation().infoT( "HttpTunnelingServerConnection.readObject()", "numberOfMonitors="+numberOfMonitors);
			closed = true;
			return;
		}
		Integer numberOfCalls = (Integer) in.readObject();
		if( numberOfCalls > 0)
		{
			if( P4Logger.getLocation().beInfo())
				P4Logger.getLocation().infoT( "HttpTunnelingServerConnection.readObject()", "numberOfCalls="+numberOfCalls);
			closed = true;
			return;
		}
		
		// Queue, banner and id are read back in writeObject's order; as in the constructor, host
		// and port are derived again from the banner and the properties are rebuilt.
		outputBuffer = (ArrayBlockingQueue<byte[]>) in.readObject();
		handshakeRemoteBanner = (byte[]) in.readObject();
		String[] bannerStr = bannerToTypeHostPort( handshakeRemoteBanner);
		host = bannerStr[ 1];
		int port = Integer.parseInt( bannerStr[ 2]);
		id = (byte[]) in.readObject();
	  connectionPropertiess = new ConnectionProperties( new String( id), host, port, "", -1, 1, 1);
	}
	
	public void addExecutionMonitor( ExecutionMonitor monitor)
	{
		synchronized (executionMonitors)
		{
			executionMonitors.add( monitor);
		}
	}
	
	public void removeMonitorsThatAreDone()
	{
		synchronized (executionMonitors)
		{
			// After a removal, index-- keeps the loop on the element that shifted into the freed
			// slot.
			for( int index = 0; index < executionMonitors.size(); index++)
			{
				ExecutionMonitor current = executionMonitors.get( index);
				// state 15: the monitored execution has finished
				if( current.getState() == 15)
				{
					executionMonitors.remove( index);
					index--;
				}
			}
		}
	}

	/**
	 * Asks every monitor to cancel and returns how many refused; the monitors stay in the list
	 * either way.
	 */
	private int skipMessagesProcessing()
	{
		int didntSucceedToRemove = 0;
		synchronized (executionMonitors)
		{
			for( Iterator<ExecutionMonitor> it = executionMonitors.iterator(); it.hasNext(); )
			{
				ExecutionMonitor current = it.next();
				if( !current.cancel())
					didntSucceedToRemove++;
			}
		}
		return didntSucceedToRemove;
	}

	public void setAuthenticated( boolean authenticated)
	{
		this.isAuthenticated = authenticated;
	}

	public boolean isAuthenticated()
	{
		return this.isAuthenticated;
	}

	public byte[] getUsedLocalBanner()
	{
		return this.usedLocalBanner;
	}
	public void setUsedLocalBanner( byte[] usedLocalBanner)
	{
		this.usedLocalBanner = usedLocalBanner;
	};
}
