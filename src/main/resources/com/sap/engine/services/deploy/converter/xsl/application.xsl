<?xml version="1.0" encoding="UTF-8"?>
<!--
  The deploy service's EAR converter (converter.EARConverter): an application.xml of the J2EE 1.2
  form (its DOCTYPE carries the DTD inline) written as a J2EE 1.3 application.xml, whose content
  model is the same.
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">

  <xsl:output method="xml" encoding="UTF-8" indent="yes"
      doctype-public="-//Sun Microsystems, Inc.//DTD J2EE Application 1.3//EN"
      doctype-system="http://java.sun.com/dtd/application_1_3.dtd"/>
  <xsl:strip-space elements="*"/>

  <xsl:template match="@*|node()">
    <xsl:copy>
      <xsl:apply-templates select="@*|node()"/>
    </xsl:copy>
  </xsl:template>

</xsl:stylesheet>
