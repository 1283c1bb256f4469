/*
 * Runs the task-definition form: submit checks validity through the component controller, asks for
 * confirmation when updating, then adds or updates tasks and returns to the scheduler view. The
 * update-mode context flag is set only by the two inbound plugs, so the plug that opened the view
 * decides whether a dialog appears and which controller calls run on confirm. The custom-frequency
 * input is switched on or off from the selected frequency value whenever the frequency action or
 * the tab change handler runs.
 */
package com.sap.sup.admin.scheduler;

import com.sap.sup.admin.scheduler.util.wdp.resource.ComponentResource;
import com.sap.sup.admin.scheduler.wdp.IMessageSchedulerComp;
import com.sap.sup.admin.scheduler.wdp.IPrivateTaskDefForm;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.repository.IWDEventHandlerInfo;
import com.sap.tc.webdynpro.services.session.api.IWDConfirmationDialog;

public class TaskDefForm
{

  static
  {
    final String id = "$Id$";
    Location.getLocation( "ID.com.sap.tc.webdynpro" ).infoT( id );
  }

  static Class                                             taskDefFormClass;
  private static final Location                            logger = Location.getLocation( (taskDefFormClass == null) ? (taskDefFormClass = loadClass( "com.sap.sup.admin.scheduler.TaskDefForm" )) : taskDefFormClass );
  private final IPrivateTaskDefForm                        wdThis;
  private final IPrivateTaskDefForm.IContextNode           wdContext;
  private final IWDViewController                          wdControllerAPI;
  private final IWDComponent                               wdComponentAPI;


  public TaskDefForm( IPrivateTaskDefForm wdThis )
  {
    this.wdThis = wdThis;
    this.wdContext = wdThis.wdGetContext();
    this.wdControllerAPI = wdThis.wdGetAPI();
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
  }

  public void wdDoInit()
  {
    //@@begin wdDoInit()
    //@@end
  }

  public void wdDoExit()
  {
    //@@begin wdDoExit()
    //@@end
  }

  public static void wdDoModifyView( IPrivateTaskDefForm wdThis, IPrivateTaskDefForm.IContextNode wdContext, IWDView view, boolean firstTime )
  {
    //@@begin wdDoModifyView()
    //@@end
  }

  /**
   * An invalid form does nothing and the view stays open. In update mode the dialog maps Yes to
   * onActionSubmitConfirmed and No to onActionRefresh, which is empty, so No only closes the
   * dialog. In add mode the confirmed handler runs at once with the same event.
   */
  public void onActionSubmit( IWDCustomEvent wdEvent )
  {
    //@@begin onActionSubmit(ServerEvent)
    if( this.wdThis.wdGetSchedulerCompController().isTaskDefFormValid() ) {
      if( this.wdContext.currentContextElement().getUpdateMode() ) {
        // Handlers are looked up by name, so these strings must match the method names declared in
        // this controller.
        IWDEventHandlerInfo confirmEvent = this.wdControllerAPI.getViewInfo().getViewController().findInEventHandlers( "onActionSubmitConfirmed" );
        IWDEventHandlerInfo refreshEvent = this.wdControllerAPI.getViewInfo().getViewController().findInEventHandlers( "onActionRefresh" );
        String message = ComponentResource.getText( IMessageSchedulerComp.CONFIRM__GENERAL__UPDATE__TASKS );
        IWDConfirmationDialog confirmDialog = this.wdComponentAPI.getWindowManager().createConfirmationWindow(
                               message, 
                               confirmEvent, 
                               ComponentResource.getText( IMessageSchedulerComp.YES ) );
        confirmDialog.addChoice( refreshEvent, ComponentResource.getText( IMessageSchedulerComp.NO ) );
        confirmDialog.open();
      }
      else {
        onActionSubmitConfirmed( wdEvent );
      }
    }
    //@@end
  }

  public void onActionCheckCustomFrequency( IWDCustomEvent wdEvent )
  {
    //@@begin onActionCheckCustomFrequency(ServerEvent)
    updateCustomFrequencyInputFieldView();
    //@@end
  }

  public void handleTabChangedEvent( IWDCustomEvent wdEvent )
  {
    //@@begin handleTabChangedEvent(ServerEvent)
    updateCustomFrequencyInputFieldView();
    //@@end
  }

  /**
   * Clearing the flag makes a later submit skip the dialog and add a new task.
   */
  public void onPlugFromSchedulerAddTask( IWDCustomEvent wdEvent )
  {
    //@@begin onPlugFromSchedulerAddTask(ServerEvent)
    this.wdContext.currentContextElement().setUpdateMode( false );
    //@@end
  }

  /**
   * Setting the flag makes a later submit ask for confirmation and update existing tasks.
   */
  public void onPlugFromSchedulerUpdateTask( IWDCustomEvent wdEvent )
  {
    //@@begin onPlugFromSchedulerUpdateTask(ServerEvent)
    this.wdContext.currentContextElement().setUpdateMode( true );
    //@@end
  }

  /**
   * Update mode calls updateTempTasks before updateTasks; add mode calls addTask. Either way the
   * current task definition is then reverted and the plug back to the scheduler view fires.
   */
  public void onActionSubmitConfirmed( IWDCustomEvent wdEvent )
  {
    //@@begin onActionSubmitConfirmed(ServerEvent)
    if( this.wdContext.currentContextElement().getUpdateMode() ) {
      this.wdThis.wdGetSchedulerCompController().updateTempTasks();
      this.wdThis.wdGetSchedulerCompController().updateTasks();
    }
    else {
      this.wdThis.wdGetSchedulerCompController().addTask();
    }
    this.wdThis.wdGetSchedulerCompController().revertCurrentTaskDef();
    this.wdThis.wdFirePlugToSchedulerView();
    //@@end
  }

  public void onActionRefresh( IWDCustomEvent wdEvent )
  {
    //@@begin onActionRefresh(ServerEvent)
    //@@end
  }

  /**
   * Reads the frequency element under the current task element. Only a value of exactly -500
   * enables the custom field: -500 gives true, while any other value such as 3600 gives false.
   */
  private void updateCustomFrequencyInputFieldView()
  {
    IPrivateTaskDefForm.ITaskNode taskNode = this.wdContext.nodeTask();
    IPrivateTaskDefForm.ITaskDefFreqElement freqElement = taskNode.currentTaskElement().currentTaskDefFreqElement();
    if( freqElement.getValue() == -500L ) {
      freqElement.setCustomEnabled( true );      
    }
    else {
      freqElement.setCustomEnabled( false );      
    }
  }

  /**
   * Wraps a missing class in NoClassDefFoundError, an unchecked Error, so the static logger
   * initializer can call this method without a checked exception.
   */
  static Class loadClass( String className )
  {
    try {
      return Class.forName( className );
    }
    catch( ClassNotFoundException e ) {
      throw new NoClassDefFoundError( e.getMessage() );
    }
  }
}
