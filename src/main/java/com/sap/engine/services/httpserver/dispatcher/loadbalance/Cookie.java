/*
 * Turns one cookie name/value pair into an application routing cookie. Names that start with
 * CookieParser.app_cookie_prefix_, or with the older app_cookie_prefix_old_ (which also sets the
 * fallback flag), give an application name taken from after the prefix and an integer value. Any
 * other name, or a value that does not parse as an integer, leaves isApplicationCookie false.
 * getAliasName asks HttpLoadbalance only once whether the name is a known alias and then caches
 * the answer.
 */
package com.sap.engine.services.httpserver.dispatcher.loadbalance;

import com.sap.engine.services.httpserver.lib.CookieParser;
import com.sap.engine.services.httpserver.lib.util.ByteArrayUtils;

public class Cookie {
  private HttpLoadbalance httpLoadbalance = null;
  private String name = null;
  /**
   * Stays -1 when the cookie is not an application cookie or its value fails to parse.
   */
  private int value = -1;
  private boolean isApplicationCookie = true;
  private String aliasName = null;
  private boolean aliasNameChecked = false;
  private String zoneName = null;
  private boolean zoneNameChecked = false;
  private boolean sapj2ee_fallback = false;

  public Cookie(byte[] name, int nameOff, int nameLen,
                byte[] value, int valueOff, int valueLen,
                HttpLoadbalance httpLoadbalance) {
    this.httpLoadbalance = httpLoadbalance;
    // A name no longer than the prefix has no room for an application name after it.
    if (nameLen <= CookieParser.app_cookie_prefix_.length) {
      isApplicationCookie = false;
    } else if (ByteArrayUtils.startsWithIgnoreCase(name, nameOff, nameLen, CookieParser.app_cookie_prefix_)) {
      // The application name is whatever follows the prefix, with surrounding whitespace trimmed.
      this.name = new String(name, nameOff + CookieParser.app_cookie_prefix_.length, nameLen - CookieParser.app_cookie_prefix_.length).trim();
      try {
//      If the cookie value is enclosed in quotes, remove them
        if (valueLen >= 2 && value[valueOff] == '\"' && value[valueOff + valueLen - 1] == '\"'){
          valueOff++;
          valueLen-=2;
        }

//      If the application cookie value has a supplement like "(Resource-Type)", bypass it
        if (ByteArrayUtils.startsWith(value, valueOff, valueLen, "(".getBytes()) &&
          ByteArrayUtils.indexOf(value, valueOff, valueLen, (byte)')') >0) {
          // The offset is moved past the closing parenthesis so that only the text after the
          // supplement is parsed as the number.
          int off = ByteArrayUtils.indexOf(value, valueOff, valueLen, (byte)')') + 1;
          valueOff += off;
          valueLen -= off;
       }

          // Empty or non-numeric text makes Integer.valueOf throw NumberFormatException; the catch
          // then marks the cookie as not an application cookie, but the name is still kept.
          this.value = Integer.valueOf(new String(value, valueOff, valueLen).trim()).intValue();
      } catch (NumberFormatException e) {
        isApplicationCookie = false;
      }
      // '*' in a cookie name stands for '/', so "shop*cart" is looked up as "shop/cart".
      this.name = this.name.replace('*', '/');
    } else if (ByteArrayUtils.startsWithIgnoreCase(name, nameOff, nameLen, CookieParser.app_cookie_prefix_old_)) {
      this.name = new String(name, nameOff + CookieParser.app_cookie_prefix_old_.length, nameLen - CookieParser.app_cookie_prefix_old_.length).trim();
      // Set before parsing, so an old-prefix cookie is flagged even when its value is rejected.
      sapj2ee_fallback = true;
      try {
        // If the cookie value is enclosed in quotes, remove them
          if (valueLen >= 2 && value[valueOff] == '\"' && value[valueOff + valueLen - 1] == '\"'){
            valueOff++;
            valueLen-=2;
          }

//      If the application cookie value has a supplement like "(Resource-Type)", bypass it
        if (ByteArrayUtils.startsWith(value, valueOff, valueLen, "(".getBytes()) &&
          ByteArrayUtils.indexOf(value, valueOff, valueLen, (byte)')') >0) {
          int off = ByteArrayUtils.indexOf(value, valueOff, valueLen, (byte)')') + 1;
          valueOff += off;
          valueLen -= off;
       }

        this.value = Integer.valueOf(new String(value, valueOff, valueLen).trim()).intValue();
      } catch (NumberFormatException e) {
        isApplicationCookie = false;
      }
      this.name = this.name.replace('*', '/');
    } else {
      isApplicationCookie = false;
    }
  }

  public String getName() {
    return name;
  }

  /**
   * Requires a name, which only cookies with one of the two prefixes have. The first call stores
   * either the name or null, and later calls return that stored answer without asking
   * HttpLoadbalance again.
   */
  public String getAliasName() {
    if (aliasNameChecked) {
      return aliasName;
    } else {
      aliasNameChecked = true;
      if (httpLoadbalance.containsAliasName(name.getBytes())) {
        aliasName = name;
      }
      return aliasName;
    }
  }

  public int getValue() {
    return value;
  }

  public boolean isApplicationCookie() {
    return  isApplicationCookie;
  }

  /**
   * Lets callers demote a cookie after parsing, for example when its value turns out to be
   * unusable for routing.
   */
  public void setIsApplicationCookie(boolean isApplicationCookie) {
    this.isApplicationCookie =  isApplicationCookie;
  }

  public boolean isSapj2eeFallback(){
    return sapj2ee_fallback;
  }

}
