// Stand-in for SMSSDK: receives the outcome of each SMSSDK request.
package cn.smssdk;

public class EventHandler {
    /** result is SMSSDK.RESULT_COMPLETE, or otherwise a failure whose data is a Throwable with a JSON message. */
    public void afterEvent(int event, int result, Object data) {
    }
}
