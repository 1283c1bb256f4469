package com.sap.engine.services.webservices.tools.uddiclient.viewers;

import com.sap.engine.services.webservices.tools.uddiclient.registry.UDDIRegistryProcessor;
import com.sap.engine.services.webservices.tools.uddiclient.types.BindingTemplate;
import com.sap.engine.services.webservices.tools.uddiclient.types.BusinessEntity;
import com.sap.engine.services.webservices.tools.uddiclient.types.Service;
import com.torberel.htmlb.Component;
import com.torberel.htmlb.Document;
import com.torberel.htmlb.DropdownListBox;
import com.torberel.htmlb.Form;
import com.torberel.htmlb.GridLayout;
import com.torberel.htmlb.GridLayoutCell;
import com.torberel.htmlb.Group;
import com.torberel.htmlb.TabStrip;
import com.torberel.htmlb.enum_.TableSelectionMode;
import com.torberel.htmlb.event.Event;
import com.torberel.htmlb.rendering.IPageContext;
import com.torberel.htmlb.table.TableView;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

/**
 * ServiceViewer class represents the form for specifying information about a 
 * Service before registering it within the UDDI registry.
 */
public class ServiceViewer extends Viewer {
  public static final int NAMES_TAB = 1;
  public static final int DESCRIPTIONS_TAB = 2;
  public static final int CATEGORIES_TAB = 3;
  public static final int TEMPLATES_TAB = 4;

  private Service serviceData;
  private int visibleRow;
  private int selectedTab;
  private String errorMsg;
  
  // indicates if only the Back button will be displayed in display mode
  private boolean backButton = false;

  public ServiceViewer(int selectedTab, int visibleRow, String errorMsg, boolean displayOnly, IPageContext myContext, HttpServlet processingServlet) {
    super(myContext, processingServlet);
    this.selectedTab = selectedTab;
    this.visibleRow = visibleRow;
    this.errorMsg = errorMsg;
    this.displayOnly = displayOnly;
  }
  
  /**
   * When true in display mode, a single Back button replaces the Back to Results and New Search
   * pair, and the layout drops to one column.
   */
  public void setBackButton(boolean backButton) {
  	this.backButton = backButton;
  }

  /** Renders the representation of the ServiceViewer. */
  public void doGet() throws ServletException, IOException {
    // get user messages
    initProperties("com.sap.engine.services.webservices.tools.uddiclient.properties.ServiceViewer");
    // Every tab below reads from this session object, so the page requires that "SESSION_SERVICE"
    // hold a Service before rendering.
    serviceData = (Service)myContext.getAttribute("SESSION_SERVICE");
    // get specific message for the title of the ServiceViewer page
    String titleProperty;
    if (displayOnly)
      titleProperty = messages.getString("titlePropertyDisplay");
    else
      titleProperty = messages.getString("titleProperty");
    // get other strings displayed throughout the page
    String registryInfoGroupTitleProperty = messages.getString("registryInfoGroupTitleProperty");
    String namesProperty = messages.getString("namesProperty");
    String emptyNamesTableTextProperty = messages.getString("emptyNamesTableTextProperty");
    String newNameButtonTextProperty = messages.getString("newNameButtonTextProperty");
    String removeNamesButtonTextProperty = messages.getString("removeNamesButtonTextProperty");
    String descriptionsProperty = messages.getString("descriptionsProperty");
    String emptyDescriptionsTableTextProperty = messages.getString("emptyDescriptionsTableTextProperty");
    String newDescriptionButtonTextProperty = messages.getString("newDescriptionButtonTextProperty");
    String removeDescriptionsButtonTextProperty = messages.getString("removeDescriptionsButtonTextProperty");
    String categoriesProperty = messages.getString("categoriesProperty");
    String templatesProperty = messages.getString("templatesProperty");
    // get strings displayed on buttons
    String submitButtonProperty = messages.getString("submitButtonProperty");
    String noCategoriesDefinedProperty = messages.getString("noCategoriesDefinedProperty");
    String newCategoryProperty = messages.getString("newCategoryProperty");
    String removeCategoriesProperty = messages.getString("removeCategoriesProperty");
    String backToResultsProperty = messages.getString("backToResultsProperty");
    String newSearchProperty = messages.getString("newSearchProperty");
    String backButtonProperty = messages.getString("backButtonProperty");
    
    // crate document and form
    Document doc = createDocument(titleProperty, null);
    Form myForm = myContext.createForm();
    doc.addComponent(myForm);
    // set the URL which will process the request being submitted
    myForm.setAction("/uddiclient/process/");
    // table-based layout
    GridLayout layout = new GridLayout();
    myForm.addComponent(layout);
    layout.setWidth("100%");
    layout.setCellPadding(5);
    // number of table columns which the layout will use for one or more components.
    int colSpan = (displayOnly && !backButton ? 2 : 1);
    
    // add cells containing components
    layout.addColSpanComponent(1, 1, Viewer.getHeader(titleProperty), colSpan);
    Group registryInfoGroup = Viewer.getGroup(registryInfoGroupTitleProperty);
    layout.addColSpanComponent(2, 1, registryInfoGroup, colSpan);
    fillRegistryInfoGroup(Viewer.getLayout(registryInfoGroup));
    // init tabs
    TabStrip tabStrip = new TabStrip("SERVICE_TABSTRIP");
    layout.addColSpanComponent(3, 1, tabStrip, colSpan);
    tabStrip.setWidth("100%");
    // add tabs to the tab strip
    tabStrip.addTab(NAMES_TAB, Viewer.getTextView(namesProperty), getLanguageStringTab(namesProperty, 
            emptyNamesTableTextProperty, newNameButtonTextProperty, removeNamesButtonTextProperty, 
            "SERVICE_TABLE_NAMES", "SERVICE_BUTTON_NEW_NAME", "SERVICE_BUTTON_REMOVE_NAMES", 
            serviceData.getNames(), TableSelectionMode.MULTISELECT, "SERVICE_PROCESSOR_ACTION", 
            selectedTab == NAMES_TAB, visibleRow));
    
    tabStrip.addTab(DESCRIPTIONS_TAB, Viewer.getTextView(descriptionsProperty), 
        getLanguageStringTab(descriptionsProperty, emptyDescriptionsTableTextProperty, 
            newDescriptionButtonTextProperty, removeDescriptionsButtonTextProperty, 
            "SERVICE_TABLE_DESCRIPTIONS", "SERVICE_BUTTON_NEW_DESC", "SERVICE_BUTTON_REMOVE_DESCS", 
            serviceData.getDescriptions(), TableSelectionMode.MULTISELECT, "SERVICE_PROCESSOR_ACTION", 
            selectedTab == DESCRIPTIONS_TAB, visibleRow));
    
    tabStrip.addTab(CATEGORIES_TAB, Viewer.getTextView(categoriesProperty), 
      getReferencesTab(serviceData.getCategories(), noCategoriesDefinedProperty, newCategoryProperty, 
          removeCategoriesProperty, "SERVICE_BUTTON_NEW_CATEGORY", "SERVICE_BUTTON_REMOVE_CATEGORIES", 
          "SERVICE_TABLE_CATEGORIES", "SERVICE_PROCESSOR_ACTION", selectedTab == CATEGORIES_TAB, visibleRow));
    
    // The tab ids passed here must match the constants used for selectedTab, or setSelection
    // activates the wrong tab.
    tabStrip.addTab(TEMPLATES_TAB, Viewer.getTextView(templatesProperty), getTemplatesTab());
    // set the selected tab
    tabStrip.setSelection(selectedTab);

    // add submit button
    if (!displayOnly) {
      layout.addComponent(4, 1, Viewer.getButton("SERVICE_BUTTON_SUBMIT", submitButtonProperty, 
          "SERVICE_PROCESSOR_ACTION"));
    } else  // add Back to Results button and New Search button
      if (!backButton) {
        // The 1% width keeps this cell as narrow as its button, so the New Search button in column
        // 2 sits right beside it instead of at the far end of the row.
        GridLayoutCell cell = new GridLayoutCell(Viewer.getButton("BUTTON_BACK_TO_RESULTS", 
          backToResultsProperty, "SERVICE_PROCESSOR_ACTION_VIEW"));
        cell.setWidth("1%");
        layout.addCell(4, 1, cell);
        layout.addComponent(4, 2, Viewer.getButton("BUTTON_NEW_SEARCH", newSearchProperty, 
          "SERVICE_PROCESSOR_ACTION_VIEW"));
      }
      else // add Back button only 
        layout.addComponent(4, 1, Viewer.getButton("SERVICE_BUTTON_CANCEL", backButtonProperty, 
            "SERVICE_PROCESSOR_ACTION_VIEW"));

    // add error message if any
    if (errorMsg != null)
      layout.addComponent(5, 1, Viewer.getErrorMessage(errorMsg));
    
    // render the ServiceViewer representation
    doc.render(myContext);
  }

  /** Populates the GridLayout with the information for the UDDI registry. */
  private void fillRegistryInfoGroup(GridLayout layout) {
    // get the corresponding specific messages
    String businessEntityProperty = messages.getString("businessEntityProperty");
    String serviceKeyProperty = messages.getString("serviceKeyProperty");
    String noServiceProperty = messages.getString("noServiceProperty");
    String registryProperty = messages.getString("registryProperty");
    // init business entity
    Component businessEntity;
    // if the service is not for displaying only, obtain the BusinessEntities' key and names from
    // where the user could select the entity that the service belongs to
    if (!displayOnly) {
      // create a dropdown list box component
      DropdownListBox entitiesList = new DropdownListBox("SERVICE_LISTBOX_ENITITY");
      // get all available entities for the current UDDI registry
      Vector availableEntities = serviceData.getAvailableEntities();
      // add the entities as items which content will be the BusinessEntities' first name and
      // value - the BusinessEntities' unique key
      for (int i = 0; i < availableEntities.size(); i++) {
        BusinessEntity entity = (BusinessEntity)availableEntities.elementAt(i);
        // Only the first name of each entity is shown, so every available entity must have at
        // least one name or this line fails; the key becomes the submitted value.
        entitiesList.addItem(entity.getKey(), entity.getNames()[0].getData());
      }
      
      // preselect the entity that the service currently belongs to
      if (serviceData.getBusinessKey() != null)
        entitiesList.setSelection(serviceData.getBusinessKey());
      businessEntity = entitiesList;
    } else  // otherwise, display the business key of the service
      businessEntity = Viewer.getTextView(serviceData.getBusinessKey());
      
    // add the corresponding row with its labeled component
    Viewer.addLabeledComponent(1, 1, layout, businessEntityProperty, businessEntity, false);
    
    // get the corresponding service key and display it
    String key = serviceData.getKey();
    // services which do not know their key show a message instead of an empty field
    if (key == null)
    	key = noServiceProperty;
    Viewer.addLabeledComponent(2, 1, layout, serviceKeyProperty, Viewer.getTextView(key), false);
    
    // display the registry
    Viewer.addLabeledComponent(3, 1, layout, registryProperty, 
      Viewer.getTextView(((UDDIRegistryProcessor)myContext.getAttribute("SESSION_REGISTRY")).toString()),
      false);
  }

  /** 
   * Returns the Templates tab. A table-based layout is initialized for it. Depending on whether the Service is
   * for display only or not, different buttons could be shown. Those buttons are for adding a new BindingTemplate, 
   * editing an existing one, removing one as well as, for viewing a BindingTemplate. 
   */
  private GridLayout getTemplatesTab() {
    // get corresponding specific messages
    String addressPointProperty = messages.getString("addressPointProperty");
    String emptyTemplateTableTextProperty = messages.getString("emptyTemplateTableTextProperty");
    String newTemplateProperty = messages.getString("newTemplateProperty");
    String editTemplateProperty = messages.getString("editTemplateProperty");
    String removeTemplateProperty = messages.getString("removeTemplateProperty");
    String viewTemplateProperty = messages.getString("viewTemplateProperty");
    
    // init table-based layout
    GridLayout layout = new GridLayout();
    layout.setWidth("100%");
    layout.setCellPadding(5);
    
    // data for the table
    // get service's binding templates
    BindingTemplate[] templates = serviceData.getBindingTemplates();
    // populate the table data with the templates addresses as Web-type components which 
    // will function like hyperlinks
    Vector data = new Vector(templates.length);
    for (int i = 0; i < templates.length; i++) {
      Vector element = new Vector(1);
      element.addElement(Viewer.getExternalLink(templates[i].getAddressPoint(), templates[i].getAddressPoint()));
      data.addElement(element);
    }
    // init header for the table
    Vector columnNames = new Vector(1);
    columnNames.addElement(addressPointProperty);
    // create the table and add it to the layout
    TableView table = Viewer.getTable(data, columnNames, "SERVICE_TABLE_TEMPLATES", emptyTemplateTableTextProperty,
    		TableSelectionMode.SINGLESELECT, "SERVICE_PROCESSOR_ACTION", new String[] {"100%"});
    // if it was the active tab, set the first visible row
    if (selectedTab == TEMPLATES_TAB)
      table.setVisibleFirstRow(visibleRow);
    
    // get the current event and the currently displaying table from the context 
    Event event = myContext.getCurrentEvent();
    // The table built above is not yet on the page, so this lookup returns the table rendered by
    // the previous request, if any; its row selection is what the user chose before submitting.
    TableView oldTable = (TableView)myContext.getComponentForId("SERVICE_TABLE_TEMPLATES");
    // if there is a previous table in the cotnext and if there is an event
    if (oldTable != null && event != null) {
      // check if a remove button for the table has been pressed
      boolean removeBtnPressed = "SERVICE_BUTTON_REMOVE_TEMPLATE".equals(event.getComponentName());
      // if the a remove button not been pressed, map the selected row (this could be modified)
      // from the currently displayed table to the new one so it not to be lost
      if (!removeBtnPressed)
        table.useRowSelection(oldTable);
      else // if the remove button is pressed, select the first row on the table if this is the case
        if (data.size() > 0)
        table.selectRow(1, true);
    }
    // if there is no previous table or no event, select the first row on the table if this is the case
    else if (data.size() > 0)
      table.selectRow(1, true);
    
    // add the table with its data to the layout
    layout.addColSpanComponent(1, 1, table, 3);

    // if the Service display could be modified, add buttons where
    // 1 - the user could add a new Binding Template to the Service
    // 2 - selected template could be edited
    // 3 - selected template could be removed
    if (!displayOnly) {
      GridLayoutCell cell = new GridLayoutCell(Viewer.getButton("SERVICE_BUTTON_NEW_TEMPLATE", 
          newTemplateProperty, "SERVICE_PROCESSOR_ACTION"));
      cell.setWidth("1%");
      layout.addCell(2, 1, cell);
      cell = new GridLayoutCell(Viewer.getButton("SERVICE_BUTTON_EDIT_TEMPLATE", editTemplateProperty, 
          "SERVICE_PROCESSOR_ACTION"));
      cell.setWidth("1%");
      layout.addCell(2, 2, cell);
      layout.addComponent(2, 3, Viewer.getButton("SERVICE_BUTTON_REMOVE_TEMPLATE", removeTemplateProperty, 
          "SERVICE_PROCESSOR_ACTION"));
    } else // if the Service only for displaying, only the View button is added
      layout.addComponent(2, 1, Viewer.getButton("SERVICE_BUTTON_VIEW_TEMPLATE", viewTemplateProperty,
          "SERVICE_PROCESSOR_ACTION_VIEW"));
    
    // return the layout with the labled comoponent and its buttons
    return layout;
  }
}
