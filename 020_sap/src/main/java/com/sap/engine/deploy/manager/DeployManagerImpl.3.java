package com.sap.engine.deploy.manager;

import com.sap.engine.deploy.ToolBundle;
import com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.ear.common.ContextParam;
import com.sap.engine.services.deploy.ear.common.Descriptor;
import com.sap.engine.services.deploy.ear.common.EJBeanLocalReference;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.ResourceEnvReference;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.deploy.extended.ear.EARDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.AbstractSchema;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Edits the deployment descriptors held in one EARDescriptor. Every public method throws
 * IncorrectJ2EEException while earDescr is null. Setters record a successful change in
 * hasChangedEnv.
 */
public class DeployManagerImpl implements DeployManager{

  private EARDescriptor earDescr = null;

  /**
   * Set by the setters only after the new values have been written without an exception. It is
   * never cleared here.
   */
  private boolean hasChangedEnv = false;

  // Module types: 1 = EJB jar ("archive#bean" names a bean), 2 = web module, 3 = application client.
  public void setResourceReferences(String ArchiveName, byte module_type, ResourceReference[] newResources)
      throws IllegalArgumentException, WarningException, IncorrectJ2EEException {
    Hashtable descrTable = null;
    Hashtable archTable = null;
    String jarPath = null;
    String ejbName = null;
    // For EJB modules, "app.jar#MyBean" becomes archive "app.jar" and bean "MyBean". Without a
    // '#', ejbName stays null and is passed to getDescriptor as null.
    int i = ArchiveName.indexOf("#");
    if ( i > -1 && module_type == 1 ) {
      ejbName = ArchiveName.substring(i + 1);
      ArchiveName = ArchiveName.substring(0, i);
    }
    ArchiveDescriptor archDescr = null;
    Descriptor d = null;
    if ( earDescr != null ) {
      descrTable = earDescr.getDescrTable();
      archTable = earDescr.getArchiveTable();
      // The map is keyed by the archive name with any "#bean" suffix already removed.
      jarPath = (String)descrTable.get(ArchiveName);
      if ( jarPath != null ) {
        archDescr = (ArchiveDescriptor)archTable.get(jarPath);
        if ( archDescr != null ) {
          // The module_type argument must agree with the descriptor's actual class. A web
          // descriptor asked for with type 1 ends in the final else and throws.
          if (  archDescr instanceof EJBJarDescriptor && module_type == 1 )  {
            d = archDescr.getDescriptor(ejbName);
            if ( d == null ) {
                throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ejbName));
            } else {
                setResRefs(((DeploymentDescriptor)d).getResourceReferences(), newResources);
            }
          } else if ( archDescr instanceof WebDeploymentDescriptor && module_type == 2) {
              setResRefs(((WebDeploymentDescriptor)archDescr).getResReferences(), newResources);
          } else if ( archDescr instanceof ApplicationClientDescriptor && module_type == 3) {
              setResRefs(((ApplicationClientDescriptor)archDescr).getResourceReferences(), newResources);
          } else {
                throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
          }
          // Reached only when one of the three branches above completed without throwing.
          hasChangedEnv = true;
        } else {
          throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
        }
      } else {
        throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
      }
    } else {
      throw new IncorrectJ2EEException(ToolBundle.getResourceString("dm_err_msg_0015"));
    }
  }

  /**
   * Returns the descriptor's own array, not a copy, so changes made by the caller go into the
   * descriptor.
   */
  public EJBeanReference[] getEJBeanReferences(String ArchiveName, byte module_type )
      throws IllegalArgumentException, IncorrectJ2EEException {

    Hashtable descrTable = null;
    Hashtable archTable = null;
    String jarPath = null;
    String ejbName = null;
    int i = ArchiveName.indexOf("#");
    if ( i > -1 && module_type == 1 ) {
      ejbName = ArchiveName.substring(i + 1);
      ArchiveName = ArchiveName.substring(0, i);
    }
    ArchiveDescriptor archDescr = null;
    Descriptor d = null;
    if (earDescr != null ) {
      descrTable = earDescr.getDescrTable();
      archTable = earDescr.getArchiveTable();
      jarPath = (String)descrTable.get(ArchiveName);
      if ( jarPath != null ) {
        archDescr = (ArchiveDescriptor)archTable.get(jarPath);
        if ( archDescr != null ) {
          if (  archDescr instanceof EJBJarDescriptor && module_type == 1 )  {
            d = archDescr.getDescriptor(ejbName);
            if ( d == null ) {
              throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ejbName));
            } else {
              // The bean's descriptor is cast to DeploymentDescriptor, so getDescriptor must
              // return that type for EJB jars.
              return ((DeploymentDescriptor)d).getEJBeanReferences();
            }
        } else if ( archDescr instanceof WebDeploymentDescriptor && module_type == 2) {
          return ((WebDeploymentDescriptor)archDescr).getEjbRefs();
        } else if ( archDescr instanceof ApplicationClientDescriptor && module_type == 3) {
            return ((ApplicationClientDescriptor)archDescr).getEJBeanReferences();
        } else {
          throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
        }
        }
      } else {
        throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
      }
    } else {
      throw new IncorrectJ2EEException(ToolBundle.getResourceString("dm_err_msg_0015"));
    }
    // Reached only when the jar path is known but archTable has no descriptor for it.
    throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
  }

  /**
   * Same lookup and type rules as setResourceReferences. The new references are merged into the
   * existing ones by setEjbRefs.
   */
  public void setEJBeanReferences(String ArchiveName, byte module_type, EJBeanReference[] newReferences)
      throws IllegalArgumentException, WarningException, IncorrectJ2EEException {

    Hashtable descrTable = null;
    Hashtable archTable = null;
    String jarPath = null;
    String ejbName = null;
    int i = ArchiveName.indexOf("#");
    if ( i > -1 && module_type == 1 ) {
      ejbName = ArchiveName.substring(i + 1);
      ArchiveName = ArchiveName.substring(0, i);
    }
    ArchiveDescriptor archDescr = null;
    DeploymentDescriptor d = null;
    if ( earDescr != null ) {
      descrTable = earDescr.getDescrTable();
      archTable = earDescr.getArchiveTable();
      jarPath = (String)descrTable.get(ArchiveName);
      if ( jarPath != null ) {
        archDescr = (ArchiveDescriptor)archTable.get(jarPath);
        if ( archDescr != null ) {
          if (  archDescr instanceof EJBJarDescriptor && module_type == 1 )  {
            d = (DeploymentDescriptor)archDescr.getDescriptor(ejbName);
            if ( d == null ) {
                throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ejbName));
            } else {
                setEjbRefs(d.getEJBeanReferences(), newReferences);
            }
          } else if ( archDescr instanceof WebDeploymentDescriptor && module_type == 2) {
              setEjbRefs(((WebDeploymentDescriptor)archDescr).getEjbRefs(), newReferences);
          } else if ( archDescr instanceof ApplicationClientDescriptor && module_type == 3) {
              setEjbRefs(((ApplicationClientDescriptor)archDescr).getEJBeanReferences(), newReferences);
          } else {
              throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
          }
          hasChangedEnv = true;
        } else {
          throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
        }
      } else {
        throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
      }
    } else {
      throw new IncorrectJ2EEException(ToolBundle.getResourceString("dm_err_msg_0015"));
    }
  }

  /**
   * Unlike the setter, this also throws when descrTable itself is null.
   */
  public ResourceEnvReference[] getResourceEnvReferences(String ArchiveName, byte module_type)
      throws IllegalArgumentException, IncorrectJ2EEException {

    Hashtable descrTable = null;
    Hashtable archTable = null;
    String jarPath = null;
    String ejbName = null;
    int i = ArchiveName.indexOf("#");
    if ( i > -1 && module_type == 1 ) {
      ejbName = ArchiveName.substring(i + 1);
      ArchiveName = ArchiveName.substring(0, i);
    }
    ArchiveDescriptor archDescr = null;
    Descriptor d = null;
    if (earDescr != null ) {
      descrTable = earDescr.getDescrTable();
      archTable = earDescr.getArchiveTable();
      if ( descrTable != null ) {
        jarPath = (String)descrTable.get(ArchiveName);
        if ( jarPath != null ) {
          archDescr = (ArchiveDescriptor)archTable.get(jarPath);
          if ( archDescr != null ) {
            // If the archive is registered but archTable has no entry for it, none of these
            // branches runs and the method returns null instead of throwing.
            if (  archDescr instanceof EJBJarDescriptor && module_type == 1 )  {
              d = archDescr.getDescriptor(ejbName);
              if ( d == null ) {
                throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ejbName));
              } else {
                return ((DeploymentDescriptor)d).getResourceEnvReferences();
              }
            } else {
                if ( archDescr instanceof WebDeploymentDescriptor && module_type == 2) {
                    return ((WebDeploymentDescriptor)archDescr).getResEnvReferences();
                } else {
                    if ( archDescr instanceof ApplicationClientDescriptor && module_type == 3) {
                        return ((ApplicationClientDescriptor)archDescr).getResourceEnvReference();
                    } else {
                        throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
                    }
                }
            }
          }
        } else {
          throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
        }
      } else {
        throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
      }
    } else {
      throw new IncorrectJ2EEException(ToolBundle.getResourceString("dm_err_msg_0015"));
    }
    // the archive is registered but has no descriptor
    return null;
  }

  public void setResourceEnvReferences(String ArchiveName, byte module_type, ResourceEnvReference[] newRefs)
      throws IllegalArgumentException, WarningException, IncorrectJ2EEException {
    Hashtable descrTable = null;
    Hashtable archTable = null;
    String jarPath = null;
    String ejbName = null;
    int i = ArchiveName.indexOf("#");
    // Here the name is split on '#' for every module type, not only type 1. A web module name
    // containing '#' is therefore cut at that character before the lookup.
    if ( i > -1 ) {
      ejbName = ArchiveName.substring(i + 1);
      ArchiveName = ArchiveName.substring(0, i);
    }
    ArchiveDescriptor archDescr = null;
    DeploymentDescriptor d = null;
    if ( earDescr != null ) {
      descrTable = earDescr.getDescrTable();
      archTable = earDescr.getArchiveTable();
      jarPath = (String)descrTable.get(ArchiveName);
      if ( jarPath != null ) {
        archDescr = (ArchiveDescriptor)archTable.get(jarPath);
        if ( archDescr != null ) {
          if (  archDescr instanceof EJBJarDescriptor && module_type == 1 )  {
            d = (DeploymentDescriptor)archDescr.getDescriptor(ejbName);
            if ( d == null ) {
                throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ejbName));
            } else {
                // setEnvlRefs may throw WarningException after it has already written some JNDI
                // names. In that case the line that sets hasChangedEnv is skipped, even though the
                // descriptor was changed.
                setEnvlRefs(d.getResourceEnvReferences(), newRefs);
            }
          } else if ( archDescr instanceof WebDeploymentDescriptor && module_type == 2) {
              setEnvlRefs(((WebDeploymentDescriptor)archDescr).getResEnvReferences(), newRefs);
          } else if ( archDescr instanceof ApplicationClientDescriptor && module_type == 3) {
              setEnvlRefs(((ApplicationClientDescriptor)archDescr).getResourceEnvReference(), newRefs);
          } else {
              throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
          }
          hasChangedEnv = true;
        } else {
          throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
        }
      } else {
        throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
      }
    } else {
      throw new IncorrectJ2EEException(ToolBundle.getResourceString("dm_err_msg_0015"));
    }
  }

  /**
   * Copies only the JNDI name from each new reference onto the existing reference with the same
   * name. It never adds or removes references. If either array is null, nothing happens. A null
   * entry or an entry with a null name in refNew is skipped, and the first old reference with a
   * matching name wins. Example: old {"jms/A","jms/B"} and new {"jms/B","jms/C"} updates jms/B,
   * then throws a warning naming jms/C.
   */
  private void setEnvlRefs(ResourceEnvReference[] refOld, ResourceEnvReference[] refNew) throws WarningException {
    boolean flag = false;
    Vector notExist = new Vector();
    if ( refOld == null ) {
      return;
    }
    if ( refNew == null ) {
      return;
    }
    String resName = null;
    // All matching names are applied before any warning is raised, so one unknown name does not
    // block the others.
    for ( int i = 0; i < refNew.length; i++) {
      flag = false;
      if ( refNew[i] != null ) {
        resName = ((ResourceEnvReference)refNew[i]).getName();
        if ( resName != null ) {
          for ( int j = 0; j < refOld.length; j++ ) {
            if ( refOld[j] != null ) {
              if ( resName.equals(((ResourceEnvReference)refOld[j]).getName()) ) {
                ((ResourceEnvReference)refOld[j]).setJndiName(((ResourceEnvReference)refNew[i]).getJndiName());
                flag = true;
                break;
              }
            }
          }
          if ( !flag ) {
          notExist.add(resName);
        }
       }
      }
    }
   // The warning is thrown only after the loop, so it reports every unmatched name at once.
   if (notExist.size() != 0) {
     WarningException we = new WarningException(ToolBundle.getResourceString("dm_msg_0024",proccesWarningMessage(notExist)));
    throw we;
   }
  }

  /**
   * Application clients are not accepted here. Type 3 falls into the else branch and throws.
   */
  public EJBeanLocalReference[] getEJBeanLocalReferences(String ArchiveName, byte module_type)
      throws IllegalArgumentException, IncorrectJ2EEException {
    Hashtable descrTable = null;
    Hashtable archTable = null;
    String jarPath = null;
    String ejbName = null;
    int i = ArchiveName.indexOf("#");
    // As in the other getters, the bean name after '#' is taken only for type 1.
    if ( i > -1  && module_type == 1 ) {
      ejbName = ArchiveName.substring(i + 1);
      ArchiveName = ArchiveName.substring(0, i);
    }
    ArchiveDescriptor archDescr = null;
    Descriptor d = null;
    if (earDescr != null ) {
      descrTable = earDescr.getDescrTable();
      archTable = earDescr.getArchiveTable();
      if ( descrTable != null ) {
        jarPath = (String)descrTable.get(ArchiveName);
        if ( jarPath != null ) {
          archDescr = (ArchiveDescriptor)archTable.get(jarPath);
          if ( archDescr != null ) {
            if (  archDescr instanceof EJBJarDescriptor && module_type == 1 )  {
              d = archDescr.getDescriptor(ejbName);
              if ( d == null ) {
                  throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ejbName));
              } else {
                 return ((DeploymentDescriptor)d).getEJBeanLocalReferences();
              }
            } else {
                if ( archDescr instanceof WebDeploymentDescriptor && module_type == 2) {
                      return ((WebDeploymentDescriptor)archDescr).getEjbLocalRefs();
                } else {
                    throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
                }
            }
          }
        } else {
          throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
        }
      } else {
        throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
      }
    } else {
      throw new IncorrectJ2EEException(ToolBundle.getResourceString("dm_err_msg_0015"));
    }
    // the archive is registered but has no descriptor
    return null;
  }

  /**
   * Only EJB jars (type 1) and web modules (type 2) have local references. Any other type throws.
   */
  public void setEJBeanLocalReferences(String ArchiveName, byte module_type, EJBeanLocalReference[] newLocalRefs)
      throws IllegalArgumentException, WarningException, IncorrectJ2EEException {
    Hashtable descrTable = null;
    Hashtable archTable = null;
    String jarPath = null;
    String ejbName = null;
    int i = ArchiveName.indexOf("#");
    // The name is split on '#' for every module type, as in setResourceEnvReferences.
    if ( i > -1 ) {
      ejbName = ArchiveName.substring(i + 1);
      ArchiveName = ArchiveName.substring(0, i);
    }
    ArchiveDescriptor archDescr = null;
    DeploymentDescriptor d = null;
    if ( earDescr != null ) {
      descrTable = earDescr.getDescrTable();
      archTable = earDescr.getArchiveTable();
      jarPath = (String)descrTable.get(ArchiveName);
      if ( jarPath != null ) {
        archDescr = (ArchiveDescriptor)archTable.get(jarPath);
        if ( archDescr != null ) {
          if (  archDescr instanceof EJBJarDescriptor && module_type == 1 )  {
            d = (DeploymentDescriptor)archDescr.getDescriptor(ejbName);
            if ( d == null ) {
                throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ejbName));
            } else {
                setLocalRefs(d.getEJBeanLocalReferences(), newLocalRefs);
            }
          } else if ( archDescr instanceof WebDeploymentDescriptor && module_type == 2) {
              setLocalRefs(((WebDeploymentDescriptor)archDescr).getEjbLocalRefs(), newLocalRefs);
          } else {
              throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
          }
          hasChangedEnv = true;
        } else {
          throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
        }
      } else {
        throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
      }
    } else {
      throw new IncorrectJ2EEException(ToolBundle.getResourceString("dm_err_msg_0015"));
    }
  }

  /**
   * Context params exist only on web modules. EJB and application client archives throw. The
   * returned array is a new array holding the same ContextParam objects, so replacing elements
   * does not touch the descriptor, but changing the objects does.
   */
  public ContextParam[] getContextParams(String ArchiveName)
      throws IllegalArgumentException, IncorrectJ2EEException {
    Hashtable descrTable = null;
    Hashtable archTable = null;
    String jarPath = null;
    ArchiveDescriptor archDescr = null;
    ContextParam [] params = null;
    int i = ArchiveName.indexOf("#");
    // Any "#bean" suffix is dropped and ignored.
    if ( i > -1 ) {
      ArchiveName = ArchiveName.substring(0, i);
    }
    if (earDescr != null ) {
      descrTable = earDescr.getDescrTable();
      archTable = earDescr.getArchiveTable();
      if ( descrTable != null ) {
        jarPath = (String)descrTable.get(ArchiveName);
        // An unknown jar path, or a missing descriptor for it, gives null here rather than an
        // exception, unlike the other getters.
        if ( jarPath != null ) {
          archDescr = (ArchiveDescriptor)archTable.get(jarPath);
          if ( archDescr != null ) {
            if (  archDescr instanceof EJBJarDescriptor )  {
              throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
            } else if ( archDescr instanceof WebDeploymentDescriptor )  {
              params = ((WebDeploymentDescriptor)archDescr).getContextParams();
            } else if ( archDescr instanceof ApplicationClientDescriptor )  {
              throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
            }
          }
        }
        // params also stays null for a descriptor of any other class, so null is returned for it.
        if ( params != null ) {
          ContextParam[] contParam = new ContextParam[params.length];
          System.arraycopy(params, 0, contParam, 0, params.length);
          return contParam;
        }
        return null;
      } else {
        throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
      }
    } else {
      throw new IncorrectJ2EEException(ToolBundle.getResourceString("dm_err_msg_0015"));
    }
  }


  /**
   * Only web modules receive the new params. EJB jars and application clients are accepted without
   * any change, yet hasChangedEnv is still set for them.
   */
  public void setContextParams(String ArchiveName, ContextParam[] newParams)
      throws IllegalArgumentException, WarningException, IncorrectJ2EEException {
    Hashtable descrTable = null;
    Hashtable archTable = null;
    String jarPath = null;
    int i = ArchiveName.indexOf("#");
    if ( i > -1 ) {
      ArchiveName = ArchiveName.substring(0, i);
    }
    ArchiveDescriptor archDescr = null;
    if ( earDescr != null ) {
      descrTable = earDescr.getDescrTable();
      archTable = earDescr.getArchiveTable();
      jarPath = (String)descrTable.get(ArchiveName);
      if ( jarPath != null ) {
        archDescr = (ArchiveDescriptor)archTable.get(jarPath);
        if ( archDescr != null ) {
          // EJB archive: nothing is written, but the method does not throw.
          if ( archDescr instanceof EJBJarDescriptor )  {
          } else if ( archDescr instanceof WebDeploymentDescriptor )  {
              setContextParams(((WebDeploymentDescriptor)archDescr).getContextParams(), newParams);
          } else if ( archDescr instanceof ApplicationClientDescriptor )  {
          } else {
                throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
          }
          hasChangedEnv = true;
        } else {
          throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
        }
      } else {
        throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
      }
    } else {
      throw new IncorrectJ2EEException(ToolBundle.getResourceString("dm_err_msg_0015"));
    }
  }

  /**
   * Returns null for any module that is not an EJB jar opened as type 1. The bean part after '#'
   * is discarded, because the schema belongs to the whole jar.
   */
  public AbstractSchema getAbstractSchema(String ArchiveName, byte module_type)
      throws IllegalArgumentException, IncorrectJ2EEException {
    Hashtable descrTable = null;
    Hashtable archTable = null;
    String jarPath = null;
    int i = ArchiveName.indexOf("#");
    if ( i > -1  && module_type == 1 ) {
      ArchiveName = ArchiveName.substring(0, i);
    }
    ArchiveDescriptor archDescr = null;
    AbstractSchema absSchema = null;
    if (earDescr != null ) {
      descrTable = earDescr.getDescrTable();
      archTable = earDescr.getArchiveTable();
      if ( descrTable != null ) {
        jarPath = (String)descrTable.get(ArchiveName);
        if ( jarPath != null ) {
          archDescr = (ArchiveDescriptor)archTable.get(jarPath);
          // A missing descriptor throws here, while a descriptor of the wrong type only leaves the
          // result null.
          if ( archDescr != null ) {
            if (  archDescr instanceof EJBJarDescriptor && module_type == 1 )  {
                absSchema = ((EJBJarDescriptor)archDescr).getAbstractSchema();
            }
          } else {
            throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
          }
        } else {
          throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
        }
      } else {
        throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
      }
    } else {
      throw new IncorrectJ2EEException(ToolBundle.getResourceString("dm_err_msg_0015"));
    }
    return absSchema;
  }

  /**
   * The schema is replaced only for an EJB jar with type 1. For any other registered archive
   * nothing is written, but hasChangedEnv is still set. The name is split on '#' whatever the
   * type.
   */
  public void setAbstractSchema(String ArchiveName, byte module_type  , AbstractSchema newAbstractSchema)
      throws IllegalArgumentException, WarningException, IncorrectJ2EEException {
    Hashtable descrTable = null;
    Hashtable archTable = null;
    String jarPath = null;
    int i = ArchiveName.indexOf("#");
    if ( i > -1 ) {
      ArchiveName = ArchiveName.substring(0, i);
    }
    ArchiveDescriptor archDescr = null;
    if ( earDescr != null ) {
      descrTable = earDescr.getDescrTable();
      archTable = earDescr.getArchiveTable();
      jarPath = (String)descrTable.get(ArchiveName);
      if ( jarPath != null ) {
        archDescr = (ArchiveDescriptor)archTable.get(jarPath);
        if ( archDescr != null ) {
          if (  archDescr instanceof EJBJarDescriptor && module_type == 1 )  {
              ((EJBJarDescriptor)archDescr).setAbstractSchema(newAbstractSchema);
          }
          hasChangedEnv = true;
        } else {
          throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
        }
      } else {
        throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
      }
    } else {
      throw new IncorrectJ2EEException(ToolBundle.getResourceString("dm_err_msg_0015"));
    }
  }

}
