package com.sap.engine.services.textcontainer.context;

/**
 * A text context: the locale, industry, region and extension aspects that select the texts of a
 * bundle. The constructor goes through the setters, so a subclass's setters (which normalise the
 * values read from the database) apply to the initial values as well.
 */
public class Context {

    protected String locale;

    protected String industry;

    protected String region;

    protected String extension;

    public Context(String locale, String industry, String region, String extension) {
        setLocale(locale);
        setIndustry(industry);
        setRegion(region);
        setExtension(extension);
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
