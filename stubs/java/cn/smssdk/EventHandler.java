// Stand-in for the SMS verification SDK's EventHandler (not served): told the result of each
// SMSSDK call, off the main thread.
package cn.smssdk;

public class EventHandler {
  /**
   * @param event  one of SMSSDK.EVENT_*
   * @param result SMSSDK.RESULT_COMPLETE or SMSSDK.RESULT_ERROR
   * @param data   on error a Throwable whose message is JSON {"status":..,"detail":..}
   */
  public void afterEvent(int event, int result, Object data) {
  }
}
