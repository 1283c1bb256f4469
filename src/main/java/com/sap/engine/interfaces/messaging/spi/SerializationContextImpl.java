package com.sap.engine.interfaces.messaging.spi;

import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.message.MessageData;

/**
 * The standard serialization context of a message: its protocol, direction and sequence id, in
 * this order (protocols may define contexts with more fields after these). The context value is
 * the field values joined by {@link #SEPARATOR}; {@link #parseFromString} reads it back.
 */
public class SerializationContextImpl implements SerializationContext {

  public static final String FIELD_PROTOCOL = "protocol";
  public static final String FIELD_DIRECTION = "direction";
  public static final String FIELD_SEQUENCE_ID = "sequenceId";

  /** Separates the field values in the context value. */
  public static final String SEPARATOR = "|";

  private final Entry[] entries = new Entry[] {
      new Entry(FIELD_PROTOCOL, "MSG_PROTOCOL"),
      new Entry(FIELD_DIRECTION, "DIRECTION"),
      new Entry(FIELD_SEQUENCE_ID, "SEQUENCE_ID")};

  /** An empty definition, to be filled with {@link #parseFromString} or field by field. */
  public SerializationContextImpl() {
  }

  /** The context of the message. */
  public SerializationContextImpl(TransportableMessage message) {
    this(message.getProtocol(), message.getMessageDirection(), message.getSequenceId());
  }

  private SerializationContextImpl(String protocol, MessageDirection direction, String sequenceId) {
    entries[0].setFieldValue(protocol);
    entries[1].setFieldValue(direction == null ? null : direction.toString());
    entries[2].setFieldValue(sequenceId);
  }

  /**
   * The context value of the message that the data describes, or null when the message is in no
   * sequence.
   */
  public static String getMonitoringContext(MessageData messageData) {
    if (messageData == null || messageData.getSequenceID() == null) {
      return null;
    }
    MessageDirection direction = messageData.getMessageKey() == null ? null : messageData.getMessageKey().getDirection();
    return new SerializationContextImpl(messageData.getProtocol(), direction, messageData.getSequenceID()).getContextValue();
  }

  public SerializationContextEntry[] getContextEntries() {
    return entries.clone();
  }

  public String getContextValue() {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < entries.length; i++) {
      if (i > 0) {
        b.append(SEPARATOR);
      }
      String v = entries[i].getFieldValue();
      b.append(v == null ? "" : v);
    }
    return b.toString();
  }

  public String getProtocol() {
    return entries[0].getFieldValue();
  }

  public MessageDirection getDirection() {
    String d = entries[1].getFieldValue();
    return d == null || d.length() == 0 ? null : MessageDirection.valueOf(d);
  }

  public String getSequenceId() {
    return entries[2].getFieldValue();
  }

  public void parseFromString(String value) {
    String[] parts = value == null ? new String[0] : value.split(java.util.regex.Pattern.quote(SEPARATOR), entries.length);
    for (int i = 0; i < entries.length; i++) {
      entries[i].setFieldValue(i < parts.length && parts[i].length() > 0 ? parts[i] : null);
    }
  }

  public String toString() {
    return getContextValue();
  }

  private static final class Entry implements SerializationContextEntry, java.io.Serializable {
    private final String fieldName;
    private final String dbColumnName;
    private String fieldValue;

    Entry(String fieldName, String dbColumnName) {
      this.fieldName = fieldName;
      this.dbColumnName = dbColumnName;
    }

    public String getFieldName() {
      return fieldName;
    }

    public String getDBColumnName() {
      return dbColumnName;
    }

    public String getFieldValue() {
      return fieldValue;
    }

    public void setFieldValue(String value) {
      this.fieldValue = value;
    }
  }
}
