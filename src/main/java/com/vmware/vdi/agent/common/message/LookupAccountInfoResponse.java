/*
 * Parses a broker message that carries the result of an account lookup. The top-level ID,
 * SESSIONID and MessageId come from the root element, while Account, Email, Name and Sid come from
 * its VALIDACCOUNT child. Every field starts as null and only the constructor fills it; toString
 * joins the fields for logging.
 */
package com.vmware.vdi.agent.common.message;

import com.vmware.vdi.agent.common.XmlUtils;
import com.vmware.vdi.agent.messageserver.ComponentMessage;
import com.vmware.vdi.logger.Logger;

import org.dom4j.Element;

/*
 ** The class to parse the look up account info response message.
 */
public class LookupAccountInfoResponse extends BrokerAgentRequest {


	private static Logger log = Logger.getLogger(LookupAccountInfoResponse.class);	
	public String id = null;
	public String sessionId = null;
	public String messageId = null;
	public String name = null;
	public String email = null;
	public String account = null;
	public String sid = null;
	
	LookupAccountInfoResponse(ComponentMessage cm) throws Exception {
		super(cm);

		// A parse failure is logged with its message and then rethrown unchanged, so the caller
		// still sees the original exception type.
		try {
			String xml = cm.getMessageText();

			Element rootElement = XmlUtils.getRootElementFromXmlString(xml);
			id = XmlUtils.getTextValueOrNull(rootElement, "ID");
			sessionId = XmlUtils.getTextValueOrNull(rootElement, "SESSIONID");
			messageId = XmlUtils.getTextValueOrNull(rootElement, "MessageId");
			// The account details sit one level down, so the four reads below use this child
			// element rather than the root.
			Element accountElem = XmlUtils.getChildElement(rootElement, "VALIDACCOUNT");
			account = XmlUtils.getTextValueOrNull(accountElem, "Account");
			email = XmlUtils.getTextValueOrNull(accountElem, "Email");
			name = XmlUtils.getTextValueOrNull(accountElem, "Name");
			sid = XmlUtils.getTextValueOrNull(accountElem, "Sid");
		} catch (Exception e) {
			log.error("Failed to parse LookupAccountInfoResponse: " + e.getMessage());
			throw e;
		}
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append("LookupAccountInfoResponse");
		sb.append("[");

		sb.append("id:");
		sb.append(id);
		sb.append("|messageId:");
		sb.append(messageId);
		sb.append("|name:");
		sb.append(name);
		sb.append("|email:");
		sb.append(email);
		sb.append("|account:");
		sb.append(account);
		sb.append("|sid:");
		sb.append(sid);
		sb.append("|sessionId:");
		sb.append(sessionId);
		sb.append("]");

		return sb.toString();
	}
}
