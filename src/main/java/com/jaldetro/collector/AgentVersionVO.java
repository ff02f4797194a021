package com.jaldetro.collector;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field-bound JAXB type; both elements are schema-required.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "agentVersionVO", propOrder = {
    "agentName",
    "agentVersion"
})
public class AgentVersionVO {

    // Required only in the schema; JAXB does not check it on unmarshal, so null is still possible.
    @XmlElement(required = true)
    protected String agentName;
    @XmlElement(required = true)
    protected String agentVersion;

    /**
     * 获取 agentName 属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAgentName() {
        return agentName;
    }

    /**
     * 设置 agentName 属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAgentName(String value) {
        this.agentName = value;
    }

    /**
     * 获取 agentVersion 属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAgentVersion() {
        return agentVersion;
    }

    /**
     * 设置 agentVersion 属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAgentVersion(String value) {
        this.agentVersion = value;
    }

}
