package com.sap.sup.admin.configreport.wdp;

import com.sap.sup.admin.configreport.DisplayView;
import com.sap.sup.admin.configreport.util.TreeNode;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBox;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellHAlign;
import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the UI element trees of DisplayView and forwards view events to DisplayView. Each
 * wdCreateUITree method builds one container holding a prepare button, an optional "download all"
 * checkbox and a file download link, all bound to view context attributes by name.
 */
public class InternalDisplayView implements IPrivateDisplayView, IGCIViewDelegate {

	// UI element classes, looked up lazily through class$
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCheckBox;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixLayout;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFileDownload;

	/**
	 * Builds the download row for the CC data. Element names passed to createElement must be
	 * unique within the view, which is why the three containers use differently suffixed names.
	 */
	private IWDUIElement wdCreateUITreeForTransparentContainer4() {
		// Element texts below come from localized text keys; renaming an element without its key
		// makes the text lookup fail.
		IWDTransparentContainer _TransparentContainer4 = (IWDTransparentContainer) this.wdAlterEgo.createElement(
				InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer == null ? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer"))
						: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer, "TransparentContainer4");
		IWDMatrixData _TransparentContainer4__LayoutData = (IWDMatrixData) _TransparentContainer4.createLayoutData(
				InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData == null ? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData"))
						: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData);
		// The container's own cell is set to end the row, so whatever follows it in the parent
		// matrix starts on a new line; this depends on the parent using a matrix layout, because
		// the layout data is cast to IWDMatrixData.
		_TransparentContainer4__LayoutData.setHAlign(WDCellHAlign.valueOf("endOfLine"));
		// The returned layout object is not kept or configured further; the call is needed because
		// it gives the container a matrix layout, so its children's IWDMatrixData cells take
		// effect.
		IWDMatrixLayout _TransparentContainer4__Layout = (IWDMatrixLayout) _TransparentContainer4
				.createLayout(InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixLayout == null ? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixLayout = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixLayout"))
						: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixLayout);

		IWDToolBarButton _PrepareDataButton_2 = (IWDToolBarButton) this.wdAlterEgo.createElement(
				InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton == null ? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton"))
						: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton, "PrepareDataButton_2");
		_PrepareDataButton_2.setText(this.wdAlterEgo
				.getLocalizedText("view.DisplayView.CCLandscapeTray.TransparentContainer_0.TransparentContainer4.PrepareDataButton_2.text"));
		_PrepareDataButton_2.setTooltip(this.wdAlterEgo
				.getLocalizedText("view.DisplayView.CCLandscapeTray.TransparentContainer_0.TransparentContainer4.PrepareDataButton_2.tooltip"));
		// The action is looked up by name, so "PrepareDownloadCC" must exist as an action of this
		// view.
		_PrepareDataButton_2.setOnAction(this.wdAlterEgo.getAction("PrepareDownloadCC"));
		IWDMatrixData _PrepareDataButton_2__LayoutData = (IWDMatrixData) _PrepareDataButton_2.createLayoutData(
				InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData == null ? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData"))
						: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData);
		// The button is right-aligned in its own cell, while the download link below ends the row,
		// so button, checkbox and link share one row in this order.
		_PrepareDataButton_2__LayoutData.setHAlign(WDCellHAlign.valueOf("right"));
		_TransparentContainer4.addChild(_PrepareDataButton_2);

		IWDCheckBox _CCDownloadAll = (IWDCheckBox) this.wdAlterEgo.createElement(
				InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCheckBox == null ? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCheckBox = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBox"))
						: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCheckBox, "CCDownloadAll");
		_CCDownloadAll.setText(this.wdAlterEgo
				.getLocalizedText("view.DisplayView.CCLandscapeTray.TransparentContainer_0.TransparentContainer4.CCDownloadAll.text"));
		_CCDownloadAll.setTooltip(this.wdAlterEgo
				.getLocalizedText("view.DisplayView.CCLandscapeTray.TransparentContainer_0.TransparentContainer4.CCDownloadAll.tooltip"));
		// The checked state lives in the context attribute "CCDownloadAll", not in the element, so
		// the action bound above can read the user's choice from the context.
		_CCDownloadAll.bindChecked("CCDownloadAll");
		// This checkbox keeps the default cell alignment; only the button and the download link
		// set one.
		IWDMatrixData _CCDownloadAll__LayoutData = (IWDMatrixData) _CCDownloadAll.createLayoutData(InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData == null
				? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData"))
				: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData);
		// Children are added in display order. Moving the checkbox after the download link would
		// move the end of the row and push the link onto the next line.
		_TransparentContainer4.addChild(_CCDownloadAll);

		IWDFileDownload _FileDownload_2 = (IWDFileDownload) this.wdAlterEgo.createElement(
				InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFileDownload == null ? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFileDownload = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload"))
						: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFileDownload, "FileDownload_2");
		_FileDownload_2.setText(this.wdAlterEgo
				.getLocalizedText("view.DisplayView.CCLandscapeTray.TransparentContainer_0.TransparentContainer4.FileDownload_2.Property.text.value"));
		_FileDownload_2.setTooltip(this.wdAlterEgo
				.getLocalizedText("view.DisplayView.CCLandscapeTray.TransparentContainer_0.TransparentContainer4.FileDownload_2.tooltip"));
		// The link offers whatever the context attribute "DownloadDataCC" holds at render time.
		// Until the prepare action fills it, there is nothing to download, which is why the button
		// comes first.
		_FileDownload_2.bindData("DownloadDataCC");
		IWDMatrixData _FileDownload_2__LayoutData = (IWDMatrixData) _FileDownload_2.createLayoutData(InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData == null
				? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData"))
				: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData);
		// "endOfLine" closes the row after the link, so the next element in this container starts
		// on a new line.
		_FileDownload_2__LayoutData.setHAlign(WDCellHAlign.valueOf("endOfLine"));
		_TransparentContainer4.addChild(_FileDownload_2);
		return _TransparentContainer4;
	}

	/**
	 * Builds the download row for the FV data, with the same element order and alignment as the CC
	 * row, bound to the FV action and attributes instead.
	 */
	private IWDUIElement wdCreateUITreeForTransparentContainer5() {
		IWDTransparentContainer _TransparentContainer5 = (IWDTransparentContainer) this.wdAlterEgo.createElement(
				InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer == null ? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer"))
						: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer, "TransparentContainer5");
		IWDMatrixData _TransparentContainer5__LayoutData = (IWDMatrixData) _TransparentContainer5.createLayoutData(
				InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData == null ? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData"))
						: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData);
		_TransparentContainer5__LayoutData.setHAlign(WDCellHAlign.valueOf("endOfLine"));
		IWDMatrixLayout _TransparentContainer5__Layout = (IWDMatrixLayout) _TransparentContainer5
				.createLayout(InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixLayout == null ? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixLayout = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixLayout"))
						: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixLayout);

		IWDToolBarButton _PrepareDataButton_2_24 = (IWDToolBarButton) this.wdAlterEgo.createElement(
				InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton == null ? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton"))
						: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton, "PrepareDataButton_2_24");
		_PrepareDataButton_2_24.setText(this.wdAlterEgo
				.getLocalizedText("view.DisplayView.FVLandscapeTray.TransparentContainer_0_18.TransparentContainer5.PrepareDataButton_2_24.text"));
		_PrepareDataButton_2_24.setTooltip(this.wdAlterEgo
				.getLocalizedText("view.DisplayView.FVLandscapeTray.TransparentContainer_0_18.TransparentContainer5.PrepareDataButton_2_24.tooltip"));
		// The action name must match an action defined for this view, or the button has no
		// handler.
		_PrepareDataButton_2_24.setOnAction(this.wdAlterEgo.getAction("PrepareDownloadFV"));
		IWDMatrixData _PrepareDataButton_2_24__LayoutData = (IWDMatrixData) _PrepareDataButton_2_24.createLayoutData(
				InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData == null ? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData"))
						: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData);
		_PrepareDataButton_2_24__LayoutData.setHAlign(WDCellHAlign.valueOf("right"));
		_TransparentContainer5.addChild(_PrepareDataButton_2_24);

		IWDCheckBox _FVDownloadAll = (IWDCheckBox) this.wdAlterEgo.createElement(
				InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCheckBox == null ? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCheckBox = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBox"))
						: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCheckBox, "FVDownloadAll");
		_FVDownloadAll.setText(this.wdAlterEgo
				.getLocalizedText("view.DisplayView.FVLandscapeTray.TransparentContainer_0_18.TransparentContainer5.FVDownloadAll.text"));
		_FVDownloadAll.setTooltip(this.wdAlterEgo
				.getLocalizedText("view.DisplayView.FVLandscapeTray.TransparentContainer_0_18.TransparentContainer5.FVDownloadAll.tooltip"));
		_FVDownloadAll.bindChecked("FVDownloadAll");
		IWDMatrixData _FVDownloadAll__LayoutData = (IWDMatrixData) _FVDownloadAll.createLayoutData(InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData == null
				? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData"))
				: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData);
		_TransparentContainer5.addChild(_FVDownloadAll);

		IWDFileDownload _FileDownload_2_26 = (IWDFileDownload) this.wdAlterEgo.createElement(
				InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFileDownload == null ? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFileDownload = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload"))
						: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFileDownload, "FileDownload_2_26");
		_FileDownload_2_26.setText(this.wdAlterEgo
				.getLocalizedText("view.DisplayView.FVLandscapeTray.TransparentContainer_0_18.TransparentContainer5.FileDownload_2_26.Property.text.value"));
		_FileDownload_2_26.setTooltip(this.wdAlterEgo
				.getLocalizedText("view.DisplayView.FVLandscapeTray.TransparentContainer_0_18.TransparentContainer5.FileDownload_2_26.tooltip"));
		// Bound to "DownloadDataFV", which the "PrepareDownloadFV" action is expected to fill
		// before the link is used.
		_FileDownload_2_26.bindData("DownloadDataFV");
		IWDMatrixData _FileDownload_2_26__LayoutData = (IWDMatrixData) _FileDownload_2_26.createLayoutData(InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData == null
				? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData"))
				: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData);
		_FileDownload_2_26__LayoutData.setHAlign(WDCellHAlign.valueOf("endOfLine"));
		_TransparentContainer5.addChild(_FileDownload_2_26);
		return _TransparentContainer5;
	}

	/**
	 * Builds the element download row. Unlike the other two rows it has no "download all"
	 * checkbox, and its container layout data sets no alignment.
	 */
	private IWDUIElement wdCreateUITreeForTransparentContainer6() {
		IWDTransparentContainer _TransparentContainer6 = (IWDTransparentContainer) this.wdAlterEgo.createElement(
				InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer == null ? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer"))
						: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer, "TransparentContainer6");
		// No horizontal alignment is set here, so this container takes the default cell alignment
		// in its parent's matrix.
		IWDMatrixData _TransparentContainer6__LayoutData = (IWDMatrixData) _TransparentContainer6.createLayoutData(
				InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData == null ? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData"))
						: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData);
		IWDMatrixLayout _TransparentContainer6__Layout = (IWDMatrixLayout) _TransparentContainer6
				.createLayout(InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixLayout == null ? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixLayout = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixLayout"))
						: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixLayout);

		IWDToolBarButton _PrepareDataButton_2_24_2 = (IWDToolBarButton) this.wdAlterEgo.createElement(
				InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton == null ? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton"))
						: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton, "PrepareDataButton_2_24_2");
		_PrepareDataButton_2_24_2.setText(this.wdAlterEgo
				.getLocalizedText("view.DisplayView.ElementTray.TransparentContainer_0_3.TransparentContainer6.PrepareDataButton_2_24_2.text"));
		_PrepareDataButton_2_24_2.setTooltip(this.wdAlterEgo
				.getLocalizedText("view.DisplayView.ElementTray.TransparentContainer_0_3.TransparentContainer6.PrepareDataButton_2_24_2.tooltip"));
		// Visibility follows the context attribute "PrepareElementDownloadVisible", so the button
		// can be hidden without rebuilding the tree.
		_PrepareDataButton_2_24_2.bindVisible("PrepareElementDownloadVisible");
		_PrepareDataButton_2_24_2.setOnAction(this.wdAlterEgo.getAction("PrepareElementDownload"));
		IWDMatrixData _PrepareDataButton_2_24_2__LayoutData = (IWDMatrixData) _PrepareDataButton_2_24_2.createLayoutData(
				InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData == null ? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData"))
						: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData);
		_PrepareDataButton_2_24_2__LayoutData.setHAlign(WDCellHAlign.valueOf("right"));
		_TransparentContainer6.addChild(_PrepareDataButton_2_24_2);

		IWDFileDownload _FileDownload_2_26_0 = (IWDFileDownload) this.wdAlterEgo.createElement(
				InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFileDownload == null ? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFileDownload = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload"))
						: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFileDownload, "FileDownload_2_26_0");
		_FileDownload_2_26_0.setText(this.wdAlterEgo
				.getLocalizedText("view.DisplayView.ElementTray.TransparentContainer_0_3.TransparentContainer6.FileDownload_2_26_0.Property.text.value"));
		_FileDownload_2_26_0.setTooltip(this.wdAlterEgo
				.getLocalizedText("view.DisplayView.ElementTray.TransparentContainer_0_3.TransparentContainer6.FileDownload_2_26_0.tooltip"));
		// The link stays present even when the prepare button is hidden, and offers whatever
		// "DownloadDataElement" holds at that moment.
		_FileDownload_2_26_0.bindData("DownloadDataElement");
		IWDMatrixData _FileDownload_2_26_0__LayoutData = (IWDMatrixData) _FileDownload_2_26_0.createLayoutData(InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData == null
				? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData"))
				: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData);
		_FileDownload_2_26_0__LayoutData.setHAlign(WDCellHAlign.valueOf("endOfLine"));
		_TransparentContainer6.addChild(_FileDownload_2_26_0);
		return _TransparentContainer6;
	}

	/**
	 * The generic view this delegate works through: it creates elements, resolves actions and
	 * localized texts, and performs navigation.
	 */
	private final IGCIView wdAlterEgo;

	/**
	 * Called by the framework each time the view is rendered; firstTime is true only on the first
	 * call. The work is passed to DisplayView with this view's context.
	 */
	public void wdDoModifyView(IWDView view, boolean firstTime) {
		InternalDisplayView.logger.pathT("entering: doModifyView");

		// The entering and exiting log lines bracket this call, so an exception thrown here is
		// logged on entry only.
		DisplayView.wdDoModifyView(this, wdGetContext(), view, firstTime);
		InternalDisplayView.logger.pathT("exiting: doModifyView");
	}

	/**
	 * Fires the outbound plug "ToSearchView". The parameter names put into the map must match the
	 * plug's parameter names exactly, since the target receives them by key.
	 */
	public void wdFirePlugToSearchView(TreeNode _SelectedNode, String _SearchString, boolean _displayDeleted, boolean _displayWithoutAlias,
			boolean _CC) {
		Map parameters = new HashMap();
		parameters.put("SelectedNode", _SelectedNode);
		parameters.put("SearchString", _SearchString);
		// Plug parameters are objects, so the boolean flags are wrapped before they go into the
		// map.
		parameters.put("displayDeleted", new Boolean(_displayDeleted));
		parameters.put("displayWithoutAlias", new Boolean(_displayWithoutAlias));
		parameters.put("CC", new Boolean(_CC));
		// Navigation uses the map as built here; a null SelectedNode or SearchString is passed
		// through unchanged.
		this.wdAlterEgo.navigate("ToSearchView", parameters);
	}

}
