package com.sap.bc.proj.jstartup.impl;

import com.sap.bc.proj.jstartup.api.JStartupClusterControlException;
import com.sap.bc.proj.jstartup.api.JStartupClusterInstance;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * JStartupRawConnection handles the socket connection to the message server.
 * 
 * The JStartupRawConnection class is package scoped because it should
 * only be used inside the JStartupClusterController implementation.
 *
 */
class JStartupRawConnection 
{
	/**
	 * Passed to each cluster instance built from a LIST_INSTANCES reply.
	 */
	private JStartupClusterControllerImpl clusterController;

	// String with the JMS Eye catcher. If a system has an hardwareid set, then
	// this one is used.
	private String msEyeCatcher2;

	// our own name
	protected String ownElementClientName;

	// definitions for the socket connection
	protected boolean isTestMode = false;
	/**
	 * Socket and both streams are replaced on every reconnect; writers must hold write_lock while
	 * using outStream.
	 */
	private Socket socket = null;
	private OutputStream outStream = null;
	private InputStream inStream = null;
	private InetAddress msAddress = null;
	/**
	 * Read once after connect and never changed here; zero means reads block without a timeout.
	 */
	private int socketTimeout = 0;
	protected long defaultTimeout = 0L;

	// possible connection states
	private final int INITIAL      =  0;
	private final int CONNECTING   =  1;
	private final int CONNECTED    =  2;
	private final int DISCONNECTING=  3;
	private final int DISCONNECTED =  4;
	/**
	 * BROKEN is set both when the socket fails and when a read fails after shutdown, so receivers
	 * stop waiting.
	 */
	private final int BROKEN       = -1;	

	// set if disconnect of socket occurs
	private volatile int connectionState = INITIAL;
	
	// semaphores
	private JStartupSemaphore connectionSemaphore;

	// parameters of the message server connection
	private String msHost        = null;
	/**
	 * Kept so a reconnect can resolve the host again and reopen the same port.
	 */
	private int    msPort        = 0;

	// Listener related parameters
	protected JStartupSocketListener socketListener = null;
	/**
	 * Interrupted by detachFromMessageServer, so it must be set before close() runs.
	 */
	protected Thread socketListenerThread = null;

	// reconnect related members
	private           volatile boolean inReconnect = false;
	/**
	 * Holds one permit so only one reconnect runs at a time; the reconnect that succeeds or gives
	 * up releases it.
	 */
	private JStartupSemaphore reconnectSemaphore;

	// run flag
	private volatile boolean shouldRun = true;


	// write lock
	protected int[] write_lock = {};

	/**
	 * Picks the second eye catcher before open(), because the attach inside open() may already
	 * lead to commands that use it.
	 */
	JStartupRawConnection(String hostname,int portnum,JStartupClusterControllerImpl clusterControllerImpl) 
		throws IOException, UnknownHostException 
	{
		clusterController = clusterControllerImpl;

		// A hardware id, when set, replaces the default eye catcher, giving "HWID:<id>".
		if (System.getProperty("jstartup.ownHardwareId") != null)
		{
			msEyeCatcher2 = new String("HWID:" + System.getProperty("jstartup.ownHardwareId"));
		}
		else
		{
			msEyeCatcher2 = new String(JStartupMessageHeader.JCONTROL_EYECATCHER);
		}

		open(hostname, portnum);
	}

	/**
	 * Order matters: semaphores, name, socket, listener, then CONNECTED, then ATTACH. The listener
	 * must run before ATTACH so replies are not missed, and the state must be CONNECTED first or
	 * sendRawMessage would try to reconnect.
	 */
	synchronized void open(String hostname,int portnum) 
		throws IOException,
			   UnknownHostException 
	{
		// Starts with no permit; setConnectionState(CONNECTED) adds one, which receivers take and
		// give back.
		connectionSemaphore = new JStartupSemaphore(0);
		reconnectSemaphore = new JStartupSemaphore(1);

		msHost        = hostname;
		msPort        = portnum;


		// Resolve host name
		msAddress = InetAddress.getByName(msHost);

		// The client name depends on the process id when set, otherwise on the current time, so
		// two clients on one host without a process id differ only by the millisecond they opened.
		String elementName = System.getProperty("startup.ownProcessId");
		if (elementName != null)
		{
			// our own name will be "JM_P<pid>_<hostname>"
			ownElementClientName = new String("JM_P" + elementName+"_"+InetAddress.getLocalHost().getHostName());
		}
		else
		{
			// Create our own element name. This one will be "JM_T<timestamp>_<hostname>"
			Long timestamp = new Long(System.currentTimeMillis());

			// Get the hostname
			ownElementClientName = new String("JM_T" + timestamp.toString()+"_"+InetAddress.getLocalHost().getHostName());
		}

		// Not CONNECTED yet, so the listener thread started below waits on connectionSemaphore
		// until the socket is ready.
		setConnectionState(CONNECTING);

		// Setup a new socket and get the input/output streams
		socket = new Socket(msAddress, msPort);
		// Nagle is off because messages are small request/reply frames and delay would slow each
		// round trip.
		socket.setTcpNoDelay(true);
		outStream = new BufferedOutputStream(socket.getOutputStream());
		inStream = new BufferedInputStream(socket.getInputStream());
		socketTimeout = socket.getSoTimeout();

		// start socket listener
		startListener();

		setConnectionState(CONNECTED);

		// Uses the body-less sendRawMessage, which never tries to reconnect, so a failing ATTACH
		// throws straight out of open().
		try
		{
			attachToMessageServer();
		}
		catch (IOException ex)
		{
			setConnectionState(BROKEN);
			stopListener();
			try
			{
				socket.close();
			}
			catch (IOException ex2)
			{
			}
			throw ex;
		}
	}

	/**
	 * Close message server connection and socket connection.
	 * 
	 * @throws IOException
	 */
	synchronized void close() throws IOException
	{
		try
		{
			// detach
			detachFromMessageServer();
		}
		finally
		{
			// close listener
			stopListener();

			// close socket
			socket.close();
		}
	}

	/**
	 * Attach to message server. <br/>
	 * This method is used to send a 'ATTACH' message to the message server.
	 * <p/>
	 * 
	 * @throws IOException
	 */
	synchronized void attachToMessageServer() throws IOException
	{
		// Create the attach header
		JStartupMessageHeader attachHeader = new JStartupMessageHeader();

		// The header fields here follow the message server protocol; keep them as they are unless
		// the protocol changes.
		attachHeader.init("MSG_SERVER",2,
			8,2,JStartupMessageHeader.getKey(),0);

		attachHeader.msgDomain.setByte((byte) 2);

		// Send attach message to the message server
		sendRawMessage(attachHeader,0,0);		

		return;
	}

	/**
	 * Detach from message server. <br/>
	 *
	 * This method is used to send a 'DETACH' message to the message server.
	 * <p/>
	 * 
	 */
	synchronized void detachFromMessageServer() throws IOException
	{
		// Cleared first so a read error caused by the detach is not taken as a lost connection and
		// no reconnect starts.
		shouldRun = false;

		// Create the detach header
		JStartupMessageHeader detachHeader = new JStartupMessageHeader();
		detachHeader.init("MSG_SERVER",1,
			4,2,JStartupMessageHeader.getKey(),0);
		detachHeader.msgDomain.setByte((byte) 2);

		// interrupt socket listener thread
		socketListenerThread.interrupt();

		// Send detach message to the message server
		sendRawMessage(detachHeader,0,0); 
	}

	/**
	 * Get the list of cluster instances from the message server.
	 * <br/>
	 * This method is used to send a LIST_INSTANCES request to the JSTARTUP
	 * message server. This is used to find (and handle) the others on the cluster.
	 * <p/>
	 * The reply body starts with 4 bytes, followed by 115 bytes per instance.
	 * 
	 *@return Array with the cluster instances, or null if the reply has an
	 * unexpected length.
	 * 
	 * @throws JStartupClusterControlException
	 */
	JStartupClusterInstance[] getClusterList() throws JStartupClusterControlException
	{	
		// The request body is 4 bytes and the reply is a 4 byte prefix followed by fixed 115 byte
		// records.
		int                   	        msgLen;
		byte[]					        body;
		JStartupMessageHeader   		sendMessage;
		JStartupMessageHeader   		receiveMessage;
		byte[]						    messageBuffer;
		JStartupClusterInstance[]       listInstances;  

		body = new byte[4]; 
		body[0] = 5;
		body[1] = 0;
		body[2] = 102; 	// f
		body[3] = 1;
		msgLen = 4;
		messageBuffer = body;
		
		sendMessage = new JStartupMessageHeader();
		sendMessage.initRequest("MSG_SERVER",
								4);
		sendMessage.msgDomain.setByte((byte) 2);
	
		receiveMessage = null;
	
		try
		{
			// 1 min timeout
			receiveMessage = sendRawRequest(sendMessage, messageBuffer, 0, msgLen, 60000);			

			// The instance data starts in the body message of the reply
			messageBuffer = receiveMessage.msgBody;
		}
		catch (IOException ioex)
		{
			throw new JStartupClusterControlExceptionImpl(
				"There was an IOException while getting the cluster instance list",ioex);
		}
		catch (InterruptedException iex)
		{
			throw new JStartupClusterControlExceptionImpl(
				"The message server did not respond within 60 sec. Please check if the message server is running and if the socket connection has been established.",iex);
		}

		// Checks that the length fits whole records. For example 4 + 2 * 115 = 234 bytes gives two
		// instances, and 240 bytes gives null.
		if ((messageBuffer.length - 4) % 115 != 0)
		{
			return null;	
		}
		else
		{
			listInstances = new JStartupClusterInstance[(messageBuffer.length - 4) / 115];
		}

		// Already non-null by the time this runs, because the length check above used it.
		if (messageBuffer != null)
		{
			int			 i;
			int			 j;

			// Get the list of instances
			for (i = 4, j = 0; i < messageBuffer.length; i+=115, j++)
			{
				// Each instance parses its 115 bytes starting at offset i in the shared reply
				// buffer.
				listInstances[j] = new JStartupClusterInstanceImpl(messageBuffer, i,clusterController);
			}
		}

		return listInstances;
	}

	/**
	 * Send command to cluster method without parameters.
	 * 
	 * @see JStartupRawConnection#sendCommandToCluster(byte,int)
	 * @param byCommandType
	 * @throws JStartupClusterControlException
	 */
	void sendCommandToCluster(byte byCommandType) throws JStartupClusterControlException
	{
		sendCommandToCluster(byCommandType, -1);
	}
	
	/**
	 * General method for all commands which have no reply and optionally a single integer parameter.
	 * 
	 * @param byCommandType
	 * @param iParam optional parameter (-1 if not used)
	 * @throws JStartupClusterControlException
	 */
	void sendCommandToCluster(byte byCommandType, int iParam) throws JStartupClusterControlException
	{
		int                               messageDataOffset = 0;
		byte []                           msgBuffer         = null;
		// 4 + 24 + 24 + 6 = 58 bytes. The parameter, when used, goes between the command byte and
		// the second eye catcher.
		int                               msgLen            = 4+24+24+6; // 58
		
		JStartupConnectionUtil.ComString     eyeCatcher1;
		JStartupConnectionUtil.ComInt        paramInt;
		JStartupConnectionUtil.ComString     eyeCatcher2;

		msgBuffer = new byte[msgLen];
		paramInt       = null;

		// Insert the EYE_CATCHER 1
		eyeCatcher1 = 
			new JStartupConnectionUtil.ComString(
				24, 
				msgBuffer, 
				messageDataOffset );
		// From here on the offset marks the end of the data written so far; at the end it is the
		// body length given in the header.
		messageDataOffset += eyeCatcher1.getMaxLength();

		// Make byte array from command
		msgBuffer[messageDataOffset] = byCommandType;
		messageDataOffset += 1;
		
		// Append parameter only if greater than -1
		if ( iParam >= 0 )
		{
			paramInt       = new JStartupConnectionUtil.ComInt(
							msgBuffer, 
							messageDataOffset);
			messageDataOffset += paramInt.getMaxLength();
		}
		
		// Insert the EYE_CATCHER 2
		eyeCatcher2 = 
			new JStartupConnectionUtil.ComString(
				24, 
				msgBuffer, 
				messageDataOffset );
		// Advances by the length of the first catcher, which is correct only because both catchers
		// are 24 bytes.
		messageDataOffset += eyeCatcher1.getMaxLength();

		// The strings are written after all offsets are fixed, so the layout above does not depend
		// on the string contents.
		eyeCatcher1.setString(JStartupMessageHeader.JCONTROL_EYECATCHER);
		eyeCatcher2.setString(msEyeCatcher2);

		// Append parameter only if greater than -1
		if ( iParam >= 0 ) 
		{
			paramInt.setInt(iParam);
		}

		// Create the header
		JStartupMessageHeader sendMessageHeaderBroadCast = new JStartupMessageHeader();
		
		// The layout length is 49 bytes without a parameter and 49 plus the int width with one. The
		// write sends all msgLen bytes and sets the header length to match them.
		sendMessageHeaderBroadCast.initBroadcast((byte) 1,messageDataOffset);
		sendMessageHeaderBroadCast.msgDomain.setByte((byte) 2);

		// Send command to message server
		try
		{
			sendRawMessage(sendMessageHeaderBroadCast, msgBuffer, 0, msgLen);
		}
		catch (IOException ioe)
		{
			throw new JStartupClusterControlExceptionImpl("There was an IOException while sending a command to the cluster",ioe);
		}
	}

	/**
	 * Send command to cluster instance
	 * 
	 * @see JStartupRawConnection#sendCommandToInstance(String,byte,int)
	 * @param strInstanceName
	 * @param byCommandType
	 * @throws JStartupClusterControlException
	 */
	void sendCommandToInstance(String strInstanceName, byte byCommandType) throws JStartupClusterControlException
	{
		sendCommandToInstance(strInstanceName, byCommandType, -1);
	}
	
	/**
	 * General method for all commands which have no reply and optionally a single integer parameter.
	 * 
	 * @param strInstanceName
	 * @param byCommandType
	 * @param iParam optional parameter (-1 if not used)
	 * @throws JStartupClusterControlException
	 */
	void sendCommandToInstance(String strInstanceName, byte byCommandType, int iParam) throws JStartupClusterControlException
	{
		int                               messageDataOffset = 0;
		byte []                           msgBuffer         = null;
		JStartupConnectionUtil.ComString     eyeCatcher1    = null;
		JStartupConnectionUtil.ComInt        paramInt       = null;
		JStartupConnectionUtil.ComString     eyeCatcher2    = null;
		// Same 58 byte buffer as the broadcast, but only messageDataOffset bytes are sent.
		int 							  msgLen            = 4+24+24+6;

		msgBuffer = new byte[msgLen];

		// Insert the EYE_CATCHER 1
		eyeCatcher1 = 
		new JStartupConnectionUtil.ComString(
			24, 
			msgBuffer, 
			messageDataOffset );
		messageDataOffset += eyeCatcher1.getMaxLength();

		// Make byte array from command
		msgBuffer[messageDataOffset] = byCommandType;
		messageDataOffset += 1;
		
		// Append parameter only if greater than -1
		if ( iParam >= 0 )
		{
			paramInt       = new JStartupConnectionUtil.ComInt(
							msgBuffer, 
							messageDataOffset);
			messageDataOffset += paramInt.getMaxLength();
		}
	
		// Insert the EYE_CATCHER 2
		eyeCatcher2 = 
		new JStartupConnectionUtil.ComString(
			24, 
			msgBuffer, 
			messageDataOffset );
		messageDataOffset += eyeCatcher1.getMaxLength();

		eyeCatcher1.setString(JStartupMessageHeader.JCONTROL_EYECATCHER);
		eyeCatcher2.setString(msEyeCatcher2);

		// Append parameter only if greater than -1
		if ( iParam >= 0 ) 
		{
			paramInt.setInt(iParam);
		}

		JStartupMessageHeader sendMessageHeader = new JStartupMessageHeader();
		
		// Addressed to one instance by name; no reply is expected.
		sendMessageHeader.initMessage(strInstanceName,messageDataOffset);
		sendMessageHeader.msgDomain.setByte((byte) 2);

		// Send command to message server
		try
		{
			sendRawMessage(sendMessageHeader, msgBuffer, 0, messageDataOffset);
		}
		catch (IOException ioe)
		{
			throw new JStartupClusterControlExceptionImpl("There was an IOException while sending a command to the cluster instance",ioe);
		}
	}
	
	JStartupMessageHeader sendRequestToInstance(String strInstanceName, byte byCommandType, long timeout) throws JStartupClusterControlException
	{
		// Passing -1 leaves out the parameter field.
		return sendRequestToInstance(strInstanceName,byCommandType,-1,timeout);		
	}
	
	JStartupMessageHeader sendRequestToInstance(String strInstanceName, byte byCommandType, int iParam, long timeout) throws JStartupClusterControlException
	{
		int                               messageDataOffset = 0;
		byte []                           msgBuffer         = null;
		JStartupConnectionUtil.ComString     eyeCatcher1    = null;
		JStartupConnectionUtil.ComInt        paramInt       = null;
		JStartupConnectionUtil.ComString     eyeCatcher2    = null;
		int								  msgLen         = 4+24+24+6;

		msgBuffer = new byte[msgLen];
			
		JStartupMessageHeader receiveMessage = null;

		// Insert the EYE_CATCHER 1
		eyeCatcher1 = 
		new JStartupConnectionUtil.ComString(
			24, 
			msgBuffer, 
			messageDataOffset );
		messageDataOffset += eyeCatcher1.getMaxLength();

		// Make byte array from command
		msgBuffer[messageDataOffset] = byCommandType;

		messageDataOffset += 1;
		
		// Append parameter only if greater than -1
		if ( iParam >= 0 )
		{
			paramInt       = new JStartupConnectionUtil.ComInt(
							msgBuffer, 
							messageDataOffset);
			messageDataOffset += paramInt.getMaxLength();
		}
	
		// Insert the EYE_CATCHER 2
		eyeCatcher2 = 
		new JStartupConnectionUtil.ComString(
			24, 
			msgBuffer, 
			messageDataOffset );
		messageDataOffset += eyeCatcher1.getMaxLength();

		eyeCatcher1.setString(JStartupMessageHeader.JCONTROL_EYECATCHER);
		eyeCatcher2.setString(msEyeCatcher2);

		// Append parameter only if greater than -1
		if ( iParam >= 0 ) 
		{
			paramInt.setInt(iParam);
		}

		JStartupMessageHeader sendMessageHeader = new JStartupMessageHeader();
		
		// initRequest gives the header the key that sendRawRequest uses to match the reply.
		sendMessageHeader.initRequest(strInstanceName,messageDataOffset);
		sendMessageHeader.msgDomain.setByte((byte) 2);

		// Send command to message server
		try
		{
			receiveMessage = sendRawRequest(sendMessageHeader, msgBuffer, 0, messageDataOffset, timeout);
		}
		catch (IOException ioe)
		{
			throw new JStartupClusterControlExceptionImpl("There was an IOException while sending a command to the cluster instance",ioe);
		}
		catch (InterruptedException ie)
		{
			// Reached when no reply came within timeout ms; the message shows whole seconds.
			throw new JStartupClusterControlExceptionImpl("The instance with instance name '" + strInstanceName + "' did not respond within " + timeout/1000 + " s." ,ie);
		}
		
		return receiveMessage;
	}

	/**
	 * Communicate JSTARTUP state to JMS
	 * 
	 * @param byJStartupState
	 * @throws JStartupClusterControlException
	 */
	synchronized void sendState(byte byJStartupState) throws JStartupClusterControlException
	{	
		// Create a Header.
		JStartupMessageHeader nistateMessage = new JStartupMessageHeader();

		// A state message with no body; the state byte is placed in a header field.
		nistateMessage.init("MSG_SERVER",
			1,
			9,
			byJStartupState,JStartupMessageHeader.getKey(),0);
		
		try
		{
			sendRawMessage(nistateMessage, null, 0,0);
		}
		catch (IOException ioe)
		{
			throw new JStartupClusterControlExceptionImpl("There was an IOException while sending a command to the cluster instance",ioe);
		}
	}
	
	/**
	 * Send a message without body via the rawConnection.
	 * <br/>
	 * This method is used to send a message using the raw socket. The
	 * header should contain all necessary information, including the
	 * correct message length. No reconnect is attempted.
	 *
	 *@param sendMessage The message header to be sent.
	 *@param offset Offset passed to the header write.
	 *@param count Number of bytes passed to the header write.
	 *@exception java.io.IOException Thrown if an IO error occurs.
	 */
	void sendRawMessage(
		JStartupMessageHeader sendMessage, 
		int offset, 
		int count) throws IOException
	{
		// Does not check the connection state or try to reconnect; a dead socket gives an
		// IOException.
		synchronized(write_lock)
		{
			sendMessage.write(
				outStream, 
				ownElementClientName, 
				null, 
				offset, 
				count);
		}
	}
		
	/**
	 * Send a message via the rawConnection.
	 * <br/>
	 * This method is used to send a message using the raw socket. The
	 * header should contain all necessary information, including the
	 * correct message length. If the connection is not established, a
	 * synchronous reconnect is attempted first.
	 *
	 *@param sendMessage The message header to be sent.
	 *@param messageArray An array with message body data for the
	 *  send message.
	 *@param messageArrayOffset Offset for sending the message to be
	 *  sent.
	 *@param messageLen Send the following number of bytes from
	 *  the messageArray.
	 *@exception java.io.IOException Thrown if an IO error occurs.
	 */
	void sendRawMessage(
		JStartupMessageHeader sendMessage,
		byte[] messageArray,
		int messageArrayOffset,
		int messageLen) throws IOException
	{
		// Only one thread may reconnect. If another reconnect is already running or has finished,
		// the permit is given back and the write goes ahead on whatever outStream is current.
		if (connectionState != CONNECTED)
		{
			// On success reconnectSync gives up the permit inside executeReconnect; on failure
			// executeReconnect releases it after its last try.
			reconnectAcquire();
			
			if ((inReconnect) || (connectionState == CONNECTED))
			{
				reconnectRelease();
			}
			else if (!reconnectSync())
			{
				throw new IOException("Cannot reconnect to the message server. Check if the message server is up and running.");
			}
		}

		
		// Serializes writers so frames from different threads, including NI_PONG, never interleave
		// on the stream.
		synchronized(write_lock)
		{
			sendMessage.write(
				outStream, ownElementClientName, messageArray, 
				messageArrayOffset, messageLen);
		}
	}
		
	/**
	 * Send a request via the rawConnection and wait for reply.
	 * <br/>
	 * This method is used to send a request using the raw socket and
	 * waits for the response from the other side. The
	 * header should contain all necessary information, including the
	 * correct message length.
	 *
	 *@param sendMessage The message header to be sent.
	 *@param messageArray An array with message body data for the
	 *  send message.
	 *@param messageArrayOffset Offset for sending the message to be
	 *  sent.
	 *@param messageLen Send the following number of bytes from
	 *  the messageArray.
	 *@param timeout Maximum time to wait for the reply in milliseconds.
	 *@exception java.io.IOException Thrown if an IO error occurs.
	 *@exception java.lang.InterruptedException Thrown if no reply was received.
	 */
	JStartupMessageHeader sendRawRequest(
		JStartupMessageHeader sendMessage,
		byte[] messageArray,
		int messageArrayOffset,
		int messageLen,
		long timeout) throws IOException, InterruptedException
	{
		// The listener must be registered before the send, or a fast reply could arrive with no
		// listener to take it.
		JStartupReplyListener                          replyListener;
		JStartupMessageHeader                          receiveHeader;

		// Create a ReplyListener
		replyListener = new JStartupReplyListener(this);
		
		// Initialize the ReplyListener
		replyListener.init(sendMessage);
			
		this.sendRawMessage(sendMessage, messageArray, messageArrayOffset, messageLen);

		// Wait for the reply
		receiveHeader = replyListener.WaitForReply(timeout);
		
		// return header
		return receiveHeader;
	}

	/**
	 * Read a message from the rawConnection.
	 * <br/>
	 * This method is used to read a message from the socket connection
	 * and fill a MessageHeader class with data. This is used to get
	 * received messages and setup the header information.
	 * A ping from the message server is answered with 'NI_PONG'.
	 *
	 *@return MessageHeader object from read data, or null if the
	 * connection is lost and no reconnect is done.
	 */
	JStartupMessageHeader receiveRawMessage()
	{
		JStartupMessageHeader receiveMessage;			
		
		// Create new Message Header
		receiveMessage = new JStartupMessageHeader();
		
		// Loops until a real message is read. Pings are answered and reading goes on; while not
		// connected it blocks until a reconnect signals CONNECTED.
		while (true)
		{
			try
			{
				// Read message
				if (connectionState == CONNECTED)
				{
					// A return of -1 marks a server ping, which needs a pong instead of being
					// handed to the caller.
					if (receiveMessage.read(inStream) == -1)
					{
						SendNiPong();
					}
					else
					{
						break;
					}
				}
				else
				{
					// Takes and gives back the permit only to wait until the state becomes
					// CONNECTED.
					if (!connectedAcquire())
					{
						return null;
					}
					connectedRelease();
				}
			}
			catch (IOException ex)
			{
				// When a reconnect is started the loop reads again; the state is then BROKEN, so
				// it waits on the semaphore until the reconnect finishes.
				if (doReconnect(ex))
				{
					reconnectAsync(ex);
				}
				else
				{
					return null;
				}
			}
		}
	
		return receiveMessage;
	}

	/**
	 * Holds the reconnect permit and drains the connected permit, so readers block until
	 * executeReconnect sets CONNECTED again.
	 */
	private void reconnectAsync(IOException ex)
	{
		reconnectAcquire();
		inReconnect = true;
		connectedAcquire();

		setConnectionState(BROKEN);
		if (socket != null)
		{
			try
			{
				// Shutting down both directions makes blocked reads and writes on the old socket
				// fail instead of hanging.
				socket.shutdownInput();
				socket.shutdownOutput();
				socket.close();
			}
			catch (IOException ex2)
			{
			}
		}
		
		// A daemon thread, so a reconnect still running does not keep the JVM alive.
		Runnable reconnectRunnable = this.new MSReconnectThread();
		Thread reconnectThread = new Thread(reconnectRunnable);
		reconnectThread.setDaemon(true);
		reconnectThread.start();
	}

	/**
	 * Called with the reconnect permit held; it makes up to 30 tries about one second apart on the
	 * caller's thread.
	 */
	private boolean reconnectSync()
	{
		inReconnect = true;

		setConnectionState(BROKEN);
		if (socket != null)
		{
			try
			{
				socket.shutdownInput();
				socket.shutdownOutput();
				socket.close();
			}
			catch (IOException ex2)
			{
			}
		}
		
		boolean succeeded = executeReconnect(30);
		if (succeeded)
		{
			System.out.println("Successfully reconnected to message server synchronously.");			
		}
		else
		{
			System.out.println("Synchronous reconnect to message server failed.");
		}
		return succeeded;
	}
	
	private boolean doReconnect(Exception ex)
	{
		// Reconnects only after an unexpected loss while CONNECTED; after a detach, or when
		// already broken, it marks BROKEN and stops.
		if ((connectionState == CONNECTED) && shouldRun)
		{
			System.out.println("Disconnected from message server. Trying to reconnect ...");
			ex.printStackTrace();
			return true;
		}
		else
		{
			connectionState = BROKEN;			
			return false;
		}
	}
	
	/**
	 * Set the connection state of the JStartupRawConnection to <code>connectionState,</code>
	 * waking a waiting thread if the state is CONNECTED.
	 *
	 * @param connectionState One of INITIAL,CONNECTING,CONNECTED,DISCONNECTING,DISCONNECTED,BROKEN
	 */
	void setConnectionState(int connectionState) 
	{
		// Setting CONNECTED again while already connected adds one more permit each time.
		this.connectionState = connectionState;

		// Release semaphore on changing connection state
		if (connectionState == CONNECTED)
		{
			connectedRelease();
		}
	}

	void waitForInstanceState(String strInstanceName,long longTimeout,byte byInstanceStatus) throws JStartupClusterControlException
	{
		long longSleep   = 1000; // Sleep one second
		// Polls the cluster list once a second until every instance with this name, where null
		// matches a null name, has the given state.
		long tsStartTime = System.currentTimeMillis();
		
		try
		{
			// Wait until the instance with the given name has reached byInstanceStatus state
			do
			{	
				boolean allInstancesInState = true;
				JStartupClusterInstance[] convertedCluster =  getClusterList();
					
				// An unreadable list ends the wait as if the state had been reached.
				if ( convertedCluster == null )
				{
					return;
				}
				else
				{
					int i;
					for(i = 0; i < convertedCluster.length; i++) 
					{
						if (strInstanceName == null ? convertedCluster[i].getName() == null
								: strInstanceName.equals(convertedCluster[i].getName()))
						{
							if ( convertedCluster[i].getState() != byInstanceStatus )
							{
								allInstancesInState = false;
							}
						}
					}
				}
				
				// Check for timeout
				long timeout = longTimeout - (System.currentTimeMillis() - tsStartTime);
				// Fails once less than one sleep interval is left, so a timeout of 1000 ms or less
				// fails after the first check, even when the state is already reached.
				if (timeout <= longSleep) 
				{
					// Timeout happened
					throw new JStartupClusterControlExceptionImpl("Timeout reached");
				}

				// Sleeps before the success check, so even a successful wait takes at least one
				// second.
				Thread.sleep(longSleep);

				// If all instances have reached the targetState,
				// then release the rendezvous
				if ( allInstancesInState ) 
				{
					break;
				}
			}while(true);            
		}
		catch (InterruptedException e) 
		{
			throw new JStartupClusterControlExceptionImpl("Timeout was unconditionally interrupted while waiting for reaching the instance state: " + byInstanceStatus,e);
		}
	}
	
	/**
	 * The cluster is in state when every instance with message type 1 is in either of the two
	 * given states.
	 */
	void waitForClusterState(long longTimeout,byte byClusterStatus1,byte byClusterStatus2) throws JStartupClusterControlException
	{
		long longSleep   = 1000; // Sleep one second
		long tsStartTime = System.currentTimeMillis();
			
		try
		{
			// Wait until the cluster reached byClusterStatus_x state
			do
			{	
				boolean allInstancesInState = true;
				JStartupClusterInstance[] convertedCluster =  getClusterList();

				if ( convertedCluster == null )
				{
					return;
				}
				else
				{
					int i;
										
					for(i = 0; i < convertedCluster.length; i++) 
					{
						// Only instances with message type 1 are checked
						if(convertedCluster[i].getMessageType() == 1)
						{
							if ( convertedCluster[i].getState() != byClusterStatus1 )
							{
								if ( convertedCluster[i].getState() != byClusterStatus2 )
								{
									allInstancesInState = false;
								}
							} 
						}
					}
				}
				
				long currentTime  = System.currentTimeMillis();
				long elapsedTime = currentTime - tsStartTime;
				long timeout = longTimeout - elapsedTime;
			
				// Check for timeout
				if ( timeout <= longSleep ) 
				{
					// Timeout happened
					throw new JStartupClusterControlExceptionImpl("Timeout reached");
				}
				
				Thread.sleep(longSleep);

				// If all instances have reached the targetState,
				// then release the rendezvous
				if ( allInstancesInState ) 
				{
					break;
				}
			}while(true);
		}
		catch (InterruptedException e) 
		{
			throw new JStartupClusterControlExceptionImpl("Timeout was unconditionally interrupted while waiting for reaching the cluster state: " + byClusterStatus1 + "/" + byClusterStatus2 ,e);
		}	
	}
	
	/**
	 * Answer 'NI_PONG' message on message server ping
	 */
	private void SendNiPong()
	{
		// The frame is a 4 byte length of 8 followed by an 8 byte "NI_PONG" string field, 12 bytes
		// in all.
		byte[] buf = new byte[12];
		JStartupConnectionUtil.ComInt iLen = new JStartupConnectionUtil.ComInt(buf, 0);
		JStartupConnectionUtil.ComString cPong = new JStartupConnectionUtil.ComString(8, buf, 4);

		try 
		{
			iLen.setInt(8);
			cPong.setString("NI_PONG");
			
			// Make socket write access exclusive
			synchronized(write_lock)
			{
				outStream.write(iLen.getArray());
				outStream.write(cPong.getArray());
				outStream.flush();		
			}
		} 
		catch (IOException iex) 
		{
			// A failed pong is only logged; the next read will show the broken connection.
			iex.printStackTrace();		
		}
	}

	/**
	 * Start listening thread
	 */
	private void startListener()
	{
		// Closes any earlier listener before starting a new one, so only one listener reads the
		// socket.
		stopListener();        
		socketListener = new JStartupSocketListener(this);
		socketListenerThread = new Thread(socketListener);		
		socketListenerThread.setDaemon(true);
		socketListenerThread.start();
	}

	/**
	 * Stop Listener. This method is called from close() and startListener() to stop
	 * the listener.
	 */
	private void stopListener()
	{
		if (socketListener != null) 
		{
			socketListener.close();
		}
	}

	private boolean connectedAcquire()
	{
		try
		{
			connectionSemaphore.acquire();
			return true;
		}
		catch (InterruptedException ex)
		{
			ex.printStackTrace();
			return false;
		}
	}

	private boolean reconnectAcquire()
	{
		try
		{
			reconnectSemaphore.acquire();
			return true;
		}
		catch (InterruptedException ex)
		{
			return false;
		}
	}

	private void connectedRelease()
	{
		connectionSemaphore.release();
	}

	private void reconnectRelease()
	{
		reconnectSemaphore.release();
	}

	/**
	 * Each failed try sets BROKEN and sleeps one second. After realTries failures the permit is
	 * released and false is returned. On success setConnectionState(CONNECTED) wakes waiting
	 * readers.
	 */
	private boolean executeReconnect(int realTries)
	{
		int tries = 0;
		
		while (true)
		{
			boolean connected = false;
			try 
			{					
					// Connect to the message server
					setConnectionState(CONNECTING);
					
					// Resolve host name
					msAddress = InetAddress.getByName(msHost);
	
					// Setup a new socket and get the input/output streams
					socket = new Socket(msAddress, msPort);
					// Unlike open(), no new listener is started here; the existing listener goes
					// on reading from the new inStream.
					socket.setTcpNoDelay(true);
					outStream = new BufferedOutputStream(socket.getOutputStream());
					inStream = new BufferedInputStream(socket.getInputStream());
					
					// finally send ATTACH
					attachToMessageServer();
					
					// set connection state to 'connected'
					setConnectionState(CONNECTED);
					inReconnect = false;
					reconnectRelease();
					connected = true;
					return true;
			}
			catch (IOException ex) 
			{
				setConnectionState(BROKEN);
			}
			catch (Exception ex)  // any other failure also counts as a failed attempt
			{
				setConnectionState(BROKEN);
			}
			finally
			{
				if (!connected && socket != null)
				{
					try
					{
						socket.close();
					}
					catch (IOException ex2)
					{
					}
				}
				if (++tries == realTries && !connected)
				{
					try
					{
						inReconnect = false;
						reconnectRelease();
						System.out.println("JStartupRawConnection: Cannot reconnect to message server.");
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
					}
					return false;
				}
				else
				{
					try
					{
						// An interrupt is swallowed here, so the number of tries stays the same.
						Thread.sleep(1000);
					}
					catch (InterruptedException ex)
					{
					}
				}
			}
		}
	}

	class MSReconnectThread implements Runnable
	{
		public void run()
		{
			// A reconnect from the reader side makes up to 60 tries, about one minute.
			if (executeReconnect(60))
			{
				System.out.println("Successfully reconnected to message server asynchronously.");
			}
			else
			{
				System.out.println("asynchronous reconnected to message server failed.");				
			}
		}
	}
}
