package com.jaldatia.model;

public class DownloadInfo {
	private long compeleteSize;

	public DownloadInfo(long compeleteSize) {
		this.compeleteSize = compeleteSize;
	}
	public long getCompeleteSize() {
		return compeleteSize;
	}
}
