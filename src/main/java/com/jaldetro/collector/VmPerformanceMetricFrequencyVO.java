package com.jaldetro.collector;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for vmPerformanceMetricFrequencyVO complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="vmPerformanceMetricFrequencyVO">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="aggregationInterval" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="collectionInterval" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="isHighTail" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="metricId" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="metricName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="vmId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "vmPerformanceMetricFrequencyVO", propOrder = {
    "aggregationInterval",
    "collectionInterval",
    "isHighTail",
    "metricId",
    "metricName",
    "vmId"
})
public class VmPerformanceMetricFrequencyVO {

    // The wrapper types let every field be absent (null), unlike the primitive doubles in
    // VmPerfDataVO.
    protected Integer aggregationInterval;
    protected Integer collectionInterval;
    // The getter is named isIsHighTail, taken from the field name. Bean tools expecting
    // getIsHighTail will not find it.
    protected Boolean isHighTail;
    protected Integer metricId;
    protected String metricName;
    // The vmId here is independent of VmPerfDataVO.vmId. No link between the two is enforced.
    protected String vmId;

    /**
     * Gets the value of the aggregationInterval property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getAggregationInterval() {
        // This may return null. Unboxing it straight into an int throws NullPointerException.
        return aggregationInterval;
    }

    /**
     * Sets the value of the aggregationInterval property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setAggregationInterval(Integer value) {
        this.aggregationInterval = value;
    }

    /**
     * Gets the value of the collectionInterval property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getCollectionInterval() {
        return collectionInterval;
    }

    /**
     * Sets the value of the collectionInterval property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setCollectionInterval(Integer value) {
        this.collectionInterval = value;
    }

    /**
     * Gets the value of the isHighTail property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isIsHighTail() {
        // This returns null when the value was unset. Treating that as false is up to the caller.
        return isHighTail;
    }

    /**
     * Sets the value of the isHighTail property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setIsHighTail(Boolean value) {
        this.isHighTail = value;
    }

    /**
     * Gets the value of the metricId property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getMetricId() {
        // This may return null when the element was absent from the XML.
        return metricId;
    }

    /**
     * Sets the value of the metricId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setMetricId(Integer value) {
        this.metricId = value;
    }

    /**
     * Gets the value of the metricName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMetricName() {
        return metricName;
    }

    /**
     * Sets the value of the metricName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMetricName(String value) {
        this.metricName = value;
    }

    /**
     * Gets the value of the vmId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVmId() {
        return vmId;
    }

    /**
     * Sets the value of the vmId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVmId(String value) {
        this.vmId = value;
    }

}
