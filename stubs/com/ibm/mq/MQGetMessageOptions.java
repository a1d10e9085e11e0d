// Stand-in for the queue manager's client library: how MQQueue.get waits.
package com.ibm.mq;

public class MQGetMessageOptions {
	// bit 1 set: wait up to waitInterval ms for a message
	public int options;
	public int waitInterval;
}
