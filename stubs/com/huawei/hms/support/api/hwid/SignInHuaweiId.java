// Stand-in of Huawei's sign-in service (not rebuilt here): the account that signed in.
package com.huawei.hms.support.api.hwid;

public class SignInHuaweiId {
    public final String openId;
    public final String displayName;
    public final String photoUriString;

    public SignInHuaweiId(String openId, String displayName, String photoUriString) {
        this.openId = openId;
        this.displayName = displayName;
        this.photoUriString = photoUriString;
    }

    public String getOpenId() {
        return openId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhotoUriString() {
        return photoUriString;
    }
}
