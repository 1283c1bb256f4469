/*
 * Keeps a rendering model element's attributes in memory and finds its associations through the
 * repository's associations container. The setters and refSetValue store values and report
 * STATE_CHANGED through set___State, which leaves the actual transition to StateEnum.changeState.
 * The association accessors query container 1 by association name, with this object on the first
 * or second end. Single-valued ends give the first match or null. Identity is the MOF id alone:
 * equals and hashCode use it, and it comes from the repository constructors, set___MofId or
 * ___copy. The reflective refGetValue and refSetValue dispatch on feature names to the same fields
 * and accessors, and toString reads attributes through them.
 */
package org.omg.cwm.analysis.informationvisualization;

import javax.jmi.reflect.RefPackage;

public class RenderingImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, Rendering 
{
    /**
     * Fixed serialization version. The transient fields below are not written, so after
     * deserialization they hold null, because field initializers do not run for a deserialized
     * Serializable object.
     */
    static final long serialVersionUID = 188401324L;

    /**
     * Built once at class load. On first use it loads and caches the RefBaseObject class through
     * classForName, which turns a missing class into NoClassDefFoundError.
     */
    protected static final com.sap.tc.logging.Location ___location =
        com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(RenderingImpl.refBaseObjectClass == null ?
            RenderingImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject") : RenderingImpl.refBaseObjectClass);

    /**
     * Sole basis of equals and hashCode. It stays null after the no-arg constructor until
     * set___MofId or ___copy runs, and both methods dereference it.
     */
    protected String ___mofId;
    /**
     * Starts as STATE_NEW and changes only through set___State. Because it is transient, a
     * deserialized instance holds null here.
     */
    protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
    /**
     * Not transient, so it is serialized with the object; get___GeneratorVersion returns it.
     */
    protected final String ___generatorVersion =
        "1.1.1";
    /**
     * Needed by every association accessor, refMetaObject, package lookup and refDelete. It is
     * null after the no-arg constructor until set___Repository or ___copy sets it.
     */
    protected transient com.sap.ip.mmr.IRepository ___repository;
    protected transient javax.jmi.reflect.RefObject ___metaObject;
    /**
     * Owner of this object as a part. set___ImmediateComposite sets it, ___copy and refDelete
     * clear it, and refImmediateComposite returns it.
     */
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;
    /**
     * Next link in the chain that get___ListOfInstantiators walks upward.
     */
    protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;
    /**
     * Encoded metaclass name. refIsInstanceOf compares it and refClass splits it at the last '.',
     * so it must be set before either is called.
     */
    protected String ___qualifiedName;
    /**
     * Name used to resolve the immediate package lazily while ___immediatePackage is still null.
     */
    protected String ___qualifiedNameImmediatePackage;
    /**
     * Cache filled by refImmediatePackage or set___ImmediatePackage. set___ImmediatePackage stores
     * the M1 root as null, but ___copy copies the other object's value as is.
     */
    protected transient javax.jmi.reflect.RefPackage
        ___immediatePackage = null;

    private java.lang.String __name;
    private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;
    private org.omg.cwm.objectmodel.core.ScopeKind __ownerScope = null;
    private org.omg.cwm.foundation.expressions.ExpressionNode __formula;
    private java.lang.String __action;
    private java.lang.String __fileName;
    private java.lang.String __type;
    private java.lang.String __url;

    public RenderingImpl() 
    {
        super();
    }

    /**
     * Binds the object to a repository and gives it a fresh MOF id. The state stays STATE_NEW and
     * the qualified names stay unset until the repository-side setters run.
     */
    public RenderingImpl(com.sap.ip.mmr.IRepository repository) 
    {
        super();
        ___repository = repository;
        ___mofId = com.sap.ip.mmr.Repository.createMofId();
    }

    public java.lang.String getName() 
    {
        return this.__name;
    }

    /**
     * Each plain attribute setter stores the value, then asks for STATE_CHANGED. The resulting
     * state comes from StateEnum.changeState applied to the current state.
     */
    public void setName(java.lang.String newValue) 
    {
        this.__name = newValue;
        this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() 
    {
        return this.__visibility;
    }

    public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue) 
    {
        this.__visibility = newValue;
        this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    public org.omg.cwm.objectmodel.core.ScopeKind getOwnerScope() 
    {
        return this.__ownerScope;
    }

    public void setOwnerScope(org.omg.cwm.objectmodel.core.ScopeKind newValue) 
    {
        this.__ownerScope = newValue;
        this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    public org.omg.cwm.foundation.expressions.ExpressionNode getFormula() 
    {
        return this.__formula;
    }

    /**
     * A formula can have only one composite. A value already owned by another object throws
     * CompositionViolationException before any field or state changes. An unowned value, or one
     * already owned by this object, is claimed through set___ImmediateComposite. Null simply
     * clears the field.
     */
    public void setFormula(org.omg.cwm.foundation.expressions.ExpressionNode newValue) 
    {
        if (newValue != null) {
            // Ownership is tested by reference with !=, not with equals on MOF ids.
            if (((javax.jmi.reflect.RefObject) newValue).refImmediateComposite() != null && ((javax.jmi.reflect.RefObject) newValue).refImmediateComposite() != this) {
                throw new javax.jmi.reflect.CompositionViolationException(newValue, null);
            } else {
                ((com.sap.ip.mmr.m1layer.IMMRObject) newValue).set___ImmediateComposite(this);
            }
        }
        this.__formula = newValue;
        this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    public java.lang.String getAction() 
    {
        return this.__action;
    }

    public void setAction(java.lang.String newValue) 
    {
        this.__action = newValue;
        this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    public java.lang.String getFileName() 
    {
        return this.__fileName;
    }

    public void setFileName(java.lang.String newValue) 
    {
        this.__fileName = newValue;
        this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    public java.lang.String getType() 
    {
        return this.__type;
    }

    public void setType(java.lang.String newValue) 
    {
        this.__type = newValue;
        this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    public java.lang.String getUrl() 
    {
        return this.__url;
    }

    public void setUrl(java.lang.String newValue) 
    {
        this.__url = newValue;
        this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    /**
     * The multi-valued ends are queried again on every call, with this object as the first end of
     * the named association in container 1. refSetValue adds to the collections returned here.
     */
    public java.util.Collection getClientDependency() 
    {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
    }

    public java.util.Collection getConstraint() 
    {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
    }

    public java.util.Collection getImporter() 
    {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
    }

    /**
     * Single-valued end: the first element of the query result, or null when the list is null or
     * empty. A linked object of another type fails the cast with ClassCastException.
     */
    public org.omg.cwm.objectmodel.core.Namespace getNamespace() 
    {
        java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
        java.lang.Object o = null;
        if (list != null && list.size() > 0) {
            o = list.iterator().next();
        }
        return (org.omg.cwm.objectmodel.core.Namespace) o;
    }

    /**
     * Adds a link with this object on the first end. The link lives in the repository, not in a
     * field, so set___State is not called.
     */
    public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) 
    {
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
    }

    /**
     * Queries the second end because ClassifierFeature keeps the classifier first. setOwner
     * follows the same order when it passes newValue before this.
     */
    public org.omg.cwm.objectmodel.core.Classifier getOwner() 
    {
        java.util.List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature", this);
        java.lang.Object o = null;
        if (list != null && list.size() > 0) {
            o = list.iterator().next();
        }
        return (org.omg.cwm.objectmodel.core.Classifier) o;
    }

    public void setOwner(org.omg.cwm.objectmodel.core.Classifier newValue) 
    {
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ClassifierFeature", newValue, this);
    }

    public java.util.Collection getRenderedObject() 
    {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.InformationVisualization.RenderedObjectsReferenceRenderings", this);
    }

    public java.util.Collection getDefaultedRenderedObject() 
    {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.InformationVisualization.RenderedObjectsReferenceDefaultRendering", this);
    }

    /**
     * Same first-element rule as getNamespace, with this object on the first end of
     * RenderedObjectSetOwnsRenderings.
     */
    public org.omg.cwm.analysis.informationvisualization.RenderedObjectSet getRenderedObjectSet() 
    {
        java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.InformationVisualization.RenderedObjectSetOwnsRenderings", this);
        java.lang.Object o = null;
        if (list != null && list.size() > 0) {
            o = list.iterator().next();
        }
        return (RenderedObjectSet) o;
    }

    public void setRenderedObjectSet(org.omg.cwm.analysis.informationvisualization.RenderedObjectSet newValue) 
    {
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.analysis.InformationVisualization.RenderedObjectSetOwnsRenderings", this, newValue);
    }

    /**
     * Assigns every field directly without the setters. The state therefore stays STATE_NEW, and
     * setFormula's composition check and ownership claim do not run for formula.
     */
    public RenderingImpl(com.sap.ip.mmr.IRepository repository, java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, org.omg.cwm.objectmodel.core.ScopeKind ownerScope, org.omg.cwm.foundation.expressions.ExpressionNode formula, java.lang.String action, java.lang.String fileName, java.lang.String type, java.lang.String url) 
    {
        super();
        ___repository = repository;
        ___mofId = com.sap.ip.mmr.Repository.createMofId();
        this.__name = name;
        this.__visibility = visibility;
        this.__ownerScope = ownerScope;
        this.__formula = formula;
        this.__action = action;
        this.__fileName = fileName;
        this.__type = type;
        this.__url = url;
    }

    /**
     * Builds "qualifiedName::mofId(name='...',visibility='...',...,url='...',)" by reading each
     * attribute through refGetValue. A null value prints as 'null'. A value longer than
     * maxValueLen is cut to its first 20 characters plus "...": for example,
     * QuarterlyRevenueChartView, 25 characters, shows as 'QuarterlyRevenueChar...'.
     */
    public java.lang.String toString() 
    {
        final int maxValueLen = 20;
        // An unset qualified name or MOF id shows as null here, because StringBuffer.append prints
        // null references that way.
        java.lang.String str = new java.lang.StringBuffer().append(___qualifiedName).append("::").append(___mofId).append("(").toString();
        java.lang.Object atrV;
        java.lang.String atrValue;

        atrV = refGetValue("name");
        atrValue = (atrV == null ? null : atrV.toString());
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = new java.lang.StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
        }
        str = new java.lang.StringBuffer().append(str).append("name='").append(atrValue).append("'").toString();
        str = new java.lang.StringBuffer().append(str).append(',').toString();
        atrV = refGetValue("visibility");
        atrValue = (atrV == null ? null : atrV.toString());
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = new java.lang.StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
        }
        str = new java.lang.StringBuffer().append(str).append("visibility='").append(atrValue).append("'").toString();
        str = new java.lang.StringBuffer().append(str).append(',').toString();
        atrV = refGetValue("ownerScope");
        atrValue = (atrV == null ? null : atrV.toString());
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = new java.lang.StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
        }
        str = new java.lang.StringBuffer().append(str).append("ownerScope='").append(atrValue).append("'").toString();
        str = new java.lang.StringBuffer().append(str).append(',').toString();
        atrV = refGetValue("formula");
        atrValue = (atrV == null ? null : atrV.toString());
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = new java.lang.StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
        }
        str = new java.lang.StringBuffer().append(str).append("formula='").append(atrValue).append("'").toString();
        str = new java.lang.StringBuffer().append(str).append(',').toString();
        atrV = refGetValue("action");
        atrValue = (atrV == null ? null : atrV.toString());
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = new java.lang.StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
        }
        str = new java.lang.StringBuffer().append(str).append("action='").append(atrValue).append("'").toString();
        str = new java.lang.StringBuffer().append(str).append(',').toString();
        atrV = refGetValue("fileName");
        atrValue = (atrV == null ? null : atrV.toString());
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = new java.lang.StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
        }
        str = new java.lang.StringBuffer().append(str).append("fileName='").append(atrValue).append("'").toString();
        str = new java.lang.StringBuffer().append(str).append(',').toString();
        atrV = refGetValue("type");
        atrValue = (atrV == null ? null : atrV.toString());
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = new java.lang.StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
        }
        str = new java.lang.StringBuffer().append(str).append("type='").append(atrValue).append("'").toString();
        str = new java.lang.StringBuffer().append(str).append(',').toString();
        atrV = refGetValue("url");
        atrValue = (atrV == null ? null : atrV.toString());
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = new java.lang.StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
        }
        str = new java.lang.StringBuffer().append(str).append("url='").append(atrValue).append("'").toString();
        str = new java.lang.StringBuffer().append(str).append(',').toString();
        str = new java.lang.StringBuffer().append(str).append(")").toString();
        return str;
    }

    /**
     * Resolved from the repository by the metaclass's qualified name on every call.
     */
    public javax.jmi.reflect.RefObject refMetaObject() 
    {
        return ___repository.selectM2ByName("org.omg.cwm.analysis.InformationVisualization.Rendering", false);
    }

    /**
     * If the cache holds the M1 root, returns null. If the cache is empty and a package name is
     * set that is not the M1 root, looks the package up from the top-level M1 package and caches
     * the result. Otherwise returns the cache, which may still be null.
     */
    public javax.jmi.reflect.RefPackage refImmediatePackage() 
    {
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(
                    ((com.sap.ip.mmr.m1layer.IMMRObject) ___immediatePackage).
                    get___QualifiedName())) {
                return null;
            }
        } else if (___qualifiedNameImmediatePackage!=null &&
               ___qualifiedNameImmediatePackage.
               compareTo("MOF_PACKAGE_M1_ROOT")
               != 0) {
            // A null lookup result is not cached as anything, so the next call tries again.
            ___immediatePackage =
                ___repository.
                getTopLevelPackageM1().
                refPackage(___qualifiedNameImmediatePackage);

        }
        return ___immediatePackage;
    }

    /**
     * Returns the repository's M1 top-level package when there is no immediate package or it is
     * the M1 root, otherwise the outermost
     * package reached by walking up from the immediate one.
     */
    public javax.jmi.reflect.RefPackage refOutermostPackage() 
    { 
        RefPackage rp = refImmediatePackage();
        if (rp == null) {
            return ___repository.getTopLevelPackageM1();
        }
        if ("MOF_PACKAGE_M1_ROOT".equals(
            ((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        }
        // Asks the immediate package for its own outermost package, and keeps the immediate
        // package when that answer is null.
        if (rp != null &&
               ! rp.equals(this)) {
            RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null) {
                rp = rp_;
            }
        }
        return rp;
    }

    public java.lang.String refMofId() 
    {
        return ___mofId;
    }

    /**
     * Creates a new Verifyer on each call and passes on the flag that asks for a deep check.
     */
    public java.util.Collection refVerifyConstraints(boolean deepVerify) 
    {
        com.sap.ip.mmr.m1layer.Verifyer v =
            com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    public com.sap.ip.mmr.IRepository get___Repository() 
    {
        return ___repository;
    }

    public void set___Repository(com.sap.ip.mmr.IRepository repository) 
    {
        ___repository = repository;
    }

    /**
     * A RefBaseObject is compared by its refMofId. A String is taken as a MOF id itself. Any other
     * argument, null included, yields a null id, so the result is false.
     */
    public boolean equals(java.lang.Object other) 
    {
        java.lang.String otherMofId = null;

        if (other instanceof javax.jmi.reflect.RefBaseObject) {
            otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
        } else if (other instanceof java.lang.String) {
            otherMofId = (java.lang.String)other;
        }
        return ___mofId.equals(otherMofId);
    }

    /**
     * Matches equals: two objects with the same MOF id share this hash, and so does the bare id
     * string.
     */
    public int hashCode() 
    {
        return ___mofId.hashCode();
    }

    /**
     * Both state flags compare by identity against the StateEnum constants.
     */
    public boolean is___Changed() 
    {
        return (___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    public boolean is___New() 
    {
        return (___state == com.sap.ip.mmr.StateEnum.STATE_NEW);
    }

    public com.sap.ip.mmr.StateEnum get___State()
    {
        return ___state;
    }

    /**
     * Passes the current state and the requested one to changeState and keeps its result. A
     * requested state may therefore not be stored as is.
     */
    public void set___State(com.sap.ip.mmr.StateEnum state) 
    {
        ___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
    }

    public java.lang.String get___GeneratorVersion()
    {
        return ___generatorVersion;
    }

    public void set___CreatedAt(java.lang.String createdAt) 
    {
        ___createdAt = createdAt;
    }

    public java.lang.String get___CreatedAt() 
    {
        return ___createdAt;
    }

    public void set___CreatedBy(java.lang.String createdBy) 
    {
        ___createdBy = createdBy;
    }

    public java.lang.String get___CreatedBy() 
    {
        return ___createdBy;
    }

    public void set___LastChangedAt(java.lang.String lastChangedAt) 
    {
        ___lastChangedAt = lastChangedAt;
    }

    public java.lang.String get___LastChangedAt() 
    {
        return ___lastChangedAt;
    }

    public void set___LastChangedBy(java.lang.String lastChangedBy) 
    {
        ___lastChangedBy = lastChangedBy;
    }

    public java.lang.String get___LastChangedBy() 
    {
        return ___lastChangedBy;
    }

    public void set___Release(java.lang.String release) 
    {
        ___release = release;
    }

    public java.lang.String get___Release() 
    {
        return ___release;
    }

    public void set___Deprecated(int deprecated) 
    {
        ___deprecated = deprecated;
    }

    public int get___Deprecated() 
    {
        return ___deprecated;
    }

    public void set___ImmediateComposite(
        javax.jmi.reflect.RefFeatured feature)
    {
        ___composite = feature;
    }

    /**
     * Copies identity, repository, package names and bookkeeping from o. The state and
     * instantiator are left as they are. The rendering attributes are copied only when o is a
     * Rendering, and formula is assigned without setFormula's composition check.
     */
    public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) 
    {
        ___mofId               = o.get___MofId();
        ___repository          = o.get___Repository();
        ___qualifiedName       = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage    = o.get___ImmediatePackage();
        // Cleared rather than copied, so the copy starts with no owning composite.
        ___composite           = null;

        ___createdAt           = o.get___CreatedAt();
        ___createdBy           = o.get___CreatedBy();
        ___lastChangedAt       = o.get___LastChangedAt();
        ___lastChangedBy       = o.get___LastChangedBy();
        ___release             = o.get___Release();
        ___deprecated          = o.get___Deprecated();

        if (o instanceof Rendering) {
            this.__name           = ((Rendering)o).getName();
            this.__visibility     = ((Rendering)o).getVisibility();
            this.__ownerScope     = ((Rendering)o).getOwnerScope();
            this.__formula        = ((Rendering)o).getFormula();
            this.__action         = ((Rendering)o).getAction();
            this.__fileName       = ((Rendering)o).getFileName();
            this.__type           = ((Rendering)o).getType();
            this.__url            = ((Rendering)o).getUrl();
        }
    }

    public java.lang.String get___MofId() 
    {
        return ___mofId;
    }

    public void set___MofId(java.lang.String mofId) 
    {
        ___mofId = mofId;
    }

    public java.lang.String get___QualifiedName() 
    {
        return ___qualifiedName;
    }

    public java.lang.String get___QualifiedNameImmediatePackage() 
    {
        return ___qualifiedNameImmediatePackage;
    }

    public javax.jmi.reflect.RefPackage get___ImmediatePackage() 
    {
        return ___immediatePackage;
    }

    public void set___QualifiedName(java.lang.String qualifiedName) 
    {
        ___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(
        java.lang.String qualifiedNameImmediatePackage) 
    {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    
    /**
     * The M1 root is stored as null, which lets refImmediatePackage fall back to a name lookup. A
     * non-null argument must be an IMMRObject with a non-null qualified name, or the cast or the
     * equals call fails.
     */
    public void set___ImmediatePackage(
    	javax.jmi.reflect.RefPackage
    	   immediatePackage) 
    {
        if (immediatePackage != null &&
            (((com.sap.ip.mmr.m1layer.IMMRObject) immediatePackage).
                get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
                    ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * Walks up the instantiator links and inserts each parent at the front, so the list runs from
     * the farthest ancestor to the nearest. For example, with instantiator A whose instantiator is
     * B, the result is [B, A]. With no instantiator the list is empty.
     */
    public java.util.List get___ListOfInstantiators() 
    {
        java.util.ArrayList list =
            new java.util.ArrayList(1);
        com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();
        while (parent != null) {
            if (list.size() == 0) {
                list.add(parent);
            } else {
                list.add(0, parent);
            }
            parent = parent.get___Instantiator();
        }
        return list;
    }

    public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() 
    {
        return ___instantiator;
    }

    public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject 
        instantiator) 
    {
        ___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations() 
    { 
        return true; 
    }

    /**
     * Only ModelElement features are handled, by their name. A null feature or any other kind of
     * RefObject is ignored without an exception.
     */
    public void refSetValue(javax.jmi.reflect.RefObject feature, 
        java.lang.Object value) 
    {
        if (feature != null) {
            if (feature instanceof javax.jmi.model.ModelElement) 
            {
                refSetValue(((javax.jmi.model.ModelElement)feature).getName(), 
                    value);
            }
        }
    }

    /**
     * A null name throws InvalidNameException, and an unknown name throws InvalidCallException.
     * Attribute values are cast to the field's type, so a wrong type throws ClassCastException,
     * and they are assigned without the typed setters, so formula skips the composition check.
     * Multi-valued associations expect a Collection that is added to the queried collection.
     * Single-valued ones go through their setters. None of the association branches calls
     * set___State.
     */
    public void refSetValue(java.lang.String featureName, 
        java.lang.Object value) 
    {
        if (featureName == null) {
            throw new javax.jmi.reflect.InvalidNameException(featureName);
        }
        if (featureName.compareTo("name") == 0) {
            this.__name = (java.lang.String)value;
            this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("visibility") == 0) {
            this.__visibility = (org.omg.cwm.objectmodel.core.VisibilityKind)value;
            this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("ownerScope") == 0) {
            this.__ownerScope = (org.omg.cwm.objectmodel.core.ScopeKind)value;
            this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("formula") == 0) {
            this.__formula = (org.omg.cwm.foundation.expressions.ExpressionNode)value;
            this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("action") == 0) {
            this.__action = (java.lang.String)value;
            this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("fileName") == 0) {
            this.__fileName = (java.lang.String)value;
            this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("type") == 0) {
            this.__type = (java.lang.String)value;
            this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("url") == 0) {
            this.__url = (java.lang.String)value;
            this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("clientDependency") == 0) {
            // Each member of the Collection value is added.
            getClientDependency().addAll((java.util.Collection)value);
        } else if (featureName.compareTo("constraint") == 0) {
            getConstraint().addAll((java.util.Collection)value);
        } else if (featureName.compareTo("importer") == 0) {
            getImporter().addAll((java.util.Collection)value);
        } else if (featureName.compareTo("namespace") == 0) {
            setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);
        } else if (featureName.compareTo("owner") == 0) {
            setOwner((org.omg.cwm.objectmodel.core.Classifier)value);
        } else if (featureName.compareTo("renderedObject") == 0) {
            getRenderedObject().addAll((java.util.Collection)value);
        } else if (featureName.compareTo("defaultedRenderedObject") == 0) {
            getDefaultedRenderedObject().addAll((java.util.Collection)value);
        } else if (featureName.compareTo("renderedObjectSet") == 0) {
            setRenderedObjectSet((org.omg.cwm.analysis.informationvisualization.RenderedObjectSet)value);
        } else {
            throw new javax.jmi.reflect.InvalidCallException(featureName, null,
                "refSetValue()");
        }
    }

    /**
     * A feature that is not a ModelElement, null included, yields null instead of an exception.
     */
    public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature) {
        if (feature instanceof javax.jmi.model.ModelElement) 
        {
            return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
        }
        return null;
    }

    /**
     * Accepts the same feature names as refSetValue and throws the same exceptions. Association
     * names query the repository again through the typed getters.
     */
    public java.lang.Object refGetValue(java.lang.String featureName)
    {
        if (featureName == null) {
            throw new javax.jmi.reflect.InvalidNameException(featureName);
        }
        if (featureName.compareTo("name") == 0) {
            return this.__name;
        } else if (featureName.compareTo("visibility") == 0) {
            return this.__visibility;
        } else if (featureName.compareTo("ownerScope") == 0) {
            return this.__ownerScope;
        } else if (featureName.compareTo("formula") == 0) {
            return this.__formula;
        } else if (featureName.compareTo("action") == 0) {
            return this.__action;
        } else if (featureName.compareTo("fileName") == 0) {
            return this.__fileName;
        } else if (featureName.compareTo("type") == 0) {
            return this.__type;
        } else if (featureName.compareTo("url") == 0) {
            return this.__url;
        } else if (featureName.compareTo("clientDependency") == 0) {
            return getClientDependency();
        } else if (featureName.compareTo("constraint") == 0) {
            return getConstraint();
        } else if (featureName.compareTo("importer") == 0) {
            return getImporter();
        } else if (featureName.compareTo("namespace") == 0) {
            return getNamespace();
        } else if (featureName.compareTo("owner") == 0) {
            return getOwner();
        } else if (featureName.compareTo("renderedObject") == 0) {
            return getRenderedObject();
        } else if (featureName.compareTo("defaultedRenderedObject") == 0) {
            return getDefaultedRenderedObject();
        } else if (featureName.compareTo("renderedObjectSet") == 0) {
            return getRenderedObjectSet();
        } else {
            throw new javax.jmi.reflect.InvalidCallException(featureName, null,
                "refGetValue");
        }
    }

    //
    // No operations are implemented for this class; always returns null.
    //
    public java.lang.Object refInvokeOperation(
        javax.jmi.reflect.RefObject requestedOperation,
        java.util.List args) throws  javax.jmi.reflect.RefException
    {
        return null;
    }

    //
    // No operations are implemented for this class; always returns null.
    //
    public java.lang.Object refInvokeOperation(
        java.lang.String requestedOperation,
        java.util.List args) throws  javax.jmi.reflect.RefException
    {
        return null;
    }


    /**
     * First compares the stored encoded name with the encoded form of objType's qualified name. On
     * a mismatch, and only when considerSubtypes is set, compares objType's qualified name with
     * each supertype of this metaclass by equals and stops at the first match. objType must be a
     * MofClass, or the cast throws ClassCastException.
     */
    public boolean refIsInstanceOf(
        javax.jmi.reflect.RefObject objType,
        boolean considerSubtypes)
    {
        boolean flag =
            false;
        javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass)
           objType;
        flag = (___qualifiedName.compareTo(
            com.sap.ip.mmr.foundation.Utilities.getUtilities()
                .encodeQualifiedName(
                    mc.getQualifiedName())) == 0);
        if (! flag &&
            considerSubtypes) {
            javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass)
                refMetaObject();
            java.util.Iterator i =
                mo.allSupertypes().iterator();
            while (i.hasNext() &&
                !flag) {
                javax.jmi.model.MofClass mcs = (javax.jmi.model.MofClass)
                    i.next();
                flag =  flag =
                    mc.getQualifiedName().equals(
                        mcs.getQualifiedName());
            }
        }
        return flag;
    }

    /**
     * Takes the text after the last '.' of the qualified name, or the whole name when it has no
     * '.', and asks the immediate package for that class: for example, a.b.Rendering gives
     * Rendering. A null immediate package makes the call fail.
     */
    public javax.jmi.reflect.RefClass refClass()
    {
        javax.jmi.reflect.RefPackage p = refImmediatePackage();
        int n = ___qualifiedName.lastIndexOf('.');
        java.lang.String name = ___qualifiedName.substring(n + 1);
        return p.refClass(name);
    }

    public javax.jmi.reflect.RefFeatured refImmediateComposite() 
    {
        return ___composite;
    }

    /**
     * Returns this object itself, whatever ___composite holds.
     */
    public javax.jmi.reflect.RefFeatured refOutermostComposite() 
    {
        return this;
    }

    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() 
    {
        return null;
    }

    //
    // Removes all links of the object in the repository and deletes it
    // through the RefClass instance of its class.
    public void refDelete() 
    {
        // The composite link is dropped first, and all repository links are removed before the
        // instance is deleted.
        ___composite = null;
        java.util.List list =
            new java.util.LinkedList();
        java.util.Collection c =
            null;
        java.util.Iterator i =
            null;
        javax.jmi.reflect.RefObject ro =
            null;
        list.add(this);
        i = list.iterator();
        while (i.hasNext()) {
            ro = (javax.jmi.reflect.RefObject) i.next();
            if (ro != null) {
               if (! ro.equals(this)) {
                   ro.refDelete();
               }
               ___repository.removeAllLinksM1(ro);
            }
        }
        // The delete goes through the class proxy, so the immediate package and qualified name
        // must resolve, as in refClass.
        javax.jmi.reflect.RefClass rcl = refClass();
        ((com.sap.ip.mmr.m1layer.IRefClass) rcl).deleteInstance(this);
    }


    /**
     * Lazily filled by the ___location initializer. It has no initializer of its own, so it is
     * null until that first use.
     */
    static Class refBaseObjectClass;
    /**
     * Loads a class by name and rethrows a missing class as NoClassDefFoundError with the original
     * message.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
