package com.jaldetro.collector;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds this type by field, so the protected fields, not the getters, define the XML;
 * propOrder fixes element order in the schema type, and renaming a field without updating
 * propOrder fails binding context creation.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "agentClientProtocolVO", propOrder = {
    "blastPort",
    "icaPort",
    "pcoipPort",
    "rdpPort",
    "rgsPort",
    "vncPort"
})
public class AgentClientProtocolVO {

    // Primitive ints cannot be absent: a missing element unmarshals as 0, so 0 is
    // indistinguishable from "not sent".
    protected int blastPort;
    protected int icaPort;
    protected int pcoipPort;
    protected int rdpPort;
    protected int rgsPort;
    protected int vncPort;

    /**
     * 获取 blastPort 属性的值。
     * 
     */
    public int getBlastPort() {
        return blastPort;
    }

    /**
     * 设置 blastPort 属性的值。
     * 
     */
    public void setBlastPort(int value) {
        this.blastPort = value;
    }

    /**
     * 获取 icaPort 属性的值。
     * 
     */
    public int getIcaPort() {
        return icaPort;
    }

    /**
     * 设置 icaPort 属性的值。
     * 
     */
    public void setIcaPort(int value) {
        this.icaPort = value;
    }

    /**
     * 获取 pcoipPort 属性的值。
     * 
     */
    public int getPcoipPort() {
        return pcoipPort;
    }

    /**
     * 设置 pcoipPort 属性的值。
     * 
     */
    public void setPcoipPort(int value) {
        this.pcoipPort = value;
    }

    /**
     * 获取 rdpPort 属性的值。
     * 
     */
    public int getRdpPort() {
        return rdpPort;
    }

    /**
     * 设置 rdpPort 属性的值。
     * 
     */
    public void setRdpPort(int value) {
        this.rdpPort = value;
    }

    /**
     * 获取 rgsPort 属性的值。
     * 
     */
    public int getRgsPort() {
        return rgsPort;
    }

    /**
     * 设置 rgsPort 属性的值。
     * 
     */
    public void setRgsPort(int value) {
        this.rgsPort = value;
    }

    /**
     * 获取 vncPort 属性的值。
     * 
     */
    public int getVncPort() {
        return vncPort;
    }

    /**
     * 设置 vncPort 属性的值。
     * 
     */
    public void setVncPort(int value) {
        this.vncPort = value;
    }

}
