package com.sap.sup.admin.configreport.wdp;

import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByIndex;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarInputField;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDLabelDesign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDState;
import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

/**
 * View delegate that builds the UI element trees of the display view through the alter ego.
 * Element ids given to createElement must stay unique within the view, because labels and nested
 * trees refer to elements by these ids.
 */
public class InternalDisplayView implements IPrivateDisplayView, IGCIViewDelegate {

  //Declaration of the alter ego instance
    private final IGCIView wdAlterEgo;

  //Cached class objects of the UI element types, resolved lazily
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer;
  /**
   * Each of these caches is filled on first use by the check-then-assign expressions below. The
   * assignment is not synchronized, so two threads using a type for the first time may both
   * resolve it; later calls reuse the cached value.
   */
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLabel;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDDropDownByIndex;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixLayout;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarInputField;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton;

  /**
   * Builds a two-column grid with the landscape picker, the date picker and the compare button.
   * Each call creates new elements under the same ids, so it must run only once per view instance.
   */
  private IWDUIElement wdCreateUITreeForTransparentContainer2_4() {
		//Create Instance of Component
		IWDTransparentContainer _TransparentContainer2_4 = (IWDTransparentContainer)wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer=class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer, "TransparentContainer2_4");
		//Create instance of layout data for TransparentContainer2_4
		IWDGridData _TransparentContainer2_4__LayoutData = (IWDGridData) _TransparentContainer2_4.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData=class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);
		//Create instance of layout for TransparentContainer2_4
		IWDGridLayout _TransparentContainer2_4__Layout = (IWDGridLayout) _TransparentContainer2_4.createLayout(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout=class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout);
		// With two columns, the children fill rows pairwise in the order they are added: label and
		// landscape dropdown, label and date dropdown, then the button. Adding children in a
		// different order moves labels away from the fields they describe.
		_TransparentContainer2_4__Layout.setColCount(2);
		//Create LanscapeOutLabel_6
		IWDLabel _LanscapeOutLabel_6 = (IWDLabel)wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLabel==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLabel=class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLabel, "LanscapeOutLabel_6");
		// The design is looked up by its name as a string, so a misspelt name is not caught by the
		// compiler.
		_LanscapeOutLabel_6.setDesign(WDLabelDesign.valueOf("light"));
		// This must equal the id passed to createElement for the landscape dropdown below;
		// renaming either one on its own breaks the link between label and field.
		_LanscapeOutLabel_6.setLabelFor("Landscapes_8");
		// The text keys follow the nesting of the view and must exist in the text resources, so
		// moving or renaming the element means renaming its keys as well.
		_LanscapeOutLabel_6.setText(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.leTab.t.TransparentContainer2_4.LanscapeOutLabel_6.text"));
		_LanscapeOutLabel_6.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.leTab.t.TransparentContainer2_4.LanscapeOutLabel_6.tooltip"));
		//Create instance of layout data for LanscapeOutLabel_6
		IWDGridData _LanscapeOutLabel_6__LayoutData = (IWDGridData) _LanscapeOutLabel_6.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData=class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);
		_TransparentContainer2_4.addChild(_LanscapeOutLabel_6);
		//Create Landscapes_8
		IWDDropDownByIndex _Landscapes_8 = (IWDDropDownByIndex)wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDDropDownByIndex==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDDropDownByIndex=class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByIndex")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDDropDownByIndex, "Landscapes_8");
		// This marks the dropdown as a required field. It does not stop the compare action from
		// running with nothing selected.
		_Landscapes_8.setState(WDState.valueOf("required"));
		_Landscapes_8.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.leTab.t.TransparentContainer2_4.Landscapes_8.tooltip"));
		// The entries come from the Landscape attribute of the FVLandscapeList context node, one
		// entry per element. An empty node gives an empty dropdown.
		_Landscapes_8.bindTexts("FVLandscapeList.Landscape");
		// Choosing a landscape fires FVLandscapeSelect at once. The date dropdown below has no
		// select action, so a date choice is only read later, when the compare action runs.
		_Landscapes_8.setOnSelect(wdAlterEgo.getAction("FVLandscapeSelect"));
		//Create instance of layout data for Landscapes_8
		IWDGridData _Landscapes_8__LayoutData = (IWDGridData) _Landscapes_8.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData=class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);
		_TransparentContainer2_4.addChild(_Landscapes_8);
		//Create DateLabel_0_10
		IWDLabel _DateLabel_0_10 = (IWDLabel)wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLabel==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLabel=class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLabel, "DateLabel_0_10");
		_DateLabel_0_10.setDesign(WDLabelDesign.valueOf("light"));
		// This must equal the id of the date dropdown created below.
		_DateLabel_0_10.setLabelFor("DropDownDate_1_12");
		_DateLabel_0_10.setText(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.leTab.t.TransparentContainer2_4.DateLabel_0_10.text"));
		_DateLabel_0_10.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.leTab.t.TransparentContainer2_4.DateLabel_0_10.tooltip"));
		//Create instance of layout data for DateLabel_0_10
		IWDGridData _DateLabel_0_10__LayoutData = (IWDGridData) _DateLabel_0_10.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData=class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);
		_TransparentContainer2_4.addChild(_DateLabel_0_10);
		//Create DropDownDate_1_12
		IWDDropDownByIndex _DropDownDate_1_12 = (IWDDropDownByIndex)wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDDropDownByIndex==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDDropDownByIndex=class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByIndex")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDDropDownByIndex, "DropDownDate_1_12");
		_DropDownDate_1_12.setState(WDState.valueOf("required"));
		_DropDownDate_1_12.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.leTab.t.TransparentContainer2_4.DropDownDate_1_12.tooltip"));
		// The entries come from the DateString attribute of the FVCompareDateList context node.
		_DropDownDate_1_12.bindTexts("FVCompareDateList.DateString");
		//Create instance of layout data for DropDownDate_1_12
		IWDGridData _DropDownDate_1_12__LayoutData = (IWDGridData) _DropDownDate_1_12.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData=class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);
		_TransparentContainer2_4.addChild(_DropDownDate_1_12);
		//Create Button1_14
		IWDButton _Button1_14 = (IWDButton)wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton=class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton, "Button1_14");
		// A fixed width keeps the button at the same size whatever the length of its localized
		// text.
		_Button1_14.setWidth("150px");
		_Button1_14.setText(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.leTab.t.TransparentContainer2_4.Button1_14.text"));
		_Button1_14.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.leTab.t.TransparentContainer2_4.Button1_14.tooltip"));
		// Pressing the button fires the FVCompare action, which works on the current selections of
		// both dropdowns.
		_Button1_14.setOnAction(wdAlterEgo.getAction("FVCompare"));
		//Create instance of layout data for Button1_14
		IWDGridData _Button1_14__LayoutData = (IWDGridData) _Button1_14.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData=class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);
		// Spanning both columns puts the button on its own third row. Five children in a
		// two-column grid therefore give the rows 2, 2 and 1.
		_Button1_14__LayoutData.setColSpan(2);
		_TransparentContainer2_4.addChild(_Button1_14);
		return _TransparentContainer2_4;
	}

  /**
   * Builds the search bar: an input field, a search button and a nested container from
   * wdCreateUITreeForTransparentContainer4, all in one matrix layout.
   */
  private IWDUIElement wdCreateUITreeForTransparentContainer_0() {
		//Create Instance of Component
		IWDTransparentContainer _TransparentContainer_0 = (IWDTransparentContainer)wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer=class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer, "TransparentContainer_0");
		//Create instance of layout data for TransparentContainer_0
		IWDFlowData _TransparentContainer_0__LayoutData = (IWDFlowData) _TransparentContainer_0.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData=class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData);
		//Create instance of layout for TransparentContainer_0
		IWDMatrixLayout _TransparentContainer_0__Layout = (IWDMatrixLayout) _TransparentContainer_0.createLayout(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixLayout==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixLayout=class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixLayout")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixLayout);
		//Create SearchInput_0
		IWDToolBarInputField _SearchInput_0 = (IWDToolBarInputField)wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarInputField==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarInputField=class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarInputField")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarInputField, "SearchInput_0");
		// Toolbar field types are placed here inside a plain container with a matrix layout, not
		// inside a toolbar.
		_SearchInput_0.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.CCLandscapeTray.TransparentContainer_0.SearchInput_0.tooltip"));
		// The field reads and writes the Search context attribute. The action bound below has the
		// same name but is a separate thing, so renaming one does not rename the other.
		_SearchInput_0.bindValue("Search");
		//Create instance of layout data for SearchInput_0
		IWDMatrixData _SearchInput_0__LayoutData = (IWDMatrixData) _SearchInput_0.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData=class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData);
		// The width is set on the matrix cell, not on the field itself.
		_SearchInput_0__LayoutData.setWidth("130px");
		_TransparentContainer_0.addChild(_SearchInput_0);
		//Create SearchButton_1
		IWDToolBarButton _SearchButton_1 = (IWDToolBarButton)wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton=class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton, "SearchButton_1");
		_SearchButton_1.setText(wdAlterEgo.getLocalizedText("view.DisplayView.CCLandscapeTray.TransparentContainer_0.SearchButton_1.text"));
		_SearchButton_1.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.CCLandscapeTray.TransparentContainer_0.SearchButton_1.tooltip"));
		// The search action reads the Search attribute that the input field bound above fills.
		_SearchButton_1.setOnAction(wdAlterEgo.getAction("Search"));
		//Create instance of layout data for SearchButton_1
		IWDMatrixData _SearchButton_1__LayoutData = (IWDMatrixData) _SearchButton_1.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData=class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData);
		// The cell is wider than the input cell (200px against 130px), so a longer localized
		// button text still fits.
		_SearchButton_1__LayoutData.setWidth("200px");
		_TransparentContainer_0.addChild(_SearchButton_1);
		// The nested tree is built by its own method and added last, so it follows the search
		// button in the layout. That method must create element ids that do not clash with the
		// ones used here.
		_TransparentContainer_0.addChild(wdCreateUITreeForTransparentContainer4());
		return _TransparentContainer_0;
	}
}
