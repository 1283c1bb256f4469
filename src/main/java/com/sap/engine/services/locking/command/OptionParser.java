package com.sap.engine.services.locking.command;

import java.util.HashMap;

/**
 * Parses the leading options of a shell command's arguments ("-name") and returns the arguments
 * that follow them.
 */
public class OptionParser {

  public static final char OPTION_PREFIX = '-';

  /**
   * An option with one or several equivalent names.
   */
  public interface Option {

    public String[] getNames();
  }

  /**
   * A flag: <code>true</code> once one of its names was given.
   */
  public static class FlagOption implements Option {

    private String[] _names;
    private boolean _value = false;

    public FlagOption(String[] names) {
      if (names == null || names.length == 0) {
        throw new IllegalArgumentException("Every option must have at least one name");
      }
      _names = names;
    }

    public String[] getNames() {
      return _names;
    }

    public boolean getValue() {
      return _value;
    }
  }

  /**
   * Sets the options named at the start of <code>arguments</code> and returns the arguments left.
   * @exception IllegalArgumentException for an option name none of <code>options</code> has
   */
  public static String[] parse(String[] arguments, Option[] options) throws IllegalArgumentException {
    if (arguments == null) {
      return new String[0];
    }
    HashMap optionsForNames = new HashMap();
    for (int i = 0; i < options.length; i++) {
      String[] names = options[i].getNames();
      for (int j = 0; j < names.length; j++) {
        optionsForNames.put(names[j], options[i]);
      }
    }
    int i = 0;
    for (; i < arguments.length && arguments[i].length() > 0 && arguments[i].charAt(0) == OPTION_PREFIX; i++) {
      String optionName = arguments[i].substring(1);
      Option option = (Option) optionsForNames.get(optionName);
      if (option == null) {
        throw new IllegalArgumentException("The option with the name [" + OPTION_PREFIX + optionName + "] is unknown");
      }
      ((FlagOption) option)._value = true;
    }
    String[] result = new String[arguments.length - i];
    System.arraycopy(arguments, i, result, 0, result.length);
    return result;
  }
}
