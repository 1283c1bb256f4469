package org.omg.cwm.analysis.businessnomenclature;

import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;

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
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

public class NomenclatureImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject
      , org.omg.cwm.analysis.businessnomenclature.Nomenclature {

    // logging location obtained for javax.jmi.reflect.RefBaseObject
    protected static final com.sap.tc.logging.Location ___location =
        Utilities.getUtilities().getLocation(
            NomenclatureImpl.refBaseObjectClass == null
                ? (NomenclatureImpl.refBaseObjectClass =
                        NomenclatureImpl.loadClass("javax.jmi.reflect.RefBaseObject"))
                : NomenclatureImpl.refBaseObjectClass);
	static final long serialVersionUID = 484510295L;
	protected java.lang.String ___mofId;
    protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    protected transient com.sap.ip.mmr.IRepository ___repository;
    protected transient javax.jmi.reflect.RefObject ___metaObject;
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;
    protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
    protected java.lang.String ___createdAt;
    protected java.lang.String ___createdBy;
    protected java.lang.String ___lastChangedAt;
    protected java.lang.String ___lastChangedBy;
    protected java.lang.String ___release;
    protected int ___deprecated;
    protected java.lang.String ___qualifiedName;
    protected java.lang.String ___qualifiedNameImmediatePackage;
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
    private java.lang.String __name;
    private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;
    static Class refBaseObjectClass;
    
    public NomenclatureImpl() {}
    
    public NomenclatureImpl(com.sap.ip.mmr.IRepository rep) {
    	___repository = rep;
    	___mofId = com.sap.ip.mmr.Repository.createMofId();
    }
    /**
     * @generated getter for name from ModelElement
     */
    public java.lang.String getName() {
        return __name;
    }
    
    /**
     * @generated setter for name from ModelElement
     */
    public void setName(java.lang.String newValue) {
        __name = newValue;
        this.set___State(StateEnum.STATE_CHANGED);
    }
    
    /**
     * @generated getter for visibility from ModelElement
     */
    public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
        return __visibility;
    }
    
    /**
     * @generated setter for visibility from ModelElement
     */
    public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue) {
        __visibility = newValue;
        this.set___State(StateEnum.STATE_CHANGED);
    }
    
    /**
     * @generated Client Dependency: ModelElement (this) &lt;-&gt; Dependency
     */
    public java.util.Collection getClientDependency() {
        return this.___repository
            .getAssociationsContainer(1).queryFirstEnd(
            "org.omg.cwm.objectmodel.Core.DependencyClient", this);
    }
    
    /**
     * @generated Constraints: ModelElement (this) &lt;-&gt; Constraint
     */
    public java.util.Collection getConstraint() {
        return this.___repository
            .getAssociationsContainer(1).queryFirstEnd(
            "org.omg.cwm.objectmodel.Core.ElementConstraint", this);
    }
    
    /**
     * @generated Importer: ModelElement (this) &lt;-&gt; Import
     */
    public java.util.Collection getImporter() {
        return this.___repository
            .getAssociationsContainer(1).queryFirstEnd(
            "org.omg.cwm.objectmodel.Core.ImportedElements", this);
    }
    
    /**
     * @generated Namespace: ModelElement (this) &lt;-&gt; Namespace
     */
    public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
        java.util.List container = this.___repository
            .getAssociationsContainer(1).queryFirstEnd(
            "org.omg.cwm.objectmodel.Core.ElementOwnership", this);
        java.lang.Object ret = null;
        if (container != null && container.size() > 0)
            ret = container.iterator().next();
        return (org.omg.cwm.objectmodel.core.Namespace) ret;
    }
    
    /**
     * @generated Namespace: ModelElement (this) &lt;-&gt; Namespace
     */
    public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newvalue) {
        this.___repository.getAssociationsContainer(1)
            .refAddLink(
            "org.omg.cwm.objectmodel.Core.ElementOwnership", this,
            newvalue);
    }
    
    /**
     * @generated OwnedElement association: ModelElement &lt;-&gt; Namespace (this)
     */
    public java.util.Collection getOwnedElement() {
        return this.___repository
            .getAssociationsContainer(1).querySecondEnd(
            "org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    }
    
    /**
     * @generated ImportedElement association: ModelElement &lt;-&gt; Import (this)
     */
    public java.util.Collection getImportedElement() {
        return this.___repository
            .getAssociationsContainer(1).querySecondEnd(
            "org.omg.cwm.objectmodel.Core.ImportedElements", this);
    }
    
    /**
     * @generated Primary Constructor
     */
    public NomenclatureImpl(com.sap.ip.mmr.IRepository rep,
        java.lang.String theName, org.omg.cwm.objectmodel.core.VisibilityKind theVisibility) {
        this.___repository = rep;
        this.___mofId = com.sap.ip.mmr.Repository.createMofId();
        
        // Set the values for attributes
        this.__name = theName;
        this.__visibility = theVisibility;
    }
    
    /**
     * @generated toString() method
     */
    public String toString() {
        final int maxlen = 20;
        // Print the content of this object to a string which will be used in UserInterface
        java.lang.String retString = "";
        retString = this.___qualifiedName + "::" + this.___mofId + "(";
        
        // String 'name'
        java.lang.Object o0 = this.refGetValue("name");
        java.lang.String u0 = null;
        if (o0 == null)
            u0 = null;
        else
            u0 = o0.toString();
        if (u0 != null && u0.length() > maxlen)
            u0 = u0.substring(0, maxlen) + "...";
        retString += ("name='" + u0 + "'");
        retString += ',';
        
        // String 'visibility'
        java.lang.Object o1 = this.refGetValue("visibility");
        java.lang.String u1 = null;
        if (o1 == null)
            u1 = null;
        else
            u1 = o1.toString();
        if (u1 != null && u1.length() > maxlen)
            u1 = u1.substring(0, maxlen) + "...";
        retString += ("visibility='" + u1 + "'");
        retString += ',';
        
        retString += ")";
        return retString;
    }

    /**
     * @generated Looks up the M2 meta object describing this element
     */
    public javax.jmi.reflect.RefObject refMetaObject() {
        return this.___repository.selectM2ByName(
            "org.omg.cwm.analysis.BusinessNomenclature.Nomenclature", false);
    }
    
    /**
     * @generated RefPackage or null
     * @return element's RefPackage or null if the element is not within a package
     */
    public javax.jmi.reflect.RefPackage refImmediatePackage() {
        if (this.___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage)
                    .get___QualifiedName()))
                return null;
            return this.___immediatePackage;
        }
        if (this.___qualifiedNameImmediatePackage != null
            && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
            this.___immediatePackage = this.___repository
                .getTopLevelPackageM1().refPackage(
                this.___qualifiedNameImmediatePackage);
            return this.___immediatePackage;
        }
        return null;
    }
    
    /**
     * @generated
     * @return the outermost package, or the M1 top-level package if it has no immediate package
     */
    public javax.jmi.reflect.RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();
        if (rp == null)
            return this.___repository.getTopLevelPackageM1();
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
            return this.___repository.getTopLevelPackageM1();
        RefPackage outer;
        if (rp != null && ! rp.equals(this)
            && (outer = rp.refOutermostPackage()) != null)
            rp = outer;
        return rp;
    }
    
    /**
     * @generated Returns the MOF Id of the object.
     * @return the MOF Id
     */
    public java.lang.String refMofId() {
        return this.___mofId;
    }
    
    /**
     * @generated Refer to {@link javax.jmi.reflect.RefObject#refVerifyConstraints}
     */
    public java.util.Collection refVerifyConstraints(boolean recurse) {
        Verifyer ver = Verifyer.createVerifyer();
        return ver.refVerifyConstraints(this, recurse);
    }

    /**
     * @generated getter for repository
     */
    public com.sap.ip.mmr.IRepository get___Repository() {
        return this.___repository;
    }
    
    /**
     * @generated setter for repository
     */
    public void set___Repository(com.sap.ip.mmr.IRepository repository) {
        this.___repository = repository;
    }
    
    /**
     * @generated
     * Objects are equal when their MOF ids match; a String is compared as a MOF id.
     */
    public boolean equals(Object other) {
        String oy = null;
        if (other instanceof RefBaseObject)
            oy = ((RefBaseObject)other).refMofId();
        else if(other instanceof String)
            oy = (String)other;   
        return this.___mofId.equals(oy);
    }
    
    /**
     * @generated
     * Make hash consistent to equal.
     */
    public int hashCode() {
        return this.___mofId.hashCode();
    }
    
    /**
     * @generated
     * Return true if the object's state is STATE_CHANGED.
     */
    public boolean is___Changed() {
        return this.___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
    }
    
    /**
     * @generated
     * Return true if the object's state is STATE_NEW.
     */
    public boolean is___New() {
        return this.___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
    }
    
    /**
     * @generated
     * @return the state
     */
    public com.sap.ip.mmr.StateEnum get___State() {
        return this.___state;
    }
    
    /**
     * @generated
     * @param state the state to set
     */
    public void set___State(com.sap.ip.mmr.StateEnum state) {
        this.___state = StateEnum.changeState(this.___state, state);
    }
    
    /**
     * @generated
     */
    public java.lang.String get___GeneratorVersion() {
        return this.___generatorVersion;
    }

    /**
     * @generated
     */
    public void set___CreatedAt(java.lang.String string) {
        this.___createdAt = string;
    }
    
    /**
     * @generated
     */
    public java.lang.String get___CreatedAt() {
        return this.___createdAt;
    }
    
    /**
     * @generated
     */
    public void set___CreatedBy(java.lang.String string) {
        this.___createdBy = string;
    }
    
    /**
     * @generated
     */
    public java.lang.String get___CreatedBy() {
        return this.___createdBy;
    }
    
    /**
     * @generated
     */
    public void set___LastChangedAt(java.lang.String string) {
        this.___lastChangedAt = string;
    }
    
    /**
     * @generated
     */
    public java.lang.String get___LastChangedAt() {
        return this.___lastChangedAt;
    }
    
    /**
     * @generated
     */
    public void set___LastChangedBy(java.lang.String string) {
        this.___lastChangedBy = string;
    }
    
    /**
     * @generated
     */
    public java.lang.String get___LastChangedBy() {
        return this.___lastChangedBy;
    }
    
    /**
     * @generated
     */
    public void set___Release(java.lang.String string) {
        this.___release = string;
    }
    
    /**
     * @generated
     */
    public java.lang.String get___Release() {
        return this.___release;
    }
    
    /**
     * @generated
     */
    public void set___Deprecated(int n) {
        this.___deprecated = n;
    }
    
    /**
     * @generated
     */
    public int get___Deprecated() {
        return this.___deprecated;
    }
    
    /**
     * @generated
     */
    public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured immediateComposite) {
        this.___composite = immediateComposite;
    }
    
    /**
     * @generated
     */
    public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject newMO) {
        this.___mofId = newMO.get___MofId();
        this.___repository = newMO.get___Repository();
        this.___qualifiedName = newMO.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = newMO.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = newMO.get___ImmediatePackage();
        this.___composite = null;
        this.___createdAt = newMO.get___CreatedAt();
        this.___createdBy = newMO.get___CreatedBy();
        this.___lastChangedAt = newMO.get___LastChangedAt();
        this.___lastChangedBy = newMO.get___LastChangedBy();
        this.___release = newMO.get___Release();
        this.___deprecated = newMO.get___Deprecated();
        
        //UPDATE MODEL ELEMENT: 
        if (newMO instanceof org.omg.cwm.analysis.businessnomenclature.Nomenclature) {
            
            this.__name = ((org.omg.cwm.analysis.businessnomenclature.Nomenclature)newMO).getName();
            this.__visibility = ((org.omg.cwm.analysis.businessnomenclature.Nomenclature)newMO)
                .getVisibility();
        }
    }
    
    /**
     * @generated
     * Get the MOF id.
     */
    public java.lang.String get___MofId() {
        return this.___mofId;
    }
    
    /**
     * @generated
     * Set the MOF id.
     */
    public void set___MofId(java.lang.String string) {
        this.___mofId = string;
    }
    
    /**
     * @generated
     * Get qualified name.
     */
    public java.lang.String get___QualifiedName() {
        return this.___qualifiedName;
    }
    
    /**
     * @generated
     * Get qualified name of the immediate package.
     */
    public java.lang.String get___QualifiedNameImmediatePackage() {
        return this.___qualifiedNameImmediatePackage;
    }
    
    /**
     * @generated
     * Get reference to immediate package.
     */
    public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
        return this.___immediatePackage;
    }
    
    /**
     * @generated
     * Set qualified name.
     */
    public void set___QualifiedName(java.lang.String string) {
        this.___qualifiedName = string;
    }
    
    /**
     * @generated
     * Set qualified name of the immediate package.
     */
    public void set___QualifiedNameImmediatePackage(java.lang.String string) {
        this.___qualifiedNameImmediatePackage = string;
    }
    
    /**
     * @generated
     * Set reference to immediate package.
     */
    public void set___ImmediatePackage(javax.jmi.reflect.RefPackage refPackage) {
        if (refPackage != null
            && ((IMMRObject)refPackage).get___QualifiedName().equals(
            "MOF_PACKAGE_M1_ROOT"))
            this.___immediatePackage = null;
        else
            this.___immediatePackage = refPackage;
    }
    
    /**
     * @generated
     * Return the chain of instantiators in a new list.
     * Position 0 of the list holds the outermost instantiator.
     */
    public List  get___ListOfInstantiators() {
        ArrayList list = new ArrayList(1);
        for( IMMRObject parent = this.get___Instantiator(); parent != null;
            parent = parent.get___Instantiator()){
            if( list.size() == 0 )
                list.add( parent );
            else
                list.add( 0, parent );
        }
        return list;
    }
    
    /**
     * @generated
     * Get the Instantiator.
     */
    public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
        return this.___instantiator;
    }
    
    /**
     * @generated
     * Sets the Instantiator.
     */
    public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
        this.___instantiator = instantiator;
    }
    
    /**
     * @generated
     */
    public boolean throwsConstraintViolations() {
        return true;
    }
    
    /**
     * @generated Generated generic setting of value
     */
    public void refSetValue(javax.jmi.reflect.RefObject feature, java.lang.Object value) {
        if (feature != null && feature instanceof ModelElement)
            this.refSetValue(((ModelElement)feature).getName(), value);
    }
    
    /**
     * @generated Generated generic setting of value by feature name
     */
    public void refSetValue(java.lang.String featureName, java.lang.Object value) {
        if (featureName == null)
            throw new InvalidNameException(featureName);
        if (featureName.compareTo("name") == 0) {
            this.__name = (java.lang.String)value;
            this.set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("visibility") == 0) {
            this.__visibility = (org.omg.cwm.objectmodel.core.VisibilityKind)value;
            this.set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("clientDependency") == 0)
            addValues(this.getClientDependency(), value);
        else if (featureName.compareTo("constraint") == 0)
            addValues(this.getConstraint(), value);
        else if (featureName.compareTo("importer") == 0)
            addValues(this.getImporter(), value);
        else if (featureName.compareTo("namespace") == 0)
            this.setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);
        else if (featureName.compareTo("ownedElement") == 0)
            addValues(this.getOwnedElement(), value);
        else if (featureName.compareTo("importedElement") == 0)
            addValues(this.getImportedElement(), value);
        else
            throw new InvalidCallException(featureName, null, "refSetValue()");
    }
    
    private static void addValues(java.util.Collection target, java.lang.Object value) {
        if (value instanceof java.util.Collection)
            target.addAll((java.util.Collection)value);
        else
            target.add(value);
    }
    
    /**
     * @generated Generated generic getting of values with feature as parameter
     */
    public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature) {
        if (feature instanceof ModelElement)
            return this
                .refGetValue(((ModelElement)feature).getName());
        return null;
    }
    
    /**
     * @generated Generated generic getting of values
     */
    public java.lang.Object refGetValue(java.lang.String featureName) {
        if (featureName == null)
            throw new InvalidNameException(featureName);
        if (featureName.compareTo("name") == 0)
            return this.__name;
        
        if (featureName.compareTo("visibility") == 0)
            return this.__visibility;
        
        if (featureName.compareTo("clientDependency") == 0)
            return this.getClientDependency();
        
        if (featureName.compareTo("constraint") == 0)
            return this.getConstraint();
        
        if (featureName.compareTo("importer") == 0)
            return this.getImporter();
        
        if (featureName.compareTo("namespace") == 0)
            return this.getNamespace();
        
        if (featureName.compareTo("ownedElement") == 0)
            return this.getOwnedElement();
        
        if (featureName.compareTo("importedElement") == 0)
            return this.getImportedElement();
        
        throw new InvalidCallException(featureName, null, "refGetValue");
    }
    
    /**
     * @generated Generated generic invoke operation with RefObject as reference
     */
    public java.lang.Object refInvokeOperation(RefObject requestedOperation, List args)
        throws RefException {
        return null;
    }
    
    /**
     * @generated Generated generic invoke operation with operation name
     */
    public java.lang.Object refInvokeOperation(java.lang.String requestedOperation, List args)
        throws RefException {
        return null;
    }
    
    /**
     * @generated Refer to {@link javax.jmi.reflect.RefObject#refIsInstanceOf}
     */
    public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
        boolean ret = false;
        MofClass mc = (MofClass)objType;
        ret = this.___qualifiedName.compareTo(Utilities
            .getUtilities().encodeQualifiedName(
            mc.getQualifiedName())) == 0;
        if (!ret && considerSubtypes) {
            MofClass mo = (MofClass)this
                .refMetaObject();
            Iterator i = mo.allSupertypes().iterator();
            while (i.hasNext() && ! ret) {
                MofClass mcs = (MofClass)i.next();
                ret = ret
                    || mc.getQualifiedName().equals(
                        mcs.getQualifiedName());
            }
        }
        return ret;
    }
    
    /**
     * @generated RefClass of element
     * @return the RefClass
     */
    public javax.jmi.reflect.RefClass refClass() {
        RefPackage p = this.refImmediatePackage();
        // find last occurrence of '.'
        int n = this.___qualifiedName.lastIndexOf('.');
        String name = this.___qualifiedName.substring(n + 1);
        return p.refClass(name);
    }

    /**
     * @generated returns the immediate composite that was set on this element
     */
    public javax.jmi.reflect.RefFeatured refImmediateComposite() {
        return this.___composite;
    }
    
    /**
     * @generated always returns this element
     */
    public javax.jmi.reflect.RefFeatured refOutermostComposite() {
        return this;
    }
    
    /**
     * @generated
     * @return the associations container
     */
    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }
    
    /**
     * @generated Generated generic refDelete()
     */
    public void refDelete() {
        this.___composite = null;
        
        List li = new LinkedList();
        Collection c = null;
        Iterator i = null;
        RefObject ro = null;
        
        // components of containment aggregations over aggregation role
        c = (Collection)this
            .refGetValue("ownedElement");
        i = c.iterator();
        while (i.hasNext()) {
            ro = (RefObject)i.next();
            if (ro != null)
                li.add(ro);
        }
        
        // myself
        li.add(this);
        
        // delete all objects in li and remove association links
        i = li.iterator();
        while (i.hasNext()) {
            ro = (RefObject)i.next();
            if (ro != null) {
                if (! ro.equals(this))
                    ro.refDelete();
                this.___repository.removeAllLinksM1(ro);
            }
        }
        
        RefClass rcl = this.refClass();
        ((IRefClass)rcl)
            .deleteInstance(this);
    }
    
    /**
     * @generated aid for loading classes dynamically without checked exceptions
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
