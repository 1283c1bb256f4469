/*
 * Builds an application model from module jar files, pairing each jar with an optional alternate
 * deployment descriptor picked from a separate collection by its expected file name.
 * getBuiltApplication runs a single read on an empty file array. It then builds one Module per jar
 * through ModuleBuildingUtils, passing the descriptor stream when a descriptor matches.
 * isEJBVersion_3_0 goes through the same jars and the same descriptor lookup without building
 * anything. Both methods rely on findAltDD, and reading or file-opening failures surface as
 * ModelException.
 */
package com.sap.engine.services.ejb3.container;

import com.sap.engine.services.ejb3.model.EJBVersion;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.builders.ModuleBuildingUtils;
import com.sap.engine.services.ejb3.model.impl.ApplicationIdentityImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.lib.javalang.tool.ReadResult;
import com.sap.lib.javalang.tool.ReaderFactory;
import com.sap.lib.javalang.tool.exception.ReadingException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.List;

public class BuiltApplicationProviderImpl implements BuiltApplicationProvider {

    private final String appName;
    private final List<File> jarFiles;
    private final Collection<File> altdds;
    private final ContainerModule cModule;

    public BuiltApplicationProviderImpl(String appName, ContainerModule cModule, List<File> jarFiles, Collection<File> altdds) {
        this.appName = appName;
        this.jarFiles = jarFiles;
        this.altdds = altdds;
        this.cModule = cModule;
    }

    public Application getBuiltApplication(List<String> warnings) throws ModelException {
        ApplicationIdentityImpl appID = new ApplicationIdentityImpl(appName);
        ApplicationImpl app = new ApplicationImpl(appName);

        ReadResult readRes;
        try {
            // The ReadResult comes from reading zero files and is shared by every module built
            // below.
            readRes = new ReaderFactory().getReader().read(new File[0]);
        } catch (ReadingException e) {
            throw new ModelException(e);
        }

        InputStream altddStream = null;
        try {
            for (File module : jarFiles) {
                File altdd = findAltDD(module.getName());
                // A jar without a matching descriptor gets a null stream, which createModule
                // receives as is.
                altddStream = (altdd == null) ? null : new FileInputStream(altdd);
                Module builtModule = ModuleBuildingUtils.createModule(appID, module, readRes, altddStream, warnings);
                if (altddStream != null) {
                    try {
                        altddStream.close();
                    } catch (IOException e) { /* just close */ }
                }
                app.addModule(builtModule);
            }
        } catch (FileNotFoundException fexc) {
            throw new ModelException(fexc);
        } finally {
            if (altddStream != null) {
                try {
                    altddStream.close();
                } catch (IOException e) { /* just close */ }
            }
        }
        return app;
    }

    public boolean isEJBVersion_3_0(List<String> warnings) throws ModelException {
        for (File module : jarFiles) {
            File altdd = findAltDD(module.getName());
            // Stops at the first jar that reports 3.0; an empty jar list yields false.
            if (ModuleBuildingUtils.getEJBVersion(module, altdd, warnings).equals(EJBVersion.version_3_0)) {
                return true;
            }
        }
        return false;
    }

    private File findAltDD(String module) {
        for (File f : altdds) {
            // Matches on file name only; if several files match, the first in iteration order
            // wins, and no match returns null.
            if (f.getName().equals(ApplicationDeployer.formAltddName(module))) {
                return f;
            }
        }
        return null;
    }
}
