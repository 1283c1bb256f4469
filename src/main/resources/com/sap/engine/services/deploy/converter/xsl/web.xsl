<?xml version="1.0" encoding="UTF-8"?>
<!--
  The deploy service's web converter (converter.WebConverter): a web.xml of the engine's old form
  (its DOCTYPE carries the DTD inline) written as a standard Servlet 2.3 web.xml. The engine's own
  settings that the old form held (a resource reference's res-link, the users and groups of a
  security role, the response statuses) are left out; webj2eeengine.xsl writes them into
  web-j2ee-engine.xml.
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">

  <xsl:output method="xml" encoding="UTF-8" indent="yes"
      doctype-public="-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN"
      doctype-system="http://java.sun.com/dtd/web-app_2_3.dtd"/>
  <xsl:strip-space elements="*"/>

  <xsl:template match="@*|node()">
    <xsl:copy>
      <xsl:apply-templates select="@*|node()"/>
    </xsl:copy>
  </xsl:template>

  <xsl:template match="resource-ref/res-link | security-role/group-id | security-role/user-id
      | security-role/user-name | security-role/group-name | web-app/response-status"/>

</xsl:stylesheet>
