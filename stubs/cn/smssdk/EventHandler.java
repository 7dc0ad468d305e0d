/*
 * Stand-in for the SMS service's event callback, which no registry serves (see SMSSDK).
 */
package cn.smssdk;

public class EventHandler {

    public void afterEvent(int event, int result, Object data) {
    }
}
