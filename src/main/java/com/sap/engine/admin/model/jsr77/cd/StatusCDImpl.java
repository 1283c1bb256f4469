/*
 * Carries an operation status as open-MBean composite data typed from the Status interface:
 * stack-trace text, a code, a message id and an array of message parameters. Instances come from
 * explicit values, from an Exception whose printed stack trace becomes the StackTrace item, or
 * from existing CompositeData, where raw parameter entries are re-wrapped. Static create methods
 * convert the checked OpenDataException into a RuntimeException, and clone goes through the
 * CompositeData constructor.
 */
package com.sap.engine.admin.model.jsr77.cd;

import com.sap.engine.admin.model.jsr77.CommonStringValue;
import com.sap.engine.admin.model.jsr77.Status;
import com.sap.jmx.modelhelper.ChangeableCompositeData;
import com.sap.jmx.modelhelper.OpenTypeFactory;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;

public class StatusCDImpl extends ChangeableCompositeData implements Cloneable, Status
{
  private static final String STACKTRACE = "StackTrace";
  private static final String CODE = "Code";
  private static final String MESSAGEID = "MessageId";
  private static final String MESSAGEPARAMS = "MessageParams";
  /**
   * Cached on first use by getMyType and shared by every value-based constructor.
   */
  private static CompositeType myType;

  public static StatusCDImpl create()
  {
    try {
      return new StatusCDImpl();
    } catch (OpenDataException odException)  {
      throw new RuntimeException(odException);
    }
  }

  public static StatusCDImpl create(CompositeData cd)
  {
    try {
      return new StatusCDImpl(cd);
    } catch (OpenDataException odException)  {
      throw new RuntimeException(odException);
    }
  }


  public static StatusCDImpl create(String stackTrace, String code, String messageId, CommonStringValue[] messageParams)
  {
    try {
      return new StatusCDImpl(stackTrace, code, messageId, messageParams);
    } catch (OpenDataException odException)  {
      throw new RuntimeException(odException);
    }    
  }

  public static StatusCDImpl create(Exception exception, String code, String messageId, CommonStringValue[] messageParams)
  {
    try {
        return new StatusCDImpl(exception, code, messageId, messageParams);
    } catch (OpenDataException odException)  {
      throw new RuntimeException(odException);
    }
  }

  public StatusCDImpl(Exception exception, String code, String messageId, CommonStringValue[] messageParams) throws OpenDataException
  {
      // The chained constructor call has to come first, so the item starts as an empty string and
      // is overwritten below.
      this("", code, messageId, messageParams);
      // Renders the exception's printed stack trace, causes included, into one string; the
      // exception must be non-null or printStackTrace throws NullPointerException.
      StringWriter stringWriter = new StringWriter();
      PrintWriter printWriter = new PrintWriter(stringWriter, true);
      exception.printStackTrace(printWriter);
      setStackTrace(stringWriter.toString());
  }

  public StatusCDImpl(String stackTrace, String code, String messageId, CommonStringValue[] messageParams) throws OpenDataException
  {
    super(getMyType());
    set(STACKTRACE, stackTrace);
    set(CODE, code);
    set(MESSAGEID, messageId);
    set(MESSAGEPARAMS, messageParams);
  }

  public StatusCDImpl() throws OpenDataException
  {
    super(getMyType());
    set(STACKTRACE, null);
    set(CODE, null);
    set(MESSAGEID, null);
    set(MESSAGEPARAMS, null);
  }

  public StatusCDImpl(CompositeData data) throws OpenDataException
  { 
    super(data);
    // The next cast is correct, see means of creation
    CompositeData[] array = (CompositeData[]) get(MESSAGEPARAMS);
    // Each CompositeData entry is wrapped one for one, in order, into CommonStringValueCDImpl and
    // stored back, so a two-element array yields wrappers at indexes 0 and 1; a null item is left
    // null.
    if (array != null) {
      CommonStringValueCDImpl[] messageParams = new CommonStringValueCDImpl[array.length];
      for(int i =0 ; i < array.length ; i++) {
        messageParams[i] = new CommonStringValueCDImpl(array[i]);
      }
      set(MESSAGEPARAMS, messageParams);
    } 
  }

  /**
   * Consults the cached field first, so OpenTypeFactory builds the type only on the first call
   * that finds it null.
   */
  private static CompositeType getMyType() throws OpenDataException
  {
    if (myType == null) {
      myType = OpenTypeFactory.getCompositeType(Status.class);
    }
    return myType;
  }

  public String getStackTrace()
  {
    return (String)get(STACKTRACE);
  }

  public void setStackTrace(String stackTrace)
  {
    set(STACKTRACE, stackTrace);
  }

  public String getCode()
  {
    return (String)get(CODE);
  }

  public void setCode(String code)
  {
    set(CODE, code);
  }

  public String getMessageId()
  {
    return (String)get(MESSAGEID);
  }

  public void setMessageId(String messageId)
  {
    set(MESSAGEID, messageId);
  }

  /**
   * Returns null when no parameters were set, as after the no-argument constructor.
   */
  public CommonStringValue[] getMessageParams()
  {
    // The next cast is correct, see means of creation
    return (CommonStringValue[]) get(MESSAGEPARAMS);
  }

  public void setMessageParams(CommonStringValue[] messageParams)
  {
    set(MESSAGEPARAMS, messageParams);
  }

  /**
   * Builds the copy with the CompositeData constructor from this object, so its parameter
   * re-wrapping applies to the copy too.
   */
  protected Object clone() throws CloneNotSupportedException
  {
      try {
          return new StatusCDImpl(this);
      } catch (OpenDataException odException) {
          throw new RuntimeException(odException);
      }
  }
}
