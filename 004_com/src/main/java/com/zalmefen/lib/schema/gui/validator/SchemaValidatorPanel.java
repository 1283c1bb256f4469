package com.zalmefen.lib.schema.gui.validator;

import com.zalmefen.lib.schema.SchemaException;
import com.zalmefen.lib.schema.gui.filechooser.XFileChooser;
import com.zalmefen.lib.schema.gui.filechooser.XFileChooserPanel;
import com.zalmefen.lib.schema.gui.sapstyle.SAPStyle;
import com.zalmefen.lib.schema.validator.SchemaValidator;
import com.zalmefen.lib.xml.dom.DOM;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileFilter;
import javax.xml.transform.stream.StreamSource;

/**
 * XML Schema validator.
 */
public final class SchemaValidatorPanel {
	/**
	 * The resource bundle.
	 */
	private static final ResourceBundle bundle = ResourceBundle.getBundle(SchemaValidatorPanel.class.getPackage().getName().replace('.', '/') + "/res");
	/**
	 * The localized &quot;xml_file&quot; string.
	 */
	private static final String S_XML_FILE = bundle.getString("xml_file");
	/**
	 * The localized &quot;schema_document&quot; string.
	 */
	private static final String S_SCHEMA_DOCUMENT = bundle.getString("schema_document");
	/**
	 * The localized &quot;please_select_an_xml_file&quot; string.
	 */
	static final String S_PLEASE_SELECT_AN_XML_FILE = bundle.getString("please_select_an_xml_file");
	/**
	 * The localized &quot;validate&quot; string.
	 */
	private static final String S_VALIDATE = bundle.getString("validate");
	/**
	 * The localized &quot;xml_schema_validator&quot; string.
	 */
	private static final String S_XML_SCHEMA_VALIDATOR = bundle.getString("xml_schema_validator");

	/**
	 * The file filter for XML files (files ending in &quot;.xml&quot;).
	 */
	private static final FileFilter XML_FILTER = new FileFilter() {
		public boolean accept(File f) {
			// The match is case-sensitive, so "FILE.XML" is not offered. Directories are filtered
			// out like any other name without the suffix.
			return f != null && f.getName().endsWith(".xml");
		}
		public String getDescription() {
			return S_XML_FILE;
		}
	};

	/**
	 * The file filter for XSD files (files ending in &quot;.xsd&quot;).
	 */
	private static final FileFilter XSD_FILTER = new FileFilter() {
		public boolean accept(File f) {
			return f != null && f.getName().endsWith(".xsd");
		}
		public String getDescription() {
			return S_SCHEMA_DOCUMENT;
		}
	};

	/**
	 * The main panel.
	 */
	private JPanel panel;

	/**
	 * The outcome dialog.
	 */
	private OutcomeDialog outcomeDialog;

	/**
	 * The file chooser.
	 */
	private XFileChooser chooser;

	/**
	 * The XML file chooser panel.
	 */
	XFileChooserPanel xmlChooserPanel;

	/**
	 * The XML Schema file chooser panel.
	 */
	XFileChooserPanel xsdChooserPanel;

	/**
	 * The SchemaValidator.
	 */
	SchemaValidator validator = new SchemaValidator();

	/**
	 * The action setting off the validation process.
	 */
	private Action actionValidate;

	/**
	 * Constructor.
	 *
	 * @param	frame
	 *		The frame.
	 */
	private SchemaValidatorPanel(final JFrame frame) {

		// Create the validation action.
		actionValidate = new AbstractAction(S_VALIDATE) {
			// Runs on the event thread, so validating a large file blocks the interface until it
			// ends.
			public void actionPerformed(ActionEvent ev) {

				// The XML file.
				StreamSource xmlSource;

				// Get the XML file.
				{
					File xmlFile = xmlChooserPanel.getSelectedFile();

					// If there is no XML file selected.
					if (xmlFile == null) {
						SAPStyle.showError(frame, S_PLEASE_SELECT_AN_XML_FILE);
						// Stops before any validation, so the validator keeps the items of the
						// previous run.
						return;
					}

					// Turn it into a XML file source.
					xmlSource = new StreamSource(xmlFile);
				}

				// The XML document's outcome; true if the validation passed, false otherwise.
				boolean success;

				try {
					// The XML Schema file source.
					StreamSource xsdSource;

					// Get the XML Schema file.
					{
						File xsdFile = xsdChooserPanel.getSelectedFile();

						// If they selected "no file".
						if (xsdFile == null) {
							// A null schema source is handed on to the validator unchanged; this
							// panel does not decide what validation without a schema means.
							xsdSource = null;
						}

						// They selected an actual file.
						else {
							xsdSource = new StreamSource(xsdFile);
						}
					}

					// Validate.
					success = validator.validate(xmlSource, xsdSource);
				}

				// If anything goes wrong.
				catch (SchemaException e) {
					// Only SchemaException is caught. Any other exception from validate propagates
					// out of this action and no dialog is shown.
					SAPStyle.showException(frame, e);
					return;
				}

				// Create and show the post-validation dialog.
				new OutcomeDialog(frame, validator, success).setVisible(true);
			}
		};

		// Create panel.
		panel = new JPanel();
		// The two chooser panels and the button are stacked in the order they are added.
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

		// Create file chooser.
		chooser = new XFileChooser(frame);

		// Create the XML file XFileChooserPanel.
		{
			// Both chooser panels share one XFileChooser, so they use a single chooser instance
			// for their file selections.
			xmlChooserPanel = new XFileChooserPanel(frame, chooser, XML_FILTER, null);
			xmlChooserPanel.setBorder(BorderFactory.createTitledBorder(S_XML_FILE));
			panel.add(xmlChooserPanel);
		}

		// Create the XML Schema file XFileChooserPanel.
		{
			xsdChooserPanel = new XFileChooserPanel(frame, chooser, XSD_FILTER, null);
			xsdChooserPanel.setBorder(BorderFactory.createTitledBorder(S_SCHEMA_DOCUMENT));
			panel.add(xsdChooserPanel);
		}

		// Create button.
		panel.add(new JButton(actionValidate));

		// Register CTRL-Enter.
		panel.registerKeyboardAction(actionValidate, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.CTRL_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	/**
	 * Main
	 *
	 * @param	args
	 *		Not used.
	 *
	 * @exception	Exception
	 *		If anything goes wrong.
	 */
	public static void main(String[] args) throws Exception {
		// Must run before the SchemaValidator in any instance is used, so it comes before the
		// panel is constructed.
		DOM.setZalmeFenJAXP();

		// Create frame.
		JFrame frame = new JFrame();
		frame.setIconImage(SAPStyle.SAP_LOGO.getImage());
		frame.setTitle(S_XML_SCHEMA_VALIDATOR);
		frame.setContentPane(new SchemaValidatorPanel(frame).panel);

		// Place and show it.
		frame.pack();
		// Centers by the packed size, then widens the frame by half, so it ends up offset to the
		// right. Example: screen 1280, frame 400 gives x = 440 and width 600.
		frame.setBounds(((int) frame.getToolkit().getScreenSize().getWidth() - frame.getWidth()) / 2,
		                ((int) frame.getToolkit().getScreenSize().getHeight() - frame.getHeight()) / 2,
		                (int) (frame.getWidth() * 1.5),
		                frame.getHeight());
		// Closing the frame ends the JVM, so open outcome dialogs close with it.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}
}
