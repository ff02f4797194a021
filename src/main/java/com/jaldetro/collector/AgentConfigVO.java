package com.jaldetro.collector;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field-bound JAXB type; propOrder must list every bound field exactly once, in the order elements
 * appear on the wire.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "agentConfigVO", propOrder = {
    "agentConfigureMap",
    "appPerfCollectInt",
    "bootTimeStr",
    "heartBeatRepInt",
    "perfRepInt",
    "performanceMetricArray",
    "upgradeUrl",
    "vmPerfCollectInt"
})
public class AgentConfigVO {

    // Marked required in the schema, yet JAXB does not enforce it on unmarshal, so this may still
    // be null after reading.
    @XmlElement(required = true)
    protected AgentConfigureMap agentConfigureMap;
    // The int intervals default to 0 when their element is missing, so a reader cannot tell an
    // omitted interval from a zero one.
    protected int appPerfCollectInt;
    protected String bootTimeStr;
    protected int heartBeatRepInt;
    protected int perfRepInt;
    // Nillable: a list item may arrive as an explicit xsi:nil element and unmarshal as a null
    // entry, so iterate with null checks.
    @XmlElement(nillable = true)
    protected List<VmPerformanceMetricFrequencyVO> performanceMetricArray;
    protected String upgradeUrl;
    protected int vmPerfCollectInt;

    /**
     * 获取 agentConfigureMap 属性的值。
     * 
     * @return
     *     possible object is
     *     {@link AgentConfigVO.AgentConfigureMap }
     *     
     */
    public AgentConfigVO.AgentConfigureMap getAgentConfigureMap() {
        return agentConfigureMap;
    }

    /**
     * 设置 agentConfigureMap 属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link AgentConfigVO.AgentConfigureMap }
     *     
     */
    public void setAgentConfigureMap(AgentConfigVO.AgentConfigureMap value) {
        this.agentConfigureMap = value;
    }

    /**
     * 获取 appPerfCollectInt 属性的值。
     * 
     */
    public int getAppPerfCollectInt() {
        return appPerfCollectInt;
    }

    /**
     * 设置 appPerfCollectInt 属性的值。
     * 
     */
    public void setAppPerfCollectInt(int value) {
        this.appPerfCollectInt = value;
    }

    /**
     * 获取 bootTimeStr 属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBootTimeStr() {
        return bootTimeStr;
    }

    /**
     * 设置 bootTimeStr 属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBootTimeStr(String value) {
        this.bootTimeStr = value;
    }

    /**
     * 获取 heartBeatRepInt 属性的值。
     * 
     */
    public int getHeartBeatRepInt() {
        return heartBeatRepInt;
    }

    /**
     * 设置 heartBeatRepInt 属性的值。
     * 
     */
    public void setHeartBeatRepInt(int value) {
        this.heartBeatRepInt = value;
    }

    /**
     * 获取 perfRepInt 属性的值。
     * 
     */
    public int getPerfRepInt() {
        return perfRepInt;
    }

    /**
     * 设置 perfRepInt 属性的值。
     * 
     */
    public void setPerfRepInt(int value) {
        this.perfRepInt = value;
    }

    /**
     * Gets the value of the performanceMetricArray property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the performanceMetricArray property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPerformanceMetricArray().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link VmPerformanceMetricFrequencyVO }
     * 
     * 
     */
    public List<VmPerformanceMetricFrequencyVO> getPerformanceMetricArray() {
        // Lazily creates the list so callers never see null; an absent element and an empty array
        // both yield an empty list, and the returned list is live, not a copy.
        if (performanceMetricArray == null) {
            performanceMetricArray = new ArrayList<VmPerformanceMetricFrequencyVO>();
        }
        return this.performanceMetricArray;
    }

    /**
     * 获取 upgradeUrl 属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUpgradeUrl() {
        return upgradeUrl;
    }

    /**
     * 设置 upgradeUrl 属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUpgradeUrl(String value) {
        this.upgradeUrl = value;
    }

    /**
     * 获取 vmPerfCollectInt 属性的值。
     * 
     */
    public int getVmPerfCollectInt() {
        return vmPerfCollectInt;
    }

    /**
     * 设置 vmPerfCollectInt 属性的值。
     * 
     */
    public void setVmPerfCollectInt(int value) {
        this.vmPerfCollectInt = value;
    }


    // Anonymous XML type (empty name) holding key/value pairs as a list, since JAXB cannot bind a
    // Map field directly in this style.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "entry"
    })
    public static class AgentConfigureMap {

        // Entries keep wire order and duplicates; nothing here enforces unique keys, so a lookup
        // must decide which duplicate wins.
        protected List<AgentConfigVO.AgentConfigureMap.Entry> entry;

        /**
         * Gets the value of the entry property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the entry property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getEntry().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link AgentConfigVO.AgentConfigureMap.Entry }
         * 
         * 
         */
        public List<AgentConfigVO.AgentConfigureMap.Entry> getEntry() {
            // Lazy creation keeps getEntry non-null; adding to the returned list changes what gets
            // marshalled.
            if (entry == null) {
                entry = new ArrayList<AgentConfigVO.AgentConfigureMap.Entry>();
            }
            return this.entry;
        }


        // Either key or value may be null when its element is missing.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "key",
            "value"
        })
        public static class Entry {

            protected String key;
            protected String value;

            /**
             * 获取 key 属性的值。
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getKey() {
                return key;
            }

            /**
             * 设置 key 属性的值。
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setKey(String value) {
                this.key = value;
            }

            /**
             * 获取 value 属性的值。
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getValue() {
                return value;
            }

            /**
             * 设置 value 属性的值。
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setValue(String value) {
                this.value = value;
            }

        }

    }

}
