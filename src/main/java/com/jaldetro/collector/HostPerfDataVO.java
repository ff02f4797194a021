package com.jaldetro.collector;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for hostPerfDataVO complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="hostPerfDataVO"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="cpuMhz" type="{http://www.w3.org/2001/XMLSchema}double" minOccurs="0"/&gt;
 *         &lt;element name="cpuPercent" type="{http://www.w3.org/2001/XMLSchema}double" minOccurs="0"/&gt;
 *         &lt;element name="diskKbps" type="{http://www.w3.org/2001/XMLSchema}double" minOccurs="0"/&gt;
 *         &lt;element name="hostDnsName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="memoryMb" type="{http://www.w3.org/2001/XMLSchema}double" minOccurs="0"/&gt;
 *         &lt;element name="memoryPercent" type="{http://www.w3.org/2001/XMLSchema}double" minOccurs="0"/&gt;
 *         &lt;element name="networkKbps" type="{http://www.w3.org/2001/XMLSchema}double" minOccurs="0"/&gt;
 *         &lt;element name="timeStamp" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "hostPerfDataVO", propOrder = {
    "cpuMhz",
    "cpuPercent",
    "diskKbps",
    "hostDnsName",
    "memoryMb",
    "memoryPercent",
    "networkKbps",
    "timeStamp"
})
public class HostPerfDataVO {

    // Every metric is a boxed Double because each element is optional, so a missing value arrives
    // as null rather than 0.0.
    protected Double cpuMhz;
    protected Double cpuPercent;
    protected Double diskKbps;
    protected String hostDnsName;
    protected Double memoryMb;
    protected Double memoryPercent;
    protected Double networkKbps;
    // timeStamp is xs:dateTime and optional, so it may be null after unmarshalling.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar timeStamp;

    /**
     * Gets the value of the cpuMhz property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getCpuMhz() {
        return cpuMhz;
    }

    /**
     * Sets the value of the cpuMhz property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setCpuMhz(Double value) {
        this.cpuMhz = value;
    }

    /**
     * Gets the value of the cpuPercent property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getCpuPercent() {
        return cpuPercent;
    }

    /**
     * Sets the value of the cpuPercent property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setCpuPercent(Double value) {
        this.cpuPercent = value;
    }

    /**
     * Gets the value of the diskKbps property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getDiskKbps() {
        return diskKbps;
    }

    /**
     * Sets the value of the diskKbps property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setDiskKbps(Double value) {
        this.diskKbps = value;
    }

    /**
     * Gets the value of the hostDnsName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHostDnsName() {
        return hostDnsName;
    }

    /**
     * Sets the value of the hostDnsName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHostDnsName(String value) {
        this.hostDnsName = value;
    }

    /**
     * Gets the value of the memoryMb property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getMemoryMb() {
        return memoryMb;
    }

    /**
     * Sets the value of the memoryMb property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setMemoryMb(Double value) {
        this.memoryMb = value;
    }

    /**
     * Gets the value of the memoryPercent property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getMemoryPercent() {
        return memoryPercent;
    }

    /**
     * Sets the value of the memoryPercent property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setMemoryPercent(Double value) {
        this.memoryPercent = value;
    }

    /**
     * Gets the value of the networkKbps property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getNetworkKbps() {
        return networkKbps;
    }

    /**
     * Sets the value of the networkKbps property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setNetworkKbps(Double value) {
        this.networkKbps = value;
    }

    /**
     * Gets the value of the timeStamp property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getTimeStamp() {
        return timeStamp;
    }

    /**
     * Sets the value of the timeStamp property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setTimeStamp(XMLGregorianCalendar value) {
        this.timeStamp = value;
    }

}
