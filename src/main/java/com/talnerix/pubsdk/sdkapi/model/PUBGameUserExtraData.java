package com.talnerix.pubsdk.sdkapi.model;

/**
 * Extra game user data for a channel's submitExtraData.
 */
public class PUBGameUserExtraData {
}
