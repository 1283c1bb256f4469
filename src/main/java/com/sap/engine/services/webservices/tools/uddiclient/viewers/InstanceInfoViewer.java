/*
 * Builds the edit or view page for the InstanceInfo stored in the session under
 * SESSION_INSTANCEINFO. doGet lays out a header, a tModel key group, a descriptions group and a
 * three-tab strip, then a button row. The tabs are the detail descriptions, the overview document
 * URL with its own descriptions, and the parameters. The displayOnly flag switches every value
 * between input fields and read-only text or links, and picks either submit and cancel buttons or
 * a single back button. selected says which of the four description tables counts as selected, and
 * for tabs 1 to 3 which tab opens; visibleRow is passed unchanged to every table.
 */
package com.sap.engine.services.webservices.tools.uddiclient.viewers;

import com.sap.engine.services.webservices.tools.uddiclient.types.InstanceInfo;
import com.sap.engine.services.webservices.tools.uddiclient.types.OverviewDoc;
import com.torberel.htmlb.Component;
import com.torberel.htmlb.Document;
import com.torberel.htmlb.Form;
import com.torberel.htmlb.GridLayout;
import com.torberel.htmlb.GridLayoutCell;
import com.torberel.htmlb.Group;
import com.torberel.htmlb.InputField;
import com.torberel.htmlb.TabStrip;
import com.torberel.htmlb.enum_.TableSelectionMode;
import com.torberel.htmlb.rendering.IPageContext;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

public class InstanceInfoViewer extends Viewer {
  /**
   * Values 1 to 3 equal the tab numbers given to addTab, so setSelection(selected) opens the tab
   * with the same number. Value 0 refers to the descriptions table outside the tab strip.
   */
  public static final int DESCRIPTIONS_TABLE = 0;
  public static final int DETAILS_DESCRIPTION_TAB = 1;
  public static final int DETAILS_OVERIEW_DOC_DESC_TAB = 2;
  public static final int DETAILS_PARAMETER_TAB = 3;

  private InstanceInfo infoData;
  private int visibleRow;
  private int selected;

	/**
	 * Shortcut for the editable page, with displayOnly false.
	 */
	public InstanceInfoViewer(int selected, int visibleRow, IPageContext myContext, HttpServlet processingServlet) {
    this(selected, visibleRow, false, myContext, processingServlet);
  }

	public InstanceInfoViewer(int selected, int visibleRow, boolean displayOnly, IPageContext myContext, HttpServlet processingServlet) {
    super(myContext, processingServlet);
    this.selected = selected;
    this.visibleRow = visibleRow;
    this.displayOnly = displayOnly;
  }
    
  public void doGet() throws ServletException, IOException {
    initProperties("com.sap.engine.services.webservices.tools.uddiclient.properties.InstanceInfoViewer");

    String titleProperty = messages.getString("titleProperty");
    String tModelKeyGroupTitleProperty = messages.getString("tModelKeyGroupTitleProperty");
    String descriptionsGroupTitleProperty = messages.getString("descriptionsGroupTitleProperty");
    String descriptionsProperty = messages.getString("descriptionsProperty");
    String emptyDescriptionsTableTextProperty = messages.getString("emptyDescriptionsTableTextProperty");
    String newDescriptionProperty = messages.getString("newDescriptionProperty");
    String removeDescriptionsProperty = messages.getString("removeDescriptionsProperty");
    String overviewDocProperty = messages.getString("overviewDocProperty");
    String parametersProperty = messages.getString("parametersProperty");
    String submitButtonProperty = messages.getString("submitButtonProperty");
    String cancelButtonProperty = messages.getString("cancelButtonProperty");
    String backButtonProperty = messages.getString("backButtonProperty");

    // Must run before the fill and get helpers, because they all read infoData. The session
    // attribute must already be set.
    infoData = (InstanceInfo)myContext.getAttribute("SESSION_INSTANCEINFO");
    String wsdl;
    // A document URL is passed to createDocument only in display mode, and only when both the
    // overview doc and its URL are non-null; every other case passes null.
    if (displayOnly && (infoData.getOverviewDoc() != null) && (infoData.getOverviewDoc().getOverviewURL() != null)) {
      wsdl = infoData.getOverviewDoc().getOverviewURL();
    } else {
      wsdl = null;
    }

    Document doc = createDocument(titleProperty, wsdl);
    
    Form myForm = myContext.createForm();
    doc.addComponent(myForm);
    myForm.setAction("/uddiclient/process/");

    GridLayout layout = new GridLayout();
    myForm.addComponent(layout);
    layout.setWidth("100%");
    layout.setCellPadding(5);
    layout.addColSpanComponent(1, 1, Viewer.getHeader(titleProperty), 2);

    Group tModelKeyGroup = Viewer.getGroup(tModelKeyGroupTitleProperty);
    layout.addColSpanComponent(2, 1, tModelKeyGroup, 2);
    fillTModelKeyGroup(Viewer.getLayout(tModelKeyGroup));

    Group descriptionsGroup = Viewer.getGroup(descriptionsGroupTitleProperty);
    layout.addColSpanComponent(3, 1, descriptionsGroup, 2);
    fillDescriptionsGroup(Viewer.getLayout(descriptionsGroup));
    
    TabStrip tabStrip = new TabStrip("INFO_TABSTRIP");
    layout.addColSpanComponent(4, 1, tabStrip, 2);
    tabStrip.setWidth("100%");
    // Each description table gets its own table id and button ids, so the three tables on this
    // page can be told apart. The boolean argument is true only for the table that matches
    // selected.
    tabStrip.addTab(1, Viewer.getTextView(descriptionsProperty),
                       getLanguageStringTab(descriptionsProperty,
                                            emptyDescriptionsTableTextProperty,
                                            newDescriptionProperty,
                                            removeDescriptionsProperty,
                                            "INFO_TABLE_DETAILS_DESCRIPTIONS",
                                            "INFO_BUTTON_DETAILS_NEW_DESC",
                                            "INFO_BUTTON_DETAILS_REMOVE_DESCS",
                                            infoData.getDetailsDescriptions(),
                                            TableSelectionMode.MULTISELECT,
                                            "INFO_PROCESSOR_ACTION",
                                            (selected == DETAILS_DESCRIPTION_TAB),
                                            visibleRow));
    tabStrip.addTab(2, Viewer.getTextView(overviewDocProperty), getOverviewDocTab());
    tabStrip.addTab(3, Viewer.getTextView(parametersProperty), getParametersTab());
    
    // With selected 0 the strip keeps its default tab. For example, selected 2 opens the overview
    // document tab.
    if (selected != DESCRIPTIONS_TABLE) {
      tabStrip.setSelection(selected);
    }
    // In edit mode the submit button sits in a narrow first cell with cancel beside it. In display
    // mode the back button reuses the INFO_BUTTON_CANCEL id but fires INFO_PROCESSOR_ACTION_VIEW.
    if (!displayOnly) {
      GridLayoutCell cell = new GridLayoutCell(Viewer.getButton("INFO_BUTTON_SUBMIT", submitButtonProperty, "INFO_PROCESSOR_ACTION"));
      cell.setWidth("1%");
      layout.addCell(5, 1, cell);
      layout.addComponent(5, 2, Viewer.getButton("INFO_BUTTON_CANCEL", cancelButtonProperty, "INFO_PROCESSOR_ACTION"));
    } else {
      layout.addComponent(5, 1, Viewer.getButton("INFO_BUTTON_CANCEL", backButtonProperty, "INFO_PROCESSOR_ACTION_VIEW"));
    }

    doc.render(myContext);
  }

  private void fillTModelKeyGroup(GridLayout layout) {
    String tModelKeyProperty = messages.getString("tModelKeyProperty");
    Component comp;
    if (!displayOnly) {
      // The tModel key is the only value here created with true as the third argument of getField.
      // It also passes !displayOnly as the last argument of addLabeledComponent, where the tabs
      // pass false.
      InputField field = getField("INFO_FIELD_TMODEL_KEY", infoData.getTModelKey(), true);
      field.setWidth("100%");
      comp = field;
    } else {
      comp = Viewer.getTextView(infoData.getTModelKey());
    }
    Viewer.addLabeledComponent(1, 1, layout, tModelKeyProperty, comp, (!displayOnly));
  }

  private void fillDescriptionsGroup(GridLayout layout) {
    // These texts are read from the same bundle keys as in doGet, so this group and the detail
    // descriptions tab show identical labels and differ only in component ids and data.
    String descriptionsProperty = messages.getString("descriptionsProperty");
    String emptyDescriptionsTableTextProperty = messages.getString("emptyDescriptionsTableTextProperty");
    String newDescriptionProperty = messages.getString("newDescriptionProperty");
    String removeDescriptionsProperty = messages.getString("removeDescriptionsProperty");

    layout.setWidth("100%");
    layout.addComponent(1, 1, getLanguageStringTab(descriptionsProperty,
                                                   emptyDescriptionsTableTextProperty,
                                                   newDescriptionProperty,
                                                   removeDescriptionsProperty,
                                                   "INFO_TABLE_DESCRIPTIONS",
                                                   "INFO_BUTTON_NEW_DESC",
                                                   "INFO_BUTTON_REMOVE_DESCS",
                                                   infoData.getDescriptions(),
                                                   TableSelectionMode.MULTISELECT,
                                                   "INFO_PROCESSOR_ACTION",
                                                   (selected == DESCRIPTIONS_TABLE),
                                                   visibleRow));
  }

  private GridLayout getOverviewDocTab() {
    String overviewURLProperty = messages.getString("overviewURLProperty");
    String descriptionsProperty = messages.getString("descriptionsProperty");
    String emptyDescriptionsTableTextProperty = messages.getString("emptyDescriptionsTableTextProperty");
    String newDescriptionProperty = messages.getString("newDescriptionProperty");
    String removeDescriptionsProperty = messages.getString("removeDescriptionsProperty");

    GridLayout layout = new GridLayout();
    layout.setWidth("100%");
    layout.setCellPadding(5);
    // The overview doc is used here without a null check, unlike in doGet, so it must be non-null
    // whenever this tab is built.
    OverviewDoc overviewDoc = infoData.getOverviewDoc();
    Component comp;
    if (!displayOnly) {
      InputField field = getField("INFO_FIELD_DETAILS_OVERVIEW_DOC", overviewDoc.getOverviewURL(), false);
      field.setWidth("100%");
      comp = field;
    } else {
      // A null URL becomes an empty string, which is used for both the link target and its text.
      String url = (overviewDoc.getOverviewURL() != null) ? overviewDoc.getOverviewURL() : "";
      comp = Viewer.getExternalLink(url, url);
    }
    Viewer.addLabeledComponent(1, 1, layout, overviewURLProperty, comp, false);
    // Spanning two columns lets the descriptions table run under both the label and the URL field
    // of row 1.
    layout.addColSpanComponent(2, 1, getLanguageStringTab(descriptionsProperty,
                                                          emptyDescriptionsTableTextProperty,
                                                          newDescriptionProperty,
                                                          removeDescriptionsProperty,
                                                          "INFO_TABLE_DETAILS_OVERVIEWDOC_DESCS",
                                                          "INFO_BUTTON_DETAILS_OVERVIEWDOC_NEW_DESC",
                                                          "INFO_BUTTON_DETAILS_OVERVIEWDOC_REMOVE_DESCS",
                                                          overviewDoc.getDescriptions(),
                                                          TableSelectionMode.MULTISELECT,
                                                          "INFO_PROCESSOR_ACTION",
                                                          (selected == DETAILS_OVERIEW_DOC_DESC_TAB),
                                                          visibleRow), 2);

    return layout;
  }

  private GridLayout getParametersTab() {
    String parametersProperty = messages.getString("parametersProperty");

    GridLayout layout = new GridLayout();
    layout.setWidth("100%");
    layout.setCellPadding(5);
    Component comp;
    if (!displayOnly) {
      // Parameters are shown as one single-line value, either an input field or plain text, with
      // no table or buttons.
      InputField field = getField("INFO_FIELD_DETAILS_PARAMETERS", infoData.getParameters(), false);
      field.setWidth("100%");
      comp = field;
    } else {
      comp = Viewer.getTextView(infoData.getParameters());
    }
    Viewer.addLabeledComponent(1, 1, layout, parametersProperty, comp, false);

    return layout;
  }
}
