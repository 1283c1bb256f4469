/*
 * Bundles four optional strings describing a file source: a path, a classpath, a password and a
 * text content. Each is stored exactly as passed to its setter, with no validation or trimming.
 * Equality and hashing cover all four, including the password, so two instances that differ only
 * in password are unequal.
 */
package com.sap.engine.services.wssec.types.sapsp;

public class FileType implements java.io.Serializable {
    private String path;
    private String classpath;
    private String password;
    private String simpleContent;

    public void setPath(String path){
        this.path = path;
    }

    public String getPath(){
        return path;
    }

    public void setClasspath(String classpath){
        this.classpath = classpath;
    }

    public String getClasspath(){
        return classpath;
    }

    public void setPassword(String password){
        this.password = password;
    }

    public String getPassword(){
        return password;
    }

    public void setSimpleContent(String simpleContent){
        this.simpleContent = simpleContent;
    }

    public String getSimpleContent(){
        return simpleContent;
    }

    /**
     * Checks path, classpath, password and content in that order and returns false at the first
     * mismatch. Null matches only null, and every string comparison is case-sensitive.
     */
    public boolean equals(Object object){
        if ( object == null){
            return false;
        }

        if (!(object instanceof FileType)){
            return false;
        }

        FileType typeInstance = (FileType)object;

        if (this.path != null){
            if ( typeInstance.path == null ){
                return false;
            }

            if (!this.path.equals(typeInstance.path)){
                return false;
            }
        }
        else if (typeInstance.path != null){
            return false;
        }

        if (this.classpath != null){
            if ( typeInstance.classpath == null ){
                return false;
            }

            if (!this.classpath.equals(typeInstance.classpath)){
                return false;
            }
        }
        else if (typeInstance.classpath != null){
            return false;
        }

        if (this.password != null){
            if ( typeInstance.password == null ){
                return false;
            }

            if (!this.password.equals(typeInstance.password)){
                return false;
            }
        }
        else if (typeInstance.password != null){
            return false;
        }

        if (this.simpleContent != null){
            if ( typeInstance.simpleContent == null ){
                return false;
            }

            if (!this.simpleContent.equals(typeInstance.simpleContent)){
                return false;
            }
        }
        else if (typeInstance.simpleContent != null){
            return false;
        }

        return true;
    }

    /**
     * Sums the hashes of the non-null strings. The sum ignores which field a value sits in: path
     * "a" with classpath "b" and path "b" with classpath "a" both give 97 + 98 = 195. The sum may
     * wrap past the int range without error.
     */
    public int hashCode(){
        int hash = 0;

        if (path != null){
            hash += path.hashCode();
        }
        if (classpath != null){
            hash += classpath.hashCode();
        }
        if (password != null){
            hash += password.hashCode();
        }
        if (simpleContent != null){
            hash += simpleContent.hashCode();
        }

        return hash;
    }

}
