// Stand-in of Huawei's update SDK and its app market (not served by any registry here): the market's
// catalogue is catalogue.txt beside this file; it offers an upgrade when the catalogue's version is
// above the installed one (extra "updatesdk_update_info"), else reports no upgrade.
package com.huawei.updatesdk;

import android.content.Context;
import android.content.Intent;

import com.huawei.hms.utils.PackageManagerHelper;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class UpdateSdkAPI {
    public static final String EXTRA_UPDATE_INFO = "updatesdk_update_info";
    public static final int ERROR_STORE_UNAVAILABLE = 1;

    /**
     * This stub calls back on the caller's thread before returning and reads only the bundled
     * catalogue, whereas the real update SDK asks the app market over the network and calls back
     * later.
     */
    public static void checkTargetAppUpdate(Context context, String packageName, CheckUpdateCallBack callBack) {
        ApkUpgradeInfo offer;
        try {
            offer = findInCatalogue(packageName);
        } catch (IOException | RuntimeException e) {
            callBack.onUpdateStoreError(ERROR_STORE_UNAVAILABLE);
            return;
        }
        Intent intent = new Intent();
        if (offer != null && offer.getVersionCode_() > new PackageManagerHelper(context).getPackageVersionCode(packageName)) {
            intent.putExtra(EXTRA_UPDATE_INFO, offer);
        }
        callBack.onUpdateInfo(intent);
    }

    private static ApkUpgradeInfo findInCatalogue(String packageName) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                UpdateSdkAPI.class.getResourceAsStream("catalogue.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.trim().split("\\s+");
                if (fields.length == 3 && fields[0].equals(packageName)) {
                    return new ApkUpgradeInfo(fields[0], Integer.parseInt(fields[1]), Integer.parseInt(fields[2]));
                }
            }
        }
        return null;
    }
}
