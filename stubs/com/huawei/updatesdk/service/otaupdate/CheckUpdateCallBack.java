// Stand-in of Huawei's update SDK (not served by any registry here).
package com.huawei.updatesdk.service.otaupdate;

import android.content.Intent;

public interface CheckUpdateCallBack {
    void onMarketInstallInfo(Intent intent);

    void onMarketStoreError(int errorCode);

    void onUpdateInfo(Intent intent);

    void onUpdateStoreError(int errorCode);
}
