package com.sap.sup.admin.configreport.wdp;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDScrollContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTreeByNestingTableColumn;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDScrollingMode;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTableColumnHAlign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTableSelectionMode;
import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

/**
 * Builds the UI element tree for DisplayView in code; each element is created through wdAlterEgo,
 * which hands back the framework's element and resolves localized texts and actions by key.
 */
public class InternalDisplayView implements IPrivateDisplayView, IGCIViewDelegate {

  /**
   * Every element, action and text lookup goes through this view, so the tree it builds belongs to
   * that view and to no other.
   */
  private final IGCIView wdAlterEgo;
  /**
   * These Class fields start out null and are each filled the first time the matching element type
   * is needed, so each type is looked up only once and then reused from the field.
   */
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixLayout;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDScrollContainer;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTreeByNestingTableColumn;

  /*******************************************************************************
   * UI construction methods
   *******************************************************************************/

  private IWDUIElement wdCreateUITreeForScrollContainer_29() {
    // The element IDs passed to createElement, such as "ScrollContainer_29" and
    // "FVLandscapeTable", name the elements within the view, so each ID given in this class is
    // unique; reusing one for a second element would mean two elements under the same name.
    IWDScrollContainer _ScrollContainer_29 = (IWDScrollContainer) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDScrollContainer == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDScrollContainer = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDScrollContainer") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDScrollContainer, "ScrollContainer_29");
    // "both" lets the container scroll across and down, so the 100% wide table inside can hold
    // wide and long content without stretching the page.
    _ScrollContainer_29.setScrollingMode(WDScrollingMode.valueOf("both"));
    _ScrollContainer_29.setWidth("100%");
    _ScrollContainer_29.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.FVLandscapeTray.ScrollContainer_29.tooltip"));
    // The height follows the context attribute LandscapeContainerHeight instead of a fixed value,
    // so the visible area can change while the view is showing.
    _ScrollContainer_29.bindHeight("LandscapeContainerHeight");
    // The layout data ties this container into its parent's flow layout; the variable is not read
    // again, and the call is made for its effect on the element.
    IWDFlowData _ScrollContainer_29__LayoutData = (IWDFlowData) _ScrollContainer_29.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData);
    // The flow layout lines up the children of this container, and the table added below is its
    // only child.
    IWDFlowLayout _ScrollContainer_29__Layout = (IWDFlowLayout) _ScrollContainer_29.createLayout(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout);
    IWDTable _FVLandscapeTable = (IWDTable) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable, "FVLandscapeTable");
    // Rows can be picked several at a time; LeadFVSelect is set below to fire when the lead row
    // changes.
    _FVLandscapeTable.setSelectionMode(WDTableSelectionMode.valueOf("multi"));
    // Sets the table to show up to 100 rows at once; further rows are reached by the scrolling of
    // the table and of the container above.
    _FVLandscapeTable.setVisibleRowCount(100);
    _FVLandscapeTable.setWidth("100%");
    // The table reads its rows from the FVTree context node, so every "FVTree.*" binding below
    // names an attribute of that node and holds a value for each row.
    _FVLandscapeTable.bindDataSource("FVTree");
    _FVLandscapeTable.setOnLeadSelect(wdAlterEgo.getAction("LeadFVSelect"));
    IWDFlowData _FVLandscapeTable__LayoutData = (IWDFlowData) _FVLandscapeTable.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData);
    // The columns come out in the order they are added: Type, Date, Alias, and each one gets a
    // centered caption header and a wrapping TextView.
    IWDTableColumn _Column7_35 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "Column7_35");
    _Column7_35.setHAlign(WDTableColumnHAlign.valueOf("center"));
    IWDCaption _Column7_header_36 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "Column7_header_36");
    _Column7_header_36.setText(wdAlterEgo.getLocalizedText("view.DisplayView.FVLandscapeTray.ScrollContainer_29.FVLandscapeTable.Column.Column7_35.Header.text"));
    _Column7_35.setHeader(_Column7_header_36);
    IWDTextView _TextView4 = (IWDTextView) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView, "TextView4");
    // Wrapping lets long cell values break onto more lines instead of being cut off; the tooltip
    // is bound to the same attribute so the whole value can be read on hover as well.
    _TextView4.setWrapping(true);
    _TextView4.bindText("FVTree.Type");
    _TextView4.bindTooltip("FVTree.Type");
    _Column7_35.setTableCellEditor(_TextView4);
    _FVLandscapeTable.addColumn(_Column7_35);
    IWDTableColumn _Column6_38 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "Column6_38");
    _Column6_38.setHAlign(WDTableColumnHAlign.valueOf("center"));
    IWDCaption _Column6_header_39 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "Column6_header_39");
    _Column6_header_39.setText(wdAlterEgo.getLocalizedText("view.DisplayView.FVLandscapeTray.ScrollContainer_29.FVLandscapeTable.Column.Column6_38.Header.text"));
    _Column6_38.setHeader(_Column6_header_39);
    IWDTextView _TextView5 = (IWDTextView) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView, "TextView5");
    _TextView5.setWrapping(true);
    _TextView5.bindText("FVTree.Date");
    _TextView5.bindTooltip("FVTree.Date");
    _Column6_38.setTableCellEditor(_TextView5);
    _FVLandscapeTable.addColumn(_Column6_38);
    IWDTableColumn _Column1_41 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "Column1_41");
    _Column1_41.setHAlign(WDTableColumnHAlign.valueOf("center"));
    IWDCaption _Column1_header_42 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "Column1_header_42");
    _Column1_header_42.setText(wdAlterEgo.getLocalizedText("view.DisplayView.FVLandscapeTray.ScrollContainer_29.FVLandscapeTable.Column.Column1_41.Header.text"));
    _Column1_41.setHeader(_Column1_header_42);
    IWDTextView _TextView6 = (IWDTextView) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView, "TextView6");
    _TextView6.setWrapping(true);
    _TextView6.bindText("FVTree.Alias");
    _TextView6.bindTooltip("FVTree.Alias");
    _Column1_41.setTableCellEditor(_TextView6);
    _FVLandscapeTable.addColumn(_Column1_41);
    // The master column draws the tree: expanded, loaded and leaf state are taken from FVTree
    // attributes on each row, so the rows nest as a tree inside a flat table.
    IWDTreeByNestingTableColumn _FVMasterColumn = (IWDTreeByNestingTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTreeByNestingTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTreeByNestingTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTreeByNestingTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTreeByNestingTableColumn, "FVMasterColumn");
    _FVMasterColumn.bindExpanded("FVTree.IsExpanded");
    // While IsLoaded is false on a row that is not a leaf, expanding that row fires
    // LoadFVChildren, and the children can then be filled in on demand; the action has to set
    // IsLoaded so the load is not asked for again.
    _FVMasterColumn.bindChildrenLoaded("FVTree.IsLoaded");
    _FVMasterColumn.bindIsLeaf("FVTree.IsLeaf");
    _FVMasterColumn.setOnLoadChildren(wdAlterEgo.getAction("LoadFVChildren"));
    // The master cell shows an icon, text and tooltip taken from the row, and these are bound to
    // three separate attributes, including configText and not Type.
    IWDCaption _Caption1_33 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "Caption1_33");
    _Caption1_33.bindImageSource("FVTree.IconSource");
    _Caption1_33.bindText("FVTree.configText");
    _Caption1_33.bindTooltip("FVTree.Tooltip");
    _FVMasterColumn.setTableCellEditor(_Caption1_33);
    // The master column is set apart from addColumn, so it is not part of the ordered list of
    // columns built above.
    _FVLandscapeTable.setMasterColumn(_FVMasterColumn);
    _ScrollContainer_29.addChild(_FVLandscapeTable);
    return _ScrollContainer_29;
  }

  /**
   * Builds a matrix-laid-out container holding the History button, followed by the subtree built
   * by wdCreateUITreeForTransparentContainer6.
   */
  private IWDUIElement wdCreateUITreeForTransparentContainer_0_3() {
    IWDTransparentContainer _TransparentContainer_0_3 = (IWDTransparentContainer) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer, "TransparentContainer_0_3");
    IWDFlowData _TransparentContainer_0_3__LayoutData = (IWDFlowData) _TransparentContainer_0_3.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData);
    // Children of a matrix layout need matrix layout data, which is why the button gets
    // IWDMatrixData here and not flow data.
    IWDMatrixLayout _TransparentContainer_0_3__Layout = (IWDMatrixLayout) _TransparentContainer_0_3.createLayout(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixLayout == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixLayout = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixLayout") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixLayout);
    IWDToolBarButton _History_14 = (IWDToolBarButton) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton, "History_14");
    _History_14.setText(wdAlterEgo.getLocalizedText("view.DisplayView.ElementTray.TransparentContainer_0_3.History_14.text"));
    _History_14.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.ElementTray.TransparentContainer_0_3.History_14.tooltip"));
    // Pressing the button fires the AttributeHistory action of this view.
    _History_14.setOnAction(wdAlterEgo.getAction("AttributeHistory"));
    IWDMatrixData _History_14__LayoutData = (IWDMatrixData) _History_14.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData);
    // Order of adding sets the order on screen: the button comes first, then the nested container.
    _TransparentContainer_0_3.addChild(_History_14);
    _TransparentContainer_0_3.addChild(wdCreateUITreeForTransparentContainer6());
    return _TransparentContainer_0_3;
  }

}
