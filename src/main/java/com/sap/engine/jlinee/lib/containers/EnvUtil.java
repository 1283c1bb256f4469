package com.sap.engine.jlinee.lib.containers;

import com.sap.engine.jlinee.lib.ApplicationComponentInfo;
import com.sap.engine.jlinee.lib.ApplicationInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnvUtil {

  private EnvUtil() {
  }

  /**
   * Returns a list which contains all the container files from appInfo which belong to the container specified by
   * containerId. If an ApplicationComponent is specified, then the files of this component are not included in the
   * resulting List.
   * 
   * (Even if the component belongs to a container with the denoted id.)
   */
  public static List getAllContainerFiles(String containerId, ApplicationInfo appInfo,
      ApplicationComponentInfo excludedComponent) {
    ApplicationComponentInfo[] comps = appInfo.getApplicationComponents();
    List containerFileList = new ArrayList();
    for (int i = 0; i < comps.length; i++) {
      if (containerId.equals(comps[i].getContainerType())
          && (excludedComponent == null || !excludedComponent.getId().equals(comps[i].getId()))) {
        containerFileList.addAll(Arrays.asList(comps[i].getFilesToBeDeployed()));
      }
    }
    return containerFileList;
  }

  /**
   * Maps each standard descriptor name to every alternative descriptor declared for it, the given
   * component's first. Components whose container has no standard name are skipped, and two
   * components of one container type share a list.
   */
  public static Map getAltDDMap(ApplicationComponentInfo component, ApplicationInfo appInfo) {
    Map altDDMap = new HashMap();
    String altDD = component.getAltDD();
    if (altDD != null) {
      String standardDDName = ValidationEnvFactory.getStandardDDName(component);
      if (standardDDName != null) {
        List altDDList = (List) altDDMap.get(standardDDName);
        if (altDDList == null) {
          altDDList = new ArrayList();
          altDDMap.put(standardDDName, altDDList);
        }
        altDDList.add(altDD);
      }
    }
    String componentId = component.getId();
    ApplicationComponentInfo[] components = appInfo.getApplicationComponents();
    for (int i = 0; i < components.length; i++) {
      // The component itself was already added above, so skipping its id avoids a duplicate entry.
      if (components[i].getId().equals(componentId))
        continue;
      String furtherAltDD = components[i].getAltDD();
      if (furtherAltDD != null) {
        String standardName = ValidationEnvFactory.getStandardDDName(components[i]);
        if (standardName == null)
          continue;
        List altDDList = (List) altDDMap.get(standardName);
        if (altDDList == null) {
          altDDList = new ArrayList();
          altDDMap.put(standardName, altDDList);
        }
        altDDList.add(furtherAltDD);
      }
    }
    return altDDMap;
  }

}
