package com.sap.mw.jco.util;

import com.sap.mw.jco.About;
import com.sap.mw.jco.JCO;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
*	Default implementation of the SAP Java Connector Tracer. This
*	tracer writes the trace messages to a stream (or file).
*	To enable tracing:
*	<pre>
*		TraceWriter.start("pathtotracefile");
*	</pre>
*	Object contents can be dumped via the <b>dumpContent()</b> methods.
*/
public class TraceWriter implements JCO.TraceListener {

	/*****************************************/
	/*      Singleton implementation         */
	/*****************************************/
    private static final String CRLF = System.getProperty("line.separator");

    /**
     *  "self" points to the instance of TraceWriter created by start().
     */
	private static TraceWriter self = null;
    /**
     * A separate instance on stdout returned by getDefaultTraceWriter; start/stop do not affect
     * it.
     */
    private static TraceWriter defaultTraceWriter = null;
    /**
     * The path plus timestamp, without extension. Continuation files get ".N.trc" appended in
     * trace().
     */
    private static String baseTraceFileName = null;
    private static int files_count = 0;
    /**
     * 20 MiB is 20971520 bytes. When a file grows past this, trace() continues in a new file.
     */
    private static final int MAX_TRACE_FILE_LENGTH = 20*1024*1024;

    private File traceFile = null;
	private Writer traceWriter		=	null;
	private DateFormat fTime		=	null;

	/**
	*	Private constructor; instances are created by start()
   	*	and getDefaultTraceWriter().
	*/

	private TraceWriter() {
		super();
		// The per-message time stamp, for example 14:03:07:045. SimpleDateFormat is not
		// thread-safe; here it is used only inside the instance lock in trace().
		fTime		= new SimpleDateFormat("HH':'mm':'ss':'SSS");
	}

    /**
    *	Initialize the single instance of the trace writer.
    *	Use the given name to reference the file or use stdout
    *	(or null) to signal the usage of the standard output
    *   stream or stderr for the error stream.
    */
	private void setPath(String path) {
		// On a repeated start with a path, the writer is replaced under the instance lock, and
		// an old trace file writer is closed. With a null path and an existing writer, nothing changes.
		if (traceWriter != null && path != null) {
			synchronized (this) {
				if (traceFile != null) {
					try {
						traceWriter.close();
					}
					catch (IOException ex) {
					}
				}
                traceWriter = createTraceWriter(path);
			}
            writeInfo();
		}
		else if (traceWriter == null) {
            traceWriter = createTraceWriter(path);
            writeInfo();
			// The listener is registered only on first setup, so a restart does not register it
			// twice.
			JCO.addTraceListener(this);
		}
	}

    private Writer createNewFile(File file)
    {
        Writer writer = null;
        try
        {
            try
            {
                // create the trace file as UTF8
                FileOutputStream fos = new FileOutputStream(file);
                writer = new OutputStreamWriter(fos, "UTF8");
                // and with a Byte-Order-Mark
                new DataOutputStream(fos).write(new byte[] { (byte)0xEF, (byte)0xBB, (byte)0xBF }, 0, 3);
                fos.flush();
            }
            catch (UnsupportedEncodingException uex)
            {
                // Fallback to the platform default encoding, without a BOM.
                writer = new OutputStreamWriter(new FileOutputStream(file));
            }
            return writer;
        }
        catch (IOException ex)
        {
            throw new RuntimeException("JCO-TraceWriter: cannot open trace file [" + file.getAbsolutePath() + "]");
        }
    }

    private Writer createTraceWriter(String path)
    {
        Writer traceWriter = null;
        traceFile = null;
        if (path == null)
        {
            path = "stdout";
        }
        // standard streams
        if (path.equals("stdout")) {
            traceWriter = new OutputStreamWriter(System.out);
        }
        else if (path.equals("stderr")) {
            traceWriter = new OutputStreamWriter(System.err);
        }
        // path must be a directory
        else {
            File dir = new File(path);
            // A path that is not an existing directory is not treated as a file name; the trace
            // goes into the current directory.
            if (!dir.isDirectory())
            {
                path = ".";   // fall back to the current directory
            }
            SimpleDateFormat fName = new SimpleDateFormat("'JCO'yyMMdd'_'HHmmssSSS");
            StringBuffer traceFileName = new StringBuffer(path);
            traceFileName.append(File.separator).append(fName.format(new Date()));

            // Kept for naming the continuation files.
            baseTraceFileName = traceFileName.toString();
            traceFileName.append(".trc");
            traceFile = new File(traceFileName.toString());
            traceWriter = createNewFile(traceFile);
        }
        return traceWriter;
	}

	public static TraceWriter getDefaultTraceWriter() {
		// trace writer on stdout, created on first use
		synchronized(mutex) {
			if (defaultTraceWriter == null) {
                defaultTraceWriter = new TraceWriter();
                defaultTraceWriter.traceWriter = defaultTraceWriter.createTraceWriter("stdout");
                defaultTraceWriter.writeInfo();
            }
        }
		return defaultTraceWriter;
	}

	/*****************************************/
	/*    Static Tracing utility methods     */
	/*****************************************/

	private static final char[] HEX = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
	private static final String LF = System.getProperty("line.separator");

	public static String dumpContent(char[] chars) {
		return dumpContent(chars,true,chars.length);
	}

	/**
	 * A null array dumps as empty. A negative or too large length means the whole array. Each line
	 * shows 20 chars: an 8-digit decimal offset, 4 hex digits per char in groups of 5 chars, then
	 * the printable chars, with control or undefined chars shown as '.'.
	 */
	public static String dumpContent(char[] chars, boolean withHex, int lengthToDump) {

		if (chars == null) chars = new char[0];
		if (lengthToDump < 0 || lengthToDump > chars.length)
			lengthToDump = chars.length;

		StringBuffer	buf = new StringBuffer();
		int[]			offsets	= new int[8];
		char[]			hexs	= new char[4*20];
		for (int i=0; i<(lengthToDump); i += 20)
		{
			buf.append("|");
			for (int k=0; k<8; k++) {
				// Decimal digit k of the offset, giving zero-padded output; for example, offset 40
				// prints 00000040.
				offsets[k] = (i/(int)Math.pow(10,k))%10;
			}
			for (int k=7; k>=0; k--) {
				buf.append(offsets[k]);
			}
			buf.append("|");
			if (withHex)
			{
				for (int k=0; k<20; k++) {
					// This checks against lengthToDump, so the final line shows only characters
					// within the requested length.
					if (i+k < lengthToDump) {
						hexs[(k*4)+0] = HEX[(chars[i+k] >> 12)&0xF];
						hexs[(k*4)+1] = HEX[(chars[i+k] >>  8)&0xF];
						hexs[(k*4)+2] = HEX[(chars[i+k] >>  4)&0xF];
						hexs[(k*4)+3] = HEX[(chars[i+k])&0xF];
					}
					else {
						hexs[(k*4)+3] = ' ';
						hexs[(k*4)+2] = ' ';
						hexs[(k*4)+1] = ' ';
						hexs[(k*4)] = ' ';
					}
				}
				for (int k=0; k<hexs.length; k++) {
					if (k != 0 && 0 == (k % 20))
						buf.append(' ');
					buf.append(hexs[k]);
				}
				buf.append('|');
			}
			for (int k=0; k<20; k++)
			{
				char curChar = (i+k < lengthToDump) ? chars[i+k] : ' ';
				buf.append((Character.isISOControl(curChar) || !Character.isDefined(curChar)) ? '.' : curChar);
			}
			buf.append('|');
			buf.append(LF);
		}
		return buf.toString();
	}

	public static String dumpContent(byte[] bytes) {
		return dumpContent(bytes,bytes.length);
	}

	/**
	 * Like the char version, but with 40 bytes per line, 2 hex digits each, grouped 10 bytes per
	 * block, and no text column.
	 */
	public static String dumpContent(byte[] bytes, int lengthToDump) {

		if (bytes == null) bytes = new byte[0];
		if (lengthToDump < 0 || lengthToDump > bytes.length)
			lengthToDump = bytes.length;

		StringBuffer	buf = new StringBuffer();
		int[]			offsets	= new int[8];
		char[]			hexs	= new char[2*40];
		for (int i=0; i<(lengthToDump); i += 40) {
			buf.append("|");
			for (int k=0; k<8; k++) {
				offsets[k] = (i/(int)Math.pow(10,k))%10;
			}
			for (int k=7; k>=0; k--) {
				buf.append(offsets[k]);
			}
			buf.append("|");
			for (int k=0; k<40; k++) {
				if (i+k < lengthToDump) {
					// The mask after the shift removes the sign extension of negative bytes; for
					// example, (byte)0xAB gives 'A' and 'B'.
					hexs[(k*2)+0] = HEX[(bytes[i+k] >>  4)&0xF];
					hexs[(k*2)+1] = HEX[(bytes[i+k])&0xF];
				}
				else {
					hexs[(k*2)+1] = ' ';
					hexs[(k*2)] = ' ';
				}
			}
			for (int k=0; k<hexs.length; k++) {
				if (k != 0 && 0 == (k % 20))
					buf.append(' ');
				buf.append(hexs[k]);
			}
			buf.append('|');
			buf.append(LF);
		}
		return buf.toString();
	}

	/*****************************************/
	/*  Public  methods      */
	/*****************************************/

	private static Object mutex = new Object();

	public static void start(String path) {
		synchronized (mutex) {
			if (self == null) {
                self = new TraceWriter();
			}
			self.setPath(path);
		}
	}

	public static void stop() {
		synchronized (mutex) {
			if (self == null)
				return;
			JCO.removeTraceListener(self);
			if (self.traceWriter != null) {
				try {
					if (self.traceFile != null)
						self.traceWriter.close();
					else
						self.traceWriter.flush();
				}
				catch (Exception ex)
				{
				}
			}
			self = null;
		}
	}

	/*****************************************/
	/*		Implementation of TraceListener	 */
	/*****************************************/

	public void trace (int message_level,String message) {

		try {
			// The lock is on this instance, so setPath and the rollover below swap the writer
			// under the same lock that all tracing threads use.
			synchronized (this) {

				// continue in a new trace file once the current one is too long
				if (traceFile != null && traceFile.length() > MAX_TRACE_FILE_LENGTH)
				{
					traceWriter.close();
                    StringBuffer traceFileName = new StringBuffer(baseTraceFileName);
                    traceFileName.append('.').append(++files_count).append(".trc");
					traceFile = new File(traceFileName.toString());
					traceWriter = createNewFile(traceFile);
				}

				StringBuffer strBuff = new StringBuffer();
                // prefix the message with thread name and time
                StringBuffer threadName = new StringBuffer(Thread.currentThread().getName())
                                                .append(" [").append(fTime.format(new Date()))
                                                .append("]");
                strBuff.append(threadName.toString()).append(": ").append(message);
				traceWriter.write(strBuff.toString());

				traceWriter.write(CRLF);
				// The writer is flushed after each message so the trace survives a crash.
				traceWriter.flush();
			}
		}
		catch (IOException ex)
		{
			throw new RuntimeException("TraceWriter.trace(): " + ex.toString());
		}
	}

	private void writeInfo() {

		if (traceWriter == null)
			return;

		// The About output is written first as a header at the start of the trace file.
		new About().printTo(new PrintWriter(traceWriter));
		trace(0,"********************  " + new Date() + "   ***************************");
	}

	@Override
	protected void finalize() throws Throwable
	{
		JCO.removeTraceListener(this);
		if (traceWriter != null) {
			try {
				if (traceFile != null)
					traceWriter.close();
				else
					traceWriter.flush();
			}
			catch(Exception ex) {
			}
		}
		super.finalize();
	}

	public static void main (String[] arg)
    {
    }

}
