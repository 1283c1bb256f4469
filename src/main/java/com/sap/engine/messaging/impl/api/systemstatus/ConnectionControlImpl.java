package com.sap.engine.messaging.impl.api.systemstatus;

import com.sap.engine.interfaces.messaging.api.Connection;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.systemstatus.ConnectionControl;
import com.sap.engine.interfaces.messaging.spi.transport.ServerConnection;
import com.sap.engine.messaging.impl.api.ConnectionFactoryImpl;
import com.sap.engine.messaging.impl.core.transport.jms.JmsStartupControl;
import com.sap.engine.messaging.impl.core.transport.jms.ReceiverStartupControl;
import com.sap.engine.messaging.impl.util.Trace;

import java.util.Locale;

/**
 * This class is a implementation of the SAP API interface ConnectionControl.
 * An instance of this class provides control over the inbound and outbound
 * connection configured with the name of this object's <i>name</i> property.
 * ConnectionControl provides the 'start' and 'stop' functionality to an
 * application and is thus used to start and stop inbound and outbound
 * connections individually.
 */
public class ConnectionControlImpl implements ConnectionControl, Comparable
{
    //The source code version identifier
    private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/api/systemstatus/ConnectionControlImpl.java#1 $";
    //Trace object
    private static final Trace TRACE = new Trace(VERSION_ID);
    //Serial version UID
    private static final long serialVersionUID = 42L;

    /**
     * Sentinel for "not yet computed"; a name whose hashCode is exactly -1 is recomputed on every
     * call, which still yields the same value.
     */
    private int hashCode = -1;
    
    /**
     * Identity of this object: equals, hashCode and compareTo use only this field, and every
     * start, stop and status lookup asks the connection factory by this name.
     */
    private String     name;
    private String     msgListenerName;
    private String     excpListenerName;
    private String     ackListenerName;
    
    /**
     * No default is applied here: unless a setter is called, this and the int counts and pool
     * sizes below stay 0 and do not take the DEFAULT_ constants.
     */
    private long inboundListenerFinderRetryInterval;

    private int  inboundListenerFinderRetries;
    private int  maxConsumersSend;
    private int  maxConsumersCall;
    private int  maxConsumersReceive;
    private int  maxConsumersRequest;
    private int  threadPoolSizeSend;
    private int  threadPoolSizeCall;
    private int  threadPoolSizeReceive;
    private int  threadPoolSizeRequest;
    
    /**
     * Starts true to match DEFAULT_AUTO_START; the two must be changed together.
     */
    private boolean autoStart = true;
    private boolean readyToStart = false;

    private String   jmsProvider;
    private String   jmsQueue;
    private String   jmsProtocol;
    private String   jmsMessageSelector;

    //default values
    public static final boolean DEFAULT_AUTO_START = true;
    /**
     * 1000 ms * 60 = 60000 ms.
     */
    public static final long DEFAULT_RETRY_INTERVAL = 1000L * 60L; //1 minute
    public static final int DEFAULT_THREAD_POOL_SIZE = 0;
    public static final int DEFAULT_RETRIES = 15;
    public static final int DEFAULT_MAX_SEND = 5;
    public static final int DEFAULT_MAX_RECEIVE = 5;
    public static final int DEFAULT_MAX_CALL = 10;
    public static final int DEFAULT_MAX_REQUEST = 10;
    
    /**
     * This constructor allows client applications to create a
     * ConnectionControl object with the specified name, message
     * listener and exception listener
	 * @param name the name of the connection
	 * @param msgListenerName the message listener for the connection
	 * @param excpListenerName the exception listener for the connection
	 *
     * @see com.sap.engine.interfaces.messaging.api.systemstatus.ConnectionControl
     *      <P> Examplary implementation:
     * <pre>
     * ...
     * ConnectionControl conninfo =
     *     new ConnectionControlImpl("name", "msglistener", "excplistener");
     * ...
     * </pre>
     *
     */
    public ConnectionControlImpl(String name, 
    							 String msgListenerName, 
    							 String excpListenerName)
    {
        //signature
        final String SIGNATURE = 
            "ConnectionInfoImpl(String, String, String)";
        TRACE.entering(SIGNATURE, name, msgListenerName, excpListenerName);
        this.name = name;
        this.msgListenerName = msgListenerName;
        this.excpListenerName = excpListenerName;

        TRACE.exiting(SIGNATURE);   
    }
    
	/**
	 * @param name the name of the connection
	 * @param msgListenerName the message listener for the connection
	 * @param excpListenerName the exception listener for the connection
	 * @param ackListenerName the acknowledgement listener for the connection
	 */
	public ConnectionControlImpl(String name, 
								 String msgListenerName, 
								 String excpListenerName, 
								 String ackListenerName)
	{
		// Runs first, so the trace entry for this constructor logs only the acknowledgement
		// listener; the other three were logged by the delegate.
		this(name, msgListenerName, excpListenerName);
		
		//signature
        final String SIGNATURE = 
            "ConnectionInfoImpl(String, String, String, String)";
        TRACE.entering(SIGNATURE, ackListenerName);
        
        this.ackListenerName = ackListenerName;

        TRACE.exiting(SIGNATURE);   
	}   
    
    /* (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo(Object obj)
    {
        //signature
        final String SIGNATURE = 
            "compareTo(Object)";
        TRACE.entering(SIGNATURE, obj);
        
        // Throws ClassCastException for any object that is not a ConnectionControl.
        ConnectionControl ci = (ConnectionControl)obj;
        
        // A null argument or an argument without a name sorts after this one; a null name on this
        // object is not checked and throws NullPointerException below.
        if (ci == null || ci.getName() == null)
        {
            // Returns without the matching exit trace, unlike equals and hashCode.
            return -1;
        }
        else
        {
            //set both Strings in upper case to compare them in a case insensitive way.
            return (this.getName().toUpperCase(Locale.ENGLISH)).compareTo(ci.getName().toUpperCase(Locale.ENGLISH));    
        }    
    }
    
    /**
     * Compares this object with the specified object for equality. Returns 
     * true if the given object is also a ConnectionControl and the two 
     * objects have the same <i>name</i> attribute.
     */    
    public boolean equals(Object obj)
    {
        //signature
        final String SIGNATURE = 
            "equals(Object)";
        TRACE.entering(SIGNATURE, obj);
        
        boolean equal = false;
        
        if (obj == this)
        {
        	equal = true;
        }
        else if (obj != null 
            && obj instanceof ConnectionControl)
        {
        	ConnectionControl ci = (ConnectionControl)obj;
           	// Case-sensitive, while compareTo ignores case, so "Abc" and "ABC" compare as 0 yet
           	// are not equal; sorted sets and hash sets can disagree. Throws NullPointerException
           	// if this name is null.
           	equal = this.name.equals(ci.getName());
        }
        else
        {
        	equal = false;
        }
        
        TRACE.exiting(SIGNATURE, new Boolean(equal));
        return equal;
    }

    /**
     * @see java.lang.Object#hashCode()
     */    
    public int hashCode()
    {
        //signature
        final String SIGNATURE = 
            "hashCode()";
        TRACE.entering(SIGNATURE);
        
        //lazy initialization
        if (hashCode == -1)
        {   
        	// Cached after the first call; name is never reassigned after construction, so the
        	// cache cannot go stale. Throws NullPointerException when name is null.
        	hashCode = name.hashCode();
        }
        
        TRACE.exiting(SIGNATURE, new Integer(hashCode));
        return hashCode;
    }
	    
    /**
     * This method starts the ConnectionControlImpl. I.e. both the
     * inbound and outbound connection are started.
     *
     * @throws MessagingException
     */
    public void start()
        throws MessagingException
    {
        //signature
        final String SIGNATURE = "start()";
        TRACE.entering(SIGNATURE);

        // Inbound starts before outbound; if startInbound throws, the outbound connection is not
        // started.
        startInbound();
        startOutbound();
        
        TRACE.exiting(SIGNATURE);
    }

    /**
     * This method starts the outbound connection.
     * If a connection with the name of this ConnectionControlImpl's <i>name</i>
     * attribute is not available no error will be returned. A corresponding warning
     * is written to the trace.
     *
     * @throws MessagingException
     */
    public void startOutbound()
        throws MessagingException
    {
        //signature
        final String SIGNATURE = "startOutbound()";
        TRACE.entering(SIGNATURE);

        // A missing connection is only traced, never raised, so callers cannot tell "started" from
        // "not configured" by exceptions alone.
        Connection connection = ConnectionFactoryImpl.getInstance().getConnection(name);
        if (connection == null)
        {
            TRACE.warningT(SIGNATURE, "Connection {0} is not available.", name);
        }
        else
        {
            connection.start();
            TRACE.debugT(SIGNATURE, "Connection {0} started.", name);
        }

        TRACE.exiting(SIGNATURE);
    }

    /**
     * This method starts the inbound connection.
     * If a connection with the name of this ConnectionControlImpl's <i>name</i>
     * attribute is not available no error will be returned. A corresponding warning
     * is written to the trace.
     *
     * @throws MessagingException
     */
    public void startInbound()
        throws MessagingException
    {
        //signature
        final String SIGNATURE = "startInbound()";
        TRACE.entering(SIGNATURE);

        ServerConnection serverConnection =
            ConnectionFactoryImpl.getInstance().getServerConnection(name);
        if (serverConnection == null)
        {
            TRACE.warningT(SIGNATURE, "ServerConnection {0} is not available.", name);
        }
        else
        {
            serverConnection.start();
            TRACE.debugT(SIGNATURE, "ServerConnection {0} started.", name);
        }

        TRACE.exiting(SIGNATURE);
    }


    /**
     * This method stops the ConnectionControlImpl. I.e. both the
     * inbound and outbound connection are stopped.
     *
     * @throws MessagingException
     */
    public void stop()
        throws MessagingException
    {
        //signature
        final String SIGNATURE = "stop()";
        TRACE.entering(SIGNATURE);

        // Mirrors start(): inbound stops first, and an exception there leaves outbound running.
        stopInbound();
        stopOutbound();

        TRACE.exiting(SIGNATURE);
    }


    /**
     * This method stops the outbound connection.
     * If a connection with the name of this ConnectionControlImpl's <i>name</i>
     * attribute is not available no error will be returned. A corresponding warning
     * is written to the trace.
     *
     * @throws MessagingException
     */
    public void stopOutbound()
        throws MessagingException
    {
        //signature
        final String SIGNATURE = "stopOutbound()";
        TRACE.entering(SIGNATURE);

        Connection connection = ConnectionFactoryImpl.getInstance().getConnection(name);
        if (connection == null)
        {
            TRACE.warningT(SIGNATURE, "Connection {0} is not available.", name);
        }
        else
        {
            connection.stop();
            TRACE.debugT(SIGNATURE, "Connection {0} stopped.", name);
        }

        TRACE.exiting(SIGNATURE);
    }


    /**
     * This method stops the inbound connection.
     * If a connection with the name of this ConnectionControlImpl's <i>name</i>
     * attribute is not available no error will be returned. A corresponding warning
     * is written to the trace.
     *
     * @throws MessagingException
     */
    public void stopInbound()
        throws MessagingException
    {
        //signature
        final String SIGNATURE = "stopInbound()";
        TRACE.entering(SIGNATURE);

        ServerConnection serverConnection =
            ConnectionFactoryImpl.getInstance().getServerConnection(name);
        if (serverConnection == null)
        {
            TRACE.warningT(SIGNATURE, "ServerConnection {0} is not available.", name);
        }
        else
        {
            // Set only when an active ReceiverStartupControl was turned off, so the connect thread
            // is restarted only when there is a new state for it to read.
            boolean deactivated = false;

            // check if there is a JMS ReceiverStartupControl for the given connection and deactivate it.
            ReceiverStartupControl rsc = JmsStartupControl.getReceiverStartupControl(name);
            if (rsc == null)
            {
                TRACE.debugT(SIGNATURE, "No JMS ReceiverStartupControl configured for " +
                    "connection {0}.", name);
            }
            else
            {
                // Deactivating an inactive control is skipped, so the connect thread is not
                // restarted for it.
                if (!rsc.isActive())
                {
                    TRACE.debugT(SIGNATURE, "The JMS ReceiverStartupControl configured for " +
                        "connection {0} is not active and does not need to be deactivated.", name);
                }
                else
                {
                    TRACE.debugT(SIGNATURE, "Deactivating the JMS ReceiverStartupControl configured " +
                        "for connection {0}.", name);

                    // Done before the ServerConnection is stopped, so the control is already
                    // inactive when the connect thread is restarted after the stop.
                    rsc.deactivate();

                    deactivated = true;
                }
            }

            // stop ServerConnection
            serverConnection.stop();
            TRACE.debugT(SIGNATURE, "ServerConnection {0} stopped.", name);

            // After a deactivation the JMS connect thread is started again so that it
            // picks up the current status of the ReceiverStartupControl.
            if (deactivated)
            {
                TRACE.debugT(SIGNATURE, "JMS ReceiverStartupControls have been deactivated. " +
                    "Starting the JMS connect thread.");
                // Runs after serverConnection.stop(); moving it earlier would let the thread read
                // the status before the inbound side has stopped.
                JmsStartupControl.startJMSConnectThread();
            }
        }

        TRACE.exiting(SIGNATURE);
    }

    /**
     * This method returns a Boolean flag indicating whether this
     * ConnectionControl is currently started (both inbound and outbound
     * connections)
     *
     * @return true, if connection started, false if not
     */
    public boolean isStarted()
    {
        //signature
        final String SIGNATURE = "isStarted()";
        TRACE.entering(SIGNATURE);

        // Short-circuits: when inbound is not started, the outbound connection is not looked up or
        // traced.
        boolean isStarted = isInboundConnectionStarted() && isOutboundConnectionStarted();

        TRACE.exiting(SIGNATURE, new Boolean(isStarted));

        return isStarted;
    }


    /**
     * This method returns a boolean flag whether the inbound connection is started
     * Returns false if either no ServerConnection with the name of this ConnectionControlImpl's
     * <i>name</i> attribute is available or it is not started.
     *
     * @return boolean - true, if ServerConnection is started, false if not
     */
    public boolean isInboundConnectionStarted()
    {
        //signature
        final String SIGNATURE = "isInboundConnectionStarted()";
        TRACE.entering(SIGNATURE);

        boolean inboundConnStarted = false;

        ServerConnection serverConnection =
            ConnectionFactoryImpl.getInstance().getServerConnection(name);
        if (serverConnection == null)
        {
            TRACE.warningT(SIGNATURE, "ServerConnection {0} is not available.", name);
        }
        else
        {
            // When the lookup returns null, the result stays false and only a warning is traced.
            inboundConnStarted = serverConnection.isStarted();
        }

        TRACE.exiting(SIGNATURE, new Boolean(inboundConnStarted));

        return inboundConnStarted;
    }


    /**
     * This method returns a boolean flag whether the outbound connection is started
     * Returns false if either no Connection with the name of this ConnectionControlImpl's
     * <i>name</i> attribute is available or it is not started.
     *
     * @return boolean - true, if Connection is started, false if not
     */
    public boolean isOutboundConnectionStarted()
    {
        //signature
        final String SIGNATURE = "isOutboundConnectionStarted()";
        TRACE.entering(SIGNATURE);

        boolean outboundConnStarted = false;

        Connection connection = ConnectionFactoryImpl.getInstance().getConnection(name);
        if (connection == null)
        {
            TRACE.warningT(SIGNATURE, "Connection {0} is not available.", name);
        }
        else
        {
            outboundConnStarted = connection.isStarted();
        }

        TRACE.exiting(SIGNATURE, new Boolean(outboundConnStarted));

        return outboundConnStarted;
    }


    /**
     * This method returns this ConnectionControl's connection configuration name.
     * 
     * @return this ConnectionControl's connection configuration name
     */
    public String getName()
    {
    	return name;
    }
    
	/**
	 * This method returns this ConnectionControl's message listener name.
	 *
	 * @return name message listener name
	 * @see #setMessageListenerName(String)
	 */
	public String getMsgListenerName()
	{
		return this.msgListenerName;
	}
	
	/**
	 * This method returns this ConnectionControl's exception listener name.
	 *
	 * @return name exception listener name
	 * @see #setExceptionListenerName(String)
	 */
	public String getExcpListenerName()
	{
		return this.excpListenerName;
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.interfaces.messaging.api.systemstatus.ConnectionControl#getAckListenerName()
	 */
	public String getAckListenerName()
	{
		return this.ackListenerName;
	}
	

	/**
	 * This method returns this ConnectionControl's number of retries to get the
	 * inbound listener.
	 *
	 * @return int inbound listener finder retries
	 * @see #setInboundListenerFinderRetries(int)
	 */
	public int getInboundListenerFinderRetries()
	{
		return this.inboundListenerFinderRetries;
	}
	
	/**
	 * This method returns this ConnectionControl's retry interval to get the
	 * inbound listener.
	 *
	 * @return long inbound listener finder retry interval in milliseconds
	 * @see #setInboundListenerFinderRetryInterval(long)
	 */
	public long getInboundListenerFinderRetryInterval()
	{
		return this.inboundListenerFinderRetryInterval;
	}
	
	/**
	 * This method returns this ConnectionControl's number of
	 * consumer threads for call messages.
	 *
	 * @return int number of call message consumers
	 * @see #setMaxConsumersCall(int)
	 */
	public int getMaxConsumersCall()
	{
		return this.maxConsumersCall;
	}
	
	/**
	 * This method returns this ConnectionControl's number of inbound message
	 * consumer threads.
	 *
	 * @return int number of inbound message consumers
	 * @see #setMaxConsumersReceive(int)
	 */
	public int getMaxConsumersReceive()
	{
		return this.maxConsumersReceive;
	}
	
    /**
	 * This method returns this ConnectionControl's number of request message
	 * consumer threads.
	 * 
	 * @return int number of request message consumers
	 * @see #setMaxConsumersRequest(int)
	 */
	public int getMaxConsumersRequest()
	{
		return this.maxConsumersRequest;
	}

	/**
	 * This method returns this ConnectionControl's number of outbound message
	 * consumer threads.
	 *
	 * @return int number of outbound message consumers
	 * @see #setMaxConsumersSend(int)
	 */
	public int getMaxConsumersSend()
	{
		return this.maxConsumersSend;
	}
	
	/**
	 * This method returns this ConnectionControl's thread pool size for
	 * call message consumers.
	 *
	 * @return int thread pool size for call message consumers
	 * @see #setThreadPoolSizeCall(int)
	 */
	public int getThreadPoolSizeCall()
	{
		return this.threadPoolSizeCall;
	}
	
	/**
	 * This method returns this ConnectionControl's thread pool size for
	 * inbound message consumers.
	 * 
	 * @return int thread pool size for inbound message consumers
	 * @see #setThreadPoolSizeReceive(int)
	 */
	public int getThreadPoolSizeReceive()
	{
		return this.threadPoolSizeReceive;
	}
	
	/**
	 * Pool size for request message consumers; 0 unless set, since no default is assigned.
	 */
	public int getThreadPoolSizeRequest()
	{
		return this.threadPoolSizeRequest;
	}
	
	/**
	 * This method returns this ConnectionControl's thread pool size for
	 * outbound message consumers.
	 *
	 * @return int thread pool size for outbound message consumers
	 * @see #setThreadPoolSizeSend(int)
	 */
	public int getThreadPoolSizeSend()
	{
		return this.threadPoolSizeSend;
	}

	/**
	 * Sets the message listener name.
	 *
	 * @param msgListenerName - message listener name
	 */
	public void setMessageListenerName(String msgListenerName)
	{
		this.msgListenerName = msgListenerName;
	}

	/**
	 * Sets the exception listener name.
	 *
	 * @param excpListenerName - exception listener name
	 */
	public void setExceptionListenerName(String excpListenerName)
	{
		this.excpListenerName = excpListenerName;
	}

	/**
	 * Sets the acknowledgement listener name.
	 *
	 * @param ackListenerName - acknowledgement listener name
	 */
	public void setAckListenerName(String ackListenerName)
	{
		this.ackListenerName = ackListenerName;
	}

	/**
	 * The number of retries to get the inbound listener.
	 *
	 * @param inboundListenerFinderRetries - number of retries
	 */
	public void setInboundListenerFinderRetries(int inboundListenerFinderRetries)
	{
		this.inboundListenerFinderRetries = inboundListenerFinderRetries;
	}
	
	/**
	 * The retry interval in milliseconds to get the inbound listener.
	 * 
	 * @param inboundListenerFinderRetryInterval - retry interval in milliseconds.
	 */
	public void setInboundListenerFinderRetryInterval(long inboundListenerFinderRetryInterval)
	{
		this.inboundListenerFinderRetryInterval = inboundListenerFinderRetryInterval;
	}
	
	/**
	 * The number of consumer threads for call messages.
	 * @param maxConsumersCall - number of call message consumers
	 */
	public void setMaxConsumersCall(int maxConsumersCall)
	{
		this.maxConsumersCall = maxConsumersCall;
	}
	
	/**
	 * The number of inbound message consumer threads.
	 * 
	 * @param maxConsumersReceive - number of inbound message consumers
	 */
	public void setMaxConsumersReceive(int maxConsumersReceive)
	{
		this.maxConsumersReceive = maxConsumersReceive;
	}
	
	/**
	 * The number of request message consumer threads.
	 * 
	 * @param maxConsumersRequest - number of request message consumers
	 */
	public void setMaxConsumersRequest(int maxConsumersRequest)
	{
		this.maxConsumersRequest = maxConsumersRequest;
	}
	
	/**
	 * The number of outbound message consumer threads.
	 * @param maxConsumersSend - number of outbound message consumers
	 */
	public void setMaxConsumersSend(int maxConsumersSend)
	{
		this.maxConsumersSend = maxConsumersSend;
	}
	

	/**
	 * The thread pool size for call message consumers.
	 * 
	 * @param threadPoolSizeCall - call message consumer thread pool size
	 */
	public void setThreadPoolSizeCall(int threadPoolSizeCall)
	{
		this.threadPoolSizeCall = threadPoolSizeCall;
	}
	
	/** 
	 * The thread pool size for inbound message consumers.
	 * 
	 * @param threadPoolSizeReceive - inbound message consumer thread pool size
	 */
	public void setThreadPoolSizeReceive(int threadPoolSizeReceive)
	{
		this.threadPoolSizeReceive = threadPoolSizeReceive;
	}
	
	/** 
	 * The thread pool size for inbound request message consumers.
	 * 
	 * @param threadPoolSizeRequest - request message consumer thread pool size
	 */
	public void setThreadPoolSizeRequest(int threadPoolSizeRequest)
	{
		this.threadPoolSizeRequest = threadPoolSizeRequest;
	}
	
	/** 
	 * The thread pool size for outbound message consumers.
	 * 
	 * @param threadPoolSizeSend - outbound message consumer thread pool size
	 */
	public void setThreadPoolSizeSend(int threadPoolSizeSend)
	{
		this.threadPoolSizeSend = threadPoolSizeSend;
	}
	
	/**
	 * This method returns this ConnectionControl's auto start flag.
	 * 
	 * @return true, if the connection is started automatically
	 * @see #setAutoStart(boolean)
	 */
	public boolean autoStart()
	{
		return this.autoStart;
	}
	
	/**
	 * Overrides the initial true of DEFAULT_AUTO_START.
	 */
	public void setAutoStart(boolean autoStart)
	{
		this.autoStart = autoStart;
	}

	/**
	 *
	 * @return boolean
	 *
	 * @see com.sap.engine.interfaces.messaging.api.systemstatus.ConnectionControl#isReadyToStart()
	 */
	public boolean isReadyToStart()
	{
		// Starts false and is changed only through setReadyToStart; nothing in this class reads it
		// when starting.
		return readyToStart;
	}

	/**
	 *
	 * @param readyToStart
	 *
	 * @see com.sap.engine.interfaces.messaging.api.systemstatus.ConnectionControl#setReadyToStart(boolean)
	 */
	public void setReadyToStart(boolean readyToStart)
	{
		this.readyToStart = readyToStart;
	}

	/**
	 * The four JMS settings below are plain holders, null until set, and are not used by start or
	 * stop.
	 */
	public String getJmsMessageSelector()
	{
		return jmsMessageSelector;
	}

	public String getJmsProtocol()
	{
		return jmsProtocol;
	}

	public String getJmsProvider()
	{
		return jmsProvider;
	}

	public String getJmsQueue()
	{
		return jmsQueue;
	}
	
	public void setJmsMessageSelector(String jmsMessageSelector)
	{
		this.jmsMessageSelector = jmsMessageSelector;
	}
	
	public void setJmsProtocol(String jmsProtocol)
	{
		this.jmsProtocol = jmsProtocol;
	}
	
	public void setJmsProvider(String jmsProvider)
	{
		this.jmsProvider = jmsProvider;
	}
	
	public void setJmsQueue(String jmsQueue)
	{
		this.jmsQueue = jmsQueue;
	}
	

}
