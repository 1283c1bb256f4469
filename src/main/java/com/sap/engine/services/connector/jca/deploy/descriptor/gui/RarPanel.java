/*
 * Builds a tabbed Swing editor for a connector archive descriptor and edits a private clone of
 * that descriptor. The constructor creates the sub-panels and tabs. setDescriptor clones the
 * incoming descriptor and pushes its parts into each sub-panel. commitChange pulls the edited
 * values back into the clone, which getDescriptor returns. isCorrect asks every existing sub-panel
 * for a status and keeps the highest; unless madeFrom is 3, it also checks that the named classes
 * exist in the archive by extracting it to a temporary directory. Which tabs exist depends on the
 * madeFrom value given at construction.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor.gui;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.deploy.tool.tree.ImageHolder;
import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.lib.jar.JarExtractor;
import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.engine.services.connector.jca.deploy.descriptor.ConfigProperty;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.connector.jca.deploy.descriptor.ManagedFactoryProperty;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.ear.common.Descriptor;
import com.sap.engine.services.deploy.ear.common.MadeFromConstants;
import com.sap.engine.services.deploy.gui.MappingPanel;
import com.sap.engine.services.deploy.gui.common.AdditionalPanelLogical;
import com.sap.engine.services.deploy.gui.common.ArchiveDescriptorPanel;
import com.sap.engine.services.deploy.gui.common.ErrorObject;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.security.remote.RemoteSecurity;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.util.Vector;
import java.util.jar.JarFile;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class represent panel for adding connector information to existing
 * descriptor.
 */
public class RarPanel extends ArchiveDescriptorPanel implements MadeFromConstants, ChangeListener {
	private BorderLayout borderLayout1 = new BorderLayout();
	/**
	 * This panel listens to selection changes on this pane (see stateChanged) to detect when the
	 * Files tab is entered.
	 */
	private JTabbedPane mainTabbedPane = new JTabbedPane();
	/**
	 * Sub-panels stay null until init() creates them. The constructor only logs exceptions from
	 * init(), so a failure part way leaves later panels null, and every method null-checks them.
	 */
	private GeneralPanelLogical generalPanel = null;
	private JPanel securityPanel = new JPanel();
	private ConfigPropertiesPanelLogical propsPanel = null;
	private BorderLayout borderLayout2 = new BorderLayout();
	private JTabbedPane securityTabbedPane = new JTabbedPane();
	private AuthenticationPanelLogical authPanel = null;
	private SecurityPermissionsPanelLogical permPanel = null;
	private AdditionalPanelLogical addPanel = null;
	private MappingPanel filesPanel = null;
	/**
	 * These server-settings fields are only built in init() when madeFrom is 3, 4 or 0 and are
	 * otherwise null. For the same values, setDescriptor creates the three logical panels lazily
	 * but does not add them to a tab.
	 */
	private JPanel serverPanel = null;
	private JTabbedPane serverTabbedPane = null;
	private BorderLayout borderLayout3 = null;
	private AdditionalSettingsPanelLogical addSetPanel = null;
	private DriverSettingsPanelLogical driverPanel = null;
	private IdentitySubjectsPanelLogical identPanel = null;

	/**
	 * Index of the tab selected before the latest change, so stateChanged can tell a move onto the
	 * Files tab from a reselection.
	 */
	private int previousIndex = 0;
	/**
	 * The clone being edited. It is null until setDescriptor runs, so setArchiveName, commitChange
	 * and setDisplayName must only be called after it.
	 */
	private JCDescriptor descriptor = null;
	private int madeFrom = 0;
	/**
	 * Archive path from setArchiveName. It is used to derive a default display name and as the
	 * archive that checkForClasses opens.
	 */
	private String rarFile = null;
	private java.util.Vector files = null;

	private final String sep = java.io.File.separator;
	/**
	 * Relative to the working directory. checkForClasses appends the current millisecond count to
	 * get a fresh extraction directory per call.
	 */
	private final String tempDir = "." + sep + "temp";
	/**
	 * Report filled by checkForClasses and isCorrect, and handed out by getErrorObject.
	 */
	private ErrorReportObject errors = new ErrorReportObject();
	private ApplicationInformationProvider appProvider;

	/**
	 * init(madeFrom) runs while every sub-panel is still null, so it only stores madeFrom. init()
	 * then passes that value into each sub-panel constructor.
	 */
	public RarPanel(Frame mainFrame, Vector rarFiles, int madeFromConst) {
		try {
			setFrame(mainFrame);
			madeFrom = madeFromConst;
			files = rarFiles;
			init(madeFrom);
			init();
		} catch (Exception exc) {
			ConnectorServiceFrame.logException(exc);
		}
	}

	/**
	 * Initialize the GUI elements.
	 */
	private void init() throws Exception {
		LookAndFeelHandler.add(this);
		mainTabbedPane.addChangeListener(this);
		this.setLayout(borderLayout1);
		this.add(mainTabbedPane, BorderLayout.CENTER);
		filesPanel = new MappingPanel(mainFrame, MappingPanel.CONNECTOR);
		generalPanel = new GeneralPanelLogical(mainFrame, madeFrom);
		authPanel = new AuthenticationPanelLogical(mainFrame, madeFrom);
		permPanel = new SecurityPermissionsPanelLogical(mainFrame, madeFrom);
		propsPanel = new ConfigPropertiesPanelLogical(mainFrame, madeFrom);
		// Small then big connector icons, given to the Additional tab as its defaults.
		SerializableFile[] defaultIcons = new SerializableFile[]{new ImageHolder().eConnectorIcon, new ImageHolder().eConnectorBigIcon};
		addPanel = new AdditionalPanelLogical(mainFrame, defaultIcons, "CONNECTOR archive", false, false, madeFrom);
		addPanel.enableAddingAdditionalFiles(filesPanel);
		// filesPanel is always created, but it gets a tab only for madeFrom 1 or 0. Other methods
		// still call it when it has no tab.
		if (madeFrom == 1 || madeFrom == 0) {
			mainTabbedPane.add(filesPanel, "Files");
		}
		
		mainTabbedPane.add(generalPanel, "General");
		mainTabbedPane.add(securityPanel, "Security");
		mainTabbedPane.add(propsPanel, "Properties");
		mainTabbedPane.add(addPanel, "Additional");

		securityPanel.setLayout(borderLayout2);
		securityPanel.add(securityTabbedPane, BorderLayout.CENTER);
		securityTabbedPane.add(authPanel, "Authentication");
		securityTabbedPane.add(permPanel, "Permissions");
		
		// The Server Settings tab with its three nested tabs is added only for madeFrom 3, 4 or 0.
		if (madeFrom == 3 || madeFrom == 4 || madeFrom == 0) {
			serverPanel = new JPanel();
			borderLayout3 = new BorderLayout();
			serverTabbedPane = new JTabbedPane();

			serverPanel.setLayout(borderLayout3);
			serverPanel.add(serverTabbedPane, BorderLayout.CENTER);
			
			identPanel = new IdentitySubjectsPanelLogical(mainFrame, madeFrom);
			addSetPanel = new AdditionalSettingsPanelLogical(mainFrame, madeFrom);
			driverPanel = new DriverSettingsPanelLogical(mainFrame, madeFrom);

			serverTabbedPane.add(identPanel, "Identity Subjects");
			serverTabbedPane.add(addSetPanel, "Additional Settings");
			serverTabbedPane.add(driverPanel, "Driver Settings");

			mainTabbedPane.add(serverPanel, "Server Settings");
		}
	}

	/**
	 * Clears every panel first, then works on a clone (or on a new empty JCDescriptor when given
	 * null). Panel edits therefore reach only the clone through commitChange.
	 */
	public void setDescriptor(ArchiveDescriptor jcDescriptor) {
		clear();
		String borderName = null;
		if (jcDescriptor == null) {
			descriptor = new JCDescriptor();
		} else {
			descriptor = (JCDescriptor) jcDescriptor.clone();
		}
		if (generalPanel != null) {
			generalPanel.setDescriptor(descriptor);
		}
		if (authPanel != null) {
			authPanel.setAuthMechanisms(descriptor.getAuthMechanisms());
			authPanel.setReauthSupport(descriptor.getReauthenticationSupport());
		}
		if (permPanel != null) {
			permPanel.setSecurityPermissions(descriptor.getSecurityPermissions());
		}

		// props stays null when the descriptor has no managed factory property, and the properties
		// panel receives that null.
		ConfigProperty[] props = null;
		if (descriptor.getManagedFactoryProperty() != null) {
			props = descriptor.getManagedFactoryProperty().getConfigProperties();
		}
		if (propsPanel != null) {
			propsPanel.setConfigProperties(props);
		}
		SerializableFile[] icons = new SerializableFile[]{descriptor.getSmallIcon(), descriptor.getLargeIcon()};
		if (addPanel != null) {
			// The display name becomes the border name as is when it ends with "rar"; otherwise "
			// rar" is appended, e.g. "myAdapter" becomes "myAdapter rar".
			if (descriptor.getDisplayName() != null && descriptor.getDisplayName().endsWith("rar")) {
				borderName = descriptor.getDisplayName();
			} else {
				borderName = descriptor.getDisplayName() + " rar";
			}
			addPanel.setDescriptor(icons, descriptor.getDescription(), descriptor.getDisplayName(), borderName, getArchiveFile());
			addPanel.enableAddingAdditionalFiles(filesPanel);
		}
		// The server panels may be null here (for example if init() failed), so they are created
		// on demand before loading the descriptor.
		if (madeFrom == 3 || madeFrom == 4 || madeFrom == 0) {
			if (identPanel == null) {
				identPanel = new IdentitySubjectsPanelLogical(mainFrame, madeFrom);
			}
			identPanel.setDescriptor(descriptor);

			if (addSetPanel == null) {
				addSetPanel = new AdditionalSettingsPanelLogical(mainFrame, madeFrom);
			}
			addSetPanel.setDescriptor(descriptor);

			if (driverPanel == null) {
				driverPanel = new DriverSettingsPanelLogical(mainFrame, madeFrom);
			}
			driverPanel.setDescriptor(descriptor);
		}
		// Runs last, so every panel, including any created above, is re-initialized with the
		// current madeFrom after loading.
		init(madeFrom);
	}

	/**
	 * Takes the last path segment of rarFile and drops its extension, e.g. "dir" + separator +
	 * "myAdapter.rar" gives "myAdapter". With no rarFile the name becomes the empty string.
	 */
	private void setDefaultDisplayName() {
		if (descriptor.getDisplayName() == null || descriptor.getDisplayName().equals("")) {
			String rarName = "";
			if (rarFile != null) {
				rarName = rarFile.substring(rarFile.lastIndexOf(java.io.File.separatorChar) + 1);
				if (rarName.lastIndexOf('.') > -1) {
					rarName = rarName.substring(0, rarName.lastIndexOf('.'));
				}
			}
			descriptor.setDisplayName(rarName);
			if (addPanel != null) {
				addPanel.setDescriptionBorderName(descriptor.getDisplayName() + " rar");
			}
		}
	}

	public void setContext(RemoteSecurity node) {
		if (identPanel != null) {
			identPanel.setContext(node);
		}
	}

	public ArchiveDescriptor getDescriptor() {
		return descriptor;
	}

	public void setDescriptor(String elementName, Descriptor descr) {
	}

	public Descriptor getDescriptor(String elementName) {
		return null;
	}

	/**
	 * Needs descriptor to be set. The empty-name check repeats the one inside
	 * setDefaultDisplayName.
	 */
	public void setArchiveName(String archiveName) {
		rarFile = archiveName;

		if (descriptor.getDisplayName() == null || descriptor.getDisplayName().equals("")) {
			setDefaultDisplayName();
		}
		if (filesPanel != null) {
			filesPanel.setArchiveName(rarFile);
		}
	}

	/**
	 * Returns null when there is no files panel.
	 */
	public Vector getAdditionalFiles() {
		if (filesPanel != null) {
			return filesPanel.getDependenciesList();
		}
		return null;
	}

	/**
	 * A null vector, or a missing files panel, leaves the previous list and the files field
	 * unchanged.
	 */
	public void setAdditionalFiles(Vector rarFiles) {
		if (rarFiles != null && filesPanel != null) {
			files = rarFiles;
			filesPanel.setDependenciesList(files);
		}
	}

	/**
	 * Called from the constructor, from setDescriptor and from outside. It forwards madeFrom to
	 * every sub-panel that exists.
	 */
	public void init(int madeFromConstant) {
		madeFrom = madeFromConstant;
		if (generalPanel != null) {
			generalPanel.init(madeFrom);
		}
		if (authPanel != null) {
			authPanel.init(madeFrom);
		}
		if (permPanel != null) {
			permPanel.init(madeFrom);
		}
		if (propsPanel != null) {
			propsPanel.init(madeFrom);
		}
		if (addPanel != null) {
			addPanel.init(madeFrom);
		}
		if (filesPanel != null) {
			filesPanel.init(madeFrom);
		}
		if (identPanel != null) {
			identPanel.init(madeFrom);
		}
		if (addSetPanel != null) {
			addSetPanel.init(madeFrom);
		}
		if (driverPanel != null) {
			driverPanel.init(madeFrom);
		}
	}

	public void clear() {
		if (generalPanel != null) {
			generalPanel.clear();
		}
		if (authPanel != null) {
			authPanel.clear();
		}
		if (permPanel != null) {
			permPanel.clear();
		}
		if (propsPanel != null) {
			propsPanel.clear();
		}
		if (addPanel != null) {
			addPanel.clear();
		}
		if (filesPanel != null) {
			filesPanel.clear();
		}
		if (identPanel != null) {
			identPanel.clear();
		}
		if (addSetPanel != null) {
			addSetPanel.clear();
		}
		if (driverPanel != null) {
			driverPanel.clear();
		}
	}

	/**
	 * Statuses start at -1 and the highest one wins, e.g. general 1 and auth 2 give 2. A panel's
	 * error report is collected only when its own status is above 0, and reports are merged only
	 * when the overall status is above 1.
	 */
	public int isCorrect() {
		int isCorrectIndex = -1; // ok
		int secondIndex = -1; // ok
		ErrorObject erObjTemp = null;
		Vector errorsCollected = new Vector();

		if (generalPanel != null) {
			secondIndex = generalPanel.isCorrect();
			isCorrectIndex = (isCorrectIndex < secondIndex) ? secondIndex : isCorrectIndex;

			if (secondIndex > 0) {
				errorsCollected.add(generalPanel.getErrorObject());
			}
		}
		if (authPanel != null) {
			secondIndex = authPanel.isCorrect();
			isCorrectIndex = (isCorrectIndex < secondIndex) ? secondIndex : isCorrectIndex;

			if (secondIndex > 0) {
				errorsCollected.add(authPanel.getErrorObject());
			}
		}
		if (permPanel != null) {
			secondIndex = permPanel.isCorrect();
			isCorrectIndex = (isCorrectIndex < secondIndex) ? secondIndex : isCorrectIndex;

			if (secondIndex > 0) {
				errorsCollected.add(permPanel.getErrorObject());
			}
		}
		if (propsPanel != null) {
			secondIndex = propsPanel.isCorrect();
			isCorrectIndex = (isCorrectIndex < secondIndex) ? secondIndex : isCorrectIndex;

			if (secondIndex > 0) {
				errorsCollected.add(propsPanel.getErrorObject());
			}
		}
		if (addPanel != null) {
			secondIndex = addPanel.isCorrect();
			isCorrectIndex = (isCorrectIndex < secondIndex) ? secondIndex : isCorrectIndex;

			if (secondIndex > 0) {
				errorsCollected.add(addPanel.getErrorObject());
			}
		}
		if (filesPanel != null) {
			secondIndex = filesPanel.isCorrect();
			isCorrectIndex = (isCorrectIndex < secondIndex) ? secondIndex : isCorrectIndex;

			if (secondIndex > 0) {
				errorsCollected.add(filesPanel.getErrorObject());
			}
		}
		if (identPanel != null) {
			secondIndex = identPanel.isCorrect();
			isCorrectIndex = (isCorrectIndex < secondIndex) ? secondIndex : isCorrectIndex;

			if (secondIndex > 0) {
				errorsCollected.add(identPanel.getErrorObject());
			}
		}
		if (addSetPanel != null) {
			secondIndex = addSetPanel.isCorrect();
			isCorrectIndex = (isCorrectIndex < secondIndex) ? secondIndex : isCorrectIndex;

			if (secondIndex > 0) {
				errorsCollected.add(addSetPanel.getErrorObject());
			}
		}
		if (driverPanel != null) {
			secondIndex = driverPanel.isCorrect();
			isCorrectIndex = (isCorrectIndex < secondIndex) ? secondIndex : isCorrectIndex;

			if (secondIndex > 0) {
				errorsCollected.add(driverPanel.getErrorObject());
			}
		}

		// The archive class check is skipped when madeFrom is 3.
		if (madeFrom != 3) {
			secondIndex = checkForClasses();
			isCorrectIndex = (isCorrectIndex < secondIndex) ? secondIndex : isCorrectIndex;
		}

		// This merge runs after checkForClasses, so when any panel reported errors it replaces the
		// single 1901 error that checkForClasses may have stored.
		if (isCorrectIndex > 1 && errorsCollected.size() > 0) {
			Vector tempErrorVector = new Vector();
			ErrorObject[] tempErrors = null;

			// Null reports and reports without an error array are skipped. Every other report is
			// flattened into one ErrorObject array.
			for (int i = 0; i < errorsCollected.size(); i++) {
				if (errorsCollected.elementAt(i) != null) {
					erObjTemp = null;
					if (((ErrorReportObject) errorsCollected.elementAt(i)).getErrors() != null) {
						for (int j = 0; j < ((ErrorReportObject) errorsCollected.elementAt(i)).getErrors().length; j++) {
							erObjTemp = ((ErrorReportObject) errorsCollected.elementAt(i)).getErrors()[j];
							tempErrorVector.add(erObjTemp);
						}
					}
				}
			}

			tempErrors = new ErrorObject[tempErrorVector.size()];
			tempErrorVector.copyInto(tempErrors);
			errors.setErrors(tempErrors);
		} 

		return isCorrectIndex;
	}

	/**
	 * Checks that the required classes and interfaces are present in the
	 * resource adapter archive.
	 * @return status
	 */
	private int checkForClasses() {
		String[] classNames = null;
		if (generalPanel != null) {
			classNames = generalPanel.getClasses();
		}
		// A null or empty class name produces error 1901 and status 2 before the archive is
		// touched.
		for (int i = 0; i < classNames.length; i++) {
			if (classNames[i] == null || classNames[i].equals("")) {
				// Required connection factory classes must be specified.

				ErrorObject[] erAr = new ErrorObject[1];
				erAr[0] = new ErrorObject("RarPanel", "1901", 0, "Required classes / Interfaces are missing.", "Fill all the neccessery class information"
						+ "\n");
				errors.setArchiveDescriptorName(descriptor.getDisplayName() + ".rar");
				errors.setPanel("RarPanel");
				errors.setErrors(erAr);
				return 2; // visualize the error
			}
		} // for
		// For madeFrom 1 only the names are checked, and the archive is never opened.
		if (madeFrom == 1)
			return 0;

		if (rarFile == null) {
			// Rar file is not specified.
			JOptionPane.showMessageDialog(mainFrame, "Rar file is not specified.", "Warning", JOptionPane.WARNING_MESSAGE);
			return 2; // visualize the warning
		}
		File file = new File(rarFile);
		// A missing path or a path that is not a regular file gives a warning dialog and status 2.
		if (!file.isFile()) {
			JOptionPane.showMessageDialog(mainFrame, "Rar file < " + rarFile + " > can not be found.", "Warning", JOptionPane.WARNING_MESSAGE);
			return 2; // visualize the warning
		}

		// Turn the required classes and interfaces into archive entry names.
		for (int k = 0; k < classNames.length; k++) {
			// Turns each dotted class name into a jar entry path. A trailing ".class" has become
			// "/class" after the dot replacement, so the last 6 characters ("/class") are cut.
			// Then ".class" is appended. Example: "com.x.Foo.class" becomes
			// "com/x/Foo/class", then "com/x/Foo", then "com/x/Foo.class".
			classNames[k] = classNames[k].replace('.', '/');
			if (classNames[k].endsWith("/class")) {
				classNames[k] = classNames[k].substring(0, classNames[k].length() - 6);
			}
			classNames[k] = classNames[k] + ".class";
		}

		// Extract the resource adapter and check for the required classes.
		JarFile rar = null;
		JarFile jar = null;
		JarExtractor extractor = new JarExtractor();
		// The millisecond suffix keeps this extraction apart from earlier ones.
		String outputDir = tempDir + System.currentTimeMillis();
		File dir = new File(outputDir);
		String[] files = null;

		try {
			// The archive is opened as a JarFile before extraction, so an unreadable archive ends
			// in the IOException branch with status 2.
			rar = new JarFile(file);
			extractor.extractJar(rarFile, outputDir);

			// Only .jar entries at the top level of the extracted tree are searched.
			files = dir.list();
			if (files != null) {
				for (int j = 0; j < files.length; j++) {
					if (files[j].endsWith(".jar")) {
						// jar is reassigned for each inner jar. The previous one is closed first,
						// and the finally block closes the last one opened.
						if (jar != null) {
							jar.close();
						}
						jar = new JarFile(outputDir + sep + files[j]);
						for (int m = 0; m < classNames.length; m++) {
							// A name already marked "Found!" is skipped in later jars, so each
							// name is resolved at most once.
							if (classNames[m].equals("Found!")) {
								continue;
							}
							// Names starting with "java" (which includes "javax") count as found
							// without a lookup.
							if (classNames[m].startsWith("java")) {
								classNames[m] = "Found!";
							} else if (jar.getJarEntry(classNames[m]) != null) {
								classNames[m] = "Found!";
							}
						}
					}
				}
			}

			// Indices 0 to length-3 are treated as classes and a missing one gives status 2. From
			// index 3 on they are interfaces, and a missing one only warns with status 0. With
			// five names, indices 0 to 2 are classes and 3 to 4 are interfaces.
			for (int n = 0; n < classNames.length - 2; n++) {
				if (classNames[n].equals("Found!")) {
					continue;
				} else {
					JOptionPane.showMessageDialog(mainFrame, "Required classes can not be found in rar file < " + rarFile + " > !", "Warning", JOptionPane.WARNING_MESSAGE);
					return 2; // visualize the warning
				}
			}

			for (int n = 3; n < classNames.length; n++) {
				if (classNames[n].equals("Found!")) {
					continue;
				} else {
					JOptionPane.showMessageDialog(mainFrame, "Required interfaces can not be found in rar file < " + rarFile + " > .", "Warning", JOptionPane.WARNING_MESSAGE);
					return 0;
				}
			}
		} catch (IOException exc) {
			ConnectorServiceFrame.logException(exc);
			JOptionPane.showMessageDialog(mainFrame, "Rar file < " + rarFile + " > can not be read.", "Warning", JOptionPane.WARNING_MESSAGE);
			return 2; // visualize the warning
		} finally {
			try {
				if (rar != null) {
					rar.close();
				}
				if (jar != null) {
					jar.close();
				}
				deleteDir(dir);

			} catch (IOException exc) {
				ConnectorServiceFrame.logException(exc);
			}
		}

		return 0; // ok
	}
	
	/**
	 * Removes the tree depth first: files, then subdirectories recursively, then the directory
	 * itself. A directory can only be deleted once it is empty. Results of delete are ignored.
	 */
	private void deleteDir(java.io.File dir) {
		if (dir == null || !dir.exists()) {
			return;
		}
		File[] files = dir.listFiles();
		if (files != null) {
			for (int j = 0; j < files.length; j++) {
				if (files[j].isFile()) {
					files[j].delete();
				} else if (files[j].isDirectory()) {
					deleteDir(files[j]);
				}
			}
		}
		dir.delete();
	}

	/**
	 * Each sub-panel commits before its values are read back into the descriptor, so the order
	 * within each block matters.
	 */
	public void commitChange() {
		if (generalPanel != null) {
			generalPanel.commitChange();
		}
		if (authPanel != null) {
			authPanel.commitChange();
			descriptor.setAuthMechanisms(authPanel.getAuthMechanisms());
			descriptor.setReauthenticationSupport(authPanel.getReauthSupport());
		}
		if (permPanel != null) {
			permPanel.commitChange();
			descriptor.setSecurityPermissions(permPanel.getSecurityPermissions());
		}
		if (propsPanel != null) {
			propsPanel.commitChange();
			// When the descriptor has no managed factory property, a placeholder holding a
			// one-element array is created so the next line can set the panel's properties on it.
			if (descriptor.getManagedFactoryProperty() == null) {
				ConfigProperty[] feakConfig = new ConfigProperty[1];
				ManagedFactoryProperty feakProp = new ManagedFactoryProperty();
				feakProp.setConfigProperties(feakConfig);
				descriptor.setManagedFactoryProperty(feakProp);
			}
			descriptor.getManagedFactoryProperty().setConfigProperties(propsPanel.getConfigProperties());
		}
		// Icons come back as small at index 0 and large at index 1. A null result clears both
		// icons on the descriptor.
		SerializableFile[] icons = addPanel.commitChanges();
		addPanel.addAdditionalFile();
		if (icons != null) {
			descriptor.setSmallIcon(icons[0]);
			descriptor.setLargeIcon(icons[1]);
		} else {
			descriptor.setSmallIcon(null);
			descriptor.setLargeIcon(null);
		}
		// Display name and description are taken from the Additional tab.
		descriptor.setDisplayName(addPanel.getDisplayName());
		descriptor.setDescription(addPanel.getDescription());
		if (identPanel != null) {
			identPanel.commitChange();
		}
		if (addSetPanel != null) {
			addSetPanel.commitChange();
		}
		if (driverPanel != null) {
			driverPanel.commitChange();
		}
	}

	public void setLoader(ClassLoader loader) {
	}

	/**
	 * The provider is stored first because getArchiveFile, used for addPanel's archive name, reads
	 * it. The auth, permission and identity panels are not given the provider.
	 */
	public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
		this.appProvider = appProvider;
		if (filesPanel != null) {
			filesPanel.setApplicationInformationProvider(appProvider);
		}
		if (generalPanel != null) {
			generalPanel.setApplicationInformationProvider(appProvider);
		}
		if (propsPanel != null) {
			propsPanel.setApplicationInformationProvider(appProvider);
		}
		if (addPanel != null) {
			addPanel.setApplicationInformationProvider(appProvider);
			addPanel.setArchiveName(getArchiveFile());
		}
		if (addSetPanel != null) {
			addSetPanel.setApplicationInformationProvider(appProvider);
		}
		if (driverPanel != null) {
			driverPanel.setApplicationInformationProvider(appProvider);
		}
	}

	public void proccessErrors(ErrorReportObject errObj) {

	}

	public ErrorReportObject getErrorObject() {
		return errors;
	}

	public ApplicationInformationProvider getApplicationInformationProvider() {
		return appProvider;
	}
	
	/**
	 * Updates only the Additional tab. The descriptor gets the new name when commitChange reads it
	 * back from that tab.
	 */
	public void setDisplayName(String dName) {
		SerializableFile[] icons = new SerializableFile[]{descriptor.getSmallIcon(), descriptor.getLargeIcon()};
		addPanel.setDescriptor(icons, descriptor.getDescription(), dName, dName + " rar", getArchiveFile());
	}

	/**
	 * Only a move onto the Files tab from a different tab pushes the Additional tab's files and
	 * refreshes the layout. previousIndex is updated on every change.
	 */
	public void stateChanged(ChangeEvent e) {
		int filesIndex = mainTabbedPane.indexOfComponent(filesPanel);
		if (mainTabbedPane.getSelectedIndex() == filesIndex && previousIndex != filesIndex && addPanel != null) {
			addPanel.addAdditionalFile();
			repaint();
			validate();
		}
		previousIndex = mainTabbedPane.getSelectedIndex();
	}

	/**
	 * Without a provider there is no archive file, and the result is null.
	 */
	private String getArchiveFile() {
		if (appProvider != null) {
			return appProvider.getArchiveFile(descriptor);
		}

		return null;
	}
}
