/*
 * Reporting sink for named events with timings and totals, for properties, and for failures with
 * error details.
 */
package app.listener;

public interface EventReporter {

    void reportEvent(String eventName, Object eventData, long syncTime, long asyncTime, int total);

    void reportProperty(String key, Object value);

    void reportFailure(String eventName, String content, Object error);
}
