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
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarInputField;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTreeByNestingTableColumn;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDScrollingMode;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTableColumnHAlign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTableSelectionMode;
import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

/**
 * Builds this view's UI element tree through the view object held in wdAlterEgo. Every element is
 * created by that object, with an id string that names it within the view.
 */
public class InternalDisplayView implements IPrivateDisplayView, IGCIViewDelegate{

  /**
   * The view object that creates elements and resolves localized texts and actions. Every builder
   * here depends on it being set.
   */
  private final IGCIView wdAlterEgo;
	// UI element classes, resolved lazily through class$ and cached here
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer;
	/**
	 * Each of these fields stays null until the first builder needs that type. It then holds the
	 * resolved Class, so later calls skip the lookup.
	 */
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixLayout;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarInputField;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDScrollContainer;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTreeByNestingTableColumn;

	/**
	 * Builds the scroll container with its tree table. Element ids such as "Table1" and "Column7"
	 * must be unique within the view, so renaming or repeating one would clash with other
	 * builders.
	 */
	private IWDUIElement wdCreateUITreeForScrollContainer()
			{IWDScrollContainer _ScrollContainer = (IWDScrollContainer) this.wdAlterEgo.createElement((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDScrollContainer==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDScrollContainer = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDScrollContainer")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDScrollContainer), "ScrollContainer");              _ScrollContainer.setScrollingMode(WDScrollingMode.valueOf("both"));              _ScrollContainer.setWidth("100%");              _ScrollContainer.setTooltip(this.wdAlterEgo.getLocalizedText("view.DisplayView.CCLandscapeTray.ScrollContainer.tooltip"));              _ScrollContainer.bindHeight("LandscapeContainerHeight");              IWDFlowData _ScrollContainer__LayoutData = (IWDFlowData) _ScrollContainer.createLayoutData((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData));
              // The flow layout lays out children in the order they are added, so the table is
              // added last, after it is fully set up.
              IWDFlowLayout _ScrollContainer__Layout = (IWDFlowLayout) _ScrollContainer.createLayout((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout));
              // The table binds to the CCTree context node. Every cell binding below uses a path
              // under CCTree, so renaming the node means changing all of those paths too. Multi
              // selection lets the user pick many rows, while LeadSelect fires on the lead row.
              // The height of the visible rows is bounded by the container height bound above, and
              // the container scrolls in both directions.
              IWDTable _Table1 = (IWDTable) this.wdAlterEgo.createElement((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable), "Table1");              _Table1.setSelectionMode(WDTableSelectionMode.valueOf("multi"));              _Table1.setVisibleRowCount(100);              _Table1.setWidth("100%");              _Table1.bindDataSource("CCTree");              _Table1.setOnLeadSelect(this.wdAlterEgo.getAction("LeadSelect"));              IWDFlowData _Table1__LayoutData = (IWDFlowData) _Table1.createLayoutData((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData));
              // Columns appear in the order they are added: Type, then Date, then Alias. Each text
              // view binds both its text and its tooltip to the same attribute, so a cut-off value
              // can still be read in full on hover. Wrapping is on, so long values grow the row
              // instead of being clipped.
              IWDTableColumn _Column7 = (IWDTableColumn) this.wdAlterEgo.createElement((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn), "Column7");              _Column7.setHAlign(WDTableColumnHAlign.valueOf("center"));              IWDCaption _Column7_header = (IWDCaption) this.wdAlterEgo.createElement((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption), "Column7_header");              _Column7_header.setText(this.wdAlterEgo.getLocalizedText("view.DisplayView.CCLandscapeTray.ScrollContainer.Table1.Column.Column7.Header.text"));              _Column7.setHeader(_Column7_header);              IWDTextView _TextView1 = (IWDTextView) this.wdAlterEgo.createElement((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView), "TextView1");              _TextView1.setWrapping(true);              _TextView1.bindText("CCTree.Type");              _TextView1.bindTooltip("CCTree.Type");              _Column7.setTableCellEditor(_TextView1);
              // Adds the Type column first.
              _Table1.addColumn(_Column7);
              IWDTableColumn _Column6 = (IWDTableColumn) this.wdAlterEgo.createElement((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn), "Column6");              _Column6.setHAlign(WDTableColumnHAlign.valueOf("center"));              IWDCaption _Column6_header = (IWDCaption) this.wdAlterEgo.createElement((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption), "Column6_header");              _Column6_header.setText(this.wdAlterEgo.getLocalizedText("view.DisplayView.CCLandscapeTray.ScrollContainer.Table1.Column.Column6.Header.text"));              _Column6.setHeader(_Column6_header);              IWDTextView _TextView2 = (IWDTextView) this.wdAlterEgo.createElement((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView), "TextView2");              _TextView2.setWrapping(true);              _TextView2.bindText("CCTree.Date");              _TextView2.bindTooltip("CCTree.Date");              _Column6.setTableCellEditor(_TextView2);
              // Adds the Date column second.
              _Table1.addColumn(_Column6);
              IWDTableColumn _Column1 = (IWDTableColumn) this.wdAlterEgo.createElement((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn), "Column1");              _Column1.setHAlign(WDTableColumnHAlign.valueOf("center"));              IWDCaption _Column1_header = (IWDCaption) this.wdAlterEgo.createElement((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption), "Column1_header");              _Column1_header.setText(this.wdAlterEgo.getLocalizedText("view.DisplayView.CCLandscapeTray.ScrollContainer.Table1.Column.Column1.Header.text"));              _Column1.setHeader(_Column1_header);              IWDTextView _TextView3 = (IWDTextView) this.wdAlterEgo.createElement((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView), "TextView3");              _TextView3.setWrapping(true);              _TextView3.bindText("CCTree.Alias");              _TextView3.bindTooltip("CCTree.Alias");              _Column1.setTableCellEditor(_TextView3);
              // Adds the Alias column third.
              _Table1.addColumn(_Column1);
              // The master column turns the table into a tree. The expanded, children-loaded and
              // leaf flags are read per row from CCTree. When a row is expanded and its children
              // are not yet loaded, LoadChildren is fired, so that action must fill the children
              // and set IsLoaded. If IsLoaded stays false, the action fires again on the next
              // expand.
              IWDTreeByNestingTableColumn _MasterColumn1 = (IWDTreeByNestingTableColumn) this.wdAlterEgo.createElement((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTreeByNestingTableColumn==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTreeByNestingTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTreeByNestingTableColumn")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTreeByNestingTableColumn), "MasterColumn1");              _MasterColumn1.bindExpanded("CCTree.IsExpanded");              _MasterColumn1.bindChildrenLoaded("CCTree.IsLoaded");              _MasterColumn1.bindIsLeaf("CCTree.IsLeaf");              _MasterColumn1.setOnLoadChildren(this.wdAlterEgo.getAction("LoadChildren"));
              // The tree cell shows an icon and a text taken from CCTree, plus a separate tooltip
              // attribute, so the tooltip can differ from the text.
              IWDCaption _Caption1 = (IWDCaption) this.wdAlterEgo.createElement((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption), "Caption1");              _Caption1.bindImageSource("CCTree.IconSource");              _Caption1.bindText("CCTree.configText");              _Caption1.bindTooltip("CCTree.Tooltip");              _MasterColumn1.setTableCellEditor(_Caption1);
              // The master column is set apart from addColumn and is not part of that list.
              _Table1.setMasterColumn(_MasterColumn1);
              // The table is added only after all its columns and the master column are in place,
              // so it joins the container fully built.
              _ScrollContainer.addChild(_Table1);

      return _ScrollContainer;}
	/**
	 * Builds the search bar: an input field, a button, and a nested container built by
	 * wdCreateUITreeForTransparentContainer5. They sit in a matrix layout and keep this order.
	 */
	private IWDUIElement wdCreateUITreeForTransparentContainer_0_18()
			{IWDTransparentContainer _TransparentContainer_0_18 = (IWDTransparentContainer) this.wdAlterEgo.createElement((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer), "TransparentContainer_0_18");              IWDFlowData _TransparentContainer_0_18__LayoutData = (IWDFlowData) _TransparentContainer_0_18.createLayoutData((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData));
              // The matrix layout places the children side by side in the order they are added.
              // The widths on each child's matrix data fix their column sizes.
              IWDMatrixLayout _TransparentContainer_0_18__Layout = (IWDMatrixLayout) _TransparentContainer_0_18.createLayout((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixLayout==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixLayout = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixLayout")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixLayout));
              // The input binds to the Search context attribute, so the FVSearch action can read
              // the typed value from the context.
              IWDToolBarInputField _SearchInput_0_20 = (IWDToolBarInputField) this.wdAlterEgo.createElement((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarInputField==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarInputField = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarInputField")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarInputField), "SearchInput_0_20");              _SearchInput_0_20.setTooltip(this.wdAlterEgo.getLocalizedText("view.DisplayView.FVLandscapeTray.TransparentContainer_0_18.SearchInput_0_20.tooltip"));              _SearchInput_0_20.bindValue("Search");              IWDMatrixData _SearchInput_0_20__LayoutData = (IWDMatrixData) _SearchInput_0_20.createLayoutData((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData));              _SearchInput_0_20__LayoutData.setWidth("130px");
              // Adds the input field first, so it sits leftmost.
              _TransparentContainer_0_18.addChild(_SearchInput_0_20);
              // The button only triggers FVSearch and passes no parameters. The search text
              // reaches the action only through the Search binding.
              IWDToolBarButton _SearchButton_1_22 = (IWDToolBarButton) this.wdAlterEgo.createElement((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton), "SearchButton_1_22");              _SearchButton_1_22.setText(this.wdAlterEgo.getLocalizedText("view.DisplayView.FVLandscapeTray.TransparentContainer_0_18.SearchButton_1_22.text"));              _SearchButton_1_22.setTooltip(this.wdAlterEgo.getLocalizedText("view.DisplayView.FVLandscapeTray.TransparentContainer_0_18.SearchButton_1_22.tooltip"));              _SearchButton_1_22.setOnAction(this.wdAlterEgo.getAction("FVSearch"));              IWDMatrixData _SearchButton_1_22__LayoutData = (IWDMatrixData) _SearchButton_1_22.createLayoutData((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData));              _SearchButton_1_22__LayoutData.setWidth("200px");
              _TransparentContainer_0_18.addChild(_SearchButton_1_22);
              // The nested container comes after the button, so it is placed to the right of it.
              _TransparentContainer_0_18.addChild(wdCreateUITreeForTransparentContainer5());

      return _TransparentContainer_0_18;}
	
}
