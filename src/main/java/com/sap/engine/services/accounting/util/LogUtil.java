/*
 * Wraps the logging library for the accounting service and writes measurement dumps as XML. Trace
 * calls go to one shared location, each wrapper fixing a severity. dump() decides from the "dump"
 * child location whether a measurement is written, then writes it either to a new file per
 * measurement or into one shared file. The shared file stays a complete XML document after every
 * dump, because each measurement overwrites the closing root tag and writes it again. All access
 * to the shared stream goes through static synchronized methods, so they share one lock.
 */
package com.sap.engine.services.accounting.util;

import com.sap.engine.services.accounting.measurement.AMeasurement;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class LogUtil {

    private static final String ACCOUNTING_INFRASTRUCTURE_LOCATION = "com.sap.engine.services.accounting";

    private static final String ACCOUNTING_INFRASTRUCTURE_DUMP_LOCATION = "dump";

    /**
     * Parent of dumpLocation; every trace method here writes to this location.
     */
    public static Location location = Location
            .getLocation(ACCOUNTING_INFRASTRUCTURE_LOCATION);
    public static Location dumpLocation = Location.getLocation(location,
            ACCOUNTING_INFRASTRUCTURE_DUMP_LOCATION);

    private static String dumpDir = ".";

    /**
     * True by default, so measurements go to the shared file until setDumpInOneFile(false) is
     * called.
     */
    private static boolean dumpInOneFile = true;

    /**
     * Stream to the shared dump file; it is null until the first one-file dump, and
     * setDumpDirectory resets it to null so the next dump opens a new file.
     */
    private static GoBackBufferedOutputStream dumpOut;

    private LogUtil() {
        // no code
    }

    public static boolean isDebugTraceable() {
        return location.beDebug();
    }

    public static boolean isPathTraceable() {
        return location.bePath();
    }

    public static boolean isInfoTraceable() {
        return location.beInfo();
    }

    public static boolean isWarningTraceable() {
        return location.beWarning();
    }

    /**
     * Path level on the dump location turns dumping on; debug level (beDumpAll) dumps every
     * measurement.
     */
    private static boolean beDump() {
        return dumpLocation.bePath();
    }

    private static boolean beDumpAll() {
        return dumpLocation.beDebug();
    }

    /**
     * Builds the logged text from message and the throwable's localized message, which counts as
     * "" when it is null.
     */
    private static void traceThrowable(String messageID, String message,
            final Throwable th, final int severity, final Object[] args) {

        String localizedMessage = "";
        if (th.getLocalizedMessage() == null) {
            localizedMessage = "";
        } else {
            localizedMessage = th.getLocalizedMessage();
        }

        String reason;
        if (message != null) {
            // If the throwable's text is exactly the ID, a space and the message (ID "X", message
            // "m", text "X m"), only "m" is logged; otherwise the throwable's text is added after
            // a "Reason : " line.
            if ((messageID + " " + message).toString().equals(localizedMessage))
                reason = message;
            else {
                reason = message + "\n" + "Reason : " + localizedMessage;
            }
        } else {
            reason = localizedMessage;
        }

        // With no message ID, the plain message is logged under an empty ID and the combined
        // reason is not used.
        if (messageID == null)
            SimpleLogger.traceThrowable(severity, location, th, "", message,
                    args);
        else
            SimpleLogger.traceThrowable(severity, location, th, messageID,
                    reason, args);
    }

    public static void traceErrorThrowable(final String messageID,
            String message, final Object[] args, final Throwable th) {
        traceThrowable(messageID, message, th, 500, args);
    }

    public static void traceWarningThrowable(final String messageID,
            String message, final Object[] args, final Throwable th) {
        traceThrowable(messageID, message, th, 400, args);
    }

    public static void traceInfo(final String messageID, final String message,
            final Object[] args) {
        trace(messageID, message, 300, args);
    }

    public static void traceDebugThrowable(final String messageID,
            String message, final Object[] args, final Throwable th) {
        traceThrowable(messageID, message, th, 100, args);
    }

    public static void traceWarning(final String messageID, final String message) {
        trace(messageID, message, 400, null);
    }

    public static void traceWarning(final String messageID,
            final String message, final Object[] args) {
        trace(messageID, message, 400, args);
    }

    public static void traceDebug(final String messageID, final String message) {
        trace(messageID, message, 100, null);
    }

    public static void traceDebug(final String messageID,
            final String message, final Object[] args) {
        trace(messageID, message, 100, args);
    }

    private static void trace(final String messageID, final String message,
            final int severity, final Object[] args) {
        SimpleLogger.trace(severity, location, messageID, message, args);
    }

    /**
     * Does nothing unless dumping is on. A measurement whose tag has no colon is written only when
     * beDumpAll is true.
     */
    public static void dump(final AMeasurement measurement) {
        if (beDump()) {
            boolean beMeasurementDump = beDumpAll();
            if (!beMeasurementDump) {
                final String tagName = measurement.getTagName();
                // For a tag such as "ab:cd", the prefix "ab" names a child of dumpLocation, and
                // debug level on that child turns dumping on for this measurement.
                int index = tagName.indexOf(":");
                if (index != -1) {
                    String subLocation = tagName.substring(0, index);
                    beMeasurementDump = Location.getLocation(dumpLocation,
                            subLocation).beDebug();
                }
            }

            if (beMeasurementDump) {
                if (dumpInOneFile) {
                    dumpInOneFile(measurement);
                } else {
                    dumpInSeparatedFiles(measurement);
                }
            }
        }
    }

    /**
     * Writes one measurement to its own file named measurement_<millis>.xml in dumpDir. Every
     * exception is traced at debug level and not rethrown.
     */
    private static void dumpInSeparatedFiles(final AMeasurement measurement) {
        try {
            final long time = System.currentTimeMillis();
            final String filePrefix = dumpDir + File.separator + "measurement_"
                    + time;

            String fileVersion = "";
            final String fileSuffix = ".xml";

            OutputStream out = null;
            File file = null;

            // Tries 100 names: the unversioned one first, then _0 through _98. createNewFile
            // claims a name only if it does not exist yet.
            for (int i = 0; i < 100; i++) {
                file = new File(filePrefix + fileVersion + fileSuffix);
                if (file.createNewFile()) {
                    out = new BufferedOutputStream(new FileOutputStream(file));
                    break;
                }

                fileVersion = "_" + i;
            }

            // file is never null here because the loop body runs at least once; when no name was
            // free, this is the last name tried.
            String fileName;
            try {
                fileName = file.getCanonicalPath();
            } catch (final IOException e) {
                dumpLocation.traceThrowableT(100, "", e);
                fileName = file.getAbsolutePath();
            }

            if (out != null) {
                dumpLocation.logT(200, "File created: " + fileName);
                try {
                    measurement.dump(out);
                } finally {
                    // Closing flushes the buffer, so the "flushed" log below follows a full write,
                    // and the file is closed even if dump throws.
                    out.close();
                }
                dumpLocation.logT(200, "File flushed: " + fileName);
            } else {
                dumpLocation.logT(200, "Create file failed: "
                        + fileName);
            }
        } catch (final Exception e) {
            dumpLocation.traceThrowableT(100, "", e);
        }
    }

    /**
     * Appends one measurement to the shared file under the class lock, which is also held by
     * setDumpDirectory. A failure is traced at severity 500, and the next call's goBack and flush
     * drop whatever it left behind.
     */
    private static synchronized void dumpInOneFile(
            final AMeasurement measurement) {
        try {
            initDumpFile();
            // goBack discards this buffer without flushing it and seeks back from the end of the
            // last flush, so bytes left by a failed write are dropped.
            dumpOut.goBack(XmlUtil.CLOSE_ROOT_TAG.length);
            // Written at the position of the old closing root tag, so the measurement lands inside
            // the root element.
            measurement.dumpAsXMLWithoutHeader(dumpOut);
            dumpOut.write(XmlUtil.CLOSE_ROOT_TAG);
            // The buffered flush passes down to GoBackOutputStream.flush, which records the new
            // end and truncates the file there, so the next goBack finds the closing tag just
            // written.
            dumpOut.flush();
            dumpLocation.logT(200, "Measurement flushed: "
                    + measurement.getTagName());
        } catch (final Exception e) {
            dumpLocation.traceThrowableT(500, "", e);
        }
    }

    /**
     * Closing the current stream flushes its buffer into the old file; the next one-file dump then
     * creates a new file in the new directory. Directories are created if they are missing, and
     * the result of mkdirs is not checked.
     */
    public synchronized static void setDumpDirectory(
            final String dumpDirectory) {
        dumpDir = dumpDirectory;

        if (dumpOut != null) {
            try {
                dumpOut.close();
            } catch (final IOException e) {
                dumpLocation.traceThrowableT(500, "", e);
            }
            dumpOut = null;
        }

        new File(dumpDirectory).mkdirs();
    }

    public static String getDumpDirectory() {
        return dumpDir;
    }

    /**
     * Called only from dumpInOneFile, so it runs under the class lock; it opens a file only when
     * none is open.
     */
    private static void initDumpFile() throws IOException {
        if (dumpOut == null) {
            final File file = new File(dumpDir, "Measurement_"
                    + System.currentTimeMillis() + ".xml");

            String fileName;
            try {
                fileName = file.getCanonicalPath();
            } catch (final IOException e) {
                dumpLocation.traceThrowableT(100, "", e);
                fileName = file.getAbsolutePath();
            }

            dumpLocation.logT(200, "Measurement file name: "
                    + fileName);

            // The outer stream buffers writes, and the inner one writes into a random-access file
            // that it truncates to zero length first, so a file with the same name is overwritten.
            dumpOut = new GoBackBufferedOutputStream(new GoBackOutputStream(
                    file));

            // Header, opening tag and closing tag make an empty but complete document. The flush
            // sets the end mark after the closing tag, which the first goBack needs.
            dumpOut.write(XmlUtil.XML_HEADER);
            dumpOut.write(XmlUtil.OPEN_ROOT_TAG);
            dumpOut.write(XmlUtil.CLOSE_ROOT_TAG);
            dumpOut.flush();
        }
    }

    public static void setDumpInOneFile(final boolean dumpInOneFile) {
        LogUtil.dumpInOneFile = dumpInOneFile;
    }

    public static boolean isDumpInOneFile() {
        return dumpInOneFile;
    }

    /**
     * Lets the buffered wrapper pass a move-back request down to the stream it wraps.
     */
    private interface GoBackStream {
        void goBack(final int count) throws IOException;
    }

    private static class GoBackOutputStream extends OutputStream implements
            GoBackStream {

        /**
         * Opened in read-write mode so that writes can be placed at any position with seek.
         */
        private final RandomAccessFile file;

        /**
         * The end of the data of the last flush, just after the closing root tag.
         */
        private long end;

        private GoBackOutputStream(final File fileName) throws IOException {
            file = new RandomAccessFile(fileName, "rw");
            file.setLength(0);
        }

        @Override
        public void write(final int b) throws IOException {
            file.write(b);
        }

        @Override
        public void write(final byte[] b, final int off, final int len)
                throws IOException {
            file.write(b, off, len);
        }

        @Override
        public void write(final byte[] b) throws IOException {
            file.write(b);
        }

        @Override
        public void flush() throws IOException {
            // Whatever a failed dump wrote past this point is cut off.
            end = file.getFilePointer();
            file.setLength(end);
        }

        /**
         * Needs an earlier flush to set end; with end still 0, the seek position would be negative
         * and seek throws IOException.
         */
        public void goBack(final int count) throws IOException {
            // Moves the write position back by count bytes from the end of the last flush. Later
            // writes overwrite those bytes, and any a failed dump left, instead of appending.
            file.seek(end - count);
        }

        @Override
        public void close() throws IOException {
            file.close();
        }
    }

    /**
     * Adds goBack to a BufferedOutputStream; everything else is inherited buffering.
     */
    private static class GoBackBufferedOutputStream extends
            BufferedOutputStream implements GoBackStream {

        public GoBackBufferedOutputStream(final OutputStream out) {
            super(out);
        }

        public void goBack(final int count) throws IOException {
            // this.count is the inherited count of buffered bytes, not the parameter; setting it
            // to 0 discards the unwritten buffer.
            this.count = 0;
            // Against any other stream, only the buffer is dropped and the position stays where it
            // is.
            if (out instanceof GoBackStream) {
                ((GoBackStream) out).goBack(count);
            }
        }
    }
}
