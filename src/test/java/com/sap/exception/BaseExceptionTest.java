package com.sap.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sap.exception.standard.SAPIllegalArgumentException;
import com.sap.exception.standard.SAPNumberFormatException;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.localization.LocalizationException;
import com.sap.localization.ResourceAccessor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;

import org.junit.Test;

/**
 * The server's exceptions: messages from resource bundles formatted with their arguments, the
 * cause chain, nested messages and stack traces, and serialization.
 */
public class BaseExceptionTest {

  private static final ResourceAccessor STANDARD = new ResourceAccessor("com.sap.exception.standard.StandardResourceBundle") {
    private static final long serialVersionUID = 1L;
  };

  @Test
  public void standardExceptionFormatsItsBundleText() {
    SAPIllegalArgumentException e = new SAPIllegalArgumentException("com.sap.exception.standard_0009",
        new Object[] {"timeout", Integer.valueOf(3), Integer.valueOf(1)});
    assertEquals("Value 1 of timeout is lower than the minimum 3", e.getMessage());
    assertEquals(e.getMessage(), e.getLocalizedMessage(Locale.ENGLISH));
    assertTrue(e instanceof IllegalArgumentException);
    assertEquals("Illegal arguments", new SAPIllegalArgumentException("com.sap.exception.standard_0006").getMessage());
  }

  @Test
  public void numberFormatExceptionIsCaughtAsNumberFormatException() {
    try {
      throw new SAPNumberFormatException("com.sap.exception.standard_0019", new Object[] {"5x", "port"});
    } catch (NumberFormatException e) {
      assertEquals("Value '5x' of port is not an integer", e.getMessage());
    }
  }

  @Test
  public void wrappedExceptionTakesTheMessageOfItsCause() {
    SAPNumberFormatException cause = new SAPNumberFormatException("com.sap.exception.standard_0018",
        new Object[] {"abc", "default_pool_size"});
    SAPIllegalArgumentException e = new SAPIllegalArgumentException(cause);
    assertSame(cause, e.getCause());
    assertEquals("Value 'abc' of default_pool_size is not a number", e.getMessage());
  }

  @Test
  public void nestedMessageJoinsActionAndCause() {
    BaseException e = new BaseException(new LocalizableTextFormatter(STANDARD, "com.sap.exception.standard_0008",
        new Object[] {"name"}), new IOException("disk full"));
    assertEquals("Value of name must not be null", e.getLocalizedMessage());
    assertEquals("Value of name must not be null: disk full", e.getNestedLocalizedMessage());
    StringWriter trace = new StringWriter();
    e.printStackTrace(new PrintWriter(trace));
    assertTrue(trace.toString().startsWith("com.sap.exception.BaseException: Value of name must not be null"));
    assertTrue(trace.toString().contains("Caused by: java.io.IOException: disk full"));
  }

  @Test
  public void plainMessageAndSerialization() throws Exception {
    BaseException e = new BaseException("plain text");
    assertEquals("plain text", e.getMessage());
    BaseException copy = roundTrip(new BaseException(STANDARD, "com.sap.exception.standard_0001",
        new Object[] {"id"}, new IllegalStateException("state")));
    assertEquals("Parameter id must not be null", copy.getMessage());
    assertEquals("state", copy.getCause().getMessage());
  }

  @Test
  public void missingKeyGivesLocalizationFailureText() throws Exception {
    LocalizableTextFormatter text = new LocalizableTextFormatter(STANDARD, "no.such.key");
    assertTrue(text.format().startsWith("<--Localization failed"));
    LocalizationException e = new LocalizationException(new IllegalStateException("x"));
    e.log();
    assertEquals("x", e.getMessage());
  }

  private static BaseException roundTrip(BaseException e) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ObjectOutputStream out = new ObjectOutputStream(bytes);
    out.writeObject(e);
    out.close();
    return (BaseException) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
  }

}
