/*
 * Handles leaving the simple-task view through its one action, Back, which works only through the
 * component controller reached from the generated private interface given to the constructor. Back
 * first reverts the current task definition, then reloads the task list, then fires the outbound
 * plug to the scheduler view. The init, exit and modify hooks do nothing here.
 */
package com.sap.sup.admin.scheduler;

import com.sap.sup.admin.scheduler.wdp.IPrivateSimpleTaskView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

public class SimpleTaskView
{

  static
  {
    final String id = "$Id$";
    Location.getLocation( "ID.com.sap.tc.webdynpro" ).infoT( id );
  }

  static Class                                             simpleTaskViewClass;
  /**
   * The class object is stored in the package-visible static field the first time it is needed,
   * and later reads reuse it instead of loading it again.
   */
  private static final Location                            logger = Location.getLocation( (simpleTaskViewClass == null) ? (simpleTaskViewClass = loadClass( "com.sap.sup.admin.scheduler.SimpleTaskView" )) : simpleTaskViewClass );
  private final IPrivateSimpleTaskView                     wdThis;
  private final IPrivateSimpleTaskView.IContextNode        wdContext;
  private final IWDViewController                          wdControllerAPI;
  private final IWDComponent                               wdComponentAPI;


  public SimpleTaskView( IPrivateSimpleTaskView wdThis )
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

  public static void wdDoModifyView( IPrivateSimpleTaskView wdThis, IPrivateSimpleTaskView.IContextNode wdContext, IWDView view, boolean firstTime )
  {
    //@@begin wdDoModifyView()
    //@@end
  }

  public void onActionBack( IWDCustomEvent wdEvent )
  {
    //@@begin onActionBack(ServerEvent)
    this.wdThis.wdGetSchedulerCompController().revertCurrentTaskDef();
    // The revert and the refresh both finish before the plug fires, so the scheduler view is shown
    // only after both controller calls have returned.
    this.wdThis.wdGetSchedulerCompController().refreshTaskList();
    this.wdThis.wdFirePlugToSchedulerView();
    //@@end
  }

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so the
   * method can run inside the static logger initializer, which cannot throw checked exceptions.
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
