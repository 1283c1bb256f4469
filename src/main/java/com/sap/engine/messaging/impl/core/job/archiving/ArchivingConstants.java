package com.sap.engine.messaging.impl.core.job.archiving;

import com.sap.engine.messaging.impl.util.Trace;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class encapsulates all required constants for the archiving functionality.
 * 
 */
public class ArchivingConstants {

  private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/job/archiving/ArchivingConstants.java#2 $";
	
  private static final Trace TRACE = new Trace(VERSION_ID);
  
  private ArchivingConstants () {
    final String SIGNATURE = "ArchivingConstants()";
    TRACE.entering(SIGNATURE);
    TRACE.exiting(SIGNATURE);
  }
  
  // *** basic constants required for the archiving communication with the DAS ***
	
	/** The ArchSet household name */
	public static final String ARCHSET = "xi_af_msg";
	
	/** Constant definition for a path separator within in an ArchSet's structure.*/
	public static final String PATH_SEPARATOR = "/";
	
	/** Type constant for a put command. Indicates that this is a XML put, which MetaInfos have
	 *  to be added. */
	public static final String PUT_COMMAND_TYPE_XML = "XML";
	
	/** Type constant for a put command. Indicates that this is a BIN put, hence the message is
	 *  stored as pure datum blob. */
	public static final String PUT_COMMAND_TYPE_BIN = "BIN";
	
	/** The XML Encoding for files to be written into the Archive */
	public static final String XML_ENCODING = "UTF-8";
	
	/** The name of the previously used index for archived messages */
	public static final String OLD_INDEX_NAME = "index_xi_af_msg";
	
	/** The current name of the index for archived messages */
	public static final String INDEX_NAME = "index_bc_msg";
	
	/** The name of the index containing the url and scenario id of an archived message */
	public static final String INDEX_NAME_SCEN_ID = INDEX_NAME + "_scen_id";
	
	/** The name of the index containing the url and correlation id of an archived message */
	public static final String INDEX_NAME_CORR_ID = INDEX_NAME + "_corr_id2";
	
	/** The name of the index containing the url and reference id of an archived message */
	public static final String INDEX_NAME_REF_ID = INDEX_NAME + "_ref_id2";
	
	/** The name of a temporary index for the new index config for archived messages */
	public static final String INDEX_NAME_NEW = INDEX_NAME + "_new";

	// *** date formatters related modules ***
	
	/** Date format providing a field for milliseconds */
	public static final DateFormat ARCH_DATE_FORMATTER = new ThreadSafeSimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

	/** A SYSTEM date format for calling the available getFormattedTimestamp methods, e.g. in Message */
	public static final DateFormat SYSTEM_DATE_FORMATTER = new ThreadSafeSimpleDateFormat();
	
	// *** Constants related to archiving of messages ***
	
	/** Constant value to use a maximum limitation for the amount of found entries
	 *  returned by a DAS archive search */
	public static final int MAX_HITS = 10000;

	/** Archive delete mode value for the default archive delete behavior. */
	public static final String ARCHIVE_DELETE_MODE_DEFAULT = "default";
	
	/** Archive delete mode value for which an IO error during an archive delete operation is ignored. */
	public static final String ARCHIVE_DELETE_MODE_IGNOREIO = "ignore_io_error";


/**
 * This class is a support class for using single SimpleDateFormat objects in a multi-user scenario.<br>
 * Calling the format or parse methods require synchronization, otherwise problems may occur.<br>
 * To provide the synchronization as compact as possible this topic is handled in this class. Note that 
 * all constructors are delegated to the SimpleDateFormat superclass.<br>
 * 
 */
static class ThreadSafeSimpleDateFormat extends SimpleDateFormat {
  
  static final long serialVersionUID = 42L;

  /***
   * SimpleDateFormat constructor method. Empty implementation by using the supers.
   */
  public ThreadSafeSimpleDateFormat() {
    super();
  }
  
  /***
   * SimpleDateFormat constructor method. Empty implementation by using the supers.
   */
  public ThreadSafeSimpleDateFormat(String pattern) {
    super(pattern);
  }

  /**
   * Format method override. Provides thread-safety.
   * @param date           the provided date
   * @param toAppendTo     the buffer used for formatting
   * @param pos            the format position as advice
   * @return               the formatted date value as StringBuffer
   */
  @Override
  synchronized public StringBuffer format ( Date date, StringBuffer toAppendTo, FieldPosition pos ) {
    return super.format(date, toAppendTo, pos);
  }

  /**
   * Parse method override. Provides thread-safety.
   * @param text           the date text to be parsed
   * @param pos            the format position as advice
   * @return               the date object out of the given date text
   */
  @Override
  synchronized public Date parse ( String text, ParsePosition pos ) {
    return super.parse(text, pos);
  }
}

}
