package com.sap.sup.admin.logmanager.wdp;
import com.sap.sup.admin.logmanager.LogOverview;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarInputField;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDInputFieldAlignment;
import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

import java.util.Collections;
import java.util.Map;

public class InternalLogOverview implements IPrivateLogOverview, IGCIViewDelegate
{

  private final IGCIView wdAlterEgo;


  /** Builds the GroupAction group with its header and the TransparentContainer1 child. */
  private IWDUIElement wdCreateUITreeForGroupAction()
  {
    //create: GroupAction : IWDGroup
    IWDGroup _GroupAction = (IWDGroup)wdAlterEgo.createElement( IWDGroup.class, 
                                                                "GroupAction" ); 
    IWDFlowData _GroupAction__LayoutData = (IWDFlowData)_GroupAction.createLayoutData( IWDFlowData.class );
    IWDRowLayout _GroupAction__Layout = (IWDRowLayout)_GroupAction.createLayout( IWDRowLayout.class ); 

    // The child container is built before the header is set; both are held by the group, so the
    // order of these two steps does not change the layout.
    _GroupAction.addChild( wdCreateUITreeForTransparentContainer1() );
    //create: GroupAction_Header : IWDCaption
    IWDCaption _GroupAction_Header = (IWDCaption)wdAlterEgo.createElement( IWDCaption.class, 
                                                                           "GroupAction_Header" ); 
    _GroupAction.setHeader( _GroupAction_Header );
    return _GroupAction;
  }

  private IWDUIElement wdCreateUITreeForTransparentContainer1()
  {
    //create: TransparentContainer1 : IWDTransparentContainer
    IWDTransparentContainer _TransparentContainer1 = (IWDTransparentContainer)wdAlterEgo.createElement( IWDTransparentContainer.class, 
                                                                                                        "TransparentContainer1" ); 
    IWDRowData _TransparentContainer1__LayoutData = (IWDRowData)_TransparentContainer1.createLayoutData( IWDRowData.class );
    IWDFlowLayout _TransparentContainer1__Layout = (IWDFlowLayout)_TransparentContainer1.createLayout( IWDFlowLayout.class ); 

    //create: tabx : IWDTable
    IWDTable _tabx = (IWDTable)wdAlterEgo.createElement( IWDTable.class, 
                                                         "tabx" ); 
    // Shows six rows at a time; more rows than that are reached by scrolling, fewer leave empty
    // lines.
    _tabx.setVisibleRowCount(6);
    // The table rows come from the SelectedFiles context node; the cell editors below bind to
    // attributes under that same node, so renaming the node means renaming those paths too.
    _tabx.bindDataSource("SelectedFiles");
    // Changing the lead selection row fires tableSelectFiles; the action name must match an action
    // the view declares, or getAction cannot resolve it.
    _tabx.setOnLeadSelect( wdAlterEgo.getAction("tableSelectFiles") );
    IWDFlowData _tabx__LayoutData = (IWDFlowData)_tabx.createLayoutData( IWDFlowData.class ); 
    //create: Columns012 : IWDTableColumn
    IWDTableColumn _Columns012 = (IWDTableColumn)wdAlterEgo.createElement( IWDTableColumn.class, 
                                                                           "Columns012" ); 
    //create: Columns012_header : IWDCaption
    IWDCaption _Columns012_header = (IWDCaption)wdAlterEgo.createElement( IWDCaption.class, 
                                                                          "Columns012_header" ); 
    _Columns012_header.setText( wdAlterEgo.getLocalizedText("view.LogOverview.GroupAction.TransparentContainer1.tabx.Column.Columns012.Header.text") );
    _Columns012.setHeader( _Columns012_header );
    //create: TextView3 : IWDTextView
    IWDTextView _TextView3 = (IWDTextView)wdAlterEgo.createElement( IWDTextView.class, 
                                                                    "TextView3" ); 
    // The path is relative to the table data source, so each row shows the hostname of its own
    // SelectedFiles element.
    _TextView3.bindText("SelectedFiles.hostname");
    _Columns012.setTableCellEditor( _TextView3 );
    _tabx.addColumn( _Columns012 );
    //create: Columns0 : IWDTableColumn
    IWDTableColumn _Columns0 = (IWDTableColumn)wdAlterEgo.createElement( IWDTableColumn.class, 
                                                                         "Columns0" ); 
    //create: Columns0_header : IWDCaption
    IWDCaption _Columns0_header = (IWDCaption)wdAlterEgo.createElement( IWDCaption.class, 
                                                                        "Columns0_header" ); 
    _Columns0_header.setText( wdAlterEgo.getLocalizedText("view.LogOverview.GroupAction.TransparentContainer1.tabx.Column.Columns0.Header.text") );
    _Columns0.setHeader( _Columns0_header );
    //create: pathtoFile : IWDTextView
    IWDTextView _pathtoFile = (IWDTextView)wdAlterEgo.createElement( IWDTextView.class, 
                                                                      "pathtoFile" ); 
    // Shows each row's filename attribute, taken from the same SelectedFiles element as the
    // hostname column.
    _pathtoFile.bindText("SelectedFiles.filename");
    _Columns0.setTableCellEditor( _pathtoFile );
    _tabx.addColumn( _Columns0 );
    //create: Header0 : IWDCaption
    IWDCaption _Header0 = (IWDCaption)wdAlterEgo.createElement( IWDCaption.class, 
                                                                "Header0" ); 
    _Header0.setText( wdAlterEgo.getLocalizedText("view.LogOverview.GroupAction.TransparentContainer1.tabx.Header.text") );
    _tabx.setHeader( _Header0 );
    //create: ToolBar6 : IWDToolBar
    IWDToolBar _ToolBar6 = (IWDToolBar)wdAlterEgo.createElement( IWDToolBar.class, 
                                                                 "ToolBar6" ); 
      //create: ToolBarButton2 : IWDToolBarButton
      IWDToolBarButton _ToolBarButton2 = (IWDToolBarButton)wdAlterEgo.createElement( IWDToolBarButton.class, 
                                                                                     "ToolBarButton2" ); 
      _ToolBarButton2.setText( wdAlterEgo.getLocalizedText("view.LogOverview.GroupAction.TransparentContainer1.tabx.ToolBar.ToolBarItem.ToolBarButton2.text") );
      // Starts hidden; the button is only seen once a later step changes its visibility, so
      // removing this line would show it from the first render.
      _ToolBarButton2.setVisible(WDVisibility.valueOf("none"));
      _ToolBarButton2.setOnAction( wdAlterEgo.getAction("showFileDisplayPopup") );
      _ToolBar6.addToolBarItem( _ToolBarButton2 );
      //create: ToolBarInputField2 : IWDToolBarInputField
      IWDToolBarInputField _ToolBarInputField2 = (IWDToolBarInputField)wdAlterEgo.createElement( IWDToolBarInputField.class, 
                                                                                                 "ToolBarInputField2" ); 
      _ToolBarInputField2.setLabelText( wdAlterEgo.getLocalizedText("view.LogOverview.GroupAction.TransparentContainer1.tabx.ToolBar.ToolBarItem.ToolBarInputField2.labelText") );
      // All four toolbar items start with visibility "none", so the toolbar is built complete but
      // shows nothing until code elsewhere reveals single items.
      _ToolBarInputField2.setVisible(WDVisibility.valueOf("none"));
      // Bound to a context attribute outside SelectedFiles, so its value is one shared value for
      // the view and does not follow the selected row.
      _ToolBarInputField2.bindValue("hostnamelocal");
      _ToolBar6.addToolBarItem( _ToolBarInputField2 );
      //create: ToolBarInputField1 : IWDToolBarInputField
      IWDToolBarInputField _ToolBarInputField1 = (IWDToolBarInputField)wdAlterEgo.createElement( IWDToolBarInputField.class, 
                                                                                                 "ToolBarInputField1" ); 
      _ToolBarInputField1.setLabelText( wdAlterEgo.getLocalizedText("view.LogOverview.GroupAction.TransparentContainer1.tabx.ToolBar.ToolBarItem.ToolBarInputField1.labelText") );
      // WDInputFieldAlignment.valueOf takes the enum name as text; a name that matches no constant
      // fails at runtime, not at compile time.
      _ToolBarInputField1.setAlignment( WDInputFieldAlignment.valueOf("left") );
      _ToolBarInputField1.setVisible(WDVisibility.valueOf("none"));
      _ToolBarInputField1.bindValue("filenamelocal");
      // The field width follows the context attribute fileNameLength rather than a fixed size, so
      // the shown width changes with that value.
      _ToolBarInputField1.bindLength("fileNameLength");
      _ToolBar6.addToolBarItem( _ToolBarInputField1 );
      //create: ToolBarButton1 : IWDToolBarButton
      IWDToolBarButton _ToolBarButton1 = (IWDToolBarButton)wdAlterEgo.createElement( IWDToolBarButton.class, 
                                                                                     "ToolBarButton1" ); 
      _ToolBarButton1.setText( wdAlterEgo.getLocalizedText("view.LogOverview.GroupAction.TransparentContainer1.tabx.ToolBar.ToolBarItem.ToolBarButton1.text") );
      _ToolBarButton1.setVisible(WDVisibility.valueOf("none"));
      _ToolBarButton1.setOnAction( wdAlterEgo.getAction("showDirectoryList") );
      _ToolBar6.addToolBarItem( _ToolBarButton1 );
    // The toolbar is added after all its items, so the table gets it in full with the order shown:
    // two buttons around the two input fields.
    _tabx.setToolBar( _ToolBar6 );
    _TransparentContainer1.addChild( _tabx );
    return _TransparentContainer1;
  }

  /** Delegates view modification to LogOverview. */
  public void wdDoModifyView(IWDView view, boolean firstTime)
  {
    // The entry and exit traces bracket the delegated call; if it throws, the exit trace is not
    // written.
    logger.pathT("entering: doModifyView");
    // All view changes happen in LogOverview; firstTime is passed on so that one-time setup there
    // runs only on the first render.
    LogOverview.wdDoModifyView(this, wdGetContext(), view, firstTime);
    logger.pathT("exiting: doModifyView");
  }

  public void wdFirePlugToDisplayContent()
  {
    // The outbound plug carries no parameters; the shared empty map cannot be changed, so nothing
    // may be put into it.
    Map parameters = Collections.EMPTY_MAP;
    // The plug name must match an outbound plug of the view, or navigation cannot find a target.
    wdAlterEgo.navigate("ToDisplayContent", parameters);
  }

  public void wdFirePlugToSolutionSelectView()
  {
    Map parameters = Collections.EMPTY_MAP;
    // Same rule as the other plug: no parameters, and the name must match a declared outbound
    // plug.
    wdAlterEgo.navigate("ToSolutionSelectView", parameters);
  }

}
