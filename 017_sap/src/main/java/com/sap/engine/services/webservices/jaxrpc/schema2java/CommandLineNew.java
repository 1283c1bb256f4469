/*
 * Command-line and programmatic entry points that load one XML schema, configure a
 * SchemaToJavaConfig, run SchemaToJavaGeneratorNew over it and write the type set's settings as
 * types.xml. Both main and generate follow the same order: build the config, optionally load
 * earlier settings into its type set, generate, then save the settings into the directory of the
 * output package. Mode 4 runs two passes over the same config and type set. The first pass builds
 * container classes in mode 2, and the second builds framework classes in mode 3 under a package
 * with an added frm segment. A types.xml is saved after each pass.
 */
package com.sap.engine.services.webservices.jaxrpc.schema2java;

import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.services.webservices.jaxrpc.util.NameConvertor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.transform.stream.StreamSource;

public class CommandLineNew {
    private static void printUsage() {
        System.out.println("Usage: CommandLineNew" +
            " <schema_file> <output_directory_base> <output_package> -mode(1|2|3|4) [-t path] [-e]");

        System.out.println();
        System.out.println("\tIf you do not specify an output directory, it defaults to 'output'.");
        System.out.println("\tIf you do not specify an output package, the default package is assumed.");
        System.out.println("\t[-mode1] - Loads schema and outputs default configuration file [types.xml] into the output directory.");
        System.out.println("\t[-mode2] - Loads schema and outputs container classes and configuration file [types.xml] into the output directory and package.");
        System.out.println("\t[-mode3] - Loads schema and outputs serialisation framework and configuration file [types.xml] into the output directory and package.");
        System.out.println("\t[-mode4] - Loads schema and output container classes in the specified output package and framework classes in \".frm\".");
        System.out.println("\t[-t path] - Relative path to input configuration file.");
        System.out.println("\t[-e] - Force simple enumeration handling.");
    }

	/**
	 * 
	 * @param args
	 * @throws Exception
	 */
    public static void main(String[] args) throws Exception {

        System.out.println("SAP Schema-to-Java generator");
        System.out.println();

        long t0 = System.currentTimeMillis();

        // All four leading arguments are positional and required: schema file, output directory,
        // package name and mode flag. With fewer, only the usage text is printed.
        if (args.length < 4) {
            printUsage();
            return;
        }

        String mappingFile = null;

        String schemaFilename = args[0];
        String outputDirname = args[1];
        String outputPackage = args[2];
        // flag first records whether args[3] named a known mode, and is later reused to record
        // whether -t was given.
        boolean flag = false;
        boolean generateAll = false;
        boolean forceEnumeration = false;

        // Mode 4 leaves mode at 1 and sets generateAll instead; the real modes for its two passes
        // are set just before each generation.
        int mode = 1;

        if ("-mode1".equals(args[3])) {
            flag = true;
            mode = 1;
        }

        if ("-mode2".equals(args[3])) {
            flag = true;
            mode = 2;
        }

        if ("-mode3".equals(args[3])) {
            flag = true;
            mode = 3;
        }

        if ("-mode4".equals(args[3])) {
            flag = true;
            generateAll = true;
        }

        // An unknown mode prints usage and stops.
        if (flag == false) {
            printUsage();
            return;
        }

        // From here on flag means a settings file was named with -t.
        flag = false;

        String relativeTPath = "types.xml";

        // The loop stops one short of the end so that args[i + 1] always exists. A -t in last
        // position is ignored, and if -t appears more than once the last one wins.
        for (int i = 4; i < args.length - 1; i++) {
            if (args[i].equals("-t")) {
                relativeTPath = args[i + 1];
                flag = true;
            }
        }

        // Find out if simple enumerations will be forced
        for (int i = 4; i < args.length; i++) {
            // -e may appear anywhere after the mode argument; it turns enumeration mapping off, as
            // setMapEnumerations(false) shows.
            if (args[i].equals("-e")) {
                forceEnumeration = true;
            }
        }

        File outputDir = new File(outputDirname);
        outputDir.mkdirs();

        // The -t path, or the default types.xml, is resolved against the output directory, not the
        // working directory. The file is only read when -t was given.
        File tPath = new File(outputDir, relativeTPath);

        SchemaToJavaConfig config = new SchemaToJavaConfig();
        config.addSchemaSource(new StreamSource(schemaFilename));

        config.setOutputDir(outputDir);
        config.setBasePackageName(outputPackage);
        config.setGenerationMode(mode);
        if (forceEnumeration) {
            config.setMapEnumerations(false);
        }

        SchemaToJavaGeneratorNew g = new SchemaToJavaGeneratorNew();

        SchemaTypeSet set = config.getTypeSet();

        // Settings are loaded into the type set before generateAll is called. A missing file
        // throws FileNotFoundException and ends the run, and the finally block closes the stream
        // even when loading fails.
        if (flag) {
            FileInputStream tInput = new FileInputStream(tPath);
            try {
                set.loadSettings(tInput);
            } finally {
                tInput.close();
            }
        }

        // The first pass of mode 4 produces container classes, so it runs as mode 2.
        if (generateAll) {
            config.setGenerationMode(2);
        }

        g.generateAll(config);

        NameConvertor convertor = new NameConvertor();

        // The settings file goes into the subdirectory that packageToPath gives for the package;
        // an empty package writes it into the output directory itself.
        if (outputPackage.length() != 0) {
            File perm = new File(outputDir, convertor.packageToPath(outputPackage));
            // mkdirs makes sure the package directory exists before the FileOutputStream opens the
            // file there.
            perm.mkdirs();
            File file = new File(perm, "types.xml");
            FileOutputStream output = new FileOutputStream(file);
            config.getTypeSet().saveSettings(output);
            output.close();
        } else {
            File file = new File(outputDir, "types.xml");
            FileOutputStream output = new FileOutputStream(file);
            config.getTypeSet().saveSettings(output);
            output.close();
        }

        // The reported time covers only the first pass; mode 4's second pass runs after this line.
        System.out.println("Generated in " + (System.currentTimeMillis() - t0) + "ms");
        // Second pass of mode 4: framework classes in mode 3, under the package plus .frm. For
        // example, a.b becomes a.b.frm and the empty package becomes frm.
        if (generateAll) {
            config.setGenerationMode(3);
            if (outputPackage.length() != 0) {
                outputPackage = outputPackage + ".frm";
            } else {
                outputPackage = "frm";
            }
            // The URI-to-package mapping is cleared before the new base package is set, so this
            // pass starts with no namespace-to-package entries. The type set, with whatever the
            // first pass left in it, is reused.
            config.getUriToPackageMapping().clear();
            config.setBasePackageName(outputPackage);

            g.generateAll(config);

            // outputPackage is never empty here, so the else branch cannot run and types.xml
            // always goes into the frm package directory.
            if (outputPackage.length() != 0) {
                File perm = new File(outputDir, convertor.packageToPath(outputPackage));
                perm.mkdirs();
                File file = new File(perm, "types.xml");
                FileOutputStream output = new FileOutputStream(file);
                config.getTypeSet().saveSettings(output);
                output.close();
            } else {
                File file = new File(outputDir, "types.xml");
                FileOutputStream output = new FileOutputStream(file);
                config.getTypeSet().saveSettings(output);
                output.close();
            }
        }
    }

    /**
     * Programmatic form of main. mode takes 1 to 4 as in -mode1 to -mode4, plus 5 and 6, which
     * also turn on ID generation, and a null relativeTPath means no settings file is loaded. There
     * is no counterpart to -e, and any other mode value is passed to the config unchanged.
     */
    public static void generate(String schemaFilename, String outputDirname, String outputPackage,
            String relativeTPath, int mode) throws SchemaToJavaGeneratorException, FileNotFoundException, IOException,
            ParserException {
        System.out.println("SAP Schema-to-Java generator");
        System.out.println();

        long t0 = System.currentTimeMillis();

        boolean generateAll = false;
        boolean addIDs = false;

        // Mode 5 is mode 4 with IDs and mode 6 is mode 2 with IDs. The mode 5 test must come
        // before the mode 4 test so that mode 5 gets the two-pass behaviour.
        if (mode == 5) {
            addIDs = true;
            mode = 4;
        }

        if (mode == 6) {
            addIDs = true;
            mode = 2;
        }

        if (mode == 4) {
            generateAll = true;
        }

        boolean flag = true;

        if (relativeTPath == null) {
            flag = false;
            relativeTPath = "types.xml";
        }

        File outputDir = new File(outputDirname);
        outputDir.mkdirs();

        File tPath = new File(outputDir, relativeTPath);

        SchemaToJavaConfig config = new SchemaToJavaConfig();
        config.addSchemaSource(new StreamSource(schemaFilename));

        config.setOutputDir(outputDir);
        config.setBasePackageName(outputPackage);
        // For mode 4 this value is replaced by 2 just before the first pass.
        config.setGenerationMode(mode);
        config.setGenerateIDs(addIDs);

        SchemaToJavaGeneratorNew g = new SchemaToJavaGeneratorNew();

        SchemaTypeSet set = config.getTypeSet();

        if (flag) {
            FileInputStream tInput = new FileInputStream(tPath);
            try {
                set.loadSettings(tInput);
            } finally {
                tInput.close();
            }
        }

        if (generateAll) {
            config.setGenerationMode(2);
        }

        g.generateAll(config);

        NameConvertor convertor = new NameConvertor();

        if (outputPackage.length() != 0) {
            File perm = new File(outputDir, convertor.packageToPath(outputPackage));
            perm.mkdirs();
            File file = new File(perm, "types.xml");
            FileOutputStream output = new FileOutputStream(file);
            config.getTypeSet().saveSettings(output);
            output.close();
        } else {
            File file = new File(outputDir, "types.xml");
            FileOutputStream output = new FileOutputStream(file);
            config.getTypeSet().saveSettings(output);
            output.close();
        }

        System.out.println("Generated in " + (System.currentTimeMillis() - t0) + "ms");
        if (generateAll) {
            config.setGenerationMode(3);
            if (outputPackage.length() != 0) {
                outputPackage = outputPackage + ".frm";
            } else {
                outputPackage = "frm";
            }
            // As in main, the mapping is cleared and the same type set is reused for the frm pass.
            config.getUriToPackageMapping().clear();
            config.setBasePackageName(outputPackage);

            g.generateAll(config);

            if (outputPackage.length() != 0) {
                File perm = new File(outputDir, convertor.packageToPath(outputPackage));
                perm.mkdirs();
                File file = new File(perm, "types.xml");
                FileOutputStream output = new FileOutputStream(file);
                config.getTypeSet().saveSettings(output);
                output.close();
            } else {
                File file = new File(outputDir, "types.xml");
                FileOutputStream output = new FileOutputStream(file);
                config.getTypeSet().saveSettings(output);
                output.close();
            }
        }
    }
}
