/*
 * Walks a monitor-configuration DOM tree and installs the nodes it describes through
 * MonitorInstaller, or builds and starts Template objects for parts marked with a template-info
 * element. analyseMonitorTree visits the kernel, services, applications and performance sub-roots
 * in that order and attaches each one to the matching installer root node. analyseChildren then
 * dispatches summaries, objects and pool or cache monitors, and recurses through summaries.
 * Objects collect their monitors by tag name, and each monitor's attribute tags become mapping
 * entries that describe an MBean attribute read, an MBean operation call with converted
 * parameters, or a configuration lookup. Every install looks its configuration group up by name in
 * the shared groups table, and an unknown group name is logged and skips that element.
 */
package com.sap.engine.services.monitor.common;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.services.monitor.MonitorConstants;
import com.sap.engine.services.monitor.config.Period;
import com.sap.engine.services.monitor.config.SimpleConfigurationGroup;
import com.sap.engine.services.monitor.config.StateConfigurationGroup;
import com.sap.engine.services.monitor.install.InstallationInfo;
import com.sap.engine.services.monitor.install.MonitorInstallationInfo;
import com.sap.engine.services.monitor.install.MonitorInstaller;
import com.sap.engine.services.monitor.install.StateMonitorInstallationInfo;
import com.sap.engine.services.monitor.install.TableMonitorInstallationInfo;
import com.sap.engine.services.monitor.install.TemplateInstallationInfo;
import com.sap.engine.services.monitor.install.TemplateTreeNode;
import com.sap.engine.services.monitor.mbeans.AttributeMappingInfo;
import com.sap.engine.services.monitor.mbeans.MBeanCallInfo;
import com.sap.engine.services.monitor.mbeans.Template;
import com.sap.engine.services.monitor.mbeans.TemplateAttributeMappingInfo;
import com.sap.tc.logging.Location;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Apart from the static stringArrayClass cache, the only state is the fields set by the
 * constructors. The analysis methods read these fields and never write them back, so every call
 * works against the same root, group table and application name.
 */
public class MonitorInstallationXMLAnalyzer {

  /**
   * Root element searched with getElementsByTagName. That DOM call matches descendants at any
   * depth, so each sub-root lookup finds the first matching tag anywhere below this root, not only
   * among its direct children.
   */
  private Element monitorConfigurationRoot;
  /**
   * Table from configuration-group name to configuration group object. Each install path looks a
   * group up here by the element's configuration-group attribute and casts the hit to
   * SimpleConfigurationGroup, or to StateConfigurationGroup for state monitors. When the name is
   * absent, the element is skipped with a logged error. The same table is also handed to every
   * Template created.
   */
  private Hashtable groups;
  /**
   * Stays null unless the three-argument constructor is used. The monitor install paths test it to
   * choose between installation-info constructors with and without an application name.
   * InstallationInfo and Template always receive it, whether it is null or not.
   */
  private String applicationName = null;
  /**
   * Trace location for the XML problems this class checks, such as an unknown group name or a
   * number that cannot be parsed. Those problems are logged and analysis goes on with the next
   * element instead of stopping.
   */
  private Location location = Location.getLocation("com.sap.engine.services.monitor.common.MonitorInstallationXMLAnalyzer");

  
  /**
   * Leaves applicationName null, so monitors are later installed with the info constructors that
   * take no application name.
   */
  public MonitorInstallationXMLAnalyzer(Element root, Hashtable groups) {
    monitorConfigurationRoot = root;
    this.groups = groups;
  }


  /**
   * Same as the two-argument form, but every installation info and template built later carries
   * the given application name.
   */
  public MonitorInstallationXMLAnalyzer(Element root, Hashtable groups, String applicationName) {
    monitorConfigurationRoot = root;
    this.groups = groups;
    this.applicationName = applicationName;
  }


  /**
   * Entry point. It only delegates to analyseMonitorTree.
   */
  public void analyseMonitorInstallation() {
    analyseMonitorTree();
  }
  
  
  /**
   * The four fixed sub-roots are processed in this order, so kernel nodes are installed before
   * services, applications and performance nodes. A sub-root that is missing from the XML is
   * skipped inside analyseSubRoot.
   */
  public void analyseMonitorTree() {
    analyseSubRoot("kernel");
    analyseSubRoot("services");
    analyseSubRoot("applications");
    analyseSubRoot("performance");
  }



  /*
   * This method is called to analyse the defined 
   * kernel, services, applications or performance subTrees.
   */
  public void analyseSubRoot(String subRootType) {
    // item(0) returns null when no element with this tag exists, and the check below relies on
    // that. When several elements share the tag, only the first one in document order is analysed.
    Element subRoot = (Element)monitorConfigurationRoot.getElementsByTagName(subRootType).item(0);
 
    if (subRoot != null) {
      IMonitorNode parent = null;
      NodeList children = subRoot.getChildNodes();
      //subRootType can be kernel,services,applications,performance
      if (subRootType.equals("kernel")) {
          parent = MonitorInstaller.getKernelRootNode();
      } else if (subRootType.equals("services")) {
          parent = MonitorInstaller.getServicesRootNode();
      } else if (subRootType.equals("applications")) {
          parent = MonitorInstaller.getApplicationsRootNode();
      } else if (subRootType.equals("performance")) {
          parent = MonitorInstaller.getPerformanceRootNode();        
      }
      // A subRootType other than the four known names leaves parent null, and the children are
      // then analysed under a null parent.
      analyseChildren(children, parent);
    }
    }
    
    /*
     * This method is called recursively and it is used
     * to read all the monitor tree.
     * The method is called for the childeren Nodes 
     * of the parent node given as second parameter, but  
     * whether the nodes are summaries,objects or monitor
     * elements specific methods are called to treat 
     * them correspondingly
     */
    
    private void analyseChildren(NodeList nodeList, IMonitorNode parent) {

    // getChildNodes also yields text and comment nodes. Their node names, such as #text, match
    // none of the four tags, so they are ignored, and so is any other element name. The node
    // returned by treatSummary or treatObject is not used here.
    for (int i = 0; i < nodeList.getLength(); i++) {
      Node node = nodeList.item(i);
      String nodeName = node.getNodeName();
      if (nodeName.equals("summary")) {
        treatSummary((Element)node, parent);
      } else if (nodeName.equals("object")) {
          treatObject((Element)node, parent);
      } else if (nodeName.equals("pool-monitor")) {
          treatPoolMonitor((Element)node, parent);
      } else if (nodeName.equals("cache-monitor")) {
          treatCacheMonitor((Element)node, parent);
      }
    }
}
    
    
    /** 
     * This method creates a summary installation info with
     * the name, parent and configuration group of the MonitorNode and uses
     * the MonitorInstaller methods to install summary node
     * and automatically all its descendants including monitors.
     */
    private IMonitorNode treatSummary(Element summary, IMonitorNode parent) {
        // getElementsByTagName finds template-info at any depth, so the condition below also
        // checks that the first match is a direct child. If the first template-info belongs to a
        // nested element, this summary stays a plain node, and the nested element handles its own
        // template when analyseChildren reaches it.
        NodeList templateInfo = summary.getElementsByTagName("template-info");
        Element treeElem = summary;
        TemplateTreeNode templateTree;
        if ((templateInfo.getLength() != 0) && (isImmediatePredecessor(summary, templateInfo.item(0)))) {
            // Only the first template-info is read, for both the template name and the
            // data-collection settings.
            String templateName = ((Element)templateInfo.item(0)).getAttribute("template-name");
            TemplateInstallationInfo templateInstallationInfo = getTemplateInstallationInfo((Element)templateInfo.item(0));
            // Code 1 is the summary code from getMappedNodeType. treatTemplate copies the name and
            // group and recurses into the element children to mirror the whole subtree as
            // TemplateTreeNodes.
            templateTree = treatTemplate(treeElem, (byte) 1);
            Template template = new Template(templateName, templateTree, parent, templateInstallationInfo, groups,applicationName);
            // The template is registered under its template-name before start is called. Null is
            // returned because no monitor node is installed directly on this path.
            MonitorServiceRuntime.addTemplate(templateName, template);
            template.start();
            return null;
        } else { 
            String name = summary.getAttribute("name");
            String groupName = summary.getAttribute("configuration-group");
            // Without a matching group, the summary and its entire subtree are skipped, because
            // its children are only analysed under an installed summary node.
            if (groups.get(groupName) != null) {
                InstallationInfo summaryInfo = new InstallationInfo(name, parent,
                        (SimpleConfigurationGroup) groups.get(groupName),applicationName);
                // Volatility is true only for volatile="TRUE" on this element, matched
                // case-sensitively.
                summaryInfo.setVolatile(isVolatile(summary));
                IMonitorNode summaryNode = MonitorInstaller.installSummary(summaryInfo);
                NodeList summaryChildren = summary.getChildNodes();
                // The newly installed node becomes the parent for this recursive call. That is how
                // nesting in the XML turns into nesting of monitor nodes.
                analyseChildren(summaryChildren, summaryNode);
                return summaryNode;
            } else {
                location.errorT("error in XML file:" + "Group with name " + groupName + 
                        " does not exist." + "Installation info for " + name + " won't be created");

                //return anyway
                return null;
            }
        }
    }

  /** 
   * This method creates an object installation info with
   * the name, parent and configuration group of the MonitorNode and uses
   * the MonitorInstaller methods to install object node
   * and automatically its monitors and also recursively its subObjects 
   * and all their descendants including monitors.
   */
  private IMonitorNode treatObject(Element object, IMonitorNode parent) {
      NodeList templateInfo = object.getElementsByTagName("template-info");
      Element treeElem = object;
      TemplateTreeNode templateTree;
      // Same direct-child test as in treatSummary. A matching object is mirrored with template
      // code 2, and no monitor node is returned.
      if ((templateInfo.getLength() != 0) && (isImmediatePredecessor(object, templateInfo.item(0)))) {
          String templateName = ((Element)templateInfo.item(0)).getAttribute("template-name");
          TemplateInstallationInfo templateInstallationInfo = getTemplateInstallationInfo((Element)templateInfo.item(0));
          templateTree = treatTemplate(treeElem, (byte) 2);
          Template template =  new Template(templateName, templateTree, parent, templateInstallationInfo, groups,applicationName);
          MonitorServiceRuntime.addTemplate(templateName, template);
          template.start();
          return null;
      } else {
          String name = object.getAttribute("name");
          String groupName = object.getAttribute("configuration-group");
          if (groups.get(groupName) != null) {
              InstallationInfo objectInfo = new InstallationInfo(name, parent, 
                      (SimpleConfigurationGroup) groups.get(groupName),
                      applicationName);
              objectInfo.setVolatile(isVolatile(object));
              IMonitorNode objectNode = MonitorInstaller.installObject(objectInfo);
              // Unlike a summary, an object's content is read by treatObjectChildren, which
              // collects monitors by tag name instead of walking the children through
              // analyseChildren.
              treatObjectChildren(object, objectNode);
              return objectNode;
          } else {
              location.errorT("error in XML file:" + "Group with name " + groupName + 
                      " does not exist." + "Installation info for " + name + " won't be created");
              //return anyway
              return null;
          }
      }
  }
  
  
  /**
   * Monitors are installed grouped by kind in this fixed order, not in document order. For
   * example, a long-monitor placed before a text-monitor in the XML is still installed after it.
   * Each extractor uses getElementsByTagName, so it also picks up monitors of its kind nested
   * deeper below this object element and installs them under the given parent.
   */
  private void treatObjectChildren(Element object, IMonitorNode parent) {
   
    extractTextMonitors(object, parent);
    extractStateMonitors(object, parent);
    extractTableMonitors(object, parent);
    extractVersionMonitors(object, parent);
    extractConfigurationMonitors(object, parent);
    extractIntegerMonitors(object, parent);
    extractLongMonitors(object, parent);
    extractAvailabilityMonitors(object, parent);
    extractFrequencyMonitors(object, parent);
    extractQualityRateMonitors(object, parent);
    extractDurationMonitors(object, parent);
  }

  
  private void treatPoolMonitor(Element monitor, IMonitorNode parent) {
      // The two vectors are parallel, and extractAttributeMappingInfos pairs them by index. For
      // example, max-size-attribute at index 4 maps to the MBean attribute MaxPoolSize at index 4.
      // Reordering one list without the other would bind the pool attributes to the wrong MBean
      // values. Every listed tag must also be present in the element.
      Vector attributeNames = new Vector();
      Vector attributeMappings = new Vector();
      
      attributeNames.add("current-usage-attribute");
      attributeNames.add("initial-size-attribute");
      attributeNames.add("min-size-attribute");
      attributeNames.add("current-size-attribute");
      attributeNames.add("max-size-attribute");
      attributeNames.add("increment-step-attribute");
      
      //AttributeMapping to the corresponding MBean Attribute values
      attributeMappings.add("NumberOfCurrentUsedObjects");
      attributeMappings.add("InitialPoolSize");
      attributeMappings.add("MinPoolSize");
      attributeMappings.add("CurrentPoolSize");
      attributeMappings.add("MaxPoolSize");
      attributeMappings.add("IncrementSize");

      // The element's own tag name, pool-monitor, later selects installPoolMonitor in
      // installMonitorNode.
      treatMonitor(monitor, parent, attributeNames, attributeMappings);
  }

  
  private void treatCacheMonitor(Element monitor, IMonitorNode parent) {
      // Two-entry form of the same index pairing: current-usage-attribute reads currentUsage and
      // max-size-attribute reads maxSize, and the monitor is installed through
      // installCacheMonitor.
      Vector attributeNames = new Vector();
      Vector attributeMappings = new Vector();
      
      attributeNames.add("current-usage-attribute");
      attributeNames.add("max-size-attribute");
      
      //AttributeMapping to the corresponding MBean Attribute values
      attributeMappings.add("currentUsage");
      attributeMappings.add("maxSize");

      treatMonitor(monitor, parent, attributeNames, attributeMappings);
  }

  /**
   * Methods used to extract all the different type of monitors and install the 
   * corresponding monitor nodes using the MonitorInstaller functionalities.
   * 
   * Registers monitors that are based on a template.
   */
  private void extractIntegerMonitors(Element object, IMonitorNode parent) {
      // The tag and attribute pair is built once and reused for every element. Each element then
      // becomes either a template (code 9 here) or a plain monitor. A template-info anywhere
      // inside the element makes it a template; unlike summaries and objects, there is no
      // direct-child check.
      NodeList integerMonitors = object.getElementsByTagName("integer-monitor");
      Vector attributeNames = new Vector();
      Vector attributeMappings = new Vector();
      
      attributeNames.add("integer-attribute");
      attributeMappings.add("Value");
      
      for (int i = 0; i < integerMonitors.getLength(); i++) {
          Element monitor = (Element) integerMonitors.item(i);
          NodeList templateInfo = monitor.getElementsByTagName("template-info");
          if (templateInfo.getLength() != 0) {
              String templateName = ((Element)templateInfo.item(0)).getAttribute("template-name");
              TemplateInstallationInfo templateInstallationInfo = getTemplateInstallationInfo((Element)templateInfo.item(0));
              TemplateTreeNode templateTree = treatTemplate(monitor, (byte) 9);
              Template template = new Template(templateName, templateTree, parent, templateInstallationInfo, groups,applicationName);
              MonitorServiceRuntime.addTemplate(templateName, template);
              template.start();
          } else { //monitor instance
              treatMonitor(monitor, parent, attributeNames, attributeMappings);
          }
      }
  }

  
  private void extractLongMonitors(Element object, IMonitorNode parent) {
      // Same pattern as integer monitors, with the tag long-attribute and template code 10. Both
      // kinds read the MBean-side name Value.
      NodeList longMonitors = object.getElementsByTagName("long-monitor");
      Vector attributeNames = new Vector();
      Vector attributeMappings = new Vector();
      
      attributeNames.add("long-attribute");
      attributeMappings.add("Value");
      
      for (int i = 0; i < longMonitors.getLength(); i++) {
          Element monitor = (Element) longMonitors.item(i);
          
          NodeList templateInfo = monitor.getElementsByTagName("template-info");
          if (templateInfo.getLength() != 0) {
              String templateName = ((Element)templateInfo.item(0)).getAttribute("template-name");
              TemplateInstallationInfo templateInstallationInfo = getTemplateInstallationInfo((Element)templateInfo.item(0));
              TemplateTreeNode templateTree = treatTemplate(monitor, (byte) 10);
              Template template = new Template(templateName, templateTree, parent, templateInstallationInfo, groups,applicationName);
              MonitorServiceRuntime.addTemplate(templateName, template);
              template.start();
          } else { //monitor instance
              treatMonitor(monitor, parent, attributeNames, attributeMappings);
          }
      }
  }

  
  private void extractStateMonitors(Element object, IMonitorNode parent) {
      // Plain state monitors go through treatStateMonitor, which needs a StateConfigurationGroup
      // and a monitored-resource element. Templated ones use code 4.
      NodeList monitors = object.getElementsByTagName("state-monitor");
      Vector attributeNames = new Vector();
      Vector attributeMappings = new Vector();
      
      attributeNames.add("state-attribute");
      attributeMappings.add("State");
      
      for (int i = 0; i < monitors.getLength(); i++) {
          Element monitor = (Element) monitors.item(i);
          
          NodeList templateInfo = monitor.getElementsByTagName("template-info");
          if (templateInfo.getLength() != 0) {
              String templateName = ((Element)templateInfo.item(0)).getAttribute("template-name");
              TemplateInstallationInfo templateInstallationInfo = getTemplateInstallationInfo((Element)templateInfo.item(0));
              TemplateTreeNode templateTree = treatTemplate(monitor, (byte) 4);
              Template template = new Template(templateName, templateTree, parent, templateInstallationInfo, groups,applicationName);
              MonitorServiceRuntime.addTemplate(templateName, template);
              template.start();
          } else { //monitor instance
              treatStateMonitor(monitor, parent, attributeNames, attributeMappings);
          }
      }
  }
  
  
  private void extractTableMonitors(Element object, IMonitorNode parent) {
      // Plain table monitors go through treatTableMonitor, which also passes on the filename
      // attribute. Templated ones use code 5.
      NodeList monitors = object.getElementsByTagName("table-monitor");
      Vector attributeNames = new Vector();
      Vector attributeMappings = new Vector();
      
      attributeNames.add("table-entries-attribute");
      attributeMappings.add("Entries");
      
      for (int i = 0; i < monitors.getLength(); i++) {
          Element monitor = (Element) monitors.item(i);
          
          NodeList templateInfo = monitor.getElementsByTagName("template-info");
          if (templateInfo.getLength() != 0) {
              String templateName = ((Element)templateInfo.item(0)).getAttribute("template-name");
              TemplateInstallationInfo templateInstallationInfo = getTemplateInstallationInfo((Element)templateInfo.item(0));
              TemplateTreeNode templateTree = treatTemplate(monitor, (byte) 5);
              Template template = new Template(templateName, templateTree, parent, templateInstallationInfo, groups,applicationName);
              MonitorServiceRuntime.addTemplate(templateName, template);
              template.start();
          } else { //monitor instance
              treatTableMonitor(monitor, parent, attributeNames, attributeMappings);
          }
      }
  }
  
  
  private void extractConfigurationMonitors(Element object, IMonitorNode parent) {
      // configuration-attribute maps to Configuration, and templates use code 7.
      // extractSpecificAttributes also accepts an observed-property-sheet mapping for the
      // attribute element, which turns into a configuration lookup call.
      NodeList monitors = object.getElementsByTagName("configuration-monitor");
      Vector attributeNames = new Vector();
      Vector attributeMappings = new Vector();
      
      attributeNames.add("configuration-attribute");
      attributeMappings.add("Configuration");
      
      for (int i = 0; i < monitors.getLength(); i++) {
          Element monitor = (Element) monitors.item(i);
          
          NodeList templateInfo = monitor.getElementsByTagName("template-info");
          if (templateInfo.getLength() != 0) {
              String templateName = ((Element)templateInfo.item(0)).getAttribute("template-name");
              TemplateInstallationInfo templateInstallationInfo = getTemplateInstallationInfo((Element)templateInfo.item(0));
              TemplateTreeNode templateTree = treatTemplate(monitor, (byte) 7);
              Template template = new Template(templateName, templateTree, parent, templateInstallationInfo, groups,applicationName);
              template.start();
          } else { //monitor instance
              treatMonitor(monitor, parent, attributeNames, attributeMappings);
          }
      }
  }
  
  
  private void extractVersionMonitors(Element object, IMonitorNode parent) {
      // version-attribute maps to Version, and templates use code 6.
      NodeList monitors = object.getElementsByTagName("version-monitor");
      Vector attributeNames = new Vector();
      Vector attributeMappings = new Vector();
      
      attributeNames.add("version-attribute");
      attributeMappings.add("Version");
      
      for (int i = 0; i < monitors.getLength(); i++) {
          Element monitor = (Element) monitors.item(i);
          
          NodeList templateInfo = monitor.getElementsByTagName("template-info");
          if (templateInfo.getLength() != 0) {
              String templateName = ((Element)templateInfo.item(0)).getAttribute("template-name");
              TemplateInstallationInfo templateInstallationInfo = getTemplateInstallationInfo((Element)templateInfo.item(0));
              TemplateTreeNode templateTree = treatTemplate(monitor, (byte) 6);
              Template template = new Template(templateName, templateTree, parent, templateInstallationInfo, groups,applicationName);
              template.start();
          } else { //monitor instance
              treatMonitor(monitor, parent, attributeNames, attributeMappings);
          }
      }
  }
  
  
  private void extractAvailabilityMonitors(Element object, IMonitorNode parent) {
      // availability-attribute maps to Value, and templates use code 8.
      NodeList monitors = object.getElementsByTagName("availability-monitor");
      Vector attributeNames = new Vector();
      Vector attributeMappings = new Vector();
      
      attributeNames.add("availability-attribute");
      attributeMappings.add("Value");
      
      for (int i = 0; i < monitors.getLength(); i++) {
          Element monitor = (Element) monitors.item(i);
          
          NodeList templateInfo = monitor.getElementsByTagName("template-info");
          if (templateInfo.getLength() != 0) {
              String templateName = ((Element)templateInfo.item(0)).getAttribute("template-name");
              TemplateInstallationInfo templateInstallationInfo = getTemplateInstallationInfo((Element)templateInfo.item(0));
              TemplateTreeNode templateTree = treatTemplate(monitor, (byte) 8);
              Template template = new Template(templateName, templateTree, parent, templateInstallationInfo, groups,applicationName);
              MonitorServiceRuntime.addTemplate(templateName, template);
              template.start();
          } else { //monitor instance
              treatMonitor(monitor, parent, attributeNames, attributeMappings);
          }
      }
  }
  
  
  private void extractFrequencyMonitors(Element object, IMonitorNode parent) {
      // reported-events-attribute maps to ReportedEvents, and templates use code 11.
      NodeList monitors = object.getElementsByTagName("frequency-monitor");
      Vector attributeNames = new Vector();
      Vector attributeMappings = new Vector();
      
      attributeNames.add("reported-events-attribute");
      attributeMappings.add("ReportedEvents");
      
      for (int i = 0; i < monitors.getLength(); i++) {
          Element monitor = (Element) monitors.item(i);
          
          NodeList templateInfo = monitor.getElementsByTagName("template-info");
          if (templateInfo.getLength() != 0) {
              String templateName = ((Element)templateInfo.item(0)).getAttribute("template-name");
              TemplateInstallationInfo templateInstallationInfo = getTemplateInstallationInfo((Element)templateInfo.item(0));
              TemplateTreeNode templateTree = treatTemplate(monitor, (byte) 11);
              Template template = new Template(templateName, templateTree, parent, templateInstallationInfo, groups,applicationName);
              MonitorServiceRuntime.addTemplate(templateName, template);
              template.start();
          } else { //monitor instance
              treatMonitor(monitor, parent, attributeNames, attributeMappings);
          }
      }
  }
  
  private void extractQualityRateMonitors(Element object, IMonitorNode parent) {
      NodeList monitors = object.getElementsByTagName("quality-rate-monitor");
      Vector attributeNames = new Vector();
      Vector attributeMappings = new Vector();
      
      for (int i = 0; i < monitors.getLength(); i++) {
          Element monitor = (Element) monitors.item(i);
          // The vectors are cleared and refilled for each element because the mapping depends on
          // that element. Without a quality-rate-attribute, the monitor gets two mappings:
          // total-tries-attribute to TotalTriesFromStartup and total-hits-attribute to
          // TotalSuccessfulTriesFromStartup. With one, it gets a single mapping whose attribute
          // name is the tag name quality-rate-attribute itself.
          attributeNames.clear();
          attributeMappings.clear();
          
          Element qualityAttribute = (Element)monitor.getElementsByTagName("quality-rate-attribute").item(0);
          if (qualityAttribute == null) {
              attributeNames.add("total-tries-attribute");
              attributeNames.add("total-hits-attribute");
              
              attributeMappings.add("TotalTriesFromStartup");
              attributeMappings.add("TotalSuccessfulTriesFromStartup");            
          } else {
              attributeNames.add("quality-rate-attribute");
              
              attributeMappings.add("quality-rate-attribute");
          }

          NodeList templateInfo = monitor.getElementsByTagName("template-info");
          if (templateInfo.getLength() != 0) {
              String templateName = ((Element)templateInfo.item(0)).getAttribute("template-name");
              TemplateInstallationInfo templateInstallationInfo = getTemplateInstallationInfo((Element)templateInfo.item(0));
              // The template form (code 12) reads the tries and hits pair inside treatTemplate,
              // whichever branch was taken above. The vectors built here are used only for plain
              // monitors.
              TemplateTreeNode templateTree = treatTemplate(monitor, (byte) 12);
              Template template = new Template(templateName, templateTree, parent, templateInstallationInfo, groups,applicationName);
              MonitorServiceRuntime.addTemplate(templateName, template);
              template.start();
          } else { //monitor instance
              treatMonitor(monitor, parent, attributeNames, attributeMappings);
          }
      }
  }
  

  private void extractDurationMonitors(Element object, IMonitorNode parent) {
      NodeList monitors = object.getElementsByTagName("duration-monitor");
      Vector attributeNames = new Vector();
      Vector attributeMappings = new Vector();
      
      attributeNames.add("total-number-attribute");
      attributeNames.add("total-time-attribute");
      
      attributeMappings.add("TotalNumberFromStartup");
      attributeMappings.add("TotalTimeFromStartup");
      
      for (int i = 0; i < monitors.getLength(); i++) {
          Element monitor = (Element) monitors.item(i);
          // Rebuilt per element because the choice depends on whether this element has a
          // duration-attribute. Without one, the pair TotalNumberFromStartup and
          // TotalTimeFromStartup is used; with one, there is a single mapping named
          // duration-attribute.
          attributeNames.clear();
          attributeMappings.clear();
          
          Element durationAttribute = (Element)monitor.getElementsByTagName("duration-attribute").item(0);
          if (durationAttribute == null) {
              attributeNames.add("total-number-attribute");
              attributeNames.add("total-time-attribute");
              
              attributeMappings.add("TotalNumberFromStartup");
              attributeMappings.add("TotalTimeFromStartup");            
          } else {
              attributeNames.add("duration-attribute");
              
              attributeMappings.add("duration-attribute");
          }
          
          NodeList templateInfo = monitor.getElementsByTagName("template-info");
          if (templateInfo.getLength() != 0) {
              String templateName = ((Element)templateInfo.item(0)).getAttribute("template-name");
              TemplateInstallationInfo templateInstallationInfo = getTemplateInstallationInfo((Element)templateInfo.item(0));
              // Code 13 templates always read the total-number and total-time pair in
              // treatTemplate, independent of the branch chosen above.
              TemplateTreeNode templateTree = treatTemplate(monitor, (byte) 13);
              Template template = new Template(templateName, templateTree, parent, templateInstallationInfo, groups,applicationName);
              MonitorServiceRuntime.addTemplate(templateName, template);
              template.start();
          } else { //monitor instance
              treatMonitor(monitor, parent, attributeNames, attributeMappings);
          }
      }

  }

  
  private void extractTextMonitors(Element object, IMonitorNode parent) {
      // text-attribute maps to Text, and templates use code 3. Text monitors are the first kind
      // installed for each object.
      NodeList monitors = object.getElementsByTagName("text-monitor");
      Vector attributeNames = new Vector();
      Vector attributeMappings = new Vector();
      
      attributeNames.add("text-attribute");
      attributeMappings.add("Text");
      
      for (int i = 0; i < monitors.getLength(); i++) {
          Element monitor = (Element) monitors.item(i);
          
          NodeList templateInfo = monitor.getElementsByTagName("template-info");
          if (templateInfo.getLength() != 0) {
              String templateName = ((Element)templateInfo.item(0)).getAttribute("template-name");
              TemplateInstallationInfo templateInstallationInfo = getTemplateInstallationInfo((Element)templateInfo.item(0));
              TemplateTreeNode templateTree = treatTemplate(monitor, (byte) 3);
              Template template = new Template(templateName, templateTree, parent, templateInstallationInfo, groups,applicationName);
              MonitorServiceRuntime.addTemplate(templateName, template);
              template.start();
          } else { //monitor instance
              treatMonitor(monitor, parent, attributeNames, attributeMappings);
          }
      }
  }
  
  /**
   * This method forces the installation of a TableMonitor. The parent monitorNode is
   * the node sent as parameter, the name is the attribute of the monitorNode element
   * and the configuration group is the configurationGroupObject with the name extracted
   * from the configuration-group attribute of the monitor element.
   * The objectAttributes corresponding to the monitor are all extracted.
   * 
   * @param monitor the Element in which other monitorElements are included 
   * @param parent the parent resource(monitor node) under which the Object or 
   * Summary Node of the it falls
   */
  private void treatTableMonitor(Element monitor,
                            IMonitorNode parent,
                            Vector monitorAttributeTagNames, Vector monitorAttributeNames) {
  
      monitor.getNodeName();
      String monitorNodeName = monitor.getAttribute("name");
      String filename = monitor.getAttribute("filename");

      String groupName = monitor.getAttribute("configuration-group");
      // monitored-resource is required here: if it is missing, item(0) returns null and the
      // attribute read throws. treatMonitor, by contrast, accepts its absence.
      Element monitoredResource = (Element) monitor.getElementsByTagName("monitored-resource").item(0);
      String monitoredResourceName = monitoredResource.getAttribute("name");
      String monitoredResourceType = monitoredResource.getAttribute("type");
      // Attribute mappings are built before the group check, so a malformed mapping throws even
      // for a monitor whose group name is unknown.
      Vector attributeMappings = extractAttributeMappingInfos(monitor,
              monitorAttributeTagNames,
              monitorAttributeNames);

      if (groups.get(groupName) != null) {
          TableMonitorInstallationInfo info = null;
          // The constructor choice depends only on applicationName. The filename attribute is
          // passed in both branches.
          if (applicationName == null) {
              info = new TableMonitorInstallationInfo(
                      monitorNodeName,
                      parent,
                      (SimpleConfigurationGroup) groups.get(groupName),
                      monitoredResourceName, monitoredResourceType,
                      attributeMappings, filename);
          } else {
              info = new TableMonitorInstallationInfo(
                      monitorNodeName,
                      parent,
                      (SimpleConfigurationGroup) groups.get(groupName),
                      monitoredResourceName, monitoredResourceType,
                      attributeMappings, filename,applicationName);
          }
          info.setVolatile(isVolatile(monitor));

          // Table monitors always install through installTableMonitor and never pass through
          // installMonitorNode.
          MonitorInstaller.installTableMonitor(info);
      } else {
          location.errorT("error in XML file:" + "Group with name " + groupName +
                  " does not exist." + "Installation info for " + monitorNodeName + " won't be created");
          return;
      }
  }

  /**
   * This method forces the installation of a StateMonitor. The parent monitorNode is
   * the node sent as parameter, the name is the attribute of the monitorNode element
   * and the configuration group is the configurationGroupObject with the name extracted
   * from the configuration-group attribute of the monitor element.
   * The objectAttributes corresponding to the monitor are all extracted.
   * If there were no GreenStates,YellowStates and RedStates defined then a VariableStateMonitor 
   * is installed instead of a StateMonitor.
   * 
   * @param monitor the Element in which other monitorElements are included 
   * @param parent the parent resource(monitor node) under which the Object or 
   * Summary Node of the it falls
   */
  private void treatStateMonitor(Element monitor,
                        IMonitorNode parent,
                        Vector monitorAttributeTagNames, Vector monitorAttributeNames) {

      monitor.getNodeName();
      String monitorNodeName = monitor.getAttribute("name");

      // Only the exact string TRUE enables explicit green further down. A missing attribute, or
      // the value true in lower case, gives false.
      String explicitGreen = monitor.getAttribute("explicit-green");

      String groupName = monitor.getAttribute("configuration-group");
      Element monitoredResource = (Element) monitor.getElementsByTagName("monitored-resource").item(0);
      String monitoredResourceName = monitoredResource.getAttribute("name");
      String monitoredResourceType = monitoredResource.getAttribute("type");
      Vector attributeMappings = extractAttributeMappingInfos(monitor,
              monitorAttributeTagNames,
              monitorAttributeNames);

      if (groups.get(groupName) != null) {
          StateMonitorInstallationInfo info = null;
          if (applicationName == null) {
              info = new StateMonitorInstallationInfo(
                      monitorNodeName,
                      parent,
                      (SimpleConfigurationGroup) groups.get(groupName),
                      monitoredResourceName, monitoredResourceType,
                      attributeMappings, explicitGreen.equals("TRUE"));
          } else {
              info = new StateMonitorInstallationInfo(
                      monitorNodeName,
                      parent,
                      (SimpleConfigurationGroup) groups.get(groupName),
                      monitoredResourceName, monitoredResourceType,
                      attributeMappings, explicitGreen.equals("TRUE"),applicationName);
          }

          info.setVolatile(isVolatile(monitor));
          
          //if any Green, Yellow or Red states are defined then install a StateMonitor
          //else install a VariableStateMonitor.
          StateConfigurationGroup stateGroup = (StateConfigurationGroup) info.getConfigurationGroup();
          // The cast above requires the group registered under this name to be a
          // StateConfigurationGroup; any other group type throws ClassCastException. A null array
          // counts the same as an empty one. For example, green empty, yellow null and one red
          // state installs a StateMonitor, while all three null or empty installs a
          // VariableStateMonitor.
          if ((stateGroup.getGreenStates() != null && stateGroup.getGreenStates().length != 0) ||
              (stateGroup.getYellowStates() != null && stateGroup.getYellowStates().length != 0) ||
              (stateGroup.getRedStates() != null && stateGroup.getRedStates().length != 0)
              ) {
              MonitorInstaller.installStateMonitor(info);
          } else {
              MonitorInstaller.installVariableStateMonitor(info);          	  
          }
      } else {
          location.errorT("error in XML file:" + "Group with name " + groupName +
                  " does not exist." + "Installation info for " + monitorNodeName + " won't be created");
          return;
      }
  }

  /**
   * This method forces the installation of a Monitor. The parent monitorNode is
   * the node sent as parameter, the name is the attribute of the monitorNode element
   * and the configuration group is the configurationGroupObject with the name extracted
   * from the configuration-group attribute of the monitor element.
   * The objectAttributes corresponding to the monitor are all extracted.
   * 
   * @param monitor the Element in which other monitorElements are included 
   * @param parent the parent resource(monitor node) under which the Object or 
   * Summary Node of the it falls
   */
  private void treatMonitor(Element monitor,
                            IMonitorNode parent,
                            Vector monitorAttributeTagNames, Vector monitorAttributeNames) {

      // The element's tag name is kept so installMonitorNode can pick the installer method. For
      // example, an integer-monitor element ends in installIntegerMonitor.
      String typeOfMonitor = monitor.getNodeName();
      String monitorNodeName = monitor.getAttribute("name");

      String groupName = monitor.getAttribute("configuration-group");
      Element monitoredResource = (Element) monitor.getElementsByTagName("monitored-resource").item(0);
      String monitoredResourceName = null;
      String monitoredResourceType = null;
      // monitored-resource is optional for these monitor kinds. When it is absent, both the
      // resource name and the type are passed to the installation info as null.
      if (monitoredResource != null) {
        monitoredResourceName = monitoredResource.getAttribute("name");
        monitoredResourceType = monitoredResource.getAttribute("type");        
      }
      Vector attributeMappings = extractAttributeMappingInfos(monitor,
              monitorAttributeTagNames,
              monitorAttributeNames);

      if (groups.get(groupName) != null) {
          MonitorInstallationInfo info = null;
          if (applicationName == null) {
              info = new MonitorInstallationInfo(
                      monitorNodeName,
                      parent,
                      (SimpleConfigurationGroup) groups.get(groupName),
                      monitoredResourceName,
                      monitoredResourceType,
                      attributeMappings);
          } else {
              info = new MonitorInstallationInfo(
                      monitorNodeName,
                      parent,
                      (SimpleConfigurationGroup) groups.get(groupName),
                      monitoredResourceName,
                      monitoredResourceType,
                      attributeMappings,applicationName);
          }

          info.setVolatile(isVolatile(monitor));
          installMonitorNode(typeOfMonitor, info);
      } else {
          location.errorT("error in XML file:" + "Group with name " + groupName +
                  " does not exist." + "Installation info for " + monitorNodeName + " won't be created");
          return;
      }
  }

  /**
   * Walks the two vectors by index, with the count taken from the tag-name vector, so the mapping
   * vector must be at least as long. The result keeps the same order, with one
   * AttributeMappingInfo per tag.
   */
  private Vector extractAttributeMappingInfos(Element monitor,
                                           Vector monitorAttributeTagNames, Vector monitorAttributeNames) {
      Vector attributesMappingInfo = new Vector();

      for (int j = 0; j < monitorAttributeTagNames.size(); j++) {
          attributesMappingInfo.add(extractAttributeMappingInfo(monitor,
                  (String) monitorAttributeTagNames.get(j),
                  (String) monitorAttributeNames.get(j)));
      }

      return attributesMappingInfo;
  }

  /**
   * Pairs the monitor-side attribute name with the MBean call that supplies its value. The call
   * details come from the element named by the tag.
   */
  private AttributeMappingInfo extractAttributeMappingInfo(Element monitor,
                                           String monitorAttributeTagName, String monitorAttributeName) {

      MBeanCallInfo mBeanCallInfo = extractSpecificAttributes(monitor, monitorAttributeTagName);
      AttributeMappingInfo attributeMappingInfo = new AttributeMappingInfo(monitorAttributeName,
              mBeanCallInfo);

      return attributeMappingInfo;
  }

  /**
   * Lazily filled cache of the String[] class, shared by all instances. Its getName() is the JVM
   * array name [Ljava.lang.String;, which serves as the signature entry for the
   * reported-properties argument.
   */
  static Class stringArrayClass;
    
  private MBeanCallInfo extractSpecificAttributes(Element monitor,
                                           String monitorAttributeTagName) {
      // The first element with this tag anywhere inside the monitor is used. It must exist;
      // otherwise the lookups on it below throw a NullPointerException.
      Element attributeMapping = (Element)monitor.getElementsByTagName(monitorAttributeTagName).item(0);
      
      MBeanCallInfo mBeanCallInfo = null; 
      //if attributeMapping has a child of type observedResourceElement then
      //extract the mBeanAttributeName from attributeMapping, else
      //if attributeMapping has a child of type invokedResourceElement then        
      //extract the mBeanOperation name and extract the parameters,
      //sort them then add the jbject values and the representation names in an array
      //used then to form the signature of the method to be called
      //else
      //if it has a child of type observedConfiguration then treat the case of a 
      //configuration return type into a corresponding way
      Element atr = (Element)attributeMapping.getElementsByTagName("observed-resource-attribute").item(0);
      if (atr !=null) {
        String mBeanAttributeName = atr.getAttribute("name");
        mBeanCallInfo = new MBeanCallInfo(mBeanAttributeName);
      } else {
        atr = (Element)attributeMapping.getElementsByTagName("invoked-resource-method").item(0);
        if (atr !=null) {
            String mBeanOperationName = atr.getAttribute("name");
            
            NodeList parametersList = atr.getElementsByTagName("parameter");
            // Parameters are gathered in document order together with their explicit position
            // attribute. A position that is not an integer throws NumberFormatException here,
            // uncaught, unlike bad values, which convertToMBeanCallInfo only logs.
            int numberOfParameters = parametersList.getLength();
            Parameter[] parameters = new Parameter[numberOfParameters];
            
            for (int i = 0; i < numberOfParameters; i++) {
                Element parameterElement = (Element) parametersList.item(i);
                int position = Integer.parseInt(parameterElement.getAttribute("position"));
                String type = parameterElement.getAttribute("type");
                String value = parameterElement.getAttribute("value");
                parameters[i] = new Parameter(position, type, value);
            }
            
            mBeanCallInfo = convertToMBeanCallInfo(mBeanOperationName,parameters);
            return mBeanCallInfo;
        } else {
            atr = (Element)attributeMapping.getElementsByTagName("observed-property-sheet").item(0);
            // Reached only when neither of the other mappings is present, so an
            // observed-property-sheet must exist. An absolute-path child selects a lookup by
            // configuration path; otherwise a service-properties child is required and selects a
            // lookup by service name. reported-properties is optional.
            Element absolutePath = (Element)atr.getElementsByTagName("absolute-path").item(0);
            String propertyPath = null;
            Element properties  = (Element)atr.getElementsByTagName("reported-properties").item(0);
            if (absolutePath != null) {
                propertyPath = absolutePath.getAttribute("path");                
                
                String []reportedProps =  getReportedProperties(properties);
                
                // The operation gets two arguments, the path string and the property-name array,
                // with the signature java.lang.String followed by the String[] class name.
                mBeanCallInfo = new MBeanCallInfo(MonitorConstants.OPERATION_GET_CONFIGURATION_FOR_PATH,
                		new Object[] {propertyPath, reportedProps}, 
                		new String[] {"java.lang.String", (stringArrayClass == null ? stringArrayClass = loadClass("[Ljava.lang.String;") : stringArrayClass).getName() });            	
            } else {
                
                absolutePath = (Element)atr.getElementsByTagName("service-properties").item(0);
                String serviceName = absolutePath.getAttribute("service-name");
                
                String []reportedProps =  getReportedProperties(properties);
                
                mBeanCallInfo = new MBeanCallInfo(MonitorConstants.OPERATION_GET_CONFIGURATION_FOR_SERVICE_NAME,
                		new Object[] {serviceName, reportedProps},
                		new String[] {"java.lang.String", (stringArrayClass == null ? stringArrayClass = loadClass("[Ljava.lang.String;") : stringArrayClass).getName() });
            }
        }
      }
      
      return mBeanCallInfo;
  }
  
  
  /**
   * Collects the text of each name element below properties, in document order; for example, two
   * name elements holding a and b give {"a", "b"}. Each name element needs a text child, because
   * getFirstChild is dereferenced. A null properties element gives null, not an empty array.
   */
  private String []getReportedProperties(Element properties) {
      String []props = null; 
      if (properties != null) {
          NodeList parametersList = properties.getElementsByTagName("name");
          int numberOfParameters = parametersList.getLength();
          props = new String[numberOfParameters];
          
          for (int i = 0; i < numberOfParameters; i++) {
          	props[i] = parametersList.item(i).getFirstChild().getNodeValue();              
          }
          return props;
      } else {
          return props;
      }
  }
  
  /*
   * convert the mBeanOperationName into a data type more suitable for 
   * invoking that method. The method name will be used then in the signature
   * and the parameters values (Integers,Strings,...) will be passed in an array
   */
  private MBeanCallInfo convertToMBeanCallInfo(String mBeanOperationName, Object[] parameters) {
    // Arrays.sort uses the elements' natural ordering, so the Parameter objects must be
    // Comparable. The resulting order becomes the argument order in both arrays built below.
    Arrays.sort(parameters);
        
    Object []parametersArray = new Object[parameters.length];
    String []signaturesArray = new String[parameters.length];

    //converts the type of the parameter into a form compatible for MBeanCallinfo. Parameter for Strings is
    //java.lang.String and for the others are the same as the primitive types.
    for (int i = 0; i < parameters.length; i++) {
        Parameter parameter = (Parameter)parameters[i];
        String paramType = parameter.getType();
        String paramValue = parameter.getValue();
        try {
            if (paramType.equals("int")) {
                parametersArray[i] = new Integer(paramValue);
                signaturesArray[i] = paramType;
            } else if (paramType.equals("String")) {
                parametersArray[i] = paramValue;
                signaturesArray[i] = "java.lang.String";
            } else if (paramType.equals("boolean")) {
                // new Boolean never throws: any value other than true, ignoring case, gives false.
                parametersArray[i] = new Boolean(paramValue);
                signaturesArray[i] = paramType;
            } else if (paramType.equals("char")) {
                // Only the first character is kept, so "xyz" becomes 'x'. An empty value throws
                // StringIndexOutOfBoundsException, which the NumberFormatException handler below
                // does not catch.
                parametersArray[i] = new Character(paramValue.charAt(0));
                signaturesArray[i] = paramType;
            } else if (paramType.equals("byte")) {
                parametersArray[i] = new Byte(paramValue);
                signaturesArray[i] = paramType;
            } else if (paramType.equals("short")) {
                parametersArray[i] = new Short(paramValue);
                signaturesArray[i] = paramType;
            } else if (paramType.equals("long")) {
                parametersArray[i] = new Long(paramValue);
                signaturesArray[i] = paramType;
            } else if (paramType.equals("float")) {
                parametersArray[i] = new Float(paramValue);
                signaturesArray[i] = paramType;
            } else if (paramType.equals("double")) {
                parametersArray[i] = new Double(paramValue);
                signaturesArray[i] = paramType;
            }
        } catch (NumberFormatException ex) {
            location.errorT("error in XML:" + "Parameter value " + "[" + paramValue + 
                    "cannot be parsed to type [" + paramType +
                    "], error message: " + ex.getMessage());
        }
    }
        
    return new MBeanCallInfo(mBeanOperationName, parametersArray, signaturesArray);
  }

  
  /**
   * Dispatches on the XML tag name. A name outside this list installs nothing and logs nothing.
   * State and table monitors never arrive here because they use their own install paths.
   */
  private void installMonitorNode(String typeOfMonitor, MonitorInstallationInfo info) {
      if (typeOfMonitor.equals("text-monitor")) {
          MonitorInstaller.installTextMonitor(info);
      } else if (typeOfMonitor.equals("version-monitor")) {
          MonitorInstaller.installVersionMonitor(info);
      } else if (typeOfMonitor.equals("configuration-monitor")) {
          MonitorInstaller.installConfigurationMonitor(info);
      } else if (typeOfMonitor.equals("availability-monitor")) {
          MonitorInstaller.installAvailabilityMonitor(info);
      } else if (typeOfMonitor.equals("integer-monitor")) {
          MonitorInstaller.installIntegerMonitor(info);
      } else if (typeOfMonitor.equals("long-monitor")) {
          MonitorInstaller.installLongMonitor(info);
      } else if (typeOfMonitor.equals("frequency-monitor")) {
          MonitorInstaller.installFrequencyMonitor(info);
      } else if (typeOfMonitor.equals("quality-rate-monitor")) {
          MonitorInstaller.installQualityRateMonitor(info);
      } else if (typeOfMonitor.equals("duration-monitor")) {
          MonitorInstaller.installDurationMonitor(info);
      } else if (typeOfMonitor.equals("cache-monitor")) {
          MonitorInstaller.installCacheMonitor(info);
      } else if (typeOfMonitor.equals("pool-monitor")) {
          MonitorInstaller.installPoolMonitor(info);
      }
  }

  /**
   * treats the template
   * @param domElement the element describing the template node
   * @param type the mapped node type of the element
   */
  private TemplateTreeNode treatTemplate(Element domElement, byte type) {
      // Every case copies the name and configuration-group. Summary (1) and object (2) recurse
      // into their children, while monitor codes 3 to 13 read a monitored-resource, which must
      // exist, plus one or two attribute mappings. Any other code returns a node with only its
      // type set.
      TemplateTreeNode templateTreeNode = new TemplateTreeNode(type);

      switch (type) {
          case 1: setNameAndSemantics(domElement, templateTreeNode);
              treatTemplateChildren(domElement, templateTreeNode);
              break;

          case 2: setNameAndSemantics(domElement, templateTreeNode);
              treatTemplateChildren(domElement, templateTreeNode);
              break;

          case 3: setNameAndSemantics(domElement, templateTreeNode);
              setMonitoredResource(domElement, templateTreeNode);
              Vector attributeMappings = new Vector();
              String monitorAttributeName = "Text";
              Element domAttribute = (Element) domElement.getElementsByTagName("text-attribute").item(0);
              TemplateAttributeMappingInfo attributeMappingInfo = getAttributeMappingInfo(monitorAttributeName, domAttribute);
              attributeMappings.add(attributeMappingInfo);
              templateTreeNode.setAttributeMappings(attributeMappings);
              break;

          case 4: setNameAndSemantics(domElement, templateTreeNode);
              setMonitoredResource(domElement, templateTreeNode);
              // explicit-green follows the same exact-TRUE rule as treatStateMonitor.
              templateTreeNode.setExplicitGreen(domElement.getAttribute("explicit-green").equals("TRUE"));
              attributeMappings = new Vector();
              monitorAttributeName = "State";
              domAttribute = (Element) domElement.getElementsByTagName("state-attribute").item(0);
              attributeMappingInfo = getAttributeMappingInfo(monitorAttributeName, domAttribute);
              attributeMappings.add(attributeMappingInfo);
              templateTreeNode.setAttributeMappings(attributeMappings);
              break;

          case 5: setNameAndSemantics(domElement, templateTreeNode);
              setMonitoredResource(domElement, templateTreeNode);
              // Table templates also keep the filename attribute, matching the plain table-monitor
              // path.
              templateTreeNode.setFileName(domElement.getAttribute("filename"));
              attributeMappings = new Vector();
              monitorAttributeName = "Entries";
              domAttribute = (Element) domElement.getElementsByTagName("table-entries-attribute").item(0);
              attributeMappingInfo = getAttributeMappingInfo(monitorAttributeName, domAttribute);
              attributeMappings.add(attributeMappingInfo);
              templateTreeNode.setAttributeMappings(attributeMappings);
              break;

          case 6: setNameAndSemantics(domElement, templateTreeNode);
              setMonitoredResource(domElement, templateTreeNode);
              attributeMappings = new Vector();
              monitorAttributeName = "Version";
              domAttribute = (Element) domElement.getElementsByTagName("version-attribute").item(0);
              attributeMappingInfo = getAttributeMappingInfo(monitorAttributeName, domAttribute);
              attributeMappings.add(attributeMappingInfo);
              templateTreeNode.setAttributeMappings(attributeMappings);
              break;

        case 7: setNameAndSemantics(domElement, templateTreeNode);
              setMonitoredResource(domElement, templateTreeNode);
              attributeMappings = new Vector();
              monitorAttributeName = "Configuration";
              domAttribute = (Element) domElement.getElementsByTagName("configuration-attribute").item(0);
              attributeMappingInfo = getAttributeMappingInfo(monitorAttributeName, domAttribute);
              attributeMappings.add(attributeMappingInfo);
              templateTreeNode.setAttributeMappings(attributeMappings);
              break;

        case 8: setNameAndSemantics(domElement, templateTreeNode);
              setMonitoredResource(domElement, templateTreeNode);
              attributeMappings = new Vector();
              monitorAttributeName = "Value";
              domAttribute = (Element) domElement.getElementsByTagName("availability-attribute").item(0);
              attributeMappingInfo = getAttributeMappingInfo(monitorAttributeName, domAttribute);
              attributeMappings.add(attributeMappingInfo);
              templateTreeNode.setAttributeMappings(attributeMappings);
              break;

        case 9: setNameAndSemantics(domElement, templateTreeNode);
              setMonitoredResource(domElement, templateTreeNode);
              attributeMappings = new Vector();
              monitorAttributeName = "Value";
              domAttribute = (Element) domElement.getElementsByTagName("integer-attribute").item(0);
              attributeMappingInfo = getAttributeMappingInfo(monitorAttributeName, domAttribute);
              attributeMappings.add(attributeMappingInfo);
              templateTreeNode.setAttributeMappings(attributeMappings);
              break;

        case 10: setNameAndSemantics(domElement, templateTreeNode);
              setMonitoredResource(domElement, templateTreeNode);
              attributeMappings = new Vector();
              monitorAttributeName = "Value";
              domAttribute = (Element) domElement.getElementsByTagName("long-attribute").item(0);
              attributeMappingInfo = getAttributeMappingInfo(monitorAttributeName, domAttribute);
              attributeMappings.add(attributeMappingInfo);
              templateTreeNode.setAttributeMappings(attributeMappings);
              break;

         case 11: setNameAndSemantics(domElement, templateTreeNode);
              setMonitoredResource(domElement, templateTreeNode);
              attributeMappings = new Vector();
              monitorAttributeName = "ReportedEvents";
              domAttribute = (Element) domElement.getElementsByTagName("reported-events-attribute").item(0);
              attributeMappingInfo = getAttributeMappingInfo(monitorAttributeName, domAttribute);
              attributeMappings.add(attributeMappingInfo);
              templateTreeNode.setAttributeMappings(attributeMappings);
              break; 

          case 12: setNameAndSemantics(domElement, templateTreeNode);
              setMonitoredResource(domElement, templateTreeNode);
              attributeMappings = new Vector();
              // Quality-rate templates always get two mappings, tries first and hits second. A
              // quality-rate-attribute element is not read on this path.
              monitorAttributeName = "TotalTriesFromStartup";
              domAttribute = (Element) domElement.getElementsByTagName("total-tries-attribute").item(0);
              attributeMappingInfo = getAttributeMappingInfo(monitorAttributeName, domAttribute);
              attributeMappings.add(attributeMappingInfo);

              monitorAttributeName = "TotalSuccessfulTriesFromStartup";
              domAttribute = (Element) domElement.getElementsByTagName("total-hits-attribute").item(0);
              attributeMappingInfo = getAttributeMappingInfo(monitorAttributeName, domAttribute);
              attributeMappings.add(attributeMappingInfo);

              templateTreeNode.setAttributeMappings(attributeMappings);
              break;

         case 13: setNameAndSemantics(domElement, templateTreeNode);
              setMonitoredResource(domElement, templateTreeNode);
              attributeMappings = new Vector();
              // Duration templates likewise always get the number mapping first and the time
              // mapping second. A duration-attribute element is not consulted here.
              monitorAttributeName = "TotalNumberFromStartup";
              domAttribute = (Element) domElement.getElementsByTagName("total-number-attribute").item(0);
              attributeMappingInfo = getAttributeMappingInfo(monitorAttributeName, domAttribute);
              attributeMappings.add(attributeMappingInfo);

              monitorAttributeName = "TotalTimeFromStartup";
              domAttribute = (Element) domElement.getElementsByTagName("total-time-attribute").item(0);
              attributeMappingInfo = getAttributeMappingInfo(monitorAttributeName, domAttribute);
              attributeMappings.add(attributeMappingInfo);

              templateTreeNode.setAttributeMappings(attributeMappings);
              break;

      }

     return templateTreeNode;
  }

  private void setNameAndSemantics(Element domElement, TemplateTreeNode templateTreeNode) {
      // The group is kept only as a name here and is not resolved against the groups table. The
      // Template receives that table separately.
      templateTreeNode.setName(domElement.getAttribute("name"));
      templateTreeNode.setGroupName(domElement.getAttribute("configuration-group"));
  }

  private void setMonitoredResource(Element domElement, TemplateTreeNode templateTreeNode) {
      // monitored-resource is required for every monitor template; without it, the null element is
      // dereferenced.
      Element monitoredResource = (Element) domElement.getElementsByTagName("monitored-resource").item(0);
      templateTreeNode.setMonitoredResourceName(monitoredResource.getAttribute("name"));
      templateTreeNode.setMonitoredResourceType(monitoredResource.getAttribute("type"));
  }  

  /**
   * Only element children are considered, and only those whose tag getMappedNodeType knows.
   * template-info, monitored-resource and attribute elements map to -1 and are skipped. For
   * example, a summary holding an object with a text-monitor yields nodes of types 1, 2 and 3
   * chained in that order.
   */
  private void treatTemplateChildren(Element domElement, TemplateTreeNode templateTreeNode) {
      NodeList domChildren = domElement.getChildNodes();

      for (int i = 0; i < domChildren.getLength(); i++) {

          Node domNode = domChildren.item(i);
          if (domNode.getNodeType() == Node.ELEMENT_NODE) {
              Element domElementChild = (Element) domChildren.item(i);
              String domElementName = domElementChild.getNodeName();
              byte domElementType = getMappedNodeType(domElementName);
              if (domElementType != -1) {
                  // Each accepted child is built recursively and then linked in both directions:
                  // the parent is set on the child, and the child is added to the parent.
                  TemplateTreeNode childNode = treatTemplate(domElementChild,domElementType);
                  childNode.setParent(templateTreeNode);
                  templateTreeNode.addChild(childNode);
              }
          }
      }
  }

  /**
   * Checks the data-collection kinds in order. polled-by-template gives type 1 with a period, a
   * generating resource and a required attribute mapping. pushed-by-resource-via-notification
   * gives type 2 with a generating resource and an optional mapping. With neither, the type is 3
   * and nothing else is set. Only the first element of the chosen kind is read.
   */
  private TemplateInstallationInfo getTemplateInstallationInfo(Element domElement) {
      TemplateInstallationInfo templateInstallationInfo = new TemplateInstallationInfo();
      NodeList dataCollection = domElement.getElementsByTagName("polled-by-template");
      if (dataCollection.getLength() != 0) {
          templateInstallationInfo.setDataCollectionType((byte) 1);
          Period period = getPeriod((Element)dataCollection.item(0));
          templateInstallationInfo.setPeriod(period);
          // generating-resource is required for both the polled and the pushed kinds, because
          // setGeneratingResource dereferences the element it is given.
          setGeneratingResource((Element) ((Element)dataCollection.item(0)).getElementsByTagName("generating-resource").item(0), templateInstallationInfo);
          Element templateAttributeMapping = (Element) ((Element)dataCollection.item(0)).getElementsByTagName("template-attribute-mapping").item(0);
          MBeanCallInfo mBeanCallInfo = getMBeanCallInfo(templateAttributeMapping);
          templateInstallationInfo.setMBeanCallInfo(mBeanCallInfo);
      } else {
          dataCollection = domElement.getElementsByTagName("pushed-by-resource-via-notification");
          if (dataCollection.getLength() != 0) {
              templateInstallationInfo.setDataCollectionType((byte) 2);
              setGeneratingResource((Element) ((Element)dataCollection.item(0)).getElementsByTagName("generating-resource").item(0), templateInstallationInfo);
              Element templateAttributeMapping = (Element) ((Element)dataCollection.item(0)).getElementsByTagName("template-attribute-mapping").item(0);
              //optional attribute
              if (templateAttributeMapping != null) {
                  MBeanCallInfo mBeanCallInfo = getMBeanCallInfo(templateAttributeMapping);
                  templateInstallationInfo.setMBeanCallInfo(mBeanCallInfo);
              }
          } else {
              templateInstallationInfo.setDataCollectionType((byte) 3);
          }
      }
      return templateInstallationInfo;
  }

  /**
   * Unlike getMBeanCallInfo, parameters stay raw Parameter objects here and are neither sorted nor
   * converted. domAttribute must not be null, so the attribute tag read by treatTemplate has to
   * exist. Without an observed-resource-attribute, an invoked-resource-method is required.
   */
  private TemplateAttributeMappingInfo getAttributeMappingInfo(String monitorAttributeName, Element domAttribute) {
      TemplateAttributeMappingInfo templateAttributeMappingInfo = null;
      NodeList domAttributeChildren = domAttribute.getElementsByTagName("observed-resource-attribute");
      if (domAttributeChildren.getLength() == 0) {
          Element domAttributeMapping = (Element) domAttribute.getElementsByTagName("invoked-resource-method").item(0);
          String mbeanOperationName = domAttributeMapping.getAttribute("name");

          NodeList domParameters = domAttributeMapping.getElementsByTagName("parameter");
          Parameter[] parameters = new Parameter[domParameters.getLength()];
          for (int i = 0; i < domParameters.getLength(); i++) {
              Element domParameter = (Element) domParameters.item(i);
              int position = Integer.parseInt(domParameter.getAttribute("position"));
              String type = domParameter.getAttribute("type");
              String value = domParameter.getAttribute("value");
              parameters[i] = new Parameter(position, type, value);
          }
          templateAttributeMappingInfo = new TemplateAttributeMappingInfo(monitorAttributeName, mbeanOperationName, parameters);
      } else {
          Element domAttributeMapping = (Element) domAttributeChildren.item(0);
          String mBeanAttributeName = domAttributeMapping.getAttribute("name");
          templateAttributeMappingInfo = new TemplateAttributeMappingInfo(monitorAttributeName, mBeanAttributeName);
      }
      return templateAttributeMappingInfo;
  }

  /**
   * Offers the same two choices as the first part of extractSpecificAttributes. An
   * observed-resource-attribute gives an attribute read; otherwise the invoked-resource-method
   * parameters are sorted and converted through convertToMBeanCallInfo. No property-sheet form is
   * accepted here.
   */
  private MBeanCallInfo getMBeanCallInfo(Element element) {
      MBeanCallInfo mBeanCallInfo = null;
      NodeList domAttributeChildren = element.getElementsByTagName("observed-resource-attribute");
      if (domAttributeChildren.getLength() == 0) {
          Element domAttributeMapping = (Element) element.getElementsByTagName("invoked-resource-method").item(0);
          String mbeanOperationName = domAttributeMapping.getAttribute("name");

          NodeList domParameters = domAttributeMapping.getElementsByTagName("parameter");
          Parameter[] parameters = new Parameter[domParameters.getLength()];
          for (int i = 0; i < domParameters.getLength(); i++) {
              Element domParameter = (Element) domParameters.item(i);
              int position = Integer.parseInt(domParameter.getAttribute("position"));
              String type = domParameter.getAttribute("type");
              String value = domParameter.getAttribute("value");
              parameters[i] = new Parameter(position, type, value);
          }
          mBeanCallInfo = convertToMBeanCallInfo(mbeanOperationName, parameters);
      } else {
          Element domAttributeMapping = (Element) domAttributeChildren.item(0);
          mBeanCallInfo = new MBeanCallInfo(domAttributeMapping.getAttribute("name"));
      }
      return mBeanCallInfo;
  }


  private void setGeneratingResource(Element generatingResourceElement, TemplateInstallationInfo templateInstallationInfo) {
      templateInstallationInfo.setGeneratingResourceName(generatingResourceElement.getAttribute("name"));
      templateInstallationInfo.setGeneratingResourceType(generatingResourceElement.getAttribute("type"));
  }

  /**
   * Example: period="30" with unit="HOUR" gives Period(30, 1). A non-integer period is logged and
   * falls back to 0, and a unit other than MINUTE, HOUR or DAY, matched case-sensitively, stays
   * -1. Both fallbacks are passed to Period as they are.
   */
  private Period getPeriod(Element polledByTemplateElement) {
      int timerPeriod = 0;
      try {
          timerPeriod = Integer.parseInt(polledByTemplateElement.getAttribute("period"));
      } catch (NumberFormatException e) {
          location.errorT("error in XML file:" + "Period " + polledByTemplateElement.getAttribute("period") + "is not a valid Integer.");
      }
      String timerUnit = polledByTemplateElement.getAttribute("unit");
      int unit = -1;

      if (timerUnit.equals("MINUTE")) {
          unit = 0;
      } else if (timerUnit.equals("HOUR")) {
          unit = 1;
      } else if (timerUnit.equals("DAY")) {
          unit = 2;
      }

      return new Period(timerPeriod, unit);
  }

  /**
   * Uses a descendant search, so a template-info anywhere below the element counts, not only a
   * direct child.
   */
  protected boolean isTemplate(Element element) {
        NodeList templateInfo = element.getElementsByTagName("template-info");
        return !(templateInfo.getLength() == 0);
  }

  /**
   * These codes must match the cases in treatTemplate and the literal codes passed by
   * treatSummary, treatObject and the extract methods. -1 marks tags that are not template nodes,
   * and treatTemplateChildren skips them.
   */
  protected byte getMappedNodeType(String nodeType) {
      byte type = -1;
      if ("summary".equals(nodeType)) {
          type = 1;
      } else if ("object".equals(nodeType)) {
          type = 2;
      } else if ("text-monitor".equals(nodeType)) {
          type = 3;
      } else if ("state-monitor".equals(nodeType)) {
          type = 4;
      } else if ("table-monitor".equals(nodeType)) {
          type = 5;
      } else if ("version-monitor".equals(nodeType)) {
          type = 6;
      } else if ("configuration-monitor".equals(nodeType)) {
          type = 7;
      } else if ("availability-monitor".equals(nodeType)) {
          type = 8;
      } else if ("integer-monitor".equals(nodeType)) {
          type = 9;
      } else if ("long-monitor".equals(nodeType)) {
          type = 10;
      } else if ("frequency-monitor".equals(nodeType)) {
          type = 11;
      } else if ("quality-rate-monitor".equals(nodeType)) {
          type = 12;
      } else if ("duration-monitor".equals(nodeType)) {
          type = 13;
      }
      return type;
  }

    /**
     * True when predecessor is the direct parent of successor, for example a template-info placed
     * directly inside a summary. Any element found by getElementsByTagName below predecessor has a
     * parent, as this call requires.
     */
    protected boolean isImmediatePredecessor(Node predecessor, Node successor) {
        return successor.getParentNode().equals(predecessor);
    }


  private boolean isVolatile(Element element) {
      // Only the exact value TRUE counts. Under the DOM rules, a missing attribute comes back as
      // an empty string, so absence reaches the equals test and gives false.
      String volatility = element.getAttribute("volatile");

      if (volatility == null) {
          return false;
      }
      if (volatility.equals("TRUE")) {
          return true;
      } else {
          return false;
      }
  }

  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so callers need no try
   * block. It is used only to fill stringArrayClass.
   */
  static Class loadClass(String className)  {
	    try {
	      return Class.forName(className);
	    }
	    catch(java.lang.ClassNotFoundException e) {
	      throw new java.lang.NoClassDefFoundError(e.getMessage());
	    }
	  }

}
