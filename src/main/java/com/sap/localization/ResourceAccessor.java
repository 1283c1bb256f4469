/*
 * Loads message patterns from a named ResourceBundle and caches one bundle per locale. The map and
 * class loader are transient, so after deserialization the map is rebuilt lazily and the loader of
 * the concrete class is used.
 */
package com.sap.localization;

public abstract class ResourceAccessor implements java.io.Serializable{

    private java.lang.String resourceBundleName;
    private transient java.util.HashMap bundles = new java.util.HashMap(5);
    private transient java.lang.ClassLoader classLoader = null;

    private static final long serialVersionUID = 1129610279079548078L;

    public ResourceAccessor(java.lang.String resourceBundleName){
        this.resourceBundleName = resourceBundleName;
    }

    public ResourceAccessor(java.lang.String resourceBundleName, java.lang.ClassLoader classloader){
        this.resourceBundleName = resourceBundleName;
        this.classLoader = classloader;
    }

    public java.lang.String getMessageText(java.util.Locale locale, java.lang.String patternKey){
        synchronized(this){
            // The transient map is null after deserialization, so it is recreated under the lock
            // on this object.
            if(bundles==null){
                bundles = new java.util.HashMap(5);
            }
        }
        java.lang.String message = null;
        // A null locale means the JVM default. A null bundle name or key yields null rather than
        // an exception.
        if (locale == null) locale = java.util.Locale.getDefault();
        if (resourceBundleName == null || patternKey == null) return message;
        // Lookup and insertion share the map lock, so concurrent callers store a locale's bundle
        // once. A missing key makes getString throw MissingResourceException.
        synchronized(bundles){
            java.util.ResourceBundle rb = (java.util.ResourceBundle)bundles.get(locale);
            if(rb == null) {
                java.lang.ClassLoader loader = classLoader == null ? getClass().getClassLoader() : classLoader;
                rb = java.util.ResourceBundle.getBundle( resourceBundleName, locale, loader);
                if (rb != null) {
                    message = rb.getString(patternKey);
                    bundles.put(locale, rb);
                }
            }else{
                message = rb.getString(patternKey);
            }
        }
        return message;
    }

    public java.lang.String getResourceBundleName(){
        return resourceBundleName;
    }

}
