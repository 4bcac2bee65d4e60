package com.android.support.exitpage.data;

/**
 * One app of an exit page section. The last two values depend on the adapter that built it:
 * SectionAdapter passes update time and version, the Section*RecyclerAdapters pass download
 * count and review count.
 */
public class AppInfo {

    String name;
    String iconUrl;
    String bannerUrl;
    String packageName;
    String desc;
    String tag;
    String rating;
    String size;
    /**
     * Each of these two fields backs two getters. Example: getDownloadCount on an item built by
     * SectionAdapter returns its update time.
     */
    String detail1;
    String detail2;

    /**
     * All ten parameters are Strings, so swapped arguments still compile. Keep the order the
     * builders use.
     */
    public AppInfo(String name, String iconUrl, String bannerUrl, String packageName, String desc,
                   String tag, String rating, String size, String detail1, String detail2) {
        this.name = name;
        this.iconUrl = iconUrl;
        this.bannerUrl = bannerUrl;
        this.packageName = packageName;
        this.desc = desc;
        this.tag = tag;
        this.rating = rating;
        this.size = size;
        this.detail1 = detail1;
        this.detail2 = detail2;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getRating() {
        return rating;
    }

    public String getSize() {
        return size;
    }

    // Ninth value as SectionAdapter fills it.
    public String getUpdateTime() {
        return detail1;
    }

    // Tenth value as SectionAdapter fills it.
    public String getVersion() {
        return detail2;
    }

    // Ninth value as the Section*RecyclerAdapters fill it.
    public String getDownloadCount() {
        return detail1;
    }

    // Tenth value as the Section*RecyclerAdapters fill it (the review count).
    public String getResultCount() {
        return detail2;
    }
}
