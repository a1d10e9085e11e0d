// Stand-in for the queue manager's client library: an error from the in-process queue manager.
package com.ibm.mq;

public class MQException extends Exception {
	public int completionCode;
	public int reasonCode;

	public MQException(int completionCode, int reasonCode) {
		super("Completion Code " + completionCode + " Reason Code " + reasonCode);
		this.completionCode = completionCode;
		this.reasonCode = reasonCode;
	}
}
