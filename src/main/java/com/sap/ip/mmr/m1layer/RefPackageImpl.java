package com.sap.ip.mmr.m1layer;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m2layer.model.RefAssociationImpl;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.jmi.model.Association;
import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.model.MofPackage;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefAssociation;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

/**
 * Generic implementation of JMI RefPackage objects for M1, used for packages
 * without a generated package class and as base of the root package. The
 * nested packages, classes and associations are taken from the contents of
 * the meta package in M2 and resolved through the repository by their
 * encoded qualified names; resolved proxies are cached.
 */
public class RefPackageImpl extends RefBaseObjectImpl implements RefPackage {

    static final long serialVersionUID = -3217540193468271744L;

    /** Resolved nested packages, class proxies and associations by qualified name. */
    private transient Map ___refPackages = null;
    private transient Map ___refClasses = null;
    private transient Map ___refAssociations = null;


    /**
     * Creates a package extent in the given repository.
     *
     * @param repository repository for all package extents in the M1 layer
     */
    public RefPackageImpl(IRepository repository) {
        super(repository);
    }


    /**
     * Builds the encoded qualified name of a child: a name that contains a dot
     * after its first character is taken as qualified already, any other name
     * is prefixed by the qualified name of this package. Below the root
     * packages (MOF_PACKAGE_M1_ROOT and its kin) a simple name is taken as it is.
     */
    private String qualify(String name) {
        if (name.indexOf('.') > 0 || ___qualifiedName == null || ___qualifiedName.startsWith("MOF_PACKAGE_")) {
            return name;
        }
        return ___qualifiedName + "." + name;
    }


    /**
     * Binds a resolved child to this package extent.
     */
    private void initInstance(Object instance, String qualifiedName) {
        if (instance instanceof IMMRObject) {
            IMMRObject mmro = (IMMRObject)instance;
            mmro.set___ImmediatePackage(this);
            mmro.set___QualifiedNameImmediatePackage(___qualifiedName);
            mmro.set___QualifiedName(qualifiedName);
            mmro.set___Instantiator(this);
            mmro.set___Repository(___repository);
        }
    }


    /**
     * Returns the contents of the meta package of this package, or an empty
     * list when it has none.
     */
    private Collection getMetaContents() {
        RefObject ro = refMetaObject();
        if (ro instanceof MofPackage) {
            return ((MofPackage)ro).getContents();
        }
        return new LinkedList();
    }


    /**
     * Returns the encoded qualified names of the contents of the meta package
     * that are instances of the given type.
     */
    private List getNamesContents(Class type) {
        List list = new LinkedList();
        Iterator iter = getMetaContents().iterator();
        while (iter.hasNext()) {
            Object o = iter.next();
            if (type.isInstance(o)) {
                list.add(Utilities.getUtilities().encodeQualifiedName(((ModelElement)o).getQualifiedName()));
            }
        }
        return list;
    }


    /**
     * Returns the encoded qualified names of all packages directly contained
     * in the meta object of this package.
     *
     * @return List - of encoded qualified names
     */
    protected List getNamesNestedPackages() {
        return getNamesContents(MofPackage.class);
    }


    /**
     * @see javax.jmi.reflect.RefPackage#refClass(RefObject)
     */
    public RefClass refClass(RefObject type) {
        if (type instanceof Classifier) {
            return refClass(Utilities.getUtilities().encodeQualifiedName(((Classifier)type).getQualifiedName()));
        }
        throw new InvalidCallException(type, null, "refClass()");
    }


    /**
     * @see javax.jmi.reflect.RefPackage#refClass(String)
     */
    public RefClass refClass(String typeName) {
        if (typeName == null) {
            throw new InvalidCallException(typeName, null, "refClass()");
        }
        if (___refClasses == null) {
            ___refClasses = new HashMap();
        }
        String qn = qualify(typeName);
        RefClass rc = (RefClass)___refClasses.get(qn);
        if (rc == null) {
            rc = ___repository.refClassM1(qn);
            if (rc == null) {
                throw new InvalidNameException(typeName, null);
            }
            initInstance(rc, qn);
            ___refClasses.put(qn, rc);
        }
        return rc;
    }


    /**
     * @see javax.jmi.reflect.RefPackage#refPackage(RefObject)
     */
    public RefPackage refPackage(RefObject nestedPackage) {
        if (nestedPackage instanceof ModelElement) {
            return refPackage(Utilities.getUtilities().encodeQualifiedName(((ModelElement)nestedPackage).getQualifiedName()));
        }
        throw new InvalidCallException(nestedPackage, null, "refPackage()");
    }


    /**
     * @see javax.jmi.reflect.RefPackage#refPackage(String)
     */
    public RefPackage refPackage(String packageName) {
        if (packageName == null) {
            throw new InvalidCallException(packageName, null, "refPackage()");
        }
        if (___refPackages == null) {
            ___refPackages = new HashMap();
        }
        String qn = qualify(packageName);
        // One extent: a nested package is the root package's, and so is its immediate package
        // (the repository makes a new chain on each call), so that all share one outermost package.
        RefPackage top = ___repository.getTopLevelPackageM1();
        if (top != this) {
            return top.refPackage(qn);
        }
        RefPackage rp = (RefPackage)___refPackages.get(qn);
        if (rp == null) {
            rp = ___repository.refPackageM1(qn);
            if (rp == null) {
                throw new InvalidNameException(packageName, null);
            }
            RefPackage ip = ((IMMRObject)rp).get___ImmediatePackage();
            if (ip != null) {
                ((IMMRObject)rp).set___ImmediatePackage(refPackage(((IMMRObject)ip).get___QualifiedName()));
            }
            ___refPackages.put(qn, rp);
        }
        return rp;
    }


    /**
     * @see javax.jmi.reflect.RefPackage#refAssociation(RefObject)
     */
    public RefAssociation refAssociation(RefObject association) {
        if (association instanceof Association) {
            return refAssociation(Utilities.getUtilities().encodeQualifiedName(((Association)association).getQualifiedName()));
        }
        throw new InvalidCallException(association, null, "refAssociation()");
    }


    /**
     * @see javax.jmi.reflect.RefPackage#refAssociation(String)
     */
    public RefAssociation refAssociation(String associationName) {
        if (associationName == null) {
            throw new InvalidCallException(associationName, null, "refAssociation()");
        }
        if (___refAssociations == null) {
            ___refAssociations = new HashMap();
        }
        String qn = qualify(associationName);
        RefAssociation ra = (RefAssociation)___refAssociations.get(qn);
        if (ra == null) {
            ra = ___repository.refAssociationM1(qn);
            if (ra == null) {
                throw new InvalidNameException(associationName, null);
            }
            initInstance(ra, qn);
            ___refAssociations.put(qn, ra);
        }
        // The links of every association live in the container of the root package.
        if (ra instanceof IMMRAssociation) {
            ((IMMRAssociation)ra).setAssociationImpl(get___AssociationsContainer());
        }
        if (ra instanceof RefAssociationImpl) {
            ((RefAssociationImpl)ra).setAssociationImpl(get___AssociationsContainer());
        }
        return ra;
    }


    /**
     * Returns the associations container of the root package of M1.
     */
    public AssociationsContainer get___AssociationsContainer() {
        return ((IMMRObject)___repository.getTopLevelPackageM1()).get___AssociationsContainer();
    }


    /**
     * @see javax.jmi.reflect.RefPackage#refAllPackages()
     */
    public Collection refAllPackages() {
        List list = new LinkedList();
        Iterator iter = getNamesNestedPackages().iterator();
        while (iter.hasNext()) {
            list.add(refPackage((String)iter.next()));
        }
        return list;
    }


    /**
     * @see javax.jmi.reflect.RefPackage#refAllClasses()
     */
    public Collection refAllClasses() {
        List list = new LinkedList();
        Iterator iter = getNamesContents(MofClass.class).iterator();
        while (iter.hasNext()) {
            list.add(refClass((String)iter.next()));
        }
        return list;
    }


    /**
     * @see javax.jmi.reflect.RefPackage#refAllAssociations()
     */
    public Collection refAllAssociations() {
        List list = new LinkedList();
        Iterator iter = getNamesContents(Association.class).iterator();
        while (iter.hasNext()) {
            list.add(refAssociation((String)iter.next()));
        }
        return list;
    }


    /**
     * @see javax.jmi.reflect.RefPackage#refCreateStruct(RefObject, List)
     */
    public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
        if (struct instanceof Classifier) {
            return refCreateStruct(((Classifier)struct).getName(), params);
        }
        throw new InvalidCallException(struct, null, "refCreateStruct()");
    }


    /**
     * @see javax.jmi.reflect.RefPackage#refCreateStruct(String, List)
     */
    public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
        return ___repository.refCreateStructM1(qualify(structName), params);
    }


    /**
     * @see javax.jmi.reflect.RefPackage#refGetEnum(RefObject, String)
     */
    public RefEnum refGetEnum(RefObject enumType, String name) {
        if (enumType instanceof EnumerationType) {
            return refGetEnum(((EnumerationType)enumType).getName(), name);
        }
        RefObject mo = enumType.refMetaObject();
        if (mo instanceof ModelElement) {
            return refGetEnum(((ModelElement)mo).getName(), name);
        }
        return null;
    }


    /**
     * Returns the literal of the named enumeration type of this package and
     * inserts the constant into the repository, as the class proxies do.
     *
     * @see javax.jmi.reflect.RefPackage#refGetEnum(String, String)
     */
    public RefEnum refGetEnum(String enumName, String name) {
        RefEnumImpl impl = new RefEnumImpl(qualify(enumName), name);
        List l = new LinkedList();
        l.add(impl);
        ___repository.insertM1(l);
        return impl;
    }


    /**
     * @see javax.jmi.reflect.RefPackage#refDelete()
     */
    public void refDelete() {
        ___repository.refDeleteM1(this);
        ___refPackages = null;
        ___refClasses = null;
        ___refAssociations = null;
    }
}
