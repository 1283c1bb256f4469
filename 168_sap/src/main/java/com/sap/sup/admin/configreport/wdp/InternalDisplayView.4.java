package com.sap.sup.admin.configreport.wdp;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBox;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByIndex;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDLabelDesign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDState;
import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

/**
 * View implementation that builds its UI elements through the wdAlterEgo view; element names
 * passed to createElement are the IDs that setLabelFor refers to, so renaming an element breaks
 * its label link.
 */
public   class InternalDisplayView implements IPrivateDisplayView, IGCIViewDelegate
{

	/**
	 * All elements, localized texts and actions come from this view; it is final and must be set
	 * before any wdCreateUITree method runs.
	 */
	private final IGCIView wdAlterEgo;
	
	// Builds the container with landscape and date selection and the compare button.
	private IWDUIElement wdCreateUITreeForTransparentContainer2()
  {
		IWDTransparentContainer _TransparentContainer2;
		IWDGridData _TransparentContainer2__LayoutData;
		IWDGridLayout _TransparentContainer2__Layout;

    _TransparentContainer2 = (IWDTransparentContainer)wdAlterEgo.createElement(IWDTransparentContainer.class, "TransparentContainer2");
		_TransparentContainer2__LayoutData = (IWDGridData)_TransparentContainer2.createLayoutData(IWDGridData.class);
    _TransparentContainer2__Layout = (IWDGridLayout)_TransparentContainer2.createLayout(IWDGridLayout.class);
		// Two columns: each label sits left of its dropdown, and the button below spans both
		// columns.
		_TransparentContainer2__Layout.setColCount(2);
		IWDLabel _LanscapeOutLabel;

    _LanscapeOutLabel = (IWDLabel)wdAlterEgo.createElement(IWDLabel.class, "LanscapeOutLabel");
		_LanscapeOutLabel.setDesign(WDLabelDesign.valueOf("light"));
		// Must match the element ID "Landscapes" created below; the label's text then names the
		// dropdown for accessibility.
		_LanscapeOutLabel.setLabelFor("Landscapes");
    _LanscapeOutLabel.setText(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.nfTab.t.TransparentContainer2.LanscapeOutLabel.text"));
    _LanscapeOutLabel.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.nfTab.t.TransparentContainer2.LanscapeOutLabel.tooltip"));
		IWDGridData _LanscapeOutLabel__LayoutData;

    _LanscapeOutLabel__LayoutData = (IWDGridData)_LanscapeOutLabel.createLayoutData(IWDGridData.class);
    _TransparentContainer2.addChild(_LanscapeOutLabel);
		IWDDropDownByIndex _Landscapes;

    _Landscapes = (IWDDropDownByIndex)wdAlterEgo.createElement(IWDDropDownByIndex.class, "Landscapes");
		// Marks the field as required in the UI only; nothing here blocks the compare action when
		// no landscape is selected.
		_Landscapes.setState(WDState.valueOf("required"));
    _Landscapes.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.nfTab.t.TransparentContainer2.Landscapes.tooltip"));
		// Entries come from the Landscape attribute of the CCLandscapeList context node; the lead
		// selection of that node is the chosen item.
		_Landscapes.bindTexts("CCLandscapeList.Landscape");
		// Selecting a landscape fires CCLandscapeSelect, which the view's controller must define
		// or getAction cannot supply it.
		_Landscapes.setOnSelect(wdAlterEgo.getAction("CCLandscapeSelect"));
		IWDGridData _Landscapes__LayoutData;

    _Landscapes__LayoutData = (IWDGridData)_Landscapes.createLayoutData(IWDGridData.class);
    _TransparentContainer2.addChild(_Landscapes);
		IWDLabel _DateLabel_0;

    _DateLabel_0 = (IWDLabel)wdAlterEgo.createElement(IWDLabel.class, "DateLabel_0");
		_DateLabel_0.setDesign(WDLabelDesign.valueOf("light"));
		// Must match the ID "DropDownDate_1" below.
		_DateLabel_0.setLabelFor("DropDownDate_1");
    _DateLabel_0.setText(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.nfTab.t.TransparentContainer2.DateLabel_0.text"));
    _DateLabel_0.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.nfTab.t.TransparentContainer2.DateLabel_0.tooltip"));
		IWDGridData _DateLabel_0__LayoutData;

    _DateLabel_0__LayoutData = (IWDGridData)_DateLabel_0.createLayoutData(IWDGridData.class);
    _TransparentContainer2.addChild(_DateLabel_0);
		IWDDropDownByIndex _DropDownDate_1;

    _DropDownDate_1 = (IWDDropDownByIndex)wdAlterEgo.createElement(IWDDropDownByIndex.class, "DropDownDate_1");
		_DropDownDate_1.setState(WDState.valueOf("required"));
    _DropDownDate_1.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.nfTab.t.TransparentContainer2.DropDownDate_1.tooltip"));
		// Bound to a different node than the date dropdown in TransparentContainer3, so the two
		// tabs keep separate date selections.
		_DropDownDate_1.bindTexts("CCCompareDateList.DateString");
		IWDGridData _DropDownDate_1__LayoutData;

    _DropDownDate_1__LayoutData = (IWDGridData)_DropDownDate_1.createLayoutData(IWDGridData.class);
    _TransparentContainer2.addChild(_DropDownDate_1);
		IWDButton _Button1;

    _Button1 = (IWDButton)wdAlterEgo.createElement(IWDButton.class, "Button1");
		// Same fixed width as the load button in TransparentContainer3 so both tabs look alike.
		_Button1.setWidth("150px");
    _Button1.setText(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.nfTab.t.TransparentContainer2.Button1.text"));
    _Button1.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.nfTab.t.TransparentContainer2.Button1.tooltip"));
		_Button1.setOnAction(wdAlterEgo.getAction("CCCompare"));
		IWDGridData _Button1__LayoutData;

    _Button1__LayoutData = (IWDGridData)_Button1.createLayoutData(IWDGridData.class);
		// Spans both grid columns so the button gets its own row after the two label and dropdown
		// pairs.
		_Button1__LayoutData.setColSpan(2);
    _TransparentContainer2.addChild(_Button1);
  	return _TransparentContainer2;
  }
	
	// Builds the container with date selection, display flags and the load button.
	private IWDUIElement wdCreateUITreeForTransparentContainer3()
  {
		IWDTransparentContainer _TransparentContainer3;
		IWDGridData _TransparentContainer3__LayoutData;
		IWDGridLayout _TransparentContainer3__Layout;

    _TransparentContainer3 = (IWDTransparentContainer)wdAlterEgo.createElement(IWDTransparentContainer.class, "TransparentContainer3");
		_TransparentContainer3__LayoutData = (IWDGridData)_TransparentContainer3.createLayoutData(IWDGridData.class);
    _TransparentContainer3__Layout = (IWDGridLayout)_TransparentContainer3.createLayout(IWDGridLayout.class);
		// Same two-column grid as TransparentContainer2: label and dropdown pairs, then the
		// checkboxes side by side, then the full-width button.
		_TransparentContainer3__Layout.setColCount(2);
		IWDLabel _DateLabel_5;

    _DateLabel_5 = (IWDLabel)wdAlterEgo.createElement(IWDLabel.class, "DateLabel_5");
		_DateLabel_5.setDesign(WDLabelDesign.valueOf("light"));
		// Must match the ID "DropDownDate_7" below.
		_DateLabel_5.setLabelFor("DropDownDate_7");
    _DateLabel_5.setText(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.leTab.t.TransparentContainer3.DateLabel_5.text"));
    _DateLabel_5.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.leTab.t.TransparentContainer3.DateLabel_5.tooltip"));
		IWDGridData _DateLabel_5__LayoutData;

    _DateLabel_5__LayoutData = (IWDGridData)_DateLabel_5.createLayoutData(IWDGridData.class);
    _TransparentContainer3.addChild(_DateLabel_5);
		IWDDropDownByIndex _DropDownDate_7;

    _DropDownDate_7 = (IWDDropDownByIndex)wdAlterEgo.createElement(IWDDropDownByIndex.class, "DropDownDate_7");
		_DropDownDate_7.setState(WDState.valueOf("required"));
    _DropDownDate_7.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.leTab.t.TransparentContainer3.DropDownDate_7.tooltip"));
		// Uses the FVDateList node, kept apart from CCCompareDateList used by the compare tab.
		_DropDownDate_7.bindTexts("FVDateList.DateString");
		IWDGridData _DropDownDate_7__LayoutData;

    _DropDownDate_7__LayoutData = (IWDGridData)_DropDownDate_7.createLayoutData(IWDGridData.class);
    _TransparentContainer3.addChild(_DropDownDate_7);
		IWDCheckBox _CheckBoxDisplayDeleted_11;

    _CheckBoxDisplayDeleted_11 = (IWDCheckBox)wdAlterEgo.createElement(IWDCheckBox.class, "CheckBoxDisplayDeleted_11");
    _CheckBoxDisplayDeleted_11.setText(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.leTab.t.TransparentContainer3.CheckBoxDisplayDeleted_11.text"));
    _CheckBoxDisplayDeleted_11.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.leTab.t.TransparentContainer3.CheckBoxDisplayDeleted_11.tooltip"));
		// Two-way binding: toggling the box writes FVFlagDisplayDeleted in the context, which the
		// load action can read.
		_CheckBoxDisplayDeleted_11.bindChecked("FVFlagDisplayDeleted");
		IWDGridData _CheckBoxDisplayDeleted_11__LayoutData;

    _CheckBoxDisplayDeleted_11__LayoutData = (IWDGridData)_CheckBoxDisplayDeleted_11.createLayoutData(IWDGridData.class);
    _TransparentContainer3.addChild(_CheckBoxDisplayDeleted_11);
		IWDCheckBox _CheckBoxDisplayNullConfigStore_9;

    _CheckBoxDisplayNullConfigStore_9 = (IWDCheckBox)wdAlterEgo.createElement(IWDCheckBox.class, "CheckBoxDisplayNullConfigStore_9");
    _CheckBoxDisplayNullConfigStore_9.setText(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.leTab.t.TransparentContainer3.CheckBoxDisplayNullConfigStore_9.text"));
    _CheckBoxDisplayNullConfigStore_9.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.leTab.t.TransparentContainer3.CheckBoxDisplayNullConfigStore_9.tooltip"));
		// The element name mentions a null config store but the binding is
		// FVFlagDisplayWithoutAlias; the binding decides which flag is set.
		_CheckBoxDisplayNullConfigStore_9.bindChecked("FVFlagDisplayWithoutAlias");
		IWDGridData _CheckBoxDisplayNullConfigStore_9__LayoutData;

    _CheckBoxDisplayNullConfigStore_9__LayoutData = (IWDGridData)_CheckBoxDisplayNullConfigStore_9.createLayoutData(IWDGridData.class);
    _TransparentContainer3.addChild(_CheckBoxDisplayNullConfigStore_9);
		IWDButton _Load_13;

    _Load_13 = (IWDButton)wdAlterEgo.createElement(IWDButton.class, "Load_13");
		_Load_13.setWidth("150px");
    _Load_13.setText(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.leTab.t.TransparentContainer3.Load_13.text"));
    _Load_13.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.leTab.t.TransparentContainer3.Load_13.tooltip"));
		// Loading is triggered only by this button; changing the date or checkboxes alone starts
		// no action.
		_Load_13.setOnAction(wdAlterEgo.getAction("LoadFVLandscape"));
		IWDGridData _Load_13__LayoutData;

    _Load_13__LayoutData = (IWDGridData)_Load_13.createLayoutData(IWDGridData.class);
		// Spans both columns because the two checkboxes above fill one row.
		_Load_13__LayoutData.setColSpan(2);
    _TransparentContainer3.addChild(_Load_13);
  	return _TransparentContainer3;
  }

}
