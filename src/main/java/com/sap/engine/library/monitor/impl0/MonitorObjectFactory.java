/*
 * Creates typed monitor nodes and hangs each one under a given parent in a shared monitor tree,
 * whose root and listener registry come from shared instances. Every create method follows the
 * same order: it checks that no direct child of the parent already has the name, builds the node,
 * adds it to the parent, and only then applies extra settings such as thresholds, state lists or
 * the path. A duplicate name throws NotUniqueNameException before any node is built. The class
 * also builds threshold and general-property value objects, checking the general-property ranges,
 * and removes whole subtrees bottom-up through uninstallMonitorNode.
 */
package com.sap.engine.library.monitor.impl0;

import com.sap.engine.library.monitor.IAvailabilityMonitorNode;
import com.sap.engine.library.monitor.IDurationMonitorNode;
import com.sap.engine.library.monitor.IFrequencyMonitorNode;
import com.sap.engine.library.monitor.IIntegerMonitorNode;
import com.sap.engine.library.monitor.ILongMonitorNode;
import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IGeneralProperties;
import com.sap.engine.library.monitor.IMonitorObjectFactoryExtended;
import com.sap.engine.library.monitor.IMonitorTreeListenerRegistry;
import com.sap.engine.library.monitor.IPoolMonitorNode;
import com.sap.engine.library.monitor.IPropertiesMonitorNode;
import com.sap.engine.library.monitor.IQualityRateMonitorNode;
import com.sap.engine.library.monitor.IStateMonitorNode;
import com.sap.engine.library.monitor.IStringMonitorNode;
import com.sap.engine.library.monitor.ITableMonitorNode;
import com.sap.engine.library.monitor.IThresholds;
import com.sap.engine.library.monitor.IVariableStateMonitorNode;
import com.sap.engine.library.monitor.InvalidNameException;
import com.sap.engine.library.monitor.MonitorException;
import com.sap.engine.library.monitor.NotUniqueNameException;
import com.sap.tc.logging.Location;

/**
 * The MonitorObjectFactory creates the MonitorNodes in the MonitorTree.
 */
public class MonitorObjectFactory
    implements IMonitorObjectFactoryExtended
{
  /**
   * Builds nodes and attaches them under a parent, rejecting a name that a sibling already uses.
   */
  private static Location location = Location.getLocation("com.sap.engine.library.monitor.impl0.MonitorObjectFactory");

  /**
   * returns the root node of the full tree
   */
  public IMonitorNode getRootNode()
  {
    // The same shared root is returned on every call; the Kernel, Services and Applications
    // lookups below search its direct children by name.
    return AbstractMonitorNode.getRootInstance();
  }

  /**
   * No reference is cached, so each call searches the root's children again and sees any node
   * added or removed since the last call.
   */
  public IMonitorNode getKernelRootNode()
  {
    // These subtree lookups return whatever subNodeWithName returns when the child is absent.
    return AbstractMonitorNode.getRootInstance().subNodeWithName("Kernel");
  }

  public IMonitorNode getServicesRootNode()
  {
    return AbstractMonitorNode.getRootInstance().subNodeWithName("Services");
  }

  public IMonitorNode getApplicationsRootNode()
  {
    return AbstractMonitorNode.getRootInstance().subNodeWithName("Applications");
  }

  public IMonitorTreeListenerRegistry getMonitorTreeListenerRegistry()
  {
    // Returns the registry's shared instance rather than a new one per factory, so listeners
    // registered through any factory end up in one place.
    return MonitorTreeListenerRegistry.getInstance();
  }

  public IMonitorNode createSimpleMonitorNode(String name, IMonitorNode parent)
      throws InvalidNameException
  {
    // Uniqueness is checked only among the direct children of parent; the same name may be used
    // under other parents. A null parent fails here with a NullPointerException.
    if (checkUniquePath(parent, name)) {
      // Construction comes only after the uniqueness check passes, so a duplicate name never
      // creates a node or changes the parent.
      IMonitorNode result = new SimpleMonitorNode(name);
      parent.addSubNode(result);
      return result;
    } else {
      throw new NotUniqueNameException();
    }
  }

  public IMonitorNode createSummaryMonitorNode(String name, IMonitorNode parent)
      throws InvalidNameException
  {
    if (checkUniquePath(parent, name)) {
      IMonitorNode result = new SummaryMonitorNode(name);
      parent.addSubNode(result);
      // Summary and object nodes have setPath called after they are attached, since the path
      // depends on the parent; the other node kinds do not call it here.
      result.setPath();
      return result;
    } else {
      throw new NotUniqueNameException();
    }
  }

  public IMonitorNode createObjectMonitorNode(String name, IMonitorNode parent)
      throws InvalidNameException
  {
    if (checkUniquePath(parent, name)) {
      // Follows the same attach-then-setPath order as the summary node.
      IMonitorNode result = new ObjectMonitorNode(name);
      parent.addSubNode(result);
      result.setPath();
      return result;
    } else {
      throw new NotUniqueNameException();
    }
  }

  public IStringMonitorNode createStringMonitorNode(String name, IMonitorNode parent)
      throws InvalidNameException
  {
    if (checkUniquePath(parent, name)) {
      IStringMonitorNode result = new StringMonitorNode(name);
      parent.addSubNode(result);
      return result;
    } else {
      throw new NotUniqueNameException();
    }
  }

  public IStateMonitorNode createStateMonitorNode(String name, IMonitorNode parent,
      String[] redStates, String[] yellowStates, String[] greenStates)
      throws InvalidNameException
  {
    if (checkUniquePath(parent, name)) {
      // The node is created without state lists and gets them from the setters below.
      IStateMonitorNode result = new StateMonitorNode(name);
      parent.addSubNode(result);
      // The state lists are applied after the node is attached, so it is briefly in the tree
      // without them.
      result.setGreenStates(greenStates);
      // If one of these setters throws, the lists after it are not applied and the node stays
      // attached under the parent.
      result.setRedStates(redStates);
      result.setYellowStates(yellowStates);
      return result;
    } else {
      throw new NotUniqueNameException();
    }
  }

  public IVariableStateMonitorNode createVariableStateMonitorNode(String name, IMonitorNode parent,
      boolean onlyExplicitAutoGreen)
      throws InvalidNameException
  {
    if (checkUniquePath(parent, name)) {
      // The onlyExplicitAutoGreen flag goes to the constructor, so unlike thresholds or state
      // lists it is already in place when the node joins the tree.
      IVariableStateMonitorNode result = new VariableStateMonitorNode(name, onlyExplicitAutoGreen);
      parent.addSubNode(result);
      return result;
    } else {
      throw new NotUniqueNameException();
    }
  }

  public IPoolMonitorNode createPoolMonitorNode(String name, IMonitorNode parent, IThresholds thresholds)
      throws InvalidNameException
  {
    if (checkUniquePath(parent, name)) {
      IPoolMonitorNode result = new PoolMonitorNode(name);
      parent.addSubNode(result);
      // As with the other threshold-based nodes, thresholds are applied only after the node is
      // attached to the parent.
      result.setThresholds(thresholds);
      return result;
    } else {
      throw new NotUniqueNameException();
    }
  }

  public ITableMonitorNode createTableMonitorNode(String name, IMonitorNode parent)
      throws InvalidNameException
  {
    if (checkUniquePath(parent, name)) {
      ITableMonitorNode result = new TableMonitorNode(name);
      parent.addSubNode(result);
      return result;
    } else {
      throw new NotUniqueNameException();
    }
  }

  public IPropertiesMonitorNode createPropertiesMonitorNode(String name, IMonitorNode parent)
      throws InvalidNameException
  {
    if (checkUniquePath(parent, name)) {
      IPropertiesMonitorNode result = new PropertiesMonitorNode(name);
      parent.addSubNode(result);
      return result;
    } else {
      throw new NotUniqueNameException();
    }
  }

  public IPropertiesMonitorNode createVersionMonitorNode(String name, IMonitorNode parent)
      throws InvalidNameException
  {
    if (checkUniquePath(parent, name)) {
      // The version node is returned through the properties interface, so callers see only
      // IPropertiesMonitorNode methods.
      IPropertiesMonitorNode result = new VersionMonitorNode(name);
      parent.addSubNode(result);
      return result;
    } else {
      throw new NotUniqueNameException();
    }
  }

  public IPropertiesMonitorNode createConfigurationMonitorNode(String name, IMonitorNode parent)
      throws InvalidNameException
  {
    if (checkUniquePath(parent, name)) {
      // The configuration node is also typed as IPropertiesMonitorNode for callers, like the
      // version node.
      IPropertiesMonitorNode result = new ConfigurationMonitorNode(name);
      parent.addSubNode(result);
      return result;
    } else {
      throw new NotUniqueNameException();
    }
  }

  public IAvailabilityMonitorNode createAvailabilityMonitorNode(String name, IMonitorNode parent,
      IThresholds thresholds)
      throws InvalidNameException
  {
    if (checkUniquePath(parent, name)) {
      IAvailabilityMonitorNode result = new AvailabilityMonitorNode(name);
      parent.addSubNode(result);
      // Thresholds are set after attaching. An exception from setThresholds leaves the node in the
      // tree.
      result.setThresholds(thresholds);
      return result;
    } else {
      throw new NotUniqueNameException();
    }
  }

  public IIntegerMonitorNode createIntegerMonitorNode(String name, IMonitorNode parent,
      IThresholds thresholds)
      throws InvalidNameException
  {
    if (checkUniquePath(parent, name)) {
      IIntegerMonitorNode result = new IntegerMonitorNode(name);
      parent.addSubNode(result);
      result.setThresholds(thresholds);
      return result;
    } else {
      throw new NotUniqueNameException();
    }
  }

  public ILongMonitorNode createLongMonitorNode(String name, IMonitorNode parent, IThresholds thresholds)
      throws InvalidNameException
  {
    if (checkUniquePath(parent, name)) {
      ILongMonitorNode result = new LongMonitorNode(name);
      parent.addSubNode(result);
      result.setThresholds(thresholds);
      return result;
    } else {
      throw new NotUniqueNameException();
    }
  }

  public IFrequencyMonitorNode createFrequencyMonitorNode(String name, IMonitorNode parent,
      IThresholds thresholds)
      throws InvalidNameException
  {
    if (checkUniquePath(parent, name)) {
      IFrequencyMonitorNode result = new FrequencyMonitorNode(name);
      parent.addSubNode(result);
      result.setThresholds(thresholds);
      return result;
    } else {
      throw new NotUniqueNameException();
    }
  }

  public IQualityRateMonitorNode createQualityRateMonitorNode(String name, IMonitorNode parent,
      IThresholds thresholds)
      throws InvalidNameException
  {
    if (checkUniquePath(parent, name)) {
      IQualityRateMonitorNode result = new QualityRateMonitorNode(name);
      parent.addSubNode(result);
      result.setThresholds(thresholds);
      return result;
    } else {
      throw new NotUniqueNameException();
    }
  }

  public IDurationMonitorNode createDurationMonitorNode(String name, IMonitorNode parent,
      IThresholds thresholds)
      throws InvalidNameException
  {
    if (checkUniquePath(parent, name)) {
      IDurationMonitorNode result = new DurationMonitorNode(name);
      parent.addSubNode(result);
      result.setThresholds(thresholds);
      return result;
    } else {
      throw new NotUniqueNameException();
    }
  }

  /**
   * Argument checking, and any MonitorException it raises, happens in Thresholds.
   */
  public IThresholds createThresholds(int greenToYellow, int yellowToRed, int yellowToGreen,
      int redToYellow)
      throws MonitorException
  {
    // Four-value form: the transition points for each direction are given separately.
    return new Thresholds(greenToYellow, yellowToRed, yellowToGreen, redToYellow);
  }

  public IThresholds createThresholds(int greenToYellow, int yellowToRed)
      throws MonitorException
  {
    // Two-value form: only green-to-yellow and yellow-to-red are given, and the Thresholds
    // constructor decides the return transitions.
    return new Thresholds(greenToYellow, yellowToRed);
  }

  public IGeneralProperties createGeneralProperties()
  {
    // The all-zero defaults skip the checks in the other overload but lie inside its accepted
    // ranges: severity 0, alertsToKeep 0 meaning all, and no negative counts or times.
    return new GeneralProperties(0, 0, 0, 0, 0, false);
  }

  public IGeneralProperties createGeneralProperties(int alertsSeverity, int maxAlertsCount, int alertsToKeep,
      int warmUpTime, int inactiveTimeBeforeDeactivation, boolean triggerHeartbeatAlert)
      throws MonitorException
  {
    // The range is inclusive at both ends: 0 and 255 pass, while -1 or 256 throw before any object
    // is built.
    if (alertsSeverity < 0 || alertsSeverity > 255) {
      throw new MonitorException("The alerts severity [" + alertsSeverity + "] must be between 0 and 255.");
    }
    // alertsToKeep is a code rather than a count, so 3 is rejected even though it is a positive
    // number.
    if (alertsToKeep < 0 || alertsToKeep > 2) {
      throw new MonitorException("The alerts to keep [" + alertsToKeep + "] must be all (0), oldest (1) or newest (2).");
    }
    // Zero passes for these three values and no upper limit is checked, so for example a
    // maxAlertsCount of 1000000 is accepted.
    if (maxAlertsCount < 0 || warmUpTime < 0 || inactiveTimeBeforeDeactivation < 0) {
      throw new MonitorException("The maximum alerts count, the warm-up time and the time before deactivation must not be negative.");
    }
    // The values reach GeneralProperties only after all three checks pass, so a bad argument never
    // yields a partly checked object.
    return new GeneralProperties(alertsSeverity, maxAlertsCount, alertsToKeep, warmUpTime,
        inactiveTimeBeforeDeactivation, triggerHeartbeatAlert);
  }

  /**
   * Removes depth-first, children before the parent, with the same persistence flag for all. A
   * null node is only logged.
   */
  public void uninstallMonitorNode(IMonitorNode node, Boolean isRemovedFromCcmsPersistence)
  {
    if (node == null) {
      // Only a warning is logged and no exception is thrown, so a caller that passes null gets no
      // error back.
      location.warningT("Cannot uninstall monitor node, which is null.");
    } else {
      // The child array is taken before any removal, so the loop is unaffected by removal while it
      // runs.
      IMonitorNode[] childNodes = node.getSubNodes();
      for (int i = 0; i < childNodes.length; i++) {
        // Recursion goes one level deeper per tree level, so stack use grows with the depth of the
        // subtree.
        uninstallMonitorNode(childNodes[i], isRemovedFromCcmsPersistence);
      }
      // Each parent is removed after its children: for a node N with children A (child A1) and B
      // (child B1), the removal order is A1, A, B1, B, N.
      node.remove(isRemovedFromCcmsPersistence);
    }
  }

  private boolean checkUniquePath(IMonitorNode parentNode, String childName)
  {
    // A parent with no children yields an empty array, so any name is accepted as its first child.
    IMonitorNode[] children = parentNode.getSubNodes();
    for (int i = 0; i < children.length; i++) {
      // The comparison is exact and case-sensitive; a child with a null name would throw here.
      if (children[i].getName().equals(childName))
        return false;
    }
    // True means no direct child currently uses the name.
    return true;
  }
}
