/*
 * Base for the listeners that forward results to Unity: a subclass keeps its callback name here
 * and calls send with each result it gets.
 */
package unnamed;

import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

import kr.co.callalin.npaccount.NPAccountForUnity;

/**
 * Base of the bridge's listeners: each sends the result it gets, as JSON, to the Unity game
 * object's method named by the callback.
 */
abstract class UnityCallback {
    final NPAccountForUnity unity;
    final String callbackName;

    UnityCallback(NPAccountForUnity unity, String callbackName) {
        this.unity = unity;
        this.callbackName = callbackName;
    }

    void send(Object result) {
        // A new Gson serializes the result on each call, and the game object name is read from
        // NPAccountForUnity at every send rather than stored.
        UnityPlayer.UnitySendMessage(NPAccountForUnity.getGameObjectName(), callbackName, new Gson().toJson(result));
    }
}
