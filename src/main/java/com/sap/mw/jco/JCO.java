package com.sap.mw.jco;

import com.sap.mw.jco.util.Codecs;
import com.sap.mw.jco.util.XMLReaderBase;
import com.sap.mw.jco.util.XMLWriterBase;

import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Properties;

/**
 * The connector: metadata, records (parameter lists, structures, tables), functions, clients,
 * servers, client pools and the tracing shared by them. A record keeps its simple fields in one
 * char buffer (one buffer per row for tables): character fields one char per character, binary and
 * numeric fields two bytes per char in big-endian order; strings, byte strings, structures and
 * tables sit in object slots. The middleware named by the property jco.middleware.layer moves
 * records to and from the remote system.
 */
public class JCO {

  public static final int TYPE_INVALID = IMetaData.TYPE_INVALID;
  public static final int TYPE_CHAR = IMetaData.TYPE_CHAR;
  public static final int TYPE_DATE = IMetaData.TYPE_DATE;
  public static final int TYPE_BCD = IMetaData.TYPE_BCD;
  public static final int TYPE_TIME = IMetaData.TYPE_TIME;
  public static final int TYPE_BYTE = IMetaData.TYPE_BYTE;
  public static final int TYPE_NUM = IMetaData.TYPE_NUM;
  public static final int TYPE_FLOAT = IMetaData.TYPE_FLOAT;
  public static final int TYPE_INT = IMetaData.TYPE_INT;
  public static final int TYPE_INT2 = IMetaData.TYPE_INT2;
  public static final int TYPE_INT1 = IMetaData.TYPE_INT1;
  public static final int TYPE_STRUCTURE = IMetaData.TYPE_STRUCTURE;
  public static final int TYPE_STRING = IMetaData.TYPE_STRING;
  public static final int TYPE_XSTRING = IMetaData.TYPE_XSTRING;
  public static final int TYPE_TABLE = IMetaData.TYPE_TABLE;

  // error groups, as the call sites use them
  public static final int JCO_ERROR_LOGON_FAILURE = 103;
  public static final int JCO_ERROR_RESOURCE = 106;
  public static final int JCO_ERROR_INTERNAL = 108;
  public static final int JCO_ERROR_EXTENSION = 120;
  public static final int JCO_ERROR_NULL_HANDLE = 121;
  public static final int JCO_ERROR_CONVERSION = 122;
  public static final int JCO_ERROR_FUNCTION_NOT_FOUND = 123;
  public static final int JCO_ERROR_ABAP_EXCEPTION = 126;
  public static final int JCO_ERROR_SERVER_STARTUP = 129;
  public static final int JCO_ERROR_XML_PARSER = 130;
  public static final int JCO_ERROR_ILLEGAL_ARGUMENT = 131;
  public static final int JCO_ERROR_DSR_LOAD_ERROR = 150;
  public static final int JCO_ERROR_JARM_LOAD_ERROR = 155;

  private static final String VERSION = "2.1.0";
  private static final Properties properties = new Properties();
  private static final ArrayList traceListeners = new ArrayList();
  private static final PoolManager poolManager = new PoolManager();
  private static IMiddleware middleware;
  private static int traceLevel;

  static {
    properties.put("jco.middleware.layer", "com.sap.mw.jco.MiddlewareJRfc");
    try {
      traceLevel = Integer.parseInt(System.getProperty("jco.trace_level", "0"));
    } catch (NumberFormatException e) {
      traceLevel = 0;
    }
  }

  // ***********************************************************************************************
  // properties, middleware, tracing
  // ***********************************************************************************************

  public static String getVersion() {
    return VERSION;
  }

  public static String getMiddlewareLayer() {
    return properties.getProperty("jco.middleware.layer");
  }

  /** The middleware layer, created once from the class named by jco.middleware.layer. */
  static synchronized IMiddleware getMiddleware() {
    if (middleware == null) {
      try {
        middleware = (IMiddleware) Class.forName(getMiddlewareLayer()).newInstance();
      } catch (java.lang.Exception e) {
        throw new Exception(JCO_ERROR_INTERNAL, "JCO_ERROR_INTERNAL", "Middleware layer " + getMiddlewareLayer() + " could not be loaded: " + e);
      }
      middleware.setTraceLevel(traceLevel);
    }
    return middleware;
  }

  public static String getMiddlewareVersion() {
    return getMiddleware().getVersion();
  }

  public static String getMiddlewareProperty(String key) {
    return getMiddleware().getProperty(key);
  }

  public static void setMiddlewareProperty(String key, String value) {
    getMiddleware().setProperty(key, value);
  }

  public static void setProperty(String key, String value) {
    if (value == null)
      properties.remove(key);
    else
      properties.put(key, value);
    if ("jco.trace_level".equals(key)) {
      traceLevel = value == null ? 0 : Integer.parseInt(value.trim());
      if (middleware != null)
        middleware.setTraceLevel(traceLevel);
    }
  }

  public static int getTraceLevel() {
    return traceLevel;
  }

  public static void addTraceListener(TraceListener listener) {
    synchronized (traceListeners) {
      if (!traceListeners.contains(listener))
        traceListeners.add(listener);
    }
  }

  public static void removeTraceListener(TraceListener listener) {
    synchronized (traceListeners) {
      traceListeners.remove(listener);
    }
  }

  /** Hands the message to every trace listener if the level is within the trace level. */
  public static void fireTrace(int level, String message) {
    if (level > traceLevel)
      return;
    Object[] listeners;
    synchronized (traceListeners) {
      listeners = traceListeners.toArray();
    }
    for (int i = 0; i < listeners.length; i++)
      ((TraceListener) listeners[i]).trace(level, message);
  }

  public static void fireServerExceptionOccurred(Server server, java.lang.Exception ex) {
    fireTrace(1, "[JAV-LAYER] JCO.Server " + server.getClass().getName() + " exception: " + ex);
  }

  public static void fireServerErrorOccurred(Server server, Error err) {
    fireTrace(1, "[JAV-LAYER] JCO.Server " + server.getClass().getName() + " error: " + err);
  }

  /** Receives the trace messages of the connector. */
  public interface TraceListener {
    void trace(int level, String message);
  }

  // ***********************************************************************************************
  // clients and pools
  // ***********************************************************************************************

  public static Client createClient(Properties props) {
    return new Client(props);
  }

  public static Client createClient(String client, String user, String passwd, String lang, String ashost, String sysnr) {
    Properties p = logonProperties(client, user, passwd, lang);
    p.put("jco.client.ashost", ashost);
    p.put("jco.client.sysnr", sysnr);
    return new Client(p);
  }

  public static Client createClient(String client, String user, String passwd, String lang, String mshost, String r3name, String group) {
    Properties p = logonProperties(client, user, passwd, lang);
    p.put("jco.client.mshost", mshost);
    p.put("jco.client.r3name", r3name);
    p.put("jco.client.group", group);
    return new Client(p);
  }

  private static Properties logonProperties(String client, String user, String passwd, String lang) {
    Properties p = new Properties();
    p.put("jco.client.client", client);
    p.put("jco.client.user", user);
    p.put("jco.client.passwd", passwd);
    p.put("jco.client.lang", lang);
    return p;
  }

  public static Repository createRepository(String name, Client client) {
    return new Repository(name, client);
  }

  public static ParameterList createParameterList(MetaData metaData) {
    return new ParameterList(metaData);
  }

  public static void addClientPool(String name, int max, Properties props) {
    poolManager.addPool(new Pool(name, max, props));
  }

  public static void addClientPool(String name, int max, String client, String user, String passwd, String lang, String ashost, String sysnr) {
    Properties p = logonProperties(client, user, passwd, lang);
    p.put("jco.client.ashost", ashost);
    p.put("jco.client.sysnr", sysnr);
    addClientPool(name, max, p);
  }

  /** A pool of connections to a registered external program. */
  public static void addClientPool(String name, int max, String gwhost, String gwserv, String tpname) {
    Properties p = new Properties();
    p.put("jco.client.type", "E");
    p.put("jco.client.gwhost", gwhost);
    p.put("jco.client.gwserv", gwserv);
    p.put("jco.client.tpname", tpname);
    addClientPool(name, max, p);
  }

  public static void removeClientPool(String name) {
    poolManager.removePool(name);
  }

  public static PoolManager getClientPoolManager() {
    return poolManager;
  }

  public static Client getClient(String poolName) {
    Pool pool = poolManager.getPool(poolName);
    if (pool == null)
      throw new Exception(JCO_ERROR_RESOURCE, "JCO_ERROR_RESOURCE", "Pool " + poolName + " does not exist");
    return pool.getClient();
  }

  public static void releaseClient(Client client) {
    if (client == null)
      return;
    if (client.pool == null)
      client.disconnect();
    else
      client.pool.releaseClient(client);
  }

  /** The client pools, keyed by name. */
  public static class PoolManager {
    private final HashMap pools = new HashMap();

    public synchronized Pool getPool(String name) {
      return (Pool) pools.get(name);
    }

    public Client getClient(String poolName) {
      return JCO.getClient(poolName);
    }

    synchronized void addPool(Pool pool) {
      if (pools.containsKey(pool.name))
        throw new Exception(JCO_ERROR_RESOURCE, "JCO_ERROR_RESOURCE", "Pool " + pool.name + " already exists");
      pools.put(pool.name, pool);
    }

    synchronized void removePool(String name) {
      Pool pool = (Pool) pools.remove(name);
      if (pool != null)
        pool.close();
    }
  }

  /**
   * Up to max connected clients with the same logon properties. The master client carries the
   * attributes of the first connection, which pooled clients take over.
   */
  public static class Pool {
    final String name;
    final int max;
    final Properties props;
    Client master;
    private final ArrayList free = new ArrayList();
    private int used;

    Pool(String name, int max, Properties props) {
      this.name = name;
      this.max = max;
      this.props = props;
      this.master = new Client((Properties) props.clone());
    }

    public String getName() {
      return name;
    }

    synchronized Client getClient() {
      if (!free.isEmpty()) {
        used++;
        return (Client) free.remove(free.size() - 1);
      }
      if (used >= max)
        throw new Exception(JCO_ERROR_RESOURCE, "JCO_ERROR_RESOURCE", "Pool " + name + " exhausted, " + max + " connections in use");
      Client client = new Client((Properties) props.clone());
      client.pool = this;
      client.connect();
      if (master.attributes.partner_codepage == null)
        master.attributes = client.attributes;
      used++;
      return client;
    }

    synchronized void releaseClient(Client client) {
      used--;
      if (client.isAlive())
        free.add(client);
    }

    synchronized void close() {
      for (int i = 0; i < free.size(); i++)
        ((Client) free.get(i)).disconnect();
      free.clear();
    }
  }

  // ***********************************************************************************************
  // exceptions
  // ***********************************************************************************************

  public static class Exception extends RuntimeException {
    private static final long serialVersionUID = 1L;
    protected int group;
    protected String key;
    protected String messageClass;
    protected char messageType = ' ';
    protected String messageNumber;
    protected String[] messageParameters;

    public Exception(int group, String key, String message) {
      super(message);
      this.group = group;
      this.key = key;
    }

    public Exception(int group, String key, String message, String messageClass, char messageType, String messageNumber, String[] messageParameters) {
      this(group, key, message);
      this.messageClass = messageClass;
      this.messageType = messageType;
      this.messageNumber = messageNumber;
      this.messageParameters = messageParameters;
    }

    public int getGroup() {
      return group;
    }

    public String getKey() {
      return key;
    }

    public String getMessageClass() {
      return messageClass;
    }

    public char getMessageType() {
      return messageType;
    }

    public String getMessageNumber() {
      return messageNumber;
    }

    public String[] getMessageParameters() {
      return messageParameters;
    }

    public String toString() {
      return getClass().getName() + ": (" + group + ") " + key + ": " + getMessage();
    }
  }

  /** An exception raised by the called ABAP function; its key is the exception's name. */
  public static class AbapException extends Exception {
    private static final long serialVersionUID = 1L;

    public AbapException(String key) {
      this(key, key);
    }

    public AbapException(String key, String message) {
      super(JCO_ERROR_ABAP_EXCEPTION, key, message);
    }

    public AbapException(String key, String messageClass, char messageType, String messageNumber, String[] messageParameters) {
      super(JCO_ERROR_ABAP_EXCEPTION, key, key, messageClass, messageType, messageNumber, messageParameters);
    }
  }

  /** An ABAP exception raised by server code, carrying the message and the key to report. */
  public static class J2EEAbapException extends Exception {
    private static final long serialVersionUID = 1L;
    private final AbapException abapException;

    public J2EEAbapException(String key, String message) {
      super(JCO_ERROR_ABAP_EXCEPTION, key, message);
      abapException = new AbapException(key, message);
    }

    public AbapException getAbapException() {
      return abapException;
    }
  }

  public static class ConversionException extends Exception {
    private static final long serialVersionUID = 1L;

    public ConversionException(String message) {
      super(JCO_ERROR_CONVERSION, "JCO_ERROR_CONVERSION", message);
    }
  }

  // ***********************************************************************************************
  // metadata
  // ***********************************************************************************************

  /**
   * Field descriptions: name, type, byte length and offset in the row, decimals, flags and the
   * metadata of structure and table fields. boffset/blength give each simple field's place in the
   * char buffer; oindex its object slot (-1 for simple fields).
   */
  public static class MetaData implements IMetaData, Cloneable {
    private static final long serialVersionUID = 1L;
    private static final String[] TYPE_NAMES = new String[100];
    static {
      String[] n = { "CHAR", "DATE", "BCD", "TIME", "BYTE", "ITAB", "NUM", "FLOAT", "INT", "INT2", "INT1" };
      System.arraycopy(n, 0, TYPE_NAMES, 0, n.length);
      TYPE_NAMES[17] = "STRUCTURE";
      TYPE_NAMES[23] = "DECF16";
      TYPE_NAMES[24] = "DECF34";
      TYPE_NAMES[29] = "STRING";
      TYPE_NAMES[30] = "XSTRING";
      TYPE_NAMES[98] = "EXCEPTION";
      TYPE_NAMES[99] = "TABLE";
    }

    protected String rec_name;
    int num_fields;
    int tab_length;
    int num_chars;
    int num_objects;
    boolean nested_type1;
    String[] name = new String[0];
    int[] type = new int[0];
    int[] length = new int[0];
    int[] clength = new int[0];
    int[] offset = new int[0];
    int[] decimals = new int[0];
    int[] boffset = new int[0];
    int[] blength = new int[0];
    int[] oindex = new int[0];
    byte[] flags = new byte[0];
    String[] tabname = new String[0];
    String[] defaults = new String[0];
    String[] description = new String[0];
    IMetaData[] metadata = new IMetaData[0];
    IExtendedFieldMetaData[] extended = new IExtendedFieldMetaData[0];

    public MetaData(String name) {
      this.rec_name = name;
    }

    public MetaData(IMetaData source) {
      this(source.getName());
      copyMetaData(source);
    }

    final void copyMetaData(IMetaData source) {
      rec_name = source.getName();
      if (source instanceof MetaData) {
        MetaData m = (MetaData) source;
        num_fields = m.num_fields; tab_length = m.tab_length; num_chars = m.num_chars;
        num_objects = m.num_objects; nested_type1 = m.nested_type1;
        name = m.name; type = m.type; length = m.length; clength = m.clength; offset = m.offset;
        decimals = m.decimals; boffset = m.boffset; blength = m.blength; oindex = m.oindex;
        flags = m.flags.clone(); tabname = m.tabname; defaults = m.defaults;
        description = m.description; metadata = m.metadata; extended = m.extended;
        return;
      }
      for (int i = 0; i < source.getFieldCount(); i++)
        addInfo(source.getName(i), source.getType(i), source.getLength(i), source.getLength(i), source.getOffset(i), source.getDecimals(i),
          source.getDefault(i), source.getDescription(i), flagsOf(source, i), source.getMetaData(i), source.getExtendedFieldMetaData(i));
      setTabLength(source.getTabLength());
      nested_type1 = source.isNestedType1Structure();
    }

    private static int flagsOf(IMetaData m, int i) {
      return (m.isImport(i) ? IMPORT_PARAMETER : 0) | (m.isExport(i) ? EXPORT_PARAMETER : 0) | (m.isOptional(i) ? OPTIONAL_PARAMETER : 0)
        | (m.isNestedType1Structure(i) ? NESTED_TYPE1_STRUCTURE : 0);
    }

    public Object clone() {
      try {
        return super.clone();
      } catch (CloneNotSupportedException e) {
        throw new Exception(JCO_ERROR_INTERNAL, "JCO_ERROR_INTERNAL", e.toString());
      }
    }

    /** Adds a field; for structure and table fields defaultValue may be their metadata. */
    public void addInfo(String name, int type, int length, int decimals, int offset, int intLength, Object defaultValue) {
      addInfo(name, type, length, length, offset, decimals, defaultValue instanceof IMetaData ? null : (String) defaultValue, null, 0,
        defaultValue instanceof IMetaData ? (IMetaData) defaultValue : null, null);
    }

    /** Adds a field whose row length equals its length. */
    public void addInfo(String name, int type, int length, int offset, int decimals, String defaultValue, String description, int flags,
                        IMetaData fieldMetaData, IExtendedFieldMetaData extendedMetaData) {
      addInfo(name, type, length, -1, offset, decimals, defaultValue, description, flags, fieldMetaData, extendedMetaData);
    }

    public void addInfo(String name, int type, int length, int decimals, int offset, int intLength, String escapedTabname,
                        String escapedTypeid, int flags, Object defaultValue, IExtendedFieldMetaData fieldMetaData) {
      addInfo(name, type, length, length, offset, decimals, defaultValue instanceof IMetaData ? null : (String) defaultValue, null, flags,
        defaultValue instanceof IMetaData ? (IMetaData) defaultValue : null, fieldMetaData);
      this.tabname[num_fields - 1] = escapedTabname;
    }

    /**
     * Adds a field. length is the number of characters or bytes of the value, byteLength its
     * length in the row (-1: same as length), offset its byte offset in the row (-1: after the
     * previous field).
     */
    public void addInfo(String name, int type, int length, int byteLength, int offset, int decimals, String defaultValue,
                        String description, int flags, IMetaData fieldMetaData, IExtendedFieldMetaData extendedMetaData) {
      int i = num_fields;
      grow(i + 1);
      if (length < 0 && (type == TYPE_DATE || type == TYPE_TIME))
        length = type == TYPE_DATE ? 8 : 6;
      if (byteLength < 0)
        byteLength = length;
      if (offset < 0)
        offset = i == 0 ? 0 : this.offset[i - 1] + this.length[i - 1];
      this.name[i] = name == null ? "" : name;
      this.type[i] = type;
      this.length[i] = byteLength;
      this.clength[i] = length;
      this.offset[i] = offset;
      this.decimals[i] = decimals;
      this.flags[i] = (byte) flags;
      this.defaults[i] = defaultValue;
      this.description[i] = description;
      this.metadata[i] = fieldMetaData;
      this.extended[i] = extendedMetaData;
      switch (type) {
        case TYPE_CHAR:
        case TYPE_DATE:
        case TYPE_TIME:
        case TYPE_NUM:
          this.blength[i] = length;
          this.oindex[i] = -1;
          break;
        case TYPE_STRING:
        case TYPE_XSTRING:
        case TYPE_STRUCTURE:
        case TYPE_TABLE:
        case TYPE_ITAB:
        case TYPE_EXCEPTION:
          this.blength[i] = 0;
          this.oindex[i] = num_objects++;
          break;
        default:
          this.blength[i] = (byteLength + 1) / 2;
          this.oindex[i] = -1;
      }
      this.boffset[i] = num_chars;
      num_chars += this.blength[i];
      if (offset + byteLength > tab_length)
        tab_length = offset + byteLength;
      num_fields++;
    }

    private void grow(int n) {
      if (name.length >= n)
        return;
      int c = Math.max(n, name.length * 2);
      name = (String[]) copy(name, new String[c]);
      type = (int[]) copy(type, new int[c]);
      length = (int[]) copy(length, new int[c]);
      clength = (int[]) copy(clength, new int[c]);
      offset = (int[]) copy(offset, new int[c]);
      decimals = (int[]) copy(decimals, new int[c]);
      boffset = (int[]) copy(boffset, new int[c]);
      blength = (int[]) copy(blength, new int[c]);
      oindex = (int[]) copy(oindex, new int[c]);
      flags = (byte[]) copy(flags, new byte[c]);
      tabname = (String[]) copy(tabname, new String[c]);
      defaults = (String[]) copy(defaults, new String[c]);
      description = (String[]) copy(description, new String[c]);
      metadata = (IMetaData[]) copy(metadata, new IMetaData[c]);
      extended = (IExtendedFieldMetaData[]) copy(extended, new IExtendedFieldMetaData[c]);
    }

    private static Object copy(Object from, Object to) {
      System.arraycopy(from, 0, to, 0, java.lang.reflect.Array.getLength(from));
      return to;
    }

    public int indexOf(String field) {
      for (int i = 0; i < num_fields; i++)
        if (name[i].equals(field))
          return i;
      return -1;
    }

    /** The index of a field that must exist. */
    final int index(String field) {
      int i = indexOf(field);
      if (i < 0)
        throw new Exception(JCO_ERROR_ILLEGAL_ARGUMENT, "JCO_ERROR_FIELD_NOT_FOUND", "Field " + field + " not a member of " + rec_name);
      return i;
    }

    public boolean hasField(String field) { return indexOf(field) >= 0; }
    public String getName() { return rec_name; }
    public int getFieldCount() { return num_fields; }
    public String getName(int i) { return name[i]; }
    public String getTabName(int i) { return tabname[i]; }
    public String getTabName(String n) { return tabname[index(n)]; }
    public IMetaData getMetaData(int i) { return metadata[i]; }
    public IMetaData getMetaData(String n) { return metadata[index(n)]; }
    public IExtendedFieldMetaData getExtendedFieldMetaData(int i) { return extended[i]; }
    public IExtendedFieldMetaData getExtendedFieldMetaData(String n) { return extended[index(n)]; }
    public int getLength(int i) { return length[i]; }
    public int getLength(String n) { return length[index(n)]; }
    public int getInternalLength(int i) { return length[i]; }
    public int getInternalLength(String n) { return length[index(n)]; }
    public int getOffset(int i) { return offset[i]; }
    public int getOffset(String n) { return offset[index(n)]; }
    public int getType(int i) { return type[i]; }
    public int getType(String n) { return type[index(n)]; }
    public String getTypeAsString(int i) { return type[i] >= 0 && type[i] < TYPE_NAMES.length ? TYPE_NAMES[type[i]] : null; }
    public String getTypeAsString(String n) { return getTypeAsString(index(n)); }
    public int getDecimals(int i) { return decimals[i]; }
    public int getDecimals(String n) { return decimals[index(n)]; }
    public String getDefault(int i) { return defaults[i]; }
    public String getDefault(String n) { return defaults[index(n)]; }
    public String getDescription(int i) { return description[i]; }
    public String getDescription(String n) { return description[index(n)]; }
    public boolean isOptional(int i) { return (flags[i] & OPTIONAL_PARAMETER) != 0; }
    public boolean isOptional(String n) { return isOptional(index(n)); }
    public boolean isImport(int i) { return (flags[i] & IMPORT_PARAMETER) != 0; }
    public boolean isImport(String n) { return isImport(index(n)); }
    public boolean isExport(int i) { return (flags[i] & EXPORT_PARAMETER) != 0; }
    public boolean isExport(String n) { return isExport(index(n)); }
    public boolean isStructure(int i) { return type[i] == TYPE_STRUCTURE; }
    public boolean isStructure(String n) { return isStructure(index(n)); }
    public boolean isNestedType1Structure(int i) { return (flags[i] & NESTED_TYPE1_STRUCTURE) != 0; }
    public boolean isNestedType1Structure(String n) { return isNestedType1Structure(index(n)); }
    public boolean isTable(int i) { return type[i] == TYPE_TABLE; }
    public boolean isTable(String n) { return isTable(index(n)); }
    public boolean isException(int i) { return type[i] == TYPE_EXCEPTION; }
    public boolean isException(String n) { return isException(index(n)); }
    public int getTabLength() { return tab_length; }
    public boolean isNestedType1Structure() { return nested_type1; }

    public void setTabLength(int tabLength) {
      this.tab_length = tabLength;
    }

    public void setNestedType1Structure(boolean nested) {
      this.nested_type1 = nested;
    }

    public int getFlags(int i) {
      return flags[i];
    }

    /** A field is initialized once a value was set or received (flag UNINITIALIZED_PARAMETER off). */
    public boolean isInitialized(int i) {
      return (flags[i] & UNINITIALIZED_PARAMETER) == 0;
    }

    public String toString() {
      StringBuffer b = new StringBuffer(String.valueOf(rec_name));
      for (int i = 0; i < num_fields; i++)
        b.append('\n').append(name[i]).append(' ').append(getTypeAsString(i)).append('(').append(length[i]).append(") @").append(offset[i]);
      return b.toString();
    }
  }

  // ***********************************************************************************************
  // records
  // ***********************************************************************************************

  /** Writes a record as an XML document: fields as elements, table rows as item elements. */
  public static class XMLWriter {
    public String createXMLDocument(Record record, String name) {
      XMLWriterBase w = new XMLWriterBase(null, (Writer) null);
      try {
        write(w, record, name);
      } catch (IOException e) {
        throw new Exception(JCO_ERROR_INTERNAL, "JCO_ERROR_INTERNAL", e.toString());
      }
      return w.toString();
    }

    public void writeXMLDocument(Record record, String name, Writer out) throws IOException {
      XMLWriterBase w = new XMLWriterBase(null, out);
      write(w, record, name);
      w.flush();
    }

    private void write(XMLWriterBase w, Record record, String name) throws IOException {
      String tag = w.escape(name);
      w.stag(tag);
      if (record instanceof Table) {
        Table t = (Table) record;
        int saved = t.row;
        for (int r = 0; r < t.num_rows; r++) {
          t.row = r;
          if (t.num_fields == 1 && t.name[0].length() == 0 && t.oindex[0] < 0)
            writeField(w, t, 0, "item");
          else
            writeFields(w, t, "item");
        }
        t.row = saved;
      } else {
        writeFields(w, record, null);
      }
      w.etag(tag);
    }

    private void writeFields(XMLWriterBase w, Record record, String tag) throws IOException {
      w.stag(tag);
      for (int i = 0; i < record.num_fields; i++)
        writeField(w, record, i, w.escape(record.name[i]));
      w.etag(tag);
    }

    private void writeField(XMLWriterBase w, Record record, int i, String tag) throws IOException {
      switch (record.type[i]) {
        case TYPE_STRUCTURE:
        case TYPE_TABLE:
          Record sub = (Record) record.getValue(i);
          if (sub != null)
            write(w, sub, record.name[i]);
          return;
        case TYPE_BYTE:
        case TYPE_XSTRING:
          w.stag(tag).content(record.getByteArray(i)).etag(tag);
          return;
        default:
          w.stag(tag).content(record.getString(i)).etag(tag);
      }
    }
  }

  /**
   * Field values of one record; tables (rec_type 4) keep one char buffer and one object-slot array
   * per row, the current row being row.
   */
  public static class Record extends MetaData {
    private static final long serialVersionUID = 1L;
    public static final XMLWriter XMLWriter = new XMLWriter();

    int rec_type;
    char[] data;
    Object[] odata;
    int row;
    char[][] table_data_rows;
    MetaData type1_data;
    Record type1_record;
    private ArrayList type1_sources;

    Record(IMetaData metaData, int recType) {
      super(metaData);
      this.rec_type = recType;
      this.odata = new Object[num_objects];
      if (recType != 4) {
        this.data = new char[num_chars];
        initRow(data, odata);
      }
      if (nested_type1)
        buildType1();
    }

    /**
     * Blanks character fields, zeroes numbers, clears strings and clears (or first creates) the
     * structures and tables of a row.
     */
    final void initRow(char[] buf, Object[] objs) {
      for (int i = 0; i < num_fields; i++) {
        int t = type[i];
        if (t == TYPE_CHAR || t == TYPE_NUM || t == TYPE_DATE || t == TYPE_TIME) {
          char fill = t == TYPE_CHAR ? ' ' : '0';
          for (int k = boffset[i]; k < boffset[i] + blength[i]; k++)
            buf[k] = fill;
        } else if (oindex[i] < 0) {
          for (int k = boffset[i]; k < boffset[i] + blength[i]; k++)
            buf[k] = 0;
        } else if (objs[oindex[i]] instanceof Record) {
          ((Record) objs[oindex[i]]).clear();
        } else if (t == TYPE_STRUCTURE) {
          Structure s = new Structure(metadata[i]);
          if ((flags[i] & NESTED_TYPE1_STRUCTURE) != 0 && s.type1_record == null)
            s.buildType1();
          objs[oindex[i]] = s;
        } else if (t == TYPE_TABLE) {
          objs[oindex[i]] = new Table(metadata[i]);
        } else {
          objs[oindex[i]] = null;
        }
      }
    }

    /** The char buffer of the current row. */
    final char[] buffer() {
      return (rec_type & 4) != 0 ? table_data_rows[row] : data;
    }

    /** The object slots of the current row. */
    Object[] objects() {
      return odata;
    }

    public void ensureBufferCapacity() {
      if (data == null || data.length < num_chars)
        data = new char[num_chars];
      if (type1_record != null)
        type1_record.ensureBufferCapacity();
    }

    public void clear() {
      if (data != null)
        initRow(data, odata);
      for (int i = 0; i < num_fields; i++)
        flags[i] |= UNINITIALIZED_PARAMETER;
    }

    public String getLineTypeName() {
      return null;
    }

    void checkIndex(int i) {
      if (i < 0 || i >= num_fields)
        throw new Exception(JCO_ERROR_ILLEGAL_ARGUMENT, "JCO_ERROR_FIELD_NOT_FOUND", "Field index " + i + " out of range [0.." + (num_fields - 1) + "] in " + rec_name);
    }

    // ---- raw access -------------------------------------------------------------------------

    private long getBinary(int i) {
      char[] b = buffer();
      int n = Math.min(length[i], 8);
      long v = 0;
      for (int k = 0; k < n; k++)
        v = (v << 8) | ((b[boffset[i] + (k >> 1)] >> (((~k) & 1) << 3)) & 0xFF);
      return v;
    }

    private void setBinary(long v, int i) {
      char[] b = buffer();
      int n = length[i];
      for (int k = boffset[i]; k < boffset[i] + blength[i]; k++)
        b[k] = 0;
      for (int k = n - 1; k >= 0; k--, v >>>= 8)
        b[boffset[i] + (k >> 1)] |= (char) ((v & 0xFF) << (((~k) & 1) << 3));
    }

    private byte[] getBytes(int i) {
      char[] b = buffer();
      byte[] out = new byte[length[i]];
      for (int k = 0; k < out.length; k++)
        out[k] = (byte) (b[boffset[i] + (k >> 1)] >> (((~k) & 1) << 3));
      return out;
    }

    private void setBytes(byte[] v, int i) {
      char[] b = buffer();
      for (int k = boffset[i]; k < boffset[i] + blength[i]; k++)
        b[k] = 0;
      for (int k = 0; k < Math.min(v.length, length[i]); k++)
        b[boffset[i] + (k >> 1)] |= (char) ((v[k] & 0xFF) << (((~k) & 1) << 3));
    }

    private String getChars(int i) {
      char[] b = buffer();
      int end = boffset[i] + blength[i];
      if (type[i] == TYPE_CHAR)
        while (end > boffset[i] && b[end - 1] == ' ')
          end--;
      return new String(b, boffset[i], end - boffset[i]);
    }

    private void setChars(String v, int i) {
      char[] b = buffer();
      int n = blength[i];
      int l = Math.min(v.length(), n);
      if (type[i] == TYPE_NUM) { // right aligned, zero filled
        if (v.length() > n)
          throw new ConversionException("Value " + v + " too long for NUM field " + name[i]);
        for (int k = 0; k < n - l; k++)
          b[boffset[i] + k] = '0';
        v.getChars(0, l, b, boffset[i] + n - l);
        return;
      }
      v.getChars(0, l, b, boffset[i]);
      for (int k = l; k < n; k++)
        b[boffset[i] + k] = ' ';
    }

    /** Unpacks a packed decimal: two digits per byte, the last nibble being the sign (0xD negative). */
    private BigDecimal getBCD(int i) {
      byte[] v = getBytes(i);
      StringBuffer digits = new StringBuffer();
      for (int k = 0; k < v.length; k++) {
        digits.append((char) ('0' + ((v[k] >> 4) & 0xF)));
        if (k < v.length - 1)
          digits.append((char) ('0' + (v[k] & 0xF)));
      }
      BigInteger unscaled = new BigInteger(digits.toString());
      int sign = v.length == 0 ? 0xC : v[v.length - 1] & 0xF;
      if (sign == 0xD || sign == 0xB)
        unscaled = unscaled.negate();
      return new BigDecimal(unscaled, decimals[i]);
    }

    private void setBCD(BigDecimal value, int i) {
      BigInteger unscaled = value.setScale(decimals[i], BigDecimal.ROUND_HALF_UP).unscaledValue();
      String digits = unscaled.abs().toString();
      int n = length[i] * 2 - 1;
      if (digits.length() > n)
        throw new ConversionException("Value " + value + " too large for BCD field " + name[i]);
      while (digits.length() < n)
        digits = "0" + digits;
      digits += unscaled.signum() < 0 ? (char) ('0' + 0xD) : (char) ('0' + 0xC);
      byte[] v = new byte[length[i]];
      for (int k = 0; k < v.length; k++)
        v[k] = (byte) (((digits.charAt(2 * k) - '0') << 4) | (digits.charAt(2 * k + 1) - '0'));
      setBytes(v, i);
    }

    // ---- typed getters ----------------------------------------------------------------------

    public Object getValue(int i) {
      checkIndex(i);
      switch (type[i]) {
        case TYPE_CHAR:
        case TYPE_NUM:
          return getChars(i);
        case TYPE_DATE:
        case TYPE_TIME:
          return getDate(i);
        case TYPE_BCD:
          return getBCD(i);
        case TYPE_INT:
        case TYPE_INT2:
        case TYPE_INT1:
          return new Integer(getInt(i));
        case TYPE_FLOAT:
          return new Double(getDouble(i));
        case TYPE_BYTE:
          return getBytes(i);
        default:
          return oindex[i] < 0 ? (Object) getBytes(i) : objects()[oindex[i]];
      }
    }

    public Object getValue(String field) {
      return getValue(index(field));
    }

    public String getString(int i) {
      checkIndex(i);
      switch (type[i]) {
        case TYPE_CHAR:
        case TYPE_NUM:
        case TYPE_DATE:
        case TYPE_TIME:
          return getChars(i);
        case TYPE_BYTE:
          return Codecs.Hex.encode(getBytes(i));
        case TYPE_XSTRING:
          byte[] x = (byte[]) objects()[oindex[i]];
          return x == null ? "" : Codecs.Hex.encode(x);
        case TYPE_STRING:
          Object s = objects()[oindex[i]];
          return s == null ? "" : (String) s;
        case TYPE_BCD:
          return getBCD(i).toString();
        case TYPE_FLOAT:
          return String.valueOf(getDouble(i));
        case TYPE_INT:
        case TYPE_INT2:
        case TYPE_INT1:
          return String.valueOf(getInt(i));
        default:
          throw new ConversionException("Cannot convert field " + name[i] + " of type " + getTypeAsString(i) + " to a string");
      }
    }

    public String getString(String field) {
      return getString(index(field));
    }

    public int getInt(int i) {
      checkIndex(i);
      switch (type[i]) {
        case TYPE_INT:
          return (int) getBinary(i);
        case TYPE_INT2:
          return (short) getBinary(i);
        case TYPE_INT1:
          return (int) getBinary(i) & 0xFF;
        case TYPE_FLOAT:
          return (int) getDouble(i);
        case TYPE_BCD:
          return getBCD(i).intValue();
        default:
          try {
            return Integer.parseInt(getString(i).trim());
          } catch (NumberFormatException e) {
            throw new ConversionException("Cannot convert field " + name[i] + " to an int: " + e.getMessage());
          }
      }
    }

    public int getInt(String field) {
      return getInt(index(field));
    }

    public double getDouble(int i) {
      checkIndex(i);
      switch (type[i]) {
        case TYPE_FLOAT:
          return Double.longBitsToDouble(getBinary(i));
        case TYPE_BCD:
          return getBCD(i).doubleValue();
        case TYPE_INT:
        case TYPE_INT2:
        case TYPE_INT1:
          return getInt(i);
        default:
          try {
            return Double.parseDouble(getString(i).trim());
          } catch (NumberFormatException e) {
            throw new ConversionException("Cannot convert field " + name[i] + " to a double: " + e.getMessage());
          }
      }
    }

    public BigDecimal getBigDecimal(int i) {
      checkIndex(i);
      switch (type[i]) {
        case TYPE_BCD:
          return getBCD(i);
        case TYPE_FLOAT:
          return new BigDecimal(getDouble(i));
        case TYPE_INT:
        case TYPE_INT2:
        case TYPE_INT1:
          return BigDecimal.valueOf(getInt(i));
        default:
          try {
            return new BigDecimal(getString(i).trim());
          } catch (NumberFormatException e) {
            throw new ConversionException("Cannot convert field " + name[i] + " to a BigDecimal: " + e.getMessage());
          }
      }
    }

    public byte[] getByteArray(int i) {
      checkIndex(i);
      switch (type[i]) {
        case TYPE_XSTRING:
          return (byte[]) objects()[oindex[i]];
        case TYPE_STRING:
          String s = (String) objects()[oindex[i]];
          return s == null ? null : Codecs.Hex.decode(s);
        case TYPE_CHAR:
          return Codecs.Hex.decode(getChars(i));
        default:
          if (oindex[i] >= 0)
            throw new ConversionException("Cannot convert field " + name[i] + " to a byte array");
          return getBytes(i);
      }
    }

    /** DATE fields hold yyyyMMdd, TIME fields HHmmss; all zeros is no date (null). */
    public Date getDate(int i) {
      checkIndex(i);
      if (type[i] != TYPE_DATE && type[i] != TYPE_TIME)
        throw new ConversionException("Cannot convert field " + name[i] + " of type " + getTypeAsString(i) + " to a date");
      String s = getChars(i);
      if (s.trim().length() == 0 || s.equals("00000000") || (type[i] == TYPE_DATE && s.startsWith("0000")))
        return null;
      Calendar c = Calendar.getInstance();
      c.clear();
      try {
        if (type[i] == TYPE_DATE)
          c.set(Integer.parseInt(s.substring(0, 4)), Integer.parseInt(s.substring(4, 6)) - 1, Integer.parseInt(s.substring(6, 8)));
        else
          c.set(1970, 0, 1, Integer.parseInt(s.substring(0, 2)), Integer.parseInt(s.substring(2, 4)), Integer.parseInt(s.substring(4, 6)));
      } catch (RuntimeException e) {
        throw new ConversionException("Field " + name[i] + " holds no valid date or time: " + s);
      }
      return c.getTime();
    }

    public Structure getStructure(int i) {
      checkIndex(i);
      if (type[i] != TYPE_STRUCTURE)
        throw new ConversionException("Field " + name[i] + " is not a structure");
      return (Structure) objects()[oindex[i]];
    }

    public Structure getStructure(String field) {
      return getStructure(index(field));
    }

    public Table getTable(int i) {
      checkIndex(i);
      if (type[i] != TYPE_TABLE)
        throw new ConversionException("Field " + name[i] + " is not a table");
      return (Table) objects()[oindex[i]];
    }

    public Table getTable(String field) {
      return getTable(index(field));
    }

    // ---- typed setters ----------------------------------------------------------------------

    private void initialized(int i) {
      flags[i] &= ~UNINITIALIZED_PARAMETER;
    }

    public void setValue(String value, int i) {
      checkIndex(i);
      if (value == null)
        value = "";
      switch (type[i]) {
        case TYPE_CHAR:
        case TYPE_NUM:
          setChars(value, i);
          break;
        case TYPE_DATE:
          setChars(strip(value, '-'), i);
          break;
        case TYPE_TIME:
          setChars(strip(value, ':'), i);
          break;
        case TYPE_STRING:
          objects()[oindex[i]] = value;
          break;
        case TYPE_XSTRING:
          objects()[oindex[i]] = Codecs.Hex.decode(value);
          break;
        case TYPE_BYTE:
          setBytes(Codecs.Hex.decode(value), i);
          break;
        case TYPE_BCD:
          setBCD(new BigDecimal(value.trim().length() == 0 ? "0" : value.trim()), i);
          break;
        case TYPE_FLOAT:
          setValue(value.trim().length() == 0 ? 0d : Double.parseDouble(value.trim()), i);
          return;
        case TYPE_INT:
        case TYPE_INT2:
        case TYPE_INT1:
          try {
            setValue(value.trim().length() == 0 ? 0 : Integer.parseInt(value.trim()), i);
          } catch (NumberFormatException e) {
            throw new ConversionException("Cannot convert " + value + " to an int for field " + name[i]);
          }
          return;
        default:
          throw new ConversionException("Cannot set a string into field " + name[i] + " of type " + getTypeAsString(i));
      }
      initialized(i);
    }

    private static String strip(String v, char c) {
      return v.indexOf(c) < 0 ? v : v.replaceAll(String.valueOf(c), "");
    }

    public void setValue(String value, String field) {
      setValue(value, index(field));
    }

    public void setValue(char value, int i) {
      setValue(String.valueOf(value), i);
    }

    public void setValue(long value, int i) {
      checkIndex(i);
      switch (type[i]) {
        case TYPE_INT:
        case TYPE_INT2:
        case TYPE_INT1:
          setBinary(value, i);
          break;
        case TYPE_FLOAT:
          setBinary(Double.doubleToLongBits(value), i);
          break;
        case TYPE_BCD:
          setBCD(BigDecimal.valueOf(value), i);
          break;
        default:
          setValue(String.valueOf(value), i);
          return;
      }
      initialized(i);
    }

    public void setValue(int value, int i) {
      setValue((long) value, i);
    }

    public void setValue(int value, String field) {
      setValue((long) value, index(field));
    }

    public void setValue(short value, int i) {
      setValue((long) value, i);
    }

    public void setValue(byte value, int i) {
      setValue((long) value, i);
    }

    public void setValue(double value, int i) {
      checkIndex(i);
      switch (type[i]) {
        case TYPE_FLOAT:
          setBinary(Double.doubleToLongBits(value), i);
          break;
        case TYPE_BCD:
          setBCD(new BigDecimal(value), i);
          break;
        case TYPE_INT:
        case TYPE_INT2:
        case TYPE_INT1:
          setBinary((long) value, i);
          break;
        default:
          setValue(String.valueOf(value), i);
          return;
      }
      initialized(i);
    }

    public void setValue(float value, int i) {
      setValue((double) value, i);
    }

    public void setValue(BigDecimal value, int i) {
      checkIndex(i);
      if (type[i] == TYPE_BCD) {
        setBCD(value, i);
        initialized(i);
      } else if (type[i] == TYPE_FLOAT) {
        setValue(value.doubleValue(), i);
      } else {
        setValue(value.toString(), i);
      }
    }

    public void setValue(byte[] value, int i) {
      checkIndex(i);
      if (type[i] == TYPE_XSTRING)
        objects()[oindex[i]] = value;
      else if (type[i] == TYPE_BYTE)
        setBytes(value, i);
      else
        setValue(Codecs.Hex.encode(value), i);
      initialized(i);
    }

    public void setValue(Date value, int i) {
      checkIndex(i);
      Calendar c = Calendar.getInstance();
      c.setTime(value);
      String s = type[i] == TYPE_TIME
        ? pad(c.get(Calendar.HOUR_OF_DAY), 2) + pad(c.get(Calendar.MINUTE), 2) + pad(c.get(Calendar.SECOND), 2)
        : pad(c.get(Calendar.YEAR), 4) + pad(c.get(Calendar.MONTH) + 1, 2) + pad(c.get(Calendar.DAY_OF_MONTH), 2);
      setValue(s, i);
    }

    private static String pad(int v, int n) {
      String s = String.valueOf(v);
      while (s.length() < n)
        s = "0" + s;
      return s;
    }

    /** Copies the fields of a record into the structure or table field i; null puts field i back to its initial value. */
    public void setValue(Record value, int i) {
      checkIndex(i);
      if (value == null && (type[i] == TYPE_STRUCTURE || type[i] == TYPE_TABLE))
        ((Record) objects()[oindex[i]]).clear();
      else if (value == null && oindex[i] < 0)
        java.util.Arrays.fill(buffer(), boffset[i], boffset[i] + blength[i], type[i] == TYPE_CHAR ? ' ' : type[i] == TYPE_NUM || type[i] == TYPE_DATE || type[i] == TYPE_TIME ? '0' : (char) 0);
      else if (type[i] == TYPE_STRUCTURE)
        ((Record) objects()[oindex[i]]).copyFrom(value);
      else if (type[i] == TYPE_TABLE && value instanceof Table)
        objects()[oindex[i]] = value;
      else
        throw new ConversionException("Cannot set a record into field " + name[i] + " of type " + getTypeAsString(i));
      initialized(i);
    }

    public void setValue(Structure value, int i) {
      setValue((Record) value, i);
    }

    public void setValue(Structure value, String field) {
      setValue((Record) value, index(field));
    }

    public void setValue(Table value, int i) {
      setValue((Record) value, i);
    }

    public void setValue(Object value, int i) {
      if (value == null)
        setValue((String) null, i);
      else if (value instanceof String)
        setValue((String) value, i);
      else if (value instanceof BigDecimal)
        setValue((BigDecimal) value, i);
      else if (value instanceof Double || value instanceof Float)
        setValue(((Number) value).doubleValue(), i);
      else if (value instanceof Number)
        setValue(((Number) value).longValue(), i);
      else if (value instanceof byte[])
        setValue((byte[]) value, i);
      else if (value instanceof Date)
        setValue((Date) value, i);
      else if (value instanceof Record)
        setValue((Record) value, i);
      else if (value instanceof Character)
        setValue(value.toString(), i);
      else
        throw new ConversionException("Cannot set a " + value.getClass().getName() + " into field " + name[i]);
    }

    public void setValue(Object value, String field) {
      setValue(value, index(field));
    }

    /** Sets field i from the text form an XML document holds (binary values in Base64). */
    public void encodeGENERIC(char[] buf, int off, int len, int i) {
      switch (type[i]) {
        case TYPE_BYTE:
        case TYPE_XSTRING:
          char[] b64 = new char[len];
          System.arraycopy(buf, off, b64, 0, len);
          setValue(Codecs.Base64.decode(b64), i);
          break;
        default:
          setValue(new String(buf, off, len), i);
      }
    }

    /** Copies the fields of another record with the same layout; for tables all rows. */
    public void copyFrom(Record from) {
      for (int i = 0; i < num_fields; i++) {
        int j = from.indexOf(name[i]);
        if (j < 0)
          continue;
        if (type[i] == TYPE_STRUCTURE || type[i] == TYPE_TABLE)
          ((Record) objects()[oindex[i]]).copyFrom((Record) from.getValue(j));
        else if (oindex[i] >= 0)
          objects()[oindex[i]] = from.objects()[from.oindex[j]];
        else if (from.type[j] == type[i] && from.blength[j] == blength[i])
          System.arraycopy(from.buffer(), from.boffset[j], buffer(), boffset[i], blength[i]);
        else
          setValue(from.getValue(j), i);
        flags[i] = from.flags[j];
      }
    }

    /** Parses an XML document of this record (as XMLWriter writes it) into its fields. */
    public void fromXML(String xml) {
      new XMLReaderBase(this) {
        protected void store(Record record, char[] buffer, int offset, int length, int index) {
          record.encodeGENERIC(buffer, offset, length, index);
        }
      }.parse(xml);
    }

    public String toXML() {
      return XMLWriter.createXMLDocument(this, rec_name);
    }

    // ---- nested type1 structures ------------------------------------------------------------

    /**
     * A nested type1 structure is also seen as one flat row: type1_data lists its simple fields
     * (of all levels) at their row offsets, type1_record holds their values.
     */
    final void buildType1() {
      type1_data = new MetaData(rec_name);
      type1_sources = new ArrayList();
      flatten(this, 0);
      type1_data.setTabLength(tab_length);
      type1_record = new Record(type1_data, 2);
      type1_record.type1_sources = type1_sources;
    }

    private void flatten(Record rec, int base) {
      for (int i = 0; i < rec.num_fields; i++) {
        if (rec.type[i] == TYPE_STRUCTURE) {
          flatten((Record) rec.odata[rec.oindex[i]], base + rec.offset[i]);
        } else if (rec.oindex[i] < 0) {
          type1_data.addInfo(rec.name[i], rec.type[i], rec.clength[i], rec.length[i], base + rec.offset[i], rec.decimals[i], null, null, 0, null, null);
          type1_sources.add(new Object[] { rec, new Integer(i) });
        }
      }
    }

    /** In the flat record of a nested type1 structure: copies the simple fields of all levels in. */
    void nested2Flat() {
      for (int k = 0; k < type1_sources.size(); k++) {
        Object[] s = (Object[]) type1_sources.get(k);
        Record rec = (Record) s[0];
        int i = ((Integer) s[1]).intValue();
        System.arraycopy(rec.data, rec.boffset[i], data, boffset[k], rec.blength[i]);
      }
    }

    /** In the flat record of a nested type1 structure: copies its values back to the fields of all levels. */
    void flat2Nested() {
      for (int k = 0; k < type1_sources.size(); k++) {
        Object[] s = (Object[]) type1_sources.get(k);
        Record rec = (Record) s[0];
        int i = ((Integer) s[1]).intValue();
        System.arraycopy(data, boffset[k], rec.data, rec.boffset[i], rec.blength[i]);
        rec.flags[i] &= ~UNINITIALIZED_PARAMETER;
      }
    }
  }

  public static class Structure extends Record {
    private static final long serialVersionUID = 1L;

    public Structure(IMetaData metaData) {
      super(metaData, 2);
      for (int i = 0; i < num_fields; i++)
        flags[i] |= UNINITIALIZED_PARAMETER;
    }

    /** A structure holding the values of a record; of a table, those of its current row. */
    public Structure(Record row) {
      this((IMetaData) row);
      copyFrom(row);
    }

    /** Copies the char buffer of a structure with the same layout. */
    public void copyRaw(Structure from) {
      System.arraycopy(from.data, 0, data, 0, Math.min(from.data.length, data.length));
    }
  }

  public static class ParameterList extends Record {
    private static final long serialVersionUID = 1L;

    public ParameterList(IMetaData metaData) {
      super(metaData, 1);
      for (int i = 0; i < num_fields; i++)
        flags[i] |= UNINITIALIZED_PARAMETER;
    }

    public void setValue(char value, String field) {
      setValue(String.valueOf(value), index(field));
    }
  }

  /** Rows of equal layout with a current row (the cursor). */
  public static class Table extends Record {
    private static final long serialVersionUID = 1L;

    int num_rows;
    Object[][] table_odata_rows = new Object[0][];
    byte[] opcode = new byte[0];
    Table delta;

    public Table(IMetaData metaData) {
      super(metaData, 4);
      table_data_rows = new char[0][];
    }

    Object[] objects() {
      return table_odata_rows[row];
    }

    public int getNumRows() {
      return num_rows;
    }

    public int getNumFields() {
      return num_fields;
    }

    public int getRow() {
      return row;
    }

    public void setRow(int r) {
      if (r < 0 || r >= num_rows)
        throw new Exception(JCO_ERROR_ILLEGAL_ARGUMENT, "JCO_ERROR_ILLEGAL_ARGUMENT", "No such row " + r + "; possible: [0-" + (num_rows - 1) + ']');
      row = r;
    }

    public boolean firstRow() {
      row = 0;
      return num_rows > 0;
    }

    public boolean nextRow() {
      if (row + 1 >= num_rows)
        return false;
      row++;
      return true;
    }

    public boolean isEmpty() {
      return num_rows == 0;
    }

    public void ensureBufferCapacity() {
      ensureBufferCapacity(num_rows);
    }

    public void ensureBufferCapacity(int rows) {
      if (table_data_rows.length >= rows)
        return;
      int c = Math.max(rows, table_data_rows.length * 2);
      char[][] d = new char[c][];
      System.arraycopy(table_data_rows, 0, d, 0, num_rows);
      table_data_rows = d;
      Object[][] o = new Object[c][];
      System.arraycopy(table_odata_rows, 0, o, 0, num_rows);
      table_odata_rows = o;
      byte[] op = new byte[c];
      System.arraycopy(opcode, 0, op, 0, num_rows);
      opcode = op;
    }

    /** Appends an initial row and makes it the current row. */
    public void appendRow() {
      appendRows(1);
    }

    /** Appends initial rows; the first new row becomes the current row. */
    public void appendRows(int n) {
      ensureBufferCapacity(num_rows + n);
      for (int r = num_rows; r < num_rows + n; r++) {
        table_data_rows[r] = new char[num_chars];
        table_odata_rows[r] = new Object[num_objects];
        initRow(table_data_rows[r], table_odata_rows[r]);
        opcode[r] = 0;
      }
      row = num_rows;
      num_rows += n;
    }

    public void deleteRow() {
      deleteRow(row);
    }

    public void deleteRow(int r) {
      setRow(r);
      System.arraycopy(table_data_rows, r + 1, table_data_rows, r, num_rows - r - 1);
      System.arraycopy(table_odata_rows, r + 1, table_odata_rows, r, num_rows - r - 1);
      System.arraycopy(opcode, r + 1, opcode, r, num_rows - r - 1);
      num_rows--;
      if (row >= num_rows && row > 0)
        row = num_rows - 1;
    }

    /** Drops the buffers beyond the last row. */
    public void trimToRows() {
      char[][] d = new char[num_rows][];
      System.arraycopy(table_data_rows, 0, d, 0, num_rows);
      table_data_rows = d;
      Object[][] o = new Object[num_rows][];
      System.arraycopy(table_odata_rows, 0, o, 0, num_rows);
      table_odata_rows = o;
      byte[] op = new byte[num_rows];
      System.arraycopy(opcode, 0, op, 0, num_rows);
      opcode = op;
    }

    public void clear() {
      num_rows = 0;
      row = 0;
      table_data_rows = new char[0][];
      table_odata_rows = new Object[0][];
      opcode = new byte[0];
      delta = null;
    }

    public void copyFrom(Record from) {
      if (!(from instanceof Table)) {
        super.copyFrom(from);
        return;
      }
      Table t = (Table) from;
      clear();
      for (int r = 0; r < t.num_rows; r++) {
        appendRow();
        t.row = r;
        super.copyFrom(t);
      }
      t.row = 0;
      row = 0;
    }

    public void copyFrom(Table from) {
      copyFrom((Record) from);
    }

    /** Copies a structure's char buffer into the current row. */
    public void copyRaw(Structure from) {
      char[] b = table_data_rows[row];
      System.arraycopy(from.data, 0, b, 0, Math.min(from.data.length, b.length));
    }
  }

  // ***********************************************************************************************
  // functions and repository
  // ***********************************************************************************************

  public static class Function {
    final String name;
    final ParameterList imports;
    final ParameterList exports;
    final ParameterList tables;
    final AbapException[] exceptions;

    Function(String name, ParameterList imports, ParameterList exports, ParameterList tables, AbapException[] exceptions) {
      this.name = name;
      this.imports = imports;
      this.exports = exports;
      this.tables = tables;
      this.exceptions = exceptions == null ? new AbapException[0] : exceptions;
    }

    public String getName() {
      return name;
    }

    public ParameterList getImportParameterList() {
      return imports;
    }

    public ParameterList getExportParameterList() {
      return exports;
    }

    public ParameterList getTableParameterList() {
      return tables;
    }

    /** The exception the function declares under this key, or null. */
    public AbapException getException(String key) {
      for (int i = 0; i < exceptions.length; i++)
        if (exceptions[i].getKey().equals(key))
          return exceptions[i];
      return null;
    }
  }

  /** The interface of a function: metadata of its parameter lists; creates Function objects. */
  public static class FunctionTemplate implements IFunctionTemplate {
    final String name;
    final IMetaData imports;
    final IMetaData exports;
    final IMetaData tables;
    final AbapException[] exceptions;

    FunctionTemplate(String name, IMetaData imports, IMetaData exports, IMetaData tables, AbapException[] exceptions) {
      this.name = name;
      this.imports = imports;
      this.exports = exports;
      this.tables = tables;
      this.exceptions = exceptions;
    }

    public String getName() {
      return name;
    }

    public Function getFunction() {
      return new Function(name, list(imports), list(exports), list(tables), exceptions);
    }

    private static ParameterList list(IMetaData m) {
      return m == null || m.getFieldCount() == 0 ? null : new ParameterList(m);
    }
  }

  /** Function templates by name, over the metadata it is given. */
  public static class Repository implements IRepository {
    final String name;
    final Client client;
    final String poolName;
    private final HashMap templates = new HashMap();

    public Repository(String name, Client client) {
      this.name = name;
      this.client = client;
      this.poolName = null;
    }

    public Repository(String name, String poolName) {
      this.name = name;
      this.client = null;
      this.poolName = poolName;
    }

    public String getName() {
      return name;
    }

    synchronized void addFunctionTemplateToCache(FunctionTemplate template) {
      templates.put(template.getName().toUpperCase(), template);
    }

    /** The template of the named function, or null if the repository holds none. */
    public synchronized FunctionTemplate getFunctionTemplate(String function) {
      return (FunctionTemplate) templates.get(function.toUpperCase());
    }
  }

  // ***********************************************************************************************
  // connections
  // ***********************************************************************************************

  /** Partner and own system attributes of a connection, as the middleware reports them. */
  public static class Attributes implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    String sso_ticket, dest, own_host, partner_host, systnr, sysid, client, user, language, ISO_language;
    String own_rel, partner_rel, kernel_rel, own_codepage, partner_codepage, CPIC_convid, connectionID;
    String own_charset, own_encoding, partner_charset, partner_encoding;
    byte own_bytes_per_char, partner_bytes_per_char;
    int partner_rel_number;
    char partner_type, trace, rfc_role, own_type;

    public String getPartnerCodepage() {
      return partner_codepage;
    }

    public String getPartnerRelease() {
      return partner_rel;
    }

    public String getSystemID() {
      return sysid;
    }

    public String getSystemNumber() {
      return systnr;
    }

    /** The kernel release as a number ("640" gives 640), 0 if unknown. */
    public int getKernelReleaseNumber() {
      try {
        return kernel_rel == null ? 0 : Integer.parseInt(kernel_rel.trim());
      } catch (NumberFormatException e) {
        return 0;
      }
    }
  }

  /** Statistics of the calls over a connection. */
  public static class Throughput {
    long num_calls, time_marshall, time_unmarshall, time_middleware, time_handle_request, time_total, num_sent_bytes, num_received_bytes;
  }

  public static class Connection {
    long rfc_handle;
    String conn_params;
    Object conn_object;
    Attributes attributes = new Attributes();
    Throughput throughput;
    Properties properties;

    Connection(Properties properties) {
      this.properties = properties;
    }

    public Properties getProperties() {
      return properties;
    }

    public String getProperty(String key) {
      return properties == null ? null : properties.getProperty(key);
    }

    public String getConnectionHandle() {
      return String.valueOf(rfc_handle);
    }

    /** Information on a query run over this connection. */
    public static class SapqQueryInfo {
    }
  }

  /** A connection to a remote system, opened by connect() through the middleware. */
  public static class Client extends Connection {
    Pool pool;
    byte[] passport_bytes;
    long time_middleware, time_total, num_sent_bytes, num_received_bytes;
    private IMiddleware.IClient mw;

    Client(Properties properties) {
      super(properties);
    }

    private IMiddleware.IClient middleware() {
      if (mw == null)
        mw = getMiddleware().getClientInterface();
      return mw;
    }

    public void connect() {
      if (isAlive())
        return;
      middleware().initialize(this, properties);
      middleware().connect(this, conn_params);
    }

    public void disconnect() {
      if (rfc_handle != 0)
        middleware().disconnect(this);
      rfc_handle = 0;
    }

    public boolean isAlive() {
      return rfc_handle != 0 && middleware().isAlive(this);
    }

    public boolean isPooled() {
      return pool != null;
    }

    /** The logon language of this client (its jco.client.lang property), null if none was given. */
    public String getLanguage() {
      return getProperty("jco.client.lang");
    }

    /** The logon user of this client (its jco.client.user property), null if none was given. */
    public String getUser() {
      return getProperty("jco.client.user");
    }

    public Attributes getAttributes() {
      if (rfc_handle != 0)
        middleware().getAttributes(this);
      return attributes;
    }

    Attributes getAttributesInternal() {
      return attributes;
    }

    public String getSystemID() {
      return getAttributes().sysid;
    }

    public String getSystemNumber() {
      return getAttributes().systnr;
    }

    public void execute(Function function) {
      execute(function.getName(), function.getImportParameterList(), function.getExportParameterList(), function.getTableParameterList());
    }

    public Response execute(Request request) {
      Response response = new Response(request.responseMetaData);
      execute(request.getName(), request, response, null);
      return response;
    }

    public void execute(String function, ParameterList input, ParameterList output) {
      execute(function, input, output, null);
    }

    /** Calls the function; tables are sent and received back in the same list. */
    public void execute(String function, ParameterList input, ParameterList output, ParameterList tables) {
      connect();
      middleware().execute(this, function, input, tables, output, tables, null, null, 0);
    }
  }

  /**
   * The import parameters of a call; its record name is the function to call, its response
   * metadata describes what comes back.
   */
  public static class Request extends ParameterList {
    private static final long serialVersionUID = 1L;
    final IMetaData responseMetaData;
    final AbapException[] exceptions;

    public Request(IMetaData requestMetaData, IMetaData responseMetaData, AbapException[] exceptions) {
      super(requestMetaData);
      this.responseMetaData = responseMetaData;
      this.exceptions = exceptions;
    }
  }

  /** The export parameters a call returns. */
  public static class Response extends ParameterList {
    private static final long serialVersionUID = 1L;

    public Response(IMetaData metaData) {
      super(metaData);
    }
  }

  /**
   * Serves calls from a remote system: the middleware hands each call to dispatchRequest, which
   * runs handleRequest of the subclass.
   */
  public static class Server extends Connection {
    byte state;
    String rfm_name;
    long start_time, threadId;
    String threadName;
    byte[] passport_bytes;
    long time_handle_request, time_middleware, time_total, num_sent_bytes, num_received_bytes;
    final Repository repository;

    public Server(Properties properties, Repository repository) {
      super(properties);
      this.repository = repository;
    }

    void setState(byte state) {
      this.state = state;
    }

    protected Function getFunction(String function) {
      FunctionTemplate t = repository == null ? null : repository.getFunctionTemplate(function);
      return t == null ? null : t.getFunction();
    }

    protected boolean checkAuthorization(String function, int authorizationMode, String partner, byte[] key) {
      return true;
    }

    void dispatchRequest(Function function) throws java.lang.Exception {
      handleRequest(function);
    }

    protected void handleRequest(Function function) throws java.lang.Exception {
      throw new AbapException("FUNCTION_NOT_SUPPORTED", "Function " + function.getName() + " not supported by " + getClass().getName());
    }

    protected void beginCall() {
    }

    protected void endCall() {
    }

    protected boolean onCheckTID(String tid) {
      return true;
    }

    protected void onCommit(String tid) {
    }

    protected void onRollback(String tid) {
    }

    protected void onConfirmTID(String tid) {
    }
  }
}
