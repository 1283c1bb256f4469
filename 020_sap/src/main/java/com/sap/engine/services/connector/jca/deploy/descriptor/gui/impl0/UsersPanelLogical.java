package com.sap.engine.services.connector.jca.deploy.descriptor.gui.impl0;

import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.engine.services.connector.jca.deploy.descriptor.CallerPrincipal;
import com.sap.engine.services.connector.jca.deploy.descriptor.IdentitySubject;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.security.remote.RemoteGroupInfo;
import com.sap.engine.services.security.remote.RemoteIterator;
import com.sap.engine.services.security.remote.RemoteUserStoreFactory;
import com.sap.engine.services.security.remote.RemoteUserStoreInfo;

import java.awt.BorderLayout;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.tree.TreePath;

/**
 *  This panel presents user data in logical view when there are connections between the users.
 */
public class UsersPanelLogical extends UsersPanel {

    private RemoteUserStoreFactory usf;
    private JCDescriptor descr;
    // Identities of current connector (when set descriptor).
    private IdentitySubject[] identities;
    /**
     * The treePaths parameter contains all paths where current caller(user or group)
     * appears: Vector with Vector of TreePaths. The first index is a group TreePath,
     * the second - the paths of that group TreePath.
     */
    private Vector treePaths;

    public UsersPanelLogical(boolean editable) {
        super(editable);
    }

    public UsersPanelLogical() {
    }

    public void setTitle(String title) {
        titledBorder.setTitle(title);
    }

    /**
     * Returns all tree paths where the given caller appears
     */

    public Vector setSelectionPath(String caller, boolean isUser) {
        Vector paths = new Vector();
        Hashtable toPaths = null;
        UserGroupTreeNode callNode;

        if (isUser) {
            toPaths = (Hashtable) userTreePaths.get(caller);
            callNode = (UserGroupTreeNode) directUsers.get(caller);
        } else {
            toPaths = (Hashtable) groupTreePaths.get(caller);
            callNode = (UserGroupTreeNode) directGroups.get(caller);
            if (callNode == null)
                callNode = (UserGroupTreeNode) groupNodes.get(caller);
        }

        // toPaths is null when the caller was never shown by showIdentitySubjects or
        // initVisibleGroups, and this line then throws NullPointerException.
        Enumeration myPathsEnum = toPaths.elements();
        if (myPathsEnum.hasMoreElements()) {
            while (myPathsEnum.hasMoreElements()) {
                Vector myPaths = (Vector) myPathsEnum.nextElement();
                paths.add(myPaths);
            }
        } else {
            Vector myPaths = new Vector();
            myPaths.add(new TreePath(callNode));
            paths.add(myPaths);
        }
        return paths;
    }

    public void setUsers(Iterator groups, Iterator users) throws RemoteException {

        UserGroupTreeNode tmp;

        while (groups.hasNext()) {
            tmp = initUsers(
                    usf.getActiveUserStore().getGroupContext()
                            .getGroupInfo((String) groups.next()));
            // Each root group is attached to the tree only after its whole subtree is built.
            usersModel.insertNodeInto(tmp, root);
        }

        while (users.hasNext()) {
            tmp = new UserGroupTreeNode(usf.getActiveUserStore().getUserContext().getUserInfo(
                    (String) users.next())
                    .getName(), true);
            usersModel.insertNodeInto(tmp, root);
        }
        // One structure event for the whole root takes the place of one event per node, so the
        // view redraws only once.
        usersModel.fireTreeStructureChanged(
                new TreeModelEvent(usersModel, new TreePath(root)));
    }

    /**
     * Builds the subtree for one group: child groups first, each built recursively, then the
     * group's users as leaf nodes. The recursion follows the store's child links as they are; it
     * has no check against cycles.
     */
    private UserGroupTreeNode initUsers(RemoteGroupInfo group) throws RemoteException {

        RemoteIterator it = group.getChildGroups();
        UserGroupTreeNode tmp =
                new UserGroupTreeNode(group, false);

        while (it.hasNext()) {
            UserGroupTreeNode tmpNode = initUsers(
                    usf.getActiveUserStore().getGroupContext()
                            .getGroupInfo((String) it.next()));
            usersModel.insertNodeInto(tmpNode, tmp);
        }

        it = group.getUsersInGroup();
        while (it.hasNext()) {
            usersModel.insertNodeInto(
                    new UserGroupTreeNode(usf.getActiveUserStore().getUserContext().getUserInfo((String) it.next())
                            .getName(), true),
                    tmp);
        }
        return tmp;
    }

    public void setEnabled(boolean param) {
        super.setEnabled(param);
        users.setEnabled(param);
    }

    /**
     * Sets user store factory
     */
    public void setUserStoreFactory(RemoteUserStoreFactory usf) {
        this.usf = usf;
    }

    /**
     * Sets JCDescriptor
     */
    public void setJCDescriptor(JCDescriptor descr) {
        this.descr = descr;
    }

    /**
     * Sets user data source.
     * @param usf - User store factory
     */
    public void setUserDataSource(RemoteUserStoreFactory usf) throws RemoteException {

        // The old nodes and maps are cleared before usf is replaced, so nodes from an earlier
        // store never mix with the new one.
        clearAll();
        this.usf = usf;
        Iterator groups = usf.getActiveUserStore().getGroupContext().listRootGroups();
        Iterator users = usf.getActiveUserStore().getUserContext().listRootUsers();
        setUsers(groups, users);
    }

    /**
     * Sets user data source.
     * @param identities - Current identities
     */
    public void setUserDataSource(IdentitySubject[] identities) throws RemoteException {

        this.identities = identities;
        // Exceptions from reading the store while building the tree are logged and not rethrown,
        // so the tree may be only partly filled.
        clearAll();
        try {
            showIdentitySubjects(this.identities);
        } catch (Exception exc) {
            ConnectorServiceFrame.logException(exc);
        }
    }

    /**
     * Sets user data source.
     * @param jcd - JCDescriptor
     */
    public void setUserDataSource(JCDescriptor jcd) throws RemoteException {

        clearAll();
        this.descr = jcd;
        if (jcd != null) {
            identities = jcd.getIdentitySubjects();
            // A descriptor without identity subjects leaves the panel cleared.
            if (identities == null)
                return;
            showIdentitySubjects(identities);
        } else
            identities = null;
    }

    /**
     * Sets user data source.
     * @param pathsForCaller - when connecting two callers, need all paths where caller
     * appears and expand all of them.
     * @param parent - The parent's TreePath for the newly linked caller.
     */
    public void setUserDataSource(Vector pathsForCaller, TreePath parent) {
        // The incoming vector is cloned shallowly before clearAll, so treePaths keeps the list of
        // paths while the inner Vectors are still shared with the caller.
        this.treePaths = pathsForCaller == null ? null : (Vector) pathsForCaller.clone();

        clearAll();
        if (pathsForCaller == null)
            return;
        // Gets the root of the users model (tree) :
        UserGroupTreeNode root = (UserGroupTreeNode) usersModel.getRoot();
        // The root is entered in groupNodes under its display name, so a lookup by that name finds
        // it like any other visible group.
        groupNodes.put(root.toString(), root);
        /* 
         * We have the expanded path which must be inserted into the model tree :
         */
        for (int i = 0; i < pathsForCaller.size(); i++) {
            Vector onePathForCaller = (Vector) pathsForCaller.elementAt(i);
            // loop for current path :
            for (int j = 0; j < onePathForCaller.size(); j++) {
                TreePath fullPath = (TreePath) onePathForCaller.elementAt(j);
                Object[] pathNodes = fullPath.getPath();
                UserGroupTreeNode prevNode = root;
                // loop for current TreePath
                for (int k = 0; k < pathNodes.length - 2; k++) {
                    UserGroupTreeNode tmpNode = (UserGroupTreeNode) pathNodes[k + 1];
                    // A child of prevNode is found by its display name, so the same group is found
                    // even when the path holds a node of another tree. Any other node is copied as
                    // a new group node that has no children yet, so nodes in another tree are never moved.
                    int nodeIndex = indexOfChildNamed(prevNode, tmpNode);
                    if (nodeIndex == -1) {
                        tmpNode = new UserGroupTreeNode(tmpNode.getUserObject(), false);
                        groupNodes.put(tmpNode.toString(), tmpNode);
                    } else {
                        tmpNode = (UserGroupTreeNode) prevNode.getChildAt(nodeIndex);
                        // The node is already added with its childs in the tree model :
                        if (prevNode == tmpNode.getParent()) {
                            prevNode = tmpNode;
                            continue;
                        }
                    }
                    // Inserts the new temp node in the users tree :
                    usersModel.insertNodeInto(tmpNode, prevNode);
                    prevNode = tmpNode;
                }
            }
        }
        usersModel.fireTreeStructureChanged(usersModel, new Object[]{usersModel.getRoot()}, null, null);
        // Sets selection path to new parent
        users.setSelectionPath(parent);
        users.scrollPathToVisible(parent);
    }

    /**
     * Shows the given identity subjects in the tree.
     * @param identities - current identities.
     */
    private void showIdentitySubjects(IdentitySubject[] identities) throws RemoteException {

        if (identities == null)
            return;

        UserGroupTreeNode tmpNode;

        for (int i = 0; i < identities.length; i++) {

            // get all the groups and put them in the groups hashtable.
            CallerPrincipal cp = identities[i].getCallerPrincipal();
            // A subject without a caller principal is skipped; the identities after it are still
            // shown.
            if (cp == null)
                continue;

            HashSet groups = cp.getGroups();

            if (groups != null) {
                Iterator it = groups.iterator();
                while (it.hasNext()) {
                    String groupName = (String) it.next();

                    // A group already shown, directly or as an ancestor of another caller, is
                    // skipped so it never gets a second set of nodes or a fresh, empty entry in
                    // groupTreePaths.
                    if (directGroups.containsKey(groupName) ||
                            groupNodes.containsKey(groupName)) {
                        continue;
                    }
                    RemoteGroupInfo group =
                            usf.getActiveUserStore().getGroupContext().getGroupInfo(groupName);
                    tmpNode = new UserGroupTreeNode(group, false);
                    Vector topNodes = new Vector();
                    tmpNode.setDirect(true);

                    //Recursively build the whole tree path from the current directNode to all its roots(parents)
                    initVisibleGroups(tmpNode, null, false, topNodes);
                    directGroups.put(groupName, tmpNode);

                    //Connect all groups of the current tree path to the root.
                    for (int j = 0; j < topNodes.size(); j++) {
                        usersModel.insertNodeInto((UserGroupTreeNode) topNodes.elementAt(j), root);
                    }
                }
            }

            // get all the users and put them in the users hashtable.
            HashSet users = cp.getUserNames();

            if (users != null) {
                Iterator it = users.iterator();
                while (it.hasNext()) {
                    String userName = (String) it.next();

                    if (directUsers.get(userName) != null)
                        continue;

                    RemoteUserStoreInfo user = usf.getActiveUserStore().getUserContext().getUserInfo(userName);
                    tmpNode = new UserGroupTreeNode(user, true);
                    Vector topNodes = new Vector();
                    tmpNode.setDirect(true);

                    //Recursively build the whole tree path from the current directNode to all its roots(groups)
                    initVisibleGroups(tmpNode, null, true, topNodes);
                    directUsers.put(userName, tmpNode);

                    //Connect all groups of the current tree path to the root.
                    for (int j = 0; j < topNodes.size(); j++) {
                        usersModel.insertNodeInto((UserGroupTreeNode) topNodes.elementAt(j), root);
                    }
                }
            }
        }

        usersModel.fireTreeStructureChanged(
                new TreeModelEvent(usersModel, new TreePath(root)));

        // now - convert the collected node paths of groups and users to TreePaths starting at the
        // real root.
        Vector pathTables = new Vector(groupTreePaths.values());
        pathTables.addAll(userTreePaths.values());
        Enumeration paths = pathTables.elements();
        while (paths.hasMoreElements()) {
            Hashtable allPaths = (Hashtable) paths.nextElement();
            Enumeration mypaths = allPaths.keys();
            while (mypaths.hasMoreElements()) {

                String grName = (String) mypaths.nextElement();
                Vector realVec = new Vector();
                Vector myVec = (Vector) allPaths.get(grName);
                for (int i = 0; i < myVec.size(); i++) {
                    if (!(myVec.elementAt(i) instanceof TreePath)) {
                        Vector vec = (Vector) myVec.elementAt(i);
                        Vector rVec = (Vector) vec.clone();
                        rVec.insertElementAt(root, 0);
                        realVec.add(new TreePath(rVec.toArray()));
                    }
                }
                allPaths.put(grName, realVec);
            }
        }
    }

    /**
     * When it is needed to add some node as a children,
     * this method will be used.
     */

    //Builds the whole tree path for this node (starting from this node up to its roots)
    public void addExistingNode(Object object) throws RemoteException {
        // Only group info and user store info objects are handled; any other object is ignored.
        // The node is marked direct and registered under its display name.
        if (object instanceof RemoteGroupInfo) {
            UserGroupTreeNode tmpNode = new UserGroupTreeNode(object, false);
            Vector topNodes = new Vector();
            tmpNode.setDirect(true);
            initVisibleGroups(tmpNode, null, false, topNodes);
            directGroups.put(tmpNode.toString(), tmpNode);
        } else if (object instanceof RemoteUserStoreInfo) {
            UserGroupTreeNode tmpNode = new UserGroupTreeNode(object, true);
            Vector topNodes = new Vector();
            tmpNode.setDirect(true);
            // The paths of the user's parent groups are recorded in userTreePaths under its name.
            initVisibleGroups(tmpNode, null, false, topNodes);
            directUsers.put(tmpNode.toString(), tmpNode);
        }
    }

    /**
     * Draws all existing trees from hashtable
     */

    private void showAllSubTrees(Hashtable all, String str) {
        Enumeration keys = all.elements();

        System.out.println("-------------------- " + str + " START -----------------");
        while (keys.hasMoreElements()) {
            Object nextEl = keys.nextElement();
            if (nextEl instanceof Vector) {
                for (int i = 0; i < ((Vector) nextEl).size(); i++) {
                    showTree((UserGroupTreeNode) ((Vector) nextEl).elementAt(i));
                }
            } else
                showTree((UserGroupTreeNode) nextEl);
        }
        System.out.println("-------------------- " + str + " END -----------------");
    }

    private void showTree(UserGroupTreeNode root) {
        Vector rootNodes = new Vector();
        rootNodes.add(root);
        String space = "";

        int nextLeftIndex = 0;
        int prevFirstIndex = 0;
        // Counts single-child steps on the way down, so a fall back to index 0 can take back the
        // indent of a whole chain at once.
        int juncIndex = 1;
        int spaceIndex = 0;
        boolean hasTwoLeft = false;
        // there could be only one group node.
        while (rootNodes.size() != 0) {

            UserGroupTreeNode tmpNode = (UserGroupTreeNode) rootNodes.remove(nextLeftIndex);
            System.out.println(makeSpace(spaceIndex) + tmpNode);
            int childCount = tmpNode.getChildCount();

            if (childCount > 0) {
                // get the childs.
                for (int i = 0; i < childCount; i++)
                    rootNodes.add(tmpNode.getChildAt(i));
                prevFirstIndex = nextLeftIndex;
                nextLeftIndex = rootNodes.size() - childCount;
                spaceIndex++;

                if (childCount == 1)
                    juncIndex++;
            } else if (nextLeftIndex >= rootNodes.size()) {
                // return one level up.
                if (prevFirstIndex < rootNodes.size()) {
                    nextLeftIndex = prevFirstIndex;
                    spaceIndex--;
                } else {
                    nextLeftIndex = 0;
                    spaceIndex = spaceIndex - juncIndex + 1;
                    juncIndex = 1;
                }
            }
        }
    }

    private String makeSpace(int i) {
        StringBuffer tmp = new StringBuffer("");
        for (int j = 0; j < i; j++)
            tmp.append(" ");
        return tmp.toString();
    }

    private int indexOfChildNamed(UserGroupTreeNode parent, UserGroupTreeNode node) {
        String name = node.toString();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (name.equals(parent.getChildAt(i).toString()))
                return i;
        }
        return -1;
    }

    /**
     * Initializes the hashtables for the visible groups of the current caller.
     */

    private void initVisibleGroups(UserGroupTreeNode tmpNode,
                                   UserGroupTreeNode prevNode, boolean isUser, Vector roots)
            throws RemoteException {
        /*
         *  needed info for construction :
         */
        RemoteGroupInfo givenGroup = null;
        String givenGroupName = null;
        String givenUserName = null;
        Iterator it = null;

        if (tmpNode.isUser()) {
            RemoteUserStoreInfo givenUser = (RemoteUserStoreInfo) tmpNode.getUserObject();
            givenUserName = givenUser.getName();
            it = givenUser.getParentGroups();
        } else {
            givenGroup = (RemoteGroupInfo) tmpNode.getUserObject();
            givenGroupName = givenGroup.getName();
            it = givenGroup.getParentGroups();
        }

        if (givenGroupName != null) {
            // This replaces any paths already stored for the name, so a group reached twice starts
            // again with an empty path table.
            groupTreePaths.put(givenGroupName, new Hashtable());
            if (prevNode != null) {
                usersModel.insertNodeInto(prevNode, tmpNode);
                groupNodes.put(givenGroupName, tmpNode);
            }
        } else {
            userTreePaths.put(givenUserName, new Hashtable());
        }

        boolean hasParents = false;  // by default the node has no parents ...

        int loops = 0;
        while (it.hasNext()) {
            loops++;
            String groupName = (String) it.next();
            UserGroupTreeNode tmpGroupNode;

            if (hasParents == false) {
                hasParents = true;  // ... unless it has at least one parent.
            }

            //Add node to tree.
            if (givenGroupName != null && directGroups.containsKey(groupName)) {
                UserGroupTreeNode parent = (UserGroupTreeNode) directGroups.get(groupName);
                usersModel.insertNodeInto(tmpNode, parent);
                Vector tmp = (Vector) clonedGroupNodes.get(groupName);
                for (int i = 0; tmp != null && i < tmp.size(); i++) {
                    parent = (UserGroupTreeNode) tmp.elementAt(i);
                    tmpNode = (UserGroupTreeNode) tmpNode.cloneNode(clonedGroupNodes);
                    usersModel.insertNodeInto(tmpNode, parent);
                }

                showAllSubTrees(directGroups, "AFTER DIRECT GROUPS");
                showAllSubTrees(clonedGroupNodes, "AFTER CLONED GROUP NODES");
                initCurrentPathsFromExistingDestNode(tmpNode, parent);
                continue;
            } else if (givenGroupName != null && groupNodes.containsKey(groupName)) {
                UserGroupTreeNode parent = (UserGroupTreeNode) groupNodes.get(groupName);
                usersModel.insertNodeInto(tmpNode, parent);
                Vector tmp = (Vector) clonedGroupNodes.get(groupName);
                for (int i = 0; tmp != null && i < tmp.size(); i++) {
                    parent = (UserGroupTreeNode) tmp.elementAt(i);
                    // A Swing tree node has only one parent, so each clone of the parent gets its
                    // own clone of tmpNode.
                    tmpNode = (UserGroupTreeNode) tmpNode.cloneNode(clonedGroupNodes);
                    usersModel.insertNodeInto(tmpNode, parent);
                }
                initCurrentPathsFromExistingDestNode(tmpNode, parent);
                continue;
            } else {
                givenGroup = usf.getActiveUserStore().getGroupContext().getGroupInfo(groupName);
                tmpGroupNode = new UserGroupTreeNode(givenGroup, false);
            }

            /**
             * Clone the parent node which allows many childs
             * loops > 1
             */
            if (loops >= 2) {
                // Clone the parent node for every child
                tmpNode = (UserGroupTreeNode) tmpNode.cloneNode(clonedGroupNodes);
                Vector groupTmp = (Vector) clonedGroupNodes.get(tmpNode.toString());
                if (groupTmp == null) {
                    groupTmp = new Vector();
                    clonedGroupNodes.put(tmpNode.toString(), groupTmp);
                }
                groupTmp.add(tmpNode);
            }

            //Recursive call
            initVisibleGroups(tmpGroupNode, tmpNode, tmpNode.isUser(), roots);
        }

        /*
         * Here all treepaths are built.
         * All these paths must be linked to the 
         * subgroups and make them aware:
         */

        //Add user to the subGroup hashtable :
        Hashtable thisGroupTreePaths = null;
        Vector subGroupTreePaths = null;
        Hashtable subGroupTreePathsList = null;

        // For the child prevNode, this stores the paths that go through this group: each path of
        // this group with prevNode added at the end, or [tmpNode, prevNode] when this group has
        // none yet. Example: paths {[A, B]} for B with child C give [A, B, C].
        if (prevNode != null) {
            subGroupTreePaths = new Vector();
            String tmpName = prevNode.toString();
            if (isUser)
                subGroupTreePathsList = (Hashtable) userTreePaths.get(tmpName);
            else
                subGroupTreePathsList = (Hashtable) groupTreePaths.get(tmpName);
        }
        if (tmpNode.isUser()) {
            // A user node's paths are stored under its user name.
            thisGroupTreePaths = (Hashtable) userTreePaths.get(givenUserName);
        } else {
            thisGroupTreePaths = (Hashtable) groupTreePaths.get(givenGroupName);
        }

        if (prevNode != null) {
            Enumeration tmpThisGroupEnum = thisGroupTreePaths.elements();
            if (tmpThisGroupEnum.hasMoreElements()) {
                while (tmpThisGroupEnum.hasMoreElements()) {
                    Vector vec = (Vector) tmpThisGroupEnum.nextElement();
                    for (int i = 0; i < vec.size(); i++) {
                        Vector inVec = (Vector) ((Vector) vec.elementAt(i)).clone();
                        inVec.add(prevNode);
                        subGroupTreePaths.add(inVec);
                    }
                }
            } else {
                Vector inVec = new Vector();
                inVec.add(tmpNode);
                inVec.add(prevNode);
                subGroupTreePaths.add(inVec);
            }
            subGroupTreePathsList.put(givenGroupName, subGroupTreePaths);
        }

        // A node with no parent groups is a top of the forest and is returned through roots.
        if (!hasParents) {
            roots.add(tmpNode);
        }
    }

    /**
     * Gives destNode, which was just linked under existingDestNode, a copy of each path of
     * existingDestNode with destNode added at the end. Example: {[R, G]} for G gives [R, G, D] for
     * D. With no stored paths the single path [G, D] is used.
     */
    private void initCurrentPathsFromExistingDestNode(
            UserGroupTreeNode destNode,
            UserGroupTreeNode existingDestNode) throws RemoteException {
        String destName = destNode.toString();
        String existingDestName = existingDestNode.toString();
        // The existing node must already have an entry in groupTreePaths; a missing entry makes
        // the elements() call below throw NullPointerException.
        Hashtable allExistingDestENodePaths = (Hashtable) groupTreePaths.get(existingDestName);
        Vector allDestPathsForThis = new Vector();   // a vector of TreePaths (all paths from existingDestNode to the root of the tree)

        // puts the allDestPathsForThis vec in the mapping :
        if (destNode.isUser())
            ((Hashtable) userTreePaths.get(destName)).put(existingDestName, allDestPathsForThis);
        else
            ((Hashtable) groupTreePaths.get(destName)).put(existingDestName, allDestPathsForThis);

        /*
         * Here all paths of the existing destination node are built, 
         * so we must copy them for the destination node
         * and add the destination node to them :
         */
        Enumeration tmpThisGroupEnum = allExistingDestENodePaths.elements();
        if (tmpThisGroupEnum.hasMoreElements()) {
            // for all paths 
            while (tmpThisGroupEnum.hasMoreElements()) {
                Vector vec = (Vector) tmpThisGroupEnum.nextElement();
                // for current path 
                for (int i = 0; i < vec.size(); i++) {
                    Vector inVec = (Vector) ((Vector) vec.elementAt(i)).clone();
                    inVec.add(destNode);
                    allDestPathsForThis.add(inVec);
                }
            }
        } else {
            Vector inVec = new Vector();
            inVec.add(existingDestNode);
            inVec.add(destNode);
            allDestPathsForThis.add(inVec);
        }
    }

    /**
     * Shows the panel in a test frame.
     */

    public static void main(String[] args) {
        javax.swing.JFrame frame = new javax.swing.JFrame("TestFrame");
        frame.getContentPane().setLayout(new BorderLayout());
        frame.addWindowListener(
                new java.awt.event.WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                }
        );
        UsersPanelLogical panel = new UsersPanelLogical();
        frame.getContentPane().add(panel, BorderLayout.CENTER);
        frame.setSize(800, 600);
        frame.setVisible(true);
    }
}
