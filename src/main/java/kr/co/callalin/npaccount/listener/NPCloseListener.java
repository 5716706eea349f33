/*
 * Callback that receives an NXToyCloseResult naming the closed screen.
 */
package kr.co.callalin.npaccount.listener;

import kr.co.callalin.npaccount.auth.result.NXToyCloseResult;

/**
 * Told when a screen that the host opened is closed.
 */
public interface NPCloseListener {

    void onClose(NXToyCloseResult result);
}
