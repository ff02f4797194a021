package com.jaldetro.collector;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Field-bound JAXB type for one icon image.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "applicationIconVO", propOrder = {
    "hash",
    "height",
    "imageData",
    "width"
})
public class ApplicationIconVO {

    protected String hash;
    // Width and height are primitives, so a missing element reads as 0.
    protected int height;
    // JAXB maps byte[] to base64Binary; the array is stored and returned by reference, so changes
    // by the caller show up in this object.
    protected byte[] imageData;
    protected int width;

    /**
     * 获取 hash 属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHash() {
        return hash;
    }

    /**
     * 设置 hash 属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHash(String value) {
        this.hash = value;
    }

    /**
     * 获取 height 属性的值。
     * 
     */
    public int getHeight() {
        return height;
    }

    /**
     * 设置 height 属性的值。
     * 
     */
    public void setHeight(int value) {
        this.height = value;
    }

    /**
     * 获取 imageData 属性的值。
     * 
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getImageData() {
        return imageData;
    }

    /**
     * 设置 imageData 属性的值。
     * 
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setImageData(byte[] value) {
        this.imageData = value;
    }

    /**
     * 获取 width 属性的值。
     * 
     */
    public int getWidth() {
        return width;
    }

    /**
     * 设置 width 属性的值。
     * 
     */
    public void setWidth(int value) {
        this.width = value;
    }

}
