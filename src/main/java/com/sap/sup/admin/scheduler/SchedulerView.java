package com.sap.sup.admin.scheduler;

import com.sap.sup.admin.scheduler.task.MultiHostTask;
import com.sap.sup.admin.scheduler.task.Task;
import com.sap.sup.admin.scheduler.util.wdp.resource.ComponentResource;
import com.sap.sup.admin.scheduler.wdp.IMessageSchedulerComp;
import com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView;
import com.sap.sup.admin.util.log.Log;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.impl.ToolBarButton;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.repository.IWDEventHandlerInfo;
import com.sap.tc.webdynpro.progmodel.repository.IWDWindowInfo;
import com.sap.tc.webdynpro.services.session.api.IWDConfirmationDialog;
import com.sap.tc.webdynpro.services.session.api.IWDWindow;
import com.sap.tc.webdynpro.services.session.api.WDWindowPos;

/**
 * This view controller class shows a header with a tabstrip and two tabs.
 * As header elements various buttons display the corresponding actions and text tags show which context data is currently displayed.  
 */
public class SchedulerView
{

  /**
   * Runs once at class load and writes this file's revision id string to the shared Web Dynpro
   * identification log location.
   */
  static
  {
    final String id = "$Id$";
    Location.getLocation( "ID.com.sap.tc.webdynpro" ).infoT( id );
  }

  static Class                                             schedulerViewClass;
  /**
   * The class object is loaded lazily and cached in the static field, so the logging location is
   * keyed by this controller's fully qualified class name.
   */
  private static final Location                            logger = Location.getLocation( (schedulerViewClass == null) ? (schedulerViewClass = loadClass( "com.sap.sup.admin.scheduler.SchedulerView" )) : schedulerViewClass );
  private final IPrivateSchedulerView                      wdThis;
  private final IPrivateSchedulerView.IContextNode         wdContext;
  private final IWDViewController                          wdControllerAPI;
  private final IWDComponent                               wdComponentAPI;


  /**
   * Caches the generated controller facade, its context root, the view controller API and the
   * owning component API; every handler below reaches the component controller and context only
   * through these fields.
   */
  public SchedulerView( IPrivateSchedulerView wdThis )
  {
    this.wdThis = wdThis;
    this.wdContext = wdThis.wdGetContext();
    this.wdControllerAPI = wdThis.wdGetAPI();
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
  }

  /**
   * Both filters start switched off and the first tab starts as the active one, so every text and
   * icon hook below first renders in its unfiltered, first-tab state.
   */
  public void wdDoInit()
  {
    //@@begin wdDoInit()
    this.wdContext.currentFilterElement().setTask( false ); 
    this.wdContext.currentFilterElement().setLog( false );
    this.wdContext.currentUiElement().setTab1( true );
    this.wdContext.currentUiElement().setTab2( false );
    //@@end
  }

  public void wdDoExit()
  {
    //@@begin wdDoExit()
    //@@end
  }

  /**
   * Runs on every rendering pass, not only the first. When the component is not in default-setup
   * mode, both default-setup toolbar buttons are hidden rather than disabled.
   */
  public static void wdDoModifyView( IPrivateSchedulerView wdThis, IPrivateSchedulerView.IContextNode wdContext, IWDView view, boolean firstTime )
  {
    //@@begin wdDoModifyView()
    if( !wdThis.wdGetSchedulerCompController().isDefaultSetup() ) {
      ((ToolBarButton)view.getElement( "DefaultSetup_0" )).setVisible( WDVisibility.NONE );
      ((ToolBarButton)view.getElement( "DefaultSetup_1" )).setVisible( WDVisibility.NONE );
    }
    //@@end
  }

  /**
   * Hook method called to retrieve value of UI element (context attribute <code>ExecuteNow</code>).<br/>
   * If this method has been removed from the view controller. The context attribute <code>ExecuteNow</code>
   * is not statically bound to a UI element.<br/>
   * This hook implementation is bound via context attribute <code>Enabled</code>.
   * @param element public facade of generated controller class for current UI element
   */
  public boolean getUiExecuteNow( IPrivateSchedulerView.IUiElement element )
  {
    //@@begin getUiExecuteNow()
    return isTaskElement();
    //@@end
  }

  /**
   * Hook method called to retrieve value of UI element (context attribute <code>UpdateTask</code>).<br/>
   * If this method has been removed from the view controller. The context attribute <code>UpdateTask</code>
   * is not statically bound to a UI element.<br/>
   * This hook implementation is bound via context attribute <code>Enabled</code>.
   * @param element public facade of generated controller class for current UI element
   */
  public boolean getUiUpdateTask( IPrivateSchedulerView.IUiElement element )
  {
    //@@begin getUiUpdateTask()
    return isTaskElement();
    //@@end
  }

  /**
   * Hook method called to retrieve value of UI element (context attribute <code>RemoveTask</code>).<br/>
   * If this method has been removed from the view controller. The context attribute <code>RemoveTask</code>
   * is not statically bound to a UI element.<br/>
   * This hook implementation is bound via context attribute <code>Enabled</code>.
   * @param element public facade of generated controller class for current UI element
   */
  public boolean getUiRemoveTask( IPrivateSchedulerView.IUiElement element )
  {
    //@@begin getUiRemoveTask()
    return isTaskElement();
    //@@end
  }

  /**
   * Hook method called to retrieve value of UI element (context attribute <code>AddTask</code>).<br/>
   * If this method has been removed from the view controller. The context attribute <code>AddTask</code>
   * is not statically bound to a UI element.<br/>
   * This hook implementation is bound via context attribute <code>Enabled</code>.
   * @param element public facade of generated controller class for current UI element
   */
  public boolean getUiAddTask( IPrivateSchedulerView.IUiElement element )
  {
    //@@begin getUiAddTask()
    return isTaskDefElement();
    //@@end
  }

  /**
   * Hook method called to retrieve value of UI element (context attribute <code>DefaultSetup</code>).<br/>
   * If this method has been removed from the view controller. The context attribute <code>DefaultSetup</code>
   * is not statically bound to a UI element.<br/>
   * This hook implementation is bound via context attribute <code>Enabled</code>.
   * @param element public facade of generated controller class for current UI element
   */
  public boolean getUiDefaultSetup( IPrivateSchedulerView.IUiElement element )
  {
    //@@begin getUiDefaultSetup()
    return isTaskDefElement();
    //@@end
  }

  /**
   * Hook method called to retrieve value of UI element (context attribute <code>EnableAll</code>).<br/>
   * If this method has been removed from the view controller. The context attribute <code>EnableAll</code>
   * is not statically bound to a UI element.<br/>
   * This hook implementation is bound via context attribute <code>Enabled</code>.
   * @param element public facade of generated controller class for current UI element
   */
  public boolean getUiEnableAll( IPrivateSchedulerView.IUiElement element )
  {
    //@@begin getUiEnableAll()
    return isTaskElement();
    //@@end
  }

  /**
   * Hook method called to retrieve value of UI element (context attribute <code>AdminText</code>).<br/>
   * If this method has been removed from the view controller. The context attribute <code>AdminText</code>
   * is not statically bound to a UI element.<br/>
   * This hook implementation is bound via context attribute <code>Text</code>.
   * @param element public facade of generated controller class for current UI element
   */
  public String getUiAdminText( IPrivateSchedulerView.IUiElement element )
  {
    //@@begin getUiAdminText()
    if( this.wdContext.currentFilterElement().getAdmin() ) {
      // The label names the action a click will perform, so an active admin filter shows the hide
      // text.
      return ComponentResource.getText( IMessageSchedulerComp.HIDE__ADMIN__TASKS );
    }
    else {
      return ComponentResource.getText( IMessageSchedulerComp.SHOW__ADMIN__TASKS );
    }
    //@@end
  }

  /**
   * Hook method called to retrieve value of UI element (context attribute <code>EnableDisableText</code>).<br/>
   * If this method has been removed from the view controller. The context attribute <code>EnableDisableText</code>
   * is not statically bound to a UI element.<br/>
   * This hook implementation is bound via context attribute <code>Text</code>.
   * @param element public facade of generated controller class for current UI element
   */
  public String getUiEnableDisableText( IPrivateSchedulerView.IUiElement element )
  {
    //@@begin getUiEnableDisableText()
    if( isTaskElement() && this.wdContext.currentTaskElement().getStatusValue() ) {
      // Only an enabled task shows the disable label. When no task row is selected, the second
      // check is skipped and the enable label is shown.
      return ComponentResource.getText( IMessageSchedulerComp.DISABLE__TASK );
    }
    else {
      return ComponentResource.getText( IMessageSchedulerComp.ENABLE__TASK );
    }
    //@@end
  }

  /**
   * Hook method called to retrieve value of UI element (context attribute <code>EnableDisable</code>).<br/>
   * If this method has been removed from the view controller. The context attribute <code>EnableDisable</code>
   * is not statically bound to a UI element.<br/>
   * This hook implementation is bound via context attribute <code>Enabled</code>.
   * @param element public facade of generated controller class for current UI element
   */
  public boolean getUiEnableDisable( IPrivateSchedulerView.IUiElement element )
  {
    //@@begin getUiEnableDisable()
    return isTaskElement();
    //@@end
  }

  /**
   * Hook method called to retrieve value of UI element (context attribute <code>AddAllTaskOnHost</code>).<br/>
   * If this method has been removed from the view controller. The context attribute <code>AddAllTaskOnHost</code>
   * is not statically bound to a UI element.<br/>
   * This hook implementation is bound via context attribute <code>Enabled</code>.
   * @param element public facade of generated controller class for current UI element
   */
  public boolean getUiAddAllTaskOnHost( IPrivateSchedulerView.IUiElement element )
  {
    //@@begin getUiAddAllTaskOnHost()
    return isHostElement();
    //@@end
  }

  /**
   * Hook method called to retrieve value of UI element (context attribute <code>HostText</code>).<br/>
   * If this method has been removed from the view controller. The context attribute <code>HostText</code>
   * is not statically bound to a UI element.<br/>
   * This hook implementation is bound via context attribute <code>Text</code>.
   * @param element public facade of generated controller class for current UI element
   */
  public String getUiHostText( IPrivateSchedulerView.IUiElement element )
  {
    //@@begin getUiHostText()
    if( this.wdContext.currentFilterElement().getHost() ) {
      // When the host filter is active, the label offers the way back to all hosts.
      return ComponentResource.getText( IMessageSchedulerComp.SHOW__ALL__HOSTS );
    }
    else {
      return ComponentResource.getText( IMessageSchedulerComp.SHOW__UNSCHEDULED__HOSTS );
    }
    //@@end
  }

  /**
   * Hook method called to retrieve value of UI element (context attribute <code>EnableDisableIcon</code>).<br/>
   * If this method has been removed from the view controller. The context attribute <code>EnableDisableIcon</code>
   * is not statically bound to a UI element.<br/>
   * This hook implementation is bound via context attribute <code>IconSrc</code>.
   * @param element public facade of generated controller class for current UI element
   */
  public String getUiEnableDisableIcon( IPrivateSchedulerView.IUiElement element )
  {
    //@@begin getUiEnableDisableIcon()
    if( isTaskElement() && this.wdContext.currentTaskElement().getStatusValue() ) {
      // This must follow the same condition as the enable/disable text hook so that the icon and
      // the label always agree.
      return "~sapicons/s_b_canc.gif";
    }
    else {
      return "~sapicons/s_b_okay.gif";
    }
    //@@end
  }

  /**
   * Hook method called to retrieve value of UI element (context attribute <code>TaskIcon</code>).<br/>
   * If this method has been removed from the view controller. The context attribute <code>TaskIcon</code>
   * is not statically bound to a UI element.<br/>
   * This hook implementation is bound via context attribute <code>IconSrc</code>.
   * @param element public facade of generated controller class for current UI element
   */
  public String getUiTaskIcon( IPrivateSchedulerView.IUiElement element )
  {
    //@@begin getUiTaskIcon()
    if( isTaskDefElement() && this.wdContext.currentFilterElement().getTask() )
    {
      // The filter-on icon needs both a selected task definition and an active task filter;
      // otherwise the unfiltered icon is shown.
      return "~sapicons/s_b_filt.gif";
    }
    else
    {
      return "~sapicons/s_filtun.gif";
    }
    //@@end
  }

  /**
   * Hook method called to retrieve value of UI element (context attribute <code>TaskText</code>).<br/>
   * If this method has been removed from the view controller. The context attribute <code>TaskText</code>
   * is not statically bound to a UI element.<br/>
   * This hook implementation is bound via context attribute <code>Text</code>.
   * @param element public facade of generated controller class for current UI element
   */
  public String getUiTaskText( IPrivateSchedulerView.IUiElement element )
  {
    //@@begin getUiTaskText()
    if( this.wdContext.currentUiElement().getTab1() ) {
      // The first tab and the other tab use separate filter labels, but both read the same task
      // filter flag.
      if( !this.wdContext.currentFilterElement().getTask() )
      {
        return ComponentResource.getText( IMessageSchedulerComp.FILTER__TASKVIEWER__ENABLE );
      }
      else
      {
        return ComponentResource.getText( IMessageSchedulerComp.FILTER__TASKVIEWER__DISABLE );
      }      
    } else {
      if( !this.wdContext.currentFilterElement().getTask() )
      {
        return ComponentResource.getText( IMessageSchedulerComp.FILTER__HOSTVIEWER__ENABLE );
      }
      else
      {
        return ComponentResource.getText( IMessageSchedulerComp.FILTER__HOSTVIEWER__DISABLE );
      }
    }
    //@@end
  }

  /**
   * Hook method called to retrieve value of UI element (context attribute <code>LogIcon</code>).<br/>
   * If this method has been removed from the view controller. The context attribute <code>LogIcon</code>
   * is not statically bound to a UI element.<br/>
   * This hook implementation is bound via context attribute <code>IconSrc</code>.
   * @param element public facade of generated controller class for current UI element
   */
  public String getUiLogIcon( IPrivateSchedulerView.IUiElement element )
  {
    //@@begin getUiLogIcon()
    if( isTaskElement() && this.wdContext.currentFilterElement().getLog() )
    {
      // The log filter icon depends on a selected task, while the log filter text below does not.
      return "~sapicons/s_b_filt.gif";
    }
    else
    {
      return "~sapicons/s_filtun.gif";
    }
    //@@end
  }

  /**
   * Hook method called to retrieve value of UI element (context attribute <code>LogText</code>).<br/>
   * If this method has been removed from the view controller. The context attribute <code>LogText</code>
   * is not statically bound to a UI element.<br/>
   * This hook implementation is bound via context attribute <code>Text</code>.
   * @param element public facade of generated controller class for current UI element
   */
  public String getUiLogText( IPrivateSchedulerView.IUiElement element )
  {
    //@@begin getUiLogText()
    if( !this.wdContext.currentFilterElement().getLog() )
    {
      return ComponentResource.getText( IMessageSchedulerComp.FILTER__LOGVIEWER__ENABLE );
    }
    else
    {
      return ComponentResource.getText( IMessageSchedulerComp.FILTER__LOGVIEWER__DISABLE );
    }
    //@@end
  }

  /**
   * Toggles the log filter and then reloads both lists. The task list is refreshed as well as the
   * log list, because it also reads the filter state.
   */
  public void onActionSetLogFilter( IWDCustomEvent wdEvent )
  {
    //@@begin onActionSetLogFilter(ServerEvent)
    this.wdContext.currentFilterElement().setLog( !this.wdContext.currentFilterElement().getLog() );
    this.wdThis.wdGetSchedulerCompController().refreshTaskList();
    this.wdThis.wdGetSchedulerCompController().refreshLogList();
    //@@end
  }

  /**
   * Entering from the task view needs no handling; the view keeps its current context state.
   */
  public void onPlugFromTaskView( IWDCustomEvent wdEvent )
  {
    //@@begin onPlugFromTaskView(ServerEvent)
    //@@end
  }

  /**
   * Toggles the task filter. Only the task list is reloaded, and the log list is left unchanged.
   */
  public void onActionSetTaskFilter( IWDCustomEvent wdEvent )
  {
    //@@begin onActionSetTaskFilter(ServerEvent)
    this.wdContext.currentFilterElement().setTask( !this.wdContext.currentFilterElement().getTask() );
    this.wdThis.wdGetSchedulerCompController().refreshTaskList();
    //@@end
  }

  /**
   * Creates a throwaway instance of the selected definition's task class only to decide which
   * dialog to open, so that class needs an accessible no-argument constructor. The next execution
   * time is set before any branching.
   */
  public void onActionAddTask( IWDCustomEvent wdEvent )
  {
    //@@begin onActionAddTask(ServerEvent)
    Class classname = null;
    // This runs before the task is instantiated, so the next execution time is stored even if
    // instantiation then fails.
    this.wdThis.wdGetSchedulerCompController().setTaskDefNextExecution();
    try {
      classname = this.wdContext.currentTaskDefElement().getTaskClass();
      Task task = (Task)classname.newInstance();
      // Multi-host tasks pre-select the created host and open the modal host window. All other
      // tasks navigate to the simple task form.
      if( task instanceof MultiHostTask ) {
        this.wdThis.wdGetSchedulerCompController().selectCreatedHost();
        IWDWindowInfo windowInfo = this.wdComponentAPI.getComponentInfo().findInWindows( "Host" );
        // The window is stored in the popup context element so that the host window can later
        // reach and close it.
        IWDWindow window = this.wdComponentAPI.getWindowManager().createWindow( windowInfo, true );
        window.setWindowPosition( WDWindowPos.CENTER );
        this.wdContext.currentPopupElement().setInstance( window );
        window.open();
      }
      else {
        this.wdThis.wdFirePlugAddSimpleTask();
      }
    }
    catch( IllegalAccessException e ) {
      // A failed instantiation is only logged. No dialog opens and no navigation happens, so the
      // user stays on this view.
      Log.errorT( this, "Cannot instantiate task with classname: " + classname, e );
    }
    catch( InstantiationException e ) {
      Log.errorT( this, "Cannot instantiate task with classname: " + classname, e );
    }
    //@@end
  }

  public void onActionUpdateTask( IWDCustomEvent wdEvent )
  {
    //@@begin onActionUpdateTask(ServerEvent)
    this.wdThis.wdFirePlugUpdateSimpleTask();
    //@@end
  }

  public void handleComplexTaskViewEvent( IWDCustomEvent wdEvent )
  {
    //@@begin handleComplexTaskViewEvent(ServerEvent)
    this.wdThis.wdFirePlugToComplexTaskView();
    //@@end
  }

  /**
   * Reloads logs for the newly selected task only while the log filter is off.
   */
  public void onActionTaskSelected( IWDCustomEvent wdEvent )
  {
    //@@begin onActionTaskSelected(ServerEvent)
    if( !this.wdContext.currentFilterElement().getLog() ) {
      this.wdThis.wdGetSchedulerCompController().refreshLogList();
    }
    //@@end
  }

  /**
   * Flips the selected task's status. The same status value drives the button's text and icon, so
   * they switch after the change.
   */
  public void onActionEnableDisableTask( IWDCustomEvent wdEvent )
  {
    //@@begin onActionEnableDisableTask(ServerEvent)
    if( this.wdContext.currentTaskElement().getStatusValue() ) {
      this.wdThis.wdGetSchedulerCompController().disableTask();
    }
    else {
      this.wdThis.wdGetSchedulerCompController().enableTask();
    }
    //@@end
  }

  /**
   * Asks for confirmation before deleting. Choosing yes calls the confirmed-delete handler, and
   * choosing no triggers a full refresh instead.
   */
  public void onActionDeleteTask( IWDCustomEvent wdEvent )
  {
    //@@begin onActionDeleteTask(ServerEvent)
    IWDEventHandlerInfo confirmEvent = this.wdControllerAPI.getViewInfo().getViewController().findInEventHandlers( "onActionDeleteTaskConfirmed" );
    IWDEventHandlerInfo refreshEvent = this.wdControllerAPI.getViewInfo().getViewController().findInEventHandlers( "onActionRefresh" );
    // The message is filled from the current task's name and host, in that order, so the message
    // text must expect those two placeholders.
    String message = ComponentResource.getText( IMessageSchedulerComp.CONFIRM__DELETE__TASK, 
                           new String[] { this.wdContext.nodeTask().currentTaskElement().getName(),
                                          this.wdContext.nodeTask().currentTaskElement().getHost() } );
    IWDConfirmationDialog confirmDialog = this.wdComponentAPI.getWindowManager().createConfirmationWindow(
                           message, 
                           confirmEvent, 
                           ComponentResource.getText( IMessageSchedulerComp.YES ) );
    confirmDialog.addChoice( refreshEvent, ComponentResource.getText( IMessageSchedulerComp.NO ) );
    confirmDialog.open();
    //@@end
  }

  /**
   * Each list is reloaded only while its filter is off, so an active filter keeps that list
   * unchanged when the selection changes.
   */
  public void onActionTaskDefSelected( IWDCustomEvent wdEvent )
  {
    //@@begin onActionTaskDefSelected(ServerEvent)
    if( !this.wdContext.currentFilterElement().getTask() ) {
      this.wdThis.wdGetSchedulerCompController().refreshTaskList();
    }
    if( !this.wdContext.currentFilterElement().getLog() ) {
      this.wdThis.wdGetSchedulerCompController().refreshLogList();
    }
    //@@end
  }

  public void onActionHostSelected( IWDCustomEvent wdEvent )
  {
    //@@begin onActionHostSelected(ServerEvent)
    if( !this.wdContext.currentFilterElement().getTask() ) {
      this.wdThis.wdGetSchedulerCompController().refreshTaskList();
    }
    if( !this.wdContext.currentFilterElement().getLog() ) {
      this.wdThis.wdGetSchedulerCompController().refreshLogList();
    }
    //@@end
  }

  /**
   * The task list is refreshed before the tab flags are updated, using the filter state as it was
   * when the tab changed.
   */
  public void onActionTabChanged( IWDCustomEvent wdEvent )
  {
    //@@begin onActionTabChanged(ServerEvent)
    if( !this.wdContext.currentFilterElement().getTask() ) {
       this.wdThis.wdGetSchedulerCompController().refreshTaskList();
    }
    // On the host tab, the internal host filter copies the user's host filter before the host list
    // is reloaded. On any other tab, the internal filter is cleared.
    if( this.wdContext.currentUiElement().getSelectedTab().equals( "TabHost" ) ) {
      this.wdContext.currentFilterElement().setHostInternal( this.wdContext.currentFilterElement().getHost() );
      this.wdThis.wdGetSchedulerCompController().refreshHostList();  
      this.wdContext.currentUiElement().setTab1( false );
      this.wdContext.currentUiElement().setTab2( true );
    }
    else {
      this.wdContext.currentFilterElement().setHostInternal( false );
      this.wdContext.currentUiElement().setTab1( true );
      this.wdContext.currentUiElement().setTab2( false );
    }
    //@@end
  }

  public void onActionDefaultSetup( IWDCustomEvent wdEvent )
  {
    //@@begin onActionDefaultSetup(ServerEvent)    
    this.wdThis.wdGetSchedulerCompController().defaultSetup();
    //@@end
  }

  public void onActionExecuteNow( IWDCustomEvent wdEvent )
  {
    //@@begin onActionExecuteNow(ServerEvent)
    this.wdThis.wdGetSchedulerCompController().executeNow();
    //@@end
  }

  public void onActionDeleteTaskConfirmed( IWDCustomEvent wdEvent )
  {
    //@@begin onActionDeleteTaskConfirmed(ServerEvent)
    this.wdThis.wdGetSchedulerCompController().deleteTask();
    //@@end
  }

  /**
   * Reloads task definitions, hosts, tasks and logs in that order. It is also the target of the no
   * choice in the delete confirmation.
   */
  public void onActionRefresh( IWDCustomEvent wdEvent )
  {
    //@@begin onActionRefresh(ServerEvent)
    this.wdThis.wdGetSchedulerCompController().refreshTaskDefList();
    this.wdThis.wdGetSchedulerCompController().refreshHostList();
    this.wdThis.wdGetSchedulerCompController().refreshTaskList();
    this.wdThis.wdGetSchedulerCompController().refreshLogList();
    //@@end
  }

  public void onActionRefreshTaskTable( IWDCustomEvent wdEvent )
  {
    //@@begin onActionRefreshTaskTable(ServerEvent)
    this.wdThis.wdGetSchedulerCompController().refreshTaskList();
    //@@end
  }

  public void onActionRefreshLogTable( IWDCustomEvent wdEvent )
  {
    //@@begin onActionRefreshLogTable(ServerEvent)
    this.wdThis.wdGetSchedulerCompController().refreshLogList();
    //@@end
  }

  public void onActionEnableAllTask( IWDCustomEvent wdEvent )
  {
    //@@begin onActionEnableAllTask(ServerEvent)
    this.wdThis.wdGetSchedulerCompController().enableAllTasks();
    //@@end
  }

  public void onActionShowAdminTask( IWDCustomEvent wdEvent )
  {
    //@@begin onActionShowAdminTask(ServerEvent)
    this.wdThis.wdGetSchedulerCompController().showAdminTask();
    //@@end
  }

  public void onActionAddAllTasksOnHost( IWDCustomEvent wdEvent )
  {
    //@@begin onActionAddAllTasksOnHost(ServerEvent)
    this.wdThis.wdGetSchedulerCompController().addAllTasksOnHost();
    //@@end
  }

  public void onActionShowUnscheduledHost( IWDCustomEvent wdEvent )
  {
    //@@begin onActionShowUnscheduledHost(ServerEvent)
    this.wdThis.wdGetSchedulerCompController().showUnscheduledHost();
    //@@end
  }

  public void onActionDisableAllTask( IWDCustomEvent wdEvent )
  {
    //@@begin onActionDisableAllTask(ServerEvent)
    this.wdThis.wdGetSchedulerCompController().disableAllTasks();
    //@@end
  }

  private boolean isTaskElement()
  {
    return isNodeElement( this.wdContext.currentTaskElement() );
  }
  
  private boolean isTaskDefElement()
  {
    return isNodeElement( this.wdContext.currentTaskDefElement() );
  }

  private boolean isHostElement()
  {
    return isNodeElement( this.wdContext.currentHostElement() );
  }
  
  /**
   * Having no lead selection in the node means nothing is selected, and the action buttons bound
   * to these checks are then disabled.
   */
  private boolean isNodeElement( NodeElement element )
  {
    return(element != null ? true : false);
  }
  
  /**
   * Turns a missing class into an error that cannot be caught as a checked exception. It is called
   * only while the static logging field is being initialized.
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
