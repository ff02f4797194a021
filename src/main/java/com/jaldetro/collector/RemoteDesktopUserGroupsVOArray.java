package com.jaldetro.collector;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for remoteDesktopUserGroupsVOArray complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="remoteDesktopUserGroupsVOArray">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="item" type="remoteDesktopUserGroupsVO" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "remoteDesktopUserGroupsVOArray", propOrder = {
    "item"
})
public class RemoteDesktopUserGroupsVOArray {

    // The list may hold null entries for nil items, so check each one before using its fields.
    @XmlElement(nillable = true)
    protected List<RemoteDesktopUserGroupsVO> item;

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
     * {@link RemoteDesktopUserGroupsVO }
     * 
     * 
     */
    public List<RemoteDesktopUserGroupsVO> getItem() {
        // Calling this getter creates an empty list. The wrapper is then marshalled with zero
        // items rather than an unset list.
        if (item == null) {
            item = new ArrayList<RemoteDesktopUserGroupsVO>();
        }
        return this.item;
    }

}
