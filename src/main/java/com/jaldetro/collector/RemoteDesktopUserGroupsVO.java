package com.jaldetro.collector;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for remoteDesktopUserGroupsVO complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="remoteDesktopUserGroupsVO">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="desktopUserGroups" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *         &lt;element name="netBiosDomainName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "remoteDesktopUserGroupsVO", propOrder = {
    "desktopUserGroups",
    "netBiosDomainName"
})
public class RemoteDesktopUserGroupsVO {

    // Each string becomes a repeated desktopUserGroups element, and null entries are written as
    // nil elements. There is no setter, so callers fill the list through the getter.
    @XmlElement(nillable = true)
    protected List<String> desktopUserGroups;
    // This is optional. Null means the element was absent or never set.
    protected String netBiosDomainName;

    /**
     * Gets the value of the desktopUserGroups property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the desktopUserGroups property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDesktopUserGroups().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getDesktopUserGroups() {
        // The list is created lazily, so this getter never returns null. If the XML had no
        // desktopUserGroups elements, the result is an empty list.
        if (desktopUserGroups == null) {
            desktopUserGroups = new ArrayList<String>();
        }
        return this.desktopUserGroups;
    }

    /**
     * Gets the value of the netBiosDomainName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNetBiosDomainName() {
        return netBiosDomainName;
    }

    /**
     * Sets the value of the netBiosDomainName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNetBiosDomainName(String value) {
        this.netBiosDomainName = value;
    }

}
