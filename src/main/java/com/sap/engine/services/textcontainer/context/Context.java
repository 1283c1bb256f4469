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

    /** Equal when the four aspects are; ContextData's buffers look contexts up by it. */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Context)) return false;
        Context other = (Context) o;
        return same(locale, other.locale) && same(industry, other.industry)
            && same(region, other.region) && same(extension, other.extension);
    }

    public int hashCode() {
        int h = 0;
        h = 31 * h + (locale == null ? 0 : locale.hashCode());
        h = 31 * h + (industry == null ? 0 : industry.hashCode());
        h = 31 * h + (region == null ? 0 : region.hashCode());
        h = 31 * h + (extension == null ? 0 : extension.hashCode());
        return h;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
