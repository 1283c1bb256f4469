package com.sap.security.core.server.csi;

import com.sap.security.core.server.csi.util.RegexMatcher;
import com.sap.security.core.server.csi.util.RegexPattern;
import com.sap.security.core.server.csi.util.StringUtils;
import com.sap.security.core.server.csi.util.URI;
import com.sap.security.core.server.csi.util.URLDecoder;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;

/**
 * The class com.sap.security.core.server.csi.URLChecker provides functionalities
 * to check whether the URL is valid or not on the following criteria.
 * <ul>
 * <li>Whether it can be decoded</li>
 * <li>Whether it is encoded more than once</li>
 * <li>Whether it matches with the white list</li>
 * <li>Whether any illegal characters are present in it</li>
 * <li>Whether it uses a default protocol or not</li>
 * <li>Whether it uses a allowed protocol or not</li>
 * <li>Whether it belongs to a allowed host or not</li>
 * </ul>
 */
public final class URLChecker {

    /**
     * Parsed form of _uri, built by the constructor that takes a string; it stays null for
     * checkers made without a URI.
     */
    private transient volatile URI   _uriObject;

    private transient volatile String   _uri;

    /**
     * Starts as "http", the first entry of URLProtocols.
     */
    private transient volatile String   _defaultProtocol  = URLProtocols[0];

    /**
     * A null list means the protocol check is skipped entirely, not that every protocol is
     * refused.
     */
    private transient volatile ArrayList _allowedProtocols = null;

    /**
     * A null list skips the host check; it stays null until setHosts gives a non-empty array.
     */
    private transient volatile ArrayList _allowedHosts     = null;

    /**
     * When true, every host entry is used as a regex pattern; when false, hosts must match an
     * entry exactly, including case.
     */
    private transient volatile boolean  _allowedHostMatch = false;

    /**
     * When true, validation decodes repeatedly and also applies the white, black and default
     * protocol checks; when false, it decodes once and skips them.
     */
    private transient volatile boolean  _bRestrictEnc     = true;

    private transient volatile boolean  _bIgnoreIEx       = true;

    /**
     * Every write to the settings below goes through this lock, so a validation under the lock
     * sees one consistent set of them.
     */
    private transient volatile Object   _threadLock       = new Object();

    /**
     * The order matters: index 0 supplies the initial default protocol.
     */
    static private final String URLProtocols[] = { "http", "https", "file", "ftp", "gopher", "mailto", "news", "nntp", "wais" };

    static private final String defaultEncoding = "UTF-8";

    // Pattern to identify Javascript code or NUL characters in the input String
    static private final RegexPattern scriptPattern = RegexPattern.compile ( "<\\s*script[^>]*>(.*)<\\s*/script\\s*>|\0", 66 );

    /**
     * Starts as the script/NUL pattern; setting an empty or null black pattern disables the black
     * list check.
     */
    private transient volatile RegexPattern _blackPattern = scriptPattern;

    private transient volatile RegexPattern _whitePattern = null;

    /**
     * Flags remembered from the last successful setWhiteURLPattern, so patterns added later
     * compile with the same flags.
     */
    private int _whiteFlags = 66;

    /**
     * Creates a new URLChecker object with
     * a empty string as the URL
     *
     */
    public URLChecker () {
        // This checker has no URI of its own, so isValid() with no argument fails on the null
        // _uri; pass the URI to isValid(String) instead.
        _allowedProtocols  = new ArrayList ();
        for (int i=0; i < URLProtocols.length; i++)
            _allowedProtocols.add(URLProtocols[i]);
    }

    /**
     * Creates a new empty URLChecker object that would validate the URLs
     * against the given protocols.
     *
     * @param   defaultProtocols
     *          allowed protocols, or null for no protocol restriction
     */
    public URLChecker (String[] defaultProtocols) {
        // A null array leaves _allowedProtocols null, which turns the protocol check off for this
        // checker.
        if (defaultProtocols != null) {
            _allowedProtocols  = new ArrayList ();

            for (int i=0; i < defaultProtocols.length; i++)
                _allowedProtocols.add(defaultProtocols[i]);
        }
    }

    /**
     * Creates a new URLChecker object,
     * with default encoding type as "UTF-8",
     * for a given uri.
     *
     * @param   uri
     *          uri to be checked
     *
     * @throws  MalformedURLException
     *          the uri does not match '#' or any '%' character is not followed
     *          by a hexadecimal digit.
     */
    public URLChecker (String uri) throws MalformedURLException {
        // Uses the "UTF-8" default encoding.
        this(uri, defaultEncoding);
    }

    /**
     * Creates a new URLChecker object,
     * with encoding type as encoding,
     * for a given uri.
     *
     * @param   uri
     *          uri to be checked
     * @param   encoded
     *          character encoding
     *
     * @throws  MalformedURLException
     *          the uri does not match '#' or any '%' character is not followed
     *          by a hexadecimal digit
     */
    public URLChecker (String uri, String encoded) throws MalformedURLException {
        // If either argument is null, the checker keeps no URI and _allowedProtocols stays null,
        // so no protocol restriction applies.
        if ((uri != null) && (encoded != null)) {
            // Parsing happens before the lock is taken, so a malformed URI throws before any field
            // is assigned.
            URI l_uriObj = _createURI(uri, encoded, _bRestrictEnc, _bIgnoreIEx);

            synchronized (_threadLock) {
                _uriObject = l_uriObj;
                _uri       = uri;

                // The default protocol list is set only when a URI was accepted.
                _allowedProtocols = new ArrayList ();
                for (int i=0; i < URLProtocols.length; i++)
                    _allowedProtocols.add(URLProtocols[i]);
            }
        }
    }

    /**
     * Private method for creating a URI object after normalization.
     *
     * @param   uri
     *          uri to be checked
     * @param   encoded
     *          character encoding
     * @param   restrict
     *          if true URL is regarded as already encoded
     * @param   ignoreIEx
     *          if true ignore UnsupportedEncodingException
     *
     *
     * @throws  MalformedURLException
     *          the uri does not match '#' or any '%' character is not followed
     *          by a hexadecimal digit
     */
    private URI _createURI ( String uri, String encoded, boolean restrict, boolean ignoreIEx) throws MalformedURLException {

        // The decoded string serves only as a test: an empty result is read as a failed decode.
        // The URI object is built from the undecoded input.
        if (restrict) {
            // decodeAll decodes repeatedly, so an empty result is reported as multiple encoding.
            String l_uri2 = urlNormalize ( URLDecoder.decodeAll ( uri, encoded, ignoreIEx ) );

            // Check if auto-decode occurred if not throws a MalformedURLException
            if (l_uri2.length() == 0)
                throw new MalformedURLException ("The URL is encode more than once" );
        }
        else {
            // Single decode for the non-restrictive mode.
            String l_uri2 = urlNormalize ( URLDecoder.decode ( uri, encoded ) );

            // Check if it has been sufficiently decoded if not throws a MalformedURLException
            if (l_uri2.length() == 0)
                throw new MalformedURLException ("The URL could not be encoded");

        }

        //create the URI object from the original uri after the normalization check
        try {
            // Any parse failure is rethrown as MalformedURLException, so callers handle a single
            // exception type.
            return URI.create (uri);
        } catch (Exception e) {
            throw new MalformedURLException (e.getLocalizedMessage());
        }

    }

    /**
     * Private method that holds the implementation logic.
     *
     * @param   l_uri
     *          uri to be checked
     * @param   l_encoding
     *          character encoding
     * @param   l_restrictive
     *          if true URL is regarded as already encoded
     * @param   bIgnoreIEx
     *          if true ignore UnsupportedEncodingException
     * @param   l_defaultProtocol
     *          default protocol
     * @param   l_protocols
     *          protocols to be allowed
     * @param   l_hosts
     *          hosts in the white list
     * @param   l_whitePattern
     *          Regex pattern for white list
     * @param   l_blackPattern
     *          Regex Pattern for black list
     *
     * @return  y/n
     *
     * @throws  MalformedURLException
     *          the uri does not match '#' or any '%' character is not followed
     *          by a hexadecimal digit
     */
    private boolean _isValid ( String l_uri, String l_encoding, boolean l_restrictive, boolean bIgnoreIEx, String l_defaultProtocol, Collection l_protocols, Collection l_hosts, RegexPattern l_whitePattern, RegexPattern l_blackPattern ) throws MalformedURLException {

        // Null is an error, but the empty string below passes without any check.
        if (l_uri == null)
            throw new MalformedURLException("The URL must not be null");

        // An empty URI is accepted before decoding, so no list or pattern is applied to it.
        if(l_uri.length() == 0)
            return true;

        URI uriObject = null;

        String protocol;
        String _uri;
        String _path;
        String _host;
        String _encoding;

        protocol = _uri = _path = _host = null;
        // A null encoding falls back to "UTF-8".
        _encoding = (l_encoding != null) ? l_encoding : defaultEncoding;

        // If l_Restrictive is true then the url is decoded twice (auto-case)
        if (l_restrictive) {
            // The decoded _uri, not the raw input, is what the white and black patterns are
            // matched against later.
            _uri = URLDecoder.decodeAll ( l_uri, _encoding, bIgnoreIEx );
            if (_uri == null || _uri.length () == 0)
                throw new MalformedURLException ("The URL is encoded more than once");
        }
        // If  l_Restrictive  is not true then the url is decoded once  (non-auto-case)
        // with the given encoding type
        else {
            _uri = URLDecoder.decode ( l_uri, _encoding );
            if (_uri == null || _uri.length ( ) == 0)
                throw new MalformedURLException ( "The URL could not be decoded" );
        }

        // Prevent throwing of exceptions for protocol-only URIs
        if (l_uri.charAt ( l_uri.length ( ) - 1 ) == ':') {
            if (l_protocols != null) {
                // The scheme is lowercased before the lookup, so list entries must be lowercase to
                // match. "mailto:" and "news:" pass even when they are absent from the list.
                if (! (l_protocols.contains ( l_uri.substring ( 0, l_uri.length ( ) - 1 ).toLowerCase ( ) ) || (l_uri.equalsIgnoreCase ( "mailto:" ) || l_uri.equalsIgnoreCase ( "news:" ))))
                    throw new MalformedURLException ("The protocol is not allowed");
            }
        }
        else {
            //create the URI object and do normalization also
            uriObject = URI.create (l_uri);

            // The scheme is used as given here and lowercased only in the protocol check below.
            protocol = uriObject.getScheme ();
            _path  = uriObject.getPath ();
            _host  = uriObject.getHost ();

            // check that the path has no malicious code
            if ((_path != null) && (_path.length() > 0)) {

                // Do path normalization
                _path = urlNormalize (_path);

                // For absolute URIs, ".." is rejected only when it occurs after index 0 of the
                // normalized path. A normalization that leaves nothing is also rejected.
                if (_path == null || _path.length () == 0 || ((uriObject.isAbsolute() && (_path.lastIndexOf ("..") > 0)))) {
                    // throw an exception
                    throw new MalformedURLException ("Illegal path (" + uriObject.getPath () + ") found during normalization");
                }
            }
        }

        // checking against the white list
        if (l_restrictive && l_whitePattern != null) {
            // find() needs only a partial match, so a white pattern without anchors accepts any
            // URL containing a match.
            RegexMatcher mat = l_whitePattern.matcher (_uri);

            if (!mat.find ()) {
                throw new MalformedURLException ("URL does not match with the white list");
            }
        }

        // checking for the black list
        if (l_restrictive && l_blackPattern != null) {
            // The matched text is HTML-escaped in the message, because it can contain script
            // markup.
            RegexMatcher mat = l_blackPattern.matcher (_uri);

            if (mat.find ()) {
                throw new MalformedURLException ("Illegal character \"" + StringUtils.escapeToHTML (mat.group()) + "\" at index " + mat.start() + " matched with the black list");
            }
        }

        // checking for the default protocol
        if (protocol == null) {
            // The default protocol is checked only in restrictive mode, and only against a
            // non-null protocol list. The URI itself is never rewritten to use it.
            if (l_restrictive)
                if (l_defaultProtocol != null) {
                    if ((l_protocols != null) && (!l_protocols.contains (l_defaultProtocol)))
                        throw new MalformedURLException ("The default protocol " + l_defaultProtocol + " is not allowed");
                }
        }
        // checking for the protocol
        else {
            // The list lookup is case-sensitive on its entries, while the scheme is lowercased
            // first.
            if ((l_protocols != null) && (!l_protocols.contains (protocol.toLowerCase()))) {
                throw new MalformedURLException ("The protocol is not allowed");
            }
        }

        // checking for the host
        if (l_hosts != null && _host != null) {
            // Reads the instance flag rather than a parameter, so the static helpers use the flag
            // of their fresh checker, which is always false.
            if (_allowedHostMatch) {
                boolean _found = false;

                for (int i=0; i < l_hosts.size (); i++) {
                    // The host collection must be an ArrayList for this cast; _allowedHosts always
                    // is.
                    String elem = (String)((ArrayList)l_hosts).get (i);

                    // Each entry is a full regex match against the host. With wildcard mode on,
                    // entries without wildcards are regexes too, so a "." in an entry matches any
                    // character.
                    if (RegexPattern.matches (elem, _host)) {
                        _found = true;
                        break;
                    }
                }

                if (!_found)
                    throw new MalformedURLException ("The host " + _host + " is not allowed");
            }
            else {
                // Exact, case-sensitive comparison with the parsed host.
                if (!l_hosts.contains (_host))
                    throw new MalformedURLException ("The host " + _host + " is not allowed");
            }
        }
        return true;
    }

    /**
     * Normalize the URL so that it can be used for validation.
     *
     * @param   url
     *          uri to be normalized
     * @return  normalized URI
     */
    public static String urlNormalize (String url) {
       // Thin wrapper so callers do not need StringUtils directly.
       return StringUtils.urlNormalize (url);
    }

    /**
     * Normalize the current URL
     *
     * @return  normalized URI
     *
     * @throws  MalformedURLException
     *          the uri does not match '#' or any '%' character is not followed
     *          by a hexadecimal digit.
     */
    public Object normalize () throws MalformedURLException {
        // Throws if the checker was built without a URI, because _uriObject is then null.
        synchronized (_threadLock) {
            return _uriObject.normalize ();
        }
    }

    /**
     * Sets whether the parser is restrictive (disallows multiple encoding)
     *
     * @param chk
     *            y/n
     */
    public void setRestrictive ( boolean chk ) {
        synchronized (_threadLock) {
          _bRestrictEnc = chk;
        }
    }

    /**
    * Sets whether the parser should ignore UnsupportedEncodingException that
    * could be caused by decoding the stream more than once.
    *
    * @param ign
    *            y/n
    */
    public void ignoreInheritedException ( boolean ign ) {
        synchronized (_threadLock) {
            _bIgnoreIEx  = ign;
        }
    }

    /**
     * Set the default protocol that the class uses for URIs without a protocol.
     * It is only taken if it is contained in the allowed protocols.
     *
     * @param   proc
     *          protocol name
     */
     public void setDefaultProtocol ( String proc ) {
         synchronized (_threadLock) {
             // With no protocol list, any value is accepted. Otherwise a value that is not in the
             // list is ignored without any error.
             if (_allowedProtocols != null) {
                 if (_allowedProtocols.contains (proc))
                     _defaultProtocol = proc;
             }
             else
                 _defaultProtocol = proc;
         }
     }

    /**
     * Get the default protocol that the class uses for URIs without a protocol.
     *
     * @return  protocol
     *          protocol name
     */
    public String getDefaultProtocol () {
        return _defaultProtocol;
    }

    /**
     * Set the allowed protocols against which the uri will be validated.
     * <p>
     * Following are the defaults supported:
     * <ul>
     * <li> http://
     * <li> https://
     * <li> file://
     * <li> ftp://
     * <li> gopher://
     * <li> mailto:
     * <li> news:
     * <li> nntp:
     * <li> wais://
     * </ul>
     *
     * @param   protocols
     *          list of protocols
     *
     * @throws  IllegalArgumentException
     *          if the protocols and the default does not match.
     */
    public void setProtocols (String [] protocols) {
        synchronized (_threadLock) {
            if (protocols != null) {
                // An empty array leaves the current list untouched, but the default protocol check
                // below still runs against it.
                if (protocols.length > 0) {
                    if (_allowedProtocols == null)
                        _allowedProtocols = new ArrayList (protocols.length);
                    else
                        _allowedProtocols.clear ();
                    for (int i=0; i < protocols.length; i++)
                        _allowedProtocols.add (protocols[i]);
                }
                // The list has already been replaced when this throws, so a failed call still
                // changes the allowed protocols.
                if (!_allowedProtocols.contains (_defaultProtocol)) {
                    throw new IllegalArgumentException ("Default protocol " + _defaultProtocol + " is not defined in protocol list.");
                }
            }
            else {
                if (_allowedProtocols != null)
                    _allowedProtocols.clear ();
                // Null disables protocol checking altogether.
                _allowedProtocols = null;
            }
        }
    }

    /**
     * Set the allowed hosts against which the uri will be validated.
     * <br>Note: Could also give a specific host name if we have to restrict any
     * part of the host domain.
     *
     * @param   hosts
     *          list of hosts
     *
     * @throws  IllegalArgumentException
     *          if any pattern contains invalid syntax
     */
    public void setHosts (String [] hosts) {
        synchronized (_threadLock) {
            if (hosts != null) {
                for (int i=0; i < hosts.length; i++)
                    if (RegexPattern.compile (hosts[i]) == null)
                        throw new IllegalArgumentException ("Syntax error in pattern: " + hosts[i]);

                // The wildcard flag is reset on each call and set again only if some entry of the
                // new array contains '*' or '?'.
                _allowedHostMatch = false;

                // An empty array keeps the previous host list while clearing the wildcard flag.
                if (hosts.length > 0) {
                    if (_allowedHosts == null)
                        _allowedHosts = new ArrayList (hosts.length);
                    else
                        _allowedHosts.clear ();

                    for (int i=0; i < hosts.length; i++) {
                        if (hosts[i].indexOf ('*') > -1 || hosts[i].indexOf ('?') > -1)
                            _allowedHostMatch = true;

                        // Every entry was compiled above before the list was touched, so this is
                        // only a second check.
                        if (RegexPattern.compile (hosts[i]) == null) {
                            _allowedHosts.clear ();
                            _allowedHosts = null;
                            throw new IllegalArgumentException ("Syntax error in pattern: " + hosts[i]);
                        }
                        _allowedHosts.add (hosts[i]);
                    }
                }
            }
            else {
                _allowedHostMatch = false;
                if (_allowedHosts != null)
                   _allowedHosts.clear ();
                _allowedHosts = null;
            }
        }
    }

    /**
     * Get the protocols that are allowed
     *
     * @return  protocols
     */
    public String [] getProtocols () {
        // Throws when protocol checking is disabled, because the list is null then.
        return (String []) _allowedProtocols.toArray (new String[0]);
    }

    /**
     * Add to the allowed protocols
     *
     * @param   protocol
     *          protocol
     */
    public void addProtocol (String protocol) {
        synchronized (_threadLock) {
            // Duplicates are skipped; a null list, meaning protocol checking is disabled, is not
            // handled here.
            if (! _allowedProtocols.contains (protocol))
                _allowedProtocols.add (protocol);
        }
    }

    /**
     * Sets the black URL pattern list that is different from the default list.
     * <br>The default list of patterns are available in the scriptpattern field.
     *
     * @param   pattern
     *          regex pattern
     *
     * @return true if successful else false
     */
    public boolean setBlackURLPattern ( String pattern ) {
        // Uses the same flag value, 66, as the built-in script pattern.
        return setBlackURLPattern ( pattern, 66 );
    }

    /**
     * Sets the black URL pattern list that is different from the default list.
     * <br>The default list of patterns are available in the scriptpattern field.
     *
     * @param   pattern
     *          regex pattern
     * @param   flags
     *          regex flags
     *
     * @return true if successful else false
     */
    public boolean setBlackURLPattern ( String pattern, int flags ) {
        RegexPattern l_pattern = null;

        // A null or empty pattern is not an error: it removes the black list and reports success.
        if (pattern != null && pattern.length () > 0) {
            // Compiling happens outside the lock; only the assignment is locked.
            l_pattern = RegexPattern.compile (pattern, flags);

            if (l_pattern != null) {
                synchronized (_threadLock) {
                    _blackPattern = l_pattern;
                }
                return true;
            }
            else
                return false;
        }
        else {
            synchronized (_threadLock) {
                _blackPattern  = null;
            }
        }
        return true;
    }

    /**
     * Sets the white URL pattern list.
     *
     * @param   pattern
     *          regex pattern
     *
     * @return true if successful else false
     */
    public boolean setWhiteURLPattern(String pattern) {
        return setWhiteURLPattern(pattern, _whiteFlags);
    }

    /**
     * Sets the white URL pattern list.
     *
     * @param   pattern
     *          regex pattern
     * @param   flags
     *          regex flags
     *
     * @return true if successful else false
     */
    public boolean setWhiteURLPattern(String pattern, int flags) {

        RegexPattern l_pattern = null;

        if (pattern != null && pattern.length() > 0) {
            l_pattern = RegexPattern.compile(pattern, flags);

            if (l_pattern != null) {
                synchronized (_threadLock) {
                    _whitePattern = l_pattern;
                    // The flags are stored so later calls to addWhiteURLPattern compile with them.
                    _whiteFlags = flags;
                }
                return true;
            }
            else
                return false;
        }
        else {
            // A null or empty pattern removes the white list and returns true.
            synchronized (_threadLock) {
                _whitePattern = null;
            }
        }
        return true;
    }

    public boolean addWhiteURLPattern(String pattern) throws IllegalArgumentException {
        if (pattern == null)
            return false;
        synchronized (_threadLock) {
        if (_whitePattern == null)
            return setWhiteURLPattern(pattern, _whiteFlags);
        else {
            // This compile result is replaced below; only the combined pattern is stored.
            RegexPattern l_whitePattern = RegexPattern.compile(pattern, _whiteFlags);

            StringBuffer l_sBuffer = new StringBuffer ();
            // Patterns are combined as alternatives: "a" followed by "b" gives "(a)|(b)". Each
            // later addition wraps the whole earlier pattern again.
            if (_whitePattern.pattern() != null) {
                l_sBuffer.append("(");
                l_sBuffer.append(_whitePattern.pattern());
                l_sBuffer.append(")|(");
                l_sBuffer.append(pattern);
                l_sBuffer.append(")");
            }
            else {
                // Raised when the stored pattern reports no source text to combine with.
                throw new IllegalArgumentException("Syntax error in pattern");
            }

            l_whitePattern = RegexPattern.compile(l_sBuffer.toString(), _whiteFlags);

            if (l_whitePattern != null) {
                synchronized (_threadLock) {
                    _whitePattern = l_whitePattern;
                }

                return true;
            }
            else
                return false;
        }
        }
    }

    /**
     * Validates the current URI
     *
     * @return  y/n
     *
     * @throws  MalformedURLException
     *          the uri does not match '#' or any '%' character is not followed
     *          by a hexadecimal digit
     */
    public boolean isValid () throws MalformedURLException {
        synchronized (_threadLock) {
            // Validates the URI given to the constructor, using the current settings.
            return _isValid(_uri, defaultEncoding, _bRestrictEnc, _bIgnoreIEx, _defaultProtocol, _allowedProtocols, _allowedHosts, _whitePattern, _blackPattern);
        }
    }

    /**
     * Validates the given uri with default encoding
     *
     * @param  l_uri
     *         uri to be checked
     *
     * @return y/n
     *
     * @throws MalformedURLException
     *         the uri does not match '#' or any '%' character is not followed
     *         by a hexadecimal digit
     */
    public boolean isValid (String l_uri) throws MalformedURLException {
        synchronized (_threadLock) {
            return _isValid(l_uri, defaultEncoding, _bRestrictEnc, _bIgnoreIEx, _defaultProtocol, _allowedProtocols, _allowedHosts, _whitePattern, _blackPattern);
        }
    }

    /**
     * Validates the given uri with default encoding & black list
     *
     * @param  url
     *         uri to be checked
     * @param  restrict
     *         if false URL is regarded as already decoded
     * @param  allowedProtocols
     *         allowed protocols list
     *
     * @return y/n
     *
     * @throws MalformedURLException
     *         the uri does not match '#' or any '%' character is not followed
     *         by a hexadecimal digit
     */
    public boolean isValid (String url, boolean restrict, String[] allowedProtocols) throws MalformedURLException {
        if (allowedProtocols != null) {
            ArrayList l_allowedProtocols = new ArrayList ();
            for (int i=0; i < allowedProtocols.length; i++)
                l_allowedProtocols.add (allowedProtocols[i]);
            // The first array element becomes the default protocol; an empty array gives false.
            // The black list is always the built-in script pattern, whatever
            // setBlackURLPattern set.
            return allowedProtocols.length > 0 && _isValid(url, defaultEncoding, restrict, _bIgnoreIEx, allowedProtocols[0], l_allowedProtocols, _allowedHosts, _whitePattern, scriptPattern);
        }
        else {
            // Only the branch that reads the shared protocol list takes the lock.
            synchronized (_threadLock) {
                return _isValid(url, defaultEncoding, restrict, _bIgnoreIEx, _defaultProtocol, _allowedProtocols, _allowedHosts, _whitePattern, scriptPattern);
            }
        }
    }

    /**
     * Validates the given uri with default encoding list
     *
     * @param  url
     *         uri to be checked
     * @param  encoding
     *         the encoding type
     * @param  restrict
     *         if false URL is regarded as already decoded
     * @param  defaultProtocol
     *         protocol assumed for URIs without a protocol
     * @param  allowedProtocols
     *         allowed protocols list
     * @param  blackpattern
     *         black list regex
     *
     * @return y/n
     *
     * @throws MalformedURLException
     *         the uri does not match '#' or any '%' character is not followed
     *         by a hexadecimal digit
     */
    public boolean isValid (String url, String encoding, boolean restrict, String defaultProtocol, String[] allowedProtocols, RegexPattern blackpattern) throws MalformedURLException {
        if (allowedProtocols != null) {
            ArrayList l_allowedProtocols = new ArrayList ();
            for (int i=0; i < allowedProtocols.length; i++)
                l_allowedProtocols.add (allowedProtocols[i]);
            // The white pattern and hosts come from this checker, while protocols and the black
            // list come from the arguments.
            return _isValid(url, encoding, restrict, _bIgnoreIEx, defaultProtocol, l_allowedProtocols, _allowedHosts, _whitePattern, blackpattern);
        }
        else {
            synchronized (_threadLock) {
                // With a null protocol array, no protocol restriction applies here, unlike the
                // three-argument overload, which falls back to the checker's list.
                return _isValid(url, encoding, restrict, _bIgnoreIEx, defaultProtocol, null, _allowedHosts, _whitePattern, blackpattern);
            }
        }
    }

    /**
     * Validate the given uri
     *
     * @param  url
     *         uri to be checked
     * @param  encoding
     *         the encoding type to use for decoding String
     * @param  restrict
     *         if true/false the uri is regarded as already decoded/encoded once
     * @param  defaultProtocol
     *         protocol assumed for URIs without a protocol
     * @param  allowedProtocols
     *         allowed protocols list
     * @param  whitepattern
     *         White list regex
     * @param  blackpattern
     *         black list regex
     *
     * @return  y/n
     *
     * @throws  MalformedURLException
     *          the uri does not match '#' or any '%' character is not followed
     *          by a hexadecimal digit
     */
    public boolean isValid (String url, String encoding, boolean restrict, String defaultProtocol, String[] allowedProtocols, RegexPattern whitepattern, RegexPattern blackpattern) throws MalformedURLException {
        if (allowedProtocols != null) {
            ArrayList l_allowedProtocols = new ArrayList ();
            for (int i=0; i < allowedProtocols.length; i++)
                l_allowedProtocols.add (allowedProtocols[i]);
            return _isValid(url, encoding, restrict, _bIgnoreIEx, defaultProtocol, l_allowedProtocols, _allowedHosts, whitepattern, blackpattern);
        }
        else {
            synchronized (_threadLock) {
                // A null protocol array disables the protocol check, even if this checker has a
                // list.
                return _isValid(url, encoding, restrict, _bIgnoreIEx, defaultProtocol, null, _allowedHosts, whitepattern, blackpattern);
            }
        }
    }

    /**
     * Validate the given uri
     *
     * @param   url
     *          uri to be checked
     * @param   encoding
     *          character encoding
     * @param   restrict
     *          if true URL is regarded as already encoded
     * @param   ignoreInDecExcep
     *          If true doesn't throw UnsupportedEncodingException in decoding
     * @param   defaultProtocol
     *          protocol assumed for URIs without a protocol
     * @param   allowedProtocols
     *          allowed protocols list
     * @param   blackpattern
     *          black list regex
     *
     * @return  y/n
     *
     * @throws  MalformedURLException
     *          the uri does not match '#' or any '%' character is not followed
     *          by a hexadecimal digit
     */
    public boolean isValid (String url, String encoding, boolean restrict, boolean ignoreInDecExcep, String defaultProtocol, String[] allowedProtocols, RegexPattern blackpattern) throws MalformedURLException {
        if (allowedProtocols != null) {
            ArrayList l_allowedProtocols = new ArrayList ();
            for (int i=0; i < allowedProtocols.length; i++)
                l_allowedProtocols.add (allowedProtocols[i]);
            return _isValid(url, encoding, restrict, ignoreInDecExcep, defaultProtocol, l_allowedProtocols, _allowedHosts, _whitePattern, blackpattern);
        }
        else {
            synchronized (_threadLock) {
                // Same as above: null protocols means unrestricted.
                return _isValid(url, encoding, restrict, ignoreInDecExcep, defaultProtocol, null, _allowedHosts, _whitePattern, blackpattern);
            }
        }
    }

    /**
     * Validates the given uri and returns the current uri as a URL object
     *
     * @param   l_uri
     *          uri to be checked
     *
     * @return  current uri as a URL object
     *
     * @throws  MalformedURLException
     *          the uri does not match '#' or any '%' character is not followed
     *          by a hexadecimal digit
     */
    public URL getValidURL (String l_uri) throws MalformedURLException {
       // Validates the argument and builds the URL returned from that same argument.
       if (isValid (l_uri))
           synchronized (_threadLock) {
                return _createURI (l_uri, defaultEncoding, _bRestrictEnc, _bIgnoreIEx).toURL ();
           }
       else
           return null;
    }

    /**
     * Validates and gets the current uri and returns as a string object
     *
     * @return  original input uri as a string
     *
     * @throws  MalformedURLException
     *          the uri does not match '#' or any '%' character is not followed
     *          by a hexadecimal digit
     */
    public String getValidURLString () throws MalformedURLException {
       // Returns the stored string exactly as given, not the decoded or normalized form.
       if (isValid ())
            return _uri;
       else
           return null;
    }

    /**
     * Validates the given uri and returns it as a String object
     *
     * @param   url
     *          uri to be checked
     *
     * @return  input uri as a String if valid, else null
     */
    static public String getValidURLString ( String url ) {
        try {
            // A fresh checker: default protocols, no hosts, no white list, the script black list
            // and restrictive decoding.
            URLChecker val = new URLChecker ();

            if (!val.isValid (url))
                return null;
            else
                return url;
        } catch (Exception uex) {
            // Every exception, including a null input, becomes a null return.
            return null;
        }
    }

    /**
     * Validate the given uri
     *
     * @param   uri
     *          uri to be checked
     *
     * @return  y/n
     */
    static public boolean isValidURL ( String uri ) {
        try {
            URLChecker val = new URLChecker ();
            return val.isValid (uri);
        } catch (Exception uex) {
            // Any failure, including a null URI, is reported as false.
            return false;
        }
    }

    /**
     * Validates the given uri with default encoding list
     *
     * @param  url
     *         uri to be checked
     * @param  encoding
     *         The encoding list
     * @param  restrict
     *         if false URL is regarded as already decoded
     * @param  defaultProtocol
     *         protocol assumed for URIs without a protocol
     * @param  allowedProtocols
     *         allowed protocols list
     * @param  blackpattern
     *         black list regex
     *
     * @return y/n
     */
    static public boolean isValidURL (String url, String encoding, boolean restrict, String defaultProtocol, String[] allowedProtocols, RegexPattern blackpattern) {
        try {
            // A null array gives a checker with no protocol restriction.
            URLChecker val = new URLChecker (allowedProtocols);
            // Only MalformedURLException is caught here, so other runtime exceptions reach the
            // caller.
            return val._isValid(url, encoding, restrict, val._bIgnoreIEx, defaultProtocol, val._allowedProtocols, val._allowedHosts, val._whitePattern, blackpattern);
        } catch (MalformedURLException uex) {
            return false;
        }
    }

    /**
     * Validate the given uri
     *
     * @param   url
     *          uri to be checked
     * @param   encoding
     *          character encoding
     * @param   restrict
     *          if true URL is regarded as already encoded
     * @param   ignoreInDecExcep
     *          If true doesn't throw UnsupportedEncodingException in decoding
     * @param   defaultProtocol
     *          protocol assumed for URIs without a protocol
     * @param   allowedProtocols
     *          allowed protocols list
     * @param   blackpattern
     *          black list regex
     *
     * @return  y/n
     */
    static public boolean isValidURL (String url, String encoding, boolean restrict, boolean ignoreInDecExcep, String defaultProtocol, String[] allowedProtocols, RegexPattern blackpattern) {
        try {
            URLChecker val = new URLChecker (allowedProtocols);
            return val._isValid(url, encoding, restrict, ignoreInDecExcep, defaultProtocol, val._allowedProtocols, val._allowedHosts, val._whitePattern, blackpattern);
        } catch (MalformedURLException uex) {
            return false;
        }
    }

    /**
     * Validate the given uri
     *
     * @param   url
     *          uri to be checked
     * @param   encoding
     *          character encoding
     * @param   restrict
     *          if true URL is regarded as already encoded
     * @param   ignoreInDecExcep
     *          If true doesn't throw UnsupportedEncodingException in decoding
     * @param   defaultProtocol
     *          protocol assumed for URIs without a protocol
     * @param   allowedProtocols
     *          allowed protocols list
     * @param   whitepattern
     *          white list regex
     * @param   blackpattern
     *          black list regex
     *
     * @return  y/n
     */
    static public boolean isValidURL (String url, String encoding, boolean restrict, boolean ignoreInDecExcep, String defaultProtocol, String[] allowedProtocols, RegexPattern whitepattern, RegexPattern blackpattern) {
        try {
            URLChecker val = new URLChecker (allowedProtocols);
            return val._isValid(url, encoding, restrict, ignoreInDecExcep, defaultProtocol, val._allowedProtocols, val._allowedHosts, whitepattern, blackpattern);
        } catch (MalformedURLException uex) {
            return false;
        }
    }

    /**
     * Validates the given uri with default encoding & black list
     *
     * @param  url
     *         uri to be checked
     * @param  restrict
     *         if false URL is regarded as already decoded
     * @param  allowedProtocols
     *         allowed protocols list
     *
     * @return y/n
     */
    static public boolean isValidURL (String url, boolean restrict, String[] allowedProtocols) {
        try {
            URLChecker val = new URLChecker (allowedProtocols);
            // With no protocol array, both the default protocol and the protocol list are null, so
            // neither is checked.
            if (val._allowedProtocols != null)
                return allowedProtocols.length > 0 && val._isValid(url, defaultEncoding, restrict, val._bIgnoreIEx, allowedProtocols[0], val._allowedProtocols, val._allowedHosts, val._whitePattern, scriptPattern);
            else
                return val._isValid(url, defaultEncoding, restrict, val._bIgnoreIEx, null, null, val._allowedHosts, val._whitePattern, scriptPattern);
        } catch (MalformedURLException uex) {
            return false;
        }
    }

}
/**********************************************************************************************
*                            End of class definition                                          *
**********************************************************************************************/
