/*
 * Backs a scheduler administration screen. Supply methods fill context nodes for task definitions,
 * scheduled tasks, hosts, logs and frequency choices, and action methods turn user input in those
 * nodes into scheduler calls. Each action that changes scheduler state ends by invalidating the
 * task and log nodes, so the supply methods rebuild them. The scheduler stores a frequency as
 * milliseconds or as a fixed negative code. The context holds an internal code plus a minute
 * count, and -500 marks the custom case. Scheduling for several hosts takes two steps:
 * fireComplexTaskViewEvent stages one temp row per selected host, and updateTasks writes those
 * rows back.
 */
package com.sap.sup.admin.scheduler;

import com.sap.sup.admin.scheduler.exception.HostBrowseException;
import com.sap.sup.admin.scheduler.exception.SchedulerInitializationException;
import com.sap.sup.admin.scheduler.exception.TaskBrowseException;
import com.sap.sup.admin.scheduler.exception.TaskDataValidationException;
import com.sap.sup.admin.scheduler.exception.TaskDefinitionBrowseException;
import com.sap.sup.admin.scheduler.exception.TaskDisableException;
import com.sap.sup.admin.scheduler.exception.TaskEnableException;
import com.sap.sup.admin.scheduler.exception.TaskManagementException;
import com.sap.sup.admin.scheduler.exception.TaskPostException;
import com.sap.sup.admin.scheduler.exception.TaskRemoveException;
import com.sap.sup.admin.scheduler.exception.TaskUpdateException;
import com.sap.sup.admin.scheduler.task.BusinessTask;
import com.sap.sup.admin.scheduler.task.Task;
import com.sap.sup.admin.scheduler.task.TaskCreatorHelper;
import com.sap.sup.admin.scheduler.task.TaskLog;
import com.sap.sup.admin.scheduler.task.remote.config.ConfigGatherTask;
import com.sap.sup.admin.scheduler.task.remote.threaddump.RemoteThreadDumpTask;
import com.sap.sup.admin.scheduler.task.upload.config.ConfigUploadTask;
import com.sap.sup.admin.scheduler.util.wdp.Constants;
import com.sap.sup.admin.scheduler.util.wdp.Util;
import com.sap.sup.admin.scheduler.util.wdp.resource.ComponentResource;
import com.sap.sup.admin.scheduler.wdp.IMessageSchedulerComp;
import com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerComp;
import com.sap.sup.admin.scheduler.wdp.IPublicSchedulerComp;
import com.sap.sup.admin.security.AuthenticationException;
import com.sap.sup.admin.security.WebAdminUser;
import com.sap.sup.admin.util.log.Log;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDAttributeInfo;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.controller.MessageManager;
import com.sap.tc.webdynpro.services.sal.deployment.api.WDDeployableObjectPart;
import com.sap.tc.webdynpro.services.sal.localization.api.WDResourceHandler;
import com.sap.util.monitor.jarm.IMonitor;
import com.sap.util.monitor.jarm.TaskMonitor;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.sql.Date;
import java.sql.Time;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

public class SchedulerComp {
	
	private static final Location logger = Location.getLocation(SchedulerComp.class);	
	
	private final com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerComp wdThis;
	/**
	 * Context root. Every node read, creation and invalidation in this controller goes through it.
	 */
	private final IPublicSchedulerComp.IContextNode wdContext;
	private final IWDComponent wdControllerAPI;
	/**
	 * Component API. Its message manager decides the result of the form validity checks.
	 */
	private final IWDComponent wdComponentAPI;
	
	/**
	 * Scheduler held in a static field, so every instance of this controller shares it. wdDoInit
	 * sets it and all task actions use it. If creation fails, the field keeps whatever value it
	 * held before.
	 */
	private static Scheduler _scheduler;

	static {
		// Logs this id string once, when the class is loaded.
		String id = "$Id$";
		Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
	}

	/**
	 * Caches the context, the controller API and the component API from the private controller
	 * interface. The component API is taken from the same controller API.
	 */
	public SchedulerComp( com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerComp wdThis ) {
		this.wdThis = wdThis;
		this.wdContext = wdThis.wdGetContext();
		this.wdControllerAPI = wdThis.wdGetAPI();
		this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
	}

	/**
	* Hook method called to initialize controller.
	*/
	public void wdDoInit() {
		// Authentication runs before any resource or scheduler setup. On failure it logs a fatal
		// entry and throws SecurityException, so initialization stops here.
		WDDeployableObjectPart objPart = wdThis.wdGetAPI().getApplication().getDeployableObjectPart();
		try {
			WebAdminUser.checkAuthentication(objPart);
		} catch ( AuthenticationException ex ) {
			Log.fatalT(this.wdThis, ex.getLocalizedMessage(), ex);
			throw new SecurityException(ex.getLocalizedMessage(), ex);
		}	
		// ComponentResource must be initialized before any getText or reportMessage call, here and
		// in every action, because all user messages go through it.
		ComponentResource.initialize(this.wdComponentAPI, 
					(MessageManager)this.wdThis.wdGetAPI().getComponent().getMessageManager());		
		try {
			// A failure to create the scheduler is logged and shown to the user, not thrown, so
			// the component still starts.
			SchedulerComp._scheduler = SchedulerFactory.newInstance().newScheduler();
		}
		catch( SchedulerInitializationException e ) {
			Log.error(this, "AdminConsole/Scheduler", ComponentResource.getText(IMessageSchedulerComp.ERROR__SCHEDULER__INIT), e );
			ComponentResource.reportMessage(IMessageSchedulerComp.ERROR__SCHEDULER__INIT);
		}
	}

	/**
	* Hook method called instead of destructor of controller.
	*/
	public void wdDoExit() {
	}

	/**
	* Hook method for post processing. Does nothing.
	*/
	public void wdDoPostProcessing(boolean isCurrentRoot) {
	}

	/**
	* Hook method called before navigation. Does nothing.
	*/
	public void wdDoBeforeNavigation(boolean isCurrentRoot) {
	}

	/**
	 * For each host that is multi-selected, stages one temp row for the class of the current task
	 * definition. If a task of that class already runs on the host, the row copies the task and
	 * its Id. Otherwise the row copies the definition and its Id is null. The Id later tells
	 * updateDateWithTaskTimeFrame and updateTasks which rows are new.
	 */
	public void fireComplexTaskViewEvent() {
		IPublicSchedulerComp.ITaskDefElement taskDefElement = this.wdContext.currentTaskDefElement();
		IPublicSchedulerComp.ITempTaskNode tempTaskNode = this.wdContext.nodeTempTask();
		IPublicSchedulerComp.IHostNode hostNode = this.wdContext.nodeHost();
		int size = hostNode.size();
		//Refresh temp task List
		this.refreshTempTaskList();

		for ( int i=0 ; i<size ; i++) {
			if ( hostNode.isMultiSelected(i) ) {
				IPublicSchedulerComp.ITempTaskElement tempTaskElement = tempTaskNode.createTempTaskElement();
				Task task = this.getTask(taskDefElement.getTaskClass(), hostNode.getHostElementAt(i).getName());
				if ( task != null ) {
					tempTaskElement.setId(task.getId());
					tempTaskElement.setTaskClass(task.getClass());
					tempTaskElement.setName(task.getName());
					tempTaskElement.setDescription(task.getDescription());
					tempTaskElement.setParameter(task.getParameters().toString());

					tempTaskElement.setExecutionDate(new Date(task.getDeliveryDate()));
					tempTaskElement.setExecutionTime(new Time(task.getDeliveryDate()));
					// Worked example of the conversion: a frequency of 3,600,000 ms gives
					// 3,600,000/60 = 60,000, then /1000 = 60 custom minutes, with internal code
					// -500. Long division truncates, so 90,000 ms becomes 1 minute. A frequency of
					// zero or less is stored as the internal code, with 0 custom minutes.
					if ( task.getFrequency() <= 0 ) {
						tempTaskElement.setFrequencyInternal(task.getFrequency());
						tempTaskElement.setFrequencyCustom(0);
					}
					else {
						tempTaskElement.setFrequencyInternal(-500L);
						tempTaskElement.setFrequencyCustom((task.getFrequency()*1/60)*1/1000);	// MILLISECONDS TO MINUTES
					}					
					tempTaskElement.setTrial(task.getNumberOfTrial());
					tempTaskElement.setHost(task.getHost());
					tempTaskNode.addElement(tempTaskElement);
					// The child frequency node is filled by supplyTempTaskFreq.
					// Util.getFrequencyIndex turns the internal code into a position in that list.
					tempTaskElement.nodeTempTaskFreq().setLeadSelection(Util.getFrequencyIndex(tempTaskElement.getFrequencyInternal()));
					
				}
				else {
					// A null Id marks this row as a task to create, not one to update.
					tempTaskElement.setId(null);
					tempTaskElement.setTaskClass(taskDefElement.getTaskClass());
					tempTaskElement.setName(taskDefElement.getName());
					tempTaskElement.setDescription(taskDefElement.getDescription());
					tempTaskElement.setParameter(taskDefElement.getParameter());
					tempTaskElement.setExecutionDate(taskDefElement.getExecutionDate());
					tempTaskElement.setExecutionTime(taskDefElement.getExecutionTime());
					tempTaskElement.setFrequencyInternal(taskDefElement.getFrequencyInternal());
					tempTaskElement.setFrequencyCustom(taskDefElement.getFrequencyCustom());
					tempTaskElement.setTrial(taskDefElement.getTrial());
					// No task exists for this host yet, so the host name comes from the host list
					// and not from a task.
					tempTaskElement.setHost(hostNode.getHostElementAt(i).getName());
					tempTaskNode.addElement(tempTaskElement);
					tempTaskElement.nodeTempTaskFreq().setLeadSelection(Util.getFrequencyIndex(taskDefElement.getFrequencyInternal()));
				}
			}
		}
		// Dates are assigned only after all rows exist, because spreading by time frame compares
		// the new rows with the existing ones.
		this.updateDateWithTaskTimeFrame();
		this.wdThis.wdFireEventComplexTaskViewEvent();
	}
	
	public void refreshTempTaskList() {
		this.wdContext.nodeTempTask().invalidate();
	}
		
	public void refreshTaskList() {
		this.wdContext.nodeTask().invalidate();
	}
	
	public void refreshTaskDefList() {
		this.wdContext.nodeTaskDef().invalidate();
	}
	
	/**
	 * Writes every staged temp row back to the scheduler. A row whose Id finds a task updates that
	 * task. A row whose lookup raises TaskBrowseException creates a new task.
	 */
	public void updateTasks() {
		
		IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator","SUP:ADMIN:SchedulerWdp.SchedulerComp");
		monitor.startComponent("SUP:ADMIN:SchedulerWdp.SchedulerComp.updateTasks");
		
		try {
			int size = this.wdContext.nodeTempTask().size();
			for ( int i=0 ; i<size ; i++ ) {
				IPublicSchedulerComp.ITempTaskElement tempTaskElement = this.wdContext.nodeTempTask().getTempTaskElementAt(i);
		
				// It exists already
				try {
					// If this lookup throws TaskBrowseException, control jumps to the last catch
					// block, which builds the task from the row's task class.
					Task task = _scheduler.getTask(tempTaskElement.getId());
					task.setName(tempTaskElement.getName());
					task.setDescription(tempTaskElement.getDescription());
					task.setHost(tempTaskElement.getHost());
					// A null parameter string is stored as an empty string.
					if ( tempTaskElement.getParameter() != null )
						task.setParameters(tempTaskElement.getParameter());
					else
						task.setParameters("");
					task.setDeliveryDate(buildExecutionDate(tempTaskElement.getExecutionDate(), tempTaskElement.getExecutionTime()));
					// For the custom choice, minutes are converted to milliseconds: 15 becomes
					// 15*60*1000 = 900,000. Any other choice stores the selected list value as is.
					if ( tempTaskElement.currentTempTaskFreqElement().getValue() == -500L) 
						task.setFrequency(tempTaskElement.getFrequencyCustom()*60*1000);
					else					
						task.setFrequency(tempTaskElement.currentTempTaskFreqElement().getValue());
					task.setNumberOfTrial(tempTaskElement.getTrial());
					_scheduler.updateTask(task);
				} catch (TaskDataValidationException e) {
					// Errors are handled per row. The message is reported and the loop goes on
					// with the next row.
					Log.error(this, "AdminConsole/Scheduler", ComponentResource.getText(IMessageSchedulerComp.CANNOT__UPDATE__TASK), e);
					ComponentResource.reportMessage(IMessageSchedulerComp.CANNOT__UPDATE__TASK);
				} catch (TaskUpdateException e) {
					Log.error(this, "AdminConsole/Scheduler", ComponentResource.getText(IMessageSchedulerComp.CANNOT__UPDATE__TASK), e);
					ComponentResource.reportMessage(IMessageSchedulerComp.CANNOT__UPDATE__TASK);
				} catch (TaskBrowseException ex) {
					// Task does not exist
					try {
						// newInstance needs an accessible no-argument constructor. Otherwise it
						// fails with InstantiationException or IllegalAccessException, reported as
						// CANNOT__CREATE__TASK.
						Task task = (Task) tempTaskElement.getTaskClass().newInstance();
						task.setName(tempTaskElement.getName());
						task.setDescription(tempTaskElement.getDescription());
						task.setHost(tempTaskElement.getHost());
						if ( tempTaskElement.getParameter() != null )
							task.setParameters(tempTaskElement.getParameter());
						else
							task.setParameters("");
						task.setDeliveryDate(buildExecutionDate(tempTaskElement.getExecutionDate(), tempTaskElement.getExecutionTime()));
						if ( tempTaskElement.currentTempTaskFreqElement().getValue() == -500L) 
							task.setFrequency(tempTaskElement.getFrequencyCustom()*60*1000);
						else					
							task.setFrequency(tempTaskElement.currentTempTaskFreqElement().getValue());
						task.setNumberOfTrial(tempTaskElement.getTrial());
						_scheduler.addTask(task);
					} catch (InstantiationException e) {
						Log.error(this, "AdminConsole/Scheduler", ComponentResource.getText(IMessageSchedulerComp.CANNOT__CREATE__TASK), e);
						ComponentResource.reportMessage(IMessageSchedulerComp.CANNOT__CREATE__TASK);
					} catch (IllegalAccessException e) {
						Log.error(this, "AdminConsole/Scheduler", ComponentResource.getText(IMessageSchedulerComp.CANNOT__CREATE__TASK), e);
						ComponentResource.reportMessage(IMessageSchedulerComp.CANNOT__CREATE__TASK);
					} catch (TaskDataValidationException e) {
						Log.error(this, "AdminConsole/Scheduler", ComponentResource.getText(IMessageSchedulerComp.CANNOT__POST__TASK), e);
						ComponentResource.reportMessage(IMessageSchedulerComp.CANNOT__POST__TASK);
					} catch (TaskPostException e) {
						Log.error(this, "AdminConsole/Scheduler", ComponentResource.getText(IMessageSchedulerComp.CANNOT__POST__TASK), e);
						ComponentResource.reportMessage(IMessageSchedulerComp.CANNOT__POST__TASK);
					}									
				}
		
			}
			// The summary message is reported once after the loop, next to any per-row error
			// messages.
			ComponentResource.reportMessage(IMessageSchedulerComp.TASKS__UPDATED);
		}
		finally {
			// The finally block refreshes the lists and closes the monitor on every exit path. The
			// names given to endComponent and endRequest must match the ones given to
			// startComponent and getRequestMonitor.
			this.refreshTaskList();
			this.refreshLogList();	
			monitor.endComponent("SUP:ADMIN:SchedulerWdp.SchedulerComp.updateTasks");
			monitor.endRequest("SUP:ADMIN:SchedulerWdp.SchedulerComp");
		}
	}
	
	/**
	 * Writes the lead-selected row of the task list back to its scheduler task. Unlike
	 * updateTasks, it does not copy the host, and it never creates a task.
	 */
	public void updateTask() {
		
		IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator","SUP:ADMIN:SchedulerWdp.SchedulerComp");
		monitor.startComponent("SUP:ADMIN:SchedulerWdp.SchedulerComp.updateTask");
		
		IPublicSchedulerComp.ITaskElement taskElement = this.wdContext.currentTaskElement();
		
		try {
			Task task = _scheduler.getTask(taskElement.getId());
			task.setName(taskElement.getName());
			task.setDescription(taskElement.getDescription());
			if ( taskElement.getParameter() != null )
				task.setParameters(taskElement.getParameter());
			else
				task.setParameters("");
			task.setDeliveryDate(buildExecutionDate(taskElement.getExecutionDate(), taskElement.getExecutionTime()));
			// The custom frequency is converted from minutes to milliseconds, as in updateTasks.
			if ( taskElement.currentTaskFreqElement().getValue() == -500L)
				task.setFrequency(taskElement.getFrequencyCustom()*60*1000);
			else
				task.setFrequency(taskElement.currentTaskFreqElement().getValue());
			task.setNumberOfTrial(taskElement.getTrial());
			_scheduler.updateTask(task);
			ComponentResource.reportMessage(IMessageSchedulerComp.TASK__UPDATED);
		} catch (TaskDataValidationException e) {
			Log.error(this, "AdminConsole/Scheduler", ComponentResource.getText(IMessageSchedulerComp.CANNOT__UPDATE__TASK), e);
			ComponentResource.reportMessage(IMessageSchedulerComp.CANNOT__UPDATE__TASK);
		} catch (TaskManagementException e) {
			Log.error(this, "AdminConsole/Scheduler", ComponentResource.getText(IMessageSchedulerComp.CANNOT__UPDATE__TASK), e);
			ComponentResource.reportMessage(IMessageSchedulerComp.CANNOT__UPDATE__TASK);
		}
		finally {
			this.refreshTaskList();
			this.refreshLogList();
			monitor.endComponent("SUP:ADMIN:SchedulerWdp.SchedulerComp.updateTask");
			monitor.endRequest("SUP:ADMIN:SchedulerWdp.SchedulerComp");
		}
	}
	
	public void refreshLogList() {	
		this.wdContext.nodeLog().invalidate();
	}
	
	/**
	 * Enables the task of the current task row by Id. The result is shown as a message and the
	 * lists are refreshed in every case.
	 */
	public void enableTask() {
		
		IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator","SUP:ADMIN:SchedulerWdp.SchedulerComp");
		monitor.startComponent("SUP:ADMIN:SchedulerWdp.SchedulerComp.enableTask");
		
		String taskId = this.wdContext.currentTaskElement().getId();
		
		try {
			_scheduler.enableTask(taskId);
			ComponentResource.reportMessage(IMessageSchedulerComp.TASK__ENABLED);
		} catch (TaskEnableException e) {
			Log.error(this, "AdminConsole/Scheduler", ComponentResource.getText(IMessageSchedulerComp.CANNOT__ENABLE__TASK), e);
			ComponentResource.reportMessage(IMessageSchedulerComp.CANNOT__ENABLE__TASK);
		}
		finally {
			this.refreshTaskList();
			this.refreshLogList();
			monitor.endComponent("SUP:ADMIN:SchedulerWdp.SchedulerComp.enableTask");
			monitor.endRequest("SUP:ADMIN:SchedulerWdp.SchedulerComp");
		}
	}
	
	/**
	 * Disables the task of the current task row by Id, following the same pattern as enableTask.
	 */
	public void disableTask() {
		
		IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator","SUP:ADMIN:SchedulerWdp.SchedulerComp");
		monitor.startComponent("SUP:ADMIN:SchedulerWdp.SchedulerComp.disableTask");
		
		String taskId = this.wdContext.currentTaskElement().getId();
		
		try {
			_scheduler.disableTask(taskId);
			ComponentResource.reportMessage(IMessageSchedulerComp.TASK__DISABLED);
		} catch (TaskDisableException e) {
			Log.error(this, "AdminConsole/Scheduler", ComponentResource.getText(IMessageSchedulerComp.CANNOT__DISABLE__TASK), e);
			ComponentResource.reportMessage(IMessageSchedulerComp.CANNOT__DISABLE__TASK);
		}
		finally {
			this.refreshTaskList();
			this.refreshLogList();
			monitor.endComponent("SUP:ADMIN:SchedulerWdp.SchedulerComp.disableTask");
			monitor.endRequest("SUP:ADMIN:SchedulerWdp.SchedulerComp");
		}
	}
	
	/**
	 * Removes the task of the current task row from the scheduler by Id. The rebuilt task list no
	 * longer shows it.
	 */
	public void deleteTask() {
		
		IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator","SUP:ADMIN:SchedulerWdp.SchedulerComp");
		monitor.startComponent("SUP:ADMIN:SchedulerWdp.SchedulerComp.deleteTask");
		
		String taskId = this.wdContext.currentTaskElement().getId();
		
		try {
			_scheduler.removeTask(taskId);
			ComponentResource.reportMessage(IMessageSchedulerComp.TASK__DELETED);
		} catch (TaskRemoveException e) {
			Log.error(this, "AdminConsole/Scheduler", ComponentResource.getText(IMessageSchedulerComp.CANNOT__DELETE__TASK), e);
			ComponentResource.reportMessage(IMessageSchedulerComp.CANNOT__DELETE__TASK);
		}
		finally {
			this.refreshTaskList();
			this.refreshLogList();
			
			monitor.endComponent("SUP:ADMIN:SchedulerWdp.SchedulerComp.deleteTask");
			monitor.endRequest("SUP:ADMIN:SchedulerWdp.SchedulerComp");
			
		}
	}
	
	public void refreshHostList() {	
		this.wdContext.nodeHost().invalidate();
	}
	
	public void fireTabChangedEvent() {
		this.wdThis.wdFireEventTabChangedEvent();
	}
	
	/**
	 * Rebuilds the host list, then marks as selected every host that already has a task of the
	 * current definition's class. fireComplexTaskViewEvent then stages these hosts through
	 * isMultiSelected.
	 */
	public void selectCreatedHost() {
		Class taskname = null;
		try {
			IPublicSchedulerComp.IHostNode hostNode = this.wdContext.nodeHost();
			// The list is invalidated first, so the indexes passed to setSelected refer to the
			// freshly supplied host list.
			hostNode.invalidate();
			taskname = this.wdContext.currentTaskDefElement().getTaskClass();
			Task[]  tasks =  _scheduler.getTasks(taskname);
			if ( tasks != null) {
				int size = hostNode.size();
				for ( int i=0 ; i<size ; i++) {
					String hostname = hostNode.getHostElementAt(i).getName();
					for ( int j=0 ; j<tasks.length ; j++) {
						// The inner loop stops at the first task matching the host, because one
						// match is enough to select it.
						if ( hostname.equals(tasks[j].getHost()) ) {
							hostNode.setSelected(i, true);
							break;
						}
					}
				}
			}
		} catch (TaskBrowseException e) {
			Log.errorT(this, "Cannot find tasks with classname: " + taskname.getName(), e );
		}
	}
	
	/**
	 * 
	 * @return boolean  true : set up not done
	 * 					false :set up done
	 */
	public boolean isDefaultSetup() {
		// Only a null array counts as not set up, so an empty array returns false. A browse
		// failure also returns true, which offers the setup again.
		try {
			if ( _scheduler.getTasks() == null )
				return true;
			else
				return false;
		} catch (TaskBrowseException e) {
			Log.error(this, "AdminConsole/Scheduler", ComponentResource.getText(IMessageSchedulerComp.CANNOT__RETRIEVE__TASKS), e);
			return true;
		}		
	}

	/**
	 * Runs the first setup: TaskCreatorHelper.initializeScheduler, then defautStartup. Any of the
	 * four checked failures is reported as a scheduler initialization error.
	 */
	public void defaultSetup() {
		
		IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator","SUP:ADMIN:SchedulerWdp.SchedulerComp");
		monitor.startComponent("SUP:ADMIN:SchedulerWdp.SchedulerComp.defaultSetup");
		
		try {
			TaskCreatorHelper.initializeScheduler();
			defautStartup();
			ComponentResource.reportMessage(IMessageSchedulerComp.TASKS__UPDATED);
		} catch (SchedulerInitializationException e) {
			Log.error(this, "AdminConsole/Scheduler", ComponentResource.getText(IMessageSchedulerComp.ERROR__SCHEDULER__INIT), e);
			ComponentResource.reportMessage(IMessageSchedulerComp.ERROR__SCHEDULER__INIT);
		} catch (TaskBrowseException e) {
			Log.error(this, "AdminConsole/Scheduler", ComponentResource.getText(IMessageSchedulerComp.ERROR__SCHEDULER__INIT), e);
			ComponentResource.reportMessage(IMessageSchedulerComp.ERROR__SCHEDULER__INIT);
		} catch (TaskPostException e) {
			Log.error(this, "AdminConsole/Scheduler", ComponentResource.getText(IMessageSchedulerComp.ERROR__SCHEDULER__INIT), e);
			ComponentResource.reportMessage(IMessageSchedulerComp.ERROR__SCHEDULER__INIT);
		} catch (TaskEnableException e) {
			Log.error(this, "AdminConsole/Scheduler", ComponentResource.getText(IMessageSchedulerComp.ERROR__SCHEDULER__INIT), e);
			ComponentResource.reportMessage(IMessageSchedulerComp.ERROR__SCHEDULER__INIT);
		}
		finally {
			this.refreshTaskList();
			this.refreshLogList();
			monitor.endComponent("SUP:ADMIN:SchedulerWdp.SchedulerComp.defaultSetup");
			monitor.endRequest("SUP:ADMIN:SchedulerWdp.SchedulerComp");
		}
	}
	
	/**
	 * Makes the current task due now. A disabled task is enabled first. Its delivery date is then
	 * moved back by its frequency until it is no longer in the future, and the change is written
	 * with updateTask.
	 */
	public void executeNow() {
		
		IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator","SUP:ADMIN:SchedulerWdp.SchedulerComp");
		monitor.startComponent("SUP:ADMIN:SchedulerWdp.SchedulerComp.executeNow");
		
		try {
			String taskId = this.wdContext.currentTaskElement().getId();
			Task task = _scheduler.getTask(taskId);
			if ( task.isDisabled() )
				_scheduler.enableTask(task);
			this.setTaskDateExecutionNow(task);
			_scheduler.updateTask(task);
			ComponentResource.reportMessage(IMessageSchedulerComp.TASK__EXECUTED);
		} catch (TaskBrowseException e) {
			Log.error(this, "AdminConsole/Scheduler", ComponentResource.getText(IMessageSchedulerComp.TASK__NO__LONGER__EXISTS), e);
			ComponentResource.reportMessage(IMessageSchedulerComp.TASK__NO__LONGER__EXISTS);
		} catch (TaskEnableException e) {
			Log.error(this, "AdminConsole/Scheduler", ComponentResource.getText(IMessageSchedulerComp.CANNOT__ENABLE__TASK), e);
			ComponentResource.reportMessage(IMessageSchedulerComp.CANNOT__ENABLE__TASK);
		} catch (TaskUpdateException e) {
			Log.error(this, "AdminConsole/Scheduler", ComponentResource.getText(IMessageSchedulerComp.CANNOT__UPDATE__TASK), e);
			ComponentResource.reportMessage(IMessageSchedulerComp.CANNOT__UPDATE__TASK);
		}
		finally {
			this.refreshTaskList();
			this.refreshLogList();
			monitor.endComponent("SUP:ADMIN:SchedulerWdp.SchedulerComp.executeNow");
			monitor.endRequest("SUP:ADMIN:SchedulerWdp.SchedulerComp");
		}
	}
	
	
	/**
	 * Creates one task from the current task definition row. No host is set on it.
	 */
	public void addTask() {
		
		IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator","SUP:ADMIN:SchedulerWdp.SchedulerComp");
		monitor.startComponent("SUP:ADMIN:SchedulerWdp.SchedulerComp.addTask");

		IPublicSchedulerComp.ITaskDefElement taskDefElement = this.wdContext.currentTaskDefElement();
		try {
			Task task = (Task) taskDefElement.getTaskClass().newInstance();
			task.setName(taskDefElement.getName());
			task.setDescription(taskDefElement.getDescription());
			if ( taskDefElement.getParameter() != null )
				task.setParameters(taskDefElement.getParameter());
			else
				task.setParameters("");
			task.setDeliveryDate(buildExecutionDate(taskDefElement.getExecutionDate(), taskDefElement.getExecutionTime()));
			// The custom frequency in minutes becomes milliseconds, so 30 gives 1,800,000.
			if ( taskDefElement.currentTaskDefFreqElement().getValue() == -500L) 
				task.setFrequency(taskDefElement.getFrequencyCustom()*60*1000);
			else					
				task.setFrequency(taskDefElement.currentTaskDefFreqElement().getValue());
			task.setNumberOfTrial(taskDefElement.getTrial());
			_scheduler.addTask(task);
			ComponentResource.reportMessage(IMessageSchedulerComp.TASK__ADDED);	
		} catch (InstantiationException e) {
			Log.error(this, "AdminConsole/Scheduler", ComponentResource.getText(IMessageSchedulerComp.CANNOT__CREATE__TASK), e);
			ComponentResource.reportMessage(IMessageSchedulerComp.CANNOT__CREATE__TASK);
		} catch (IllegalAccessException e) {
			Log.error(this, "AdminConsole/Scheduler", ComponentResource.getText(IMessageSchedulerComp.CANNOT__CREATE__TASK), e);
			ComponentResource.reportMessage(IMessageSchedulerComp.CANNOT__CREATE__TASK);
		} catch (TaskDataValidationException e) {
			Log.error(this, "AdminConsole/Scheduler", ComponentResource.getText(IMessageSchedulerComp.CANNOT__CREATE__TASK), e);
			ComponentResource.reportMessage(IMessageSchedulerComp.CANNOT__CREATE__TASK);
		} catch (TaskPostException e) {
			Log.error(this, "AdminConsole/Scheduler", ComponentResource.getText(IMessageSchedulerComp.CANNOT__POST__TASK), e);
			ComponentResource.reportMessage(IMessageSchedulerComp.CANNOT__POST__TASK);
		}
		finally {
			this.refreshTaskList();
			this.refreshLogList();
			monitor.endComponent("SUP:ADMIN:SchedulerWdp.SchedulerComp.addTask");
			monitor.endRequest("SUP:ADMIN:SchedulerWdp.SchedulerComp");
		}
		
	}
	
	/**
	 * Validates the lead row of the task list. The result is true only when the message manager
	 * holds no messages at all, so a message reported earlier in the same request also gives
	 * false.
	 */
	public boolean isTaskFormValid() {
		
		IPublicSchedulerComp.ITaskNode taskNode = this.wdContext.nodeTask();
		int index = taskNode.getLeadSelection();
		
		this.checkFormValidity(	taskNode,
								taskNode.getTaskElementAt(index).nodeTaskFreq(),
								index);
				
		return this.wdComponentAPI.getMessageManager().isEmpty();
	}
	
	/**
	 * Validates the lead row of the definition list in the same way, with its own frequency child
	 * node.
	 */
	public boolean isTaskDefFormValid() {
		
		IPublicSchedulerComp.ITaskDefNode taskDefNode = this.wdContext.nodeTaskDef();
		int index = taskDefNode.getLeadSelection();
		
		this.checkFormValidity(	taskDefNode,
								taskDefNode.getTaskDefElementAt(index).nodeTaskDefFreq(),
								index);
				
		return this.wdComponentAPI.getMessageManager().isEmpty();
	}
	
	/**
	 * Checks every staged temp row. Messages build up across rows, so a single invalid row makes
	 * the result false.
	 */
	public boolean isTaskTableValid() {
		
		IPublicSchedulerComp.ITempTaskNode tempTaskNode = this.wdContext.nodeTempTask();
		
		int tempTaskSize = tempTaskNode.size();		
		for ( int i=0 ; i<tempTaskSize ; i++ ) {
			this.checkFormValidity(	tempTaskNode,
									tempTaskNode.getTempTaskElementAt(i).nodeTempTaskFreq(),
									i);
		}
				
		return this.wdComponentAPI.getMessageManager().isEmpty();
	}
	
	// --- Action method 'updateTaskDef'
	public void updateTaskDef() {
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Enables each task shown in the task list. The list is filtered, so hidden tasks are not
	 * touched. A failure is reported with the task's name, and the loop continues.
	 */
	public void enableAllTasks() {

		IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator","SUP:ADMIN:SchedulerWdp.SchedulerComp");
		monitor.startComponent("SUP:ADMIN:SchedulerWdp.SchedulerComp.enableAllTasks");
		
		IPublicSchedulerComp.ITaskNode taskNode = this.wdContext.nodeTask();
		
		try {
			int taskSize = taskNode.size();
			for ( int i=0 ; i<taskSize ; i++ ) {
				try {
					_scheduler.enableTask(taskNode.getTaskElementAt(i).getId());
				} catch (TaskEnableException e) {
					Log.error(this, "AdminConsole/Scheduler", 
							ComponentResource.getText(IMessageSchedulerComp.CANNOT__ENABLE__TASKS, new String[]{taskNode.getTaskElementAt(i).getName()}), e);
					ComponentResource.reportMessage(IMessageSchedulerComp.CANNOT__ENABLE__TASKS, new String[]{taskNode.getTaskElementAt(i).getName()});
				}
			}
			ComponentResource.reportMessage(IMessageSchedulerComp.TASKS__ENABLED);
		}
		finally {
			this.refreshTaskList();
			this.refreshLogList();
			monitor.endComponent("SUP:ADMIN:SchedulerWdp.SchedulerComp.enableAllTasks");
			monitor.endRequest("SUP:ADMIN:SchedulerWdp.SchedulerComp");
		}
	}
	
	/**
	 * Toggles the admin filter. When it is off, setAdminFilter hides tasks and definitions that
	 * are not business tasks, so both lists are rebuilt.
	 */
	public void showAdminTask() {
		
		IPublicSchedulerComp.IFilterElement filterElement = this.wdContext.currentFilterElement();
		filterElement.setAdmin(!filterElement.getAdmin());
		this.refreshTaskDefList();
		this.refreshTaskList();
		this.refreshLogList();
	}
	
	
	/**
	 * Resets the current definition row to the values of the definition list entry with exactly
	 * the same class. A subclass does not match, and the first match ends the search. A browse
	 * failure is only logged.
	 */
	public void revertCurrentTaskDef() {
		
		IPublicSchedulerComp.ITaskDefElement taskDefElement = this.wdContext.currentTaskDefElement();
		Class classname = taskDefElement.getTaskClass();
		try {
			Task[] taskDefs = TaskCreatorHelper.getTaskDefinitionList();
			if ( taskDefs != null) {
				for ( int i=0 ; i<taskDefs.length ; i++ ) {
					if ( taskDefs[i].getClass() == classname ) {
						taskDefElement.setName(taskDefs[i].getName());
						taskDefElement.setDescription(taskDefs[i].getDescription());
						taskDefElement.setParameter(taskDefs[i].getParameters().toString());
						taskDefElement.setExecutionNext(Constants.DATE_FORMAT.format(new java.util.Date(taskDefs[i].getDeliveryDate())));
						taskDefElement.setExecutionDate(new Date(taskDefs[i].getDeliveryDate()));
						taskDefElement.setExecutionTime(new Time(taskDefs[i].getDeliveryDate()));	
						if ( taskDefs[i].getFrequency() <= 0 ) {
							taskDefElement.setFrequencyInternal(taskDefs[i].getFrequency());
							taskDefElement.setFrequencyCustom(0);
						}
						else {
							taskDefElement.setFrequencyInternal(-500L);
							// Same conversion from milliseconds to minutes as in
							// fireComplexTaskViewEvent: 86,400,000 ms gives 1,440 minutes.
							taskDefElement.setFrequencyCustom((taskDefs[i].getFrequency()*1/60)*1/1000);	// MILLISECONDS TO MINUTES
						}
						taskDefElement.setTrial(taskDefs[i].getNumberOfTrial());
						taskDefElement.nodeTaskDefFreq().setLeadSelection(Util.getFrequencyIndex(taskDefElement.getFrequencyInternal()));
						break;
					}
				}
			}
		} catch (TaskDefinitionBrowseException e) {
			Log.error(this, "AdminConsole/Scheduler", ComponentResource.getText(IMessageSchedulerComp.CANNOT__RETRIEVE__TASKS__DEF), e);
		}
	}
	
	/**
	 * Copies the current definition's values into every staged row, including rows of existing
	 * tasks. Afterwards, only rows with a null Id get new dates.
	 */
	public void updateTempTasks() {
		
		IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator","SUP:ADMIN:SchedulerWdp.SchedulerComp");
		monitor.startComponent("SUP:ADMIN:SchedulerWdp.SchedulerComp.updateTempTasks");
		
		IPublicSchedulerComp.ITaskDefElement taskDefElement = this.wdContext.currentTaskDefElement();
		IPublicSchedulerComp.ITempTaskNode tempTaskNode = this.wdContext.nodeTempTask();
		
		try {
			int size = tempTaskNode.size();
			for ( int i=0 ; i<size ; i++ ) {
				IPublicSchedulerComp.ITempTaskElement tempTaskElement = tempTaskNode.getTempTaskElementAt(i);
				tempTaskElement.setName(taskDefElement.getName());
				tempTaskElement.setDescription(taskDefElement.getDescription());
				tempTaskElement.setParameter(taskDefElement.getParameter());
				tempTaskElement.setExecutionDate(taskDefElement.getExecutionDate());
				tempTaskElement.setExecutionTime(taskDefElement.getExecutionTime());
				tempTaskElement.setFrequencyCustom(taskDefElement.getFrequencyCustom());
				tempTaskElement.setFrequencyInternal(taskDefElement.getFrequencyInternal());
				tempTaskElement.setTrial(taskDefElement.getTrial());
				// The lead selection is copied as a plain index. This works because every
				// frequency list is built from the same array in the same order.
				tempTaskElement.nodeTempTaskFreq().setLeadSelection(taskDefElement.nodeTaskDefFreq().getLeadSelection());
			}
			this.updateDateWithTaskTimeFrame();
		}
		finally {
			monitor.endComponent("SUP:ADMIN:SchedulerWdp.SchedulerComp.updateTempTasks");
			monitor.endRequest("SUP:ADMIN:SchedulerWdp.SchedulerComp");
		}
	}

	/**
	 * Creates tasks on the current host through TaskCreatorHelper.createTasks.
	 */
	public void addAllTasksOnHost() {
		
		IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator","SUP:ADMIN:SchedulerWdp.SchedulerComp");
		monitor.startComponent("SUP:ADMIN:SchedulerWdp.SchedulerComp.addAllTasksOnHost");
		
		String hostname = this.wdContext.currentHostElement().getName();		
		
		try {
			TaskCreatorHelper.createTasks(hostname);
			ComponentResource.reportMessage(IMessageSchedulerComp.TASKS__UPDATED);
		} catch (TaskPostException e) {
			Log.error(this, "AdminConsole/Scheduler", ComponentResource.getText(IMessageSchedulerComp.CANNOT__POST__TASK), e);
			ComponentResource.reportMessage(IMessageSchedulerComp.CANNOT__POST__TASK);
		}
		finally {
			// The host list is rebuilt as well, because with the unscheduled filter on, a host
			// that now has tasks is no longer shown.
			this.refreshHostList();
			this.refreshTaskList();
			this.refreshLogList();
			monitor.endComponent("SUP:ADMIN:SchedulerWdp.SchedulerComp.addAllTasksOnHost");
			monitor.endRequest("SUP:ADMIN:SchedulerWdp.SchedulerComp");
			
		}
	}
	
	/**
	 * Toggles the filter that limits the host list to hosts without tasks.
	 */
	public void showUnscheduledHost() {
		
		IPublicSchedulerComp.IFilterElement filterElement = this.wdContext.currentFilterElement();
		// HostInternal is set from the old Host value before Host is flipped, so both end with the
		// same value. supplyHost reads HostInternal.
		filterElement.setHostInternal(!filterElement.getHost());
		filterElement.setHost(!filterElement.getHost());
		this.refreshHostList();
		this.refreshTaskList();
		this.refreshLogList();
	}
	
	/**
	 * Moves the definition's date to tomorrow and keeps its time of day. An execution time of
	 * 02:00 becomes 02:00 tomorrow.
	 */
	public void setTaskDefNextExecution() {

		IPublicSchedulerComp.ITaskDefElement taskDefElement = this.wdContext.currentTaskDefElement();
		Date date = taskDefElement.getExecutionDate();
		Time time = taskDefElement.getExecutionTime();
		long nextDate = this.getNextExecutionDate(this.buildExecutionDate(date,time));
		taskDefElement.setExecutionDate(new Date(nextDate));
		taskDefElement.setExecutionTime(new Time(nextDate));
	}	
	
	/**
	 * Disables each task shown in the task list, following the same pattern as enableAllTasks.
	 */
	public void disableAllTasks() {

		IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator","SUP:ADMIN:SchedulerWdp.SchedulerComp");
		monitor.startComponent("SUP:ADMIN:SchedulerWdp.SchedulerComp.disableAllTasks");
		
		IPublicSchedulerComp.ITaskNode taskNode = this.wdContext.nodeTask();
		
		try {
			int taskSize = taskNode.size();
			for ( int i=0 ; i<taskSize ; i++ ) {
				try {
					_scheduler.disableTask(taskNode.getTaskElementAt(i).getId());
				} catch (TaskDisableException e) {
					Log.error(this, "AdminConsole/Scheduler", 
							ComponentResource.getText(IMessageSchedulerComp.CANNOT__DISABLE__TASKS, new String[]{taskNode.getTaskElementAt(i).getName()}), e);
					ComponentResource.reportMessage(IMessageSchedulerComp.CANNOT__DISABLE__TASKS, new String[]{taskNode.getTaskElementAt(i).getName()});
				}
			}
			ComponentResource.reportMessage(IMessageSchedulerComp.TASKS__DISABLED);
		}
		finally {
			this.refreshTaskList();
			this.refreshLogList();
			
			monitor.endComponent("SUP:ADMIN:SchedulerWdp.SchedulerComp.disableAllTasks");
			monitor.endRequest("SUP:ADMIN:SchedulerWdp.SchedulerComp");
			
		}
	}
	
	/**
	 * Called when the definition node is invalid. Builds one row per definition returned by
	 * TaskCreatorHelper. Entries that setAdminFilter set to null are skipped.
	 */
	public void supplyTaskDef( IPublicSchedulerComp.ITaskDefNode node, IPublicSchedulerComp.IContextElement parentElement ) {
		
		IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator","SUP:ADMIN:SchedulerWdp.SchedulerComp");
		monitor.startComponent("SUP:ADMIN:SchedulerWdp.SchedulerComp.supplyTaskDef");
		
		try {
			Task[] taskDefs = TaskCreatorHelper.getTaskDefinitionList();
			
			// The admin filter works on the array in place. It replaces entries with null instead
			// of removing them, so the loop below has to skip nulls.
			if ( !this.wdContext.currentFilterElement().getAdmin() ) 					
				this.setAdminFilter(taskDefs);
			
			if ( taskDefs != null) {
				for ( int i=0 ; i<taskDefs.length ; i++ ) {
					if ( taskDefs[i] != null ) {
						IPublicSchedulerComp.ITaskDefElement taskDefElement = node.createTaskDefElement();						
						taskDefElement.setTaskClass(taskDefs[i].getClass());
						taskDefElement.setName(taskDefs[i].getName());
						taskDefElement.setDescription(taskDefs[i].getDescription());
						taskDefElement.setParameter(taskDefs[i].getParameters().toString());
						taskDefElement.setExecutionNext(Constants.DATE_FORMAT.format(new java.util.Date(taskDefs[i].getDeliveryDate())));
						taskDefElement.setExecutionDate(new Date(taskDefs[i].getDeliveryDate()));
						taskDefElement.setExecutionTime(new Time(taskDefs[i].getDeliveryDate()));	
						if ( taskDefs[i].getFrequency() <= 0 ) {
							taskDefElement.setFrequencyInternal(taskDefs[i].getFrequency());
							taskDefElement.setFrequencyCustom(0);
						}
						else {
							taskDefElement.setFrequencyInternal(-500L);
							// Same conversion from milliseconds to minutes as the other list
							// builders. A positive frequency always selects the custom choice.
							taskDefElement.setFrequencyCustom((taskDefs[i].getFrequency()*1/60)*1/1000);	// MILLISECONDS TO MINUTES
						}
						taskDefElement.setTrial(taskDefs[i].getNumberOfTrial());
						node.addElement(taskDefElement);
						taskDefElement.nodeTaskDefFreq().setLeadSelection(Util.getFrequencyIndex(taskDefElement.getFrequencyInternal()));
					}
				}
			}
		} catch (TaskDefinitionBrowseException e) {
			Log.error(this, "AdminConsole/Scheduler", ComponentResource.getText(IMessageSchedulerComp.CANNOT__RETRIEVE__TASKS__DEF), e);
			ComponentResource.reportMessage(IMessageSchedulerComp.CANNOT__RETRIEVE__TASKS__DEF);
		}
		finally {
			
			monitor.endComponent("SUP:ADMIN:SchedulerWdp.SchedulerComp.supplyTaskDef");
			monitor.endRequest("SUP:ADMIN:SchedulerWdp.SchedulerComp");
			
		}
	}
	
	/**
	 * With the log filter on, loads the latest 50 entries across all tasks. Otherwise it loads the
	 * latest 50 for the current task. With no current task the node stays empty.
	 */
	public void supplyLog( IPublicSchedulerComp.ILogNode node, com.sap.sup.admin.scheduler.wdp.IPublicSchedulerComp.IContextElement parentElement ) {
		
		IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator","SUP:ADMIN:SchedulerWdp.SchedulerComp");
		monitor.startComponent("SUP:ADMIN:SchedulerWdp.SchedulerComp.supplyLog");
		
		try {
			TaskLog[] taskLogs = null;
			if ( this.wdContext.currentFilterElement().getLog() ) {
				taskLogs = _scheduler.getLogMessages(50);
			}
			else if (this.wdContext.currentTaskElement() != null ) {
				String taskId = this.wdContext.currentTaskElement().getId();
				taskLogs = _scheduler.getLogMessages(50,taskId);
			}
			
			if ( taskLogs != null) {
				for ( int i=0 ; i<taskLogs.length ; i++ ) {
					IPublicSchedulerComp.ILogElement logElement = node.createLogElement();
					logElement.setSeverityImage(Util.getLogSeverityImage(taskLogs[i].getLogLevel()));
					logElement.setSeverityTooltip(Util.getSeverityTooltipString(taskLogs[i].getLogLevel()));
					// Log dates are held as epoch milliseconds and shown through the shared date
					// format.
					logElement.setDate(Constants.DATE_FORMAT.format(new java.util.Date(taskLogs[i].getDate())));
					logElement.setName(taskLogs[i].getTaskName());
					logElement.setHost(taskLogs[i].getTaskHostname());
					logElement.setMessage(taskLogs[i].getMessage());
					node.addElement(logElement);
				}
			}
		} finally {
			monitor.endComponent("SUP:ADMIN:SchedulerWdp.SchedulerComp.supplyLog");
			monitor.endRequest("SUP:ADMIN:SchedulerWdp.SchedulerComp");
		}	
	}
	
	/**
	 * Picks tasks from one of three sources. With the task filter on, all tasks are taken. On the
	 * host tab, only tasks of the current host are kept. Otherwise, tasks of the current
	 * definition's class are taken. Filtering sets entries to null, and null entries are skipped.
	 */
	public void supplyTask( IPublicSchedulerComp.ITaskNode node, IPublicSchedulerComp.IContextElement parentElement ) {
		
		Task[]  tasks = null;
		
		IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator","SUP:ADMIN:SchedulerWdp.SchedulerComp");
		monitor.startComponent("SUP:ADMIN:SchedulerWdp.SchedulerComp.supplyTask");
		
		String selectedTab = this.wdContext.currentUiElement().getSelectedTab();
		
		try {
			try {
				if ( this.wdContext.currentFilterElement().getTask() ) {
					tasks =  _scheduler.getTasks();
				}
				else {
					if ( selectedTab != null && selectedTab.equals("TabHost")) {					
						tasks =  _scheduler.getTasks();
						if ( tasks != null ) {
							for ( int i=0 ; i<tasks.length ; i++ ) {
								// On the host tab, tasks without a host are kept. When no host is
								// current, every task that has a host is dropped.
								if ( tasks[i].getHost() != null ) {
									if ( this.wdContext.currentHostElement() == null || 
										!tasks[i].getHost().equals(this.wdContext.currentHostElement().getName())) {
										tasks[i] = null;
									}
								}
							}
						}
					}
					else {
						IPublicSchedulerComp.ITaskDefElement taskDefElement = this.wdContext.currentTaskDefElement();
						if ( taskDefElement != null ) {
							Class taskClass = taskDefElement.getTaskClass();
							tasks =  _scheduler.getTasks(taskClass);
						}
					}
				}
			} catch (TaskBrowseException e) {
				Log.error(this, "AdminConsole/Scheduler", ComponentResource.getText(IMessageSchedulerComp.CANNOT__RETRIEVE__TASKS), e);
				ComponentResource.reportMessage(IMessageSchedulerComp.CANNOT__RETRIEVE__TASKS);
			}
			
			// The admin filter runs even after a browse failure. It accepts a null array, and then
			// the node stays empty.
			if ( !this.wdContext.currentFilterElement().getAdmin() ) 					
				this.setAdminFilter(tasks);
	
			if ( tasks != null) {
				for ( int i=0 ; i<tasks.length ; i++ ) {
					if ( tasks[i] != null ) {
						IPublicSchedulerComp.ITaskElement taskElement = node.createTaskElement();
						taskElement.setId(tasks[i].getId());
						taskElement.setStatusValue(!tasks[i].isDisabled());
						// A task's status is shown three ways: a boolean, an icon and a tooltip.
						// All three come from isDisabled.
						if ( !tasks[i].isDisabled()) {
							taskElement.setStatusImage("~sapicons/s_b_okay.gif");
							taskElement.setStatusTooltip(ComponentResource.getText(IMessageSchedulerComp.TASK__ENABLED));
						}
						else {
							taskElement.setStatusImage("~sapicons/s_b_canc.gif");
							taskElement.setStatusTooltip(ComponentResource.getText(IMessageSchedulerComp.TASK__DISABLED));
						}
						taskElement.setExecutionNext(Constants.DATE_FORMAT.format(new java.util.Date(tasks[i].getDeliveryDate())));
						taskElement.setExecutionDate(new Date(tasks[i].getDeliveryDate()));
						taskElement.setExecutionTime(new Time(tasks[i].getDeliveryDate()));							
						taskElement.setName(tasks[i].getName());
						taskElement.setDescription(tasks[i].getDescription());
						taskElement.setParameter(tasks[i].getParameters().toString());
						taskElement.setHost(tasks[i].getHost());
						taskElement.setFrequencyDisplayed(Util.getFrequencyString(tasks[i].getFrequency()));
						if ( tasks[i].getFrequency() <= 0 ) {
							taskElement.setFrequencyInternal(tasks[i].getFrequency());
							taskElement.setFrequencyCustom(0);
						}
						else {
							taskElement.setFrequencyInternal(-500L);
							taskElement.setFrequencyCustom((tasks[i].getFrequency()*1/60)*1/1000);	// MILLISECONDS TO MINUTES
						}
						taskElement.setTrial(tasks[i].getNumberOfTrial());
						node.addElement(taskElement);
						taskElement.nodeTaskFreq().setLeadSelection(Util.getFrequencyIndex(taskElement.getFrequencyInternal()));
					}
				}
			}
		} finally {
			monitor.endComponent("SUP:ADMIN:SchedulerWdp.SchedulerComp.supplyTask");
			monitor.endRequest("SUP:ADMIN:SchedulerWdp.SchedulerComp");
		}	
	}
	
	/**
	 * Lists hosts from TaskCreatorHelper. With HostInternal set, it keeps only hosts for which the
	 * scheduler returns no task array.
	 */
	public void supplyHost( IPublicSchedulerComp.IHostNode node, IPublicSchedulerComp.IContextElement parentElement  ) {
		
		IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator","SUP:ADMIN:SchedulerWdp.SchedulerComp");
		monitor.startComponent("SUP:ADMIN:SchedulerWdp.SchedulerComp.supplyHost");
		
		try {
			String[] hosts = TaskCreatorHelper.getHosts();
			if ( hosts != null ) {
				for ( int i=0 ; i<hosts.length ; i++ ) {
					if ( !this.wdContext.currentFilterElement().getHostInternal() ||  
						 _scheduler.getTasks(hosts[i]) == null ) {
						IPublicSchedulerComp.IHostElement hostElement = node.createHostElement();
						hostElement.setName(hosts[i]);
						node.addElement(hostElement);
					}
				}
			}	
		} catch (HostBrowseException e) {
			Log.error(this, "AdminConsole/Scheduler", ComponentResource.getText(IMessageSchedulerComp.CANNOT__RETRIEVE__HOSTS), e);
			ComponentResource.reportMessage(IMessageSchedulerComp.CANNOT__RETRIEVE__HOSTS);
		} catch (TaskBrowseException e) {
			Log.error(this, "AdminConsole/Scheduler", ComponentResource.getText(IMessageSchedulerComp.CANNOT__RETRIEVE__TASKS), e);
			ComponentResource.reportMessage(IMessageSchedulerComp.CANNOT__RETRIEVE__TASKS);
		}
		finally {
			monitor.endComponent("SUP:ADMIN:SchedulerWdp.SchedulerComp.supplyHost");
			monitor.endRequest("SUP:ADMIN:SchedulerWdp.SchedulerComp");
		}
	}
		
	/**
	 * Each of the three frequency lists is built from Constants.FREQUENCY_LIST in the same order.
	 * The custom entry -500 gets its own label from getFrequencyName.
	 */
	public void supplyTempTaskFreq( IPublicSchedulerComp.ITempTaskFreqNode node, IPublicSchedulerComp.ITempTaskElement parentElement ) {
		
		IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator","SUP:ADMIN:SchedulerWdp.SchedulerComp");
		monitor.startComponent("SUP:ADMIN:SchedulerWdp.SchedulerComp.supplyTempTaskFreq");
		
		long[] frequencies = Constants.FREQUENCY_LIST;
		try {
			for ( int i=0 ; i<frequencies.length ; i++) {
				IPublicSchedulerComp.ITempTaskFreqElement tempTaskFreqElement = node.createTempTaskFreqElement();
				tempTaskFreqElement.setName(this.getFrequencyName(frequencies[i]));
				tempTaskFreqElement.setValue(frequencies[i]);
				node.addElement(tempTaskFreqElement);
			}
		}
		finally {
			monitor.endComponent("SUP:ADMIN:SchedulerWdp.SchedulerComp.supplyTempTaskFreq");
			monitor.endRequest("SUP:ADMIN:SchedulerWdp.SchedulerComp");
		}
	}
	
	public void supplyTaskDefFreq( IPublicSchedulerComp.ITaskDefFreqNode node, IPublicSchedulerComp.ITaskDefElement parentElement ) {
		
		IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator","SUP:ADMIN:SchedulerWdp.SchedulerComp");
		monitor.startComponent("SUP:ADMIN:SchedulerWdp.SchedulerComp.supplyTaskDefFreq");
		
		long[] frequencies = Constants.FREQUENCY_LIST;
		try {
			for ( int i=0 ; i<frequencies.length ; i++) {
				IPublicSchedulerComp.ITaskDefFreqElement taskDefFreqElement = node.createTaskDefFreqElement();
				taskDefFreqElement.setName(this.getFrequencyName(frequencies[i]));
				taskDefFreqElement.setValue(frequencies[i]);
				node.addElement(taskDefFreqElement);
			}
		}
		finally {
			monitor.endComponent("SUP:ADMIN:SchedulerWdp.SchedulerComp.supplyTaskDefFreq");
			monitor.endRequest("SUP:ADMIN:SchedulerWdp.SchedulerComp");
		}
	}

	public void supplyTaskFreq( IPublicSchedulerComp.ITaskFreqNode node, IPublicSchedulerComp.ITaskElement parentElement ) {

		IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator","SUP:ADMIN:SchedulerWdp.SchedulerComp");
		monitor.startComponent("SUP:ADMIN:SchedulerWdp.SchedulerComp.supplyTaskFreq");
		
		long[] frequencies = Constants.FREQUENCY_LIST;
		try {
			for ( int i=0 ; i<frequencies.length ; i++) {
				IPublicSchedulerComp.ITaskFreqElement taskFreqElement = node.createTaskFreqElement();
				taskFreqElement.setName(this.getFrequencyName(frequencies[i]));
				taskFreqElement.setValue(frequencies[i]);
				node.addElement(taskFreqElement);
			}
		}
		finally {
			monitor.endComponent("SUP:ADMIN:SchedulerWdp.SchedulerComp.supplyTaskFreq");
			monitor.endRequest("SUP:ADMIN:SchedulerWdp.SchedulerComp");
		}
	}

	/**
	 * Formats the current time. The element argument is not used.
	 */
	public String getTimeStamp( IPublicSchedulerComp.IContextElement element ) {
		return Constants.DATE_FORMAT.format(new java.util.Date(System.currentTimeMillis()));
	}	
	
	/**
	 * Combines the day of the given date with the time of day of the given time.
	 */
	private long buildExecutionDate( Date date, Time time ) {
		// Both calendars use the session locale, unlike getNextExecutionDate, which uses the
		// default one.
		Calendar calDate = Calendar.getInstance(WDResourceHandler.getCurrentSessionLocale());
		Calendar calTime = Calendar.getInstance(WDResourceHandler.getCurrentSessionLocale());
		
		// A non-lenient calendar throws on out-of-range fields when getTimeInMillis computes the
		// result.
		calDate.setLenient(false);
		calDate.setTime(date);
		calTime.setTime(time);
		// HOUR is the 12-hour field, so AM_PM must be copied too. For a time of 14:30:05, HOUR is
		// 2, MINUTE 30, SECOND 5 and AM_PM PM, which gives 14:30:05 on the date's day.
		// Milliseconds come from the date.
		calDate.set(Calendar.HOUR, calTime.get(Calendar.HOUR));
		calDate.set(Calendar.MINUTE, calTime.get(Calendar.MINUTE));
		calDate.set(Calendar.SECOND, calTime.get(Calendar.SECOND));
		calDate.set(Calendar.AM_PM, calTime.get(Calendar.AM_PM));
		
		return calDate.getTimeInMillis();
	}
	
	/**
	 * Keeps the time of day of the given execution time and moves it to the day after today.
	 */
	private long getNextExecutionDate( long taskExecutionTime ) {
		// The result depends on the current day, not on the day of the input. Only the input's
		// time of day, including seconds and milliseconds, survives.
		Calendar currentDay = Calendar.getInstance();
		
		Calendar calTaskExecutionTime = Calendar.getInstance();
		calTaskExecutionTime.setTimeInMillis(taskExecutionTime);
		
		calTaskExecutionTime.set(Calendar.DAY_OF_YEAR, currentDay.get(Calendar.DAY_OF_YEAR)+1);
		calTaskExecutionTime.set(Calendar.MONTH, currentDay.get(Calendar.MONTH));
		calTaskExecutionTime.set(Calendar.YEAR, currentDay.get(Calendar.YEAR));
		
		return calTaskExecutionTime.getTimeInMillis();
	}
	
	/**
	 * The custom code -500 gets its localized label. Every other value is named by
	 * Util.getFrequencyString.
	 */
	private String getFrequencyName( long frequency ) {
		if (frequency != -500L)
			return Util.getFrequencyString(frequency);
		else
			return ComponentResource.getText(IMessageSchedulerComp.FREQUENCY__CUSTOM);
	}
	
	/**
	 * Returns the first task of the class whose host equals hostname. It returns null when no task
	 * matches, the array is null or browsing fails.
	 */
	private Task getTask(Class classname, String hostname ) {
		try {
			Task[] tasks = _scheduler.getTasks(classname);
			if ( tasks != null ) {
				for ( int i=0 ; i<tasks.length ; i++ ) {
					// A task with no host does not match any host name.
					if ( hostname.equals(tasks[i].getHost()))
						return tasks[i];
				}
				return null;
			}
			else
				return null;
		} catch (TaskBrowseException e) {
			Log.errorT(this, "Cannot find tasks with classname: " + classname.getName(), e );
			return null;
		}
	}

	/**
	 * Runs every check without stopping at the first failure, so each invalid field gets its own
	 * message. The names passed are context attribute names and must match them exactly.
	 */
	private void checkFormValidity( Node taskNode, Node frequencyNode, int index ) {
		// Name	
		this.checkMandatory(taskNode,"Name",index);
		// Date
		this.checkMandatory(taskNode,"ExecutionDate",index);
		// Time
		this.checkMandatory(taskNode,"ExecutionTime",index);
		// Frequency
		this.checkCustomFrequency(taskNode, frequencyNode, index);
		// Trial
		this.checkNumberOfTrial(taskNode,index);
	}
	
	private void checkMandatory( Node node, String name, int index ) {
		Object value = node.getElementAt(index).getAttributeValue(name);
		// A value that is null or only whitespace fails. For example, "  " trims to length 0 and
		// is reported.
		if ( value == null || value.toString().trim().length() == 0 ) {
			IWDAttributeInfo info = node.getNodeInfo().getAttribute(name);
			ComponentResource.reportContextAttributeMessage(	node.getElementAt(index), 
																info, 
																IMessageSchedulerComp.INVALID__NAME__VALUE,
																null);		
		}
	}

	private void checkCustomFrequency( Node taskNode, Node frequencyNode, int index ) {
		
		// Reads the current element of the frequency node. For temp rows, each row has its own
		// frequency node, so this is that row's selection.
		Object frequencyValue = frequencyNode.getCurrentElement().getAttributeValue("Value");
		if (((Long) frequencyValue).longValue() == -500L ) {
			Object value = taskNode.getElementAt(index).getAttributeValue("FrequencyCustom");
			// The minute count is checked only when the custom choice -500 is selected. It must
			// then be positive, so 0 fails.
			if ( (Long) value <= 0  ) {
				IWDAttributeInfo info = taskNode.getNodeInfo().getAttribute("FrequencyCustom");
				ComponentResource.reportContextAttributeMessage(	taskNode.getElementAt(index), 
																	info, 
																	IMessageSchedulerComp.INVALID__FREQUENCY__VALUE,
																	null);		
			}
		}
	}		

	private void checkNumberOfTrial( Node node, int index ) {
		
		Object value = node.getElementAt(index).getAttributeValue("Trial");
		int intValue = ((Integer) value).intValue();
		// Accepts 1 to 10 inclusive. 0 and 11 are reported.
		if ( intValue <= 0 || intValue > 10 ) {		// 10 is the maximum allowed
			IWDAttributeInfo info = node.getNodeInfo().getAttribute("Trial");
			ComponentResource.reportContextAttributeMessage(	node.getElementAt(index), 
																info, 
																IMessageSchedulerComp.INVALID__TRIAL__VALUE,
																null);		
		}
	}
	
	/**
	 * Moves the delivery date back by the task's frequency until it is no longer in the future.
	 */
	private void setTaskDateExecutionNow( Task task ) {
		// Works in the default time zone. The codes -100, -200, -300 and -400 step back one day,
		// week, month or year, and 0 steps back one minute. If delivery is 2.5 days ahead with
		// -100, three steps leave it half a day in the past.
		Calendar cal = Calendar.getInstance();
			
		long frequency = task.getFrequency();
		long newDate = task.getDeliveryDate();
		long currentDateTime = System.currentTimeMillis();
		
		cal.setTimeInMillis(newDate);
			while( newDate > currentDateTime ) {
				if ( frequency == -100L ) 
					cal.add(Calendar.DAY_OF_MONTH, -1);
				else if ( frequency == -200L ) 
					cal.add(Calendar.WEEK_OF_YEAR, -1);
				else if ( frequency == -300L ) 
					cal.add(Calendar.MONTH, -1);
				else if ( frequency == -400L ) 
					cal.add(Calendar.YEAR, -1);
				else if ( frequency == 0L ) 
					cal.add(Calendar.MINUTE, -1);
				else {
					if ( frequency == 0L )
						frequency = 1 * 1000 * 60;
					// A positive frequency in milliseconds steps back by that many whole minutes.
					// 3,600,000 ms steps back 60 minutes each time.
					cal.add(Calendar.MINUTE, (int) (frequency / (1000 * 60)) * -1 ) ;
				}
					
				newDate = cal.getTimeInMillis();
		}
		
		task.setDeliveryDate(newDate);
	}
	
	/**
	 * Removes every task that is not a business task from the array.
	 */
	private void setAdminFilter( Task[] tasks ) {
		
		// Decides by creating a fresh instance through the no-argument constructor and testing it
		// against BusinessTask. If the instance cannot be created, the error is logged and the
		// entry is kept. The caller's array is changed in place.
		Class classname = null;
		if ( tasks != null) {
			for ( int i=0 ; i<tasks.length ; i++ ) {
				try {
					if ( tasks[i] != null ) {
						classname = tasks[i].getClass();
						Task clonedTask = (Task) tasks[i].getClass().newInstance();
						if ( !(clonedTask instanceof BusinessTask) ) {
							tasks[i] = null;
						}							
					}
				} catch (IllegalAccessException e) {
					Log.errorT(this, "Cannot instantiate task with classname: " + classname, e );
				} catch (InstantiationException e) {
					Log.errorT(this, "Cannot instantiate task with classname: " + classname, e );
				}
			}
		}
	}
	
	/**
	 * Sets the execution date of the new temp tasks, spreading them by the
	 * task time frame if the task definition has one.
	 */
	private void updateDateWithTaskTimeFrame() {
		
		String ttfm = null;		
		IPublicSchedulerComp.ITaskDefElement taskDefElement = this.wdContext.currentTaskDefElement();
		IPublicSchedulerComp.ITempTaskNode tempTaskNode = this.wdContext.nodeTempTask();
		
		try {
			Properties props = new Properties();
			// The definition's parameter string is parsed as properties text to read the optional
			// time frame in minutes.
			props.load( new ByteArrayInputStream(taskDefElement.getParameter().getBytes()) );		
			ttfm = props.getProperty("task.time.frame.mins"); // [minutes]
		} catch (IOException e) {
			Log.errorT(this, "Cannot read parameters from task", e);
		}
		
		int size = tempTaskNode.size();
		
		if ( ttfm != null ) {
			Calendar cal = Calendar.getInstance();
			// Collects the times already taken, as epoch milliseconds, so that new tasks avoid
			// them.
			Set<Long> temp = new HashSet<Long>(size);
			IPublicSchedulerComp.ITempTaskElement tempTaskElement;
			
			// First read the existing tasks to build temp List
			for ( int i = 0 ; i<size ; i++ ) {
				tempTaskElement = tempTaskNode.getTempTaskElementAt(i);
				if (tempTaskElement.getId() != null ) {
					// Existing tasks occupy their time shifted to tomorrow by
					// getNextExecutionDate. The new tasks start from the definition time shifted
					// the same way, so both sets are compared on the same day.
					temp.add(new Long(this.getNextExecutionDate(this.buildExecutionDate(tempTaskElement.getExecutionDate(),
																						tempTaskElement.getExecutionTime()))));					
				}
			}
			
			// Then construct the new task
			for ( int i = 0 ; i<size ; i++ ) {
				tempTaskElement = tempTaskNode.getTempTaskElementAt(i);
				if (tempTaskElement.getId() == null ) {
					// Each new row starts from the definition's time of day moved to tomorrow. It
					// then steps forward until it reaches a free time.
					cal.setTimeInMillis(this.getNextExecutionDate(this.buildExecutionDate(taskDefElement.getExecutionDate(), taskDefElement.getExecutionTime())));
					while (true) {
						// With a time frame of 30, existing tasks at 02:00 and a definition time
						// of 02:00, the first new row gets 02:30 and the next one 03:00. A time
						// frame of 0 gives every new row the start time. The value must parse as
						// an int.
						if (!temp.contains(new Long(cal.getTimeInMillis())) || Integer.parseInt(ttfm) == 0) {
							temp.add(new Long(cal.getTimeInMillis()));
							tempTaskElement.setExecutionDate(new Date(cal.getTimeInMillis()));
							tempTaskElement.setExecutionTime(new Time(cal.getTimeInMillis()));
							break;
						}
						cal.add(Calendar.MINUTE, Integer.parseInt(ttfm));
					}
				}
			}			
		}
		else {
			// With no time frame set, every new row gets the same time tomorrow. Rows of existing
			// tasks keep their dates.
			long date = this.getNextExecutionDate(this.buildExecutionDate(taskDefElement.getExecutionDate(),taskDefElement.getExecutionTime()));
			IPublicSchedulerComp.ITempTaskElement tempTaskElement;
			for ( int i = 0 ; i<size ; i++ ) {
				tempTaskElement = tempTaskNode.getTempTaskElementAt(i);
				if (tempTaskElement.getId() == null ) {
					tempTaskElement.setExecutionDate(new Date(date));
					tempTaskElement.setExecutionTime(new Time(date));
				}
			}				
		}
	}
	
	/**
	 * Expects getTasks to return an array, and expects at least one ConfigUploadTask for the index
	 * 0 access below.
	 */
	private void defautStartup() throws TaskBrowseException, TaskPostException, TaskEnableException {
		
		Task[] tasks = _scheduler.getTasks();		
		for ( int i=0 ; i<tasks.length ; i++ ) {
			// Enables every task except remote thread dump tasks.
			if ( !(tasks[i] instanceof RemoteThreadDumpTask) )
				_scheduler.enableTask(tasks[i]);			
		}
		
		// Configuration gathering
		tasks = _scheduler.getTasks(ConfigGatherTask.class);
		for ( int i=0 ; i<tasks.length ; i++ ) {
			// Configuration gathering tasks are posted again with no delay, frequency 0 and a
			// marker appended to their names.
			tasks[i].setDeliveryDelay(0);
			tasks[i].setName(tasks[i].getName() + " [default setup]");
			tasks[i].setFrequency(0);
			_scheduler.addTask(tasks[i]);
		}
		
		// Configuration uploading
		tasks = _scheduler.getTasks(ConfigUploadTask.class);
		// The time frame is read from the first upload task and applied to all of them. With 30,
		// the delays are 10, 40 and 70 minutes, so the second is (10+30)*60*1000 = 2,400,000 ms.
		long ttfm = Long.parseLong(((ConfigUploadTask) tasks[0]).getParameter("task.time.frame.mins"));
		for ( int i=0 ; i<tasks.length ; i++ ) {
			tasks[i].setDeliveryDelay((10L+(ttfm*i))*60*1000);			
			tasks[i].setName(tasks[i].getName() + " [default setup]");
			tasks[i].setFrequency(0);			
			_scheduler.addTask(tasks[i]);
		}
	}
	
}
