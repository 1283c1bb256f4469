/*
 * Builds and renders an HTMLB page that shows or edits a UDDI binding template taken from the
 * session attribute "SESSION_TEMPLATE". doGet loads the message bundle and lays out a page grid: a
 * header, a group with service key, template key and registry, a three-tab strip (address point,
 * descriptions, instance-info details), the action buttons and an optional error row. The
 * inherited displayOnly flag switches each part between editable widgets posting
 * "TEMPLATE_PROCESSOR_ACTION" and read-only text, links and buttons posting
 * "TEMPLATE_PROCESSOR_ACTION_VIEW". doGet sets templateData before calling the private builders,
 * which all read it.
 */
package com.sap.engine.services.webservices.tools.uddiclient.viewers;

import com.sap.engine.services.webservices.tools.uddiclient.registry.UDDIRegistryProcessor;
import com.sap.engine.services.webservices.tools.uddiclient.types.BindingTemplate;
import com.sap.engine.services.webservices.tools.uddiclient.types.InstanceInfo;
import com.sap.engine.services.webservices.tools.uddiclient.types.Service;
import com.torberel.htmlb.Component;
import com.torberel.htmlb.Container;
import com.torberel.htmlb.Document;
import com.torberel.htmlb.DropdownListBox;
import com.torberel.htmlb.Form;
import com.torberel.htmlb.GridLayout;
import com.torberel.htmlb.GridLayoutCell;
import com.torberel.htmlb.Group;
import com.torberel.htmlb.InputField;
import com.torberel.htmlb.TabStrip;
import com.torberel.htmlb.enum_.TableSelectionMode;
import com.torberel.htmlb.event.Event;
import com.torberel.htmlb.rendering.IPageContext;
import com.torberel.htmlb.table.TableView;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

public class TemplateViewer extends Viewer {
  /**
   * Tab ids passed to addTab and setSelection; selectedTab is compared against them to decide
   * which tab's table receives visibleRow.
   */
  public static final int ADDRESS_TAB = 1;
  public static final int DESCRIPTIONS_TAB = 2;
  public static final int DETAILS_TAB = 3;
  private BindingTemplate templateData;
  /**
   * First visible table row, applied only to the table on the selected tab so its scroll position
   * carries over to the next request.
   */
  private int visibleRow;
  private int selectedTab;
  private String errorMsg;
  /**
   * Stores the view state only; nothing is built until doGet runs.
   */
  public TemplateViewer(int selectedTab, int visibleRow, boolean displayOnly, IPageContext myContext, String errorMsg, HttpServlet processingServlet) {
    super(myContext, processingServlet);
    this.selectedTab = selectedTab;
    this.visibleRow = visibleRow;
    this.displayOnly = displayOnly;
    this.errorMsg = errorMsg;
  }
  /**
   * Editable variant: delegates with displayOnly set to false.
   */
  public TemplateViewer(int selectedTab, int visibleRow, IPageContext myContext, String errorMsg, HttpServlet processingServlet) {
    this(selectedTab, visibleRow, false, myContext, errorMsg, processingServlet);
  }
  public void doGet() throws ServletException, IOException {
    // Must run before any messages.getString call, since every label below comes from this bundle.
    initProperties("com.sap.engine.services.webservices.tools.uddiclient.properties.TemplateViewer");
    String titleProperty = messages.getString("titleProperty");
    String registryInfoGroupTitleProperty = messages.getString("registryInfoGroupTitleProperty");
    String addressPointProperty = messages.getString("addressPointProperty");
    String descriptionsProperty = messages.getString("descriptionsProperty");
    String emptyDescriptionsTableTextProperty = messages.getString("emptyDescriptionsTableTextProperty");
    String newDescriptionButtonTextProperty = messages.getString("newDescriptionButtonTextProperty");
    String removeDescriptionsButtonTextProperty = messages.getString("removeDescriptionsButtonTextProperty");
    String detailsProperty = messages.getString("detailsProperty");
    String submitButtonProperty = messages.getString("submitButtonProperty");
    String cancelButtonProperty = messages.getString("cancelButtonProperty");
    String backButtonProperty = messages.getString("backButtonProperty");
    Document doc = createDocument(titleProperty,null);
    Form myForm = myContext.createForm();
    ((Container) doc).addComponent(myForm);
    myForm.setAction("/uddiclient/process/");
    GridLayout layout = new GridLayout();
    ((Container) myForm).addComponent(layout);
    layout.setWidth("100%");
    layout.setCellPadding(5);
    // Page grid uses two columns; full-width parts span both, while the button row uses both cells
    // separately.
    layout.addColSpanComponent(1, 1, getHeader(titleProperty), 2);
    // Read here, before fillRegistryInfoGroup and the tab builders run, because they all
    // dereference templateData; if the attribute is absent, those calls throw
    // NullPointerException.
    this.templateData = (BindingTemplate) myContext.getAttribute("SESSION_TEMPLATE");
    Group registryInfoGroup = getGroup(registryInfoGroupTitleProperty);
    layout.addColSpanComponent(2, 1, registryInfoGroup, 2);
    fillRegistryInfoGroup(getLayout(registryInfoGroup));
    TabStrip tabStrip = new TabStrip("TEMPLATE_TABSTRIP");
    layout.addColSpanComponent(3, 1, tabStrip, 2);
    tabStrip.setWidth("100%");
    tabStrip.addTab(ADDRESS_TAB, getTextView(addressPointProperty), getAddressTab());
    // The last two arguments let the descriptions table use visibleRow only when this tab is the
    // selected one.
    tabStrip.addTab(DESCRIPTIONS_TAB, getTextView(descriptionsProperty),
                    getLanguageStringTab(descriptionsProperty, emptyDescriptionsTableTextProperty, newDescriptionButtonTextProperty, removeDescriptionsButtonTextProperty,
                                         "TEMPLATE_TABLE_DESCRIPTIONS", "TEMPLATE_BUTTON_NEW_DESC", "TEMPLATE_BUTTON_REMOVE_DESCS", templateData.getDescriptions(),
                                         TableSelectionMode.MULTISELECT, "TEMPLATE_PROCESSOR_ACTION", selectedTab == DESCRIPTIONS_TAB, visibleRow));
    tabStrip.addTab(DETAILS_TAB, getTextView(detailsProperty), getDetailsTab());
    // selectedTab should be one of the three tab constants added above.
    tabStrip.setSelection(selectedTab);
    // Edit mode shows Submit and Cancel; display mode shows only a Back button labelled from
    // backButtonProperty, posting the view action instead.
    if(!displayOnly) {
      // Submit sits in a 1% cell in column 1 so Cancel in column 2 appears right beside it.
      GridLayoutCell cell = new GridLayoutCell(getButton("TEMPLATE_BUTTON_SUBMIT", submitButtonProperty, "TEMPLATE_PROCESSOR_ACTION"));
      cell.setWidth("1%");
      layout.addCell(4, 1, cell);           // With width 1 %
      layout.addComponent(4, 2, getButton("TEMPLATE_BUTTON_CANCEL", cancelButtonProperty, "TEMPLATE_PROCESSOR_ACTION"));
    } else
      layout.addComponent(4, 1, getButton("TEMPLATE_BUTTON_CANCEL", backButtonProperty, "TEMPLATE_PROCESSOR_ACTION_VIEW"));
    // Row 5 exists only when an error message was passed to the constructor.
    if(errorMsg != null)
      layout.addColSpanComponent(5, 1, getErrorMessage(errorMsg), 2);
    ((Component) doc).render(myContext);
  }
  /**
   * Fills a three-row label/value grid: service key, template key and the current registry.
   */
  private void fillRegistryInfoGroup(GridLayout layout) {
    String serviceKeyProperty = messages.getString("serviceKeyProperty");
    String noServicePropeprty = messages.getString("noServicePropeprty");
    String templateKeyProperty = messages.getString("templateKeyProperty");
    String noTemplatePropeprty = messages.getString("noTemplatePropeprty");
    String registryProperty = messages.getString("registryProperty");
    Service serviceData = (Service) myContext.getAttribute("SESSION_SERVICE");
    layout.addComponent(1,1,getTextView(serviceKeyProperty));
    // A null key is replaced by the localized "no service" text; the same rule applies to the
    // template key below.
    if(serviceData.getKey() == null)
      layout.addComponent(1,2,getTextView(noServicePropeprty));
    else
      layout.addComponent(1,2,getTextView(serviceData.getKey()));
    layout.addComponent(2,1,getTextView(templateKeyProperty));
    if(templateData.getKey() == null)
      layout.addComponent(2,2,getTextView(noTemplatePropeprty));
    else
      layout.addComponent(2,2,getTextView(templateData.getKey()));
    layout.addComponent(3,1,getTextView(registryProperty));
    // The registry row shows the toString of the UDDIRegistryProcessor stored in the session; the
    // cast fails with ClassCastException if another type is stored there.
    layout.addComponent(3,2,getTextView(((UDDIRegistryProcessor) myContext.getAttribute("SESSION_REGISTRY")).toString()));
  }
  /**
   * Row 1 holds the address-point type, row 2 the address point itself, each with a label from
   * addLabeledComponent.
   */
  private GridLayout getAddressTab() {
    String addressPointTypeProperty = messages.getString("addressPointTypeProperty");
    String addressPointProperty = messages.getString("addressPointProperty");
    GridLayout layout = new GridLayout();
    layout.setWidth("100%");
    layout.setCellPadding(5);
    Component comp;
    if(!displayOnly) {
      DropdownListBox typesList = new DropdownListBox("TEMPLATE_LIST_ADDRESSPOINT_TYPE");
      String httpProperty = messages.getString("httpProperty");
      String httpsProperty = messages.getString("httpsProperty");
      String ftpProperty = messages.getString("ftpProperty");
      String mailtoProperty = messages.getString("mailtoProperty");
      String faxProperty = messages.getString("faxProperty");
      String phoneProperty = messages.getString("phoneProperty");
      String otherTypeProperty = messages.getString("otherTypeProperty");
      // The item keys are the stored type values; setSelection below picks the entry whose key
      // equals the template's address-point type.
      typesList.addItem("http", httpProperty);
      typesList.addItem("https", httpsProperty);
      typesList.addItem("ftp", ftpProperty);
      typesList.addItem("mailto", mailtoProperty);
      typesList.addItem("fax", faxProperty);
      typesList.addItem("phone", phoneProperty);
      typesList.addItem("other", otherTypeProperty);
      typesList.setSelection(templateData.getAddressPointType());
      comp = typesList;
    } else {
      comp = getTextView(templateData.getAddressPointType());
    }
    // Passes false here but !displayOnly for the address-point row below, so only that row's flag
    // depends on edit mode.
    addLabeledComponent(1, 1, layout, addressPointTypeProperty, comp, false);
    // In display mode the address is rendered as an external link whose text and target are both
    // the address-point string.
    if(!displayOnly) {
      InputField field = getField("TEMPLATE_FIELD_ADDRESSPOINT", templateData.getAddressPoint(), true);
      field.setWidth("100%");
      comp = field;
    } else
      comp = getExternalLink(templateData.getAddressPoint(), templateData.getAddressPoint());
    addLabeledComponent(2, 1, layout, addressPointProperty, comp, !displayOnly);
    return layout;
  }
  /**
   * Builds the instance-info table with its buttons and restores or resets its row selection
   * across requests.
   */
  private GridLayout getDetailsTab() {
    String tModelKeyProperty = messages.getString("tModelKeyProperty");
    String emptyDetailsTableTextProperty = messages.getString("emptyDetailsTableTextProperty");
    String newInfoProperty = messages.getString("newInfoProperty");
    String editInfoProperty = messages.getString("editInfoProperty");
    String removeInfoProperty = messages.getString("removeInfoProperty");
    String viewInfoProperty = messages.getString("viewInfoProperty");
    GridLayout layout = new GridLayout();
    layout.setWidth("100%");
    layout.setCellPadding(5);
    InstanceInfo[] instanceInfos = templateData.getInstanceInfos();
    // Each instance info becomes a one-cell row holding its tModel key; for example, two infos
    // yield rows [key1] and [key2].
    Vector data = new Vector(instanceInfos.length);
    for (int i = 0; i < instanceInfos.length; i++) {
      Vector element = new Vector(1);
      element.addElement(instanceInfos[i].getTModelKey());
      data.addElement(element);
    }
    // Only one column name is added, matching the single cell per row; the table's one column gets
    // width "100%".
    Vector columnNames = new Vector(2);
    columnNames.addElement(tModelKeyProperty);
    TableView table = getTable(data, columnNames, "TEMPLATE_TABLE_DETAILS", emptyDetailsTableTextProperty,
                               TableSelectionMode.SINGLESELECT, "TEMPLATE_PROCESSOR_ACTION",
                               new String[] {"100%"});
    // Like the descriptions tab, the saved scroll row is applied only when this tab is the
    // selected one.
    if(selectedTab == DETAILS_TAB)
      table.setVisibleFirstRow(visibleRow);
    // The table from the previous render, looked up by the same id, supplies the old selection:
    // any event except Remove copies it over, while after Remove, or with no prior table or event,
    // row 1 is selected if the table has rows.
    TableView oldTable = (TableView) myContext.getComponentForId("TEMPLATE_TABLE_DETAILS");
    Event event = myContext.getCurrentEvent();
    if ((oldTable != null) && (event != null)) {
      if (!"TEMPLATE_BUTTON_REMOVE_INFO".equals(event.getComponentName()))
        table.useRowSelection(oldTable);
      else if(data.size() > 0)   // If there are instance infos in the table.
        table.selectRow(1, true);
    } else if(data.size() > 0)   // If there are instance infos in the table.
      table.selectRow(1, true);
    // Spans three columns so the table lines up above the three edit buttons.
    layout.addColSpanComponent(1, 1, table, 3);
    // New and Edit sit in 1% cells so Remove in column 3 takes the rest; display mode has only a
    // View button posting the view action.
    if(!displayOnly) {
      GridLayoutCell cell = new GridLayoutCell(getButton("TEMPLATE_BUTTON_NEW_INFO", newInfoProperty, "TEMPLATE_PROCESSOR_ACTION"));
      cell.setWidth("1%");
      layout.addCell(2, 1, cell);   // With width 1 %
      cell = new GridLayoutCell(getButton("TEMPLATE_BUTTON_EDIT_INFO", editInfoProperty, "TEMPLATE_PROCESSOR_ACTION"));
      cell.setWidth("1%");
      layout.addCell(2, 2, cell);
      layout.addComponent(2, 3, getButton("TEMPLATE_BUTTON_REMOVE_INFO", removeInfoProperty, "TEMPLATE_PROCESSOR_ACTION"));
    } else
      layout.addComponent(2, 1, getButton("TEMPLATE_BUTTON_VIEW_INFO", viewInfoProperty, "TEMPLATE_PROCESSOR_ACTION_VIEW"));
    return layout;
  }
}
