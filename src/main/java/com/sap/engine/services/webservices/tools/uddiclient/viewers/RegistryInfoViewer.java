/*
 * Renders the registry login page: a dropdown of UDDI registries and user and password fields,
 * inside a form posting to /uddiclient/process/. doGet first fills registries. When the session
 * processor's registry has an empty name, that one registry is used. Otherwise the available
 * registries are used, and an error page is shown if there are none. Only then is the properties
 * bundle loaded and the header, two groups, submit button and optional error row laid out.
 * fillRegistryGroup reads registries, so it depends on doGet having set them, and both fill
 * methods read session attributes from the page context.
 */
package com.sap.engine.services.webservices.tools.uddiclient.viewers;

import com.sap.engine.interfaces.webservices.uddi4j.UDDIRegistry;
import com.sap.engine.services.webservices.tools.uddiclient.registry.UDDIRegistryProcessor;
import com.torberel.htmlb.Button;
import com.torberel.htmlb.Component;
import com.torberel.htmlb.Container;
import com.torberel.htmlb.Document;
import com.torberel.htmlb.DropdownListBox;
import com.torberel.htmlb.EventValidationComponent;
import com.torberel.htmlb.Form;
import com.torberel.htmlb.GridLayout;
import com.torberel.htmlb.Group;
import com.torberel.htmlb.InputField;
import com.torberel.htmlb.rendering.IPageContext;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

public class RegistryInfoViewer extends Viewer {
  /**
   * Null means no error row is added under the button.
   */
  private String errorMsg;

  /**
   * Set at the start of doGet and read by fillRegistryGroup.
   */
  private UDDIRegistry[] registries;

  public RegistryInfoViewer(HttpServlet processingServlet,
      IPageContext myContext, String errorMsg) {
    super(myContext, processingServlet);
    this.errorMsg = errorMsg;
  }

  public void doGet() throws ServletException, IOException {
    UDDIRegistryProcessor processor = (UDDIRegistryProcessor) myContext
        .getAttribute("SESSION_REGISTRY");
    // A processor in the session whose registry name is empty restricts the list to that one
    // registry, and the available-registries lookup is skipped.
    if (processor != null && "".equals(processor.getRealRegistry().getName())) {
      UDDIRegistry registry = processor.getRealRegistry();
      registries = new UDDIRegistry[] { registry };
    } else {
      // gets the available registries
      registries = UDDIRegistryProcessor.getAvailableUDDIRegistries();

      // With no registries, the error page is rendered and the method returns before any bundle or
      // layout work.
      if (registries.length == 0) {
        new ErrorViewer(
            "No UDDI Registries found. Please configure some using the Administrator",
            myContext, processingServlet).doGet();
        return;
      }
    }

    // Must precede the messages lookups that follow and the ones in the fill methods.
    initProperties("com.sap.engine.services.webservices.tools.uddiclient.properties.RegistryInfoViewer");

    String titleProperty = messages.getString("titleProperty");
    String registryGroupTitleProperty = messages
        .getString("registryGroupTitleProperty");
    String userGroupTitleProperty = messages.getString("userGroupTitleProperty");
    String registryInfoButtonProperty = messages
        .getString("registryInfoButtonProperty");

    // create a document
    Document doc = createDocument(titleProperty, null);

    // create a form
    Form myForm = myContext.createForm();
    ((Container) doc).addComponent(myForm);
    // set the form action URL
    myForm.setAction("/uddiclient/process/");

    // create physical gridlayout
    GridLayout layout = new GridLayout();
    ((Container) myForm).addComponent(layout);
    layout.setWidth("100%");
    layout.setCellPadding(5);

    // Rows 1 to 4 of the grid hold header, registry group, user group and button; row 5 is used
    // only for an error.
    layout.addComponent(1, 1, getHeader(titleProperty));

    Group registryGroup = getGroup(registryGroupTitleProperty);

    layout.addComponent(2, 1, registryGroup);

    // Each group is placed in the grid first and then filled through its own inner layout.
    fillRegistryGroup(getLayout(registryGroup));

    Group userGroup = getGroup(userGroupTitleProperty);

    layout.addComponent(3, 1, userGroup);

    fillUserGroup(getLayout(userGroup));

    Button registryInfoButton = getButton("REGISTRY_INFO_BUTTON",
        registryInfoButtonProperty, "Submit");

    layout.addComponent(4, 1, registryInfoButton);

    // add error message
    if (errorMsg != null)
      layout.addComponent(5, 1, getErrorMessage(errorMsg));

    // render the components on the page
    ((Component) doc).render(myContext);
  }

  private void fillRegistryGroup(GridLayout layout) throws ServletException {
    String registryProperty = messages.getString("registryProperty");

    DropdownListBox uddiRegistryList = new DropdownListBox(
        "REGISTRY_LISTBOX");
    addLabeledComponent(1, 1, layout, registryProperty, uddiRegistryList, false);

    // The item key is always the raw registry name, and only the shown text changes. An empty name
    // gives key "" with text "Unknown".
    for (int i = 0; i < registries.length; i++) {
      UDDIRegistry registry = registries[i];
      String name = registry.getName();
      if ("".equals(name))
        name = "Unknown";
      uddiRegistryList.addItem(registry.getName(), name);
    }

    UDDIRegistryProcessor processor = (UDDIRegistryProcessor) myContext
        .getAttribute("SESSION_REGISTRY");
    if (processor != null) {
      // The selection uses the processor's toString as the item key to preselect.
      uddiRegistryList.setSelection(processor.toString());
      // the list stays selectable only while no inquiry URL is in the session
      ((EventValidationComponent) uddiRegistryList).setEnabled(myContext
          .getAttribute("SESSION_REGISTRY_INQUIRY_URL") == null);
    }
  }

  private void fillUserGroup(GridLayout layout) {
    String userProperty = messages.getString("userProperty");
    String passwordProperty = messages.getString("passwordProperty");

    // The user field is prefilled from "SESSION_USER", which is null when that attribute is
    // absent.
    addLabeledComponent(1, 1, layout, userProperty, getField("USER_FIELD",
        (String) myContext.getAttribute("SESSION_USER"), true), true);
    
    // The password field always starts empty and setPassword masks what is typed.
    InputField passField = getField("PASSWORD_FIELD", "", true);
    passField.setPassword(true);
    addLabeledComponent(2, 1, layout, passwordProperty, passField, true);
  }

}
