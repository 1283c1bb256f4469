/*
 * Implements the message server monitor. Server-side data and commands go as small request bodies
 * addressed to "MSG_SERVER" over the raw connection, and text answers are parsed into maps. Client
 * statistics, service info, listener names and performance figures are read from the connection,
 * its cluster listener or MSPerformanceStatistics. Each result map is created once and refilled in
 * place on every call. The hardware id and system id are cached after their first successful
 * lookup.
 */
package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.core.pool.PoolContext;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.TreeMap;

public class MSMonitorImpl implements MSMonitor {

  // ***********************************************************************
  // MONITOR MESSAGE TYPEs
  // ***********************************************************************
  
  static private final int MS_SLIC_HWID_LENGTH = 100;
  /**
   * Width of the 40-byte label field at offset 12 of a dump request, which ends the 52-byte body.
   */
  static private final int MS_NAME_SIZ = 40; // client/service name
  
  /**
   * Command codes written into byte 0 of the request body by sendCommand and getHardwareId.
   */
  static private final byte MS_GET_HWID         = 10;
  static private final byte MS_INCRE_TRACE      = 11; 
  static private final byte MS_DECRE_TRACE      = 12; 
  static private final byte MS_RESET_TRACE      = 13; 
  static private final byte MS_ACT_STATISTIC    = 14; 
  static private final byte MS_DEACT_STATISTIC  = 15; 
  static private final byte MS_RESET_STATISTIC  = 16; 
  static private final byte MS_GET_STATISTIC    = 17; 
  
  /**
   * Byte 0 of every dump request; the MS_DUMP_* values below select the dump destination or the
   * kind of dump.
   */
  static private final byte MS_DUMP_INFO = 30;

  static private final byte MS_DUMP_VERSION = 1;

  static private final byte MS_DUMP_BUFFER = 2;

  static private final int MS_HOST_CHARSET = 0x0001;

  static private final byte MS_DUMP_PARAMS = 3;
  
  // *************************************************************************

  static private final byte MS_DUMP_RELEASE = 8;
  static private final byte MS_DUMP_STATISTIC    = 13; 
  
  // ****************************************************** Class member fields
  private MSRawConnection msConnection;

  /**
   * Null until the first successful lookup; a failed lookup leaves them null so a later call
   * retries.
   */
  private String hardwareId = null;
  private String systemId = null;
 
  /**
   * Each getter returns the same map instance, so a caller holding one sees its contents replaced
   * by later calls.
   */
  private TreeMap msParamMap; 
  private TreeMap msInfoMap;
  private TreeMap msStatisticMap;
  private TreeMap msClientStatisticMap;
  private TreeMap msServiceInfoMap;
  // ******************************************************* Class constructors
  
  /**
   * Monitor of the given Communication Instance. The construction should be
   * invoked only from the Communication Instance.
   */
  public MSMonitorImpl(MSRawConnection msConnection) {
    this.msConnection = msConnection;
    msParamMap = new TreeMap(); 
    msInfoMap = new TreeMap();
    msStatisticMap = new TreeMap();
    msClientStatisticMap = new TreeMap();
    msServiceInfoMap = new TreeMap();

 }
  
  // *************************************************************
  public synchronized TreeMap getInfo() {
    // If the request failed, the previous contents are returned unchanged. The answer's first five
    // bytes are skipped before the text is parsed with '=' as the separator.
    MessageAnswer message = getDumpInfo( MS_DUMP_RELEASE );
    if( message == null ) {
      return msInfoMap;
    }
    addBufferToProperties( msInfoMap, '=', message.getMessage(), message.getOffset() + 5, message.getLength() - 5 );
    // The answer is released only after parsing, because the parsed bytes are read from its
    // buffer.
    msConnection.releaseMessageAnswer(message);
    return msInfoMap;
  }

  public synchronized TreeMap getParams() {
    MessageAnswer message = getDumpInfo( MS_DUMP_PARAMS );
    if( message == null ) {
      return msParamMap;
    }
    addBufferToProperties( msParamMap, '=', message.getMessage(), message.getOffset() + 5, message.getLength() - 5 );
    msConnection.releaseMessageAnswer(message);
    return msParamMap;
  }
  
  public synchronized TreeMap getStatistic() {
    MessageAnswer message = getDumpInfo( MS_DUMP_STATISTIC );
    if( message == null ) {
      return msStatisticMap;
    }
    // Statistic answers skip four leading bytes instead of five and separate key and value with
    // ':'.
    addBufferToProperties( msStatisticMap, ':', message.getMessage(), message.getOffset() + 4, message.getLength() - 4 );
    msConnection.releaseMessageAnswer(message);
    return msStatisticMap;
  }
  
  /**
   * Fire-and-forget: sendCommand discards the answer and swallows any ClusterException.
   */
  public synchronized void activateStatistic() {
    sendCommand( MS_ACT_STATISTIC );
  }

  public synchronized void deactivateStatistic() {
    sendCommand( MS_DEACT_STATISTIC );
  }

  public synchronized void resetStatistic() {
    sendCommand( MS_RESET_STATISTIC );
  }

  /**
   * The client statistic methods are not synchronized and send no message; they act only on the
   * connection's local statistic list.
   */
  public void activateClientStatistic() {
    msConnection.getStatisticList().activate();
  }

  public void deactivateClientStatistic() {
    msConnection.getStatisticList().deactivate();
  }

  public TreeMap getClientStatistic() {
    msConnection.getStatisticList().fill( msClientStatisticMap );  
    return msClientStatisticMap;
  }

  public void resetClientStatistic() {
    msConnection.getStatisticList().reset();
  }

  public synchronized void decrementTraceLevel() {
    sendCommand( MS_DECRE_TRACE );
  }

  public synchronized void incrementTraceLevel() {
    sendCommand( MS_INCRE_TRACE );
  }

  public synchronized void resetTraceLevel() {
    sendCommand( MS_RESET_TRACE );
  }
  
  public void updateLocalClusterRepository() {
    msConnection.clusterListener.synchronizeClusterRepository();
  }
  
  /**
   * Failures and short answers return "" without caching, so only a successful read is remembered.
   */
  public synchronized String getHardwareId() {
    if( hardwareId != null ) {
      return hardwareId;
    }
    // Four-byte body: command in byte 0, zeros in bytes 1 and 2, version 1 in byte 3.
    int msgLength = 4;
    // the message body:
    byte[] msgBody = ((PoolContext)msConnection.getPoolManager()).get( msgLength );
    MessageAnswer msgReceive = null;
    msgBody[0] = MS_GET_HWID;
    msgBody[1] = 0;
    msgBody[2] = 0;
    msgBody[3] = 1; // MS_MESSAGE_VERSION
    // request a call from message server
    MSMessageObjectImpl msgSend = msConnection.getMessagePool().getForSend();
    msgSend.initRequest( "MSG_SERVER", msgLength );
    // try to send a request to the request server and receive the message
    try {
      // send the data and wait for respond
       msgReceive = msConnection.sendRawRequestWithWait(
          msgSend, msgBody, 0, msgLength, msConnection.getDefaultTimeout(), 1);
      // release the message object
      msConnection.getMessagePool().release(msgSend);
      ((PoolContext)msConnection.getPoolManager()).release(msgBody);
    } catch (ClusterException clusterException) {
      // release the message object
      msConnection.getMessagePool().release(msgSend);
      ((PoolContext)msConnection.getPoolManager()).release(msgBody);
      msConnection.releaseMessageAnswer(msgReceive);
      return ""; // $JL-EXC$
    }
    // check out if an answer has been received from remote call
    if (msgReceive.getLength() == 0) {
      msConnection.releaseMessageAnswer(msgReceive);
      return "";
    }
    if (msgReceive.getLength() < 4 + MS_SLIC_HWID_LENGTH) {
      msConnection.releaseMessageAnswer(msgReceive);
      return "";
    }
    
    // The id is read from the 100-byte field right after the prefix and deserialized with
    // DeserializeDelBlanks.
    MSConnectionUtil.ComString hwIdCom = new MSConnectionUtil.ComString(MS_SLIC_HWID_LENGTH,
        msgReceive.getMessage(),
        msgReceive.getOffset() + 4);
    hwIdCom.DeserializeDelBlanks();
    hardwareId = new String(hwIdCom.getString());
    
    msConnection.releaseMessageAnswer(msgReceive);
    
    return hardwareId;
  }
  
  /**
   * A "System name" parameter is cached. An empty parameter map, as after a failed request,
   * returns "" uncached so a later call retries. A non-empty map without that key caches ""
   * permanently.
   */
  public synchronized String getSystemId() {
    if( systemId != null ) {
       return systemId;
    }
    TreeMap map = getParams();
    if( map.get( "System name" ) != null ) {
      systemId = new String( (String)map.get( "System name" ) );
    } else if( map.isEmpty() ) {
      return "";
    } else {
      systemId = new String ( "" );
    }
    return systemId;
  }
  
   /**
   * Collects application service and members information.
   * @return Service list
   */
  public TreeMap getServiceInfo() {
    msConnection.clusterListener.getServiceInfo( msServiceInfoMap );
    return msServiceInfoMap;
  }

  /**
   * Builds a 52-byte body with the command in byte 0 and version 1 in byte 3, then sends it with a
   * timeout of 0 and ignores the answer. The message object and body buffer are released whether
   * or not the send throws.
   */
  private void sendCommand(byte command) {
    int iexp = 0;
    int msgLength = 52;
    // the message body:
    byte[] msgBody = ((PoolContext)msConnection.getPoolManager()).get( msgLength );
    msgBody[0] = command;
    msgBody[1] = 0;
    msgBody[2] = 1;
    msgBody[3] = 1; //MS_MESSAGE_VERSION;
    // request a call from message server
    MSMessageObjectImpl msgSend = msConnection.getMessagePool().getForSend();
    msgSend.initRequest( "MSG_SERVER", msgLength );
    // try to send a request to the request server and receive the message
    try {
      // send the data and wait for respond
      msConnection.sendRawRequestWithWait(
          msgSend, msgBody, 0, msgLength, 0, 1);
    } catch (ClusterException clusterException) {
      iexp = 1;
    }
    // release the message object
    msConnection.getMessagePool().release(msgSend);
    ((PoolContext)msConnection.getPoolManager()).release(msgBody);
  }
  
  /**
   * Seconds value of "start time (seconds)"; 0 when absent. A non-numeric value throws
   * NumberFormatException from the Long constructor.
   */
  protected long getStartupTime() {
    TreeMap map = getParams();
    String timeString = (String)map.get( "start time (seconds)" );
    if( timeString != null ) {
      Long longTime = new Long( timeString );
      return longTime.longValue();
    }
    return 0;
  }
    
  /**
   * Takes the text before the first '/': "1200/x" yields 1200. A missing parameter or a value
   * without '/' gives -1.
   */
  protected long getLastBroadcastTime() {
    TreeMap map = getParams();
    String tempTimeString = (String)map.get( "J2EE broadcast time" );
    if( tempTimeString == null ) {
      return -1;
    }
    int index = tempTimeString.indexOf( '/' );
    if( index == -1 ) {
      return -1;
    }
    String timeString = tempTimeString.substring( 0, index );
    if( timeString != null ) {
      Long longTime = new Long( timeString );
      return longTime.longValue();
    }
    return -1;
  }
  
  /**
   * "on" maps to 1, "message/request" to 2, and any other or missing value to 0.
   */
  protected int isSendNotification() {
    TreeMap map = getParams();
    String notificationString = (String)map.get( "J2EE send notification" );
    if(  notificationString != null ) {
      if( notificationString.equals( "on" ) ) {
        return 1;
      } else if(  notificationString.equals( "message/request" ) ){
       return 2; 
      }
    }
    return 0;  
  }

  /**
   * 1 only when "J2EE advanced login" is exactly "on".
   */
  protected int isAdvancedAttach() {
    TreeMap map = getParams();
    String attachString = (String)map.get( "J2EE advanced login" );
    if( attachString != null && attachString.equals( "on" ) ) {
      return 1;  
    }
    return 0;  
  }

  /**
   * 1 only when "J2EE reconnect support" is exactly "1".
   */
  protected int isAdvancedReconnect() {
    TreeMap map = getParams();
    String reconnectString = (String)map.get( "J2EE reconnect support" );
    if( reconnectString != null && reconnectString.equals( "1" ) ) {
      return 1;  
    }
    return 0;  
  }
  
  /**
   * Body layout: MS_DUMP_INFO in byte 0 and the dump destination in byte 4. Bytes 5–7 hold flags,
   * 8–9 a short and 10–11 the command short carrying infoType. The 40-byte label fills bytes
   * 12–51, so 12 + 40 = 52. The result is null on ClusterException; a non-null answer must be
   * released by the caller.
   */
  private MessageAnswer getDumpInfo( byte infoType ) {
    int iexp = 0;
    int msgLength = 52;
    // the message body
    byte[] msgBody = ((PoolContext)msConnection.getPoolManager()).get( msgLength );
    MessageAnswer answer = null;
    msgBody[0] = MS_DUMP_INFO;
    msgBody[1] = 0;
    msgBody[2] = 1;
    msgBody[3] = 1; //MS_MESSAGE_VERSION;    
    // the next variable is above the MS_DUMP_DST field
    MSConnectionUtil.ComByte dumpDest = new MSConnectionUtil.ComByte(msgBody, 4);
    // the next variables are above MS_MEM_FLAG, MS_SMT_USED
    // MS_DUMP_RELDATE and MS_DUMP_FLAG fields, because we are not using them
    // right now
    MSConnectionUtil.ComByteArray flag = new MSConnectionUtil.ComByteArray(3, msgBody, 5);
    MSConnectionUtil.ComShort smtIdComShort = new MSConnectionUtil.ComShort(msgBody, 8);
    MSConnectionUtil.ComShort command = new MSConnectionUtil.ComShort(msgBody, 10);
    MSConnectionUtil.ComString msglabel = new MSConnectionUtil.ComString(MS_NAME_SIZ, msgBody, 12);
    // add the values to the needed fields
    dumpDest.setByte(MS_DUMP_BUFFER);
    command.setShort((short) (infoType));
    // request a call from message server
    MSMessageObjectImpl msgSend = msConnection.getMessagePool().getForSend();
    msgSend.initRequest( "MSG_SERVER", msgLength );
    // try to send a request to the request server and receive the message
    try {
      // send the data and wait for respond
      answer = msConnection.sendRawRequestWithWait(
          msgSend, msgBody, 0, msgLength, msConnection.getDefaultTimeout(),
          1);
      
    } catch (ClusterException clusterException) {
      iexp = 1;
    }
    // release the message object
    msConnection.getMessagePool().release(msgSend);
    ((PoolContext)msConnection.getPoolManager()).release(msgBody);
    return answer;
  }
  
  /**
   * The map is cleared first, so a non-positive length leaves it empty. Each newline-separated
   * line is split at the first separator, dropping one character on each side. For "Release = 700"
   * the separator is at index 8, giving key "Release" and value "700". Lines without the separator
   * are skipped, and a repeated key keeps its last value. Bytes are decoded with the platform
   * default charset.
   */
  private void addBufferToProperties( TreeMap map, char tokenChar, byte[] buffer, int offset, int length ) {
    map.clear();
    if( length <= 0 )
      return;
    String info = new String( buffer, offset, length );
    StringTokenizer infoTokenizer = new StringTokenizer( info, "\n" );
    while( infoTokenizer.hasMoreTokens() ) {
      String token = infoTokenizer.nextToken();
      int index;
      if( (index = token.indexOf( tokenChar ) ) == -1 ) {
        continue;
      } 
      String key = token.substring( 0, Math.max( index - 1, 0 ) ).trim();
      String value = token.substring( Math.min( index + 2, token.length() ) ).trim();
      
      map.put( key, value );
    }
  }
  
  /**
   * Two-element array: total processing time of sent messages, then their count.
   */
  public long[] getProcessingInfo() {
    return new long[]{ 
        MSPerformanceStatistics.getProcessingTimeOfSentMessages(),
        MSPerformanceStatistics.getNumberOfSentMessages() };
  }
  
  /**
   * Uses integer division: a time of 1000 over 3 messages gives 333. A count of zero returns 0
   * instead of dividing.
   */
  public int getAverageMSProcessTime() {
    long count = MSPerformanceStatistics.getNumberOfSentMessages();
    if( count == 0 ) {
      return 0;
    }
    return (int)(
        MSPerformanceStatistics.getProcessingTimeOfSentMessages()/
        count
    );
  }


  /**
   * Service names in the order of the connection's service element array.
   */
  public String[] getMSListener() {
    MSServiceElementImpl[] serviceElements = msConnection.getServiceElementList();
    String[] result = new String[ serviceElements.length ];
    for( int i = 0; i < result.length; i++ ) {
      result[i] = serviceElements[i].name.getString(); 
    }
    return result;
  }


  public int getCurrentMSPoolSize() {
    return msConnection.getCurrentMSPoolSize();
  }
  
  /**
   * An unknown service name raises NoSuchElementException in the lookup, which is reported as -1.
   */
  public int getTotalMSBytesSent( String serviceName ) {
    int serviceId = 0;
    try {
      serviceId =  msConnection.clusterListener.getServiceId( serviceName );
    } catch( NoSuchElementException nsee ) {
      return -1;
    }
    return MSPerformanceStatistics.getBytesSent( serviceId );
  }
  
  public int getTotalMSBytesReceived( String serviceName ) {
    int serviceId = 0;
    try {
      serviceId =  msConnection.clusterListener.getServiceId( serviceName );
    } catch( NoSuchElementException nsee ) {
      return -1;
    }
    // The statistic is cast to int before it is returned.
    return (int)MSPerformanceStatistics.getReceivedBytes( serviceId );
  }

}
