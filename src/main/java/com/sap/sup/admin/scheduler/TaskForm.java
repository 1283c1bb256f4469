package com.sap.sup.admin.scheduler;

import com.sap.sup.admin.scheduler.wdp.IPrivateTaskForm;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

/**
 * This class represents the controller of the view TaskForm.
 */
public class TaskForm
{
	/**
	 * Unused in this class; declared alongside the other controller handles.
	 */
	private static final Location logger = Location.getLocation(TaskForm.class);
	private final IPrivateTaskForm wdThis;
	@SuppressWarnings("unused")
	private final IPrivateTaskForm.IContextNode wdContext;
	private final IWDViewController wdControllerAPI;
	private final IWDComponent wdComponentAPI;
	
	static 
	{ 
		// Logged once, when the class is first loaded, not for each controller instance.
		final String id = "$Id$";
		Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
	}

	/**
	 * The constructor.
	 * @param wdThis the Web Dynpro Java class that is associated with this controller class
	 */
	public TaskForm(IPrivateTaskForm wdThis)
	{
		// The context and API handles below are all taken from wdThis, so it must not be null.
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
	public static void wdDoModifyView(IPrivateTaskForm wdThis, IPrivateTaskForm.IContextNode wdContext, IWDView view, boolean firstTime)
	{
	}

	/**
	 * This method is called when the action <code>Submit</code> is fired in the view.
	 * @param wdEvent the event object
	 */
	public void onActionSubmit(IWDCustomEvent wdEvent)
	{
		// The form stays open when validation fails, so the user can correct the input; the update
		// runs only on valid input.
		if (this.wdThis.wdGetSchedulerCompController().isTaskFormValid()) {
			this.wdThis.wdGetSchedulerCompController().updateTask();
			
			// close the TaskForm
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
	 * This method is called when the inbound plug <code>FromSchedulerView</code> 
	 * is fired.
	 * @param wdEvent the event object
	 */
	public void onPlugFromSchedulerView(IWDCustomEvent wdEvent)
	{
		// Entering from the scheduler view re-evaluates the field, since the task shown may have a
		// different frequency than last time.
		updateCustomFrequencyInputFieldView();
	}

	/**
	 * Enables the custom frequency input field only when the custom frequency
	 * (-500) is selected.
	 */
	private void updateCustomFrequencyInputFieldView() {
		// Reads only the current task element and its current frequency element; other elements
		// keep their flag unchanged.
		IPrivateTaskForm.ITaskNode taskNode = this.wdContext.nodeTask();
		
		IPrivateTaskForm.ITaskFreqElement freqElement = taskNode.currentTaskElement().currentTaskFreqElement();
				
		// -500 is the custom entry of Constants.FREQUENCY_LIST; any other value, including 0,
		// disables the custom input.
		if(freqElement.getValue() == -500L) {
			freqElement.setCustomEnabled(true);
		}
		else {
			freqElement.setCustomEnabled(false);
		}
	}

}
