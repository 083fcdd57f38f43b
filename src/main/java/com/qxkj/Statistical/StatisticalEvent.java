package com.qxkj.Statistical;

import com.fenneto.plugin.utils.ParamsContainer;
import com.talnerix.pubsdk.sdkapi.manager.PUBSDKPlatform;

/**
 * Hands each game data event to the channel adapter's onEventLog. Role creation, entering the
 * game and levelling up go under the adapter's names; the others under their own type's name.
 */
public class StatisticalEvent {

    public static void userRegisterDataSubmit(ParamsContainer container) {
        submit(container.getType(), container);
    }

    public static void loginDataSubmit(ParamsContainer container) {
        submit(container.getType(), container);
    }

    public static void createRoleDataSubmit(ParamsContainer container) {
        submit("create_role", container);
    }

    public static void enterGameDataSubmit(ParamsContainer container) {
        submit("role_login", container);
    }

    public static void levelUpDataSubmit(ParamsContainer container) {
        submit("level_up", container);
    }

    public static void tutorialDataSubmit(ParamsContainer container) {
        submit(container.getType(), container);
    }

    public static void serverRoleDataSubmit(ParamsContainer container) {
        submit(container.getType(), container);
    }

    public static void rechargeDataEvent(ParamsContainer container) {
        submit(container.getType(), container);
    }

    public static void exitGameEvent(ParamsContainer container) {
        submit(container.getType(), container);
    }

    /** The container already holds the values of the JSON. */
    public static void setCustomData(String json, ParamsContainer container) {
        submit(container.getType(), container);
    }

    public static void vipLevelUpDataSubmit(ParamsContainer container) {
        submit(container.getType(), container);
    }

    private static void submit(String type, ParamsContainer container) {
        PUBSDKPlatform.getInstance().getUserPlugin().onEventLog(type, container.getValues());
    }
}
