package com.sap.engine.deploy.tool;

import com.sap.engine.deploy.tool.tree.ArchiveDescriptorNode;
import com.sap.engine.deploy.tool.tree.ClientDescriptorNode;
import com.sap.engine.deploy.tool.tree.ConnectorDescriptorNode;
import com.sap.engine.deploy.tool.tree.DescriptorNode;
import com.sap.engine.deploy.tool.tree.EARDescriptorNode;
import com.sap.engine.deploy.tool.tree.EJBDescriptorNode;
import com.sap.engine.deploy.tool.tree.EJBJarDescriptorNode;
import com.sap.engine.deploy.tool.tree.FilterDescriptorNode;
import com.sap.engine.deploy.tool.tree.ServletDescriptorNode;
import com.sap.engine.deploy.tool.tree.WebDescriptorNode;
import com.sap.engine.deploy.tool.util.ClassLoadingThread;
import com.sap.engine.deploy.tool.util.LoadedFilesListener;
import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.lib.lang.DynamicClassLoader;
import com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.deploy.ReferenceObject;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.ear.common.ComponentReference;
import com.sap.engine.services.deploy.ear.common.Descriptor;
import com.sap.engine.services.deploy.ear.common.EqualUtils;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.deploy.extended.ear.EARDescriptor;
import com.sap.engine.services.deploy.gui.common.ErrorReportLocatorDialog;
import com.sap.engine.services.deploy.gui.mapping.MappingObject;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.MessageDrivenDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.FilterDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.FilterMapping;
import com.sap.engine.services.servlets_jsp.descriptor.ListenerDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.ServletDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.ServletMapping;
import com.sap.engine.services.servlets_jsp.descriptor.WebComponentDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;

import java.awt.Frame;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipFile;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

public class ApplicationInformationProvider implements LoadedFilesListener {

  public static final String LOCAL_INTERFACE = "javax.ejb.EJBLocalObject";

  public static final String LOCAL_HOME_INTERFACE = "javax.ejb.EJBLocalHome";

  public static final String REMOTE_INTERFACE = "javax.ejb.EJBObject";

  public static final String REMOTE_HOME_INTERFACE = "javax.ejb.EJBHome";

  public static final String PRIMARY_KEY = "PrimaryKey";

  public static final String BEAN_CLASS = "BeanClass";

  public static final String FILTER_CLASS = "javax.servlet.Filter";

  public static final String LISTENER_CLASS = "LISTENER";

  public static final String SERVLET_CLASS = "SERVLET";

  public static final String EJB_NAMES = "EJB_NAMES";

  public static final String JNDI_NAMES = "JNDI_NAMES";

   private Hashtable beanClassesTable = new Hashtable();

   private DefaultMutableTreeNode root;

   private EARDescriptor earDescriptor;

   private ArchiveDescriptor[] archiveDescriptors;

   private int madeFrom;

   private String classPath;

   private ErrorReportLocatorDialog errorLocatorDilog;

   private Vector alreadyLoadedClass = new Vector();

   private ClassLoadingThread classLoadingThread;

   private Thread t1;

   private Hashtable names = new Hashtable();

   private static Hashtable renamedArchives = new Hashtable();

   private Hashtable allBeansCmpFields = new Hashtable();

   private ApplicationInformationProvider() {}

   public ApplicationInformationProvider(DefaultMutableTreeNode root, int madeFrom){
     this.root = root;
     this.madeFrom = madeFrom;
  }

  /**
   * Rebuilds archiveDescriptors from the root's direct children on every public getter call, so
   * the array always matches the current tree. Only madeFrom values 0 to 5 are read; any other
   * value leaves the array as it was, or empty.
   */
  private void initData(){
      if ( (madeFrom == 0) || (madeFrom == 1) ||
           (madeFrom == 2) || (madeFrom == 3) ||
           (madeFrom == 4) ||
           (madeFrom == 5) ) {
        if (root != null) {
          archiveDescriptors = null;
          if (root.getChildCount() > 0) {
            int childCount = root.getChildCount();

            // The array has one slot per child, and a child that is not an ArchiveDescriptorNode
            // leaves its slot null, so callers can meet null entries.
            archiveDescriptors = new ArchiveDescriptor[childCount];

            for(int i = 0; i < childCount; i++){
              if (root.getChildAt(i) instanceof ArchiveDescriptorNode) {
                  archiveDescriptors[i] = ((ArchiveDescriptorNode)root.getChildAt(i)).getCurrentDescriptor();
              }
            }
          }
        }
      }

      // An EAR descriptor is only read for madeFrom 3 or 4, and only when the root itself is an
      // EARDescriptorNode; otherwise earDescriptor keeps its old value, which may be null.
      if ( (madeFrom == 4) || (madeFrom == 3) ) {
        if (root != null) {
          if (root instanceof EARDescriptorNode) {
            earDescriptor = ((EARDescriptorNode)root).getEARDescriptor();
          }
        }
      }

      // This guarantees a non-null array after any initData call, even when the root is null or
      // has no children.
      if (archiveDescriptors == null) {
        archiveDescriptors = new ArchiveDescriptor[0];
      }

    }



    /**
     *
     * @return the archive descriptors of the root's children;
     */

   public ArchiveDescriptor[] getArchiveDescriptors(){
     initData();
     return archiveDescriptors;
   }

    /**
     * Provides opened ear descriptor
     * @return ear descriptor
     */

   public EARDescriptor getEarDescriptor(){
     initData();
     return earDescriptor;
   }

  /**
   * @return the root of the Descriptor Tree;
   */

   public DefaultMutableTreeNode getRoot(){
     return root;
   }

    public void setRoot(DefaultMutableTreeNode root) {
      this.root = root;
    }

    public String getClassPath() {
      return classPath;
    }

    /**
     * A null argument is ignored and keeps the current class path; it never clears it.
     */
    public void setClassPath(String _classPath) {
      if (_classPath == null) {
        return;
      }

      // Class loading restarts only when the path really changes. When the path is set for the
      // first time and the new value is blank, it is stored without starting a load.
      if (!EqualUtils.equalObjects(classPath, _classPath)){
        if ((classPath != null && _classPath == null) || (_classPath != null && classPath == null)) {
          // one of the changing is empty and the other one isn't
          if (_classPath != null) {
            if (_classPath.trim().equals("")) {
              classPath = _classPath;
              return;
            }
          } else {
            if (classPath != null && classPath.trim().equals("")) {
              classPath = _classPath;
              return;
            }
          }
        }

        classPath = _classPath;
        // Any other change restarts background class loading with the new path.
        initBeanClassesTable();
      }
    }

    /**
     * Is used to form classpath variable when array of filenames is transmitted
     * Adds existing classpath with transmitted classpath
     * @param strings String[]
     */
    public void setClassPath(String[] strings) {
      if (strings == null) {
        return;
      }
      // Null entries are skipped, and every entry gets a trailing separator, e.g.
      // {"a.jar","b.jar"} gives "a.jar;b.jar;" on Windows.
      String _classPath = arrayToString(strings, File.pathSeparator);

      if (!EqualUtils.equalObjects(classPath, _classPath)){
        if ((classPath != null && _classPath == null) || (_classPath != null && classPath == null)) {
          // one of the changing is empty and the other one isn't
          if (_classPath != null) {
            if (_classPath.trim().equals("")) {
              classPath = _classPath;
              return;
            }
          } else {
            if (classPath != null && classPath.trim().equals("")) {
              classPath = _classPath;
              return;
            }
          }
        }

        // This merges the new entries into the existing path rather than replacing it, and unlike
        // the String overload it does not restart class loading.
        classPath = addToClassPath(classPath, _classPath);
      }

    }

   /**
    * Finds the web archive whose tree has a filter or servlet node equal to descr. Any other
    * WebComponentDescriptor type is never matched and returns null.
    */
   public WebDeploymentDescriptor getWebParentDescriptor(WebComponentDescriptor descr){
      initData();
      if ( (madeFrom == 0) || (madeFrom == 1) ||
           (madeFrom == 2) || (madeFrom == 3) ||
           (madeFrom == 4) ||
           (madeFrom == 5)) {
        if (descr != null) {
          if (root != null) {
            if (root.getChildCount() > 0) {
              int childCount = root.getChildCount();

              for(int i = 0; i < childCount; i++){
                if (root.getChildAt(i) instanceof WebDescriptorNode) {
                  for(int j = 0; j < root.getChildAt(i).getChildCount(); j++) {
                    if (descr instanceof FilterDescriptor) {
                      if (root.getChildAt(i).getChildAt(j) instanceof FilterDescriptorNode) {
                        if (descr.equals(((FilterDescriptorNode)root.getChildAt(i).getChildAt(j)).getCurrentDescriptor() )) {
                          return (WebDeploymentDescriptor)((WebDescriptorNode)root.getChildAt(i)).getCurrentDescriptor();
                        }
                      }
                    } else if (descr instanceof ServletDescriptor) {
                        if (root.getChildAt(i).getChildAt(j) instanceof ServletDescriptorNode) {
                          if (descr.equals(((ServletDescriptorNode)root.getChildAt(i).getChildAt(j)).getCurrentDescriptor() )) {
                            return (WebDeploymentDescriptor)((WebDescriptorNode)root.getChildAt(i)).getCurrentDescriptor();
                          }
                        }
                    }
                  }
                }
              }

            }
          }
        }
      }

      return null;

     }

   public WebDeploymentDescriptor getWebDeploymentDescriptor(String name) {
     initData();
     if ( (madeFrom == 0) || (madeFrom == 1) ||
          (madeFrom == 2) || (madeFrom == 3) ||
          (madeFrom == 4) ||
          (madeFrom == 5)) {
       if (name != null) {
         if (root != null) {
           if (root.getChildCount() > 0) {
             int childCount = root.getChildCount();

             for(int i = 0; i < childCount; i++){
               if (root.getChildAt(i) instanceof WebDescriptorNode) {
                 // The name test runs once per web node, whether or not the node has children.
                       if (name.equals( ( (WebDeploymentDescriptor) ((WebDescriptorNode) root.getChildAt(i)).getCurrentDescriptor()).
                                       getName())) {
                         return (WebDeploymentDescriptor) ( (WebDescriptorNode) root.getChildAt(i)).getCurrentDescriptor();
                       }
               }
             }
           }
         }
       }
     }
     return null;
   }

    /**
     * Searches the archiveDescriptors array after refreshing it with initData. It also assumes
     * the array holds no null slots.
     */
    public ArchiveDescriptor getArchiveDescriptor(Descriptor descr) {
      initData();
      if (descr instanceof ArchiveDescriptor) {
         return (ArchiveDescriptor) descr;
      } else if (descr instanceof DeploymentDescriptor) {
            for(int i = 0; i < archiveDescriptors.length; i++) {
              if (archiveDescriptors[i] instanceof EJBJarDescriptor) {
                DeploymentDescriptor[] ddescrs = ( (EJBJarDescriptor) archiveDescriptors[i]).getDDescriptors();
                for (int j = 0; j < ddescrs.length; j++) {
                  // EJBs are matched by ejb name alone, so the first jar holding a bean of that
                  // name wins, even if a different jar's bean was meant.
                  if (ddescrs[j].getEjbName().equals( ((DeploymentDescriptor) descr).getEjbName())) {
                    return archiveDescriptors[i];
                  }
                }
              }
            }
            return null;
      } else if (descr instanceof ServletDescriptor) {
              for(int i = 0; i < archiveDescriptors.length; i++) {
                if (archiveDescriptors[i] instanceof WebDeploymentDescriptor) {
                  ServletDescriptor[] ddescrs = ( (WebDeploymentDescriptor) archiveDescriptors[i]).getServlets();
                  for (int j = 0; j < ddescrs.length; j++) {
                    if (ddescrs[j].getName().equals(descr.getName())) {
                      return archiveDescriptors[i];
                    }
                  }
                }
              }
          return null;
      } else if (descr instanceof FilterDescriptor) {
                for(int i = 0; i < archiveDescriptors.length; i++) {
                  if (archiveDescriptors[i] instanceof WebDeploymentDescriptor) {
                    FilterDescriptor[] ddescrs = ( (WebDeploymentDescriptor) archiveDescriptors[i]).getFilters();
                    for (int j = 0; j < ddescrs.length; j++) {
                      if (ddescrs[j].getName().equals(descr.getName())) {
                        return archiveDescriptors[i];
                      }
                    }
                  }
                }
            return null;
      } else if (descr instanceof ListenerDescriptor) {
                  for(int i = 0; i < archiveDescriptors.length; i++) {
                    if (archiveDescriptors[i] instanceof WebDeploymentDescriptor) {
                      ListenerDescriptor[] ddescrs =  ( (WebDeploymentDescriptor) archiveDescriptors[i]).getListenersDescriptor();
                      for (int j = 0; j < ddescrs.length; j++) {
                        if (ddescrs[j].getName().equals(descr.getName())) {
                          return archiveDescriptors[i];
                        }
                      }
                    }
                  }
           return null;
      }
      return null;
    }

    /**
     * Provides name of the archive containing the specified descriptor.
     * @param descr
     * @return
     */
    public String getArchiveName(Descriptor descr) {

      // found the pack node
      if ( descr instanceof ArchiveDescriptor) {
        // Every root child is cast to ArchiveDescriptorNode, so any other kind of child throws
        // ClassCastException.
        for (int i = 0; i < root.getChildCount(); i++) {
          if ( ( (ArchiveDescriptorNode) root.getChildAt(i)).getCurrentDescriptor().equals( descr)) {
            return ((ArchiveDescriptorNode) root.getChildAt(i)).getName();
          }
        }

        return null;

      } else if (descr instanceof DeploymentDescriptor) {
                for (int i = 0; i < root.getChildCount(); i++) {
                  if (root.getChildAt(i) instanceof EJBJarDescriptorNode) {
                    EJBJarDescriptorNode tempEJBJarNode = (EJBJarDescriptorNode) root.getChildAt(i);
                    DeploymentDescriptor[] ddescrs =  ( (EJBJarDescriptor) tempEJBJarNode.getCurrentDescriptor()).getDDescriptors();
                    if (ddescrs != null) {
                      for (int j = 0; j < ddescrs.length; j++) {
                        if (ddescrs[j].getEjbName().equals( ( (DeploymentDescriptor) descr).getEjbName())) {
                          return ((EJBJarDescriptorNode) root.getChildAt(i)).getName();
                        }
                      }
                    }
                  }
              }
             return null;
      } else if (descr instanceof ServletDescriptor) {
                for (int i = 0; i < root.getChildCount(); i++) {
                  if (root.getChildAt(i) instanceof WebDescriptorNode) {
                    WebDescriptorNode tempWebWarNode = (WebDescriptorNode) root.getChildAt(i);
                    ServletDescriptor[] ddescrs =  ( (WebDeploymentDescriptor) tempWebWarNode.getCurrentDescriptor()).getServlets();
                    if (ddescrs != null) {
                      for (int j = 0; j < ddescrs.length; j++) {
                        if (ddescrs[j].getName().equals( ( (ServletDescriptor) descr).getName())) {
                          return ((WebDescriptorNode) root.getChildAt(i)).getName();
                        }
                      }
                    }
                  }
                }
            return null;
      } else if (descr instanceof ListenerDescriptor) {
                for (int i = 0; i < root.getChildCount(); i++) {
                  if (root.getChildAt(i) instanceof WebDescriptorNode) {
                    WebDescriptorNode tempWebWarNode = (WebDescriptorNode) root.getChildAt(i);
                    ListenerDescriptor[] ddescrs =  ( (WebDeploymentDescriptor) tempWebWarNode.getCurrentDescriptor()).getListenersDescriptor();
                    if (ddescrs != null) {
                      for (int j = 0; j < ddescrs.length; j++) {
                        if (ddescrs[j].getName().equals( ( (ListenerDescriptor) descr).getName())) {
                          return ((WebDescriptorNode) root.getChildAt(i)).getName();
                        }
                      }
                    }
                  }
                }
           return null;
      } else if (descr instanceof FilterDescriptor) {
                for (int i = 0; i < root.getChildCount(); i++) {
                  if (root.getChildAt(i) instanceof WebDescriptorNode) {
                    WebDescriptorNode tempWebWarNode = (WebDescriptorNode) root.getChildAt(i);
                    FilterDescriptor[] ddescrs =  ( (WebDeploymentDescriptor) tempWebWarNode.getCurrentDescriptor()).getFilters();
                    if (ddescrs != null) {
                      for (int j = 0; j < ddescrs.length; j++) {
                        if (ddescrs[j].getName().equals( ( (FilterDescriptor) descr).getName())) {
                          return ((WebDescriptorNode) root.getChildAt(i)).getName();
                        }
                      }
                    }
                  }
                }
              return null;
      }

      return null;
    }

    /**
      *
      * @param descr of the Filter which mappings we are looking for
      * @return
      */

    public FilterMapping[] getFilterMappings(FilterDescriptor descr) {
      WebDeploymentDescriptor wd = getWebParentDescriptor(descr);
      if (wd == null) {
        return null;
      } else
        return wd.getFilterMappings();
    }

    /**
    *
    * @param descr of the Servlet which mappings we are looking for
    * @return
    */

    public ServletMapping[] getServletMappings(ServletDescriptor descr) {
      WebDeploymentDescriptor wd = getWebParentDescriptor(descr);
      if (wd == null) {
        return null;
      } else
        return wd.getServletMapping();
    }

    public String[] getFilterNames(WebDeploymentDescriptor descr){
      return getFilterOrservletNames(descr, true);
    }

    public String[] getServletNames(WebDeploymentDescriptor descr) {
      return getFilterOrservletNames(descr, false);
    }

    /**
     * flag true collects filter names and false collects servlet names. The web archive is matched
     * by display name, and a null display name on descr throws NullPointerException.
     */
    private String[] getFilterOrservletNames(WebDeploymentDescriptor descr, boolean flag) {

       initData();
       Vector names = new Vector();
       if ( (madeFrom == 0) || (madeFrom == 1) ||
            (madeFrom == 2) || (madeFrom == 3) ||
            (madeFrom == 4) ||
            (madeFrom == 5)) {
         if (descr != null) {
             if (root != null) {
               if (root.getChildCount() > 0) {
                 int childCount = root.getChildCount();
                 String nameForAdd = null;

                 for(int i = 0; i < childCount; i++){
                   if (root.getChildAt(i) instanceof WebDescriptorNode)
                     if (descr.getDisplayName().equals(
                             ((WebDeploymentDescriptor)((WebDescriptorNode)root.getChildAt(i)).getCurrentDescriptor()).getDisplayName())) {
                       for (int j = 0; j < root.getChildAt(i).getChildCount(); j++) {
                          if (root.getChildAt(i).getChildAt(j) instanceof FilterDescriptorNode) {
                            if (flag) {
                              // The filter name is preferred, with the display name used when it
                              // is missing; the servlet branch below works the same way.
                              nameForAdd = ((FilterDescriptor)((FilterDescriptorNode) root.getChildAt(i).getChildAt(j)).
                                  getCurrentDescriptor()).getFilterName();
                              if (nameForAdd == null) {
                                nameForAdd = ((FilterDescriptor)((FilterDescriptorNode) root.getChildAt(i).getChildAt(j)).
                                        getCurrentDescriptor()).getDisplayName();
                              }
                              names.add(nameForAdd);
                            }
                          } else if (root.getChildAt(i).getChildAt(j) instanceof ServletDescriptorNode) {
                                    if (!flag) {
                                      nameForAdd = ((ServletDescriptor)((ServletDescriptorNode) root.getChildAt(i).getChildAt(j)).
                                          getCurrentDescriptor()).getServletName();
                                      if (nameForAdd == null) {
                                        nameForAdd = ((ServletDescriptor)((ServletDescriptorNode) root.getChildAt(i).getChildAt(j)).
                                            getCurrentDescriptor()).getDisplayName();
                                      }
                                      names.add(nameForAdd);
                                    }
                            }
                        }
                      }
                  }
              }
         }
        }
       }
      String[] mappNames = null;
      // Returns null rather than an empty array when nothing matches.
      if (names.size() != 0) {
        mappNames = new String[names.size()];
        names.copyInto(mappNames);
      }
      return mappNames;
    }

    /**
     * Depth-first search from node that matches either the original or the current descriptor of
     * each node, so a descriptor is found both before and after editing.
     */
    public DefaultMutableTreeNode getArchiveDescriptorNode(DefaultMutableTreeNode node, Object descr) {
      DefaultMutableTreeNode forReturn = null;
      if (node != null && descr != null) {

        if (node instanceof FilterDescriptorNode && descr instanceof FilterDescriptor) {
          if (((FilterDescriptor) descr).equals(((FilterDescriptorNode) node).getDescriptor()) ||
              ((FilterDescriptor) descr).equals(((FilterDescriptorNode) node).getCurrentDescriptor())) {
            return node;
          }
        } else if (node instanceof ServletDescriptorNode && descr instanceof ServletDescriptor) {
          if (((ServletDescriptor) descr).equals(((ServletDescriptorNode) node).getDescriptor()) ||
              ((ServletDescriptor) descr).equals(((ServletDescriptorNode) node).getCurrentDescriptor())) {
            return node;
          }
        } else if (node instanceof WebDescriptorNode && descr instanceof WebDeploymentDescriptor) {
          if (((WebDeploymentDescriptor) descr).equals(((WebDescriptorNode) node).getArchiveDescriptor()) ||
              ((WebDeploymentDescriptor) descr).equals(((WebDescriptorNode) node).getCurrentDescriptor())) {
            return node;
          }
        } else if (node instanceof EARDescriptorNode && descr instanceof EARDescriptor) {
          if (((EARDescriptor) descr).equals(((EARDescriptorNode) node).getEARDescriptor()) ||
              ((EARDescriptor) descr).equals(((EARDescriptorNode) node).getModifiedDescriptor())) {
            return node;
          }
        } else if (node instanceof EJBJarDescriptorNode && descr instanceof EJBJarDescriptor) {
          if (((EJBJarDescriptor) descr).equals(((EJBJarDescriptorNode) node).getArchiveDescriptor()) ||
              ((EJBJarDescriptor) descr).equals(((EJBJarDescriptorNode) node).getCurrentDescriptor())) {
            return node;
          }
        } else if (node instanceof EJBDescriptorNode &&
                   (descr instanceof EntityDescriptor || descr instanceof MessageDrivenDescriptor ||
                    descr instanceof SessionDescriptor)) {
          if (((DeploymentDescriptor) descr).equals(((EJBDescriptorNode) node).getDescriptor()) ||
              ((DeploymentDescriptor) descr).equals(((EJBDescriptorNode) node).getCurrentDescriptor())) {
            return node;
          }
        } else if (node instanceof ClientDescriptorNode && descr instanceof ApplicationClientDescriptor) {
          if (((ApplicationClientDescriptor) descr).equals(((ClientDescriptorNode) node).getArchiveDescriptor()) ||
              ((ApplicationClientDescriptor) descr).equals(((ClientDescriptorNode) node).getCurrentDescriptor())) {
            return node;
          }
        } else if (node instanceof ConnectorDescriptorNode && descr instanceof JCDescriptor) {
          if (((JCDescriptor) descr).equals(((ConnectorDescriptorNode) node).getArchiveDescriptor()) ||
              ((JCDescriptor) descr).equals(((ConnectorDescriptorNode) node).getCurrentDescriptor())) {
            return node;
          }
        } // if

        // Reached when this node does not match; its children are searched in order and the first
        // hit is returned.
        int count = node.getChildCount();

        for (int i = 0; i < count; i++) {
          forReturn = getArchiveDescriptorNode((DefaultMutableTreeNode) node.getChildAt(i), descr);
          if (forReturn != null) {
            return forReturn;
          }
        } // for
        return null;
      }

      return null;
    }

   public ArchiveDescriptorNode getArchiveDescriptorNodeByName(String name) {
    for (int i = 0; i < root.getChildCount(); i++) {
      if ( ( (ArchiveDescriptorNode) root.getChildAt(i)).getName().equals(name)) {
        return ( (ArchiveDescriptorNode) root.getChildAt(i));
      }
    }
    return null;
  }

  /**
   * Under an EJB jar every child is assumed to be an EJBDescriptorNode and is matched by ejb name;
   * under a web archive any DescriptorNode is matched by getName().
   */
  public DescriptorNode getDescriptorNodeByName(ArchiveDescriptorNode node, String name) {
    if (node != null && name != null) {
      if (node instanceof EJBJarDescriptorNode) {
        for (int i = 0; i < node.getChildCount(); i++) {
          if ( ((DeploymentDescriptor)((EJBDescriptorNode) node.getChildAt(i)).
              getCurrentDescriptor()).getEjbName().equals(name)) {
            return ( (EJBDescriptorNode) node.getChildAt(i));
          }
        }
        return null;
      } else if (node instanceof WebDescriptorNode) {
                  for (int i = 0; i < node.getChildCount(); i++) {
                    if ( ( (DescriptorNode) node.getChildAt(i)).getCurrentDescriptor().getName().equals(name)) {
                      return ( (DescriptorNode) node.getChildAt(i));
                    }
                  }
                  return null;
      } else return null;
    }
    return null;
  }


  public String getArchiveFile(Object descriptor) {
    DefaultMutableTreeNode node = null;
    node = getArchiveDescriptorNode(getRoot(), descriptor);

    // A match on a component node such as a servlet or EJB is lifted to its parent archive node to
    // reach the file name.
    if (node instanceof DescriptorNode) {
      node = (DefaultMutableTreeNode) node.getParent();
    }

    if (node != null) {
      // A match on an EARDescriptorNode would fail this cast, because only archive nodes have a
      // file name.
      return ( (ArchiveDescriptorNode) node).getArchiveFileName();
    }

    return null;
  }


  /**
   * Adds to ArchiveDescriptorNode the additional file which is InfoObject
   * @param descr the descriptor whose archive node gets the file
   * @param info the additional file
   */
  public void addAdditionalFiles(Object descr, InfoObject info) {
    if (info == null) {
      return;
    }
    DefaultMutableTreeNode neededNode = getArchiveDescriptorNode(root, descr);
    if (neededNode != null) {
      // Archive-level matches get the file directly; component-level matches pass it on to their
      // parent archive.
      if (neededNode instanceof WebDescriptorNode || neededNode instanceof EJBJarDescriptorNode ||
          neededNode instanceof ClientDescriptorNode || neededNode instanceof ConnectorDescriptorNode) {
        ( (ArchiveDescriptorNode) neededNode).addAdditionalFile(info);
      } else if (neededNode instanceof FilterDescriptorNode ||
          neededNode instanceof ServletDescriptorNode || neededNode instanceof EJBDescriptorNode) {
        ( (ArchiveDescriptorNode) neededNode.getParent()).addAdditionalFile(info);
      }
    }
  }

  public Hashtable getBeanClassesTable() {
    return beanClassesTable;
  }

  /**
   * Stops any running loader thread before starting a new one for the current classPath.
   */
  public void initBeanClassesTable() {
    if (classLoadingThread == null) {
      classLoadingThread = new ClassLoadingThread(beanClassesTable);
      classLoadingThread.addLoadedFilesListener(this);
    } else {
      classLoadingThread.setBeanClassesTable(beanClassesTable);
    }
    // The stop request is checked for up to about 8 seconds, once per second. If the thread is
    // still running after that, a second thread is started anyway and both share beanClassesTable.
    if (!classLoadingThread.isStopped()) {
      classLoadingThread.stopThread();
      for (int i = 0; i < 8; i++) {
        if (classLoadingThread.isStopped()) {
          break;
        } else {
          try {
            Thread.sleep(1000); // wait
          } catch (InterruptedException ie) {
          }
        }
      }
    }
    classLoadingThread.setClassPath(classPath);
    // The same alreadyLoadedClass vector is handed to every run, so files loaded in an earlier run
    // are not loaded again.
    classLoadingThread.setAlreadyLoadedFiles(alreadyLoadedClass);
    t1 = new Thread(classLoadingThread);
    t1.start();
  }

  /**
   * Only EJB jars contribute. The two arrays are filled in step, so index i of EJB_NAMES and
   * JNDI_NAMES refer to the same bean, and a null JNDI name is kept to hold its place.
   */
  private void getNames(){
      Vector tempEJBNames = new Vector();
      Vector tempJNDINames = new Vector();
      for (int i = 0; i < archiveDescriptors.length; i++) {
        if (archiveDescriptors[i] instanceof EJBJarDescriptor) {
          if (archiveDescriptors[i].getDescriptors() != null) {
            for (int j = 0; j < archiveDescriptors[i].getDescriptors().length; j++) {
              if (archiveDescriptors[i].getDescriptors()[j] != null) {
                tempEJBNames.add(((DeploymentDescriptor) archiveDescriptors[i].getDescriptors()[j]).getEjbName());
                tempJNDINames.add(((DeploymentDescriptor) archiveDescriptors[i].getDescriptors()[j]).getJndiName());

              }
            }
          }
        }
      }

      String[] ejbNames = new String[tempEJBNames.size()];
      tempEJBNames.copyInto(ejbNames);
      String[] jndiNames = new String[tempJNDINames.size()];
      tempJNDINames.copyInto(jndiNames);

      names.put(EJB_NAMES, ejbNames);
      names.put(JNDI_NAMES, jndiNames);
  }

  public Hashtable getEjbAndJNDINames(){
    initData();
    getNames();
    return names;
  }

   /**
    * Uses the cached archiveDescriptors without calling initData. An empty array is returned when
    * nothing matches, including a descriptor found in an archive that is neither an EJB jar nor a
    * web archive.
    */
   public SecurityRoles[] getSecurityRoles(Descriptor dd) {
     if (dd != null) {
       if (archiveDescriptors != null) {
         Descriptor[] descriptors = null;
         boolean find = false;
         for (int i = 0; i < archiveDescriptors.length; i++) {
           descriptors = archiveDescriptors[i].getDescriptors();
           find = false;
           if (descriptors != null) {
             for (int j = 0; j < descriptors.length; j++) {
               if (dd.equals(descriptors[j])) {
                 find = true;
                 break;
               }
             }
             if (find) {
               if (archiveDescriptors[i] instanceof EJBJarDescriptor) {
                 return ((EJBJarDescriptor) archiveDescriptors[i]).getSecurityRoles();
               } else if (archiveDescriptors[i] instanceof WebDeploymentDescriptor) {
                 return ((WebDeploymentDescriptor) archiveDescriptors[i]).getSecRoles();
               }
             }
           }
         }
       }
     }
     return new SecurityRoles[0];
   }

  /**
   * Returns null rather than an empty Vector when no convertible reference exists. A confirm
   * dialog is shown once for each reference without a JNDI name, and the user's answer is ignored.
   */
  public Vector getAllReferenceObjects(Frame mainFrame) {
    Vector refObjs = null;
    Vector compRefs = getServerComponentReferences();
    if (compRefs == null || compRefs.size() == 0) {
      return refObjs;
    }
    ComponentReference compRefObject = null;
    ReferenceObject refObject = null;
    for (int i = 0; i < compRefs.size(); i++) {
      compRefObject = (ComponentReference) compRefs.elementAt(i);
      if (compRefObject != null) {
        if (compRefObject.getJndiName() == null || compRefObject.getJndiName().trim().equals("")) {
          JOptionPane.showConfirmDialog(mainFrame,
              "There are component references without jndi names,\nthey won't be converted into reference in ear",
              "Warning", JOptionPane.OK_CANCEL_OPTION);
        } else {
          // Type 0 maps to a "service" reference and any other type maps to "interface"; all
          // references are created as "weak".
          refObject = new ReferenceObject(compRefObject.getJndiName(),
              compRefObject.getType() == 0 ? "service" : "interface", "weak");

          if (refObjs == null) {
            refObjs = new Vector();
          }
          refObjs.add(refObject);
        }
      }
    }

    return refObjs;
  }

  /**
   * References are read from the modified descriptors only, so archives that were never edited
   * contribute none.
   */
  private Vector getServerComponentReferences() {
    initData();
    Vector compRefs = new Vector();
    ComponentReference[] compRefArr = null;
    if (root != null) {
      int childCount = root.getChildCount();
      DefaultMutableTreeNode node = null;
      DeploymentDescriptor[] dd = null;
      for (int i = 0; i < childCount; i++) {
        compRefArr = null;
        node = (DefaultMutableTreeNode)root.getChildAt(i);
        if (node instanceof WebDescriptorNode) {
          if ( ( (WebDescriptorNode)node).getModifiedDescriptor() != null) {
            compRefArr = ( (WebDeploymentDescriptor) ( (WebDescriptorNode)node).getModifiedDescriptor()).
                getServerComponentRefs();
            addArrayToVector(compRefs, compRefArr);
          }
        } else if (node instanceof EJBJarDescriptorNode) {
          if ( ( (EJBJarDescriptorNode)node).getModifiedDescriptor() != null) {
            dd = ( (EJBJarDescriptor) ( (EJBJarDescriptorNode)node).getModifiedDescriptor()).
                getDDescriptors();
            if (dd != null) {
              for (int k = 0; k < dd.length; k++) {
                if (dd[k] != null) {
                  addArrayToVector(compRefs, dd[k].getServerComponentReferences());
                }
              }
            }
          }
        } else if (node instanceof ClientDescriptorNode) {
          if ( ( (ClientDescriptorNode)node).getModifiedDescriptor() != null) {
            compRefArr = ( (ApplicationClientDescriptor) ( (ClientDescriptorNode)node).getModifiedDescriptor()).
                getServerComponentRefs();
            addArrayToVector(compRefs, compRefArr);
          }
        }
      }
      return compRefs;
    }
    return compRefs;
  }

  /**
   * Elements are added to the caller's vector. When vector is null, a local one is created and
   * then lost, so nothing reaches the caller.
   */
  private void addArrayToVector(Vector vector, ComponentReference[] arr) {
    if (vector == null) {
      vector = new Vector();
    }
    if (arr != null) {
      for (int i = 0; i < arr.length; i++) {
        if (arr[i] != null) {
          vector.add(arr[i]);
        }
      }
    } else {
      return;
    }
  }


  /**
   * renamedArchives is static, so this reset and every rename are shared by all instances.
   */
  public void initRenamedHashtable(){
    renamedArchives = new Hashtable();
  }

  /**
   *
   * @param oldPath
   * @param newPath
   */
  public void saveRenameInformation(String oldPath, String newPath){
    renamedArchives.remove(newPath);
    if (!newPath.equals(oldPath)) {
      renamedArchives.put(oldPath, newPath);
    }
  }

  /**
   *
   * @return
   * @param oldPath
   */
  public String getRenamedPath(String oldPath){
    return findNewPath(oldPath);
  }


  /**
   *
   * @param old - the old path for which to search new path
   * @return
   */
  private String findNewPath(String old) {
    if (renamedArchives.get(old) == null) {
      return old;
    } else {
      return findNewPath( (String) renamedArchives.get(old));
    }
  }

  public boolean hasRenamedArchives() {
    return !renamedArchives.isEmpty();
  }

  public void addToHashTable(String key, String value) {
    addValueToHashTable(key, value, beanClassesTable);
  }

  /**
   * Keeps each key's values as a duplicate-free String[] that is replaced on every add. It returns
   * false for a null value, a duplicate, or a blank value when values already exist.
   */
  private synchronized boolean addValueToHashTable(String key, String value, Hashtable target) {
    String[] valueEnum = null;

    if (value != null && target != null) {
      valueEnum = (String[]) target.get(key);
      if (valueEnum == null) {
        target.put(key, new String[] {value});
        return true;
      }

      if (containsString(value, valueEnum) == -1) {
        String[] newArray = new String[valueEnum.length + 1];
        System.arraycopy(valueEnum, 0, newArray, 0, valueEnum.length);
        newArray[valueEnum.length] = value;
        target.put(key, newArray);
        return true;
      }
    } else {
      return false;
    }
    return false;
  }

  /**
   * Removes every value that appears in the vector and always stores a new array, even when
   * nothing was removed, so it returns true whenever the key exists.
   */
  private synchronized boolean removeValueFromHashTable(String key, Vector value, Hashtable target) {
    String[] valueEnum = null;

    if (value != null && target != null) {
      valueEnum = (String[]) target.get(key);
      if (valueEnum == null) {
         return false;
      }

      String[] newArray;

        Vector preResult = new Vector();
        for (int i = 0; i < valueEnum.length; i++){
          if (!value.contains(valueEnum[i])){
            preResult.addElement(valueEnum[i]);
          }
        }
        newArray = new String[preResult.size()];
        preResult.copyInto(newArray);
        target.put(key, newArray);
        return true;

      
    } else {
      return false;
    }
    
  }

  public void removeFromHashTable(String key, Vector value) {
    removeValueFromHashTable(key, value, beanClassesTable);
  }

  /**
   * Creating the thread here also registers this provider as a listener, so outside listeners are
   * always added after it.
   */
  public void addLoadedFilesListener(LoadedFilesListener listener) {
    if (classLoadingThread == null) {
      classLoadingThread = new ClassLoadingThread(beanClassesTable);
      classLoadingThread.addLoadedFilesListener(this);
    } else {
      classLoadingThread.setBeanClassesTable(beanClassesTable);
    }
    classLoadingThread.addLoadedFilesListener(listener);
  }

  /**
   * Replaces the table without telling the loading thread, which keeps filling the old table until
   * initBeanClassesTable or addLoadedFilesListener hands it the new one.
   */
  public void clearContent() {
    beanClassesTable = new Hashtable();
  }

  /**
   * A blank search string never matches, so blank values are never treated as duplicates.
   */
  private int containsString(String searched, String[] target) {
     if (searched != null) {
       if (searched.trim().equals("")) {
         return -1;
       }
       if (target != null && target.length != 0) {
         for (int i = 0; i < target.length; i++) {
            if (searched.equals(target[i])) {
              return i;
            }
         }
       } else {
         return -1;
       }
     } else {
       return -1;
     }
     return -1;
  }

  /**
   * The method replaces a known prefix file path of every classpath entry with the variable name
   * standing for it, e.g. ${deploy_Root}something
   * @param path String - string to process
   * @param classPathVariableNames Properties
   * @return String
   * @see parseClassPathToAbsolute for reverse opperation
   */
  public static String parseClassPathToRelative(String path, Properties classPathVariableNames){
    // Reversed, the real path prefixes become keys and the variable names become values.
    Properties tempProp = ApplicationInformationProvider.reverseProperties(classPathVariableNames);
    String[] pathArray = ApplicationInformationProvider.tokenizerToArray(path, File.pathSeparator);
    String result = "";
    boolean wasIn = false;

    if (pathArray == null) {
      return result;
    }

    for (int i = 0; i < pathArray.length; i++) {
      Enumeration enumeration = tempProp.keys();
      String pathReal = null;
      wasIn = false;
      while (enumeration.hasMoreElements()) {
        pathReal = (String)enumeration.nextElement();
        // Prefixes match ignoring case. The first prefix in hashtable order wins, not the longest,
        // so overlapping prefixes can give different results.
        if (pathArray[i].toLowerCase().startsWith(pathReal.toLowerCase())) {
          result += ApplicationInformationProvider.concatPath(tempProp.getProperty(pathReal), pathArray[i].substring(pathReal.length())) + File.pathSeparator;
          wasIn = true;
          break;
        }
      }
      if (!wasIn) {
        result += pathArray[i] + File.pathSeparator;
      }
    }

    return result;
  }
/**
 *
 * @param path String
 * @return String - the returned string is the varible used for the path, null if no such variable was used
 * @see parseClassPathToAbsolute
 */
  public static String getVariableUsed(String path) {
    // Returns everything up to the first "}", e.g. "${ROOT}lib/a.jar" gives "${ROOT}". The check
    // at the next line compares with "&{", which is usually absent and gives -1.
    if (path.indexOf("${") != -1 && path.indexOf("}") != -1) {
      if (path.indexOf("}") > path.indexOf("&{")) {
        return path.substring(0, path.indexOf("}")+1);
      } else {
        return null;
      }
    } else {
      return null;
    }
  }

  public static String concatPath(String prefix, String sufix) {
    if (prefix == null) {
      return sufix;
    }
    if (sufix == null) {
      return prefix;
    }

    String result = "";
    // Joins the parts with exactly one separator: "a/" and "/b" give "a/b", "a" and "b" give
    // "a/b", and "a/" and "b" give "a/b".
    if (prefix.endsWith(File.separator) && sufix.startsWith(File.separator)) {
      result = prefix + sufix.substring(1);
    } else if (prefix.endsWith(File.separator) ^ sufix.startsWith(File.separator)) {
      result = prefix + sufix;
    } else {
      result = prefix + File.separator + sufix;
    }

    return result;
  }

  /**
   * The method parses classPath string with file names and replaces the transmitted variable names
   * ${deploy_Root}something -> returns the filename which begins with the value that stands for the
   * variableName
   * @param path String
   * @param classPathVariableNames Properties
   */
  public static String parseClassPathToAbsolute(String path, Properties classPathVariableNames) {
    String[] pathArray = ApplicationInformationProvider.tokenizerToArray(path, File.pathSeparator);
    String result = "";
    String varibleTemp = null;
    // A null path throws NullPointerException here, and an entry whose variable is not defined in
    // the properties is dropped from the result.
    for (int i = 0; i < pathArray.length; i++) {
      varibleTemp = ApplicationInformationProvider.getVariableUsed(pathArray[i]);
      if (varibleTemp != null) {
        if (classPathVariableNames.getProperty(varibleTemp) != null) {
          result += concatPath(classPathVariableNames.getProperty(varibleTemp),
            pathArray[i].substring(varibleTemp.length())) + File.pathSeparator;
        }
      } else {
        result += pathArray[i] + File.pathSeparator;
      }
    }


    return result;
  }

  /**
   * 
   * @param properties Properties - to reverse
   * @return Properties, the variables are now the keys, and the real+values become values
   */
  public static Properties reverseProperties(Properties properties) {
    Properties result = new Properties();
    Enumeration enumeration = properties.keys();
    String key = null;
    String value = null;
    while (enumeration.hasMoreElements()) {
      key = (String)enumeration.nextElement();
      value = properties.getProperty(key);
      if (value == null) {
        continue;
      }
      result.setProperty(value, key);
    }

    return result;
  }

  /**
  *
  * @param vec1 - Vector with elements to be collected
  * @param vec2 - saem as vec1
  * @return
  */
 public static Vector concatVectors(Vector vec1, Vector vec2){
   Vector result = new Vector();

   // Returns one of the inputs itself, not a copy, when the other is null, so changes to the
   // result change that input.
   if (vec1 == null && vec2 == null) {
     return null;
   } else if (vec1 == null && vec2 != null) {
     return vec2;
   } else if (vec2 == null && vec1 != null) {
     return vec1;
   }

   if (vec1 != null && vec2 != null) {
     for (int i = 0; i < vec1.size(); i++) {
       result.add(vec1.elementAt(i));
     }
     for (int i = 0; i < vec2.size(); i++) {
       result.add(vec2.elementAt(i));
     }
     return result;
   }

  return result;
 }

    public static String arrayToString(String[] array, String delimeter) {

       StringBuffer result = new StringBuffer();

      // A null array throws NullPointerException.
      for (int i = 0; i < array.length; i++){
              // null entries mark removed elements
              if (array[i] != null) {
                result.append(array[i] + delimeter);
              }
      }//for

      return result.toString();
    }


    public static Properties removePrefixPath_Variable(Properties origin){
    Properties result = new Properties();
    Enumeration enumeration = origin.keys();
    String oldKey = "";
    String newKey = "";
    while (enumeration.hasMoreElements()){
      oldKey = (String)enumeration.nextElement();
      if (oldKey.startsWith("Path_Variable:")){
      newKey = oldKey.substring("Path_Variable:".length());
      } else {
        newKey = oldKey;
      }
     result.setProperty(newKey, origin.getProperty(oldKey));
    }
    return result;
  }
  public static String removePrefixPath_Variable(String origin){
    if (origin == null) {
      return null;
    }
    if (origin.startsWith("Path_Variable:")){
      return origin.substring("Path_Variable:".length());
    }
    return origin;
  }


 public ErrorReportLocatorDialog getErrorLocatorDilog() {
   return errorLocatorDilog;
 }

 public void setErrorLocatorDilog(ErrorReportLocatorDialog errorLocatorDilog) {
   this.errorLocatorDilog = errorLocatorDilog;
 }

  public static String addToClassPath(String original, String forAdd) {
    if (forAdd == null) {
      return original;
    }
    if (original == null) {
      return forAdd;
    }
    String[] originalArray = ApplicationInformationProvider.tokenizerToArray(original, File.pathSeparator);
    String[] forAddArray = ApplicationInformationProvider.tokenizerToArray(forAdd, File.pathSeparator);

    // Entries already present are nulled out, and arrayToString skips nulls, so duplicates are
    // appended only once; order is kept.
    for (int i = 0; i < originalArray.length; i++) {
      for (int j = 0; j < forAddArray.length; j++) {
        if (originalArray[i].equals(forAddArray[j])) {
          forAddArray[j] = null;
        }
      }
    }
    return original.endsWith(File.pathSeparator) ? original + ApplicationInformationProvider.arrayToString(forAddArray, File.pathSeparator) :
        original + File.pathSeparator + ApplicationInformationProvider.arrayToString(forAddArray, File.pathSeparator);
  }

/**
 *
 * @param text String
 * @param delimeter String
 * @return String[]
 */
    public static String[] tokenizerToArray(String text, String delimeter) {
      if (text == null) {
        return null;
      }
      // StringTokenizer skips empty tokens, so "a;;b;" gives two entries.
      StringTokenizer tok = new StringTokenizer(text, delimeter);

      int tokCount = tok.countTokens();
      String[] clsPaths = new String[tokCount];
      for (int i = 0; i < tokCount; i++) {
        clsPaths[i] = tok.nextToken();
      }
      return clsPaths;
    }

  public static String changeFileSeparatorsToOSDependant(String source){
    // All backslashes are turned into slashes first, so mixed separators come out as a single
    // platform form.
    source = source.replace('\\', '/');
    return source.replace('/', File.separatorChar);
  }

  public static String changeFileSeparatorsToZipDependant(String source){
    return source.replace('\\', '/');
  }

/**
 *
 * @param source Vector
 * @return String - the content of source in String form
 */
  public static String vectorToString(Vector source) {

    String result = "";

    if (source == null) return null;

    for (int i = 0; i < source.size(); i++) {
      if (source.elementAt(i) != null) {
        result += source.elementAt(i) + File.pathSeparator;
      }
    }

    return result;
  }

  /**
   *
   * @return String[]
   * @param allFilesTemp Vector - the files to search in
   */
  public String[] getAllLibrariesFromAdditionalFiles(Vector allFilesTemp) {
    Vector preResult = new Vector();
    boolean bypassMappingSearch = false;
    boolean getOut = false;

    // Once bypassMappingSearch is set, MappingObjects are skipped.
    for (int i = 0; i < allFilesTemp.size(); i++) {
      if (allFilesTemp.elementAt(i) instanceof MappingObject) {
        if (bypassMappingSearch) {
          continue;
        }
        Properties mappings = ((MappingObject) allFilesTemp.elementAt(i)).getMappings();
        String libMapping = mappings.getProperty(".jar");
        if (libMapping != null) {
          if (isWebInfLibrary(libMapping)) {
            // get all jars from the mapped folder
            File tempDir = new File(((MappingObject) allFilesTemp.elementAt(i)).getFilePath());
            // listFiles returns null for a path that is not a readable directory, which throws
            // NullPointerException here; the InfoObject branch returns null instead.
            File[] tempArray = tempDir.listFiles();
            for (int j = 0; j < tempArray.length; j++){
              if (tempArray[j].getAbsolutePath().toLowerCase().endsWith(".jar")) {
                preResult.add(tempArray[j].getAbsolutePath());
              }
            }//for
          }//if is WEB-INF libarary
        }//if not empty
      } else if (allFilesTemp.elementAt(i) instanceof InfoObject) {
                String libMapping = ((InfoObject) allFilesTemp.elementAt(i)).getEntryName();
                if (libMapping != null) {
                  if (isWebInfLibrary(libMapping)) {
                    // get all jars from the mapped folder
                    File tempDir = new File(((InfoObject) allFilesTemp.elementAt(i)).getFilePath());
                    File[] tempArray = tempDir.listFiles();
                    // One unreadable folder makes the whole method return null, not just the files
                    // found so far.
                    if (tempArray == null){
                      return null;
                    }
                    for (int j = 0; j < tempArray.length; j++){
                      if (tempArray[j].getAbsolutePath().toLowerCase().endsWith(".jar")) {
                        preResult.add(tempArray[j].getAbsolutePath());
                      }
                    }//for
                  }//if is WEB-INF libarary
               }//if not empty
         }//if instaceof

    }
    //transmit vector to array
    String[] result = new String[preResult.size()];
    preResult.copyInto(result);

    return result;
  }

  /**
   *
   * @param origin String - the libarry entry
   * @return boolean true if WEB-INF/lib
   */
  private boolean isWebInfLibrary(String origin){
    origin = origin.replace('\\', '/');
    String[] processing = ApplicationInformationProvider.tokenizerToArray(origin, "/");
    // format WEB-INF/lib/*.jar
    if (processing != null && processing.length == 3) {
      if (processing[0].equals("WEB-INF") && processing[1].equals("lib") &&
        processing[2].toLowerCase().endsWith(".jar")) {
        return true;
      } else return false;
    }

    return false;
  }

  public static boolean zipHasClassEntry(String fileName, String entry) {
   ZipFile zip = null;
   // A class name becomes a zip entry path, e.g. "a.b.C" looks for "a/b/C.class".
   String servlet = entry.replace('.', '/');
   try {
     zip = new ZipFile(fileName);
     if (zip.getEntry(servlet + ".class") != null) return true;
     return false;
   } catch (Exception e) {
     return false;
   } finally{
     // When the zip cannot be opened, zip is null and the NullPointerException from close is
     // swallowed here, so the result stays false.
     try {
        zip.close();
      } catch (Exception e1) {
      }
   }

  }

  public static boolean zipHasEntry(String fileName, String entry) {
    ZipFile zip = null;
   try {
     zip = new ZipFile(fileName);
     if (zip.getEntry(entry) != null) return true;
     return false;
   } catch (Exception e) {
     return false;
   } finally{
      try {
        zip.close();
      } catch (Exception e1) {
      }

   }
  }


  /**
   * Files are skipped; the root directory and each subdirectory get one MappingObject, added in
   * depth-first order.
   */
  private void rekursiveDirectoryLoading(File file, Vector thePlace, Properties pps, String firstDir, boolean isRoot) {

    if (file.isFile()) {
      return;
    }

    if (isRoot){
      MappingObject map = new MappingObject(file.getAbsolutePath(),
        formMappings(firstDir, file.getAbsolutePath(), pps));
      thePlace.add(map);
    }

    File[] filesList = file.listFiles();

    // listFiles returns null for an unreadable directory, which is then skipped.
    if (filesList == null) {
      return;
    }
    for (int i = 0; i < filesList.length; i++) {
      if (filesList[i].isDirectory()) {
        MappingObject map = new MappingObject(filesList[i].getAbsolutePath(),
            formMappings(firstDir, filesList[i].getAbsolutePath(), pps));

        thePlace.add(map);

        rekursiveDirectoryLoading(filesList[i], thePlace, pps, firstDir, false);
      }
    }

  }

  /**
   * @param originalPath - the value of this strings must not change
   * @param currentPath - the value of this strings must not change
   * @param mappings - the value of this strings must not change
   * @return
   */
  private Properties formMappings(String originalPath, String currentPath, Properties mappings){
    // currentPath must start with originalPath, since only the tail after it is used, e.g. "/d"
    // and "/d/x/y" give "/x/y".
    String addon = currentPath.substring(originalPath.length());
    Properties result = new Properties();

    if (mappings == null) {
      return new Properties();
    }

    Enumeration en = mappings.keys();
    String key = "";

    while (en.hasMoreElements()){
      key = (String)en.nextElement();
      String mapping = mappings.getProperty(key);
      addon = ApplicationInformationProvider.changeFileSeparatorsToZipDependant(addon);
      addon = ApplicationInformationProvider.removesFileSeparatorsBoth(addon,"/");
      mapping = ApplicationInformationProvider.changeFileSeparatorsToZipDependant(mapping);
      mapping = ApplicationInformationProvider.removesFileSeparatorsBoth(mapping,"/");
      // When the relative folder already begins with the mapping, the shared prefix is not
      // repeated. Otherwise the folder is appended, e.g. mapping "WEB-INF" and folder "x" give
      // "WEB-INF/x".
      if (addon.startsWith(mapping)){
       mapping = mapping + addon.substring(mapping.length());
      } else{
        mapping = mapping + "/" + addon;
      }
      result.setProperty(key, mapping);
    }
    return result;
  }

  public static String removesFileSeparatorsBoth(String origin, String separator){
     // An empty separator would make these loops run forever, because every string starts and ends
     // with "".
     while (origin.startsWith(separator)){
       origin = origin.substring(1);
     }
     while (origin.endsWith(separator)){
       origin = origin.substring(0, origin.length() - 1);
     }
     return origin;
  }

  public static String removesFileSeparatorsAtStart(String origin, String separator){
     while (origin.startsWith(separator)){
       origin = origin.substring(1);
     }
     return origin;
  }

  public static String removesFileSeparatorsAtEnd(String origin, String separator){
     while (origin.endsWith(separator)){
       origin = origin.substring(0, origin.length() - 1);
     }
     return origin;
  }

  /**
   * @param directory String
   * @param mapping Properties
   * @param result Vector - receives the collected mappings
   * @return Vector
   */
  public Vector getAllMappings(String directory, Properties mapping, Vector result) {

    rekursiveDirectoryLoading(new File(directory), result, mapping, directory, true);

    return result;
  }


  /**
   * Provides Fields Hashtable for CMP Bean and push the informatio into
   * the allBeansCmpFields Hashtable
   */
  public Hashtable getCMP1_1Fields(ClassLoader loader, String className, String beanName){
    // Fields are cached per bean name, not per class, so a later call with the same bean name
    // returns the first result even if className or loader differ; a failed load is not cached and
    // is retried next time.
    Hashtable fields = (Hashtable)allBeansCmpFields.get(beanName);
    if (loader == null){
      // The fallback loader is built from the current classPath, so a call made before
      // setClassPath gets a loader for a null path.
      loader = new DynamicClassLoader(classPath);
    }
    if (fields == null) {
      fields = new Hashtable();
      Field[] allFields = new Field[0];
      if (className == null){
        return null;
      }
      try {
        if(loader != null){
          allFields = loader.loadClass(className).getFields();
        } else {
          allFields = Class.forName(className).getFields();
        }
      } catch(ClassNotFoundException exc){
         return null;
      }
      Field currentField = null;
      StringBuffer typeName = null;
      for (int i = 0; i < allFields.length; i++){
        currentField = allFields[i];
        // Only public, non-transient fields count as CMP 1.1 fields; a field of type int is stored
        // as "int" and a String field as "java.lang.String".
        if (Modifier.isPublic(currentField.getModifiers()) && !Modifier.isTransient(currentField.getModifiers())){
          typeName =  new StringBuffer(currentField.getType().getName());
          fields.put(currentField.getName(), typeName);
        }
      }
      allBeansCmpFields.put(beanName, fields);
      return fields;
    } else {
      return fields;
    }
  }

  public Hashtable getAllCMP2_0Fields(ClassLoader loader, String className, String beanName) {
    // Shares the cache with getCMP1_1Fields, so whichever of the two runs first for a bean name
    // decides what both return for it.
    Hashtable fields = (Hashtable) allBeansCmpFields.get(beanName);
    if (loader == null) {
      loader = new DynamicClassLoader(classPath);
    }
    if (fields == null) {
      fields = new Hashtable();

      Method[] methods = null;
      if (className == null) {
        return null;
      } else {
        String methodName = null;
        String fieldName = null;
        StringBuffer fieldType = null;
        if (loader != null) {
          try {
            methods = loader.loadClass(className).getMethods();
            for (int i = 0; i < methods.length; i++) {
              // Only abstract methods count, since CMP 2.0 accessors are declared abstract on the
              // bean class.
              if (Modifier.isAbstract(methods[i].getModifiers())) {
                methodName = methods[i].getName();
                if (methodName.startsWith("get")) {
                  fieldName = "";
                  // The field name is the getter name minus "get" with its first letter
                  // lowercased, e.g. "getOrderId" gives "orderId". A method named exactly "get"
                  // throws StringIndexOutOfBoundsException here.
                  fieldName += (new StringBuffer().append(methodName.charAt(3))).toString();
                  fieldName = fieldName.toLowerCase() + methodName.substring(4);
                  fieldType = new StringBuffer(methods[i].getReturnType().getName());
                  // Fields of primitive type are left out; only object-typed accessors are
                  // recorded.
                  if (fieldType != null && isNonSimpleClass(fieldType.toString())) {
                    fields.put(fieldName, fieldType);
                  }
                }
              }
            }
          } catch (ClassNotFoundException exc) {
            return null;
          } catch (NoClassDefFoundError err) {
            err.printStackTrace();
            return null;
          }

        }
      }
      allBeansCmpFields.put(beanName, fields);
      return fields;
    } else {
      return fields;
    }
  }

  /**
   * Matching ignores case, so "INT" also counts as primitive; "void" is not listed and counts as
   * non-simple.
   */
  public boolean isNonSimpleClass(String className) {
    if (className == null) {
      return false;
    } else {
      if (className.equalsIgnoreCase("int")) {
        return false;
      } else if (className.equalsIgnoreCase("byte")) {
        return false;
      } else if (className.equalsIgnoreCase("char")) {
        return false;
      } else if (className.equalsIgnoreCase("short")) {
        return false;
      } else if (className.equalsIgnoreCase("long")) {
        return false;
      } else if (className.equalsIgnoreCase("double")) {
        return false;
      } else if (className.equalsIgnoreCase("float")) {
        return false;
      } else if (className.equalsIgnoreCase("boolean")) {
        return false;
      }
    }
    return true;
  }
}
