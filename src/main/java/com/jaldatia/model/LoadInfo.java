/*
 * Pairs a file's total size in bytes with how many bytes are done, as FileDownloader.getLoadInfo
 * returns them.
 */
package com.jaldatia.model;

public class LoadInfo {
	private int fileSize;
	private int complete;

	public LoadInfo(int fileSize, int complete) {
		this.fileSize = fileSize;
		this.complete = complete;
	}
	public int getFileSize() {
		return fileSize;
	}
	public int getComplete() {
		return complete;
	}
}
