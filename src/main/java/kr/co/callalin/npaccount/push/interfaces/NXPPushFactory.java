/*
 * Abstract factory whose three products belong to the same push version.
 */
package kr.co.callalin.npaccount.push.interfaces;

/**
 * Makes the service, setting and menu of one push service version.
 */
public interface NXPPushFactory {

    NXPPushService createService();

    NXPPushSetting createSetting();

    NXPPushMenu createMenu();
}
