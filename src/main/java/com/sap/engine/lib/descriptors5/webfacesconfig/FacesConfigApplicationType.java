/*
 * Holds an optional id plus an ordered list of Choice1 holders, each of which carries at most one
 * of twelve alternative values. Inside Choice1 the validField number records which alternative is
 * selected: 0 means none, and 1 to 12 map to the members in declaration order. Every getter, isSet
 * check, getContent, equals and hashCode dispatches on that number. A setter first clears any
 * other selected member through unsetContent, then stores its value and records its own number, so
 * switching alternatives leaves no stale value behind. The outer equals and hashCode fold in the
 * id and then each holder in turn.
 */
package com.sap.engine.lib.descriptors5.webfacesconfig;

import com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class FacesConfigApplicationType implements Serializable, IdenticObject {
  private String id;

  public void setId(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }

  public static class Choice1 implements Serializable, IdenticObject {
    /**
     * Selector for the active member. It is 0 after construction and after unsetContent, and
     * otherwise holds the number written by the most recent setter (1 for actionListener through
     * 12 for applicationExtension).
     */
    private int validField = 0;

    private FullyQualifiedClassType actionListener;

    public void setActionListener(FullyQualifiedClassType actionListener) {
      // Only a different, already selected member is cleared; re-setting the same member, or
      // setting one when nothing is selected, just overwrites. For example, after setMessageBundle
      // (3) this call nulls messageBundle and moves validField to 1.
      if (validField != 0 && validField != 1)
        unsetContent();
      // A null argument still selects this member: isSetActionListener then reports true while
      // getActionListener and getContent return null.
      this.actionListener = actionListener;
      validField = 1;
    }

    public FullyQualifiedClassType getActionListener() {
      // Returns null whenever another member or none is selected, so a null result alone does not
      // tell an unselected member from one set to null; the isSet method does.
      if (validField != 1)
        return null;
      return actionListener;
    }

    public boolean isSetActionListener() {
      return (validField == 1);
    }

    /**
     * Each following member repeats this pattern with its own number, and only the setter, getter
     * and isSet check for that number read or write its field.
     */
    private com.sap.engine.lib.descriptors5.javaee.String defaultRenderKitId;

    public void setDefaultRenderKitId(com.sap.engine.lib.descriptors5.javaee.String defaultRenderKitId) {
      if (validField != 0 && validField != 2)
        unsetContent();
      this.defaultRenderKitId = defaultRenderKitId;
      validField = 2;
    }

    public com.sap.engine.lib.descriptors5.javaee.String getDefaultRenderKitId() {
      if (validField != 2)
        return null;
      return defaultRenderKitId;
    }

    public boolean isSetDefaultRenderKitId() {
      return (validField == 2);
    }

    private com.sap.engine.lib.descriptors5.javaee.String messageBundle;

    public void setMessageBundle(com.sap.engine.lib.descriptors5.javaee.String messageBundle) {
      if (validField != 0 && validField != 3)
        unsetContent();
      this.messageBundle = messageBundle;
      validField = 3;
    }

    public com.sap.engine.lib.descriptors5.javaee.String getMessageBundle() {
      if (validField != 3)
        return null;
      return messageBundle;
    }

    public boolean isSetMessageBundle() {
      return (validField == 3);
    }

    private FullyQualifiedClassType navigationHandler;

    public void setNavigationHandler(FullyQualifiedClassType navigationHandler) {
      if (validField != 0 && validField != 4)
        unsetContent();
      this.navigationHandler = navigationHandler;
      validField = 4;
    }

    public FullyQualifiedClassType getNavigationHandler() {
      if (validField != 4)
        return null;
      return navigationHandler;
    }

    public boolean isSetNavigationHandler() {
      return (validField == 4);
    }

    private FullyQualifiedClassType viewHandler;

    public void setViewHandler(FullyQualifiedClassType viewHandler) {
      if (validField != 0 && validField != 5)
        unsetContent();
      this.viewHandler = viewHandler;
      validField = 5;
    }

    public FullyQualifiedClassType getViewHandler() {
      if (validField != 5)
        return null;
      return viewHandler;
    }

    public boolean isSetViewHandler() {
      return (validField == 5);
    }

    private FullyQualifiedClassType stateManager;

    public void setStateManager(FullyQualifiedClassType stateManager) {
      if (validField != 0 && validField != 6)
        unsetContent();
      this.stateManager = stateManager;
      validField = 6;
    }

    public FullyQualifiedClassType getStateManager() {
      if (validField != 6)
        return null;
      return stateManager;
    }

    public boolean isSetStateManager() {
      return (validField == 6);
    }

    private FullyQualifiedClassType elResolver;

    public void setElResolver(FullyQualifiedClassType elResolver) {
      if (validField != 0 && validField != 7)
        unsetContent();
      this.elResolver = elResolver;
      validField = 7;
    }

    public FullyQualifiedClassType getElResolver() {
      if (validField != 7)
        return null;
      return elResolver;
    }

    public boolean isSetElResolver() {
      return (validField == 7);
    }

    private FullyQualifiedClassType propertyResolver;

    public void setPropertyResolver(FullyQualifiedClassType propertyResolver) {
      if (validField != 0 && validField != 8)
        unsetContent();
      this.propertyResolver = propertyResolver;
      validField = 8;
    }

    public FullyQualifiedClassType getPropertyResolver() {
      if (validField != 8)
        return null;
      return propertyResolver;
    }

    public boolean isSetPropertyResolver() {
      return (validField == 8);
    }

    private FullyQualifiedClassType variableResolver;

    public void setVariableResolver(FullyQualifiedClassType variableResolver) {
      if (validField != 0 && validField != 9)
        unsetContent();
      this.variableResolver = variableResolver;
      validField = 9;
    }

    public FullyQualifiedClassType getVariableResolver() {
      if (validField != 9)
        return null;
      return variableResolver;
    }

    public boolean isSetVariableResolver() {
      return (validField == 9);
    }

    private FacesConfigLocaleConfigType localeConfig;

    public void setLocaleConfig(FacesConfigLocaleConfigType localeConfig) {
      if (validField != 0 && validField != 10)
        unsetContent();
      this.localeConfig = localeConfig;
      validField = 10;
    }

    public FacesConfigLocaleConfigType getLocaleConfig() {
      if (validField != 10)
        return null;
      return localeConfig;
    }

    public boolean isSetLocaleConfig() {
      return (validField == 10);
    }

    private FacesConfigApplicationResourceBundleType resourceBundle;

    public void setResourceBundle(FacesConfigApplicationResourceBundleType resourceBundle) {
      if (validField != 0 && validField != 11)
        unsetContent();
      this.resourceBundle = resourceBundle;
      validField = 11;
    }

    public FacesConfigApplicationResourceBundleType getResourceBundle() {
      if (validField != 11)
        return null;
      return resourceBundle;
    }

    public boolean isSetResourceBundle() {
      return (validField == 11);
    }

    /**
     * Unlike the other members, this one is a list kept for the life of the holder; it receives
     * only the non-null FacesConfigApplicationExtensionType entries passed to
     * setApplicationExtension.
     */
    private ArrayList applicationExtension = new ArrayList();

    public void setApplicationExtension(FacesConfigApplicationExtensionType[] applicationExtension) {
      if (validField != 0 && validField != 12)
        unsetContent();
      // The list is replaced, not appended to. A null array leaves it empty but still selects this
      // member, and null elements are skipped, so [a, null, b] is stored as [a, b].
      this.applicationExtension.clear();
      if (applicationExtension != null) {
        for (int i = 0; i < applicationExtension.length; i++) {
          if (applicationExtension[i] != null)
            this.applicationExtension.add(applicationExtension[i]);
        }
      }
      validField = 12;
    }

    public FacesConfigApplicationExtensionType[] getApplicationExtension() {
      if (validField != 12)
        return null;
      // Copies into a new array sized to the list, so changing the result leaves the stored list
      // alone; while this member is selected the result is never null, at worst empty.
      FacesConfigApplicationExtensionType[] result = new FacesConfigApplicationExtensionType[applicationExtension.size()];
      applicationExtension.toArray(result);
      return result;
    }

    public boolean isSetApplicationExtension() {
      return (validField == 12);
    }

    public Choice1() {
    }

    /**
     * Returns the selected member's value through its own getter, typed as Object. Case 12 yields
     * a fresh array copy on each call.
     */
    public Object getContent() {
      switch (validField) {
        case 1:
          return getActionListener();

        case 2:
          return getDefaultRenderKitId();

        case 3:
          return getMessageBundle();

        case 4:
          return getNavigationHandler();

        case 5:
          return getViewHandler();

        case 6:
          return getStateManager();

        case 7:
          return getElResolver();

        case 8:
          return getPropertyResolver();

        case 9:
          return getVariableResolver();

        case 10:
          return getLocaleConfig();

        case 11:
          return getResourceBundle();

        case 12:
          return getApplicationExtension();

      }
      // Reached when nothing is selected (validField 0).
      return null;
    }

    /**
     * This is true only when a member is selected, as the other isSet methods report for their
     * members.
     */
    public boolean isSetContent() {
      return (validField != 0);
    }

    /**
     * Clears only the field of the currently selected member and resets the selector to 0; with
     * nothing selected it only rewrites 0. The setters rely on this to drop the previous
     * alternative before recording their own.
     */
    public void unsetContent() {
      switch (validField) {
        case 1:
          actionListener = null;
          break;

        case 2:
          defaultRenderKitId = null;
          break;

        case 3:
          messageBundle = null;
          break;

        case 4:
          navigationHandler = null;
          break;

        case 5:
          viewHandler = null;
          break;

        case 6:
          stateManager = null;
          break;

        case 7:
          elResolver = null;
          break;

        case 8:
          propertyResolver = null;
          break;

        case 9:
          variableResolver = null;
          break;

        case 10:
          localeConfig = null;
          break;

        case 11:
          resourceBundle = null;
          break;

        case 12:
          // the list is reused by setApplicationExtension, so it is emptied rather than dropped
          applicationExtension.clear();
          break;

      }
      validField = 0;
    }

    /**
     * Two holders are equal only when they select the same member and that member's values are
     * equal. Fields of unselected members are never compared, and two holders with nothing
     * selected are equal.
     */
    public boolean equals(Object object) {
      if (object == null) {
        return false;
      }
      if (!(object instanceof Choice1)) {
        return false;
      }
      Choice1 typed = (Choice1) object;
      // Comparing the selector first lets each case below look at a single field. A holder with
      // actionListener selected never equals one with viewHandler selected, even when the two
      // values are equal.
      if (validField != typed.validField) {
        return false;
      }
      switch (validField) {
        case 1:
          if (actionListener != null) {
            if (typed.actionListener == null) {
              return false;
            }
            if (!actionListener.equals(typed.actionListener)) {
              return false;
            }
          } else if (typed.actionListener != null) {
            return false;
          }
          break;

        case 2:
          if (defaultRenderKitId != null) {
            if (typed.defaultRenderKitId == null) {
              return false;
            }
            if (!defaultRenderKitId.equals(typed.defaultRenderKitId)) {
              return false;
            }
          } else if (typed.defaultRenderKitId != null) {
            return false;
          }
          break;

        case 3:
          if (messageBundle != null) {
            if (typed.messageBundle == null) {
              return false;
            }
            if (!messageBundle.equals(typed.messageBundle)) {
              return false;
            }
          } else if (typed.messageBundle != null) {
            return false;
          }
          break;

        case 4:
          if (navigationHandler != null) {
            if (typed.navigationHandler == null) {
              return false;
            }
            if (!navigationHandler.equals(typed.navigationHandler)) {
              return false;
            }
          } else if (typed.navigationHandler != null) {
            return false;
          }
          break;

        case 5:
          if (viewHandler != null) {
            if (typed.viewHandler == null) {
              return false;
            }
            if (!viewHandler.equals(typed.viewHandler)) {
              return false;
            }
          } else if (typed.viewHandler != null) {
            return false;
          }
          break;

        case 6:
          if (stateManager != null) {
            if (typed.stateManager == null) {
              return false;
            }
            if (!stateManager.equals(typed.stateManager)) {
              return false;
            }
          } else if (typed.stateManager != null) {
            return false;
          }
          break;

        case 7:
          if (elResolver != null) {
            if (typed.elResolver == null) {
              return false;
            }
            if (!elResolver.equals(typed.elResolver)) {
              return false;
            }
          } else if (typed.elResolver != null) {
            return false;
          }
          break;

        case 8:
          if (propertyResolver != null) {
            if (typed.propertyResolver == null) {
              return false;
            }
            if (!propertyResolver.equals(typed.propertyResolver)) {
              return false;
            }
          } else if (typed.propertyResolver != null) {
            return false;
          }
          break;

        case 9:
          if (variableResolver != null) {
            if (typed.variableResolver == null) {
              return false;
            }
            if (!variableResolver.equals(typed.variableResolver)) {
              return false;
            }
          } else if (typed.variableResolver != null) {
            return false;
          }
          break;

        case 10:
          if (localeConfig != null) {
            if (typed.localeConfig == null) {
              return false;
            }
            if (!localeConfig.equals(typed.localeConfig)) {
              return false;
            }
          } else if (typed.localeConfig != null) {
            return false;
          }
          break;

        case 11:
          if (resourceBundle != null) {
            if (typed.resourceBundle == null) {
              return false;
            }
            if (!resourceBundle.equals(typed.resourceBundle)) {
              return false;
            }
          } else if (typed.resourceBundle != null) {
            return false;
          }
          break;

        case 12:
          // Both arrays come from getApplicationExtension, which returns a copy when validField is
          // 12, so the two lists are compared element by element in stored order.
          FacesConfigApplicationExtensionType[] thisExtensions = getApplicationExtension();
          FacesConfigApplicationExtensionType[] typedExtensions = typed.getApplicationExtension();
          if (thisExtensions != null) {
            if (typedExtensions == null) {
              return false;
            }
            if (thisExtensions.length != typedExtensions.length) {
              return false;
            }
            for (int j = 0; j < thisExtensions.length; j++) {
              if (thisExtensions[j] != null) {
                if (typedExtensions[j] == null) {
                  return false;
                }
                if (!thisExtensions[j].equals(typedExtensions[j])) {
                  return false;
                }
              } else if (typedExtensions[j] != null) {
                return false;
              }
            }
          } else if (typedExtensions != null) {
            return false;
          }
          break;

        default:
          break;
      }
      return true;
    }

    /**
     * Adds the selected member's hash (nothing when it is null) and multiplies by the selector
     * number, so the same value hashes differently under different members. For example, a
     * messageBundle with hash 10 gives 10 * 3 = 30, and a holder with nothing selected gives 0.
     */
    public int hashCode() {
      int result = 0;
      switch (validField) {
        case 1:
          if (actionListener != null) {
            result += actionListener.hashCode();
          }
          result *= validField;
          break;

        case 2:
          if (defaultRenderKitId != null) {
            result += defaultRenderKitId.hashCode();
          }
          result *= validField;
          break;

        case 3:
          if (messageBundle != null) {
            result += messageBundle.hashCode();
          }
          result *= validField;
          break;

        case 4:
          if (navigationHandler != null) {
            result += navigationHandler.hashCode();
          }
          result *= validField;
          break;

        case 5:
          if (viewHandler != null) {
            result += viewHandler.hashCode();
          }
          result *= validField;
          break;

        case 6:
          if (stateManager != null) {
            result += stateManager.hashCode();
          }
          result *= validField;
          break;

        case 7:
          if (elResolver != null) {
            result += elResolver.hashCode();
          }
          result *= validField;
          break;

        case 8:
          if (propertyResolver != null) {
            result += propertyResolver.hashCode();
          }
          result *= validField;
          break;

        case 9:
          if (variableResolver != null) {
            result += variableResolver.hashCode();
          }
          result *= validField;
          break;

        case 10:
          if (localeConfig != null) {
            result += localeConfig.hashCode();
          }
          result *= validField;
          break;

        case 11:
          if (resourceBundle != null) {
            result += resourceBundle.hashCode();
          }
          result *= validField;
          break;

        case 12:
          // Sums the element hashes before scaling by 12. Two lists with the same entries in
          // another order therefore share a hash, although equals tells them apart; an empty list
          // gives 0.
          FacesConfigApplicationExtensionType[] thisExtensions = getApplicationExtension();
          if (thisExtensions != null) {
            for (int j = 0; j < thisExtensions.length; j++) {
              if (thisExtensions[j] != null) {
                result += thisExtensions[j].hashCode();
              }
            }
          }
          result *= validField;
          break;

        default:
          break;
      }
      return result;
    }

    /**
     * Returns the identity-based Object.hashCode as text, not the value-based hashCode above, so
     * two equal holders can still get different identifiers.
     */
    public java.lang.String get__ID() {
      return String.valueOf(super.hashCode());
    }

  }

  /**
   * Ordered list of choice holders; it is replaced wholesale by setChoiceGroup1 and read only
   * through array copies.
   */
  private ArrayList choiceGroup1 = new ArrayList();

  public void setChoiceGroup1(Choice1[] choiceGroup1) {
    // Previous entries are discarded. A null array leaves the list empty, and null elements are
    // skipped, so the list never holds null.
    this.choiceGroup1.clear();
    if (choiceGroup1 != null) {
      for (int i = 0; i < choiceGroup1.length; i++) {
        if (choiceGroup1[i] != null)
          this.choiceGroup1.add(choiceGroup1[i]);
      }
    }
  }

  public Choice1[] getChoiceGroup1() {
    // Returns a new array on each call, never null. Changing its slots does not change the stored
    // list, though the Choice1 holders themselves are the same objects.
    Choice1[] result = new Choice1[choiceGroup1.size()];
    choiceGroup1.toArray(result);
    return result;
  }

  public FacesConfigApplicationType() {
  }

  /**
   * Equal when the ids match (both null counts as a match) and both choice lists have the same
   * length, with pairwise equal holders in the same order.
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof FacesConfigApplicationType)) {
      return false;
    }
    FacesConfigApplicationType typed = (FacesConfigApplicationType) object;
    if (id != null) {
      if (typed.id == null) {
        return false;
      }
      if (!id.equals(typed.id)) {
        return false;
      }
    } else if (typed.id != null) {
      return false;
    }
    Choice1[] thisChoices = getChoiceGroup1();
    Choice1[] typedChoices = typed.getChoiceGroup1();
    if (thisChoices != null) {
      if (typedChoices == null) {
        return false;
      }
      if (thisChoices.length != typedChoices.length) {
        return false;
      }
      for (int j = 0; j < thisChoices.length; j++) {
        if (thisChoices[j] != null) {
          if (typedChoices[j] == null) {
            return false;
          }
          if (!thisChoices[j].equals(typedChoices[j])) {
            return false;
          }
        } else if (typedChoices[j] != null) {
          return false;
        }
      }
    } else if (typedChoices != null) {
      return false;
    }
    return true;
  }

  /**
   * Adds the id hash and each holder's hash. Being a plain sum, it stays the same for lists that
   * differ only in order, which equals still distinguishes.
   */
  public int hashCode() {
    int result = 0;
    if (id != null) {
      result += id.hashCode();
    }
    Choice1[] thisChoices = getChoiceGroup1();
    if (thisChoices != null) {
      for (int j = 0; j < thisChoices.length; j++) {
        if (thisChoices[j] != null) {
          result += thisChoices[j].hashCode();
        }
      }
    }
    return result;
  }

  /**
   * Identity-based text from Object.hashCode, independent of the value-based hashCode override
   * above.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }
}
