package com.sap.engine.configtool.log;

import java.io.FileWriter;

/**
 * Collects messages in memory and writes them only when saveToFile is called. Level and timestamp
 * are not written, only the raw message.
 */
public final class FileLogListenerImpl implements LogListener {
    private String logFileName;
    private StringBuffer data;
  private String ln = System.getProperty("line.separator");

    /**
     * Constructor...
     *
     * @param logFileName a <code>String</code> for the log file name.
     */
    public FileLogListenerImpl(String logFileName) {
       this.logFileName = logFileName;
      data = new StringBuffer();
    }


    /**
     * Provides a logic performed when logged event is notified.
     *
     * @param log a <code>Log</code> for the event performed.
     */
    public void logPerformed(Log log) {
      // Each message is followed by the platform line separator.
      data.append(new StringBuffer().append(log.getMsg()).append(ln).toString());
    }

    /**
     * Appends all collected messages to the log file; errors are ignored.
     */
    public void saveToFile() {
        FileWriter fw = null;
        try {
           // The true argument opens the file in append mode, so repeated saves add to it. The
           // buffer is not cleared, so saving twice writes the earlier messages again.
           fw = new FileWriter(logFileName,true);
           fw.write(data.toString());
        } catch (Exception e) {
        } finally {
           if (fw != null) {
              try {
                 fw.close();
              } catch (Exception e) {
              }
           }
        }
    }
}
