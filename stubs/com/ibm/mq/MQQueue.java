// Stand-in for the queue manager and its client library: a queue held in this process's memory.
// Nothing moves messages from one queue to another.
package com.ibm.mq;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicLong;

public class MQQueue {
	private static final AtomicLong lastId = new AtomicLong();

	private final LinkedList<MQMessage> messages = new LinkedList<>();

	// Stores a copy of msg at the end of the queue; a message with no id gets a new one.
	public synchronized void put(MQMessage msg, MQPutMessageOptions pmo) {
		if (Arrays.equals(msg.messageId, new byte[24])) {
			msg.messageId = ByteBuffer.allocate(24).putLong(lastId.incrementAndGet()).array();
		}
		MQMessage copy = new MQMessage();
		copy.expiresAt = msg.expiry < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + msg.expiry * 100L;
		copy.format = msg.format;
		copy.messageType = msg.messageType;
		copy.messageId = msg.messageId.clone();
		copy.data.writeBytes(msg.data.toByteArray());
		messages.addLast(copy);
		notifyAll();
	}

	// Moves the oldest unexpired message into msg, waiting for one if gmo asks; else reason 2033.
	public synchronized void get(MQMessage msg, MQGetMessageOptions gmo) throws MQException {
		// A waitInterval of -1 ends at once here; the real client waits without limit.
		long end = System.currentTimeMillis() + ((gmo.options & 1) != 0 ? gmo.waitInterval : 0);
		while (true) {
			long now = System.currentTimeMillis();
			messages.removeIf(m -> m.expiresAt <= now);
			if (!messages.isEmpty()) {
				break;
			}
			if (now >= end) {
				throw new MQException(2, 2033);
			}
			try {
				wait(end - now);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				throw new MQException(2, 2033);
			}
		}
		MQMessage stored = messages.removeFirst();
		msg.format = stored.format;
		msg.messageType = stored.messageType;
		msg.messageId = stored.messageId;
		msg.data.reset();
		msg.data.writeBytes(stored.data.toByteArray());
		msg.position = 0;
	}

	/**
	 * Does nothing here; the real class rejects later calls after close.
	 */
	public void close() {
	}
}
