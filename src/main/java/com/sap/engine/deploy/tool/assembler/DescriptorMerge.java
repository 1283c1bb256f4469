/*
 * Merges the deployment descriptor read from an archive with an alternative descriptor of the same
 * kind, so that the alternative supplies or overrides settings. mergeDescriptors loads the
 * archive's descriptor through JarHelper and gives it the archive file name when its display name
 * is blank. It then dispatches on the runtime type to one of four per-kind merge methods: EJB jar,
 * web, connector or application client. Each per-kind method clones the archive's descriptor and
 * copies single-valued settings from the alternative outright. List-valued settings are combined
 * through overloaded concatArrays helpers, which keep only the first array's entries and refine
 * them by name from the second. Servlets and filters go through mergeAll* helpers instead, which
 * also keep entries that exist only in the alternative.
 */
package com.sap.engine.deploy.tool.assembler;

import com.sap.engine.deploy.tool.JarHelper;
import com.sap.engine.lib.lang.DynamicClassLoader;
import com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor;
import com.sap.engine.services.connector.jca.deploy.descriptor.ConfigProperty;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.ear.common.ContextParam;
import com.sap.engine.services.deploy.ear.common.EJBeanLocalReference;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.engine.services.deploy.ear.common.ResourceEnvReference;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.deploy.ear.common.SecurityRoleReference;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.ErrorPage;
import com.sap.engine.services.servlets_jsp.descriptor.FilterDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.MIMEMapping;
import com.sap.engine.services.servlets_jsp.descriptor.ServletDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.TagLib;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Subclasses can override the protected per-kind merge methods, while the name-matching helpers
 * below are private and fixed.
 */
public class DescriptorMerge {

  /**
   * archFile and altDD are set only by the two-argument constructor; mergeDescriptors works from
   * its own parameters and does not read these fields.
   */
  protected File archFile = null;
  protected ArchiveDescriptor altDD = null;
  /**
   * Replaced on each mergeDescriptors call that has a non-null alternative, by a
   * DynamicClassLoader built on the archive's absolute path.
   */
  protected ClassLoader loader = null;
  /**
   * One JarHelper per instance, used to read the descriptor out of the archive file.
   */
  protected JarHelper helper = new JarHelper();

  public DescriptorMerge() {
  }

  public DescriptorMerge(File archFile, ArchiveDescriptor altDD) {
    this.archFile = archFile;
    this.altDD = altDD;
  }

  public ArchiveDescriptor mergeDescriptors(File archFile, ArchiveDescriptor altDD)
      throws Exception {
    // The archive descriptor is loaded before the null check, so an unreadable archive fails even
    // when there is nothing to merge; the method catches nothing, so exceptions propagate to the
    // caller.
    ArchiveDescriptor fileDescr = helper.loadArchiveDescriptor(archFile.getAbsolutePath());
    // With no alternative, the loaded descriptor is returned as is, without a display-name default
    // or a new class loader.
    if (altDD==null) {
    	return fileDescr;
    }
    loader = new DynamicClassLoader(archFile.getAbsolutePath());
    // The archive's runtime type chooses the branch, and the alternative must be an instance of
    // the same descriptor kind or an Exception is thrown. For example, a web archive given an EJB
    // jar alternative enters the web branch and throws.
    if (fileDescr instanceof EJBJarDescriptor) {
      if (altDD instanceof EJBJarDescriptor) {
        // A null or blank display name becomes the archive's file name, so /tmp/build/shop.war
        // gives shop.war. This is set on the loaded descriptor before the merge clones it, so the
        // merged result carries the name.
        if (fileDescr.getDisplayName() == null || fileDescr.getDisplayName().trim().equals("")) {
          fileDescr.setDisplayName(archFile.getName());
        }
        return mergeEJBJarDescriptors((EJBJarDescriptor)fileDescr, (EJBJarDescriptor)altDD);
      } else if (altDD==null) {
      	return fileDescr;
      } else {
        throw new Exception("Try to merge deferent type descriptors.");
      }
    } else if (fileDescr instanceof WebDeploymentDescriptor) {
      if (altDD instanceof WebDeploymentDescriptor) {
        if (fileDescr.getDisplayName() == null || fileDescr.getDisplayName().trim().equals("")) {
          fileDescr.setDisplayName(archFile.getName());
        }
        return mergeWarDescriptors((WebDeploymentDescriptor)fileDescr, (WebDeploymentDescriptor)altDD);
      } else if (altDD==null) {
      	return fileDescr;
      } else {
        throw new Exception("Try to merge deferent type descriptors.");
      }
    } else if (fileDescr instanceof JCDescriptor) {
      if (altDD instanceof JCDescriptor) {
        if (fileDescr.getDisplayName() == null || fileDescr.getDisplayName().trim().equals("")) {
          fileDescr.setDisplayName(archFile.getName());
        }
        return mergeRarDescriptors((JCDescriptor)fileDescr, (JCDescriptor)altDD);
      } else if (altDD==null) {
      	return fileDescr;
      } else {
        throw new Exception("Try to merge deferent type descriptors.");
      }
    } else if (fileDescr instanceof ApplicationClientDescriptor) {
      if (altDD instanceof ApplicationClientDescriptor) {
        if (fileDescr.getDisplayName() == null || fileDescr.getDisplayName().trim().equals("")) {
          fileDescr.setDisplayName(archFile.getName());
        }
        return mergeClientDescriptors((ApplicationClientDescriptor)fileDescr, (ApplicationClientDescriptor)altDD);
      } else {
        throw new Exception("Try to merge deferent type descriptors.");
      }
    } else {
      throw new Exception("Try to merge deferent type descriptors.");
    }
  }

  /**
   * Starts from a clone of the archive descriptor, then takes the description and security roles
   * from the alternative as they are, even if null there. Each bean of the archive is merged with
   * the alternative's bean that has the same EJB name; beans that exist only in the alternative
   * are not added.
   */
  protected ArchiveDescriptor mergeEJBJarDescriptors(EJBJarDescriptor fileDD, EJBJarDescriptor altDD) {
    EJBJarDescriptor resultDD = (EJBJarDescriptor)fileDD.clone();

    resultDD.setDescription(altDD.getDescription());
    resultDD.setSecurityRoles(altDD.getSecurityRoles());
    resultDD.setDescriptors(concatArrays(resultDD.getDDescriptors(), altDD.getDDescriptors()));

    return resultDD;
  }

  /**
   * Combines two descriptors of the same bean. Reference and environment lists keep the archive's
   * entries, refined by name from the alternative. Access control entries, security identity and
   * transaction descriptors are replaced outright by the alternative's values.
   */
  private DeploymentDescriptor merge(DeploymentDescriptor fileD,
      DeploymentDescriptor altD) {
    DeploymentDescriptor resultD = (DeploymentDescriptor)fileD.clone();

    resultD.setDescription(altD.getDescription());
    resultD.setEJBeanReferences(concatArrays(resultD.getEJBeanReferences(), altD.getEJBeanReferences()));
    resultD.setEJBeanLocalReferences(concatArrays(
        resultD.getEJBeanLocalReferences(), altD.getEJBeanLocalReferences()));
    resultD.setEnvironmentEntries(concatArrays(resultD.getEnvironmentEntries(), altD.getEnvironmentEntries()));
    resultD.setResourceReferences(concatArrays(resultD.getResourceReferences(), altD.getResourceReferences()));
    resultD.setResourceEnvReferences(concatArrays(resultD.getResourceEnvReferences(), altD.getResourceEnvReferences()));
    resultD.setAccessControlEntries(altD.getAccessControlEntries());
    resultD.setSecurityIdentity(altD.getSecurityIdentity());

    // Role references are held in a Hashtable: its values are flattened to arrays, combined, and
    // rebuilt into a new table keyed by role name. toArray on an empty table gives a zero-length
    // array, so if the archive bean has no role references the combination returns null and the
    // result gets an empty table.
    SecurityRoleReference[] refs = (SecurityRoleReference[]) resultD.getRoleReferences().values().toArray(new SecurityRoleReference[0]);
    refs = concatArrays(refs, (SecurityRoleReference[]) altD.getRoleReferences().values().toArray(new SecurityRoleReference[0]));
    Hashtable roleRefs = new Hashtable();
    // Null slots are skipped, and a later reference with the same role name overwrites an earlier
    // one in the table.
    if (refs != null) {
	    for (int i = 0; i < refs.length; i++) {
	    	if (refs[i] != null) {
	    		roleRefs.put(refs[i].getRoleName(),refs[i]);
	    	}
	    }
    }
    resultD.setRoleReferences(roleRefs);
    resultD.setTransactionDescriptors(altD.getTransactionDescriptors());
    return resultD;
  }

  /**
   * The description, icons, session timeout, distributable flag and login config come from the
   * alternative. So do the security roles, welcome files, security constraints, servlet mappings
   * and filter mappings. Servlets and filters are merged by name, keeping both sides' entries; the
   * other lists keep only the archive's entries, updated from the alternative.
   */
  protected ArchiveDescriptor mergeWarDescriptors(WebDeploymentDescriptor fileDD, WebDeploymentDescriptor altDD) {
    WebDeploymentDescriptor resultDD = (WebDeploymentDescriptor)fileDD.clone();

    resultDD.setDescription(altDD.getDescription());
    resultDD.setSmallIcon(altDD.getSmallIcon());
    resultDD.setLargeIcon(altDD.getLargeIcon());
    resultDD.setSessionTimeout(altDD.getSessionTimeout());
    resultDD.setDistributable(altDD.getDistributable());
    resultDD.setLoginConfig(altDD.getLoginConfig());

    // The servlet and filter lists are merged here, while their mapping lists are taken whole from
    // the alternative below; the two steps do not consult each other.
    resultDD.setServlets(mergeAllServletDescriptors(resultDD.getServlets(), altDD.getServlets()));
    resultDD.setFilters(mergeAllFilterDescriptors(resultDD.getFilters(), altDD.getFilters()));
    resultDD.setSecRoles(altDD.getSecRoles());
    resultDD.setResReference(concatArrays(resultDD.getResReferences(), altDD.getResReferences()));
    resultDD.setResEnvReferences(concatArrays(resultDD.getResEnvReferences(), altDD.getResEnvReferences()));
    resultDD.setEjbRefs(concatArrays(resultDD.getEjbRefs(), altDD.getEjbRefs()));
    resultDD.setEjbLocalRefs(concatArrays(resultDD.getEjbLocalRefs(), altDD.getEjbLocalRefs()));
    resultDD.setEnvEntries(concatArrays(resultDD.getEnvEntries(), altDD.getEnvEntries()));
    // Tag libraries, error pages, MIME mappings and context parameters go through helpers that
    // change the first array's elements in place rather than cloning them.
    resultDD.setTagLib(concatArrays(resultDD.getTagLib(), altDD.getTagLib()));
    resultDD.setWelcomeFileList(altDD.getWelcomeFileList());
    resultDD.setErrorPage(concatArrays(resultDD.getErrorPage(), altDD.getErrorPage()));
    resultDD.setSecConstraints(altDD.getSecConstraints());
    resultDD.setServletMapping(altDD.getServletMapping());
    resultDD.setFilterMappings(altDD.getFilterMappings());
    resultDD.setMIMEMapping(concatArrays(resultDD.getMIMEMapping(), altDD.getMIMEMapping()));
    resultDD.setContextParams(concatArrays(resultDD.getContextParams(), altDD.getContextParams()));
    return resultDD;
  }

  /**
   * Only the managed factory's config properties and the description are merged; all other
   * connector settings stay as loaded from the archive.
   */
  protected ArchiveDescriptor mergeRarDescriptors(JCDescriptor fileDD, JCDescriptor altDD) {
    JCDescriptor resultDD = (JCDescriptor)fileDD.clone();

    // If both sides have a managed factory property, the alternative's config values are folded
    // into the result's own object. If only the alternative has one, that same object is attached
    // to the result, not a clone.
    if (resultDD.getManagedFactoryProperty() != null) {
      if (altDD.getManagedFactoryProperty() != null) {
        resultDD.getManagedFactoryProperty().setConfigProperties(concatArrays(
            resultDD.getManagedFactoryProperty().getConfigProperties(), altDD.getManagedFactoryProperty().getConfigProperties()));
      }
    } else if (altDD.getManagedFactoryProperty() != null) {
      resultDD.setManagedFactoryProperty(altDD.getManagedFactoryProperty());
    }

    resultDD.setDescription(altDD.getDescription());
    return resultDD;
  }

  /**
   * The callback and description come from the alternative. EJB references, resource references,
   * environment properties and resource environment references keep the archive's entries, refined
   * by name.
   */
  protected ArchiveDescriptor mergeClientDescriptors(ApplicationClientDescriptor fileDD, ApplicationClientDescriptor altDD) {
    ApplicationClientDescriptor resultDD = (ApplicationClientDescriptor)fileDD.clone();

    resultDD.setCallBack(altDD.getCallBack());
    resultDD.setDescription(altDD.getDescription());
    resultDD.setEJBeanReferences(concatArrays(resultDD.getEJBeanReferences(), altDD.getEJBeanReferences()));
    resultDD.setResourceReferences(concatArrays(resultDD.getResourceReferences(), altDD.getResourceReferences()));
    resultDD.setEnvironmentProperties(concatArrays(resultDD.getEnvironmentProperties(), altDD.getEnvironmentProperties()));
    resultDD.setResourceEnvReferences(concatArrays(resultDD.getResourceEnvReference(), altDD.getResourceEnvReference()));
    return resultDD;
  }
  
  /**
   * Unlike concatArrays, this keeps entries that exist only in the alternative, and it returns
   * null only when both arrays are null. For example, alternative [A, B] and archive [B, C] give
   * [A, merged B, C]. The alternative's entries come first; each archive entry is either merged
   * with its namesake, which moves to the end, or appended.
   */
  private ServletDescriptor[] mergeAllServletDescriptors(
      ServletDescriptor[] fileSd, ServletDescriptor[] altSd) {
    if (fileSd==null) {
      return altSd;
    } else if (altSd==null) {
      return fileSd;
    } else {
      Vector elements = new Vector();
      for (int i=0; i<altSd.length; i++) {
        elements.add(altSd[i]);
      }
      
      ServletDescriptor sd = null;
      for (int i=0; i<fileSd.length; i++) {
        // The search also covers entries added earlier in this loop, so a second archive servlet
        // with an already merged name is merged again with that result.
        int index = containsServletDescr(elements, fileSd[i]);
        if (index != -1) {
          sd = (ServletDescriptor) elements.elementAt(index);
          // Removing and re-adding puts the merged servlet at the end, so the result order can
          // differ from both inputs.
          elements.remove(sd);
          elements.add(mergeServletDescr(fileSd[i], sd));
        } else {
          elements.add(fileSd[i]);
        }
      }
      ServletDescriptor[] result = new ServletDescriptor[elements.size()];
      elements.copyInto(result);
      return result;
    }
  }

  /**
   * Uses the same algorithm as mergeAllServletDescriptors, with filters matched by name and
   * combined through mergeFilterDescr.
   */
  private FilterDescriptor[] mergeAllFilterDescriptors(
      FilterDescriptor[] fileFd, FilterDescriptor[] altFd) {
    if (fileFd==null) {
      return altFd;
    } else if (altFd==null) {
      return fileFd;
    } else {
      Vector elements = new Vector();
      for (int i=0; i<altFd.length; i++) {
        elements.add(altFd[i]);
      }
      
      FilterDescriptor fd = null;
      for (int i=0; i<fileFd.length; i++) {
        int index = containsFilterDescr(elements, fileFd[i]);
        if (index != -1) {
          fd = (FilterDescriptor) elements.elementAt(index);
          elements.remove(fd);
          elements.add(mergeFilterDescr(fileFd[i], fd));
        } else {
          elements.add(fileFd[i]);
        }
      }
      FilterDescriptor[] result = new FilterDescriptor[elements.size()];
      elements.copyInto(result);
      return result;
    }
  }

  /**
   * Clones the archive servlet and takes load-on-startup, description and run-as from the
   * alternative; init parameters and role references are combined through concatArrays. If one
   * side is null, the other is returned unchanged.
   */
  private ServletDescriptor mergeServletDescr(ServletDescriptor fSd, ServletDescriptor altSd) {
    if (fSd==null) {
      return altSd;
    } else if (altSd==null) {
      return fSd;
    } else {
      ServletDescriptor resultSd = (ServletDescriptor) fSd.clone();
    
      resultSd.setLoadOnStartUp(altSd.getLoadOnStartUp());
      resultSd.setDescription(altSd.getDescription());    
      resultSd.setInitParams(concatArrays(resultSd.getInitParams(), altSd.getInitParams()));
      resultSd.setRoleReferences(concatArrays(resultSd.getRoleReferences(), altSd.getRoleReferences()));
      resultSd.setRunAs(altSd.getRunAs());
      return  resultSd;
    }
  }

  /**
   * Clones the archive filter, takes only the description from the alternative, and combines the
   * init parameters; if one side is null, the other is returned.
   */
  private FilterDescriptor mergeFilterDescr(FilterDescriptor fFd, FilterDescriptor altFd) {
    if (fFd==null) {
      return altFd;
    } else if (altFd==null) {
      return fFd;
    } else {
      FilterDescriptor resultFd = (FilterDescriptor) fFd.clone();
    
      resultFd.setDescription(altFd.getDescription());    
      resultFd.setInitParams(concatArrays(resultFd.getInitParams(), altFd.getInitParams()));
      return  resultFd;
    }
  }

  /**
   * Checks if a given Vector of ServletDescriptors contains an elements
   * with 'name' field the same as the one of a given ServletDescriptor
   * 
   * @param v			   vector of ServletDescriptors
   * @param s			   ServletDescriptor to check
   * @return      int as follows:<br>
   *              -1 if there is no such field in the vector, otherwise returns
   *              the index of the found element
   */
  private int containsServletDescr(Vector v, ServletDescriptor s) {
  	if (v!=null && s!=null) {
	  	ServletDescriptor sV = null;
	  	for (int i=0; i<v.size(); i++) {
	  		sV = (ServletDescriptor) v.elementAt(i);
	  		// Names are compared case-sensitively with String.equals, and the first match in
	  		// vector order wins.
	  		if (sV.getName().equals(s.getName())) return i;
	  	}
  	} else {
  		return -1;
  	}
  	return -1;
  	}

  /**
   * Checks if a given Vector of FilterDescriptors contains an elements
   * with 'name' field the same as the one of a given FilterDescriptor
   * 
   * @param v			   vector of FilterDescriptors
   * @param f			   FilterDescriptor to check
   * @return      int as follows:<br>
   *              -1 if there is no such field in the vector, otherwise returns
   *              the index of the found element
   */
  private int containsFilterDescr(Vector v, FilterDescriptor f) {
  	if (v!=null && f!=null) {
	  	FilterDescriptor fD = null;
	  	for (int i=0; i<v.size(); i++) {
	  		fD = (FilterDescriptor) v.elementAt(i);
	  		// Returns the first index whose filter name equals the given filter's name.
	  		if (fD.getName().equals(f.getName())) return i;
	  	}
  	} else {
  		return -1;
  	}
  	return -1;
  	}
  
  /**
   * Tag libraries are matched by URI. Each archive entry with a non-empty URI takes the location
   * of every alternative entry with that URI, so the last such match wins. Entries with a null or
   * empty URI, null slots and URIs found only in the alternative are dropped. Null is returned
   * when the first array is null or nothing survives.
   */
  private TagLib[] concatArrays(TagLib[] tagLib1, TagLib[] tagLib2) {
    if (tagLib1 == null) {
      return null;
    } else if (tagLib2 == null) {
      return tagLib1;
    } else {
      Vector result = new Vector();
      String uri = null;

      for (int i = 0; i < tagLib1.length; i++)
        if (tagLib1[i] != null) {
          uri = tagLib1[i].getUri();
          if (uri == null || uri.equals("")) {
            continue;
          } else {
            for (int j = 0; j < tagLib2.length; j++) {
              if (tagLib2[j] != null) {
                if (uri.equals(tagLib2[j].getUri())) {
                  // The TagLib object from the first array is updated and reused, not a copy.
                  tagLib1[i].setLocation(tagLib2[j].getLocation());
                }
              }
            }
            result.add(tagLib1[i]);
          }
        }
      if (result.size() > 0) {
        TagLib[] res = new TagLib[result.size()];
        result.copyInto(res);
        return res;
      } else {
        return null;
      }
    }
  }

  /**
   * Error pages are matched by location. Each match copies the alternative's type and value onto
   * the archive's page object in place, and the last matching alternative entry wins. Pages
   * without a location, or found only in the alternative, are dropped.
   */
  private ErrorPage[] concatArrays(ErrorPage[] errorPage1, ErrorPage[] errorPage2) {
    if (errorPage1 == null) {
      return null;
    } else if (errorPage2 == null) {
      return errorPage1;
    } else {
      Vector result = new Vector();
      String uri = null;

      for (int i = 0; i < errorPage1.length; i++)
        if (errorPage1[i] != null) {
          uri = errorPage1[i].getLocation();
          if (uri == null || uri.equals("")) {
            continue;
          } else {
            for (int j = 0; j < errorPage2.length; j++) {
              if (errorPage2[j] != null) {
                if (uri.equals(errorPage2[j].getLocation())) {
                  errorPage1[i].setType(errorPage2[j].getType());
                  errorPage1[i].setValue(errorPage2[j].getValue());
                }
              }
            }
            result.add(errorPage1[i]);
          }
        }
      if (result.size() > 0) {
        ErrorPage[] res = new ErrorPage[result.size()];
        result.copyInto(res);
        return res;
      } else {
        return null;
      }
    }
  }

  /**
   * MIME mappings are matched by extension. For example, archive pdf→X with alternative pdf→Y
   * gives one mapping pdf→Y. An alternative mapping for an extension absent from the archive is
   * dropped, as is an archive mapping with an empty extension.
   */
  private MIMEMapping[] concatArrays(MIMEMapping[] mimeMap1, MIMEMapping[] mimeMap2) {
    if (mimeMap1 == null) {
      return null;
    } else if (mimeMap2 == null) {
      return mimeMap1;
    } else {
      Vector result = new Vector();
      String mimeExt = null;

      for (int i = 0; i < mimeMap1.length; i++)
        if (mimeMap1[i] != null) {
          mimeExt = mimeMap1[i].getExtension();
          if (mimeExt == null || mimeExt.equals("")) {
            continue;
          } else {
            for (int j = 0; j < mimeMap2.length; j++) {
              if (mimeMap2[j] != null) {
                if (mimeExt.equals(mimeMap2[j].getExtension())) {
                  mimeMap1[i].setMIMEType(mimeMap2[j].getMIMEType());
                }
              }
            }
            result.add(mimeMap1[i]);
          }
        }
      if (result.size() > 0) {
        MIMEMapping[] res = new MIMEMapping[result.size()];
        result.copyInto(res);
        return res;
      } else {
        return null;
      }
    }
  }

  /**
   * Context parameters are matched by name. A match copies the alternative's value and description
   * onto the archive's parameter object in place; parameters found only in the alternative are not
   * added.
   */
  private ContextParam[] concatArrays(ContextParam[] contParam1, ContextParam[] contParam2) {
    if (contParam1 == null) {
      return null;
    } else if (contParam2 == null) {
      return contParam1;
    } else {
      Vector result = new Vector();
      String paramName = null;

      for (int i = 0; i < contParam1.length; i++)
        if (contParam1[i] != null) {
          paramName = contParam1[i].getParamName();
          if (paramName == null || paramName.equals("")) {
            continue;
          } else {
            for (int j = 0; j < contParam2.length; j++) {
              if (contParam2[j] != null) {
                if (paramName.equals(contParam2[j].getParamName())) {
                  contParam1[i].setParamValue(contParam2[j].getParamValue());
                  contParam1[i].setDescription(contParam2[j].getDescription());
                }
              }
            }
            result.add(contParam1[i]);
          }
        }
      if (result.size() > 0) {
        ContextParam[] res = new ContextParam[result.size()];
        result.copyInto(res);
        return res;
      } else {
        return null;
      }
    }
  }

  /**
   * Each archive entry with a non-empty name is cloned. The first alternative entry with the same
   * name supplies the value and description, but only if both entry types are equal, so an
   * alternative that changes the type leaves that entry as it was.
   */
  private EnvironmentEntry[] concatArrays(EnvironmentEntry[] s1, EnvironmentEntry[] s2) {
    if (s1 == null) {
      return null;
    } else if (s2 == null) {
      return s1; 
    } else {
      Vector result = new Vector();
      String name = null;
      int index = -1;
      EnvironmentEntry envEntry = null;

      for (int i = 0; i < s1.length; i++) {
        // index is reset for each archive entry, so a match from the previous iteration cannot
        // carry over.
        index = -1;
        if (s1[i] != null) {
          name = s1[i].getEntryName();
          if (name == null || name.equals(""))
            continue;
          else {
            for (int j = 0; j < s2.length; j++)
              if (s2[j] != null) {
                if (name.equals(s2[j].getEntryName())) {
                  index = j;
                  // break keeps the first matching alternative entry, unlike the tag library and
                  // MIME helpers, where the last match wins.
                  break;
                }
              }
            envEntry = (EnvironmentEntry)s1[i].clone();
            if (index > -1) {
              if (envEntry.getEntryType().equals(s2[index].getEntryType())) {
                envEntry.setEntryValue(s2[index].getEntryValue());
                envEntry.setEntryDescription(s2[index].getEntryDescription());
              }
            }
            result.add(envEntry);
          }
        }
      }
      if (result.size() > 0) {
        EnvironmentEntry[] res = new EnvironmentEntry[result.size()];
        result.copyInto(res);
        return res;
      } else {
        return null;
      }
    }
  }

  /**
   * References are matched by name and cloned. The alternative's EJB link and description are
   * copied only when the reference type and the home and remote interface names all agree; a
   * same-named reference with other interfaces keeps the archive's link.
   */
  private EJBeanReference[] concatArrays(EJBeanReference[] s1, EJBeanReference[] s2) {
    if (s1 == null) {
      return null;
    } else if (s2 == null) {
      return s1;
    } else {
      Vector result = new Vector();
      String refName = null;
      int index = -1;
      EJBeanReference ejbRef = null;

      for (int i = 0; i < s1.length; i++) {
        index = -1;
        if (s1[i] != null) {
          refName = s1[i].getReferenceName();
          if (refName == null || refName.equals(""))
            continue;
          else {
            for (int j = 0; j < s2.length; j++)
              if (s2[j] != null) {
                if (refName.equals(s2[j].getReferenceName())) {
                  index = j;
                  break;
                }
              }
            ejbRef = (EJBeanReference)s1[i].clone();
            if (index > -1) {
              if (ejbRef.getType() == s2[index].getType() && 
                  ejbRef.getHomeInterfaceName().equals(s2[index].getHomeInterfaceName()) &&
                  ejbRef.getRemoteInterfaceName().equals(s2[index].getRemoteInterfaceName())) {
                ejbRef.setReferenceEjbLink(s2[index].getReferenceEjbLink());
                ejbRef.setReferenceDescription(s2[index].getReferenceDescription());
              }
            }
            result.add(ejbRef);
          }
        }
      }
      if (result.size() > 0) {
        EJBeanReference[] res = new EJBeanReference[result.size()];
        result.copyInto(res);
        return res;
      } else {
        return null;
      }
    }
  }

  /**
   * Same as the remote-reference variant, but it compares the local home and local interface
   * names.
   */
  private EJBeanLocalReference[] concatArrays(EJBeanLocalReference[] s1, EJBeanLocalReference[] s2) {
    if (s1 == null) {
      return null;
    } else if (s2 == null) {
      return s1;
    } else {
      Vector result = new Vector();
      String refName = null;
      int index = -1;
      EJBeanLocalReference ejbRef = null;

      for (int i = 0; i < s1.length; i++) {
        index = -1;
        if (s1[i] != null) {
          refName = s1[i].getReferenceName();
          if (refName == null || refName.equals(""))
            continue;
          else {
            for (int j = 0; j < s2.length; j++)
              if (s2[j] != null) {
                if (refName.equals(s2[j].getReferenceName())) {
                  index = j;
                  break;
                }
              }
            ejbRef = (EJBeanLocalReference)s1[i].clone();
            if (index > -1) {
              if (ejbRef.getType() == s2[index].getType() && 
                  ejbRef.getLocalHomeInterfaceName().equals(s2[index].getLocalHomeInterfaceName()) &&
                  ejbRef.getLocalInterfaceName().equals(s2[index].getLocalInterfaceName())) {
                ejbRef.setReferenceEjbLink(s2[index].getReferenceEjbLink());
                ejbRef.setReferenceDescription(s2[index].getReferenceDescription());
              }
            }
            result.add(ejbRef);
          }
        }
      }
      if (result.size() > 0) {
        EJBeanLocalReference[] res = new EJBeanLocalReference[result.size()];
        result.copyInto(res);
        return res;
      } else {
        return null;
      }
    }
  }

  /**
   * A name match replaces the archive entry entirely with a clone of the alternative's entry,
   * rather than copying selected fields. Unmatched archive entries are cloned as they are, and
   * alternative-only names are dropped.
   */
  private ResourceReference[] concatArrays(ResourceReference[] s1, ResourceReference[] s2) {
    if (s1 == null) {
      return null;
    } else if (s2 == null) {
      return s1;
    } else {
      Vector result = new Vector();
      String name = null;
      int index = -1;
      ResourceReference resRef = null;

      for (int i = 0; i < s1.length; i++) {
        index = -1;
        if (s1[i] != null) {
          name = s1[i].getResourceName();
          if (name == null || name.equals(""))
            continue;
          else {
            for (int j = 0; j < s2.length; j++)
              if (s2[j] != null) {
                if (name.equals(s2[j].getResourceName())) {
                  index = j;
                  break;
                }
              }
            if (index > -1) {
              resRef = (ResourceReference)s2[index].clone();
            } else {
              resRef = (ResourceReference)s1[i].clone();
            }
            result.add(resRef);
          }
        }
      }
      if (result.size() > 0) {
        ResourceReference[] res = new ResourceReference[result.size()];
        result.copyInto(res);
        return res;
      } else {
        return null;
      }
    }
  }

  /**
   * Resource environment references are matched by getName and follow the same replacement rule as
   * resource references.
   */
  private ResourceEnvReference[] concatArrays(ResourceEnvReference[] s1, ResourceEnvReference[] s2) {
    if (s1 == null) {
      return null;
    } else if (s2 == null) {
      return s1;
    } else {
      Vector result = new Vector();
      String name = null;
      int index = -1;
      ResourceEnvReference resRef = null;

      for (int i = 0; i < s1.length; i++) {
        index = -1;
        if (s1[i] != null) {
          name = s1[i].getName();
          if (name == null || name.equals(""))
            continue;
          else {
            for (int j = 0; j < s2.length; j++)
              if (s2[j] != null) {
                if (name.equals(s2[j].getName())) {
                  index = j;
                  break;
                }
              }
            if (index > -1) {
              resRef = (ResourceEnvReference)s2[index].clone();
            } else {
              resRef = (ResourceEnvReference)s1[i].clone();
            }
            result.add(resRef);
          }
        }
      }
      if (result.size() > 0) {
        ResourceEnvReference[] res = new ResourceEnvReference[result.size()];
        result.copyInto(res);
        return res;
      } else {
        return null;
      }
    }
  }

  /**
   * Role references are matched by role name. The alternative's security role name and description
   * are written onto the archive's reference object in place. merge relies on this to combine bean
   * role references flattened from their tables.
   */
  private SecurityRoleReference[] concatArrays(SecurityRoleReference[] ref1, SecurityRoleReference[] ref2) {
    if (ref1 == null) {
      return null;
    } else if (ref2 == null) {
      return ref1;
    } else {
      Vector result = new Vector();
      String roleName = null;

      for (int i = 0; i < ref1.length; i++) {
        if (ref1[i] != null) {
          roleName = ref1[i].getRoleName();
          if (roleName == null || roleName.equals(""))
            continue;
          else {
            for (int j = 0; j < ref2.length; j++) {
              if (ref2[j] != null) {
                if (roleName.equals(ref2[j].getRoleName())) {
                  ref1[i].setSecurityRoleName(ref2[j].getSecurityRoleName());
                  ref1[i].setDescription(ref2[j].getDescription());
                }
              }
            }
            result.add(ref1[i]);
          }
        }
      }
      if (result.size() > 0) {
        SecurityRoleReference[] res = new SecurityRoleReference[result.size()];
        result.copyInto(res);
        return res;
      } else {
        return null;
      }
    }
  }

  /**
   * Beans are matched by EJB name. A matching pair goes through merge, which in turn uses the
   * per-entry helpers; unmatched archive beans are cloned. Beans found only in the alternative are
   * dropped, and null is returned if no archive bean has a non-empty name.
   */
  private DeploymentDescriptor[] concatArrays(DeploymentDescriptor[] s1,
                                              DeploymentDescriptor[] s2) {
    if (s1 == null) {
      return null;
    } else if (s2 == null) {
      return s1;
    } else {
      Vector result = new Vector();
      String name = null;
      int index = -1;
      DeploymentDescriptor dd = null;

      for (int i = 0; i < s1.length; i++) {
        index = -1;
        if (s1[i] != null) {
          name = s1[i].getEjbName();
          if (name == null || name.equals(""))
            continue;
          else {
            for (int j = 0; j < s2.length; j++)
              if (s2[j] != null) {
                if (name.equals(s2[j].getEjbName())) {
                  index = j;
                  break;
                }
              }
            if (index > -1) {
              dd = merge(s1[i], s2[index]);
            } else {
              dd = (DeploymentDescriptor)s1[i].clone();
            }
            result.add(dd);
          }
        }
      }
      if (result.size() > 0) {
        DeploymentDescriptor[] res = new DeploymentDescriptor[result.size()];
        result.copyInto(res);
        return res;
      } else {
        return null;
      }
    }
  }



  /**
   * A property takes the alternative's value only when the names and types match and that value is
   * non-null and non-empty; otherwise the cloned archive value stays. For example, archive
   * Port/Integer/8000 with alternative Port/Integer/"" keeps 8000, while Port/Integer/9000 gives
   * 9000.
   */
  private ConfigProperty[] concatArrays(ConfigProperty[] s1, ConfigProperty[] s2) {
    if (s1 == null) {
      return null;
    } else if (s2 == null) {
      return s1;
    } else {
      Vector result = new Vector();
      String name = null;
      int index = -1;
      ConfigProperty prop = null;
      //TODO - check if two config properties have the same name this method is not good
      for (int i = 0; i < s1.length; i++) {
        index = -1;
        if (s1[i] != null) {
          name = s1[i].getConfigPropertyName();
          if (name == null || name.equals(""))
            continue;
          else {
            for (int j = 0; j < s2.length; j++)
              if (s2[j] != null) {
                if (name.equals(s2[j].getConfigPropertyName())) {
                  index = j;
                  break;
                }
              }
            // The archive property is cloned before any change, so the first array's objects are
            // not modified here.
            prop = (ConfigProperty)s1[i].clone();
            if (index > -1) {
              if (prop.getConfigPropertyType().equals(s2[index].getConfigPropertyType())) {
                if (s2[index].getConfigPropertyValue() != null && !s2[index].getConfigPropertyValue().equals("")) {
                  prop.setConfigPropertyValue(s2[index].getConfigPropertyValue());
                }
              }
            }
            result.add(prop);
          }
        }
      }
      if (result.size() > 0) {
        ConfigProperty[] res = new ConfigProperty[result.size()];
        result.copyInto(res);
        return res;
      } else {
        return null;
      }
    }
  }

}
