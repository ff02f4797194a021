package com.jaldetro.collector;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Field-bound JAXB type for one performance sample of one process.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "applicationPerfDataVO", propOrder = {
    "appName",
    "cpuPercent",
    "memoryMb",
    "pageFaultRate",
    "processId",
    "timeStampStr",
    "vmId"
})
public class ApplicationPerfDataVO {

    protected String appName;
    // Primitive doubles: a missing element reads as 0.0, indistinguishable from a measured zero.
    protected double cpuPercent;
    protected double memoryMb;
    protected double pageFaultRate;
    // Process id and timestamp are strings as sent; nothing here parses or validates their format.
    protected String processId;
    protected String timeStampStr;
    protected String vmId;

    /**
     * 获取 appName 属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAppName() {
        return appName;
    }

    /**
     * 设置 appName 属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAppName(String value) {
        this.appName = value;
    }

    /**
     * 获取 cpuPercent 属性的值。
     * 
     */
    public double getCpuPercent() {
        return cpuPercent;
    }

    /**
     * 设置 cpuPercent 属性的值。
     * 
     */
    public void setCpuPercent(double value) {
        this.cpuPercent = value;
    }

    /**
     * 获取 memoryMb 属性的值。
     * 
     */
    public double getMemoryMb() {
        return memoryMb;
    }

    /**
     * 设置 memoryMb 属性的值。
     * 
     */
    public void setMemoryMb(double value) {
        this.memoryMb = value;
    }

    /**
     * 获取 pageFaultRate 属性的值。
     * 
     */
    public double getPageFaultRate() {
        return pageFaultRate;
    }

    /**
     * 设置 pageFaultRate 属性的值。
     * 
     */
    public void setPageFaultRate(double value) {
        this.pageFaultRate = value;
    }

    /**
     * 获取 processId 属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProcessId() {
        return processId;
    }

    /**
     * 设置 processId 属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProcessId(String value) {
        this.processId = value;
    }

    /**
     * 获取 timeStampStr 属性的值。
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
     * 设置 timeStampStr 属性的值。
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
     * 获取 vmId 属性的值。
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
     * 设置 vmId 属性的值。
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
