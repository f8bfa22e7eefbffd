/*
 * Stand-in for the lzy image picker's ImageItem (com.lzy.imagepicker:library, not served by any
 * registry): one picture of the device, with the fields the app reads.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String name;
    public String path;
    public long size;
    public int width;
    public int height;
    public String mimeType;
    public long addTime;
}
