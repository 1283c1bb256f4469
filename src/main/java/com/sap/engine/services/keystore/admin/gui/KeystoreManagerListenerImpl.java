/*
 * Turns actions from the keystore manager's Swing panels into calls on a KeystoreManagerManagement
 * or directly on a KeyStore from KeyStoreProvider, then refreshes the affected panels. The
 * currently selected view alias and entry alias are held as shared state. They are set by
 * selectedKeystoreView and selectedKeystoreEntry and read by nearly every other action. File-based
 * import and export use choosers that setFrame builds, so a frame must be set before any of those
 * actions runs. Each public action catches its own errors, traces them and shows a dialog through
 * dumpErrorMessage.
 */
package com.sap.engine.services.keystore.admin.gui;

import com.sap.engine.gui.CFileChooser;
import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.gui.filechooser.FileFilter;
import com.sap.engine.services.keystore.admin.cert.CSRCoder;
import com.sap.engine.services.keystore.impl.KeyStoreEntry;
import com.sap.engine.services.keystore.impl.coder.Base64PKCS8PrivateKeyCoder;
import com.sap.engine.services.keystore.impl.coder.Base64X509CertificateCoder;
import com.sap.engine.services.keystore.impl.coder.PKCS7CertificateCoder;
import com.sap.engine.services.keystore.impl.coder.PKCS8PrivateKeyCoder;
import com.sap.engine.services.keystore.impl.coder.X509CertificateCoder;
import com.sap.engine.services.keystore.interfaces.KeyStoreEntryCoder;
import com.sap.engine.services.keystore.interfaces.KeyStoreProvider;
import com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry;
import com.sap.engine.services.keystore.interfaces.KeystoreManagerManagement;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import iaik.asn1.structures.AlgorithmID;
import iaik.pkcs.PKCSException;
import iaik.pkcs.pkcs12.CertificateBag;
import iaik.pkcs.pkcs12.PKCS12;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.rmi.RemoteException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Each public action either delegates to a private helper or works on the selected view and entry
 * directly. Most listener methods are synchronized on this instance, so two such actions never
 * interleave. renameEntry, signKey, write, backup and backdown are not synchronized.
 */
public class KeystoreManagerListenerImpl implements KeystoreManagerListener {

	/**
	 * Target view of most actions. It stays null until selectedKeystoreView is called, and it is
	 * passed unchanged to the manager and to KeyStoreProvider.
	 */
	private String selectedKeystoreViewAlias = null;
	/**
	 * Entry the entry-level actions (delete, rename, store, write, sign, CSR) work on. It is
	 * cleared whenever a different view is selected.
	 */
	private String selectedKeystoreEntryAlias = null;

	/**
	 * Owner of the dialogs and of every file chooser. The choosers are created against it in
	 * initChoosers, so replacing it through setFrame also rebuilds them.
	 */
	private Frame frame = null;
	private KeystoreManagerManagement keystoreManager = null;
	private KeystoreManagerPanel keystoreManagerPanel = null;

	/**
	 * KEY, CHAIN and BOTH equal the indices of the "Key", "Chain" and "Both" items of the combo
	 * box in write(). As final ints with constant initializers, they are constant variables and
	 * can serve as case labels there.
	 */
	final int KEY = 0;
	final int CHAIN = 1;
	final int BOTH = 2;
	final int PKCS12 = 3;
	/**
	 * Chooser for CSR output only. The other choosers hold chain certificates, the load formats,
	 * and the certificate and key store formats.
	 */
	private CFileChooser fileChooser;
	private CFileChooser chainCertFileChooser;
	private CFileChooser loadFileChooser;
	private CFileChooser storeCertFileChooser;
	private CFileChooser storeKeyFileChooser;
	
	/**
	 * Each filter pairs a description with an extension string. Several extensions are separated
	 * by commas, as in the PKCS#7 and PKCS#12 filters, and getAllowedExtensions splits them.
	 */
	private static final FileFilter CERTIFICATE_REQUEST = new FileFilter(
			"Certificate Signing Request (*.csr)", ".csr");
  private static final FileFilter BASE64_CERTIFICATE = new FileFilter(
			"Base64 Encoded Certificate (*.cert)", ".cert");
    private static final FileFilter BASE64_PRIVATE_KEY = new FileFilter(
			"Base64 Encoded Private Key (*.key)", ".key");
  private static final FileFilter PKCS8_PRIVATE_KEY = new FileFilter(
			"PKCS#8 Private Key (*.p8)", ".p8");
  private static final FileFilter PKCS7_CERT_CHAIN = new FileFilter(
			"PKCS#7 Certificate Chain (*.p7; *.p7b)", ".p7,.p7b");
  private static final FileFilter PKCS12_PRIVATE_KEY = new FileFilter(
			"PKCS#12 Key (*.p12; *.pfx)", ".p12,.pfx");
  private static final FileFilter X509_CERTIFICATE = new FileFilter(
			"X.509 Certificate (*.crt)", ".crt");
  private static final FileFilter VIEW = new FileFilter(
			"View Content (*.view)", ".view");

	/**
	 * Trace location used by dumpErrorMessage and by getCSRResponse to record full stack traces
	 * behind the short dialogs.
	 */
	static Location loc = Location.getLocation("com.sap.engine.services.keystore.gui");
	/**
	 * Coder instances shared by all listener instances. They are used by the load helpers to
	 * decode files into KeyStoreEntry objects.
	 */
	private static final Base64PKCS8PrivateKeyCoder BASE_64_PKCS_8_CODER = new Base64PKCS8PrivateKeyCoder();
	private static final PKCS8PrivateKeyCoder PKCS_8_CODER = new PKCS8PrivateKeyCoder();
	private static X509CertificateCoder X509_CODER = new X509CertificateCoder();
	private static Base64X509CertificateCoder BASE64_X509_CODER = new Base64X509CertificateCoder();

	/**
	 * Delegates the manager and panel to the two-argument constructor, then sets the frame so the
	 * file choosers exist right away.
	 */
	public KeystoreManagerListenerImpl(KeystoreManagerManagement keyTool, Frame frame,
			KeystoreManagerPanel keyToolPanel) {
		this (keyTool, keyToolPanel);
		setFrame(frame);
	}    

	/**
	 * Leaves frame and all choosers null. setFrame must be called before any file-based action,
	 * because those actions dereference the choosers.
	 */
	public KeystoreManagerListenerImpl(KeystoreManagerManagement keyTool,
			KeystoreManagerPanel keyToolPanel) {
		this.keystoreManager = keyTool;
		this.keystoreManagerPanel = keyToolPanel;
	}

	/**
	 * Sets the frame (in order to show dialogs)
	 * 
	 * @param frame
	 *            The frame to set.
	 */
	public void setFrame(Frame frame) {
		// Every call recreates all five choosers. Filters that signKey added to the chain chooser
		// are therefore dropped, and the last-used filter selection resets.
		this.frame = frame;
    initChoosers();
	}

  /**
	 * Inits all choosers.
	 */
	private void initChoosers() {
		// The chain chooser starts with only the X.509 filter. storeCertificationChain and
		// loadCertificationChain reuse it, and signKey adds more filters to it.
		fileChooser = new CFileChooser(frame);
		fileChooser.addFileFilter(CERTIFICATE_REQUEST);
		LookAndFeelHandler.add(fileChooser);
    chainCertFileChooser = new CFileChooser(frame);
		chainCertFileChooser.addFileFilter(X509_CERTIFICATE);
		LookAndFeelHandler.add(chainCertFileChooser);
    storeCertFileChooser = new CFileChooser(frame);
		storeCertFileChooser.addFileFilter(BASE64_CERTIFICATE);
		storeCertFileChooser.addFileFilter(X509_CERTIFICATE);
		LookAndFeelHandler.add(storeCertFileChooser);
    storeKeyFileChooser = new CFileChooser(frame);
		storeKeyFileChooser.addFileFilter(BASE64_PRIVATE_KEY);
    storeKeyFileChooser.addFileFilter(PKCS8_PRIVATE_KEY);
				storeKeyFileChooser.addFileFilter(PKCS12_PRIVATE_KEY);
		LookAndFeelHandler.add(storeKeyFileChooser);
    loadFileChooser = new CFileChooser(frame);
		loadFileChooser.addFileFilter(BASE64_CERTIFICATE);
    loadFileChooser.addFileFilter(BASE64_PRIVATE_KEY);
    loadFileChooser.addFileFilter(PKCS8_PRIVATE_KEY);
				loadFileChooser.addFileFilter(PKCS12_PRIVATE_KEY);
    loadFileChooser.addFileFilter(X509_CERTIFICATE);
	}

	/**
	 * Implementation of the KeystoreManagerListener interface.
	 */
	public synchronized void createNewKeystoreView() {
		// The wait cursor is set before the input dialog, so it stays visible on the panel while
		// the user types.
		try {
			keystoreManagerPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			String alias = JOptionPane.showInputDialog("Enter an alias:");
      Properties props = new Properties();
			// A cancelled dialog returns null and a blank or whitespace-only alias is ignored. In
			// both cases nothing is created and the list is not refreshed. The new view is always
			// created with empty properties.
			if ((alias != null) && !(alias.trim().equals(""))) {
				keystoreManager.createKeystoreView(alias,props);
				keystoreManagerPanel.getViewsPanel().refresh();
			}
		} catch (Exception e) {
            dumpErrorMessage("createNewKeystoreView: ", e);
		} finally {
			keystoreManagerPanel.setCursor(Cursor.getDefaultCursor());
		}
	}

	/**
	 * Implementation of the KeystoreManagerListener interface.
	 */
	public synchronized void deleteKeystoreView() {
		try {
			keystoreManagerPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// Destroys whatever view is currently selected, then reloads the view list. The stale
			// alias stays in selectedKeystoreViewAlias afterwards.
			keystoreManager.destroyKeystoreView(selectedKeystoreViewAlias);
			keystoreManagerPanel.getViewsPanel().refresh();
		} catch (Exception e) {
      dumpErrorMessage("deleteKeystoreView: ", e);
    } finally {
			keystoreManagerPanel.setCursor(Cursor.getDefaultCursor());
		}

	}

	/**
	 * Implementation of the KeystoreManagerListener interface.
	 */
	public synchronized void selectedKeystoreView(String keystoreViewAlias) {
		try {
			keystoreManagerPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// The entry selection is reset so that entry actions cannot address an alias from the
			// previously selected view.
			selectedKeystoreViewAlias = keystoreViewAlias;
			selectedKeystoreEntryAlias = null;
			// Both the content panel and the view buttons are refreshed for the new alias, so the
			// buttons can enable or disable themselves for it.
			keystoreManagerPanel.getSingleKeystoreViewPanel().refresh(keystoreViewAlias);
			keystoreManagerPanel.getViewsPanel().getButtonsPanel().refresh(keystoreViewAlias);
		} catch (Exception e) {
      dumpErrorMessage("selectedKeystoreView: ", e);
    } finally {
			keystoreManagerPanel.setCursor(Cursor.getDefaultCursor());
		}
	}

	/**
	 * Implementation of the KeystoreManagerListener interface.
	 */
	public synchronized void selectedKeystoreEntry(String keystoreEntryAlias) {
		try {
			keystoreManagerPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			selectedKeystoreEntryAlias = keystoreEntryAlias;
			// The entry buttons receive the view and entry pair, so their state depends on both
			// selections.
			keystoreManagerPanel.getSingleKeystoreViewPanel().getKeystoreContentPanel()
					.getEntriesButtonPanel().refresh(
							new String[] { selectedKeystoreViewAlias,
									selectedKeystoreEntryAlias });

		} catch (Exception e) {
            dumpErrorMessage("Select entry: ", e);
		} finally {
			keystoreManagerPanel.setCursor(Cursor.getDefaultCursor());
		}
	}

	/**
	 * Implementation of the KeystoreManagerListener interface.
	 */
	public synchronized void deleteEntry() {
		try {
			keystoreManagerPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			// After a successful delete the whole single-view panel is reloaded. On failure the
			// error is shown and the panel keeps its old content.
			keystoreManager.deleteEntry(selectedKeystoreViewAlias, selectedKeystoreEntryAlias);
			keystoreManagerPanel.getSingleKeystoreViewPanel().refresh(selectedKeystoreViewAlias);
		} catch (Exception e) {
            dumpErrorMessage("Delete entry: ", e);
		} finally {
			keystoreManagerPanel.setCursor(Cursor.getDefaultCursor());
		}
	}

	/**
	 * Implementation of the KeystoreManagerListener interface.
	 */
	public synchronized void createEntry() {
		try {
			// The dialog receives the manager and target view and writes the entry itself.
			// Afterwards only the view refresh runs under the wait cursor.
			new EntryCreateDialog(frame, keystoreManager, selectedKeystoreViewAlias);
			try {
				keystoreManagerPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				keystoreManagerPanel.getSingleKeystoreViewPanel().refresh(
						selectedKeystoreViewAlias);
			} finally {
				keystoreManagerPanel.setCursor(Cursor.getDefaultCursor());
			}

		} catch (Exception e) {
            dumpErrorMessage("Create entry: ", e);
		}
	}

	/**
	 * Implementation of the KeystoreManagerListener interface.
	 */
	public synchronized void loadEntry() {
		try {
			// Errors from load are mostly handled inside it. This catch covers anything it lets
			// through, such as a failure while showing the chooser.
			load();
		} catch (Exception e) {
            dumpErrorMessage("Load entry: ", e);
		}
	}

	/**
	 * Implementation of the KeystoreManagerListener interface.
	 */
	public synchronized void storeEntry() {
		try {
			store();
		} catch (Exception e) {
            dumpErrorMessage("Store: ", e);
		}
	}

	/**
	 * Implementation of the KeystoreManagerListener interface.
	 */
	public void renameEntry() {

		String newAlias = null;
		try {
			// The dialog is pre-filled with the current alias, so the user edits the existing
			// name.
			newAlias = (String) JOptionPane.showInputDialog(keystoreManagerPanel
					.getSingleKeystoreViewPanel(), "Enter the new alias:", "Enter the new alias:",
					JOptionPane.PLAIN_MESSAGE, null, null, selectedKeystoreEntryAlias);

			// A cancelled dialog (null), a blank name or an unchanged name ends the method without
			// touching the keystore.
			if ((newAlias == null) || newAlias.trim().equals(""))
				return;
			if (newAlias.equals(selectedKeystoreEntryAlias)) {
				return;
			}
			// The duplicate check looks only at aliases the content panel currently lists, not at
			// a fresh read from the manager.
			if (keystoreManagerPanel.getSingleKeystoreViewPanel().getKeystoreContentPanel()
					.isEntryAliasPresent(newAlias)) {
				JOptionPane.showMessageDialog(frame,
						"An entry with the specified name already exists. Specify a different entry name.", "Warning!",
						JOptionPane.ERROR_MESSAGE);
			} else {
				// Only the content panel is refreshed. selectedKeystoreEntryAlias still holds the
				// old name after a successful rename.
				keystoreManager.renameEntry(selectedKeystoreViewAlias, selectedKeystoreEntryAlias,
						newAlias);
				keystoreManagerPanel.getSingleKeystoreViewPanel().getKeystoreContentPanel()
						.refresh(selectedKeystoreViewAlias);
			}
			keystoreManagerPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			} catch (Exception e) {
            dumpErrorMessage("Rename entry: ", e);
		} finally {
			keystoreManagerPanel.setCursor(Cursor.getDefaultCursor());
		}
	}

	public synchronized void writeEntry() {
		try {
			write();
		} catch (Exception e) {
            dumpErrorMessage("writeEntry:", e);
		}
	}

	/**
	 * Implementation of the KeystoreManagerListener interface.
	 */
	public synchronized void importFromView() {
		// 1. Select ks view from the list
		// 2. Select entries from the selected view (multiple choice is allowed)
		// 3. Import the selected entries from all selected views

		String status = "";
		// Selection happens in the selector dialog, which gets the current view and the manager.
		// If it cannot be built, its exception is shown and nothing is imported.
		MultipleEntriesSelector selector = null;

		try {
			selector = new MultipleEntriesSelector(frame, "Select entries to import..", selectedKeystoreViewAlias,
					keystoreManager, true, 2);

		} catch (Exception e) {
            JOptionPane.showMessageDialog(frame, e, "Import from view: ", JOptionPane.ERROR_MESSAGE);
			return;
		}

		try {
			keystoreManagerPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			// A null view or entry list, as when the selector is cancelled, skips the loop. The
			// cursor is still restored and the content is refreshed.
			String importView = selector.getSelectedView();
			String[] importEntries = selector.getSelectedEntries();

			if (importView != null && importEntries != null) {
				for (int i = 0; i < importEntries.length; ++i) {
					KeyStoreEntry entry = null;
					try {
						// A failed read adds one line to status and skips the entry. The loop
						// continues with the next selected alias, so one bad entry does not stop
						// the others.
						entry = (KeyStoreEntry) keystoreManager.readEntry(importView, importEntries[i]);
					} catch (RemoteException re) {
						status = status + "  read entry[" + importEntries[i] + "] from view["
								+ importView + "] failed: " + re.getMessage() + "\n";
						// NOTE: this entry is skipped
						continue;
					}

					try {
						// Each entry is written into the current view under the same alias it had
						// in the source view. Only RemoteException is collected; any other
						// exception leaves the method after the cursor is restored.
						keystoreManager.writeEntry(selectedKeystoreViewAlias, importEntries[i], entry);
					} catch (RemoteException re) {
						status = status + "  write entry[" + importEntries[i] + "] to view["
								+ selectedKeystoreViewAlias + "] failed: " + re.getMessage() + "\n";
						// NOTE: this entry is skipped
					}
				}
			}
		} finally {
			keystoreManagerPanel.setCursor(Cursor.getDefaultCursor());
		}

		// The content panel is refreshed only if every read and write succeeded. For example,
		// selecting three entries of which one fails to read gives a single status line, the error
		// dialog, and no refresh.
		if (status.length() != 0) {
			JOptionPane.showMessageDialog(frame, "Error at import: \n" + status,
					"Import from view: ", JOptionPane.ERROR_MESSAGE);
		} else {
			try {
				keystoreManagerPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				keystoreManagerPanel.getSingleKeystoreViewPanel().getKeystoreContentPanel().refresh(
						selectedKeystoreViewAlias);
			} catch (Exception e) {
                JOptionPane.showMessageDialog(frame, e, "Warning 2 !!!", JOptionPane.ERROR_MESSAGE);
			} finally {
				keystoreManagerPanel.setCursor(Cursor.getDefaultCursor());
			}
		}
	}

	/**
	 * Implementation of the KeystoreManagerListener interface.
	 */
	public synchronized void generateCSR() {
		String filename = null;
		// The entry alias is captured before the modal chooser opens.
		String alias = selectedKeystoreEntryAlias;

		String[] files = fileChooser.showFileDialog("", CFileChooser.LAST_DIR, false);
		try {
			keystoreManagerPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// Cancelling leaves files null or its first element null. The return still passes
			// through the finally block, so the cursor is restored.
			if (files == null || files[0] == null) {
				return;
			}

			filename = files[0];
			// When the CSR filter is selected, ".csr" is appended to whatever was typed, so "req"
			// becomes "req.csr".
			if (fileChooser.getSelectedFileFilter().equals(CERTIFICATE_REQUEST)) {
				filename += CERTIFICATE_REQUEST.getExtension();
			}
			CSRCoder csr = null;
			// The request is built from the selected entry of the KeyStore that KeyStoreProvider
			// returns for the selected view, and it is written to a new output file.
			csr = new CSRCoder(alias, KeyStoreProvider.getKeyStore(selectedKeystoreViewAlias));
			csr.generateRequest(new FileOutputStream(filename));

		} catch (Exception e) {
            dumpErrorMessage("Could not generate CSR for the entry. ", e);
		} finally {
			keystoreManagerPanel.setCursor(Cursor.getDefaultCursor());
		}
	}

	/**
	 * Loads a CSR responce and verify the certificate with the private key from
	 * a specific Entry.
	 */
	public void signKey() {
		// Adds X.509, Base64 and PKCS#7 filters to the shared chain chooser before prompting, so
		// the response file can be in any of the formats getCSRResponse tries.
		this.chainCertFileChooser.addFileFilter(this.X509_CERTIFICATE);
		chainCertFileChooser.addFileFilter(this.BASE64_CERTIFICATE);
		chainCertFileChooser.addFileFilter(this.PKCS7_CERT_CHAIN);
		String[] files = this.chainCertFileChooser.showFileDialog(
				"Select CSR response file", CFileChooser.LAST_DIR, false);
		try {
			if (files == null || files[0] == null)
				return;

			frame.setCursor(Cursor.WAIT_CURSOR);

			Certificate[] chain = null;
			Certificate cert = null;
			KeyStore keyStore = null;
			Key pk = null;
			// getCSRResponse returns null only when all three decoders failed. Their traces are
			// then in the log, and the dialog below points to them.
			chain = getCSRResponse(files[0]);
			if (chain == null) {
				JOptionPane.showMessageDialog(frame,
                        "Bad CSR response file - unsupported format, or corrupted content. See VisualAdministrator trace file for details.",
						"Verification failed", JOptionPane.ERROR_MESSAGE);
				return;
			}
			boolean isMatchingPair = false;
			try {
                keyStore = KeyStoreProvider.getKeyStore(selectedKeystoreViewAlias);
				// The key is read without a password, and chain[0] is taken as the certificate
				// that must belong to it.
				pk = keyStore.getKey(selectedKeystoreEntryAlias, null);
				cert = chain[0];
			} catch (Exception e) {
				dumpErrorMessage("KeyStore access error:", e);
				return;
			}
			try {
				// An exception here, for example from a certificate-only entry whose key is null,
				// is reported as a key and response mismatch.
				isMatchingPair = verify(cert, pk);
			} catch (Exception e) {
				dumpErrorMessage("The private key entry doesn't match the given CSR response file!", e);
				return;

			}
			if (isMatchingPair == false) {
				JOptionPane.showMessageDialog(frame, "The private key entry doesn't match the given CSR response file!",
						"Verification failed", JOptionPane.ERROR_MESSAGE);
			} else {
				try {
					// The old entry is deleted before the key is written again with the new chain.
					// If setKeyEntry then fails, the key is written back with its old chain.
					Certificate[] oldChain = keyStore.getCertificateChain(selectedKeystoreEntryAlias);
					keyStore.deleteEntry(selectedKeystoreEntryAlias);
					try {
						keyStore.setKeyEntry(selectedKeystoreEntryAlias, pk, null, chain);
					} catch (KeyStoreException e) {
						keyStore.setKeyEntry(selectedKeystoreEntryAlias, pk, null, oldChain);
						throw e;
					}
					// After the entry is rewritten with the returned chain, the content panel is
					// reloaded and the entry is reselected so its buttons are refreshed for the
					// same alias.
					keystoreManagerPanel.getSingleKeystoreViewPanel().getKeystoreContentPanel()
							.refresh(selectedKeystoreViewAlias);
					selectedKeystoreEntry(selectedKeystoreEntryAlias);
				} catch (Exception e) {
					dumpErrorMessage("KeyStore access error:", e);
				}
			}
		} finally {
			frame.setCursor(Cursor.getDefaultCursor());
		}
	}

	/**
	 * Tries the decoders in a fixed order, opening a new stream each time: Base64 X.509, then
	 * binary X.509, then PKCS#7. The first that does not throw wins. A binary certificate file
	 * fails the Base64 step and succeeds in the second. Earlier exceptions are kept and traced
	 * only if the PKCS#7 attempt also fails.
	 */
	private Certificate[] getCSRResponse(String file) {
		Certificate[] result = null;
		try {
			result = getBase64Cert(new FileInputStream(file));
		} catch (Exception e) {
            Exception base64Exception = e;
			try {
				result = getX509Cert(new FileInputStream(file));
			} catch (Exception e1) {
                Exception x509Exception = e1;
				try {
					result = getPKCS7CertChain(new FileInputStream(file));
				} catch (Exception e2) {
					result = null;
                    Exception pkcs7Exception = e2;
					loc.traceThrowableT(Severity.ERROR, "Cannot load Base64 X.509 CSR response: ", base64Exception);
					loc.traceThrowableT(Severity.ERROR, "Cannot load X.509 CSR response: ", x509Exception);
					loc.traceThrowableT(Severity.ERROR, "Cannot load PKCS#7 CSR response: ", pkcs7Exception);
				}
			}
		}
		return result;

	}

	/**
	 * Looks up the coder registered under "X509" and wraps the single decoded certificate in a
	 * one-element chain.
	 */
	private Certificate[] getX509Cert(FileInputStream fis) throws KeyStoreException,
			FileNotFoundException {
		KeyStoreEntryCoder coder = KeyStoreEntryCoder.getCoder("X509");
		Certificate[] result = new Certificate[1];
		result[0] = coder.decode(fis).getCertificate();
		return result;
	}

	/**
	 * Same as getX509Cert but with the "BASE64_X509" coder. The result is likewise always a single
	 * certificate.
	 */
	private Certificate[] getBase64Cert(FileInputStream fis) throws KeyStoreException,
			FileNotFoundException {
		KeyStoreEntryCoder coder = KeyStoreEntryCoder.getCoder("BASE64_X509");
		Certificate[] result = new Certificate[1];
		result[0] = coder.decode(fis).getCertificate();
		return result;
	}

	/**
	 * Unlike the single-certificate decoders, this returns the whole chain in the order
	 * PKCS7CertificateCoder decodes it.
	 */
	private Certificate[] getPKCS7CertChain(FileInputStream fis) throws KeyStoreException,
			FileNotFoundException, CertificateException {
		Certificate[] result = null;
		result = PKCS7CertificateCoder.decodeCertificateChain(fis);
		return result;
	}

	/**
	 * Tests whether the key and certificate form a pair by signing a fixed byte string with the
	 * private key and checking the signature with the certificate's public key. The result is true
	 * only if that check passes.
	 */
	private boolean verify(Certificate cert, Key pk) throws Exception {
		byte[] rawdata = "plain_text".getBytes();
		Signature signature = null;
		// DSA keys get a DSA signature. Every other algorithm is handled with SHA-1 with RSA.
		if (pk.getAlgorithm().equals("DSA")) {
			signature = AlgorithmID.dsa.getSignatureInstance();
		} else {
			signature = AlgorithmID.sha1WithRSAEncryption.getSignatureInstance();
		}
		// A non-private key fails the cast here. A null key already fails at getAlgorithm above,
		// and signKey reports both as a mismatch.
		signature.initSign((PrivateKey) pk);
		signature.update(rawdata);
		byte[] signed = signature.sign();
		signature.initVerify(cert.getPublicKey());
		signature.update(rawdata);
		return signature.verify(signed);
	}

	/**
	 * Asks for chain certificates #1, #2 and so on until loadCertificationChain returns null,
	 * which happens on cancel or on a load error. Choosing two files and then cancelling gives a
	 * two-element chain in the order chosen. Cancelling the first prompt gives an empty array.
	 */
	private Certificate[] load_chain_for_single_entry() {
		boolean goon = true; // need to get first certificate in any case(even
		int index = 1; // if only one is needed)
		Certificate cert = null;
		Certificate[] chain = null;

		Vector vector = new Vector(10, 10);

		while (goon) {
			cert = loadCertificationChain(index);
			if (cert != null) {
				vector.add(cert);
				index++;
			} else {
				goon = false;
			}
		}
		chain = new Certificate[vector.size()];
		for (int i = 0; i < chain.length; i++) {
			chain[i] = (Certificate) vector.elementAt(i);
		}
		return chain;
	}

	/**
	 * Builds a small modal password prompt owned by the given dialog. show() blocks until the OK
	 * button hides it or the window is closed, and the typed characters are then returned as a
	 * String. An empty string comes back if nothing was typed.
	 */
	private String getPassword(JDialog dialog) {
		final JDialog pass = new JDialog(dialog, true);
		JPasswordField pass1 = new JPasswordField();
		JButton button = new JButton("OK");
		button.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent ae) {
				pass.hide();
				pass.dispose();
			}
		});
		Container box = pass.getContentPane();
		box.setLayout(new java.awt.GridLayout(2, 2));

		box.add(new JLabel("Enter password:"));
		box.add(pass1);
		box.add(button);
		box.add(new JLabel(""));
		pass.setSize(300, 70);
		pass.setResizable(false);
		pass.setLocationRelativeTo(dialog);
		pass.show();
		// Disposing again after show returns covers the case where the window was closed without
		// pressing OK.
		pass.dispose();
		return new String(pass1.getPassword());
	}

	/**
	 * Splits the filter's comma-separated extension string in order. ".p7,.p7b" gives [".p7",
	 * ".p7b"] and ".crt" gives [".crt"]. Callers use element 0 as the default extension.
	 */
	private static String[] getAllowedExtensions(FileFilter fileFilter) {
		String extensions = fileFilter.getExtension();
		StringTokenizer parser = new StringTokenizer(extensions, ",", false);

		String[] result = new String[parser.countTokens()];
		for (int i = 0; i < result.length; ++i) {
			result[i] = parser.nextToken();
		}
		return result;
	}

	/**
	 * Derives an entry alias from the chosen path in three steps: strip the filter extension,
	 * strip the directory, then cut at the last remaining dot. "/keys/host.crt" with the X.509
	 * filter becomes "/keys/host" and then "host". "/keys/a.b.p12" with the PKCS#12 filter does
	 * not end with ".p12,.pfx", so only the last step removes ".p12", giving "a.b".
	 */
	private static String proposeAlias(String fileName, FileFilter fileFilter) {
		String alias = fileName;
        String filePattern = fileFilter.getExtension();
		if (alias.endsWith(filePattern)) {
			alias = alias.substring(0, alias.length() - filePattern.length());
		}
		if (alias.indexOf(File.separator) >= 0) {
			alias = alias.substring(alias.lastIndexOf(File.separator) + 1);
		}
		if (alias.indexOf(".") >= 0) {
			alias = alias.substring(0, alias.lastIndexOf("."));
		}
		return alias;
	}

	private void load() {
		// This dialog is never shown. It only serves as the owner of the PKCS#12 password prompt.
		final JDialog dialog = new JDialog(frame, true);
		String[] files = loadFileChooser.showFileDialog("", CFileChooser.LAST_DIR, false);
		if (files == null || files[0] == null)
			return;

		// The branches compare the filters by their toString values. The filter selected in the
		// chooser decides the decoder, whatever the file's real content.
		FileFilter fileType = loadFileChooser.getSelectedFileFilter();
		String alias = proposeAlias(files[0], fileType);

		try {
			if (BASE64_CERTIFICATE.toString().equals(fileType.toString())) {
				loadBase64X509Certificate(files[0], alias);
			} else {
				if (BASE64_PRIVATE_KEY.toString().equals(fileType.toString())) {
					loadBase64PKCS8PrivateKey(files[0], alias);
				} else {
					if (PKCS8_PRIVATE_KEY.toString().equals(fileType.toString())) {
						loadPKCS8PrivateKey(files[0], alias);
					} else {
						if (X509_CERTIFICATE.toString().equals(fileType.toString())) {
							loadX509Certificate(files[0], alias);
						} else {
							// The PKCS#12 password is asked only after the file is chosen, and it
							// is used once to decrypt the container.
							if (PKCS12_PRIVATE_KEY.toString().equals(fileType.toString())) {
								// get the password for decoding
								String password = getPassword(dialog);
								loadPKCS12(files[0], password, alias);
							} else {
								// unknown file type
								dumpErrorMessage("Import failed", "Unknown file type!");
							}
						}
					}
				}
			}
			// The panel is refreshed and the proposed alias selected after every branch that does
			// not throw. This includes the unknown-type branch, whose message method does not
			// throw.
			keystoreManagerPanel.getSingleKeystoreViewPanel().refresh(selectedKeystoreViewAlias);
			keystoreManagerPanel.getSingleKeystoreViewPanel().getKeystoreContentPanel().selectEntry(alias);
		} catch (Exception e) {
            dumpErrorMessage("Import failed", e);
		}
	}

	private void loadPKCS8PrivateKey(String file, String alias) throws FileNotFoundException,
			KeyStoreException, RemoteException {
		FileInputStream fis = new FileInputStream(file);
		// The file supplies only the key. Its chain is replaced below by the certificates the user
		// picks one by one, which may be none.
		KeyStoreEntry entry = (KeyStoreEntry) PKCS8PrivateKeyCoder.loadEntry(fis);
		Certificate[] chain = load_chain_for_single_entry();
		entry = new KeyStoreEntry(entry.getKey(), chain);
		// The entry is written under the alias proposed from the file name, into the selected
		// view.
		keystoreManager.writeEntry(selectedKeystoreViewAlias, alias, entry);
	}

	private void loadBase64PKCS8PrivateKey(String file, String alias)
			throws FileNotFoundException, KeyStoreException, RemoteException {
		FileInputStream fis = new FileInputStream(file);
		// Same flow as loadPKCS8PrivateKey, but the key text is Base64 and is decoded by the
		// shared coder instance.
		KeyStoreEntry entry = (KeyStoreEntry) BASE_64_PKCS_8_CODER.decode(fis);
		Certificate[] chain = load_chain_for_single_entry();
		entry = new KeyStoreEntry(entry.getKey(), chain);
		keystoreManager.writeEntry(selectedKeystoreViewAlias, alias, entry);
	}

	private void loadPKCS12(String file, String password, String alias) throws Exception {
		FileInputStream fis = new FileInputStream(file);
		PKCS12 pkcs12 = new PKCS12(fis);
		try {
			// A wrong password surfaces as a PKCSException, which is replaced by a plain
			// Exception. load then shows that message.
			pkcs12.decrypt(password.toCharArray());
		} catch (PKCSException e) {
			throw new Exception("Incorrect decription password");
		}
		// Only the key bag's private key is taken. The chain is made up of the certificates from
		// all certificate bags in the file.
		PrivateKey pk = pkcs12.getKeyBag().getPrivateKey();
		CertificateBag[] certs = pkcs12.getCertificateBags();

		KeyStoreEntry entry = new KeyStoreEntry(pk, CertificateBag.getCertificates(certs));
		keystoreManager.writeEntry(selectedKeystoreViewAlias, alias, entry);
	}

	private void loadX509Certificate(String fileName, String alias)
			throws FileNotFoundException, KeyStoreException, RemoteException {
		FileInputStream fis = new FileInputStream(fileName);
		// The decoded entry holds a certificate only and is written unchanged under the proposed
		// alias.
		KeyStoreEntry entry = (KeyStoreEntry) X509_CODER.decode(fis);
		keystoreManager.writeEntry(selectedKeystoreViewAlias, alias, entry);
	}

	private void loadBase64X509Certificate(String fileName, String alias)
			throws FileNotFoundException, KeyStoreException, RemoteException {
		FileInputStream fis = new FileInputStream(fileName);
		KeyStoreEntry entry = (KeyStoreEntry) BASE64_X509_CODER.decode(fis);
		keystoreManager.writeEntry(selectedKeystoreViewAlias, alias, entry);
	}

	/**
	 * Returns null when the prompt is cancelled or when the file cannot be opened or parsed. In
	 * the error cases a dialog is shown first. The X.509 CertificateFactory accepts both DER and
	 * Base64-encoded input.
	 */
	private Certificate loadCertificationChain(int index) {
		String[] files = chainCertFileChooser.showFileDialog("Load chain certificate #" + index
				+ " from", CFileChooser.LAST_DIR, false);
		if (files == null || files[0] == null)
			return null;

		Certificate certificate = null;
		try {
			CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
			certificate = certificateFactory.generateCertificate(new FileInputStream(files[0]));
		} catch (java.io.FileNotFoundException fnfe) {
            dumpErrorMessage("Load error", fnfe);
        } catch (java.security.cert.CertificateException cex) {
            dumpErrorMessage("Load error", cex);
		}
		return certificate;
	}

	/**
	 * Proposes the name alias_cert_index, so alias "web" at index 2 becomes "web_cert_2". With the
	 * X.509 filter and no dot in the name, the first allowed extension is added, giving
	 * "web_cert_2.crt". The certificate's DER encoding is written. The method returns false on
	 * cancel or error and true otherwise.
	 */
	private boolean storeCertificationChain(String alias, Certificate certificate, int index) {
		String[] files = chainCertFileChooser.showDialog("Store chain certificate #" + index
				+ " in", CFileChooser.LAST_DIR, false, alias + "_cert_" + index, 0);
		if (files == null || files[0] == null)
			return false;

		byte[] data = null;
		String filename = files[0];
		String extension = chainCertFileChooser.getSelectedFileFilter().getExtension();
		if ((filename.indexOf(".") < 0 && extension != null && !"*".equals(extension))) {
			String[] avaiableExtensions = getAllowedExtensions(chainCertFileChooser
					.getSelectedFileFilter());
			filename += avaiableExtensions[0];
		}
		try {
			FileOutputStream fos = new FileOutputStream(filename);
			data = certificate.getEncoded();
			fos.write(data);
			fos.close();
		} catch (Exception e) {
            dumpErrorMessage("Store error", e);
			return false;
		}
		return true;
	}

	/**
	 * params arrives as "alias=<alias>;format=<X509|PKCS8>;password=". It is rewritten for the
	 * chosen output format and then passed as the password argument of KeyStore.store, which
	 * receives the alias, the format and any password through that string.
	 */
	private void storeKeyEntry(CFileChooser fileChooser, String alias, String params) {
		final JDialog dialog = new JDialog(frame, true);
		String[] files = fileChooser.showDialog("Store key entry", CFileChooser.LAST_DIR, false,
				alias, 0);
		if (files == null || files[0] == null)
			return;

		byte[] data = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		String filename = files[0];

		try {
			String description = fileChooser.getSelectedFileFilter().getDescription();
			// For Base64 filters the format value gets the "BASE64_" prefix. indexOf("format=") +
			// 7 points just past the '=', so "format=PKCS8" becomes "format=BASE64_PKCS8".
			if (description.startsWith("Base64")) {
				int i = params.indexOf("format=") + 7;
				params = params.substring(0, i) + "BASE64_" + params.substring(i);
			}

			// The two password fields must match. The OK button closes the prompt only when the
			// first field is non-empty and both are equal, and otherwise clears both fields. The
			// loop reopens the prompt after any close with differing values and shows "No match".
			if (description.startsWith("PKCS#12")) {
				final JDialog pass = new JDialog(dialog, true);
				final JPasswordField pass1 = new JPasswordField();
				final JPasswordField pass2 = new JPasswordField();
				JButton button = new JButton("OK");
				final JButton label = new JButton("");
				boolean passIsOk = false;
				label.setEnabled(false);
				button.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent ae) {
						if (pass1.getPassword().length != 0
								&& java.util.Arrays.equals(pass1.getPassword(), pass2.getPassword())) {
							pass.hide();
							pass.dispose();
						} else {
							pass1.setText("");
							pass2.setText("");
						}
					}
				});

				Container box = pass.getContentPane();
				box.setLayout(new java.awt.GridLayout(3, 2));

				box.add(new JLabel("Enter password:"));
				box.add(pass1);
				box.add(new JLabel("Confirm password:"));

				box.add(pass2);
				box.add(button);
				box.add(label);
				pass.setSize(300, 100);
				pass.setResizable(false);
				pass.setLocationRelativeTo(dialog);
				while (!passIsOk) {
					pass.show();
					pass.dispose();
					passIsOk = new String(pass1.getPassword()).equals(new String(pass2
							.getPassword()));
					if (!passIsOk)
						label.setText("No match");
				}
				label.setText("");

				// j is the ';' that ends the format value, and the value is replaced with PKCS12.
				// The password is appended after "password=", so "alias=a;format=PKCS8;password="
				// becomes "alias=a;format=PKCS12;password=" followed by the typed password.
				int i = params.indexOf("format=") + 7;
				int j = params.indexOf(';', i);
				params = params.substring(0, i) + "PKCS12" + params.substring(j)
						+ new String(pass1.getPassword());
			} else {
				try {
					KeyStore keyStore = KeyStoreProvider.getKeyStore(selectedKeystoreViewAlias);
					// For key entries in the non-PKCS#12 formats, each chain certificate is first
					// offered as its own file through storeCertificationChain, numbered from 1.
					// Certificate entries skip this step.
					if (keyStore.isKeyEntry(alias)) {
						Certificate[] chain = keyStore.getCertificateChain(alias);
						for (int i = 0; i < chain.length; ++i) {
							storeCertificationChain(alias, chain[i], i + 1);
						}
					}
				} catch (Exception cee) {
					dumpErrorMessage("Store error", new KeyStoreException(
                            "ID21107: Encoding exception. "));
					return;
                }
			}
		} catch (Exception e) {
            dumpErrorMessage("Error: ", e);
        }

		try {
			frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			try {
                KeyStore keyStore = KeyStoreProvider.getKeyStore(selectedKeystoreViewAlias);
				// The keystore encodes the entry described by params into the in-memory buffer.
				// The file is only opened after this succeeds, so a failed encoding creates no
				// file.
				keyStore.store(baos, params.toCharArray());
			} catch (Exception e) {
				KeyStoreException kse = new KeyStoreException(
                        "ID21141: KeyStore error. " + e.getMessage());
				dumpErrorMessage("Store error", kse);
				return;
			}
			data = baos.toByteArray();

			// A name without a dot gets the first extension of the selected filter, so "mykey"
			// saved with the PKCS#12 filter becomes "mykey.p12".
			if (filename.indexOf(".") < 0 && fileChooser.getSelectedFileFilter() != null
					&& !"*".equals(fileChooser.getSelectedFileFilter().getExtension())) {
				String[] extensions = getAllowedExtensions(fileChooser.getSelectedFileFilter());
				filename += extensions[0];
			}

			try {
				FileOutputStream fos = new FileOutputStream(filename);
				fos.write(data);
				fos.close();
			} catch (FileNotFoundException fnfe) {
                dumpErrorMessage("Error:", fnfe);
				return;
			} catch (IOException ioe) {
                dumpErrorMessage("IO error:", ioe);
				return;
			}

		} finally {
			frame.setCursor(Cursor.getDefaultCursor());
		}
	}

	private void store() {
		// The entry type decides both the chooser and the format. Certificate entries get X509
		// with the certificate chooser, and key entries get PKCS8 with the key chooser.
		boolean isCertificate = false;

		try {
			isCertificate = !keystoreManager.isKeyEntry(selectedKeystoreViewAlias,
					selectedKeystoreEntryAlias);
		} catch (Exception kse) {
            dumpErrorMessage("Can not determine the type of the entry. ", kse);
			return;
		}

		if (isCertificate) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("alias=");

			// For alias "web" this builds "alias=web;format=X509;password=". storeKeyEntry may
			// later change the format value and append a password.
			buffer.append(selectedKeystoreEntryAlias + ';');
			buffer.append("format=X509;");
			buffer.append("password=");
			storeKeyEntry(storeCertFileChooser, selectedKeystoreEntryAlias, buffer.toString());
		} else {
			StringBuffer buffer = new StringBuffer();
			buffer.append("alias=");

			buffer.append(selectedKeystoreEntryAlias + ';');
			buffer.append("format=PKCS8;");
			buffer.append("password=");
			storeKeyEntry(storeKeyFileChooser, selectedKeystoreEntryAlias, buffer.toString());
		}
	}

	/**
	 * Writes a readable text dump built from toString() of the entry's key and certificates, not
	 * an encoded form. Certificate-only entries are written straight to a typed file name; key
	 * entries open a dialog that chooses key, chain or both.
	 */
	public void write() {
		boolean certificateOnly;
		File f;
		RandomAccessFile raf = null;

		try {
			certificateOnly = !keystoreManager.isKeyEntry(selectedKeystoreViewAlias,
					selectedKeystoreEntryAlias);
		} catch (Exception kse) {
            dumpErrorMessage("Unexpected error: ", kse);
			return;
		}

		if (certificateOnly) { // Certificate only
			String filename = JOptionPane
					.showInputDialog(frame, "Select or enter the name of the file: ");

			if (filename == null) { // Cancel
				return;
			}

			try {
				f = new File(filename);
				raf = new RandomAccessFile(f, "rw");
				// Truncating to zero discards the old content when an existing file is reused,
				// because RandomAccessFile in "rw" mode does not truncate by itself.
				raf.setLength(0);
				KeyStoreEntry entry = (KeyStoreEntry) keystoreManager.readEntry(
						selectedKeystoreViewAlias, selectedKeystoreEntryAlias);
				// Only entry.getCertificate() is written, in the platform default charset.
				raf.write(entry.getCertificate().toString().getBytes());
            } catch (FileNotFoundException fnfe) {
                dumpErrorMessage("Write error", new FileNotFoundException(
                        "ID21181: " + fnfe.getMessage()));
            } catch (IOException ioe) {
                dumpErrorMessage("Write error", new IOException("ID21182: " + ioe.getMessage()));
            } catch (Exception cee) {
                dumpErrorMessage("Write error", new KeyStoreException(
                        "ID21107: Encoding exception."));
            } finally {
				try {
					if (raf != null) {
						raf.close();
					}
				} catch (IOException io) {
                    dumpErrorMessage("Warning: ", io);
                }
			}
		} else { // if not only certificate

			// The dialog is modal. Its button listener does all the work on the event thread and
			// disposes the dialog when done.
			final JDialog dialog = new JDialog(frame, true);
			dialog.setTitle("Write key");
			JComboBox combo = new JComboBox(new String[] { "Key", "Chain", "Both" });

			JLabel combolabel = new JLabel("Write:");
			JLabel filelabel = new JLabel("Filename:");
			final JTextField filename = new JTextField();
			JButton btn = new JButton("Write");
			final JComboBox combo0 = combo;

			btn.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent ae) {
					File f = null;
					RandomAccessFile raf = null;
					boolean and_chain = false;
					switch (combo0.getSelectedIndex()) {
					// BOTH sets and_chain and falls through to KEY. After writing and closing the
					// key file, KEY falls through to CHAIN unless and_chain is false. For index 2
					// the file therefore holds the key text followed by the chain.
					case BOTH:
						and_chain = true;
                        case KEY:
                            try {
                                f = new File(filename.getText());
                                raf = new RandomAccessFile(f, "rw");
                                raf.setLength(0);
                            } catch (FileNotFoundException fnfe) {
                                dumpErrorMessage("Write error", new FileNotFoundException(
                                        "ID21181: " + fnfe.getMessage()));
                                return;
                            } catch (Exception ioe) {
                                dumpErrorMessage("Write error", new IOException("ID21182: "
                                        + ioe.getMessage()));
                            }
                            try {
                                KeyStoreEntry entry = (KeyStoreEntry) keystoreManager
                                        .readEntry(selectedKeystoreViewAlias,
                                                selectedKeystoreEntryAlias);
                                raf.write(entry.getKey().toString().getBytes());
                            } catch (Exception kse) {
                                dumpErrorMessage("Write error. ", kse);
                            } finally {
                                try {
                                    raf.close();
                                } catch (IOException io) {
                                    dumpErrorMessage("Warning: ", io);
                                }
                            }
                            // Only a plain KEY choice stops here. BOTH continues into CHAIN with
                            // the same file name.
                            if (!and_chain) {
                                break;
                            }
                        case CHAIN:
							Certificate[] chain = null;
							try {
                                // The entry is read again, separately from the KEY branch. The
                                // chain goes into a file that CHAIN alone truncates first.
                                KeyStoreEntry entry = (KeyStoreEntry) keystoreManager.readEntry(
                                        selectedKeystoreViewAlias, selectedKeystoreEntryAlias);
                                chain = entry.getCertificateChain();
                                f = new File(filename.getText());
                                raf = new RandomAccessFile(f, "rw");
                                if (and_chain) {
                                    // keep the key written before the chain
                                    raf.seek(raf.length());
                                } else {
                                    raf.setLength(0);
                                }
                                for (int i = 0; i < chain.length; i++) {
                                    // Each certificate's text is followed by CRLF, so the
                                    // certificates appear one after another in chain order.
                                    raf.write((chain[i].toString() + "\r\n").getBytes());
                                }
                            } catch (FileNotFoundException fnfe) {
                                dumpErrorMessage("Write error", new FileNotFoundException(
                                        "ID21181: " + fnfe.getMessage()));
                                return;
                            } catch (IOException ioe) {
                                dumpErrorMessage("Write error", new IOException("ID21182: "
                                        + ioe.getMessage()));
                                return;
                            } catch (Exception cee) {
                                dumpErrorMessage("Write error", new KeyStoreException(
                                        "ID21107: Encoding exception. "));
                                return;
                            } finally {
								try {
									raf.close();
								} catch (Exception io) {
                                    dumpErrorMessage("Warning: ", io);
                                }
							}
							// Error paths above return before this break and skip dispose below,
							// so the dialog stays open after a failed chain write.
							break;
						default:
                            dumpErrorMessage("Unexpected choice", "Cannot handle ["
                                    + combo0.getSelectedItem() + "]");
                            break;
					}
					dialog.dispose();
				}
			});

			Container box = dialog.getContentPane();
			box.setLayout(new java.awt.GridLayout(3, 2));
			box.add(combolabel);
			box.add(combo);
			box.add(filelabel);
			box.add(filename);
			box.add(btn);
			dialog.setSize(300, 100);
			dialog.setResizable(false);
			dialog.setLocationRelativeTo(frame);
			// show() blocks until the listener disposes the dialog, because the dialog is modal.
			dialog.show();
		}
	}

  /**
   * Writes every entry of the selected view into one file. Each record is the alias, an '=' and
   * the bytes that KeyStore.store produces for that alias in the EBSDKS format. backdown reads
   * records of exactly this shape through loadEntries.
   */
  public void backup(){
    CFileChooser fileChooser = new CFileChooser(frame);
		fileChooser.addFileFilter(VIEW);
		String[] files = fileChooser.showDialog("Store key entry", CFileChooser.LAST_DIR, false,
				selectedKeystoreViewAlias, 0);
		if (files == null || files[0] == null)
			return;
    //only one file is selected, so we take only its path
    String filename = files[0];
    if (filename == null) { // Cancel
			return;
		}
    // ".view" is appended whenever the view filter is selected, regardless of what was typed.
    if (fileChooser.getSelectedFileFilter().equals(VIEW)) {
			filename += fileChooser.getSelectedFileFilter().getExtension();
		}
    FileOutputStream fos = null;
    KeyStore keyStore = null;
    try {
			fos = new FileOutputStream(filename);
    } catch (FileNotFoundException fnfe) {
			dumpErrorMessage("Error", new FileNotFoundException("ID21181: " + fnfe.getMessage()));
      return;
    }
    try {
      keyStore = KeyStoreProvider.getKeyStore(selectedKeystoreViewAlias);
      Enumeration all = keyStore.aliases();
      while (all.hasMoreElements()) {
				String name = (String) all.nextElement();
				try {
					// Each char is written as its low eight bits, one byte per character, which is
					// how loadEntries reads the name back.
					for (int i = 0; i < name.length(); ++i)
						fos.write(name.charAt(i));
					fos.write((int)  '=');
            keyStore.store(fos, (new StringBuffer())
                    .append("alias=")
                    .append(name).append(';')
                    .append("format").append('=').append("EBSDKS").append(';')
                    .toString().toCharArray());
				} catch (Exception e) {
                    // A failure on one entry becomes an IOException that stops the loop. Entries
                    // already written stay in the file, and the generic handler below reports the
                    // error.
                    throw new IOException("Cannot store the entry[" + name + "]: " + e);
                }
            }
            fos.flush();
		}
    catch(KeyStoreException ex){
      dumpErrorMessage("Error: ",ex);
		}
    catch(Exception e){
      dumpErrorMessage("Error:",e);
      return;
    } finally {
      try {
        // fos is non-null here because opening it failed earlier would have returned before this
        // try.
        fos.close();
      } catch (IOException ioe) {
        dumpErrorMessage("Warning: ", ioe);
      }
    }

	}

    /**
     * Reads a file produced by backup into the currently selected view. The entries go into that
     * view even if it is not the one they were backed up from. Any parse or write failure is
     * reduced to one generic message.
     */
    public void backdown() {
        CFileChooser fileChooser = new CFileChooser(frame);
        fileChooser.addFileFilter(VIEW);
        String[] files = fileChooser.showFileDialog("Load view from file", CFileChooser.LAST_DIR,
                false);
        if (files == null || files[0] == null)
            return;
            // only one file is selected, so we take only its path              
        String filename = files[0];
        if (filename == null) { // Cancel
			return;
		}
        FileInputStream fis = null;
        try {
            // If the file cannot be opened, the toString of the exception is shown. The string
            // variant of dumpErrorMessage turns its colon into a line break.
            fis = new FileInputStream(filename);
        } catch (FileNotFoundException fnfe) {
            dumpErrorMessage("File access error", fnfe.toString());
            return;
        }
        try {
            loadEntries(fis);
            keystoreManagerPanel.getSingleKeystoreViewPanel().
                    refresh(selectedKeystoreViewAlias); // show the loaded content in the UI
		} catch (Exception kse) {
            dumpErrorMessage("Unable to load content from file", "File [" + filename
                    + "] could not be opened because "
                    + "it is either not a supported type or because it has been damaged.");
        } finally {
            try {
                fis.close();
            } catch (Exception e) {
                fis = null;
            }
        }
	}

    /**
     * Traces the exception, then titles the dialog text with a readable form of its class name.
     * The name is cut after the last dot and before "Exception", and each inner capital becomes a
     * space plus lowercase letter. FileNotFoundException gives "File not found:" followed by a
     * newline and the message. A name without "Exception" is kept to its end.
     */
    private void dumpErrorMessage(String message, Exception e) {
        loc.traceThrowableT(Severity.ERROR, message, e);
		String show = (e != null) ? e.getClass().getName() : "";
		int position = show.lastIndexOf(".") + 1;
		int end = show.lastIndexOf("Exception");
		StringBuffer buffer = new StringBuffer(show.length() - position);
		buffer.append(show.charAt(position));
		++position;
		end = (end < 0) ? show.length() : end;
		for (; position < end; ++position) {
			if (Character.isUpperCase(show.charAt(position))) {
				buffer.append(" ");
				buffer.append(Character.toLowerCase(show.charAt(position)));
			} else {
				buffer.append(show.charAt(position));
			}
		}
		buffer.append(":\n");
		buffer.append(e.getMessage());
		JOptionPane.showMessageDialog(frame, buffer.toString(), message,
				JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Every ':' in the message becomes a line break. "java.io.FileNotFoundException: x" is
	 * therefore shown as two lines.
	 */
	private void dumpErrorMessage(String header, String message) {
		JOptionPane.showMessageDialog(frame, message.replace(':', '\n'), header,
				JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Reads records until available() reports no more bytes. Each record starts with a name read
	 * byte by byte up to '=', or up to the end of the stream. The EBSDKS coder then decodes the
	 * entry from the same stream. The next name is read from wherever decode stopped, so each
	 * decode must consume exactly its own entry.
	 */
	private void loadEntries(InputStream stream) throws Exception {
		String name = null;

		while (stream.available() > 0) {
			name = "";
			int ch = stream.read();
			while (ch != -1 && ch != '=') {
				name += (char) ch;
				ch = stream.read();
			}
			Properties p = new Properties();
			KeyStoreSpiEntry entry = null;
			KeyStoreEntryCoder coder = KeyStoreEntryCoder.getCoder("EBSDKS");
			// The coder gets an empty Properties set before each decode.
			KeyStoreEntryCoder.setProperties(p);
			entry = coder.decode(stream);
			// A null result from the coder skips the record without an error. A non-null entry is
			// written to the selected view under the name just read.
			if (entry != null) {
				keystoreManager.writeEntry(selectedKeystoreViewAlias, name, entry);
			}
		}
	}
}
