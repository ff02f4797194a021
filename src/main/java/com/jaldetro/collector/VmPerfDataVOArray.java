package com.jaldetro.collector;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for vmPerfDataVOArray complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="vmPerfDataVOArray">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="item" type="vmPerfDataVO" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "vmPerfDataVOArray", propOrder = {
    "item"
})
public class VmPerfDataVOArray {

    // nillable allows null VmPerfDataVO entries. These are written as nil item elements rather
    // than skipped.
    @XmlElement(nillable = true)
    protected List<VmPerfDataVO> item;

    /**
     * Gets the value of the item property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the item property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getItem().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link VmPerfDataVO }
     * 
     * 
     */
    public List<VmPerfDataVO> getItem() {
        // The list is created lazily, so the getter never returns null and the wrapper has no
        // setter.
        if (item == null) {
            item = new ArrayList<VmPerfDataVO>();
        }
        // The live list is returned, so changes made by the caller show up directly in the
        // marshalled output.
        return this.item;
    }

}
