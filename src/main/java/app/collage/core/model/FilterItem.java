/*
 * Holds one filter preset; the constructor stores the given filter object itself, so every reader
 * of one item shares that single filter, and getTitle just returns the public title.
 */
package app.collage.core.model;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * One entry of the editors' filter strip: its thumbnail, its title and the preset filter.
 */
public class FilterItem {
    public int imageRes;
    public String title;
    public GPUImageFilter filter;

    public FilterItem(int imageRes, String title, GPUImageFilter filter) {
        this.imageRes = imageRes;
        this.title = title;
        this.filter = filter;
    }

    public String getTitle() {
        return title;
    }
}
