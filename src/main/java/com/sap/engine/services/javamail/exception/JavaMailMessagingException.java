package com.sap.engine.services.javamail.exception;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;

import javax.mail.MessagingException;

/**
 * The MessagingException of the mail protocols. Its message is the pattern the key names in the
 * bundle of {@link JavaMailResourceAccessor}, filled with the arguments; a text that is no key
 * in the bundle is taken as the message itself.
 */
public class JavaMailMessagingException extends MessagingException {

  private static final long serialVersionUID = 3862712948251735312L;

  public JavaMailMessagingException(String key) {
    this(key, null, null);
  }

  public JavaMailMessagingException(String key, Object[] args) {
    this(key, args, null);
  }

  public JavaMailMessagingException(String key, Exception cause) {
    this(key, null, cause);
  }

  public JavaMailMessagingException(String key, Object[] args, Exception cause) {
    super(format(key, args), cause);
  }

  private static String format(String key, Object[] args) {
    String pattern;
    try {
      pattern = JavaMailResourceAccessor.getResourceAccessor().getMessageText(Locale.getDefault(), key);
    } catch (MissingResourceException mre) {
      pattern = null;
    }
    if (pattern == null) {
      return key;
    }
    return args == null ? pattern : MessageFormat.format(pattern, args);
  }
}
