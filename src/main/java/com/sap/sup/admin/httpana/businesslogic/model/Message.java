/*
 * Holds one HTTP request and its timing data, and derives per-request pre- and post-processing
 * times from browser event timestamps measured against the request timestamp and time taken.
 * Sizes, status and version are kept as strings exactly as set. The value -1 marks an unrecorded
 * event timestamp or server time, and the derived getters return -1 when their input is missing.
 * Ordering, equality and hashing all go by the id. setServerTime reads the current time taken, so
 * setTimeTaken must come first.
 */
package com.sap.sup.admin.httpana.businesslogic.model;

import com.sap.tc.logging.Location;

/**
 * This class represents the http message object with all required headers.
 */
public class Message implements Comparable {
  private static final Location _location = Location.getLocation(Message.class);

  private String _id;

  private long _timestamp;

  private int _timeTaken;

  private String _csBytes;

  private String _scBytes;

  private String _status;

  private String _scHeaderBytes;

  private String _scContentLenBytes;

  private String _uncompSize;

  private String _packets;

  private String _method;

  private String _uri;

  private String _version;

  /**
   * Stays -1 until setBeforeNavigate receives a non-negative value; after that it is never
   * replaced.
   */
  private long _befNavTs = -1;

  private long _navComplTs = -1;

  private long _docComplTs = -1;

  /**
   * The int constructor overwrites this directly, without the cap that setServerTime applies.
   */
  private int _serverTime = -1;

  /**
   * Default constructor.
   */
  public Message() {
  }

  /**
   * Builds a message from a request string of the form "METHOD URI".
   * 
   * @param ID
   * @param reqStr
   * @param serverTime
   */
  public Message( int ID, String reqStr, int serverTime ) {
    // Stored as a decimal string; compareTo and hashCode parse it back, so any id given to set_id
    // must also be a parseable integer.
    _id = new Integer( ID ).toString();
    _serverTime = serverTime;
    // Splits at the first space, e.g. "GET /a b" gives method "GET" and uri "/a b"; reqStr must
    // contain a space, otherwise substring(0, -1) throws StringIndexOutOfBoundsException.
    int pos = reqStr.indexOf( " " );
    String method = reqStr.substring( 0, pos );
    String uri = reqStr.substring( pos + 1 );

    _method = method;
    _uri = uri;
  }

  public String get_csBytes() {
    return _csBytes;
  }

  public String get_id() {
    return _id;
  }

  public String get_method() {
    return _method;
  }

  public String get_packets() {
    return _packets;
  }

  public String get_scBytes() {
    return _scBytes;
  }

  public String get_scContentLenBytes() {
    return _scContentLenBytes;
  }

  public String get_scHeaderBytes() {
    return _scHeaderBytes;
  }

  public String get_status() {
    return _status;
  }

  public long getTimestamp() {
    return _timestamp;
  }

  public int getTimeTaken() {
    return _timeTaken;
  }

  public String get_uncompSize() {
    return _uncompSize;
  }

  public String get_uri() {
    return _uri;
  }

  public String get_version() {
    return _version;
  }

  public void set_csBytes( String string ) {
    _csBytes = string;
  }

  public void set_id( String string ) {
    _id = string;
  }

  public void set_method( String string ) {
    _method = string;
  }

  public void set_packets( String string ) {
    _packets = string;
  }

  public void set_scBytes( String string ) {
    _scBytes = string;
  }

  public void set_scContentLenBytes( String string ) {
    _scContentLenBytes = string;
  }

  public void set_scHeaderBytes( String string ) {
    _scHeaderBytes = string;
  }

  public void set_status( String string ) {
    _status = string;
  }

  public void setTimestamp( long l ) {
    _timestamp = l;
  }

  public void setTimeTaken( int i ) {
    _timeTaken = i;
  }

  public void set_uncompSize( String string ) {
    _uncompSize = string;
  }

  public void set_uri( String string ) {
    _uri = string;
  }

  public void set_version( String string ) {
    _version = string;
  }

  /**
   * Only the first timestamp set is kept.
   * 
   * @param ts
   */
  public void setBeforeNavigate( long ts ) {
    // Later calls are ignored, e.g. 1000 then 1200 keeps 1000; passing -1 leaves the value unset.
    if( _befNavTs > -1 ) {
      return;
    }
    _befNavTs = ts;
  }

  public long getBeforeNavigate() {
    return _befNavTs;
  }

  public void setNavigateComplete( long ts ) {
    _navComplTs = ts;
  }

  public void setDocumentComplete( long ts ) {
    _docComplTs = ts;
  }

  public long getDocumentComplete() {
    return _docComplTs;
  }

  public long getPreProcessingTime() {
    if( _befNavTs != -1 ) {
      // Time from the before-navigate event to the request being sent, e.g. timestamp 1500 minus
      // 1200 gives 300.
      return _timestamp - _befNavTs;
    } else
      return -1;
  }

  public long getPostProcessingTime() {
    if( _docComplTs != -1 ) {
      // Response arrival is the request time plus its duration, e.g. 1500 + 200 = 1700; a
      // document-complete of 1900 then gives 200.
      long respRcvd = _timestamp + _timeTaken;
      // The guard avoids building the argument array when debug tracing is off.
      if( _location.beDebug() ) {
        _location.debugT( "getPostProcessingTime()", "RespRcvd={0}, DocComp={1}, URL={2}",
            new Object[]{ new Long( respRcvd ), new Long( _docComplTs ), _uri } );
      }
      return _docComplTs - respRcvd;
    } else
      return -1;
  }

  /**
   * The server time is capped at the time taken.
   * 
   * @param i
   */
  public void setServerTime( int i ) {
    // Caps the value at the time taken, e.g. with 200 taken, 250 becomes 200 and 150 stays 150; if
    // time taken is still 0, any positive value is stored as 0.
    if( i < _timeTaken ) {
      _serverTime = i;
    } else {
      _serverTime = _timeTaken;
    }
  }

  public int getServerTime() {
    return _serverTime;
  }

  /**
   * @see java.lang.Comparable#compareTo(java.lang.Object)
   */
  public int compareTo( Object anotherMObj ) {
    Message anotherMessage = (Message)anotherMObj;
    // Equal IDs return 0, so in a TreeSet two messages with the same ID count as one.
    // Ordering is numeric: "9" sorts before "10".
    if( Integer.parseInt( _id ) < Integer.parseInt( anotherMessage._id ) ) {
      return -1;
    } else if( Integer.parseInt( _id ) > Integer.parseInt( anotherMessage._id ) ) {
      return 1;
    } else
      return 0;
  }

  public boolean equals( Object anotherMObj ) {
    Message anotherMessage = (Message)anotherMObj;

    // Only the id string is compared; all other fields are ignored.
    return _id.equals( anotherMessage._id );
  }

  public int hashCode() {
    // The numeric id serves as the hash, so equal id strings always hash alike.
    return Integer.parseInt( _id );
  }

}
