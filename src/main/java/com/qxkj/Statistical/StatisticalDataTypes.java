package com.qxkj.Statistical;

/** The game data events that UnityPlayerActivity.SetDatas takes. */
public enum StatisticalDataTypes {
    DATA_USER_REGISTER, DATA_LOGIN, DATA_CREATE_ROLE, DATA_ENTER_GAME, DATA_ROLE_LEVELUP, DATA_TUTORIAL,
    DATA_SERVER_ROLE_INFO, DATA_RECHARGE, DATA_EXIT_GAME, CUSTOM_EVENT, DATA_VIP_LEVELUP
}
