// Stand-in for the queue manager's client library: put options, of which none are used.
package com.ibm.mq;

/**
 * Holds no fields, unlike the real class, which has options.
 */
public class MQPutMessageOptions {
}
