package com.sap.engine.core.pool;

import com.sap.engine.frame.KernelResourceAccessor;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.localization.LocalizationException;
import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Provides access to the resource files for the Pool Manager Service.<br>
 * The keys for all the messages in it starts with 3500.
 */
public class ResourceUtils {

  /**
   * Message keys are built as this prefix followed by a four-digit number, for example
   * "kernel_3503".
   */
  public static final String DEFAULT_KEY = "kernel_";
  /**
   * Added to every relative message id, so INVALID_LENGTH (0) resolves to key number 3500.
   */
  public static final int offset = 3500;

  private static final Location location = Location.getLocation(ResourceUtils.class);

  // The different resource messages texts, relative to offset.
  public static final int INVALID_LENGTH = 0 ;
  /**
   * Relative ids; each one needs a matching key at offset plus id in the kernel resources.
   */
  public static final int MANAGER_STARTED = INVALID_LENGTH + 1 ;
  public static final int MANAGER_STOPPED = INVALID_LENGTH + 2 ;
  public static final int ERROR_PARSING_PROPERTY = INVALID_LENGTH + 3 ;

  /**
   * The <code>ResourceAccessor</code> instance to provide<br>
   * the text from resource files.
   */
  public static ResourceAccessor resourceAccessor = KernelResourceAccessor.getInstance();

  /**
   * Shared by every static method; NumberFormat is not thread-safe, so every method that uses it
   * is synchronized.
   */
  private static NumberFormat nf = NumberFormat.getInstance();
  static{
      // Pads to at least four digits with no grouping separator, so 3503 formats as "3503" rather
      // than "3,503".
      nf.setMinimumIntegerDigits(4);
      nf.setGroupingUsed(false);
  }
  /**
   * Returns the text of the specified key.
   *
   * @param key the text of the key.
   *
   * @return the text of the key, without parsing.
   */
  public static synchronized String getString(String key){
    return resourceAccessor.getMessageText(Locale.getDefault(), key);
  }// end getString(String)


  /**
   * Returns the text of the specified key.
   *
   * @param id the id of the key.
   *
   * @return the text of the key, without parsing.
   */
  public static synchronized String getString(int id){
      // The id is relative to offset, so getString(3) looks up "kernel_3503".
      return resourceAccessor.getMessageText(Locale.getDefault(), ResourceUtils.DEFAULT_KEY + nf.format(id + offset));
  }//end getString

  /**
   * Returns the text of the specified key, parsing arguments.
   *
   * @param key the text of the key.
   * @param args arguments to sent to the parsing.
   *
   * @return the text of the key, parsed with the specified arguments.
   */
  public static synchronized String formatString(String key, Object[] args){

    // On a formatting failure this logs a warning and returns null instead of throwing, so callers
    // may receive null text.
    try{
      return LocalizableTextFormatter.formatString(resourceAccessor,key, args);

    }catch(LocalizationException e){
      // Key number 6100 is used as given, without offset, as the prefix text of the warning.
      location.traceThrowableT(Severity.WARNING, resourceAccessor.getMessageText(Locale.getDefault(),ResourceUtils.DEFAULT_KEY + nf.format(6100)) + " " + key, e);
      return null;

    }// end try-catch

  }// end formatString(String, Object[])


  /**
   * Returns the text of the specified key, parsing arguments.
   *
   * @param id the id of the key.
   * @param args arguments to sent to the parsing.
   *
   * @return the text of the key, parsed with the specified arguments.
   */
  public static synchronized String formatString(int id, Object[] args){
    try{
      // The id is shifted by offset in the same way as in getString(int).
      return LocalizableTextFormatter.formatString(resourceAccessor,DEFAULT_KEY + nf.format(id + offset), args);

    }catch(LocalizationException e){
      // Key number 6101 is used as given, without offset, as the prefix text of the warning.
      location.traceThrowableT(Severity.WARNING, resourceAccessor.getMessageText(Locale.getDefault(),ResourceUtils.DEFAULT_KEY + nf.format(6101)) + " " + id, e);
      return null;
    }// end try-catch

  }// end formatString(int, Object[])

}// end ResourceUtils
