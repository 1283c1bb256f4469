package com.sap.ip.mmr.foundation;

/**
 * A file to write: its name (with path) and its text content, plus the file
 * type and the MOF layer it belongs to.
 */
public class FileContent {

    private String filename;
    private String filecontent;
    private int filetype;
    private int mofLayer;

    /**
     * @param filename    name of the file, with its path
     * @param filecontent text content of the file
     */
    public FileContent(String filename, String filecontent) {
        this.filename = filename;
        this.filecontent = filecontent;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilecontent() {
        return filecontent;
    }

    public void setFiletype(int filetype) {
        this.filetype = filetype;
    }

    public void setMofLayer(int mofLayer) {
        this.mofLayer = mofLayer;
    }
}
