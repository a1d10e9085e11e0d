// Stand-in for the queue manager and its client library: a queue manager kept in this process's
// memory. Every MQQueueManager of one name sees the same queues.
package com.ibm.mq;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MQQueueManager {
	private static final Map<String, Map<String, MQQueue>> queueManagers = new ConcurrentHashMap<>();

	private final Map<String, MQQueue> queues;

	public MQQueueManager(String name) throws MQException {
		queues = queueManagers.computeIfAbsent(name, n -> new ConcurrentHashMap<>());
	}

	// The queue is made on first use.
	public MQQueue accessQueue(String name, int openOptions) throws MQException {
		// Ignores openOptions, unlike the real client.
		return queues.computeIfAbsent(name, n -> new MQQueue());
	}

	// The queues and their messages stay for the next MQQueueManager of this name.
	public void disconnect() throws MQException {
	}
}
