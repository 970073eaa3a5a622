// Stand-in of Huawei's update SDK (not served by any registry here): an upgrade the market offers.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
    public final String package_;
    public final int versionCode_;
    public final int size_;

    public ApkUpgradeInfo(String package_, int versionCode_, int size_) {
        this.package_ = package_;
        this.versionCode_ = versionCode_;
        this.size_ = size_;
    }

    public String getPackage_() {
        return package_;
    }

    public int getVersionCode_() {
        return versionCode_;
    }

    public int getSize_() {
        return size_;
    }
}
