package com.jaldetro.collector;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for domainInfoVO complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="domainInfoVO"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="dnsServer" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="domainAdminName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="domainAdminPwd" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="domainJoin" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
 *         &lt;element name="domainName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="gmId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="organizationalUnit" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="password" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="runOnceScriptPath" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="userName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "domainInfoVO", propOrder = {
    "dnsServer",
    "domainAdminName",
    "domainAdminPwd",
    "domainJoin",
    "domainName",
    "gmId",
    "organizationalUnit",
    "password",
    "runOnceScriptPath",
    "userName"
})
public class DomainInfoVO {

    // With FIELD access JAXB binds these fields directly, and their names must stay aligned with
    // propOrder or the JAXB context fails to build.
    protected String dnsServer;
    protected String domainAdminName;
    // This holds a password in a plain field that is serialised as plain text in the message.
    protected String domainAdminPwd;
    // domainJoin is a primitive and required by the schema; when the element is absent after
    // unmarshalling it reads as false, not null.
    protected boolean domainJoin;
    protected String domainName;
    protected String gmId;
    protected String organizationalUnit;
    // This is a second credential field, separate from domainAdminPwd, and is also serialised as
    // plain text.
    protected String password;
    protected String runOnceScriptPath;
    protected String userName;

    /**
     * Gets the value of the dnsServer property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDnsServer() {
        return dnsServer;
    }

    /**
     * Sets the value of the dnsServer property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDnsServer(String value) {
        this.dnsServer = value;
    }

    /**
     * Gets the value of the domainAdminName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDomainAdminName() {
        return domainAdminName;
    }

    /**
     * Sets the value of the domainAdminName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDomainAdminName(String value) {
        this.domainAdminName = value;
    }

    /**
     * Gets the value of the domainAdminPwd property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDomainAdminPwd() {
        return domainAdminPwd;
    }

    /**
     * Sets the value of the domainAdminPwd property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDomainAdminPwd(String value) {
        this.domainAdminPwd = value;
    }

    /**
     * Gets the value of the domainJoin property.
     * 
     */
    public boolean isDomainJoin() {
        return domainJoin;
    }

    /**
     * Sets the value of the domainJoin property.
     * 
     */
    public void setDomainJoin(boolean value) {
        this.domainJoin = value;
    }

    /**
     * Gets the value of the domainName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDomainName() {
        return domainName;
    }

    /**
     * Sets the value of the domainName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDomainName(String value) {
        this.domainName = value;
    }

    /**
     * Gets the value of the gmId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGmId() {
        return gmId;
    }

    /**
     * Sets the value of the gmId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGmId(String value) {
        this.gmId = value;
    }

    /**
     * Gets the value of the organizationalUnit property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOrganizationalUnit() {
        return organizationalUnit;
    }

    /**
     * Sets the value of the organizationalUnit property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOrganizationalUnit(String value) {
        this.organizationalUnit = value;
    }

    /**
     * Gets the value of the password property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPassword() {
        return password;
    }

    /**
     * Sets the value of the password property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPassword(String value) {
        this.password = value;
    }

    /**
     * Gets the value of the runOnceScriptPath property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRunOnceScriptPath() {
        return runOnceScriptPath;
    }

    /**
     * Sets the value of the runOnceScriptPath property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRunOnceScriptPath(String value) {
        this.runOnceScriptPath = value;
    }

    /**
     * Gets the value of the userName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Sets the value of the userName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUserName(String value) {
        this.userName = value;
    }

}
