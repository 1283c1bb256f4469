package com.sap.sup.admin.configreport.wdp;

import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBox;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByIndex;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTray;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDLabelDesign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDState;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTrayDesign;
import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

/**
 * Builds parts of the display view's UI tree in code. Every element is created through the view,
 * and each helper returns a finished subtree that the caller attaches, so a helper adds nothing to
 * the view by itself.
 */
public class InternalDisplayView implements IPrivateDisplayView, IGCIViewDelegate {

    //*********************************
    //	Internal implementation
    //*********************************
    private final IGCIView wdAlterEgo;
    
    private IWDUIElement wdCreateUITreeForCCLandscapeTray() {
        
        IWDTray _CCLandscapeTray;
        // The Class object is looked up by name only on first use and kept in the static field.
        // Every later element of the same type reuses it. If the lookup fails, no tray is built.
        _CCLandscapeTray = (IWDTray)wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTray == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTray = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTray")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTray, "CCLandscapeTray");
        _CCLandscapeTray.setDesign(WDTrayDesign.valueOf("fill"));
        // Expanded and visible state live in the context, not on the element. The trays open or
        // close through those attributes, so setting them directly would be overwritten by the
        // binding.
        _CCLandscapeTray.bindExpanded("CCLandscapeTrayExpand");
        _CCLandscapeTray.bindVisible("CCLandscapeTrayVisible");
        // Both landscape trays fire this same action. A change to ToggleLandscapeTray affects both
        // trays, and the handler gets no separate action name telling them apart.
        _CCLandscapeTray.setOnToggle(wdAlterEgo.getAction("ToggleLandscapeTray"));
        
        IWDFlowData _CCLandscapeTray__LayoutData;
        _CCLandscapeTray__LayoutData = (IWDFlowData)_CCLandscapeTray.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData);
        // The bottom padding spaces this tray from the element that follows in the parent flow.
        // The element tray pads its top instead.
        _CCLandscapeTray__LayoutData.setPaddingBottom("15px");
        
        IWDFlowLayout _CCLandscapeTray__Layout;
        // The flow layout makes the children below render in the order they are added, so the two
        // addChild calls must stay in this order.
        _CCLandscapeTray__Layout = (IWDFlowLayout)_CCLandscapeTray.createLayout(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout);
        
        // The upper container comes first and the scroll area below it. Swapping these calls swaps
        // their positions on screen.
        _CCLandscapeTray.addChild(wdCreateUITreeForTransparentContainer_0());
        
        _CCLandscapeTray.addChild(wdCreateUITreeForScrollContainer());
        
        IWDCaption _Tray2_Header;
        _Tray2_Header = (IWDCaption)wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "Tray2_Header");
        // The header text and tooltip come from fixed resource keys, so a renamed key must be
        // renamed here too. The element tray header is bound to the context instead.
        _Tray2_Header.setText(wdAlterEgo.getLocalizedText("view.DisplayView.CCLandscapeTray.Header.text"));
        _Tray2_Header.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.CCLandscapeTray.Header.tooltip"));
        _CCLandscapeTray.setHeader(_Tray2_Header);
        
        return _CCLandscapeTray;
    }
    
    private IWDUIElement wdCreateUITreeForFVLandscapeTray() {
        
        IWDTray _FVLandscapeTray;
        _FVLandscapeTray = (IWDTray)wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTray == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTray = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTray")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTray, "FVLandscapeTray");
        _FVLandscapeTray.setDesign(WDTrayDesign.valueOf("fill"));
        _FVLandscapeTray.bindExpanded("FVLandscapeTrayExpand");
        _FVLandscapeTray.bindVisible("FVLandscapeTrayVisible");
        // This tray shares ToggleLandscapeTray with the CC landscape tray. See the note on that
        // tray.
        _FVLandscapeTray.setOnToggle(wdAlterEgo.getAction("ToggleLandscapeTray"));
        
        IWDFlowData _FVLandscapeTray__LayoutData;
        _FVLandscapeTray__LayoutData = (IWDFlowData)_FVLandscapeTray.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData);
        _FVLandscapeTray__LayoutData.setPaddingBottom("15px");
        
        IWDFlowLayout _FVLandscapeTray__Layout;
        _FVLandscapeTray__Layout = (IWDFlowLayout)_FVLandscapeTray.createLayout(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout);
        
        // The same container-then-scroll order as the CC landscape tray. Suffixed helper names
        // keep the element IDs distinct from that tray.
        _FVLandscapeTray.addChild(wdCreateUITreeForTransparentContainer_0_18());
        
        _FVLandscapeTray.addChild(wdCreateUITreeForScrollContainer_29());
        
        IWDCaption _FVLandscape_Header;
        _FVLandscape_Header = (IWDCaption)wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "FVLandscape_Header");
        _FVLandscape_Header.setText(wdAlterEgo.getLocalizedText("view.DisplayView.FVLandscapeTray.Header.text"));
        _FVLandscape_Header.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.FVLandscapeTray.Header.tooltip"));
        _FVLandscapeTray.setHeader(_FVLandscape_Header);
        
        return _FVLandscapeTray;
    }
    
    private IWDUIElement wdCreateUITreeForElementTray() {
        
        IWDTray _ElementTray;
        _ElementTray = (IWDTray)wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTray == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTray = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTray")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTray, "ElementTray");
        _ElementTray.setDesign(WDTrayDesign.valueOf("fill"));
        _ElementTray.bindExpanded("ElementTrayExpand");
        _ElementTray.bindVisible("ElementTrayVisible");
        // The action name must match the view's action exactly as spelled here, or getAction finds
        // a different action or none.
        _ElementTray.setOnToggle(wdAlterEgo.getAction("ToggelElementTray"));
        
        IWDFlowData _ElementTray__LayoutData;
        _ElementTray__LayoutData = (IWDFlowData)_ElementTray.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData);
        // Unlike the landscape trays, this tray pads its top, so it keeps space from the element
        // placed before it.
        _ElementTray__LayoutData.setPaddingTop("15px");
        
        IWDFlowLayout _ElementTray__Layout;
        _ElementTray__Layout = (IWDFlowLayout)_ElementTray.createLayout(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout);
        
        _ElementTray.addChild(wdCreateUITreeForTransparentContainer_0_3());
        
        _ElementTray.addChild(wdCreateUITreeForScrollContainer1());
        
        IWDCaption _Tray1_Header;
        _Tray1_Header = (IWDCaption)wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "Tray1_Header");
        // Icon, text and tooltip are all bound to context attributes. The header changes with
        // whichever config store the context holds, without rebuilding the tree.
        _Tray1_Header.bindImageSource("ConfigStoreIcon");
        _Tray1_Header.bindText("ConfigStoreName");
        _Tray1_Header.bindTooltip("ConfigStoreTooltip");
        _ElementTray.setHeader(_Tray1_Header);
        
        return _ElementTray;
    }
    
    /**
     * Builds the input block as a two-column grid. Children fill the cells left to right in add
     * order. The date label and date drop-down form row one, the two check boxes form row two, and
     * the Load button spans both columns as row three. Adding one element without a span shifts
     * every later cell by one.
     */
    private IWDUIElement wdCreateUITreeForTransparentContainer1() {
        
        IWDTransparentContainer _TransparentContainer1;
        _TransparentContainer1 = (IWDTransparentContainer)wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer, "TransparentContainer1");
        
        IWDGridData _TransparentContainer1__LayoutData;
        _TransparentContainer1__LayoutData = (IWDGridData)_TransparentContainer1.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);
        
        IWDGridLayout _TransparentContainer1__Layout;
        _TransparentContainer1__Layout = (IWDGridLayout)_TransparentContainer1.createLayout(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout);
        // The cell positions described above depend on this column count. With 3 columns, the
        // first check box would move into row one.
        _TransparentContainer1__Layout.setColCount(2);
        
        IWDLabel _DateLabel;
        _DateLabel = (IWDLabel)wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLabel == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLabel = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLabel, "DateLabel");
        _DateLabel.setDesign(WDLabelDesign.valueOf("light"));
        // This must equal the drop-down's element ID exactly. It ties the label to the control,
        // and renaming either side breaks the link.
        _DateLabel.setLabelFor("DropDownDate");
        _DateLabel.setText(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.nfTab.t.TransparentContainer1.DateLabel.text"));
        _DateLabel.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.nfTab.t.TransparentContainer1.DateLabel.tooltip"));
        
        IWDGridData _DateLabel__LayoutData;
        _DateLabel__LayoutData = (IWDGridData)_DateLabel.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);
        _TransparentContainer1.addChild(_DateLabel);
        
        IWDDropDownByIndex _DropDownDate;
        _DropDownDate = (IWDDropDownByIndex)wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDDropDownByIndex == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDDropDownByIndex = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByIndex")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDDropDownByIndex, "DropDownDate");
        // The required state only marks the field on screen. It does not by itself stop
        // LoadCCLandscape from running with nothing chosen.
        _DropDownDate.setState(WDState.valueOf("required"));
        _DropDownDate.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.nfTab.t.TransparentContainer1.DropDownDate.tooltip"));
        // One entry appears per element of the CCDateList node, showing its DateString. Because
        // this is a by-index drop-down, the chosen entry becomes the node's lead selection, not a
        // bound value. An empty node gives an empty list.
        _DropDownDate.bindTexts("CCDateList.DateString");
        
        IWDGridData _DropDownDate__LayoutData;
        _DropDownDate__LayoutData = (IWDGridData)_DropDownDate.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);
        _TransparentContainer1.addChild(_DropDownDate);
        
        IWDCheckBox _CheckBoxDisplayDeleted;
        _CheckBoxDisplayDeleted = (IWDCheckBox)wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCheckBox == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCheckBox = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBox")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCheckBox, "CheckBoxDisplayDeleted");
        _CheckBoxDisplayDeleted.setText(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.nfTab.t.TransparentContainer1.CheckBoxDisplayDeleted.text"));
        _CheckBoxDisplayDeleted.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.nfTab.t.TransparentContainer1.CheckBoxDisplayDeleted.tooltip"));
        // The box writes straight into CCFlagDisplayDeleted, so the flag's value at load time is
        // whatever the box shows.
        _CheckBoxDisplayDeleted.bindChecked("CCFlagDisplayDeleted");
        
        IWDGridData _CheckBoxDisplayDeleted__LayoutData;
        _CheckBoxDisplayDeleted__LayoutData = (IWDGridData)_CheckBoxDisplayDeleted.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);
        _TransparentContainer1.addChild(_CheckBoxDisplayDeleted);
        
        IWDCheckBox _CheckBoxDisplayNullConfigStore;
        _CheckBoxDisplayNullConfigStore = (IWDCheckBox)wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCheckBox == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCheckBox = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBox")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCheckBox, "CheckBoxDisplayNullConfigStore");
        _CheckBoxDisplayNullConfigStore.setText(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.nfTab.t.TransparentContainer1.CheckBoxDisplayNullConfigStore.text"));
        _CheckBoxDisplayNullConfigStore.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.nfTab.t.TransparentContainer1.CheckBoxDisplayNullConfigStore.tooltip"));
        // The element ID and the bound attribute differ in name. This box drives
        // CCFlagDisplayWithoutAlias, and searches for that attribute will not find this element's
        // ID.
        _CheckBoxDisplayNullConfigStore.bindChecked("CCFlagDisplayWithoutAlias");
        
        IWDGridData _CheckBoxDisplayNullConfigStore__LayoutData;
        _CheckBoxDisplayNullConfigStore__LayoutData = (IWDGridData)_CheckBoxDisplayNullConfigStore.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);
        _TransparentContainer1.addChild(_CheckBoxDisplayNullConfigStore);
        
        IWDButton _Load;
        _Load = (IWDButton)wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton, "Load");
        // A fixed width keeps the button from stretching across the two columns it spans.
        _Load.setWidth("150px");
        _Load.setText(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.nfTab.t.TransparentContainer1.Load.text"));
        _Load.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.nfTab.t.TransparentContainer1.Load.tooltip"));
        // Pressing Load runs LoadCCLandscape. The date and both flags are read from the context at
        // that point, not passed with the event.
        _Load.setOnAction(wdAlterEgo.getAction("LoadCCLandscape"));
        
        IWDGridData _Load__LayoutData;
        _Load__LayoutData = (IWDGridData)_Load.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);
        // The span of 2 fills the whole last row. Without it, the button would sit in the left
        // cell only, and any element added after it would take the right cell.
        _Load__LayoutData.setColSpan(2);
        _TransparentContainer1.addChild(_Load);
        
        return _TransparentContainer1;
    }
    
    // Cache for element classes.
    static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer;
    /**
     * Each field is null until its type is first looked up and then shared by all instances of the
     * view. Two threads that both see null just repeat the same lookup and store the same class.
     */
    static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout;
    static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTray;
    static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData;
    static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout;
    static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption;
    static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData;
    static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLabel;
    static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDDropDownByIndex;
    static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCheckBox;
    static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton;
}
