package com.jaldetro.collector;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for vmPerfDataVO complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="vmPerfDataVO">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="cpuPercent" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="memoryMb" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="memoryPercent" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="networkKbps" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="pageFaultRate" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="timeStampStr" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="userId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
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
@XmlType(name = "vmPerfDataVO", propOrder = {
    "cpuPercent",
    "memoryMb",
    "memoryPercent",
    "networkKbps",
    "pageFaultRate",
    "timeStampStr",
    "userId",
    "vmId"
})
public class VmPerfDataVO {

    // These five metrics are primitive doubles without minOccurs="0", so they are always written.
    // An unset value goes out as 0.0, never as absent.
    protected double cpuPercent;
    protected double memoryMb;
    protected double memoryPercent;
    protected double networkKbps;
    protected double pageFaultRate;
    // The timestamp is kept as plain text. No format is checked or parsed here.
    protected String timeStampStr;
    // userId and vmId are optional, and null leaves the element out.
    protected String userId;
    protected String vmId;

    /**
     * Gets the value of the cpuPercent property.
     * 
     */
    public double getCpuPercent() {
        // This never returns null. If the element was missing from the input, the result is the
        // default 0.0.
        return cpuPercent;
    }

    /**
     * Sets the value of the cpuPercent property.
     * 
     */
    public void setCpuPercent(double value) {
        // Any double is accepted, including negative values or NaN. No range is enforced for a
        // percentage.
        this.cpuPercent = value;
    }

    /**
     * Gets the value of the memoryMb property.
     * 
     */
    public double getMemoryMb() {
        return memoryMb;
    }

    /**
     * Sets the value of the memoryMb property.
     * 
     */
    public void setMemoryMb(double value) {
        this.memoryMb = value;
    }

    /**
     * Gets the value of the memoryPercent property.
     * 
     */
    public double getMemoryPercent() {
        return memoryPercent;
    }

    /**
     * Sets the value of the memoryPercent property.
     * 
     */
    public void setMemoryPercent(double value) {
        this.memoryPercent = value;
    }

    /**
     * Gets the value of the networkKbps property.
     * 
     */
    public double getNetworkKbps() {
        return networkKbps;
    }

    /**
     * Sets the value of the networkKbps property.
     * 
     */
    public void setNetworkKbps(double value) {
        this.networkKbps = value;
    }

    /**
     * Gets the value of the pageFaultRate property.
     * 
     */
    public double getPageFaultRate() {
        return pageFaultRate;
    }

    /**
     * Sets the value of the pageFaultRate property.
     * 
     */
    public void setPageFaultRate(double value) {
        this.pageFaultRate = value;
    }

    /**
     * Gets the value of the timeStampStr property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTimeStampStr() {
        return timeStampStr;
    }

    /**
     * Sets the value of the timeStampStr property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTimeStampStr(String value) {
        this.timeStampStr = value;
    }

    /**
     * Gets the value of the userId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Sets the value of the userId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUserId(String value) {
        this.userId = value;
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
