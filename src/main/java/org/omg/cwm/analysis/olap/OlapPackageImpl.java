package org.omg.cwm.analysis.olap;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.m1layer.RefPackageImpl;

/**
 * Package proxy of the OLAP package of the analysis layer, as the repository instantiates it for
 * the package "org.omg.cwm.analysis.Olap"; its classes and associations are reached through the
 * repository by their names.
 */
public class OlapPackageImpl extends RefPackageImpl implements OlapPackage
{
    public OlapPackageImpl(IRepository repository)
    {
        super(repository);
    }

    public LevelClass getLevel()
    {
        return (LevelClass) refClass("Level");
    }
}
