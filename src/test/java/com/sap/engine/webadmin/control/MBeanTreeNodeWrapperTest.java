package com.sap.engine.webadmin.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.sap.engine.services.adminadapter.interfaces.KernelAdministrator;
import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Vector;

import javax.management.ObjectName;

import org.junit.Test;

/**
 * The cluster tree a session shows, kept by the tree generator as the admin adapter tells of added
 * and removed MBean nodes: the shown tree follows the adapter's, with each server's managers under
 * its kernel.
 */
public class MBeanTreeNodeWrapperTest {

  /** A node of the admin adapter's tree: its name, type and children. */
  private static class Node implements MBeanTreeNode {
    private final String name;
    private final byte type;
    private final Vector successors = new Vector();

    Node(String name, int type, Node... children) {
      this.name = name;
      this.type = (byte) type;
      successors.addAll(Arrays.asList(children));
    }

    public String getPath() { return name; }
    public byte getType() { return type; }
    public Vector getSuccessors() { return successors; }
    public ObjectName getObjectName() { return null; }
    public String getDescriptiveName() { return name; }
    public String getManipulationName() { return name; }
    public MBeanTreeNode getParent() { return null; }
    public MBeanTreeNode getRoot() { return null; }
    public Object getUserObject() { return null; }
    public void setUserObject(Object o) { }

    public MBeanTreeNode addInSubTree(MBeanTreeNode node) {
      successors.add(node);
      return node;
    }

    public MBeanTreeNode removeFromSubTree(MBeanTreeNode node) {
      if (successors.remove(node)) {
        return this;
      }
      for (Object child : successors) {
        MBeanTreeNode parent = ((Node) child).removeFromSubTree(node);
        if (parent != null) {
          return parent;
        }
      }
      return null;
    }
  }

  @Test
  public void removedNodeLeavesTheShownTree() {
    Node jmx = new Node("jmx", 3);
    Node cluster = new Node("Cluster", 0, new Node("1", 1, new Node("Kernel", 2), new Node("Services", 6, new Node("deploy", 3), jmx)));
    WebAdminClusterTreeGenerator generator = new WebAdminClusterTreeGenerator();
    generator.kernel = (KernelAdministrator) Proxy.newProxyInstance(KernelAdministrator.class.getClassLoader(),
        new Class[] {KernelAdministrator.class}, (p, m, a) -> new String[] {"ServiceManager"});
    generator.mainRoot = new MBeanTreeNodeWrapper(cluster);
    ((MBeanTreeNodeWrapper) generator.mainRoot).setLevel(0);

    // a server joins, then a service's MBean goes away
    generator.addedMBeanTreeNode(new Node("2", 1, new Node("Kernel", 2)));
    assertNotNull(generator.scanTree((byte) 3, "jmx", 1));
    generator.removedMBeanTreeNode(jmx);

    assertNull(generator.scanTree((byte) 3, "jmx", 1));
    assertNotNull(generator.scanTree((byte) 3, "deploy", 1));
    assertEquals(2, generator.mainRoot.getSuccessors().size());
    assertNotNull(generator.scanTree((byte) 111, "ServiceManager", 1));
    assertNotNull(generator.scanTree((byte) 111, "ServiceManager", 2));
  }
}
