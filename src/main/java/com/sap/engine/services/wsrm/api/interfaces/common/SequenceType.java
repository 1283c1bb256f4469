package com.sap.engine.services.wsrm.api.interfaces.common;

public class SequenceType {
  /**
   * The constant names do not match their string values. PERSISTENT is stored as "INBOUND" and
   * TRANSIENT as "OUTBOUND", and valueOf and equals compare these strings.
   */
  private static final String _PERSISTENT = "INBOUND";
  private static final String _TRANSIENT = "OUTBOUND";
  private static final String _TUCOMPENSATE = "TU_COMPENSATE";

  /**
   * Represents sequence, which supports at-least-once delivery assurance.
   */
  public static final SequenceType PERSISTENT = new SequenceType(_PERSISTENT);

  /**
   * Represents sequence, which supports at-most-once delivery assurance.
   */
  public static final SequenceType TRANSIENT = new SequenceType(_TRANSIENT);

  /**
   * Represents sequence, which exists only for the client side, while doing
   * compensation of Transaction Units. It is not intended to be used on
   * server side.
   */
  public static final SequenceType TUCOMPENSATE = new SequenceType(_TUCOMPENSATE);

  /**
   * -1 marks "not yet computed". A value whose real hash is -1 is recomputed on every call, with
   * the same result.
   */
  private int hashCode = -1;

  private String value;

  protected SequenceType(String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return value;
  }

  /**
   * The input is matched after trimming and ignoring case, so " inbound " gives PERSISTENT. Null
   * and unknown text both throw.
   */
  public static SequenceType valueOf(String type) {
    SequenceType result = null;
    if (type == null)
      throw new java.lang.NullPointerException("Sequence type is <null>.");

    if (type.trim().equalsIgnoreCase(_PERSISTENT)) {
      result = SequenceType.PERSISTENT;
    } else if (type.trim().equalsIgnoreCase(_TRANSIENT)) {
      result = SequenceType.TRANSIENT;
    } else if (type.trim().equalsIgnoreCase(_TUCOMPENSATE)) {
      result = SequenceType.TUCOMPENSATE;
    } else {
      throw new IllegalArgumentException("Unknown type: " + type);
    }

    return result;
  }

  @Override
  public int hashCode() {
    if (hashCode == -1) {
      hashCode = value.hashCode();
    }
    return hashCode;
  }

  @Override
  public boolean equals(Object obj) {
    // Equality depends only on the stored string, so a subclass instance with the same value
    // equals the constant.
    if (obj == null || !(obj instanceof SequenceType)) {
      return false;
    }
    return ((SequenceType) obj).value.equals(this.value);
  }

}
