/*
 * Lets a user view and edit the transaction attributes and isolation levels that an EJB jar
 * descriptor assigns to its beans and their interface methods. setDescriptor copies each bean's
 * control descriptors into the controls table and builds a method tree under a root node: one node
 * per bean, then interface nodes, then method nodes found by loading the interface classes.
 * Selecting a tree node loads that node's values into the combo boxes and text panels
 * (initValues). Moving to another node first writes the edits back into controls (setValues).
 * commitChange finally writes the filtered tables back into the jar descriptor, so it must run
 * after the last edit has been flushed.
 */
package com.sap.engine.deploy.ejb.gui.logic;

import com.sap.engine.deploy.ejb.gui.additional.ImageHolder;
import com.sap.engine.deploy.ejb.gui.visual.TransactionPanel;
import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.gui.TreeUtils;
import com.sap.engine.services.deploy.ear.common.MethodEntry;
import com.sap.engine.services.deploy.gui.common.ErrorObject;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.deploy.gui.common.additional.SecurityTreeNode;
import com.sap.engine.services.deploy.gui.common.additional.SecurityTreeRenderer;
import com.sap.engine.services.deploy.gui.common.additional.SecurityUserObject;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.ControlDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.MessageDrivenDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The tree, combo boxes, combo models and text panels used here are inherited from
 * TransactionPanel. The tree and combo listener callbacks of this class drive the load and save
 * cycle on the shared fields root, bean, globalNode and controls.
 */
public class TransactionPanelLogical extends TransactionPanel {

	/**
	 * This is the root of the tree
	 */
	private SecurityTreeNode root = null;

	/**
	 * Current EJBean node
	 */
	private SecurityTreeNode bean = null;

	/**
	 * Current active node
	 */
	private SecurityTreeNode globalNode = null;

	/**
	 * Temporary variable which holds the appropriate isolation level
	 */

	protected int isoLevel = 0;

	/**
	 * Temporary variable which holds the appropriate transaction attribute
	 */
	protected int transAttribute = -1;

	/**
	 * Hashtable which holds all transaction and isolation levels per bean name
	 */
	protected Hashtable controls = new Hashtable();

	/**
	 * Descriptors to work with
	 */
	private EJBJarDescriptor jarDescriptor = null;

	/**
	 * Class loader used to load the bean classes
	 */
	private ClassLoader loader = null;

	/**
	 * Indicates from which panel this has been made
	 */
	public int madeFrom = 0;

	/**
	 * The current application info provider.
	 */
	private ApplicationInformationProvider appProvider;

	/**
	 * While this is true, valueChanged ignores tree selection events. initValues, clearAll and
	 * setValues' callers set it around their own updates of the combo boxes and text panels, and
	 * reset it to false straight after.
	 */
	private boolean setValues = false;

	/**
	 * Indicates when isolation level comboBox is added to the panel
	 **/
	private boolean isComboBoxAdded = true;

	// error report of the last initialization
	private ErrorReportObject error;

	// non-zero when the class path is incomplete
	private int isCorrectIndex;

	/**
	 * Constructor
	 * 
	 * @param frame
	 */
	public TransactionPanelLogical(ClassLoader loader, Frame frame, int made) {
		// The parent constructor creates the components configured below. A null loader is
		// allowed: class loading then falls back to Class.forName in initAttributes and initTree.
		super();
		this.loader = loader;
		super.mainFrame = frame;
		madeFrom = made;
		super.methodsTree.setCellRenderer(new SecurityTreeRenderer(ImageHolder.aJarSmallIcon));
	}//end of constructor

	/**
	 * Operation sets the descriptor, in which this panel will function. This
	 * operation initializes the Transaction panel.
	 */
	public void setDescriptor(EJBJarDescriptor descr) {

		// initialization
		isCorrectIndex = 0;
		// The error report is reset on every load, so getErrorObject and isCorrect describe only
		// the descriptor set last.
		error = null;

		MethodEntry methodEntry = null;

		ControlDescriptor[] mdd = null;
		// Header of the warning dialog; the per-bean list of classes that failed to load is
		// appended after it.
		String emb = "These classes can't be loaded. Please set correct class path.\n";
		String mes = "";

		// end init

		jarDescriptor = descr;
		// A jar without a name gets a generic root label. Type 0 marks the root node, which
		// initValues treats as non-editable.
		root = new SecurityTreeNode(jarDescriptor.getJarName() == null ? "Entire Component"
				: jarDescriptor.getJarName(), 0);

		((DefaultTreeModel)super.methodsTree.getModel()).setRoot(root);

		root.removeAllChildren();

		// The loop below walks these beans in order and creates one bean node for each bean it
		// does not skip.
		DeploymentDescriptor[] descriptors = descr.getDDescriptors();

		// A new table replaces the old one, so entries from a previously shown jar cannot leak
		// into this one or into commitChange.
		controls = new Hashtable();

		// With no beans the tree keeps only the empty root and controls stays empty.
		if (descriptors == null) {
			return;
		}

		for (int i = 0; i < descriptors.length; i++) {
			mes = "";

			// Session and message-driven beans whose transaction type is 0 get no node and no
			// controls entry; commitChange writes an empty descriptor array for them.
			if ((descriptors[i] instanceof SessionDescriptor && (((SessionDescriptor)descriptors[i])
					.getTransactionType() == 0))
					|| (descriptors[i] instanceof MessageDrivenDescriptor && (((MessageDrivenDescriptor)descriptors[i])
							.getTransactionType() == 0))) {
				continue;
			}

			String name = descriptors[i].getEjbName();

			// A null array is replaced by an empty one, so every value stored in controls is
			// non-null. refreshDescription and chooseTransactionDescr iterate those values without
			// a null check.
			mdd = descriptors[i].getTransactionDescriptors();
			if (mdd == null) {
				mdd = new ControlDescriptor[0];
			}

			if (name != null && mdd != null) {
				ControlDescriptor[] arr = (ControlDescriptor[])controls
						.get(name);
				// The bean name is the key that initValues, setValues and commitChange later use
				// to find this array. A second bean with the same name replaces the first one's
				// entry.
				controls.put(name, mdd);
				methodEntry = new MethodEntry(name);
				methodEntry.setEjbName(name);
				// create the EJBean node
				bean = new SecurityTreeNode(methodEntry, 12);
				root.add(bean);
			}

			// These flags on the bean node decide, in initValues, which combo model is shown and
			// whether the isolation combo box is displayed.
			if (descriptors[i] instanceof CMPEntityDescriptor) {
				bean.setCmpBean();
			}

			if (descriptors[i] instanceof MessageDrivenDescriptor) {
				bean.setMDBean();
			}

			if (descriptors[i] instanceof SessionDescriptor) {
				bean.setSessBean();
			}

			// Both calls return failure messages of the form five spaces, class message, newline;
			// an empty result means every class loaded.
			mes += this.initAttributes(descriptors[i]);
			mes += this.initTree(descriptors[i]);

			// At most one warning dialog appears per bean, and only when some class could not be
			// loaded.
			if (!mes.trim().equals("")) {
				mes = "  The bean " + descriptors[i].getDisplayName()
						+ " needs this classes :\n" + mes;
				JOptionPane.showMessageDialog(super.mainFrame, emb + mes,
						"WARNING", JOptionPane.WARNING_MESSAGE);
			}
		}//end loop
	}//end of setDescriptor

	/**
	 * Operation is connected with method tree to used it
	 */
	public void valueChanged(TreeSelectionEvent e) {
		// Only user-driven selection changes are handled; changes made while setValues is true are
		// ignored.
		if (!setValues) {
			treeValueChanged();
		}
	}//end of valueChanged

	/**
	 * Operation is connected with method tree to used it
	 */
	public void treeWillCollapse(TreeExpansionEvent e) {
		// Collapsing a branch can drop the selection, so the same save-then-load step runs to keep
		// the edits of the current node.
		treeValueChanged();
	}//end of treeWillCollapse

	/**
	 * Operation is connected with method tree to used it
	 */
	public void treeWillExpand(TreeExpansionEvent e) {

	}//end of treeWillExpand

	/**
	 * Method connected with method tree. It initializes the method description
	 * text panel, if when some method node has been selected
	 */
	private void treeValueChanged() {
		// The last selected node may be null after the selection is cleared. In that case
		// initValues returns early because the selection path is null.
		SecurityTreeNode lastNode = (SecurityTreeNode)super.methodsTree
				.getLastSelectedPathComponent();

		// The editors are enabled only while some node is selected.
		if (methodsTree.isSelectionEmpty()) {
			methodDescrPanel.setEnabled(false);
			transactionDescrPanel.setEnabled(false);
			transactionComboBox.setEnabled(false);
			isolationComboBox.setEnabled(false);
		} else {
			methodDescrPanel.setEnabled(true);
			transactionDescrPanel.setEnabled(true);
			transactionComboBox.setEnabled(true);
			isolationComboBox.setEnabled(true);
		}

		// On the first selection there is nothing to save. Afterwards the previous node's edits
		// are saved before clearAll resets the widgets. Swapping these two calls would store blank
		// values into the previous node's descriptor.
		if (globalNode == null) {
			this.initValues(lastNode);
			globalNode = lastNode;
		} else {
			this.setValues(globalNode);
			this.clearAll();
			globalNode = lastNode;
			this.initValues(lastNode);
		}
	}//end of treeValueChanged

	/**
	 * Initialization of transaction attributes
	 */
	private String initAttributes(DeploymentDescriptor deplDescriptor) {
		// Tries to load the bean class and returns one message line per failure. The class object
		// itself is not used for the tree.
		Class cls = null;

		String embedded = "";

		// For madeFrom 1 or 2 the isolation combo box and its label are taken off the panel.
		// isComboBoxAdded records this so that initValues does not remove them twice.
		if (madeFrom == 1 || madeFrom == 2) {
			super.transactionPanel.remove(super.isolationComboBox);
			super.transactionPanel.remove(super.isolationLabel);
			isComboBoxAdded = false;
		}

		// Before any node is selected, the editors start disabled.
		if (methodsTree.isSelectionEmpty()) {
			methodDescrPanel.setEnabled(false);
			transactionDescrPanel.setEnabled(false);
			super.transactionComboBox.setEnabled(false);
			super.isolationComboBox.setEnabled(false);
		}

		// A descriptor without a class name yields no messages.
		if (deplDescriptor == null || deplDescriptor.getClassName() == null) {
			return embedded;
		}

		// The panel's loader is preferred; Class.forName, which uses this class's own loader, is
		// the fallback.
		if (loader != null) {
			try {
				cls = loader.loadClass(deplDescriptor.getClassName());
			} catch (ClassNotFoundException cnfe) {
				// Both a missing class and a class whose dependency is missing are reported the
				// same way.
				embedded += "     " + cnfe.getMessage() + "\n";
			} catch (NoClassDefFoundError err) {
				embedded += "     " + err.getMessage() + "\n";
			}
		} else {
			try {
				cls = Class.forName(deplDescriptor.getClassName());
			} catch (ClassNotFoundException cnfe) {
				embedded += "     " + cnfe.getMessage() + "\n";
			} catch (NoClassDefFoundError err) {
				embedded += "     " + err.getMessage() + "\n";
			}
		}
		return embedded;
	}//end of initAtributes

	/**
	 * This operation handles the events, fired from comboxBoxes
	 */
	public void actionPerformed(ActionEvent e) {
		// The transaction combo box's command is TRANSACTION_CMD; every other command is treated
		// as coming from the isolation combo box.
		String cmd = e.getActionCommand();

		SecurityTreeNode lastNode = (SecurityTreeNode)super.methodsTree
				.getLastSelectedPathComponent();

		if (cmd.equals("TRANSACTION_CMD")) {
			transactionComboBox_actionPerformed(e);

			// reselect the node so that its display is refreshed
			if (transactionComboBox.getSelectedIndex() == 0
					&& lastNode != null && lastNode.equals(globalNode)) {
				TreePath path = new TreePath(lastNode.getPath());
				methodsTree.clearSelection();
				methodsTree.setSelectionPath(path);
			}
		} else {
			isolationComboBox_actionPerformed(e);
		}

	}//end actionPerformed

	/**
	 * Method connected with transaction comboBox
	 */
	public void transactionComboBox_actionPerformed(ActionEvent e) {
		// For index 0 the description panel is disabled. For any other index it shows the first
		// non-blank description already used with the same attribute anywhere in controls, or null
		// when there is none.
		if (super.transactionComboBox.getSelectedIndex() > 0) {
			super.transactionDescrPanel.setEnabled(true);
			super.transactionDescrPanel.setText(this
					.chooseTransactionDescr(this
							.getAttributes((String)super.transactionComboBox
									.getSelectedItem())));
		} else {
			super.transactionDescrPanel.setEnabled(false);
		}
	}//end of transactionComboBox_actionPerformed

	/**
	 * Method connected with isolation comboBox
	 */
	public void isolationComboBox_actionPerformed(ActionEvent e) {

	}//end of isolationComboBox_actionPerformed

	/**
	 * Operation fills the methods Tree with data
	 */
	private String initTree(DeploymentDescriptor dd) {
		// Fills the current bean node (the bean field set by setDescriptor) with interface and
		// method nodes. It returns the class-loading failure messages for setDescriptor's warning.
		Method[] methods = null;
		Class localHomeClass = null;
		Class localClass = null;
		Class remoteHomeClass = null;
		Class remoteClass = null;

		String localHomeClassName = "";
		String localClassName = "";
		String remoteHomeClassName = "";
		String remoteClassName = "";

		// contains the loading exceptions. After the initialization has
		// finished they are joined and, if there are some of them, the user
		// is informed about the failure of loading.
		String embedded = "";

		// With no descriptor, the tree is only refreshed and expanded one level.
		if (dd == null) {
			((DefaultTreeModel)super.methodsTree.getModel()).reload();
			TreeUtils.expandTree(methodsTree,1);
			return embedded;
		}

		// for Message Driven Beans handle in special way
		if (dd instanceof MessageDrivenDescriptor) {
			Class beanClass = null;
			if (loader != null) {
				if (dd.getClassName() != null) {
					try {
						beanClass = loader.loadClass(dd.getClassName());
					} catch (NoClassDefFoundError err) {
						embedded += "     " + err.getMessage() + "\n";
					} catch (ClassNotFoundException exc) {
						embedded += "     " + exc.getMessage() + "\n";
					}
				}
			} else {
				if (dd.getClassName() != null) {
					try {
						beanClass = Class.forName(dd.getClassName());
					} catch (NoClassDefFoundError err) {
						embedded += "     " + err.getMessage() + "\n";
					} catch (ClassNotFoundException exc) {
						embedded += "     " + exc.getMessage() + "\n";
					}
				}
			}

			// Without the bean class no method nodes can be built; the message was already added
			// to the returned text.
			if (beanClass == null) {
				System.out.println("Class " + dd.getClassName()
						+ " not found. Can not load methods in Transaction Panel.");
				return embedded;
			}

			// getMethods can fail when a type used in a method signature cannot be loaded. This
			// case is reported through isCorrect and getErrorObject instead of the returned text.
			try {
				methods = beanClass.getMethods();
			} catch (NoClassDefFoundError err) {
				isCorrectIndex = 1;
				error = new ErrorReportObject();
				ErrorObject[] errorObj = new ErrorObject[1];
				errorObj[0] = new ErrorObject("TransactionPanelLogical",
						"T001",
						0, "Couldn't load class "
								+ dd.getClassName()
								+ "class path is incomplete",
						"Couldn't find class " + err.getMessage(), err);
				error.setErrors(errorObj);
				error.setPanel("TransactionPanelLogical");
				return embedded;
			}

			// Every public method whose name starts with onMessage, inherited ones included,
			// becomes a type 16 node. initValues and setValues resolve type 16 nodes against the
			// bean's whole descriptor list instead of matching by method.
			for (int i = 0; i < methods.length; i++) {
				if (methods[i].getName().startsWith("onMessage")) {
					MethodEntry entry = new MethodEntry(dd.getEjbName(), null,
							methods[i], null);
					SecurityTreeNode node = null;


					node = new SecurityTreeNode(entry, 16);
					node.setMDBean();
					bean.add(node);
					TreeUtils.expandTree(methodsTree,2);
				}
			}
			((DefaultTreeModel)super.methodsTree.getModel()).reload();
			TreeUtils.expandTree(methodsTree,1);
			return embedded;
		}

		// Each interface name may be null. Only the interfaces that are declared get a parent node
		// and have their methods listed.
		localHomeClassName = dd.getLocalHomeInterface();
		localClassName = dd.getLocalInterface();
		remoteHomeClassName = dd.getRemoteHomeInterface();
		remoteClassName = dd.getRemoteInterface();

		SecurityTreeNode localHomeParent = null;
		SecurityTreeNode localParent = null;
		SecurityTreeNode remoteHomeParent = null;
		SecurityTreeNode remoteParent = null;
		SecurityTreeNode tempMethodNode = null;

		// Home interface nodes get type 3 and component interface nodes get type 4. The interface
		// label (LocalHome, Local, Home, Remote) is copied to each method node and compared in
		// findMethodIndex with the interface stored in the descriptors.
		if (localHomeClassName != null) {
			localHomeParent = new SecurityTreeNode(new MethodEntry(
					localHomeClassName), 3);
			localHomeParent.getMethodEntry().setEjbName(dd.getEjbName());
			localHomeParent.getMethodEntry().setMethodInterface("LocalHome");
			bean.add(localHomeParent);
		}
		if (localClassName != null) {
			localParent = new SecurityTreeNode(new MethodEntry(localClassName),
					4);
			localParent.getMethodEntry().setEjbName(dd.getEjbName());
			localParent.getMethodEntry().setMethodInterface("Local");
			bean.add(localParent);
		}
		if (remoteHomeClassName != null) {
			remoteHomeParent = new SecurityTreeNode(new MethodEntry(
					remoteHomeClassName), 3);
			remoteHomeParent.getMethodEntry().setEjbName(dd.getEjbName());
			remoteHomeParent.getMethodEntry().setMethodInterface("Home");
			bean.add(remoteHomeParent);
		}
		if (remoteClassName != null) {
			remoteParent = new SecurityTreeNode(
					new MethodEntry(remoteClassName), 4);
			remoteParent.getMethodEntry().setEjbName(dd.getEjbName());
			remoteParent.getMethodEntry().setMethodInterface("Remote");
			bean.add(remoteParent);
		}

		// With a loader, each interface is loaded in its own try block, so one failure does not
		// stop the other interfaces from loading.
		if (loader != null) {
			try {
				if (localHomeClassName != null) {
					localHomeClass = loader.loadClass(localHomeClassName);
				}
			} catch (NoClassDefFoundError err) {
				embedded += "     " + err.getMessage() + "\n";
			} catch (ClassNotFoundException exc) {
				embedded += "     " + exc.getMessage() + "\n";
			}
			try {
				if (localClassName != null) {
					localClass = loader.loadClass(localClassName);
				}
			} catch (NoClassDefFoundError err) {
				embedded += "     " + err.getMessage() + "\n";
			} catch (ClassNotFoundException exc) {
				embedded += "     " + exc.getMessage() + "\n";
			}
			try {
				if (remoteHomeClassName != null) {
					remoteHomeClass = loader.loadClass(remoteHomeClassName);
				}
			} catch (NoClassDefFoundError err) {
				embedded += "     " + err.getMessage() + "\n";
			} catch (ClassNotFoundException exc) {
				embedded += "     " + exc.getMessage() + "\n";
			}
			try {
				if (remoteClassName != null) {
					remoteClass = loader.loadClass(remoteClassName);
				}
			} catch (NoClassDefFoundError err) {
				embedded += "     " + err.getMessage() + "\n";
			} catch (ClassNotFoundException exc) {
				embedded += "     " + exc.getMessage() + "\n";
			}
		} else {
			// Here all four loads share one try block: the first failure skips the interfaces
			// after it, which then show up without method nodes.
			try {
				if (localHomeClassName != null) {
					localHomeClass = Class.forName(localHomeClassName);
				}
				if (localClassName != null) {
					localClass = Class.forName(localClassName);
				}
				if (remoteHomeClassName != null) {
					remoteHomeClass = Class.forName(remoteHomeClassName);
				}
				if (remoteClassName != null) {
					remoteClass = Class.forName(remoteClassName);
				}
			} catch (NoClassDefFoundError err) {
				embedded += "     " + err.getMessage() + "\n";
			} catch (ClassNotFoundException exc) {
				embedded += "     " + exc.getMessage() + "\n";
			}
		}

		// For session beans only component interface methods are listed. Methods declared by
		// EJBLocalObject or EJBObject are filtered out by their declaring class, and the home
		// interfaces get no method nodes.
		if (dd instanceof SessionDescriptor) {
			if (localClass != null) {
				try {
					methods = getClassMethods(localClass);
					if (methods != null) {
						for (int i = 0; i < methods.length; i++) {
							// The EJBLocalObject class is loaded once and cached in the static
							// field. If it cannot be found, classForName throws
							// NoClassDefFoundError, which the Throwable handler below reports.
							if (!methods[i].getDeclaringClass().equals(
									ejbLocalObjectClass != null ? ejbLocalObjectClass
											: (ejbLocalObjectClass = classForName("javax.ejb.EJBLocalObject")))) {
								// Each kept method becomes a type 2 node. It takes the method
								// description stored in the first descriptor whose entry matches
								// it.
								tempMethodNode = addRemoteNode(methods[i],
										localParent, "Local");
								tempMethodNode.setSessBean();
								setMethodDescription(tempMethodNode, dd
										.getTransactionDescriptors());
							}
						}
					}
				} catch (OutOfMemoryError o) {

					// An out-of-memory error leaves the nodes added so far in the tree.
					System.out
							.println("Out of Memory Error! Please increase the memory of VM or reconfigure the server. ");
					// An out-of-memory error leaves a partly built tree and is reported to the
					// user.
					JOptionPane.showMessageDialog(this,
							"Not all methods are added in the visual methods tree: out of memory.",
							"Memory error", JOptionPane.ERROR_MESSAGE);
				} catch (Throwable ex) {
					// Any other failure aborts only this interface; the other interfaces are still
					// processed.
					JOptionPane.showMessageDialog(this,
							"Methods from Local Interface "
									+ localClass.getName()
									+ " are not added in the visual methods tree.\n"
									+ "Reason:" + ex.toString(),
							"Session EJBean error", JOptionPane.ERROR_MESSAGE);
				}
			}

			// Same filtering for the remote interface, using the cached EJBObject class.
			if (remoteClass != null) {
				try {
					methods = getClassMethods(remoteClass);
					if (methods != null) {
						for (int i = 0; i < methods.length; i++) {
							if (!methods[i].getDeclaringClass().equals(
									ejbObjectClass != null ? ejbObjectClass
											: (ejbObjectClass = classForName("javax.ejb.EJBObject")))) {
								tempMethodNode = addRemoteNode(methods[i],
										remoteParent, "Remote");
								tempMethodNode.setSessBean();
								setMethodDescription(tempMethodNode, dd
										.getTransactionDescriptors());
							}
						}
					}
				} catch (OutOfMemoryError o) {

					System.out
							.println("Out of Memory Error! Please increase the memory of VM or reconfigure the server. ");
					JOptionPane.showMessageDialog(this,
							"Not all methods are added in the visual methods tree: out of memory.",
							"Memory error", JOptionPane.ERROR_MESSAGE);
				} catch (Throwable ex) {
					JOptionPane.showMessageDialog(this,
							"Methods from Remote Interface "
									+ remoteClass.getName()
									+ " are not added in the visual methods tree.\n"
									+ "Reason:" + ex.toString(),
							"Session EJBean error", JOptionPane.ERROR_MESSAGE);
				}
			}

		} else {
			// Entity beans list both home and component interfaces. Every node created for a CMP
			// entity bean is flagged, so initValues can show the isolation combo box for it.
			boolean isCmpBean = false;

			if (dd instanceof CMPEntityDescriptor) {
				isCmpBean = true;
			}

			if (localHomeClass != null) {
				try {
					methods = getClassMethods(localHomeClass);
					if (methods != null) {
						for (int i = 0; i < methods.length; i++) {
							// Home methods are filtered by name prefix, not by declaring class, so
							// any method whose name starts with one of these prefixes is left out.
							// Home nodes get type 1 and no stored method description.
							if (methods[i].getName().startsWith("getEJBMetaData")
									|| methods[i].getName().startsWith("getHomeHandle")) {
								continue;
							}
							tempMethodNode = addHomeNode(methods[i],
									localHomeParent, "LocalHome");
							if (isCmpBean) {
								tempMethodNode.setCmpBean();
							}

						}
					}
				} catch (OutOfMemoryError o) {

					System.out
							.println("Out of Memory Error! Please increase the memory of VM or reconfigure the server. ");
					JOptionPane.showMessageDialog(this,
							"Not all methods are added in the visual methods tree: out of memory.",
							"Memory error", JOptionPane.ERROR_MESSAGE);
				} catch (Throwable e) {
					JOptionPane.showMessageDialog(this,
							"Methods from Local Home Interface "
									+ localHomeClass.getName()
									+ " are not added in the visual methods tree.\n"
									+ "Reason:" + e.toString(),
							"Entity EJBean error", JOptionPane.ERROR_MESSAGE);
				}
			}

			if (localClass != null) {
				try {
					methods = getClassMethods(localClass);
					if (methods != null) {
						for (int i = 0; i < methods.length; i++) {
							// For the local component interface, the methods inherited from
							// EJBLocalObject are skipped by name prefix. For example,
							// getPrimaryKey and isIdentical are dropped, and so is a business
							// method named getHandleCount.
							if (methods[i].getName().startsWith("getEJBLocalHome")
									|| methods[i].getName().startsWith("getHandle")
									|| methods[i].getName().startsWith("getPrimaryKey")
									|| methods[i].getName().startsWith("isIdentical")) {
								continue;
							}
							tempMethodNode = addRemoteNode(methods[i],
									localParent, "Local");
							if (isCmpBean) {
								tempMethodNode.setCmpBean();
							}
							setMethodDescription(tempMethodNode, dd
									.getTransactionDescriptors());
						}
					}
				} catch (OutOfMemoryError o) {

					System.out
							.println("Out of Memory Error! Please increase the memory of VM or reconfigure the server. ");
					JOptionPane.showMessageDialog(this,
							"Not all methods are added in the visual methods tree: out of memory.",
							"Memory error", JOptionPane.ERROR_MESSAGE);
				} catch (Throwable e) {
					JOptionPane.showMessageDialog(this,
							"Methods from Local Interface "
									+ localClass.getName()
									+ " are not added in the visual methods tree.\n"
									+ "Reason:" + e.toString(),
							"Entity EJBean error", JOptionPane.ERROR_MESSAGE);
				}
			}

			if (remoteHomeClass != null) {
				try {
					methods = getClassMethods(remoteHomeClass);
					if (methods != null) {
						for (int i = 0; i < methods.length; i++) {
							// Same prefix filter as for the local home interface.
							if (methods[i].getName().startsWith("getEJBMetaData")
									|| methods[i].getName().startsWith("getHomeHandle")) {
								continue;
							}
							tempMethodNode = addHomeNode(methods[i],
									remoteHomeParent, "Home");
							if (isCmpBean) {
								tempMethodNode.setCmpBean();
							}
						}
					}
				} catch (OutOfMemoryError o) {

					System.out
							.println("Out of Memory Error! Please increase the memory of VM or reconfigure the server. ");
					JOptionPane.showMessageDialog(this,
							"Not all methods are added in the visual methods tree: out of memory.",
							"Memory error", JOptionPane.ERROR_MESSAGE);
				} catch (Throwable e) {
					JOptionPane.showMessageDialog(this,
							"Methods from Remote Home Interface "
									+ remoteHomeClass.getName()
									+ " are not added in the visual methods tree.\n"
									+ "Reason:" + e.toString(),
							"Entity EJBean error", JOptionPane.ERROR_MESSAGE);
				}
			}

			if (remoteClass != null) {
				try {
					methods = getClassMethods(remoteClass);
					if (methods != null) {
						for (int i = 0; i < methods.length; i++) {
							// Same as the local component filter, except that getEJBHome takes the
							// place of getEJBLocalHome.
							if (methods[i].getName().startsWith("getEJBHome")
									|| methods[i].getName().startsWith("getHandle")
									|| methods[i].getName().startsWith("getPrimaryKey")
									|| methods[i].getName().startsWith("isIdentical")) {
								continue;
							}
							tempMethodNode = addRemoteNode(methods[i],
									remoteParent, "Remote");
							if (isCmpBean) {
								tempMethodNode.setCmpBean();
							}
							setMethodDescription(tempMethodNode, dd
									.getTransactionDescriptors());
						}
					}
				} catch (OutOfMemoryError o) {

					System.out
							.println("Out of Memory Error! Please increase the memory of VM or reconfigure the server. ");
					JOptionPane.showMessageDialog(this,
							"Not all methods are added in the visual methods tree: out of memory.",
							"Memory error", JOptionPane.ERROR_MESSAGE);
				} catch (Throwable e) {
					JOptionPane.showMessageDialog(this,
							"Methods from Remote Interface "
									+ remoteClass.getName()
									+ " are not added in the visual methods tree.\n"
									+ "Reason:" + e.toString(),
							"Entity EJBean error", JOptionPane.ERROR_MESSAGE);
				}
			}
		}

		((DefaultTreeModel)super.methodsTree.getModel()).reload();
		TreeUtils.expandTree(methodsTree,1);
		return embedded;
	}//end of initTree

	/**
	 * Operation initializes the values (combo boxes and text area) of this
	 * panel. In this order we have to find the method node and to take values
	 * from the set of elements.
	 */
	private void initValues(SecurityTreeNode theNode) {
		// Loads the values stored in controls for the given node into the combo boxes and text
		// panels. treeValueChanged passes in the node that was just selected.
		ControlDescriptor[] trans = null;
		MethodEntry methodEntry = null;
		SecurityUserObject lastSelectedObj = null;
		String beanName = null;
		int index = -1;

		// With no selection, theNode may be null, so the method returns before touching it.
		if (super.methodsTree.getSelectionPath() == null) {
			return;
		}

		// The isolation editors stay on the panel only for CMP nodes and only when madeFrom is
		// neither 1 nor 2. The isComboBoxAdded flag keeps the add and the remove from running
		// twice in a row.
		if (theNode.isCmpBean() && madeFrom != 1 && madeFrom != 2) {
			if (!isComboBoxAdded) {
				// The label goes in grid row 1, column 0 and the combo box in row 1, column 1,
				// with 5-pixel insets; validate then lays the panel out again.
				transactionPanel.add(isolationLabel,
						new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
								GridBagConstraints.EAST,
								GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
								0, 0));
				transactionPanel.add(isolationComboBox,
						new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
								GridBagConstraints.CENTER,
								GridBagConstraints.HORIZONTAL,
								new Insets(5, 5, 5, 5), 0, 0));
				transactionPanel.repaint();
				transactionPanel.validate();
				isComboBoxAdded = true;
			}
		} else {
			if (isComboBoxAdded) {
				transactionPanel.remove(isolationLabel);
				transactionPanel.remove(isolationComboBox);
				transactionPanel.repaint();
				transactionPanel.validate();
				isComboBoxAdded = false;
			}
		}

		// Message-driven nodes get comboModel, session nodes get sessionModel, and all others get
		// oldModel. The flag is set around the swap, which can change the selection.
		setValues = true;
		if (theNode.isMDBean() || theNode.isSessBean()) {
			if (theNode.isMDBean()) {
				transactionComboBox.setModel(comboModel);
			} else {
				transactionComboBox.setModel(sessionModel);
			}
		} else {
			transactionComboBox.setModel(oldModel);
		}
		setValues = false;

		try {
			lastSelectedObj = (SecurityUserObject)theNode.getUserObject();
			methodEntry = theNode.getMethodEntry();

			// Type 12 is a bean node. With flag false, findMethodIndex falls back to the bean-wide
			// descriptor, the one whose method is not specified.
			if (lastSelectedObj.getType() == 12) {
				methodDescrPanel.setEnabled(true);
				transactionComboBox.setEnabled(true);
				isolationComboBox.setEnabled(true);

				beanName = theNode.getName();
				// find the whole descriptor of this EJBean
				trans = (ControlDescriptor[])controls.get(beanName);
				// get the index of the node (connection between the tree node
				// and the
				// method entry of descriptors)

				index = findMethodIndex(methodEntry, trans, false);

				// With no stored descriptor the editors are blanked, so they do not keep the
				// previous node's values.
				if (index == -1) {
					clearAll();
				}

				if (index != -1 && trans != null && index < trans.length) {
					transAttribute = trans[index].getTransactionAttribute();
					isoLevel = trans[index].getIsolationLevel();
					// Isolation level -1 means no bean-wide isolation. The bean node's flag is
					// read by method nodes, which disable their own isolation combo box when it is
					// set.
					if (isoLevel == -1) {
						theNode.setBeanIsoLevel(false);
					} else {
						theNode.setBeanIsoLevel(true);
						controls.put(beanName, trans);
					}

					setValues = true;
					// The stored attribute number is turned into its combo item; for example 4
					// selects RequiresNew and 5 selects Mandatory.
					transactionComboBox.setSelectedItem(chooseAttributes(
							transAttribute, theNode));
					isolationComboBox.setSelectedItem(chooseIsolation(isoLevel));
					transactionDescrPanel.setText(trans[index].getDescription());
					methodDescrPanel.setText(trans[index].getMethodEntry()
							.getMethodDescription());
					setValues = false;
				}

			} else if (lastSelectedObj.getType() == 3
					|| lastSelectedObj.getType() == 4
					|| lastSelectedObj.getType() == 0) {
				methodDescrPanel.setEnabled(false);
				transactionComboBox.setEnabled(false);
				isolationComboBox.setEnabled(false);
			} else if (lastSelectedObj.getType() == 16) {
				index = -1;
				beanName = ((SecurityTreeNode)theNode
						.getParent())
						.getName();
				// find the whole descriptor of this EJBean
				trans = (ControlDescriptor[])controls.get(beanName);

				if (trans != null && trans.length > 0) {
					if (trans.length != 1) {
						for (int i = 0; i < trans.length; i++) {
							if (trans[i].getMethodEntry().isMethodSpecified()) {
								index = i;
								break;
							}
						}
					} else {
						index = 0;
					}
				}

				setValues = true;

				if (index > -1) {
					transactionComboBox.setSelectedItem(chooseAttributes(
							trans[index].getTransactionAttribute(), theNode));
					transactionDescrPanel.setText(trans[index].getDescription());
					methodDescrPanel.setText(trans[index].getMethodEntry()
							.getMethodDescription());
				}

				setValues = false;

			} else {
				// The remaining nodes are method nodes: the parent is the interface node and the
				// grandparent is the bean node, whose name is the key in controls.
				beanName = ((SecurityTreeNode)theNode
						.getParent()
						.getParent())
						.getName();
				// find the whole descriptor of this EJBean
				trans = (ControlDescriptor[])controls.get(beanName);

				methodDescrPanel.setEnabled(true);
				// When the bean already has a bean-wide isolation level, a method cannot get one
				// of its own. Its combo box is disabled and its level is shown as -1, the empty
				// choice.
				if (!((SecurityTreeNode)theNode.getParent()
						.getParent()).hasBeanIsoLevel()) {
					isolationComboBox.setEnabled(true);
				} else {
					isolationComboBox.setEnabled(false);
				}

				// get the index of the node (connection between the tree node
				// and the
				// method entry of descriptors)
				index = findMethodIndex(methodEntry, trans, false);
				if (index == -1) {
					clearAll();
				} else if (trans != null && index < trans.length) {
					transAttribute = trans[index].getTransactionAttribute();
					if (!((SecurityTreeNode)theNode.getParent()
							.getParent()).hasBeanIsoLevel()) {
						isoLevel = trans[index].getIsolationLevel();
					} else {
						isoLevel = -1;
					}

					setValues = true;
					transactionComboBox.setSelectedItem(chooseAttributes(
							transAttribute, theNode));
					isolationComboBox.setSelectedItem(chooseIsolation(isoLevel));
					transactionDescrPanel.setText(trans[index].getDescription());
					methodDescrPanel.setText(trans[index].getMethodEntry()
							.getMethodDescription());
					setValues = false;
				}
			}
		} catch (Exception exc) {
			// Any failure while loading, such as a ClassCastException or a null from the tree,
			// becomes a warning dialog instead of breaking selection handling.
			JOptionPane.showMessageDialog(this,
					"There is problem during value initialization of "
							+ theNode.getName() + ".\nReason : "
							+ exc.getMessage(), "WARNING",
					JOptionPane.WARNING_MESSAGE);
		}

		// When the isolation editors are hidden (madeFrom 1 or 2), the isolation combo box is
		// reset to its first item.
		if (madeFrom == 1 || madeFrom == 2) {
			isolationComboBox.setSelectedIndex(0);
		}
	}//end of inintValues

	/**
	 * Operation clears all data from the components
	 */
	private void clearAll() {
		// The flag is set while blanking the editors so that the selection changes this makes are
		// not handled as user edits.
		setValues = true;
		transactionDescrPanel.setText("");
		methodDescrPanel.setText("");
		transactionComboBox.setSelectedIndex(0);
		isolationComboBox.setSelectedIndex(0);
		setValues = false;
	}//end of clearAll

	/**
	 * Method set the values from components to the appropriate tree node
	 */
	private void setValues(SecurityTreeNode lastSelectedNode) {
		// Stores the editor values into the descriptor array that controls holds for the node's
		// bean. It is called for the previously selected node before another node is loaded.
		MethodEntry methodEntry = null;
		SecurityUserObject lastSelectedObj = null;
		String beanName = null;
		ControlDescriptor[] trans = null;
		int index = -1;

		// globalNode is null once the selection has been cleared, and then nothing is saved.
		if (lastSelectedNode == null) {
			return;
		}

		// A combo item with no mapping, such as an empty item, gives -1, meaning no attribute or
		// no isolation level.
		transAttribute = this
				.getAttributes((String)transactionComboBox.getSelectedItem());
		String isolationLevel = (String)isolationComboBox.getSelectedItem();
		isoLevel = getIsolation(isolationLevel);
		lastSelectedObj = (SecurityUserObject)lastSelectedNode.getUserObject();
		methodEntry = lastSelectedNode.getMethodEntry();

		// Bean node: the bean-wide descriptor is found, or created, through the flag-false
		// fallback of findMethodIndex.
		if (lastSelectedObj.getType() == 12) {
			beanName = lastSelectedNode.getName();
			trans = (ControlDescriptor[])controls.get(beanName);
			// get the index of the node (connection between the tree node and
			// the
			// method entry of descriptors)
			index = findMethodIndex(methodEntry, trans, false);

			if (methodDescrPanel.getText() != null) {
				methodEntry.setMethodDescription(methodDescrPanel.getText()
						.trim());
			}

			if (index != -1 && trans != null && index < trans.length) {
				trans[index].setMethodEntry(methodEntry);
				// nothing selected: remove the descriptor
				if (transAttribute == -1 && isoLevel == -1) {
					trans = removeTransactionDescriptor(trans, index);
					if (trans.length > 0) {
						controls.put(beanName, trans);
					} else {
						controls.remove(beanName);
						lastSelectedNode.setBeanIsoLevel(false);
					}
				} else {
					// A blank transaction description is stored as null, not as an empty string.
					trans[index].setDescription(transactionDescrPanel.getText().trim()
									.equals("") ? null : transactionDescrPanel.getText().trim());
					trans[index].setTransactionAttribute(transAttribute);
					if (isoLevel != -1) {
						trans[index].setIsolationLevel(isolationLevel.trim());
					} else {
						trans[index].setIsolationLevel("");
					}
				}
				controls.put(beanName, trans);
			} else {
				// A new descriptor is created only when at least one value was chosen.
				// addTransctionDescriptor replaces any existing entry for the same method.
				if (transAttribute != -1 || isoLevel != -1) {
					ControlDescriptor control = new ControlDescriptor(
							methodEntry);
					control.setDescription(transactionDescrPanel.getText().trim()
							.equals("") ? null : transactionDescrPanel.getText()
							.trim());
					control.setTransactionAttribute(transAttribute);
					if (isoLevel != -1) {
						control.setIsolationLevel(isolationLevel.trim());
					} else {
						control.setIsolationLevel("");
					}
					trans = addTransctionDescriptor(trans, control);
					controls.put(beanName, trans);
				}
			}
			// Bean-wide and method-level isolation exclude each other: once the bean entry has a
			// level, the level is cleared on every other descriptor of the bean. For example, with
			// bean isolation 4 and method foo at 1, foo's level becomes -1.
			index = findMethodIndex(methodEntry, trans, false);
			if (index != -1) {
				if (trans[index].getIsolationLevel() != -1) {
					lastSelectedNode.setBeanIsoLevel(true);
					for (int i = 0; i < trans.length; i++) {
						if (i != index) {
							trans[i].setIsolationLevel("");
						}
					}
					controls.put(beanName, trans);
				} else {
					lastSelectedNode.setBeanIsoLevel(false);
				}
			} else {
				lastSelectedNode.setBeanIsoLevel(false);
			}
		} else if (lastSelectedObj.getType() != 4
					&& lastSelectedObj.getType() != 3
					&& lastSelectedObj.getType() != 0) {
			// Method and onMessage nodes. Flag true in findMethodIndex stops the fallback, so a
			// method's edit cannot overwrite the bean-wide descriptor.
			if (lastSelectedObj.getType() == 16) {
				beanName = ((SecurityTreeNode)lastSelectedNode
						.getParent()).getName();
			} else {
				beanName = ((SecurityTreeNode)lastSelectedNode
						.getParent()
						.getParent()).getName();
			}
			trans = (ControlDescriptor[])controls.get(beanName);

			// For an onMessage node, this keeps the index of the last descriptor that names a
			// method.
			if (lastSelectedObj.getType() == 16) {
				for (int i = 0; trans != null && i < trans.length; i++) {
					if (trans[i].getMethodEntry().isMethodSpecified()) {
						index = i;
					}
				}
			} else {
				index = findMethodIndex(methodEntry, trans, true);
			}

			if (methodDescrPanel.getText() != null) {
				methodEntry.setMethodDescription(methodDescrPanel.getText()
						.trim());
			}

			if (index != -1 && trans != null && index < trans.length) {
				trans[index].setMethodEntry(methodEntry);
				// nothing selected: remove the descriptor
				if (transAttribute == -1 && isoLevel == -1) {
					trans = removeTransactionDescriptor(trans, index);
					if (trans.length > 0) {
						controls.put(beanName, trans);
					} else {
						controls.remove(beanName);
					}
				} else {
					trans[index].setDescription(transactionDescrPanel.getText());

					// An isolation level chosen without an attribute takes the bean-wide
					// attribute, if there is one, and the combo box is updated to show it.
					if (transAttribute == -1) {
						int atr = getBeanTransactionAttribute(beanName);
						if (atr > -1) {
							transactionComboBox.setSelectedItem(chooseAttributes(
									atr, lastSelectedNode));
							trans[index].setTransactionAttribute(atr);
						} else {
							trans[index].setTransactionAttribute(-1);
						}
					} else {
						trans[index].setTransactionAttribute(transAttribute);
					}
					// The isolation level is stored as the combo text; an empty item gives -1.
					trans[index].setIsolationLevel(isolationLevel.trim());
				}
				controls.put(beanName, trans);
			} else {

				// A method without a descriptor gets a new one only when at least one value was
				// chosen.
				if (transAttribute != -1 || isoLevel != -1) {
					if (methodDescrPanel.getText() != null
							&& !methodDescrPanel.getText().trim().equals("")) {
						methodEntry.setMethodDescription(methodDescrPanel
								.getText().trim());
					}
					ControlDescriptor control = new ControlDescriptor(
							methodEntry);
					control.setDescription(transactionDescrPanel.getText());

					if (transAttribute == -1) {
						int atr = getBeanTransactionAttribute(beanName);
						if (atr > -1) {
							transactionComboBox.setSelectedItem(chooseAttributes(
									atr, lastSelectedNode));
							control.setTransactionAttribute(atr);
						} else {
							control.setTransactionAttribute(-1);
						}
					} else {
						control.setTransactionAttribute(transAttribute);
					}
					control.setIsolationLevel(isolationLevel.trim());
					trans = addTransctionDescriptor(trans, control);
					controls.put(beanName, trans);
				}
			}
		}
		// The transaction description now in the panel is copied to every descriptor, across all
		// beans, that has the same attribute. One attribute therefore shares one description.
		this.refreshDescription(transAttribute, transactionDescrPanel.getText());
	}//end of setValues

	/**
	 * This is the last operation which will be called and it have to set the
	 * changes from components to the appropriate deployment descriptor. The
	 * components of this panel are in transactionDescrPanel text area,
	 * isolationComboBox and transactionComboBox. Every time, we have correct
	 * map of transaction and isolation levels, which have to be typed as
	 * values in there deployment descriptors.
	 */
	public void commitChange() {
		// Writes the controls table back into the jar descriptor, bean by bean. Only entries that
		// add something to the bean-wide setting are kept.
		DeploymentDescriptor[] descriptors = jarDescriptor.getDDescriptors();
		String ejbName = null;
		ControlDescriptor[] contr = null;

		if (descriptors == null || descriptors.length == 0) {
			return;
		}

		for (int i = 0; i < descriptors.length; i++) {
			try {
				ejbName = descriptors[i].getEjbName();
				// Beans skipped by setDescriptor (transaction type 0) get an empty array.
				if (descriptors[i] instanceof SessionDescriptor
						&& ((SessionDescriptor)descriptors[i]).getTransactionType() == 0) {
					descriptors[i]
							.setTransactionDescriptors(new ControlDescriptor[0]);
				} else if (descriptors[i] instanceof MessageDrivenDescriptor
						&& ((MessageDrivenDescriptor)descriptors[i]).getTransactionType() == 0) {
					descriptors[i]
							.setTransactionDescriptors(new ControlDescriptor[0]);
				} else {
					contr = (ControlDescriptor[])controls.get(ejbName);
					MethodEntry ent = null;
					int index = -1;

					if (contr == null || contr.length == 0) {
						descriptors[i]
								.setTransactionDescriptors(new ControlDescriptor[0]);
					} else {
						// find the entry for the entire bean
						Vector tempCD = new Vector();

						// The bean-wide entry is the one whose method is not specified; it is
						// given the method name Entire EJB. If there are several such entries, the
						// last one is used.
						for (int j = 0; j < contr.length; j++) {
							ent = contr[j].getMethodEntry();
							if (!ent.isMethodSpecified()) {
								index = j;
								ent.setMethodName("Entire EJB");
								contr[j].setMethodEntry(ent);
							}
						}

						int trAtr = -1;
						if (index > -1) {
							trAtr = contr[index].getTransactionAttribute();
							tempCD.add(contr[index]);
						}

						// An entry that names a method or an interface is kept only when it has a
						// value and either differs from the bean-wide attribute or carries an
						// isolation level. Example with bean-wide Required (2): method A with
						// Required and no isolation is dropped, B with Mandatory (5) is kept, and
						// C with Required and isolation 4 is kept, giving [bean entry, B, C].
						for (int k = 0; k < contr.length; k++) {
							if (contr[k].getMethodEntry().getMethodInterface() != null
									|| contr[k].getMethodEntry()
											.isMethodSpecified()) {
								if (contr[k].getTransactionAttribute() != -1
										|| contr[k].getIsolationLevel() != -1) {
									if (contr[k].getTransactionAttribute() != trAtr) {
										tempCD.add(contr[k]);
									} else {
										if (contr[k].getIsolationLevel() != -1) {
											tempCD.add(contr[k]);
										}
									}
								}
							}
						}
						contr = new ControlDescriptor[tempCD.size()];
						tempCD.copyInto(contr);
						descriptors[i].setTransactionDescriptors(contr);
					}
				}
			} catch (IllegalArgumentException iae) {
				JOptionPane.showMessageDialog(
						this,
						"Wrong value has bean added in descriptors.\n"
								+ iae.toString(), "Illegal Argument Exception",
						JOptionPane.ERROR_MESSAGE);
			}
		}
		// The same array, with its elements changed, is set back on the jar descriptor.
		jarDescriptor.setDescriptors(descriptors);
	}//end of commitChange

	/**
	 * Sets the given description on every descriptor with the given
	 * transaction attribute.
	 */
	public void refreshDescription(int transAttribute, String str) {
		// The parameter hides the field of the same name; the value passed in is compared. All
		// arrays in controls are first flattened into one list.
		String key = null;
		Vector temp = new Vector();
		ControlDescriptor[]  contr = null;
		Enumeration enumeration = controls.keys();
		while (enumeration.hasMoreElements()) {
			key = (String)enumeration.nextElement();
			contr = (ControlDescriptor[])controls.get(key);
			for (int i = 0; i < contr.length; i++) {
				temp.add(contr[i]);
			}
		}

		contr = new ControlDescriptor[temp.size()];
		temp.copyInto(contr);

		if (contr != null) {
			// Descriptors are changed in place, so the arrays in controls show the new description
			// without being put back.
			for (int i = 0; i < contr.length; i++) {
				if (contr[i].getTransactionAttribute() == transAttribute) {
					contr[i].setDescription(str);
				}
			}
		}
	}//end of refreshDescription

	/**
	 * Method creates the new Home Tree Node processed by other methods from
	 * this class.
	 */
	public SecurityTreeNode addHomeNode(Method method,
			SecurityTreeNode parent, String intrf) {
		// The bean name is taken from the interface parent node, and the interface label is stored
		// so findMethodIndex can match it. Type 1 marks a home method node.
		MethodEntry entry = new MethodEntry(parent.getMethodEntry().getEjbName(),intrf,method,null);
		SecurityTreeNode node = null;
		entry.setMethodInterface(intrf);

		try {

			// Without a parent the node would go under the root. The tree is expanded two levels
			// after each node is added, so newly built branches are visible.
			node = new SecurityTreeNode(entry, 1);
			if (parent != null) {
				parent.add(node);
			} else {
				root.add(node);
			}
			TreeUtils.expandTree(methodsTree,2);
		} catch (Exception e) {
			JOptionPane
					.showMessageDialog(
							this,
							"Error occurs while new Home tree node is creating and "
									+ "adding to the tree.\nReason:"
									+ e.toString(), "Home tree node error",
							JOptionPane.ERROR_MESSAGE);
		}
		// Returns null when creating or adding the node failed after the dialog was shown.
		return node;
	}//end of addHomeNode

	/**
	 * Method creates the new Remote Tree Node processed by other methods from
	 * this class.
	 */
	public SecurityTreeNode addRemoteNode(Method method,
			SecurityTreeNode parent, String intrf) {
		MethodEntry entry = new MethodEntry(parent.getMethodEntry().getEjbName(),intrf,method, null);
		SecurityTreeNode node = null;
		entry.setMethodInterface(intrf);

		try {

			// Type 2 marks a component interface method node; otherwise this works like
			// addHomeNode.
			node = new SecurityTreeNode(entry, 2);
			if (parent != null) {
				parent.add(node);
			} else {
				root.add(node);
			}
			TreeUtils.expandTree(methodsTree,2);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this,
					"Error occurs while new Remote tree node is creating and"
							+ " adding to the tree.\nReason:" + e.toString(),
					"Remote tree node error", JOptionPane.ERROR_MESSAGE);
		}
		return node;
	}//end of addRemoteNode

	/**
	 * Using the MethodEntry object, we have to find the apropriate index of
	 * filled fields for this node. This index is the index of its transaction
	 * attribute in controller descriptors.
	 */
	public int findMethodIndex(MethodEntry entry, ControlDescriptor[] trans,
			boolean flag) {
		// An exact match on interface label and simpleEquals returns at once. Otherwise, with flag
		// false, the last descriptor that has no interface and no method serves as the bean-wide
		// fallback. Example with [bean-wide entry, Remote foo()]: Remote foo() gives 1; Local
		// bar() gives 0 with flag false and -1 with flag true.
		String intf = entry.getMethodInterface();
		String curr = null;
		int j = -1;

		if (trans != null) {
			for (int i = 0; i < trans.length; i++) {
				curr = trans[i].getMethodEntry().getMethodInterface();

				if (curr == null) {
					if (!trans[i].getMethodEntry().isMethodSpecified() && !flag) {
						j = i;
					}
					continue;
				} else if (curr.equals(intf)) {
					if (trans[i].getMethodEntry().simpleEquals(entry)) {
						return i;
					}
				}
			}
		}
		if (j > -1) {
			return j;
		}
		return -1;
	}//end of findMethodIndex

	/**
	 * Method returns a transaction attribute (Supported, Required etc.) from
	 * one specified EJBean
	 */
	private int getBeanTransactionAttribute(String beanName) {
		// Returns the attribute of the first descriptor that names no method, or -1 when there is
		// none.
		ControlDescriptor[] trans = (ControlDescriptor[])controls.get(beanName);
		int result = -1;

		for (int i = 0; i < trans.length; i++) {
			if (!trans[i].getMethodEntry().isMethodSpecified()) {
				result = trans[i].getTransactionAttribute();
				break;
			}
		}
		return result;
	}//end of getBeanTransactionAttribute

	/**
	 * Operation removes the transaction or and isolation level of one bean
	 */
	private ControlDescriptor[] removeTransactionDescriptor(ControlDescriptor[] trans,
			int index) {
		// Builds a new array without the given index; the array passed in is left as it was.
		Vector temp = new Vector();
		for (int i = 0; i < trans.length; i++) {
			if (i != index) {
				temp.add(trans[i]);
			}
		}
		ControlDescriptor[] newTrans = new ControlDescriptor[temp.size()];
		temp.copyInto(newTrans);
		return newTrans;
	}//end of removeTransactionDescriptor

	/**
	 * Method adds the transaction attributes to array
	 */
	private ControlDescriptor[] addTransctionDescriptor(ControlDescriptor[] trans,
			ControlDescriptor control) {
		// Any entry for the same method (by simpleEquals) is dropped, and the new control goes at
		// the end. With a null array the result holds only the control.
		Vector temp = new Vector();
		if (trans != null) {
			for (int i = 0; i < trans.length; i++) {
				if (trans[i].getMethodEntry().simpleEquals(
						control.getMethodEntry())) {
					continue;
				} else {
					temp.add(trans[i]);
				}
			}
		}
		temp.add(control);
		ControlDescriptor[] newTrans = new ControlDescriptor[temp.size()];
		temp.copyInto(newTrans);
		return newTrans;
	}//end of addTransactionDescriptor

	/**
	 * Operation is connected to the tree nodes, which methods it have to get.
	 */
	private Method[] getClassMethods(Class interfaceClass) {
		// Class.getMethods can list the same signature more than once when several superinterfaces
		// declare it. Such duplicates are collapsed here, keeping the first one, so each method
		// gets only one tree node.
		Method[] interfaceMethods = null;
		interfaceMethods = interfaceClass.getMethods();

		Vector methodsToReturn = new Vector();
		Method meth = null;
		Method tempMeth = null;
		int index = -1;

		for (int i = 0; i < interfaceMethods.length; i++) {

			meth = interfaceMethods[i];

			if (methodsToReturn == null || methodsToReturn.size() == 0) {
				methodsToReturn.add(meth);
				continue;
			}

			// The scan compares against all kept methods, so the cost grows with the square of the
			// method count.
			for (int j = 0; j < methodsToReturn.size(); j++) {
				tempMeth = (Method)methodsToReturn.elementAt(j);
				if (identicalMethods(meth, tempMeth)) {
					index = j;
					break;
				}
			}

			if (index == -1) {
				methodsToReturn.add(meth);
			}
			index = -1;
		}

		Method[] res = new Method[methodsToReturn.size()];
		methodsToReturn.copyInto(res);
		return res;
	}//end of getClassMethods

	/**
	 * Method copies the method description of the matching descriptor to the
	 * method entry of the node
	 */
	private void setMethodDescription(SecurityTreeNode node,
			ControlDescriptor[] contrDescr) {
		// Copies the stored method description from the first descriptor whose entry matches the
		// node.
		for (int i = 0; i < contrDescr.length; i++) {
			if (contrDescr[i].getMethodEntry().simpleEquals(
					node.getMethodEntry())) {
				node.getMethodEntry().setMethodDescription(
						contrDescr[i].getMethodEntry().getMethodDescription());
				return;
			}
		}
	}//end of setMethodDescription

	/**
	 * Choice of isolation level
	 */
	protected String chooseIsolation(int index) {
		// Reverse of getIsolation: 1 gives Uncommitted and 4 gives Repeatable. Any other value,
		// including -1, gives an empty string, which selects no valid isolation item.
		if (index == 1) {
			return "Uncommitted";
		}
		if (index == 4) {
			return "Repeatable";
		}
		return "";
	}//end of chooseIsolation

	/**
	 * Choice of transaction attributes
	 */
	protected String chooseAttributes(int index, SecurityTreeNode currNode) {

		// Maps attribute numbers to combo item names, the reverse of getAttributes; numbers
		// outside 0 to 5 give an empty string.
		if (index == 0) {
			return "NotSupported";
		}
		if (index == 1) {
			return "Never";
		}
		if (index == 2) {
			return "Required";
		}
		if (index == 3) {
			return "Supports";
		}
		if (index == 4) {
			return "RequiresNew";
		}
		if (index == 5) {
			return "Mandatory";
		}
		return "";
	}//end of chooseAttributes

	/**
	 * Choice of isolation level
	 */
	protected int getIsolation(String isoLevel) {
		// Any text other than the two names, including an empty item, gives -1, which setValues
		// reads as no isolation chosen.
		if (isoLevel.equals("Uncommitted")) {
			return 1;
		}
		if (isoLevel.equals("Repeatable")) {
			return 4;
		}
		return -1;
	}//end of getIsolation

	/**
	 * Choice of transaction attributes
	 */
	protected int getAttributes(String attrName) {
		// For example, Never gives 1 and Supports gives 3. An unknown or empty name gives -1.
		if (attrName.equals("NotSupported")) {
			return 0;
		}
		if (attrName.equals("Required")) {
			return 2;
		}
		if (attrName.equals("Never")) {
			return 1;
		}
		if (attrName.equals("Supports")) {
			return 3;
		}
		if (attrName.equals("RequiresNew")) {
			return 4;
		}
		if (attrName.equals("Mandatory")) {
			return 5;
		}
		return -1;
	}//end of getAttributes

	/**
	 * Choose a transaction attribute description of other bean with the same
	 * transaction attribute.
	 */
	private String chooseTransactionDescr(int attr) {
		// Returns the first non-blank description, trimmed, of any descriptor with the given
		// attribute. Hashtable enumeration order decides which one wins when several beans have
		// one.
		String descr = null;
		String key = null;

		Vector temp = new Vector();
		Enumeration enumeration = controls.keys();
		ControlDescriptor[] array = null;

		while (enumeration.hasMoreElements()) {
			key = (String)enumeration.nextElement();
			array = (ControlDescriptor[])controls.get(key);
			for (int i = 0; i < array.length; i++) {
				temp.add(array[i]);
			}
		}

		ControlDescriptor[] contr = new ControlDescriptor[temp.size()];
		temp.copyInto(contr);

		// The flattened array is never null, so the result depends only on the descriptors found.
		if (contr != null) {
			for (int i = 0; i < contr.length; i++) {
				if (contr[i].getTransactionAttribute() == attr) {
					descr = contr[i].getDescription();
					if (descr != null && !descr.trim().equals("")) {
						return descr.trim();
					}
				}
			}
		} else {
			return null;
		}
		return null;
	}//end of chooseTransactionDescr

	/**
	 * Method compares two methods and return true if they are equal in their
	 * parameters
	 */
	private boolean identicalMethods(Method m1, Method m2) {
		// Two methods are treated as the same when their names and parameter types match exactly;
		// return types are not compared. Two nulls count as equal, and one null as different.
		if (m1 != null) {
			if (m2 != null) {
				if (!m1.getName().equals(m2.getName())) {
					return false;
				}

				Class[] params1 = m1.getParameterTypes();
				Class[] params2 = m2.getParameterTypes();

				if (params1.length == params2.length) {
					for (int i = 0; i < params1.length; i++) {
						if (!params1[i].equals(params2[i])) {
							return false;
						}
					}
				} else {
					return false;
				}
			}
		} else if (m2 != null) {
			return false;
		}

		return true;
	}//end of identicalMethods

	/**
	 * Method updates user interface for this panel
	 */
	public void updateLook_Feel() {
		// The two text panels are updated on their own as well, after the component tree.
		SwingUtilities.updateComponentTreeUI(this);
		transactionDescrPanel.updateLook_Feel();
		methodDescrPanel.updateLook_Feel();
	}

	public void init(int madeFromConstant) {
		// Only changes the mode. Whether the isolation editors are shown is decided later, in
		// initAttributes and initValues.
		madeFrom = madeFromConstant;
	}

	/**
	 * 0 after a clean load, and 1 when a message-driven bean's methods could not be read in
	 * initTree.
	 */
	public int isCorrect() {
		return isCorrectIndex;
	}

	/**
	 * The new loader is used only by the next call to setDescriptor.
	 */
	public void setLoader(ClassLoader classLoader) {
		this.loader = classLoader;
	}

	public void clear() {}

	public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
		this.appProvider = appProvider;
	}

	public void proccessErrors(ErrorReportObject errObj) {}

	public ErrorReportObject getErrorObject() {
		return error;
	}

	public ApplicationInformationProvider getApplicationInformationProvider() {
		return appProvider;
	}

	/**
	 * Lazily loaded javax.ejb.EJBLocalObject class.
	 */
	static Class ejbLocalObjectClass;

	/**
	 * Lazily loaded javax.ejb.EJBObject class.
	 */
	static Class ejbObjectClass;

	/**
	 * Turns the checked exception into an error so this can be called inside the declaring-class
	 * comparison in initTree. The Throwable handlers there catch it and report it in a dialog.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
