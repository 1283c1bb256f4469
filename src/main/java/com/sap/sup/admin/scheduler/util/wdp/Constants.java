package com.sap.sup.admin.scheduler.util.wdp;

import com.sap.tc.webdynpro.services.sal.localization.api.WDResourceHandler;

import java.text.DateFormat;

/**
 * This interface contains different constants used within the scheduler component.
 */
public interface Constants {
	
	// Log category
	public static final String LOG_CATEGORY = "AdminConsole/Scheduler";
	
	// Special frequency constant values.
	public static final long[] FREQUENCY_LIST = new long[] {
															0, 	// 0 -> no frequency/single execution
															-100, 	// -100 -> daily
															-200, 	// -200 -> weekly
															-300, 	// -300 -> monthly
															-400, 	// -400 -> yearly
															-500 	// -500 -> custom
														  };
	
	// Icons
	public static final String ICON_TASK_ENABLED = "~sapicons/s_b_okay.gif";
	/**
	 * Icons are referenced by path in the sapicons namespace.
	 */
	public static final String ICON_TASK_DISABLED = "~sapicons/s_b_canc.gif";
	
	public static final String ICON_FILTER_ENABLED = "~sapicons/s_b_filt.gif";
	public static final String ICON_FILTER_DISABLED = "~sapicons/s_filtun.gif";
	
	public static final String ICON_LOG_INFO = "~sapicons/s_n_info.gif";
	public static final String ICON_LOG_WARNING = "~sapicons/s_n_warn.gif";
	public static final String ICON_LOG_ERROR = "~sapicons/s_n_erro.gif";
	
	// format to display last time execution
	public static final DateFormat DATE_FORMAT = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.MEDIUM, WDResourceHandler.getCurrentSessionLocale() );
		
	/**
	 * Count of log messages used by the scheduler component.
	 */
	public static final int LOG_MESSAGE_NUMBER = 50;
	
	// window & page names
	public static final String WIN_HOST_NAME = "Host";
	public static final String TAB_HOST_NAME = "TabHost";
	
	/**
	 * The names differ only in the trailing index, 0 or 1.
	 */
	public static final String BUT_DEF_SETUP_0 = "DefaultSetup_0";
	public static final String BUT_DEF_SETUP_1 = "DefaultSetup_1";
}
