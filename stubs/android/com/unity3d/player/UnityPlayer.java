/*
 * Stand-in for the Unity engine's player. UnitySendMessage would call a method on a GameObject of
 * the game's scripts; here it prints what that script would receive.
 */
package com.unity3d.player;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("UnitySendMessage(" + gameObject + ", " + method + ", " + message + ")");
    }
}
