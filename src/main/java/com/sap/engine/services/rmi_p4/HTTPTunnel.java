package com.sap.engine.services.rmi_p4;

import com.sap.engine.services.rmi_p4.exception.P4Logger;
import com.sap.httpclient.HostConfiguration;
import com.sap.httpclient.HttpClient;
import com.sap.httpclient.HttpClientParameters;
import com.sap.httpclient.auth.AuthScope;
import com.sap.httpclient.auth.Credentials;
import com.sap.httpclient.auth.UserPassCredentials;
import com.sap.httpclient.http.Header;
import com.sap.httpclient.http.methods.ByteArrayRequestData;
import com.sap.httpclient.http.methods.GET;
import com.sap.httpclient.http.methods.POST;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * An instance of this class represents an "Tunnel" for transmission P4 protocol messages through HTTP protocol. Every instance of this class is
 * related to one and only P4 connection to a dedicated server.
 * 
 */
public class HTTPTunnel implements Runnable {

  public static final String TUNNEL_CMD_CLOSE = "TunnelCmd.close";
  private static final String TUNNEL_CMDDATA_EXCEPTION = "TunnelCmdData.exception";
  
  long lastNonemptyRequestTimestmp = 0;

  // P4 tunnel application endpoint appended to the server address
  private static final String p4_Tunneling_application_alias = "/sap.com~P4TunnelingApp!web/myServlet"; //$JL-I18N$

  // System properties keys for HTTPTunnels configuration
  private static final String SYSPROPERTY_P4_HTTPTUNNEL_PING_TIMEOUT = "P4.HTTPTunnel.pingTimeout"; //$JL-I18N$
  private static final String SYSPROPERTY_P4_HTTPTUNNEL_PING_FAST_TIMEOUT = "P4.HTTPTunnel.pingFastTimeout"; //$JL-I18N$
  private static final String SYSPROPERTY_P4_HTTPTUNNEL_OUTPUT_BUFFER_CAPACITY = "P4.HTTPTunnel.outputBufferCapacity"; //$JL-I18N$
  private static final String SYSPROPERTY_P4_HTTPTUNNEL_INPUT_BUFFER_CAPACITY = "P4.HTTPTunnel.inputBufferCapacity"; //$JL-I18N$
  private static final String SYSPROPERTY_P4_HTTPTUNNEL_POST_CONTENT_CHUNKED = "P4.HTTPTunnel.postContentChunked"; //$JL-I18N$

  private String uri = null;
  private HttpClient client = null;
  private Thread pingWorkerThread = null;
  private int pingTimeout = 5000; // in mili sec
  private int pingFastTimeout = 20; // in mili sec
  /**
   * The first request is sent after the fast timeout. After that, run() and setFastPingTimeout
   * manage this value.
   */
  private int sendNextRequestAfter = pingFastTimeout;
  private boolean shutdown = false;
  /**
   * Static, so a capacity read from a system property is kept for all later tunnels as well.
   */
  private static int inputBufferCapacity = 200;
  private static int outputBufferCapacity = 100;
  
  /**
   * The body size limit for a batched request: 2^21 bytes = 2 MiB.
   */
  private long max_http_request_size = (long) Math.pow(2, 21); // size in bytes
  private BlockingQueue<byte[]> inputBuffer = null; 
  private byte[] inputBuffer_cache = null; 
  private int inputBuffer_cache_index = 0;
  private BlockingQueue<byte[]> outputBuffer = null; 

  private HTTPTunnelingClientConnection clientConnection;

  private boolean postContentChunked = false;

  /**
   * Creates a new HTTPTunnel instance.
   * 
   * @param type
   *          - String containing adapter type showing should SSL encryption to be used
   * @param host
   *          - the host the server is working on
   * @param port
   *          - the port used, servlet http(s) listening port
   * @param properties
   *          - a {@link Properties} containing the configuration information about the connection.
   */
  public HTTPTunnel(String type, String host, int port, Properties properties) {
    client = new HttpClient();
    String protocol = null;
    if ("httptunneling".equals(type)) {
      protocol = "http://";
    } else if ("httptunneling_ssl".equals(type)) {
      protocol = "https://";
    }
    // The server address is always followed by the tunneling servlet path.
    uri = protocol + host + ":" + port + p4_Tunneling_application_alias;
    HostConfiguration hostConfig = new HostConfiguration();
    hostConfig.setHost(uri);

    setupProxyIfConfigured(properties, hostConfig);

    client.setHostConfiguration(hostConfig);
    setupBuffersAndTimeouts();
    if (P4Logger.getConnLocation().beDebug()){
       P4Logger.getConnLocation().debugT("HTTPTunnel(init)", "HTTPTunnel is being created. uri=" + uri);  //$JL-I18N$
    }
  }

  /**
   * Setups http proxy if configured, reading the P4 properties first and the system properties otherwise.
   */
  private void setupProxyIfConfigured(Properties properties, HostConfiguration hostConfig) {
    boolean readFromSystemProperties = false;

    String proxyHost = null;
    String proxyPort = null;

    String proxyUser = null;
    String proxyPass = null;

    // The host key is looked up in the P4 properties first and then under the fallback key. The
    // system property is used only if both are absent. Port, user and password are then taken from
    // the same source as the host, never mixed.
    proxyHost = properties.getProperty("http.ProxyHost");
    if (proxyHost == null) {
      // fallback key
      proxyHost = properties.getProperty("HTTP_Host");
    }
    if (proxyHost == null) {
      proxyHost = System.getProperty("http.ProxyHost");
      readFromSystemProperties = true;
    }

    if (!readFromSystemProperties) {
      proxyPort = properties.getProperty("http.ProxyPort");
      if (proxyPort == null) {
        // fallback key
        proxyPort = properties.getProperty("HTTP_Port");
      }
    } else {
      proxyPort = System.getProperty("http.ProxyPort");
    }

    // A proxy is set only when host and port are both present and the port parses. A bad port
    // leaves the client without a proxy.
    if (proxyPort != null && proxyHost != null) {
      try {
        int proxyPortNum = Integer.parseInt(proxyPort);
        hostConfig.setProxy(proxyHost, proxyPortNum);

        if (!readFromSystemProperties) {
          proxyUser = properties.getProperty("http.ProxyUsername");
          proxyPass = properties.getProperty("http.ProxyPassword");
        } else {
          proxyUser = System.getProperty("http.ProxyUsername");
          proxyPass = System.getProperty("http.ProxyPassword");
        }

        // Credentials are used only when both user and password are present. Preemptive
        // authentication sends them with the first request instead of waiting for a proxy
        // challenge.
        if (proxyUser != null && proxyPass != null) {
          AuthScope authscope = new AuthScope(proxyHost, proxyPortNum, null, null);
          Credentials credentials = new UserPassCredentials(proxyUser, proxyPass);
          client.setProxyCredentials(authscope, credentials);

          HttpClientParameters params = new HttpClientParameters();
          params.setAuthenticationPreemptive(true);
          client.setParams(params);

          if (P4Logger.getConnLocation().beInfo()){
             P4Logger.getConnLocation().infoT("HTTPTunnel(init)", "HTTP proxy with credentials will be set to HttpClient: proxyHost=" + proxyHost + " proxyPort=" + proxyPort + " httpProxyUsername=" + proxyUser + " password=" + (proxyPass != null ? "*****" : "null") + "from " + (readFromSystemProperties ? " system properties" : " P4 properties")); //$JL-I18N$  
          }
        } else {
          if (P4Logger.getConnLocation().beInfo()){
              P4Logger.getConnLocation().infoT("HTTPTunnel(init)", "HTTP proxy will be set to HttpClient: httpProxyHost=" + proxyHost + " httpProxyPort=" + proxyPort); //$JL-I18N$
            }
        }
      } catch (NumberFormatException e) {

        if (P4Logger.getConnLocation().beWarning()){
           P4Logger.getConnLocation().warningT("HTTPTunnel(init)", "Error in parsing proxy port (" + proxyPort + ") from given properties. No proxy will be setup. \n" + P4Logger.exceptionTrace(e)); //$JL-I18N$ 
        }
      }
    } else {
      if (P4Logger.getConnLocation().beInfo()){
        P4Logger.getConnLocation().infoT("HTTPTunnel(init)", "HTTP proxy will not be set as no host or port information was found."); //$JL-I18N$
      }
    }
  }

  private void setupBuffersAndTimeouts() {
    String inputCapacity = System.getProperty(SYSPROPERTY_P4_HTTPTUNNEL_INPUT_BUFFER_CAPACITY);
    if (inputCapacity != null) {
      try {
        inputBufferCapacity = Integer.parseInt(inputCapacity);
      } catch (NumberFormatException e) {

        if (P4Logger.getConnLocation().beWarning()){
           P4Logger.getConnLocation().warningT("HTTPTunnel.setupBuffersAndTimeouts()", "Error in parsing " + SYSPROPERTY_P4_HTTPTUNNEL_INPUT_BUFFER_CAPACITY + " (" + inputCapacity + ") from system properties. " + e); //$JL-I18N$
        }
      }
    }
    String outputCapacity = System.getProperty(SYSPROPERTY_P4_HTTPTUNNEL_OUTPUT_BUFFER_CAPACITY);
    if (outputCapacity != null) {
      try {
        outputBufferCapacity = Integer.parseInt(outputCapacity);
      } catch (NumberFormatException e) {

        if (P4Logger.getConnLocation().beWarning()){
           P4Logger.getConnLocation().warningT("HTTPTunnel.setupBuffersAndTimeouts()", "Error in parsing " + SYSPROPERTY_P4_HTTPTUNNEL_OUTPUT_BUFFER_CAPACITY + " (" + outputCapacity + ") from system properties. " + e); //$JL-I18N$
        }
      }
    }
    // Sets the starting point for the first delay measurement in setFastPingTimeout.
    lastNonemptyRequestTimestmp = System.currentTimeMillis();
    
    String pingAfter = System.getProperty(SYSPROPERTY_P4_HTTPTUNNEL_PING_TIMEOUT);
    if (pingAfter != null) {
      try {
        pingTimeout = Integer.parseInt(pingAfter);
      } catch (NumberFormatException e) {

        if (P4Logger.getConnLocation().beWarning()){
           P4Logger.getConnLocation().warningT("HTTPTunnel.setupBuffersAndTimeouts()", "Error in parsing SYSPROPERTY_P4_HTTPTUNNEL_PING_TIMEOUT (" + pingAfter + ") from system properties. " + e); //$JL-I18N$
        }
      }
    }
    
    pingAfter = System.getProperty(SYSPROPERTY_P4_HTTPTUNNEL_PING_FAST_TIMEOUT);
    if (pingAfter != null) {
      try {
        pingFastTimeout = Integer.parseInt(pingAfter);
      } catch (NumberFormatException e) {

        if (P4Logger.getConnLocation().beWarning()){
           P4Logger.getConnLocation().warningT("HTTPTunnel.setupBuffersAndTimeouts()", "Error in parsing SYSPROPERTY_P4_HTTPTUNNEL_PING_FAST_TIMEOUT (" + pingAfter + ") from system properties. " + e); //$JL-I18N$
        }
      }
    }
    if (P4Logger.getConnLocation().bePath()){
      P4Logger.getConnLocation().pathT("HTTPTunnel.setupBuffersAndTimeouts()", "inputBufferCapacity= " + inputBufferCapacity + " outputBufferCapacity=" + outputBufferCapacity + " pingTimeout=" + pingTimeout + " pingFastTimeout=" + pingFastTimeout  ); //$JL-I18N$
    }
    
    // The queues are built only after the capacity properties are read. ArrayBlockingQueue rejects
    // a capacity below 1.
    inputBuffer = new ArrayBlockingQueue<byte[]>(inputBufferCapacity);
    outputBuffer = new ArrayBlockingQueue<byte[]>(outputBufferCapacity);
    
    String chunked = System.getProperty(SYSPROPERTY_P4_HTTPTUNNEL_POST_CONTENT_CHUNKED);
    if (chunked != null) {
      postContentChunked = Boolean.parseBoolean(chunked);
      if (P4Logger.getConnLocation().bePath()){
        P4Logger.getConnLocation().pathT("HTTPTunnel.setupBuffersAndTimeouts()", "postContentChunked= " + postContentChunked); //$JL-I18N$
      }
    }
    
    
  }

  /**
   * Starts the HTTPTunnel thread.
   */
  public void startTunneling() {
    // Must run after setConnection and before any send(), because send() synchronizes on this
    // thread object.
    pingWorkerThread = new Thread(this, "HTTPTunnel to " + uri);
    //Setting "pingWorkerThread" as daemon, so that JVM will not wait for its termination
    pingWorkerThread.setDaemon(true);
    pingWorkerThread.start();
    if (P4Logger.getConnLocation().beInfo()){
       P4Logger.getConnLocation().infoT("HTTPTunnel.startTunneling()", "Tunnel started for client connection: " + clientConnection); //$JL-I18N$
    }
  }

  /**
   * Fills the passed byte array with data received from the tunneling server. Blocks until enough incoming data is available to fill the
   * whole array.
   * 
   * @param request
   *          the byte array into which the response body will be stored.
   * @throws java.io.IOException
   *           if an IO Error is occurred.
   */
  public void receive(byte[] request) throws IOException {
    if (request == null) throw new IllegalArgumentException("Argument needs to be non null. The method is expecting byte array object."); //$JL-EXC$      

    int howMuchToCopy;
    int receivedSize = 0;
    // Fills the whole array even when it spans several response chunks. A partly used chunk is
    // kept in inputBuffer_cache, together with its read index, for the next call. For example,
    // reading 10 bytes from chunks of 4 and 8 takes 4 plus 6 and leaves 2 cached.
    while (request.length > receivedSize) {
      if ((inputBuffer_cache == null || inputBuffer_cache.length == inputBuffer_cache_index)) {
        try {
          // Blocks until the worker thread queues a non-empty response body.
          inputBuffer_cache = inputBuffer.take();
          inputBuffer_cache_index = 0;
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
          throw new InterruptedIOException("Interrupted while waiting for incoming HTTPtunnel data.");
        }
      } 
      howMuchToCopy = 0;
      if (request.length - receivedSize < inputBuffer_cache.length - inputBuffer_cache_index) {
        howMuchToCopy = request.length - receivedSize;
      } else {
        howMuchToCopy = inputBuffer_cache.length - inputBuffer_cache_index;
      }
      System.arraycopy(inputBuffer_cache, inputBuffer_cache_index, request, receivedSize, howMuchToCopy);// copy(from, to, count);
      inputBuffer_cache_index += howMuchToCopy;// the next bytes should be taken starting from here
      receivedSize += howMuchToCopy;
    }
  }

  /**
   * Send the first number bytes storaged in the byte array passed as an HTTP POST request the tunneling server.
   * 
   * @param body
   *          the byte array storing the serialized P4 message.
   * @param bytesToSend
   *          the number of bytes from the head position of the array to be sent.
   * @throws java.io.IOException
   *           if an IO exception is occurred while sending the request.
   */
  public void send(byte[] body, int bytesToSend) throws IOException {
    if (P4Logger.getLocation().bePath()){
      P4Logger.getLocation().pathT("HTTPTunnel.send (byte[], int)", "Sending message. size=" + bytesToSend); //$JL-I18N$
     }
       
    // Only a warning: the put below blocks the caller until the worker thread drains an entry.
    if (outputBuffer.remainingCapacity() == 0){
      if (P4Logger.getLocation().beWarning()){
        P4Logger.getLocation().warningT("HTTPTunnel.send (byte[], int)", "HTTPtunnel output buffer is full. This will cause current thread (" + Thread.currentThread() + ") to wait until a space in the queue will became availabe. Related connection: " + clientConnection);  //$JL-I18N$
      }
    }
    // The queue stores array references. A full-length array is queued as it is, so the caller
    // must not reuse it. A partial length is copied into a new array of exactly bytesToSend bytes.
    if (body.length == bytesToSend) { 
      try {
        outputBuffer.put(body);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        throw new InterruptedIOException("Interrupted while waiting for space in the HTTPtunnel output buffer.");
      }
    }else{
      byte[] tmp = new byte[bytesToSend];
      System.arraycopy(body, 0, tmp, 0, bytesToSend);
      try {
        outputBuffer.put(tmp);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        throw new InterruptedIOException("Interrupted while waiting for space in the HTTPtunnel output buffer.");
      }
    }
    if (P4Logger.getLocation().bePath()){
    P4Logger.getLocation().pathT("HTTPTunnel.send (byte[], int)", "A message with size of " + bytesToSend + " was stored in HTTPtunnel output buffer. " + "The 'pinging thread' of the tunnel will be notified to send this message ASAP. Related connection: " + clientConnection);  //$JL-I18N$ 
    }
    // A zero delay and notifyAll wake the worker thread so the message is posted without waiting
    // for the ping timeout.
    setNextRequestAfter(0);
        synchronized (pingWorkerThread) {
          pingWorkerThread.notifyAll();
    }
    if (P4Logger.getLocation().bePath()){
      P4Logger.getLocation().pathT("HTTPTunnel.send (byte[], int)", "Tunnel notified. Related connection: " + clientConnection);  //$JL-I18N$ 
      }
  }

  private void setNextRequestAfter(int nextRequestAfter) {
    sendNextRequestAfter = nextRequestAfter;
  }

  /**
   * Send to the tunneling server an HTTP POST request containing all bytes storaged in the byte array passed.
   * 
   * @param body
   *          he byte array storing the serialized P4 message.
   * @throws java.io.IOException
   *           if an IO exception is occurred while sending the request.
   */
  public void send(byte[] body) throws IOException {
    send(body, body.length);
  }

  /**
   * Shuts down the tunnel. The parameter indicates should the tunneling server also to be notified; otherwise the related client connection
   * is closed.
   * 
   * @param notifyServer
   *          - boolean value which is true if the server shall be notified or false otherwise.
   * @param e
   *          - the cause of the shutdown exception
   */
  public void shutDownTunel(boolean notifyServer, Exception e) {
    // if already shutdown dont shutdown again
    synchronized (this) {
      // The check and the set happen under one lock, so the shutdown steps run only once. This
      // holds even when both the worker thread and sendHTTPPostRequest trigger it.
      if (shutdown) {
        return;
      }
      shutdown = true;
    }

    // wake pingWorkerThread so it will shutdown
    if (pingWorkerThread != null) {
      synchronized (pingWorkerThread) {
        pingWorkerThread.notifyAll();
      }
    }
    if (P4Logger.getConnLocation().beInfo()){
       P4Logger.getConnLocation().infoT("HTTPTunnel.shutDownTunel()", "Tunnel shut down. Related client connection: " + clientConnection);  //$JL-I18N$
    }
    // When the server is notified, the client connection is not closed here. When it is not
    // notified, the connection is closed, with the cause if one is given.
    if (notifyServer) {
      sendCloseSignal(e);
    } else {
      if (e != null && clientConnection != null) {
        clientConnection.close(e);
      } else if(clientConnection != null) {
        clientConnection.close();
      }
    }
  }

  public void run() {
    long lastPing = System.currentTimeMillis();
    if (P4Logger.getConnLocation().beInfo()){
       P4Logger.getConnLocation().infoT("HTTPTunnel.run ()", "Running HTTPtunnel. nextPingAfter = " + pingTimeout); //$JL-I18N$  
    }
    
    while (!shutdown) {
      long currentTime = System.currentTimeMillis();
      // The remaining wait until the next request. It is zero or negative right after send() sets
      // the delay to 0. The loop then skips the wait and sends at once.
      long wakeInNext_Ms = lastPing + sendNextRequestAfter - currentTime;
      if (wakeInNext_Ms > 0) {
        try {
          if (P4Logger.getConnLocation().beDebug()){
             P4Logger.getConnLocation().debugT("HTTPTunnel.run ()", "HTTPTunnel going to sleep for " + (wakeInNext_Ms - System.currentTimeMillis() ) + " mili sec."); //$JL-I18N$
          }
          synchronized (pingWorkerThread) {
            if (P4Logger.getConnLocation().beDebug()){
             P4Logger.getConnLocation().debugT("HTTPTunnel.run ()", "wakeInNext_Ms = " + wakeInNext_Ms); //$JL-I18N$
            }
            // Wakes early when send() or shutDownTunel() calls notifyAll on the same thread
            // object. After each wake-up the loop checks shutdown and recomputes the delay.
            pingWorkerThread.wait(wakeInNext_Ms);
          }
          if (P4Logger.getConnLocation().beDebug()){
            P4Logger.getConnLocation().debugT("HTTPTunnel.run ()", "HTTPtunnel waked up. Related client connection: " + clientConnection);  //$JL-I18N$ 
          }
        } catch (InterruptedException e) {
          if (P4Logger.getConnLocation().beDebug()){
            P4Logger.getConnLocation().debugT("HTTPTunnel.run ()", "HTTPtunneling thread was interrupted while it was sleeping. Related client connection: " + clientConnection + " Trace: \n" + P4Logger.exceptionTrace(e));  //$JL-I18N$ 
          }
        }
      } else {
        // Resets the delay to the ping timeout before sending. setFastPingTimeout then shortens it
        // only if it is still equal to pingTimeout. A send() during the request sets it to 0, so
        // the queued data goes out right away.
        setNextRequestAfter(pingTimeout);// change state to not POSTed yet
        lastPing = currentTime;
        if (outputBuffer.size() == 0) {
          if (P4Logger.getConnLocation().beDebug()){
            P4Logger.getConnLocation().debugT("HTTPTunnel.run ()", "HTTPtunnel sending an empty HTTP message as a ping. Related client connection: " + clientConnection);  //$JL-I18N$ 
          }
          try {
            long beforeSendingRequestTimestamp = System.currentTimeMillis();
            // An empty POST still polls the server, and any response body is queued for receive().
            // The result tells setFastPingTimeout whether traffic was seen.
            boolean nonEmpty = sendAndReceiveHTTP(new byte[0]);// send message and receive reply for an empty message
            setFastPingTimeout(nonEmpty, beforeSendingRequestTimestamp);
          } catch (IOException e) {
            if (P4Logger.getConnLocation().beError()){
                P4Logger.getConnLocation().errorT("HTTPTunnel.run ()", "HTTPTunnel unable to deliver empty HTTP message (ping). Related client connection: " + clientConnection + " \n" + P4Logger.exceptionTrace(e));  //$JL-I18N$ 
            }
            // A failed request ends the tunnel and closes the client connection without contacting
            // the server.
            shutDownTunel(false, e);//transport problem
          }
        } else {
          
          if (P4Logger.getConnLocation().bePath()){
            P4Logger.getConnLocation().pathT("HTTPTunnel.run ()", "HTTPtunnel sending all messages from outgoing buffer. Related client connection: " + clientConnection);  //$JL-I18N$ 
          }
          
          byte [] all;
          // Only this thread removes entries, and send() only appends at the tail, so the polls
          // below take exactly the messages counted from the head of the queue.
          synchronized (outputBuffer) {  
            // Cannot be null here: the empty case was handled above, and only this thread removes
            // entries.
            byte [] current = outputBuffer.poll();
              int sumLength = current.length;
              int messagesCounter = 1;
   
              if (outputBuffer.size() != 0) { // if there is more than one message in the buffer
                
                Iterator<byte[]> it = outputBuffer.iterator();
                while(it.hasNext()) {
                  int nextMessageSize = it.next().length;
                  // Stops before adding a message that would bring the body to
                  // max_http_request_size (2^21 = 2097152 bytes) or more. The leftovers stay
                  // queued, and the zero delay makes the loop send them on its next pass without
                  // waiting.
                  if(nextMessageSize + sumLength >= max_http_request_size) {
                    //set delay for sending request to 0 and go back to while(!shutdown)
                    sendNextRequestAfter = 0;
                    break;
                  }
                  sumLength += nextMessageSize;
                  messagesCounter++;
                }
                
                all = new byte[sumLength];
                int newStartPosition = 0;
                System.arraycopy(current, 0, all, newStartPosition, current.length );
                // The first message is already copied, so the counter now holds the number still
                // to poll. It matches the entries measured by the iterator.
                messagesCounter--;
                newStartPosition = current.length;
                            
                while (current != null && messagesCounter != 0){
                  current = outputBuffer.poll();
                  if (current == null){
                    if (P4Logger.getConnLocation().beError()){
                        P4Logger.getConnLocation().errorT("HTTPTunnel.run ()", "Error in assembling P4 messages in one HTTP request. null message received. Related client connection: " + clientConnection);  //$JL-I18N$
                    }
                    break;
                  }
                  if(newStartPosition + current.length > all.length) {
                    if (P4Logger.getConnLocation().beError()){
                      P4Logger.getConnLocation().errorT("HTTPTunnel.run ()", "Error in assembling P4 messages in one HTTP request. Array overflow. Related client connection: " + clientConnection);  //$JL-I18N$                          
                    }
                    break;
                  }
                  System.arraycopy(current, 0, all, newStartPosition, current.length );
                  
                  messagesCounter--;
                  newStartPosition += current.length;
                } 
              } else { // if there is just one message to send 
                // A single queued message is sent as the queued array itself, without copying. It
                // may be larger than max_http_request_size.
                all = current;
              }
          }
          try {
            long beforeSendingRequestTimestamp = System.currentTimeMillis();
            boolean nonEmpty = sendAndReceiveHTTP(all);
            setFastPingTimeout(nonEmpty, beforeSendingRequestTimestamp);
          } catch (IOException e) {
            if (P4Logger.getConnLocation().beError()){
                P4Logger.getConnLocation().errorT("HTTPTunnel.run ()", "HTTPTunnel unable to deliver P4 message. Related client connection: " + clientConnection + "\n" + P4Logger.exceptionTrace(e) );  //$JL-I18N$ 
            }
            shutDownTunel(false, e);//transport problem
          }
        } // else if (outputBuffer.size() == 0)
      }
    }
    if (P4Logger.getConnLocation().beInfo()){
       P4Logger.getConnLocation().infoT("HTTPTunnel.run ()", "HTTPTunnel is finishing its loop. No more messages will be transmited. Related client connection: " + clientConnection);  //$JL-I18N$ 
    }
  }

  /**
   * Adjusts the delay before the next request. When the delay was reset to the ping timeout, it is set to the time passed since the last
   * non empty request, bounded by the fast ping timeout below and the ping timeout above.
   * 
   * @param nonEmpty
   *          - true if the last request sent or received data
   * @param beforeSendingRequestTimestamp
   *          - the time the last request was started
   */
  private void setFastPingTimeout(boolean nonEmpty, long beforeSendingRequestTimestamp) {
    // Elapsed time from the previous non-empty request to the start of this one. For example, a
    // non-empty request at t=1000 and this one starting at t=1300 give 300. The cast to int
    // assumes the gap fits in an int.
    int requestDelayTime = (int)(beforeSendingRequestTimestamp - lastNonemptyRequestTimestmp);

    // The timestamp moves only when data went out or came back, so a run of empty pings lets the
    // delay grow towards pingTimeout.
    if (nonEmpty) {
      long current = System.currentTimeMillis();
      lastNonemptyRequestTimestmp = current;
    }
    // Only adjusts the delay when run() has reset it to pingTimeout in this cycle. If send() set
    // it to 0 or the batch limit did, that value is kept. With the defaults (20 and 5000), a gap
    // of 300 ms gives a next delay of 300 ms. A gap of 10 gives 20, and a gap of 9000 gives 5000.
    // The polling rate therefore follows how recently traffic was seen.
    if (sendNextRequestAfter == pingTimeout) {
      if (requestDelayTime < pingFastTimeout) {// last request was started earlier than
                                               // the fast ping time out
        sendNextRequestAfter = pingFastTimeout;// obey the fast ping setting
      } else if (requestDelayTime > pingTimeout) { // last request was started before more than
                                                   // pingTimeout so just reset it to the
                                                   // ping timeout
        sendNextRequestAfter = pingTimeout;
      } else { // just assign empty request delay time to the ping timeout for this request
        sendNextRequestAfter = requestDelayTime;
      }
    }
  }

  /**
   * send / receive semantic
   * 
   * @param bytesToSend
   *          - the bytes to be sent as the request body.
   * @return boolean - return true if data was sent or received
   */

  public boolean sendAndReceiveHTTP(byte[] bytesToSend) throws IOException {
    byte[] receivedBytes = null;
    receivedBytes = sendHTTPPostRequest(bytesToSend);
    
    // When the input queue is full, this waits until receive() takes an entry or the tunnel shuts down.
    if (receivedBytes != null && receivedBytes.length > 0){// the bytes from the response are put in the incoming data cash
      try{
        while (!shutdown && !inputBuffer.offer(receivedBytes, pingTimeout, java.util.concurrent.TimeUnit.MILLISECONDS)) {
        }
      }catch(InterruptedException e){
        e.printStackTrace();
      }
    }

    // Returns false only when nothing was sent and nothing came back. This is the empty-ping case
    // that lets the poll delay grow.
    if ((bytesToSend == null || bytesToSend.length == 0) && (receivedBytes == null || receivedBytes.length == 0)) {// sent and received null or
                                                                                                                    // empty
      return false;
    } else {
      return true;
    }
  }

  /**
   * Sends the bytes as an HTTP POST request and returns the response body.
   * 
   * @param bytesToSend
   *          the request body
   */
  private byte[] sendHTTPPostRequest(byte[] bytesToSend) throws IOException {
    byte[] receivedBytes = null;
    POST post = new POST(uri);
    post.setRequestData(new ByteArrayRequestData(bytesToSend));
    // Chunked transfer is used only when the system property enables it. Otherwise the body is
    // sent with a known length.
    post.setContentChunked(postContentChunked);
    try {
      int response;
      response = client.executeMethod(post);

      // Any status other than 200 shuts down the tunnel without notifying the server and then
      // throws. The catch in run() then calls shutDownTunel again, which returns at once.
      if (response != 200) {
        if (P4Logger.getConnLocation().beError()){
            P4Logger.getConnLocation().errorT("HTTPTunnel.sendHTTPPostRequest(byte[])", "Unexpected HTTP failure (" + response + " Error).\n Status line = " + post.getStatusLine().toString() + "\n" + getErrorMessageFromErrorResponse(post.getResponseBodyAsString()));  //$JL-I18N$ 
            // dumping HTTP response body if at least INFO is enabled
            if (P4Logger.getConnLocation().beInfo()){
               P4Logger.getConnLocation().infoT("HTTPTunnel.sendHTTPPostRequest(byte[])", "Received HTTP response:" + httpHeaderToString(post.getResponseHeaders()) + post.getResponseBodyAsString());  //$JL-I18N$ 
            }
        }

        if (response == 454) {// invalid connection handle
          if (P4Logger.getConnLocation().beError()){
            P4Logger.getConnLocation().errorT("HTTPTunnel.sendHTTPPostRequest(byte[])", response + " error returned by server. HTTPTunnel will shutdown itself.");  //$JL-I18N$
          }
        }
        IOException e = new IOException("HTTP error reply from server:" + post.getStatusCode() + " " + post.getStatusText());
        shutDownTunel(false, e);
        throw e;
      } else {
        // The body is read as text and turned back into bytes with the response charset, and those
        // bytes go to receive().
        receivedBytes = post.getResponseBodyAsString().getBytes(post.getResponseCharSet());
        if (P4Logger.getConnLocation().beDebug() && P4Logger.dumpMessages()){
          P4Logger.getConnLocation().debugT("HTTPTunnel.sendHTTPPostRequest(byte[])", "HTTPtunnel received OK HTTP response:\n" + httpHeaderToString(post.getResponseHeaders()) + post.getResponseBodyAsString());  //$JL-I18N$
        }
      }
    } finally {
      post.releaseConnection();
    }
    return receivedBytes;
  }

  /**
   * Sends the close command as a GET with request parameters. Errors are only logged and never
   * thrown, so shutdown always completes.
   */
  private void sendCloseSignal(Exception exception) {
    GET methodGet = new GET(uri);
    HttpClientParameters params = new HttpClientParameters();
    params.setParameter(TUNNEL_CMD_CLOSE, "true");
    if (exception != null) {
      params.setParameter(TUNNEL_CMDDATA_EXCEPTION, exception.toString());
    }
    methodGet.setParams(params);

    int result = 0;
    try {
      try {
        result = client.executeMethod(methodGet);
      } catch (IOException e) {
        if (P4Logger.getConnLocation().beWarning()){
            P4Logger.getConnLocation().warningT("HTTPTunnel.sendCloseSignal(byte[])", "An exception while sending close signal to server. Exception:\n" + P4Logger.exceptionTrace(e)); //$JL-I18N$ 
        }
        return;
      }

      if (result == 200) {
        if (P4Logger.getConnLocation().bePath()){
           P4Logger.getConnLocation().pathT("HTTPTunnel.sendCloseSignal(byte[])", "HTTPtunnel send close signal and received OK HTTP response");  //$JL-I18N$ 
        }
      } else {
        if (P4Logger.getConnLocation().beWarning()){
          try {
            P4Logger.getConnLocation().warningT("HTTPTunnel.sendCloseSignal(byte[])", "HTTPtunnel send close signal and received ERROR HTTP response:\n" + httpHeaderToString(methodGet.getResponseHeaders()) + methodGet.getResponseBodyAsString());  //$JL-I18N$
          } catch (IOException e2) {
            P4Logger.getConnLocation().warningT("HTTPTunnel.sendCloseSignal(byte[])", "HTTPtunnel send close signal and received ERROR HTTP response header:\n" + httpHeaderToString(methodGet.getResponseHeaders()));  //$JL-I18N$
          }
        }
      }
    } finally {
      methodGet.releaseConnection();
    }
  }

  private String httpHeaderToString(ArrayList<Header> responseHeaders) {
    String out = "";//$JL-I18N$

    for (Iterator<Header> headers = responseHeaders.iterator(); headers.hasNext();) {
      Header currentHeader = headers.next();
      out += currentHeader.toString();
    }
    return out;
  }

  /**
   * This method returns the shutdown field of the object. This is the boolean value determining does the tunnel should be closed or not.
   * 
   * @return the boolean value of shutdown field
   */
  public boolean isShutdown() {
    return shutdown;
  }

  protected void setConnection(HTTPTunnelingClientConnection tunnelingClientConnection) {
    this.clientConnection = tunnelingClientConnection;
  }

  /**
   * Keeps only the last segment, from "Error" to the next "</". It then appends the text between
   * "<PRE>" and "</PRE>". The 5 skips the length of "<PRE>".
   */
  private String getErrorMessageFromErrorResponse(String responseBodyAsString) {
    String out = "";
    int position = 0;
    while (true) {
      int startIndex = responseBodyAsString.indexOf("Error", position);
      if (startIndex < 0) {
        break;
      } else {
        int endIndex = responseBodyAsString.indexOf("</", startIndex);
        if (endIndex < 0) {
          endIndex = responseBodyAsString.length();
        }
        out = responseBodyAsString.substring(startIndex, endIndex) + "\n";
        position = endIndex;
      }
    }

    int startIndex = responseBodyAsString.indexOf("<PRE>");
    if (startIndex >= 0) {
      int endIndex = responseBodyAsString.indexOf("</PRE>");
      if (endIndex < 0) {
        endIndex = responseBodyAsString.length();
      }
      out += responseBodyAsString.substring(startIndex + 5, endIndex) + "\n";
    }

    return out;
  }

}
