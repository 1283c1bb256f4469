/*
 * Describes one configuration property: raw and calculated values, a value type, a bit set of
 * flags, a range string with its derived range type, and descriptions. The owning properties map
 * is used only in warning messages. Flags drive masking of secure values and the is* queries.
 * setRange classifies the range text. parseList and parseInterval turn list and interval ranges
 * into arrays, logging a warning on malformed text.
 */
package com.sap.engine.configtool.data;

import com.sap.engine.configtool.log.Logger;
import com.sap.engine.configtool.scanner.Scanner;

import java.util.StringTokenizer;

public class Property {
	/**
	 * Flags are single bits combined with bitwise OR; FLAG_STANDARD is zero and sets none.
	 */
	public static final int FLAG_STANDARD = 0;
	public static final int FLAG_SECURE = 1;
	public static final int FLAG_PARAMETERIZED = 1 << 1;
	public static final int FLAG_COMPUTED = 1 << 2;
	public static final int FLAG_LINK = 1 << 3;
	public static final int FLAG_FINAL = 1 << 4;
	public static final int FLAG_ONLINE = 1 << 7;
	public static final int DEFAULT_FLAGS = 1 << 8;
	public static final byte TYPE_STRING = 0;
	public static final byte TYPE_LONG = 1;
	public static final byte TYPE_DOUBLE = 2;
	public static final byte TYPE_BOOLEAN = 3;
	public static final byte TYPE_ANY = 4;
	public static final byte TYPE_SHM_FUNCTIONAL = 5;
	public static final byte TYPE_SHM_MONITORING = 6;
	/**
	 * Indexed by the TYPE_ byte constants, so TYPES[TYPE_LONG] is "LONG".
	 */
	public static final String[] TYPES = {
		"STRING", "LONG", "DOUBLE", "BOOLEAN", "ANY",
		"FUNCTIONAL", "MONITORING"
	};
	public static final String RANGE_ANY = "*";
	public static final byte RANGE_TYPE_SIMPLE = 0;
	public static final byte RANGE_TYPE_INTERVAL = 1;
	public static final byte RANGE_TYPE_LIST = 2;
	public static final byte RANGE_TYPE_COMPLEX = 3;
	public static final byte VISIBILITY_EXPERT = 10;
	public static final byte VISIBILITY_NOVICE = 11;
	public static final byte VISIBILITY_ANY = 11;

	public static final String SECURE_DISPLAY = "**********";

	public static final String BOOLEAN_RANGE = "{true, false}";

	private String value;
	private String calcValue;
	private byte type = TYPE_ANY;
	/**
	 * A new property has type ANY, no flags and range "*", so every value is in range.
	 */
	private int flags = FLAG_STANDARD;
	private String range = RANGE_ANY;
	private byte rangeType = RANGE_TYPE_SIMPLE;

	private String shortDescription;
	private String longDescription;

	private PropertiesMap parent;

	private boolean expert = false;

  public String getValue() {
		return value;
	}

	public String getCalcValue() {
		return calcValue;
	}

	/**
	 * Secure properties show only the mask; otherwise the calculated value, or the raw value when
	 * none was calculated.
	 */
	public String getDisplayCalcValue() {
		return isSecure()
             ? SECURE_DISPLAY
             : calcValue == null ? value : calcValue;
	}

	public String getDisplayValue() {
		return isSecure() ? SECURE_DISPLAY : value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setCalcValue(String calcValue) {
		this.calcValue = calcValue;
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public void setExpert(boolean expert) {
		this.expert = expert;
	}

	public boolean isSecure() {
		return checkForFlag(FLAG_SECURE);
    }

	public boolean isLink() {
		return checkForFlag(FLAG_LINK);
	}

	public boolean isComputed() {
		return checkForFlag(FLAG_COMPUTED);
	}

	public boolean isParameterized() {
		return checkForFlag(FLAG_PARAMETERIZED);
	}

	public boolean isFinal() {
		return checkForFlag(FLAG_FINAL);
	}

	public boolean isOnlineModifiable() {
		return checkForFlag(FLAG_ONLINE);
	}

	private boolean checkForFlag(int flag) {
		// Example: flags 17 (secure plus final) give true for FLAG_SECURE and FLAG_FINAL and false
		// for FLAG_LINK.
		return (flags & flag) != 0;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public String getRange() {
		return range;
	}

	public boolean isInRange(String value) {
    return isInRange(value, type, range);
	}

  /**
   * A "*" range accepts any value without calling the scanner; any other range is checked there
   * against the given type.
   */
  public static boolean isInRange(String value, byte type, String range) {
    if (RANGE_ANY.equals(range)) {
			return true;
		}

		return Scanner.checkRange(value, type, range);
  }

	public byte getRangeType() {
		return rangeType;
	}

  public String getShortDescription() {
  	return shortDescription;
  }

  public String getLongDescription() {
  	return longDescription;
  }

  public void setShortDescription(String shortDescription) {
  	this.shortDescription = shortDescription;
  }

  public void setLongDescription(String longDescription) {
  	this.longDescription = longDescription;
  }

  public boolean isExpert() {
  	return expert;
  }

  public void setParent(PropertiesMap parent) {
  	this.parent = parent;
  }

  /**
   * Classified by the first character: "{a, b}" is a list and "[1-5]" is an interval. Text
   * containing both kinds of bracket, or starting with anything else, is complex. range must be
   * non-null.
   */
  public void setRange(String range) {
  	this.range = range;

    if (RANGE_ANY.equals(range)) {
      rangeType = Property.RANGE_TYPE_SIMPLE;
    }
    else if (range.startsWith("{") && range.indexOf("[") == -1) {
      rangeType = Property.RANGE_TYPE_LIST;
    }
    else if (range.startsWith("[") && range.indexOf("{") == -1) {
      rangeType = Property.RANGE_TYPE_INTERVAL;
    }
    else {
      rangeType = Property.RANGE_TYPE_COMPLEX;
    }
  }

  /**
   * Returns null unless the range type is list. For "{a, b}" it yields "a" and "b", each trimmed.
   * It logs a warning and returns null when the trimmed text is not wrapped in braces.
   */
  public String[] parseList() {
    String[] result = null;
    if (rangeType == Property.RANGE_TYPE_LIST) {
      String list = range.trim();
      if (list.startsWith("{") && list.endsWith("}")) {
        StringTokenizer elements = new StringTokenizer(list.substring(1, list.length() - 1), ",");
        result = new String[elements.countTokens()];
        int i = 0;
        while (elements.hasMoreTokens()) {
          result[i] = elements.nextToken().trim();
          i++;
        }
      }
      else {
        String message = "Invalid range list '" + list + "'";
        if (parent != null) {
          message += " (path - " + parent.getPath() + ").";
        }
        Logger.logWarning(message, "ASJ.cft.000172");
      }
    }
    return result;
  }

  /**
   * Intervals are separated by "|", and each fills two slots, lower then upper. Returns null
   * unless the range type is interval.
   */
  public int[] parseInterval() {
    int[] result = null;
    if (rangeType == Property.RANGE_TYPE_INTERVAL) {
      StringTokenizer intervals = new StringTokenizer(range, "|");
      result = new int[intervals.countTokens() * 2];
      int i = 0;
      while (intervals.hasMoreTokens()) {
        String interval = intervals.nextToken().trim();
        // A malformed interval logs a warning and leaves its two slots at 0; i still advances, so
        // later intervals keep their own slots.
        if (interval.startsWith("[") && interval.endsWith("]")) {
          // bounds are separated either by "-" or by ".."
          int pos = interval.indexOf('-');
					int separatorLength = 1;
					// Example: "[1..5]" has no '-', so pos is the first '.', the two-character
					// ".." is skipped, and the bounds parse as 1 and 5.
					if (pos == -1) {
						pos = interval.indexOf('.');
						separatorLength = 2;
					}
          try {
            String first = interval.substring(1, pos);
            // With no separator at all pos stays -1, so substring throws and the interval is
            // reported below as invalid.
            String second = interval.substring(pos + separatorLength, interval.length() - 1);
            result[i] = Integer.parseInt(first.trim());
            result[i + 1] = Integer.parseInt(second.trim());
          }
          catch(NumberFormatException e) {
            String message = "Invalid range value";
            if (parent != null) {
              message += " (path - " + parent.getPath() + ").";
            }
            Logger.logWarning(message, "ASJ.cft.000173", e);
          }
          catch(StringIndexOutOfBoundsException e) {
            String message = "Invalid range interval '" + interval + "'";
            if (parent != null) {
              message += " (path - " + parent.getPath() + ").";
            }
            Logger.logWarning(message, "ASJ.cft.000174", e);
          }
        }
        else {
          String message = "Invalid range interval '" + interval + "'";
          if (parent != null) {
            message += " (path - " + parent.getPath() + ").";
          }
          Logger.logWarning(message, "ASJ.cft.000174");
        }

        i += 2;
      }
    }

    return result;
  }
}
