package com.jaldetro.collector;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field-bound JAXB type describing one installed application; propOrder must match the field list
 * exactly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "applicationVO", propOrder = {
    "appFilePath",
    "appName",
    "commandline",
    "iconHashes",
    "publisher",
    "version"
})
public class ApplicationVO {

    // All string fields stay null when their elements are absent; none are schema-required.
    protected String appFilePath;
    protected String appName;
    protected String commandline;
    // Nillable: hash entries may be null after unmarshal, and duplicates are kept as sent.
    @XmlElement(nillable = true)
    protected List<String> iconHashes;
    protected String publisher;
    protected String version;

    /**
     * 获取 appFilePath 属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAppFilePath() {
        return appFilePath;
    }

    /**
     * 设置 appFilePath 属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAppFilePath(String value) {
        this.appFilePath = value;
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
     * 获取 commandline 属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCommandline() {
        return commandline;
    }

    /**
     * 设置 commandline 属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCommandline(String value) {
        this.commandline = value;
    }

    /**
     * Gets the value of the iconHashes property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the iconHashes property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getIconHashes().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getIconHashes() {
        // Lazy creation: an absent element and an empty one both give an empty list; the list is
        // live, not a copy.
        if (iconHashes == null) {
            iconHashes = new ArrayList<String>();
        }
        return this.iconHashes;
    }

    /**
     * 获取 publisher 属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPublisher() {
        return publisher;
    }

    /**
     * 设置 publisher 属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPublisher(String value) {
        this.publisher = value;
    }

    /**
     * 获取 version 属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVersion() {
        return version;
    }

    /**
     * 设置 version 属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVersion(String value) {
        this.version = value;
    }

}
