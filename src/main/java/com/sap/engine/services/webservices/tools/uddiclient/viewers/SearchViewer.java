package com.sap.engine.services.webservices.tools.uddiclient.viewers;

import com.sap.engine.interfaces.webservices.uddi4j.UDDIRegistry;
import com.sap.engine.services.webservices.tools.uddiclient.LanguageRenderer;
import com.sap.engine.services.webservices.tools.uddiclient.registry.UDDIRegistryProcessor;
import com.sap.engine.services.webservices.tools.uddiclient.types.BusinessEntity;
import com.sap.engine.services.webservices.tools.uddiclient.types.LanguageString;
import com.sap.engine.services.webservices.tools.uddiclient.types.Search;
import com.sap.engine.services.webservices.tools.uddiclient.types.Service;
import com.sap.engine.services.webservices.tools.uddiclient.types.TModel;
import com.torberel.htmlb.Document;
import com.torberel.htmlb.DropdownListBox;
import com.torberel.htmlb.Form;
import com.torberel.htmlb.GridLayout;
import com.torberel.htmlb.Group;
import com.torberel.htmlb.InputField;
import com.torberel.htmlb.TabStrip;
import com.torberel.htmlb.rendering.IPageContext;

import java.io.IOException;
import java.net.MalformedURLException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

/**
 * Renders the search page of the UDDI client.
 */
public class SearchViewer extends Viewer {
  
  /**
   * Index of tModel tab in search tab.
   */
  public static final int TMODEL_TAB = 1;
  /**
   * Index of service tab in search tab.
   */
  public static final int SERVICE_TAB = 2;
  /**
   * Index of entity tab in search tab.
   */
  public static final int ENTITY_TAB = 3;
  
  /**
   * Index of the selected search tab which needs to be rendered.
   */
  private int selectedTab;
  
  /**
   * Index of the row inside the lists of entities which should
   * be highlighted after processing a request.
   */
  private int visibleRow;
  
  /**
   * Search data related to the search viewer.
   * It contains the data info entered in the searched entity, i.e. tModel, service or businessEntity.
   */
  private Search searchData;
  
  /**
   * Error message to display, or <code>null</code> if there is none.
   */
  private String errorMsg;

  /**
   * Registry related to the processed user action.
   */
  private UDDIRegistryProcessor registry;  
  
  /**
   * Simple constructor.
   * 
   * @param selectedTab index of the selected tab which needs to be rendered
   * @param visibleRow index of the row inside the lists of entities which should
   * 				be highlighted after processing a request
   * @param errorMsg error message to display, or <code>null</code>
   * @param processingServlet servlet rendering this request
   * @param myContext context of the HTML page
   */
  public SearchViewer(int selectedTab, int visibleRow, String errorMsg, HttpServlet processingServlet, IPageContext myContext) {
    super(myContext, processingServlet);
    this.selectedTab = selectedTab;
    this.visibleRow = visibleRow;
    this.errorMsg = errorMsg;
  }

  /**
   * Renders the search page.
   */
  public void doGet() throws ServletException, IOException {
    //getting properties
    initProperties("com.sap.engine.services.webservices.tools.uddiclient.properties.Search");
    String titleProperty = messages.getString("titleProperty");
    String registryGroupTitleProperty = messages.getString("registryGroupTitleProperty");
    String searchGroupTitleProperty = messages.getString("searchGroupTitleProperty");
    String tModelProperty = messages.getString("tModelProperty");
    String serviceProperty = messages.getString("serviceProperty");
    String searchButtonProperty = messages.getString("searchButtonProperty");
    String entityProperty = messages.getString("entityProperty");
    
    // The document is rendered only at the end of doGet, after every component has been added.
    Document doc = createDocument(titleProperty, null);
    //creating a main form
    Form myForm =  this.myContext.createForm();
    doc.addComponent(myForm);
    // Every button on the page posts to this path, and the SEARCH_PROCESSOR_ACTION name carried by
    // each button selects how the request is handled.
    myForm.setAction("/uddiclient/process/");
    //creating main layout
    GridLayout layout = new GridLayout();
    myForm.addComponent(layout);
    layout.setWidth("100%");
    layout.setCellPadding(5);
    //getting the search data which has been set
    searchData = (Search) this.myContext.getAttribute("SESSION_SEARCH");
    registry = (UDDIRegistryProcessor) this.myContext.getAttribute("SESSION_REGISTRY");
    
    //adding the header
    layout.addComponent(1, 1, getHeader(titleProperty));
    
    //adding group for registries
    Group registryGroup = getGroup(registryGroupTitleProperty);
    layout.addComponent(2, 1, registryGroup);
    
    // Stop building the page when the registry group fails, because the error page has already
    // been rendered on this response and nothing else may be written.
    if (!fillRegistryGroup(getLayout(registryGroup))) return;
    
    //adding group for search
    Group searchGroup = getGroup(searchGroupTitleProperty);
    layout.addComponent(3, 1, searchGroup);
    GridLayout searchGroupLayout = getLayout(searchGroup);
    searchGroupLayout.setWidth("100%");
    //adding tab strip for search entities
    TabStrip tabStrip = new TabStrip("SEARCH_TABSTRIP");
    searchGroupLayout.addComponent(1, 1, tabStrip);
    tabStrip.setWidth("100%");
    //adding tabs for each tab strip
    tabStrip.addTab(TMODEL_TAB, getTextView(tModelProperty), getTModelTab());
    tabStrip.addTab(SERVICE_TAB, getTextView(serviceProperty), getServiceTab());
    tabStrip.addTab(ENTITY_TAB, getTextView(entityProperty), getEntityTab());
    //selecting the requested tab
    tabStrip.setSelection(selectedTab);
   
    //adding search button
    layout.addComponent(4, 1, getButton("SEARCH_BUTTON_START",
        searchButtonProperty , "SEARCH_PROCESSOR_ACTION"));

    //displaying the error message, if any
    if (errorMsg != null) layout.addComponent(4, 1, getErrorMessage(errorMsg));
    
    doc.render(this.myContext);
  }
  
  /**
   * Generates group for registries content with inner elements.
   * 
   * @param layout container layout for the group
   * @return <code>false</code> if there some error, <code>true</code> otherwise
   */
  private boolean fillRegistryGroup(GridLayout layout) throws ServletException, IOException {
    String registryProperty = messages.getString("registryProperty");
    
    //adding list of available registries
    DropdownListBox uddiRegistryList = new DropdownListBox("SEARCH_LISTBOX_REGISTRY");
    //in case of changing on fly
    uddiRegistryList.setOnSelect("/uddiclient/");
    //adding the component in the layout
    addLabeledComponent(1, 1, layout, registryProperty, uddiRegistryList, false);
    //filling the list with available UDDI registries
    //if there is an error, redirect to the ErrorViewer
    UDDIRegistry[] registries = UDDIRegistryProcessor.getAvailableUDDIRegistries();
    if (registries.length == 0) {
      // An empty registry list sends the user to the error page in place of the search page. Later
      // code depends on this guard, since registries[0] is read below.
      new ErrorViewer("No UDDI Registries found. Please configure some using the Administrator!", myContext, processingServlet).doGet();
      return false;
    }
    //filling list with registries which may be found
    for (int i = 0; i < registries.length; i++) {
      UDDIRegistry registry = registries[i];
      uddiRegistryList.addItem(registry.getName(), registry.getName());
    }
    // This re-reads the session registry that doGet also read. The tabs built afterwards take this
    // value, which may be the default set on the next line, so fillRegistryGroup must run before
    // the tab getters.
    this.registry = (UDDIRegistryProcessor) this.myContext.getAttribute("SESSION_REGISTRY");
    //if there is no session registry object, use the first one as a default
    if (this.registry == null) this.registry = new UDDIRegistryProcessor(registries[0]);
    //setting the default selection (i.e. a registry which has been used before)
    uddiRegistryList.setSelection(this.registry.toString());
    return true;
  }
  
  /**
   * Generates HTML view of the tModel tab, filled with the information of the search input fields.
   * 
   * @return container layout for the tab
   */
  private GridLayout getTModelTab() throws ServletException, MalformedURLException {
    //getting properties
    String nameProperty = messages.getString("nameProperty");
    String identifiersProperty = messages.getString("identifiersProperty");
    String categoriesProperty = messages.getString("categoriesProperty");
    String noIdentifiersDefinedProperty = messages.getString("noIdentifiersDefinedProperty");
    String newIdentifierProperty = messages.getString("newIdentifierProperty");
    String removeIdentifersProperty = messages.getString("removeIdentifersProperty");
    String noCategoriesDefinedProperty = messages.getString("noCategoriesDefinedProperty");
    String newCategoryProperty = messages.getString("newCategoryProperty");
    String removeCategoriesProperty = messages.getString("removeCategoriesProperty");
    String getDefaultIdentifiersProperty = messages.getString("getDefaultIdentifiersProperty");
    String getDefaultCategoriesProperty = messages.getString("getDefaultCategoriesProperty");
    //generating layout for the new tab
    GridLayout layout = new GridLayout();
    layout.setWidth("100%");
    layout.setCellPadding(5);
    
    //obtaining TModel
    TModel tModelData = searchData.getTModelData();
    //adding name field
    InputField field = getField("SEARCH_FIELD_TMODEL_NAME", tModelData.getName().getData(), false);
    field.setWidth("100%");
    addLabeledComponent(1, 1, layout, nameProperty, field, false);

    //adding group for identifiers table
    Group identifiersGroup = getGroup(identifiersProperty);
    // A column span of 2 lets the group cover both the label column and the field column of the
    // rows above it.
    layout.addColSpanComponent(2, 1, identifiersGroup, 2);
    GridLayout groupLayout = getLayout(identifiersGroup);
    groupLayout.setWidth("100%");
    //adding reference tab for the identifier and the button for the tModel default identifier
    groupLayout.addComponent(1, 1, getReferencesTab(tModelData.getIdentifiers(), noIdentifiersDefinedProperty, newIdentifierProperty,
        removeIdentifersProperty, "SEARCH_BUTTON_TMODEL_NEW_IDENTIFIER", "SEARCH_BUTTON_TMODEL_REMOVE_IDENTIFIERS",
        "SEARCH_TABLE_TMODEL_IDENTIFIERS", "SEARCH_PROCESSOR_ACTION", selectedTab == TMODEL_TAB, visibleRow,
        "SEARCH_LIST_TMODEL_IDENTIFIERS", "SEARCH_IDENTIFERS", "SEARCH_BUTTON_TMODEL_GET_DEFAULT_IDENTIFERS",
        getDefaultIdentifiersProperty, registry));
    //adding the category group
    Group categoriesGroup = getGroup(categoriesProperty);
    layout.addColSpanComponent(3, 1, categoriesGroup, 2);
    groupLayout = getLayout(categoriesGroup);
    groupLayout.setWidth("100%");
    groupLayout.addComponent(1, 1, getReferencesTab(tModelData.getCategories(), noCategoriesDefinedProperty, newCategoryProperty,
        removeCategoriesProperty, "SEARCH_BUTTON_TMODEL_NEW_CATEGORY", "SEARCH_BUTTON_TMODEL_REMOVE_CATEGORIES",
        "SEARCH_TABLE_TMODEL_CATEGORIES", "SEARCH_PROCESSOR_ACTION", selectedTab == TMODEL_TAB, visibleRow,
        "SEARCH_LIST_TMODEL_CATEGORIES", "SEARCH_CATEGORIES",
        "SEARCH_BUTTON_TMODEL_GET_DEFAULT_CATEGORIES", getDefaultCategoriesProperty, registry));

    return layout;
  }
  
  /**
   * Generates HTML view of the service tab, filled with the information of the search input fields.
   * 
   * @return container layout for the tab
   */
  private GridLayout getServiceTab() throws ServletException, MalformedURLException {
    //getting properties
    String nameProperty = messages.getString("nameProperty");
    String languageProperty = messages.getString("languageProperty");
    String categoriesProperty = messages.getString("categoriesProperty");
    String noCategoriesDefinedProperty = messages.getString("noCategoriesDefinedProperty");
    String newCategoryProperty = messages.getString("newCategoryProperty");
    String removeCategoriesProperty = messages.getString("removeCategoriesProperty");
    String getDefaultCategoriesProperty = messages.getString("getDefaultCategoriesProperty");
    //generating layout for the new tab
    GridLayout layout = new GridLayout();
    layout.setWidth("100%");
    layout.setCellPadding(5);
    
    //obtaining the business service
    Service serviceData = searchData.getServiceData();
    
    //only the first name of the service is shown
    LanguageString name = null;
    // A service with no names leaves name as null. In that case the language list keeps its
    // default and the name field is empty.
    if (serviceData.getNames().length > 0) name = serviceData.getNames()[0];
    //adding language list
    DropdownListBox langList = new LanguageRenderer(null, "SEARCH_LIST_SERVICE_LANG", myContext).getListBox(true);
    if (name != null) langList.setSelection(name.getLanguage());
    addLabeledComponent(1, 1, layout, languageProperty, langList, false);
    //adding name field
    InputField field = getField("SEARCH_FIELD_SERVICE_NAME", name == null ? "" : name.getData(), false);
    field.setWidth("100%");
    addLabeledComponent(2, 1, layout, nameProperty, field, false);

    //adding the group for categories
    Group categoriesGroup = getGroup(categoriesProperty);
    layout.addColSpanComponent(3, 1, categoriesGroup, 2);
    GridLayout groupLayout = getLayout(categoriesGroup);
    groupLayout.setWidth("100%");
    //adding category tab and location button for default registry categories
    groupLayout.addComponent(1, 1, getReferencesTab(serviceData.getCategories(), noCategoriesDefinedProperty, newCategoryProperty,
        removeCategoriesProperty, "SEARCH_BUTTON_SERVICE_NEW_CATEGORY", "SEARCH_BUTTON_SERVICE_REMOVE_CATEGORIES",
        "SEARCH_TABLE_SERVICE_CATEGORIES", "SEARCH_PROCESSOR_ACTION", selectedTab == SERVICE_TAB, visibleRow,
        "SEARCH_LIST_SERVICE_CATEGORIES", "SEARCH_CATEGORIES",
        "SEARCH_BUTTON_SERVICE_GET_DEFAULT_CATEGORIES", getDefaultCategoriesProperty, registry));
    
    return layout;
  }  
 
  /**
   * Generates HTML view of the business entity tab, filled with the information of the search input fields.
   * 
   * @return container layout for the tab
   */
  private GridLayout getEntityTab() throws ServletException, MalformedURLException {
    //getting properties
    String nameProperty = messages.getString("nameProperty");
    String languageProperty = messages.getString("languageProperty");
    String identifiersProperty = messages.getString("identifiersProperty");
    String noIdentifiersDefinedProperty = messages.getString("noIdentifiersDefinedProperty");
    String newIdentifierProperty = messages.getString("newIdentifierProperty");
    String removeIdentifersProperty = messages.getString("removeIdentifersProperty");
    String categoriesProperty = messages.getString("categoriesProperty");
    String noCategoriesDefinedProperty = messages.getString("noCategoriesDefinedProperty");
    String newCategoryProperty = messages.getString("newCategoryProperty");
    String removeCategoriesProperty = messages.getString("removeCategoriesProperty");
    String getDefaultIdentifiersProperty = messages.getString("getDefaultIdentifiersProperty");
    String getDefaultCategoriesProperty = messages.getString("getDefaultCategoriesProperty");
    //generating layout for the new tab
    GridLayout layout = new GridLayout();
    layout.setWidth("100%");
    layout.setCellPadding(5);
    
    //obtaining the business entity data
    BusinessEntity entityData = searchData.getEntityData();
    
    //only the first name of the business entity is shown
    LanguageString name = null;
    // A business entity with no names leaves name as null. In that case the language list keeps
    // its default and the name field is empty.
    if (entityData.getNames().length > 0) name = entityData.getNames()[0];
    //adding language list
    DropdownListBox langList = new LanguageRenderer(null, "SEARCH_LIST_ENTITY_LANG", myContext).getListBox(true);
    if (name != null) langList.setSelection(name.getLanguage());
    addLabeledComponent(1, 1, layout, languageProperty, langList, false);
    //adding name field
    InputField field = getField("SEARCH_FIELD_ENTITY_NAME", name == null ? "" : name.getData(), false);
    field.setWidth("100%");
    addLabeledComponent(2, 1, layout, nameProperty, field, false);

    //adding identifiers group
    Group identifiersGroup = getGroup(identifiersProperty);
    layout.addColSpanComponent(3, 1, identifiersGroup, 2);
    GridLayout groupLayout = getLayout(identifiersGroup);
    groupLayout.setWidth("100%");
    //adding reference table and button for default registry tModel identifiers
    groupLayout.addComponent(1, 1, getReferencesTab(entityData.getIdentifiers(), noIdentifiersDefinedProperty, newIdentifierProperty,
        removeIdentifersProperty, "SEARCH_BUTTON_ENTITY_NEW_IDENTIFIER", "SEARCH_BUTTON_ENTITY_REMOVE_IDENTIFIERS",
        "SEARCH_TABLE_ENTITY_IDENTIFIERS", "SEARCH_PROCESSOR_ACTION", selectedTab == ENTITY_TAB, visibleRow,
        "SEARCH_LIST_ENTITY_IDENTIFIERS", "SEARCH_IDENTIFERS", "SEARCH_BUTTON_ENTITY_GET_DEFAULT_IDENTIFERS",
        getDefaultIdentifiersProperty, registry));
    //adding categories groups
    Group categoriesGroup = getGroup(categoriesProperty);
    layout.addColSpanComponent(4, 1, categoriesGroup, 2);
    groupLayout = getLayout(categoriesGroup);
    groupLayout.setWidth("100%");
    //adding reference table and button for default registry related categories
    groupLayout.addComponent(1, 1, getReferencesTab(entityData.getCategories(), noCategoriesDefinedProperty, newCategoryProperty,
        removeCategoriesProperty, "SEARCH_BUTTON_ENTITY_NEW_CATEGORY", "SEARCH_BUTTON_ENTITY_REMOVE_CATEGORIES",
        "SEARCH_TABLE_ENTITY_CATEGORIES", "SEARCH_PROCESSOR_ACTION", selectedTab == ENTITY_TAB, visibleRow,
        "SEARCH_LIST_ENTITY_CATEGORIES", "SEARCH_CATEGORIES",
        "SEARCH_BUTTON_ENTITY_GET_DEFAULT_CATEGORIES", getDefaultCategoriesProperty, registry));
    
    return layout;
  }
  
}
