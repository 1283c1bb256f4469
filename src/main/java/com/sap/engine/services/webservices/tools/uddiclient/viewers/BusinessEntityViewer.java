/*
 * Renders the page for the business entity stored in session attribute "SESSION_ENTITY", as an
 * editable form or, when displayOnly is set, as a read-only view. doGet loads the Entity message
 * bundle and looks up every label text. It then builds a Document whose form posts to
 * /uddiclient/process/ and lays out a grid with a header row, a registry info group filled by
 * fillRegistryInfoGroup, a tab strip, a row of action buttons and an optional error row. The
 * constructor arguments selectedTab and visibleRow decide which tab is marked selected and are
 * passed to every tab builder. doGet must assign entityData before fillRegistryInfoGroup reads it.
 */
package com.sap.engine.services.webservices.tools.uddiclient.viewers;

import com.sap.engine.services.webservices.tools.uddiclient.registry.UDDIRegistryProcessor;
import com.sap.engine.services.webservices.tools.uddiclient.types.BusinessEntity;
import com.torberel.htmlb.Document;
import com.torberel.htmlb.Form;
import com.torberel.htmlb.GridLayout;
import com.torberel.htmlb.GridLayoutCell;
import com.torberel.htmlb.Group;
import com.torberel.htmlb.TabStrip;
import com.torberel.htmlb.enum_.TableSelectionMode;
import com.torberel.htmlb.rendering.IPageContext;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

public class BusinessEntityViewer extends Viewer
{
	/**
	 * Tab ids are passed to addTab and compared with selectedTab; the SERVICES_TAB id is used only
	 * in display mode.
	 */
	public static final int NAMES_TAB = 1;
	public static final int DESCRIPTIONS_TAB = 2;
	public static final int CONTACTS_TAB = 3;
	public static final int IDENTIFIERS_TAB = 4;
	public static final int CATEGORIES_TAB = 5;
	public static final int SERVICES_TAB = 6;

	/**
	 * Reassigned from the session at the start of each doGet, so the page always reflects the
	 * current session entity.
	 */
	private BusinessEntity entityData;
	private int selectedTab;
	/**
	 * Passed unchanged to every tab builder, together with a flag that is true only for the
	 * selected tab.
	 */
	private int visibleRow;
	/**
	 * When null, no error row is added to the layout.
	 */
	private String errorMsg;

	public BusinessEntityViewer(IPageContext myContext, HttpServlet processingServlet, int selectedTab, int visibleRow, String errorMsg, boolean displayOnly)
	{
		super(myContext, processingServlet);

		this.selectedTab = selectedTab;
		this.visibleRow = visibleRow;
		this.errorMsg = errorMsg;
		// Stored on the displayOnly field inherited from Viewer; doGet reads it to pick the title,
		// the column span, the services tab and the buttons.
		this.displayOnly = displayOnly;
	}

	public void doGet() throws ServletException, IOException
	{
		// Called before any messages.getString lookup below.
		initProperties("com.sap.engine.services.webservices.tools.uddiclient.properties.Entity");

		// If the session holds no entity, the cast yields null and the first entityData call in
		// the tab setup throws NullPointerException.
		entityData = (BusinessEntity)myContext.getAttribute("SESSION_ENTITY");
		String titleProperty;
		if(displayOnly)
			titleProperty = messages.getString("titlePropertyDisplay");
		else
			titleProperty = messages.getString("titleProperty");
		String registryInfoGroupTitleProperty = messages.getString("registryInfoGroupTitleProperty");
		String namesProperty = messages.getString("namesProperty");
		String emptyNamesTableTextProperty = messages.getString("emptyNamesTableTextProperty");
		String newNameButtonTextProperty = messages.getString("newNameButtonTextProperty");
		String removeNamesButtonTextProperty = messages.getString("removeNamesButtonTextProperty");
		String descriptionsProperty = messages.getString("descriptionsProperty");
		String emptyDescriptionsTableTextProperty = messages.getString("emptyDescriptionsTableTextProperty");
		String newDescriptionButtonTextProperty = messages.getString("newDescriptionButtonTextProperty");
		String removeDescriptionsButtonTextProperty = messages.getString("removeDescriptionsButtonTextProperty");
		String contactsProperty = messages.getString("contactsProperty");
		String noContactsDefinedProperty = messages.getString("noContactsDefinedProperty");
		String newContactProperty = messages.getString("newContactProperty");
		String editContactProperty = messages.getString("editContactProperty");
		String removeContactProperty = messages.getString("removeContactProperty");
		String viewContactProperty = messages.getString("viewContactProperty");
		String identifiersProperty = messages.getString("identifiersProperty");
		String noIdentifiersProperty = messages.getString("noIdentifiersProperty");
		String newIdentifierProperty = messages.getString("newIdentifierProperty");
		String removeIdentifiersProperty = messages.getString("removeIdentifiersProperty");
		String categoriesProperty = messages.getString("categoriesProperty");
		String noCategoriesProperty = messages.getString("noCategoriesProperty");
		String newCategoryProperty = messages.getString("newCategoryProperty");
		String removeCategoriesProperty = messages.getString("removeCategoriesProperty");
		String submitButtonProperty = messages.getString("submitButtonProperty");
		String backToResultsProperty = messages.getString("backToResultsProperty");
		String newSearchProperty = messages.getString("newSearchProperty");
		String servicesProperty = messages.getString("servicesProperty");
		String noServicesDefinedProperty = messages.getString("noServicesDefinedProperty");
		String viewServiceProperty = messages.getString("viewServiceProperty");

		Document doc = createDocument(titleProperty, null);
		Form myForm = myContext.createForm();
		doc.addComponent(myForm);

		myForm.setAction("/uddiclient/process/");
		GridLayout layout = new GridLayout();
		myForm.addComponent(layout);
		layout.setWidth("100%");
		layout.setCellPadding(5);

		// Display mode puts two buttons in row 4, at columns 1 and 2, so the rows above span both
		// columns; edit mode has a single submit button, so a span of 1 suffices.
		int colSpan = (displayOnly) ? 2 : 1;

		//Add title
		layout.addColSpanComponent(1, 1, getHeader(titleProperty), colSpan);
		//Add registry info
		Group registryInfoGroup = getGroup(registryInfoGroupTitleProperty);
		layout.addColSpanComponent(2, 1, registryInfoGroup, colSpan);
		// Fills the group's own layout after the group is placed in row 2 of the outer grid.
		fillRegistryInfoGroup(getLayout(registryInfoGroup));
		//Add tabstrip
		TabStrip tabStrip = new TabStrip("ENTITY_TABSTRIP");
		layout.addColSpanComponent(3, 1, tabStrip, colSpan);
		tabStrip.setWidth("100%");

		// The ids are distinct, so at most one of the selectedTab == X flags passed to the
		// builders is true.
		tabStrip.addTab(NAMES_TAB, getTextView(namesProperty),
			getLanguageStringTab(namesProperty, emptyNamesTableTextProperty, newNameButtonTextProperty, removeNamesButtonTextProperty, "ENTITY_TABLE_NAMES", "ENTITY_BUTTON_NEW_NAME", "ENTITY_BUTTON_REMOVE_NAMES", entityData.getNames(), TableSelectionMode.MULTISELECT, "ENTITY_PROCESSOR_ACTION", selectedTab == NAMES_TAB, visibleRow));
		tabStrip.addTab(DESCRIPTIONS_TAB, getTextView(descriptionsProperty),
			getLanguageStringTab(descriptionsProperty, emptyDescriptionsTableTextProperty, newDescriptionButtonTextProperty, removeDescriptionsButtonTextProperty, "ENTITY_TABLE_DESCRIPTIONS", "ENTITY_BUTTON_NEW_DESC", "ENTITY_BUTTON_REMOVE_DESCS", entityData.getDescriptions(), TableSelectionMode.MULTISELECT, "ENTITY_PROCESSOR_ACTION", selectedTab == DESCRIPTIONS_TAB, visibleRow));
		// The contacts tab passes two action names: ENTITY_PROCESSOR_ACTION for the new, remove
		// and edit buttons and ENTITY_PROCESSOR_ACTION_VIEW for viewing.
		tabStrip.addTab(CONTACTS_TAB, getTextView(contactsProperty),
			getListTab(entityData.getContactsAsStrings(), contactsProperty, "ENTITY_TABLE_CONTACTS", noContactsDefinedProperty, "ENTITY_PROCESSOR_ACTION", "ENTITY_PROCESSOR_ACTION_VIEW", selectedTab == CONTACTS_TAB, visibleRow, "ENTITY_BUTTON_NEW_CONTACT", "ENTITY_BUTTON_REMOVE_CONTACT", "ENTITY_BUTTON_EDIT_CONTACT", "ENTITY_BUTTON_VIEW_CONTACT", newContactProperty, removeContactProperty, editContactProperty, viewContactProperty));
		tabStrip.addTab(IDENTIFIERS_TAB, getTextView(identifiersProperty),
			getReferencesTab(entityData.getIdentifiers(), noIdentifiersProperty, newIdentifierProperty, removeIdentifiersProperty, "ENTITY_BUTTON_NEW_ID", "ENTITY_BUTTON_REMOVE_IDS", "ENTITY_TABLE_IDS", "ENTITY_PROCESSOR_ACTION", selectedTab == IDENTIFIERS_TAB, visibleRow));
		tabStrip.addTab(CATEGORIES_TAB, getTextView(categoriesProperty),
			getReferencesTab(entityData.getCategories(), noCategoriesProperty, newCategoryProperty, removeCategoriesProperty, "ENTITY_BUTTON_NEW_CAT", "ENTITY_BUTTON_REMOVE_CATS", "ENTITY_TABLE_CATS", "ENTITY_PROCESSOR_ACTION", selectedTab == CATEGORIES_TAB, visibleRow));
		if(displayOnly)
		{
			// Only the view button name and its label are given; the new, remove and edit slots
			// are null, so the services tab is read-only.
			tabStrip.addTab(SERVICES_TAB, getTextView(servicesProperty),
				getListTab(entityData.getServicesAsStrings(), servicesProperty, "ENTITY_TABLE_SERVICES", noServicesDefinedProperty, "ENTITY_PROCESSOR_ACTION", "ENTITY_PROCESSOR_ACTION_VIEW", selectedTab == SERVICES_TAB, visibleRow, null, null, null, "ENTITY_BUTTON_VIEW_SERVICE", null, null, null, viewServiceProperty));
		}

		// Selects the tab whose id equals selectedTab.
		tabStrip.setSelection(selectedTab);

		//Add actions
		if(!displayOnly)
			layout.addComponent(4, 1, getButton("ENTITY_BUTTON_SUBMIT", submitButtonProperty, "ENTITY_PROCESSOR_ACTION"));
		else
		{
			// The 1% width keeps column 1 narrow, so the new-search button in column 2 sits next
			// to the back button.
			GridLayoutCell cell = new GridLayoutCell(getButton("BUTTON_BACK_TO_RESULTS", backToResultsProperty, "ENTITY_PROCESSOR_ACTION_VIEW"));
			cell.setWidth("1%");
			layout.addCell(4, 1, cell);
			layout.addComponent(4, 2, getButton("BUTTON_NEW_SEARCH", newSearchProperty, "ENTITY_PROCESSOR_ACTION_VIEW"));
		}
		
		//Add error message if required
		if(errorMsg != null)
			layout.addComponent(5, 1, getErrorMessage(errorMsg));

		// Writes the assembled component tree to the page context.
		doc.render(myContext);
	}

	/**
	 * Fills rows 2 and 3 of the registry group's layout with the entity key and the session
	 * registry.
	 */
	private void fillRegistryInfoGroup(GridLayout layout)
	{
		String businessEntityKeyProperty = messages.getString("businessEntityKeyProperty");
		String noBusinessEntityKeyProperty = messages.getString("noBusinessEntityKeyProperty");
		String registryProperty = messages.getString("registryProperty");
		String key = entityData.getKey();
		// Entities without a key show the noBusinessEntityKeyProperty text instead.
		if(key == null)
			key = noBusinessEntityKeyProperty;

		addLabeledComponent(2, 1, layout, businessEntityKeyProperty, getTextView(key), false);
		// The registry is shown through its toString(); if "SESSION_REGISTRY" is missing, this
		// call throws NullPointerException.
		addLabeledComponent(3, 1, layout, registryProperty, getTextView(((UDDIRegistryProcessor)myContext.getAttribute("SESSION_REGISTRY")).toString()), false);
	}
}
