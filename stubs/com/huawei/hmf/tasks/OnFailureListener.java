// Stand-in of Huawei's HMS base SDK (not served by any registry here).
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
