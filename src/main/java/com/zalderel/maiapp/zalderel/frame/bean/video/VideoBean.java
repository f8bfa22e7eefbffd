/*
 * One video item's fields, shaped like the JSON sample, plus playback state: playing, finished and
 * list position.
 */
package com.zalderel.maiapp.zalderel.frame.bean.video;

public class VideoBean {
	//{"id":"33","title":"天津百强","typeTitle":"短视频","cover":"...","uri":"...","label":""}
	private int id;
	private String title;
	private String typeTitle;
	private String cover;
	public String uri;
	private String label;
	
	public boolean isPlay;
	public boolean finished=false;
	public int position;
}
