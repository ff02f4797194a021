package com.jaldetro.collector;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Field-bound JAXB type; propOrder fixes element order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "agentEntitlementVO", propOrder = {
    "entitlementId",
    "version"
})
public class AgentEntitlementVO {

    // Boxed Long, so an absent element stays null instead of 0; callers must null-check before
    // unboxing.
    protected Long entitlementId;
    protected String version;

    /**
     * 获取 entitlementId 属性的值。
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getEntitlementId() {
        return entitlementId;
    }

    /**
     * 设置 entitlementId 属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setEntitlementId(Long value) {
        this.entitlementId = value;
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
