/*
 * Describes an application launch requested by the broker: the session and user identity, plus an
 * APPLICATION block. That block holds the executable, the id, an optional load-balancing rule,
 * file parameters, the start directory, the arguments and a maximise flag. The request is built
 * from either a broker message's XML or a JSON node. The XML path finds each application key
 * through getSubElement, while the JSON path reads plain keys. Both paths pass the rule count
 * through setLbCount, which isLbRulePresent and getLbRuleAsString then report on.
 */
package com.vmware.vdi.agent.common.message;

import com.fasterxml.jackson.databind.JsonNode;
import com.vmware.vdi.agent.common.JsonUtils;
import com.vmware.vdi.agent.messageserver.ComponentMessage;
import com.vmware.vdi.commontestutils.XmlUtils;
import com.vmware.vdi.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Element;

public class StartProcessRequest extends BrokerAgentRequest {

	private static Logger log = Logger.getLogger(StartProcessRequest.class);

	public String id;
	public String sessionID;
	public String userDN;

	public String appExecutable;
	public String appId;
	public int appLbCount;
	public String appLbPattern;
	public String appStartDir;
	public String appArguments;
	/**
	 * Stays null when there is no APPCUSTOMIZEDPARAMS block, but becomes an empty list when the
	 * block exists with no entries.
	 */
	public List<String> filePaths = null;
	public boolean appMaximised;

	StartProcessRequest(ComponentMessage cm) throws Exception {
		super(cm);
		parseXmlData(cm.getMessageText());
	}

	/**
	 * Reads the APPLICATION object under the same rules as the XML path.
	 */
	StartProcessRequest(JsonNode node) throws Exception {
		super(node);
		this.id = JsonUtils.getText(node, "ID");
		this.sessionID = JsonUtils.getText(node, "SESSIONID");
		this.userDN = JsonUtils.getText(node, "USERDN");

		// Without an APPLICATION object only the three identity fields are set; the rest keep
		// their defaults, with appLbCount at 0 and appMaximised false.
		JsonNode app = node.get("APPLICATION");
		if (app != null) {
			this.appExecutable = JsonUtils.getText(app, "APPEXECUTABLE");
			this.appId = JsonUtils.getText(app, "APPID");
			JsonNode lbRule = app.get("LBRULE");
			if (lbRule != null) {
				this.appLbPattern = JsonUtils.getText(lbRule, "PATTERN");
				setLbCount(JsonUtils.getText(lbRule, "COUNT"));
			}
			JsonNode params = app.get("APPCUSTOMIZEDPARAMS");
			if (params != null) {
				filePaths = new ArrayList<String>();
				// Each element of the params node, whether an array item or an object value, is
				// taken as text through asText.
				for (JsonNode param : params) {
					filePaths.add(param.asText());
				}
			}
			this.appStartDir = JsonUtils.getText(app, "APPSTARTDIR");
			this.appArguments = JsonUtils.getText(app, "APPARGUMENTS");
			this.appMaximised = Boolean.parseBoolean(JsonUtils.getText(app, "APPMAXIMIZED"));
		}
	}

	/**
	 * A blank or null value leaves appLbCount at its default of 0. Text such as 2x turns the
	 * NumberFormatException into a checked Exception that names the bad value.
	 */
	private void setLbCount(String val) throws Exception {
		try {
			if (StringUtils.isNotBlank(val))
				this.appLbCount = Integer.parseInt(val);
		} catch (NumberFormatException ex) {
			throw new Exception("LBRULE COUNT is not a valid integer: " + val);
		}
	}

	public String getLbRuleAsString() {
		StringBuffer sb = new StringBuffer();
		sb.append("[Pattern:");
		sb.append(appLbPattern);
		sb.append(", Count:");
		sb.append(appLbCount);
		sb.append("]");
		return sb.toString();
	}

	/**
	 * Needs both a non-blank pattern and a positive count, so COUNT 0, or a rule without PATTERN,
	 * counts as no rule.
	 */
	public boolean isLbRulePresent() {
		if (StringUtils.isNotBlank(appLbPattern) && appLbCount > 0)
			return true;
		return false;
	}

	/**
	 * Lets the XML path accept both layouts. A direct child wins over VALUE entries. A VALUE child
	 * without a NAME attribute throws, even if a later entry would match. A miss is logged as a
	 * warning and returns null.
	 */
	protected Element getSubElement(Element parent, String tag) throws Exception {
		if (parent == null) {
			throw new IllegalArgumentException("Parent parameter is null");
		}

		// Try to find target child under parent with tag directly
		Element e = XmlUtils.getChildElement(parent, tag);
		if (e != null)
			return e;

		// Otherwise look for a VALUE child whose NAME attribute matches the tag
		List<Element> values = XmlUtils.getChildElements(parent, "VALUE");
		for (Element ce : values) {
			String name = XmlUtils.getElementAttribute(ce, "NAME");
			if (name == null)
				throw new Exception("Failed to obtain attribute NAME from APPLICATION VALUE");

			if (name.equalsIgnoreCase(tag))
				return ce;
		}

		log.warn("failed to find " + tag + " in " + parent.getTagName());
		return null;
	}

	public void parseXmlData(String xml) throws Exception {
		try {
			Element root = XmlUtils.getRootElementFromXmlString(xml, true);
			// A null root becomes an explicit exception, so the catch below logs it like any other
			// parse failure.
			if (root == null) {
				throw new Exception("Failed to obtain root element from xml");
			}
			this.id = XmlUtils.getTextValue(root, "ID");
			this.sessionID = XmlUtils.getTextValue(root, "SESSIONID");
			this.userDN = XmlUtils.getTextValue(root, "USERDN");

			Element appElement = XmlUtils.getChildElement(root, "APPLICATION");
			if (appElement != null) {

				Element e = getSubElement(appElement, "APPEXECUTABLE");
				if (e != null)
					this.appExecutable = XmlUtils.getTextValue(e);

				e = getSubElement(appElement, "APPID");
				if (e != null)
					this.appId = XmlUtils.getTextValue(e);

				Element lbRuleElement = getSubElement(appElement, "LBRULE");
				if (lbRuleElement != null) {
					e = getSubElement(lbRuleElement, "PATTERN");
					if (e != null) {
						this.appLbPattern = XmlUtils.getTextValue(e);
					}
					e = getSubElement(lbRuleElement, "COUNT");
					if (e != null) {
						setLbCount(XmlUtils.getTextValue(e));
					}
				}

				// appcustomizedparams
				Element appCustomizedParamsBlock = getSubElement(appElement, "APPCUSTOMIZEDPARAMS");
				if (appCustomizedParamsBlock != null) {
					// Every VALUE child adds its text in document order, whatever NAME attribute
					// it carries.
					List<Element> paramsList = XmlUtils.getChildElements(appCustomizedParamsBlock, "VALUE");
					filePaths = new ArrayList<String>();
					for (Element param : paramsList) {
						filePaths.add(XmlUtils.getTextValue(param));
					}
				}

				e = getSubElement(appElement, "APPSTARTDIR");
				if (e != null)
					this.appStartDir = XmlUtils.getTextValue(e);

				e = getSubElement(appElement, "APPARGUMENTS");
				if (e != null)
					this.appArguments = XmlUtils.getTextValue(e);

				e = getSubElement(appElement, "APPMAXIMIZED");
				if (e != null)
					this.appMaximised = Boolean.parseBoolean(XmlUtils.getTextValue(e));
			}
		} catch (Exception e) {
			log.error("Failed to parse StartProcessRequest: " + e.getMessage());
			throw e;
		}
	}

	@Override
	public String toString() {
		return "StartProcessRequest [sessionID=" + sessionID + "|" + "userDN=" + userDN + "|" + "appExecutable="
				+ appExecutable + "|" + "appID=" + appId + "|" + "appStartDir=" + appStartDir + "|" + "appArguments="
				+ appArguments + "|" + "appMaximised=" + appMaximised + "|" + "appLbCount=" + appLbCount + "|"
				+ "appLbPattern=" + appLbPattern + "|" + "filePaths=" + filePaths + "]";
	}
}
