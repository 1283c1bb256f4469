package com.sap.engine.lib.text.table;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimestampRenderer extends DefaultRenderer{

	public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";

	private final SimpleDateFormat df;

	/** default format in local timezone */
	public TimestampRenderer(){
		this(DEFAULT_FORMAT, (TimeZone)null);
	}

	/** default format in local timezone (or GMT, if gmt==true) */
	public TimestampRenderer(boolean gmt){
		this(DEFAULT_FORMAT, gmt);
	}

	public TimestampRenderer(String format, boolean gmt){
		this(format, (gmt ? TimeZone.getTimeZone("GMT") : null));
	}

	/** use given timezone (<code>null</code> means local) */
	public TimestampRenderer(TimeZone tz){
		this(DEFAULT_FORMAT, tz);
	}

	/** use given timezone (<code>null</code> means local) */
	public TimestampRenderer(String format, TimeZone tz){
		// SimpleDateFormat is not thread-safe, and this single instance is shared by every call to
		// render.
		df = new SimpleDateFormat(format);
		if(tz != null){
			df.setTimeZone(tz);
		}
	}

	public void render(Appendable out, Object value, int columnSize) throws IOException{
		// Width and rendering both go through the same conversion, so the measured width matches
		// the written text.
		super.render(out, dateToString(value), columnSize);
	}
	public int getWidthOf(Object value){
		return super.getWidthOf(dateToString(value));
	}

	/**
	 * Strings of digits are read as epoch milliseconds; empty or non-numeric strings and other
	 * types are returned unchanged.
	 */
	private Object dateToString(Object value){
		if(value instanceof String){
			String sValue = (String) value;
			// empty string: leave the value
			if(sValue.length() == 0){
				return value;
			}
			// try to parse as long
			try{
				value = Long.valueOf(sValue);
			}catch(NumberFormatException e){
				// not a number: leave the value
				return value;
			}
		}
		// long == timestamp
		if(value instanceof Long){
			// A Long counts as milliseconds since the epoch, e.g. 0 becomes 1970-01-01 00:00:00 in
			// GMT.
			value = new Date(((Long) value).longValue());
		}
		// date to string
		if(value instanceof Date){
			Date date = (Date) value;
			value = df.format(date);
		}
		return value;
	}

	@Override
	public boolean equals(Object obj){
		if(!super.equals(obj)){
			return false;
		}

		TimestampRenderer that = (TimestampRenderer) obj;

		return df.equals(that.df);
	}

	@Override
	public int hashCode(){
		int result = super.hashCode();
		result = 31 * result + df.hashCode();
		return result;
	}

}
