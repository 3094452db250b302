/*
 * Maps a press position x on a shape of width w to a level from 2 to 10, rising toward 10 near
 * either outer edge; the middle gives 2.
 */
package com.jaldatia.model;

public class Record {
	
	/**
	 * 
	* @MethodName: getDegrees 
	* @Description:  根据按下位置与贝壳宽度计算度数
	 * @param moveWidth1 按下的横坐标
	 * @param wight 一个贝壳的宽度
	* @return int 
	 */
	public int getDegrees(float moveWidth1,float wight) {
		int degrees=2;//默认度数是2
		float lWight=wight/4;  //1倍
		float rWight=3*wight/4;
		
		//左边条件
		if(moveWidth1<lWight/10){
			degrees = 10;
		}else if(moveWidth1<lWight/5){
			degrees = 9;
		}else if(moveWidth1<3*lWight/10){
			degrees = 8;
		}else if(moveWidth1<2*lWight/5){
			degrees = 7;
		}else if(moveWidth1<5*lWight/10){
			degrees = 6;
		}else if(moveWidth1<3*lWight/5){
			degrees = 5;
		}else if(moveWidth1<7*lWight/10){
			degrees = 4;
		}else if(moveWidth1<4*lWight/5){
			degrees = 3;
		}else if(moveWidth1<9*lWight/10 || moveWidth1<lWight){
			degrees = 2;
		}else{
			//右边条件
			if(moveWidth1-rWight>9*lWight/10){
				degrees = 10;
			}else if(moveWidth1-rWight>4*lWight/5){
				degrees = 9;
			}else if(moveWidth1-rWight>7*lWight/10){
				degrees = 8;
			}else if(moveWidth1-rWight>3*lWight/5){
				degrees = 7;
			}else if(moveWidth1-rWight>5*lWight/10){
				degrees = 6;
			}else if(moveWidth1-rWight>2*lWight/5){
				degrees = 5;
			}else if(moveWidth1-rWight>3*lWight/10){
				degrees = 4;
			}else if(moveWidth1-rWight>lWight/5){
				degrees = 3;
			}else if(moveWidth1-rWight>lWight/10){
				degrees = 2;
			}else{
				degrees = 2;
			}
		}
		return degrees;

	}
}
