package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.JmiVerifyException;
import com.sap.ip.mmr.foundation.MofToJavaMappings;
import com.sap.ip.mmr.foundation.Utilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.jmi.model.Classifier;
import javax.jmi.model.Feature;
import javax.jmi.model.GeneralizableElement;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.model.NameNotFoundException;
import javax.jmi.model.Namespace;
import javax.jmi.model.Operation;
import javax.jmi.model.VisibilityKind;
import javax.jmi.model.VisibilityKindEnum;
import javax.jmi.reflect.RefObject;

/**
 * Base for MOF elements that take part in the Generalizes association. Supertypes are not stored
 * here; they are read from and written to the model package's Generalizes association, so the
 * flags and visibility are the only local state.
 */
public abstract class GeneralizableElementImpl extends NamespaceImpl implements GeneralizableElement {

  static final long   serialVersionUID    = 3747026269137294568L;
  public static final String     VISIBILITY = "visibility";
  public static final String     ISABSTRACT = "isAbstract";
  public static final String     ISROOT     = "isRoot";
  public static final String     ISLEAF     = "isLeaf";
  public static final String     SUPERTYPES = "supertypes";

  protected boolean       isAbstract = false;
  protected boolean       isRoot     = false;
  protected boolean       isLeaf     = false;
  protected VisibilityKind visibility = VisibilityKindEnum.PUBLIC_VIS;

  public GeneralizableElementImpl(IRepository repository) {
    super(repository);
    // initialize() forces PUBLIC_VIS again after the field initializer, so every constructor
    // starts from public visibility.
    initialize();
  }

  public GeneralizableElementImpl(IRepository repository, String name) {
    super(repository, name);
    initialize();
  }

  /**
   * @param repository
   * @param name
   * @param isAbstract
   * @param isRoot
   * @param isLeaf
   * @param visibility
   */
  public GeneralizableElementImpl(IRepository repository, String name, boolean isAbstract, boolean isRoot,
      boolean isLeaf, VisibilityKind visibility) {
    super(repository, name);
    // initialize() must run before the assignments below, otherwise it would overwrite the
    // visibility passed in.
    initialize();
    this.isAbstract = isAbstract;
    this.isRoot = isRoot;
    this.isLeaf = isLeaf;
    this.visibility = visibility;
  }

  /**
   * Initialize all framework specific objects.
   */
  private void initialize() {
    visibility = VisibilityKindEnum.PUBLIC_VIS;
  }

  /**
   * Copies only the local flags and visibility through the setters, so the state becomes
   * STATE_CHANGED whenever a value differs. Supertype links are not copied.
   */
  public void copy(ModelElementImpl modelElement) {
    super.copy(modelElement);

    if (modelElement instanceof GeneralizableElementImpl) {
      GeneralizableElementImpl ge = (GeneralizableElementImpl) modelElement;

      setVisibility(ge.getVisibility());
      setAbstract(ge.isAbstract);
      setRoot(ge.isRoot);
      setLeaf(ge.isLeaf);
    }
  }

  // XMI stuff

  public void refSetValue(String featureName, Object value) {
    // The superclass handles its own features first. The name checks below only react to this
    // class's feature names.
    super.refSetValue(featureName, value);

    // String values (as read from XMI) are converted. Any other value is cast, so a
    // non-VisibilityKind object throws ClassCastException, and null is ignored by setVisibility.
    if (featureName.compareTo(VISIBILITY) == 0) {
      if (value instanceof String) {
        setVisibility(stringToVisibility((String) value));
      } else {
        setVisibility((VisibilityKind) value);
      }
    } else if (featureName.compareTo(ISABSTRACT) == 0) {
      if (value instanceof String) {
        // Boolean.parseBoolean gives false for anything other than "true" (case-insensitive),
        // including null.
        setAbstract(Boolean.parseBoolean((String) value));
      } else if (value instanceof Boolean) {
        setAbstract(((Boolean) value).booleanValue());
      }
    } else if (featureName.compareTo(ISROOT) == 0) {
      if (value instanceof String) {
        setRoot(Boolean.parseBoolean((String) value));
      } else if (value instanceof Boolean) {
        setRoot(((Boolean) value).booleanValue());
      }
    } else if (featureName.compareTo(ISLEAF) == 0) {
      if (value instanceof String) {
        setLeaf(Boolean.parseBoolean((String) value));
      } else if (value instanceof Boolean) {
        setLeaf(((Boolean) value).booleanValue());
      }
    } else if (featureName.compareTo(SUPERTYPES) == 0) {
      // From a List, only GeneralizableElement entries are added and other entries are silently
      // skipped. A single value is added without any type check.
      if (value instanceof List) {
        Iterator iter = ((List) value).iterator();
        while (iter.hasNext()) {
          Object o = iter.next();
          if (o instanceof GeneralizableElement) {
            getSupertypes().add(o);
          }
        }
      } else {
        getSupertypes().add(value);
      }
    }
  }

  public Object refGetValue(String featureName) {
    Object o = super.refGetValue(featureName);

    // The superclass result wins. This class fills in a value only when the superclass returned
    // null.
    if (o == null) {
      if (featureName.compareTo(VISIBILITY) == 0) {
        o = getVisibility();
      } else if (featureName.compareTo(ISABSTRACT) == 0) {
        o = new Boolean(isAbstract());
      } else if (featureName.compareTo(ISROOT) == 0) {
        o = new Boolean(isRoot());
      } else if (featureName.compareTo(ISLEAF) == 0) {
        o = new Boolean(isLeaf());
      } else if (featureName.compareTo(SUPERTYPES) == 0) {
        o = getSupertypes();
      }
    }

    return o;
  }

  // GeneralizableElement stuff

  public List allSupertypes() {
    return allSupertypes(new ArrayList());
  }

  private List allSupertypes(List visited) {
        List listAll = new ArrayList();
        // Elements already visited are not descended into again, so cycles end.
        visited.add(this);
        List list = getModelPackage().getGeneralizes().getSupertype(this);

        Iterator iter = list.iterator();
        while (iter.hasNext()) {
          ModelElement me = (ModelElement) iter.next();
          if (!equals(me) && me instanceof GeneralizableElement) {
            List l = null;
            if (visited.contains(me)) {
              l = null;
            } else if (me instanceof GeneralizableElementImpl) {
              l = ((GeneralizableElementImpl) me).allSupertypes(visited);
            } else {
              l = ((GeneralizableElement) me).allSupertypes();
            }
            if (l != null) {
              Iterator i = l.iterator();
              while (i.hasNext()) {
                ModelElement m = (ModelElement) i.next();

                // A cycle back to this element lists it as its own supertype, so the
                // constraint check can report it.
                if (!listContainsModelElement(listAll, m)) {
                  listAll.add(m);
                }
              }
            }
          }
          // Each direct supertype is appended after its own ancestors. With C extends B extends A,
          // allSupertypes() of C returns [A, B].
          if (!listContainsModelElement(listAll, me)) {
            listAll.add(me);
          }          
        }
        return listAll;
      }

  /**
     * All subtypes of a GeneralizableElement. Subtypes may exist in the original
     * package as well as in the package which imports this packages content.
     * 
     * @return a Collection
     */

  public Collection allSubtypes() {
    // Set-based traversal: an element already in the set is not descended into again, which stops
    // cycles among subtypes.
    Set set = new HashSet();
    allSubtypes(set);
    return set;
  }
  
  protected void allSubtypes(Set set) {
    Collection list = getModelPackage().getGeneralizes().getSubtype(this);

    if (list != null) {
      Iterator i = list.iterator();
      while (i.hasNext()) {

        ModelElement me = (ModelElement) i.next();
        if ((me instanceof GeneralizableElementImpl) && !set.contains(me)) {
          set.add(me);
          ((GeneralizableElementImpl) me).allSubtypes(set);
        }
      }
    }
  }

  /**
   * Matches by getName() only. A null name on either side throws NullPointerException.
   */
  private boolean listContainsModelElement(List list, ModelElement me) {
    boolean result = false;
    Iterator i = list.iterator();
    while (i.hasNext() && !result) {
      ModelElement m = (ModelElement) i.next();
      if (me.getName().compareTo(m.getName()) == 0) {
        result = true;
      }
    }
    return result;
  }
  
  /**
   * Falls back to asking each direct supertype, which recurses up the hierarchy. Evaluation stops
   * at the first true result.
   */
  public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
    boolean res = super.refIsInstanceOf(objType, considerSubtypes);
    if(!res) {
      List superTypes = getSupertypes();
      if(superTypes != null) {
        for(Iterator iter = superTypes.iterator(); !res && iter.hasNext(); ) {
          RefObject o = (RefObject)iter.next();
          res = o.refIsInstanceOf(objType,considerSubtypes);
        }
      }
    }    
    return res;
  }
  
  /**
   * This method does the same that is done by lookupElement(), except:
   * 
   * It takes the supertypes attribute also into account. If no element with
   * the given name is found, null is returned.
   * 
   * @see lookupElement.
   */
  public ModelElement lookupElementExtended(String name) throws NameNotFoundException {

    // The name is mapped to its Java type name first. Both the contents and the supertypes are
    // then searched with the mapped name.
    String nm = name;
    nm = MofToJavaMappings.getMofToJavaMappings().getJavaType(nm);

    ModelElement me = null;

    Iterator iter = getContents().iterator();
    while (iter.hasNext() && me == null) {
      ModelElement m = (ModelElement) iter.next();

      if (m.getName().compareTo(nm) == 0)
        me = m;
    }

    // Supertypes are searched only when no direct content matches, so own contents shadow
    // inherited ones. The first supertype hit in list order wins.
    if (me == null) {
      List sp = getSupertypes();

      for (Iterator i = sp.iterator(); i.hasNext() && me == null;)
      {
        ModelElement m = (ModelElement) i.next();
        if (m instanceof GeneralizableElement) {
          try {
            me = ((GeneralizableElement) m).lookupElementExtended(nm);
          } catch (NameNotFoundException e) {
            // A failing supertype lookup is swallowed so the next supertype is tried. When nothing
            // matches, null is returned instead of an exception.
            me = null;
          }
        }
      }
    }
    return me;
  }

  /**
   * Not supported; always returns null.
   * 
   * @param ofType
   * @param includeSubtypes
   * @return null
   */
  public List findElementsByTypeExtended(MofClass ofType, boolean includeSubtypes) {
    return null;
  }

  /**
   * @return isRoot
   */
  public boolean isRoot() {
    return isRoot;
  }

  /**
   * Set the new root value.
   * 
   * @param newValue
   *          the new root value
   */
  public void setRoot(boolean newValue) {
    // STATE_CHANGED is set only on a real change. The setIs* methods further down bypass this and
    // never mark the state.
    if (isRoot != newValue) {
      isRoot = newValue;
      setState(StateEnum.STATE_CHANGED);
    }
  }

  /**
   * @return isLeaf
   */
  public boolean isLeaf() {
    return isLeaf;
  }

  /**
   * Set the new leaf value.
   * 
   * @param newValue
   *          the new leaf value
   */
  public void setLeaf(boolean newValue) {

    if (isLeaf != newValue) {
      isLeaf = newValue;
      setState(StateEnum.STATE_CHANGED);
    }
  }

  /**
   * @return isAbstract
   */
  public boolean isAbstract() {
    return isAbstract;
  }

  /**
   * Set the new abstract value.
   * 
   * @param newValue
   *          the new abstract value
   */
  public void setAbstract(boolean newValue) {

    if (isAbstract != newValue) {
      isAbstract = newValue;
      setState(StateEnum.STATE_CHANGED);
    }
  }

  /**
   * @return visibility
   */
  public VisibilityKind getVisibility() {
    return visibility;
  }

  /**
   * Set the new visibility value.
   * 
   * @param newValue
   *          the new visibility value
   */
  public void setVisibility(VisibilityKind newValue) {

    // Null is ignored and keeps the current visibility.
    if (newValue == null)
      return;

    boolean dochange = true;

    if (visibility != null && visibility.equals(newValue))
      dochange = false;

    if (dochange) {
      visibility = newValue;
      setState(StateEnum.STATE_CHANGED);
    }
  }
  
  /**
   * @return supertypes
   */
  public List getSupertypes() {
    return getModelPackage().getGeneralizes().getSupertype(this);
  }

  /**
   * Constraints: - A GeneralizableElement may not be its own supertype or
   * subtype - A subtype of a GeneralizableElement cannot define a feature
   * inconsistent with (i.e., having the same name but differing in properties
   * with) a feature defined or inherited by the supertype. Operations are
   * excluded from this check. - A root element cannot have supertypes. - Each
   * supertype must be visible from the GeneralizableElement. - An element
   * cannot be inherited/ refined from a leaf element.
   * 
   * @param deepVerify
   * @return Collection
   */
  public Collection refVerifyConstraints(boolean deepVerify) {

    Collection col = super.refVerifyConstraints(deepVerify);

    Iterator iter = allSupertypes().iterator();
    while (iter.hasNext()) {
      ModelElement me = (ModelElement) iter.next();

      // A GeneralizableElement may not be its own supertype/subtype
      if (this.equals(me)) {
        col = addException(col, new JmiVerifyException("MOF_CONSTR_6", new Object[] { this }));
      }

      // Only GeneralizableElements can inherit from GeneralizableElement objects.
      if (!(me instanceof GeneralizableElement)) {
        col = addException(col, new JmiVerifyException("MOF_CONSTR_7", new Object[] { this }));
      }
    }

    // check if elements are refined correctly, means do we have inconsitent
    // features in different supertypes.
    Collection superTypes = getSupertypes(); // direct supertypes only
    if (superTypes != null) {

      // Pools the contents of the direct supertypes with this element's own contents. Two
      // non-operation members that compare equal (same class and feature name for Classifiers,
      // same MOF id otherwise) report MOF_CONSTR_8.
      ArrayList list = new ArrayList();

      iter = superTypes.iterator();

      while (iter.hasNext()) {
        ModelElement me = (ModelElement) iter.next();
        if (me instanceof Namespace) {
          list.addAll(((Namespace) me).getContents());
        }
      }

      list.addAll(getContents());

      // remove operations.
      iter = list.iterator();
      while (iter.hasNext()) {
        ModelElement me = (ModelElement) iter.next();

        if (me instanceof Operation)
          iter.remove();
      }

      Comparator c = new ComparatorTypeAndName(this);
      // After sorting, equal elements sit next to each other, so comparing neighbours finds every
      // duplicate. A run of three equal members reports twice.
      Collections.sort(list, c);
      for (int i = 0; i < list.size() - 1; i++) {
        if (c.compare(list.get(i), list.get(i + 1)) == 0) {
          List listc = new LinkedList();
          listc.add(list.get(i));
          listc.add(list.get(i + 1));
          col = addException(col, new JmiVerifyException("MOF_CONSTR_8", new Object[] { this }));
        }
      }
    }

    // all supertypes
    HashMap map = new HashMap();

    // Two distinct supertypes that share a name report MOF_CONSTR_9. Because allSupertypes already
    // drops name duplicates, this check sees a reduced list.
    iter = allSupertypes().iterator();
    while (iter.hasNext()) {
      ModelElement me = (ModelElement) iter.next();
      if (map.containsKey(me.getName())) {
        ModelElement me_ = (ModelElement) map.get(me.getName());
        if (!me_.equals(me)) {
          col = addException(col, new JmiVerifyException("MOF_CONSTR_9", new Object[] { this }));
        }
      } else {
        map.put(me.getName(), me);
      }
    }

    // A root element (isRoot = true) cannot have any supertypes.
    if (isRoot()) {
      if (this.getSupertypes().size() > 0) {
        col = addException(col, new JmiVerifyException("MOF_CONSTR_10", new Object[] { this }));
      }
    }

    iter = getSupertypes().iterator();
    while (iter.hasNext()) {
      ModelElement me = (ModelElement) iter.next();
      // MOF_CONSTR_11
      // Each supertype must be visible from the GeneralizableElement.
      if (!me.isVisible(this)) {
        col = addException(col, new JmiVerifyException("MOF_CONSTR_11", new Object[] { this }));
      }
    }

    // MOF_CONSTR_12
    iter = getSupertypes().iterator();
    while (iter.hasNext()) {
      ModelElement me = (ModelElement) iter.next();
      if (me instanceof GeneralizableElement) {
        GeneralizableElement ge = (GeneralizableElement) me;
        if (ge.isLeaf()) {
          col = addException(col, new JmiVerifyException("MOF_CONSTR_12", new Object[] { this }));
        }
      }
    }

    return col;
  }

  /**
   * Compare Object based on it's Type and name (or MOF id). returns 0 (equal),
   * -1 (smaller) or 1 (bigger)
   */
  protected class ComparatorTypeAndName implements Comparator {

    private GeneralizableElement ge;

    public ComparatorTypeAndName(GeneralizableElement ge) {
      this.ge = ge;
    }

    public int compare(Object o1, Object o2) {

      int res = 0;

      if (o1 != null && o2 != null) {

        res = o1.getClass().getName().compareTo(o2.getClass().getName());

        if ((ge instanceof Classifier) && (o1 instanceof Feature) && (o2 instanceof Feature)) {
          if (res == 0) {
            String name1 = ((Feature) o1).getName();
            String name2 = ((Feature) o2).getName();
            res = name1.compareTo(name2);
          }
        } else {
          String mofId1 = null;
          String mofId2 = null;
          if (o1 instanceof ModelElement) {
            mofId1 = ((ModelElement) o1).refMofId();
          } else {
            mofId1 = "";
          }

          if (o2 instanceof ModelElement) {
            mofId2 = ((ModelElement) o2).refMofId();
          } else {
            mofId2 = "";
          }

          res = mofId1.compareTo(mofId2);
        }
      }

      // Normalizes the result to -1, 0 or 1.
      if (res < 0) {
        res = -1;
      } else if (res > 0) {
        res = 1;
      }
      return res;
    }
  }

  /**
   * 
   * Makes this class abstract or not.
   * 
   * @param   isAbstract isAbstract
   */

  public void setIsAbstract(boolean isAbstract) {
    this.isAbstract = isAbstract;
  }
  
 /**
  * 
  * Makes this class leaf or not.
  * 
  * @param   isLeaf
  */
 
  public void setIsLeaf(boolean isLeaf) {
    this.isLeaf = isLeaf;
  }
  
 /**
  * 
  * Makes this class root or not.
  * 
  * @param   isRoot
  */  

  public void setIsRoot(boolean isRoot) {
    this.isRoot = isRoot;
  }

  /**
   * @see com.sap.ip.mmr.m2layer.model.ModelElementImpl#toString(java.lang.StringBuffer)
   */
  public void toString(StringBuffer sb) {
      super.toString(sb);
      sb.append("   Supertypes:");
      sb.append(Utilities.SystemLineSeparator);
      Collection l = this.allSupertypes();
      if (l.size() == 0) {
          sb.append("      <no supertypes defined>");
          sb.append(Utilities.SystemLineSeparator);
      } else {
          Iterator iter = l.iterator();
          while (iter.hasNext()) {
              ModelElementImpl me = (ModelElementImpl) iter.next();
              sb.append("      ");
              sb.append(me.getModelElementName());
              sb.append("::");
              sb.append(Utilities.getUtilities().encodeQualifiedName(me.getQualifiedName()));
              sb.append(Utilities.SystemLineSeparator);
              if (me instanceof Namespace) {
                  Namespace ns = (Namespace) me;
                  Iterator iter1 = ns.getContents().iterator();
                  while (iter1.hasNext()) {
                    ModelElementImpl me1 = (ModelElementImpl) iter1.next();
                    sb.append("         ");
                      sb.append(me1.getModelElementName());
                      sb.append("::");
                      sb.append(me1.getName());
                      sb.append(Utilities.SystemLineSeparator);
                  }
              }  
          }
      }
      sb.append("   Subtypes:");
      sb.append(Utilities.SystemLineSeparator);
      l = this.allSubtypes();
      if (l.size() == 0) {
          sb.append("      <no subtypes defined>");
          sb.append(Utilities.SystemLineSeparator);
      } else {
          Iterator iter = l.iterator();
          while (iter.hasNext()) {
              ModelElementImpl me = (ModelElementImpl) iter.next();
              sb.append("      ");
              sb.append(me.getModelElementName());
              sb.append("::");
              sb.append(Utilities.getUtilities().encodeQualifiedName(me.getQualifiedName()));
              sb.append(Utilities.SystemLineSeparator);
          }
      }
  }  
}
