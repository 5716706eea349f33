package com.unity3d.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Unity engine's player class (the engine is not part of this project): it
 * prints each message the SDK sends to a game object and keeps it, in order.
 */
public class UnityPlayer {
    /** Every message sent, as "gameObject\tmethod\tmessage". */
    public static final List<String> messages = new CopyOnWriteArrayList<>();

    /**
     * Nothing reaches a game object here, while Unity's call hands the message to the engine.
     */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        String line = gameObject + "\t" + methodName + "\t" + message;
        messages.add(line);
        System.out.println("UnitySendMessage " + line);
    }
}
