/*
 * Concrete roles panel that lets a user assign one security role to each public method of the
 * remote interfaces found in a service's jars, and writes that mapping back into a
 * ServiceProviderDocument. setPanelInfo takes the document and jar paths and rebuilds the tree. To
 * do so it loads every .class entry through the DynamicClassLoader and keeps classes whose type
 * hierarchy reaches java.rmi.Remote, producing jar, class and method nodes. Selecting a method
 * node first saves the list shown for the previous method through setSecurity, then loads the new
 * method's stored role through showSecurity. commitChange saves the current method and pushes the
 * security object to the document. The mapping is a Hashtable from short class name to a Hashtable
 * from method name to role name.
 */
package com.sap.engine.deploy.tool.server.common;

import com.sap.engine.deploy.server.provider.ServiceProviderDocument;
import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.deploy.tool.ToolTabPanel;
import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.gui.TreeUtils;
import com.sap.engine.lib.lang.DynamicClassLoader;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.deploy.gui.common.additional.ListValues;
import com.sap.engine.services.deploy.gui.common.additional.SecurityTreeNode;
import com.sap.engine.services.deploy.gui.common.additional.SecurityTreeRenderer;
import com.sap.engine.services.deploy.gui.common.additional.SecurityUserObject;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultTreeModel;

public class ServiceSecurityPanelLogical extends ServiceSecurityPanel {
    /**
     * root stays hidden; jarNode and classNode point at the nodes being filled while initTree
     * runs; methodNode is the method whose role the selected list currently shows, or null.
     */
    protected SecurityTreeNode root = null;
    protected SecurityTreeNode jarNode = null;
    protected SecurityTreeNode classNode = null;
    protected SecurityTreeNode methodNode = null;
    /**
     * Cast from the ClassLoader passed in, so a loader of another type makes the constructor or
     * setLoader throw ClassCastException.
     */
    private DynamicClassLoader loader = null;
    private int madeFrom = 0;
    private ApplicationInformationProvider appProvider;
    private Frame frame;
    /**
     * Taken from the document in setPanelInfo, or created empty by setSecurity when still null.
     */
    private ServiceSecurity security = null;
    private String[] jars = null;
    private static final Icon rootIcon = new ImageIcon(ToolTabPanel.class.getResource("tree/images/service.gif"));
    /**
     * Set as a side effect of isInterfaceImplementsRemote and read by initTreeNode as the class
     * node type (3 or 4) and to choose methodType (1 or 2).
     */
    private int classType;
    private int methodType;
    private Hashtable resources = null;
    private ServiceProviderDocument document;

    /**
     * Constructor.
     * @param mainFrame main application frame.
     * @param loader DynamicClassLoader
     */
    public ServiceSecurityPanelLogical(Frame mainFrame, ClassLoader loader) {
        LookAndFeelHandler.add(this);
        frame = mainFrame;
        this.loader = (DynamicClassLoader) loader;
        methodTree.setCellRenderer(new SecurityTreeRenderer(rootIcon));
        methodTree.setRootVisible(false);
        // The root uses type 0; because it is hidden, jar nodes appear as the top-level entries.
        root = new SecurityTreeNode("root", 0);
        ((DefaultTreeModel) methodTree.getModel()).setRoot(root);
        // With nothing selected yet, this disables both buttons.
        initButtons();
    }

    /**
     *  Refresh the information panel.
     * @param _doc service provider document
     * @param serviceJarsPaths paths of the service jars
     */
    public void setPanelInfo(ServiceProviderDocument _doc, String[] serviceJarsPaths) {
        document = _doc;
        // The document's security object is the one edited here; commitChange hands the same
        // object back to the document.
        security = document.getSecurity();
        jars = serviceJarsPaths;
        this.selectedList.removeAll();
        root.removeAllChildren();
        ((DefaultTreeModel) methodTree.getModel()).reload();
        initButtons();
        initTree();
        ((DefaultTreeModel) methodTree.getModel()).reload();
        TreeUtils.expandTree(methodTree, 3);
    }

    /**
     * Add is enabled only when a method node and an available role are selected, and the selected
     * list is either empty or holds a different role at index 0. For example, with 'guest'
     * assigned, choosing 'guest' keeps it disabled, while choosing 'all' enables it so that
     * addBtnAction can offer the replacement. Remove needs both a tree selection and a selected
     * role.
     */
    private void initButtons() {
        if (methodTree.isSelectionEmpty() || availableList.isSelectionEmpty()) {
            addButton.setEnabled(false);
        } else {
            if (selectedList.getModel().getSize() == 0) {
                addButton.setEnabled(true);
            } else {
                if (!availableList.getSelectedValue().toString().equals(selectedList.getModel().getElementAt(0).toString())) {
                    addButton.setEnabled(true);
                } else {
                    addButton.setEnabled(false);
                }
            }
        }
        if (methodTree.isSelectionEmpty() || selectedList.isSelectionEmpty()) {
            removeButton.setEnabled(false);
        } else {
            removeButton.setEnabled(true);
        }
    }

    /**
     * A selection change in either list only re-evaluates the button states.
     */
    public void valueChanged(ListSelectionEvent e) {
        initButtons();
    }

    public void valueChanged(TreeSelectionEvent e) {
        initButtons();
        SecurityTreeNode selectedNode = null;
        if (!methodTree.isSelectionEmpty()) {
            selectedNode = (SecurityTreeNode) methodTree.getLastSelectedPathComponent();
            // jar and class nodes show the info panel, method nodes show the roles
            if ((((SecurityUserObject) selectedNode.getUserObject()).getType() == 0) ||
                    (((SecurityUserObject) selectedNode.getUserObject()).getType() == 4) ||
                    (((SecurityUserObject) selectedNode.getUserObject()).getType() == 3)) {
                // Re-adding infoPanel under RIGHT replaces rolesPanel, and returning here leaves
                // methodNode on the last method, so its roles are saved on the next method
                // selection.
                mainSplitPane.add(infoPanel, JSplitPane.RIGHT);
                mainSplitPane.setDividerLocation(200);
                return;

            }
            mainSplitPane.add(rolesPanel, JSplitPane.RIGHT);
            mainSplitPane.setDividerLocation(200);
            // Saves the roles still in the selected list into the method shown until now, before
            // methodNode moves to the new selection; without this step, edits to the previous
            // method would be lost.
            if (methodNode != null)
                setSecurity(methodNode);
            methodNode = selectedNode;
            // The list is emptied before showSecurity so that only the new method's stored role
            // appears.
            clear();
            if ((((SecurityUserObject) selectedNode.getUserObject()).getType() == 2) ||
                    (((SecurityUserObject) selectedNode.getUserObject()).getType() == 1)) {
                if (methodNode != null) {
                    showSecurity(methodNode);
                }
            }
        } else {
            // The list is cleared below, so neither commitChange nor the next selection writes it
            // back to this method.
            methodNode = null;
            selectedModel.removeAllElements();
        }
    }

    /**
     * Dispatches on the action commands set in ServiceSecurityPanel.init; other commands are
     * ignored.
     */
    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        if (cmd.equals(REMOVE_CMD)) {
            removeBtnAction();
        } else if (cmd.equals(ADD_CMD)) {
            addBtnAction();
        }
    }

    private void initTree() {

        // Without jars the tree stays empty, because setPanelInfo has already removed the root's
        // children.
        if (jars == null || jars.length == 0) {
            return;
        }
        JarFile jarFile = null;
        Enumeration jarEntries = null;
        String entryName = null;
        JarEntry theEntry = null;
        Class temp = null;
        String classEntryName = null;
        for (int i = 0; i < jars.length; i++) {
            // The node label is the file name after the last separator, for example a/lib/svc.jar
            // gives svc.jar; the jar node is added even when the file cannot be opened.
            jarNode = new SecurityTreeNode(jars[i].substring(jars[i].lastIndexOf(File.separatorChar) + 1), 0);
            root.add(jarNode);
            try {
                // An unreadable jar is reported and skipped, leaving its node without children.
                jarFile = new JarFile(jars[i]);
            } catch (IOException ioe) {
                JOptionPane.showMessageDialog(frame, "Error while opening " + jars[i] + " file.\n "+ ioe.toString(), "Error", JOptionPane.ERROR_MESSAGE);
                continue;
            }
            jarEntries = jarFile.entries();
            while (jarEntries.hasMoreElements()) {
                theEntry = (JarEntry) jarEntries.nextElement();
                entryName = theEntry.getName();
                if (entryName.endsWith(".class")) {
                    try {
                        // The entry name becomes a binary class name, for example a/b/Foo.class
                        // gives a.b.Foo.
                        classEntryName = entryName.substring(0, entryName.lastIndexOf('.'));
                        classEntryName = classEntryName.replace('/', '.');
                        temp = loader.loadClass(classEntryName);
                        // Only classes whose hierarchy reaches java.rmi.Remote get a class node; a
                        // class that cannot be found is reported and the scan continues with the
                        // next entry.
                        if ((temp != null) && isInterfaceImplementsRemote(temp)) {
                            initTreeNode(temp);
                        }
                    } catch (ClassNotFoundException cnfe) {
                        JOptionPane.showMessageDialog(frame, "Could not find class file " + entryName + ".\n " + cnfe.toString(), "Error", JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
            try {
                // The jar is closed after all its entries are read; a failure to close is ignored.
                jarFile.close();
            } catch (IOException ioe) {
                // nothing more to read from this jar
            }
        }
        // initTreeNode leaves methodNode on the last method node it created; clearing it keeps the
        // next tree selection from saving the empty list into that method through setSecurity.
        methodNode = null;

    }

    /**
     * Searches depth first through the direct interfaces, their superinterfaces and then the
     * superclass chain. When a type lists java.rmi.Remote directly, classType is set from that
     * type's name. For example, an interface extending javax.ejb.EJBObject, which extends Remote,
     * reaches EJBObject and sets 4, while one reaching EJBHome sets 3.
     */
    private boolean isInterfaceImplementsRemote(Class baseClass) {
        Class[] classes = baseClass.getInterfaces();
        if (classes != null && classes.length > 0) {
            for (int i = 0; i < classes.length; i++) {
                if (classes[i] != null) {
                    if (classes[i].getName().equals("java.rmi.Remote")) {
                        if (baseClass.getName().endsWith("EJBObject")) {
                            classType = 4;
                        } else if (baseClass.getName().endsWith("EJBHome")) {
                            classType = 3;
                        }
                        return true;
                    } else if (isInterfaceImplementsRemote(classes[i])) {
                        return true;
                    }
                }
            }
        }
        // Interfaces have no superclass, so this branch climbs only class hierarchies.
        if (baseClass.getSuperclass() != null) {
            if (isInterfaceImplementsRemote(baseClass.getSuperclass())) {
                return true;
            }
        }
        return false;
    }

    private void initTreeNode(Class baseClass) {
        // The label is the simple name after the last dot, and setSecurity uses this label as the
        // class key, so equal simple names from different packages share one entry.
        classNode = new SecurityTreeNode(baseClass.getName().substring(baseClass.getName().lastIndexOf('.') + 1), classType);
        jarNode.add(classNode);
        TreeUtils.expandTree(methodTree, 3);
        ((DefaultTreeModel) methodTree.getModel()).reload();
        // getDeclaredMethods returns only the methods declared by this type, so inherited methods
        // get no nodes; the loop keeps the public ones.
        Method[] methods = baseClass.getDeclaredMethods();
        // Home types (3) give methods type 1 and object types (4) give type 2; valueChanged treats
        // both as method nodes.
        switch (classType) {
          case 3:
              methodType = 1;
              break;
          case 4:
              methodType = 2;
              break;
        }
        for (int i = 0; i < methods.length; i++) {
          if (Modifier.isPublic(methods[i].getModifiers())) {
              methodNode = new SecurityTreeNode(methods[i].getName(), methodType);
              classNode.add(methodNode);
          }
        }
    }

    /**
     * The chosen role is removed and the selected list is then emptied entirely. The change
     * reaches the mapping only when setSecurity runs on the next method selection or on
     * commitChange.
     */
    public void removeBtnAction() {
        if (!selectedList.isSelectionEmpty()) {
            selectedModel.removeElement(selectedList.getSelectedValue());
        }
        availableList.clearSelection();
        selectedModel.removeAllElements();
    }

    /**
     * With an empty list the chosen role is simply added. With a role already present, choosing a
     * different role asks whether to replace it, and only OK replaces it. Choosing the same role
     * leaves result at -1, so nothing changes. Example: with 'guest' assigned, choosing 'all' and
     * pressing OK leaves only 'all'.
     */
    public void addBtnAction() {
        int result = -1;
        if (!availableList.isSelectionEmpty()) {
            if (!selectedModel.isEmpty()) {
                if (!availableList.getSelectedValue().toString().equals(selectedList.getModel().getElementAt(0).toString())) {
                    result = JOptionPane.showConfirmDialog(frame,
                            "Every method can have only one security role.\n" +
                            "Would you like to replace '" + selectedModel.getElementAt(0) +
                            "' with '" + availableList.getSelectedValue() + "'?",
                            "Warning",
                            JOptionPane.OK_CANCEL_OPTION,
                            JOptionPane.WARNING_MESSAGE);
                }
                if (selectedModel.isEmpty() || result == JOptionPane.OK_OPTION) {
                    selectedModel.removeAllElements();
                    selectedModel.addElement(availableList.getSelectedValue());
                }
            } else {
                selectedModel.addElement(availableList.getSelectedValue());
            }
            // Clearing both selections fires the list listeners, and initButtons then disables
            // both buttons.
            availableList.clearSelection();
            selectedList.clearSelection();
        }
    }

    /**
     * Writes the role shown in the selected list into the mapping under the parent class node's
     * name and the method name. An existing entry is overwritten, or removed when the list is
     * empty, and a missing entry is added only if a role is shown. The class table, whether found
     * or new, is put back under the class name, and the whole mapping is passed to
     * security.setResources.
     */
    public void setSecurity(SecurityTreeNode node) {
        if (security == null) {
            security = new ServiceSecurity(new Hashtable());
        }

        Hashtable actions = null;
        boolean isClassFound = false;
        boolean isMethodFound = false;
        resources = security.getResources();
        if (resources != null && resources.size() > 0) {
            String className = null;
            String methodName = null;
            Enumeration e = resources.keys();
            while (e.hasMoreElements()) {
                className = (String) e.nextElement();
                // Class keys are matched against the short class name used as the class node
                // label.
                if (className != null && className.equals(((SecurityTreeNode) node.getParent()).getName())) {
                    isClassFound = true;
                    actions = (Hashtable) resources.get(className);
                    if (actions != null) {
                        Enumeration enumeration = actions.keys();
                        while (enumeration.hasMoreElements()) {
                            methodName = (String) enumeration.nextElement();
                            if (methodName != null && methodName.equals(node.getName())) {
                                isMethodFound = true;
                                if (!selectedModel.isEmpty()) {
                                    actions.put(methodName,
                                            selectedModel.getElementAt(0).toString());
                                } else {
                                    actions.remove(methodName);
                                }
                            }
                        }
                        if (!isMethodFound) {
                            if (!selectedModel.isEmpty()) {
                                actions.put(node.getName(),
                                        selectedModel.getElementAt(0).toString());
                            }
                        }
                    }
                }
            }
            // A class without an entry gets a fresh table, which stays empty when no role is
            // shown.
            if (!isClassFound) {
                actions = new Hashtable();
                if (!selectedModel.isEmpty()) {
                    actions.put(node.getName(), selectedModel.getElementAt(0).toString());
                }
            }
        } else {
            if (resources == null) {
                resources = new Hashtable();
            }
            actions = new Hashtable();
            if (!selectedModel.isEmpty()) {
                actions.put(node.getName(), selectedModel.getElementAt(0).toString());
            }
        }
        // This runs on every path, so each class passed through here ends up with a key, even if
        // its table is empty.
        resources.put(((SecurityTreeNode) node.getParent()).getName(), actions);
        security.setResources(resources);
    }

    /**
     * Stores the roles of the current method, then pushes the security object to the document.
     * A document that is null is skipped without error.
     */
    public void commitChange() {
        if (methodNode != null) {
            setSecurity(methodNode);
        }
        if (document != null) {
            document.setSecurity(security);
        }
    }

    /**
     * Adds the stored role of node's method, if any, to the selected list, wrapped as a ListValues
     * like the fixed available roles; the caller clears the list first. The lists are enabled and
     * the available selection cleared even when nothing is stored.
     */
    public void showSecurity(SecurityTreeNode node) {
        if (security != null && node.getName() != null) {
            resources = security.getResources();
            String className = null;
            Hashtable actions = null;
            String methodName = null;
            if (resources != null && resources.size() > 0) {
                Enumeration e = resources.keys();
                while (e.hasMoreElements()) {
                    className = (String) e.nextElement();
                    if (className.equals(((SecurityTreeNode) node.getParent()).getName())) {
                        actions = (Hashtable) resources.get(className);
                        Enumeration en = actions.keys();
                        while (en.hasMoreElements()) {
                            methodName = (String) en.nextElement();
                            if (node.getName() != null && node.getName().equals(methodName)) {
                                selectedModel.addElement(new ListValues(new SecurityRoles((String) actions.get(methodName)), 0));
                            } 
                        }
                    }
                }
            } 
        }
        availableList.clearSelection();
        availableList.setEnabled(true);
        selectedList.setEnabled(true);
    }

    public void setLoader(ClassLoader classLoader) {
        // Classes loaded by later initTree scans come from this loader.
        loader = (DynamicClassLoader) classLoader;
    }

    public void init(int madeFromConstant) {
        this.madeFrom = madeFromConstant;
    }

    /**
     * Empties only the selected list; the stored mapping changes only when setSecurity runs.
     */
    public void clear() {
        selectedModel.removeAllElements();
    }

    public int isCorrect() {
        // Always returns 0.
        return 0;
    }

    public ApplicationInformationProvider getApplicationInformationProvider() {
        return appProvider;
    }

    public ErrorReportObject getErrorObject() {
        // Returns a new, empty report on each call, and proccessErrors ignores its argument.
        return new ErrorReportObject();
    }

    public void proccessErrors(ErrorReportObject errObj) {
    }

    public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
        this.appProvider = appProvider;
    }

}
