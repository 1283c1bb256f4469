/*
 * Classification settings for a data mining model, stored as a repository-backed M1 object. Its
 * eight attribute values live in fields, while its associations (dependencies, constraints,
 * namespace, ownership, features, attribute usages, data specification, target and cost matrix)
 * live in the repository's associations container 1 and are queried or linked by association name
 * on each call. Typed setters and the name-based refSetValue write the same fields and pass the
 * change through StateEnum.changeState, and refGetValue reads them back by feature name, which
 * toString also uses. The immediate package is resolved lazily from its stored qualified name, and
 * refClass and refDelete depend on it. Identity, equals and hashCode rest entirely on the mofId,
 * so it must be set before the object is compared or hashed.
 */
package org.omg.cwm.analysis.datamining;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Association queries return raw List and Collection values, and the code stores them without
 * element types, so unchecked and raw-type warnings are suppressed for the whole class.
 */
@SuppressWarnings({"unchecked","rawtypes"})
public class ClassificationSettingsImpl implements Serializable, IMMRObject, ClassificationSettings {
    // Fields marked transient are not serialized, so a deserialized instance has no repository,
    // package, composite or instantiator until they are set again. Java also skips field
    // initializers for transient fields during deserialization.
    static final long serialVersionUID = -1975303159L;

    // During class initialization refBaseObjectClass is still null, so the ternary loads
    // RefBaseObject through classForName and caches it in the static field before the logging
    // location is looked up for that class.
    protected static final Location ___location = Utilities.getUtilities().getLocation(ClassificationSettingsImpl.refBaseObjectClass == null ? (ClassificationSettingsImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : ClassificationSettingsImpl.refBaseObjectClass);
    /** mof ID used for mapping objects into database **/
    protected String ___mofId;
    /** object can have three states: - NEW (just created not yet commited) - CHANGED (modified, not commited) - COMMITED **/
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    /** version of the M3Tom generator that generated this M1 object **/
    protected final String ___generatorVersion = "1.1.1";
    /** local reference to repository, object belongs to **/
    protected transient IRepository ___repository;
    /** transient variable which holds a reference to simlar meta object (M2) **/
    protected transient RefObject ___metaObject;
    /** reference to object which is composite (in case that object is a part of a composite structure, otherwise composite=null) **/
    protected transient RefFeatured ___composite = null;
    /** local refernce to the object, that instantiates this object (in case RefObjects instantiate other objects, a chain of  instantiators can be formed) **/
    protected transient IMMRObject ___instantiator;
    // Audit values are read and written only through the set___ and get___ accessors and ___copy.
    // The attribute setters do not touch them.
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    // Stored as an int and copied as is by ___copy; nothing in this class reads a meaning into the
    // number.
    protected int ___deprecated;
    /** full qualified name of the object **/
    protected String ___qualifiedName;
    // Qualified name of the owning package. refImmediatePackage uses it to resolve and cache
    // ___immediatePackage when no package object is held yet.
    protected String ___qualifiedNameImmediatePackage;
    /** reference to the package the object belongs to **/
    protected transient RefPackage ___immediatePackage = null;

    // Attribute values of the element. Each one is also reachable through refGetValue and
    // refSetValue under its name without the leading underscores, and toString lists all eight in
    // this order.
    private String __name;
    private VisibilityKind __visibility;
    private boolean __isAbstract = false;
    private String __function;
    private String __algorithm;
    private String __confidenceAttributeName;
    private String __predictedAttributeName;
    private String __costFunction;

    // Caches the RefBaseObject class object; it is filled during the initialization of
    // ___location.
    static Class refBaseObjectClass;

    // Leaves ___mofId and ___repository null, so set___MofId or ___copy must run before equals,
    // hashCode or any association accessor is used.
    public ClassificationSettingsImpl() {
        super();
    }

    // Gives the object a fresh mofId and binds it to the repository. The state stays NEW and all
    // attributes keep their defaults.
    public ClassificationSettingsImpl(IRepository _repos) {
        this.___repository = _repos;
        this.___mofId = Repository.createMofId();
    }

    public String getName() {
        return this.__name;
    }

    // The field is written first, then the state is updated. The stored state is whatever
    // StateEnum.changeState returns for the current state combined with CHANGED, so it is not
    // necessarily CHANGED afterwards.
    public void setName(String _val) {
        this.__name = _val;
        set___State(StateEnum.STATE_CHANGED);

    }

    public VisibilityKind getVisibility() {
        return this.__visibility;
    }

    public void setVisibility(VisibilityKind _val) {
        this.__visibility = _val;
        set___State(StateEnum.STATE_CHANGED);

    }

    public boolean isAbstract() {
        return this.__isAbstract;
    }

    public void setAbstract(boolean _val) {
        this.__isAbstract = _val;
        set___State(StateEnum.STATE_CHANGED);

    }

    public String getFunction() {
        return this.__function;
    }

    public void setFunction(String _val) {
        this.__function = _val;
        set___State(StateEnum.STATE_CHANGED);

    }

    public String getAlgorithm() {
        return this.__algorithm;
    }

    public void setAlgorithm(String _val) {
        this.__algorithm = _val;
        set___State(StateEnum.STATE_CHANGED);

    }

    public String getConfidenceAttributeName() {
        return this.__confidenceAttributeName;
    }

    public void setConfidenceAttributeName(String _val) {
        this.__confidenceAttributeName = _val;
        set___State(StateEnum.STATE_CHANGED);

    }

    public String getPredictedAttributeName() {
        return this.__predictedAttributeName;
    }

    public void setPredictedAttributeName(String _val) {
        this.__predictedAttributeName = _val;
        set___State(StateEnum.STATE_CHANGED);

    }

    public String getCostFunction() {
        return this.__costFunction;
    }

    public void setCostFunction(String _val) {
        this.__costFunction = _val;
        set___State(StateEnum.STATE_CHANGED);

    }

    // Multi-valued association getters query container 1 with this object at the first end and
    // return the query result directly. refSetValue adds to that result through addToLinks.
    public Collection getClientDependency() {
        return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
    }

    public Collection getConstraint() {
        return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
    }

    public Collection getImporter() {
        return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
    }

    // Single-valued association pattern: the first element of the query result is returned, and
    // null when the result is null or empty. If several links exist, only the first element the
    // query yields is seen.
    public Namespace getNamespace() {
        List _list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
        Object o = null;
        if (_list != null && _list.size() > 0)
          o = _list.iterator().next();
        return (Namespace)o;
    }

    // Only adds a link; no earlier ElementOwnership link is removed here. Whether a second call
    // replaces the old namespace therefore depends on the container's refAddLink.
    public void setNamespace(Namespace _val) {
        this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, _val);
    }

    // Uses the same ElementOwnership association as getNamespace but queries the second end, so it
    // returns the elements whose namespace is this object instead of this object's own namespace.
    public Collection getOwnedElement() {
        return this.___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    }

    public List getFeature() {
        return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature", this);
    }

    public Collection getAttributeUsage() {
        return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.DataMining.ContainsAttributeUsage", this);
    }

    // Same first-element rule as getNamespace, applied to the UsesAsInput association.
    public MiningDataSpecification getDataSpecification() {
        List _list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.DataMining.UsesAsInput", this);
        Object o = null;
        if (_list != null && _list.size() > 0)
          o = _list.iterator().next();
        return (MiningDataSpecification)o;
    }

    // Adds a UsesAsInput link and removes nothing, so getDataSpecification afterwards returns the
    // first linked specification.
    public void setDataSpecification(MiningDataSpecification _val) {
        this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.analysis.DataMining.UsesAsInput", this, _val);
    }

    // Same first-element rule as getNamespace, applied to the UsesAsTarget association.
    public MiningAttribute getTarget() {
        List _list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.DataMining.UsesAsTarget", this);
        Object o = null;
        if (_list != null && _list.size() > 0)
          o = _list.iterator().next();
        return (MiningAttribute)o;
    }

    // Adds a UsesAsTarget link without dropping any earlier target link.
    public void setTarget(MiningAttribute _val) {
        this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.analysis.DataMining.UsesAsTarget", this, _val);
    }

    // Same first-element rule as getNamespace, applied to the UsesCostMatrix association.
    public CostMatrix getCostMatrix() {
        List _list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.DataMining.UsesCostMatrix", this);
        Object o = null;
        if (_list != null && _list.size() > 0)
          o = _list.iterator().next();
        return (CostMatrix)o;
    }

    // Adds a UsesCostMatrix link without dropping any earlier cost matrix link.
    public void setCostMatrix(CostMatrix _val) {
        this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.analysis.DataMining.UsesCostMatrix", this, _val);
    }

    // Assigns the attribute fields directly instead of calling the setters, so a newly built
    // object keeps the NEW state.
    public ClassificationSettingsImpl(IRepository _repos,String _name,VisibilityKind _visibility,boolean _isAbstract,String _function,String _algorithm,String _confidenceAttributeName,String _predictedAttributeName,String _costFunction) {
        this.___repository = _repos;
        this.___mofId = Repository.createMofId();

        this.__name = _name;
        this.__visibility = _visibility;
        this.__isAbstract = _isAbstract;
        this.__function = _function;
        this.__algorithm = _algorithm;
        this.__confidenceAttributeName = _confidenceAttributeName;
        this.__predictedAttributeName = _predictedAttributeName;
        this.__costFunction = _costFunction;
    }

    /** returns the content of the object **/
    public String toString() {
        // Builds "qualifiedName::mofId(name='…',visibility='…',…,costFunction='…',)" with a
        // trailing comma before the closing parenthesis. Each value is read through refGetValue, a
        // null value prints as null, and a longer text is cut to 20 characters followed by "...".
        // For example, the algorithm "DecisionTreeClassifierV2" (24 characters) prints as
        // 'DecisionTreeClassifi...'.
        String _str = "";
        final int _fieldLimit = 20;
        Object _fieldVal;
        String _fieldValStr;
        _str = ___qualifiedName + "::" + ___mofId + "(";
        _fieldVal = refGetValue("name");
        _fieldValStr = (_fieldVal==null) ? null : _fieldVal.toString();
        if (_fieldValStr != null && _fieldValStr.length() > _fieldLimit) {
            _fieldValStr = _fieldValStr.substring(0, _fieldLimit) + "...";
        }
        _str += "name='" + _fieldValStr + "'";
        _str += ',';
        _fieldVal = refGetValue("visibility");
        _fieldValStr = (_fieldVal==null) ? null : _fieldVal.toString();
        if (_fieldValStr != null && _fieldValStr.length() > _fieldLimit) {
            _fieldValStr = _fieldValStr.substring(0, _fieldLimit) + "...";
        }
        _str += "visibility='" + _fieldValStr + "'";
        _str += ',';
        _fieldVal = refGetValue("isAbstract");
        _fieldValStr = (_fieldVal==null) ? null : _fieldVal.toString();
        if (_fieldValStr != null && _fieldValStr.length() > _fieldLimit) {
            _fieldValStr = _fieldValStr.substring(0, _fieldLimit) + "...";
        }
        _str += "isAbstract='" + _fieldValStr + "'";
        _str += ',';
        _fieldVal = refGetValue("function");
        _fieldValStr = (_fieldVal==null) ? null : _fieldVal.toString();
        if (_fieldValStr != null && _fieldValStr.length() > _fieldLimit) {
            _fieldValStr = _fieldValStr.substring(0, _fieldLimit) + "...";
        }
        _str += "function='" + _fieldValStr + "'";
        _str += ',';
        _fieldVal = refGetValue("algorithm");
        _fieldValStr = (_fieldVal==null) ? null : _fieldVal.toString();
        if (_fieldValStr != null && _fieldValStr.length() > _fieldLimit) {
            _fieldValStr = _fieldValStr.substring(0, _fieldLimit) + "...";
        }
        _str += "algorithm='" + _fieldValStr + "'";
        _str += ',';
        _fieldVal = refGetValue("confidenceAttributeName");
        _fieldValStr = (_fieldVal==null) ? null : _fieldVal.toString();
        if (_fieldValStr != null && _fieldValStr.length() > _fieldLimit) {
            _fieldValStr = _fieldValStr.substring(0, _fieldLimit) + "...";
        }
        _str += "confidenceAttributeName='" + _fieldValStr + "'";
        _str += ',';
        _fieldVal = refGetValue("predictedAttributeName");
        _fieldValStr = (_fieldVal==null) ? null : _fieldVal.toString();
        if (_fieldValStr != null && _fieldValStr.length() > _fieldLimit) {
            _fieldValStr = _fieldValStr.substring(0, _fieldLimit) + "...";
        }
        _str += "predictedAttributeName='" + _fieldValStr + "'";
        _str += ',';
        _fieldVal = refGetValue("costFunction");
        _fieldValStr = (_fieldVal==null) ? null : _fieldVal.toString();
        if (_fieldValStr != null && _fieldValStr.length() > _fieldLimit) {
            _fieldValStr = _fieldValStr.substring(0, _fieldLimit) + "...";
        }
        _str += "costFunction='" + _fieldValStr + "'";
        _str += ',';
        _str += ")";
        return _str;
    }

    // Looks up the M2 class by its qualified name in the repository on every call.
    public RefObject refMetaObject() {
        return this.___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.ClassificationSettings", false);
    }

    // Three cases: a held package named MOF_PACKAGE_M1_ROOT yields null; with no held package and
    // a stored package name other than the root, the package is resolved through the repository's
    // top-level M1 package and cached; otherwise the held value, possibly null, is returned. A
    // root package can be held here when ___copy assigns it directly.
    public RefPackage refImmediatePackage() {
        if (this.___immediatePackage!=null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else if (this.___qualifiedNameImmediatePackage!=null && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
            this.___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
        }
        return this.___immediatePackage;
    }

    // With no immediate package, or with the root as immediate package, the repository's M1
    // top-level package is returned. Otherwise the package's own outermost package is used when it
    // is non-null.
    public RefPackage refOutermostPackage() {
        // A null result covers both the missing package and the root package, because
        // refImmediatePackage maps a held root to null.
        RefPackage rp = refImmediatePackage();
        if (rp==null) return ___repository.getTopLevelPackageM1();
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        }
        // Asks the package for its own outermost package and keeps the immediate package when that
        // answer is null.
        if (rp!=null && !rp.equals(this)) {
          RefPackage rp_ = rp.refOutermostPackage();
          if (rp_!=null) {
            rp = rp_;
          }
        }
        return rp;
    }


    public String refMofId() {
        return this.___mofId;
    }

    // Verification is delegated to a new Verifyer for each call; the flag controls whether
    // association constraints are checked as well.
    public java.util.Collection refVerifyConstraints(boolean verifyAssociations) {
        
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, verifyAssociations);
    }

    public IRepository get___Repository() {
        return this.___repository;
    }

    // Needed after deserialization, when the transient repository reference is null and every
    // association accessor would fail.
    public void set___Repository(IRepository _rep) {
        this.___repository = _rep;
    }

    // Matches another RefBaseObject by its mofId or a String holding the same mofId, so
    // equals("id") is true for a matching id. For any other argument _other stays null and the
    // result is false. String.equals does not return the reverse answer.
    public boolean equals(Object _obj) {
        String _other = null;
        if (_obj instanceof RefBaseObject) {
            _other = ((RefBaseObject)_obj).refMofId();
        }
        else if (_obj instanceof String) {
            _other = (String)_obj;
        }
        return this.___mofId.equals(_other);
    }

    // Uses the mofId's hash, so it agrees with equals both for repository objects with the same
    // mofId and for the mofId string itself.
    public int hashCode() {
        return this.___mofId.hashCode();
    }

    public boolean is___Changed() {
        return this.___state == StateEnum.STATE_CHANGED;
    }

    public boolean is___New() {
        return this.___state == StateEnum.STATE_NEW;
    }

    public StateEnum get___State() {
        return this.___state;
    }

    // The new state comes from StateEnum.changeState(old, requested), not directly from the
    // argument.
    public void set___State(StateEnum _state) {
        this.___state = StateEnum.changeState(this.___state,_state);
    }

    public String get___GeneratorVersion() {
        return this.___generatorVersion;
    }

    public void set___CreatedAt(String _val) {
        this.___createdAt = _val;
    }

    public String get___CreatedAt() {
        return this.___createdAt;
    }

    public void set___CreatedBy(String _val) {
        this.___createdBy = _val;
    }

    public String get___CreatedBy() {
        return this.___createdBy;
    }

    public void set___LastChangedAt(String _val) {
        this.___lastChangedAt = _val;
    }

    public String get___LastChangedAt() {
        return this.___lastChangedAt;
    }

    public void set___LastChangedBy(String _val) {
        this.___lastChangedBy = _val;
    }

    public String get___LastChangedBy() {
        return this.___lastChangedBy;
    }

    public void set___Release(String _val) {
        this.___release = _val;
    }

    public String get___Release() {
        return this.___release;
    }

    public void set___Deprecated(int _val) {
        this.___deprecated = _val;
    }

    public int get___Deprecated() {
        return this.___deprecated;
    }

    public void set___ImmediateComposite(RefFeatured o) {
        ___composite = o;
    }

    // Copies identity, repository, names, package and audit values from any IMMRObject and clears
    // the composite. State, instantiator and meta object are left as they are. The package is
    // assigned directly, which bypasses the root-to-null mapping in set___ImmediatePackage.
    public void ___copy(IMMRObject o) {
        this.___mofId = o.get___MofId();
        this.___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        ___composite = (RefFeatured)null;

        this.___createdAt = o.get___CreatedAt();
        this.___createdBy = o.get___CreatedBy();
        this.___lastChangedAt = o.get___LastChangedAt();
        this.___lastChangedBy = o.get___LastChangedBy();
        this.___release = o.get___Release();
        this.___deprecated = o.get___Deprecated();

        // Attribute values are taken only from another ClassificationSettings; for any other type
        // this object keeps its current values.
        if (o instanceof ClassificationSettings) {
            this.__name = ((ClassificationSettings)o).getName();
            this.__visibility = ((ClassificationSettings)o).getVisibility();
            this.__isAbstract = ((ClassificationSettings)o).isAbstract();
            this.__function = ((ClassificationSettings)o).getFunction();
            this.__algorithm = ((ClassificationSettings)o).getAlgorithm();
            this.__confidenceAttributeName = ((ClassificationSettings)o).getConfidenceAttributeName();
            this.__predictedAttributeName = ((ClassificationSettings)o).getPredictedAttributeName();
            this.__costFunction = ((ClassificationSettings)o).getCostFunction();
        }
    }

    public String get___MofId() {
        return this.___mofId;
    }

    public void set___MofId(String _val) {
        this.___mofId = _val;
    }

    public String get___QualifiedName() {
        return this.___qualifiedName;
    }

    public String get___QualifiedNameImmediatePackage() {
        return this.___qualifiedNameImmediatePackage;
    }

    public RefPackage get___ImmediatePackage() {
        return this.___immediatePackage;
    }

    public void set___QualifiedName(String _qn) {
        this.___qualifiedName = _qn;
    }

    public void set___QualifiedNameImmediatePackage(String _qn) {
        this.___qualifiedNameImmediatePackage = _qn;
    }

    // A root package is stored as null, so refImmediatePackage and refOutermostPackage treat it as
    // having no package. The argument must be an IMMRObject, or the cast fails.
    public void set___ImmediatePackage(RefPackage p) {
        if (p!=null && ((IMMRObject)p).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            this.___immediatePackage = null;
        } else {
            this.___immediatePackage = p;
        }
    }

    // Walks the instantiator chain upward and inserts each ancestor at the front. If B
    // instantiated this object and A instantiated B, B is added first and A is inserted before it,
    // giving [A, B]: outermost first, direct instantiator last. With no instantiator the list is
    // empty.
    public List get___ListOfInstantiators() {
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (parent!=null) {
            if (list.size()==0) {
                list.add(parent);
            } else {
                list.add(0,parent);
            }
            parent = parent.get___Instantiator();
        }
        return list;
    }

    public IMMRObject get___Instantiator() {
        return this.___instantiator;
    }

    public void set___Instantiator(IMMRObject o) {
        this.___instantiator = o;
    }

    // Always answers true for this class.
    public boolean throwsConstraintViolations() {
        return true;
    }

    // Only ModelElement features are dispatched by their name. Any other feature, including null,
    // is ignored without an error.
    public void refSetValue(RefObject feature, Object value) {
        if (feature!=null && feature instanceof ModelElement) {
            this.refSetValue(((ModelElement)feature).getName(),value);
        }
    }

    // A null name throws InvalidNameException and an unknown name throws InvalidCallException. A
    // value of the wrong type for an attribute fails with ClassCastException. Only the attribute
    // branches update the state; the association branches only add links.
    public void refSetValue(String featureName, Object value) {
        if (featureName == null)
            throw new InvalidNameException(featureName);

        if (featureName.compareTo("name") == 0) {
            this.__name = (String)value;
            set___State(StateEnum.STATE_CHANGED);

        } else if (featureName.compareTo("visibility") == 0) {
            this.__visibility = (VisibilityKind)value;
            set___State(StateEnum.STATE_CHANGED);

        } else if (featureName.compareTo("isAbstract") == 0) {
            // The value must be a non-null Boolean, because it is cast and unboxed.
            this.__isAbstract = ((Boolean)value).booleanValue();
            set___State(StateEnum.STATE_CHANGED);

        } else if (featureName.compareTo("function") == 0) {
            this.__function = (String)value;
            set___State(StateEnum.STATE_CHANGED);

        } else if (featureName.compareTo("algorithm") == 0) {
            this.__algorithm = (String)value;
            set___State(StateEnum.STATE_CHANGED);

        } else if (featureName.compareTo("confidenceAttributeName") == 0) {
            this.__confidenceAttributeName = (String)value;
            set___State(StateEnum.STATE_CHANGED);

        } else if (featureName.compareTo("predictedAttributeName") == 0) {
            this.__predictedAttributeName = (String)value;
            set___State(StateEnum.STATE_CHANGED);

        } else if (featureName.compareTo("costFunction") == 0) {
            this.__costFunction = (String)value;
            set___State(StateEnum.STATE_CHANGED);

        } else if (featureName.compareTo("clientDependency") == 0) {
            // A collection adds its members to the live association list and a single object is
            // added itself. The same holds for the other multi-valued features below.
            addToLinks(this.getClientDependency(), value);

        } else if (featureName.compareTo("constraint") == 0) {
            addToLinks(this.getConstraint(), value);

        } else if (featureName.compareTo("importer") == 0) {
            addToLinks(this.getImporter(), value);

        } else if (featureName.compareTo("namespace") == 0) {
            // Single-valued associations go through their setters, which add one link. Passing a
            // collection here fails the cast.
            this.setNamespace((Namespace)value);

        } else if (featureName.compareTo("ownedElement") == 0) {
            addToLinks(this.getOwnedElement(), value);

        } else if (featureName.compareTo("feature") == 0) {
            addToLinks(this.getFeature(), value);

        } else if (featureName.compareTo("attributeUsage") == 0) {
            addToLinks(this.getAttributeUsage(), value);

        } else if (featureName.compareTo("dataSpecification") == 0) {
            this.setDataSpecification((MiningDataSpecification)value);

        } else if (featureName.compareTo("target") == 0) {
            this.setTarget((MiningAttribute)value);

        } else if (featureName.compareTo("costMatrix") == 0) {
            this.setCostMatrix((CostMatrix)value);

        } else {
            throw new InvalidCallException(featureName,null,"refSetValue()");
        }
    }

    // A Collection value contributes each of its elements; any other value, including null, is
    // added as a single element.
    private static void addToLinks(java.util.Collection links, Object value) {
        if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
        else links.add(value);
    }

    // Unlike the String form, a feature that is not a ModelElement (or null) yields null rather
    // than an exception.
    public Object refGetValue(RefObject feature) {
        if (feature instanceof ModelElement) {
            return this.refGetValue(((ModelElement)feature).getName());
        }
        return null;
    }

    // Attributes come from the fields, with isAbstract boxed into a new Boolean. Associations are
    // queried from the repository on each call, so the results reflect the current links.
    public Object refGetValue(String featureName) {
        if (featureName == null)
            throw new InvalidNameException(featureName);

        if (featureName.compareTo("name") == 0) {
            return this.__name;
        } else if (featureName.compareTo("visibility") == 0) {
            return this.__visibility;
        } else if (featureName.compareTo("isAbstract") == 0) {
            return new Boolean(this.__isAbstract);
        } else if (featureName.compareTo("function") == 0) {
            return this.__function;
        } else if (featureName.compareTo("algorithm") == 0) {
            return this.__algorithm;
        } else if (featureName.compareTo("confidenceAttributeName") == 0) {
            return this.__confidenceAttributeName;
        } else if (featureName.compareTo("predictedAttributeName") == 0) {
            return this.__predictedAttributeName;
        } else if (featureName.compareTo("costFunction") == 0) {
            return this.__costFunction;
        } else if (featureName.compareTo("clientDependency") == 0) {
            return this.getClientDependency();
        } else if (featureName.compareTo("constraint") == 0) {
            return this.getConstraint();
        } else if (featureName.compareTo("importer") == 0) {
            return this.getImporter();
        } else if (featureName.compareTo("namespace") == 0) {
            return this.getNamespace();
        } else if (featureName.compareTo("ownedElement") == 0) {
            return this.getOwnedElement();
        } else if (featureName.compareTo("feature") == 0) {
            return this.getFeature();
        } else if (featureName.compareTo("attributeUsage") == 0) {
            return this.getAttributeUsage();
        } else if (featureName.compareTo("dataSpecification") == 0) {
            return this.getDataSpecification();
        } else if (featureName.compareTo("target") == 0) {
            return this.getTarget();
        } else if (featureName.compareTo("costMatrix") == 0) {
            return this.getCostMatrix();
        } else {
            throw new InvalidCallException(featureName,null, "refGetValue");
        }
    }

    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
        return null;
    }

    public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
        return null;
    }


    // objType must be a MofClass. First this object's qualified name is compared with the encoded
    // qualified name of objType. If that fails and subtypes count, the supertypes of this object's
    // own meta class are searched, and their unencoded qualified names are compared with objType's
    // until one matches.
    public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
        boolean flag = false;
        MofClass mc = (MofClass)objType;
        
        flag = this.___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
        
        if (!flag && considerSubtypes) {
            MofClass mo = (MofClass)refMetaObject();
            Iterator i = mo.allSupertypes().iterator();
            while (i.hasNext() && !flag) {
                MofClass mcs = (MofClass)i.next();
                flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
            }
        }
        return flag;
    }

    // The class name is the part after the last '.', so
    // "org.omg.cwm.analysis.DataMining.ClassificationSettings" gives "ClassificationSettings", and
    // a name without a dot is used whole. When refImmediatePackage returns null, for example for
    // the root package, the call on p throws NullPointerException.
    public RefClass refClass() {
        RefPackage p = refImmediatePackage();
        int n = this.___qualifiedName.lastIndexOf('.');
        String name = this.___qualifiedName.substring(n + 1);
        return p.refClass(name);
    }


    public RefFeatured refImmediateComposite() {
        return this.___composite;
    }

    // Returns this object itself, whatever ___composite holds.
    public RefFeatured refOutermostComposite() {
        return (RefFeatured) this;
    }

    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }

    /** deletes the owned elements, features and attribute usages, removes all their links and those of this object, then deletes this instance from its class **/
    public void refDelete() {
        // Detaches the object from its composite before any part is deleted.
        this.___composite = (RefFeatured)null;

        // Collects the parts to delete: owned elements, features and attribute usages, read
        // through refGetValue. Null entries are skipped.
        java.util.List list = new java.util.LinkedList();

        java.util.Collection c = null;
        java.util.Iterator i = null;
        RefObject ro = null;

// delete first linking elements which are considered to be attached to this object all other objects wich are chained on this one are treated as its parts)

          c = (java.util.Collection)this.refGetValue("ownedElement");
          i = c.iterator();
          while (i.hasNext()) {
              ro = (RefObject)i.next();
              if (ro!=null)
              list.add(ro);
          }

          c = (java.util.Collection)this.refGetValue("feature");
          i = c.iterator();
          while (i.hasNext()) {
              ro = (RefObject)i.next();
              if (ro!=null)
              list.add(ro);
          }

          c = (java.util.Collection)this.refGetValue("attributeUsage");
          i = c.iterator();
          while (i.hasNext()) {
              ro = (RefObject)i.next();
              if (ro!=null)
              list.add(ro);
          }

        // This object goes last, so its parts are deleted and unlinked before its own links are
        // removed.
        list.add(this);

        i = list.iterator();

        while (i.hasNext()) {
            ro = (RefObject)i.next();
            if (ro!=null) {
                // Parts are deleted recursively, but this object is skipped here to avoid calling
                // refDelete on itself again. Links are still removed for every entry, including
                // this one.
                if (!ro.equals(this))
                    ro.refDelete();
              this.___repository.removeAllLinksM1(ro);
            }
        }
        // The class is resolved only after all links are gone, and it needs a non-null immediate
        // package to find the class instance to delete from.
        RefClass rcl = refClass();
        ((IRefClass)rcl).deleteInstance(this);


    }

    // Turns the checked ClassNotFoundException into NoClassDefFoundError, so the call can be used
    // inside the static initializer of ___location.
    static java.lang.Class classForName(String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException ex) {
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }
}
