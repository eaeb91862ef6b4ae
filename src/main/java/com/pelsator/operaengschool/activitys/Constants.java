package com.pelsator.operaengschool.activitys;

public class Constants {

    // "1" makes CelebImageActivity load the section-wise gallery
    public static String Sectionwise_gallary_images = "";

    // "Yes" when the school allows image downloads, set by CelebImageActivity.showmemu()
    public static String Cheeckdonload = "No";
}
