<?xml version="1.0" encoding="UTF-8"?>
<!--
  The deploy service's web converter (converter.WebConverter): the engine's own settings of a
  web.xml of the engine's old form, written as web-j2ee-engine.xml in the order the web container
  writes it (descriptor.xml.AdditionalWebDescrDocument): the resource links, the users and groups of
  the security roles, the response statuses. Without any of them the output is empty, and the
  converter then adds no web-j2ee-engine.xml to the archive.
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">

  <xsl:output method="xml" encoding="UTF-8" indent="yes" omit-xml-declaration="yes"/>
  <xsl:strip-space elements="*"/>

  <xsl:template match="/web-app">
    <xsl:if test="resource-ref[normalize-space(res-link)] or security-role[user-name or group-name] or response-status">
      <web-j2ee-engine>
        <xsl:for-each select="resource-ref[normalize-space(res-link)]">
          <resource-ref>
            <res-ref-name><xsl:value-of select="normalize-space(res-ref-name)"/></res-ref-name>
            <res-link><xsl:value-of select="normalize-space(res-link)"/></res-link>
          </resource-ref>
        </xsl:for-each>
        <xsl:for-each select="security-role[user-name or group-name]">
          <security-role-map>
            <role-name><xsl:value-of select="normalize-space(role-name)"/></role-name>
            <xsl:for-each select="group-name">
              <group-name><xsl:value-of select="normalize-space(.)"/></group-name>
            </xsl:for-each>
            <xsl:for-each select="user-name">
              <user-name><xsl:value-of select="normalize-space(.)"/></user-name>
            </xsl:for-each>
          </security-role-map>
        </xsl:for-each>
        <xsl:for-each select="response-status">
          <response-status>
            <code><xsl:value-of select="normalize-space(code)"/></code>
            <description><xsl:value-of select="normalize-space(description)"/></description>
          </response-status>
        </xsl:for-each>
      </web-j2ee-engine>
    </xsl:if>
  </xsl:template>

</xsl:stylesheet>
