/*
 * Stand-in for the GDT (Tencent) ad SDK's AdPatternType (the real SDK can't be had here): the layouts of a
 * self-rendered ad. The values are the ones the app's code relies on (GdtSdkInitializer,
 * GdtAdAdapter): 1 and 4 show a poster image, 2 is a video, 3 shows three small images.
 */
package com.qq.e.comm.constants;

public class AdPatternType {
    public static final int NATIVE_2IMAGE_2TEXT = 1;
    public static final int NATIVE_VIDEO = 2;
    public static final int NATIVE_3IMAGE = 3;
    public static final int NATIVE_1IMAGE_2TEXT = 4;
}
