package com.jaldetro.collector;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper that carries a repeated "item" element, since a bare list cannot be a named schema type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "agentEntitlementVOArray", propOrder = {
    "item"
})
public class AgentEntitlementVOArray {

    // Nillable items may unmarshal as null list entries.
    @XmlElement(nillable = true)
    protected List<AgentEntitlementVO> item;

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
     * {@link AgentEntitlementVO }
     * 
     * 
     */
    public List<AgentEntitlementVO> getItem() {
        // Lazy creation: returns an empty, live list rather than null when nothing was received.
        if (item == null) {
            item = new ArrayList<AgentEntitlementVO>();
        }
        return this.item;
    }

}
