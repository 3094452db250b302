/*
 * Turns a string into the hex codes of its bytes, concatenated without separators or padding.
 */
package com.jaldatia.utils;

public class StringToAscii {

	
	private static String toHexUtil(int n){
		String rt="";
		switch (n) {
		case 10:
			rt+="A";
			break;
		case 11:
			rt+="B";
			break;
		case 12:
			rt+="C";
			break;
		case 13:
			rt+="D";
			break;
		case 14:
			rt+="E";
			break;
		case 15:
			rt+="F";
			break;
		default:
			rt+=n;
			break;
		}
		return rt;
	}
	
	/**
	 * Recurses on n/16, then appends n%16: 255 gives "FF", 10 gives "A".
	 */
	public static String toHex(int n){
		StringBuilder sb=new StringBuilder();
		if(n/16==0){
			return toHexUtil(n);
		}else{
			String t=toHex(n/16);
			int nn=n%16;
			sb.append(t).append(toHexUtil(nn));
			return sb.toString();
			}
	}
	
	public static String parseAscii(String str){
		int a=0;
		StringBuilder sb=new StringBuilder();
		byte[] bs=str.getBytes();
		for(int i=0;i<bs.length;i++){
			// Bytes come from the default charset; the mask keeps them 0 to 255, so "A" gives
			// "41".
			a=bs[i]&0xff;
			sb.append(toHex(a));
		}
		return sb.toString();
	}
	
}
