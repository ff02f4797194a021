package com.jaldetro.collector;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for remoteApplicationVOArray complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="remoteApplicationVOArray">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="item" type="remoteApplicationVO" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "remoteApplicationVOArray", propOrder = {
    "item"
})
public class RemoteApplicationVOArray {

    // Entries may be null and are written as nil "item" elements. Readers of getItem() should
    // expect nulls in the list.
    @XmlElement(nillable = true)
    protected List<RemoteApplicationVO> item;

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
     * {@link RemoteApplicationVO }
     * 
     * 
     */
    public List<RemoteApplicationVO> getItem() {
        // The list is created on first access, so the result is never null. An empty list and a
        // missing element look the same to callers.
        if (item == null) {
            item = new ArrayList<RemoteApplicationVO>();
        }
        // The returned list is the backing list itself, not a copy.
        return this.item;
    }

}
