/*
 * Title and text that dispatchLocalPush shows; a null title is left out.
 */
package kr.co.callalin.mdev.android.push.local;

/**
 * One local notification as the game describes it (Unity sends it as JSON): its title and text.
 */
public class NPNotificationData {
    public String title;
    public String message;
}
