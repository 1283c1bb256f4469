package com.sap.ip.mmr.foundation;

/**
 * Source code of one Java class or interface, named by its qualified name,
 * together with the MOF layer it was generated for.
 */
public class JavaSource {

    private String name;
    private String sourceCode;
    private int layerMof;

    /**
     * @param name qualified name of the class or interface
     */
    public JavaSource(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public void setLayerMof(int layerMof) {
        this.layerMof = layerMof;
    }
}
