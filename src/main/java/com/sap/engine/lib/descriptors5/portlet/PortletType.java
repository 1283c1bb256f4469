/*
 * Holds one portlet entry of a deployment descriptor as a mutable, serializable bean that a
 * binding layer can fill through its setters and read back through its getters. Single-valued
 * parts are kept as plain references, while each repeatable part is kept in its own ArrayList that
 * the array setters replace and the array getters copy out. equals and hashCode both read the
 * lists through those getters and walk the fields in the same order. get__ID, by contrast, is
 * built from the identity hash rather than from the field values.
 */
package com.sap.engine.lib.descriptors5.portlet;

import java.util.ArrayList;

/**
 * The state is eight single-valued fields plus eleven lists, none of them final, so an instance
 * can be changed after it has been placed in a hash-based collection, which would move its bucket
 * because hashCode depends on every field.
 */
public class PortletType implements java.io.Serializable, com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject {

  /**
   * Compared with String.equals in equals, so two instances whose ids are both null count as
   * matching on this field.
   */
  private String id;

  public void setId(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }

  /**
   * Holds only non-null DescriptionType entries, in the order the last setDescription call
   * supplied them; starts empty, so getDescription works before any setter call.
   */
  private ArrayList description = new ArrayList();

  /**
   * Replaces rather than appends: the list is cleared first, a null array leaves it empty, and
   * null elements are skipped. For example {d1, null, d2} is stored as [d1, d2], so a later
   * getDescription returns length 2.
   */
  public void setDescription(DescriptionType[] description) {
    this.description.clear();
    if (description != null) {
      for (int i = 0; i < description.length; i++) {
        // Only the element references are kept; later writes into the caller's array do not reach
        // this list, but changes made inside a stored DescriptionType object are visible here.
        if (description[i] != null) { this.description.add(description[i]); } 
      }
    }
  }

  /**
   * Sizes a new array to the current list and fills it with toArray, so callers always get a
   * fresh, non-null array, of length zero when nothing was set, and writing into it leaves this
   * object unchanged.
   */
  public DescriptionType[] getDescription() {
    DescriptionType[] result = new DescriptionType[description.size()];
    description.toArray(result);
    return result;
  }

  /**
   * Stored by reference with no copy or check; passing null clears it and equals then treats it as
   * absent.
   */
  private PortletNameType portletName;

  public void setPortletName(PortletNameType portletName) {
    this.portletName = portletName;
  }

  public PortletNameType getPortletName() {
    return portletName;
  }

  /**
   * Same rules as the description list: non-null entries only, order kept, empty until set.
   */
  private ArrayList displayName = new ArrayList();

  /**
   * A null argument empties the list rather than leaving the previous names in place.
   */
  public void setDisplayName(DisplayNameType[] displayName) {
    this.displayName.clear();
    if (displayName != null) {
      for (int i = 0; i < displayName.length; i++) {
        if (displayName[i] != null) { this.displayName.add(displayName[i]); } 
      }
    }
  }

  /**
   * Returns a new array on every call, so calling it twice gives two distinct arrays with equal
   * contents.
   */
  public DisplayNameType[] getDisplayName() {
    DisplayNameType[] result = new DisplayNameType[displayName.size()];
    displayName.toArray(result);
    return result;
  }

  /**
   * Kept as a plain String and compared exactly, case included, by equals.
   */
  private String portletClass;

  public void setPortletClass(String portletClass) {
    this.portletClass = portletClass;
  }

  public String getPortletClass() {
    return portletClass;
  }

  /**
   * Order matters for equality: the same parameters given in a different order make equals return
   * false.
   */
  private ArrayList initParam = new ArrayList();

  /**
   * Drops null entries, so {p1, null} and {p1} leave identical state and later compare equal.
   */
  public void setInitParam(InitParamType[] initParam) {
    this.initParam.clear();
    if (initParam != null) {
      for (int i = 0; i < initParam.length; i++) {
        if (initParam[i] != null) { this.initParam.add(initParam[i]); } 
      }
    }
  }

  public InitParamType[] getInitParam() {
    InitParamType[] result = new InitParamType[initParam.size()];
    initParam.toArray(result);
    return result;
  }

  /**
   * Single reference; equals compares it through ExpirationCacheType.equals only when both sides
   * are non-null.
   */
  private ExpirationCacheType expirationCache;

  public void setExpirationCache(ExpirationCacheType expirationCache) {
    this.expirationCache = expirationCache;
  }

  public ExpirationCacheType getExpirationCache() {
    return expirationCache;
  }

  /**
   * Single reference; null on both sides counts as a match in equals.
   */
  private CacheScopeType cacheScope;

  public void setCacheScope(CacheScopeType cacheScope) {
    this.cacheScope = cacheScope;
  }

  public CacheScopeType getCacheScope() {
    return cacheScope;
  }

  /**
   * Non-null SupportsType entries in setter order; the getter copies them into a fresh array.
   */
  private ArrayList supports = new ArrayList();

  /**
   * Clears first, so calling this with an empty array removes all previously set entries.
   */
  public void setSupports(SupportsType[] supports) {
    this.supports.clear();
    if (supports != null) {
      for (int i = 0; i < supports.length; i++) {
        if (supports[i] != null) { this.supports.add(supports[i]); } 
      }
    }
  }

  public SupportsType[] getSupports() {
    SupportsType[] result = new SupportsType[supports.size()];
    supports.toArray(result);
    return result;
  }

  /**
   * Non-null SupportedLocaleType entries in setter order.
   */
  private ArrayList supportedLocale = new ArrayList();

  /**
   * Same clear-then-copy rule; null elements in the argument are silently dropped.
   */
  public void setSupportedLocale(SupportedLocaleType[] supportedLocale) {
    this.supportedLocale.clear();
    if (supportedLocale != null) {
      for (int i = 0; i < supportedLocale.length; i++) {
        if (supportedLocale[i] != null) { this.supportedLocale.add(supportedLocale[i]); } 
      }
    }
  }

  public SupportedLocaleType[] getSupportedLocale() {
    SupportedLocaleType[] result = new SupportedLocaleType[supportedLocale.size()];
    supportedLocale.toArray(result);
    return result;
  }

  /**
   * Single reference, stored as given.
   */
  private ResourceBundleType resourceBundle;

  public void setResourceBundle(ResourceBundleType resourceBundle) {
    this.resourceBundle = resourceBundle;
  }

  public ResourceBundleType getResourceBundle() {
    return resourceBundle;
  }

  /**
   * Single reference, stored as given.
   */
  private PortletInfoType portletInfo;

  public void setPortletInfo(PortletInfoType portletInfo) {
    this.portletInfo = portletInfo;
  }

  public PortletInfoType getPortletInfo() {
    return portletInfo;
  }

  /**
   * Single reference, stored as given; null is allowed and compares equal to null.
   */
  private PortletPreferencesType portletPreferences;

  public void setPortletPreferences(PortletPreferencesType portletPreferences) {
    this.portletPreferences = portletPreferences;
  }

  public PortletPreferencesType getPortletPreferences() {
    return portletPreferences;
  }

  /**
   * Non-null SecurityRoleRefType entries in setter order.
   */
  private ArrayList securityRoleRef = new ArrayList();

  /**
   * Replaces the whole list; a null array leaves it empty.
   */
  public void setSecurityRoleRef(SecurityRoleRefType[] securityRoleRef) {
    this.securityRoleRef.clear();
    if (securityRoleRef != null) {
      for (int i = 0; i < securityRoleRef.length; i++) {
        if (securityRoleRef[i] != null) { this.securityRoleRef.add(securityRoleRef[i]); } 
      }
    }
  }

  public SecurityRoleRefType[] getSecurityRoleRef() {
    SecurityRoleRefType[] result = new SecurityRoleRefType[securityRoleRef.size()];
    securityRoleRef.toArray(result);
    return result;
  }

  /**
   * Processing and publishing events share an element type but live in separate lists, and equals
   * compares each list only with its counterpart, so an event moved from one list to the other
   * makes two objects unequal.
   */
  private ArrayList supportedProcessingEvent = new ArrayList();

  /**
   * Clear-then-copy of non-null entries, independent of the publishing-event list.
   */
  public void setSupportedProcessingEvent(EventDefinitionReferenceType[] supportedProcessingEvent) {
    this.supportedProcessingEvent.clear();
    if (supportedProcessingEvent != null) {
      for (int i = 0; i < supportedProcessingEvent.length; i++) {
        if (supportedProcessingEvent[i] != null) { this.supportedProcessingEvent.add(supportedProcessingEvent[i]); } 
      }
    }
  }

  public EventDefinitionReferenceType[] getSupportedProcessingEvent() {
    EventDefinitionReferenceType[] result = new EventDefinitionReferenceType[supportedProcessingEvent.size()];
    supportedProcessingEvent.toArray(result);
    return result;
  }

  /**
   * Non-null publishing-event references in setter order.
   */
  private ArrayList supportedPublishingEvent = new ArrayList();

  /**
   * Clear-then-copy; does not touch the processing-event list.
   */
  public void setSupportedPublishingEvent(EventDefinitionReferenceType[] supportedPublishingEvent) {
    this.supportedPublishingEvent.clear();
    if (supportedPublishingEvent != null) {
      for (int i = 0; i < supportedPublishingEvent.length; i++) {
        if (supportedPublishingEvent[i] != null) { this.supportedPublishingEvent.add(supportedPublishingEvent[i]); } 
      }
    }
  }

  public EventDefinitionReferenceType[] getSupportedPublishingEvent() {
    EventDefinitionReferenceType[] result = new EventDefinitionReferenceType[supportedPublishingEvent.size()];
    supportedPublishingEvent.toArray(result);
    return result;
  }

  /**
   * Holds names as Strings, so equals and hashCode use String equality and String hash codes for
   * its entries.
   */
  private ArrayList supportedPublicRenderParameter = new ArrayList();

  /**
   * Example: {"a", null, "b"} is stored as ["a", "b"], and getSupportedPublicRenderParameter then
   * returns a two-element array.
   */
  public void setSupportedPublicRenderParameter(String[] supportedPublicRenderParameter) {
    this.supportedPublicRenderParameter.clear();
    if (supportedPublicRenderParameter != null) {
      for (int i = 0; i < supportedPublicRenderParameter.length; i++) {
        if (supportedPublicRenderParameter[i] != null) { this.supportedPublicRenderParameter.add(supportedPublicRenderParameter[i]); } 
      }
    }
  }

  public String[] getSupportedPublicRenderParameter() {
    String[] result = new String[supportedPublicRenderParameter.size()];
    supportedPublicRenderParameter.toArray(result);
    return result;
  }

  /**
   * Non-null ContainerRuntimeOptionType entries in setter order.
   */
  private ArrayList containerRuntimeOption = new ArrayList();

  /**
   * Same clear-then-copy rule as the other list setters.
   */
  public void setContainerRuntimeOption(ContainerRuntimeOptionType[] containerRuntimeOption) {
    this.containerRuntimeOption.clear();
    if (containerRuntimeOption != null) {
      for (int i = 0; i < containerRuntimeOption.length; i++) {
        if (containerRuntimeOption[i] != null) { this.containerRuntimeOption.add(containerRuntimeOption[i]); } 
      }
    }
  }

  /**
   * New array each call, sized to the list at that moment.
   */
  public ContainerRuntimeOptionType[] getContainerRuntimeOption() {
    ContainerRuntimeOptionType[] result = new ContainerRuntimeOptionType[containerRuntimeOption.size()];
    containerRuntimeOption.toArray(result);
    return result;
  }

  /**
   * Compares field by field in declaration order and returns false at the first mismatch, so later
   * fields are not examined once one differs.
   */
  public boolean equals(Object object) {
    if (object == null) return false;
    // instanceof also accepts subclass instances, so a subclass object can compare equal to a
    // PortletType with the same field values.
    if (!(object instanceof PortletType)) return false;
    PortletType typed = (PortletType) object;
    // Null-safe pattern used for every single-valued field: both null matches, exactly one null
    // fails, otherwise the field's own equals decides.
    if (this.id != null) {
       if (typed.id == null) return false;
       if (!this.id.equals(typed.id)) return false;
    } else if (typed.id != null) return false;
    // Lists are read through the getters, so each call of equals allocates copies of both sides'
    // lists before comparing them.
    DescriptionType[] description1 = getDescription();
    DescriptionType[] description2 = typed.getDescription();
    if (description1 != null) {
      if (description2 == null) return false;
      // Length is checked before the loop so the index-by-index walk can never run past the end of
      // the shorter array.
      if (description1.length != description2.length) return false;
      // Element-wise and order-sensitive: [x, y] against [y, x] fails at index 0 even though both
      // hold the same entries.
      for (int i = 0; i < description1.length; i++) {
        if (description1[i] != null) {
          if (description2[i] == null) return false;
          if (!description1[i].equals(description2[i])) return false;
        } else if (description2[i] != null) return false;
      }
    } else if (description2 != null) return false;
    if (this.portletName != null) {
       if (typed.portletName == null) return false;
       if (!this.portletName.equals(typed.portletName)) return false;
    } else if (typed.portletName != null) return false;
    // Display names follow the same length-then-position comparison as descriptions.
    DisplayNameType[] displayName1 = getDisplayName();
    DisplayNameType[] displayName2 = typed.getDisplayName();
    if (displayName1 != null) {
      if (displayName2 == null) return false;
      if (displayName1.length != displayName2.length) return false;
      for (int i = 0; i < displayName1.length; i++) {
        if (displayName1[i] != null) {
          if (displayName2[i] == null) return false;
          if (!displayName1[i].equals(displayName2[i])) return false;
        } else if (displayName2[i] != null) return false;
      }
    } else if (displayName2 != null) return false;
    if (this.portletClass != null) {
       if (typed.portletClass == null) return false;
       if (!this.portletClass.equals(typed.portletClass)) return false;
    } else if (typed.portletClass != null) return false;
    // Init parameters are compared by position, so reordering them in the descriptor changes
    // equality.
    InitParamType[] initParam1 = getInitParam();
    InitParamType[] initParam2 = typed.getInitParam();
    if (initParam1 != null) {
      if (initParam2 == null) return false;
      if (initParam1.length != initParam2.length) return false;
      for (int i = 0; i < initParam1.length; i++) {
        if (initParam1[i] != null) {
          if (initParam2[i] == null) return false;
          if (!initParam1[i].equals(initParam2[i])) return false;
        } else if (initParam2[i] != null) return false;
      }
    } else if (initParam2 != null) return false;
    if (this.expirationCache != null) {
       if (typed.expirationCache == null) return false;
       if (!this.expirationCache.equals(typed.expirationCache)) return false;
    } else if (typed.expirationCache != null) return false;
    if (this.cacheScope != null) {
       if (typed.cacheScope == null) return false;
       if (!this.cacheScope.equals(typed.cacheScope)) return false;
    } else if (typed.cacheScope != null) return false;
    // Same positional comparison for the supports entries.
    SupportsType[] supports1 = getSupports();
    SupportsType[] supports2 = typed.getSupports();
    if (supports1 != null) {
      if (supports2 == null) return false;
      if (supports1.length != supports2.length) return false;
      for (int i = 0; i < supports1.length; i++) {
        if (supports1[i] != null) {
          if (supports2[i] == null) return false;
          if (!supports1[i].equals(supports2[i])) return false;
        } else if (supports2[i] != null) return false;
      }
    } else if (supports2 != null) return false;
    SupportedLocaleType[] supportedLocale1 = getSupportedLocale();
    SupportedLocaleType[] supportedLocale2 = typed.getSupportedLocale();
    if (supportedLocale1 != null) {
      if (supportedLocale2 == null) return false;
      if (supportedLocale1.length != supportedLocale2.length) return false;
      for (int i = 0; i < supportedLocale1.length; i++) {
        if (supportedLocale1[i] != null) {
          if (supportedLocale2[i] == null) return false;
          if (!supportedLocale1[i].equals(supportedLocale2[i])) return false;
        } else if (supportedLocale2[i] != null) return false;
      }
    } else if (supportedLocale2 != null) return false;
    if (this.resourceBundle != null) {
       if (typed.resourceBundle == null) return false;
       if (!this.resourceBundle.equals(typed.resourceBundle)) return false;
    } else if (typed.resourceBundle != null) return false;
    if (this.portletInfo != null) {
       if (typed.portletInfo == null) return false;
       if (!this.portletInfo.equals(typed.portletInfo)) return false;
    } else if (typed.portletInfo != null) return false;
    if (this.portletPreferences != null) {
       if (typed.portletPreferences == null) return false;
       if (!this.portletPreferences.equals(typed.portletPreferences)) return false;
    } else if (typed.portletPreferences != null) return false;
    // Security role references compared positionally with SecurityRoleRefType.equals.
    SecurityRoleRefType[] securityRoleRef1 = getSecurityRoleRef();
    SecurityRoleRefType[] securityRoleRef2 = typed.getSecurityRoleRef();
    if (securityRoleRef1 != null) {
      if (securityRoleRef2 == null) return false;
      if (securityRoleRef1.length != securityRoleRef2.length) return false;
      for (int i = 0; i < securityRoleRef1.length; i++) {
        if (securityRoleRef1[i] != null) {
          if (securityRoleRef2[i] == null) return false;
          if (!securityRoleRef1[i].equals(securityRoleRef2[i])) return false;
        } else if (securityRoleRef2[i] != null) return false;
      }
    } else if (securityRoleRef2 != null) return false;
    // Processing events are matched only against the other object's processing events.
    EventDefinitionReferenceType[] supportedProcessingEvent1 = getSupportedProcessingEvent();
    EventDefinitionReferenceType[] supportedProcessingEvent2 = typed.getSupportedProcessingEvent();
    if (supportedProcessingEvent1 != null) {
      if (supportedProcessingEvent2 == null) return false;
      if (supportedProcessingEvent1.length != supportedProcessingEvent2.length) return false;
      for (int i = 0; i < supportedProcessingEvent1.length; i++) {
        if (supportedProcessingEvent1[i] != null) {
          if (supportedProcessingEvent2[i] == null) return false;
          if (!supportedProcessingEvent1[i].equals(supportedProcessingEvent2[i])) return false;
        } else if (supportedProcessingEvent2[i] != null) return false;
      }
    } else if (supportedProcessingEvent2 != null) return false;
    EventDefinitionReferenceType[] supportedPublishingEvent1 = getSupportedPublishingEvent();
    EventDefinitionReferenceType[] supportedPublishingEvent2 = typed.getSupportedPublishingEvent();
    if (supportedPublishingEvent1 != null) {
      if (supportedPublishingEvent2 == null) return false;
      if (supportedPublishingEvent1.length != supportedPublishingEvent2.length) return false;
      for (int i = 0; i < supportedPublishingEvent1.length; i++) {
        if (supportedPublishingEvent1[i] != null) {
          if (supportedPublishingEvent2[i] == null) return false;
          if (!supportedPublishingEvent1[i].equals(supportedPublishingEvent2[i])) return false;
        } else if (supportedPublishingEvent2[i] != null) return false;
      }
    } else if (supportedPublishingEvent2 != null) return false;
    // String entries are compared with String.equals, so case differences count as mismatches.
    String[] supportedPublicRenderParameter1 = getSupportedPublicRenderParameter();
    String[] supportedPublicRenderParameter2 = typed.getSupportedPublicRenderParameter();
    if (supportedPublicRenderParameter1 != null) {
      if (supportedPublicRenderParameter2 == null) return false;
      if (supportedPublicRenderParameter1.length != supportedPublicRenderParameter2.length) return false;
      for (int i = 0; i < supportedPublicRenderParameter1.length; i++) {
        if (supportedPublicRenderParameter1[i] != null) {
          if (supportedPublicRenderParameter2[i] == null) return false;
          if (!supportedPublicRenderParameter1[i].equals(supportedPublicRenderParameter2[i])) return false;
        } else if (supportedPublicRenderParameter2[i] != null) return false;
      }
    } else if (supportedPublicRenderParameter2 != null) return false;
    // Last field checked; reaching the return below means every field and every list entry
    // matched.
    ContainerRuntimeOptionType[] containerRuntimeOption1 = getContainerRuntimeOption();
    ContainerRuntimeOptionType[] containerRuntimeOption2 = typed.getContainerRuntimeOption();
    if (containerRuntimeOption1 != null) {
      if (containerRuntimeOption2 == null) return false;
      if (containerRuntimeOption1.length != containerRuntimeOption2.length) return false;
      for (int i = 0; i < containerRuntimeOption1.length; i++) {
        if (containerRuntimeOption1[i] != null) {
          if (containerRuntimeOption2[i] == null) return false;
          if (!containerRuntimeOption1[i].equals(containerRuntimeOption2[i])) return false;
        } else if (containerRuntimeOption2[i] != null) return false;
      }
    } else if (containerRuntimeOption2 != null) return false;
    return true;
  }

  /**
   * Adds up the hash codes of every non-null field and list entry. Equal objects hold equal values
   * in the same places and so produce the same sum, which keeps hashCode consistent with equals.
   */
  public int hashCode() {
    // An instance with every field null and every list empty hashes to 0.
    int result = 0;
    if (this.id != null) {
      // Example: id "a" contributes 97 and portletClass "b" contributes 98, so an object with only
      // those two set hashes to 195.
      result += this.id.hashCode();
    }
    // Addition ignores order, so lists [x, y] and [y, x] give the same hash although equals tells
    // them apart; this only causes a collision, not a contract breach.
    DescriptionType[] description1 = getDescription();
    if (description1 != null) {
      for (int i = 0; i < description1.length; i++) {
        if (description1[i] != null) {
          // The int sum wraps on overflow, which is harmless because only equality of results
          // matters.
          result += description1[i].hashCode();
        }
      }
    }
    if (this.portletName != null) {
      result += this.portletName.hashCode();
    }
    DisplayNameType[] displayName1 = getDisplayName();
    if (displayName1 != null) {
      for (int i = 0; i < displayName1.length; i++) {
        if (displayName1[i] != null) {
          result += displayName1[i].hashCode();
        }
      }
    }
    if (this.portletClass != null) {
      result += this.portletClass.hashCode();
    }
    // Init parameters add their hashes the same way, element by element.
    InitParamType[] initParam1 = getInitParam();
    if (initParam1 != null) {
      for (int i = 0; i < initParam1.length; i++) {
        if (initParam1[i] != null) {
          result += initParam1[i].hashCode();
        }
      }
    }
    if (this.expirationCache != null) {
      result += this.expirationCache.hashCode();
    }
    if (this.cacheScope != null) {
      result += this.cacheScope.hashCode();
    }
    SupportsType[] supports1 = getSupports();
    if (supports1 != null) {
      for (int i = 0; i < supports1.length; i++) {
        if (supports1[i] != null) {
          result += supports1[i].hashCode();
        }
      }
    }
    SupportedLocaleType[] supportedLocale1 = getSupportedLocale();
    if (supportedLocale1 != null) {
      for (int i = 0; i < supportedLocale1.length; i++) {
        if (supportedLocale1[i] != null) {
          result += supportedLocale1[i].hashCode();
        }
      }
    }
    if (this.resourceBundle != null) {
      result += this.resourceBundle.hashCode();
    }
    if (this.portletInfo != null) {
      result += this.portletInfo.hashCode();
    }
    if (this.portletPreferences != null) {
      result += this.portletPreferences.hashCode();
    }
    SecurityRoleRefType[] securityRoleRef1 = getSecurityRoleRef();
    if (securityRoleRef1 != null) {
      for (int i = 0; i < securityRoleRef1.length; i++) {
        if (securityRoleRef1[i] != null) {
          result += securityRoleRef1[i].hashCode();
        }
      }
    }
    // Processing and publishing events both add to the same running sum, so moving an event
    // between the two lists leaves the hash unchanged.
    EventDefinitionReferenceType[] supportedProcessingEvent1 = getSupportedProcessingEvent();
    if (supportedProcessingEvent1 != null) {
      for (int i = 0; i < supportedProcessingEvent1.length; i++) {
        if (supportedProcessingEvent1[i] != null) {
          result += supportedProcessingEvent1[i].hashCode();
        }
      }
    }
    EventDefinitionReferenceType[] supportedPublishingEvent1 = getSupportedPublishingEvent();
    if (supportedPublishingEvent1 != null) {
      for (int i = 0; i < supportedPublishingEvent1.length; i++) {
        if (supportedPublishingEvent1[i] != null) {
          result += supportedPublishingEvent1[i].hashCode();
        }
      }
    }
    // Uses String.hashCode for each public render parameter name.
    String[] supportedPublicRenderParameter1 = getSupportedPublicRenderParameter();
    if (supportedPublicRenderParameter1 != null) {
      for (int i = 0; i < supportedPublicRenderParameter1.length; i++) {
        if (supportedPublicRenderParameter1[i] != null) {
          result += supportedPublicRenderParameter1[i].hashCode();
        }
      }
    }
    ContainerRuntimeOptionType[] containerRuntimeOption1 = getContainerRuntimeOption();
    if (containerRuntimeOption1 != null) {
      for (int i = 0; i < containerRuntimeOption1.length; i++) {
        if (containerRuntimeOption1[i] != null) {
          result += containerRuntimeOption1[i].hashCode();
        }
      }
    }
    // The total depends on every field, so changing any field after insertion into a HashMap or
    // HashSet moves the object's bucket.
    return result;
  }

  /**
   * Built from Object's identity hash via super.hashCode, not from the overridden content hash, so
   * two instances that are equal under equals usually return different values here, while one
   * instance returns the same decimal string for its whole lifetime.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }
}
