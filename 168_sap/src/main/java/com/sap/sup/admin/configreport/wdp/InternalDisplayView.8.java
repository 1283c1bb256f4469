package com.sap.sup.admin.configreport.wdp;

/**
 * Builds the element tree of the display view through the wrapped framework view in wdAlterEgo.
 * Every element ID passed to createElement must be unique within this view.
 */
public class InternalDisplayView implements com.sap.sup.admin.configreport.wdp.IPrivateDisplayView,
  com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate {

  private final com.sap.tc.webdynpro.progmodel.gci.IGCIView wdAlterEgo;

  // UI element interface classes, resolved by name on first use
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout;

  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData;

  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption;

  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDScrollContainer;

  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable;

  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn;

  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView;

  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTreeByNestingTableColumn;

  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDImage;

  /**
   * Returns a scroll container that holds two tables over different data sources. The text table
   * reads ConfigStoreTxt and the tree table reads XMLTree. Each table's visibility is bound to its
   * own context attribute, so the context decides which of them shows.
   */
  private com.sap.tc.webdynpro.progmodel.api.IWDUIElement 
    wdCreateUITreeForScrollContainer1() {
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDScrollContainer _ScrollContainer1 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDScrollContainer)
      wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDScrollContainer == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDScrollContainer = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDScrollContainer")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDScrollContainer,
      "ScrollContainer1");
    // Scrolling in both directions lets the long wrapped Key and Value texts and the deep XML tree
    // stay reachable inside the fixed-width page.
    _ScrollContainer1.setScrollingMode(com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDScrollingMode.valueOf("both"));
    _ScrollContainer1.setWidth("100%");
    // Text keys must match entries in the view's localized resources exactly. Renaming an element
    // does not update them.
    _ScrollContainer1.setTooltip(this.wdAlterEgo.getLocalizedText("view.DisplayView.ElementTray.ScrollContainer1.tooltip"));
    // The flow layout data is created but not configured further, so the element keeps the
    // defaults of the flow layout.
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData _ScrollContainer1__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData)
      _ScrollContainer1.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData);
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout _ScrollContainer1__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout)
      _ScrollContainer1.createLayout(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout);
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable _TXTTable = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable)
      wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable,
      "TXTTable");
    // Only one row can be selected at a time in the text table.
    _TXTTable.setSelectionMode(com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTableSelectionMode.valueOf("single"));
    _TXTTable.setWidth("100%");
    // The row count comes from the context attribute TXTTableCount instead of a fixed value, so
    // the controller can size the table to its data.
    _TXTTable.bindVisibleRowCount("TXTTableCount");
    // Cell bindings below use paths starting with ConfigStoreTxt, so they resolve against this
    // data source node. Renaming the node means changing every one of those paths.
    _TXTTable.bindDataSource("ConfigStoreTxt");
    _TXTTable.bindVisible("TXTTableVisible");
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData _TXTTable__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData)
      _TXTTable.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData);
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn _Column5 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn)
      wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn,
      "Column5");
    // Columns appear in the order of addColumn: status icon, key, line number, value. The
    // percentage widths 10 + 20 + 70 add up to 100%, and the line column adds a fixed 20px on top.
    _Column5.setHAlign(com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTableColumnHAlign.valueOf("center"));
    _Column5.setWidth("10%");
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption _Column5_header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption)
      wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption,
      "Column5_header");
    _Column5_header.setText(this.wdAlterEgo.getLocalizedText("view.DisplayView.ElementTray.ScrollContainer1.TXTTable.Column.Column5.Header.text"));
    _Column5_header.setTooltip(this.wdAlterEgo.getLocalizedText("view.DisplayView.ElementTray.ScrollContainer1.TXTTable.Column.Column5.Header.tooltip"));
    _Column5.setHeader(_Column5_header);
    // The status column shows an image per row. Both its picture and its tooltip come from
    // attributes of the current ConfigStoreTxt element.
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDImage _Icon = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDImage)
      wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDImage == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDImage = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDImage")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDImage,
      "Icon");
    _Icon.bindTooltip("ConfigStoreTxt.StatusTooltip");
    _Icon.bindSource("ConfigStoreTxt.IconSource");
    _Column5.setTableCellEditor(_Icon);
    _TXTTable.addColumn(_Column5);
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn _KeyColumn = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn)
      wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn,
      "KeyColumn");
    _KeyColumn.setWidth("20%");
    // The key column can be hidden through context, for example when entries carry no key. The
    // remaining columns keep their declared widths.
    _KeyColumn.bindVisible("TXTTableKeyColumnVisible");
    // The header ID Column3_header does not follow the column name KeyColumn. It only has to stay
    // unique, and code looking it up by ID must use this exact string.
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption _Column3_header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption)
      wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption,
      "Column3_header");
    _Column3_header.setText(this.wdAlterEgo.getLocalizedText("view.DisplayView.ElementTray.ScrollContainer1.TXTTable.Column.KeyColumn.Header.text"));
    _KeyColumn.setHeader(_Column3_header);
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView _Key = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView)
      wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView,
      "Key");
    // Wrapping lets long keys break across lines instead of widening the 20% column.
    _Key.setWrapping(true);
    _Key.bindText("ConfigStoreTxt.Key");
    _Key.bindTooltip("ConfigStoreTxt.Key");
    _KeyColumn.setTableCellEditor(_Key);
    _TXTTable.addColumn(_KeyColumn);
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn _LineColumn = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn)
      wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn,
      "LineColumn");
    // The line number column has a fixed width of 20px and cannot be resized, so it stays narrow
    // next to the percentage columns.
    _LineColumn.setResizable(false);
    _LineColumn.setWidth("20px");
    _LineColumn.bindVisible("TXTTableLineColumnVisible");
    // The header ID Column2_header belongs to LineColumn. Like the other header IDs, it must stay
    // unique in the view.
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption _Column2_header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption)
      wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption,
      "Column2_header");
    _Column2_header.setText(this.wdAlterEgo.getLocalizedText("view.DisplayView.ElementTray.ScrollContainer1.TXTTable.Column.LineColumn.Header.text"));
    _Column2_header.setTooltip(this.wdAlterEgo.getLocalizedText("view.DisplayView.ElementTray.ScrollContainer1.TXTTable.Column.LineColumn.Header.tooltip"));
    _LineColumn.setHeader(_Column2_header);
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView _TextView7 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView)
      wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView,
      "TextView7");
    // The tooltip repeats the bound text, so a value cut off by the narrow column can still be
    // read in full.
    _TextView7.bindText("ConfigStoreTxt.LineNumber");
    _TextView7.bindTooltip("ConfigStoreTxt.LineNumber");
    _LineColumn.setTableCellEditor(_TextView7);
    _TXTTable.addColumn(_LineColumn);
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn _Column4 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn)
      wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn,
      "Column4");
    _Column4.setWidth("70%");
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption _Column4_header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption)
      wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption,
      "Column4_header");
    _Column4_header.setText(this.wdAlterEgo.getLocalizedText("view.DisplayView.ElementTray.ScrollContainer1.TXTTable.Column.Column4.Header.text"));
    _Column4.setHeader(_Column4_header);
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView _Value = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView)
      wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView,
      "Value");
    // Wrapping keeps long values inside the 70% column. The tooltip below repeats the full value.
    _Value.setWrapping(true);
    _Value.bindText("ConfigStoreTxt.Value");
    _Value.bindTooltip("ConfigStoreTxt.Value");
    _Column4.setTableCellEditor(_Value);
    _TXTTable.addColumn(_Column4);
    // The text table is added before the XML table, so when both are visible it appears above it
    // in the flow layout.
    _ScrollContainer1.addChild(_TXTTable);
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable _XMLTable = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable)
      wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable,
      "XMLTable");
    // Unlike the text table, the XML table uses a fixed row count instead of a bound one.
    _XMLTable.setSelectionMode(com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTableSelectionMode.valueOf("single"));
    _XMLTable.setVisibleRowCount(-1);
    _XMLTable.setWidth("100%");
    _XMLTable.bindDataSource("XMLTree");
    _XMLTable.bindVisible("XMLTableVisible");
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData _XMLTable__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData)
      _XMLTable.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData);
    // A tree-by-nesting master column renders the recursive XMLTree node as an expandable tree
    // inside the table.
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTreeByNestingTableColumn _MasterColumn2 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTreeByNestingTableColumn)
      wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTreeByNestingTableColumn == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTreeByNestingTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTreeByNestingTableColumn")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTreeByNestingTableColumn,
      "MasterColumn2");
    // Marking the children as already loaded tells the column that every subnode is present in the
    // context. Expanding a row therefore needs no lazy loading of children.
    _MasterColumn2.setChildrenLoaded(true);
    // The attribute names differ in case (isExpanded, IsLeaf, text, tooltip). The paths must match
    // the XMLTree context attributes exactly, or the bindings fail to resolve.
    _MasterColumn2.bindExpanded("XMLTree.isExpanded");
    _MasterColumn2.bindIsLeaf("XMLTree.IsLeaf");
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption _Header1 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption)
      wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption,
      "Header1");
    _Header1.setText(this.wdAlterEgo.getLocalizedText("view.DisplayView.ElementTray.ScrollContainer1.XMLTable.OutgoingAggregation.MasterColumn.AggregatedObject.MasterColumn2.OutgoingAggregation.Header.AggregatedObject.Header1.text"));
    _Header1.setTooltip(this.wdAlterEgo.getLocalizedText("view.DisplayView.ElementTray.ScrollContainer1.XMLTable.OutgoingAggregation.MasterColumn.AggregatedObject.MasterColumn2.OutgoingAggregation.Header.AggregatedObject.Header1.tooltip"));
    _MasterColumn2.setHeader(_Header1);
    // Each tree row is drawn as a caption. It combines an icon, a label and a tooltip, all taken
    // from the current XMLTree element.
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption _Caption2 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption)
      wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption,
      "Caption2");
    _Caption2.bindImageSource("XMLTree.IconSource");
    _Caption2.bindText("XMLTree.text");
    _Caption2.bindTooltip("XMLTree.tooltip");
    _MasterColumn2.setTableCellEditor(_Caption2);
    // The master column is set through setMasterColumn, not addColumn. That call is what makes the
    // table show the tree structure.
    _XMLTable.setMasterColumn(_MasterColumn2);
    _ScrollContainer1.addChild(_XMLTable);
    return _ScrollContainer1;
  }

}
