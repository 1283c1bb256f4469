package com.sap.engine.lib.text;

import com.sap.engine.lib.lang.Convert;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Optimized version for the SimpleDateFormat class.
 * A lot of optimization logic put here. 
 *
 * To make converter to accept unicode, pass true for unicode as constructor parameter 
 */
public class FastDateFormat {

  private byte[] result; // current formatted date
  private SimpleDateFormat sdf; 
  private long time; // current time       

  private String format;

  private boolean unicodeFlag;

  // MS < S < M < H < d < M < Y

  private TimeZone zone = null;
  private Locale locale = null;



  private long mValue;
  private long sValue;
  private long msValue;
  private int mOff;
  private int sOff;
  private int msOff;
  private byte msState; // -1, 0, 1, 2

  private int formatLength = -1;

  /**
   * Creates a new format. Acceptes time zone and locale.
   *
   * @param format  format string
   * @param zone    timezone
   * @param locale  locale
   */
  public FastDateFormat(String format, TimeZone zone, Locale locale, boolean unicodeFlag) {
    this.zone = zone;
    this.locale = locale;
    this.format = format;
    this.unicodeFlag = unicodeFlag;

    initialize(format);

    initTime(unicodeFlag, System.currentTimeMillis());
  }

  public FastDateFormat(String format, boolean unicodeFlag) {
    this(format, null, null, unicodeFlag);
  }

  /**
   * Fills the specified buffer with formated current date.
   *
   * @param buffer  array to be filled
   * @param offset  first byte to fill
   */
  public void getDate(byte[] buffer, int offset) {
    long milliseconds = System.currentTimeMillis();
    getDate(buffer, offset, milliseconds);
  }

  /**
   * Fills the specified buffer with formated date.
   *
   * @param buffer  array to be filled
   * @param offset  first byte to fill
   * @param milliseconds
   */
  public void getDate(byte[] buffer, int offset, long milliseconds) {
    long diff = milliseconds - time;

    if(diff != 0) {
      if(diff < 0) // system time was changed ? - rebuild the structure
        initTime(unicodeFlag, milliseconds);
      else if(diff < (1000 - msValue)) { // no more than 1000 between last modification
        // in this case only the last seccond digit is changed, no cascade operation
        if(msOff != -1) {
          msValue += diff;
          time = milliseconds;
          modifyMS();
        }
      } else {  // more than 1000 milliseconds from the last modification
        // one, one or more seconds are elapsed
        diff =  (diff + msValue) / 1000;
        msValue = milliseconds % 1000;

        if(diff < (60 - sValue)) {
          sValue += diff;
          time = milliseconds;
          modifyS();
        } else { // Simple optimization
          long tmpValue = sValue + diff;
          sValue = tmpValue % 60;
          diff = tmpValue / 60;
          if(diff < (60 - mValue)) {
            mValue += diff;
            time = milliseconds;
            modifyM();
          } else // rebuild the structure
            initTime(unicodeFlag, milliseconds);
        }
      }
    }

    System.arraycopy(result, 0, buffer, offset, result.length);
  }

  /**
   * Returns the length of the formated data.
   *
   * @return    length of the formated data
   */
  public int getLength() {
    return result.length;
  }


  /////////////////////////    Inicialization Part     ////////////////////////////////////////


  private void initialize(String format) {
    int offset = format.indexOf('\'');
    formatLength = format.length();
    int newOffset;
    while(offset != -1) {
      formatLength --;
      newOffset = format.indexOf('\'', offset +1);
      // an escaped quote ('') is skipped
      if(newOffset == offset +1)
        newOffset = format.indexOf('\'', newOffset + 1);
      offset = newOffset;
    }


    if(locale != null)
      sdf = new SimpleDateFormat(format, locale);
    else
      sdf = new SimpleDateFormat(format);

    if(zone != null) {
      sdf.setTimeZone(zone);
    }

    findMinute(format);
    findSecond(format);
    findMillisecond(format);
  }

  private void initTime(boolean unicodeFlag, long milliseconds) {
    Date date = new Date(milliseconds);
    String formatResult = sdf.format(date);
    if(formatResult.length() != formatLength) {
    }

    if(unicodeFlag) {
      result = new byte[formatResult.length() * 2];
      Convert.writeUStringToByteArr(result, 0, formatResult);
    } else
      result = formatResult.getBytes();

    msValue = milliseconds % 1000;
    sValue = (milliseconds / 1000) % 60;
    mValue = (milliseconds / 60000) % 60;
    time = milliseconds;
  }

  private void findMinute(String format) {
    mOff = findSubstring(format, "mm");
  }

  private void findSecond(String format) {
    sOff = findSubstring(format, "ss");
  }

  private void findMillisecond(String format) {
    String[] patterns = {"SSS", "SS", "S"};
    msState = -1;
    for(byte i = 0; i < 3; i++) {
      msOff = findSubstring(format, patterns[i]);
      if(msOff != -1) {
        msState = i;
      	break;
      }
    }
  }

  private int findSubstring(String text, String pattern) {
    int off = -1;
    int count;
    do {
      off = text.indexOf(pattern, off + 1);
      if(off == -1) break;
      count = 0;
      for(int i=0; i < off; i++) {
        if(text.charAt(i) == '\'') count++;
      }
    } while(count % 2 != 0);
    return off;
  }


  //////////////////////////////// Modification Core ///////////////////

  /**
   * Use only this function to modify Millisecond digits !!!
   */
  private void modifyMS() { // ms < s < m < h < d < m < y
    switch(msState) {
      case 0: // three digit
      	modifyNumber(msOff + 2, (byte) (msValue % 10));
      case 1: // two digit
        modifyNumber(msOff + 1, (byte) ((msValue / 10) % 10));
      case 2: // one digit
        modifyNumber(msOff, (byte) (msValue / 100));
    }
  }

  private void modifyS() {
    if(sOff > -1) {
      modifyNumber(sOff, (byte) (sValue / 10));
      modifyNumber(sOff + 1, (byte) (sValue % 10));
    }
    modifyMS();
  }

  private void modifyM() {
    if(mOff > -1) {
      modifyNumber(mOff, (byte) (mValue / 10));
      modifyNumber(mOff + 1, (byte) (mValue % 10));
    }
    modifyS();
  }

  private void modifyNumber(int offset, byte number) {
    if(unicodeFlag) {
      result[offset * 2] = (byte) ('0' + number);
      result[offset * 2 + 1] = (byte) 0;
    } else
      result[offset] = (byte) ('0' + number);
  }
}
