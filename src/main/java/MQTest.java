import com.ibm.mq.MQException;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;

import java.io.IOException;

public class MQTest {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM"
			+ "\n" + "5724-L01 5724-I82 5655-N53 5655-R15 5655-W05 5655-W09 "
			+ "\nCopyright IBM Corporation 2008, 2009 All Rights Reserved."
			+ "\nUS Government Users Restricted Rights - Use, duplication or disclosure"
			+ "\nrestricted by GSA ADP Schedule Contract with IBM Corp." + "\n\n";

	public static final String $sccsid = "@(#) 1.3 SIBXSRVR/ws/code/sibx.samp" +
	".mqbinding/src/MQTest.java, WESB.docs, WBI70.SIBXSRVR, of1033.11 "+ "09/11/17 07:26:02 [8/24/10 04:19:23]";

	/**
	 * Set by main before runTest reads them.
	 */
	static String qManager;
	static String request_input_q;
	static String request_output_q;
	static String response_input_q;
	static String response_output_q;

	static String testString = "23,John,Doe,address,10,100 Example Street,Sampletown,CA,00000,";

	/**
	 * The main method invokes the methods to put/get messages from the queue.
	 */
	public static void main(String[] args) throws InterruptedException {

		// Exactly five arguments are required; otherwise only the usage line is printed and no
		// queue is touched.
		if (args.length != 5) {
			System.out
					.println("Usage: MQTest queueManager request_input_q request_output_q response_input_q response_output_q");
		} else {
			// update queue names with user parameters
			qManager = args[0];
			request_input_q = args[1];
			request_output_q = args[2];
			response_input_q = args[3];
			response_output_q = args[4];
			new MQTest().runTest();
		}
	}

	public void runTest() throws InterruptedException {

		MQQueueManager qMgr = null;
		try {
			// queue manager reference
			qMgr = new MQQueueManager(qManager);
			// construct dynamic message to be sent out
			MQMessage req_in = new MQMessage();
			// MQ expiry is in tenths of a second, so 300 discards the message after 30 seconds.
			req_in.expiry = 300;
			req_in.format = "WESBSAMP";

			// append message to send
			req_in.writeString("WESB"); // strucId portion of the header
			// strucLength 20 is the fixed header size: strucId, strucLength, message type, first
			// option and second option are 4 bytes each. The receiver reads exactly these five
			// fields in this order, so any field added or resized must change this value and the
			// read sequence below.
			req_in.writeInt4(20); // strucLength portion of the header
			req_in.writeString("DELI"); // message type portion of the header
			// Each option field is padded with spaces to 4 characters so the header offsets stay
			// fixed.
			req_in.writeString(",   "); // first option portion of the header
			// creates padding for 4 bytes
			req_in.writeString("    ");
			// The 2-byte prefix holds the character count, while the reader uses it as a byte
			// count. The two agree only while each character writes as one byte. The length must
			// also fit in a 16-bit value.
			req_in.writeInt2(testString.length());
			req_in.writeString(testString);
			System.out.println("\nSending message: " + testString + "\nto the "
					+ request_input_q + " queue.");
			putMessage(qMgr, request_input_q, req_in); // put the message on the
			// request input queue
			Thread.sleep(5000); // 5 secs

			MQMessage req_out = new MQMessage();
			req_out.messageType = 2; // MQMT_REPLY
			getMessage(qMgr, request_output_q, req_out); // take message off
			// request output queue
			System.out.println("\nMessage received from the " + request_output_q
					+ " queue:");
			String receivedMessage;
			String strucID;
			int strucLength;
			String msgType;
			String msgOption1;
			String msgOption2;
			int msgLength;

			// The reads must mirror the write order: four 4-byte fields and an int, then the
			// 2-byte length, then the payload.
			strucID = req_out.readStringOfCharLength(4);
			strucLength = req_out.readInt4();
			msgType = req_out.readStringOfCharLength(4);
			msgOption1 = req_out.readStringOfCharLength(4);
			msgOption2 = req_out.readStringOfCharLength(4);
			msgLength = req_out.readInt2();

			receivedMessage = req_out.readStringOfByteLength(msgLength);
			// print out all of the properties of the received message
			System.out.println("strucID     = " + strucID);
			System.out.println("strucLength = " + strucLength);
			System.out.println("msgType     = " + msgType);
			System.out.println("msgOption1  = " + msgOption1);
			System.out.println("msgOption2  = " + msgOption2);
			System.out.println("Message length is " + msgLength);
			System.out.println("Message type is " + req_out.messageType);
			System.out.println("Received message: " + receivedMessage);

			// Format dynamic message to send to respond resp_in
			MQMessage resp_in = new MQMessage();
			resp_in.expiry = 300; // setting message expiry
			// Copies the id of the message taken off the request output queue so the response can
			// be matched with it.
			resp_in.messageId = req_out.messageId; // set to correlate out message
			// with backend response
			// set format as user/application
			resp_in.format = "WESBSAMP";

			// append message to send
			resp_in.writeString("WESB"); // strucId portion of the header
			resp_in.writeInt4(20); // strucLength portion of the header
			// The response uses a different message type and options, each still padded to 4 bytes
			// to keep the 20-byte header.
			resp_in.writeString("FXLN"); // message type portion of the header
			// first option portion of the header
			resp_in.writeString("15  ");
			resp_in.writeString("~   "); // second option portion of the header
			// Same rule as the request: character count written, byte count read back.
			resp_in.writeInt2(receivedMessage.length());
			resp_in.writeString(receivedMessage);
			System.out.println("\nSending message: " + receivedMessage + "\nto the "
					+ response_input_q + " queue.");
			putMessage(qMgr, response_input_q, resp_in); // put the message on the
			// response input queue
			Thread.sleep(5000);

			MQMessage resp_out = new MQMessage();
			resp_out.messageType = 2; // MQMT_REPLY
			getMessage(qMgr, response_output_q, resp_out); // take message off
			// response output queue
			System.out.println("\nMessage received from the " + response_output_q
					+ " queue:");
			strucID = resp_out.readStringOfCharLength(4);
			strucLength = resp_out.readInt4();
			msgType = resp_out.readStringOfCharLength(4);
			msgOption1 = resp_out.readStringOfCharLength(4);
			msgOption2 = resp_out.readStringOfCharLength(4);
			msgLength = resp_out.readInt2();
			receivedMessage = resp_out.readStringOfByteLength(msgLength);
			System.out.println("strucID     = " + strucID);
			System.out.println("strucLength = " + strucLength);
			System.out.println("msgType     = " + msgType);
			System.out.println("msgOption1  = " + msgOption1);
			System.out.println("msgOption2  = " + msgOption2);
			System.out.println("Message length is " + msgLength);
			System.out.println("Message type is " + resp_out.messageType);
			System.out.println("Received message: " + receivedMessage);

		} catch (MQException e) {
			System.out.println("A WebSphere MQ Error occured: Completion Code " + e.completionCode + " Reason Code " + e.reasonCode);
			e.printStackTrace();
		} catch (IOException e) {
			System.out.println("An IOException occured whilst writing to the message buffer.");
			e.printStackTrace();
		} finally {
			// disconnect whether the test succeeded or failed
			if (qMgr != null) {
				try {
					qMgr.disconnect();
				} catch (MQException e) {
					System.out.println("A WebSphere MQ Error occured: Completion Code " + e.completionCode + " Reason Code " + e.reasonCode);
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * This method is used to put the msg into the queue specified by queueName.
	 * Parameters: 1. qMgr, a reference to the queue manager on which queueName is
	 * defined 2. queueName, the name of the queue to put the message in 3. a
	 * reference to the message to put
	 */
	private void putMessage(MQQueueManager qMgr, String queueName, MQMessage msg) throws MQException {
		// 16 = MQOO_OUTPUT - open the queue to put messages.
		int openOption = 16;
		// Access the queue
		MQQueue queue = qMgr.accessQueue(queueName, openOption);
		try {

			// Specify the message options...
			MQPutMessageOptions pmo = new MQPutMessageOptions(); // accept the
			// defaults
			queue.put(msg, pmo); // put the message on the queue

		} finally {
			queue.close();
		}
	}

	/**
	 * This method is used to get a msg from the queue specified by queueName.
	 * Parameters: 1. qMgr, a reference to the queue manager on which queueName is
	 * defined 2. queueName, the name of the queue to get the message from 3. a
	 * reference to the empty message to get into
	 * 
	 * returns: The newly populated message as passed in
	 */
	private MQMessage getMessage(MQQueueManager qMgr, String queueName,
			MQMessage msg) throws MQException {
		// 1 = MQOO_INPUT_AS_Q_DEF - open the queue to get messages using the queue's default.
		int openOption = 1;

		// Access the queue
		MQQueue queue = qMgr.accessQueue(queueName, openOption);
		try {
			// Specify the get message options...
			MQGetMessageOptions gmo = new MQGetMessageOptions();

			// set to wait for a new message (MQGMO_WAIT)
			gmo.options = 1;
			// maximum wait time in ms
			gmo.waitInterval = 30 * 1000;

			// Blocks for up to 30 seconds. If nothing arrives, the MQException goes on to runTest,
			// which reports it and stops.
			queue.get(msg, gmo);

		} finally {
			queue.close();
		}

		return msg;
	}

}
