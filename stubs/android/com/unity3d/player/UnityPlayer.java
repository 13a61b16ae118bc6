// Stand-in for Unity's UnityPlayer (Unity is the host engine, not rebuilt here): it prints each
// message that the SDK sends to the game and keeps it.
package com.unity3d.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {
    /** Each message as "object.method message", in the order sent. */
    public static final List<String> messages = new CopyOnWriteArrayList<>();

    public static void UnitySendMessage(String object, String method, String message) {
        String line = object + "." + method + " " + message;
        System.out.println("[Unity] " + line);
        messages.add(line);
    }
}
