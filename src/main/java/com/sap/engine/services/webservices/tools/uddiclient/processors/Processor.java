package com.sap.engine.services.webservices.tools.uddiclient.processors;

import com.sap.engine.services.webservices.tools.uddiclient.registry.UDDIRegistryProcessor;
import com.sap.engine.services.webservices.tools.uddiclient.types.KeyedReference;
import com.sap.engine.services.webservices.tools.uddiclient.types.LanguageString;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.EntityListViewer;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.ErrorViewer;
import com.torberel.htmlb.DropdownListBox;
import com.torberel.htmlb.InputField;
import com.torberel.htmlb.RadioButtonGroup;
import com.torberel.htmlb.rendering.IPageContext;
import com.torberel.htmlb.rendering.PageContextFactory;
import com.torberel.htmlb.table.TableView;
import com.torberel.htmlb.type.AbstractDataType;

import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class is a base class of all processors.
 */
public abstract class Processor {
  protected HttpServlet processingServlet = null;
  protected HttpServletRequest request = null;
  protected HttpServletResponse response = null;
  protected IPageContext myContext = null;
  protected ResourceBundle messages = null;

  /**
   * The constructor of the processor, which is used to initialize the processor.
   *
   * @param   processingServlet   the servlet that created this object
   * @param   request             request sent by the user
   * @param   response            response sent to the user
   */
  protected Processor(HttpServlet processingServlet, HttpServletRequest request, HttpServletResponse response) {
    this.processingServlet = processingServlet;
    // The page context is built from the request and response before anything else, because every
    // field reader and the session attributes below go through it.
    this.myContext = PageContextFactory.createPageContext(request, response);
    this.request = request;
    this.response = response;
  }

  /*
   * This method is used to initialize the properties of the processor.
   * Returns false, if any of the actions has failed, otherwise everything is allright.
   *
   * @param   propertiesFile  the file name that contains the properties for loading of the properties
   * @return  true, if everything is ok; false, otherwise
   */
  protected boolean initProperties(String propertiesFile) {
    // Without a session language no bundle is loaded and messages stays null, so callers must stop
    // on false before any messages lookup.
    String language = (String) myContext.getAttribute("SESSION_LANGUAGE");
    if (language == null) return false;
    // Only the language part is used and the country is left empty, so only language-level
    // property files can be selected.
    Locale currentLocale = new Locale(language, "");
    messages = ResourceBundle.getBundle(propertiesFile, currentLocale);
    return true;
  }

  /**
   * This method is the processor method that is used to process the requests recieved by the users
   *
   * @throws    ServletException  when something bad happens.
   * @throws    IOException       when something bad happens.
   */
  public abstract void process() throws ServletException, IOException;

  /**
   * This method is used to redirect to the start page
   *
   * @throws    IOException       when something bad happens.
   */
  protected void redirect() throws IOException {
    response.sendRedirect("/uddiclient/");
  }

  /**
   * This method is used to get the selection in a list box.
   *
   * @param   listBoxID the ID of the list box.
   * @return  the selected value.
   */
  protected String getListBoxSelection(String listBoxID) {
    DropdownListBox listBox = (com.torberel.htmlb.DropdownListBox) myContext.getComponentForId(listBoxID);
    if (listBox == null)
      return null;
    else
      return listBox.getSelection();
  }

  /**
   * This method is used to get the selection in a radio button group.
   *
   * @param   radioGroupID  the ID of the radio button group.
   * @return  the selected value.
   */
  protected String getRadioGroupSelection(String radioGroupID) {
    RadioButtonGroup radioGroup = (com.torberel.htmlb.RadioButtonGroup) myContext.getComponentForId(radioGroupID);
    if (radioGroup == null)
      return null;
    else
      return radioGroup.getSelection();
  }

  /**
   * This method is used to get the value in a text field.
   *
   * @param   fieldID the ID of the text field.
   * @return  the entered value.
   */
  protected String getField(String fieldID) {
    InputField field = (com.torberel.htmlb.InputField) myContext.getComponentForId(fieldID);
    if (field == null)
      return null;
    else
      return  field.getValueAsDataType().getValueAsString().trim();
  }

  /**
   * This method is used to get the data in a table of language strings.
   *
   * @param   oldData   the data that have been present in the table.
   * @param   tableID   the ID of the table.
   * @param   secondColumnProperty  the property name of the column header who's the name of the second column.
   */
  protected void getLanguageStrings(LanguageString[] oldData, String tableID, String secondColumnProperty) {

    String secondColumnName = messages.getString(secondColumnProperty);

    TableView oldTable = (TableView) myContext.getComponentForId(tableID);
    // The table may report a last visible row past the real row count on a partly filled page, so
    // it is capped to avoid reading rows that do not exist.
    int lastRow = oldTable.getVisibleLastRow();
    if (lastRow > oldTable.getRowCount()) lastRow = oldTable.getRowCount();

    for(int i=oldTable.getVisibleFirstRow(); i<=lastRow; i++) {

      // The page context numbers rows relative to the visible page starting at 1, while i is the
      // absolute 1-based row; for example, with rows 6 to 10 shown, absolute row 7 is page row 2.
      AbstractDataType langList = myContext.getDataForComponentId(tableID, "TABLE_LISTBOX", i-oldTable.getVisibleFirstRow()+1);
      AbstractDataType dataField = myContext.getDataForComponentId(tableID, secondColumnName, i-oldTable.getVisibleFirstRow()+1);

      // Only the visible page is written back into oldData, at index i-1; the rows on other pages
      // keep the values they already had, and oldData must hold at least lastRow elements.
      oldData[i-1] = new LanguageString(langList.getValueAsString(), dataField.getValueAsString());
    }
  }

  /**
   * This method is used to get the data in a table of keyed references.
   *
   * @param   oldData   the data that have been present in the table.
   * @param   tableID   the ID of the table.
   */
  protected void getKeyedReferences(KeyedReference[] oldData, String tableID) {

    String tModelKeyProperty = messages.getString("tModelKeyProperty");
    String keyNameProperty = messages.getString("keyNameProperty");
    String keyValueProperty = messages.getString("keyValueProperty");

    TableView oldTable = (TableView) myContext.getComponentForId(tableID);
    int lastRow = oldTable.getVisibleLastRow();
    if (lastRow > oldTable.getRowCount()) lastRow = oldTable.getRowCount();
    // The first visible row is read once and reused for the offset of every column in the row.
    int firstVisibleRow = oldTable.getVisibleFirstRow();

    for(int i=firstVisibleRow; i<=lastRow; i++) {

      AbstractDataType idField = myContext.getDataForComponentId(tableID, tModelKeyProperty, i-firstVisibleRow+1);
      AbstractDataType nameField = myContext.getDataForComponentId(tableID, keyNameProperty, i-firstVisibleRow+1);
      AbstractDataType valueField = myContext.getDataForComponentId(tableID, keyValueProperty, i-firstVisibleRow+1);

      oldData[i-1] = new KeyedReference(idField.getValueAsString() , nameField.getValueAsString(), valueField.getValueAsString());
    }
  }

  /**
   * This method is triggered when the user presses the New button under the table of language strings. It
   * ensures that the data is preserved in the table.
   *
   * @param   oldData   the data that have been present in the table.
   * @return  the new data input by the user.
   */
  protected LanguageString[] newLanguageStringEvent(LanguageString[] oldData) {
    LanguageString[] newData = new LanguageString[oldData.length + 1];
    System.arraycopy(oldData, 0, newData, 0, oldData.length);
    // New language rows start with the EN language and an empty text.
    newData[oldData.length] = new LanguageString("EN", "");
    return newData;
  }

  /**
   * The method returns the table page the user sees when entering a new object.
   *
   * @param   newData         the new data that has been input by the user
   * @return  the table page to be displayed
   */
  protected int getVisibleRow(Object[] newData) {
    // The table shows five rows per page, and the result is the first row of the page that holds
    // the last entry; for example, 7 entries give row 6 and 10 entries give row 6.
    if (newData.length % 5 != 0)
      return newData.length - newData.length % 5 + 1;
    else
      return newData.length - 5 + 1;
  }

  /**
   * This method is triggered when the user presses the Remove button under the table of language strings. It
   * returns a new array of data, that does not have the removed element.
   *
   * @param   oldData   the data that have been present in the table.
   * @param   tableID   the ID of the table.
   * @return  the new data input by the user.
   */
  protected LanguageString[] removeLanguageStringEvent(LanguageString[] oldData, String tableID) {

    TableView oldTable = (TableView) myContext.getComponentForId(tableID);

    Vector dataVector = new Vector();
    // Table rows are 1-based while oldData is 0-based; every row counts here, not only the visible
    // page, so oldData must be as long as the table.
    for(int i=0; i<oldTable.getRowCount(); i++) {
      if (!oldTable.isRowSelected(i+1))
        dataVector.addElement(oldData[i]);
    }

    LanguageString[] newData = new LanguageString[dataVector.size()];
    for(int i=0; i<dataVector.size(); i++) {
      newData[i] = (LanguageString) dataVector.elementAt(i);
    }

    return newData;
  }

  /**
   * This method is triggered when the user presses the New button under the table of keyed references. It
   * ensures that the data is preserved in the table.
   *
   * @param   oldData   the data that have been present in the table.
   * @return  the new data input by the user.
   */
  protected KeyedReference[] newKeyedReferenceEvent(KeyedReference[] oldData) {
    return newKeyedReferenceEvent(oldData, null);
  }

  /**
   * This method is triggered when the user presses the New button under the table of keyed references. It
   * ensures that the data is preserved in the table.
   *
   * @param   oldData        the data that have been present in the table.
   * @param   newReference   the new reference, that is added to the table; an empty one, if null.
   * @return  the new data input by the user.
   */
  protected KeyedReference[] newKeyedReferenceEvent(KeyedReference[] oldData, KeyedReference newReference) {
    // The array grows by one and the existing entries are copied, so the caller must store the
    // returned array; the argument array is not resized.
    KeyedReference[] newData = new KeyedReference[oldData.length + 1];
    System.arraycopy(oldData, 0, newData, 0, oldData.length);
    if (newReference == null)
      newData[newData.length - 1] = new KeyedReference("", "", "");
    else
      newData[newData.length - 1] = newReference;
    return newData;
  }

  /**
   * This method is triggered when the user presses the Remove button under the table of keyed references. It
   * returns a new array of data, that does not have the removed element.
   *
   * @param   oldData   the data that have been present in the table.
   * @param   tableID   the ID of the table.
   * @return  the new data input by the user.
   */
  protected KeyedReference[] removeKeyedReferenceEvent(KeyedReference[] oldData, String tableID) {

    TableView oldTable = (TableView) myContext.getComponentForId(tableID);
    Vector dataVector = new Vector();
    for(int i=0; i<oldTable.getRowCount(); i++) {
      if (!oldTable.isRowSelected(i+1))
        dataVector.addElement(oldData[i]);
    }

    KeyedReference[] newData = new KeyedReference[dataVector.size()];
    for(int i=0; i<dataVector.size(); i++) {
      newData[i] = (KeyedReference) dataVector.elementAt(i);
    }

    return newData;
  }

  /*
   * This method is used to display the entity list to the user
   *
   * @throws ServletException  when something bad happens.
   * @throws IOException       when something bad happens.
   */
  protected void displayEntityList() throws ServletException, IOException {
    Vector entities = null;
    try {
      UDDIRegistryProcessor registry = (UDDIRegistryProcessor) myContext.getAttribute("SESSION_REGISTRY");
      entities = registry.getAvailableEntities();
    } catch (Exception e) {
      new ErrorViewer(e, myContext, processingServlet).doGet();
      return;
    }
    // The list is stored in the session only when the registry lookup succeeded; on failure the
    // error page is shown and the old list stays.
    myContext.setAttribute("SESSION_ENTITYLIST", entities);
    // The list viewer is always opened on its first page.
    new EntityListViewer(myContext, processingServlet).doGet(1);
  }

  /**
   * This method is used to get the data in a table of two fields.
   *
   * @param   oldData   the data that have been present in the table.
   * @param   tableID   the ID of the table.
   * @param   firstColumnProperty   the property name of the column header who's the name of the first column.
   * @param   secondColumnProperty  the property name of the column header who's the name of the second column.
   */
  protected void getTwoFieldsData(String[][] oldData, String tableID, String firstColumnProperty, String secondColumnProperty) {

    String firstColumnName = messages.getString(firstColumnProperty);
    String secondColumnName = messages.getString(secondColumnProperty);

    TableView oldTable = (TableView) myContext.getComponentForId(tableID);
    int lastRow = oldTable.getVisibleLastRow();
    if (lastRow > oldTable.getRowCount()) lastRow = oldTable.getRowCount();

    for(int i=oldTable.getVisibleFirstRow(); i<=lastRow; i++) {

      AbstractDataType field1 = myContext.getDataForComponentId(tableID, firstColumnName, i-oldTable.getVisibleFirstRow()+1);
      AbstractDataType field2 = myContext.getDataForComponentId(tableID, secondColumnName, i-oldTable.getVisibleFirstRow()+1);

      oldData[i-1][0] = field1.getValueAsString();
      oldData[i-1][1] = field2.getValueAsString();
    }
  }

  /**
   * This method is triggered when the user presses the New button under the table of two fields. It
   * ensures that the data is preserved in the table.
   *
   * @param   oldData   the data that have been present in the table.
   * @return  the new data input by the user.
   */
  protected String[][] newTwoTextFieldsEvent(String[][] oldData) {
    String[][] newData = new String[oldData.length + 1][2];
    // Only the row arrays are copied, so the new outer array shares its inner rows with oldData.
    System.arraycopy(oldData, 0, newData, 0, oldData.length);
    newData[oldData.length] = new String[] {"", ""};
    return newData;
  }

  /**
   * This method is triggered when the user presses the Remove button under the table of two fields. It
   * returns a new array of data, that does not have the removed element.
   *
   * @param   oldData   the data that have been present in the table.
   * @param   tableID   the ID of the table.
   * @return  the new data input by the user.
   */
  protected String[][] removeTwoTextFieldsEvent(String[][] oldData, String tableID) {

    TableView oldTable = (TableView) myContext.getComponentForId(tableID);

    Vector dataVector = new Vector();
    for(int i=0; i<oldTable.getRowCount(); i++) {
      if (!oldTable.isRowSelected(i+1)) {
        Vector line = new Vector();
        line.addElement(oldData[i][0]);
        line.addElement(oldData[i][1]);
        dataVector.addElement(line);
      }
    }

    // The kept pairs are copied into fresh rows; toString would throw if a kept cell were null.
    String[][] newData = new String[dataVector.size()][2];
    for(int i=0; i<dataVector.size(); i++) {
      Vector line = (Vector) dataVector.elementAt(i);
      newData[i][0] = line.elementAt(0).toString();
      newData[i][1] = line.elementAt(1).toString();
    }

    return newData;
  }
}
