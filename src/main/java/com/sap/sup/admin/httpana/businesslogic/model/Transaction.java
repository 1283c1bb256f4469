package com.sap.sup.admin.httpana.businesslogic.model;

import com.sap.sup.admin.httpana.businesslogic.HttpAnalysisException;
import com.sap.sup.admin.httpana.businesslogic.HttpLogReader;
import com.sap.sup.admin.httpana.businesslogic.MissingInfoException;
import com.sap.sup.admin.httpana.businesslogic.XmlReader;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.text.NumberFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * This class represents the transaction with all its details and messages. Getter for various details are
 * provided. To get all messages the getMessages(...) method has to be called. Before doing so all details
 * like total number of messages or time spent for pre-processing are not calculated.
 */
public class Transaction {
  /**
   * Logger instance for logging purpose
   */
  private static final Location _location = Location.getLocation( Transaction.class );
  private static final Category _category = Category.getCategory( Category.APPLICATIONS, "AdminConsole" );
  private static final String HOME_DIR = System.getProperty( "user.home" );
  private static final String FILE_SEP = System.getProperty( "file.separator" );

  private final String _name;

  private final String _corrId;

  private final String _startDate;

  private final String _hostname;

  private final String _port;

  private final String _nodeId;

  /**
   * The totals and first/last event times below stay at 0 or -1 until getMessages has run; each
   * call adds onto them again rather than starting over.
   */
  private int _totalCsBytes = 0;

  private int _totalScBytes = 0;

  private int _requestsCount = 0;

  private long _firstEvent = -1;

  private long _firstRequestSent = -1;

  private long _lastResponseRcvd = -1;

  private long _lastEvent = -1;

  private int _accumPreProcessingTime = 0;

  private int _accumPostProcessingTime = 0;

  private int _accumNetworkTime = 0;

  private int _accumServerTime = 0;

  private Map _statusCodes = new TreeMap();

  private boolean _serverTimes = false;

  /**
   * Constructor.
   *
   * @param name
   * @param corrId
   * @param date
   * @param hn
   * @param port
   * @param nodeId
   */
  public Transaction( String name, String corrId, String date, String hn, String port, String nodeId ) {
    _name = name;
    _corrId = corrId;
    _startDate = date;
    _hostname = hn;
    _port = port;
    _nodeId = nodeId;
  }

  /**
   * Getter to obtain the name of the transaction.
   * 
   * @return Name of the transaction.
   */
  public String getName() {
    return _name;
  }

  /**
   * Getter to obtain the correlation ID of the transaction.
   * 
   * @return Correlation ID.
   */
  public String getCorrId() {
    return _corrId;
  }

  /**
   * Getter to obtain the date when the transaction was started.
   * 
   * @return Transaction start date.
   */
  public String getStartDate() {
    return _startDate;
  }

  /**
   * Getter to obtain the host name of the transaction.
   * 
   * @return Host name of the transaction.
   */
  public String getHostName() {
    return _hostname;
  }

  /**
   * Getter to obtain the port number of the transaction.
   * 
   * @return Port number of the transaction.
   */
  public String getPort() {
    return _port;
  }

  /**
   * Getter to obtain the node ID of the transaction.
   * 
   * @return Node ID of the transaction.
   */
  public String getNodeId() {
    return _nodeId;
  }

  /**
   * Getter to obtain all messages which were processed inside this transaction. After calling this method
   * the remaining getter methods will provide statistic information.
   * 
   * @see com.sap.sup.admin.httpana.businesslogic.XmlReader
   * @param corrId
   *          Correlation ID of the transaction.
   * @throws HttpAnalysisException
   * @return Collection Collection of all HTTP messages which were processed within the transaction.
   */
  public Collection getMessages( String corrId ) throws HttpAnalysisException {
    final String method = "getMessages(" + corrId + ")";

    /**
     * Read XML logs contains the data which were recorded inside the client
     */
    StringBuffer filename = new StringBuffer( HOME_DIR + FILE_SEP );
    // The client report is read from the user's home directory as "<corrId>report.xml", with no
    // separator between the ID and the suffix.
    filename.append( corrId ).append( "report.xml" );
    XmlReader xmlReader = new XmlReader( filename.toString() );

    Collection msgClient = xmlReader.parseXml();
    if( _location.beDebug() ) {
      _location.debugT( method, "Client set contains {0} entries.", new Object[]{ new Integer( msgClient
          .size() ) } );
    }

    /**
     * Read HTTP logs contains the data which were recorded on the server
     */
    filename = new StringBuffer( HOME_DIR + FILE_SEP );
    // The server log is "<corrId>.log" in the same directory.
    filename.append( corrId ).append( ".log" );

    Collection msgServer = new TreeSet();
    // A missing-info failure is logged as a warning and the empty set is kept, so mapping falls
    // back to client data only and serverTimes() stays false.
    try {
      msgServer = HttpLogReader.parse( filename.toString() );
      _serverTimes = true;
    } catch( MissingInfoException ex ) {
      _category.logThrowableT( Severity.WARNING, _location, method, "Non fatal exception occured {0}",
          new Object[]{ ex.getMessage() }, ex );
    }

    Collection messages = mapClientReqToServerReq( msgClient, msgServer );

    /**
     * Prepare statistic data
     */
    Iterator it = messages.iterator();
    while( it.hasNext() ) {
      Message msg = (Message)it.next();

      // Only the first message in ID order with a before-navigate event sets the first-event and
      // first-request times.
      if( _firstEvent == -1 && msg.getBeforeNavigate() != -1 ) {
        _firstEvent = msg.getBeforeNavigate();
        _firstRequestSent = msg.getTimestamp();
      }

      // Overwritten by every message with a document-complete event, so the last one in ID order
      // wins.
      if( msg.getDocumentComplete() != -1 ) {
        _lastResponseRcvd = msg.getTimestamp() + msg.getTimeTaken();
        _lastEvent = msg.getDocumentComplete();
      }

      // Byte counts must be numeric text; a null or non-numeric value throws NumberFormatException
      // and stops the statistics.
      _totalCsBytes += Integer.parseInt( msg.get_csBytes() );
      _totalScBytes += Integer.parseInt( msg.get_scBytes() );
      _requestsCount++;

      if( msg.getPreProcessingTime() != -1 ) {
        _accumPreProcessingTime += msg.getPreProcessingTime();
      }

      if( msg.getPostProcessingTime() != -1 ) {
        _accumPostProcessingTime += msg.getPostProcessingTime();
      }

      // Server time is -1 for an unmapped message; it then counts as 0 in the network time.
      _accumNetworkTime += msg.getTimeTaken() - (msg.getServerTime() != -1 ? msg.getServerTime() : 0);

      // Only positive server times are added, which keeps the -1 "unknown" value out of the total.
      if( msg.getServerTime() > 0 ) {
        _accumServerTime += msg.getServerTime();
      }

      String statusCode = msg.get_status();
      // Counts each status code, with the TreeMap keeping codes in sorted order; a null status
      // would throw in the TreeMap.
      if( _statusCodes.containsKey( statusCode ) ) {
        Integer cnt = (Integer)_statusCodes.remove( statusCode );
        int tmp = cnt.intValue();
        cnt = new Integer( ++tmp );
        _statusCodes.put( statusCode, cnt );
      } else {
        _statusCodes.put( statusCode, new Integer( 1 ) );
      }
    }

    return messages;
  }

  /**
   * Getter to obtain the total bytes sent by the client inside this transaction.
   *
   * @return Total sent bytes from client to server.
   */
  public int getTotalCsBytes() {
    return _totalCsBytes;
  }

  /**
   * Getter to obtain the total bytes sent by the server to the client inside this transaction.
   *
   * @return Total sent bytes from server to client.
   */
  public int getTotalScBytes() {
    return _totalScBytes;
  }

  /**
   * Getter to obtain the total number of requests (messages) within this transaction.
   *
   * @return Total number of requests (messages).
   */
  public int getNumberOfRequests() {
    return _requestsCount;
  }

  /**
   * Getter to obtain the total pre-processing time within this transaction.
   *
   * @return Total pre-processing time.
   */
  public int getAccumPreProcessingTime() {
    return _accumPreProcessingTime;
  }

  public int getAccumPostProcessingTime() {
    return _accumPostProcessingTime;
  }

  public int getAccumNetworkTime() {
    return _accumNetworkTime;
  }

  public int getAccumServerTime() {
    return _accumServerTime;
  }

  public String getPreProcessingTimePercentage() {
    // Multiplying by 1. makes the total a double so the division below is not an integer division;
    // when all four totals are zero it yields NaN.
    double total = _accumPreProcessingTime + _accumPostProcessingTime + _accumNetworkTime + ( _accumServerTime * 1. );
    return NumberFormat.getPercentInstance().format( _accumPreProcessingTime / total );
  }

  public String getPostProcessingTimePercentage() {
    double total = _accumPreProcessingTime + _accumPostProcessingTime + _accumNetworkTime + ( _accumServerTime * 1. );
    return NumberFormat.getPercentInstance().format( _accumPostProcessingTime / total );
  }

  public String getNetworkTimePercentage() {
    double total = _accumPreProcessingTime + _accumPostProcessingTime + _accumNetworkTime + ( _accumServerTime * 1. );
    return NumberFormat.getPercentInstance().format( _accumNetworkTime / total );
  }

  public String getServerTimePercentage() {
    double total = _accumPreProcessingTime + _accumPostProcessingTime + _accumNetworkTime + ( _accumServerTime * 1. );
    return NumberFormat.getPercentInstance().format( _accumServerTime / total );
  }

  public Map getStatusCodes() {
    return _statusCodes;
  }

  public boolean serverTimes() {
    return _serverTimes;
  }

  public long getFirstEvent() {
    return _firstEvent;
  }

  public long getFirstReqSent() {
    return _firstRequestSent;
  }

  public long getLastResRcvd() {
    return _lastResponseRcvd;
  }

  public long getLastEvent() {
    return _lastEvent;
  }

  /**
   *
   * <b>Purpose:</b> This method checks if 2 messages defines a mapping
   * 
   * @param first - the first message
   * @param second - the second message
   * @return true if the 2 messages defines a mapping otherwise false
   */
  private static final boolean isMapping( Message first, Message second ) {
    // Two messages map when URI and method are both equal; IDs and timestamps are not compared.
    return (first.get_uri().equals( second.get_uri() ) && first.get_method().equals( second.get_method() ));
  }

  /**
   *
   * <b>Purpose:</b> This method maps the request messages from the client (clientSet) to the server logs
   * (request log at the server, serverSet).
   * 
   * @param clientSet - the list with the client messages (xml file)
   * @param serverSet - the list with the server messages (log file)
   * @return the mapped client messages to the server logs
   */
  private Collection mapClientReqToServerReq( Collection clientSet, Collection serverSet ) {
    final String method = "mapClientReqToServerReq(...)";

    Set resultSet = new TreeSet();
    Set queueSetC = new TreeSet();
    Set queueSetS = new TreeSet();

    /*
     * if there are no server log data processing is omitted
     */
    if( serverSet.size() == 0 ) {
      queueSetC = new TreeSet( clientSet );
    } else {

      Iterator itC = clientSet.iterator();
      Iterator itS = serverSet.iterator();

      // Client and server messages are walked in step. A pair that does not match parks the server
      // message and looks for an earlier parked server match for the client message.
      while( itS.hasNext() && itC.hasNext() ) {
        Message msgC = (Message)itC.next();
        Message msgS = (Message)itS.next();

        if( isMapping( msgC, msgS ) ) {
          addToResults( resultSet, msgC, msgS );
        } else {

          /*
           * Add request msg to server queue
           */
          queueSetS.add( msgS );

          Message msg = findMappingMessage( msgC, queueSetS );

          if( msg != null ) {
            addToResults( resultSet, msgC, msg );
            if( _location.beDebug() ) {
              _location.debugT( "mapClientReqToServerReq(...)", "Client msg could be mapped to msg from server queue: {0} {1}",
                  new Object[]{ msgC.get_method(), msgC.get_uri() } );
              _location.debugT( "mapClientReqToServerReq(...)", "Added message to server queue: {0} {1}",
                  new Object[]{ msgS.get_method(), msgS.get_uri() } );
            }
          } else {
            queueSetC.add( msgC );

            if( _location.beDebug() ) {
              _location.debugT( "mapClientReqToServerReq(...)", "Added message to client queue: {0} {1}",
                  new Object[]{ msgC.get_method(), msgC.get_uri() } );

              _location.debugT( "mapClientReqToServerReq(...)", "Added message to server queue: {0} {1}",
                  new Object[]{ msgS.get_method(), msgS.get_uri() } );
            }
          }
        }

        if( _location.beDebug() ) {
          _location.debugT( "mapClientReqToServerReq(...)", "Client queue size: {0}", new Object[]{ new Integer(
              queueSetC.size() ) } );

          _location.debugT( "mapClientReqToServerReq(...)", "Server queue size: {0}", new Object[]{ new Integer(
              queueSetS.size() ) } );
        }

        // Both iterators remove the visited elements, so the input collections must support
        // removal; afterwards clientSet holds only the client messages left over when the server
        // side ran out.
        itC.remove();
        itS.remove();
      }

      // Leftover client messages join the client queue for a second matching pass against the
      // parked server messages.
      queueSetC.addAll( clientSet );

      if( _location.beDebug() ) {
        _location.debugT( method, "Client queue size = {0}, Server queue size = {1}", new Object[]{
            new Integer( queueSetC.size() ), new Integer( queueSetS.size() )} );
      }

      processQueues( resultSet, queueSetC, queueSetS );
    }

    // Client messages still unmapped are returned too, each with a warning, so the result always
    // holds every client message.
    addRemaining( resultSet, queueSetC );

    return resultSet;

  }

  /**
   * Maps the queued client messages to the queued server messages.
   * 
   * @param resultSet
   * @param queueSetC
   * @param queueSetS
   */
  private void processQueues( Set resultSet, Set queueSetC, Set queueSetS ) {

    /*
     * Nothing to be done if one of the queues is empty
     */
    if( queueSetS.size() > 0 && queueSetC.size() > 0 ) {
      Iterator it = queueSetC.iterator();
      while( it.hasNext() ) {
        Message c = (Message)it.next();
        Message s = findMappingMessage( c, queueSetS );
        if( s != null ) {
          addToResults( resultSet, c, s );
          it.remove();
        }
      }
    }
  }

  /**
   * Adds the unmapped client messages to the result set.
   * 
   * @param resultSet
   * @param queueSetC
   */
  private void addRemaining( Set resultSet, Set queueSetC ) {
    Iterator it = queueSetC.iterator();
    while( it.hasNext() ) {
      Message msg = (Message)it.next();
      resultSet.add( msg );
      _location.warningT( "addRemaining", "Client request cannot be mapped: {0} {1} {2}",
          new Object[]{ msg.get_id(), msg.get_method(), msg.get_uri() } );
    }
  }

  /**
   * @param resultSet
   * @param msgC
   * @param msgS
   */
  private void addToResults( Set resultSet, Message msgC, Message msgS ) {
    // The client message takes the server time, capped at its own time taken; the server message
    // itself is dropped.
    msgC.setServerTime( msgS.getServerTime() );
    resultSet.add( msgC );
  }

  /**
   * Finds and removes the first message in the queue that maps to the given message.
   * 
   * @param peerMsg
   * @param queue
   * @return the mapping message or null if none was found
   */
  private Message findMappingMessage( Message peerMsg, Collection queue ) {

    final String method = "findMsgInServerQueue(...)";

    Iterator it = queue.iterator();

    while( it.hasNext() ) {
      Message msg = (Message)it.next();

      if( isMapping( msg, peerMsg ) ) {
        if( _location.beDebug() ) {
          _location.debugT( method, "Mapped client request to request from server queue: {0} {1} {2}",
              new Object[]{ msg.get_id(), msg.get_method(), msg.get_uri() } );
        }
        // The match is removed so one server message maps to at most one client message.
        it.remove();
        return msg;
      }
    }
    return null;

  }

}
