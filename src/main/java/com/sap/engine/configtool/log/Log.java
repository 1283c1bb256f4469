package com.sap.engine.configtool.log;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * One log event. The formatted text is built once, in the constructor, so later setSource or
 * setException calls do not change getLog or toString.
 */
public class Log {
    public final static String CRITICAL = "CRITICAL";
    public final static String WARNING = "WARNING";
    public final static String INFO = "INFO";

    private String level;
    private String msg;
    private String log;
    private Throwable exception;
    private Object source;

    /**
     * Constructor...
     *
     * Creates a new log object...
     */
    public Log(String msg) {
        // The default level is INFO.
        this(INFO,msg);
    }

    /**
     * Constructor...
     *
     * Creates a new log object...
     */
    public Log(String level, String msg) {
      this(level,msg,null, null);
    }

    /**
     * The level is not checked, so any string, including null, is accepted and printed as given.
     */
    public Log(String level, String msg, Object source, Throwable ex) {
      this.level = level;
      this.msg = msg;
      this.source = source;
      this.exception = ex;

      GregorianCalendar calendar= new GregorianCalendar();
      int day_of_month    = calendar.get(Calendar.DAY_OF_MONTH);
      // Calendar.MONTH counts from 0, so 1 is added to get the calendar month.
      int month           = calendar.get(Calendar.MONTH)+1;
      int hour_of_day     = calendar.get(Calendar.HOUR_OF_DAY);
      int minute          = calendar.get(Calendar.MINUTE);
      int second          =  calendar.get(Calendar.SECOND);

      // Each field is zero-padded to two digits. Example: 2 p.m. plus 5 minutes and 7 seconds on
      // March 4 gives "YYYY 03 04 at 14:05:07  |  ".
      String dateString = new StringBuffer().
      append(calendar.get(Calendar.YEAR)).append(" ").
      append(((month<10) ? ("0" + month) : (month + ""))).append(" ").
      append(((day_of_month<10) ? ("0" + day_of_month) : (day_of_month + ""))).append(" at ").
      append(((hour_of_day<10) ? ("0" + hour_of_day) : (hour_of_day + ""))).append(":").
      append(((minute<10) ? ("0" + minute) : (minute + ""))).append(":").
      append(((second<10) ? ("0" + second) : (second + ""))).
      append("  |  ").toString();

      // Example result: "… at 14:05:07  |  WARNING: disk low".
      this.log = new StringBuffer().append(dateString).append(level).append(": ").append(msg).
        toString();
    }

    /**
     * @return a java.lang.String for the log level
     */
    public String getLevel() {
      return this.level;
    }

    public String getMsg() {
      return this.msg;
    }
    /**
     * @return a java.lang.String for the logging information
     */
    public String getLog() {
      return this.log;
    }

    /**
     * @return a java.lang.String for the logging information
     */
    public String toString() {

      return this.log;
    }

    /**
     * Returns the exception.
     *
     * @return Throwable for the exception..., or null if nothing pass to.
     */
    public Throwable getException() {
      return this.exception;
    }

    /**
     * Sets the exception.
     *
     * @param exception a <code>Throwable</code> for the exception instance.
     */
    public void setException(Throwable exception) {
      this.exception = exception;
    }

    public Object getSource() {
      return source;
    }

    public void setSource(Object source) {
      this.source = source;
    }

}
