package com.talnerix.pubsdk.sdkapi.model;

/**
 * A payment as the game asks for it. The price is in cents; the extension is Base64 JSON that
 * carries pubsdkOrderId.
 */
public class PUBPayParams {
    private String productId;
    private String productName;
    private int price;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String extension;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getPrice() {
        return price;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public String getExtension() {
        return extension;
    }
}
