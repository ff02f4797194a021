/*
 * Parses a broker request that changes the agent's log level, either by resetting it or by naming
 * one feature and a level. A true Reset child wins and stops parsing; otherwise the Features block
 * supplies the feature and the level.
 */
package com.vmware.vdi.agent.common.message;

import com.vmware.vdi.agent.common.XmlUtils;
import com.vmware.vdi.agent.messageserver.ComponentMessage;
import com.vmware.vdi.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.dom4j.Element;

public class SetAgentLogLevelRequest extends BrokerAgentRequest {

	private static Logger log = Logger.getLogger(SetAgentLogLevelRequest.class);
	public Map<String, String> params = new HashMap<String, String>();
	public String id;
	public String feature;
	public String logLevel;
	public boolean reset = false;

	public SetAgentLogLevelRequest(ComponentMessage cm) throws Exception {
		super(cm);
		parseXmlData(cm.getMessageText());
	}

	private void parseXmlData(String xml) throws Exception {
		try {
			Element root = XmlUtils.getRootElementFromXmlString(xml);

			id = XmlUtils.getTextValueOrNull(root, "ID");

			// The presence check means getBooleanValue is asked only about an existing child; on
			// reset, feature and logLevel stay unset.
			if (root.element("Reset") != null && XmlUtils.getBooleanValue(root, "Reset")) {
				reset = true;
				return;
			}

			Element features = root.element("Features");
			if (features != null) {

				// An entry named all, in any letter case, wins and ends the loop; otherwise the
				// first entry with a non-empty name is kept. E.g. NAME=a with debug, then NAME=ALL
				// with info, gives feature all and level info.
				for (Element value : features.elements("VALUE")) {
					String featname = XmlUtils.getElementAttribute(value, "NAME");
					if (StringUtils.equalsIgnoreCase(featname, "all")) {
						feature = "all";
						logLevel = XmlUtils.getTextValue(value);
						break;
					} else if (StringUtils.isEmpty(feature)) {
						feature = featname;
						logLevel = XmlUtils.getTextValue(value);
					}
				}
				// A Features block with no usable name fails, but a message that lacks Features
				// altogether passes with feature left null.
				if (StringUtils.isEmpty(feature)) {
					log.error("Missing feature value");
					throw new Exception("Missing feature value");
				}
			}
		} catch (Exception e) {
			log.error("Failed to parse SetAgentLogLevelRequest: " + e.getMessage());
			throw e;
		}
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("SetAgentLogLevelRequest [");
		if (reset) {
			sb.append("Reset=ture");
		} else {
			sb.append("Feature=" + feature + ",");
			sb.append("LogLevel=" + logLevel);
		}
		sb.append("]");

		return sb.toString();
	}
}
