package com.sap.sup.admin.scheduler;

import com.sap.sup.admin.scheduler.wdp.IPrivateTaskTable;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

/**
 * This class represents the controller of the view TaskTable.
 */
public class TaskTable
{
	private static final Location logger = Location.getLocation(TaskTable.class);
	private final IPrivateTaskTable wdThis;
	@SuppressWarnings("unused")
	private final IPrivateTaskTable.IContextNode wdContext;
	private final IWDViewController wdControllerAPI;
	@SuppressWarnings("unused")
	private final IWDComponent wdComponentAPI;
	
	/**
	 * Runs once, when the class is first loaded.
	 */
	static 
	{ 
		final String id = "$Id$";
		Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
	}

	/**
	 * The constructor.
	 * @param wdThis the Web Dynpro Java class that is associated with this controller class
	 */
	public TaskTable(IPrivateTaskTable wdThis)
	{
		this.wdThis = wdThis;
		this.wdContext = wdThis.wdGetContext();
		this.wdControllerAPI = wdThis.wdGetAPI();
		this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
	}

	/**
	 * Calling the <code>wdDoInit()</code> method of the controller.
	 */
	public void wdDoInit()
	{
	}

	/**
	 * Calling the <code>wdDoExit()</code> method of the controller.
	 */
	public void wdDoExit()
	{
	}

	/**
	 * This hook method is called whenever the data binding process
	 * is about to access values passed to the view.
	 * @param wdThis the Web Dynpro Java class associated with the component controller
	 * @param wdContext the context node of the associated view
	 * @param view the view instance
	 * @param firstTime indicates if the method is called for the first time
	 */
	public static void wdDoModifyView(IPrivateTaskTable wdThis, IPrivateTaskTable.IContextNode wdContext, IWDView view, boolean firstTime)
	{
	}

	
	
	/**
	 * This method is called when the action <code>Submit</code> is fired in the view.
	 * @param wdEvent the event object
	 */
	public void onActionSubmit(IWDCustomEvent wdEvent)
	{
		// The table stays open while any input is invalid; the tasks are updated only when the
		// whole table passes validation.
		if (this.wdThis.wdGetSchedulerCompController().isTaskTableValid()) {
			this.wdThis.wdGetSchedulerCompController().updateTasks();
			
			// close the TaskTable
			wdThis.wdFirePlugToSchedulerView();
		}
	}

	/**
	 * This method is called when the action <code>CheckCustomFrequency</code> 
	 * is fired in the view.
	 * @param wdEvent the event object
	 */
	public void onActionCheckCustomFrequency(IWDCustomEvent wdEvent)
	{
		updateCustomFrequencyInputFieldView();
	}

	/**
	 * This method is called when the event <code>TabChanged</code> 
	 * is received.
	 * @param wdEvent the event object
	 */
	public void handleTabChangedEvent(IWDCustomEvent wdEvent)
	{
		// A tab change re-evaluates every row, so the enabled state matches each row's current
		// frequency.
		updateCustomFrequencyInputFieldView();
	}

	/**
	 * This method is called when the inbound plug <code>FromSchedulerView</code> 
	 * is fired.
	 * @param wdEvent the event object
	 */
	public void onPlugFromSchedulerView(IWDCustomEvent wdEvent)
	{
		updateCustomFrequencyInputFieldView();
	}

	/**
	 * Enables the custom frequency input field of each task only when the custom
	 * frequency (-500) is selected for it.
	 */
	private void updateCustomFrequencyInputFieldView() {
		IPrivateTaskTable.ITaskNode taskNode = this.wdContext.nodeTask();
		// The size is read once, so the loop assumes the node is not resized while it runs. An
		// empty node leaves nothing to update.
		int size = taskNode.size();
		for(int i=0; i<size; i++) {
			IPrivateTaskTable.ITaskElement element = taskNode.getTaskElementAt(i);
			// Uses the temporary frequency element of each row, not a saved one, so the flag
			// follows the user's unsaved choice.
			IPrivateTaskTable.ITempTaskFreqElement freqElement = element.currentTempTaskFreqElement();
			// Each row is decided on its own: only rows set to -500 (custom) get an enabled input.
			if(freqElement.getValue() == -500L) {
				freqElement.setCustomEnabled(true);
			}
			else {
				freqElement.setCustomEnabled(false);
			}
		}
	}

}
