package com.jaldetro.collector;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field-bound JAXB type pairing one application, by name and path, with its icons.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "applicationIconListVO", propOrder = {
    "appIcons",
    "appName",
    "appPath"
})
public class ApplicationIconListVO {

    // Nillable: icon entries may be null after unmarshal; an absent element yields an empty list
    // via the getter.
    @XmlElement(nillable = true)
    protected List<ApplicationIconVO> appIcons;
    // Both strings stay null when their elements are missing.
    protected String appName;
    protected String appPath;

    /**
     * Gets the value of the appIcons property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the appIcons property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAppIcons().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ApplicationIconVO }
     * 
     * 
     */
    public List<ApplicationIconVO> getAppIcons() {
        // Lazy creation means the field is null until first read; code reading the field directly
        // must allow for null.
        if (appIcons == null) {
            appIcons = new ArrayList<ApplicationIconVO>();
        }
        return this.appIcons;
    }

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
     * 获取 appPath 属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAppPath() {
        return appPath;
    }

    /**
     * 设置 appPath 属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAppPath(String value) {
        this.appPath = value;
    }

}
