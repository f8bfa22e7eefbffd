/*
 * Holds an image's path, name, MIME type, byte size, dimensions and add time.
 */
package com.zalderel.maiapp.middlelib.base.bean;

public class ImageBean extends BaseBean {
    public long addTime;

    public int height;
    public String mimeType;
    public String name;
    public String path;
    public long size;
    public int width;

    public boolean equals(Object o) {
        if (!(o instanceof ImageBean))
            return super.equals(o);

        ImageBean imageBean = (ImageBean) o;
        // The path compares case-insensitively, so two beans whose paths differ only in letter
        // case and whose addTime matches are equal.
        return path.equalsIgnoreCase(imageBean.path) && addTime == imageBean.addTime;
    }
}
