/*
 * Immutable set of module descriptions for an application, indexed by J2EE module type. The
 * constructor first collects the modules into temporary lists per type, then stores them as arrays
 * in the final map, so that map only ever holds arrays. getModuleInfo with no argument returns all
 * modules and with a type only those of that type, never null. Equality and the cached hash code
 * depend only on the modules, not their order.
 */
package com.sap.engine.services.deploy.container.op.util;

import com.sap.engine.services.deploy.container.util.CAConstants;
import com.sap.engine.services.deploy.container.util.CAConvertor;
import com.sap.engine.services.deploy.container.util.PrintIt;
import com.sap.engine.services.deploy.ear.J2EEModule;
import com.sap.engine.services.deploy.ear.common.EqualUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * Title: ModuleProvider
 * </p>
 */

public class ModuleProvider implements Serializable, PrintIt {

  static final long serialVersionUID = 2789496753625982501L;

  /**
   * May be null, in which case getModuleInfo returns an empty array.
   */
  private final ModuleInfo[] moduleInfo;

  private final Map<J2EEModule.Type, ModuleInfo[]> j2eeModuleType2ModuleInfo = new HashMap<J2EEModule.Type, ModuleInfo[]>();

  //cached values
  private final int hashCode;
  private final String toString;

  public ModuleProvider(ModuleInfo[] _moduleInfo) {
    moduleInfo = _moduleInfo;

    ArrayList<ModuleInfo> mInfosArr = null;
    HashMap<J2EEModule.Type, ArrayList<ModuleInfo>> j2eeModuleType2ModuleInfoTmp = new HashMap<J2EEModule.Type, ArrayList<ModuleInfo>>();
    // Input order is kept within each type, while a null element would fail at getJ2eeModuleType.
    if (moduleInfo != null) {
      ModuleInfo mInfo = null;
      for (int i = 0; i < moduleInfo.length; i++) {
        mInfo = moduleInfo[i];
        mInfosArr = j2eeModuleType2ModuleInfoTmp.get(mInfo.getJ2eeModuleType());
        if (mInfosArr == null) {
          mInfosArr = new ArrayList<ModuleInfo>();
        }
        mInfosArr.add(mInfo);
        j2eeModuleType2ModuleInfoTmp.put(mInfo.getJ2eeModuleType(), mInfosArr);
      }
    }

    Set<J2EEModule.Type> jmtSet = j2eeModuleType2ModuleInfoTmp.keySet();
    Iterator<J2EEModule.Type> jmtIter = jmtSet.iterator();
    J2EEModule.Type jmType = null;
    ModuleInfo[] mInfos = null;
    while (jmtIter.hasNext()) {
      jmType = jmtIter.next();
      mInfosArr = j2eeModuleType2ModuleInfoTmp.get(jmType);

      mInfos = new ModuleInfo[mInfosArr.size()];
      mInfosArr.toArray(mInfos);

      j2eeModuleType2ModuleInfo.put(jmType, mInfos);
    }


    hashCode = generateHashCode();
    toString = generateToString();
  }

  public ModuleInfo[] getModuleInfo() {
    return getNotNullableModuleInfoAsArr(moduleInfo);
  }

  public ModuleInfo[] getModuleInfo(J2EEModule.Type j2eeModuleType) {
    return getNotNullableModuleInfoAsArr(j2eeModuleType2ModuleInfo.get(j2eeModuleType));
  }

  private static ModuleInfo[] getNotNullableModuleInfoAsArr(ModuleInfo[] source) {
    return (source != null) ? source : new ModuleInfo[0];
  }

  /**
   * Only the module array is compared, since the per-type map is derived from it.
   */
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }

    if (this == obj) {
      return true;
    }

    if (getClass() != obj.getClass())  {
      return false;
    }

    ModuleProvider other = (ModuleProvider) obj;

    if (!EqualUtils.equalUnOrderedArrays(getModuleInfo(), other.getModuleInfo())) {
      return false;
    }

    return true;
  }

  public String toString() {
    return toString;
  }

  public int hashCode() {
    return hashCode;
  }

  /**
   * The result is 17 plus the sum of the module hashes, so an empty or null array gives 17 and any
   * order of the same modules gives the same value.
   */
  private int generateHashCode() {
    final int offset = 17;
    int result = offset;
    // order-independent, matching the unordered comparison in equals
    ModuleInfo[] infos = getModuleInfo();
    for (int i = 0; i < infos.length; i++) {
      result += infos[i].hashCode();
    }
    return result;
  }

  private String generateToString() {
    return print("");
  }

  /**
   * Passes shift + shift to the nested module printing, which doubles the indent prefix for those
   * lines.
   */
  public String print(String shift) {
    StringBuffer sb = new StringBuffer(CAConstants.EOL);
    sb.append(shift + "   ModuleInfos = " + CAConvertor.toString(getModuleInfo(),
      shift + shift) + CAConstants.EOL);
    return sb.toString();
  }

}
