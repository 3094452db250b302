/*
 * Carries one row of download_info between DownloadInfoLoader and FileDownloader; with no setters,
 * its values stay as constructed.
 */
package com.jaldatia.model;

/**
 * 一个下载线程的进度：负责 startPos 到 endPos 的字节，已完成 compeleteSize 字节
 */
public class DownloadInfo {
	private int threadId;
	private int startPos;
	private int endPos;
	private int compeleteSize;
	private String url;

	/**
	 * startPos and endPos are both inclusive, and a thread resumes at startPos + compeleteSize:
	 * with 333 and 100 done, that is byte 433.
	 */
	public DownloadInfo(int threadId, int startPos, int endPos, int compeleteSize, String url) {
		this.threadId = threadId;
		this.startPos = startPos;
		this.endPos = endPos;
		this.compeleteSize = compeleteSize;
		this.url = url;
	}

	public int getThreadId() {
		return threadId;
	}

	public int getStartPos() {
		return startPos;
	}

	public int getEndPos() {
		return endPos;
	}

	public int getCompeleteSize() {
		return compeleteSize;
	}

	public String getUrl() {
		return url;
	}
}
