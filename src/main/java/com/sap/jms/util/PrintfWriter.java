/*
 * Wraps a Writer with PrintWriter-style output, where an I/O failure sets an error flag instead of
 * throwing, and adds C-style printf formatting. Every write path locks on lock, which super(out)
 * makes the wrapped writer, so concurrent print, println and printf calls do not interleave within
 * a call. printf takes the values collected in an Arg and has vsprintf expand the format into a
 * char buffer, passing each conversion to formatInt, formatFlt or formatStr before the buffer is
 * written. Each newline in the format writes the text built so far through write and newLine.
 * After close sets out to null, each later write or flush sets the error flag.
 */
package com.sap.jms.util;

import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Vector;

public class PrintfWriter extends Writer {

	private final static Location tracer = Location.getLocation(PrintfWriter.class.getName());

	private static final Category logger = Category.getCategory("/System/Server");

	/**
	 * Null after close; ensureOpen checks it before each write or flush.
	 */
	private Writer out;

	/**
	 * Only newLine reads this, so output is flushed at line ends and not after a plain print or
	 * write.
	 */
	private boolean m_autoflush = true;

	/**
	 * Set by any failed write, flush or close and by setError; nothing here clears it, and
	 * checkError reports it.
	 */
	private boolean m_trouble = false;

	private String m_line_separator;

	/**
	 * Shared by every formatFlt call, which resets its fraction digits each time; it is reached
	 * only from printf, which holds the lock.
	 */
	private DecimalFormat m_decimal_format = new DecimalFormat();

	/**
	 * Each flag is a distinct bit OR-ed into one int, so a sum such as ZEROPAD + LEFT also works
	 * as a mask.
	 */
	final static int ZEROPAD = 1; /* pad with zero */

	final static int SIGN = 2; /* unsigned/signed long */

	final static int PLUS = 4; /* show plus */

	final static int SPACE = 8; /* space if plus */

	final static int LEFT = 16; /* left justified */

	final static int SPECIAL = 32; /* 0x/0 */

	final static int LARGE = 64; /* use 'ABCDEF' instead of 'abcdef' */

	final static int EXPONENT = 128; /* 'E' or 'e' */

	final static int VAREXPONENT = 256; /* 'G' or 'g' */

	/**
	 * Indexed by digit value, so any base up to 36 maps each digit to one char; index 33 is 'x' or
	 * 'X', which gives the 0x prefix.
	 */
	final static char[] DIGITS_LOWER =
		"0123456789abcdefghijklmnopqrstuvwxyz".toCharArray();

	final static char[] DIGITS_UPPER =
		"0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

	/**
	 * Printed by %s when the argument is null.
	 */
	final static char[] NULL_STRING = "<null>".toCharArray();

	/**
	 * After the static block this masks the low 32 bits; getULong ANDs int, char and short values
	 * with it, so an int -1 prints as 4294967295 under %u and as ffffffff under %x.
	 */
	static long LONG_MASK = 0;

	static {
		try {
			LONG_MASK = Long.parseLong("FFFFFFFF", 16);
		} catch (NumberFormatException ex) {
			logger.warningT(tracer, "internal", "Exception was thrown " + ex.getMessage());
			LoggingHelper.traceThrowable(400, tracer, "internal", ex);
		}
	}

	private static boolean isDigit(char c) {
		return (c >= '0') && (c <= '9');
	}

	/**
	 * Returns 0 past the end of fmt, which matches no flag, digit or conversion, so the parser can
	 * look ahead without bounds checks.
	 */
	private static char fmtChar(char[] fmt, int i) {
		return i < fmt.length ? fmt[i] : 0;
	}

	/**
	 * Rounds to the nearest integer power, so 12345 gives 4 and 0.00001 gives -5; the zero case
	 * avoids Math.log(0), which is negative infinity.
	 */
	private static long log10(double arg) {
		if (arg == 0)
			return 0;
		return Math.round(Math.log(arg) / Math.log(10));
	}

	/**
	 * Backed by a StringWriter, so the text written can be read back through toString.
	 */
	public static PrintfWriter getInstance() {
		StringWriter out = new StringWriter();
		return new PrintfWriter(out);
	}

	/**
	 * Collects printf arguments in order through chained add calls; printf empties it after use,
	 * so one instance can be reused.
	 */
	public static final class Arg {

		protected Vector args = new Vector();

		/**
		 * vsprintf reads this array one conversion at a time.
		 */
		protected Object[] getArgs() {
			Object[] obj = new Object[args.size()];
			args.copyInto(obj);
			return obj;
		}

		public Arg add(String value) {
			args.addElement(value);
			return this;
		}

		public Arg add(char[] value) {
			args.addElement(value);
			return this;
		}

		/**
		 * Stored as a Character so getLong reads its code for %c and the integer conversions.
		 */
		public Arg add(char value) {
			args.addElement(new Character(value));
			return this;
		}

		public Arg add(int value) {
			args.addElement(new Integer(value));
			return this;
		}

		public Arg add(long value) {
			args.addElement(new Long(value));
			return this;
		}

		public Arg add(double value) {
			args.addElement(new Double(value));
			return this;
		}

		/**
		 * Widened to Double because formatFlt reads only Double and Integer values.
		 */
		public Arg add(float value) {
			args.addElement(new Double(value));
			return this;
		}

		public Arg add(Object value) {
			args.addElement(value);
			return this;
		}

	}

	/**
	 * Writer-based instances default to no autoflush, unlike the OutputStream constructors.
	 */
	public PrintfWriter(Writer out) {
		this(out, false);
	}

	public PrintfWriter(Writer out, boolean autoflush) {
		super(out);
		this.out = out;
		m_autoflush = autoflush;
		// Read once here; newLine writes it.
		m_line_separator = System.getProperty("line.separator");
		DecimalFormatSymbols s = m_decimal_format.getDecimalFormatSymbols();
		// The separator is forced to '.' so float output does not change with the default locale.
		// Grouping separators are not used.
		s.setDecimalSeparator('.');
		m_decimal_format.setDecimalFormatSymbols(s);
		m_decimal_format.setGroupingUsed(false);
	}

	public PrintfWriter(OutputStream out) {
		this(out, true);
	}

	/**
	 * Wraps the stream in a BufferedWriter, so without autoflush the text reaches the stream only
	 * on flush, on close, or when the buffer fills.
	 */
	public PrintfWriter(OutputStream out, boolean autoflush) {
		this(new BufferedWriter(new OutputStreamWriter(out)), autoflush);
	}

	private void ensureOpen() throws IOException {
		if (out == null)
			throw new IOException("stream closed in PrintfWriter");
	}

	public void flush() {
        try {
            synchronized (lock) {
                ensureOpen();
                out.flush();
            }
        }
        catch (IOException x) {
            m_trouble = true;
        }
    }

    public void close() {
        try {
            synchronized (lock) {
                // A second close returns here and leaves the error flag as it was.
                if (out == null) return;
                out.flush();
                out.close();
                out = null;
            }
        }
        catch (IOException x) {
            m_trouble = true;
        }
    }

    /**
     * Flushes first while open, so a failure in buffered output shows up in the returned flag.
     */
    public boolean checkError() {
        if (out != null)
            flush();
        return m_trouble;
    }

    protected void setError() {
        m_trouble = true;
    }

    /* Methods that do not terminate lines */

    public void write(int c) {
    	try {
            synchronized (lock) {
                ensureOpen();
                out.write(c);
            }
        }
        catch (InterruptedIOException x) {
            // An interrupted write restores the thread's interrupt status instead of setting the
            // error flag.
            Thread.currentThread().interrupt();
        }
        catch (IOException x) {
            m_trouble = true;
        }
    }

    public void write(char buf[], int offset, int length) {
    	try {
            synchronized (lock) {
                ensureOpen();
                out.write(buf, offset, length);
            }
        }
        catch (InterruptedIOException x) {
            Thread.currentThread().interrupt();
        }
        catch (IOException x) {
        	m_trouble = true;
        }
    }

    public void write(char buf[]) {
        write(buf, 0, buf.length);
    }

    public void write(String str, int offset, int length) {
    	try {
            synchronized (lock) {
                ensureOpen();
                out.write(str, offset, length);
            }
        }
        catch (InterruptedIOException x) {
            Thread.currentThread().interrupt();
        }
        catch (IOException x) {
        	m_trouble = true;
        }
    }

    public void write(String str) {
        write(str, 0, str.length());
    }

    /**
     * Called by every println and by vsprintf at each newline in a format; autoflush applies only
     * here.
     */
    protected void newLine() {
    	try {
            synchronized (lock) {
                ensureOpen();
                out.write(m_line_separator);
                if (m_autoflush)
                    out.flush();
            }
        }
        catch (InterruptedIOException x) {
            Thread.currentThread().interrupt();
        }
        catch (IOException x) {
        	m_trouble = true;
        }
    }

    /* Methods that do not terminate lines */

    public void print(boolean b) {
        write(b ? "true" : "false");
    }

    public void print(char c) {
        write(String.valueOf(c));
    }

    public void print(int i) {
        write(String.valueOf(i));
    }

    public void print(long l) {
        write(String.valueOf(l));
    }

    public void print(float f) {
        write(String.valueOf(f));
    }

    public void print(double d) {
        write(String.valueOf(d));
    }

    public void print(char[] c) {
        write(c);
    }

    public void print(String s) {
        write((s != null) ? s : "null");
    }

    public void print(Object obj) {
        write(String.valueOf(obj));
    }

    public void printf(String fmt, Arg args) {
    	// A null format writes nothing and only sets the error flag.
    	if(fmt==null) {
    		setError();
    		return;
    	}
    	synchronized (lock) {
    	char[] buffer = new char[10240];
    	// vsprintf fills the buffer from index 0 and returns the end index; text before a newline
    	// in the format has already been written by then.
    	int len = vsprintf(buffer, 0, fmt.toCharArray(), args.getArgs());
    	args.args.removeAllElements();
    	write(buffer, 0, len);
    	}
    }

    /* Methods that do terminate lines */

    public void println() {
        synchronized (lock) {
            newLine();
        }
    }

    public void println(boolean b) {
        synchronized (lock) {
            print(b);
            newLine();
        }
    }

    public void println(char c) {
        synchronized (lock) {
            print(c);
            newLine();
        }
    }

    public void println(int i) {
        synchronized (lock) {
            print(i);
            newLine();
        }
    }

    public void println(long l) {
        synchronized (lock) {
            print(l);
            newLine();
        }
    }

    public void println(float f) {
        synchronized (lock) {
            print(f);
            newLine();
        }
    }

    public void println(double x) {
        synchronized (lock) {
            print(x);
            newLine();
        }
    }

    public void println(char[] c) {
        synchronized (lock) {
            print(c);
            newLine();
        }
    }

    public void println(String s) {
        synchronized (lock) {
            print(s);
            newLine();
        }
    }

    public void println(Object obj) {
        synchronized (lock) {
            print(obj);
            newLine();
        }
    }

    /**
     * Holding the lock across both calls keeps the formatted text and its line end together.
     */
    public void printfln(String fmt, Arg args) {
    	synchronized (lock) {
            printf(fmt, args);
            newLine();
        }
    }

	final static char[] HEXCHARS =
		new char[] {
			'0',
			'1',
			'2',
			'3',
			'4',
			'5',
			'6',
			'7',
			'8',
			'9',
			'A',
			'B',
			'C',
			'D',
			'E',
			'F' };

	/**
	 * Turns each byte into two uppercase hex digits, high nibble first, so the bytes -1 and 10
	 * give FF0A; %s uses this for byte arrays.
	 */
	private static final char[] toHex(byte[] value) {
		char[] s = new char[value.length * 2];
		int k = 0;
		for (int i = 0; i < value.length; i++) {
			s[k++] = HEXCHARS[(value[i] >> 4) & 0xf];
			s[k++] = HEXCHARS[value[i] & 0xf];
		}

		return s;
	}

	/**
	 * Widens Integer, Character, Short and Long keeping their sign; any other type, or null,
	 * yields 0.
	 */
	private long getLong(Object obj) {
		long num = 0;
		if (obj instanceof Integer) {
			num = ((Integer) obj).intValue();
		} else if (obj instanceof Character) {
			num = ((Character) obj).charValue();
		} else if (obj instanceof Short) {
			num = ((Short) obj).shortValue();
		} else if (obj instanceof Long) {
			num = ((Long) obj).longValue();
		}
		return num;
	}

	/**
	 * Long values pass through unmasked.
	 */
	private long getULong(Object obj) {
		long num = 0;
		if (obj instanceof Integer) {
			num = ((Integer) obj).intValue() & LONG_MASK;
		} else if (obj instanceof Character) {
			num = ((Character) obj).charValue() & LONG_MASK;
		} else if (obj instanceof Short) {
			num = ((Short) obj).shortValue() & LONG_MASK;
		} else if (obj instanceof Long) {
			num = ((Long) obj).longValue();
		}
		return num;
	}

	/**
	 * Writes num in the given base at offset and returns the new offset; size is the field width
	 * and precision the minimum digit count. A base outside 2..36 writes nothing and returns 0.
	 */
	private int formatInt(
		char[] buffer,
		int offset,
		Object obj,
		long base,
		int size,
		int precision,
		int type) {

		char[] tmp = new char[66];
		char[] digits = DIGITS_LOWER;
		if ((type & LARGE) != 0)
			digits = DIGITS_UPPER;
		// Left justification overrides zero padding, since the padding then goes after the digits.
		if ((type & LEFT) != 0)
			type &= ~ZEROPAD;
		if (base < 2 || base > 36)
			return 0;
		long num = 0;
		if ((type & SIGN) == 0) {
			num = getULong(obj);
		} else {
			num = getLong(obj);
		}
		char prefix = 0;
		if ((type & SIGN) != 0) {
			if (num < 0) {
				prefix = '-';
				num = -num;
				size--;
			} else if ((type & PLUS) != 0) {
				prefix = '+';
				size--;
			} else if ((type & SPACE) != 0) {
				prefix = ' ';
				size--;
			}
		}
		// Leaves room in the field for the 0x or 0 prefix written below.
		if ((type & SPECIAL) != 0) {
			if (base == 16)
				size -= 2;
			else if (base == 8)
				size--;
		}
		int i = 0;
		if (num != 0) {
			if (base != 16) {
				while (num != 0) {
					tmp[i++] = digits[(int) (num % base)];
					num /= base;
				}
			} else {
				// Hex uses an unsigned shift, so a negative long still reaches 0; -1L yields
				// sixteen f digits.
				while (num != 0) {
					tmp[i++] = digits[(int) (num & 15)];
					num >>>= 4;
				}
			}
		} else {
			tmp[i++] = '0';
		}
		// precision becomes at least the digit count, and size keeps what is left for padding: %5d
		// of -42 has size 4 after the sign and 2 digits, leaving 2 spaces for "  -42".
		if (i > precision)
			precision = i;
		size -= precision;
		// With neither ZEROPAD nor LEFT, spaces go before the sign; zero padding goes after the
		// sign and prefix, so %05d of -42 gives -0042.
		if ((type & (ZEROPAD + LEFT)) == 0)
			while (size-- > 0) {
				buffer[offset++] = ' ';
			}
		if (prefix != 0)
			buffer[offset++] = prefix;
		if ((type & SPECIAL) != 0) {
			if (base == 8) {
				buffer[offset++] = '0';
			} else if (base == 16) {
				buffer[offset++] = '0';
				buffer[offset++] = digits[33];
			}
		}
		if ((type & LEFT) == 0) {
			char pad = (type & ZEROPAD) != 0 ? '0' : ' ';
			while (size-- > 0) {
				buffer[offset++] = pad;
			}
		}
		// Adds zeros for an explicit precision, so %.4d of 7 gives 0007.
		while (i < precision--) {
			buffer[offset++] = '0';
		}
		// tmp holds the digits least significant first, so they are copied in reverse.
		while (i-- > 0) {
			buffer[offset++] = tmp[i];
		}
		// Only LEFT leaves size positive here, so this pads on the right.
		while (size-- > 0) {
			buffer[offset++] = ' ';
		}
		return offset;
	}

	/**
	 * Formats a Double or Integer argument (any other type, including Long, prints as 0) with
	 * exactly precision fraction digits through the shared DecimalFormat, then adds sign, exponent
	 * and padding as formatInt does, returning the new offset.
	 */
	private int formatFlt(
		char[] buffer,
		int offset,
		Object obj,
		int size,
		int precision,
		int type) {

		m_decimal_format.setMinimumFractionDigits(precision);
		m_decimal_format.setMaximumFractionDigits(precision);

		char prefix = 0;
		double num = 0;
		if ((type & LEFT) != 0)
			type &= ~ZEROPAD;
		if (obj instanceof Double) {
			num = ((Double) obj).doubleValue();
		} else if (obj instanceof Integer) {
			num = ((Integer) obj).intValue();
		}
		if (num < 0) {
			prefix = '-';
			num = -num;
			size--;
		} else if ((type & PLUS) != 0) {
			prefix = '+';
			size--;
		} else if ((type & SPACE) != 0) {
			prefix = ' ';
			size--;
		}
		// %g switches to exponent form when the rounded power is below -4 or at least the
		// precision; 1234567 with precision 6 has power 6, so it does.
		if ((type & VAREXPONENT) != 0) {
			long exp = log10(num);
			if (exp < -4 || exp >= precision) {
				type |= EXPONENT;
			}
		}
		int i = 0;
		char[] tmp = null;
		// For %e of 12345 with precision 6 the power is 4, the mantissa 1.2345 formats as
		// 1.234500, and the suffix makes 1.234500e+04.
		if ((type & EXPONENT) != 0) {
			long exp = log10(num);
			num *= Math.pow(10, -exp);
			StringBuffer sb = new StringBuffer(m_decimal_format.format(num));
			sb.append((type & LARGE) != 0 ? 'E' : 'e');
			sb.append(exp < 0 ? '-' : '+');
			if (exp < 0)
				exp = -exp;
			// Exponents below 10 get a leading zero so at least two digits follow the sign.
			if (exp < 10)
				sb.append(0);
			sb.append(exp < 0 ? -exp : exp);
			tmp = sb.toString().toCharArray();
		} else {
			tmp = m_decimal_format.format(num).toCharArray();
		}
		size -= tmp.length;

		if ((type & (ZEROPAD + LEFT)) == 0)
			while (size-- > 0) {
				buffer[offset++] = ' ';
			}
		if (prefix != 0)
			buffer[offset++] = prefix;
		// Zero padding goes between the sign and the digits.
		if ((type & ZEROPAD) != 0) {
			while (size-- > 0) {
				buffer[offset++] = '0';
			}
		}
		for (i = 0; i < tmp.length; i++){	
		  buffer[offset++] = tmp[i];
		}
		while (size-- > 0) {
			buffer[offset++] = ' ';
		}
		return offset;
	}

	/**
	 * Prints a String, a char array, a byte array as hex or any other object through toString,
	 * with null shown as <null>; a non-negative precision caps the chars taken.
	 */
	private int formatStr(
		char[] buffer,
		int offset,
		Object obj,
		int field_width,
		int precision,
		int flags) {

		char[] s = null;
		int len = 0;
		if (obj instanceof String)
			s = ((String) obj).toCharArray();
		else if (obj instanceof char[])
			s = (char[]) obj;
		else if (obj instanceof byte[])
			s = toHex((byte[]) obj);
		else if (obj != null)
			s = obj.toString().toCharArray();

		if (s == null)
			s = NULL_STRING;

		if (precision >= 0)
			len = s.length < precision ? s.length : precision;
		else
			len = s.length;

		/* right */
		char pad = (flags & ZEROPAD) != 0 ? '0' : ' ';
		// Right justification pads before the text and lowers field_width to the text length, so
		// %5.2s of hello gives three spaces then he.
		if ((flags & LEFT) == 0)
			while (len < field_width) {
				buffer[offset++] = pad;
				field_width--;
			}
		// A field width below the text length also limits the chars copied, so %2s of hello prints
		// he.
		int i, imax = field_width > 0 && field_width < len ? field_width : len;		
		for (i = 0; i < imax; i++){
          buffer[offset++] = s[i];
		}
		/* left */
		while (len < field_width--) {
			buffer[offset++] = pad;
		}
		return offset;
	}

    /**
     * Expands fmt into buffer from offset, taking arguments from va_arg in order, and returns the
     * end offset; iarg advances once per conversion and once for each * width or precision.
     */
    private int vsprintf(char[] buffer, int offset, char fmt[], Object[]va_arg) {

        int iarg = 0;
        long base = 10;
        
        for (int ifmt = 0; ifmt < fmt.length; ifmt++) {
            char c = fmt[ifmt];
            // A newline in the format writes what has been built, writes the line separator, and
            // restarts the buffer at 0.
            if (c == '\n') {
                // writing and flushing
                write(buffer, 0, offset);
                newLine();
                offset = 0;
            } else if (c != '%') {
                buffer[offset++] = c;
            } else {            
    
                /* Process flags */
                int flags = 0;
                boolean repeat = false;
                do {
                    ifmt++; /* This also skips first '%' */
                    // Past the end of fmt, fmtChar gives 0, which ends the flags.
                    switch (fmtChar(fmt, ifmt)) {
                        case '-' :
                            flags |= LEFT;
                            repeat = true;
                            break;
                        case '+' :
                            flags |= PLUS;
                            repeat = true;
                            break;
                        case ' ' :
                            flags |= SPACE;
                            repeat = true;
                            break;
                        case '#' :
                            flags |= SPECIAL;
                            repeat = true;
                            break;
                        case '0' :
                            flags |= ZEROPAD;
                            repeat = true;
                            break;
                        default :
                            repeat = false;
                    }
                } while (repeat);
    
                /* get field width */
                int field_width = -1;
    
                if (isDigit(fmtChar(fmt, ifmt))) {
                    field_width = 0;
                    while (isDigit(fmtChar(fmt, ifmt))) {
                        field_width = field_width * 10 + (fmt[ifmt++] - '0');
                    }
                } else if (fmtChar(fmt, ifmt) == '*') {
                    /* it's the next argument */
                    field_width = (int) getLong(va_arg[iarg++]);
                    // A negative * width means left justification with its absolute value.
                    if (field_width < 0) {
                        field_width = -field_width;
                        flags |= LEFT;
                    }
                    ifmt++;
                }
    
                /* get the precision */
                int precision = -1;
    
                // A dot with no digits, or a negative * value, leaves precision at 0.
                if (fmtChar(fmt, ifmt) == '.') {
                    ifmt++;
                    if (isDigit(fmtChar(fmt, ifmt))) {
                        precision = 0;
                        while (isDigit(fmtChar(fmt, ifmt))) {
                            precision = precision * 10 + (fmt[ifmt++] - '0');
                        }
                    } else if (fmtChar(fmt, ifmt) == '*') {
                        /* it's the next argument */
                        precision = (int) getLong(va_arg[iarg++]);
                        ifmt++;
                    }
                    if (precision < 0) {
                        precision = 0;
                    }
                }            
            
                switch (fmtChar(fmt, ifmt)) {
                    // %% uses no argument.
                    case '%' :
                        buffer[offset++] = '%';
                        break;
                    case 'c' :
                        // %c pads to field_width minus one for the char itself, so %3c of 'a'
                        // gives two spaces then a.
                        char pad = (flags & ZEROPAD) != 0 ? '0' : ' ';
                        if ((flags & LEFT) == 0)
                            while (--field_width > 0)
                                buffer[offset++] = pad;
                        buffer[offset++] = (char) (getLong(va_arg[iarg++]) & 0xFFFF);
                        while (--field_width > 0) {
                            buffer[offset++] = pad;
                        }
                        break;
                    case 's' :
                        offset = formatStr(buffer, offset, va_arg[iarg++], field_width, precision, flags);
                        break;
                    // %b prints the binary digits of the signed value; a negative value shows all
                    // 64 bits.
                    case 'b' :
                        offset = formatStr(buffer, offset, Long.toBinaryString(getLong(va_arg[iarg++])),
                                field_width, precision, flags);
                        break;
                    case 'o' :
                        base = 8;
                        offset = formatInt(buffer, offset, va_arg[iarg++], base, field_width, precision,
                                flags);
                        break;
                    // Falls through to x with uppercase digits.
                    case 'X' :
                        flags |= LARGE;
                    case 'x' :
                        base = 16;
                        offset = formatInt(buffer, offset, va_arg[iarg++], base, field_width, precision,
                                flags);
                        break;
                    case 'd' :
                    case 'i' :
                        // %d and %i add SIGN and fall through; %u alone reads the value unsigned
                        // through getULong.
                        flags |= SIGN;
                    case 'u' :
                        /* decimal, even after an earlier octal or hex conversion */
                        base = 10;
                        offset = formatInt(buffer, offset, va_arg[iarg++], base, field_width, precision,
                                flags);
                        break;
                    // %p prints @ and then the argument's hash code in hex, zero-padded to 8
                    // digits when no width is given, as in @0000001f.
                    case 'p' :
                        base = 16;
                        buffer[offset++] = '@';
                        if (field_width <= 0) {
                            field_width = 8;
                            flags |= ZEROPAD;
                        }
                        offset = formatInt(buffer, offset, new Integer(va_arg[iarg++].hashCode()), base,
                                field_width, precision, flags);
                        break;
                    case 'G' :
                        flags |= LARGE;
                    case 'g' :
                        flags |= VAREXPONENT;
                        flags |= SIGN;
                        // A precision of 0 is replaced with 6, so "%.0g" still prints six fraction
                        // digits.
                        if (precision <= 0) {
                            precision = 6;
                        }
                        offset = formatFlt(buffer, offset, va_arg[iarg++], field_width, precision, flags);
                        break;
                    // E and e fall through to f, so all three share the sign flag and the default
                    // precision of 6.
                    case 'E' :
                        flags |= LARGE;
                    case 'e' :
                        flags |= EXPONENT;
                    case 'f' :
                        flags |= SIGN;
                        if (precision < 0) {
                            precision = 6;
                        }
                        offset = formatFlt(buffer, offset, va_arg[iarg++], field_width, precision, flags);
                        break;
                    // An unknown conversion is echoed with its %; at the end of fmt, ifmt steps
                    // back so the loop increment stops exactly at the length.
                    default :
                        buffer[offset++] = '%';
                        if (ifmt < fmt.length)
                            buffer[offset++] = fmt[ifmt];
                        else
                            ifmt--;
                } //switch
            } // % conversion
        }  // loop
        return offset;
    }

	/**
	 * Returns the wrapped writer's text, which for getInstance is everything written so far.
	 */
	public String toString() {
		return out.toString();
	}

}
