/*
 * Serializable image metadata record whose equality depends only on path and add time.
 */
package com.zs.middlelib.frame.base.bean;

public class ImageBean extends BaseBean {
	public String path;
	public String name;
	public int width;
	public int height;
	public long addTime;
	public long size;
	public String mimeType;

	public ImageBean() {
		super();
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof ImageBean) {
			ImageBean bean = (ImageBean) o;
			// Paths compare case-insensitively; every other field is ignored.
			return this.path.equalsIgnoreCase(bean.path) && this.addTime == bean.addTime;
		} else {
			return super.equals(o);
		}
	}

}
