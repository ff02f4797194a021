package com.jaldetro.collector;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for hostPerfDataVOArray complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="hostPerfDataVOArray">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="item" type="hostPerfDataVO" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "hostPerfDataVOArray", propOrder = {
    "item"
})
public class HostPerfDataVOArray {

    // Each list entry maps to one "item" element, and nillable lets a null entry be written as an
    // explicit nil element instead of being dropped.
    @XmlElement(nillable = true)
    protected List<HostPerfDataVO> item;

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
     * {@link HostPerfDataVO }
     * 
     * 
     */
    public List<HostPerfDataVO> getItem() {
        // The list is created lazily, so this getter never returns null, even for an empty array.
        // When unmarshalling, JAXB fills the field through this list.
        if (item == null) {
            item = new ArrayList<HostPerfDataVO>();
        }
        // The caller gets the live list, so adding or removing entries changes what is marshalled.
        return this.item;
    }

}
