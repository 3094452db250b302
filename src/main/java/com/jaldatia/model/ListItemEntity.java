/*
 * List-row value filled only through its three constructors; with no setters it cannot change
 * afterwards, and any field a constructor does not take keeps its default.
 */
package com.jaldatia.model;

public class ListItemEntity {
	private String title;//标题
	private String subtitle;//子标题
	private String num;//数值
	private int imageID;//image的id
	private String urlStr;//url服务地址
	
	
	//构造方法,将数据传入
	public ListItemEntity(String title,String subtitle,String num,int imageID,String urlStr){
		this.title = title;
		this.subtitle = subtitle;
		this.num = num;
		this.imageID = imageID;
		this.urlStr = urlStr;
	}
	
	//构造方法,将数据传入
	public ListItemEntity(String title,String num,int imageID,String urlStr){
		// subtitle stays null with this constructor.
		this.title = title;
		this.num = num;
		this.imageID = imageID;
		this.urlStr = urlStr;
	}

	//构造方法,将数据传入
	public ListItemEntity(String title,String num,int imageID){
		// subtitle and urlStr both stay null here, so callers of getUrlStr must handle null.
		this.title = title;
		this.num = num;
		this.imageID = imageID;
	}
	
	//获取标题
		public String getTitle(){
			return title;
		}
	
	//获取子标题
	public String getSubtitle(){
		return subtitle;
	}
	
	//获取数值
		public String getNum(){
			return num;
		}
	
	//获取imageID
		public int getImageID(){
			return imageID;
		}
        //获取urlStr
		public String getUrlStr(){
			return urlStr;
		}
}
