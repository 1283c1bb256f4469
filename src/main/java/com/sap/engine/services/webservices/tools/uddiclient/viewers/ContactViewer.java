/*
 * Renders the contact stored in session attribute "SESSION_CONTACT" as a tab strip with name,
 * descriptions, phone/fax numbers and e-mails. doGet loads the Contact bundle and builds a form
 * posting to /uddiclient/process/. The form holds a header, the tab strip and a button row.
 * selectedTab chooses the marked tab and visibleRow is passed to every tab builder. In edit mode
 * the buttons are submit and cancel; when displayOnly is set, a single back button is shown.
 */
package com.sap.engine.services.webservices.tools.uddiclient.viewers;

import com.sap.engine.services.webservices.tools.uddiclient.types.Contact;
import com.torberel.htmlb.Document;
import com.torberel.htmlb.Form;
import com.torberel.htmlb.GridLayout;
import com.torberel.htmlb.GridLayoutCell;
import com.torberel.htmlb.TabStrip;
import com.torberel.htmlb.enum_.TableSelectionMode;
import com.torberel.htmlb.rendering.IPageContext;

import javax.servlet.http.HttpServlet;

public class ContactViewer extends Viewer
{
	/**
	 * Tab ids are used by addTab and setSelection and compared with selectedTab to set each tab's
	 * selected flag.
	 */
	public static final int NAME_TAB = 1;
	public static final int DESCRIPTIONS_TAB = 2;
	public static final int PHONES_TAB = 3;
	public static final int EMAILS_TAB = 4;

	private int selectedTab;
	private int visibleRow;

	public ContactViewer(IPageContext myContext, HttpServlet processingServlet, int selectedTab, int visibleRow, boolean displayOnly)
	{
		super(myContext, processingServlet);

		this.selectedTab = selectedTab;
		this.visibleRow = visibleRow;
		this.displayOnly = displayOnly;
	}

	public void doGet()
	{
		initProperties("com.sap.engine.services.webservices.tools.uddiclient.properties.Contact");
		// A missing contact yields null and fails with NullPointerException when personName is
		// built.
		Contact contactData = (Contact)myContext.getAttribute("SESSION_CONTACT");

		String titleProperty = messages.getString("titleProperty");
		String contactProperty = messages.getString("contactProperty");
		String useTypeProperty = messages.getString("useTypeProperty");
		String nameProperty = messages.getString("nameProperty");
		String descriptionsProperty = messages.getString("descriptionsProperty");
		String emptyDescriptionsTableTextProperty = messages.getString("emptyDescriptionsTableTextProperty");
		String newDescriptionButtonTextProperty = messages.getString("newDescriptionButtonTextProperty");
		String removeDescriptionsButtonTextProperty = messages.getString("removeDescriptionsButtonTextProperty");
		String phoneFaxNumbersProperty = messages.getString("phoneFaxNumbersProperty");
		String numberProperty = messages.getString("numberProperty");
		String noNumbersDefinedProperty = messages.getString("noNumbersDefinedProperty");
		String newNumberProperty = messages.getString("newNumberProperty");
		String removeNumbersProperty = messages.getString("removeNumbersProperty");
		String emailsProperty = messages.getString("emailsProperty");
		String newEMailProperty = messages.getString("newEMailProperty");
		String removeEMailsProperty = messages.getString("removeEMailsProperty");
		String noEMailsDefinedProperty = messages.getString("noEMailsDefinedProperty");
		String submitButtonProperty = messages.getString("submitButtonProperty");
		String cancelButtonProperty = messages.getString("cancelButtonProperty");
		String backButtonProperty = messages.getString("backButtonProperty");

		Document doc = createDocument(titleProperty, null);
		Form myForm = myContext.createForm();
		doc.addComponent(myForm);

		myForm.setAction("/uddiclient/process/");
		GridLayout layout = new GridLayout();
		myForm.addComponent(layout);
		layout.setWidth("100%");
		layout.setCellPadding(5);

		//Add title
		layout.addColSpanComponent(1, 1, getHeader(titleProperty), 2);
		//Add tabstrip
		TabStrip tabStrip = new TabStrip("CONTACT_TABSTRIP");
		layout.addColSpanComponent(2, 1, tabStrip, 2);
		tabStrip.setWidth("100%");

		// A one-row array of {use type, name}, so the name tab always has exactly one row. Its
		// empty-table text is therefore never needed, and it can pass null button names and
		// TableSelectionMode.NONE.
		String[][] personName = new String[][]{{contactData.getUseType(), contactData.getName()}};
		tabStrip.addTab(NAME_TAB, getTextView(contactProperty),
			getTwoFieldsTab(useTypeProperty, nameProperty, "This table should never be empty", null, null, "CONTACT_TABLE_NAME", null, null, personName, TableSelectionMode.NONE, "CONTACT_PROCESSOR_ACTION", selectedTab == NAME_TAB, visibleRow));
		tabStrip.addTab(DESCRIPTIONS_TAB, getTextView(descriptionsProperty),
			getLanguageStringTab(descriptionsProperty, emptyDescriptionsTableTextProperty, newDescriptionButtonTextProperty, removeDescriptionsButtonTextProperty, "CONTACT_TABLE_DESCRIPTIONS", "CONTACT_BUTTON_NEW_DESC", "CONTACT_BUTTON_REMOVE_DESCS", contactData.getDescriptions(), TableSelectionMode.MULTISELECT, "CONTACT_PROCESSOR_ACTION", selectedTab == DESCRIPTIONS_TAB, visibleRow));
		tabStrip.addTab(PHONES_TAB, getTextView(phoneFaxNumbersProperty),
			getTwoFieldsTab(useTypeProperty, numberProperty, noNumbersDefinedProperty, newNumberProperty, removeNumbersProperty, "CONTACT_TABLE_NUMBERS", "CONTACT_BUTTON_NEW_NUMBER", "CONTACT_BUTTON_REMOVE_NUMBERS", contactData.getPhoneFaxNumbers(), TableSelectionMode.MULTISELECT, "CONTACT_PROCESSOR_ACTION", selectedTab == PHONES_TAB, visibleRow));
		// emailsProperty serves both as the tab label and as the second column heading.
		tabStrip.addTab(EMAILS_TAB, getTextView(emailsProperty),
			getTwoFieldsTab(useTypeProperty, emailsProperty, noEMailsDefinedProperty, newEMailProperty, removeEMailsProperty, "CONTACT_TABLE_EMAILS", "CONTACT_BUTTON_NEW_EMAIL", "CONTACT_BUTTON_REMOVE_EMAILS", contactData.getEmails(), TableSelectionMode.MULTISELECT, "CONTACT_PROCESSOR_ACTION", selectedTab == EMAILS_TAB, visibleRow));
		
		tabStrip.setSelection(selectedTab);

		// Edit mode sends submit and cancel with CONTACT_PROCESSOR_ACTION, with the first cell
		// narrowed to 1% so the buttons sit together.
		if(!displayOnly)
		{
			GridLayoutCell cell = new GridLayoutCell(getButton("CONTACT_BUTTON_SUBMIT", submitButtonProperty, "CONTACT_PROCESSOR_ACTION"));
			cell.setWidth("1%");
			layout.addCell(3, 1, cell);
			layout.addComponent(3, 2, getButton("CONTACT_BUTTON_CANCEL", cancelButtonProperty, "CONTACT_PROCESSOR_ACTION"));
		}	
		else
			layout.addComponent(3, 1, getButton("CONTACT_BUTTON_CANCEL", backButtonProperty, "CONTACT_PROCESSOR_ACTION_VIEW"));

		// Writes the page to the context only after the tabs, the selection and the buttons are
		// all in place.
		doc.render(myContext);
	}
}
