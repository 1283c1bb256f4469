package com.sap.sup.admin.configreport.wdp;

import com.sap.sup.admin.configreport.DisplayView;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTab;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTabStrip;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTray;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;
import com.sap.tc.webdynpro.progmodel.api.IWDViewElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

/**
 * Web Dynpro view delegate that forwards the view's event handlers and controller
 * accessors to the DisplayView implementation and builds the view's UI tree.
 */
public class InternalDisplayView implements IPrivateDisplayView, IGCIViewDelegate {
  private final IGCIView wdAlterEgo;
  private final DisplayView delegate;

  /**
   * Leaf flags for both trees are kept by the delegate; these accessors only forward so the
   * generated interface stays satisfied.
   */
  public boolean getFVTreeIsLeaf( IFVTreeElement element ) {
    boolean result;
    result = delegate.getFVTreeIsLeaf( element );
    return result;
  }

  public void setFVTreeIsLeaf( IFVTreeElement element, boolean value ) {
    delegate.setFVTreeIsLeaf( element, value );
  }

  public boolean getXMLTreeIsLeaf( IXMLTreeElement element ) {
    boolean result;
    result = delegate.getXMLTreeIsLeaf( element );
    return result;
  }

  public void setXMLTreeIsLeaf( IXMLTreeElement element, boolean value ) {
    delegate.setXMLTreeIsLeaf( element, value );
  }

  /**
   * Dispatches a Web Dynpro event handler by its exact name; each branch unpacks the event
   * parameters the handler needs and always returns null, since none of these handlers yields a
   * value.
   */
  public Object wdInvokeEventHandler( String handlerName, IWDCustomEvent event ) throws NoSuchMethodException {
    Object result;
    // Entry and exit are logged as a pair: the finally block below writes the exit line even when
    // a handler throws or the name is unknown.
    logger.pathT( "entering: wdInvokeEventHandler", new Object[] { handlerName } );
    try {
      // Handler names are compared case-sensitively and must match the action and plug names
      // verbatim, including the spelling "Toggel" used below; renaming one side alone makes that
      // event fall through to NoSuchMethodException.
      if ( "onPlugFromEntryView".equals( handlerName ) ) {
        // The plug parameters "Solution" and "Landscape" are read by name from the event and
        // passed in that order, matching the delegate's signature.
        delegate.onPlugFromEntryView( event,
          event.getString( "Solution" )
          ,
          event.getString( "Landscape" )
           );
        result = null;
      } else if ( "onActionLoadConfLandscape".equals( handlerName ) ) {
        delegate.onActionLoadConfLandscape( event );
        result = null;
      } else if ( "onActionToggleLandscapeTray".equals( handlerName ) ) {
        delegate.onActionToggleLandscapeTray( event );
        result = null;
      } else if ( "onActionLoadChildren".equals( handlerName ) ) {
        // The "element" parameter is fetched typed as ICCTreeElement and cast; a parameter of
        // another type would fail here rather than inside the delegate.
        delegate.onActionLoadChildren( event,
          (com.sap.sup.admin.configreport.wdp.IPrivateDisplayView.ICCTreeElement) event.getObject( "element", class$com$sap$sup$admin$configreport$wdp$IPrivateDisplayView$ICCTreeElement == null ? class$com$sap$sup$admin$configreport$wdp$IPrivateDisplayView$ICCTreeElement = class$( "com.sap.sup.admin.configreport.wdp.IPrivateDisplayView$ICCTreeElement" )
     : class$com$sap$sup$admin$configreport$wdp$IPrivateDisplayView$ICCTreeElement ) );
        result = null;
      } else if ( "onActionLeadSelect".equals( handlerName ) ) {
        delegate.onActionLeadSelect( event );
        result = null;
      } else if ( "onActionToggelElementTray".equals( handlerName ) ) {
        delegate.onActionToggelElementTray( event );
        result = null;
      } else if ( "onActionAttributeHistory".equals( handlerName ) ) {
        delegate.onActionAttributeHistory( event );
        result = null;
      } else if ( "onActionSearch".equals( handlerName ) ) {
        delegate.onActionSearch( event );
        result = null;
      } else if ( "onPlugFromSearchView".equals( handlerName ) ) {
        delegate.onPlugFromSearchView( event );
        result = null;
      } else if ( "onPlugFromHistoryView".equals( handlerName ) ) {
        delegate.onPlugFromHistoryView( event );
        result = null;
      } else if ( "onActionSelectTab".equals( handlerName ) ) {
        // The "tab" parameter carries the name of the tab being selected, passed on as a plain
        // string.
        delegate.onActionSelectTab( event,
          event.getString( "tab" )
           );
        result = null;
      } else if ( "onActionLoadFileLandscape".equals( handlerName ) ) {
        delegate.onActionLoadFileLandscape( event );
        result = null;
      } else if ( "onActionFVSearch".equals( handlerName ) ) {
        delegate.onActionFVSearch( event );
        result = null;
      } else if ( "onActionLoadFVChildren".equals( handlerName ) ) {
        // Same lookup as for the configuration tree, but typed as IFVTreeElement, so the two
        // tree-loading handlers cannot swap element types.
        delegate.onActionLoadFVChildren( event,
          (com.sap.sup.admin.configreport.wdp.IPrivateDisplayView.IFVTreeElement) event.getObject( "element", class$com$sap$sup$admin$configreport$wdp$IPrivateDisplayView$IFVTreeElement == null ? class$com$sap$sup$admin$configreport$wdp$IPrivateDisplayView$IFVTreeElement = class$( "com.sap.sup.admin.configreport.wdp.IPrivateDisplayView$IFVTreeElement" )
     : class$com$sap$sup$admin$configreport$wdp$IPrivateDisplayView$IFVTreeElement ) );
        result = null;
      } else if ( "onActionLeadFVSelect".equals( handlerName ) ) {
        delegate.onActionLeadFVSelect( event );
        result = null;
      } else if ( "onActionCCCompare".equals( handlerName ) ) {
        delegate.onActionCCCompare( event );
        result = null;
      } else if ( "onPlugFromDualLandscapeView".equals( handlerName ) ) {
        // The "CC" flag is read as a boolean from the plug event and passed on unchanged.
        delegate.onPlugFromDualLandscapeView( event,
          event.getBoolean( "CC" )
           );
        result = null;
      } else if ( "onActionFVCompare".equals( handlerName ) ) {
        delegate.onActionFVCompare( event );
        result = null;
      } else if ( "onActionFVLandscapeSelect".equals( handlerName ) ) {
        delegate.onActionFVLandscapeSelect( event );
        result = null;
      } else if ( "onActionCCLandscapeSelect".equals( handlerName ) ) {
        delegate.onActionCCLandscapeSelect( event );
        result = null;
      } else if ( "onActionPrepareDownloadCC".equals( handlerName ) ) {
        delegate.onActionPrepareDownloadCC( event );
        result = null;
      } else if ( "onActionPrepareDownloadFV".equals( handlerName ) ) {
        delegate.onActionPrepareDownloadFV( event );
        result = null;
      } else if ( "onActionPrepareElementDownload".equals( handlerName ) ) {
        delegate.onActionPrepareElementDownload( event );
        result = null;
      } else {
        // Unknown names raise NoSuchMethodException, the checked exception this method declares,
        // so the framework learns no handler exists instead of getting a silent null.
        throw new NoSuchMethodException( "Eventhandler " + handlerName + " not found for event " + event.getName() );
      }
    } finally {
      logger.pathT( "exiting: wdInvokeEventHandler" );
    }
    return result;
  }

  /**
   * Typed entry points of the view interface; each forwards unchanged to the delegate, the same
   * targets that wdInvokeEventHandler reaches by name.
   */
  public void onPlugFromEntryView( IWDCustomEvent wdEvent, String _Solution, String _Landscape ) {
    delegate.onPlugFromEntryView( wdEvent, _Solution, _Landscape );
  }

  public void onActionLoadConfLandscape( IWDCustomEvent wdEvent ) {
    delegate.onActionLoadConfLandscape( wdEvent );
  }

  public void onActionToggleLandscapeTray( IWDCustomEvent wdEvent ) {
    delegate.onActionToggleLandscapeTray( wdEvent );
  }

  public void onActionLoadChildren( IWDCustomEvent wdEvent, ICCTreeElement _element ) {
    delegate.onActionLoadChildren( wdEvent, _element );
  }

  public void onActionLeadSelect( IWDCustomEvent wdEvent ) {
    delegate.onActionLeadSelect( wdEvent );
  }

  public void onActionToggelElementTray( IWDCustomEvent wdEvent ) {
    delegate.onActionToggelElementTray( wdEvent );
  }

  public void onActionAttributeHistory( IWDCustomEvent wdEvent ) {
    delegate.onActionAttributeHistory( wdEvent );
  }

  public void onActionSearch( IWDCustomEvent wdEvent ) {
    delegate.onActionSearch( wdEvent );
  }

  public void onPlugFromSearchView( IWDCustomEvent wdEvent ) {
    delegate.onPlugFromSearchView( wdEvent );
  }

  public void onPlugFromHistoryView( IWDCustomEvent wdEvent ) {
    delegate.onPlugFromHistoryView( wdEvent );
  }

  public void onActionSelectTab( IWDCustomEvent wdEvent, String _tab ) {
    delegate.onActionSelectTab( wdEvent, _tab );
  }

  public void onActionLoadFileLandscape( IWDCustomEvent wdEvent ) {
    delegate.onActionLoadFileLandscape( wdEvent );
  }

  public void onActionFVSearch( IWDCustomEvent wdEvent ) {
    delegate.onActionFVSearch( wdEvent );
  }

  public void onActionLoadFVChildren( IWDCustomEvent wdEvent, IFVTreeElement _element ) {
    delegate.onActionLoadFVChildren( wdEvent, _element );
  }

  public void onActionLeadFVSelect( IWDCustomEvent wdEvent ) {
    delegate.onActionLeadFVSelect( wdEvent );
  }

  public void onActionCCCompare( IWDCustomEvent wdEvent ) {
    delegate.onActionCCCompare( wdEvent );
  }

  public void onPlugFromDualLandscapeView( IWDCustomEvent wdEvent, boolean _CC ) {
    delegate.onPlugFromDualLandscapeView( wdEvent, _CC );
  }

  public void onActionFVCompare( IWDCustomEvent wdEvent ) {
    delegate.onActionFVCompare( wdEvent );
  }

  public void onActionFVLandscapeSelect( IWDCustomEvent wdEvent ) {
    delegate.onActionFVLandscapeSelect( wdEvent );
  }

  public void onActionCCLandscapeSelect( IWDCustomEvent wdEvent ) {
    delegate.onActionCCLandscapeSelect( wdEvent );
  }

  public void onActionPrepareDownloadCC( IWDCustomEvent wdEvent ) {
    delegate.onActionPrepareDownloadCC( wdEvent );
  }

  public void onActionPrepareDownloadFV( IWDCustomEvent wdEvent ) {
    delegate.onActionPrepareDownloadFV( wdEvent );
  }

  public void onActionPrepareElementDownload( IWDCustomEvent wdEvent ) {
    delegate.onActionPrepareElementDownload( wdEvent );
  }

  /**
   * Used-controller accessors look up the component's public interface by its registered name and
   * cast it; the name string and the cast type must stay paired, or the cast fails at run time.
   */
  public IPublicTreeCust wdGetTreeCustController() {
    return (IPublicTreeCust) wdAlterEgo.getComponentGCI().getPublicInterface( "TreeCust" );
  }

  public IPublicDateCust wdGetDateCustController() {
    return (IPublicDateCust) wdAlterEgo.getComponentGCI().getPublicInterface( "DateCust" );
  }

  public IPublicCcrTreeComp wdGetCcrTreeCompController() {
    return (IPublicCcrTreeComp) wdAlterEgo.getComponentGCI().getPublicInterface( "CcrTreeComp" );
  }

  public IPublicLandscapeCust wdGetLandscapeCustController() {
    return (IPublicLandscapeCust) wdAlterEgo.getComponentGCI().getPublicInterface( "LandscapeCust" );
  }

  /**
   * Builds the root container with a flow layout; children are added in display order, so
   * reordering these calls reorders the trays on screen.
   */
  public IWDViewElement wdCreateUITree() {
    IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer) wdAlterEgo.createElement( class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer = class$( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer" )
   : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer, "RootUIElementContainer" );
    // Tooltip texts come from localized resources by key, so a renamed key shows up as missing
    // text rather than as a compile error.
    _RootUIElementContainer.setTooltip( wdAlterEgo.getLocalizedText( "RootUIElementContainer.tooltip" ) );
    IWDFlowLayout _RootUIElementContainer__Layout = (IWDFlowLayout) _RootUIElementContainer.createLayout( class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout = class$( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout" )
   : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout );
    _RootUIElementContainer.addChild( wdCreateUITreeForInputTray() );
    _RootUIElementContainer.addChild( wdCreateUITreeForCCLandscapeTray() );
    _RootUIElementContainer.addChild( wdCreateUITreeForFVLandscapeTray() );
    _RootUIElementContainer.addChild( wdCreateUITreeForElementTray() );
    return _RootUIElementContainer;
  }

  /**
   * Builds the input tray: a tab strip with a configuration tab and a file tab, plus a header
   * whose text comes from context.
   */
  private IWDUIElement wdCreateUITreeForInputTray() {
    IWDTray _InputTray = (IWDTray) wdAlterEgo.createElement( class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTray == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTray = class$( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTray" )
   : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTray, "InputTray" );
    _InputTray.setTooltip( wdAlterEgo.getLocalizedText( "view.DisplayView.InputTray.tooltip" ) );
    // Expansion state is bound to the context attribute "InputTrayExpand", so collapsing the tray
    // is driven through the context, not set here.
    _InputTray.bindExpanded( "InputTrayExpand" );
    // Layout data is created to match the parent's flow layout; the reference is kept only so the
    // element gets flow data attached.
    IWDFlowData _InputTray__LayoutData = (IWDFlowData) _InputTray.createLayoutData( class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = class$( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData" )
     : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData );
    IWDFlowLayout _InputTray__Layout = (IWDFlowLayout) _InputTray.createLayout( class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout = class$( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout" )
   : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout );
    IWDTabStrip _TabStrip = (IWDTabStrip) wdAlterEgo.createElement( class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTabStrip == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTabStrip = class$( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTabStrip" )
   : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTabStrip, "TabStrip" );
    // "ConfTab" must equal the name given to the first tab below, or the strip starts with no
    // valid selection.
    _TabStrip.setSelectedTab( "ConfTab" );
    _TabStrip.setWidth( "100%" );
    // Switching tabs fires the "SelectTab" action, which reaches onActionSelectTab through
    // wdInvokeEventHandler.
    _TabStrip.setOnSelect( wdAlterEgo.getAction( "SelectTab" ) );
    IWDFlowData _TabStrip__LayoutData = (IWDFlowData) _TabStrip.createLayoutData( class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = class$( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData" )
     : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData );
    IWDTab _ConfTab = (IWDTab) wdAlterEgo.createElement( class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTab == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTab = class$( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTab" )
   : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTab, "ConfTab" );
    IWDTransparentContainer _Tab1_content = (IWDTransparentContainer) wdAlterEgo.createElement( class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer = class$( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer" )
   : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer, "Tab1_content" );
    IWDGridLayout _Tab1_content__Layout = (IWDGridLayout) _Tab1_content.createLayout( class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout = class$( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout" )
   : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout );
    // Four grid columns are shared by the two containers added below; the file tab uses two
    // columns instead.
    _Tab1_content__Layout.setColCount( 4 );
    _Tab1_content.addChild( wdCreateUITreeForTransparentContainer1() );
    _Tab1_content.addChild( wdCreateUITreeForTransparentContainer2() );
    // Content and header are attached before the tab is added to the strip, so the tab is complete
    // when it joins the strip.
    _ConfTab.setContent( _Tab1_content );
    IWDCaption _Tab1_header = (IWDCaption) wdAlterEgo.createElement( class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption" )
   : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "Tab1_header" );
    _Tab1_header.setText( wdAlterEgo.getLocalizedText( "view.DisplayView.InputTray.TabStrip.Tab.ConfTab.Header.text" ) );
    _Tab1_header.setTooltip( wdAlterEgo.getLocalizedText( "view.DisplayView.InputTray.TabStrip.Tab.ConfTab.Header.tooltip" ) );
    _ConfTab.setHeader( _Tab1_header );
    _TabStrip.addTab( _ConfTab );
    IWDTab _FileTab = (IWDTab) wdAlterEgo.createElement( class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTab == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTab = class$( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTab" )
   : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTab, "FileTab" );
    IWDTransparentContainer _Tab2_content = (IWDTransparentContainer) wdAlterEgo.createElement( class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer = class$( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer" )
   : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer, "Tab2_content" );
    IWDGridLayout _Tab2_content__Layout = (IWDGridLayout) _Tab2_content.createLayout( class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout = class$( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout" )
   : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout );
    // Two grid columns, for the two containers added to the file tab.
    _Tab2_content__Layout.setColCount( 2 );
    _Tab2_content.addChild( wdCreateUITreeForTransparentContainer3() );
    _Tab2_content.addChild( wdCreateUITreeForTransparentContainer2_4() );
    _FileTab.setContent( _Tab2_content );
    IWDCaption _Tab2_header = (IWDCaption) wdAlterEgo.createElement( class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption" )
   : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "Tab2_header" );
    _Tab2_header.setText( wdAlterEgo.getLocalizedText( "view.DisplayView.InputTray.TabStrip.Tab.FileTab.Header.text" ) );
    _Tab2_header.setTooltip( wdAlterEgo.getLocalizedText( "view.DisplayView.InputTray.TabStrip.Tab.FileTab.Header.tooltip" ) );
    _FileTab.setHeader( _Tab2_header );
    _TabStrip.addTab( _FileTab );
    // The tab strip is added only after both tabs are filled in, and the header is attached last.
    _InputTray.addChild( _TabStrip );
    IWDCaption _InputTray_Header = (IWDCaption) wdAlterEgo.createElement( class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption" )
   : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "InputTray_Header" );
    // Header text and tooltip are both bound to the same context attribute "InputTrayHeader", so
    // they always show the same string.
    _InputTray_Header.bindText( "InputTrayHeader" );
    _InputTray_Header.bindTooltip( "InputTrayHeader" );
    _InputTray.setHeader( _InputTray_Header );
    return _InputTray;
  }

  /**
   * Lazily filled Class caches used by the "x == null ? x = class$(name) : x" pattern; each is
   * resolved by name on first use and reused afterwards, so the same slot must be both tested and
   * assigned in one expression.
   */
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTabStrip;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTab;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption;
  static Class class$com$sap$sup$admin$configreport$wdp$IPrivateDisplayView$ICCTreeElement;
  static Class class$com$sap$sup$admin$configreport$wdp$IPrivateDisplayView$IFVTreeElement;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTray;
}
