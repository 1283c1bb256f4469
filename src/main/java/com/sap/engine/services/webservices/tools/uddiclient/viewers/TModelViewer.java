package com.sap.engine.services.webservices.tools.uddiclient.viewers;

import com.sap.engine.services.webservices.tools.uddiclient.registry.UDDIRegistryProcessor;
import com.sap.engine.services.webservices.tools.uddiclient.types.LanguageString;
import com.sap.engine.services.webservices.tools.uddiclient.types.OverviewDoc;
import com.sap.engine.services.webservices.tools.uddiclient.types.TModel;
import com.torberel.htmlb.Component;
import com.torberel.htmlb.Document;
import com.torberel.htmlb.Form;
import com.torberel.htmlb.GridLayout;
import com.torberel.htmlb.GridLayoutCell;
import com.torberel.htmlb.Group;
import com.torberel.htmlb.InputField;
import com.torberel.htmlb.TabStrip;
import com.torberel.htmlb.TextView;
import com.torberel.htmlb.enum_.TableSelectionMode;
import com.torberel.htmlb.rendering.IPageContext;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

/**
 * Viewer providing user interface for TModel manipulations. Depending on 
 * the TModel attributes data is allowed to be modified. If the TModel key
 * is empty or NULL a new TModel is added to the registry otherwise
 * an existing one is updated. The viewer contains five tabs where data about 
 * the TModel is listed or could be changed.
 */
public class TModelViewer extends Viewer {
  /** Names tab id. */
  public static final int NAME_TAB = 1;
  
  /** Descriptions tab id. */
  public static final int DESCRIPTIONS_TAB = 2;

  /** Identifiers tab id. */
  public static final int IDENTIFIERS_TAB = 3;
  
  /** Categories tab id. */
  public static final int CATEGORIES_TAB = 4;
  
  /** Details tab id. */
  public static final int DETAILS_TAB = 5;
  
  /** The TModel which data is being displayed and/or modified. */
  private TModel tModelData;
  
  /** An id of the currently active tab. */
  private int selectedTab;
  
  /** The first visible row on a table in the active tab. */
  private int visibleRow;
  
  /** Error message if processing has failed. */
  private String errorMsg;
  
  /**  
   * Constructs the viewer with strategy how it should display the data. Also, 
   * a message if a processing has occurred. 
   */
  public TModelViewer(int selectedTab, int visibleRow, String errorMsg, boolean displayOnly, IPageContext myContext, HttpServlet processingServlet) {
    super(myContext, processingServlet);
    this.selectedTab = selectedTab;
    this.visibleRow = visibleRow;
    this.errorMsg = errorMsg;
    this.displayOnly = displayOnly;
  }

  /** Initiates a viewers layout and fills it with data and visual elements. */
  public void doGet() throws ServletException, IOException {
	// update the user messages according to current language settings  
	initProperties("com.sap.engine.services.webservices.tools.uddiclient.properties.TModelViewer");
    tModelData = (TModel)myContext.getAttribute("SESSION_TMODEL");
    // obtain the messages for labeling the visual elements
    String titleProperty;
    if (displayOnly)
      titleProperty = messages.getString("titlePropertyDisplay");
    else
      titleProperty = messages.getString("titleProperty");
    String registryInfoGroupTitleProperty = messages.getString("registryInfoGroupTitleProperty");
    String nameProperty = messages.getString("nameProperty");
    String descriptionsProperty = messages.getString("descriptionsProperty");
    String identifiersProperty = messages.getString("identifiersProperty");
    String categoriesProperty = messages.getString("categoriesProperty");
    String detailsProperty = messages.getString("detailsProperty");
    
    // message for displaying on which button the active action does is
    // decided by the TModels key
    String submitButtonProperty;
    int colSpan;
    // A null or blank key means the TModel is new: the page shows a Submit button in a single
    // column. An existing key selects Update and widens the layout to two columns for the extra
    // Submit New button.
    if (tModelData.getKey() == null || tModelData.getKey().trim().length() == 0) {
      submitButtonProperty = messages.getString("submitButtonProperty");
      colSpan = 1; 
    }
    else {
      submitButtonProperty = messages.getString("updateButtonProperty");
      colSpan = 2;
    }

    // get messages for the navigation buttons
    String createNewButtonProperty = messages.getString("createNewButtonProperty");
    String backToResultsProperty = messages.getString("backToResultsProperty");
    String newSearchProperty = messages.getString("newSearchProperty");

    // get messages for labeling the table structures
    String noDescriptionsDefinedProperty = messages.getString("noDescriptionsDefinedProperty");
    String newDescriptionProperty = messages.getString("newDescriptionProperty");
    String removeDescriptionsProperty = messages.getString("removeDescriptionsProperty");
    String noIdentifiersDefinedProperty = messages.getString("noIdentifiersDefinedProperty");
    String newIdentifierProperty = messages.getString("newIdentifierProperty");
    String removeIdentifiersProperty = messages.getString("removeIdentifiersProperty");
    String noCategoriesDefinedProperty = messages.getString("noCategoriesDefinedProperty");
    String newCategoryProperty = messages.getString("newCategoryProperty");
    String removeCategoriesProperty = messages.getString("removeCategoriesProperty");
    
    // in display mode, if an overview URL is present it is passed
    // to the document as the WSDL
    String wsdl;
    // The overview URL is passed as the document's WSDL only in display mode; each part of the
    // chain is checked because both the overview doc and its URL may be null.
    if (displayOnly && tModelData.getOverviewDoc() != null && tModelData.getOverviewDoc().getOverviewURL() != null)
      wsdl = tModelData.getOverviewDoc().getOverviewURL();
    else
      wsdl = null;
      
    // create document
    Document doc = createDocument(titleProperty, wsdl);
    Form myForm = myContext.createForm();        
    doc.addComponent(myForm);
    myForm.setAction("/uddiclient/process/");
    // define the layout of the form
    GridLayout layout = new GridLayout();        
    myForm.addComponent(layout);
    layout.setWidth("100%");
    layout.setCellPadding(5);

    // populate the layout with data. Rows are accessed starting from 1.
    // First row label.
    layout.addColSpanComponent(1, 1, Viewer.getHeader(titleProperty), colSpan);
    // Second row registry information.
    Group registryInfoGroup = Viewer.getGroup(registryInfoGroupTitleProperty);
    layout.addColSpanComponent(2, 1, registryInfoGroup, colSpan);
    fillRegistryInfoGroup(Viewer.getLayout(registryInfoGroup));

    // Third row tab strip componnent
    TabStrip tabStrip = new TabStrip("TMODEL_TABSTRIP");
    layout.addColSpanComponent(3, 1, tabStrip, colSpan);
    tabStrip.setWidth("100%");
    // the tab strip will contain five tabs
    tabStrip.addTab(NAME_TAB, Viewer.getTextView(nameProperty),getLanguageStringTab(nameProperty, 
      "No Names Defined! This should not happen!", 
      "TMODEL_TABLE_NAME",
      new LanguageString[]{tModelData.getName()},
      TableSelectionMode.NONE,
      "TMODEL_PROCESSOR_ACTION", false, visibleRow));

    tabStrip.addTab(DESCRIPTIONS_TAB, Viewer.getTextView(descriptionsProperty), 
      getLanguageStringTab(descriptionsProperty, noDescriptionsDefinedProperty, 
        newDescriptionProperty, removeDescriptionsProperty, "TMODEL_TABLE_DESCRIPTIONS", 
        "TMODEL_BUTTON_NEW_DESC", "TMODEL_BUTTON_REMOVE_DESC",
        tModelData.getDescriptions(), TableSelectionMode.MULTISELECT,        
        "TMODEL_PROCESSOR_ACTION", selectedTab == DESCRIPTIONS_TAB, visibleRow));

    tabStrip.addTab(IDENTIFIERS_TAB, Viewer.getTextView(identifiersProperty), 
      getReferencesTab(tModelData.getIdentifiers(),noIdentifiersDefinedProperty, 
        newIdentifierProperty, removeIdentifiersProperty, "TMODEL_BUTTON_NEW_ID", 
        "TMODEL_BUTTON_REMOVE_IDS", "TMODEL_TABLE_IDENTIFIERS", 
        "TMODEL_PROCESSOR_ACTION", selectedTab == IDENTIFIERS_TAB, visibleRow));

    tabStrip.addTab(CATEGORIES_TAB, Viewer.getTextView(categoriesProperty), 
      getReferencesTab(tModelData.getCategories(), noCategoriesDefinedProperty,
        newCategoryProperty, removeCategoriesProperty, "TMODEL_BUTTON_NEW_CATEGORY",
        "TMODEL_BUTTON_REMOVE_CATEGORIES", "TMODEL_TABLE_CATEGORIES",
        "TMODEL_PROCESSOR_ACTION", selectedTab == CATEGORIES_TAB, visibleRow));

    tabStrip.addTab(DETAILS_TAB, Viewer.getTextView(detailsProperty), getDetailsTab());

    tabStrip.setSelection(selectedTab);

    // Fourth row on which the user could submit his decision if submit mode or navigate form display back to 
    // results mode.
    if (!displayOnly) {
      GridLayoutCell cell = new GridLayoutCell(Viewer.getButton("TMODEL_BUTTON_SUBMIT", 
        submitButtonProperty, "TMODEL_PROCESSOR_ACTION"));
      cell.setWidth("1%");
      layout.addCell(4, 1, cell);
      // if an existing TModel is updated, a button for submitting it as a new one is added
      if (colSpan > 1)
        layout.addComponent(4, 2, Viewer.getButton("TMODEL_BUTTON_SUBMIT_NEW", 
          createNewButtonProperty, "TMODEL_PROCESSOR_ACTION"));
    }
    else {
      GridLayoutCell cell = new GridLayoutCell(Viewer.getButton("BUTTON_BACK_TO_RESULTS", 
        backToResultsProperty, "TMODEL_PROCESSOR_ACTION_VIEW"));
      cell.setWidth("1%");
      layout.addCell(4, 1, cell);
      layout.addComponent(4, 2, Viewer.getButton("BUTTON_NEW_SEARCH", 
        newSearchProperty, "TMODEL_PROCESSOR_ACTION_VIEW"));
    }

    // if error occurs while processing and error icon with a message about 
    // results of an action in the fifth row.
    if (errorMsg != null)
      layout.addColSpanComponent(5, 1, Viewer.getErrorMessage(errorMsg), colSpan);

    // render the page
    doc.render(myContext);
  }

  /** Fills the first group Registry Information. */
  private void fillRegistryInfoGroup(GridLayout layout) {
    // populate the layout
    
    String tModelKeyProperty = messages.getString("tModelKeyProperty");
    String registryProperty = messages.getString("registryProperty");
    String noTModelKeyProperty = messages.getString("noTModelKeyProperty");

    TextView key;
    // Only null is replaced by the placeholder text; a blank key is shown as given, even though
    // doGet treats a blank key as new.
    if (tModelData.getKey() == null)
      key = Viewer.getTextView(noTModelKeyProperty);
    else
      key = Viewer.getTextView(tModelData.getKey());
    Viewer.addLabeledComponent(1, 1, layout, tModelKeyProperty, key, false);
    Viewer.addLabeledComponent(2, 1, layout, registryProperty, 
      Viewer.getTextView(
      ((UDDIRegistryProcessor)myContext.getAttribute("SESSION_REGISTRY")).toString()), 
      false);
  }
  
  /**
   * Get the Details tab. Fills in a GridLayout of two rows. The first one
   * contains the TModels overview URL whereas the second one a table with
   * the overview document's descriptions.
   */
  private GridLayout getDetailsTab() {
    // Get the messages for the input fields and the documents description table
    String overviewURLProperty = messages.getString("overviewURLProperty");
    String descriptionsProperty = messages.getString("descriptionsProperty");
    String noDescriptionsDefinedProperty = messages.getString("noDescriptionsDefinedProperty");
    String newDescriptionProperty = messages.getString("newDescriptionProperty");
    String removeDescriptionsProperty = messages.getString("removeDescriptionsProperty");

    // get the TModels overview document
    OverviewDoc overviewDoc = tModelData.getOverviewDoc();

    // layout with two rows
    GridLayout layout = new GridLayout();
    layout.setWidth("100%");
    layout.setCellPadding(5);
    Component field;
    
    // depending on the display-mode the overview URL can be a field or a WEB type component
    if (!displayOnly) {
      // When editing, the URL is an input field so the value can be submitted; the cast is valid
      // only because getField returns an InputField here.
      field = getField("TMODEL_OVERVIEW_URL_FIELD", overviewDoc.getOverviewURL(), false);
      ((InputField)field).setWidth("100%");
    } else
      field = Viewer.getExternalLink(overviewDoc.getOverviewURL(), overviewDoc.getOverviewURL());
    
    // add the first row with the overview URL to the group
    Viewer.addLabeledComponent(1, 1, layout, overviewURLProperty, field, false);

    // add the second row which consists of table with the descriptions 
    layout.addColSpanComponent(2, 1, getLanguageStringTab(descriptionsProperty, noDescriptionsDefinedProperty,
      newDescriptionProperty, removeDescriptionsProperty, "TMODEL_TABLE_DETAILS_DESCRIPTIONS", 
      "TMODEL_BUTTON_NEW_DETAILS_DESC", "TMODEL_BUTTON_REMOVE_DETAILS_DESC", overviewDoc.getDescriptions(), 
      TableSelectionMode.MULTISELECT, "TMODEL_PROCESSOR_ACTION", selectedTab == DETAILS_TAB, visibleRow), 2);

    // return the resulted layout
    return layout;
  }
}
