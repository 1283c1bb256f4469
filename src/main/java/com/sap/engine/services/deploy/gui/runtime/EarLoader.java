/*
 * Reads an EAR file through ExtendedEarReader and shows it in a Swing tree: an EARDescriptorNode
 * root with one child per EJB, web, client or connector module, and EJB beans, servlets, filters
 * and listeners below those. The root is installed in the given JTree's model and handed to the
 * ApplicationInformationProvider, and each node keeps the parsed descriptor plus a clone as its
 * modified descriptor. After the tree is built, passRoles merges the security roles of the EAR and
 * of every EJB and web module and writes the union back to each of those modules. The tree field
 * must be set through the two-argument constructor or init before loadEar, because passRoles and
 * the module loaders use that field rather than loadEar's parameter.
 */
package com.sap.engine.services.deploy.gui.runtime;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.deploy.tool.deployer.ExtendedEarReader;
import com.sap.engine.deploy.tool.tree.ArchiveDescriptorNode;
import com.sap.engine.deploy.tool.tree.ClientDescriptorNode;
import com.sap.engine.deploy.tool.tree.ConnectorDescriptorNode;
import com.sap.engine.deploy.tool.tree.EARDescriptorNode;
import com.sap.engine.deploy.tool.tree.EJBDescriptorNode;
import com.sap.engine.deploy.tool.tree.EJBJarDescriptorNode;
import com.sap.engine.deploy.tool.tree.FilterDescriptorNode;
import com.sap.engine.deploy.tool.tree.ListenerDescriptorNode;
import com.sap.engine.deploy.tool.tree.ServletDescriptorNode;
import com.sap.engine.deploy.tool.tree.WebDescriptorNode;
import com.sap.engine.gui.CFileChooser;
import com.sap.engine.gui.LogMessageDialog;
import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.gui.TreeUtils;
import com.sap.engine.lib.xml.WrongStructureException;
import com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.deploy.ear.SimpleEarDescriptor;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.ear.common.Descriptor;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.deploy.extended.ear.EARDescriptor;
import com.sap.engine.services.deploy.gui.DeployRuntimeView;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentField;
import com.sap.engine.services.servlets_jsp.descriptor.FilterDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.ListenerDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.ServletDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class EarLoader {
	// Private fields
	private Frame mainFrame;
	/**
	 * Read by passRoles and by the module loaders for expansion; it stays null after the
	 * no-argument constructor until init is called.
	 */
	private JTree tree;
	// End of private fields.
	
	// Additional private fields
	private CFileChooser chooser = null;
	/**
	 * Replaced on every loadEar by a new child of the temp folder named after the current
	 * millisecond time. Module XML folders are created under it, and getArchiveLocation derives
	 * archive paths from its parent.
	 */
	private File additionalXMLsDir = null;
	/**
	 * Replaced by the reader's error list once an EAR has been parsed; until then it is an empty
	 * Vector.
	 */
	private Vector errors = new Vector();
	/**
	 * Holds the stack trace text of the last load failure, which the error dialog displays.
	 */
	private StringWriter strWr = null;
	// End of additional private fields.
	
	// Constructors

	public EarLoader(){
		// mainFrame is still null at this point, so this chooser has no owner frame.
		chooser = new CFileChooser(mainFrame);
		LookAndFeelHandler.add(chooser);
	}
	
	public EarLoader(JTree _tree, Frame _frame){
		mainFrame = _frame;
		tree = _tree;
		chooser = new CFileChooser(mainFrame);
		LookAndFeelHandler.add(chooser);
	}
	// End of constructors.

	// Methods
	
	/**
	 * @param _tree JTree
	 * @param _frame MainFrame
	 */
	public void init(JTree _tree, Frame _frame){
		mainFrame = _frame;
		tree = _tree;
		// Each call creates and registers a fresh chooser, replacing the one built by the
		// constructor.
		chooser = new CFileChooser(mainFrame);
		LookAndFeelHandler.add(chooser);
	}
	
	/**
	 * Returns true only when the file exists, the reader parses it, it has at least one module and
	 * roles have been passed. It returns false for a missing file, an EAR without modules, or a
	 * parse or I/O failure. The tree parameter shadows the field: the root is set on the
	 * parameter, while passRoles reads the field, so both should be the same JTree.
	 */
	public boolean loadEar(JTree tree,
			               String fileName,
			               ClassLoader loader,
			               String loaderTempFolder,
			               ApplicationInformationProvider appProvider){
		ExtendedEarReader reader = null;
		File earFile = new File(fileName);
		EARDescriptor descr = null;
		boolean returner = false;
		Hashtable table = null;
		EARDescriptorNode earNode = null;
		// Example: with loaderTempFolder "/tmp/deploy" and a time of 12345 ms, the folder is
		// "/tmp/deploy/12345". The folder is only named here, not created.
		additionalXMLsDir = new File(loaderTempFolder + File.separator + Long.toString(System.currentTimeMillis()));
					
		if (earFile.exists()){
			try {
				// The reader works in loaderTempFolder itself, not in the timestamped subfolder.
				reader = new ExtendedEarReader(fileName,
						                       new File(loaderTempFolder));
				reader.setLoader(loader);
				descr = reader.getFullEarDescriptor();
				errors = reader.getErrors();

				// The root is built and installed before the module check, so an EAR without
				// modules is still left as the visible root.
				earNode = new EARDescriptorNode(earFile.getName());
				earNode.setArchiveTime(earFile.lastModified());
				earNode.setArchiveFileName(fileName);
				
				tree.setRootVisible(true);
				// When a model already exists, the cast assumes it is a DefaultTreeModel, and only
				// its root is swapped.
				if (tree.getModel() == null){
					tree.setModel(new DefaultTreeModel(earNode));
				} else {
					((DefaultTreeModel)tree.getModel()).setRoot(earNode);
				}
				
				// The provider receives the root before modules are added; because it holds the
				// same node object, the children added later are reachable through it.
				appProvider.setRoot(earNode);
				
				if (descr != null){
					earNode.setEARDescriptor(descr);
					earNode.setModifiedDescriptor(descr);
				}
			
				// Returning here still runs the finally block. The new root stays in the tree with
				// its descriptor set.
				if (descr == null || descr.getArchiveTable() == null || descr.getArchiveTable().size() == 0){
					JOptionPane.showMessageDialog(mainFrame,
												  "This application hasn't J2EE modules, so it cannot be loaded.\n " +
												  "Proceeding with deploy.",
												  "Warning",
												  JOptionPane.WARNING_MESSAGE);
					return false;
				}

				if (descr != null){
					table = descr.getArchiveTable();
					if (table != null){
						ArchiveDescriptor archiveDescr = null;
						String temp = null;
						String name = null;
						for (Enumeration en = table.keys(); en.hasMoreElements();){
							temp = (String)en.nextElement();
							name = temp;
							// Keeps only the last path segment as the node name. For example, on a
							// system whose separator is "/", the key "modules/shop.war" becomes
							// "shop.war".
							if (temp.lastIndexOf(File.separator) > -1){
								name = temp.substring(temp.lastIndexOf(File.separator) + 1);
							}
							archiveDescr = (ArchiveDescriptor)table.get(temp);

							// A descriptor that matches none of the four module types gets no
							// node.
							if (archiveDescr instanceof EJBJarDescriptor){
								(earNode).add(loadEjbNode(archiveDescr, name));
							} else if (archiveDescr instanceof WebDeploymentDescriptor){
								(earNode).add(loadWebNode(archiveDescr, name));
							} else if (archiveDescr instanceof ApplicationClientDescriptor){
								(earNode).add(loadClientNode(archiveDescr, name));
							} else if (archiveDescr instanceof JCDescriptor){
								(earNode).add(loadConnectorNode(archiveDescr, name));
							}
						
							((DefaultTreeModel)tree.getModel()).reload();
							// The reload and expansion run once per module, so the tree is redrawn
							// after each one.
							TreeUtils.expandTree(tree, 1);
						}
					}
				}
				
				// Must run after every module node is attached, because it reads the roles of the
				// root's children.
				passRoles();

				returner = true;
			} catch (WrongStructureException wse){
				// The failure is logged first, and its stack trace is then captured as text for
				// the dialog shown below.
				DeployRuntimeView.logThrowableT(500, "Unexpected exception.", wse);
				
				strWr = new StringWriter();
				wse.printStackTrace(new PrintWriter(strWr));

				// This recovery casts the current root to EARDescriptorNode, so it runs only when
				// the failure came after the new root was set.
				if (earNode == null || tree.getModel().getRoot() != earNode){
					// The new root was never set; the root the model held before is left as it is.
				} else if (((EARDescriptorNode)tree.getModel().getRoot()).getChildCount() == 0){
					// The root has no modules yet, so hiding it and clearing its descriptor is
					// enough.
					tree.setRootVisible(false);
					((EARDescriptorNode)tree.getModel().getRoot()).setEARDescriptor(null);
				} else {
					// Module nodes were already attached, so they are removed before the
					// descriptor is cleared.
					tree.setRootVisible(false);
					((EARDescriptorNode)tree.getModel().getRoot()).removeAllChildren();
					((EARDescriptorNode)tree.getModel().getRoot()).setEARDescriptor(null);
				}

				LogMessageDialog logErrorDialog = LogMessageDialog.getInstance(mainFrame);
				logErrorDialog.showErrorDialogNoLogFile("Error occurred while trying to load ear : \n" + earFile.getName(),
					                 strWr.getBuffer().toString());				
				returner = false;
			} catch (IOException ioe){
				// Same recovery as the WrongStructureException branch: log, capture the trace,
				// roll back the new root if it was installed, and show the dialog.
				DeployRuntimeView.logThrowableT(500, "Unexpected exception.", ioe);
				
				strWr = new StringWriter();
				ioe.printStackTrace(new PrintWriter(strWr));
				
				if (earNode == null || tree.getModel().getRoot() != earNode){
					// The new root was never set; the root the model held before is left as it is.
				} else if (((EARDescriptorNode)tree.getModel().getRoot()).getChildCount() == 0){
					tree.setRootVisible(false);
					((EARDescriptorNode)tree.getModel().getRoot()).setEARDescriptor(null);
				} else {
					tree.setRootVisible(false);
					((EARDescriptorNode)tree.getModel().getRoot()).removeAllChildren();
					((EARDescriptorNode)tree.getModel().getRoot()).setEARDescriptor(null);
				}
				
				LogMessageDialog logErrorDialog = LogMessageDialog.getInstance(mainFrame);
					logErrorDialog.showErrorDialogNoLogFile("Error occurred while trying to load ear : \n" + earFile.getName(),
						                 strWr.getBuffer().toString());
									
				returner = false;
			} finally {
				// Runs on every path through the try, including the early return for an EAR
				// without modules; clear is called only if a reader was created.
				Runtime.getRuntime().gc();
				if (reader != null) reader.clear();
			}
		} else {
			  // Reached when the path does not exist; no reader is built and the tree is left
			  // untouched.
			  JOptionPane.showMessageDialog(mainFrame,
					 "Error occurred while trying to load ear file - "  	 + 								   earFile.getAbsolutePath() + " does not exists!",
                      "Error in refresh",
		              JOptionPane.ERROR_MESSAGE);
			returner = false;
		}
		
		return returner;
	}

	/**
	 * Works on the field tree. It needs a root that is an EARDescriptorNode whose modified
	 * descriptor is a SimpleEarDescriptor. Client and connector modules neither contribute roles
	 * nor receive them.
	 */
	public void passRoles(){
		if (tree.getModel().getRoot() == null) return;
		
		SecurityRoles[] allRoles = null;
		SecurityRoles[] tempRoles = null;
		
		// allRoles is null here, so mergeRoles returns the EAR's own roles array unchanged as the
		// starting set.
		allRoles = mergeRoles(((SimpleEarDescriptor)((EARDescriptorNode)tree.getModel().getRoot()).getModifiedDescriptor()).getRoles(), allRoles);
		
		ArchiveDescriptorNode archNode = null;
		WebDeploymentDescriptor webDescr = null;
		EJBJarDescriptor ejbJarDescr = null;
		EARDescriptorNode root = (EARDescriptorNode)tree.getModel().getRoot();
		
		// With no modules, the EAR's roles are cleared instead of keeping the merged set.
		if (root.getChildCount() == 0){
			((SimpleEarDescriptor)root.getModifiedDescriptor()).setRoles(null);
			return;
		}
			
		// First pass: module roles are passed as s1, so each module's roles, together with any
		// duplicates inside that one array, are placed ahead of the roles already gathered.
		for (int i = 0; i < root.getChildCount(); i++){
			archNode = (ArchiveDescriptorNode)root.getChildAt(i);
			if (archNode instanceof EJBJarDescriptorNode){
				ejbJarDescr = (EJBJarDescriptor)archNode.getCurrentDescriptor();
				if (ejbJarDescr != null){
					tempRoles = ejbJarDescr.getSecurityRoles();
					allRoles = mergeRoles(tempRoles, allRoles);
				}
			} else if (archNode instanceof WebDescriptorNode){
				webDescr = (WebDeploymentDescriptor)archNode.getCurrentDescriptor();
				if (webDescr != null){
					tempRoles = webDescr.getSecRoles();
					allRoles = mergeRoles(tempRoles, allRoles);
				}
			}
		}

		((SimpleEarDescriptor)root.getModifiedDescriptor()).setRoles(allRoles);

		// Second pass: the same merged array object is given to every EJB and web descriptor,
		// which then becomes the node's modified descriptor.
		for (int i = 0; i < root.getChildCount(); i++){
			archNode = (ArchiveDescriptorNode)root.getChildAt(i);
			if (archNode instanceof EJBJarDescriptorNode){
				ejbJarDescr = (EJBJarDescriptor)archNode.getCurrentDescriptor();
				if (ejbJarDescr != null){
					ejbJarDescr.setSecurityRoles(allRoles);
					archNode.setModifiedDescriptor(ejbJarDescr);
				}
			} else if (archNode instanceof WebDescriptorNode){
				webDescr = (WebDeploymentDescriptor)archNode.getCurrentDescriptor();
				if (webDescr != null){
					webDescr.setSecRoles(allRoles);
					archNode.setModifiedDescriptor(webDescr);
				}
			}
		}
	}

	/**
	 * If either array is null, the other is returned as it is. Otherwise a new array is built from
	 * all non-null entries of s1, followed by each s2 entry that containsRole does not find in the
	 * list so far. Example: s1 = [admin], s2 = [admin, user] with matching descriptions gives
	 * [admin from s1, user].
	 */
	private SecurityRoles[] mergeRoles(SecurityRoles[] s1, SecurityRoles[] s2){
		if (s1 == null) return s2;
		if (s2 == null) return s1;
		if (s1 == null && s2 == null) return null;
		
		Vector elements = new Vector();
		
		for (int i = 0; i < s1.length; i++){
			if (s1[i] != null){
				elements.add(s1[i]);
			}
		}
		
		for (int i = 0; i < s2.length; i++){
			if (s2[i] != null && !containsRole(s2[i],elements)){
				elements.add(s2[i]);
			}
		}
		
		// An empty result, such as two arrays holding only nulls, is returned as null rather than
		// as a zero-length array.
		if (elements.size() > 0){
			SecurityRoles[] concatination = new SecurityRoles[elements.size()];
			elements.copyInto(concatination);
			return concatination;
		} else return null;
	}
	
	/**
	 * Two roles match when their names are equal and their descriptions are either equal or one is
	 * null while the other is blank. A role with a null name never matches, so mergeRoles always
	 * adds it.
	 */
	private boolean containsRole(SecurityRoles role, Vector v){
		if (v   == null ||
			role == null ||
			role.getRoleName() == null) return false;

		SecurityRoles vEl = null;
		String roleDescr = role.getDescription();
		String vElDescr = null;

		for (int i = 0; i < v.size(); i++){
			vEl = (SecurityRoles)v.elementAt(i);
			vElDescr = vEl.getDescription();
			if (role.getRoleName().equals(vEl.getRoleName())){
				// Example: null against "  " matches, and "" against null matches, but "  "
				// against "" does not, because two non-null descriptions must be exactly equal.
				if ((roleDescr == null && vElDescr == null) || 
					(roleDescr == null && vElDescr != null && vElDescr.trim().equals("")) ||
					(roleDescr != null && roleDescr.trim().equals("") && vElDescr == null) ||
					(roleDescr != null && roleDescr.equals(vElDescr))
				){
					return true;
				}
			}
		}
		
		return false;
	}

	/**
	 * @param descr ArchiveDescriptor
	 * @param name String
	 * @return ArchiveDescriptorNode
	 */
	private ArchiveDescriptorNode loadEjbNode(ArchiveDescriptor descr,
											  String name){
		EJBDescriptorNode ejbNode = null;
		EJBJarDescriptorNode ejbJarNode = new EJBJarDescriptorNode(name);
		// getArchiveLocation returns the temp folder path ending in a separator. Example:
		// "/tmp/deploy/" + "shop.jar" gives "/tmp/deploy/shop.jar".
		ejbJarNode.setArchiveFileName(getArchiveLocation() + name);

		if (descr.getDisplayName() == null) {
			descr.setDisplayName(((EJBJarDescriptor)descr).getJarName());
		}
		ejbJarNode.setArchiveDescriptor(descr);
		ejbJarNode.setAdditionalFiles(new Vector());
		// Example: "shop.jar" becomes the folder "/tmp/deploy/12345/shop_jar".
		File xmlsDir = new File(additionalXMLsDir, name.replace('.','_'));
		ejbJarNode.setXMLFileName(xmlsDir.getAbsolutePath());
		
		
		DeploymentDescriptor[] beanDescr = ((EJBJarDescriptor)descr).getDDescriptors();
		
		if (beanDescr != null){
			for (int i = 0; i < beanDescr.length; i++){
				if (beanDescr[i].getDisplayName() == null) {
					beanDescr[i].setDisplayName(beanDescr[i].getEjbName());
				}
				String nodeName = null;

				// Drop the primary key field generated by the deployer, if present
				if (beanDescr[i] instanceof CMPEntityDescriptor){
					PersistentField[] cmpFld = ((CMPEntityDescriptor)beanDescr[i]).getPKCmpFields();
					int index_for_remove = -1;
					if (cmpFld != null){
						for (int j = 0; j < cmpFld.length; j++){
							if (cmpFld[j].getDescription() != null &&
								cmpFld[j].getDescription().equals("Deployer genrates default PK if it is unknow; spec 10.8.3")){
								if (cmpFld[j].getFieldName() != null &&
									cmpFld[j].getFieldName().equals("ejb_pk")){
										if (cmpFld[j].getFieldType() != null &&
											cmpFld[j].getFieldType().equals("java.lang.Long")){
											index_for_remove = j;
										}
								}
							}
						}
						
						Vector cmp = new Vector();
						if (index_for_remove > -1){
							// Once one generated field is found, every field with the marker
							// description is left out, whatever its name or type.
							for (int j = 0; j < cmpFld.length; j++){
								// The rebuild keeps every field whose description is null and
								// drops only the generated one.
								if (cmpFld[j].getDescription() == null ||
									!cmpFld[j].getDescription().equals("Deployer genrates default PK if it is unknow; spec 10.8.3")){
									cmp.add(cmpFld[j]);
								}
							}
							cmpFld = new PersistentField[cmp.size()];
							cmp.copyInto(cmpFld);
							((CMPEntityDescriptor)beanDescr[i]).setPKCmpFields(cmpFld);
						}
					}
				}

				// Every branch assigns a name, so each bean gets a node. The numbered fallback
				// applies only when both the display name and the EJB name are null.
				if (beanDescr[i].getDisplayName() != null){
					nodeName = beanDescr[i].getDisplayName();
				} else if (beanDescr[i].getEjbName() != null){
					nodeName = beanDescr[i].getEjbName().toString();
				} else {
					nodeName = "DafaultName" + i;
				}
					
				if (nodeName != null){
					ejbNode = new EJBDescriptorNode(nodeName.trim());
					// The trimmed name is written back so that the descriptor and the node label
					// agree.
					beanDescr[i].setDisplayName(nodeName.trim());
					ejbNode.setDescriptor(beanDescr[i]);
					ejbNode.setModifiedDescriptor((DeploymentDescriptor)beanDescr[i].clone());
					ejbJarNode.add(ejbNode);
				}
			}
			// Reached only when the jar lists beans; otherwise no modified descriptor is set here.
			ejbJarNode.setModifiedDescriptor((ArchiveDescriptor)descr.clone());
			TreeUtils.expandTree(tree, 1);
		}
		
		return ejbJarNode;
	}

	/**
	 * @param descr ArchiveDescriptor
	 * @return ArchiveDescriptorNode
	 */
	private ArchiveDescriptorNode loadWebNode(ArchiveDescriptor descr,
			                                  String name){
		WebDescriptorNode webNode = new WebDescriptorNode(name);
		ServletDescriptorNode servletNode = null;
		FilterDescriptorNode filterNode = null;
		ListenerDescriptorNode listenerNode = null;
				
		webNode.setArchiveFileName(getArchiveLocation() + name);
		webNode.setArchiveDescriptor(descr);
		// The clone is taken before the loops below rename servlets, filters and listeners.
		webNode.setModifiedDescriptor((ArchiveDescriptor)descr.clone());
		webNode.setAdditionalFiles(new Vector());
		File xmlsDir = new File(additionalXMLsDir, name.replace('.','_'));
		webNode.setXMLFileName(xmlsDir.getAbsolutePath());
		
		ServletDescriptor[] servletDescr = ((WebDeploymentDescriptor)descr).getServlets();
		FilterDescriptor[] filterDescr = ((WebDeploymentDescriptor)descr).getFilters();
		ListenerDescriptor[] listenerDescr = ((WebDeploymentDescriptor)descr).getListenersDescriptor();

		String nodeName = null;
	
		if (servletDescr != null){
			for (int i = 0; i < servletDescr.length; i++){
				nodeName = null;
				if (servletDescr[i].getDisplayName() != null){
					nodeName = servletDescr[i].getDisplayName();
				} else if (servletDescr[i].getServletName() != null){
					nodeName = servletDescr[i].getServletName();
				} else {
					// Example: a third servlet with neither a display name nor a servlet name
					// becomes "DefaultServletName2".
					nodeName = "DefaultServletName" + i;
				}

				if (nodeName != null){
					servletNode = new ServletDescriptorNode(nodeName.trim());
					servletDescr[i].setDisplayName(nodeName.trim());
					servletNode.setDescriptor(servletDescr[i]);
					servletNode.setModifiedDescriptor((Descriptor)servletDescr[i].clone());
					webNode.add(servletNode);
				}
			}
		}

		if (filterDescr != null){
			for (int i = 0; i < filterDescr.length; i++){
				nodeName = null;
				if (filterDescr[i].getDisplayName() != null){
					nodeName = filterDescr[i].getDisplayName();
				} else if (filterDescr[i].getFilterName() != null){
					nodeName = filterDescr[i].getFilterName();
				} else {
					nodeName = "DefaultFilterName" + i;
				}
				
				if (nodeName != null){
					filterNode = new FilterDescriptorNode(nodeName.trim());
					filterDescr[i].setDisplayName(nodeName.trim());
					filterNode.setDescriptor(filterDescr[i]);
					filterNode.setModifiedDescriptor((Descriptor)filterDescr[i].clone());
					webNode.add(filterNode);
				}
			}
		}
		
		if (listenerDescr != null){
			for (int i = 0; i < listenerDescr.length; i++){
				nodeName = null;
				if (listenerDescr[i].getName() != null){
				  nodeName = listenerDescr[i].getName();
				} else {
					// Every unnamed listener receives this same fixed label.
					nodeName= "DefaultListenerName1";
				}

				if (nodeName != null){
					listenerNode = new ListenerDescriptorNode(nodeName.trim());
					listenerDescr[i].setName(nodeName.trim());
					listenerNode.setDescriptor(listenerDescr[i]);
					listenerNode.setModifiedDescriptor((Descriptor)listenerDescr[i].clone());
					webNode.add(listenerNode);
				}
			}
		}

		TreeUtils.expandTree(tree, 1);
		
		return webNode;
	}

	/**
	 * @param descr ArchiveDescriptor
	 * @return ArchiveDescriptorNode
	 */
	private ArchiveDescriptorNode loadClientNode(ArchiveDescriptor descr,
			                                      String name){
		// Client modules get no child nodes, only the archive path and the XML folder.
		ClientDescriptorNode clientNode = new ClientDescriptorNode(name);
		clientNode.setArchiveFileName(getArchiveLocation() + name);
		clientNode.setArchiveDescriptor(descr);
		clientNode.setModifiedDescriptor((ArchiveDescriptor)descr.clone());
		clientNode.setAdditionalFiles(new Vector());
		File xmlsDir = new File(additionalXMLsDir, name.replace('.','_'));
		clientNode.setXMLFileName(xmlsDir.getAbsolutePath());
		return clientNode;
	}

	/**
	 * @param descr ArchiveDescriptor
	 * @return ArchiveDescriptorNode
	 */
	private ArchiveDescriptorNode loadConnectorNode(ArchiveDescriptor descr,
                                                     String name){
		// Connector modules are built the same way as client modules, with no child nodes.
		ConnectorDescriptorNode connectorNode = new ConnectorDescriptorNode(name);
		connectorNode.setArchiveFileName(getArchiveLocation() + name);
		connectorNode.setArchiveDescriptor(descr);
		connectorNode.setModifiedDescriptor((ArchiveDescriptor)descr.clone());
		connectorNode.setAdditionalFiles(new Vector());
		File xmlsDir = new File(additionalXMLsDir, name.replace('.','_'));
		connectorNode.setXMLFileName(xmlsDir.getAbsolutePath());
		return connectorNode;
	}

	/**
	 * path for current ear.
	 * @return String
	 */
	private String getArchiveLocation(){
		String archPath = null;

		try {
			archPath = additionalXMLsDir.getCanonicalPath();
		} catch (IOException ioe){
			DeployRuntimeView.logThrowableT(500, "Unexpected exception.", ioe);
			
			// The dialog appears once per module loaded, because each loader calls this method;
			// archPath stays null in that case.
			JOptionPane.showMessageDialog(mainFrame,
				 "An IO error occurs, while trying to get the canonical path \n" +
				 "of the additional xml folder.",
				 "ERROR",
				 JOptionPane.ERROR_MESSAGE);
		}
		if (archPath != null){
			if (archPath.lastIndexOf(File.separator) != -1){
				archPath = archPath.substring(0, archPath.lastIndexOf(File.separator) + 1);
			}
		}
		return archPath;
	}

	/**
	 * Returns the list held in the field, not a copy.
	 */
	public Vector getErrors(){
		return this.errors;
	}
	// End of methods.

}
