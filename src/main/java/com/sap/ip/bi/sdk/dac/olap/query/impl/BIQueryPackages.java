package com.sap.ip.bi.sdk.dac.olap.query.impl;

import com.sap.ip.bi.sdk.dac.olap.query.assoc.AssocPackage;
import com.sap.ip.bi.sdk.dac.olap.query.input.InputPackage;
import com.sap.ip.bi.sdk.dac.olap.query.main.MainPackage;
import com.sap.ip.bi.sdk.dac.olap.query.member.MemberPackage;
import com.sap.ip.bi.sdk.dac.olap.query.msx.MsxPackage;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.TsxPackage;
import com.sap.ip.bi.sdk.dac.olap.query.var.VarPackage;

import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.analysis.olap.OlapPackage;
import org.omg.cwm.objectmodel.core.CorePackage;
import org.omg.cwm.objectmodel.instance.InstancePackage;

/**
 * Class BIQueryPackages is responsible for retrieving JMI query model packages.
 */
public class BIQueryPackages {

    /**
     * JMI query model Core package.
     */
    public final CorePackage                         corePackage;

    /**
     * JMI query model Instance package.
     */
    public final InstancePackage                     instancePackage;

    /**
     * JMI query model Olap package.
     */
    public final OlapPackage                         olapPackage;

    /**
     * JMI query model Main package.
     */
    public final MainPackage                         queryMainPackage;

    /**
     * JMI query model Input package.
     */
    public final InputPackage                        queryInputPackage;

    /**
     * JMI query model Member package.
     */
    public final MemberPackage                       queryMemberPackage;

    /**
     * JMI query model Msx package.
     */
    public final MsxPackage                          queryMsxPackage;

    /**
     * JMI query model Tsx package.
     */
    public final TsxPackage                          queryTsxPackage;

    /**
     * JMI query model Var package.
     */
    public final VarPackage                          queryVarPackage;

    /**
     * JMI query model Assoc package.
     */
    public final AssocPackage                        queryAssocPackage;

    /**
     * Constructor.
     * 
     * @param refPackage
     *            arbitrary <code>RefPackage</code> whose outermost package is
     *            used by the <code>BIQueryPackages</code> object for
     *            retrieving packages.
     */
    public BIQueryPackages(RefPackage refPackage) {

        // Every package is looked up from the outermost package, so any RefPackage of the same
        // extent gives the same result.
        this.corePackage = (CorePackage) ((RefBaseObject) refPackage).refOutermostPackage().refPackage(
                "org.omg.cwm.objectmodel.Core");

        // refPackage returns the nested package registered under this name; the cast fails with
        // ClassCastException if the extent holds a different type there.
        this.instancePackage = (InstancePackage) ((RefBaseObject) refPackage).refOutermostPackage().refPackage(
                "org.omg.cwm.objectmodel.Instance");

        this.olapPackage = (OlapPackage) ((RefBaseObject) refPackage).refOutermostPackage().refPackage(
                "org.omg.cwm.analysis.Olap");

        // The query model packages are addressed by their fully qualified Java package names, so
        // renaming a model package means updating these strings.
        this.queryMainPackage = (MainPackage) ((RefBaseObject) refPackage).refOutermostPackage().refPackage(
                "com.sap.ip.bi.sdk.dac.olap.query.main");

        this.queryInputPackage = (InputPackage) ((RefBaseObject) refPackage).refOutermostPackage().refPackage(
                "com.sap.ip.bi.sdk.dac.olap.query.input");

        this.queryMemberPackage = (MemberPackage) ((RefBaseObject) refPackage).refOutermostPackage().refPackage(
                "com.sap.ip.bi.sdk.dac.olap.query.member");

        this.queryMsxPackage = (MsxPackage) ((RefBaseObject) refPackage).refOutermostPackage().refPackage(
                "com.sap.ip.bi.sdk.dac.olap.query.msx");

        this.queryTsxPackage = (TsxPackage) ((RefBaseObject) refPackage).refOutermostPackage().refPackage(
                "com.sap.ip.bi.sdk.dac.olap.query.tsx");

        this.queryVarPackage = (VarPackage) ((RefBaseObject) refPackage).refOutermostPackage().refPackage(
                "com.sap.ip.bi.sdk.dac.olap.query.var");

        // Fields are final and assigned only here, so an instance always reflects the extent it
        // was built from.
        this.queryAssocPackage = (AssocPackage) ((RefBaseObject) refPackage).refOutermostPackage().refPackage(
                "com.sap.ip.bi.sdk.dac.olap.query.assoc");
    }
}
