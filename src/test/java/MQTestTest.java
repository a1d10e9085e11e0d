/*
 * Runs MQTest.main with chosen arguments against the in-memory queue stubs and checks what it
 * prints. run redirects System.out to a UTF-8 buffer for one call and restores it even if main
 * throws. Each test uses its own queue manager name, because the stub keeps queues and their
 * messages for the whole process.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import com.ibm.mq.MQException;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQQueueManager;

public class MQTestTest {
	static final String PAYLOAD = "Received message: 23,John,Doe,address,10,100 Example Street,Sampletown,CA,00000,";

	static String run(String... args) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setOut(new PrintStream(captured, true, "UTF-8"));
		try {
			MQTest.main(args);
		} finally {
			System.setOut(out);
		}
		return captured.toString("UTF-8");
	}

	@Test
	public void otherThanFiveArgumentsPrintsOnlyUsage() throws Exception {
		String usage = "Usage: MQTest queueManager request_input_q request_output_q response_input_q response_output_q"
				+ System.lineSeparator();
		// Six arguments, one more than the usage line names, must print the usage line and nothing
		// else.
		assertEquals(usage, run("QMU", "IN", "IN", "RIN", "RIN", "extra"));
		try {
			// With no wait option set, get fails at once with reason 2033 on an empty queue, which
			// shows that nothing was put to IN.
			new MQQueueManager("QMU").accessQueue("IN", 1).get(new MQMessage(), new MQGetMessageOptions());
			fail("a message was put");
		} catch (MQException e) {
			assertEquals(2033, e.reasonCode);
		}
	}

	@Test
	public void roundTripPrintsBothLegs() throws Exception {
		String out = run("QMR", "REQUEST", "REQUEST", "RESPONSE", "RESPONSE");
		// Output up to the first mention of the RESPONSE queue is the request leg, and the rest is
		// the response leg.
		String request = out.substring(0, out.indexOf("to the RESPONSE queue."));
		String response = out.substring(request.length());
		assertTrue(request.contains("strucID     = WESB\nstrucLength = 20\nmsgType     = DELI\n"
				+ "msgOption1  = ,   \nmsgOption2  =     \nMessage length is 62\n"));
		assertTrue(response.contains("strucID     = WESB\nstrucLength = 20\nmsgType     = FXLN\n"
				+ "msgOption1  = 15  \nmsgOption2  = ~   \nMessage length is 62\n"));
		assertTrue(request.contains(PAYLOAD));
		assertTrue(response.contains(PAYLOAD));
		assertFalse(out.contains("Error"));
	}

	@Test
	public void noReplyReports2033AndStops() throws Exception {
		String out = run("QMN", "IN", "OUT", "RIN", "ROUT");
		assertTrue(out.contains("Completion Code 2 Reason Code 2033"));
		assertFalse(out.contains("IOException"));
		assertFalse(out.contains("Message received"));
	}
}
