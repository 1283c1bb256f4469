/*
 * Renders one page of the business-entity list held in the session as a form that posts to
 * /uddiclient/process/. doGet puts navigation links above and below the visible entries and a
 * create-new button at the end. getBusinessEntity builds each entry as a nested grid: delete and
 * edit icon links, then the entity's names and descriptions, each tagged with its language.
 */
package com.sap.engine.services.webservices.tools.uddiclient.viewers;

import com.sap.engine.services.webservices.tools.uddiclient.types.BusinessEntity;
import com.sap.engine.services.webservices.tools.uddiclient.types.LanguageString;
import com.torberel.htmlb.Document;
import com.torberel.htmlb.Form;
import com.torberel.htmlb.GridLayout;
import com.torberel.htmlb.GridLayoutCell;
import com.torberel.htmlb.Image;
import com.torberel.htmlb.Link;
import com.torberel.htmlb.TextView;
import com.torberel.htmlb.enum_.TextViewDesign;
import com.torberel.htmlb.rendering.IPageContext;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

public class EntityListViewer extends Viewer {
  public EntityListViewer(IPageContext myContext, HttpServlet processingServlet) {
    super(myContext, processingServlet);
  }

  /**
   * selectedPage counts from 1. The session attribute must hold a Vector of BusinessEntity
   * objects, because its size is read at once with no null check.
   */
  public void doGet(int selectedPage) throws ServletException, IOException {
    initProperties("com.sap.engine.services.webservices.tools.uddiclient.properties.EntitiesList");

    String titleProperty = messages.getString("titleProperty");
    String createNewProperty = messages.getString("createNewProperty");
    Vector entities = (Vector) myContext.getAttribute("SESSION_ENTITYLIST");

    Document doc = createDocument(titleProperty, null);
    Form myForm = myContext.createForm();
    doc.addComponent(myForm);
    myForm.setAction("/uddiclient/process/");

    GridLayout layout = new GridLayout();
    myForm.addComponent(layout);
    layout.setWidth("100%");
    layout.setCellPadding(5);
    int line = 1;
    layout.addComponent(line++, 1, Viewer.getHeader(titleProperty));
    // The same navigation links are added again after the entries, so paging works from the top
    // and the bottom of the list.
    layout.addComponent(line++, 1, getNavigationLinks(entities.size(), 1, "ENTITYLIST_PROCESSOR_ACTION"));
    // ten entities per page
    int firstItem = (selectedPage - 1)*10;
    // For example, with 25 entities page 3 gives firstItem 20 and lastItem 30, which is clamped to
    // 25, so five entries appear. Page 4 gives 30 and 25, so the loop adds nothing.
    int lastItem = selectedPage * 10;
    if (lastItem > entities.size()) {
      lastItem = entities.size();
    }
    for (int i = firstItem; i < lastItem; i++) {
      layout.addComponent(line++, 1, getBusinessEntity((BusinessEntity)entities.elementAt(i)));
    }
    layout.addComponent(line++, 1, getNavigationLinks(entities.size(), 1, "ENTITYLIST_PROCESSOR_ACTION"));
    layout.addComponent(line++, 1, Viewer.getButton("ENTITYLIST_BUTTON_CREATE_NEW", createNewProperty, "ENTITYLIST_PROCESSOR_ACTION"));

    doc.render(myContext);
  }

  private GridLayout getBusinessEntity(BusinessEntity entity) {
    GridLayout layout = new GridLayout();
    layout.setWidth("100%");
    layout.setCellPadding(5);
    Image delete = new Image("/uddiclient/images/delete.gif", "Delete");
    Image edit = new Image("/uddiclient/images/edit.gif", "Edit");
    // Both icon links fire the same ENTITYLIST_PROCESSOR_ACTION event. They differ only in their
    // id, an action prefix followed by the entity key.
    Link link = new Link("DELETE" + entity.getKey(), "");
    link.addComponent(delete);
    link.setOnClick("ENTITYLIST_PROCESSOR_ACTION");
    GridLayoutCell cell = new GridLayoutCell(link);
    // The 1% width keeps each icon column as narrow as its image, which leaves column 3 for the
    // text.
    cell.setWidth("1%");
    layout.addCell(1, 1, cell);
    link = new Link("EDIT" + entity.getKey(), "");
    link.addComponent(edit);
    link.setOnClick("ENTITYLIST_PROCESSOR_ACTION");
    cell = new GridLayoutCell(link);
    cell.setWidth("1%");
    layout.addCell(1, 2, cell);
    LanguageString[] names = entity.getNames();
    // One row counter is shared by names and descriptions, so all names stack in column 3 first
    // and the descriptions follow. Row 1 of that column sits beside the icons.
    int line = 1;
    for (int i = 0; i < names.length; i++) {
      TextView tv = Viewer.getTextView(names[i].getData() + " (" + names[i].getLanguage() + ")");
      tv.setDesign(TextViewDesign.EMPHASIZED);
      layout.addComponent(line++, 3, tv);
    }
    LanguageString[] descriptions = entity.getDescriptions();
    for (int i = 0; i < descriptions.length; i++) {
      TextView tv = Viewer.getTextView(descriptions[i].getData() + " (" + descriptions[i].getLanguage() + ")");
      tv.setDesign(TextViewDesign.REFERENCE);
      layout.addComponent(line++, 3, tv);
    }
    return layout;
  }
}
