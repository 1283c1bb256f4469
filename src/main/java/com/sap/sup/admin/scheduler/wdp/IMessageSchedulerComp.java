/*
 * Holds the fixed set of user-facing texts for the scheduler screens as ready-made Web Dynpro
 * message objects, so callers report results by passing a constant instead of building text. Each
 * constant pairs a key with a message type: ERROR for failed operations and bad input, WARNING for
 * no-op toggles, and STANDARD for confirmations, labels and status texts. Every constant names the
 * same message pool, so a key only resolves if that pool defines it. As interface fields they are
 * implicitly public, static and final, created once when the interface is first used and shared by
 * all callers.
 */
package com.sap.sup.admin.scheduler.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDMessage;
import com.sap.tc.webdynpro.progmodel.api.WDMessage;
import com.sap.tc.webdynpro.services.message.WDMessageType;

public interface IMessageSchedulerComp {

    /**
     * Errors for the basic task operations (start-up, loading the list, disabling, enabling,
     * deleting); each is typed ERROR, which marks the operation as failed rather than just noted.
     */
    final IWDMessage ERROR__SCHEDULER__INIT = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","error_scheduler_init",WDMessageType.ERROR); 
    final IWDMessage CANNOT__RETRIEVE__TASKS = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","cannot_retrieve_tasks",WDMessageType.ERROR); 
    final IWDMessage CANNOT__DISABLE__TASK = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","cannot_disable_task",WDMessageType.ERROR); 
    final IWDMessage CANNOT__ENABLE__TASK = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","cannot_enable_task",WDMessageType.ERROR); 
    final IWDMessage CANNOT__DELETE__TASK = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","cannot_delete_task",WDMessageType.ERROR); 
    /**
     * Success notices for a single-task toggle, typed STANDARD so they read as plain information.
     */
    final IWDMessage TASK__DISABLED = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","task_disabled",WDMessageType.STANDARD); 
    final IWDMessage TASK__ENABLED = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","task_enabled",WDMessageType.STANDARD); 
    final IWDMessage CANNOT__RETRIEVE__TASKS__DEF = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","cannot_retrieve_tasks_def",WDMessageType.ERROR); 
    /**
     * Labels for the ways a task can repeat, including a seconds-based interval; the type is
     * STANDARD because these are display texts, not alerts.
     */
    final IWDMessage FREQUENCY__YEARLY = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","frequency_yearly",WDMessageType.STANDARD); 
    final IWDMessage FREQUENCY__MONTHLY = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","frequency_monthly",WDMessageType.STANDARD); 
    final IWDMessage FREQUENCY__DAILY = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","frequency_daily",WDMessageType.STANDARD); 
    final IWDMessage FREQUENCY__WEEKLY = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","frequency_weekly",WDMessageType.STANDARD); 
    final IWDMessage FREQUENCY__SECS = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","frequency_secs",WDMessageType.STANDARD); 
    /**
     * Severity labels for log entries; even LOG__ERROR is typed STANDARD, so showing it as a label
     * does not itself raise an error message.
     */
    final IWDMessage LOG__ERROR = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","log_error",WDMessageType.STANDARD); 
    final IWDMessage LOG__INFO = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","log_info",WDMessageType.STANDARD); 
    final IWDMessage LOG__WARNING = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","log_warning",WDMessageType.STANDARD); 
    /**
     * Labels for a custom repeat pattern and for no repetition at all, completing the frequency
     * set above.
     */
    final IWDMessage FREQUENCY__CUSTOM = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","frequency_custom",WDMessageType.STANDARD); 
    final IWDMessage FREQUENCY__NONE = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","frequency_none",WDMessageType.STANDARD); 
    /**
     * Input-validation errors for the date, the trial count and the frequency value, typed ERROR
     * so the bad field is reported as a failure.
     */
    final IWDMessage DATE__FORMAT__INCORRECT = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","date_format_incorrect",WDMessageType.ERROR); 
    final IWDMessage INVALID__TRIAL__VALUE = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","invalid_trial_value",WDMessageType.ERROR); 
    final IWDMessage INVALID__FREQUENCY__VALUE = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","invalid_frequency_value",WDMessageType.ERROR); 
    /**
     * Errors for creating, posting and updating a task, plus the case where the chosen task has
     * gone between listing and acting.
     */
    final IWDMessage CANNOT__CREATE__TASK = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","cannot_create_task",WDMessageType.ERROR); 
    final IWDMessage CANNOT__POST__TASK = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","cannot_post_task",WDMessageType.ERROR); 
    final IWDMessage TASK__NO__LONGER__EXISTS = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","task_no_longer_exists",WDMessageType.ERROR); 
    final IWDMessage CANNOT__UPDATE__TASK = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","cannot_update_task",WDMessageType.ERROR);

    /**
     * Texts for the delete confirmation, with its question and the two answer labels, all typed
     * STANDARD so they can fill a dialog.
     */
    final IWDMessage CONFIRM__DELETE__TASK = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","confirm_delete_task",WDMessageType.STANDARD);
    final IWDMessage YES = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","yes",WDMessageType.STANDARD);
    final IWDMessage NO = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","no",WDMessageType.STANDARD);
    /**
     * Notice shown after a delete goes through.
     */
    final IWDMessage TASK__DELETED = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","task_deleted",WDMessageType.STANDARD);
    /**
     * WARNING rather than ERROR, because asking to enable an enabled task or disable a disabled
     * one changes nothing but still deserves a note.
     */
    final IWDMessage TASK__ALREADY__ENABLED = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","task_already_enabled",WDMessageType.WARNING);
    final IWDMessage TASK__ALREADY__DISABLED = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","task_already_disabled",WDMessageType.WARNING);
	/**
	 * Input-validation error for the time field, the partner of the date format error above.
	 */
	final IWDMessage TIME__FORMAT__INCORRECT = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","time_format_incorrect",WDMessageType.ERROR);
	/**
	 * Status texts for a bulk enable, a task's current state and a finished run.
	 */
	final IWDMessage TASKS__ENABLED = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","tasks_enabled",WDMessageType.STANDARD); 
	final IWDMessage TASK__IS__DISABLED = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","task_is_disabled",WDMessageType.STANDARD); 
	final IWDMessage TASK__IS__ENABLED = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","task_is_enabled",WDMessageType.STANDARD); 
	final IWDMessage TASK__EXECUTED = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","task_executed",WDMessageType.STANDARD);
	/**
	 * Errors for an unusable task name, for loading hosts and for a bulk enable that fails.
	 */
	final IWDMessage INVALID__NAME__VALUE = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","invalid_name_value",WDMessageType.ERROR); 
	final IWDMessage CANNOT__RETRIEVE__HOSTS = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","cannot_retrieve_hosts",WDMessageType.ERROR); 
	final IWDMessage CANNOT__ENABLE__TASKS = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","cannot_enable_tasks",WDMessageType.ERROR); 
	/**
	 * Paired labels for a toggle that shows or hides admin tasks; which one appears depends on the
	 * current state.
	 */
	final IWDMessage SHOW__ADMIN__TASKS = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","show_admin_tasks",WDMessageType.STANDARD); 
	final IWDMessage HIDE__ADMIN__TASKS = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","hide_admin_tasks",WDMessageType.STANDARD); 
	/**
	 * Confirmation text asked before a change is applied to several tasks at once.
	 */
	final IWDMessage CONFIRM__GENERAL__UPDATE__TASKS = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","confirm_general_update_tasks",WDMessageType.STANDARD);
	/**
	 * Success notices for adding one task and for updating one task or many.
	 */
	final IWDMessage TASK__ADDED = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","task_added",WDMessageType.STANDARD); 	
	final IWDMessage TASK__UPDATED = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","task_updated",WDMessageType.STANDARD); 	
	final IWDMessage TASKS__UPDATED = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","tasks_updated",WDMessageType.STANDARD); 	
	/**
	 * Action labels offering to enable or to disable a task.
	 */
	final IWDMessage ENABLE__TASK = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","enable_task",WDMessageType.STANDARD); 	
	final IWDMessage DISABLE__TASK = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","disable_task",WDMessageType.STANDARD); 	
	/**
	 * Labels for choosing between every host and only hosts without a schedule.
	 */
	final IWDMessage SHOW__ALL__HOSTS = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","show_all_hosts",WDMessageType.STANDARD); 
	final IWDMessage SHOW__UNSCHEDULED__HOSTS = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","show_unscheduled_hosts",WDMessageType.STANDARD); 
	/**
	 * Error and success texts for a bulk disable, mirroring the bulk enable texts above.
	 */
	final IWDMessage CANNOT__DISABLE__TASKS = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","cannot_disable_tasks",WDMessageType.ERROR); 
	final IWDMessage TASKS__DISABLED = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","tasks_disabled",WDMessageType.STANDARD);
	/**
	 * Enable and disable labels for the filters of the host, task and log views, one pair per
	 * view.
	 */
	final IWDMessage FILTER__HOSTVIEWER__ENABLE = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","filter_hostviewer_enable",WDMessageType.STANDARD);	
	final IWDMessage FILTER__HOSTVIEWER__DISABLE = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","filter_hostviewer_disable",WDMessageType.STANDARD);	
	final IWDMessage FILTER__TASKVIEWER__ENABLE = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","filter_taskviewer_enable",WDMessageType.STANDARD);	
	final IWDMessage FILTER__TASKVIEWER__DISABLE = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","filter_taskviewer_disable",WDMessageType.STANDARD);	
	final IWDMessage FILTER__LOGVIEWER__ENABLE = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","filter_logviewer_enable",WDMessageType.STANDARD);	
	final IWDMessage FILTER__LOGVIEWER__DISABLE = new WDMessage("com.sap.sup.admin.scheduler.IMessageSchedulerComp","filter_logviewer_disable",WDMessageType.STANDARD);	
}
