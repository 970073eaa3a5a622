// Stand-in of Huawei's ads SDK (not served by any registry here): the slot parameters of a request.
package com.huawei.openalliance.ad.beans.parameter;

import java.util.ArrayList;
import java.util.List;

public class AdSlotParam {
    public List<String> adIds = new ArrayList<>();
    public int deviceType;
    public int orientation;
    public boolean test;

    public List<String> getAdIds() {
        return adIds;
    }

    public static class Builder {
        public AdSlotParam param = new AdSlotParam();

        public Builder setAdIds(List<String> adIds) {
            param.adIds = new ArrayList<>(adIds);
            return this;
        }

        public Builder setDeviceType(int deviceType) {
            param.deviceType = deviceType;
            return this;
        }

        public Builder setOrientation(int orientation) {
            param.orientation = orientation;
            return this;
        }

        public Builder setTest(boolean test) {
            param.test = test;
            return this;
        }

        public AdSlotParam build() {
            AdSlotParam built = new AdSlotParam();
            built.adIds = new ArrayList<>(param.adIds);
            built.deviceType = param.deviceType;
            built.orientation = param.orientation;
            built.test = param.test;
            return built;
        }
    }
}
