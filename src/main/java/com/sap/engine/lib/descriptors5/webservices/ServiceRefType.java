/*
 * Models one service reference entry as a serializable bean. Single-valued members are plain
 * fields with a getter and setter. Repeated members live in untyped ArrayLists: each setter
 * replaces the list's contents without its null entries, and each getter copies it out to a new
 * typed array. The nested Choice1 holds either a handler list or a handler-chains value, and
 * setting one side clears the other. equals compares every member in a fixed order, and hashCode
 * adds up the same members' hashes, so equal objects always get equal hashes.
 */
package com.sap.engine.lib.descriptors5.webservices;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Instances are mutable and unsynchronized, and single-valued setters store the caller's reference
 * as is, so later changes the caller makes to those objects show through here.
 */
public class ServiceRefType implements Serializable {
  private java.lang.String id;

  public void setId(java.lang.String id) {
    this.id = id;
  }

  public java.lang.String getId() {
    return id;
  }

  /**
   * Holds only non-null DescriptionType entries, because setDescription is the only place that
   * adds to it.
   */
  private ArrayList description = new ArrayList();

  /**
   * Replaces the whole list rather than appending, so passing null or an empty array leaves it
   * empty; for example [a, null, b] stores [a, b].
   */
  public void setDescription(DescriptionType[] descriptions) {
    description.clear();
    if (descriptions != null) {
      for (int i = 0; i < descriptions.length; i++) {
        if (descriptions[i] != null) {
          description.add(descriptions[i]);
        }
      }
    }
  }

  /**
   * Returns a new array sized to the list on each call, never null and possibly empty, so callers
   * can change the array without touching this object; the elements themselves are shared.
   */
  public DescriptionType[] getDescription() {
    DescriptionType[] result = new DescriptionType[description.size()];
    description.toArray(result);
    return result;
  }

  /**
   * Same replace-on-set and copy-on-get rules as description, for DisplayNameType entries.
   */
  private ArrayList displayName = new ArrayList();

  public void setDisplayName(DisplayNameType[] displayNames) {
    displayName.clear();
    if (displayNames != null) {
      for (int i = 0; i < displayNames.length; i++) {
        if (displayNames[i] != null) {
          displayName.add(displayNames[i]);
        }
      }
    }
  }

  public DisplayNameType[] getDisplayName() {
    DisplayNameType[] result = new DisplayNameType[displayName.size()];
    displayName.toArray(result);
    return result;
  }

  /**
   * Same rules as description, for IconType entries.
   */
  private ArrayList icon = new ArrayList();
  private JndiNameType serviceRefName;
  private FullyQualifiedClassType serviceInterface;
  private FullyQualifiedClassType serviceRefType;
  private XsdAnyURIType wsdlFile;
  private PathType jaxrpcMappingFile;
  private XsdQNameType serviceQname;

  public void setIcon(IconType[] icons) {
    icon.clear();
    if (icons != null) {
      for (int i = 0; i < icons.length; i++) {
        if (icons[i] != null) {
          icon.add(icons[i]);
        }
      }
    }
  }

  public IconType[] getIcon() {
    IconType[] result = new IconType[icon.size()];
    icon.toArray(result);
    return result;
  }

  public void setServiceRefName(JndiNameType serviceRefName) {
    this.serviceRefName = serviceRefName;
  }

  public JndiNameType getServiceRefName() {
    return serviceRefName;
  }

  public void setServiceInterface(FullyQualifiedClassType serviceInterface) {
    this.serviceInterface = serviceInterface;
  }

  public FullyQualifiedClassType getServiceInterface() {
    return serviceInterface;
  }

  public void setServiceRefType(FullyQualifiedClassType serviceRefType) {
    this.serviceRefType = serviceRefType;
  }

  public FullyQualifiedClassType getServiceRefType() {
    return serviceRefType;
  }

  public void setWsdlFile(XsdAnyURIType wsdlFile) {
    this.wsdlFile = wsdlFile;
  }

  public XsdAnyURIType getWsdlFile() {
    return wsdlFile;
  }

  public void setJaxrpcMappingFile(PathType jaxrpcMappingFile) {
    this.jaxrpcMappingFile = jaxrpcMappingFile;
  }

  public PathType getJaxrpcMappingFile() {
    return jaxrpcMappingFile;
  }

  public void setServiceQname(XsdQNameType serviceQname) {
    this.serviceQname = serviceQname;
  }

  public XsdQNameType getServiceQname() {
    return serviceQname;
  }

  /**
   * Same rules as description, for PortComponentRefType entries.
   */
  private ArrayList portComponentRef = new ArrayList();
  /**
   * Null when never set, which equals and hashCode treat separately from a Choice1 that exists but
   * has nothing selected.
   */
  private Choice1 choiceGroup1;
  private XsdStringType mappedName;

  public void setPortComponentRef(PortComponentRefType[] portComponentRefs) {
    portComponentRef.clear();
    if (portComponentRefs != null) {
      for (int i = 0; i < portComponentRefs.length; i++) {
        if (portComponentRefs[i] != null) {
          portComponentRef.add(portComponentRefs[i]);
        }
      }
    }
  }

  public PortComponentRefType[] getPortComponentRef() {
    PortComponentRefType[] result = new PortComponentRefType[portComponentRef.size()];
    portComponentRef.toArray(result);
    return result;
  }

  /**
   * Keeps at most one of its two alternatives live, with validField as the selector; getters for
   * the side not selected return null even if stale data were present.
   */
  public static class Choice1 implements Serializable {
    // 0 = nothing set, 1 = handler, 2 = handler chains
    private int validField = 0;
    /**
     * Starts empty, and unsetContent swaps in a fresh list when the handler side is dropped.
     */
    private ArrayList handler = new ArrayList();
    private ServiceRef_handlerChainsType handlerChains;

    /**
     * Clears the chains side first when it is selected, then replaces the handler entries and
     * selects the handler side; setHandler(null) still selects it, with an empty list.
     */
    public void setHandler(ServiceRef_handlerType[] handlers) {
      // A selector of 0 or 1 needs no clearing, since the list is replaced below anyway.
      if (validField != 0 && validField != 1) {
        unsetContent();
      }
      handler.clear();
      if (handlers != null) {
        for (int i = 0; i < handlers.length; i++) {
          if (handlers[i] != null) {
            handler.add(handlers[i]);
          }
        }
      }
      // Set last so the selector names the handler side only once the list is filled.
      validField = 1;
    }

    /**
     * Returns null unless the handler side is selected, otherwise a new array copy with no null
     * entries.
     */
    public ServiceRef_handlerType[] getHandler() {
      if (validField != 1) {
        return null;
      }
      ServiceRef_handlerType[] result = new ServiceRef_handlerType[handler.size()];
      handler.toArray(result);
      return result;
    }

    public boolean isSetHandler() {
      return validField == 1;
    }

    /**
     * Example: after setHandler([h]), this call runs unsetContent to drop h, then stores the
     * argument with selector 2. Passing null still selects this side, so isSetContent is true
     * while getContent returns null.
     */
    public void setHandlerChains(ServiceRef_handlerChainsType handlerChains) {
      if (validField != 0 && validField != 2) {
        unsetContent();
      }
      this.handlerChains = handlerChains;
      validField = 2;
    }

    public ServiceRef_handlerChainsType getHandlerChains() {
      if (validField != 2) {
        return null;
      }
      return handlerChains;
    }

    public boolean isSetHandlerChains() {
      return validField == 2;
    }

    /**
     * Returns a handler array copy, the chains object or null, so callers must check the runtime
     * type.
     */
    public Object getContent() {
      switch (validField) {
      case 1:
        return getHandler();
      case 2:
        return getHandlerChains();
      default:
        return null;
      }
    }

    public boolean isSetContent() {
      return validField != 0;
    }

    /**
     * Resets only the selected side, then sets the selector to 0; on a selector of 0 it just keeps
     * 0.
     */
    public void unsetContent() {
      switch (validField) {
      case 1:
        // A new list rather than clear(), so later additions never reach a list a caller might
        // hold.
        handler = new ArrayList();
        break;
      case 2:
        handlerChains = null;
        break;
      }
      validField = 0;
    }

    /**
     * Two instances with nothing selected compare equal whatever their stale fields hold, since
     * the switch below has no case for 0.
     */
    public boolean equals(Object object) {
      if (object == null) {
        return false;
      }
      if (!(object instanceof Choice1)) {
        return false;
      }
      Choice1 typed = (Choice1) object;
      // Checked first, so a handler selection never equals a chains selection, even when both
      // sides are empty or null.
      if (validField != typed.validField) {
        return false;
      }
      // In case 1 both getters return non-null arrays because both selectors are 1, so the test
      // reduces to equal length plus pairwise equals in order.
      switch (validField) {
      case 1:
        ServiceRef_handlerType[] handler1 = getHandler();
        ServiceRef_handlerType[] handler2 = typed.getHandler();
        if (handler1 != null) {
          if (handler2 == null) {
            return false;
          }
          if (handler1.length != handler2.length) {
            return false;
          }
          for (int j = 0; j < handler1.length; j++) {
            if (handler1[j] != null) {
              if (handler2[j] == null) {
                return false;
              }
              if (!handler1[j].equals(handler2[j])) {
                return false;
              }
            } else {
              if (handler2[j] != null) {
                return false;
              }
            }
          }
        } else {
          if (handler2 != null) {
            return false;
          }
        }
        break;
      case 2:
        if (handlerChains != null) {
          if (typed.handlerChains == null) {
            return false;
          }
          if (!handlerChains.equals(typed.handlerChains)) {
            return false;
          }
        } else {
          if (typed.handlerChains != null) {
            return false;
          }
        }
        break;
      }
      return true;
    }

    /**
     * Adds the hashes of the selected side's members and multiplies by the selector. Example:
     * handler hashes 4 and 6 give (4+6)*1 = 10, and a chains hash of 10 gives 10*2 = 20; nothing
     * selected gives 0.
     */
    public int hashCode() {
      int result = 0;
      switch (validField) {
      case 1:
        ServiceRef_handlerType[] handler1 = getHandler();
        if (handler1 != null) {
          for (int j = 0; j < handler1.length; j++) {
            if (handler1[j] != null) {
              result += handler1[j].hashCode();
            }
          }
        }
        // Multiplying by the selector separates the two sides when their sums match; int overflow
        // just wraps, which keeps the hash consistent with equals.
        result *= validField;
        break;
      case 2:
        if (handlerChains != null) {
          result += handlerChains.hashCode();
        }
        result *= validField;
        break;
      }
      return result;
    }


  }

  /**
   * Stores the caller's instance, so switching its selection afterwards also changes this entry's
   * equals and hashCode.
   */
  public void setChoiceGroup1(Choice1 choiceGroup1) {
    this.choiceGroup1 = choiceGroup1;
  }

  public Choice1 getChoiceGroup1() {
    return choiceGroup1;
  }

  public void setMappedName(XsdStringType mappedName) {
    this.mappedName = mappedName;
  }

  public XsdStringType getMappedName() {
    return mappedName;
  }

  private ArrayList injectionTarget = new ArrayList();

  /**
   * Same replace-on-set rules as description, for InjectionTargetType entries.
   */
  public void setInjectionTarget(InjectionTargetType[] injectionTargets) {
    injectionTarget.clear();
    if (injectionTargets != null) {
      for (int i = 0; i < injectionTargets.length; i++) {
        if (injectionTargets[i] != null) {
          injectionTarget.add(injectionTargets[i]);
        }
      }
    }
  }

  /**
   * New array per call and never null, like getDescription.
   */
  public InjectionTargetType[] getInjectionTarget() {
    InjectionTargetType[] result = new InjectionTargetType[injectionTarget.size()];
    injectionTarget.toArray(result);
    return result;
  }

  /**
   * Compares members in declaration order and returns false at the first mismatch; any subclass
   * instance passes the instanceof check.
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof ServiceRefType)) {
      return false;
    }
    ServiceRefType typed = (ServiceRefType) object;
    // Null matches only null; otherwise String.equals decides.
    if (id != null) {
      if (typed.id == null) {
        return false;
      }
      if (!id.equals(typed.id)) {
        return false;
      }
    } else {
      if (typed.id != null) {
        return false;
      }
    }
    // Both getters return non-null arrays, so this branch always runs and compares length first,
    // then each position in order; [a, b] does not equal [b, a].
    DescriptionType[] description1 = getDescription();
    DescriptionType[] description2 = typed.getDescription();
    if (description1 != null) {
      if (description2 == null) {
        return false;
      }
      if (description1.length != description2.length) {
        return false;
      }
      for (int j = 0; j < description1.length; j++) {
        if (description1[j] != null) {
          if (description2[j] == null) {
            return false;
          }
          if (!description1[j].equals(description2[j])) {
            return false;
          }
        } else {
          if (description2[j] != null) {
            return false;
          }
        }
      }
    } else {
      if (description2 != null) {
        return false;
      }
    }
    DisplayNameType[] displayName1 = getDisplayName();
    DisplayNameType[] displayName2 = typed.getDisplayName();
    if (displayName1 != null) {
      if (displayName2 == null) {
        return false;
      }
      if (displayName1.length != displayName2.length) {
        return false;
      }
      for (int j = 0; j < displayName1.length; j++) {
        if (displayName1[j] != null) {
          if (displayName2[j] == null) {
            return false;
          }
          if (!displayName1[j].equals(displayName2[j])) {
            return false;
          }
        } else {
          if (displayName2[j] != null) {
            return false;
          }
        }
      }
    } else {
      if (displayName2 != null) {
        return false;
      }
    }
    IconType[] icon1 = getIcon();
    IconType[] icon2 = typed.getIcon();
    if (icon1 != null) {
      if (icon2 == null) {
        return false;
      }
      if (icon1.length != icon2.length) {
        return false;
      }
      for (int j = 0; j < icon1.length; j++) {
        if (icon1[j] != null) {
          if (icon2[j] == null) {
            return false;
          }
          if (!icon1[j].equals(icon2[j])) {
            return false;
          }
        } else {
          if (icon2[j] != null) {
            return false;
          }
        }
      }
    } else {
      if (icon2 != null) {
        return false;
      }
    }
    // Each single-valued member follows the same rule: null on one side only means unequal,
    // otherwise the member's own equals decides.
    if (serviceRefName != null) {
      if (typed.serviceRefName == null) {
        return false;
      }
      if (!serviceRefName.equals(typed.serviceRefName)) {
        return false;
      }
    } else {
      if (typed.serviceRefName != null) {
        return false;
      }
    }
    if (serviceInterface != null) {
      if (typed.serviceInterface == null) {
        return false;
      }
      if (!serviceInterface.equals(typed.serviceInterface)) {
        return false;
      }
    } else {
      if (typed.serviceInterface != null) {
        return false;
      }
    }
    if (serviceRefType != null) {
      if (typed.serviceRefType == null) {
        return false;
      }
      if (!serviceRefType.equals(typed.serviceRefType)) {
        return false;
      }
    } else {
      if (typed.serviceRefType != null) {
        return false;
      }
    }
    if (wsdlFile != null) {
      if (typed.wsdlFile == null) {
        return false;
      }
      if (!wsdlFile.equals(typed.wsdlFile)) {
        return false;
      }
    } else {
      if (typed.wsdlFile != null) {
        return false;
      }
    }
    if (jaxrpcMappingFile != null) {
      if (typed.jaxrpcMappingFile == null) {
        return false;
      }
      if (!jaxrpcMappingFile.equals(typed.jaxrpcMappingFile)) {
        return false;
      }
    } else {
      if (typed.jaxrpcMappingFile != null) {
        return false;
      }
    }
    if (serviceQname != null) {
      if (typed.serviceQname == null) {
        return false;
      }
      if (!serviceQname.equals(typed.serviceQname)) {
        return false;
      }
    } else {
      if (typed.serviceQname != null) {
        return false;
      }
    }
    PortComponentRefType[] portComponentRef1 = getPortComponentRef();
    PortComponentRefType[] portComponentRef2 = typed.getPortComponentRef();
    if (portComponentRef1 != null) {
      if (portComponentRef2 == null) {
        return false;
      }
      if (portComponentRef1.length != portComponentRef2.length) {
        return false;
      }
      for (int j = 0; j < portComponentRef1.length; j++) {
        if (portComponentRef1[j] != null) {
          if (portComponentRef2[j] == null) {
            return false;
          }
          if (!portComponentRef1[j].equals(portComponentRef2[j])) {
            return false;
          }
        } else {
          if (portComponentRef2[j] != null) {
            return false;
          }
        }
      }
    } else {
      if (portComponentRef2 != null) {
        return false;
      }
    }
    // Delegates to Choice1.equals, which compares the selector before content.
    if (choiceGroup1 != null) {
      if (typed.choiceGroup1 == null) {
        return false;
      }
      if (!choiceGroup1.equals(typed.choiceGroup1)) {
        return false;
      }
    } else {
      if (typed.choiceGroup1 != null) {
        return false;
      }
    }
    if (mappedName != null) {
      if (typed.mappedName == null) {
        return false;
      }
      if (!mappedName.equals(typed.mappedName)) {
        return false;
      }
    } else {
      if (typed.mappedName != null) {
        return false;
      }
    }
    // The repeated member compared last, with the same length-then-order check as description.
    InjectionTargetType[] injectionTarget1 = getInjectionTarget();
    InjectionTargetType[] injectionTarget2 = typed.getInjectionTarget();
    if (injectionTarget1 != null) {
      if (injectionTarget2 == null) {
        return false;
      }
      if (injectionTarget1.length != injectionTarget2.length) {
        return false;
      }
      for (int j = 0; j < injectionTarget1.length; j++) {
        if (injectionTarget1[j] != null) {
          if (injectionTarget2[j] == null) {
            return false;
          }
          if (!injectionTarget1[j].equals(injectionTarget2[j])) {
            return false;
          }
        } else {
          if (injectionTarget2[j] != null) {
            return false;
          }
        }
      }
    } else {
      if (injectionTarget2 != null) {
        return false;
      }
    }
    return true;
  }


  /**
   * Sums member hashes in int arithmetic, letting overflow wrap; a null member adds 0.
   */
  public int hashCode() {
    int result = 0;
    if (id != null) {
      result += id.hashCode();
    }
    // Addition ignores order, so [a, b] and [b, a] hash the same even though equals tells them
    // apart, which is allowed because only equal objects must share a hash.
    DescriptionType[] description1 = getDescription();
    if (description1 != null) {
      for (int j = 0; j < description1.length; j++) {
        if (description1[j] != null) {
          result += description1[j].hashCode();
        }
      }
    }
    DisplayNameType[] displayName1 = getDisplayName();
    if (displayName1 != null) {
      for (int j = 0; j < displayName1.length; j++) {
        if (displayName1[j] != null) {
          result += displayName1[j].hashCode();
        }
      }
    }
    IconType[] icon1 = getIcon();
    if (icon1 != null) {
      for (int j = 0; j < icon1.length; j++) {
        if (icon1[j] != null) {
          result += icon1[j].hashCode();
        }
      }
    }
    if (serviceRefName != null) {
      result += serviceRefName.hashCode();
    }
    if (serviceInterface != null) {
      result += serviceInterface.hashCode();
    }
    if (serviceRefType != null) {
      result += serviceRefType.hashCode();
    }
    if (wsdlFile != null) {
      result += wsdlFile.hashCode();
    }
    if (jaxrpcMappingFile != null) {
      result += jaxrpcMappingFile.hashCode();
    }
    if (serviceQname != null) {
      result += serviceQname.hashCode();
    }
    PortComponentRefType[] portComponentRef1 = getPortComponentRef();
    if (portComponentRef1 != null) {
      for (int j = 0; j < portComponentRef1.length; j++) {
        if (portComponentRef1[j] != null) {
          result += portComponentRef1[j].hashCode();
        }
      }
    }
    // Adds the nested choice's selector-weighted hash, or nothing when the choice is null.
    if (choiceGroup1 != null) {
      result += choiceGroup1.hashCode();
    }
    if (mappedName != null) {
      result += mappedName.hashCode();
    }
    InjectionTargetType[] injectionTarget1 = getInjectionTarget();
    if (injectionTarget1 != null) {
      for (int j = 0; j < injectionTarget1.length; j++) {
        if (injectionTarget1[j] != null) {
          result += injectionTarget1[j].hashCode();
        }
      }
    }
    // Two objects differing only in the order of array entries end up with the same value here.
    return result;
  }


}
