package com.jaldetro.collector;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for imageConfigVO complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="imageConfigVO">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="isRDSHRoleEnabled" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "imageConfigVO", propOrder = {
    "isRDSHRoleEnabled"
})
public class ImageConfigVO {

    // The Boolean wrapper keeps "absent" (null) apart from false, matching minOccurs="0". With
    // null, the element is left out of the XML.
    protected Boolean isRDSHRoleEnabled;

    /**
     * Gets the value of the isRDSHRoleEnabled property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isIsRDSHRoleEnabled() {
        // This can return null when the element was absent, so callers must not auto-unbox it
        // without a check.
        return isRDSHRoleEnabled;
    }

    /**
     * Sets the value of the isRDSHRoleEnabled property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setIsRDSHRoleEnabled(Boolean value) {
        this.isRDSHRoleEnabled = value;
    }

}
