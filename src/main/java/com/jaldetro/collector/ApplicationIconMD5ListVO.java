package com.jaldetro.collector;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field-bound JAXB type listing icon hash strings for one application name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "applicationIconMD5ListVO", propOrder = {
    "appName",
    "md5Hash"
})
public class ApplicationIconMD5ListVO {

    protected String appName;
    // Nillable: individual hash strings may be null; the list may also hold duplicates, as nothing
    // filters them.
    @XmlElement(nillable = true)
    protected List<String> md5Hash;

    /**
     * 获取 appName 属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAppName() {
        return appName;
    }

    /**
     * 设置 appName 属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAppName(String value) {
        this.appName = value;
    }

    /**
     * Gets the value of the md5Hash property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the md5Hash property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMd5Hash().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getMd5Hash() {
        // Lazy creation keeps getMd5Hash non-null; the list is live.
        if (md5Hash == null) {
            md5Hash = new ArrayList<String>();
        }
        return this.md5Hash;
    }

}
