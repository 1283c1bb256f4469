/*
 * Renders a yes/no confirmation page for the business entity in session attribute
 * "SESSION_ENTITY". doGet loads the Confirm bundle and builds a form posting to
 * /uddiclient/process/. The form holds a header, the description grid built by
 * getBusinessDescription, and two buttons that share the action name CONFIRM_PROCESSOR_ACTION and
 * differ only in button name.
 */
package com.sap.engine.services.webservices.tools.uddiclient.viewers;

import com.sap.engine.services.webservices.tools.uddiclient.types.BusinessEntity;
import com.sap.engine.services.webservices.tools.uddiclient.types.LanguageString;
import com.torberel.htmlb.Document;
import com.torberel.htmlb.Form;
import com.torberel.htmlb.GridLayout;
import com.torberel.htmlb.GridLayoutCell;
import com.torberel.htmlb.Group;
import com.torberel.htmlb.rendering.IPageContext;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

public class ConfirmViewer extends Viewer
{

	public ConfirmViewer(IPageContext myContext, HttpServlet processingServlet)
	{
		super(myContext, processingServlet);
	}

	public void doGet() throws ServletException, IOException
	{
		initProperties("com.sap.engine.services.webservices.tools.uddiclient.properties.Confirm");

		String titleProperty = messages.getString("titleProperty");
		String yesProperty = messages.getString("yesProperty");
		String noProperty = messages.getString("noProperty");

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
		//Add information
		layout.addColSpanComponent(2, 1, getBusinessDescription(), 2);

		//Add buttons
		GridLayoutCell cell = new GridLayoutCell(getButton("CONFIRM_BUTTON_YES", yesProperty, "CONFIRM_PROCESSOR_ACTION"));
		// A 1% width keeps column 1 narrow, so the No button sits directly after Yes.
		cell.setWidth("1%");
		layout.addCell(3, 1, cell);
		layout.addComponent(3, 2, getButton("CONFIRM_BUTTON_NO", noProperty, "CONFIRM_PROCESSOR_ACTION"));

		doc.render(myContext);
	}


	/**
	 * Stacks the deletionTextProperty text above one group of the entity's names and one of its
	 * descriptions, each entry labelled with its language code.
	 */
	private GridLayout getBusinessDescription()
	{
		String deletionTextProperty = messages.getString("deletionTextProperty");
		String businessNamesProperty = messages.getString("businessNamesProperty");
		String businessDescriptionsProperty = messages.getString("businessDescriptionsProperty");

		GridLayout layout = new GridLayout();
		layout.setCellPadding(5);
		layout.setWidth("100%");
		layout.addComponent(1, 1, getTextView(deletionTextProperty));

		//Add business names group
		Group nameGroup = getGroup(businessNamesProperty);
		layout.addComponent(2, 1, nameGroup);
		// A missing session entity makes the getNames() call below throw NullPointerException.
		BusinessEntity entity = (BusinessEntity)myContext.getAttribute("SESSION_ENTITY");
		GridLayout nameLayout = getLayout(nameGroup);
		LanguageString[] names = entity.getNames();
		// Each entry takes its own row starting at 1; three names fill rows 1 to 3, and an empty
		// array leaves the group empty.
		int row = 1;
		for(int i = 0; i < names.length; i++)
			addLabeledComponent(row++, 1, nameLayout, names[i].getLanguage(), getTextView(names[i].getData()), false);

		//Add business description group
		Group descGroup = getGroup(businessDescriptionsProperty);
		layout.addComponent(3, 1, descGroup);
		GridLayout descLayout = getLayout(descGroup);
		LanguageString[] descriptions = entity.getDescriptions();
		// Reset because the descriptions go into a separate group layout that also starts at row
		// 1.
		row = 1;
		for(int i = 0; i < descriptions.length; i++)
			addLabeledComponent(row++, 1, descLayout, descriptions[i].getLanguage(), getTextView(descriptions[i].getData()), false);

		return layout;
	}
}
