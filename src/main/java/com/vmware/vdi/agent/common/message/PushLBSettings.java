/*
 * Parses load-balancing settings pushed in a broker message: two boolean flags, two integer
 * thresholds and three decimal thresholds. Each is read from the root child named beside its
 * field. The constructor parses at once, so an instance exists only if every numeric value parsed.
 */
package com.vmware.vdi.agent.common.message;

import com.vmware.vdi.agent.common.XmlUtils;
import com.vmware.vdi.agent.messageserver.ComponentMessage;
import com.vmware.vdi.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.dom4j.Element;

public class PushLBSettings extends BrokerAgentRequest {

	private static Logger log = Logger.getLogger(PushLBSettings.class);
	
	/**
	 * toString prints the entries of this map, not the typed fields below.
	 */
	public Map<String, String> params = new HashMap<String, String>();
	
	public boolean useCustomScript = false;		//	lb-useCustomScript
	public boolean includeSessionCount = false;	//	lb-includeSessionCount
	public int cpuThreshold = 0;				//	lb-cpuThreshold
	public int memThreshold = 0;				//	lb-memThreshold
	public double diskQueue = 0;				//	lb-diskQueueLenThreshold
	public double diskRead = 0;					//	lb-diskReadLatencyThreshold
	public double diskWrite = 0;				//	lb-diskWriteLatencyThreshold
	
	public PushLBSettings(ComponentMessage cm) throws Exception {
		super(cm);		
		parseXmlData(cm.getMessageText());
	}

	private void parseXmlData(String xml) throws Exception {
		try {
			Element root = XmlUtils.getRootElementFromXmlString(xml);

			// Boolean.parseBoolean gives true only for the text true in any letter case; anything
			// else, including null, leaves the flag false.
			String value = XmlUtils.getTextValueOrNull(root, "lb-useCustomScript");
			useCustomScript = Boolean.parseBoolean(value);

			value = XmlUtils.getTextValueOrNull(root, "lb-includeSessionCount");
			includeSessionCount = Boolean.parseBoolean(value);

			value = XmlUtils.getTextValueOrNull(root, "lb-cpuThreshold");
			// Integer.parseInt throws NumberFormatException for null or for non-integer text such
			// as 80.5, and that aborts the whole parse.
			cpuThreshold = Integer.parseInt(value);

			value = XmlUtils.getTextValueOrNull(root, "lb-memThreshold");
			memThreshold = Integer.parseInt(value);

			value = XmlUtils.getTextValueOrNull(root, "lb-diskQueueLenThreshold");
			// The double fields accept decimal text, so 2.5 parses here although it would fail for
			// the integer thresholds.
			diskQueue = Double.parseDouble(value);

			value = XmlUtils.getTextValueOrNull(root, "lb-diskReadLatencyThreshold");
			diskRead = Double.parseDouble(value);

			value = XmlUtils.getTextValueOrNull(root, "lb-diskWriteLatencyThreshold");
			diskWrite = Double.parseDouble(value);

		} catch (Exception e) {
			log.error("Failed to parse PushLBSettings: " + e.getMessage());
			throw e;
		}
	}	
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("PushLBSettings [");
		for (Map.Entry<String, String> entry : params.entrySet()) {
			sb.append(entry.getKey());
			sb.append("=");
			sb.append(entry.getValue() + ",");
		}
		// drop the trailing comma
		if (!params.isEmpty()) {
			sb.deleteCharAt(sb.length() - 1);
		}
		sb.append("]");
		
		return sb.toString();
	}
}
