// Stand-in of Huawei's ads SDK (not served by any registry here): a banner's size in dp.
package com.huawei.openalliance.ad.inter.data;

public class BannerSize {
    public static final BannerSize BANNER = new BannerSize(320, 50);

    public final int widthDp;
    public final int heightDp;

    public BannerSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
