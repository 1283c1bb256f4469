/*
 * Builds the answer to a view source request: the class's bytes and a source path. The path is
 * derived from the class file's source file attribute joined to the package directory, or from the
 * class name if that fails.
 */
package com.sap.engine.services.apptracing.server.tree;

import com.sap.engine.library.bytecode.cf.CFFactory;
import com.sap.engine.services.apptracing.common.ActionResponse;
import com.sap.engine.services.apptracing.server.ClassDefinitionRetriever;

final class ActionResponseUtils {
    private ActionResponseUtils() {
    }

    /**
     * Returns code 3 with a message when the class is null, and otherwise code 6 with the path and
     * the bytes. Example: for com.x.Foo whose attribute reads "src\Foo.java", the path is
     * "com/x/Foo.java". If that attribute cannot be read, the fallback gives the same path.
     */
    static ActionResponse createViewSourceActionResponse(Class c) {
        if (c == null) {
            return new ActionResponse(3, "The class has been released by the bytecode \n" +
                    "modification plugin system for garbage collection.");
        }

        byte[] data = ClassDefinitionRetriever.retrieve(c);
        String sourceFilename = null;
        try {
            sourceFilename = CFFactory.getThreadLocalInstance().createCFParser().parse(data, null).getSourceFile();
            // Backslashes are normalized so that the last slash marks where the bare file name
            // starts.
            sourceFilename = sourceFilename.replace('\\', '/');

            int lastIndexOfSlash = sourceFilename.lastIndexOf('/');
            if (lastIndexOfSlash != -1) {
                sourceFilename = sourceFilename.substring(lastIndexOfSlash + 1);
            }

            String name = c.getName();
            int lastIndexOfDot = name.lastIndexOf('.');
            if (lastIndexOfDot != -1) {
                sourceFilename = name.substring(0, lastIndexOfDot).replace('.', '/') + '/' + sourceFilename;
            }
        } catch (Exception e) {
            ;
        }


        if (data == null || sourceFilename == null) {
            sourceFilename = c.getName().replace('.', '/');
            // Nested class names drop everything from the last '$', so for com.x.Foo$Bar the
            // fallback gives "com/x/Foo.java".
            int lastIndexOfDollar = sourceFilename.lastIndexOf('$');
            if (lastIndexOfDollar != -1) {
                sourceFilename = sourceFilename.substring(0, lastIndexOfDollar);
            }
            sourceFilename += ".java";
        }

        return new ActionResponse(6, sourceFilename, data);
    }
}
