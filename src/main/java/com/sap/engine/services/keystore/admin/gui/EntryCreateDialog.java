/*
 * Provides a modal Swing dialog that collects a subject name, a validity period, a key length, an
 * algorithm and an optional CA key, then hands them to a CertificateCoder that generates and signs
 * a new keystore entry. The constructor builds the layout and then opens the dialog; because the
 * dialog is modal, the constructor returns only after the dialog is hidden. Button and combo
 * events go through actionPerformed. It calls selectCA to swap the issuer panel and record
 * caKeyAlias and readKeystore, or generate to check the input and drive the coder. The read and
 * write keystores both start as the keystore of the current view, and selecting a CA changes only
 * the read keystore.
 */
package com.sap.engine.services.keystore.admin.gui;

import com.sap.engine.frame.client.ClientFactory;
import com.sap.engine.frame.core.thread.ClientThreadContext;
import com.sap.engine.interfaces.security.SecurityContextObject;
import com.sap.engine.services.keystore.admin.cert.CertificateCoder;
import com.sap.engine.services.keystore.interfaces.KeyStoreProvider;
import com.sap.engine.services.keystore.interfaces.KeystoreManagerManagement;

import iaik.asn1.ObjectID;
import iaik.asn1.structures.AVA;
import iaik.asn1.structures.Name;
import iaik.asn1.structures.RDN;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.CellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;

/**
 *	This class implements a dialog for generating entries (certificates) in the specified keystore.
 */
@SuppressWarnings("deprecation")
public class EntryCreateDialog extends JDialog implements ActionListener
{
  	/**
  	 * A new coder is created on each generate call from the current form values, so this field
  	 * only keeps the last coder used.
  	 */
  	private CertificateCoder certCoder;								/*	This object is used when generating the entries and signatures. */

	/**
	 * Used only in the constructor to compute the default validity period: now, and now plus one
	 * year.
	 */
	private Calendar calendar;										/*	Used when measuring the time. */
	/**
	 * Shared by the constructor, generate and actionPerformed. It is non-lenient, so text must
	 * match DATE_PATTERN and out-of-range fields such as month 13 fail to parse instead of rolling
	 * over.
	 */
	private DateFormat dateFormat;	
	private final static String DATE_PATTERN = "dd/MM/yyyy HH:mm";

	/**
	 * Never assigned in the shown code, so it stays null and the option panes and the entry
	 * selector get no owner frame.
	 */
	private Frame frame = null;

	private JTextField validityStart = new JTextField();			/*	Visual part. */
	private JTextField validityEnd = new JTextField();
	/**
	 * Rows 0 to 5 hold country, state or province, locality, organization, organizational unit and
	 * common name in column 1. Rows from 6 on hold a property name in column 0 and its value in
	 * column 1, as generate reads them.
	 */
	private JTable subjectPanel;
	private JTextField alias = new JTextField("");

	private JButton generateButton = new JButton("Generate");
	private JButton exitButton = new JButton("Cancel");
	private JButton selectCAButton = new JButton("Select CA Key");

	/**
	 * Made editable in the constructor, so any typed text reaches generate, which rejects anything
	 * that is not an integer.
	 */
	private JComboBox keyLengthCombo = new JComboBox(s_KeyItems);
	/**
	 * Not editable, so its selected index maps directly to the algorithm switch in generate.
	 * Choosing DH needs a CA key before Generate is enabled.
	 */
	private JComboBox algorithmCombo = new JComboBox(s_AlgorithmNames);

	/**
	 * When ticked, generate asks the coder to store the certificate as well.
	 */
	private JCheckBox checkStore = new JCheckBox();

	private JPanel issuerPanel = new JPanel();
	private JPanel upperPanel = new JPanel();
	private JScrollPane issuerScrollPane = null;

	private JPanel mainPane = new JPanel();

	static final String[] s_KeyItems = { "1024", "512" };			/*	Default keyLength values. */
	static final String[] s_AlgorithmNames = { "RSA", "DH", "DSA" };	/*	Default algorithms. */

	/**
	 * Maps each extra subject property name offered in comboBox to its OID. generate looks up the
	 * name chosen in column 0 of each extra row here.
	 */
	private Map objectIds = new HashMap();

	JComboBox comboBox = new JComboBox();							/*	ComboBox, used when selecting the name of an additional subject property. */
	/**
	 * Column 0 of the subject table. It edits through comboBox, so extra property names come from
	 * the keys of objectIds or the empty first item.
	 */
	TableColumn keysColumn = null;

	private KeystoreManagerManagement keystoreManager = null;		/*	This object supplies the dialog with keystores. */

	private String writeKeystoreAlias = null;						/*	Write visible keystore's alias. */
	private String readKeystoreAlias = null;						/*	Read visible keystore's alias. */

	/**
	 * Passed to CertificateCoder as the target keystore and set only in the constructor.
	 */
	private KeyStore writeKeystore = null;							/*	Write keystore. */
	/**
	 * Starts as the same keystore as the write keystore. selectCA replaces it with the keystore of
	 * the chosen view, so the coder reads the CA key from there.
	 */
	private KeyStore readKeystore = null;							/*	Read keystore. */

	/**
	 * Null until selectCA runs, then either the chosen CA entry alias or the empty string for a
	 * self-signed entry. actionPerformed treats both null and empty as no CA.
	 */
	private String caKeyAlias = null;								/*	CA key alias. */

  /**
   *  Constructor. Creates and initializes the dialog for generating entries (certificates).
   */
	public EntryCreateDialog(Frame parent, KeystoreManagerManagement keystoreManager, String currentKeystoreViewAlias) throws Exception
	{
    // The dialog is modal: the setVisible(true) at the end of this constructor blocks until Cancel
    // or a successful generate hides the dialog.
    super(parent, true);

		try {
      // Set the keystore manager and keystores.
			this.keystoreManager = keystoreManager;
			this.writeKeystoreAlias = currentKeystoreViewAlias;
			// Both keystores are assigned under the dialog's lock, matching the locked
			// reassignment in selectCA.
			synchronized(this) {
			  this.writeKeystore = KeyStoreProvider.getKeyStore(writeKeystoreAlias);
			}

			this.readKeystoreAlias = currentKeystoreViewAlias;
			synchronized(this) {
			  // Both aliases hold the current view alias, so the read and write keystores are the
			  // same keystore until a CA is chosen.
			  this.readKeystore = KeyStoreProvider.getKeyStore(writeKeystoreAlias);
			}
			
      // This is a map of the OIDs used when modifying the subject properties.
			objectIds.put("streetAddress", ObjectID.streetAddress);
			objectIds.put("title", ObjectID.title);
			objectIds.put("initials", ObjectID.initials);
			objectIds.put("postalAddress", ObjectID.postalAddress);
			objectIds.put("surname", ObjectID.surName);
			objectIds.put("givenName", ObjectID.givenName);
			objectIds.put("generationQualifier", ObjectID.generationQualifier);
			objectIds.put("uniqueIdentifier", ObjectID.uniqueIdentifier);
			objectIds.put("dnQualifier", ObjectID.dnQualifier);
			objectIds.put("pseudonym", ObjectID.pseudonym);
			objectIds.put("emailAddress", ObjectID.emailAddress);
			
			// Set the TextFields.
			alias.setPreferredSize(new Dimension(100,20));
			alias.setMinimumSize(new Dimension(100,20));
			
      // Set the main layout.
			mainPane.setLayout(new GridBagLayout());

      // Set the Subject panel (subject name).
			subjectPanel = new JTable(new SubjectPropertiesTableModel(this));
			keysColumn = subjectPanel.getColumnModel().getColumn(0);

			// The sorted property names, after an empty first item, become the choices for column
			// 0 of the subject table.
			Object[] keys = objectIds.keySet().toArray();
			Arrays.sort(keys);
			comboBox.addItem("");

			for (int i = 0; i < keys.length; i++)
				comboBox.addItem(keys[i]);

			algorithmCombo.setEditable(false);
			algorithmCombo.addActionListener(this);
			checkStore.setSelected(false);

			keysColumn.setCellEditor(new DefaultCellEditor(comboBox));

      // Construct the subject properties panel.
      JScrollPane subjectScrollPane = new JScrollPane(subjectPanel);
			subjectScrollPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
											 " Subject Properties "));

      // Set the Issuer panel (issuer name).
			this.issuerScrollPane = new JScrollPane(new JPanel());
			issuerScrollPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
											 " Issuer Info "));
			((JPanel) issuerScrollPane.getViewport().getView()).add(new JLabel("Self Signed"));

			// Set the upper panel.
			upperPanel.setLayout(new GridBagLayout());
			upperPanel.add(subjectScrollPane, new GridBagConstraints(0,0,1,1,1,1,
			                                                         GridBagConstraints.EAST, GridBagConstraints.BOTH,
                                               new Insets(5,5,5,5), 0,0));
			upperPanel.add(issuerScrollPane, new GridBagConstraints(1,0,1,1,1.0,1.0,
			                                                        GridBagConstraints.WEST, GridBagConstraints.BOTH,
                                              new Insets(5,5,5,5),0,0));
			generateButton.addActionListener(this);
			selectCAButton.addActionListener(this);
			exitButton.addActionListener(this);

			mainPane.add(upperPanel,new GridBagConstraints(0,0,1,1,1.0,1.0,
			                                               GridBagConstraints.CENTER,GridBagConstraints.BOTH,
                                     new Insets(5,5,5,5),0,0));
			// Set up the second panel - attributes panel.
			JPanel attributesPanel = new JPanel();
			attributesPanel.setLayout(new GridBagLayout());

			// Create the calendar, and the format of the date which is used when setting the validity period.
			calendar = Calendar.getInstance();
			dateFormat = new SimpleDateFormat(DATE_PATTERN);
			// With lenient parsing off, an out-of-range field makes parse throw ParseException,
			// which generate reports as an incorrect date.
			dateFormat.setLenient(false);

			// Set the validity period and the combo box of the key length.
			java.util.Date date = calendar.getTime();
			String time = dateFormat.format(date);
			validityStart.setText(time);

			// The default end is exactly one year after the default start.
			calendar.add(Calendar.YEAR, 1);
			date = calendar.getTime();
			time = dateFormat.format(date);
			validityEnd.setText(time);
			keyLengthCombo.setEditable(true);

			attributesPanel.add(new JLabel("Entry Name"), new GridBagConstraints(0,0,1,1,0,0,
			                                                                     GridBagConstraints.EAST,GridBagConstraints.NONE,
	                                                        new Insets(5,5,5,5),0,0));
			attributesPanel.add(alias,new GridBagConstraints(1,0,1,1,0.1,0.1,
			                                                 GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,
	                                                      new Insets(5,5,5,5),0,0));

			attributesPanel.add(new JLabel("Valid From"),new GridBagConstraints(0,1,1,1,0,0,
			                                                                    GridBagConstraints.EAST,GridBagConstraints.NONE,
		                                                     new Insets(5,5,5,5),0,0));
			attributesPanel.add(validityStart,new GridBagConstraints(1,1,1,1,0.1,0.1,
			                                                         GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,
		                                                      new Insets(5,5,5,5),0,0));
			attributesPanel.add(new JLabel("Valid To"),new GridBagConstraints(0,2,1,1,0,0,
			                                                                  GridBagConstraints.EAST,GridBagConstraints.NONE,
		                                                     new Insets(5,5,5,5),0,0));
			attributesPanel.add(validityEnd,new GridBagConstraints(1,2,1,1,0.1,0.1,
			                                                       GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,
		                                                      new Insets(5,5,5,5),0,0));
			attributesPanel.add(new JLabel("Key Length"),new GridBagConstraints(2,1,1,1,0,0,
			                                                                    GridBagConstraints.EAST,GridBagConstraints.NONE,
		                                                       new Insets(5,5,5,5),0,0));
			attributesPanel.add(keyLengthCombo,new GridBagConstraints(3,1,1,1,0.1,0.1,
			                                                          GridBagConstraints.WEST,GridBagConstraints.NONE,
		                                                        new Insets(2,5,2,5),0,0));
			attributesPanel.add(new JLabel("Algorithm"),new GridBagConstraints(2,2,1,1,0,0,
			                                                                   GridBagConstraints.EAST,GridBagConstraints.NONE,
		                                                      new Insets(5,5,5,5),0,0));
			attributesPanel.add(algorithmCombo,new GridBagConstraints(3,2,1,1,0.1,0.1,
			                                                          GridBagConstraints.WEST,GridBagConstraints.NONE,
		                                                        new Insets(2,5,2,5),0,0));
			attributesPanel.add(new JLabel("Store Certificate"),new GridBagConstraints(2,0,1,1,0,0,
			                                                                           GridBagConstraints.EAST,GridBagConstraints.NONE,
		                                                             new Insets(5,5,5,5),0,0));
			attributesPanel.add(checkStore,new GridBagConstraints(3,0,1,1,0,0,
			                                                      GridBagConstraints.WEST,GridBagConstraints.NONE,
		                                                  new Insets(5,5,5,5),0,0));
			attributesPanel.add(selectCAButton,new GridBagConstraints(4,0,1,1,0.1,0.1,
			                                                          GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
		                                                         new Insets(5,5,5,5),0,0));
			attributesPanel.add(generateButton,new GridBagConstraints(4,1,1,1,0.1,0.1,
			                                                          GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
		                                                         new Insets(2,5,2,5),0,0));
			attributesPanel.add(exitButton,new GridBagConstraints(4,2,1,1,0.1,0.1,
			                                                      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
		                                                         new Insets(2,5,2,5),0,0));
			mainPane.add(attributesPanel,new GridBagConstraints(0,1,1,1,1.0,0.0,
			                                                    GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,
	                                                   new Insets(5,5,5,5),0,0));

			getContentPane().add(mainPane);

      // Set the window size, and show the window.
			java.awt.Dimension d = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
			setSize(700, 400);

			// Centering: on a 1280x800 screen the 700x400 dialog lands at x = (1280 - 700) / 2 =
			// 290 and y = (800 - 400) / 2 = 200.
			int pos_x = (int) (d.width - getSize().getWidth());
			int pos_y = (int) (d.height - getSize().getHeight());

			setLocation(pos_x / 2, pos_y / 2);
			// Blocks here until the modal dialog is hidden.
			setVisible(true);
		}
		catch (Exception e) {
			// The error is shown first, then the same exception is rethrown so the caller knows
			// the dialog could not be built.
			dumpErrorMessage("Init component:", e);
			throw e;
		}
	}

  public final String getTitle()
	{
		// Overrides the inherited getter with fixed text, so this method never reports a title set
		// elsewhere.
		return " Key and Certificate Generation ";
	}

  /**
   *  Allows the user to select from the keystores the CA entry used. When a CA key is selected,
   *  then this information is displayed in the Issuer properties panel.
   */
	void selectCA()
	{
		// The chosen view and entries are read from the selector right after it is constructed.
		try {
			// Show the entry selector: select views and entries.
			MultipleEntriesSelector entrySelector =
				new MultipleEntriesSelector(frame,
																	"Select CA key entry: ",
																	null,
																	keystoreManager,
																	false,
																	0);

			// Show the "busy" cursor.
			mainPane.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));

      // Read the CA properties.
			String previousCAKeyAlias = caKeyAlias;
			// The previous CA alias and read keystore are saved so that a failed load can restore
			// them.
			KeyStore previousKeystore = readKeystore;
			readKeystoreAlias = entrySelector.getSelectedView();

			// With no view or no selected entries, the CA alias becomes empty, which leads to the
			// self-signed branch. Otherwise only the first selected entry is used.
			if (readKeystoreAlias != null && entrySelector.getSelectedEntries() != null)
				caKeyAlias = entrySelector.getSelectedEntries()[0];
			else
				caKeyAlias = "";

			// Update the Issuer panel.
			java.util.Properties props = null;
			// The old issuer pane is removed now. Each branch below adds a pane back at grid cell
			// (1, 0) and validates the panel.
			upperPanel.invalidate();
			upperPanel.remove(issuerScrollPane);

			if (!caKeyAlias.equals("")) {
				try {
				  // Get a keystore for reading the CA entry.
				  synchronized(this) {
				    // The read keystore switches to the chosen view before the chain is read,
				    // because getCertificateInfo reads from this.readKeystore.
				    this.readKeystore = KeyStoreProvider.getKeyStore(readKeystoreAlias);
				  }
          // getCertificateInfo reports keystore and certificate errors itself and returns whatever
          // properties it found. Other failures, such as a null chain when the alias has no chain
          // in that keystore, land in the catch below.
          props = getCertificateInfo(caKeyAlias);
			  }
			  catch (Exception e) {
		      dumpErrorMessage("Cannot get the CA key entry: ", e);
		      // The previous CA key, keystore and issuer pane are restored before the return. The
		      // finally block still resets the cursor.
		      synchronized(this) {
		        this.readKeystore = previousKeystore;
		      }
		      caKeyAlias = previousCAKeyAlias;
		      upperPanel.add(issuerScrollPane, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
		          GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5,5,5,5), 0,0));
		      upperPanel.validate();
		      return;
		    }

        // One row per issuer attribute: the name label goes in column 0, the value in column 1,
        // and counter numbers the rows.
        issuerPanel = new JPanel();
		    issuerPanel.setLayout(new GridBagLayout());

		    int counter = 0;

        // Properties enumerates in hash order, so the rows need not follow the order of the
        // attributes in the distinguished name.
        for (Enumeration e = props.propertyNames(); e.hasMoreElements(); ) {
          String s = (String)e.nextElement();
          issuerPanel.add(new JLabel(s), new GridBagConstraints(0, counter, 1, 1,
            0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,5,5), 0, 0));
          issuerPanel.add(new JLabel(props.getProperty(s)), new GridBagConstraints(1, counter, 1, 1,
            0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,5,5), 0, 0));
          counter++;
        }
      }
      else {
        // Empty alias: the self-signed note is shown again and caKeyAlias stays empty.
        issuerPanel = new JPanel();
        issuerPanel.add(new JLabel("Self Signed"));
        caKeyAlias = "";
      }

      // A fresh scroll pane wraps the new issuer panel and goes back in the cell the old one left.
      issuerScrollPane = new JScrollPane(issuerPanel);
      issuerScrollPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " Issuer info "));
      upperPanel.add(issuerScrollPane, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
 		          GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5,5,5,5), 0,0));
      upperPanel.validate();
    }
    catch (Exception e) {
			// Failures outside the inner try are only reported; no earlier value is restored here.
			dumpErrorMessage("Error:", e);
		}
		finally {
			// Remove the cursor.
			mainPane.setCursor(java.awt.Cursor.getDefaultCursor());
		}
	}

  /**
   *  This method is responsible for the generation of the certificate/key.
   */
	void generate()
	{
		// Checks run in order: alias, common name, key length, then start and end dates. Each
		// failure shows a message and stops before any coder is built.
		Calendar date1 = Calendar.getInstance();
		// Both calendars start at now and are overwritten by the parsed validity dates before they
		// are used.
		Calendar date_2 = Calendar.getInstance();

		int keySize = 0;
		String algorithm = null;

		// Check if the alias name is entered.
		if (alias.getText().trim().equals("")) {
			JOptionPane.showMessageDialog(frame, "Key alias not entered!", "Error!", JOptionPane.ERROR_MESSAGE);
			return;
		}

		// Check again to get the value of the String(if changed).
		CellEditor subjectEditor = subjectPanel.getCellEditor();

		// Stopping an active edit commits text still held in a cell editor, so values typed but
		// not yet confirmed are read below.
		if (subjectEditor != null)
			subjectEditor.stopCellEditing();

		// Check if the "Common name" is set.
    String commonName = (String)subjectPanel.getValueAt(5,1);

		// Row 5, column 1 is the common name, the one subject value that must be non-blank.
		if (commonName.trim().equals("")) {
			JOptionPane.showMessageDialog(frame, "Common Name not set!", "Error!", JOptionPane.ERROR_MESSAGE);
			subjectPanel.clearSelection();
			// Selects the common name cell so the user can fill it in.
			subjectPanel.changeSelection(5,1,true, true);
			return;
		}
		
		// Show the "busy" cursor.
		try {
			mainPane.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));

      // Get the key length.
			try {
				// Example: typing 2048 gives keySize 2048. Typing abc throws, and the outer catch
				// shows "Number format:" with the ID21180 message built by dumpErrorMessage.
				keySize = new Integer((String)keyLengthCombo.getSelectedItem()).intValue();
			}
			catch (NumberFormatException e) {
				throw new NumberFormatException("ID21180: Invalid key length.");
			}

			// Check which algorithm was selected.
			switch (algorithmCombo.getSelectedIndex()) {
				// The indices follow the order of s_AlgorithmNames. With no selection, index -1,
				// algorithm stays null.
				case 0:
					algorithm = "RSA";
					break;

				case 1:
					algorithm = "DH";
					break;

				case 2:
					algorithm = "DSA";
					break;
			}

			// Check if the dates are properly set.
				try {
					date1.setTime(dateFormat.parse(validityStart.getText()));
					date_2.setTime(dateFormat.parse(validityEnd.getText()));
				}
				catch (java.text.ParseException pe) {
					JOptionPane.showMessageDialog(frame, "Incorrect date!", "Error!", JOptionPane.ERROR_MESSAGE);
					// Returning inside the try still runs the finally block, which resets the
					// cursor.
					return;
				}

				// Check if the start date of the validity period is not greater than the end date of the validity period.
				if (date_2.before(date1)) {
					// Equal start and end dates pass; only an end strictly before the start is
					// rejected.
					JOptionPane.showMessageDialog(frame, "Start date can not be greater than expiration date!",
							  									 "Error!", JOptionPane.ERROR_MESSAGE);
					return;
				}

				// Check if the validity period is not expired.
				if (date_2.before(Calendar.getInstance())) {
					// The end is compared with the time of this check, so an end a minute in the
					// past is refused, while a start in the past is allowed.
					JOptionPane.showMessageDialog(frame, "Expiration date must be greater than current date!",
						  											 "Error!", JOptionPane.ERROR_MESSAGE);
					return;
				}

      // A new coder receives both keystores, the algorithm, the key size and the two dates. The
      // setters below must run before generateSignature.
      this.certCoder = new CertificateCoder(this.readKeystore, this.writeKeystore, algorithm, keySize, date1, date_2);
				
			if (checkStore.isSelected())
				this.certCoder.storeCertificate(true);

			// Null when selectCA was never used, empty when no CA entry was picked.
			this.certCoder.setCAAlias(caKeyAlias);    // Set the alias of the CA key.
			this.certCoder.setAlias(alias.getText().trim());  // Set the alias of the entry which will be generated.

			// Set the subject properties.
			String subjectValue = (String)subjectPanel.getValueAt(0, 1);

			// Rows 0 to 4 are optional: a blank value is skipped, and a non-blank one is passed to
			// the coder with the matching OID.
			if (!subjectValue.trim().equals(""))
				certCoder.assertSubjectValue(ObjectID.country, subjectValue);

			subjectValue = (String)subjectPanel.getValueAt(1, 1);

			if (!subjectValue.trim().equals(""))
				certCoder.assertSubjectValue(ObjectID.stateOrProvince, subjectValue);

			subjectValue = (String)subjectPanel.getValueAt(2, 1);

			if (!subjectValue.trim().equals(""))
				certCoder.assertSubjectValue(ObjectID.locality, subjectValue);

			subjectValue = (String) subjectPanel.getValueAt(3, 1);

			if (!subjectValue.trim().equals(""))
				certCoder.assertSubjectValue(ObjectID.organization, subjectValue);

			subjectValue = (String) subjectPanel.getValueAt(4, 1);

			if (!subjectValue.trim().equals(""))
				certCoder.assertSubjectValue(ObjectID.organizationalUnit, subjectValue);

			// The common name is passed on every path that reaches here, since it was checked as
			// non-blank above.
			certCoder.assertSubjectValue(ObjectID.commonName, subjectPanel.getValueAt(5, 1));

			// Additional rows hold the property name in column 0 and its value in column 1; the last row is skipped.
			if (subjectPanel.getRowCount() > 7) {
				// Example: with 9 rows, rows = 8 and rows 6 and 7 are added. With 8 rows only row
				// 6 is read, and with 7 or fewer no extra row is read.
				int rows = subjectPanel.getRowCount() - 1;

				for (int i = 6; i < rows; i++) {
					String temp = (String) subjectPanel.getValueAt(i, 0);
					// The property name chosen in the cell is mapped to its OID through objectIds.
					ObjectID oid = (ObjectID) objectIds.get(temp);
					certCoder.assertSubjectValue(oid, subjectPanel.getValueAt(i, 1));
				}
		  }

			// The dialog is hidden only after signature generation succeeds, which lets the
			// constructor return. An exception keeps the dialog open and shows the error.
			this.certCoder.generateSignature();
			setVisible(false);
		}
		catch (Exception e) {
			dumpErrorMessage("Unable to generate entry!", e);
		}
		finally {
			// Runs on every exit from the try, including the early returns for bad dates.
			mainPane.setCursor(java.awt.Cursor.getDefaultCursor());
		}
	}

  /**
   *  Called when certain actions are performed: select/change values.
   */
  public void actionPerformed(ActionEvent event)
  {
    // Choosing DH disables Generate until a CA key is selected; any other algorithm enables it.
    if (event.getSource().equals(algorithmCombo)) {
			if (algorithmCombo.getSelectedItem().toString().equals("DH"))
				generateButton.setEnabled((caKeyAlias == null || caKeyAlias.equals("")) ? false : true);
			else
				generateButton.setEnabled(true);
    }
    else
      if (event.getSource().equals(exitButton))
        setVisible(false);

		// This check is separate from the one above, so it runs for every event. After selectCA
		// the same DH rule is applied to the new CA alias.
		if (event.getSource().equals(selectCAButton)) {
			selectCA();

			if (algorithmCombo.getSelectedItem().toString().equals("DH"))
				this.generateButton.setEnabled((caKeyAlias == null || caKeyAlias.equals("")) ? false : true);
			else
				this.generateButton.setEnabled(true);
		} else
			if (event.getSource().equals(generateButton)) {
        java.util.Date notAfter = null;

        try {
          // The end date is parsed here only for the warning. Unparseable text skips the warning,
          // and generate then reports the error.
          notAfter = dateFormat.parse(validityEnd.getText());
        } catch(java.text.ParseException pe) {
          notAfter = null;
        }

        // Date.getYear counts from 1900, so a value of 138 or more triggers the confirmation, and
        // only OK goes on to generate.
        if(notAfter != null && notAfter.getYear() >= 138) { // year 138 is 2038 or later
          int res = JOptionPane.showConfirmDialog(this,
            "It is not recommend to set such a long validity period. Not only does this impose a security risk, " +
            "\nyou may also run into date-handling problems with some systems. Unless you need to have it " +
            "\nthat long, enter a date before 01.01.2038. Press OK to ignore this warning and create the certificate.",
            "Validity warning",
            JOptionPane.OK_CANCEL_OPTION);

          if(res != JOptionPane.OK_OPTION) {
            return;
          }
        }

				generate();
			}
  }

  /**
   *  Read the issuer provided to the entry, and shows this information to the end user (in the Issuer panel).
   */
	private java.util.Properties getCertificateInfo(String certName)
	{
		// Walks every attribute of every RDN in the subject name of the first certificate in the
		// chain and records it under the name of the attribute type.
		java.util.Properties p = new java.util.Properties();

		try {
			Certificate[] chain = this.readKeystore.getCertificateChain(certName);
			// The first chain element is re-encoded and parsed into an IAIK certificate, so its
			// subject comes back as a Name with RDN and AVA access.
			iaik.x509.X509Certificate cert = new iaik.x509.X509Certificate(chain[0].getEncoded());
			Name dn = (Name) cert.getSubjectDN();
			AVA ava = null;

			for (Enumeration e = dn.elements(); e.hasMoreElements(); ) {
				for (Enumeration en = ((RDN)e.nextElement()).elements(); en.hasMoreElements(); ) {
					ava = (AVA) en.nextElement();
					// For a repeated attribute type, such as two organizational units, only the
					// last value is kept, because setProperty replaces the earlier one.
					p.setProperty(ava.getType().getName(), (String)ava.getValue());
				}
  		}
		}
		catch (KeyStoreException e) {
			// Errors are shown here rather than thrown, so the caller gets the properties
			// collected before the failure, possibly none.
			dumpErrorMessage("Can not get certificate info!", e);
		}
		catch (CertificateEncodingException cee) {
			dumpErrorMessage("Can not get certificate info!", new KeyStoreException("ID21107: Certificate encoding error."));
		}
		catch (CertificateException ce) {
			dumpErrorMessage("Can not get certificate info!", new KeyStoreException("ID21107: Certificate error."));
		}

		return p;
	}

  /**
   *  Show error messages.
   */
	private void dumpErrorMessage(String message, Exception e)
	{
		// Turns the simple class name of the exception into words. For
		// java.security.KeyStoreException, begin points at K and end at the final Exception
		// suffix, giving "Key store".
		String show = e.getClass().getName();  
		int begin = show.lastIndexOf(".") + 1, end = show.lastIndexOf("Exception");
    StringBuffer buffer = new StringBuffer(show.length() - begin);
    buffer.append(show.charAt(begin));
    begin++;
    // A class name without the Exception suffix is used in full; java.lang.Error, for example,
    // gives "Error".
    end = end < 0 ? show.length() : end;

    // Each capital after the first letter becomes a space plus its lowercase form, so NumberFormat
    // becomes "Number format".
    for (; begin < end; begin++)
      if (Character.isUpperCase(show.charAt(begin))) 
        buffer.append(" ").append(Character.toLowerCase(show.charAt(begin)));
      else
        buffer.append(show.charAt(begin));

    // The result reads "Key store:" followed by a newline and the exception's message, and the
    // message argument becomes the dialog title.
    buffer.append(":\n").append(e.getMessage());
		javax.swing.JOptionPane.showMessageDialog(frame, buffer.toString(), message, JOptionPane.ERROR_MESSAGE);
	}

  /**
   *  Show error messages.
   */
	private void dumpErrorMessage(String message)
	{
		// Shows fixed text, with the given message as the dialog title.
		javax.swing.JOptionPane.showMessageDialog(frame, "Error!!!", message, JOptionPane.ERROR_MESSAGE);
	}

  /**
   *  Gets the currect user.
   */
	private String getCurrentUser() throws Exception
	{
		// Reads the security context object of the current client thread to build a prefix of the
		// form {principal}: .
		ClientThreadContext ctx = ClientFactory.getThreadContextFactory().getThreadContext();
		SecurityContextObject security = (SecurityContextObject)ctx.getContextObject("security");

		// A missing context object or session gives a placeholder prefix in place of a principal.
		if (security != null) {
		  	if (security.getSession() != null) 
		  		return new StringBuffer().append("{").append(security.getSession().getPrincipal().toString()).append("}: ").toString();
			else 
				return "{NULL session}: ";
		}
		else
			return "{NULL context Object}: ";
	}
}
