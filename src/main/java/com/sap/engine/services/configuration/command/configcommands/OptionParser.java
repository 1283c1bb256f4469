package com.sap.engine.services.configuration.command.configcommands;

import java.util.HashMap;

public class OptionParser {

  /**
   * This field is public and not final, so changing it changes the prefix for every parse done
   * afterwards.
   */
  public static char OPTION_PREFIX = '-';

  /**
   * An option. An option has one or multiple equivalent names and a value.
   */
  public interface Option {

    /**
     * @return the names of this option. Multiple names are used to represent alternatives.
     */
    public String[] getNames();
  }

  /**
   * An option for a flag. A flag only has a boolean value which may be 
   * <code>true</code> or <code>false</code>. The option is relevant and <code>true</code>
   * if it is <em>present</em>.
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

    public FlagOption(String name) {
      this(new String[]{name});
    }

    public String[] getNames() {
      return _names;
    }

    public boolean getValue() {
      return _value;
    }

  }

  /**
   * A value option. A value-option has a value <code>String</code> and only is relevant if the value is not <code>null</code>.
   */
  public static class ValueOption implements Option {

    private String[] _names;
    private String _value = null;

    public ValueOption(String[] names) {
      if (names == null || names.length == 0) {
        throw new IllegalArgumentException("Every option must have at least one name");
      }
      _names = names;
    }

    public ValueOption(String name) {
      this(new String[]{name});
    }

    public String[] getNames() {
      return _names;
    }

    public String getValue() {
      return _value;
    }

  }

  /**
   * Parses the given <code>arguments</code> and returns the arguments that are left after parsing the options.
   * It is an error to give the same option-name for multiple options.
   * @param arguments the arguments
   * @param options the options to parse
   * @return the remaining argument after parsing the options
   * @exception IllegalArgumentException in case of unknown options, options that require a value but only got present,
   * multiple values for a single option
   */
  public static String[] parse(String[] arguments, Option[] options) throws IllegalArgumentException {
    if (arguments == null || options == null || arguments.length == 0 || options.length == 0) {
      // two trivial cases and we know, we do not have to do anything
      // (note: arguments == null may happen when no arguments are supplied at all)
      return arguments == null ? new String[0] : arguments.clone();
    }

    // put all the options in a map
    // the option-names are used as keys; the options are used as the values
    // by doing this, we can later retrieve the options by looking at the option-names
    HashMap optionsForNames = new HashMap();

    for (Option option : options) {
      String[] names = option.getNames();
      // Options with no names are skipped, since they can never be matched.
      if (names == null || names.length == 0) {
        continue;
      }
      for (String name : names) {
        // A name that is already mapped is an error, so no option can hide another one with the
        // same name.
        Object existing = optionsForNames.put(name, option);
        if (existing != null) {
          throw new IllegalArgumentException("The same option-name [" + OPTION_PREFIX + name + "] is used for multiple options, which is not allowed");
        }
      }
    }

    // parse the arguments and set the values of the options
    int i = 0;

    // Parsing stops at the first argument that does not start with the prefix, and everything from
    // there on is returned. An empty string argument throws from charAt(0).
    for (; i < arguments.length && arguments[i].charAt(0) == OPTION_PREFIX; i++) {
      String optionName = arguments[i].substring(1);
      Object option = optionsForNames.get(optionName);

      if (option == null) {
        throw new IllegalArgumentException("The option with the name [" + OPTION_PREFIX + optionName + "] is unknown");
      }

      if (option instanceof FlagOption) {
        FlagOption fo = (FlagOption) option;
        // Values are kept in the option objects and are never reset, so reusing options across
        // parse calls keeps earlier results. A value option given twice then fails.
        fo._value = true;
      } else {
        ValueOption vo = (ValueOption) option;
        if (vo._value != null) {
          throw new IllegalArgumentException("The value-option with the name [" + OPTION_PREFIX + optionName + "] can not be set multiple times");
        } else {
          // A value option takes the next argument as its value even if that argument starts with
          // the prefix. For example, "-o -x" sets o to "-x".
          i++;
          if (i == arguments.length) {
            throw new IllegalArgumentException("The option with the name [" + OPTION_PREFIX + optionName + "]" +
                    "requires a value");
          }

          vo._value = arguments[i];
        }
      }
    }

    // return the arguments left after the parsing to the caller
    String[] result = new String[arguments.length - i];
    // For example, with "-v", "-o", "x", "a", "b", parsing stops at 3 and returns {"a", "b"}.
    System.arraycopy(arguments, i, result, 0, result.length);
    return result;
  }
}
