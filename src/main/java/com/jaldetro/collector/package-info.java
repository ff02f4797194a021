/**
 * Sets the XML namespace that JAXB applies to this package's schema types.
 */
@XmlSchema(namespace = "http://www.jaldetro.com/collector/")
package com.jaldetro.collector;

import javax.xml.bind.annotation.XmlSchema;
