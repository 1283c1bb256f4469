/*
 * Holds one configuration value in one of two forms: a database form (a numeric data type code
 * plus a raw, possibly encrypted value) or a decoded Java value, and converts between them only
 * when needed. Entries built from database data keep only the database form until the first read,
 * when initializeValue decodes it and drops that form. Entries built from Java values are checked
 * for type and size, and getDBValue encodes them again on demand. Bits in the value flags select
 * parameter substitution, value links and arithmetic, applied in that order by resolveValue. Value
 * links may open other configurations and recurse into their entries, with a per-thread counter
 * limiting the depth.
 */
package com.sap.engine.core.configuration.impl;

import com.sap.engine.core.configuration.impl.addons.PropertyEntryImpl;
import com.sap.engine.core.configuration.impl.utilities.ConfigInputStream;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.core.configuration.impl.utilities.Counter;
import com.sap.engine.core.configuration.impl.utilities.KernelUtils;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.DeserializationFailedException;
import com.sap.engine.frame.core.configuration.InvalidValueException;
import com.sap.engine.frame.core.configuration.external.ExternalResolver;
import com.sap.engine.frame.core.configuration.external.ResolverException;
import com.sap.engine.lib.lang.expression.ExpressionCalculator;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.NotSerializableException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class ValueEntryImpl implements ValueEntry, Serializable {
  // The name of ConfigEntry. This field is set in every instance of ConfigEntry.
  // Type : String
  String m_name;

  /**
   * Flag bits read in this class: 2 parameter substitution, 4 calculation, 8 value links, 0x10
   * encryption. Both constructors also set 0x10 whenever 0x40 is given.
   */
  byte m_valueFlags;

  /**
   * Only stored and returned here; no bit of it affects decoding or resolution in this class.
   */
  byte m_valueFlagsAddOn;

  /**
   * Decoded value, null until initializeValue runs for database-built entries. When flags are set
   * but bit 8 is not, it holds the already resolved text rather than the stored text.
   */
  Object m_value;

  /**
   * Value before any substitution. It is returned when link nesting is too deep and is the source
   * getDBValue encodes from.
   */
  Object m_realValue;

  /**
   * Database form. Set only by the private constructor and cleared at the end of initializeValue,
   * after which getDBValue rebuilds it on every call.
   */
  DBValueImpl m_dbValue;

  ConfigurationPath m_path;

  /**
   * Counts, per thread, how many substituteValueLinks calls are active, so nested links across
   * entries share one depth limit.
   */
  private static ThreadLocal<Counter> depthCounter = new ThreadLocal<Counter>() {
    protected Counter initialValue() {
      return new Counter();
    }
  };

  /**
   * Checked after incrementing: the 200th nested substituteValueLinks call on a thread throws
   * LinkNestingToDeepException.
   */
  private static int MAX_LINK_DEPTH = 200;

  private static final long serialVersionUID = 4951634540033070260L;

  /**
   * Shared template only; calculate clones it per call because DecimalFormat instances are not
   * thread-safe.
   */
  private static final DecimalFormat m_df = new DecimalFormat();

  static {
    // A fixed '.' separator and no grouping make 1234.5 format as "1234.5" in every default
    // locale, never "1,234.5" or "1234,5".
    DecimalFormatSymbols dfs = new DecimalFormatSymbols();
    dfs.setDecimalSeparator('.');
    m_df.setDecimalFormatSymbols(dfs);
    m_df.setGroupingUsed(false);
  }

  /**
   * A link whose path equals this one is passed to a registered ExternalResolver instead of being
   * looked up in a configuration.
   */
  private static ConfigurationPath EXTERNAL = ConfigurationPath.getConfigurationPath("[EXTERNAL]");

  /**
   * Performs no validation; the value is decoded from the database form the first time it is read.
   */
  public static ValueEntry createValueEntry(ConfigurationPath path, String name, Object dbValue, int datatype,
      int valueFlags) {
    return new ValueEntryImpl(path, name, dbValue, datatype, valueFlags);
  }

  /**
   * m_value stays null here, which is what makes getValueInternal call initializeValue on the
   * first read.
   */
  private ValueEntryImpl(ConfigurationPath path, String name, Object dbValue, int datatype, int valueFlags) {
    // flag 0x40 implies encryption (0x10)
    if ((valueFlags & 0x40) != 0) {
      valueFlags |= 0x10;
    }
    this.m_path = path;
    this.m_name = name;
    this.m_dbValue = new DBValueImpl(dbValue, datatype);
    this.m_valueFlags = ValueHelper.getFirstByteFromInt(valueFlags);
  }

  /**
   * Validates a Java value: null is rejected, Strings longer than 25000 characters and byte arrays
   * longer than 10000 bytes are rejected, and non-String values may not carry flag bits 2, 4 or 8.
   */
  protected ValueEntryImpl(ConfigurationPath path, String name, Object value, int valueFlags)
      throws InvalidValueException, ConfigurationException {
    // flag 0x40 implies encryption (0x10)
    if ((valueFlags & 0x40) != 0) {
      valueFlags |= 0x10;
    }
    this.m_path = path;
    if (value == null) {
      throw new InvalidValueException("kernel_1620", new Object[] { name });
    }

    if (value instanceof String) {
      if (((String) value).length() > 25000) {
        throw new InvalidValueException("kernel_1621", new Object[] { name, new Integer(25000) });
      }
    } else {
      // parameter substitution, value links and calculation apply to String values only
      if ((valueFlags & 2) != 0) {
        throw new InvalidValueException("kernel_1638");
      } else if ((valueFlags & 8) != 0) {
        throw new InvalidValueException("kernel_1638");
      } else if ((valueFlags & 4) != 0) {
        throw new InvalidValueException("kernel_1638");
      } else {
        if (value instanceof byte[])
          if (((byte[]) value).length > 10000) {
            throw new InvalidValueException("kernel_1622", new Object[] { name, new Integer(10000) });
          }
      }
    }

    // Every listed type is itself Serializable, so this test passes exactly when the value is
    // Serializable.
    if (!((value instanceof Number) || (value instanceof Boolean) || (value instanceof Byte)
        || (value instanceof String) || (value instanceof byte[]) || (value instanceof Serializable))) {
      throw new InvalidValueException("kernel_1624", new Object[] { name });
    }

    this.m_valueFlags = ValueHelper.getFirstByteFromInt(valueFlags);
    this.m_name = name;
    this.m_value = value;
    this.m_realValue = value;

    // Bit 8 is off here, so substituteValueLinks is never reached and the catch cannot fire. With
    // only bit 0x10 set, resolveValue returns the value unchanged. Entries with value links stay
    // unresolved until getValueInternal is given a base path.
    if (m_valueFlags != 0 && (m_valueFlags & 8) == 0) {
      Object val = null;

      try {
        val = resolveValue(m_value, null, null, true);
      } catch (LinkNestingToDeepException toDeep) {
      }
      m_value = val;
    }
  }

  // Converts the value into its DB representation. The supported types are: Short, Integer, Long,
  // Boolean, Byte, Double, String, rawByte (byte[]) and all classes that implement interface serializable.
  private DBValue convertValueToDBValue(Object value, int valueFlags) throws ConfigurationException {
    int dataType = 0;
    Object dbValue = null;

    // if it is signed numeric type
    if (value instanceof Short) {
      dbValue = new Long(((Short) value).longValue());
      dataType = 20;
    } else if (value instanceof Integer) {
      dbValue = new Long(((Integer) value).longValue());
      dataType = 21;
    } else if (value instanceof Long) {
      dbValue = value;
      dataType = 22;
    } else if (value instanceof Boolean) {
      boolean temp = ((Boolean) value).booleanValue();
      dbValue = (temp) ? new Long(1) : new Long(0);
      dataType = 25;
    } else if (value instanceof Byte) {
      byte temp = ((Byte) value).byteValue();
      dbValue = new Long(temp);
      dataType = 23;
    } else if (value instanceof Double) {
      dbValue = value;
      dataType = 30;
    } else if (value instanceof String) {
      String temp = (String) value;
      dataType = 40;
      // Trailing blanks are cut, and an empty result is stored as a single space, which
      // initializeValue turns back into "". For example, "ab  " is stored as "ab" and "   " is
      // stored as " ".
      temp = cutTrailingSpaces(temp);
      value = temp;
      if (temp.equals("")) {
        temp = " ";
      }
      dbValue = temp;
    } else if (value instanceof byte[]) {
      dbValue = value;
      dataType = 50;
    } else {
      if (value instanceof Serializable) {
        dbValue = serialize(value);
        dataType = 60;
      } else {
        throw new ConfigurationException("kernel_1500", new Object[] { "ValueEntry.convertValueToDBValue: "
            + "Unsupported value type " + value });
      }
    }

    // encryption
    if ((valueFlags & 0x10) != 0) {
      // The data type code stays the plain type, so after decryption initializeValue knows which
      // form deserializeDBValue must read.
      dbValue = Environment.getInstance().getCryptoUtility().encryptBytes(serializeDBValue(dbValue));
    }
    return new DBValueImpl(dbValue, dataType);
  }

  /**
   * Order matters: parameters are substituted first, so link text and expressions can contain
   * them, and calculation sees the fully substituted text. The String casts rely on these flags
   * only being set on String values.
   */
  private Object resolveValue(Object value, ConfigurationPath basePath, ConfigurationHandler taContext,
      boolean ignoreExplicitProfileContext) throws ConfigurationException, LinkNestingToDeepException {
    // Substitute parameters if any needed
    if ((m_valueFlags & 2) != 0) {
      // The ignoring variant is used for values cached without a context; getValueInternal passes
      // false only when a context profile is set.
      if (ignoreExplicitProfileContext) {
        value = Environment.getInstance().substituteParamsIgnoreCustomProfile((String) value, null);
      } else {
        value = Environment.getInstance().substituteParams((String) value, null);
      }
    }

    // substitute parent and valuelinks if any needed
    if ((m_valueFlags & 8) != 0) {
      value = substituteValueLinks((String) value, basePath, taContext);
    }

    // calculate the result
    if ((m_valueFlags & 4) != 0) {
      value = calculate((String)value);
    }
    return value;
  }

  /**
   * Looks in the caller's local transaction first and otherwise opens the configuration through
   * the global handler. The finally block closes only a configuration this method opened. Returns
   * null when either the configuration or the entry is missing.
   */
  private String getLinkedValueFromConfiguration(ConfigurationPath cfgPath, String name, ConfigurationHandler taContext)
      throws ConfigurationException, LinkNestingToDeepException {
    ConfigurationImpl linkedConfig = null;
    boolean gotFromLocalTa = false;
    try {
      ValueEntry value = null;
      if (taContext != null) {
        linkedConfig = (ConfigurationImpl) (((ConfigurationHandlerImpl) taContext)
            .getConfigFromLocalTransaction(cfgPath, 1));
      }
      if (linkedConfig == null) {
        linkedConfig = (ConfigurationImpl) (((ConfigurationHandlerImpl) Environment.getInstance()
            .getConfigurationHandlerFactory().getConfigurationHandler())).openConfiguration(cfgPath,
            0, false, false);
      } else {
        gotFromLocalTa = true;
      }

      if (linkedConfig == null) {
        return null;
      }

      if ((linkedConfig.getConfigurationType() & 1) != 0) {
        // workaround for property links: first try to find entry under the assumption
        // that value link refers to value.expedient entry; if no such entry, find value.value.
        value = linkedConfig.getValueEntry("#@" + name);
        if (value == null) {
          value = linkedConfig.getValueEntry("#~" + name);
        }
      } else {
        value = linkedConfig.getValueEntry(name);
      }

      if (value != null) {
        if (value instanceof ValueEntryImpl) {
          // Recursing with cfgPath as the base path makes relative links inside the linked value
          // resolve against the linked configuration. The thread's depth counter keeps counting
          // across these nested calls.
          Object val = ((ValueEntryImpl) value).getValueInternal(cfgPath, taContext);
          if ((linkedConfig.getConfigurationType() & 1) != 0) {
            return PropertyEntryImpl.correctToExpedientValue(linkedConfig, name, val, value.getValueFlags()).toString();
          } else {
            return val.toString();
          }
        } else {
          throw new ConfigurationException("wrong type of ValueEntry:" + value.getClass().getName());
        }
      }
    } finally {
      if (linkedConfig != null && !gotFromLocalTa) {
        linkedConfig.getOpenRoot().close();
      }
    }
    return null;
  }

  /**
   * Example with one link: "x$link{../other#port}y" gives configPath "../other" and property
   * "port", which are resolved against basePath. If the lookup yields "8080", the result is
   * "x8080y". If nothing is found, the link text is kept as written. A "$link{" with no closing
   * '}' ends the loop and the rest is appended unchanged.
   */
  private String substituteValueLinks(String paramValue, ConfigurationPath basePath, ConfigurationHandler taContext)
      throws ConfigurationException, LinkNestingToDeepException {
    // without a base path value links are left unresolved
    if (basePath == null) {
      return paramValue;
    }
    Counter stackCnt = depthCounter.get();
    // Incremented before the limit check, so the finally block always balances it, even when the
    // exception is thrown.
    stackCnt.inc();
    try {
      if (stackCnt.value() >= MAX_LINK_DEPTH) {
        throw new LinkNestingToDeepException();
      }
      if ((paramValue.indexOf("$parent") != -1) && (basePath != null)) {
        // Parent links need the entry name to ask for the parent configuration's link. Without a
        // transaction context no link is found, and "$parent" stays in the text.
        if (m_name == null) { //  this ValueEntry is not inserted in DB so it is not possible to resolve parent-links
          return paramValue;
        }
        String link = null;
        String tempName = null;
        if (taContext != null) {
          if (!m_name.startsWith("#")) {
            tempName = m_name;
          } else {
            // Names starting with "#" carry a two-character prefix (compare "#@" and "#~" above),
            // which is dropped to get the property name.
            tempName = m_name.substring(2);
          }
          link = ((ConfigurationHandlerImpl) taContext).getParentConfigurationLink(basePath, tempName);
        }
        if (link != null) {
          String replacement = "link{" + link + "#" + tempName + "}"; // <link{linkPath#propertyName}>
          // Each "$parent" becomes "$link{...#name}", which the loop below then resolves.
          paramValue = paramValue.replace("$parent", "$" + replacement);
        }
      }

      StringBuffer str = new StringBuffer();
      int idx = 0;
      while (idx != -1) {
        idx = paramValue.indexOf("$link{");
        if (idx != -1) {
          str.append(paramValue.substring(0, idx));
          paramValue = paramValue.substring(idx);
          idx = paramValue.indexOf('}');
          if (idx != -1) {
            String param = paramValue.substring(0, idx + 1);
            int pointIdx = param.lastIndexOf('#');
            // Without a '#' the link has no property name. The rest of the text is returned
            // unresolved, after the text already collected in str.
            if (pointIdx == -1) {
              if (LOCATION.beDebug()) {
                SimpleLogger
                    .trace(
                        100,
                        LOCATION,
                        "ValueLinks can't be resolved in value [{0}#{1}]. Possibly it contains "
                            + "not substituted parameters",
                        new Object[] { basePath.getPathString(), param });
              }
              return str.append(paramValue).toString();
            } else {
              // Offset 6 skips "$link{"; the property name runs from after the last '#' to before
              // the closing '}'.
              String configPath = param.substring(6, pointIdx);
              ConfigurationPath absPath = null;
              String propertyName = param.substring(pointIdx + 1, param.length() - 1);
              ConfigurationPath currentPath = null;
              String value = null;
              if (ConfigurationPath.isPathRelative(configPath)) {
                currentPath = basePath;
                absPath = currentPath.getAbsolutePath(configPath);
                if (absPath == null) {
                  if (LOCATION.beDebug()) {
                    SimpleLogger.trace(100, LOCATION, "Invalid relative path [{0}] for [{1}]", new Object[] {
                        configPath, currentPath });
                  }
                  return str.append(paramValue).toString();
                }
              } else {
                absPath = ConfigurationPath.getConfigurationPath(configPath);
              }

              if (!absPath.equals(EXTERNAL)) {
                value = getLinkedValueFromConfiguration(absPath, propertyName, taContext);
              } else {
                // A property name "res/id" selects resolver "res" with link id "id". Without a
                // '/', the whole name is the resolver name and the link id is null.
                String resolverName = propertyName;
                String linkID = null;
                int idSeperator = propertyName.lastIndexOf('/');
                if (idSeperator != -1) {
                  resolverName = propertyName.substring(0, idSeperator);
                  linkID = propertyName.substring(idSeperator + 1);
                }
                ExternalResolver resolver = Environment.getInstance().getExternalResolver(resolverName);
                if (resolver != null) {
                  // Resolver failures are only logged; value stays null, so the link text is kept
                  // below.
                  try {
                    value = resolver.resolveExternalLink(basePath.toString(), m_name, linkID);
                  } catch (ResolverException e) {
                    if (LOCATION.beWarning()) {
                      SimpleLogger.traceThrowable(400, LOCATION, "[" + param
                          + "] can not be substituted because external resolver has thrown ResolverException", e);
                    }
                  }
                } else {
                  if (LOCATION.beWarning()) {
                    SimpleLogger.trace(400, LOCATION,
                        "[{0}] can not be substituted because external resolver [{1}] is not registered", new Object[] {
                            param, resolverName });
                  }
                }
              }
              if (value != null) {
                str.append(value);
                paramValue = paramValue.substring(idx + 1);
              } else {
                if (LOCATION.beDebug()) {
                  SimpleLogger.trace(100, LOCATION,
                      "[{0}] can not be substituted because [{1}#{2}] could not be found", new Object[] { param,
                          absPath, propertyName });
                }
                // Unresolved links are copied through unchanged, so the caller still sees which
                // link failed.
                str.append(param);
                paramValue = paramValue.substring(idx + 1);
              }
            }
          }
        }
      }
      str.append(paramValue);
      return str.toString();
    } finally {
      // Removing the thread-local once the outermost call finishes leaves no Counter behind on
      // pooled threads.
      stackCnt.dec();
      if (stackCnt.value() <= 0) {
        depthCounter.remove();
      }
    }
  }

  private ExpressionCalculator getCalculator() {
    return Environment.getInstance().getExpressionCalculator();
  }

  /**
   * A trailing ".0" is dropped, so a result formatted as "4.0" becomes "4". On
   * IllegalArgumentException both branches return the expression unchanged; they differ only in
   * the debug message, which tells whether unsubstituted parameters or links remain.
   */
  private String calculate(String expr) throws ConfigurationException {
    try {
      String result = ((DecimalFormat) m_df.clone()).format(getCalculator().calculate(expr));
      if ( result.endsWith(".0")) {
        result = result.substring(0,result.length()-2);
      }
      return result;
    } catch (IllegalArgumentException e) {
      if ( (((m_valueFlags & 2) != 0) && (KernelUtils.isParamStr(expr)))
         || (((m_valueFlags & 8) != 0) && KernelUtils.containsValueLinks(expr))) {
        if (LOCATION.beDebug()) {
          SimpleLogger.trace(100, LOCATION,
            "[{0}] can not be calculated because it contains not substituted parameters or value links", new Object[] {expr});
        }
        return expr;
      } else {
        if (LOCATION.beDebug()) {
          SimpleLogger.trace(100, LOCATION, "Cannot calculate Expression [{0} = {1}]", new Object[] {m_name, expr});
        }
        return expr;
      }
    }
  }

  /**
   * Decryption yields bytes in the serializeDBValue format for each type code. Narrowing casts
   * restore Short, Integer and Byte from the stored Long, and Boolean is any non-zero Long. An
   * unknown type code throws before m_dbValue is cleared.
   */
  private synchronized void initializeValue() throws ConfigurationException {
    // unwrap large values
    if (m_dbValue.value instanceof LargeValueWrapper) {
      m_dbValue.value = ((LargeValueWrapper) m_dbValue.value).getDBValue();
    }
    // decryption
    boolean secure = (m_valueFlags & 0x10) != 0;
    Object dbValue = (secure) ? Environment.getInstance().getCryptoUtility().decryptBytes((byte[]) m_dbValue.value)
        : m_dbValue.value;

    switch (m_dbValue.dataType) {
    // signed integers
    case 20:
      if (secure) {
        dbValue = deserializeDBValue((byte[]) dbValue, Long.class);
      }
      m_value = new Short((short) ((Long) dbValue).longValue());
      break;
    case 21:
      if (secure) {
        dbValue = deserializeDBValue((byte[]) dbValue, Long.class);
      }
      m_value = new Integer((int) ((Long) dbValue).longValue());
      break;
    case 22:
      if (secure) {
        dbValue = deserializeDBValue((byte[]) dbValue, Long.class);
      }
      m_value = dbValue;
      break;
    // byte
    case 23:
      if (secure) {
        dbValue = deserializeDBValue((byte[]) dbValue, Long.class);
      }
      m_value = new Byte((byte) ((Long) dbValue).longValue());
      break;
    // boolean
    case 25:
      if (secure) {
        dbValue = deserializeDBValue((byte[]) dbValue, Long.class);
      }
      m_value = (((Long) dbValue).longValue() != 0);
      break;
    case 30:
      if (secure) {
        dbValue = deserializeDBValue((byte[]) dbValue, Double.class);
      }
      m_value = dbValue;
      break;
    case 40:
      if (secure) {
        dbValue = deserializeDBValue((byte[]) dbValue, String.class);
      }
      // The single space written by convertValueToDBValue for an empty String, and a null from the
      // database, both read back as "".
      if (dbValue == null || dbValue.equals(" ")) {
        m_value = "";
      } else {
        m_value = dbValue;
      }
      // save real value - only for String values
      m_realValue = m_value;
      if (m_valueFlags != 0 && (m_valueFlags & 8) == 0) {
        try {
          m_value = resolveValue(m_value, null, null, true);
        } catch (LinkNestingToDeepException toDeep) {
        }
      }
      break;
    case 50:
      if (secure) {
        dbValue = deserializeDBValue((byte[]) dbValue, byte[].class);
      }
      m_value = dbValue;
      break;
    // Serialized objects are encrypted as raw bytes, so only the Java deserialization in
    // deserialize follows.
    case 60:
      if (secure) {
        dbValue = deserializeDBValue((byte[]) dbValue, byte[].class);
      }
      m_value = deserialize((byte[]) dbValue);
      break;
    default:
      throw new ConfigurationException("kernel_1500", new Object[] { "undefined data type:" + m_dbValue.dataType });
    }
    if (m_realValue == null) {
      m_realValue = m_value;
    }
    // Dropping the database form means getDBValue will from now on encode from the real value
    // again, encrypting again when 0x10 is set.
    m_dbValue = null;
  }

  /**
   * Calculate and return the value of this ConfigEntry. The returned arguments could be of following types: Short, Integer,
   * Long, Boolean, Byte, Double, String and Object.
   *
   * @return The value of this entry.
   *
   * @exception ConfigurationException
   */
  public Object getValue(ConfigurationPath basePath, ConfigurationHandler taContext) throws ConfigurationException {
    // Outermost entry point: a too-deep or cyclic link chain is logged as a warning and yields the
    // unsubstituted real value instead of an exception.
    try {
      return getValueInternal(basePath, taContext);
    } catch (LinkNestingToDeepException toDeep) {
      if (LOCATION.beWarning()) {
        SimpleLogger
            .trace(
                400,
                LOCATION,
                "ValueLink can't be resolved in value [{0}] of configuration [{1}] - ValueLink Nesting is to deep! Possibly cyclic ValueLink!",
                new Object[] { m_realValue, basePath.toString() });
      }
      return (m_realValue);
    }
  }

  /**
   * The cached m_value is returned when there are no value links and parameters need no context
   * profile. With a context profile set, parameters are substituted again from m_realValue,
   * because m_value was substituted while ignoring the custom profile. Entries with links were
   * never pre-resolved, so m_value still holds the raw text.
   */
  synchronized private Object getValueInternal(ConfigurationPath basePath, ConfigurationHandler taContext)
      throws ConfigurationException, LinkNestingToDeepException {
    if (m_value == null) {
      initializeValue();
    }

    boolean isParamAndCtxSet = (m_valueFlags & 2) != 0 && Environment.getInstance().isContextProfileSet();
    if ((m_valueFlags & 8) == 0 && !isParamAndCtxSet) {
      return m_value;
    }

    try {
      if ( ! isParamAndCtxSet ) {
        return resolveValue(m_value, basePath, taContext, true);
      } else {
        return resolveValue(m_realValue, basePath, taContext, false);
      }
    } catch (LinkNestingToDeepException toDeep) {
      // A positive count means this read was reached through another entry's link, so the
      // exception is passed up for the outermost level to handle. Otherwise this is the top level
      // and the raw value is returned.
      Counter stackCnt = depthCounter.get();
      if (stackCnt.value() <= 0) {
        if (LOCATION.beWarning()) {
          SimpleLogger
              .trace(
                  400,
                  LOCATION,
                  "ValueLink can't be resolved in value [{0}] of configuration [{1}] - ValueLink Nesting is to deep! Possibly cyclic ValueLink!",
                  new Object[] { m_realValue, basePath.toString() });
        }
        return (m_realValue);
      } else {
        throw toDeep;
      }
    }
  }

  /**
   * Forces decoding when needed and returns the value before substitution.
   */
  public Object getRealValue() throws ConfigurationException {
    if (m_value == null) {
      getValue(null, null);
    }
    return (m_realValue);
  }

  /**
   * Returns the held database form while it exists. After decoding, it builds a new DBValue on
   * every call.
   */
  public synchronized DBValue getDBValue() throws ConfigurationException {
    if (m_dbValue != null) {
      // unwrap large values
      if (m_dbValue.value instanceof LargeValueWrapper) {
        m_dbValue.value = ((LargeValueWrapper) m_dbValue.value).getDBValue();
      }
      return m_dbValue;
    } else {
      return convertValueToDBValue(getRealValue(), m_valueFlags);
    }
  }

  public int getValueFlags() {
    return ValueHelper.getIntFromByte(m_valueFlags);
  }

  /**
   * Only later reads and encodings use the new bits; an already cached m_value is not resolved
   * again.
   */
  public void setValueFlags(byte valueFlags) {
    this.m_valueFlags = valueFlags;
  }

  public int getValueFlagsAddOn() {
    return ValueHelper.getIntFromByte(m_valueFlagsAddOn);
  }

  public void setValueFlagsAddOn(byte valueFlagsAddOn) {
    this.m_valueFlagsAddOn = valueFlagsAddOn;
  }

  public String getName() {
    return m_name;
  }

  /**
   * A NotSerializableException is reported as an invalid value for this entry; any other failure
   * is wrapped.
   */
  private byte[] serialize(Object object) throws ConfigurationException {
    try {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      ObjectOutputStream out = new ObjectOutputStream(bos);
      out.writeObject(object);
      out.close();
      return bos.toByteArray();
    } catch (NotSerializableException nse) {
      throw new InvalidValueException("kernel_1624", new Object[] { m_name });
    } catch (Exception e) {
      throw new ConfigurationException(e, "kernel_1525", new Object[] { m_name });
    }
  }

  /**
   * On failure, the exception carries the last class name the stream read, if the stream was
   * created.
   */
  private Object deserialize(byte[] bytes) throws ConfigurationException {
    ConfigInputStream in = null;
    try {
      in = new ConfigInputStream(new ByteArrayInputStream(bytes));
      Object obj = in.readObject();
      in.close();
      return obj;
    } catch (Exception e) {
      throw new DeserializationFailedException(e, "kernel_1526", new Object[] { m_name },
          in != null ? in.getLastClassName() : null);
    }
  }

  /**
   * Prepares a plain database value for encryption. byte[] is passed through, Long and Double are
   * written as 8 bytes, and String is written with DataOutputStream.writeUTF. A
   * ConfigurationException is rethrown as is, so it is not wrapped a second time.
   */
  private byte[] serializeDBValue(Object dbValue) throws ConfigurationException {
    try {
      // in case of not crypted opaque values no additional serialization is required
      if (dbValue instanceof byte[]) {
        return (byte[]) dbValue;
      }
      ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
      DataOutputStream dataOut = new DataOutputStream(bytesOut);

      if (dbValue instanceof Long) {
        dataOut.writeLong(((Long) dbValue).longValue());
      } else if (dbValue instanceof Double) {
        dataOut.writeDouble(((Double) dbValue).doubleValue());
      } else if (dbValue instanceof String) {
        dataOut.writeUTF((String) dbValue);
      } else {
        throw new ConfigurationException("kernel_1500", new Object[] { "undefined Object type not for seriliazeDBValue():"
            + dbValue.getClass() });
      }
      dataOut.flush();
      dataOut.close();
      return bytesOut.toByteArray();
    } catch (ConfigurationException ce) {
      throw ce;
    } catch (Exception e) {
      throw new ConfigurationException(e, "kernel_1500", new Object[] { "Serialization failed for entry '" + m_name
          + "'" });
    }
  }

  /**
   * Reverses serializeDBValue for the type chosen by initializeValue: byte[] is returned as is,
   * and the others are read back with the matching DataInputStream method.
   */
  private Object deserializeDBValue(byte[] dbValue, Class destType) throws ConfigurationException {
    try {
      // in case of not crypted opaque values no additional serialization is required
      if (destType.equals(byte[].class)) {
        return dbValue;
      }
      ByteArrayInputStream bytesIn = new ByteArrayInputStream(dbValue);
      DataInputStream dataIn = new DataInputStream(bytesIn);
      if (destType.equals(Long.class)) {
        return new Long(dataIn.readLong());
      } else if (destType.equals(Double.class)) {
        return new Double(dataIn.readDouble());
      } else if (destType.equals(String.class)) {
        return dataIn.readUTF();
      } else {
        throw new ConfigurationException("kernel_1500", new Object[] { "undefined Object type not for deseriliazeDBValue():"
            + dbValue.getClass() });
      }
    } catch (ConfigurationException ce) {
      throw ce;
    } catch (Exception e) {
      throw new ConfigurationException(e, "kernel_1500", new Object[] { "Deserialization failed for entry '" + m_name
          + "'" });
    }
  }

  /**
   * Only ' ' is removed, not tabs or other whitespace: "a b  " becomes "a b" and an all-space
   * string becomes "". A debug trace is written only when something was cut.
   */
  private String cutTrailingSpaces(String s) {
    int length = s.length();
    for (int i = length - 1; (i >= 0) && (s.charAt(i) == ' '); --i) {
      length--;
    }

    if (length == s.length()) {
      return s;
    }
    if (LOCATION.beDebug()) {
      SimpleLogger.trace(100, LOCATION, "ValueEntry: trim performed on ConfigEntry [{0}]", new Object[] { m_name });
    }
    return s.substring(0, length);
  }

  /**
   * Inner, non-static holder of a database value and its type code. initializeValue and getDBValue
   * replace its value field directly to unwrap large values.
   */
  public class DBValueImpl implements DBValue {
    private Object value;

    private byte dataType;

    DBValueImpl(Object val, int dType) {
      this.value = val;
      this.dataType = ValueHelper.getFirstByteFromInt(dType);
    }

    public int getDataType() {
      return ValueHelper.getIntFromByte(dataType);
    }

    public Object getValue() {
      return value;
    }

  }

  /**
   * Checked signal that the link depth limit was reached. getValueInternal passes it up while
   * links are still being resolved; getValue and the top-level getValueInternal turn it into the
   * raw value.
   */
  public class LinkNestingToDeepException extends Exception {

    private static final long serialVersionUID = 8272161586720285409L;

  }

  /**
   * Trace location for the debug and warning output of this class.
   */
  private static final Location LOCATION = Location.getLocation(ValueEntryImpl.class.getName(), "kernel.sda",
      "BC-JAS-COR");

}
