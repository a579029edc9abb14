/*
 * Parses a semicolon-separated string into resultStatus and result, taking each value from between
 * its key={ prefix and the item's last closing brace. Items with any other key, such as memo, are
 * skipped.
 */
package com.symetro.entity;

/**
 * 支付宝 PayTask.pay 的返回串，形如 resultStatus={9000};memo={..};result={..}
 */
public class PayResult {

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		// Null input leaves both fields null.
		if (rawResult == null) {
			return;
		}
		for (String item : rawResult.split(";")) {
			// Tested before the result branch because "resultStatus" also starts with "result"; in
			// the other order it would be stored in result.
			if (item.startsWith("resultStatus")) {
				resultStatus = getValue(item, "resultStatus");
			} else if (item.startsWith("result")) {
				result = getValue(item, "result");
			}
		}
	}

	private String getValue(String content, String key) {
		String prefix = key + "={";
		// For "result={a}b}" this returns "a}b", since it cuts at the last brace; an item with no
		// closing brace makes substring throw.
		return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
