package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.JmiVerifyException;

import java.util.Collection;
import java.util.Iterator;

import javax.jmi.model.Import;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.model.MofPackage;
import javax.jmi.model.Namespace;
import javax.jmi.model.VisibilityKind;
import javax.jmi.model.VisibilityKindEnum;

/**
 * Import may be defined in a Namespace. An Import allows the contents of the
 * imported Namespace or its subPackages to be referenced within the enclosing
 * Namespace without qualification. The visibility of the Namespace contents to
 * the importing Namespace is defined by the visibility attribute on the Import.
 * 
 */
public class ImportImpl extends ModelElementImpl implements Import {

  static final long serialVersionUID = 1976788637979492436L;
  public static final String VISIBILITY           = "visibility";
  public static final String ISCLUSTERED          = "isClustered";
  public static final String IMPORTEDNAMESPACE    = "importedNamespace";
  
  /**
   * Must never become null: setVisibility calls visibility.equals without a null check, and it
   * skips null input.
   */
  private VisibilityKind visibility = VisibilityKindEnum.PUBLIC_VIS;
  private boolean clustered = false;

  /**
   * Constructor of this class
   * 
   * @param repository
   *          The Repository in which this element is located.
   */
  public ImportImpl(IRepository repository) {
    super(repository);
    initialize();
  }

  public ImportImpl(IRepository repository, String name) {
      super(repository, name);
      initialize();
    }

  
  /**
   * The setters run after initialize(), so the STATE_CHANGED they set on any non-default argument
   * stays in effect.
   */
  public ImportImpl(IRepository repository, String name, String annotation, VisibilityKind visibility, boolean isClustered) {
    super(repository, name);
    initialize();
    setAnnotation(annotation);
    setVisibility(visibility);
    setClustered(isClustered);
  }

  /**
   * Copies all attributes from a given ModelElement.
   * 
   * @param modelElement
   *          ModelElement which will be copied from.
   */
  public void copy(ModelElementImpl modelElement) {
    super.copy(modelElement);

    if (modelElement instanceof Import) {
      Import imp = (Import) modelElement;
      // Unlike the setters, copy assigns the fields directly, so it does not mark the state as
      // changed. A null visibility from the source would be stored as is.
      visibility = imp.getVisibility();
      clustered = imp.isClustered();
    }
  }

  /**
   * Initialize all framework specific objects.
   */
  private final void initialize() {
    visibility = VisibilityKindEnum.PUBLIC_VIS;
  }

  /**
   * Get visibility of the Import.
   * 
   * @return visibility of the Import
   */
  public VisibilityKind getVisibility() {
    return visibility;
  }

  /**
   * Set new visibility of the Import.
   * 
   * @param newValue
   *          the new visibility
   */
  public final void setVisibility(VisibilityKind newValue) {

    if(newValue == null)
    	return;
    
    if (!visibility.equals(newValue)) {
      visibility = newValue;
      setState(StateEnum.STATE_CHANGED);
    }
  }

  /**
   * Is the Import clustered or not clustered.
   * 
   * @return isClustered
   */
  public boolean isClustered() {
    return clustered;
  }

  /**
   * Set new isClustered value
   * 
   * @param newValue
   *          the new isClustered value
   */
  public final void setClustered(boolean newValue) {

    if (clustered != newValue) {
      clustered = newValue;
      setState(StateEnum.STATE_CHANGED);
    }
  }

  /**
   * Get the importedNamespace.
   * 
   * @return importedNamespace
   */
  public Namespace getImportedNamespace() {
    return getModelPackage().getAliases().getImported(this);
  }

  /**
   * Set new importedNamespace
   * 
   */
  public void setImportedNamespace(Namespace newValue) {
    if (newValue == null)
      return;

    // Adds an Aliases link without removing an earlier one. Null is ignored.
    getModelPackage().getAliases().add(this, newValue);
  }

  public void refSetValue(String featureName, Object value) {
    super.refSetValue(featureName, value);

    if (featureName.compareTo(VISIBILITY) == 0) {
      if (value instanceof String) {
        setVisibility(stringToVisibility((String) value));
      } else {
        setVisibility((VisibilityKind) value);
      }
    } else if (featureName.compareTo(ISCLUSTERED) == 0) {
      // String and Boolean values are applied here.
      if (value instanceof String) {
        setClustered(Boolean.parseBoolean((String) value));
      } else if (value instanceof Boolean) {
        setClustered(((Boolean) value).booleanValue());
      }
    } else if (featureName.compareTo(IMPORTEDNAMESPACE) == 0)
      setImportedNamespace((Namespace) value);
  }

  public Object refGetValue(String featureName) {
    Object o = super.refGetValue(featureName);

    if (o == null) {
      if (featureName.compareTo(VISIBILITY) == 0)
        o = getVisibility();
      else if (featureName.compareTo(ISCLUSTERED) == 0)
        o = new Boolean(isClustered());
      else if (featureName.compareTo(IMPORTEDNAMESPACE) == 0)
        o = getImportedNamespace();
    }

    return o;
  }

  /**
   * Constraints:
   * 
   * <li>The imported namespace must be visible from the containing name
   * space. MOF_CONSTR_45 <li>The imported namespace must be a MofClass
   * (includes Association) or a MofPackage. MOF_CONSTR_46 <li>The imported
   * name space may not be the same as this imports containing name space.
   * MOF_CONSTR_47 <li>An import may not import a contained namespace.
   * MOF_CONSTR_48 <li>Imports within the imported namespace must be contained
   * by that namespace. MOF_CONSTR_49
   * 
   * @param deepVerify
   * @return Collection
   */
  public Collection refVerifyConstraints(boolean deepVerify) {

    // Checks that dereference the container or the imported namespace are guarded against null.
    Collection col = super.refVerifyConstraints(deepVerify);

    // A namespace which is not visible from the container, can't be imported.
    if (getContainer() != null && !getContainer().isVisible(getImportedNamespace())) {
      col = addException(col, new JmiVerifyException("MOF_CONSTR_45", new Object[] { this }));
    }

    // The imported namespace must be a MofClass (includes MofAssociation) or a MofPackage.
    if (!(getImportedNamespace() instanceof MofPackage) && !(getImportedNamespace() instanceof MofClass)) {

      Object o = getImportedNamespace();
      // The placeholder o is computed but not passed to the exception.
      if (o == null)
        o = "[null]";
      col = addException(col, new JmiVerifyException("MOF_CONSTR_46", new Object[] { this }));
    }

    // The imported name space must not be the same as the package where the
    // import resides.
    if (getContainer() != null && getContainer().equals(getImportedNamespace())) {
      col = addException(col, new JmiVerifyException("MOF_CONSTR_47", new Object[] { this }));
    }

    // An import cannot be a contained name space.
    if (getContainer() != null && getContainer().getContents().contains(getImportedNamespace()))
      col = addException(col, new JmiVerifyException("MOF_CONSTR_48", new Object[] { this }));

    // An import can only be imported/inherited within the containing name
    // space.
    
    if(getContainer() != null && getImportedNamespace() != null) {
    Namespace ns = getImportedNamespace();

    for (Iterator iter = ns.getContents().iterator(); iter.hasNext();) {
      ModelElement me = (ModelElement) iter.next();
      if (me instanceof Import) {
        // Reports MOF_CONSTR_49 once for every Import inside the imported namespace whose
        // container is not that namespace.
        if (!me.getContainer().equals(ns)) {
          col = addException(col, new JmiVerifyException("MOF_CONSTR_49", new Object[] { this }));
        }
      }
    }
    }
    return col;
  }
}
