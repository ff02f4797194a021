package com.jaldetro.collector;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for remoteApplicationVO complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="remoteApplicationVO">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="alternateFileLocation" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="commandLine" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="primaryFileLocation" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="remoteAppName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "remoteApplicationVO", propOrder = {
    "alternateFileLocation",
    "commandLine",
    "primaryFileLocation",
    "remoteAppName"
})
public class RemoteApplicationVO {

    // All four strings are optional (minOccurs="0"). Null leaves the element out when marshalling,
    // while an empty string still writes an empty element.
    protected String alternateFileLocation;
    // The command line is held as given. No parsing or quoting is applied here.
    protected String commandLine;
    protected String primaryFileLocation;
    // The XML element order follows propOrder, not the field order. The two happen to match here,
    // but renaming or reordering one without the other changes the wire format.
    protected String remoteAppName;

    /**
     * Gets the value of the alternateFileLocation property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAlternateFileLocation() {
        return alternateFileLocation;
    }

    /**
     * Sets the value of the alternateFileLocation property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAlternateFileLocation(String value) {
        this.alternateFileLocation = value;
    }

    /**
     * Gets the value of the commandLine property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCommandLine() {
        return commandLine;
    }

    /**
     * Sets the value of the commandLine property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCommandLine(String value) {
        this.commandLine = value;
    }

    /**
     * Gets the value of the primaryFileLocation property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPrimaryFileLocation() {
        return primaryFileLocation;
    }

    /**
     * Sets the value of the primaryFileLocation property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPrimaryFileLocation(String value) {
        this.primaryFileLocation = value;
    }

    /**
     * Gets the value of the remoteAppName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRemoteAppName() {
        return remoteAppName;
    }

    /**
     * Sets the value of the remoteAppName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRemoteAppName(String value) {
        this.remoteAppName = value;
    }

}
