// Stand-in for the queue manager's client library: a message and its bytes. Strings are UTF-8,
// numbers big-endian; a read past the end throws EOFException.
package com.ibm.mq;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CodingErrorAction;

import static java.nio.charset.StandardCharsets.UTF_8;

public class MQMessage {
	// tenths of a second from put, -1 for never
	public int expiry = -1;
	public String format;
	// 8: a datagram
	public int messageType = 8;
	public byte[] messageId = new byte[24];

	final ByteArrayOutputStream data = new ByteArrayOutputStream();
	int position;
	long expiresAt;

	/**
	 * This stub always encodes as UTF-8, unlike the client library's MQMessage, which encodes
	 * strings with the message's characterSet.
	 */
	public void writeString(String s) throws IOException {
		data.writeBytes(s.getBytes(UTF_8));
	}

	public void writeInt4(int v) throws IOException {
		data.writeBytes(ByteBuffer.allocate(4).putInt(v).array());
	}

	public void writeInt2(int v) throws IOException {
		data.writeBytes(ByteBuffer.allocate(2).putShort((short) v).array());
	}

	public int readInt4() throws IOException {
		return take(4).getInt();
	}

	public int readInt2() throws IOException {
		return take(2).getShort();
	}

	public String readStringOfCharLength(int n) throws IOException {
		ByteBuffer bytes = ByteBuffer.wrap(data.toByteArray()).position(position);
		CharBuffer chars = CharBuffer.allocate(n);
		UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPLACE).decode(bytes, chars, true);
		if (chars.hasRemaining()) {
			throw new EOFException();
		}
		position = bytes.position();
		return chars.flip().toString();
	}

	public String readStringOfByteLength(int n) throws IOException {
		return UTF_8.decode(take(n)).toString();
	}

	private ByteBuffer take(int n) throws EOFException {
		ByteBuffer bytes = ByteBuffer.wrap(data.toByteArray()).position(position);
		if (bytes.remaining() < n) {
			throw new EOFException();
		}
		position += n;
		return bytes.limit(position);
	}
}
